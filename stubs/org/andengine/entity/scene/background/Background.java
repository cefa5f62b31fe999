package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

/**
 * Stand-in for the engine's scene background: a plain colour, black until set.
 */
public class Background {

	private final Color mColor = new Color(0, 0, 0);

	public void setColor(Color pColor) {
		mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}
}
