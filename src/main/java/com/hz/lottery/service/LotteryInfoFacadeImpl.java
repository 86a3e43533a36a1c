/*
 * Serves lottery draw results and newspaper messages to callers through an IPC stub. It reads from
 * two local database operators and falls back to HTTP requests on URLs built by LotteryConstant.
 * Each network method parses the JSON reply into a list that it returns at once. It compares the
 * reply's data version with the locally stored one and resets that lottery's rows when the server
 * is newer, then stores the same reply on a background thread. Results are signalled through an
 * IMSGHandler: 2 when the request or parsing throws, 11 when nothing older exists and 12 when
 * nothing newer exists. A lazily created singleton holds both database operators.
 */
package com.hz.lottery.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.bean.PaperLotteryMsg;
import com.hz.lottery.common.bean.VersionCheck;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.database.PaperLotteryMsgDbOperater;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.UtilTools;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryInfoFacadeImpl extends ILotteryInfoFacade.Stub {
    static final String TAG = "LotteryInfoFacadeImpl";

    /**
     * Created by the first call to instance() and returned by every later call.
     */
    private static LotteryInfoFacadeImpl instance;
    private LotteryNumbersDbOperater mLtDbOperater;
    private PaperLotteryMsgDbOperater mPaperLotteryMsgDbOperater;

    /**
     * If the first construction throws, construction is tried once more, and an exception from
     * that second attempt propagates to the caller.
     */
    public static LotteryInfoFacadeImpl instance() {
        if (null == instance) {
            try {
                instance = new LotteryInfoFacadeImpl();
            } catch (Exception e) {
                // ignore
                instance = new LotteryInfoFacadeImpl();
            }
        }

        return instance;
    }

    /**
     * Both operators are built from the application context, so LingLingApplication must already
     * be initialised before the first instance() call.
     */
    private LotteryInfoFacadeImpl() {
        mLtDbOperater = LotteryNumbersDbOperater.instance(LingLingApplication.instance());
        mPaperLotteryMsgDbOperater = PaperLotteryMsgDbOperater.instance(LingLingApplication.instance());
    }

    /**
     * 关闭数据库连接
     */
    public void closeDb() {
        mLtDbOperater.close();
        mPaperLotteryMsgDbOperater.close();
    }

    @Override
    public void storeNumbersFromNofication(Lotterynumbers lotterynumbers) {
        try {
            int localTopSerial = Integer.valueOf(mLtDbOperater.getTopExt(lotterynumbers.getLottery()));
            // The lhc type is compared by serial against the maximum stored serial. All other
            // types are compared by ext against the top ext.
            if (lotterynumbers.getLottery() != LotteryNumbersConstants.LotteryType_lhc) {
                if (Integer.valueOf(lotterynumbers.getExt()) == localTopSerial + 1) {
                    mLtDbOperater.insertLotteryNumbers(lotterynumbers);
                    // Only qxc inserts refresh the app widget and raise the notify broadcast.
                    if (lotterynumbers.getLottery() == LotteryNumbersConstants.LotteryType_qxc) {
                        Intent appwidgetUpdate = new Intent();
                        appwidgetUpdate.setAction("com.hz.lottery.appwidgetUpdate");
                        LingLingApplication.instance().sendBroadcast(appwidgetUpdate);

                        // The same Intent is reused with a new action, so the widget broadcast
                        // must be sent before this line changes it. NotifyLotteryNumbersReceiver
                        // reacts to this action.
                        appwidgetUpdate.setAction(NotifyLotteryNumbersReceiver.broadCastString);
                        LingLingApplication.instance().sendBroadcast(appwidgetUpdate);
                    }
                }
            } else {
                // 彩种8按serial判断是否为下一期
                int localTopserial = Integer.valueOf(mLtDbOperater.getMaxSerial(lotterynumbers.getLottery()));
                int newserial = Integer.valueOf(lotterynumbers.getSerial());
                if (localTopserial + 1 == newserial) {
                    mLtDbOperater.insertLotteryNumbers(lotterynumbers);
                }
            }
        } catch (Exception e) {
            // ignore
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 保存开奖号码
     *
     * @param Lottery
     * @param jsondata
     */
    private void storeNumbersFromJsonDataset(int Lottery, String jsondata) {
        // Runs on the background threads started by the network methods. Each entry is inserted in
        // array order. A bad entry stops the loop, but entries before it stay inserted.
        try {
            JSONObject numberlistobject = new JSONObject(jsondata);
            JSONArray numberlistarray = numberlistobject
                    .getJSONArray("lotteryNumbersList");

            for (int i = 0; i < numberlistarray.length(); i++) {
                storeNubersFromJsonobject(Lottery,
                        numberlistarray.getJSONObject(i));
            }
        } catch (Exception e) {
            // ignore
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 入库
     *
     * @param iLottery
     * @param object
     * @throws JSONException
     */
    private void storeNubersFromJsonobject(int iLottery, JSONObject object)
            throws JSONException {
        // All four fields are required. getString throws JSONException for a missing key, which
        // ends the caller's loop.
        String serial = object.getString("serial");
        String opencode = object.getString("opencode");
        String opentime = object.getString("opentime");
        String ext = object.getString("ext");
        mLtDbOperater.insertLotteryNumbers(iLottery, serial, opencode,
                opentime, ext);
    }

    /**
     * 从数据库中获取开奖号码
     *
     * @param iLottery
     * @return
     * @throws RemoteException
     */
    @Override
    public List<Lotterynumbers> getNumbersFromDb(int iLottery)
            throws RemoteException {
        // Uses the fixed arguments 0 and 40, whereas getNumbersFromDbWithCount passes the caller's
        // count as the third argument.
        return mLtDbOperater.getNumbersList(iLottery, 0, 40);
    }

    @Override
    public List<Lotterynumbers> getNumbersFromDbWithCount(int iLottery, int count) {
        return mLtDbOperater.getNumbersList(iLottery, 0, count);
    }

    @Override
    public List<Lotterynumbers> getNumbersFromDbAfterSerial(int iLottery, String serial) {
        return mLtDbOperater.getNumbersListAfterSerial(iLottery, serial);
    }

    /**
     * 在线更新获取最近开奖号码
     */
    @Override
    public List<Lotterynumbers> updateNumbersListFromNetwork(final int pLottery,
                                                             final IMSGHandler handler) throws RemoteException {
        // Asks the server for records newer than the local maximum serial and sends the lottery's
        // current data version, so the server can report a newer one.
        Log.d(TAG, "run updateNumbersListFromNetwork");
        final List<Lotterynumbers> numberlist = new ArrayList<Lotterynumbers>();
        String maxserial = mLtDbOperater.getMaxSerial(pLottery);

        final String numbersMsg;
        try {
            String findLotteryNumbersListWithVersion_url = LotteryConstant.getConfigUrlFor("/findLotteryNumbersListWithVersion");
            int currentVersion = LotteryConstant.getDataVersionForLottery(pLottery);
            numbersMsg = UtilTools.getOkHttpBuilder().url(findLotteryNumbersListWithVersion_url).addParams("lottery",
                    String.valueOf(pLottery)).addParams("serial",
                    maxserial).addParams("version", String.valueOf(currentVersion)).execute();
            // A missing or unreadable version falls back to currentVersion, which prevents the
            // reset below.
            int serverVersion = getLotteryNumberVersion(numbersMsg, currentVersion);
            // The list ends up newest-first, because setNumberListFromJsonDataset inserts every
            // entry at index 0.
            setNumberListFromJsonDataset(pLottery, numberlist, numbersMsg);
            // An empty result sends 12 but does not return, so the storing thread below still
            // starts.
            if (numberlist.isEmpty()) {
                if (handler != null) {
                    handler.sendEmptyMessge(12);
                }
            } else {
                // A newer server version wipes this lottery's local rows before the background
                // store runs, so the table is refilled from this reply alone.
                if (currentVersion < serverVersion) {
                    mLtDbOperater.resetNumbersDataBaseWithLottery(pLottery);
                    LotteryConstant.setDataVersionForLottery(pLottery, serverVersion);
                }
                Intent appwidgetUpdate = new Intent();
                appwidgetUpdate.setAction("com.hz.lottery.appwidgetUpdate");
                LingLingApplication.instance().sendBroadcast(appwidgetUpdate);

                // 双色球广播消息
                if (numberlist.size() == 1 && pLottery == 1) {
                    appwidgetUpdate.setAction(NotifyLotteryNumbersReceiver.broadCastString);
                    LingLingApplication.instance().sendBroadcast(appwidgetUpdate);
                }
            }
        } catch (HttpHostConnectException e) {
            if (handler != null) {
                handler.sendEmptyMessge(2);
            }

            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
            return numberlist;
        } catch (Exception e) {
            // ignore
            if (handler != null) {
                handler.sendEmptyMessge(2);
            }

            return numberlist;
        }
        // Storing happens after the list is returned, so a database read made right after this
        // call may not yet contain the new rows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                storeNumbersFromJsonDataset(pLottery, numbersMsg);
            }
        }).start();

        return numberlist;
    }

    @Override
    public List<Lotterynumbers> getMoreNumbersBefore(int iLottery, IMSGHandler handler, String beforeSerial) throws RemoteException {
        // Local rows are tried first. The network is used only when the database returns a
        // non-null empty list. A null result is returned as is.
        List<Lotterynumbers> tempList = this.mLtDbOperater.getNumbersListBeforeSerial(iLottery, String.valueOf(beforeSerial), 0, 40);
        return tempList == null || !tempList.isEmpty() ? tempList : this.getMoreNumbersBeforeSerialFromNetwork(iLottery, handler, String.valueOf(beforeSerial));
    }

    /**
     * Mirrors updateNumbersListFromNetwork for records older than fromSerial. The handler is used
     * without a null check, so callers must pass one.
     */
    private List<Lotterynumbers> getMoreNumbersBeforeSerialFromNetwork(int plottery, IMSGHandler handler, String fromSerial) throws RemoteException {
        final int pLottery = plottery;
        final String numberMsg;
        Log.d(TAG, "run getMoreNumbersBeforeSerialFromNetwork");
        ArrayList<Lotterynumbers> numberlist = new ArrayList<>();
        try {
            String url = LotteryConstant.getConfigUrlFor("/findLotteryNumbersListBeforeSerialWithVersion");
            int currentVersion = LotteryConstant.getDataVersionForLottery(pLottery);
            numberMsg = UtilTools.getOkHttpBuilder().url(url).addParams("lottery", String.valueOf(pLottery)).addParams("serial", fromSerial).addParams("version", String.valueOf(currentVersion)).execute();
            int serverVersion = this.getLotteryNumberVersion(numberMsg, currentVersion);
            this.setNumberListFromJsonDataset(pLottery, numberlist, numberMsg);
            if (numberlist.isEmpty()) {
                // 11 tells the caller that there are no older records.
                handler.sendEmptyMessge(11);
            } else if (currentVersion < serverVersion) {
                this.mLtDbOperater.resetNumbersDataBaseWithLottery(pLottery);
                LotteryConstant.setDataVersionForLottery(pLottery, serverVersion);
            }
        } catch (org.apache.http.conn.HttpHostConnectException e) {
            handler.sendEmptyMessge(2);
            return numberlist;
        } catch (Exception e) {
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
            handler.sendEmptyMessge(2);
            return numberlist;
        }
        // The fetched records are stored off the calling thread, the same way as in
        // updateNumbersListFromNetwork.
        new Thread(new Runnable() {
            public void run() {
                LotteryInfoFacadeImpl.this.storeNumbersFromJsonDataset(pLottery, numberMsg);
            }
        }).start();
        return numberlist;
    }

    /**
     * Returns the reply's "version" field, or defaultVersion when the reply is not JSON or lacks
     * that key.
     */
    private int getLotteryNumberVersion(String numbersMsg, int defaultVersion) {
        try {
            JSONObject tempdata = new JSONObject(numbersMsg);
            return tempdata.getInt("version");
        } catch (Exception e) {
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
            return defaultVersion;
        }
    }

    private void setNumberListFromJsonDataset(int Lottery,
                                              List<Lotterynumbers> numberlist, String jsondata) {
        try {
            JSONObject jsonobject = new JSONObject(jsondata);
            // A JSON null list reads back through getString as the text "null", so this returns
            // early with the list left empty and no error logged.
            if (jsonobject.getString("lotteryNumbersList").equals("null")) {
                return;
            }
            JSONArray numberlistarray = jsonobject
                    .getJSONArray("lotteryNumbersList");

            // Inserting at index 0 reverses the server order: a reply of [a, b, c] yields [c, b,
            // a]. A failing entry stops the loop and keeps the entries added before it.
            for (int i = 0; i < numberlistarray.length(); i++) {
                numberlist.add(0, processNumbersJsondata(Lottery,
                        numberlistarray.getJSONObject(i)));
            }
        } catch (Exception e) {
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
            // ignore
        }
    }

    /**
     * Splits opencode on commas or plus signs and precomputes a sum for some lottery types. Any
     * other type, a different number of parts, or a non-numeric part leaves decodeSum empty.
     */
    private Lotterynumbers processNumbersJsondata(int iLottery,
                                                  JSONObject object) throws Exception {
        String serial = object.getString("serial");
        String opencode = object.getString("opencode");
        String opentime = object.getString("opentime");
        String ext = object.getString("ext");
        String opencodeTemp[] = opencode.split(",|\\+");
        String decodeSum = "";
        if (iLottery == 1 || iLottery == 2) {
            // Lotteries 1 and 2 sum the first four numbers when there are more than four parts.
            // For example, "01,02,03,04,05,06+07" splits into seven parts and gives 1+2+3+4 = 10.
            if (opencodeTemp.length > 4) {
                try {
                    int secondOpenCode = Integer.valueOf(opencodeTemp[0])
                            + Integer.valueOf(opencodeTemp[1])
                            + Integer.valueOf(opencodeTemp[2])
                            + Integer.valueOf(opencodeTemp[3]);
                    decodeSum = String.valueOf(secondOpenCode);
                } catch (Exception e) {
                    decodeSum = "";
                }
            }
        } else if (iLottery == 5) {
            // 三个号码的开奖预先计算和值
            if (opencodeTemp.length == 3) {
                try {
                    int secondOpenCode3D = Integer.valueOf(opencodeTemp[0])
                            + Integer.valueOf(opencodeTemp[1])
                            + Integer.valueOf(opencodeTemp[2]);
                    decodeSum = String.valueOf(secondOpenCode3D);
                } catch (Exception e) {
                    decodeSum = "";
                }
            }
        }

        Date date = null;
        try {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
            // opentime is read as a yyyy-MM-dd date. If parsing fails, date stays null and the
            // record is still built.
            date = simpledateformat.parse(opentime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Lotterynumbers lotterynumbers = new Lotterynumbers(iLottery, serial,
                date, opencodeTemp, ext, decodeSum);
        return lotterynumbers;
    }

    /*****************
     * 报纸信息部分
     ********************/

    /**
     * 获取最近刊载新闻，数据库中没有时从网络获取
     */
    @Override
    public List<PaperLotteryMsg> getPaperLotteryMsgs(IMSGHandler handler, int showtype, String requesttag) throws RemoteException {
        // Returns the stored messages when there are any. Otherwise it fetches from the network
        // with "0" as the created cutoff.
        List<PaperLotteryMsg> papermsglist = getPaperLotteryMsgsFromDb(showtype, requesttag);
        if (!papermsglist.isEmpty()) {
            return papermsglist;
        }
        return updatePaperLotteryMsgsAfter(handler, "0", showtype, requesttag);
    }

    /**
     * 从网络取最新新闻数据
     *
     * @param date
     * @return
     */
    @Override
    public List<PaperLotteryMsg> updatePaperLotteryMsgsAfter(IMSGHandler handler, String date, int showtype, String requesttag)
            throws RemoteException {
        // The handler is used without a null check, so callers must pass one.
        final List<PaperLotteryMsg> papermsglist = new ArrayList<PaperLotteryMsg>();
        final String requesttag_final = requesttag;
        try {
            String url = LotteryConstant.getUrlForCacheServer("/findPaperMsgListAfterCreated");
            String papermsgstring = UtilTools.getOkHttpBuilder().url(url).addParams("created", date).addParams("showmsgtype", String.valueOf(showtype))
                    .addParams("requesttag", requesttag).execute();
            setPaperMsgListFromJsonDataset(papermsglist, papermsgstring);

            if (papermsglist.isEmpty()) {
                // 12 tells the caller that nothing newer is available.
                handler.sendEmptyMessge(12);
            } else {
                // The copy gives the storing thread its own list, separate from the one returned
                // to the caller.
                final List paperLotteryMsgTemps = new ArrayList<PaperLotteryMsg>();
                for (PaperLotteryMsg onemsg : papermsglist) {
                    paperLotteryMsgTemps.add(onemsg);
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (Object obj : paperLotteryMsgTemps) {
                            PaperLotteryMsg tempmsg = (PaperLotteryMsg) obj;
                            // Each message is saved under the request tag, so
                            // getPaperLotteryMsgsFromDb can later find it with the same tag.
                            mPaperLotteryMsgDbOperater.updatePaperLotteryMsg(tempmsg, requesttag_final);
                        }
                    }
                }).start();
            }

        } catch (HttpHostConnectException e) {
            handler.sendEmptyMessge(2);
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
        } catch (Exception e) {
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
            handler.sendEmptyMessge(2);
        }
        return papermsglist;
    }

    /**
     * 取得指定时间之前的报纸信息
     *
     * @param handler
     * @param date    从这个数据取历史记录
     * @return
     * @throws RemoteException
     */
    @Override
    public List<PaperLotteryMsg> getMorePaperLotteryMsgsBefore(IMSGHandler handler, String date, int showtype, String requesttag)
            throws RemoteException {
        // Older messages are only returned to the caller and are never written to the database.
        List<PaperLotteryMsg> papermsglist = new ArrayList<PaperLotteryMsg>();
        try {
            String url = LotteryConstant
                    .getUrlForCacheServer("/findPaperMsgListBeforeCreated");
            String papermsgstring = UtilTools.getOkHttpBuilder().url(url).addParams("created", date).addParams("showmsgtype", String.valueOf(showtype)).addParams("requesttag", requesttag).execute();
            setPaperMsgListFromJsonDataset(papermsglist, papermsgstring);
            if (papermsglist.isEmpty()) {
                // 11 tells the caller that there are no older messages.
                handler.sendEmptyMessge(11);
            }
        } catch (HttpHostConnectException e) {
            handler.sendEmptyMessge(2);
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
        } catch (Exception e) {
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
            handler.sendEmptyMessge(2);
        }
        return papermsglist;
    }

    /**
     * 生成papermsglist
     *
     * @param papermsglist
     * @param jsondata
     */
    private void setPaperMsgListFromJsonDataset(
            List<PaperLotteryMsg> papermsglist, String jsondata) {
        try {
            // Keeps the server order, unlike the number lists. A bad entry stops parsing but keeps
            // the entries before it.
            JSONObject jsonobject = new JSONObject(jsondata);
            JSONArray papermsglistarray = jsonobject
                    .getJSONArray("papermsglist");
            for (int i = 0; i < papermsglistarray.length(); i++) {
                papermsglist.add(processPaperMsgJsondata(papermsglistarray
                        .getJSONObject(i)));
            }
        } catch (Exception e) {
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
            // ignore
        }
    }

    /**
     * 生成paperLotteryMsg对象
     *
     * @param object
     * @return
     * @throws Exception
     */
    private PaperLotteryMsg processPaperMsgJsondata(JSONObject object)
            throws Exception {
        // Every field is required, and a missing key throws, which ends the list being built by
        // the caller.
        PaperLotteryMsg papermsg = new PaperLotteryMsg();
        papermsg.setTitle(object.getString("title"));
        papermsg.setText(object.getString("text"));
        papermsg.setSource(object.getInt("source"));
        papermsg.setPicName(object.getString("picName"));
        papermsg.setPicNameCompress(object.getString("picNameCompress"));
        papermsg.setCreated(object.getString("created"));
        papermsg.setColumnist(object.getString("columnist"));
        papermsg.setLocalserial(object.getInt("localserial"));
        return papermsg;
    }

    /**
     * 从数据库中获取最近更新的报纸信息
     *
     * @return
     */
    public List<PaperLotteryMsg> getPaperLotteryMsgsFromDb(int showtype, String requestTag) {
        // Uses the fixed arguments 0 and 200 together with the caller's show type and tag.
        return mPaperLotteryMsgDbOperater.getPaperLotteryMsgList(0, 200, showtype, requestTag);
    }

    /**
     * Returns null when the JSON is malformed. apkPath is turned into a full URL through
     * getUrlForCacheServer.
     */
    private VersionCheck getVersionCheckFromJson(String jsondata) {
        VersionCheck tempCheck = new VersionCheck();
        try {
            JSONObject jsonobject = new JSONObject(jsondata);
            JSONObject tempversion = jsonobject.getJSONObject("version");
            tempCheck.setVersionCode(tempversion.getInt("versionCode"));
            tempCheck.setVersionName(tempversion.getString("versionName"));
            tempCheck.setVersionSummary(tempversion.getString("versionSummary"));
            String downUrl = tempversion.getString("apkPath");
            tempCheck.setApkPath(LotteryConstant.getUrlForCacheServer(downUrl));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return tempCheck;
    }

    /**
     * Compares the server's global data version with "data_version" in the default shared
     * preferences, which defaults to 0. When the server value is higher, all numbers are cleared
     * and the new value is saved. An unreadable reply parses as 0, so no reset happens. Errors are
     * swallowed.
     */
    public void checkDataVersionOnline() throws RemoteException {
        String url = LotteryConstant.getUrlForCacheServer("/checkDataVersionOnline");
        try {
            String result = UtilTools.getOkHttpBuilder().url(url).execute();
            int serverVersion = getDataVersionCheckFromJson(result);
            final SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(LingLingApplication.instance());
            int localVersion = sharedPreferences.getInt("data_version", 0);
            if (localVersion < serverVersion) {
                // 服务器数据版本较新时重置本地开奖号数据
                LotteryNumbersDbOperater.instance(LingLingApplication.instance()).resetNumbersDataBase();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("data_version", serverVersion);
                editor.commit();
            }
        } catch (HttpHostConnectException e) {
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }

        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns 0 when the reply is not JSON or lacks "dataVersion".
     */
    private int getDataVersionCheckFromJson(String jsondata) {
        try {
            JSONObject dateversionObj = new JSONObject(jsondata);
            return dateversionObj.getInt("dataVersion");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Raises a notification only when the server reports an update whose serial is newer than the
     * local maximum serial of lottery 1. For example, a local 120 with a server 121 notifies,
     * while a server 120 returns. On success it records the serial as "lastpapermsgserial" and
     * logs an analytics event. Called from ScreenReciever on a background thread.
     */
    public void CheckHasUpdatePaperMsg() {
        String url = LotteryConstant.getUrlForCacheServer("/hasUpdatePaperMsg");
        try {
            String result = UtilTools.getOkHttpBuilder().url(url).execute();
            if (!UtilTools.isNullString(result)) {
                final JSONObject updateMsg = new JSONObject(result);
                boolean hasUpdate = updateMsg.getBoolean("hasUpdate");
                if (hasUpdate) {
                    LotteryNumbersDbOperater numbersDb = LotteryNumbersDbOperater.instance(LingLingApplication.instance());
                    String lastSerial = numbersDb.getMaxSerial(1);
                    int lastPaperMsgSerial = updateMsg.getInt("serial");
                    // A non-numeric local serial makes Integer.valueOf throw, which lands in the
                    // generic catch and shows no notification.
                    if (lastPaperMsgSerial <= Integer.valueOf(lastSerial)) {
                        return;
                    }
                    String notifyTitle = "提示通知";
                    String notifyContent = lastPaperMsgSerial + "期长条报纸信息已经更新！";
                    LotteryUtil.showNewNotify("COMGAOLATNORMAL", notifyTitle, notifyContent, MainViewpagerActivity.class);
                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("lastpapermsgserial", lastPaperMsgSerial);
                    editor.commit();
                    MobclickAgent.onEvent(LingLingApplication.instance(), "notifypapermsg", "notify");
                }
            }
        } catch (HttpHostConnectException e) {
            if (null != e.getMessage()) {
                Log.e(TAG, e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
