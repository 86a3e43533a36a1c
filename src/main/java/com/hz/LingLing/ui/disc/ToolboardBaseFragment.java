/*
 * Runs the bottom tool bar: it shows up to four recently used tools, opens the screen behind a
 * tapped tool, and prepares data for two of those screens. onStart binds LotteryInfoService
 * through the application context. Once the binder arrives, searchTugui reads recent draws and
 * calculateTugui builds the candidate sets. onCurrentsearchClick and onLastsearchClick later pass
 * those sets on through static setters on their target activities. onResume redraws the recent
 * slots from the shared list in ToolboardConstants, processClick appends each tap to that list,
 * and onStop saves the list, unbinds and drops the facade.
 */
package com.hz.LingLing.ui.disc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.dream.DreamClassicActivity;
import com.hz.LingLing.ui.dream.DreamGaolatActivity;
import com.hz.LingLing.ui.dream.DreamListForNumbersActivity;
import com.hz.LingLing.ui.gennumbers.GenNumbersSimpleActivity;
import com.hz.LingLing.ui.paperLotteryMsg.PaperMsgMainActivity;
import com.hz.LingLing.ui.rubble.RubbleActivity;
import com.hz.LingLing.ui.shake.ShakeActivity;
import com.hz.caishen.CaishenMainActivity;
import com.hz.forum.NewGaolatWebViewActivity;
import com.hz.lottery.AdChoseNumber.ADGenNumMainActivity;
import com.hz.lottery.PositionChoseNumber.ThreePositionChoseNumberMainActivity;
import com.hz.lottery.PositionChoseNumber.TwoPositionChoseNumberMainActivity;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.nDigitShow.NDigitShowActivity;
import com.hz.lottery.service.ILotteryInfoFacade;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.service.LotteryMSGHandlerImpl;
import com.hz.lottery.tugui.CandidateTuguiMultiOccur;
import com.hz.lottery.tugui.autogen.TuguiAtuoBaseActivity;
import com.hz.lottery.tugui.autogen.TuguiAutoGenActivity;
import com.hz.lottery.tugui.autogen.TuguiAutoTargetActivity;
import com.hz.lottery.tugui.tuya.TuyaActivity;
import com.hz.lottery.util.UtilTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部工具栏模块
 */
public class ToolboardBaseFragment extends Fragment {

	/**
	 * Set in onStart and cleared in onStop, so the service is bound at most once per start/stop
	 * cycle.
	 */
	private boolean mBinded = false;// 是否已绑定
	/**
	 * Binder cast in TuguiAutoConnection; null until connected and again after onStop, and
	 * searchTugui returns early while it is null.
	 */
	private ILotteryInfoFacade mLotteryInfoFacade = null;// 底层数据接口类
	/**
	 * Built on the first onStart and reused for every later bind; unbindService must get this same
	 * instance.
	 */
	public ServiceConnection mServiceConnection = null;// 服务连接
	/**
	 * Must hold the toolbar layout before onResume, because initLastItemLayout looks up every slot
	 * view in it.
	 */
	public View mToolboardView;// 工具栏主view

	protected boolean isCreated = false;// false表示没有初始化成功，userVisibleHint不应该工作
	/**
	 * True between an onPageStart and its matching onPageEnd, so an end event is only sent after a
	 * start.
	 */
	private boolean isPageStarted = false;
	/**
	 * Passed to LotteryMSGHandlerImpl when older draws are requested.
	 */
	private Handler msgHandler = new Handler();

