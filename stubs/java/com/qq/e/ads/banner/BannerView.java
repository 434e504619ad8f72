// Stand-in for the ad SDK's banner view (com.qq.e.ads): an empty view; no ad is ever served here.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	/** The error code that loadAD reports: there are no ads in this build. */
	public static final int NO_AD = 501;

	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	public void setRefresh(int seconds) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(NO_AD);
		}
	}
}
