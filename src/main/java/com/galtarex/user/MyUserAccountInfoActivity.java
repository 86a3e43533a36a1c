/*
 * Shows the signed-in user's account figures, with links to top-up, bills and coupons. onCreate
 * reads the user from the extras, builds the screen and wires the three links, each of which
 * starts its activity with the same user. onResume asks the community SDK for the account. When
 * the answer passes the response check, the coin and bean amounts and the coupon count are written
 * into the views, so the figures refresh whenever the screen comes back.
 */
package com.galtarex.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtarex.pay.BuyCoinActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in user's account: gold coins, gold beans and coupons, with the way to top up coins,
 * to the bills and to the coupons. The user comes as the "user" extra.
 */
public class MyUserAccountInfoActivity extends BaseActivity {

    private CommUser mUser;
    private TextView mCoinAmount;
    private TextView mBeanAmount;
    private TextView mCouponCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass the user under "user", since loadAccount reads mUser.id on every
        // resume.
        mUser = getIntent().getExtras().getParcelable("user");
        // This must come before setContentView; Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("my_user_account_info_layout"));
        findViewById(ResFinder.getId("button_return")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCoinAmount = (TextView) findViewById(ResFinder.getId("account_gold_coin_amount"));
        mBeanAmount = (TextView) findViewById(ResFinder.getId("account_gold_bean_amount"));
        mCouponCount = (TextView) findViewById(ResFinder.getId("account_coupon_count"));
        open("account_top_up", BuyCoinActivity.class);
        open("account_bills", MyBillInfoActivity.class);
        open("account_coupons", MyCouponInfoActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, e.g. after a top-up.
        loadAccount();
    }

    /**
     * Clicking the view with this id starts the given activity with mUser as its "user" extra. The
     * class is final so the listener can capture it.
     */
    private void open(String id, final Class<?> activity) {
        findViewById(ResFinder.getId(id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyUserAccountInfoActivity.this, activity);
                intent.putExtra("user", mUser);
                startActivity(intent);
            }
        });
    }

    private void loadAccount() {
        CommunitySDK sdk = CommunityFactory.getCommSDK(getApplicationContext());
        // The answer arrives later on the listener. The views were looked up in onCreate, which
        // runs before the first onResume.
        sdk.getUserAccountInfo(mUser.id, "accountPage", new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse response) {
                // When handleResponseCheck returns true or the body is missing, the views keep
                // whatever they showed before.
                if (NetworkUtils.handleResponseCheck(response) || response.mJsonObject == null) {
                    return;
                }
                JSONObject account = response.mJsonObject;
                // A field the answer lacks shows as "0".
                mCoinAmount.setText(account.optString("gold_coin_amount", "0"));
                mBeanAmount.setText(account.optString("gold_bean_amount", "0"));
                int coupons = 0;
                try {
                    // The count is the length of the coupon_id_list array; for example "[3,7]"
                    // gives 2. A missing list reads as "[]", giving 0. Unparsable text is caught
                    // and also leaves the count at 0.
                    coupons = new JSONArray(account.optString("coupon_id_list", "[]")).length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCouponCount.setText(String.valueOf(coupons));
            }
        });
    }
}
