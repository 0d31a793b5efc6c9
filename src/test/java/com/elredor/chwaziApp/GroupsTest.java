/*
 * Robolectric tests of group mode and the first-fingers mode, run through the full program by
 * Fingers. Group mode is picked through the menu buttons, as a user would. The tests check that
 * markers start neutral and split into coloured groups, and that lifted markers wait out the kill
 * delay. They also check the cap on that delay, and what happens when a finger arrives after the
 * end of a round.
 */
package com.elredor.chwaziApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

	Fingers fingers;
	ChwaziGame game;
	ShadowSoundPool sounds;

	@Before
	public void start() throws Exception {
		fingers = new Fingers();
		game = fingers.game;
		sounds = shadowOf(SoundEffectHelper.soundPool);
	}

	/** Group type chosen as the menu does: the type submenu opened, then the group button. */
	void chooseGroups() throws Exception {
		// One frame first, because the menu only shows after the first empty frame. Taps on a
		// hidden menu change nothing.
		fingers.frame();
		fingers.main.menu.btnTypeFinger.performClick();
		fingers.main.menu.btnTypeGroup.performClick();
		assertTrue(game.currentGameMode instanceof ModeGroups);
	}

	@Test
	public void fiveFingersSplitIntoTwoGroups() throws Exception {
		chooseGroups();
		fingers.down(0, 1, 2, 3, 4).frames(50);
		// Until the round is decided, every marker uses the neutral template.
		for (int id = 0; id < 5; id++)
			assertEquals(game.neutralTemplate, fingers.player(id).config);

		fingers.until(() -> game.currentState == ChwaziGame.GameState.GAME_ENDED);
		// Counts markers per config. The test expects two colours, neither of them white.
		HashMap<FingerPlayer.FingerPlayerConfig, Integer> groups = new HashMap<FingerPlayer.FingerPlayerConfig, Integer>();
		for (int id = 0; id < 5; id++)
			groups.merge(fingers.player(id).config, 1, Integer::sum);
		assertEquals(2, groups.size());
		assertFalse(groups.containsKey(game.WhiteTemplate));
		// Five in two groups: three and two.
		assertTrue(groups.containsValue(3));

		// Lifted fingers' markers stay through the kill delay (1200 + 200 * 5 ms); then the round ends.
		fingers.up(0, 1, 2, 3, 4).frames(1500);
		// Five markers give a delay of 1200 + 200 * 5 = 2200 ms. After only 1500 ms, all five are
		// still queued.
		assertEquals(5, game.dyingPlayers.size());
		assertEquals(ChwaziGame.GameState.GAME_ENDED, game.currentState);
		fingers.until(() -> game.currentState == ChwaziGame.GameState.WAITING_STABILIZE);
		assertTrue(game.dyingPlayers.isEmpty());
	}

	@Test
	public void killDelayIsCapped() {
		// Fills slots 0 to 14 directly and calls the mode's logic without running frames.
		// Uncapped, the delay would be 1200 + 200 * 15 = 4200 ms; the test expects it to be capped
		// at 4000.
		ModeGroups groups = new ModeGroups(game);
		for (int id = 0; id < 15; id++)
			game.currentPlayers[id] = new FingerPlayer(game.neutralTemplate);
		groups.doGameLogic();
		// killTimeDelay is read through reflection.
		assertEquals(4000, (int) ReflectionHelpers.getField(game.currentPlayers[0], "killTimeDelay"));
	}

	@Test
	public void fingerHeldAfterTheEndDropsTheDelayedKillsOnce() throws Exception {
		chooseGroups();
		fingers.down(0, 1, 2).until(() -> game.currentState == ChwaziGame.GameState.GAME_ENDED);
		fingers.up(0, 1, 2).frames(100);
		sounds.clearPlayed();

		// A new finger during the delayed kills is expected to drop them once: one error sound, an
		// empty queue, and a return to WAITING_STABILIZE with only finger 3 live.
		fingers.down(3).frames(600);
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.error).size());
		assertTrue(game.dyingPlayers.isEmpty());
		assertEquals(ChwaziGame.GameState.WAITING_STABILIZE, game.currentState);
		assertEquals(1, fingers.live());
		assertNotNull(fingers.player(3));
	}

	@Test
	public void firstFingersOnly() throws Exception {
		// The mode is set directly, without the menu. With option 2, the third finger never gets a
		// slot. No result sound plays even after 3000 ms.
		ModeFirsts firsts = new ModeFirsts(game);
		firsts.setOptionNumber(2);
		game.currentGameMode = firsts;
		sounds.clearPlayed();

		fingers.down(0, 1, 2).frames(3000);
		assertEquals(2, fingers.live());
		assertNull(fingers.player(2));
		assertEquals(ChwaziGame.GameState.WAITING_STABILIZE, game.currentState);
		assertTrue(sounds.getResourcePlaybacks(R.raw.resultado).isEmpty());
	}
}
