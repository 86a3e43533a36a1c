/*
 * Draws a table of lottery rows from the list, one square row per entry, with a serial column, an
 * ext2 column and value columns. Over the table it draws up to four Tugui patterns, a forecast row
 * and a legend. onSizeChanged sets the cell size that every coordinate uses, so it must run before
 * drawing. setList, setTuguis, setCheckConfig and setNumConfig supply the data and switches that
 * onDraw reads. Each forecast digit is the modulo-10 difference of value sums along a pattern's
 * paths, and onDraw records the legend checkbox positions that onTouchEvent hit-tests to toggle a
 * pattern or pass other taps to the myclickListener.
 */
package com.hz.lottery.tugui.autogen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.tugui.Path;
import com.hz.lottery.tugui.Tugui;

import java.util.List;

/**
 * State lives in plain fields. None of the setters call invalidate(), so a caller must request a
 * redraw after changing data or configuration.
 */
public class TuguiAutoSingleView extends View {
    private final String TAG = "TuguiAutoSingleView";

    /**
     * Rows drawn from top to bottom. onDraw, the forecast helpers and onTouchEvent all call
     * getList() without a null check, so a list must be set before the view draws or receives a
     * touch.
     */
    protected List<Lotterynumbers> list;

    /**
     * Side of one square cell in pixels: one seventh of the view width. Both values stay zero
     * until onSizeChanged runs.
     */
    private float width;
    private float height;

    /**
     * One pattern per position. A null pattern is skipped by drawTugui, shown as a cross by
     * drawTheForecastNumbers, and reported as not found in the legend.
     */
    private Tugui mTuguiQian;
    private Tugui mTuguiBai;
    private Tugui mTuguiShi;
    private Tugui mTuguiGe;

    /**
     * Diagonal shifts that keep the four overlays from covering each other. onSizeChanged replaces
     * these starting values with plus or minus one eighth of the cell.
     */
    private float offset_qian_x = -8f, offset_qian_y = -8f, offset_bai_x = 8f, offset_bai_y = -8f, offset_shi_x = -8f, offset_shi_y = 8f, offset_ge_x = 8f, offset_ge_y = 8f;

    /**
     * Whether each position is enabled at all. An unchecked position gets no overlay, no forecast
     * digit and no legend row.
     */
    private boolean mCheckQian = false, mCheckBai = false, mCheckShi = false, mCheckGe = false;

    private int mColorQian = Color.RED, mColorBai = getResources().getColor(R.color.orange), mColorShi = Color.GREEN, mColorGe = Color.BLUE;

