package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * Stand-in for the engine's heads-up display: a scene that stays with the camera and gets
 * touches before the engine's scene.
 */
public class HUD extends Scene {
}
