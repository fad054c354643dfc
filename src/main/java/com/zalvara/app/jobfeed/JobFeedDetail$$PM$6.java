package com.zalvara.app.jobfeed;

import org.robobinding.function.Function;

/**
 * Event that runs initChangeSupport. It ignores arguments and does nothing when support already
 * exists.
 */
final class JobFeedDetail$$PM$6 implements Function {

    @Override
    public final Object call(Object... arguments) {
        presentationModel.model.initChangeSupport();
        return null;
    }

    JobFeedDetail$$PM$6(JobFeedDetail$$PM presentationModel) {
        this.presentationModel = presentationModel;
    }

    final JobFeedDetail$$PM presentationModel;
}
