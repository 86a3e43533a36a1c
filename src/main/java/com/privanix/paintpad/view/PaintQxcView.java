/*
 * Draws a striped table of lottery results on an Android Canvas, one row per Lotterynumbers entry,
 * with an optional serial column, an ext2 column and seven digit cells. setFactorFromWidth sets
 * the column boundaries x_1..x_end in cell units and derives the cell width and height from the
 * view width. setShowSingleMode recomputes the cell size for either the single layout or a double
 * layout, whose second block repeats the first four digits. The four draw methods share one
 * sequence: background stripes, grid lines, optional base circles, text for each row, row
 * separators, then separators for the blank rows after the last entry. A separator turns thick
 * when the entry's ext value hits a remainder modulo 4 that depends on the lottery type; the
 * thickness comes from app settings.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.database.LotteryNumbersConstants;

/**
 * Takes the boundary fields, the cell size, the theme colours, the flags and the list from
 * PaintView. Every draw method returns at once when that list is null or empty.
 */
public class PaintQxcView extends PaintView {
    public PaintQxcView(Context context) {
        super(context);
    }

    /**
     * Boundaries are measured in cell widths. The ext2 column spans fDivider units from x_s, the
     * first four digits get one unit each up to x_5, and the last three digits get mDivider units
     * each up to x_end. For example, x_s = 1, fDivider = 0.8 and mDivider = 1 give boundaries 1.8,
     * 2.8, 3.8, 4.8, 5.8, 6.8 and 7.8, with x_end = 8.8. An 880-pixel view with SHOWSERIAL then
     * gets width 100 and height 80.
     */
    @Override
    public void 	setFactorFromWidth(float fDivider,float mDivider)
    {
        x_1=x_s+fDivider   ;
        x_2=x_1+1;
        x_3=x_2+1;
        x_4=x_3+1;
        //分割线
        x_5=x_4+1;
        x_6=x_5+mDivider   ;
        x_7=x_6+mDivider   ;
        x_end=x_7+mDivider  ;
        // With the serial column the whole span from zero to x_end must fit; without it only
        // x_s..x_end must fit. In the example above, 880 pixels over 7.8 units gives a cell about
        // 112.8 pixels wide.
        if(SHOWSERIAL)
        {
            width = mViewWidth / x_end;
        }
        else
        {
            width = mViewWidth / (x_end-x_s);
        }
        // Rows are always 0.8 of a cell width tall, so row i starts i*height pixels down in every
        // draw method.
        height = width*0.8f;
    }

    /**
     * Recomputes only width and height and reads the boundaries as they stand, so
     * setFactorFromWidth must have set them beforehand.
     */
    @Override
    public void setShowSingleMode(boolean showSingleMode) {
        mShowSingleMode = showSingleMode;
        // In single mode the divisors are the same as in setFactorFromWidth, so switching back to
        // single mode restores the same cell size.
        if(mShowSingleMode)
        {
            if(SHOWSERIAL)
            {
                width = mViewWidth / (x_end);
            }
            else
            {
                width = mViewWidth / (x_end-x_s);
            }
        }
        else
        {

            // The double layout holds the serial column, the first block x_s..x_5, and a second
            // block of the same length x_5 - x_s to its right. With x_s = 1 and x_5 = 5.8 that
            // totals 10.6 units with the serial column and 9.6 without it.
            if(SHOWSERIAL)
            {
                width = mViewWidth / (x_5+x_5-x_s);
            }
            else
            {
                width = mViewWidth / (x_5+x_5-x_s-x_s);
            }
        }
        height = width*0.8f;
    }

    /**
     * Single layout with a serial column. Every column sits at its absolute boundary times width,
     * and the serial text is centred between x_start and x_s. After the entries, three blank rows
     * receive the next three serial numbers.
     */
    @Override
    void 	drawLotteryList(Canvas canvas)
    {
        if(getList()==null||getList().size()<=0)
            return;
        Rect   rect=new Rect();

        Paint	mPaint=new Paint();
        // Read on every draw, so a changed "splitlineheight" setting applies at the next repaint.
        // It becomes the stroke width of the thick separators.
        int devideHeight=LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);

        mPaint.setStrokeWidth(1);

        int		mColors[]={color_bg2,color_bg1};

        // Stripes cover the entries plus four extra rows, which is enough for the three rows of
        // upcoming serials drawn at the end. Even rows use color_bg2 and odd rows color_bg1;
        // outside the normal theme every row is black.
        for(int i=0;i<getList().size()+4;i++)
        {
            mPaint.setColor(normaltheme?mColors[i%2]:Color.BLACK);
            rect.set(0,(int)(i*height),getWidth(),(int)(i*height+height));
            canvas.drawRect(rect,   mPaint);
        }
        mPaint.setColor(color_outline);
        // The outer frame runs from the left edge of the serial column to getWidth()-1. Stopping
        // at getWidth()-1 keeps the right border on the view's last pixel column instead of one
        // pixel past it.
        canvas.drawLine(x_start * width, 0, getWidth()-1, 0,
                mPaint); //横线

        canvas.drawLine(x_start * width, getListHeight(), getWidth()-1, getListHeight(),
                mPaint); //横线

        canvas.drawLine(x_start * width, 0, x_start * width,
                getListHeight(), mPaint); //竖线
        canvas.drawLine(getWidth()-1, 0, getWidth()-1,
                getListHeight(), mPaint); //竖线
        // Outline-coloured verticals mark the end of the ext2 column and the border between the
        // first four digits and the last three.
        canvas.drawLine(x_1 * width, 0, x_1 * width,
                getListHeight(), mPaint); //竖线
        canvas.drawLine(x_5 * width, 0, x_5 * width,
                getListHeight(), mPaint); //竖线

