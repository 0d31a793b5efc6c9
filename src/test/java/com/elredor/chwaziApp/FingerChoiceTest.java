/*
 * Robolectric tests of a finger-choice round, driven through Fingers. Fingers starts the whole
 * program, then sends touches and frames in real time. Sounds are checked through ShadowSoundPool
 * playback counts per raw resource. The tests cover markers and notes when fingers go down,
 * choosing the winners, ending the round when fingers lift, dying and recycled markers, and when
 * the menu shows. Two plain unit tests also run HisteresisLoader and the config chooser against a
 * fake EGL.
 */
package com.elredor.chwaziApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.ObdeVex.MultisampleConfigChooser;
import com.ObdeVex.WinnerShower;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;
import java.util.HashSet;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@RunWith(RobolectricTestRunner.class)
public class FingerChoiceTest {

	Fingers fingers;
	ShadowSoundPool sounds;

	@Before
	public void start() throws Exception {
		fingers = new Fingers();
		// soundPool is a static field, so playbacks recorded earlier in the process stay until
		// cleared. Clearing here makes every count in a test start at zero.
		sounds = shadowOf(SoundEffectHelper.soundPool);
		sounds.clearPlayed();
	}

	/**
	 * Number of times this resource has played since the last clearPlayed.
	 */
	int played(int rawId) {
		return sounds.getResourcePlaybacks(rawId).size();
	}

