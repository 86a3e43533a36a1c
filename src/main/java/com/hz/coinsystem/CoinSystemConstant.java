/*
 * Groups the int codes the coin system uses for award kinds, privilege kinds and the results of
 * buying an imitate lottery ticket. Each group is numbered from its own start, so a code only
 * means something next to its group.
 */
package com.hz.coinsystem;

public class CoinSystemConstant {
	/**
	 * AWARD_DEFAULT and AWARD_SIGNIN both equal 0, so one switch over award codes cannot hold
	 * cases for both.
	 */
	public static final int AWARD_DEFAULT=0;//默认奖励
	public static final int AWARD_SIGNIN=0;//签到奖励
	public static final int AWARD_COMMENT=1;//评论后奖励
	public static final int AWARD_SHARE=2;//分享后奖励
	public static final int AWARD_REFERER=3;//推荐奖励人
	public static final int AWARD_REFEREE=4;//被推荐奖励人
	
	public static final int AWARD_WINLOTTERY_ALLSEVEN=5;
	public static final int AWARD_WINLOTTERY_ALLFOUR=6;
	public static final int AWARD_WINLOTTERY_THREEPOSITION=7;
	public static final int AWARD_WINLOTTERY_TWOPOSITION=8;
	public static final int AWARD_JIFENWALL_TWOPOSITION=9;
	
	public static final int PRIOR_NOAD=1;//应用反广告特权
	public static final int PRIOR_MULSERIALTUGUI=2;//应用多串推荐功能
	public static final int PRIOR_MULSERIALTARGETTUGUI=3;//应用多目标多串推荐功能
	public static final int PRIOR_TIGERHEROS=4;//应用英雄榜功能

	public static final int BUY_IMITATE_LOTTERY_RESULT_SUCCESS=0;
	public static final int BUY_IMITATE_LOTTERY_RESULT_NO_IN_TIME=1;
	public static final int BUY_IMITATE_LOTTERY_RESULT_NO_ENOUGH_MONEY=2;
	public static final int BUY_IMITATE_LOTTERY_RESULT_OTHERS=3;
}
