/*
 * Draws a lottery history grid: one row per draw, with eight number cells and an optional serial
 * column, plus blank forecast rows below the last draw. setFactorFromWidth lays out one-unit
 * columns x_1..x_8 from x_s and derives the cell width and height. Every draw method multiplies
 * its positions by those values, so layout must run before drawing. drawLotteryList and
 * drawLotteryListnoserial paint in a fixed order: row backgrounds, grid lines, optional base
 * circles, then numbers and split lines, so later layers cover earlier ones. Layout fields such as
 * width, height, x_start and the theme flags are inherited from PaintView.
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

public class PaintQlcView extends PaintView {
    /**
     * Initialized from x_7 as it stands once the superclass constructor has run;
     * setFactorFromWidth recomputes it as the eighth column's left edge.
     */
    private float x_8 = x_7 + 1.0f;

    public PaintQlcView(Context context){
        super(context);
        mMagicFourMode = false;
    }

    @Override
    public void setFactorFromWidth(float widthx, float heightx){
        // Columns sit one unit apart starting at x_s, so column k spans x_k to x_k+1 and x_end,
        // the right edge of the eighth column, equals x_s + 8.
        x_1 = x_s;
        x_2 = x_1 + 1.0f;
        x_3 = x_2 + 1.0f;
        x_4 = x_3 + 1.0f;
        x_5 = x_4 + 1.0f;
        x_6 = x_5 + 1.0f;
        x_7 = x_6 + 1.0f;
        x_8 = x_7 + 1.0f;
        x_end = x_8 + 1.0f;
        // With the serial column shown, the view width covers 0..x_end; otherwise it covers only
        // the eight number columns. Example with a 900 px view and x_s of 1: x_end is 9, so width
        // is 900/9 = 100 with serials and 900/8 = 112.5 without.
        if(SHOWSERIAL)
            width = (float)mViewWidth/x_end;
        else
            width = (float)mViewWidth/(x_end-x_s);
        // Cells are 80% as tall as they are wide, so a 100 px cell is 80 px high.
        height = width * 0.8f;
    }

    @Override
    public void setShowSingleMode(boolean enable){
        // Recomputes the cell size from the column positions set by setFactorFromWidth, using the
        // same formula.
        if(SHOWSERIAL)
            width = (float)mViewWidth/x_end;
        else
            width =  (float)mViewWidth/(x_end-x_s);
        height = width * 0.8f;
    }
    @Override
    void drawLotteryList(Canvas canvas){
        // An empty or missing list draws nothing, which also guards the reads of the last element
        // after the loop.
        if(getList()==null||getList().size()<=0){
            return;
        }
        Rect rect = new Rect();
        Paint paint = new Paint();
        // Stroke width in pixels for every fourth split line, read from settings on each draw.
        int spliHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight",LotterySettingConstant.SplitLinePX_Default);
        paint.setStrokeWidth(1);
        int[] colors = {color_bg2, color_bg1};
        // Fills four rows beyond the draws, covering the three forecast rows below the list plus
        // one more, alternating colours by row parity.
        for(int i = 0;i<getList().size()+4;i++){
            if(normaltheme){
                paint.setColor(colors[i%2]);  //i is row
            }else{
                paint.setColor(Color.BLACK);
            }
            rect.set(0,(int)(height*i),getWidth(),(int)(height*i+height));
            canvas.drawRect(rect,paint);
        }

        paint.setColor(color_outline);
        // The outline box runs from the serial column's left edge to the view's last pixel column;
        // getWidth()-1 keeps the right edge and the end lines inside the view.
        canvas.drawLine(x_start*width,0,getWidth()-1,0,paint);
        canvas.drawLine(x_start*width,getListHeight(),getWidth()-1,getListHeight(),paint);
        canvas.drawLine(x_start*width,0,x_start*width,getListHeight(),paint);
        canvas.drawLine(getWidth()-1,0,getWidth()-1,getListHeight(),paint);

        // Outline-coloured dividers go before the first number column and before the eighth,
        // setting the last number apart; the inner dividers below use the split-line colour.
        canvas.drawLine(x_1*width,0,x_1*width,getListHeight(),paint);
        canvas.drawLine(x_8*width,0,x_8*width,getListHeight(),paint);

        paint.setColor(color_splitline);
        canvas.drawLine(x_2*width,0,x_2*width,getListHeight(),paint);
        canvas.drawLine(x_3*width,0,x_3*width,getListHeight(),paint);
        canvas.drawLine(x_4*width,0,x_4*width,getListHeight(),paint);
        canvas.drawLine(x_5*width,0,x_5*width,getListHeight(),paint);
        canvas.drawLine(x_6*width,0,x_6*width,getListHeight(),paint);
        canvas.drawLine(x_7*width,0,x_7*width,getListHeight(),paint);
        //底图
        drawTheBaseCircle(canvas);
        //画流水号
        Paint serialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        serialPaint.setColor(color_serial);
        serialPaint.setStyle(Paint.Style.FILL);
        float serialsize = width * 0.9f * 0.3f;
        serialPaint.setTextSize(serialsize);
        serialPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics_serial = serialPaint.getFontMetrics();
        float serialX;
        float serialY;


        //居中对齐-------------------------------------------------
        serialY = height/2.0f - (fontMetrics_serial.ascent+fontMetrics_serial.descent)/2;
        // Half the serial column width; added to x_start*width below, it centres the serial text
        // between x_start and x_s.
        serialX = width*((x_s-x_start)/2.0f);

        // -1 as an ARGB colour is opaque white, so outside the normal theme the numbers are white
        // on the black rows.
        int colorId = -1;
        int tailcolorId = -1;
        if(normaltheme){
            colorId = color_numbers;
            tailcolorId = color_numbers_tail;
        }

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(colorId);
        paint1.setStyle(Paint.Style.FILL);
        float bit1 = width*0.45f;
        paint1.setTextSize(bit1);
        paint1.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics1 = paint1.getFontMetrics();
        // Offset to a cell's centre, which pairs with the centred text alignment.
        float numX = width/2.0f;
        float numY = height/2.0f - (fontMetrics1.ascent+fontMetrics1.descent)/2;

        //高亮显示最后一个球尾

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A separate paint lets the eighth number alone take the tail colour.
        paint2.setColor(tailcolorId);
        paint2.setStyle(Paint.Style.FILL);
        float bit2 = width*0.45f;
        paint2.setTextSize(bit2);
        paint2.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics2 = paint2.getFontMetrics();
        float tailX = width/2.0f;
        float tailY = height/2.0f - (fontMetrics2.ascent+fontMetrics2.descent)/2;

        for(int i=0;i<getList().size();i++){
            Lotterynumbers temp = getList().get(i);
            // generalserial picks whether the serial column shows getSerial or getExt.
            if(generalserial){
                canvas.drawText(temp.getSerial(), x_start *width+serialX, i*height+serialY, serialPaint);
            }else{
                canvas.drawText(temp.getExt(), x_start *width+serialX, i*height+serialY, serialPaint);
            }

            // Each draw must supply at least eight numbers; a shorter array throws
            // ArrayIndexOutOfBoundsException.
            canvas.drawText(temp.getNumbers()[0], x_1 *width+numX, (float)i* height +numY, paint1);
            canvas.drawText(temp.getNumbers()[1], x_2 *width+numX, (float)i* height +numY, paint1);
            canvas.drawText(temp.getNumbers()[2], x_3 *width+numX, (float)i* height +numY, paint1);
            canvas.drawText(temp.getNumbers()[3], x_4 *width+numX, (float)i* height +numY, paint1);
            canvas.drawText(temp.getNumbers()[4], x_5 *width+tailX, (float)i* height +tailY, paint1);
            canvas.drawText(temp.getNumbers()[5], x_6 *width+tailX, (float)i* height +tailY, paint1);
            canvas.drawText(temp.getNumbers()[6], x_7 *width+tailX, (float)i* height +tailY, paint1);
            canvas.drawText(temp.getNumbers()[7], x_8 *width+tailX, (float)i* height +tailY, paint2);

            // getExt must parse as an integer, or NumberFormatException ends the draw. An ext with
            // remainder 1 mod 4 (1, 5, 9 and so on) gets the thick splitline4 line under its row,
            // so the draws are grouped by four.
            if(Integer.valueOf(temp.getExt())%4==1){
                paint.setColor(color_splitline4);
                paint.setStrokeWidth(spliHeight);
            }else{
                paint.setColor(color_splitline);
                paint.setStrokeWidth(1);
            }

            // Bottom edge of row i, drawn after the row's text.
            canvas.drawLine(0, (i+1)* height,getWidth(),(i+1)* height,paint);
        }
        int serial;
        int ext;

        // The forecast serials continue from the last draw's serial or ext, matching whichever one
        // the column showed.
        if(generalserial){
            serial = Integer.valueOf(getList().get(getList().size()-1).getSerial()).intValue()+1;
        }else{
            serial = Integer.valueOf(getList().get(getList().size()-1).getExt()).intValue()+1;
        }
        // The first forecast row, at index size, shows the next serial, and its bottom line is
        // styled by ext.
        canvas.drawText(String.valueOf(serial), x_start *width+serialX, getList().size()*height+serialY, serialPaint);
        // ext always comes from getExt, even when the serials come from getSerial, so the group
        // lines follow the ext sequence.
        ext =  Integer.valueOf(getList().get(getList().size()-1).getExt()).intValue()+1;
        if(ext%4==1){
            paint.setColor(color_splitline4);
            paint.setStrokeWidth(spliHeight);
        }else{
            paint.setColor(color_splitline);
            paint.setStrokeWidth(1);
        }
        // Example: a last ext of 4 gives ext 5, so this line is thick and the next one, for 6, is
        // thin.
        canvas.drawLine(0, (getList().size()+1)* height,getWidth(),(getList().size()+1)* height,paint);
        canvas.drawText(String.valueOf(serial+1), x_start *width+serialX, (getList().size()+1)*height+serialY, serialPaint);

        if((ext+1)%4==1){
            paint.setColor(color_splitline4);
            paint.setStrokeWidth(spliHeight);
        }else{
            paint.setColor(color_splitline);
            paint.setStrokeWidth(1);
        }
        canvas.drawLine(0, (getList().size()+2)* height,getWidth(),(getList().size()+2)* height,paint);
        // The third forecast row gets serial+2 but no bottom split line here.
        canvas.drawText(String.valueOf(serial+2), x_start *width+serialX, (getList().size()+2)*height+serialY, serialPaint);
    }
    @Override
    void drawDoubleLotteryList(Canvas canvas){
        // Two-list mode draws the same single grid.
        drawLotteryList(canvas);
    }
    @Override
    void drawLotteryListnoserial(Canvas canvas) {
        if (getList() == null || getList().size() <= 0) {
            return;
        }
        Rect rect = new Rect();
        Paint paint = new Paint();
        int spliHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
        paint.setStrokeWidth(1);
        int[] colors = {color_bg2, color_bg1};
        for (int i = 0; i < getList().size() + 4; i++) {
            if (normaltheme) {
                paint.setColor(colors[i % 2]);  //i is row
            } else {
                paint.setColor(Color.BLACK);
            }
            rect.set(0, (int) (height * i), getWidth(), (int) (height * i + height));
            canvas.drawRect(rect, paint);
        }

        paint.setColor(color_outline);
        canvas.drawLine(x_start * width, 0, getWidth() - 1, 0, paint);
        canvas.drawLine(x_start * width, getListHeight(), getWidth() - 1, getListHeight(), paint);
        canvas.drawLine(x_start * width, 0, x_start * width, getListHeight(), paint);
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), paint);

        // Without the serial column, divider positions are shifted left by x_s, so the eighth
        // column's divider sits at (x_8-x_s)*width.
        canvas.drawLine(width*(x_8-x_s), 0, width*(x_8-x_s), getListHeight(), paint);
        paint.setColor(color_splitline);
        canvas.drawLine(width*(x_2-x_s), 0, width*(x_2-x_s), getListHeight(), paint);
        canvas.drawLine(width*(x_3-x_s), 0, width*(x_3-x_s), getListHeight(), paint);
        canvas.drawLine(width*(x_4-x_s), 0, width*(x_4-x_s), getListHeight(), paint);
        canvas.drawLine(width*(x_5-x_s), 0, width*(x_5-x_s), getListHeight(), paint);
        canvas.drawLine(width*(x_6-x_s), 0, width*(x_6-x_s), getListHeight(), paint);
        canvas.drawLine(width*(x_7-x_s), 0, width*(x_7-x_s), getListHeight(), paint);
        //底图

        drawTheBaseCircle(canvas);

        //高亮显示最后一个球尾
        int colorId = -1;
        int tailcolorId = -1;
        if (normaltheme) {
            colorId = color_numbers;
            tailcolorId = color_numbers_tail;
        }

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(colorId);
        paint1.setStyle(Paint.Style.FILL);
        float bit1 = width * 0.45f;
        paint1.setTextSize(bit1);
        paint1.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics1 = paint1.getFontMetrics();
        float numX = width / 2.0f;
        float numY = height / 2.0f - (fontMetrics1.ascent + fontMetrics1.descent) / 2;

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(tailcolorId);
        paint2.setStyle(Paint.Style.FILL);
        // x_6-x_5 is one unit, so this matches the 0.45-of-width scale of paint1.
        float bit2 = width * (x_6-x_5) * 0.45f;
        paint2.setTextSize(bit2);
        paint2.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics2 = paint2.getFontMetrics();
        float tailX = width * (x_6-x_5) / 2.0f;
        float tailY = height / 2.0f - (fontMetrics2.ascent + fontMetrics2.descent) / 2;

        for (int i = 0; i < getList().size(); i++) {
            Lotterynumbers temp = getList().get(i);
            // x_start is added back so the number cells begin at the grid's left edge rather than
            // at x_s.
            canvas.drawText(temp.getNumbers()[0], (x_1-x_s + x_start) * width + numX, (float) i * height + numY, paint1);
            canvas.drawText(temp.getNumbers()[1], (x_2-x_s + x_start) * width + numX, (float) i * height + numY, paint1);
            canvas.drawText(temp.getNumbers()[2], (x_3-x_s + x_start) * width + numX, (float) i * height + numY, paint1);
            canvas.drawText(temp.getNumbers()[3], (x_4-x_s + x_start) * width + numX, (float) i * height + numY, paint1);
            canvas.drawText(temp.getNumbers()[4], (x_5-x_s + x_start) * width + tailX, (float) i * height + tailY, paint1);
            canvas.drawText(temp.getNumbers()[5], (x_6-x_s + x_start) * width + tailX, (float) i * height + tailY, paint1);
            canvas.drawText(temp.getNumbers()[6], (x_7-x_s + x_start) * width + tailX, (float) i * height + tailY, paint1);
            canvas.drawText(temp.getNumbers()[7], (x_8-x_s + x_start) * width + tailX, (float) i * height + tailY, paint2);

            // Applies the same every-fourth thick-line rule as drawLotteryList; this layout draws
            // no serial text.
            if (Integer.valueOf(temp.getExt()) % 4 == 1) {
                paint.setColor(color_splitline4);
                paint.setStrokeWidth(spliHeight);
            } else {
                paint.setColor(color_splitline);
                paint.setStrokeWidth(1);
            }

            canvas.drawLine(0, (i + 1) * height, getWidth(), (i + 1) * height, paint);
        }
        int ext;

        // Only two forecast split lines are drawn, under rows size and size+1, and no serial
        // numbers appear.
        ext = Integer.valueOf(getList().get(getList().size() - 1).getExt()).intValue() + 1;
        if (ext % 4 == 1) {
            paint.setColor(color_splitline4);
            paint.setStrokeWidth(spliHeight);
        } else {
            paint.setColor(color_splitline);
            paint.setStrokeWidth(1);
        }
        canvas.drawLine(0, (getList().size() + 1) * height, getWidth(), (getList().size() + 1) * height, paint);

        if ((ext + 1) % 4 == 1) {
            paint.setColor(color_splitline4);
            paint.setStrokeWidth(spliHeight);
        } else {
            paint.setColor(color_splitline);
            paint.setStrokeWidth(1);
        }
        canvas.drawLine(0, (getList().size() + 2) * height, getWidth(), (getList().size() + 2) * height, paint);
    }
    @Override
    protected void drawTheBaseCircle(Canvas canvas){
        // Skipped for an empty list, or when the tuyabasecircle setting is off, which is its
        // default.
        if(getList()== null || getList().size()<=0)
            return;
        SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
        boolean bDraw = mSettings.getBoolean("tuyabasecircle",false);
        if(!bDraw) return;
        Paint ballPaint;
        ballPaint = new Paint();
        ballPaint.setColor(Color.YELLOW);
        ballPaint.setAlpha(200);
        ballPaint.setStyle(Paint.Style.FILL);
        ballPaint.setStrokeWidth((float)(2));
        int row = 0;
        // The radius is a quarter of the cell width plus one pixel, kept in ROfBaseCircle; for
        // example, a 100 px cell gives 26 px.
        float bc_width = width/4.0f + 1.0f;
        ROfBaseCircle = bc_width;

        // Circles cover the draws plus three forecast rows, one per number cell at the row centre.
        // x_s is subtracted so that getXOffset alone sets where the first number column begins.
        for(row = 0;row<getList().size() + 3;row++){
            canvas.drawCircle(width/2.0f + (getXOffset()+(x_1-x_s))*width,height/2.0f+height*row,ROfBaseCircle,ballPaint);
            canvas.drawCircle(width/2.0f + (getXOffset()+(x_2-x_s))*width,height/2.0f+height*row,ROfBaseCircle,ballPaint);
            canvas.drawCircle(width/2.0f + (getXOffset()+(x_3-x_s))*width,height/2.0f+height*row,ROfBaseCircle,ballPaint);
            canvas.drawCircle(width/2.0f + (getXOffset()+(x_4-x_s))*width,height/2.0f+height*row,ROfBaseCircle,ballPaint);
            canvas.drawCircle(width/2.0f + (getXOffset()+(x_5-x_s))*width,height/2.0f+height*row,ROfBaseCircle,ballPaint);
            canvas.drawCircle(width/2.0f + (getXOffset()+(x_6-x_s))*width,height/2.0f+height*row,ROfBaseCircle,ballPaint);
            canvas.drawCircle(width/2.0f + (getXOffset()+(x_7-x_s))*width,height/2.0f+height*row,ROfBaseCircle,ballPaint);
            canvas.drawCircle(width/2.0f + (getXOffset()+(x_8-x_s))*width,height/2.0f+height*row,ROfBaseCircle,ballPaint);
        }
    }
    @Override
    public float getTotalFactorFromWidth(){
        SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
        // Returns the grid width in cell units: eight number columns, plus one for the serial
        // column when show_serial is on, which is its default.
        boolean showserial  = mSettings.getBoolean("show_serial",true);
        if(showserial)
            return 9.0f;
        else
            return 8.0f;
    }
    @Override
    protected void setWidthHeightOnSizeChanged(int w, int h){
        // Recomputes only the width on resize; height keeps the value from the last
        // setFactorFromWidth or setShowSingleMode call.
        if(SHOWSERIAL)
            width = (float)w /x_end;
        else
            width =  (float)w /(x_end -x_s);
    }
    @Override
    void drawDoubleNoSerialLotteryList(Canvas canvas){
        // The no-serial two-list mode draws the same single no-serial grid.
        drawLotteryListnoserial(canvas);
    }
}
