/*
 * Shows the app icon centred on a white background as the splash scene, scaled in three tiers by
 * camera width. The icon texture is owned by this scene instead of ResourcesManager: createScene
 * builds and loads it, and disposeScene unloads it before detaching and disposing the scene.
 * Pressing back ends the process.
 */
package com.alnelin.pianofight;

import java.io.IOException;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.color.Color;

public class SplashScene extends BaseScene {

	 /**
	  * Owned by this scene alone and released in disposeScene.
	  */
	 AssetBitmapTexture iconTexture;
	 TextureRegion iconTextureRegion;
	@Override
	public void createScene() {

		getBackground().setColor(Color.WHITE);
		try {
			iconTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/icon.png", TextureOptions.BILINEAR);
		} catch (IOException e) {
			e.printStackTrace();
		}
		iconTextureRegion = TextureRegionFactory.extractFromTexture(iconTexture);
		iconTexture.load();
		Sprite spt = new Sprite(MainActivity.CAMERA_WIDTH/2, MainActivity.CAMERA_HEIGHT/2, iconTextureRegion, vbom);
		// Width up to 600 uses MainActivity.scale, 1000 and above uses 1.6, and anything from 601
		// to 999 uses 1.2. For example, width 800 takes the 1.2 branch.
		if(MainActivity.CAMERA_WIDTH <=600)
			spt.setScale(MainActivity.scale, MainActivity.scale);
		else if (MainActivity.CAMERA_WIDTH >= 1000)
			spt.setScale(1.6f, 1.6f);
		else if((MainActivity.CAMERA_WIDTH < 1000)&&(MainActivity.CAMERA_WIDTH > 600))
			spt.setScale(1.2f, 1.2f);
		attachChild(spt);
	}

	@Override
	public void onBackKeyPressed() {
		
		// Ends the whole process directly instead of moving to another scene.
		System.exit(0);
	}

	@Override
	public SceneType getSceneType() {
		
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		
		// Frees the icon texture first, then removes the scene from its parent and disposes it.
		iconTexture.unload();
		detachSelf();
		dispose();
	}

}
