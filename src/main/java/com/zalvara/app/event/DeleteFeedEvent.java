package com.zalvara.app.event;

import com.zalvara.app.bean.JobFeed;

public class DeleteFeedEvent {
    public final JobFeed feed;

    public DeleteFeedEvent(JobFeed feed) {
        this.feed = feed;
    }
}
