/*
 * Manages sign-in: persisted login flags in the app settings, an in-memory social account, and
 * blocking login requests by device MAC, by social account or by id and password. LoginWorker
 * starts a login from the UI by showing LoginDialog or by starting an AsyncTask. The static
 * request methods run on the worker thread and report through callback interfaces, whose
 * implementations post codes to the worker's Handler. The Handler shows feedback, sets the login
 * flag on LOGINSUCCESS and calls the listener, while processCoimSystem syncs per-user data.
 * logoutProcess clears this state and saves the last user.
 */
package com.hz.lottery.constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.gaolat.LoginDialog;
import com.hz.LingLing.ui.gaolat.LoginListener;
import com.hz.LingLing.ui.paperLotteryMsg.ColumnistConstant;
import com.hz.LingLing.ui.paperLotteryMsg.FindColumnistsInterface;
import com.hz.coinsystem.CoinSystem;
import com.hz.coinsystem.FindCoinSettingInterface;
import com.hz.coinsystem.InitInfoForUserInterface;
import com.hz.coinsystem.User;
import com.hz.lottery.database.LotteryImitateAssitantDbOperater;
import com.hz.lottery.database.LotteryImitateDbOperater;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.util.BeemConnectivity;
import com.hz.lottery.util.GaolatUtil;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.UtilTools;
import com.qq.e.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static. Settings go through LingLingApplication's getmSettings and are written
 * with commit(), which is synchronous, so a getter called right after a setter sees the new value.
 */
public class LoginConstant {

	/**
	 * Key for the JSON of the user saved at logout; processCoimSystem compares it with the newly
	 * logged-in user to decide whether local per-user data must be wiped.
	 */
	private static final String LASTLOGINUSER = "lastloginuserid";
	/**
	 * Key for whether the account has a password; every server login response overwrites it, and
	 * an id/password login sets it true.
	 */
	private static final String SETPWD = "setpwd";
	public static final String LUNDAONAME = "lundao_name";
	private static final String LOGINFROMPHONE = "loginfromphone";
	private static final String LASTLOADUSERIDFORCOMMUNITY = "lastloaduseridforcommunity";
	private static final String CURRENTLOGINPLATFORM = "currentloginplatform";
	private static final String LOGINSTATUS = "loginstatus";
	/**
	 * Ids at or below this value keep access in canAccessLundao even after a phone (MAC or
	 * id/password) login.
	 */
	public static final long GaolatId_Threshold = 1540000L;
	/**
	 * Held only in memory, so it is empty after a process restart; doLoginWork then fetches the
	 * profile again through GETUSERINFO.
	 */
	private static Snsaccount currentLoginSnsAccount;
	/**
	 * Step trace built by addDebugString during a login. reportError uploads it when a login ends
	 * in an error, and loginProcess empties it at the start of each attempt.
	 */
	public static String debugString = "";
	/**
	 * Flag set by the paths where the server generated an account or a binding succeeded.
	 */
	private static String loginUserJustGenerate = "loginUserJustGenerate";

	/**
	 * Appends with no separator, so callers supply their own "\n" step markers.
	 */
	public static void addDebugString(String msg) {
		debugString += msg;
	}

	public static void resetDebugString() {
		debugString = "";
	};

	public static String getLunDaoName() {
		return LingLingApplication.instance().getmSettings().getString(LoginConstant.LUNDAONAME, null);
	}

	public static void setLunDaoName(String lundaoname) {
		SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
		et.putString(LoginConstant.LUNDAONAME, lundaoname);
		et.commit();
	}

	public static void clearLunDaoName() {
		SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
		et.putString(LoginConstant.LUNDAONAME, null);
		et.commit();
	}

	/**
	 * Returns null when nothing has been saved yet; otherwise returns a new User filled from the
	 * stored JSON.
	 */
	public static User getLastLoginUser() {
		String jso = LingLingApplication.instance().getmSettings().getString(LASTLOGINUSER, null);
		if (jso == null)
			return null;
		User user = new User();
		user.initFromJson(jso);
		return user;
	}

	/**
	 * Serializes whatever CoinSystem.getUser() holds at call time, so it must run while the user
	 * is still set, as logoutProcess does before clearing it.
	 */
	public static void setLastLoginUser() {
		SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
		et.putString(LASTLOGINUSER, CoinSystem.getUser().toJson());
		et.commit();
	}

	public static boolean isSetPwd() {
		return LingLingApplication.instance().getmSettings().getBoolean(SETPWD, false);
	}

	public static void setSetPwd(boolean b) {
		SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
		et.putBoolean(SETPWD, b);
		et.commit();
	}

	/**
	 * Set true by the MAC and id/password logins and reset to false by logoutProcess;
	 * canAccessLundao reads it.
	 */
	public static boolean isLoginFromPhone() {
		return LingLingApplication.instance().getmSettings().getBoolean(LOGINFROMPHONE, false);
	}

	public static void setLoginFromPhone(boolean b) {
		SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
		et.putBoolean(LOGINFROMPHONE, b);
		et.commit();
	}

	/**
	 * Phone logins are limited by id. A phone user with id 1500000 passes (1500000 <= 1540000),
	 * and one with id 1600000 is refused. A social login passes whenever isLogin is true.
	 */
	public static boolean canAccessLundao() {
		if (!isLogin())
			return false;
		if (!isLoginFromPhone() || CoinSystem.getUser().getId() <= GaolatId_Threshold)
			return true;
		return false;
	}

	/**
	 * -1 means no user has been loaded for the community; logoutProcess writes -1 back.
	 */
	public static long getLastLoadUseridForCommunity() {
		return LingLingApplication.instance().getmSettings().getLong(LASTLOADUSERIDFORCOMMUNITY, -1);
	}

	public static void setLastLoadUseridForCommunity(long id) {
		SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
		et.putLong(LASTLOADUSERIDFORCOMMUNITY, id);
		et.commit();
	}

	/**
	 * Holds the SHARE_MEDIA name as a string; the GETUSERINFO handler compares it with the
	 * toString() values of QQ, SINA and WEIXIN.
	 */
	public static String getCurrentLoginPlatform() {
		return LingLingApplication.instance().getmSettings().getString(CURRENTLOGINPLATFORM, null);
	}

