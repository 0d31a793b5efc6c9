/*
 * Animates a view's left and top margins between two values by rewriting its RelativeLayout params
 * on each frame, so the view must sit in a RelativeLayout. The three-argument constructor starts
 * from the view's current margins; the five-argument one starts from given values.
 */
package com.elredor.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class MarginAnimation extends Animation {

	public static String TAG = "MarginAnimation";

	protected RelativeLayout.LayoutParams layoutParam;
	protected View animatingView;

	protected int fromMarginLeft = 0;
	protected int fromMarginTop = 0;
	protected int toMarginLeft = 0;
	protected int toMarginTop = 0;

	public MarginAnimation(View v, int toMarginLeft, int toMarginTop) {

		this.toMarginLeft = toMarginLeft;
		this.toMarginTop = toMarginTop;
		this.animatingView = v;
		// The cast throws ClassCastException for any other kind of params.
		this.layoutParam = (RelativeLayout.LayoutParams) animatingView.getLayoutParams();
		saveCurrent();
	}

	public MarginAnimation(View v, int fromMarginLeft, int toMarginLeft, int fromMarginTop, int toMarginTop) {
		this.fromMarginLeft = fromMarginLeft;
		this.toMarginLeft = toMarginLeft;
		this.fromMarginTop = fromMarginTop;
		this.toMarginTop = toMarginTop;

		this.animatingView = v;
		this.layoutParam = (RelativeLayout.LayoutParams) animatingView.getLayoutParams();
	}

	protected void saveCurrent() {
		fromMarginLeft = layoutParam.leftMargin;
		fromMarginTop = layoutParam.topMargin;
	}

	@Override
	public boolean willChangeBounds() {
		return false;
	}

	long lastTime = 0;

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear between start and end: from 0 to 80 at 0.25 gives 20.
		layoutParam.leftMargin = (int) (fromMarginLeft + (toMarginLeft - fromMarginLeft) * interpolatedTime);
		layoutParam.topMargin = (int) (fromMarginTop + (toMarginTop - fromMarginTop) * interpolatedTime);
		// Setting the params back makes the layout apply the new margins.
		animatingView.setLayoutParams(layoutParam);

	}
}
