package com.galtarex.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.presenter.impl.NullPresenter;

/**
 * The rank lists of one lottery under tabs: gold, lian-hong, week, month, serial and popularity.
 * It opens on the tab of its "LIST_TYPE " argument (a Constants.LIST_TYPE_*; gold when none) and
 * hands its arguments ("LIST_USER", "LIST_LOTTERY") to each tab's fragment.
 */
public class PredictionListTabFragment extends BaseFragment<Void, NullPresenter> {

    private static final String[] TAB_IDS = {"list_tab_gold", "list_tab_lianhong", "list_tab_week",
            "list_tab_month", "list_tab_serial", "list_tab_popularity"};

    /** The tab of each list type (Constants.LIST_TYPE_*: gold, lian-hong, month, week, serial). */
    private static final int[] TAB_OF_LIST_TYPE = {0, 1, 3, 2, 4};

    private TextView[] mTabs = new TextView[TAB_IDS.length];

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_list_tab_frgm_layout");
    }

    @Override
    protected void initWidgets() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            mTabs[i] = (TextView) findViewById(ResFinder.getId(TAB_IDS[i]));
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        int listType = getArguments() != null ? getArguments().getInt("LIST_TYPE ") : 0;
        showTab(listType >= 0 && listType < TAB_OF_LIST_TYPE.length ? TAB_OF_LIST_TYPE[listType] : 0);
    }

    /** Shows a new fragment of the tab; a tab already shown is left as it is. */
    private void showTab(int index) {
        if (mTabs[index].isSelected()) {
            return;
        }
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        Fragment tab = createTab(index);
        tab.setArguments(getArguments() != null ? new Bundle(getArguments()) : new Bundle());
        getChildFragmentManager().beginTransaction()
                .replace(ResFinder.getId("list_tab_fragment_container"), tab)
                .commitAllowingStateLoss();
    }

    private static Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new PredictionLianHongListTabFragment();
            case 2:
                return new PredictionWeekListTabFragment();
            case 3:
                return new PredictionMonthListTabFragment();
            case 4:
                return new PredictionSerialListTabFragment();
            case 5:
                return new PredictionPopularityListTabFragment();
            default:
                return new PredictionGoldListTabFragment();
        }
    }
}
