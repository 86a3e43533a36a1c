/*
 * Replacement for the community UI library: FavoritesFragment, the signed-in user's favourite
 * feeds of one lottery, from the community server.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;

public class FavoritesFragment extends FeedsFragment {

    private String mLottery;

    public void setLottery(String lottery) {
        mLottery = lottery;
    }

    @Override
    protected String getFeedsPath() {
        return "v2/feed/favourites";
    }

    @Override
    protected Bundle getFeedsParams() {
        Bundle params = new Bundle();
        params.putString("lottery", mLottery);
        return params;
    }
}
