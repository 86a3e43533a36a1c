/*
 * Shows the prediction popularity ranking one lottery period at a time, with a spinner of periods
 * fetched through the community SDK and previous/next buttons that step through them. The spinner
 * listener and the button handler both parse the period number out of the chosen label, store it
 * in serial, and swap a ListPopularityFeedInfoFragment into the child container with the user,
 * lottery, period, count and page type. mSerialArray and selectSerialPosition are shared by both
 * paths, and the button colours are recomputed after each change so that an end of the list shows
 * grey. onCreateView must run first, because it reads the arguments, inflates the views and starts
 * the period fetch.
 */
package com.galtarex.list;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预测人气榜按期号展示的界面
 *
 */
public class PredictionPopularityListTabFragment extends BaseFragment {
	public View mRootView;
	CommUser mUser;
	
	/**
	 * Fixed query values passed to every feed fragment; serial stays null until a period label has
	 * been parsed.
	 */
	Integer listType = 4;
	String lottery = null;
	Integer predictionTypeId = 0;
	Integer serial = null;
	Integer count = 20;
	String pageType = "ycbd1";
	
	/**
	 * Period labels in spinner order with markup stripped; while empty or holding one entry, the
	 * buttons change nothing because they need more than one.
	 */
	String[] mSerialArray = new String[]{};
	/**
	 * Index of the shown period; the initial 1 is replaced with 0 when the fetched list selects
	 * its first entry.
	 */
	Integer selectSerialPosition = 1;
	
	private TextView last_serial_bt;
	private LinearLayout serial_select_layout;
	private Spinner select_serial_spinner;
	private TextView next_serial_bt;
	
	protected CommunitySDK mCommunitySDK;
	
	protected FragmentManager mFragmentManager = null;
	
	ListPopularityFeedInfoFragment listPopularityFeedInfoFragment = null;
	protected boolean isCreated = false;
	/** Set by the period buttons, which load the feed themselves before moving the spinner. */
	private boolean skipSelectionFeed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs on every visibility change, so the load event is reported when the tab is hidden as
		// well as when it is shown.
		Log.d("MobclickAgent",this.getClass().getName() + "——>event_prediction_load");
		MobclickAgent.onEvent(getContext(),"event_prediction_load","loading:" + this.getClass().getName());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// The caller must supply LIST_USER and LIST_LOTTERY as arguments; getArguments returns
		// null if none were set, and this line would then throw.
		mUser = bundle.getParcelable("LIST_USER");
		
		lottery = bundle.getString("LIST_LOTTERY");
		mRootView = inflater.inflate(ResFinder.getResourceId(ResFinder.ResType.LAYOUT, "prediction_popularity_list_frgm_layout"), container, false);
		mCommunitySDK = CommunityFactory.getCommSDK(getContext());

		initView();
		
		// Must be set before the fetch completes, because the spinner selection that follows calls
		// addFragment, which uses it.
		mFragmentManager = this.getChildFragmentManager();
		
		getPredictionSerialListKjxxList();

