/*
 * Replacement for the community UI library: CommunityMainFragment, the community tab: the
 * real-time feeds of the lottery picked with its two switch buttons.
 */
package com.umeng.comm.ui.fragments;

import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.presenter.impl.NullPresenter;

public class CommunityMainFragment extends BaseFragment<Void, NullPresenter> {

    private String mLottery = Constants.LOTTERY;
    private TextView mButtonOne;
    private TextView mButtonTwo;

    /** The lottery whose feeds the tab shows. */
    public String getSelectLottery() {
        return mLottery;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("umeng_comm_community_main_frgm");
    }

    @Override
    protected void initWidgets() {
        mButtonOne = (TextView) findViewById(ResFinder.getId("lottery_switch_button_one"));
        mButtonTwo = (TextView) findViewById(ResFinder.getId("lottery_switch_button_two"));
        mButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(Constants.LOTTERY1);
            }
        });
        mButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(Constants.LOTTERY2);
            }
        });
        select(Constants.LOTTERY2.equals(mLottery) ? Constants.LOTTERY2 : Constants.LOTTERY1);
    }

    /** Marks the lottery's button and shows that lottery's feeds. */
    private void select(String lottery) {
        mLottery = lottery;
        Constants.LOTTERY = lottery;
        mButtonOne.setSelected(Constants.LOTTERY1.equals(lottery));
        mButtonTwo.setSelected(Constants.LOTTERY2.equals(lottery));
        getChildFragmentManager().beginTransaction()
                .replace(ResFinder.getId("umeng_comm_community_feeds_container"),
                        RealTimeGlFeedFragment.newRealTimeGlFeedFragment("normal"))
                .commitAllowingStateLoss();
    }
}
