/*
 * Variant of the intelligence pen whose number nodes are drawn as plain stroked rectangles, with
 * no fill and no number text. Its crossing check compares point distances in pixels against a
 * third of the node size.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.ToolInterface;
import com.hz.lottery.common.bean.Lotterynumbers;

import java.io.Serializable;

public class IntelligenceForLhcPen extends IntelligenceAbstractPen implements ToolInterface,
		Serializable {
	private static final long serialVersionUID = 26L;
	
	public IntelligenceForLhcPen(int penColor, int PenSize) {
		this(penColor, PenSize, Paint.Style.STROKE);
	}

	public IntelligenceForLhcPen(int penColor, int PenSize, Paint.Style style) {
		super(penColor, PenSize, style);
	}


	@Override
	public String toString() {
		return "\tIntelligencePen: \tshap: " + currentShape + "\thasDraw: "
				+ hasDraw() + "\tsize: " + penSize + "\tstyle:" + style;
	}

	@Override
	protected boolean checkIfCrossTheBaseCircle(float x1, float y1, float x2,
			float y2) {
		// Both differences are scaled by mParentViewWidth, the y difference included. With
		// mParentViewWidth 900 and width_co 0.1, dw_max is 30, so points 0.02 apart horizontally
		// (dw 18) pass. The check returns true only when neither axis exceeds its limit.
		float dw =Math.abs((x1 - x2) * mParentViewWidth);
		float dh = Math.abs((y1 - y2) * mParentViewWidth);

		float dw_max = width_co*mParentViewWidth/3;
		float dh_max = height_co*mParentViewWidth/3;

		if ((dw > dw_max) || (dh > dh_max)) {
			return false;
		}
		return true;
	}

	@Override
	protected void drawOneNumberNodeFill(Canvas canvas, float x_left, float y_top) {
		// 不绘制任何图形
	}

	@Override
	protected void drawOneNumberNodeStroke(Canvas canvas, float x_left,
			float y_top) {
		// The rectangle is centered on (x_left, y_top) and is inset 4 pixels on each side from the
		// width-by-height node.
		canvas.drawRect(x_left - width / 2.0f + 4, y_top - height / 2.0f + 4,
				x_left + width / 2.0f - 4, y_top + height / 2.0f - 4, mPenPaint);
	}

	@Override
	protected void drawTheNumberNodeText(Lotterynumbers lotterynumbers,int position,
			Canvas canvas, float x_left, float y_top) {
		// 不需要数字
	}

}
