/*
 * Drives the start menu, the result menu and the colour picker through taps at fixed fractions of
 * the screen, with y up. The tests check the stored preferences, the started intents, the
 * button-sound counts and the banner. The result menu and the picker are built directly, after
 * their resources are loaded, as the game and the menus would build them, and each is installed
 * both as currentScene and as the engine's scene.
 */
package com.alnelin.pianofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start menu's and the result menu's buttons, and the colour picker. */
public class MenuTest extends GameTestBase {

	/**
	 * These are the preferences that hold "volume", "score" and the colour key.
	 */
	private SharedPreferences prefs() {
		return activity.getSharedPreferences(MenuScene.pName, 0);
	}

	private float width() {
		return MainActivity.CAMERA_WIDTH;
	}

	private float height() {
		return MainActivity.CAMERA_HEIGHT;
	}

	/**
	 * Child 1 of the content frame is the banner that MainActivity adds after the game's view.
	 */
	private View banner() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
	}

	/**
	 * In both the start menu and the result menu, the sound switch is child 4. Its tile 1 means
	 * sound on, and tile 0 means sound off.
	 */
	private TiledSprite volumeButton() {
		return (TiledSprite) MainActivity.currentScene.getChildByIndex(4);
	}

	/** From the start menu, shows the result menu as a game's back key does, with this score. */
	private MenuScene resultMenu(int score) throws IOException {
		resources.loadGameMenu();
		MainActivity.score = score;
		MenuScene menu = new MenuScene();
		MainActivity.currentScene = menu;
		resources.engine.setScene(menu);
		advance(2500);
		return menu;
	}

	/** The star that ended at this place, or null. */
	private Entity starAt(MenuScene menu, float x, float y) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			Entity child = menu.getChildByIndex(i);
			if (child.getX() == x && child.getY() == y) {
				return child;
			}
		}
		return null;
	}

	/** The side stars' alphas, left then right, for a result menu with this score. */
	private String sideStars(int score) throws IOException {
		MenuScene menu = resultMenu(score);
		float y = height() * 0.75f - 15;
		return String.format(Locale.ROOT, "%.1f %.1f", starAt(menu, width() / 2 - 35, y).getAlpha(), starAt(menu, width() / 2 + 35, y).getAlpha());
	}

	@Test
	public void soundSwitchFlipsTheStoredFlag() {
		startMenu();
		TiledSprite volume = volumeButton();
		assertEquals(1, volume.getCurrentTileIndex());

		// Across both taps the button sound plays once: on the first tap, made while sound was
		// still on.
		tap(width() / 2, height() / 6);
		assertTrue(MainActivity.volumeOff);
		assertTrue(prefs().getBoolean("volume", false));
		assertEquals(1, buttonSounds());
		// The tile changes on a later frame, about 16 ms on, hence the 20 ms wait.
		advance(20);
		assertEquals(0, volume.getCurrentTileIndex());

		tap(width() / 2, height() / 6);
		assertFalse(MainActivity.volumeOff);
		assertFalse(prefs().getBoolean("volume", true));
		assertEquals(1, buttonSounds());
		advance(20);
		assertEquals(1, volume.getCurrentTileIndex());
	}

	@Test
	public void storedSoundOffShowsTheOffTile() {
		// Stored before the menu exists, because the menu reads the flag when it is created.
		prefs().edit().putBoolean("volume", true).commit();
		startMenu();
		assertTrue(MainActivity.volumeOff);
		assertEquals(0, volumeButton().getCurrentTileIndex());
	}

	@Test
	public void rateOpensTheStorePage() {
		startMenu();
		tap(width() / 4, height() / 6);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=com.alnelin.pianofight"), intent.getData());
		assertEquals(1, buttonSounds());
	}

	@Test
	public void rateFallsBackToTheWebPageWithoutAStore() {
		// Only the web address gets a handler. With checkActivities on, Robolectric throws for the
		// store intent, which has no handler, and the menu must then retry with the web address.
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.alnelin.pianofight");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		startMenu();
		tap(width() / 4, height() / 6);
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void socialPlaysTheButtonSoundAndLogs() {
		startMenu();
		// The social button plays a note and writes one log entry under the tag "social".
		tap(width() * 3 / 4, height() / 6);
		assertEquals(1, buttonSounds());
		assertEquals(1, ShadowLog.getLogsForTag("social").size());
	}

	@Test
	public void playShowsTheGameWithItsTutorial() {
		MenuStart menu = startMenu();
		tap(width() / 2, height() / 3);
		assertTrue(menu.isDisposed());
		GameScene game = (GameScene) MainActivity.currentScene;
		assertSame(game, resources.engine.getScene());
		// The game chooses either of these two colours.
		assertTrue(Arrays.asList(BgColor.Id.PINK, BgColor.Id.BLACK).contains(MainActivity.bgcolor));
		// The tutorial shows its hint and two "1" texts.
		assertEquals(Arrays.asList("Tap to fly & catch Butter", "1", "1"), texts(game));
		// The tutorial's bird, butterfly and touch hint.
		assertEquals(3, children(game, AnimatedSprite.class).size());
		assertEquals(View.INVISIBLE, banner().getVisibility());
	}

	@Test
	public void resultMenuAfterAGame() {
		playGame();
		tap(10, 10);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MenuScene menu = (MenuScene) MainActivity.currentScene;
		advance(2500);
		assertEquals(Arrays.asList("Score", "0", "Best", "0"), texts(menu));
		// With a score of 0, the centre star is at 0.8 and the left star stays dim at 0.1.
		float y = height() * 0.75f;
		assertEquals(0.8f, starAt(menu, width() / 2, y).getAlpha(), 0.001f);
		assertEquals(0.1f, starAt(menu, width() / 2 - 35, y - 15).getAlpha(), 0.001f);
		assertEquals(View.VISIBLE, banner().getVisibility());

		// The result menu's sound switch and play button are at the same places as the start
		// menu's.
		tap(width() / 2, height() / 6);
		assertTrue(MainActivity.volumeOff);
		assertTrue(prefs().getBoolean("volume", false));
		advance(20);
		assertEquals(0, volumeButton().getCurrentTileIndex());

		tap(width() / 2, height() / 3);
		assertTrue(menu.isDisposed());
		assertTrue(MainActivity.currentScene instanceof GameScene);
	}

	@Test
	public void bestIsStoredOnlyWhenBeaten() throws IOException {
		startMenu();
		// A stored best of 5 is beaten by 12, which is stored. A later 7 shows "Best 12" and
		// leaves the stored value as it is.
		prefs().edit().putInt("score", 5).commit();
		assertEquals(Arrays.asList("Score", "12", "Best", "12"), texts(resultMenu(12)));
		assertEquals(12, prefs().getInt("score", 0));
		assertEquals(Arrays.asList("Score", "7", "Best", "12"), texts(resultMenu(7)));
		assertEquals(12, prefs().getInt("score", 0));
	}

	@Test
	public void sideStarsFadeByScore() throws IOException {
		startMenu();
		// Below 10 both side stars stay dim, from 10 to 19 only the right one is lit, and from 20
		// both are lit.
		assertEquals("0.1 0.1", sideStars(9));
		assertEquals("0.1 0.8", sideStars(10));
		assertEquals("0.1 0.8", sideStars(19));
		assertEquals("0.8 0.8", sideStars(20));
	}

	/** Opens the colour picker as the menus' option buttons, which no menu adds, would. */
	private void openPicker() throws IOException {
		// The current scene is disposed before the picker's resources load and its constructor
		// builds it.
		MainActivity.currentScene.disposeScene();
		resources.loadOptionMenu();
		MenuOptionScene picker = new MenuOptionScene();
		MainActivity.currentScene = picker;
		resources.engine.setScene(picker);
	}

	@Test
	public void colourPickerStoresTheTappedColour() throws IOException {
		startMenu();
		// Tile centres in quarters of the width and sixths of the height.
		int[][] tiles = {{3, 1}, {1, 3}, {3, 3}, {1, 5}, {3, 5}};
		BgColor.Id[] colours = {BgColor.Id.YELLOW, BgColor.Id.DBLUE, BgColor.Id.LBLUE, BgColor.Id.WHITE, BgColor.Id.BLACK};
		for (int i = 0; i < tiles.length; i++) {
			openPicker();
			tap(width() / 4 * tiles[i][0], height() / 6 * tiles[i][1]);
			assertSame(colours[i], MainActivity.bgcolor);
			assertEquals(colours[i].name(), prefs().getString(BgColor.colorKey, null));
			// menuOptionOrigin is false from the @Before method, so the picker returns to the
			// start menu.
			assertTrue(MainActivity.currentScene instanceof MenuStart);
		}
	}

	@Test
	public void colourPickerFromTheResultMenu() throws IOException {
		startMenu();
		resultMenu(3);
		// With the flag set, the back key leaves the picker for the result menu and changes
		// neither the colour nor the preferences.
		MainActivity.menuOptionOrigin = true;
		openPicker();
		BgColor.Id before = MainActivity.bgcolor;
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(before, MainActivity.bgcolor);
		assertFalse(prefs().contains(BgColor.colorKey));
		assertTrue(MainActivity.currentScene instanceof MenuScene);

		openPicker();
		// Tile {1, 5}, the upper left one, picks WHITE. The flag sends the picker back to the
		// result menu.
		tap(width() / 4, height() * 5 / 6);
		assertSame(BgColor.Id.WHITE, MainActivity.bgcolor);
		assertTrue(MainActivity.currentScene instanceof MenuScene);
	}
}
