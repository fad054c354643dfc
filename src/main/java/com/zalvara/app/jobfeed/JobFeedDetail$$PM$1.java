package com.zalvara.app.jobfeed;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

import unnamed.JobFeedEditView;

/**
 * Write-only accessor. A value that is not a JobFeedEditView fails the cast, and the model keeps
 * only the first view.
 */
final class JobFeedDetail$$PM$1 extends AbstractGetSet {

    JobFeedDetail$$PM$1(JobFeedDetail$$PM presentationModel, PropertyDescriptor descriptor) {
        super(descriptor);
        this.presentationModel = presentationModel;
    }

    @Override
    public final void setValue(Object newValue) {
        JobFeedEditView jobFeedEditView__arg0 = ((JobFeedEditView) (newValue));
        presentationModel.model.setJobFeedEditView(jobFeedEditView__arg0);
    }

    final JobFeedDetail$$PM presentationModel;
}
