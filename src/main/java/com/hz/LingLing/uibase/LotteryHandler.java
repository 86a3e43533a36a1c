package com.hz.LingLing.uibase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Main-thread handler for the codes LotteryInfoFacadeImpl reports through LotteryMSGHandlerImpl:
 * 2 the server could not be reached, 11 no older draws, 12 no newer draws. Each is told to the
 * user as a short toast.
 */
public class LotteryHandler extends Handler {
	public static final int NETWORK_ERROR = 2;
	public static final int NO_MORE_BEFORE = 11;
	public static final int NO_NEW_NUMBERS = 12;

	private final Context mContext;

	public LotteryHandler(Context context) {
		super(Looper.getMainLooper());
		mContext = context;
	}

	@Override
	public void handleMessage(Message msg) {
		String text;
		switch (msg.what) {
		case NETWORK_ERROR:
			text = "网络连接失败，请稍后再试";
			break;
		case NO_MORE_BEFORE:
			text = "没有更早的数据了";
			break;
		case NO_NEW_NUMBERS:
			text = "已是最新数据";
			break;
		default:
			return;
		}
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
