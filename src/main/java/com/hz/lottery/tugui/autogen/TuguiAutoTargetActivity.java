/*
 * Shows an automatically searched Tugui pattern for the chosen lottery type, with a spinner that
 * sets how many past draws the search uses. onCreate builds the views and the spinner, and onStart
 * binds LotteryInfoService, whose binder becomes mLotteryInfoFacade. Each spinner selection runs
 * Task in the background. Task loads draws through the facade, pads and trims them around
 * calculateTugui, and posts ADDVIEW to mHandler, which swaps in a new TuguiAutoSingleView on the
 * main thread. Prev and next rotate mOutsideOffset through 24 values and reconfigure that view,
 * and most settings are static fields written by the static init methods.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.hz.lottery.tugui.Tugui;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

public class TuguiAutoTargetActivity extends TuguiAtuoBaseActivity{
	/**
	 * Pairs bindService in onStart with unbindService in onStop, so onStop unbinds only when this
	 * is set.
	 */
	private boolean mBinded = false;
	/**
	 * Set in onServiceConnected and cleared in onStop; searchTugui copies it to a local and shows
	 * the not-enough-data dialog when it is null.
	 */
	private ILotteryInfoFacade mLotteryInfoFacade = null;
	private ServiceConnection mServiceConnection = null;
	
	private Spinner spinner_showserial;
	private ArrayAdapter<String> adapter;
	private Handler msgHandler = new Handler();
	/**
	 * Spinner labels, rebuilt by every initShowSerialSpinner call.
	 */
	static private String[] showserialArray;
	/**
	 * Draws used both for the search and for the drawn view; searchTugui fills it, then pads it
	 * before calculateTugui and trims it after.
	 */
	protected List<Lotterynumbers> seachtempList;
	
	/**
	 * These four are written by initTuguiParam; searchTugui sets them to 4, 0, 3, 2 before posting
	 * ADDVIEW.
	 */
	static private int mPergroupNumber;
	static private int mSlitNumber;
	static private int mNodeNumber;
	static private int mTuguiType;
	/**
	 * Kept in 0..23 by updateView and passed to getNextCandidateTugui to pick which candidate is
	 * shown.
	 */
	static private int mOutsideOffset = 0;
	private LinearLayout mContainerLayout;
	private WindowManager windowManager;
	private ScrollView mScrollView;
	
	/**
	 * Replaced by calculateTugui on each search or set through setCandidateTuguiMultiOccur;
	 * setConfigForTuguiAutoSingleView dereferences it whenever any check flag is true.
	 */
	static private CandidateTuguiMultiOccur mCandidateTuguiMultiOccur;
	
	/**
	 * Each flag enables one position, index 0 to 3; a disabled position gets a null Tugui.
	 */
	static private boolean mCheck_qian;
	static private boolean mCheck_bai;
	static private boolean mCheck_shi;
	static private boolean mCheck_ge;
	
	private Button mPrevBt, mNextBt;
	/**
	 * Supplied through setListtemp, passed to settList in prepareView and copied into
	 * seachtempList when the service connects.
	 */
	static private List<Lotterynumbers> listtemp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that onStart already has a connection object to bind with.
		mServiceConnection  = new TuguiAutoConnection();
		
		// Building the spinner sets its adapter, and the Spinner reports the initial selection,
		// which starts the first search.
		prepareView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		if(!mBinded){
			// Binding goes through the application context, so onStop must unbind through the same
			// context.
			Intent intent = new Intent(getApplicationContext(), LotteryInfoService.class);
			mBinded = getApplicationContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
			mBinded = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(mBinded){
			getApplicationContext().unbindService(mServiceConnection);
			mBinded = false;
		}
		// Cleared so that a search started after stop sees null instead of calling a disconnected
		// service.
		mLotteryInfoFacade = null;
	}
	
	@Override
	protected View initContentvView() {
		// Inflated with no parent, so the caller decides where the layout is attached.
		return getLayoutInflater().inflate(R.layout.tuguiautotarget, null);
	}
	
	private class TuguiAutoConnection implements ServiceConnection{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast straight to the facade, which only works when the service returns
			// a local object implementing ILotteryInfoFacade.
			mLotteryInfoFacade = (ILotteryInfoFacade) service;
			if(mLotteryInfoFacade != null){
				try {
					// Loads every stored draw for the current type into the inherited list;
					// drawTheNext sizes the view from list.size().
					list = mLotteryInfoFacade.getNumbersFromDb(TuguiAutoTargetActivity.getTuiGui_Lottery_Type());
					seachtempList = listtemp;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			list = null;
		}
	}
	
	
	@Override
	protected void initActionBarView() {
		findViewById(com.umeng.comm.ui.R.id.actionbar_save_bt).setVisibility(View.VISIBLE);
		initLotteryPicker();
	}
	
	protected void initLotteryPicker() {
		final TextView topbar_title = (TextView) findViewById(com.umeng.comm.ui.R.id.topbar_title);
		// Maps the global lottery type to the Tugui type: plw gives 2 and qxc gives 1, and any
		// other type keeps the previous value.
		if(LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw) {
			TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(2);
		} else if (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc) {
			TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(1);
		}

		if(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_plw) {
			topbar_title.setText("排列五");
		} else {
			topbar_title.setText("七星彩");
		}
		// 下拉按钮.
		// 题目后面增加一个图标
		Drawable drawableRight = ContextCompat.getDrawable(this, com.umeng.comm.ui.R.drawable.narrow_select_black_xlbg);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set; here the
		// icon is 30 by 30 pixels.
		drawableRight.setBounds(0, 0, 30, 30);
		topbar_title.setCompoundDrawables(null, null, drawableRight, null);
		
		topbar_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing a lottery updates the title and type, then rebuilds the spinner, and
				// its new adapter leads to a fresh search.
				LotteryPickerPopupWindow2.SettingListener settingListener = new LotteryPickerPopupWindow2.SettingListener() {

					@Override
					public void onLotteryQXC() {
						topbar_title.setText("七星彩");
						TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(1);
						initShowSerialSpinner();
					}

					@Override
					public void onLotteryPLW() {
						topbar_title.setText("排列五");
						TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(2);
						initShowSerialSpinner();
					}
				};

				LotteryPickerPopupWindow2 pop = new LotteryPickerPopupWindow2(TuguiAutoTargetActivity.this, settingListener);
				// Centres the popup under the title, so a 300-pixel title and a 200-pixel popup
				// give an x offset of 150 - 100 = 50, with y fixed at 18.
				pop.showAsDropDown(v, v.getWidth() / 2 - pop.getWidth() / 2, 18);
			}
		});
	}
	
	@Override
	protected String getDescription() {
		return SnsConstant.tuguiAutoGenDetail;
	}

	@Override
	protected String getShareContent() {
		return SnsConstant.generateShareContent(getTitle().toString());
	}

	@Override
	protected Bitmap getShareBitmap() {
		View container = findViewById(com.umeng.comm.ui.R.id.container);
		// Uses the container's current laid-out size, and createBitmap throws when width or height
		// is 0. RGB_565 has no alpha, and the watermark is painted after the content.
		Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);
		container.draw(c);
		BitMapUtils.drawWatermark(c);

		return bitmap;
	}
	
	protected void prepareView() {
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mContainerLayout = (LinearLayout) findViewById(com.umeng.comm.ui.R.id.container);
		mScrollView = (ScrollView) findViewById(com.umeng.comm.ui.R.id.scrollView);
		mPrevBt = (Button) findViewById(R.id.prev_bt);
		mNextBt = (Button) findViewById(R.id.next_bt);
		// Hands the statically supplied draws to the base class before any search has run.
		this.settList(listtemp);
		mPrevBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateView(false);
			}
		});
		mNextBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateView(true);
			}
		});
		initShowSerialSpinner();
	}

	private void initShowSerialSpinner() {
		spinner_showserial = (Spinner) findViewById(R.id.spinner_show_serial);

		// hasPrior(3) chooses between ten selectable draws and the free two-entry list.
		boolean anyPrior = CoinSystem.hasPrior(3);
		int maxNumberInDb = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type()));
		// Takes the last three digits of the newest serial, so 17123 gives 123 and ten labels
		// 17123 down to 17114. With 17005 only the first label is numeric and the rest are
		// relative (上1期 ...), because fewer than ten draws exist since the start of the period.
		int maxMiddle =  maxNumberInDb % 1000;
		
		if(anyPrior){
			showserialArray = new String[10];
			
			if(maxMiddle > 10) {
				for(int i = 0;i<10;i++){
					showserialArray[i] = String.valueOf(maxNumberInDb - i) + "期";
				}
			} else { // 离起始期不足10
				showserialArray[0] = String.valueOf(maxNumberInDb) + "期";
				for(int i = 1;i<10;i++){
					showserialArray[i] = "上" + i + "期";
				}
			}
		} else {
			// 这里全部都是免费的
			showserialArray = new String[2];
			// The loop runs once, so both branches put the newest serial in slot 0.
			if(maxMiddle > 1) {
				for(int i = 0;i<1;i++){
					showserialArray[i] = String.valueOf(maxNumberInDb - i) + "期";
				}
			} else {
				showserialArray[0] = String.valueOf(maxNumberInDb) + "期";
			}
			// Choosing this entry makes Task post WANTMOREPRIOR instead of searching.
			showserialArray[1] = "更多期";
		}
		
		List<String> data_list = new ArrayList<String>();
		for(int i=0;i<showserialArray.length;i++){
			data_list.add(showserialArray[i]);
		}

		adapter = new ArrayAdapter<String>(TuguiAutoTargetActivity.this, android.R.layout.simple_spinner_item, data_list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_showserial.setAdapter(adapter);
		spinner_showserial.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each selection starts its own Task, so the search runs off the main thread and
				// reports through mHandler.
				new Task(){

				}.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	

	/**
	 * These static setters write class-wide state that setConfigForTuguiAutoSingleView reads;
	 * until they are called the values stay false, 0 or null.
	 */
	public static void initCheckValue(boolean qian, boolean bai, boolean shi, boolean ge) {
		mCheck_qian = qian;
		mCheck_bai = bai;
		mCheck_shi = shi;
		mCheck_ge = ge;
	}
	
	public static void initTuguiParam(int offSet, int lineCount, int numberCount, int tuguiType) {
		mPergroupNumber = offSet;
		mSlitNumber = lineCount;
		mNodeNumber = numberCount;
		mTuguiType = tuguiType;
	}
	
	public static void initOutsideOffset(int outsideOffset) {
		mOutsideOffset = outsideOffset;
	}
	
	public static void setCandidateTuguiMultiOccur(
			CandidateTuguiMultiOccur candidateTuguiMultiOccur) {
		mCandidateTuguiMultiOccur = candidateTuguiMultiOccur;
	}
	
	public static void setListtemp(List<Lotterynumbers> list2) {
		listtemp = list2;
	}
	
	/**
	 * Fetches one candidate for each checked position at the given offset and passes the four, the
	 * flags and the number settings to the view. Candidates are fetched even when the view is
	 * null.
	 */
	private void setConfigForTuguiAutoSingleView(TuguiAutoSingleView view,int outsideOffset)
	{
		
		Tugui q ;
		q = (mCheck_qian)?mCandidateTuguiMultiOccur.getNextCandidateTugui(0, mNodeNumber, outsideOffset):null;
		Tugui b = (mCheck_bai)?mCandidateTuguiMultiOccur.getNextCandidateTugui(1, mNodeNumber, outsideOffset):null;
		Tugui s = (mCheck_shi)?mCandidateTuguiMultiOccur.getNextCandidateTugui(2, mNodeNumber, outsideOffset):null;
		Tugui g = (mCheck_ge)?mCandidateTuguiMultiOccur.getNextCandidateTugui(3, mNodeNumber, outsideOffset):null;
		
		if(view!=null)
		{

			view.setTuguis(q,b,s,g);
			view.setCheckConfig(mCheck_qian, mCheck_bai, mCheck_shi, mCheck_ge);
			view.setNumConfig(mPergroupNumber,mSlitNumber,mTuguiType);
		}
	    
	}
	
	// 上一个的view,用于删除
	TuguiAutoSingleView containView ;
	
	/**
	 * Only one single view is shown at a time: the previous one is removed with
	 * removeViewInLayout, which requests no layout, and the new one is added with addView, which
	 * does.
	 */
	private void drawTheNext() {
		if(containView != null) {
			mContainerLayout.removeViewInLayout(containView);
		}
		TuguiAutoSingleView addSingle = new TuguiAutoSingleView(this);

		setConfigForTuguiAutoSingleView(addSingle,mOutsideOffset);

		List temp = seachtempList;
		settList(temp);

		addSingle.setList(temp);
		final int width = windowManager.getDefaultDisplay().getWidth();
		// 根据当前的布局,改变参数
		int newHeight = (int) ((width/7f) * (10 + list.size()));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, newHeight);
		mContainerLayout.addView(addSingle, params);
		
		containView = addSingle; // 保存最新的
	}
	
	private void updateView(boolean right) {
		
		
		if (right) {
			// Next wraps 23 to 0, and previous adds 24 before subtracting so that 0 becomes 23
			// rather than -1. The existing view is then reconfigured instead of being replaced.
			mOutsideOffset = (mOutsideOffset + 1) % 24;
		} else {
			mOutsideOffset = (mOutsideOffset + 24 - 1) % 24;
		}
		setConfigForTuguiAutoSingleView(containView,mOutsideOffset);
		
		mContainerLayout.invalidate();
	}
	
	public void scrollToBottom() {
		scrollToBottom(mScrollView,mContainerLayout);
	}

	public void scrollToBottom(final View scroll, final View inner) {

		Handler mHandler = new Handler();

		// Posting defers the scroll until after the pending layout, so the measured height
		// includes the new view. The offset is the inner height minus the scroll height, floored
		// at 0, for example 4000 - 1500 = 2500.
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
	
	private int getNumbersListSize() {
		// Selected position plus 12, so position 0 asks for 12 draws and position 9 for 21.
		return spinner_showserial.getSelectedItemPosition() + 12;
	}
	
	/**
	 * Runs on the Task's background thread and touches the UI only through mHandler messages. When
	 * too few draws are stored, it asks the service for earlier numbers once, reloads, and gives
	 * up with DATANOTENOUGH if the count is still short.
	 */
	private void searchTugui() {
		final ILotteryInfoFacade facade = mLotteryInfoFacade;
		if(facade == null) {
			mHandler.sendEmptyMessage(DATANOTENOUGH);
			return;
		}
		try {
			seachtempList = facade.getNumbersFromDbWithCount(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(),getNumbersListSize());
			// 如果不够数据了
			if(seachtempList.size() < getNumbersListSize()) {
				// Falls back to "0" when nothing is stored yet.
				String curLastSerial = (seachtempList != null && seachtempList.size() > 0 )? seachtempList.get(0).getSerial() : "0";
				facade.getMoreNumbersBefore(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(), new LotteryMSGHandlerImpl(msgHandler), curLastSerial);
				seachtempList = facade.getNumbersFromDbWithCount(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(),getNumbersListSize());
				// 返回数据以后,还不够数据,说明没有那么多数据了
				if(seachtempList.size() < getNumbersListSize()) {
					mHandler.sendEmptyMessage(DATANOTENOUGH);
					return;
				}
			}
			
			// The order matters: the generator sees the padded list, and the drawn view later gets
			// the trimmed one.
			reShapeSeachtempListADD();	
			calculateTugui();
			reShapeSeachtempListRemove();
			TuguiAutoTargetActivity.initTuguiParam(4,0,3,2);
			mHandler.sendEmptyMessage(ADDVIEW);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 算之前添加三条数据.
	 */
	private void reShapeSeachtempListADD() {
		// Appends three empty entries, then drops position entries from the end. When the fetch
		// returned exactly 12 + position draws, the result is always 15, for example 17 + 3 - 5 =
		// 15 at position 5, and any position of 3 or more also drops real draws.
		int offset = this.spinner_showserial.getSelectedItemPosition();
		this.seachtempList.add(new Lotterynumbers());
		this.seachtempList.add(new Lotterynumbers());
		this.seachtempList.add(new Lotterynumbers());
		
		for(int i=0;i<offset;i++){
			this.seachtempList.remove(this.seachtempList.size()-1);
		}
	}
	
	/**
	 * 算完之后去掉末尾四条数据.
	 */
	private void reShapeSeachtempListRemove() {
		// Drops the last four only when more than four remain, so 15 entries become 11.
		int size = seachtempList.size();
		if(size > 4){
			seachtempList.remove(seachtempList.size()-1);
			seachtempList.remove(seachtempList.size()-1);
			seachtempList.remove(seachtempList.size()-1);
			seachtempList.remove(seachtempList.size()-1);
		}
	}
	
	private void calculateTugui() {
		mCandidateTuguiMultiOccur = new CandidateTuguiMultiOccur();
		// A fresh generator for each search replaces the static one, so later prev and next steps
		// walk this result.
		mCandidateTuguiMultiOccur.generateTuguiWithParam(seachtempList, 4, 0, 3, 3,2);
	}
	
	/**
	 * What codes posted to mHandler, each value distinct so the switch can route them.
	 */
	final int DATANOTENOUGH = 0;
	final int STARTUPDATEDATA = 1;
	final int ENDUPDATEDATA = 2;
	final int NOSEARCHRESULT = 3;
	final int SEARCHINGTUGUI = 4;
	final int ENDSEARCH = 5;
	final int ADDVIEW = 6;
	final int NOCHECKSEARCH = 7;
	
	final int UPADATETONEXTVIEW= 8;
	final int UPADATETOPREVVIEW= 9;
	
	final int WANTMOREPRIOR = 10;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * even when Task posts from the background.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATANOTENOUGH:
				LotteryUtil.popInfoDialog(TuguiAutoTargetActivity.this, "没有足够数据");
				break;
			case STARTUPDATEDATA:
				LotteryUtil.popLoadingDialog(TuguiAutoTargetActivity.this, "获取开奖信息", "数据获取中，请稍候");
				break;
			case ENDUPDATEDATA:
				LotteryUtil.dismissLoadingDialog();
				break;
			case NOSEARCHRESULT:
				LotteryUtil.popInfoDialog(TuguiAutoTargetActivity.this, "没有找到规律,请重试 ^_^!");
				break;
			case SEARCHINGTUGUI:
				LotteryUtil.popLoadingDialog(TuguiAutoTargetActivity.this, "搜索图规", "努力找规律中，耐心等等哈^_^");
				break;
			case ENDSEARCH:
				LotteryUtil.dismissLoadingDialog();
				break;
			case ADDVIEW:
				// The new view is added first so that the deferred scroll measures it.
				drawTheNext();
				scrollToBottom();
				break;
			case NOCHECKSEARCH:
				LotteryUtil.popInfoDialog(TuguiAutoTargetActivity.this, "请选择搜索位 ^_^!");
				break;
			case UPADATETONEXTVIEW:
				updateView(true);
				break;
			case UPADATETOPREVVIEW:
				updateView(false);
				break;
			case WANTMOREPRIOR:
				onWantMorePrior();
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Spends through the coin system for item 3; on success the spinner is rebuilt and now offers
	 * ten draws, and on failure nothing changes.
	 */
	private void onWantMorePrior(){
		CoinSystem.onWantMorePrior(TuguiAutoTargetActivity.this,
				3,
				new CoinSystemOp.ConsumeInterface() {

					@Override
					public void onConsumeSuccess() {
						initShowSerialSpinner();
					}
					@Override
					public void OnConSumeFail() {
						
					}
				});
	}
	
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean anyPrior = CoinSystem.hasPrior(3);
			// In the free list, position 1 is the more-draws entry; when a prior exists, position
			// 1 is an ordinary serial and searches normally.
			if(!anyPrior && spinner_showserial.getSelectedItemPosition() == 1) {
				mHandler.sendEmptyMessage(WANTMOREPRIOR);
			}else {
				// The loading dialog is dismissed by ENDSEARCH after searchTugui returns,
				// including its early returns.
				mHandler.sendEmptyMessage(SEARCHINGTUGUI);
				searchTugui();
				mHandler.sendEmptyMessage(ENDSEARCH);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	@Override
	protected int showBannerAdNo() {
		// Which banner ad slot the base class shows on this screen.
		return Adconstant.Ad_NO_TuguiAutoTarget;
	}
}