        // Split-colour lines separate the remaining columns, including the line at x_s between the
        // serial column and the ext2 column.
        mPaint.setColor(color_splitline);
        canvas.drawLine(x_s * width, 0, x_s * width,
                getListHeight(), mPaint); //竖线
        canvas.drawLine(x_2 * width, 0, x_2 * width,
                getListHeight(), mPaint); //竖线
        canvas.drawLine(x_3 * width, 0, x_3 * width,
                getListHeight(), mPaint); //竖线
        canvas.drawLine(x_4 * width, 0, x_4 * width,
                getListHeight(), mPaint); //竖线
        canvas.drawLine(x_6 * width, 0, x_6 * width,
                getListHeight(), mPaint); //竖线
        canvas.drawLine(x_7 * width, 0, x_7 * width,
                getListHeight(), mPaint); //竖线

        // Circles are painted after the grid but before any text, so the digits land on top of
        // them.
        drawTheBaseCircle(canvas);

        Paint	serialPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        serialPaint.setColor(color_serial);
        serialPaint.setStyle(Paint.Style.FILL);
        // The serial font is 0.27 of a cell width, smaller than the ext2 font (0.36) and the digit
        // font (0.6). For width 100 these are 27, 36 and 60 pixels.
        serialPaint.setTextSize(width*0.9f*0.3f); //drawText对应的字体属性
        serialPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics fontMetrics3 = serialPaint.getFontMetrics();
        // This is half the serial column's width; with Align.CENTER it puts the text in the middle
        // of the column.
        float xOffserialPaint = width*(x_s-x_start)/2;
        // ascent is negative and descent positive, so subtracting their average moves the baseline
        // down until the glyphs are centred vertically. For example, height 80, ascent -20 and
        // descent 5 give a baseline 47.5 pixels below the row top.
        float yOffserialPaint= height/2 - (fontMetrics3.ascent + fontMetrics3.descent)/2;

        int			mPCell=normaltheme?color_numbers:Color.WHITE;

        Paint	ppCellInTrenPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellInTrenPaint.setColor(mPCell);
        ppCellInTrenPaint.setStyle(Paint.Style.FILL);

