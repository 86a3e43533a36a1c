/*
 * A full-screen settings dialog lets the user pick colours for eight parts of a lottery-number
 * table and previews them live on a small list loaded from the numbers database. Each part has a
 * row of swatches whose colours come from SharedPreferences, with the class constants as
 * fallbacks, and a button that opens a ColorPickerDialog to recolour the checked swatch. Checking
 * a swatch, picking a colour or tapping a per-part default link only changes the preview adapter.
 * Nothing is stored until the confirm row, which writes the adapter's eight current colours plus
 * every swatch colour and then notifies the listener; the reset-all row writes defaults instead.
 */
package com.hz.LingLing.ui.numbers;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.privanix.paintpad.view.ColorPickerDialog;
import com.privanix.paintpad.view.ColorView;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.adapter.NumbersListQxcDemoAdaper;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.database.LotteryNumbersDbOperater;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that edits and stores table colours; it handles every click inside it itself and decides
 * per button whether the dialog closes afterwards.
 */
public class JBColorSettingDialog extends Dialog implements View.OnClickListener {
	/**
	 * Default swatch colours for the two background rows. Each is built with Color.argb, alpha
	 * first; only the first has alpha 240, the rest 200. These same values are written back by
	 * onResetAll, so a change here must keep both places in step.
	 */
	public static final int COLOR1 = Color.argb(240, 230, 0, 0);
	public static final int COLOR2 = Color.argb(200, 255, 59, 48);
	public static final int COLOR3 = Color.argb(200, 255, 149, 0);
	public static final int COLOR4 = Color.argb(200, 58, 213, 49);
	public static final int COLOR5 = Color.argb(200, 38, 228, 204);
	public static final int COLOR6 = Color.argb(200, 91, 202, 255);
	public static final int COLOR7 = Color.argb(200, 0, 122, 255);
	public static final int COLOR8 = Color.argb(200, 142, 68, 252);

	/**
	 * Defaults for the numbers row; the five values repeat the first five background defaults.
	 */
	public static final int COLORNUM1 = Color.argb(240, 230, 0, 0);
	public static final int COLORNUM2 = Color.argb(200, 255, 59, 48);
	public static final int COLORNUM3 = Color.argb(200, 255, 149, 0);
	public static final int COLORNUM4 = Color.argb(200, 58, 213, 49);
	public static final int COLORNUM5 = Color.argb(200, 38, 228, 204);
	
	/**
	 * Defaults for the serial row, again the same five values as COLOR1 to COLOR5.
	 */
	public static final int COLORSERIAL1 = Color.argb(240, 230, 0, 0);
	public static final int COLORSERIAL2 = Color.argb(200, 255, 59, 48);
	public static final int COLORSERIAL3 = Color.argb(200, 255, 149, 0);
	public static final int COLORSERIAL4 = Color.argb(200, 58, 213, 49);
	public static final int COLORSERIAL5 = Color.argb(200, 38, 228, 204);

	/**
	 * Defaults for the time row, identical to the first five background defaults.
	 */
	public static final int COLORTIME1 = Color.argb(240, 230, 0, 0);
	public static final int COLORTIME2 = Color.argb(200, 255, 59, 48);
	public static final int COLORTIME3 = Color.argb(200, 255, 149, 0);
	public static final int COLORTIME4 = Color.argb(200, 58, 213, 49);
	public static final int COLORTIME5 = Color.argb(200, 38, 228, 204);
	
	/**
	 * Defaults for the split-line row, identical to the first five background defaults.
	 */
	public static final int COLORSplitline1 = Color.argb(240, 230, 0, 0);
	public static final int COLORSplitline2 = Color.argb(200, 255, 59, 48);
	public static final int COLORSplitline3 = Color.argb(200, 255, 149, 0);
	public static final int COLORSplitline4 = Color.argb(200, 58, 213, 49);
	public static final int COLORSplitline5 = Color.argb(200, 38, 228, 204);

	/**
	 * Defaults for the second split-line row (the one handled by the "Splitline4" methods),
	 * identical to the first five background defaults.
	 */
	public static final int COLORSplitline41 = Color.argb(240, 230, 0, 0);
	public static final int COLORSplitline42 = Color.argb(200, 255, 59, 48);
	public static final int COLORSplitline43 = Color.argb(200, 255, 149, 0);
	public static final int COLORSplitline44 = Color.argb(200, 58, 213, 49);
	public static final int COLORSplitline45 = Color.argb(200, 38, 228, 204);

	/**
	 * Defaults for the outline row, identical to the first five background defaults.
	 */
	public static final int COLOROutline1 = Color.argb(240, 230, 0, 0);
	public static final int COLOROutline2 = Color.argb(200, 255, 59, 48);
	public static final int COLOROutline3 = Color.argb(200, 255, 149, 0);
	public static final int COLOROutline4 = Color.argb(200, 58, 213, 49);
	public static final int COLOROutline5 = Color.argb(200, 38, 228, 204);
	
	
	/**
	 * Context passed to the constructor; used for resources, the database helper, inflating the
	 * preview and creating swatches and picker dialogs.
	 */
	Context mContext;
	/**
	 * Screen width in pixels, read in onCreate; every init method sizes its swatches from it, so
	 * it must be set before prepareView runs.
	 */
	private int screen_w;

