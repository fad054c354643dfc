/*
 * Runs when the user confirms deleting a feed. It sends DELETE /job_feeds/{id} through NetService2
 * with a DeleteFeedCallback, which refreshes the list on success, and then attaches a
 * "delete_feed" analytics event to that callback.
 */
package com.zalvara.app.ui.activity;

import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.net.NetService2;

import unnamed.ApiCallback;
import unnamed.ConfirmListener;

class DeleteConfirmListener implements ConfirmListener {
    final ItemListener itemListener;
    final String id;
    final int position;

    DeleteConfirmListener(ItemListener itemListener, String id, int position) {
        this.itemListener = itemListener;
        this.id = id;
        this.position = position;
    }

    @Override
    public void onOkClick() {
        NetService2 service = NetService2.getInstance();
        ApiCallback callback = new DeleteFeedCallback(this);
        // prepareRequest is given the same method and path as the deleteFeed call that follows,
        // and must run before it.
        service.prepareRequest("DELETE", "/job_feeds/" + id);
        service.client.api.deleteFeed(id, callback);
        callback.setEvent(new FlurryEvent("delete_feed"));
    }

}
