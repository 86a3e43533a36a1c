/*
 * Presenter that holds the filter state for a prediction feed list and loads it through
 * mCommunitySDK. Changing type, feedType, predictionTypeIds or serial can call
 * setIsNeedRemoveOldFeeds, each setter with its own rule; the serial range and charge-flag setters
 * never do. loadDataFromServer clears the view, then calls the rank, stream or friends fetch for
 * type 0, 1 or 2, but only when serial is set. The friends fetch also needs a login, and shows the
 * login view instead when there is none. Each fetch callback clears isRefreshing and passes the
 * result to mRefreshListener.
 */
package com.galtarex.prediction;

import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.common.ui.mvpview.MvpFeedView;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;

public class PredictionFeedPresenter extends FeedListPresenter {
    /**
     * Set in loadDataFromServer only when a fetch will actually be issued, and reset in each
     * onComplete before the result is passed on.
     */
    private boolean isRefreshing =false;

    /**
     * type selects the fetch branch: 0 rank, 1 stream, 2 friends; any other value loads nothing.
     */
    Integer type = Constants.PREDICTION_RANK;
    String feedType = "2";
    String predictionTypeIds = null;
    String serial = null;
    String serialFrom = null;
    String serialTo = null;
    String isChargeFlag = null;

    public PredictionFeedPresenter(MvpFeedView feedView) {
        super(feedView);
    }


    public void setTYPE(Integer type) {
        // Passing null counts as a change and stores null, but loadDataFromServer calls
        // type.intValue(), so type must be non-null before loading.
        if (!this.type.equals(type)) {
            setIsNeedRemoveOldFeeds();
        }
        this.type = type;
    }

    public Integer getTYPE() {
        return type;
    }

    public void setFeedType(String type) {
        // feedType must stay non-null, because the next call runs equals on it.
        if (!this.feedType.equals(type)) {
            setIsNeedRemoveOldFeeds();
        }
        this.feedType = type;
    }

    public String getFeedType() {
        return this.feedType;
    }

    public void setPredictionTypeIds(String predictionTypeIds) {
        // While the stored value is null, every call flags removal, even a null or empty argument.
        // Empty strings are stored as null, so "" and null are treated the same afterwards.
        if (this.predictionTypeIds == null || !this.predictionTypeIds.equals(predictionTypeIds)) {
            setIsNeedRemoveOldFeeds();
        }
        if (TextUtils.isEmpty(predictionTypeIds)) {
            this.predictionTypeIds = null;
        } else {
            this.predictionTypeIds = predictionTypeIds;
        }
    }

    public String getPredictionTypeIds() {
        return predictionTypeIds;
    }


    public void setSerial(String serial) {
        // Setting the first serial from null does not flag removal; only changing a non-null value
        // does. For example, null to "a" keeps old feeds, "a" to "b" flags removal, and "a" to
        // null also flags it.
        if (this.serial != null && !this.serial.equals(serial)) {
            setIsNeedRemoveOldFeeds();
        }
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerialFrom(String serialFrom) {
        // serialFrom and serialTo are only stored here; no fetch in this class sends them.
        this.serialFrom = serialFrom;
    }

    public String getSerialFrom() {
        return serialFrom;
    }

    public void setSerialTo(String serialTo) {
        this.serialTo = serialTo;
    }

    public String getSerialTo() {
        return serialTo;
    }

    public String getIsChargeFlag() {
        return isChargeFlag;
    }

    public void setIsChargeFlag(String isChargeFlag) {
        this.isChargeFlag = isChargeFlag;
    }

    @Override
    public void loadDataFromDB() {

    }

    public void loadDataFromServer(Integer type) {
        // Setting the type first lets a changed type flag the old feeds for removal before the
        // reload.
        setTYPE(type);
        loadDataFromServer();
    }

    @Override
    public void loadDataFromServer() {
        // 首先清空
        mFeedView.clearListView();
        // The flag is true only for a branch below that will fetch. Type 2 while logged out gives
        // false, because that branch only shows the login view. A null serial or a type of 3 also
        // gives false, and then nothing is loaded even though the list was already cleared.
        isRefreshing = serial != null && (type.intValue() == 0 || type.intValue() == 1 || (type.intValue() == 2 && CommonUtils.isLogin(mContext)));
        if (type.intValue() == 0 && serial != null) {
            // Only the rank fetch sets the comparator to null; the stream and friends branches
            // keep whatever comparator is already set.
            setFeedCompartator(null);
            this.mCommunitySDK.fetchPredictionFeedRank("normal", feedType, predictionTypeIds, serial, isChargeFlag, new Listeners.SimpleFetchListener<FeedsResponse>() {
                @Override
                public void onStart() {
                    mRefreshListener.onStart();
                }

                @Override
                public void onComplete(FeedsResponse response) {
                    isRefreshing =false;
                    mRefreshListener.onComplete(response);
                }

            });
        } else if (type.intValue() == 1 && serial != null) {
            this.mCommunitySDK.fetchPredictionFeedStream("normal", feedType, predictionTypeIds, serial, isChargeFlag, new Listeners.SimpleFetchListener<FeedsResponse>() {
                        @Override
                        public void onStart() {
                            mRefreshListener.onStart();
                        }

                        @Override
                        public void onComplete(FeedsResponse response) {
                            isRefreshing =false;
                            mRefreshListener.onComplete(response);
                        }
                    }

            );
        } else if (type.intValue() == 2 && serial != null) {
            // Login is checked again here because the isRefreshing line above only computed a flag
            // and did not choose the branch.
            if (!CommonUtils.isLogin(mContext)) {
                mFeedView.showLoginView();
            } else {
                this.mCommunitySDK.fetchPredictionFeedFriends("normal", feedType, predictionTypeIds, serial, isChargeFlag, new Listeners.SimpleFetchListener<FeedsResponse>() {
                            @Override
                            public void onStart() {
                                mRefreshListener.onStart();
                            }

                            @Override
                            public void onComplete(FeedsResponse response) {
                                isRefreshing =false;
                                mRefreshListener.onComplete(response);
                            }
                        }
                );
            }
        }


    }


    @Override
    public void loadMoreData() {
        // Paging is left to the base presenter, with none of this class's filters applied here.
        super.loadMoreData();
    }

    /**
     * 登录成功后，重新从服务器加载数据
     */
    @Override
    protected void fetchDataFromServerByLogin() {
        // After a login, the list reloads with the current type and filters, so a friends list
        // that showed the login view now fetches.
        loadDataFromServer();
    }

    @Override
    protected boolean isAddToPredictionFeedList() {
        // Stream (1) and friends (2) lists report true; the rank list (0) and any other type
        // report false.
        if (type.intValue() == 1 || type.intValue() == 2) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }
}
