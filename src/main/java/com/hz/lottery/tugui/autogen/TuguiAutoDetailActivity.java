/*
 * Shows one chart of the number list with candidate tugui lines for the checked positions, and
 * lets the user step an outer offset forward and back with two buttons. The opening screen must
 * fill the static fields through setListtemp, initCheckValue, initTuguiParam, initOutsideOffset
 * and setCandidateTuguiMultiOccur before starting it, because onCreate and drawing read only those
 * statics. prepareView wires the buttons and posts a message whose handler builds the single chart
 * view and scrolls to its bottom. Later button presses reconfigure that same view instead of
 * building a new one.
 */
package com.hz.lottery.tugui.autogen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.util.PermissionUtils;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.tugui.CandidateTuguiMultiOccur;

import java.util.List;

/**
 * 混合投注单挑多 界面
 */
public class TuguiAutoDetailActivity extends TuguiAtuoBaseActivity {
    /**
     * Static so the opener can hand over the list before the activity exists; it lasts only as
     * long as the process, which is why onCreate checks it for null.
     */
    private static List<Lotterynumbers> listtemp;
    private LinearLayout mContainerLayout;
    private ScrollView mScrollView;
    private Button mPrevBt, mNextBt;
    /**
     * Selects which of the four positions get a candidate line; these are passed to
     * getNextCandidateTugui as indexes 0 to 3 in this order.
     */
    private static boolean mCheck_qian, mCheck_bai, mCheck_shi, mCheck_ge;
    private static int mPergroupNumber, mSlitNumber, mTuguiType, mNodeNumber;//每组号码数
    /**
     * Kept in 0..23 by updateView; because it is static, the last offset carries over to the next
     * opening of this screen unless initOutsideOffset resets it.
     */
    private static int mOutsideOffset;//最外层遗漏的偏移量
    private static CandidateTuguiMultiOccur mCandidateTuguiMultiOccur;
    private WindowManager windowManager;//得到屏幕宽度
    /**
     * Created on the main thread, so handleMessage runs there once onCreate has returned; the
     * message code is not read.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            drawTheNext();
            scrollToBottom();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the process was killed, the static list is gone; the screen closes and
        // leaves the user on the screen that opened it.
        if (listtemp == null) {
            finish();
            return;
        }
        this.prepareView();
        // 检查文件读写权限
        PermissionUtils.requestPermission(this, 8, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this,requestCode,permissions,grantResults,null);
    }

    @Override
    protected View initContentvView() {
        return getLayoutInflater().inflate(R.layout.tuguiautodetail, null);
    }

    /**
     * 设置actionbar
     * <p/>
     * 设置右侧显示“保存” 按钮
     */
    @Override
    protected void initActionBarView() {
        findViewById(com.umeng.comm.ui.R.id.actionbar_save_bt).setVisibility(View.VISIBLE);
    }

    @Override
    protected String getDescription() {
        return SnsConstant.tuguiAutoGenDetail;
    }

    @Override
    protected String getShareContent() {
        return SnsConstant.generateShareContent(getTitle().toString());
    }

    @Override
    protected Bitmap getShareBitmap() {
        int id = com.umeng.comm.ui.R.id.container;
        final View view = findViewById(id);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        BitMapUtils.drawWatermark(canvas);
        return bitmap;
    }

