/*
 * Sets up process-wide services once at start: crash reporting, the image loader with its disk
 * cache, analytics, a RoboBinding binder factory, the default font and the backend SDK. It stores
 * itself in a static field that getInstance returns, so that accessor yields null until onCreate
 * has run. setMessageCount keeps a count and sends a broadcast so registered receivers can react.
 */
package com.zalvara.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.AVOSCloud;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.nashangban.main.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import org.robobinding.binder.BinderFactory;
import org.robobinding.binder.BinderFactoryBuilder;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class CustomApplication extends Application {
    private static CustomApplication instance;

    private int messageCount = 0;

    public static CustomApplication getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent callers store the count and send the broadcast one at a
     * time; the intent carries only its action and no extras.
     */
    public final synchronized void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
        Intent intent = new Intent("aciton.NSB_NEW_MESSAGE");
        sendBroadcast(intent);
    }

    public BinderFactory binderFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts before the rest of setup, so failures in the later initialisation
        // steps can be reported.
        Fabric.with(this, new Crashlytics());
        instance = this;
        Context context = getApplicationContext();
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "NSB/Cache");
        // Decoded images are kept in memory at up to 720x1280, cached weakly and at one size per
        // image. Files on disk are named by MD5 hash in an unlimited cache under NSB/Cache, and
        // the three loader threads take the newest queued task first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(720, 1280).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir)).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
        L.writeLogs(false);
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setVersionName(AppUtils.getVersionName(this));
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

        setUpRoboBinding();
        setUpTypeface();
        AVOSCloud.initialize(this, "YOUR_LEANCLOUD_APP_ID", "YOUR_LEANCLOUD_APP_KEY");
        AVOSCloud.setDebugLogEnabled(AppConfig.debug);
    }

    private void setUpRoboBinding() {
        BinderFactoryBuilder builder = new BinderFactoryBuilder();
        binderFactory = builder.build();
    }

    private void setUpTypeface() {
        // Sets the app-wide default font file from assets; a view's fontPath attribute
        // (R.attr.fontPath) can name a different one.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/fzltxh_gbk.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
