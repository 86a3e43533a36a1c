/*
 * Gathers social-sharing helpers: share texts and page-path strings, a once-per-day login prompt,
 * a version check, and a preconfigured share action. checkIfLoginAndAuth returns early when there
 * is no connection. Otherwise it reads the last check time and either records today, when logged
 * in, or shows popAuthDialog, whose "再说" button records it instead. getShareAction attaches
 * GLUMShareListener, and a successful share starts an AwardTask that calls CoinSystem.award on a
 * background thread.
 */
package com.hz.lottery.constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.coinsystem.AwardInterface;
import com.hz.coinsystem.CoinSystem;
import com.hz.lottery.util.BeemConnectivity;
import com.hz.lottery.util.LotteryUtil;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;

public class SnsConstant {
	/**
	 * 缩略图的大小
	 */
	private static final int THUMB_SIZE = 120;

	/**
	 * Distinct codes 1, 2 and 3 for the kind of content being sent.
	 */
	public static final int SENDPIC = 1;

	public static final int SENDTEXT = 2;

	public static final int SENDWEB = 3;

	public static final String DESCRIPTOR = "com.gaolat.share";

	public static final String contentUrl = "http://www.lottery-site.example";

	/**
	 * These path strings are mutable statics; the derived ones below are built once at class
	 * initialization, so reassigning tabToolsDescrption later does not change tuguiAutoGenMain or
	 * the others.
	 */
	public static String tabLotteryDescrption = "LotteryPlatform/lottery";
	public static String tabToolsDescrption = "LotteryPlatform/tools";
	public static String tabPicsDescrption = "LotteryPlatform/pictures";
	public static String tabSettingDescrption = "LotteryPlatform/setting";
	public static String tabFreeShareDescrption = "LotteryPlatform/freeshare";
	public static String tabUsercenterDescrption = "LotteryPlatform/usercenter";

	public static String tabCaishenDescrption = "LotteryPlatform/caishen";
	public static String userCenterDescrption = "LotteryPlatformUserCenter";
	public static String toolPaperMSGDescription = "PaperMSG";
	public static String toolExtendPicsDescrption  = "ExtendPics";
	public static String tuguiAutoGenMain = tabToolsDescrption + "/TuguiAutoGenMain";
	public static String tuguiAutoGenDetail = tabToolsDescrption + "/TuguiAutoGenDetail";
	public static String tuguiAutoGen = tabToolsDescrption + "/TuguiAutoGen";
	public static String tuguiDrawAndSearch = tabToolsDescrption + "/TuguiDrawAndSearch";
	public static String tuguiTuya = tabToolsDescrption + "/TuguiTuya";
	
	public static String ndigitshowDescrption = tabToolsDescrption + "/ndigitashowresult";
	 
	public static String Shake = tabToolsDescrption + "/Shake";
	public static String Rubbler = tabToolsDescrption + "/Rubbler";
	public static String Dream = tabToolsDescrption + "/Dream";
	
	public static String imLotteryBroadcast = "LotteryPlatform/ImLotteryBroadcast";
	public static String genNumbersSimpleDescrption = tabToolsDescrption + "/GenNumbersSimple";
	public static String genNumbersAdvanceDescrption = tabToolsDescrption + "/GenNumbersAdvance";
	public static String genNumbersResultDescrption = tabToolsDescrption + "/GenNumbersResult";
	
	
	public static String coinsystemDescrption = "LotteryPlatform/lottery/coinsystem";
	public static String imiateDescrption = "LotteryPlatform/lottery/imitate";
	public static String tigerherosDescrption = "LotteryPlatform/hotstatistic/tigerheros";
	
	public static String adLogon = " 够力七星彩奖表  www.lottery-app.example "
			+ "\n 免费的安卓手机软件，够力的看奖工具！"
			+ "\n富有海南湛江特色。"
			+ "\n登录官网www.lottery-app.example即可下载";

	public static String shortLogon = "(够力七星彩奖表 www.lottery-app.example)";

	/**
	 * Puts shortLogon in front of the given text with no separator; null gives shortLogon alone.
	 */
	public static String generateShareContent(String pString) {
		String result = shortLogon;
		if (pString != null) {
			result = shortLogon + pString;
		}
		return result;
	}

