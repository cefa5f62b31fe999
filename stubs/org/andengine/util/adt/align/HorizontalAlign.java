package org.andengine.util.adt.align;

/**
 * Stand-in for the engine's horizontal alignment of a text's lines.
 */
public enum HorizontalAlign {
	RIGHT
}
