/*
 * Turns touch strokes over a grid of number rows into a chain of snapped cells, then paints that
 * chain with optional sum labels and repeated copies. Touch coordinates arrive in view-width
 * units, so the view width is 1. touchDown, touchMove and touchUp snap each point to a column and
 * row when it falls within a quarter cell width of the cell center, collect the hits in mNodeList
 * and track their lowest and highest rows, while mPath keeps the raw smoothed stroke. draw
 * converts the cell fractions width_co and height_co to pixels, joins the cells with the chosen
 * line type, marks each cell with one of six shapes and its number from list, and can write sums
 * and repeat the pattern up and down the rows. width_co, height_co and list need to be set before
 * touches and draws use them.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.privanix.paintpad.graphics.GaolatPaint;
import com.privanix.paintpad.graphics.GaolatPath;
import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.interfaces.ToolInterface;
import com.privanix.paintpad.shapes.Curv;
import com.privanix.paintpad.utils.PaintConstants;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.LotteryNumbersConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one stroke's state at a time: each touchDown clears the previous cells and path, so the
 * repeated copies and labels reflect the latest stroke.
 */
public abstract class IntelligenceAbstractPen implements ToolInterface, Shapable, Serializable {

    private static final long serialVersionUID = 10L;

    /**
     * Last accepted touch point, in view-width units; isMoved measures new points against it, and
     * drawThePath uses it as the end of the live segment.
     */
    private float mCurrentX = (float) 0.0; // 当前画笔X和Y坐标，提供给子类
    private float mCurrentY = (float) 0.0;

    /**
     * Raw stroke smoothed with quadratic segments, kept in view-width units; drawPaths scales a
     * copy by the view width before drawing it.
     */
    private GaolatPath mPath = null; // 画笔路径
    protected GaolatPaint mPenPaint = null; // 画笔的画笔
    /**
     * Set once a move passes the tolerance or a touch lands on a cell; nothing in this class sets
     * it back to false.
     */
    private boolean mHasDraw = false; // 是否已经绘画过了，保持动画互斥用
    /**
     * Compared in pixels, because isMoved scales the coordinate deltas by mParentViewWidth before
     * testing them against 4.
     */
    private static final float TOUCH_TOLERANCE = 4; // 移动多少距离算真的移动了

    /**
     * True after touchUp; while it is false, drawThePath adds a live segment from the last cell to
     * the finger.
     */
    private boolean mIsTouchUp = false; // 指示是否up过，保持down-move-up-down-move

    protected FirstCurrentPosition mFirstCurrentPosition = null; // 记录上一次画笔的位置

    protected ShapesInterface currentShape = null; // 内部图形，可以设定

    protected int penSize; // 画笔粗细
    protected Paint.Style style; // 画笔风格

    /**
     * Cells hit by the current stroke, in hit order; consecutive entries are joined by lines.
     */
    private List<Number_Node> mNodeList = new ArrayList<Number_Node>();
    /**
     * Lowest and highest row in mNodeList. The reset values 1000 and 0 let the first hit replace
     * both, and the span between them sets the step of the repeated copies.
     */
    private int minYoffset = 1000;
    private int maxYoffset = 0;
    /**
     * Number of extra empty rows between the stroke and each repeated copy.
     */
    private int mSlitNum = 0;//隔几行
    /**
     * Selects marker shape 0 to 5 in drawOneNumberNodeFill and drawOneNumberNodeStroke; any other
     * value draws no marker.
     */
    private int nodeShapeIndex = 0;//中奖号码圆圈的形状,共6种
    /**
     * 1 draws upward curves and 2 draws straight lines. 3 hands drawing to currentShape and the
     * raw path, and any other value draws downward curves.
     */
    private int lineType = 0;//线条类型
    private boolean mIntelliganceSearch = false;//智能搜索
    private boolean mIntelliganceTips = false;//智能提示
    /**
     * Column, in cell widths, where the first table starts; the sum strip sits just to its left.
     */
    private float mSerialXOffset = 0;//连号区域左移屏蔽掉的数字的个数
    /**
     * Width of the sum strip in cell widths.
     */
    private float mSumWidth = 0.5f;//和值区域的宽度
    /**
     * Column where a second table starts; it is used only when mShowSingleMode is false.
     */
    private float mSerialSecondXOffset = 0;//只针对两个连号区域的情况
    /**
     * When true, only the first table accepts hits; when false, columns past the first table's
     * range are tried again against the second table.
     */
    private boolean mShowSingleMode = true;//是否只显示单式所在区域，默认为true
    /**
     * In single mode, limits hits to columns 0 to 3 instead of 0 to 6.
     */
    private boolean mMagicFourMode = true;//快4是否4宫格模式

    /**
     * True paints filled two-tone markers; false paints outlines only.
     */
    protected boolean mFillNodeMode = true;// 中奖号码圆圈模式
    /**
     * Constants for the vertex offsets of the triangle, pentagon, hexagon and star paths.
     */
    double sin30 = Math.sin(Math.toRadians(30));
    double cos30 = Math.cos(Math.toRadians(30));
    double sin18 = Math.sin(Math.toRadians(18));
    double cos18 = Math.cos(Math.toRadians(18));
    double sin54 = Math.sin(Math.toRadians(54));
    double cos54 = Math.cos(Math.toRadians(54));
    double sin60 = Math.sin(Math.toRadians(60));
    double cos60 = Math.cos(Math.toRadians(60));
    double innerRdivR = (Math.sin(Math.toRadians(18)) / Math.sin(Math.toRadians(54)));//五角星内顶点半径与外接圆半径之比

    /**
     * When true, a stroke keeps at most two cells, and later hits replace the second one.
     */
    private boolean mTwoPointMode = false;

    private int mIntelligenceTextColor = PaintConstants.COLORWHITE;
    /**
     * Refreshed on each draw and used to turn view-width units into pixels; 480 applies until the
     * first draw.
     */
    protected float mParentViewWidth = 480;//父控件的宽度

    /**
     * Rows of numbers; a cell's row index selects the entry whose values label that cell.
     */
    protected List<Lotterynumbers> list;
    protected float width, height;//画每一个号码的宽高
    /**
     * Cell size as fractions of the view width; draw multiplies both by the width, not the height,
     * so the cells keep their aspect on any view.
     */
    protected float width_co, height_co;//画号码的同时宽高各自比例计算出来
    protected int mTextColor = Color.BLACK;


