/*
 * Shows one user's entry in a prediction ranking list: the user's avatar and name, a title built
 * from the lottery and list name, the rank, and counts, record and yield for that list. Below them
 * it adds a PostedPredictionFeedsFragment with the user's posts, built from the user, lottery and
 * serial range. onCreate reads every value from the intent extras and stops early when there is no
 * user. Otherwise it creates the presenter, finds the views, fills them in, and adds the fragment.
 * A tab cursor is hidden, but moveTabCurosr still animates it.
 */
package com.umeng.comm.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.PostedPredictionFeedsFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.mvpview.MvpUserInfoView;
import com.umeng.common.ui.presenter.impl.UserInfoPresenter;
import com.umeng.common.ui.util.ViewFinder;
import com.umeng.common.ui.widgets.RoundImageView;

import java.math.BigDecimal;

/**
 * 在该activity上显示个人的基本信息，如头像，用户昵称
 * 该activity集成了{@link BaseFragmentActivity}
 * 
 */
public final class UserListInfoActivity extends BaseFragmentActivity implements View.OnClickListener, MvpUserInfoView {

    protected ImgDisplayOption mUserMedalImgOption;
    protected TextView mUserNameTv;
    protected TextView mPredictionCountTv;
    protected TextView mPredictionRecordTv;
    protected TextView mPredictionYieldsTv;
    protected TextView userListTimeBetween;
    protected TextView mUserListInfoTitleTv;
    protected CommUser mUser;
    protected String lottery;
    protected String serial;
    protected String serialFrom;
    protected String serialTo;
    protected String dateFrom;
    protected String dateEnd;
    protected String yields;
    /**
     * The Integer fields below are boxed from Bundle.getInt, so a missing key gives 0, not null.
     */
    protected Integer index;
    protected Integer predictionFeedCount;
    protected Integer predictionTrueCount;
    protected String listName;
    protected LinearLayout typeContainer;
    protected Integer fromFlag;
    protected Integer serialCount;
    protected View mTabCursor;
    protected ViewFinder mViewFinder;
    protected UserInfoPresenter mPresenter;
    private RoundImageView mHeaderImageView;
    private PostedPredictionFeedsFragment mPredictionFeedFragment = null;

