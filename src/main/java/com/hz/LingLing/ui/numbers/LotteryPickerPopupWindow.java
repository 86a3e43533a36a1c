/*
 * A popup menu that lists seven lottery types. The constructor inflates more_lottery_picker,
 * attaches one shared click listener to every row and sizes the window. A tap on a known row calls
 * the matching SettingListener method and then dismisses the popup, so the caller reacts to the
 * choice while the menu closes itself.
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
public class LotteryPickerPopupWindow extends PopupWindow {
    private View mMenuView;
    /**
     * Set by the constructor and called with no null check on every row tap, so it must be
     * non-null.
     */
    private SettingListener onSettingliseter;
    private View.OnClickListener menulistener = new View.OnClickListener() {


        public void onClick(View v) {
            // Each case forwards to exactly one listener method before dismissing. An id that
            // matches no row falls to default and leaves the popup open.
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
                // 3D
                case R.id.lottery_3d_row:
                    onSettingliseter.onLottery3D();
                    dismiss();
                    break;
                // 大乐透
                case R.id.lottery_dlt_row:
                    onSettingliseter.onLotteryDlt();
                    dismiss();
                    break;
                // 双色球
                case R.id.lottery_ssq_row:
                    onSettingliseter.onLotterySsq();
                    dismiss();
                    break;
                // 七乐彩
                case R.id.lottery_qlc_row:
                    onSettingliseter.onLotteryQlc();
                    dismiss();
                    break;
                case R.id.lottery_lhc_row:
                    onSettingliseter.onLotteryLhc();
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public LotteryPickerPopupWindow(Activity context, SettingListener onSettingliseter) {
        super(context);
        this.onSettingliseter = onSettingliseter;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout size attributes are not applied. The
        // width and height set on the window below govern instead.
        mMenuView = inflater.inflate(R.layout.more_lottery_picker, null);
        // Must run after inflation, because it looks the rows up in mMenuView. Every row id must
        // exist in the layout, or findViewById returns null and the call throws.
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
        /**
         * Each method matches one row of the layout and is called once per tap, just before the
         * popup closes.
         */
        public void onLotteryQXC();

        public void onLotteryPLW();

        public void onLottery3D();

        public void onLotteryDlt();

        public void onLotterySsq();

        public void onLotteryQlc();

        public void onLotteryLhc();
    }

    /**
     * Gives all seven rows the same listener; the switch in menulistener tells them apart by view
     * id.
     */
    private void initView() {

        mMenuView.findViewById(R.id.lottery_qxc_row).setOnClickListener(menulistener);
        mMenuView.findViewById(R.id.lottery_plw_row).setOnClickListener(menulistener);
        mMenuView.findViewById(R.id.lottery_3d_row).setOnClickListener(menulistener);
        mMenuView.findViewById(R.id.lottery_dlt_row).setOnClickListener(menulistener);
        mMenuView.findViewById(R.id.lottery_ssq_row).setOnClickListener(menulistener);
        mMenuView.findViewById(R.id.lottery_qlc_row).setOnClickListener(menulistener);
        mMenuView.findViewById(R.id.lottery_lhc_row).setOnClickListener(menulistener);
    }

}
