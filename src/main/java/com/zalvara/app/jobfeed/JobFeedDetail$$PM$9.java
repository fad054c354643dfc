package com.zalvara.app.jobfeed;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

/**
 * Reads and writes financing_type. A non-String value throws ClassCastException, while null passes
 * through and is stored.
 */
final class JobFeedDetail$$PM$9 extends AbstractGetSet {

    JobFeedDetail$$PM$9(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
        super(descriptor);
        this.presentationModel = presentationModel;
    }

    @Override
    public final Object getValue() {
        return presentationModel.model.getFinancing_type();
    }

    @Override
    public final void setValue(Object newValue) {
        String financing_type__arg0 = ((String) (newValue));
        presentationModel.model.setFinancing_type(financing_type__arg0);
    }

    final JobFeedDetail$$PM presentationModel;
}
