/*
 * Shows the user's simulated lottery history as a list with one entry per draw serial, taken from
 * the serial list in the assistant table. Each entry joins that draw's result numbers with the
 * user's bought tickets and unbought guesses, then works out the hits and a summary text.
 * MoreImitateDataTask builds entries off the UI thread, one per footer tap, and passes them to the
 * main thread through mHandler, which appends the shared currentLotteryRecordListItem. A static
 * change flag, set from outside this class, makes onStart rebuild the entry for the first serial
 * and put it at the head of the list.
 */
package com.hz.lottery.imitatelottery.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumbersSimpleActivity;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.coinsystem.CoinSystem;
import com.hz.lottery.AdChoseNumber.ADGenNumMainActivity;
import com.hz.lottery.common.bean.LotteryImitateItem;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.LotteryImitateAssitantDbOperater;
import com.hz.lottery.database.LotteryImitateDbOperater;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.database.LotteryRecordDbOperater;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

public class ImitateLotteryMainActivity extends LingLingBarBaseActivity {
	/**
	 * Entries shown so far; its size is also the index of the next serial to read from
	 * lottery_record_assistant_list.
	 */
	private List<LotteryRecordListItem> lottery_record_list;
	private LotteryRecordAdapter lotteryRecordAdapter;
	ListView lottery_record_listvView;
	/**
	 * Serials to show, read from the assistant table; index 0 is the entry that
	 * getItemForUpdateView rebuilds.
	 */
	private List<Integer> lottery_record_assistant_list;
	/**
	 * Hand-off slot: set just before ADDITEMTOVIEW or UPDATEVIEW is sent, then read by mHandler on
	 * the main thread.
	 */
	private LotteryRecordListItem currentLotteryRecordListItem;
	/**
	 * True while a MoreImitateDataTask runs, so footer taps can't start a second task that reads
	 * the same list size and loads the same serial twice.
	 */
	private boolean mMoreDataLoading;

	View mFooterView;

	/**
	 * Static, so other code can set it through setCurrentRecordListDataChange without a reference
	 * to this activity; onUpdateView clears it.
	 */
	private static boolean CurrentRecordListDataChange;

	/**
	 * Runs on the main thread, so list and adapter changes that come from background work are made
	 * here; msg.what holds one of the constants below.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case POPLOADING: {
				LotteryUtil.popLoadingDialog(ImitateLotteryMainActivity.this, getTitle().toString(), "载入数据中，请稍候。。。");
				break;
			}
			case CANCELLOADING: {
				LotteryUtil.dismissLoadingDialog();
				break;
			}
			case NODATA: {
				makeTextShort("没有买奖记录！");
				break;
			}
			case ATTHEEND: {
				makeTextShort("已经没有买奖记录！");
				break;
			}
			case UPDATEVIEW: {
				onUpdateView();
				break;
			}
			case ADDITEMTOVIEW: {
				// The item was stored in currentLotteryRecordListItem before this message was
				// sent, so it is already complete here.
				lottery_record_list.add(currentLotteryRecordListItem);
				lotteryRecordAdapter.notifyDataSetChanged();
				break;
			}
			}
		}
	};

	final static int POPLOADING = 1;
	final static int CANCELLOADING = 2;
	final static int ATTHEEND = 3;
	final static int ADDITEMTOVIEW = 4;
	final static int UPDATEVIEW = 5;
	final static int NODATA = 6;

	@Override
	protected View initContentvView() {

		return getLayoutInflater().inflate(R.layout.imitate_lottery_main, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The footer is added here, before initLotteryRecordList calls setAdapter.
		lottery_record_listvView = (ListView) findViewById(R.id.lottery_record_listView);
		mFooterView = getLayoutInflater().inflate(R.layout.imitate_lottery_record_footer, null);
		lottery_record_listvView.addFooterView(mFooterView);

		findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt).setVisibility(View.INVISIBLE);
		findViewById(R.id.lottery_buy_bt).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If CoinSystem has no user, each of these three buttons ignores the tap.
				if (CoinSystem.getUser() == null) {
					return;
				}
				Intent i = new Intent(ImitateLotteryMainActivity.this, ImitateLotteryBuyActivity.class);
				startActivity(i);
			}
		});
		findViewById(R.id.simple_chose_bt).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CoinSystem.getUser() == null) {
					return;
				}
				Intent i = new Intent(ImitateLotteryMainActivity.this, GenNumbersSimpleActivity.class);
				startActivity(i);

			}
		});
		findViewById(R.id.ad_chose_bt).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CoinSystem.getUser() == null) {
					return;
				}
				Intent i = new Intent(ImitateLotteryMainActivity.this, ADGenNumMainActivity.class);
				startActivity(i);

			}
		});
		
		// The assistant list must be loaded before initLotteryRecordList, because the task that
		// list may start reads serials from it by index.
		initDuijiangBt();

		initLotteryRecordAssitantList();
		initLotteryRecordList();

	}
	
	/**
	 * Hides the exchange button unless at least one of two settings is true; both default to false
	 * when unset.
	 */
	private void initDuijiangBt(){
		View duijiangbt=findViewById(R.id.lottery_duijiang_bt);
		
		boolean showDuijiangActivity=LingLingApplication.instance().getmSettings().getBoolean("showduijiangactivity", false);
		boolean notifyDuijiang=LingLingApplication.instance().getmSettings().getBoolean("notifyduijiang", false);
		if(!(notifyDuijiang || showDuijiangActivity)){
			duijiangbt.setVisibility(View.GONE);
		}
	}

