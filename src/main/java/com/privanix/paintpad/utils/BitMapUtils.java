package com.privanix.paintpad.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the paint pad and the screens that share or save a picture.
 */
public class BitMapUtils {

	/**
	 * A mutable ARGB_8888 copy, or null for null.
	 */
	public static Bitmap duplicateBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * A mutable ARGB_8888 copy scaled to width x height, or null for null.
	 */
	public static Bitmap duplicateBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true), 0, 0, null);
		return result;
	}

	/**
	 * The bitmap encoded as PNG, or null for null.
	 */
	public static byte[] bitampToByteArray(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		return bitampToByteArray(bitmap);
	}

	/**
	 * Writes the bitmap as a PNG file at path. A failure to write leaves no usable file, is
	 * logged and gives false.
	 */
	public static boolean saveToSdCard(String path, Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return saved;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the app's name, half transparent, in the lower right corner of the canvas.
	 */
	public static void drawWatermark(Canvas canvas) {
		String mark = LingLingApplication.instance().getString(R.string.app_name);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.GRAY);
		paint.setAlpha(128);
		paint.setTextSize(Math.max(12, canvas.getWidth() / 25f));
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(mark, canvas.getWidth() - paint.getTextSize() / 2, canvas.getHeight() - paint.getTextSize() / 2, paint);
	}
}