	@Test
	public void threeFingersOneWinner() throws Exception {
		ChwaziGame game = fingers.game;
		fingers.down(0, 1, 2).frames(50);
		// Each finger has its own marker, in differing colours, and plays its note.
		assertEquals(3, fingers.live());
		// A set of the three configs has size 3 only if no two fingers share one.
		assertEquals(3, new HashSet<Object>(Arrays.asList(fingers.player(0).config, fingers.player(1).config, fingers.player(2).config)).size());
		assertEquals(1, played(R.raw.user_1));
		assertEquals(1, played(R.raw.user_2));
		assertEquals(1, played(R.raw.user_3));

		// The losers' kills are queued for the next frame.
		fingers.until(() -> game.currentState == ChwaziGame.GameState.GAME_ENDED).frame();
		assertEquals(1, fingers.live());
		assertEquals(2, game.dyingPlayers.size());
		assertEquals(1, played(R.raw.segundocirculo));
		assertEquals(1, played(R.raw.resultado));
		// The test expects a single vibration of 100 ms once the result is shown.
		assertEquals(100, shadowOf((Vibrator) fingers.main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(WinnerShower.State.CONTRACTING, game.winnerShower.currentState);

		// The round ends when the winner's finger lifts and its marker dies; then a new one starts.
		int winner = 0;
		// Finds the winner's id as the first non-null slot. This relies on the losers' slots
		// having been cleared by the kills checked above.
		while (fingers.player(winner) == null)
			winner++;
		// The losers are lifted first. The 500 ms that follow show the round staying GAME_ENDED
		// while the winner's finger is still down.
		for (int id = 0; id < 3; id++)
			if (id != winner)
				fingers.up(id);
		fingers.frames(500);
		assertEquals(ChwaziGame.GameState.GAME_ENDED, game.currentState);
		fingers.up(winner).until(() -> game.currentState == ChwaziGame.GameState.WAITING_STABILIZE);
		assertEquals(WinnerShower.State.EXPANDING, game.winnerShower.currentState);
		// Ids 5 and 6 sit at (100, 500) and (300, 500) in Fingers' layout. Two markers there show
		// that a fresh round accepts fingers.
		fingers.down(5, 6).frames(50);
		assertEquals(2, fingers.live());
	}

	@Test
	public void largerOptionKeepsThatManyWinners() throws Exception {
		ChwaziGame game = fingers.game;
		// Option 2 keeps two winners. With three fingers, only one marker goes to dyingPlayers.
		game.currentGameMode.setOptionNumber(2);
		fingers.down(0, 1, 2).until(() -> game.currentState == ChwaziGame.GameState.GAME_ENDED).frame();
		assertEquals(2, fingers.live());
		assertEquals(1, game.dyingPlayers.size());
		assertEquals(WinnerShower.State.EXPANDING, game.winnerShower.currentState);

		// It ends only when every finger has lifted.
		int winner = fingers.player(0) != null ? 0 : 1;
		fingers.up(winner).frames(100);
		assertEquals(ChwaziGame.GameState.GAME_ENDED, game.currentState);
		// After the winner is lifted, the two ids still listed as down are the other winner and
		// the loser whose marker already died. Lifting both ends the round.
		fingers.up(fingers.down.get(0), fingers.down.get(1)).frames(50);
		assertEquals(ChwaziGame.GameState.WAITING_STABILIZE, game.currentState);
	}

	@Test
	public void fingerLiftedWhileWaitingKillsItsMarker() throws Exception {
		fingers.down(0, 1).frames(100);
		FingerPlayer growing = fingers.player(1);
		// About 100 ms after going down, the marker is still growing. The test expects lifting it
		// to queue a kill silently.
		fingers.up(1).frame();
		// Still growing: no removal sound.
		assertEquals(0, played(R.raw.error));
		assertTrue(fingers.game.dyingPlayers.contains(growing));

		// After 600 ms more, marker 0 has fully grown. Only now does lifting its finger play the
		// error sound and set STATE_DYING.
		fingers.frames(600);
		FingerPlayer grown = fingers.player(0);
		fingers.up(0).frame();
		assertEquals(1, played(R.raw.error));
		assertEquals(FingerPlayer.PlayerState.STATE_DYING, grown.playerState);
		assertEquals(0, fingers.live());
	}

	@Test
	public void dyingMarkerIsRecycledByAFingerAtItsPlace() throws Exception {
		fingers.down(0).frames(600);
		FingerPlayer marker = fingers.player(0);
		fingers.up(0).frame();
		// Fingers places an id at the same coordinates every time. Putting id 0 down again one
		// frame later lands on the dying marker, so the same object is reused and returns to
		// growing. The note count stays at 1, so no second note is played.
		fingers.down(0).frame();
		assertSame(marker, fingers.player(0));
		assertEquals(FingerPlayer.PlayerState.STATE_GROWING, marker.playerState);
		assertEquals(1, played(R.raw.user_1));
	}

	@Test
	public void touchBeyondTheSlotsIsIgnored() throws Exception {
		// Pointer id 40 is past the game's player slots, so only finger 0 gets a marker.
		fingers.down(0, 40).frames(100);
		assertEquals(1, fingers.live());
	}

	@Test
	public void menuHidesWhileFingersStayAndShowsWhenEmpty() throws Exception {
		// The first frame with no fingers shows the menu. A held finger hides it somewhere between
		// 300 and 600 ms. After the finger lifts, the menu stays hidden at 500 ms and shows again
		// by 1100 ms.
		fingers.frame();
		assertTrue(fingers.main.menu.menuEnabled());
		fingers.down(0).frames(300);
		assertTrue(fingers.main.menu.menuEnabled());
		fingers.frames(300);
		assertFalse(fingers.main.menu.menuEnabled());

		fingers.up(0).frames(500);
		assertFalse(fingers.main.menu.menuEnabled());
		fingers.frames(600);
		assertTrue(fingers.main.menu.menuEnabled());
	}

	@Test
	public void histeresisLoaderRisesResetsAndStops() {
		// With these arguments, 500 ms raises the value to 0.5, so a full rise takes 1000 ms. The
		// next 700 ms clamp it at 1 instead of reaching 1.2.
		FingerPlayer.HisteresisLoader loader = new FingerPlayer.HisteresisLoader(1, 1);
		loader.compute(500);
		assertEquals(0.5f, loader.getValue(), 0.001f);
		loader.compute(700);
		assertEquals(1f, loader.getValue(), 0f);

		// A reset drains to 0 first, then rises again in the same call that reaches the bottom.
		loader.reset(false);
		// Starting from 1, 1500 ms of draining stops at 0 rather than going below. The next 500 ms
		// climb back to 0.5.
		loader.compute(1500);
		assertEquals(0f, loader.getValue(), 0f);
		loader.compute(500);
		assertEquals(FingerPlayer.HisteresisLoader.State.GOING_UP, loader.state);
		assertEquals(0.5f, loader.getValue(), 0.001f);

		// With stopAfter it stops at the bottom and stays there.
		loader.reset(true);
		// From 1, two steps of 500 ms reach 0 and stop the loader. Any later compute leaves the
		// value at 0.
		loader.compute(500);
		loader.compute(500);
		assertEquals(FingerPlayer.HisteresisLoader.State.STOPPED, loader.state);
		loader.compute(500);
		assertEquals(0f, loader.getValue(), 0f);
	}

	@Test
	public void configChooserFallsBackWithoutMultisampling() {
		// Expects exactly two EGL requests: the multisampled one, which is refused, and the plain
		// one. It also expects the plain config object itself to be returned.
		SinglesampleEgl egl = new SinglesampleEgl();
		assertSame(egl.plain, new MultisampleConfigChooser().chooseConfig(egl, null));
		assertEquals(2, egl.asked);
	}

	/** A device whose EGL offers only configs without multisampling. */
	static class SinglesampleEgl implements EGL10 {
		/**
		 * An anonymous instance, so assertSame can tell it apart from any other config.
		 */
		EGLConfig plain = new EGLConfig() {
		};
		int asked = 0;

		public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] found) {
			asked++;
			boolean multisampled = false;
			// Walks the key/value pairs two at a time. The bound stops before the final EGL_NONE,
			// which has no value after it. Any EGL_SAMPLE_BUFFERS value above 0 counts as a
			// multisample request.
			for (int i = 0; i < attributes.length - 1; i += 2)
				multisampled |= attributes[i] == EGL10.EGL_SAMPLE_BUFFERS && attributes[i + 1] > 0;
			// The call still returns true. The fallback is therefore triggered by a match count of
			// 0, not by a failed call.
			found[0] = multisampled ? 0 : 1;
			configs[0] = multisampled ? null : plain;
			return true;
		}

		/**
		 * The remaining EGL10 methods are stubs that the chooser never calls.
		 */
		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int a, int[] v) { return false; }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { return false; }
		public EGLContext eglGetCurrentContext() { return null; }
		public EGLDisplay eglGetCurrentDisplay() { return null; }
		public EGLSurface eglGetCurrentSurface(int r) { return null; }
		public EGLDisplay eglGetDisplay(Object d) { return null; }
		public int eglGetError() { return 0; }
		public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
		public String eglQueryString(EGLDisplay d, int n) { return null; }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
		public boolean eglReleaseThread() { return false; }
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglTerminate(EGLDisplay d) { return false; }
		public boolean eglWaitGL() { return false; }
		public boolean eglWaitNative(int e, Object b) { return false; }
	}
}
