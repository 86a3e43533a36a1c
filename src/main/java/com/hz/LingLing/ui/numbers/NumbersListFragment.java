/*
 * Shows the drawn numbers of one lottery type in a pull-to-refresh list and keeps that list in
 * step with a bound service. onStart binds LotteryInfoService. When it connects, reLoadData reads
 * the stored rows on a worker thread, shows them, and asks the service for newer rows from the
 * network only when the per-type draw-time check says a new draw is due. Once
 * addNextSerialNumbersViewToList has run, the shared list ends with a synthetic row for the next
 * serial, so code that appends rows removes that row first and adds it back afterwards. The type
 * stored in LotteryConstant picks the adapter that draws the rows, and the show_desc setting
 * decides whether a pull loads older or newer rows.
 */
package com.hz.LingLing.ui.numbers;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.imbroadcast.ImBroadcast;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.disc.ToolboardFragment;
import com.hz.LingLing.ui.more.MoreKaijiangActivity;
import com.hz.LingLing.uibase.GaolatbarbaseFragment;
import com.hz.LingLing.uibase.LotteryHandler;
import com.hz.lottery.adapter.NumbersList3DAdaper;
import com.hz.lottery.adapter.NumbersListAdaper;
import com.hz.lottery.adapter.NumbersListDltAdaper;
import com.hz.lottery.adapter.NumbersListLhcAdaper;
import com.hz.lottery.adapter.NumbersListPlwAdaper;
import com.hz.lottery.adapter.NumbersListQlcAdaper;
import com.hz.lottery.adapter.NumbersListQxcAdaper;
import com.hz.lottery.adapter.NumbersListSsqAdaper;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.imitatelottery.ui.ImitateLotteryMainActivity;
import com.hz.lottery.service.ILotteryInfoFacade;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.service.LotteryMSGHandlerImpl;
import com.hz.lottery.tugui.tuya.TuyaActivity;
import com.hz.lottery.util.BeemConnectivity;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.SkinSettingManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import java.util.Calendar;
import java.util.List;

import me.maxwin.view.XListViewForNumbers;

/**
 * Action-bar buttons open a table-settings popup, a lottery-type picker and an action popup. The
 * list's pull callbacks lead to refresh, which loads older rows, or loadmore, which loads newer
 * ones.
 */
