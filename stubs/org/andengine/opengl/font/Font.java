package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stand-in for the engine's font: a typeface at a size that measures text.
 */
public class Font {

	private final Paint mPaint = new Paint();

	public Font(Typeface pTypeface, float pSize, boolean pAntiAlias) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
	}

	public float measureText(String pText) {
		return mPaint.measureText(pText);
	}

	/** Its glyphs would go to the GPU; nothing is drawn here. */
	public void load() {
	}

	public void unload() {
	}
}
