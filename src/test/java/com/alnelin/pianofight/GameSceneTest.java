/*
 * Plays the game through GameTestBase's taps and clock, and reads the scene's children, its public
 * melody fields, the camera's HUD and the sound pool's playback counts. The tests cover the first
 * tap, flapping and the melody counter, the butterfly timing, catching, escape and the ending, and
 * the back key. Most tests set melodyNo or touchCounter directly so that a chosen step of the
 * melody can be checked.
 */
package com.alnelin.pianofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.Arrays;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** The game: first tap, flying and notes, catching, the end and the back key. */
public class GameSceneTest extends GameTestBase {

	/** The step at which GameScene wraps each melody's note counter. */
	private static final int[] WRAP = {14, 34, 23, 20, 32, 15, 14, 14, 14, 13, 14, 18, 21, 21, 33, 39};

	/**
	 * The score is the HUD's first Text, and it is compared as a string such as "0".
	 */
	private String hudScore() {
		HUD hud = resources.camera.getHUD();
		return texts(hud).get(0);
	}

	/**
	 * The bird is the first AnimatedSprite attached to the scene.
	 */
	private AnimatedSprite bird(GameScene game) {
		return children(game, AnimatedSprite.class).get(0);
	}

	@Test
	public void firstTapStartsTheFlight() {
		GameScene game = playGame();
		// The tutorial bird's tile is recorded to check that the flying bird keeps the same frame.
		int tutorialFrame = children(game, AnimatedSprite.class).get(0).getCurrentTileIndex();
		int notes = notePlays();
		tap(MainActivity.CAMERA_WIDTH / 2, MainActivity.CAMERA_HEIGHT / 2);

		assertTrue(texts(game).isEmpty());
		List<AnimatedSprite> birdAndFly = children(game, AnimatedSprite.class);
		assertEquals(2, birdAndFly.size());
		assertEquals(tutorialFrame, birdAndFly.get(0).getCurrentTileIndex());
		assertEquals("0", hudScore());
		// The melody is picked at the first tap, from the 16 melodies that WRAP lists.
		assertTrue(game.melodyNo >= 0 && game.melodyNo < 16);
		assertEquals(1, game.touchCounter);
		assertEquals(notes + 1, notePlays());
	}

	@Test
	public void tapsFlapAndPlayTheMelodyInTurn() {
		GameScene game = playGame();
		tap(10, 10);
		AnimatedSprite bird = bird(game);
		// At the top no flap is given: the bird still falls.
		float top = bird.getY();
		tap(10, 10);
		// The camera's y points up, so a smaller y means the bird has fallen.
		advance(100);
		assertTrue(bird.getY() < top);
		advance(300);
		float low = bird.getY();
		tap(10, 10);
		advance(100);
		assertTrue(bird.getY() > low);

		// Melody 0 wraps at 14. Two taps take the counter from 12 to 14, which wraps to 0, and
		// across the three taps middle E, D and C play once each.
		game.melodyNo = 0;
		game.touchCounter = 12;
		int e = plays("notes/middle_e.mp3"), d = plays("notes/middle_d.mp3"), c = plays("notes/middle_c.mp3");
		tap(10, 10);
		tap(10, 10);
		assertEquals(0, game.touchCounter);
		tap(10, 10);
		assertEquals(e + 1, plays("notes/middle_e.mp3"));
		assertEquals(d + 1, plays("notes/middle_d.mp3"));
		assertEquals(c + 1, plays("notes/middle_c.mp3"));

		// With sound off the counter moves on in silence.
		MainActivity.volumeOff = true;
		int notes = notePlays();
		// The counter is at 1 after the third tap above, so this silent tap moves it to 2.
		tap(10, 10);
		assertEquals(2, game.touchCounter);
		assertEquals(notes, notePlays());
	}

	@Test
	public void everyMelodyWrapsAtItsLength() {
		GameScene game = playGame();
		tap(10, 10);
		for (int m = 0; m < WRAP.length; m++) {
			game.melodyNo = m;
			// One tap below the wrap point, so the next tap must bring the counter back to 0.
			game.touchCounter = WRAP[m] - 1;
			tap(10, 10);
			assertEquals("melody " + m, 0, game.touchCounter);
		}
	}

