package com.zalvara.app.jobfeed;

import org.robobinding.function.Function;

/**
 * Event that fires the salaryRange change through update. It ignores arguments and returns null.
 */
final class JobFeedDetail$$PM$7 implements Function {

    @Override
    public final Object call(Object... arguments) {
        presentationModel.model.update();
        return null;
    }

    JobFeedDetail$$PM$7(JobFeedDetail$$PM presentationModel) {
        this.presentationModel = presentationModel;
    }

    final JobFeedDetail$$PM presentationModel;
}
