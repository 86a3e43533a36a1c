/*
 * Feeds a RecyclerView with a ranked list of TigerHero rows and can mix in ad slots, whose count
 * and positions come from one shared Adconstant.ShowADToListView. getItemCount and getItemViewType
 * ask that controller where ads go, and onBindViewHolder turns an adapter position back into a
 * data index before it binds. A row with no username starts an asynchronous profile fetch through
 * the community SDK. The result fills in the TigerHero fields and, if the row still shows the same
 * hero, its views too. Tapping the user area opens the community profile, and tapping elsewhere
 * opens a detail screen or asks CoinSystem for more privilege.
 */
package com.hz.LingLing.ui.hotstatistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.LingLing.ui.widget.AdViewHolder;
import com.hz.coinsystem.CoinSystem;
import com.hz.coinsystem.CoinSystemOp;
import com.hz.lottery.common.bean.TigerHero;
import com.hz.lottery.constant.Adconstant;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.widgets.RoundImageView;

import java.util.List;

public class TigerHerosRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    static final int       TYPE_DATA           = 0;
    static final int       TYPE_AD             = 1;

    /**
     * Holds only data rows, not ad slots, so adapter positions and indexes into this list differ
     * whenever ads are shown.
     */
    private List<TigerHero> mData;
    private ImgDisplayOption         mOption;
    private Activity        mParentActivity;
    /**
     * Ad placement state used for counting, typing and binding rows; getAdControl exposes it so
     * callers can drive it.
     */
    private Adconstant.ShowADToListView adControl;


    public TigerHerosRecyclerAdapter(Activity activity, List<TigerHero> data) {
        mData = data;
        // Every row uses this one male-gender image option, both for stored avatar URLs and for
        // fetched profile icons.
        mOption = ImgDisplayOption.getOptionByGender(CommUser.Gender.MALE);
        mParentActivity = activity;

        adControl = new Adconstant.ShowADToListView();
    }

    public Adconstant.ShowADToListView getAdControl(){
        return adControl;
    }


    /**
     * Replaces the list reference and redraws every row; the list is not copied here, so later
     * outside changes appear on the next bind.
     */
    public void updateData(List<TigerHero> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type has its own layout and holder class, and onBindViewHolder casts the
        // holder to match the type.
        int resource = viewType == TYPE_AD ? R.layout.item_express_ad : R.layout.tigerhero_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);

        return viewType == TYPE_AD ? new AdViewHolder(view) : new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        int type = getItemViewType(pos);
        if (TYPE_AD == type) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            // The ad controller places an ad view into this holder's container for the given
            // adapter position.
            adControl.addAdViewToListView(mParentActivity, viewHolder.container, pos);

        } else {

            if (Adconstant.isShowAdInListview()) {
                // adjustPositoin turns the adapter position, which also counts ad slots, into the
                // index used for mData and for the rank number below.
                pos = adControl.adjustPositoin(pos);
            }

            final TigerHero tigerHero = mData.get(pos);
            final NormalViewHolder mViewHolder = (NormalViewHolder) holder;
            // The tag records which hero this recycled holder currently shows; the profile
            // callback below checks it before touching any views.
            mViewHolder.itemView.setTag(tigerHero);

            mViewHolder.mTigerhero_count_tv.setText(String.valueOf(tigerHero.getUserid()));

            mViewHolder.mTigerhero_awardcoin_tv.setText(String.valueOf(tigerHero.getAwardcoin()));
            // The per-play breakdown is shown only when the stored award total equals the total
            // recomputed from the win counts.
            if (isCorrect(tigerHero)) {
                mViewHolder.mTigerhero_awarddetial_tv.setText(Html.fromHtml(genAwardcoinDetail(tigerHero)));

            } else {
                mViewHolder.mTigerhero_awarddetial_tv.setText("");
            }


            // A null username means the profile is not known yet, so a placeholder text and a
            // default drawable are shown at once while the fetch runs.
            if (tigerHero.getUsername() != null) {
                mViewHolder.mTigerhero_username_tv.setText(tigerHero.getUsername());
                mViewHolder.mTiger_user_header_Imgv.setImageUrl(tigerHero.getUrl(), mOption);
            } else {
                try {
                    mViewHolder.mTigerhero_username_tv.setText("该用户未使用论道社区");
                    mViewHolder.mTiger_user_header_Imgv.setImageResource(R.drawable.caishen11);
                    String mUserId = String.valueOf(tigerHero.getUserid());
                    CommunityUtil.getCommSDK(mParentActivity).fetchUserProfile(mUserId, "self_account", new Listeners.FetchListener<ProfileResponse>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(ProfileResponse response) {
                            // When handleResponseAll returns true, the callback stops without
                            // updating the hero or the database.
                            if (NetworkUtils.handleResponseAll(response)) {
                                return;
                            }
                            CommUser user = response.result;
                            if (!TextUtils.isEmpty(user.id)) {
                                // While the request ran, the holder may have been recycled for
                                // another hero, so views change only if the tag still points to
                                // this hero. The model fields are updated either way, so the next
                                // bind takes the username branch and the info-area click can open
                                // the profile.
                                if (mViewHolder.itemView.getTag() == tigerHero) {
                                    mViewHolder.mTigerhero_username_tv.setText(user.name);
                                    mViewHolder.mTiger_user_header_Imgv.setImageUrl(user.iconUrl, mOption);
                                }
                                tigerHero.setUsername(user.name);
                                tigerHero.setUrl(user.iconUrl);
                                tigerHero.setLundaoid(user.id);

                            }
                            DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(user);
                        }
                    });

                } catch (Exception e) {
                    // If the SDK lookup throws, the row keeps its placeholder name and image.
                    Log.w("comm initsdk", e.getMessage());
                }
            }


            //index
            mViewHolder.mTigerhero_No_tv.setText(String.valueOf(pos + 1));
            // Clicks on the user info area open the community profile only once a Lundaoid is
            // known; otherwise a toast with the placeholder message appears.
            mViewHolder.mTiger_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (tigerHero.getLundaoid() != null) {
                        jumptoTigerLundaoInfoActivity(mParentActivity, tigerHero);
                    } else {
                        Toast.makeText(mParentActivity, "该用户未使用论道社区", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Whole-row click: with CoinSystem.hasPrior(4), the hero is passed as a Serializable
            // extra under the key userid; otherwise onWantMorePrior is asked for the same level
            // with a callback that does nothing on either outcome.
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (CoinSystem.hasPrior(4)) {
                        Intent intent = new Intent(mParentActivity, ImitateContentMainActivity.class);
                        Bundle bd = new Bundle();
                        bd.putSerializable("userid", tigerHero);
                        intent.putExtras(bd);
                        mParentActivity.startActivity(intent);
                    }else {

                        CoinSystemOp.ConsumeInterface consumeInterface = new CoinSystemOp.ConsumeInterface() {
                            @Override
                            public void OnConSumeFail() {
                            }

                            @Override
                            public void onConsumeSuccess() {
                            }
                        };
                        CoinSystem.onWantMorePrior(mParentActivity, 4, consumeInterface);
                    }
                }

            });
        }


    }


    @Override
    public int getItemCount() {
        // Total is data rows plus the controller's ad count when ads are on; for example, 20
        // heroes and 2 ads give 22 adapter positions.
        int effectAdCount = 0;
        if (Adconstant.isShowAdInListview()) {   //是否显示广告
            effectAdCount = adControl.getAdCountToListView();  //获取当前应该显示的广告数目
        }
        return mData.size() + effectAdCount;
    }


    @Override
    public int getItemViewType(int position) {
        if (Adconstant.isShowAdInListview()) {
            // The controller decides whether a position is an ad slot, given the last adapter
            // position as the upper bound.
            return adControl.isAdIndex(position, getItemCount() - 1) ? TYPE_AD : TYPE_DATA;
        }
        return TYPE_DATA;
    }


    /**
     * Recomputes the expected coins as each win count times the per-win value of award types 5 to
     * 8. For example, one seven win worth 100 and two four wins worth 10 each give 120. The result
     * is true only on an exact match.
     */
    private boolean isCorrect(TigerHero tigerHero) {
        int coinSeven = CoinSystem.getAwardValueForType(5);
        int coinFour = CoinSystem.getAwardValueForType(6);
        int coinThree = CoinSystem.getAwardValueForType(7);
        int coinTwo = CoinSystem.getAwardValueForType(8);

        int calcuCoin = tigerHero.getImitatesevenwin() * coinSeven + tigerHero.getImitatefourwin() * coinFour +
                tigerHero.getImitatethreewin() * coinThree + tigerHero.getImitatetwowin() * coinTwo;
        if (tigerHero.getAwardcoin() == calcuCoin) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * Builds HTML with one line per play type whose buy count is nonzero, in the form name, wins,
     * then a slash and buys, each line ending in a break. With a nonzero win count, the grey font
     * starts after the wins, so only the buy part is grey; with zero wins the whole line is grey.
     * The result is an empty string when all four buy counts are zero.
     */
    private String genAwardcoinDetail(TigerHero tigerHero) {
        String attachString = "";
        if (tigerHero.getImitatesevenbuy() != 0) {
            if (tigerHero.getImitatesevenwin() != 0) {
                attachString = attachString + "七位直码" +  "\t"+  tigerHero.getImitatesevenwin() + "\t"+"注"+ "<font color='grey'>";
            } else {
                attachString = attachString + "<font color='grey'>" + "七位直码" +"\t"+ 0 + "\t" + "注 ";
            }
            attachString = attachString + "\t/\t" + tigerHero.getImitatesevenbuy() + "\t"+ "注</font><br>";
        }
        if (tigerHero.getImitatefourbuy().intValue() != 0) {
            if (tigerHero.getImitatefourwin() != 0) {
                attachString = attachString + "四位直码" +"\t"+ tigerHero.getImitatefourwin() + "\t"+"注"+" <font color='grey'>";
            } else {
                attachString = attachString + "<font color='grey'>" + "四位直码" +"\t"+ 0 + "\t" + "注";
            }
            attachString = attachString + "\t/\t" + tigerHero.getImitatefourbuy() + "\t"+ "注 </font><br>";
        }
        if (tigerHero.getImitatethreebuy().intValue() != 0) {
            if (tigerHero.getImitatethreewin() != 0) {
                attachString = attachString + "三字定位" +"\t"+ tigerHero.getImitatethreewin() + "\t"+"注"+"<font color='grey'>";
            } else {
                attachString = attachString + "<font color='grey'>" + "三字定位" +"\t"+ 0 + "\t" + "注";
            }
            attachString = attachString + "\t/\t" + tigerHero.getImitatethreebuy() + "\t"+"注 </font><br>";
        }
        if (tigerHero.getImitatetwobuy().intValue() != 0) {
            if (tigerHero.getImitatetwowin() != 0) {
                attachString = attachString + "二字定位" + "\t"+ tigerHero.getImitatetwowin() + "\t"+"注"+"<font color='grey'>";
            } else {
                attachString = attachString + "<font color='grey'>" + "二字定位" +"\t"+ 0 + "\t" + "注";
            }
            attachString = attachString + "\t/\t" + tigerHero.getImitatetwobuy() + "\t注</font><br>";
        }
        return attachString;
    }

    /**
     * Fetches the profile again on each tap and opens UserInfoActivity with the CommUser under the
     * extra key user. A toast appears when the response is reported as handled or when an
     * exception is thrown; nothing happens if the returned id is empty.
     */
    private void jumptoTigerLundaoInfoActivity(final Activity mactivity, TigerHero tigerHero) {

        try {
            String mUserId = String.valueOf(tigerHero.getUserid());
            CommunityUtil.getCommSDK(mactivity).fetchUserProfile(mUserId, "self_account", new Listeners.FetchListener<ProfileResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(ProfileResponse response) {
                    if (NetworkUtils.handleResponseAll(response)) {
                        Toast.makeText(mactivity, "跳转失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CommUser user = response.result;
                    if (!TextUtils.isEmpty(user.id)) {
                        Intent intent = new Intent(mactivity, UserInfoActivity.class);
                        intent.putExtra("user", user);
                        mactivity.startActivity(intent);
                    }
                }
            });

        } catch (Exception e) {
            Log.w("comm initsdk", e.getMessage());
            Toast.makeText(mactivity, "发生错误", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks up the row views once for each inflated tigerhero_item layout, so binding does not
     * search the view tree again.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView mTigerhero_count_tv;
        RoundImageView mTiger_user_header_Imgv;
        TextView mTigerhero_username_tv;

        TextView mTigerhero_awardcoin_tv;
        TextView mTigerhero_awarddetial_tv;
        TextView mTigerhero_No_tv;

        View   mTiger_info_layout;

        public NormalViewHolder(View itemView) {
            super(itemView);

            // Despite the field name, onBindViewHolder puts the hero's user id into this view.
            mTigerhero_count_tv = (TextView) itemView.findViewById(R.id.tigerhero_count);
            mTigerhero_awardcoin_tv = (TextView) itemView.findViewById(R.id.tigerhero_awardcoin);
            mTigerhero_awarddetial_tv = (TextView) itemView.findViewById(R.id.tigerhero_awarddetial);
            mTigerhero_username_tv = (TextView) itemView.findViewById(R.id.tigerhero_username);
            mTigerhero_No_tv = (TextView) itemView.findViewById(R.id.no_text);
            mTiger_user_header_Imgv = (RoundImageView) itemView.findViewById(R.id.tiger_user_header);
            mTiger_info_layout = itemView.findViewById(R.id.tiger_info_layout);

        }
    }
}
