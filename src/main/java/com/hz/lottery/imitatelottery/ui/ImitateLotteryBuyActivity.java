/*
 * Screen where the user queues lottery numbers either to buy with coins or to keep as records,
 * then commits both in one confirm step. Typed numbers are validated, classified into one of four
 * kinds (seven digits, four digits, three fixed positions, two fixed positions) and merged into
 * eight in-memory lists, four for buying and four for records, which updateBuyLayout redraws as
 * rows of removable entries. Confirm runs onConfirm on an AsyncTask worker: the buy lists go
 * through CoinSystem and, on success, merge into the local imitate table, the record lists go into
 * the record table, and every row is keyed by mNextLocalSerial. The worker never touches views; it
 * reports through mHandler, whose CANCELLOADING case closes the screen when buySuccess is set.
 */
package com.hz.lottery.imitatelottery.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.coinsystem.BuyImitateLotteryInterface;
import com.hz.coinsystem.CoinSystem;
import com.hz.lottery.common.bean.LotteryImitateItem;
import com.hz.lottery.database.LotteryImitateAssitantDbOperater;
import com.hz.lottery.database.LotteryImitateDbOperater;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.database.LotteryRecordDbOperater;
import com.hz.lottery.util.BeemConnectivity;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists are grouped by type code: 1 seven-digit, 2 four-digit, 3 three-position, 4 two-position.
 * The same codes are passed to the database getters and returned by getNumbersType.
 */
public class ImitateLotteryBuyActivity extends LingLingBarBaseActivity {
	
	/**
	 * Hand-off from the launching screen. Set these statics before starting the activity. initData
	 * places lotteryImitateItems in the buy or record list chosen by isBuy and type, then clears
	 * it.
	 */
	private static List<LotteryImitateItem> lotteryImitateItems;
	private static int type;
	private static boolean isBuy;
	/**
	 * One above the top value read from the numbers table in initData. Every item, database row
	 * and assistant entry written by this screen carries it, and the lazy database getters filter
	 * on it.
	 */
	private int mNextLocalSerial;
	
	
	private Button mRecordButton;
	private LinearLayout mRecordLayout;
	private LinearLayout mRecordNumbersLayout;
	private Button mBuyButton;
	private LinearLayout mBuyLayout;
	private LinearLayout mBuyNumbersLayout;
	private Button mBuyEditButton;
	private Button mRecordEditButton;
	
	private Button mBuyConfirmButton;
	private Button mBuyCancelButton;
	
	private TextView mLottery_numbers_editText;
	private TextView mLottery_mulnumber_editText;
	
	/**
	 * Pending entries typed on this screen. Buy entries carry a count of 注 that is also their coin
	 * cost; record entries carry 0.
	 */
	private List<LotteryImitateItem>  mLottery_buy_seven_list;
	private List<LotteryImitateItem>  mLottery_buy_four_list;
	private List<LotteryImitateItem>  mLottery_buy_three_position_list;
	private List<LotteryImitateItem>  mLottery_buy_two_position_list;
	private List<LotteryImitateItem>  mLottery_record_seven_list;
	private List<LotteryImitateItem>  mLottery_record_four_list;
	private List<LotteryImitateItem>  mLottery_record_three_position_list;
	private List<LotteryImitateItem>  mLottery_record_two_position_list;
	
	/**
	 * Rows already stored under mNextLocalSerial, loaded on the first getter call and then reused.
	 */
	private List<LotteryImitateItem>  mDbLottery_buy_seven_list;
	private List<LotteryImitateItem>  mDbLottery_buy_four_list;
	private List<LotteryImitateItem>  mDbLottery_buy_three_position_list;
	private List<LotteryImitateItem>  mDbLottery_buy_two_position_list;
	private List<LotteryImitateItem>  mDbLottery_record_seven_list;
	private List<LotteryImitateItem>  mDbLottery_record_four_list;
	private List<LotteryImitateItem>  mDbLottery_record_three_position_list;
	private List<LotteryImitateItem>  mDbLottery_record_two_position_list;
	
	/**
	 * The same stored buy rows keyed by number string, so storeBuyImatateList can match a pending
	 * number with one lookup.
	 */
	private Map<String,LotteryImitateItem> mDbLottery_buy_seven_map;
	private Map<String,LotteryImitateItem> mDbLottery_buy_four_map;
	private Map<String,LotteryImitateItem> mDbLottery_buy_three_position_map;
	private Map<String,LotteryImitateItem> mDbLottery_buy_two_position_map;
	
	
	/**
	 * Edit modes for the two sections. When true, each entry shows its delete icon. Otherwise the
	 * icon is INVISIBLE, so it still takes its space and the row widths stay the same.
	 */
	private boolean mBuyEditable =false;
	private boolean mRecordEditable =false;
	
	/**
	 * Written by the worker in onConfirm and read on the main thread when CANCELLOADING arrives;
	 * true closes the screen. The record-only path also sets it, so that case closes the screen
	 * too.
	 */
	private boolean buySuccess = false;
	
	/**
	 * Pixel width and height of each delete icon. It is also added to the measured text width when
	 * working out how many entries fit in a row.
	 */
	private static final int DELETEICON_SIZE = 48;
	/**
	 * Text size for entries and for the throwaway TextView used to measure sample strings.
	 */
	private static final int NUMBERS_SIZE = 15;
	
	public static List<LotteryImitateItem> getLotteryImitateItems() {
		return lotteryImitateItems;
	}

	public static void setLotteryImitateItems(
			List<LotteryImitateItem> lotteryImitateItems) {
		ImitateLotteryBuyActivity.lotteryImitateItems = lotteryImitateItems;
	}

	public static boolean isBuy() {
		return isBuy;
	}

	public static void setBuy(boolean isBuy) {
		ImitateLotteryBuyActivity.isBuy = isBuy;
	}

	public static int getType() {
		return type;
	}

	public static void setType(int type) {
		ImitateLotteryBuyActivity.type = type;
	}

	/**
	 * Each lazy getter queries once, with its type code from 1 to 4 and the current serial, and
	 * caches the result; the matching setter can replace that cache.
	 */
	public List<LotteryImitateItem> getmDbLottery_buy_seven_list() {
		if(mDbLottery_buy_seven_list == null){
			mDbLottery_buy_seven_list = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItem(mNextLocalSerial, 1);
		}
		return mDbLottery_buy_seven_list;
	}

	public void setmDbLottery_buy_seven_list(
			List<LotteryImitateItem> mDbLottery_buy_seven_list) {
		this.mDbLottery_buy_seven_list = mDbLottery_buy_seven_list;
	}

