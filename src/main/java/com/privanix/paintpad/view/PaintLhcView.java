/*
 * Draws a grid of lottery results on a Canvas with one row per entry of getList() and seven number
 * columns, each cell showing a number in its upper half and a matching value from the entry's ext
 * string in its lower half. setFactorFromWidth places the column edges x_1 to x_7 one unit apart
 * after a serial column, and width and height turn these units into pixels. drawLotteryList keeps
 * the serial column and writes three following serial numbers below the list, while
 * drawLotteryListnoserial shifts every column left by x_s. Both draw striped backgrounds, frame
 * and separator lines, optional base circles, and a thicker separator under each row whose serial
 * % 4 == 1. Settings come from the application's shared preferences.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotterySettingConstant;

public class PaintLhcView extends PaintView {

	public PaintLhcView(Context context) {
		super(context);
		mMagicFourMode = false;
	}

	@Override
	public void setFactorFromWidth(float canvasWidth, float canvasHeight) {
		// The serial column takes 1.5 units after x_start, then each number column takes one unit,
		// so x_end = x_start + 8.5. With x_start 0 and an 850 px view, width is 850 / 8.5 = 100 px
		// when serials show, or 850 / 7 ≈ 121.4 px when the serial column is left out.
		x_s = x_start + 1.5f;					
		x_1 = x_s;
		x_2 = x_1 + 1;
		x_3 = x_2 + 1;
		x_4 = x_3 + 1;
		x_5 = x_4 + 1;
		x_6 = x_5 + 1;
		x_7 = x_6 + 1;
		x_end = x_7 + 1;
        if(SHOWSERIAL){
		    width = (float) mViewWidth / x_end;
        }else{
            width = (float) mViewWidth / (x_end - x_s);
        }
		// Row height is a fixed multiple of column width: 100 px columns give 120 px rows.
		height = width * getHeihtFactorForLottery();
	}

	@Override
	public void setShowSingleMode(boolean value) {
		// Recomputes width and height with the same rule as setFactorFromWidth, so x_s and x_end
		// must already have been set by that method.
		if(SHOWSERIAL){
			width = (float) mViewWidth / x_end;
		}else{
			width = (float) mViewWidth / (x_end - x_s);
		}
		height = width * getHeihtFactorForLottery();
	}

	@Override
	void drawLotteryList(Canvas canvas) {
		// A null or empty list draws nothing, not even the background.
		int npc = getList() != null ? getList().size() : 0;
		if (npc <= 0) {
			return;
		}

		Rect r = new Rect();
		Paint p = new Paint();
		int colors[] = { color_bg2, color_bg1 };

		// Stroke width in pixels for the heavier separator drawn under every fourth serial.
		final int splitlineheight = LingLingApplication.instance()
				.getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);

		p.setStrokeWidth(1);
		// Draws four rows more than the list holds, leaving room below the data for the upcoming
		// serials. Row 0 uses color_bg2 and row 1 uses color_bg1 in the normal theme; otherwise
		// every row is black.
		for (int i = 0; i < getList().size() + 4; ++i) {
			int c = Color.BLACK;
			if (normaltheme) {
				c = colors[i % 2];
			}
			p.setColor(c);
			r.set(0, (int) (i * height), getWidth(), (int) (i * height + height));
			canvas.drawRect(r, p);
		}

		// 外框线
		p.setColor(color_outline);
		// The frame begins at x_start * width, so nothing to the left of x_start is outlined.
		canvas.drawLine(0 + x_start * width, 0, getWidth() - 1, 0, p);
		canvas.drawLine(0 + x_start * width, getListHeight(), getWidth() - 1,
				getListHeight(), p);

		canvas.drawLine(0 + x_start * width, 0, 0 + x_start * width,
				getListHeight(), p);
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), p);

		// 第7个数字单独一个格子
		canvas.drawLine(0 + x_1 * width, 0, 0 + x_1 * width, getListHeight(), p);
		// The x_7 line is drawn in the outline colour rather than the separator colour, so the
		// seventh number's cell is set apart more strongly than columns two to six.
		canvas.drawLine(0 + x_7 * width, 0, 0 + x_7 * width, getListHeight(), p);

		// 分割线
		p.setColor(color_splitline);

		// Inner column separators at x_2 to x_6 use the thinner separator colour.
		canvas.drawLine(0 + x_2 * width, 0, 0 + x_2 * width, getListHeight(), p);
		canvas.drawLine(0 + x_3 * width, 0, 0 + x_3 * width, getListHeight(), p);
		canvas.drawLine(0 + x_4 * width, 0, 0 + x_4 * width, getListHeight(), p);

		canvas.drawLine(0 + x_5 * width, 0, 0 + x_5 * width, getListHeight(), p);
		canvas.drawLine(0 + x_6 * width, 0, 0 + x_6 * width, getListHeight(), p);

		// 参考线
		drawTheBaseCircle(canvas);

		// 序号
		Paint np = new Paint(Paint.ANTI_ALIAS_FLAG);
		np.setColor(color_serial);
		np.setStyle(Style.FILL);
		// Serial text is 27% of column width: 27 px for a 100 px column.
		np.setTextSize(width * 0.9f * 0.3f);
		np.setTextAlign(Paint.Align.CENTER);

		FontMetrics fm = np.getFontMetrics();
		// Centres the serial inside the 1.5-unit column, at 0.75 * width from x_start * width. The
		// baseline puts the glyph's middle on the row's middle, because ascent is negative: y =
		// height/2 - (ascent + descent)/2.
		float x = width * (x_s - x_start) / 2;
		float y = (height / 2 - (fm.ascent + fm.descent) / 2);

		// 号码颜色
		int colorShang = normaltheme ? color_numbers : Color.WHITE;
		// In the non-normal theme the rows are black, so all text switches to white.
		int colorXia = normaltheme ? color_numbers_tail : Color.WHITE;

		Paint npShang = new Paint(Paint.ANTI_ALIAS_FLAG);
		npShang.setColor(colorShang);
		npShang.setStyle(Style.FILL);
		// Numbers are drawn at 45% of column width, and the extra values below them at 40%.
		npShang.setTextSize(width * 45 / 100f);
		npShang.setTextAlign(Paint.Align.CENTER);

		Paint npShang_1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		npShang_1.setColor(colorShang);
		npShang_1.setStyle(Style.FILL);
		npShang_1.setTextSize(width * 40 / 100f);
		npShang_1.setTextAlign(Paint.Align.CENTER);

		fm = npShang.getFontMetrics();
		float x_shang = width / 2;
		// Numbers centre on the row's upper quarter line and extra values on its three-quarter
		// line. With 120 px rows these are 30 px and 90 px. Both offsets use the 45% paint's
		// metrics.
		float y_shang = height / 4 - (fm.ascent + fm.descent) / 2;
		float y_shang_1 = height * 3 / 4 - (fm.ascent + fm.descent) / 2;

		Paint npXia = new Paint(Paint.ANTI_ALIAS_FLAG);
		npXia.setColor(colorXia);
		npXia.setStyle(Style.FILL);
		npXia.setTextSize(width * 45 / 100f);
		npXia.setTextAlign(Paint.Align.CENTER);

		Paint npXia_1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		npXia_1.setColor(colorXia);
		npXia_1.setStyle(Style.FILL);
		npXia_1.setTextSize(width * 40 / 100f);
		npXia_1.setTextAlign(Paint.Align.CENTER);

		// npXia has the same text size as npShang, so y_xia and y_xia_1 come out equal to y_shang
		// and y_shang_1.
		fm = npXia.getFontMetrics();
		float x_xia = width / 2;
		float y_xia = height / 4 - (fm.ascent + fm.descent) / 2;
		float y_xia_1 = height * 3 / 4 - (fm.ascent + fm.descent) / 2;

		for (int i = 0; i < getList().size(); ++i) {
			Lotterynumbers ln = getList().get(i);
			// ext is split on commas or plus signs. For example, "a,b,c,d,e,f+g" gives seven
			// parts. Each entry must supply at least seven numbers and seven ext parts, or the
			// indexing below throws ArrayIndexOutOfBoundsException.
			String ext[] = ln.getExt().split(",|\\+");
			// 序号
			String serial = ln.getSerial();
			canvas.drawText(serial, x + x_start * width, y + height * i, np);

			// 号码
			canvas.drawText(ln.getNumbers()[0], x_shang + x_1 * width,
					y_shang + i * height, npShang);
			canvas.drawText(ln.getNumbers()[1], x_shang + x_2 * width,
					y_shang + i * height, npShang);
			canvas.drawText(ln.getNumbers()[2], x_shang + x_3 * width,
					y_shang + i * height, npShang);
			canvas.drawText(ln.getNumbers()[3], x_shang + x_4 * width,
					y_shang + i * height, npShang);
			// The fifth and sixth numbers still use npShang's colour; only the seventh uses npXia
			// and color_numbers_tail.
			canvas.drawText(ln.getNumbers()[4], x_xia + x_5 * width, y_xia + i
					* height, npShang);
			canvas.drawText(ln.getNumbers()[5], x_xia + x_6 * width, y_xia + i
					* height, npShang);
			canvas.drawText(ln.getNumbers()[6], x_xia + x_7 * width, y_xia + i
					* height, npXia);
			// 附加信息
			canvas.drawText(ext[0], x_shang + x_1 * width, y_shang_1 + i
					* height, npShang_1);
			canvas.drawText(ext[1], x_shang + x_2 * width, y_shang_1 + i
					* height, npShang_1);
			canvas.drawText(ext[2], x_shang + x_3 * width, y_shang_1 + i
					* height, npShang_1);
			canvas.drawText(ext[3], x_shang + x_4 * width, y_shang_1 + i
					* height, npShang_1);
			canvas.drawText(ext[4], x_xia + x_5 * width, y_xia_1 + i * height,
					npShang_1);
			canvas.drawText(ext[5], x_xia + x_6 * width, y_xia_1 + i * height,
					npShang_1);
			canvas.drawText(ext[6], x_xia + x_7 * width, y_xia_1 + i * height,
					npXia_1);

			// The serial must parse as an int, or a NumberFormatException is thrown. Serial 13
			// gives 13 % 4 == 1, so the line under that row uses color_splitline4 at
			// splitlineheight pixels; other serials get a 1 px line.
			if (Integer.valueOf(ln.getSerial()).intValue() % 4 == 1) {
				p.setColor(color_splitline4);
				p.setStrokeWidth(splitlineheight);
				canvas.drawLine(0, (i + 1) * height, getWidth(), (i + 1)
						* height, p);
			} else {
				p.setColor(color_splitline);
				p.setStrokeWidth(1);
				canvas.drawLine(0, (i + 1) * height, getWidth(), (i + 1)
						* height, p);
			}
		}

		// 添加显示三个期号
		int nextSerial = Integer.valueOf(
				generalserial ? getList().get(getList().size() - 1).getSerial()
						: getList().get(getList().size() - 1).getSerial())
				.intValue() + 1;

		// The serial after the last entry is written in the first extra row, index size.
		canvas.drawText(String.valueOf(nextSerial), x + x_start * width, y
				+ height * getList().size(), np);
		nextSerial = Integer
				.valueOf(getList().get(getList().size() - 1).getSerial())
				.intValue() + 1;

		// Separator under the first extra row, at y = height * (size + 1). The line under the last
		// data row was already drawn by the loop.
		if (nextSerial % 4 == 1) {
			p.setColor(color_splitline4);
			p.setStrokeWidth(splitlineheight);
			canvas.drawLine(0, height * (getList().size() + 1), getWidth(),
					height * (getList().size() + 1), p);
		} else {
			p.setColor(color_splitline);
			p.setStrokeWidth(1);
			canvas.drawLine(0, height * (getList().size() + 1), getWidth(),
					height * (getList().size() + 1), p);
		}

		// With a last serial of 13, the extra rows show 14, 15 and 16. The fourth extra background
		// stripe stays empty.
		canvas.drawText(String.valueOf(nextSerial + 1), x + x_start * width, y
				+ height * (getList().size() + 1), np);

		// The same every-fourth rule is applied to the serial in the second extra row.
		if ((nextSerial + 1) % 4 == 1) {
			p.setColor(color_splitline4);
			p.setStrokeWidth(splitlineheight);
			canvas.drawLine(0, height * (getList().size() + 2), getWidth(),
					height * (getList().size() + 2), p);
		} else {
			p.setColor(color_splitline);
			p.setStrokeWidth(1);
			canvas.drawLine(0, height * (getList().size() + 2), getWidth(),
					height * (getList().size() + 2), p);
		}

		canvas.drawText(String.valueOf(nextSerial + 2), x + x_start * width, y
				+ height * (getList().size() + 2), np);
	}
	
	@Override
	void drawLotteryListnoserial(Canvas canvas) {
		// Same layout as drawLotteryList without the serial column or serial text. Line positions
		// are shifted by -x_s, so column one starts where the serial column did.
		int npc = getList() != null ? getList().size() : 0;
		if (npc <= 0) {
			return;
		}

		Rect r = new Rect();
		Paint p = new Paint();
		int colors[] = { color_bg2, color_bg1 };

		final int splitlineheight = LingLingApplication.instance()
				.getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);

		p.setStrokeWidth(1);
		for (int i = 0; i < getList().size() + 4; ++i) {
			int c = Color.BLACK;
			if (normaltheme) {
				c = colors[i % 2];
			}
			p.setColor(c);
			r.set(0, (int) (i * height), getWidth(), (int) (i * height + height));
			canvas.drawRect(r, p);
		}

		// 外框线
		p.setColor(color_outline);
		canvas.drawLine(0 + x_start * width, 0, getWidth() - 1, 0, p);
		canvas.drawLine(0 + x_start * width, getListHeight(), getWidth() - 1,
				getListHeight(), p);

		canvas.drawLine(0 + x_start * width, 0, 0 + x_start * width,
				getListHeight(), p);
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), p);
		// 第7个数字单独一个格子
		canvas.drawLine(0 + (x_7 - x_s) * width, 0, 0 + (x_7 - x_s) * width,
				getListHeight(), p);

		// 分割线
		p.setColor(color_splitline);
		// Separators sit at (x_k - x_s) * width. With width 120, x_2 is drawn at 120 px and x_7 at
		// 720 px.
		canvas.drawLine(0 + (x_2 - x_s) * width, 0, 0 + (x_2 - x_s) * width,
				getListHeight(), p);
		canvas.drawLine(0 + (x_3 - x_s) * width, 0, 0 + (x_3 - x_s) * width,
				getListHeight(), p);
		canvas.drawLine(0 + (x_4 - x_s) * width, 0, 0 + (x_4 - x_s) * width,
				getListHeight(), p);

		canvas.drawLine(0 + (x_5 - x_s) * width, 0, 0 + (x_5 - x_s) * width,
				getListHeight(), p);
		canvas.drawLine(0 + (x_6 - x_s) * width, 0, 0 + (x_6 - x_s) * width,
				getListHeight(), p);

		// 参考线
		drawTheBaseCircle(canvas);
		
		// 号码颜色
		int colorShang = normaltheme ? color_numbers : Color.WHITE;
		int colorXia = normaltheme ? color_numbers_tail : Color.WHITE;

		Paint npShang = new Paint(Paint.ANTI_ALIAS_FLAG);
		npShang.setColor(colorShang);
		npShang.setStyle(Style.FILL);
		npShang.setTextSize(width * 45 / 100f);
		npShang.setTextAlign(Paint.Align.CENTER);

		Paint npShang_1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		npShang_1.setColor(colorShang);
		npShang_1.setStyle(Style.FILL);
		npShang_1.setTextSize(width * 40 / 100f);
		npShang_1.setTextAlign(Paint.Align.CENTER);

		FontMetrics fm = npShang.getFontMetrics();		

		float x_shang = width / 2;		
		float y_shang = height / 4 - (fm.ascent + fm.descent) / 2;
		float y_shang_1 = height * 3 / 4 - (fm.ascent + fm.descent) / 2;

		Paint npXia = new Paint(Paint.ANTI_ALIAS_FLAG);
		npXia.setColor(colorXia);
		npXia.setStyle(Style.FILL);
		// x_6 - x_5 is one unit, so this size equals 45% of width, the same as npShang.
		npXia.setTextSize(width * (x_6 - x_5) * 0.45f);
		npXia.setTextAlign(Paint.Align.CENTER);

		Paint npXia_1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		npXia_1.setColor(colorXia);
		npXia_1.setStyle(Style.FILL);
		npXia_1.setTextSize(width * (x_6 - x_5) * 0.4f);
		npXia_1.setTextAlign(Paint.Align.CENTER);

		fm = npXia.getFontMetrics();
		// Equals width / 2, centring text in a one-unit column.
		float x_xia = width * (x_6 - x_5) / 2;		
		float y_xia = height / 4 - (fm.ascent + fm.descent) / 2;
		float y_xia_1 = height * 3 / 4 - (fm.ascent + fm.descent) / 2;

		for (int i = 0; i < getList().size(); ++i) {
			Lotterynumbers ln = getList().get(i);
			String ext[] = ln.getExt().split(",|\\+");
			// 号码
			canvas.drawText(ln.getNumbers()[0], x_shang + (x_1 - x_s + x_start) * width,
					y_shang + i * height, npShang);
			// Each cell's text centre is half a column past (x_k - x_s + x_start) * width. With
			// x_start 0 and width 120, the second number lands at 60 + 120 = 180 px.
			canvas.drawText(ln.getNumbers()[1], x_shang + (x_2 - x_s + x_start) * width,
					y_shang + i * height, npShang);
			canvas.drawText(ln.getNumbers()[2], x_shang + (x_3 - x_s + x_start) * width,
					y_shang + i * height, npShang);
			canvas.drawText(ln.getNumbers()[3], x_shang + (x_4 - x_s + x_start) * width,
					y_shang + i * height, npShang);
			canvas.drawText(ln.getNumbers()[4], x_xia + (x_5 - x_s + x_start) * width, y_xia + i
					* height, npShang);
			canvas.drawText(ln.getNumbers()[5], x_xia + (x_6 - x_s + x_start) * width, y_xia + i
					* height, npShang);
			canvas.drawText(ln.getNumbers()[6], x_xia + (x_7 - x_s + x_start) * width, y_xia + i
					* height, npXia);
			// 附加信息
			canvas.drawText(ext[0], x_shang + (x_1 - x_s + x_start) * width, y_shang_1 + i
					* height, npShang_1);
			canvas.drawText(ext[1], x_shang + (x_2 - x_s + x_start) * width, y_shang_1 + i
					* height, npShang_1);
			canvas.drawText(ext[2], x_shang + (x_3 - x_s + x_start) * width, y_shang_1 + i
					* height, npShang_1);
			canvas.drawText(ext[3], x_shang + (x_4 - x_s + x_start) * width, y_shang_1 + i
					* height, npShang_1);
			canvas.drawText(ext[4], x_xia + (x_5 - x_s + x_start) * width, y_xia_1 + i * height,
					npShang_1);
			canvas.drawText(ext[5], x_xia + (x_6 - x_s + x_start) * width, y_xia_1 + i * height,
					npShang_1);
			canvas.drawText(ext[6], x_xia + (x_7 - x_s + x_start) * width, y_xia_1 + i * height,
					npXia_1);

			// Same every-fourth separator rule as in drawLotteryList.
			if (Integer.valueOf(ln.getSerial()).intValue() % 4 == 1) {
				p.setColor(color_splitline4);
				p.setStrokeWidth(splitlineheight);
				canvas.drawLine(0, (i + 1) * height, getWidth(), (i + 1)
						* height, p);
			} else {
				p.setColor(color_splitline);
				p.setStrokeWidth(1);
				canvas.drawLine(0, (i + 1) * height, getWidth(), (i + 1)
						* height, p);
			}
		}

		// 后面两期的分割线
		int nextSerial = Integer.valueOf(
				getList().get(getList().size() - 1).getSerial()).intValue() + 1;

		// Only the separators under the next two rows are drawn here; no serial text is written.
		if (nextSerial % 4 == 1) {
			p.setColor(color_splitline4);
			p.setStrokeWidth(splitlineheight);
			canvas.drawLine(0, height * (getList().size() + 1), getWidth(),
					height * (getList().size() + 1), p);
		} else {
			p.setColor(color_splitline);
			p.setStrokeWidth(1);
			canvas.drawLine(0, height * (getList().size() + 1), getWidth(),
					height * (getList().size() + 1), p);
		}

		if ((nextSerial + 1) % 4 == 1) {
			p.setColor(color_splitline4);
			p.setStrokeWidth(splitlineheight);
			canvas.drawLine(0, height * (getList().size() + 2), getWidth(),
					height * (getList().size() + 2), p);
		} else {
			p.setColor(color_splitline);
			p.setStrokeWidth(1);
			canvas.drawLine(0, height * (getList().size() + 2), getWidth(),
					height * (getList().size() + 2), p);
		}

	}

	@Override
	protected void drawTheBaseCircle(Canvas canvas) {
		// Draws nothing unless the list has entries and the "tuyabasecircle" preference is true;
		// the preference defaults to false.
		final int npc = getList() != null ? getList().size() : 0;
		if (npc <= 0) {
			return;
		}

		SharedPreferences mSettings = LingLingApplication.instance()
				.getmSettings();
		final boolean b = mSettings.getBoolean("tuyabasecircle", false);
		if (!b) {
			return;
		}

		Paint p = new Paint();
		// Opaque yellow, then alpha lowered to 200 of 255 so the numbers behind stay visible.
		p.setColor(0xFFFFFF00);
		p.setAlpha(200);
		p.setStyle(Style.FILL);
		p.setStrokeWidth(2.0f);

		// Radius is a quarter column plus one pixel: 26 px for a 100 px column.
		ROfBaseCircle = width / 4 + 1;

		// Covers the data rows plus three extra rows, centred on each cell's upper quarter line
		// where the numbers are drawn.
		for (int i = 0; i < npc + 3; ++i) {
			float before_draw_cr_x = width / 2;
			float before_draw_cr_y = height / 4;

			// The x position adds getXOffset() to the column's unit index relative to x_s before
			// scaling by width.
			canvas.drawCircle(before_draw_cr_x + (getXOffset() + (x_1 - x_s)) * width,
					before_draw_cr_y + i * height, ROfBaseCircle, p);
			canvas.drawCircle(before_draw_cr_x + (getXOffset() + (x_2 - x_s)) * width,
					before_draw_cr_y + i * height, ROfBaseCircle, p);
			canvas.drawCircle(before_draw_cr_x + (getXOffset() + (x_3 - x_s)) * width,
					before_draw_cr_y + i * height, ROfBaseCircle, p);
			canvas.drawCircle(before_draw_cr_x + (getXOffset() + (x_4 - x_s)) * width,
					before_draw_cr_y + i * height, ROfBaseCircle, p);
			canvas.drawCircle(before_draw_cr_x + (getXOffset() + (x_5 - x_s)) * width,
					before_draw_cr_y + i * height, ROfBaseCircle, p);
			canvas.drawCircle(before_draw_cr_x + (getXOffset() + (x_6 - x_s)) * width,
					before_draw_cr_y + i * height, ROfBaseCircle, p);
			canvas.drawCircle(before_draw_cr_x + (getXOffset() + (x_7 - x_s)) * width,
					before_draw_cr_y + i * height, ROfBaseCircle, p);
		}
	}

	@Override
	public float getTotalFactorFromWidth() {
		// Reads the "show_serial" preference (default true) directly rather than SHOWSERIAL. With
		// x_start 0 it returns 8.5 units with serials or 7 units without.
		boolean showSerial = LingLingApplication.instance().getmSettings()
				.getBoolean("show_serial", true);
		if(showSerial){
			return x_end;
		}else{
			return x_end - x_s;
		}
	}
	
	@Override
	public float getHeihtFactorForLottery() {
		// Rows are 1.2 column widths tall.
		return 1.2f;
	}

    @Override
    protected void setWidthHeightOnSizeChanged(int w, int h) {
        // Uses the same divisor as setFactorFromWidth: w = 850 with serials and x_start 0 gives
        // width 100.
        if(SHOWSERIAL){
            width = w / x_end;
        }else{
            width = w / (x_end - x_s);
        }
    }

    @Override
    void drawDoubleLotteryList(Canvas canvas) {
        // The double modes draw exactly as the single ones.
        drawLotteryList(canvas);
    }

    @Override
    void drawDoubleNoSerialLotteryList(Canvas canvas) {
        drawLotteryListnoserial(canvas);
    }

}
