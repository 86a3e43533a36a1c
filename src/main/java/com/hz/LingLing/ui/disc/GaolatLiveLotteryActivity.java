/*
 * Shows a list of named live-stream links and opens the tapped link's address through an
 * ACTION_VIEW intent. onCreate calls init, which first fills liveList from the online config value
 * "liveAdress", or from a built-in default when that value is empty, and then attaches
 * LiveAdapter, which reads the same list. The list is built once per activity creation and not
 * changed afterwards, so adapter positions and click positions index the same entries.
 */
package com.hz.LingLing.ui.disc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.util.UtilTools;

import java.util.ArrayList;
import java.util.List;

public class GaolatLiveLotteryActivity extends LingLingBarBaseActivity {
	  private List<LiveItem> liveList=new ArrayList<GaolatLiveLotteryActivity.LiveItem>();
	  /**
	   * Fallback in the same name@address format that initLiveList parses.
	   */
	  private String adressStrings_default="够力直播@http://info.sporttery.com/interface/ipserver.php?domain=media&p=1935&url=/live2/&file=stream";
	@Override
	protected View initContentvView() {
		return  getLayoutInflater().inflate(R.layout.disc_lottery_live_main, null);
	}
	@Override
	protected Bitmap getShareBitmap() {
		View view = findViewById(R.id.contentLayout);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
   
	private void  init(){
		initLiveList();
		ListView listView = (ListView) findViewById(R.id.liveadress_listView);
		BaseAdapter baseAdapter = new LiveAdapter();
		listView.setAdapter(baseAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				  // The position maps straight into liveList; if no installed app handles the URI,
				  // startActivity throws ActivityNotFoundException.
				  Uri uri = Uri.parse(liveList.get(position).adress);
				    Intent it = new Intent(Intent.ACTION_VIEW, uri);
				    startActivity(it);
			}

		});
	}
	private class LiveAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return liveList.size();
		}

		@Override
		public LiveItem getItem(int position) {
			return liveList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one and inflates a new row only
			// otherwise; each row shows just the entry name.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.disc_lottery_live_item, null);
			}
			
			((TextView) convertView.findViewById(
					R.id.nav_gaolat_live_item_name_textView)).setText(getItem(
							position).name);
			return convertView;
			
		}


	}
	// Entries are separated by '#', each entry is "name@address"
	private void  initLiveList(){
	 String adressStrings=OnlineConfig.instance().getConfigparams("liveAdress", "");	
	 
	 // A missing or empty config value falls back to the default string.
	 if(UtilTools.isNullString(adressStrings)){
		 adressStrings=this.adressStrings_default;
	 }
	 String[] strings=adressStrings.split("#");
	 for(int i=0;i<strings.length;i++){
		 String[] sstrings=strings[i].split("@");
		 // Entries without exactly one '@' are skipped: "a@b@c" yields three parts, and "name@"
		 // yields one because split drops trailing empty strings.
		 if(sstrings.length==2){
			 LiveItem liveItem=new LiveItem();
			  liveItem.name=sstrings[0];
			  liveItem.adress=sstrings[1];
			  liveList.add(liveItem);
		 }
	 }
	}
	
	
	
	@Override
	protected int showBannerAdNo() {
		return Adconstant.Ad_NO_Live_Lottery;
	}
	/**
	 * Holder for one parsed entry: the display name shown in the row and the address passed to
	 * Uri.parse on click.
	 */
	private class LiveItem{
        public String name;
		public String  adress;
	}

}
