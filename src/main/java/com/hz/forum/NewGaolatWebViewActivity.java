/*
 * Shows a web page from the launching Intent's URL and title inside a GaolatWebView that is built
 * in code and added to the R.id.vf container, and wires the action-bar buttons to back, forward,
 * reload, close and share. onCreate must call prepareView before registerForContextMenu, because
 * the web view only exists after prepareView. Long-pressing an image stores its address in imgurl,
 * and the context-menu item then starts SaveImage, which downloads that address to external
 * storage off the UI thread and reports the result in a toast. onPause and onResume share the
 * isOnPause flag so that web view pause and resume calls come in pairs.
 */
package com.hz.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.SnsConstant;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.ui.R;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class NewGaolatWebViewActivity extends LingLingBarBaseActivity implements
		View.OnClickListener {

	/**
	 * Null until prepareView creates it, which is why the pause and resume handlers check it
	 * first.
	 */
	private GaolatWebView mWebView;

	private LinearLayout mWebViewContainer;
    
	private TextView mTitle;
	private ProgressBar mProgressBar;
	private Button mClose_bt;
	private Button mRight_button;

	private RelativeLayout mActionbar_area2;
	
	/**
	 * Replaced in prepareView by the URLSTR extra, which is null if the extra is absent; the same
	 * value is then reported in the analytics event.
	 */
	private String cur_url = "http://www.sample-forum.example";
	/**
	 * Counts back-key presses made while the web view has no history; it only ever holds 0 or 1.
	 */
	private int clickbackkeyNum = 0;
	private String imgurl = ""; // 预览的图片url
	/**
	 * Intent extra keys read in prepareView and showBannerAdNo; HIDERIGHTBUTTON defaults to false
	 * when absent.
	 */
	public static final String HIDERIGHTBUTTON = "hiderightbutton";
	
	/**
	 * SHOWAD defaults to true, so the banner ad shows unless the caller passes false.
	 */
	public static final String SHOWAD = "showad";
	public static final String TITLESTR = "title";
	public static final String URLSTR = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
		// Must come after prepareView, which assigns mWebView.
		registerForContextMenu(mWebView);
	}

	@Override
	protected View initContentvView() {
	    View contentview = getLayoutInflater().inflate(R.layout.gaolat_webview, null);  
		
		return contentview;
	} 
	
	@Override
	protected int showBannerAdNo() {
		// With no SHOWAD extra the default true selects Ad_NO_GaolatWebView; only an explicit
		// false selects AD_NO_NULL.
		return getIntent().getBooleanExtra(SHOWAD, true) ? Adconstant.Ad_NO_GaolatWebView : Adconstant.AD_NO_NULL;
	}
	
	@Override
	protected String getDescription() {
		return SnsConstant.tabLotteryDescrption;
	}
	@Override
	protected String getShareContent() {
		// Title text and current URL are joined with no separator before formatting.
		return SnsConstant.generateShareContent(mTitle.getText()+mWebView.getUrl());
	}
	
	@Override
	protected Bitmap getShareBitmap() {
		// Snapshots the web view container at its current size; RGB_565 has no alpha. A container
		// that has not been laid out has width or height 0, and createBitmap then throws, which
		// the share click handler catches.
		View container = findViewById(R.id.vf);
		Bitmap bitmap = Bitmap.createBitmap(container.getWidth(),container.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);	
		container.draw(canvas);
		BitMapUtils.drawWatermark(canvas); 
		return bitmap;
	}

	/**
	 * 初始化自定义ActionBar视图
	 */
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// 设置关闭按钮
		mClose_bt = (Button) findViewById(R.id.actionbar_record_bt);
		mClose_bt.setText("关闭"); 
		mClose_bt.setVisibility(View.VISIBLE);
		// Closes the activity at once, regardless of web history.
		mClose_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 隐藏分享按钮
		((Button) findViewById(R.id.actionbar_share_bt)).setVisibility(View.GONE);

		// 刷新按钮用作分享按钮
		final Button refresh_bt = (Button) findViewById(R.id.actionbar_refresh_bt);
		refresh_bt.setText("分享");


		refresh_bt.setVisibility(View.VISIBLE);
		// Created on the UI thread, so the delayed re-enable below runs on that thread.
		final Handler handler = new Handler();
		refresh_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String content =  "够力七星彩奖表真好玩，水平一流够力。你也来试一下吧，保证有惊喜哦\n" + SnsConstant.adLogon;
					UMImage shareImg = new UMImage(getApplicationContext(), getShareBitmap());
					// Ignores further taps for 1000 ms so that one tap opens one share panel.
					refresh_bt.setClickable(false);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							refresh_bt.setClickable(true);
						}
					}, 1000);
					// Shares the page currently shown, which may differ from cur_url after link
					// navigation.
					UMWeb web = new UMWeb(mWebView.getUrl());

					web.setTitle(mTitle.getText().toString());
					web.setThumb(shareImg);
					String str_html = getShareContent();
					// A content description set on the web view takes the place of the
					// title-plus-URL text from getShareContent.
					if(mWebView.getContentDescription()!=null)
						str_html = SnsConstant.generateShareContent(mWebView.getContentDescription().toString());
					web.setDescription(str_html);

					SnsConstant.getShareAction(NewGaolatWebViewActivity.this).withMedia(web).open();

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	private void prepareView() { 
		ImageButton close_bt = (ImageButton) this
				.findViewById(com.hz.LingLing.ui.R.id.gaolatwebview_close_bt);
		 close_bt.setOnClickListener(this);
		 
		 // The in-page close button shows only when the "no_actionbar_mode" setting is true.
		 if(LingLingApplication
				.instance().getmSettings().getBoolean(
						"no_actionbar_mode", false)){
			 close_bt.setVisibility(View.VISIBLE);
		 }else { 
			 close_bt.setVisibility(View.GONE);
		 }
		
		// 设置返回按钮
		(this.findViewById(R.id.actionbar_back_bt))
				.setOnClickListener(this);
		// 设置向后按钮
		(this.findViewById(R.id.actionbar_backward_bt))
				.setOnClickListener(this);
		// 设置向前按钮
		(this.findViewById(R.id.actionbar_forward_bt))
				.setOnClickListener(this);
		// 设置刷新按钮
		(this.findViewById(R.id.actionbar_reload_bt))
				.setOnClickListener(this);

		this.mWebViewContainer = (LinearLayout) this.findViewById(R.id.vf);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		
		this.mWebView = new GaolatWebView(this);
		this.mWebViewContainer.addView(this.mWebView, layoutParams);
		// Fits the page to the screen width and enables DOM storage for scripts.
		this.mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.mWebView.getSettings().setUseWideViewPort(true);
		this.mWebView.getSettings().setLoadWithOverviewMode(true);  
		this.mWebView.getSettings().setDomStorageEnabled(true);
		this.mTitle = (TextView) this.findViewById(R.id.topbar_title);
		this.mProgressBar = (ProgressBar) this.findViewById(R.id.webProgressBar);
		this.mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// A content height of 0 means nothing has rendered yet, so the progress bar stays
				// visible.
				if (mWebView.getContentHeight() != 0) {
					mProgressBar.setVisibility(View.GONE);
				}
				// The check is case-sensitive, so "a.jpg" and "a.JPG" show the long-press hint but
				// "a.PNG" does not.
				if(url.endsWith("jpg")||url.endsWith("JPG")||url.endsWith("png")){
					Toast.makeText(NewGaolatWebViewActivity.this, "长按保存到手机", Toast.LENGTH_LONG)
					.show();
				}
			}
 			
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {   
                // Loads every clicked link in this same web view; true is returned because the
                // load has already been started here.
                mWebView.loadUrl(url);   
                 //  如果不需要其他对点击链接事件的处理返回true，否则返回false   
                mProgressBar.setVisibility(View.VISIBLE);
                return   true; 
            }  
		});
		this.mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The window progress scale runs to 10000, so 37 percent becomes 3700.
				NewGaolatWebViewActivity.this.setProgress(newProgress * 100);
				if (newProgress == 0) {
					mProgressBar.setVisibility(View.VISIBLE);
					
				}
				if (newProgress >= 100) {
					mProgressBar.setVisibility(View.GONE);  
				}
			}

		});

		Intent intent = this.getIntent();
		cur_url = intent.getStringExtra(URLSTR); 

		this.mWebView.loadUrl(cur_url);
		
		this.mWebView.getSettings().setBuiltInZoomControls(true);
		this.mWebView.getSettings().setJavaScriptEnabled(true);
		this.mWebView.getSettings().setBlockNetworkImage(false);
		// 允许https页面加载http内容
		if(Build.VERSION.SDK_INT>=21){
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		this.mTitle.setText(intent.getStringExtra(TITLESTR));
		this.mRight_button = (Button) this.findViewById(R.id.actionbar_setting_bt);
		// The right button is hidden only when the extra is true and the layout contains the
		// button.
		if (intent.getBooleanExtra(HIDERIGHTBUTTON, false)) {
			if (this.mRight_button != null) {  
				this.mRight_button.setVisibility(View.GONE);
			} 
		}
		
		mActionbar_area2 = (RelativeLayout)this.findViewById(R.id.actionbar_area2);
		// The second action-bar row is always hidden in this screen.
		mActionbar_area2.setVisibility(View.GONE);

		MobclickAgent.onEvent(getApplicationContext(),
				"event_gaolatwebview_load", "loading:" + cur_url);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_back_bt:
			// Walks back through web history first and closes the screen only when there is none.
			if (NewGaolatWebViewActivity.this.mWebView.canGoBack()) {
				NewGaolatWebViewActivity.this.mWebView.goBack();

			} else {
				NewGaolatWebViewActivity.this.finish();
			}
			break;
		case R.id.actionbar_backward_bt:
			// Unlike actionbar_back_bt, this never closes the screen; at the first page it does
			// nothing.
			NewGaolatWebViewActivity.this.mWebView.goBack();
			break;
		case R.id.actionbar_forward_bt:
			NewGaolatWebViewActivity.this.mWebView.goForward();
			break;
		case R.id.actionbar_reload_bt:
			NewGaolatWebViewActivity.this.mWebView.reload();
			break;
		case com.hz.LingLing.ui.R.id.gaolatwebview_close_bt:

			NewGaolatWebViewActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no history, the first press sets the count to 1, shows a toast and consumes the
		// event; the second press resets it to 0 and falls through to super, which closes the
		// screen. Nothing else resets the count, so a later press at any time closes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.mWebView.canGoBack()) {
				this.mWebView.goBack();
				return true;
			} else {
				if (clickbackkeyNum == 0) {
					clickbackkeyNum += 1;
					NewGaolatWebViewActivity.this.makeTextShort("再按一次将关闭！");
					return true;
				} else {  
					clickbackkeyNum = 0;
				} 
			} 
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuItem.OnMenuItemClickListener listener = new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				// Only the save item starts a download; returning false lets other items take
				// their default handling.
				if(arg0.getTitle()=="保存到手机"){
					new SaveImage().execute();
					return true;
				}
					return false;
			}
		};
		if (v instanceof WebView) {
			WebView webview = (WebView) v;
			WebView.HitTestResult hit = webview.getHitTestResult();

			if (hit != null) {
				int type = hit.getType();
				// The save item is added only when the long-press hit an image, so other
				// long-presses add no item here.
				if (type == WebView.HitTestResult.IMAGE_TYPE
						|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					// 得到当前的图片路径
					imgurl = hit.getExtra();
					menu.setHeaderTitle("提示");
					// The item id is the web view's own id.
					MenuItem item = menu.add(0, v.getId(), 0, "保存到手机");
					item.setOnMenuItemClickListener(listener);
				}
			}
		}
	}

	// 异步保存图片内容到手机上
	private class SaveImage extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... args) {
			String result;
			try {

				// 创建文件目录
				String path = Environment.getExternalStorageDirectory()
						.toString();
				File myDir = new File(path + "/Download");
				if (!myDir.exists()) {
					myDir.mkdirs();
				}

				// 获得文件名

				int pos = imgurl.lastIndexOf("/");
				int dotPos = imgurl.lastIndexOf(".");
				if (dotPos <= pos) {
					dotPos = imgurl.length();
				}
				String sub = imgurl.substring(pos + 1, dotPos);
				String ex = imgurl.substring(dotPos);
				File file = new File(path + "/Download/" + sub
						+ new Date().getTime() + ex);

				InputStream input = null;
				HttpURLConnection connection = null;
				FileOutputStream output = null;
				try {
					URL url = new URL(imgurl);
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(20000);
					// A status other than 200 becomes an IOException, which the outer catch
					// reports as a failed save.
					if (connection.getResponseCode() != 200)
						throw new IOException("HTTP " + connection.getResponseCode());
					input = connection.getInputStream();
					byte[] buffer = new byte[4096];
					int n = 0;

					output = new FileOutputStream(file);
					while ((n = input.read(buffer)) != -1) {
						output.write(buffer, 0, n);
					}

					// Closing here lets write errors surface before success is reported; the
					// second close in finally is harmless for a file stream.
					output.close();
				} finally {
					closeQuietly(output);
					closeQuietly(input);
					if (connection != null) {
						connection.disconnect();
					}
				}
				// Reached only after the whole body has been written.
				result = "图片已保存至：" + file.getAbsolutePath();

				// 通知图库更新
				sendUpdateBroadCast(file.getAbsolutePath());

			} catch (Exception e) {
				// Covers a failed connection or a non-200 status, as well as a directory that
				// could not be created, which shows up when the file is opened.
				result = "保存失败！" + e.getLocalizedMessage();
			}

			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			// onPostExecute already runs on the UI thread, so this Runnable runs immediately.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(NewGaolatWebViewActivity.this, result,
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		
	}
	/**
	 * Skips null and swallows IOException so that closing never hides the outcome already decided
	 * in doInBackground.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	// 通知媒体库扫描新文件，更新相册
	private void sendUpdateBroadCast(String filepath) {
		// Tell the media scanner about the new file so that it is
		// immediately available to the user.  
		try {
			//刷新相册
			MediaScannerConnection.scanFile(this,  new String[]{filepath}, null, null);  
		} catch (Exception e) {
		}
	}
	
	/**
	 * Set only when there was a web view to pause, so onResume resumes only a web view this
	 * activity paused.
	 */
	boolean isOnPause = false;
	@Override
	protected void onPause() {
		super.onPause();
		if(mWebView!=null){
			isOnPause = true;
			mWebView.onPause();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnPause){
			if(mWebView!=null){
				mWebView.onResume();
			}
			isOnPause = false;
		}
	}

	@Override
	public void finish() {
		// Dereferences mWebView without a check, so it expects prepareView to have run; it
		// detaches the web view from its container before the activity finishes.
		mWebView.setVisibility(View.GONE);
		mWebViewContainer.removeAllViews();
		mWebView.removeAllViews();
		super.finish();
	}
}
