/*
 * Replacement for the community SDK core: a parsed answer of the community server. The answer is
 * one JSON object: "err_code" (0 = done), "msg", "next_page" (the URL of the next page of a list),
 * "visit" (guest mode) and the keys of each call.
 */
package com.umeng.comm.core.nets;

import org.json.JSONObject;

public class Response<T> {
    /** errCode when no answer came. */
    public static final int NO_ANSWER = -1;

    public int errCode;
    public String msg = "";
    public T result;
    public String nextPageUrl = "";
    public boolean isVisit;
    /** The whole answer (null when none came). */
    public JSONObject mJsonObject;

    public Response(JSONObject json) {
        mJsonObject = json;
        if (json == null) {
            errCode = NO_ANSWER;
            return;
        }
        errCode = json.optInt("err_code", 0);
        msg = json.optString("msg", "");
        nextPageUrl = json.optString("next_page", "");
        isVisit = json.optBoolean("visit", false);
    }

    /** Fills result from the answer; each response type reads its own keys. */
    public void parseJsonResult() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[errCode=" + errCode + ", " + mJsonObject + "]";
    }
}
