/*
 * Draws a table of number rows behind a freehand drawing layer and lets the user paint over it
 * with one of six tools, whose strokes can be undone and redone. onDraw paints the table straight
 * onto the view canvas on every frame, then the off-screen stroke bitmap mBitmap, then the stroke
 * in progress, so the table is never stored in mBitmap. Touch coordinates are divided by the view
 * width and fed to the current ToolInterface, which is drawn into mBitmap on release and pushed on
 * the inner undo stack. Undo and redo rebuild mBitmap by restoring a base image (mOrgBitMap or a
 * blank bitmap) and replaying every kept stroke. Column positions are fractions of one cell width;
 * width is recomputed from the view width whenever the size or layout mode changes, and height
 * always equals it.
 */
package com.privanix.paintpad.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privanix.paintpad.interfaces.PaintViewCallBack;
import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.interfaces.ToolInterface;
import com.privanix.paintpad.interfaces.UndoCommand;
import com.privanix.paintpad.painttools.BlurPen;
import com.privanix.paintpad.painttools.Character_Paint;
import com.privanix.paintpad.painttools.EmbossPen;
import com.privanix.paintpad.painttools.Eraser;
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
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.tugui.tuya.TuyaTextDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UndoCommand by delegating to the inner paintPadUndoStack; onTouchEvent and the stack
 * both draw into the same mBitmap through mCanvas.
 */
public class PaintQxcView_org extends View implements UndoCommand {

    /**
     * Listener for the text tool: onNotDrawCharacter fires from creatNewPen before the text dialog
     * opens, and onDrawCharacter fires from the dialog's OK handler after the text is drawn.
     */
    public interface DrawCharacterPainter {
        void onDrawCharacter();

        void onNotDrawCharacter();
    }

    /**
     * Must be set through setDrawCharacterPainterListener before tool 5 is chosen, because both
     * callbacks are invoked on it without a null check.
     */
    private DrawCharacterPainter DrawCharacterPainterListener;

    /**
     * Bounded stroke history. mUndoStack holds the newest strokes up to m_stackSize. Older strokes
     * spill into mOldActionStack, which is replayed on every rebuild but can no longer be undone.
     * mRedoStack holds undone strokes until the next new stroke clears it.
     */
    public class paintPadUndoStack {
        /**
         * Capacity of mUndoStack; with 0 or less the spill never happens, so the undo list grows
         * without limit.
         */
        private int m_stackSize = 0;
        private PaintQxcView_org mPaintView = null;
        private ArrayList<ToolInterface> mUndoStack = new ArrayList<ToolInterface>();
        private ArrayList<ToolInterface> mRedoStack = new ArrayList<ToolInterface>();
        private ArrayList<ToolInterface> mOldActionStack = new ArrayList<ToolInterface>();

        public paintPadUndoStack(PaintQxcView_org parent, int stackSize) {
            this.mPaintView = parent;
            this.m_stackSize = stackSize;
        }

        /**
         * Null is ignored. When the list is full, the stroke at index 0 moves to the end of
         * mOldActionStack before the new one is appended. Example with capacity 20: the 21st push
         * archives stroke 1, leaving strokes 2 to 21 undoable.
         */
        public void push(ToolInterface pd) {
            if ((pd) != null) {
                if (mUndoStack.size() == m_stackSize && m_stackSize > 0) {
                    ToolInterface tip = mUndoStack.get(0);
                    mOldActionStack.add(tip);
                    mUndoStack.remove(0);
                }
                mUndoStack.add(pd);
            }
        }

        /**
         * Drops the newest undoable stroke. While the undo stack is at capacity, the newest
         * archived stroke is dropped with it.
         */
        public void pop() {
            if (mUndoStack.size() == m_stackSize && m_stackSize > 0) {
                mUndoStack.remove(mUndoStack.size() - 1);
                mOldActionStack.remove(mOldActionStack.size() - 1);
            } else if (!mUndoStack.isEmpty()) {
                mUndoStack.remove(mUndoStack.size() - 1);
            }
        }

        /**
         * Forgets every stroke, archived ones included; the bitmap itself keeps its pixels.
         */
        public void clearAll() {
            mRedoStack.clear();
            mUndoStack.clear();
            mOldActionStack.clear();
        }

        /**
         * Moves the top stroke to the redo list, then rebuilds the stroke layer from scratch. The
         * base is a copy of mOrgBitMap when a foreground image was loaded, otherwise a new blank
         * bitmap of mBitmapWidth by mBitmapHeight. Archived strokes and then undoable strokes are
         * replayed in push order. The cost grows with the number of kept strokes.
         */
        public void undo() {
            if (canUndo() && this.mPaintView != null) {
                ToolInterface pd = mUndoStack.get(mUndoStack.size() - 1);
                mRedoStack.add(pd);
                mUndoStack.remove(mUndoStack.size() - 1);
                // mOrgBitMap belongs to the outer view; setTempForeBitmap draws on a copy of it,
                // so the base image itself is never painted over.
                if (mOrgBitMap != null) {
                    this.mPaintView.setTempForeBitmap(this.mPaintView.mOrgBitMap);
                } else {
                    this.mPaintView.creatCanvasBitmap(this.mPaintView.mBitmapWidth, this.mPaintView.mBitmapHeight);
                }
                // Read after the reset because creatCanvasBitmap replaces mCanvas with a new
                // Canvas; a reference taken earlier would point at the old, recycled bitmap.
                Canvas tempcanvas = this.mPaintView.mCanvas;
                // Archived strokes go first so they end up under the newer ones, the same stacking
                // order as when they were drawn.
                for (ToolInterface pdi : mOldActionStack) {
                    pdi.draw(tempcanvas, mViewWidth);
                }
                for (ToolInterface pdi : mUndoStack) {
                    pdi.draw(tempcanvas, mViewWidth);
                }
                this.mPaintView.invalidate();
            }
        }

        /**
         * Mirror of undo: the newest undone stroke goes back on top of the undo list, and the
         * layer is rebuilt by the same reset and replay.
         */
        public void redo() {
            if (canRedo() && this.mPaintView != null) {
                ToolInterface pd = mRedoStack.get(mRedoStack.size() - 1);
                mUndoStack.add(pd);
                mRedoStack.remove(mRedoStack.size() - 1);
                if (mOrgBitMap != null) {
                    this.mPaintView.setTempForeBitmap(this.mPaintView.mOrgBitMap);
                } else {
                    this.mPaintView.creatCanvasBitmap(this.mPaintView.mBitmapWidth, this.mPaintView.mBitmapHeight);
                }
                Canvas tempcanvas = this.mPaintView.mCanvas;
                for (ToolInterface pdi : mOldActionStack) {
                    pdi.draw(tempcanvas, mViewWidth);
                }
                for (ToolInterface pdi : mUndoStack) {
                    pdi.draw(tempcanvas, mViewWidth);
                }
                this.mPaintView.invalidate();
            }
        }

        /**
         * Replays onto a new blank bitmap even when mOrgBitMap is set, so a loaded foreground
         * image is not restored here, unlike in undo and redo.
         */
        public void reDraw() {
            if (this.mPaintView != null) {
                this.mPaintView.creatCanvasBitmap(this.mPaintView.mBitmapWidth, this.mPaintView.mBitmapHeight);
                Canvas tempcanvas = this.mPaintView.mCanvas;
                for (ToolInterface pdi : mOldActionStack) {
                    pdi.draw(tempcanvas, mViewWidth);
                }
                for (ToolInterface pdi : mUndoStack) {
                    pdi.draw(tempcanvas, mViewWidth);
                }
                this.mPaintView.invalidate();
            }

        }


        public boolean canUndo() {
            return mUndoStack.size() > 0;
        }

        public boolean canRedo() {
            return mRedoStack.size() > 0;
        }

        /**
         * Called on every ACTION_DOWN, so any stroke started after an undo discards the redo
         * history.
         */
        public void clearRedo() {
            mRedoStack.clear();
        }

        @Override
        public String toString() {
            return "canUndo" + canUndo();
        }
    }

    /**
     * Static, so every instance shares the size last set by any onSizeChanged. It is the unit that
     * touch coordinates are divided by and that tools are drawn with.
     */
    private static int mViewWidth;
    private static int mViewHeight;