    /**
     * Starts with the curve shape bound to this pen and an empty path; the paint comes from
     * initPaint.
     */
    protected IntelligenceAbstractPen(int penSize, int penColor, Paint.Style style) {
        initPaint(penSize, penColor, style);
        mFirstCurrentPosition = new FirstCurrentPosition();

        currentShape = new Curv(this);// 曲线划线
        mPath = new GaolatPath();
    }


    public int getmSlitNum() {
        return mSlitNum;
    }

    public void setmSlitNum(int mSlitNum) {
        this.mSlitNum = mSlitNum;
    }

    public void setFillNodeMode(boolean fillNodeMode) {
        mFillNodeMode = fillNodeMode;
    }

    public void setShowSingleMode(boolean showSingleMode) {
        mShowSingleMode = showSingleMode;
    }

    public void setSerialSecondXOffset(float serialSecondXOffset) {
        mSerialSecondXOffset = serialSecondXOffset;
    }

    public void setmTwoPointMode(boolean mTwoPointMode) {
        this.mTwoPointMode = mTwoPointMode;
    }

    public void setSerialXOffset(float serialXOffset) {
        mSerialXOffset = serialXOffset;
    }

    private float getOrfXOffset() {
        return mSerialXOffset;
    }

    private float getSumWidth() {
        return mSumWidth;
    }

    public void setSumWidth(float sumWidth) {
        mSumWidth = sumWidth;
    }

    private float getSerialSecondXOffset() {
        return mSerialSecondXOffset;
    }

    public List<Lotterynumbers> getList() {
        return list;
    }

    public void setList(List<Lotterynumbers> list) {
        this.list = list;
    }

    /**
     * 设置画笔大小
     *
     * @param penSize
     */
    public void setPenSize(int penSize) {
        // Only the paint's stroke width changes; the penSize field keeps the value given to
        // initPaint.
        mPenPaint.setStrokeWidth(penSize);
    }

    /**
     * 设置画笔颜色
     *
     * @param penColor
     */
    public void setPenColor(int penColor) {
        mPenPaint.setColor(penColor);
    }

    /**
     * Stores the start of the stroke for getFirstLastPoint; draw fills in the current point.
     */
    private void saveDownPoint(float downX, float downY) {

        mFirstCurrentPosition.firstX = downX;
        mFirstCurrentPosition.firstY = downY;
    }

    /**
     * One hit cell: its column within its table, its row index into list, which table it belongs
     * to, and whether it lies in the sum strip. checkIfNodeAlreadyInNodeList compares these field
     * by field.
     */
    private class Number_Node implements Serializable {
        private static final long serialVersionUID = 10L;
        private int x_offset, y_offset;
        private boolean firstTable = true;//是否是第一个表格
        private boolean sum = false;//是否是和值区域

        public int getX_offset() {
            return x_offset;
        }

        public void setX_offset(int x_offset) {
            this.x_offset = x_offset;
        }

        public int getY_offset() {
            return y_offset;
        }

        public void setY_offset(int y_offset) {
            this.y_offset = y_offset;
        }

        public boolean isFirstTable() {
            return firstTable;
        }

        public void setFirstTable(boolean firstTable) {
            this.firstTable = firstTable;
        }

        public boolean isSum() {
            return sum;
        }

        public void setSum(boolean sum) {
            this.sum = sum;
        }
    }


    // 绘制函数
    @Override
    public void draw(Canvas c, float viewWidth) {
        if (c == null) {
            return;
        }
        // Publishes the latest touch point, so shapes that read getFirstLastPoint see it.
        mFirstCurrentPosition.currentX = mCurrentX;
        mFirstCurrentPosition.currentY = mCurrentY;
        mParentViewWidth = viewWidth;
        // The pixel cell size must be refreshed before any drawing below, because every position
        // uses width and height; both scale with the view width.
        width = width_co * mParentViewWidth;
        height = height_co * mParentViewWidth;
        // Free mode hands the raw stroke to currentShape; the other modes join the cell centers.
        // The markers are painted afterwards, so they cover the line ends.
        if (lineType == 3) {
            currentShape.draw(c, mPenPaint, viewWidth);
        } else {
            drawThePath(c, 0);
        }
        drawTheNumberNode(c);
        if (isIntelliganceTips()) {
            drawTheStatics(c);
        }
        // Repeats the lines, the markers and, when tips are on, the sums at every row step above
        // and below the original.
        if (ismIntelliganceSearch()) {
            if (lineType == 3) {
                drawPaths(c);
            } else {
                drawPaths_NoFree(c);
            }
            drawTheNumberNodes(c);

            if (isIntelliganceTips()) {
                drawTheAllStatics(c);
            }
        }
        return;
    }

    /**
     * Draws shifted copies of the cell-joining line. The step is the row span plus one plus
     * mSlitNum. For example, rows 10 to 12 with mSlitNum 1 give a step of 4, so with 20 rows the
     * copies start at rows 6 and 2 above and at 14 and 18 below. Copies go up while the top row
     * stays at or above 0, and down while it is at most list.size().
     */
    private void drawPaths_NoFree(Canvas c) {
        if (mNodeList == null || mNodeList.size() <= 0) {
            return;
        }

        int intervalNum = maxYoffset - minYoffset + 1 + mSlitNum;
        float interval = intervalNum * height;
        int num = 1;
        for (int i = minYoffset - intervalNum; i >= 0; i -= intervalNum) {
            drawThePath(c, -1 * num * interval);
            num++;
        }

        num = 1;
        for (int j = minYoffset + intervalNum; j <= list.size(); j += intervalNum) {
            drawThePath(c, num * interval);
            num++;
        }
    }

    /**
     * Same repetition for the free stroke. The stored path is in view-width units, so each copy is
     * scaled by the pixel width first.
     */
    private void drawPaths(Canvas c) {
        if (mNodeList == null || mNodeList.size() <= 0) {
            return;
        }

        int intervalNum = maxYoffset - minYoffset + 1 + mSlitNum;
        float interval = intervalNum * height;
        Matrix matrix = new Matrix();
        matrix.setScale(mParentViewWidth, mParentViewWidth);

        Path tempPath = new Path(mPath);
        tempPath.transform(matrix);
        // offset moves the same path again on each pass, so each copy lies one more step away than
        // the one before it.
        for (int i = minYoffset - intervalNum; i >= 0; i -= intervalNum) {
            tempPath.offset(0, 0 - interval);
            c.drawPath(tempPath, mPenPaint);
        }
        Path tempPath1 = new Path(mPath);
        tempPath1.transform(matrix);
        for (int j = minYoffset + intervalNum; j <= list.size(); j += intervalNum) {
            tempPath1.offset(0, interval);
            c.drawPath(tempPath1, mPenPaint);
        }
    }

