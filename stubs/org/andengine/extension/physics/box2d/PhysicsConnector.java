package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;

/**
 * Stand-in for the engine's link of a shape to its body: after each step the shape is moved to
 * the body's position, in pixels.
 */
public class PhysicsConnector {

	private final Entity mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;

	public PhysicsConnector(Entity pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
	}

	public Entity getShape() {
		return mShape;
	}

	void onUpdate() {
		if (mUpdatePosition) {
			mShape.setPosition(mBody.getPosition().x * PhysicsWorld.PIXEL_TO_METER_RATIO,
					mBody.getPosition().y * PhysicsWorld.PIXEL_TO_METER_RATIO);
		}
	}
}