    /**
     * Legend checkbox images. Their heights centre the box in its row, and the off image's height
     * bounds the touch target in onTouchEvent.
     */
    Bitmap mBitmap_on = BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_on);
    Bitmap mBitmap_off = BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_off);
    /**
     * Per-position visibility of the overlay and forecast digit. Tapping the position's legend
     * checkbox flips it; every position starts visible.
     */
    private boolean mShowQian = true, mShowBai = true, mShowShi = true, mShowGe = true;

    /**
     * Rows in one group. drawOneTugui repeats patterns every mPergroupnum + mSlitnum rows, and the
     * forecast helpers treat the last mPergroupnum - 1 rows plus the forecast row as the final
     * group.
     */
    private int mPergroupnum = 4;//期号的个数
    private int mSlitnum = 0;//分隔的线的个数
    /**
     * Chooses how the forecast digit is computed and how many symbol rows the legend shows.
     * drawDecripse also handles a value of 3, but drawOneTugui decides how many paths to draw from
     * tugui.getType(), not from this field.
     */
    private int mTuguiType = 2;//1:同线。2:同组同线

    /**
     * Top edge of each legend checkbox. drawDecripse writes these on every draw and onTouchEvent
     * reads them, so they stay zero until the first draw with a non-empty list.
     */
    private float mQianCheckY = 0, mBaiCheckY = 0, mShiCheckY = 0, mGeCheckY = 0;
    private myclickListener mycListener;

    /**
     * Start point of the current gesture. A tap counts only if its down point and its up point
     * both fall inside the same target.
     */
    private float mX_down = 0, mY_down = 0;

    public TuguiAutoSingleView(Context context) {
        super(context);
        // Lets the view take focus.
        setFocusable(true);
    }

    public List<Lotterynumbers> getList() {
        return this.list;
    }

    public void setList(List<Lotterynumbers> l) {
        this.list = l;

    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // Seven cell widths span the view. For example, w = 700 gives cells 100 px square and
        // overlay offsets of plus or minus 12.5 px.
        width = w / 7.0f;
        height = width;
        // Qian marks shift up-left, Bai up-right, Shi down-left and Ge down-right, each by one
        // eighth of a cell.
        offset_qian_x = -height / 8;
        offset_qian_y = offset_qian_x;
        offset_bai_x = height / 8;
        offset_bai_y = offset_qian_x;
        offset_shi_x = offset_qian_x;
        offset_shi_y = height / 8;
        offset_ge_x = height / 8;
        offset_ge_y = height / 8;
        Log.d(TAG, "onSizeChanged: width " + width + ", height " + height);
        super.onSizeChanged(w, h, ow, oh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = new Rect();
        Paint p = new Paint();
        //每个期号背景
        for (int i = 0; i < getList().size() + 9; i++) {
            if (i % 2 == 0)
                p.setColor(getResources().getColor(R.color.tugui_itemcolor1));
            else
                p.setColor(getResources().getColor(R.color.tugui_itemcolor2));
            // Rows use width for the vertical step; this works because height equals width.
            int top_this = (int) (width * i);
            int bottom_this = (int) (width * i + width);
            r.set(0, top_this, getWidth(), bottom_this);
            canvas.drawRect(r, p);
        }
        //标记最外框
        p.setColor(getResources().getColor(R.color.tugui_slit_red));
        // The frame's bottom edge is getListHeight(), which includes the forecast row beneath the
        // data.
        canvas.drawLine(0, 0, getWidth() - 1, 0, p);
        canvas.drawLine(0, getListHeight(), getWidth() - 1, getListHeight(), p);
        canvas.drawLine(0, 0, 0, getListHeight(), p);
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), p);
        //标记边线
        canvas.drawLine(width * 1.8f, 0, width * 1.8f, getListHeight(), p);//分隔开尾奖
        canvas.drawLine(width * 5.8f, 0, width * 5.8f, getListHeight(), p);
        p.setColor(getResources().getColor(R.color.tugui_slit_gray));
        canvas.drawLine(width * 1.2f, 0, width * 1.2f, getListHeight(), p);//分割开期号
        canvas.drawLine(width * 2.8f, 0, width * 2.8f, getListHeight(), p);//百十个隔开
        canvas.drawLine(width * 3.8f, 0, width * 3.8f, getListHeight(), p);
        canvas.drawLine(width * 4.8f, 0, width * 4.8f, getListHeight(), p);
        // Only the qxc type has values in the narrow columns past 5.8 widths, so only it gets the
        // extra divider at 6.2 widths.
        if (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_qxc) {
            canvas.drawLine(width * 6.2f, 0, width * 6.2f, getListHeight(), p);
        }
        canvas.drawLine(width * 6.6f, 0, width * 6.6f, getListHeight(), p);


        Paint periodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        periodPaint.setColor(getResources().getColor(R.color.tugui_text_red));
        periodPaint.setStyle(Paint.Style.FILL);
        // Label text is 0.36 of a cell. The horizontal scale width / height stays 1 while cells
        // are square.
        periodPaint.setTextSize(height * 0.9f * 0.4f);
        periodPaint.setTextScaleX(width / height);
        periodPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics perFonts = periodPaint.getFontMetrics();
        float centerX_1_1 = width * 1.2f / 2;
        // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
        // vertically in a cell. For example, ascent -30 and descent 8 put the baseline 11 px below
        // the cell middle.
        float baseline_1_1 = height / 2 - (perFonts.ascent + perFonts.descent) / 2;

        //直选12 直选/团/直选6
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setColor(getResources().getColor(R.color.tugui_text_black));
        pt.setStyle(Paint.Style.FILL);
        pt.setTextSize(height * 0.9f * 0.4f);
        pt.setTextScaleX(width / height);
        pt.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics ext2Fonts = pt.getFontMetrics();
        // The ext2 column is 0.6 of a cell wide and starts at 1.2 widths, so its text is centred
        // 0.3 of a cell into that column.
        float centerX_ex2 = width * 0.6f / 2;
        float baseline_ex2 = height / 2 - (ext2Fonts.ascent + ext2Fonts.descent) / 2;
        //数字
        Paint mp = new Paint(Paint.ANTI_ALIAS_FLAG);
        mp.setColor(getResources().getColor(R.color.tugui_text_black));
        mp.setStyle(Paint.Style.FILL);
        mp.setTextSize(height * 0.75f);
        mp.setTextScaleX(width / height);
        mp.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics numberFonts = mp.getFontMetrics();
        float centerX_2_1 = width / 2;
        float baseline_2_1 = height / 2 - (numberFonts.ascent + numberFonts.descent) / 2;
        //直选12 直选/团/直选6
        Paint pt_xz = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt_xz.setColor(getResources().getColor(R.color.tugui_text_black));
        pt_xz.setStyle(Paint.Style.FILL);
        pt_xz.setTextSize(height * 0.9f * 0.4f);
        pt_xz.setTextScaleX(width / height);
        pt_xz.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics xzFonts = pt_xz.getFontMetrics();
        // The narrow columns at 5.8, 6.2 and 6.6 widths are 0.4 of a cell wide. For plw only the
        // column at 5.8 is used, so it is treated as 0.8 wide and given larger text.
        float centerX_xz = width * 0.4f / 2;
        if (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_plw) {
            centerX_xz = width * 0.8f / 2;
            pt_xz.setTextSize(height * 0.5f);
        }
        xzFonts = pt_xz.getFontMetrics();
        float baseline_xz = height / 2 - (xzFonts.ascent + xzFonts.descent) / 2;
        // Each data row draws its serial, its ext2 and its values, then the separator under it.
        for (int i = 0; i < getList().size(); i++) {//获得中间
            Lotterynumbers l = getList().get(i);
            String longname = l.getSerial();
            canvas.drawText(longname, centerX_1_1, height * i + baseline_1_1, periodPaint);//绘制每期号码
            //直选12 直选/团/直选6
            canvas.drawText(String.valueOf(l.getExt2()), width * 1.2f + centerX_ex2, height * i + baseline_ex2, pt);
            // Values at indexes 0 to 3 fill one-cell columns that start at 1.8, 2.8, 3.8 and 4.8
            // widths. These are the same columns that the pattern positions map to.
            canvas.drawText(String.valueOf(l.getElemetFromNumbers(0)), width * 1.8f + centerX_2_1, height * i + baseline_2_1, mp);//绘制每期开奖号码
            canvas.drawText(String.valueOf(l.getElemetFromNumbers(1)), width * 2.8f + centerX_2_1, height * i + baseline_2_1, mp);//绘制每期开奖号码
            canvas.drawText(String.valueOf(l.getElemetFromNumbers(2)), width * 3.8f + centerX_2_1, height * i + baseline_2_1, mp);//绘制每期开奖号码
            canvas.drawText(String.valueOf(l.getElemetFromNumbers(3)), width * 4.8f + centerX_2_1, height * i + baseline_2_1, mp);//绘制每期开奖号码
            // Index 4 goes in the narrow column at 5.8 widths. Only qxc also draws indexes 5 and
            // 6.
            canvas.drawText(String.valueOf(l.getElemetFromNumbers(4)), width * 5.8f + centerX_xz, height * i + baseline_xz, pt_xz);//绘制每期开奖号码
            if (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_qxc) {
                canvas.drawText(String.valueOf(l.getElemetFromNumbers(5)), width * 6.2f + centerX_xz, height * i + baseline_xz, pt_xz);//绘制每期开奖号码
                canvas.drawText(String.valueOf(l.getElemetFromNumbers(6)), width * 6.6f + centerX_xz, height * i + baseline_xz, pt_xz);//绘制每期开奖号码
            }


            // ext must parse as an integer. A qxc row whose ext modulo 4 is 0, or a plw row whose
            // ext modulo 4 is 1, gets a red line below it; every other row gets a gray line.
            if ((TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_qxc && Integer.valueOf(l.getExt()) % 4 == 0) ||
                    (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_plw && Integer.valueOf(l.getExt()) % 4 == 1))
                //每期下方的分隔线
                p.setColor(getResources().getColor(R.color.tugui_slit_red));
            else
                p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), p);

        }

        // With no rows, only the stripes, frame and dividers are drawn. The forecast row, the
        // overlays and the legend are skipped, so the checkbox positions are not updated.
        if (getList().size() == 0) return;

        // The forecast row's label is the last serial parsed as an integer plus one; for example,
        // "105" becomes "106".
        canvas.drawText(String.valueOf(Integer.valueOf(getList().get(getList().size() - 1).getSerial()) + 1), centerX_1_1, height * getList().size() + baseline_1_1, periodPaint);
        // The overlays come after the grid text so they lie on top. The legend comes last, and
        // drawing it refreshes the checkbox positions used for touch.
        drawTugui(canvas);
        drawTheForecastNumbers(canvas);
        drawDecripse(canvas);
    }

    /**
     * A position is drawn only when it is checked, has a pattern and is shown. Each uses its own
     * colour and diagonal offset.
     */
    private void drawTugui(Canvas canvas) {
        //画千位图规
        if (mCheckQian) {
            if (mTuguiQian != null) {
                if (mShowQian)
                    drawOneTugui(canvas, mTuguiQian, mColorQian, offset_qian_x, offset_qian_y);
            }
        }
        //画百位图规
        if (mCheckBai) {
            if (mTuguiBai != null) {
                if (mShowBai)
                    drawOneTugui(canvas, mTuguiBai, mColorBai, offset_bai_x, offset_bai_y);
            }
        }
        //画十位图规
        if (mCheckShi) {
            if (mTuguiShi != null) {
                if (mShowShi)
                    drawOneTugui(canvas, mTuguiShi, mColorShi, offset_shi_x, offset_shi_y);
            }
        }
        //画个位图规
        if (mCheckGe) {
            if (mTuguiGe != null) {
                if (mShowGe)
                    drawOneTugui(canvas, mTuguiGe, mColorGe, offset_ge_x, offset_ge_y);
            }
        }
    }

    /**
     * Pattern positions are relative to a group, so the same shape is repeated at each group
     * start. paint, at alpha 200, outlines the markers; paint_2 draws the anti-aliased links
     * between markers.
     */
    private void drawOneTugui(Canvas canvas, Tugui tugui, int color, float offset_x, float offset_y) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(200);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        Paint paint_2 = new Paint();
        paint_2.setColor(color);
        paint_2.setStrokeWidth(2);
        paint_2.setAntiAlias(true);
        paint_2.setStyle(Paint.Style.STROKE);
        float start_x = 0;
        float start_y = 0;
        // Group starts step by mPergroupnum + mSlitnum. For example, 4 and 1 give starts 0, 5, 10
        // and so on. Marks in the last group can land below the last data row, in the forecast
        // row.
        for (int i = 0; i < getList().size(); i += mPergroupnum + mSlitnum) {
            Path path_a = tugui.getPath(0);
            for (int j = 0; j < path_a.getPathList().size(); j++) {
                int position = path_a.getPathList().get(j);
                // position % 4 picks one of the four value columns and position / 4 picks the row
                // within the group. For example, position 6 maps to column 2, row 1, giving x =
                // 4.3 widths + offset and y = (i + 1.5) heights + offset.
                float x = width * 1.8f + width * (position % 4) + width / 2 + offset_x;
                float y = height * (i + position / 4 + 0.5f) + offset_y;
                //绘制圆圈
                canvas.drawCircle(x, y, width / 10 + 1, paint);
                //绘制曲线
                if (j > 0) {
                    PointF p1 = new PointF(start_x, start_y);
                    PointF p2 = new PointF(x, y);
                    android.graphics.Path path_curve = new android.graphics.Path();
                    canvas.drawPath(drawCurve(p1, p2), paint_2);
                }
                start_x = x;
                start_y = y;
            }
            // Type 1 stops after the circle path and type 2 after the triangle path. Any other
            // type also draws a third path of crosses joined by straight lines.
            if (tugui.getType() == 1) continue;
            //第二条线
            Path path_b = tugui.getPath(1);
            for (int j = 0; j < path_b.getPathList().size(); j++) {
                int position = path_b.getPathList().get(j);
                float x = width * 1.8f + width * (position % 4) + width / 2 + offset_x;
                float y = height * (i + position / 4 + 0.5f) + offset_y;
                //绘制△图
                android.graphics.Path path_triangle = new android.graphics.Path();
                canvas.drawPath(drawTriangle(x, y), paint);
                //绘制曲线
                if (j > 0) {
                    PointF p1 = new PointF(start_x, start_y);
                    PointF p2 = new PointF(x, y);
                    android.graphics.Path path_curve = new android.graphics.Path();
                    canvas.drawPath(drawCurve2(p1, p2), paint_2);
                }
                start_x = x;
                start_y = y;
            }
            if (tugui.getType() == 2) continue;
            //第三条线
            Path path_c = tugui.getPath(2);
            for (int j = 0; j < path_c.getPathList().size(); j++) {
                int position = path_c.getPathList().get(j);
                float x = width * 1.8f + width * (position % 4) + width / 2 + offset_x;
                float y = height * (i + position / 4 + 0.5f) + offset_y;
                //绘制+图
                android.graphics.Path path_triangle = new android.graphics.Path();
                canvas.drawPath(drawCrossLine(x, y), paint);
                //绘制直线
                if (j > 0) {
                    canvas.drawLine(start_x, start_y, x, y, paint_2);
                }
                start_x = x;
                start_y = y;
            }
        }
    }

    /**
     * Forecast digits go in the forecast row, at row index list size. Each sits under its own
     * value column: Qian at 1.8 widths, then Bai, Shi and Ge one cell further each. A cross marks
     * a position that has no pattern.
     */
    private void drawTheForecastNumbers(Canvas canvas) {
        //下方显示每线预测号
        Paint p_2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p_2.setColor(Color.RED);
        p_2.setStyle(Paint.Style.FILL);
        p_2.setTextSize(height * 0.75f);
        p_2.setTextScaleX(width / height);
        p_2.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontFm2 = p_2.getFontMetrics();
        float centerX_1580 = width / 2;
        float baseline_1580 = height / 2 - (fontFm2.ascent + fontFm2.descent) / 2;

        float ex2Start = width * 1.8f + centerX_1580;
        float ex2Start_y = height * getList().size() + baseline_1580;
        if (mCheckQian) {
            if (mShowQian) {
                if (mTuguiQian != null)
                    canvas.drawText(String.valueOf(generateTheNumberFromTugui(mTuguiQian)), ex2Start, ex2Start_y, p_2);
                else
                    canvas.drawText("×", ex2Start, ex2Start_y, p_2);
            }
        }
        if (mCheckBai && mShowBai) {
            if (mTuguiBai != null)
                canvas.drawText(String.valueOf(generateTheNumberFromTugui(mTuguiBai)), ex2Start + width, ex2Start_y, p_2);
            else
                canvas.drawText("×", ex2Start + width, ex2Start_y, p_2);
        }
        if (mCheckShi && mShowShi) {
            if (mTuguiShi != null)
                canvas.drawText(String.valueOf(generateTheNumberFromTugui(mTuguiShi)), ex2Start + width * 2, ex2Start_y, p_2);
            else
                canvas.drawText("×", ex2Start + width * 2, ex2Start_y, p_2);
        }
        if (mCheckGe && mShowGe) {
            if (mTuguiGe != null)
                canvas.drawText(String.valueOf(generateTheNumberFromTugui(mTuguiGe)), ex2Start + width * 3, ex2Start_y, p_2);
            else
                canvas.drawText("×", ex2Start + width * 3, ex2Start_y, p_2);
        }
    }

    /**
     * The method is chosen by mTuguiType, not by the pattern's own type. The initial -1 is always
     * overwritten by either branch.
     */
    private int generateTheNumberFromTugui(Tugui tugui) {
        int number = -1;
        if (mTuguiType == 1) {//1:同线，2:同线同组
            number = generateTheNumberFromTuguiForoneline(tugui);
        } else {
            number = generateTheNumberFromTuguiForTwoline(tugui);
        }
        return number;
    }

    /**
     * The list needs at least mPergroupnum - 1 rows, or start_p goes negative. left_number sums
     * path 0 over the first group, starting at row 0. right_number sums path 0 over the final
     * group, whose last row is the forecast row. Example: 20 rows and groups of 4 give start_p 17,
     * so rows 17 to 19 are read.
     */
    private int generateTheNumberFromTuguiForoneline(Tugui tugui) {
        int start_p = getList().size() - (mPergroupnum - 1);
        int number = -1;
        int left_number = 0;
        for (int z = 0; z < tugui.getPath(0).getPathList().size(); z++) {
            int position = tugui.getPath(0).getPathList().get(z);
            int period = position / 4;
            int pos = position % 4;
            // Path cells in the first group are read without a bound check, so they must fall
            // within the list.
            left_number += getList().get(period).getElemetFromNumbers(pos);
        }
        left_number %= 10;

        int right_number = 0;
        for (int z = 0; z < tugui.getPath(0).getPathList().size(); z++) {
            int position = tugui.getPath(0).getPathList().get(z);
            int period = position / 4 + start_p;
            int pos = position % 4;
            // Cells in the forecast row have no value yet, so they are left out of the sum. The
            // returned digit is the value that belongs there.
            if (period < getList().size())
                right_number += getList().get(period).getElemetFromNumbers(pos);
        }
        right_number %= 10;
        // The result is (left - right) mod 10, so adding it to right_number makes both sums end in
        // the same digit. For example, left 7 and right 9 give 8; left 9 and right 4 give 5.
        if (right_number <= left_number)
            number = left_number - right_number;
        else
            number = (left_number + 10 - right_number) % 10;
        return number;
    }

    /**
     * Both sums come from the final group. Path 1 is read without a bound check, so its cells must
     * lie in known rows, that is, position / 4 < mPergroupnum - 1. Path 0 skips the forecast row,
     * and the result makes the path 0 total end in the same digit as the path 1 total.
     */
    private int generateTheNumberFromTuguiForTwoline(Tugui tugui) {
        int start_p = getList().size() - (mPergroupnum - 1);
        int number = -1;
        int left_number = 0;
        for (int z = 0; z < tugui.getPath(1).getPathList().size(); z++) {
            int position = tugui.getPath(1).getPathList().get(z);
            int period = position / 4 + start_p;
            int pos = position % 4;
            left_number += getList().get(period).getElemetFromNumbers(pos);
        }
        left_number %= 10;

        int right_number = 0;
        for (int z = 0; z < tugui.getPath(0).getPathList().size(); z++) {
            int position = tugui.getPath(0).getPathList().get(z);
            int period = position / 4 + start_p;
            int pos = position % 4;
            if (period < getList().size())
                right_number += getList().get(period).getElemetFromNumbers(pos);
        }
        right_number %= 10;

        if (right_number <= left_number)
            number = left_number - right_number;
        else
            number = (left_number + 10 - right_number) % 10;
        return number;
    }

    /**
     * The legend starts at getListHeight(), one cell row per entry. Row 0 holds the rule text,
     * followed by a symbol row for each path in use, then one row per checked position. Text is
     * left-aligned from half a cell in.
     */
    public void drawDecripse(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.MAGENTA);
        paint.setAlpha(200);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        Paint paint_2 = new Paint();
        paint_2.setColor(Color.MAGENTA);
        paint_2.setStrokeWidth(2);
        paint_2.setAntiAlias(true);
        paint_2.setStyle(Paint.Style.STROKE);

        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setColor(getResources().getColor(R.color.tugui_text_black));
        pt.setStyle(Paint.Style.FILL);
        pt.setTextSize(height * 0.45f);
        pt.setTextScaleX(width / height);
        pt.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics explanFontFm = pt.getFontMetrics();

        float centerX = width / 2;
        float baseline1 = height / 2 - (explanFontFm.ascent + explanFontFm.descent) / 2;

        float start = getListHeight();
        // l counts rows already used so that each position row is drawn at l + 2.
        int l = 0;
        float txs = width;
        if (mTuguiType == 1)
            canvas.drawText("同色线上数字和的尾数相等", txs - txs * 0.5f, start + baseline1, pt);
        else
            canvas.drawText("同组同色线上数字和的尾数相等", txs - txs * 0.5f, start + baseline1, pt);

        float tw = txs;
        // The circle symbol sits in legend row 1, centred at one cell width, with a fixed 5 px
        // radius.
        canvas.drawCircle(tw, start + height * 1.5f, 5, paint);
        tw += centerX;
        canvas.drawText(":第一条线上的数字", tw, height + start + baseline1, pt);
        // Types other than 1 add the triangle row, and type 3 also adds the cross row.
        if (mTuguiType != 1) {
            tw = txs;
            canvas.drawPath(drawTriangle(tw, height * 2 + start + height * 0.5f), paint_2);
            tw += centerX;
            canvas.drawText(":第二条线上的数字", tw, height * 2 + start + baseline1, pt);
            if (mTuguiType == 3) {
                tw = txs;
                canvas.drawPath(drawCrossLine(tw, height * 3 + start + height * 0.5f), paint_2);
                tw += centerX;
                canvas.drawText(":第三条线上的数字", tw, height * 3 + start + baseline1, pt);
                l = 1;
            }
        } else
            l = -1;
        tw = txs;
        // l advances for every checked position, even when no pattern was found. The not-found
        // message then takes that row.
        if (mCheckQian) {
            l++;
            if (mTuguiQian == null) {
                canvas.drawText("千位没有找到图规", tw, height * (l + 2) + start + baseline1, pt);
            } else {
                // Records the checkbox top, centred in its row. For example, rows 100 px tall and
                // a 60 px image put it 20 px below the row top.
                mQianCheckY = height * (l + 2) + start + (height - mBitmap_on.getHeight()) / 2;
                Paint paint_3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (mShowQian)
                    canvas.drawBitmap(mBitmap_on, tw, height * (l + 2) + start + (height - mBitmap_on.getHeight()) / 2, paint_3);
                else
                    canvas.drawBitmap(mBitmap_off, tw, height * (l + 2) + start + (height - mBitmap_off.getHeight()) / 2, paint_3);
                paint_2.setColor(mColorQian);
                // The checkbox is at x = one width, the colour sample runs from 2 to 3 widths at
                // the row middle, and the label starts at 3.5 widths.
                canvas.drawLine(tw + width, start + height * (l + 2.5f), tw + width * 2, start + height * (l + 2.5f), paint_2);
                tw += width * 2;
                tw += centerX;
                canvas.drawText(":千位线", tw, height * (l + 2) + start + baseline1, pt);
            }
        }
        tw = txs;
        // Same layout as the Qian entry, one row further down.
        if (mCheckBai) {
            l++;
            if (mTuguiBai == null) {
                canvas.drawText("百位没有找到图规", tw, height * (l + 2) + start + baseline1, pt);
            } else {

                mBaiCheckY = height * (l + 2) + start + (height - mBitmap_on.getHeight()) / 2;
                Paint paint_3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (mShowBai)
                    canvas.drawBitmap(mBitmap_on, tw, height * (l + 2) + start + (height - mBitmap_on.getHeight()) / 2, paint_3);
                else
                    canvas.drawBitmap(mBitmap_off, tw, height * (l + 2) + start + (height - mBitmap_off.getHeight()) / 2, paint_3);
                paint_2.setColor(mColorBai);
                canvas.drawLine(tw + width, start + height * (l + 2.5f), tw + width * 2, start + height * (l + 2.5f), paint_2);
                tw += width * 2;
                tw += centerX;
                canvas.drawText(":百位线", tw, height * (l + 2) + start + baseline1, pt);
            }
        }
        tw = txs;
        // Same layout again, using Shi's colour and visibility.
        if (mCheckShi) {
            l++;
            if (mTuguiShi == null) {
                canvas.drawText("十位没有找到图规", tw, height * (l + 2) + start + baseline1, pt);
            } else {
                mShiCheckY = height * (l + 2) + start + (height - mBitmap_on.getHeight()) / 2;
                Paint paint_3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (mShowShi)
                    canvas.drawBitmap(mBitmap_on, tw, height * (l + 2) + start + (height - mBitmap_on.getHeight()) / 2, paint_3);
                else
                    canvas.drawBitmap(mBitmap_off, tw, height * (l + 2) + start + (height - mBitmap_off.getHeight()) / 2, paint_3);
                paint_2.setColor(mColorShi);
                canvas.drawLine(tw + width, start + height * (l + 2.5f), tw + width * 2, start + height * (l + 2.5f), paint_2);
                tw += width * 2;
                tw += centerX;
                canvas.drawText(":十位线", tw, height * (l + 2) + start + baseline1, pt);
            }
        }
        tw = txs;
        // Same layout again, using Ge's colour and visibility.
        if (mCheckGe) {
            l++;
            if (mTuguiGe == null) {
                canvas.drawText("个位没有找到图规", tw, height * (l + 2) + start + baseline1, pt);
            } else {
                mGeCheckY = height * (l + 2) + start + (height - mBitmap_on.getHeight()) / 2;
                Paint paint_3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (mShowGe)
                    canvas.drawBitmap(mBitmap_on, tw, height * (l + 2) + start + (height - mBitmap_on.getHeight()) / 2, paint_3);
                else
                    canvas.drawBitmap(mBitmap_off, tw, height * (l + 2) + start + (height - mBitmap_off.getHeight()) / 2, paint_3);
                paint_2.setColor(mColorGe);
                canvas.drawLine(tw + width, start + height * (l + 2.5f), tw + width * 2, start + height * (l + 2.5f), paint_2);
                tw += width * 2;
                tw += centerX;
                canvas.drawText(":个位线", tw, height * (l + 2) + start + baseline1, pt);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            float tx = event.getX();
            float ty = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mX_down = tx;
                mY_down = ty;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Both points must fall between 1 and 3 cell widths, the span holding the checkbox
                // and the colour sample.
                if (!(mX_down < width || mX_down > width * 3) && !(tx < width || tx > width * 3)) {
                    // These are the same conditions under which drawDecripse drew this checkbox
                    // and set its top edge.
                    if (mCheckQian && mTuguiQian != null && getList().size() > 0) {
                        if (mY_down >= mQianCheckY && mY_down <= mQianCheckY + mBitmap_off.getHeight()) {
                            if (ty >= mQianCheckY && ty <= mQianCheckY + mBitmap_off.getHeight()) {
                                // Flips visibility and redraws. Returning here stops the tap from
                                // also reaching the listener.
                                mShowQian = !mShowQian;
                                invalidate();
                                return true;
                            }
                        }
                    }
                    if (mCheckBai && mTuguiBai != null && getList().size() > 0) {
                        if (mY_down >= mBaiCheckY && mY_down <= mBaiCheckY + mBitmap_off.getHeight()) {
                            if (ty >= mBaiCheckY && ty <= mBaiCheckY + mBitmap_off.getHeight()) {
                                mShowBai = !mShowBai;
                                invalidate();
                                return true;
                            }
                        }
                    }
                    if (mCheckShi && mTuguiShi != null && getList().size() > 0) {
                        if (mY_down >= mShiCheckY && mY_down <= mShiCheckY + mBitmap_off.getHeight()) {
                            if (ty >= mShiCheckY && ty <= mShiCheckY + mBitmap_off.getHeight()) {
                                mShowShi = !mShowShi;
                                invalidate();
                                return true;
                            }
                        }
                    }
                    if (mCheckGe && mTuguiGe != null && getList().size() > 0) {
                        if (mY_down >= mGeCheckY && mY_down <= mGeCheckY + mBitmap_off.getHeight()) {
                            if (ty >= mGeCheckY && ty <= mGeCheckY + mBitmap_off.getHeight()) {
                                mShowGe = !mShowGe;
                                invalidate();
                                return true;
                            }
                        }
                    }
                }
                //只有在列表区域内点击才回调
                if (mY_down > getListHeight() || ty > getListHeight()) return true;
                if (mycListener != null) {
                    mycListener.onclick();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Data rows plus the forecast row. For example, 20 rows of 100 px give 2100.
     */
    float getListHeight() {
        return (getList().size() + 1) * width;
    }

    /**
     * Any of the four may be null; that position then shows a cross and a not-found message
     * instead of an overlay.
     */
    public void setTuguis(Tugui mTuguiQian, Tugui mTuguiBai, Tugui mTuguiShi, Tugui mTuguiGe) {
        this.mTuguiQian = mTuguiQian;
        this.mTuguiBai = mTuguiBai;
        this.mTuguiShi = mTuguiShi;
        this.mTuguiGe = mTuguiGe;
    }

    public void setCheckConfig(boolean mCheckQian, boolean mCheckBai, boolean mCheckShi, boolean mCheckGe) {
        this.mCheckQian = mCheckQian;
        this.mCheckBai = mCheckBai;
        this.mCheckShi = mCheckShi;
        this.mCheckGe = mCheckGe;
    }

    /**
     * mPergroupnum + mSlitnum must be positive, since drawOneTugui steps its group loop by that
     * sum.
     */
    public void setNumConfig(int mPergroupnum, int mSlitnum, int mTuguiType) {
        this.mPergroupnum = mPergroupnum;
        this.mSlitnum = mSlitnum;
        this.mTuguiType = mTuguiType;
    }

    //贝塞尔曲线
    private android.graphics.Path drawCurve(PointF s, PointF e) {
        android.graphics.Path path1 = new android.graphics.Path();
        float c_x = (s.x + e.x) / 2;
        float c_y = (s.y + e.y) / 2 + width * 0.8f;
        if (s.x == e.x)
            c_x = (s.x + e.x) / 2 - width * 0.8f;
        path1.moveTo(s.x, s.y);
        path1.quadTo(c_x, c_y, e.x, e.y);
        return path1;
    }

    /**
     * Mirror of drawCurve: the control point goes up, and right for same-column ends, so
     * triangle-path links bend opposite to circle-path links.
     */
    private android.graphics.Path drawCurve2(PointF s, PointF e) {
        android.graphics.Path path1 = new android.graphics.Path();
        float c_x = (s.x + e.x) / 2;
        float c_y = (s.y + e.y) / 2 - width * 0.8f;
        if (s.x == e.x)
            c_x = (s.x + e.x) / 2 + width * 0.8f;
        path1.moveTo(s.x, s.y);
        path1.quadTo(c_x, c_y, e.x, e.y);
        return path1;
    }

    /**
     * Upward triangle centred on (x, y): the apex is a quarter cell above, and the base corners
     * are a quarter cell below and to each side.
     */
    private android.graphics.Path drawTriangle(float x, float y) {
        android.graphics.Path path = new android.graphics.Path();
        PointF pt1 = new PointF(x, y - width / 4);
        PointF pt2 = new PointF(x + width / 4, y + width / 4);
        PointF pt3 = new PointF(x - width / 4, y + width / 4);
        path.moveTo(pt1.x, pt1.y);
        path.lineTo(pt2.x, pt2.y);
        path.lineTo(pt3.x, pt3.y);
        path.close();
        return path;
    }

    /**
     * Plus sign with quarter-cell arms. The second moveTo keeps the two strokes from being joined.
     */
    private android.graphics.Path drawCrossLine(float x, float y) {
        android.graphics.Path path = new android.graphics.Path();
        path.moveTo(x + width / 4, y);
        path.lineTo(x - width / 4, y);
        path.moveTo(x, y + width / 4);
        path.lineTo(x, y - width / 4);
        return path;
    }

    public myclickListener getMycListener() {
        return mycListener;
    }

    public void setMycListener(myclickListener mycListener) {
        this.mycListener = mycListener;
    }

    /**
     * Receives taps whose down and up points are both within the table and forecast row and that
     * did not toggle a checkbox.
     */
    public interface myclickListener {
        public void onclick();
    }
}
