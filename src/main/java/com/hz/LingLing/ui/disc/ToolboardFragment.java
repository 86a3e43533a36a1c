/*
 * Presents a board of tool rows and turns taps on them into numeric positions for the inherited
 * processClick. onCreateView inflates the board into the inherited mToolboardView. initViews then
 * puts a new TuguiAutoConnection into the inherited mServiceConnection and calls initToolBoard,
 * which looks up each row, makes this fragment the one click listener for all of them and tints
 * each row's icon. onClick maps the tapped row's id to a position, so those numbers are what the
 * base class acts on. initToolBoard reads mToolboardView, so it only works after onCreateView has
 * assigned that field.
 */
package com.hz.LingLing.ui.disc;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

public class ToolboardFragment extends ToolboardBaseFragment implements View.OnClickListener {

	/**
	 * Row containers for the board entries. Each is found by id in initToolBoard and routed to the
	 * shared onClick; an id missing from the layout leaves its field null, and the
	 * setOnClickListener call below then throws a NullPointerException.
	 */
	private LinearLayout mGenNumSimple;
	private LinearLayout mGenNumNdigit;
	private LinearLayout mGenNumAD;
	private LinearLayout mToolLastSearch;
	private LinearLayout mToolCurrentSearch;
	private LinearLayout mToolDreamListForNumbers;
	private LinearLayout mToolTuya;
	private LinearLayout mToolPaper;
	private LinearLayout mToolShake;
	private LinearLayout mToolRubble;
	private LinearLayout mToolClassicDream;
	private LinearLayout mToolGaolatDream;
	

