/*
 * Shows the signed-in user's coin account: id, coin count, nickname, referer binding and a list of
 * permissions that can be bought, all read from the static CoinSystem state each time the activity
 * starts. Two background tasks, ReferTask and ConsumeTask, call CoinSystem.referrelation and
 * CoinSystem.consumecoin. Their results come back as message codes posted to mHandler, which opens
 * or closes the loading dialog, shows error text and refreshes the affected views. onStart builds
 * the screen only when CoinSystem.getUser() is non-null, and the refresh methods read that same
 * user again, so they depend on it still being set.
 */
package com.hz.coinsystem.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.coinsystem.AwardType;
import com.hz.coinsystem.CoinSystem;
import com.hz.coinsystem.ConsumeCoinInterface;
import com.hz.coinsystem.Prior;
import com.hz.coinsystem.PriorType;
import com.hz.coinsystem.ReferrelationInterface;
import com.hz.coinsystem.User;
import com.hz.lottery.constant.LoginConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.util.BeemConnectivity;
import com.hz.lottery.util.GaolatUtil;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinsystemActivity extends LingLingBarBaseActivity  implements View.OnClickListener{
	/**
	 * Message codes handled by mHandler; background work sends these instead of touching views,
	 * and each code maps to one UI action in handleMessage.
	 */
	static final int POPLOADING = 1;
	static final  int CANCELLOADING = 2;
	static final  int NOTNETWORK = 3;
	static final  int POPREFERFAIL = 4;
	static final  int SERVERDOWN = 5;
	static final  int REFERSUCCESS = 6;
	static final  int POPCONSUMEFAIL = 7;
	static final  int CONSUMESUCCESS = 8;
	
    @Override
	protected View initContentvView() {
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.coinsystem, null);
		return root;	
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
	}
	
	 @Override
	protected String getDescription() {
		return SnsConstant.coinsystemDescrption;
	}

	@Override
	protected String getShareContent() {
		return SnsConstant.generateShareContent(getTitle().toString());
	}
	@Override
	protected Bitmap getShareBitmap() {
        View view = this.findViewById(R.id.coinsystem_container);
        // Copies the container's current drawing into a bitmap of the same size; the view must
        // already be laid out, because a zero width or height makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas); 
        BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Without a user nothing is bound, so the inflated layout keeps no data and no listeners.
		// Because this runs on every start rather than in onCreate, coming back from another
		// screen re-reads the coin count and rebuilds the list.
		if(CoinSystem.getUser()!= null){
			initView();			
		}	
	}

	private void initView() {
		TextView gaolatnumber = (TextView) findViewById(R.id.coinsystem_gaolatnumber);
		TextView coincount = (TextView) findViewById(R.id.coinsystem_coincount);
		gaolatnumber.setText(String.valueOf(CoinSystem.getUser().getId()));
		coincount.setText(String.valueOf(CoinSystem.getUser().getCoinCount()));
		initReferer();
		initPriorList();
		initButtons();
		initGaolatNickname();
	}
	private void initGaolatNickname(){
	    TextView gaolatnickname = (TextView) findViewById(R.id.coinsystem_gaolatnickname);
	    User user = CoinSystem.getUser();
	    if(user != null ){
		    // The nickname from LoginConstant takes priority and the user's username is only a
		    // fallback; if both are empty, the text view keeps whatever the layout gave it.
		    String nickname =LoginConstant.getLunDaoName();
			if(!GaolatUtil.isNullString(nickname)){
				gaolatnickname.setText(nickname);
			}else{
				if(!GaolatUtil.isNullString(user.getUsername()) ){
					gaolatnickname.setText(user.getUsername());
				}
			}
	    }
	}
	private void initButtons(){
		// The award button gets a click listener only when award types have been loaded; without
		// them, tapping it does nothing.
		if(CoinSystem.getAwardTypeList() != null){
			Button award_bt = (Button) findViewById(R.id.coinsystem_award_bt);
			award_bt.setOnClickListener(this);		
		}
		initSetPwdBt();
		Button settingnick_bt = (Button) findViewById(R.id.coinsystem_settingnick_bt);
		settingnick_bt.setOnClickListener(this);
	}
	private void initSetPwdBt(){
		Button setpwd_bt = (Button) findViewById(R.id.coinsystem_settingpwd_bt);
		setpwd_bt.setOnClickListener(this);
		// The label shows whether a password already exists: "修改密码" (change password) when one is
		// set, "设置密码" (set password) otherwise.
		boolean isSetPwd =  LoginConstant.isSetPwd();
		if(isSetPwd){
			setpwd_bt.setText("修改密码");
		}else{
			setpwd_bt.setText("设置密码");
		}
	
	}
	private void initReferer(){
		TextView referer = (TextView) findViewById(R.id.coinsystem_referer);
		EditText refererid_edittext = (EditText) findViewById(R.id.coinsystem_refererid_edittext);
		Button refer_bt = (Button) findViewById(R.id.coinsystem_refer_bt);
		TextView refer_tips1 = (TextView) findViewById(R.id.coinsystem_refer_tips1);
		TextView refer_tips2 = (TextView) findViewById(R.id.coinsystem_refer_tips2);
		// A referer id of 0 means no referer is bound yet: the input, button and first tip are
		// shown and the referer text is hidden. Otherwise the bound id is shown instead.
		// onReferSuccess makes the same switch after a successful bind.
		if(CoinSystem.getUser().getRefererId() == 0){
			refer_bt.setVisibility(View.VISIBLE);
			refererid_edittext.setVisibility(View.VISIBLE);
			refer_tips1.setVisibility(View.VISIBLE);
			referer.setVisibility(View.GONE);
			refer_bt.setOnClickListener(this);
		}else{
			refer_bt.setVisibility(View.GONE);
			refererid_edittext.setVisibility(View.GONE);
			refer_tips1.setVisibility(View.GONE);
			referer.setVisibility(View.VISIBLE);
			referer.setText(String.valueOf(CoinSystem.getUser().getRefererId()));
		}
		
		if(CoinSystem.getAwardTypeList() != null){
			AwardType refer_awardType = null;
			AwardType referer_awardType = null;
			// Looks for the award types with ids 3 and 4. The check at the top of each pass stops
			// the loop once both are found, and if either is missing, tips2 keeps its layout text.
			for (int i = 0; i < CoinSystem.getAwardTypeList().size(); i++) {
				AwardType awardType = CoinSystem.getAwardTypeList().get(i);
				if(refer_awardType != null && referer_awardType!=null){
					break;
				}
				if(awardType.getTypeId() == 3){
					referer_awardType = awardType;
				}else if(awardType.getTypeId() == 4){
					refer_awardType = awardType;
				}
			}
			if(refer_awardType != null && referer_awardType!=null){
				// The note and value of type 3 come first, then those of type 4. For example,
				// notes A and B with values 10 and 5 give "A奖励10；B奖励5。".
				refer_tips2.setText(referer_awardType.getNote()+"奖励"+referer_awardType.getValue()+"；"+refer_awardType.getNote()+"奖励"+refer_awardType.getValue()+"。");	
			}
		}
	}
	
	private void initPriorList(){
		ListView listview = (ListView) findViewById(R.id.coinsystem_prior_listView);
		List<Prior> list = generatePriorList();
		PriorItemAdapter.BuyItemClickListner buyItemClickListner = new PriorItemAdapter.BuyItemClickListner() {		
			@Override
			public void OnClick(Prior prior) {
				// Looks up the full PriorType (note, duration, price) for the tapped row; a row
				// whose type CoinSystem does not know does nothing.
				PriorType priorType = CoinSystem.getPriorType(prior.getPriorType());
				if(priorType != null){
					final PriorType type = priorType;
					PriorTypeDialog dialog = new PriorTypeDialog(CoinsystemActivity.this, priorType, new OnClickOkListener() {				
						@Override
						public void onClickOk() {
							// The purchase starts only when the dialog's OK button is pressed.
							onPrioritemClick(type);
						}
					});
					dialog.show();
					//resize the dialog
					Display d = getWindowManager().getDefaultDisplay(); 
					WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  
					// Widens the dialog to the display width minus 20 pixels, for example 700 on a
					// 720-pixel display.
					p.width = d.getWidth()-20;   
					dialog.getWindow().setAttributes(p);    
				}			
			}
		}; 
		listview.setAdapter(new PriorItemAdapter(getLayoutInflater(), list, buyItemClickListner));	
	}
	/**
	 * Builds the rows: first every purchased Prior as returned, then one placeholder for each
	 * PriorType that has no purchased Prior with a matching type id. Placeholders get timeOut 0,
	 * which PriorItemAdapter always treats as expired, so they appear as not owned with a buy
	 * button. For example, purchased [type 1] and types [1, 2] give [purchased 1, placeholder 2].
	 */
	private List<Prior> generatePriorList(){
		List<Prior> result = new ArrayList<Prior>();
		List<Prior> purchasedList = CoinSystem.getPriorList();
		if(purchasedList != null ){
			result.addAll(purchasedList);
		}
		List<PriorType> priorTypes = CoinSystem.getPriorTypesList();
		if(priorTypes != null ){
			for (PriorType priorType : priorTypes) {
				boolean hasPrior = false;
				if(purchasedList != null ){
					for (Prior prior : purchasedList) {
						// The purchased list is scanned once per type, so the cost grows as the
						// number of types times the number of purchased entries.
						if(prior.getPriorType() == priorType.getType_id()){
							hasPrior = true;
							break;
						}
					}
				}
				if(!hasPrior){
					Prior pseudoPrior = new Prior();
					pseudoPrior.setPriorType(priorType.getType_id());
					pseudoPrior.setTimeOut(0);
					result.add(pseudoPrior);
				}
			}

		}
		return result;
	}
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
		case R.id.coinsystem_refer_bt:
			onReferClick();
			break;
		case R.id.coinsystem_award_bt:
			onAwardBtClick();
			break;
		default:
			break;
		}
	}
	private void onAwardBtClick() {
		Intent intent = new Intent(CoinsystemActivity.this, AwardTypeListActivity.class);
		startActivity(intent);	
	}

	private void onReferClick(){
		// Connectivity is checked before the task starts; with no network, only a short toast is
		// shown and nothing is sent.
		if( !BeemConnectivity.isConnected(LingLingApplication.instance())){
			mHandler.sendEmptyMessage(NOTNETWORK);
		}else{
			new ReferTask().execute();
		}	
	}
	/**
	 * Switches the views to the bound state, like the else branch of initReferer, and re-reads the
	 * coin count from CoinSystem's user. mHandler calls this on REFERSUCCESS.
	 */
	private void onReferSuccess(){
		TextView referer = (TextView) findViewById(R.id.coinsystem_referer);
		EditText refererid_edittext = (EditText) findViewById(R.id.coinsystem_refererid_edittext);
		Button refer_bt = (Button) findViewById(R.id.coinsystem_refer_bt);
		refer_bt.setVisibility(View.GONE);
		refererid_edittext.setVisibility(View.GONE);
		TextView refer_tips1 = (TextView) findViewById(R.id.coinsystem_refer_tips1);
		refer_tips1.setVisibility(View.GONE);
		referer.setVisibility(View.VISIBLE);
		referer.setText(String.valueOf(CoinSystem.getUser().getRefererId()));
		TextView coincount = (TextView) findViewById(R.id.coinsystem_coincount);
		coincount.setText(String.valueOf(CoinSystem.getUser().getCoinCount()));
	}
	/**
	 * Sends the referer id the user typed to CoinSystem.referrelation off the main thread.
	 */
	private class ReferTask extends AsyncTask<Void, Void, Void> {
		private String refererId;

		@Override
		protected void onPreExecute() {
			// The id is read here in onPreExecute, which runs on the main thread, because views
			// belong to that thread and doInBackground does not run on it.
			mHandler.sendEmptyMessage(POPLOADING);
			final EditText refererid_edittext = (EditText) findViewById(R.id.coinsystem_refererid_edittext);
			refererId = refererid_edittext.getText().toString();
		}

		@Override
		protected Void doInBackground(Void... params) {
			ReferrelationInterface referrelationInterface = new ReferrelationInterface() {			
				@Override
				public void doAfterReferrelation(int type, int result, String message, boolean isSuccess) {
					// Whatever thread CoinSystem calls this on, the result goes through mHandler,
					// so onReferSuccess or the failure dialog runs on the handler's thread.
					if(!isSuccess){
						mHandler.sendEmptyMessage(POPREFERFAIL);
					}else{
						mHandler.sendEmptyMessage(REFERSUCCESS);
					}			
				}
			};					
			try {
				CoinSystem.referrelation(3, 4, refererId, referrelationInterface);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception from the call is reported as a server error; the loading dialog is
				// still closed in onPostExecute.
				mHandler.sendEmptyMessage(SERVERDOWN);
			}		        
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Sent after doInBackground returns, whatever the outcome, so the loading dialog
			// opened in onPreExecute is always closed.
			mHandler.sendEmptyMessage(CANCELLOADING);
		}

	}
	private void onPrioritemClick(PriorType priorType){
		if( !BeemConnectivity.isConnected(LingLingApplication.instance())){
			mHandler.sendEmptyMessage(NOTNETWORK);
		}else{
			new ConsumeTask().execute(priorType);
		}	
	}
	
	/**
	 * Spends coins on the PriorType passed to execute; only params[0] is used.
	 */
	private class ConsumeTask extends AsyncTask<PriorType, Void, Void> {
		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(POPLOADING);		
		}

		@Override
		protected Void doInBackground(PriorType... params) {
           PriorType priorType = params[0];
           
			ConsumeCoinInterface consumecoinInterface = new ConsumeCoinInterface() {
				@Override
				public void doAfterConsume(int status,boolean isSuccess) {
					if(!isSuccess){
						
						mHandler.sendEmptyMessage(POPCONSUMEFAIL);
					}else{
						mHandler.sendEmptyMessage(CONSUMESUCCESS);					
					}			
				}
			};					
			try {
				// The type id identifies the purchase. Success leads to onConsumeSuccess through
				// CONSUMESUCCESS, and failure shows the "积分不够" (not enough points) dialog.
				CoinSystem.consumecoin(priorType.getType_id(),consumecoinInterface);				
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(SERVERDOWN);
			}	
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(CANCELLOADING);
		}
	}
	/**
	 * Shows the result of a purchase: the new coin count, plus a newly built adapter so the bought
	 * row shows its expiry date instead of the buy label.
	 */
	private void onConsumeSuccess(){		
		TextView coincount = (TextView) findViewById(R.id.coinsystem_coincount);
		coincount.setText(String.valueOf(CoinSystem.getUser().getCoinCount()));
		initPriorList();
	}
	
	/**
	 * Built with the no-argument Handler constructor when the activity is constructed, so messages
	 * are handled on that thread's looper, the main thread, where views may be changed.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {				
			case POPLOADING:
				LotteryUtil.popLoadingDialog(CoinsystemActivity.this,CoinsystemActivity.this.getTitle().toString(), "请稍候。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();
				break;
			case NOTNETWORK:
				makeTextShort("网络不给力啊");
				break;
			case POPREFERFAIL:
				LotteryUtil.popInfoDialog(CoinsystemActivity.this,"绑定失败，请检查 推荐人够力号是否存在");
				break;
			case POPCONSUMEFAIL:
				LotteryUtil.popInfoDialog(CoinsystemActivity.this,"积分不够，购买高级权限失败！");
				break;
			case CONSUMESUCCESS:
				onConsumeSuccess();
				makeTextShort("获取权限成功！");
				break;
			case SERVERDOWN:
				makeTextShort("服务器异常,请稍候再试");
				break;		
			case REFERSUCCESS:
				onReferSuccess();
				break;
			default:
				break;
			}
		}
	};
}