		return mRootView;
	}
	
	@Override
	protected int getFragmentLayout() {
		return ResFinder.getLayout("prediction_serial_list_frgm_layout");
	}
	
	private void initView() {
		last_serial_bt = (TextView) mRootView.findViewById(ResFinder.getId("last_serial_bt"));
		last_serial_bt.setOnClickListener(moveSerialBtClick);
		
		serial_select_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("serial_select_layout"));
		select_serial_spinner = (Spinner) mRootView.findViewById(ResFinder.getId("select_serial_spinner"));
		
		next_serial_bt = (TextView) mRootView.findViewById(ResFinder.getId("next_serial_bt"));
		next_serial_bt.setOnClickListener(moveSerialBtClick);
	}
	
	/**
	 * 移动期号
	 */
	private View.OnClickListener moveSerialBtClick  = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView textView = (TextView) v;
			
			boolean isChange = false;
			// Previous moves to a higher index and Next to a lower one, each bounded to
			// 0..length-1, so isChange stays false at either end.
			if(mSerialArray.length > 1) {
				if("上一期".equals(textView.getText()) && selectSerialPosition < (mSerialArray.length - 1) ) {
					isChange = true;
					selectSerialPosition++;
				} else if("下一期".equals(textView.getText()) && selectSerialPosition > 0) {
					isChange = true;
					selectSerialPosition--;
				}
			}
			
			if(isChange) {
				// Set before moving the spinner so its listener, which runs after this handler,
				// updates state and colours without adding the feed a second time.
				skipSelectionFeed = true;
				select_serial_spinner.setSelection(selectSerialPosition);
				
				String tmpSerial = mSerialArray[selectSerialPosition];
				// The number sits between "第" and "期": for "第105期 abc", indexOf gives 0 and 4, so
				// substring(1,4) is "105" and serial becomes 105.
				serial = Integer.parseInt(tmpSerial.substring(tmpSerial.indexOf("第") + 1,tmpSerial.indexOf("期")));
				
				
				// A fresh bundle is built here, while the spinner path writes into the fragment's
				// own arguments.
				Bundle bundle = new Bundle();
				bundle.putParcelable("LIST_USER", mUser);
				bundle.putInt("LIST_TYPE ", listType);
				bundle.putString("LIST_LOTTERY", lottery);
				bundle.putInt("LIST_SERIAL", serial);
				bundle.putInt("LIST_COUNT", count);
				bundle.putString("LIST_PAGE_TYPE", pageType);

				listPopularityFeedInfoFragment = new ListPopularityFeedInfoFragment();
				listPopularityFeedInfoFragment.setArguments(bundle);
				addFragment(ResFinder.getId("list_popularity_feed_fragment_container"),listPopularityFeedInfoFragment);
				
				// Grey marks that Next can go no further (index 0), and the check below greys
				// Previous at the last index.
				if(selectSerialPosition == 0) {
					next_serial_bt.setTextColor(Color.GRAY);
				}else {
					next_serial_bt.setTextColor(Color.RED);
				}
				
				if(selectSerialPosition == (mSerialArray.length - 1)) {
					last_serial_bt.setTextColor(Color.GRAY);
				}else {
					last_serial_bt.setTextColor(Color.RED);
				}
			}
			
		}
	};
	
	/**
	 * 获取期号列表并填充期号下拉框
	 */
	public void getPredictionSerialListKjxxList() {
		try {
			// The result arrives in onComplete; this method only starts the request, and the
			// spinner stays empty until then.
			mCommunitySDK.predictionPopularitylListKjxxList(lottery,new Listeners.SimpleFetchListener<JsonResponse>() {
				
				@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
				@Override
				public void onComplete(JsonResponse response) {
					//判断是否失败或者异常
					if (NetworkUtils.handleResponseCheck(response)){
						// A failed or erroneous response leaves the spinner and mSerialArray as
						// they were.
						return;
					}
					
					try {
						// getContext is null once the fragment is detached, so a late response is
						// dropped instead of building an adapter.
						if(getContext() != null) {
							JSONObject json = response.mJsonObject;
							if(json != null && json.has("kjxxList")) {
								JSONArray kjxxList = json.getJSONArray("kjxxList");
								
								SpannableString[] contents = new SpannableString[kjxxList.length()];
								mSerialArray = new String[kjxxList.length()];
								JSONObject sub = null;

								for(int i = 0; i < kjxxList.length(); i++) {
									sub = (JSONObject) kjxxList.get(i);
									
									String value = sub.getString("text");
									
									// Removes the colour markup so the label is plain text; the
									// emphasis is put back as a span by makeformatString.
									value = value.replace("<span style=\"color:#ec292d\">","")
												 .replace("</span>","");
									
									List<String> changeLabelList = new ArrayList<String>();
									// The int sums happen before the string join: with the space
									// at index 4 this yields "5,9", emphasising the four
									// characters after the space; with no space it yields "0,4".
									changeLabelList.add(value.indexOf(" ")+1 + "," + (value.indexOf(" ")+5));
									
									mSerialArray[i] = value;
									
									contents[i] = makeformatString(value, changeLabelList);
								}
								
								// The adapter shows the styled labels, while mSerialArray keeps
								// the same text as plain strings for the buttons to parse.
								ArrayAdapter<SpannableString> contentsAdapter = new ArrayAdapter<SpannableString>(getContext(),R.layout.my_spinner,contents);
								contentsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							    
							    select_serial_spinner.setAdapter(contentsAdapter);
							    // The listener is attached before setSelection(0), so the initial
							    // selection loads the feed for index 0 and sets
							    // selectSerialPosition.
							    select_serial_spinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
							    select_serial_spinner.setSelection(0);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onStart() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 添加子Fragment
	 * @param itemId 容器的id
	 * @param fragment 要添加的Fragment
	 */
	public void addFragment(final int itemId, Fragment fragment) {
        // Uses replace with the class name as tag, so each period change swaps the feed fragment
        // in the container. commitAllowingStateLoss keeps a commit made after the state
        // is saved, for example from a network callback, from throwing IllegalStateException.
        mFragmentManager.beginTransaction().replace(itemId, fragment,fragment.getClass().getName())
                    .commitAllowingStateLoss();
	}
	
	/**
	 * Handles user and programmatic spinner selections, keeping selectSerialPosition, serial and
	 * the button colours in step with the shown period.
	 */
	private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			// toString on a SpannableString returns its plain text, so the same "第…期" parse works
			// here as in the button handler.
			String tmpSerial = parent.getItemAtPosition(position).toString();
			selectSerialPosition = position;
	        serial = Integer.parseInt(tmpSerial.substring(tmpSerial.indexOf("第") + 1,tmpSerial.indexOf("期")));
	  
	        // Writes into this fragment's argument bundle in place, which already carries
	        // LIST_USER and LIST_LOTTERY from the caller.
	        Bundle bundle = PredictionPopularityListTabFragment.this.getArguments();
			bundle.putInt("LIST_TYPE ", listType);
			bundle.putInt("LIST_SERIAL", serial);
			bundle.putInt("LIST_COUNT", count);
			bundle.putString("LIST_PAGE_TYPE", pageType);

			if(!skipSelectionFeed) {
				listPopularityFeedInfoFragment = new ListPopularityFeedInfoFragment();
				listPopularityFeedInfoFragment.setArguments(bundle);
				addFragment(ResFinder.getId("list_popularity_feed_fragment_container"),listPopularityFeedInfoFragment);
			}
			// Cleared on every selection, so only the one selection that follows a button press is
			// skipped.
			skipSelectionFeed = false;
	        
			if(selectSerialPosition == 0) {
				next_serial_bt.setTextColor(Color.GRAY);
			}else {
				next_serial_bt.setTextColor(Color.RED);
			}
			
			// Uses mSerialArray's length, which matches the adapter's size because both are filled
			// from the same kjxxList.
			if(selectSerialPosition == (mSerialArray.length - 1)) {
				last_serial_bt.setTextColor(Color.GRAY);
			}else {
				last_serial_bt.setTextColor(Color.RED);
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}
	
	/**
	 * Returns a bare instance; arguments must be set before it is shown, since onCreateView reads
	 * them.
	 */
	public static PredictionPopularityListTabFragment getPredictionPopularityListTabFragment(){
		return new PredictionPopularityListTabFragment();
	}

	/**
	 * Applies the normal style to the whole text, then the emphasis style to each "begin,end"
	 * range; a bad number or out-of-range index is caught and printed, and the string comes back
	 * with whatever spans were already set.
	 */
	public SpannableString makeformatString(String content, List<String> changeLabelList){
		SpannableString makeform = new SpannableString(content);
		try{
			//普通样式
			makeform.setSpan(new TextAppearanceSpan(getContext(), R.style.order_remark_normal), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			//高亮
			for(String changeLabel : changeLabelList){
				String[] changeLabelTmp = changeLabel.split(",");
				int begin = Integer.parseInt(changeLabelTmp[0]);
				int last = Integer.parseInt(changeLabelTmp[1]);
				// end is an exclusive index, so "5,9" styles characters 5 through 8.
				makeform.setSpan(new TextAppearanceSpan(getContext(), R.style.order_remark_emphasize), begin, last, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return makeform;
	}
	
	
}
