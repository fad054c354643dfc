package com.zalvara.app.jobfeed;

import org.robobinding.function.Function;

/**
 * Event that runs clickOk. It ignores any arguments and always returns null.
 */
final class JobFeedDetail$$PM$4 implements Function {

    @Override
    public final Object call(Object... arguments) {
        presentationModel.model.clickOk();
        return null;
    }

    JobFeedDetail$$PM$4(JobFeedDetail$$PM presentationModel) {
        this.presentationModel = presentationModel;
    }

    final JobFeedDetail$$PM presentationModel;
}
