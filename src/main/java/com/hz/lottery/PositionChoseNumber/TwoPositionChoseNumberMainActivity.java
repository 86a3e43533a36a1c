/*
 * Hosts five condition-entry pages and a help page in a ViewPager, with the current page marked by
 * a sliding indicator image under a row of six tabs. Each condition page is the decor view of an
 * embedded activity started through the local activity manager, and empty activities pad both ends
 * of the pager. The generate button first checks whether any of the five condition activities
 * reports a condition. If one does, a background Task builds the combined number collection using
 * the join mode picked in the spinner and hands the count and text to GenNumberResultActivity
 * through its static setters. mHandler shows the loading dialog, dismisses it, and opens the
 * result screen when the Task posts its message codes.
 */
package com.hz.lottery.PositionChoseNumber;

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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.hz.lottery.AdChoseNumber.NullActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TwoPositionChoseNumberMainActivity extends LingLingBarActivityGroup implements OnClickListener{
	/**
	 * Tags keep the embedded activities apart in the local activity manager, so the two
	 * NullActivity padding pages need distinct tags (00 and 06).
	 */
	final static String ACTIVITY0TAG="activity00" ;
	final static String ACTIVITY1TAG="activity01" ;
	final static String ACTIVITY2TAG= "activity02";
	final static String ACTIVITY3TAG= "activity03";
	final static String ACTIVITY4TAG= "activity04";
	final static String ACTIVITY5TAG= "activity05";
	final static String ACTIVITY6TAG= "activity06" ;
	ImageView img;
	TextView txt1,txt2,txt3,txt4,txt5,txt6;
	/**
	 * Index of the selected pager page, read as the start slot of the indicator animation. It
	 * starts at 1 because page 0 is padding.
	 */
	int currentItem;
	private ViewPager mViewPager=null;
	
	/**
	 * Part of one sixth of the screen width not covered by the indicator image. Half of it centres
	 * the image in its slot, and it goes negative if the image is wider than a sixth.
	 */
	int offset =0;
	int imgW;
	int screenW ;
	/**
	 * Message codes for mHandler: show the loading dialog, dismiss it, and open the result screen.
	 */
	final static int STARTCALNUMBERS=4;
	final static int ENDCALNUMBERS=5;
	final static int SHOWGENRESULT=6;
	
	private Task task;
	
	  private Spinner spinner_join;  
	/**
	 * Labels pair by index with joinValueArray: spinner position 0 gives false (intersection) and
	 * position 1 gives true (union), which calCollection passes to calColletion.
	 */
	private static final String[] joinArray=new String[]{"同时满足","至少满足一组"};
	static final boolean intersection=false,union=true;
	private static final boolean[] joinValueArray=new boolean[]{intersection,union};
	
	private ArrayAdapter<String> adapter;  
	private ArrayList<String> joinList=new ArrayList<String>(); 
	/**
	 * getViews must run before initSomeData, which animates img, and before init, which needs
	 * mViewPager and spinner_join.
	 */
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
		findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt).setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling makes onCancelled dismiss the dialog. If calCollection still finishes, the
		// SHOWGENRESULT branch sees isCancelled and does not open the result screen.
		if(task!=null){
			task.cancel(true);
		}
		super.onDestroy();
	}

	private void getViews(){
		mViewPager=(ViewPager)findViewById(R.id.viewpager);
		
		txt1=(TextView)findViewById(R.id.txt_1);
		txt1.setOnClickListener(this);
		txt2=(TextView)findViewById(R.id.txt_2);
		txt2.setOnClickListener(this);
		txt3=(TextView)findViewById(R.id.txt_3);
		txt3.setOnClickListener(this);
		txt4=(TextView)findViewById(R.id.txt_4);
		txt4.setOnClickListener(this);
		txt5=(TextView)findViewById(R.id.txt_5);
		txt5.setOnClickListener(this);
		txt6=(TextView)findViewById(R.id.txt_6);
		txt6.setOnClickListener(this);
		img=(ImageView)findViewById(R.id.img);
		
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
	    
		
		Button gennummain=(Button) findViewById(R.id.gennummain);
		gennummain.setOnClickListener(this);
	}
	private void initSomeData(){
		currentItem=1;	
		// The bitmap is decoded only to read the indicator width.
		Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.a);
		imgW=bmp.getWidth();
		screenW=getWindowManager().getDefaultDisplay().getWidth();
		offset=(screenW/6-imgW);//计算偏移量
		// Example: screenW 720 and imgW 60 give offset 120 - 60 = 60, so the image moves 30 px to
		// centre it under the first tab.
		Animation animation=new TranslateAnimation(0, offset/2, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(100);
		img.startAnimation(animation);
	}
	
	private void init(){
		
		initViewpager();
		initSpinner();
		
	}
	private void initSpinner(){
	      
	        //讲可选内容与ArrayAdapter连接起来  
	        for(int i=0;i<joinArray.length;i++){
	        	joinList.add(joinArray[i]);  
	        }
	        // The adapter shows joinList, and the default selection of 0 makes intersection the
	        // starting join mode.
	        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,joinList);  
	          
	        //设置下拉列表的风格  
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
	          
	        //将adapter 添加到spinner中  
	        spinner_join.setAdapter(adapter);  
	          
	        //设置默认值  
	        spinner_join.setSelection(0);  
	}
	
	private ArrayList<View> listViews;
	/**
	 * Builds eight pages: 0 padding, 1 to 5 condition activities, 6 the inflated help layout, 7
	 * padding. The indices must match the tab mapping in onClick and the slot cases in
	 * onPageSelected.
	 */
	private void initViewpager(){
		View activity0=getLocalActivityManager().startActivity(ACTIVITY0TAG, new Intent(this,NullActivity.class)).getDecorView();
		View activity1=getLocalActivityManager().startActivity(ACTIVITY1TAG, new Intent(this,TwoPositionPailieActivity.class)).getDecorView();
		View activity2=getLocalActivityManager().startActivity(ACTIVITY2TAG, new Intent(this,TwoPositionQuandaoActivity.class)).getDecorView();
		View activity3=getLocalActivityManager().startActivity(ACTIVITY3TAG, new Intent(this,TwoPositionHeshuActivity.class)).getDecorView();
		View activity4=getLocalActivityManager().startActivity(ACTIVITY4TAG, new Intent(this,TwoPositionChashuActivity.class)).getDecorView();
		View activity5=getLocalActivityManager().startActivity(ACTIVITY5TAG, new Intent(this,TwoPositionChongshuActivity.class)).getDecorView();
		
        View activity6=getLayoutInflater().inflate(R.layout.adgennum_helpinfo, null);
		View activity7=getLocalActivityManager().startActivity(ACTIVITY6TAG, new Intent(this,NullActivity.class)).getDecorView();
		
		
		listViews=new ArrayList<View>();
		listViews.add(activity0);	
		listViews.add(activity1);	
		listViews.add(activity2);
		listViews.add(activity3);
		listViews.add(activity4);
		listViews.add(activity5);
		listViews.add(activity6);	
		listViews.add(activity7);
		// Serves the prebuilt views. instantiateItem adds the view and returns it as its key, so
		// isViewFromObject can compare by identity. No pager state is saved or restored.
		PagerAdapter adapter=new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0==arg1;
			}
			
			@Override
			public int getCount() {
				return listViews.size();
			}
			
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(listViews.get(position));
			}
			
			@Override
			public Object instantiateItem(View container, int position) {
					((ViewPager) container).addView(listViews.get(position));
					return  listViews.get(position);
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
			
			@Override
			public void startUpdate(View arg0) {
				
			}
		};
		
		
		mViewPager.setAdapter(adapter);		
		// Opening on page 1 matches currentItem = 1 and the indicator position set in
		// initSomeData.
		mViewPager.setCurrentItem(currentItem);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// Slot k starts at offset/2 + screenW*(k-1)/6. With screenW 720 and offset 60, slots
			// one to six are 30, 150, 270, 390, 510, 630.
			int one=offset/2;
			int two=offset/2+screenW/6;
			int three=offset/2+screenW*2/6;
			int four=offset/2+screenW*3/6;
			int five=offset/2+screenW*4/6;
			int six=offset/2+screenW*5/6;
			@Override
			public void onPageSelected(int curItem) {
				
				// A padding page is never shown: page 0 jumps to 1 and the last page jumps to 6.
				// The nested setCurrentItem calls onPageSelected again for the inner page, and
				// currentItem is not updated for the padding page itself.
				if(curItem==(listViews.size()-1) || curItem==0){
					if(curItem==0){
						mViewPager.setCurrentItem(curItem+1);
					}else{
						mViewPager.setCurrentItem(curItem-1);
					}			
				}else {
					Animation animation=null;
					// Each case animates from the slot of the previous currentItem to the slot of
					// curItem. If they are equal, no branch matches and animation stays null.
					// Example: moving from page 2 to page 4 slides from 150 to 390.
					switch (curItem) {
					case 1:
						if(currentItem==2){
							 animation=new TranslateAnimation(two, one, 0, 0);														
						}else if(currentItem==3){
							animation=new TranslateAnimation(three, one, 0, 0);
						}else if(currentItem==4){
							animation=new TranslateAnimation(four, one, 0, 0);
						}else if(currentItem==5){
							animation=new TranslateAnimation(five, one, 0, 0);
						}else if(currentItem==6){
							animation=new TranslateAnimation(six, one, 0, 0);
						}						
						break;
						
					case 2:
						if(currentItem==1){
							 animation=new TranslateAnimation(one, two, 0, 0);				
						}else if(currentItem==3){
							animation=new TranslateAnimation(three, two, 0, 0);						
						}else if(currentItem==4){
							animation=new TranslateAnimation(four, two, 0, 0);							
						}else if(currentItem==5){
							animation=new TranslateAnimation(five, two, 0, 0);							
						}else if(currentItem==6){
							animation=new TranslateAnimation(six, two, 0, 0);							
						}
						break;
					case 3:
						if(currentItem==1){
							 animation=new TranslateAnimation(one, three, 0, 0);	
						}else if(currentItem==2){
							animation=new TranslateAnimation(two, three, 0, 0);
						}else if(currentItem==4){
							animation=new TranslateAnimation(four, three, 0, 0);
						}else if(currentItem==5){
							animation=new TranslateAnimation(five, three, 0, 0);
						}else if(currentItem==6){
							animation=new TranslateAnimation(six, three, 0, 0);
						}
						break;
					case 4:
						if(currentItem==1){
							 animation=new TranslateAnimation(one, four, 0, 0);
						}else if(currentItem==2){
							animation=new TranslateAnimation(two, four, 0, 0);
						}else if(currentItem==3){
							animation=new TranslateAnimation(three, four, 0, 0);
						}else if(currentItem==5){
							animation=new TranslateAnimation(five, four, 0, 0);
						}else if(currentItem==6){
							animation=new TranslateAnimation(six, four, 0, 0);
						}
						break;
					case 5:
						if(currentItem==1){
							 animation=new TranslateAnimation(one, five, 0, 0);
						}else if(currentItem==2){
							animation=new TranslateAnimation(two, five, 0, 0);
						}else if(currentItem==3){
							animation=new TranslateAnimation(three, five, 0, 0);
						}else if(currentItem==4){
							animation=new TranslateAnimation(four, five, 0, 0);
						}else if(currentItem==6){
							animation=new TranslateAnimation(six, five, 0, 0);
						}
						break;
						
					case 6:
						if(currentItem==1){
							 animation=new TranslateAnimation(one, six, 0, 0);
						}else if(currentItem==2){
							animation=new TranslateAnimation(two, six, 0, 0);
						}else if(currentItem==3){
							animation=new TranslateAnimation(three, six, 0, 0);
						}else if(currentItem==4){
							animation=new TranslateAnimation(four, six, 0, 0);
						}else if(currentItem==5){
							animation=new TranslateAnimation(five, six, 0, 0);
						}
						break;
					default:
						break;
					}
					// Updated only after the animation is chosen, because the old value is its
					// start slot.
					currentItem=curItem;
					if(null!=animation){
						animation.setFillAfter(true);// True:图片停在动画结束位置
						animation.setDuration(300);
						img.startAnimation(animation);
					}					
				}
				
			}		
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Scroll callbacks only log. Indicator movement happens in onPageSelected alone.
				Log.i("onPageScrolled", "--"+arg0+"--"+arg1+"--"+arg2);
			}			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				Log.i("onPageScrollStateChanged",""+arg0);
			}
		});
	
	}
	@Override
	public void onClick(View who) {
		// Tabs one to six select pages 1 to 6, so txt6 opens the help page rather than a condition
		// page.
		if(who==txt1){
			mViewPager.setCurrentItem(1);
		}else if(who==txt2){
			mViewPager.setCurrentItem(2);
		}else if(who==txt3){
			mViewPager.setCurrentItem(3);
		}else if(who==txt4){
			mViewPager.setCurrentItem(4);
		}else if(who==txt5){
			mViewPager.setCurrentItem(5);
		}else if(who==txt6){
			mViewPager.setCurrentItem(6);
		}else if(who.getId()==R.id.gennummain){
			onGenNumMainBtClick();
		}
		
	}
	
	@Override
	protected int showBannerAdNo() {
		return Adconstant.Ad_NO_TwoPositionChoseNumberMain;
	}

	/** 异步更新数据 */
	private class Task extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread and shows the loading dialog through mHandler before work
			// starts.
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}
		
	
		@Override
		protected Void doInBackground(Void... params) {			
			// Runs on a worker thread; calCollection posts SHOWGENRESULT itself once results are
			// stored.
			calCollection();			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result); 
			// Both normal completion and cancellation post ENDCALNUMBERS, so the loading dialog is
			// dismissed either way.
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
		
		@Override
		protected void onCancelled() {
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}
	
	/**
	 * Created during instance setup on the UI thread, so messages from the worker thread are
	 * handled on the main thread.
	 */
	Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(TwoPositionChoseNumberMainActivity.this, getTitle().toString(),
						"正在生成总结果。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
				
			case SHOWGENRESULT:
				// Skips opening results when the task was cancelled, such as from onDestroy.
				if(task!=null && task.isCancelled()){
					break;
				}
				Intent intent = new Intent(TwoPositionChoseNumberMainActivity.this,GenNumberResultActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Stops at the first condition activity that reports a condition. If none does, it shows an
	 * info dialog and starts no task.
	 */
	private void onGenNumMainBtClick() {
		boolean hasCondition=false;
		if(TwoPositionPailieActivity.currentInstance().hasCondition()){
			hasCondition=true;
		}else if(TwoPositionQuandaoActivity.currentInstance().hasCondition()){
			hasCondition=true;
		}else if(TwoPositionHeshuActivity.currentInstance().hasCondition()){
			hasCondition=true;
		}else if(TwoPositionChashuActivity.currentInstance().hasCondition()){
			hasCondition=true;
		}else if(TwoPositionChongshuActivity.currentInstance().hasCondition()){
			hasCondition=true;
		}
		
		if(hasCondition){
			task = new Task();
			task.execute();
		}else{
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
		

	}
	
	private void calCollection() {
		// The count and text are stored through GenNumberResultActivity's static setters before
		// SHOWGENRESULT is posted, so they are in place when the result screen starts.
		TwoPositionGenNumMainCollection numCollection = new TwoPositionGenNumMainCollection(null);
		numCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(numCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(numCollection.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
}
