/*
 * Abstract base for the number-list adapters, holding the display settings, text sizes and colour
 * template that subclasses read in getView. The fields are loaded from the app settings when the
 * adapter is built. Each setter later re-reads one setting, and updateColorSetting reloads every
 * colour and raises reloadview so recycled rows get repainted. getItem optionally reverses the
 * list so the newest item can come first.
 */
package com.hz.lottery.adapter;

import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotterySettingConstant;

import java.util.List;

public abstract class NumbersListAdaper extends BaseAdapter {

	protected boolean normaltheme;
	protected LayoutInflater inflater;
	protected List<Lotterynumbers> list;

	/**
	 * Field initialisers run before the constructor body, so these flags already hold the stored
	 * settings when setCurrentfactor and updateColorSetting are called.
	 */
	protected boolean SHOWSERIAL = LingLingApplication.instance()
			.getmSettings().getBoolean("show_serial", true);

	protected boolean SHOWGENERALSERIAL = LingLingApplication.instance()
			.getmSettings().getBoolean("show_general_serial", true);

	protected boolean SHOWDATE = LingLingApplication.instance().getmSettings()
			.getBoolean("show_date", true);

	protected boolean SHOWWEEK = LingLingApplication.instance().getmSettings()
			.getBoolean("show_week", true);

	protected float currentfactor = LingLingApplication.instance()
			.getmSettings()
			.getFloat("jiangbiaosetting_numbersize", 0.8f);

	protected  boolean _showdesc = LingLingApplication.instance()
			.getmSettings().getBoolean("show_desc", false);

	
	protected int height = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
			
	/**
	 * These starting sizes are replaced by setCurrentfactor in the constructor.
	 */
	protected float headsize = 30;
	protected float tailsize = 20;

	// Color template

	protected int color_bg1;
	protected int color_bg2;
	protected int color_numbers;
	protected int color_numbers2;
	protected int color_serial;
	protected int color_time;
	protected int color_splitline;
	protected int color_splitline4;
	protected int color_outline;
	
	/**
	 * Tells subclasses that the colours changed, so reused rows must have their line colours set
	 * again.
	 */
	private boolean reloadview = false;
	
	public NumbersListAdaper(LayoutInflater inflater,
			List<Lotterynumbers> list, boolean normaltheme) {
		super();
		this.inflater = inflater;
		this.list = list;
		this.normaltheme = normaltheme;

		// These calls dispatch to subclass overrides, which run before any subclass field
		// initialisers and so can rely only on fields declared here.
		setCurrentfactor();

		updateColorSetting();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Lotterynumbers getItem(int position) {
		// With _showdesc set, positions run from the end of the list: size 5, position 0 returns
		// index 4. Subclasses locate the placeholder and newest rows from this mapping.
		return (_showdesc) ? list.get(list.size() - 1 - position) : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public abstract View getView(int position, View convertview, ViewGroup parent);

	/**
	 * The setters below re-read one setting each. They take no argument, so they only sync a field
	 * with what is stored.
	 */
	public   void setSHOWSERIAL() {
		 SHOWSERIAL = LingLingApplication.instance().getmSettings()
				.getBoolean("show_serial", true);
	}

	
	public   void setSHOWGENERALSERIAL() {
		 SHOWGENERALSERIAL = LingLingApplication.instance().getmSettings()
				.getBoolean("show_general_serial", true);
	}


	public void setHeight(){
		height = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
	}
	
	/**
	 * The factor maps linearly onto text sizes: 0.5 gives head 32 and tail 13, and 1.0 gives head
	 * 24 and tail 24.
	 */
	public void setCurrentfactor(){
		
		currentfactor = LingLingApplication.instance().getmSettings().getFloat("jiangbiaosetting_numbersize", 0.8f);

		float temp = (currentfactor - 0.5f) / 0.5f;

		headsize = 32 - temp * 8;

		tailsize = 13 + temp * 11;
		
	}

	
	/**
	 * This reads show_desc from the default shared preferences, while setShowdesc reads the same
	 * key through getmSettings.
	 */
	public void setJbDesc() {
		_showdesc = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).getBoolean("show_desc", false);
	}

	public void setShowdesc() {
		 _showdesc = LingLingApplication.instance()
				.getmSettings().getBoolean("show_desc", false);
	}

	public boolean isSHOWDATE() {
		return SHOWDATE;
	}


	public void setSHOWDATE() {
		 SHOWDATE = LingLingApplication.instance().getmSettings()
					.getBoolean("show_date", true);
	}

	
	public boolean isSHOWWEEK() {
		return SHOWWEEK;
	}

	

	public void setSHOWWEEK() {
		 SHOWWEEK = LingLingApplication.instance().getmSettings()
					.getBoolean("show_week", true);
	}

	
	
	
	
	public boolean isReloadview() {
		return reloadview;
	}

	public void setReloadview(boolean reloadview) {
		this.reloadview = reloadview;
	}


	/**
	 * Each colour falls back to a constant or literal default when the setting is absent.
	 * color_numbers2 comes from a colour resource instead of settings.
	 */
	public void updateColorSetting() {

		color_bg1 = LingLingApplication.instance().getmSettings()
				.getInt("Jb_Setting_Color_bg1",
						LotterySettingConstant.Jb_Setting_Color_default_bg1);

		color_bg2 = LingLingApplication.instance().getmSettings()
				.getInt("Jb_Setting_Color_bg2", 0xffffffff);

		color_numbers = LingLingApplication.instance().getmSettings()
				.getInt("Jb_Setting_Color_Numbers", 0xff000000);

		color_serial = LingLingApplication.instance().getmSettings()
				.getInt("Jb_Setting_Color_serial",
						LotterySettingConstant.Jb_Setting_Color_default_serial);

		color_time = LingLingApplication.instance().getmSettings()
				.getInt("Jb_Setting_Color_time",
						LotterySettingConstant.Jb_Setting_Color_default_time);

		color_splitline = LingLingApplication.instance().getmSettings()
				.getInt("Jb_Setting_Color_Splitline",
						LotterySettingConstant.Jb_Setting_Color_default_splitline);

		color_splitline4 = LingLingApplication.instance().getmSettings()
				.getInt(
						"Jb_Setting_Color_Splitline4",
						LotterySettingConstant.Jb_Setting_Color_default_splitline4);
		
		color_outline = LingLingApplication.instance().getmSettings()
				.getInt("Jb_Setting_Color_Outline",
						LotterySettingConstant.Jb_Setting_Color_default_outline);

		
		color_numbers2 =  ContextCompat.getColor(LingLingApplication.instance(), R.color.royalblue);
		// Raising the flag makes subclasses repaint the line colours on recycled rows as well as
		// on newly inflated ones.
		setReloadview(true);
	}

}
