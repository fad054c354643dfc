package com.zalvara.app.event;

/**
 * An analytics event, logged by ApiCallback once its request succeeds.
 */
public class FlurryEvent {
    public final String name;

    public FlurryEvent(String name) {
        this.name = name;
    }
}