    /**
     * Draws markers and numbers for each repeated copy. For the copy whose top row is i, a node
     * moves from row y to y - (minYoffset - i); for example, min 10 and i 6 put row 12 at row 8.
     * Markers are drawn even outside the list range, but numbers only for rows inside it.
     */
    private void drawTheNumberNodes(Canvas c) {
        if (mNodeList == null || mNodeList.size() <= 0) {
            return;
        }

        int intervalNum = maxYoffset - minYoffset + 1 + mSlitNum;
        for (int i = minYoffset - intervalNum; i >= 0; i -= intervalNum) {
            for (Number_Node node : mNodeList) {
                float cx = width / 2;
                float cy = height / 2;
                cy = cy + (node.y_offset - (minYoffset - i)) * height;
                if (node.isSum()) {
                    // Sum cells sit in the middle of the sum strip, half its width left of the
                    // first table.
                    cx = (getOrfXOffset() - getSumWidth() * 0.5f) * width;
                } else {
                    cx = cx + ((node.isFirstTable() ? getOrfXOffset() : getSerialSecondXOffset()) + node.x_offset) * width;
                }
                drawOneNumberNode(c, cx, cy);
                if (node.y_offset - (minYoffset - i) < 0 || node.y_offset - (minYoffset - i) >= list.size()) {
                    continue;
                }
                Lotterynumbers lotterynumber = list.get(node.y_offset - (minYoffset - i));
                if (node.isSum()) {
                    drawTheSumNodeText(lotterynumber.getExt2(), c, cx, cy);
                } else {
                    drawTheNumberNodeText(lotterynumber, node.getX_offset(), c, cx, cy);
                }
            }
        }

        // Copies below the original are shifted down by j - minYoffset rows.
        for (int j = minYoffset + intervalNum; j <= list.size(); j += intervalNum) {
            for (Number_Node node : mNodeList) {
                float cx = width / 2;
                float cy = height / 2;
                cy = cy + (node.y_offset + (j - minYoffset)) * height;
                if (node.isSum()) {
                    cx = (getOrfXOffset() - getSumWidth() * 0.5f) * width;
                } else {
                    cx = cx + ((node.isFirstTable() ? getOrfXOffset() : getSerialSecondXOffset()) + node.x_offset) * width;
                }
                drawOneNumberNode(c, cx, cy);
                if (node.y_offset + (j - minYoffset) < 0 || node.y_offset + (j - minYoffset) >= list.size()) {
                    continue;
                }
                Lotterynumbers lotterynumber = list.get(node.y_offset + (j - minYoffset));
                if (node.isSum()) {
                    drawTheSumNodeText(lotterynumber.getExt2(), c, cx, cy);
                } else {
                    drawTheNumberNodeText(lotterynumber, node.getX_offset(), c, cx, cy);
                }
            }
        }
    }

    /**
     * Writes sum labels for each repeated copy. A copy gets labels only when all its rows lie
     * within list, because the loop stops at the first row outside and the check after the loop
     * skips that copy.
     */
    private void drawTheAllStatics(Canvas c) {
        if (list == null || list.size() <= 0) {
            return;
        }

        if (mNodeList == null || mNodeList.size() <= 0) {
            return;
        }

        int intervalNum = maxYoffset - minYoffset + 1 + mSlitNum;
        for (int i = minYoffset - intervalNum; i >= 0; i -= intervalNum) {
            int Ycount = 0;
            int sum = 0;
            int xSum = 0;
            int ySum = 0;
            for (Number_Node node : mNodeList) {
                Ycount = node.getY_offset() - (minYoffset - i);
                if (Ycount < 0 || Ycount >= list.size()) {
                    break;
                }
                if (node.isSum()) {
                    sum = sum + Integer.valueOf(list.get(Ycount).getExt2());
                    // A sum cell contributes the left-edge column of the strip; the int cast drops
                    // the fraction of the whole running total.
                    xSum = (int) (xSum + (getOrfXOffset() - getSumWidth()));
                    ySum = ySum + Ycount;
                } else {
                    sum = sum + list.get(Ycount).getElemetFromNumbers(node.getX_offset());
                    xSum = xSum + node.getX_offset();
                    ySum = ySum + Ycount;
                    if (!node.firstTable) {
                        // Second-table columns are shifted into first-table coordinates, so the
                        // average lands over the right cell.
                        xSum = (int) (xSum + (getSerialSecondXOffset() - getOrfXOffset()));//只针对两个连号区域的情况
                    }
                }
            }

            if (Ycount < 0 || Ycount >= list.size()) {
                continue;
            }
            drawTheStaticsText(c, sum, xSum, ySum, getOrfXOffset());
        }

        // Rows here are at least the original rows, so only the upper bound is tested.
        for (int j = minYoffset + intervalNum; j <= list.size(); j += intervalNum) {
            int Ycount = 0;
            int sum = 0;
            int xSum = 0;
            int ySum = 0;
            for (Number_Node node : mNodeList) {
                Ycount = node.getY_offset() + (j - minYoffset);
                if (Ycount >= list.size()) {
                    break;
                }
                if (node.isSum()) {
                    sum = sum + Integer.valueOf(list.get(Ycount).getExt2());
                    xSum = (int) (xSum + (getOrfXOffset() - getSumWidth()));
                    ySum = ySum + Ycount;
                } else {
                    sum = sum + list.get(Ycount).getElemetFromNumbers(node.getX_offset());
                    xSum = xSum + node.getX_offset();
                    ySum = ySum + Ycount;
                    if (!node.firstTable) {
                        xSum = (int) (xSum + (getSerialSecondXOffset() - getOrfXOffset()));//只针对两个连号区域的情况
                    }
                }
            }

            if (Ycount >= list.size()) {
                continue;
            }
            drawTheStaticsText(c, sum, xSum, ySum, getOrfXOffset());
        }
    }

