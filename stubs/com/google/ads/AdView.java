// Stand-in for the ad SDK (an ad service, not rebuilt here): a banner that shows and fetches
// nothing and takes no height of its own.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	/**
	 * Ad size and unit id attributes are not read here, unlike the SDK's AdView, which takes both
	 * from its XML attributes.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec: the given size for EXACTLY and AT_MOST, and 0 when
		// unspecified.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}
}
