/*
 * Hosts the game: builds a camera the size of the screen, lays an ad banner over the bottom of the
 * engine's view, and hands the engine, camera and buffer manager to ResourcesManager before any
 * scene exists. It then shows the splash and swaps in the start menu after one second. Its static
 * fields are state that the scenes share, above all currentScene, which receives the back key.
 */
package com.alnelin.pianofight;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class MainActivity extends SimpleBaseGameActivity {

	/**
	 * The camera is the screen's size in pixels, in portrait.
	 */
	public static int CAMERA_WIDTH, CAMERA_HEIGHT;
	/**
	 * One set of images, so sprites are shown at their own size.
	 */
	public static float scale = 1;
	public static String path = "gfx/";
	/**
	 * The start menu shows bg4, which loadGameBg pairs with PINK.
	 */
	public static BgColor.Id bgcolor = BgColor.Id.PINK;
	/**
	 * volumeOff mutes the melody notes and is stored under "volume". menuOptionOrigin decides
	 * whether leaving the colour picker returns to the result menu (true) or to the start menu
	 * (false).
	 */
	public static boolean volumeOff, userPickedBg, menuOptionOrigin;
	public static int score;
	/**
	 * Receives every back key, so whoever calls engine.setScene must also update this field or the
	 * key goes to a scene that is no longer shown.
	 */
	public static BaseScene currentScene;

	private Camera camera;
	private AdView adView;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Read in pixels, so a 1080x1920 display gives a 1080x1920 camera and the game's world is
		// measured in screen pixels.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		CAMERA_WIDTH = metrics.widthPixels;
		CAMERA_HEIGHT = metrics.heightPixels;
		camera = new Camera(CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(camera);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the engine's view as content, so it must come first. The banner
		// added after it becomes the content frame's second child and is drawn over the game.
		super.onCreate(savedInstanceState);
		// The banner sits over the bottom of the game's view.
		adView = new AdView(this);
		// The height is 50 density-independent pixels turned into pixels, for example 100 px at
		// density 2.
		addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
	}

	@Override
	protected void onCreateResources() {
		// Must run before the first BaseScene is built, because the BaseScene constructor copies
		// the engine, activity, buffer manager and camera from ResourcesManager.
		ResourcesManager.prepareManager(mEngine, this, camera, mEngine.getVertexBufferObjectManager());
	}

	/**
	 * Shows the splash, and a second later the start menu once its resources are loaded.
	 */
	@Override
	protected Scene onCreateScene() {
		final SplashScene splash = new SplashScene();
		currentScene = splash;
		mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ResourcesManager resourcesManager = ResourcesManager.getInstance();
				try {
					resourcesManager.loadMenuResources();
					resourcesManager.loadMenuGameShare();
					resourcesManager.loadStartMenu();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The splash is disposed before the start menu takes its place as both
				// currentScene and the engine's scene.
				splash.disposeScene();
				currentScene = new MenuStart();
				mEngine.setScene(currentScene);
			}
		}));
		return splash;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so the activity never closes by itself. What back does
		// is up to the current scene.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			currentScene.onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Callers may run on the engine's update thread, but Android views may be changed only on the
	 * UI thread, so the change is posted there.
	 */
	public void setAdMobVisibile() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void setAdMobInVisibile() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.INVISIBLE);
			}
		});
	}
}