    protected int mCurrentTab;
    protected int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetLayout());
        // Each value is read from the launching intent's extras. The list fields only affect the
        // header text, while the user, lottery and serial values are also passed on to the
        // fragment.
        mUser = getIntent().getExtras().getParcelable("user");
        lottery = getIntent().getExtras().getString(Constants.TAG_LOTTERY);
        serial = getIntent().getExtras().getString(Constants.TAG_SERIAL);
        serialFrom = getIntent().getExtras().getString(Constants.TAG_SERIAL_FROM);
        serialTo = getIntent().getExtras().getString(Constants.TAG_SERIAL_TO);
        yields = getIntent().getExtras().getString(Constants.TAG_YIELDS);
        serialCount = getIntent().getExtras().getInt(Constants.TAG_SERIAL_COUNT);
        predictionTrueCount = getIntent().getExtras().getInt(Constants.TAG_PREDICTIONTRUECOUNT);
        predictionFeedCount = getIntent().getExtras().getInt(Constants.TAG_PREDICTIONFEEDCOUNT);
        dateFrom = getIntent().getExtras().getString(Constants.TAG_DATE_FROM);
        dateEnd = getIntent().getExtras().getString(Constants.TAG_DATE_END);
        index = getIntent().getExtras().getInt(Constants.TAG_INDEX);
        listName = getIntent().getExtras().getString(Constants.TAG_LISTNAME);
        // Read like the other extras but not used elsewhere in this activity.
        fromFlag = getIntent().getExtras().getInt("fromFlag");


        // Without a user the method returns before the presenter exists, so mPresenter stays null
        // and onDestroy checks for that.
        if (mUser == null)
            return;
        mUserMedalImgOption = new ImgDisplayOption();
        mPresenter = new UserInfoPresenter(this, this, mUser);
        mPresenter.onCreate(savedInstanceState);

        typeContainer = (LinearLayout) findViewById(ResFinder.getId("user_type_icon_container"));

        // initUIComponents reads mUser.name and mUser.gender, so it must run after the null check.
        // setupUserInfo then sets the name and avatar again through the same path the presenter
        // interface uses.
        initUIComponents();
        setupUserInfo(mUser);
        initView();
        initFragment();
    }



    public int GetLayout() {
        return ResFinder.getLayout("umeng_comm_user_list_info_layout");
    }

    protected void initUIComponents() {
        mViewFinder = new ViewFinder(getWindow().getDecorView());
        mUserListInfoTitleTv = (TextView) mViewFinder.findViewById(ResFinder.getId("umeng_comm_list_title"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(this);
        mUserNameTv = (TextView) mViewFinder.findViewById(ResFinder.getId("umeng_comm_user_name_tv"));
        mUserNameTv.setText(mUser.name);
        mHeaderImageView = (RoundImageView) mViewFinder.findViewById(ResFinder.getId("umeng_comm_user_header"));
        // 性别
        ImgDisplayOption options = ImgDisplayOption.getOptionByGender(mUser.gender);
        mHeaderImageView.setImageUrl(mUser.iconUrl, options);
        // A tap on the avatar opens UserInfoActivity for this user with fromFlag 1.
        mHeaderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), UserInfoActivity.class);
                intent.putExtra("user", mUser);
                intent.putExtra("type_class", getApplicationContext().getClass().getName());
                intent.putExtra("fromFlag", 1);
                startActivity(intent);
            }
        });

        userListTimeBetween = (TextView)
                mViewFinder.findViewById(ResFinder.getId("user_list_time_between_tv"));
        mPredictionCountTv = (TextView)
                mViewFinder.findViewById(ResFinder.getId("user_prediction_count_tv"));
        mPredictionRecordTv = (TextView)
                mViewFinder.findViewById(ResFinder.getId("user_list_record_tv"));
        mPredictionYieldsTv = (TextView)
                mViewFinder.findViewById(ResFinder.getId("user_list_yields_tv"));

        // The screen width in pixels is used by moveTabCurosr to place the cursor.
        mScreenWidth = DeviceUtils.getScreenSize(this.getApplicationContext()).x;
        mTabCursor = findViewById(ResFinder.getId("umeng_comm_tab_cursor"));
        mTabCursor.setVisibility(View.GONE);
    }

    /**
     * Any failure, such as a non-numeric or out-of-range lottery index or null yields, is printed,
     * and every step after it is skipped. For "serialList" with serial "2023001"-style text and
     * index 0 the line reads "第…期 NO.1", because index is zero-based.
     */
    protected void initView() {
        try {
            mUserListInfoTitleTv.setText(
                    Constants.LOTTERYNAME[Integer.parseInt(lottery)] + " "
                            + Constants.LISTNAMEMAP.get(listName)
            );
            if ("serialList".equals(listName)) {
                userListTimeBetween.setText("第" + serial + "期" + " NO." + (index + 1));
                mPredictionCountTv.setText(predictionFeedCount.toString());
                mPredictionRecordTv.setText("近" + predictionFeedCount + "中" + predictionTrueCount);
            } else if ("weekList".equals(listName) || "monthList".equals(listName)) {
                userListTimeBetween.setText(dateFrom + "~" + dateEnd + " NO." + (index + 1));
                mPredictionCountTv.setText(predictionFeedCount.toString());
                // A shortfall is shown only when positive. For example, serialCount 10,
                // predictionFeedCount 8 and predictionTrueCount 5 give "10中5 缺2", while 10 of 10
                // gives "10中5".
                Integer absence = serialCount - predictionFeedCount;
                String absences = absence > 0 ? " 缺" + absence : "";
                mPredictionRecordTv.setText(serialCount + "中" + predictionTrueCount + absences);
            }
            // yields is a fraction shown as a whole percent, rounded half up. "0.456" becomes 45.6
            // and shows "46%"; "0.125" becomes 12.5 and shows "13%".
            BigDecimal yield = new BigDecimal(yields);
            mPredictionYieldsTv.setText(yield.multiply(new BigDecimal("100")).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The screen is split so the three positions sit at 0, cuPos + 32dp and 2·cuPos + 64dp. For
     * example, at width 1080 with 3 px per dp, 164dp is 492, so cuPos is 294, and positions 1 and
     * 2 are 390 and 780. Positions other than 0 to 2 give x 0.
     */
    protected void moveTabCurosr(int curosrPosition) {
        int cuPos = (mScreenWidth - CommonUtils.dip2px(getApplicationContext(), 164)) / 2;
        int preX = 0, curX = 0;
        switch (mCurrentTab) {
            case 0:
                preX = 0;
                break;
            case 1:
                preX = cuPos + CommonUtils.dip2px(getApplicationContext(), 32);
                break;
            case 2:
                preX = cuPos * 2 + CommonUtils.dip2px(getApplicationContext(), 64);
                break;
            default:
                break;
        }
        switch (curosrPosition) {
            case 0:
                curX = 0;
                break;
            case 1:
                curX = cuPos + CommonUtils.dip2px(getApplicationContext(), 32);
                break;
            case 2:
                curX = cuPos * 2 + CommonUtils.dip2px(getApplicationContext(), 64);
                break;
            default:
                break;
        }

        // The current tab is updated before animating, so the next call starts from this position.
        // fillAfter keeps the cursor at the end point.
        mCurrentTab = curosrPosition;
        // 开启移动动画
        TranslateAnimation anim = new TranslateAnimation(preX, curX, 0, 0);
        anim.setDuration(200);
        anim.setFillAfter(true);
        mTabCursor.startAnimation(anim);
    }

    @Override
    public void setToggleButtonStatus(boolean isFollowed) {
    }

    @Override
    public void setToggleBlockButtonStatus(boolean isBlocked) {
    }

    /**
     * 设置用户页面信息，包括用户名｜性别｜头像等等
     * 
     * @param user
     */
    @Override
    public void setupUserInfo(CommUser user) {
        // Replaces mUser, so later avatar taps, and the fragment arguments built after it in
        // onCreate, use this user.
        mUser = user;
        mUserNameTv.setText(user.name);
        // 性别
        ImgDisplayOption options = ImgDisplayOption.getOptionByGender(mUser.gender);
        mHeaderImageView.setImageUrl(mUser.iconUrl, options);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        // The same flag is also set when the back button is tapped.
        Constants.AK_CHANGE = true;
    }

    public void initFragment(){
        // The fragment gets only the user, lottery and serial range; the date range and list name
        // stay in this activity.
        Bundle args = new Bundle();
        args.putParcelable("user", mUser);
        args.putString(Constants.TAG_LOTTERY, lottery);
        args.putString(Constants.TAG_SERIAL, serial);
        args.putString(Constants.TAG_SERIAL_FROM, serialFrom);
        args.putString(Constants.TAG_SERIAL_TO, serialTo);
        mPredictionFeedFragment = new PostedPredictionFeedsFragment();
        mPredictionFeedFragment.setArguments(args);
        addFragment(ResFinder.getId("umeng_comm_user_info_fragment_container"),
                mPredictionFeedFragment);
        // 动画切换
        moveTabCurosr(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResFinder.getId("umeng_comm_title_back_btn")) {
            Constants.AK_CHANGE = true;
            finish();
        }
    }

    @Override
    public void updateFeedTextView(int count) {
    }

    @Override
    public void updateFollowTextView(int count) {
    }

    @Override
    public void updateFansTextView(int count) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
        }
    }

    @Override
    public void updatePredictionTextView(int count) {
    }

    @Override
    public void updateFeedTextView(int got, int red, int gray) {
    }

    @Override
    public void updatePredictionTextView(int show,int give,int sug) {
    }
}
