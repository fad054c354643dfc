package com.zalvara.app.jobfeed;

import org.robobinding.function.Function;

/**
 * Event that runs addCity. It ignores any arguments and always returns null.
 */
final class JobFeedDetail$$PM$3 implements Function {

    @Override
    public final Object call(Object... arguments) {
        presentationModel.model.addCity();
        return null;
    }

    JobFeedDetail$$PM$3(JobFeedDetail$$PM presentationModel) {
        this.presentationModel = presentationModel;
    }

    final JobFeedDetail$$PM presentationModel;
}
