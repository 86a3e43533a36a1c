/*
 * Shows, for the serial passed in the intent, one swipeable page per number statistic type, each
 * listing numbers with their counts. onCreate reads the intent extras and starts Task, which loads
 * one record list per HotStatistic.NUMBERTYPES entry on a worker thread. It then posts to
 * mHandler, so initView builds the pages, indicator dots and pager on the UI thread. The loading
 * dialog is shown before the load and closed once the view update has been queued.
 */
package com.hz.LingLing.ui.hotstatistic.detail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.hotstatistic.HotStatistic;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.common.bean.StatisticNumberRecord;
import com.hz.lottery.database.StatistinumberrecordtableDbOperater;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

public class HotNumberStatisticMainActivity extends LingLingBarBaseActivity {
  
	/**
	 * Kept so onDestroy can cancel the load and close its dialog.
	 */
	private Task task;
	
	private ViewPager pager;
	private LinearLayout layout2;
	
	private ArrayList<View> pageViews;
	private ArrayList<ImageView> imageViews;

	/**
	 * Initial page and focused dot, from the "statisticindex" extra; 0 when the extra is absent.
	 */
	private int current_statistic_index = 0;
	private int currentLocalserial = 0;
	private int showserial = 0;
	
	/**
	 * One record list per number type, in NUMBERTYPES order, read by Init.
	 */
	private List<List<StatisticNumberRecord>> dataLists = 
		new ArrayList<List<StatisticNumberRecord>>();
	
	
	/**控制handler*/
	Handler mHandler = new Handler(){
		// The handler is created on the main thread with the activity, so these cases run on the
		// UI thread; the worker posts UPDATESTATISTICVIEW here instead of calling initView
		// directly.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case POPLOADING:
				LotteryUtil.popLoadingDialog(HotNumberStatisticMainActivity.this, 
						getTitle().toString(), "载入中。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();
				break;
			// Queued by doInBackground before onPostExecute queues CANCELLOADING, so the pages are
			// built before the dialog closes.
			case UPDATESTATISTICVIEW:
				initView();
				break;
			}
		}
		
	};
	
	@Override
    protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.hot_statistic_detail_container, null);
	}

	/**
	 * Draws the content layout at its current size into a bitmap and adds a watermark; the view
	 * must already be laid out, since Bitmap.createBitmap rejects a zero width or height.
	 */
	@Override
	protected Bitmap getShareBitmap() {
		View contentView = findViewById(R.id.contentLayout);
		Bitmap result = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.RGB_565);
		Canvas cas = new Canvas(result);
		contentView.draw(cas);
		BitMapUtils.drawWatermark(cas);
		return result;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		current_statistic_index = getIntent().getIntExtra("statisticindex", 0);
		currentLocalserial = getIntent().getIntExtra("currentserial", 0);
		// Only displayed, while currentserial is the key for the database query.
		showserial = getIntent().getIntExtra("showserial", 0);
		
		pager = (ViewPager) findViewById(R.id.vp_contains);
		layout2 = (LinearLayout) findViewById(R.id.iv_image);
		
		// Started after pager and layout2 are looked up, because the message it posts leads to
		// initView using both.
		task = new Task();
		task.execute();
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed whenever a task exists, whether or not it has finished;
		// cancel(true) only interrupts a load that is still running.
		if(task != null){
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}



	/**
	 * Runs on the worker thread. It fetches one list per type for currentLocalserial, passing
	 * SATISTICSLENGTH as the length argument, and stores each list unpadded, so index i of
	 * dataLists matches NUMBERTYPES[i].
	 */
	private void initData(){
		for(int i = 0; i < HotStatistic.NUMBERTYPES.length; i++){
			dataLists.add(StatistinumberrecordtableDbOperater.instance
					(LingLingApplication.instance()).
					getStatistinumberrecordTop(currentLocalserial, HotStatistic.NUMBERTYPES[i], 
							HotStatistic.SATISTICSLENGTH));
		}
	}
	
	/**
	 * Runs on the UI thread after initData; Init must come before Init_Point, which counts dots
	 * from pageViews, and the adapter must be set before setCurrentItem.
	 */
	private void initView(){
		Init(); 
		Init_Point(); 
		
		TextView showserialTextView = (TextView)findViewById(R.id.container_serial_textview);
		showserialTextView.setText(String.valueOf(showserial));
		
		// Keeps up to 3 pages on each side attached while swiping.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(new NumberStatisticPagerView());
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) { 
				draw_Point(index); // 设置底部小点选中状态
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { 
			}
			@Override
			public void onPageScrollStateChanged(int index) { 
			}
		});
		// When this index is already the current page, onPageSelected does not fire, so Init_Point
		// marks the focused dot itself.
		pager.setCurrentItem(current_statistic_index); 
	}
	

	/**
	 * Inflates a list-only page for each non-null record list; a null list produces neither a page
	 * nor a dot.
	 */
	void Init() {
		pageViews = new ArrayList<View>(); 
		for(int i = 0; i < dataLists.size(); i++){
			List<StatisticNumberRecord> datas = dataLists.get(i);
			
			if(datas != null){
				View pageView = getLayoutInflater().inflate(
						R.layout.hot_number_statistic_listlayout, null);
				
				ListView statisticListView = (ListView)pageView.findViewById(
						R.id.hotnumber_statistic_listview);
				statisticListView.setAdapter(new NumberStatisticListViewAdapter(datas));
				
				pageViews.add(pageView); 
			}
		}
	}

	/**
	 * Adds one dot per page with 20 px margins on each side and focuses the dot at
	 * current_statistic_index; the wrap-content params passed to addView replace the 5x5 ones.
	 */
	void Init_Point() {
		imageViews = new ArrayList<ImageView>(); 
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageView = new ImageView(this); 
			android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(5, 5);
			imageView.setLayoutParams(params);
			imageView.setBackgroundResource(R.drawable.page_indicator); 
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); 
			layoutParams.leftMargin = 20; 
			layoutParams.rightMargin = 20; 
			layout2.addView(imageView, layoutParams);
			if (current_statistic_index == i) {
				imageView.setBackgroundResource(R.drawable.page_indicator_focused); 
			}
			imageViews.add(imageView);
		}
	}

	/**
	 * Resets every dot and focuses the one at index, on each page change.
	 */
	public void draw_Point(int index) { 
		for (int i = 0; i < imageViews.size(); i++) {
			if (index == i) {
				imageViews.get(i).setBackgroundResource(R.drawable.page_indicator_focused); 
			} else {
				imageViews.get(i).setBackgroundResource(R.drawable.page_indicator); 
			}
		}
	}
	
	  /**
	   * instantiateItem attaches the prebuilt view for a position and returns it as its key, which
	   * isViewFromObject matches by identity; destroyItem detaches it without discarding it.
	   */
	  class NumberStatisticPagerView extends PagerAdapter { 
		@Override
		public int getCount() { 
			return pageViews.size(); 
		}

		@Override
		public int getItemPosition(Object object) { 
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) { 
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) { 
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position); 
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) { 
			return arg0 == arg1;
		}
		
	}
	
	/**
	 * One row per record, showing the number text from getNumber and its count, with rows recycled
	 * through convertView.
	 */
	private class NumberStatisticListViewAdapter extends BaseAdapter{

		private List<StatisticNumberRecord> list;
		
		
		public NumberStatisticListViewAdapter(List<StatisticNumberRecord> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public StatisticNumberRecord getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = getLayoutInflater().
					inflate(R.layout.hotnumber_statistic_listview_item, null);
			}
			
			StatisticNumberRecord record = getItem(position);
			TextView numberTextView = (TextView)convertView.
				findViewById(R.id.hotnumber_statistic_listview_item_value_text);
			numberTextView.setText(record.getNumber());
			
			TextView textView = (TextView)convertView.
				findViewById(R.id.hotnumber_statistic_listview_item_count_text);
			textView.setText(String.valueOf(record.getCount()));
			
			return convertView; 
		}
		
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker, and each
	 * reaches the UI only via mHandler.
	 */
	private class Task extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(POPLOADING);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(CANCELLOADING);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// The view update is queued only after every list has been fetched, so Init sees the
			// complete dataLists.
			initData();
			
			mHandler.sendEmptyMessage(UPDATESTATISTICVIEW);
			return null;
		}
		
	}
	
	
	/**Handler类用常量*/
	static final int POPLOADING = 1;
	static final int CANCELLOADING = 2;
	static final int UPDATESTATISTICVIEW = 3;
}
