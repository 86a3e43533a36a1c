/*
 * An activity that shows one PaperLotteryMsg picture by adding an ImageDetailFragment over its
 * content area. It passes along the message it receives in the EXTRA_PAPERMSG intent extra.
 */
package com.hz.LingLing.ui.paperLotteryMsg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;

import com.hz.LingLing.uibase.LingLingBaseFragmentActivity;
import com.hz.lottery.common.bean.PaperLotteryMsg;

/**
 * 精彩点评图片详细显示页面
 */
public class ImageDetailActivity2 extends LingLingBaseFragmentActivity implements
        View.OnClickListener {
    private static final String IMAGE_CACHE_DIR = "LotteryInfoImgs"; // 缓存名称
    private static final String TAG = "ImageDetailActivity2";
    public static final String EXTRA_PAPERMSG = "extra_papermsg";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tag check stops a second fragment from being stacked on top when the activity is
        // recreated and the fragment manager restores the first one.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            @SuppressWarnings("unused")
            int hIndex = dm.heightPixels;
            @SuppressWarnings("unused")
            int wIndex = dm.widthPixels;
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Any exception from building or committing the transaction is swallowed, and the
                // screen is left without the picture.
                ft.add(android.R.id.content,
                        ImageDetailFragment
                                .newInstance((PaperLotteryMsg) getIntent()
                                        .getParcelableExtra(EXTRA_PAPERMSG)), TAG);
                ft.commit();
            } catch (Exception e) {

            }
        }
    }


    /**
     * The fragment registers this activity as the image's click listener, so taps on the picture
     * arrive here and do nothing.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
    }

}
