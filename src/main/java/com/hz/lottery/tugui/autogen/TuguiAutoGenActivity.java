/*
 * Searches the stored lottery draw history for repeating patterns and shows the candidates found
 * as one, two, three or six views per page, with paging. The spinner and checkbox settings feed a
 * background Task. The Task pulls the needed number of draws from the bound LotteryInfoService
 * facade, trims them by the chosen serial offset and computes a CandidateTuguiMultiOccur. It then
 * snapshots the settings into the *_current fields and posts ADDVIEW, so drawing happens on the
 * main thread. mHandler is the hub for loading dialogs, error prompts, paging and the purchase
 * prompt. A bottom control panel slides down to a single button, and tapping a result hands it to
 * TuguiAutoDetailActivity through that class's static setters.
 */
package com.hz.lottery.tugui.autogen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.numbers.LotteryPickerPopupWindow2;
import com.hz.coinsystem.CoinSystem;
import com.hz.coinsystem.CoinSystemOp;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.service.ILotteryInfoFacade;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.service.LotteryMSGHandlerImpl;
import com.hz.lottery.tugui.CandidateTuguiMultiOccur;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits list, settList, getList and the tugui lottery type accessors. onCreate must assign
 * mServiceConnection before onStart binds the service with it.
 */
public class TuguiAutoGenActivity extends TuguiAtuoBaseActivity {
	/**
	 * If this is non-null when the service connects, loadData shows this ready result, together
	 * with listtemp, instead of an empty grid. Set it together with setListtemp before this screen
	 * starts.
	 */
	public static CandidateTuguiMultiOccur first_CandidateTuguiMultiOccur;
	private static List<Lotterynumbers> listtemp;

	/**
	 * Rebuilt by initShowSerialSpinner. It holds 10 entries when CoinSystem reports the prior,
	 * otherwise 3, whose last entry, at position 2, is "更多期", which Task treats as a purchase
	 * request.
	 */
	private static String[] showserialArray;
	/**
	 * Each label array is parallel to the value array with the same prefix below. A spinner
	 * position indexes both, so each pair must keep the same length and order.
	 */
	private static final String[] pergroupnumArray = { "3期", "4期" };
	private static final String[] slitnumberArray = { "0期", "1期", "2期", "3期",
		"4期" };
	private static final String[] nodenumberArray = { "2个数", "3个数", "4个数" };
	private static final String[] showtimeArray = { "现2次", "现3次" };
	private static final String[] tuguitypeArray = { "单线", "双线", "三线" };
	private static final String[] viewnumberArray = { "1图", "2图", "3图", "6图" };
	/**
	 * Read by spinner position in calculateTugui, initOptionsAndParam, getNumbersListSize,
	 * drawTheNext and updateView. Every viewnumber value (1, 2, 3, 6) divides 24, the wrap length
	 * used for paging.
	 */
	private static final int[] pergroupnumValueArray = { 3, 4 };
	private static final int[] slitnumberValueArray = { 0, 1, 2, 3, 4 };
	private static final int[] nodenumberValueArray = { 2, 3, 4 };
	private static final int[] showtimeValueArray = { 2, 3 };
	private static final int[] tuguitypeValueArray = { 1, 2, 3 };
	private static final int[] viewnumberValueArray = { 1, 2, 3, 6 };
	/**
	 * Initial checkbox states, copied once in initControlPanel. initCheckValue must run before
	 * onCreate for them to apply; otherwise they keep Java's default of false.
	 */
	private static boolean mCheck_qian;
	private static boolean mCheck_bai;
	private static boolean mCheck_shi;
	private static boolean mCheck_ge;

	private Spinner spinner_pergroup;
	private Spinner spinner_slitnumber;
	private Spinner spinner_nodenumber;
	private Spinner spinner_showtime;
	private Spinner spinner_tuguitype;
	private Spinner spinner_viewnumber;
	private Spinner spinner_showserial;
	private ArrayAdapter<String> adapter;
	private CheckBox checkBoxQian;
	private CheckBox checkBoxBai;
	private CheckBox checkBoxShi;
	private CheckBox checkBoxGe;
	private Button searchButton;
	private LinearLayout mHeader_layout;
	private LinearLayout mTipsLayout;
	private Button mShowBt;
	private Button mPrevBt;
	private Button mNextBt;

	private RelativeLayout mcontrolpanelLayout;
	/**
	 * The panel's layout params as inflated, captured in prepareView. showControlPanel and onPause
	 * reapply them to expand the panel.
	 */
	private RelativeLayout.LayoutParams params_org;
	private ScrollView mScrollView;

	private ArrayList<String> pergroupnumList = new ArrayList<String>();
	private ArrayList<String> slitnumberList = new ArrayList<String>();
	private ArrayList<String> nodenumberList = new ArrayList<String>();
	private ArrayList<String> showtimeList = new ArrayList<String>();
	private ArrayList<String> tuguitypeList = new ArrayList<String>();
	private ArrayList<String> viewnumberList = new ArrayList<String>();
	/**
	 * Collapsed-panel params, built at the end of the first hide animation and reused by every
	 * later hide.
	 */
	private RelativeLayout.LayoutParams params_org_hide;
	
	/**
	 * Main-thread Handler passed to LotteryMSGHandlerImpl when earlier draws are requested from
	 * the service.
	 */
	private Handler msgHandler = new Handler();
	private WindowManager windowManager;
	private RelativeLayout mContainerLayout;




	// 四个选项
	private boolean mCheckQianValue_current = true;
	private boolean mCheckBaiValue_current = true;
	private boolean mCheckShiValue_current = true;
	private boolean mCheckGeValue_current = true;
	/**
	 * Snapshot of the settings the last result was computed with, refreshed by
	 * initOptionsAndParam. The defaults (all four positions checked, 3 nodes, 4 per group, split
	 * 0, type 2) match the spinner selections made in initControlPanel, so a result drawn by
	 * loadData before any search uses consistent settings.
	 */
	private int mNodenumber_current = 3;
	private int mPergroupnumber_current = 4;
	private int mSlitnumber_current = 0;
	private int mTuguitype_current = 2;

