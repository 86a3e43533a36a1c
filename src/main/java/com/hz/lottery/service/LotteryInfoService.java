package com.hz.lottery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The bound service behind the draw lists, the path finder, the paper messages and the dream
 * lookup. Its binder is LotteryInfoFacadeImpl itself, which callers cast to ILotteryInfoFacade: it
 * fetches new draws and paper messages and reports back through the caller's IMSGHandler.
 */
public class LotteryInfoService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return LotteryInfoFacadeImpl.instance();
	}
}
