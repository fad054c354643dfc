/*
 * Application subclass that, on process start, publishes itself as a static singleton and sets up
 * crash reporting, the image loader, Flurry analytics and the AVOSCloud backend. It also holds an
 * unread-message count whose changes are announced app-wide by broadcast.
 */
package com.zalvara.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.AVOSCloud;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import unnamed.AppUtils;
import unnamed.AppConfig;

public class NsbApp extends Application {
	private static NsbApp instance;
	private int unreadCount = 0;

	/**
	 * Returns null until onCreate has run, because instance is assigned only there.
	 */
	public synchronized static NsbApp getInstance() {
		return instance;
	}

	/** 设置未读消息数目 */
	public final synchronized void setUnreadCount(int count) {
		this.unreadCount = count;
		// The broadcast follows the assignment, so receivers that react to it see the new count;
		// the intent carries no extras.
		this.sendBroadcast(new Intent("aciton.NSB_NEW_MESSAGE"));
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		Fabric.with(this, new Crashlytics());
		
		Context ctx = this.getApplicationContext();
		File cacheDir = StorageUtils.getOwnCacheDirectory(ctx, "NSB/Cache");
		
		// Images are held in memory at most 720x1280, loaded by 3 threads below normal priority,
		// newest request first (LIFO), one size per image in memory, and stored on disk under MD5
		// names in an unbounded cache under NSB/Cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
			.memoryCacheExtraOptions(720, 1280)
			.threadPoolSize(3)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.memoryCache(new WeakMemoryCache())
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.discCache(new UnlimitedDiscCache(cacheDir))
			.build();
		ImageLoader.getInstance().init(config);
		
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.setVersionName(AppUtils.getVersionName(this));
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		
		AVOSCloud.initialize(this,
				"YOUR_AVOS_APP_ID",
				"YOUR_AVOS_APP_KEY");
		// Backend debug logging follows the app's debug flag.
		AVOSCloud.setDebugLogEnabled(AppConfig.debug);
	}
}