        ppCellInTrenPaint.setTextSize(width*0.9f*0.4f); //drawText对应的字体属性
        ppCellInTrenPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics fontMetrics = ppCellInTrenPaint.getFontMetrics();
        float xOffCellptintRend = width*(x_1-x_s)/2;
        float yOffCellptintRend = height/2 - (fontMetrics.ascent + fontMetrics.descent)/2;
        Paint ppCellptintPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellptintPaint.setColor(mPCell);
        ppCellptintPaint.setStyle(Paint.Style.FILL);
        // The one-unit digit columns get a font of 0.6 of the cell width, centred half a width
        // into the column.
        ppCellptintPaint.setTextSize(width*0.6f); //drawText对应的字体属性
        ppCellptintPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics ppfontMetrics= ppCellptintPaint.getFontMetrics();
        float xOffsetBigsize = width/2;
        float yOffsetBigsize = height/2 - (ppfontMetrics.ascent + ppfontMetrics.descent)/2;
        Paint ppCellsumruptintPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellsumruptintPaint.setColor(mPCell);
        ppCellsumruptintPaint.setStyle(Paint.Style.FILL);
        // The last three digit columns are x_6 - x_5 units wide, which equals mDivider, so their
        // font size and centre offset scale with that width. With mDivider = 1 they match the
        // one-unit digit font.
        ppCellsumruptintPaint.setTextSize(width*(x_6-x_5)*0.6f); //drawText对应的字体属性
        ppCellsumruptintPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics ppfontSumMetrics= ppCellsumruptintPaint.getFontMetrics();
        float xOffSumBigsize = width*(x_6-x_5)/2;
        float yOffsumSumBigsize = height/2 - (ppfontSumMetrics.ascent + ppfontSumMetrics.descent)/2;
        // Rows are drawn in list order; entry i fills row i, height*i pixels down.
        for(int i=0;i<getList().size();i++)
        {
            Lotterynumbers mNumbers=getList().get(i);
            // generalserial picks the row label: getSerial when it is set, otherwise getExt.
            if(generalserial)
            {
                canvas.drawText(mNumbers.getSerial(),x_start*width+xOffserialPaint, height*(i)+yOffserialPaint ,serialPaint);

            }else
            {
                canvas.drawText(mNumbers.getExt(),x_start*width+xOffserialPaint, height*(i)+yOffserialPaint ,serialPaint);

            }



            // ext2 sits in the column between x_s and x_1, in the middle-sized font.
            canvas.drawText(mNumbers.getExt2(),x_s*width+xOffCellptintRend, height*(i)+yOffCellptintRend ,ppCellInTrenPaint);

            // Element indexes 0..3 fill the one-unit columns that start at x_1, x_2, x_3 and x_4.
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(0)),x_1*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(1)),x_2*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(2)),x_3*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(3)),x_4*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);

            // Indexes 4..6 fill the wider columns that start at x_5, x_6 and x_7, using the font
            // sized for those columns.
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(4)),x_5*width+xOffSumBigsize, height*(i)+yOffsumSumBigsize,ppCellsumruptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(5)),x_6*width+xOffSumBigsize, height*(i)+yOffsumSumBigsize,ppCellsumruptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(6)),x_7*width+xOffSumBigsize, (i)*height+yOffsumSumBigsize,ppCellsumruptintPaint);

            // Because && binds tighter than ||, the test reads (qxc and ext % 4 == 0) or (plw and
            // ext % 4 == 1). For a qxc list, a row whose ext is "24" gets the thick splitline4
            // separator below it, while "25" gets the 1-pixel one. getExt must parse as an int, or
            // Integer.valueOf throws NumberFormatException.
            if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && Integer.valueOf(mNumbers.getExt())%4==0 ||
                    LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && Integer.valueOf(mNumbers.getExt())%4==1)
            {
                mPaint.setColor(color_splitline4);
                mPaint.setStrokeWidth(devideHeight);
            }
            else
            {
                mPaint.setColor(color_splitline);
                mPaint.setStrokeWidth(1);
            }
            // The separator lies on the bottom edge of row i and spans the full view width.
            canvas.drawLine(0, height*(i+1), getWidth(), height*(i+1),
                    mPaint);
        }

        // The next label continues from the last entry's label. If that label is "150", then 151,
        // 152 and 153 go into the three rows after the entries. The label must be numeric here, or
        // Integer.valueOf throws.
        int nextserial=Integer.valueOf(generalserial?getList().get(getList().size()-1).getSerial():getList().get(getList().size()-1).getExt())+1;
        //新增期号
        Lotterynumbers mNumber = getList().get(getList().size()-1);
        // This is the first blank row, at index size.
        canvas.drawText(String.valueOf(nextserial),x_start*width+xOffserialPaint,height*(getList().size())+yOffserialPaint,serialPaint);
        // Separator thickness for the blank rows follows ext, not the displayed label, so the
        // modulo-4 rule keeps counting from the last ext even when generalserial is set. For
        // example, a qxc list ending at ext 23 gives 24 here, and so a thick line under the first
        // blank row.
        int nextextserial=Integer.valueOf(mNumber.getExt())+1;
        if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && nextextserial%4==0 ||
                LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && nextextserial%4==1)
        {
            mPaint.setColor(color_splitline4);
            mPaint.setStrokeWidth(devideHeight);
        }
        else
        {
            mPaint.setColor(color_splitline);
            mPaint.setStrokeWidth(1);
        }
        canvas.drawLine(0, height*(getList().size()+1), getWidth(), height*(getList().size()+1),
                mPaint);
        // This is the second blank row; the separator below it uses nextextserial + 1.
        canvas.drawText(String.valueOf(nextserial+1),x_start*width+xOffserialPaint,height*(getList().size()+1)+yOffserialPaint,serialPaint);

        if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && (nextextserial+1)%4==0 ||
                LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && (nextextserial+1)%4==1)
        {
            mPaint.setColor(color_splitline4);
            mPaint.setStrokeWidth(devideHeight);
        }
        else
        {
            mPaint.setColor(color_splitline);
            mPaint.setStrokeWidth(1);
        }
        canvas.drawLine(0, height*(getList().size()+2), getWidth(), height*(getList().size()+2),
                mPaint);
        // The third blank row gets a label, but no separator below it is drawn in this method.
        canvas.drawText(String.valueOf(nextserial+2),x_start*width+xOffserialPaint,height*(getList().size()+2)+yOffserialPaint,serialPaint);
    }

    /**
     * Single layout without a serial column. The grid lines are shifted left by x_s, so the ext2
     * column's lines start from pixel 0, while text is placed at x_start plus the shifted
     * boundary. Stripes, separators and the modulo-4 rule are the same as in drawLotteryList, but
     * no labels are written into the blank rows.
     */
    @Override
    void 	drawLotteryListnoserial(Canvas canvas)
    {
        if(getList()==null||getList().size()<=0)
            return;
        Rect rect = new Rect();

        Paint mPaint = new Paint();
        int devideHeight=LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
        mPaint.setStrokeWidth(1);
        int[] mColors = {color_bg2, color_bg1};

        for (int i = 0; i < getList().size() + 4; i++) {
            mPaint.setColor(normaltheme ? mColors[i % 2] : Color.BLACK);

            rect.set(0, (int) (i * height), getWidth(), (int) (i * height + height));
            canvas.drawRect(rect, mPaint);
        }

        mPaint.setColor(color_outline);
        canvas.drawLine(x_start * width, 0, getWidth()-1,0, mPaint);
        canvas.drawLine(x_start * width, getListHeight(), getWidth()-1, getListHeight(), mPaint);
        canvas.drawLine(x_start * width, 0, x_start * width, getListHeight(), mPaint);
        canvas.drawLine(getWidth()-1, 0, getWidth()-1, getListHeight(), mPaint);

        // Each boundary minus x_s gives its position once the serial column is dropped. With x_s =
        // 1 and x_1 = 1.8, the border between ext2 and the digits moves from 1.8 to 0.8 cell
        // widths.
        canvas.drawLine((x_1-x_s) * width, 0, (x_1-x_s) * width, getListHeight(), mPaint);
        canvas.drawLine((x_5-x_s) * width, 0, (x_5-x_s) * width, getListHeight(), mPaint);

        mPaint.setColor(color_splitline);

        canvas.drawLine((x_2-x_s) * width, 0, (x_2-x_s) * width, getListHeight(), mPaint);
        canvas.drawLine((x_3-x_s) * width, 0, (x_3-x_s) * width, getListHeight(), mPaint);
        canvas.drawLine((x_4-x_s) * width, 0, (x_4-x_s) * width, getListHeight(), mPaint);


        canvas.drawLine((x_6-x_s) * width, 0, (x_6-x_s) * width, getListHeight(), mPaint);
        canvas.drawLine((x_7-x_s) * width, 0, (x_7-x_s) * width, getListHeight(), mPaint);

        drawTheBaseCircle(canvas);

        int mPCell = normaltheme?color_numbers:Color.WHITE;

        Paint ppCellInTrenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellInTrenPaint.setColor(mPCell);
        ppCellInTrenPaint.setStyle(Paint.Style.FILL);
        ppCellInTrenPaint.setTextSize(width * 0.9f * 0.4f);
        ppCellInTrenPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics fontMetrics = ppCellInTrenPaint.getFontMetrics();
        // Without a serial column there is no serialPaint. ext2 is centred in a column x_1 - x_s
        // units wide.
        float xOffCellptintRend = width * (x_1-x_s) / 2;

        float yOffCellptintRend = height / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
        Paint ppCellptintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellptintPaint.setColor(mPCell);
        ppCellptintPaint.setStyle(Paint.Style.FILL);
        ppCellptintPaint.setTextSize(width *0.6f);
        ppCellptintPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics ppfontMetrics = ppCellptintPaint.getFontMetrics();
        float xOffsetBigsize = width / 2;
        float yOffsetBigsize = height / 2 - (ppfontMetrics.ascent + ppfontMetrics.descent) / 2;
        Paint ppCellsumruptintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellsumruptintPaint.setColor(mPCell);
        ppCellsumruptintPaint.setStyle(Paint.Style.FILL);
        ppCellsumruptintPaint.setTextSize(width *(x_6-x_5) *0.6f);
        ppCellsumruptintPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics ppfontSumMetrics = ppCellsumruptintPaint.getFontMetrics();
        float xOffSumBigsize = width * (x_6-x_5) / 2;
        float yOffsumSumBigsize = height / 2 - (ppfontSumMetrics.ascent + ppfontSumMetrics.descent) / 2;
        for (int i = 0; i < getList().size(); i++) {
            Lotterynumbers mNumbers = getList().get(i);

            canvas.drawText(String.valueOf(mNumbers.getExt2()),width * x_start +xOffCellptintRend , height * i + yOffCellptintRend, ppCellInTrenPaint);

            // Digit columns start at x_start plus their shifted boundary. Indexes 0..3 use the
            // digit font and 4..6 use the wider-column font, as in the serial layout.
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(0)),width * (x_1 - x_s + x_start) + xOffsetBigsize , height * i + yOffsetBigsize, ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(1)),width * (x_2 - x_s + x_start) + xOffsetBigsize , height * i + yOffsetBigsize, ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(2)),width * (x_3 - x_s + x_start) + xOffsetBigsize , height * i + yOffsetBigsize, ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(3)),width * (x_4 - x_s + x_start) + xOffsetBigsize , height * i + yOffsetBigsize, ppCellptintPaint);

            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(4)),width * (x_5 - x_s + x_start) + xOffSumBigsize , height * i + yOffsumSumBigsize, ppCellsumruptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(5)),width * (x_6 - x_s + x_start) + xOffSumBigsize , height * i + yOffsumSumBigsize, ppCellsumruptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(6)),width * (x_7 - x_s + x_start) + xOffSumBigsize , i * height + yOffsumSumBigsize, ppCellsumruptintPaint);

            // Same separator rule as drawLotteryList, keyed on each entry's ext.
            if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && Integer.valueOf(mNumbers.getExt())%4==0 ||
                    LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && Integer.valueOf(mNumbers.getExt())%4==1)
            {
                mPaint.setColor(color_splitline4);
                mPaint.setStrokeWidth(devideHeight);
            }
            else
            {
                mPaint.setColor(color_splitline);
                mPaint.setStrokeWidth(1);
            }
            canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), mPaint);
        }

        if(generalserial)
            getList().get(getList().size()-1).getSerial();
        else
            getList().get(getList().size()-1).getExt();

        Lotterynumbers mNumber = getList().get(getList().size()-1);
        // Only the separators below the first two blank rows are drawn here; their thickness
        // continues the ext count from the last entry.
        int nextextserial=Integer.valueOf(mNumber.getExt())+1;
        if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && nextextserial%4==0 ||
                LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && nextextserial%4==1)
        {
            mPaint.setColor(color_splitline4);
            mPaint.setStrokeWidth(devideHeight);
        }
        else
        {
            mPaint.setColor(color_splitline);
            mPaint.setStrokeWidth(1);
        }
        // This line lies under blank row size, at height times (size + 1).
        canvas.drawLine(0, height*(getList().size()+1), getWidth(), height*(getList().size()+1),
                mPaint);

        if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && (nextextserial+1)%4==0 ||
                LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && (nextextserial+1)%4==1)
        {
            mPaint.setColor(color_splitline4);
            mPaint.setStrokeWidth(devideHeight);
        }
        else
        {
            mPaint.setColor(color_splitline);
            mPaint.setStrokeWidth(1);
        }
        canvas.drawLine(0, height*(getList().size()+2), getWidth(), height*(getList().size()+2),
                mPaint);

    }

    /**
     * Double layout with a serial column. The first block shows the serial, ext2 and digits 0..3
     * up to x_5. A second block x_5 - x_s units wide repeats digits 0..3 after an empty gap the
     * width of the ext2 column. Digits 4..6 are not drawn in this layout.
     */
    @Override
    void 	drawDoubleLotteryList(Canvas canvas)
    {
        if(getList()==null||getList().size()<=0)
            return;
        Rect	rect=new Rect();

        Paint	mPaint=new Paint();
        int devideHeight=LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);

        mPaint.setStrokeWidth(1);
        int[]	mColors={color_bg2,color_bg1};

        for(int i=0;i<getList().size()+4;i++)
        {
            mPaint.setColor(normaltheme?mColors[i%2]:Color.BLACK);
            rect.set(0,(int)(i*height),getWidth(),(int)(i*height+height));
            canvas.drawRect(rect,   mPaint);
        }
        mPaint.setColor(color_outline);
        // The outline-coloured frame wraps only the serial column and the first block, from
        // x_start to x_5.
        canvas.drawLine(x_start * width, 0, x_5 * width, 0, mPaint); //横线
        canvas.drawLine(x_start * width, getListHeight(), x_5 * width,
                getListHeight(), mPaint); //横线

        canvas.drawLine(x_start * width, 0, x_start * width,
                getListHeight(), mPaint); //竖线

        // The second block's top and bottom edges start after the gap, at x_5 + (x_1 - x_s); with
        // x_s = 1, x_1 = 1.8 and x_5 = 5.8 that is 6.6 units. Its right edge at x_5 + (x_5 - x_s)
        // is pulled in one pixel, because after setShowSingleMode(false) with SHOWSERIAL that
        // position equals mViewWidth exactly.
        mPaint.setColor(color_splitline4);
        canvas.drawLine((x_5+(x_1-x_s)) * width, 0, getWidth()-1, 0, mPaint); //横线
        canvas.drawLine((x_5+(x_1-x_s)) * width, getListHeight(), getWidth()-1, getListHeight(), mPaint); //横线
        //分割线围出来的，双方头部线
        canvas.drawLine(x_1 * width, 0, x_1 * width, getListHeight(), mPaint); //竖线
        canvas.drawLine(x_5 * width, 0, x_5 * width, getListHeight(), mPaint); //竖线

        //分割线围出来的，双方头部线
        canvas.drawLine((x_5+(x_1-x_s)) * width, 0, (x_5+(x_1-x_s)) * width, getListHeight(), mPaint); //竖线
        //分割线围出来的，一方底部线
        canvas.drawLine((x_5+(x_5-x_s)) * width-1, 0,  (x_5+(x_5-x_s))* width-1, getListHeight(), mPaint); //竖线

        //画内圈线
        mPaint.setColor(color_splitline);

        // Split-colour lines inside the first block: x_s between the serial column and ext2, then
        // x_2..x_4 between digits.
        canvas.drawLine(x_s * width, 0, x_s * width, getListHeight(), mPaint); //竖线
        canvas.drawLine(x_2 * width, 0, x_2 * width, getListHeight(), mPaint); //竖线
        canvas.drawLine(x_3 * width, 0, x_3 * width, getListHeight(), mPaint); //竖线
        canvas.drawLine(x_4 * width, 0, x_4 * width, getListHeight(), mPaint); //竖线

        //画外圈线
        canvas.drawLine((x_5+(x_2-x_s)) * width, 0, (x_5+(x_2-x_s)) * width, getListHeight(), mPaint); //竖线
        // The second block's digit borders are x_2..x_4 shifted right by x_5 - x_s.
        canvas.drawLine((x_5+(x_3-x_s)) * width, 0, (x_5+(x_3-x_s)) * width, getListHeight(), mPaint); //竖线
        canvas.drawLine((x_5+(x_4-x_s)) * width, 0, (x_5+(x_4-x_s)) * width, getListHeight(), mPaint); //竖线

        drawTheBaseCircle(canvas);

        Paint serialPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        serialPaint.setColor(color_serial);
        serialPaint.setStyle(Paint.Style.FILL);
        serialPaint.setTextSize(width*0.9f*0.3f); //drawText对应的字体属性
        serialPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics fontMetrics3 = serialPaint.getFontMetrics();
        float xOffserialPaint = width*(x_s-x_start)/2;
        float yOffserialPaint= height/2 - (fontMetrics3.ascent + fontMetrics3.descent)/2;

        int			mPCell=normaltheme?color_numbers:Color.WHITE;

        Paint	ppCellInTrenPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellInTrenPaint.setColor(mPCell);
        ppCellInTrenPaint.setStyle(Paint.Style.FILL);

        ppCellInTrenPaint.setTextSize(width*0.9f*0.4f); //drawText对应的字体属性
        ppCellInTrenPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics fontMetrics = ppCellInTrenPaint.getFontMetrics();
        float xOffCellptintRend = width*(x_1-x_s)/2;
        float yOffCellptintRend = height/2 - (fontMetrics.ascent + fontMetrics.descent)/2;
        Paint ppCellptintPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellptintPaint.setColor(mPCell);
        ppCellptintPaint.setStyle(Paint.Style.FILL);
        ppCellptintPaint.setTextSize(width*0.6f); //drawText对应的字体属性
        ppCellptintPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics ppfontMetrics= ppCellptintPaint.getFontMetrics();
        float xOffsetBigsize = width/2;
        float yOffsetBigsize = height/2 - (ppfontMetrics.ascent + ppfontMetrics.descent)/2;

        for(int i=0;i<getList().size();i++)
        {
            Lotterynumbers mNumbers=getList().get(i);
            if(generalserial)
            {
                canvas.drawText(mNumbers.getSerial(),x_start*width+xOffserialPaint, height*(i)+yOffserialPaint ,serialPaint);

            }else
            {
                canvas.drawText(mNumbers.getExt(),x_start*width+xOffserialPaint, height*(i)+yOffserialPaint ,serialPaint);

            }

            canvas.drawText(String.valueOf(mNumbers.getExt2()),x_s*width+xOffCellptintRend, height*(i)+yOffCellptintRend ,ppCellInTrenPaint);

            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(0)),x_1*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(1)),x_2*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(2)),x_3*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(3)),x_4*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);

            // This is the second copy of digits 0..3. Each column moves right by x_5 - x_s from
            // its position in the first block, so column k in both blocks shows the same element.
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(0)),(x_5+(x_1-x_s))*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(1)),(x_5+(x_2-x_s))*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(2)),(x_5+(x_3-x_s))*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(3)),(x_5+(x_4-x_s))*width+xOffsetBigsize, (i)*height+yOffsetBigsize,ppCellptintPaint);

            if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && Integer.valueOf(mNumbers.getExt())%4==0 ||
                    LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && Integer.valueOf(mNumbers.getExt())%4==1)
            {
                mPaint.setColor(color_splitline4);
                mPaint.setStrokeWidth(devideHeight);
            }
            else
            {
                mPaint.setColor(color_splitline);
                mPaint.setStrokeWidth(1);
            }
            // Separators are split into two segments, from 0 to x_5 and from the second block's
            // first digit column to the right edge. This leaves the gap column between the blocks
            // without horizontal lines.
            canvas.drawLine(0, height*(i+1), x_5*width, height*(i+1),
                    mPaint);

            //绘制外圈标志线
            canvas.drawLine((x_5+(x_1-x_s))*width, height*(i+1), getWidth(), height*(i+1),
                    mPaint);
        }

        // Blank-row labels and separators follow drawLotteryList, with each separator drawn as the
        // same two segments.
        int nextserial=Integer.valueOf(generalserial?getList().get(getList().size()-1).getSerial():getList().get(getList().size()-1).getExt())+1;


        int nextextserial=Integer.valueOf(getList().get(getList().size()-1).getExt())+1;
        canvas.drawText(String.valueOf(nextserial),x_start*width+xOffserialPaint,height*(getList().size())+yOffserialPaint,serialPaint);
        if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && nextextserial%4==0 ||
                LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && nextextserial%4==1)
        {
            mPaint.setColor(color_splitline4);
            mPaint.setStrokeWidth(devideHeight);
        }
        else
        {
            mPaint.setColor(color_splitline);
            mPaint.setStrokeWidth(1);
        }
        canvas.drawLine(0, height*(getList().size()+1), x_5*width, height*(getList().size()+1),
                mPaint);
        canvas.drawLine((x_5+(x_1-x_s))*width, height*(getList().size()+1), getWidth(), height*(getList().size()+1),
                mPaint);
        canvas.drawText(String.valueOf(nextserial+1),x_start*width+xOffserialPaint,height*(getList().size()+1)+yOffserialPaint,serialPaint);

        if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && (nextextserial+1)%4==0 ||
                LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && (nextextserial+1)%4==1)
        {
            mPaint.setColor(color_splitline4);
            mPaint.setStrokeWidth(devideHeight);
        }
        else
        {
            mPaint.setColor(color_splitline);
            mPaint.setStrokeWidth(1);
        }
        canvas.drawLine(0, height*(getList().size()+2), x_5*width, height*(getList().size()+2),
                mPaint);
        canvas.drawLine((x_5+(x_1-x_s))*width, height*(getList().size()+2), getWidth(), height*(getList().size()+2),
                mPaint);
        canvas.drawText(String.valueOf(nextserial+2),x_start*width+xOffserialPaint,height*(getList().size()+2)+yOffserialPaint,serialPaint);

    }

    /**
     * Double layout without a serial column. Every boundary of the double layout is shifted left
     * by x_s, so the ext2 column starts at pixel 0 and the gap before the second block starts at
     * x_5 - x_s. Unlike drawLotteryListnoserial, text here uses the same shifted boundaries as the
     * lines, with no x_start term.
     */
    @Override
    void 	drawDoubleNoSerialLotteryList(Canvas canvas)
    {
        if(getList()==null||getList().size()<=0)
            return;
        Rect	rect=new Rect();

        Paint	mPaint=new Paint();
        int devideHeight=LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);

        mPaint.setStrokeWidth(1);
        int[]	mColors={color_bg2,color_bg1};

        for(int i=0;i<getList().size()+4;i++)
        {
            mPaint.setColor(normaltheme?mColors[i%2]:Color.BLACK);
            rect.set(0,(int)(i*height),getWidth(),(int)(i*height+height));
            canvas.drawRect(rect,   mPaint);
        }
        mPaint.setColor(color_outline);
        // The outline frame covers the first block and ends at x_5 - x_s, which is 4.8 units when
        // x_s = 1 and x_5 = 5.8.
        canvas.drawLine(x_start * width, 0, (x_5-x_s) * width, 0, mPaint); //横线
        canvas.drawLine(x_start * width, getListHeight(), (x_5-x_s) * width,
                getListHeight(), mPaint); //横线

        canvas.drawLine(x_start * width, 0, x_start * width,
                getListHeight(), mPaint); //竖线

        mPaint.setColor(color_splitline4);
        // The second block starts at x_5 + (x_1 - x_s) - x_s, which is 5.6 units with the same
        // values and x_1 = 1.8. Its far edge, x_5 + (x_5 - x_s) - x_s = 9.6, equals the non-serial
        // double total from setShowSingleMode, hence the one-pixel inset.
        canvas.drawLine((x_5+(x_1-x_s)-x_s) * width, 0, getWidth()-1, 0, mPaint); //横线
        canvas.drawLine((x_5+(x_1-x_s)-x_s) * width, getListHeight(), getWidth()-1, getListHeight(), mPaint); //横线
        //分割线围出来的，双方头部线
        canvas.drawLine((x_1-x_s) * width, 0, (x_1-x_s) * width, getListHeight(), mPaint); //竖线
        canvas.drawLine((x_5-x_s) * width, 0, (x_5-x_s) * width, getListHeight(), mPaint); //竖线

        //分割线围出来的，双方头部线
        canvas.drawLine((x_5+(x_1-x_s)-x_s) * width, 0, (x_5+(x_1-x_s)-x_s) * width, getListHeight(), mPaint); //竖线
        //分割线围出来的，一方底部线
        canvas.drawLine((x_5+(x_5-x_s)-x_s) * width-1, 0,  (x_5+(x_5-x_s)-x_s)* width-1, getListHeight(), mPaint); //竖线

        //画内圈线
        mPaint.setColor(color_splitline);

        canvas.drawLine((x_2-x_s) * width, 0, (x_2-x_s) * width, getListHeight(), mPaint); //竖线
        canvas.drawLine((x_3-x_s) * width, 0, (x_3-x_s) * width, getListHeight(), mPaint); //竖线
        canvas.drawLine((x_4-x_s) * width, 0, (x_4-x_s) * width, getListHeight(), mPaint); //竖线

        //画外圈线
        canvas.drawLine((x_5+(x_2-x_s)-x_s) * width, 0, (x_5+(x_2-x_s)-x_s) * width, getListHeight(), mPaint); //竖线
        canvas.drawLine((x_5+(x_3-x_s)-x_s) * width, 0, (x_5+(x_3-x_s)-x_s) * width, getListHeight(), mPaint); //竖线
        canvas.drawLine((x_5+(x_4-x_s)-x_s) * width, 0, (x_5+(x_4-x_s)-x_s) * width, getListHeight(), mPaint); //竖线

        drawTheBaseCircle(canvas);

        int			mPCell=normaltheme?color_numbers:Color.WHITE;

        Paint ppCellInTrenPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellInTrenPaint.setColor(mPCell);
        ppCellInTrenPaint.setStyle(Paint.Style.FILL);

        ppCellInTrenPaint.setTextSize(width*0.9f*0.4f); //drawText对应的字体属性
        ppCellInTrenPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics fontMetrics = ppCellInTrenPaint.getFontMetrics();
        float xOffCellptintRend = width*(x_1-x_s)/2;
        float yOffCellptintRend = height/2 - (fontMetrics.ascent + fontMetrics.descent)/2;
        Paint ppCellptintPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ppCellptintPaint.setColor(mPCell);
        ppCellptintPaint.setStyle(Paint.Style.FILL);
        ppCellptintPaint.setTextSize(width*0.6f); //drawText对应的字体属性
        ppCellptintPaint.setTextAlign(Align.CENTER);
        Paint.FontMetrics ppfontMetrics= ppCellptintPaint.getFontMetrics();
        float xOffsetBigsize = width/2;
        float yOffsetBigsize = height/2 - (ppfontMetrics.ascent + ppfontMetrics.descent)/2;

        for(int i=0;i<getList().size();i++)
        {
            Lotterynumbers mNumbers=getList().get(i);

            // ext2 is centred half its column's width from pixel 0.
            canvas.drawText(String.valueOf(mNumbers.getExt2()),xOffCellptintRend, height*(i)+yOffCellptintRend ,ppCellInTrenPaint);

            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(0)),(x_1-x_s)*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(1)),(x_2-x_s)*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(2)),(x_3-x_s)*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(3)),(x_4-x_s)*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);

            // Digits 0..3 repeat as in the serial double layout, shifted left by x_s.
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(0)),(x_5+(x_1-x_s)-x_s)*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(1)),(x_5+(x_2-x_s)-x_s)*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(2)),(x_5+(x_3-x_s)-x_s)*width+xOffsetBigsize, height*(i)+yOffsetBigsize,ppCellptintPaint);
            canvas.drawText(String.valueOf(mNumbers.getElemetFromNumbers(3)),(x_5+(x_4-x_s)-x_s)*width+xOffsetBigsize, (i)*height+yOffsetBigsize,ppCellptintPaint);

            if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && Integer.valueOf(mNumbers.getExt())%4==0 ||
                    LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && Integer.valueOf(mNumbers.getExt())%4==1)
            {
                mPaint.setColor(color_splitline4);
                mPaint.setStrokeWidth(devideHeight);
            }
            else
            {
                mPaint.setColor(color_splitline);
                mPaint.setStrokeWidth(1);
            }
            // Separators use two segments as in drawDoubleLotteryList; the left segment ends at
            // x_5 - x_s.
            canvas.drawLine(0, height*(i+1), (x_5-x_s)*width, height*(i+1),
                    mPaint);

            //绘制外圈标志线
            canvas.drawLine((x_5+(x_1-x_s)-x_s)*width, height*(i+1), getWidth(), height*(i+1),
                    mPaint);
        }

        if(generalserial)
            getList().get(getList().size()-1).getSerial();
        else
            getList().get(getList().size()-1).getExt();


        // Only the separators for the first two blank rows are drawn; this layout writes no labels
        // into the blank rows.
        int nextextserial=Integer.valueOf(getList().get(getList().size()-1).getExt())+1;
        if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && nextextserial%4==0 ||
                LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && nextextserial%4==1)
        {
            mPaint.setColor(color_splitline4);
            mPaint.setStrokeWidth(devideHeight);
        }
        else
        {
            mPaint.setColor(color_splitline);
            mPaint.setStrokeWidth(1);
        }
        canvas.drawLine(0, height*(getList().size()+1), (x_5-x_s)*width, height*(getList().size()+1),
                mPaint);
        canvas.drawLine((x_5+(x_1-x_s)-x_s)*width, height*(getList().size()+1), getWidth(), height*(getList().size()+1),
                mPaint);

        if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc && (nextextserial+1)%4==0 ||
                LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw && (nextextserial+1)%4==1)
        {
            mPaint.setColor(color_splitline4);
            mPaint.setStrokeWidth(devideHeight);
        }
        else
        {
            mPaint.setColor(color_splitline);
            mPaint.setStrokeWidth(1);
        }
        canvas.drawLine(0, height*(getList().size()+2), (x_5-x_s)*width, height*(getList().size()+2),
                mPaint);
        canvas.drawLine((x_5+(x_1-x_s)-x_s)*width, height*(getList().size()+2), getWidth(), height*(getList().size()+2),
                mPaint);

    }

    /**
     * Paints translucent yellow guide circles over digit cells, for the entries plus three blank
     * rows. It does so only when the "tuyabasecircle" setting is true; the default is false. Each
     * centre is half a cell right of a unit position built from getXOffset() or
     * getSecondXoffsetFordouble() plus the column's distance from its block start.
     */
    @Override
    protected void drawTheBaseCircle(Canvas canvas)
    {
        if(getList()==null||getList().size()<=0)
            return;
        if(LingLingApplication.instance().getmSettings().getBoolean("tuyabasecircle", false)==false)
            return;

        Paint mPaint = new Paint();
        mPaint.setColor(Color.YELLOW);
        mPaint.setAlpha(200);
        mPaint.setStyle(Style.FILL);
        mPaint.setStrokeWidth(2);
        // The radius is a quarter cell width plus one pixel and is stored in the inherited field
        // ROfBaseCircle on every call; width 100 gives 26.
        ROfBaseCircle = width/4+1;

         // In the double layout a second set of four circles is drawn, at 0, 1, 2 and 3 units (x_2
         // - x_1, x_3 - x_1 and x_4 - x_1) from getSecondXoffsetFordouble().
         if(!mShowSingleMode)
         {
             for(int i=0;i<getList().size()+3;i++)
             {
                 canvas.drawCircle(width/2+getSecondXoffsetFordouble()*width, height/2+i*height, ROfBaseCircle, mPaint);
                 canvas.drawCircle(width/2+(getSecondXoffsetFordouble()+(x_2-x_1))*width, height/2+i*height, ROfBaseCircle, mPaint);
                 canvas.drawCircle(width/2+(getSecondXoffsetFordouble()+(x_3-x_1))*width, height/2+i*height, ROfBaseCircle, mPaint);
                 canvas.drawCircle(width/2+(getSecondXoffsetFordouble()+(x_4-x_1))*width, height/2+i*height, ROfBaseCircle, mPaint);
             }
         }
        // Read once per call, before the row loop.
        boolean isMagicMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", false);
        // size + 3 rows covers the entries plus the three blank rows below them; row i's circles
        // sit at height/2 + i*height.
        for(int i=0;i<getList().size()+3;i++)
        {
            // The first four digit columns always get circles, at their distance from x_s added to
            // getXOffset().
            canvas.drawCircle(width/2+(getXOffset()+(x_1-x_s))*width, height/2+i*height, ROfBaseCircle, mPaint);
            canvas.drawCircle(width/2+(getXOffset()+(x_2-x_s))*width, height/2+i*height, ROfBaseCircle, mPaint);
            canvas.drawCircle(width/2+(getXOffset()+(x_3-x_s))*width, height/2+i*height, ROfBaseCircle, mPaint);
            canvas.drawCircle(width/2+(getXOffset()+(x_4-x_s))*width, height/2+i*height, ROfBaseCircle, mPaint);

            // Circles for digits 4..6 appear only in single mode when "tuya_magicmode" is off.
            if((mShowSingleMode)&&(!isMagicMode))
            {
                canvas.drawCircle(width/2+(getXOffset()+(x_5-x_s))*width, height/2+i*height, ROfBaseCircle, mPaint);
                canvas.drawCircle(width/2+(getXOffset()+(x_6-x_s))*width, height/2+i*height, ROfBaseCircle, mPaint);
                canvas.drawCircle(width/2+(getXOffset()+(x_7-x_s))*width, height/2+i*height, ROfBaseCircle, mPaint);
            }


        }
    }

    /**
     * Picks a constant from three settings. "show_serial" (default true) adds exactly one unit in
     * every branch. Without "tuya_magicmode" the result is 8.8 or 7.8. In magic single mode
     * ("tuya_singleshowmode", default true) it is 5.8 or 4.8 plus three times
     * "tailnumber_size_factor". In magic double mode it is 10.6 or 9.6.
     */
    @Override
    public float getTotalFactorFromWidth(){
        boolean  isSerial = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
        boolean isMagicMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", false);
        if(!isMagicMode){
            if   (   isSerial) {
                // 8.8 equals x_end for x_s = 1, fDivider = 0.8 and mDivider = 1, the example used
                // in setFactorFromWidth.
                return 8.8f;
            }else {
                return 7.8f;
            }
        }else {
            //魔法版
            boolean showsingle = LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true);
            if(showsingle){
                // The factor defaults to 0.8, giving 8.2 with the serial column and 7.2 without.
                float size_factor = LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor",0.8f);
                if   (   isSerial) {
                    // 5.8 + 3f equals x_end from setFactorFromWidth when x_s = 1, fDivider = 0.8
                    // and mDivider = f.
                    return 5.8f+size_factor*3;
                }else {
                    return 4.8f+size_factor*3;
                }
            }
            else {
                if   (   isSerial) {
                    // 10.6 and 9.6 equal the double-mode divisors in setShowSingleMode when x_s =
                    // 1 and x_5 = 5.8.
                    return 10.6f;
                }else {
                    return 9.6f;
                }
            }
        }
    }
}
