/*
 * Stand-in for the ad service's AdView: an empty view that the layout makes.
 * No ad is asked for or shown.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestFreshAd() {
	}
}
