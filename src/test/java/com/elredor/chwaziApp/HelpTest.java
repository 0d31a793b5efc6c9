/*
 * Robolectric tests of the help tutorial, opened from the menu of a started program. They check
 * that opening help pauses continuous rendering and collapses the number submenu, and that
 * cancelling the dialog resumes rendering. They also check the pager's size, the section tabs that
 * jump between pages, and the dots showing the position within a section. A final test runs
 * CirclesIndicatorController alone on a plain layout.
 */
package com.elredor.chwaziApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.elredor.views.CirclesIndicatorController;
import com.elredor.views.MarginAndWidthAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	Fingers fingers;
	ChwaziMenu menu;
	ChwaziTutorial tutorial;

	@Before
	public void start() throws Exception {
		fingers = new Fingers();
		menu = fingers.main.menu;
		// One frame so the menu shows and accepts taps.
		fingers.frame();
	}

	/**
	 * Clicks, then runs the main looper's posted work. No GL frames are run here.
	 */
	void tap(View button) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void openHelp() {
		tap(menu.btnHelp);
		tutorial = fingers.main.tutorial;
	}

	/** Asserts the dots under the pager: how many, and which one is active. */
	void assertDots(int count, int active) {
		// Drawables loaded from the same resource share a ConstantState. Comparing the
		// ConstantState of each dot tells whether it uses the active drawable.
		Drawable activeDot = fingers.main.getDrawable(R.drawable.circle_indicator_blue);
		assertEquals(count, tutorial.circleIndicatorRoot.getChildCount());
		for (int i = 0; i < count; i++)
			assertEquals(i == active, tutorial.circleIndicatorRoot.getChildAt(i).getBackground().getConstantState() == activeDot.getConstantState());
	}

	@Test
	public void helpShowsTheTutorialAndClosingResumes() {
		// Opens the number submenu first, to check that opening help collapses it.
		tap(menu.btnNumbers.get(0));
		assertFalse(menu.expandableNumberSubMenu.isColapsed());

		openHelp();
		assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, fingers.view.getRenderMode());
		assertTrue(menu.expandableNumberSubMenu.isColapsed());
		assertTrue(tutorial.getDialog().isShowing());
		assertEquals(3, tutorial.menuItens.size());
		// Seven pages in total. Tab 1 lands on page 3 with three dots and dot 0 active, so the
		// dots count within a section rather than across all seven pages.
		assertEquals(7, tutorial.pager.getAdapter().getCount());
		assertTrue(tutorial.pager.getHeight() > 0);
		assertDots(3, 0);

		tap(tutorial.menuItens.get(1));
		assertEquals(3, tutorial.pager.getCurrentItem());
		assertDots(3, 0);
		assertTrue(tutorial.menuItemIndicator.getAnimation() instanceof MarginAndWidthAnimation);

		tutorial.getDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, fingers.view.getRenderMode());
	}

	@Test
	public void tipsHaveASingleDot() {
		openHelp();
		tap(tutorial.menuItens.get(2));
		assertEquals(6, tutorial.pager.getCurrentItem());
		assertDots(1, 0);
	}

	@Test
	public void tabTapAfterAPageChange() {
		openHelp();
		tap(tutorial.menuItens.get(1));
		// Moving the pager to page 1 makes dot 1 active. Tapping tab 1 afterwards still goes to
		// page 3, not to a page relative to the current one.
		tutorial.pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertDots(3, 1);

		tap(tutorial.menuItens.get(1));
		assertEquals(3, tutorial.pager.getCurrentItem());
	}

	@Test
	public void indicatorKeepsAsManyDotsAsAsked() {
		// A controller built directly on a new layout, outside the tutorial.
		LinearLayout root = new LinearLayout(fingers.main);
		ColorDrawable inactive = new ColorDrawable(0xFFFFFFFF), active = new ColorDrawable(0xFF0000FF);
		CirclesIndicatorController dots = new CirclesIndicatorController(root, inactive, active);
		dots.setCircles(5);
		// Shrinking from 5 circles to 2 leaves exactly two children.
		dots.setCircles(2);
		dots.setPosition(1);
		assertEquals(2, root.getChildCount());
		assertSame(active, root.getChildAt(1).getBackground());

		// Position 2 is past the two circles, so both circles show the inactive drawable.
		dots.setPosition(2);
		assertSame(inactive, root.getChildAt(0).getBackground());
		assertSame(inactive, root.getChildAt(1).getBackground());
	}
}