	/**
	 * Compares by calendar day in the default time zone, not by a 24-hour window. The Context must
	 * be able to show a dialog and must be an Activity, because the login-failure path casts it.
	 */
	public static void checkIfLoginAndAuth(SharedPreferences pSettings, Context pContext) {
		if (!BeemConnectivity.isConnected(pContext)) {
			// 没有网络， 不检查登录
			return;
		}
		// The default 0 is the epoch, whose date does not match today on a normally set clock, so
		// with nothing stored the check goes ahead.
		long t = pSettings.getLong(LotterySettingConstant.TIMEFORLOGINCHECK, 0);

		Calendar nowCal = Calendar.getInstance();
		nowCal.setTimeInMillis(System.currentTimeMillis());

		Calendar lastCal = Calendar.getInstance();
		lastCal.setTimeInMillis(t);
		// 同一天内只检查一次
		if (lastCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
				&& lastCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)
				&& lastCal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH)) {
			return;
		}

		// Only this branch and the dialog's "再说" button store the time. The "登录" button does not,
		// so a user who stays logged out is prompted again on the next call the same day.
		if (LoginConstant.isLogin()) {
			long d = nowCal.getTimeInMillis();
			SharedPreferences.Editor ed = pSettings.edit();
			ed.putLong(LotterySettingConstant.TIMEFORLOGINCHECK, d);
			ed.commit();
		} else {
			SnsConstant.popAuthDialog(pSettings, pContext);
		}
	}

	private static void popAuthDialog(final SharedPreferences pSettings, final Context pContext) {
		AlertDialog.Builder alert = new AlertDialog.Builder(pContext, AlertDialog.THEME_HOLO_LIGHT);
		alert.setTitle("登录提示");
		alert.setMessage("登录后访问更多内容！");

		alert.setPositiveButton("登录", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				try {
					// The login result arrives in onComplete; a nonzero errCode is passed to
					// CommunityUtil with the Context cast to Activity.
					CommonUtils.checkLoginAndFireCallback(pContext, new Listeners.SimpleFetchListener<LoginResponse>() {
						@Override
						public void onComplete(LoginResponse response) {
							if (response.errCode != 0) {
								CommunityUtil.processLoginFail((Activity) pContext, response);
							}
						}
					});
				} catch (Exception pE) {
				}
				dialog.dismiss();
			}
		});

		alert.setNegativeButton("再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				SharedPreferences.Editor ed = pSettings.edit();
				// Stores wall-clock millis, which checkIfLoginAndAuth turns back into a date, so
				// the prompt is held off until the day changes.
				long d = System.currentTimeMillis();
				ed.putLong(LotterySettingConstant.TIMEFORLOGINCHECK, d);
				ed.commit();
				dialog.dismiss();
			}

		});

		Dialog dlg = alert.create();
		dlg.show();
	}

	public static void checkIfUpdateVersion(SharedPreferences pSettings, Context pContext) {

		if (!BeemConnectivity.isConnected(pContext)) {
			// 没有网络， 不检查更新
			return;
		}

		// With nothing stored, the default 0 makes any app version above 0 count as new.
		int lv = pSettings.getInt(LotterySettingConstant.LASTVERSION, 0);
		if (LotteryUtil.getAppVersion() > lv) {
			// 新版本的处理
			postNewVersionInfoToSns(pContext);
		}

	}

	private static void postNewVersionInfoToSns(Context pContext) {
	}

	/**
	 * Returns the builder with four platforms and the result callback set; the share content and
	 * opening the panel are left to the caller.
	 */
	public static ShareAction getShareAction(final Activity pActivity) {
		ShareAction result = new ShareAction(pActivity);
		result.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(new GLUMShareListener(pActivity));
		return result;
	}

	public static class GLUMShareListener implements UMShareListener {
		private Context mContext;

		public GLUMShareListener(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Also starts a new AwardTask with argument 2 for CoinSystem.award; a fresh task is
			// needed each time because an AsyncTask instance can execute only once.
			Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			// 分享奖励积分
			new AwardTask().execute(new Integer[] { 2 });
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			// Shows the throwable's message in a dialog after the toast, which requires t to be
			// non-null.
			LotteryUtil.popInfoDialog(mContext, t.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Runs CoinSystem.award off the UI thread; the pre and post hooks do nothing.
	 */
	private static class AwardTask extends AsyncTask<Integer, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		@Override
		protected Void doInBackground(Integer... pParams) {
			AwardInterface aI = new AwardInterface() {
				@Override
				public void doAfteraward(int rewardPoint) {
				}
			};
			// Only the first parameter is used, so execute must be given at least one Integer; the
			// callback given here ignores the points.
			CoinSystem.award(pParams[0], aI);
			return null;
		}
	}
}
