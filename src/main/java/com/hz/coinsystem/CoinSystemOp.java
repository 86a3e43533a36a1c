/*
 * Buys a privilege with coins and shows the outcome. onPrioritemClick checks connectivity, then
 * runs ConsumeTask, whose background step calls CoinSystem.consumecoin with the item's type id.
 * The consume callback, any thrown exception and the task's pre and post hooks all post codes to
 * mHandler. mHandler shows dialogs or toasts and passes success or failure on to the optional
 * ConsumeInterface, so UI work never runs on the background thread.
 */
package com.hz.coinsystem;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.util.BeemConnectivity;
import com.hz.lottery.util.LotteryUtil;

public class CoinSystemOp {
	private Context mContext;
	private ConsumeInterface consumeInterface;

	public CoinSystemOp(Context context, ConsumeInterface consumeinterface) {
		mContext = context;
		this.consumeInterface = consumeinterface;
	}

	final static int POPLOADING = 1;// 显示加载界面
	final static int CANCELLOADING = 2;// 关闭加载界面
	final static int NOTNETWORK = 3;// 网络不可用
	final static int POPREFERFAIL = 4;// 绑定推荐人失败
	final static int SERVERDOWN = 5;// 服务器挂了
	final static int REFERSUCCESS = 6;// 绑定推荐人成功
	final static int POPCONSUMEFAIL = 7;// 购买权限失败
	final static int CONSUMESUCCESS = 8;// 购买权限成功

	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * creates this object; construct CoinSystemOp on the main thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The listener is told before the dialog appears, and a null listener is simply
			// skipped.
			case POPCONSUMEFAIL:
				if(consumeInterface !=null)
				{
					consumeInterface.OnConSumeFail();
				}
				
				LotteryUtil.popInfoDialog(mContext, "积分不够，购买高级权限失败！");
				break;
			case CONSUMESUCCESS:
				if(consumeInterface!=null)
				{
					consumeInterface.onConsumeSuccess();
				}
				
				makeTextShort("获取权限成功！");
				break;
			case SERVERDOWN:
				makeTextShort("服务器异常,请稍候再试");
				break;
			case POPREFERFAIL:

				LotteryUtil.popInfoDialog(mContext, "绑定失败，请检查 推荐人够力号是否存在");
				break;
			case NOTNETWORK:
				makeTextShort("网络不给力啊");
				break;
			case POPLOADING:
				LotteryUtil.popLoadingDialog(mContext, "高级权限", "请稍候。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();
				break;
			default:
				break;
			}
		}
	};
	
	public void makeTextShort(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only params[0] is read, so execute it with exactly one PriorType.
	 */
	private class ConsumeTask extends AsyncTask<PriorType, Void, Void> {

		@Override
		protected void onPreExecute() {

			mHandler.sendEmptyMessage(POPLOADING);

		}

		@Override
		protected Void doInBackground(PriorType... params) {
			PriorType temp = params[0];

			ConsumeCoinInterface consumeinterface = new ConsumeCoinInterface() {

				@Override
				public void doAfterConsume(int priorId, boolean isSusccess) {

					if (isSusccess == false) {
						mHandler.sendEmptyMessage(POPCONSUMEFAIL);
					} else {
						mHandler.sendEmptyMessage(CONSUMESUCCESS);
					}
				}
			};
			// A thrown exception becomes SERVERDOWN and doInBackground still returns normally, so
			// onPostExecute still dismisses the loading dialog.
			try {
				CoinSystem.consumecoin(temp.getType_id(), consumeinterface);
			} catch (Exception e) {
				// 服务器挂了，弹出提示。
				e.printStackTrace();
				mHandler.sendEmptyMessage(SERVERDOWN);
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(CANCELLOADING);

		}

	}
	
	public void onPrioritemClick(PriorType item) {
		// When offline, only the NOTNETWORK toast shows; no task starts and no loading dialog
		// opens.
		if (BeemConnectivity
				.isConnected(LingLingApplication.instance()) == false) {
			mHandler.sendEmptyMessage(NOTNETWORK);
			return;
		}
		ConsumeTask mclickItemTask = new ConsumeTask();
		mclickItemTask.execute(item);

	}
	
	public interface ConsumeInterface {
		 void onConsumeSuccess();
		 void OnConSumeFail();
	}


}
