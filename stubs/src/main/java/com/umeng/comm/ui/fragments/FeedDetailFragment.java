/*
 * Replacement for the community UI library: FeedDetailFragment, one feed in full: author, text,
 * pictures, a like button that likes it on the community server, and its comments with a box to
 * post one (through the SDK; a refused comment shows the server's message).
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapters.FeedImageAdapter;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpLikeView;
import com.umeng.common.ui.presenter.impl.LikePresenter;
import com.umeng.common.ui.presenter.impl.NullPresenter;
import com.umeng.common.ui.util.FeedViewRender;
import com.umeng.common.ui.widgets.RoundImageView;
import com.umeng.common.ui.widgets.WrapperGridView;

import org.json.JSONObject;

import java.util.List;

public class FeedDetailFragment extends BaseFragment<Void, NullPresenter> implements MvpLikeView {

    /** Set by the screen when it opens with the comments in view. */
    public boolean mIsShowComment;

    private FeedItem mFeedItem;
    private LikePresenter mLikePresenter;
    private TextView mLikeTv;
    private ArrayAdapter<String> mCommentsAdapter;
    private EditText mCommentEdit;

    public static FeedDetailFragment newFeedDetailFragment(FeedItem feedItem) {
        FeedDetailFragment fragment = new FeedDetailFragment();
        fragment.mFeedItem = feedItem;
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("umeng_comm_feed_detail_frgm");
    }

    @Override
    protected void initWidgets() {
        mLikePresenter = new LikePresenter(this);
        mLikePresenter.attach(getActivity());
        mLikeTv = (TextView) findViewById(ResFinder.getId("umeng_comm_like_tv"));
        mLikeTv.setOnClickListener(new Listeners.LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View v) {
                mLikePresenter.setFeedItem(mFeedItem);
                if (mFeedItem.isLiked) {
                    mLikePresenter.postUnlike(mFeedItem.id);
                } else {
                    mLikePresenter.postLike(mFeedItem.id);
                }
            }
        });
        mCommentsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) findViewById(ResFinder.getId("umeng_comm_comments_lv"))).setAdapter(mCommentsAdapter);
        mCommentEdit = (EditText) findViewById(ResFinder.getId("umeng_comm_comment_edittext"));
        if (mIsShowComment) {
            mCommentEdit.requestFocus();
        }
        findViewById(ResFinder.getId("umeng_comm_comment_send_button")).setOnClickListener(
                new Listeners.LoginOnViewClickListener() {
                    @Override
                    protected void doAfterLogin(View v) {
                        postComment();
                    }
                });
        showFeed();
    }

    /** Shows a newer copy of the feed. */
    public void updateFeedItem(FeedItem feedItem) {
        mFeedItem = feedItem;
        if (mRootView != null) {
            showFeed();
        }
    }

    private void showFeed() {
        ((RoundImageView) findViewById(ResFinder.getId("umeng_comm_feed_user_header"))).setImageUrl(
                mFeedItem.creator.iconUrl, ImgDisplayOption.getOptionByGender(mFeedItem.creator.gender));
        ((TextView) findViewById(ResFinder.getId("umeng_comm_feed_user_name"))).setText(mFeedItem.creator.name);
        FeedViewRender.parseTopicsAndFriends((TextView) findViewById(ResFinder.getId("umeng_comm_feed_text")),
                mFeedItem, null, null);
        FeedImageAdapter images = new FeedImageAdapter(getActivity());
        images.addDatasOnly(mFeedItem.getImages());
        WrapperGridView grid = (WrapperGridView) findViewById(ResFinder.getId("umeng_comm_feed_images_gv"));
        grid.hasScrollBar = true;
        grid.setAdapter(images);
        grid.updateColumns(3);
        like(mFeedItem.id, mFeedItem.isLiked);
        updateLikeView(mFeedItem.id);
        fetchComments();
    }

    private void fetchComments() {
        Request<JsonResponse> request = new Request<JsonResponse>("v2/feed/comments",
                new Listeners.SimpleFetchListener<JsonResponse>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onComplete(JsonResponse response) {
                        if (NetworkUtils.handleResponseAll(response) || response.result == null || !isAdded()) {
                            return;
                        }
                        mCommentsAdapter.clear();
                        for (JSONObject item : (List<JSONObject>) response.result) {
                            Comment comment = Comment.fromJson(item);
                            mCommentsAdapter.add(comment.creator.name + ": " + comment.text);
                        }
                    }
                });
        request.addBodyParams("feed_id", mFeedItem.id);
        request.performAsync(JsonResponse.class);
    }

    private void postComment() {
        Comment comment = new Comment();
        comment.feedId = mFeedItem.id;
        comment.text = mCommentEdit.getText().toString();
        comment.creator = CommConfig.getConfig().loginedUser;
        CommunityFactory.getCommSDK(getActivity()).postComment(comment,
                new Listeners.SimpleFetchListener<PostCommentResponse>() {
                    @Override
                    public void onComplete(PostCommentResponse response) {
                        if (!isAdded()) {
                            return;
                        }
                        if (NetworkUtils.handleResponseAll(response)) {
                            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mCommentEdit.setText("");
                        fetchComments();
                    }
                });
    }

    @Override
    public void like(String feedId, boolean isLiked) {
        mLikeTv.setSelected(isLiked);
    }

    @Override
    public void updateLikeView(String feedId) {
        mLikeTv.setText(ResFinder.getString("umeng_comm_like") + " " + mFeedItem.likeCount);
    }

    @Override
    public void loadMoreLike(List<Like> likes) {
    }
}