	/**
	 * One field per swatch. They are filled by the init methods and read by name in onConfirm, so
	 * a swatch added to a row also needs its own putInt line there.
	 */
	private ColorView colorView1 = null;
	private ColorView colorView2 = null;
	private ColorView colorView3 = null;
	private ColorView colorView4 = null;
	private ColorView colorView5 = null;
	private ColorView colorView6 = null;
	private ColorView colorView7 = null;
	private ColorView colorView8 = null;
	private ColorView colorView21 = null;
	private ColorView colorView22 = null;
	private ColorView colorView23 = null;
	private ColorView colorView24 = null;
	private ColorView colorView25 = null;
	private ColorView colorView26 = null;
	private ColorView colorView27 = null;
	private ColorView colorView28 = null;
	private ColorView colorViewNum1 = null;
	private ColorView colorViewNum2 = null;
	private ColorView colorViewNum3 = null;
	private ColorView colorViewNum4 = null;
	private ColorView colorViewNum5 = null;
	private ColorView colorViewSerial1 = null;
	private ColorView colorViewSerial2 = null;
	private ColorView colorViewSerial3 = null;
	private ColorView colorViewSerial4 = null;
	private ColorView colorViewSerial5 = null;
	private ColorView colorViewTime1 = null;
	private ColorView colorViewTime2 = null;
	private ColorView colorViewTime3 = null;
	private ColorView colorViewTime4 = null;
	private ColorView colorViewTime5 = null;
	private ColorView colorViewSplitline1 = null;
	private ColorView colorViewSplitline2 = null;
	private ColorView colorViewSplitline3 = null;
	private ColorView colorViewSplitline4 = null;
	private ColorView colorViewSplitline5 = null;
	private ColorView colorViewSplitline41 = null;
	private ColorView colorViewSplitline42 = null;
	private ColorView colorViewSplitline43 = null;
	private ColorView colorViewSplitline44 = null;
	private ColorView colorViewSplitline45 = null;
	private ColorView colorViewOutline1 = null;
	private ColorView colorViewOutline2 = null;
	private ColorView colorViewOutline3 = null;
	private ColorView colorViewOutline4 = null;
	private ColorView colorViewOutline5 = null;

	/**
	 * One list per row, in display order. The check listener and the picker callback of a row
	 * search only that row's list, which keeps a selection in one row from affecting another.
	 */
	private List<ColorView> mBg1ColorViewList = null;
	private List<ColorView> mBg2ColorViewList = null;
	private List<ColorView> mNumColorViewList = null;
	private List<ColorView> mSerialColorViewList = null;
	private List<ColorView> mTimeColorViewList = null;
	private List<ColorView> mSplitlineColorViewList = null;
	private List<ColorView> mSplitline4ColorViewList = null;
	private List<ColorView> mOutlineColorViewList = null;
	
	/**
	 * Rows shown in the preview list, loaded once in preparedata before the adapter is created.
	 */
	List<Lotterynumbers> mList;
	/**
	 * Preview adapter. It also holds the colours currently chosen for the eight parts, and
	 * onConfirm saves those getters' values, not the checked swatch.
	 */
	private NumbersListQxcDemoAdaper adapter;
	ListView mListView;


	/**
	 * Callback run after confirm or reset-all has committed preferences; it is called without a
	 * null check, so it must be non-null when either row is tapped.
	 */
	JBColorSettingListener mListener;

	/**
	 * Uses a full-screen dialog style; no views exist yet, and all building happens in onCreate.
	 */
	public JBColorSettingDialog(Context context, JBColorSettingListener listener) {
		super(context, R.style.umeng_comm_dialog_fullscreen);
		mContext = context;
		mListener = listener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the screen width and the data list must exist before prepareView,
		// because the swatch sizing and the adapter both read them.
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		// Width is read from the context's resources; the local DisplayMetrics above is not used
		// for it.
		screen_w = mContext.getResources().getDisplayMetrics().widthPixels;

		// Loads mList first, since prepareView passes it to the adapter's constructor.
		preparedata();
		prepareView();
	}

	private void preparedata(){
		// Fetches the preview rows from the shared database helper with the fixed arguments 1, 0
		// and 5; the result goes straight into the adapter.
		mList = LotteryNumbersDbOperater.instance(mContext).getNumbersList(1, 0, 5);

	}
	
	/**
	 * Inflates the layout, attaches this dialog as click listener to the four dialog-level rows
	 * and eight per-part default links, sets up the preview list and then builds all swatch rows.
	 */
	private void prepareView() {
		setContentView(R.layout.more_jiangbiao_color_setting);

		// An exception anywhere in this block stops the wiring at that point and is swallowed, so
		// any listeners and rows after the failing call are left unset.
		try {
			findViewById(R.id.login_back_btn).setOnClickListener(this);
			findViewById(R.id.gaolat_defaultsetting_row).setOnClickListener(this);
			findViewById(R.id.gaolat_confirm_row).setOnClickListener(this);
			findViewById(R.id.gaolat_cancel_row).setOnClickListener(this);

			// Per-part default links; onClick keeps the dialog open for these and resets only that
			// part's preview colour.
			findViewById(R.id.jbcolorsetting_default_bg1_tv).setOnClickListener(this);
			findViewById(R.id.jbcolorsetting_default_bg2_tv).setOnClickListener(this);
			findViewById(R.id.jbcolorsetting_default_numbers_tv).setOnClickListener(this);
			findViewById(R.id.jbcolorsetting_default_serial_tv).setOnClickListener(this);
			findViewById(R.id.jbcolorsetting_default_time_tv).setOnClickListener(this);
			findViewById(R.id.jbcolorsetting_default_splitline_tv).setOnClickListener(this);
			findViewById(R.id.jbcolorsetting_default_splitline4_tv).setOnClickListener(this);
			findViewById(R.id.jbcolorsetting_default_outline_tv).setOnClickListener(this);
			
			mListView = (ListView) findViewById(R.id.numbers_demo_listview);
			// The adapter receives the loaded list and the flag true, and is created before
			// initColorViews because every check listener and picker callback writes into it.
			adapter = new NumbersListQxcDemoAdaper(LayoutInflater.from(mContext), mList, true);
			mListView.setAdapter(adapter);
			
			// Builds all eight swatch rows; it must run after the adapter exists.
			initColorViews();

		} catch (Exception e) {
		}

	}

