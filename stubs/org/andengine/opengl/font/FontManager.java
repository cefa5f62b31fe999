package org.andengine.opengl.font;

/**
 * Stand-in for the engine's font manager. Nothing is drawn, so it holds nothing.
 */
public class FontManager {
}
