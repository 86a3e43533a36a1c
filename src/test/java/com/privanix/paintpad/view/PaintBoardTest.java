/*
 * Tests the seven-star board on its own: a PaintQxcView on a bare Activity, given ten draws and
 * laid out to 720 by 1200 without being attached to a window. Strokes are synthetic touch
 * sequences, and snapshot renders the board to read pixels. The tests cover the eraser with undo
 * and redo, a filled rectangle shape, and history written to a file that a new board loads.
 */
package com.privanix.paintpad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotteryConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing on the seven-star board (PaintQxcView) as TuyaActivity sets it up: eraser,
 * shapes, and the history that is saved with the board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintBoardTest {
    /**
     * The fixed board size; every sampled point lies inside 720 by 1200.
     */
    private static final int W = 720;
    private static final int H = 1200;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lottery type is set before any board is built, so each board treats its list as type
        // 1 draws.
        LotteryConstant.setLottery_Type(1);
    }

    /**
     * Ten draws with serials 20001 to 20010 and the digits 1 to 7. The theme and list are set
     * before layout(), which gives the board its size without measuring.
     */
    private PaintView newBoard() {
        PaintView board = new PaintQxcView(activity);
        List<Lotterynumbers> list = new ArrayList<Lotterynumbers>();
        for (int i = 0; i < 10; i++) {
            list.add(new Lotterynumbers(1, String.valueOf(20001 + i), null,
                    new String[]{"1", "2", "3", "4", "5", "6", "7"}, String.valueOf(1 + i), "10"));
        }
        board.setNormaltheme(true);
        board.setList(list);
        board.layout(0, 0, W, H);
        return board;
    }

    private static void touch(PaintView board, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        board.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A down event, ten evenly spaced moves and an up event at the end point. For 100 to 600 on
     * one row the moves fall every 50 pixels, so a 20-wide pen covers (360, 600).
     */
    private static void stroke(PaintView board, float x0, float y0, float x1, float y1) {
        touch(board, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            touch(board, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(board, MotionEvent.ACTION_UP, x1, y1);
    }

    /** The picture as TuyaActivity saves it: the board drawn into a bitmap. */
    private static Bitmap snapshot(PaintView board) {
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void eraserClearsTheDrawingLayerAsAnUndoableStep() {
        PaintView board = newBoard();
        int before = snapshot(board).getPixel(360, 600);
        board.setCurrentPainterType(1);
        board.setPenSize(20);
        stroke(board, 100, 600, 600, 600);
        int drawn = snapshot(board).getPixel(360, 600);
        assertNotEquals(before, drawn);

        // The eraser clears the drawing layer, so the chart shows again under it.
        board.setCurrentPainterType(2);
        // An eraser 40 wide fully covers the 20-wide stroke on the same path.
        board.setEraserSize(40);
        stroke(board, 100, 600, 600, 600);
        assertEquals(before, snapshot(board).getPixel(360, 600));

        // Undoing the erase replays the stroke alone; a new stroke drops what could be redone.
        board.undo();
        // Undoing the erase replays the history without it, so the stroke's pixel returns and redo
        // becomes possible.
        assertEquals(drawn, snapshot(board).getPixel(360, 600));
        assertTrue(board.canRedo());
        stroke(board, 100, 300, 600, 300);
        // The new stroke on row 300 clears the redo history.
        assertFalse(board.canRedo());
    }

    @Test
    public void filledRectangleShape() {
        PaintView board = newBoard();
        int before = snapshot(board).getPixel(300, 500);
        board.setCurrentPainterType(1);
        board.setPenStyle(Paint.Style.FILL);
        // Shape type 3 with a FILL pen turns the drag from (200, 400) to (400, 600) into a filled
        // rectangle. The centre (300, 500) and the inner corner point (210, 590) match, while
        // (300, 650) below it keeps the chart pixel.
        board.setCurrentShapType(3);
        stroke(board, 200, 400, 400, 600);
        Bitmap picture = snapshot(board);
        assertEquals(picture.getPixel(300, 500), picture.getPixel(210, 590));
        assertNotEquals(before, picture.getPixel(300, 500));
        assertEquals(before, picture.getPixel(300, 650));
    }

    @Test
    public void savedHistoryComesBackWithTheBoard() {
        PaintView board = newBoard();
        int before = snapshot(board).getPixel(360, 600);
        board.setCurrentPainterType(1);
        board.setPenSize(20);
        stroke(board, 100, 600, 600, 600);
        int drawn = snapshot(board).getPixel(360, 600);
        // Writes the undo history to a file, which the next board built by newBoard loads.
        board.writeUndoStackToFile();

        PaintView again = newBoard();
        // A fresh board can undo only because it picked up the history written just before.
        assertTrue(again.canUndo());
        assertEquals(drawn, snapshot(again).getPixel(360, 600));
        again.undo();
        assertEquals(before, snapshot(again).getPixel(360, 600));
    }
}
