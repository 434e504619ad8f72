/*
 * Builds two Universal Image Loader option sets with identical settings. Each shows the school
 * logo drawable while loading, for an empty URI and on failure, caches in memory and on disk, and
 * decodes as RGB_565, which uses two bytes per pixel and has no alpha channel.
 */
package com.dornelia.gaokao.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dornelia.gaokao.R;

public class DisplayImageConfig {

	public static DisplayImageOptions mHeadViewOptionsSmall = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.xuexiao_logo)
			.showImageForEmptyUri(R.drawable.xuexiao_logo).showImageOnFail(R.drawable.xuexiao_logo).cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	
	public static DisplayImageOptions mPhotoOptionsBig = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.xuexiao_logo)
			.showImageForEmptyUri(R.drawable.xuexiao_logo).showImageOnFail(R.drawable.xuexiao_logo).cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
}
