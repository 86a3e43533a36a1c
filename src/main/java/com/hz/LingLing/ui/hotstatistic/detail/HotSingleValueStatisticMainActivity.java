/*
 * Shows hot-value statistics as swipeable pages, each with a pie chart and a value/count list,
 * plus a row of dot indicators. onCreate reads the intent extras and starts Task. Task's
 * background step fills dataLists and SINGLESERIES from the database, then posts
 * UPDATESTATISTICVIEW to mHandler, which builds the pages and dots on the main thread. The loading
 * dialog is opened and closed through the same handler. Init must run before Init_Point, because
 * the number of dots is taken from pageViews.
 */
package com.hz.LingLing.ui.hotstatistic.detail;

import activeandroid.util.Log;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class HotSingleValueStatisticMainActivity extends LingLingBarBaseActivity {

    /**
     * Pie data, one series per statistic type, indexed like HotStatistic.SINGLESTATISTICTYPES. It
     * is static, so every instance shares it and each load overwrites it; the type array must have
     * at most 4 entries.
     */
    private static CategorySeries[] SINGLESERIES = new CategorySeries[4];
    /**
     * Message codes handled by mHandler; the first two open and close the loading dialog, the
     * third builds the pages.
     */
    static final int POPLOADING = 1;
    static final int CANCELLOADING = 2;
    static final int UPDATESTATISTICVIEW = 3;

    /**
     * Page to open first and the dot to highlight, from the "statisticindex" extra.
     */
    private int current_statistic_index = 0;
    /**
     * Serial used as the database query key; showserial is only shown in the header text.
     */
    private int currentLocalserial = 0;
    private int showserial = 0;
    private Task task;
    private ArrayList<View> pageViews;
    private ArrayList<ImageView> imageViews;
    private ViewPager pager;
    private LinearLayout layout2;

    /**
     * Slice colours, picked by value index modulo the length, so a value of 10 would reuse GREEN
     * (10 % 10 = 0).
     */
    private static int[] COLORS = new int[]{Color.GREEN, Color.BLUE, Color.DKGRAY,Color.GRAY, Color.YELLOW, Color.LTGRAY, Color.MAGENTA, Color.RED, Color.CYAN, Color.BLACK};

    /**
     * One record list per type, in type order. It is filled on the background thread and read by
     * Init only after the UPDATESTATISTICVIEW message.
     */
    private List<List<Statisticvaluerecord>> dataLists = new ArrayList<List<Statisticvaluerecord>>();

    @Override
    protected View initContentvView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.hot_statistic_detail_container, null);
        return view;
    }

    @Override
    protected Bitmap getShareBitmap() {
        // Renders the content layout at its current size, so it needs a laid-out view;
        // Bitmap.createBitmap rejects a width or height of 0.
        View layout = findViewById(R.id.contentLayout);
        int w = layout.getWidth();
        int h = layout.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        layout.draw(c);
        BitMapUtils.drawWatermark(c);
        return bmp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current_statistic_index = getIntent().getIntExtra("statisticindex", 0);
        currentLocalserial = getIntent().getIntExtra("currentserial", 0);
        showserial = getIntent().getIntExtra("showserial", 0);
        pager = (ViewPager) findViewById(R.id.vp_contains);
        layout2 = (LinearLayout) findViewById(R.id.iv_image);
        // The task is kept so onDestroy can cancel it.
        task = new Task();
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // After cancel, onPostExecute does not run, so the dialog is dismissed here. Clearing
            // the handler also drops a queued UPDATESTATISTICVIEW, so no views are built for a
            // destroyed activity.
            task.cancel(true);
            mHandler.removeCallbacksAndMessages(null);
            LotteryUtil.dismissLoadingDialog();
        }
    }

    private void initData(){
        for(int i = 0; i < HotStatistic.SINGLESTATISTICTYPES.length; i++){
            int type = HotStatistic.SINGLESTATISTICTYPES[i];
            // The query runs once for each type in SINGLESTATISTICTYPES; the loop index i also
            // selects the SINGLESERIES slot.
            List<Statisticvaluerecord> records = StatisticvaluerecordtableDbOperater.instance(LingLingApplication.instance()).
                    getStatisticvaluerecords(currentLocalserial, type);
            // A short list is expanded to one entry for every value from 0 to
            // SINGLESTATISTICMAXVALUE, with count 0 for missing values. For example, with max 9
            // and records {3:5, 7:2}, the result has 10 entries, and value 3 counts 5, value 7
            // counts 2, all others 0. A longer list is used unchanged.
            if(records.size() <= HotStatistic.SINGLESTATISTICMAXVALUE){
                List<Statisticvaluerecord> dataList = new ArrayList<Statisticvaluerecord>();

                for(int i2 = 0; i2 <= HotStatistic.SINGLESTATISTICMAXVALUE; i2++){
                    Statisticvaluerecord temp = new Statisticvaluerecord();
                    temp.setValue(i2);
                    temp.setCount(0);
                    for(Statisticvaluerecord tem: records){
                        // The first record with a matching value wins; later duplicates are
                        // ignored.
                        if(temp.getValue() == tem.getValue()){
                            temp.setCount(tem.getCount());
                            break;
                        }
                    }
                    dataList.add(temp);
                }

                records = dataList;
            }
            dataLists.add(records);
            CategorySeries categorySeries = new CategorySeries("");
            for(Statisticvaluerecord temp: records){
                // Each slice is labelled with the value and sized by its count, in list order.
                categorySeries.add(String.valueOf(temp.getValue()), temp.getCount());
            }
            SINGLESERIES[i] = categorySeries;
        }
    }

    private void initView(){
        // Init must come first, since Init_Point creates one dot per entry in pageViews.
        Init();
        Init_Point();
        TextView containerSerialView = (TextView)findViewById(R.id.container_serial_textview);
        containerSerialView.setText(String.valueOf(showserial));
        // Keeps up to 4 pages on each side alive, so the prebuilt pages are not removed while
        // swiping.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new StatisticPagerView());
        pager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                draw_Point(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // If this index is already current, no page-change event fires; Init_Point has already
        // highlighted its dot.
        pager.setCurrentItem(current_statistic_index);
    }

    private class Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // onPreExecute and onPostExecute run on the main thread; both still go through the
            // handler, like the background step.
            mHandler.sendEmptyMessage(POPLOADING);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mHandler.sendEmptyMessage(CANCELLOADING);
        }

        @Override
        protected Void doInBackground(Void... params) {
            initData();
            // Sent only after initData returns, so the main thread sees complete dataLists and
            // SINGLESERIES.
            mHandler.sendEmptyMessage(UPDATESTATISTICVIEW);
            return null;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can build views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POPLOADING:
                    LotteryUtil.popLoadingDialog(HotSingleValueStatisticMainActivity.this,getTitle().toString(), "载入中。。。");
                    break;

                case CANCELLOADING:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case UPDATESTATISTICVIEW:
                    try{
                        initView();
                    } catch (Exception e){
                        Log.e(e.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * One renderer shared by all pages. It adds one series renderer for each value from 0 to
     * SINGLESTATISTICMAXVALUE, which matches the slice count of an expanded list.
     */
    private DefaultRenderer getRenderer(){
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setZoomButtonsVisible(false);
        renderer.setStartAngle(180);
        renderer.setDisplayValues(true);
        renderer.setPanEnabled(false);
        renderer.setInScroll(true);

        for(int i = 0; i <= HotStatistic.SINGLESTATISTICMAXVALUE; i++){
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(COLORS[i%COLORS.length]);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    private void setTypeTextView(TextView tv, int index){
        if(tv == null){
            return;
        }
        // Type codes 1, 2, 4 and 8 pick the unit, tens, hundreds and thousands labels; any other
        // code leaves the layout's text.
        int type = HotStatistic.SINGLESTATISTICTYPES[index];
        switch (type){
            case 1:
                tv.setText("个位(D)热度");
                break;
            case 2:
                tv.setText("十位(C)热度");
                break;
            case 4:
                tv.setText("百位(B)热度");
                break;
            case 8:
                tv.setText("千位(A)热度");
                break;
        }
    }

    /** 初始化 Views  */
    void Init() {
        pageViews = new ArrayList<View>();
        DefaultRenderer renderer = getRenderer();
        // Page i uses record list i, series SINGLESERIES[i] and the type label at index i, so the
        // page order follows SINGLESTATISTICTYPES.
        for (int i = 0; i < dataLists.size(); i++) {
            List<Statisticvaluerecord> dataList = dataLists.get(i);
            if(dataList != null){
                View view = getLayoutInflater().inflate(R.layout.hot_statistic_chartlistview_layout, null);
                TextView tView = (TextView)view.findViewById(R.id.hot_value_type_textview);
                setTypeTextView(tView, i);
                GraphicalView chartView = ChartFactory.getPieChartView(this, SINGLESERIES[i], renderer);
                LinearLayout chartLayout = (LinearLayout)view.findViewById(R.id.hot_chart_layout);
                chartLayout.addView(chartView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ListView lv = (ListView)view.findViewById(R.id.hotnumber_statistic_listview);
                lv.setAdapter(new StatisticListViewAdapter(dataList));
                pageViews.add(view);
            }
        }
    }

    /**
     * Lists each record's value and count, and reuses convertView when the ListView supplies one.
     */
    private class StatisticListViewAdapter extends BaseAdapter{
        private List<Statisticvaluerecord> list;
        public StatisticListViewAdapter(List<Statisticvaluerecord> list){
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
                convertView = getLayoutInflater().inflate(R.layout.hotnumber_statistic_listview_item, null);
            }
            Statisticvaluerecord item = getItem(position);
            TextView valueTextView = (TextView)convertView.findViewById(R.id.hotnumber_statistic_listview_item_value_text);
            valueTextView.setText(String.valueOf(item.getValue()));
            TextView countTextView = (TextView)convertView.findViewById(R.id.hotnumber_statistic_listview_item_count_text);
            countTextView.setText(String.valueOf(item.getCount()));

            return convertView;
        }
    }

    /** 初始化小圆点 */
    void Init_Point() {
        imageViews =new ArrayList<ImageView>();
        // One dot per page, with 20 px margins on each side; only the dot at
        // current_statistic_index starts focused.
        for (int i = 0; i < pageViews.size(); i++) {
            //定义某个小点 并添加到数组
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LayoutParams(5,5));
            imageView.setBackgroundResource(R.drawable.page_indicator);

            //设置每个小点的间隔
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;

            layout2.addView(imageView, layoutParams);
            if (current_statistic_index == i) {
                imageView.setBackgroundResource(R.drawable.page_indicator_focused);
            }
            imageViews.add(imageView);
        }
    }

    /** 更新小点的选中状态 */
    public void draw_Point(int index){
        for(int i=0;i<imageViews.size();i++){
            if(index==i){
                imageViews.get(i).setBackgroundResource(R.drawable.page_indicator_focused);
            }else{
                imageViews.get(i).setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }

    /**
     * The pages are prebuilt in pageViews. instantiateItem adds the existing view and returns it
     * as the key, so isViewFromObject compares by identity. destroyItem only detaches the view,
     * which stays in the list for reuse.
     */
    class StatisticPagerView extends PagerAdapter{
        /** 返回页面数量 */
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
        /** 销毁视图 */
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager)arg0).removeView(pageViews.get(arg1));
        }

        /** 创建每个视图*/
        public Object instantiateItem(View arg0, int position) {
            ((ViewPager)arg0).addView(pageViews.get(position));
            return pageViews.get(position);
        }
        /** 视图是否与对象对应 */
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }
    }
}
