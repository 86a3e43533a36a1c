package com.umeng.comm.ui.fragments;

import com.galtarex.prediction.PredictionFragment;
import com.umeng.comm.core.constants.Constants;

/**
 * The prediction tab of the main screen: the prediction feeds (rank, stream, friends) of the
 * lottery chosen in the app.
 */
public class PredictionMainFragment extends PredictionFragment {

    /** The lottery this tab lists; the main screen makes it current when the tab is shown. */
    public String getSelectLottery() {
        return Constants.LOTTERY;
    }
}
