/*
 * Replacement for the community UI library (added helper): FeedAdapter, the rows of the library's
 * own feed lists: author, text with #topics# and @users, pictures and counts.
 */
package com.umeng.comm.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.TopicDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.adapters.CommonAdapter;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.emoji.EmojiTextView;
import com.umeng.common.ui.listener.FrinendClickSpanListener;
import com.umeng.common.ui.listener.TopicClickSpanListener;
import com.umeng.common.ui.util.FeedViewRender;
import com.umeng.common.ui.widgets.RoundImageView;
import com.umeng.common.ui.widgets.WrapperGridView;

public class FeedAdapter extends CommonAdapter<FeedItem, FeedAdapter.FeedViewHolder> {

    public FeedAdapter(Context context) {
        super(context);
    }

    @Override
    protected FeedViewHolder createViewHolder() {
        return new FeedViewHolder();
    }

    @Override
    protected void setItemData(int position, FeedViewHolder holder, View convertView) {
        holder.bind(getItem(position));
    }

    static class FeedViewHolder extends ViewHolder {
        RoundImageView mHeader;
        TextView mName;
        EmojiTextView mText;
        WrapperGridView mImages;
        TextView mCounts;

        @Override
        protected int getItemLayout() {
            return ResFinder.getLayout("umeng_comm_feed_lv_item");
        }

        @Override
        protected void initWidgets() {
            mHeader = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_feed_user_header"));
            mName = (TextView) findViewById(ResFinder.getId("umeng_comm_feed_user_name"));
            mText = (EmojiTextView) findViewById(ResFinder.getId("umeng_comm_feed_text"));
            mImages = (WrapperGridView) findViewById(ResFinder.getId("umeng_comm_feed_images_gv"));
            mCounts = (TextView) findViewById(ResFinder.getId("umeng_comm_feed_counts"));
        }

        void bind(final FeedItem feed) {
            mHeader.setImageUrl(feed.creator.iconUrl, ImgDisplayOption.getOptionByGender(feed.creator.gender));
            mName.setText(feed.creator.name);
            mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUser(feed.creator);
                }
            });
            FeedViewRender.parseTopicsAndFriends(mText, feed, new TopicClickSpanListener() {
                @Override
                public void onClick(Topic topic) {
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("topic", topic);
                    mContext.startActivity(intent);
                }
            }, new FrinendClickSpanListener() {
                @Override
                public void onClick(CommUser user) {
                    openUser(user);
                }
            });
            FeedImageAdapter images = new FeedImageAdapter(mContext);
            images.addDatasOnly(feed.getImages());
            mImages.hasScrollBar = true;
            mImages.setAdapter(images);
            mImages.updateColumns(3);
            mImages.setVisibility(feed.getImages().isEmpty() ? View.GONE : View.VISIBLE);
            mCounts.setText(ResFinder.getString("umeng_comm_like") + " " + feed.likeCount + "  "
                    + ResFinder.getString("umeng_comm_comment") + " " + feed.commentCount);
        }

        void openUser(CommUser user) {
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            intent.putExtra("user", user);
            mContext.startActivity(intent);
        }
    }
}
