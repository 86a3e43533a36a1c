/*
 * Shows a batch of generated numbers and offers sharing, copying and two purchase paths for them.
 * The numbers and their count come from static fields that callers fill through the setters before
 * the screen is built. Buy first asks for an amount per number through BuyLotteryOptionDialog,
 * while record goes straight to the purchase helper. Purchase progress callbacks post message
 * codes to mHandler, which shows the loading dialog, hides it, or shows toasts. Sharing renders
 * the result view into a watermarked bitmap and opens the share panel.
 */
package com.hz.LingLing.ui.gennumbers;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.imitatelottery.ui.ImitateConstant;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.UtilTools;
import com.umeng.socialize.media.UMImage;

public class GenNumberResultActivity extends LingLingBarBaseActivity{

	
	/**
	 * Static, so the values outlive any one activity instance, and prepareView reads whatever was
	 * last set.
	 */
	private static int resultCount;
	private static String resultNumbersString = "";
	View shareto_bt;
	View copy_bt;
	View buy_bt;
	View record_bt;
	public static void setResultCount(int count){
		resultCount = count;
	}
	public static void setResultNumbersString(String str){
		resultNumbersString = str;
	}
	
	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.gen_numbers_result,null);
	}
	
	@Override
	protected String getDescription() {
		return SnsConstant.genNumbersResultDescrption;
	}

	@Override
	protected String getShareContent() {
		return resultNumbersString;
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// The action bar share button is hidden; sharing goes through share_bt instead.
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
	}
	@Override
	protected Bitmap getShareBitmap() {
		View view = findViewById(R.id.result_content);
		// Width and height are zero before layout. createBitmap then throws, and shareReusltToSns
		// logs the exception and shows a toast, so nothing is shared.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		// Drawn after the view, so the watermark sits on top of the numbers.
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
	}
	private void prepareView(){
		shareto_bt = findViewById(R.id.share_bt);
		shareto_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareReusltToSns();
			}
		});
		copy_bt = findViewById(R.id.copy_bt);
		copy_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copy(resultNumbersString, GenNumberResultActivity.this);
			}
		});
		buy_bt = findViewById(R.id.buy_bt);
		buy_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(UtilTools.isNullString(resultNumbersString)){
					mHandler.sendEmptyMessage(EMPTY);
					return ;
				}
				// Neither purchase path proceeds when the number string is empty or null, and each
				// shows the EMPTY toast instead.
				final BuyLotteryOptionDialog dialog = new BuyLotteryOptionDialog(GenNumberResultActivity.this,new BuyLotteryOptionDialog.OnClickOkListener() {
					@Override
					public void onClickOk(int index) {
						// The amount entered in the dialog, for example 1 when the field is left
						// blank.
						final int count = index;
						ImitateConstant.BuyImitateLotteryListener buyListener = new ImitateConstant.BuyImitateLotteryListener() {
							@Override
							public void preBuy() {
								mHandler.sendEmptyMessage(1);
							}
							@Override
							public void postBuy() {
								mHandler.sendEmptyMessage(2);
							}
							@Override
							public void noEnoughMoney() {
								mHandler.sendEmptyMessage(3);
							}
							@Override
							public void addSuccess() {
								ImitateConstant.jumpToBuyActivity(GenNumberResultActivity.this);
							}
						};
						// The buy path passes true with the chosen amount, while the record path
						// passes false with 0.
						ImitateConstant.buyImitateLottery(resultNumbersString, buyListener, true,count);
					}
				});
				dialog.show();
			    // The dialog is shown first and then widened to the display width minus 20 pixels,
			    // so a 720-pixel-wide display gives a 700-pixel dialog.
			    Display currDisplay = getWindowManager().getDefaultDisplay();
			    
			    WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
			    windowParams.width = currDisplay.getWidth()-20;
			    dialog.getWindow().setAttributes(windowParams);
			}
		});
		record_bt = findViewById(R.id.record_bt);
		record_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(UtilTools.isNullString(resultNumbersString)){
					mHandler.sendEmptyMessage(EMPTY);
					return ;
				}
				ImitateConstant.BuyImitateLotteryListener buyListener = new ImitateConstant.BuyImitateLotteryListener() {
					@Override
					public void preBuy() {
						mHandler.sendEmptyMessage(1);
					}
					@Override
					public void postBuy() {
						mHandler.sendEmptyMessage(2);
					}
					@Override
					public void noEnoughMoney() {
						mHandler.sendEmptyMessage(3);
					}
					@Override
					public void addSuccess() {
						ImitateConstant.jumpToBuyActivity(GenNumberResultActivity.this);
					}
				};
				// Same listener handling as the buy path, but without an amount.
				ImitateConstant.buyImitateLottery(resultNumbersString, buyListener, false,0);
			}
		});
		((TextView)findViewById(R.id.resultcount)).setText(String.valueOf(resultCount));
		((TextView)findViewById(R.id.result_content)).setText(resultNumbersString+"\n\n");
	}
	
	final Handler handler = new Handler();
	private void shareReusltToSns(){
		try{
			Bitmap bitmap = getShareBitmap();
			UMImage umShareImage = null;
			if(bitmap != null){
				umShareImage = new UMImage(this, BitMapUtils.Bitmap2Bytes(bitmap));
			}
			// Blocks repeated taps for one second while the share panel opens; the re-enable runs
			// through handler on the main thread.
			shareto_bt.setClickable(false);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					shareto_bt.setClickable(true);
				}
			}, 1000);
			SnsConstant.getShareAction(this).withMedia(umShareImage).open();
		}catch(Exception e){
			Log.e("GenNumberResultActivity", "share failed", e);
			makeTextShort("分享失败！");
		}
		
	}
	
	/**
	 * OK dismisses and then starts sharing, and Cancel only dismisses.
	 */
	private void popTooLongDialog(String message){
	    AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
	    builder.setTitle(getTitle());
	    builder.setMessage(message);
	    builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	          dialog.dismiss();
	          shareReusltToSns();
	        }
	      });
	      builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	          dialog.dismiss();
	        }
	      });
	      builder.create().show();
	}
	

	
	
	@SuppressWarnings("deprecation")
	public static void copy(String content, Context context)
	{
		// legacy clipboard API up to Honeycomb
	    if (Integer.parseInt(Build.VERSION.SDK) <= Build.VERSION_CODES.HONEYCOMB)
	    {
	        ClipboardManager clipboard = (ClipboardManager) context
	            .getSystemService(Context.CLIPBOARD_SERVICE);
	        clipboard.setText(content.trim());
	    }
	    else
	    {
	    	copytext(content,context);
	    }
	
	}
	@SuppressWarnings("deprecation")
	@TargetApi(11)
	public static void copytext(String content, Context context)
{
	    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context
	    .getSystemService(Context.CLIPBOARD_SERVICE);
	    clipboard.setText(content.trim());
}
	
	 
	
	
	/**
	 * The purchase listeners send the literal values 1, 2 and 3, which match these codes.
	 */
	static final int POPLOADING = 1;
	static final int CANCELLOADING = 2;
	static final int NOENOUGHMONEY = 3;
	static final int EMPTY = 4;
	/**
	 * Created while the activity is constructed on the main thread, so every message is handled
	 * there, whichever thread the purchase callbacks run on. That keeps the toast and dialog calls
	 * on the UI thread.
	 */
	Handler mHandler  = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				case EMPTY: {
					makeTextShort("号码不能为空！");
				}break;
				case NOENOUGHMONEY: {
					makeTextShort("积分不够！");
				}break;
				case POPLOADING: {
					LotteryUtil.popLoadingDialog(GenNumberResultActivity.this, getTitle().toString(), "请稍候。。。");
				}break;
				case CANCELLOADING: {
					LotteryUtil.dismissLoadingDialog();
				}break;
			}
		};
	};
	

}