	// 整个图规通用的参数
	protected List<Lotterynumbers> seachtempList;
	/**
	 * Result of the latest calculation, or the one taken from first_CandidateTuguiMultiOccur.
	 * setConfigForTuguiAutoSingleView does nothing while it is null.
	 */
	private CandidateTuguiMultiOccur mCandidateTuguiMultiOccur;
	private Task task;
	TuguiAutoSingleView containView;

	/**
	 * Index of the first candidate on the current page. updateView keeps it within 0..23, and each
	 * new search resets it to 0.
	 */
	private int mOutsideOffset = 0;
	/**
	 * True while the panel is expanded. Hide and show flip it before animating, so a second tap
	 * during an animation takes the other branch.
	 */
	private boolean controlpanel_isShow = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		// Field initializers run before onCreate and leave this null. It must be assigned here,
		// because onStart, which runs after onCreate, binds with it.
		mServiceConnection = new TuguiAutoConnection();
		// prepareView must come first, because initControlPanel attaches listeners and adapters to
		// the views it finds.
		prepareView();
		initControlPanel();





	}

	@Override
	protected View initContentvView() {
		return this.getLayoutInflater().inflate(R.layout.tuguiauto, null);

	}

	@Override
	protected void initActionBarView() {

		findViewById(com.umeng.comm.ui.R.id.actionbar_save_bt).setVisibility(
				View.VISIBLE);

		initLotteryPicker();

	}

	protected void initLotteryPicker() {
		final TextView tv = (TextView) findViewById(com.umeng.comm.ui.R.id.topbar_title);
		// Maps the app-wide lottery type onto this screen's own type, so the picker below can
		// switch the type here without touching LotteryConstant. Any other app-wide type leaves
		// the screen's type as it was.
		if (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw)
			setTuiGui_Lottery_Type(2);
		else if (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc)
			setTuiGui_Lottery_Type(1);

		if (getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_plw) {
			tv.setText("排列五");
		} else
			tv.setText("七星彩");

		Drawable drawable = ContextCompat.getDrawable(TuguiAutoGenActivity.this,
				com.umeng.comm.ui.R.drawable.narrow_select_black_xlbg);
		// setCompoundDrawables draws with the drawable's bounds, so they are set to 30x30 first;
		// with empty bounds nothing would show.
		drawable.setBounds(0, 0, 30, 30);
		tv.setCompoundDrawables(null, null, drawable, null);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LotteryPickerPopupWindow2.SettingListener listener = new LotteryPickerPopupWindow2.SettingListener() {

					@Override
					public void onLotteryQXC() {
						tv.setText("七星彩");
						setTuiGui_Lottery_Type(1);
						// The newest serial depends on the lottery type, so the serial choices are
						// rebuilt for the new type.
						initShowSerialSpinner();

					}

					@Override
					public void onLotteryPLW() {
						tv.setText("排列五");
						setTuiGui_Lottery_Type(2);
						initShowSerialSpinner();
					}
				};
				LotteryPickerPopupWindow2 pop = new LotteryPickerPopupWindow2(TuguiAutoGenActivity.this, listener);
				// Centres the popup under the title, 18 px below it. Example: a 300 px title and a
				// 200 px popup give an x offset of 150 - 100 = 50.
				pop.showAsDropDown(v, v.getWidth() / 2 - pop.getWidth() / 2, 18);
			}
		});
	}

	@Override
	protected String getDescription() {
		return SnsConstant.tuguiAutoGen;
	}

	@Override
	protected String getShareContent() {
		return SnsConstant.generateShareContent(getTitle().toString());
	}

	@Override
	protected Bitmap getShareBitmap() {
		View view = findViewById(com.umeng.comm.ui.R.id.container);
		// Captures the result container at its current size, so the container must already be laid
		// out; Bitmap.createBitmap throws for a zero width or height. RGB_565 stores no alpha and
		// uses two bytes per pixel.
		final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		BitMapUtils.drawWatermark(canvas);
		return bitmap;

	}

	protected void prepareView() {
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mContainerLayout = (RelativeLayout) findViewById(com.umeng.comm.ui.R.id.container);
		mScrollView = (ScrollView) findViewById(com.umeng.comm.ui.R.id.scrollView);
		mcontrolpanelLayout = (RelativeLayout) findViewById(R.id.controlpanel);
		mHeader_layout = (LinearLayout) findViewById(R.id.header_layout);
		mTipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		mShowBt = (Button) findViewById(R.id.show_bt);
		mPrevBt = (Button) findViewById(R.id.prev_bt);
		mNextBt = (Button) findViewById(R.id.next_bt);

		checkBoxQian = (CheckBox) findViewById(R.id.checkBoxQian);
		checkBoxBai = (CheckBox) findViewById(R.id.checkBoxBai);
		checkBoxShi = (CheckBox) findViewById(R.id.checkBoxShi);
		checkBoxGe = (CheckBox) findViewById(R.id.checkBoxGe);
		spinner_pergroup = (Spinner) findViewById(R.id.spinner_pergroup);
		spinner_slitnumber = (Spinner) findViewById(R.id.spinner_slitnumber);
		spinner_nodenumber = (Spinner) findViewById(R.id.spinner_nodenumber);
		spinner_showtime = (Spinner) findViewById(R.id.spinner_showtime);
		spinner_tuguitype = (Spinner) findViewById(R.id.spinner_tuguitype);
		spinner_viewnumber = (Spinner) findViewById(R.id.spinner_viewnumber);
		spinner_showserial = (Spinner) findViewById(R.id.spinner_show_serial);

		searchButton = (Button) findViewById(R.id.search);
		// Captured before any hide replaces the panel's params, so it holds the expanded layout.
		params_org = (RelativeLayout.LayoutParams) mcontrolpanelLayout.getLayoutParams();

	}

	/**
	 * Static so a caller can set the initial checked positions before starting this screen.
	 * initControlPanel reads them only once.
	 */
	public static void initCheckValue(boolean qian, boolean bai, boolean shi,
			boolean ge) {
		mCheck_qian = qian;
		mCheck_bai = bai;
		mCheck_shi = shi;
		mCheck_ge = ge;

	}

	private void initControlPanel() {

		// 初始化控制面板事件
		mShowBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Made unclickable here; hideControlPanel and showControlPanel make it clickable
				// again.
				mShowBt.setClickable(false);
				if (controlpanel_isShow)
					hideControlPanel();
				else
					showControlPanel();
			}
		});

		mPrevBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Paging goes through mHandler like every other UI change. updateView moves the
				// page by the current number of views per page.
				mHandler.sendEmptyMessage(UPADATETOPREVVIEW);
			}
		});

		mNextBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(UPADATETONEXTVIEW);
			}
		});

		mcontrolpanelLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Consuming every touch keeps taps on the panel's empty area from reaching the
				// result views beneath it.
				return true;
			}
		});

		// 初始化spinner
		for (int i = 0; i < pergroupnumArray.length; i++) {
			pergroupnumList.add(pergroupnumArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pergroupnumList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_pergroup.setAdapter(adapter);

		for (int i = 0; i < slitnumberArray.length; i++) {
			slitnumberList.add(slitnumberArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, slitnumberList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_slitnumber.setAdapter(adapter);

		for (int i = 0; i < nodenumberArray.length; i++) {
			nodenumberList.add(nodenumberArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, nodenumberList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_nodenumber.setAdapter(adapter);

		for (int i = 0; i < showtimeArray.length; i++) {
			showtimeList.add(showtimeArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, showtimeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_showtime.setAdapter(adapter);

		for (int i = 0; i < tuguitypeArray.length; i++) {
			tuguitypeList.add(tuguitypeArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, tuguitypeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_tuguitype.setAdapter(adapter);

		for (int i = 0; i < viewnumberArray.length; i++) {
			viewnumberList.add(viewnumberArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, viewnumberList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_viewnumber.setAdapter(adapter);

		checkBoxQian.setChecked(mCheck_qian);
		checkBoxBai.setChecked(mCheck_bai);
		checkBoxShi.setChecked(mCheck_shi);
		checkBoxGe.setChecked(mCheck_ge);

		// Built before the selections below so that spinner_showserial has entries. Its item
		// listener starts a search whenever the serial choice changes.
		initShowSerialSpinner();

		// Default positions: 4 per group, split 0, 3 nodes, 2 occurrences, type 2 and one view per
		// page. These match the *_current field defaults.
		spinner_pergroup.setSelection(1);

		spinner_slitnumber.setSelection(0);

		spinner_nodenumber.setSelection(1);

		spinner_showtime.setSelection(0);

		spinner_tuguitype.setSelection(1);

		spinner_viewnumber.setSelection(0);

		spinner_showserial.setSelection(0);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// At least one of the four positions must be checked; otherwise a prompt is posted
				// instead of a search. Each tap starts a new Task, and only the latest one is kept
				// in the task field.
				if (checkBoxQian.isChecked() || checkBoxBai.isChecked()
						|| checkBoxShi.isChecked() || checkBoxGe.isChecked()) {

					task = new Task();
					task.execute();
					mPrevBt.setVisibility(View.VISIBLE);
					mNextBt.setVisibility(View.VISIBLE);

				} else {
					mHandler.sendEmptyMessage(NOCHECKSEARCH);
				}

			}

		});

	}




	/**
	 * Builds the serial-offset choices from the newest stored serial of the current lottery type.
	 * The position chosen later is the number of draws the search window shifts back; see
	 * getNumbersListSize and reShapeSeachtempList.
	 */
	private void initShowSerialSpinner() {
		boolean iPriored = CoinSystem.hasPrior(2);
		// The stored serial text is parsed with Integer.valueOf, which throws
		// NumberFormatException for non-numeric text.
		int curSerialmax = Integer.valueOf(LotteryNumbersDbOperater
				.instance(LingLingApplication.instance()).getMaxSerial(getTuiGui_Lottery_Type()));
		int nextNummax = curSerialmax + 1;
		// 期号足够往前数时列出具体期号，否则用“上N期”
		int serialThreshold = iPriored ? 10 : 2;
		// Example with no prior: a newest serial of 12345 gives 12346, and 346 > 2, so the list is
		// 12346期, 12345期, 更多期. A newest serial of 12000 gives 12001, and 1 is not above 2, so the
		// list is 12001期, 上1期, 更多期. With the prior, 12345 gives ten serials, 12346 down to 12337.
		if (nextNummax%1000 > serialThreshold){
			if(iPriored ){
				showserialArray = new String[10];
				for (int i = 0; i < 10; i++){
					showserialArray[i] = (String.valueOf(nextNummax -i) + "期");
				}
			}else{
				showserialArray = new String[3];
				for (int i = 0; i < 2; i++){
					showserialArray[i] = (String.valueOf(nextNummax -i) + "期");
				}
				// Position 2 is the paid entry. Task turns its selection into a WANTMOREPRIOR
				// request instead of running a search.
				showserialArray[2] = "更多期";
			}
		}else{
			
			if(iPriored ){
				showserialArray = new String[10];
				int i = 0;
				showserialArray[i] = (String.valueOf(nextNummax ) + "期");
				for (i = 1; i < 10; i++){
					showserialArray[i] = ("上" + i +"期" );
				}
			}else{
				showserialArray = new String[3];
				int i;
				showserialArray[0] = (String.valueOf(nextNummax ) + "期");
				for (i = 1; i < 2; i++){
					showserialArray[i] = ("上" + i +"期" );
				}
				showserialArray[2] = ("更多期");
			}
			
		}

		List<String> showserialList = new ArrayList<String>();
		for (int i = 0; i < showserialArray.length; i++) {
			showserialList.add(showserialArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, showserialList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_showserial.setAdapter(adapter);
		spinner_showserial
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// Every change of the serial choice runs a full search with whatever the
						// controls currently hold.
						task = new Task();
						task.execute();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running search when the screen is destroyed; cancel(true) also interrupts the
		// worker thread.
		if (task != null)
			task.cancel(true);
	}

	/**
	 * Runs on the Task's worker thread. It reads the window size from getNumbersListSize and asks
	 * the service for earlier draws when the store holds fewer. On success it trims the list,
	 * calculates and posts the drawing. If the service is not bound, mLotteryInfoFacade is null
	 * and the search ends with DATANOTENOUGH.
	 */
	private void searchTugui() {
		if (mLotteryInfoFacade != null) {
			try {
				seachtempList = mLotteryInfoFacade
						.getNumbersFromDbWithCount(getTuiGui_Lottery_Type(),
								getNumbersListSize());
				
				if (seachtempList.size() < getNumbersListSize()) {
					String before = null;
					// The serial of the first entry anchors the request for earlier draws. With an
					// empty store, "0" is passed instead.
					if (seachtempList != null && seachtempList.size() > 0) {
						before = seachtempList.get(0).getSerial();
					}
					else
						before = "0";
					mLotteryInfoFacade.getMoreNumbersBefore(getTuiGui_Lottery_Type(),
							new LotteryMSGHandlerImpl(msgHandler), before);
					// Re-read after the request. If the store is still short, the search stops
					// with DATANOTENOUGH and nothing is drawn.
					seachtempList = mLotteryInfoFacade.getNumbersFromDbWithCount(getTuiGui_Lottery_Type(),
							getNumbersListSize());
					if(seachtempList.size() < getNumbersListSize())
					{
						mHandler.sendEmptyMessage(DATANOTENOUGH);
						return;
					}
				}
				reShapeSeachtempList();
				calculateTugui();
				updateTheView();

			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else {
			mHandler.sendEmptyMessage(DATANOTENOUGH);
		}

	}

	/**
	 * Removes as many entries from the end as the serial spinner's position. Example: at position
	 * 2 with the default settings, 13 draws are fetched and the last two are dropped, leaving the
	 * 11 the pattern needs, ending two entries earlier.
	 */
	private void reShapeSeachtempList() {
		int currentSerial = spinner_showserial.getSelectedItemPosition();
		for (int i=0;i<currentSerial;i++)
		{
			seachtempList.remove(seachtempList.size() - 1);
		}
		
	}






	/**
	 * Message codes for mHandler. They are posted from clicks or from the Task's worker thread and
	 * handled on the main thread.
	 */
	final int DATANOTENOUGH = 0;
	final int STARTUPDATEDATA = 1;
	final int ENDUPDATEDATA = 2;
	final int NOSEARCHRESULT = 3;
	final int SEARCHINGTUGUI = 4;
	final int ENDSEARCH = 5;
	final int ADDVIEW = 6;
	final int NOCHECKSEARCH = 7;
	final int UPADATETONEXTVIEW = 8;
	final int UPADATETOPREVVIEW = 9;
	final int WANTMOREPRIOR = 10;

	/**
	 * Created on the main thread, so it uses the main looper and every dialog and view change
	 * posted from Task runs on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATANOTENOUGH:
				LotteryUtil.popInfoDialog(TuguiAutoGenActivity.this, "没有足够数据");
				break;
			case NOSEARCHRESULT:
				LotteryUtil.popInfoDialog(TuguiAutoGenActivity.this,
						"没有找到规律,请重试 ^_^!");
				break;

			case ADDVIEW:
				drawTheNext();
				break;
			case STARTUPDATEDATA:
				LotteryUtil.popLoadingDialog(TuguiAutoGenActivity.this, "获取开奖信息",
						"数据获取中，请稍候");
				break;
			case ENDUPDATEDATA:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SEARCHINGTUGUI:
				LotteryUtil.popLoadingDialog(TuguiAutoGenActivity.this, "搜索图规",
						"努力找规律中，耐心等等哈^_^");
				break;
			case ENDSEARCH:
				LotteryUtil.dismissLoadingDialog();
				// Collapses the panel after a search so the results it would cover are visible.
				if (controlpanel_isShow)
					hideControlPanel();
				break;
			case NOCHECKSEARCH:
				LotteryUtil.popInfoDialog(TuguiAutoGenActivity.this, "请选择搜索位 ^_^!");
				break;
				
			case UPADATETONEXTVIEW:
				updateView(true);
				break;
			case UPADATETOPREVVIEW:
				updateView(false);
				break;
			case WANTMOREPRIOR:
				// Falls through into default, which only breaks.
				onWantMorePrior();
			default:
				break;
			}

		};
	};

	/**
	 * A new result object is built for each search. Spinner positions are mapped through the value
	 * arrays; the defaults give group 4, split 0, nodes 3, occurrences 2 and type 2.
	 */
	private void calculateTugui() {

		mCandidateTuguiMultiOccur = new CandidateTuguiMultiOccur();

		mCandidateTuguiMultiOccur.generateTuguiWithParam(seachtempList,
				pergroupnumValueArray[spinner_pergroup
						.getSelectedItemPosition()],
				slitnumberValueArray[spinner_slitnumber
						.getSelectedItemPosition()],
				nodenumberValueArray[spinner_nodenumber
						.getSelectedItemPosition()],
				showtimeValueArray[spinner_showtime.getSelectedItemPosition()],
				tuguitypeValueArray[spinner_tuguitype
						.getSelectedItemPosition()]);
	}

	private void updateTheView() {
		// Snapshots the settings before posting ADDVIEW, so drawing, paging and detail launches
		// use the values this result was computed with, even if the controls change later.
		initOptionsAndParam();
		mHandler.sendEmptyMessage(ADDVIEW);
	}

	private void initOptionsAndParam() {
		mCheckQianValue_current = checkBoxQian.isChecked();
		mCheckBaiValue_current = checkBoxBai.isChecked();
		mCheckShiValue_current = checkBoxShi.isChecked();
		mCheckGeValue_current = checkBoxGe.isChecked();
		mNodenumber_current = nodenumberValueArray[spinner_nodenumber
				.getSelectedItemPosition()];
		mPergroupnumber_current = pergroupnumValueArray[spinner_pergroup
				.getSelectedItemPosition()];
		mSlitnumber_current = slitnumberValueArray[spinner_slitnumber
				.getSelectedItemPosition()];
		mTuguitype_current = tuguitypeValueArray[spinner_tuguitype
				.getSelectedItemPosition()];
		// A new result starts on its first candidate.
		mOutsideOffset = 0;

	}

	/**
	 * Parameters are in qian, bai, shi, ge order, for positions 0 to 3. Each checked position gets
	 * its candidate at outsideOffset; unchecked positions get null. All settings come from the
	 * snapshot fields, not from the live controls.
	 */
	private void setConfigForTuguiAutoSingleView(TuguiAutoSingleView view,
			int outsideOffset) {
		if (mCandidateTuguiMultiOccur == null) {
			return;
		}
		view.setTuguis(mCheckQianValue_current ? mCandidateTuguiMultiOccur
				.getNextCandidateTugui(0, mNodenumber_current, outsideOffset)
				: null, mCheckBaiValue_current ? mCandidateTuguiMultiOccur
				.getNextCandidateTugui(1, mNodenumber_current, outsideOffset)
				: null,
				mCheckShiValue_current ? mCandidateTuguiMultiOccur
						.getNextCandidateTugui(2, mNodenumber_current,
								outsideOffset) : null,
				mCheckGeValue_current ? mCandidateTuguiMultiOccur
						.getNextCandidateTugui(3, mNodenumber_current,
								outsideOffset) : null);
		view.setCheckConfig(mCheckQianValue_current, mCheckBaiValue_current,
				mCheckShiValue_current, mCheckGeValue_current);
		view.setNumConfig(mPergroupnumber_current, mSlitnumber_current,
				mTuguitype_current);

	}

	private void drawTheNext() {
		// Tips stay visible for multi-view layouts and are hidden only for the single view. The
		// view count is read live from the spinner, unlike the other settings.
		mTipsLayout.setVisibility(View.VISIBLE);
		int viewnumber = viewnumberValueArray[spinner_viewnumber
				.getSelectedItemPosition()];
		// Every value in viewnumberValueArray has a case here, so each selection draws something.
		switch (viewnumber) {
		case 1:
			mTipsLayout.setVisibility(View.GONE);
			drawOneView();
			break;
		case 2:
			drawTwoView();
			break;
		case 3:
			drawThreeView();
			break;
		case 6:
			drawSixView();
			break;
		}
	}

	private void drawOneView() {
		mContainerLayout.removeAllViewsInLayout();
		TuguiAutoSingleView view = new TuguiAutoSingleView(this);
		setConfigForTuguiAutoSingleView(view, mOutsideOffset);
		// Without a list, the container stays empty after the removal above and a short message is
		// shown.
		if (seachtempList != null) {
			settList(seachtempList);
			view.setList(getList());
		} else {
			makeTextShort("抱歉，载入数据出差，请退出重试");
			return;
		}
		// Full screen width minus 10 px, with a 5 px left margin. The height is one seventh of the
		// width per row, plus ten extra rows. Example: a 720 px screen and 30 rows give a width of
		// 710 and a height of 4057.
		int width = windowManager.getDefaultDisplay().getWidth() - 10;
		int height = (int) ((float) width / 7 * (list.size() + 10));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);

		params.setMargins(5, 0, 0, 0);

		mContainerLayout.addView(view, params);
		// Marks that a result is drawn, so a later service reconnect in loadData does not replace
		// it with the background grid.
		setRedrawTugui(false);
		mShowBt.setClickable(true);
	}

	private void drawTwoView() {
		mContainerLayout.removeAllViewsInLayout();

		settList(seachtempList);
		TuguiAutoSingleView view = new TuguiAutoSingleView(this);
		// The two views show consecutive candidates: mOutsideOffset and mOutsideOffset + 1.
		setConfigForTuguiAutoSingleView(view, mOutsideOffset);

		view.setList(seachtempList);

		TuguiAutoSingleView view2 = new TuguiAutoSingleView(this);
		setConfigForTuguiAutoSingleView(view2, mOutsideOffset + 1);
		view2.setList(seachtempList);

		// Two columns, each (screen - 20) / 2 wide, placed at x 5 and width + 15, a 10 px gap
		// apart. Example: a 720 px screen gives a width of 350, and the right view spans 365 to
		// 715. The height adds 50 px to one seventh of the width per row plus ten rows.
		int width = (windowManager.getDefaultDisplay().getWidth() - 20) / 2;
		int height = (int) ((float) width / 7 * (seachtempList.size() + 10) + 50);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				width, height);

		params.setMargins(5, 5, 0, 0);
		params2.setMargins(width + 15, 5, 0, 0);

		mContainerLayout.addView(view, params);
		mContainerLayout.addView(view2, params2);

		// jumpToActivity passes no extras, so a click hands the result, the list and the snapshot
		// settings to TuguiAutoDetailActivity through its static setters before starting it. The
		// offset passed is the view's index on this page.
		view.setMycListener(new TuguiAutoSingleView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(0);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});

		view2.setMycListener(new TuguiAutoSingleView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(1);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});
		setRedrawTugui(false);
		mShowBt.setClickable(true);
	}

	/**
	 * Same mapping as setConfigForTuguiAutoSingleView, applied to the narrower select views.
	 */
	private void setConfigForTuguiAutoselectView(TuguiAutoselectView view,
			int outsideOffset) {
		view.setTuguis(
				mCheckQianValue_current ? mCandidateTuguiMultiOccur
						.getNextCandidateTugui(0, mNodenumber_current,
								outsideOffset) : null,
				mCheckBaiValue_current ? mCandidateTuguiMultiOccur
						.getNextCandidateTugui(1, mNodenumber_current,
								outsideOffset) : null,
				mCheckShiValue_current ? mCandidateTuguiMultiOccur
						.getNextCandidateTugui(2, mNodenumber_current,
								outsideOffset) : null,
				mCheckGeValue_current ? mCandidateTuguiMultiOccur
						.getNextCandidateTugui(3, mNodenumber_current,
								outsideOffset) : null);
		view.setCheckConfig(mCheckQianValue_current, mCheckBaiValue_current,
				mCheckShiValue_current, mCheckGeValue_current);
		view.setNumConfig(mPergroupnumber_current, mSlitnumber_current,
				mTuguitype_current);

	}

	private void drawThreeView() {
		mContainerLayout.removeAllViewsInLayout();
		settList(seachtempList);
		TuguiAutoselectView view = new TuguiAutoselectView(this);
		setConfigForTuguiAutoselectView(view, mOutsideOffset);
		view.setList(seachtempList);
		TuguiAutoselectView view2 = new TuguiAutoselectView(this);
		setConfigForTuguiAutoselectView(view2, mOutsideOffset + 1);
		view2.setList(seachtempList);
		TuguiAutoselectView view3 = new TuguiAutoselectView(this);
		setConfigForTuguiAutoselectView(view3, mOutsideOffset + 2);
		view3.setList(seachtempList);

		// Three columns, each (screen - 30) / 3 wide, placed at x 5, width + 15 and 2 * width +
		// 25, 10 px apart. Example: a 720 px screen gives a width of 230 at x 5, 245 and 485.
		// Dividing the width by 5.2 instead of 7 gives each row more height relative to the
		// narrower column.
		int width = (windowManager.getDefaultDisplay().getWidth() - 30) / 3;
		int height = (int) ((float) width / 5.2F * (seachtempList.size() + 10) + 50);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				width, height);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				width, height);
		params.setMargins(5, 5, 0, 0);
		params2.setMargins(width + 15, 5, 0, 0);
		params3.setMargins(width * 2 + 25, 5, 0, 0);
		mContainerLayout.addView(view, params);
		mContainerLayout.addView(view2, params2);
		mContainerLayout.addView(view3, params3);

		// The index passed to initOutsideOffset is the view's place on this page: 0, 1 or 2.
		view.setMycListener(new TuguiAutoselectView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(0);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});

		view2.setMycListener(new TuguiAutoselectView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(1);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});
		view3.setMycListener(new TuguiAutoselectView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(2);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});
		setRedrawTugui(false);
		mShowBt.setClickable(true);

	}

	/**
	 * Two rows of three select views, showing candidates mOutsideOffset to mOutsideOffset + 5. The
	 * first row repeats drawThreeView's layout.
	 */
	private void drawSixView() {
		mContainerLayout.removeAllViewsInLayout();
		settList(seachtempList);
		TuguiAutoselectView view = new TuguiAutoselectView(this);
		setConfigForTuguiAutoselectView(view, mOutsideOffset);
		view.setList(seachtempList);
		TuguiAutoselectView view2 = new TuguiAutoselectView(this);
		setConfigForTuguiAutoselectView(view2, mOutsideOffset + 1);
		view2.setList(seachtempList);
		TuguiAutoselectView view3 = new TuguiAutoselectView(this);
		setConfigForTuguiAutoselectView(view3, mOutsideOffset + 2);
		view3.setList(seachtempList);

		int width = (windowManager.getDefaultDisplay().getWidth() - 30) / 3;
		int height = (int) ((float) width / 5.2F * (seachtempList.size() + 10) + 50);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				width, height);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				width, height);

		params.setMargins(5, 5, 0, 0);
		params2.setMargins(width + 15, 5, 0, 0);
		params3.setMargins(width * 2 + 25, 5, 0, 0);

		mContainerLayout.addView(view, params);
		mContainerLayout.addView(view2, params2);
		mContainerLayout.addView(view3, params3);

		// 再来三只
		TuguiAutoselectView view4 = new TuguiAutoselectView(this);
		setConfigForTuguiAutoselectView(view4, mOutsideOffset + 3);
		view4.setList(seachtempList);
		TuguiAutoselectView view5 = new TuguiAutoselectView(this);
		setConfigForTuguiAutoselectView(view5, mOutsideOffset + 4);
		view5.setList(seachtempList);
		TuguiAutoselectView view6 = new TuguiAutoselectView(this);
		setConfigForTuguiAutoselectView(view6, mOutsideOffset + 5);
		view6.setList(seachtempList);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				width, height);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				width, height);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				width, height);

		// The second row's top margin equals the row height, so it starts at y = height, while the
		// first row spans from 5 to height + 5.
		params4.setMargins(5, height, 0, 0);
		params5.setMargins(width + 15, height, 0, 0);
		params6.setMargins(width * 2 + 25, height, 0, 0);

		mContainerLayout.addView(view4, params4);
		mContainerLayout.addView(view5, params5);
		mContainerLayout.addView(view6, params6);

		view.setMycListener(new TuguiAutoselectView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(0);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});

		view2.setMycListener(new TuguiAutoselectView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(1);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});
		view3.setMycListener(new TuguiAutoselectView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(2);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});
		view4.setMycListener(new TuguiAutoselectView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(3);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});

		view5.setMycListener(new TuguiAutoselectView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(4);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});
		view6.setMycListener(new TuguiAutoselectView.myclickListener() {

			@Override
			public void onclick() {

				TuguiAutoDetailActivity
						.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current,
						mSlitnumber_current, mNodenumber_current,
						mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(
						mCheckQianValue_current, mCheckBaiValue_current,
						mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(5);
				jumpToActivity(TuguiAutoDetailActivity.class, null);

			}
		});
		setRedrawTugui(false);
		mShowBt.setClickable(true);

	}

	/**
	 * Moves by the current views per page and wraps within 0..23; adding 24 before subtracting
	 * keeps the result non-negative. Example: with 6 views, next from 18 gives 0 and previous from
	 * 0 gives 18. Because 1, 2, 3 and 6 divide 24, paging with a fixed count always returns to the
	 * same page starts.
	 */
	private void updateView(boolean next) {
		int pages = viewnumberValueArray[spinner_viewnumber
				.getSelectedItemPosition()];
		if (next) {
			mOutsideOffset = (mOutsideOffset + pages) % 24;
		} else {
			mOutsideOffset = (mOutsideOffset + 24 - pages) % 24;
		}
		drawTheNext();
	}

	/**
	 * Number of draws a search needs: (group + split) * occurrences + group - 1, plus the serial
	 * position that reShapeSeachtempList removes again. Example: the defaults give (4 + 0) * 2 + 4
	 * - 1 + 0 = 11; group 3, split 2, occurrences 3 and position 1 give 18.
	 */
	private int getNumbersListSize() {
		return ((pergroupnumValueArray[spinner_pergroup
				.getSelectedItemPosition()] + slitnumberValueArray[spinner_slitnumber
				.getSelectedItemPosition()])
				* showtimeValueArray[spinner_showtime.getSelectedItemPosition()] + pergroupnumValueArray[spinner_pergroup
				.getSelectedItemPosition()]) -1 + spinner_showserial.getSelectedItemPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause restored the expanded params, so the panel is marked as shown and then
		// collapsed. Posting to the panel's queue defers the hide until after onResume, because
		// hideControlPanel measures heights.
		controlpanel_isShow = true;
		mcontrolpanelLayout.post(new Runnable() {

			@Override
			public void run() {
				if(controlpanel_isShow)
					hideControlPanel();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Restores the expanded params, so the hide in the next onResume starts from a known
		// layout.
		mcontrolpanelLayout.setLayoutParams(params_org);
	}

	/**
	 * Slides the panel down by its height minus the show button's height, leaving only the button
	 * visible. When the slide ends, collapsed params are applied so the position holds after the
	 * animation is gone. Example: a 400 px panel with a 60 px button slides 340 px.
	 */
	private void hideControlPanel() {
		controlpanel_isShow = ! controlpanel_isShow;
		final int animation_distance = mcontrolpanelLayout.getHeight()
				- mShowBt.getHeight();
		TranslateAnimation a_togo = new TranslateAnimation(0, 0, 0,
				animation_distance);
		a_togo.setDuration(500);
		a_togo.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Clears the finished translation so that only the new margins decide where the
				// panel sits.
				TranslateAnimation a = new TranslateAnimation(0, 0, 0, 0);
				mcontrolpanelLayout.setAnimation(a);
				if (params_org_hide == null) {
					params_org_hide = new RelativeLayout.LayoutParams(
							mContainerLayout.getLayoutParams());
					// Built from the container's params and the panel's top at the first hide. The
					// top margin grows by the slide distance and the bottom margin goes negative
					// by the same amount, so the panel keeps its height while shifted down.
					params_org_hide.setMargins(0, mcontrolpanelLayout.getTop()
							+ animation_distance, 0, 0 - animation_distance);
				}
				mcontrolpanelLayout.setLayoutParams(params_org_hide);
				mShowBt.setClickable(true);
				mContainerLayout.invalidate();
			}
		});

		mcontrolpanelLayout.startAnimation(a_togo);

		// Clickable again as soon as the slide starts, so the button can be tapped during the
		// animation; the end listener sets it again.
		mShowBt.setClickable(true);
	}

	/**
	 * Reverse of hideControlPanel: slides up by the same distance, then restores params_org.
	 */
	private void showControlPanel() {

		controlpanel_isShow = !controlpanel_isShow;
		final int animation_distance = mcontrolpanelLayout.getHeight()
				- mShowBt.getHeight();
		TranslateAnimation a_togo = new TranslateAnimation(0, 0, 0,
				-animation_distance);
		a_togo.setDuration(500);
		a_togo.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				TranslateAnimation a = new TranslateAnimation(0, 0, 0, 0);
				mcontrolpanelLayout.setAnimation(a);

				mcontrolpanelLayout.setLayoutParams(params_org);

				mShowBt.setClickable(true);
			}
		});

		mcontrolpanelLayout.startAnimation(a_togo);

		mShowBt.setClickable(true);
	}

	/**
	 * Draws one full-width single view over the whole stored list when no result exists yet. The
	 * height is one seventh of the screen width per row plus two rows.
	 */
	protected void drawTuguiBg() {
		TuguiAutoSingleView view = new TuguiAutoSingleView(this);
		view.setList(getList());

		int width = windowManager.getDefaultDisplay().getWidth();
		int height = (int) ((float) width / 7 * (list.size() + 2));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height);

		mContainerLayout.addView(view, params);
		containView = view;
		setRedrawTugui(false);

	}

	/**
	 * Clears every view in the container, whether background grid or results.
	 */
	protected void removeTuguiBg() {
		mContainerLayout.removeAllViewsInLayout();

	}

	public boolean isRedrawTugui() {
		return isRedrawTugui;
	}

	public void setRedrawTugui(boolean isRedraw) {
		isRedrawTugui = isRedraw;
	}

	/**
	 * Tracks whether this activity holds a binding, so onStart binds once and onStop unbinds only
	 * what was bound.
	 */
	private boolean mBinded = false;

	/**
	 * Set by the service connection and cleared in onStop. searchTugui treats null as having no
	 * data.
	 */
	private ILotteryInfoFacade mLotteryInfoFacade = null;

	private ServiceConnection mServiceConnection = null;

	/**
	 * Starts true so the first service connection draws. Every drawing method sets it false.
	 */
	private boolean isRedrawTugui = true;

	private class TuguiAutoConnection implements ServiceConnection {

		public void onServiceConnected(ComponentName className, IBinder service) {
			// The binder is cast directly to the facade, so the service must return an object
			// implementing ILotteryInfoFacade, as a service in the same process can. loadData then
			// runs on the main thread.
			mLotteryInfoFacade = (ILotteryInfoFacade) service;
			loadData();
		}

		public void onServiceDisconnected(ComponentName className) {
			// Drops the inherited draw list when the service goes away.
			list = null;

		}

	};

	@Override
	protected void onStart() {
		super.onStart();
		if (!mBinded) {
			Intent intent = new Intent(getApplicationContext(),
					LotteryInfoService.class);
			// Bound through the application context. The binding is tied to this activity only by
			// the unbind in onStop.
			mBinded = getApplicationContext().bindService(intent,
					mServiceConnection, Context.BIND_AUTO_CREATE);
			mBinded = true;
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		if (mBinded) {
			getApplicationContext().unbindService(mServiceConnection);
			mBinded = false;
		}
		mLotteryInfoFacade = null;
	}

	public void scrollToBottom() {
		scrollToBottom(mScrollView, mContainerLayout);
	}

	/**
	 * Posts to a new main-thread Handler, which shadows the mHandler field, so the scroll runs
	 * after the views just added have been measured. The offset is inner height minus viewport
	 * height, floored at 0: heights of 3000 and 1200 give 1800.
	 */
	public void scrollToBottom(final View scroll, final View inner) {

		Handler mHandler = new Handler();

		mHandler.post(new Runnable() {
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0) {
					offset = 0;
				}

				scroll.scrollTo(0, offset);
			}
		});
	}

	/**
	 * Called once the service is bound. It loads all stored draws for the current type and draws
	 * either a handed-in result or an empty grid, then scrolls to the bottom. Search stays
	 * disabled while the store is empty. Any drawing sets isRedrawTugui false, so later reconnects
	 * skip all of this.
	 */
	protected void loadData() {
		if (isRedrawTugui()) {
			if(mLotteryInfoFacade != null) {
				try {

					list = mLotteryInfoFacade
							.getNumbersFromDb(getTuiGui_Lottery_Type());
					if (list != null && list.size() > 0) {
						// drawTheNext here uses the *_current defaults and an mOutsideOffset of 0,
						// because initOptionsAndParam has not run for this result.
						if (first_CandidateTuguiMultiOccur != null) {
							mCandidateTuguiMultiOccur = first_CandidateTuguiMultiOccur;
							seachtempList = listtemp;
							drawTheNext();
							mPrevBt.setVisibility(View.VISIBLE);
							mNextBt.setVisibility(View.VISIBLE);
						}else
						{
							drawTuguiBg();
						}
						
						scrollToBottom();
						searchButton.setEnabled(true);
					} else {
						searchButton.setEnabled(false);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Calls CoinSystem with the same argument 2 that hasPrior checks. On success, the serial list
	 * is rebuilt with ten entries. On failure nothing changes and the selection stays on the paid
	 * entry.
	 */
	private void onWantMorePrior() {
		CoinSystem.onWantMorePrior(this, 2, new CoinSystemOp.ConsumeInterface() {

			@Override
			public void onConsumeSuccess() {
				initShowSerialSpinner();

			}

			@Override
			public void OnConSumeFail() {


			}
		});


	}

	/**
	 * Static hand-off of the draw list that goes with first_CandidateTuguiMultiOccur.
	 */
	public static void setListtemp(List<Lotterynumbers> listtemp) {
		TuguiAutoGenActivity.listtemp = listtemp;
	}

	/**
	 * Starts class1 with optional extras. The result views call it without a bundle and pass their
	 * data through the detail screen's statics instead.
	 */
	protected void jumpToActivity(Class<?> class1, Bundle bundle) {

		Intent intent = new Intent();
		intent.setClass(this, class1);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Runs one search off the main thread. All UI work goes through mHandler messages.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {



		@Override
		protected void onPreExecute() {


		}

		@Override
		protected Void doInBackground(Void... params) {
			// Without the prior, position 2 is the "更多期" entry, so a purchase prompt replaces the
			// search. With the prior, position 2 is an ordinary serial and the search runs.
			if(!CoinSystem.hasPrior(2) && spinner_showserial.getSelectedItemPosition() == 2){
				mHandler.sendEmptyMessage(WANTMOREPRIOR);
				return null;
			}

			// SEARCHINGTUGUI and ENDSEARCH bracket the search, so the loading dialog opens and
			// closes even when searchTugui returns early or logs an exception.
			mHandler.sendEmptyMessage(SEARCHINGTUGUI);
			searchTugui();
			mHandler.sendEmptyMessage(ENDSEARCH);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	@Override
	protected int showBannerAdNo() {

		return Adconstant.Ad_NO_TuguiAutoGen;
	}
}
