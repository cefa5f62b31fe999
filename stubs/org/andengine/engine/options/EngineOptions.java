package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

/**
 * Stand-in for the engine's options: the camera it shows. Full screen and portrait come from the
 * manifest.
 */
public class EngineOptions {

	private final Camera mCamera;

	public EngineOptions(Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
