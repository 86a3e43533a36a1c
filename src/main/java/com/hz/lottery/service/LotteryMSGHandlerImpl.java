/*
 * Forwards IPC handler callbacks to a local Android Handler, so codes such as 2, 11 and 12 sent by
 * the facade arrive as messages on that Handler's thread.
 */
package com.hz.lottery.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

public class LotteryMSGHandlerImpl extends IMSGHandler.Stub {
    private Handler mHandler;

    public LotteryMSGHandlerImpl(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void sendEmptyMessge(int what) throws RemoteException {
        mHandler.sendEmptyMessage(what);
    }

    @Override
    public void sendMessage(int what, String obj) throws RemoteException {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = what;
        mHandler.sendMessage(msg);
    }

}
