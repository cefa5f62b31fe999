package org.andengine.opengl.texture.region;

/**
 * Stand-in for the engine's region of a texture: only its size matters here.
 */
public class TextureRegion {

	private final float mWidth, mHeight;

	public TextureRegion(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
