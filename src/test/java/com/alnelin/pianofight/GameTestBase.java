package com.alnelin.pianofight;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity as a player would, and drives it by touches on the game's view and by the
 * main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected MainActivity activity;
	protected View gameView;
	protected ResourcesManager resources;

	@Before
	public void startActivity() {
		MainActivity.menuOptionOrigin = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		gameView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		resources = ResourcesManager.getInstance();
	}

	protected void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the game and waits past the splash and the buttons' drop into the start menu. */
	protected MenuStart startMenu() {
		advance(1700);
		return (MenuStart) MainActivity.currentScene;
	}

	/** Taps play on the start menu and returns the game scene, its tutorial showing. */
	protected GameScene playGame() {
		startMenu();
		tap(MainActivity.CAMERA_WIDTH / 2, MainActivity.CAMERA_HEIGHT / 3);
		return (GameScene) MainActivity.currentScene;
	}

	/** The entity's children of exactly this class, in the order they were attached. */
	@SuppressWarnings("unchecked")
	protected <T extends Entity> List<T> children(Entity parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildByIndex(i).getClass() == type) {
				found.add((T) parent.getChildByIndex(i));
			}
		}
		return found;
	}

	/** The texts of the entity's Text children, in the order they were attached. */
	protected List<String> texts(Entity parent) {
		List<String> found = new ArrayList<String>();
		for (Text text : children(parent, Text.class)) {
			found.add(text.getText().toString());
		}
		return found;
	}

	/** A tap at a point in camera coordinates, y up. */
	protected void tap(float x, float y) {
		float viewX = x * gameView.getWidth() / MainActivity.CAMERA_WIDTH;
		float viewY = (MainActivity.CAMERA_HEIGHT - y) * gameView.getHeight() / MainActivity.CAMERA_HEIGHT;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, viewX, viewY, 0);
			gameView.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	protected void tap(Entity entity) {
		tap(entity.getX(), entity.getY());
	}

	/** How often the sound from this asset was played. */
	protected int plays(String asset) {
		String path = new File(activity.getCacheDir(), asset).getPath();
		return shadowOf(resources.engine.getSoundManager().getSoundPool()).getPathPlaybacks(path).size();
	}

	/** The melody notes; the first eight are also the button sounds. */
	private static final String[] NOTES = {"middle_c", "middle_d", "middle_e", "middle_f", "middle_g",
			"high_a", "high_b", "high_c", "high_d", "high_e", "high_f", "high_g"};

	/** How often any of the first count notes was played. */
	private int notePlays(int count) {
		int plays = 0;
		for (int i = 0; i < count; i++) {
			plays += plays("notes/" + NOTES[i] + ".mp3");
		}
		return plays;
	}

	/** How often any of the eight button sounds was played. */
	protected int buttonSounds() {
		return notePlays(8);
	}

	/** How often any melody note was played. */
	protected int notePlays() {
		return notePlays(NOTES.length);
	}
}
