/*
 * Converts dp to pixels by scaling by dpi over 160: 10 dp at 240 dpi gives 15 px.
 */
package com.elredor.views;

import android.util.DisplayMetrics;

public class Util {	
	public static int convertToPixel(int dpi, int dpValue){
		return (int) (dpValue *(dpi *(1.0/ DisplayMetrics.DENSITY_DEFAULT)));
	}	
}
