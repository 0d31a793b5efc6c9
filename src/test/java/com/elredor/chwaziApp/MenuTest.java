/*
 * Robolectric tests of ChwaziMenu, driven by clicks on its buttons with frames in between. They
 * cover picking a number and a type, and that taps are ignored before the menu shows. They also
 * cover how switching between group and finger type removes and restores the button for 1, and how
 * the finger icon changes with the option number.
 */
package com.elredor.chwaziApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	Fingers fingers;
	ChwaziMenu menu;

	@Before
	public void start() throws Exception {
		fingers = new Fingers();
		menu = fingers.main.menu;
	}

	/**
	 * After each click, about 50 ms of frames let the menu's frame-driven and posted work run.
	 */
	void tap(View button) throws Exception {
		button.performClick();
		fingers.frames(50);
	}

	@Test
	public void chooseThreeThenGroups() throws Exception {
		fingers.frame();
		// The first tap on the collapsed number list only opens it. The second one picks: index 2
		// gives option 3.
		tap(menu.btnNumbers.get(0));
		tap(menu.btnNumbers.get(2));
		tap(menu.btnTypeFinger);
		tap(menu.btnTypeGroup);
		assertTrue(fingers.game.currentGameMode instanceof ModeGroups);
		assertEquals(3, fingers.game.currentGameMode.getOptionNumber());
	}

	@Test
	public void tapWhileHiddenChangesNothing() throws Exception {
		// No frame has run, so the menu is not shown yet. Both clicks must leave the mode, its
		// option of 1 and the layout unchanged.
		GameMode mode = fingers.game.currentGameMode;
		menu.btnNumbers.get(2).performClick();
		menu.btnTypeGroup.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(mode, fingers.game.currentGameMode);
		assertEquals(1, mode.getOptionNumber());
		assertTrue(menu.expandableNumberSubMenu.isColapsed() && menu.expandableTypeSubMenu.isColapsed());
		assertSame(menu.btnNumberOne, menu.groupNumber.getChildAt(menu.groupNumber.getChildCount() - 1));
	}

	@Test
	public void groupTypeDropsNumberOneAndFingerTypePutsItBack() throws Exception {
		fingers.frame();
		tap(menu.btnTypeFinger);
		tap(menu.btnTypeGroup);
		// Group type has no option 1. The test expects the option to become 2 and the button for 1
		// to be removed from the group.
		assertEquals(2, fingers.game.currentGameMode.getOptionNumber());
		assertEquals(-1, menu.groupNumber.indexOfChild(menu.btnNumberOne));

		tap(menu.btnTypeGroup);
		tap(menu.btnTypeFinger);
		assertTrue(fingers.game.currentGameMode instanceof ModeFingers);
		assertEquals(2, fingers.game.currentGameMode.getOptionNumber());
		// Going back to finger type keeps option 2 and puts the button for 1 back as the
		// second-to-last child.
		assertEquals(menu.groupNumber.getChildCount() - 2, menu.groupNumber.indexOfChild(menu.btnNumberOne));
	}

	boolean fingerIconIs(int drawable) {
		// Compares ConstantStates to check which resource the button's drawable was loaded from.
		return menu.btnTypeFinger.getDrawable().getConstantState() == fingers.main.getDrawable(drawable).getConstantState();
	}

	@Test
	public void fingerIconFollowsTheOptionNumber() throws Exception {
		fingers.frame();
		assertTrue(fingerIconIs(R.drawable.ic_tfinger));
		tap(menu.btnNumbers.get(0));
		tap(menu.btnNumbers.get(1));
		// The mode object is captured after picking 2. Picking 1 later must change that same
		// object rather than replace it.
		GameMode mode = fingers.game.currentGameMode;
		assertTrue(fingerIconIs(R.drawable.ic_tfingers) && !fingerIconIs(R.drawable.ic_tfinger));

		// The same type keeps its mode object.
		tap(menu.btnNumbers.get(1));
		tap(menu.btnNumbers.get(0));
		assertSame(mode, fingers.game.currentGameMode);
		assertEquals(1, mode.getOptionNumber());
		assertTrue(fingerIconIs(R.drawable.ic_tfinger));
	}
}
