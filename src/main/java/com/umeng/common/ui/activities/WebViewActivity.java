/*
 * Shows a web page whose address comes from the Intent's "url" extra, and lets the page's script
 * call into native screens through the "webPageCall" bridge. onCreate wires the WebView, a
 * progress bar and an error image, then loads the page and logs an analytics event. The
 * WebViewClient records the host of each page as it starts, and the bridge's class-name jump
 * checks that host against cur_url's host. Long-pressing an image stores its address in imgurl,
 * and SaveImage downloads it on a background thread into the Download folder. The back key walks
 * the WebView history first, then needs a second press to close.
 */
package com.umeng.common.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galtarex.pay.BuyVipActivity;
import com.galtarex.util.CommunityUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 在应用内显示网页<br>
 * <p/>
 * 通过Intent的url参数传入要加载的地址
 */
public class WebViewActivity extends Activity {
    /**
     * Intent extra key that callers use to pass the address to load.
     */
    public final static String URLSTR = "url";

    private WebView wv;
    private ImageView ivError;
    private ProgressBar progressBar;
    private LinearLayout button_return;

    /**
     * Replaced in onCreate by the Intent extra, so this initial value is never loaded.
     */
    private String cur_url = "http://www.webhome.example";
    // The host of the page now shown; the bridge opens screens only for pages on cur_url's host.
    private volatile String page_host;

    /**
     * Counts back presses once the WebView has no history left; 0 means the next press only warns,
     * and 1 means the next press closes the screen.
     */
    private int clickbackkeyNum = 0;
    private RelativeLayout webviewhead;

