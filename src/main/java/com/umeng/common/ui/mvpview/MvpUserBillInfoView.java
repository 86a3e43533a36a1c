package com.umeng.common.ui.mvpview;

import org.json.JSONObject;

import java.util.List;

/**
 * View of a screen listing a user's bill rows (bills, consumption, income), fed with JSON rows by its presenter.
 */
public interface MvpUserBillInfoView {
    List<JSONObject> getBindDataSource();

    void onRefreshStart();

    void onRefreshEnd();

    void recordDataSetChange();
}
