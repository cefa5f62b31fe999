package org.andengine.opengl.texture.region;

/**
 * Stand-in for the engine's texture cut into equal tiles: its size is one tile's.
 */
public class TiledTextureRegion extends TextureRegion {

	public TiledTextureRegion(float pTileWidth, float pTileHeight) {
		super(pTileWidth, pTileHeight);
	}
}
