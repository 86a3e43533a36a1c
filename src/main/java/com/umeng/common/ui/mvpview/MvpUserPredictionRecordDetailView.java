package com.umeng.common.ui.mvpview;

import org.json.JSONObject;

import java.util.List;

/**
 * View of a screen listing prediction record details and rank lists, fed with JSON rows by its presenter.
 */
public interface MvpUserPredictionRecordDetailView {
    List<JSONObject> getBindDataSource();

    void onRefreshStart();

    void onRefreshEnd();

    void recordDataSetChange();

    void notifyDataSetChanged();
}
