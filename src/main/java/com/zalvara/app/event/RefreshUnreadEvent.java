package com.zalvara.app.event;

/**
 * The number of unread jobs over all feeds.
 */
public class RefreshUnreadEvent {
    private final int unread;

    public RefreshUnreadEvent(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }
}
