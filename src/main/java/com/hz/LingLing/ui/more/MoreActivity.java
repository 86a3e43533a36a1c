/*
 * Shows the app's settings screen and keeps it in step with the default SharedPreferences.
 * onCreate finds each row and check image, attaches a btclick listener to every row, then reads
 * the stored values to set check marks and labels. btclick dispatches by view id: a click redraws
 * the affected check images and commits the new value in the same step. Theme and action-bar
 * changes are remembered in static flags, which finish() turns into extras on the result intent.
 * Clearing the cache goes through a confirmation dialog, then empties the image loader's caches
 * and resets several database tables.
 */
package com.hz.LingLing.ui.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.AccessFlagDbOperator;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.database.StatisticvaluerecordtableDbOperater;
import com.hz.lottery.database.StatistinumberrecordtableDbOperater;
import com.hz.lottery.database.TigerHeroDbOperater;
import com.hz.lottery.util.SkinSettingManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Screen whose rows act as radio groups (sound, new-number notification) or toggles; each row's
 * state is shown by swapping its check image between more_check_on and more_check_off.
 */
public class MoreActivity extends LingLingBarBaseActivity {

	/**
	 * Sound choice rows and their check images; exactly one of the three images is shown as on for
	 * a stored value of 1, 2 or 3.
	 */
	private TableRow more_sound_mandarin_row;
	private ImageView more_sound_mandarin_check_img;
	private TableRow more_sound_hainannese_row;
	private ImageView more_sound_hainannese_check_img;
	private TableRow more_sound_none_row;
	private ImageView more_sound_none_check_img;

	/**
	 * New-number notification rows for the stored values 0 to 3, plus the paper-message and
	 * system-message toggle rows.
	 */
	private TableRow more_lotteryNumbers_notification_notnotif_row;
	private ImageView more_lotteryNumbers_notification_notnotif_check_img;
	private TableRow more_lotteryNumbers_notification_rubber_row;
	private ImageView more_lotteryNumbers_notification_rubber_check_img;
	private TableRow more_lotteryNumbers_notification_sound_row;
	private ImageView more_lotteryNumbers_notification_sound_check_img;
	private TableRow more_lotteryNumbers_notification_direct_row;
	private ImageView more_lotteryNumbers_notification_direct_check_img;
	private TableRow more_lotteryNumbers_notification_autoshare_row;
	private TableRow more_notification_papermsgnotnotif_row;
	private ImageView more_notification_papermsgnotnotif_img;
	private TableRow more_system_notification_row;
	private ImageView more_system_notification_check_img;

	private TableRow more_generalop_author_row;
	private TableRow more_generalop_addcontact_row;

	private TableRow more_generalop_changePWD_row;
	private TableRow more_generalop_clearecache_row;
	private TableRow more_generalop_thememode_row;
	private TableRow more_generalop_noactionbar_row;
	private ImageView more_generalop_noactionbar_img;
	private TableRow more_generalop_screenwake_row;
	private ImageView more_generalop_screenwake_img;

	private TableRow more_client_version_row;
	private TableRow more_client_about_row;

	private TableRow more_notification_kaijiang_row;

	/**
	 * Default SharedPreferences of the application context; all reads and writes on this screen go
	 * through it.
	 */
	private SharedPreferences mSettings;
	/**
	 * Static rather than instance fields so they survive recreate() after a theme change; finish()
	 * reads them and resets them to false.
	 */
	private static boolean clickThememode = false;
	private static boolean clickfullscreen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be found before initSetting runs, because every update method dereferences
		// the image fields that initview assigns.
		super.onCreate(savedInstanceState);
		mSettings = PreferenceManager
				.getDefaultSharedPreferences(LingLingApplication.instance());

		initview();

