/*
 * Slides a LinearLayout placed in a RelativeLayout sideways by animating its own left margin,
 * while its children get a tenth of that margin. One reusable ChwaziMenuAnimation holds the state.
 * appear and disapear each call setTarget, which takes the current margin as the new start and
 * re-reads the children, then restart the animation with a different target and duration.
 */
package com.elredor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class OldExpandableList extends LinearLayout {

	public static String TAG = "ExpandableList";

	ChwaziMenuAnimation menuAnimation;

	public OldExpandableList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OldExpandableList(Context context) {
		super(context);
		init();
	}

	void init() {
		// setTarget collects the buttons, so children added after this are moved too.
		menuAnimation = new ChwaziMenuAnimation(this, 0, 0);
	}

	public void appear() {
		Log.i(TAG, "appear");
		// Target margin 0 over 600 ms, after clearing any animations on the children.
		menuAnimation.setTarget(0);
		menuAnimation.setDuration(600);
		clearAnimations();
		startAnimation(menuAnimation);
	}

	public void disapear() {
		Log.i(TAG, "disapear");

		// Target -360 over 400 ms; the children's animations are left in place.
		menuAnimation.setTarget(-360);
		menuAnimation.setDuration(400);
		startAnimation(menuAnimation);
	}

	/**
	 * Stops any running animation on every direct child.
	 */
	void clearAnimations() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
		}
	}

	public class ChwaziMenuAnimation extends Animation {
		/**
		 * Start and end of the left margin for the current run.
		 */
		float marginStart = 0;
		float marginTarget = 0;
		ViewGroup v;
		int orientation = 0;

		ArrayList<View> buttons = new ArrayList<View>();

		public ChwaziMenuAnimation(ViewGroup v, int targetMargin, int orientation) {
			this.v = v;
			this.orientation = orientation;
			marginStart = getCurrentMargin();
			for (int i = 0; i < v.getChildCount(); i++) {
				buttons.add(v.getChildAt(i));
			}
		}

		/**
		 * Throws ClassCastException if the parent does not give RelativeLayout params. Before the
		 * view has a parent there are no params, and the margin is 0.
		 */
		int getCurrentMargin() {
			RelativeLayout.LayoutParams rootParam = (RelativeLayout.LayoutParams) v.getLayoutParams();
			return rootParam == null ? 0 : rootParam.leftMargin;
		}

		/**
		 * The argument is the target left margin in pixels.
		 */
		public void setTarget(int state) {
			this.marginStart = getCurrentMargin();
			this.marginTarget = state;
			buttons.clear();
			for (int i = 0; i < v.getChildCount(); i++) {
				buttons.add(v.getChildAt(i));
			}
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			RelativeLayout.LayoutParams rootParam = (RelativeLayout.LayoutParams) v.getLayoutParams();

			// The margin moves from start to target: with start 100 and target 0, halfway gives 50.
			float xPos = marginStart + (marginTarget - marginStart) * interpolatedTime;
			rootParam.leftMargin = (int) xPos;
			// The buttons move a tenth as far: 50 gives 5.
			float xMargin = xPos * 0.1f;

			// Every button is given the first button's params object, so all the buttons share one
			// left margin.
			if (buttons.size() > 0) {
				View button = buttons.get(0);
				LinearLayout.LayoutParams buttonParam = (LinearLayout.LayoutParams) button.getLayoutParams();
				buttonParam.leftMargin = (int) xMargin;

				for (int i = 0; i < buttons.size(); i++) {
					buttons.get(i).setLayoutParams(buttonParam);
				}
			}
			// Applies the new margin to the list itself after the buttons.
			v.setLayoutParams(rootParam);

		}

		/**
		 * Reports that the layout bounds change, as the margins do.
		 */
		@Override
		public boolean willChangeBounds() {
			return true;
		}

	}
}
