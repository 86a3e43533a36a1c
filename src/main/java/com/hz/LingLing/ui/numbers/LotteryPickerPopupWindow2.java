/*
 * A two-row variant of the lottery picker popup that inflates more_lottery_picker2 and handles
 * only the QXC and PLW rows. A tap calls the matching SettingListener method and then dismisses
 * the window. The constructor sets the same fixed width and focusable flag as the seven-row
 * picker.
 */
package com.hz.LingLing.ui.numbers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hz.LingLing.ui.R;

/**
 * 人工选号子菜单
 */
public class LotteryPickerPopupWindow2 extends PopupWindow {
    private View mMenuView;
    private SettingListener onSettingliseter;
    /**
     * Ids other than the two handled rows hit default and keep the popup open. The listener is
     * called with no null check, so one must be supplied.
     */
    private View.OnClickListener menulistener = new View.OnClickListener() {


        public void onClick(View v) {
            switch (v.getId()) {
                // 七星彩
                case R.id.lottery_qxc_row:
                    onSettingliseter.onLotteryQXC();
                    dismiss();
                    break;
                // 排列五
                case R.id.lottery_plw_row:
                    onSettingliseter.onLotteryPLW();
                    dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    public LotteryPickerPopupWindow2(Activity context, SettingListener onSettingliseter) {
        super(context);
        this.onSettingliseter = onSettingliseter;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // This layout must contain both lottery_qxc_row and lottery_plw_row, because initView
        // looks each one up and attaches the listener without checking for null.
        mMenuView = inflater.inflate(R.layout.more_lottery_picker2, null);
        initView();
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(280);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
    }

    // 選號菜單監聽
    public interface SettingListener {
        public void onLotteryQXC();

        public void onLotteryPLW();

    }

    private void initView() {

        mMenuView.findViewById(R.id.lottery_qxc_row).setOnClickListener(menulistener);
        mMenuView.findViewById(R.id.lottery_plw_row).setOnClickListener(menulistener);

    }

}
