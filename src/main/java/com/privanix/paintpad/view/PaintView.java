package com.privanix.paintpad.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.tugui.tuya.TuyaTextDialog;
import com.privanix.paintpad.interfaces.PaintViewCallBack;
import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.interfaces.ToolInterface;
import com.privanix.paintpad.interfaces.UndoCommand;
import com.privanix.paintpad.painttools.BlurPen;
import com.privanix.paintpad.painttools.Character_Paint;
import com.privanix.paintpad.painttools.EmbossPen;
import com.privanix.paintpad.painttools.Eraser;
import com.privanix.paintpad.painttools.IntelligenceAbstractPen;
import com.privanix.paintpad.painttools.IntelligenceForLhcPen;
import com.privanix.paintpad.painttools.IntelligencePen;
import com.privanix.paintpad.painttools.PlainPen;
import com.privanix.paintpad.shapes.Circle;
import com.privanix.paintpad.shapes.Curv;
import com.privanix.paintpad.shapes.Line;
import com.privanix.paintpad.shapes.Oval;
import com.privanix.paintpad.shapes.Rectangle;
import com.privanix.paintpad.shapes.Square;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.utils.PaintConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Base of the per-lottery drawing boards: the subclass draws the lottery table as background, and
 * this class keeps a drawing layer on top of it. Each stroke is a tool object; the history
 * (PaintPadUndoStack) keeps them, so undo and redo rebuild the layer by replaying the strokes.
 * Touch points are stored as fractions of the view width, so strokes replay at any size.
 */
public abstract class PaintView extends View implements UndoCommand {

    /**
     * onNotDrawCharacter fires when a text tool is created, before any text is entered;
     * onDrawCharacter once its text has been drawn.
     */
    public interface DrawCharacterPainter {
        void onDrawCharacter();

        void onNotDrawCharacter();
    }

    /** First-column factor of setFactorFromWidth; TuyaActivity uses the same value. */
    private static final float DEFAULT_FACTOR = 0.8f;

    private DrawCharacterPainter DrawCharacterPainterListener;

    /**
     * Static, so a board made while another is shown starts from that board's width.
     */
    protected static int mViewWidth;

    protected Canvas mCanvas = null;
    protected ToolInterface mCurrentPainter = null;
    protected Bitmap mBitmap = null;
    /** A loaded picture; undo and redo start from a copy of it. */
    protected Bitmap mOrgBitMap = null;
    protected int mBitmapWidth = 0;
    protected int mBitmapHeight = 0;
    protected float ROfBaseCircle = 10.0f;
    protected int mBackGroundColor = Color.WHITE;
    protected Paint mBitmapPaint = null;
    protected PaintPadUndoStack mUndoStack = null;
    protected int mPenColor = PaintConstants.DEFAULT.PEN_COLOR;
    protected int mPenSize = 5;
    protected int mEraserSize = 5;
    protected int mPaintType = 1;
    private PaintViewCallBack mCallBack = null;
    private int mCurrentShapeType = 1;
    private Paint.Style mStyle = Paint.Style.STROKE;
    /** True after ACTION_UP: the stroke is on the bitmap and needs no preview. */
    private boolean isTouchUp = true;
    private int mStackedSize = 20;

    protected boolean normaltheme;
    protected boolean SHOWSERIAL = true;
    protected boolean generalserial = true;
    protected boolean mShowSingleMode = true;
    protected boolean mMagicFourMode = true;
    protected int mParentScreen_w;

    // Table colours, read by updateColorSetting from the chart colour settings.
    protected int color_bg1;
    protected int color_bg2;
    protected int color_numbers;
    protected int color_numbers_tail;
    protected int color_serial;
    protected int color_splitline;
    protected int color_splitline4;
    protected int color_outline;

    /**
     * Column boundaries in cell units; width is the cell width in pixels and height the row
     * height.
     */
    protected List<Lotterynumbers> list;
    protected float width;
    protected float height;
    protected float x_start = 0;
    protected float x_s = 1.0f;
    protected float x_1 = 1.3f;
    protected float x_2 = 2.3f;
    protected float x_3 = 3.3f;
    protected float x_4 = 4.3f;
    protected float x_5 = 5.3f;
    protected float x_6 = 5.6f;
    protected float x_7 = 5.9f;
    protected float x_end = 6.2f;

