/*
 * Keeps a LinearLayout holding one ImageView per indicator circle. setCircles and setPosition
 * store a value and call updateViews. updateViews grows or shrinks the children to match the
 * count, then gives the child at the position index the active drawable and every other child the
 * inactive one.
 */
package com.elredor.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elredor.chwaziApp.R;

public class CirclesIndicatorController {

	LinearLayout rootView;
	int size = 0;
	/**
	 * -1 marks that no circle is active.
	 */
	int position = -1;
	
	Drawable drawableActive;
	Drawable drawableInactive;
	
	
	public CirclesIndicatorController(LinearLayout rootView, Drawable drawableInactive, Drawable drawableActive)
	{
		this.rootView = rootView;
		this.drawableActive = drawableActive;
		this.drawableInactive = drawableInactive;
		updateViews();
	}
	
	public int getCircles()
	{
		return size;
	}
	
	public void setCircles(int size)
	{
		this.size = Math.max(0, size);
		updateViews();
	}

	public int getPosition()
	{
		return position;
	}
	
	public void setPosition(int position)
	{
		this.position = position;
		updateViews();
	}
	
	public void updateViews()
	{
		// Extra children are removed from the front, and new ones are appended at the end.
		while(rootView.getChildCount() > size)
			rootView.removeViewAt(0);

		while(rootView.getChildCount() < size)
			rootView.addView(createIndicator(rootView.getContext()));
		
		for(int i = 0; i < rootView.getChildCount(); i++)
		{
			ImageView v = (ImageView) (rootView.getChildAt(i));
			if(getPosition() == i)
				v.setBackgroundDrawable(drawableActive);
			else
				v.setBackgroundDrawable(drawableInactive);
		}
	}
	
	public View createIndicator(Context context)
	{
		// Inflates circle_indicator into rootView, then detaches the ImageView it finds so the
		// caller can add that view itself.
		LinearLayout parent =
				(LinearLayout) LayoutInflater.
				from(context).inflate(R.layout.circle_indicator, rootView);
		
		ImageView v =  (ImageView) parent.findViewById(R.id.circleIndicator);
		parent.removeView(v);
		
		return v;
	}
	
}
