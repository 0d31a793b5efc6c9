/*
 * Spreads the children of a RelativeLayout apart, or stacks them, by animating their margins.
 * expand moves each shown child to its visible order times pxSpacing, colapse moves them all back
 * to 0, and toggle picks one by the stored state. Children are read from a list filled by
 * invalidate, which must be called again whenever the layout's children change.
 */
package com.elredor.views;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ExpandableList {

	protected RelativeLayout rootLayout;
	protected ArrayList<View> cachedSubViews;

	protected boolean isColapsed = true;
	protected int pxSpacing = 0;
	protected Orientation orientation;

	public ExpandableList(RelativeLayout root, int pxSpacing, Orientation orientation) {
		setRootView(root);
		this.pxSpacing = pxSpacing;
		this.orientation = orientation;
	}

	protected void setRootView(RelativeLayout root) {
		rootLayout = root;
		cachedSubViews = new ArrayList<View>();
		invalidate();
	}
	
	public void invalidate() {
		cachedSubViews.clear();
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			cachedSubViews.add(rootLayout.getChildAt(i));
		}
	}

	public void colapse(int time) {
		isColapsed = true;
		applyAnimations(time, 0);
	}

	public void expand(int time) {
		isColapsed = false;
		applyAnimations(time, pxSpacing);
	}

	private void applyAnimations(int time, int targetPxSpacing) {
		int skip = 0;
		// Hidden or detached views take no slot: with children A, B (GONE) and C at spacing 40, A
		// goes to 0 and C goes to 40.
		for (int i = 0; i < cachedSubViews.size(); i++) {
			View v = cachedSubViews.get(i);
			if (v.getVisibility() == View.GONE || v.getParent() == null) {
				skip ++;
				continue;
			}
			v.clearAnimation();
			Animation animation = createAnimation(cachedSubViews.get(i), i - skip, targetPxSpacing);
			animation.setDuration(time);
			// Keeps the end position after the animation finishes.
			animation.setFillAfter(true);
			cachedSubViews.get(i).startAnimation(animation);
		}
	}

	/**
	 * Horizontal sets the left margin; vertical sets the top margin.
	 */
	protected Animation createAnimation(View view, int viewOrder, int spacing) {
		Animation builtAnimation;
		if (orientation == Orientation.Horizontal) {
			builtAnimation = new MarginAnimation(view, viewOrder * spacing, 0);
		} else {
			builtAnimation = new MarginAnimation(view, 0, viewOrder * spacing);
		}
		return builtAnimation;
	}

	public boolean isColapsed() {
		return isColapsed;
	}

	public void toggle(int time) {
		if (isColapsed()) {
			expand(time);
		} else {
			colapse(time);
		}
	}
	
	public enum Orientation {
		Horizontal,
		Vertical
	}
}
