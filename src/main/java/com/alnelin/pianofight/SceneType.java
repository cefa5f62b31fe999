/*
 * Identifies the three kinds of scene: splash, menu and game.
 */
package com.alnelin.pianofight;

public enum SceneType {
	SCENE_SPLASH,
	SCENE_MENU,
	SCENE_GAME
}
