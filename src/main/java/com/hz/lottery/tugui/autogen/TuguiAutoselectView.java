/*
 * Draws a scrollable-height table of lottery draws and overlays up to four Tugui patterns on it,
 * then computes and shows one forecast digit per pattern. The view is square-celled: onSizeChanged
 * splits the width into 5.2 cell units, a 1.2-unit serial column plus four number columns, and
 * every row, overlay and legend position is derived from that cell size. setList must be called
 * before the view is drawn or touched, because onDraw and onTouchEvent both call getList().size().
 * setTuguis, setCheckConfig and setNumConfig choose which patterns exist, which are enabled and
 * how rows are grouped. drawDecripse records the y position of each legend checkbox, and
 * onTouchEvent reads those positions to toggle a pattern's visibility or to forward a tap on the
 * table to the listener.
 */
package com.hz.lottery.tugui.autogen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.tugui.Path;
import com.hz.lottery.tugui.Tugui;

import java.util.List;

public class TuguiAutoselectView extends View {

	/**
	 * Rows of the table, top to bottom; each entry gives one serial and four digits read by column
	 * index 0 to 3.
	 */
	protected List<Lotterynumbers> list ;

	/**
	 * Cell size in pixels; both are set to the same value in onSizeChanged, so cells are square.
	 */
	private float width,height;
	
	//图规偏移量
	private float offset_qian_x = -8;
	/**
	 * Offsets for the four overlays; these starting values apply only until onSizeChanged replaces
	 * them with width/8 steps that put each overlay in its own quadrant of a cell: qian up-left,
	 * bai up-right, shi down-left, ge down-right, so overlapping patterns stay apart.
	 */
	private float offset_qian_y = -8;
	
	private float offset_bai_x  = 8;
	private float offset_bai_y  = -8;
	
	private float offset_shi_x  = -8;
	private float offset_shi_y  =  8;
	
	private float offset_ge_x   = 8;
	private float offset_ge_y   = 8;
	
	//图规选择
	private boolean mCheckQian = false;
	private boolean mCheckBai  = false;
	private boolean mCheckShi  = false;
	private boolean mCheckGe   = false;
	