public class NumbersListFragment extends GaolatbarbaseFragment implements
		XListViewForNumbers.IXListViewListener {

	public final static String broadCastString = "com.hz.LingLing.ui.numbers.NumbersListActivity";

	/**
	 * Set in onStart after binding and cleared in onStop after unbinding, so onStart binds only
	 * once and onStop unbinds only after a bind.
	 */
	private boolean mBinded = false;

	/**
	 * Rows in display order, oldest first. After addNextSerialNumbersViewToList the last entry is
	 * a placeholder for the next serial, which is why the checks below read list.size() - 2 to get
	 * the newest real draw.
	 */
	protected List<Lotterynumbers> list;
	XListViewForNumbers lv;
	/**
	 * Rebuilt by updatelistview on each data change. It stays null until the first build, which is
	 * why every settings callback checks it before use.
	 */
	private NumbersListAdaper adapter;

	/**
	 * Set when the service connects and cleared in onStop. Worker threads read it and return
	 * without doing anything while it is null.
	 */
	private ILotteryInfoFacade mLotteryInfoFacade = null;
	private ServiceConnection mServiceConnection = null;

	// popwindow的变量
	JBSettingPopupWindow menuWindow;
	ActoinPickerPopupWindow actionpickerWindow;
	LotteryPickerPopupWindow lotterypickerMenuWindow;

	/**
	 * Mirrors the show_desc preference. When it is true, the list is not pinned to the bottom and
	 * the two pull gestures swap roles (see onRefresh and onLoadMore).
	 */
	private boolean showJbDesc = false;

	/**
	 * Wrapped in a LotteryMSGHandlerImpl and passed to each network call the service makes for
	 * this screen.
	 */
	private Handler handler = new LotteryHandler(LingLingApplication.instance());

	@Override
	protected String getTitle() {
		return getString(R.string.activity_label_numberlist);
	}

	@Override
	protected View initContentvView() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.numbers_main, null);
		// Read before initViews, because the transcript mode chosen there depends on it.
		this.showJbDesc = LingLingApplication.instance().getmSettings()
				.getBoolean("show_desc", false);
		initViews(view);
		return view;
	}

	private void initViews(View rootview) {
		// onStart binds with this connection and onStop unbinds with it, so it has to exist before
		// either of them runs.
		this.mServiceConnection = new NumbersLotteryInfoConnection();
		lv = (XListViewForNumbers) rootview.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		// Always-scroll keeps the newest rows, which sit at the bottom, in view when the data
		// changes. When the side description is shown, the list stays wherever the user scrolled.
		if (!showJbDesc)
			lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		else
			lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		lv.setStackFromBottom(true);
		checkAndNotifyNetworkStatus();
	}

	@Override
	protected String getDescription() {
		return SnsConstant.tabLotteryDescrption;
	}

	@Override
	protected String getShareContent() {
		return SnsConstant.generateShareContent(getTitle().toString());
	}

	@Override
	protected Bitmap getShareBitmap() {
		// 分享图片
		Bitmap bitmap = null;
		try {
			// Draws the list as currently laid out into an RGB_565 bitmap and stamps a watermark
			// on it. createBitmap throws when the list has zero width or height; that lands in the
			// catch, which falls back to the share logo.
			View contentview = mRootView.findViewById(R.id.lv);
			if (contentview != null) {
				bitmap = Bitmap.createBitmap(contentview.getWidth(),
						contentview.getHeight(),
						Bitmap.Config.RGB_565);
				Canvas c = new Canvas(bitmap);
				contentview.draw(c);
				// 添加水印
				BitMapUtils.drawWatermark(c);
			} else {
				bitmap = BitmapFactory.decodeResource(LingLingApplication.instance()
						.getResources(), R.drawable.logo_share);
			}

		} catch (Exception e) {
			e.printStackTrace();
			bitmap = BitmapFactory.decodeResource(LingLingApplication.instance()
					.getResources(), R.drawable.logo_share);
		}
		
		return bitmap;
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		Button loadmoreBt = (Button) mRootView
				.findViewById(R.id.actionbar_record_bt);
		loadmoreBt.setVisibility(View.VISIBLE);

		Button actionbar_setting_bt = (Button) mRootView
				.findViewById(R.id.actionbar_save_bt);
		actionbar_setting_bt.setText("画规");
		actionbar_setting_bt.setVisibility(View.VISIBLE);
		actionbar_setting_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToActivity(TuyaActivity.class, null);
			}
		});

		// Each of these wires a button looked up in mRootView, so mRootView must already be
		// inflated when initActionBarView runs.
		initTableSetting();
		initLotteryPicker();
		initMoreAction();
	}

	private void initMoreAction() {
		Button actionbar_share_bt = (Button) mRootView
				.findViewById(R.id.actionbar_share_bt);
		actionbar_share_bt.setText(" +++ ");
		actionbar_share_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				ActoinPickerPopupWindow.SettingListener mysettingListener = new ActoinPickerPopupWindow.SettingListener() {

					@Override
					public void onActionShare() {
						// Any failure while building or sending the image is swallowed, so the
						// share sheet simply does not open.
						try {
							Bitmap bitmap = getShareBitmap();
							UMImage image = null;
							if (bitmap != null) {
								image = new UMImage(getActivity(),
										BitMapUtils.Bitmap2Bytes(bitmap));
							}
							if (image != null) {
								SnsConstant.getShareAction(getActivity())
										.withMedia(image).open();
							}

						} catch (Exception e) {
						}

					}

					@Override
					public void onActionKaijiangSeting() {
						jumpToActivity(MoreKaijiangActivity.class, null);

					}

					@Override
					public void onActionResetJiangbiao() {
						// Offline, the reset is refused and only a dialog is shown. Online, the
						// database is reset and reLoadData then reads it again and asks the
						// service for rows from the network.
						if (!BeemConnectivity.isConnected(LingLingApplication
								.instance())) {
							LotteryUtil.popInfoDialog(getActivity(),
									"网络不给力，请保持联网才可以重置奖表");
							return;
						} else {
							LotteryNumbersDbOperater.instance(
									LingLingApplication.instance())
									.resetNumbersDataBase();
							// Sets the stored data version of each of the seven type codes this
							// screen handles back to 0, before reLoadData runs its version
							// comparisons.
							LotteryConstant
									.setDataVersionForLottery(6, 0);
							LotteryConstant
									.setDataVersionForLottery(4, 0);
							LotteryConstant
									.setDataVersionForLottery(1, 0);
							LotteryConstant
									.setDataVersionForLottery(2, 0);
							LotteryConstant
									.setDataVersionForLottery(7, 0);
							LotteryConstant
									.setDataVersionForLottery(5, 0);
							LotteryConstant
									.setDataVersionForLottery(8, 0);

							reLoadData();

						}

					}

					@Override
					public void onActionSouma() {
						if (getActivity() != null) {
							ToolboardFragment.onSoumaClick(getActivity());

						}
					}

					@Override
					public void onActionJima() {
						jumpToActivity(ImitateLotteryMainActivity.class, null);

					}
				};

				actionpickerWindow = new ActoinPickerPopupWindow(
						getActivity(), mysettingListener);
				// 设置layout在弹出来是，靠右上角

				int xPos = view.getWidth() - actionpickerWindow.getWidth();
				Log.i("coder", "xPos:" + xPos);
				// showAsDropDown（View v, int xOff, int yOff）的v用来确定y坐标，xOff用来调整x的坐标
				actionpickerWindow.showAsDropDown(view, xPos, 10);
			}
		});

	}

	private void initTableSetting() {

		Button actionbar_setting_bt2 = (Button) mRootView
				.findViewById(R.id.actionbar_setting_bt);
		actionbar_setting_bt2.setText("设置");
		actionbar_setting_bt2.setVisibility(View.VISIBLE);
		actionbar_setting_bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				JBSettingPopupWindow.SettingListener settingListener = new JBSettingPopupWindow.SettingListener() {

					/**
					 * 开奖日期
					 */
					@Override
					public void onDateClick() {

						// Each settings callback has the adapter re-read one setting and then
						// redraws. Before the first updatelistview there is no adapter, and the
						// call does nothing.
						if (adapter != null) {
							adapter.setSHOWDATE();
							adapter.notifyDataSetChanged();
						}

					}

					/**
					 * 重置
					 */
					@Override
					public void onResetSettingClick() {
						// Re-reads show_desc so the pull-gesture mapping in onRefresh and
						// onLoadMore follows the reset. The transcript mode changes only on the
						// next updatelistview.
						showJbDesc = PreferenceManager
								.getDefaultSharedPreferences(
										LingLingApplication.instance())
								.getBoolean("show_desc", false);
						// 设置显示
						if (adapter != null) {
							// Reapplies every display setting at once, using the same adapter
							// calls as the single-setting callbacks below.
							adapter.setSHOWGENERALSERIAL();
							adapter.setHeight();
							adapter.setSHOWSERIAL();
							adapter.setSHOWDATE();
							adapter.setSHOWWEEK();

							adapter.setCurrentfactor();
							adapter.setJbDesc();
							adapter.updateColorSetting();
							adapter.notifyDataSetChanged();
						}

					}

					/**
					 * 更改奖表高低
					 */
					@Override
					public void onflitlineChange() {
						if (adapter != null) {
							adapter.setHeight();
							adapter.notifyDataSetChanged();
						}

					}

					/**
					 * 显示一般期号设置
					 */
					@Override
					public void onChangeSerialClick() {

						if (adapter != null) {
							adapter.setSHOWGENERALSERIAL();
							adapter.notifyDataSetChanged();
						}

					}

					/**
					 * 显示特殊期号设置
					 */
					@Override
					public void onShowSerialSet() {
						if (adapter != null) {
							adapter.setSHOWSERIAL();
							adapter.notifyDataSetChanged();
						}
					}

					/**
					 * 改变数字大小
					 */
					@Override
					public void onChangeNumbersize() {
						if (adapter != null) {
							adapter.setCurrentfactor();
							adapter.notifyDataSetChanged();
						}

					}

					/**
					 * 显示侧边布局
					 */
					@Override
					public void onDescClick() {
						// Updates the field as well as the adapter, because the pull-gesture
						// mapping and the next updatelistview both read showJbDesc.
						showJbDesc = PreferenceManager.getDefaultSharedPreferences(
								LingLingApplication.instance()).getBoolean(
										"show_desc", false);
						if (adapter != null) {
							adapter.setJbDesc();
							adapter.notifyDataSetChanged();
						}

					}

					/**
					 * 显示星期
					 */
					@Override
					public void onWeekClick() {
						if (adapter != null) {
							adapter.setSHOWWEEK();
							adapter.notifyDataSetChanged();
						}
					}

					/**
					 * 改变颜色
					 */
					@Override
					public void onChangeColor() {
						if (adapter != null) {
							adapter.updateColorSetting();
							adapter.notifyDataSetChanged();
						}
					}

				};

				menuWindow = new JBSettingPopupWindow(getActivity(),
						settingListener);
				// 设置layout在PopupWindow中显示的位置
				menuWindow.showAtLocation((View) getActivity().findViewById(
						R.id.mainlinearlayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

	}

	private void initLotteryPicker() {
		final TextView topbar_title = (TextView) mRootView
				.findViewById(R.id.topbar_title);
		// On API 24 and later the title gets a pressed-state background resource; older versions
		// keep the layout's own background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 7.0这个该别有特殊处理方法
			topbar_title.setBackgroundResource(R.drawable.gaolat_button_press_type3);
		}
		// Type codes 1, 2, 4, 5, 6, 7 and 8 are the ones this screen handles. Any other code
		// leaves the title text from the layout.
		switch (LotteryConstant.getLottery_Type()) {
		case 1:
			topbar_title.setText("七星彩");
			break;
		case 2:
			topbar_title.setText("排列五");
			break;
		case 4:
			topbar_title.setText("大乐透");
			break;
		case 5:
			topbar_title.setText("福彩3D");
			break;
		case 6:
			topbar_title.setText("七乐彩");
			break;
		case 7:
			topbar_title.setText("双色球");
			break;
		case 8:
			topbar_title.setText("生肖");
			break;

		default:
			break;
		}

		final Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.narrow_select_black_xlbg);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
		// here the arrow gets a 40 by 40 pixel box at the right end of the title.
		drawable.setBounds(0, 0, 40, 40);
		topbar_title
				.setCompoundDrawables(null, null, drawable, null);

		topbar_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LotteryPickerPopupWindow.SettingListener listener = new LotteryPickerPopupWindow.SettingListener() {

					// Each pick updates the title, stores the new type in LotteryConstant and
					// reloads. Every later lookup by type (adapter, draw-time check, data version)
					// then follows the new choice.
					@Override
					public void onLotteryQXC() {
						topbar_title.setText("七星彩");
						LotteryConstant.setLottery_Type(1);
						reLoadData();
					}

					@Override
					public void onLotteryPLW() {
						topbar_title.setText("排列五");
						LotteryConstant.setLottery_Type(2);
						reLoadData();
					}

					@Override
					public void onLottery3D() {
						topbar_title.setText("福彩3D");
						LotteryConstant.setLottery_Type(5);
						reLoadData();
					}

					@Override
					public void onLotteryDlt() {
						topbar_title.setText("大乐透");
						LotteryConstant.setLottery_Type(4);
						reLoadData();
					}

					@Override
					public void onLotterySsq() {
						topbar_title.setText("双色球");
						LotteryConstant.setLottery_Type(7);
						reLoadData();
					}

					@Override
					public void onLotteryQlc() {
						topbar_title.setText("七乐彩");
						LotteryConstant.setLottery_Type(6);
						reLoadData();
					}

					@Override
					public void onLotteryLhc() {
						topbar_title.setText("生肖");
						LotteryConstant.setLottery_Type(8);
						reLoadData();
					}
				};
				lotterypickerMenuWindow = new LotteryPickerPopupWindow(getActivity(),
						listener);

				// 在标题下方居中显示
				int xpos = view.getWidth() / 2
						- lotterypickerMenuWindow.getWidth() / 2;
				lotterypickerMenuWindow.showAsDropDown(view, xpos, 21);
			}
		});

	}

	private void checkAndNotifyNetworkStatus() {
		if (!BeemConnectivity.isConnected(LingLingApplication.instance())) {
			makeTextShort("网络不给力啊");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart() {
		super.onStart();
		// Binding through the application context with BIND_AUTO_CREATE creates the service if it
		// is not running. The binder arrives later in
		// NumbersLotteryInfoConnection.onServiceConnected, which starts the first load.
		if (!this.mBinded) {
			Intent i = new Intent(getActivity().getApplicationContext(),
					LotteryInfoService.class);
			this.mBinded = getActivity()
					.getApplicationContext()
					.bindService(i, mServiceConnection,
							getActivity().BIND_AUTO_CREATE);
			this.mBinded = true;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		if (this.mBinded) {
			getActivity().getApplicationContext().unbindService(
					mServiceConnection);
			this.mBinded = false;

		}
		// Dropping the facade makes any later worker return without calling the service.
		// onServiceConnected sets it again after the next bind.
		this.mLotteryInfoFacade = null;
	}

	/**
	 * When isDownToUp is true, the list is pinned to the bottom and keeps scrolling to new rows;
	 * when false, it is laid out from the top. A new adapter for the current type and theme is
	 * built on every call, and for an unknown type the previous adapter is set again. Nothing
	 * happens while list is null.
	 */
	public void updatelistview(boolean isDownToUp) {
		if (null != this.list) {
			try {
				if (isDownToUp) {
					lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					lv.setStackFromBottom(true);
				} else {
					lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
					lv.setStackFromBottom(false);
				}
				switch (LotteryConstant.getLottery_Type()) {
				case 1:
					adapter = new NumbersListQxcAdaper(
							getLayoutInflater(),
							list,
							new SkinSettingManager(getActivity())
									.isNormalTheme());
					break;
				case 2:
					adapter = new NumbersListPlwAdaper(
							getLayoutInflater(),
							list,
							new SkinSettingManager(getActivity())
									.isNormalTheme());
					break;
				case 5:
					adapter = new NumbersList3DAdaper(
							getLayoutInflater(),
							list,
							new SkinSettingManager(getActivity())
									.isNormalTheme());
					break;
				case 4:
					adapter = new NumbersListDltAdaper(
							getLayoutInflater(),
							list,
							new SkinSettingManager(getActivity())
									.isNormalTheme());
					break;
				case 7:
					adapter = new NumbersListSsqAdaper(
							getLayoutInflater(),
							list,
							new SkinSettingManager(getActivity())
									.isNormalTheme());
					break;
				case 6:
					adapter = new NumbersListQlcAdaper(
							getLayoutInflater(),
							list,
							new SkinSettingManager(getActivity())
									.isNormalTheme());
					break;

				case 8:
					adapter = new NumbersListLhcAdaper(
							getLayoutInflater(),
							list,
							new SkinSettingManager(getActivity())
									.isNormalTheme());
					break;
				default:
					break;
				}

				lv.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Refreshes the title each time the fragment resumes so it matches the type currently stored
	 * in LotteryConstant. It uses the same code-to-name table as initLotteryPicker.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TextView topbar_title = (TextView) mRootView
				.findViewById(R.id.topbar_title);
		switch (LotteryConstant.getLottery_Type()) {
		case 1:
			topbar_title.setText("七星彩");
			break;
		case 2:
			topbar_title.setText("排列五");
			break;
		case 4:
			topbar_title.setText("大乐透");
			break;
		case 5:
			topbar_title.setText("福彩3d");
			break;
		case 6:
			topbar_title.setText("七乐彩");
			break;
		case 7:
			topbar_title.setText("双色球");
			break;
		case 8:
			topbar_title.setText("生肖");
			break;
		default:
			break;
		}
	}

    /**
     * 从数据库获取新的一期的中奖号码
     */
	private void updateFromDb() {
		// Needs the service and at least two rows: one real row plus the placeholder. The row at
		// size - 2 is the newest real draw, and its serial bounds the database query.
		if (mLotteryInfoFacade != null && null != list && list.size() > 1) {
			Lotterynumbers number = list.get(list.size() - 2);
			try {
				List<Lotterynumbers> newList = null;
				newList = mLotteryInfoFacade.getNumbersFromDbAfterSerial(
						LotteryConstant.getLottery_Type(),
						number.getSerial());
				if (newList.size() > 0) {
					// The placeholder is removed before appending so the new rows follow the last
					// real draw. It is then added back after them, with a serial one past the new
					// last row.
					removeNextSerialNumbersViewFromList();
					list.addAll(newList);
					addNextSerialNumbersViewToList();
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updatelistview(!showJbDesc);
						}
					});
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Appends a row whose serial is one past the last row's serial. For example, last serial 1050
	 * gives 1051, and an ext of 7 gives 8. For the lhc type, ext is not set. If ext does not parse
	 * as an integer, the exception is swallowed and ext stays unset. With a null or empty list
	 * nothing is added.
	 */
	private void addNextSerialNumbersViewToList() {
		if (null != list && list.size() > 0) {
			int lastSerial = Integer.valueOf(list.get(list.size() - 1)
					.getSerial());
			Lotterynumbers temp = new Lotterynumbers();
			temp.setSerial(String.valueOf(lastSerial + 1));
			if (LotteryConstant.getLottery_Type() != LotteryNumbersConstants.LotteryType_lhc) {
				try{
					temp.setExt(String.valueOf(
							Integer.valueOf(list.get(list.size() - 1).getExt())
									.intValue() + 1));
				}
				catch (Exception e) {
				}
				
			}
			list.add(temp);
		}
	}

	/**
	 * Removes the last row, assuming it is the placeholder; callers pair this with
	 * addNextSerialNumbersViewToList so the placeholder stays at the end.
	 */
	private void removeNextSerialNumbersViewFromList() {
		if (null != list && list.size() > 0)
			list.remove(list.size() - 1);
	}

	/**
	 * refresh and loadmore send what = 1 from their worker threads. This handler then runs onLoad,
	 * which stops both pull indicators.
	 */
	static final int ONLOAD = 1;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == ONLOAD) {
				onLoad();
			}
		}
	};

    /**
     * 获取最新的期号的信息
     */
	private void reLoadData() {
		// Runs on a worker thread because the facade calls reach the database and the network. The
		// list and view changes it makes are posted to the UI thread.
		new Thread(new Runnable() {
			public void run() {

				if (mLotteryInfoFacade == null) {
					return;
				}
				try {
					final List<Lotterynumbers> numbers = mLotteryInfoFacade
							.getNumbersFromDb(LotteryConstant
									.getLottery_Type());

					// Shows the stored rows, with the placeholder, before any network call. From
					// here list and numbers refer to the same object.
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							list = numbers;
							addNextSerialNumbersViewToList();
							updatelistview(!showJbDesc);
						}
					});
					// Offline, only the stored rows are shown. Online with more than one row, the
					// fetch is skipped unless isGetNumbersFromServer finds that the next draw time
					// has passed. With none or one row, it always fetches.
					if (!BeemConnectivity
							.isConnected(LingLingApplication.instance())) {
						return;
					} else {
						if (numbers.size() > 1) {
							if (!isGetNumbersFromServer()) {
								return;
							}

						}
					}
					// The type's data version is read before the update and read again on the UI
					// thread afterwards. If it rose, the fetched rows replace the old ones instead
					// of being appended to them.
					int beforeUpdateLastversion = LotteryConstant
							.getDataVersionForLottery(LotteryConstant
									.getLottery_Type());
					final List<Lotterynumbers> newList = mLotteryInfoFacade
							.updateNumbersListFromNetwork(
									LotteryConstant
											.getLottery_Type(),
									new LotteryMSGHandlerImpl(handler));
					//通知是否有新的
                    if (newList != null && newList.size() == 1) {
                        // A result of exactly one row counts as a newly drawn result: it is
                        // broadcast and an analytics event is recorded.
                        ImBroadcast.notifyNewImBroadcastNumbers(newList.get(0));
                        //还需要数据统计
                        MobclickAgent.onEvent(LingLingApplication.instance(), "notifynumbers", "notify_gaolat_numberactivity");
                    }

					if (getActivity() != null) {
						final int afterUpdateLastversion = beforeUpdateLastversion;
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								removeNextSerialNumbersViewFromList();
								if (list != null) {
									int last = LotteryConstant
											.getDataVersionForLottery(LotteryConstant
													.getLottery_Type());
									if (afterUpdateLastversion < last) {
										list.clear();
									}
									list.addAll(newList);
								}
								addNextSerialNumbersViewToList();
								updatelistview(!showJbDesc);
							}
						});
					}
				} catch (RemoteException e) {
				} catch (Exception e) {
					// A RemoteException is ignored. Other exceptions are logged, but only when
					// they carry a message.
					if (e.getMessage() != null) {
						Log.e("NumbersListActivity", e.getMessage());
					}
				}
			}
		}).start();
	}

	/**
	 * Stops both pull indicators; any exception thrown by the list here is ignored.
	 */
	private void onLoad() {
		try {
			lv.stopRefresh();
			lv.stopLoadMore();
			lv.setRefreshTime("");
		} catch (Exception e) {
		}
	}

    /**
     * 获取更早的奖表
     */
	private void refresh() {

		// Fetches rows older than the first serial shown, or "0" when the list is empty, and puts
		// them in front of the current rows. The facade is copied to a local first, so an onStop
		// during the call does not null it mid-run.
		new Thread(new Runnable() {
			public void run() {
				final ILotteryInfoFacade facade = mLotteryInfoFacade;
				if (facade != null) {
					try {

						int dayNumber = LotteryConstant
								.getDataVersionForLottery(LotteryConstant
										.getLottery_Type());
						String serial = null;
						if (list != null && list.size() > 0) {
							serial = list.get(0).getSerial();
						} else {
							serial = "0";
						}
						final List<Lotterynumbers> new_numslist = facade
								.getMoreNumbersBefore(
										LotteryConstant
												.getLottery_Type(),
										new LotteryMSGHandlerImpl(handler),
										serial);
						// If the type's data version did not rise during the fetch, the current
						// rows, placeholder included, are appended after the older ones. If it
						// rose, only the fetched rows are shown.
						if (dayNumber >= LotteryConstant
								.getDataVersionForLottery(LotteryConstant
										.getLottery_Type()) && list != null) {
							new_numslist.addAll(list);
						}
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									list = new_numslist;
									updatelistview(showJbDesc);
								}
							});
						}
					} catch (RemoteException e) {
					}

				}

				// Sent even when there is no facade or the call threw a RemoteException, so the
				// pull indicator stops in those cases too. The value 1 equals ONLOAD.
				mHandler.sendEmptyMessage(1);
			}
		}).start();
	}

    /**
     * 加载更多
     */
	private void loadmore() {

		// When the next draw is not yet due, no request is made. The user is told the data is
		// current and the indicator stops right away.
		if (!isGetNumbersFromServer()) {
			makeTextLong("数据已经最新");
			onLoad();
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				if (mLotteryInfoFacade != null) {
					// First picks up rows the database already holds beyond the last shown serial,
					// then asks the network for more.
					updateFromDb();
					try {
						int beforeUpdateLastversion = LotteryConstant
								.getDataVersionForLottery(LotteryConstant
										.getLottery_Type());
						final List<Lotterynumbers> newList = mLotteryInfoFacade
								.updateNumbersListFromNetwork(
										LotteryConstant
												.getLottery_Type(),
										new LotteryMSGHandlerImpl(handler));
						final int afterUpdateLastversion = beforeUpdateLastversion;
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								removeNextSerialNumbersViewFromList();
								int last = LotteryConstant
										.getDataVersionForLottery(LotteryConstant
												.getLottery_Type());
								// If the version rose, the fetched rows replace the list;
								// otherwise they are appended after the last real row.
								if (afterUpdateLastversion < last) {
									list = newList;
								} else
									list.addAll(newList);
								addNextSerialNumbersViewToList();
								updatelistview(!showJbDesc);
							}
						});

					} catch (Exception e) {
					}

				}
				// Reached after the try/catch, so the indicators stop even when the network update
				// threw.
				mHandler.sendEmptyMessage(1);
			}
		}).start();

	}

	/**
	 * When showJbDesc is false the list is pinned to the bottom with the newest rows there, so
	 * pulling down at the top loads older rows. When showJbDesc is true the gestures map the other
	 * way.
	 */
	@Override
	public void onRefresh() {
		if (showJbDesc) {
			loadmore();
		} else {
			refresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (showJbDesc) {
			refresh();
		} else {
			loadmore();
		}
	}

	protected void jumpToActivity(Class<?> clz, Bundle extrasBundle) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), clz);
		if (extrasBundle != null)
			intent.putExtras(extrasBundle);
		startActivity(intent);
	}

	/**
	 * Decides whether a network update is worth trying. The row at size - 2 is the newest real
	 * draw, since the last row is the placeholder. A list of zero or one row returns true, and a
	 * draw that opened today returns false. Otherwise the per-type rule decides, and an unknown
	 * type returns false.
	 */
	public boolean isGetNumbersFromServer() {
		if (null != list && list.size() > 1) {
			Lotterynumbers number = list.get(list.size() - 2);// 获取用于对比的本地号码
			if (DateUtils.isToday(number.getOpentime().getTime())) {
				return false;
			}
			switch (LotteryConstant.getLottery_Type()) {
			case 1:
				return isGetNumbersFromServer_QXC(number);
			case 2:
				return isGetNumbersFromServer_PLW(number);
			case 4:
				return isGetNumbersFromServer_Dlt(number);
			case 7:
				return isGetNumbersFromServer_Ssq(number);
			case 6:
				return isGetNumbersFromServer_Qlc(number);
			case 8:
				return isGetNumbersFromServer_Lhc(number);
			case 5:
				return isGetNumbersFromServer_3D(number);
			default:
				return false;
			}
		} else
			return true;
	}

	/**
	 * 判断是否需要从服务器获取号码
	 * 
	 * @param number
	 *            用于对比的本地号码
	 * @return true需要 如果不需要直接返回false
	 */
	public boolean isGetNumbersFromServer_QXC(Lotterynumbers number) {

		Long time = number.getOpentime().getTime();
		Calendar openTime = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		openTime = Calendar.getInstance();
		openTime.setTimeInMillis(time);
		// Works out the next draw from the last draw's weekday: Friday +2 days, Sunday +2, Tuesday
		// +3; any other weekday keeps the same day. The time is then set to 20:38:00 in the
		// device's default time zone. For example, a draw on a Tuesday makes a fetch due from
		// Friday 20:38.
		switch (day) {
		case Calendar.FRIDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 2);
			break;
		case Calendar.SUNDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 2);
			break;
		case Calendar.TUESDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 3);
			break;

		default:
			break;
		}
		openTime.set(Calendar.HOUR_OF_DAY, 20);
		openTime.set(Calendar.MINUTE, 38);
		openTime.set(Calendar.SECOND, 0);
		if (System.currentTimeMillis() >= openTime.getTimeInMillis()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isGetNumbersFromServer_PLW(Lotterynumbers number) {

		long time = number.getOpentime().getTime();
		Calendar openTime = null;
		openTime = Calendar.getInstance();
		openTime.setTimeInMillis(time);
		// Assumes a daily draw: a fetch is due from 20:38:00 on the day after the last draw. For
		// example, a draw on the 10th makes it due from 20:38 on the 11th.
		openTime.add(Calendar.DAY_OF_MONTH, 1);
		openTime.set(Calendar.HOUR_OF_DAY, 20);
		openTime.set(Calendar.MINUTE, 38);
		openTime.set(Calendar.SECOND, 0);
		if (System.currentTimeMillis() >= openTime.getTimeInMillis()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isGetNumbersFromServer_3D(Lotterynumbers number) {

		long time = number.getOpentime().getTime();
		Calendar openTime = null;
		openTime = Calendar.getInstance();
		openTime.setTimeInMillis(time);
		// The same daily rule, but with a 21:20:00 cutoff on the day after the last draw.
		openTime.add(Calendar.DAY_OF_MONTH, 1);
		openTime.set(Calendar.HOUR_OF_DAY, 21);
		openTime.set(Calendar.MINUTE, 20);
		openTime.set(Calendar.SECOND, 0);
		if (System.currentTimeMillis() >= openTime.getTimeInMillis()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isGetNumbersFromServer_Dlt(Lotterynumbers number) {

		long time = number.getOpentime().getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		Calendar openTime = Calendar.getInstance();
		openTime.setTimeInMillis(time);
		// Monday +2 days, Wednesday +3, Saturday +2; other weekdays keep the same day. The cutoff
		// time is 21:38:00.
		switch (day) {
		case Calendar.MONDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 2);
			break;
		case Calendar.WEDNESDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 3);
			break;
		case Calendar.SATURDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 2);
			break;
		default:
			break;
		}
		openTime.set(Calendar.HOUR_OF_DAY, 21);
		openTime.set(Calendar.MINUTE, 38);
		openTime.set(Calendar.SECOND, 0);
		if (System.currentTimeMillis() >= openTime.getTimeInMillis()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isGetNumbersFromServer_Ssq(Lotterynumbers number) {

		long time = number.getOpentime().getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		Calendar openTime = Calendar.getInstance();
		openTime.setTimeInMillis(time);
		// Sunday +2 days, Tuesday +2, Thursday +3; other weekdays keep the same day. The cutoff
		// time is 21:20:00. For example, a draw on a Thursday makes a fetch due from Sunday 21:20.
		switch (day) {
		case Calendar.SUNDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 2);
			break;
		case Calendar.TUESDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 2);
			break;
		case Calendar.THURSDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 3);
			break;
		default:
			break;
		}
		openTime.set(Calendar.HOUR_OF_DAY, 21);
		openTime.set(Calendar.MINUTE, 20);
		openTime.set(Calendar.SECOND, 0);
		if (System.currentTimeMillis() >= openTime.getTimeInMillis()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isGetNumbersFromServer_Qlc(Lotterynumbers number) {

		long time = number.getOpentime().getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		Calendar openTime = Calendar.getInstance();
		openTime.setTimeInMillis(time);
		// Monday +2 days, Wednesday +2, Friday +3; other weekdays keep the same day. The cutoff
		// time is 21:20:00.
		switch (day) {
		case Calendar.MONDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 2);
			break;
		case Calendar.WEDNESDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 2);
			break;
		case Calendar.FRIDAY:
			openTime.add(Calendar.DAY_OF_MONTH, 3);
			break;
		default:
			break;
		}
		openTime.set(Calendar.HOUR_OF_DAY, 21);
		openTime.set(Calendar.MINUTE, 20);
		openTime.set(Calendar.SECOND, 0);
		if (System.currentTimeMillis() >= openTime.getTimeInMillis()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isGetNumbersFromServer_Lhc(Lotterynumbers number) {

		long time = number.getOpentime().getTime();
		Calendar openTime = Calendar.getInstance();
		openTime.setTimeInMillis(time);
		// Due from 21:38:00 on the day after the last draw, with no weekday rule.
		openTime.add(Calendar.DAY_OF_MONTH, 1);

		openTime.set(Calendar.HOUR_OF_DAY, 21);
		openTime.set(Calendar.MINUTE, 38);
		openTime.set(Calendar.SECOND, 0);
		if (System.currentTimeMillis() >= openTime.getTimeInMillis()) {
			return true;
		} else {
			return false;
		}
	}

	final int STARTHOUR = 20;
	final int STARTMIN = 40;

	private class NumbersLotteryInfoConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Casts the binder straight to the facade, so the service must hand back a binder that
			// implements ILotteryInfoFacade in this process. The first load starts as soon as the
			// facade is set.
			mLotteryInfoFacade = (ILotteryInfoFacade) service;
			reLoadData();
		}

		/**
		 * Nothing is cleared here; the facade is dropped only in onStop.
		 */
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

	}

}
