/*
 * Draws a table of lottery numbers on a Canvas. Each row shows an optional serial, the entry's
 * ext2 value and three digits from a Lotterynumbers entry. Vertical lines divide the columns, and
 * a horizontal line under each row is heavy or light depending on the row's ext value modulo 4.
 * setFactorFromWidth and setShowSingleMode turn column positions, counted in cell units, into a
 * pixel cell width and height stored in shared superclass fields. The four draw methods and
 * drawTheBaseCircle read those fields, so drawing uses whatever the last of these setters
 * computed. Each draw method paints stripes, then lines, then optional yellow circles, then text,
 * and extends the grid past the list by extra rows.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotterySettingConstant;

/**
 * Works only through superclass state: the column positions x_s, x_1 to x_5, x_end and x_start,
 * the cell size width and height, the colours and the theme flags. The methods here fill in those
 * fields or read them.
 */
public class Paint3DView extends PaintView {


	/**
	 * No layout values are set here; the cell size comes from setFactorFromWidth or
	 * setShowSingleMode.
	 */
	public Paint3DView(Context context) {
		super(context);
	}

	
	
	/**
	 * 
	 * @param x_before_1 之前的模块个数
	 * @param x_after_1  之后的模块个数
	 */
	@Override
	public void setFactorFromWidth(float x_before_1, float x_after_1){
		// Column boundaries are in units of one cell width. x_1 is the left edge of the first
		// digit cell and each later boundary is one unit further on, so the digits fill x_1..x_4.
		// Example: with x_s 1 and x_before_1 1, x_1=2, x_2=3, x_3=4, x_4=5, x_5=6.
		x_1 = x_s + x_before_1;
		x_2 = x_1 + 1;
		x_3 = x_2 + 1;
		x_4 = x_3 + 1;
		x_5 = x_4 + 1;

		// x_end closes the row x_after_1 units after x_5; with x_5 6 and x_after_1 0.8 it is 6.8.
		x_end = x_5 + x_after_1;		

		// With the serial shown, the whole span from 0 to x_end fills the view; without it the
		// first x_s units are dropped. Example: a 680 px view with x_end 6.8 gives width 100, and
		// hiding the serial with x_s 1 gives 680/5.8, about 117.2.
		if(SHOWSERIAL){
			width  = mViewWidth / x_end;
		}else{
			width  = mViewWidth / (x_end - x_s);
		}
		// Both setters keep the row height at 80% of the cell width, so rows scale with the view
		// width; width 100 gives rows 80 px tall.
		height = width * 0.8f;
	}
	