    protected List<Lotterynumbers> seachtempCurrentList;// 缓存当前
    protected List<Lotterynumbers> seachtempLastList;// 缓存上一期的
	/**
	 * Built by calculateTugui; both stay null until a search completes, and the click handlers
	 * pass them on as they are.
	 */
	private CandidateTuguiMultiOccur mCandidateTuguiMultiOccurForCurrent;
	private CandidateTuguiMultiOccur mCandidateTuguiMultiOccurForLast;


    
    /**
     * Row counts requested by searchTugui: 11 newest for the current list, 12 for the last list,
     * which must be complete before anything is calculated.
     */
    private int arraySizeForCurrentSeiral = 11;// 当期取数据库中最新11期
    private int arraySizeForLastSeiral = 12;// 上期取数据库中最新12期

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible after onCreate starts the analytics page, and becoming hidden ends it
		// only if it was started. Example: true starts it, false ends it, and a second false does
		// nothing because isPageStarted is already false.
		if (isCreated && isVisibleToUser) {
			Log.d("MobclickAgent", this.getClass().getName()+"——>onPageStart");
			MobclickAgent.onResume(getContext());
			MobclickAgent.onPageStart(this.getClass().getName());
			isPageStarted = true;
		} else if (isCreated && isPageStarted) {
			isPageStarted = false;
			Log.d("MobclickAgent", this.getClass().getName()+"——>onPageEnd");
			MobclickAgent.onPause(getContext());
			MobclickAgent.onPageEnd(this.getClass().getName());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 初始化服务
		if (mServiceConnection == null)
			mServiceConnection = new TuguiAutoConnection();
		if (!mBinded) {
			Intent intent = new Intent(getActivity().getApplicationContext(),
					LotteryInfoService.class);
			// Bound on the application context; onStop unbinds through the same context with the
			// same connection object.
			mBinded = getActivity().getApplicationContext().bindService(
					intent, mServiceConnection, getActivity().BIND_AUTO_CREATE);
			mBinded = true;
		}
	}

	public void onStop() {
		super.onStop();
		// Runs on every stop, so taps recorded by processClick while started are written before
		// the service is released.
		ToolboardConstants.saveLastUseItemArray();// 存储
		if (mBinded) {
			getActivity().getApplicationContext().unbindService(
					mServiceConnection);
			mBinded = false;
		}
		// Cleared so searchTugui returns early until the next connection supplies a fresh binder.
		mLotteryInfoFacade = null;
	}

	/**
	 * Slots are redrawn on each resume, so the order changed by processClick shows up when the
	 * user comes back from the launched screen.
	 */
	public void onResume() {
		super.onResume();
		initLastItemLayout();// 加载上次使用的模块
	}

	public void onPause() {
		super.onPause();
	}

