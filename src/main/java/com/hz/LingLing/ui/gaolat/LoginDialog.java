/*
 * Full-screen login dialog offering social-platform sign-in (Sina, QQ, WeChat) and an
 * ID-and-password form, reporting outcomes through a LoginListener. Two panels share the dialog,
 * the main panel with platform buttons and the ID form panel, and the form's open and cancel
 * actions swap their visibility. Platform buttons call UMShareAPI.getPlatformInfo with
 * umAuthListener, which stores the platform and account in LoginConstant before notifying the
 * listener; the form validates locally and hands the credentials to the listener.
 */
package com.hz.LingLing.ui.gaolat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.constant.LoginConstant;
import com.hz.lottery.constant.Snsaccount;
import com.hz.lottery.util.GaolatUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginDialog extends Dialog  implements View.OnClickListener{

	private Context mContext;
	private View umeng_comm_login_FromGaolatId_layout;
	
	private EditText umeng_comm_login_gaolatid_etv;
	private EditText umeng_comm_login_password_etv;
	private View umeng_comm_login_main_layout;
	/**
	 * Created in onCreate from the application instance, so platform logins work only after the
	 * dialog has been created.
	 */
	private UMShareAPI mShareAPI = null;
	private LoginListener mLoginListener;
	
	public LoginDialog(Context context,LoginListener loginListener) {
		super(context, R.style.umeng_comm_dialog_fullscreen);
		mContext = context;
		mLoginListener = loginListener;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
		mShareAPI = UMShareAPI.get(LingLingApplication.instance());

	}

	
	/**
	 * On success the current account is cleared before the new Snsaccount is built, so a failure
	 * while building it leaves no account from an earlier login; the listener then gets true and
	 * the dialog closes. If any step throws, the listener gets false and the dialog stays open.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
			try {
				LoginConstant.setCurrentLoginPlatform(platform.toString());
				LoginConstant.setCurrentLoginSnsAccount(null);
				String debugString ="1:授权成功："+platform;
				LoginConstant.debugString += debugString;
				Snsaccount snsaccount = new Snsaccount(platform, data);
				LoginConstant.setCurrentLoginSnsAccount(snsaccount);
				mLoginListener.afterLogin(platform,true);
				dismiss();
			} catch (Exception e) {
				Log.w("Login Execption", "authorization data not usable", e);
				mLoginListener.afterLogin(platform,false);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
			mLoginListener.afterLogin(platform,false);
		}

		// A cancelled authorization only shows a toast; the listener is not called.
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(mContext, "取消授权", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
	};
	
	

	private void prepareView() {
		setContentView(R.layout.gaolat_comm_login_dialog);
		umeng_comm_login_main_layout = findViewById(R.id.umeng_comm_login_main_layout);
		umeng_comm_login_FromGaolatId_layout = findViewById(R.id.umeng_comm_login_FromGaolatId_layout);
		
		umeng_comm_login_gaolatid_etv = (EditText) findViewById(R.id.umeng_comm_login_gaolatid_etv);
		umeng_comm_login_password_etv = (EditText) findViewById(R.id.umeng_comm_login_password_etv);
		findViewById(R.id.login_back_btn).setOnClickListener(this);
        findViewById(R.id.sina_platform_btn).setOnClickListener(this);
        findViewById(R.id.qq_platform_btn).setOnClickListener(this);
        findViewById(R.id.weixin_platform_btn).setOnClickListener(this);
        findViewById(R.id.gaolat_login_fromGaolatId_layout).setOnClickListener(this);
        
        findViewById(R.id.umeng_comm_login_cancel_button).setOnClickListener(this);
        findViewById(R.id.umeng_comm_login_confirm_button).setOnClickListener(this);
        GaolatUtil.isCorrectTime();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.gaolat_login_fromGaolatId_layout:
			onLoginFromGaolatId();
			break;
		case R.id.umeng_comm_login_confirm_button:
			onClick_login_confirm_button();
			break;
		case R.id.umeng_comm_login_cancel_button:
			onClick_login_cancel_button();
			break;
		case R.id.login_back_btn:
			dismiss();
			break;
		case R.id.sina_platform_btn:
			onSina_Login();
			break;
		case R.id.qq_platform_btn:
			onQQ_Login();
			break;
		case R.id.weixin_platform_btn:
			onWechat_Login();
			break;
		default:
			break;
		}
	}
	
	private void onClick_login_confirm_button(){
		String gaolatId = umeng_comm_login_gaolatid_etv.getText().toString();
		String passWord = umeng_comm_login_password_etv.getText().toString();
		// Checks run in order and stop at the first failure: empty ID, empty password, length
		// outside 6 to 20 inclusive, then disallowed characters. For example a five-character
		// password is rejected on length before its characters are checked.
		if(GaolatUtil.isNullString(gaolatId)){
			Toast.makeText(mContext,"请输入顺达号", Toast.LENGTH_SHORT).show();
			return ;
		}else if(GaolatUtil.isNullString(passWord)){
			Toast.makeText(mContext,"请输入密码", Toast.LENGTH_SHORT).show();
			return ;
		}else if(passWord.length()<6||passWord.length()>20){
			Toast.makeText(mContext,"请输入6-20位字符", Toast.LENGTH_SHORT).show();
			return ;
		}else if(!GaolatUtil.isCorrectPassWord(passWord)){
			Toast.makeText(mContext,"密码格式不对,仅支持数字,字母,_", Toast.LENGTH_SHORT).show();
			return ;
		}else{
			mLoginListener.selectLoginWithGaolatId(gaolatId, passWord);
		}
		
	}
	/**
	 * Returns from the ID form to the platform buttons; typed text stays in the fields.
	 */
	private void onClick_login_cancel_button(){
		
		umeng_comm_login_FromGaolatId_layout.setVisibility(View.GONE);
		umeng_comm_login_main_layout.setVisibility(View.VISIBLE);

		
	}
	private void onLoginFromGaolatId(){
		
		umeng_comm_login_FromGaolatId_layout.setVisibility(View.VISIBLE);
		umeng_comm_login_main_layout.setVisibility(View.GONE);

		
	}
	
    private void onSina_Login(){
        login( SHARE_MEDIA.SINA);
    }

    private  void onQQ_Login() {
        login( SHARE_MEDIA.QQ);
    }

    private  void onWechat_Login() {
        login( SHARE_MEDIA.WEIXIN);
    }

    /**
     * mContext must be an Activity, since it is cast for the authorization call; a cast failure or
     * any other exception is only logged, and no listener callback follows.
     */
    private void login(SHARE_MEDIA platform ) {
        try {
        	mShareAPI.getPlatformInfo((Activity) mContext, platform, umAuthListener);
        } catch (Exception e) {
            Log.w("Login Execption",e.getMessage());
        }

    }

}
