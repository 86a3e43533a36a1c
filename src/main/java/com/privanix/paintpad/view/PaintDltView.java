/*
 * Draws a lottery results table on a Canvas: one row per Lotterynumbers entry, seven number
 * columns one unit apart, and an optional serial column on the left. Blank rows follow the list,
 * labelled with the next serial numbers. setFactorFromWidth, setShowSingleMode and
 * setWidthHeightOnSizeChanged turn the view width into the shared cell width and height. The draw
 * methods place every background band, grid line, base circle and text by multiplying column
 * positions and row indices by that cell size. App settings choose the split-line thickness,
 * whether base circles are drawn, and the column count.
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
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotterySettingConstant;

/**
 * Columns 1 to 5 use the front-number paint and columns 6 and 7 use the tail paint.
 * Outline-coloured lines stand between the serial and the first number and between the fifth and
 * sixth numbers; the other column lines use the split-line colour.
 */
public class PaintDltView extends PaintView {

	public PaintDltView(Context context) {
		super(context);
		// Turns off the parent's magic-four mode for this layout.
		mMagicFourMode = false;
	}
	/**
	 * Both factor arguments are ignored; the layout depends only on x_s and the current view
	 * width.
	 */
	@Override
	public void setFactorFromWidth(float mfactorFromWidth, float mfactorFromHeight) {
		// Each column starts one unit after the previous one, so x_end is x_s plus 7. For example,
		// if x_s were 1 the columns would sit at 1 to 7 and x_end would be 8.
		x_1=x_s;
		x_2=x_1+1f;
		x_3=x_2+1f;
		x_4=x_3+1f;
		x_5=x_4+1f;
		x_6=x_5+1f;
		x_7=x_6+1f;
		x_end=x_7+1f;
		// With the serial shown, the whole range from zero to x_end is split into cells. Otherwise
		// only the seven number cells from x_s are. With x_end 8 and a view width of 800, the
		// serial case gives a width of 100 and a height of 80.
		if(SHOWSERIAL){
			width=mViewWidth/x_end;
		}else{
			width=mViewWidth/(x_end-x_s);
		}
		
		height=width*0.8f;
	}
	/**
	 * Recomputes the same cell size as setFactorFromWidth; the mode flag passed in is not used.
	 */
	@Override
	public void setShowSingleMode(boolean x) {
		if(SHOWSERIAL){
			width=mViewWidth/x_end;
		}else{
			width=mViewWidth/(x_end-x_s);
		}
		
		height=width*0.8f;
	}
	
	

