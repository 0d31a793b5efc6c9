package com.elredor.chwaziApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashPlaysIntroAndHandsOverToTheGame() throws Exception {
		ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Fingers fingers = new Fingers();
		ShadowMediaPlayer.setCreateListener(null);

		assertEquals(1, players.size());
		// The intro was started, played through during the splash delay, and released at its end.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

		// The surface view runs the game continuously; the first empty frame shows the menu.
		assertNotNull(fingers.game);
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, fingers.view.getRenderMode());
		assertFalse(fingers.main.menu.menuEnabled());
		fingers.frame();
		assertTrue(fingers.main.menu.menuEnabled());
	}
}
