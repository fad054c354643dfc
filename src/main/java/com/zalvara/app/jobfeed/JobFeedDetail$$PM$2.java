package com.zalvara.app.jobfeed;

import org.robobinding.function.Function;

/**
 * Event that runs addKeyword. It ignores any arguments and always returns null.
 */
final class JobFeedDetail$$PM$2 implements Function {

    @Override
    public final Object call(Object... arguments) {
        presentationModel.model.addKeyword();
        return null;
    }

    JobFeedDetail$$PM$2(JobFeedDetail$$PM presentationModel) {
        this.presentationModel = presentationModel;
    }

    final JobFeedDetail$$PM presentationModel;
}
