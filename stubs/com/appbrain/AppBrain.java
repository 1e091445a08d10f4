// Stand-in for the AppBrain ad service (not rebuilt here): shows and fetches nothing.
package com.appbrain;

import android.content.Context;

public class AppBrain {
	private static final Ads ADS = new Ads();

	public static class Ads {
		public void showInterstitial(Context context) {
		}
	}

	/**
	 * init returns at once and prepares nothing in this stub, unlike AppBrain's own init, which
	 * sets up the SDK.
	 */
	public static void init(Context context) {
	}

	public static void initApp(Context context) {
	}

	public static Ads getAds() {
		return ADS;
	}
}
