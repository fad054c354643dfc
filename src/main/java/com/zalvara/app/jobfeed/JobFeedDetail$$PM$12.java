package com.zalvara.app.jobfeed;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

/**
 * Reads and writes isPush as a Boolean object. Null is stored as null, and other types fail the
 * cast.
 */
final class JobFeedDetail$$PM$12 extends AbstractGetSet {

    JobFeedDetail$$PM$12(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
        super(descriptor);
        this.presentationModel = presentationModel;
    }

    @Override
    public final Object getValue() {
        return presentationModel.model.getIsPush();
    }

    @Override
    public final void setValue(Object newValue) {
        Boolean isPush__arg0 = ((Boolean) (newValue));
        presentationModel.model.setIsPush(isPush__arg0);
    }

    final JobFeedDetail$$PM presentationModel;
}
