package org.andengine.opengl.util;

/**
 * Stand-in for the engine's GL state. Nothing is drawn, so there is no state to change.
 */
public class GLState {

	public void enableDither() {
	}
}