    protected boolean isLotterybg = true;
    protected int mSlitnumber = 0;
    private boolean intelliganceSearch = true;
    private int mIntelligenceNodetype = 0;
    private int mIntelligenceLinetype = 0;
    private boolean mIntelligenceTips = false;
    private boolean mIntelligenceFillMode = false;
    private boolean mTwoPointMode = false;
    private int mIntelligenceTextColor = PaintConstants.COLORWHITE;
    private boolean dragCharacter = false;

    /**
     * The context must be an Activity: its window width sizes the text dialog. The settings give
     * the layout mode, the column factors, the saved pen and the saved history of this board.
     */
    public PaintView(Context context) {
        super(context);
        SharedPreferences settings = LingLingApplication.instance().getmSettings();
        SHOWSERIAL = settings.getBoolean("show_serial", true);
        generalserial = settings.getBoolean("show_general_serial", true);
        mMagicFourMode = settings.getBoolean("tuya_magicmode", false);
        mShowSingleMode = mMagicFourMode ? settings.getBoolean("tuya_singleshowmode", true) : true;
        mParentScreen_w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        mCanvas = new Canvas();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mUndoStack = readUndoStackFromFile();
        mUndoStack.m_stackSize = mStackedSize;
        mPaintType = getPaintType();
        mPenColor = settings.getInt("tuya_pencolor", PaintConstants.DEFAULT.PEN_COLOR);
        mIntelligenceTextColor = settings.getInt("tuya_intelligencetextcolor", PaintConstants.COLORWHITE);
        mTwoPointMode = !settings.getBoolean("tuya_pointmode", false);
        updateColorSetting();
        setFactorFromWidth(DEFAULT_FACTOR, mMagicFourMode ? settings.getFloat("tailnumber_size_factor", DEFAULT_FACTOR) : 1f);
    }

    /**
     * Sets the column boundaries from the two factors and computes width and height from them.
     */
    public abstract void setFactorFromWidth(float f1, float f2);

    public abstract void setShowSingleMode(boolean showSingleMode);

    /** Units across the whole board, for sizing it from a width. */
    public abstract float getTotalFactorFromWidth();

    abstract void drawLotteryList(Canvas canvas);

    abstract void drawLotteryListnoserial(Canvas canvas);

    abstract void drawDoubleLotteryList(Canvas canvas);

    abstract void drawDoubleNoSerialLotteryList(Canvas canvas);

    protected abstract void drawTheBaseCircle(Canvas canvas);

    /** Row height per cell width. */
    public float getHeihtFactorForLottery() {
        return 0.8f;
    }

    /**
     * Cell width for a new view width: the single table spans x_end units with the serial column
     * (x_end - x_s without); the double one two blocks of x_5 - x_s after the serial column.
     */
    protected void setWidthHeightOnSizeChanged(int w, int h) {
        if (mShowSingleMode) {
            width = SHOWSERIAL ? w / x_end : w / (x_end - x_s);
        } else {
            width = SHOWSERIAL ? w / (x_5 + x_5 - x_s) : w / (x_5 + x_5 - x_s - x_s);
        }
    }

    /**
     * Re-reads the table colours; the keys and defaults are those of the chart colour dialog.
     */
    public void updateColorSetting() {
        SharedPreferences settings = LingLingApplication.instance().getmSettings();
        color_bg1 = settings.getInt("Jb_Setting_Color_bg1", LotterySettingConstant.Jb_Setting_Color_default_bg1);
        color_bg2 = settings.getInt("Jb_Setting_Color_bg2", LotterySettingConstant.Jb_Setting_Color_default_bg2);
        color_numbers = settings.getInt("Jb_Setting_Color_Numbers", LotterySettingConstant.Jb_Setting_Color_default_numbers);
        color_serial = settings.getInt("Jb_Setting_Color_serial", LotterySettingConstant.Jb_Setting_Color_default_serial);
        color_splitline = settings.getInt("Jb_Setting_Color_Splitline", LotterySettingConstant.Jb_Setting_Color_default_splitline);
        color_splitline4 = settings.getInt("Jb_Setting_Color_Splitline4", LotterySettingConstant.Jb_Setting_Color_default_splitline4);
        color_outline = settings.getInt("Jb_Setting_Color_Outline", LotterySettingConstant.Jb_Setting_Color_default_outline);
        color_numbers_tail = ContextCompat.getColor(getContext(), R.color.royalblue);
    }

    public List<Lotterynumbers> getList() {
        return list;
    }

    public void setList(List<Lotterynumbers> list) {
        this.list = list;
    }

