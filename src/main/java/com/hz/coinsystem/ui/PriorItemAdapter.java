/*
 * Turns a list of Prior entries into rows that show the permission note and either its expiry date
 * or that it is not owned, each with a buy button. A tap on that button is passed, with the row's
 * Prior, to the BuyItemClickListner given at construction; CoinsystemActivity uses this to open
 * the purchase dialog. A null list counts as empty.
 */
package com.hz.coinsystem.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.coinsystem.Prior;

import java.util.Calendar;
import java.util.List;

public class PriorItemAdapter extends BaseAdapter {
	
	protected LayoutInflater inflater;
	private List<Prior> list;
	private BuyItemClickListner buyItemClickListner;
	public interface BuyItemClickListner {
		public void OnClick(Prior prior);
	}
	
	public PriorItemAdapter(LayoutInflater inflater, List<Prior> list,
			BuyItemClickListner buyItemClickListner) {
		super();
		this.inflater = inflater;
		this.list = list;
		this.buyItemClickListner = buyItemClickListner;
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if (list == null) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is offered. Every text and the click listener are set
		// again below, so a recycled row never keeps data from its previous position.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.prior_item, null);
		}
		final Prior prior = (Prior) getItem(position);
		TextView priorType = (TextView) view.findViewById(R.id.priortype_text);
		TextView timeout = (TextView) view.findViewById(R.id.timeout_text);
		Button buy_bt = (Button) view.findViewById(R.id.prior_buy_bt);
		priorType.setText(prior.getNoteOfPriortype());
		long timeOut = prior.getTimeOut();
		long now = System.currentTimeMillis();
		// Anything expired, including placeholders with timeOut 0, shows "没有权限" and a gold "获取"
		// button; a future time shows the date and a red "延期" (extend) button.
		if(timeOut < now){
			timeout.setText("没有权限");
			buy_bt.setText("获取");
			buy_bt.setTextColor(LingLingApplication.instance().getResources().getColor(R.color.gold));
		}else{
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timeOut);
			// Calendar.MONTH counts from 0, so 1 is added. The date is printed without zero
			// padding, for example year-3-5.
			int month = c.get(Calendar.MONTH) + 1;
			int date = c.get(Calendar.DATE);
			timeout.setText(c.get(Calendar.YEAR) + "-" + month + "-" + date
					+ "过期");
			buy_bt.setText("延期");
			buy_bt.setTextColor(LingLingApplication.instance().getResources().getColor(R.color.red));
		}
		
		buy_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyItemClickListner.OnClick(prior);
			}
		});
		return view;
	}

	public List<Prior> getList() {
		return list;
	}

	public void setList(List<Prior> list) {
		this.list = list;
	}
}