	@Override
	void drawLotteryList(Canvas canvas) {
		// An empty or null list draws nothing, not even the background. The code after the loop
		// also reads the last entry, so it relies on this check.
		if(getList()==null||getList().size()<=0){
			return;
		}
		Rect mRect=new Rect();
		Paint linePaint=new Paint();
		// The stroke width in pixels for the thicker separator comes from the shared settings,
		// with a default from LotterySettingConstant.
		final int mSplitLine4=LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
		linePaint.setStrokeWidth(1);
		int mBgColor;
		int bgcolor[]=new int[]{color_bg2,color_bg1};
		// Paints the list rows plus four more, so the blank rows after the list also get bands.
		// Under the normal theme the bands alternate between the two background colours; otherwise
		// every band is black.
		for(int i=0;i<getList().size()+4;i++){
			mBgColor=Color.BLACK;
			if(normaltheme){
				mBgColor=bgcolor[i%2];
			}
			linePaint.setColor(mBgColor);
			mRect.set(0, (int)(height*i), getWidth(), (int)(height*i+height));
			canvas.drawRect(mRect, linePaint);
		}
		linePaint.setColor(color_outline);
		//四个顶点的连线
		canvas.drawLine(x_start*width, 0, getWidth()-1, 0, linePaint);
		canvas.drawLine(x_start*width, getListHeight(), getWidth()-1, getListHeight(), linePaint);
		canvas.drawLine(x_start*width, 0,x_start*width, getListHeight(), linePaint);
		canvas.drawLine(getWidth()-1, 0, getWidth()-1, getListHeight(), linePaint);
		//期号和号码之间的分割线
		canvas.drawLine(x_1*width, 0,x_1*width, getListHeight(), linePaint);
		//第五和第六中间的分割线
		canvas.drawLine(x_6*width, 0,x_6*width, getListHeight(), linePaint);
		linePaint.setColor(color_splitline);
		//第1第2之间
		canvas.drawLine(x_2*width, 0,x_2*width, getListHeight(), linePaint);
		//第2第3之间
		canvas.drawLine(x_3*width, 0,x_3*width, getListHeight(), linePaint);
		//第3第4之间
		canvas.drawLine(x_4*width, 0,x_4*width, getListHeight(), linePaint);
		//第4第5之间
		canvas.drawLine(x_5*width, 0,x_5*width, getListHeight(), linePaint);
		//第6第7之间
		canvas.drawLine(x_7*width, 0,x_7*width, getListHeight(), linePaint);
		
		//画圆环底
		drawTheBaseCircle(canvas);
		
		Paint mSerialPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mSerialPaint.setColor(color_serial);
		mSerialPaint.setStyle(Paint.Style.FILL);
		mSerialPaint.setTextSize(width*0.9f*0.3f);
		mSerialPaint.setTextAlign(Align.CENTER);
		FontMetrics fmserial = mSerialPaint.getFontMetrics();
		// Centres the serial text horizontally between x_start and x_s. The ascent and descent
		// correction in the next line centres the text vertically within the row.
		float drawX_serial=width*(x_s-x_start)/2;
		float drawY_serial=height/2-(fmserial.ascent+fmserial.descent)/2;
		//计算画布上文字出现的位置，
		
		//前区的颜色和字号设置
		int mNumberColor=normaltheme?color_numbers:Color.WHITE;
		int mNumberTailColor=normaltheme?color_numbers_tail:Color.WHITE;
		Paint mPaintNumbers=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintNumbers.setColor(mNumberColor);
		mPaintNumbers.setStyle(Paint.Style.FILL);
		// Number text is 45% of the cell width, and serial text is 27% of it (0.9 times 0.3).
		mPaintNumbers.setTextSize(width*0.45f);
		mPaintNumbers.setTextAlign(Align.CENTER);
		FontMetrics fmNumbers = mPaintNumbers.getFontMetrics();
		//计算画布上文字出现的位置，
		float drawX_Numbers=width/2;
		float drawY_Numbers=height/2-(fmNumbers.ascent+fmNumbers.descent)/2;
		//后区的颜色和字号设置
		Paint mPaintTail=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintTail.setColor(mNumberTailColor);
		mPaintTail.setStyle(Paint.Style.FILL);
		mPaintTail.setTextSize(width*0.45f);
		mPaintTail.setTextAlign(Align.CENTER);
		FontMetrics fmTail = mPaintTail.getFontMetrics();
		float drawX_Tail=width/2 ;
		float drawY_Tail=height/2-(fmTail.ascent+fmTail.descent)/2;

		final int start=0;
		Lotterynumbers ln;
		int serial;
		for(int i=start;i<getList().size();i++){
			ln=getList().get(i);
			// The label shows either the serial field or the ext field, chosen by generalserial.
			if(generalserial){
				canvas.drawText(ln.getSerial(), drawX_serial+x_start*width, drawY_serial+i*height, mSerialPaint);
			}else{
				canvas.drawText(ln.getExt(), drawX_serial+x_start*width, drawY_serial+i*height, mSerialPaint);
			}
			canvas.drawText(ln.getNumbers()[0], drawX_Numbers+x_1*width, drawY_Numbers+i*height, mPaintNumbers);
			canvas.drawText(ln.getNumbers()[1], drawX_Numbers+x_2*width, drawY_Numbers+i*height, mPaintNumbers);
			canvas.drawText(ln.getNumbers()[2], drawX_Numbers+x_3*width, drawY_Numbers+i*height, mPaintNumbers);
			canvas.drawText(ln.getNumbers()[3], drawX_Numbers+x_4*width, drawY_Numbers+i*height, mPaintNumbers);
			// The fifth number uses the tail offset but keeps the front-number paint, so only the
			// sixth and seventh numbers take the tail colour.
			canvas.drawText(ln.getNumbers()[4], drawX_Tail+x_5*width, drawY_Tail+i*height, mPaintNumbers);
			canvas.drawText(ln.getNumbers()[5], drawX_Tail+x_6*width, drawY_Tail+i*height, mPaintTail);
			canvas.drawText(ln.getNumbers()[6], drawX_Tail+x_7*width, drawY_Tail+i*height, mPaintTail);
			
			// Integer.valueOf throws NumberFormatException if ext is not a plain integer. Ext
			// values of 1, 5, 9 and so on get the thick line in the split-line-4 colour under
			// their row; all other rows get a one-pixel line.
			serial=Integer.valueOf(ln.getExt());
			if(serial%4==1){
				linePaint.setColor(color_splitline4);
				linePaint.setStrokeWidth(mSplitLine4);
			}else{
				linePaint.setColor(color_splitline);
				linePaint.setStrokeWidth(1);
			}
			canvas.drawLine(0, height*(i-start+1), getWidth(), height*(i-start+1), linePaint); 
		}
		// The first label after the list is the last entry's serial (or ext) plus one, drawn in
		// the row just below the list.
		serial=generalserial?Integer.valueOf(getList().get(getList().size()-1).getSerial()):Integer.valueOf(getList().get(getList().size()-1).getExt());
		serial++;
		int nextSerial=serial;
		canvas.drawText(String.valueOf(nextSerial), drawX_serial+x_start*width, drawY_serial+getList().size()*height, mSerialPaint);
		
		// The line style here always follows ext, even when the labels come from the serial field.
		// For example, a last ext of 21 gives 22, and 22 modulo 4 is 2, so this line is thin.
		serial=Integer.valueOf(getList().get(getList().size()-1).getExt());
		int mtmp=serial+1;
		if(mtmp%4==1){
			linePaint.setColor(color_splitline4);
			linePaint.setStrokeWidth(mSplitLine4);
		}
		else{
			linePaint.setColor(color_splitline);
			linePaint.setStrokeWidth(1);
		}
		canvas.drawLine(0, height*(getList().size()+1), getWidth(), height*(getList().size()+1), linePaint); 
		
		// Each later blank row adds one more, so after a last serial of 21 the three labels read
		// 22, 23 and 24.
		int skip=1;
		nextSerial+=skip;
		canvas.drawText(String.valueOf(nextSerial), drawX_serial+x_start*width, drawY_serial+(getList().size()+skip)*height, mSerialPaint);
		
		int mtmp2=mtmp+skip;
		if(mtmp2%4==1){
			linePaint.setColor(color_splitline4);
			linePaint.setStrokeWidth(mSplitLine4);
		}
		else{
			linePaint.setColor(color_splitline);
			linePaint.setStrokeWidth(1);
		}
		canvas.drawLine(0, height*(getList().size()+skip+1), getWidth(), height*(getList().size()+skip+1), linePaint); 
		
		nextSerial+=skip;
		// Only two separator lines follow the list, so the third label's row has no line under it.
		canvas.drawText(String.valueOf(nextSerial), drawX_serial+x_start*width, drawY_serial+(getList().size()+skip+skip)*height, mSerialPaint);
	}
	@Override
	void drawLotteryListnoserial(Canvas canvas) {
		
		// Same flow as drawLotteryList but without the serial column or the text after the list.
		// Columns are shifted left by x_s so the first number starts at the left edge.
		if(getList()==null||getList().size()<=0){
			return;
		}
		Rect mRect=new Rect();
		Paint linePaint=new Paint();
		final int mSplitLine4=LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
		linePaint.setStrokeWidth(1);
		int mBgColor;
		int bgcolor[]=new int[]{color_bg2,color_bg1};
		for(int i=0;i<getList().size()+4;i++){
			mBgColor=Color.BLACK;
			if(normaltheme){
				mBgColor=bgcolor[i%2];
			}
			linePaint.setColor(mBgColor);
			mRect.set(0, (int)(height*i), getWidth(), (int)(height*i+height));
			canvas.drawRect(mRect, linePaint);
		}
		linePaint.setColor(color_outline);
		//四个顶点的连线
		canvas.drawLine(x_start*width, 0, getWidth()-1, 0, linePaint);
		canvas.drawLine(x_start*width, getListHeight(), getWidth()-1, getListHeight(), linePaint);
		canvas.drawLine(x_start*width, 0,x_start*width, getListHeight(), linePaint);
		canvas.drawLine(getWidth()-1, 0, getWidth()-1, getListHeight(), linePaint);
		//第五和第六中间的分割线
		float offset=x_6-x_s;
		canvas.drawLine(offset*width, 0,offset*width, getListHeight(), linePaint);
		linePaint.setColor(color_splitline);
		//其余号码之间的分割线
		offset=x_2-x_s;
		canvas.drawLine(offset*width, 0,offset*width, getListHeight(), linePaint);

		offset=x_3-x_s;
		canvas.drawLine(offset*width, 0,offset*width, getListHeight(), linePaint);

		offset=x_4-x_s;
		canvas.drawLine(offset*width, 0,offset*width, getListHeight(), linePaint);

		offset=x_5-x_s;
		canvas.drawLine(offset*width, 0,offset*width, getListHeight(), linePaint);

		offset=x_7-x_s;
		canvas.drawLine(offset*width, 0,offset*width, getListHeight(), linePaint);
		//画圆环底
		drawTheBaseCircle(canvas);
	
		//前区的颜色和字号设置
		int mNumberColor=normaltheme?color_numbers:Color.WHITE;
		int mNumberTailColor=normaltheme?color_numbers_tail:Color.WHITE;
		Paint mPaintNumbers=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintNumbers.setColor(mNumberColor);
		mPaintNumbers.setStyle(Paint.Style.FILL);
		mPaintNumbers.setTextSize(width*0.45f);
		mPaintNumbers.setTextAlign(Align.CENTER);
		FontMetrics fmNumbers = mPaintNumbers.getFontMetrics();
		//计算画布上文字出现的位置，
		float drawX_Numbers=width/2;
		float drawY_Numbers=height/2-(fmNumbers.ascent+fmNumbers.descent)/2;
		//后区的颜色和字号设置
		Paint mPaintTail=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintTail.setColor(mNumberTailColor);
		mPaintTail.setStyle(Paint.Style.FILL);
		// Because the tail columns are one unit apart, this size is still 45% of the cell width,
		// the same as the front numbers.
		mPaintTail.setTextSize(width*(x_6-x_5)*0.45f);
		mPaintTail.setTextAlign(Align.CENTER);
		FontMetrics fmTail = mPaintTail.getFontMetrics();
		float drawX_Tail=width*(x_6-x_5)/2 ;
		float drawY_Tail=height/2-(fmTail.ascent+fmTail.descent)/2;
		
		final int start=0;
		Lotterynumbers ln;
		int serial;
		for(int i=start;i<getList().size();i++){
			ln=getList().get(i);
			canvas.drawText(ln.getNumbers()[0], drawX_Numbers+(x_1-x_s+x_start)*width, drawY_Numbers+i*height, mPaintNumbers);
			canvas.drawText(ln.getNumbers()[1], drawX_Numbers+(x_2-x_s+x_start)*width, drawY_Numbers+i*height, mPaintNumbers);
			canvas.drawText(ln.getNumbers()[2], drawX_Numbers+(x_3-x_s+x_start)*width, drawY_Numbers+i*height, mPaintNumbers);
			canvas.drawText(ln.getNumbers()[3], drawX_Numbers+(x_4-x_s+x_start)*width, drawY_Numbers+i*height, mPaintNumbers);
			canvas.drawText(ln.getNumbers()[4], drawX_Tail+(x_5-x_s+x_start)*width, drawY_Tail+i*height, mPaintNumbers);
			canvas.drawText(ln.getNumbers()[5], drawX_Tail+(x_6-x_s+x_start)*width, drawY_Tail+i*height, mPaintTail);
			canvas.drawText(ln.getNumbers()[6], drawX_Tail+(x_7-x_s+x_start)*width, drawY_Tail+i*height, mPaintTail);
			
			// Uses the same ext-based rule as drawLotteryList to choose between a thick and a thin
			// row separator.
			serial=Integer.valueOf(ln.getExt());
			if(serial%4==1){
				linePaint.setColor(color_splitline4);
				linePaint.setStrokeWidth(mSplitLine4);
			}else{
				linePaint.setColor(color_splitline);
				linePaint.setStrokeWidth(1);
			}
			canvas.drawLine(0, height*(i-start+1), getWidth(), height*(i-start+1), linePaint); 
		}
		
		// The next ext value after the list decides the style of the first blank-row line, and the
		// next value after that decides the second.
		serial=Integer.valueOf(getList().get(getList().size()-1).getExt());
		int mtmp=serial+1;
		if(mtmp%4==1){
			linePaint.setColor(color_splitline4);
			linePaint.setStrokeWidth(mSplitLine4);
		}
		else{
			linePaint.setColor(color_splitline);
			linePaint.setStrokeWidth(1);
		}
		canvas.drawLine(0, height*(getList().size()+1), getWidth(), height*(getList().size()+1), linePaint); 
		
		int skip=1;
		mtmp+=skip;
		if(mtmp%4==1){
			linePaint.setColor(color_splitline4);
			linePaint.setStrokeWidth(mSplitLine4);
		}
		else{
			linePaint.setColor(color_splitline);
			linePaint.setStrokeWidth(1);
		}
		canvas.drawLine(0, height*(getList().size()+skip+1), getWidth(), height*(getList().size()+skip+1), linePaint); 
		
		
	}
	@Override
	protected void drawTheBaseCircle(Canvas canvas) {
		// Draws nothing when the list is empty or the tuyabasecircle setting is off; that setting
		// defaults to off.
		if(getList()==null||getList().size()<=0){
			return;
		}
		SharedPreferences settings=LingLingApplication.instance().getmSettings();
		if(!settings.getBoolean("tuyabasecircle", false))return;
		Paint linePaint=new Paint();
		//绘制各个号码球的底，
		linePaint.setColor(Color.YELLOW);
		linePaint.setAlpha(200);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setStrokeWidth(2);
		// The radius is a quarter of the cell width plus one pixel. With a width of 100 that gives
		// 26, inside the 80-pixel row height.
		ROfBaseCircle=width/4+1.0f;
		// Covers the list rows plus three blank rows, one fewer than the background bands. Each
		// circle is centred in its cell, shifted by getXOffset column units.
		for(int i=0;i<getList().size()+3;i++){
			canvas.drawCircle(width/2+(getXOffset()+(x_1-x_s))*width, height/2+i*height, ROfBaseCircle, linePaint);
			canvas.drawCircle(width/2+(getXOffset()+(x_2-x_s))*width, height/2+i*height, ROfBaseCircle, linePaint);
			canvas.drawCircle(width/2+(getXOffset()+(x_3-x_s))*width, height/2+i*height, ROfBaseCircle, linePaint);
			canvas.drawCircle(width/2+(getXOffset()+(x_4-x_s))*width, height/2+i*height, ROfBaseCircle, linePaint);
			canvas.drawCircle(width/2+(getXOffset()+(x_5-x_s))*width, height/2+i*height, ROfBaseCircle, linePaint);
			canvas.drawCircle(width/2+(getXOffset()+(x_6-x_s))*width, height/2+i*height, ROfBaseCircle, linePaint);
			canvas.drawCircle(width/2+(getXOffset()+(x_7-x_s))*width, height/2+i*height, ROfBaseCircle, linePaint);
		}	
	}
	/**
	 * Only the width is recomputed here; height keeps its earlier value until setFactorFromWidth
	 * or setShowSingleMode runs again.
	 */
	@Override
	protected void setWidthHeightOnSizeChanged(int w, int h) {
		if(SHOWSERIAL){
			width=w/x_end;
		}
		else
			width=w/(x_end-x_s);
		
		
		
	}
	/**
	 * This view has no separate double layout, so both double variants reuse the single-list
	 * drawing.
	 */
	@Override
	void drawDoubleLotteryList(Canvas canvas) {
		drawLotteryList(canvas);
	}
	@Override
	void drawDoubleNoSerialLotteryList(Canvas canvas) {
		drawLotteryListnoserial(canvas);
	}
	@Override
	public float getTotalFactorFromWidth() {
		SharedPreferences mSettings=LingLingApplication.instance().getmSettings();
		// Returns 8 cells (the serial column plus seven numbers) when show_serial is on, which is
		// also the default, and 7 when it is off.
		boolean sSingleMode=mSettings.getBoolean("show_serial", true);
		float mSingleMode=sSingleMode?8.0f:7.0f;
		return mSingleMode;
	}
	
}