	private LinearLayout mGenNumThreePosion;
	private LinearLayout mGenNumTwoPosion;
	private LinearLayout mCaishen;
	private LinearLayout mStatistic;
    private LinearLayout mChangtiao;
	private LinearLayout mSouma;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// The view is inflated with a null parent and stored in the inherited field before
		// initViews, because the lookups in initToolBoard go through mToolboardView rather than
		// the view argument.
		mToolboardView = getActivity().getLayoutInflater().inflate(R.layout.toolboard_main, null);
        initViews(mToolboardView);
		return mToolboardView;
	}

    private void initViews(View view) {

		// The connection is created before the board is built and left in the inherited field;
		// nothing in this class reads it again.
		mServiceConnection = new TuguiAutoConnection();
        initToolBoard();
	}

	/**
	 * Runs once per created view and does all the wiring and icon styling in a single pass; it is
	 * reached only through initViews.
	 */
	private void initToolBoard() {

		// The layout must contain every id looked up here, or a null is stored and the
		// registration below fails.
		mGenNumSimple = (LinearLayout)mToolboardView.findViewById(R.id.gennum_simpel);
		mGenNumNdigit = (LinearLayout) mToolboardView.findViewById(R.id.gennum_ndigitshow);
		mGenNumAD = (LinearLayout) mToolboardView.findViewById(R.id.gennum_ad);
		mToolLastSearch = (LinearLayout) mToolboardView.findViewById(R.id.tool_lastsearch);
		mToolCurrentSearch = (LinearLayout) mToolboardView.findViewById(R.id.tool_currentsearch);
		mToolDreamListForNumbers = (LinearLayout) mToolboardView.findViewById(R.id.tool_dream_list);
		mToolTuya = (LinearLayout) mToolboardView.findViewById(R.id.tool_tuya);
		mToolPaper = (LinearLayout) mToolboardView.findViewById(R.id.tool_paper);
		mToolShake = (LinearLayout) mToolboardView.findViewById(R.id.tool_shake);
		mToolRubble = (LinearLayout) mToolboardView.findViewById(R.id.tool_rubble);
		mToolClassicDream = (LinearLayout) mToolboardView.findViewById(R.id.tool_classic_dream);
		mToolGaolatDream = (LinearLayout) mToolboardView.findViewById(R.id.tool_gaolat_dream);

		mGenNumThreePosion = (LinearLayout)mToolboardView.findViewById(R.id.gennum_threeposition);
		mGenNumTwoPosion = (LinearLayout) mToolboardView.findViewById(R.id.gennum_twoposition);
		mCaishen = (LinearLayout) mToolboardView.findViewById(R.id.caishen);
		mStatistic = (LinearLayout) mToolboardView.findViewById(R.id.statistic);
        mChangtiao = (LinearLayout) mToolboardView.findViewById(R.id.changtiao);
		mSouma = (LinearLayout) mToolboardView.findViewById(R.id.souma);
		
	    // One listener serves all eighteen rows, and onClick tells them apart by view id. A new
	    // row therefore needs both a registration here and a case in the switch there.
	    mGenNumSimple.setOnClickListener(this);
	    mGenNumAD.setOnClickListener(this);
	    mGenNumNdigit.setOnClickListener(this);
	    mToolLastSearch.setOnClickListener(this);
	    mToolCurrentSearch.setOnClickListener(this);
	    mToolDreamListForNumbers.setOnClickListener(this);
	    mToolTuya.setOnClickListener(this);
	    mToolPaper.setOnClickListener(this);
	    mToolShake.setOnClickListener(this);
	    mToolRubble.setOnClickListener(this);
	    mToolClassicDream.setOnClickListener(this);
	    mToolGaolatDream.setOnClickListener(this);
	    mGenNumThreePosion.setOnClickListener(this);
	    mGenNumTwoPosion.setOnClickListener(this);
	    mCaishen.setOnClickListener(this);
	    mStatistic.setOnClickListener(this);
	    mChangtiao.setOnClickListener(this);
	    mSouma.setOnClickListener(this);

        // Each of the eighteen icon blocks below follows the same pattern. The TextView's
        // background must be a GradientDrawable, such as a shape drawable, or the cast throws
        // ClassCastException. Its fill is set to the row's colour resource and its text to the
        // row's glyph string.
        TextView changTiaoIcon = (TextView) mToolboardView.findViewById(R.id.changtiao_tv);
        GradientDrawable shape1 = (GradientDrawable) changTiaoIcon.getBackground();
        shape1.setColor(getResources().getColor(R.color.changtiao));
        changTiaoIcon.setText(getResources().getString(R.string.changtiao_ico));

        TextView paperIcon = (TextView) mToolboardView.findViewById(R.id.tool_paper_tv);
		GradientDrawable shape2 = (GradientDrawable) paperIcon.getBackground();
		shape2.setColor(getResources().getColor(R.color.newspaper));
        paperIcon.setText(getResources().getString(R.string.newspaper_ico));

		TextView statisticIcon = (TextView) mToolboardView.findViewById(R.id.statistic_tv);
		GradientDrawable shape3 = (GradientDrawable) statisticIcon.getBackground();
		shape3.setColor(getResources().getColor(R.color.statistic));
        statisticIcon.setText(getResources().getString(R.string.statistic_ico));

        TextView soumaIcon = (TextView) mToolboardView.findViewById(R.id.souma_tv);
		GradientDrawable shape4 = (GradientDrawable) soumaIcon.getBackground();
		shape4.setColor(getResources().getColor(R.color.souma));
        soumaIcon.setText(getResources().getString(R.string.souma_ico));

        TextView tuyaIcon = (TextView) mToolboardView.findViewById(R.id.tool_tuya_tv);
		GradientDrawable shape5 = (GradientDrawable) tuyaIcon.getBackground();
		shape5.setColor(getResources().getColor(R.color.tuya));
        tuyaIcon.setText(getResources().getString(R.string.tuya_ico));

        TextView currentIcon = (TextView) mToolboardView.findViewById(R.id.tool_currentsearch_tv);
		GradientDrawable shape6 = (GradientDrawable) currentIcon.getBackground();
        shape6.setColor(getResources().getColor(R.color.nextserial));
        currentIcon.setText(getResources().getString(R.string.nextserial_ico));

		TextView lastIcon = (TextView) mToolboardView.findViewById(R.id.tool_lastsearch_tv);
		GradientDrawable shape7 = (GradientDrawable) lastIcon.getBackground();
        shape7.setColor(getResources().getColor(R.color.ontarget));
        lastIcon.setText(getResources().getString(R.string.ontarget_ico));

		TextView classicDreamIcon = (TextView) mToolboardView.findViewById(R.id.tool_classic_dream_tv);
		GradientDrawable shape8 = (GradientDrawable) classicDreamIcon.getBackground();
        shape8.setColor(getResources().getColor(R.color.dream));
        classicDreamIcon.setText(getResources().getString(R.string.dream_ico));

        TextView gaolatDreamIcon = (TextView) mToolboardView.findViewById(R.id.tool_gaolat_dream_tv);
		GradientDrawable shapeGaolatDream = (GradientDrawable) gaolatDreamIcon.getBackground();
        shapeGaolatDream.setColor(getResources().getColor(R.color.dream_gaolat));
        gaolatDreamIcon.setText(getResources().getString(R.string.dream_gaolat_ico));

        TextView dreamListIcon = (TextView) mToolboardView.findViewById(R.id.tool_dream_list_tv);
		GradientDrawable shapeDreamList = (GradientDrawable) dreamListIcon.getBackground();
        shapeDreamList.setColor(getResources().getColor(R.color.dream_list));
        dreamListIcon.setText(getResources().getString(R.string.dream_list_ico));

        TextView adIcon = (TextView) mToolboardView.findViewById(R.id.gennum_ad_tv);
		GradientDrawable shape9 = (GradientDrawable) adIcon.getBackground();
		shape9.setColor(getResources().getColor(R.color.adgennumbers));
		adIcon.setText(getResources().getString(R.string.adgennumbers_ico));

        TextView simpleIcon = (TextView) mToolboardView.findViewById(R.id.gennum_simpel_tv);
		GradientDrawable shape10 = (GradientDrawable) simpleIcon.getBackground();
        shape10.setColor(getResources().getColor(R.color.gensimple));
        simpleIcon.setText(getResources().getString(R.string.gensimple_ico));

        TextView threePositionIcon = (TextView) mToolboardView.findViewById(R.id.gennum_threeposition_tv);
		GradientDrawable shape11 = (GradientDrawable) threePositionIcon.getBackground();
        shape11.setColor(getResources().getColor(R.color.threeposition));
        threePositionIcon.setText(getResources().getString(R.string.threeposition_ico));

        TextView twoPositionIcon = (TextView) mToolboardView.findViewById(R.id.gennum_twoposition_tv);
		GradientDrawable shape12 = (GradientDrawable) twoPositionIcon.getBackground();
        shape12.setColor(getResources().getColor(R.color.twoposition));
        twoPositionIcon.setText(getResources().getString(R.string.twoposition_ico));

        TextView nDigitShowIcon = (TextView) mToolboardView.findViewById(R.id.gennum_ndigitshow_tv);
		GradientDrawable shape13 = (GradientDrawable) nDigitShowIcon.getBackground();
        shape13.setColor(getResources().getColor(R.color.ndigitshow));
        nDigitShowIcon.setText(getResources().getString(R.string.ndigitshow_ico));

        TextView caiShenIcon = (TextView) mToolboardView.findViewById(R.id.caishen_tv);
		GradientDrawable shape14 = (GradientDrawable) caiShenIcon.getBackground();
        shape14.setColor(getResources().getColor(R.color.caishen));
        caiShenIcon.setText(getResources().getString(R.string.caishen_ico));

		TextView shakeIcon = (TextView) mToolboardView.findViewById(R.id.tool_shake_tv);
		GradientDrawable shape15 = (GradientDrawable) shakeIcon.getBackground();
        shape15.setColor(getResources().getColor(R.color.shake));
        shakeIcon.setText(getResources().getString(R.string.shake_ico));

		TextView rubberIcon = (TextView) mToolboardView.findViewById(R.id.tool_rubble_tv);
		GradientDrawable shape16 = (GradientDrawable) rubberIcon.getBackground();
        shape16.setColor(getResources().getColor(R.color.rubber));
        rubberIcon.setText(getResources().getString(R.string.rubber_ico));

	}
	
	/**
	 * Translates the tapped row's id into the position code that processClick expects. Codes 1 to
	 * 17 each belong to exactly one case.
	 */
	@Override
	public void onClick(View v) {
		// 0 is the result for any id without a case below, and it is still passed on to
		// processClick.
		int position = 0;
		switch (v.getId()) {

		// Cases are grouped by kind of row, not by code order; for example the simple generator is
		// 11, while the paper tool further down is 1.
		case R.id.gennum_simpel:
			position = 11;
			break;
		case R.id.gennum_ndigitshow:
			position = 14;
			break;
		case R.id.gennum_ad:
			position = 10;
			break;

		case R.id.tool_lastsearch:
			position = 6;
			break;
		case R.id.tool_currentsearch:
			position = 5;
			break;
			
		case R.id.tool_dream_list:
			position = 9;
			break;
		case R.id.tool_tuya:
			position = 4;
			break;

		case R.id.tool_paper:
			position = 1;
			break;
		
		case R.id.tool_shake:
			position = 16;
			break;
		case R.id.tool_rubble:
			position = 17;
			break;
		
		case R.id.tool_classic_dream:
			position = 7;
			break;
		case R.id.tool_gaolat_dream:
			position = 8;
			break;
		case R.id.gennum_threeposition:
			position = 12;
			break;
		case R.id.gennum_twoposition:
			position = 13;
			break;
		case R.id.caishen:
			position = 15;
			break;
			
		case R.id.statistic:
			position = 2;
			break;

		case R.id.souma:
			position = 3;
			break;
		}
		// Called once per tap with the chosen code; what each code opens is decided in the base
		// class.
		processClick(position);
	}
}
