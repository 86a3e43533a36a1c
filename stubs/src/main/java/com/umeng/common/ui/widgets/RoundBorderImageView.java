/*
 * Replacement for the community UI library: RoundBorderImageView, a RoundImageView with a ring
 * around it of a set thickness (setMbt) and colour (setMbos).
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class RoundBorderImageView extends RoundImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderThickness;

    public RoundBorderImageView(Context context) {
        super(context);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /** A view made in code, with the border's thickness (pixels) and colour. */
    public RoundBorderImageView(Context context, int thickness, int color) {
        this(context);
        setMbt(thickness);
        setMbos(color);
    }

    public RoundBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Border thickness in pixels. */
    public void setMbt(int thickness) {
        mBorderThickness = thickness;
        mBorderPaint.setStrokeWidth(thickness);
        invalidate();
    }

    /** Border colour. */
    public void setMbos(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected float radius() {
        return super.radius() - mBorderThickness;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBorderThickness > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, super.radius() - mBorderThickness / 2f, mBorderPaint);
        }
    }
}
