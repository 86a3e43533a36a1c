/*
 * Shows one page of dream search results in a list, with previous, next and jump-to-page controls,
 * a copy-to-clipboard context menu and a shareable screenshot. The result list, keyword and page
 * count live in static fields that other code fills through the static setters; only the current
 * page number belongs to the instance and survives recreation. Paging changes that number and
 * starts a Task, whose background work replaces the static list from the database and reports
 * through mHandler, which shows a loading dialog, redraws on success and toasts on an empty
 * result.
 */
package com.hz.LingLing.ui.dream;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.adapter.DreamSearchResultAdapter;
import com.hz.lottery.common.bean.Dream;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.DreamDbOperater;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

public class searchresultActivity extends LingLingBarBaseActivity implements View.OnClickListener{

	 /**
	  * Message codes for mHandler: start and end bracket the loading dialog, and success or
	  * failure depends on whether the fetched list is empty.
	  */
	 static final int STARTSEARCH = 0;
	 static final int ENDSEARCH = 1;
	 static final int SEARCHSUCCESS = 2;
	 static final int SEARCHFAIL = 3;
	 /**
	  * Shared by every instance of this screen; searchDream reassigns it with each fetched page,
	  * and updateView hands it to a new adapter.
	  */
	 private static List<Dream> dreamslist = new ArrayList<Dream>();
	 private static String searchString ="";
	 private static int pagecount =1;
	 /**
	  * 1-based current page, kept in the saved-state bundle under "currentpape"; the jump dialog
	  * and the next button are bounded by pagecount.
	  */
	 private int currentpape =1;
	 private TextView mNext_tv;
	 private TextView mPrev_tv;
	 private TextView mNumm_tv;
	 private TextView mCount_tv;
	 ListView mListView;
	 private static final int MENU_COPY = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restore the page before initView, because initView ends in updateView, which draws the
		// page label and button colours from it.
		if(savedInstanceState != null){
			currentpape = savedInstanceState.getInt("currentpape", 1);
		}
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentpape", currentpape);
	}
	
	 private void initView(){
		 setTitleBarText(getIntent().getStringExtra("title"));
		 mPrev_tv = (TextView) findViewById(R.id.prevpage_tv);
         mNext_tv = (TextView) findViewById(R.id.nextpage_tv);
         mNumm_tv = (TextView) findViewById(R.id.pagenumm_tv);
         mCount_tv = (TextView) findViewById(R.id.pagecount_tv);
         
         LinearLayout next_layout = (LinearLayout) findViewById(R.id.nextpage_layout);
         next_layout.setOnClickListener(this);
         LinearLayout prev_layout = (LinearLayout) findViewById(R.id.precpage_layout);
         prev_layout.setOnClickListener(this);
         LinearLayout jumppage_layout = (LinearLayout) findViewById(R.id.jumppage_layout);
         jumppage_layout.setOnClickListener(this);
         
         // The list must be found before updateView, which installs its adapter.
         mListView = (ListView) findViewById(R.id.contentlistView);
         
         LinearLayout adlayout = (LinearLayout) findViewById(R.id.adlayout);
         updateView();
         
 		 mListView.setOnCreateContextMenuListener(mConvListOnCreateContextMenuListener);

	 }
	 /**
	  * Builds a one-entry copy menu for a long-pressed row; the choice is handled in
	  * onContextItemSelected.
	  */
	 private final View.OnCreateContextMenuListener mConvListOnCreateContextMenuListener =
	            new View.OnCreateContextMenuListener() {
	                @Override
	                public void onCreateContextMenu(ContextMenu menu, View v,
	                        ContextMenu.ContextMenuInfo menuInfo) {
	                   menu.setHeaderTitle("操作");                           
	                    menu.add(0, MENU_COPY, 0, "复制");
	                }
	            };
	            
	   @Override
	  public boolean onContextItemSelected(MenuItem item) {
	       switch (item.getItemId()) {
	            case MENU_COPY:
	            	
	            	// The row is looked up in the current adapter by the menu info's id, cast to
	            	// int.
	            	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	            	Dream mDream = (Dream)mListView.getAdapter().getItem((int)info.id);
	            	// The copied text is the dream name and its first and second fields joined by
	            	// two spaces, behind a fixed label.
	            	String mString = mDream.getmDream()+"  "+mDream.getmFirst()+"  "+mDream.getmSecond();
	            	copy("顺达七星彩解梦（www.shunda.example）："+mString,searchresultActivity.this);
	            	Toast.makeText(getApplicationContext(), "复制成功: "+mString, 1500).show();
	                break;
	            default:
	                break;
	        }
	  
	        return super.onContextItemSelected(item);
	    }
	 
	 /**
	  * Redraws the label as the current page and "/count", greys the previous control on page 1
	  * and the next control on the last page, and replaces the list adapter.
	  */
	 private void updateView(){
		 	
		 	mNumm_tv.setText(String.valueOf(currentpape));
			mCount_tv.setText("/"+pagecount);
			
			if(currentpape==1){
				mPrev_tv.setTextColor(getResources().getColor(R.color.gray));
			}else{
				mPrev_tv.setTextColor(getResources().getColor(R.color.RoyalBlue));
			}
			if(currentpape==pagecount){
				mNext_tv.setTextColor(getResources().getColor(R.color.gray));
			}else{
				mNext_tv.setTextColor(getResources().getColor(R.color.RoyalBlue));
			}
			
		    // The adapter receives the static list, the keyword and (page - 1) * 50; for page 3
		    // that value is 150.
		    DreamSearchResultAdapter adapter = new DreamSearchResultAdapter(dreamslist, getLayoutInflater(), searchString,(currentpape-1)*50);
		    
		    mListView.setAdapter(adapter);
	 }
	  
	  public static List<Dream> getDreamslist() {
		  return  dreamslist;
	  }
	  public static void setDreamslist(List<Dream> dreamslist) {
		searchresultActivity.dreamslist = dreamslist;
	  }
	  
	  public static String getSearchString() {
			  return  searchString;
	 }
	  
	  public static void setSearchString(String searchString) {
			searchresultActivity.searchString = searchString;
	 }
	  
	  public static int getPagecount() {
		  return  pagecount;
	 }
	 
	  public static void setPagecount(int pagecount) {
		searchresultActivity.pagecount = pagecount;
	 }
	 @Override
	public void onClick(View v) {
		 switch (v.getId()){
			 case R.id.nextpage_layout:
				 // Next advances only below the page count and previous only above 1; at either
				 // end a toast replaces the search. The page changes before the Task starts
				 // because searchDream reads currentpape to choose the database page.
				 if(currentpape < pagecount){
					 currentpape++;
					 new Task().execute(searchString);
				 }else{
					 Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
				 }
				 break;
			 case R.id.precpage_layout:
				 if(currentpape > 1){
					 currentpape--;
					 new Task().execute(searchString);
				 }else{
					 Toast.makeText(this, "已经是第一页", Toast.LENGTH_SHORT).show();
				 }
				 break;
			 case R.id.jumppage_layout:
			 	 // The jump dialog gets the page count and, on OK, sets the chosen page and reruns
			 	 // the search with the same keyword.
			 	 JumptoDialog dialog = new JumptoDialog(searchresultActivity.this, pagecount, new JumptoDialog.OnClickOkListener() {
					
					@Override
					public void onClickOk(int page) {
						currentpape = page;
						new Task().execute(searchString);
					}
				});
				
			 	dialog.show();
			 	Display mDisplay = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			 	WindowManager.LayoutParams p = dialog.getWindow()
						.getAttributes(); // 获取对话框当前的参数值
				p.width = mDisplay.getWidth()-20; // 宽度设置为屏幕宽度减20
				dialog.getWindow().setAttributes(p); // 设置生效
		}
	}
	 /**
	  * Created on the main thread, it handles messages in the order sent: STARTSEARCH from
	  * onPreExecute, SEARCHSUCCESS or SEARCHFAIL from the background search, then ENDSEARCH from
	  * onPostExecute, so the loading dialog closes after the redraw or the failure toast.
	  */
	 Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case STARTSEARCH:
					LotteryUtil.popLoadingDialog(searchresultActivity.this,getTitle().toString(), "顺达一直在找。。。");
					break;
				case ENDSEARCH:
					LotteryUtil.dismissLoadingDialog();
					break;
				case SEARCHSUCCESS:
					updateView();
					break;
				// On an empty result only the toast appears; updateView is not called, so the list
				// and page label stay as last drawn.
				case SEARCHFAIL:
					Toast.makeText(searchresultActivity.this, "啊，什么都没找到", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		
		 /**
		  * Takes the keyword as its only argument and runs searchDream off the main thread; all UI
		  * work goes through mHandler.
		  */
		 private class Task extends AsyncTask<String, Void, Void>{

				@Override
				protected void onPreExecute() {
					mHandler.sendEmptyMessage(STARTSEARCH);
				}
				@Override
				protected Void doInBackground(String... params) {
					String keyWord =params[0];
					searchDream(keyWord);
					return null;	
				}
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
		            mHandler.sendEmptyMessage(ENDSEARCH);
				}
			}
		
		 /**
		  * The two fixed keywords request the whole table in dream order (false) or number order
		  * (true); any other string is a keyword search. All three fetch the page given by
		  * currentpape.
		  */
		 private void searchDream(String keyWord){
				if("按梦境顺序".equals(keyWord)){
					dreamslist = DreamDbOperater.instance(this).getDreamListByOrder(false,currentpape);
				}else if("按号码顺序".equals(keyWord)){
					dreamslist = DreamDbOperater.instance(this).getDreamListByOrder(true,currentpape);
				}else{
					dreamslist = DreamDbOperater.instance(this).getDreamListForSearchWithKeyWord(keyWord,currentpape);
				}
				Message msg = new Message();
				if(dreamslist.isEmpty()){
					msg.what = SEARCHFAIL;
				}else{
					msg.what = SEARCHSUCCESS;
				}
				mHandler.sendMessage(msg);
		 }
		 @SuppressWarnings("deprecation")
		public static void copy(String content, Context context) 
		 {
		// Build.VERSION.SDK is the API level as a string; at or below Honeycomb the older
		// android.text clipboard is used, and above it copytext uses
		// android.content.ClipboardManager. Both trim the text.
		if (Integer.parseInt(Build.VERSION.SDK) <= Build.VERSION_CODES.HONEYCOMB) {
			 ClipboardManager mClipboard = 
			((ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE)); 
			mClipboard.setText(content.trim()); 
		    } else {
			 copytext(content,context);
		     }
	     }
		 @TargetApi(Build.VERSION_CODES.HONEYCOMB) 
		 public static void copytext(String content, Context context){
			android.content.ClipboardManager mClipboard = 
					(android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE); 
			// 将文本内容放到系统剪贴板里。 
			mClipboard.setText(content.trim()); 
		 }
		@Override
		protected View initContentvView() {
			return getLayoutInflater().inflate(R.layout.searchresultactivity,null);
		}

		
		
		@Override
		protected String getShareContent() {
			return SnsConstant.generateShareContent(getTitle().toString());
		}
		
		/**
		 * Renders the list at its current size into an RGB_565 bitmap and watermarks it; the list
		 * must already be laid out, since createBitmap rejects a zero width or height.
		 */
		@Override
		protected Bitmap getShareBitmap() {
			View mView = findViewById(R.id.contentlistView);
			Bitmap bitmap = Bitmap.createBitmap(mView.getWidth(),mView.getHeight(),Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			mView.draw(canvas);
			BitMapUtils.drawWatermark(canvas);
			return bitmap;
		}
		
		@Override
		protected void initActionBarView() {
			super.initActionBarView();
			// Hides the settings button after the base class has set up the action bar.
			findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
		}

		@Override
		protected int showBannerAdNo() {
			return Adconstant.Ad_NO_searchresult;
		}
}
