/*
 * Shows a list of TigerHero entries for one period, with prev and next buttons to page between
 * periods and a refresh button. onCreate takes the newest ext from the local lottery database as
 * both localserial and currentLocalserial, then starts a Task. Each button press changes
 * currentLocalserial and starts a new Task, whose background step fills tigerHeroslist from the
 * server or the local database. The background step then posts UPDATETIGERHEROS to mHandler, which
 * builds a fresh adapter on the main thread; POPLOADING and CANCELLOADING show and hide a loading
 * dialog around each task.
 */
package com.hz.LingLing.ui.hotstatistic;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.common.bean.AccessFlag;
import com.hz.lottery.common.bean.TigerHero;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.AccessFlagDbOperator;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.database.TigerHeroDbOperater;
import com.hz.lottery.util.BeemConnectivity;
import com.hz.lottery.util.LotteryUtil;

import java.util.List;

public class TigerHerosMainActivity extends LingLingBarBaseActivity {
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView tigerHerosRecyclerView;
    TigerHerosRecyclerAdapter mAdapter;
    private List<TigerHero> tigerHeroslist;
    /**
     * localserial is the newest period and currentLocalserial is the one on screen; the prev
     * button is disabled on reaching localserial, so currentLocalserial never goes above it.
     */
    private int localserial,currentLocalserial;
    /**
     * The number of entries requested from both the server and the database.
     */
    private int tigerheroslength=500;
    static final int POPLOADING = 1;
    static final int CANCELLOADING = 2;
    static final int UPDATETIGERHEROS = 3;
    Task task;
    /**
     * Created during construction on the main thread, so its messages, including the list update
     * posted from doInBackground, run on the UI thread.
     */
    Handler mHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case POPLOADING:
                    LotteryUtil.popLoadingDialog(TigerHerosMainActivity.this, getTitle().toString(), "载入中。。。");
                    break;
                case CANCELLOADING:

                    LotteryUtil.dismissLoadingDialog();
                    break;
                case UPDATETIGERHEROS:
                    updateTigerHerosView();

