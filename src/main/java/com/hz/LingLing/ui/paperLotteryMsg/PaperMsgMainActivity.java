/*
 * Shows lottery messages and columnists in a four-page swipe pager. The first and last pages are
 * empty placeholder activities that bounce the user back to the two real pages, a columnist list
 * and a paged message list. Message data comes from a bound lottery service. Once the connection
 * delivers the facade, a worker thread loads the first messages and the columnists, and later
 * refresh and load-more requests run on their own threads and post results to a UI-thread handler
 * that changes the list and adapters. The selected page and the columnist display mode are saved
 * in the application settings.
 */
package com.hz.LingLing.ui.paperLotteryMsg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarActivityGroup;
import com.hz.LingLing.uibase.LotteryHandler;
import com.hz.coinsystem.CoinSystem;
import com.hz.lottery.AdChoseNumber.NullActivity;
import com.hz.lottery.adapter.PaperLotteryMsgRecyclerAdapter;
import com.hz.lottery.common.bean.Columnist;
import com.hz.lottery.common.bean.PaperLotteryMsg;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.ColumnistDbOperater;
import com.hz.lottery.service.ILotteryInfoFacade;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.service.LotteryMSGHandlerImpl;
import com.hz.lottery.util.LotteryUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PaperMsgMainActivity extends LingLingBarActivityGroup implements
		OnClickListener {

	// Handler消息类型
	static final int POPLOADING = 1;
	static final int CANCELLOADING = 2;
	static final int CACELFOLLOW = 3;
	static final int FOLLOW = 4;
	static final int ONLOAD = 5;
	static final int ONREFRESH = 6;
	static final int ONLOADMORE = 7;
	static final int NOTIFYCHANGED = 8;
	static final int UPDATECOLUMNIST = 9;
	static final int UPDATECOLUMNISTMODE = 10;

	/**
	 * Tags for pages hosted by the local activity manager; of these, only ACTIVITY0TAG and
	 * ACTIVITY6TAG are passed to startActivity in this class.
	 */
	static final String ACTIVITY0TAG = "activity00";
	static final String ACTIVITY1TAG = "activity01";
	static final String ACTIVITY2TAG = "activity02";
	static final String ACTIVITY3TAG = "activity03";
	static final String ACTIVITY6TAG = "activity06";

	private ViewPager mViewPager = null;
	TextView txt1, txt2;
	ImageView img;
	int screenW;// 屏幕的宽度
	int imgW;// 动画图片的宽度
	int offset;// 动画图片偏移量
	/**
	 * Settings key for the last real pager page; only 1 or 2 is ever written, because placeholder
	 * positions return before saving.
	 */
	final String CURRENTPAGE = "currentpage";
	private static final String PLMSG_FIRST_TIME = "plmsg_first_time";
	private static final String Paper_Colum_Mode="Paper_Colum_Mode";
	private static final String Changtiao_Colum_Mode="Changtiao_Colum_Mode";
	/**
	 * Read while the instance is built, so both the pager and the indicator animation in
	 * initSomeData start on the saved page; with no saved value this is 1, the columnist page.
	 */
	int currentItem = LingLingApplication.instance().getmSettings()
			.getInt(CURRENTPAGE, 1);

	private XRecyclerView lv;
	private PaperLotteryMsgRecyclerAdapter mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	View paperlistView, columnistView;

	/**
	 * Taken from the launching intent; it picks the columnist type, the title, the settings key
	 * for the display mode, and the type passed to every service request.
	 */
	int mShowMsgType;

	/**
	 * Set together by a row's follow button just before FollowTask runs, then read by the FOLLOW
	 * and CACELFOLLOW handler cases to update that row.
	 */
	private Button cur_followButton = null;
	private Columnist cur_Columnist = null;

	DisplayImageOptions options;

	private View papermsg_simple_row=null;
	private View papermsg_pic_row=null;
	
	private ImageView papermsg_simple_row_img=null;
	private ImageView papermsg_pic_row_img=null;
	
	/**
	 * The first element's created value anchors refreshes and the last element's anchors
	 * load-more, so newer batches go in front and older ones are appended.
	 */
	protected List<PaperLotteryMsg> list = new ArrayList<PaperLotteryMsg>();

	/**
	 * Binding happens in onStart but is undone only in onDestroy, so this flag stops a second bind
	 * when the activity restarts after being stopped.
	 */
	private boolean mBinded = false;

	private ILotteryInfoFacade mLotteryInfoFacade = null;
	private ServiceConnection mServiceConnection = null;
	/**
	 * Passed to the service inside each LotteryMSGHandlerImpl; separate from the handler field
	 * below, which applies results to the views.
	 */
	private LotteryHandler mHandler = new LotteryHandler(this);

	List<Columnist> columnistlist = new ArrayList<Columnist>();

	/**
	 * Replaced by a new instance whenever the display mode changes, because getView only inflates
	 * a layout when no recycled row is supplied.
	 */
	ColumnistAdater columnistListViewAdater = new ColumnistAdater();
	ListView columnistListView = null;
	int columnistType;
	/**
	 * Cached copy of the saved mode, loaded in initColumnistModeSelectView; true shows picture
	 * rows, false shows compact text rows.
	 */
	private boolean isClassicMode=true;//是否以经典模式显示专栏信息
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Example: an intent with msgshowtype 1 gets columnist type 2, while a missing extra reads
		// as 0 and gets type 3.
		mShowMsgType = getIntent().getIntExtra("msgshowtype", 0);
		if (mShowMsgType == 1) {
			this.setTitle(R.string.activity_label_papermsglist_changtiao);
			columnistType = 2;
		} else {
			columnistType = 3;
		}
		super.onCreate(savedInstanceState);

		// Order matters: getViews inflates the pages that the pager and the columnist setup use,
		// and createPaperlistView creates mServiceConnection, which onStart needs for binding.
		getViews();
		initSomeData();
		init();
		initColumnistView();
		createPaperlistView();

	}
	
	

	@Override
	protected View initContentvView() {
		// Supplies the layout that the base activity group shows as its content.
		return this.getLayoutInflater().inflate(R.layout.papermsg_main, null);

	}

	private void getViews() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		txt1 = (TextView) findViewById(R.id.txt_1);
		txt1.setOnClickListener(this);
		txt2 = (TextView) findViewById(R.id.txt_2);
		txt2.setOnClickListener(this);
		img = (ImageView) findViewById(R.id.img);
		paperlistView = getLayoutInflater().inflate(
				R.layout.paperlotterymsg_contentlist, null);
		columnistView = getLayoutInflater().inflate(
				R.layout.paper_columnist_layout, null);
	}

	private void initSomeData() {
		// The indicator image sits under one of two tabs that each span half the screen. Example:
		// screenW 1080 and imgW 100 give offset 440; page 1 places the image at 220 and page 2 at
		// 540 + 220 = 760.
		imgW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();// 获取图片的宽度
		screenW = this.getWindowManager().getDefaultDisplay().getWidth();
		offset = screenW / 2 - imgW;// 偏移量
		Animation animation = new TranslateAnimation(0, screenW / 2
				* (currentItem - 1) + offset / 2, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(100);
		img.startAnimation(animation);
	}

	private void init() {
		initViewpager();
	}

	// 初始化ViewPager
	private void initViewpager() {
		// Placeholder pages are the decor views of empty activities, so the ends of the pager can
		// be swiped to before bouncing back.
		View view1 = getLocalActivityManager().startActivity(ACTIVITY0TAG,
				new Intent(this, NullActivity.class)).getDecorView();

		View view2 = columnistView;

		View view3 = paperlistView;

		View view6 = getLocalActivityManager().startActivity(ACTIVITY6TAG,
				new Intent(this, NullActivity.class)).getDecorView();

		// 创建一个数组列表，定义为view的
		final ArrayList<View> listViews = new ArrayList<View>();
		// 往容器内不断添加对象
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);
		listViews.add(view6);

		// 定义一个适配器，可以说是相对于ViewPager的ViewPagerAdapter
		PagerAdapter adapter = new PagerAdapter() {

			// 通知进行数据的更新
			public void startUpdate(View arg0) {
			}

			// 从listViews获取相应位置的view对象，添加到ViewPager中
			public Object instantiateItem(View arg0, int arg1) {
				((ViewPager) arg0).addView(listViews.get(arg1));
				return listViews.get(arg1);
			}

			// 算出页卡数量
			@Override
			public int getCount() {
				return listViews.size();
			}

			// 实现对象的销毁
			@Override
			public void destroyItem(View arg0, int arg1, Object arg2) {
				((ViewPager) arg0).removeView(listViews.get(arg1));
			}

			// 判断view与对象是否为同一个
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void finishUpdate(View arg0) {
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}
		};
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// Indicator x positions under the first and second tab; with the numbers above, one is
			// 220 and two is 760.
			int one = offset / 2;// 移动一页的偏移量
			int two = one + screenW / 2;

			@Override
			public void onPageSelected(int position) {
				// 首尾为占位页，滑到时退回相邻页
				if (position == (listViews.size() - 1) || position == 0) {
					if (position == 0) {
						mViewPager.setCurrentItem(position + 1);
					} else {
						mViewPager.setCurrentItem(position - 1);
					}
					// Returning here also skips saving, so a placeholder position is never stored
					// as the current page.
					return;
				}
				Animation animation = null;
				// The indicator only slides when moving between pages 1 and 2; selecting the page
				// already current leaves it where it is.
				switch (position) {
				case 1:
					if (currentItem == 2) {
						animation = new TranslateAnimation(two, one, 0, 0);
					}
					break;
				case 2:
					if (currentItem == 1) {
						animation = new TranslateAnimation(one, two, 0, 0);
					}
					break;
				}
				currentItem = position;

				// commit writes the setting at once on the UI thread, each time a real page is
				// selected.
				Editor editor = LingLingApplication.instance().getmSettings()
						.edit();
				editor.putInt(CURRENTPAGE, currentItem);
				editor.commit();

				if (animation != null) {
					animation.setFillAfter(true);
					animation.setDuration(300);
					img.startAnimation(animation);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				Log.i("onPageScrolled", "--" + position + "--" + positionOffset
						+ "--" + positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.i("onPageScrollStateChange", "" + state);
			}

		});
		// Restores the saved page; the pager would otherwise show the first placeholder.
		mViewPager.setCurrentItem(currentItem);
	}

	@Override
	public void onClick(View arg0) {
		// The tab labels jump straight to the two real pages.
		if (arg0 == txt1) {
			mViewPager.setCurrentItem(1);
		} else if (arg0 == txt2) {
			mViewPager.setCurrentItem(2);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// mServiceConnection was created in onCreate, so it exists by the time this first bind
		// runs.
		if (!mBinded) {
			Intent serviceIntent = new Intent(getApplicationContext(),
					LotteryInfoService.class);
			mBinded = getApplicationContext().bindService(serviceIntent,
					mServiceConnection, Context.BIND_AUTO_CREATE);
			mBinded = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// mAdapter is created in onCreate, so it is never null here.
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

		mServiceConnection = new PaperLotteryMsgConnection();

		lv = (XRecyclerView) paperlistView.findViewById(R.id.papermsg_list);
		mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		lv.setLayoutManager(mLayoutManager);
		// Pull-to-refresh runs onMyRefresh and reaching the end runs onMyLoadMore; both finish by
		// posting ONLOAD, which stops the list's indicators.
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
		// The same options are used for message images and for the columnist row pictures in
		// ColumnistAdater.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		mAdapter = new PaperLotteryMsgRecyclerAdapter(options, getLayoutInflater(), this,
				new AnimateFirstDisplayListener());

		lv.setAdapter(mAdapter);

		// Shows the first-visit tip once, after the list is ready.
		showOpTips();
	}

	@Override
	protected void initActionBarView() {

		super.initActionBarView();

		View share = this.findViewById(R.id.actionbar_share_bt);
		share.setVisibility(View.GONE);

		View setting = this.findViewById(R.id.actionbar_setting_bt);
		setting.setVisibility(View.GONE);

		View refresh = this.findViewById(R.id.actionbar_refresh_bt);
		refresh.setVisibility(View.VISIBLE);
		// The action-bar refresh uses refreshData, which shows a loading dialog instead of the
		// list's pull indicator.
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
			// Unbinding here pairs with the single bind made in onStart.
			getApplicationContext().unbindService(mServiceConnection);
			mBinded = false;
		}
		super.onDestroy();
	}

	private void showOpTips() {
		SharedPreferences settings = LingLingApplication.instance()
				.getmSettings();
		// A missing key reads as true, so the tip appears on the first visit and the flag is then
		// set to false.
		if (settings.getBoolean(PLMSG_FIRST_TIME, true)) {
			LotteryUtil.popInfoDialog(this,
					getString(R.string.plmsg_first_time_tips));

			Editor editor = settings.edit();
			editor.putBoolean(PLMSG_FIRST_TIME, false);
			editor.commit();
		}
	}

	private void onLoad() {
		// Both indicators are stopped because ONLOAD follows refresh and load-more alike.
		lv.refreshComplete();
		lv.loadMoreComplete();
	}

	/**
	 * Created on the main thread while the activity is built, so every case runs on the UI thread
	 * even when posted from a worker thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case POPLOADING:
				LotteryUtil.popLoadingDialog(PaperMsgMainActivity.this,
						PaperMsgMainActivity.this.getTitle().toString(),
						"请稍候。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();

				break;
			case CACELFOLLOW:
				// Updates both the model and the button so they match what getView draws for a
				// columnist that is not followed.
				cur_Columnist.setFollow(false);

				cur_followButton.setText("收藏");
				cur_followButton
						.setBackgroundResource(R.drawable.action_button_red);
				cur_followButton.setTextColor(Color.WHITE);
				break;
			case FOLLOW:
				cur_Columnist.setFollow(true);

				cur_followButton.setText("已收藏");
				cur_followButton
						.setBackgroundResource(R.drawable.action_button_white);
				cur_followButton.setTextColor(Color.BLACK);
				break;
			case ONLOAD:
				onLoad();
				break;
			case ONREFRESH:
				@SuppressWarnings("unchecked")
				List<PaperLotteryMsg> list2 = (List<PaperLotteryMsg>) msg.obj;
				if (list2 != null) {
					// Example: with 30 messages shown, a batch of 5 is put in front to give 35; a
					// batch of exactly 200 replaces the list, leaving 200.
					if (list2.size() != 200) {
						list2.addAll(list);
						list = list2;

					} else {
						list = list2;
					}
					mAdapter.setList(list);
				}

				break;
			case ONLOADMORE:
				@SuppressWarnings("unchecked")
				List<PaperLotteryMsg> list3 = (List<PaperLotteryMsg>) msg.obj;
				if (list3 != null) {
					// Older messages are appended in place, so the adapter only needs notifying.
					list.addAll(list3);
					mAdapter.notifyDataSetChanged();
				}
				break;
			case NOTIFYCHANGED:
				mAdapter.setList(list);
				mAdapter.notifyDataSetChanged();
				break;

			case UPDATECOLUMNIST:
				// Reloads up to 100 columnists of this page's type from the database and shows the
				// tip view only when none are stored.
				columnistlist = ColumnistDbOperater.instance(
						LingLingApplication.instance()).getColumnistList(0,
						100, columnistType);
				if (columnistlist == null || columnistlist.size() == 0) {
					findViewById(R.id.columnist_nologin_tips).setVisibility(
							View.VISIBLE);

				} else {
					findViewById(R.id.columnist_nologin_tips).setVisibility(
							View.GONE);

				}
				columnistListViewAdater.notifyDataSetChanged();
				break;
			case UPDATECOLUMNISTMODE:

				// A new adapter on the list makes rows inflate again with the layout of the newly
				// chosen mode.
				columnistListViewAdater = new ColumnistAdater();
				columnistListView.setAdapter(columnistListViewAdater);
				break;
			}
		}
	};

	private void refreshData() {
		// The newest message's created value is captured on the UI thread before the worker
		// starts; "0" is sent when the list is empty.
		final String date = (list != null && list.size() > 0) ? list.get(0).getCreated() : "0";

		new Thread(new Runnable() {

			@Override
			public void run() {

				handler.sendEmptyMessage(POPLOADING);

				List<PaperLotteryMsg> list2 = null;

				if (mLotteryInfoFacade != null) {

					try {
						list2 = mLotteryInfoFacade
								.updatePaperLotteryMsgsAfter(
										new LotteryMSGHandlerImpl(mHandler),
										date, mShowMsgType, "requsttag_all");

						// Only a non-empty batch is posted, so the list stays as it is when
						// nothing is newer. CANCELLOADING is still sent if the facade is not yet
						// connected or the call throws.
						if (!list2.isEmpty()) {
							Message msg = new Message();
							msg.what = ONREFRESH;
							msg.obj = list2;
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

	public void onMyRefresh() {
		// Does the same request as refreshData but ends with ONLOAD for the pull indicator instead
		// of closing a dialog.
		final String date = (list != null && list.size() > 0) ? list.get(0).getCreated() : "0";
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PaperLotteryMsg> list2 = null;

				if (mLotteryInfoFacade != null) {

					try {
						list2 = mLotteryInfoFacade
								.updatePaperLotteryMsgsAfter(
										new LotteryMSGHandlerImpl(mHandler),
										date, mShowMsgType, "requsttag_all");

						if (!list2.isEmpty()) {
							Message msg = new Message();
							msg.what = ONREFRESH;
							msg.obj = list2;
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
		// Anchors on the oldest message shown, so the service is asked for messages created before
		// it.
		final String date = (list != null && list.size() > 0) ? list.get(list.size() - 1).getCreated() : "0";

		new Thread(new Runnable() {

			@Override
			public void run() {

				List<PaperLotteryMsg> list2 = null;
				if (mLotteryInfoFacade != null) {

					try {
						list2 = mLotteryInfoFacade
								.getMorePaperLotteryMsgsBefore(
										new LotteryMSGHandlerImpl(mHandler),
										date, mShowMsgType, "requsttag_all");

						// Posted even when the result is null; the ONLOADMORE case ignores a null
						// list.
						Message msg = new Message();
						msg.what = ONLOADMORE;
						msg.obj = list2;
						handler.sendMessage(msg);

					} catch (RemoteException e) {
						e.printStackTrace();
					}

				}
				handler.sendEmptyMessage(ONLOAD);
			}
		}).start();

	}

	@Override
	public void onBackPressed() {
		// The set is static and outlives this activity, so clearing it makes images fade in again
		// on the next visit.
		AnimateFirstDisplayListener.displayedImages.clear();
		super.onBackPressed();
	}

	public static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Shared by every listener instance, both the message adapter's and the columnist rows',
		 * and synchronized so concurrent callbacks can update it.
		 */
		final static List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completed load of a URI fades in over 500 ms and records the
				// URI; later loads of the same URI appear without the fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private class PaperLotteryMsgConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {

			// The binder is used directly as the service facade.
			mLotteryInfoFacade = ((ILotteryInfoFacade) service);

			// Both the service call and the database read run off the main thread; their results
			// are then applied together through runOnUiThread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						final List<PaperLotteryMsg> newList = mLotteryInfoFacade.getPaperLotteryMsgs(
								new LotteryMSGHandlerImpl(mHandler),
								mShowMsgType, "requsttag_all");
						final List<Columnist> newColumnists = ColumnistDbOperater.instance(
								LingLingApplication.instance()).getColumnistList(
								0, 100, columnistType);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									list = newList;
									columnistlist = newColumnists;
									mAdapter.setList(list);

									// With no stored columnists and a signed-in user, the
									// columnists are fetched remotely and the callback posts
									// UPDATECOLUMNIST to reload them from the database.
									if (columnistlist == null
											|| columnistlist.size() == 0) {
										findViewById(
												R.id.columnist_nologin_tips)
												.setVisibility(View.VISIBLE);
										if (CoinSystem.getUser() != null) {
											new Thread(new Runnable() {

												@Override
												public void run() {
													ColumnistConstant
															.findColumnistJson(new FindColumnistsInterface() {

																@Override
																public void doAfterFindColumnists() {
																	handler.sendEmptyMessage(UPDATECOLUMNIST);
																}
															});
												}
											}).start();

										}
									}

									columnistListViewAdater
											.notifyDataSetChanged();

								} catch (Exception e) {
									e.printStackTrace();

								}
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

	// 初始化专栏视图
	private void initColumnistView() {

		// The click position indexes columnistlist directly, so the list shown must be the same
		// one the adapter reads.
		columnistListView = (ListView) columnistView
				.findViewById(R.id.columnist_listView);
		columnistListView.setAdapter(columnistListViewAdater);
		columnistListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent msg_intent = new Intent(PaperMsgMainActivity.this,
						PaperLotterMsgActivity.class);
				msg_intent.putExtra("msgshowcolumnist",
						columnistlist.get(arg2).getName());

				startActivity(msg_intent);

			}

		});
		
		initColumnistModeSelectView();

	}

	/**
	 * Toggles following of cur_Columnist based on its current state; the service callbacks post
	 * FOLLOW or CACELFOLLOW to update the row on the UI thread.
	 */
	private class FollowTask extends AsyncTask<Object, Void, Void> {

		@Override
		protected void onPreExecute() {
			// The loading dialog is opened before the background work and closed in onPostExecute
			// whether or not the follow call succeeds.
			handler.sendEmptyMessage(POPLOADING);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			handler.sendEmptyMessage(CANCELLOADING);
		}

		@Override
		protected Void doInBackground(Object... params) {
			try {

				// Any exception here, for example when no user is signed in, is caught silently,
				// and onPostExecute still dismisses the dialog.
				if (cur_Columnist.isFollow()) {

					ColumnistConstant
							.cancelFollowColumnist(
									new CanceFollowColumnistInterface() {

										@Override
										public void doAfterCanceFollow() {
											handler.sendEmptyMessage(CACELFOLLOW);

										}
									}, cur_Columnist, String.valueOf(
											CoinSystem.getUser().getId()));
				} else {

					ColumnistConstant.followColumnist(
							new FollowColumnistInterface() {

								@Override
								public void doAfterFollow() {
									handler.sendEmptyMessage(FOLLOW);
								}

							}, cur_Columnist, String.valueOf(CoinSystem
									.getUser().getId()));
				}
			} catch (Exception e) {

			}
			return null;
		}

	}
	
	
	/**
	 * Each show type has its own settings key, so the two message kinds keep separate modes; an
	 * unset key reads as classic.
	 */
	private boolean isClassicMode(){
		if (mShowMsgType == 1) {
			return LingLingApplication.instance().getmSettings().getBoolean(Changtiao_Colum_Mode, true);
		}else {
			return LingLingApplication.instance().getmSettings().getBoolean(Paper_Colum_Mode, true);
		}
	}
	
	/**
	 * Updates the cached field and the saved setting, so the mode survives restarts.
	 */
	private void setColumnistMode(boolean classicMode){
		
		this.isClassicMode=classicMode;
		Editor mEditor=LingLingApplication.instance().getmSettings().edit();
		if(mShowMsgType == 1)
			mEditor.putBoolean(Changtiao_Colum_Mode, classicMode);
		else
			mEditor.putBoolean(Paper_Colum_Mode, classicMode);
		
		mEditor.commit();
		
	}
	
	/**
	 * Exactly one of the two check images is on, matching the cached mode.
	 */
	private void updateColumnistModeSelectView() {
			if (isClassicMode) {
				papermsg_pic_row_img
						.setImageResource(R.drawable.more_check_on);
				papermsg_simple_row_img
						.setImageResource(R.drawable.more_check_off);
			} else {
				papermsg_pic_row_img
						.setImageResource(R.drawable.more_check_off);
				papermsg_simple_row_img
						.setImageResource(R.drawable.more_check_on);
			}
		}
	
	// 专栏显示模式选择
	private void initColumnistModeSelectView() {

		papermsg_pic_row = columnistView.findViewById(R.id.papermsg_pic_row);
		papermsg_pic_row_img = (ImageView) columnistView
				.findViewById(R.id.papermsg_pic_row_img);

		papermsg_simple_row = columnistView
				.findViewById(R.id.papermsg_simple_row);
		papermsg_simple_row_img = (ImageView) columnistView
				.findViewById(R.id.papermsg_simple_row_img);
		//查询专栏显示模式
		isClassicMode=isClassicMode();
		
		updateColumnistModeSelectView();

		papermsg_pic_row.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Acts only when the mode actually changes, so tapping the current choice does not
				// rebuild the list.
				if(!isClassicMode){
					setColumnistMode(true);
					updateColumnistModeSelectView();
					handler.sendEmptyMessage(UPDATECOLUMNISTMODE);
				}
				
			}
		});

		papermsg_simple_row.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if(isClassicMode){
					setColumnistMode(false);
					updateColumnistModeSelectView();
					handler.sendEmptyMessage(UPDATECOLUMNISTMODE);
				}

			}
		});

	}

	/**
	 * Reads the columnistlist field on every call, so a newly assigned list shows after
	 * notifyDataSetChanged.
	 */
	private class ColumnistAdater extends BaseAdapter {

		@Override
		public int getCount() {
			return columnistlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return columnistlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			// Recycled rows are reused as they are, which is why a mode change installs a new
			// adapter rather than relying on this branch.
			if (arg1 == null) {
				if(isClassicMode)
					arg1 = getLayoutInflater().inflate(
							R.layout.paper_columnist_qita_item, null);
				else
					arg1 = getLayoutInflater().inflate(
							R.layout.paper_columnist_simple_item, null);
			}
			if(isClassicMode){//经典显示模式
				try {
					TextView name = (TextView) arg1
							.findViewById(R.id.columnist_name);

					TextView desc = (TextView) arg1
							.findViewById(R.id.columnist_desc);

					ImageView pic = (ImageView) arg1
							.findViewById(R.id.columnist_imageView);

					final Columnist columnist = (Columnist) getItem(arg0);

					name.setText(columnist.getName());
					name.getPaint().setFakeBoldText(true);

					desc.setText(columnist.getDescription());

					String uri = LotteryConstant
							.getUrlForCacheServer(columnist.getPicPath());
					ImageLoader.getInstance().displayImage(uri, pic, options,
							new AnimateFirstDisplayListener());

					// The label and colors follow the model's follow state, matching the FOLLOW
					// and CACELFOLLOW handler cases.
					final Button followView = (Button) arg1
							.findViewById(R.id.columnist_follow_bt);

					if (columnist.isFollow()) {

						followView.setText("已收藏");
						followView
								.setBackgroundResource(R.drawable.action_button_white);
						followView.setTextColor(Color.BLACK);
					} else {
						followView.setText("收藏");
						followView
								.setBackgroundResource(R.drawable.action_button_red);
						followView.setTextColor(Color.WHITE);
					}
					// Records this row's columnist and button as the current ones so the handler
					// updates the row that was tapped.
					followView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							cur_Columnist = columnist;
							cur_followButton = followView;

							new FollowTask().execute();
						}
					});

				} catch (Exception e) {
					
				}
			}else {//以精简的方式显示专栏列表
				TextView head_ico=(TextView)arg1.findViewById(R.id.papermsg_colum_simple_ico_textview);
				
				TextView componentText = (TextView) arg1.findViewById(R.id.papermsg_colum_simple_textview);
				String title=((Columnist)getItem(arg0)).getName();
				componentText.setText(title);
				// The compact row uses the name's first character as its round icon text.
				head_ico.setText(title.substring(0, 1));
				
			}

			return arg1;

		}
	}

}