		initSetting();
	}

	@Override
	protected View initContentvView() {
		// Inflated with no parent, so the root's own layout_ attributes are not applied against a
		// container here.
		return getLayoutInflater().inflate(R.layout.more_main, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();

		// This screen offers neither the share nor the settings button in its action bar.
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
		findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
	}

	@Override
	protected String getDescription() {
		return SnsConstant.tabSettingDescrption;
	}

	@Override
	protected String getShareContent() {
		return SnsConstant.generateShareContent(getTitle().toString());
	}

	@Override
	protected Bitmap getShareBitmap() {
		// The content view must already be laid out: createBitmap throws for a width or height of
		// zero, which is what an unmeasured view reports.
		View v = findViewById(R.id.contentLayout);
		// RGB_565 stores 2 bytes per pixel with no alpha, so a 1080 by 1920 capture takes about 4
		// MB.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		// The watermark is drawn after the view, so it sits on top of the captured content.
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}

	/**
	 * Every row gets its own btclick instance, but all of them run the same switch on the clicked
	 * view's id.
	 */
	public void initview() {
		more_sound_mandarin_row = (TableRow) findViewById(R.id.more_sound_mandarin_row);
		more_sound_mandarin_row.setOnClickListener(new btclick());
		more_sound_hainannese_row = (TableRow) findViewById(R.id.more_sound_hainannese_row);
		more_sound_hainannese_row.setOnClickListener(new btclick());
		more_sound_none_row = (TableRow) findViewById(R.id.more_sound_none_row);
		more_sound_none_row.setOnClickListener(new btclick());

		more_lotteryNumbers_notification_notnotif_row = (TableRow) findViewById(R.id.more_lotteryNumbers_notification_notnotif_row);
		more_lotteryNumbers_notification_notnotif_row
				.setOnClickListener(new btclick());
		more_lotteryNumbers_notification_rubber_row = (TableRow) findViewById(R.id.more_lotteryNumbers_notification_rubber_row);
		more_lotteryNumbers_notification_rubber_row
				.setOnClickListener(new btclick());
		more_lotteryNumbers_notification_sound_row = (TableRow) findViewById(R.id.more_lotteryNumbers_notification_sound_row);
		more_lotteryNumbers_notification_sound_row
				.setOnClickListener(new btclick());
		more_lotteryNumbers_notification_direct_row = (TableRow) findViewById(R.id.more_lotteryNumbers_notification_direct_row);
		more_lotteryNumbers_notification_direct_row
				.setOnClickListener(new btclick());
		more_lotteryNumbers_notification_autoshare_row = (TableRow) findViewById(R.id.more_lotteryNumbers_notification_autoshare_row);
		more_lotteryNumbers_notification_autoshare_row
				.setOnClickListener(new btclick());
		more_notification_papermsgnotnotif_row = (TableRow) findViewById(R.id.more_notification_papermsgnotnotif_row);
		more_notification_papermsgnotnotif_row
				.setOnClickListener(new btclick());
		more_system_notification_row = (TableRow) findViewById(R.id.more_system_notification_row);
		more_system_notification_row.setOnClickListener(new btclick());

		more_generalop_addcontact_row = (TableRow) findViewById(R.id.more_changeAddContact_row);
		more_generalop_addcontact_row.setOnClickListener(new btclick());
		more_generalop_changePWD_row = (TableRow) findViewById(R.id.more_changePWD_row);
		more_generalop_changePWD_row.setOnClickListener(new btclick());
		more_generalop_clearecache_row = (TableRow) findViewById(R.id.more_generalop_clear_cache_row);
		more_generalop_clearecache_row.setOnClickListener(new btclick());
		more_generalop_thememode_row = (TableRow) findViewById(R.id.more_generalop_thememode_row);
		more_generalop_thememode_row.setOnClickListener(new btclick());
		more_generalop_author_row = (TableRow) findViewById(R.id.more_generalop_author_row);
		more_generalop_author_row.setOnClickListener(new btclick());
		more_generalop_noactionbar_row = (TableRow) findViewById(R.id.more_generalop_noactionbar_row);
		more_generalop_noactionbar_row.setOnClickListener(new btclick());
		more_generalop_screenwake_row = (TableRow) findViewById(R.id.more_generalop_screenwake_row);
		more_generalop_screenwake_row.setOnClickListener(new btclick());

		more_client_version_row = (TableRow) findViewById(R.id.more_client_version_row);
		more_client_version_row.setOnClickListener(new btclick());
		more_client_about_row = (TableRow) findViewById(R.id.more_client_about_row);
		more_client_about_row.setOnClickListener(new btclick());

		more_notification_kaijiang_row = (TableRow) findViewById(R.id.more_notification_kaijiang_row);
		more_notification_kaijiang_row.setOnClickListener(new btclick());

		more_sound_mandarin_check_img = (ImageView) findViewById(R.id.more_sound_mandarin_check_img);
		more_sound_hainannese_check_img = (ImageView) findViewById(R.id.more_sound_hainannese_check_img);
		more_sound_none_check_img = (ImageView) findViewById(R.id.more_sound_none_check_img);

		more_lotteryNumbers_notification_notnotif_check_img = (ImageView) findViewById(R.id.more_lotteryNumbers_notification_notnotif_check_img);
		more_lotteryNumbers_notification_rubber_check_img = (ImageView) findViewById(R.id.more_lotteryNumbers_notification_rubber_check_img);
		more_lotteryNumbers_notification_sound_check_img = (ImageView) findViewById(R.id.more_lotteryNumbers_notification_sound_check_img);
		more_lotteryNumbers_notification_direct_check_img = (ImageView) findViewById(R.id.more_lotteryNumbers_notification_direct_check_img);

		more_generalop_noactionbar_img = (ImageView) findViewById(R.id.more_generalop_noactionbar_img);
		more_generalop_screenwake_img = (ImageView) findViewById(R.id.more_generalop_screenwake_img);

		more_notification_papermsgnotnotif_img = (ImageView) findViewById(R.id.more_notification_papermsgnotnotif_check_img);
		more_system_notification_check_img = (ImageView) findViewById(R.id.more_system_notification_check_img);

	}

	/**
	 * 读取设置项并刷新界面
	 */
	private void initSetting() {
		// The stored values are passed straight to the update methods: a sound value outside 1 to
		// 3, or a notification value outside 0 to 3, matches no case and leaves the images as the
		// layout defines them.
		updateSoundSettingImgView(mSettings.getInt(
				"sound_setting", LotterySettingConstant.DEFAULTSOUNDSETTING));
		updateNumbersNotSettingImgView(mSettings.getInt(
				"number_notification", LotterySettingConstant.DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING));
		updateNoActionbarMOdeSettingView(mSettings.getBoolean(
				"no_actionbar_mode", false));
		updateScreenWakeSettingView(mSettings.getBoolean(
				"keep_screen_wake", false));

		// Both message notifications default to on (true), while the no-action-bar and screen-wake
		// modes default to off (false).
		updateNotifPaperMsgSettingView(mSettings.getBoolean(
				"notifpapermsg", true));
		updateNotifSystemMsgSettingView(mSettings.getBoolean(
				"notifsystemmsg", true));
		// The theme is read from SkinSettingManager rather than from mSettings.
		updateThemeModeSettingView(new SkinSettingManager(this)
				.isNormalTheme());
	}

	/**
	 * The row is labelled as not notifying, so the image is inverted: a stored true (notifications
	 * on) shows the check as off.
	 */
	private void updateNotifPaperMsgSettingView(boolean simple) {
		if (simple) {
			// 通知开启时，"不通知"项不勾选
			more_notification_papermsgnotnotif_img
					.setImageResource(R.drawable.more_check_off);
		} else {
			more_notification_papermsgnotnotif_img
					.setImageResource(R.drawable.more_check_on);
		}
	}

	/**
	 * Same inversion as the paper-message row: true in notifsystemmsg means notifying, so the
	 * check image is off.
	 */
	private void updateNotifSystemMsgSettingView(boolean simple) {
		if (simple) {
			// 通知开启时，"不通知"项不勾选
			more_system_notification_check_img
					.setImageResource(R.drawable.more_check_off);
		} else {
			more_system_notification_check_img
					.setImageResource(R.drawable.more_check_on);
		}
	}

	private void updateNoActionbarMOdeSettingView(boolean simple) {
		if (simple) {
			// 已经开启无标题栏模式
			more_generalop_noactionbar_img
					.setImageResource(R.drawable.more_check_on);
		} else {
			// 没有开启无标题栏模式
			more_generalop_noactionbar_img
					.setImageResource(R.drawable.more_check_off);
		}
	}

	private void updateScreenWakeSettingView(boolean simple) {
		if (simple) {
			// 已经开启长亮模式
			more_generalop_screenwake_img
					.setImageResource(R.drawable.more_check_on);
		} else {
			// 没有开启长亮模式
			more_generalop_screenwake_img
					.setImageResource(R.drawable.more_check_off);
		}
	}

	/**
	 * The label names the other theme: while the normal theme is active it shows the night-theme
	 * text, and the reverse.
	 */
	private void updateThemeModeSettingView(boolean simple) {
		TextView tv = (TextView) findViewById(R.id.more_generalop_thememode_textview);
		if (simple) {
			tv.setText(R.string.more_client_theme_night);
		} else {
			tv.setText(R.string.more_client_theme_normal);
		}
	}

	/**
	 * Sets all three images in each case, so switching from 2 to 1 also clears the previous check
	 * rather than leaving two on.
	 */
	private void updateSoundSettingImgView(int soundsetting) {
		switch (soundsetting) {
		case 1:
			more_sound_mandarin_check_img
					.setImageResource(R.drawable.more_check_on);
			more_sound_hainannese_check_img
					.setImageResource(R.drawable.more_check_off);
			more_sound_none_check_img
					.setImageResource(R.drawable.more_check_off);
			break;
		case 2:
			more_sound_mandarin_check_img
					.setImageResource(R.drawable.more_check_off);
			more_sound_hainannese_check_img
					.setImageResource(R.drawable.more_check_on);
			more_sound_none_check_img
					.setImageResource(R.drawable.more_check_off);
			break;
		case 3:
			more_sound_mandarin_check_img
					.setImageResource(R.drawable.more_check_off);
			more_sound_hainannese_check_img
					.setImageResource(R.drawable.more_check_off);
			more_sound_none_check_img
					.setImageResource(R.drawable.more_check_on);
			break;
		default:
			break;
		}
	}

	/**
	 * Same pattern for four rows: 0 checks the no-notification row, and 1, 2 and 3 check the next
	 * three rows in order.
	 */
	private void updateNumbersNotSettingImgView(int numbersnotSetting) {
		switch (numbersnotSetting) {
		case 0:
			more_lotteryNumbers_notification_notnotif_check_img
					.setImageResource(R.drawable.more_check_on);
			more_lotteryNumbers_notification_rubber_check_img
					.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_sound_check_img
					.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_direct_check_img
					.setImageResource(R.drawable.more_check_off);
			break;
		case 1:
			more_lotteryNumbers_notification_notnotif_check_img
					.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_rubber_check_img
					.setImageResource(R.drawable.more_check_on);
			more_lotteryNumbers_notification_sound_check_img
					.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_direct_check_img
					.setImageResource(R.drawable.more_check_off);
			break;
		case 2:
			more_lotteryNumbers_notification_notnotif_check_img
					.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_rubber_check_img
					.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_sound_check_img
					.setImageResource(R.drawable.more_check_on);
			more_lotteryNumbers_notification_direct_check_img
					.setImageResource(R.drawable.more_check_off);
			break;
		case 3:
			more_lotteryNumbers_notification_notnotif_check_img
					.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_rubber_check_img
					.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_sound_check_img
					.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_direct_check_img
					.setImageResource(R.drawable.more_check_on);
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the stored flag: reads it with default true, redraws with the flipped value, then
	 * commits the flipped value. From the default, the first click stores false and shows the
	 * check as on.
	 */
	private void onPapermsgnotnotifClick() {
		boolean simple = mSettings.getBoolean(
				"notifpapermsg", true);
		updateNotifPaperMsgSettingView(!simple);
		SharedPreferences.Editor edit = mSettings.edit();
		edit.putBoolean("notifpapermsg", !simple);
		edit.commit();
	}

	/**
	 * Same toggle as onPapermsgnotnotifClick, applied to the notifsystemmsg key.
	 */
	private void onPredictionmsgnotnotifClick() {
		boolean simple = mSettings.getBoolean(
				"notifsystemmsg", true);
		updateNotifSystemMsgSettingView(!simple);
		SharedPreferences.Editor edit = mSettings.edit();
		edit.putBoolean("notifsystemmsg", !simple);
		edit.commit();
	}

	/**
	 * The flag is set before recreate() so that finish() reports the change even though a fresh
	 * instance handles it.
	 */
	private void setThemeMode() {
		clickThememode = true;
		// The label is computed from the theme before toggling, negated, which equals the theme
		// after toggling; recreate() then rebuilds the screen and initSetting reads it again
		// anyway.
		updateThemeModeSettingView(!new SkinSettingManager(this)
				.isNormalTheme());
		new SkinSettingManager(this).toggleSkins();
		recreate();
	}

	/**
	 * Only the stored flag changes here; the toast says the new mode applies after a restart. The
	 * toast is chosen by the old value: true means the mode is being turned off.
	 */
	private void onScreenwakeClick() {
		boolean simple = mSettings.getBoolean(
				"keep_screen_wake", false);
		updateScreenWakeSettingView(!simple);
		if (simple) {
			Toast.makeText(MoreActivity.this, "重启后退出长亮模式",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(MoreActivity.this, "重启后进入长亮模式",
					Toast.LENGTH_SHORT).show();
		}
		SharedPreferences.Editor edit = mSettings.edit();
		edit.putBoolean("keep_screen_wake", !simple);
		edit.commit();
	}

	/**
	 * Unlike screen wake, this hides or shows the action bar immediately, besides storing the flag
	 * and marking it for finish().
	 */
	private void onNoActionBarClick() {
		clickfullscreen = true;
		boolean simple = mSettings.getBoolean(
				"no_actionbar_mode", false);
		updateNoActionbarMOdeSettingView(!simple);

		View actionbar = findViewById(R.id.actionbar_area);
		// If no view with this id exists in the layout, only the check image and the stored flag
		// change.
		if (actionbar != null) {
			if (!simple) {
				actionbar.setVisibility(View.GONE);
			} else {
				actionbar.setVisibility(View.VISIBLE);
			}
		}

		SharedPreferences.Editor edit = mSettings.edit();
		edit.putBoolean("no_actionbar_mode",
				!simple);
		edit.commit();
	}

	/**
	 * Any exception from either call is ignored, so the dialog handler still goes on to
	 * clearDatabase.
	 */
	private void clearCache() {
		try {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		} catch (Exception e) {
		}
	}

	/**
	 * Resets five database stores in turn, each obtained through its instance() accessor with the
	 * application context.
	 */
	private void clearDatabase() {
		AccessFlagDbOperator
				.instance(LingLingApplication.instance())
				.resetAccessFlagDataBase();
		StatisticvaluerecordtableDbOperater
				.instance(LingLingApplication.instance())
				.resetReCordLotteyDataBase();
		StatistinumberrecordtableDbOperater
				.instance(LingLingApplication.instance())
				.resetReCordLotteyDataBase();
		TigerHeroDbOperater
				.instance(
						LingLingApplication.instance())
				.resetReCordLotteyDataBase();
		LotteryNumbersDbOperater
				.instance(LingLingApplication.instance())
				.resetNumbersDataBase();
	}

	/**
	 * The OK button dismisses the dialog, then clears the image caches and then the databases;
	 * Cancel only dismisses. The message text is supplied by the caller.
	 */
	private void popUpdateInfoDialog(String updateInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
		builder.setTitle(R.string.app_name);
		builder.setMessage(updateInfo);

		builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				clearCache();
				clearDatabase();
			}
		});
		builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 退出
	 */
	@Override
	protected void onDestroy() {
		// Nothing extra is released here; the listeners and views go with the activity.
		super.onDestroy();
	}

	/**
	 * Starts the given activity class, copying the bundle's extras into the intent only when it is
	 * not null.
	 */
	protected void jumpToActivity(Class<?> c, Bundle arg) {
		Intent i = new Intent();
		i.setClass(this, c);
		if (arg != null) {
			i.putExtras(arg);
		}
		startActivity(i);
	}

	public class btclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each case updates the check images first and then commits the stored value; a view
			// id with no case does nothing.
			switch (v.getId()) {
			// The three sound rows store two values at once: the sound_setting choice and the
			// matching notification sound under lottery_notification_sound. The image is redrawn
			// with the literal 1, 2 or 3, while the stored sound_setting is a constant, which
			// initSetting later passes to the same switch.
			case R.id.more_sound_mandarin_row: {
				updateSoundSettingImgView(1);
				SharedPreferences.Editor edit = mSettings.edit();
				edit.putInt("sound_setting",
						LotterySettingConstant.MANDARIN);
				edit.putString(
						"lottery_notification_sound",
						LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN);
				edit.commit();
				break;
			}
			case R.id.more_sound_hainannese_row: {
				updateSoundSettingImgView(2);
				SharedPreferences.Editor edit = mSettings.edit();
				edit.putInt("sound_setting",
						LotterySettingConstant.HAINANNESE);
				edit.putString(
						"lottery_notification_sound",
						LotterySettingConstant.NEWNUMNOTIF_SOUND_HN);
				edit.commit();
				break;
			}
			case R.id.more_sound_none_row: {
				updateSoundSettingImgView(3);
				SharedPreferences.Editor edit = mSettings.edit();
				edit.putInt("sound_setting",
						LotterySettingConstant.NONE);
				edit.putString(
						"lottery_notification_sound",
						LotterySettingConstant.NEWNUMNOTIF_SOUND_DEFAULT);
				edit.commit();
				break;
			}
			// The four notification rows store the same literal 0 to 3 that they pass to
			// updateNumbersNotSettingImgView, so the stored value and the check marks agree on
			// reload.
			case R.id.more_lotteryNumbers_notification_notnotif_row: {
				updateNumbersNotSettingImgView(0);
				SharedPreferences.Editor edit = mSettings.edit();
				edit.putInt("number_notification",
						0);
				edit.commit();
				break;
			}
			case R.id.more_lotteryNumbers_notification_rubber_row: {
				updateNumbersNotSettingImgView(1);
				SharedPreferences.Editor edit = mSettings.edit();
				edit.putInt("number_notification",
						1);
				edit.commit();
				break;
			}
			case R.id.more_lotteryNumbers_notification_sound_row: {
				updateNumbersNotSettingImgView(2);
				SharedPreferences.Editor edit = mSettings.edit();
				edit.putInt("number_notification",
						2);
				edit.commit();
				break;
			}
			case R.id.more_lotteryNumbers_notification_direct_row: {
				updateNumbersNotSettingImgView(3);
				SharedPreferences.Editor edit = mSettings.edit();
				edit.putInt("number_notification",
						3);
				edit.commit();
				break;
			}
			case R.id.more_notification_papermsgnotnotif_row: {
				onPapermsgnotnotifClick();
				break;
			}
			case R.id.more_system_notification_row: {
				onPredictionmsgnotnotifClick();
				break;
			}
			// Clearing is not immediate; the dialog asks for confirmation first, since cached
			// history images can no longer be viewed afterwards.
			case R.id.more_generalop_clear_cache_row: {
				popUpdateInfoDialog("清理缓存将导致历史图片无法查看，是否确定清除？");
				break;
			}
			case R.id.more_generalop_noactionbar_row: {
				onNoActionBarClick();
				break;
			}
			case R.id.more_generalop_screenwake_row: {
				onScreenwakeClick();
				break;
			}
			case R.id.more_generalop_thememode_row: {
				setThemeMode();
				break;
			}
			// These rows only open other screens and store nothing.
			case R.id.more_client_version_row: {
				jumpToActivity(OnlineUpdateActivity.class, null);
				break;
			}
			case R.id.more_client_about_row: {
				jumpToActivity(AboutActivity.class, null);
				break;
			}
			case R.id.more_notification_kaijiang_row: {
				jumpToActivity(MoreKaijiangActivity.class, null);
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void finish() {
		// Reuses the intent that started this screen as the result intent, adding settheme and/or
		// setfullscreen extras only for the changes made.
		Intent intent = getIntent();
		if (clickThememode) {
			// Each flag is reset as soon as it is read, so a later visit does not report the same
			// change again.
			clickThememode = false;
			intent.putExtra("settheme", true);
		}
		if (clickfullscreen) {
			clickfullscreen = false;
			intent.putExtra("setfullscreen", true);
		}
		// Result code 1 is sent whether or not any extra was added.
		this.setResult(1, intent);// 结果码
		super.finish();
	}
}