	public static void setCurrentLoginPlatform(String str) {
		SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
		et.putString(CURRENTLOGINPLATFORM, str);
		et.commit();
	}

	public static Snsaccount getCurrentLoginSnsAccount() {
		return currentLoginSnsAccount;
	}

	public static void setCurrentLoginSnsAccount(Snsaccount sa) {
		currentLoginSnsAccount = sa;
	}

	/**
	 * The stored flag alone is not trusted. If it is true but CoinSystem has no user, or the
	 * user's id is <= 0, the flag is written back as false. Example: flag true, user id 0 -> flag
	 * cleared, returns false.
	 */
	public static boolean isLogin() {
		boolean b = LingLingApplication.instance().getmSettings().getBoolean(LOGINSTATUS, false);
		if (b) {
			if (CoinSystem.getUser() == null || CoinSystem.getUser().getId() <= 0) {
				SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
				et.putBoolean(LOGINSTATUS, false);
				et.commit();
				b = false;
			}
		}

		return b;
	}

	/**
	 * Diagnostic text such as "status:true\tgetId:42\t", or "status:false\tgetUser: null" when no
	 * user is held.
	 */
	public static String getLoginInfo() {
		String info = "";
		boolean b = LingLingApplication.instance().getmSettings().getBoolean(LOGINSTATUS, false);
		info += "status:" + b + "\t";
		if (CoinSystem.getUser() == null) {
			info += "getUser: null";
		} else {
			info += "getId:" + CoinSystem.getUser().getId() + "\t";
		}

		return info;
	}

	/**
	 * One instance drives one login attempt. It must be created on a thread with a Looper,
	 * normally the UI thread, because its Handler binds to that thread. All UI feedback is
	 * delivered there, while network work runs in AsyncTasks.
	 */
	public static class LoginWorker {


		private LoginDialog dialog;

		/**
		 * Dispatches on the codes declared below. Several failure cases re-post CANCELLOADING to
		 * close the loading dialog and start reportErrorTask to upload debugString.
		 */
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Sent from onPreExecute of the login tasks.
				case POPLOADING:
					LotteryUtil.popLoadingDialog(mContext, "登录够力奖表", "登录中，请稍候。。。");
					break;
				case CANCELLOADING:
					LotteryUtil.dismissLoadingDialog();
					break;
				case NOTNETWORK:
					makeTextShort("网络不给力啊");
					break;
				// ERROR, EXECPTION, LOGINFAIL and AUTHORFAIL all close the loading dialog and
				// upload the trace; SOCKETTIMEOUT, NOPWD and WRONGPWD close it without uploading.
				case ERROR:
					makeTextShort("错误！");
					mHandler.sendEmptyMessage(CANCELLOADING);
					new reportErrorTask().execute();
					break;
				case EXECPTION:
					makeTextShort("连接异常,登录失败");
					mHandler.sendEmptyMessage(CANCELLOADING);
					new reportErrorTask().execute();
					break;
				case LOGINFAIL:
					addDebugString("\n in LOGINFAIL 登录失败");
					makeTextShort("登录失败！");
					mHandler.sendEmptyMessage(CANCELLOADING);
					new reportErrorTask().execute();
					break;
				// processCoimSystem posts one of these for each server message, so each message
				// gets its own dialog.
				case POPMESSAGE:
					LotteryUtil.popInfoDialog(mContext, (String) msg.obj);
					break;
				// The only place in this class where the login flag becomes true; isLogin still
				// requires CoinSystem to hold a user with a positive id. The loading dialog stays
				// open here until processCoimSystem posts INITSUCCESS or INITFAIL.
				case LOGINSUCCESS:
					SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
					et.putBoolean(LOGINSTATUS, true);
					et.commit();
					makeTextShort("登录成功！");