	//颜色
	private int mColorQian  = Color.RED;
	/**
	 * Read from resources in a field initializer, which runs after super(context), so
	 * getResources() is already available.
	 */
	private int mColorBai   = getResources().getColor(R.color.orange);
	private int mColorShi   = Color.GREEN;
	private int mColorGe    = Color.BLUE;
	
	
	/**
	 * Checkbox images for the legend; their height also defines the tap target in onTouchEvent.
	 */
	Bitmap  mBitmap_on = BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_on);
	Bitmap  mBitmap_off = BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_off);
	
	/**
	 * Visibility toggled by taps on the legend checkboxes; a pattern is drawn and forecast only
	 * when both its check flag and its show flag are true.
	 */
	private boolean mShowQian = true;
	private boolean mShowBai  = true;
	private boolean mShowShi  = true;
	private boolean mShowGe   = true;

	
	//图规组相关设置
	private int mPergroupnum = 4;	// 4 个号码为一周期
	/**
	 * Blank rows between pattern repeats; drawOneTugui steps down by mPergroupnum + mSlitnum rows
	 * for each repeat.
	 */
	private int mSlitnum = 0;		// 周期后间隔行数为0
	
	//图规类型
	private int mTuguiType = 2;		//1 单行图规  2 双行图规 3 三行图规
	
	
	/**
	 * Top y of each legend checkbox, written during drawDecripse and read by onTouchEvent, so they
	 * hold the positions from the most recent draw and stay 0 until the first one.
	 */
	private float mQianCheckY  = 0;
	private float mBaiCheckY   = 0;
	private float mShiCheckY   = 0;
	private float mGeCheckY    = 0;
	
	/**
	 * Position of the last ACTION_DOWN; a tap counts only if both the down and the up point fall
	 * in the same target.
	 */
	private float mX_down = 0;
	private float mY_down = 0;


	//列表点击响应
	private myclickListener mycListener ;
	
	 /**
	  * Pattern per slot; null means none was found, which the forecast row shows as "×" and the
	  * legend as a text notice.
	  */
	 private Tugui mTuguiQian;
	 private Tugui mTuguiBai;
	 private Tugui mTuguiShi;
	 private Tugui mTuguiGe;
	
	public List<Lotterynumbers> getList() {
		
		return list;
		
	}

	/**
	 * Stored as given; the view reads it on every draw, so replacing it takes effect on the next
	 * invalidate.
	 */
	public void setList(List<Lotterynumbers> list) {
		this.list = list;
	}

	/**
	 * Focusable so the view can take focus; all real setup waits for onSizeChanged and the
	 * setters.
	 */
	public TuguiAutoselectView(Context context) {
		super(context);
		setFocusable(true);
	}


	/**
	 * Cell width is w/5.2 because a row holds a 1.2-wide serial column plus four 1-wide number
	 * columns; for w = 520 px each cell is 100 px and the offsets become ±12.5 px.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		 
		// 计算单元格尺寸,这里简单的设置成正方形 
		width = (w)/5.2f;
		height = width;
		
		//初始化图规位置
		offset_qian_x = -width/8;
		// The offsets scale with the cell so the four overlays keep the same relative spacing on
		// any screen width.
		offset_qian_y = -width/8;
		offset_bai_x  =  width/8;
		offset_bai_y  = -width/8;
		offset_shi_x  = -width/8;
		offset_shi_y  =  width/8;
		offset_ge_x   =  width/8;
		offset_ge_y   =  width/8;
		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Paints in layers: striped background, grid and rows, the serial for the next draw (last
	 * serial parsed as an integer plus one, so "105" becomes "106", skipped on an empty list),
	 * then the pattern overlays, the forecast digits and the legend, each later layer drawn on
	 * top.
	 */
	@Override 
	protected void onDraw(Canvas canvas) {
		
		Rect r = new Rect();
		 
		// The stripe loop covers size + 9 rows so the colour bands also fill the forecast row and
		// the legend area below the table.
		Paint backgroundpaint = new Paint();
		// 画背景
		for (int i = 0; i < (getList().size() + 9); i++) {
			/**
			 * 对于每一行 .
			 * 如果是偶数行 就用一个彩色 , 奇数行 就用另一个彩色画背景色
			 * 
			 */
			backgroundpaint.setColor((i % 2 == 0) ? getResources().getColor(
					R.color.tugui_itemcolor1) : getResources().getColor(
					R.color.tugui_itemcolor2));
			r.set(0, (int) (i * width),
					getWidth(),
					(int) (i * width + width));
			canvas.drawRect(r, backgroundpaint);
		}

		Paint linepaint = new Paint();
	
		linepaint.setColor(getResources().getColor(R.color.tugui_slit_red));
		canvas.drawLine(0, 0, getWidth() - 1, 0, linepaint);
		// The bottom border sits at getListHeight, which includes the extra forecast row under the
		// data.
		canvas.drawLine(0, getListHeight(),
				getWidth() - 1, getListHeight(), linepaint);
		canvas.drawLine(0, 0, 0, getListHeight(), linepaint);
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,
				getListHeight(), linepaint);
		
        // The red vertical line at 1.2 cells separates the serial column; the gray ones at 2.2,
        // 3.2 and 4.2 split the four number columns.
        canvas.drawLine(1.2f*width, 0, 1.2f*width, getListHeight(), linepaint);

		linepaint.setColor(getResources().getColor(R.color.tugui_slit_gray));
		canvas.drawLine(2.2f*width, 0, 2.2f*width, getListHeight(), linepaint);
        canvas.drawLine(3.2f*width, 0, 3.2f*width, getListHeight(), linepaint);
        canvas.drawLine(4.2f*width, 0, 4.2f*width, getListHeight(), linepaint);

		Paint reditemppaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		reditemppaint.setColor(getResources().getColor(R.color.tugui_text_red));
		reditemppaint.setStyle(Style.FILL);
		reditemppaint.setTextSize(height *0.9f*0.4f);
		reditemppaint.setTextScaleX((1.0f * width) / height);
		reditemppaint.setTextAlign(Align.CENTER);
		FontMetrics fm_serial = reditemppaint.getFontMetrics();

		// The text is centred horizontally by Align.CENTER; the y value moves the baseline by half
		// of (ascent + descent) so the glyphs are centred vertically in the cell.
		float xPos = width*1.2f / 2f;
		float yPos = height / 2f
				- (fm_serial.ascent + fm_serial.descent) / 2f;

		Paint itemppaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemppaint.setColor(getResources().getColor(R.color.tugui_text_black));
		itemppaint.setStyle(Style.FILL);
		itemppaint.setTextSize(height *0.75f);
		itemppaint.setTextScaleX((1.0f * width) / height);
		itemppaint.setTextAlign(Align.CENTER);
		FontMetrics fm = itemppaint.getFontMetrics();

		float xPos1 = width / 2f;
		float yPos1 = height / 2f
				- (fm.ascent + fm.descent) / 2f;

		// Each number is drawn at the centre of its column: half a cell plus the 1.2-cell serial
		// offset plus one cell per column index.
		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers item = getList().get(i);
			canvas.drawText(item.getSerial(), xPos, i * height + yPos,
					reditemppaint);
			canvas.drawText(String.valueOf(item.getElemetFromNumbers(0)), xPos1+1.2f*width, i* height +yPos1, itemppaint);
			canvas.drawText(String.valueOf(item.getElemetFromNumbers(1)), xPos1+2.2f*width, i* height + yPos1, itemppaint);
			canvas.drawText(String.valueOf(item.getElemetFromNumbers(2)), xPos1+3.2f*width, i* height + yPos1, itemppaint);
			canvas.drawText(String.valueOf(item.getElemetFromNumbers(3)), xPos1+4.2f*width, i* height + yPos1, itemppaint);
			
			// The divider below a row turns red when the lottery type reported by
			// TuguiAtuoBaseActivity matches and the row's ext value modulo 4 hits the given
			// remainder; every other row gets a gray divider.
			if((TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_qxc) && (Integer.valueOf(item.getExt())%4==0))
			{
				linepaint.setColor(getResources().getColor(R.color.tugui_slit_red));
				
			}
			else if((TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_plw) && (Integer.valueOf(item.getExt())%4==1))
			{
				linepaint.setColor(getResources().getColor(R.color.tugui_slit_red));
			}
			else
			{
				linepaint.setColor(getResources().getColor(R.color.tugui_slit_gray));
	
			}
			// The divider spans the full view width at the bottom edge of row i.
			canvas.drawLine(0, (i+1)* height, getWidth(), (i+1)* height, linepaint);

		}
		
		// 最下面的'最新下期预测号码'的序号
		if (getList().size() > 0)
			canvas.drawText(String.valueOf(Integer.valueOf(getList().get(getList().size() - 1).getSerial()) + 1),
					xPos, getList().size() * height + yPos, reditemppaint);
		
		
		//绘制图规
		drawTugui(canvas);
		
		//绘制预测号码
		drawTheForecastNumbers(canvas);

		//绘制说明
		drawDecripse(canvas);
	}
	
	/**
	 * A slot is drawn only when it is enabled by setCheckConfig, has a pattern, and has not been
	 * hidden by a legend tap; each slot uses its own colour and quadrant offset.
	 */
	private void drawTugui(Canvas canvas)
	{
		//千
		if(mCheckQian && (mTuguiQian != null) && mShowQian)
		{
			drawOneTugui(canvas,mTuguiQian,mColorQian,offset_qian_x,offset_qian_y);
		}

		//百
		if(mCheckBai && (mTuguiBai != null) && mShowBai)
		{
			drawOneTugui(canvas,mTuguiBai,mColorBai,offset_bai_x,offset_bai_y);
		}

		//十
		if(mCheckShi && (mTuguiShi != null) && mShowShi)
		{
			drawOneTugui(canvas,mTuguiShi,mColorShi,offset_shi_x,offset_shi_y);
		}

		//个
		if(mCheckGe && (mTuguiGe != null) && mShowGe)
		{
			drawOneTugui(canvas,mTuguiGe,mColorGe,offset_ge_x,offset_ge_y);
		}

	}
	
	/**
	 * Redraws the same pattern once per group, starting at row 0 and stepping down until the start
	 * row reaches the end of the list. Shapes are not clipped to the data rows, so a group near
	 * the bottom can place marks on the forecast row.
	 */
	private void drawOneTugui(Canvas canvas,Tugui mTugui,int mColor,float offset_x,float offset_y)
	{
		Paint linepaint = new Paint();
		linepaint.setColor(mColor);	
		linepaint.setAlpha(200);	//透明度
        linepaint.setStyle(Paint.Style.STROKE);//不填充
        linepaint.setStrokeWidth(2);  //线的宽度
		
        Paint signpaint = new Paint();
        signpaint.setColor(mColor);	
        signpaint.setStrokeWidth(2); //线的宽度
        signpaint.setAntiAlias(true);//设置画笔的抗锯齿效果
        signpaint.setStyle(Paint.Style.STROKE);
        
        float x1 = 0;
        float y1 = 0;
        
        int startline = 0;
        
    	// x1 and y1 carry the previous point across paths and groups, but the i > 0 guards stop a
    	// path from being joined to the last point of the path before it.
    	while(startline < getList().size())
    	{
    		Path mPath = mTugui.getPath(0);
    		for(int  i = 0; i < mPath.getPathList().size(); i++)
    		{
    			int pos = mPath.getPathList().get(i);

    			// A position packs column and row: pos % 4 is the column and pos / 4 the row
    			// within the group, so pos 6 in a group starting at row 8 maps to column 2, row 9.
    			float x = pos%4*width+1.2f*width+width/2+offset_x;
    			float y = (pos/4+startline+0.5f)*height+offset_y;

    			// The first path marks each cell with a circle whose radius grows with the cell,
    			// and joins neighbours with curves bowing downward.
    			canvas.drawCircle(x, y, 1+width/10, linepaint);

    			if(i > 0)
    			{
    				PointF  pt1 = new PointF(x1, y1);
    				PointF  pt2 = new PointF(x, y);

    				android.graphics.Path  mPath1 = new android.graphics.Path();
    				mPath1 = drawCurve(pt1, pt2);
    				canvas.drawPath(mPath1, signpaint);
    			}

    			x1 = x;
    			y1 = y;
    		}


    		// Only the pattern's own type decides how many paths are drawn: types other than 1 add
    		// the triangle path, joined by curves bowing upward.
    		if(mTugui.getType() != 1)
    		{

    			mPath = mTugui.getPath(1);
    			for(int  i = 0; i < mPath.getPathList().size(); i++)
    			{
    				int pos = mPath.getPathList().get(i);

         			float x = pos%4*width+1.2f*width+width/2+offset_x;
        			float y = (pos/4+startline+0.5f)*height+offset_y;

    				

    				
        			android.graphics.Path  mPath1 = new android.graphics.Path();
        			mPath1 = drawTriangle(x,y);
        			canvas.drawPath(mPath1, linepaint);
        			
        			
    				if(i > 0)
    				{
    					PointF  pt1 = new PointF(x1, y1);
        				PointF  pt2 = new PointF(x, y);

        				android.graphics.Path  mPath2 = new android.graphics.Path();
        				mPath2 = drawCurve2(pt1, pt2);
        				canvas.drawPath(mPath2, signpaint);
    				}

    				x1 = x;
    				y1 = y;
    			}

    			// A third path, marked with crosses and joined by straight lines, is drawn for any
    			// type that is neither 1 nor 2.
    			if(mTugui.getType() != 2)
    			{
					mPath = mTugui.getPath(2);
					for(int  i = 0; i < mPath.getPathList().size(); i++)
					{
						int pos = mPath.getPathList().get(i);

	          			float x = pos%4*width+1.2f*width+width/2+offset_x;
	        			float y = (pos/4+startline+0.5f)*height+offset_y;

	        			android.graphics.Path  mPath1 = new android.graphics.Path();
	        			mPath1 = drawCrossLine(x,y);
	        			canvas.drawPath(mPath1, linepaint);
	    				
	        			if(i > 0)
	    				{
	        				canvas.drawLine(x1, y1, x, y, signpaint);
	    				}

	        			x1 = x;
	    				y1 = y;        					
					}    				
    			}

    		}

    		// With 4 rows per group and 1 blank row, groups start at rows 0, 5, 10 and so on.
    		startline = startline + mPergroupnum+mSlitnum;
    	}		
	}

	/**
	 * Fills the forecast row beneath the table with one red digit per enabled and visible slot, or
	 * "×" when the slot has no pattern.
	 */
	private void drawTheForecastNumbers(Canvas canvas)
	{
		// 最下面一行的'最新下期预测号码'
		Paint reditemppaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		reditemppaint.setColor(Color.RED);
		reditemppaint.setStyle(Style.FILL);
		reditemppaint.setTextSize(height *0.75f);
		reditemppaint.setTextScaleX((1.0f * width) / height);
		reditemppaint.setTextAlign(Align.CENTER);
		FontMetrics fm_serial = reditemppaint.getFontMetrics();

		float xPos = width / 2f;
		float yPos = height / 2f
				- (fm_serial.ascent + fm_serial.descent) / 2f;

		// x starts at the centre of the first number column and moves one cell per slot even when
		// a slot is skipped, so each digit stays in its own column.
		float x = xPos + 1.2f*width ;
		float y = getList().size() * height + yPos;
		
		if(mCheckQian && mShowQian)
		{
			if(mTuguiQian != null)
				canvas.drawText(String.valueOf(generateTheNumberFromTugui(mTuguiQian)), x, y, reditemppaint);
			else
				canvas.drawText("×", x, y, reditemppaint);
			
		}
		
		x = x + width;
		if(mCheckBai && mShowBai)
		{
			if(mTuguiBai != null)
				canvas.drawText(String.valueOf(generateTheNumberFromTugui(mTuguiBai)), x, y, reditemppaint);
			else
				canvas.drawText("×", x, y, reditemppaint);
		}
		
		x = x + width;
		if(mCheckShi && mShowShi)
		{
			if(mTuguiShi != null)
				canvas.drawText(String.valueOf(generateTheNumberFromTugui(mTuguiShi)), x, y, reditemppaint);
			else
				canvas.drawText("×", x, y, reditemppaint);
		}
		
		x = x + width;
		if(mCheckGe && mShowGe)
		{
			if(mTuguiGe != null)
				canvas.drawText(String.valueOf(generateTheNumberFromTugui(mTuguiGe)), x, y, reditemppaint);
			else
				canvas.drawText("×", x, y, reditemppaint);
		}
	}

	 /**
	  * Only mTuguiType 1 uses the one-line rule; types 2 and 3 both use the two-line rule.
	  */
	 private int generateTheNumberFromTugui(Tugui mTugui)
	 {
		 if(mTuguiType == 1)
		 {
			 return generateTheNumberFromTuguiForoneline(mTugui);
		 }
		 else
		 {
			 return generateTheNumberFromTuguiForTwoline(mTugui);
		 }
	 } 
	
	 /**
	  *  预测最后一期图规的数字
	  *  根据单行图规的规则推测数字
	  */
	private int generateTheNumberFromTuguiForoneline(Tugui mTugui) {

		// The baseline is the first row of the last group, placed so the group's final row falls
		// one past the list end: with 10 rows and 4 per group it is 7, and a position in row 3
		// lands on row 10, the forecast row.
		int baseline = getList()
				.size() - (mPergroupnum - 1);

		int base = 0;

		int virtual = 0;

		for (int i = 0; i < mTugui.getPath(0).getPathList().size(); i++) {
			int pos = mTugui.getPath(0).getPathList().get(i);
			
			int line =  pos/4;
			int col = pos%4;
			
			// base sums the first path's digits in the first group, rows 0 to 3 of the list; it
			// needs at least as many rows as the deepest position.
			base += getList().get(line).getElemetFromNumbers(col);
		}

		// Only the last digit of each sum matters.
		base = base%10;

		for (int i = 0; i < mTugui.getPath(0).getPathList().size(); i++) {
			int pos = mTugui.getPath(0).getPathList().get(i);
			// virtual sums the same positions shifted to the baseline group, and rows past the end
			// are skipped, leaving out exactly the unknown forecast cell.
			int line = pos / 4 + baseline;
			int col = pos % 4;
			if (line < getList().size())
				virtual += getList().get(line).getElemetFromNumbers(col);
		}

		virtual = virtual%10;

		// The result is the digit that would make both sums end alike: base 3 and virtual 8 give
		// (3 + 10 - 8) % 10 = 5; base 8 and virtual 3 give 5 directly.
		if(virtual <= base)
			return base - virtual;
		else
		{
			base = base+10;
			return (base - virtual)%10;
		}
	}
	
	/**
	 *   根据双行图规的规则计算最后一期预测的数字
	 */
	private int generateTheNumberFromTuguiForTwoline(Tugui mTugui) {

		// Same baseline as the one-line rule: the last group, whose final row lies one past the
		// list end.
		int baseline = getList()
				.size() - (mPergroupnum - 1);

		int base = 0;

		int virtual = 0;

		for (int i = 0; i < mTugui.getPath(1).getPathList().size(); i++) {
			int pos = mTugui.getPath(1).getPathList().get(i);
			int line = pos / 4 + baseline;
			int col = pos % 4;
			// Here base comes from the second path inside the last group; unlike the virtual loop
			// there is no row bound check, so every second-path position must fall on an existing
			// row.
			base += getList().get(line).getElemetFromNumbers(col);
		}

		base = base%10;

		// virtual sums the first path in the same last group, skipping the forecast row, so the
		// result completes the first path's last digit to match the second's.
		for (int i = 0; i < mTugui.getPath(0).getPathList().size(); i++) {
			int pos = mTugui.getPath(0).getPathList().get(i);
			int line = pos / 4 + baseline;
			int col = pos % 4;
			if (line < getList().size())
				virtual += getList().get(line).getElemetFromNumbers(col);
		}

		virtual = virtual%10;

		// Same wrap-around as the one-line rule, keeping the result in 0 to 9.
		if(virtual <= base)
			return base - virtual;
		else
		{
			base = base+10;
			return (base - virtual)%10;
		}
	}


	 /**
     * 绘制说明
     * @param canvas
     */
    public void drawDecripse(Canvas canvas)
    {
        // Draws the legend under the table: a hint line, one row per path marker in use, then one
        // row per enabled slot with a checkbox and a colour sample, and records each checkbox's y
        // for onTouchEvent.
        Paint linepaint = new Paint();
        linepaint.setColor(Color.MAGENTA);
		linepaint.setAlpha(200);	//透明度
        linepaint.setStyle(Paint.Style.STROKE);//不填充
        linepaint.setStrokeWidth(2);  //线的宽度
        
        
        Paint signpaint = new Paint();
        signpaint.setColor(Color.MAGENTA);	
        signpaint.setStrokeWidth(2); //线的宽度
        signpaint.setAntiAlias(true);//设置画笔的抗锯齿效果
        signpaint.setStyle(Paint.Style.STROKE);
        
		Paint itemppaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemppaint.setColor(getResources().getColor(R.color.tugui_text_black));
		itemppaint.setStyle(Style.FILL);
		itemppaint.setTextSize(height*0.35f);
		itemppaint.setTextScaleX((1.0f * width) / height);
		itemppaint.setTextAlign(Align.LEFT);
		FontMetrics fm = itemppaint.getFontMetrics();

		float xPos1 = width / 2f;
		float yPos1 = height / 2f
				- (fm.ascent + fm.descent) / 2f;
		
		// The legend starts right below the forecast row; row k of the legend begins at lineheight
		// + k cells.
		float lineheight = getListHeight();
		
		float linepos = width*0.5f;
		
		
		// The hint text differs between the one-line type and the grouped types.
		if(mTuguiType == 1)
		{
			canvas.drawText("同色线上数字和的尾数相等", linepos-width*0.3f, yPos1+lineheight, itemppaint);
		}
		else
		{
			canvas.drawText("同组同色线上数字和的尾数相等", linepos-width*0.3f, yPos1+lineheight, itemppaint);
		}
		
		// Legend row 1 always shows the circle marker of the first path, with a fixed 5 px radius.
		canvas.drawCircle(linepos, lineheight + height*1.5f, 5, linepaint);
		canvas.drawText(":第一条线上的数字", linepos+width/2, yPos1+lineheight+ height, itemppaint);
		
		// 每个选中的位在绘制前先加一, 决定其所在的说明行
		int postishi = -1;
		// postishi is set so the first enabled slot lands on the row right after the last marker
		// row: it starts at -1 for type 1 (slot rows from 2), 0 for type 2 (from 3) and 1 for type
		// 3 (from 4).
		if(mTuguiType != 1)
		{
			canvas.drawPath(drawTriangle(linepos,lineheight + height*2+height/2),signpaint);
			canvas.drawText(":第二条线上的数字", linepos+width/2, yPos1+lineheight+ height*2, itemppaint);
			// Each enabled slot increments postishi before drawing, so enabled slots take
			// consecutive rows in the order qian, bai, shi, ge.
			postishi = 0;

			if(mTuguiType == 3)
			{
				canvas.drawPath(drawCrossLine(linepos,lineheight + height*3+height/2), signpaint);
				
				canvas.drawText(":第三条线上的数字", linepos+width/2, yPos1+lineheight+ height*3, itemppaint);
				postishi = 1;
			}
		}
		
		
		if(mCheckQian)
		{
			postishi++;
			if(mTuguiQian == null)
			{
				canvas.drawText("千位没有找到图规", linepos, yPos1+lineheight + (postishi+2)*height  , itemppaint);
			}
			else
			{
				// The stored y is the top of the checkbox centred in its row, using the on-bitmap
				// height; a slot without a pattern keeps its last stored value but cannot be
				// toggled, since onTouchEvent also requires a non-null pattern.
				mQianCheckY = lineheight + (postishi+2)*height+(height - mBitmap_on.getHeight())/2; 
				
				Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		   	  	if(mShowQian)
		   	  	{
		   	  		canvas.drawBitmap(mBitmap_on, linepos, lineheight + (postishi+2)*height + (height - mBitmap_on.getHeight())/2, bmpPaint);   	  			
		   	  	}
		   	  	else
		   	  	{
		   	  		canvas.drawBitmap(mBitmap_off, linepos, lineheight + (postishi+2)*height + (height - mBitmap_off.getHeight())/2, bmpPaint);
		   	  	}
		   	  	
				signpaint.setColor(mColorQian);
				// The colour sample runs from one to two cells across, at the vertical middle of
				// the row.
				canvas.drawLine(linepos+width, lineheight + (postishi+2.5f)*height, linepos+width*2, lineheight + (postishi+2.5f)*height, signpaint);
				canvas.drawText(":千位线", linepos+width*2 + width/2, yPos1+lineheight + (postishi+2)*height  , itemppaint);
			}
		}	
		
		if(mCheckBai)
		{
			postishi++;
			if(mTuguiBai == null)
			{
				canvas.drawText("百位没有找到图规", linepos, yPos1+lineheight + (postishi+2)*height  , itemppaint);
			}
			else
			{
				mBaiCheckY = lineheight + (postishi+2)*height+(height - mBitmap_on.getHeight())/2; 
				
				Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		   	  	if(mShowBai)
		   	  	{
		   	  		canvas.drawBitmap(mBitmap_on, linepos, lineheight + (postishi+2)*height + (height - mBitmap_on.getHeight())/2, bmpPaint);   	  			
		   	  	}
		   	  	else
		   	  	{
		   	  		canvas.drawBitmap(mBitmap_off, linepos, lineheight + (postishi+2)*height + (height - mBitmap_off.getHeight())/2, bmpPaint);
		   	  	}
		   	  	
		   	  	
				signpaint.setColor(mColorBai);
				canvas.drawLine(linepos+width, lineheight + (postishi+2.5f)*height, linepos+width*2, lineheight + (postishi+2.5f)*height, signpaint);		
				canvas.drawText(":百位线", linepos+width*2 + width/2, yPos1+lineheight + (postishi+2)*height  , itemppaint);
			}

		}		

		
		if(mCheckShi)
		{
			postishi++;
			if(mTuguiShi == null)
			{
				canvas.drawText("十位没有找到图规", linepos, yPos1+lineheight + (postishi+2)*height  , itemppaint);
			}
			else
			{
				mShiCheckY = lineheight + (postishi+2)*height+(height - mBitmap_on.getHeight())/2; 
				
				Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		   	  	if(mShowShi)
		   	  	{
		   	  		canvas.drawBitmap(mBitmap_on, linepos, lineheight + (postishi+2)*height + (height - mBitmap_on.getHeight())/2, bmpPaint);   	  			
		   	  	}
		   	  	else
		   	  	{
		   	  		canvas.drawBitmap(mBitmap_off, linepos, lineheight + (postishi+2)*height + (height - mBitmap_off.getHeight())/2, bmpPaint);
		   	  	}
		   	  	
		   	  	
				signpaint.setColor(mColorShi);
				canvas.drawLine(linepos+width, lineheight + (postishi+2.5f)*height, linepos+width*2, lineheight + (postishi+2.5f)*height, signpaint);		
	
				canvas.drawText(":十位线", linepos+width*2 + width/2, yPos1+lineheight + (postishi+2)*height   , itemppaint);
			}
		}
		
		if(mCheckGe)
		{
			postishi++;
			if(mTuguiGe == null)
			{
				canvas.drawText("个位没有找到图规", linepos, yPos1+lineheight + (postishi+2)*height  , itemppaint);
			}
			else
			{
				mGeCheckY = lineheight + (postishi+2)*height+(height - mBitmap_on.getHeight())/2; 
				
				Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		   	  	if(mShowGe)
		   	  	{
		   	  		canvas.drawBitmap(mBitmap_on, linepos, lineheight + (postishi+2)*height + (height - mBitmap_on.getHeight())/2, bmpPaint);   	  			
		   	  	}
		   	  	else
		   	  	{
		   	  		canvas.drawBitmap(mBitmap_off, linepos, lineheight + (postishi+2)*height + (height - mBitmap_off.getHeight())/2, bmpPaint);
		   	  	}
		   	  	
				signpaint.setColor(mColorGe);
				canvas.drawLine(linepos+width, lineheight + (postishi+2.5f)*height, linepos+width*2, lineheight + (postishi+2.5f)*height, signpaint);
				
				canvas.drawText(":个位线", linepos + width*2 + width/2, yPos1+lineheight + (postishi+2)*height  , itemppaint);						
			}
			
		}
		
    }
	
	/**
	 * Toggles a slot's visibility when a tap starts and ends on its legend checkbox; any other tap
	 * whose down and up points both lie within the table height goes to the listener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		try
		{
			float x = event.getX();
			float y = event.getY();
			// Only the down position is remembered; moves are ignored, and the decision is made on
			// ACTION_UP from both points.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				mX_down = x;
				mY_down = y;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// Horizontal band of the legend checkboxes, from one to three cells across; both
				// the down and the up x must fall inside it.
				float p1 = 1.0f*width;
				float p2 = 3.0f*width;
				
				//只处理选择框所在的横向区域
				if( !((mX_down < p1) || (mX_down > p2) || (x < p1) || (x > p2)) )
				{   			
					//千
					if( mCheckQian && (mTuguiQian != null) && (mY_down >= mQianCheckY) && (mY_down <= (mQianCheckY + mBitmap_off.getHeight())) && (y >= mQianCheckY) && (y <= (mQianCheckY + mBitmap_off.getHeight())) )
					{
						// Slots are tested in order and the first match wins; after flipping the
						// flag, invalidate redraws the overlay, the forecast digit and the
						// checkbox image.
						mShowQian = !mShowQian ? true:false;   						
						this.invalidate();
						return true;				
					}
					//百
					else if( mCheckBai && (mTuguiBai != null) && (mY_down >= mBaiCheckY) && (mY_down <= (mBaiCheckY + mBitmap_off.getHeight()))  && (y >= mBaiCheckY) && (y <= (mBaiCheckY + mBitmap_off.getHeight())) )
					{
						mShowBai = !mShowBai ? true:false;   						
						this.invalidate();
						return true;				
					}
					//十
					else if( mCheckShi && (mTuguiShi != null) && (mY_down >= mShiCheckY) && (mY_down <= (mShiCheckY +  mBitmap_off.getHeight()))  && (y >= mShiCheckY) && (y <= (mShiCheckY +  mBitmap_off.getHeight())) )
					{
						mShowShi = !mShowShi ? true:false;   						
						this.invalidate();
						return true;				
					}	
					//个
					else if( mCheckGe && (mTuguiGe != null) && (mY_down >= mGeCheckY) && (mY_down <= (mGeCheckY + mBitmap_off.getHeight())) && (y >= mGeCheckY) && (y <= (mGeCheckY + mBitmap_off.getHeight())))
					{
						mShowGe = !mShowGe ? true:false;   						
						this.invalidate();
						return true;				
					}				
				}
				
				//表格下方区域 不作任何事件处理
				if((mY_down > getListHeight()) || (y > getListHeight()))
				{
				}
				else
				{
					// No listener set means taps on the table are simply consumed.
					if(mycListener != null)
					{
						mycListener.onclick();
					}					
				}
			}
		}
		catch(IllegalArgumentException e)
		{
			
		}

		// Returning true for every event, including ACTION_DOWN, is what keeps the ACTION_UP
		// coming to this view; an IllegalArgumentException raised during handling is swallowed and
		// the event still reports consumed.
		return true;
	}
	
    /**
     * Data rows plus the forecast row, using width as the row height since cells are square.
     */
    float getListHeight() {
		return (getList().size() + 1) * width ;
	}

	/**
	 * Any argument may be null, which marks that slot as having no pattern; call invalidate
	 * afterwards to see the change.
	 */
	public void setTuguis(Tugui qian,Tugui bai,Tugui shi,Tugui ge)
    {
    	mTuguiQian = qian;
    	mTuguiBai = bai;
    	mTuguiShi = shi;
    	mTuguiGe = ge;	
    }
    
    /**
     * Enables or disables each slot; an enabled slot with a null pattern still gets a legend row
     * and a "×" in the forecast row.
     */
    public void setCheckConfig(boolean check_qian,boolean check_bai,boolean check_shi,boolean check_ge)
    {
    	mCheckQian = check_qian;
    	mCheckBai = check_bai;
    	mCheckShi = check_shi;
    	mCheckGe = check_ge;
    }

    /**
     * 号码组相关设置
     * @param pergroup  一个周期的号码期数
     * @param slit      周期号码间隔行数
     * @param pathtype  图规类型  1:单行  2:双行 3:三行
     */
    public void setNumConfig(int pergroup,int slit,int pathtype)
    {
    	// pergroup sets both the repeat spacing of the overlays and the baseline used by the
    	// forecast; pathtype 1 picks the one-line forecast and legend, any other value the grouped
    	// ones.
    	mPergroupnum = pergroup;
    	mSlitnum     = slit;
    	mTuguiType   = pathtype;
    }
    
    
    /**
     * Quadratic curve whose control point is the midpoint moved 0.8 cells down, so links bow below
     * the straight line.
     */
    private android.graphics.Path  drawCurve(PointF pt1, PointF pt2)
    {    	
    	android.graphics.Path mPath = new android.graphics.Path();
    	
    	PointF pt = new PointF((pt1.x+pt2.x)/2, (pt1.y+pt2.y)/2);
        pt.y += width*0.8f;
    	
        // For two points in the same column the downward shift alone would flatten onto the line,
        // so the control point also moves 0.8 cells left.
        if(pt1.x == pt2.x)
        {
        	pt.x = (pt1.x+pt2.x)/2 - width*0.8f;
        }
    	
    	mPath.moveTo(pt1.x, pt1.y);
    	mPath.quadTo(pt.x, pt.y, pt2.x, pt2.y);
    	
    	return mPath;
    }
    
    /**
     * Mirror of drawCurve: the control point moves 0.8 cells up, and right for vertical links, so
     * second-path links bow the other way.
     */
    private android.graphics.Path  drawCurve2(PointF pt1, PointF pt2)
    {    	
    	android.graphics.Path mPath = new android.graphics.Path();
    	
    	PointF pt = new PointF((pt1.x+pt2.x)/2, (pt1.y+pt2.y)/2);
        pt.y -= width*0.8f;
    	
        if(pt1.x == pt2.x)
        {
        	pt.x = (pt1.x+pt2.x)/2 + width*0.8f;
        }
        
    	
    	mPath.moveTo(pt1.x, pt1.y);
    	mPath.quadTo(pt.x, pt.y, pt2.x, pt2.y);
    	
    	return mPath;
    }
    
    /**
     * 三角
     * @param x
     * @param y
     */
    private android.graphics.Path  drawTriangle(float x,float y)
    {
    	// Closed triangle with its apex a quarter cell above the point and its base a quarter cell
    	// below.
    	android.graphics.Path mPath = new android.graphics.Path();
    	
        PointF pt1 = new PointF(x, y - width/4);
        PointF pt2 = new PointF(x + width/4, y + width/4);
        PointF pt3 = new PointF(x - width/4, y + width/4);
        
        mPath.moveTo(pt1.x, pt1.y);
        mPath.lineTo(pt2.x, pt2.y);
        mPath.lineTo(pt3.x, pt3.y);
        mPath.close();
    	
    	return mPath;
    }
    
    /**
     * 十字
     * @param x
     * @param y
     */
    private android.graphics.Path  drawCrossLine(float x,float y)
    {   
    	// Plus sign with quarter-cell arms; the second moveTo starts a new stroke, so the two arms
    	// are not joined.
    	android.graphics.Path mPath = new android.graphics.Path();
    	
        PointF p1 = new PointF(x + width/4, y);
        PointF p2 = new PointF(x - width/4, y);
        
        mPath.moveTo(p1.x, p1.y);
        mPath.lineTo(p2.x, p2.y);

        PointF p3 = new PointF(x, y + width/4);
        PointF p4 = new PointF(x, y - width/4);
        
        mPath.moveTo(p3.x, p3.y);
        mPath.lineTo(p4.x, p4.y);   
    	
        return mPath;
    }
   
    

	public myclickListener getMycListener() {
		return mycListener;
	}

	/**
	 * Replaces any previous listener; pass null to stop forwarding table taps.
	 */
	public void setMycListener(myclickListener mycListener) {
		this.mycListener = mycListener;
	}
	
	
	
	/** 监听器 */
	public interface myclickListener {

		public void onclick();
	}
}
