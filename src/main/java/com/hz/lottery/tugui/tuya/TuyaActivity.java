/*
 * Hosts a drawing screen where the user paints over a table of lottery number records, with a pen
 * and shape tools, an eraser, text placement and an "intelligence" pen that has its own option
 * panel, and can save, load or share the result as an image. On start it binds a background
 * service, and once connected it reads the latest N records from the service's database, hands
 * them to a PaintView subclass chosen by the global lottery type, and sizes that view from the
 * screen width, the stored zoom and the row count. Almost every control writes its choice to the
 * application's shared preferences as soon as it changes and reads it back when the screen is
 * rebuilt, so those preferences are the state the panels, the view and later sessions share.
 * Changing lottery type, record count, table mode or background clears or replaces the view, and
 * most of those paths ask for confirmation first because unsaved drawing is lost.
 */
package com.hz.lottery.tugui.tuya;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.privanix.paintpad.activity.About;
import com.privanix.paintpad.activity.Help;
import com.privanix.paintpad.interfaces.EditTextDialogListener;
import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.interfaces.PaintViewCallBack;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.utils.ImageButtonTools;
import com.privanix.paintpad.utils.PaintConstants;
import com.privanix.paintpad.view.ColorPickerDialog;
import com.privanix.paintpad.view.ColorView;
import com.privanix.paintpad.view.OkCancleDialog;
import com.privanix.paintpad.view.OkDialog;
import com.privanix.paintpad.view.Paint3DView;
import com.privanix.paintpad.view.PaintDltView;
import com.privanix.paintpad.view.PaintLhcView;
import com.privanix.paintpad.view.PaintPlwView;
import com.privanix.paintpad.view.PaintQlcView;
import com.privanix.paintpad.view.PaintQxcView;
import com.privanix.paintpad.view.PaintSsqView;
import com.privanix.paintpad.view.PaintView;
import com.privanix.paintpad.view.SaveDialog;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.numbers.JBColorSettingDialog;
import com.hz.LingLing.ui.numbers.LotteryPickerPopupWindow;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.util.PermissionUtils;
import com.hz.lottery.common.view.InOutImageButton;
import com.hz.lottery.common.view.animation.ComposerButtonAnimation;
import com.hz.lottery.common.view.animation.ComposerButtonGrowAnimationIn;
import com.hz.lottery.common.view.animation.ComposerButtonGrowAnimationOut;
import com.hz.lottery.common.view.animation.ComposerButtonShrinkAnimationOut;
import com.hz.lottery.common.view.animation.InOutAnimation;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.service.ILotteryInfoFacade;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.service.LotteryMSGHandlerImpl;
import com.hz.lottery.tugui.TuguiScrollview;
import com.hz.lottery.util.SkinSettingManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TuyaActivity extends LingLingBarBaseActivity implements
        View.OnClickListener {
    /**
     * Set true by the view's touch-down callback and back to false whenever the drawing is cleared
     * or the view is replaced; the number-size slider ignores progress changes while it is true,
     * so the user has to confirm a clear before resizing.
     */
    private boolean hasTouchOnView = false;
    /**
     * Tracks whether the service connection is bound, so onStart binds once and onStop unbinds
     * only when a bind is held.
     */
    private boolean mBinded = false;
    /**
     * Records currently drawn; null until the service connects and again after it disconnects, and
     * every resize path checks for null because the view height is derived from list.size().
     */
    protected List<Lotterynumbers> list;
    private ServiceConnection mServiceConnection;
    /**
     * Set in onServiceConnected and cleared in onStop; data loading methods do nothing while it is
     * null.
     */
    private ILotteryInfoFacade mLotteryInfoFacade = null;
    /**
     * The drawing view currently attached to paintViewLayout; onChangeLotteryShowCount replaces
     * this reference with a new subclass instance, so listeners must read the field at call time
     * rather than keep their own copy.
     */
    private PaintView mPaintView = null;
    private ImageButton saveButton = null;

    private ImageButton loadButton = null;
    private ImageButton clearButton = null;
    private ImageButton colorSelectButton = null;

    private ImageButton undoButton = null;
    private ImageButton redoButton = null;
    private ImageButton toButtonLayoutButton = null;

    private LinearLayout toColorLayoutButton = null;
    private LinearLayout toolButton = null;
    private LinearLayout penSizeButton = null;
    private LinearLayout eraserButton = null;

    private LinearLayout current_color_view = null;
    private LinearLayout imageButtonPen_view = null;
    private LinearLayout imageButtonTools_view = null;
    private LinearLayout imageButtonEraser_view = null;

    private ImageButton imageButtonTextColorSelectButton = null;
    private Button  backGroundLotteryListButton = null;
    private Button backGroundColorButton = null;
    private Button plainPaintButton = null;
    private Button blurPaintButton = null;
    private Button embossButton = null;

    private ImageButton exitButton = null;
    private ImageButton aboutButton = null;
    private ImageButton helpButton = null;

    private PopupWindow mPopupWindow = null;
    private PopupWindow toolsPopupWindow = null;


    private ColorView colorView1 = null;
    private ColorView colorView2 = null;
    private ColorView colorView3 = null;
    private ColorView colorView4 = null;
    private ColorView colorView5 = null;
    private ColorView colorView6 = null;
    private ColorView colorView7 = null;
    private ColorView colorView8 = null;

    private ColorView intelltextcolorView1 = null;
    private ColorView intelltextcolorView2 = null;
    private ColorView intelltextcolorView3 = null;
    private ColorView intelltextcolorView4 = null;
    private ColorView intelltextcolorView5 = null;

    private RelativeLayout mainLayout = null;
    private RelativeLayout serialControlpanelLayout = null;
    private RelativeLayout intelligenceControlpanelLayout = null;
    private LinearLayout tuya_main_numbercolor_layout = null;
    private LinearLayout colorLayout = null;
    private LinearLayout buttonLayout = null;
    private LinearLayout paintViewLayout = null;
    private LinearLayout eraserSizeLayout = null;
    private LinearLayout penSizeLayout = null;
    private LinearLayout shapLayout = null;
    private LinearLayout shapLayoutf = null;
    private LinearLayout bottompanel;

    private RadioGroup colorRadioGroup = null;
    private RadioGroup eraserSizeRadioGroup = null;
    private RadioButton eraserSizeRadio01 = null;
    private RadioGroup penSizeRadioGroup = null;
    private RadioButton penSizeRadio1 = null;
    private RadioGroup shapRadioGroup = null;
    private RadioGroup shapRadioGroupf = null;
    private RadioButton curvRadioButton = null;
    private RadioGroup modeRadioGroup = null;
    private RadioGroup magicModeRadioGroup = null;
    private RadioGroup pointModeRadioGroup = null;
    private RadioGroup textcolorRadioGroup = null;

    /**
     * Guards for the mutual exclusion between the stroke-shape and fill-shape radio groups: each
     * is raised while its group clears the other one, so the other group's listener does not clear
     * back.
     */
    private boolean clearCheckf=false;
    private boolean clearCheck=false;
    private List<ColorView> mColorViewList = null;
    private List<ColorView> mColorViewListForIntellText = null;
    /**
     * Last painter type chosen from the tools popup (1, 3 or 4), restored by setToLastPenType when
     * a colour is picked while painter type 2 is active, and applied again when the pen panel is
     * opened.
     */
    private int mPenType = 1;

    private ToggleButton intelliganceToggleButton = null;
    private ToggleButton intelliganceTipsToggleButton = null;
    private ToggleButton intelliganceFillmodeToggleButton = null;
    private Spinner slitnumberSpinner = null;
    private Spinner showcountSpinner = null;
    private Spinner nodetypeSpinner = null;
    private Spinner linetypeSpinner = null;
    /**
     * Spinner labels; each label array is parallel to the value array of the same prefix below,
     * and the spinner position is both the index into the values and the integer stored in
     * preferences.
     */
    private static final String[] slitnumberArray={"0期","1期","2期","3期","4期"};
    private static final String[] showcountArray={"20期","30期","40期","50期","60期","80期","100期"};
    private static final String[] nodetypeArray={"圆圈","三角","方框","五边形","六边形","五角星"};
    private static final String[] linetypeArray={"下曲线","上曲线","直线","手指轨迹"};
    /**
     * Values read by spinner position, e.g. showcount position 1 gives 30 records and nodetype
     * position 2 gives node type 2.
     */
    private static final int[] slitnumberValueArray={0,1,2,3,4};
    private static final int[] showcountValueArray={20, 30,40, 50, 60,80,100};
    private static final int[] nodetypeValueArray={0,1,2,3,4,5};
    private static final int[] linetypeValueArray={0,1,2,3};
    private ArrayAdapter<String> adapter=null;

    private SeekBar zoom_SeekBar = null;
    private SeekBar numberSize_SeekBar = null;
    /**
     * Default number-size factor; it matches slider progress 60, since (0.8 - 0.5) * 100 / 0.5 =
     * 60.
     */
    private static final float defaulatFactor = 0.8f;

    /**
     * Backing lists for the spinner adapters; initControlpanel appends the labels on each call, so
     * resetTuyaSetting clears them before calling it again.
     */
    private ArrayList<String> slitnumberList=new ArrayList<String>();
    private ArrayList<String> showcountList=new ArrayList<String>();
    private ArrayList<String> nodetypelist=new ArrayList<String>();
    private ArrayList<String> linetypelist=new ArrayList<String>();
    /**
     * Record count of the table currently loaded; the showcount spinner only prompts when the
     * selected value differs from it, so re-selecting the stored position during setup raises no
     * dialog.
     */
    private int currentShowcount=20;

    private Button serialSelectbutton = null;
    private Button scrollcontrolbutton = null;
    private Button characterbutton = null;
    private Button dragCharacterbutton = null;
    private Button basecirclebutton = null;
    private Button intellgencepenbutton = null;

    private TuguiScrollview mScrollView;
    /**
     * One-shot flag for addTheCanv: it attaches the view once and clears this; resetting to a
     * lottery background sets it true so the next data load attaches the view again.
     */
    boolean isDrawAgain = true;
    private int screen_w;
    private int screen_h;

    /**
     * Callback handed to every new PaintView; it shows the drag-text button when the view reports
     * text drawing and hides it and clears dragCharacter otherwise.
     */
    private PaintView.DrawCharacterPainter drawCharacterPainter = null;
    /**
     * Current drag-text state mirrored in the view through setDragCharacter;
     * onClickDragButtonCharacter flips it after applying the opposite of its old value.
     */
    private boolean dragCharacter = false;

    private View composerButtonsShowHideButton;
    private ViewGroup composerButtonsWrapper;
    private View composerButtonsShowHideButtonIcon;
    /**
     * Whether the composer button fan is out; toggleComposerButtons picks the in or out animation
     * from it and then flips it.
     */
    private boolean areButtonsShowing;
    private Animation rotateStoryAddButtonIn;
    private Animation rotateStoryAddButtonOut;
    /**
     * Preference keys for the day/night flag and the full-screen flag.
     */
    private static final String dayornightmode="tuya_dayornightmode";
    private static final String fullScreen="tuya_fullScreen";
    /**
     * Static, so it survives recreate(): true until the first entry under a non-normal app skin
     * forces night mode, which keeps that forcing from repeating on every recreate.
     */
    private static boolean isJustEnter=true;
    /**
     * Day/night flag that selects the theme resource in useLocalTheme and is passed to every
     * PaintView through setNormaltheme.
     */
    private boolean isDayMode = true;
    private boolean isFullScreen=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The service connection and the text-drawing callback are built before init(), because
        // initPaintView hands drawCharacterPainter to the new view and onStart later binds with
        // mServiceConnection.
        super.onCreate(savedInstanceState);
        mServiceConnection = new TuguiTuYaConnection();
        drawCharacterPainter = new PaintView.DrawCharacterPainter() {
            @Override
            public void onNotDrawCharacter() {
                dragCharacterbutton.setVisibility(View.GONE);
                dragCharacter = false;
            }

            @Override
            public void onDrawCharacter() {
                dragCharacterbutton.setVisibility(View.VISIBLE);
            }
        };
        // init() must run before initLotteryPicker(), since initLotteryPicker calls
        // initControlpanel, which uses the seek bars found by initLayout and the view created by
        // initPaintView.
        init();
        initLotteryPicker();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to the permission helper that issued the request codes used for load
        // and save in onClick.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, null);
    }

    private boolean isNormalTheme(){
        return isDayMode;
    }
    @Override
    protected boolean useLocalTheme(){
        // Trace: with the app skin normal after an earlier night-forced entry, isJustEnter goes
        // back to true, so a later switch of the app skin to non-normal forces night mode again.
        if(!isJustEnter&& new SkinSettingManager(TuyaActivity.this).isNormalTheme()){
            isJustEnter=true;
        }
        // First entry under a non-normal app skin forces and persists night mode; every other case
        // takes the persisted flag, defaulting to day, so the toggle from onClickButtonMode
        // survives recreate().
        if(isJustEnter&&!new SkinSettingManager(TuyaActivity.this).isNormalTheme()){
            isDayMode=false;
            Editor editor= LingLingApplication.instance().getmSettings().edit();
            editor.putBoolean(dayornightmode,isDayMode);
            editor.commit();
            isJustEnter=false;
        }else{
            isDayMode= LingLingApplication.instance().getmSettings().getBoolean(dayornightmode,true);
        }
        // Skin resource 0 is used for day mode and resource 1 for night mode.
        if(isNormalTheme()){
            this.setTheme(new SkinSettingManager(this).getSkinRes(0));
        }else{
            this.setTheme(new SkinSettingManager(this).getSkinRes(1));
        }
        return true;

    }
    @Override
    protected View initContentvView() {
        return getLayoutInflater().inflate(R.layout.tuya_main, null);

    }
    @Override
    protected void initActionBarView() {
        super.initActionBarView();
      // The action bar setting button opens a colour-setting dialog; on confirm the view reloads
      // its colour settings and redraws.
      Button settingButton=(Button)findViewById(com.umeng.comm.ui.R.id.actionbar_setting_bt);
        settingButton.setVisibility(View.VISIBLE);
        settingButton.setText("换皮");

        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new JBColorSettingDialog(TuyaActivity.this,  new  JBColorSettingDialog.JBColorSettingListener(){

                    @Override
                    public void onConfirm() {
                        mPaintView.updateColorSetting();
                        mPaintView.invalidate();
                    }

                }).show();

            }
        });


        // The second action bar button restores defaults after confirmation: it clears the drawing
        // and undo state, resets the colour and size selections, returns to the lottery-table
        // background and then rewrites all stored settings through resetTuyaSetting.
        Button restoreButton = (Button) findViewById(com.umeng.comm.ui.R.id.actionbar_save_bt);
        restoreButton.setText("默认");
        restoreButton.setVisibility(View.VISIBLE);
        restoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this, new OnClickOkListener() {

                    @Override
                    public void onClickOk() {
                        mPaintView.clearAll();
                        mPaintView.resetState();
                        upDateUndoRedo();
                        upDateColorView();
                        resetSizeView();
                        isDrawAgain = true;
                        mPaintView.setLotterybg(true);
                        // Must come after the view calls above, because resetTuyaSetting rebuilds
                        // the screen and replaces mPaintView.
                        resetTuyaSetting();

                    }
                });
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage( "确定要恢复默认画规设置么？当前画规图片还未保存。");



            }
        });
    }
    /**
     * Writes default values for every setting this screen stores, then rebuilds all controls and
     * reloads the table so the screen matches those defaults.
     */
    private void resetTuyaSetting(){
        Editor editor = LingLingApplication.instance().getmSettings().edit();

        editor.putInt("serialspinnerindex", 1);
        editor.putBoolean("tuyabasecircle", false);

        editor.putBoolean("tuya_singleshowmode", true);
        editor.putInt("tuyazoom", LotterySettingConstant.TuyaViewWidthtPX_Default);
        editor.putFloat("tailnumber_size_factor", defaulatFactor);
        editor.putBoolean("tuya_magicmode", false);

        editor.putInt("slitnumspinnerindex", 0);
        editor.putInt("tuyaintelligencelinetypeindex", 0);
        editor.putInt("tuyaintelligencenodetypeindex", 0);
        editor.putBoolean("tuyaintelligencetips", false);
        editor.putBoolean("tuyaintelligencefillmode", false);
        editor.putBoolean("tuyaintelligencelianxiang", false);
        editor.putInt("tuyatextsize", LotterySettingConstant.TuyaTextPX_Default);
        editor.putBoolean("tuyabasecircle", false);

        editor.putInt("tuyapaintstyle", LotterySettingConstant.TUYAPAINTSTYLE_Default);
        editor.putInt("tuya_plainpen_type", LotterySettingConstant.TUYAPLAINPENTYPE_Default);
        editor.putInt("tuya_pencolor", PaintConstants.DEFAULT.PEN_COLOR);
        editor.putInt("tuya_intelligencetextcolor", PaintConstants.COLORWHITE);

        editor.putInt("color1",  PaintConstants.COLOR1);
        editor.putInt("color2",  PaintConstants.COLOR2);
        editor.putInt("color3",  PaintConstants.COLOR3);
        editor.putInt("color4",  PaintConstants.COLOR4);
        editor.putInt("color5",  PaintConstants.COLOR5);
        editor.putInt("color6",  PaintConstants.COLOR6);
        editor.putInt("color7",  PaintConstants.COLOR7);
        editor.putInt("color8",  PaintConstants.COLOR8);

        editor.putInt("intelltextcolor1",  PaintConstants.COLORWHITE);
        editor.putInt("intelltextcolor2",  PaintConstants.COLOR3);
        editor.putInt("intelltextcolor3",  PaintConstants.COLOR4);
        editor.putInt("intelltextcolor4",  PaintConstants.COLOR5);
        editor.putInt("intelltextcolor5",  PaintConstants.COLOR6);

        editor.commit();

        // The spinner label lists are appended to by initControlpanel, so they are emptied here to
        // keep each label once after the rebuild.
        showcountList.clear();
        slitnumberList.clear();
        nodetypelist.clear();
        linetypelist.clear();
        setAllLayoutInvisable();
        onClickButtonToButtonLayout();
        // initIntellTextColorContrl adds its swatches without removing old ones and the colour
        // group is emptied too, so both groups are cleared here before init() adds fresh swatch
        // views.
        textcolorRadioGroup.removeAllViews();
        colorRadioGroup.removeAllViews();
        // init() creates a new PaintView and re-reads every view reference; initControlpanel then
        // re-applies the stored (now default) toggles, spinners and sliders to it.
        init();
        initControlpanel();
        // Replaces the view built by init() with one attached to the layout and loaded with the
        // default record count; this happens only while the service is bound.
        onChangeLotteryShowCount();
    }

    /**
     * Re-applies the two mode radio groups whose visibility and labels depend on the lottery type;
     * called after the type changes.
     */
    private void initRadiogroupForPicker(){
        initModeRadiogroup();
        initMagicModeRadioGroup();
    }
    /**
     * Sets the title text from the global lottery type (types 1, 2, 4, 5, 6, 7 and 8 have a label;
     * other values leave it unchanged), builds the control panel and makes the title open the type
     * picker.
     */
    private void initLotteryPicker() {
        final TextView topbar_title=(TextView)findViewById(com.umeng.comm.ui.R.id.topbar_title);
        switch (LotteryConstant.getLottery_Type()) {
            case 1:
                topbar_title.setText("七星彩");
                break;
            case 5:
                topbar_title.setText("福彩3D");
                break;
            case 2:
                topbar_title.setText("排列五");
                break;
            case 4:
                topbar_title.setText("大乐透");
                break;
            case 6:
                topbar_title.setText("七乐彩");
                break;
            case 7:
                topbar_title.setText("双色球");
                break;
            case 8:
                topbar_title.setText("生肖");
                break;
            default:
                break;
        }


        // Builds the spinners, sliders and toggles and applies their stored values to the view
        // created in init().
        initControlpanel();

        // A 30x30 drop-down marker is drawn to the right of the title text to show it is tappable.
        Drawable titleBgDr = ContextCompat.getDrawable(TuyaActivity.this,com.umeng.comm.ui.R.drawable.narrow_select_black_xlbg);
        titleBgDr.setBounds(0, 0, 30, 30);
        topbar_title.setCompoundDrawables(null,null,titleBgDr,null);
        topbar_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {

                LotteryPickerPopupWindow.SettingListener settingListener = new LotteryPickerPopupWindow.SettingListener() {
                    @Override
                    public void onLotteryQXC() {
                        onClickLotteryPickerItem(topbar_title,1,"七星彩");
                    }

                    @Override
                    public void onLotteryPLW() {
                        onClickLotteryPickerItem(topbar_title,2,"排列五");
                    }

                    @Override
                    public void onLottery3D() {
                        onClickLotteryPickerItem(topbar_title,5,"福彩3D");
                    }

                    @Override
                    public void onLotteryDlt() {
                        onClickLotteryPickerItem(topbar_title,4,"大乐透");
                    }

                    @Override
                    public void onLotterySsq() {
                        onClickLotteryPickerItem(topbar_title,7,"双色球");
                    }

                    @Override
                    public void onLotteryQlc() {
                        onClickLotteryPickerItem(topbar_title,6,"七乐彩");
                    }

                    @Override
                    public void onLotteryLhc() {
                        onClickLotteryPickerItem(topbar_title,8,"生肖");
                    }
                };
                LotteryPickerPopupWindow lotteryPickerPopupWindow=new LotteryPickerPopupWindow(TuyaActivity.this,settingListener);
                // Centres the picker under the title: with a 400 px title and a 300 px popup the x
                // offset is 200 - 150 = 50, and the popup sits 18 px below.
                lotteryPickerPopupWindow.showAsDropDown(view,view.getWidth()/2-lotteryPickerPopupWindow.getWidth()/2,18);
            }
        });
    }

    /**
     * Switches the lottery type from the picker: the current view's undo stack is written out
     * first, then the global type changes, the table is reloaded for the new type, and the
     * type-dependent radio groups are reconfigured.
     */
    private void onClickLotteryPickerItem(TextView topbar_title, int lottery_type,String showString) {
        if (mPaintView != null) {
            // Done before the type changes, while mPaintView is still the view for the old type.
            mPaintView.writeUndoStackToFile();

        }
        LotteryConstant.setLottery_Type(lottery_type);
        // This replaces mPaintView with the subclass for the new type, so it must follow
        // setLottery_Type.
        onChangeLotteryShowCount();
        initRadiogroupForPicker();
        topbar_title.setText(showString);
    }

    @Override
    protected String getDescription() {
        return SnsConstant.tuguiTuya;
    }

    @Override
    protected String getShareContent() {
        // Share text is built from the activity title.
        return SnsConstant.generateShareContent(getTitle().toString());
    }
    @Override
    protected Bitmap getShareBitmap() {
        // Captures the whole drawing container, not just the view, as an RGB_565 bitmap with a
        // watermark; returns null while the container has not been laid out, when its width or
        // height is still 0.
        View paintViewLayout = findViewById(R.id.paintViewLayout);
        if (paintViewLayout.getWidth() > 0 && paintViewLayout.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(paintViewLayout.getWidth(), paintViewLayout.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            paintViewLayout.draw(canvas);
            BitMapUtils.drawWatermark(canvas);
            return bitmap;
        }

        return null;
    }

    /**
     * Builds the screen in a fixed order: screen size first (used for button and swatch sizes),
     * then view lookups, buttons and colour swatches, then the PaintView, which later steps
     * configure through callbacks and radio listeners.
     */
    private void init() {
        initScreenparam();
        initLayout();
        initButtons();
        initColorViews();
        initPaintView();
        initPopUpWindow();
        initCallBack();
        initShapRadioGroups();
        initBottomButtons();
        initComposerView();

    }

    /**
     * Wires the expandable composer menu: the show/hide button toggles the fan, each child runs
     * its action only after its click animation ends, and the stored day/night and full-screen
     * flags set the child labels and visibility.
     */
    private void initComposerView() {
        composerButtonsWrapper = (ViewGroup) findViewById(R.id.composer_buttons_wrapper);
        composerButtonsShowHideButton = findViewById(R.id.composer_buttons_show_hide_button);
        composerButtonsShowHideButtonIcon = findViewById(R.id.composer_buttons_show_hide_button_icon);
        rotateStoryAddButtonIn = AnimationUtils.loadAnimation(this, com.umeng.comm.ui.R.anim.rotate_story_add_button_in);
        rotateStoryAddButtonOut = AnimationUtils.loadAnimation(this, com.umeng.comm.ui.R.anim.rotate_story_add_button_out);
        composerButtonsShowHideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleComposerButtons();
            }
        });

        // Each child gets its own launcher capturing the child view, so onComposerButtonClick can
        // dispatch on that view's id.
        for (int i = 0; i < composerButtonsWrapper.getChildCount(); i++) {
            final View button = composerButtonsWrapper.getChildAt(i);
            button.setOnClickListener(new ComposerLauncher(new ItemclickListener() {
                @Override
                public void doAfterClick() {
                    onComposerButtonClick(button);
                }
            }));
        }
        composerButtonsShowHideButton.startAnimation(new ComposerButtonGrowAnimationIn(500));
        // Re-reads the day/night flag here, after useLocalTheme, so the mode button label matches
        // the stored value; full screen defaults to off when nothing is stored.
        isDayMode= LingLingApplication.instance().getmSettings().getBoolean(dayornightmode,true);
        isFullScreen= LingLingApplication.instance().getmSettings().getBoolean(fullScreen,false);
        setDayOrNightModeView(isDayMode);
        setFullScreenView(isFullScreen);
    }

    /**
     * Looks up the control panel widgets, fills the four spinners, attaches listeners that push
     * each change to the view and store it, and then restores every stored value into the widgets.
     */
    private void initControlpanel() {
        intelliganceToggleButton = (ToggleButton) findViewById(R.id.toggleButton_intelligance);
        intelliganceTipsToggleButton = (ToggleButton) findViewById(R.id.toggleButton_tips);
        intelliganceFillmodeToggleButton = (ToggleButton) findViewById(R.id.toggleButton_nodefillmode);
        slitnumberSpinner = (Spinner) findViewById(R.id.spinner_slitnumber);
        showcountSpinner = (Spinner) findViewById(R.id.spinner_showcount);
        nodetypeSpinner = (Spinner) findViewById(R.id.spinner_nodetype);
        linetypeSpinner = (Spinner) findViewById(R.id.spinner_linetype);
        bottompanel=(LinearLayout) findViewById(R.id.bottompanel);

        // The label lists are fields, so a second call without clearing them would show each label
        // twice; resetTuyaSetting clears them first.
        for(int i=0;i<slitnumberArray.length;i++){
            slitnumberList.add(slitnumberArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, slitnumberList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        slitnumberSpinner.setAdapter(adapter);

        for(int i=0;i<showcountArray.length;i++){
            showcountList.add(showcountArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, showcountList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        showcountSpinner.setAdapter(adapter);

        for(int i=0;i<nodetypeArray.length;i++){
            nodetypelist.add(nodetypeArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, nodetypelist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nodetypeSpinner.setAdapter(adapter);

        for(int i=0;i<linetypeArray.length;i++){
            linetypelist.add(linetypeArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, linetypelist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        linetypeSpinner.setAdapter(adapter);

        // The main intelligence toggle also enables or disables the slit-number spinner, whose
        // value only matters while this search mode is on.
        intelliganceToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                slitnumberSpinner.setEnabled(isChecked);
                mPaintView.setIntelliganceSearch(isChecked);
                Editor editor = LingLingApplication.instance().getmSettings().edit();
                editor.putBoolean("tuyaintelligencelianxiang", isChecked);
                editor.commit();
            }
        });
        intelliganceTipsToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPaintView.setIntelligenceTips(isChecked);
                Editor editor = LingLingApplication.instance().getmSettings().edit();
                editor.putBoolean("tuyaintelligencetips", isChecked);
                editor.commit();

            }
        });
        // Fill mode also shows or hides the number-colour row, since the text colour swatches only
        // apply when nodes are filled.
        intelliganceFillmodeToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPaintView.setIntelligenceFillMode(isChecked);
                Editor editor = LingLingApplication.instance().getmSettings().edit();
                editor.putBoolean("tuyaintelligencefillmode", isChecked);
                editor.commit();
                if (isChecked) {
                    tuya_main_numbercolor_layout.setVisibility(View.VISIBLE);
                } else {
                    tuya_main_numbercolor_layout.setVisibility(View.GONE);
                }
            }
        });
        // Node and line type selections map through the value arrays by spinner position, and the
        // position itself is what gets stored.
        nodetypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPaintView.setIntelligenceNodetype(nodetypeValueArray[nodetypeSpinner.getSelectedItemPosition()]);
                Editor editor = LingLingApplication.instance().getmSettings().edit();
                editor.putInt("tuyaintelligencenodetypeindex", nodetypeSpinner.getSelectedItemPosition());
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        linetypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPaintView.setIntelligenceLinetype(linetypeValueArray[linetypeSpinner.getSelectedItemPosition()]);
                Editor editor = LingLingApplication.instance().getmSettings().edit();
                editor.putInt("tuyaintelligencelinetypeindex", linetypeSpinner.getSelectedItemPosition());
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The slit number comes from slitnumberValueArray, e.g. position 3 sets 3; the position is
        // stored so initControlpanel can restore it.
        slitnumberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int slitnumber = slitnumberValueArray[slitnumberSpinner.getSelectedItemPosition()];
                mPaintView.setmSlitnumber(slitnumber);
                Editor editor = LingLingApplication.instance().getmSettings().edit();
                editor.putInt("slitnumspinnerindex", slitnumberSpinner.getSelectedItemPosition());
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Stored position for the record-count spinner, default 1 (30 records); currentShowcount
        // is set from it before the listener is attached so the initial selection is not treated
        // as a change.
        int showcountindex = LingLingApplication.instance().getmSettings().getInt("serialspinnerindex", 1);
        currentShowcount=showcountValueArray[showcountindex];
        showcountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int showcount = showcountValueArray[showcountSpinner.getSelectedItemPosition()];
                // A change only prompts; on confirm the table is reloaded first and the new
                // position stored afterwards, so a failed reload still leaves the new position
                // stored.
                if (showcount != currentShowcount) {
                    OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this, new OnClickOkListener() {
                        @Override
                        public void onClickOk() {
                            onChangeLotteryShowCount();
                            Editor editor = LingLingApplication.instance().getmSettings().edit();
                            editor.putInt("serialspinnerindex", showcountSpinner.getSelectedItemPosition());
                            editor.commit();
                        }
                    });
                    dialog.show();
                    dialog.setMessage("你还没有保存，确定需要切换奖表背景么？");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        numberSize_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // If the user has drawn, starting a drag offers to clear the drawing; until that
                // clear is confirmed, progress changes are ignored by onProgressChanged.
                if (hasTouchOnView == true) {
                    OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this, new OnClickOkListener() {
                        @Override
                        public void onClickOk() {
                            mPaintView.clearAll();
                            mPaintView.resetState();
                            hasTouchOnView = false;
                        }
                    });
                    dialog.show();
                    dialog.setMessage("你还没有保存，确定调整号码大小吗？");
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Blocks resizing while drawing exists, since the table geometry under the strokes
                // would change.
                if (hasTouchOnView == true)
                    return;
                // Maps progress 0..100 to a factor 0.5..1.0: progress 0 gives 0.5, 60 gives 0.8,
                // 100 gives 1.0.
                float factor = (0.5f * progress / 100) + 0.5f;
                Editor editor = LingLingApplication.instance().getmSettings().edit();
                editor.putFloat("tailnumber_size_factor", factor);
                editor.commit();
                // The factor is stored before this check, so it takes effect on the next load even
                // when no records are present yet.
                if (list == null) {
                    return;
                }

                // Worked sizing: screen 1080 px at zoom 80 gives viewW 864; the height is viewW
                // over the view's total width factor, times its per-row height factor, times
                // list.size() + 4 rows, e.g. 34 rows for 30 records.
                int zoom = LingLingApplication.instance().getmSettings().getInt("tuyazoom", LotterySettingConstant.TuyaViewWidthtPX_Default);
                int viewW = (int) (screen_w * (zoom * 1.0f / 100));
                int viewH = (int) (viewW / mPaintView.getTotalFactorFromWidth() * mPaintView.getHeihtFactorForLottery() * (list.size() + 4));
                mPaintView.setFactorFromWidth(defaulatFactor, factor);
                mPaintView.setLayoutParams(new LinearLayout.LayoutParams(viewW, viewH));
                mPaintView.invalidate();

            }
        });


        zoom_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without records no resize happens and the zoom is not stored either, because the
                // early return skips the save below.
                if (list == null) {
                    return;
                }

                // Maps progress 0..100 to zoom 50..115 percent of screen width: progress 0 gives
                // 50, 100 gives 115; e.g. progress 40 gives 40 * 65 / 100 + 50 = 76.
                int zoom = progress * 65 / 100 + 50;
                int viewW = (int) (screen_w * (zoom * 1.0f / 100));
                int viewH = (int) (viewW / mPaintView.getTotalFactorFromWidth() * mPaintView.getHeihtFactorForLottery() * (list.size() + 4));
                mPaintView.setLayoutParams(new LinearLayout.LayoutParams(viewW, viewH));
                mPaintView.invalidate();
                Editor editor = LingLingApplication.instance().getmSettings().edit();
                editor.putInt("tuyazoom", zoom);
                editor.commit();
            }
        });


        // Restores the stored toggle states into both the widgets and the view; setChecked may
        // fire the listeners, which then rewrite the same values.
        boolean lianxiangchecked = LingLingApplication.instance().getmSettings().getBoolean("tuyaintelligencelianxiang", false);
        intelliganceToggleButton.setChecked(lianxiangchecked);
        slitnumberSpinner.setEnabled(lianxiangchecked);
        mPaintView.setIntelliganceSearch(lianxiangchecked);
        boolean tipschecked = LingLingApplication.instance().getmSettings().getBoolean("tuyaintelligencetips", false);
        intelliganceTipsToggleButton.setChecked(tipschecked);
        mPaintView.setIntelligenceTips(tipschecked);
        // Fill mode is set to the opposite of the stored value and then clicked, which flips it
        // back and makes the listener run: stored false becomes true, then the click gives false,
        // hides the number-colour row and tells the view.
        boolean nodefillmodechecked = LingLingApplication.instance().getmSettings().getBoolean("tuyaintelligencefillmode", false);
        intelliganceFillmodeToggleButton.setChecked(!nodefillmodechecked);
        intelliganceFillmodeToggleButton.performClick();

        int slitnumberspinnerindex= LingLingApplication.instance().getmSettings().getInt("slitnumspinnerindex", 0);
        slitnumberSpinner.setSelection(slitnumberspinnerindex);
        int tuyaintelligencenodetypeindex = LingLingApplication.instance().getmSettings().getInt("tuyaintelligencenodetypeindex", 0);
        nodetypeSpinner.setSelection(tuyaintelligencenodetypeindex);
        int tuyaintelligencelinetypeindex = LingLingApplication.instance().getmSettings().getInt("tuyaintelligencelinetypeindex", 0);
        linetypeSpinner.setSelection(tuyaintelligencelinetypeindex);
        // Restored after the listener was attached; because currentShowcount already equals this
        // position's value, the selection callback raises no dialog.
        showcountSpinner.setSelection(showcountindex);
        int zoom = LingLingApplication.instance().getmSettings().getInt("tuyazoom", LotterySettingConstant.TuyaViewWidthtPX_Default);
        // Inverse of the slider mapping: zoom 115 gives progress 100, zoom 50 gives 0, using
        // integer division.
        int zoomprogress = (zoom - 50) * 100 / 65;
        zoom_SeekBar.setProgress(zoomprogress);

        float factor =  LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor",defaulatFactor);
        // Inverse of the factor mapping: 0.8 gives (0.3 * 100) / 0.5 = 60.
        int numbersizeprogress = ((int) (((factor - 0.5f) * 100.f) / 0.5f));
        numberSize_SeekBar.setProgress(numbersizeprogress);
        // The mode groups come after the sliders and spinners because their listeners and
        // visibility settings refer to widgets found above.
        initModeRadiogroup();
        initMagicModeRadioGroup();
        initPointModeRadioGroup();
        findViewById(R.id.hide_serialcontrolpanel).setOnClickListener(this);
        findViewById(R.id.hide_intelligencepanel).setOnClickListener(this);
        initIntellTextColorContrl();
    }

    /**
     * Builds the five text-colour swatches for the intelligence pen from stored colours and makes
     * a selection set the view's text colour.
     */
    private void initIntellTextColorContrl() {

        imageButtonTextColorSelectButton = (ImageButton) findViewById(R.id.imageButtonTextColorSelect);
        imageButtonTextColorSelectButton.setOnClickListener(this);
        textcolorRadioGroup = (RadioGroup) findViewById(R.id.radioGroupTextColor);
        SharedPreferences prefs = LingLingApplication.instance().getmSettings();
        intelltextcolorView1 = new ColorView(this, prefs.getInt("intelltextcolor1", PaintConstants.COLORWHITE));
        intelltextcolorView2 = new ColorView(this, prefs.getInt("intelltextcolor2", PaintConstants.COLOR3));
        intelltextcolorView3 = new ColorView(this, prefs.getInt("intelltextcolor3", PaintConstants.COLOR4));
        intelltextcolorView4 = new ColorView(this, prefs.getInt("intelltextcolor4", PaintConstants.COLOR5));
        intelltextcolorView5 = new ColorView(this, prefs.getInt("intelltextcolor5", PaintConstants.COLOR6));
        mColorViewListForIntellText = new ArrayList<ColorView>();
        mColorViewListForIntellText.add(intelltextcolorView1);
        mColorViewListForIntellText.add(intelltextcolorView2);
        mColorViewListForIntellText.add(intelltextcolorView3);
        mColorViewListForIntellText.add(intelltextcolorView4);
        mColorViewListForIntellText.add(intelltextcolorView5);
        // Swatch width leaves room for two buttons of screen_w / 9 and splits the rest by 8: a
        // 1080 px screen gives (1080 - 240) / 8 = 105 px squares.
        int width = (screen_w - screen_w / 9 * 2) / 8;
        int height = width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(0, 0, 0, 0);
        for (ColorView colorView : mColorViewListForIntellText) {
            textcolorRadioGroup.addView(colorView, params);
        }
        textcolorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared selection reports no matching view, which the null check ignores;
                // otherwise the pen type is restored from the eraser first.
                ColorView colorview = (ColorView) group.findViewById(checkedId);
                if (colorview != null) {
                    setToLastPenType();
                    mPaintView.setIntelligenceTextColor(colorview.getColor());
                }
            }

        });
    }

    /**
     * Restores the stored point mode (default two-point) and keeps the tips toggle enabled only in
     * all-point mode; the listener stores each change and tells the view.
     */
    private void initPointModeRadioGroup() {
        pointModeRadioGroup = (RadioGroup) findViewById(R.id.allpointModeRadioGroup);
        boolean isShowAllModeIntelltence = LingLingApplication.instance().getmSettings().getBoolean("tuya_pointmode", false);
        if (isShowAllModeIntelltence) {
            RadioButton allpoint = (RadioButton) findViewById(R.id.radioallpoint);
            allpoint.setChecked(true);
            intelliganceTipsToggleButton.setEnabled(true);
        } else {
            RadioButton twopoint = (RadioButton) findViewById(R.id.radiotwopoint);
            twopoint.setChecked(true);
            intelliganceTipsToggleButton.setEnabled(false);
        }
        // This listener is attached after the initial setChecked, so restoring the stored mode
        // does not call setTwoPointMode; the view keeps whatever mode it was given before.
        pointModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedid = group.getCheckedRadioButtonId();
                if (selectedid == R.id.radioallpoint) {
                    Editor editor = LingLingApplication.instance().getmSettings().edit();
                    editor.putBoolean("tuya_pointmode", true);
                    editor.commit();
                    intelliganceTipsToggleButton.setEnabled(true);
                    mPaintView.setTwoPointMode(false);
                } else {
                    Editor editor = LingLingApplication.instance().getmSettings().edit();
                    editor.putBoolean("tuya_pointmode", false);
                    editor.commit();
                    intelliganceTipsToggleButton.setEnabled(false);
                    mPaintView.setTwoPointMode(true);
                }
            }
        });

    }

    /**
     * Configures the magic-mode radio pair for the current lottery type: the second radio gets a
     * type-specific label, and for types 1 and 2 the stored mode is checked and the related rows
     * shown, while other types hide the rows and disable tips.
     */
    private void initMagicModeRadioGroup() {
        magicModeRadioGroup = (RadioGroup) findViewById(R.id.magicModeRadioGroup);
        // Only the label of the second radio changes here; every other type keeps the label from
        // the layout.
        if (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_plw) {
            RadioButton radioSeven = (RadioButton) findViewById(R.id.radioSeven);
            radioSeven.setText("全五位");

        } else if (LotteryConstant.getLottery_Type() == LotteryNumbersConstants.LotteryType_qxc) {
            RadioButton radioSeven = (RadioButton) findViewById(R.id.radioSeven);
            radioSeven.setText("全七位");
        }
        // Trace for type 1 with magic mode stored true and single mode true: the four-position
        // radio is checked and both the mode row and the number-size row are shown.
        switch (LotteryConstant.getLottery_Type()) {
            case 1:
            case 2:
                findViewById(R.id.toggleButton_tips).setEnabled(true);
                boolean isMagicFour = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", false);
                if (isMagicFour) {
                    RadioButton radioFour = (RadioButton) findViewById(R.id.radioFour);
                    radioFour.setChecked(true);

                } else {
                    RadioButton radioSeven = (RadioButton) findViewById(R.id.radioSeven);
                    radioSeven.setChecked(true);

                }
                // Both rows stay hidden in double-table mode, whatever the magic mode.
                boolean isShowSingleModeIntellence = LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true);
                if (isShowSingleModeIntellence) {
                    findViewById(R.id.linearLayoutmode).setVisibility(View.VISIBLE);
                    if (isMagicFour) {
                        findViewById(R.id.numbersizeLinearLayout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
                    findViewById(R.id.linearLayoutmode).setVisibility(View.GONE);
                }
                break;
            default:
                findViewById(R.id.linearLayoutmode).setVisibility(View.GONE);
                findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
                findViewById(R.id.toggleButton_tips).setEnabled(false);
                break;
        }

        // Each choice asks for confirmation; on confirm the flag is stored, the view switches
        // mode, is cleared and set to painter type 6, resized when records are present, and
        // hasTouchOnView is reset.
        magicModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedid = group.getCheckedRadioButtonId();
                if (selectedid == R.id.radioFour) {
                    OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this, new OnClickOkListener() {
                        @Override
                        public void onClickOk() {
                            Editor editor = LingLingApplication.instance().getmSettings().edit();
                            editor.putBoolean("tuya_magicmode", true);
                            editor.commit();
                            // Resizing uses list.size(), so it is skipped until the service has
                            // loaded the draw list.
                            int zoom = LingLingApplication.instance().getmSettings().getInt("tuyazoom", LotterySettingConstant.TuyaViewWidthtPX_Default);
                            int viewW = (int) (screen_w * (zoom * 1.0f / 100));
                            int viewH = list == null ? 0 : (int) (viewW / mPaintView.getTotalFactorFromWidth() * mPaintView.getHeihtFactorForLottery() * (list.size() + 4));
                            mPaintView.setmMagicFourMode(true);
                            mPaintView.clearAll();
                            mPaintView.resetState();
                            // Selects painter type 6, the type used by the intelligence pen
                            // button.
                            mPaintView.setCurrentPainterType(6);
                            if (list != null) mPaintView.setLayoutParams(new LinearLayout.LayoutParams(viewW, viewH));
                            mPaintView.invalidate();
                            hasTouchOnView = false;


                            findViewById(R.id.numberTablemode).setVisibility(View.VISIBLE);
                            View numbersizeLinearLayout = findViewById(R.id.numbersizeLinearLayout);
                            boolean isSingleShowMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true);
                            if (isSingleShowMode) {
                                numbersizeLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                numbersizeLinearLayout.setVisibility(View.GONE);
                            }

                        }
                    });
                    dialog.show();
                    dialog.setMessage("你还没有保存，确定切换到前四位模式？");
                } else {
                    // The other radio returns to the full-width mode and hides the number-size
                    // row, which only applies in magic mode.
                    OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this, new OnClickOkListener() {
                        @Override
                        public void onClickOk() {
                            Editor editor = LingLingApplication.instance().getmSettings().edit();
                            editor.putBoolean("tuya_magicmode", false);
                            editor.commit();
                            int zoom = LingLingApplication.instance().getmSettings().getInt("tuyazoom", LotterySettingConstant.TuyaViewWidthtPX_Default);
                            int viewW = (int) (screen_w * (zoom * 1.0f / 100));
                            int viewH = list == null ? 0 : (int) (viewW / mPaintView.getTotalFactorFromWidth() * mPaintView.getHeihtFactorForLottery() * (list.size() + 4));
                            mPaintView.setmMagicFourMode(false);
                            mPaintView.clearAll();
                            mPaintView.resetState();
                            if (list != null) mPaintView.setLayoutParams(new LinearLayout.LayoutParams(viewW, viewH));
                            mPaintView.setCurrentPainterType(6);
                            mPaintView.invalidate();
                            hasTouchOnView = false;
                            findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
                        }
                    });
                    dialog.show();
                    dialog.setMessage("你还没有保存，确定切换到全七位模式？");
                }
            }
        });
    }

    /**
     * Configures the single/double table radios for types 1, 2 and 5, checking the stored mode
     * (default single) and showing the number-size and mode rows only in single mode; other types
     * hide all three rows.
     */
    private void initModeRadiogroup() {
        modeRadioGroup = (RadioGroup) findViewById(R.id.modeRadioGroup);
        boolean issingle = LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true);
        switch (LotteryConstant.getLottery_Type()) {
            case 1:
            case 2:
            case 5:
                findViewById(R.id.numbersizeLinearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.numberTablemode).setVisibility(View.VISIBLE);
                if (issingle) {
                    RadioButton radioSingle = (RadioButton) findViewById(R.id.radioSingle);
                    radioSingle.setChecked(true);
                    findViewById(R.id.numbersizeLinearLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.linearLayoutmode).setVisibility(View.VISIBLE);
                } else {
                    RadioButton radioDouble = (RadioButton) findViewById(R.id.radioDouble);
                    radioDouble.setChecked(true);
                    findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
                    findViewById(R.id.linearLayoutmode).setVisibility(View.GONE);
                }
                break;
            default:
                findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
                findViewById(R.id.numberTablemode).setVisibility(View.GONE);
                findViewById(R.id.linearLayoutmode).setVisibility(View.GONE);
                break;
        }

        // On confirm the stored flag, the view mode and the row visibility change together and the
        // drawing is cleared, since the table layout under it changes.
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedid = group.getCheckedRadioButtonId();
                if (selectedid == R.id.radioSingle) {
                    OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this, new OnClickOkListener() {
                        @Override
                        public void onClickOk() {
                            Editor editor = LingLingApplication.instance().getmSettings().edit();
                            editor.putBoolean("tuya_singleshowmode", true);
                            editor.commit();
                            int zoom = LingLingApplication.instance().getmSettings().getInt("tuyazoom", LotterySettingConstant.TuyaViewWidthtPX_Default);
                            int viewW = (int) (screen_w * (zoom * 1.0f / 100));
                            int viewH = list == null ? 0 : (int) (viewW / mPaintView.getTotalFactorFromWidth() * mPaintView.getHeihtFactorForLottery() * (list.size() + 4));
                            mPaintView.setShowSingleMode(true);
                            mPaintView.clearAll();
                            mPaintView.resetState();
                            if (list != null) mPaintView.setLayoutParams(new LinearLayout.LayoutParams(viewW, viewH));
                            mPaintView.invalidate();
                            hasTouchOnView = false;
                            boolean isMagicMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", false);
                            View numbersizeLinearLayout = findViewById(R.id.numbersizeLinearLayout);

                            // In single mode the number-size row is shown only when magic mode is
                            // also stored as on.
                            if (isMagicMode) {
                                numbersizeLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                numbersizeLinearLayout.setVisibility(View.GONE);
                            }

                            findViewById(R.id.linearLayoutmode).setVisibility(View.VISIBLE);
                        }
                    });
                    dialog.show();
                    dialog.setMessage("你还没有保存，确定切换到单奖表模式？");
                } else if (selectedid == R.id.radioDouble) {
                    OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this, new OnClickOkListener() {
                        @Override
                        public void onClickOk() {
                            Editor editor = LingLingApplication.instance().getmSettings().edit();
                            editor.putBoolean("tuya_singleshowmode", false);
                            editor.commit();
                            int zoom = LingLingApplication.instance().getmSettings().getInt("tuyazoom", LotterySettingConstant.TuyaViewWidthtPX_Default);
                            int viewW = (int) (screen_w * (zoom * 1.0f / 100));
                            int viewH = list == null ? 0 : (int) (viewW / mPaintView.getTotalFactorFromWidth() * mPaintView.getHeihtFactorForLottery() * (list.size() + 4));
                            mPaintView.setShowSingleMode(false);
                            mPaintView.clearAll();
                            mPaintView.resetState();
                            if (list != null) mPaintView.setLayoutParams(new LinearLayout.LayoutParams(viewW, viewH));
                            mPaintView.invalidate();
                            hasTouchOnView = false;
                            findViewById(R.id.numbersizeLinearLayout).setVisibility(View.GONE);
                            findViewById(R.id.linearLayoutmode).setVisibility(View.GONE);
                        }

                    });
                    dialog.show();
                    dialog.setMessage("你还没有保存，确定切换到双奖表模式？");
                }
            }
        });

    }

    /**
     * Reloads the table for the selected record count and the current lottery type into a new
     * PaintView. It does nothing without a bound service, and it keeps the old list and view when
     * too few records exist or anything throws.
     */
    private void onChangeLotteryShowCount() {
        if (mLotteryInfoFacade != null) {
            try {
                // The count is read from the spinner, not from currentShowcount, so callers must
                // set the spinner before calling.
                int count=showcountValueArray[showcountSpinner.getSelectedItemPosition()];
                List<Lotterynumbers> templist = mLotteryInfoFacade
                        .getNumbersFromDbWithCount(
                                LotteryConstant.getLottery_Type(), count);
                // When the database holds fewer records than asked, more are requested from before
                // the oldest known serial (the first element's serial, or "0" when none), and the
                // database is read once more.
                if (templist.size() < count) {
                    String serial = null;
                    if (templist != null && templist.size() > 0)
                        serial = templist.get(0).getSerial();
                    else {
                        serial = "0";
                    }
                    mLotteryInfoFacade.getMoreNumbersBefore(
                            LotteryConstant.getLottery_Type(),
                            new LotteryMSGHandlerImpl(new Handler()), serial);
                    templist = mLotteryInfoFacade.getNumbersFromDbWithCount(LotteryConstant.getLottery_Type(), count);
                    // Still short after that request: only a short message is shown and the old
                    // table stays.
                    if (templist.size() < count) {
                        makeTextShort("数据不够");
                        return;
                    }
                }
                list = templist;

                // Clears the outgoing view and resets the undo/redo and colour controls before the
                // swap.
                mPaintView.clearAll();
                mPaintView.resetState();
                upDateUndoRedo();
                upDateColorView();
                PaintView newPainView = null;
                // Picks the subclass for the lottery type; type 1 and any unknown type use the
                // same default view.
                switch (LotteryConstant.getLottery_Type()) {
                    case 2:
                        newPainView = new PaintPlwView(this);
                        break;
                    case 5:
                        newPainView = new Paint3DView(this);
                        break;
                    case 4:
                        newPainView = new PaintDltView(this);
                        break;
                    case 7:
                        newPainView = new PaintSsqView(this);
                        break;
                    case 6:
                        newPainView = new PaintQlcView(this);
                        break;
                    case 8:
                        newPainView = new PaintLhcView(this);
                        break;
                    case 1:
                    default:
                        newPainView = new PaintQxcView(this);
                        break;
                }
                newPainView.setNormaltheme(TuyaActivity.this.isNormalTheme());
                newPainView.setDrawCharacterPainterListener(drawCharacterPainter);
                // The new view copies settings from the old one before the field is reassigned, so
                // the old view must still be in mPaintView here.
                newPainView.setInfosFromDrawIntellenceView(mPaintView);

                hasTouchOnView = false;
                mPaintView = newPainView;

                mPaintView.setList(list);
                // The layout is emptied before the new view is added with size from zoom and the
                // row count; e.g. 1080 px at zoom 100 with 30 records gives width 1080 and 34 rows
                // of height.
                paintViewLayout.removeAllViewsInLayout();
                int zoom = LingLingApplication.instance().getmSettings().getInt("tuyazoom", LotterySettingConstant.TuyaViewWidthtPX_Default);
                int viewW = (int) (screen_w * (zoom * 1.0f / 100));
                int viewH = (int) (viewW / mPaintView.getTotalFactorFromWidth() * mPaintView.getHeihtFactorForLottery() * (list.size() + 4));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewW, viewH);
                paintViewLayout.removeAllViews();
                paintViewLayout.addView(mPaintView, params);
                scrollToBottom();

                // Recorded only after a successful swap, so the showcount spinner compares later
                // selections against what is actually shown.
                currentShowcount = count;
            } catch (Exception e) {
                return;
            }

        }
    }

    /**
     * All six bottom-bar buttons share the activity's onClick, which dispatches on view id.
     */
    private void initBottomButtons() {
        characterbutton.setOnClickListener(this);
        scrollcontrolbutton.setOnClickListener(this);
        basecirclebutton.setOnClickListener(this);
        serialSelectbutton.setOnClickListener(this);
        intellgencepenbutton.setOnClickListener(this);
        dragCharacterbutton.setOnClickListener(this);


    }

    /**
     * Screen width drives the button, swatch and view sizes computed later in init().
     */
    private void initScreenparam() {
        screen_w = this.getWindowManager().getDefaultDisplay().getWidth();
        screen_h = this.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Stores the plain-pen shape type; values 0 to 5 are kept and anything else is stored as 0.
     */
    private void setPlainPenType(int penType) {
        switch (penType) {
            case 0:
            case 2:
            case 5:
            case 3:
            case 1:
            case 4:
                break;
            default:
                penType = 0;
                break;
        }
        Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt("tuya_plainpen_type", penType);
        editor.commit();
    }

    /**
     * Sets up the eraser and pen size groups and both shape groups, and only then checks the
     * stored shape, so the check goes through the shape listeners.
     */
    private void initShapRadioGroups() {
        shapRadioGroup = (RadioGroup) findViewById(R.id.shapRadioGroup);
        shapRadioGroupf = (RadioGroup) findViewById(R.id.shapRadioGroupf);
        initEraseSizeGroup();
        initPenSizeGroup();
        initShapRadioGroup();
        initShapRadioGroupf();
        initShapRadioGroupsDefaultCheck();
    }

    /**
     * Maps the stored shape type to its radio: 0 curve, 1 rectangle, 2 oval in the stroke group, 3
     * line, 4 filled rectangle, 5 filled oval in the fill group; unknown values check the curve.
     */
    private void initShapRadioGroupsDefaultCheck() {
        int type = LingLingApplication.instance().getmSettings().getInt("tuya_plainpen_type", LotterySettingConstant.TUYAPLAINPENTYPE_Default);
        switch (type) {
            case 0: {
                RadioButton curvRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapCurv);
                curvRadioButton.setChecked(true);
                break;
            }
            case 2: {
                RadioButton OvalRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapOval);
                OvalRadioButton.setChecked(true);
                break;
            }
            case 1: {
                RadioButton RectRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapRect);
                RectRadioButton.setChecked(true);
                break;
            }
            case 3: {
                RadioButton LineRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapLine);
                LineRadioButton.setChecked(true);
                break;
            }
            case 4: {
                RadioButton RectfRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapRectf);
                RectfRadioButton.setChecked(true);
                break;
            }
            case 5: {
                RadioButton OvalfRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapOvalf);
                OvalfRadioButton.setChecked(true);
                break;
            }
            default: {
                RadioButton curvRadioButton = (RadioButton) findViewById(R.id.RadioButtonShapCurv);
                curvRadioButton.setChecked(true);
                break;
            }
        }
    }

    /**
     * Listener for the fill group (filled rectangle, filled oval and line); it clears the stroke
     * group so only one shape is selected across both groups.
     */
    private void initShapRadioGroupf() {
        shapRadioGroupf.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == -1) {
                    return;
                }
                // clearCheck is raised only while the stroke group is clearing this group; outside
                // that, this group clears the stroke group and raises clearCheckf for the
                // duration.
                if (!clearCheck){
                    clearCheckf = true;
                    shapRadioGroup.clearCheck();
                }
                // Fill style is set first and the line case overrides it with stroke, so a line is
                // never drawn filled.
                mPaintView.setPenStyle(Paint.Style.FILL);
                switch (checkedId) {
                    case R.id.RadioButtonShapRectf:
                        mPaintView.setCurrentShapType(3);
                        setPlainPenType(4);
                        imageButtonPen_view.setBackgroundResource(R.drawable.shap_rectf_focus);
                        break;
                    case R.id.RadioButtonShapOvalf:
                        mPaintView.setCurrentShapType(5);
                        setPlainPenType(5);
                        imageButtonPen_view.setBackgroundResource(R.drawable.shap_ovalf_focus);
                        break;
                    case R.id.RadioButtonShapLine:
                        mPaintView.setCurrentShapType(2);
                        mPaintView.setPenStyle(Paint.Style.STROKE);
                        setPlainPenType(3);
                        imageButtonPen_view.setBackgroundResource(R.drawable.shap_line_focus);
                        break;
                    default:
                        break;
                }
                clearCheckf = false;
            }
        });
    }

    /**
     * Listener for the stroke group: rectangle sets shape 3 and stored type 1, oval shape 5 and
     * type 2, curve shape 1 and type 0, each also updating the pen button icon.
     */
    private void initShapRadioGroup() {
        shapRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing this group from the other listener calls back with -1, which is ignored
                // here.
                if (checkedId == -1) {
                    return;
                }
                if (!clearCheckf){
                    clearCheck = true;
                    shapRadioGroupf.clearCheck();
                }
                mPaintView.setPenStyle(Paint.Style.STROKE);
                switch (checkedId) {
                    case R.id.RadioButtonShapRect:
                        mPaintView.setCurrentShapType(3);
                        setPlainPenType(1);
                        imageButtonPen_view.setBackgroundResource(R.drawable.shap_rect_focus);
                        break;
                    case R.id.RadioButtonShapOval:
                        mPaintView.setCurrentShapType(5);
                        setPlainPenType(2);
                        imageButtonPen_view.setBackgroundResource(R.drawable.shap_oval_focus);
                        break;
                    case R.id.RadioButtonShapCurv:
                        mPaintView.setCurrentShapType(1);
                        setPlainPenType(0);
                        imageButtonPen_view.setBackgroundResource(R.drawable.shap_curv_focus);
                        break;
                    default:
                        break;
                }
                clearCheck = false;
            }
        });
    }

    /**
     * Pen sizes by radio: 5, 10, 15, 20 and 30.
     */
    private void initPenSizeGroup() {
        penSizeRadioGroup = (RadioGroup) findViewById(R.id.penRaidoGroup);
        penSizeRadio1 = (RadioButton) findViewById(R.id.RadioButtonPen01);
        // Checked before the listener is attached, so this initial check does not set a size on
        // the view.
        penSizeRadio1.setChecked(true);
        penSizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.RadioButtonPen01:
                        mPaintView.setPenSize(5);
                        break;
                    case R.id.RadioButtonPen02:
                        mPaintView.setPenSize(10);
                        break;
                    case R.id.RadioButtonPen03:
                        mPaintView.setPenSize(15);
                        break;
                    case R.id.RadioButtonPen04:
                        mPaintView.setPenSize(20);
                        break;
                    case R.id.RadioButtonPen05:
                        mPaintView.setPenSize(30);
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * Eraser sizes follow the same five steps as the pen: 5, 10, 15, 20 and 30.
     */
    private void initEraseSizeGroup() {
        eraserSizeRadioGroup = (RadioGroup) findViewById(R.id.eraseRaidoGroup);
        eraserSizeRadio01 = (RadioButton) findViewById(R.id.RadioButtonEraser01);
        eraserSizeRadio01.setChecked(true);
        eraserSizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.RadioButtonEraser01:
                        mPaintView.setEraserSize(5);
                        break;
                    case R.id.RadioButtonEraser02:
                        mPaintView.setEraserSize(10);
                        break;
                    case R.id.RadioButtonEraser03:
                        mPaintView.setEraserSize(15);
                        break;
                    case R.id.RadioButtonEraser04:
                        mPaintView.setEraserSize(20);
                        break;
                    case R.id.RadioButtonEraser05:
                        mPaintView.setEraserSize(30);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Connects view events to the screen: a new stroke shows undo as available and redo as not,
     * and any touch on the view hides the open panels and marks the drawing as unsaved.
     */
    private void initCallBack() {
        mPaintView.setCallBack(new PaintViewCallBack() {

            @Override
            public void onHasDraw() {
                enableUndoButton();
                disableRedoButton();
            }

            @Override
            public void onTouchDown() {
                setAllLayoutInvisable();
                hasTouchOnView = true;
            }

        });
    }

    /**
     * Both popups are built once per init() and shown later from the menu key and the composer pen
     * button.
     */
    private void initPopUpWindow() {
        initMenuPopup();
        initToolPopup();
    }

    private void initToolPopup() {
        View layout = initToolPopWindowLayout();
        initToolPopButtons(layout);


    }

    private View initToolPopWindowLayout() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View toolPopWindowLayout = inflater.inflate(R.layout.tuya_tools, null);
        // Focusable popup filling the width; the empty background drawable lets touches outside
        // dismiss it.
        toolsPopupWindow = new PopupWindow(toolPopWindowLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        toolsPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        return toolPopWindowLayout;
    }

    private void initToolPopButtons(View layout) {
        plainPaintButton = (Button) layout.findViewById(R.id.buttonPlainPen);
        setToolButton(plainPaintButton);
        blurPaintButton = (Button) layout.findViewById(R.id.buttonBlurPen);
        setToolButton(blurPaintButton);
        backGroundColorButton = (Button) layout
                .findViewById(R.id.buttonSelectBackGroundColor);
        setToolButton(backGroundColorButton);
        embossButton = (Button) layout.findViewById(R.id.buttonEmboss);
        setToolButton(embossButton);
        backGroundLotteryListButton=(Button)layout.findViewById(R.id.buttonSelectBackGroundLotteryList);
        setToolButton(backGroundLotteryListButton);
    }

    private void initMenuPopup() {
        View layout = initPopLayout();
        initMenuPopButtons(layout);

    }

    private View initPopLayout() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuPopWindowLayout = inflater.inflate(
                R.layout.tuya_translucent_button, null);
        // Menu popup built the same way as the tools popup, from its own layout.
        mPopupWindow = new PopupWindow(menuPopWindowLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        return menuPopWindowLayout;
    }

    /**
     * Exit, about and help buttons in the menu popup route through onClick.
     */
    private void initMenuPopButtons(View layout) {
        exitButton = (ImageButton) layout.findViewById(R.id.exitButton);
        exitButton.setImageDrawable(this.getResources().getDrawable(
                R.drawable.quit));
        exitButton.setOnClickListener(this);
        aboutButton = (ImageButton) layout.findViewById(R.id.aboutButton);
        aboutButton.setImageDrawable(this.getResources().getDrawable(
                R.drawable.about));
        aboutButton.setOnClickListener(this);
        helpButton = (ImageButton) layout.findViewById(R.id.helpButton);
        helpButton.setImageDrawable(this.getResources().getDrawable(
                R.drawable.readme));
        helpButton.setOnClickListener(this);
    }

    /**
     * Tool popup buttons share onClick and get white text.
     */
    private void setToolButton(Button toolButton) {
        toolButton.setOnClickListener(this);
        toolButton.setTextColor(Color.WHITE);
    }

    /**
     * Creates the view for the current lottery type without attaching it; addTheCanv or
     * onChangeLotteryShowCount adds it to the layout once records are loaded.
     */
    private void initPaintView() {
        hasTouchOnView = false;
        mPaintView=null;
        switch (LotteryConstant.getLottery_Type()) {
            case 2:
                mPaintView = new PaintPlwView(this);
                break;
            case 5:
                mPaintView = new Paint3DView(this);
                break;
            case 4:
                mPaintView = new PaintDltView(this);
                break;
            case 7:
                mPaintView = new PaintSsqView(this);
                break;
            case 6:
                mPaintView = new PaintQlcView(this);
                break;
            case 8:
                mPaintView = new PaintLhcView(this);
                break;
            case 1:
            default:
                mPaintView = new PaintQxcView(this);
                break;
        }
        mPaintView.setNormaltheme(TuyaActivity.this.isNormalTheme());
        mPaintView.setDrawCharacterPainterListener(drawCharacterPainter);
    }

    /**
     * Attaches mPaintView sized for the loaded records, at most once until isDrawAgain is set
     * again; with no records the flag is still consumed and nothing is added.
     */
    private void addTheCanv() {
        if (!isDrawAgain)
            return;
        isDrawAgain = !isDrawAgain;
        if (list != null && list.size() > 0) {
            WindowManager wm2 = (WindowManager) getSystemService(WINDOW_SERVICE);
            int zoom = LingLingApplication.instance().getmSettings().getInt("tuyazoom", LotterySettingConstant.TuyaViewWidthtPX_Default);
            int viewW = (int) (wm2.getDefaultDisplay().getWidth() * (zoom * 1.0f / 100));
            int viewH = (int) (viewW / mPaintView.getTotalFactorFromWidth() * mPaintView.getHeihtFactorForLottery() * (list.size() + 4));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewW, viewH);
            paintViewLayout.removeAllViews();
            paintViewLayout.addView(mPaintView, params);
        }

    }

    /**
     * Looks up the layout containers, panels, bottom-bar buttons and sliders; later init steps and
     * listeners use these fields.
     */
    private void initLayout() {
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        colorLayout = (LinearLayout) findViewById(R.id.LinearLayoutColor);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        colorRadioGroup = (RadioGroup) findViewById(R.id.radioGroupColor);
        paintViewLayout = (LinearLayout) findViewById(R.id.paintViewLayout);
        eraserSizeLayout = (LinearLayout) findViewById(R.id.sizeSelectLayout);
        penSizeLayout = (LinearLayout) findViewById(R.id.sizeSelectLayoutPen);
        eraserSizeLayout.setBackgroundResource(R.drawable.popbackground4);
        penSizeLayout.setBackgroundResource(R.drawable.popbackground4);
        shapLayout = (LinearLayout) findViewById(R.id.shapSelectLayout1);
        shapLayoutf = (LinearLayout) findViewById(R.id.shapSelectLayout2);
        mScrollView = (TuguiScrollview) findViewById(com.umeng.comm.ui.R.id.scrollView);
        scrollcontrolbutton = (Button) findViewById(R.id.scrollcontrolbutton);
        characterbutton = (Button) findViewById(R.id.characterbutton);
        dragCharacterbutton = (Button) findViewById(R.id.dragCharacterbutton);
        basecirclebutton = (Button) findViewById(R.id.basecirclebutton);
        serialSelectbutton = (Button) findViewById(R.id.serialSelectbutton);
        intellgencepenbutton = (Button) findViewById(R.id.intelligencepenbutton);
        zoom_SeekBar = (SeekBar) findViewById(R.id.zoomseekBar);
        numberSize_SeekBar = (SeekBar) findViewById(R.id.numbersizeseekBar);
        serialControlpanelLayout = (RelativeLayout) findViewById(R.id.serialcontrolpanel);
        intelligenceControlpanelLayout = (RelativeLayout) findViewById(R.id.intelligencecontrolpanel);
        tuya_main_numbercolor_layout = (LinearLayout) findViewById(R.id.tuya_main_numbercolor_layout);
    }

    /**
     * Fills the pen colour group with the eight swatches, removing old children first so a rebuild
     * does not duplicate them.
     */
    private void initColorRadioGroup() {
        mColorViewList = new ArrayList<ColorView>();
        mColorViewList.add(colorView1);
        mColorViewList.add(colorView2);
        mColorViewList.add(colorView3);
        mColorViewList.add(colorView4);
        mColorViewList.add(colorView5);
        mColorViewList.add(colorView6);
        mColorViewList.add(colorView7);
        mColorViewList.add(colorView8);
        // Same sizing as the text swatches: 105 px squares on a 1080 px screen.
        int width = (screen_w - screen_w / 9 * 2) / 8;
        int height = width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(0, 0, 0, 0);
        colorRadioGroup.removeAllViews();
        for (ColorView colorView : mColorViewList) {
            colorRadioGroup.addView(colorView, params);
        }
        // A selected swatch restores the pen type if the eraser is active and sets the pen colour;
        // a cleared group finds no view and does nothing.
        colorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ColorView colorview = (ColorView) group.findViewById(checkedId);
                if (colorview != null) {
                    setToLastPenType();
                    mPaintView.setPenColor(colorview.getColor());
                }
            }
        });
    }

    /**
     * Painter type 2 is what onClickButtonEraser sets; picking a colour or opening the colour bar
     * from it returns to the last pen type.
     */
    private void setToLastPenType() {
        if (mPaintView.getCurrentPainter() == 2) {
            mPaintView.setCurrentPainterType(mPenType);
        }
    }

    /**
     * Swatch colours come from storage with per-slot defaults; onPause writes them back.
     */
    private void initColorViews() {
        SharedPreferences prefs = LingLingApplication.instance().getmSettings();
        colorView1 = new ColorView(this, prefs
                .getInt("color1", PaintConstants.COLOR1));
        colorView2 = new ColorView(this, prefs
                .getInt("color2", PaintConstants.COLOR2));
        colorView3 = new ColorView(this, prefs
                .getInt("color3", PaintConstants.COLOR3));
        colorView4 = new ColorView(this, prefs
                .getInt("color4", PaintConstants.COLOR4));
        colorView5 = new ColorView(this, prefs
                .getInt("color5", PaintConstants.COLOR5));
        colorView6 = new ColorView(this, prefs
                .getInt("color6", PaintConstants.COLOR6));
        colorView7 = new ColorView(this, prefs
                .getInt("color7", PaintConstants.COLOR7));
        colorView8 = new ColorView(this, prefs
                .getInt("color8", PaintConstants.COLOR8));
        initColorRadioGroup();
    }

    /**
     * The seven image buttons get focus-change handling and the shared click handler; the four
     * layout buttons only get the click handler.
     */
    private void initButtons() {
        findButtonById();
        setBackGroundDrawable();
        List<ImageButton> buttons = initButtonList();
        for (ImageButton button : buttons) {
            ImageButtonTools.setButtonFocusChanged(button);
            button.setOnClickListener(this);
        }
        toColorLayoutButton.setOnClickListener(this);


        penSizeButton.setOnClickListener(this);
        toolButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);

    }

    /**
     * The image buttons that receive focus handling in initButtons.
     */
    private List<ImageButton> initButtonList() {
        List<ImageButton> buttons = new ArrayList<ImageButton>();
        buttons.add(loadButton);
        buttons.add(clearButton);
        buttons.add(saveButton);
        buttons.add(colorSelectButton);
        buttons.add(undoButton);
        buttons.add(redoButton);
        buttons.add(toButtonLayoutButton);
        return buttons;
    }

    private void findButtonById() {
        saveButton = (ImageButton) findViewById(R.id.imageButtonSave);
        loadButton = (ImageButton) findViewById(R.id.imageButtonLoadPicture);
        clearButton = (ImageButton) findViewById(R.id.imageButtonClear);
        colorSelectButton = (ImageButton) findViewById(R.id.imageButtonColorSelect);
        undoButton = (ImageButton) findViewById(R.id.imageButtonUndo);
        redoButton = (ImageButton) findViewById(R.id.imageButtonRedo);
        toButtonLayoutButton = (ImageButton) findViewById(R.id.imageButtonToButtonLayout);
        toColorLayoutButton = (LinearLayout) findViewById(R.id.imageButtonToColorLayout);
        penSizeButton = (LinearLayout) findViewById(R.id.imageButtonPen);
        toolButton = (LinearLayout) findViewById(R.id.imageButtonTools);
        eraserButton = (LinearLayout) findViewById(R.id.imageButtonEraser);
        current_color_view = (LinearLayout) findViewById(R.id.current_color_view);
        imageButtonPen_view = (LinearLayout) findViewById(R.id.imageButtonPen_view);
        imageButtonTools_view = (LinearLayout) findViewById(R.id.imageButtonTools_view);
        imageButtonEraser_view = (LinearLayout) findViewById(R.id.imageButtonEraser_view);

    }

    /**
     * Undo and redo start with their unavailable images; upDateUndoRedo and the view callback
     * switch them later.
     */
    private void setBackGroundDrawable() {
        clearButton.setBackgroundResource(R.drawable.newfile);
        loadButton.setBackgroundResource(R.drawable.loadpicture);
        saveButton.setBackgroundResource(R.drawable.save);
        colorSelectButton.setBackgroundResource(R.drawable.colorselect);
        redoButton.setBackgroundResource(R.drawable.cantredo);
        undoButton.setBackgroundResource(R.drawable.cantundo);
        toButtonLayoutButton
                .setBackgroundResource(R.drawable.changetobuttonlayout);
        imageButtonTools_view.setBackgroundResource(R.drawable.shenbi);
        imageButtonEraser_view.setBackgroundResource(R.drawable.wenzi);
        setPenToolBakGroud();
        // Bar buttons are square at one ninth of the screen width, e.g. 120 px on a 1080 px
        // screen; the current-colour marker is half that.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screen_w / 9, screen_w / 9);
        clearButton.setLayoutParams(params);
        eraserButton.setLayoutParams(params);
        loadButton.setLayoutParams(params);
        saveButton.setLayoutParams(params);
        penSizeButton.setLayoutParams(params);
        redoButton.setLayoutParams(params);
        undoButton.setLayoutParams(params);
        toolButton.setLayoutParams(params);
        toColorLayoutButton.setLayoutParams(params);
        toButtonLayoutButton.setLayoutParams(params);
        colorSelectButton.setLayoutParams(params);

        // The marker shows the stored pen colour, defaulting to the library default pen colour.
        int color = LingLingApplication.instance().getmSettings().getInt("tuya_pencolor", PaintConstants.DEFAULT.PEN_COLOR);
        current_color_view.setBackgroundColor(color);
        params = new LinearLayout.LayoutParams(screen_w / 18, screen_w / 18);
        current_color_view.setLayoutParams(params);

    }

    /**
     * Highlights the bottom-bar tool matching the stored paint style: 6 the tools button, 5 the
     * layout held in eraserButton, 2 none, and any other value the pen button.
     */
    private void setPenToolBakGroud() {
        int index = LingLingApplication.instance().getmSettings().getInt("tuyapaintstyle", LotterySettingConstant.TUYAPAINTSTYLE_Default);
        switch (index) {
            case 6:
                toolButton.setBackgroundColor(ContextCompat.getColor(this,R.color.lemonchiffon));
                penSizeButton.setBackgroundColor(ContextCompat.getColor(this,R.color.alpha));
                eraserButton.setBackgroundColor(ContextCompat.getColor(this,R.color.alpha));
                break;
            case 5:
                toolButton.setBackgroundColor(ContextCompat.getColor(this,R.color.alpha));
                penSizeButton.setBackgroundColor(ContextCompat.getColor(this,R.color.alpha));
                eraserButton.setBackgroundColor(ContextCompat.getColor(this,R.color.lemonchiffon));
                break;
            case 2:
                toolButton.setBackgroundColor(ContextCompat.getColor(this,R.color.alpha));
                penSizeButton.setBackgroundColor(ContextCompat.getColor(this,R.color.alpha));
                eraserButton.setBackgroundColor(ContextCompat.getColor(this,R.color.alpha));
                break;
            default:
                toolButton.setBackgroundColor(ContextCompat.getColor(this,R.color.alpha));
                penSizeButton.setBackgroundColor(ContextCompat.getColor(this,R.color.lemonchiffon));
                eraserButton.setBackgroundColor(ContextCompat.getColor(this,R.color.alpha));
                break;
        }
    }

    /**
     * Central click dispatch for the bottom bar, tool and menu popups, colour bar and control
     * panels, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hide_serialcontrolpanel:
                serialControlpanelLayout.setVisibility(View.GONE);
                break;
            case R.id.hide_intelligencepanel:
                intelligenceControlpanelLayout.setVisibility(View.GONE);
                break;
            case R.id.basecirclebutton:
                onClickButtonBaseCircle();
                break;

            case R.id.scrollcontrolbutton:
                onClickButtonScrollControl();
                break;
            case R.id.characterbutton:
                onClickButtonCharacter();
                break;
            case R.id.dragCharacterbutton:
                onClickDragButtonCharacter();
                break;
            case R.id.serialSelectbutton:
                onClickSerialSelectbutton();
                break;
            case R.id.intelligencepenbutton:
                onClickIntellgencepenbutton();
                break;
            case R.id.exitButton:
                onClickButtonExit();
                break;
            case R.id.aboutButton:
                onClickButtonAbout();
                break;

            case R.id.helpButton:
                onClickButtonHelp();
                break;
            case R.id.imageButtonColorSelect:
                onClickButtonColorSelect();
                break;
            case R.id.imageButtonLoadPicture:
                // Load and save run only after the permission helper reports the grant for request
                // codes 7 and 8.
                PermissionUtils.requestPermission(this, 7, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        onClickButtonLoad();
                    }
                });
                break;
            case R.id.imageButtonSave:
                PermissionUtils.requestPermission(this, 8, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        onClickButtonSave();
                    }
                });
                break;
            case R.id.imageButtonClear:
                onClickButtonClear();
                break;
            case R.id.imageButtonToButtonLayout:
                onClickButtonToButtonLayout();
                break;
            case R.id.imageButtonToColorLayout:
                onClickButtonToColorLayout();
                break;
            case R.id.imageButtonUndo:
                onClickButtonUndo();
                break;
            case R.id.imageButtonRedo:
                onClickButtonRedo();
                break;
            // Each of the three tool layouts re-applies the highlight after its action.
            case R.id.imageButtonPen:
                onCLickButtonPen();
                setPenToolBakGroud();
                break;
            // The layout held in toolButton opens the intelligence pen panel.
            case R.id.imageButtonTools:
                onClickIntellgencepenbutton();
                setPenToolBakGroud();
                break;
            // The layout held in eraserButton starts text placement.
            case R.id.imageButtonEraser:
                onClickButtonCharacter();
                setPenToolBakGroud();
                break;
            case R.id.buttonBlurPen:
                onClickButtonBlurPen();
                break;
            case R.id.buttonPlainPen:
                onClickButtonPlainPen();
                break;
            case R.id.buttonSelectBackGroundColor:
                onClickButtonBackGround();
                break;
            case R.id.buttonSelectBackGroundLotteryList:
                onClickButtonBackGroudWithLotteryList();
                break;
            case R.id.buttonEmboss:
                onClickButtonEmboss();
                break;
            case R.id.imageButtonTextColorSelect:
                onClickButtonTextColorSelect();
                break;
        }
    }

    /**
     * Switches to painter type 6 and toggles the intelligence panel; opening it hides every other
     * panel first.
     */
    private void onClickIntellgencepenbutton() {
        mPaintView.setCurrentPainterType(6);
        if (intelligenceControlpanelLayout.getVisibility() == View.VISIBLE) {
            intelligenceControlpanelLayout.setVisibility(View.INVISIBLE);
        } else {
            setAllLayoutInvisable();
            intelligenceControlpanelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the record-count panel, hiding the other panels when opening it.
     */
    private void onClickSerialSelectbutton() {
        if (serialControlpanelLayout.getVisibility() == View.VISIBLE) {
            serialControlpanelLayout.setVisibility(View.INVISIBLE);
        } else {
            setAllLayoutInvisable();
            serialControlpanelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the stored base-circle flag and redraws; the flag is kept only in preferences.
     */
    private void onClickButtonBaseCircle() {
        setAllLayoutInvisable();
        boolean isBasecircle = LingLingApplication.instance().getmSettings().getBoolean("tuyabasecircle", false);
        Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putBoolean("tuyabasecircle", !isBasecircle);
        editor.commit();
        mPaintView.invalidate();
    }

    /**
     * The button image shows the new state: when scrolling was on it gets the gundong image and
     * scrolling turns off.
     */
    void onClickButtonScrollControl() {
        setAllLayoutInvisable();
        boolean state = mScrollView.isScrollable();
        if (state)
            scrollcontrolbutton.setBackgroundResource(R.drawable.gundong);
        else
            scrollcontrolbutton.setBackgroundResource(R.drawable.guding);

        mScrollView.setScrollable(!state);
    }

    void onClickButtonHelp() {
        Intent intentAbout = new Intent(this, Help.class);
        startActivity(intentAbout);
    }

    private void onClickButtonAbout() {
        Intent intentAbout = new Intent(this, About.class);
        startActivity(intentAbout);
    }

    /**
     * Makes the chosen tool the active painter and remembers it in mPenType for later restores,
     * then closes the tools popup.
     */
    private void setToolTyle(int paintstyle) {
        mPaintView.setCurrentPainterType(paintstyle);
        mPenType = paintstyle;
        toolsPopupWindow.dismiss();
    }

    private void onClickButtonEmboss() {
        setToolTyle(4);
    }

    private void onClickButtonExit() {
        this.finish();
    }

    private void onClickButtonPlainPen() {
        setToolTyle(1);
    }

    private void onClickButtonBlurPen() {
        setToolTyle(3);
    }

    /**
     * Shows the tools popup at the bottom right of the main layout after hiding the panels.
     */
    private void onClickButtonTools() {
        setAllLayoutInvisable();
        toolsPopupWindow
                .showAtLocation((View) findViewById(R.id.mainLayout), Gravity.BOTTOM
                        | Gravity.RIGHT, 0, 0);
    }

    /**
     * Saves the thirteen swatch colours, eight pen and five text, since the colour pickers can
     * change a checked swatch's colour.
     */
    @Override
    protected void onPause() {
        Editor editor = LingLingApplication.instance().getmSettings().edit();
        editor.putInt("color1", colorView1.getColor());
        editor.putInt("color2", colorView2.getColor());
        editor.putInt("color3", colorView3.getColor());
        editor.putInt("color4", colorView4.getColor());
        editor.putInt("color5", colorView5.getColor());
        editor.putInt("color6", colorView6.getColor());
        editor.putInt("color7", colorView7.getColor());
        editor.putInt("color8", colorView8.getColor());

        editor.putInt("intelltextcolor1", intelltextcolorView1.getColor());
        editor.putInt("intelltextcolor2", intelltextcolorView2.getColor());
        editor.putInt("intelltextcolor3", intelltextcolorView3.getColor());
        editor.putInt("intelltextcolor4", intelltextcolorView4.getColor());
        editor.putInt("intelltextcolor5", intelltextcolorView5.getColor());
        editor.commit();
        super.onPause();

    }

    /**
     * Menu key shows the menu popup and still falls through to the base handling; back asks before
     * finishing and consumes the event.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            setAllLayoutInvisable();
            mPopupWindow.showAtLocation((View) findViewById(R.id.mainLayout),
                    Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OkCancleDialog dialog = new OkCancleDialog(this,
                    new OnClickOkListener() {
                        @Override
                        public void onClickOk() {
                            finish();
                        }
                    });
            dialog.show();
            dialog.setMessage("确定要退出么？");

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Switches back to the lottery-table background; when it is already the background, nothing
     * happens.
     */
    private void onClickButtonBackGroudWithLotteryList() {
        if (mPaintView.isLotterybg()){
            return;
        }
        setAllLayoutInvisable();
        OkCancleDialog dialog = new OkCancleDialog(this,
                new OnClickOkListener() {
                    @Override
                    public void onClickOk() {
                        mPaintView.clearAll();
                        mPaintView.resetState();
                        upDateUndoRedo();
                        upDateColorView();
                        resetSizeView();
                        // Lets the next data load re-attach the view through addTheCanv.
                        isDrawAgain = true;
                        mPaintView.setLotterybg(true);
                    }
                });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("确定要切换当前图画么？\n您未保存的修改将丢失");

    }

    /**
     * Opens a colour picker seeded with the current background colour and applies the chosen
     * colour.
     */
    private void onClickButtonBackGround() {
        new ColorPickerDialog(this,
                new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void colorChanged(int color) {
                        mPaintView.setBackGroundColor(color);
                        toolsPopupWindow.dismiss();
                        // The colour is applied either way; only when the lottery table is the
                        // background does it also offer to switch to a plain background, which
                        // hides the bottom panel and clears the drawing.
                        if (!mPaintView.isLotterybg())
                            return;
                        setAllLayoutInvisable();
                        OkCancleDialog dialog = new OkCancleDialog(TuyaActivity.this,
                                new OnClickOkListener() {
                                    @Override
                                    public void onClickOk() {
                                        bottompanel.setVisibility(View.GONE);
                                        mPaintView.clearAll();
                                        mPaintView.resetState();
                                        upDateUndoRedo();
                                        upDateColorView();
                                        resetSizeView();
                                        mPaintView.setLotterybg(false);
                                    }
                                });
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setMessage("确定要切换当前图画么？\n您未保存的修改将丢失");


                    }
                }, mPaintView.getBackGroundColor()).show();
        Log.e("aaa", mPaintView.getBackGroundColor() + "");
    }

    /**
     * Shows the main button bar and refreshes the colour marker from the stored pen colour.
     */
    private void onClickButtonToButtonLayout() {
        int color =  LingLingApplication.instance().getmSettings().getInt("tuya_pencolor", PaintConstants.DEFAULT.PEN_COLOR);
        current_color_view.setBackgroundColor(color);
        buttonLayout.setVisibility(View.VISIBLE);
        colorLayout.setVisibility(View.GONE);
    }

    /**
     * Restores the pen type if the eraser is active, then swaps the button bar for the colour bar.
     */
    private void onClickButtonToColorLayout() {
        setAllLayoutInvisable();
        setToLastPenType();
        buttonLayout.setVisibility(View.INVISIBLE);
        colorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Undo and redo refresh both button images afterwards, since each can change what the other
     * can do.
     */
    private void onClickButtonRedo() {
        setAllLayoutInvisable();
        mPaintView.redo();
        upDateUndoRedo();
    }

    private void onClickButtonUndo() {
        setAllLayoutInvisable();
        mPaintView.undo();
        upDateUndoRedo();
    }

    /**
     * Shows each button as available or not according to the view's canUndo and canRedo.
     */
    private void upDateUndoRedo() {
        if (mPaintView.canUndo())
            enableUndoButton();
        else
            disableUndoButton();
        if (mPaintView.canRedo())
            enableRedoButton();
        else
            disableRedoButton();
    }

    private void enableRedoButton() {
        redoButton.setBackgroundResource(R.drawable.redo);
    }

    private void disableUndoButton() {
        undoButton.setBackgroundResource(R.drawable.cantundo);
    }

    /**
     * Sets the pen colour from the picker and writes it into the checked pen swatch, if one is
     * checked, so the swatch and the pen stay in step.
     */
    private void onClickButtonColorSelect() {
        new ColorPickerDialog(this,
                new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void colorChanged(int color) {
                        mPaintView.setPenColor(color);
                        for (ColorView colorView : mColorViewList) {
                            if (colorView.isChecked()) {
                                setToLastPenType();
                                colorView.setColor(color);
                                Log.e("aaa", color + "");
                            }
                        }
                    }
                }, mPaintView.getPenColor()).show();
    }
    /**
     * Same as the pen picker but for the intelligence text colour and its five swatches.
     */
    private void onClickButtonTextColorSelect() {
        new ColorPickerDialog(this,
                new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void colorChanged(int color) {
                        mPaintView.setIntelligenceTextColor(color);
                        for (ColorView colorView : mColorViewListForIntellText) {
                            if (colorView.isChecked()) {
                                colorView.setColor(color);
                                Log.e("aaa", color + "");
                            }
                        }
                    }

                }, mPaintView.getIntelligenceTextColor()).show();
    }
    /**
     * Returns to the last pen tool and toggles the pen panel, which shows the size group and both
     * shape groups together.
     */
    private void onCLickButtonPen() {
        mPaintView.setCurrentPainterType(mPenType);
        if (penSizeLayout.isShown()) {
            setAllLayoutInvisable();
        } else {
            setAllLayoutInvisable();
            penSizeLayout.setVisibility(View.VISIBLE);
            shapLayout.setVisibility(View.VISIBLE);
            shapLayoutf.setVisibility(View.VISIBLE);
            eraserSizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the six option panels; unless text mode (painter type 5) is active, it also turns
     * dragging off.
     */
    private void setAllLayoutInvisable() {
        shapLayout.setVisibility(View.GONE);
        shapLayoutf.setVisibility(View.GONE);
        penSizeLayout.setVisibility(View.GONE);
        eraserSizeLayout.setVisibility(View.GONE);
        serialControlpanelLayout.setVisibility(View.GONE);
        intelligenceControlpanelLayout.setVisibility(View.GONE);
        // Trace: dragCharacter is set true and onClickDragButtonCharacter then applies false to
        // the view, restores the drag label and flips the flag to false.
        if (mPaintView.getCurrentPainter() != 5) {//等于才不需要重置
            dragCharacter = true;
            onClickDragButtonCharacter();
            dragCharacterbutton.setVisibility(View.GONE);
        }

    }

    /**
     * Toggles the eraser size panel and sets painter type 2 in both branches.
     */
    private void onClickButtonEraser() {
        if (eraserSizeLayout.isShown()) {
            setAllLayoutInvisable();
        } else {
            eraserSizeLayout.setVisibility(View.VISIBLE);
            penSizeLayout.setVisibility(View.GONE);
            shapLayout.setVisibility(View.GONE);
            shapLayoutf.setVisibility(View.GONE);
        }
        mPaintView.setCurrentPainterType(2);
    }

    /**
     * Enters text placement as painter type 5 with dragging off; the drag button reappears only
     * when the view reports text through drawCharacterPainter.
     */
    private void onClickButtonCharacter() {
        setAllLayoutInvisable();
        //当文字输入完成后：重置拖动状态
        dragCharacterbutton.setVisibility(View.GONE);
        dragCharacter = false;
        mPaintView.setDragCharacter(false);
        mPaintView.setCurrentPainterType(5);
        makeTextShort("请点击插入文字的地方");
    }

    /**
     * Applies the opposite of the current flag to the view and the button label, then flips the
     * flag.
     */
    private void onClickDragButtonCharacter() {
        if (dragCharacter) {
            dragCharacterbutton.setText("拖动文字");
            mPaintView.setDragCharacter(false);
        } else {
            dragCharacterbutton.setText("停止拖动");
            mPaintView.setDragCharacter(true);
        }
        dragCharacter = !dragCharacter;
    }

    private void onClickButtonClear() {
        setAllLayoutInvisable();
        clearDialog();
    }

    /**
     * After confirmation, clears the drawing and its undo state, refreshes the undo/redo images,
     * deselects the colour swatch and resets both size selections.
     */
    private void clearDialog() {
        OkCancleDialog dialog = new OkCancleDialog(this,
                new OnClickOkListener() {
                    @Override
                    public void onClickOk() {
                        mPaintView.clearAll();
                        mPaintView.resetState();
                        upDateUndoRedo();
                        upDateColorView();

                        resetSizeView();
                    }

                });

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("确定要清空当前图画么？\n您未保存的修改将丢失");
    }

    /**
     * Clearing the group sends -1 to the listener, which finds no swatch and leaves the pen colour
     * unchanged.
     */
    private void upDateColorView() {
        colorRadioGroup.clearCheck();
    }

    /**
     * Checking the first radios sets pen and eraser size 5 through their listeners when the
     * selection changes.
     */
    private void resetSizeView() {
        penSizeRadio1.setChecked(true);
        eraserSizeRadio01.setChecked(true);
    }

    /**
     * Hides the panels and opens the system image picker.
     */
    private void onClickButtonLoad() {
        setAllLayoutInvisable();
        startLoadActivity();
    }

    /**
     * Asks the media scanner to index the saved file so other apps can list it; any failure is
     * ignored.
     */
    private void sendUpdateBroadCast(String savePath) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{savePath}, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Saving needs mounted external storage; otherwise only an informational dialog is shown.
     */
    private void onClickButtonSave() {
        setAllLayoutInvisable();
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            OkDialog dialog = new OkDialog(this, new OnClickOkListener() {

                @Override
                public void onClickOk() {

                }
            });
            dialog.show();
            dialog.setMessage("请插入存储卡");
        } else {
            new SaveDialog(this, new EditTextDialogListener() {

                @Override
                public void getDialogText(String text) {
                    try {
                        // The typed name becomes the file name with a .png suffix inside the
                        // storage directory; a missing snapshot, a failed write or an exception
                        // all show the same failure message.
                        String savePath = getDirPath() + text + ".png";
                        Bitmap bitmap = getSnapShot();
                        if (bitmap != null) {
                            if (BitMapUtils.saveToSdCard(savePath, bitmap)) {
                                sendUpdateBroadCast(savePath);
                            } else {
                                makeTextShort("保存图片失败！");
                            }
                        } else {
                            makeTextShort("保存图片失败！");
                        }
                    } catch (Exception e) {
                        makeTextShort("保存图片失败！");
                    }

                }
            }).show();
        }
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its current size; a view with zero width or
     * height makes createBitmap throw, which returns null.
     */
    Bitmap getSnapShot() {
        try {
            Bitmap bitmap = Bitmap.createBitmap(mPaintView.getWidth(),
                    mPaintView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mPaintView.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Request code 1 is matched in onActivityResult.
     */
    private void startLoadActivity() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);

    }

    /**
     * Loads the picked image into the view in two decode passes: the first reads only the image
     * size, the second decodes with a sample size chosen so the result is not larger than the
     * view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decodeUri(cr, uri, options);

                // Worked case: a 4000x1000 image over a 1000x800 view gives ratio 4 and ratio2
                // ceil(1.25) = 2, so inSampleSize is 4; when neither exceeds 1 the image is
                // decoded at full size.
                int ratio = (int) Math.ceil((float) options.outWidth
                        / mPaintView.getWidth());
                int ratio2 = (int) Math.ceil((float) options.outHeight
                        / mPaintView.getHeight());
                if (ratio > 1 || ratio2 > 1) {
                    if (ratio > ratio2) {
                        options.inSampleSize = ratio;
                    } else {
                        options.inSampleSize = ratio2;
                    }
                }
                // Each pass opens a fresh stream through decodeUri, since the first pass consumed
                // the previous one.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = decodeUri(cr, uri, options);
                mPaintView.setForeBitMap(bitmap);
                mPaintView.resetState();
                upDateUndoRedo();
                // Recycled right after being handed to the view and the undo state reset.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();

                }

            } catch (Exception e) {
                return;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the content stream, decodes it with the given options and closes it even when decoding
     * fails.
     */
    private Bitmap decodeUri(ContentResolver cr, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = cr.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Returns the save directory under external storage, creating it when absent; if creation
     * fails a dialog is shown and the path is still returned.
     */
    private String getDirPath() {
        String directoryName = Environment.getExternalStorageDirectory()
                .getPath() + "/GaoLat/";
        File path = new File(directoryName);
        if (!path.exists()) {
            if (path.mkdirs()) {
            } else {
                OkDialog dialog = new OkDialog(this, new OnClickOkListener() {

                    @Override
                    public void onClickOk() {

                    }
                });
                dialog.show();
                dialog.setMessage("无法在sd卡中创建目录/GaoLat, \n请检查SDCard");
            }
        }
        return directoryName;
    }

    private void enableUndoButton() {
        undoButton.setBackgroundResource(R.drawable.undo);
    }

    private void disableRedoButton() {
        redoButton.setBackgroundResource(R.drawable.cantredo);
    }

    /**
     * Binds the record service once per start; connection events arrive on TuguiTuYaConnection.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mBinded) {
            final Intent intent = new Intent(this.getApplicationContext(),
                    LotteryInfoService.class);
            mBinded = this.getApplicationContext().bindService(intent,
                    mServiceConnection, Context.BIND_AUTO_CREATE);

            mBinded = true;
        }
    }

    /**
     * Unbinds, drops the facade so no reload runs while stopped, and writes the view's undo stack
     * out.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mBinded) {
            this.getApplicationContext().unbindService(mServiceConnection);
            mBinded = false;
        }
        mLotteryInfoFacade = null;
        if (mPaintView != null) {
            mPaintView.writeUndoStackToFile();

        }

    }

    /**
     * On connect, keeps the binder as the facade and loads the records; on disconnect only the
     * list is dropped.
     */
    private class TuguiTuYaConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast directly to the facade interface.
            mLotteryInfoFacade = (ILotteryInfoFacade) service;
            reLoadData();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            list = null;

        }
    }

    /**
     * Initial load after binding: reads the stored record count, hands non-empty results to the
     * view, attaches the view once through addTheCanv and scrolls to the newest rows.
     */
    private void reLoadData() {
        if (mLotteryInfoFacade != null) {
            try {
                int showcountindex = LingLingApplication.instance().getmSettings().getInt("serialspinnerindex", 1);
                list = mLotteryInfoFacade.getNumbersFromDbWithCount(
                        LotteryConstant.getLottery_Type(),showcountValueArray[showcountindex]);
                if (list != null && list.size() > 0) {
                    mPaintView.setList(list);
                }
                addTheCanv();
                scrollToBottom();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void scrollToBottom() {
        scrollToBottom(mScrollView, paintViewLayout);
    }

    /**
     * Scrolls so the bottom of the inner view lines up with the bottom of the scroll view; the
     * work is posted to the main thread queue so it runs after the current work, once the view has
     * had a chance to be measured.
     */
    public void scrollToBottom(final View scroll, final View inner) {

        Handler mHandler = new Handler();

        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }

                // Worked offset: a 3000 px table in an 1800 px scroll view scrolls to 1200; a
                // table shorter than the scroll view gives 0.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        });
    }

    /**
     * Click handler for composer children that plays the click animation and runs the wrapped
     * action when it ends.
     */
    private class ComposerLauncher implements View.OnClickListener {

        private final ItemclickListener runnable;

        private ComposerLauncher(ItemclickListener runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onClick(View view) {
            startComposerButtonClickedAnimations(view, runnable);

        }

    }

    /**
     * Action run after a composer button's grow animation finishes.
     */
    private interface ItemclickListener {
        void doAfterClick();
    }

    /**
     * Plays the fan-in or fan-out animation for the children and the matching rotation on the
     * icon, then flips the state.
     */
    private void toggleComposerButtons() {
        if (!areButtonsShowing) {
            ComposerButtonAnimation.startAnimations(composerButtonsWrapper,
                    InOutAnimation.Direction.IN);
            composerButtonsShowHideButtonIcon.startAnimation(rotateStoryAddButtonIn);
        } else {
            ComposerButtonAnimation.startAnimations(composerButtonsWrapper,
                    InOutAnimation.Direction.OUT);
            composerButtonsShowHideButtonIcon.startAnimation(rotateStoryAddButtonOut);
        }

        areButtonsShowing = !areButtonsShowing;
    }

    /**
     * The clicked child grows and the others get the shrink animation; only the grow animation's
     * end runs the action.
     */
    private void startComposerButtonClickedAnimations(View clickedButton,
                                                      final ItemclickListener runnable) {
        // Marking the fan as showing makes the next toggle play the out animation.
        areButtonsShowing = true;
        ComposerButtonShrinkAnimationOut shrinkButtonsAnimation = new ComposerButtonShrinkAnimationOut(
                300);
        Animation growAnimation = new ComposerButtonGrowAnimationOut(300);
        growAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                if (runnable != null) {
                    runnable.doAfterClick();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        // Only InOutImageButton children are animated; children matched by id against the clicked
        // view.
        for (int i = 0; i < composerButtonsWrapper.getChildCount(); i++) {
            View childButton = composerButtonsWrapper.getChildAt(i);
            if (childButton instanceof InOutImageButton) {
                if (childButton.getId() != clickedButton.getId()) {
                    childButton.setAnimation(shrinkButtonsAnimation);
                } else {
                    childButton.startAnimation(growAnimation);
                }
            }
        }
    }

    /**
     * Dispatches composer actions by id: full screen, record-count panel, tools popup, base
     * circle, eraser with highlight refresh, and day/night mode.
     */
    private void onComposerButtonClick(View v) {
        switch (v.getId()) {
            case R.id.composer_button_screen:
                onClickButtonFullScreen();
                break;
            case R.id.composer_button_clickeme:
                onClickSerialSelectbutton();
                break;
            case R.id.composer_button_pen:
                onClickButtonTools();
                break;
            case R.id.composer_button_basecircle:
                onClickButtonBaseCircle();
                break;
            case R.id.composer_button_text:
                onClickButtonEraser();
                setPenToolBakGroud();
                break;
            case R.id.composer_button_mode:
                onClickButtonMode();
                break;
            default:
                break;
        }
    }
    /**
     * Sets the mode button's label from the day/night flag.
     */
    private void setDayOrNightModeView(boolean isDayMode){
        InOutImageButton modeButton=(InOutImageButton)findViewById(R.id.composer_button_mode);
        if(isDayMode){
            modeButton.setText("睡眠");
        }else{
            modeButton.setText("白天");

        }
    }
    /**
     * Flips and stores the day/night flag, then recreates the activity so useLocalTheme applies
     * the theme again.
     */
    private void onClickButtonMode() {
        isDayMode=!isDayMode;
        setDayOrNightModeView(isDayMode);
        Editor editor=LingLingApplication.instance().getmSettings().edit();
        editor.putBoolean(dayornightmode,isDayMode);
        editor.commit();
        // After recreate, useLocalTheme takes the stored flag, because isJustEnter is static and
        // is no longer in its first-entry state.
        recreate();
    }
    /**
     * Full screen hides the action bar area and the button bar; leaving it shows the button bar
     * and shows the action bar unless the stored no-action-bar mode is on.
     */
    private void setFullScreenView(boolean isFullScreen){
        InOutImageButton fullscreenButton=(InOutImageButton)findViewById(R.id.composer_button_screen);
        View actionbarArea=findViewById(com.umeng.comm.ui.R.id.actionbar_area);
        if(isFullScreen){
            fullscreenButton.setText("退全屏");
            actionbarArea.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        }else{
            fullscreenButton.setText("全屏");
            boolean isNoActionBarMode = LingLingApplication.instance().getmSettings().getBoolean("no_actionbar_mode", false);
            if (isNoActionBarMode) {
                actionbarArea.setVisibility(View.GONE);
            } else {
                actionbarArea.setVisibility(View.VISIBLE);
            }
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Flips and stores the full-screen flag and applies it right away without recreating.
     */
    private void onClickButtonFullScreen() {
        isFullScreen=!isFullScreen;
        setFullScreenView(isFullScreen);
        Editor editor= LingLingApplication.instance().getmSettings().edit();
        editor.putBoolean(fullScreen,isFullScreen);
        editor.commit();

    }

    /**
     * Identifies this screen to the base class banner logic with its own constant.
     */
    @Override
    protected int showBannerAdNo() {
        return Adconstant.Ad_NO_TuyaActivity;
    }
}
