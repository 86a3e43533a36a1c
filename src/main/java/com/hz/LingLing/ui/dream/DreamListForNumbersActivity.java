/*
 * Shows lottery draw records for one of two lottery types, read through an ILotteryInfoFacade
 * obtained by binding LotteryInfoService. onStart binds the service; on connection reLoadData
 * fetches rows on a worker thread, then on the UI thread appends a placeholder row for the next
 * serial and rebuilds the adapter. A refresh prepends rows older than the first serial, onResume
 * appends rows newer than the last real row, and the title-bar picker stores a new type and
 * reloads. The selected type lives in application shared preferences, and onStop unbinds and nulls
 * the facade, so loads do nothing until the service reconnects.
 */
package com.hz.LingLing.ui.dream;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.numbers.LotteryPickerPopupWindow2;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.LingLing.uibase.LotteryHandler;
import com.hz.lottery.adapter.DreamListForNumbersAdaper;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.service.ILotteryInfoFacade;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.service.LotteryMSGHandlerImpl;
import com.hz.lottery.util.SkinSettingManager;

import java.util.List;

import me.maxwin.view.XListViewForNumbers;

public class DreamListForNumbersActivity extends LingLingBarBaseActivity
        implements XListViewForNumbers.IXListViewListener {

    /**
     * Set in onStart and cleared in onStop so that unbindService is only called after a bind
     * attempt.
     */
    private boolean mBinded = false;
    /**
     * Holds the binder cast from onServiceConnected; it is null before connection and after
     * onStop, which is why every loader checks it first.
     */
    private ILotteryInfoFacade mLotteryInfoFacade = null;
    private ServiceConnection mServiceConnection = null;

    /**
     * Shared-preferences key for the type shown in this list.
     */
    private static String DreamListForLotteryType = "DreamListLotteryType";

    /**
     * On connection it stores the facade and starts a full reload; disconnection leaves the field
     * untouched.
     */
    private class NumbersLotteryInfoConnection implements ServiceConnection {

        public void onServiceConnected(ComponentName className, IBinder binder) {
            mLotteryInfoFacade = (ILotteryInfoFacade) binder;
            reLoadData();
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Returns 1 when nothing has been stored yet; the setters in this class write only 1 or 2.
     */
    public static int getDreamList_Lottery_Type() {
        return LingLingApplication.instance().getmSettings()
                .getInt(DreamListForLotteryType, 1);
    }

    /**
     * commit writes synchronously, so a getter called right after sees the new value.
     */
    public static void setDreamList_Lottery_Type(int type) {
        SharedPreferences.Editor editor

                = LingLingApplication.instance().getmSettings()
                .edit();

        editor.putInt(DreamListForLotteryType, type);

        editor.commit();
    }

    /**
     * Passed to LotteryMSGHandlerImpl during refresh so the service can post messages back to this
     * activity.
     */
    private Handler handler = new LotteryHandler(this);

    XListViewForNumbers lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before onStart, which hands it to bindService.
        mServiceConnection = new NumbersLotteryInfoConnection();

        lv = (XListViewForNumbers) findViewById(R.id.lv);

        lv.setPullLoadEnable(true);

        lv.setXListViewListener(this);
    }

    @Override
    protected View initContentvView() {
        View view = getLayoutInflater().inflate(R.layout.numbers_main,
                null);
        return view;
    }

    /**
     * Syncs the stored type with the global lottery type, sets the title and wires a drop-down
     * picker to the title. If the global type matches neither branch, the previously stored type
     * is kept.
     */
    private void initLotteryPicker() {
        final TextView topbar_title = (TextView) findViewById(R.id.topbar_title);

        if (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw) {
            DreamListForNumbersActivity.setDreamList_Lottery_Type(2);
        } else if (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc) {
            DreamListForNumbersActivity.setDreamList_Lottery_Type(1);
        }

        if (DreamListForNumbersActivity.getDreamList_Lottery_Type() == LotteryNumbersConstants.LotteryType_plw) {
            topbar_title.setText("排列五");
        } else {
            topbar_title.setText("七星彩");
        }

        // setCompoundDrawables uses the drawable's own bounds, so they are set to 20x20 first or
        // the arrow would not size itself.
        Drawable img = ContextCompat.getDrawable(this, R.drawable.narrow_select_black_xlbg);
        img.setBounds(0, 0, 20, 20);
        topbar_title.setCompoundDrawables(null, null, img, null);
        topbar_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each choice updates the title, persists the type and reloads the whole list from
                // the service.
                LotteryPickerPopupWindow2.SettingListener settingListener = new LotteryPickerPopupWindow2.SettingListener() {

                    @Override
                    public void onLotteryQXC() {
                        topbar_title.setText("七星彩");
                        DreamListForNumbersActivity.setDreamList_Lottery_Type(1);
                        reLoadData();
                    }

                    @Override
                    public void onLotteryPLW() {
                        topbar_title.setText("排列五");
                        DreamListForNumbersActivity.setDreamList_Lottery_Type(2);
                        reLoadData();
                    }
                };
                LotteryPickerPopupWindow2 menuWindow = new LotteryPickerPopupWindow2(
                        DreamListForNumbersActivity.this, settingListener);
                // Centers the popup under the title: a 300px title and 200px popup give an x
                // offset of 150 - 100 = 50, shifted 18px down.
                menuWindow.showAsDropDown(v, v.getWidth() / 2 - menuWindow.getWidth() / 2, 18);
            }
        });
    }

    @Override
    protected String getDescription() {
        return SnsConstant.tabLotteryDescrption;
    }

    @Override
    protected String getShareContent() {
        return SnsConstant.generateShareContent(getTitle().toString());
    }

    @Override
    protected Bitmap getShareBitmap() {
        // Draws the list into an RGB_565 bitmap of its current size, then watermarks it; the view
        // must already be laid out, since createBitmap rejects zero width or height.
        View view = findViewById(R.id.lv);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        BitMapUtils.drawWatermark(canvas);
        return bitmap;
    }

    /**
     * Hides the back button, then sets up the type picker in the title.
     */
    protected void initActionBarView() {
        super.initActionBarView();

        View back = findViewById(R.id.actionbar_back_bt);
        back.setVisibility(View.GONE);

        initLotteryPicker();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!mBinded) {
            // Binding uses the application context, and onStop unbinds through the same context.
            Intent lotteryInfoIntent = new Intent(
                    this.getApplicationContext(),
                    LotteryInfoService.class);

            mBinded = getApplicationContext().bindService(lotteryInfoIntent,
                    mServiceConnection, Context.BIND_AUTO_CREATE);

            mBinded = true;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mBinded) {
            getApplicationContext().unbindService(mServiceConnection);
            mBinded = false;
        }

        // Cleared even if unbinding did not happen, so background loads started earlier find no
        // facade and stop.
        mLotteryInfoFacade = null;
    }

    final int STARTHOUR = 20;
    final int STARTMIN = 44;

    /**
     * Builds a fresh adapter on each call with the current theme flag, then scrolls to the newest
     * row; it touches views, so callers run it on the UI thread.
     */
    public void updatelistview() {
        if (list != null) {
            DreamListForNumbersAdaper adapter = new DreamListForNumbersAdaper(
                    getLayoutInflater(), list, new SkinSettingManager(
                    this).isNormalTheme());

            lv.setAdapter(adapter);
            scrollMyListViewToBottom();
        }

    }

    /**
     * After any load its last element is a placeholder carrying only the next serial, with real
     * rows before it in ascending order.
     */
    protected List<Lotterynumbers> list;

    @Override
    protected void onResume() {
        super.onResume();
        updateFromDb();
    }

    private void updateFromDb() {
        // Requires at least two entries because the last one is the placeholder; the real last row
        // sits at size - 2. With rows 100, 101 and placeholder 102, it asks for rows after 101.
        if (mLotteryInfoFacade != null && list != null && list.size() > 1) {
            Lotterynumbers lotteryNumbers = list.get(list.size() - 2);

            try {
                List<Lotterynumbers> newNumbers = mLotteryInfoFacade
                        .getNumbersFromDbAfterSerial(
                                getDreamList_Lottery_Type(),
                                lotteryNumbers.getSerial());
                if (newNumbers.size() > 0) {
                    // The placeholder is taken off before appending and rebuilt afterwards, so it
                    // stays last and its serial follows the new final row.
                    removeNextSerialNumbersViewFromList();

                    list.addAll(newNumbers);

                    addNextSerialNumbersViewToList();

                    // onResume already runs on the UI thread, so this runs the update immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updatelistview();
                        }
                    });
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void addNextSerialNumbersViewToList() {
        if (list != null && list.size() > 0) {
            // Serials must parse as integers or this throws NumberFormatException; a last serial
            // of "15" yields a placeholder with "16".
            int nextSerial = Integer.valueOf(list.get(list.size() - 1)
                    .getSerial()) + 1;

            Lotterynumbers lotteryNumbers = new Lotterynumbers();
            lotteryNumbers.setSerial(String.valueOf(nextSerial));

            list.add(lotteryNumbers);
        }
    }

    private void removeNextSerialNumbersViewFromList() {
        if (list != null && list.size() > 0) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * Fetches on a new thread and replaces the list wholesale on the UI thread, then adds the
     * placeholder and redraws.
     */
    private void reLoadData() {
        new Thread(new Runnable() {
            public void run() {
                // Copies the field into a local because onStop may null it while this thread runs.
                final ILotteryInfoFacade facade = mLotteryInfoFacade;
                if (facade == null) {
                    return;
                }

                try {
                    final List<Lotterynumbers> numberslist = facade
                            .getNumbersFromDb(getDreamList_Lottery_Type());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list = numberslist;
                            addNextSerialNumbersViewToList();
                            updatelistview();
                        }
                    });

                } catch (RemoteException e) {
                    // Failures are only logged when a message exists and otherwise leave the
                    // current list unchanged.
                    if (e.getMessage() != null) {
                        Log.e("NumbersListActivity", e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Created with the activity on the main thread, so refresh work posted here runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Stops both the header and footer indicators and blanks the refresh time label.
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime("");
    }

    @Override
    public void onRefresh() {
        // Waits 2000 ms, then asks for rows before the first serial, using "0" when the list is
        // empty or null.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (mLotteryInfoFacade != null) {
                    try {
                        String endSerial = "0";
                        if (list != null && list.size() > 0) {
                            endSerial = list.get(0).getSerial();
                        }

                        final List<Lotterynumbers> numbersList = mLotteryInfoFacade
                                .getMoreNumbersBefore(
                                        getDreamList_Lottery_Type(),
                                        new LotteryMSGHandlerImpl(handler),
                                        endSerial);
                        if (list != null) {
                            // The older rows come first and the existing list, placeholder
                            // included, is appended, keeping the placeholder last; a list that was
                            // null gets no placeholder here.
                            numbersList.addAll(list);
                        }
                        list = numbersList;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updatelistview();
                            }
                        });
                    } catch (RemoteException e) {

                    }
                }
                // Runs even when the facade is null or the call fails, so the refresh indicator
                // always stops.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Loading more never fetches data: it only tells the user the data is already current and
        // stops the indicators.
        this.makeTextLong("数据已经最新");
        onLoad();
    }

    protected void jumpToActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, activity);

        // Extras are added only when a bundle is supplied.
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    private void scrollMyListViewToBottom() {
        // Posting defers the selection until the new adapter has been attached and laid out, so
        // the last row (the placeholder) scrolls into view.
        lv.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view
                lv.setSelection(lv.getAdapter().getCount() - 1);
            }
        });
    }

    @Override
    protected int showBannerAdNo() {
        // Selects which banner ad the base activity shows for this screen.
        return Adconstant.Ad_NO_dreamlist_forNumbers;
    }

}
