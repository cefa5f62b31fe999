package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad banner view: a blank view where the banner would be; it loads no ads.
 */
public class AdView extends View {

	public AdView(Context pContext) {
		super(pContext);
	}
}
