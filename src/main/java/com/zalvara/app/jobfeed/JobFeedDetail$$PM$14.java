package com.zalvara.app.jobfeed;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

/**
 * Reads and writes cities as one String. A non-String value throws ClassCastException, while null
 * is stored.
 */
final class JobFeedDetail$$PM$14 extends AbstractGetSet {

    JobFeedDetail$$PM$14(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
        super(descriptor);
        this.presentationModel = presentationModel;
    }

    @Override
    public final Object getValue() {
        return presentationModel.model.getCities();
    }

    @Override
    public final void setValue(Object newValue) {
        String cities__arg0 = ((String) (newValue));
        presentationModel.model.setCities(cities__arg0);
    }

    final JobFeedDetail$$PM presentationModel;
}
