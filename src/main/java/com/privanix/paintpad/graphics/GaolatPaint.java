/*
 * Paint that mirrors its color, style, stroke width and the kind of mask filter into serializable
 * fields, because Paint keeps its own state natively and Java serialization does not write it.
 * Each overridden setter stores the value and then forwards it to Paint. After deserialization,
 * readObject re-applies the stored values together with fixed dither, anti-alias, round join and
 * round cap settings.
 */
package com.privanix.paintpad.graphics;

import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * 记录颜色、样式、笔宽和maskFilter，以便反序列化后恢复画笔状态。
 * 
 */
public class GaolatPaint extends Paint implements Serializable {
	private static final long serialVersionUID = -15L;
	
	private int mPenColor;
	private Style mStyle = Style.STROKE;
	private float mPenSize = 5.0f;
	
	/**
	 * 如果设置了EmbossMaskFilter则为true；
	 */
	private boolean hasEmbossMaskFilter = false;
	/**
	 * 如果设置了hasBlurMaskFilter则该值为true
	 */
	private boolean hasBlurMaskFilter = false;
	
	@Override
	public void setColor(int color) {
		mPenColor = color;
		super.setColor(color);
	}
	

	@Override
	public void setStyle(Style style) {
		mStyle = style;
		super.setStyle(style);
	}
	
	@Override
	public void setStrokeWidth(float width) {
		mPenSize = width;
		super.setStrokeWidth(width);
	}
	
	/**
	 * Only the kind of the last Emboss or Blur filter is recorded, and the two flags are never
	 * both true. Any other filter, including null, clears both flags.
	 */
	@Override
	public MaskFilter setMaskFilter(MaskFilter maskfilter) {
		if(maskfilter instanceof EmbossMaskFilter){ //如果设置了浮雕maskFilter
			hasEmbossMaskFilter = true;
			hasBlurMaskFilter = false;
		}else if(maskfilter instanceof BlurMaskFilter){  //如果设置了模糊maskFilter
			hasEmbossMaskFilter = false;
			hasBlurMaskFilter = true;
		}else{
			hasEmbossMaskFilter = false;
			hasBlurMaskFilter = false;
		}	
		return super.setMaskFilter(maskfilter);
	}
	
	
	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		// Paint is not Serializable, so its no-arg constructor runs first and this object starts
		// as a default paint. The super calls then apply the stored values without going back
		// through the recording setters.
		in.defaultReadObject();
		super.setColor(mPenColor);
		super.setStyle(mStyle);
		super.setStrokeWidth(mPenSize);
		super.setDither(true); // dither只会在Bitmap绘制的时候起作用
		super.setAntiAlias(true); // 抗锯齿
		super.setStrokeJoin(Join.ROUND); // 线条结束点的连接处
		super.setStrokeCap(Cap.ROUND);
		
		// The filter is rebuilt with fixed parameters, not the ones originally passed to
		// setMaskFilter. Any other paint settings come back only as the fixed values set above.
		if (hasEmbossMaskFilter)
			super.setMaskFilter(new EmbossMaskFilter(new float[] { 1, 1, 1 },
					0.4f, 6, 3.5f));
		if (hasBlurMaskFilter)
			super.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
	}

}
