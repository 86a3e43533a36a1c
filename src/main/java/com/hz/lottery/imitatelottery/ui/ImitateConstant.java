/*
 * Static helpers for the imitation lottery: the draw check that decides whether to show the prize
 * screen, prize totalling, and the purchase flow. duijiang reads two preference flags and the
 * latest draw from the database. It totals the bought and recorded tickets through
 * getWinCoinCountFromNumbersArray, passes the outcome to ImitateDuijiangActivity through its
 * static setters, and then calls the listener. buyImitateLottery runs
 * buyImitateLotteryTaskBackground on an AsyncTask, which splits the typed numbers into
 * LotteryImitateItem objects and passes them to ImitateLotteryBuyActivity's static setters before
 * reporting through BuyImitateLotteryListener. In both flows the static setters are called before
 * the listener, because the screens read that shared static state.
 */
package com.hz.lottery.imitatelottery.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.coinsystem.CoinSystem;
import com.hz.lottery.common.bean.LotteryImitateItem;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.database.LotteryImitateAssitantDbOperater;
import com.hz.lottery.database.LotteryImitateDbOperater;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.database.LotteryRecordDbOperater;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImitateConstant {
	public static final int LOTTERY_RECORD_COUNT=20;
/***********************************开奖对奖相关****************************************/
	public interface showDuiJiangActivityListener {
		/**
		 * Called by duijiang only after ImitateDuijiangActivity's static show type and results are
		 * set, so the implementation can open that screen directly.
		 */
		public void showDuijiangActivity();
	}

	/**
	 * Does nothing unless the showduijiangactivity or notifyduijiang preference is set;
	 * showduijiangactivity decides whether the listener is called, while notifyduijiang is cleared
	 * once the bought tickets turn out to have no win.
	 */
	public static void duijiang(showDuiJiangActivityListener listener) {
		// 判断是否应该展示开奖对奖情况
		boolean showBoolean = LingLingApplication
				.instance()
				.getmSettings()
				.getBoolean("showduijiangactivity", false);
		boolean notifyBoolean = LingLingApplication.instance().getmSettings()
				.getBoolean("notifyduijiang", false);
		if (showBoolean || notifyBoolean) {
			// 展示开奖对奖情况
			int lotteryExt = Integer.valueOf(LotteryNumbersDbOperater.instance(
					LingLingApplication.instance()).getTopExt(1));
			int localserial = LotteryImitateAssitantDbOperater.instance(
					LingLingApplication.instance()).getTopLocalSerial();
			// When the latest draw serial is 0 or differs from the newest serial the bought
			// tickets were filed under, both flags are cleared so the check is not repeated.
			if (lotteryExt == 0 || lotteryExt != localserial) {
				// 没开奖
				SharedPreferences.Editor editor = LingLingApplication
						.instance().getmSettings().edit();
				editor.putBoolean("showduijiangactivity",
						false);
				editor.putBoolean("notifyduijiang",
						false);
				editor.commit();
				return;
			}
			Lotterynumbers lotterynumbers = LotteryNumbersDbOperater.instance(
					LingLingApplication.instance()).getNumbersWithExt(
					1, localserial);
			// Returning here leaves both flags set, so a later call tries the same draw again.
			if (lotterynumbers == null) {
				// 开奖数据查询错误
				return;
			}
			// 类型：1 七位，2 四位，3 三位，4 两位
			List<LotteryImitateItem> buyImitateItemseven = LotteryImitateDbOperater
					.instance(LingLingApplication.instance())
					.getBuyLotteryImitateItem(localserial,
							1);
			List<LotteryImitateItem> buyImitateItemfour = LotteryImitateDbOperater
					.instance(LingLingApplication.instance())
					.getBuyLotteryImitateItem(localserial,
							2);
			List<LotteryImitateItem> buyImitateItemthree = LotteryImitateDbOperater
					.instance(LingLingApplication.instance())
					.getBuyLotteryImitateItem(localserial,
							3);
			List<LotteryImitateItem> buyImitateItemtwo = LotteryImitateDbOperater
					.instance(LingLingApplication.instance())
					.getBuyLotteryImitateItem(localserial,
							4);
			AwardResultForImitateLottery resultseven = getWinCoinCountFromNumbersArray(
					buyImitateItemseven, lotterynumbers.getNumbersString());
			AwardResultForImitateLottery resultfour = getWinCoinCountFromNumbersArray(
					buyImitateItemfour, lotterynumbers.getNumbersString());
			AwardResultForImitateLottery resultthree = getWinCoinCountFromNumbersArray(
					buyImitateItemthree, lotterynumbers.getNumbersString());
			AwardResultForImitateLottery resulttwo = getWinCoinCountFromNumbersArray(
					buyImitateItemtwo, lotterynumbers.getNumbersString());
			// When no bought ticket won, notifyduijiang is cleared and the screen is still shown
			// if showduijiangactivity is set, using the record table's tickets for this draw
			// instead.
			if (resultseven.getWinNumbersCount() == 0
					&& resultfour.getWinNumbersCount() == 0
					&& resultthree.getWinNumbersCount() == 0
					&& resulttwo.getWinNumbersCount() == 0) {
				// 没有中奖，不需要展开开奖对奖空间
				SharedPreferences.Editor editor2 = LingLingApplication
						.instance().getmSettings().edit();
				editor2.putBoolean(
						"notifyduijiang", false);
				editor2.commit();
				if (showBoolean == false) {
					return;
				}
				// 查一下这期投注记录的中奖情况
				List<LotteryImitateItem> recordImitateItemseven = LotteryRecordDbOperater
						.instance(LingLingApplication.instance())
						.getRecordLotteryImitateItem(localserial,
								1);
				List<LotteryImitateItem> recordImitateItemfour = LotteryRecordDbOperater
						.instance(LingLingApplication.instance())
						.getRecordLotteryImitateItem(localserial,
								2);
				List<LotteryImitateItem> recordImitateItemthree = LotteryRecordDbOperater
						.instance(LingLingApplication.instance())
						.getRecordLotteryImitateItem(localserial,
								3);
				List<LotteryImitateItem> recordImitateItemtwo = LotteryRecordDbOperater
						.instance(LingLingApplication.instance())
						.getRecordLotteryImitateItem(localserial,
								4);
				AwardResultForImitateLottery recordresultseven = getWinCoinCountFromNumbersArray(
						recordImitateItemseven, lotterynumbers.getNumbersString());
				AwardResultForImitateLottery recordresultfour = getWinCoinCountFromNumbersArray(
						recordImitateItemfour, lotterynumbers.getNumbersString());
				AwardResultForImitateLottery recordresultthree = getWinCoinCountFromNumbersArray(
						recordImitateItemthree, lotterynumbers.getNumbersString());
				AwardResultForImitateLottery recordresulttwo = getWinCoinCountFromNumbersArray(
						recordImitateItemtwo, lotterynumbers.getNumbersString());
				// Show type 2 means no win in either table, 1 a win among the records, and 0
				// (further down) a win among the bought tickets; only types 0 and 1 pass results
				// to the screen.
				if (recordresultseven.getWinNumbersCount() == 0
						&& recordresultfour.getWinNumbersCount() == 0
						&& recordresultthree.getWinNumbersCount() == 0
						&& recordresulttwo.getWinNumbersCount() == 0) {
					// 都没中
					ImitateDuijiangActivity
							.setShowType(2);
				} else {
					// 为此期最终的中奖记录
					ImitateDuijiangActivity
							.setShowType(1);
					ImitateDuijiangActivity
							.setResultForImitateLottery_seven(recordresultseven);
					ImitateDuijiangActivity
							.setResultForImitateLottery_four(recordresultfour);
					ImitateDuijiangActivity
							.setResultForImitateLottery_three(recordresultthree);
					ImitateDuijiangActivity
							.setResultForImitateLottery_two(recordresulttwo);
				}
				if (listener != null) {
					listener.showDuijiangActivity();
				}

				// Clearing showduijiangactivity after the callback makes the screen appear once
				// per draw.
				SharedPreferences.Editor editor3 = LingLingApplication
						.instance().getmSettings().edit();
				editor3.putBoolean("showduijiangactivity",
						false);
				editor3.commit();
			} else {
				// In this branch notifyduijiang stays set, unlike in the no-win branch.
				if (showBoolean == false) {
					// 展示开奖对奖界面已经展示过
					return;
				}
				// 模拟彩票中奖了
				ImitateDuijiangActivity
						.setShowType(0);
				ImitateDuijiangActivity
						.setResultForImitateLottery_seven(resultseven);
				ImitateDuijiangActivity
						.setResultForImitateLottery_four(resultfour);
				ImitateDuijiangActivity
						.setResultForImitateLottery_three(resultthree);
				ImitateDuijiangActivity.setResultForImitateLottery_two(resulttwo);
				if (listener != null) {
					listener.showDuijiangActivity();
				}

				SharedPreferences.Editor editor3 = LingLingApplication
						.instance().getmSettings().edit();
				editor3.putBoolean("showduijiangactivity",
						false);
				editor3.commit();
			}

		}
	}

	/**
	 * 从一组模拟彩票和开奖号码计算出总的能获得的金币数和总中奖数
	 * 
	 * @param lotteryImitateItems
	 * @param totalnum 开奖号码
	 * @return AwardResultForImitateLottery 用于承接这个结果
	 */
	public static AwardResultForImitateLottery getWinCoinCountFromNumbersArray(
			List<LotteryImitateItem> lotteryImitateItems, String totalnum) {
		// Zero totals are returned when the list or the draw numbers are null, or when the draw is
		// not exactly seven characters long.
		AwardResultForImitateLottery result = new AwardResultForImitateLottery();
		if (lotteryImitateItems == null || totalnum == null
				|| totalnum.length() != 7)
			return result;
		for (LotteryImitateItem item : lotteryImitateItems) {
			if (item.hasWinLottery(totalnum)) {
				// Each winning ticket adds its multiplier times its type's award value: multiplier
				// 3 with a value of 10 adds 30 coins and 3 wins. A ticket with multiplier 0 adds
				// nothing to either total.
				int value = CoinSystem.getAwardValueForType(getAwardType(item
						.getType()));
				result.setAwardCoinCount(result.getAwardCoinCount()
						+ item.getMulnumber() * value);
				result.setWinNumbersCount(result.getWinNumbersCount()
						+ item.getMulnumber());
			}
		}
		return result;
	}

	/**
	 * A seven-character string is type 1; otherwise digits are counted, so "1234" gives 2, "123"
	 * gives 3, "12" gives 4, and any other digit count gives 0.
	 */
	private static int getNumbersType(String numbersString) {
		if (numbersString.length() == 7) {
			return 1;
		} else {
			int count = 0;
			for (int i = 0; i < numbersString.length(); i++) {
				char c = numbersString.charAt(i);
				if (c >= '0' && c <= '9') {
					count++;
				}
			}
			if (count == 4) {
				return 2;
			} else if (count == 3) {
				return 3;
			} else if (count == 2) {
				return 4;
			} else {
				return 0;
			}
		}
	}

/**************************************购买相关函数***************************************/
	/**
	 * 跳转到购买页面
	 * 
	 * @param context
	 */
	public static void jumpToBuyActivity(Context context) {
		// No buy screen opens when CoinSystem has no user.
		if (CoinSystem.getUser() == null) {
			return;
		}
		Intent i = new Intent(context, ImitateLotteryBuyActivity.class);
		context.startActivity(i);
	}

	/**
	 * 购买模拟彩票的接口
	 * 
	 * @param numbersString
	 *            购买的模拟彩票数据
	 * @param listener
	 *            回调
	 * @param fromMain
	 *            是否为购买，若是则需校验金币是否足够
	 */
	public static void buyImitateLottery(String numbersString,
			BuyImitateLotteryListener listener, boolean fromMain, int mulNumber) {
		// The arguments are packed in a fixed order that doInBackground unpacks by index and
		// casts, so the two must change together.
		Object[] parameter = new Object[] { numbersString, listener, fromMain,
				mulNumber };
		new buyImitateLotteryTask().execute(parameter);
	}

	private static class buyImitateLotteryTask extends
			AsyncTask<Object, Void, Void> {
		/**
		 * This runs on an AsyncTask worker thread, so every listener callback made by
		 * buyImitateLotteryTaskBackground runs off the UI thread.
		 */
		@Override
		protected Void doInBackground(Object... params) {
			BuyImitateLotteryListener listener = (BuyImitateLotteryListener) params[1];
			buyImitateLotteryTaskBackground((String) params[0], listener,
					(Boolean) params[2], (Integer) params[3]);
			return null;
		}
	}

	/**
	 * Callbacks come in the order preBuy, then either noEnoughMoney and postBuy, or addSuccess and
	 * postBuy. Any exception thrown along the way is caught and ignored, and the method ends with
	 * no further callback.
	 */
	public static void buyImitateLotteryTaskBackground(String numbersString,
			BuyImitateLotteryListener listener, boolean fromMain, int mulNumber) {
		try {
			if (listener != null) {
				listener.preBuy();
			}
			// 然后,将数字分割成字符串数组
			String[] strs1 = numbersString.split("\\s+|\n");
			if (fromMain) {
				// Only a purchase (fromMain) is checked against coins: it is refused when there is
				// no user, or when the number of groups exceeds the user's coin count times
				// mulNumber.
				if (CoinSystem.getUser() == null
						|| strs1.length > CoinSystem.getUser().getCoinCount()
								* mulNumber) {
					// 金币不足
					listener.noEnoughMoney();
					if (listener != null) {
						listener.postBuy();
					}
					return;
				}
			}
			// 然后，设置类型，长度越长,类型越小
			List<LotteryImitateItem> lotteryImitateItems = new ArrayList<LotteryImitateItem>();
			// Tickets are filed one past the newest stored draw serial: if the latest draw is 100,
			// they get 101.
			int localserial = Integer.valueOf(
					LotteryNumbersDbOperater.instance(
							LingLingApplication.instance()).getTopExt(
							1)).intValue() + 1;
			// The type of the first group is applied to every ticket.
			int type = getNumbersType(strs1[0]);
			// Entries that are not purchases get multiplier 0, so getWinCoinCountFromNumbersArray
			// counts no coins or wins for them.
			int numberOfMul = fromMain ? mulNumber : 0;
			for (int i = 0; i < strs1.length; i++) {
				LotteryImitateItem item = new LotteryImitateItem();
				item.setType(type);
				item.setNumber(strs1[i]);
				item.setLocalserial(localserial);
				item.setMulnumber(numberOfMul);
				lotteryImitateItems.add(item);
			}
			// 最后，回调告诉是否添加成功
			if (listener != null) {
				// The items reach ImitateLotteryBuyActivity only through these static setters, and
				// only when a listener is given.
				ImitateLotteryBuyActivity.setBuy(fromMain);
				ImitateLotteryBuyActivity.setType(type);
				ImitateLotteryBuyActivity
						.setLotteryImitateItems(lotteryImitateItems);
				listener.addSuccess();
				listener.postBuy();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each ticket's number, multiplier and type go into their own JSONObject; a null list gives an
	 * empty list, and an item whose put throws is left out.
	 */
	public static List<JSONObject> getJsonArrayFromLotteryImitateItems(
			List<LotteryImitateItem> lotteryImitateItems) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		if (lotteryImitateItems == null) {
			return result;
		}
		for (LotteryImitateItem item : lotteryImitateItems) {
			try {
				JSONObject object = new JSONObject();
				object.put("number", item.getNumber());
				object.put("mulnumber", item.getMulnumber());
				object.put("type", item.getType());
				result.add(object);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Ticket types 1 to 4 map to award types 5 to 8, which are passed to
	 * CoinSystem.getAwardValueForType; any other type maps to 0.
	 */
	public static int getAwardType(int type) {
		switch (type) {
		case 1:
			return 5;
		case 2:
			return 6;
		case 3:
			return 7;
		case 4:
			return 8;
		default:
			return 0;
		}
	}

	public interface BuyImitateLotteryListener {
		/**
		 * Reports the stages of buyImitateLotteryTaskBackground, each call coming from the
		 * background thread.
		 */
		public void preBuy();

		public void postBuy();

		public void noEnoughMoney();

		public void addSuccess();
	}
}