	/**
	 * 设置是否为单针显示模式
	 * @param showSingleMode
	 */
	@Override
	public void setShowSingleMode(boolean showSingleMode) {
		// drawTheBaseCircle later reads this flag to decide whether to draw circles for a second
		// digit block; the cell size is then recomputed for the chosen mode.
		this.mShowSingleMode = showSingleMode;
		if(this.mShowSingleMode){
			// Single mode uses the same divisors as setFactorFromWidth.
			if(SHOWSERIAL){
				width  = mViewWidth / x_end;
			}else{
				width  = mViewWidth / (x_end- x_s);
			}
		}else{
			// Double mode needs room for the second digit block that the double draw methods place
			// after x_5, so the divisor is x_5 + x_5 - x_s, with one more x_s removed when the
			// serial is hidden. Example: x_s 1 and x_5 6 give 11 units, or 10 without the serial;
			// a 660 px view then gets width 60 or 66.
			if(SHOWSERIAL){
				width  = mViewWidth / (x_5 + x_5 - x_s); 
			}else{
				width  = mViewWidth / (x_5 + x_5 - x_s - x_s); 
			}
		}
		height = width * 0.8f;
	}
	 
	
	/**
	 * 
	 * 单针 带序号的 显示
	 * 
	 * @param canvas
	 */
	@Override
	void drawLotteryList(Canvas canvas) {
		
		// A null or empty list draws nothing, not even the grid; the code after the loop also
		// needs at least one entry to read the last one.
		if(getList() == null || getList().size() <= 0)
			return;
		
		Rect bound = new Rect();
		Paint paint = new Paint();
		
		// Pixel thickness of the heavy row lines, read from the app settings on every draw; the
		// constant is used when the setting is unset.
		int splitlineheight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
		paint.setStrokeWidth(1f);
		
		// 1.绘制背景颜色
		int[] colors = {color_bg2,color_bg1};
		// Stripes cover the list plus four extra rows. Under the normal theme they alternate
		// between the two background colours by row index; otherwise every stripe is black. Each
		// stripe spans the full view width.
		for(int i=0;i< getList().size()+4;i++){
			int mcolor = Color.BLACK;
			if(normaltheme){
				mcolor = colors[(i % 2)];
			}
			paint.setColor(mcolor);
			// The stripe edges are cast to int, so with a fractional row height they can sit up to
			// a pixel away from the float row lines drawn later.
			bound.set(0, (int)(height * i), getWidth(), (int)(height * i + height));
			canvas.drawRect(bound, paint);
		}
		
	 
		// 2.重新绘制边框
		paint.setColor(color_outline);
		// The outline runs from x_start to the right edge, and its top and bottom lines sit at 0
		// and getListHeight().
		canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, paint);
		canvas.drawLine(width * x_start, getListHeight(), getWidth() - 1,  getListHeight(), paint);
		canvas.drawLine(width * x_start, 0, width * x_start,  getListHeight(), paint);
		// The right border sits at getWidth() - 1 so that the one-pixel line stays inside the
		// view.
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,  getListHeight(), paint);
		
	 

		// 4.绘制主号码区的边线
		canvas.drawLine(width * x_1, 0, width * x_1,  getListHeight(), paint);
		canvas.drawLine(width * x_4, 0, width * x_4,  getListHeight(), paint);

		// 5.绘制分割线
		paint.setColor(color_splitline);
		// Thin split lines at x_s (between serial and ext2) and at x_2 and x_3 (between the digit
		// cells); the outline colour above marks the digit block's edges at x_1 and x_4.
		canvas.drawLine(width * x_s, 0, width * x_s,  getListHeight(), paint);
		canvas.drawLine(width * x_2, 0, width * x_2,  getListHeight(), paint);
		canvas.drawLine(width * x_3, 0, width * x_3,  getListHeight(), paint);
		
		//绘制背影
		drawTheBaseCircle(canvas);
		

		// drawTheBaseCircle has already run at this point, after the grid lines and before any
		// text, so every label and digit paints on top of the circles.
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(color_serial);
		textPaint.setStyle(Paint.Style.FILL);
		// Text sizes scale with the cell width: serial 27%, ext2 36% and digits 60%. With width
		// 100 they are 27, 36 and 60 px.
		textPaint.setTextSize(width  * 0.9f * 0.3f);
		textPaint.setTextAlign(Align.CENTER);
		FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Horizontal centre of the serial column, measured from x_start; with x_start 0, x_s 1 and
		// width 100 it is 50.
		float baseline_0 = width * (x_s - x_start)/2;
		// Centres text vertically in a row. Because ascent is negative, subtracting the mean of
		// ascent and descent puts the baseline below mid-row. Example: height 80, ascent -30 and
		// descent 8 give 40 + 11 = 51.
		float baseline_1 = height / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
		
		// 设置 普通的颜色
		int color_number_here = normaltheme?color_numbers:Color.WHITE;
		// 制作对应的 画笔
		Paint baseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		baseLinePaint.setColor(color_number_here);
		baseLinePaint.setStyle(Paint.Style.FILL);
		baseLinePaint.setTextSize(width  * 0.9f * 0.4f);
		baseLinePaint.setTextAlign(Align.CENTER);
		FontMetrics fontMetricsBaseLine = baseLinePaint.getFontMetrics();
		// Centre of the ext2 column, half the x_1 - x_s span, measured from x_s.
		float baseline_2 = width * (x_1 - x_s)/2;
		float baseline_3 = height / 2 - (fontMetricsBaseLine.ascent + fontMetricsBaseLine.descent) / 2;
		
		
		// 6.绘制列表中主要数字
		Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor(color_number_here);
		numberPaint.setStyle(Paint.Style.FILL);
		numberPaint.setTextSize(width * 0.6f);
		numberPaint.setTextAlign(Align.CENTER);

		FontMetrics fontMetricsNumber = numberPaint.getFontMetrics();
		// Used as a horizontal offset that centres each digit half a cell to the right of its
		// boundary x_1, x_2 or x_3.
		float YBaseNumbers = width / 2;
		float YNumbers = height / 2 - (fontMetricsNumber.ascent + fontMetricsNumber.descent) / 2;

		
		Paint builtInNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		builtInNumberPaint.setColor(color_number_here);
		builtInNumberPaint.setStyle(Paint.Style.FILL);
		builtInNumberPaint.setTextSize(width * (x_end - x_5) * (0.6f));
		builtInNumberPaint.setTextAlign(Align.CENTER);
		FontMetrics fontMetricsBuiltInNumber = builtInNumberPaint.getFontMetrics();
		float YBuiltInNumbersBase = width;
		float YBuiltInNumbers = x_end - x_5 - (fontMetricsBuiltInNumber.ascent + fontMetricsBuiltInNumber.descent) / 2;
		float YBuiltInNumbersButtom = height;
		 
		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers num = getList().get(i);

			// generalserial chooses whether the first column shows the entry's serial or its ext
			// value.
			if (generalserial) {
				canvas.drawText(num.getSerial(), x_start * width + baseline_0, i * height + baseline_1, textPaint);
			}else{
				canvas.drawText(num.getExt(), x_start * width + baseline_0, i * height + baseline_1, textPaint);
			}

			canvas.drawText(num.getExt2(), x_s * width + baseline_2, i * height + baseline_3, baseLinePaint);
			
			// The three digits go in the cells starting at x_1, x_2 and x_3, read by index 0 to 2
			// from the entry.
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(0)), x_1 * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(1)), x_2 * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(2)), x_3 * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			
			// ext must parse as an int; otherwise Integer.valueOf throws NumberFormatException and
			// the rest of this draw is not done. When ext % 4 is 1, the line under the row uses
			// the red resource colour and the configured thickness; otherwise it is a 1 px gray
			// line. For example, ext 5, 9 and 13 get heavy lines.
			int currentSerial = Integer.valueOf(num.getExt()).intValue();
			if(currentSerial % 4 == 1){
				paint.setColor(getResources().getColor(R.color.tugui_slit_red));
				paint.setStrokeWidth(splitlineheight);
			}else{
			    paint.setColor(getResources().getColor(R.color.tugui_slit_gray));
			    paint.setStrokeWidth(1f);
			}
			// The line lies on the bottom edge of row i, at y = height * (i + 1).
			canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), paint);
		}
		
		
		// The three rows after the list continue the numbering: each label is the last entry's
		// serial (or its ext, when generalserial is off) plus one, two and three. Example: a last
		// value of 25 labels the extra rows 26, 27 and 28. That value must also parse as an int.
		int serialOfMail = 1 + Integer.valueOf(generalserial?getList().get(getList().size() - 1).getSerial():
			   getList().get(getList().size() - 1).getExt()).intValue();
		// 绘制另外的行。
		canvas.drawText(String.valueOf(serialOfMail), x_start * width + baseline_0, getList().size() * height + baseline_1, textPaint);

		// extOfMail is the ext the first extra row would have, so the lines under the extra rows
		// follow the same every-fourth rule. Example: a last ext of 12 gives 13, and since 13 % 4
		// is 1 the line under the first extra row is heavy and the next is thin. These lines use
		// color_splitline4 and color_splitline.
		int extOfMail  = 1 + Integer.valueOf(getList().get(getList().size() - 1).getExt()).intValue();
		//先绘制线条
		 
		if(extOfMail % 4 == 1){
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(splitlineheight);
		}else{
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1f);
		}
		// Bottom edge of the first extra row, the row at index size.
		canvas.drawLine(0, height * (getList().size()+1), getWidth(), height * (getList().size() + 1), paint);
		canvas.drawText(String.valueOf(serialOfMail + 1), x_start * width + baseline_0, (getList().size()+1)* height+ baseline_1, textPaint);


		//先绘制线条
		if((extOfMail+1) % 4 == 1){
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(splitlineheight);
		}else{
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1f);
		}
		// Bottom edge of the second extra row; the third extra row gets a label but no line below
		// it here.
		canvas.drawLine(0, height * (getList().size() + 2), getWidth(), height * (getList().size() + 2), paint);
		canvas.drawText(String.valueOf(serialOfMail + 2), x_start * width + baseline_0, (getList().size()+2)* height+ baseline_1, textPaint); 
		
	}
	
	

	/**
	 * 
	 * 不带序号的 单针 显示
	 * 
	 * @param canvas
	 */
	@Override
	void drawLotteryListnoserial(Canvas canvas) {
		
		// Same guard as the serial version. With no serial column, the x positions below are the
		// serial layout moved left by x_s.
		if(getList() == null || getList().size() <= 0)
			return;
		
		Rect bound = new Rect();
		Paint paint = new Paint();

		
		int splitlineheight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
		paint.setStrokeWidth(1f);
		
		// 1.绘制背景颜色
		int[] colors = {color_bg2,color_bg1};
		for(int i=0;i< getList().size()+4;i++){
			int mcolor = Color.BLACK;
			if(normaltheme){
				mcolor = colors[(i % 2)];
			}
			paint.setColor(mcolor);
			bound.set(0, (int)(height * i), getWidth(), (int)(height * i + height));
			canvas.drawRect(bound, paint);
		}
		
		
		// 2.重新绘制边框
		paint.setColor(color_outline);
		canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, paint);
		canvas.drawLine(width * x_start, getListHeight(), getWidth() - 1,  getListHeight(), paint);
		canvas.drawLine(width * x_start, 0, width * x_start,  getListHeight(), paint);
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,  getListHeight(), paint);
	 
		
		// 4.绘制主号码区的边线
		canvas.drawLine(width * (x_1 - x_s), 0, width * (x_1 - x_s) ,  getListHeight(), paint);
		// The digit block's edges sit at x_1 - x_s and x_4 - x_s; with x_s 1, x_1 2 and x_4 5 they
		// fall at cells 1 and 4.
		canvas.drawLine(width * (x_4 - x_s), 0, width * (x_4 - x_s),  getListHeight(), paint);
		
		// 5.绘制分割线
		paint.setColor(color_splitline);
		canvas.drawLine(width * (x_2 - x_s), 0, width * (x_2 - x_s),  getListHeight(), paint);
		canvas.drawLine(width * (x_3 - x_s), 0, width * (x_3 - x_s),  getListHeight(), paint);

		//绘制背影
		drawTheBaseCircle(canvas);

		// 设置 普通的颜色
		int color_number_here = normaltheme?color_numbers:Color.WHITE;
		// 制作对应的 画笔
		Paint baseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		baseLinePaint.setColor(color_number_here);
		baseLinePaint.setStyle(Paint.Style.FILL);
		baseLinePaint.setTextSize(width  * 0.9f * 0.4f);
		baseLinePaint.setTextAlign(Align.CENTER);
		FontMetrics fontMetricsBaseLine = baseLinePaint.getFontMetrics();
		// The ext2 column is centred within the first x_1 - x_s units, and x_start is added when
		// it is drawn.
		float baseline_2 = width * (x_1 - x_s)/2;
		float baseline_3 = height / 2 - (fontMetricsBaseLine.ascent + fontMetricsBaseLine.descent) / 2;
		
		
		// 6.绘制列表中主要数字
		Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor(color_number_here);
		numberPaint.setStyle(Paint.Style.FILL);
		numberPaint.setTextSize(width * 0.6f);
		numberPaint.setTextAlign(Align.CENTER);

		FontMetrics fontMetricsNumber = numberPaint.getFontMetrics();
		float YBaseNumbers = width / 2;
		float YNumbers = height / 2 - (fontMetricsNumber.ascent + fontMetricsNumber.descent) / 2;
		float YBuiltInNumbers = x_end - x_5 - (fontMetricsNumber.ascent + fontMetricsNumber.descent) / 2;
		
		 
		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers num = getList().get(i);
			canvas.drawText(String.valueOf(num.getExt2()), x_start * width + baseline_2, i * height + baseline_3, baseLinePaint);

			// Digit k sits at x_k - x_s + x_start cells plus half a cell; with x_s 1 and x_start 0
			// the digits land in cells 1, 2 and 3.
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(0)),  (x_1-x_s+x_start) * width + YBaseNumbers,  i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(1)),  (x_2-x_s+x_start) * width + YBaseNumbers,  i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(2)),  (x_3-x_s+x_start) * width + YBaseNumbers,  i * height + YNumbers, numberPaint);
			
			// The row line follows the same ext % 4 rule as drawLotteryList, with the same
			// resource colours.
			int currentSerial = Integer.valueOf(num.getExt()).intValue();
			if(currentSerial % 4 == 1){
				paint.setColor(getResources().getColor(R.color.tugui_slit_red));
				paint.setStrokeWidth(splitlineheight);
			}else{
			    paint.setColor(getResources().getColor(R.color.tugui_slit_gray));
			    paint.setStrokeWidth(1f);
			}
			canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), paint);
			
		}
		
		
		String serialOfMail = generalserial?getList().get(getList().size() - 1).getSerial():
			   getList().get(getList().size() - 1).getExt();

		// Only the lines under the first two extra rows are drawn, and there are no labels because
		// this layout has no serial column.
		int extOfMail  = 1 + Integer.valueOf(getList().get(getList().size() - 1).getExt()).intValue();
		//先绘制线条
		if(extOfMail % 4 == 1){
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(splitlineheight);
		}else{
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1f);
		}
		canvas.drawLine(0, height * (getList().size()+1), getWidth(), height * (getList().size() + 1), paint);
		
		//先绘制线条
		if((extOfMail+1) % 4 == 1){
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(splitlineheight);
		}else{
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1f);
		}
		canvas.drawLine(0, height * (getList().size() + 2), getWidth(), height * (getList().size() + 2), paint);
		
	}
	

	/**
	 * 
	 * 0.双针 带序号的 显示
	 * 
	 * @param canvas
	 */
	@Override
	void drawDoubleLotteryList(Canvas canvas) {
		
		// Guard as in the single layouts; the last entry is read after the loop.
		if(getList() == null || getList().size() <= 0)
			return;
		
		Rect bound = new Rect();
		Paint paint = new Paint();
		
		int splitlineheight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
		paint.setStrokeWidth(1f);
		
		// 1.绘制背景颜色
		int[] colors = {color_bg2,color_bg1};
		for(int i=0;i< getList().size()+4;i++){
			int mcolor = Color.BLACK;
			if(normaltheme){
				mcolor = colors[(i % 2)];
			}
			paint.setColor(mcolor);
			bound.set(0, (int)(height * i), getWidth(), (int)(height * i + height));
			canvas.drawRect(bound, paint);
		}
		
		// 2.重新绘制边框
		paint.setColor(color_outline);
		// The outline encloses only the first block, from x_start to x_4; the second block gets
		// its own edges in color_splitline4 below.
		canvas.drawLine(width * x_start, 0, width * x_4, 0, paint);
		canvas.drawLine(width * x_start, getListHeight(), width * x_4,  getListHeight(), paint);
		canvas.drawLine(width * x_start, 0, width * x_start,  getListHeight(), paint);

		// 3.绘制分割线
		paint.setColor(color_splitline4);
		// The second block repeats the digit cells at x_5 + (x_k - x_s). With x_s 1, x_1 2, x_4 5
		// and x_5 6 it spans cells 7 to 10, leaving cells 5 to 7 empty; these lines are its top
		// and bottom.
		canvas.drawLine(width * (x_5 + (x_1-x_s)), 0, width * (x_5 + (x_4-x_s)), 0, paint);
		canvas.drawLine(width * (x_5 + (x_1-x_s)), getListHeight(), width * (x_5 + (x_4-x_s)),  getListHeight(), paint);
		// Heavy-colour vertical edges for both blocks: x_1 and x_4 for the first, and the two
		// offset positions for the second.
		canvas.drawLine(width * x_1, 0, width * x_1,  getListHeight(), paint);
		canvas.drawLine(width * x_4, 0, width * x_4,  getListHeight(), paint);
		canvas.drawLine(width * (x_5 + (x_1-x_s)), 0, width * (x_5 + (x_1-x_s)),  getListHeight(), paint);
		canvas.drawLine(width * (x_5 + (x_4-x_s)), 0, width * (x_5 + (x_4-x_s)) - 1,  getListHeight(), paint);

		paint.setColor(color_splitline);
		// Thin lines at the serial boundary and at the inner digit dividers of both blocks.
		canvas.drawLine(width * x_s, 0, width * x_s,  getListHeight(), paint);
		canvas.drawLine(width * x_2, 0, width * x_2,  getListHeight(), paint);
		canvas.drawLine(width * x_3, 0, width * x_3,  getListHeight(), paint);
		canvas.drawLine(width * (x_5+(x_2-x_s)), 0, width * (x_5+(x_2-x_s)),  getListHeight(), paint);
		canvas.drawLine(width * (x_5+(x_3-x_s)), 0, width * (x_5+(x_3-x_s)),  getListHeight(), paint);
		
		//绘制背影
		drawTheBaseCircle(canvas);

		// The circles are already drawn at this point, so the labels and digits below paint over
		// them.
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(color_serial);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(width * 0.9f * 0.3f);
		textPaint.setTextAlign(Align.CENTER);
		FontMetrics fontMetrics = textPaint.getFontMetrics();
		float baseline_0 = width * (x_s - x_start)/2;
		float baseline_1 = height / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;

		int color_number_here = normaltheme?color_numbers:Color.WHITE;
		
		// 制作对应的 画笔
		Paint baseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		baseLinePaint.setColor(color_number_here);
		baseLinePaint.setStyle(Paint.Style.FILL);
		baseLinePaint.setTextSize(width  * 0.9f * 0.4f);
		baseLinePaint.setTextAlign(Align.CENTER);
		FontMetrics fontMetricsBaseLine = baseLinePaint.getFontMetrics();
		float baseline_2 = width * (x_1 - x_s)/2;
		float baseline_3 = height / 2 - (fontMetricsBaseLine.ascent + fontMetricsBaseLine.descent) / 2;
		
		
		// 6.绘制列表中主要数字
		Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor(color_number_here);
		numberPaint.setStyle(Paint.Style.FILL);
		numberPaint.setTextSize(width * 0.6f);
		numberPaint.setTextAlign(Align.CENTER);

		FontMetrics fontMetricsNumber = numberPaint.getFontMetrics();
		float YBaseNumbers = width / 2;
		float YNumbers = height / 2 - (fontMetricsNumber.ascent + fontMetricsNumber.descent) / 2;

		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers num = getList().get(i);
			if (generalserial) {
				canvas.drawText(num.getSerial(), x_start * width + baseline_0, i * height + baseline_1, textPaint);
			}else{
				canvas.drawText(num.getExt(), x_start * width + baseline_0, i * height + baseline_1, textPaint);
			}
			
			canvas.drawText(String.valueOf(num.getExt2()), x_s * width + baseline_2, i * height + baseline_3, baseLinePaint);

			canvas.drawText(String.valueOf(num.getElemetFromNumbers(0)), x_1 * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(1)), x_2 * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(2)), x_3 * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			
			
			// The same three digits are drawn again in the second block, so both blocks show the
			// same values on each row.
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(0)), (x_5+(x_1-x_s)) * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(1)), (x_5+(x_2-x_s)) * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(2)), (x_5+(x_3-x_s)) * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			
			
			// Row lines follow the ext % 4 rule using color_splitline4 and color_splitline. Each
			// line is drawn in two segments so the gap between x_4 and the second block stays
			// clear.
			int currentSerial = Integer.valueOf(num.getExt()).intValue();
			if(currentSerial % 4 == 1){
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(splitlineheight);
			}else{
			    paint.setColor(color_splitline);
			    paint.setStrokeWidth(1f);
			}
			canvas.drawLine(0, height * (i + 1), width * x_4, height * (i + 1), paint);
			canvas.drawLine(width * (x_5+(x_1-x_s)), height * (i + 1), width * (x_5+(x_4-x_s)), height * (i + 1), paint);
		}
		
		
		// The extra rows continue the serial numbering as in drawLotteryList, and the value must
		// parse as an int.
		int serialOfMail = 1 + Integer.valueOf(generalserial?getList().get(getList().size() - 1).getSerial():
			   getList().get(getList().size() - 1).getExt()).intValue();

		int extOfMail  = 1 + Integer.valueOf(getList().get(getList().size() - 1).getExt()).intValue();

		canvas.drawText(String.valueOf(serialOfMail), x_start * width + baseline_0, (getList().size()+0)* height+ baseline_1, textPaint); 
		if(extOfMail % 4 == 1){
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(splitlineheight);
		}else{
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1f);
		}
		// The bottom of the first extra row is drawn in both block segments, heavy when extOfMail
		// % 4 is 1.
		canvas.drawLine(0, height * (getList().size()+1), width * x_4, height * (getList().size() + 1), paint);
		canvas.drawLine(width * (x_5+(x_1-x_s)), height * (getList().size()+1), width * (x_5+(x_4-x_s)), height * (getList().size() + 1), paint);
		canvas.drawText(String.valueOf(serialOfMail + 1), x_start * width + baseline_0, (getList().size()+1)* height+ baseline_1, textPaint); 

		
		if((extOfMail+1) % 4 == 1){
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(splitlineheight);
		}else{
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1f);
		}
		// Bottom of the second extra row, judged by extOfMail + 1; the third extra row only gets
		// its label.
		canvas.drawLine(0, height * (getList().size() + 2), width * x_4, height * (getList().size() + 2), paint);
		canvas.drawLine(width * (x_5+(x_1-x_s)), height * (getList().size()+2), width * (x_5+(x_4-x_s)), height * (getList().size() + 2), paint);
		canvas.drawText(String.valueOf(serialOfMail + 2), x_start * width + baseline_0, (getList().size()+2)* height+ baseline_1, textPaint); 
		
	}
	
	
	/**
	 * 
	 * 1.双针 不带序号的 显示
	 * 
	 * @param canvas
	 */
	@Override
	void drawDoubleNoSerialLotteryList(Canvas canvas) {
		// Guard as above; every position here is the drawDoubleLotteryList position moved left by
		// x_s.
		if(getList() == null || getList().size() <= 0)
			return;
		
		Rect bound = new Rect();
		Paint paint = new Paint();
		
		int splitlineheight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
		paint.setStrokeWidth(1f);
		
		// 1.绘制背景颜色
		int[] colors = {color_bg2,color_bg1};
		for(int i=0;i< getList().size()+4;i++){
			int mcolor = Color.BLACK;
			if(normaltheme){
				mcolor = colors[(i % 2)];
			}
			paint.setColor(mcolor);
			bound.set(0, (int)(height * i), getWidth(), (int)(height * i + height));
			canvas.drawRect(bound, paint);
		}
		
		// 2.重新绘制边框
		paint.setColor(color_outline);
		// The first block's outline runs from x_start to x_4 - x_s.
		canvas.drawLine(width * x_start, 0, width * (x_4 - x_s), 0, paint);
		canvas.drawLine(width * x_start, getListHeight(), width * (x_4 - x_s),  getListHeight(), paint);
		canvas.drawLine(width * x_start, 0, width * x_start,  getListHeight(), paint);

		// 3.绘制分割线
		paint.setColor(color_splitline4);

		// The second block starts at x_5 + (x_1 - x_s) - x_s and ends at x_5 + (x_4 - x_s) - x_s;
		// with x_s 1, x_1 2, x_4 5 and x_5 6 that is cells 6 to 9. Its top and bottom lines reach
		// the view's right edge.
		canvas.drawLine(width * (x_5 + (x_1-x_s) - x_s), 0, getWidth() - 1, 0, paint);
		canvas.drawLine(width * (x_5 + (x_1-x_s) - x_s), getListHeight(), getWidth() - 1, getListHeight(), paint);

		canvas.drawLine(width * (x_1 - x_s), 0, width * (x_1 - x_s),  getListHeight(), paint);
		canvas.drawLine(width * (x_4 - x_s), 0, width * (x_4 - x_s),  getListHeight(), paint);
		canvas.drawLine(width * (x_5 + (x_1-x_s) - x_s), 0, width * (x_5 + (x_1-x_s) - x_s),  getListHeight(), paint);
		canvas.drawLine(width * (x_5 + (x_4-x_s) - x_s), 0, width * (x_5 + (x_4-x_s) - x_s) - 1,  getListHeight(), paint);

		paint.setColor(color_splitline);
		canvas.drawLine(width * (x_2-x_s), 0, width * (x_2-x_s),  getListHeight(), paint);
		canvas.drawLine(width * (x_3-x_s), 0, width * (x_3-x_s),  getListHeight(), paint);
		canvas.drawLine(width * (x_5 + (x_2-x_s) - x_s), 0, width * (x_5 + (x_2-x_s) - x_s),  getListHeight(), paint);
		canvas.drawLine(width * (x_5 + (x_3-x_s) - x_s), 0, width * (x_5 + (x_3-x_s) - x_s),  getListHeight(), paint);
		
		//绘制背影
		drawTheBaseCircle(canvas);

		
		// 设置 普通的颜色
		int color_number_here = normaltheme?color_numbers:Color.WHITE;
		// 制作对应的 画笔
		Paint baseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		baseLinePaint.setColor(color_number_here);
		baseLinePaint.setStyle(Paint.Style.FILL);
		baseLinePaint.setTextSize(width  * 0.9f * 0.4f);
		baseLinePaint.setTextAlign(Align.CENTER);
		FontMetrics fontMetricsBaseLine = baseLinePaint.getFontMetrics();
		float baseline_2 = width * (x_1 - x_s)/2;
		float baseline_3 = height / 2 - (fontMetricsBaseLine.ascent + fontMetricsBaseLine.descent) / 2;
		
		
		// 6.绘制列表中主要数字
		Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor(color_number_here);
		numberPaint.setStyle(Paint.Style.FILL);
		numberPaint.setTextSize(width * 0.6f);
		numberPaint.setTextAlign(Align.CENTER);

		FontMetrics fontMetricsNumber = numberPaint.getFontMetrics();
		float YBaseNumbers = width / 2;
		float YNumbers = height / 2 - (fontMetricsNumber.ascent + fontMetricsNumber.descent) / 2;

		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers num = getList().get(i);
			
			// ext2 is centred at baseline_2 measured from x 0, with no x_start offset.
			canvas.drawText(String.valueOf(num.getExt2()), baseline_2, i * height + baseline_3, baseLinePaint);

			canvas.drawText(String.valueOf(num.getElemetFromNumbers(0)), (x_1-x_s) * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(1)), (x_2-x_s) * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(2)), (x_3-x_s) * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			
			
			// The second block repeats the three digits at x_5 + (x_k - x_s) - x_s cells plus half
			// a cell.
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(0)), (x_5 + (x_1-x_s) - x_s) * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(1)), (x_5 + (x_2-x_s) - x_s) * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			canvas.drawText(String.valueOf(num.getElemetFromNumbers(2)), (x_5 + (x_3-x_s) - x_s) * width + YBaseNumbers, i * height + YNumbers, numberPaint);
			
			
			// Same ext % 4 rule, again drawn as two segments that skip the gap between the blocks.
			int currentSerial = Integer.valueOf(num.getExt()).intValue();
			if(currentSerial % 4 == 1){
				paint.setColor(color_splitline4);
				paint.setStrokeWidth(splitlineheight);
			}else{
				paint.setColor(color_splitline);
				paint.setStrokeWidth(1f);
			}
			canvas.drawLine(0, height * (i + 1), width * (x_4 - x_s), height * (i + 1), paint);
			canvas.drawLine(width * (x_5 + (x_1-x_s) - x_s), height * (i + 1), width * (x_5 + (x_4-x_s) - x_s), height * (i + 1), paint);
		}
		
		String serialOfMail = generalserial?getList().get(getList().size() - 1).getSerial():
			   getList().get(getList().size() - 1).getExt();
		// Only the two extra-row lines are drawn, using the ext of the last entry plus one and
		// plus two.
		int extOfMail  = 1 + Integer.valueOf(getList().get(getList().size() - 1).getExt()).intValue();

		if(extOfMail % 4 == 1){
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(splitlineheight);
		}else{
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1f);
		}
		canvas.drawLine(0, height * (getList().size()+1), width * (x_4 - x_s), height * (getList().size() + 1), paint);
		canvas.drawLine(width * (x_5 + (x_1-x_s) - x_s), height * (getList().size()+1), width * (x_5 + (x_4-x_s) - x_s), height * (getList().size() + 1), paint);

		
		if((extOfMail+1) % 4 == 1){
			paint.setColor(color_splitline4);
			paint.setStrokeWidth(splitlineheight);
		}else{
			paint.setColor(color_splitline);
			paint.setStrokeWidth(1f);
		}
		canvas.drawLine(0, height * (getList().size() + 2), width * (x_4 - x_s), height * (getList().size() + 2), paint);
		canvas.drawLine(width * (x_5 + (x_1-x_s) - x_s), height * (getList().size()+2), width * (x_5 + (x_4-x_s) - x_s), height * (getList().size() + 2), paint);
		
	}
	
	
	/**
	 * 绘制背影
	 * @param canvas
	 */
	@Override
	protected void drawTheBaseCircle(Canvas canvas){
		// Draws nothing for an empty list or when the tuyabasecircle preference is off, which is
		// its default.
		if(getList() == null || getList().size() <= 0)
			return;
		SharedPreferences settings = LingLingApplication.instance().getmSettings();
		if(!settings.getBoolean("tuyabasecircle", false)) return;
		
		Paint p = new Paint();//使用画笔
		p.setColor(Color.YELLOW);
		// Filled yellow at alpha 200 of 255, so the grid lines underneath still show through.
		p.setAlpha(200);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(2f);
		// The radius is a quarter of a cell plus one pixel and is stored in the shared
		// ROfBaseCircle field; width 100 gives 26.
		ROfBaseCircle = (width/4) + 1;
		
		// In double mode, three circles go in the second block: at getSecondXoffsetFordouble() and
		// one and two cells after it, since x_2 - x_1 is 1 and x_3 - x_1 is 2.
		if(!mShowSingleMode){
			// Circles cover the list plus three extra rows, one row fewer than the background
			// stripes. Each circle is centred half a cell across and half a row down from its
			// cell's corner.
			for(int i=0;i<getList().size()+3;i++){	
				canvas.drawCircle(width/2+getSecondXoffsetFordouble() * width, (height/2) + i * height, ROfBaseCircle, p);//绘制圆
				canvas.drawCircle(width/2+(getSecondXoffsetFordouble() + (x_2-x_1)) * width, (height/2) + i * height, ROfBaseCircle, p);//绘制圆
				canvas.drawCircle(width/2+(getSecondXoffsetFordouble() + (x_3-x_1)) * width, (height/2) + i * height, ROfBaseCircle, p);//绘制圆
			}
		}
		
		
		boolean magicMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", false);
		
		// Three circles per row in the first block's digit cells, shifted by getXOffset(); these
		// are drawn in both modes.
		for(int i=0;i<getList().size()+3;i++){
			canvas.drawCircle(width/2+(getXOffset() + (x_1-x_s)) * width, (height/2) + i * height, ROfBaseCircle, p);//绘制圆
			canvas.drawCircle(width/2+(getXOffset() + (x_2-x_s)) * width, (height/2) + i * height, ROfBaseCircle, p);//绘制圆
			canvas.drawCircle(width/2+(getXOffset() + (x_3-x_s)) * width, (height/2) + i * height, ROfBaseCircle, p);//绘制圆
		}
		
	}
	/**
	 * 返回 TotalFactorFromWidth
	 * @return
	 */
	@Override
	public float getTotalFactorFromWidth(){
		 
		// Chooses the view width in cells from the preferences. show_serial (default true) adds
		// exactly one cell in every branch.
		SharedPreferences settings = LingLingApplication.instance().getmSettings();
		boolean serial = settings.getBoolean("show_serial", true);
		boolean magicMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", false);
		// In magic single mode, the trailing factor is tailnumber_size_factor (default 0.8), so
		// the defaults give 6.6 with the serial or 5.6 without. Magic double mode returns 10.6 or
		// 9.6.
		if (magicMode) {
			boolean single = LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true);
			if (single) {
				float augment =  LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", (float) 0.8);
				return (serial?(5.8f + 1 * augment):(4.8f + 1 * augment));
			}else {
				return (serial?(10.6f):(9.6f));
			}
		}
		// Without magic mode the factor is 6.8 with the serial or 5.8 without.
		return (serial?6.8f:5.8f);
	}
	 

}