					makeTextShort("初始化信息，请稍候！");
					if (dialog != null)
						dialog.dismiss();
					mLoginWorkerListener.doAfterLogin();
					break;
				case INITFAIL:
					makeTextShort("初始化信息失败，请重新打开软件！");
					mHandler.sendEmptyMessage(CANCELLOADING);
					break;
				case INITSUCCESS:
					makeTextShort("初始化信息成功！");
					mHandler.sendEmptyMessage(CANCELLOADING);
					break;
				case AUTHORFAIL:
					makeTextShort((String) (msg.obj));
					mHandler.sendEmptyMessage(CANCELLOADING);
					new reportErrorTask().execute();
					break;
				// Sent when the social account is new but this device's MAC already has an
				// account; the dialog asks whether to bind the two.
				case POPSOLIIDYDIALOG:
					popSolidityDialog();
					break;
				case STARTSOLIIDY:
					makeTextShort("开始绑定够力号,请稍候!");
					break;
				// The info dialog is followed by LOGINFAIL, so the failure toast, the dialog close
				// and the trace upload all follow.
				case LOGINFROMPHONEHASBINDSNS: {
					LotteryUtil.popInfoDialog(mContext, "该手机已经绑定社交帐号，请使用该帐号登录！");
					mHandler.sendEmptyMessage(LOGINFAIL);
				}
					break;
				case SOCKETTIMEOUT: {
					LotteryUtil.popInfoDialog(mContext, "连接超时");
					mHandler.sendEmptyMessage(CANCELLOADING);
				}
					break;
				case NOPWD: {
					makeTextShort("该够力号没设置密码，不支持登录");
					mHandler.sendEmptyMessage(CANCELLOADING);
				}
					break;
				case WRONGPWD: {
					makeTextShort("密码错误");
					mHandler.sendEmptyMessage(CANCELLOADING);
				}
					break;
				// Reached from doLoginWork when no social account is cached. It asks the Umeng
				// share API for the profile, and umAuthListener continues the login. A platform
				// name matching none of the three ends in ERROR.
				case GETUSERINFO: {
					makeTextShort("GETUSERINFO");
					String platfromname = LoginConstant.getCurrentLoginPlatform();
					SHARE_MEDIA platform = null;
					if (platfromname.equals(SHARE_MEDIA.QQ.toString())) {
						platform = SHARE_MEDIA.QQ;
					} else if (platfromname.equals(SHARE_MEDIA.SINA.toString())) {
						platform = SHARE_MEDIA.SINA;
					} else if (platfromname.equals(SHARE_MEDIA.WEIXIN.toString())) {
						platform = SHARE_MEDIA.WEIXIN;
					}

					if (platform == null) {
						mHandler.sendEmptyMessage(ERROR);
						return;
					}
					// mContext must be an Activity here because of the cast.
					UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, platform, umAuthListener);
					break;
				}
				// Only a toast; popSolidityDialog has already started LoginNoSolidityTask.
				case NOSOLIIDY:
					makeTextShort("开始登录，请稍候!");
					break;
				case DEBUGMESSAGE:
					LotteryUtil.popInfoDialog(mContext, (String) msg.obj);
					break;

				}
			}
		};

		private LoginWorkerListener mLoginWorkerListener;
		private Context mContext;
		/**
		 * With a non-null profile it caches a new Snsaccount and runs LoginTask; error and cancel
		 * become LOGINFAIL. A null map ends the flow without any message.
		 */
		private UMAuthListener umAuthListener = new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				if (data != null) {
					Log.d("auth callbacl", "getting data");
					Toast.makeText(mContext, "获取用户信息成功", Toast.LENGTH_SHORT).show();
					LoginConstant.setCurrentLoginSnsAccount(new Snsaccount(platform, data));
					(new LoginTask()).execute();
				}
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessage(LOGINFAIL);
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				Toast.makeText(mContext, "取消获取用户信息", Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessage(LOGINFAIL);
			}
		};

		/**
		 * Codes for mHandler; the values must stay distinct because the switch dispatches on them.
		 */
		static final int POPLOADING = 1;
		static final int CANCELLOADING = 2;
		static final int NOTNETWORK = 3;
		static final int ERROR = 4;
		static final int EXECPTION = 5;
		static final int LOGINFAIL = 6;
		static final int POPMESSAGE = 7;
		static final int LOGINSUCCESS = 8;
		static final int INITSUCCESS = 9;
		static final int INITFAIL = 10;
		static final int AUTHORFAIL = 11;
		static final int POPSOLIIDYDIALOG = 12;
		static final int STARTSOLIIDY = 13;
		static final int LOGINFROMPHONEHASBINDSNS = 14;
		static final int SOCKETTIMEOUT = 15;
		static final int NOPWD = 16;
		static final int WRONGPWD = 17;
		static final int GETUSERINFO = 18;
		static final int NOSOLIIDY = 19;
		static final int DEBUGMESSAGE = 20;

		/**
		 * context is used for toasts, dialogs and the profile request, and must be an Activity for
		 * the GETUSERINFO path.
		 */
		public LoginWorker(Context context, LoginWorkerListener listener) {
			this.mContext = context;
			this.mLoginWorkerListener = listener;
		}

		public void makeTextShort(String text) {
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
		}

		/**
		 * Device-only login: no dialog is shown, and the server is asked by MAC address. Does
		 * nothing if already logged in; without a network it only shows a toast.
		 */
		public void loginFromPhoneProcess() {
			if (isLogin())
				return;
			if (!BeemConnectivity.isConnected(LingLingApplication.instance())) {
				mHandler.sendEmptyMessage(NOTNETWORK);
				return;
			} else {
				(new LoginFromphoneTask()).execute();
			}
		}

		/**
		 * Social or id login. It clears the trace, then shows LoginDialog. Authorization success
		 * goes to doLoginWork, failure goes to AUTHORFAIL with a platform-specific text, and
		 * id/password entry goes to LoginWithGaolatIdTask.
		 */
		public void loginProcess() {
			if (isLogin())
				return;
			if (!BeemConnectivity.isConnected(LingLingApplication.instance())) {
				mHandler.sendEmptyMessage(NOTNETWORK);
				return;
			}

			resetDebugString();

			// Kept in a field so the LOGINSUCCESS handler can dismiss it.
			dialog = new LoginDialog(mContext, new LoginListener() {
				@Override
				public void afterLogin(SHARE_MEDIA platform, boolean isSuccess) {
					if (isSuccess) {
						doLoginWork();
					} else {
						Message message = new Message();
						message.what = AUTHORFAIL;

						if (platform == SHARE_MEDIA.WEIXIN) {
							message.obj = "微信授权失败";
						} else if (platform == SHARE_MEDIA.SINA) {
							message.obj = "微博授权失败";
						} else if (platform == SHARE_MEDIA.QQ) {
							message.obj = "qq授权失败";
						} else {
							message.obj = "授权失败";
						}

						mHandler.sendMessage(message);
					}
				}

				@Override
				public void selectLoginWithGaolatId(String userId, String pwd) {
					new LoginWithGaolatIdTask().execute(userId, pwd);

				}

			});

			dialog.show();

			return;
		}

		/**
		 * Uses the default SharedPreferences, not getmSettings. Example: local 3, server 5 -> the
		 * numbers database is reset and 5 is stored; local 5, server 5 -> nothing happens.
		 */
		private void updateNumberDataVersion(int dataversion) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
			int localdataversion = prefs.getInt("data_version", 0);
			if (localdataversion < dataversion) {
				LotteryNumbersDbOperater dbOperater = LotteryNumbersDbOperater.instance(LingLingApplication.instance());
				dbOperater.resetNumbersDataBase();

				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("data_version", dataversion);
				editor.commit();
			}
		}

		/**
		 * The new version is stored inside the callback, so it advances only after findCoinSetting
		 * reports back; until then, later logins compare against the old value and fetch again.
		 */
		private void updateCoinsetting(int coinsettingversion) {
			int localcoinsettingoversion = LingLingApplication.instance().getmSettings().getInt("coinsettingversion",
					0);
			if (localcoinsettingoversion < coinsettingversion) {
				CoinSystem.findCoinSetting(new FindCoinSettingInterface() {
					@Override
					public void doAfterFindCoinSetting() {
						SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
						et.putInt("coinsettingversion", coinsettingversion);
						et.commit();
					}
				});
			}
		}

		/**
		 * Works like updateCoinsetting. processCoimSystem sets the local version to 0 when the
		 * user changes, so any positive server version triggers a fresh fetch.
		 */
		private void updateColumnist(int currentColumnistVersion) {
			int localColumnistVersion = LingLingApplication.instance().getmSettings().getInt("columnistversion", 0);
			if (localColumnistVersion < currentColumnistVersion) {
				ColumnistConstant.findColumnistJson(new FindColumnistsInterface() {
					@Override
					public void doAfterFindColumnists() {
						SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
						et.putInt("columnistversion", currentColumnistVersion);
						et.commit();
					}
				});
			}
		}

		/**
		 * Runs on the AsyncTask worker thread after the user has been stored. If the user saved at
		 * logout differs from the new one, per-user records are wiped first. Server versions then
		 * drive the three updates, server messages become POPMESSAGE posts, and the prior-list
		 * time is stamped. Any exception becomes INITFAIL; a null user returns without posting
		 * either message.
		 */
		void processCoimSystem() {
			try {
				User user = CoinSystem.getUser();
				if (user == null)
					return;
				User lastLoginUser = LoginConstant.getLastLoginUser();
				if (lastLoginUser != null && lastLoginUser.getId() != user.getId()) {
					SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
					et.putInt("columnistversion", 0);
					et.commit();
					LotteryImitateAssitantDbOperater.instance(LingLingApplication.instance())
							.resetReCordLotteyDataBase();
					LotteryImitateDbOperater.instance(LingLingApplication.instance()).resetReCordLotteyDataBase();
				}

				if (user != null) {
					CoinSystem.initInfoForUser(new InitInfoForUserInterface() {
						@Override
						public void doInitInfoForUser(int dataversion, int coinsettingversion,
								int columnistversion, User remoteuser, List<String> messages) {
							updateNumberDataVersion(dataversion);
							updateCoinsetting(coinsettingversion);
							updateColumnist(columnistversion);

							// Each string becomes its own Message so the Handler shows them one by
							// one.
							for (int i = 0; i < messages.size(); i++) {
								Message message = new Message();
								message.what = POPMESSAGE;
								message.obj = messages.get(i);
								mHandler.sendMessage(message);
							}
						}
					});

					// The time is read before findPriorList(null) and saved right after it;
					// logoutProcess resets it to 0.
					long currentTime = System.currentTimeMillis();
					CoinSystem.findPriorList(null);
					SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
					et.putLong("getpriorlisttime", currentTime);
					et.commit();

				}

				mHandler.sendEmptyMessage(INITSUCCESS);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(INITFAIL);
			}

		}

		/**
		 * Moves reportError off the UI thread because it makes a blocking HTTP request.
		 */
		private class reportErrorTask extends AsyncTask<Void, Void, Void> {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {
				reportError();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}

		/**
		 * Does nothing if the trace is empty. Characters are replaced before sending and written
		 * back to debugString, e.g. "\n3 abc\tname" becomes "!3+abc-name", and ":" becomes "@".
		 * Failures are only reported to Umeng analytics.
		 */
		private static void reportError() {
			try {
				if (TextUtils.isEmpty(debugString))
					return;
				debugString = debugString.replace("\n", "!");
				debugString = debugString.replace("\t", "-");
				debugString = debugString.replace(" ", "+");
				debugString = debugString.replace(":", "@");

				String url = LotteryConstant.getUrlForLoginServer("/submitFeedback");
				UtilTools.getOkHttpBuilder().url(url).addParams("owner", LotteryUtil.getAppVersionName())
						.addParams("content", debugString).execute();

			} catch (SocketTimeoutException e) {
				MobclickAgent.reportError(
						LingLingApplication.instance(),
						"loginConstant+\n"
								+ e.getMessage());
			} catch (Exception e) {
				MobclickAgent.reportError(
						LingLingApplication.instance(),
						"loginConstant+\n"
								+ e.getMessage());
			}

		}

		/**
		 * Started when the user confirms binding in popSolidityDialog.
		 */
		private class solidityUserTask extends AsyncTask<Void, Void, Void> {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {
				doSolidityWork();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}

		private class LoginFromphoneTask extends AsyncTask<Void, Void, Void> {

			@Override
			protected void onPreExecute() {
				mHandler.sendEmptyMessage(POPLOADING);
			}

			@Override
			protected Void doInBackground(Void... params) {
				loginGaolatFromPhone();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}

		/**
		 * Expects two params in order: the id, then the password.
		 */
		private class LoginWithGaolatIdTask extends AsyncTask<String, Void, Void> {

			@Override
			protected void onPreExecute() {
				mHandler.sendEmptyMessage(POPLOADING);
			}

			@Override
			protected Void doInBackground(String... params) {
				String gaolatId = params[0];
				String pwd = params[1];
				loginWithGaolatIdprocess(gaolatId, pwd);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}

		/**
		 * Started when the user declines binding in popSolidityDialog.
		 */
		private class LoginNoSolidityTask extends AsyncTask<Void, Void, Void> {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {
				doLoginWithSnsNoSolidityWork();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}

		/**
		 * Reads the cached social account, which doLoginWork or umAuthListener ensured was set
		 * before starting this task.
		 */
		private class LoginTask extends AsyncTask<Void, Void, Void> {

			@Override
			protected void onPreExecute() {
				mHandler.sendEmptyMessage(POPLOADING);
			}

			@Override
			protected Void doInBackground(Void... params) {
				logingaolatwork(LoginConstant.getCurrentLoginSnsAccount());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}

		/**
		 * Maps results to codes: no password -> NOPWD, wrong password -> WRONGPWD, timeout ->
		 * SOCKETTIMEOUT, other exceptions -> EXECPTION. On success it marks a phone login, posts
		 * LOGINSUCCESS and then initializes per-user data.
		 */
		private void loginWithGaolatIdprocess(String gaolatId, String pwd) {
			loginWithGaolatId(gaolatId, pwd, new LoginWithGaolatIdInterface() {

				@Override
				public void onFail(boolean nopwd) {
					if (nopwd) {
						mHandler.sendEmptyMessage(NOPWD);
					} else {
						mHandler.sendEmptyMessage(WRONGPWD);
					}
				}

				@Override
				public void onExection(String exemsg) {
					Message message = new Message();
					message.what = EXECPTION;
					message.obj = exemsg;
					mHandler.sendMessage(message);
				}

				@Override
				public void onTimeout() {
					mHandler.sendEmptyMessage(SOCKETTIMEOUT);
				}

				@Override
				public void doAfterLogin() {
					LoginConstant.setLoginFromPhone(true);
					mHandler.sendEmptyMessage(LOGINSUCCESS);
					processCoimSystem();
				}

			});

		}

		/**
		 * Handles the MAC login result. An account already bound to a social login is refused via
		 * LOGINFROMPHONEHASBINDSNS. An existing or newly generated device account is accepted and
		 * marked as a phone login, and the generated case also sets the just-generated flag.
		 */
		private void loginGaolatFromPhone() {
			LoginGaolatInterface loginGaolatInterface = new LoginGaolatInterface() {

				@Override
				public void doForSnsHasBind() {
					mHandler.sendEmptyMessage(LOGINFROMPHONEHASBINDSNS);
				}

				@Override
				public void doForMacHasBind() {
					LoginConstant.setLoginFromPhone(true);
					mHandler.sendEmptyMessage(LOGINSUCCESS);
					processCoimSystem();
				}

				@Override
				public void doForGenerate() {
					LoginConstant.setLoginFromPhone(true);
					mHandler.sendEmptyMessage(LOGINSUCCESS);
					processCoimSystem();
					LoginConstant.setLoginUserJustGenerate(true);
				}

				@Override
				public void doForFail(String errormsg) {
					Message msg = new Message();
					msg.what = LOGINFAIL;
					msg.obj = errormsg;
					mHandler.sendEmptyMessage(LOGINFAIL);
				}

				@Override
				public void onTimeout() {
					mHandler.sendEmptyMessage(SOCKETTIMEOUT);
				}

				@Override
				public void onExection(String exemsg) {
					Message msg = new Message();
					msg.what = EXECPTION;
					msg.obj = exemsg;
					mHandler.sendMessage(msg);
				}

				@Override
				public void doForDebug(String msg) {
				}
			};

			// Runs on the worker thread, so every callback above posts to mHandler instead of
			// touching the UI.
			loginGaolatWithMac(CoinSystem.getMacaddr(), loginGaolatInterface);

		}

		/**
		 * Binds the social account to the device's existing account, and returns silently if no
		 * social account is cached. Success posts LOGINSUCCESS, runs processCoimSystem and sets
		 * the just-generated flag; failure posts LOGINFAIL with the error text.
		 */
		private void doSolidityWork() {
			Snsaccount snsaccount = LoginConstant.getCurrentLoginSnsAccount();
			if (snsaccount == null)
				return;
			addDebugString("\n 9 begin in doSolidityWork");

			SoliditySnsWithUserInterface so = new SoliditySnsWithUserInterface() {

				@Override
				public void onExection(String exemsg) {
					Message msg = new Message();
					msg.what = EXECPTION;
					msg.obj = exemsg;
					mHandler.sendMessage(msg);
					addDebugString("\n 10 onExection in doSolidityWork");

				}

				@Override
				public void doAfterSolidity(boolean soliditysuccess, String errormsg) {
					if (soliditysuccess) {
						addDebugString("\n 10 soliditysuccess in doSolidityWork");
						mHandler.sendEmptyMessage(LOGINSUCCESS);
						processCoimSystem();
						LoginConstant.setLoginUserJustGenerate(true);
					} else {
						addDebugString("\n 10 LOGINFAIL in doSolidityWork");
						Message msg = new Message();
						msg.what = LOGINFAIL;
						msg.obj = errormsg;
						mHandler.sendMessage(msg);
					}
				}

				@Override
				public void onTimeout() {
					addDebugString("\n 10 onTimeout in doSolidityWork");
					mHandler.sendEmptyMessage(SOCKETTIMEOUT);
				}
			};

			solidityUserWithSns(LoginConstant.getCurrentLoginPlatform(), snsaccount.getOpenid(),
					snsaccount.getUnionid(), snsaccount.getName(), CoinSystem.getMacaddr(), so);
		}

		/**
		 * Logs in with the social account alone, leaving the device's account unbound. It reads
		 * the cached social account, which LoginTask already used before the binding dialog
		 * appeared.
		 */
		private void doLoginWithSnsNoSolidityWork() {
			Snsaccount snsaccount = LoginConstant.getCurrentLoginSnsAccount();
			LoginWithSnsNoSolidityInterface loginWithSnsNoSolidityInterface = new LoginWithSnsNoSolidityInterface() {

				@Override
				public void doForSnsHasBind() {
					mHandler.sendEmptyMessage(LOGINSUCCESS);
					addDebugString("\n10 in doLoginWithSnsNoSolidityWork doForSnsHasBind");
					processCoimSystem();
				}

				@Override
				public void doForGenerate() {
					addDebugString("\n10 in doLoginWithSnsNoSolidityWork doForGenerate");
					mHandler.sendEmptyMessage(LOGINSUCCESS);
					processCoimSystem();
					LoginConstant.setLoginUserJustGenerate(true);
				}

				@Override
				public void doForFail(String errormsg) {
					addDebugString("\n10 in doLoginWithSnsNoSolidityWork doForFail");
					Message msg = new Message();
					msg.what = LOGINFAIL;
					msg.obj = errormsg;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onTimeout() {
					addDebugString("\n10 in doLoginWithSnsNoSolidityWork onTimeout");
					mHandler.sendEmptyMessage(SOCKETTIMEOUT);
				}

				@Override
				public void onExection(String exemsg) {
					Message msg = new Message();
					msg.what = EXECPTION;
					msg.obj = exemsg;
					mHandler.sendMessage(msg);
				}
			};

			loginWithSnsNoSolidity(LoginConstant.getCurrentLoginPlatform(), snsaccount.getOpenid(),
					snsaccount.getUnionid(), snsaccount.getName(), loginWithSnsNoSolidityInterface);

		}

		/**
		 * Entry point after successful authorization. The platform must already be stored,
		 * otherwise ERROR is posted. With no cached profile, the GETUSERINFO path fetches it
		 * first; otherwise LoginTask starts at once. Step markers 2 and 3 go into the trace.
		 */
		private void doLoginWork() {
			addDebugString("\n2");
			if (LoginConstant.getCurrentLoginPlatform() == null) {
				mHandler.sendEmptyMessage(ERROR);
				return;
			}

			Snsaccount snsaccount = LoginConstant.getCurrentLoginSnsAccount();
			if (snsaccount == null) {
				addDebugString("\n3 snsaccount is null");
				mHandler.sendEmptyMessage(GETUSERINFO);
				return;
			} else {
				addDebugString("\n3 " + snsaccount.getOpenid() + "\t" + snsaccount.getName());
				(new LoginTask()).execute();
				return;
			}

		}

		/**
		 * Handles the social login result. An already-bound or newly generated account logs in
		 * directly. When the device's MAC already has an account, POPSOLIIDYDIALOG asks whether to
		 * bind, leading to doSolidityWork or doLoginWithSnsNoSolidityWork.
		 */
		private void logingaolatwork(Snsaccount snsaccount) {
			LoginGaolatInterface loginGaolatInterface = new LoginGaolatInterface() {

				@Override
				public void doForDebug(String msg) {
					Message message = new Message();
					message.what = DEBUGMESSAGE;
					message.obj = msg;
					mHandler.sendMessage(message);
				}

				@Override
				public void doForSnsHasBind() {
					mHandler.sendEmptyMessage(LOGINSUCCESS);
					addDebugString("\n5 doForSnsHasBind");
					processCoimSystem();
				}

				@Override
				public void doForMacHasBind() {
					addDebugString("\n5 doForMacHasBind");
					mHandler.sendEmptyMessage(POPSOLIIDYDIALOG);
				}

				@Override
				public void doForGenerate() {
					addDebugString("\n5 doForGenerate");
					mHandler.sendEmptyMessage(LOGINSUCCESS);
					processCoimSystem();
					LoginConstant.setLoginUserJustGenerate(true);
				}

				@Override
				public void doForFail(String errormsg) {
					addDebugString("\n5 doForFail");
					Message msg = new Message();
					msg.what = LOGINFAIL;
					msg.obj = errormsg;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onTimeout() {
					addDebugString("\n5 onTimeout");
					mHandler.sendEmptyMessage(SOCKETTIMEOUT);
				}

				@Override
				public void onExection(String exemsg) {
					Message msg = new Message();
					msg.what = EXECPTION;
					msg.obj = exemsg;
					mHandler.sendMessage(msg);
				}
			};

			loginGaolat(LoginConstant.getCurrentLoginPlatform(), snsaccount.getOpenid(), snsaccount.getUnionid(),
					snsaccount.getName(), CoinSystem.getMacaddr(), loginGaolatInterface);
		}

		/**
		 * Runs on the Handler's thread. Confirm posts STARTSOLIIDY and starts solidityUserTask;
		 * cancel posts NOSOLIIDY and starts LoginNoSolidityTask. Either way the dialog is
		 * dismissed before the task starts.
		 */
		public void popSolidityDialog() {
			addDebugString("\n6 in popSolidityDialog");
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
			dialog.setTitle(R.string.app_name);
			dialog.setMessage("是否绑定该手机原来的够力号？");

			dialog.setPositiveButton(com.hz.LingLing.ui.R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					addDebugString("\n7 in popSolidityDialog dialog_ok click ");
					mHandler.sendEmptyMessage(STARTSOLIIDY);
					dialog.dismiss();
					(new solidityUserTask()).execute();
				}
			});

			dialog.setNegativeButton(com.hz.LingLing.ui.R.string.dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					addDebugString("\n7 in popSolidityDialog dialog_cancel click ");
					Message msg = new Message();
					msg.what = NOSOLIIDY;
					msg.obj = "开始登录";
					mHandler.sendMessage(msg);
					dialog.dismiss();
					(new LoginNoSolidityTask()).execute();
				}
			});

			dialog.create().show();
		}

	}

	/**
	 * Called on the Handler's thread when LOGINSUCCESS is handled; processCoimSystem may still be
	 * running on the worker thread at that point.
	 */
	public static interface LoginWorkerListener {
		void doAfterLogin();
	}

	/**
	 * Callbacks for loginGaolat and loginGaolatWithMac, invoked on the thread that made the
	 * request. Known status strings map to the For* callbacks, and anything else goes to
	 * doForFail.
	 */
	private static interface LoginGaolatInterface {
		void doForDebug(String msg);

		void doForSnsHasBind();

		void doForMacHasBind();

		void doForGenerate();

		void doForFail(String errormsg);

		void onTimeout();

		void onExection(String exemsg);
	}

	/**
	 * Result of loginWithSnsNoSolidity; there is no MAC-bound case because no MAC is sent.
	 */
	private static interface LoginWithSnsNoSolidityInterface {
		void doForSnsHasBind();

		void doForGenerate();

		void doForFail(String errormsg);

		void onTimeout();

		void onExection(String exemsg);
	}

	/**
	 * Result of solidityUserWithSns; errormsg carries the cleaned name followed by the raw
	 * response.
	 */
	private interface SoliditySnsWithUserInterface {
		void doAfterSolidity(boolean soliditysuccess, String errormsg);

		void onTimeout();

		void onExection(String exemsg);
	}

	/**
	 * Result of loginWithGaolatId; nopwd tells a missing password apart from a wrong one.
	 */
	private interface LoginWithGaolatIdInterface {
		void onFail(boolean nopwd);

		void onTimeout();

		void onExection(String exemsg);

		void doAfterLogin();
	}

	/**
	 * Blocking request, so call it off the UI thread. The name goes through correctuserName with
	 * NONAME, then "?" and "&" become "_", e.g. "a?b&c" -> "a_b_c". The user is stored only when
	 * binding succeeds, while setpwd is stored either way. Timeouts and other exceptions go to
	 * separate callbacks and are also reported to Umeng.
	 */
	public static void solidityUserWithSns(String platform, String openid, String unionid, String snsusername,
			String mac, SoliditySnsWithUserInterface solidityInterface) {
		try {
			snsusername = GaolatUtil.correctuserName(snsusername, NONAME);
			snsusername = snsusername.replaceAll("\\?|&", "_");
			String url = LotteryConstant.getUrlForLoginServer("/solidityUserWithSns");
			String respJson = UtilTools.getOkHttpBuilder().url(url).addParams("snsuserid", openid)
					.addParams("platform", platform).addParams("snsusername", snsusername).addParams("macaddr", mac)
					.addParams("snsunionid", unionid).addParams("os", LotteryUtil.getDeviceDatas())
					.addParams("version", String.valueOf(LotteryUtil.getAppVersion())).execute();

			JSONObject obj = new JSONObject(respJson);
			boolean soliditysuccess = obj.getBoolean("soliditysuccess");
			if (soliditysuccess) {
				JSONObject userObject = obj.getJSONObject("user");
				CoinSystem.setUser(userObject.toString());

			}

			boolean setpwd = obj.getBoolean("setpwd");
			LoginConstant.setSetPwd(setpwd);
			solidityInterface.doAfterSolidity(soliditysuccess, snsusername + respJson);
			return;

		} catch (SocketTimeoutException e) {
			solidityInterface.onTimeout();
			MobclickAgent.reportError(
					LingLingApplication.instance(),
					"loginConstant+\n"
							+ e.getMessage());
		} catch (Exception e) {
			solidityInterface.onExection(e.getMessage());
			MobclickAgent.reportError(
					LingLingApplication.instance(),
					"loginConstant+\n"
							+ e.getMessage());
		}
	}

	/**
	 * Fallback passed to GaolatUtil.correctuserName when social names are cleaned.
	 */
	public static final String NONAME = "还没有名字";

	/**
	 * Blocking request with id and password. On success the user is stored, doAfterLogin runs, and
	 * only then is setpwd set true. On failure, the response's nopwd flag picks the callback.
	 * Other exceptions, including JSON parsing errors, go to onExection.
	 */
	public static void loginWithGaolatId(String gaolatId, String pwd, LoginWithGaolatIdInterface loginWithGaolatInterface) {

		try {
			String url = LotteryConstant.getUrlForLoginServer("/loginWithGaolatid");
			String respJson = UtilTools.getOkHttpBuilder().url(url).addParams("userid", String.valueOf(gaolatId))
					.addParams("pwd", pwd).execute();

			JSONObject obj = new JSONObject(respJson);
			boolean success = obj.getBoolean("success");

			if (success) {
				JSONObject userObject = obj.getJSONObject("user");
				CoinSystem.setUser(userObject.toString());
				loginWithGaolatInterface.doAfterLogin();

				LoginConstant.setSetPwd(true);
			} else {
				boolean nopwd = obj.getBoolean("nopwd");
				loginWithGaolatInterface.onFail(nopwd);
			}

		} catch (SocketTimeoutException e) {
			loginWithGaolatInterface.onTimeout();
		} catch (Exception e) {
			loginWithGaolatInterface.onExection(e.getMessage());
		}

	}

	/**
	 * Status values from the login endpoints. Any status other than the three matched ones,
	 * including "fail", reaches doForFail with the raw response.
	 */
	public static final String LOGIN_STATUS_FAIL = "fail";
	public static final String LOGIN_STATUS_SNSHASBIND = "snshasbind";
	public static final String LOGIN_STATUS_GEN = "generate";
	public static final String LOGIN_STATUS_MACHASBIND = "machasbind";

	/**
	 * Blocking MAC-only login; setpwd is saved before branching. For snshasbind no user is stored,
	 * so the caller refuses the login. For generate and machasbind, the returned user is stored
	 * before the callback.
	 */
	public static void loginGaolatWithMac(String mac, LoginGaolatInterface loginGaolatInterface) {
		try {

			String url = LotteryConstant.getUrlForLoginServer("/loginWithMac");
			String respJson = UtilTools.getOkHttpBuilder().url(url).addParams("macaddr", mac)
					.addParams("os", LotteryUtil.getDeviceDatas())
					.addParams("version", String.valueOf(LotteryUtil.getAppVersion())).execute();

			JSONObject obj = new JSONObject(respJson);
			String status = obj.getString("status");
			boolean setpwd = obj.getBoolean("setpwd");
			LoginConstant.setSetPwd(setpwd);
			if (LOGIN_STATUS_SNSHASBIND.equals(status)) {
				loginGaolatInterface.doForSnsHasBind();
			} else if (LOGIN_STATUS_GEN.equals(status)) {
				JSONObject userObject = obj.getJSONObject("user");
				CoinSystem.setUser(userObject.toString());
				loginGaolatInterface.doForGenerate();
			} else if (LOGIN_STATUS_MACHASBIND.equals(status)) {
				JSONObject userObject = obj.getJSONObject("user");
				CoinSystem.setUser(userObject.toString());
				loginGaolatInterface.doForMacHasBind();
			} else {
				loginGaolatInterface.doForFail(respJson);
			}

		} catch (SocketTimeoutException e) {
			loginGaolatInterface.onTimeout();
			MobclickAgent.reportError(
					LingLingApplication.instance(),
					"loginConstant+\n"
							+ e.getMessage());
		} catch (Exception e) {
			loginGaolatInterface.onExection(e.getMessage());
			MobclickAgent.reportError(
					LingLingApplication.instance(),
					"loginConstant+\n"
							+ e.getMessage());
		}

	}

	/**
	 * Same request as loginGaolat but without the MAC address. Both snshasbind and generate store
	 * the returned user. There is no machasbind branch, so that status falls through to doForFail.
	 */
	public static void loginWithSnsNoSolidity(String platform, String openid, String unionid, String snsusername,
			LoginWithSnsNoSolidityInterface loginWithSnsNoSolidityInterface) {
		// step marker prefixed to the exception message
		String debug = "0:";
		try {
			snsusername = GaolatUtil.correctuserName(snsusername, NONAME);
			debug = "1:";

			String url = LotteryConstant.getUrlForLoginServer("/loginWithSnsNoSolidity");
			String respJson = UtilTools.getOkHttpBuilder().url(url).addParams("snsuserid", openid)
					.addParams("platform", platform).addParams("snsusername", snsusername)
					.addParams("snsunionid", unionid).addParams("os", LotteryUtil.getDeviceDatas())
					.addParams("version", String.valueOf(LotteryUtil.getAppVersion())).execute();

			JSONObject obj = new JSONObject(respJson);
			String status = obj.getString("status");
			boolean setpwd = obj.getBoolean("setpwd");
			LoginConstant.setSetPwd(setpwd);

			if (LOGIN_STATUS_SNSHASBIND.equals(status)) {
				JSONObject userObject = obj.getJSONObject("user");
				CoinSystem.setUser(userObject.toString());
				loginWithSnsNoSolidityInterface.doForSnsHasBind();
			} else if (LOGIN_STATUS_GEN.equals(status)) {
				JSONObject userObject = obj.getJSONObject("user");
				CoinSystem.setUser(userObject.toString());
				loginWithSnsNoSolidityInterface.doForGenerate();
			} else {
				loginWithSnsNoSolidityInterface.doForFail(respJson);
			}

		} catch (SocketTimeoutException e) {
			loginWithSnsNoSolidityInterface.onTimeout();
			MobclickAgent.reportError(
					LingLingApplication.instance(),
					"loginConstant+\n"
							+ e.getMessage());
		} catch (Exception e) {
			loginWithSnsNoSolidityInterface.onExection(debug + e.toString());
			MobclickAgent.reportError(
					LingLingApplication.instance(),
					"loginConstant+\n"
							+ e.getMessage());
		}

	}

	/**
	 * Social login that also sends the MAC address. On machasbind no user is stored, because the
	 * caller still has to choose between binding and a plain social login. The debug marker shows
	 * where an exception happened: a missing user object on the snshasbind path yields "7:"
	 * followed by the exception text.
	 */
	public static void loginGaolat(String platform, String openid, String unionid, String snsusername, String mac,
			LoginGaolatInterface loginGaolatInterface) {
		// step marker prefixed to the exception message
		String debug = "0:";
		try {
			snsusername = GaolatUtil.correctuserName(snsusername, NONAME);
			debug = "1:";

			String url = LotteryConstant.getUrlForLoginServer("/loginWithSns");
			debug = "2:";
			String respJson = UtilTools.getOkHttpBuilder().url(url).addParams("snsuserid", openid)
					.addParams("platform", platform).addParams("snsusername", snsusername).addParams("macaddr", mac)
					.addParams("snsunionid", unionid).addParams("os", LotteryUtil.getDeviceDatas())
					.addParams("version", String.valueOf(LotteryUtil.getAppVersion())).execute();

			debug = "3:";
			JSONObject obj = new JSONObject(respJson);
			debug = "4:";
			String status = obj.getString("status");
			debug = "5:";
			boolean setpwd = obj.getBoolean("setpwd");
			LoginConstant.setSetPwd(setpwd);
			debug = "6:";

			if (LOGIN_STATUS_SNSHASBIND.equals(status)) {
				debug = "7:";
				JSONObject userObject = obj.getJSONObject("user");
				debug = "8:";
				CoinSystem.setUser(userObject.toString());
				debug = "9:";
				loginGaolatInterface.doForSnsHasBind();
			} else if (LOGIN_STATUS_GEN.equals(status)) {
				debug = "11:";
				JSONObject userObject = obj.getJSONObject("user");
				debug = "12:";
				CoinSystem.setUser(userObject.toString());
				debug = "13:";
				loginGaolatInterface.doForGenerate();
			} else if (LOGIN_STATUS_MACHASBIND.equals(status)) {
				debug = "15:";
				loginGaolatInterface.doForMacHasBind();
			} else {
				loginGaolatInterface.doForFail(respJson);
			}

		} catch (SocketTimeoutException e) {
			loginGaolatInterface.onTimeout();
			MobclickAgent.reportError(
					LingLingApplication.instance(),
					"loginConstant+\n"
							+ e.getMessage());
		} catch (Exception e) {
			loginGaolatInterface.onExection(debug + e.toString());
			MobclickAgent.reportError(
					LingLingApplication.instance(),
					"loginConstant+\n"
							+ e.getMessage());
		}
	}

	/**
	 * Order matters here. The flag is cleared first, and setLastLoginUser must run before
	 * CoinSystem.setUser(null) because it serializes the current user for processCoimSystem's next
	 * comparison. The same editor is reused for the prior-list time, and the in-memory social
	 * account and platform are cleared too.
	 */
	public static void logoutProcess() {
		SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
		et.putBoolean(LOGINSTATUS, false);
		et.commit();

		// Writing null removes the key, so getLunDaoName returns null afterwards.
		clearLunDaoName();

		et.putLong("getpriorlisttime", 0);
		et.commit();
		CoinSystem.setPriorList(null);
		LoginConstant.setLastLoginUser();
		LoginConstant.setLoginFromPhone(false);
		LoginConstant.setLastLoadUseridForCommunity(-1);
		LoginConstant.setCurrentLoginPlatform(null);
		LoginConstant.setCurrentLoginSnsAccount(null);
		CoinSystem.setUser(null);
	}

	/**
	 * Set true by the generate and successful-binding paths; within this class, nothing sets it
	 * back to false.
	 */
	public static boolean isLoginUserJustGenerate() {
		return LingLingApplication.instance().getmSettings().getBoolean(loginUserJustGenerate, false);
	}

	public static void setLoginUserJustGenerate(boolean b) {
		SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
		et.putBoolean(loginUserJustGenerate, b);
		et.commit();
	}

}
