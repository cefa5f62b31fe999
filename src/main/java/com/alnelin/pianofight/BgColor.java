package com.alnelin.pianofight;

import android.content.Context;

/**
 * The background colours that the bird, fly and text colours are chosen against.
 */
public class BgColor {

	public enum Id {
		BLACK, PINK, YELLOW, DBLUE, LBLUE, WHITE
	}

	public static final String colorKey = "bgcolor";

	/**
	 * Stores the picked colour by name in the game's preferences file.
	 */
	public static void saveColorChoice(Id id, Context context) {
		context.getSharedPreferences(MenuScene.pName, 0)
				.edit()
				.putString(colorKey, id.name())
				.commit();
	}
}
