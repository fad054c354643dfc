package com.zalvara.app.jobfeed;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

/**
 * Reads and writes salaryRange. Setting here sends no change notice, since only the model's update
 * fires one.
 */
final class JobFeedDetail$$PM$13 extends AbstractGetSet {

    JobFeedDetail$$PM$13(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
        super(descriptor);
        this.presentationModel = presentationModel;
    }

    @Override
    public final Object getValue() {
        return presentationModel.model.getSalaryRange();
    }

    @Override
    public final void setValue(Object newValue) {
        String salaryRange__arg0 = ((String) (newValue));
        presentationModel.model.setSalaryRange(salaryRange__arg0);
    }

    final JobFeedDetail$$PM presentationModel;
}
