package com.alnelin.pianofight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Start: the splash, then the start menu. Also the README's way to start the game. */
public class StartTest extends GameTestBase {

	@Test
	public void splashLeadsToStartMenu() {
		BaseScene splash = MainActivity.currentScene;
		assertTrue(splash instanceof SplashScene);
		assertSame(splash, resources.engine.getScene());

		MenuStart menu = startMenu();
		assertSame(menu, resources.engine.getScene());
		assertTrue(splash.isDisposed());
		// Forest, vine, four buttons, bird, butterfly and eleven title letters.
		assertEquals(19, menu.getChildCount());
	}
}