    boolean viewSizeisChang = true;
    protected Canvas mCanvas = null;
    protected ToolInterface mCurrentPainter = null;
    /**
     * Off-screen layer holding the committed strokes and any loaded foreground image; it stays
     * null until the first size change or touch creates it.
     */
    protected Bitmap mBitmap = null;
    /**
     * Untouched copy of the image last passed to setForeBitMap, used as the start of every undo
     * and redo rebuild; null means those rebuilds start from a blank bitmap.
     */
    protected Bitmap mOrgBitMap=null;
    protected int mBitmapWidth = 0;
    protected int mBitmapHeight = 0;
    /**
     * Radius of the optional marker circles, recomputed as width / 4 + 1 on each draw.
     */
    protected float ROfBaseCircle = 10.0f;
    protected int mBackGroundColor = Color.WHITE;
    protected Paint mBitmapPaint = null;
    protected paintPadUndoStack mUndoStack = null;
    protected int mPenColor = PaintConstants.DEFAULT.PEN_COLOR;
    protected int mPenSize = 5;
    protected int mEraserSize = 5;
    /**
     * Tool number as read by creatNewPen: 1 plain pen, 2 eraser, 3 blur pen, 4 emboss pen, 5 text,
     * 6 IntelligencePen. init loads it from the "tuyapaintstyle" preference.
     */
    int mPaintType = 1;
    private PaintViewCallBack mCallBack = null;
    /**
     * Shape number for Shapable tools, mapped in setShape: 1 curve, 2 line, 3 rectangle, 4 circle,
     * 5 oval, 6 square.
     */
    private int mCurrentShapeType = 0;
    private ShapesInterface mCurrentShape = null;
    private Paint.Style mStyle = Paint.Style.STROKE;
    /**
     * Set on ACTION_UP and cleared at the start of every touch event; while it is false, onDraw
     * also paints the stroke in progress over mBitmap.
     */
    private boolean isTouchUp = false;

    /**
     * Capacity handed to the undo stack in init.
     */
    private int mStackedSize = 20;
    /**
     * When true, row bands alternate two theme colors and text is drawn in the theme's black; when
     * false, the bands are black and the text is white.
     */
    private boolean normaltheme;
    /**
     * When true the table starts with a serial column from x_start to x_s; when false every column
     * is shifted left by x_s.
     */
    private boolean SHOWSERIAL = true;

    /**
     * Lays out the column boundaries in cell-width units. f1 is the width of the column between
     * x_s and x_1, then four columns of 1 unit each run up to x_5, then three columns of f2 each.
     * Example with f1 0.5 and f2 0.8: x_1 is 1.5, x_5 is 5.5, x_6 is 6.3, x_7 is 7.1 and x_end is
     * 7.9, so a 790 px wide view with the serial column gives width 100.
     */
    public void setFactorFromWidth(float f1, float f2) {
        x_1 = x_s + f1;
        x_2 = x_1 + 1f;
        x_3 = x_2 + 1f;
        x_4 = x_3 + 1f;
        x_5 = x_4 + 1f;
        x_6 = x_5 + f2;
        x_7 = x_6 + f2;
        x_end = x_7 + f2;
        // This uses the single-layout formula whatever mShowSingleMode holds; setShowSingleMode
        // recomputes width for the double layout.
        if (SHOWSERIAL) {
            width = mViewWidth / x_end ;
        } else {
            width = mViewWidth / (x_end - x_s);
        }
        // Cells are square, so the row height always equals the column unit.
        height = width;
    }

    public List<Lotterynumbers> getList() {
        return list;
    }

    /**
     * Only the reference is stored, and nothing is redrawn here; the list is read on the next draw
     * and each time an IntelligencePen is created.
     */
    public void setList(List<Lotterynumbers> list) {
        this.list = list;

    }

    /**
     * The double layout shows the four wide columns twice, side by side, without the narrow
     * columns. Its total is 2 * x_5 - x_s units with the serial column and one more x_s less
     * without it. Example with x_s 1 and x_5 5.5: 10 units, so 790 px gives width 79; without the
     * serial column 9 units give about 87.8.
     */
    public void setShowSingleMode(boolean mShowSingleMode) {
        this.mShowSingleMode = mShowSingleMode;
        if (this.mShowSingleMode) {
            if (SHOWSERIAL) {
                width = mViewWidth / x_end;
            } else {
                width = mViewWidth / (x_end - x_s);
            }
        } else {
            if (SHOWSERIAL) {
                width = mViewWidth / (x_5 + x_5 - x_s);
            } else {
                width = mViewWidth / (x_5 + x_5 - x_s - x_s);
            }
        }
        height = width;
    }

    /**
     * Single layout shows all seven numbers once; double layout shows numbers 0 to 3 twice.
     */
    private boolean mShowSingleMode = true;
    /**
     * When true, markers are drawn only in the four wide columns; when false, the constructor and
     * setmMagicFourMode force the single layout and give the narrow columns a factor of 1.
     */
    private boolean mMagicFourMode = true;

