package com.umeng.common.ui.mvpview;

import org.json.JSONObject;

import java.util.List;

/**
 * View of a screen listing a user's prediction records, fed with JSON rows by its presenter.
 */
public interface MvpUserPredictionRecordInfoView {
    List<JSONObject> getBindDataSource();

    void onRefreshStart();

    void onRefreshEnd();

    void recordDataSetChange();

    void notifyDataSetChanged();
}
