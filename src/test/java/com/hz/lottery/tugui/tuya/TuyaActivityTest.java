/*
 * Exercises the drawing screen end to end with native graphics, so pixels read back from the board
 * reflect real rendering. Each test seeds the shared draws database with 30 draws of lottery type
 * 1 and hands Robolectric the binder of a created LotteryInfoService. It then opens TuyaActivity
 * and takes the PaintView that is the first child of paintViewLayout. Strokes are fed as synthetic
 * touch events, and pixel() renders the board to check what was drawn. The database is reset
 * before and after each board, because one instance serves the whole run.
 */
package com.hz.lottery.tugui.tuya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.service.LotteryInfoService;
import com.privanix.paintpad.view.PaintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BiConsumer;

/**
 * The drawing screen lays the stored draws out as a board; a stroke drawn on it can be
 * undone and redone with the tool buttons and saved as a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TuyaActivityTest {

    /**
     * Builds a one-pointer event with equal down and event times and dispatches it through
     * dispatchTouchEvent, so the view's own touch handling runs as for a real finger. The event is
     * recycled back to the pool afterwards.
     */
    private static void touch(PaintView board, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        board.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Renders the whole board, chart and strokes, into a fresh ARGB bitmap and reads one pixel.
     * Each call allocates a full-size bitmap and needs a laid-out board with width and height
     * above zero.
     */
    private static int pixel(PaintView board, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void drawsUndoesRedoesAndSavesThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lottery type 1 matches the type that is inserted and reset, so the screen reads these
        // draws.
        LotteryConstant.setLottery_Type(1);
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(app);
        // The draws database is one instance for the whole test run: start clean, leave clean.
        db.resetNumbersDataBaseWithLottery(1);
        // The finally block resets the draws even when an assertion fails, so later tests don't
        // see these 30 rows.
        try {
            drawOnTheBoardAndSave(app, db);
        } finally {
            db.resetNumbersDataBaseWithLottery(1);
        }
    }

    /** Stores 30 draws, lets the screen bind the app's draw service and opens the drawing screen on them. */
    private static TuyaActivity openBoardOfThirtyDraws(Application app, LotteryNumbersDbOperater db) {
        // Inserts serials 24001 to 24030, all with the same seven digits.
        for (int i = 1; i <= 30; i++) {
            db.insertLotteryNumbers(1, String.valueOf(24000 + i), "1,2,3,4,5,6,7", "2024-01-02 20:30:00", String.valueOf(i));
        }
        // Maps the service intent to its component and to the binder of a created service, so the
        // activity's bindService gets a live connection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LotteryInfoService.class),
                new ComponentName(app, LotteryInfoService.class),
                Robolectric.buildService(LotteryInfoService.class).create().get().onBind(null));
        TuyaActivity activity = Robolectric.buildActivity(TuyaActivity.class).setup().get();
        // Idling lets the bind callback and any loading it posts run before the board is measured.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void drawOnTheBoardAndSave(Application app, LotteryNumbersDbOperater db) throws Exception {
        // Grants the write permission and marks storage as mounted, so the save path can write the
        // PNG.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TuyaActivity activity = openBoardOfThirtyDraws(app, db);
        PaintView board = (PaintView) ((LinearLayout) activity.findViewById(R.id.paintViewLayout)).getChildAt(0);
        // A zero size would make pixel() fail to create its bitmap, so layout is checked first.
        assertTrue(board.getWidth() > 0 && board.getHeight() > 0);

        // a freehand stroke with the plain pen across the middle of the board
        board.setCurrentPainterType(1);
        int y = board.getHeight() / 2;
        int x = board.getWidth() / 2;
        int before = pixel(board, x, y);
        // The stroke runs from x = 10 to width - 10 in ten equal moves. With a 720-pixel width
        // each move is 70, and the fifth lands on 360, the sampled middle.
        touch(board, MotionEvent.ACTION_DOWN, 10, y);
        for (int i = 1; i <= 10; i++) {
            touch(board, MotionEvent.ACTION_MOVE, 10 + (board.getWidth() - 20) * i / 10f, y);
        }
        touch(board, MotionEvent.ACTION_UP, board.getWidth() - 10, y);
        int drawn = pixel(board, x, y);
        // A changed middle pixel shows that the pen marked the board.
        assertNotEquals(before, drawn);

        activity.findViewById(R.id.imageButtonUndo).performClick();
        assertEquals(before, pixel(board, x, y));
        // Undoing the only stroke leaves nothing more to undo.
        assertFalse(board.canUndo());
        activity.findViewById(R.id.imageButtonRedo).performClick();
        // Redo must bring back exactly the pixel the stroke had drawn.
        assertEquals(drawn, pixel(board, x, y));

        // the round menu's one button worded 橡皮擦 takes up the eraser
        activity.findViewById(R.id.composer_buttons_show_hide_button).performClick();
        ArrayList<View> eraser = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(eraser, "橡皮擦", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches text anywhere in each view's text, so exactly one match
        // confirms that the menu button is unambiguous.
        assertEquals(1, eraser.size());
        eraser.get(0).performClick();
        // Advances the main looper clock by a second, so that delayed posts from the menu click
        // run before the painter is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Painter 2 is the eraser type, the same value that setCurrentPainterType(2) selects in
        // the board tests.
        assertEquals(2, board.getCurrentPainter());

        activity.findViewById(R.id.imageButtonSave).performClick();
        Dialog saveDialog = ShadowDialog.getLatestDialog();
        ((EditText) saveDialog.findViewById(R.id.paint_dialog_edittext)).setText("board1");
        saveDialog.findViewById(R.id.ok_bt).performClick();
        // The dialog's text becomes the file name under the GaoLat folder of external storage.
        File saved = new File(Environment.getExternalStorageDirectory().getPath() + "/GaoLat/board1.png");
        assertTrue(saved.exists());
        byte[] png = Files.readAllBytes(saved.toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved PNG has the board's width and the redone stroke's middle pixel, so taking up
        // the eraser changed nothing drawn.
        assertEquals(board.getWidth(), picture.getWidth());
        assertEquals(drawn, picture.getPixel(x, y));
    }

    /** Opens the board of 30 stored draws, runs the steps on it, and leaves the draws database clean. */
    private static void onBoardOfThirtyDraws(BiConsumer<TuyaActivity, PaintView> steps) {
        Application app = RuntimeEnvironment.getApplication();
        LotteryConstant.setLottery_Type(1);
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(app);
        // Resets before opening, so leftovers from a failed run don't change the board.
        db.resetNumbersDataBaseWithLottery(1);
        try {
            TuyaActivity activity = openBoardOfThirtyDraws(app, db);
            steps.accept(activity, (PaintView) ((LinearLayout) activity.findViewById(R.id.paintViewLayout)).getChildAt(0));
        } finally {
            db.resetNumbersDataBaseWithLottery(1);
        }
    }

    /** Takes the text tool and taps the board, which asks for the text. */
    private static Dialog placeText(TuyaActivity activity, PaintView board) {
        // Selecting the text tool and tapping at (50, 50) makes the board ask for its text in a
        // dialog, which is returned as the latest dialog.
        activity.findViewById(R.id.characterbutton).performClick();
        touch(board, MotionEvent.ACTION_DOWN, 50, 50);
        touch(board, MotionEvent.ACTION_UP, 50, 50);
        return ShadowDialog.getLatestDialog();
    }

    /** With the text-size slider moved to its middle, confirming the text keeps the size 25 the preview shows. */
    @Test
    public void textSizeSliderKeepsThePreviewedSize() {
        onBoardOfThirtyDraws((activity, board) -> {
            Dialog textDialog = placeText(activity, board);
            ((SeekBar) textDialog.findViewById(R.id.tuya_textsize_seekBar)).setProgress(50);
            ((EditText) textDialog.findViewById(R.id.tuya_text_content_edittext)).setText("8");
            textDialog.findViewById(R.id.ok_bt).performClick();
            // Slider progress 50 must be stored as 25 under "tuyatextsize". The default of 0 tells
            // an unwritten setting apart from the expected value.
            assertEquals(25, LingLingApplication.instance().getmSettings().getInt("tuyatextsize", 0));
        });
    }

    /** A text undone while dragging is on: the next touch on the board keeps the stroke drawn before the text. */
    @Test
    public void touchAfterAnUndoneDraggableTextKeepsTheEarlierStroke() {
        onBoardOfThirtyDraws((activity, board) -> {
            board.setCurrentPainterType(1);
            int y = board.getHeight() / 2;
            touch(board, MotionEvent.ACTION_DOWN, 10, y);
            // A single move gives a straight stroke across the board through its middle row.
            touch(board, MotionEvent.ACTION_MOVE, board.getWidth() - 10, y);
            touch(board, MotionEvent.ACTION_UP, board.getWidth() - 10, y);
            int drawn = pixel(board, board.getWidth() / 2, y);

            Dialog textDialog = placeText(activity, board);
            ((EditText) textDialog.findViewById(R.id.tuya_text_content_edittext)).setText("8");
            textDialog.findViewById(R.id.ok_bt).performClick();
            // Dragging is switched on before the text is undone, which is the state this test
            // covers.
            activity.findViewById(R.id.dragCharacterbutton).performClick();
            activity.findViewById(R.id.imageButtonUndo).performClick();

            // The tap at (80, 80) must not wipe or replace the layer that holds the earlier
            // stroke.
            touch(board, MotionEvent.ACTION_DOWN, 80, 80);
            touch(board, MotionEvent.ACTION_UP, 80, 80);
            assertEquals(drawn, pixel(board, board.getWidth() / 2, y));
        });
    }
}
