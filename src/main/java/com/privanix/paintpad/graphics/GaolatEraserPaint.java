/*
 * Stroke paint for erasing that keeps its width in a serializable field, because Java
 * serialization does not write Paint's own settings. readObject rebuilds the eraser from that
 * width plus fixed settings.
 */
package com.privanix.paintpad.graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * 重载了setStrokeWidth方法，记录橡皮擦大小以便反序列化后恢复。
 * 
 */
public class GaolatEraserPaint extends Paint implements Serializable {
	private static final long serialVersionUID = -28L;
	
	private float mPenSize = 5.0f;
	
	@Override
	public void setStrokeWidth(float width) {
		mPenSize = width;
		super.setStrokeWidth(width);
	}
	
	
	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		super.setStrokeWidth(mPenSize);
		super.setColor(Color.BLACK);
		super.setDither(true); // dither只会在Bitmap绘制的时候起作用
		super.setAntiAlias(true); // 抗锯齿
		super.setStyle(Style.STROKE);
		super.setStrokeJoin(Join.ROUND); // 线条结束点的连接处
		super.setStrokeCap(Cap.SQUARE);
		// DST_OUT clears destination pixels wherever the stroke is drawn, which is what makes this
		// paint erase.
		super.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

}