	// 加载最多4个上次使用的模块
	private void initLastItemLayout() {
		// 初始化title
		final ToolboardConstants.ToolItem[] toolItemsInit = ToolboardConstants.getInitToolItems();
		// addLastUseItem appends, so the newest id is last: slot 1 shows the last element, slot 2
		// the one before it, and so on. Example with the default list [10,5,7,1,4,0]: slots 1 to 4
		// show ids 0, 4, 1 and 7.
		final ArrayList<Integer> lastUseArrayList = ToolboardConstants
				.getLastUseItemslist();
		// With an empty list no slot is filled; each later block returns at the first missing
		// entry and leaves the remaining slots as they were.
		if (lastUseArrayList.size() > 0) {// 最后1个
			TextView icoTitle = (TextView) mToolboardView
					.findViewById(R.id.tool_last_1_tv);

			TextView title = (TextView) mToolboardView
					.findViewById(R.id.tool_last_1_title);
			// Ids index straight into the array from getInitToolItems, so every stored id must lie
			// in 0..17.
			ToolboardConstants.ToolItem toolItem = toolItemsInit[lastUseArrayList
					.get(lastUseArrayList.size() - 1)];
			// The icon text's background must be a GradientDrawable, since it is cast and
			// recoloured for each item.
			GradientDrawable myGrad = (GradientDrawable) icoTitle
					.getBackground();
			myGrad.setColor(getResources().getColor(
					toolItem.colorResId));
			icoTitle.setText(getResources()
					.getString(toolItem.icoTitleResId));
			title.setText(toolItem.titleResId);
			// The listener reads the shared list when tapped, not the id shown now. If the list
			// has changed since this pass, the slot opens whatever is then at that position.
			mToolboardView.findViewById(R.id.tool_last_1)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            processClick(lastUseArrayList.get(lastUseArrayList
                                    .size() - 1));
                        }
                    });

            // For a list of two entries, slots 3 and 4 are not touched.
            if (lastUseArrayList.size() < 2)
                return;
            // 前2个
            TextView title2 = (TextView) mToolboardView
                    .findViewById(R.id.tool_last_2_title);
            ToolboardConstants.ToolItem toolItem2 = toolItemsInit[lastUseArrayList
                    .get(lastUseArrayList.size() - 2)];
            TextView icoTitle2 = (TextView) mToolboardView
                    .findViewById(R.id.tool_last_2_tv);
            GradientDrawable myGrad2 = (GradientDrawable) icoTitle2
                    .getBackground();
            myGrad2.setColor(getResources().getColor(
                    toolItem2.colorResId));
            icoTitle2.setText(getResources().getString(
                    toolItem2.icoTitleResId));
            title2.setText(toolItem2.titleResId);
            mToolboardView.findViewById(R.id.tool_last_2)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            processClick(lastUseArrayList.get(lastUseArrayList
                                    .size() - 2));
                        }
                    });

            if (lastUseArrayList.size() < 3)
                return;
            // 前3个
            TextView title3 = (TextView) mToolboardView
                    .findViewById(R.id.tool_last_3_title);
            ToolboardConstants.ToolItem toolItem3 = toolItemsInit[lastUseArrayList
                    .get(lastUseArrayList.size() - 3)];
            TextView icoTitle3 = (TextView) mToolboardView
                    .findViewById(R.id.tool_last_3_tv);
            GradientDrawable myGrad3 = (GradientDrawable) icoTitle3
                    .getBackground();
            myGrad3.setColor(getResources().getColor(
                    toolItem3.colorResId));
            icoTitle3.setText(getResources().getString(
                    toolItem3.icoTitleResId));
            title3.setText(toolItem3.titleResId);
            mToolboardView.findViewById(R.id.tool_last_3)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            processClick(lastUseArrayList.get(lastUseArrayList
                                    .size() - 3));
                        }
                    });

            if (lastUseArrayList.size() < 4)
                return;
            // 前4个
            TextView title4 = (TextView) mToolboardView
                    .findViewById(R.id.tool_last_4_title);
            ToolboardConstants.ToolItem toolItem4 = toolItemsInit[lastUseArrayList
                    .get(lastUseArrayList.size() - 4)];
            TextView icoTitle4 = (TextView) mToolboardView
                    .findViewById(R.id.tool_last_4_tv);
            GradientDrawable myGrad4 = (GradientDrawable) icoTitle4
                    .getBackground();
            myGrad4.setColor(getResources().getColor(
                    toolItem4.colorResId));
            icoTitle4.setText(getResources().getString(
                    toolItem4.icoTitleResId));
            title4.setText(toolItem4.titleResId);
            mToolboardView.findViewById(R.id.tool_last_4)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            processClick(lastUseArrayList.get(lastUseArrayList
                                    .size() - 4));
                        }
                    });
        }
	}

	/**
	 * After the switch the id is recorded as most recently used, even for an id with no case.
	 */
	public void processClick(int index) {
		switch (index) {
		case ToolboardConstants.changtiao_No:// 公式纸(长条)
			Intent intent1 = new Intent(getActivity(),
					PaperMsgMainActivity.class);
			// msgshowtype selects the display mode of the same screen: 1 here, 2 for the newspaper
			// case.
			intent1.putExtra("msgshowtype", 1);
			startActivity(intent1);
			break;
		case ToolboardConstants.newspaper_No:// 报纸
			Intent intent0 = new Intent(getActivity(),
					PaperMsgMainActivity.class);
			intent0.putExtra("msgshowtype", 2);
			startActivity(intent0);
			break;
		case ToolboardConstants.statistic_No:// 走势统计
			// 友盟统计
			MobclickAgent.onEvent(LingLingApplication.instance(), "statistic",
					"click");
			Intent intent = new Intent(getActivity(),
					NewGaolatWebViewActivity.class);
			// The chart address comes from online config; an empty value falls back to the
			// built-in address.
			String statisticUrl = OnlineConfig.instance().getConfigparams("toolboardStatisticUrl", "http://datachart.500wan.com/qxc/zoushi/inc/jbzs.php");
			intent.putExtra("url",UtilTools.isNullString(statisticUrl)? "http://datachart.500wan.com/qxc/zoushi/inc/jbzs.php":statisticUrl);
			intent.putExtra("title", "趋势统计");
			startActivity(intent);
			break;
		case ToolboardConstants.souma_No:// 搜码
			// onSoumaClick needs a Context, so nothing opens once the fragment is detached.
			if (getActivity() != null)
				onSoumaClick(getActivity());
			break;
		case ToolboardConstants.tuya_No:// 图雅
			jumpToActivity(TuyaActivity.class, null); // 去图雅
			break;
		case ToolboardConstants.nextserial_No:// 下期备选
			// Both candidate screens use the sets computed after the service connected, or null if
			// no search has completed.
			onCurrentsearchClick(); // 当期
			break;
		case ToolboardConstants.ontarget_No:// 指白
			onLastsearchClick(); // 上期
			break;
		case ToolboardConstants.dream_No:
			jumpToActivity(DreamClassicActivity.class, null); // 去经典解梦
			break;
		case ToolboardConstants.dream_gaolat_No:
			jumpToActivity(DreamGaolatActivity.class, null);// 去高赖解梦
			break;
		case ToolboardConstants.dream_list_No:
			jumpToActivity(DreamListForNumbersActivity.class, null);// 去号码卦象
			break;
		case ToolboardConstants.adgennumbers_No:
			jumpToActivity(ADGenNumMainActivity.class, null); // 去智能预测
			break;
		case ToolboardConstants.gensimple_No:
			jumpToActivity(GenNumbersSimpleActivity.class, null); // 简易预测
			break;
		case ToolboardConstants.threeposition_No:
			jumpToActivity(ThreePositionChoseNumberMainActivity.class, null); // 找三码
			break;
		case ToolboardConstants.twoposition_No:
			jumpToActivity(TwoPositionChoseNumberMainActivity.class, null); // 找两码
			break;
		case ToolboardConstants.ndigitshow_No:
			jumpToActivity(NDigitShowActivity.class, null); // N码通解
			break;
		case ToolboardConstants.caishen_No:
			jumpToActivity(CaishenMainActivity.class, null);
			break;
		case ToolboardConstants.shake_No:
			jumpToActivity(ShakeActivity.class, null);
			break;
		case ToolboardConstants.rubber_No:
			jumpToActivity(RubbleActivity.class, null);
			break;

		default:
			break;
		}
		ToolboardConstants.addLastUseItem(index);
	}

	/**
	 * 号码搜索跳转
	 * 
	 * @param context
	 */
	public static void onSoumaClick(Context context) {
		MobclickAgent.onEvent(LingLingApplication.instance(), "souma", "click");
		Intent intent = new Intent(context, NewGaolatWebViewActivity.class);
		// The config value is used when present; an empty one falls back to the built-in address.
		// Being static, this can be called with any Context.
		String PARAM_URL = OnlineConfig.instance().getConfigparams("soumaUrl",
				"http://zl.ziliao8.cc/ziliaoba/haoMaSouSuoReplace.html");
		if (UtilTools.isNullString(PARAM_URL))
			PARAM_URL = "http://zl.ziliao8.cc/ziliaoba/haoMaSouSuoReplace.html";
		intent.putExtra("url", PARAM_URL);
		intent.putExtra("title", "号码搜索");
		context.startActivity(intent);
	}

	/**
	 * Inner so it can fill the fragment's facade field. The binder is cast directly to
	 * ILotteryInfoFacade, so the service must return an object of that type from the same process.
	 */
	public class TuguiAutoConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mLotteryInfoFacade = (ILotteryInfoFacade) service;
			if (mLotteryInfoFacade != null) {
				// The calculation starts once per connection, as soon as the binding is
				// established.
				searchTugui();
			}
		}

		/**
		 * Nothing is cleared here; onStop is where the facade is dropped.
		 */
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	/**
	 * 从数据库进行检索
	 * <p/>
	 * 通过mLotteryInfoFacade来进行获取结果
	 */
	private void searchTugui() {
		if (mLotteryInfoFacade == null)
			return;
		try {
			// Reads the 12 newest rows of the lottery type chosen by TuguiAtuoBaseActivity.
			seachtempLastList = mLotteryInfoFacade.getNumbersFromDbWithCount(
					TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(),
					arraySizeForLastSeiral);
			if (seachtempLastList.size() < arraySizeForLastSeiral) {
				// 数据不足，先加载更早的期号
				String currentSerial = "0";
				// Older rows are requested from before the serial of the first row, or from "0"
				// when nothing was returned.
				if (seachtempLastList != null && seachtempLastList.size() > 0)
					currentSerial = seachtempLastList.get(0).getSerial();
				mLotteryInfoFacade.getMoreNumbersBefore(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(),
						new LotteryMSGHandlerImpl(msgHandler), currentSerial);
				// Re-read after the request. If there are still fewer than 12 rows, both candidate
				// sets keep their previous values, which are null on the first run.
				seachtempLastList = mLotteryInfoFacade
						.getNumbersFromDbWithCount(
								TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(),
                                arraySizeForLastSeiral);
				// 仍然不足则放弃计算
				if (seachtempLastList.size() < arraySizeForLastSeiral) {
					return;
				}
			}

			// 获取趋势数据
			seachtempCurrentList = mLotteryInfoFacade
					.getNumbersFromDbWithCount(
							TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(),
                            arraySizeForCurrentSeiral);
			calculateTugui();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both calls differ only in the fourth argument: 2 for the current list and 3 for the last
	 * list.
	 */
	private void calculateTugui() {
		// 当期
		mCandidateTuguiMultiOccurForCurrent = new CandidateTuguiMultiOccur();
        mCandidateTuguiMultiOccurForCurrent.generateTuguiWithParam(seachtempCurrentList,
                4,
                0,
                3,
                2,
                2);
		// 上期
        mCandidateTuguiMultiOccurForLast = new CandidateTuguiMultiOccur();
        // Three empty rows are appended to the last list before its calculation.
        seachtempLastList.add(new Lotterynumbers());
        seachtempLastList.add(new Lotterynumbers());
        seachtempLastList.add(new Lotterynumbers());
        mCandidateTuguiMultiOccurForLast.generateTuguiWithParam(seachtempLastList,
                4,
                0,
                3,
                3,
                2);

        // Four trailing entries are then removed: the three empty rows and one real row. Example:
        // 12 rows become 15, then 11, so TuguiAutoTargetActivity receives 11 rows.
        if (seachtempLastList.size()> 4) {
            seachtempLastList.remove(seachtempLastList.size()-1);
            seachtempLastList.remove(seachtempLastList.size()-1);
            seachtempLastList.remove(seachtempLastList.size()-1);
            seachtempLastList.remove(seachtempLastList.size()-1);
        }
	}

	/**
	 * TuguiAutoTargetActivity is set up through static setters before launch, because the launch
	 * carries no extras. If calculateTugui has not run, the candidate set passed is null.
	 */
	public void onLastsearchClick(){
		//上期
		TuguiAutoTargetActivity.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccurForLast);
		TuguiAutoTargetActivity.initTuguiParam(
                4,
                0,
				3,
				2);
		TuguiAutoTargetActivity.initCheckValue(true,true,true,true);// 初始化选中状态
		TuguiAutoTargetActivity.setListtemp(seachtempLastList);
		TuguiAutoTargetActivity.initOutsideOffset(0);
		jumpToActivity(TuguiAutoTargetActivity.class, null); // 去上期
	}

	/**
	 * Same pattern for TuguiAutoGenActivity with the 11-row current list. Only the first check
	 * value is enabled here, while all four are enabled for the last list.
	 */
	public void onCurrentsearchClick() {
		//当期
		TuguiAutoGenActivity.first_CandidateTuguiMultiOccur = mCandidateTuguiMultiOccurForCurrent;
		TuguiAutoGenActivity.initCheckValue(true, false, false, false); // 初始化选中状态
		TuguiAutoGenActivity.setListtemp(seachtempCurrentList);
		jumpToActivity(TuguiAutoGenActivity.class, null); // 去当期
	}

	/**
	 * 跳转到指定Activity
	 * 
	 * 
	 * @param clazz
	 * @param bundle
	 */
	protected void jumpToActivity(Class<?> clazz, Bundle bundle) {

		// Extras are copied only when a bundle is given; every caller in this class passes null.
		Intent intent = new Intent();
		intent.setClass(getActivity(), clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