    /**
     * Offset of the digit columns in cell units: x_s - x_start with the serial column, else 0.
     */
    protected float getXOffset() {
        return SHOWSERIAL ? x_s - x_start : 0;
    }

    /**
     * Start of the right-hand block of the double table, in cell units.
     */
    protected float getSecondXoffsetFordouble() {
        if (SHOWSERIAL) {
            return x_5 + (x_1 - x_s);
        }
        return x_5 + (x_1 - x_s) - (x_s - x_start);
    }

    /**
     * Height of the table: the rows of the list and three rows for the coming draws. The list
     * must be non-null.
     */
    float getListHeight() {
        return (getList().size() + 3) * height;
    }

    private int getPaintType() {
        return LingLingApplication.instance().getmSettings().getInt("tuyapaintstyle", LotterySettingConstant.TUYAPAINTSTYLE_Default);
    }

    public void setCallBack(PaintViewCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Both coordinates are divided by the width, giving the tools one square unit space.
            float x = event.getX() / mViewWidth;
            float y = event.getY() / mViewWidth;
            isTouchUp = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mBitmap == null) {
                        creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
                    } else {
                        mCanvas.setBitmap(mBitmap);
                    }
                    if (mPaintType == 5 && dragCharacter && mCurrentPainter instanceof Character_Paint
                            && !((Character_Paint) mCurrentPainter).isLocating()
                            && canUndo() && mUndoStack.mUndoStack.get(mUndoStack.mUndoStack.size() - 1) == mCurrentPainter) {
                        // Dragging: the text leaves its old place (its undo step, the last one) and
                        // is pushed again where the finger lifts.
                        undo();
                    } else {
                        // A fresh tool for every stroke: the history keeps the old ones.
                        creatNewPen();
                    }
                    mCurrentPainter.touchDown(x, y);
                    mUndoStack.mRedoStack.clear();
                    if (mCallBack != null)
                        mCallBack.onTouchDown();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurrentPainter.touchMove(x, y);
                    // The eraser works on the bitmap at once; other tools are previewed by onDraw.
                    if (mPaintType == 2) {
                        mCurrentPainter.draw(mCanvas, mViewWidth);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    mCurrentPainter.touchUp(x, y);
                    // A text tool waits for its text: the dialog's OK draws and records it.
                    if (!(mCurrentPainter instanceof Character_Paint && ((Character_Paint) mCurrentPainter).isLocating())) {
                        mCurrentPainter.draw(mCanvas, mViewWidth);
                        // A tap that drew nothing adds no undo step.
                        if (mCurrentPainter.hasDraw()) {
                            mUndoStack.push(mCurrentPainter);
                            if (mCallBack != null)
                                mCallBack.onHasDraw();
                        }
                    }
                    invalidate();
                    isTouchUp = true;
                    break;
            }
        } catch (IllegalArgumentException e) {

        }
        return true;
    }

    /**
     * Asks for the text of the given text tool. On OK it is drawn where the tool was placed and
     * recorded as one stroke.
     */
    private void onPopTextDialog(final Character_Paint painter) {
        TuyaTextDialog textDialog = new TuyaTextDialog(getContext(), mViewWidth, new TuyaTextDialog.OnClickOkListener() {
            // The size is kept as a fraction of a 480 px wide board.
            @Override
            public void onClickOk(int textSize, String textContent, boolean isShowFont, boolean isNumber) {
                painter.setText(textContent);
                painter.setTextSize(textSize * 1f / 480);
                painter.setOutline(isShowFont);
                painter.setSingleNumber(isNumber);
                painter.setLocating(false);
                if (painter.hasDraw()) {
                    painter.draw(mCanvas, mViewWidth);
                    mUndoStack.push(painter);
                    if (mCallBack != null)
                        mCallBack.onHasDraw();
                }
                invalidate();
                if (DrawCharacterPainterListener != null)
                    DrawCharacterPainterListener.onDrawCharacter();
            }
        });
        textDialog.show();
        Window dialogWindow = textDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (mParentScreen_w - 20);
        dialogWindow.setAttributes(p);
    }

    /**
     * The table (or the plain background), then the drawing layer, then the live stroke.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (isLotterybg) {
                if (mShowSingleMode) {
                    if (SHOWSERIAL)
                        drawLotteryList(canvas);
                    else
                        drawLotteryListnoserial(canvas);
                } else {
                    if (SHOWSERIAL)
                        drawDoubleLotteryList(canvas);
                    else
                        drawDoubleNoSerialLotteryList(canvas);
                }
            } else {
                canvas.drawColor(mBackGroundColor);
            }
            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            }
            if (!isTouchUp && mPaintType != 2 && mCurrentPainter != null) {
                mCurrentPainter.draw(canvas, mViewWidth);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Copies the pen and intelligence settings and the callback of the board this one replaces.
     */
    public void setInfosFromDrawIntellenceView(PaintView paintView) {
        intelliganceSearch = paintView.intelliganceSearch;
        mPenSize = paintView.mPenSize;
        mEraserSize = paintView.mEraserSize;
        mPenColor = paintView.mPenColor;
        mSlitnumber = paintView.mSlitnumber;
        mStyle = paintView.mStyle;
        mCallBack = paintView.mCallBack;
        mPaintType = paintView.mPaintType;
        mCurrentShapeType = paintView.mCurrentShapeType;
        mIntelligenceNodetype = paintView.mIntelligenceNodetype;
        mIntelligenceLinetype = paintView.mIntelligenceLinetype;
        mIntelligenceTips = paintView.mIntelligenceTips;
        mIntelligenceFillMode = paintView.mIntelligenceFillMode;
        mTwoPointMode = paintView.mTwoPointMode;
        mIntelligenceTextColor = paintView.mIntelligenceTextColor;
    }

    /**
     * Builds the tool of the current type: 1 plain, 2 eraser, 3 blur, 4 emboss, 5 text, 6 the
     * intelligence pen that follows the table cells.
     */
    void creatNewPen() {
        ToolInterface newToolInterface = null;
        switch (mPaintType) {
            case 1:
                newToolInterface = new PlainPen(mPenSize, mPenColor, mStyle);
                break;
            case 2:
                newToolInterface = new Eraser(mEraserSize);
                break;
            case 3:
                newToolInterface = new BlurPen(mPenSize, mPenColor, mStyle);
                break;
            case 4:
                newToolInterface = new EmbossPen(mPenSize, mPenColor, mStyle);
                break;
            case 5:
                if (DrawCharacterPainterListener != null)
                    DrawCharacterPainterListener.onNotDrawCharacter();
                Character_Paint characterPaint = new Character_Paint(mPenColor, Paint.Style.FILL_AND_STROKE);
                newToolInterface = characterPaint;
                onPopTextDialog(characterPaint);
                break;
            case 6:
                // The zodiac board marks cells with frames and no numbers.
                IntelligenceAbstractPen ip = LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_lhc
                        ? new IntelligenceForLhcPen(mPenSize, mPenColor, mStyle)
                        : new IntelligencePen(mPenSize, mPenColor, mStyle);
                newToolInterface = ip;
                ip.setList(getList());
                // Cell size as a fraction of the view width, like the touch points.
                ip.setWidth_co(width / mViewWidth);
                ip.setHeight_co(height / mViewWidth);
                ip.setNodeShapeIndex(mIntelligenceNodetype);
                ip.setIntelliganceTips(mIntelligenceTips);
                ip.setLineType(mIntelligenceLinetype);
                ip.setmIntelliganceSearch(intelliganceSearch);
                ip.setSerialXOffset(getXOffset() + (x_1 - x_s));
                ip.setSumWidth(x_1 - x_s);
                ip.setShowSingleMode(mShowSingleMode);
                ip.setmMagicFourMode(mMagicFourMode);
                ip.setSerialSecondXOffset(getSecondXoffsetFordouble());
                ip.setmSlitNum(mSlitnumber);
                ip.setTextColor(normaltheme ? color_numbers : Color.WHITE);
                ip.setFillNodeMode(mIntelligenceFillMode);
                ip.setmTwoPointMode(mTwoPointMode);
                ip.setIntelligenceTextColor(mIntelligenceTextColor);
                break;
        }
        mCurrentPainter = newToolInterface;
        setShape();
    }

    /**
     * Shape types 1 to 6: curve, line, rectangle, circle, oval, square; only Shapable tools take
     * one. The intelligence pen keeps its own curve.
     */
    private void setShape() {
        if (mCurrentPainter instanceof Shapable && !(mCurrentPainter instanceof IntelligenceAbstractPen)) {
            ShapesInterface shape = null;
            Shapable pen = (Shapable) mCurrentPainter;
            switch (mCurrentShapeType) {
                case 1:
                    shape = new Curv(pen);
                    break;
                case 2:
                    shape = new Line(pen);
                    break;
                case 3:
                    shape = new Rectangle(pen);
                    break;
                case 4:
                    shape = new Circle(pen);
                    break;
                case 5:
                    shape = new Oval(pen);
                    break;
                case 6:
                    shape = new Square(pen);
                    break;
            }
            pen.setShap(shape);
        }
    }

    /**
     * Cell size for the new width, a drawing layer of the view's size, and the history replayed
     * onto it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewWidth = w;
        setWidthHeightOnSizeChanged(w, h);
        height = width * getHeihtFactorForLottery();
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmapWidth = w;
        mBitmapHeight = h;
        replay(false);
    }

    /**
     * Takes a loaded picture as the drawing layer, scaled to the view; bitMap is recycled.
     */
    public void setForeBitMap(Bitmap bitMap) {
        if (bitMap != null) {
            recycleMBitmap();
            recycleOrgBitmap();
        }
        try {
            mBitmap = BitMapUtils.duplicateBitmap(bitMap, getWidth(), getHeight());
            mOrgBitMap = BitMapUtils.duplicateBitmap(mBitmap);
            if (mBitmap != null) {
                mCanvas.setBitmap(mBitmap);
            }
        } catch (Exception e) {

        }
        if (bitMap != null && !bitMap.isRecycled()) {
            bitMap.recycle();
        }
        invalidate();
    }

    private void recycleOrgBitmap() {
        if (mOrgBitMap != null && !mOrgBitMap.isRecycled()) {
            mOrgBitMap.recycle();
            mOrgBitMap = null;
        }
    }

    private void recycleMBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * Drops the drawing, the loaded picture and the whole history.
     */
    public void clearAll() {
        recycleMBitmap();
        recycleOrgBitmap();
        mUndoStack.clearAll();
        creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
        invalidate();
    }

    /**
     * A zero size (before layout) or a lack of memory leaves mBitmap null.
     */
    private void creatCanvasBitmap(int w, int h) {
        try {
            if (mBitmap != null) {
                recycleMBitmap();
            }
            mBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
            mCanvas = new Canvas();
            mCanvas.setBitmap(mBitmap);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Types outside 1 to 6 fall back to 1. The type is saved, so the next board starts with it;
     * it takes effect on the next ACTION_DOWN.
     */
    public void setCurrentPainterType(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mPaintType = type;
                break;
            default:
                mPaintType = 1;
        }
        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt("tuyapaintstyle", mPaintType);
        editor.commit();
    }

    /**
     * Types outside 1 to 6 fall back to 1, the curve.
     */
    public void setCurrentShapType(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mCurrentShapeType = type;
                break;
            default:
                mCurrentShapeType = 1;
        }
    }

    public int getCurrentPainter() {
        return mPaintType;
    }

    public void setPenSize(int size) {
        mPenSize = size;
    }

    public void setEraserSize(int size) {
        mEraserSize = size;
    }

    /**
     * Saved paint type, default pen colour and white background; the history is dropped, the
     * drawing layer kept.
     */
    public void resetState() {
        setCurrentPainterType(getPaintType());
        setPenColor(PaintConstants.DEFAULT.PEN_COLOR);
        setBackGroundColor(Color.WHITE);
        mUndoStack.clearAll();
    }

    public void setBackGroundColor(int color) {
        mBackGroundColor = color;
        invalidate();
    }

    public int getBackGroundColor() {
        return mBackGroundColor;
    }

    /**
     * Saved as "tuya_pencolor", which the screen's colour indicator shows.
     */
    public void setPenColor(int color) {
        mPenColor = color;
        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt("tuya_pencolor", color);
        editor.commit();
    }

    public int getPenColor() {
        return mPenColor;
    }

    /**
     * Works on a copy, so the loaded picture stays intact for later rebuilds.
     */
    private void setTempForeBitmap(Bitmap bitMap) {
        if (bitMap != null) {
            recycleMBitmap();
            mBitmap = BitMapUtils.duplicateBitmap(bitMap);
            if (mBitmap != null && mCanvas != null) {
                mCanvas.setBitmap(mBitmap);
            }
        }
    }

    public void setIntelliganceSearch(boolean isSearch) {
        this.intelliganceSearch = isSearch;
    }

    public void setPenStyle(Paint.Style style) {
        mStyle = style;
    }

    /**
     * Rebuilds the drawing layer: from the loaded picture when fromPicture and there is one, else
     * blank; then the archived strokes and the undoable ones, oldest first.
     */
    private void replay(boolean fromPicture) {
        if (fromPicture && mOrgBitMap != null) {
            setTempForeBitmap(mOrgBitMap);
        } else {
            creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
        }
        if (mBitmap == null) {
            return;
        }
        for (ToolInterface tool : mUndoStack.mOldActionStack) {
            tool.draw(mCanvas, mViewWidth);
        }
        for (ToolInterface tool : mUndoStack.mUndoStack) {
            tool.draw(mCanvas, mViewWidth);
        }
        invalidate();
    }

    /**
     * The last stroke moves to the redo list; a new stroke clears that list.
     */
    @Override
    public void undo() {
        if (canUndo()) {
            ToolInterface tool = mUndoStack.mUndoStack.remove(mUndoStack.mUndoStack.size() - 1);
            mUndoStack.mRedoStack.add(tool);
            replay(true);
        }
    }

    @Override
    public void redo() {
        if (canRedo()) {
            ToolInterface tool = mUndoStack.mRedoStack.remove(mUndoStack.mRedoStack.size() - 1);
            mUndoStack.mUndoStack.add(tool);
            replay(true);
        }
    }

    @Override
    public boolean canUndo() {
        return mUndoStack.mUndoStack.size() > 0;
    }

    @Override
    public boolean canRedo() {
        return mUndoStack.mRedoStack.size() > 0;
    }

    /** The file that keeps this board's history; one per board class, i.e. per lottery. */
    private File getUndoStackFile() {
        return new File(getContext().getFilesDir(), "tuya_undostack_" + getClass().getSimpleName());
    }

    /**
     * Saves the history, so the board of this lottery comes back with its strokes. A stroke that
     * cannot be written loses the whole file.
     */
    public void writeUndoStackToFile() {
        File file = getUndoStackFile();
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(mUndoStack);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            file.delete();
        }
    }

    /**
     * The saved history of this board, or an empty one.
     */
    private PaintPadUndoStack readUndoStackFromFile() {
        File file = getUndoStackFile();
        if (file.exists()) {
            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                try {
                    return (PaintPadUndoStack) in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                file.delete();
            }
        }
        return new PaintPadUndoStack();
    }

    public boolean isLotterybg() {
        return isLotterybg;
    }

    public void setLotterybg(boolean b) {
        isLotterybg = b;
    }

    public void setmSlitnumber(int mSlitnumber) {
        this.mSlitnumber = mSlitnumber;
    }

    public void setIntelligenceNodetype(int nodetype) {
        this.mIntelligenceNodetype = nodetype;
    }

    public void setIntelligenceLinetype(int linetype) {
        this.mIntelligenceLinetype = linetype;
    }

    public void setIntelligenceTips(boolean tips) {
        this.mIntelligenceTips = tips;
    }

    public void setIntelligenceFillMode(boolean fillMode) {
        this.mIntelligenceFillMode = fillMode;
    }

    /**
     * Two-point mode: the intelligence pen joins only the first cell and the last one crossed.
     */
    public void setTwoPointMode(boolean twoPointMode) {
        this.mTwoPointMode = twoPointMode;
    }

    /**
     * Saved as "tuya_intelligencetextcolor".
     */
    public void setIntelligenceTextColor(int color) {
        this.mIntelligenceTextColor = color;
        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt("tuya_intelligencetextcolor", color);
        editor.commit();
    }

    public int getIntelligenceTextColor() {
        return mIntelligenceTextColor;
    }

    /**
     * Magic (four-cell) mode narrows the tail columns by the saved factor and may show the double
     * table; outside it the single table with full-width columns is shown.
     */
    public void setmMagicFourMode(boolean magicFourMode) {
        SharedPreferences settings = LingLingApplication.instance().getmSettings();
        this.mMagicFourMode = magicFourMode;
        this.mShowSingleMode = magicFourMode ? settings.getBoolean("tuya_singleshowmode", true) : true;
        setFactorFromWidth(DEFAULT_FACTOR, magicFourMode ? settings.getFloat("tailnumber_size_factor", DEFAULT_FACTOR) : 1f);
        setShowSingleMode(mShowSingleMode);
    }

    public void setDrawCharacterPainterListener(DrawCharacterPainter listener) {
        this.DrawCharacterPainterListener = listener;
    }

    public void setDragCharacter(boolean b) {
        this.dragCharacter = b;
    }

    public void setNormaltheme(boolean themeMode) {
        this.normaltheme = themeMode;
    }
}