	@Test
	public void melodyFallsBackPastItsEnd() {
		startMenu();
		for (int m = 0; m < WRAP.length; m++) {
			// Any step past a melody's end, or below 0, gives the same note object.
			assertSame("melody " + m, Melody.getNote(m, WRAP[m] + 1, resources), Melody.getNote(m, 500, resources));
			assertSame("melody " + m, Melody.getNote(m, 500, resources), Melody.getNote(m, -1, resources));
		}
		// A melody number outside 0 to 15 gives middle C.
		assertSame(resources.mC, Melody.getNote(16, 0, resources));
		assertSame(resources.mC, Melody.getNote(-1, 3, resources));
	}

	@Test
	public void butterflyComesEveryTwoSeconds() {
		GameScene game = playGame();
		tap(10, 10);
		AnimatedSprite fly = children(game, AnimatedSprite.class).get(1);
		float startX = fly.getX();
		// At 1.9 s only the bird and the first butterfly exist, and the butterfly has moved left.
		// By 2.1 s a second butterfly has joined them.
		advance(1900);
		assertEquals(2, children(game, AnimatedSprite.class).size());
		assertTrue(fly.getX() < startX);
		advance(200);
		assertEquals(3, children(game, AnimatedSprite.class).size());
	}

	@Test
	public void catchingAButterflyScores() {
		GameScene game = playGame();
		tap(10, 10);
		AnimatedSprite bird = bird(game);
		AnimatedSprite fly = children(game, AnimatedSprite.class).get(1);
		// Keep the bird at the butterfly's height until it is caught.
		for (int frame = 0; frame < 250 && "0".equals(hudScore()); frame++) {
			// With y up, the bird flaps only once it has sunk more than 40 below the butterfly.
			if (bird.getY() < fly.getY() - 40) {
				tap(10, 10);
			}
			advance(16);
		}
		assertEquals("1", hudScore());
		Entity score = resources.camera.getHUD().getChildByIndex(0);
		assertTrue(score.getX() + score.getWidth() / 2 < game.getChildByTag(6).getX());
		assertNull(fly.getParent());
		assertEquals(1, plays("notes/birdhappy3.mp3"));
		// The explosion is the third plain Sprite, after the forest and the fly icon.
		Sprite explosion = children(game, Sprite.class).get(2);
		advance(500);
		// Half a second in, the explosion has grown and faded. After 1.1 s it is detached.
		assertTrue(explosion.getScaleX() > 1 && explosion.getAlpha() < 1);
		advance(600);
		assertNull(explosion.getParent());
	}

	@Test
	public void escapedButterflyEndsTheGame() {
		// -1 marks that no score has been written yet, so the loop below can tell when the game
		// ends.
		MainActivity.score = -1;
		GameScene game = playGame();
		tap(10, 10);
		// The bird falls off the screen at once, but the game goes on until a butterfly escapes.
		advance(2500);
		assertSame(game, MainActivity.currentScene);
		assertEquals(-1, MainActivity.score);
		while (MainActivity.score == -1) {
			advance(16);
		}
		assertEquals(0, MainActivity.score);
		assertSame(game, MainActivity.currentScene);
		// The menu and the HUD's removal come only after a further delay past the moment the score
		// is written.
		advance(600);
		assertTrue(MainActivity.currentScene instanceof MenuScene);
		assertNull(resources.camera.getHUD());
	}

	@Test
	public void escapedButterflyShedsFeathers() {
		GameScene game = playGame();
		tap(10, 10);
		AnimatedSprite bird = bird(game);
		// Keep the bird near the top, above the butterflies, until one comes back at it.
		for (int frame = 0; frame < 300 && plays("notes/birdsad.mp3") == 0; frame++) {
			if (bird.getY() < MainActivity.CAMERA_HEIGHT - 100) {
				tap(10, 10);
			}
			advance(16);
		}
		int sad = plays("notes/birdsad.mp3");
		assertTrue(sad > 0);
		// Forest and fly icon, then three feathers twice for each sad sound.
		assertEquals(2 + 6 * sad, children(game, Sprite.class).size());
		assertEquals("0", hudScore());
		int notes = notePlays();
		// After a butterfly has escaped, a tap plays no note.
		tap(10, 10);
		assertEquals(notes, notePlays());
	}

	@Test
	public void backKeyInAGameShowsTheResult() {
		GameScene game = playGame();
		tap(10, 10);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(MainActivity.currentScene instanceof MenuScene);
		assertEquals(0, MainActivity.score);
		assertNull(resources.camera.getHUD());
		assertTrue(texts(MainActivity.currentScene).containsAll(Arrays.asList("Score", "0")));
		// After the back key the scene stops spawning: its child count does not change over 2.5 s.
		int children = game.getChildCount();
		advance(2500);
		assertEquals(children, game.getChildCount());
		assertFalse(resources.engine.getScene() == game);
	}
}
