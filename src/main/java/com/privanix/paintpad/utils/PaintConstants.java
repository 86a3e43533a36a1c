package com.privanix.paintpad.utils;

import android.graphics.Color;

/**
 * Colours of the paint pad. COLOR1..COLOR8 are the swatch defaults under the settings keys
 * "color1".."color8", which the chart colour dialog (JBColorSettingDialog) shares, so both use the
 * same values.
 */
public class PaintConstants {
	public static final int COLOR1 = Color.argb(240, 230, 0, 0);
	public static final int COLOR2 = Color.argb(200, 255, 59, 48);
	public static final int COLOR3 = Color.argb(200, 255, 149, 0);
	public static final int COLOR4 = Color.argb(200, 58, 213, 49);
	public static final int COLOR5 = Color.argb(200, 38, 228, 204);
	public static final int COLOR6 = Color.argb(200, 91, 202, 255);
	public static final int COLOR7 = Color.argb(200, 0, 122, 255);
	public static final int COLOR8 = Color.argb(200, 142, 68, 252);
	public static final int COLORWHITE = Color.WHITE;

	public static class DEFAULT {
		public static final int PEN_COLOR = COLOR1;
	}
}
