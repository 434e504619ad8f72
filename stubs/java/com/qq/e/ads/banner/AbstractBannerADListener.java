// Stand-in for the ad SDK's banner listener (com.qq.e.ads): the ad service is not rebuilt here.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
	public abstract void onNoAD(int errorCode);

	public abstract void onADReceiv();
}