	public List<LotteryImitateItem> getmDbLottery_buy_four_list() {
		if(mDbLottery_buy_four_list == null){
			mDbLottery_buy_four_list = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItem(mNextLocalSerial, 2);
		}
		return mDbLottery_buy_four_list;
	}

	public void setmDbLottery_buy_four_list(
			List<LotteryImitateItem> mDbLottery_buy_four_list) {
		this.mDbLottery_buy_four_list = mDbLottery_buy_four_list;
	}

	public List<LotteryImitateItem> getmDbLottery_buy_three_position_list() {
		if(mDbLottery_buy_three_position_list == null){
			mDbLottery_buy_three_position_list = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItem(mNextLocalSerial, 3);
		}
		return mDbLottery_buy_three_position_list;
	}

	public void setmDbLottery_buy_three_position_list(
			List<LotteryImitateItem> mDbLottery_buy_three_position_list) {
		this.mDbLottery_buy_three_position_list = mDbLottery_buy_three_position_list;
	}

	public List<LotteryImitateItem> getmDbLottery_buy_two_position_list() {
		if(mDbLottery_buy_two_position_list == null){
			mDbLottery_buy_two_position_list = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItem(mNextLocalSerial, 4);
		}
		return mDbLottery_buy_two_position_list;
	}

	public void setmDbLottery_buy_two_position_list(
			List<LotteryImitateItem> mDbLottery_buy_two_position_list) {
		this.mDbLottery_buy_two_position_list = mDbLottery_buy_two_position_list;
	}

	/**
	 * Map variants feed the bulk storeBuyImatateList overload that onConfirm uses.
	 */
	public Map<String, LotteryImitateItem> getmDbLottery_buy_seven_map() {
		if(mDbLottery_buy_seven_map == null){
			mDbLottery_buy_seven_map = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItemMap(mNextLocalSerial, 1);
		}
		return mDbLottery_buy_seven_map;
	}

	public void setmDbLottery_buy_seven_map(
			Map<String, LotteryImitateItem> mDbLottery_buy_seven_map) {
		this.mDbLottery_buy_seven_map = mDbLottery_buy_seven_map;
	}

	public Map<String, LotteryImitateItem> getmDbLottery_buy_four_map() {
		if(mDbLottery_buy_four_map == null){
			mDbLottery_buy_four_map = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItemMap(mNextLocalSerial, 2);
		}
		return mDbLottery_buy_four_map;
	}

	public void setmDbLottery_buy_four_map(
			Map<String, LotteryImitateItem> mDbLottery_buy_four_map) {
		this.mDbLottery_buy_four_map = mDbLottery_buy_four_map;
	}

	public Map<String, LotteryImitateItem> getmDbLottery_buy_three_position_map() {
		if(mDbLottery_buy_three_position_map == null){
			mDbLottery_buy_three_position_map = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItemMap(mNextLocalSerial, 3);
		}
		return mDbLottery_buy_three_position_map;
	}

	public void setmDbLottery_buy_three_position_map(
			Map<String, LotteryImitateItem> mDbLottery_buy_three_position_map) {
		this.mDbLottery_buy_three_position_map = mDbLottery_buy_three_position_map;
	}

	public Map<String, LotteryImitateItem> getmDbLottery_buy_two_position_map() {
		if(mDbLottery_buy_two_position_map == null){
			mDbLottery_buy_two_position_map = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItemMap(mNextLocalSerial, 4);
		}
		return mDbLottery_buy_two_position_map;
	}

	public void setmDbLottery_buy_two_position_map(
			Map<String, LotteryImitateItem> mDbLottery_buy_two_position_map) {
		this.mDbLottery_buy_two_position_map = mDbLottery_buy_two_position_map;
	}

	/**
	 * Record-table lookups used by storeRecordImatateList to skip numbers already saved under this
	 * serial.
	 */
	public List<LotteryImitateItem> getmDbLottery_record_seven_list() {
		if(mDbLottery_record_seven_list == null){
			mDbLottery_record_seven_list = LotteryRecordDbOperater.instance(LingLingApplication.instance()).getRecordLotteryImitateItem(mNextLocalSerial, 1);
		}
		return mDbLottery_record_seven_list;
	}

	public void setmDbLottery_record_seven_list(
			List<LotteryImitateItem> mDbLottery_record_seven_list) {
		this.mDbLottery_record_seven_list = mDbLottery_record_seven_list;
	}

	public List<LotteryImitateItem> getmDbLottery_record_four_list() {
		if(mDbLottery_record_four_list == null){
			mDbLottery_record_four_list = LotteryRecordDbOperater.instance(LingLingApplication.instance()).getRecordLotteryImitateItem(mNextLocalSerial, 2);
		}
		return mDbLottery_record_four_list;
	}

	public void setmDbLottery_record_four_list(
			List<LotteryImitateItem> mDbLottery_record_four_list) {
		this.mDbLottery_record_four_list = mDbLottery_record_four_list;
	}

	public List<LotteryImitateItem> getmDbLottery_record_three_position_list() {
		if(mDbLottery_record_three_position_list == null){
			mDbLottery_record_three_position_list = LotteryRecordDbOperater.instance(LingLingApplication.instance()).getRecordLotteryImitateItem(mNextLocalSerial, 3);
		}
		return mDbLottery_record_three_position_list;
	}

	public void setmDbLottery_record_three_position_list(
			List<LotteryImitateItem> mDbLottery_record_three_position_list) {
		this.mDbLottery_record_three_position_list = mDbLottery_record_three_position_list;
	}

	public List<LotteryImitateItem> getmDbLottery_record_two_position_list() {
		if(mDbLottery_record_two_position_list == null){
			mDbLottery_record_two_position_list = LotteryRecordDbOperater.instance(LingLingApplication.instance()).getRecordLotteryImitateItem(mNextLocalSerial, 4);
		}
		return mDbLottery_record_two_position_list;
	}

	public void setmDbLottery_record_two_position_list(
			List<LotteryImitateItem> mDbLottery_record_two_position_list) {
		this.mDbLottery_record_two_position_list = mDbLottery_record_two_position_list;
	}

