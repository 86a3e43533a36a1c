/*
 * Shows a result screen in one of three modes, chosen by the static showType, and fills its
 * images, two tip texts and per-result rows from four static AwardResultForImitateLottery fields.
 * Callers set the mode and the results through the static setters before the activity builds its
 * view, because initContentvView reads them once at that point. Win mode shows a row for each
 * result with a positive win count and writes the sum of all award coins. Guess mode fills the
 * guess rows the same way, and sorry mode hides all three sections. The share hooks draw the
 * container view into a watermarked bitmap and build the share text from the title.
 */
package com.hz.lottery.imitatelottery.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.SnsConstant;

public class ImitateDuijiangActivity extends LingLingBarBaseActivity {

	/**
	 * initContentvView matches these three modes. A showType outside 0 to 2 matches no case, so
	 * the inflated layout is returned with none of its images, texts or sections changed.
	 */
	public static final int SHOWTYPE_WIN=0;
	public static final int SHOWTYPE_GUESS=1;
	public static final int SHOWTYPE_SORRY=2;
	
	/**
	 * Being static, it defaults to 0 (SHOWTYPE_WIN) until set. The last value set stays for every
	 * later instance in the process until it is changed.
	 */
	private static int showType;
	/**
	 * showWin and showGuess read each of these results; null or a win count of 0 hides that
	 * result's row. Being static, a result left from an earlier screen is shown again unless it is
	 * replaced or set to null.
	 */
	private static AwardResultForImitateLottery resultForImitateLottery_seven;
	private static AwardResultForImitateLottery resultForImitateLottery_four;
	private static AwardResultForImitateLottery resultForImitateLottery_three;
	private static AwardResultForImitateLottery resultForImitateLottery_two;
	
	

	
	public static AwardResultForImitateLottery getResultForImitateLottery_seven() {
		return resultForImitateLottery_seven;
	}


	/**
	 * The four result setters only store the reference. They affect only a view built after the
	 * call, since the rows are filled once in initContentvView.
	 */
	public static void setResultForImitateLottery_seven(
			AwardResultForImitateLottery resultForImitateLottery_seven) {
		ImitateDuijiangActivity.resultForImitateLottery_seven = resultForImitateLottery_seven;
	}


	public static AwardResultForImitateLottery getResultForImitateLottery_four() {
		return resultForImitateLottery_four;
	}


	public static void setResultForImitateLottery_four(
			AwardResultForImitateLottery resultForImitateLottery_four) {
		ImitateDuijiangActivity.resultForImitateLottery_four = resultForImitateLottery_four;
	}


	public static AwardResultForImitateLottery getResultForImitateLottery_three() {
		return resultForImitateLottery_three;
	}


	public static void setResultForImitateLottery_three(
			AwardResultForImitateLottery resultForImitateLottery_three) {
		ImitateDuijiangActivity.resultForImitateLottery_three = resultForImitateLottery_three;
	}


	public static AwardResultForImitateLottery getResultForImitateLottery_two() {
		return resultForImitateLottery_two;
	}


	public static void setResultForImitateLottery_two(
			AwardResultForImitateLottery resultForImitateLottery_two) {
		ImitateDuijiangActivity.resultForImitateLottery_two = resultForImitateLottery_two;
	}


	@Override
	protected String getShareContent() {
		// The share text is derived from the current activity title through
		// SnsConstant.generateShareContent.
		return SnsConstant.generateShareContent(getTitle().toString());
	}

	@Override
	protected Bitmap getShareBitmap() {
		// The view must already be laid out, because createBitmap throws IllegalArgumentException
		// when the width or height is 0.
		View view=findViewById(com.umeng.comm.ui.R.id.container);
		// RGB_565 stores 2 bytes per pixel with no alpha, so a 720 x 1280 container takes
		// 720*1280*2 = 1,843,200 bytes.
		Bitmap bitmap=Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas=new Canvas(bitmap);
		view.draw(canvas);
		                
		// The watermark is drawn after the view so it sits on top of the captured content.
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}
	
	@Override
	protected View initContentvView() {
		// Inflating with a null parent means the layout parameters on the layout's root are not
		// applied here.
		View view=getLayoutInflater().inflate(R.layout.imitate_duijiang, null);
		switch (showType) {
		case SHOWTYPE_WIN:
			showWin(view);
			break;
		case SHOWTYPE_GUESS:
			showGuess(view);
			break;
		case SHOWTYPE_SORRY:
			showSorry(view);
			break;
		}
		return view;
	}


