package com.dornelia.gaokao;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Readies what every screen uses: the image loader that shows logos and photos.
 */
public class BaseApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process, before any screen shows an image through the shared loader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
