/*
 * Slides one view in or out by animating a single margin with MarginAnimation. colapse moves it to
 * minus pxSpacing, which puts that many pixels past the edge, and expand brings it back to 0; both
 * ease in and out. Horizontal uses the left margin and vertical the top margin, and toggle chooses
 * by the stored state.
 */
package com.elredor.views;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

//make me generic to work with any animation, not only margin

public class MovableView
{
	protected View rootLayout;

	/**
	 * Starts as true, although the view is not moved until colapse is called.
	 */
	protected boolean isColapsed = true;
	protected int pxSpacing = 0;
	protected Orientation orientation;
	public MovableView(View root, int pxSpacing, Orientation orientation)
	{
		setRootView(root);
		this.pxSpacing = pxSpacing;
		this.orientation = orientation;
	}

	protected void setRootView(View root)
	{
		rootLayout = root;
	}
	
	public void colapse(int time) 
	{
		isColapsed = true;
		// With pxSpacing 200 and horizontal orientation, the left margin ends at -200.
		Animation animation = createAnimation(rootLayout, -pxSpacing);
		animation.setDuration(time);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		rootLayout.clearAnimation();
		rootLayout.startAnimation(animation);
	}

	public void expand(int time)
	{
		isColapsed = false;
		Animation animation = createAnimation(rootLayout, 0);
		animation.setDuration(time);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		rootLayout.clearAnimation();
		rootLayout.startAnimation(animation);
	}

	protected Animation createAnimation(View v, int marginEnd)
	{
		Animation builtAnimation;
		if (orientation == Orientation.Horizontal)
		{
			builtAnimation = new MarginAnimation(v, marginEnd, 0);
		}
		else
		{
			builtAnimation = new MarginAnimation(v, 0, marginEnd);
		}
		return builtAnimation;
	}

	public boolean isColapsed()
	{
		return isColapsed;
	}

	public void toggle(int time)
	{
		if (isColapsed())
		{
			expand(time);
		}
		else
		{
			colapse(time);
		}
	}

	/**
	 * Separate from ExpandableList's enum of the same name.
	 */
	public static enum Orientation
	{
		Horizontal, Vertical
	}
}
