package com.zalvara.app.jobfeed;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

/**
 * Reads and writes name. A non-String value throws ClassCastException, while null passes through
 * and is stored.
 */
final class JobFeedDetail$$PM$15 extends AbstractGetSet {

    JobFeedDetail$$PM$15(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
        super(descriptor);
        this.presentationModel = presentationModel;
    }

    @Override
    public final Object getValue() {
        return presentationModel.model.getName();
    }

    @Override
    public final void setValue(Object newValue) {
        String name__arg0 = ((String) (newValue));
        presentationModel.model.setName(name__arg0);
    }

    final JobFeedDetail$$PM presentationModel;
}
