/*
 * Shows a spinner of serials fetched through the community SDK, a column of prediction type
 * buttons built from Constants.PREDICTIONSETTINGLIST, and two step buttons, and reloads a child
 * ListUserInfoFragment whenever the serial or type changes. onCreateView reads the user and
 * lottery from the arguments, finds the views, builds the type buttons and starts the serial
 * fetch. The fetch callback fills the spinner and selects index 0, which leads to the first child
 * load. Spinner picks, type clicks and step clicks share serial, predictionTypeId and
 * selectSerialPosition, and each path ends in addFragment with an argument bundle.
 * skipSelectPosition keeps a step click and the spinner callback it causes from loading the same
 * child twice.
 */
package com.galtarex.list;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtarex.util.CommunityUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PredictionSerialListTabFragment extends BaseFragment {
	public View mRootView;
	CommUser mUser;
	/**
	 * listType, count and pageType are fixed values copied into every child bundle.
	 * predictionTypeId starts at 0, the id given to the 总榜 button that is highlighted first.
	 */
	Integer listType = 4;
	String lottery = null;
	Integer predictionTypeId = 0;
	/**
	 * Stays null until a serial is parsed from a spinner item, and the type buttons check it to
	 * choose between loading the child and refetching.
	 */
	Integer serial = null;
	Integer count = 20;
	String pageType = "ycbd1";
	
	private LinearLayout serial_select_layout;
	private Spinner select_serial_spinner;
	private TextView next_serial_bt;
	private TextView last_serial_bt;
	private LinearLayout prediction_type_qb_list_layout;
	
	List<TextView> predictionTypeList = new ArrayList<TextView>();
	
	/**
	 * Has one slot per fetched entry, but only its length is read, to know where the step buttons
	 * stop; entries still containing 待开奖 are left null.
	 */
	String[] mSerialArray = new String[0];
	
	/**
	 * Index of the shown spinner item; 下一期 moves it toward 0 and 上一期 toward the last index. Its
	 * start value of 1 is replaced when the fetch selects index 0.
	 */
	Integer selectSerialPosition = 1;
	
	/**
	 * Position whose selection callback was already handled by the step buttons, or -1.
	 */
	int skipSelectPosition = -1;
	
	
	
	
	
	protected CommunitySDK mCommunitySDK;

	/**
	 * Assigned in initPredectionTypeBt, which onCreateView runs before the fetch and before any
	 * button can be clicked, so it is set before any path reaches addFragment.
	 */
	protected FragmentManager mFragmentManager = null; 
	
	ListUserInfoFragment listUserInfoFragment = null;
	
	protected boolean isCreated = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
	}
	 
	 /**
	  * The analytics event is sent on every call, whether the fragment becomes visible or hidden.
	  */
	 @Override
	 public void setUserVisibleHint(boolean isVisibleToUser) {
		 super.setUserVisibleHint(isVisibleToUser);
			 Log.d("MobclickAgent", this.getClass().getName()+"——>event_prediction_load");
			 MobclickAgent.onEvent(getContext(), "event_prediction_load", "loading:"+this.getClass().getName());
	 }
	 
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires arguments to have been set. LIST_USER and LIST_LOTTERY are the only keys read
		// here, and lottery selects which serials are fetched.
		Bundle arguments = getArguments();
		mUser = arguments.getParcelable("LIST_USER");	
		lottery = arguments.getString("LIST_LOTTERY");
		mRootView = inflater.inflate(ResFinder.getResourceId(ResFinder.ResType.LAYOUT, "prediction_serial_list_frgm_layout"), container, false);
		mCommunitySDK = CommunityFactory.getCommSDK(getContext());
		initView();
		initPredectionTypeBt();
		getPredictionSerialListKjxxList();
		return mRootView;
	}
	
	/**
	 * Names the same layout that onCreateView inflates directly.
	 */
	@Override
	protected int getFragmentLayout() {
		return ResFinder.getLayout("prediction_serial_list_frgm_layout");
	}
	
	
	
	private void initView(){
		last_serial_bt = (TextView) mRootView.findViewById(ResFinder.getId("last_serial_bt"));
		last_serial_bt.setOnClickListener(moveSerialBtClick);
		
		serial_select_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("serial_select_layout"));
		select_serial_spinner = (Spinner) mRootView.findViewById(ResFinder.getId("select_serial_spinner"));
		next_serial_bt = (TextView) mRootView.findViewById(ResFinder.getId("next_serial_bt"));
		next_serial_bt.setOnClickListener(moveSerialBtClick);
		prediction_type_qb_list_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("prediction_type_qb_list_layout"));
	}
	
	/**
	 * Uses the child fragment manager, so the list fragments added later belong to this fragment.
	 */
	private void initPredectionTypeBt(){
		mFragmentManager = getChildFragmentManager();
		try {
			// When the settings are not loaded yet, this only starts loading them and builds no
			// buttons during this view creation.
			if(Constants.PREDICTIONSETTINGLIST == null){
				CommunityUtil.initPredictionSetting(getContext(), mCommunitySDK);
			}else{
				// The 总榜 button has id 0 and starts in the highlighted colors that
				// predectionTypeBtClick later moves to whichever button is clicked.
				TextView qbBt = new TextView(getContext());
				Integer height = CommonUtils.dip2px(getContext(), 50f);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
				qbBt.setLayoutParams(param);
				qbBt.setGravity(Gravity.CENTER);
				qbBt.setTextSize(16);
				qbBt.setTextColor(Color.parseColor("#EC292D"));
				qbBt.setBackgroundColor(Constants.getBgColorByTheme3());
				qbBt.setText("总榜");
				qbBt.setId(0);
				qbBt.setOnClickListener(predectionTypeBtClick);
				prediction_type_qb_list_layout.addView(qbBt);
				predictionTypeList.add(qbBt);
				
				// Each setting object must carry name and id. A missing key throws JSONException,
				// which stops adding buttons at that entry while keeping the ones already added.
				for(int i=0;i<Constants.PREDICTIONSETTINGLIST.length();i++){
					JSONObject obj = Constants.PREDICTIONSETTINGLIST.getJSONObject(i);
					TextView bt = new TextView(getContext());
					bt.setLayoutParams(param);
					bt.setGravity(Gravity.CENTER);
					bt.setTextSize(16);
					bt.setTextColor(Constants.getTextColorByTheme());
					bt.setText(obj.getString("name"));
					bt.setId(obj.getInt("id"));
					bt.setOnClickListener(predectionTypeBtClick);
					prediction_type_qb_list_layout.addView(bt);
					predictionTypeList.add(bt);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches serial entries for the current lottery and rebuilds the spinner adapter from the
	 * kjxxList array on each successful response.
	 */
	public void getPredictionSerialListKjxxList() {
		try {
			mCommunitySDK.predictionSerialListKjxxList(lottery,new Listeners.SimpleFetchListener<JsonResponse>() {
				@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
				@Override
				public void onComplete(JsonResponse response) {
					// A true result ends the callback with the spinner left as it was.
					if (NetworkUtils.handleResponseCheck(response)) {
						return;
					}
					try {
						// The callback can arrive after the fragment is detached, when there is no
						// context to build the adapter.
						if(getContext()==null){
							return;
						}
						JSONObject mJsonObject = response.mJsonObject;
						if (mJsonObject != null) {
							if (mJsonObject.has("kjxxList")) {
								JSONArray serialArray = mJsonObject.getJSONArray("kjxxList");
								SpannableString[] textArray = new SpannableString[serialArray.length()];
								mSerialArray = new String[serialArray.length()];
								for(int i = 0; i < serialArray.length();i++){
									// The inline span markup is stripped from the entry text, and
									// the highlight is redrawn below with a TextAppearanceSpan
									// instead.
									String text = ((JSONObject)serialArray.get(i)).getString("text").replace("<span style=\"color:#ec292d\">", "").replace("</span>", "");
									List<String> indexList = new ArrayList<String>();
									// Entries marked 待开奖 get no highlight and no mSerialArray
									// value, but they still appear in the spinner.
									if(!text.contains("待开奖")){
										// Highlights the four characters after the first space. If
										// the first space is at index 5, the range is "6,10"; with
										// no space it becomes "0,4".
										indexList.add((text.indexOf(" ") + 1) + "," + (text.indexOf(" ") + 5));		
										mSerialArray[i] = text;
									}
									SpannableString s = makeformatString(text, indexList);
									textArray[i] = s;
								}
								
								ArrayAdapter<SpannableString> adapter = new ArrayAdapter<SpannableString>(getContext(), R.layout.my_spinner, textArray);
							    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							    select_serial_spinner.setAdapter(adapter);
							    select_serial_spinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
							    // Selecting index 0 leads to ItemSelectedListenerImpl loading the
							    // first child list.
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
	
	private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// A step click already loaded the child for this position, so the callback it
			// triggered only clears the marker.
			if(position == skipSelectPosition){
				skipSelectPosition = -1;
				return;
			}
			String sThis = parent.getItemAtPosition(position).toString();
			selectSerialPosition = position;
			// The serial is the text between the first 第 and the first 期, so "第123期 ..." gives
			// 123. parseInt throws if that text is not a number.
			serial = Integer.parseInt(sThis.substring(sThis.indexOf("第") + 1, sThis.indexOf("期")));
			// Reuses this fragment's own argument bundle, so LIST_USER and LIST_LOTTERY from the
			// arguments travel to the child along with the keys added here.
			Bundle bundle = PredictionSerialListTabFragment.this.getArguments();
			bundle.putInt("LIST_TYPE ", listType);
			// This sends the predictionTypeId field, which holds the id of the highlighted type
			// button.
			bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
			bundle.putInt("LIST_SERIAL", serial);
			bundle.putInt("LIST_COUNT", count);
			bundle.putString("LIST_PAGE_TYPE", pageType);
			listUserInfoFragment = new ListUserInfoFragment();
			listUserInfoFragment.setArguments(bundle);
			addFragment(ResFinder.getId("list_user_info_qb_fragment_container"), listUserInfoFragment);
			// 下一期 turns gray at index 0 and 上一期 at the last index, showing which direction has no
			// further serial.
			if(selectSerialPosition == 0){
				next_serial_bt.setTextColor(Color.GRAY);
			}else{
				next_serial_bt.setTextColor(Color.RED);
			}
			if(selectSerialPosition == mSerialArray.length - 1){
				last_serial_bt.setTextColor(Color.GRAY);
			}else{
				last_serial_bt.setTextColor(Color.RED);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	/**
	 * Requires mFragmentManager from initPredectionTypeBt. The fragment's class name is used as
	 * its tag.
	 */
	public void addFragment(int holderViewId, Fragment fragment) {
		FragmentTransaction ft = mFragmentManager.beginTransaction(); 
		// This replaces earlier children in the holder. commitAllowingStateLoss
		// avoids an IllegalStateException after state is saved, but the change can be lost on
		// restore.
		ft.replace(holderViewId, fragment, fragment.getClass().getName())
		.commitAllowingStateLoss();
    }
	
	public static PredictionSerialListTabFragment getPredictionSerialListTabFragment() {
		return new PredictionSerialListTabFragment();
	}
	
	/**
	 * 制作高亮效果
	 */
	public SpannableString makeformatString(String orign, List<String> indexList) {
		// The whole text first gets the normal style, then each "start,end" pair in indexList gets
		// the emphasized style over it.
		SpannableString ss = new SpannableString(orign);
		try {
			ss.setSpan(new TextAppearanceSpan(getContext(), R.style.order_remark_normal), 0,
					orign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			for (String index : indexList) {
				String[] nums = index.split(",");
				int start = Integer.parseInt(nums[0]);
				int end = Integer.parseInt(nums[1]);
				ss.setSpan(new TextAppearanceSpan(getContext(), R.style.order_remark_emphasize), start, end,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}
	
	private View.OnClickListener predectionTypeBtClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView clickBt = (TextView) v;
			// Resets every type button to the theme text color and a transparent background, so
			// only the clicked one stays highlighted.
			for(int i = 0; i < predictionTypeList.size();i++){
				TextView tv = predictionTypeList.get(i);
				tv.setTextColor(Constants.getTextColorByTheme());
				tv.setBackgroundColor(Color.argb(0, 0, 0, 0));
			}
			clickBt.setTextColor(Color.parseColor("#EC292D"));
			clickBt.setBackgroundColor(Constants.getBgColorByTheme3());
			predictionTypeId = clickBt.getId();
			// A null serial means no serial has been selected yet, so the list is reloaded
			// instead. The clicked type is then sent through the stored predictionTypeId.
			if(serial != null){
				// Builds a fresh bundle and passes the clicked button's id directly.
				Bundle bundle = new Bundle();
				bundle.putParcelable("LIST_USER", mUser);
				bundle.putInt("LIST_TYPE ", listType);
				bundle.putString("LIST_LOTTERY", lottery);
				bundle.putInt("LIST_PREDICTION_TYPE_ID", clickBt.getId());
				bundle.putInt("LIST_SERIAL", serial);
				bundle.putInt("LIST_COUNT", count);
				bundle.putString("LIST_PAGE_TYPE", pageType);
				listUserInfoFragment = new ListUserInfoFragment();
				listUserInfoFragment.setArguments(bundle);
				addFragment(ResFinder.getId("list_user_info_qb_fragment_container"), listUserInfoFragment);
			}else{
				getPredictionSerialListKjxxList();
			}
		}
	};
	
	/**
	 * Steps the spinner one entry and loads the child for it directly, updating the same shared
	 * fields as the spinner listener.
	 */
	private View.OnClickListener moveSerialBtClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView clickBt = (TextView) v;
			boolean nextSerial = false;
			// With one entry or none, there is nowhere to step.
			if(mSerialArray.length > 1){
				// The button is identified by its shown text, so the layout labels must be exactly
				// 上一期 and 下一期. At either end, the click leaves nextSerial false and nothing
				// changes.
				if("上一期".equals(clickBt.getText())){
					if(selectSerialPosition < mSerialArray.length -1){
						selectSerialPosition ++;
						nextSerial = true;
					}
				}else if("下一期".equals(clickBt.getText())){
					if(selectSerialPosition > 0){
						selectSerialPosition --;
						nextSerial = true;
					}
				}
			}
			if(nextSerial){
				// Marks this position so that the spinner callback caused by setSelection returns
				// early instead of loading the child again.
				skipSelectPosition = selectSerialPosition;
				select_serial_spinner.setSelection(selectSerialPosition);
				// This reads the spinner item's text, as onItemSelected does.
				String sThis = select_serial_spinner.getItemAtPosition(selectSerialPosition).toString();
				serial = Integer.parseInt(sThis.substring(sThis.indexOf("第") + 1, sThis.indexOf("期")));
				Bundle bundle = new Bundle();
				bundle.putParcelable("LIST_USER", mUser);
				bundle.putInt("LIST_TYPE ", listType);
				bundle.putString("LIST_LOTTERY", lottery);
				bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
				bundle.putInt("LIST_SERIAL", serial);
				bundle.putInt("LIST_COUNT", count);
				bundle.putString("LIST_PAGE_TYPE", pageType);
				listUserInfoFragment = new ListUserInfoFragment();
				listUserInfoFragment.setArguments(bundle);
				addFragment(ResFinder.getId("list_user_info_qb_fragment_container"), listUserInfoFragment);
				if(selectSerialPosition == 0){
					next_serial_bt.setTextColor(Color.GRAY);
				}else{
					next_serial_bt.setTextColor(Color.RED);
				}
				if(selectSerialPosition == mSerialArray.length - 1){
					last_serial_bt.setTextColor(Color.GRAY);
				}else{
					last_serial_bt.setTextColor(Color.RED);
				}
			}
		}
	};
}