	@Override
	protected View initContentvView() {
		final View view = getLayoutInflater().inflate(R.layout.imitate_lottery_buyboard, null);
		return view;
	}
	
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
	}
	
	
	/**
	 * initData fills the lists, initLayout binds the views, and updateBuyLayout needs both, so
	 * this order is fixed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initLayout();
		updateBuyLayout();
	}
	
	private void initLayout(){
		
		// Hides the share button of the inherited action bar; INVISIBLE keeps its space.
		findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt).setVisibility(View.INVISIBLE);
		mBuyEditButton = (Button)findViewById(R.id.buy_edit_bt);
		mBuyLayout = (LinearLayout)findViewById(R.id.lottery_buy_layout);
		mBuyNumbersLayout = (LinearLayout)findViewById(R.id.lottery_buy_numbers_layout);
		mRecordEditButton = (Button)findViewById(R.id.record_edit_bt);
		mRecordLayout = (LinearLayout)findViewById(R.id.lottery_record_layout);
		mRecordNumbersLayout = (LinearLayout)findViewById(R.id.lottery_record_numbers_layout);
		mLottery_numbers_editText = ((TextView)findViewById(R.id.lottery_numbers_editText));
		mLottery_mulnumber_editText = ((TextView)findViewById(R.id.lottery_mulnumber_editText));
		mBuyConfirmButton = (Button)findViewById(R.id.lottery_buy_confirm_bt);
		mBuyCancelButton = (Button)findViewById(R.id.lottery_buy_cancel_bt);
		
		
		// The label reads 完成 while editing and 编辑 otherwise. The toggles below flip the flag and
		// redraw, so the delete icons appear or hide.
		if(mBuyEditable){
			mBuyEditButton.setText("完成");
		}else{
			mBuyEditButton.setText("编辑");
		}
		
		mBuyEditButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the flag changes here. The redraw rebuilds every entry and reads the icon
				// visibility from the flag.
				mBuyEditable =! mBuyEditable;
				if(mBuyEditable){
					mBuyEditButton.setText("完成");
				}else{
					mBuyEditButton.setText("编辑");
				}
				updateBuyLayout();
			}
		});
		
		if(mRecordEditable){
			mRecordEditButton.setText("完成");
		}else{
			mRecordEditButton.setText("编辑");
		}
		
		mRecordEditButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mRecordEditable =! mRecordEditable;
				if(mRecordEditable){
					mRecordEditButton.setText("完成");
				}else{
					mRecordEditButton.setText("编辑");
				}
				updateBuyLayout();
			}
		});
		
		mBuyButton = (Button)findViewById(R.id.lottery_buy_bt);
		mRecordButton = (Button)findViewById(R.id.lottery_record_bt);
		
		
		// The count field is normalised first, so Integer.valueOf receives at least "1" instead of
		// an empty string.
		mBuyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMulnumberEidtText();
				if(checknumbersEditIsOk()){
					processNumbersForBuyBt(mLottery_numbers_editText.getText().toString(), Integer.valueOf(mLottery_mulnumber_editText.getText().toString()));
				}else{
					LotteryUtil.popInfoDialog(ImitateLotteryBuyActivity.this,"请检查号码，只能输入：数字、*、x、X。只接受七位直码、四位直码、三字定位、二字定位！");
				}
			}
		});
		
		// Record entries take no count, so only the number text is passed on.
		mRecordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMulnumberEidtText();
				if(checknumbersEditIsOk()){
					processNumbersForRecordBt(mLottery_numbers_editText.getText().toString());
				}else{
					LotteryUtil.popInfoDialog(ImitateLotteryBuyActivity.this,"请检查号码，只能输入：数字、*、x、X。只接受七位直码、四位直码、三字定位、二字定位！");
				}
				
			}
		});
		
		// Clicks are blocked for 1000 ms, so a double tap does not start two ImitateTask runs.
		mBuyConfirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mBuyConfirmButton.setClickable(false);
				
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mBuyConfirmButton.setClickable(true);
					}
				}, 1000);
				// The network check applies only when something is queued for buying, so a confirm
				// with records only still proceeds offline.
				if(hasBuyData()){
					if(!BeemConnectivity.isConnected(LingLingApplication.instance())){
						mHandler.sendEmptyMessage(NOTNETWORK);
						return;
					}
				}
				// onConfirm runs on the AsyncTask worker, so the database and server calls stay
				// off the main thread.
				new ImitateTask().execute();
			}
		});
		
		mBuyCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initData(){
		// Example: a top value of "41" gives serial 42 for everything this screen saves.
		mNextLocalSerial =Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getTopExt(1))+1;
		// Every list starts empty. The hand-off below may then replace one of them with the
		// caller's list object itself, since plain assignment shares the reference.
		mLottery_buy_seven_list = new ArrayList<LotteryImitateItem>();
		mLottery_buy_four_list = new ArrayList<LotteryImitateItem>();
		mLottery_buy_three_position_list = new ArrayList<LotteryImitateItem>();
		mLottery_buy_two_position_list = new ArrayList<LotteryImitateItem>();
		mLottery_record_seven_list = new ArrayList<LotteryImitateItem>();
		mLottery_record_four_list = new ArrayList<LotteryImitateItem>();
		mLottery_record_three_position_list = new ArrayList<LotteryImitateItem>();
		mLottery_record_two_position_list = new ArrayList<LotteryImitateItem>();
		if(lotteryImitateItems!=null){
			if(isBuy){
				switch (type) {
				case 1:
					mLottery_buy_seven_list = lotteryImitateItems;
					break;
				case 2:
					mLottery_buy_four_list = lotteryImitateItems;
					break;
				case 3:
					mLottery_buy_three_position_list = lotteryImitateItems;
					break;
				case 4:
					mLottery_buy_two_position_list = lotteryImitateItems;
					break;
				default:
					break;
				}
			}else{
				switch (type) {
				case 1:
					mLottery_record_seven_list = lotteryImitateItems;
					break;
				case 2:
					mLottery_record_four_list = lotteryImitateItems;
					break;
				case 3:
					mLottery_record_three_position_list = lotteryImitateItems;
					break;
				case 4:
					mLottery_record_two_position_list = lotteryImitateItems;
					break;
				default:
					break;
				}
			}
			
			// Cleared so the same items are not fed into the next instance.
			lotteryImitateItems = null;
		}
	}
	
	private boolean buySevenListHasElement(){
		return mLottery_buy_seven_list!=null&&!mLottery_buy_seven_list.isEmpty();
	}
	
	private boolean buyFourListHasElement(){
		return mLottery_buy_four_list!=null&&!mLottery_buy_four_list.isEmpty();
	}
	
	private boolean buyThreePosiontListHasElement(){
		return mLottery_buy_three_position_list!=null&&!mLottery_buy_three_position_list.isEmpty();
	}
	
	private boolean buyTwoPositionListHasElement(){
		return mLottery_buy_two_position_list!=null&&!mLottery_buy_two_position_list.isEmpty();
	}
	
	/**
	 * True when any of the four buy lists is non-empty; this decides whether the buy section is
	 * shown.
	 */
	private boolean buyListHasElement(){
		boolean flag = false;
		if(buySevenListHasElement()||buyFourListHasElement()||buyThreePosiontListHasElement()||buyTwoPositionListHasElement()){
			flag = true;
		}
		return flag;
	}
	
	private boolean recordSevenListHasElement(){
		return mLottery_record_seven_list!=null&&!mLottery_record_seven_list.isEmpty();
	}
	
	private boolean recordFourListHasElement(){
		return mLottery_record_four_list!=null&&!mLottery_record_four_list.isEmpty();
	}
	
	private boolean recordThreePosiontListHasElement(){
		return mLottery_record_three_position_list!=null&&!mLottery_record_three_position_list.isEmpty();
	}
	
	private boolean recordTwoPositionListHasElement(){
		return mLottery_record_two_position_list!=null&&!mLottery_record_two_position_list.isEmpty();
	}
	
	private boolean recordListHasElement(){
		boolean flag = false;
		if(recordSevenListHasElement()||recordFourListHasElement()||recordThreePosiontListHasElement()||recordTwoPositionListHasElement()){
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Rebuilds both sections from scratch on every call: first the coin summary, then the buy
	 * rows, then the record rows. Example: a balance of 50 with entries of 3 and 2 注 shows
	 * 预计共消耗5积分 and 还余45积分.
	 */
	private void updateBuyLayout(){
		
		TextView textView  =(TextView)findViewById(R.id.lottery_buy_detail_summary);
		int mulNumber = getCurrentCoinForBuyTheLottery();
		String SummaryString = "预计共消耗"+mulNumber+"积分.  还余";
		int lastCoin = CoinSystem.getUser().getCoinCount()-getCurrentCoinForBuyTheLottery();
		textView.setText(SummaryString+lastCoin+"积分");
		
		if(buyListHasElement()){
			mBuyLayout.setVisibility(View.VISIBLE);
			// Old entry views are dropped first, so repeated calls do not stack duplicates.
			mBuyNumbersLayout.removeAllViewsInLayout();
			TextView textview = new TextView(this);
			textview.setTextSize(NUMBERS_SIZE);
			// Entries per row = usable width / (measured sample text + icon size). Example: 1070
			// px left after the 10 px margin, a 160 px sample and the 48 px icon give 1070/208 = 5
			// per row. Each kind is measured with its own sample and starts on a new row below the
			// previous kind.
			int windowWidth = getWindowManager().getDefaultDisplay().getWidth()-10;
			if(buySevenListHasElement()){
				int viewMaxNumberInOneRow = windowWidth/((int)textview.getPaint().measureText("1234567(10注)")+DELETEICON_SIZE);
				updateBuyNumbersLinearLayout(mLottery_buy_seven_list,viewMaxNumberInOneRow);
			}
			if(buyFourListHasElement()){
				int viewMaxNumberInOneRow = windowWidth/((int)textview.getPaint().measureText("1234(10注)")+DELETEICON_SIZE);
				updateBuyNumbersLinearLayout(mLottery_buy_four_list,viewMaxNumberInOneRow);
			}
			if(buyThreePosiontListHasElement()){
				int viewMaxNumberInOneRow = windowWidth/((int)textview.getPaint().measureText("123x(10注)")+DELETEICON_SIZE);
				updateBuyNumbersLinearLayout(mLottery_buy_three_position_list,viewMaxNumberInOneRow);
			}
			if(buyTwoPositionListHasElement()){
				int viewMaxNumberInOneRow = windowWidth/((int)textview.getPaint().measureText("12xx(10注)")+DELETEICON_SIZE);
				updateBuyNumbersLinearLayout(mLottery_buy_two_position_list,viewMaxNumberInOneRow);
			}
		}else{
			mBuyLayout.setVisibility(View.GONE);
		}
		
		if(recordListHasElement()){
			mRecordLayout.setVisibility(View.VISIBLE);
			mRecordNumbersLayout.removeAllViewsInLayout();
			TextView textview = new TextView(this);
			textview.setTextSize(NUMBERS_SIZE);
			int windowWidth = getWindowManager().getDefaultDisplay().getWidth()-10;
			if(recordSevenListHasElement()){
				// Record samples leave out the count suffix because record entries show only the
				// number.
				int viewMaxNumberInOneRow = windowWidth/((int)textview.getPaint().measureText("1234567")+DELETEICON_SIZE);
				updateRecordNumbersLinearLayout(mLottery_record_seven_list,viewMaxNumberInOneRow);
			}
			if(recordFourListHasElement()){
				int viewMaxNumberInOneRow = windowWidth/((int)textview.getPaint().measureText("1234")+DELETEICON_SIZE);
				updateRecordNumbersLinearLayout(mLottery_record_four_list,viewMaxNumberInOneRow);
			}
			if(recordThreePosiontListHasElement()){
				int viewMaxNumberInOneRow = windowWidth/((int)textview.getPaint().measureText("123x")+DELETEICON_SIZE);
				updateRecordNumbersLinearLayout(mLottery_record_three_position_list,viewMaxNumberInOneRow);
			}
			if(recordTwoPositionListHasElement()){
				int viewMaxNumberInOneRow = windowWidth/((int)textview.getPaint().measureText("12xx")+DELETEICON_SIZE);
				updateRecordNumbersLinearLayout(mLottery_record_two_position_list,viewMaxNumberInOneRow);
			}
		}else{
			mRecordLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The row count is (size-1)/perRow + 1 by integer division. Example: 7 entries at 3 per row
	 * give rows 0 to 2, holding indices 0-2, 3-5 and 6. The inner loop stops at the first index
	 * past the end.
	 */
	private void updateBuyNumbersLinearLayout(final List<LotteryImitateItem> pList,final int viewMaxNumberInOneRow){
		for(int i = 0;i<=(pList.size()-1)/viewMaxNumberInOneRow;i++){
			LinearLayout containLayout = getContainLayout();
			for(int j=0;j<viewMaxNumberInOneRow;j++){
				int ii = j+i*viewMaxNumberInOneRow;
				if(ii<pList.size()){
					containLayout.addView(getBuyContentLayout(pList,ii));
				}else{
					break;
				}
				
			}
			mBuyNumbersLayout.addView(containLayout);
		}
	}
	
	private void updateRecordNumbersLinearLayout(final List<LotteryImitateItem> pList,final int viewMaxNumberInOneRow){
		for(int i = 0;i<=(pList.size()-1)/viewMaxNumberInOneRow;i++){
			LinearLayout containLayout = getContainLayout();
			for(int j=0;j<viewMaxNumberInOneRow;j++){
				int ii = j+i*viewMaxNumberInOneRow;
				if(ii<pList.size()){
					containLayout.addView(getRecordContentLayout(pList,ii));
				}else{
					break;
				}
				
			}
			mRecordNumbersLayout.addView(containLayout);
		}
	}
	
	/**
	 * Full-width horizontal row that holds one line of entries.
	 */
	private LinearLayout getContainLayout(){
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		return layout;
	}
	
	/**
	 * Builds one buy entry: text such as 1234(3注) followed by the delete icon.
	 */
	private LinearLayout getBuyContentLayout(final List<LotteryImitateItem> pList,final int pIndex){
		String number = pList.get(pIndex).getNumber();
		int mulnumber = pList.get(pIndex).getMulnumber();
		String NumbersString = number+"("+mulnumber+"注)";
		
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		TextView numberView = new TextView(ImitateLotteryBuyActivity.this);
		numberView.setTextSize(NUMBERS_SIZE);
		numberView.setText(NumbersString);
		ImageView deleteView = new ImageView(ImitateLotteryBuyActivity.this);
		deleteView.setLayoutParams(new ViewGroup.LayoutParams(DELETEICON_SIZE, DELETEICON_SIZE));
		deleteView.setImageResource(R.drawable.delete);
		// The listener captures pIndex, and removing an item shifts later items down. The whole
		// layout is therefore rebuilt at once, so every listener gets fresh indices.
		deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pList.remove(pIndex);
				updateBuyLayout();
			}
		});
		if(mBuyEditable){
			deleteView.setVisibility(View.VISIBLE);
		}else{
			deleteView.setVisibility(View.INVISIBLE);
		}
		layout.addView(numberView);
		layout.addView(deleteView);
		return layout;
		
	}
	
	/**
	 * Same structure as a buy entry, without the count suffix.
	 */
	private LinearLayout getRecordContentLayout(final List<LotteryImitateItem> pList,final int pIndex){
		String NumbersString = pList.get(pIndex).getNumber();
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		TextView numberView = new TextView(ImitateLotteryBuyActivity.this);
		numberView.setTextSize(NUMBERS_SIZE);
		numberView.setText(NumbersString);
		ImageView deleteView = new ImageView(ImitateLotteryBuyActivity.this);
		deleteView.setLayoutParams(new ViewGroup.LayoutParams(DELETEICON_SIZE, DELETEICON_SIZE));
		deleteView.setImageResource(R.drawable.delete);
		deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pList.remove(pIndex);
				// Calls updateBuyLayout because that method redraws the record section as well.
				updateBuyLayout();
			}
		});
		if(mRecordEditable){
			deleteView.setVisibility(View.VISIBLE);
		}else{
			deleteView.setVisibility(View.INVISIBLE);
		}
		layout.addView(numberView);
		layout.addView(deleteView);
		return layout;
		
	}
	
	/**
	 * Linear search by exact number string. Returns null when the list is null or holds no match;
	 * number itself must be non-null.
	 */
	private LotteryImitateItem getLotteryImitateItem(final List<LotteryImitateItem> pList,final String number){
		LotteryImitateItem tmp = null;
		if(pList!=null){
			for(LotteryImitateItem item : pList){
				if(number.equals(item.getNumber())){
					tmp = item;
					break;
				}
			}
		}
		return tmp;
	}
	
	/**
	 * Sum of counts over all four buy lists, used as the coin cost at one coin per 注.
	 */
	private int getCurrentCoinForBuyTheLottery(){
		int mulNumber = 0;
		if(buySevenListHasElement()){
			for(LotteryImitateItem item : mLottery_buy_seven_list){
				mulNumber+=item.getMulnumber();
			}
		}
		
		if(buyFourListHasElement()){
			for(LotteryImitateItem item : mLottery_buy_four_list){
				mulNumber+=item.getMulnumber();
			}
		}
		
		if(buyThreePosiontListHasElement()){
			for(LotteryImitateItem item : mLottery_buy_three_position_list){
				mulNumber+=item.getMulnumber();
			}
		}
		
		if(buyTwoPositionListHasElement()){
			for(LotteryImitateItem item : mLottery_buy_two_position_list){
				mulNumber+=item.getMulnumber();
			}
		}
		return mulNumber;
	}
	
	/**
	 * Checks the new count against what remains after the counts already queued. Example: a
	 * balance of 10 with 7 queued allows 3 more, so a request for 4 fails.
	 */
	private boolean ifHasEnoughCoinToBuy(final int mulNumber){
		int canUseCoin = CoinSystem.getUser().getCoinCount()-getCurrentCoinForBuyTheLottery();
		return canUseCoin>=mulNumber;
	}
	
	/**
	 * Normalises wildcards, classifies the number, then merges it into the matching buy list. The
	 * coin check comes before both branches. A new number is appended with its count, and a repeat
	 * adds to the existing count, so 1234 added with 2 and then with 3 becomes one entry of 5.
	 */
	private void processNumbersForBuyBt(String pNumbers,final int mulNumber){
		// Each '*', 'x' or '|' becomes 'X', so 12*x and 12xX are stored under the same key, 12XX.
		pNumbers = pNumbers.replaceAll("[*|x]", "X");
		List<LotteryImitateItem> updateList = null;
		LotteryImitateItem tmpItem = null;
		// Validation upstream only admits inputs that classify as 1 to 4. Type 0 would leave
		// updateList null and change nothing.
		int type = getNumbersType(pNumbers);
		switch (type) {
		case 1:
			updateList = mLottery_buy_seven_list;
			break;
		case 2:
			updateList = mLottery_buy_four_list;
			break;
		case 3:
			updateList = mLottery_buy_three_position_list;
			break;
		case 4:
			updateList = mLottery_buy_two_position_list;
			break;

		default:
			updateList = null;
			break;
		}
		
		if(updateList!=null){
			if(!ifHasEnoughCoinToBuy(mulNumber)){
				mHandler.sendEmptyMessage(NOENOUGHMONEY);
				return;
			}
			tmpItem = getLotteryImitateItem(updateList, pNumbers);
			if(tmpItem == null){
				LotteryImitateItem item = new LotteryImitateItem();
				item.setLocalserial(mNextLocalSerial);
				item.setNumber(pNumbers);
				item.setMulnumber(mulNumber);
				item.setType(type);
				updateList.add(item);
			}else{
				tmpItem.setMulnumber(tmpItem.getMulnumber()+mulNumber);
			}
			updateBuyLayout();
			// After each add the inputs reset to an empty number and a count of 1.
			mLottery_numbers_editText.setText("");
			mLottery_mulnumber_editText.setText("1");
			makeTextShort("添加成功");
		}
	}
	
	/**
	 * Unlike the buy path, the number is kept exactly as typed. A repeat of an existing number is
	 * ignored rather than counted.
	 */
	private void processNumbersForRecordBt(String pNumbers){
		List<LotteryImitateItem> updateList = null;
		LotteryImitateItem tmpItem = null;
		int type = getNumbersType(pNumbers);
		switch (type) {
		case 1:
			updateList = mLottery_record_seven_list;
			break;
		case 2:
			updateList = mLottery_record_four_list;
			break;
		case 3:
			updateList = mLottery_record_three_position_list;
			break;
		case 4:
			updateList = mLottery_record_two_position_list;
			break;

		default:
			updateList = null;
			break;
		}
		if(updateList!=null){
			tmpItem = getLotteryImitateItem(updateList, pNumbers);
			if(tmpItem == null){
				LotteryImitateItem item = new LotteryImitateItem();
				item.setLocalserial(mNextLocalSerial);
				item.setNumber(pNumbers);
				item.setMulnumber(0);
				item.setType(type);
				updateList.add(item);
			}
			updateBuyLayout();
			mLottery_numbers_editText.setText("");
			mLottery_mulnumber_editText.setText("1");
			makeTextShort("添加成功");
		}
	}
	
	/**
	 * Length 7 gives type 1 without looking at the characters. Otherwise the digit count decides:
	 * 4 gives 2, 3 gives 3, 2 gives 4, and anything else gives 0. Example: 12XX has 2 digits, so
	 * it is type 4.
	 */
	private int getNumbersType(final String pNumbers){
		int type = 0;
		if(pNumbers.length() == 7){
			type = 1;
		}else{
			int number = 0;
			for(int i = 0 ; i  < pNumbers.length();i++){
				char c = pNumbers.charAt(i);
				if(c>='0'&&c<='9'){
					number++;
				}
			}
			switch (number) {
			case 4:
				type = 2;
				break;
			case 3:
				type = 3;
				break;
			case 2:
				type = 4;
				break;
			default:
				break;
			}
		}
		return type;
	}
	
	/**
	 * Accepts two shapes: seven characters that are all digits, or four characters made of digits,
	 * '*', 'x' and 'X' with at least two digits. Example: 1x3* passes; 1xx* (one digit) and 12345
	 * fail.
	 */
	private boolean checknumbersEditIsOk(){
		boolean OK = false;
		String numbers = ((TextView)findViewById(R.id.lottery_numbers_editText)).getText().toString();
		if(numbers ==null||numbers.length()==0){
			return OK;
		}
		if(numbers.length()==7){//七位全数字
			for(int i = 0 ; i  < numbers.length();i++){
				char c = numbers.charAt(i);
				if(c<'0'||c>'9'){
					return OK;
				}
			}
			OK = true;
		}else if(numbers.length()==4){//二位、三位、四位
			int number = 0;
			for(int i = 0 ; i  < numbers.length();i++){
				char c = numbers.charAt(i);
				if(c>='0'&&c<='9'){
					// Wildcard characters are allowed but not counted. The digit test here repeats
					// the one above, so only the wildcard part can match.
					number++;
				}else if(c>='0'&&c<='9'||c=='*'||c=='x'||c=='X'){
					
				}else{
					return OK;
				}
			}
			if(number>=2){
				OK = true;
			}
		}
		return OK;
	}
	
	/**
	 * Sets the count field to 1 when it is empty or exactly "0", since "0".endsWith matches only
	 * "0" or the empty string.
	 */
	private void checkMulnumberEidtText(){
		TextView view = ((TextView)findViewById(R.id.lottery_mulnumber_editText));
		String mulnumber = view.getText().toString();
		if(mulnumber==null||mulnumber.length()==0){
			view.setText("1");
		}else if("0".endsWith(mulnumber)){
			view.setText("1");
		}
	}
	
	/**
	 * Runs on the worker thread. With buy data, the purchase goes to the server, and on success
	 * the buy lists merge into the imitate table. Records are saved whether or not the purchase
	 * succeeded. With records only, just the records are saved and buySuccess is set. With
	 * neither, REPORTEMPTY is sent.
	 */
	private void onConfirm(){
		
		if(hasBuyData()){
			// Read before the record lists are emptied below, so the final message can still say
			// whether records were saved.
			final boolean hasRecord = hasRecordData();
			buySuccess = buyLotteryFromServer();
			
			if(buySuccess){
				
				if(mLottery_buy_seven_list!=null){
					storeBuyImatateList(mLottery_buy_seven_list, getmDbLottery_buy_seven_map());
				}
				if(mLottery_buy_four_list!=null){
					storeBuyImatateList(mLottery_buy_four_list, getmDbLottery_buy_four_map());
				}
				if(mLottery_buy_three_position_list!=null){
					storeBuyImatateList(mLottery_buy_three_position_list, getmDbLottery_buy_three_position_map());
				}
				if(mLottery_buy_two_position_list!=null){
					storeBuyImatateList(mLottery_buy_two_position_list, getmDbLottery_buy_two_position_map());
				}
				// Status text is passed to the main thread, where DEBUGINFO shows it as a long
				// toast.
				Message message = new Message();
				message.what = DEBUGINFO;
				message.obj = "买奖号码处理完成";
				mHandler.sendMessage(message);
			}
			if(mLottery_record_seven_list!=null){
				storeRecordImatateList(mLottery_record_seven_list, getmDbLottery_record_seven_list());
				// After saving, the record lists are emptied (this one set to null). A redraw
				// after a failed purchase then shows no record entries, and a second confirm does
				// not save them again.
				mLottery_record_seven_list = null;
			}
			if(mLottery_record_four_list!=null){
				storeRecordImatateList(mLottery_record_four_list,getmDbLottery_record_four_list());
				mLottery_record_four_list.clear();
			}
			if(mLottery_record_three_position_list!=null){
				storeRecordImatateList(mLottery_record_three_position_list,getmDbLottery_record_three_position_list());
				mLottery_record_three_position_list.clear();
			}
			if(mLottery_record_two_position_list!=null){
				storeRecordImatateList(mLottery_record_two_position_list,getmDbLottery_record_two_position_list());
				mLottery_record_two_position_list.clear();
			}
			if(buySuccess){
				// arg1 is 1 when records were saved too, which selects the combined toast text.
				mHandler.obtainMessage(BUYSUCCESS, hasRecord?1:0, 0).sendToTarget();
			}else{
				mHandler.obtainMessage(POPBUYFAIL, hasRecord?1:0, 0).sendToTarget();
			}
			// The assistant table gets an entry for this serial only when something was actually
			// written.
			if(buySuccess||hasRecord){
				doUpdateAssistantWork();
			}
			
		}else if(hasRecordData()){
			if(mLottery_record_seven_list!=null){
				storeRecordImatateList(mLottery_record_seven_list, getmDbLottery_record_seven_list());
			}
			if(mLottery_record_four_list!=null){
				storeRecordImatateList(mLottery_record_four_list,getmDbLottery_record_four_list());
				
			}
			if(mLottery_record_three_position_list!=null){
				storeRecordImatateList(mLottery_record_three_position_list,getmDbLottery_record_three_position_list());
				
			}
			if(mLottery_record_two_position_list!=null){
				storeRecordImatateList(mLottery_record_two_position_list,getmDbLottery_record_two_position_list());
				
			}
			doUpdateAssistantWork();
			mHandler.sendEmptyMessage(ONLYRECORD);
			buySuccess=true;
		}else{
			mHandler.sendEmptyMessage(REPORTEMPTY);
		}
	}
	/**
	 * Same test as buyListHasElement, used by the confirm path.
	 */
	private boolean hasBuyData(){
		if(mLottery_buy_seven_list!=null&&mLottery_buy_seven_list.size()>0){
			return true;
		}
		if(mLottery_buy_four_list!=null&&mLottery_buy_four_list.size()>0){
			return true;
		}
		if(mLottery_buy_three_position_list!=null&&mLottery_buy_three_position_list.size()>0){
			return true;
		}
		if(mLottery_buy_two_position_list!=null&&mLottery_buy_two_position_list.size()>0){
			return true;
		}
		return false;
	}
	
	private boolean hasRecordData(){
		if(mLottery_record_seven_list!=null&&mLottery_record_seven_list.size()>0){
			return true;
		}
		if(mLottery_record_four_list!=null&&mLottery_record_four_list.size()>0){
			return true;
		}
		if(mLottery_record_three_position_list!=null&&mLottery_record_three_position_list.size()>0){
			return true;
		}
		if(mLottery_record_two_position_list!=null&&mLottery_record_two_position_list.size()>0){
			return true;
		}
		return false;
	}
	
	/**
	 * Keeps the assistant table bounded. When it already holds 20 or more serials, the serial at
	 * the end of the returned list is deleted from the assistant, imitate and record tables before
	 * this screen's serial is inserted. The main screen is then flagged to reload its list.
	 */
	private void doUpdateAssistantWork(){
		List<Integer> list = LotteryImitateAssitantDbOperater.instance(LingLingApplication.instance()).getAssistantList();
		if(list.size()>=20){
			//只保留需要显示的数据就可以了,其他的删除
			int deleteLocalSerial = list.get(list.size()-1);
			LotteryImitateAssitantDbOperater.instance(LingLingApplication.instance()).deleteRecord(deleteLocalSerial);
			LotteryImitateDbOperater.instance(LingLingApplication.instance()).deleteRecord(deleteLocalSerial);
			LotteryRecordDbOperater.instance(LingLingApplication.instance()).deleteRecord(deleteLocalSerial);
		}
		LotteryImitateAssitantDbOperater.instance(LingLingApplication.instance()).insertRecord(mNextLocalSerial);
		ImitateLotteryMainActivity.setCurrentRecordListDataChange(true);
	}
	
	/**
	 * List-based variant. Each pending number found among the stored rows gets the stored count
	 * added and is updated one at a time; new numbers are inserted one at a time.
	 */
	private void storeBuyImatateList(final List<LotteryImitateItem> pList,final List<LotteryImitateItem> pDbItems ){
		for(LotteryImitateItem item:pList){
			LotteryImitateItem tmpItem = getImitateItem(pDbItems, item.getNumber());
			if(tmpItem==null){
				LotteryImitateDbOperater.instance(LingLingApplication.instance()).insertRecord(mNextLocalSerial, item.getType(), item.getNumber(), item.getMulnumber());
			}else{
				item.setMulnumber(item.getMulnumber()+tmpItem.getMulnumber());
				LotteryImitateDbOperater.instance(LingLingApplication.instance()).updateRecord(item);
			}
		}
	}
	
	/**
	 * Splits the pending items into inserts and updates, then writes each group in one call. For a
	 * number already stored, the stored count is added and the stored id is copied, so the update
	 * targets that row. The pending item itself is changed. Example: stored 1234 with 3 plus
	 * pending 1234 with 2 is written back as 5.
	 */
	private void storeBuyImatateList(final List<LotteryImitateItem> pList,final Map<String,LotteryImitateItem> pDbItems ){
		List<LotteryImitateItem> insertList =new ArrayList<LotteryImitateItem>();
		List<LotteryImitateItem> updateList = new ArrayList<LotteryImitateItem>();
		for(LotteryImitateItem item:pList){
			LotteryImitateItem tmpItem = pDbItems.get(item.getNumber());
			if(tmpItem==null){
				insertList.add(item);
			}else{
				item.setMulnumber(item.getMulnumber()+tmpItem.getMulnumber());
				item.setId(tmpItem.getId());
				updateList.add(item);
			}
		}
		LotteryImitateDbOperater.instance(LingLingApplication.instance()).insertRecordList(insertList);
		LotteryImitateDbOperater.instance(LingLingApplication.instance()).updateRecordList(updateList);
	}
	
	/**
	 * Inserts only numbers not yet recorded under this serial; record rows store no count.
	 */
	private void storeRecordImatateList(final List<LotteryImitateItem> pList,final List<LotteryImitateItem> pDbItems){
		for(LotteryImitateItem item:pList){
			LotteryImitateItem tmpItem = getImitateItem(pDbItems, item.getNumber());
			if(tmpItem==null){
				LotteryRecordDbOperater.instance(LingLingApplication.instance()).insertRecord(mNextLocalSerial, item.getType(), item.getNumber());
			}
		}
	}
	
	private LotteryImitateItem getImitateItem(final List<LotteryImitateItem> pDbItems,final String number){
		LotteryImitateItem tmpItem = null;
		if(pDbItems!=null){
			if(number!=null){
				for(LotteryImitateItem item:pDbItems){
					if(number.equals(item.getNumber())){
						tmpItem = item;
						break;
					}
				}
			}
		}
		return tmpItem;
	}
	
	/**
	 * Returns the server result. It returns false when coins are short or any exception is raised,
	 * and each of those cases also posts a message. The four totals are sent separately, along
	 * with one JSON array holding the seven, four, three-position and two-position items in that
	 * order.
	 */
	private boolean buyLotteryFromServer(){
		boolean flag = false;
		try {
			final int buySevenNumber = getMulNumber(mLottery_buy_seven_list);
			final int buyFourNumber = getMulNumber(mLottery_buy_four_list);
			final int buyThreePositionNumber = getMulNumber(mLottery_buy_three_position_list);
			final int buyTwoPositionNumber = getMulNumber(mLottery_buy_two_position_list);
			Message message = new Message();
			message.what = DEBUGINFO;
			message.obj = "计算买奖信息完成";
			mHandler.sendMessage(message);
			
			// Example: totals of 3+2+0+1 = 6 against a balance of 5 stop here with NOENOUGHMONEY.
			if((buySevenNumber+buyFourNumber+buyThreePositionNumber+buyTwoPositionNumber)>CoinSystem.getUser().getCoinCount()){
				mHandler.sendEmptyMessage(NOENOUGHMONEY);
				return false;
			}
			BuyImitateLotteryInterface pBuyImitateLotteryInterface = new BuyImitateLotteryInterface() {
				
				// Result codes 1 and 2 post their messages; 0, 3 and other codes post nothing
				// here. The returned flag decides buySuccess, not this callback.
				@Override
				public void doAfterBuyImitateLottery(int result) {
					switch (result) {
					case 0:
						break;
					case 1:
						mHandler.sendEmptyMessage(NOINTIME);//不在买奖时间段
						break;
					case 2:
						mHandler.sendEmptyMessage(NOENOUGHMONEY);//积分不够
						break;
					case 3:
						break;
					default:
						break;
					}
				}
			};
			List<JSONObject> sevenJsonArray = ImitateConstant.getJsonArrayFromLotteryImitateItems(mLottery_buy_seven_list);
			List<JSONObject> fourJsonArray = ImitateConstant.getJsonArrayFromLotteryImitateItems(mLottery_buy_four_list);
			List<JSONObject> threePositionJsonArray = ImitateConstant.getJsonArrayFromLotteryImitateItems(mLottery_buy_three_position_list);
			List<JSONObject> twoPositionJsonArray = ImitateConstant.getJsonArrayFromLotteryImitateItems(mLottery_buy_two_position_list);
			// sevenJsonArray is extended in place with the other three kinds before being copied
			// into a JSONArray.
			sevenJsonArray.addAll(fourJsonArray);sevenJsonArray.addAll(threePositionJsonArray);
			sevenJsonArray.addAll(twoPositionJsonArray);
			JSONArray jsonArray = new JSONArray();
			for(JSONObject jsonObject:sevenJsonArray){
				jsonArray.put(jsonObject);
			}
			Message message1 = new Message();
			message1.what = DEBUGINFO;
			message1.obj = "准备完成，开始发送";
			mHandler.sendMessage(message1);
			flag = CoinSystem.buyImitateLottery(mNextLocalSerial,buySevenNumber,buyFourNumber,buyThreePositionNumber,buyTwoPositionNumber,jsonArray,pBuyImitateLotteryInterface);
			Message message2 = new Message();
			message2.what = DEBUGINFO;
			message2.obj = "发送完成，请等待 ";
			mHandler.sendMessage(message2);
			
		} catch (Exception e) {
			// Any exception from building the request or from the purchase call lands here, and
			// flag stays false.
			mHandler.sendEmptyMessage(SERVERDOWN);
		}
		return flag;
	}
	
	private int getMulNumber(List<LotteryImitateItem> pList){
		int mulNumber = 0 ;
		if(pList!=null){
			for(LotteryImitateItem item : pList){
				mulNumber+=item.getMulnumber();
			}
		}
		return mulNumber;
	}
	
	/**
	 * POPLOADING is sent from onPreExecute on the main thread. The work then runs in the
	 * background, and CANCELLOADING follows on the main thread after onConfirm returns.
	 */
	private class ImitateTask extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(POPLOADING);
		}
		@Override
		protected Void doInBackground(Void... params) {
			onConfirm();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(CANCELLOADING);
		}
		
	}
	
	/**
	 * Values for mHandler's message.what. Worker code sends these instead of touching views
	 * directly.
	 */
	static final int POPLOADING = 1;
	static final int CANCELLOADING = 2;
	static final int NOTNETWORK = 3;
	static final int POPBUYFAIL = 4;
	static final int SERVERDOWN = 5;
	static final int BUYSUCCESS = 6;
	static final int REPORTEMPTY = 7;
	static final int ONLYRECORD = 8;
	static final int NOENOUGHMONEY = 10;
	static final int NOINTIME = 11;
	static final int DEBUGINFO = 12;
	static final int SHOWDEBUGDIALOG = 13;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update
	 * views and show toasts.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message message) {
			switch(message.what){
			case POPLOADING:
				LotteryUtil.popLoadingDialog(ImitateLotteryBuyActivity.this, getTitle().toString(), "请稍候。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();
				// The screen closes only after a successful purchase or a records-only save;
				// otherwise it stays open with its lists.
				if(buySuccess){
					finish();
				}
				break;
			case NOTNETWORK:
				ImitateLotteryBuyActivity.this.makeTextShort("网络不给力啊");
				break;
			case POPBUYFAIL:
				if(message.arg1==1){
					ImitateLotteryBuyActivity.this.makeTextShort("购买号码失败！收藏号码成功！");
				}else{
					ImitateLotteryBuyActivity.this.makeTextShort("购买号码失败！");
				}
				// After a failed purchase the buy lists are still intact. Redrawing keeps them
				// visible for another try, while the saved records no longer appear.
				updateBuyLayout();
				break;
			case SERVERDOWN:
				ImitateLotteryBuyActivity.this.makeTextShort("服务器异常,请稍候再试");
				break;
			case BUYSUCCESS:
				if(message.arg1==1){
					ImitateLotteryBuyActivity.this.makeTextShort("购买号码成功！收藏号码成功！");
				}else{
					ImitateLotteryBuyActivity.this.makeTextShort("购买号码成功！");
				}
				break;
			case REPORTEMPTY:
				ImitateLotteryBuyActivity.this.makeTextShort("没有添加购买或收藏号码！");
				break;
			case ONLYRECORD:
				ImitateLotteryBuyActivity.this.makeTextShort("收藏号码成功！");
				break;
			case NOENOUGHMONEY:
				ImitateLotteryBuyActivity.this.makeTextShort("积分不够！");
				break;
			case NOINTIME:
				ImitateLotteryBuyActivity.this.makeTextShort("不在买奖时间段，谢谢支持^_^！");
				break;
			case DEBUGINFO:
				// Every DEBUGINFO message sent in this class carries a String in obj.
				ImitateLotteryBuyActivity.this.makeTextLong(message.obj.toString());
				break;
			default:
				break;
			}
		}
	};
}