    public void setNodeShapeIndex(int index) {
        this.nodeShapeIndex = index;
    }

    private void drawOneNumberNode(Canvas canvas, float cx, float cy) {
        if (mFillNodeMode) {
            drawOneNumberNodeFill(canvas, cx, cy);
        } else {
            drawOneNumberNodeStroke(canvas, cx, cy);
        }
    }


    /**
     * Each shape is drawn twice: a larger one in the intelligence text color with a shadow, then a
     * smaller one in the pen's own color on top, which leaves a ring. Sizes come from the pixel
     * cell size; for example, height 60 gives a radius of 25, so the circles have radii 28 and 24.
     */
    protected void drawOneNumberNodeFill(Canvas canvas, float cx, float cy) {
        float radius = height / 3 + 5;
        mPenPaint.setStyle(Paint.Style.FILL);
        // The pen color is saved and restored, so the lines drawn after the markers keep it.
        int originColor;
        switch (nodeShapeIndex) {
            case 0:
                //圆形
                originColor = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                mPenPaint.setColor(getIntelligenceTextColor());
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                canvas.drawCircle(cx, cy, radius + 3, mPenPaint);
                mPenPaint.setColor(originColor);
                canvas.drawCircle(cx, cy, radius - 1, mPenPaint);
                break;
            case 1:
                //正三角形
                originColor = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                mPenPaint.setColor(getIntelligenceTextColor());
                canvas.drawPath(drawTriangleNew(cx, cy, width / 2), mPenPaint);
                mPenPaint.setColor(originColor);
                canvas.drawPath(drawTriangleNew(cx, cy, width / 2 - 5), mPenPaint);
                break;
            case 2:
                //正方形
                originColor = mPenPaint.getColor();
                mPenPaint.setColor(getIntelligenceTextColor());
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                // The square's half side is height/3+5 for the outer square and height/3+1 for the
                // inner one.
                canvas.drawRect(cx - height / 3 - 5, cy - height / 3 - 5, cx + height / 3 + 5, cy + height / 3 + 5, mPenPaint);
                mPenPaint.setColor(originColor);
                canvas.drawRect(cx - height / 3 - 1, cy - height / 3 - 1, cx + height / 3 + 1, cy + height / 3 + 1, mPenPaint);

                break;
            case 3:
                //正五边形
                originColor = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                mPenPaint.setColor(getIntelligenceTextColor());
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                canvas.drawPath(drawPentagon(cx, cy, height / 2), mPenPaint);
                mPenPaint.setColor(originColor);
                canvas.drawPath(drawPentagon(cx, cy, height / 2 - 5), mPenPaint);
                break;
            case 4:
                //正六边形
                originColor = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                mPenPaint.setColor(getIntelligenceTextColor());
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                canvas.drawPath(drawSexangle(cx, cy, height / 2 - 2), mPenPaint);
                mPenPaint.setColor(originColor);
                canvas.drawPath(drawSexangle(cx, cy, height / 2 - 5), mPenPaint);
                break;
            case 5:
                //五角星
                originColor = mPenPaint.getColor();
                mPenPaint.setAlpha(100);
                mPenPaint.setColor(getIntelligenceTextColor());
                mPenPaint.setShadowLayer(10, 3, 3, Color.DKGRAY);
                canvas.drawPath(drawStar(cx, cy, width / 2), mPenPaint);
                mPenPaint.setColor(originColor);
                canvas.drawPath(drawStar(cx, cy, width / 2 - 5), mPenPaint);
                break;
            default:
                break;
        }
        // Reset to STROKE, so later paths drawn with mPenPaint are outlines again.
        mPenPaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * Draws outline-only markers with the paint as it stands, each sized at or just inside the
     * outer shape of fill mode.
     */
    protected void drawOneNumberNodeStroke(Canvas canvas, float cx, float cy) {
        float radius = height / 3 + 5;

        switch (nodeShapeIndex) {
            case 0:
                //圆形
                canvas.drawCircle(cx, cy, radius + 2, mPenPaint);
                break;
            case 1:
                //正三角形
                canvas.drawPath(drawTriangleNew(cx, cy, width / 2 - 1), mPenPaint);
                break;
            case 2:
                //正方形
                canvas.drawRect(cx - height / 3 - 4, cy - height / 3 - 4, cx + height / 3 + 4, cy + height / 3 + 4, mPenPaint);

                break;
            case 3:
                //正五边形
                canvas.drawPath(drawPentagon(cx, cy, height / 2 - 1), mPenPaint);
                break;
            case 4:
                //正六边形
                canvas.drawPath(drawSexangle(cx, cy, height / 2 - 2), mPenPaint);
                break;
            case 5:
                //五角星
                canvas.drawPath(drawStar(cx, cy, width / 2 - 1), mPenPaint);
                break;
            default:
                break;
        }
        mPenPaint.setStyle(Paint.Style.STROKE);
    }

    private int getReverseColor(int color) {
        return Color.argb(255, 255, 255, 255);
    }

    /**
     * Joins the pixel cell centers of consecutive nodes; extraY moves the whole line down for
     * repeated copies. Centers sit half a cell in from each cell's corner; for example, width 40,
     * height 60, mSerialXOffset 2, column 1 and row 3 give (140, 210).
     */
    private void drawThePath(Canvas c, float extraY) {
        if (mNodeList == null || mNodeList.isEmpty()) {
            return;
        }

        float distance = height / 2 + extraY;

        float baseCircleWidth = width / 2;
        for (int i = 1; i < mNodeList.size(); i++) {//绘制已经生成的线
            float startY = distance + mNodeList.get(i - 1).y_offset * height;
            float startX = (mNodeList.get(i - 1).isSum() ? ((getOrfXOffset() - getSumWidth() * 0.5f) * width) : (baseCircleWidth + ((mNodeList.get(i - 1).isFirstTable() ? getOrfXOffset() : getSerialSecondXOffset()) + mNodeList.get(i - 1).x_offset) * width));
            float stopY = distance + mNodeList.get(i).y_offset * height;
            float stopX = (mNodeList.get(i).isSum() ? ((getOrfXOffset() - getSumWidth() * 0.5f) * width) : (baseCircleWidth + ((mNodeList.get(i).isFirstTable() ? getOrfXOffset() : getSerialSecondXOffset()) + mNodeList.get(i).x_offset) * width));
            drawOnePath(c, new PointF(startX, startY), new PointF(stopX, stopY));
        }

        // While the finger is down, the last cell is also joined to the current touch point,
        // converted from view-width units to pixels.
        if (!mIsTouchUp) {//绘制正在画的线
            float startY = distance + mNodeList.get(mNodeList.size() - 1).y_offset * height;
            float startX = (mNodeList.get(mNodeList.size() - 1).isSum() ? ((getOrfXOffset() - getSumWidth() * 0.5f) * width) : (baseCircleWidth + ((mNodeList.get(mNodeList.size() - 1).isFirstTable() ? getOrfXOffset() : getSerialSecondXOffset()) + mNodeList.get(mNodeList.size() - 1).x_offset) * width));
            float stopX = mCurrentX * mParentViewWidth;
            float stopY = mCurrentY * mParentViewWidth + extraY;
            drawOnePath(c, new PointF(startX, startY), new PointF(stopX, stopY));
        }
    }

    /**
     * lineType 3 never reaches here, because draw and drawPaths use the raw path for it.
     */
    private void drawOnePath(Canvas c, PointF start, PointF stop) {
        Path p;
        switch (lineType) {
            case 1://反贝塞尔
                p = drawCurve2(start, stop);
                break;
            case 2://折线
                p = drawLine(start, stop);
                break;
            default://贝塞尔
                p = drawCurve(start, stop);
                break;
        }
        c.drawPath(p, mPenPaint);
    }

    /**
     * Draws markers for the original stroke and reads each label from list at the node's row,
     * skipping the text for rows outside it. list must be set, because its size is read for every
     * node.
     */
    private void drawTheNumberNode(Canvas c) {
        for (Number_Node node : mNodeList) {
            float cx = width / 2;
            float cy = height / 2;
            cy = cy + node.y_offset * height;
            if (node.isSum()) {
                cx = (getOrfXOffset() - getSumWidth() * 0.5f) * width;
            } else {
                cx = cx + ((node.isFirstTable() ? getOrfXOffset() : getSerialSecondXOffset()) + node.x_offset) * width;
            }
            drawOneNumberNode(c, cx, cy);
            if (node.getY_offset() < 0 || node.getY_offset() >= list.size()) {
                continue;
            }
            Lotterynumbers lotterynumber = list.get(node.getY_offset());
            if (node.isSum()) {
                drawTheSumNodeText(lotterynumber.getExt2(), c, cx, cy);
            } else {
                drawTheNumberNodeText(lotterynumber, node.getX_offset(), c, cx, cy);
            }
        }
    }

    /**
     * The text size is 0.36 of the cell width. The baseline shift -(ascent + descent) / 2 centers
     * the glyphs vertically on cy, since ascent is negative.
     */
    private void drawTheSumNodeText(String lotteryText, Canvas c, float cx, float cy) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mFillNodeMode ? getIntelligenceTextColor() : mTextColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(width * 0.9f * 0.4f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baseline = -(fontMetrics.ascent + fontMetrics.descent) / 2;
        c.drawText(String.valueOf(lotteryText), cx, cy + baseline, textPaint);
    }

    protected void drawTheNumberNodeText(Lotterynumbers lotterynumber, int offset, Canvas c, float cx, float cy) {
        try {
            // Reads this column's entry from the row's numbers; any exception, such as a column
            // beyond the array, leaves the cell without text.
            String lotteryText = lotterynumber.getNumbers()[offset];
            // Filled markers take the intelligence text color, which matches their outer ring;
            // outline markers use mTextColor.
            int color = mFillNodeMode ? getIntelligenceTextColor() : mTextColor;
            float textBigerSize = 0.6f;
            int lotteryType = LotteryConstant.getLottery_Type();
            // Lottery types 4, 6 and 7 use smaller text, 0.45 of the cell width instead of 0.6.
            if (lotteryType == 4 || lotteryType == 6 || lotteryType == 7) {
                textBigerSize = 0.45f;
            }
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(color);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(width * textBigerSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float baseline = -(fontMetrics.ascent + fontMetrics.descent) / 2;
            c.drawText(lotteryText, cx, cy + baseline, textPaint);
        } catch (Exception e) {

        }
    }

    /**
     * Quadratic curve whose control point is the midpoint pushed 0.8 cell widths down the canvas;
     * for a vertical segment it is also pushed left, so the curve bows instead of lying on the
     * line. For example, (100,100) to (300,100) with width 50 gives the control point (200,140).
     */
    private Path drawCurve(PointF start, PointF stop) {
        Path path = new Path();
        float controlX = (start.x + stop.x) / 2; // control point is the middle one
        float controlY = (start.y + stop.y) / 2 + width * 0.8f;
        if (start.x == stop.x) {
            controlX = (start.x + stop.x) / 2 - width * 0.8f;
        }
        path.moveTo(start.x, start.y);
        path.quadTo(controlX, controlY, stop.x, stop.y);
        return path;
    }

    /**
     * Mirror of drawCurve: the control point goes up, and for a vertical segment also right.
     */
    private Path drawCurve2(PointF start, PointF stop) {
        Path path = new Path();
        float controlX = (start.x + stop.x) / 2; // control point is the middle one
        float controlY = (start.y + stop.y) / 2 - width * 0.8f;
        if (start.x == stop.x) {
            controlX = (start.x + stop.x) / 2 + width * 0.8f;
        }
        path.moveTo(start.x, start.y);
        path.quadTo(controlX, controlY, stop.x, stop.y);
        return path;
    }

    private Path drawLine(PointF start, PointF stop) {
        Path path = new Path();
        path.moveTo(start.x, start.y);
        path.lineTo(stop.x, stop.y);
        return path;
    }

    private Path drawTriangleBigger(float x, float y) {
        Path path = new Path();
        PointF ap = new PointF(x, y - width / 2 - 5);
        PointF bp = new PointF(x + width / 2 + 5, y + width / 3 + 3);
        PointF cp = new PointF(x - width / 2 - 5, y + width / 3 + 3);
        path.moveTo(ap.x, ap.y);
        path.lineTo(bp.x, bp.y);
        path.lineTo(cp.x, cp.y);
        path.close();
        return path;
    }

    private Path drawTriangle(float x, float y) {
        Path path = new Path();
        PointF ap = new PointF(x, y - width / 2);
        PointF bp = new PointF(x + width / 2, y + width / 3);
        PointF cp = new PointF(x - width / 2, y + width / 3);
        path.moveTo(ap.x, ap.y);
        path.lineTo(bp.x, bp.y);
        path.lineTo(cp.x, cp.y);
        path.close();
        return path;
    }

    /**
     * Equilateral triangle inscribed in a circle of radius R: the apex points straight up, and the
     * other two corners lie 30 degrees below horizontal at plus and minus R·cos30.
     */
    private Path drawTriangleNew(float x, float y, float R) {
        Path path = new Path();
        float dx = (float) (R * cos30);
        float dy = (float) (R * sin30);

        PointF ap = new PointF(x, y - R);
        PointF bp = new PointF(x + dx, y + dy);
        PointF cp = new PointF(x - dx, y + dy);
        path.moveTo(ap.x, ap.y);
        path.lineTo(bp.x, bp.y);
        path.lineTo(cp.x, cp.y);
        path.close();
        return path;
    }


    /**
     * Regular pentagon inscribed in radius R with a vertex on top. The other vertices lie 18
     * degrees above and 54 degrees below horizontal on each side, walked clockwise on screen from
     * the top.
     */
    private Path drawPentagon(float x, float y, float R) {
        Path path = new Path();
        float dx1 = (float) (R * cos18);
        float dy1 = (float) (R * sin18);
        float dx2 = (float) (R * cos54);
        float dy2 = (float) (R * sin54);
        PointF ap = new PointF(x, y - R);
        PointF bp = new PointF(x + dx1, y - dy1);
        PointF cp = new PointF(x + dx2, y + dy2);
        PointF dp = new PointF(x - dx2, y + dy2);
        PointF ep = new PointF(x - dx1, y - dy1);
        path.moveTo(ap.x, ap.y);
        path.lineTo(bp.x, bp.y);
        path.lineTo(cp.x, cp.y);
        path.lineTo(dp.x, dp.y);
        path.lineTo(ep.x, ep.y);
        path.close();
        return path;
    }

    /**
     * Regular hexagon of circumradius R with corners at left and right, so its top and bottom
     * edges are flat; it is walked clockwise from the left corner.
     */
    private Path drawSexangle(float x, float y, float R) {
        Path path = new Path();
        float dy = (float) (R * sin60);
        float dx = (float) (R * cos60);
        PointF ap = new PointF(x - R, y);
        PointF bp = new PointF(x - dx, y - dy);
        PointF cp = new PointF(x + dx, y - dy);
        PointF dp = new PointF(x + R, y);
        PointF ep = new PointF(x + dx, y + dy);
        PointF fp = new PointF(x - dx, y + dy);
        path.moveTo(ap.x, ap.y);
        path.lineTo(bp.x, bp.y);
        path.lineTo(cp.x, cp.y);
        path.lineTo(dp.x, dp.y);
        path.lineTo(ep.x, ep.y);
        path.lineTo(fp.x, fp.y);
        path.close();
        return path;
    }

    /**
     * Five-point star that alternates the outer radius R and the inner radius r = R·sin18/sin54.
     * The inner points beside the apex share the y of the two upper outer points, because r·sin54
     * equals R·sin18. The bottom inner point lies r below the center.
     */
    private Path drawStar(float x, float y, float R) {
        Path path = new Path();
        float dy1 = (float) (R * sin18);
        float dx1 = (float) (R * cos18);
        float dy2 = (float) (R * sin54);
        float dx2 = (float) (R * cos54);
        float r = (float) (R * innerRdivR);
        float drx2 = (float) (r * cos54);
        float dry1 = (float) (r * sin18);
        float drx1 = (float) (r * cos18);
        PointF ap = new PointF(x, y - R);
        PointF bp = new PointF(x + drx2, y - dy1);
        PointF cp = new PointF(x + dx1, y - dy1);
        PointF dp = new PointF(x + drx1, y + dry1);
        PointF ep = new PointF(x + dx2, y + dy2);
        PointF fp = new PointF(x, y + r);
        PointF gp = new PointF(x - dx2, y + dy2);
        PointF hp = new PointF(x - drx1, y + dry1);
        PointF ip = new PointF(x - dx1, y - dy1);
        PointF jp = new PointF(x - drx2, y - dy1);
        path.moveTo(ap.x, ap.y);
        path.lineTo(bp.x, bp.y);
        path.lineTo(cp.x, cp.y);
        path.lineTo(dp.x, dp.y);
        path.lineTo(ep.x, ep.y);
        path.lineTo(fp.x, fp.y);
        path.lineTo(gp.x, gp.y);
        path.lineTo(hp.x, hp.y);
        path.lineTo(ip.x, ip.y);
        path.lineTo(jp.x, jp.y);
        path.close();
        return path;
    }

    /**
     * Four separate edges of a square two thirds of a cell wide around (x, y); each edge starts
     * with moveTo, so the path is not closed.
     */
    private Path drawCrossLine(float x, float y) {
        Path path = new Path();
        //下边
        path.moveTo(x + width / 3, y + width / 3);
        path.lineTo(x - width / 3, y + width / 3);
        //上边
        path.moveTo(x + width / 3, y - width / 3);
        path.lineTo(x - width / 3, y - width / 3);
        //左右两侧
        path.moveTo(x + width / 3, y + width / 3);
        path.lineTo(x + width / 3, y - width / 3);
        path.moveTo(x - width / 3, y + width / 3);
        path.lineTo(x - width / 3, y - width / 3);
        return path;
    }

    /**
     * Places the labels at the average cell of the stroke. For example, cells at column 1 row 5
     * and column 3 row 7 holding 3 and 8, with offset 2, give xSum 4 and ySum 12. The center is
     * then column 2 + 2 + 0.5 = 4.5 and row 6.5 in cell units, and the labels read 值11 and 尾1.
     */
    private void drawTheStaticsText(Canvas c, int sum, int xSum, int ySum, float serialSecondXOffset) {
        int weiSum = sum % 10;

        float num_y = ySum * 1.0f / mNodeList.size() + 0.5f;
        float num_x = serialSecondXOffset + xSum * 1.0f / mNodeList.size() + 0.5f;
        float cx = width * num_x;
        float cy = height * num_y;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mPenPaint.getColor());
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(height * 0.35f);
        // A horizontal scale of width/height stretches the text to the cell's aspect.
        textPaint.setTextScaleX(width / height);
        textPaint.setTextAlign(Paint.Align.CENTER);

        String value = "值" + String.valueOf(sum);
        String weiValue = "尾" + String.valueOf(weiSum);

        // The total sits 0.4 cell heights above the last-digit line.
        c.drawText(value, cx, cy - height * 0.4f, textPaint);
        c.drawText(weiValue, cx, cy, textPaint);
    }

    /**
     * Sums the original stroke's cells and passes the totals to drawTheStaticsText; any node row
     * outside list cancels the labels. Sum-strip cells add the integer parsed from getExt2, and
     * Integer.valueOf throws if that text is not a number.
     */
    private void drawTheStatics(Canvas c) {
        if (list == null || list.size() <= 0) {
            return;
        }

        if (mNodeList == null || mNodeList.size() <= 0) {
            return;
        }

        int sum = 0;
        int xSum = 0;
        int ySum = 0;
        for (Number_Node node : mNodeList) {
            if (node.getY_offset() < 0 || node.getY_offset() >= list.size()) {
                return;
            }
            if (node.isSum()) {
                sum = sum + Integer.valueOf(list.get(node.getY_offset()).getExt2());
                xSum = (int) (xSum + (getOrfXOffset() - getSumWidth()));
                ySum = ySum + node.getY_offset();
            } else {
                sum = sum + list.get(node.getY_offset()).getElemetFromNumbers(node.getX_offset());
                xSum = xSum + node.getX_offset();
                ySum = ySum + node.getY_offset();
                if (!node.firstTable) {
                    xSum = (int) (xSum + (getSerialSecondXOffset() - getOrfXOffset()));//只针对两个连号区域的情况
                }
            }
        }
        drawTheStaticsText(c, sum, xSum, ySum, getOrfXOffset());
    }

    /**
     * 手指点在屏幕上迅速移动，再松开,由ACTION_DOWN, ACTION_MOVE, ACTION_MOVE, ...,
     * ACTION_MOVE, ACTION_UP触发
     *
     * @param x 响应触屏时间的X坐标
     * @param y 响应触屏时间的Y坐标
     */
    @Override
    public void touchDown(float x, float y) {
        // 重置起点，中点和终点
        mIsTouchUp = false;
        saveDownPoint(x, y);
        // Cells and row bounds are reset, so the repetition step and the labels come from this
        // stroke only.
        mNodeList.clear();
        minYoffset = 1000;
        maxYoffset = 0;
        mPath.reset();
        mPath.moveTo(x, y);
        savePoint(x, y);
        addToNodelistWithXY(x, y);
    }

    /**
     * 手指在屏幕上滑动 由ACTION_DOWN, ACTION_MOVE, ACTION_MOVE, ...,
     * ACTION_MOVE, ACTION_UP触发
     *
     * @param x 响应触屏时间的X坐标
     * @param y 响应触屏时间的Y坐标
     */
    @Override
    public void touchMove(float x, float y) {
        // Points closer than the tolerance are dropped, so small jitter changes neither the path
        // nor the cells.
        if (isMoved(x, y)) {
            // drawBeziercurve reads the previous point, so it must run before savePoint replaces
            // it.
            drawBeziercurve(x, y);
            savePoint(x, y);
            mHasDraw = true;
            addToNodelistWithXY(x, y);
        }
    }

    /**
     * 手指离开屏幕 由ACTION_DOWN, ACTION_MOVE, ACTION_MOVE, ..., ACTION_MOVE,
     * ACTION_UP触发
     */
    @Override
    public void touchUp(float x, float y) {
        // Marking the touch as up stops the live segment in drawThePath; the stroke then ends with
        // a straight line to the lift point.
        mIsTouchUp = true;
        mPath.lineTo(x, y);
        addToNodelistWithXY(x, y);
    }

    /**
     * 获取是否有绘制图形
     *
     * @return true有，false没有，控制互斥
     */
    @Override
    public boolean hasDraw() {
        return mHasDraw;
    }


    /**
     * 判断是否移动过
     *
     * @param x X坐标
     * @param y Y坐标
     * @return
     */
    private boolean isMoved(float x, float y) {
        // Both deltas are in view-width units, so multiplying by the pixel width compares real
        // pixels; for example, width 480 and a delta of 0.01 give 4.8 px, which counts as a move.
        return Math.abs(x - this.mCurrentX) * mParentViewWidth >= TOUCH_TOLERANCE
                || Math.abs(y - this.mCurrentY) * mParentViewWidth >= TOUCH_TOLERANCE;
    }

    private void drawBeziercurve(float x, float y) {
        // Curves to the midpoint between the last accepted point and the new one, using the last
        // point as the control, which makes a smooth stroke through the touch samples.
        mPath.quadTo(mCurrentX, mCurrentY, (x + mCurrentX) / 2, (mCurrentY + y) / 2);
        return;
    }

    /**
     * 获取锁定后的画笔路径
     *
     * @return
     */
    @Override
    public GaolatPath getPath() {
        return mPath;
    }


    /**
     * 方法作用说明： 获取Shape内部第一点和最后一点
     *
     * @return
     */
    @Override
    public FirstCurrentPosition getFirstLastPoint() {
        return mFirstCurrentPosition;
    }

    /**
     * 方法作用说明： 设置图形，也就是画笔的合成
     *
     * @param shapes
     */
    @Override
    public void setShap(ShapesInterface shapes) {
        currentShape = shapes;
    }

    /**
     * 初始化画笔
     *
     * @param width 画笔的粗细
     * @param color 画笔的颜色
     * @param style 画笔的样式（画 Or 填充）
     */
    protected void initPaint(int width, int color, Paint.Style style) {
        // 建立画笔
        mPenPaint = new GaolatPaint();

        // 设置笔的宽度
        mPenPaint.setStrokeWidth(width);
        // 设定画笔的颜色
        mPenPaint.setColor(color);

        this.penSize = width;
        this.style = style;

        mPenPaint.setDither(true);
        mPenPaint.setAntiAlias(true);
        // 设定画笔风格
        mPenPaint.setStyle(style);
        // 设置画线接合处样式为圆角
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        // 连接处圆滑处理 圆转，线
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 默认构造函数
     */
    public IntelligenceAbstractPen() {
        // Zero stroke width, color value 0 and stroke style.
        this(0, 0);
    }

    protected IntelligenceAbstractPen(int penSize, int penColor) {
        this(penSize, penColor, Paint.Style.STROKE);
    }


    /**
     * 记录X和Y坐标
     */
    private void savePoint(float x, float y) {
        mCurrentX = x;
        mCurrentY = y;
    }

    public void setWidth_co(float width_co) {
        this.width_co = width_co;
    }

    public void setHeight_co(float height_co) {
        this.height_co = height_co;
    }

    private void addToNodelistWithXY(float x, float y) {
        // The row is y / height_co, and the column is x measured from the first table's start
        // divided by width_co, both truncated toward zero. For example, width_co 0.1, height_co
        // 0.12, mSerialXOffset 2 and the point (0.37, 0.50) give column 1 and row 4.
        int y_offset = (int) (y / (height_co));
        int x_offset = (int) ((x - getOrfXOffset() * width_co) / width_co);
        boolean isSum = false;
        // Points left of the first table count only inside the sum strip, which spans mSumWidth
        // cells before the table; anything further left is ignored.
        if (x - getOrfXOffset() * width_co <= 0) {
            if ((x - (getOrfXOffset() - getSumWidth()) * width_co) > 0) {//和值区域
                isSum = true;
            } else {
                return;
            }
        }

        // Cell center in view-width units, used for the hit-radius test.
        float cy = (float) (y_offset + 0.5) * height_co;
        float cx = (float) (x_offset + getOrfXOffset() + 0.5) * width_co;
        if (isSum) {
            // For sum cells the test center is sumWidth cells left of the table plus half a cell;
            // with sumWidth 0.5 this is the table's left edge.
            cx = (float) (getOrfXOffset() - getSumWidth() + 0.5) * width_co;
        }

        boolean firstTable = true;
        // Single mode accepts columns 0 to 3 in four-column mode and 0 to 6 otherwise, with qlc
        // also allowing column 7 and 3d capped at column 2.
        if (mShowSingleMode) {
            if (mMagicFourMode) {
                if (x_offset > 3 || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_3d
                        && x_offset > 2)) {
                    return;
                }
            } else {
                if (x_offset > 6 || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_3d
                        && x_offset > 2)) {
                    if (LotteryConstant.getLottery_Type() != LotteryNumbersConstants.LotteryType_qlc || x_offset > 7) {
                        return;
                    }
                }
            }
        } else {
            // Columns past the first table are measured again from the second table's start and
            // held to the same limits there.
            if (x_offset > 3 || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_3d
                    && x_offset > 2)) {
                if (x - getSerialSecondXOffset() * width_co <= 0) {//超出第二个表格
                    return;
                }
                x_offset = (int) ((x - getSerialSecondXOffset() * width_co) / width_co);
                firstTable = false;
                if (x_offset > 3 || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_3d
                        && x_offset > 2)) {
                    return;
                }
                cx = (float) (x_offset + getSerialSecondXOffset() + 0.5) * width_co;
            }
        }


        // The touch must fall within a quarter cell width of the center to count, so merely
        // crossing a cell's edge does not select that cell.
        if (checkIfCrossTheBaseCircle(x, y, cx, cy)) {
            mHasDraw = true;
            Number_Node node = new Number_Node();
            node.setX_offset(x_offset);
            node.setY_offset(y_offset);
            node.setFirstTable(firstTable);
            node.setSum(isSum);
            // Revisiting a cell that is already in the stroke adds no second entry.
            if (!checkIfNodeAlreadyInNodeList(node)) {
                // Once two cells exist, the first stays fixed and the second follows the finger;
                // the row bounds are recomputed from the two, and the method returns before the
                // general update.
                if (mTwoPointMode) {
                    if (mNodeList.size() >= 2) {
                        if (mNodeList.size() == 2) {
                            Number_Node node1 = mNodeList.get(0);
                            Number_Node node2 = mNodeList.get(1);
                            node2.setX_offset(x_offset);
                            node2.setY_offset(y_offset);
                            node2.setFirstTable(firstTable);
                            node2.setSum(isSum);
                            int y1 = node1.getY_offset();
                            int y2 = node2.getY_offset();
                            if (y1 < y2) {
                                minYoffset = y1;
                                maxYoffset = y2;
                            } else {
                                minYoffset = y2;
                                maxYoffset = y1;
                            }
                        }
                        return;
                    } else {
                        mNodeList.add(node);
                    }
                } else {
                    mNodeList.add(node);
                }
                // Widens the row bounds that set the repetition step.
                if (y_offset < minYoffset) {
                    minYoffset = y_offset;
                }

                if (y_offset > maxYoffset) {
                    maxYoffset = y_offset;
                }
            }
        }
    }

    /**
     * All four fields must match, so the same column in the other table or in the sum strip counts
     * as a different cell.
     */
    private boolean checkIfNodeAlreadyInNodeList(Number_Node node) {
        for (Number_Node nd : mNodeList) {
            if (nd.getX_offset() == node.x_offset && nd.getY_offset() == node.y_offset && nd.isSum() == node.isSum() && nd.isFirstTable() == node.isFirstTable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both sides are scaled by the pixel width, so the test is distance ≤ width_co / 4 in
     * view-width units; for example, width_co 0.1 allows 0.025 from the center.
     */
    protected boolean checkIfCrossTheBaseCircle(float x, float y, float cx, float cy) {
        float distance = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
        return !(distance * mParentViewWidth > width_co * mParentViewWidth / 4);
    }

    public boolean ismIntelliganceSearch() {
        return mIntelliganceSearch;
    }

    public void setmIntelliganceSearch(boolean mIntelliganceSearch) {
        this.mIntelliganceSearch = mIntelliganceSearch;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public boolean isIntelliganceTips() {
        return mIntelliganceTips;
    }

    public void setIntelliganceTips(boolean mIntelliganceTips) {
        this.mIntelliganceTips = mIntelliganceTips;
    }

    public boolean ismMagicFourMode() {
        return mMagicFourMode;
    }

    public void setmMagicFourMode(boolean mMagicFourMode) {
        this.mMagicFourMode = mMagicFourMode;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }

    public int getIntelligenceTextColor() {
        return mIntelligenceTextColor;
    }

    public void setIntelligenceTextColor(int textColor) {
        mIntelligenceTextColor = textColor;
    }
}
