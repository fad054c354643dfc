package com.zalvara.app.jobfeed;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

/**
 * Reads and writes the model's id. A non-String value throws ClassCastException, while null passes
 * through unchanged.
 */
final class JobFeedDetail$$PM$10 extends AbstractGetSet {

    JobFeedDetail$$PM$10(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
        super(descriptor);
        this.presentationModel = presentationModel;
    }

    @Override
    public final Object getValue() {
        return presentationModel.model.getId();
    }

    @Override
    public final void setValue(Object newValue) {
        String id__arg0 = ((String) (newValue));
        presentationModel.model.setId(id__arg0);
    }

    final JobFeedDetail$$PM presentationModel;
}
