/*
 * Shows one bill's fields in text views. The bill arrives as a JSON string intent extra and is
 * parsed once in onCreate. Each field is then copied into the view whose resource id name show
 * resolves through ResFinder.
 */
package com.galtarex.bill;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseActivity;

import org.json.JSONObject;

/**
 * One bill in full: name, remark, amount, time and order number, from the bill's JSON in the
 * intent (Constants.TAG_BILL_INFO_JSON).
 */
public class BillInfoDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android refuses window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("bill_info_detail_layout"));
        findViewById(ResFinder.getId("button_return")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        JSONObject bill;
        try {
            // A missing extra, or text that is not a JSON object, falls back to an empty object.
            // Every optString below then yields empty text, so the screen opens with blank fields.
            bill = new JSONObject(getIntent().getStringExtra(Constants.TAG_BILL_INFO_JSON));
        } catch (Exception e) {
            bill = new JSONObject();
        }
        show("bill_detail_order_name", bill.optString("order_name"));
        show("bill_detail_order_sm", bill.optString("orderSm"));
        show("bill_detail_total_fee", bill.optString("total_fee"));
        show("bill_detail_create_time", bill.optString("create_time"));
        show("bill_detail_order_id", bill.optString("id"));
    }

    /**
     * Each id names a TextView in bill_info_detail_layout, resolved by name through ResFinder.
     */
    private void show(String id, String text) {
        ((TextView) findViewById(ResFinder.getId(id))).setText(text);
    }
}
