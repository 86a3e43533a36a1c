/*
 * Shows two lottery trend charts side by side for the chosen lottery type: one from a query of 11
 * draws and one from a query of 12 draws padded with empty rows. Once LotteryInfoService is bound,
 * loadData checks that draws exist and starts a Task. The Task's background step fetches the
 * counts it needs, asking the service for older draws when short, builds both
 * CandidateTuguiMultiOccur objects and posts ADDVIEW. mHandler turns message codes into dialogs
 * and view changes on the UI thread. Tapping a chart hands its state to another activity through
 * static setters, then starts that activity.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.numbers.LotteryPickerPopupWindow2;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.util.PermissionUtils;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.service.ILotteryInfoFacade;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.service.LotteryMSGHandlerImpl;
import com.hz.lottery.tugui.CandidateTuguiMultiOccur;
import com.hz.lottery.util.LotteryUtil;

import java.util.List;

public class TuguiAutoGenMainActivity  extends TuguiAtuoBaseActivity {

	/**
	 * Set in onStart and cleared in onStop, so the service is bound once per start and unbound
	 * only when onStart has run.
	 */
	private boolean mBinded = false;

	private LinearLayout mContainerLayout;
	private WindowManager windowManager;

	/**
	 * Built on the Task's background thread by calculateTugui, then read on the UI thread by
	 * drawTheNext and by the click listeners it installs.
	 */
	private CandidateTuguiMultiOccur mCandidateTuguiMultiOccurForCurrent;
	private CandidateTuguiMultiOccur mCandidateTuguiMultiOccurForLast;
	protected List<Lotterynumbers> seachtempCurrentList;
	protected List<Lotterynumbers> seachtempLastList;
	private ScrollView mScrollView;
	/**
	 * Set by onServiceConnected and cleared in onStop; while it is null, loadData does nothing and
	 * searchTugui posts DATANOTENOUGH.
	 */
	private ILotteryInfoFacade mLotteryInfoFacade = null;
	private ServiceConnection mServiceConnection = null;

	/**
	 * Gate for loadData: reLoadData sets it to true and drawTheNext sets it back to false, so a
	 * chart is recomputed only on request.
	 */
	private boolean isRedrawTugui = true; // 是否重新绘制Tugui
	/**
	 * Created with the activity, so it uses the main thread's looper; it is given to
	 * LotteryMSGHandlerImpl when older draws are requested.
	 */
	private Handler msgHandler = new Handler();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before onStart, which binds with it.
		mServiceConnection = new TuguiAutoConnection();

		prepareView();
		// The result returns through onRequestPermissionsResult, which forwards it to
		// PermissionUtils.
		PermissionUtils.requestPermission(this, 8, null);
     }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, null);
	}

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.tuguiautomain, null);
	}

	protected void initActionBarView() {
		// 显示保存按钮
		View addFavBtn = findViewById(com.umeng.comm.ui.R.id.actionbar_save_bt);

		addFavBtn.setVisibility(View.VISIBLE);
		initLotteryPicker();

	}

	protected void initLotteryPicker() {
		// 彩种选择
		final TextView topbar_title = (TextView) findViewById(com.umeng.comm.ui.R.id.topbar_title);
		// Maps the global lottery type to the chart type: plw gives 2 and qxc gives 1; any other
		// global type leaves the current chart type as it is.
		if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_plw){
			setTuiGui_Lottery_Type(2);
		}else if(LotteryConstant.getLottery_Type()==LotteryNumbersConstants.LotteryType_qxc){
			setTuiGui_Lottery_Type(1);
		}

		if (getTuiGui_Lottery_Type() == LotteryNumbersConstants.LotteryType_plw) {
			topbar_title.setText("排列五");
		} else {
			topbar_title.setText("七星彩");
		}

		Drawable drawable = ContextCompat.getDrawable(this,com.umeng.comm.ui.R.drawable.narrow_select_black_xlbg);

		// setCompoundDrawables draws with the drawable's own bounds, so without this 30×30 box the
		// arrow would have no size.
		drawable.setBounds(0, 0, 30, 30);

		topbar_title.setCompoundDrawables(null, null, drawable, null);

		topbar_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LotteryPickerPopupWindow2.SettingListener settingListener = new LotteryPickerPopupWindow2.SettingListener() {

					@Override
					public void onLotteryQXC() {
						topbar_title.setText("七星彩");
						setTuiGui_Lottery_Type(1);
						// Each choice updates the title and the type, then forces a recompute
						// through reLoadData.
						reLoadData();
					}

					@Override
					public void onLotteryPLW() {
						topbar_title.setText("排列五");
						setTuiGui_Lottery_Type(2);
						reLoadData();
					}
				};

				// 显示弹出框
				LotteryPickerPopupWindow2 pop = new LotteryPickerPopupWindow2(
						TuguiAutoGenMainActivity.this, settingListener);
				// The x offset centres the popup under the title: a 400-wide title and a 200-wide
				// popup give 200 − 100 = 100.
				pop.showAsDropDown(v, v.getWidth() / 2 - pop.getWidth() / 2, 18);

			}
		});

	}


	@Override
	protected String getDescription() {

		return SnsConstant.tuguiAutoGenMain;
	}
	@Override
	protected String getShareContent() {
		return  SnsConstant.generateShareContent(getTitle().toString());
	}

	protected Bitmap getShareBitmap(){
		View view=this.findViewById(com.umeng.comm.ui.R.id.container);
		// The container must already be laid out, because a zero width or height makes
		// createBitmap throw IllegalArgumentException.
		Bitmap testbitmap= Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(testbitmap);
		view.draw(c);
		BitMapUtils.drawWatermark(c);
		return testbitmap;
	}
	protected void prepareView() {
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mContainerLayout = (LinearLayout) this.findViewById(com.umeng.comm.ui.R.id.container);
		mScrollView = (ScrollView) findViewById(com.umeng.comm.ui.R.id.scrollView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!mBinded) {
			Intent intent = new Intent(getApplicationContext(),LotteryInfoService.class);
			// Binds through the application context, and onStop unbinds through the same context.
			mBinded =getApplicationContext().bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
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
		// A Task that runs after this point finds no facade and reports not enough data.
		mLotteryInfoFacade = null;
	}

	public void scrollToBottom() {
		scrollToBottom(mScrollView, mContainerLayout);
	}
	/**
	 * Posting the work defers the measurement until after the message being handled, such as
	 * ENDSEARCH.
	 */
	public void scrollToBottom(final View scroll, final View inner) {
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}
				// Scrolls so the bottom of the content is visible: content 2000 tall in a
				// 1500-tall view gives 500, and shorter content is clamped to 0.
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0) {
					offset = 0;
				}

				scroll.scrollTo(0, offset);
			}
		});
	}

	public boolean isRedrawTugui() {
		return isRedrawTugui;
	}

	public void setRedrawTugui(boolean isRedrawTugui) {
		this.isRedrawTugui = isRedrawTugui;
	}

	private class TuguiAutoConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The cast requires that the returned binder object itself implements
			// ILotteryInfoFacade.
			mLotteryInfoFacade = (ILotteryInfoFacade) binder;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clears the inherited draw list.
			list = null;
		}

	}

	/**
	 * Draw counts for the two charts; the last-draw chart needs one more than the current-draw
	 * chart.
	 */
	private int arraySizeForCurrentSeiral = 11;
	private int arraySizeForLastSeiral=12;
	/**
	 * Runs inside Task.doInBackground, so it reaches the UI only by sending messages to mHandler.
	 */
	private void searchTugui() {
				final ILotteryInfoFacade facade = mLotteryInfoFacade;
				if (facade != null) {
					try {
						seachtempLastList = facade.getNumbersFromDbWithCount(
								getTuiGui_Lottery_Type(), arraySizeForLastSeiral);
						if (seachtempLastList.size() < arraySizeForLastSeiral) {
							// 数据个数不够，需要先获取更多的数据
							String serialCond = "0";
							if(seachtempLastList!=null&&seachtempLastList.size()>0)
								 serialCond = seachtempLastList.get(0).getSerial();
							// Asks the service for draws before that serial, then queries the
							// database again and works with whatever has been stored by then.
							facade.getMoreNumbersBefore(
									getTuiGui_Lottery_Type(),
									new LotteryMSGHandlerImpl(msgHandler),
									serialCond);

							seachtempLastList = facade.getNumbersFromDbWithCount(
									getTuiGui_Lottery_Type(), arraySizeForLastSeiral);

							// If there are still too few draws, a dialog is shown and the method
							// returns, so calculateTugui never sees a short list.
							if(seachtempLastList.size()< arraySizeForLastSeiral) {
								mHandler.sendEmptyMessage(DATANOTENOUGH);
								return ;
							}
						}

						seachtempCurrentList = facade.getNumbersFromDbWithCount(getTuiGui_Lottery_Type(), arraySizeForCurrentSeiral);
						// 各自计算图规
						calculateTugui();
						// ADDVIEW is queued before onPostExecute sends ENDSEARCH, so the charts
						// are added before the dialog closes and the view scrolls.
						updateTheView();

					} catch (RemoteException e) {
						e.printStackTrace();
					}
					}else{
					mHandler.sendEmptyMessage(DATANOTENOUGH);
				}
	}

	private void calculateTugui(){
		mCandidateTuguiMultiOccurForCurrent = new CandidateTuguiMultiOccur();
		// The two charts use the same parameters except the fourth: 2 here and 3 for the padded
		// list.
		mCandidateTuguiMultiOccurForCurrent.generateTuguiWithParam(seachtempCurrentList, 4, 0, 3,2, 2);
		mCandidateTuguiMultiOccurForLast = new CandidateTuguiMultiOccur();

		// seachtempLastList加入3个全空的Lotterynumbers项，这样algoPos +1 ~ +3 也有对应的项
		seachtempLastList.add(new Lotterynumbers());
		seachtempLastList.add(new Lotterynumbers());
		seachtempLastList.add(new Lotterynumbers());
		mCandidateTuguiMultiOccurForLast.generateTuguiWithParam( seachtempLastList, 4, 0, 3,3, 2);

	}

	final int STARTUPDATEDATA = 1;
	final int ENDUPDATEDATA = 2;
	final int NOSEARCHRESULT = 3;
	final int SEARCHINGTUGUI = 4;
	final int ENDSEARCH = 5;
	final int ADDVIEW = 6;


	final int NOCHECKSEARCH = 7;
	final int DATANOTENOUGH = 0;


	final int UPADATETONEXTVIEW = 8;
	final int UPADATETOPREVVIEW = 9;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread even for messages sent from doInBackground.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case DATANOTENOUGH:
					LotteryUtil.popInfoDialog(TuguiAutoGenMainActivity.this, "没有足够数据");
				break;

			// Shown from onPreExecute and dismissed by ENDSEARCH.
			case SEARCHINGTUGUI:
				LotteryUtil.popLoadingDialog(TuguiAutoGenMainActivity.this,
						"搜索图规", "努力找规律中，耐心等等哈^_^");
				break;

			case NOSEARCHRESULT:
				LotteryUtil.popInfoDialog(TuguiAutoGenMainActivity.this,
						"没有找到规律,请重试 ^_^!");
				break;



			case ENDSEARCH:
				LotteryUtil.dismissLoadingDialog();
				scrollToBottom();
				break;

			case ADDVIEW:
				drawTheNext();
				break;
			case STARTUPDATEDATA:
				LotteryUtil.popLoadingDialog(TuguiAutoGenMainActivity.this,
						"获取开奖信息", "数据获取中，请稍候");
				break;
			case ENDUPDATEDATA:
				LotteryUtil.dismissLoadingDialog();
				break;
			case NOCHECKSEARCH:
				LotteryUtil.popInfoDialog(TuguiAutoGenMainActivity.this,
						"请选择搜索位 ^_^!");
				break;
			default:
				break;
			}
		}
	};
	private void updateTheView(){
		// 需要更新UI
		mHandler.sendEmptyMessage(ADDVIEW);
	}
	/**
	 * Shows the loading dialog before the search, runs searchTugui off the UI thread and closes
	 * the dialog afterwards with ENDSEARCH.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(SEARCHINGTUGUI);
		}

		@Override
		protected Void doInBackground(Void... params) {


			searchTugui();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDSEARCH);
		}

	}

	protected void reLoadData() {
		setRedrawTugui(true);
		loadData();
	}
	protected void loadData() {

		if (isRedrawTugui()) {

			// If the service has not connected yet, this returns without doing anything and does
			// not retry.
			if (mLotteryInfoFacade != null) {
				try {
					// Loads all draws of the type only to check that some exist before starting
					// the search.
					list = mLotteryInfoFacade.getNumbersFromDb(getTuiGui_Lottery_Type());



					if (list != null && list.size() > 0) {
						new Task().execute();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

private  void drawTheNext(){
	// 需要更新UI
	mContainerLayout.removeAllViewsInLayout();

	TuguiAutoSingleView vNear = new TuguiAutoSingleView(TuguiAutoGenMainActivity.this);

	TuguiAutoSingleView v = new TuguiAutoSingleView(TuguiAutoGenMainActivity.this);


	// The current chart gets candidate slots 0 to 3 with the same arguments, but setCheckConfig
	// below checks only the first slot.
	v.setTuguis(mCandidateTuguiMultiOccurForCurrent.getNextCandidateTugui(0, 3,0),
			mCandidateTuguiMultiOccurForCurrent.getNextCandidateTugui(1, 3,0),
			mCandidateTuguiMultiOccurForCurrent.getNextCandidateTugui(2, 3,0),
			mCandidateTuguiMultiOccurForCurrent.getNextCandidateTugui(3, 3,0));
	v.setCheckConfig(true, false, false, false);
	v.setNumConfig(4,0,2);




	vNear.setTuguis(mCandidateTuguiMultiOccurForLast.getNextCandidateTugui(0, 3,0),
			mCandidateTuguiMultiOccurForLast.getNextCandidateTugui(1, 3,0),
			mCandidateTuguiMultiOccurForLast.getNextCandidateTugui(2, 3,0),
			mCandidateTuguiMultiOccurForLast.getNextCandidateTugui(3, 3,0));
	// All four slots are checked on the last-draw chart.
	vNear.setCheckConfig( true, true, true, true);
	vNear.setNumConfig(4,0,2);


	// 去掉列表末尾的4项
	if(seachtempLastList.size()>4){
		seachtempLastList.remove(seachtempLastList.size()-1);
		seachtempLastList.remove(seachtempLastList.size()-1);
		seachtempLastList.remove(seachtempLastList.size()-1);
		seachtempLastList.remove(seachtempLastList.size()-1);
	}

	v.setList(seachtempCurrentList);
	vNear.setList(seachtempLastList);


	LinearLayout.LayoutParams layoutParams1 = null;
	LinearLayout.LayoutParams layoutParams = null;
	// 计算图规view的高度
	int tem = seachtempCurrentList.size() + 10;
	int windowwidth=(windowManager.getDefaultDisplay().getWidth()-20) / 2;
	int windowheight=(int) (windowwidth / 7.0f * tem);
	layoutParams1 = new LinearLayout.LayoutParams(windowwidth,windowheight);
	layoutParams = new LinearLayout.LayoutParams(windowwidth,windowheight);



	layoutParams1.setMargins(5, 5, 0, 0);
	layoutParams.setMargins(10, 5, 0, 0);


	// The last-draw chart is added first, so it sits on the left.
	mContainerLayout.addView(vNear, layoutParams1);
	mContainerLayout.addView(v, layoutParams);

	v.setMycListener(new TuguiAutoSingleView.myclickListener() {

		@Override
		public void onclick() {

			// State reaches TuguiAutoGenActivity through static members that are set before the
			// activity starts, and they hold the same objects these charts use.
			TuguiAutoGenActivity.first_CandidateTuguiMultiOccur = mCandidateTuguiMultiOccurForCurrent;
			TuguiAutoGenActivity.initCheckValue(true,false,false,false);

			TuguiAutoGenActivity.setListtemp(seachtempCurrentList);

			TuguiAutoGenMainActivity.this.jumpToActivity(TuguiAutoGenActivity.class,null);
		}
	});
	vNear.setMycListener(new TuguiAutoSingleView.myclickListener() {

		@Override
		public void onclick() {

			TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccurForLast);
			TuguiAutoDetailActivity.initTuguiParam(4, 0, 3,2);
			TuguiAutoDetailActivity.initCheckValue(true,true,true,true);
			TuguiAutoDetailActivity.setListtemp(seachtempLastList);
			TuguiAutoDetailActivity.initOutsideOffset(0);
			TuguiAutoGenMainActivity.this.jumpToActivity(TuguiAutoDetailActivity.class,null);
		}
	});
	// Stops loadData from recomputing until reLoadData is called.
	setRedrawTugui(false);
}
	protected void jumpToActivity(Class<?> pushClass,Bundle bundle) {
		Intent pushIntent = new Intent()
				.setClass(TuguiAutoGenMainActivity.this,
						pushClass);
		// The bundle is optional; with null, the intent carries no extras.
		if(bundle!=null)
		pushIntent.putExtras(bundle);
		startActivity(pushIntent);
	}
}
