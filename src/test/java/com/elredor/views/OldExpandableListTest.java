/*
 * Robolectric test of OldExpandableList's hide and show animations. It places a list holding one
 * button in a RelativeLayout, lets the main looper run for each animation, and checks the left
 * margins it leaves behind.
 */
package com.elredor.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldExpandableListTest {

	int leftMargin(View view) {
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin;
	}

	@Test
	public void disapearAndAppearMoveTheListAndItsButtons() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout root = new RelativeLayout(activity);
		activity.setContentView(root);
		OldExpandableList list = new OldExpandableList(activity);
		Button button = new Button(activity);
		list.addView(button);
		// The list is 300 px wide at a left margin of 100 before it is hidden.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300, 100);
		params.leftMargin = 100;
		root.addView(list, params);

		list.disapear();
		// After 500 ms, hiding is expected to leave the list at a margin of -360 and its button at
		// -36.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(-360, leftMargin(list));
		assertEquals(-36, ((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin);

		list.appear();
		// Showing the list over 700 ms returns its margin to 0, not to the 100 it was given at the
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals(0, leftMargin(list));
	}
}
