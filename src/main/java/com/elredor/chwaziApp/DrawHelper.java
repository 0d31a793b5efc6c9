/*
 * Declares a static arc-drawing method that takes a centre, two diameters and an angle range.
 */
package com.elredor.chwaziApp;

import android.opengl.GLES20;

public class DrawHelper {
	
	public static void drawArc(GLES20 gl,
			float x, float y,
			float internalDiameter, float eternalDiameter,
			float startAngle, float endAngle){
	}
}
