/*
 * Hosts the dream search screen. onCreate places a new DreamSearchFragment into the container and
 * asks PermissionUtils for permission request 8, and the permission callback is handed back to
 * PermissionUtils. The remaining overrides supply the layout, the share text, a watermarked
 * screenshot and the banner number to the inherited base activity.
 */
package com.hz.LingLing.ui.dream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseFragmentActivity;
import com.hz.lottery.common.util.PermissionUtils;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.SnsConstant;

public class DreamClassicActivity extends LingLingBarBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        DreamSearchFragment fragment = DreamSearchFragment.newInstance();
        // replace swaps out whatever R.id.container already holds, including a fragment restored
        // after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		PermissionUtils.requestPermission(this, 8, null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for every request code go to PermissionUtils.
		PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, null);
	}

	@Override
	protected View initContentvView(){
		return getLayoutInflater().inflate(R.layout.dream_main_container, null);
	}

	@Override
	protected String getDescription() {
		return SnsConstant.Dream;
	}

	@Override
	protected String getShareContent() {
		return SnsConstant.generateShareContent(getTitle().toString());
	}

	@Override
	protected Bitmap getShareBitmap(){
		View view = findViewById(R.id.root_container);
		// The bitmap takes the view's current size, so this only works after layout, because a
		// zero width or height makes createBitmap throw. RGB_565 drops the alpha channel.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
    @Override
    protected int showBannerAdNo() {
        return Adconstant.Ad_NO_DreamActivity;
    }

}
