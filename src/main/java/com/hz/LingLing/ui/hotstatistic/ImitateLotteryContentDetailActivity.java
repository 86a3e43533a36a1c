/*
 * Shows one ImitateLotteryContent entry in full: its author's id and name, its period, its text,
 * its time, and the drawn numbers for that period when the local database has them. onCreate reads
 * the TigerHero from the intent extra "userid" and the entry from the static CURRENT_CONTENT,
 * which the list adapter sets just before it starts this screen. If the hero has no username yet,
 * the community SDK fetches the profile, and the callback fills in the name and avatar.
 * getShareBitmap draws the content layout into a bitmap for sharing.
 */
package com.hz.LingLing.ui.hotstatistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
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

import java.util.Date;

public class ImitateLotteryContentDetailActivity extends LingLingBarBaseActivity
{
    /**
     * Read from the "userid" extra in onCreate; the profile callback fills in its username and url
     * when they are missing.
     */
    private TigerHero tigerHero;
    // Content handed over by the list before this activity is started
    private static ImitateLotteryContent CURRENT_CONTENT;
    /**
     * Set right before startActivity from the list; without it, as after the process was killed,
     * onCreate closes the screen.
     */
    public static void setCurrentImitateLotteryContent(ImitateLotteryContent input)
    {
        // The field is static and onCreate never clears it, so it keeps the last entry that was
        // handed over until the next call.
        CURRENT_CONTENT = input;
    }

    @Override
    protected View initContentvView ()
    {
        View contentView = getLayoutInflater().inflate(R.layout.imitate_content_item_detail, null);
        return contentView;
    }
    @Override
    protected void initActionBarView()
    {
        super.initActionBarView();
        findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
    }
    /**
     * Call only after contentLayout has been laid out, because Bitmap.createBitmap rejects a width
     * or height of 0; RGB_565 has no alpha and uses 2 bytes per pixel.
     */
    @Override
    protected Bitmap getShareBitmap() {
        View content = findViewById(R.id.contentLayout);
        int w = content.getWidth();
        int h = content.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        content.draw(canvas);
        // Drawn after the content so the watermark sits on top of it.
        BitMapUtils.drawWatermark(canvas);
        return bitmap;
    }
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The extra named "userid" carries the whole serialized TigerHero, not only its id.
        tigerHero = (TigerHero) this.getIntent().getSerializableExtra("userid");
        ImitateLotteryContent imitateLotteryContent = CURRENT_CONTENT;
        // Without a handed-over entry there is nothing to show, so the screen closes before it
        // touches any views.
        if (imitateLotteryContent == null) {
            finish();
            return;
        }
        TextView userId = (TextView) this.findViewById(R.id.imitate_content_userid);
        userId.setText(String.valueOf(tigerHero.getUserid()));
        TextView serial = (TextView) this.findViewById(R.id.imitate_content_serial);
        // The serial gets the suffix "期", so serial 123 is shown as "123期".
        serial.setText(String.valueOf(imitateLotteryContent.getSerial())+"期");
        TextView content = (TextView) this.findViewById(R.id.imitate_content_content);
        content.setText(imitateLotteryContent.getContent());
        TextView time = (TextView) this.findViewById(R.id.imitate_content_time);
        // getTime is used as epoch milliseconds, and toLocaleString formats it in the device's
        // default locale.
        Date date = new Date(imitateLotteryContent.getTime());
        String str=date.toLocaleString();
        time.setText(str);
        TextView lottery_record_numbers = (TextView) this.findViewById(R.id.lottery_record_numbers);
        // Cleared first, so the field stays empty when the period is drawn but
        // getNumbersWithSerial finds no row, because that branch has no else.
        lottery_record_numbers.setText("");
        // The highest drawn serial for type 1 in the local database comes back as a string and is
        // parsed to an int.
        int maxserial= Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(1));

        TextView lottery_record_numberstw = (TextView) this.findViewById(R.id.lottery_record_numbers);

        // Example: if maxserial is 120 and the entry's serial is 121, the period has not been
        // drawn yet, so the "还没开奖" marker is shown instead of a lookup.
        if(maxserial<imitateLotteryContent.getSerial())
        {
            lottery_record_numberstw.setText("还没开奖");
        }
        else {
            Lotterynumbers temp = LotteryNumbersDbOperater.instance(
                    LingLingApplication.instance()).getNumbersWithSerial(1,
                    String.valueOf(imitateLotteryContent.getSerial()));
            if (temp != null) {
                lottery_record_numberstw.setText(temp.getNumbersString());
            }
        }


        final TextView tiger_name = (TextView) this.findViewById(R.id.tigerhero_username);
        final RoundImageView tiger_user_header=(RoundImageView)this.findViewById(R.id.tiger_user_header);
        final ImgDisplayOption option= ImgDisplayOption.getOptionByGender(CommUser.Gender.MALE);
        // A username that is already cached means no network call is needed.
        if(tigerHero.getUsername() != null)
        {
            tiger_name.setText(tigerHero.getUsername());
            tiger_user_header.setImageUrl(tigerHero.getUrl(), option);
        }
        else
        {
            try
            {
                CommunityUtil.getCommSDK(this).fetchUserProfile(String.valueOf(tigerHero.getUserid()), "self_account", new Listeners.FetchListener<ProfileResponse>() {
                    @Override
                    public void onComplete(ProfileResponse response) {
                        // handleResponseAll returns true for a response it treats as failed; the
                        // view then keeps its empty name and header.
                        if (NetworkUtils.handleResponseAll(response))
                            return;
                        CommUser user = response.result;
                        // An empty id leaves the views unchanged, but the user is still passed to
                        // saveUserInfoToDB below.
                        if (!TextUtils.isEmpty(user.id)) {
                            tiger_name.setText(user.name);
                            tiger_user_header.setImageUrl(user.iconUrl, option);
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
                // Any exception from getting the SDK or starting the fetch is only logged, so the
                // name and header stay unset.
                Log.w("comm initsdk", e.getMessage());
            }

        }

    }

    /**
     * Tells the base activity which banner ad number belongs to this screen.
     */
    protected int showBannerAdNo() {
        return Adconstant.Ad_NO_ImitateLotteryContentDetail;
    }
}
