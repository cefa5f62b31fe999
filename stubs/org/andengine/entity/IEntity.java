package org.andengine.entity;

/**
 * Stand-in for the engine's entity type: what modifiers and their listeners call.
 */
public interface IEntity {

	float getWidth();

	void setPosition(float pX, float pY);

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	void clearEntityModifiers();

	boolean detachSelf();

	void dispose();
}
