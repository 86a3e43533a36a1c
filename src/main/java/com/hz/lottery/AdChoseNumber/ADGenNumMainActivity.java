/*
 * Hosts a swipeable set of number-condition pages and turns their conditions into one generated
 * result. A ViewPager holds eight pages: a placeholder at each end, five embedded condition
 * activities and a help view. Six tabs and a sliding indicator image follow the selected page. The
 * generate button runs only when some condition page reports a condition. It then starts an
 * AsyncTask that builds an ADGenNumMainCollection, using the union or intersection mode chosen in
 * the spinner, and stores the count and number string in GenNumberResultActivity. The background
 * work talks to the UI only through mHandler messages, which show the loading dialog, dismiss it
 * and open the result screen.
 */
package com.hz.lottery.AdChoseNumber;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumberResultActivity;
import com.hz.LingLing.uibase.LingLingBarActivityGroup;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;

public class ADGenNumMainActivity extends LingLingBarActivityGroup implements View.OnClickListener {
	/**
	 * Tags for the local activity manager, one per hosted page; tags 0 and 6 both host
	 * NullActivity placeholders.
	 */
	static final String ACTIVITY0TAG = "activity00";
	static final String ACTIVITY1TAG = "activity01";
	static final String ACTIVITY2TAG = "activity02";
	static final String ACTIVITY3TAG = "activity03";
	static final String ACTIVITY4TAG = "activity04";
	static final String ACTIVITY5TAG = "activity05";
	static final String ACTIVITY6TAG = "activity06";

	private ViewPager mViewPager = null;
	TextView txt1, txt2, txt3, txt4, txt5, txt6;
	ImageView img;
	/**
	 * Set to screenW / 6 - imgW, and half of it centres the indicator within one tab's width; for
	 * example, a 720 px screen and a 60 px image give 120 - 60 = 60, so the margin is 30. It goes
	 * negative if the image is wider than a tab.
	 */
	int offset;// 图片移动的偏移量
	/**
	 * Starts at 1 because page 0 is a placeholder. onPageSelected reads it as the previous page
	 * before overwriting it.
	 */
	int currentItem = 1;// 当前页卡编号
	int imgW;// 动画图片宽度
	int screenW;// 屏幕宽度
	
	/**
	 * What codes for mHandler: the first two come from Task's callbacks, and SHOWGENRESULT is sent
	 * from the background thread.
	 */
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	
	private Task task;
	
	/**
	 * Passed to ADGenNumMainCollection.calColletion to choose the join mode.
	 */
	static final boolean union = true;
	static final boolean intersection = false;
	
	/**
	 * Labels for "all conditions must hold" and "at least one group holds".
	 */
	private static final String[] joinArray = {"同时满足", //
			"至少满足一组"};
	
	/**
	 * Parallel to joinArray by index: spinner position 0 maps to intersection and position 1 to
	 * union, so reordering one array without the other swaps the modes.
	 */
	private static final boolean[] joinValueArray = {intersection, union};
	
	private Spinner spinner_join;
	
	private ArrayAdapter<String> adapter;
	
