/*
 * Shows a vertical list of paper lottery messages, filtered by a message type and a columnist read
 * from the launching intent. On start the activity binds to LotteryInfoService; once the binder
 * arrives, a worker thread fetches the first list and hands it to the adapter on the UI thread.
 * Pull-to-refresh, the action-bar refresh button and load-more each call the facade on a
 * background thread, using the created stamp of the first or last item. They post the results to
 * handler, which merges them into the list field and updates the adapter.
 */
package com.hz.LingLing.ui.paperLotteryMsg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseFragmentActivity;
import com.hz.LingLing.uibase.LotteryHandler;
import com.hz.lottery.adapter.PaperLotteryMsgRecyclerAdapter;
import com.hz.lottery.common.bean.PaperLotteryMsg;
import com.hz.lottery.service.ILotteryInfoFacade;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.service.LotteryMSGHandlerImpl;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.UtilTools;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PaperLotterMsgActivity extends LingLingBarBaseFragmentActivity {
	
	/**
	 * Message codes for handler: POPLOADING and CANCELLOADING open and close the loading dialog,
	 * ONLOAD ends the XRecyclerView spinners, and ONREFRESH and ONLOADMORE carry a fetched list in
	 * msg.obj.
	 */
	static final int POPLOADING = 1;
	 static final int CANCELLOADING = 2;
	 static final int ONLOAD = 3;
	 static final int ONREFRESH=4;	
	 static final int ONLOADMORE=5;
	 /**
	  * Preference key for the first-run tip; a missing value reads as true, meaning the tip has
	  * not been shown yet.
	  */
	 private static final String PLMSG_FIRST_TIME = "plmsg_first_time";
	 private static final String TAG="PaperLotterMsgActivity";//用来LOG打印用的TAG
	public static final String SHOWACTIONBAR = "showactionbar";
	XRecyclerView lv;							//list
	private PaperLotteryMsgRecyclerAdapter mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	DisplayImageOptions  options;
	private int mShowMsgType = 0;		//显示数据的类型
	/**
	 * Set to "requsttag_all" in onCreate when the intent has no columnist, so every facade call
	 * receives a non-empty value.
	 */
	private String mCurrentColmnist = null;	//当前显示的栏目信息
	/**
	 * The code treats index 0 as the newest item and the last index as the oldest; handler
	 * replaces or extends it on the UI thread only.
	 */
	protected  List<PaperLotteryMsg> list = new ArrayList<PaperLotteryMsg>();  // 数据
	private boolean mBinded = false;
	private ILotteryInfoFacade mLotteryInfoFacade = null;
	private ServiceConnection mServiceConnection = null;
	/**
	 * Wrapped in a new LotteryMSGHandlerImpl and passed to every facade call.
	 */
	private LotteryHandler mHandler = new LotteryHandler(PaperLotterMsgActivity.this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A missing msgshowtype extra yields 0; type 1 without a columnist gets the strip title,
		// and other types keep the default title.
		mShowMsgType = getIntent().getIntExtra("msgshowtype", 0);
		mCurrentColmnist = getIntent().getStringExtra("msgshowcolumnist");
		if (!UtilTools.isNullString(mCurrentColmnist)) {
			this.setTitle("专栏：" + mCurrentColmnist);
		} else {
			if (mShowMsgType == 1) {
				this.setTitle(R.string.activity_label_papermsglist_changtiao);
			}
			mCurrentColmnist = "requsttag_all";
		}
		// createPaperlistView runs after super.onCreate because it looks up views in the
		// activity's content.
		super.onCreate(savedInstanceState); 
		createPaperlistView();
	}

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(
				R.layout.paperlotterymsg_contentlist, null);
	}
	
	

	@Override
	protected void onStart() {
		super.onStart();
		// Binding happens here and unbinding only in onDestroy, so the flag keeps a stop/start
		// cycle from binding twice; mServiceConnection was already created by onCreate.
		if (!mBinded) {
			Intent intent = new Intent(getApplicationContext(), LotteryInfoService.class);
			mBinded = getApplicationContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
			mBinded = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows from the current list when the activity returns to the foreground.
		mAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void createPaperlistView() {
		// The connection must exist before onStart passes it to bindService.
		mServiceConnection = new PaperLotteryMsgConnection();
		lv = (XRecyclerView)findViewById(R.id.papermsg_list);
		mLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
		lv.setLayoutManager(mLayoutManager);
		lv.setLoadingMoreEnabled(true);
		lv.setLoadingListener(new XRecyclerView.LoadingListener() {

			@Override
			public void onRefresh() {
				onMyRefresh();
			}

			@Override
			public void onLoadMore() {
				onMyLoadMore();
			}

		});
		
		// Rows with an empty image URI or a failed load show placeholder drawables; loaded images
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		mAdapter = new PaperLotteryMsgRecyclerAdapter(options, getLayoutInflater(), this, new AnimateFirstDisplayListener());
		lv.setAdapter(mAdapter);
		// The tip dialog opens only on the first visit, as tracked by PLMSG_FIRST_TIME.
		showOpTips();
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// Share and settings are hidden; the refresh button calls refreshData, which unlike
		// pull-to-refresh also shows a loading dialog.
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
		findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
		View refresh = findViewById(R.id.actionbar_refresh_bt);
		refresh.setVisibility(View.VISIBLE);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshData();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (mBinded) {
			// Unbinds through the application context, the same one used in onStart.
			getApplicationContext().unbindService(mServiceConnection);
			mBinded = false;
		}
		super.onDestroy();
	}
	
	private class PaperLotteryMsgConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Until this assignment the facade is null, and refresh and load-more only end their
			// spinners without fetching.
			mLotteryInfoFacade = ((ILotteryInfoFacade)service);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The list is fetched on this worker thread, but it is stored and handed to
						// the adapter only on the UI thread.
						final List<PaperLotteryMsg> result = mLotteryInfoFacade.getPaperLotteryMsgs(new LotteryMSGHandlerImpl(PaperLotterMsgActivity.this.mHandler), mShowMsgType, mCurrentColmnist);
						PaperLotterMsgActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The initial fetch replaces the whole list rather than merging
								// into it.
								list = result;
								mAdapter.setList(list);
							}
						});
					} catch (RemoteException e) {
						e.printStackTrace();
					}					
				}
			}).start();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			
		}
	}
	
	private void showOpTips() {
			SharedPreferences pre = LingLingApplication.instance().getmSettings();
			// The flag is written false right after the dialog opens, so the tip never shows again
			// on this install.
			boolean isFirst = pre.getBoolean(PLMSG_FIRST_TIME, true);
			if (isFirst) {
				LotteryUtil.popInfoDialog(this, getString(R.string.plmsg_first_time_tips));
				SharedPreferences.Editor edit = pre.edit();
				edit.putBoolean(PLMSG_FIRST_TIME, false);
				edit.commit();
			}
	}
	
	/**
	 * Ends both spinners, whichever of them started the load.
	 */
	private void onLoad() {
		lv.loadMoreComplete();
		lv.refreshComplete();
	 }
	 
	 private void refreshData() {
			// Falls back to "0" when the list is empty.
			String newest = "0";
			if(list != null && list.size() > 0){
				newest=list.get(0).getCreated();
			}
			final String created = newest;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// POPLOADING goes out first and CANCELLOADING last, so the dialog closes even
					// when the facade is null or the call throws RemoteException.
					handler.sendEmptyMessage(POPLOADING);
					if (mLotteryInfoFacade != null) {
						try {
							List<PaperLotteryMsg> tempLP = mLotteryInfoFacade.updatePaperLotteryMsgsAfter(new LotteryMSGHandlerImpl(PaperLotterMsgActivity.this.mHandler), created, mShowMsgType, mCurrentColmnist);
							// An empty result sends no ONREFRESH, leaving the list and adapter
							// untouched.
							if (!tempLP.isEmpty()) {
								Message msg = new Message();
								msg.what = ONREFRESH;
								msg.obj = tempLP;
								handler.sendMessage(msg);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(CANCELLOADING);	
				}
			}).start();
	 }
	 
	 /**
	  * Same query as refreshData, but it ends with ONLOAD to stop the pull-to-refresh spinner
	  * instead of using a dialog.
	  */
	 public void onMyRefresh() {
			String newest = "0";
			if(list != null && list.size() > 0){
				newest=list.get(0).getCreated();
			}
			final String created = newest;
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (mLotteryInfoFacade != null) {
						try {
							List<PaperLotteryMsg> tempLP = mLotteryInfoFacade.updatePaperLotteryMsgsAfter(new LotteryMSGHandlerImpl(PaperLotterMsgActivity.this.mHandler), created, mShowMsgType, mCurrentColmnist);
							if (!tempLP.isEmpty()) {
								Message msg = new Message();
								msg.what = ONREFRESH;
								msg.obj = tempLP;
								handler.sendMessage(msg);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					
					handler.sendEmptyMessage(ONLOAD);	
				}
			}).start();
	 }
	 
	 public void onMyLoadMore() {
			// Uses the created stamp of the last (oldest) item, so getMorePaperLotteryMsgsBefore
			// continues from where the list ends.
			String lastCreated = "0";
			if(list != null && list.size() > 0){
				lastCreated=list.get(list.size()-1).getCreated();
			}
			final String creat = lastCreated;
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (mLotteryInfoFacade != null) {
						try {
							List<PaperLotteryMsg> tempLP = mLotteryInfoFacade.getMorePaperLotteryMsgsBefore(new LotteryMSGHandlerImpl(PaperLotterMsgActivity.this.mHandler), creat, mShowMsgType, mCurrentColmnist);
							// ONLOADMORE is sent even for an empty result; appending an empty list
							// changes nothing.
							Message msg = new Message();
							msg.what = ONLOADMORE;
							msg.obj = tempLP;
							handler.sendMessage(msg);
							
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(ONLOAD);
					
				}
			}).start();
	 }
	 
	 
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and every worker
	 * result reaches the list on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			List<PaperLotteryMsg> tempList = null;
			switch (msg.what) {
			case ONREFRESH:
				if(msg.obj != null){
					tempList=(List<PaperLotteryMsg>) msg.obj;
					// Exactly 200 new items replace the list. Any other size is placed ahead of
					// the old items; for example, 3 new items on 10 old ones give 13, with the new
					// ones first.
					if(tempList.size() == 200){
						list = tempList;
					}else{
						// Extends the fetched list itself with the old items, then makes it the
						// list field.
						tempList.addAll(list);
						list = tempList;
					}
					mAdapter.setList(list);
				}
				break;
			case ONLOADMORE:
				if(msg.obj != null){
					tempList=(List<PaperLotteryMsg>) msg.obj;
					// Appends older items at the end, after the current oldest.
					list.addAll(tempList);
					mAdapter.notifyDataSetChanged();
				}
				break;
			case ONLOAD:
				onLoad();
			break;
			case POPLOADING:
				LotteryUtil.popLoadingDialog(
						PaperLotterMsgActivity.this, PaperLotterMsgActivity.this.getTitle().toString(), "载入中，请稍候。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();
				break;
			}
		}
	};
	
	/**
	 * A static, process-wide record of URIs already shown; each image fades in over 500 ms only
	 * the first time its URI finishes loading.
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The synchronized wrapper makes each single contains or add call atomic.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Clearing the record on back press lets the images fade in again when the screen is
		// reopened.
		AnimateFirstDisplayListener.displayedImages.clear();
		super.onBackPressed();
	}
}
