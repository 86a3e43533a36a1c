/*
 * Lets the user search a dream-interpretation database by a typed keyword, by a word tapped in a
 * floating keyword cloud, or by two fixed listing keys, and opens the results in
 * searchresultActivity. Each search runs in an AsyncTask. onPreExecute posts STARTSEARCH to
 * mHandler, and doInBackground calls searchDream. searchDream stores the result list, search
 * string and page count through static setters on searchresultActivity, then posts SEARCHSUCCESS
 * or SEARCHFAIL. onPostExecute posts ENDSEARCH. Keywords that return results are appended to a
 * '#'-joined history in the shared settings, which onStart reloads into the cloud, and the spinner
 * position is saved in the same settings.
 */
package com.hz.LingLing.ui.dream;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.forum.NewGaolatWebViewActivity;
import com.hz.lottery.adapter.SpinnerArrayAdapter;
import com.hz.lottery.common.bean.Dream;
import com.hz.lottery.database.DreamDbOperater;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.UtilTools;
import com.hz.lottery.view.KeywordsFlow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class DreamSearchFragment extends Fragment implements View.OnClickListener{
	
	
	/**
	 * Paired with onResume, so the analytics page timing for this fragment ends whenever the
	 * fragment leaves the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		  Log.d("MobclickAgent",getClass().getName()+"——>onPageEnd");
	        MobclickAgent.onPageEnd(getClass().getName());

	}

	@Override
	public void onResume() {
		super.onResume();
        Log.d("MobclickAgent",getClass().getName()+"——>onPageStart");
        MobclickAgent.onPageStart(getClass().getName());

	}

	public static DreamSearchFragment newInstance() {
		return new DreamSearchFragment();
	}
	private TextView dream_use_web;
	  Spinner lotterySpinner;
	  private String[] mStringArray;
	  private ArrayAdapter<String> mAdapter;
	  
	 

	/**
	 * Builds the view and routes every input into the same search path. Enter in the text field,
	 * the confirm button and cloud taps each start a new Task with the text, and the two listing
	 * labels start one with a fixed key.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view ;
		view = inflater.inflate(R.layout.dream_classic_main, container, false); 
		mLogo = (ImageView)view.findViewById(R.id.dream_bg_anim);
        mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_and_scale);

		mConfirmBt = (Button)view.findViewById(R.id.dream_confirm_button);
		mEditText = (EditText)view.findViewById(R.id.dream_input);
		TextView number_dreamsearch = (TextView)view.findViewById(R.id.number_dreamsearch);
		TextView keyword_dreamsearch = (TextView)view.findViewById(R.id.keyword_dreamsearch);
		mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter starts a search, so one press doesn't start two
                // tasks; returning false lets the default handling run as well.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                     InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                     if(imm.isActive()){
                         imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                     }
                     if(checkInputText()){
                     	 String keyword = (mEditText.getText().toString().trim());
                  	     new Task().execute(keyword );
                     }
                }
                return false;
            }
        });
		mConfirmBt.setOnClickListener(this);
		number_dreamsearch.setOnClickListener(this);
		keyword_dreamsearch.setOnClickListener(this);

		keywordsFlow = (KeywordsFlow)view.findViewById(R.id.keywordsflow);
		
        keywordsFlow.setDuration(800);
        keywordsFlow.setOnItemClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(v instanceof TextView){
					String keyword = ((TextView)v).getText().toString();
					  new Task().execute(keyword);
				}
				}
        	
        });
        lotterySpinner = (Spinner)view.findViewById(R.id.lottery_spinner);
        mStringArray = getResources().getStringArray(R.array.lotterycategoryfordream);
        mAdapter = new SpinnerArrayAdapter(getActivity(),mStringArray);
        lotterySpinner.setAdapter(mAdapter);
        lotterySpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
        // Restores the saved spinner index, or 0 if none is saved; the listener is already
        // attached, so any selection event this causes writes the same index back.
        int selection = LingLingApplication.instance().getmSettings().getInt("Dreamlotterycategory", 0);
        lotterySpinner.setSelection(selection);
        
        dream_use_web = (TextView)view.findViewById(R.id.dream_use_web);
        dream_use_web.setOnClickListener(this);
		
		return view;
	}

	/**
	 * Loads the keyword history from the '#'-separated "keywords" setting and falls back to
	 * keywords_defaut when the setting is empty or absent.
	 */
	private void genKeywords(){
		String keywordstring = LingLingApplication.instance().getmSettings().getString("keywords", "");
		if(UtilTools.isNullString(keywordstring))
			keywords = keywords_defaut;
		else
			keywords = keywordstring.split("#");
		
	}
	/**
	 * Appends newword to the history and persists it. Once the list holds 21 or more entries,
	 * index 0 is dropped first: from the 20 defaults the first search gives 21 entries, and each
	 * later search keeps it at 21. It does nothing while keywords is still null, that is, before
	 * onStart has run genKeywords.
	 */
	private void addToKeywords(String newword){
		if(keywords!= null){
			StringBuffer buffer = new StringBuffer();
			if(keywords.length >= 21){
				for(int i=1;i<keywords.length;i++ ){//去掉一个，添加一个
					buffer.append(keywords[i]).append("#");
				}
			}else{
				for(int i=0;i<keywords.length;i++ ){//添加一个
					buffer.append(keywords[i]).append("#");
				}
			}
			buffer.append(newword);
			SharedPreferences settings = LingLingApplication.instance().getmSettings();
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putString( "keywords", buffer.toString());
	        editor.commit();
	        keywords = buffer.toString().split("#");
		}
	}
	public String[] keywords = null;
	public  String[] keywords_defaut = { 
		"卖当归精","手杖", "结婚", "潜水员", "铅笔", "地震", "橘子", " 密", "驾车",
		"6688", "地图", "安全","美女","日历","脸","中国" ,"摩托 " ,"猪仔","地主","台风"
		};
	private KeywordsFlow keywordsFlow;
	/**
	 * Clears the cloud, reloads the history and shows it each time the fragment starts, so words
	 * added by a search appear on return from the results screen.
	 */
	@Override
	public void onStart() {
		super.onStart();
        keywordsFlow.rubKeywords();
        genKeywords();
        feedKeywordsFlow(keywordsFlow, keywords);
        keywordsFlow.go2Show(1);
	}
	/**
	 * Feeds exactly the first 20 entries, so arr must hold at least 20; the defaults hold 20, and
	 * histories grown from them hold 21.
	 */
	private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
        for (int i = 0; i < 20; i++) {
            keywordsFlow.feedKeyword(arr[i]);
        }
    }
    
	@Override
	public void onClick(View v) {

	switch(v.getId()){
		
		case R.id.dream_confirm_button:
			  if(checkInputText()){
			  	 String keyword = (mEditText.getText().toString().trim());
			     new Task().execute(keyword );
			  }
			  
			  break;
		case R.id.keyword_dreamsearch:
			   new Task().execute("按梦境顺序");
			 
			  break;
		case R.id.number_dreamsearch:
			   new Task().execute("按号码顺序" );
			  
			  break;   
		 // Opens the web version in NewGaolatWebViewActivity, passing the page address and title
		 // as extras.
		 case R.id.dream_use_web:
			 Intent intent = new Intent(getActivity(), NewGaolatWebViewActivity.class);
			 intent.putExtra("url", Constants.WEB_LINK_DREAM);
			 intent.putExtra("title",  "网页版解梦");
			   getActivity().startActivity(intent);
			 break;
		}
		
	}
	 
	private EditText mEditText;
	private Button mConfirmBt;
	private ImageView mLogo;
    private Animation mRotateAnim;
	
	static final int STARTSEARCH = 0;
	static final int ENDSEARCH = STARTSEARCH + 1;
	static final int SEARCHSUCCESS = ENDSEARCH + 1;
	static final int SEARCHFAIL = SEARCHSUCCESS + 1;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, which lets
	 * searchDream, running on the AsyncTask worker, hand its result back for UI work.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){				
				case STARTSEARCH:
					 mLogo.startAnimation(mRotateAnim);
					 LotteryUtil.popLoadingDialog(getActivity(), getActivity().getTitle().toString(), "小心点，够力发狂了。。。");
					break;
				case ENDSEARCH:
					  LotteryUtil.dismissLoadingDialog();
					  mLogo.clearAnimation();
					 
					break;
				case SEARCHSUCCESS:
					 // The fragment may be detached by the time the worker's message is handled,
					 // so getActivity() is checked before the results screen is started.
					 if(getActivity() == null)
						 break;
					 String title = msg.obj.toString();
					 Intent intent = new Intent(getActivity(),searchresultActivity.class);
						intent.putExtra("title", title);	
						getActivity().startActivity(intent);
						
					break;
				case SEARCHFAIL:
					 if(getActivity() == null)
						 break;
				 	 Toast.makeText(getActivity(),"啊，什么都没找到", Toast.LENGTH_SHORT).show();
				 	 // A second toast appears only when the database file is missing, and it
				 	 // points the user to the storage permission.
				 	 if(!DreamDbOperater.instance(getActivity()).isDBFileExist())
				 	 Toast.makeText(getActivity(),"请检查是否授权读写存储权限!", Toast.LENGTH_SHORT).show();
				 	 break;
			}
		}
		
	};
	/**
	 * Rejects empty input with an info dialog; callers trim the text only after this check passes.
	 */
	private  boolean checkInputText(){
		
		String pos = mEditText.getText().toString();
		if(UtilTools.isNullString(pos)){
			LotteryUtil.popInfoDialog(getActivity(), "查询框不能为空");
			return false;
		}
		return true;
	}
	
	/**
	 * Each execute runs one search, with params[0] as the key. STARTSEARCH is posted before the
	 * work and ENDSEARCH after it, so the animation and loading dialog bracket the search.
	 */
	private class Task extends AsyncTask<String,Void,Void>{

		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTSEARCH);
		}

		@Override
		protected Void doInBackground(String... params) {
			String keyword = params[0];
			searchDream(keyword);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDSEARCH);
		}
		 
	}
	/**
	 * Reads a whole asset into a UTF-8 string, sizing the buffer from available() and filling it
	 * with a single read. On any exception it prints the trace and returns an empty string, and
	 * the stream is closed either way.
	 */
	public String genDbFromAssets(String fileName) {
		 InputStream is = null;
		 try { 
			is = getResources().getAssets().open(fileName);
		      int lenght = is.available(); 
		      byte[] buffer = new byte[lenght]; 
		      is.read(buffer); 
		      String result = EncodingUtils.getString(buffer, "UTF-8"); 
		      return result;
		        }  
		        catch (Exception e)  
		        {  
		            e.printStackTrace();  
		        }  
		        finally
		        {
		            if(is != null){
		                try { is.close(); } catch (Exception e) { e.printStackTrace(); }
		            }
		        }
		        return "";
		   
	}
	/**
	 * Parses the text as CRLF-separated lines of '#'-separated fields (dream, first number, second
	 * number, source book, picture) and inserts them as one list. Each line needs at least five
	 * fields or indexing temp throws, and that includes an empty asset, because splitting ""
	 * yields one empty line.
	 */
	private void genDbFromString(String fileName){
		 
		List<Dream> list = new ArrayList<Dream>();
		String dreams = genDbFromAssets(fileName);
		String[] dreammessages = dreams.split("\r\n");
		for(String dreammessage:dreammessages){
			String[] temp = dreammessage.split("#");
			Dream dream = new Dream();
			dream.setmDream(temp[0]);
			dream.setmFirst(getNumbersString(temp[1]));
			dream.setmSecond(getNumbersString(temp[2]));
			dream.setSourceBook(temp[3]);
			dream.setmPic(temp[4]);
			System.out.println("dream:"+dream.getmDream()+"\tf:"+dream.getmFirst()+"\ts:"+dream.getmSecond()+"\tb:"+dream.getSourceBook()+"\tp:"+dream.getmPic());
			list.add(dream);
		}
		DreamDbOperater.instance(getActivity()).insertDreamList(list);
	}
	
	/**
	 * Left-pads with zeros to seven characters, e.g. "123" becomes "0000123"; an empty string or
	 * one of seven or more characters is returned unchanged.
	 */
	private String getNumbersString(String str) {
		switch(str.length()){
		case 1:
			return "000000"+str;
		case 2:
			return "00000"+str;	
		case 3:
			return "0000"+str;
		case 4:
			return "000"+str;
		case 5:
			return "00"+str;
		case 6:
			return "0"+str;
		}
		return str;
		 
	}
	
	/**
	 * Runs on the worker thread. The two fixed keys list the whole book in one of two orders, and
	 * any other key is a keyword search. Page 1 is fetched, and pagecount assumes 50 entries per
	 * page: 120 matches give (119/50)+1 = 3 pages, 50 give 1, and 0 gives (-1/50)+1 = 1 because
	 * integer division truncates toward zero.
	 */
	private void searchDream(String key) {
	 
		List<Dream> dreamslist = null;
		int pagecount = 0;
		if("按梦境顺序".equals(key)){
			 dreamslist =  DreamDbOperater.instance(getActivity()).getDreamListByOrder(false, 1);
			 int totalcount = (int) DreamDbOperater.instance(getActivity()).getCount();
			 int pagecountfortotal =  (totalcount-1)/50;
			 pagecount = pagecountfortotal +1;
		}
		else if("按号码顺序".equals(key)){
			 dreamslist =  DreamDbOperater.instance(getActivity()).getDreamListByOrder(true, 1);
			 int totalcount = (int) DreamDbOperater.instance(getActivity()).getCount();
			 int pagecountfortotal =  (totalcount-1)/50;
			 pagecount = pagecountfortotal +1;
		}
		else {
		 dreamslist = DreamDbOperater.instance(getActivity()).getDreamListForSearchWithKeyWord(key ,1);
		 int totalcount =(int) DreamDbOperater.instance(getActivity()).getCount(key);
		 int pagecountfortotal =  (totalcount-1)/50;
		 pagecount =  pagecountfortotal + 1;
		}
		// Results reach searchresultActivity through these static setters, so they must be set
		// before SEARCHSUCCESS starts it.
		searchresultActivity.setDreamslist(dreamslist);
		searchresultActivity.setSearchString(key);
		searchresultActivity.setPagecount(pagecount);	
		Message message = new Message();
		// Any key with results is added to the history, including the two fixed listing keys;
		// dreamslist must not be null here.
		if(dreamslist.isEmpty()){
			message.what =SEARCHFAIL;
		}else{
			addToKeywords(key);
			message.what =SEARCHSUCCESS;
		}
		
		
		// The title shown on the results screen is a fixed label for the two listing keys and the
		// prefixed keyword otherwise.
		if("按梦境顺序".equals(key)){
			 message.obj = "经典梦册-按梦境顺序";
		}
		else if("按号码顺序".equals(key)){
			 message.obj = "经典梦册-按号码顺序";
		}
		else {
			message.obj = "梦:" + key;
		}
		mHandler.sendMessage(message);
	}
	
	 /**
	  * Saves the chosen spinner index under "Dreamlotterycategory", which onCreateView reads back.
	  */
	 private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SharedPreferences settings = LingLingApplication.instance().getmSettings();
		        SharedPreferences.Editor editor = settings.edit();
		        editor.putInt( "Dreamlotterycategory", position );
		        editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			 
	  };
	  
	  
}