    /**
     * Set by the context menu before SaveImage runs. The background task reads it, so the menu
     * must fill it before the save starts.
     */
    private String imgurl = "";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_text);

        Intent intent = getIntent();
        // The loading code and the analytics event both call methods on this value, so the Intent
        // must carry the extra.
        cur_url = intent.getStringExtra(URLSTR);

        wv = (WebView) findViewById(R.id.my_webview);
        ivError = (ImageView) findViewById(R.id.ivError);
        webviewhead = (RelativeLayout)findViewById(R.id.webviewhead);
        button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
        button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Moves the progress bar to each reported percentage and hides it at exactly 100.
        final WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }
        };

        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every navigation, including links the user follows, so page_host always
                // tracks the page now shown rather than the first one loaded.
                page_host = Uri.parse(url).getHost();
                // A new load clears any earlier error state by hiding the error image and header
                // and showing the WebView again.
                ivError.setVisibility(View.INVISIBLE);
                webviewhead.setVisibility(View.INVISIBLE);
                wv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and above this older callback returns at once, leaving error display
                // to the request-based overload below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                ivError.setVisibility(View.VISIBLE);
                webviewhead.setVisibility(View.VISIBLE);
                wv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(Build.VERSION.SDK_INT < 21){
                    return;
                }
                // Only a failed main document swaps in the error image; a failing image or script
                // inside an otherwise loaded page leaves the page visible.
                if (request.isForMainFrame()) {
                    ivError.setVisibility(View.VISIBLE);
                    webviewhead.setVisibility(View.VISIBLE);
                    wv.setVisibility(View.INVISIBLE);
                }
            }
        };

        wv.setWebViewClient(webViewClient);
        wv.setWebChromeClient(webChromeClient);
        // The bridge methods are called from page script, so JavaScript must be on for them to be
        // reachable at all.
        wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDomStorageEnabled (true);
        wv.loadUrl(cur_url);

        // Exposes only the JSInterface methods to script, under the name "webPageCall".
        wv.addJavascriptInterface(new JSInterface(), "webPageCall");
        // Caps the logged address at 100 characters; a 150-character URL is logged as "loading:"
        // followed by its first 100 characters.
        if (cur_url.length() > 100) {
            MobclickAgent.onEvent(getApplicationContext(), "event_webview_load", "loading:" + cur_url.substring(0, 100));
        } else {
            MobclickAgent.onEvent(getApplicationContext(), "event_webview_load", "loading:" + cur_url);
        }
        // Without this registration, a long press on the WebView would never reach
        // onCreateContextMenu.
        registerForContextMenu(wv);

    }


    public void makeTextShort(String Msg) {
        Toast.makeText(WebViewActivity.this, Msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 监听返回按键的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // Page history takes priority, so back steps through earlier pages before the
            // double-press check applies.
            if (wv.canGoBack()) {
                wv.goBack();
                return true;
            }
            // First press with no history shows a toast and consumes the key. A second press
            // resets the count and falls through to the default handling, which closes the
            // activity.
            if (clickbackkeyNum == 0) {
                makeTextShort("再按一次将关闭！");
                clickbackkeyNum++;
                return true;
            } else {
                clickbackkeyNum = 0;
            }
        }
        return super.onKeyDown(keyCode, event);
    }     //监听返回按键事件完毕>>>>>>>>>>>>>>
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the save item was added with this listener, and it starts the download; any
                // other title leaves the click unhandled.
                if (item.getTitle() == "保存到手机") {
                    new SaveImage().execute();
                    return true;
                }
                return false;
            }
        };

        if (v instanceof WebView) {
            // The hit-test result describes what lies under the finger at the moment of the long
            // press.
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			 if (result != null) {
                int type = result.getType();
                // Plain images and images wrapped in links both qualify, and for both types
                // getExtra returns the image address used for the download.
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    imgurl = result.getExtra();
                    menu.setHeaderTitle("提示");
                    menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
                }
            }
        }
    }
	
	  //图片保存类 
    private class SaveImage extends AsyncTask<String, Void, String> {
        /**
         * Builds a unique file name from the URL, fetches it over HTTP GET and streams it to disk.
         * Any exception, including a bad URL or a storage error, turns into a failure message
         * rather than a crash.
         */
        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Download");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                int indexStart = imgurl.lastIndexOf("/") + 1;//包括下标，从1开始
                int indexEnd = imgurl.lastIndexOf(".");//不包括下标，从0开始。
                if (indexEnd < indexStart)
                    indexEnd = imgurl.length();
                String imgName = imgurl.substring(indexStart, indexEnd);
                String imgType = imgurl.substring(indexEnd);
                // Adding the current time in milliseconds between name and extension keeps
                // repeated saves of one image from overwriting each other.
                File file = new File(root + "/Download/" + imgName + new Date().getTime() + imgType);
                InputStream is = null;
                URL url = new URL(imgurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(20000);
                    // Any status other than 200 returns a failure message with the code. The
                    // enclosing finally still disconnects the connection.
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();
                    } else {
                        return "保存失败！" + conn.getResponseCode();
                    }
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    // The output stream is closed in its own finally, so a read error part-way
                    // through still releases the file before the connection is torn down.
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        fos.close();
                    }
                } finally {
                    conn.disconnect();
                    if (is != null) {
                        is.close();
                    }
                }
                result = "图片已保存至：" + file.getAbsolutePath();
				// Runs only after a complete write, so the media scanner sees the finished file.
				sendUpdateBroadCast(file.getAbsolutePath());
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            }

            return result;
        }
        /**
         * Shows whatever message doInBackground produced, either the saved path or the failure
         * reason.
         */
        @Override
        protected void onPostExecute(final String result) {
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WebViewActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
	
	/**
	 * Asks the media scanner to index the new file so it shows up in gallery apps. Any exception
	 * from the scan is ignored, so a failed scan never changes the result already reported.
	 */
	private void sendUpdateBroadCast(String filePath) {
        try {
			MediaScannerConnection.scanFile(WebViewActivity.this, new String[]{filePath}, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 通过名称跳转到界面
     */
	 @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void toActivityByClassName(String strClassName) {
        Log.d(cur_url, "toActivityByClassName");
        // Starts the named activity with the logged-in user attached, then closes this screen. A
        // name that cannot be started lands in the catch, and this screen stays open.
        try{
            CommUser loginUser = CommConfig.getConfig().loginedUser;
            Intent jumpIntent = new Intent();
            jumpIntent.setClassName(getApplicationContext(), strClassName);
            jumpIntent.putExtra("user", loginUser);
            startActivity(jumpIntent);
            this.finish();
        }
        catch (Exception e) {
			// Tells the user the requested screen could not be opened and asks them to update the
			// app.
			android.app.AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            AlertDialog ad = builder.create();
            ad.setMessage("调用页面失败，请更新软件至最新版本！");
            ad.show();
        }
	}
	

    /**
     * 供网页调用的Android方法
     */
    private final class JSInterface {
        /**
         * 返回到之前的界面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void back() {
            // Lets the page close the web screen itself.
            Log.d(cur_url, "back");
            WebViewActivity.this.finish();
        }

        /**
         * 跳转到用户登录授权界面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toLogin() {
            Log.d(cur_url, "toLogin");
            // Login and permission entry share one flow.
            toUserPermissions();

        }

        /**
         * 跳转到用户证书授权界面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toUserPermissions() {
            Log.d(cur_url, "toUserPermissions");
            // A user who is not logged in is sent to the SDK login instead of the permissions
            // screen.
            if (!CommonUtils.isLogin(getApplicationContext())) {
                CommunitySDKImpl.getInstance().login(WebViewActivity.this, new LoginListener() {
                    @Override
                    public void onStart() {
                    }

                    // Closes this screen when login finishes, whatever result code it reports.
                    @Override
                    public void onComplete(int code, CommUser userInfo) {
                        /**
                         * 需要判断登录是否成功。直接finish()不好
                         */
                        WebViewActivity.this.finish();
                    }
                });

            } else {
                CommUser loginUser = CommConfig.getConfig().loginedUser;
                Intent jumpIntent = new Intent();
                jumpIntent.setClassName(getApplicationContext(), "com.galtarex.user.UserPermissionsActivity");
                jumpIntent.putExtra("user", loginUser);
                startActivity(jumpIntent);
                WebViewActivity.this.finish();
            }

        }

        /**
         * 跳转到购买VIP界面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toBuyVipActivity(String roleId) {
            Log.d(cur_url, "toBuyVipActivity");
            // A null roleId does nothing. A non-numeric roleId makes Integer.parseInt throw before
            // the screen starts.
            if (roleId != null) {
                if (!CommonUtils.isLogin(getApplicationContext())) {
                    CommunitySDKImpl.getInstance().login(WebViewActivity.this, new LoginListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(int code, CommUser userInfo) {
                            /**
                             * 需要判断登录是否成功。直接finish()不好
                             */
                            WebViewActivity.this.finish();
                        }
                    });

                } else {
                    CommUser loginUser = CommConfig.getConfig().loginedUser;
                    Intent jumpIntent = new Intent(getApplicationContext(), BuyVipActivity.class);
                    jumpIntent.putExtra("user", loginUser);
                    jumpIntent.putExtra("roleId", Integer.parseInt(roleId));
                    startActivity(jumpIntent);
                    WebViewActivity.this.finish();
                }

            }
        }

        /**
         * 通过名称跳转到界面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toActivityByClassName(String strClassName) {
            Log.d(cur_url, "toActivityByClassName");
            if (!TextUtils.equals(page_host, Uri.parse(cur_url).getHost())) {
                return;
            }
            try{
                CommUser loginUser = CommConfig.getConfig().loginedUser;
                Intent jumpIntent = new Intent();
                jumpIntent.setClassName(getApplicationContext(), strClassName);
                jumpIntent.putExtra("user", loginUser);
                startActivity(jumpIntent);
                WebViewActivity.this.finish();
            }
            catch(Exception e) {
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                AlertDialog ad = builder.create();
                ad.setMessage("调用页面失败，请更新软件至最新版本！");
                ad.show();
            }
        }
        /**
         * 通过id跳转到用户界面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toUserInfoActivity(String userId) {
            Log.d(cur_url, "toUserInfoActivity");
            // The profile is fetched asynchronously, so the user screen opens from the callback,
            // not from this call.
            CommunityUtil.getCommSDK(getApplicationContext()).fetchUserProfile(userId,new Listeners.FetchListener<ProfileResponse>(){
                @Override
                public void onStart(){
                }
                @Override
                public void onComplete(ProfileResponse response){
                    // A true return means the response was an error, and nothing more is done.
                    if(NetworkUtils.handleResponseAll(response)){
                        return;
                    }
                    CommUser tUser = response.result;
                    // Opens the profile only when the returned user has an id.
                    if(!TextUtils.isEmpty(tUser.id)){
                        Intent jumpIntent = new Intent();
                        jumpIntent.setClassName(getApplicationContext(), "com.umeng.comm.ui.activities.UserInfoActivity");
                        jumpIntent.putExtra("user", tUser);
                        startActivity(jumpIntent);
                    }
                    // Stores the returned user in the local database whether or not the profile
                    // screen was opened.
                    DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(tUser);
                }
            });
        }


        /**
         * 通过id跳转到帖子详情界面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toFeedInfoActivity(String feedId) {
            Log.d(cur_url, "toFeedInfoActivity");
            CommunityUtil.getCommSDK(getApplicationContext()).fetchFeedWithId(feedId,null,new Listeners.SimpleFetchListener<FeedItemResponse>(){
                @Override
                public void onComplete(FeedItemResponse response){
					try{
                    // A missing result or a non-zero error code ends the callback without opening
                    // anything.
                    if(response.result == null){
                        return;
                    }
					if(response.errCode != 0){
						return;
					}
					FeedItem tFeedItem = response.result;
                    Intent jumpIntent = new Intent();
					// Feed type 2 opens the prediction detail screen; every other type opens the
					// ordinary feed detail screen.
					if(tFeedItem.type == 2){
                        jumpIntent.setClassName(getApplicationContext(), "com.umeng.comm.ui.activities.PredictionFeedDetailActivity");
                        jumpIntent.putExtra("feed", tFeedItem);
                        startActivity(jumpIntent);
					}
					else{
                        jumpIntent.setClassName(getApplicationContext(), "com.umeng.comm.ui.activities.FeedDetailActivity");
                        jumpIntent.putExtra("feed", tFeedItem);
                        startActivity(jumpIntent);
					}
					}catch(Exception e){e.printStackTrace();}
                }
            });

        }
		
        /**
         * 跳转到预测赛列表
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toListActivity(String strLOTTERY) {
            Log.d(cur_url, "toListActivity");
			try{
				Intent jumpIntent = new Intent();
				SharedPreferences mPstate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = mPstate.edit();

				CommUser loginUser = CommConfig.getConfig().loginedUser;
				// An empty or null argument returns before any screen starts or any preference is
				// written.
				if(TextUtils.isEmpty(strLOTTERY)){
					return;
				}
			    // Checks the keywords in a fixed order, and the first match wins. For example, a
			    // string containing both "金" and "周" opens the JB list. Each branch also marks
			    // that list as read under a key suffixed with Constants.LOTTERY.
			    if(strLOTTERY.contains("金")){
                    jumpIntent.setClassName(getApplicationContext(), "com.galtarex.prediction.PredictionListActivity");
                    jumpIntent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
                    jumpIntent.putExtra("user", loginUser);
                    startActivity(jumpIntent);
					editor.putInt("PREDICTION_LIST_READ_JB" + Constants.LOTTERY, 1);
					}
				else if(strLOTTERY.contains("红")){
                    jumpIntent.setClassName(getApplicationContext(), "com.galtarex.prediction.PredictionListActivity");
                    jumpIntent.putExtra("LIST_TYPE " ,Constants.LIST_TYPE_LH);
                    jumpIntent.putExtra("user", loginUser);
                    startActivity(jumpIntent);
					editor.putInt("PREDICTION_LIST_READ_LH" + Constants.LOTTERY, 1);
					}
					else if(strLOTTERY.contains("月")){
                    jumpIntent.setClassName(getApplicationContext(), "com.galtarex.prediction.PredictionListActivity");
                    jumpIntent.putExtra("LIST_TYPE " ,Constants.LIST_TYPE_YB);
                    jumpIntent.putExtra("user", loginUser);
                    startActivity(jumpIntent);
					editor.putInt("PREDICTION_LIST_READ_YB" + Constants.LOTTERY, 1);
					}
					else if(strLOTTERY.contains("周")){
                    jumpIntent.setClassName(getApplicationContext(), "com.galtarex.prediction.PredictionListActivity");
                    jumpIntent.putExtra("LIST_TYPE " ,Constants.LIST_TYPE_ZB);
                    jumpIntent.putExtra("user", loginUser);
                    startActivity(jumpIntent);
					editor.putInt("PREDICTION_LIST_READ_ZB" + Constants.LOTTERY, 1);
					}
                    else if(strLOTTERY.contains("期")){
                    jumpIntent.setClassName(getApplicationContext(), "com.galtarex.prediction.PredictionListActivity");
                    jumpIntent.putExtra("LIST_TYPE " ,Constants.LIST_TYPE_QB);
                    jumpIntent.putExtra("user", loginUser);
                    startActivity(jumpIntent);
					editor.putInt("PREDICTION_LIST_READ_QB" + Constants.LOTTERY, 1);
					}
				// Writes the read flag set by whichever branch ran; when no keyword matched, the
				// editor has nothing to write.
				editor.apply();
			}catch (Exception e) {e.printStackTrace();}
        }
		
		/**
         * 跳转到分享页面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toSharePage(String url_share, String title_share, String text_share) {
            Log.d(cur_url, "toSharePage");
			try{
			    // Builds a web share card from the page's URL, title and text with the app's logo
			    // as thumbnail, then opens a share panel limited to four targets. A null text
			    // makes toString throw, and the catch then only prints the stack trace, so no
			    // panel opens.
			    UMWeb web = new UMWeb(url_share);
				web.setTitle(title_share);
				web.setDescription(text_share.toString());
				web.setThumb(new UMImage(getApplicationContext(), R.drawable.logo_share_qxc));
			    new ShareAction(WebViewActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,  SHARE_MEDIA.WEIXIN , SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).open();
			   }
			   catch(Exception e){e.printStackTrace();}
		}
		
        /**
         * 跳转到打赏页面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toRewardFeed(String feedId) {
            Log.d(cur_url, "toRewardFeed");
            // Fetches the feed first, because the reward screen needs the feed's creator and id,
            // which the page does not pass.
            CommunityUtil.getCommSDK(getApplicationContext()).fetchFeedWithId(feedId,null,new Listeners.SimpleFetchListener<FeedItemResponse>(){
                @Override
                public void onComplete(FeedItemResponse response){
					try{
						if(response.result == null){
							return;
						}
						if(response.errCode != 0){
							return;
						}
						FeedItem tFeedItem = response.result;
						CommUser loginUser = CommConfig.getConfig().loginedUser;
						Intent jumpIntent = new Intent();
						jumpIntent.setClassName(getApplicationContext(), "com.galtarex.pay.RewardUserFeedActivity");
						// Marks the reward as being for a feed and passes the payer, the feed's
						// creator and the feed id.
						jumpIntent.putExtra("REWARD_TYPE", Constants.REWARD_FEED);
						jumpIntent.putExtra("user", loginUser);
						jumpIntent.putExtra("TO_USER", tFeedItem.creator);
						jumpIntent.putExtra("TO_FEED_ID", tFeedItem.id);
						startActivity(jumpIntent);
					}catch (Exception e) {e.printStackTrace();}
                }
            });

        }
        /**
         * 跳转到预测帖发帖界面
         */
		@JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toPostFeed() {
            Log.d(cur_url, "toPostFeed");
            // Opens the post screen with no user extra, and unlike the other jumps it leaves this
            // screen open.
            Intent jumpIntent = new Intent();
            jumpIntent.setClassName(getApplicationContext(), "com.umeng.comm.ui.activities.PredictionPostFeedActivity");
            startActivity(jumpIntent);
        }

	}
}