	/**
	 * Each call is independent and fills one row; the order only decides which row fails first if
	 * a layout id is missing.
	 */
	private void initColorViews() {
		initBg1ColorViews();
		initBg2ColorViews();
		initNumbColorViews();
		initSerialbColorViews();
		initTimebColorViews();
		initSplitlineColorViews();
		initSplitline4ColorViews();
		initOutlineColorViews();
	}

	
	/**
	 * Builds the first background row of eight swatches: wires its picker button, creates the
	 * swatches from stored or default colours, adds them to the radio group and links checking to
	 * the preview.
	 */
	private void initBg1ColorViews() {
		((ImageButton) findViewById(R.id.imageButtonBgColorSelect1)).setOnClickListener(this);

		RadioGroup bgRadioGroup = (RadioGroup) findViewById(R.id.radioGroupBgColor1);

		// Swatch colours share the application-wide settings used by onConfirm and onResetAll, so
		// keys must match across those methods.
		SharedPreferences prefs = LingLingApplication.instance().getmSettings();

		// getInt returns the constant when the key has never been written, so a fresh install
		// shows the class defaults.
		colorView1 = new ColorView(mContext, prefs.getInt("color1", COLOR1));
		colorView2 = new ColorView(mContext, prefs.getInt("color2", COLOR2));
		colorView3 = new ColorView(mContext, prefs.getInt("color3", COLOR3));
		colorView4 = new ColorView(mContext, prefs.getInt("color4", COLOR4));
		colorView5 = new ColorView(mContext, prefs.getInt("color5", COLOR5));
		colorView6 = new ColorView(mContext, prefs.getInt("color6", COLOR6));
		colorView7 = new ColorView(mContext, prefs.getInt("color7", COLOR7));
		colorView8 = new ColorView(mContext, prefs.getInt("color8", COLOR8));

		mBg1ColorViewList = new ArrayList<ColorView>();
		mBg1ColorViewList.add(colorView1);
		mBg1ColorViewList.add(colorView2);
		mBg1ColorViewList.add(colorView3);
		mBg1ColorViewList.add(colorView4);
		mBg1ColorViewList.add(colorView5);
		mBg1ColorViewList.add(colorView6);
		mBg1ColorViewList.add(colorView7);
		mBg1ColorViewList.add(colorView8);
		// Swatch edge length in pixels, using integer division: on a 1080-pixel screen 1080/9 =
		// 120, times 2 is 240, 1080 - 240 = 840, and 840/8 = 105, so eight swatches fill 840
		// pixels. The shorter rows use the same size and so occupy five eighths of that width.
		int radio_view_width = (screen_w - (screen_w / 9) * 2) / 8;
		// Swatches are square.
		int radio_view_height = radio_view_width;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radio_view_width, radio_view_height);
		// Zero margins keep the row width exactly the number of swatches times the edge length
		// computed above.
		lp.setMargins(0, 0, 0, 0);

