/*
 * Static helpers that sync columnist data with the server and mirror it into the local
 * ColumnistDbOperater store. Each method sends one request and updates the database only if the
 * request returns without throwing. It then calls its optional callback. Any exception is logged
 * under the tag findColumnistJson, and the callback is skipped.
 */
package com.hz.LingLing.ui.paperLotteryMsg;

import android.util.Log;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.coinsystem.CoinSystem;
import com.hz.lottery.common.bean.Columnist;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.ColumnistDbOperater;
import com.hz.lottery.util.UtilTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnistConstant {

    public static void findColumnistJson(final FindColumnistsInterface doAfterFind) {
        try {
            String url = LotteryConstant.getUrlFor("/findColumnistJson");
            // Needs CoinSystem.getUser() to return a user. The response must be a JSON object
            // whose colList array holds the columnist entries.
            String result = UtilTools.getOkHttpBuilder().url(url).addParams("userid", String.valueOf(CoinSystem.getUser().getId())).execute();
            JSONArray jsa = new JSONObject(result).getJSONArray("colList");
            // The local table is emptied before the entries are written. If a later entry fails to
            // parse, only the rows written so far remain and the callback is not called.
            ColumnistDbOperater.instance(LingLingApplication.instance()).clearData();
            for (int i = 0; i < jsa.length(); i++) {
                JSONObject jo = jsa.getJSONObject(i);
                Columnist col = new Columnist();
                col.setName(jo.getString("name"));
                col.setDescription(jo.getString("description"));
                col.setCategory(jo.getInt("category"));
                col.setOrderno(jo.getInt("orderno"));
                col.setPicPath(jo.getString("picPath"));
                // Every key read here must be present, or the JSON getter throws and ends the
                // whole sync.
                col.setFollow(jo.getBoolean("follow"));
                ColumnistDbOperater.instance(LingLingApplication.instance()).updateColumnist(col);
            }
            if (doAfterFind != null)
                doAfterFind.doAfterFindColumnists();
        } catch (Exception e) {
            if (null != e.getMessage())
                Log.w("findColumnistJson", e.getMessage());
        }
    }

    public static void followColumnist(final FollowColumnistInterface doAfterFollow, final Columnist col, final String useId) {
        try {
            String url = LotteryConstant.getUrlFor("/followColumnist");
            // The response body is not read; reaching the next line only means execute() did not
            // throw.
            UtilTools.getOkHttpBuilder().url(url).addParams("colname", col.getName()).addParams("userid", String.valueOf(useId)).execute();
            col.setFollow(true);
            ColumnistDbOperater.instance(LingLingApplication.instance()).updateColumnist(col);
            if (doAfterFollow != null)
                doAfterFollow.doAfterFollow();
        } catch (Exception e) {
            if (null != e.getMessage())
                Log.w("findColumnistJson", e.getMessage());
        }
    }

    public static void cancelFollowColumnist(final CanceFollowColumnistInterface doAfterCanceFollow, final Columnist col, final String useId) {
        try {
            String url = LotteryConstant.getUrlFor("/cancelFollowColumnist");
            UtilTools.getOkHttpBuilder().url(url).addParams("colname", col.getName()).addParams("userid", String.valueOf(useId)).execute();
            // Same order as following: the object and the database change only after the request
            // succeeds.
            col.setFollow(false);
            ColumnistDbOperater.instance(LingLingApplication.instance()).updateColumnist(col);
            if (doAfterCanceFollow != null)
                doAfterCanceFollow.doAfterCanceFollow();
        } catch (Exception e) {
            if (null != e.getMessage())
                Log.w("findColumnistJson", e.getMessage());
        }
    }
}
