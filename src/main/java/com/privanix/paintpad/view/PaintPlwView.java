/*
 * Draws a lottery-draw history grid on a Canvas, one row per entry of getList(), with every column
 * boundary measured in units of the shared width field. setFactorFromWidth lays out boundaries x_1
 * to x_end after x_s and derives width and height from mViewWidth; setShowSingleMode then
 * recomputes width for one group of columns or for two groups side by side. Each of the four
 * list-drawing overrides paints striped row backgrounds, the outline and separators, calls
 * drawTheBaseCircle, and then writes each row's texts with a horizontal separator that turns bold
 * by a period rule keyed on getExt() and the lottery type. The two serial variants also label
 * three rows past the list with the next period numbers. getTotalFactorFromWidth reports the total
 * column units implied by the stored preferences.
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
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.database.LotteryNumbersConstants;

public class PaintPlwView extends PaintView {

	public PaintPlwView(Context context) {
		super(context);
	}

	@Override
	public void setFactorFromWidth(float factorFirst, float factorEnd) {
		x_1 = x_s + factorFirst;
		x_2 = x_1 + 1;
		x_3 = x_2 + 1;
		x_4 = x_3 + 1;
		x_5 = x_4 + 1;
		x_end = x_5 + factorEnd;
		// With the serial column shown, the whole span from 0 to x_end must fit the view; without
		// it, the first x_s units are dropped. For mViewWidth = 680 and the example above, width
		// is 680 / 6.8 = 100 with serial and 680 / 5.8 ≈ 117 without.
		if (SHOWSERIAL) {
			width = mViewWidth / (x_end);
		} else {
			width = mViewWidth / (x_end - x_s);
		}
		// Every row offset in the draw methods is a multiple of height, so rows are 0.8 of a
		// column unit tall (80 px when width is 100).
		height = width * 0.8f;
	}

	@Override
	public void setShowSingleMode(boolean mShowSingleMode) {
		this.mShowSingleMode = mShowSingleMode;
		// singleMode:
		if (mShowSingleMode) {
			if (SHOWSERIAL) {
				width = mViewWidth / (x_end);
			} else {
				width = mViewWidth / (x_end - x_s);
			}
		} else {// ext2Mode:
			// Two-group mode drops the tail column and fits a second copy of the x_s..x_5 span
			// after x_5. With x_s = 1 and x_5 = 5.8 the divisor is 10.6 with serial and 9.6
			// without.
			if (SHOWSERIAL) {
				width = mViewWidth / (x_5 + x_5 - x_s);
			} else {
				width = mViewWidth / (x_5 + x_5 - x_s - x_s);
			}
		}
		height = width * 0.8f;
	}

	@Override
	void drawLotteryList(Canvas canvas) {
		// A null or empty list draws nothing at all, not even the background stripes.
		if (getList() != null && getList().size() > 0) {
			Rect rect = new Rect();
			Paint paint = new Paint();
			SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
			// Stroke width in pixels for the bold period separators; every other separator uses 1.
			int lineheight = mSettings.getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
			paint.setStrokeWidth(1);
			int[] colors = { color_bg2,
					color_bg1,
			};
			int color;
			// Paints list.size() + 4 stripes so the three future rows and one more blank row get a
			// background. Row 0 gets color_bg2 and row 1 color_bg1, alternating; the non-normal
			// theme paints every stripe black.
			for (int i = 0; i < getList().size() + 4; i++) {
				if (normaltheme) {
					color = colors[i % 2];
				} else {
					color = 0xff000000;
				}
				paint.setColor(color);
				rect.set(0, (int) (height * i), getWidth(), (int) (height * i + height));
				canvas.drawRect(rect, paint);
			}
			//边框
			paint.setColor(color_outline);
			// The outline starts at x_start units rather than 0, and its right and bottom edges
			// use getWidth() - 1 and getListHeight().
			canvas.drawLine((x_start) * width, 0,getWidth() - 1, 0, paint);//横向最上
			canvas.drawLine(( x_start) * width, getListHeight(),getWidth() - 1,getListHeight(), paint);//横向最下
			canvas.drawLine((x_start) * width, 0, ( x_start) * width, getListHeight(), paint);//纵向最左边
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), paint);//纵向最右
	        canvas.drawLine((x_1)*width,0,(x_1)*width,getListHeight(),paint);//第一个分隔
	        canvas.drawLine((x_5)*width,0,(x_5)*width,getListHeight(),paint);//第5个分隔
			//中间分隔
			paint.setColor(color_splitline);
			// The inner column separators use the lighter split-line color, while x_1 and x_5
			// above keep the outline color to frame the digit block.
			canvas.drawLine((x_s)*width,0,(x_s)*width,getListHeight(),paint);
			canvas.drawLine((x_2)*width,0,(x_2)*width,getListHeight(),paint);
			canvas.drawLine((x_3)*width,0,(x_3)*width,getListHeight(),paint);
			canvas.drawLine((x_4)*width,0,(x_4)*width,getListHeight(),paint);
			// Called after the grid lines and before any text, so the yellow circles sit over the
			// stripes but under the digits.
			drawTheBaseCircle(canvas);
			Paint paint_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
			int color_serial = this.color_serial;
			paint_serial.setColor(color_serial);
			paint_serial.setStyle(Style.FILL);
			// Serial text is 0.27 of a column unit, smaller than the 0.36 of ext2 and 0.6 of the
			// digits.
			paint_serial.setTextSize(width * 0.9f * 0.3f);
			paint_serial.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm = paint_serial.getFontMetrics();
			// mx is half the serial column's width, so adding x_start * width centres text in it.
			// my puts the baseline so the glyph box is vertically centred: with ascent -30,
			// descent 8 and height 80, my = 40 - (-22 / 2) = 51.
			float mx = (width * (x_s - (x_start))) / 2;
			float my = height / 2 - (fm.ascent + fm.descent) / 2;
			int iii;
			if (normaltheme) {
				iii = color_numbers;
			} else {
				iii = 0xffffffff;
			}
			Paint paint_tugui_number = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_tugui_number.setColor(iii);
			paint_tugui_number.setStyle(Style.FILL);
			paint_tugui_number.setTextSize(width * 0.9f * 0.4f);
			paint_tugui_number.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_tugui_number = paint_tugui_number.getFontMetrics();
			// Half the x_s..x_1 column; added to x_s * width it gives the ext2 column centre.
			float mx_tugui_number = (width * (x_1 - (x_s))) / 2;
			float my_tugui_number = height / 2 - (fm_tugui_number.ascent +
			 fm_tugui_number.descent) / 2;
			Paint paint_main = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_main.setColor(iii);
			paint_main.setStyle(Style.FILL);
			paint_main.setTextSize(width * 0.6f);
			paint_main.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_main = paint_main.getFontMetrics();
			// Each digit column is exactly one unit wide, so half a unit is its centre offset.
			float mx_main = width / 2;
			float my_main = height / 2 - (fm_main.ascent + fm_main.descent) / 2;
			
			Paint paint_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_tail.setColor(iii);
			paint_tail.setStyle(Style.FILL);
			// The tail column's font and centre scale with its own width x_end - x_5; with
			// factorEnd = 1 they match the regular digit paint.
			paint_tail.setTextSize(width * (x_end - x_5) * 0.6f);
			paint_tail.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_tail = paint_tail.getFontMetrics();
			float mx_tail = width * (x_end - x_5) / 2;
			float my_tail = height / 2 - (fm_tail.ascent + fm_tail.descent) / 2;
			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers lotterynumbers = getList().get(i);
				// Without braces, each branch covers only its single drawText; the serial column
				// shows getExt() instead of getSerial() when generalserial is off.
				if(generalserial)//如果有启用期次的话,画期次
				canvas.drawText(lotterynumbers.getSerial(),
						mx + (x_start) * width,//mx是开头算起的中心位置
						height * i + my,
						paint_serial);
				else
					canvas.drawText(lotterynumbers.getExt(),
							mx + (x_start) * width,
							height * i + my,
							paint_serial);
				// Each row's text is placed at height * i plus the matching baseline offset, so
				// all columns of a row share one vertical centre.
				canvas.drawText(lotterynumbers.getExt2(),
						mx_tugui_number + x_s * width,//算出中心位置.
						height * i + my_tugui_number,
						paint_tugui_number);
				//这里画开奖号码
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(0)),
						mx_main + x_1 * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(1)),
						mx_main + x_2 * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(2)),
						mx_main + x_3 * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(3)),
						mx_main + x_4 * width,
						height * i + my_main,
						paint_main);
				// Element 4 goes into the tail column with the tail paint; elements 0 to 3 use the
				// one-unit digit columns.
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(4)),
						mx_tail + x_5 * width,
						height * i + my_tail,
						paint_tail);
				// 按期号每4期加粗一条分隔线
				if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
						&& Integer.valueOf(lotterynumbers.getExt()) % 4 == 0)
						|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
						&& Integer.valueOf(lotterynumbers.getExt()) % 4 == 1)) {
					// Bold separator rule: for LotteryType_qxc when getExt() % 4 == 0, for
					// LotteryType_plw when getExt() % 4 == 1. For plw, ext "13" gives 13 % 4 = 1,
					// so a bold line of lineheight px is drawn under that row. Integer.valueOf
					// throws NumberFormatException if getExt() is not numeric.
					paint.setColor(getResources().getColor(R.color.tugui_slit_red));
					paint.setStrokeWidth(lineheight);
				} else {
					paint.setColor(getResources().getColor(R.color.tugui_slit_gray));
					paint.setStrokeWidth(1);
				}
				// The line lies on the bottom edge of row i, so the last iteration draws the line
				// under the final list row.
				canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), paint);
			}

			//画第一个未开奖期次.
			//要先获取list中的最后一个数，+1生成一个期次
			int nextserial = Integer.valueOf(generalserial ? getList().get(getList().size() - 1).getSerial()
					: getList().get(getList().size() - 1).getExt()) + 1;
			// nextserial is the last entry's serial (or ext when generalserial is off) plus one;
			// last value "15" labels rows size, size + 1 and size + 2 with 16, 17 and 18.
			canvas.drawText(String.valueOf(nextserial),
					mx + (x_start) * width,
					getList().size() * height + my,
					paint_serial);

			// Always taken from getExt(), even when the serial column shows getSerial(), so the
			// bold rule keeps following the same field as the loop. Last ext 12 gives lastexpect
			// 13, and for plw 13 % 4 == 1 makes the line under the first future row bold.
			int lastexpect = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;
			if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
					&& (lastexpect) % 4 == 0)
					|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
					&& ((lastexpect) % 4 == 1))) {
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(lineheight);
			} else {
				paint.setColor(color_splitline);
				paint.setStrokeWidth(1);
			}
			// Bottom edge of the first future row (row index size).
			canvas.drawLine(0, height * (getList().size() + 1),
					getWidth(), 
					height * (getList().size() + 1),
					paint);

			// Second future row, separated below by the rule applied to lastexpect + 1.
			canvas.drawText(String.valueOf(nextserial+1),
					mx + (x_start) * width,
					(getList().size() + 1) * height + my,
					paint_serial);
			if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
					&& (lastexpect+1) % 4 == 0)
					|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
					&& ((lastexpect+1) % 4 == 1))) {
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(lineheight);
			} else {
				paint.setColor(color_splitline);
				paint.setStrokeWidth(1);
			}
			canvas.drawLine(0, height * (getList().size() + 2),
					getWidth(), 
					height * (getList().size() + 2),
					paint);
			// The third future row gets a label but no separator beneath it.
			canvas.drawText(String.valueOf(nextserial+2),
					mx + (x_start) * width,
					(getList().size() + 2) * height + my,
					paint_serial);
		}
	}

	@Override
	void drawLotteryListnoserial(Canvas canvas){
		if (getList() != null && getList().size() > 0) {
			Rect rect = new Rect();
			Paint paint = new Paint();
			SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
			int lineheight = mSettings.getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
			paint.setStrokeWidth(1);
			int[] colors = { color_bg2,
					color_bg1,
			};
			int color;
			for (int i = 0; i < getList().size() + 4; i++) {
				if (normaltheme) {
					color = colors[i % 2];
				} else {
					color = 0xff000000;
				}
				paint.setColor(color);
				rect.set(0, (int) (height * i), getWidth(), (int) (height * i + height));
				canvas.drawRect(rect, paint);
			}
			//边框
			paint.setColor(color_outline);
			canvas.drawLine((x_start) * width, 0,getWidth() - 1, 0, paint);//横向最上
			canvas.drawLine(( x_start) * width, getListHeight(),getWidth() - 1,getListHeight(), paint);//横向最下
			canvas.drawLine((x_start) * width, 0, ( x_start) * width, getListHeight(), paint);//纵向最左边
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), paint);//纵向最右
			// The frame lines of the digit block sit at x_1 - x_s and x_5 - x_s units, the
			// boundaries after the serial columns are removed.
			canvas.drawLine(((x_1-x_s)) * width, 0, ((x_1-x_s)) * width, getListHeight(), paint);
			canvas.drawLine(((x_5-x_s)) * width, 0, ((x_5-x_s)) * width, getListHeight(), paint);
			//中间分隔
			paint.setColor(color_splitline);
			canvas.drawLine(((x_2-x_s)) * width, 0, ((x_2-x_s)) * width, getListHeight(), paint);
			canvas.drawLine(((x_3-x_s)) * width, 0, ((x_3-x_s)) * width, getListHeight(), paint);
			canvas.drawLine(((x_4-x_s)) * width, 0, ((x_4-x_s)) * width, getListHeight(), paint);
			drawTheBaseCircle(canvas);
			int iii;
			if (normaltheme) {
				iii = color_numbers;
			} else {
				iii = 0xffffffff;
			}
			Paint paint_tugui_number = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_tugui_number.setColor(iii);
			paint_tugui_number.setStyle(Style.FILL);
			paint_tugui_number.setTextSize(width * 0.9f * 0.4f);
			paint_tugui_number.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_tugui_number = paint_tugui_number.getFontMetrics();
			// Here mx centres text in the ext2 column, which now starts at the left of the layout;
			// it is x_s..x_1 wide, so its centre is (x_1 - x_s) / 2 units.
			float mx = (width * (x_1 - (x_s))) / 2;
			float my = height / 2 - (fm_tugui_number.ascent +
					fm_tugui_number.descent) / 2;
			Paint paint_main = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_main.setColor(iii);
			paint_main.setStyle(Style.FILL);
			paint_main.setTextSize(width * 0.6f);
			paint_main.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_main = paint_main.getFontMetrics();
			float mx_main = width / 2;
			float my_main = height / 2 - (fm_main.ascent + fm_main.descent) / 2;

			Paint paint_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_tail.setColor(iii);
			paint_tail.setStyle(Style.FILL);
			paint_tail.setTextSize(width * (x_end - x_5) * 0.6f);
			paint_tail.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_tail = paint_tail.getFontMetrics();
			float mx_tail = width * (x_end - x_5) / 2;
			float my_tail = height / 2 - (fm_tail.ascent + fm_tail.descent) / 2;

			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers lotterynumbers = getList().get(i);
				// ext2 is drawn with the tugui paint and its own baseline offset, in the column
				// the serial text occupies in drawLotteryList.
				canvas.drawText(String.valueOf(lotterynumbers.getExt2()),
						mx + x_start * width,
						height * i + my,
						paint_tugui_number);
				//画开奖号码，mx_main+x是算出来的中心
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(0)),
						mx_main + (x_1-x_s + x_start) * width,//因为摸去了第一个数，所以开奖号从x_1-x_s开始，
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(1)),
						mx_main + (x_2-x_s + x_start) * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(2)),
						mx_main + (x_3-x_s + x_start) * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(3)),
						mx_main + (x_4-x_s + x_start) * width,
						height * i + my_main,
						paint_main);
				// The tail value still uses the x_end - x_5 wide column, shifted by x_s like the
				// others.
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(4)),
						mx_tail + (x_5-x_s + x_start) * width,
						height * i + my_tail,
						paint_tail);

				// 按期号每4期加粗一条分隔线
				if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
						&& Integer.valueOf(lotterynumbers.getExt()) % 4 == 0)
						|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
						&& Integer.valueOf(lotterynumbers.getExt()) % 4 == 1)) {
					// Same qxc/plw period rule as in drawLotteryList.
					paint.setColor(getResources().getColor(R.color.tugui_slit_red));
					paint.setStrokeWidth(lineheight);
				} else {
					paint.setColor(getResources().getColor(R.color.tugui_slit_gray));
					paint.setStrokeWidth(1);
				}
				canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), paint);
			}

			if(generalserial)
				getList().get(getList().size() - 1).getSerial();
			else
				getList().get(getList().size() - 1).getExt();

			// The next ext value decides the separators under the two future rows; no period
			// labels are drawn in this variant.
			int lastexpect = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;
			if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
					&& (lastexpect) % 4 == 0)
					|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
					&& ((lastexpect) % 4 == 1))) {
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(lineheight);
			} else {
				paint.setColor(color_splitline);
				paint.setStrokeWidth(1);
			}
			canvas.drawLine(0, height * (getList().size() + 1),
					getWidth(),
					height * (getList().size() + 1),
					paint);

			if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
					&& (lastexpect+1) % 4 == 0)
					|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
					&& ((lastexpect+1) % 4 == 1))) {
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(lineheight);
			} else {
				paint.setColor(color_splitline);
				paint.setStrokeWidth(1);
			}
			// Bottom of the second future row; as in the serial variant, nothing is drawn under
			// the third.
			canvas.drawLine(0, height * (getList().size() + 2),
					getWidth(),
					height * (getList().size() + 2),
					paint);
		}
	}

	@Override
	void drawDoubleLotteryList(Canvas canvas){
		if (getList() != null && getList().size() > 0) {
			Rect rect = new Rect();
			Paint paint = new Paint();
			SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
			int lineheight = mSettings.getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
			paint.setStrokeWidth(1);
			int[] colors = { color_bg2,
					color_bg1,
			};
			int color;
			for (int i = 0; i < getList().size() + 4; i++) {
				if (normaltheme) {
					color = colors[i % 2];
				} else {
					color = 0xff000000;
				}
				paint.setColor(color);
				rect.set(0, (int) (height * i), getWidth(), (int) (height * i + height));
				canvas.drawRect(rect, paint);
			}
			//边框
			paint.setColor(color_outline);
			// The first group's outline stops at x_5 because no tail column is drawn in this mode.
			canvas.drawLine( x_start * width, 0,x_5 * width, 0, paint);//横向最上
			canvas.drawLine( x_start* width, getListHeight(),x_5 * width,getListHeight(), paint);//横向最下
			canvas.drawLine((x_start) * width, 0, ( x_start) * width, getListHeight(), paint);//纵向第一根线，从第一根线画
			//第二组的球边框
            paint.setColor(color_splitline4);//改用其它的颜色.
			// The second group starts at x_5 + (x_1 - x_s), leaving a gap as wide as the ext2
			// column. With x_s = 1, x_1 = 1.8 and x_5 = 5.8 it begins at 6.6 units.
			canvas.drawLine((x_5  + (x_1-x_s))* width, 0, getWidth()-1, 0, paint);//第二组球的横向最上
			canvas.drawLine((x_5  + (x_1-x_s)) * width, getListHeight(), getWidth()-1, getListHeight(), paint);//第二组球的横向最下
			//第一组球
			canvas.drawLine((x_1)*width,0,(x_1)*width,getListHeight(),paint);//第一个分隔
			canvas.drawLine((x_5)*width,0,(x_5)*width,getListHeight(),paint);//第5个分隔.
            //第二组球的边框
			canvas.drawLine((x_5  + (x_1-x_s)) * width,0, (x_5  + (x_1-x_s)) * width,getListHeight(), paint);//第2组第一个分隔
			// x_5 + (x_5 - x_s) is the divisor setShowSingleMode uses for two groups with serial
			// (10.6 in the example), i.e. the view's right edge, so one pixel is subtracted to
			// keep the line on screen.
			canvas.drawLine((x_5  + (x_5-x_s)) * width-1,0, (x_5  + (x_5-x_s)) * width-1,getListHeight(), paint);//第2组第5个分隔
			//中间分隔
			paint.setColor(color_splitline);
			canvas.drawLine((x_s)*width,0,(x_s)*width,getListHeight(),paint);
			canvas.drawLine((x_2)*width,0,(x_2)*width,getListHeight(),paint);
			canvas.drawLine((x_3)*width,0,(x_3)*width,getListHeight(),paint);
			canvas.drawLine((x_4)*width,0,(x_4)*width,getListHeight(),paint);
			//中间分隔
			canvas.drawLine((x_5 + (x_2-x_s))*width,0,(x_5 + (x_2-x_s))*width,getListHeight(),paint);//第2组的第2个分隔
			canvas.drawLine((x_5 + (x_3-x_s))*width,0,(x_5 + (x_3-x_s))*width,getListHeight(),paint);//第2组的第3个分隔
			canvas.drawLine((x_5 + (x_4-x_s))*width,0,(x_5 + (x_4-x_s))*width,getListHeight(),paint);//第2组的第4个分隔
			drawTheBaseCircle(canvas);
			Paint paint_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_serial.setColor(color_serial);
			paint_serial.setStyle(Style.FILL);
			paint_serial.setTextSize(width * 0.9f * 0.3f);
			paint_serial.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm = paint_serial.getFontMetrics();
			float mx = (width * (x_s - (x_start))) / 2;
			float my = height / 2 - (fm.ascent + fm.descent) / 2;
			int iii;
			if (normaltheme) {
				iii = color_numbers;
			} else {
				iii = 0xffffffff;
			}
			Paint paint_tugui_number = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_tugui_number.setColor(iii);
			paint_tugui_number.setStyle(Style.FILL);
			paint_tugui_number.setTextSize(width * 0.9f * 0.4f);
			paint_tugui_number.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_tugui_number = paint_tugui_number.getFontMetrics();
			float mx_tugui_number = (width * (x_1 - (x_s))) / 2;
		    float my_tugui_number = height / 2 - (fm_tugui_number.ascent +
							fm_tugui_number.descent) / 2;
			Paint paint_main = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_main.setColor(iii);
			paint_main.setStyle(Style.FILL);
			paint_main.setTextSize(width * 0.6f);
			paint_main.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_main = paint_main.getFontMetrics();
			float mx_main = width / 2;
			float my_main = height / 2 - (fm_main.ascent + fm_main.descent) / 2;

			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers lotterynumbers = getList().get(i);
				if(generalserial)//如果有启用期次的话,画期次
				canvas.drawText(lotterynumbers.getSerial(),
						mx + (x_start) * width,
						height * i + my,
						paint_serial);
				else
					canvas.drawText(lotterynumbers.getExt(),
							mx + (x_start) * width,
							height * i + my,
							paint_serial);
				canvas.drawText(String.valueOf(lotterynumbers.getExt2()),
						 mx_tugui_number + x_s * width,
						height * i + my_tugui_number,
						paint_tugui_number);
				//这里画开奖号码
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(0)),
						mx_main + x_1 * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(1)),
						mx_main + x_2 * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(2)),
						mx_main + x_3 * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(3)),
						mx_main + x_4 * width,
						height * i + my_main,
						paint_main);
				//第2组开奖号码
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(0)),
						mx_main + (x_5  + (x_1-x_s))* width,
						height * i + my_main,
						paint_main);
				// The second group repeats elements 0 to 3 in its own columns; element 4 is not
				// drawn in two-group mode.
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(1)),
						mx_main + (x_5  + (x_2-x_s)) * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(2)),
						mx_main + (x_5  + (x_3-x_s)) * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(3)),
						mx_main + (x_5  + (x_4-x_s)) * width,
						height * i + my_main,
						paint_main);

				// 按期号每4期加粗一条分隔线
				if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
						&& Integer.valueOf(lotterynumbers.getExt()) % 4 == 0)
						|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
						&& Integer.valueOf(lotterynumbers.getExt()) % 4 == 1)) {
					paint.setColor(color_splitline4);//改用其它的颜色.
					paint.setStrokeWidth(lineheight);
				} else {
					paint.setColor(color_splitline);
					paint.setStrokeWidth(1);
				}
				// The separator is split into two segments so the gap between x_5 and the second
				// group stays unlined.
				canvas.drawLine(0, height * (i + 1), x_5 * width, height * (i + 1), paint);//第一组球的边框
				canvas.drawLine((x_5  + (x_1-x_s)) * width, height * (i + 1), getWidth(), height * (i + 1), paint);//第二组球的边框

			}

			//获取最新的期次,画第一个未开奖期次.在开奖下画一条横线。
			int nextserial = Integer.valueOf(generalserial ? getList().get(getList().size() - 1).getSerial()
					: getList().get(getList().size() - 1).getExt()) + 1;
			// As in drawLotteryList, labels come from serial or ext while the bold rule uses ext
			// plus one.
			int lastexpect = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;
			canvas.drawText(String.valueOf(nextserial),
					mx + (x_start) * width,
					getList().size() * height + my,
					paint_serial);

			//未开奖号码，横向线
			if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
					&& (lastexpect) % 4 == 0)
					|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
					&& ((lastexpect) % 4 == 1))) {
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(lineheight);
			} else {
				paint.setColor(color_splitline);
				paint.setStrokeWidth(1);
			}
			canvas.drawLine(0, height * (getList().size() + 1),
					x_5 * width,
					height * (getList().size() + 1),
					paint);

			// Second-group segment of the separator under the first future row, matching the split
			// used inside the loop.
			canvas.drawLine((x_5 + (x_1-x_s)) * width, height * (getList().size() + 1), getWidth(), height * (getList().size() + 1), paint);//第二组球的未开奖边框

			canvas.drawText(String.valueOf(nextserial+1),
					mx + (x_start) * width,
					(getList().size() + 1) * height + my,
					paint_serial);
			if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
					&& (lastexpect+1) % 4 == 0)
					|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
					&& ((lastexpect+1) % 4 == 1))) {
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(lineheight);
			} else {
				paint.setColor(color_splitline);
				paint.setStrokeWidth(1);
			}
			canvas.drawLine(0, height * (getList().size() + 2),
					x_5 * width,
					height * (getList().size() + 2),
					paint);
			canvas.drawLine((x_5 + (x_1-x_s)) * width, height * (getList().size() + 2), getWidth(), height * (getList().size() + 2), paint);//第二组球的未开奖边框

			// Third future row label; no separator is drawn under it.
			canvas.drawText(String.valueOf(nextserial+2),
					mx + (x_start) * width,
					(getList().size() + 2) * height + my,
					paint_serial);
		}
	}

	@Override
	void drawDoubleNoSerialLotteryList(Canvas canvas){
		if (getList() != null && getList().size() > 0) {
			Rect rect = new Rect();
			Paint paint = new Paint();
			SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
			int lineheight = mSettings.getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
			paint.setStrokeWidth(1);
			int[] colors = { color_bg2,
					color_bg1,
			};
			int color;
			for (int i = 0; i < getList().size() + 4; i++) {
				if (normaltheme) {
					color = colors[i % 2];
				} else {
					color = 0xff000000;
				}
				paint.setColor(color);
				rect.set(0, (int) (height * i), getWidth(), (int) (height * i + height));
				canvas.drawRect(rect, paint);
			}
			//边框
			paint.setColor(color_outline);
			// The first group's frame ends at x_5 - x_s, the last digit boundary after the shift.
			canvas.drawLine( x_start * width, 0,(x_5-x_s) * width, 0, paint);//横向最上
			canvas.drawLine( x_start* width, getListHeight(),(x_5-x_s) * width,getListHeight(), paint);//横向最下
			canvas.drawLine((x_start) * width, 0, ( x_start) * width, getListHeight(), paint);//纵向第一根线，从第一根线画
			//第二组的球边框
			paint.setColor(color_splitline4);//改用其它的颜色.
			// Second group starts at x_5 + (x_1 - x_s) - x_s; with x_s = 1, x_1 = 1.8 and x_5 =
			// 5.8 that is 5.6 units, and its right edge x_5 + x_5 - 2 * x_s = 9.6 equals the
			// no-serial two-group divisor.
			canvas.drawLine((x_5 + (x_1-x_s) -(x_s))* width, 0, getWidth()-1, 0, paint);//第二组球的横向最上
			canvas.drawLine((x_5 + (x_1-x_s) -(x_s)) * width, getListHeight(), getWidth()-1, getListHeight(), paint);//第二组球的横向最下
			//第一组球
			canvas.drawLine((x_1-x_s)*width,0,(x_1-x_s)*width,getListHeight(),paint);//第一个分隔
			canvas.drawLine((x_5-x_s)*width,0,(x_5-x_s)*width,getListHeight(),paint);//第5个分隔.
			//第二组球的边框
			canvas.drawLine((x_5 + (x_1-x_s)-(x_s)) * width,0, (x_5 + (x_1-x_s)-(x_s)) * width,getListHeight(), paint);//第2组第一个分隔
			canvas.drawLine((x_5 + (x_5-x_s)-(x_s)) * width-1,0, (x_5  + (x_5-x_s)-(x_s)) * width-1,getListHeight(), paint);//第2组第5个分隔
			//中间分隔
			paint.setColor(color_splitline);
			canvas.drawLine((x_2-x_s)*width,0,(x_2-x_s)*width,getListHeight(),paint);
			canvas.drawLine((x_3-x_s)*width,0,(x_3-x_s)*width,getListHeight(),paint);
			canvas.drawLine((x_4-x_s)*width,0,(x_4-x_s)*width,getListHeight(),paint);
			//中间分隔
			canvas.drawLine((x_5 + (x_2-x_s)-(x_s))*width,0,(x_5 + (x_2-x_s)-(x_s))*width,getListHeight(),paint);//第2组的第2个分隔
			canvas.drawLine((x_5 + (x_3-x_s)-(x_s))*width,0,(x_5 + (x_3-x_s)-(x_s))*width,getListHeight(),paint);//第2组的第3个分隔
			canvas.drawLine((x_5 + (x_4-x_s)-(x_s))*width,0,(x_5 + (x_4-x_s)-(x_s))*width,getListHeight(),paint);//第2组的第4个分隔
			drawTheBaseCircle(canvas);
			int iii;
			if (normaltheme) {
				iii = color_numbers;
			} else {
				iii = 0xffffffff;
			}
			Paint paint_tugui_number = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_tugui_number.setColor(iii);
			paint_tugui_number.setStyle(Style.FILL);
			paint_tugui_number.setTextSize(width * 0.9f * 0.4f);
			paint_tugui_number.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_tugui_number = paint_tugui_number.getFontMetrics();
			float mx = (width * (x_1 - (x_s))) / 2;
			float my = height / 2 - (fm_tugui_number.ascent +
					fm_tugui_number.descent) / 2;
			Paint paint_main = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_main.setColor(iii);
			paint_main.setStyle(Style.FILL);
			paint_main.setTextSize(width * 0.6f);
			paint_main.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_main = paint_main.getFontMetrics();
			float mx_main = width / 2;
			float my_main = height / 2 - (fm_main.ascent + fm_main.descent) / 2;

			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers lotterynumbers = getList().get(i);
				// mx is half the ext2 column width, which now starts at 0, so no further offset is
				// added.
				canvas.drawText(String.valueOf(lotterynumbers.getExt2()),
						 mx,
						height * i + my,
						paint_tugui_number);

				//画开奖号码，mx_main+x是算出来的中心
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(0)),
						mx_main + (x_1-x_s) * width,//因为摸去了第一个数，所以开奖号从x_1-x_s开始，
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(1)),
						mx_main + (x_2-x_s) * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(2)),
						mx_main + (x_3-x_s) * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(3)),
						mx_main + (x_4-x_s) * width,
						height * i + my_main,
						paint_main);
            //画第二组球
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(0)),
						mx_main + (x_5  + (x_1-x_s) -(x_s))* width,
						height * i + my_main,
						paint_main);
				// Second-group digits sit one unit apart starting at x_5 + (x_1 - x_s) - x_s,
				// mirroring the grid lines drawn above.
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(1)),
						mx_main + (x_5  + (x_2-x_s) -(x_s)) * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(2)),
						mx_main + (x_5  + (x_3-x_s) -(x_s)) * width,
						height * i + my_main,
						paint_main);
				canvas.drawText(String.valueOf(lotterynumbers.getElemetFromNumbers(3)),
						mx_main + (x_5  + (x_4-x_s) -(x_s)) * width,
						height * i + my_main,
						paint_main);
				// 按期号每4期加粗一条分隔线
				if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
						&& Integer.valueOf(lotterynumbers.getExt()) % 4 == 0)
						|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
						&& Integer.valueOf(lotterynumbers.getExt()) % 4 == 1)) {
					paint.setColor(color_splitline4);//改用其它的颜色.
					paint.setStrokeWidth(lineheight);
				} else {
					paint.setColor(color_splitline);
					paint.setStrokeWidth(1);
				}
				// Split separator: first segment spans 0 to x_5 - x_s, second runs from the second
				// group's start to the view edge.
				canvas.drawLine(0, height * (i + 1), (x_5-x_s) * width, height * (i + 1), paint);//第一组球的边框
				canvas.drawLine((x_5  + (x_1-x_s)-(x_s)) * width, height * (i + 1), getWidth(), height * (i + 1), paint);//第二组球的边框
			}

			if(generalserial)
				getList().get(getList().size() - 1).getSerial();
			else
				getList().get(getList().size() - 1).getExt();

			// Only the bold rule for the two future-row separators needs the next ext value here.
			int lastexpect = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;
			//未开奖横向线
			if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
					&& (lastexpect) % 4 == 0)
					|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
					&& ((lastexpect) % 4 == 1))) {
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(lineheight);
			} else {
				paint.setColor(color_splitline);
				paint.setStrokeWidth(1);
			}
			canvas.drawLine(0, height * (getList().size() + 1),
					(x_5-x_s) * width,
					height * (getList().size() + 1),
					paint);
			canvas.drawLine((x_5  + (x_1-x_s)-(x_s)) * width, height * (getList().size() + 1), getWidth(), height * (getList().size() + 1), paint);//第二组球的未开奖边框

			if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc
					&& (lastexpect+1) % 4 == 0)
					|| (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw
					&& ((lastexpect+1) % 4 == 1))) {
					paint.setColor(color_splitline4);
					paint.setStrokeWidth(lineheight);
			} else {
					paint.setColor(color_splitline);
					paint.setStrokeWidth(1);
			}
			canvas.drawLine(0, height * (getList().size() + 2),
					(x_5-x_s) * width,
					height * (getList().size() + 2),
					paint);
			// Bottom of the second future row, split like the others.
			canvas.drawLine((x_5 + (x_1-x_s)-(x_s)) * width, height * (getList().size() + 2), getWidth(), height * (getList().size() + 2), paint);//第二组球的未开奖边框
		}
	}

	@Override
	protected void drawTheBaseCircle(Canvas canvas) {
		if (getList() != null && getList().size() > 0) {
			SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
			// The preference is off by default, so nothing is drawn unless it has been set to
			// true.
			if (!mSettings.getBoolean("tuyabasecircle", false)) {
				return;
			}
			Paint p = new Paint();
			p.setColor(Color.YELLOW);
			p.setAlpha(200);
			p.setStyle(Style.FILL);
			// The radius is stored in ROfBaseCircle as width / 4 + 1; width 100 gives 26 px, a 52
			// px circle inside an 80 px row.
			p.setStrokeWidth(2);
			// 默认的底球的大小
			ROfBaseCircle = (width / 4) + 1;
			// 双组显示时第二组的底球
			if (!mShowSingleMode) {
				// In two-group mode, four circles per row are centred in the second group's
				// columns, starting at the offset getSecondXoffsetFordouble() returns and stepping
				// by x_k - x_1 units.
				for (int i = 0; i < getList().size() + 3; i++) {
					// 第一位
					canvas.drawCircle(width / 2 + (this.getSecondXoffsetFordouble()) * width, height / 2 + i * height, ROfBaseCircle, p);
					// 第二位
					canvas.drawCircle(width / 2 + (this.getSecondXoffsetFordouble() + (x_2 - x_1)) * width, height / 2 + i * height, ROfBaseCircle, p);
					// 第三位
					canvas.drawCircle(width / 2 + (this.getSecondXoffsetFordouble() + (x_3 - x_1)) * width, height / 2 + i * height, ROfBaseCircle, p);
					// 第四位
					canvas.drawCircle(width / 2 + (this.getSecondXoffsetFordouble() + (x_4 - x_1)) * width, height / 2 + i * height, ROfBaseCircle, p);
				}
			}
			// Magic mode suppresses the fifth-column circle in single mode.
			boolean magicmode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode",false);
			// First-group circles are centred half a unit into each digit column after the offset
			// getXOffset() returns; size + 3 rows cover the list and the three future rows.
			for (int i = 0; i < getList().size() + 3; i++) {
				// 第一位
				canvas.drawCircle(width / 2 + (this.getXOffset() + (x_1 - x_s)) * width, height / 2 + i * height, ROfBaseCircle, p);
				// 第二位
				canvas.drawCircle(width / 2 + (this.getXOffset() + (x_2 - x_s)) * width, height / 2 + i * height, ROfBaseCircle, p);
				// 第三位
				canvas.drawCircle(width / 2 + (this.getXOffset() + (x_3 - x_s)) * width, height / 2 + i * height, ROfBaseCircle, p);
				// 第四位
				canvas.drawCircle(width / 2 + (this.getXOffset() + (x_4 - x_s)) * width, height / 2 + i * height, ROfBaseCircle, p);
				// The tail column gets a circle only in single mode with magic mode off, since
				// two-group layouts have no tail column.
				if(mShowSingleMode&&!magicmode)
					// 第五位
					canvas.drawCircle(width / 2 + (this.getXOffset() + (x_5 - x_s)) * width, height / 2 + i * height, ROfBaseCircle, p);
			}
		}
	}

	@Override
	public float getTotalFactorFromWidth() {
		SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
		boolean shows = mSettings.getBoolean("show_serial", true); //期次
		boolean tuya_magicmode = mSettings.getBoolean("tuya_magicmode", false);
		if (!tuya_magicmode) {
			// Non-magic mode uses one-unit-wide tail column totals: 6.8 with serial, 5.8 without.
			return shows ? 6.8f : 5.8f;
		} else {
			if (mSettings.getBoolean("tuya_singleshowmode", true)) {
				float f = mSettings.getFloat("tailnumber_size_factor", 0.8f);
				// Magic single mode sizes the tail column by tailnumber_size_factor; the default
				// 0.8 gives 6.6 with serial and 5.6 without.
				return shows ? 5.8f + 1.0f * f : 4.8f + 1.0f * f;
			} else {
				// Magic two-group mode: 10.6 and 9.6 match the double-mode divisors x_5 + x_5 -
				// x_s and x_5 + x_5 - 2 * x_s for x_s = 1 and x_5 = 5.8.
				return shows ? 10.6f : 9.6f;
			}
		}
	}

}
