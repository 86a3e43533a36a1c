/*
 * Lists the award kinds as rows of note and value. The activity inflates coimsystem_awardlist as
 * its content, finds award_listView in it, and attaches an adapter. The adapter reads
 * CoinSystem.getAwardTypeList() on every call rather than copying it, so the rows follow whatever
 * list CoinSystem returns at that moment.
 */
package com.hz.coinsystem.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.coinsystem.AwardType;
import com.hz.coinsystem.CoinSystem;

public class AwardTypeListActivity extends LingLingBarBaseActivity {

	@Override
	protected View initContentvView() {
		View view = getLayoutInflater().inflate(R.layout.coimsystem_awardlist, null);
	
		
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// award_listView is looked up only after super.onCreate returns, so by then the view from
		// initContentvView must be in the activity's hierarchy.
		ListView listView = (ListView) findViewById(R.id.award_listView);
		listView.setAdapter(new AwardlistAdapter(getLayoutInflater()));
      
    
	}
	
	private class AwardlistAdapter extends BaseAdapter {

		protected  LayoutInflater inflater;

		protected AwardlistAdapter(LayoutInflater inflater) {

			this.inflater = inflater;

		}
		@Override
		public int getCount() {
			// A null list from CoinSystem would throw here, since size() is called on it directly.
			return CoinSystem.getAwardTypeList().size();
		}

		@Override
		public AwardType getItem(int position) {
			return CoinSystem.getAwardTypeList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, so it carries no identity beyond the row's place in
			// the list.
			return  position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused as is; a new coinsystem_awarditem row is inflated only when
			// none is given.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.coinsystem_awarditem,
						null);
			}
			AwardType awardtype = getItem(position);
			TextView awardtypeText = (TextView) convertView.findViewById(R.id.awardtype_text);

			TextView awardvalueText = (TextView) convertView.findViewById(R.id.award_value_text);
			
	
			awardtypeText.setText(awardtype.getNote());
			awardvalueText.setText(String.valueOf(awardtype.getValue()));
			return convertView;
		}

	}

}
