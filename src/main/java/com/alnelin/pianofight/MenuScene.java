/*
 * Builds the main menu scene. It sets a full-screen background, attaches forest and vine layers
 * sized to the camera width, and adds a play button, rate, volume and social buttons, flying
 * stars, score labels and two animated sprites. Each button is a sprite whose onAreaTouched
 * override acts on a down event and is then registered as a touch area. The scene reads and writes
 * static state on MainActivity (score, volumeOff, scale, currentScene) and a SharedPreferences
 * file named by pName, where the volume flag and the best score are stored.
 */
package com.alnelin.pianofight;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class MenuScene extends BaseScene {

	/**
	 * Set by the volume button's touch handler and cleared by its update handler once the tile has
	 * been switched, so the sprite's frame changes on the next engine update rather than inside
	 * the touch callback.
	 */
	private boolean volumeTouched;
	/**
	 * Name of the SharedPreferences file that every read and write in this scene opens with mode
	 * 0.
	 */
	public static final String pName = "ninjabutterfly";
	/**
	 * Keys inside that file: a boolean for the user background choice, a boolean that is true when
	 * sound is off, and an int holding the best score.
	 */
	public static final String userbgKey = "ubg";
	public static final String volumeKey = "volume";
	public static final String scoreKey = "score";

	private AnimatedSprite birdSprite;
	private AnimatedSprite flySprite;

	@Override
	public void createScene() {
		// Attach order is draw order, so the bird and fly added last are drawn over the stars and
		// score labels. The three small buttons share one row at a sixth of the height, spaced at
		// two, four and six eighths of the width.
		addBg();
		addPlayButton(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 3);
		addRateButton(MainActivity.CAMERA_WIDTH / 8 * 2,
				MainActivity.CAMERA_HEIGHT / 6);
		addVolumeButton(MainActivity.CAMERA_WIDTH / 8 * 4,
				MainActivity.CAMERA_HEIGHT / 6);
		addSocialButton(MainActivity.CAMERA_WIDTH / 8 * 6,
				MainActivity.CAMERA_HEIGHT / 6);
		ResourcesManager.getInstance().activity.setAdMobVisibile(); // ，让广告显示出来
		addStar(); // 成绩低于10分，两侧星星淡出；10~19分，左侧星星淡出；20分以上，全部保留
		addScore();

		addBird(MainActivity.CAMERA_WIDTH / 2 - MainActivity.CAMERA_WIDTH / 16,
				MainActivity.CAMERA_HEIGHT / 2);
		addFly(MainActivity.CAMERA_WIDTH / 2 + MainActivity.CAMERA_WIDTH / 16,
				MainActivity.CAMERA_HEIGHT / 2);
		

	}

	@Override
	public void onBackKeyPressed() { // 返回按钮
		// Ends the whole process instead of switching to another scene.
		System.exit(0);

	}

	@Override
	public SceneType getSceneType() { // 场景类型
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() { // 场景取消
		// The play button calls this before it loads the game scene, so the menu is removed from
		// its parent and its resources are released first.
		detachSelf();// 将该处对象移除
		dispose();// 将占用的内存提供回收
	}

	private void addBg() {
		Sprite background = new Sprite(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 2,
				resourcesManager.bgTextureRegion, vbom) {
			@Override
			protected void preDraw(GLState pGLState, final Camera pCamera) {
				super.preDraw(pGLState, pCamera);

				pGLState.enableDither(); // 缩小（变小）过程所产生的误差
			}
		};
		// 为了适应全平台，将宽高设定
		background.setWidth(MainActivity.CAMERA_WIDTH);
		background.setHeight(MainActivity.CAMERA_HEIGHT);

		setBackground(new SpriteBackground(background));

		Sprite forest = new Sprite(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 2,
				resourcesManager.forestTextureRegion, vbom);
		forest.setWidth(MainActivity.CAMERA_WIDTH); // 646x436
		// The height follows the camera width at the texture's 646:436 ratio so the image is not
		// stretched. For example, a width of 480 gives 480 / 646 * 436 ≈ 324.
		forest.setHeight(MainActivity.CAMERA_WIDTH / 646f * 436); 
		// The sprite is positioned by its centre, so a centre y of half its height puts its lower
		// edge on y = 0.
		forest.setPosition(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_WIDTH / 646f * 436 / 2);
		attachChild(forest);

		Sprite vine = new Sprite(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 2,
				resourcesManager.vineTextureRegion, vbom);
		vine.setWidth(MainActivity.CAMERA_WIDTH); // 644x511
		vine.setHeight(MainActivity.CAMERA_WIDTH / 644f * 511);
		// The centre y is the camera height minus half the scaled height, which puts the vine's
		// top edge on the camera height, mirroring the forest at the opposite edge.
		vine.setPosition(MainActivity.CAMERA_WIDTH / 2, 
				MainActivity.CAMERA_HEIGHT - MainActivity.CAMERA_WIDTH
						/ 644f * 511 / 2);
		attachChild(vine);
	}

	private void addPlayButton(float pX, float pY) {
		Sprite pbSprite = new Sprite(pX, pY,
				resourcesManager.playButtonTextureRegion, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Order matters here. This scene and the menu textures are released before the
				// game textures load, and the new scene is created only after loading. If loading
				// throws IOException, only the stack trace is printed and the switch to GameScene
				// still happens.
				if (pSceneTouchEvent.isActionDown()) {
					Melody.playButtonSound(resourcesManager);
					disposeScene();
					resourcesManager.unloadGameMenu();
					resourcesManager.unloadMenuResources();
					try {
						resourcesManager.checkStatusGameResource();
						resourcesManager.loadGameBg();
					} catch (IOException e) {
						e.printStackTrace();
					}
					GameScene gs = new GameScene();
					// Records the live scene in a static field so other code can reach whichever
					// scene is current.
					MainActivity.currentScene = gs;
					engine.setScene(gs);
					return true;
				} else
					return false;
			}
		};
		// Unlike the other buttons, the play button is not passed to buttonAnimation, so it
		// appears in place without the drop-in path.
		pbSprite.setScale(MainActivity.scale, MainActivity.scale);
		attachChild(pbSprite);
		registerTouchArea(pbSprite);
	}

	private void addRateButton(float pX, float pY) {
		Sprite rSprite = new Sprite(pX, pY,
				resourcesManager.rateButtonTextureRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Consumes only the down event; every other touch action returns false so it is
				// not treated as handled.
				if (pSceneTouchEvent.isActionDown()) {
					Melody.playButtonSound(resourcesManager);
					// open this app's store page
					String appName = activity.getPackageName();
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + appName)));
					} catch (ActivityNotFoundException anfe) {
						// no store app to handle market links, use the web page
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ appName)));
					}
					return true;
				} else
					return false;
			}
		};
		rSprite.setScale(MainActivity.scale, MainActivity.scale);
		buttonAnimation(rSprite, pX, pY);

		attachChild(rSprite);
		registerTouchArea(rSprite);
		
	}

	private void addOptionButton(float pX, float pY) {
		Sprite oSprite = new Sprite(pX, pY,
				resourcesManager.optionButtonTextureRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Melody.playButtonSound(resourcesManager);
					disposeScene();
					MenuOptionScene mos = new MenuOptionScene();
					MainActivity.currentScene = mos;
					MainActivity.menuOptionOrigin = true;
					engine.setScene(mos);
					if (!MainActivity.userPickedBg) {
						activity.getSharedPreferences(pName, 0).edit()
								.putBoolean(userbgKey, true).commit();
						MainActivity.userPickedBg = true;
					}
					return true;
				} else
					return false;
			}
		};
		oSprite.setScale(MainActivity.scale, MainActivity.scale);
		buttonAnimation(oSprite, pX, pY);

		attachChild(oSprite);
		registerTouchArea(oSprite);

	}

	private void addSocialButton(float pX, float pY) {
		Sprite sSprite = new Sprite(pX, pY,
				resourcesManager.socialButtonTextureRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Plays the click sound and consumes the touch; no other action is taken.
				if (pSceneTouchEvent.isActionDown()) {
					Melody.playButtonSound(resourcesManager);
					return true;
				} else
					return false;
			}
		};
		sSprite.setScale(MainActivity.scale, MainActivity.scale);
		buttonAnimation(sSprite, pX, pY);

		attachChild(sSprite);
		registerTouchArea(sSprite);
	}

	private void addVolumeButton(float pX, float pY) {
		final TiledSprite vSprite = new TiledSprite(pX, pY,
				resourcesManager.volumeTextureRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Melody.playButtonSound(resourcesManager);
					// Flips MainActivity.volumeOff and commits the new value under volumeKey, so
					// the choice survives a restart. The tile itself is updated later through
					// volumeTouched.
					if (!MainActivity.volumeOff) {
						activity.getSharedPreferences(pName, 0).edit()
								.putBoolean(volumeKey, true).commit();
						MainActivity.volumeOff = true;
					} else {
						activity.getSharedPreferences(pName, 0).edit()
								.putBoolean(volumeKey, false).commit();
						MainActivity.volumeOff = false;
					}
					volumeTouched = true;
					return true;
				} else
					return false;
			}
		};
		// Runs on every engine update but does work only after a tap. Tile 1 is shown while sound
		// is on and tile 0 while it is off.
		vSprite.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (volumeTouched) {
					if (!MainActivity.volumeOff) {
						vSprite.setCurrentTileIndex(1);
					} else {
						vSprite.setCurrentTileIndex(0);
					}
					volumeTouched = false;
				}
			}
		});
		// Picks the starting tile from the current state so the icon is correct before any tap.
		if (!MainActivity.volumeOff) {
			vSprite.setCurrentTileIndex(1);
		} else {
			vSprite.setCurrentTileIndex(0);
		}
		vSprite.setScale(MainActivity.scale, MainActivity.scale);
		buttonAnimation(vSprite, pX, pY);

		attachChild(vSprite);
		registerTouchArea(vSprite);

	}

	private void buttonAnimation(final Sprite sprite, final float pX,
			final float pY) {
		// A two-point path starts 40 units past the y = 0 edge and ends at the button's target.
		// With bounce-out easing over 0.5 seconds, the button overshoots slightly and settles into
		// place.
		PathModifier.Path path = new PathModifier.Path(2).to(pX, -40).to(pX, pY);
		sprite.registerEntityModifier(new PathModifier(0.5f, path,
				new PathModifier.IPathModifierListener() {

					@Override
					public void onPathStarted(PathModifier pPathModifier,
							IEntity pEntity) {

					}

					@Override
					public void onPathWaypointStarted(
							PathModifier pPathModifier, IEntity pEntity,
							int pWaypointIndex) {

					}

					@Override
					public void onPathWaypointFinished(
							PathModifier pPathModifier, IEntity pEntity,
							int pWaypointIndex) {

					}

					@Override
					public void onPathFinished(PathModifier pPathModifier,
							IEntity pEntity) {

						// Pins the sprite exactly on its target once the path ends, so no small
						// easing error remains.
						sprite.setPosition(pX, pY);
					}
				}, EaseBounceOut.getInstance()));
	}

	private void addBird(float pX, float pY) {

		birdSprite = new AnimatedSprite(pX, pY,
				resourcesManager.birdTextureRegion, vbom);
		birdSprite.setScale(MainActivity.scale, MainActivity.scale);
		// The bird bobs between 1% of the camera height above and below its start point. With a
		// height of 800, that is ±8 units. The four-point path returns to the start, so the
		// endless loop has no jump between cycles.
		PathModifier.Path mPath = new PathModifier.Path(4).to(pX, pY)
				.to(pX, MainActivity.CAMERA_HEIGHT * 0.01f + pY)
				.to(pX, pY - MainActivity.CAMERA_HEIGHT * 0.01f).to(pX, pY);
		birdSprite.registerEntityModifier(new LoopEntityModifier(
				new PathModifier(2f, mPath, EaseSineInOut.getInstance())));
		// Cycles frames 0 and 1 at 200 ms each and repeats forever.
		birdSprite.animate(new long[] { 200, 200 }, 0, 1, true);
		attachChild(birdSprite);
	}

	private void addFly(float pX, float pY) {
		flySprite = new AnimatedSprite(pX, pY,
				resourcesManager.flyTextureRegion, vbom);
		flySprite.setScale(MainActivity.scale, MainActivity.scale);
		// Cycles frames 0 to 2 at 200 ms each. The color call then tints the sprite toward orange
		// by scaling green and blue down.
		flySprite.animate(new long[] { 200, 200, 200 }, 0, 2, true);
		flySprite.setColor(1f, 0.5f, 0.3f);
		attachChild(flySprite);

	}

	private void addStar() {

		// The centre star drops from 10 units beyond the top edge to three quarters of the height
		// and never fades. Side stars enter from 10 units past the left and right edges and land
		// 35 units either side of centre, 15 units lower. For a score of 15, the middle branch
		// runs, so the right star stays and the left one fades.
		createStar(MainActivity.CAMERA_WIDTH / 2, MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT + 10,
				MainActivity.CAMERA_HEIGHT * 0.75f, 0, false);
		if (MainActivity.score < 10) {
			createStar(MainActivity.CAMERA_WIDTH + 10,
					MainActivity.CAMERA_WIDTH / 2 + 35,
					MainActivity.CAMERA_HEIGHT * 0.75f,
					MainActivity.CAMERA_HEIGHT * 0.75f - 15, 0f, true);
			createStar(-10, MainActivity.CAMERA_WIDTH / 2 - 35,
					MainActivity.CAMERA_HEIGHT * 0.75f,
					MainActivity.CAMERA_HEIGHT * 0.75f - 15, 0f, true);
		} else if (MainActivity.score >= 10 && MainActivity.score < 20) {
			createStar(MainActivity.CAMERA_WIDTH + 10,
					MainActivity.CAMERA_WIDTH / 2 + 35,
					MainActivity.CAMERA_HEIGHT * 0.75f,
					MainActivity.CAMERA_HEIGHT * 0.75f - 15, 0f, false);
			createStar(-10, MainActivity.CAMERA_WIDTH / 2 - 35,
					MainActivity.CAMERA_HEIGHT * 0.75f,
					MainActivity.CAMERA_HEIGHT * 0.75f - 15, 0f, true);
		} else {
			createStar(MainActivity.CAMERA_WIDTH + 10,
					MainActivity.CAMERA_WIDTH / 2 + 35,
					MainActivity.CAMERA_HEIGHT * 0.75f,
					MainActivity.CAMERA_HEIGHT * 0.75f - 15, 0f, false);
			createStar(-10, MainActivity.CAMERA_WIDTH / 2 - 35,
					MainActivity.CAMERA_HEIGHT * 0.75f,
					MainActivity.CAMERA_HEIGHT * 0.75f - 15, 0f, false);
		}
	}

	private void createStar(final float xStart, final float xEnd,
			final float yStart, final float yEnd, float delay,
			final boolean vanish) {
		// The sprite is created at its final spot but made fully transparent at the end of this
		// method, so it stays hidden until the path begins and sets alpha to 0.8.
		final Sprite starSprite = new Sprite(xEnd, yEnd,
				resourcesManager.starTextureRegion, vbom);
		final PathModifier.Path path = new PathModifier.Path(2).to(xStart, yStart).to(xEnd, yEnd);
		// Every caller passes a delay of 0. Even so, the path is registered only when the delay
		// modifier finishes, so the flight begins after that modifier completes.
		starSprite.registerEntityModifier(new DelayModifier(delay,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						starSprite
								.registerEntityModifier(new PathModifier(
										1.0f,
										path,
										new PathModifier.IPathModifierListener() {

											@Override
											public void onPathStarted(
													PathModifier pPathModifier,
													IEntity pEntity) {
												starSprite.setAlpha(0.8f);
											}

											@Override
											public void onPathWaypointStarted(
													PathModifier pPathModifier,
													IEntity pEntity,
													int pWaypointIndex) {

											}

											@Override
											public void onPathWaypointFinished(
													PathModifier pPathModifier,
													IEntity pEntity,
													int pWaypointIndex) {

											}

											@Override
											public void onPathFinished(
													PathModifier pPathModifier,
													IEntity pEntity) {
												starSprite
														.setPosition(xEnd, yEnd);
												// Fading stars go from alpha 1 to 0.1 over one
												// second, so they first jump from 0.8 to full
												// opacity. They stay faintly visible instead of
												// disappearing.
												if (vanish) {
													starSprite
													.registerEntityModifier(new AlphaModifier(
															1f, 1f, 0.1f));
												}
												
											}
										}, EaseBounceOut.getInstance()));
					}
				}));
		
		starSprite.setScale(MainActivity.scale, MainActivity.scale);
		attachChild(starSprite);
		starSprite.setAlpha(0);
	}

	private void addScore() {
		// Reads the stored best with a default of 0. If the current score is higher, that score is
		// committed and shown as the best. For example, a stored 12 and a score of 17 write 17,
		// and both labels read 17.
		int best = activity.getSharedPreferences(pName, 0).getInt(scoreKey, 0);
		if (MainActivity.score > best) {
			activity.getSharedPreferences(pName, 0).edit()
					.putInt(scoreKey, MainActivity.score).commit();
			best = MainActivity.score;
		}
		Text t1 = new Text(MainActivity.CAMERA_WIDTH / 3,
				MainActivity.CAMERA_HEIGHT * 0.62f, resourcesManager.scoreFont,
				"score", vbom);
		Text t2 = new Text(MainActivity.CAMERA_WIDTH / 3,
				MainActivity.CAMERA_HEIGHT * 0.62f
						- MainActivity.CAMERA_HEIGHT / 24,
				resourcesManager.scoreFont, "0123456789", vbom);
		t1.setText("Score");
		t2.setText("" + MainActivity.score);
		// All four labels share one purple tint, so captions and numbers match.
		t1.setColor(0.7f, 0.4f, 0.85f);
		t2.setColor(0.7f, 0.4f, 0.85f);
		attachChild(t1);
		attachChild(t2);

		// The best column sits at two thirds of the width, mirroring the score column at one
		// third, with the same vertical offsets.
		Text t3 = new Text(MainActivity.CAMERA_WIDTH / 3 * 2,
				MainActivity.CAMERA_HEIGHT * 0.62f, resourcesManager.scoreFont,
				"score", vbom);
		Text t4 = new Text(MainActivity.CAMERA_WIDTH / 3 * 2,
				MainActivity.CAMERA_HEIGHT * 0.62f
						- MainActivity.CAMERA_HEIGHT / 24,
				resourcesManager.scoreFont, "0123456789", vbom);
		t3.setText("Best");
		t4.setText("" + best);
		t3.setColor(0.7f, 0.4f, 0.85f);
		t4.setColor(0.7f, 0.4f, 0.85f);
		attachChild(t3);
		attachChild(t4);
	}

}
