/*
 * Renders a draw-history grid of seven-number results onto a Canvas, one row per entry from
 * getList(). It uses the column positions x_1 through x_7 and the cell sizes width and height
 * inherited from PaintView. setFactorFromWidth, setShowSingleMode and setWidthHeightOnSizeChanged
 * size a cell from the view width, and the draw methods then use those sizes for background
 * stripes, grid lines, circle markers and text. There are two layouts: drawLotteryList keeps a
 * serial column to the left of x_1, while drawLotteryListnoserial shifts every column left by x_s.
 * Both read the split-line thickness and the circle-marker switch from the application's
 * SharedPreferences on each draw.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotterySettingConstant;

public class PaintSsqView extends PaintView {
    public PaintSsqView(Context context) {
        super(context);
        // Clears mMagicFourMode after the PaintView constructor has run, so this view always
        // starts with it off.
        mMagicFourMode = false;
    }

    @Override
    public void setFactorFromWidth(float width, float height) {
        // Lays out seven adjacent unit-wide columns starting at x_s, with x_end one past the last,
        // so x_end equals x_s + 7. The width and height arguments are not used.
        x_1=x_s;x_2=x_1+1;x_3=x_2+1;x_4=x_3+1;x_5=x_4+1;x_6=x_5+1;x_7=x_6+1;x_end=x_7+1;
        // With the serial shown, the whole span from 0 to x_end shares the view width; otherwise
        // only the seven number columns do. For example, a 700-pixel view without the serial gives
        // width 100 and height 80.
        if (SHOWSERIAL) {
            this.width = mViewWidth / x_end;
        }else{
            this.width = mViewWidth / (x_end- x_s);
        }
        // Rows are 0.8 of a column width, so cells are wider than they are tall.
        this.height = this.width * 0.8f;
    }

            @Override
    public void setShowSingleMode(boolean singleMode) {
        // Recomputes the cell size from the existing column positions. singleMode is ignored, so
        // the result matches setFactorFromWidth as long as x_end and x_s are unchanged.
        if (SHOWSERIAL) {
            this.width = mViewWidth / x_end;
        }else{
            this.width = mViewWidth / (x_end- x_s);
        }
        this.height = this.width * 0.8f;
     }

    @Override
    void drawLotteryList(Canvas canvas) {
        // Nothing is drawn, not even the background, when the list is null or empty. The later
        // code reads the last entry and needs at least one.
        if (getList() == null || getList().size() <= 0) {
            return;
        }
        Rect rect = new Rect();
        Paint paint = new Paint();
        SharedPreferences setting = LingLingApplication.instance().getmSettings();
        // This local height is the thick split-line stroke in pixels and shadows the row-height
        // field, which this method reaches as this.height.
        int height = setting.getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
        paint.setStrokeWidth(1);
        //绘制背景
        int[] colorBg = {color_bg2, color_bg1};
        // Four rows beyond the list are striped so the placeholder rows below the data also get a
        // background. Colors alternate by row parity, or every row is black outside the normal
        // theme.
        for (int i = 0; i < getList().size() + 4; i++) {
            int thecolor = Color.BLACK;
            if (normaltheme) {
                thecolor = colorBg[i % 2];
            }
            paint.setColor(thecolor);
            rect.set(0, (int) (i * this.height), getWidth(), (int) (i * this.height + this.height));
            canvas.drawRect(rect, paint);
        }
        //绘制外轮廓
        paint.setColor(color_outline);
        // The frame starts at x_start rather than 0, so its top, bottom and left borders begin at
        // x_start.
        canvas.drawLine(this.x_start * this.width, 0, getWidth() - 1, 0, paint);
        canvas.drawLine(this.x_start * this.width, getListHeight(), getWidth() - 1, getListHeight(), paint);
        canvas.drawLine(this.x_start * this.width, 0, this.x_start * this.width, getListHeight(), paint);
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), paint);
        // The outline color also marks the left edge of the first number column and the boundary
        // before the seventh, setting that last column apart. The boundaries between the other
        // columns use the split-line color.
        canvas.drawLine(this.x_1 * this.width, 0, this.x_1 * this.width, getListHeight(), paint);
        canvas.drawLine(this.x_7 * this.width, 0, this.x_7 * this.width, getListHeight(), paint);

        //绘制竖线
        paint.setColor(color_splitline);
        canvas.drawLine(this.x_2 * this.width, 0, this.x_2 * this.width, getListHeight(), paint);
        canvas.drawLine(this.x_3 * this.width, 0, this.x_3 * this.width, getListHeight(), paint);
        canvas.drawLine(this.x_4 * this.width, 0, this.x_4 * this.width, getListHeight(), paint);
        //绘制中间隔线
        canvas.drawLine(this.x_5 * this.width, 0, this.x_5 * this.width, getListHeight(), paint);
        canvas.drawLine(this.x_6 * this.width, 0, this.x_6 * this.width, getListHeight(), paint);

        //绘制基本码显示(土鸭模式)
        drawTheBaseCircle(canvas);

        //绘制文字
        Paint paint_text_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_text_serial.setColor(color_serial);
        paint_text_serial.setStyle(Paint.Style.FILL);
        // Serial text is 27% of a column width, smaller than the 45% used for numbers.
        paint_text_serial.setTextSize(width * 0.9f * 0.3f);
        paint_text_serial.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm_ps = paint_text_serial.getFontMetrics();
        float x_ps, y_ps;
        // With center alignment, this puts the serial text midway across the span between x_start
        // and x_s.
        x_ps = width * (this.x_s - this.x_start) / 2;
        // Ascent is negative and descent is positive, so subtracting their mean from half the row
        // height puts the text's visual middle on the row's middle.
        y_ps = this.height / 2 - (fm_ps.ascent + fm_ps.descent) / 2;

        int fontColor = normaltheme ? color_numbers : Color.WHITE;
        int fontColorTail = normaltheme ? color_numbers_tail : Color.WHITE;

        Paint paint_text_num = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_text_num.setColor(fontColor);
        paint_text_num.setStyle(Paint.Style.FILL);
        paint_text_num.setTextSize(width * 0.45f);
        paint_text_num.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint_text_num.getFontMetrics();
        float x_pn, y_pn;
        x_pn = width / 2;
        y_pn = this.height / 2 - (fm.ascent + fm.descent) / 2;

        Paint paint_text_numtail = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_text_numtail.setColor(fontColorTail);
        paint_text_numtail.setStyle(Paint.Style.FILL);
        paint_text_numtail.setTextSize(width * 0.45f);
        paint_text_numtail.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm_t = paint_text_numtail.getFontMetrics();
        float x_pnt, y_pnt;
        x_pnt = width / 2;
        y_pnt = this.height / 2 - (fm_t.ascent + fm_t.descent) / 2;
        // Each entry must hold at least seven numbers and a numeric ext string; Integer.valueOf
        // throws NumberFormatException otherwise.
        for (int i = 0; i < getList().size(); i++) {
            //序号字体居中
            Lotterynumbers ln = getList().get(i);
            // generalserial picks whether the left column shows the serial or the ext value.
            if (generalserial)
                canvas.drawText(ln.getSerial(), this.x_start * this.width + x_ps, i * this.height + y_ps, paint_text_serial);
            else
                canvas.drawText(ln.getExt(), this.x_start * this.width + x_ps, i * this.height + y_ps, paint_text_serial);
            canvas.drawText(ln.getNumbers()[0], this.x_1 * this.width + x_pn, i * this.height + y_pn, paint_text_num);
            canvas.drawText(ln.getNumbers()[1], this.x_2 * this.width + x_pn, i * this.height + y_pn, paint_text_num);
            canvas.drawText(ln.getNumbers()[2], this.x_3 * this.width + x_pn, i * this.height + y_pn, paint_text_num);
            canvas.drawText(ln.getNumbers()[3], this.x_4 * this.width + x_pn, i * this.height + y_pn, paint_text_num);
            canvas.drawText(ln.getNumbers()[4], this.x_5 * this.width + x_pnt, i * this.height + y_pnt, paint_text_num);
            canvas.drawText(ln.getNumbers()[5], this.x_6 * this.width + x_pnt, i * this.height + y_pnt, paint_text_num);
            // Only the seventh number is drawn with the tail paint and its color.
            canvas.drawText(ln.getNumbers()[6], this.x_7 * this.width + x_pnt, i * this.height + y_pnt, paint_text_numtail);

            // Entries whose ext leaves remainder 1 when divided by 4 close with a thick line in
            // color_splitline4 at the preference thickness. For example, ext 13 gets a thick
            // bottom line and 14 gets a 1-pixel one. The paint keeps its color and width between
            // draws, so both branches set both.
            if (Integer.valueOf(ln.getExt()) % 4 == 1) {
                paint.setColor(color_splitline4);
                paint.setStrokeWidth(height);
            } else {
                paint.setColor(color_splitline);
                paint.setStrokeWidth(1);
            }
            //绘制底线
            canvas.drawLine(0, (i + 1) * this.height, getWidth(), (i + 1) * this.height, paint);
        }
        //添加预留的线，然后绘制下一期的位置提示。
        int serial = Integer.valueOf(generalserial ? getList().get(getList().size() - 1).getSerial() : getList().get(getList().size() - 1).getExt()) + 1;
        canvas.drawText(String.valueOf(serial), this.x_start * this.width + x_ps, getList().size() * this.height + y_ps, paint_text_serial);
        // ext continues from the last entry's ext for the first placeholder row, so the four-row
        // banding carries on. A last ext of 12 makes this row 13, whose bottom line is thick.
        int ext = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;
        if (ext % 4 == 1) {//需要加粗
            paint.setColor(color_splitline4);
            paint.setStrokeWidth(height);
        } else {
            paint.setColor(color_splitline);
            paint.setStrokeWidth(1);
        }
        // Row k's bottom edge is at (k + 1) * height, so this line closes the first placeholder
        // row and the line at size + 2 closes the second. The third placeholder row gets no bottom
        // line.
        canvas.drawLine(0, (getList().size() + 1) * this.height, getWidth(), (getList().size() + 1) * this.height, paint);
        canvas.drawText(String.valueOf(serial + 1), this.x_start * this.width + x_ps, (getList().size() + 1) * this.height + y_ps, paint_text_serial);
        //判断是否要加粗
        if ((ext + 1) % 4 == 1) {
            paint.setColor(color_splitline4);
            paint.setStrokeWidth(height);
        } else {
            paint.setColor(color_splitline);
            paint.setStrokeWidth(1);
        }
        canvas.drawLine(0, (getList().size() + 2) * this.height, getWidth(), (getList().size() + 2) * this.height, paint);
        canvas.drawText(String.valueOf(serial + 2), this.x_start * this.width + x_ps, (getList().size() + 2) * this.height + y_ps, paint_text_serial);
    }
    
    @Override
	void drawLotteryListnoserial(Canvas canvas) {
		if (getList() == null || getList().size() <= 0) {
			return;
		}
		Rect rect = new Rect();
		Paint paint = new Paint();
		SharedPreferences setting = LingLingApplication.instance().getmSettings();
		int height = setting.getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
		paint.setStrokeWidth(1);
		//绘制背景
		int[] colorBg = {color_bg2, color_bg1};
		// Same striping as the serial layout: the list rows plus four more.
		for (int i = 0; i < getList().size() + 4; i++) {
			int thecolor = Color.BLACK;
			if (normaltheme) {
				thecolor = colorBg[i % 2];
			}
			paint.setColor(thecolor);
			rect.set(0, (int) (i * this.height), getWidth(), (int) (i * this.height + this.height));
			canvas.drawRect(rect, paint);
		}
		//绘制外轮廓
		paint.setColor(color_outline);
		canvas.drawLine(this.x_start * this.width, 0, getWidth() - 1, 0, paint);
		canvas.drawLine(this.x_start * this.width, getListHeight(), getWidth() - 1, getListHeight(), paint);
		canvas.drawLine(this.x_start * this.width, 0, this.x_start * this.width, getListHeight(), paint);
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), paint);
		// With columns shifted by x_s, the first number column starts at x = 0. So only the
		// boundary before the seventh column is drawn in the outline color here.
		canvas.drawLine((x_7-x_s) * this.width, 0, (x_7-x_s) * this.width, getListHeight(), paint);

		//绘制竖线
		paint.setColor(color_splitline);
		canvas.drawLine((x_2-x_s) * this.width, 0, (x_2-x_s) * this.width, getListHeight(), paint);
		canvas.drawLine((x_3 -x_s) * this.width, 0, (x_3-x_s) * this.width, getListHeight(), paint);
		canvas.drawLine((x_4-x_s) * this.width, 0, (x_4-x_s) * this.width, getListHeight(), paint);
		//绘制中间隔线
		canvas.drawLine((x_5-x_s) * this.width, 0, (x_5-x_s) * this.width, getListHeight(), paint);
		canvas.drawLine((x_6-x_s) * this.width, 0, (x_6-x_s) * this.width, getListHeight(), paint);

		//绘制基本码显示(土鸭模式)
		drawTheBaseCircle(canvas);

		//绘制文字
		int fontColor = normaltheme ? color_numbers : Color.WHITE;
		int fontColorTail = normaltheme ? color_numbers_tail : Color.WHITE;

		Paint paint_text_num = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_text_num.setColor(fontColor);
		paint_text_num.setStyle(Paint.Style.FILL);
		paint_text_num.setTextSize(width * 0.45f);
		paint_text_num.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint_text_num.getFontMetrics();
		float x_pn, y_pn;
		x_pn = width / 2;
		y_pn = this.height / 2 - (fm.ascent + fm.descent) / 2;

		Paint paint_text_numtail = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_text_numtail.setColor(fontColorTail);
		paint_text_numtail.setStyle(Paint.Style.FILL);
		// x_6 - x_5 is 1 after setFactorFromWidth, so the tail text size and offset equal those of
		// the other numbers.
		paint_text_numtail.setTextSize(width * (x_6-x_5)*0.45f);
		paint_text_numtail.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm_t = paint_text_numtail.getFontMetrics();
		float x_pnt, y_pnt;
		x_pnt = width * (x_6-x_5) / 2;  //x_6-x_5  1.0就够了
		y_pnt = this.height / 2 - (fm_t.ascent + fm_t.descent) / 2;
		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers ln = getList().get(i);
			// Text x positions add x_start to each column shifted by x_s.
			canvas.drawText(ln.getNumbers()[0], (x_1-x_s + this.x_start) * this.width + x_pn, i * this.height + y_pn, paint_text_num);
			canvas.drawText(ln.getNumbers()[1], (x_2-x_s + this.x_start) * this.width + x_pn, i * this.height + y_pn, paint_text_num);
			canvas.drawText(ln.getNumbers()[2], (x_3-x_s + this.x_start) * this.width + x_pn, i * this.height + y_pn, paint_text_num);
			canvas.drawText(ln.getNumbers()[3], (x_4-x_s + this.x_start) * this.width + x_pn, i * this.height + y_pn, paint_text_num);
			canvas.drawText(ln.getNumbers()[4], (x_5-x_s + this.x_start) *this.width  + x_pnt, i * this.height + y_pnt, paint_text_num);
			canvas.drawText(ln.getNumbers()[5], (x_6-x_s + this.x_start) * this.width + x_pnt, i * this.height + y_pnt, paint_text_num);
			canvas.drawText(ln.getNumbers()[6], (x_7-x_s + this.x_start) * this.width + x_pnt, i * this.height + y_pnt, paint_text_numtail);

			// Same every-fourth-ext thick bottom line as in drawLotteryList.
			if (Integer.valueOf(ln.getExt()) % 4 == 1) {
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(height);
			} else {
				paint.setColor(color_splitline);
				paint.setStrokeWidth(1);
			}
			//绘制底线
			canvas.drawLine(0, (i + 1) * this.height, getWidth(), (i + 1) * this.height, paint);
		}
		//添加预留的线，
		int ext = Integer.valueOf( getList().get(getList().size() - 1).getExt()) + 1;
		if (ext % 4 == 1) {//需要加粗
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(height);
		} else {
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1);
		}
		canvas.drawLine(0, (getList().size() + 1) * this.height, getWidth(), (getList().size() + 1) * this.height, paint);
		//判断是否要加粗
		if ((ext + 1) % 4 == 1) {
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(height);
		} else {
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1);
		}
		canvas.drawLine(0, (getList().size() + 2) * this.height, getWidth(), (getList().size() + 2) * this.height, paint);
	}
    /**
     * 只显示6+1的lotterylist
     *
     * @param canvas
     */
    @Override
    void drawDoubleLotteryList(Canvas canvas) {
        // Double mode draws exactly the single serial layout.
        drawLotteryList(canvas);
    }
    
    @Override
	void drawDoubleNoSerialLotteryList(Canvas canvas) {
    	// Double mode without the serial reuses the no-serial layout.
    	drawLotteryListnoserial(canvas);
	}

    @Override
    protected void drawTheBaseCircle(Canvas canvas) {//绘制圆圈标志基本码显示(土鸭模式)
        if (getList() == null || getList().size() <= 0) {
            return;
        }
        SharedPreferences setting = LingLingApplication.instance().getmSettings();
        // The markers are opt-in: the "tuyabasecircle" preference defaults to false.
        if (!setting.getBoolean("tuyabasecircle", false)) {
            return;
        }
        Paint pnt = new Paint();
        // Yellow fill whose alpha is then lowered to 200 of 255, so the striped background shows
        // through the circles.
        pnt.setColor(0xFFFFFF00);
        pnt.setAlpha(200);
        pnt.setStyle(Paint.Style.FILL);
        pnt.setStrokeWidth(2f);
        // The radius is a quarter column plus one pixel. Width 100 gives 26, a 52-pixel circle
        // inside a 100-wide cell.
        ROfBaseCircle = width / 4.0f + 1.0f;
        // Covers the list rows plus three placeholder rows. Here height is the row-height field,
        // since no local variable shadows it in this method. Each circle is centered in column k
        // after shifting by x_s and adding getXOffset().
        for (int i = 0; i < getList().size() + 3; i++) {
            canvas.drawCircle((width / 2.0f) + (getXOffset() + (x_1 - x_s)) * width, (height / 2.0f) + i * height, ROfBaseCircle, pnt);
            canvas.drawCircle((width / 2.0f) + (getXOffset() + (x_2 - x_s)) * width, (height / 2.0f) + i * height, ROfBaseCircle, pnt);
            canvas.drawCircle((width / 2.0f) + (getXOffset() + (x_3 - x_s)) * width, (height / 2.0f) + i * height, ROfBaseCircle, pnt);
            canvas.drawCircle((width / 2.0f) + (getXOffset() + (x_4 - x_s)) * width, (height / 2.0f) + i * height, ROfBaseCircle, pnt);
            canvas.drawCircle((width / 2.0f) + (getXOffset() + (x_5 - x_s)) * width, (height / 2.0f) + i * height, ROfBaseCircle, pnt);
            canvas.drawCircle((width / 2.0f) + (getXOffset() + (x_6 - x_s)) * width, (height / 2.0f) + i * height, ROfBaseCircle, pnt);
            canvas.drawCircle((width / 2.0f) + (getXOffset() + (x_7 - x_s)) * width, (height / 2.0f) + i * height, ROfBaseCircle, pnt);
        }
    }

    @Override
    public float getTotalFactorFromWidth() {
        SharedPreferences setting = LingLingApplication.instance().getmSettings();
        // "show_serial" defaults to true. The result is the number of column widths the layout
        // spans: eight with the serial column and seven without.
        if (setting.getBoolean("show_serial", true))
            return (float) 8;
        else
            return (float) 7;
    }

    @Override
    protected void setWidthHeightOnSizeChanged(int w, int h) {
        // Only width is recomputed from the new size. height keeps the value from the last
        // setFactorFromWidth or setShowSingleMode call.
        if (SHOWSERIAL) {
            this.width = w / x_end;
        }else{
            this.width = w / (x_end- x_s);
        }
    }

}
