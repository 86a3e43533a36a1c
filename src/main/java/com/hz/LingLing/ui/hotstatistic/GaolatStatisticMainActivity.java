/*
 * Shows hot-number statistics for one lottery serial as four pie charts, eleven bar charts and
 * four top-number text lists, and lets the user step back through earlier serials. Each load runs
 * a Task. On a background thread, updateStatisticsData may first fetch server data into the local
 * database. It then rebuilds the static series, renderer and text arrays from that database. A
 * message to mHandler then has the UI thread rebuild every chart view from those arrays, so the
 * arrays are the hand-off between the two threads. Tapping a chart opens a detail screen for that
 * statistic; for the newest serial, the multi-value and number screens need an imitate purchase
 * first.
 */
package com.hz.LingLing.ui.hotstatistic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.hotstatistic.detail.HotMulValueStatisticMainActivity;
import com.hz.LingLing.ui.hotstatistic.detail.HotNumberStatisticMainActivity;
import com.hz.LingLing.ui.hotstatistic.detail.HotSingleValueStatisticMainActivity;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.coinsystem.CoinSystem;
import com.hz.lottery.common.bean.AccessFlag;
import com.hz.lottery.common.bean.StatisticNumberRecord;
import com.hz.lottery.common.bean.Statisticvaluerecord;
import com.hz.lottery.database.AccessFlagDbOperator;
import com.hz.lottery.database.LotteryImitateAssitantDbOperater;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.database.StatisticvaluerecordtableDbOperater;
import com.hz.lottery.database.StatistinumberrecordtableDbOperater;
import com.hz.lottery.imitatelottery.ui.ImitateLotteryBuyActivity;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.UtilTools;