	@Override
	protected String getShareContent() {

		return SnsConstant.generateShareContent(getTitle().toString());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs right after onCreate, so when the flag is set the first entry is built
		// here and not by a background task.
		if (isCurrentRecordListDataChange()) {
			getItemForUpdateView();
		}
	}

	private void initLotteryRecordList() {

		lottery_record_list = new ArrayList<LotteryRecordListItem>();
		lotteryRecordAdapter = new LotteryRecordAdapter(this, getLayoutInflater());
		lotteryRecordAdapter.setLottery_record_list(lottery_record_list);
		lottery_record_listvView.setAdapter(lotteryRecordAdapter);

		// When the flag is set, onStart fills the head entry instead, so the first load is skipped
		// here to avoid building the same serial twice.
		if (!isCurrentRecordListDataChange()) {
			new MoreImitateDataTask().execute();
		}

		mFooterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops taps while loading; each finished task adds at most one entry.
				if (mMoreDataLoading) {
					return;
				}
				new MoreImitateDataTask().execute();

			}
		});

	}

	private void initLotteryRecordAssitantList() {
		lottery_record_assistant_list = LotteryImitateAssitantDbOperater.instance(LingLingApplication.instance()).getAssistantList();
	}

	/**
	 * Builds one list entry for a serial: the draw numbers, then bought tickets and guessed
	 * records for types 1 to 4, each with a hit list and summary when the draw exists.
	 */
	private LotteryRecordListItem getLotteryRecordListItem(int current_serial) {
		LotteryRecordListItem item = new LotteryRecordListItem();
		// 记录期号
		item.setSerial(current_serial);
		// 获取开奖号码
		Lotterynumbers numbers = LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getNumbersWithExt(1, current_serial);
		// Coins won across the four bought types; it goes into the bought summary only.
		int WinAwardCoin = 0;
		StringBuffer awardSummary = new StringBuffer();
		if (numbers != null) {
			// A found draw overwrites the serial set above with the draw's own serial.
			item.setSerial(Integer.valueOf(numbers.getSerial()));
			item.setKaijiang_numbers(numbers.getNumbersString());

		} else {
			// No draw result yet, so the entry is labelled with the highest known serial plus one,
			// and every hit and summary setter below is skipped.
			item.setSerial(Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(1)) + 1);
		}

		// Bought tickets are queried once per type, 1 to 4, and each type fills its own pair of
		// fields.
		List<LotteryImitateItem> buyNumbersArrayList = LotteryImitateDbOperater.instance(LingLingApplication.instance())
				.getBuyLotteryImitateItem(current_serial, 1);
		// 记录买奖数据记录
		item.setBuy_Numbers_seven(getStringFromNumbersArray(buyNumbersArrayList));
		if (numbers != null) {
			// 记录买奖中奖情况
			item.setBuy_Numbers_seven_zhong(getZhongStringFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString()));
			// Example: a type-2 ticket bought with multiplier 3 that hits adds 3 to the count and
			// 3 × getAwardValueForType(6) to the coins, giving text like "四位直码中3注." here.
			AwardResultForImitateLottery parameter = getWinParameterFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString());
			if (parameter.getWinNumbersCount() != 0) {
				WinAwardCoin += parameter.getAwardCoinCount();
				awardSummary.append("七位直码中");
				awardSummary.append(parameter.getWinNumbersCount());
				awardSummary.append("注.");
			}
		}

		buyNumbersArrayList = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItem(current_serial, 2);
		item.setBuy_Numbers_four(getStringFromNumbersArray(buyNumbersArrayList));
		if (numbers != null) {
			item.setBuy_Numbers_four_zhong(getZhongStringFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString()));

			AwardResultForImitateLottery parameter = getWinParameterFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString());
			if (parameter.getWinNumbersCount() != 0) {
				WinAwardCoin += parameter.getAwardCoinCount();
				awardSummary.append("四位直码中");
				awardSummary.append(parameter.getWinNumbersCount());
				awardSummary.append("注.");
			}
		}

		buyNumbersArrayList = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItem(current_serial, 3);
		item.setBuy_Numbers_three_position(getStringFromNumbersArray(buyNumbersArrayList));
		if (numbers != null) {
			item.setBuy_Numbers_three_position_zhong(getZhongStringFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString()));

			AwardResultForImitateLottery parameter = getWinParameterFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString());
			if (parameter.getWinNumbersCount() != 0) {
				WinAwardCoin += parameter.getAwardCoinCount();
				awardSummary.append("三字定位中");
				awardSummary.append(parameter.getWinNumbersCount());
				awardSummary.append("注.");
			}
		}

		buyNumbersArrayList = LotteryImitateDbOperater.instance(LingLingApplication.instance()).getBuyLotteryImitateItem(current_serial, 4);
		item.setBuy_Numbers_two_position(getStringFromNumbersArray(buyNumbersArrayList));
		if (numbers != null) {
			item.setBuy_Numbers_two_position_zhong(getZhongStringFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString()));

			AwardResultForImitateLottery parameter = getWinParameterFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString());
			if (parameter.getWinNumbersCount() != 0) {
				WinAwardCoin += parameter.getAwardCoinCount();
				awardSummary.append("二字定位中");
				awardSummary.append(parameter.getWinNumbersCount());
				awardSummary.append("注.");
			}

			// The closing summary is inside the type-4 branch, so it is built only when the draw
			// exists and after all four types have added their parts.
			if (awardSummary.length() > 0) {
				awardSummary.insert(0, "恭喜你，");
				awardSummary.append("共获得奖励");
				awardSummary.append(WinAwardCoin);
				awardSummary.append("积分");
			} else {
				awardSummary.append("抱歉，你没有号码中奖！");
			}

			item.setLottery_record_buy_summary(awardSummary.toString());
		}

		// 记录猜中情况
		awardSummary = new StringBuffer();
		buyNumbersArrayList = LotteryRecordDbOperater.instance(LingLingApplication.instance()).getRecordLotteryImitateItem(current_serial, 1);
		item.setRecord_Numbers_seven(getStringFromNumbersArray(buyNumbersArrayList));
		if (numbers != null) {
			item.setRecord_Numbers_seven_zhong(getZhongStringFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString()));

			// Guesses use the counter without multiplier or coins, so each hitting record adds
			// exactly 1.
			AwardResultForImitateLottery parameter = getGuessParameterFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString());
			if (parameter.getWinNumbersCount() != 0) {
				awardSummary.append("七位直码猜中");
				awardSummary.append(parameter.getWinNumbersCount());
				awardSummary.append("个.");
			}
		}

		buyNumbersArrayList = LotteryRecordDbOperater.instance(LingLingApplication.instance()).getRecordLotteryImitateItem(current_serial, 2);
		item.setRecord_Numbers_four(getStringFromNumbersArray(buyNumbersArrayList));

		if (numbers != null) {
			item.setRecord_Numbers_four_zhong(getZhongStringFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString()));
			AwardResultForImitateLottery parameter = getGuessParameterFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString());
			if (parameter.getWinNumbersCount() != 0) {
				awardSummary.append("四位直码猜中");
				awardSummary.append(parameter.getWinNumbersCount());
				awardSummary.append("个.");
			}
		}

		buyNumbersArrayList = LotteryRecordDbOperater.instance(LingLingApplication.instance()).getRecordLotteryImitateItem(current_serial, 3);
		item.setRecord_Numbers_three_position(getStringFromNumbersArray(buyNumbersArrayList));

		if (numbers != null) {
			item.setRecord_Numbers_three_position_zhong(getZhongStringFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString()));
			AwardResultForImitateLottery parameter = getGuessParameterFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString());
			if (parameter.getWinNumbersCount() != 0) {
				awardSummary.append("三字定位猜中");
				awardSummary.append(parameter.getWinNumbersCount());
				awardSummary.append("个.");
			}
		}

		buyNumbersArrayList = LotteryRecordDbOperater.instance(LingLingApplication.instance()).getRecordLotteryImitateItem(current_serial, 4);
		item.setRecord_Numbers_two_position(getStringFromNumbersArray(buyNumbersArrayList));

		if (numbers != null) {
			item.setRecord_Numbers_two_position_zhong(getZhongStringFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString()));
			AwardResultForImitateLottery parameter = getGuessParameterFromNumbersArray(buyNumbersArrayList, numbers.getNumbersString());
			if (parameter.getWinNumbersCount() != 0) {
				awardSummary.append("二字定位猜中");
				awardSummary.append(parameter.getWinNumbersCount());
				awardSummary.append("个.");
			}

			// As with the bought summary, the guess summary is set only when the draw numbers
			// exist.
			if (awardSummary.length() > 0) {
				awardSummary.insert(0, "不买奖太可惜，");
				awardSummary.append("下次看准了就下手啊！");
			} else {
				awardSummary.append("抱歉，你没有猜中号码！");
			}

			item.setLottery_record_record_summary(awardSummary.toString());
		}

		return item;
	}

	private class MoreImitateDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Set on the main thread before doInBackground starts, so a tap that comes in
			// meanwhile sees it.
			mMoreDataLoading = true;
			mHandler.sendEmptyMessage(POPLOADING);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Builds at most one entry; the list itself is changed later by the handler on the
			// main thread.
			getNextLotteryRecordData();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mMoreDataLoading = false;
			// Closes the loading dialog shown by POPLOADING.
			mHandler.sendEmptyMessage(CANCELLOADING);
		}
	}

	/**
	 * Reloads the serial list first, since the change that raised the flag may have added a
	 * serial; then rebuilds the entry for index 0 on the calling thread.
	 */
	private void getItemForUpdateView() {
		initLotteryRecordAssitantList();
		if (lottery_record_assistant_list.size() == 0) {
			mHandler.sendEmptyMessage(ATTHEEND);
			return;
		}
		currentLotteryRecordListItem = getLotteryRecordListItem(lottery_record_assistant_list.get(0));
		mHandler.sendEmptyMessage(UPDATEVIEW);
	}

	private void getNextLotteryRecordData() {

		// Example: with 3 serials and 3 entries shown, every serial is loaded and only ATTHEEND is
		// sent; with 1 entry shown, the serial at index 1 is built next.
		if (lottery_record_assistant_list.size() <= lottery_record_list.size()) {
			mHandler.sendEmptyMessage(ATTHEEND);
			return;
		}
		currentLotteryRecordListItem = getLotteryRecordListItem(lottery_record_assistant_list.get(lottery_record_list.size()));
		mHandler.sendEmptyMessage(ADDITEMTOVIEW);
	}

	/**
	 * Adds up coins and hit count over bought tickets, weighting both by each ticket's multiplier
	 * and mapping its type through getAwardType.
	 */
	private AwardResultForImitateLottery getWinParameterFromNumbersArray(List<LotteryImitateItem> numbers_array, String current_lotter_numbers) {

		AwardResultForImitateLottery parameter = new AwardResultForImitateLottery();
		// Any draw string that is null or not exactly 7 characters long returns a zero result and
		// checks no ticket.
		if (numbers_array == null || current_lotter_numbers == null || current_lotter_numbers.length() != 7) {
			return parameter;
		}

		for (LotteryImitateItem item : numbers_array) {

			if (item.hasWinLottery(current_lotter_numbers)) {
				int type = item.getType();
				int award_value = CoinSystem.getAwardValueForType(getAwardType(type));
				parameter.setAwardCoinCount(parameter.getAwardCoinCount() + award_value * item.getMulnumber());
				parameter.setWinNumbersCount(parameter.getWinNumbersCount() + item.getMulnumber());
			}
		}
		return parameter;
	}

	/**
	 * Counts guessed records that hit; nothing is weighted and no coins are added.
	 */
	private AwardResultForImitateLottery getGuessParameterFromNumbersArray(List<LotteryImitateItem> numbers_array, String current_lotter_numbers) {

		AwardResultForImitateLottery parameter = new AwardResultForImitateLottery();
		if (numbers_array == null || current_lotter_numbers == null || current_lotter_numbers.length() != 7) {
			return parameter;
		}

		for (LotteryImitateItem item : numbers_array) {

			if (item.hasWinLottery(current_lotter_numbers)) {
				parameter.setWinNumbersCount(parameter.getWinNumbersCount() + 1);
			}
		}
		return parameter;
	}

	/**
	 * Lists only the hitting tickets, in the same format as getStringFromNumbersArray; returns ""
	 * when the draw string is not 7 characters long.
	 */
	private String getZhongStringFromNumbersArray(List<LotteryImitateItem> numbers_array, String current_lotter_numbers) {

		if (numbers_array == null || current_lotter_numbers == null || current_lotter_numbers.length() != 7) {
			return "";
		}
		StringBuffer numbersBuffer = new StringBuffer();

		for (int i = 0; i < numbers_array.size(); i++) {
			LotteryImitateItem item = numbers_array.get(i);
			if (item.hasWinLottery(current_lotter_numbers)) {
				numbersBuffer.append(item.getNumber());
				// A multiplier of 0 leaves out the "(n注)" part.
				if (item.getMulnumber() != 0) {
					numbersBuffer.append("(");
					numbersBuffer.append(item.getMulnumber());
					numbersBuffer.append("注)");
				}
				numbersBuffer.append("  ");
			}
		}

		return numbersBuffer.toString();
	}

	/**
	 * Example: numbers "1234" with multiplier 2 and "567" with multiplier 0 give "1234(2注)  567
	 * "; a null list gives "".
	 */
	private String getStringFromNumbersArray(List<LotteryImitateItem> numbers_array) {

		if (numbers_array == null)
			return "";
		StringBuffer numbersBuffer = new StringBuffer();

		for (int i = 0; i < numbers_array.size(); i++) {
			LotteryImitateItem item = numbers_array.get(i);
			numbersBuffer.append(item.getNumber());
			if (item.getMulnumber() != 0) {
				numbersBuffer.append("(");
				numbersBuffer.append(item.getMulnumber());
				numbersBuffer.append("注)");
			}

			numbersBuffer.append("  ");
		}

		return numbersBuffer.toString();
	}

	public static boolean isCurrentRecordListDataChange() {
		return CurrentRecordListDataChange;
	}

	public static void setCurrentRecordListDataChange(boolean currentRecordListDataChange) {
		CurrentRecordListDataChange = currentRecordListDataChange;
	}

	private void onUpdateView() {

		// Replaces the head entry when its local serial matches the rebuilt one, otherwise inserts
		// the rebuilt entry at the front, so repeated refreshes of the same serial never stack.
		if (lottery_record_list.size() > 0 && lottery_record_list.get(0).getLocal_serial() == currentLotteryRecordListItem.getLocal_serial()) {
			lottery_record_list.remove(0);
		}
		lottery_record_list.add(0, currentLotteryRecordListItem);
		lotteryRecordAdapter.notifyDataSetChanged();
		// Clearing the flag here stops the next onStart from rebuilding the same entry again.
		CurrentRecordListDataChange = false;

	}

	/**
	 * Maps ticket types 1–4 to award types 5–8 for CoinSystem.getAwardValueForType; any other type
	 * gives 0.
	 */
	private int getAwardType(int level) {

		switch (level) {
		case 4:
			return 8;
		case 3:
			return 7;
		case 2:
			return 6;
		case 1:
			return 5;

		}

		return 0;
	}
}
