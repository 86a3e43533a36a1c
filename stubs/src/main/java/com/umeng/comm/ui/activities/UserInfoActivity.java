/*
 * Replacement for the community UI library: UserInfoActivity, the screen of one user ("user"):
 * head picture and name as the community server has them, and tabs with follows, fans and, as
 * "fromFlag" asks, the user's feeds (0), predictions (1) or prediction records (2, of the lottery
 * "lottery" or the current one), each by lottery.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galtarex.record.PredictionRecordInfoFragment;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.PostedFeedsTabFragment;
import com.umeng.comm.ui.fragments.PostedPredictionFeedsTabFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.fragments.FansFragment;
import com.umeng.common.ui.fragments.FollowedUserFragment;
import com.umeng.common.ui.mvpview.MvpUserInfoView;
import com.umeng.common.ui.presenter.impl.UserInfoPresenter;
import com.umeng.common.ui.widgets.RoundImageView;

public class UserInfoActivity extends BaseFragmentActivity implements MvpUserInfoView {

    private CommUser mUser;
    private UserInfoPresenter mPresenter;
    private TextView mNameTv;
    private RoundImageView mHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_user_info_activity"));
        setFragmentContainerId(ResFinder.getId("umeng_comm_user_info_fragment_container"));
        getIntent().setExtrasClassLoader(CommUser.class.getClassLoader());
        mUser = getIntent().getParcelableExtra("user");
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNameTv = (TextView) findViewById(ResFinder.getId("umeng_comm_user_name_tv"));
        mHeaderView = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_user_header"));
        setupUserInfo(mUser);
        int fromFlag = getIntent().getIntExtra("fromFlag", 0);
        ((TextView) findViewById(ResFinder.getId("umeng_comm_user_feeds_tab"))).setText(new String[] {"帖子", "预测", "战绩"}[fromFlag]);
        tab("umeng_comm_user_feeds_tab", userFragment(fromFlag));
        tab("umeng_comm_user_follows_tab", FollowedUserFragment.newInstance(mUser.id));
        tab("umeng_comm_user_fans_tab", FansFragment.newFansFragment(mUser.id));
        findViewById(ResFinder.getId("umeng_comm_user_feeds_tab")).performClick();
        mPresenter = new UserInfoPresenter(this, this, mUser);
        mPresenter.onCreate(savedInstanceState);
    }

    /** The fragment of the first tab: the user's feeds, predictions or prediction records. */
    private Fragment userFragment(int fromFlag) {
        if (fromFlag == 2) {
            PredictionRecordInfoFragment records = new PredictionRecordInfoFragment();
            Bundle args = new Bundle();
            args.putParcelable("user", mUser);
            String lottery = getIntent().getStringExtra(Constants.TAG_LOTTERY);
            args.putString(Constants.TAG_LOTTERY, lottery != null ? lottery : Constants.LOTTERY);
            records.setArguments(args);
            records.setActivity(this);
            return records;
        }
        if (fromFlag == 1) {
            PostedPredictionFeedsTabFragment predictions = new PostedPredictionFeedsTabFragment();
            predictions.setCurrentUser(mUser);
            return predictions;
        }
        PostedFeedsTabFragment feeds = new PostedFeedsTabFragment();
        feeds.setCurrentUser(mUser);
        return feeds;
    }

    /** The tab named tabId shows fragment when tapped; the others stay, hidden, with their pages. */
    private void tab(String tabId, final Fragment fragment) {
        findViewById(ResFinder.getId(tabId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(fragment);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setupUserInfo(CommUser user) {
        mUser = user;
        mNameTv.setText(user.name);
        mHeaderView.setImageUrl(user.iconUrl, ImgDisplayOption.getOptionByGender(user.gender));
    }

    @Override
    public void setToggleButtonStatus(boolean isFollowed) {
    }

    @Override
    public void setToggleBlockButtonStatus(boolean isBlocked) {
    }

    @Override
    public void updateFeedTextView(int count) {
    }

    @Override
    public void updateFeedTextView(int got, int red, int gray) {
    }

    @Override
    public void updateFollowTextView(int count) {
    }

    @Override
    public void updateFansTextView(int count) {
    }

    @Override
    public void updatePredictionTextView(int count) {
    }

    @Override
    public void updatePredictionTextView(int show, int give, int sug) {
    }
}
