package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for the engine's sprite: an entity as large as its texture region. Nothing is drawn.
 */
public class Sprite extends Entity {

	public Sprite(float pX, float pY, TextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

	/** Would prepare drawing; never called, since nothing is drawn. */
	protected void preDraw(GLState pGLState, Camera pCamera) {
	}

	/** Mirroring only changes how it would be drawn. */
	public void setFlippedVertical(boolean pFlippedVertical) {
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
	}
}
