package com.galtarex.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DensityUtils {

	/** For example 54 dip on a density of 2.0 gives 108 px (rounded). */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
