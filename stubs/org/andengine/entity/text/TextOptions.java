package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Stand-in for the engine's text options; the alignment only matters for drawing, which this
 * stand-in does not do.
 */
public class TextOptions {

	public TextOptions(HorizontalAlign pHorizontalAlign) {
	}
}