		// Swatches are added in list order, so their position in the group matches the key order
		// color1 to color8.
		for (ColorView c : mBg1ColorViewList) {
			bgRadioGroup.addView(c, lp);
		}
		// Selecting a swatch applies its colour to the preview immediately; nothing is saved here.
		bgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				// Matches the checked id against each swatch. When a reset calls clearCheck, the
				// group reports -1, no swatch normally matches, and the reset method sets the
				// preview colour itself.
				for (ColorView rb : mBg1ColorViewList) {
					if (id == rb.getId()) {
						adapter.setColor_bg1(rb.getColor());
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	/**
	 * Same as the first background row but for the second background: keys color21 to color28,
	 * preview setter setColor_bg2 and the second picker button.
	 */
	private void initBg2ColorViews() {
		((ImageButton) findViewById(R.id.imageButtonBgColorSelect2)).setOnClickListener(this);

		RadioGroup bgRadioGroup = (RadioGroup) findViewById(R.id.radioGroupBgColor2);

		SharedPreferences prefs = LingLingApplication.instance().getmSettings();

		// The stored keys differ from the first row, but the fallbacks are the same COLOR1 to
		// COLOR8, so both rows start identical until one is edited and confirmed.
		colorView21 = new ColorView(mContext, prefs.getInt("color21", COLOR1));
		colorView22 = new ColorView(mContext, prefs.getInt("color22", COLOR2));
		colorView23 = new ColorView(mContext, prefs.getInt("color23", COLOR3));
		colorView24 = new ColorView(mContext, prefs.getInt("color24", COLOR4));
		colorView25 = new ColorView(mContext, prefs.getInt("color25", COLOR5));
		colorView26 = new ColorView(mContext, prefs.getInt("color26", COLOR6));
		colorView27 = new ColorView(mContext, prefs.getInt("color27", COLOR7));
		colorView28 = new ColorView(mContext, prefs.getInt("color28", COLOR8));

		mBg2ColorViewList = new ArrayList<ColorView>();
		mBg2ColorViewList.add(colorView21);
		mBg2ColorViewList.add(colorView22);
		mBg2ColorViewList.add(colorView23);
		mBg2ColorViewList.add(colorView24);
		mBg2ColorViewList.add(colorView25);
		mBg2ColorViewList.add(colorView26);
		mBg2ColorViewList.add(colorView27);
		mBg2ColorViewList.add(colorView28);
		int radio_view_width = (screen_w - (screen_w / 9) * 2) / 8;
		int radio_view_height = radio_view_width;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radio_view_width, radio_view_height);
		lp.setMargins(0, 0, 0, 0);

		for (ColorView c : mBg2ColorViewList) {
			bgRadioGroup.addView(c, lp);
		}
		bgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				for (ColorView rb : mBg2ColorViewList) {
					if (id == rb.getId()) {
						adapter.setColor_bg2(rb.getColor());
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

	}
	
	/**
	 * Builds the five-swatch numbers row the same way, keyed colorNum1 to colorNum5 and driving
	 * the adapter's numbers colour.
	 */
	private void initNumbColorViews() {
		((ImageButton) findViewById(R.id.imageButtonNumbersColorSelect)).setOnClickListener(this);

		RadioGroup bgRadioGroup = (RadioGroup) findViewById(R.id.radioGroupNumbersColor);

		SharedPreferences prefs = LingLingApplication.instance().getmSettings();

		colorViewNum1 = new ColorView(mContext, prefs.getInt("colorNum1", COLORNUM1));
		colorViewNum2 = new ColorView(mContext, prefs.getInt("colorNum2", COLORNUM2));
		colorViewNum3 = new ColorView(mContext, prefs.getInt("colorNum3", COLORNUM3));
		colorViewNum4 = new ColorView(mContext, prefs.getInt("colorNum4", COLORNUM4));
		colorViewNum5 = new ColorView(mContext, prefs.getInt("colorNum5", COLORNUM5));

		mNumColorViewList = new ArrayList<ColorView>();
		mNumColorViewList.add(colorViewNum1);
		mNumColorViewList.add(colorViewNum2);
		mNumColorViewList.add(colorViewNum3);
		mNumColorViewList.add(colorViewNum4);
		mNumColorViewList.add(colorViewNum5);
		// Keeps the eight-swatch divisor, so these five swatches have the same size as the
		// background swatches rather than spreading across the row.
		int radio_view_width = (screen_w - (screen_w / 9) * 2) / 8;
		int radio_view_height = radio_view_width;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radio_view_width, radio_view_height);
		lp.setMargins(0, 0, 0, 0);

		for (ColorView c : mNumColorViewList) {
			bgRadioGroup.addView(c, lp);

		}
		bgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				for (ColorView rb : mNumColorViewList) {
					if (id == rb.getId()) {
						adapter.setColor_numbers(rb.getColor());
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	/**
	 * Serial row: five swatches keyed colorSerial1 to colorSerial5, previewed through
	 * setColor_serial.
	 */
	private void initSerialbColorViews() {
		((ImageButton) findViewById(R.id.imageButtonSerialColorSelect)).setOnClickListener(this);

		RadioGroup bgRadioGroup = (RadioGroup) findViewById(R.id.radioGroupSerialColor);

		SharedPreferences prefs = LingLingApplication.instance().getmSettings();

		colorViewSerial1 = new ColorView(mContext, prefs.getInt("colorSerial1", COLORSERIAL1));
		colorViewSerial2 = new ColorView(mContext, prefs.getInt("colorSerial2", COLORSERIAL2));
		colorViewSerial3 = new ColorView(mContext, prefs.getInt("colorSerial3", COLORSERIAL3));
		colorViewSerial4 = new ColorView(mContext, prefs.getInt("colorSerial4", COLORSERIAL4));
		colorViewSerial5 = new ColorView(mContext, prefs.getInt("colorSerial5", COLORSERIAL5));

		mSerialColorViewList = new ArrayList<ColorView>();
		mSerialColorViewList.add(colorViewSerial1);
		mSerialColorViewList.add(colorViewSerial2);
		mSerialColorViewList.add(colorViewSerial3);
		mSerialColorViewList.add(colorViewSerial4);
		mSerialColorViewList.add(colorViewSerial5);
		int radio_view_width = (screen_w - (screen_w / 9) * 2) / 8;
		int radio_view_height = radio_view_width;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radio_view_width, radio_view_height);
		lp.setMargins(0, 0, 0, 0);

		for (ColorView c : mSerialColorViewList) {
			bgRadioGroup.addView(c, lp);

		}
		bgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				for (ColorView rb : mSerialColorViewList) {
					if (id == rb.getId()) {
						adapter.setColor_serial(rb.getColor());
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	/**
	 * Time row: five swatches keyed colorTime1 to colorTime5, previewed through setColor_time.
	 */
	private void initTimebColorViews() {
		((ImageButton) findViewById(R.id.imageButtonTimeColorSelect)).setOnClickListener(this);

		RadioGroup bgRadioGroup = (RadioGroup) findViewById(R.id.radioGroupTimeColor);

		SharedPreferences prefs = LingLingApplication.instance().getmSettings();

		colorViewTime1 = new ColorView(mContext, prefs.getInt("colorTime1", COLORTIME1));
		colorViewTime2 = new ColorView(mContext, prefs.getInt("colorTime2", COLORTIME2));
		colorViewTime3 = new ColorView(mContext, prefs.getInt("colorTime3", COLORTIME3));
		colorViewTime4 = new ColorView(mContext, prefs.getInt("colorTime4", COLORTIME4));
		colorViewTime5 = new ColorView(mContext, prefs.getInt("colorTime5", COLORTIME5));
		

		mTimeColorViewList = new ArrayList<ColorView>();
		mTimeColorViewList.add(colorViewTime1);
		mTimeColorViewList.add(colorViewTime2);
		mTimeColorViewList.add(colorViewTime3);
		mTimeColorViewList.add(colorViewTime4);
		mTimeColorViewList.add(colorViewTime5);
		
		int radio_view_width = (screen_w - (screen_w / 9) * 2) / 8;
		int radio_view_height = radio_view_width;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radio_view_width, radio_view_height);
		lp.setMargins(0, 0, 0, 0);

		for (ColorView c : mTimeColorViewList) {
			bgRadioGroup.addView(c, lp);

		}
		bgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				for (ColorView rb : mTimeColorViewList) {
					if (id == rb.getId()) {
						adapter.setColor_time(rb.getColor());
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	/**
	 * Split-line row: five swatches keyed colorSplitline1 to colorSplitline5, previewed through
	 * setColor_splitline.
	 */
	private void initSplitlineColorViews() {
		((ImageButton) findViewById(R.id.imageButtonSplitlineColorSelect)).setOnClickListener(this);

		RadioGroup bgRadioGroup = (RadioGroup) findViewById(R.id.radioGroupSplitlineColor);

		SharedPreferences prefs = LingLingApplication.instance().getmSettings();

		colorViewSplitline1 = new ColorView(mContext, prefs.getInt("colorSplitline1", COLORSplitline1));
		colorViewSplitline2 = new ColorView(mContext, prefs.getInt("colorSplitline2", COLORSplitline2));
		colorViewSplitline3 = new ColorView(mContext, prefs.getInt("colorSplitline3", COLORSplitline3));
		colorViewSplitline4 = new ColorView(mContext, prefs.getInt("colorSplitline4", COLORSplitline4));
		colorViewSplitline5 = new ColorView(mContext, prefs.getInt("colorSplitline5", COLORSplitline5));
		

		mSplitlineColorViewList = new ArrayList<ColorView>();
		mSplitlineColorViewList.add(colorViewSplitline1);
		mSplitlineColorViewList.add(colorViewSplitline2);
		mSplitlineColorViewList.add(colorViewSplitline3);
		mSplitlineColorViewList.add(colorViewSplitline4);
		mSplitlineColorViewList.add(colorViewSplitline5);
		
		int radio_view_width = (screen_w - (screen_w / 9) * 2) / 8;
		int radio_view_height = radio_view_width;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radio_view_width, radio_view_height);
		lp.setMargins(0, 0, 0, 0);

		for (ColorView c : mSplitlineColorViewList) {
			bgRadioGroup.addView(c, lp);

		}
		bgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				for (ColorView rb : mSplitlineColorViewList) {
					if (id == rb.getId()) {
						adapter.setColor_splitline(rb.getColor());
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

	}
	/**
	 * Second split-line row: keys colorSplitline41 to colorSplitline45 and the adapter's
	 * splitline4 colour; its key names must not collide with the first row's colorSplitline4 key.
	 */
	private void initSplitline4ColorViews() {
		((ImageButton) findViewById(R.id.imageButtonSplitline4ColorSelect)).setOnClickListener(this);

		RadioGroup bgRadioGroup = (RadioGroup) findViewById(R.id.radioGroupSplitline4Color);

		SharedPreferences prefs = LingLingApplication.instance().getmSettings();

		colorViewSplitline41 = new ColorView(mContext, prefs.getInt("colorSplitline41", COLORSplitline41));
		colorViewSplitline42 = new ColorView(mContext, prefs.getInt("colorSplitline42", COLORSplitline42));
		colorViewSplitline43 = new ColorView(mContext, prefs.getInt("colorSplitline43", COLORSplitline43));
		colorViewSplitline44 = new ColorView(mContext, prefs.getInt("colorSplitline44", COLORSplitline44));
		colorViewSplitline45 = new ColorView(mContext, prefs.getInt("colorSplitline45", COLORSplitline45));
		

		mSplitline4ColorViewList = new ArrayList<ColorView>();
		mSplitline4ColorViewList.add(colorViewSplitline41);
		mSplitline4ColorViewList.add(colorViewSplitline42);
		mSplitline4ColorViewList.add(colorViewSplitline43);
		mSplitline4ColorViewList.add(colorViewSplitline44);
		mSplitline4ColorViewList.add(colorViewSplitline45);
		
		int radio_view_width = (screen_w - (screen_w / 9) * 2) / 8;
		int radio_view_height = radio_view_width;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radio_view_width, radio_view_height);
		lp.setMargins(0, 0, 0, 0);

		for (ColorView c : mSplitline4ColorViewList) {
			bgRadioGroup.addView(c, lp);

		}
		bgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				for (ColorView rb : mSplitline4ColorViewList) {
					if (id == rb.getId()) {
						adapter.setColor_splitline4(rb.getColor());
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	/**
	 * Outline row: five swatches keyed colorOutline1 to colorOutline5, previewed through
	 * setColor_outline.
	 */
	private void initOutlineColorViews() {
		((ImageButton) findViewById(R.id.imageButtonOutlineColorSelect)).setOnClickListener(this);

		RadioGroup bgRadioGroup = (RadioGroup) findViewById(R.id.radioGroupOutlineColor);

		SharedPreferences prefs = LingLingApplication.instance().getmSettings();

		colorViewOutline1 = new ColorView(mContext, prefs.getInt("colorOutline1", COLOROutline1));
		colorViewOutline2 = new ColorView(mContext, prefs.getInt("colorOutline2", COLOROutline2));
		colorViewOutline3 = new ColorView(mContext, prefs.getInt("colorOutline3", COLOROutline3));
		colorViewOutline4 = new ColorView(mContext, prefs.getInt("colorOutline4", COLOROutline4));
		colorViewOutline5 = new ColorView(mContext, prefs.getInt("colorOutline5", COLOROutline5));
		

		mOutlineColorViewList = new ArrayList<ColorView>();
		mOutlineColorViewList.add(colorViewOutline1);
		mOutlineColorViewList.add(colorViewOutline2);
		mOutlineColorViewList.add(colorViewOutline3);
		mOutlineColorViewList.add(colorViewOutline4);
		mOutlineColorViewList.add(colorViewOutline5);
		
		int radio_view_width = (screen_w - (screen_w / 9) * 2) / 8;
		int radio_view_height = radio_view_width;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radio_view_width, radio_view_height);
		lp.setMargins(0, 0, 0, 0);

		for (ColorView c : mOutlineColorViewList) {
			bgRadioGroup.addView(c, lp);

		}
		bgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				for (ColorView rb : mOutlineColorViewList) {
					if (id == rb.getId()) {
						adapter.setColor_outline(rb.getColor());
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	/**
	 * Routes every click in the dialog. Only the back, default-setting, confirm and cancel rows
	 * close it; per-part resets, picker buttons and any unknown view keep it open so the user can
	 * continue editing.
	 */
	@Override
	public void onClick(View arg0) {
		// Starts as closing; each case that must keep the dialog open clears it, and the default
		// branch does too.
		boolean isDissmiss = true;
		switch (arg0.getId()) {
		// Back and cancel close without writing anything, so all preview changes are discarded.
		case R.id.login_back_btn:
			break;
		// Writes defaults for everything and notifies the listener, then the dialog closes.
		case R.id.gaolat_defaultsetting_row:
			onResetAll();
			break;
		case R.id.gaolat_confirm_row:
			// Saves the current preview colours and swatches, notifies the listener, then the
			// dialog closes.
			onConfirm();
			break;
		case R.id.gaolat_cancel_row:
			break;
		// Per-part reset only changes the preview and clears that row's selection; the stored
		// value is untouched until confirm.
		case R.id.jbcolorsetting_default_bg1_tv:
			onResetBg1();
			isDissmiss = false;
			break;
		case R.id.jbcolorsetting_default_bg2_tv:
			onResetBg2();
			isDissmiss = false;
			break;
		case R.id.jbcolorsetting_default_numbers_tv:
			onResetNumbers();
			isDissmiss = false;
			break;
		case R.id.jbcolorsetting_default_serial_tv:
			onResetSerial();
			isDissmiss = false;
			break;
		case R.id.jbcolorsetting_default_time_tv:
			onResetTime();
			isDissmiss = false;
			break;
		case R.id.jbcolorsetting_default_splitline_tv:
			onResetSplitline();
			isDissmiss = false;
			break;

		case R.id.jbcolorsetting_default_splitline4_tv:
			onResetSplitline4();
			isDissmiss = false;
			break;

		case R.id.jbcolorsetting_default_outline_tv:
			onResetOutline();
			isDissmiss = false;
			break;

		// Picker buttons open a second dialog on top of this one, so this one must stay open to
		// receive the chosen colour.
		case R.id.imageButtonBgColorSelect1:
			onClickButtonBg1ColorSelect();
			isDissmiss = false;
			break;
		case R.id.imageButtonBgColorSelect2:
			onClickButtonBg2ColorSelect();
			isDissmiss = false;
			break;
		case R.id.imageButtonNumbersColorSelect:
			onClickButtonNumbersColorSelect();
			isDissmiss = false;
			break;
		case R.id.imageButtonSerialColorSelect:
			onClickButtonSerialColorSelect();
			isDissmiss = false;
			break;
		case R.id.imageButtonTimeColorSelect:
			onClickButtonTimeColorSelect();
			isDissmiss = false;
			break;
		case R.id.imageButtonSplitlineColorSelect:
			onClickButtonSplitlineColorSelect();
			isDissmiss = false;
			break;
		case R.id.imageButtonSplitline4ColorSelect:
			onClickButtonSplitline4ColorSelect();
			isDissmiss = false;
			break;
		case R.id.imageButtonOutlineColorSelect:
			onClickButtonOutlineColorSelect();
			isDissmiss = false;
			break;

		// Clicks on views not listed here, such as the swatches themselves if they report clicks,
		// leave the dialog open.
		default:
			isDissmiss = false;
			break;
		}

		if (isDissmiss) {
			dismiss();
		}
	}

	/**
	 * Persists the edit. The eight Jb_Setting_Color keys get the adapter's current part colours,
	 * and every palette key gets its swatch's colour, so recoloured swatches are kept for the next
	 * opening. Both groups go into one editor so they are committed together.
	 */
	private void onConfirm() {

		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		// These values come from the adapter, which reflects the last checked swatch, picker
		// result or per-part reset, whichever happened last for that part.
		editor.putInt("Jb_Setting_Color_bg1", adapter.getColor_bg1());
		editor.putInt("Jb_Setting_Color_bg2", adapter.getColor_bg2());
		editor.putInt("Jb_Setting_Color_Numbers", adapter.getColor_numbers());
		editor.putInt("Jb_Setting_Color_serial", adapter.getColor_serial());
		editor.putInt("Jb_Setting_Color_time", adapter.getColor_time());
		editor.putInt("Jb_Setting_Color_Splitline", adapter.getColor_splitline());
		editor.putInt("Jb_Setting_Color_Splitline4", adapter.getColor_splitline4());
		editor.putInt("Jb_Setting_Color_Outline", adapter.getColor_outline());

		// Palette keys mirror those read in the init methods; a key written here under a different
		// name would make the row fall back to its default next time.
		editor.putInt("color1", colorView1.getColor());
		editor.putInt("color2", colorView2.getColor());
		editor.putInt("color3", colorView3.getColor());
		editor.putInt("color4", colorView4.getColor());
		editor.putInt("color5", colorView5.getColor());
		editor.putInt("color6", colorView6.getColor());
		editor.putInt("color7", colorView7.getColor());
		editor.putInt("color8", colorView8.getColor());
		editor.putInt("color21", colorView21.getColor());
		editor.putInt("color22", colorView22.getColor());
		editor.putInt("color23", colorView23.getColor());
		editor.putInt("color24", colorView24.getColor());
		editor.putInt("color25", colorView25.getColor());
		editor.putInt("color26", colorView26.getColor());
		editor.putInt("color27", colorView27.getColor());
		editor.putInt("color28", colorView28.getColor());
		
		editor.putInt("colorNum1", colorViewNum1.getColor());
		editor.putInt("colorNum2", colorViewNum2.getColor());
		editor.putInt("colorNum3", colorViewNum3.getColor());
		editor.putInt("colorNum4", colorViewNum4.getColor());
		editor.putInt("colorNum5", colorViewNum5.getColor());

		editor.putInt("colorSerial1", colorViewSerial1.getColor());
		editor.putInt("colorSerial2", colorViewSerial2.getColor());
		editor.putInt("colorSerial3", colorViewSerial3.getColor());
		editor.putInt("colorSerial4", colorViewSerial4.getColor());
		editor.putInt("colorSerial5", colorViewSerial5.getColor());
		
		editor.putInt("colorTime1", colorViewTime1.getColor());
		editor.putInt("colorTime2", colorViewTime2.getColor());
		editor.putInt("colorTime3", colorViewTime3.getColor());
		editor.putInt("colorTime4", colorViewTime4.getColor());
		editor.putInt("colorTime5", colorViewTime5.getColor());
		
		editor.putInt("colorSplitline1", colorViewSplitline1.getColor());
		editor.putInt("colorSplitline2", colorViewSplitline2.getColor());
		editor.putInt("colorSplitline3", colorViewSplitline3.getColor());
		editor.putInt("colorSplitline4", colorViewSplitline4.getColor());
		editor.putInt("colorSplitline5", colorViewSplitline5.getColor());
		
		editor.putInt("colorSplitline41", colorViewSplitline41.getColor());
		editor.putInt("colorSplitline42", colorViewSplitline42.getColor());
		editor.putInt("colorSplitline43", colorViewSplitline43.getColor());
		editor.putInt("colorSplitline44", colorViewSplitline44.getColor());
		editor.putInt("colorSplitline45", colorViewSplitline45.getColor());
		
		editor.putInt("colorOutline1", colorViewOutline1.getColor());
		editor.putInt("colorOutline2", colorViewOutline2.getColor());
		editor.putInt("colorOutline3", colorViewOutline3.getColor());
		editor.putInt("colorOutline4", colorViewOutline4.getColor());
		editor.putInt("colorOutline5", colorViewOutline5.getColor());
		
		// commit writes synchronously, so the listener below reads the new values.
		editor.commit();

		// Called only after the commit, so the caller can reload colours from preferences.
		mListener.onConfirm();
	}

	/**
	 * Restores every stored colour, both the eight part colours and all swatch colours, to
	 * defaults, then notifies the listener like confirm does. The preview adapter is not updated
	 * because the dialog closes right after.
	 */
	private void onResetAll() {

		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putInt("Jb_Setting_Color_bg1", LotterySettingConstant.Jb_Setting_Color_default_bg1);
		// These two parts use literal colour ints instead of LotterySettingConstant fields;
		// onResetBg2 and onResetNumbers use the same literals and must be kept equal to them.
		editor.putInt("Jb_Setting_Color_bg2", -1);
		editor.putInt("Jb_Setting_Color_Numbers", -16777216);
		editor.putInt("Jb_Setting_Color_serial", LotterySettingConstant.Jb_Setting_Color_default_serial);
		editor.putInt("Jb_Setting_Color_time", LotterySettingConstant.Jb_Setting_Color_default_time);
		editor.putInt("Jb_Setting_Color_Splitline", LotterySettingConstant.Jb_Setting_Color_default_splitline);
		editor.putInt("Jb_Setting_Color_Splitline4", LotterySettingConstant.Jb_Setting_Color_default_splitline4);
		editor.putInt("Jb_Setting_Color_Outline", LotterySettingConstant.Jb_Setting_Color_default_outline);

		// Palette defaults reuse the class constants, including COLOR1 to COLOR8 for the second
		// background row, matching the fallbacks used when loading.
		editor.putInt("color1", COLOR1);
		editor.putInt("color2", COLOR2);
		editor.putInt("color3", COLOR3);
		editor.putInt("color4", COLOR4);
		editor.putInt("color5", COLOR5);
		editor.putInt("color6", COLOR6);
		editor.putInt("color7", COLOR7);
		editor.putInt("color8", COLOR8);
		editor.putInt("color21", COLOR1);
		editor.putInt("color22", COLOR2);
		editor.putInt("color23", COLOR3);
		editor.putInt("color24", COLOR4);
		editor.putInt("color25", COLOR5);
		editor.putInt("color26", COLOR6);
		editor.putInt("color27", COLOR7);
		editor.putInt("color28", COLOR8);

		editor.putInt("colorNum1", COLORNUM1);
		editor.putInt("colorNum2", COLORNUM2);
		editor.putInt("colorNum3", COLORNUM3);
		editor.putInt("colorNum4", COLORNUM4);
		editor.putInt("colorNum5", COLORNUM5);

		editor.putInt("colorSerial1", COLORSERIAL1);
		editor.putInt("colorSerial2", COLORSERIAL2);
		editor.putInt("colorSerial3", COLORSERIAL3);
		editor.putInt("colorSerial4", COLORSERIAL4);
		editor.putInt("colorSerial5", COLORSERIAL5);
		
		editor.putInt("colorTime1", COLORTIME1);
		editor.putInt("colorTime2", COLORTIME2);
		editor.putInt("colorTime3", COLORTIME3);
		editor.putInt("colorTime4", COLORTIME4);
		editor.putInt("colorTime5", COLORTIME5);
		
		editor.putInt("colorSplitline1", COLORSplitline1);
		editor.putInt("colorSplitline2", COLORSplitline2);
		editor.putInt("colorSplitline3", COLORSplitline3);
		editor.putInt("colorSplitline4", COLORSplitline4);
		editor.putInt("colorSplitline5", COLORSplitline5);
		
		editor.putInt("colorSplitline41", COLORSplitline41);
		editor.putInt("colorSplitline42", COLORSplitline42);
		editor.putInt("colorSplitline43", COLORSplitline43);
		editor.putInt("colorSplitline44", COLORSplitline44);
		editor.putInt("colorSplitline45", COLORSplitline45);
		
		editor.putInt("colorOutline1", COLOROutline1);
		editor.putInt("colorOutline2", COLOROutline2);
		editor.putInt("colorOutline3", COLOROutline3);
		editor.putInt("colorOutline4", COLOROutline4);
		editor.putInt("colorOutline5", COLOROutline5);
		
		editor.commit();

		// The listener is told of the reset through the same onConfirm callback as a normal save.
		mListener.onConfirm();
	}

	/**
	 * Clears the row's selection and shows the default colour in the preview; the clearCheck
	 * callback matches no swatch, so the setter below decides the result.
	 */
	private void onResetBg1() {
		((RadioGroup) findViewById(R.id.radioGroupBgColor1)).clearCheck();
		adapter.setColor_bg1(LotterySettingConstant.Jb_Setting_Color_default_bg1);
		adapter.notifyDataSetChanged();
	}


	private void onResetBg2() {
		((RadioGroup) findViewById(R.id.radioGroupBgColor2)).clearCheck();
		// Same literal as the bg2 value written by onResetAll.
		adapter.setColor_bg2(-1);
		adapter.notifyDataSetChanged();
	}

	private void onResetNumbers() {
		((RadioGroup) findViewById(R.id.radioGroupNumbersColor)).clearCheck();
		// Same literal as the numbers value written by onResetAll.
		adapter.setColor_numbers(-16777216);
		adapter.notifyDataSetChanged();
	}

	private void onResetSerial() {
		((RadioGroup) findViewById(R.id.radioGroupSerialColor)).clearCheck();
		adapter.setColor_serial(LotterySettingConstant.Jb_Setting_Color_default_serial);
		adapter.notifyDataSetChanged();
	}

	private void onResetTime() {
		((RadioGroup) findViewById(R.id.radioGroupTimeColor)).clearCheck();
		adapter.setColor_time(LotterySettingConstant.Jb_Setting_Color_default_time);
		adapter.notifyDataSetChanged();
	}

	private void onResetSplitline() {
		((RadioGroup) findViewById(R.id.radioGroupSplitlineColor)).clearCheck();
		adapter.setColor_splitline(LotterySettingConstant.Jb_Setting_Color_default_splitline);
		adapter.notifyDataSetChanged();
	}

	private void onResetSplitline4() {
		((RadioGroup) findViewById(R.id.radioGroupSplitline4Color)).clearCheck();
		adapter.setColor_splitline4(LotterySettingConstant.Jb_Setting_Color_default_splitline4);
		adapter.notifyDataSetChanged();
	}

	private void onResetOutline() {
		((RadioGroup) findViewById(R.id.radioGroupOutlineColor)).clearCheck();
		adapter.setColor_outline(LotterySettingConstant.Jb_Setting_Color_default_outline);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Opens the picker seeded with the preview's current first-background colour. The chosen
	 * colour replaces the checked swatch's colour in this row and the preview colour. If no swatch
	 * is checked, only the preview changes, so confirm saves the part colour but the palette stays
	 * as it was.
	 */
	private void onClickButtonBg1ColorSelect() {

		new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
				// Every checked swatch in this row is recoloured; within one radio group that is
				// at most one.
				for (ColorView mcolorView : mBg1ColorViewList) {
					if (mcolorView.isChecked()) {
						mcolorView.setColor(color);
						Log.e("aaa", color + "");
					}
				}
				// The preview is updated even when no swatch was checked.
				adapter.setColor_bg1(color);
				adapter.notifyDataSetChanged();
			}

		},adapter.getColor_bg1()).show();
	}

	/**
	 * Picker for the second background; same flow as the first, seeded with and writing the
	 * adapter's bg2 colour and the second background row.
	 */
	private void onClickButtonBg2ColorSelect() {

		new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
				for (ColorView mcolorView : mBg2ColorViewList) {
					if (mcolorView.isChecked()) {
						mcolorView.setColor(color);
						Log.e("aaa", color + "");
					}
				}
				adapter.setColor_bg2(color);
				adapter.notifyDataSetChanged();
			}

		},adapter.getColor_bg2()).show();
	}

	/**
	 * Picker for the numbers colour, recolouring the checked numbers swatch and the preview.
	 */
	private void onClickButtonNumbersColorSelect() {

		new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
				for (ColorView mcolorView : mNumColorViewList) {
					if (mcolorView.isChecked()) {
						mcolorView.setColor(color);
						Log.e("aaa", color + "");
					}
				}
				adapter.setColor_numbers(color);
				adapter.notifyDataSetChanged();
			}

		},adapter.getColor_numbers()).show();
	}

	/**
	 * Picker for the serial colour, recolouring the checked serial swatch and the preview.
	 */
	private void onClickButtonSerialColorSelect() {

		new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
				for (ColorView mcolorView : mSerialColorViewList) {
					if (mcolorView.isChecked()) {
						mcolorView.setColor(color);
						Log.e("aaa", color + "");
					}
				}
				adapter.setColor_serial(color);
				adapter.notifyDataSetChanged();
			}

		},adapter.getColor_serial()).show();
	}

	/**
	 * Picker for the time colour, recolouring the checked time swatch and the preview.
	 */
	private void onClickButtonTimeColorSelect() {

		new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
				for (ColorView mcolorView : mTimeColorViewList) {
					if (mcolorView.isChecked()) {
						mcolorView.setColor(color);
						Log.e("aaa", color + "");
					}
				}
				adapter.setColor_time(color);
				adapter.notifyDataSetChanged();
			}

		},adapter.getColor_time()).show();
	}
	
