/*
 * Shows a school's photos in a full-screen pager. onCreate reads the "urls" list from the
 * launching intent and builds a ViewPager in code. Its adapter creates one ImageView per page when
 * the pager asks for it, loads that page's URL into it through the shared image loader, and
 * removes it when the pager drops the page. The pager then moves to the "position" extra and
 * becomes the whole content view.
 */
package com.dornelia.gaokao;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornelia.gaokao.common.DisplayImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages through the photos of the extra "urls", one image a page, starting at "position".
 */
public class ViewPagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
		ViewPager pager = new ViewPager(this);
		// The id lets findViewById reach a pager built in code, as the photo test does.
		pager.setId(R.id.viewPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView itself, so comparing identity is enough
				// to match a view to its page.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ViewPagerActivity.this);
				ImageLoader.getInstance().displayImage(urls.get(position), image,
						DisplayImageConfig.mPhotoOptionsBig);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// With no "position" extra, the pager opens on the first page.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		setContentView(pager);
	}
}
