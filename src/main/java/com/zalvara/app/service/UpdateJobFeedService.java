package com.zalvara.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.JsonElement;
import com.zalvara.app.CustomApplication;
import com.zalvara.app.bean.JobFeed;
import com.zalvara.app.bean.JobFeeds;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.RefreshUnreadEvent;
import com.zalvara.app.net.NetService2;

import unnamed.ApiCallback;
import unnamed.JsonUtils;

/**
 * Started by the jobs tab's alarm: adds up the unread jobs of all the user's feeds and tells the
 * app, which shows the count on the jobs tab.
 */
public class UpdateJobFeedService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        NetService2.getInstance().getFeeds(new ApiCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                JobFeeds feeds = JsonUtils.fromJson(data.toString(), JobFeeds.class);
                int unread = 0;
                if (feeds.list != null) {
                    for (JobFeed feed : feeds.list) {
                        unread += feed.unread_count;
                    }
                }
                CustomApplication.getInstance().setMessageCount(unread);
                BusProvider.getInstance().post(new RefreshUnreadEvent(unread));
                stopSelf(startId);
            }

            @Override
            public void onFailure(String message) {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
