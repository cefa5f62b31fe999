package org.andengine.opengl.texture;

/**
 * Stand-in for the engine's texture filtering options. Nothing is drawn, so they change nothing.
 */
public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();
}