import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GaolatStatisticMainActivity extends LingLingBarBaseActivity{
	
	/**
	 * Message codes for mHandler. onPreExecute sends POPLOADING, doInBackground sends
	 * UPDATESTATISTICVIEW and onPostExecute sends CANCELLOADING. The view update is therefore
	 * queued before the dialog is dismissed.
	 */
	static final int POPLOADING=1;
	static final int CANCELLOADING=2;
	static final int UPDATESTATISTICVIEW=3;

	/**
	 * Pie slice colours, picked by value index modulo 10, so value 10 reuses GREEN, the colour of
	 * value 0.
	 */
	private static int[] COLORS = new int[] { Color.GREEN, Color.BLUE, Color.DKGRAY,Color.GRAY,Color.YELLOW,Color.LTGRAY,0xffff00ff,Color.RED,0xff00ffff,Color.BLACK};
	/**
	 * One past the value returned by getTopExt(1). It is fixed after onCreate and marks the
	 * newest, not yet drawn, serial.
	 */
	private int localserial;
	/**
	 * Issue number shown in the title and passed to the detail screens. It is recomputed in
	 * updateStatisticView.
	 */
	private int showserial;
	/**
	 * Serial currently displayed. It starts at localserial, and the next and prev buttons move it
	 * down and back up, never above localserial.
	 */
	private int currentLocalserial;
	/**
	 * Pie containers. The index matches HotStatistic.SINGLESTATISTICTYPES and is sent as
	 * "statisticindex".
	 */
	private static int[] SINGLESTATISTICLAYOUTID={R.id.qiancontainerLayout,R.id.baicontainerLayout,R.id.shicontainerLayout,R.id.gecontainerLayout};
	/**
	 * Static and sized 4, so SINGLESTATISTICTYPES may have at most four entries. It is written on
	 * the background thread and read on the UI thread.
	 */
	private static CategorySeries[]  SINGLESERIES=new CategorySeries[4];

	private static int[] HOTNUMBERTEXTVIEW={R.id.sevennumberTextView,R.id.fournumberTextView,R.id.threenumberTextView,R.id.twonumberTextView};
	private static int[] HOTNUMBERLAYOUT={R.id.sevennumbercontainerLayout,R.id.fournumbercontainerLayout,R.id.threenumbercontainerLayout,R.id.twonumbercontainerLayout};
	/**
	 * One text per NUMBERTYPES entry, sized 4 to match HOTNUMBERTEXTVIEW.
	 */
	private static String[] NUMBERTEXTVIEWCONTENT=new String[4];
	/**
	 * Number of top records fetched per number type.
	 */
	private static int NUMBERLENGTH=4;
	
	/**
	 * Eleven bar-chart containers. The index matches MULSTATISTICTYPES and MULSTATISTICMAXVALUE
	 * and is also the detail "statisticindex".
	 */
	private static int[] MULSTATISTICLAYOUT={R.id.ABcontainerLayout,R.id.ACcontainerLayout,R.id.ADcontainerLayout,R.id.BCcontainerLayout,R.id.BDcontainerLayout,R.id.CDcontainerLayout,R.id.ABCcontainerLayout,R.id.ABDcontainerLayout,R.id.ACDcontainerLayout,R.id.BCDcontainerLayout,R.id.ABCDcontainerLayout};
	private static XYMultipleSeriesDataset[] MULSTATISTICSERIES=new XYMultipleSeriesDataset[11];
	private static XYMultipleSeriesRenderer[] MULSTATISTICRENDERS=new XYMultipleSeriesRenderer[11];
	/**
	 * Created as a field during construction on the main thread, so handleMessage runs on the UI
	 * thread even when doInBackground posts to it.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case POPLOADING:
				LotteryUtil.popLoadingDialog(GaolatStatisticMainActivity.this, GaolatStatisticMainActivity.this.getTitle().toString(),
						"载入中。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATESTATISTICVIEW:
				updateStatisticView();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected Bitmap getShareBitmap() {
		// containerLayout must already be laid out. A width or height of 0 makes
		// Bitmap.createBitmap throw.
		View v=this.findViewById(R.id.containerLayout);
		Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.RGB_565);
		Canvas c=new Canvas(returnedBitmap);
        v.draw(c);
        BitMapUtils.drawWatermark(c);
		return returnedBitmap;
	}

	@Override
	protected View initContentvView() {
        View view=getLayoutInflater().inflate(R.layout.hotstatistic_main, null);
		return view;
	}
	protected void initActionBarView() {    
        super.initActionBarView();    
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Example: if getTopExt(1) returns "99", localserial and currentLocalserial both become
		// 100.
		localserial=Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getTopExt(1))+1;
		currentLocalserial=localserial;
		initview();
		task = new Task();
		task.execute(false);
	}

	public void initview(){
		findViewById(R.id.next_bt).setOnClickListener(new btclick());
		findViewById(R.id.prev_bt).setOnClickListener(new btclick());
		// The display starts at the newest serial, and prev moves toward newer ones, so prev
		// starts disabled.
		findViewById(R.id.prev_bt).setEnabled(false);
		findViewById(R.id.fresh_bt).setOnClickListener(new btclick());
		for(int i=0;i<SINGLESTATISTICLAYOUTID.length;i++){
			findViewById(SINGLESTATISTICLAYOUTID[i]).setOnClickListener(new SingleStatisticLayoutClick(i));
		}
		for(int i=0;i<MULSTATISTICLAYOUT.length;i++){
			findViewById(MULSTATISTICLAYOUT[i]).setOnClickListener(new MulStatisticLayoutClick(i));
		}
		for(int i=0;i<HOTNUMBERLAYOUT.length;i++){
			findViewById(HOTNUMBERLAYOUT[i]).setOnClickListener(new HotNumberLayoutClick(i));
		}
	}

	private class btclick implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			int vid=v.getId();
			boolean forceUpdate=false;
			switch(vid){
			case R.id.next_bt:
				findViewById(R.id.prev_bt).setEnabled(true);
				// Moves one serial back. No lower bound is checked here.
				currentLocalserial--;
				break;
			case R.id.prev_bt:
				// Disables prev when this step reaches the newest serial. For example, with
				// localserial 100 and current 99, current becomes 100 and prev is turned off.
				if(currentLocalserial+1==localserial){
					v.setEnabled(false);
				}
				currentLocalserial++;
				break;
			case R.id.fresh_bt:
				// Refresh keeps the serial but bypasses both the ten-minute throttle and the
				// per-serial access flag in updateStatisticsData.
				forceUpdate=true;
				break;
			default:
				break;
			}
			// Every button, including refresh, starts a new Task. The field keeps only the latest
			// one, which is the only one onDestroy cancels.
			task = new Task();
			task.execute(forceUpdate);
		}

	}
	private class SingleStatisticLayoutClick implements android.view.View.OnClickListener{
		private int mClickLayoutIndex=0;
		
		public SingleStatisticLayoutClick(int clickindex){
			mClickLayoutIndex=clickindex;
		}
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(GaolatStatisticMainActivity.this,HotSingleValueStatisticMainActivity.class);
			intent.putExtra("statisticindex",mClickLayoutIndex);
			intent.putExtra("currentserial", currentLocalserial);
			intent.putExtra("showserial", showserial);
			startActivity(intent);
		}

	}
	


	private class MulStatisticLayoutClick implements android.view.View.OnClickListener{
		private int mClickLayoutIndex=0;
		
		public MulStatisticLayoutClick(int clickindex){
			mClickLayoutIndex=clickindex;
		}
		@Override
		public void onClick(View v) {
			// Past serials always open. For the newest serial, the user must first make an imitate
			// purchase, or is offered one instead.
			if(hasPrior()){
				Intent intent=new Intent(GaolatStatisticMainActivity.this,HotMulValueStatisticMainActivity.class);
				intent.putExtra("statisticindex",mClickLayoutIndex);
				intent.putExtra("currentserial", currentLocalserial);
				intent.putExtra("showserial", showserial);
				startActivity(intent);
			}else{
				popBuyLotteryInfoDialog();
			}
			
		}

	}	
	private class HotNumberLayoutClick implements android.view.View.OnClickListener{
		private int mClickLayoutIndex=0;
		
		public HotNumberLayoutClick(int clickindex){
			mClickLayoutIndex=clickindex;
		}
		@Override
		public void onClick(View v) {
			if(hasPrior()){
				Intent intent=new Intent(GaolatStatisticMainActivity.this,HotNumberStatisticMainActivity.class);
				intent.putExtra("statisticindex",mClickLayoutIndex);
				intent.putExtra("currentserial", currentLocalserial);
				intent.putExtra("showserial", showserial);
				startActivity(intent);
			}else{
				popBuyLotteryInfoDialog();
			}
			
		}

	}
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the background work, but messages already posted to mHandler are
		// still delivered. A cancelled task skips onPostExecute, so its dialog is closed here.
		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED)
				LotteryUtil.dismissLoadingDialog();
			task.cancel(true);
		}
	}
	
	/**
	 * Latest started Task, replaced on every load.
	 */
	Task task;
	private class Task extends AsyncTask<Boolean, Void, Void> {

		protected void onPreExecute() {
			mHandler.sendEmptyMessage(GaolatStatisticMainActivity.POPLOADING);
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(GaolatStatisticMainActivity.CANCELLOADING);
		}

		@Override
		protected Void doInBackground(final Boolean... arg0) {
			// execute is always called with exactly one Boolean, the force-refresh flag.
			boolean forceUpdate=arg0[0];
			updateStatisticsData(forceUpdate);
			mHandler.sendEmptyMessage(GaolatStatisticMainActivity.UPDATESTATISTICVIEW);
			return null;
		}
	}
	private void updateStatisticsData(boolean forceUpdate){
		// The newest serial is refreshed at most every ten minutes. Past serials are fetched once
		// and remembered through AccessFlag. A forced refresh of a past serial takes this branch
		// too, so it ignores the flag.
		if(forceUpdate||currentLocalserial ==localserial){
			Calendar scal = Calendar.getInstance();
			long laupdatetime=LingLingApplication.instance().getmSettings().getLong("hotstatistic_update_time", 0);
			scal.setTimeInMillis(laupdatetime);//设置为上次接入时间
			// Example: a last update at 12:00 gives a threshold of 12:10, so a load at 12:05 reads
			// only local data.
			scal.add(Calendar.MINUTE, 10);
			long currentTime=System.currentTimeMillis();
			if(forceUpdate||currentTime>scal.getTimeInMillis()){
				try{
					HotStatistic.fetchHotStatisticDataFromServer(currentLocalserial,HotStatistic.SATISTICSLENGTH);
					SharedPreferences.Editor edit =LingLingApplication.instance().getmSettings().edit(); 
					// The timestamp is saved only after a fetch that did not throw, so a failed
					// fetch is retried on the next load.
					edit.putLong("hotstatistic_update_time", System.currentTimeMillis());
					edit.commit();
				}catch (Exception e) {
				}
			
			}
		}else{
			// Assumes a flag record exists for every serial reachable through the buttons.
			AccessFlag aflag=AccessFlagDbOperator.instance(LingLingApplication.instance()).getAccessFlag(currentLocalserial);
			if(!aflag.isHotstatisticAccess()){
				try{
					HotStatistic.fetchHotStatisticDataFromServer(currentLocalserial,HotStatistic.SATISTICSLENGTH);
					// The flag is set only after a successful fetch. A failure leaves it false, so
					// the next visit fetches again.
					aflag.setHotstatisticAccess(true);
					AccessFlagDbOperator.instance(LingLingApplication.instance()).updateRecord(aflag);
				}catch (Exception e) {
				}
			}
		}
		// Runs whether or not a fetch happened or failed, so the charts always reflect what the
		// local database holds.
		resetSeriesData();
	}
	private void resetSeriesData(){
		resetSingleSeriesData();
		resetNumberData();
		resetMulSeriesData();
	}
	private void resetSingleSeriesData(){
		for(int i=0;i<HotStatistic.SINGLESTATISTICTYPES.length;i++){
			int type=HotStatistic.SINGLESTATISTICTYPES[i];
			List<Statisticvaluerecord> recs=StatisticvaluerecordtableDbOperater.instance(LingLingApplication.instance()).getStatisticvaluerecords(currentLocalserial, type);

	        CategorySeries series=new CategorySeries("");   
	        // With no records, every value gets weight 1, so the pie shows equal slices. Otherwise
	        // each value starts at 0 and only recorded values get counts.
	        if(recs.size()==0){
	    		for (int k = 0; k <=HotStatistic.SINGLESTATISTICMAXVALUE; k++) {
	    			series.add(String.valueOf(k), 1);    
	    		}
	        }else{
	        	for (int k = 0; k <=HotStatistic.SINGLESTATISTICMAXVALUE; k++) {
	    			series.add(String.valueOf(k), 0);    
	    		}
	        }
			for(Statisticvaluerecord r:recs){
				int value=r.getValue();
				// The series index equals the value, so each record's value must lie in
				// 0..SINGLESTATISTICMAXVALUE.
				series.set(value, String.valueOf(value), r.getCount());
			}
			SINGLESERIES[i]=series;
		}		
	}
	
	private void resetMulSeriesData(){
		
		for(int i=0;i<HotStatistic.MULSTATISTICTYPES.length;i++){
			int type=HotStatistic.MULSTATISTICTYPES[i];
			List<Statisticvaluerecord> recs=StatisticvaluerecordtableDbOperater.instance(LingLingApplication.instance()).getStatisticvaluerecords(currentLocalserial, type);
	        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			CategorySeries series = new CategorySeries(String.valueOf(type));   
			// Largest count among the records, used to size the Y axis.
			int maxvalue=0;
            for (int k = 0; k <= HotStatistic.MULSTATISTICMAXVALUE[i]; k++) {
                series.add(0);
            }
            
            for (Statisticvaluerecord r:recs) {
            	int value=r.getValue();
            	// As in the pies, the index is the value, so values must lie in
            	// 0..MULSTATISTICMAXVALUE[i].
            	series.set(value, String.valueOf(value), r.getCount());
            	if(maxvalue<r.getCount()){
            		maxvalue=r.getCount();
            	}
            }
            // Adding a Bar Series
            dataset.addSeries(series.toXYSeries());    
            XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();    
            renderer.setAxisTitleTextSize(10);    
            renderer.setChartTitleTextSize(10);    
            renderer.setLabelsTextSize(10);    
            renderer.setLegendTextSize(10);    
            renderer.setMargins(new int[] {2, 2, 2, 2});    
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();    
            r.setColor(Color.CYAN);    
            renderer.addSeriesRenderer(r);    
            renderer.setXTitle("取值");    
            renderer.setYTitle("热度");    
            // The X range starts half a bar before 0 and ends 2 past the maximum value, so the
            // first and last bars are not clipped.
            renderer.setXAxisMin(-0.5);    
            renderer.setXAxisMax(HotStatistic.MULSTATISTICMAXVALUE[i]+2);    
            renderer.setYAxisMin(0);    
            // Adds headroom of 2 above the tallest bar. For example, a maximum count of 7 gives a
            // Y axis of 0..9. With no records, the axis is 0..2.
            renderer.setYAxisMax(maxvalue+2);   
            renderer.setClickEnabled(true);    
            renderer.setBackgroundColor(Color.TRANSPARENT);    
            renderer.setBarSpacing(1);    
            MULSTATISTICSERIES[i]=dataset;
            MULSTATISTICRENDERS[i]=renderer;
		}		
	}
	private void resetNumberData(){
		for(int i=0;i<HotStatistic.NUMBERTYPES.length;i++){
			List<StatisticNumberRecord> records=StatistinumberrecordtableDbOperater.instance(LingLingApplication.instance()).getStatistinumberrecordTop(currentLocalserial, HotStatistic.NUMBERTYPES[i], NUMBERLENGTH);
			String text="";
			for(int j=0;j<records.size();j++){
				StatisticNumberRecord r=records.get(j);
				// One line per record, number and count separated by two tabs. Example: number
				// 1234 with 5 entries gives "1234\t\t5注\n". Fewer than four records just gives
				// fewer lines.
				text=text+r.getNumber()+"\t\t"+r.getCount()+"注\n";
			}
			NUMBERTEXTVIEWCONTENT[i]=text;
		}		
	}
	
	private void updateSingelStatisticView(){
		// A single renderer shared by all four pies. It has one colour renderer per possible
		// value, so a slice's colour depends only on its value.
		DefaultRenderer defaultRenderer = new DefaultRenderer();
		defaultRenderer.setZoomButtonsVisible(false);
		defaultRenderer.setStartAngle(180);
		defaultRenderer.setDisplayValues(true);
		defaultRenderer.setClickEnabled(false);
		defaultRenderer.setPanEnabled(false);
		defaultRenderer.setZoomEnabled(false);
		for (int i = 0; i <=HotStatistic.SINGLESTATISTICMAXVALUE; i++) {
			SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
			renderer.setColor(COLORS[(i) % COLORS.length]);
			defaultRenderer.addSeriesRenderer(renderer);
		}
		for(int i=0;i<SINGLESTATISTICLAYOUTID.length;i++){
			int id=SINGLESTATISTICLAYOUTID[i];
			GraphicalView view = ChartFactory.getPieChartView(this, SINGLESERIES[i], defaultRenderer);    
			LinearLayout s_laout=(LinearLayout) findViewById(id);
			// addView appends, so clearView must run first or charts from earlier loads would
			// stack in the container.
			s_laout.addView(view, new ViewGroup.LayoutParams(   
	                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));    
		}
	}
	
	private void updateHotNumberView(){
		for(int i=0;i<HOTNUMBERTEXTVIEW.length;i++){
			TextView tview=(TextView) findViewById(HOTNUMBERTEXTVIEW[i]);
			// When UtilTools.isNullString reports the text empty, the placeholder written by
			// clearView stays visible.
			if(!UtilTools.isNullString(NUMBERTEXTVIEWCONTENT[i])){
				tview.setText(NUMBERTEXTVIEWCONTENT[i]);
			}
		}
	}
	private void updateMulStatisticView(){
		for(int i=0;i<MULSTATISTICLAYOUT.length;i++){
			int id=MULSTATISTICLAYOUT[i];
			// Uses the dataset and renderer built together in resetMulSeriesData at the same
			// index.
			GraphicalView view = ChartFactory.getBarChartView(this, MULSTATISTICSERIES[i], MULSTATISTICRENDERS[i], BarChart.Type.DEFAULT);    
			LinearLayout s_laout=(LinearLayout) findViewById(id);
			s_laout.addView(view, new ViewGroup.LayoutParams(   
	                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));  
		}
	}
	private void clearView(){
		for(int i=0;i<SINGLESTATISTICLAYOUTID.length;i++){
			LinearLayout s_laout=(LinearLayout) findViewById(SINGLESTATISTICLAYOUTID[i]);
			// Empties each container before new charts are added. The following addView calls
			// request the layout pass.
			s_laout.removeAllViewsInLayout();
		}
		for(int i=0;i<MULSTATISTICLAYOUT.length;i++){
			LinearLayout s_laout=(LinearLayout) findViewById(MULSTATISTICLAYOUT[i]);
			s_laout.removeAllViewsInLayout();
		}
		for(int i=0;i<HOTNUMBERTEXTVIEW.length;i++){
			TextView tview=(TextView) findViewById(HOTNUMBERTEXTVIEW[i]);
			// Placeholder shown for any number list that turns out empty.
			tview.setText("噢，不给力");
		}
	}
	private void updateStatisticView(){
		try{
			// For the newest serial, no record exists yet, so the issue shown is the serial of the
			// record at localserial-1 plus one. For example, with localserial 100 and a record at
			// 99 with serial 2001, it shows 2002. A past serial shows its own record's serial.
			if(currentLocalserial ==localserial){
				LotteryNumbersDbOperater nbOperater=LotteryNumbersDbOperater.instance(LingLingApplication.instance());
				showserial=Integer.valueOf(nbOperater.getNumbersWithExt(1, localserial-1).getSerial())+1;//算出实际期号
				((TextView) findViewById(R.id.tigerheros_serial)).setText(String.valueOf(showserial)+"期");
			}else{
				LotteryNumbersDbOperater nbOperater=LotteryNumbersDbOperater.instance(LingLingApplication.instance());
				showserial=Integer.valueOf(nbOperater.getNumbersWithExt(1, currentLocalserial).getSerial());//算出实际期号
				((TextView) findViewById(R.id.tigerheros_serial)).setText(String.valueOf(showserial)+"期");
			}
			// Clearing and redrawing come after showserial is set. Any exception in this block is
			// swallowed and can leave the charts partly rebuilt.
			clearView();
			updateSingelStatisticView();
			updateHotNumberView();
			updateMulStatisticView();
		}catch (Exception e) {
		}
		
	}
	// Past serials are always viewable; the current one only after an imitate purchase for it
	private boolean hasPrior(){
		if(currentLocalserial!=localserial){
			return true;
		}else{
			// True when the newest local serial in the imitate-purchase table is the current
			// newest serial.
			if(LotteryImitateAssitantDbOperater.instance(LingLingApplication.instance()).getTopLocalSerial()==localserial){
				return true;
			}else{
				return false;
			}
		}
	}
	private void popBuyLotteryInfoDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT); 
        builder.setTitle("权限不够");
        builder.setMessage("你本期还没有使用够力模拟买奖，买奖后可以查看更多信息。现在就买吧？");
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
				// Without a logged-in user, the dialog only closes and the purchase screen is not
				// opened.
				if(CoinSystem.getUser()==null){
					return;
				}
				Intent intent=new Intent(GaolatStatisticMainActivity.this,ImitateLotteryBuyActivity.class);
				startActivity(intent);
			}
		});
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
			
		});
        builder.create().show();
	}
}
