/*
 * Screen that shows a fixed how-to-download layout, hides the action bar settings button, and
 * shares a watermarked RGB_565 snapshot of its content layout at its current size.
 */
package com.hz.LingLing.ui.gaolat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;

public class GaolatHowDowloadActivity extends LingLingBarBaseActivity {

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.gaolat_how_download,null);
	}
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
	}
	@Override
	protected Bitmap getShareBitmap() {
		// The content layout must be laid out first, since createBitmap rejects a zero width or
		// height.
		View mView = findViewById(R.id.contentLayout);
		Bitmap bitmap = Bitmap.createBitmap(mView.getWidth(),mView.getHeight(),Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		mView.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}
}
