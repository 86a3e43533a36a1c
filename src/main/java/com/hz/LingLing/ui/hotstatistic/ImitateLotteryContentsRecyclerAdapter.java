/*
 * Adapts one TigerHero's list of ImitateLotteryContent entries to a RecyclerView, and mixes in ad
 * rows when Adconstant.isShowAdInListview() is on. getItemCount adds adControl's ad count to the
 * list size, and getItemViewType asks adControl whether a position is an ad. onBindViewHolder maps
 * each data position back to a list index with adjustPositoin before calling list.get. Each data
 * row shows the shortened content, the time, and either the drawn numbers or a not-drawn marker,
 * compared against a maxserial read once. Tapping a row hands the entry to
 * ImitateLotteryContentDetailActivity through its static setter and passes the TigerHero in the
 * "userid" extra.
 */
package com.hz.LingLing.ui.hotstatistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.LingLing.ui.widget.AdViewHolder;
import com.hz.lottery.common.bean.ImitateLotteryContent;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.bean.TigerHero;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImitateLotteryContentsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The list is replaced by reference through setList and updateData; the adapter never copies
     * it.
     */
    private List<ImitateLotteryContent> list = new ArrayList<ImitateLotteryContent>();
    private TigerHero tigerHero;
    /**
     * Read once, when the adapter is built, so a period drawn later still shows the not-drawn
     * marker until a new adapter is created.
     */
    private int maxserial= Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(1));
    private Activity mParentActivity;
    private ImgDisplayOption option;

    private Adconstant.ShowADToListView adControl;
    /**
     * The view type values; onCreateViewHolder chooses the express ad layout and an AdViewHolder
     * for TYPE_AD.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    /**
     * Unlike updateData, this does not call notifyDataSetChanged, so call it before the adapter is
     * attached or notify separately.
     */
    public void setList(List<ImitateLotteryContent> input)
    {
        list=input;
    }
    public void updateData(List<ImitateLotteryContent> list)
    {
        this.list = list;
        this.notifyDataSetChanged();
    }
    public ImitateLotteryContentsRecyclerAdapter(Activity parentActivity,TigerHero tigerhero)
    {
        mParentActivity = parentActivity;
        adControl = new Adconstant.ShowADToListView();
        tigerHero = tigerhero;
        option= ImgDisplayOption.getOptionByGender(CommUser.Gender.MALE);
    }
    public Adconstant.ShowADToListView getAdControl() {return adControl;}
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        // The literal 1 here is the same value as TYPE_AD.
        final int layoutId = (viewType == 1) ? R.layout.item_express_ad : R.layout.imitate_content_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return (viewType == TYPE_AD ) ? new AdViewHolder(view) : new NormalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Example: 10 entries and an ad count of 2 give 12 rows.
        if(Adconstant.isShowAdInListview())
            count = adControl.getAdCountToListView();
        return list.size() + count;
    }

    @Override
    public int getItemViewType(int position) {
        if (Adconstant.isShowAdInListview())
            return adControl.isAdIndex(position, getItemCount() - 1) ? TYPE_AD : TYPE_DATA;
        else
            return TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (TYPE_AD == getItemViewType(position)) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            adControl.addAdViewToListView(mParentActivity, adHolder.container, position);
        } else {
            if (Adconstant.isShowAdInListview())
                position = adControl.adjustPositoin(position);
            ImitateLotteryContent imitateLotteryrecord = list.get(position);
            final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.mImitate_content_userid_tv.setText(String.valueOf(tigerHero.getUserid()));
            normalViewHolder.mImitate_content_serial_tv.setText(String.valueOf(imitateLotteryrecord.getSerial())+"期");
            String tmp = imitateLotteryrecord.getContent();
            // Example: 800 characters of content show as the first 550 plus a newline and
            // "......"; the detail screen shows the full text.
            if(tmp.length() > 550 )
            {
                tmp = tmp.substring(0, 550) + "\n......";
            }
            normalViewHolder.mImitate_content_content_tv.setText(tmp);
            Date date = new Date(imitateLotteryrecord.getTime());
            String str=date.toLocaleString();
            normalViewHolder.mImitate_content_time_tv.setText(str);

            // This is the same not-drawn test as on the detail screen, but against the maxserial
            // cached in this adapter.
            if(maxserial<imitateLotteryrecord.getSerial())
            {
                normalViewHolder.mLottery_record_numbers_tv.setText("还没开奖");
            }
            else {
                Lotterynumbers temp = LotteryNumbersDbOperater.instance(
                        LingLingApplication.instance()).getNumbersWithSerial(1,
                        String.valueOf(imitateLotteryrecord.getSerial()));
                if (temp != null) {
                    normalViewHolder.mLottery_record_numbers_tv.setText(temp.getNumbersString());
                } else {
                    // Holders are recycled, so the numbers field is cleared; otherwise it would
                    // keep the numbers of the row that last used this holder.
                    normalViewHolder.mLottery_record_numbers_tv.setText("");
                }
            }
            if(tigerHero.getUsername() != null)
            {
                normalViewHolder.mTigerhero_username_tv.setText(tigerHero.getUsername());
                normalViewHolder.mTiger_user_header_Imgv.setImageUrl(tigerHero.getUrl(), option);
            }
            else
            {
                try
                {
                    // A placeholder name and the caishen11 drawable are set before the fetch, so a
                    // recycled holder does not show stale content while the request runs.
                    normalViewHolder.mTigerhero_username_tv.setText(
                            "该用户未使用论道社区");
                    normalViewHolder.mTiger_user_header_Imgv.setImageResource(R.drawable.caishen11);
                    // This fetch runs on every bind while the username is null; after the first
                    // success the shared tigerHero has a name, and later binds take the cached
                    // branch.
                    CommunityUtil.getCommSDK(mParentActivity).fetchUserProfile(String.valueOf(tigerHero.getUserid()), "self_account", new Listeners.FetchListener<ProfileResponse>() {
                        @Override
                        public void onComplete(ProfileResponse response) {
                            if (NetworkUtils.handleResponseAll(response))
                                return;
                            CommUser user = response.result;
                            if (!TextUtils.isEmpty(user.id)) {
                                // Every row has the same author, so the name is still correct even
                                // if this holder has been rebound to another row by the time the
                                // callback runs.
                                normalViewHolder.mTigerhero_username_tv.setText(user.name);
                                normalViewHolder.mTiger_user_header_Imgv.setImageUrl(
                                        user.iconUrl, option);
                                tigerHero.setUsername(user.name);
                                tigerHero.setUrl(user.iconUrl);
                            }
                            DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(user);
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
                catch(Exception e)
                {
                    Log.w("comm initsdk", e.getMessage());
                }

            }
            // Holds the adjusted list index, not the adapter position, so that the click reads the
            // right entry from list.
            final int pos_temp=position;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    intent = new Intent(mParentActivity,
                            ImitateLotteryContentDetailActivity.class);
                    Bundle intentBundle=new Bundle();
                    intentBundle.putSerializable("userid", tigerHero);
                    intent.putExtras(intentBundle);
                    // Must come before startActivity, because the detail screen's onCreate reads
                    // the static entry and closes itself if it is null.
                    ImitateLotteryContentDetailActivity.setCurrentImitateLotteryContent(list.get(pos_temp));
                    mParentActivity.startActivity(intent);
                }
            });

        }

    }
    /**
     * Looks up the row's views once per holder, so binding only sets text and images.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder
    {
        TextView mImitate_content_userid_tv,mImitate_content_serial_tv,mImitate_content_content_tv,
                mTigerhero_username_tv,mImitate_content_time_tv,
                mLottery_record_numbers_tv;
        RoundImageView mTiger_user_header_Imgv;
        public NormalViewHolder (View itemView)
        {
            super(itemView);
            mImitate_content_userid_tv = (TextView)itemView.findViewById(R.id.imitate_content_userid);
            mImitate_content_serial_tv = (TextView)itemView.findViewById(R.id.imitate_content_serial);
            mImitate_content_content_tv = (TextView)itemView.findViewById(R.id.imitate_content_content);
            mTigerhero_username_tv = (TextView)itemView.findViewById(R.id.tigerhero_username);
            mImitate_content_time_tv = (TextView)itemView.findViewById(R.id.imitate_content_time);
            mLottery_record_numbers_tv = (TextView)itemView.findViewById(R.id.lottery_record_numbers);
            mTiger_user_header_Imgv = (RoundImageView)itemView.findViewById(R.id.tiger_user_header);

        }
    }

}
