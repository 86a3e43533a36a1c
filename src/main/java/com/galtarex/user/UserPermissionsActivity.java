/*
 * Shows the signed-in user's membership screen: avatar and name, current roles with expiry, a
 * track of level nodes, and a swipeable panel describing each purchasable level, with a button
 * that opens the purchase screen. onCreate reads the user from the launching intent, binds the
 * views and calls getUserInfo. When that request succeeds, its callback fires three more requests:
 * permissions, VIP status and level configuration. Their callbacks share the fields isVipUser,
 * vipRoleId, lastvipRoleId, maxRoleId and chooseRoleId, and setLayoutSelect combines them into the
 * visible panel and the button title. A local broadcast for a completed purchase reruns
 * getUserInfo, which rebuilds the whole screen.
 */
package com.galtarex.user;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.BuyVipActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.RoundBorderImageView;
import com.umeng.common.ui.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心――我的权限Activity
 *
 */
public class UserPermissionsActivity extends BaseFragmentActivity {
    private LinearLayout button_return;//返回按钮
    /**
     * Obtained in onCreate before getUserInfo runs; every request on this screen goes through it,
     * so it must be set before any of them.
     */
    protected CommunitySDK mCommunitySDK;

    /**
     * Read from the "user" extra in onCreate; getMyPermissions queries by its id and the buy
     * button forwards it, so the screen depends on the launcher supplying it.
     */
    protected CommUser mUser;//用户登录信息

    private TextView user_status_remark_link;//会员状态说明
    private RoundImageView umeng_comm_user_header;//一级头像控件图片
    private RoundBorderImageView umeng_comm_user_header1;//等级头像控件图片
    private TextView umeng_comm_user_name;//用户名昵称控件
    private TextView user_status_text;//用户权限类型描述
    /**
     * Cleared in getUserInfo, then refilled either by getMyPermissions with one row per role or by
     * checkUserIsVip with a single plain-user row.
     */
    private LinearLayout user_vip_list_layout;//用户角色列表控件

    /**
     * checkUserIsVip styles node n as filled when the VIP level is at least n and always fills
     * node 0 for VIP users; the marker ring goes inside the node matching the current level.
     */
    private RelativeLayout  user_vip_level_piont_layout0;//等级节点
    private RelativeLayout  user_vip_level_piont_layout1;//等级节点
    private RelativeLayout  user_vip_level_piont_layout2;//等级节点
    private RelativeLayout  user_vip_level_piont_layout3;//等级节点
    private RelativeLayout  user_vip_level_piont_layout4;//等级节点

    /**
     * Line n sits before node n and gets the same filled-or-grey choice as that node.
     */
    private RelativeLayout  user_vip_level_line_layout1;//连接线条
    private RelativeLayout  user_vip_level_line_layout2;//连接线条
    private RelativeLayout  user_vip_level_line_layout3;//连接线条
    private RelativeLayout  user_vip_level_line_layout4;//连接线条

    /**
     * Texts 1 to 4 receive role names from getVipConfigInfo, and setLayoutSelect reads them back
     * to build the buy button title.
     */
    private TextView user_vip_level_name_text0;//等级名称
    private TextView user_vip_level_name_text1;//等级名称
    private TextView user_vip_level_name_text2;//等级名称
    private TextView user_vip_level_name_text3;//等级名称
    private TextView user_vip_level_name_text4;//等级名称

    /**
     * Set true by getMyPermissions for each role-list entry and by checkUserIsVip when the server
     * reports a VIP. setLayoutSelect uses it to pick renewal, upgrade or downgrade wording instead
     * of the plain opening wording.
     */
    Boolean isVipUser = false;//用户认证比标识
    /**
     * Taken from the VIP status response; decides which track nodes are filled and where the
     * marker goes.
     */
    Integer vipRoleId = 1;//用户权限级别标识
    /**
     * Holds the last role id below 4 seen in the role list; it is compared with the selected level
     * to pick the button wording.
     */
    Integer lastvipRoleId = 1;//用户原始权限级别标识
    /**
     * Level the buy button will purchase. Only setLayoutSelect assigns it, always to a value from
     * 1 to 4, and the swipe handler steps it by one.
     */
    public Integer chooseRoleId = 1;//用户可购买权限级别标识
    /**
     * Highest configured level seen in getVipConfigInfo and only ever raised. It caps left swipes
     * and is the level selected after each configuration or permissions load.
     */
    Integer maxRoleId = 1;//用户可购买权限级别标识

    /**
     * Holds one clickable cell per configured level. Each cell is tagged with its Integer roleId,
     * which setLayoutSelect matches to highlight the selection.
     */
    private LinearLayout select_vip_name_layout;//权限名称选择列表控件
    private LinearLayout permissions_remark_layout;//权限说明列表控件
    /**
     * Each of panels 1 to 4 holds the rows built for one configured level, and only the selected
     * one is visible. Panels 2 to 4 get a tag once their level is configured, and setLayoutSelect
     * commits a selection of those levels only when the tag is present.
     */
    private LinearLayout permissions_remark_layout1;//在线多级权限控件
    private LinearLayout permissions_remark_layout2;//在线多级权限控件
    private LinearLayout permissions_remark_layout3;//在线多级权限控件
    private LinearLayout permissions_remark_layout4;//在线多级权限控件
    /**
     * setLayoutSelect rebuilds its text, and the click forwards that text as the purchase screen's
     * title.
     */
    public Button goto_buy_vip_button;//购买vip按钮