    protected void prepareView() {
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        mContainerLayout = (LinearLayout) this.findViewById(com.umeng.comm.ui.R.id.container);
        mScrollView = (ScrollView) this.findViewById(com.umeng.comm.ui.R.id.scrollView);
        mPrevBt = (Button) this.findViewById(R.id.prev_bt);
        mNextBt = (Button) this.findViewById(R.id.next_bt);
        // Copies the static list into the base-class field that drawTheNext reads through getList
        // and list.
        settList(listtemp);
        mPrevBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateView(false);
            }
        });
        mNextBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateView(true);
            }
        });
        // Drawing is posted rather than done inline, so it happens after onCreate finishes.
        mHandler.sendEmptyMessage(1);
    }

    public static void initCheckValue(boolean qian, boolean bai, boolean shi, boolean ge) {
        mCheck_qian = qian;
        mCheck_bai = bai;
        mCheck_shi = shi;
        mCheck_ge = ge;
    }

    public static void initTuguiParam(int pergroupNumber, int slitNumber, int nodeNumber, int tuguiType) {
        mPergroupNumber = pergroupNumber;
        mSlitNumber = slitNumber;
        mNodeNumber = nodeNumber;
        mTuguiType = tuguiType;
    }

    public static void initOutsideOffset(int outsideOffset) {
        mOutsideOffset = outsideOffset;
    }

    public static void setCandidateTuguiMultiOccur(CandidateTuguiMultiOccur candidateTuguiMultiOccur) {
        mCandidateTuguiMultiOccur = candidateTuguiMultiOccur;
    }

    public static void setListtemp(List<Lotterynumbers> _listtemp) {
        listtemp = _listtemp;
    }

    /**
     * Unchecked positions get null, so the view receives a candidate line only for checked ones;
     * the same call serves both the first drawing and every offset change.
     */
    private void setConfigForTuguiAutoSingleView(TuguiAutoSingleView singleView, int outsideOffset) {
        singleView.setTuguis(
                mCheck_qian ? mCandidateTuguiMultiOccur.getNextCandidateTugui(0, mNodeNumber, outsideOffset) : null,
                mCheck_bai ? mCandidateTuguiMultiOccur.getNextCandidateTugui(1, mNodeNumber, outsideOffset) : null,
                mCheck_shi ? mCandidateTuguiMultiOccur.getNextCandidateTugui(2, mNodeNumber, outsideOffset) : null,
                mCheck_ge ? mCandidateTuguiMultiOccur.getNextCandidateTugui(3, mNodeNumber, outsideOffset) : null);
        singleView.setCheckConfig(mCheck_qian, mCheck_bai, mCheck_shi, mCheck_ge);
        singleView.setNumConfig(mPergroupNumber, mSlitNumber, mTuguiType);
    }

    /**
     * The one chart currently in the container; updateView reconfigures it in place.
     */
    TuguiAutoSingleView containView = null;

    private void drawTheNext() {
        if (containView != null) {
            mContainerLayout.removeViewInLayout(containView);
        }
        TuguiAutoSingleView singleView = new TuguiAutoSingleView(this);
        setConfigForTuguiAutoSingleView(singleView, mOutsideOffset);
        singleView.setList(getList());
        //获取到屏幕宽度
        int width = windowManager.getDefaultDisplay().getWidth();
        // Each row is one seventh of the screen width, plus ten extra rows: a 1080-pixel-wide
        // screen and 30 numbers give 1080/7*40, about 6171 pixels.
        int height = (int) ((((float) width) / 7) * (list.size() + 10));
        mContainerLayout.addView(singleView, new LinearLayout.LayoutParams(width, height));
        containView = singleView;
    }

    private void updateView(boolean isNext) {
        if (isNext) {
            // Moves forward with wrap-around, so 23 becomes 0.
            mOutsideOffset = (mOutsideOffset + 1) % 24;
        } else {
            // Adding 24 before the modulo keeps the result non-negative, so 0 steps back to 23
            // instead of -1.
            mOutsideOffset = (mOutsideOffset + 24 - 1) % 24;
        }
        // Only the tugui lines and configs change; the list and view size stay as first drawn, and
        // invalidate requests a redraw of the container.
        setConfigForTuguiAutoSingleView(containView, mOutsideOffset);
        mContainerLayout.invalidate();
    }

    /**
     * Scroll to bottom.
     */
    public void scrollToBottom() {
        scrollToBottom(mScrollView, mContainerLayout);
    }

    /**
     * Scroll to bottom.
     */
    public void scrollToBottom(final View scroll, final View inner) {
        // A new Handler on the calling thread's looper; posting defers the scroll until the
        // current message, which has just added the chart, is done.
        final Handler mHandler = new Handler();

        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // Lines up the bottom of the content with the bottom of the viewport: content of
                // 6171 and a viewport of 1500 give 4671. Shorter content gives a negative value,
                // which is clamped to 0 so the view stays at the top.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        };

        mHandler.post(mRunnable);
    }

}
