/*
 * Works like MarginAnimation but also animates the layout width, from its value at construction to
 * toWidth; 100 to 200 gives 150 halfway.
 */
package com.elredor.views;

import android.view.View;
import android.view.animation.Transformation;

public class MarginAndWidthAnimation extends MarginAnimation {

	public static String TAG = "MarginAndWidthAnimation";
	int fromWidth;
	int toWidth;

	public MarginAndWidthAnimation(View v, int toMarginLeft, int toMarginTop, int toWidth) {
		super(v, toMarginLeft, toMarginTop);
		this.toWidth = toWidth;
	}

	@Override
	protected void saveCurrent() {
		super.saveCurrent();
		// Runs from the superclass constructor; fromWidth has no initializer, so this value is
		// kept.
		fromWidth = layoutParam.width;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		layoutParam.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
		super.applyTransformation(interpolatedTime, t);
	}

}
