/*
 * Replacement for the community UI library (added helper): UsersFragment, a list of the users the
 * community server answers for one user and path (follows, fans, black list): pull down to
 * refresh, scroll to the end for the next page, tap a user to open the user's screen.
 */
package com.umeng.common.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.adapters.CommonAdapter;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;
import com.umeng.common.ui.widgets.RoundImageView;

import org.json.JSONObject;

import java.util.List;

public class UsersFragment extends BaseFragment<List<CommUser>, BaseFragmentPresenter<List<CommUser>>> {

    static final String ARG_PATH = "users_path";
    static final String ARG_UID = "user_id";

    private RefreshLvLayout mRefreshLayout;
    private BaseView mBaseView;
    private UserAdapter mAdapter;
    private String mNextPageUrl;

    protected static Bundle usersArgs(String path, String uid) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_UID, uid);
        return args;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("umeng_comm_users_list_frgm");
    }

    @Override
    protected BaseFragmentPresenter<List<CommUser>> createPresenters() {
        return new BaseFragmentPresenter<List<CommUser>>() {
            @Override
            public void loadDataFromServer() {
                Request<JsonResponse> request = new Request<JsonResponse>(getArguments().getString(ARG_PATH),
                        new UsersListener(true));
                request.addBodyParams("user_id", getArguments().getString(ARG_UID));
                request.performAsync(JsonResponse.class);
            }

            @Override
            public void loadMoreData() {
                if (TextUtils.isEmpty(mNextPageUrl)) {
                    onLoadEnd();
                    return;
                }
                new Request<JsonResponse>(mNextPageUrl, new UsersListener(false)).performAsync(JsonResponse.class);
            }
        };
    }

    /** Puts a page of users in the list: a first page replaces it, a next page is appended. */
    private class UsersListener extends Listeners.SimpleFetchListener<JsonResponse> {
        private final boolean mFirstPage;

        UsersListener(boolean firstPage) {
            mFirstPage = firstPage;
        }

        @Override
        public void onStart() {
            mBaseView.showLoadingView();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onComplete(JsonResponse response) {
            if (!NetworkUtils.handleResponseAll(response) && isAdded()) {
                if (mFirstPage) {
                    mAdapter.getDataSource().clear();
                }
                if (response.result != null) {
                    for (JSONObject item : (List<JSONObject>) response.result) {
                        mAdapter.getDataSource().add(new CommUser(item));
                    }
                }
                mNextPageUrl = response.nextPageUrl;
                mAdapter.notifyDataSetChanged();
            }
            onLoadEnd();
        }
    }

    private void onLoadEnd() {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        mBaseView.hideLoadingView();
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    protected void initWidgets() {
        mAdapter = new UserAdapter();
        mBaseView = (BaseView) findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_user"));
        mBaseView.setLoadingView(findViewById(ResFinder.getId("umeng_comm_loading_tv")));
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("umeng_comm_users_swipe_layout"));
        final ListView listView = (ListView) findViewById(ResFinder.getId("umeng_comm_users_listview"));
        mRefreshLayout.setDefaultFooterView();
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mPresenter.loadMoreData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommUser user = mAdapter.getItem(position - listView.getHeaderViewsCount());
                if (user != null) {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    intent.putExtra("user", user);
                    startActivity(intent);
                }
            }
        });
    }

    private class UserAdapter extends CommonAdapter<CommUser, UserViewHolder> {
        UserAdapter() {
            super(getActivity());
        }

        @Override
        protected UserViewHolder createViewHolder() {
            return new UserViewHolder();
        }

        @Override
        protected void setItemData(int position, UserViewHolder holder, View convertView) {
            CommUser user = getItem(position);
            holder.mName.setText(user.name);
            holder.mHeader.setImageUrl(user.iconUrl, ImgDisplayOption.getOptionByGender(user.gender));
        }
    }

    static class UserViewHolder extends ViewHolder {
        RoundImageView mHeader;
        TextView mName;

        @Override
        protected int getItemLayout() {
            return ResFinder.getLayout("umeng_comm_user_lv_item");
        }

        @Override
        protected void initWidgets() {
            mHeader = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_user_item_header"));
            mName = (TextView) findViewById(ResFinder.getId("umeng_comm_user_item_name"));
        }
    }
}
