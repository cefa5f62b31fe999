/*
 * Looks up and plays sounds held by a ResourcesManager, and keeps no state of its own. getNote
 * picks a melody table by m and a step within it by i, returning one of the Sound fields of r.
 * Each table is a chain of conditional expressions, not an array. playButtonSound ignores the
 * tables and plays one of eight of those fields at random, unless the static
 * MainActivity.volumeOff flag is set.
 */
package com.alnelin.pianofight;

import java.util.Random;

import org.andengine.audio.sound.Sound;

/**
 * Has static methods only, so nothing here needs an instance or shares state between calls.
 */
public class Melody {

	/**
	 * m is compared against 0 upward and i against 0 upward inside the chosen branch; the first
	 * match wins. The returned reference is whatever r holds at call time. Every path reads a
	 * field of r, so a null r throws a NullPointerException.
	 */
	public static Sound getNote(int m, int i,ResourcesManager r) {
		Sound note;
		// Any m outside 0 to 15, negative values included, falls through to the final else.
		if (m == 0) {
			// Explicit steps are 0 to 13; any larger or negative i returns r.mC, the same as step
			// 0. Example: getNote(0, 8, r) returns r.hB, the same field as step 6.
			note = (i == 0) ? r.mC : (i == 1) ? r.mD : (i == 2) ? r.mE
					: (i == 3) ? r.mF : (i == 4) ? r.mG : (i == 5) ? r.hA
							: (i == 6) ? r.hB : (i == 7) ? r.hC
									: (i == 8) ? r.hB : (i == 9) ? r.hA
											: (i == 10) ? r.mG
													: (i == 11) ? r.mF
															: (i == 12) ? r.mE
																	: (i == 13) ? r.mD
																			: r.mC;
		} else if (m == 1) {
			// Explicit steps are 0 to 33, with r.mC as the default. Step 17 is the only one in
			// this table that yields r.hC.
			note = (i == 0) ? r.mC : (i == 1) ? r.mD : (i == 2) ? r.mE
					: (i == 3) ? r.mD : (i == 4) ? r.mE : (i == 5) ? r.mF
							: (i == 6) ? r.mE : (i == 7) ? r.mF : (i == 8) ? r.mG
									: (i == 9) ? r.mF : (i == 10) ? r.mG
											: (i == 11) ? r.hA : (i == 12) ? r.mG
													: (i == 13) ? r.hA
															: (i == 14) ? r.hB
																	: (i == 15) ? r.hA
																			: (i == 16) ? r.hB
																					: (i == 17) ? r.hC
																							: (i == 18) ? r.hB
																									: (i == 19) ? r.hA
																											: (i == 20) ? r.hB
																													: (i == 21) ? r.hA
																															: (i == 22) ? r.mG
																																	: (i == 23) ? r.hA
																																			: (i == 24) ? r.mG
																																					: (i == 25) ? r.mF
																																							: (i == 26) ? r.mG
																																									: (i == 27) ? r.mF
																																											: (i == 28) ? r.mE
																																													: (i == 29) ? r.mF
																																															: (i == 30) ? r.mE
																																																	: (i == 31) ? r.mD
																																																			: (i == 32) ? r.mE
																																																					: (i == 33) ? r.mD
																																																							: r.mC;
		} else if (m == 2) {
			// Explicit steps are 0 to 22, and all other i give r.mG. Steps 0 to 6 all return r.mE,
			// so getNote(2, 3, r) is r.mE. getNote(2, 23, r) is r.mG, the same as step 7.
			note = (i == 0) ? r.mE : (i == 1) ? r.mE : (i == 2) ? r.mE
					: (i == 3) ? r.mE : (i == 4) ? r.mE : (i == 5) ? r.mE
							: (i == 6) ? r.mE : (i == 7) ? r.mG : (i == 8) ? r.mC
									: (i == 9) ? r.mD : (i == 10) ? r.mE
											: (i == 11) ? r.mF : (i == 12) ? r.mF
													: (i == 13) ? r.mF
															: (i == 14) ? r.mF
																	: (i == 15) ? r.mF
																			: (i == 16) ? r.mE
																					: (i == 17) ? r.mE
																							: (i == 18) ? r.mE
																									: (i == 19) ? r.mD
																											: (i == 20) ? r.mD
																													: (i == 21) ? r.mE
																															: (i == 22) ? r.mD
																																	: r.mG;
		} else if (m == 3) {
			// Explicit steps are 0 to 19, with r.mD as the default. Example: step 14 gives r.mG.
			note = (i == 0) ? r.mC : (i == 1) ? r.mC : (i == 2) ? r.mG
					: (i == 3) ? r.mG : (i == 4) ? r.hA : (i == 5) ? r.hA
							: (i == 6) ? r.mG : (i == 7) ? r.mF : (i == 8) ? r.mF
									: (i == 9) ? r.mE : (i == 10) ? r.mE
											: (i == 11) ? r.mD : (i == 12) ? r.mD
													: (i == 13) ? r.mC
															: (i == 14) ? r.mG
																	: (i == 15) ? r.mG
																			: (i == 16) ? r.mF
																					: (i == 17) ? r.mF
																							: (i == 18) ? r.mE
																									: (i == 19) ? r.mE
																											: r.mD;
		} else if (m == 4) {
			// Explicit steps are 0 to 32. Step 32 and the default are both r.mC, so i = 32, 33 or
			// -1 give the same field. Step 0 here is r.mG, not r.mC.
			note = (i == 0) ? r.mG : (i == 1) ? r.mC : (i == 2) ? r.mC
					: (i == 3) ? r.mC : (i == 4) ? r.mD : (i == 5) ? r.mE
							: (i == 6) ? r.mE : (i == 7) ? r.mE : (i == 8) ? r.mD
									: (i == 9) ? r.mC : (i == 10) ? r.mD
											: (i == 11) ? r.mE : (i == 12) ? r.mC
													: (i == 13) ? r.mE
															: (i == 14) ? r.mE
																	: (i == 15) ? r.mF
																			: (i == 16) ? r.mG
																					: (i == 17) ? r.mG
																							: (i == 18) ? r.mF
																									: (i == 19) ? r.mE
																											: (i == 20) ? r.mF
																													: (i == 21) ? r.mG
																															: (i == 22) ? r.mE
																																	: (i == 23) ? r.mC
																																			: (i == 24) ? r.mC
																																					: (i == 25) ? r.mD
																																							: (i == 26) ? r.mE
																																									: (i == 27) ? r.mE
																																											: (i == 28) ? r.mD
																																													: (i == 29) ? r.mC
																																															: (i == 30) ? r.mD
																																																	: (i == 31) ? r.mE
																																																			: (i == 32) ? r.mC
																																																					: r.mC;
		} else if (m == 5) {
			// Explicit steps are 0 to 14, with r.mD as the default, which also matches step 13.
			note = (i == 0) ? r.hA : (i == 1) ? r.mG : (i == 2) ? r.hA
					: (i == 3) ? r.hB : (i == 4) ? r.hC : (i == 5) ? r.hA
							: (i == 6) ? r.hB : (i == 7) ? r.mE : (i == 8) ? r.mG
									: (i == 9) ? r.mG : (i == 10) ? r.mF
											: (i == 11) ? r.mE
													: (i == 12) ? r.mD
															: (i == 13) ? r.mD
																	: (i == 14) ? r.mE
																			: r.mD;
		} else if (m == 6) {
			// Explicit steps are 0 to 13. Step 13 and the default are both r.mE, and step 7 is the
			// only one returning r.hD.
			note = (i == 0) ? r.mE : (i == 1) ? r.hA : (i == 2) ? r.mG
					: (i == 3) ? r.hA : (i == 4) ? r.hB : (i == 5) ? r.hC
							: (i == 6) ? r.hC : (i == 7) ? r.hD : (i == 8) ? r.hC
									: (i == 9) ? r.hB : (i == 10) ? r.hA
											: (i == 11) ? r.mG
													: (i == 12) ? r.mF
															: (i == 13) ? r.mE
																	: r.mE;
		} else if (m == 7) {
			// Explicit steps are 0 to 13, with r.mD as the default.
			note = (i == 0) ? r.hA : (i == 1) ? r.hB : (i == 2) ? r.hC
					: (i == 3) ? r.hA : (i == 4) ? r.hA : (i == 5) ? r.mF
							: (i == 6) ? r.mE : (i == 7) ? r.mF : (i == 8) ? r.mG
									: (i == 9) ? r.hA : (i == 10) ? r.hA
											: (i == 11) ? r.mG
													: (i == 12) ? r.mF
															: (i == 13) ? r.mE
																	: r.mD;
		} else if (m == 8) {
			// Explicit steps are 0 to 13. The default r.mD is also what step 0 returns.
			note = (i == 0) ? r.mD : (i == 1) ? r.mF : (i == 2) ? r.hB
					: (i == 3) ? r.hB : (i == 4) ? r.hA : (i == 5) ? r.mG
							: (i == 6) ? r.mF : (i == 7) ? r.mE
									: (i == 8) ? r.mF : (i == 9) ? r.mG
											: (i == 10) ? r.mE : (i == 11) ? r.mF
													: (i == 12) ? r.hA
															: (i == 13) ? r.hB
																	: r.mD;
		} else if (m == 9) {
			// This is the only table whose every result, default included, is one of the h fields.
			// Explicit steps are 0 to 12, with r.hC as the default.
			note = (i == 0) ? r.hE : (i == 1) ? r.hD : (i == 2) ? r.hE
					: (i == 3) ? r.hC : (i == 4) ? r.hC : (i == 5) ? r.hD
							: (i == 6) ? r.hB : (i == 7) ? r.hC : (i == 8) ? r.hC
									: (i == 9) ? r.hC : (i == 10) ? r.hD
											: (i == 11) ? r.hB : (i == 12) ? r.hC
													: r.hC;
		} else if (m == 10) {
			// Explicit steps are 0 to 13, and step 13 and the default are both r.mG. Example: step
			// 9 gives r.hE.
			note = (i == 0) ? r.hB : (i == 1) ? r.hA : (i == 2) ? r.mG
					: (i == 3) ? r.hA : (i == 4) ? r.hB : (i == 5) ? r.hC
							: (i == 6) ? r.hA : (i == 7) ? r.hB : (i == 8) ? r.hD
									: (i == 9) ? r.hE : (i == 10) ? r.hC
											: (i == 11) ? r.hB : (i == 12) ? r.hA
													: (i == 13) ? r.mG
															: r.mG;
		} else if (m == 11) {
			// Explicit steps are 0 to 17, with r.hA as the default.
			note = (i == 0) ? r.hC : (i == 1) ? r.hB : (i == 2) ? r.hC
					: (i == 3) ? r.hA : (i == 4) ? r.mE : (i == 5) ? r.mF
							: (i == 6) ? r.hA : (i == 7) ? r.hD : (i == 8) ? r.hC
									: (i == 9) ? r.hB : (i == 10) ? r.hC
											: (i == 11) ? r.hE : (i == 12) ? r.hC
													: (i == 13) ? r.hD
															: (i == 14) ? r.hC
																	: (i == 15) ? r.hB
																			: (i == 16) ? r.mG
																					: (i == 17) ? r.hA
																							: r.hA;
		} else if (m == 12) {
			// Explicit steps are 0 to 20, with r.mD as the default.
			note = (i == 0) ? r.mG : (i == 1) ? r.mF : (i == 2) ? r.mG
					: (i == 3) ? r.hA : (i == 4) ? r.mG : (i == 5) ? r.mF
							: (i == 6) ? r.mG : (i == 7) ? r.hA : (i == 8) ? r.hC
									: (i == 9) ? r.hE : (i == 10) ? r.hD
											: (i == 11) ? r.hE : (i == 12) ? r.hB
													: (i == 13) ? r.mG
															: (i == 14) ? r.hA
																	: (i == 15) ? r.mG
																			: (i == 16) ? r.mF
																					: (i == 17) ? r.mG
																							: (i == 18) ? r.mF
																									: (i == 19) ? r.mD
																											: (i == 20) ? r.mE
																													: r.mD;
		} else if (m == 13) {
			// Explicit steps are 0 to 20, with r.hA as the default. This is the only table using
			// r.hF (steps 5 and 10) and r.hG (step 11).
			note = (i == 0) ? r.hA : (i == 1) ? r.hB : (i == 2) ? r.mG
					: (i == 3) ? r.hA : (i == 4) ? r.hC : (i == 5) ? r.hF
							: (i == 6) ? r.hE : (i == 7) ? r.hC : (i == 8) ? r.hC
									: (i == 9) ? r.hD : (i == 10) ? r.hF
											: (i == 11) ? r.hG : (i == 12) ? r.hD
													: (i == 13) ? r.hC
															: (i == 14) ? r.hC
																	: (i == 15) ? r.hA
																			: (i == 16) ? r.hB
																					: (i == 17) ? r.hA
																							: (i == 18) ? r.hB
																									: (i == 19) ? r.mG
																											: (i == 20) ? r.mF
																													: r.hA;
		} else if (m == 14) {
			// Explicit steps are 0 to 32, with r.mG as the default. Steps 10 to 19 repeat steps 0
			// to 9 one for one, so getNote(14, 4, r) and getNote(14, 14, r) both return r.mC.
			note = (i == 0) ? r.hC : (i == 1) ? r.hA : (i == 2) ? r.mG
					: (i == 3) ? r.mF : (i == 4) ? r.mC : (i == 5) ? r.mF
							: (i == 6) ? r.mG : (i == 7) ? r.hA : (i == 8) ? r.hB
									: (i == 9) ? r.hC : (i == 10) ? r.hC
											: (i == 11) ? r.hA : (i == 12) ? r.mG
													: (i == 13) ? r.mF
															: (i == 14) ? r.mC
																	: (i == 15) ? r.mF
																			: (i == 16) ? r.mG
																					: (i == 17) ? r.hA
																							: (i == 18) ? r.hB
																									: (i == 19) ? r.hC
																											: (i == 20) ? r.mF
																													: (i == 21) ? r.mE
																															: (i == 22) ? r.mG
																																	: (i == 23) ? r.mC
																																			: (i == 24) ? r.mF
																																					: (i == 25) ? r.mE
																																							: (i == 26) ? r.mF
																																									: (i == 27) ? r.mG
																																											: (i == 28) ? r.mE
																																													: (i == 29) ? r.mF
																																															: (i == 30) ? r.mG
																																																	: (i == 31) ? r.mF
																																																			: (i == 32) ? r.mG
																																																					: r.mG;
		} else if (m == 15) {
			// This is the longest table: explicit steps 0 to 38, with r.mG as the default. Steps 8
			// to 12 repeat steps 0 to 4 (r.mD, r.mF, r.mG, r.hA, r.hA).
			note = (i == 0) ? r.mD : (i == 1) ? r.mF : (i == 2) ? r.mG
					: (i == 3) ? r.hA : (i == 4) ? r.hA : (i == 5) ? r.hB
							: (i == 6) ? r.hC : (i == 7) ? r.hD : (i == 8) ? r.mD
									: (i == 9) ? r.mF : (i == 10) ? r.mG
											: (i == 11) ? r.hA : (i == 12) ? r.hA
													: (i == 13) ? r.mG
															: (i == 14) ? r.mF
																	: (i == 15) ? r.mE
																			: (i == 16) ? r.mF
																					: (i == 17) ? r.mD
																							: (i == 18) ? r.mD
																									: (i == 19) ? r.mG
																											: (i == 20) ? r.mF
																													: (i == 21) ? r.mE
																															: (i == 22) ? r.mD
																																	: (i == 23) ? r.hA
																																			: (i == 24) ? r.mE
																																					: (i == 25) ? r.mF
																																							: (i == 26) ? r.mG
																																									: (i == 27) ? r.mG
																																											: (i == 28) ? r.mF
																																													: (i == 29) ? r.mF
																																															: (i == 30) ? r.mE
																																																	: (i == 31) ? r.hA
																																																			: (i == 32) ? r.hB
																																																					: (i == 33) ? r.hC
																																																							: (i == 34) ? r.hD
																																																									: (i == 35) ? r.mF
																																																											: (i == 36) ? r.mE
																																																													: (i == 37) ? r.mE
																																																															: (i == 38) ? r.mD
																																																																	: r.mG;
		} else {
			// For an unknown m, i is ignored entirely and the result is always r.mC.
			note = r.mC;
		}

		// Every branch assigns note, so it is definitely assigned here as Java requires.
		return note;

	}

	/**
	 * Gives audible feedback for a tap. Each of the eight fields has an equal one-in-eight chance,
	 * and nothing is returned or recorded.
	 */
	public static void playButtonSound(ResourcesManager r) {
		// The static flag is read on every call, so toggling it takes effect on the next tap with
		// no other change.
		if (!MainActivity.volumeOff) {
			// A fresh generator is built on each call rather than kept in a field.
			Random rand = new Random();

			// nextInt(8) yields 0 to 7 inclusive, so the eight branches below cover every possible
			// value.
			int i = rand.nextInt(8);
			if (i == 0) {
				r.mC.play();
			} else if (i == 1) {
				r.mD.play();
			} else if (i == 2) {
				r.mE.play();
			} else if (i == 3) {
				r.mF.play();
			} else if (i == 4) {
				r.mG.play();
			} else if (i == 5) {
				r.hA.play();
			} else if (i == 6) {
				r.hB.play();
			} else {
				// Reached only when i is 7.
				r.hC.play();
			}
		}
	}

}