	/**
	 * Win mode sets the win images and texts and hides the guess section. It shows each of the
	 * four win rows only when its result exists and has a positive win count, then writes the coin
	 * sum.
	 */
	private void showWin(View view) {
	
		ImageView iv_start=(ImageView) view.findViewById(R.id.imitate_duijiang_biaoqing_start);
		iv_start.setImageResource(com.umeng.comm.ui.R.drawable.biaoqing3);
		
		ImageView iv_end=(ImageView) view.findViewById(R.id.imitate_duijiang_biaoqing_end);
		iv_end.setImageResource(com.umeng.comm.ui.R.drawable.biaoqing4);
		
		TextView tv_top=(TextView) view.findViewById(R.id.imitate_duijiang_tips_top);
		tv_top.setText("恭喜你，太牛了！");
		TextView tv_buttom=(TextView) view.findViewById(R.id.imitate_duijiang_tips_buttom);
		tv_buttom.setText("哈哈，我是码神！");
		
		View guessLayout=view.findViewById(R.id.imitate_duijiang_tips_guess_layout);
		guessLayout.setVisibility(View.GONE);
		
		View winSevenLayout=view.findViewById(R.id.imitate_duijiang_tips_win_seven_layout);
		// Null is tested first, so getWinNumbersCount is never called on a missing result. For
		// example, a count of 3 shows the row with the text "3", and a count of 0 hides it.
		if(resultForImitateLottery_seven!=null&&resultForImitateLottery_seven.getWinNumbersCount()>0){
			winSevenLayout.setVisibility(View.VISIBLE);
			TextView winCount=(TextView)view.findViewById(R.id.imitate_duijiang_tips_win_seven);
			winCount.setText(String.valueOf(resultForImitateLottery_seven.getWinNumbersCount()));
		}else{
			winSevenLayout.setVisibility(View.GONE);
		}
		
		View winFourLayout=view.findViewById(R.id.imitate_duijiang_tips_win_four_layout);
		if(resultForImitateLottery_four!=null&&resultForImitateLottery_four.getWinNumbersCount()>0){
			winFourLayout.setVisibility(View.VISIBLE);
			TextView winCount=(TextView)view.findViewById(R.id.imitate_duijiang_tips_win_four);
			winCount.setText(String.valueOf(resultForImitateLottery_four.getWinNumbersCount()));
		}else{
			winFourLayout.setVisibility(View.GONE);
		}
		
		View winThreeLayout=view.findViewById(R.id.imitate_duijiang_tips_win_three_layout);
		if(resultForImitateLottery_three!=null&&resultForImitateLottery_three.getWinNumbersCount()>0){
			winThreeLayout.setVisibility(View.VISIBLE);
			TextView winCount=(TextView)view.findViewById(R.id.imitate_duijiang_tips_win_three);
			winCount.setText(String.valueOf(resultForImitateLottery_three.getWinNumbersCount()));
		}else{
			winThreeLayout.setVisibility(View.GONE);
		}
		
		View winTwoLayout=view.findViewById(R.id.imitate_duijiang_tips_win_two_layout);
		if(resultForImitateLottery_two!=null&&resultForImitateLottery_two.getWinNumbersCount()>0){
			winTwoLayout.setVisibility(View.VISIBLE);
			TextView winCount=(TextView)view.findViewById(R.id.imitate_duijiang_tips_win_two);
			winCount.setText(String.valueOf(resultForImitateLottery_two.getWinNumbersCount()));
		}else{
			winTwoLayout.setVisibility(View.GONE);
		}
		
		View winSummaryLayout=view.findViewById(R.id.imitate_duijiang_tips_win_summary_layout);
		TextView tv_winSummary=(TextView)view.findViewById(R.id.imitate_duijiang_tips_win_summary_coincount);
		// A null result adds no coins to the sum, matching its hidden row.
		int coinSum = (resultForImitateLottery_seven==null?0:resultForImitateLottery_seven.getAwardCoinCount())+(resultForImitateLottery_four==null?0:resultForImitateLottery_four.getAwardCoinCount())+
		(resultForImitateLottery_three==null?0:resultForImitateLottery_three.getAwardCoinCount())+(resultForImitateLottery_two==null?0:resultForImitateLottery_two.getAwardCoinCount());
		// The sum counts every non-null result, even one whose row was hidden for a zero win
		// count: seven with 10 coins, four null, three with 5 and two with 0 gives 15.
		tv_winSummary.setText(String.valueOf(coinSum));
	}
	/**
	 * Guess mode hides the win section and the coin summary. It fills the guess rows with the same
	 * null and positive-count rule as showWin and shows each result's win count as the number.
	 */
	private void showGuess(View view){
		
		ImageView iv_start=(ImageView) view.findViewById(R.id.imitate_duijiang_biaoqing_start);
		iv_start.setImageResource(com.umeng.comm.ui.R.drawable.biaoqing2);
		
		ImageView iv_end=(ImageView) view.findViewById(R.id.imitate_duijiang_biaoqing_end);
		iv_end.setImageResource(com.umeng.comm.ui.R.drawable.biaoqing6);
		
		TextView tv_top=(TextView) view.findViewById(R.id.imitate_duijiang_tips_top);
		tv_top.setText("哇靠，没有买奖！");
		TextView tv_buttom=(TextView) view.findViewById(R.id.imitate_duijiang_tips_buttom);
		tv_buttom.setText("看准了一定下手，哼！");
		
		View winLayout=view.findViewById(R.id.imitate_duijiang_tips_win_layout);
		winLayout.setVisibility(View.GONE);
		
		View guessSevenLayout=view.findViewById(R.id.imitate_duijiang_tips_guess_seven_layout);
		if(resultForImitateLottery_seven!=null&&resultForImitateLottery_seven.getWinNumbersCount()>0){
			guessSevenLayout.setVisibility(View.VISIBLE);
			TextView winCount=(TextView)view.findViewById(R.id.imitate_duijiang_tips_guess_seven);
			winCount.setText(String.valueOf(resultForImitateLottery_seven.getWinNumbersCount()));
		}else{
			guessSevenLayout.setVisibility(View.GONE);
		}
		
		View guessFourLayout=view.findViewById(R.id.imitate_duijiang_tips_guess_four_layout);
		if(resultForImitateLottery_four!=null&&resultForImitateLottery_four.getWinNumbersCount()>0){
			guessFourLayout.setVisibility(View.VISIBLE);
			TextView winCount=(TextView)view.findViewById(R.id.imitate_duijiang_tips_guess_four);
			winCount.setText(String.valueOf(resultForImitateLottery_four.getWinNumbersCount()));
		}else{
			guessFourLayout.setVisibility(View.GONE);
		}
		
		View guessThreeLayout=view.findViewById(R.id.imitate_duijiang_tips_guess_three_layout);
		if(resultForImitateLottery_three!=null&&resultForImitateLottery_three.getWinNumbersCount()>0){
			guessThreeLayout.setVisibility(View.VISIBLE);
			TextView winCount=(TextView)view.findViewById(R.id.imitate_duijiang_tips_guess_three);
			winCount.setText(String.valueOf(resultForImitateLottery_three.getWinNumbersCount()));
		}else{
			guessThreeLayout.setVisibility(View.GONE);
		}
		
		View guessTwoLayout=view.findViewById(R.id.imitate_duijiang_tips_guess_two_layout);
		if(resultForImitateLottery_two!=null&&resultForImitateLottery_two.getWinNumbersCount()>0){
			guessTwoLayout.setVisibility(View.VISIBLE);
			TextView winCount=(TextView)view.findViewById(R.id.imitate_duijiang_tips_guess_two);
			winCount.setText(String.valueOf(resultForImitateLottery_two.getWinNumbersCount()));
		}else{
			guessTwoLayout.setVisibility(View.GONE);
		}
		
		View winSummaryLayout=view.findViewById(R.id.imitate_duijiang_tips_win_summary_layout);
		winSummaryLayout.setVisibility(View.GONE);
							
	}
	/**
	 * Sorry mode reads no result fields; it only sets images and texts and hides the win, guess
	 * and summary sections.
	 */
	private void showSorry(View view){
		
		ImageView iv_start=(ImageView) view.findViewById(R.id.imitate_duijiang_biaoqing_start);
		iv_start.setImageResource(com.umeng.comm.ui.R.drawable.biaoqing1);
		
		ImageView iv_end=(ImageView) view.findViewById(R.id.imitate_duijiang_biaoqing_end);
		iv_end.setImageResource(com.umeng.comm.ui.R.drawable.biaoqing5);
		
		TextView tv_top=(TextView) view.findViewById(R.id.imitate_duijiang_tips_top);
		tv_top.setText("哦噢，还是没有运气！");
		TextView tv_buttom=(TextView) view.findViewById(R.id.imitate_duijiang_tips_buttom);
		tv_buttom.setText("我也要练成码神！");
		
		View winLayout=view.findViewById(R.id.imitate_duijiang_tips_win_layout);
		winLayout.setVisibility(View.GONE);
		
		View guessLayout=view.findViewById(R.id.imitate_duijiang_tips_guess_layout);
		guessLayout.setVisibility(View.GONE);
		
		View winSummaryLayout=view.findViewById(R.id.imitate_duijiang_tips_win_summary_layout);
		winSummaryLayout.setVisibility(View.GONE);
	}


	public static int getShowType() {
		return showType;
	}


	/**
	 * This only stores the mode, so set it before the activity builds its view, since
	 * initContentvView reads it once there.
	 */
	public static void setShowType(int showType) {
		ImitateDuijiangActivity.showType = showType;
	}
	
}
