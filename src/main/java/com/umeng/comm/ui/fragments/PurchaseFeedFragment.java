/*
 * Swaps the presenter's server load for a request to the purchased-feeds endpoint, filtered by the
 * lottery given through setLottery. The post button is always hidden.
 */
package com.umeng.comm.ui.fragments;

import android.view.View;

import com.galtarex.prediction.PredictionFeedListFragment;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;

/**
 * The prediction feeds the signed-in user bought, of one lottery, newest purchase first.
 */
public class PurchaseFeedFragment extends PredictionFeedListFragment<FeedListPresenter> {

    /**
     * Read at each load, so setLottery must run before the presenter first loads; no default is
     * set here.
     */
    private String lottery;

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    @Override
    protected FeedListPresenter createPresenters() {
        return new FeedListPresenter(this) {
            @Override
            public void loadDataFromServer() {
                // Only the server load is overridden; results go to the presenter's own
                // mRefreshListener, so the rest of its behaviour is kept.
                Request<FeedsResponse> request = new Request<FeedsResponse>(
                        "v2/prediction/purchasedFeeds", mRefreshListener);
                request.addBodyParams("lottery", lottery);
                request.performAsync(FeedsResponse.class);
            }
        };
    }

    /** No posting from here. */
    @Override
    protected void showPostButtonWithAnim() {
        mPostBtn.setVisibility(View.GONE);
    }
}
