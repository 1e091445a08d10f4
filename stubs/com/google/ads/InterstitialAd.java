// Stand-in for the ad SDK (an ad service, not rebuilt here): a full-screen ad that is never
// received, so it shows and fetches nothing.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * The listener is dropped, so neither onReceiveAd nor onFailedToReceiveAd is ever called. The
	 * SDK calls one of them after loadAd.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