                default:
                    break;
            }
        }

    };
    @Override
    protected View initContentvView()
    {
        View contentView = getLayoutInflater().inflate(R.layout.tigerheros_main, null);
        return contentView;
    }
    @Override
    protected void initActionBarView()
    {
        super.initActionBarView();
    }
    @Override
    protected String getDescription()
    {
        return SnsConstant.tigerherosDescrption;
    }
    @Override
    protected String getShareContent()
    {
        return SnsConstant.generateShareContent(getTitle().toString());
    }
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Sharing is hidden on this screen; getShareBitmap returns null.
        findViewById(R.id.actionbar_share_bt).setVisibility(View.INVISIBLE);
        // getTopExt(1) returns a string, which is parsed to the newest period number.
        localserial = Integer.valueOf(LotteryNumbersDbOperater.instance(
               LingLingApplication.instance()).getTopExt(1));
        currentLocalserial=localserial;
        initview();
        task =new Task();
        // false selects the normal load path in doInBackground.
        task.execute(false);
    }

    public void initview()
    {
        tigerHerosRecyclerView=(RecyclerView) this.findViewById(R.id.tigerheros__recycler_view);
        initRecyclerView();
        findViewById(R.id.next_bt).setOnClickListener(new btclick());
        View pre_btV = findViewById(R.id.prev_bt);
        pre_btV.setOnClickListener(new btclick());
        pre_btV.setEnabled(false);
        findViewById(R.id.fresh_bt).setOnClickListener(new btclick());
    }
    public class btclick implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            boolean isFresh = false;
            int ClickId = view.getId();
            switch (ClickId)
            {
                case R.id.prev_bt:
                    // Example: with localserial 50 and currentLocalserial 49, this press moves to
                    // 50 and disables prev, because there is no newer period.
                    if(currentLocalserial+1 == localserial)
                    {
                        view.setEnabled(false);
                    }
                    currentLocalserial++;
                    break;
                case R.id.next_bt:
                    findViewById(R.id.prev_bt).setEnabled(true);
                    // Moves one period older and enables prev again, so the user can come back.
                    currentLocalserial--;
                    break;
                case R.id.fresh_bt:
                    isFresh = true;
                    break;
                default:
                    break;
            }
            // An AsyncTask can run only once, so each press creates a new Task; isFresh is true
            // only for the refresh button.
            task=new Task();
            task.execute(isFresh);

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(task != null)
        {
            // A cancelled task runs onCancelled instead of onPostExecute, so the dialog is closed
            // here or it would be left showing.
            if(task.getStatus() != AsyncTask.Status.FINISHED)
                LotteryUtil.dismissLoadingDialog();
            task.cancel(true);
        }
    }
    private class Task extends AsyncTask<Boolean,Void,Void>{

        @Override
        protected void onPreExecute()
        {
            // Shows the loading dialog through the handler; onPostExecute hides it the same way.
            mHandler.sendEmptyMessage(POPLOADING);
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            mHandler.sendEmptyMessage(CANCELLOADING);
        }

        @Override
        protected Void doInBackground(Boolean... params)
        {
            // params[0] is the isFresh flag: false picks the cache-aware UpdateTigerHeros, and
            // true picks UpdateTigerHerosWithFreshBt.
            if(!params[0]) {
                UpdateTigerHeros();
            }
            else
            {
                UpdateTigerHerosWithFreshBt();

            }
            return null;
        }

    }
    /**
     * On refresh, the database is used only when there is no connection; when online it always
     * asks the server and falls back to the database only if the server call throws. It never
     * reads or sets the access flag.
     */
    private void UpdateTigerHerosWithFreshBt()
    {
        if(!BeemConnectivity.isConnected(TigerHerosMainActivity.this))
        {
            tigerHeroslist = TigerHeroDbOperater.instance(LingLingApplication.instance()).getTigerHeros(currentLocalserial, tigerheroslength);
        }
        else
        {
            try {
                tigerHeroslist = HotStatistic.fetchTigerHerosFromServer(currentLocalserial, tigerheroslength);
            }
            catch (Exception e) {
                tigerHeroslist = TigerHeroDbOperater.instance(LingLingApplication.instance()).getTigerHeros(currentLocalserial, tigerheroslength);
            }
        }
        if(tigerHeroslist != null) {
            mHandler.sendEmptyMessage(UPDATETIGERHEROS);
        }

    }
    /**
     * For the newest period, if HotStatistic.isGetTigerHerosfromdb() is false it always asks the
     * server; otherwise, as for older periods, the period's access flag chooses the database or
     * the server. The flag is set and saved only after the server call returns without throwing,
     * so later loads of that period read the database.
     */
    private void UpdateTigerHeros()
    {
        if(currentLocalserial==localserial)
        {
            if(HotStatistic.isGetTigerHerosfromdb()) {
                AccessFlag access = AccessFlagDbOperator.instance(LingLingApplication.instance()).getAccessFlag(currentLocalserial);
                if(access.isTigerherosAccess()) {
                    tigerHeroslist = TigerHeroDbOperater.instance(LingLingApplication.instance()).getTigerHeros(currentLocalserial, tigerheroslength);
                }
                else {
                    try {
                        tigerHeroslist = HotStatistic.fetchTigerHerosFromServer(currentLocalserial, tigerheroslength);
                        access.setTigerherosAccess(true);
                        AccessFlagDbOperator.instance(LingLingApplication.instance()).updateRecord(access);
                    }
                    catch (Exception e) {
                        tigerHeroslist = TigerHeroDbOperater.instance(LingLingApplication.instance()).getTigerHeros(currentLocalserial, tigerheroslength);
                    }
                }


            }
            else
            {
                try {
                    tigerHeroslist = HotStatistic.fetchTigerHerosFromServer(currentLocalserial, tigerheroslength);
                }
                catch (Exception e) {
                    tigerHeroslist = TigerHeroDbOperater.instance(LingLingApplication.instance()).getTigerHeros(currentLocalserial, tigerheroslength);
                }

            }

        }
        else
        {
            AccessFlag access = AccessFlagDbOperator.instance(LingLingApplication.instance()).getAccessFlag(currentLocalserial);
            if(access.isTigerherosAccess())
            {
                tigerHeroslist = TigerHeroDbOperater.instance(LingLingApplication.instance()).getTigerHeros(currentLocalserial, tigerheroslength);
            }
            else
            {
                try {
                    tigerHeroslist = HotStatistic.fetchTigerHerosFromServer(currentLocalserial, tigerheroslength);
                    access.setTigerherosAccess(true);
                    AccessFlagDbOperator.instance(LingLingApplication.instance()).updateRecord(access);
                }
                catch (Exception e) {
                    tigerHeroslist = TigerHeroDbOperater.instance(LingLingApplication.instance()).getTigerHeros(currentLocalserial, tigerheroslength);
                }
            }
        }
        // A null list posts nothing, so the adapter from the previous load stays on screen.
        if(tigerHeroslist != null) {
            mHandler.sendEmptyMessage(UPDATETIGERHEROS);
        }
    }
    /**
     * Runs on the main thread through mHandler, and sets the header from the serial of the numbers
     * row for currentLocalserial, plus "期".
     */
    private void updateTigerHerosView()
    {
        try {
            TextView tigerheros_serial = (TextView) this.findViewById(R.id.tigerheros_serial);
            tigerheros_serial.setText(
                    LotteryNumbersDbOperater.instance(
                            LingLingApplication.instance()).getNumbersWithExt(
                            1, currentLocalserial).getSerial() + "期");
            // Comes after the header lookup, so if that lookup throws, the old adapter and list
            // stay and the error is only logged.
            initData();
        }
        catch(Exception e)
        {
            Log.e("TigerHerosMainActivity", "updateTigerHerosView failed for serial " + currentLocalserial, e);
        }

    }

    /**
     * A new adapter is built on every update instead of swapping data into the existing one.
     */
    private void initData(){
        mAdapter=new TigerHerosRecyclerAdapter(this, this.tigerHeroslist);
        tigerHerosRecyclerView.setAdapter(mAdapter);

    }

    private void initRecyclerView(){
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tigerHerosRecyclerView.setLayoutManager(mLayoutManager);
    }



    /**
     * Returns null; onCreate hides the share button on this screen.
     */
    @Override
    protected Bitmap getShareBitmap() {
        return null;
    }
}
