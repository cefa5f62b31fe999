package org.andengine.util.modifier.ease;

/**
 * Stand-in for the engine's easing: maps elapsed time to a fraction of the way.
 */
public interface IEaseFunction {

	IEaseFunction LINEAR = new IEaseFunction() {
		@Override
		public float getPercentage(float pSecondsElapsed, float pDuration) {
			return pSecondsElapsed / pDuration;
		}
	};

	float getPercentage(float pSecondsElapsed, float pDuration);
}
