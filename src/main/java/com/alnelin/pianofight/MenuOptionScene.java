/*
 * Builds a background-colour picker screen as a two-column, three-row grid. The top-left cell
 * shows a picture, and the five other cells are touchable rectangles. Tapping a rectangle plays a
 * random button sound and stores a colour both in MainActivity.bgcolor and through
 * BgColor.saveColorChoice. It then tears the scene down. disposeScene, also used by the back key,
 * frees the texture and switches the engine to MenuStart or MenuScene, depending on
 * MainActivity.menuOptionOrigin.
 */
package com.alnelin.pianofight;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.util.GLState;

public class MenuOptionScene extends BaseScene {

	/**
	 * Created and loaded in createScene and unloaded in disposeScene, so it lives exactly as long
	 * as this scene.
	 */
	private AssetBitmapTexture bgTexture;

	/**
	 * Order matters: the texture is created, a region is cut from it, the texture is loaded to the
	 * GPU, and only then is the sprite using it built.
	 */
	@Override
	public void createScene() {

		// Every position and size below is a fraction of these. With 800 by 480, each cell is 400
		// by 160, x is 200 or 600, and y is 80, 240 or 400.
		float mw = MainActivity.CAMERA_WIDTH;
		float mh = MainActivity.CAMERA_HEIGHT;

		// -- Background ---//

		try {
			bgTexture = new AssetBitmapTexture(activity.getTextureManager(),
					activity.getAssets(), "gfx/bg4.png",
					TextureOptions.BILINEAR);
		} catch (IOException e) {
			e.printStackTrace();
		}

		TextureRegion bgTextureRegion = TextureRegionFactory
				.extractFromTexture(bgTexture);

		// -- Loads bitmapTexture TO GPU --//
		bgTexture.load();

		// Occupies the top-left cell and has no touch handler, so it only displays.
		Sprite background = new Sprite(mw / 4, mh / 6, bgTextureRegion, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is turned on after the parent's preDraw, on every frame this sprite
				// draws.
				pGLState.enableDither();
			}
		};

		// Forcing the size to one cell scales the image to the grid whatever its pixel size.
		background.setWidth(mw / 2);
		background.setHeight(mh / 3);
		attachChild(background);

		// Top-right cell, which selects YELLOW.
		Rectangle r2 = new Rectangle(mw / 4 * 3, mh / 6, mw / 2, mh / 3, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Only the press reacts, so the move and up events of the same tap do not repeat
				// the sound or the save.
				if (pSceneTouchEvent.isActionDown()) {

					Melody.playButtonSound(resourcesManager);

					// The static field is set first so the next scene sees the choice in memory.
					// It is then saved, and the scene is disposed last because that call replaces
					// the scene.
					MainActivity.bgcolor = BgColor.Id.YELLOW;
					BgColor.saveColorChoice(BgColor.Id.YELLOW, activity);
					disposeScene();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		r2.setColor(0.3f, 0.4f, 0.4f);
		attachChild(r2);
		// Attaching only draws the rectangle; registering it as a touch area is what routes taps
		// to onAreaTouched.
		registerTouchArea(r2);

		// Middle-left cell, which selects DBLUE.
		Rectangle r3 = new Rectangle(mw / 4, mh / 6 * 3, mw / 2, mh / 3, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {

					Melody.playButtonSound(resourcesManager);

					MainActivity.bgcolor = BgColor.Id.DBLUE;
					BgColor.saveColorChoice(BgColor.Id.DBLUE, activity);
					disposeScene();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		r3.setColor(0.4f, 0.34f, 0.44f);
		attachChild(r3);
		registerTouchArea(r3);

		// Middle-right cell, which selects LBLUE.
		Rectangle r4 = new Rectangle(mw / 4 * 3, mh / 6 * 3, mw / 2, mh / 3,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {

					Melody.playButtonSound(resourcesManager);

					MainActivity.bgcolor = BgColor.Id.LBLUE;
					BgColor.saveColorChoice(BgColor.Id.LBLUE, activity);
					disposeScene();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		r4.setColor(0.76f, 0.85f, 1f);
		attachChild(r4);
		registerTouchArea(r4);

		// Bottom-left cell, which selects WHITE.
		Rectangle r5 = new Rectangle(mw / 4, mh / 6 * 5, mw / 2, mh / 3, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {

					Melody.playButtonSound(resourcesManager);

					MainActivity.bgcolor = BgColor.Id.WHITE;
					BgColor.saveColorChoice(BgColor.Id.WHITE, activity);
					disposeScene();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		r5.setColor(1f, 1f, 1f);
		attachChild(r5);
		registerTouchArea(r5);

		// Bottom-right cell, which selects BLACK.
		Rectangle r6 = new Rectangle(mw / 4 * 3, mh / 6 * 5, mw / 2, mh / 3,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {

					Melody.playButtonSound(resourcesManager);

					MainActivity.bgcolor = BgColor.Id.BLACK;
					BgColor.saveColorChoice(BgColor.Id.BLACK, activity);
					disposeScene();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		r6.setColor(0f, 0f, 0f);
		attachChild(r6);
		registerTouchArea(r6);

		// Drawn at half the width and a fifth of the height, over the top row.
		Text t1 = new Text(mw / 2, mh * 0.2f,
				resourcesManager.scoreFont, "Tap to select background color",
				vbom);
		t1.setColor(1f, 1f, 1f);
		t1.setText("Tap to select background color");
		attachChild(t1);


	}

	@Override
	public void onBackKeyPressed() {
		// Back leaves the same way a tap does, but keeps the current colour.
		disposeScene();
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		// Every exit path runs through here, so the GPU texture is released once per visit.
		bgTexture.unload();
		this.detachSelf();
		this.dispose();
		// With menuOptionOrigin false the next scene is a new MenuStart, otherwise a new
		// MenuScene. currentScene is updated before setScene so both refer to the same new object.
		if(!MainActivity.menuOptionOrigin){
			MenuStart ms = new MenuStart();
			MainActivity.currentScene = ms;
			engine.setScene(ms);
		}else{
			MenuScene ms = new MenuScene();
			MainActivity.currentScene = ms;
			engine.setScene(ms);
		}
		
		
	}

}