    /**
     * Runs the two-argument constructor first (flags, undo stack, first tool), then reads the
     * layout preferences. Only this constructor sets mParentScreen_w and calls setFactorFromWidth;
     * the context must be an Activity because of the cast. The width computed here uses the shared
     * mViewWidth, which may be 0 or come from another instance until onSizeChanged runs.
     */
    public PaintQxcView_org(Context context) {
        this(context, null);
        SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
        GENERALSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);
        this.mMagicFourMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", true);
        mShowSingleMode = mMagicFourMode ? LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true) : true;
        setFactorFromWidth(0.5f, mMagicFourMode ? LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", 0.8f) : 1f);
        mParentScreen_w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Reads the two serial flags and sets up the undo stack and first tool; the column positions
     * keep their field defaults, and width stays 0 until onSizeChanged.
     */
    public PaintQxcView_org(Context context, AttributeSet attrs) {
        super(context, attrs);
        SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
        GENERALSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);
        init();

    }

    /**
     * mUndoStack has to exist before any touch arrives; creatNewPen then builds the tool stored in
     * the preference, so a tool is ready before the first ACTION_DOWN.
     */
    private void init() {
        mCanvas = new Canvas();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mUndoStack = new paintPadUndoStack(this, mStackedSize);
        mPaintType = getPaintType();
        mCurrentShapeType = 1;
        creatNewPen();
    }

    private int getPaintType() {
        return LingLingApplication.instance().getmSettings().getInt("tuyapaintstyle", LotterySettingConstant.TUYAPAINTSTYLE_Default);
    }

    /**
     * commit() writes synchronously; creatNewPen calls this only for types 1 and 6, so the other
     * tools are not remembered.
     */
    private void setPaintType(int mPaintType) {
        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt("tuyapaintstyle", mPaintType);
        editor.commit();
    }

    public void setCallBack(PaintViewCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Turns a touch gesture into one stroke: down picks or reuses a tool, move updates it, and up
     * commits it to mBitmap and records it for undo. Both axes are divided by mViewWidth, so a
     * touch at (395, 790) on a 790 px wide view becomes (0.5, 1.0). Always returns true, so the
     * view keeps receiving the rest of the gesture; an IllegalArgumentException ends the handling
     * of that event only.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            float x = event.getX() / mViewWidth;
            float y = event.getY() / mViewWidth;
            isTouchUp = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Creates the layer on the first touch; otherwise mCanvas is pointed back at
                    // mBitmap before drawing.
                    if (mBitmap == null) {
                        this.creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
                    } else {
                        mCanvas.setBitmap(mBitmap);
                    }
                    // a draggable text replaces the previously drawn one, its last undo step
                    if (mPaintType == 5 && dragCharacter && mUndoStack.canUndo()
                            && mUndoStack.mUndoStack.get(mUndoStack.mUndoStack.size() - 1) == mCurrentPainter) {
                        // undo removes the old text from mBitmap and leaves the same painter
                        // current, so the touchDown below moves it; it is pushed again on
                        // ACTION_UP.
                        mUndoStack.undo();
                    } else {
                        // Every other case makes a fresh tool, so each stroke is a separate undo
                        // entry; for type 5 this also opens the text dialog.
                        creatNewPen();
                    }
                    mCurrentPainter.touchDown(x, y);
                    // A new stroke invalidates anything that was undone before it.
                    mUndoStack.clearRedo();
                    mCallBack.onTouchDown();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurrentPainter.touchMove(x, y);
                    // The eraser writes into mCanvas on every move so its effect shows at once;
                    // other tools are only previewed by onDraw until release.
                    if (mPaintType == 2) {
                        mCurrentPainter.draw(mCanvas, mViewWidth);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // The stroke is committed to mCanvas exactly once, here; a tool whose hasDraw
                    // is false is dropped and never reaches the undo stack.
                    mCurrentPainter.touchUp(x, y);
                    mCurrentPainter.draw(mCanvas, mViewWidth);
                    if (mCurrentPainter.hasDraw()) {
                        mUndoStack.push(mCurrentPainter);
                        if (mCallBack != null)
                            mCallBack.onHasDraw();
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
     * Offset, in cell units, from the left edge to the column between x_s and x_1: x_s - x_start
     * (1 by default) with the serial column, 0 without it.
     */
    private float getXOffset() {
        float serialOffset = SHOWSERIAL ? x_s - x_start : 0;
        return serialOffset;
    }

    /**
     * Start of the second block of wide columns in the double layout, in cell units. With the
     * field defaults and the serial column it is 5.3 + 0.3 = 5.6; without the serial column it is
     * one x_s less, 4.6.
     */
    private float getSecondXoffsetFordouble() {
        float secondOffset;
        if (SHOWSERIAL) {
            secondOffset = x_5 + (x_1 - x_s);
        } else {
            secondOffset = x_5 + (x_1 - x_s) - (x_s - x_start);
        }
        return secondOffset;
    }

    /**
     * Optional yellow markers, enabled by the "tuyabasecircle" preference, centred in the digit
     * cells of every list row and of the three trailing rows. Centre x is width / 2 + width *
     * (offset + column start). With the defaults, the serial column and width 100, the first digit
     * column centre is 50 + 100 * 1.3 = 180, where that column's digit text is drawn.
     */
    private void drawTheBaseCircle(Canvas canvas) {
        if (getList() != null && getList().size() > 0) {
            SharedPreferences settings = LingLingApplication.instance().getmSettings();
            boolean tuyabasecircle = settings.getBoolean("tuyabasecircle", false);
            if (!tuyabasecircle) {
                return;
            }
            Paint p = new Paint();
            p.setColor(Color.YELLOW);
            p.setAlpha(200);
            p.setStyle(Style.FILL);
            p.setStrokeWidth(2f);
            ROfBaseCircle = width / 4 + 1;
            // In the double layout the second block of four columns also gets markers, at the same
            // spacing counted from getSecondXoffsetFordouble.
            if (!mShowSingleMode) {
                for (int i = 0; i < getList().size() + 3; i++) {
                    float y = i * height + height / 2;
                    float x = width / 2;
                    canvas.drawCircle(x + width * getSecondXoffsetFordouble(), y, ROfBaseCircle, p);
                    canvas.drawCircle(x + width * (getSecondXoffsetFordouble() + (x_2 - x_1)), y, ROfBaseCircle, p);
                    canvas.drawCircle(x + width * (getSecondXoffsetFordouble() + (x_3 - x_1)), y, ROfBaseCircle, p);
                    canvas.drawCircle(x + width * (getSecondXoffsetFordouble() + (x_4 - x_1)), y, ROfBaseCircle, p);
                }
            }
            // Rereads the preference instead of using mMagicFourMode; when it is off, the three
            // narrow columns get markers too.
            boolean ismMagicFourMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", true);
            for (int i = 0; i < getList().size() + 3; i++) {
                float y = i * height + height / 2;
                float x = width / 2;
                canvas.drawCircle(x + width * (getXOffset() + (x_1 - x_s)), y, ROfBaseCircle, p);
                canvas.drawCircle(x + width * (getXOffset() + (x_2 - x_s)), y, ROfBaseCircle, p);
                canvas.drawCircle(x + width * (getXOffset() + (x_3 - x_s)), y, ROfBaseCircle, p);
                canvas.drawCircle(x + width * (getXOffset() + (x_4 - x_s)), y, ROfBaseCircle, p);
                if (!ismMagicFourMode) {
                    canvas.drawCircle(x + width * (getXOffset() + (x_5 - x_s)), y, ROfBaseCircle, p);
                    canvas.drawCircle(x + width * (getXOffset() + (x_6 - x_s)), y, ROfBaseCircle, p);
                    canvas.drawCircle(x + width * (getXOffset() + (x_7 - x_s)), y, ROfBaseCircle, p);
                }
            }
        }

    }

    /**
     * Only Shapable tools get a shape. The shape is built around the tool, and the tool is then
     * given the shape back. An out-of-range mCurrentShapeType would reuse the previous shape, but
     * setCurrentShapType keeps it within 1 to 6.
     */
    private void setShape() {
        if (mCurrentPainter instanceof Shapable) {
            switch (mCurrentShapeType) {
                case 1:
                    mCurrentShape = new Curv((Shapable) mCurrentPainter);
                    break;
                case 2:
                    mCurrentShape = new Line((Shapable) mCurrentPainter);
                    break;
                case 3:
                    mCurrentShape = new Rectangle((Shapable) mCurrentPainter);
                    break;
                case 4:
                    mCurrentShape = new Circle((Shapable) mCurrentPainter);
                    break;
                case 5:
                    mCurrentShape = new Oval((Shapable) mCurrentPainter);
                    break;
                case 6:
                    mCurrentShape = new Square((Shapable) mCurrentPainter);
                    break;
            }
            ((Shapable) mCurrentPainter).setShap(mCurrentShape);
        }
    }

    /**
     * On OK the current painter, a Character_Paint since only type 5 opens this dialog, gets the
     * text and a size of fontSize / 480 (24 becomes 0.05). It is then drawn straight into mCanvas.
     */
    private void onPopTextDialog(Context context) {
        TuyaTextDialog textDialog = new TuyaTextDialog(context, mViewWidth, new TuyaTextDialog.OnClickOkListener() {

            @Override
            public void onClickOk(int fontSize, String text, boolean isitalic, boolean isbold) {
                ((Character_Paint) mCurrentPainter).setText(text);
                ((Character_Paint) mCurrentPainter).setTextSize(fontSize * 1f / 480);
                mCurrentPainter.draw(mCanvas, mViewWidth);
                invalidate();
                DrawCharacterPainterListener.onDrawCharacter();
            }
        });
        textDialog.show();
        // The width is adjusted after show(), once the dialog window exists: the parent screen
        // width minus 20 px.
        Window dialogWindow = textDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (mParentScreen_w - 20);
        dialogWindow.setAttributes(p);
    }

    /**
     * Screen width read by the one-argument constructor; views built by the two-argument
     * constructor keep 0.
     */
    protected int mParentScreen_w;

    /**
     * Paints back to front: the table or a plain background, the committed strokes, then the live
     * stroke. Any exception, for example a non-numeric Ext while the table is drawn, ends the
     * frame early and is swallowed.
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

            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            // Skipped for the eraser, which has already drawn into mBitmap on each move.
            if (!isTouchUp && mPaintType != 2) {
                mCurrentPainter.draw(canvas, mViewWidth);
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Rows to draw; each entry supplies a serial, Ext, Ext2 and seven numbers read by index 0 to
     * 6.
     */
    protected List<Lotterynumbers> list;
    /**
     * Pixel size of one column unit; height is always set equal to it.
     */
    protected float width;
    protected float height;
    /**
     * Column boundaries in units of width: x_start is the left edge, x_s ends the serial column,
     * x_1 ends the Ext2 column, x_1 to x_5 are the four wide digit columns and x_5 to x_end the
     * three narrow ones. The defaults give 6.2 units in all.
     */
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
    /**
     * Chooses between serial and Ext for the first column of one lottery type and for the numbers
     * shown in the trailing rows.
     */
    private boolean GENERALSERIAL = true;

    /**
     * Single layout with the serial column. Paints list size + 9 row bands, the red frame and
     * block dividers, the gray column dividers and the optional markers. It then writes one text
     * row per entry, and finally the next three serial numbers in the three rows after the list,
     * which have no digits. The frame is getListHeight tall, three rows more than the list.
     */
    void drawLotteryList(Canvas canvas) {
        if (getList() != null && getList().size() > 0) {
            // 画表格
            Rect r = new Rect();
            Paint p = new Paint();
            int splitlinenumber = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
            p.setStrokeWidth(1);
            // Band height uses width because cells are square; the extra bands fill the area below
            // the frame.
            for (int i = 0; i < (getList().size() + 9); i++) {
                int color = Color.BLACK;
                if (normaltheme) {
                    color = (i % 2 == 0) ? getResources().getColor(R.color.tugui_itemcolor1) : getResources().getColor(R.color.tugui_itemcolor2);
                }
                p.setColor(color);
                r.set(0, (int) (i * width), getWidth(), (int) (i * width + width));
                canvas.drawRect(r, p);
            }
            p.setColor(getResources().getColor(R.color.tugui_slit_red));
            canvas.drawLine(x_start * width, 0, getWidth() - 1, 0, p);
            canvas.drawLine(x_start * width, getListHeight(), getWidth() - 1, getListHeight(), p);
            canvas.drawLine(x_start * width, 0, x_start * width, getListHeight(), p);
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), p);
            // 红色分隔线
            canvas.drawLine(x_1 * width, 0, x_1 * width, getListHeight(), p);
            canvas.drawLine(x_5 * width, 0, x_5 * width, getListHeight(), p);

            p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            canvas.drawLine(x_s * width, 0, x_s * width, getListHeight(), p);// 期号
            // 灰色分隔线
            canvas.drawLine(x_2 * width, 0, x_2 * width, getListHeight(), p);
            canvas.drawLine(x_3 * width, 0, x_3 * width, getListHeight(), p);
            canvas.drawLine(x_4 * width, 0, x_4 * width, getListHeight(), p);

            canvas.drawLine(x_6 * width, 0, x_6 * width, getListHeight(), p);
            canvas.drawLine(x_7 * width, 0, x_7 * width, getListHeight(), p);
            drawTheBaseCircle(canvas);

            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            int color1 = getResources().getColor(R.color.tugui_text_red);
            paint1.setColor(color1);
            paint1.setStyle(Style.FILL);// 设置填满
            // Small text for the serial and Ext2 columns, 0.27 of the row height; the text scale
            // width / height stays 1 while cells are square.
            paint1.setTextSize(height * 0.9f * 0.3f);
            paint1.setTextScaleX(width / height);
            paint1.setTextAlign(Align.CENTER);
            FontMetrics fontMetricsInt1 = paint1.getFontMetrics();
            String text1 = " ";
            float x1 = (x_s - x_start) * width / 2;
            float y1 = height / 2;
            // Baseline that centres the text in its row: ascent is negative, so subtracting half
            // of ascent + descent moves the baseline down. With ascent -30 and descent 8 the
            // baseline sits at height / 2 + 11.
            float y11 = y1 - (fontMetricsInt1.ascent + fontMetricsInt1.descent) / 2;

            int color = normaltheme ? getResources().getColor(R.color.tugui_text_black) : Color.WHITE;

            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(color);
            paint2.setStyle(Style.FILL);// 设置填满
            paint2.setTextSize(height * 0.9f * 0.3f);
            paint2.setTextScaleX(width / height);
            paint2.setTextAlign(Align.CENTER);
            String text2 = " ";
            FontMetrics fontMetricsInt2 = paint2.getFontMetrics();
            float x2 = (x_1 - x_s) * width / 2;
            float y2 = height / 2;
            float y21 = y2 - (fontMetricsInt2.ascent + fontMetricsInt2.descent) / 2;

            Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint3.setColor(color);
            paint3.setStyle(Style.FILL);// 设置填满
            paint3.setTextSize(height * 0.75f);
            paint3.setTextScaleX(width / height);
            paint3.setTextAlign(Align.CENTER);
            FontMetrics fontMetricsInt3 = paint3.getFontMetrics();
            float x3 = width / 2;
            float y3 = height / 2;
            float y31 = y3 - (fontMetricsInt3.ascent + fontMetricsInt3.descent) / 2;

            Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint4.setColor(color);
            paint4.setStyle(Style.FILL);// 设置填满
            // Narrow columns use a font scaled to their own width; with the defaults that is 0.3 *
            // 0.75 of width, about 22 px for width 100.
            paint4.setTextSize((x_6 - x_5) * width * 0.75f);
            paint4.setTextScaleX(width / height);
            paint4.setTextAlign(Align.CENTER);
            FontMetrics fontMetricsInt4 = paint4.getFontMetrics();
            // Half a narrow column, so the centred text sits in the middle of its cell.
            float x4 = (x_6 - x_5) * width / 2;
            float y4 = height / 2;
            float y41 = y4 - (fontMetricsInt4.ascent + fontMetricsInt4.descent) / 2;

            // 显示序号和期号
            for (int i = 0; i < getList().size(); i++) {
                Lotterynumbers Lotteryarr = getList().get(i);

                // For one lottery type the first column can show Ext instead of the serial; every
                // other type always shows the serial.
                if (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc) {
                    if (GENERALSERIAL) {
                        text1 = (Lotteryarr.getSerial());
                    } else {
                        text1 = (Lotteryarr.getExt());
                    }
                } else {
                    text1 = (Lotteryarr.getSerial());
                }
                canvas.drawText(text1, x_start * width + x1, i * height + y11, paint1);
                text2 = Lotteryarr.getExt2();
                canvas.drawText(text2, x_s * width + x2, i * height + y21, paint2);
                float y = i * height + y31;
                // Numbers 0 to 3 go centred in the wide columns and 4 to 6 in the narrow ones, all
                // on the same baseline.
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(0)), x_1 * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(1)), x_2 * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(2)), x_3 * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(3)), x_4 * width + x3, y, paint3);
                float y_41 = i * height + y41;


                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(4)), x_5 * width + x4, y_41, paint4);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(5)), x_6 * width + x4, y_41, paint4);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(6)), x_7 * width + x4, i * height + y41, paint4);

                // Line under each row: red and "splitlineheight" pixels thick when Ext, parsed as
                // an integer, is divisible by 4 for one type or leaves remainder 1 for the other;
                // otherwise a 1 px gray line. Example for the first type: Ext 8 gives a thick red
                // line and Ext 9 a thin gray one.
                if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && Integer.valueOf(Lotteryarr.getExt()) % 4 == 0)
                        || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && Integer.valueOf(Lotteryarr.getExt()) % 4 == 1)) {
                    p.setColor(getResources().getColor(R.color.tugui_slit_red));

                    p.setStrokeWidth(splitlinenumber);
                } else {
                    p.setColor(getResources().getColor(R.color.tugui_slit_gray));
                    p.setStrokeWidth(1);
                }

                canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), p);
            }
            // Next serial after the last entry: with a last value of "120", the trailing rows show
            // 121, 122 and 123. Which field is parsed depends only on GENERALSERIAL, without the
            // type check used for the rows above, and it must parse as an integer.
            int serial = Integer.valueOf((GENERALSERIAL ? getList().get(getList().size() - 1).getSerial() : getList().get(getList().size() - 1).getExt())) + 1;
            canvas.drawText(String.valueOf(serial), x_start * width + x1, getList().size() * height + y11, paint1);
            // Continues the Ext count into the trailing rows, so their lines follow the same
            // divisible-by-4 rule as the list rows.
            int ext = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;

            if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && ext % 4 == 0)
                    || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && ext % 4 == 1)) {
                p.setColor(getResources().getColor(R.color.tugui_slit_red));
            } else {
                p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            }
            // Line under the first trailing row, colored by ext; the next one uses ext + 1, and
            // the frame bottom closes the third row.
            canvas.drawLine(0, height * (getList().size() + 1), getWidth(),
                    height * (getList().size() + 1), p);
            canvas.drawText(String.valueOf(serial + 1), x_start * width + x1,
                    (getList().size() + 1) * height + y11, paint1);

            if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && (ext + 1) % 4 == 0)
                    || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && (ext + 1) % 4 == 1)) {
                p.setColor(getResources().getColor(R.color.tugui_slit_red));
            } else {
                p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            }
            canvas.drawLine(0, height * (getList().size() + 2), getWidth(),
                    height * (getList().size() + 2), p);
            canvas.drawText(String.valueOf(serial + 2), x_start * width + x1,
                    (getList().size() + 2) * height + y11, paint1);
        }
    }

    /**
     * Same table as drawLotteryList without the serial column: every position is shifted left by
     * x_s, and Ext2 starts at x_start. No trailing serials are written; only the lines under the
     * first two trailing rows are drawn.
     */
    void drawLotteryListnoserial(Canvas canvas) {
        if (getList() != null && getList().size() > 0) {
            // 画表格
            Rect r = new Rect();
            Paint p = new Paint();
            p.setStrokeWidth(1);
            int splitlinenumber = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
            for (int i = 0; i < (getList().size() + 9); i++) {
                int color = Color.BLACK;
                if (normaltheme) {
                    color = (i % 2 == 0) ? getResources().getColor(R.color.tugui_itemcolor1) : getResources().getColor(R.color.tugui_itemcolor2);
                }
                p.setColor(color);
                r.set(0, (int) (i * width), getWidth(), (int) (i * width + width));
                canvas.drawRect(r, p);
            }
            p.setColor(getResources().getColor(R.color.tugui_slit_red));
            canvas.drawLine(x_start * width, 0, getWidth() - 1, 0, p);
            canvas.drawLine(x_start * width, getListHeight(), getWidth() - 1, getListHeight(), p);
            canvas.drawLine(x_start * width, 0, x_start * width, getListHeight(), p);
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), p);
            // 红色分隔线
            canvas.drawLine((x_1 - x_s) * width, 0, (x_1 - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_5 - x_s) * width, 0, (x_5 - x_s) * width, getListHeight(), p);
            // 灰色分隔线
            p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            canvas.drawLine((x_2 - x_s) * width, 0, (x_2 - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_3 - x_s) * width, 0, (x_3 - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_4 - x_s) * width, 0, (x_4 - x_s) * width, getListHeight(), p);

            canvas.drawLine((x_6 - x_s) * width, 0, (x_6 - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_7 - x_s) * width, 0, (x_7 - x_s) * width, getListHeight(), p);
            drawTheBaseCircle(canvas);

            int color = normaltheme ? getResources().getColor(R.color.tugui_text_black) : Color.WHITE;

            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(color);
            paint2.setStyle(Style.FILL);// 设置填满
            paint2.setTextSize(height * 0.9f * 0.3f);
            paint2.setTextScaleX(width / height);
            paint2.setTextAlign(Align.CENTER);
            String text2 = " ";
            FontMetrics fontMetricsInt2 = paint2.getFontMetrics();
            float x2 = (x_1 - x_s) * width / 2;
            float y2 = height / 2;
            float y21 = y2 - (fontMetricsInt2.ascent + fontMetricsInt2.descent) / 2;

            Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint3.setColor(color);
            paint3.setStyle(Style.FILL);// 设置填满
            paint3.setTextSize(height * 0.75f);
            paint3.setTextScaleX(width / height);
            paint3.setTextAlign(Align.CENTER);
            FontMetrics fontMetricsInt3 = paint3.getFontMetrics();
            float x3 = width / 2;
            float y3 = height / 2;
            float y31 = y3 - (fontMetricsInt3.ascent + fontMetricsInt3.descent) / 2;

            Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint4.setColor(color);
            paint4.setStyle(Style.FILL);// 设置填满
            paint4.setTextSize((x_6 - x_5) * width * 0.75f);
            paint4.setTextScaleX(width / height);
            paint4.setTextAlign(Align.CENTER);
            FontMetrics fontMetricsInt4 = paint4.getFontMetrics();
            float x4 = (x_6 - x_5) * width / 2;
            float y4 = height / 2;
            float y41 = y4 - (fontMetricsInt4.ascent + fontMetricsInt4.descent) / 2;

            // 显示序号和期号
            for (int i = 0; i < getList().size(); i++) {
                Lotterynumbers Lotteryarr = getList().get(i);

                text2 = String.valueOf(Lotteryarr.getExt2());
                canvas.drawText(text2, x_start * width + x2, i * height + y21, paint2);
                float y = i * height + y31;
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(0)), (x_1 - x_s + x_start) * width + x3, y,
                        paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(1)), (x_2 - x_s + x_start) * width + x3, y,
                        paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(2)), (x_3 - x_s + x_start) * width + x3, y,
                        paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(3)), (x_4 - x_s + x_start) * width + x3, y,
                        paint3);
                float y_41 = i * height + y41;
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(4)), (x_5 - x_s + x_start) * width + x4, y_41,
                        paint4);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(5)), (x_6 - x_s + x_start) * width + x4, y_41,
                        paint4);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(6)), (x_7 - x_s + x_start) * width + x4, i * height + y41,
                        paint4);
                if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && Integer.valueOf(Lotteryarr.getExt()) % 4 == 0)
                        || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && Integer.valueOf(Lotteryarr.getExt()) % 4 == 1)) {
                    p.setColor(getResources().getColor(R.color.tugui_slit_red));
                    p.setStrokeWidth(splitlinenumber);
                } else {
                    p.setColor(getResources().getColor(R.color.tugui_slit_gray));
                    p.setStrokeWidth(1);
                }
                canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), p);
            }

            if (GENERALSERIAL) {
                getList().get(getList().size() - 1).getSerial();
            } else {
                getList().get(getList().size() - 1).getExt();
            }
            // ext only picks the colors of the two trailing lines, by the same rule as the list
            // rows.
            int ext = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;

            if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && ext % 4 == 0) || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && ext % 4 == 1)) {
                p.setColor(getResources().getColor(R.color.tugui_slit_red));
            } else {
                p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            }
            canvas.drawLine(0, height * (getList().size() + 1), getWidth(), height * (getList().size() + 1), p);

            if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && (ext + 1) % 4 == 0)
                    || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && (ext + 1) % 4 == 1)) {
                p.setColor(getResources().getColor(R.color.tugui_slit_red));
            } else {
                p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            }
            canvas.drawLine(0, height * (getList().size() + 2), getWidth(), height * (getList().size() + 2), p);

        }
    }

    /**
     * Double layout with the serial column: the serial and Ext2 columns, the four wide columns
     * with numbers 0 to 3, a gap of x_1 - x_s units, then the same four numbers again. The narrow
     * columns and numbers 4 to 6 are not drawn, and row lines are split so the gap stays open.
     */
    void drawDoubleLotteryList(Canvas canvas) {
        if (getList() != null && getList().size() > 0) {
            // 画表格
            Rect r = new Rect();
            Paint p = new Paint();
            p.setStrokeWidth(1);
            int splitlinenumber = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
            for (int i = 0; i < (getList().size() + 9); i++) {
                int color = Color.BLACK;
                if (normaltheme) {
                    color = (i % 2 == 0) ? getResources().getColor(R.color.tugui_itemcolor1) : getResources().getColor(R.color.tugui_itemcolor2);
                }
                p.setColor(color);
                r.set(0, (int) (i * width), getWidth(), (int) (i * width + width));
                canvas.drawRect(r, p);
            }

            p.setColor(getResources().getColor(R.color.tugui_slit_red));
            canvas.drawLine(x_start * width, 0, x_5 * width, 0, p);
            canvas.drawLine(x_start * width, getListHeight(), x_5 * width, getListHeight(), p);
            canvas.drawLine(x_start * width, 0, x_start * width, getListHeight(), p);

            p.setColor(getResources().getColor(R.color.tugui_slit_red));
            // The second block's frame starts at x_5 + (x_1 - x_s), the same offset as
            // getSecondXoffsetFordouble with the serial column.
            canvas.drawLine((x_5 + (x_1 - x_s)) * width, 0, getWidth() - 1, 0, p);
            canvas.drawLine((x_5 + (x_1 - x_s)) * width, getListHeight(), getWidth() - 1, getListHeight(), p);
            // 红色分隔线
            canvas.drawLine(x_1 * width, 0, x_1 * width, getListHeight(), p);
            canvas.drawLine(x_5 * width, 0, x_5 * width, getListHeight(), p);
            canvas.drawLine((x_1 - x_s + x_5) * width, 0, (x_5 + (x_1 - x_s)) * width, getListHeight(), p);
            // Right frame line at (2 * x_5 - x_s) * width - 1, which is the view width minus 1
            // because onSizeChanged divides by that same unit count. With the defaults that is 9.6
            // units, so 960 px gives width 100 and the line at 959.
            canvas.drawLine((x_5 - x_s + x_5) * width - 1, 0, (x_5 + (x_5 - x_s)) * width - 1, getListHeight(),
                    p);
            p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            canvas.drawLine((x_s) * width, 0, (x_s) * width, getListHeight(), p);// 期号
            // 灰色分隔线
            canvas.drawLine((x_2) * width, 0, (x_2) * width, getListHeight(), p);
            canvas.drawLine((x_3) * width, 0, (x_3) * width, getListHeight(), p);
            canvas.drawLine((x_4) * width, 0, (x_4) * width, getListHeight(), p);

            canvas.drawLine((x_2 - x_s + x_5) * width, 0, (x_5 + (x_2 - x_s)) * width, getListHeight(), p);
            canvas.drawLine((x_3 - x_s + x_5) * width, 0, (x_5 + (x_3 - x_s)) * width, getListHeight(), p);
            canvas.drawLine((x_4 - x_s + x_5) * width, 0, (x_5 + (x_4 - x_s)) * width, getListHeight(), p);

            drawTheBaseCircle(canvas);

            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            int color1 = getResources().getColor(R.color.tugui_text_red);
            paint1.setColor(color1);
            paint1.setStyle(Style.FILL);// 设置填满
            paint1.setTextSize(height * 0.9f * 0.3f);
            paint1.setTextScaleX(width / height);
            paint1.setTextAlign(Align.CENTER);
            FontMetrics fontMetricsInt1 = paint1.getFontMetrics();
            String text1 = " ";
            float x1 = (x_s - x_start) * width / 2;
            float y1 = height / 2;
            float y11 = y1 - (fontMetricsInt1.ascent + fontMetricsInt1.descent) / 2;

            int color = normaltheme ? getResources().getColor(R.color.tugui_text_black) : Color.WHITE;

            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(color);
            paint2.setStyle(Style.FILL);// 设置填满
            paint2.setTextSize(height * 0.9f * 0.3f);
            paint2.setTextScaleX(width / height);
            paint2.setTextAlign(Align.CENTER);
            String text2 = " ";
            FontMetrics fontMetricsInt2 = paint2.getFontMetrics();
            float x2 = (x_1 - x_s) * width / 2;
            float y2 = height / 2;
            float y21 = y2 - (fontMetricsInt2.ascent + fontMetricsInt2.descent) / 2;

            Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint3.setColor(color);
            paint3.setStyle(Style.FILL);// 设置填满
            paint3.setTextSize(height * 0.75f);
            paint3.setTextScaleX(width / height);
            paint3.setTextAlign(Align.CENTER);
            FontMetrics fontMetricsInt3 = paint3.getFontMetrics();
            float x3 = width / 2;
            float y3 = height / 2;
            float y31 = y3 - (fontMetricsInt3.ascent + fontMetricsInt3.descent) / 2;

            // 显示序号和期号
            for (int i = 0; i < getList().size(); i++) {
                Lotterynumbers Lotteryarr = getList().get(i);

                if (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc) {
                    if (GENERALSERIAL) {
                        text1 = (Lotteryarr.getSerial());
                    } else {
                        text1 = (Lotteryarr.getExt());
                    }
                } else {
                    text1 = (Lotteryarr.getSerial());
                }
                canvas.drawText(text1, x_start * width + x1, i * height + y11, paint1);
                text2 = String.valueOf(Lotteryarr.getExt2());
                canvas.drawText(text2, x_s * width + x2, i * height + y21, paint2);
                float y = i * height + y31;
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(0)), x_1 * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(1)), x_2 * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(2)), x_3 * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(3)), x_4 * width + x3, y, paint3);

                // Second copy of numbers 0 to 3: with the defaults and width 100 the first one is
                // centred at (5.3 + 0.3) * 100 + 50 = 610.
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(0)), (x_5 + (x_1 - x_s)) * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(1)), (x_5 + (x_2 - x_s)) * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(2)), (x_5 + (x_3 - x_s)) * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(3)), (x_5 + (x_4 - x_s)) * width + x3, i * height + y31,
                        paint3);

                if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && Integer.valueOf(Lotteryarr.getExt()) % 4 == 0)
                        || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && Integer.valueOf(Lotteryarr.getExt()) % 4 == 1)) {
                    p.setColor(getResources().getColor(R.color.tugui_slit_red));

                    p.setStrokeWidth(splitlinenumber);
                } else {
                    p.setColor(getResources().getColor(R.color.tugui_slit_gray));
                    p.setStrokeWidth(1);
                }
                // Each row line is drawn in two parts, skipping the gap between x_5 and the start
                // of the second block.
                canvas.drawLine(0, height * (i + 1), x_5 * width, height * (i + 1), p);
                canvas.drawLine((x_5 + (x_1 - x_s)) * width, height * (i + 1), getWidth(), height * (i + 1), p);
            }
            int serial = Integer.valueOf((GENERALSERIAL ? getList().get(getList().size() - 1).getSerial() : getList().get(getList().size() - 1).getExt())) + 1;
            int ext = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;
            canvas.drawText(String.valueOf(serial), x_start * width + x1, getList().size() * height + y11, paint1);

            if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && ext % 4 == 0) || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && ext % 4 == 1)) {
                p.setColor(getResources().getColor(R.color.tugui_slit_red));
            } else {
                p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            }
            canvas.drawLine(0, height * (getList().size() + 1), x_5 * width, height * (getList().size() + 1), p);
            canvas.drawLine((x_5 + (x_1 - x_s)) * width, height * (getList().size() + 1), getWidth(), height * (getList().size() + 1), p);

            canvas.drawText(String.valueOf(serial + 1), x_start * width + x1, (getList().size() + 1) * height + y11, paint1);

            if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && (ext + 1) % 4 == 0)
                    || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && (ext + 1) % 4 == 1)) {
                p.setColor(getResources().getColor(R.color.tugui_slit_red));
            } else {
                p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            }
            canvas.drawLine(0, height * (getList().size() + 2), x_5 * width, height * (getList().size() + 2), p);
            canvas.drawLine((x_5 + (x_1 - x_s)) * width, height * (getList().size() + 2), getWidth(), height * (getList().size() + 2), p);
            canvas.drawText(String.valueOf(serial + 2), x_start * width + x1, (getList().size() + 2) * height + y11, paint1);
        }
    }

    /**
     * Double layout without the serial column: the positions of drawDoubleLotteryList shifted left
     * by x_s, 2 * x_5 - 2 * x_s units in all, which is 8.6 with the defaults.
     */
    void drawDoubleNoSerialLotteryList(Canvas canvas) {
        if (getList() != null && getList().size() > 0) {
            // 画表格
            Rect r = new Rect();
            Paint p = new Paint();
            p.setStrokeWidth(1);
            int splitlinenumber = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
            for (int i = 0; i < (getList().size() + 9); i++) {
                int color = Color.BLACK;
                if (normaltheme) {
                    color = (i % 2 == 0) ? getResources().getColor(R.color.tugui_itemcolor1) : getResources().getColor(R.color.tugui_itemcolor2);
                }
                p.setColor(color);
                r.set(0, (int) (i * width), getWidth(), (int) (i * width + width));
                canvas.drawRect(r, p);
            }

            p.setColor(getResources().getColor(R.color.tugui_slit_red));
            canvas.drawLine(x_start * width, 0, (x_5 - x_s) * width, 0, p);
            canvas.drawLine(x_start * width, getListHeight(), (x_5 - x_s) * width, getListHeight(), p);
            canvas.drawLine(x_start * width, 0, x_start * width, getListHeight(), p);
            p.setColor(getResources().getColor(R.color.tugui_slit_red));
            canvas.drawLine((x_5 + (x_1 - x_s) - x_s) * width, 0, getWidth() - 1, 0, p);
            canvas.drawLine((x_5 + (x_1 - x_s) - x_s) * width, getListHeight(), getWidth() - 1, getListHeight(), p);
            // 红色分隔线
            canvas.drawLine((x_1 - x_s) * width, 0, (x_1 - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_5 - x_s) * width, 0, (x_5 - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_1 - x_s + x_5 - x_s) * width, 0, (x_5 + (x_1 - x_s) - x_s) * width, getListHeight(), p);
            // Like the serial layout, this right frame line lands at the view width minus 1.
            canvas.drawLine((x_5 - x_s + x_5 - x_s) * width - 1, 0, (x_5 + (x_5 - x_s) - x_s) * width - 1, getListHeight(), p);
            p.setColor(getResources().getColor(R.color.tugui_slit_gray));

            // 灰色分隔线
            canvas.drawLine((x_2 - x_s) * width, 0, (x_2 - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_3 - x_s) * width, 0, (x_3 - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_4 - x_s) * width, 0, (x_4 - x_s) * width, getListHeight(), p);

            canvas.drawLine((x_2 - x_s + x_5 - x_s) * width, 0, (x_5 + (x_2 - x_s) - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_3 - x_s + x_5 - x_s) * width, 0, (x_5 + (x_3 - x_s) - x_s) * width, getListHeight(), p);
            canvas.drawLine((x_4 - x_s + x_5 - x_s) * width, 0, (x_5 + (x_4 - x_s) - x_s) * width, getListHeight(), p);

            drawTheBaseCircle(canvas);

            int color = normaltheme ? getResources().getColor(R.color.tugui_text_black) : Color.WHITE;

            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(color);
            paint2.setStyle(Style.FILL);// 设置填满
            paint2.setTextSize(height * 0.9f * 0.3f);
            paint2.setTextScaleX(width / height);
            paint2.setTextAlign(Align.CENTER);
            String text2 = " ";
            FontMetrics fontMetricsInt2 = paint2.getFontMetrics();
            float x2 = (x_1 - x_s) * width / 2;
            float y2 = height / 2;
            float y21 = y2 - (fontMetricsInt2.ascent + fontMetricsInt2.descent) / 2;

            Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint3.setColor(color);
            paint3.setStyle(Style.FILL);// 设置填满
            paint3.setTextSize(height * 0.75f);
            paint3.setTextScaleX(width / height);
            paint3.setTextAlign(Align.CENTER);
            FontMetrics fontMetricsInt3 = paint3.getFontMetrics();
            float x3 = width / 2;
            float y3 = height / 2;
            float y31 = y3 - (fontMetricsInt3.ascent + fontMetricsInt3.descent) / 2;

            // 显示序号和期号
            for (int i = 0; i < getList().size(); i++) {
                Lotterynumbers Lotteryarr = getList().get(i);

                text2 = String.valueOf(Lotteryarr.getExt2());
                // Ext2 is centred in the first column, from 0 to x_1 - x_s.
                canvas.drawText(text2, x2, i * height + y21, paint2);
                float y = i * height + y31;
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(0)), (x_1 - x_s) * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(1)), (x_2 - x_s) * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(2)), (x_3 - x_s) * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(3)), (x_4 - x_s) * width + x3, y, paint3);

                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(0)), (x_5 + (x_1 - x_s) - x_s) * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(1)), (x_5 + (x_2 - x_s) - x_s) * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(2)), (x_5 + (x_3 - x_s) - x_s) * width + x3, y, paint3);
                canvas.drawText(String.valueOf(Lotteryarr.getElemetFromNumbers(3)), (x_5 + (x_4 - x_s) - x_s) * width + x3,
                        i * height + y31, paint3);

                if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && Integer.valueOf(Lotteryarr.getExt()) % 4 == 0)
                        || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && Integer.valueOf(Lotteryarr.getExt()) % 4 == 1)) {
                    p.setColor(getResources().getColor(R.color.tugui_slit_red));

                    p.setStrokeWidth(splitlinenumber);
                } else {
                    p.setColor(getResources().getColor(R.color.tugui_slit_gray));
                    p.setStrokeWidth(1);
                }
                canvas.drawLine(0, height * (i + 1), (x_5 - x_s) * width, height * (i + 1), p);
                canvas.drawLine((x_5 + (x_1 - x_s) - x_s) * width, height * (i + 1), getWidth(), height * (i + 1), p);
            }
            if (GENERALSERIAL) {
                getList().get(getList().size() - 1).getSerial();
            } else {
                getList().get(getList().size() - 1).getExt();
            }
            int ext = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;

            if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && ext % 4 == 0) || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && ext % 4 == 1)) {
                p.setColor(getResources().getColor(R.color.tugui_slit_red));
            } else {
                p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            }
            canvas.drawLine(0, height * (getList().size() + 1), (x_5 - x_s) * width, height * (getList().size() + 1), p);
            canvas.drawLine((x_5 + (x_1 - x_s) - x_s) * width, height * (getList().size() + 1), getWidth(), height * (getList().size() + 1), p);

            if ((LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc && (ext + 1) % 4 == 0)
                    || (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw && (ext + 1) % 4 == 1)) {
                p.setColor(getResources().getColor(R.color.tugui_slit_red));
            } else {
                p.setColor(getResources().getColor(R.color.tugui_slit_gray));
            }
            canvas.drawLine(0, height * (getList().size() + 2), (x_5 - x_s) * width, height * (getList().size() + 2), p);
            canvas.drawLine((x_5 + (x_1 - x_s) - x_s) * width, height * (getList().size() + 2), getWidth(), height * (getList().size() + 2), p);
        }
    }

    /**
     * Frame height in pixels: the list rows plus three trailing rows, using width because cells
     * are square. Example: 30 entries at width 100 give 3300. The list must not be null; every
     * caller checks it first.
     */
    float getListHeight() { // 计算表格高度
        int margeheight = (getList().size() + 3);
        return (margeheight * width);
    }

    /**
     * Copies the search flag, pen size and color, split number, style and callback from another
     * instance; the list, layout, strokes and tool type stay as they are.
     */
    public void setInfosFromDrawIntellenceView(PaintQxcView_org drawIntelenceView_org) {
        intelliganceSearch = drawIntelenceView_org.isIntelliganceSearch();
        mPenSize = drawIntelenceView_org.getPenSize();
        mPenColor = drawIntelenceView_org.getPenColor();
        mSlitnumber = drawIntelenceView_org.getmSlitnumber();
        mStyle = drawIntelenceView_org.getmStyle();
        mCallBack = drawIntelenceView_org.getmCallBack();
    }

    public Paint.Style getmStyle() {
        return mStyle;
    }

    public void setmStyle(Paint.Style mStyle) {
        this.mStyle = mStyle;
    }

    public boolean isIntelliganceSearch() {
        return intelliganceSearch;
    }

    private boolean intelliganceSearch = true;

    public PaintViewCallBack getmCallBack() {
        return mCallBack;
    }

    /**
     * Builds the tool for mPaintType from the current pen size, color and style; the eraser uses
     * mEraserSize instead. Type 5 notifies the listener and opens the text dialog, so its text
     * arrives later through onClickOk. A value outside 1 to 6 leaves mCurrentPainter null.
     */
    void creatNewPen() {
        ToolInterface newToolInterface = null;
        switch (mPaintType) {
            case 1:
                newToolInterface = new PlainPen(mPenSize, mPenColor, mStyle);
                setPaintType(mPaintType);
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
                DrawCharacterPainterListener.onNotDrawCharacter();
                newToolInterface = new Character_Paint(mPenColor, Paint.Style.FILL_AND_STROKE);
                onPopTextDialog(getContext());
                break;
            // The IntelligencePen gets the list and the layout in view-width units, like the touch
            // coordinates: width 100 on a 790 px view gives 100 / 790, about 0.127.
            case 6:
                IntelligencePen ip = new IntelligencePen(mPenSize, mPenColor, mStyle);
                newToolInterface = ip;
                ip.setList(getList());
                ip.setWidth_co(width / mViewWidth);
                ip.setHeight_co(height / mViewWidth);
                ip.setNodeShapeIndex(mIntelligenceNodetype);
                ip.setIntelliganceTips(isIntelligenceTips());
                ip.setLineType(mIntelligenceLinetype);
                ip.setmIntelliganceSearch(isIntelliganceSearch());
                // Offset of the first digit column, in cell units: getXOffset plus the Ext2 column
                // width, 1.3 with the defaults and the serial column.
                ip.setSerialXOffset(getXOffset() + (x_1 - x_s));
                ip.setSumWidth(x_1 - x_s);
                ip.setShowSingleMode(mShowSingleMode);
                ip.setmMagicFourMode(mMagicFourMode);
                ip.setSerialSecondXOffset(getSecondXoffsetFordouble());
                ip.setmSlitNum(getmSlitnumber());
                ip.setTextColor(normaltheme ? getResources().getColor(R.color.tugui_text_black) : Color.WHITE);
                ip.setFillNodeMode(isIntelligenceFillMode());
                setPaintType(mPaintType);
                break;
        }
        mCurrentPainter = newToolInterface;
        setShape();
    }

    /**
     * Recomputes width with the same formulas as setShowSingleMode and sizes the layer to the
     * view. It then replays every kept stroke onto a new blank bitmap, so a loaded foreground
     * image leaves mBitmap until the next undo or redo.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewWidth = w;
        mViewHeight = h;
        if (mShowSingleMode) {
            if (SHOWSERIAL) {
                width = mViewWidth / x_end;
            } else {
                width = mViewWidth / (x_end - x_s);
            }
        } else {
            if (SHOWSERIAL) {
                width = mViewWidth / (x_5 + x_5 - x_s);
            } else {
                width = mViewWidth / (x_5 + x_5 - x_s - x_s);
            }
        }
        height = width;
        super.onSizeChanged(w, h, oldw, oldh);
        this.mBitmapWidth = mViewWidth;
        this.mBitmapHeight = mViewHeight;
        this.reDraw();
    }

    /**
     * Installs an image under the strokes: a copy scaled to the view size becomes mBitmap, and a
     * copy of that becomes mOrgBitMap, the base that undo and redo restore. The argument is
     * recycled afterwards, so callers must not use it again. The undo history is kept, so the next
     * undo replays the kept strokes over this image.
     */
    public void setForeBitMap(Bitmap bitMap) {
        if (bitMap != null) {
            recycleMBitmap();
            recycleOrgBitmap();
        }
        try {
            mBitmap = BitMapUtils.duplicateBitmap(bitMap, getWidth(), getHeight());
            mOrgBitMap=BitMapUtils.duplicateBitmap(mBitmap);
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
     * Renders the whole view, table included, through the drawing cache and returns a copy; the
     * cache is recycled and caching is switched off before returning.
     */
    public Bitmap getSnapShoot() {
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        Bitmap cache = getDrawingCache(true);
        Bitmap result = BitMapUtils.duplicateBitmap(cache);
        if (cache != null && !cache.isRecycled()) {
            cache.recycle();
        }
        setDrawingCacheEnabled(false);
        return result;
    }

    /**
     * Leaves an empty, blank layer with no history; mOrgBitMap is dropped as well, so later
     * rebuilds start from blank.
     */
    public void clearAll() {
        recycleMBitmap();
        recycleOrgBitmap();
        mUndoStack.clearAll();
        creatCanvasBitmap(mBitmapWidth, mBitmapHeight);
        invalidate();
    }

    /**
     * Replaces the layer with a new, fully transparent ARGB_8888 bitmap and a new Canvas bound to
     * it. Failures are swallowed and leave mBitmap null, including a zero size before the first
     * layout (createBitmap rejects sizes below 1) and running out of memory.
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
     * Out-of-range numbers fall back to 1. The choice takes effect at the next ACTION_DOWN, when
     * creatNewPen runs, unless a text drag reuses the current painter.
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
    }

    /**
     * Out-of-range numbers fall back to 1; the shape is applied to the next tool that creatNewPen
     * builds.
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

    /**
     * Only the eraser reads this size.
     */
    public void setEraserSize(int size) {
        mEraserSize = size;
    }

    public int getPenSize() {
        return mPenSize;
    }

    /**
     * Restores the tool from the preference, the default pen color and a white background, and
     * forgets the history; mBitmap keeps its pixels until the next rebuild.
     */
    public void resetState() {
        setCurrentPainterType(getPaintType());
        setPenColor(PaintConstants.DEFAULT.PEN_COLOR);
        setBackGroundColor(Color.WHITE);
        mUndoStack.clearAll();
    }

    /**
     * Only visible when isLotterybg is false; otherwise the table covers the whole view.
     */
    public void setBackGroundColor(int color) {
        mBackGroundColor = color;
        invalidate();
    }

    public int getBackGroundColor() {
        return mBackGroundColor;
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    public int getPenColor() {
        return mPenColor;
    }

    /**
     * Used by undo and redo to restart from the base image. It draws on a copy so the source stays
     * untouched, and it rebinds mCanvas only if the copy succeeded.
     */
    protected void setTempForeBitmap(Bitmap bitMap) {
        if (bitMap != null) {
            recycleMBitmap();
            mBitmap = BitMapUtils.duplicateBitmap(bitMap);
            if (mBitmap != null && mCanvas != null) {
                mCanvas.setBitmap(mBitmap);
                invalidate();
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
     * Serializes only the stroke layer; the table is painted in onDraw and is not part of it.
     */
    public byte[] getBitmapArry() {
        return BitMapUtils.bitampToByteArray(mBitmap);
    }

    /**
     * Rebuilds the layer from the kept strokes on a blank bitmap.
     */
    public void reDraw() {
        mUndoStack.reDraw();
    }

    /**
     * The UndoCommand methods delegate to the stack that init creates in every constructor path.
     */
    @Override
    public void undo() {
        if (mUndoStack != null)
            mUndoStack.undo();
    }

    @Override
    public void redo() {
        if (mUndoStack != null)
            mUndoStack.redo();
    }

    @Override
    public boolean canUndo() {
        return mUndoStack.canUndo();
    }

    @Override
    public boolean canRedo() {
        return mUndoStack.canRedo();
    }

    @Override
    public String toString() {
        return "mPaint" + mCurrentPainter + mUndoStack;
    }

    /**
     * When true onDraw paints the table; when false it fills the view with mBackGroundColor.
     */
    protected boolean isLotterybg = true;
    /**
     * Passed to each new IntelligencePen and copied by setInfosFromDrawIntellenceView; the table
     * drawing here does not read it.
     */
    protected int mSlitnumber = 0;

    public boolean isLotterybg() {
        return isLotterybg;
    }

    public void setLotterybg(boolean b) {
        isLotterybg = b;
    }

    public int getmSlitnumber() {
        return mSlitnumber;
    }

    public void setmSlitnumber(int mSlitnumber) {
        this.mSlitnumber = mSlitnumber;
    }

    /**
     * These settings are passed to each new IntelligencePen in creatNewPen, so a change applies
     * only to the next pen.
     */
    private int mIntelligenceNodetype = 0;
    private int mIntelligenceLinetype = 0;
    private boolean mIntelligenceTips = false;

    public int getIntelligenceNodetype() {
        return mIntelligenceNodetype;
    }

    public void setIntelligenceNodetype(int mIntelligenceNodetype) {
        this.mIntelligenceNodetype = mIntelligenceNodetype;
    }

    public int getIntelligenceLinetype() {
        return mIntelligenceLinetype;
    }

    public void setIntelligenceLinetype(int mIntelligenceLinetype) {
        this.mIntelligenceLinetype = mIntelligenceLinetype;
    }

    public boolean isIntelligenceTips() {
        return mIntelligenceTips;
    }

    public void setIntelligenceTips(boolean mIntelligenceTips) {
        this.mIntelligenceTips = mIntelligenceTips;
    }

    public boolean ismMagicFourMode() {
        return mMagicFourMode;
    }

    /**
     * Reloads the single-layout preference, forced on when the flag is false, and recomputes the
     * column positions. The narrow-column factor is "tailnumber_size_factor" (default 0.8) when
     * the flag is on and 1 when it is off. With 1 and f1 0.5, x_end is 8.5, so an 850 px view
     * gives width 100. setShowSingleMode then redoes width for the chosen layout.
     */
    public void setmMagicFourMode(boolean mMagicFourMode) {
        this.mMagicFourMode = mMagicFourMode;
        this.mShowSingleMode = mMagicFourMode ? LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true) : true;
        setFactorFromWidth(0.5f, mMagicFourMode ? LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", 0.8f) : 1f);
        setShowSingleMode(this.mShowSingleMode);
    }

    public void setDrawCharacterPainterListener(DrawCharacterPainter listener) {
        this.DrawCharacterPainterListener = listener;
    }

    /**
     * With true, touching while the text tool is active moves the last placed text instead of
     * asking for new text, as long as that text is still the newest undo entry.
     */
    public void setDragCharacter(boolean b) {
        this.dragCharacter = b;
    }


    private boolean dragCharacter = false;

    public boolean isNormaltheme() {
        return normaltheme;
    }

    /**
     * No invalidate here; the colors change at the next draw and in the next IntelligencePen.
     */
    public void setNormaltheme(boolean themeMode) {
        this.normaltheme = themeMode;
    }

    public boolean isIntelligenceFillMode() {
        return mIntelligenceFillMode;
    }

    public void setIntelligenceFillMode(boolean mIntelligenceFillMode) {
        this.mIntelligenceFillMode = mIntelligenceFillMode;

    }

    /**
     * Passed to each new IntelligencePen in creatNewPen.
     */
    private boolean mIntelligenceFillMode = false;
}
