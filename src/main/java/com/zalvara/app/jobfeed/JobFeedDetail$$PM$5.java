package com.zalvara.app.jobfeed;

import org.robobinding.function.Function;

/**
 * Event that returns the model's toString text. It ignores any arguments.
 */
final class JobFeedDetail$$PM$5 implements Function {

    @Override
    public final Object call(Object... arguments) {
        return presentationModel.model.toString();
    }

    JobFeedDetail$$PM$5(JobFeedDetail$$PM presentationModel) {
        this.presentationModel = presentationModel;
    }

    final JobFeedDetail$$PM presentationModel;
}