	/**
	 * Picker for the first split-line colour, recolouring the checked swatch in that row and the
	 * preview.
	 */
	private void onClickButtonSplitlineColorSelect() {

		new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
				for (ColorView mcolorView : mSplitlineColorViewList) {
					if (mcolorView.isChecked()) {
						mcolorView.setColor(color);
						Log.e("aaa", color + "");
					}
				}
				adapter.setColor_splitline(color);
				adapter.notifyDataSetChanged();
			}

		},adapter.getColor_splitline()).show();
	}
	
	/**
	 * Picker for the second split-line colour, touching only the splitline4 row and the adapter's
	 * splitline4 colour.
	 */
	private void onClickButtonSplitline4ColorSelect() {

		new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
				for (ColorView mcolorView : mSplitline4ColorViewList) {
					if (mcolorView.isChecked()) {
						mcolorView.setColor(color);
						Log.e("aaa", color + "");
					}
				}
				adapter.setColor_splitline4(color);
				adapter.notifyDataSetChanged();
			}

		},adapter.getColor_splitline4()).show();
	}
	
	/**
	 * Picker for the outline colour, recolouring the checked outline swatch and the preview.
	 */
	private void onClickButtonOutlineColorSelect() {

		new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
				for (ColorView mcolorView : mOutlineColorViewList) {
					if (mcolorView.isChecked()) {
						mcolorView.setColor(color);
						Log.e("aaa", color + "");
					}
				}
				adapter.setColor_outline(color);
				adapter.notifyDataSetChanged();
			}

		},adapter.getColor_outline()).show();
	}
	
	
	
	

	/**
	 * Implemented by the opener of the dialog; onConfirm runs after preferences were committed by
	 * either confirm or reset-all, never on back or cancel.
	 */
	public interface JBColorSettingListener {
		public void onConfirm();
	}

}
