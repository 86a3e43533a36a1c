/*
 * Shows, for the serial passed in the intent, one swipeable page per multi-value statistic type,
 * each with a bar chart and a value/count list. onCreate reads the intent extras and starts Task.
 * Task loads and pads the records on a worker thread and builds a chart dataset and renderer for
 * each type. It then posts to mHandler, so initView builds the pages, indicator dots and pager on
 * the UI thread. dataLists, MULSTATISTICSERIES and MULSTATISTICRENDERS are filled in the order of
 * HotStatistic.MULSTATISTICTYPES, so index i in each refers to the same type.
 */
package com.hz.LingLing.ui.hotstatistic.detail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.hz.lottery.common.bean.Statisticvaluerecord;
import com.hz.lottery.database.StatisticvaluerecordtableDbOperater;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class HotMulValueStatisticMainActivity extends LingLingBarBaseActivity {

	/**
	 * Kept so onDestroy can cancel the load and close its loading dialog.
	 */
	private Task task;
	
	private ViewPager pager;
	private LinearLayout layout2;
	
	private ArrayList<View> pageViews;
	private ArrayList<ImageView> imageViews;

	/**
	 * Page opened first and dot marked focused, from the "statisticindex" extra; 0 when the extra
	 * is absent.
	 */
	private int current_statistic_index = 0;
	/**
	 * Serial used as the database key for the records, while showserial is only displayed.
	 */
	private int currentLocalserial = 0;
	private int showserial = 0;
	
	
	/**
	 * Chart datasets and renderers, indexed like MULSTATISTICTYPES; being static, they are shared
	 * by every instance and overwritten on each load.
	 */
	private static XYMultipleSeriesDataset[] MULSTATISTICSERIES = 
		new XYMultipleSeriesDataset[11];
	private static XYMultipleSeriesRenderer[] MULSTATISTICRENDERS = 
		new XYMultipleSeriesRenderer[11];
	
	/**
	 * One record list per type, padded by initData and read by Init to build the pages.
	 */
	private List<List<Statisticvaluerecord>> dataLists = 
		new ArrayList<List<Statisticvaluerecord>>();
	
	
	/**控制handler*/
	Handler mHandler = new Handler(){
		// The handler is created on the main thread together with the activity, so these cases run
		// on the UI thread; the worker posts UPDATESTATISTICVIEW here because views may only be
		// touched from that thread.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case POPLOADING:
				LotteryUtil.popLoadingDialog(HotMulValueStatisticMainActivity.this, 
						getTitle().toString(), "载入中。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();
				break;
			// doInBackground queues this before onPostExecute queues CANCELLOADING, so on the same
			// looper the pages are built before the dialog closes.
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
	 * Draws the content layout at its current size into a bitmap and stamps a watermark; the view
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
		// Each extra falls back to 0 when it is absent.
		current_statistic_index = getIntent().getIntExtra("statisticindex", 0);
		currentLocalserial = getIntent().getIntExtra("currentserial", 0);
		showserial = getIntent().getIntExtra("showserial", 0);
		
		pager = (ViewPager) findViewById(R.id.vp_contains);
		layout2 = (LinearLayout) findViewById(R.id.iv_image);
		
		// Started only after pager and layout2 are looked up, because the message the task posts
		// leads to initView using both.
		task = new Task();
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed only while the task has not finished; cancel(true) interrupts
		// doInBackground if it is still loading and has no effect on a finished task.
		if(task != null){
			if(task.getStatus() != AsyncTask.Status.FINISHED){
				LotteryUtil.dismissLoadingDialog();
			}
			task.cancel(true);
		}
	}



	/**
	 * Runs on the worker thread; for each type in MULSTATISTICTYPES it loads the value records for
	 * currentLocalserial, pads them, and builds the chart dataset and renderer at the same index.
	 */
	private void initData(){
		for(int i = 0; i < HotStatistic.MULSTATISTICTYPES.length; i++){
			int type = HotStatistic.MULSTATISTICTYPES[i];
			List<Statisticvaluerecord> datas = StatisticvaluerecordtableDbOperater.instance
			(LingLingApplication.instance()).getStatisticvaluerecords(currentLocalserial, type);
			
			// 记录不全时补齐0到最大值的每个取值
			if(datas.size() <= HotStatistic.MULSTATISTICMAXVALUE[i]){
				// Fewer than max+1 records means some values are absent, so the list is rebuilt
				// with one entry for each value from 0 to max. Each entry takes the count of the
				// first record with that value, or 0 if there is none. With max 3 and records
				// {1:5, 3:2}, the result is 0:0, 1:5, 2:0, 3:2. A list that already holds more
				// than max records is kept as loaded.
				List<Statisticvaluerecord> list = new ArrayList<Statisticvaluerecord>();
				for(int j = 0; j <= HotStatistic.MULSTATISTICMAXVALUE[i]; j++){
					Statisticvaluerecord statisticvaluerecord = new Statisticvaluerecord();
					statisticvaluerecord.setValue(j);
					statisticvaluerecord.setCount(0);
					
					for(Statisticvaluerecord record : datas){
						if(statisticvaluerecord.getValue() == record.getValue()){
							statisticvaluerecord.setCount(record.getCount());
							break;
						}
					}
					list.add(statisticvaluerecord);
				}
				datas = list;
			}
			// Added even when empty, so dataLists stays aligned with the type index.
			dataLists.add(datas);
			
			XYMultipleSeriesDataset multipleSeriesDataset = new XYMultipleSeriesDataset(); 
			CategorySeries series = new CategorySeries("热度"); 
			// Largest count, used to size the y axis.
			int max = 0;
			for(Statisticvaluerecord record : datas){
				// CategorySeries numbers its entries 0, 1, 2, and so on, so after toXYSeries each
				// bar sits at its list position, which equals the value when the list was padded.
				series.add(record.getCount());
				if(max < record.getCount()){
					max = record.getCount();
				}
			}
			multipleSeriesDataset.addSeries(series.toXYSeries());
			
			XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer(); 
			multipleSeriesRenderer.setAxisTitleTextSize(10); 
			multipleSeriesRenderer.setChartTitleTextSize(10); 
			multipleSeriesRenderer.setLabelsTextSize(10); 
			multipleSeriesRenderer.setLegendTextSize(10);
			multipleSeriesRenderer.setMargins(new int[]{2, 2, 2, 2});
			
			// 生成条形颜色 
			SimpleSeriesRenderer simpleSeriesRenderer = new SimpleSeriesRenderer(); 
			simpleSeriesRenderer.setColor(Color.CYAN); 
			multipleSeriesRenderer.addSeriesRenderer(simpleSeriesRenderer);
			
			multipleSeriesRenderer.setXTitle("取值"); 
			multipleSeriesRenderer.setYTitle("热度"); 
			multipleSeriesRenderer.setDisplayValues(true); // 是否展示数据值
			// The x axis starts at -0.5 so the bar at value 0 is not cut off. The y axis tops out
			// at the largest count plus 2, so with a top count of 7 it ends at 9 and the values
			// drawn above the bars still fit.
			multipleSeriesRenderer.setXAxisMin(-0.5);
			multipleSeriesRenderer.setXAxisMax(HotStatistic.MULSTATISTICMAXVALUE[i]+2);
			multipleSeriesRenderer.setYAxisMin(0); 
			multipleSeriesRenderer.setYAxisMax(max+2); 
			multipleSeriesRenderer.setPanEnabled(false);
			multipleSeriesRenderer.setBackgroundColor(Color.TRANSPARENT);
			multipleSeriesRenderer.setBarSpacing(1);
			
			// Stored at index i so that Init pairs it with dataLists.get(i).
			MULSTATISTICSERIES[i] = multipleSeriesDataset;
			MULSTATISTICRENDERS[i] = multipleSeriesRenderer;
		}
	}
	
	/**
	 * Runs on the UI thread after initData. Init must come before Init_Point because the dots are
	 * counted from pageViews. The adapter is set before setCurrentItem so the requested page
	 * exists.
	 */
	private void initView(){
		Init(); 
		Init_Point(); 
		
		TextView showserialTextView = (TextView)findViewById(R.id.container_serial_textview);
		showserialTextView.setText(String.valueOf(showserial));
		
		// Keeps up to 11 pages on each side attached, so the prebuilt pages and charts stay in
		// place while swiping.
		pager.setOffscreenPageLimit(11);
		pager.setAdapter(new StatisticPagerView());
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
		// When the index is already the current page, onPageSelected does not fire, which is why
		// Init_Point has already marked this dot focused.
		pager.setCurrentItem(current_statistic_index); 
	}
	
	
	// 类型值按位表示A、B、C、D（8、4、2、1）
	private void setTypeTextView(TextView txt, int index){
		if(txt != null){
			switch(HotStatistic.MULSTATISTICTYPES[index]){
			case 3:
				txt.setText("CD值热度");
				break;
				
			case 5:
				txt.setText("BD值热度");
				break;
				
			case 6:
				txt.setText("BC值热度");
				break;
				
			case 7:
				txt.setText("BCD值热度");
				break;
				
			case 9:
				txt.setText("AD值热度");
				break;
				
			case 10:
				txt.setText("AC值热度");
				break;
				
			case 11:
				txt.setText("ACD值热度");
				break;
				
			case 12:
				txt.setText("AB值热度");
				break;
				
			case 13:
				txt.setText("ABD值热度");
				break;
				
			case 14:
				txt.setText("ABC值热度");
				break;
				
			case 15:
				txt.setText("ABCD值热度");
				break;
			}
		} 
	}
	

	/**
	 * Inflates one page per non-null record list, each with a type label, a bar chart from the
	 * dataset and renderer at the same index, and a value/count list; a null list gets no page.
	 */
	void Init() {
		pageViews = new ArrayList<View>(); 
		for(int i = 0; i < dataLists.size(); i++){
			List<Statisticvaluerecord> datas = dataLists.get(i);
			
			if(datas != null){
				View pageView = getLayoutInflater().inflate(
						R.layout.hot_statistic_chartlistview_layout, null);
				
				TextView valueTextView = (TextView)pageView.findViewById(R.id.hot_value_type_textview);
				setTypeTextView(valueTextView, i);
				
				// Built from the static arrays that initData filled, and sized to fill the chart
				// layout.
				GraphicalView graphicalView = ChartFactory.getBarChartView(this, 
						MULSTATISTICSERIES[i], MULSTATISTICRENDERS[i], BarChart.Type.DEFAULT); 
				LinearLayout chartLayout = (LinearLayout)pageView.findViewById(R.id.hot_chart_layout);
				chartLayout.addView(graphicalView, new ViewGroup.LayoutParams
						(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				
				ListView statisticListView = (ListView)pageView.findViewById(
						R.id.hotnumber_statistic_listview);
				statisticListView.setAdapter(new StatisticListViewAdapter(datas));
				
				pageViews.add(pageView); 
			}
		}
	}

	/**
	 * Adds one indicator dot per page to layout2, with 5 px margins on each side, and marks the
	 * dot at current_statistic_index as focused. The 5x5 params set first are replaced by the
	 * wrap-content params passed to addView.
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
			layoutParams.leftMargin = 5; 
			layoutParams.rightMargin = 5; 
			layout2.addView(imageView, layoutParams);
			if (current_statistic_index == i) {
				imageView.setBackgroundResource(R.drawable.page_indicator_focused); 
			}
			imageViews.add(imageView);
		}
	}

	/**
	 * Called on every page change; it resets every dot and focuses the one at index, so one dot is
	 * marked when index is in range.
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
	   * Serves the views prebuilt by Init. instantiateItem attaches the view for a position and
	   * returns that view as its key, which isViewFromObject matches by identity. destroyItem only
	   * detaches the view, so reattaching it reuses the same page and chart.
	   */
	  class StatisticPagerView extends PagerAdapter { 
		@Override
		public int getCount() { 
			return pageViews.size(); 
		}

		/**
		 * The default reports every page as unchanged, so notifyDataSetChanged would not rebuild
		 * existing pages.
		 */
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
	 * Lists each value with its count from one record list, recycling rows through convertView;
	 * both text views are looked up again for each row.
	 */
	private class StatisticListViewAdapter extends BaseAdapter{

		private List<Statisticvaluerecord> list;
		
		
		public StatisticListViewAdapter(List<Statisticvaluerecord> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Statisticvaluerecord getItem(int position) {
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
			
			Statisticvaluerecord record = getItem(position);
			TextView valueTextView = (TextView)convertView.
				findViewById(R.id.hotnumber_statistic_listview_item_value_text);
			valueTextView.setText(String.valueOf(record.getValue()));
			
			TextView textView = (TextView)convertView.
				findViewById(R.id.hotnumber_statistic_listview_item_count_text);
			textView.setText(String.valueOf(record.getCount()));
			
			return convertView; 
		}
		
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker; all
	 * three reach the UI only through mHandler messages.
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
			
			// The view update is queued only after every dataset and renderer is built, so
			// initView never sees partly filled arrays.
			initData();
			
			mHandler.sendEmptyMessage(UPDATESTATISTICVIEW);
			return null;
		}
		
	}
	
	/**Handler类用常量*/
	static final int POPLOADING = 1;
	/**
	 * These values only need to be distinct for the switch in handleMessage.
	 */
	static final int CANCELLOADING = 2;
	static final int UPDATESTATISTICVIEW = 3;
}
