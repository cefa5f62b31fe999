package org.andengine.util.modifier.ease;

/**
 * Stand-in for the engine's easing: maps elapsed time to a fraction of the way.
 */
public interface IEaseFunction {

	float getPercentage(float pSecondsElapsed, float pDuration);
}