	private ArrayList<String> joinList = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getViews();
		initSomeData();
		init();
	}

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.adgennum_main, null);
	}
		
	@Override
	protected void initActionBarView() {
		
		super.initActionBarView();
		// 隐藏“分享按钮”
		findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt).setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Cancelling makes calCollection skip SHOWGENRESULT, and onCancelled still sends
		// ENDCALNUMBERS so the loading dialog is dismissed.
		if (task != null)
			task.cancel(true);
		super.onDestroy();
	}

	private void getViews() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		txt1 = (TextView) findViewById(R.id.txt_1);
		txt1.setOnClickListener(this);
		txt2 = (TextView) findViewById(R.id.txt_2);
		txt2.setOnClickListener(this);
		txt3 = (TextView) findViewById(R.id.txt_3);
		txt3.setOnClickListener(this);
		txt4 = (TextView) findViewById(R.id.txt_4);
		txt4.setOnClickListener(this);
		txt5 = (TextView) findViewById(R.id.txt_5);
		txt5.setOnClickListener(this);
		txt6 = (TextView) findViewById(R.id.txt_6);
		txt6.setOnClickListener(this);
		img = (ImageView) findViewById(R.id.img);
		
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		
		((Button)findViewById(R.id.gennummain)).setOnClickListener(this);
 	}

	/**
	 * 获取一些数据参数
	 */
	private void initSomeData() {
		// The indicator drawable is decoded only to measure its width.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.a);
		imgW = bmp.getWidth();// 获取图片宽度
		screenW = getWindowManager().getDefaultDisplay().getWidth();// 获取手机屏幕宽度
		offset = (screenW / 6 - imgW);
		// Slides the indicator from 0 to offset/2, under the first tab. Later animations use
		// absolute targets (one to six) from the same origin, so fill-after keeps the image
		// consistent with them.
		Animation animation = new TranslateAnimation(0, offset/2, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(100);// 设置动画持续时间
		img.startAnimation(animation);// 开始动画
	}

	private void init() {
		initViewpager();
		initSpinner();
	}

	private void initSpinner() {
		for (int index = 0; index < joinArray.length; ++index) {
			joinList.add(joinArray[index]);
		}
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);
		// Position 0 makes intersection the default join mode.
		spinner_join.setSelection(0);
	}
	
	/**
	 * 初始化pagerview
	 */
	private void initViewpager() {

		// Each page is a child activity started under its own tag, and its decor view becomes the
		// page content. onGenNumMainBtClick and ADGenNumMainCollection later query these classes
		// through currentInstance().
		View ac00 = getLocalActivityManager().startActivity(
				ACTIVITY0TAG, new Intent(this,NullActivity.class)).getDecorView();
		View ac01 = getLocalActivityManager().startActivity(
				ACTIVITY1TAG, new Intent(this,ADGenNumPailieActivity.class)).getDecorView();
		View ac02 = getLocalActivityManager().startActivity(
				ACTIVITY2TAG, new Intent(this,ADGenNumQuanDaoActivity.class)).getDecorView();
		View ac03 = getLocalActivityManager().startActivity(
				ACTIVITY3TAG, new Intent(this,ADGenNumHeshuActivity.class)).getDecorView();
		View ac04 = getLocalActivityManager().startActivity(
				ACTIVITY4TAG, new Intent(this,ADGenNumChashuActivity.class)).getDecorView();
		View ac05 = getLocalActivityManager().startActivity(
				ACTIVITY5TAG, new Intent(this,ADGenNumChongshuActivity.class)).getDecorView();
		
		// The help page is a plain inflated layout rather than an activity.
		View ac =  getLayoutInflater().inflate(R.layout.adgennum_helpinfo, null);//帮助界面
		
		View ac06 = getLocalActivityManager().startActivity(
				ACTIVITY6TAG, new Intent(this,NullActivity.class)).getDecorView();

		// 设置Pager视图适配器
		final ArrayList<View> listViews = new ArrayList<View>();
		// The list order is the page index: 0 placeholder, 1–5 condition pages, 6 help, 7
		// placeholder. Tabs txt1–txt6 map to pages 1–6.
		listViews.add(ac00);//第一个为空
		listViews.add(ac01);
		listViews.add(ac02);
		listViews.add(ac03);
		listViews.add(ac04);
		listViews.add(ac05);
		listViews.add(ac);
		listViews.add(ac06);
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			// 获得当前界面数
			@Override
			public int getCount() {
				// listViews is final and filled above, so the count is always 8.
				if (listViews != null) {
					return listViews.size();
				}
				return 0;
			}

			// 判断是否由对象生成界面
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// The page objects are the views themselves, so an identity check is enough.
				return (arg0 == arg1);
			}

			// 初始化position位置的界面
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(listViews.get(position));
				return listViews.get(position);
			}

			// 销毁position位置的界面
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(listViews.get(position));
			}

			@Override
			public void finishUpdate(View container) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View container) {
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

		};
		
		//初始化当前界面
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(mPagerAdapter);
		// Starting on page 1 matches currentItem's initial value, so the first animation begins at
		// the right place.
		mViewPager.setCurrentItem(currentItem);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Tab k sits at offset/2 + screenW*(k-1)/6. With a 720 px screen and a 60 px image:
			// one=30, two=150, three=270, and so on up to six=630.
			int one = offset/2;// 页卡1 指示图片位置
			int two = offset/2+screenW/6;// 页卡2 指示图片位置
			int three = offset/2+screenW * 2 / 6;// 页卡3 指示图片位置
			int four = offset/2+screenW * 3 / 6;// 页卡4 指示图片位置
			int five = offset/2+screenW * 4 / 6;// 页卡5 指示图片位置
			int six = offset/2+screenW * 5 / 6;// 页卡6 指示图片位置

			/**
			 * arg0 :当前页面，及你点击滑动的页面 arg1:当前页面偏移的百分比 arg2:当前页面偏移的像素位置
			 */
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				Log.i("onPageScrolled", "--"+arg0+"--"+arg1+"--"+arg2);
			}

			@Override
			public void onPageSelected(int arg0) {
				// 首尾两页为占位页，滑到时退回相邻页
				if (arg0 == listViews.size() - 1 || arg0 == 0) {
					if (arg0 == 0) {
						mViewPager.setCurrentItem(arg0 + 1);
					} else {
						mViewPager.setCurrentItem(arg0 - 1);
					}
					return;
				}
				Animation animation = null;
				// Animates from the previous tab's position to the new one. Reselecting the same
				// page leaves animation null, so nothing moves.
				switch (arg0) {
				case 1:// 当前页面为第一页
					if (currentItem == 2) {
						animation = new TranslateAnimation(two, one, 0, 0);
					} else if (currentItem == 3) {
						animation = new TranslateAnimation(three, one, 0, 0);
					} else if (currentItem == 4) {
						animation = new TranslateAnimation(four, one, 0, 0);
					} else if (currentItem == 5) {
						animation = new TranslateAnimation(five, one, 0, 0);
					}
					else if (currentItem == 6) {
						animation = new TranslateAnimation(six, one, 0, 0);
					}
					break;
				case 2:// 当前页面为第二页
					if (currentItem == 1) {
						animation = new TranslateAnimation(one, two, 0, 0);
					} else if (currentItem == 3) {
						animation = new TranslateAnimation(three, two, 0, 0);
					} else if (currentItem == 4) {
						animation = new TranslateAnimation(four, two, 0, 0);
					} else if (currentItem == 5) {
						animation = new TranslateAnimation(five, two, 0, 0);
					}
					else if (currentItem == 6) {
						animation = new TranslateAnimation(six, two, 0, 0);
					}
					break;
				case 3:// 当前页面为第三页
					if (currentItem == 1) {
						animation = new TranslateAnimation(one, three, 0, 0);
					} else if (currentItem == 2) {
						animation = new TranslateAnimation(two, three, 0, 0);
					} else if (currentItem == 4) {
						animation = new TranslateAnimation(four, three, 0, 0);
					} else if (currentItem == 5) {
						animation = new TranslateAnimation(five, three, 0, 0);
					}
					else if (currentItem == 6) {
						animation = new TranslateAnimation(six, three, 0, 0);
					}
					break;
				case 4:// 当前页面为第4页
					if (currentItem == 1) {
						animation = new TranslateAnimation(one, four, 0, 0);
					} else if (currentItem == 2) {
						animation = new TranslateAnimation(two, four, 0, 0);
					} else if (currentItem == 3) {
						animation = new TranslateAnimation(three, four, 0, 0);
					} else if (currentItem == 5) {
						animation = new TranslateAnimation(five, four, 0, 0);
					}
					else if (currentItem == 6) {
						animation = new TranslateAnimation(six, four, 0, 0);
					}
					break;
				case 5:// 当前页面为第5页
					if (currentItem == 1) {
						animation = new TranslateAnimation(one, five, 0, 0);
					} else if (currentItem == 2) {
						animation = new TranslateAnimation(two, five, 0, 0);
					} else if (currentItem == 3) {
						animation = new TranslateAnimation(three, five, 0, 0);
					} else if (currentItem == 4) {
						animation = new TranslateAnimation(four, five, 0, 0);
					}else if (currentItem == 6) {
						animation = new TranslateAnimation(six, five, 0, 0);
					}
					break;
				case 6:// 当前页面为第6页
					if (currentItem == 1) {
						animation = new TranslateAnimation(one, six, 0, 0);
					} else if (currentItem == 2) {
						animation = new TranslateAnimation(two, six, 0, 0);
					} else if (currentItem == 3) {
						animation = new TranslateAnimation(three, six, 0, 0);
					} else if (currentItem == 4) {
						animation = new TranslateAnimation(four, six, 0, 0);
					}else if (currentItem == 5) {
						animation = new TranslateAnimation(five, six, 0, 0);
					}
					break;
				}
				// Updated only after the switch, because the switch needs the previous page.
				currentItem = arg0;
				if (animation != null) {
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(300);
					img.startAnimation(animation);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				Log.i("onPageScrollStateChanged", ""+arg0);
			}

		});
	
	}

	@Override
	public void onClick(View v) {
		// Tab views map directly to pages 1–6.
		if (v == txt1) {
			mViewPager.setCurrentItem(1);
		} else if (v == txt2) {
			mViewPager.setCurrentItem(2);
		} else if (v == txt3) {
			mViewPager.setCurrentItem(3);
		} else if (v == txt4) {
			mViewPager.setCurrentItem(4);
		}else if (v == txt5) {
			mViewPager.setCurrentItem(5);
		}else if (v == txt6) {
			mViewPager.setCurrentItem(6);
		}else if (v.getId() == R.id.gennummain ) {
			onGenNumMainBtClick();
		}
	}
	
	private void onGenNumMainBtClick() {
		// True when any condition page reports a condition; the || chain stops querying at the
		// first true. With no condition, a dialog asks the user to add conditions.
		boolean hasCondition = false;
		hasCondition = hasCondition ||
						ADGenNumPailieActivity.currentInstance().hasCondition() ||
						ADGenNumQuanDaoActivity.currentInstance().hasCondition() ||
						ADGenNumHeshuActivity.currentInstance().hasCondition() ||
						ADGenNumChashuActivity.currentInstance().hasCondition() ||
						ADGenNumChongshuActivity.currentInstance().hasCondition();
		if (hasCondition) {
			// A new Task is made on each click, and the field keeps the latest one for onDestroy
			// and calCollection.
			task = new Task();
			task.execute();
		}
		else 
			LotteryUtil.popInfoDialog(ADGenNumMainActivity.this, "请添加条件！");
	}
	
	@Override
	protected int showBannerAdNo() {
		return Adconstant.Ad_NO_ADGenNumMain;
	}
	
	/**
	 * Runs calCollection off the UI thread. Start and end are signalled through mHandler so the
	 * loading dialog brackets the work, including on cancellation.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}

		@Override
		protected Void doInBackground(Void... params) {
			calCollection();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void res) {
			super.onPostExecute(res);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
		
		@Override
		protected void onCancelled() {
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
		
	}
	
	/**
	 * Created during construction on the UI thread, so messages sent from doInBackground are
	 * handled on the UI thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ADGenNumMainActivity.this, ADGenNumMainActivity.this.getTitle().toString(), "正在生成总结果。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			// The result screen reads the static values that calCollection stored before sending
			// this message.
			case SHOWGENRESULT:
				Intent intent = new Intent(ADGenNumMainActivity.this, GenNumberResultActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}

		}
	};
	
	/**
	 * Spinner position 0 or 1 selects the join mode through joinValueArray. The collection is
	 * built with a null rule list because its data comes from the hosted activities.
	 */
	private void calCollection() {
		ADGenNumMainCollection colltection = new ADGenNumMainCollection(null);
		colltection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		
		GenNumberResultActivity.setResultCount(colltection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(colltection.genCollectionToString());
		// A cancelled task still stores the results but does not open the result screen.
		if (!task.isCancelled())
			mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
}