    /**
     * Shared between the touch events of one gesture. DOWN sets start and current to the same
     * point, so a tap with no MOVE gives a zero delta and no page change.
     */
    float mPosX = 0, mPosY = 0, mCurPosX = 0, mCurPosY = 0;//滑动手势起止坐标

    /**
     * Kept so a later VIP check can detach the previous marker before adding a new one; without it
     * a reload would leave two markers on the track.
     */
    private LinearLayout vipMarkerLayout;//当前等级标记

    /**
     * Order matters here. The theme is applied before any views are inflated, and
     * requestWindowFeature must run before setContentView or Android throws. The receiver is
     * registered first, so a purchase that completes while this screen is open triggers a reload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or unresolvable theme name is only printed, and the default theme stays.
        try {
            //设置主题样式
            String resName = Constants.theme;
            setTheme(ResFinder.getStyle(resName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        registerBroadcast();
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = null;
        // Any failure here, including a launch without extras, is printed and skips the rest of
        // the block, so neither the layout nor the requests follow.
        try {
            bundle = getIntent().getExtras();
            mUser = (CommUser) bundle.getParcelable("user");
            // The layout is looked up by name at runtime, so a resource with exactly this name
            // must exist.
            setContentView(ResFinder.getLayout("user_permissions_home_layout"));
            initTitleLayout();
            // Starts the request chain; every other request is triggered from this call's
            // callback.
            getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化应用标题栏控件及其监听事件
    private void initTitleLayout() {
        //返回按钮
        button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
        // Back only closes the screen; no result is returned to the caller.
        button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //用户昵称头像用户控件
        umeng_comm_user_header = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_user_header"));
        umeng_comm_user_header1 = (RoundBorderImageView) findViewById(ResFinder.getId("umeng_comm_user_header1"));
        //用户昵称控件
        umeng_comm_user_name = (TextView) findViewById(ResFinder.getId("umeng_comm_user_name"));
        //用户权限类型描述
        user_status_text = (TextView) findViewById(ResFinder.getId("user_status_text"));

        //会员状态说明
        user_status_remark_link = (TextView) findViewById(ResFinder.getId("user_status_remark_link"));
        // Opens a web page whose address comes from a constant, passed under the "url" extra.
        user_status_remark_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", Constants.WEB_LINK_USERZTSTATE);
                startActivity(intent);
            }
        });

        //用户多级角色列表
        user_vip_list_layout = (LinearLayout) findViewById(ResFinder.getId("user_vip_list_layout"));

        user_vip_level_piont_layout0 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout0"));

        user_vip_level_piont_layout1 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout1"));
        user_vip_level_piont_layout2 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout2"));
        user_vip_level_piont_layout3 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout3"));
        user_vip_level_piont_layout4 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout4"));

        user_vip_level_line_layout1 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_line_layout1"));
        user_vip_level_line_layout2 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_line_layout2"));
        user_vip_level_line_layout3 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_line_layout3"));
        user_vip_level_line_layout4 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_line_layout4"));

        user_vip_level_name_text0 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text0"));
        user_vip_level_name_text1 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text1"));
        user_vip_level_name_text2 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text2"));
        user_vip_level_name_text3 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text3"));
        user_vip_level_name_text4 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text4"));

        select_vip_name_layout = (LinearLayout) findViewById(ResFinder.getId("select_vip_name_layout"));
        permissions_remark_layout = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout"));

        permissions_remark_layout1 = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout1"));
        permissions_remark_layout2 = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout2"));
        permissions_remark_layout3 = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout3"));
        permissions_remark_layout4 = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout4"));

        // Only the description container listens for swipes; the selector row above it is tapped
        // instead.
        setGestureListener(permissions_remark_layout);

        goto_buy_vip_button = (Button) findViewById(ResFinder.getId("goto_buy_vip_button"));
        //跳转到购买vip界面
        goto_buy_vip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the user, the selected level and the button's current text. That text
                // already names the renew, upgrade, downgrade or open action for the level, so the
                // purchase screen can show it as its title.
                Intent intent = new Intent(getApplicationContext(), BuyVipActivity.class);
                intent.putExtra("user", mUser);
                intent.putExtra("roleId", chooseRoleId);
                intent.putExtra(BuyVipActivity.TITTLE_TAG, goto_buy_vip_button.getText());
                startActivity(intent);
            }
        });
    }

    //权限说明区域左右滑动事件
    private void setGestureListener(LinearLayout permissions_remark_layout){
        // Tracks one gesture at a time through the shared coordinate fields and decides what to do
        // when the finger is lifted.
        permissions_remark_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A horizontal move of more than 25 pixels counts as a swipe; vertical
                        // movement is recorded but ignored. Example: down at x=100 and up at x=160
                        // gives +60, a right swipe, so with chooseRoleId 3 level 2 is selected; at
                        // level 1 nothing happens.
                        if (mCurPosX - mPosX > 0
                                && (Math.abs(mCurPosX - mPosX) > 25)) {
                            //向右滑动
                            if(chooseRoleId > 1) {
                                setLayoutSelect(chooseRoleId - 1);
                            }
                        } else if (mCurPosX - mPosX < 0
                                && (Math.abs(mCurPosX - mPosX) > 25)) {
                            //向左滑动
                            if(chooseRoleId < maxRoleId) {
                                // A left swipe moves up one level but never past maxRoleId, so
                                // levels above the highest configured one cannot be reached.
                                setLayoutSelect(chooseRoleId + 1);
                            }
                        }
                        break;
                }
                // Consuming every event, including DOWN, is what makes MOVE and UP reach this
                // listener.
                return true;
            }

        });
    }

    /**
     * Fetches the profile and fills the avatar and name. It then clears the role list and launches
     * the permissions, VIP status and configuration requests in that order; they run
     * asynchronously, and each updates shared fields when it completes.
     */
    private void getUserInfo(){
        Listeners.SimpleFetchListener<JsonResponse> listener = new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
            public void onComplete(JsonResponse arg0) {
                Log.d("", arg0.toString());
                // When the shared response check returns true, the callback ends before any view
                // is touched.
                if(NetworkUtils.handleResponseCheck(arg0)){
                    return;
                }

                try {
                    if(arg0.mJsonObject != null) {
                        // The "data" member arrives as a JSON string and is parsed again into an
                        // object.
                        JSONObject user = new JSONObject(arg0.mJsonObject.getString("data"));
                        // Errors in the profile fields are contained here, so the follow-up
                        // requests below still run.
                        try {
                            String iconUrl = user.getString("iconUrl");//用户头像
                            // Asks for a smaller image variant: "x.jpg!v1024" becomes
                            // "x.jpg!v240", and a URL with any other ending is used unchanged.
                            if(iconUrl.endsWith("!v1024")) {
                                iconUrl = iconUrl.replace("!v1024", "!v240");
                            }
                            umeng_comm_user_header.setImageUrl(iconUrl);
                            umeng_comm_user_header1.setImageUrl(iconUrl);

                            umeng_comm_user_name.setText(user.getString("userName"));//用户名昵称

                            // vipInfo also arrives as a string and is parsed again.
                            JSONObject vipInfo = new JSONObject(user.getString("vipInfo"));
                            // A role id of 0, or no role id at all, shows the plain round avatar
                            // with a black name. Any other id switches to the bordered avatar and
                            // the accent name color, so exactly one avatar view ends up visible.
                            if(vipInfo.has("vipRoleId") ) {
                                if(vipInfo.getInt("vipRoleId") == 0){
                                    umeng_comm_user_header.setVisibility(View.VISIBLE);
                                    umeng_comm_user_header1 .setVisibility(View.GONE);
                                    umeng_comm_user_name.setTextColor(Color.parseColor("#000000"));
                                }else {
                                    umeng_comm_user_name.setTextColor(Color.parseColor("#ffc107"));
                                    umeng_comm_user_header.setVisibility(View.GONE);
                                    umeng_comm_user_header1.setVisibility(View.VISIBLE);
                                }
                            }else {
                                umeng_comm_user_header.setVisibility(View.VISIBLE);
                                umeng_comm_user_header1.setVisibility(View.GONE);
                                umeng_comm_user_name.setTextColor(Color.parseColor("#000000"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared before the requests so that a reload after a purchase does not add
                    // rows next to the old ones.
                    user_vip_list_layout.removeAllViews();
                    //获取权限相关信息
                    getMyPermissions();
                    //根据用户ID查找用户是否为VIP用户
                    checkUserIsVip();
                    //获取会员权限配置信息
                    getVipConfigInfo(vipRoleId);
                } catch (Exception e) {
                    // Any failure here, including a missing "data" member, skips the follow-up
                    // requests and only logs a fixed message.
                    activeandroid.util.Log.e("获取登录用户信息","获取登录用户信息失败");
                }
            }

        };

        mCommunitySDK.getUserInfo(listener);
    }

    //更新权限配置选择条
    private void setLayoutSelect(Integer selectRoleId) {
        // Makes the given level the current selection: it highlights the level's cell in the
        // selector row and shows its panel. For a committed level it also sets chooseRoleId and
        // the button text. All four panels are hidden first, so at most one is visible when the
        // method ends.
        permissions_remark_layout1.setVisibility(View.GONE);
        permissions_remark_layout2.setVisibility(View.GONE);
        permissions_remark_layout3.setVisibility(View.GONE);
        permissions_remark_layout4.setVisibility(View.GONE);
        LinearLayout layout;
        TextView textView;
        // A null level highlights the first selector child directly instead of searching by tag.
        if(selectRoleId == null) {
            textView = (TextView) select_vip_name_layout.getChildAt(0);
            textView.setTextColor(Color.parseColor("#ec292d"));
            if("NightTheme".equals(Constants.theme)) {
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg2));
            }else {
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg));
            }
        }else {
            // Each selector cell's tag is the Integer roleId set when the cell was built. The
            // matching cell gets the theme-specific selected drawable and every other cell a flat
            // theme-specific grey; night theme is detected by its name.
            for(int i=0; i< select_vip_name_layout.getChildCount(); i++){
                layout = (LinearLayout)select_vip_name_layout.getChildAt(i);
                textView = (TextView)layout.getChildAt(1);
                if(((Integer)layout.getTag()).equals(selectRoleId)){
                    if("NightTheme".equals(Constants.theme)) {
                        layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg2));
                    }else{
                        layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg));
                    }
                }else {
                    if("NightTheme".equals(Constants.theme)) {
                        layout.setBackgroundColor(Color.parseColor("#696969"));
                    }else{
                        layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    }
                }
            }
        }
        // For a VIP user the wording depends on how the selection compares with lastvipRoleId:
        // equal gives the renewal prefix, higher the upgrade prefix and lower the
        // downgrade-and-renew prefix. A non-VIP user always gets the opening prefix. Example: a
        // VIP at level 1 selecting 3 gets the upgrade prefix.
        String title = "";
        if(isVipUser && lastvipRoleId.equals(selectRoleId)){
            title = "续费";
        }else if(isVipUser && lastvipRoleId.compareTo(selectRoleId) < 0){
            title = "升级为";
        }else if(isVipUser && lastvipRoleId.compareTo(selectRoleId) > 0){
            title = "降级续费为";
        }else{
            title = "开通";
        }

        //显示所选权限级别的说明
        if  (selectRoleId == null || selectRoleId == 0 || selectRoleId == 1) {
            permissions_remark_layout1.setVisibility(View.VISIBLE);
            chooseRoleId = 1;
            title = title + user_vip_level_name_text1.getText() + "会员";
            goto_buy_vip_button.setText(title);
        }else if(selectRoleId == 2){
            permissions_remark_layout2.setVisibility(View.VISIBLE);
            if(permissions_remark_layout2.getTag() != null) {
                chooseRoleId = 2;
                title = title + user_vip_level_name_text2.getText() + "会员";
                goto_buy_vip_button.setText(title);
            }
        }else if(selectRoleId == 3){
            permissions_remark_layout3.setVisibility(View.VISIBLE);
            if(permissions_remark_layout3.getTag() != null) {
                chooseRoleId = 3;
                title = title + user_vip_level_name_text3.getText() + "会员";
                goto_buy_vip_button.setText(title);
            }
        }else if(selectRoleId == 4){
            permissions_remark_layout4.setVisibility(View.VISIBLE);
            if(permissions_remark_layout4.getTag() != null) {
                chooseRoleId = 4;
                title = title + user_vip_level_name_text4.getText() + "会员";
                goto_buy_vip_button.setText(title);
            }
        }
    }

    // 查询会员权限配置信息
    private void getVipConfigInfo(Integer vipRoleId) {
        // Loads the purchasable levels and rebuilds the selector row and all four panels from
        // scratch on each response.
        Listeners.SimpleFetchListener<JsonResponse> listener = new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
            public void onComplete(JsonResponse arg0) {
                try {
                    Log.d("getVipConfigInfo", arg0.toString());
                    if(NetworkUtils.handleResponseCheck(arg0)){
                        return;
                    }
                    // The list sits at the top level of the response, not under "data".
                    JSONArray vipConfigList = arg0.mJsonObject.getJSONArray("vipConfigList");
                    JSONObject vipConfigObj;
                    // Everything is cleared before the loop, so a reload replaces cells and rows
                    // instead of duplicating them.
                    select_vip_name_layout.removeAllViews();
                    permissions_remark_layout1.removeAllViews();
                    permissions_remark_layout2.removeAllViews();
                    permissions_remark_layout3.removeAllViews();
                    permissions_remark_layout4.removeAllViews();
                    //设置配置信息  点击事件
                    LinearLayout layout ;
                    // Each entry's "select" value, "vip1" to "vip4", picks the panel. Levels 2 to
                    // 4 also tag their panel and raise maxRoleId, which is what later lets
                    // setLayoutSelect commit them; level 1 needs no tag because it is always
                    // committed.
                    for(int i=0; i<vipConfigList.length(); i++){
                        vipConfigObj = vipConfigList.getJSONObject(i);
                        View view = makeConfigInfoTextView(vipConfigObj);
                        select_vip_name_layout.addView(view);
                        layout = null;
                        if("vip1".equals(vipConfigObj.getString("select"))){
                            layout = permissions_remark_layout1;
                            user_vip_level_name_text1.setText(vipConfigObj.getString("roleName"));
                        }else  if("vip2".equals(vipConfigObj.getString("select"))){
                            permissions_remark_layout2.setTag("vip2");
                            user_vip_level_name_text2.setText(vipConfigObj.getString("roleName"));
                            if(maxRoleId < 2) {
                                maxRoleId = 2;
                            }
                            layout = permissions_remark_layout2;
                        }else  if("vip3".equals(vipConfigObj.getString("select"))){
                            permissions_remark_layout3.setTag("vip3");
                            user_vip_level_name_text3.setText(vipConfigObj.getString("roleName"));
                            if(maxRoleId < 3) {
                                maxRoleId = 3;
                            }
                            layout = permissions_remark_layout3;
                        }else  if("vip4".equals(vipConfigObj.getString("select"))){
                            permissions_remark_layout4.setTag("vip4");
                            user_vip_level_name_text4.setText(vipConfigObj.getString("roleName"));
                            if(maxRoleId < 4) {
                                maxRoleId = 4;
                            }
                            layout = permissions_remark_layout4;
                        }
                        // The entry's rows are appended to the chosen panel in order: the price
                        // summary row first, then one row per permission.
                        List<LinearLayout>  layoutlist = makeConfigInfoLayout(vipConfigObj);
                        for(LinearLayout layout2 : layoutlist){
                            layout.addView(layout2);
                        }
                        // Runs after every entry, so the highest configured level is selected when
                        // the loop ends. Example: entries vip1, vip2 and vip3 leave maxRoleId at 3
                        // and panel 3 visible.
                        setLayoutSelect(maxRoleId);
                    }
                } catch (Exception e) {
                    // A parse failure stops the loop, and the levels handled before it stay on
                    // screen.
                    e.printStackTrace();
                }
            }
        };
        mCommunitySDK.getVipConfigInfo(listener);
    }

    //会员权限配置信息选择View
    private  View makeConfigInfoTextView(  JSONObject jSONObject){
        // Builds one equal-width selector cell with a 46-pixel-wide icon and the role name. Both
        // are styled by resources whose keys end in the role id; for example, roleId 2 uses the
        // icon key and text color key ending in 2.
        LinearLayout layout = new LinearLayout(UserPermissionsActivity.this);
        LinearLayout.LayoutParams vlp;
        try {
            vlp = new LinearLayout.LayoutParams(0,  LinearLayout.LayoutParams.WRAP_CONTENT,1);
            layout.setLayoutParams(vlp);
            layout.setGravity(Gravity.CENTER);

            ImageView mageView = new ImageView(UserPermissionsActivity.this);
            LinearLayout.LayoutParams vlp1 = new LinearLayout.LayoutParams(46, LinearLayout.LayoutParams.WRAP_CONTENT);
            mageView.setLayoutParams(vlp1);
            mageView.setImageDrawable(ColorQueque.getDrawable("my_cwyh_icon"+jSONObject.getInt("roleId")));
            layout.addView(mageView);

            TextView textView = new TextView(UserPermissionsActivity.this);
            LinearLayout.LayoutParams vlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
            vlp2.setMargins(10,0,0,0);
            textView.setLayoutParams(vlp2);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(jSONObject.getString("roleName"));
            textView.setTextColor(ColorQueque.getColor("user_ktvip_text"+jSONObject.getInt("roleId")));
            layout.addView(textView);

            // Both setLayoutSelect and levelClickListener rely on this Integer tag as the level,
            // comparing it and passing it on.
            layout.setTag(Integer.valueOf(jSONObject.getInt("roleId")));
            layout.setOnClickListener(levelClickListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return layout;
    }

    //权限说明列表
    private  List<LinearLayout> makeConfigInfoLayout(JSONObject jSONObject){
        // Returns the rows for one level: a summary row, then one row per permission. Each row is
        // a weight-1 badge column beside a weight-3 content column that ends in a one-pixel grey
        // divider.
        List<LinearLayout> layoutList = new ArrayList<LinearLayout>();
        try {
            //会员区域主体内容框
            LinearLayout layout ;
            LinearLayout.LayoutParams vlp;
            LinearLayout.LayoutParams vlp1;

            // Badge background for this level, looked up by a key ending in the role id and shared
            // by every badge of the level.
            Drawable drawable = ColorQueque.getDrawable("user_ktvip_drawable" + jSONObject.getInt("roleId"));
            layout = new LinearLayout(UserPermissionsActivity.this);
            vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(vlp);

            LinearLayout layout1 = new LinearLayout(UserPermissionsActivity.this);
            vlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layout1.setLayoutParams(vlp);
            layout1.setPadding(20, 20, 20, 20);

            TextView textView1 = new TextView(UserPermissionsActivity.this);
            vlp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textView1.setLayoutParams(vlp1);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView1.setTextColor(Color.WHITE);
            textView1.setGravity(Gravity.CENTER);
            textView1.setBackgroundDrawable(ColorQueque.getDrawable("umeng_comm_wdqx_name_button_bg"));
            textView1.setText("优惠折扣");
            textView1.setBackgroundDrawable(drawable);
            layout1.addView(textView1);
            layout.addView(layout1);

            LinearLayout layout3;
            LinearLayout layout4;
            LinearLayout layout5;

            layout1 = new LinearLayout(UserPermissionsActivity.this);
            vlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            layout1.setLayoutParams(vlp);
            layout1.setOrientation(LinearLayout.VERTICAL);

            // Content row with a fixed height of 180 pixels, split between the description at
            // weight 5 and the price column at weight 2.
            layout3 = new LinearLayout(UserPermissionsActivity.this);
            vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 180);
            layout3.setLayoutParams(vlp);
            layout3.setGravity(Gravity.CENTER);

            textView1 = new TextView(UserPermissionsActivity.this);
            vlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,5);
            textView1.setLayoutParams(vlp);
            //对于小于Android P 系统的手机兼容处理
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                textView1.setLineHeight(46);
            }
            textView1.setTextColor(Color.parseColor("#999999"));
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView1.setText(jSONObject.getString("description"));
            layout3.addView(textView1);

            //vip点节---------------------
            layout4 = new LinearLayout(UserPermissionsActivity.this);
            vlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,2);
            layout4.setLayoutParams(vlp);
            layout4.setOrientation(LinearLayout.VERTICAL);

            layout5 = new LinearLayout(UserPermissionsActivity.this);
            vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
            layout5.setLayoutParams(vlp);
            layout5.setGravity(Gravity.CENTER);

            // Shows the sale price in large red text at the bottom of its 100-pixel cell, with the
            // original price in the 60-pixel cell below it.
            textView1 = new TextView(UserPermissionsActivity.this);
            RelativeLayout.LayoutParams vlpb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            vlpb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textView1.setLayoutParams(vlpb);
            textView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            textView1.setTextColor(Color.parseColor("#EC292D"));
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // purchaseAmount is shown exactly as sent, after the ¥ sign; no formatting or
            // arithmetic is applied.
            textView1.setText("¥ " + jSONObject.getString("purchaseAmount"));
            layout5.addView(textView1);
            layout4.addView(layout5);


            layout5 = new LinearLayout(UserPermissionsActivity.this);
            vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60);
            layout5.setLayoutParams(vlp);
            layout5.setGravity(Gravity.CENTER);

            textView1 = new TextView(UserPermissionsActivity.this);
            vlpb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            vlpb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            textView1.setLayoutParams(vlpb);
            textView1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            textView1.setTextColor(Color.parseColor("#999999"));
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            textView1.setText("原价 ¥ " + jSONObject.getString("originalPurchaseAmount"));
            layout5.addView(textView1);
            layout4.addView(layout5);
            //vip点节---------------------
            layout3.addView(layout4);
            layout1.addView(layout3);

            // One-pixel divider that closes the summary row.
            layout5 = new LinearLayout(UserPermissionsActivity.this);
            vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layout5.setLayoutParams(vlp);
            layout5.setBackgroundColor(Color.parseColor("#999999"));
            layout1.addView(layout5);

            layout.addView(layout1);

            layoutList.add(layout);

            //vip点节具体权限---------------------
            JSONObject conObj;
            // A missing permissionsList throws into the outer catch, so only the summary row is
            // returned.
            JSONArray permissionsList = jSONObject.getJSONArray("permissionsList");
            for(int i=0; i<permissionsList.length(); i++){
                // A bad permission entry is skipped on its own, and the other entries still get
                // rows.
                try {
                    conObj = permissionsList.getJSONObject(i);
                    //会员区域主体内容框
                    layout = new LinearLayout(UserPermissionsActivity.this);
                    vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(vlp);

                    layout1 = new LinearLayout(UserPermissionsActivity.this);
                    vlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    layout1.setLayoutParams(vlp);
                    layout1.setPadding(20, 20, 20, 20);

                    TextView textView2 = new TextView(UserPermissionsActivity.this);
                    // Reuses the match-parent params created for the summary badge.
                    textView2.setLayoutParams(vlp1);
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView2.setTextColor(Color.WHITE);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setBackgroundDrawable(drawable);
                    textView2.setText(conObj.getString("permissionsName"));
                    layout1.addView(textView2);

                    layout.addView(layout1);

                    layout1 = new LinearLayout(UserPermissionsActivity.this);
                    vlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
                    layout1.setLayoutParams(vlp);
                    layout1.setOrientation(LinearLayout.VERTICAL);

                    layout3 = new LinearLayout(UserPermissionsActivity.this);
                    vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 180);
                    layout3.setLayoutParams(vlp);
                    layout3.setGravity(Gravity.CENTER);

                    textView2 = new TextView(UserPermissionsActivity.this);
                    vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView2.setLayoutParams(vlp);
                    //对于小于Android P 系统的手机兼容处理
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        textView2.setLineHeight(46);
                    }
                    textView2.setTextColor(Color.parseColor("#999999"));
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView2.setText(conObj.getString("description"));
                    layout3.addView(textView2);
                    layout1.addView(layout3);
                    // Divider under each permission row.
                    layout3 = new LinearLayout(UserPermissionsActivity.this);
                    layout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    layout3.setBackgroundColor(Color.parseColor("#999999"));
                    layout1.addView(layout3);
                    layout.addView(layout1);

                    layoutList.add(layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // May be empty if the level's first fields fail to parse, in which case getVipConfigInfo
        // adds nothing to the panel.
        return layoutList;
    }

    /**
     * Shared by all selector cells; the clicked cell's Integer tag is the level passed to
     * setLayoutSelect.
     */
    private View.OnClickListener levelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                setLayoutSelect((Integer) view.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // 查询用户是否为VIP用户
    private void checkUserIsVip() {
        // Asks whether the user is a VIP and redraws the level track: node fills, connecting
        // lines, the marker ring and the current level's name color.
        Listeners.SimpleFetchListener<JsonResponse> listener = new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
            public void onComplete(JsonResponse arg0) {
                Log.d("checkUserIsVip", arg0.toString());
                if(NetworkUtils.handleResponseCheck(arg0)){
                    return;
                }
                try {
                    Drawable ringDrawable = ColorQueque.getDrawable("umeng_comm_wdqx_button_bg3");
                    // A fresh 35x35 marker ring, centred in whichever node receives it.
                    LinearLayout lrayout = new LinearLayout(getApplicationContext());
                    RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(35,35);
                    vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    lrayout.setLayoutParams(vlp);
                    lrayout.setBackgroundDrawable(ringDrawable);
                    // The previous marker is detached first, so a reload leaves exactly one marker
                    // on the track.
                    if(vipMarkerLayout != null && vipMarkerLayout.getParent() != null) {
                        ((ViewGroup) vipMarkerLayout.getParent()).removeView(vipMarkerLayout);
                    }
                    vipMarkerLayout = lrayout;

                    JSONObject vipJson = arg0.mJsonObject ;
                    // A missing isVipUser member throws into the catch and leaves the track
                    // unchanged.
                    if(vipJson.getBoolean("isVipUser")) {
                        isVipUser = true;
                        vipRoleId = vipJson.getInt("vipRoleId");
                        Drawable ringDrawable2 = getResources().getDrawable(R.drawable.umeng_comm_wdqx_button_bg1);
                        Drawable ringDrawable3 = getResources().getDrawable(R.drawable.umeng_comm_wdqx_button_bg2);
                        LinearLayout.LayoutParams vlp1 = new LinearLayout.LayoutParams(46,46);
                        LinearLayout.LayoutParams vlp2 = new LinearLayout.LayoutParams(46,46);

                        if(vipRoleId < 4) {
                            user_vip_level_piont_layout4.setBackgroundDrawable(ringDrawable2);
                            user_vip_level_piont_layout4.setLayoutParams(vlp1);
                            user_vip_level_line_layout4.setBackgroundColor(Color.parseColor("#999999"));
                        }else {
                            user_vip_level_piont_layout4.setBackgroundDrawable(ringDrawable3);
                            user_vip_level_piont_layout4.setLayoutParams(vlp2);
                            user_vip_level_line_layout4.setBackgroundColor(Color.parseColor("#f98486"));
                        }

                        if(vipRoleId < 3) {
                            user_vip_level_piont_layout3.setBackgroundDrawable(ringDrawable2);
                            user_vip_level_piont_layout3.setLayoutParams(vlp1);
                            user_vip_level_line_layout3.setBackgroundColor(Color.parseColor("#999999"));
                        }else {
                            user_vip_level_piont_layout3.setBackgroundDrawable(ringDrawable3);
                            user_vip_level_piont_layout3.setLayoutParams(vlp2);
                            user_vip_level_line_layout3.setBackgroundColor(Color.parseColor("#f98486"));
                        }

                        if(vipRoleId < 2) {
                            user_vip_level_piont_layout2.setBackgroundDrawable(ringDrawable2);
                            user_vip_level_piont_layout2.setLayoutParams(vlp1);
                            user_vip_level_line_layout2.setBackgroundColor(Color.parseColor("#999999"));
                        }else {
                            user_vip_level_piont_layout2.setBackgroundDrawable(ringDrawable3);
                            user_vip_level_piont_layout2.setLayoutParams(vlp2);
                            user_vip_level_line_layout2.setBackgroundColor(Color.parseColor("#f98486"));
                        }

                        if(vipRoleId < 1) {
                            user_vip_level_piont_layout1.setBackgroundDrawable(ringDrawable2);
                            user_vip_level_piont_layout1.setLayoutParams(vlp1);
                            user_vip_level_line_layout1.setBackgroundColor(Color.parseColor("#999999"));
                        }else {
                            user_vip_level_piont_layout1.setBackgroundDrawable(ringDrawable3);
                            user_vip_level_piont_layout1.setLayoutParams(vlp2);
                            user_vip_level_line_layout1.setBackgroundColor(Color.parseColor("#f98486"));
                        }

                        // Node 0 is always filled for a VIP user.
                        user_vip_level_piont_layout0.setBackgroundDrawable(ringDrawable3);
                        user_vip_level_piont_layout0.setLayoutParams(vlp2);

                        // The marker and name color go to the node equal to vipRoleId; a value
                        // outside 1 to 4 leaves the marker unattached.
                        if(vipRoleId == 1) {
                            user_vip_level_piont_layout1.addView(lrayout);
                            user_vip_level_name_text1.setTextColor(ColorQueque.getColor("user_ktvip_text1"));
                        }else if(vipRoleId == 2){
                            user_vip_level_piont_layout2.addView(lrayout);
                            user_vip_level_name_text2.setTextColor(ColorQueque.getColor("user_ktvip_text2"));
                        }else if(vipRoleId == 3){
                            user_vip_level_piont_layout3.addView(lrayout);
                            user_vip_level_name_text3.setTextColor(ColorQueque.getColor("user_ktvip_text3"));
                        }else if(vipRoleId == 4){
                            user_vip_level_piont_layout4.addView(lrayout);
                            user_vip_level_name_text4.setTextColor(ColorQueque.getColor("user_ktvip_text4"));
                        }

                    }else {
                        // A non-VIP user gets one synthetic plain-user row with role id "0", which
                        // resolves to the color key ending in 0, and the marker goes on node 0.
                        JSONObject roleJson = new JSONObject();
                        roleJson.put("roleId", "0");
                        roleJson.put("roleName", "普通用户");
                        user_vip_list_layout.addView(makeUserVipInfoView(roleJson));

                        user_vip_level_piont_layout0.addView(lrayout);
                        user_vip_level_name_text0.setTextColor(Color.parseColor("#f98486"));
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                }
            }
        };

        mCommunitySDK.checkUserIsVip(listener);
    }

    // 查询会员角色权限列表
    private void getMyPermissions() {
        // Loads the user's status text and role list, adds one row per role and records
        // lastvipRoleId and isVipUser.
        Listeners.SimpleFetchListener<JsonResponse> listener = new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
            public void onComplete(JsonResponse arg0) {
                Log.d("getMyPermissions", arg0.toString());
                if(NetworkUtils.handleResponseCheck(arg0)){
                    return;
                }
                try {
                    JSONObject jsonObject = arg0.mJsonObject;
                    // The status text is statusStr with permissionStr appended when it is present
                    // and non-empty; "A" and "B" give "AB", and a missing permissionStr gives "A".
                    JSONObject userJson = jsonObject.getJSONObject("userJson");
                    String statusStr = userJson.getString("statusStr");
                    String permissionStr = null;
                    if(userJson.has("permissionStr")){
                        permissionStr = userJson.getString("permissionStr");
                    }
                    if(!TextUtils.isEmpty(permissionStr)){
                        statusStr = statusStr + permissionStr;
                    }
                    user_status_text.setText(statusStr);

                    // Without userRoleList no rows are added and this callback makes no selection.
                    if(jsonObject.has("userRoleList")) {
                        JSONArray userRoleList = jsonObject.getJSONArray("userRoleList");
                        JSONObject roleJson;
                        int lastRoleId;
                        int length = userRoleList.length();
                        // Every entry marks the user as a VIP, even one without a roleId, while an
                        // empty list leaves isVipUser as it was. Only roles with an id below 4
                        // update lastvipRoleId, and the last such role wins: ids 1, 3 and 4 leave
                        // it at 3.
                        for (int i = 0; i < length; i++) {
                            roleJson = userRoleList.getJSONObject(i);
                            if (roleJson.has("roleId")) {
                                // roleId is read as a string and parsed, so a non-numeric value
                                // throws and ends the loop.
                                lastRoleId = Integer.parseInt(roleJson.getString("roleId"));
                                if(lastRoleId < 4) {
                                    lastvipRoleId = lastRoleId;
                                }

                                user_vip_list_layout.addView(makeUserVipInfoView(roleJson));
                            }
                            isVipUser = true;
                        }
                        // Selects the highest configured level known so far, with the button
                        // wording based on the VIP fields just updated.
                        setLayoutSelect(maxRoleId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Queries by the id of the user passed in the launching intent.
        mCommunitySDK.getMyPermissions(mUser.id, listener);
    }


    /**
     * Builds one role row: the role name colored by a key ending in the role id, followed by a
     * grey end-time text with an expiry suffix when endTime is present. The role id is read as a
     * string, so both numeric and string ids form the key.
     */
    private View makeUserVipInfoView(JSONObject jSONObject){
        LinearLayout layout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams vlp;
        try {
            vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setPadding(0, 0, 20, 0);
            layout.setLayoutParams(vlp);

            TextView textViewRoldName = new TextView(getApplicationContext());
            RelativeLayout.LayoutParams vlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textViewRoldName.setLayoutParams(vlp1);
            textViewRoldName.setPadding(20, 0, 20, 0);

            textViewRoldName.setText(jSONObject.getString("roleName"));
            textViewRoldName.setTextColor(Integer.valueOf(ColorQueque.getColor("user_ktvip_text" + jSONObject.getString("roleId"))));
            textViewRoldName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textViewRoldName.setVisibility(View.VISIBLE);
            layout.addView(textViewRoldName);
            if(jSONObject.has("endTime")) {
                TextView textViewRoldName2 = new TextView(getApplicationContext());
                textViewRoldName2.setLayoutParams(vlp1);
                textViewRoldName2.setPadding(0, 0, 20, 0);
                textViewRoldName2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textViewRoldName2.setTextColor(Color.parseColor("#999999"));
                textViewRoldName2.setText("("+jSONObject.getString("endTime")+"到期)");
                layout.addView(textViewRoldName2);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns the partly built row if parsing fails.
        return layout;
    }

    /**
     * Unregisters the purchase receiver so it does not outlive the screen.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // 不要忘记在onDestroy里面解注册
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mReceiver);
    }

    /**
     * 接收广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Fires on the purchase-success action registered below and reloads the whole screen
        // through getUserInfo.
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("广播监听到：UserPermissionsActivity-mReceiver 购买vip成功时的广播");
            getUserInfo();
        }
    };

    /**
     * Listens for the local broadcast action that signals a completed VIP purchase, registering
     * through the app-wide local manager with the application context.
     */
    private void registerBroadcast() {
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_OPRATION_BUY_VIP_SUCCESS");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, filter);
    }

}
