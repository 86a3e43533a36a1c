/*
 * Keeps a client-side coin account and makes its server calls. It holds the current user, the
 * prior types and award types configured by the server, and the priors the user owns. Each is
 * cached in a static field, read lazily from SharedPreferences on first use and replaced through a
 * setter. The setter writes the JSON to preferences and reparses it, so cache and storage stay in
 * step. The network methods send ids, parse the JSON reply, update the user or lists through those
 * setters and then notify an optional callback. Methods that send the user id read the static user
 * field directly, so getUser or setUser must have loaded it first.
 */
package com.hz.coinsystem;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.WindowManager;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.coinsystem.ui.PriorTypeDialog;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.util.BeemConnectivity;
import com.hz.lottery.util.UtilTools;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinSystem {
	/**
	 * Null until getUser finds a stored string or setUser is called.
	 */
	private static User user;
	private static List<PriorType> priorTypesList;
	private static List<AwardType> awardTypeList;
	private static List<Prior> priorList;
	/**
	 * Loaded from the "macaddress" preference or generated once, then kept for the life of the
	 * process.
	 */
	private static String macaddr;		//设备唯一码
	/**
	 * 返回指定类型号的特权类型，找不到时返回null。
	 * @param priorType		特权类型号。
	 * @return		一个PriorType实例
	 */
	
	public static PriorType getPriorType(int priorType){
		if(getPriorTypesList()==null){
			return null;
		}
		// Linear search returning the first entry whose type_id matches, so with duplicate ids the
		// earlier entry wins.
		for(PriorType pt:getPriorTypesList()){
			if(pt.getType_id()==priorType){		
				return pt;
			}
		}
		return null;
	}
	
	/**
	 * 某些特权有时限，本函数检查是否还在时限内。
	 * @param priorType		要检查的特权类型号。
	 * @return
	 */
	
	public static boolean hasPrior(int priorType){
		if(getPriorList()==null){
			return false;
		}
		
		for(Prior prior:getPriorList()){
			// Only entries with a positive timeout count, and the first matching one decides the
			// result. For example, a timeout of now plus 60000 ms returns true.
			if(prior.getTimeOut()>0 && prior.getPriorType()==priorType){
				if(System.currentTimeMillis()<prior.getTimeOut()){
					return true;
				}else{			//已过期，清零并保存
					// An expired entry is zeroed and the whole list written back; setPriorList
					// reparses it, so priorList becomes a new list with the same contents. The
					// loop then stops, so false is returned without checking later entries of the
					// same type.
					prior.setTimeOut(0);
					setPriorList(getJsonStringFromPriorList());
					break;
				}
			}
		}
		
		return false;
	}
	
	public static String getMacaddr(){
		if(CoinSystem.macaddr!=null){
			return CoinSystem.macaddr;
		}
		
		CoinSystem.macaddr= LingLingApplication.instance().getmSettings()
                .getString("macaddress", null);
		
		// "".endsWith(x) is true only when x is empty, so an empty stored value is treated like a
		// missing one and regenerated.
		if(CoinSystem.macaddr==null || "".endsWith(CoinSystem.macaddr)){
			CoinSystem.macaddr=BeemConnectivity.getUniqueCode(LingLingApplication.instance());
			// Only a non-null code is persisted. A null result leaves the field null, so the next
			// call tries again.
			if(CoinSystem.macaddr!=null){
				SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
				editor.putString("macaddress", CoinSystem.macaddr);
				editor.commit();
			}
		}
		
		return CoinSystem.macaddr;
	}
	
	
	public static User getUser(){
		// When no string is stored this returns null without caching anything, so a value saved
		// later is picked up on the next call.
		if(user==null){
			String userString=LingLingApplication.instance().getmSettings()
					.getString("coinsystem_user", null);
			if(userString==null){
				return null;
			}
			user=new User();
			user.initFromJson(userString);
		}
		
		return user;
	}
	
	/**
	 * Writes to preferences first, then replaces the cache. Passing null writes null for the key
	 * and clears the cached user.
	 */
	public static void setUser(String jsonString){
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString("coinsystem_user", jsonString);
		editor.commit();
		
		if(jsonString==null){
			user=null;
		}else{
			User user=new User();
			user.initFromJson(jsonString);
			CoinSystem.user=user;
		}
	}
	
	public static List<PriorType> getPriorTypesList(){
		if(priorTypesList==null){
			String priorTypesListString=LingLingApplication.instance().getmSettings()
					.getString("coinsystem_priortypelist", null);
			// If nothing is stored, the field stays null and null is returned, which callers such
			// as getPriorType check for.
			if(priorTypesListString!=null){
				priorTypesList=getPriorTypeListFromJson(priorTypesListString);
			}
		}
		
		return priorTypesList;
	}
	
	public static void setPriorTypesList(String jsonString){
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString("coinsystem_priortypelist", jsonString);
		editor.commit();
		// Unlike the getter, this always leaves a non-null list, which is empty when the JSON
		// cannot be parsed.
		priorTypesList=getPriorTypeListFromJson(jsonString);
	}
	
	/**
	 * Each array element is read as a string and parsed again by PriorType.initFromJson. On a
	 * JSONException, the entries parsed so far are kept and the rest are dropped.
	 */
	public static List<PriorType> getPriorTypeListFromJson(String jsonString){
		List<PriorType> list=new ArrayList<PriorType>();
		try {
			JSONArray array=new JSONArray(jsonString);
			for(int i=0;i<array.length();i++){
				String priortypeString=array.getString(i);
				PriorType pt=new PriorType();
				pt.initFromJson(priortypeString);
				list.add(pt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static List<AwardType> getAwardTypeList(){
		if(awardTypeList==null){
			String awardTypeListString=LingLingApplication.instance().getmSettings()
					.getString("coinsystem_awardtypelist", null);
			if(awardTypeListString!=null){
				awardTypeList=getAwardTypeListFromJson(awardTypeListString);
			}
		}
		
		return awardTypeList;
	}
	
	public static void setAwardTypeList(String jsonString){
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString("coinsystem_awardtypelist", jsonString);
		editor.commit();
		awardTypeList=getAwardTypeListFromJson(jsonString);
	}
	
	/**
	 * Same shape as the prior-type parser, but any exception is swallowed silently, so a bad array
	 * yields an empty or partial list.
	 */
	public static List<AwardType> getAwardTypeListFromJson(String jsonString){
		List<AwardType> list=new ArrayList<AwardType>();
		try {
			JSONArray array=new JSONArray(jsonString);
			for(int i=0;i<array.length();i++){
				String awardTypeString=array.getString(i);
				AwardType at=new AwardType();
				at.initFromJson(awardTypeString);
				list.add(at);
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	public static List<Prior> getPriorList(){
		if(priorList==null){
			String priorListString=LingLingApplication.instance().getmSettings()
					.getString("coinsystem_priorlist", null);
			if(priorListString!=null){
				priorList=getPriorListFromJson(priorListString);
			}
		}
		
		return priorList;
	}
	
	public static void setPriorList(String jsonString){
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString("coinsystem_priorlist", jsonString);
		editor.commit();
		priorList=getPriorListFromJson(jsonString);
	}
	
	public static List<Prior> getPriorListFromJson(String jsonString){
		List<Prior> list=new ArrayList<Prior>();
		try {
			JSONArray array=new JSONArray(jsonString);
			for(int i=0;i<array.length();i++){
				String priorString=array.getString(i);
				Prior pt=new Prior();
				pt.initFromJson(priorString);
				list.add(pt);
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * Serialises the cached list, not the stored string. Two priors give "[a,b]" with a comma only
	 * between items, an empty list gives "[]", and an absent list gives null.
	 */
	public static String getJsonStringFromPriorList(){
		if(priorList==null){
			return null;
		}
		StringBuffer buffer=new StringBuffer();
		buffer.append('[');
		for(int i=0;i<priorList.size();i++){
			buffer.append(priorList.get(i).toJson());
			if(i!=priorList.size()-1){
				buffer.append(',');
			}
		}
		buffer.append(']');
		return buffer.toString();
	}
	
	/**
	 * 查询某种奖励的数量。
	 * @param awardType		typeId
	 * @return
	 */
	
	public static int getAwardValueForType(int awardType){
		// Returns 0 both for an unknown type and when no list is loaded, so a zero here does not
		// tell those cases apart.
		List<AwardType> list=getAwardTypeList();
		if(list==null||list.size()==0){
			return 0;
		}
		for(AwardType type:list){
			if(type.getTypeId()==awardType){
				return type.getValue();
			}
		}
		return 0;
	}
	
	/**
	 * Same search as getAwardValueForType, but returns the whole entry, or null.
	 */
	public static AwardType getAwardTypeForType(int awardType){
		List<AwardType> list=getAwardTypeList();
		if(list==null||list.size()==0){
			return null;
		}
		for(AwardType type:list){
			if(type.getTypeId()==awardType){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * 根据设备唯一码向服务器获取user，成功时保存到本地。
	 * @param gufmListener
	 */
	public static void genUseridForMacaddr(GenUserForMacaddrInterface gufmListener){
		try {
			// Uses the login server URL and the device code rather than a user id, since no user
			// may exist yet.
			String url=LotteryConstant.getUrlForLoginServer("/genUseridForMacaddr");
			
			// The builder returns the reply body as a string, so the calling thread waits for the
			// server.
			String response=UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("macaddr", getMacaddr()).execute();
			JSONObject jsonObject=new JSONObject(response);
			boolean result=jsonObject.getBoolean("success");
			if(result){
				setUser(jsonObject.getJSONObject("user").toString());
			}
			// The callback gets the server's success flag; a network or parse failure reports
			// false through the catch below.
			if(gufmListener!=null){
				gufmListener.doAfterGenUserForMacaddr(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(gufmListener!=null){
				gufmListener.doAfterGenUserForMacaddr(false);
			}
		}
	}
	
	/**
	 * 初始化user数据。
	 * 请求版本号、消息列表等数据。
	 */
	
	public static void initInfoForUser(InitInfoForUserInterface iiListener){
		try {
			String url=LotteryConstant.getUrlFor("/initInfoForUser");
			
			// user is read directly, so a null user throws here, and the catch only prints the
			// trace without calling the listener.
			String response=UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("userid",String.valueOf(user.getId()))
					.addParams("macaddr", getMacaddr()).execute();
			JSONObject jsonObject=new JSONObject(response);
			// The user is replaced before the callback, so the user handed on is the freshly
			// parsed one.
			setUser(jsonObject.getJSONObject("user").toString());
			int numberDataVersion=jsonObject.getInt("numberdataversion");
			int coinSettingVersion=jsonObject.getInt("coinsettingversion");
			int columnistVersion=jsonObject.getInt("columnistversion");
			List<String> messageList=new ArrayList<String>();
			JSONArray array=jsonObject.getJSONArray("messageList");
			for(int i=0;i<array.length();i++){
				messageList.add(array.getString(i));
			}
			if(iiListener!=null){
				iiListener.doInitInfoForUser(numberDataVersion, coinSettingVersion, columnistVersion,user,messageList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从服务器获取用户信息。
	 */
	
	public static void fetchUserInfo(FetchUserInterface listener){
		try {
			String url=LotteryConstant.getUrlFor("/fetchUserInfo");
			
			String response=UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("userid",String.valueOf(user.getId())).execute();
			JSONObject jsonObject=new JSONObject(response);
			// Any failure, including a null user, is swallowed and the listener is not called.
			setUser(jsonObject.getJSONObject("user").toString());

			if(listener!=null){
				listener.doAfterFetchUser();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 请求服务器给予某种奖励，返回的金币数大于0时更新本地user。
	 * @param awardtype
	 */
	
	public static void award(int awardtype,AwardInterface aListener){
		try {
			String url=LotteryConstant.getUrlFor("/award");
			
			String response=UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("userid", String.valueOf(user.getId()))
					.addParams("awardtype", String.valueOf(awardtype)).execute();
			
			JSONObject jsonObject=new JSONObject(response);
			int coincount=jsonObject.getInt("coincount");
			// Only a positive coin count updates the local user and fires the callback. Zero or
			// less counts as no award, and the listener hears nothing.
			if(coincount>0){
				user.setCoinCount(jsonObject.getInt("coincount"));
				setUser(user.toJson());
				if(aListener!=null){
					aListener.doAfteraward(awardtype);
				}
			}
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * 给当前用户增加指定数量的金币。
	 */
	
	public static void awardfree(int awardtype,int coinCount,AwardInterface aListener){
		try {
			String url=LotteryConstant.getUrlFor("/awardfree");
			
			String response=UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("userid", String.valueOf(user.getId()))
					.addParams("awardtype", String.valueOf(awardtype))
					.addParams("awardcount", String.valueOf(coinCount)).execute();
			
			JSONObject jsonObject=new JSONObject(response);
			// Unlike award, the returned count is applied unconditionally, and the callback runs
			// unless an exception occurs.
			user.setCoinCount(jsonObject.getInt("coincount"));
			setUser(user.toJson());
			if(aListener!=null){
				aListener.doAfteraward(awardtype);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 用coin消费一种prior。
	 * 成功时更新priorlist和用户的金币数，结果通过cListener回调。
	 * @param priorType
	 * @throws Exception 
	 */
	
	public static void consumecoin(int priorType,ConsumeCoinInterface cListener) throws Exception{
		// Not wrapped in try, so network, JSON and null-user errors propagate to the caller and
		// the callback is skipped.
		String url=LotteryConstant.getUrlFor("/consumecoin");
		
		String response=UtilTools.getOkHttpBuilder()
				.url(url)
				.addParams("userid", String.valueOf(user.getId()))
				.addParams("priortype", String.valueOf(priorType)).execute();
		
		JSONObject jsonObject=new JSONObject(response);
		boolean success=jsonObject.getBoolean("success");
		if(success){
			// The timeout becomes the prior's expiry. hasPrior compares it with
			// System.currentTimeMillis, so it is an epoch time in milliseconds.
			long timeOut=jsonObject.getLong("timeout");
			boolean existsType=false;
			// An existing entry of the same type has its timeout overwritten. Otherwise a new
			// entry is appended, and the list is created when none is loaded.
			if(priorList!=null){
				for(int i=0;i<priorList.size();i++){
					if(priorType==priorList.get(i).getPriorType()){
						priorList.get(i).setTimeOut(timeOut);
						existsType=true;
						break;
					}
				}
				if(!existsType){
					Prior prior=new Prior();
					prior.setPriorType(priorType);
					prior.setTimeOut(timeOut);
					priorList.add(prior);
				}
			}else{
				priorList=new ArrayList<Prior>();
				Prior prior=new Prior();
				prior.setPriorType(priorType);
				prior.setTimeOut(timeOut);
				priorList.add(prior);
			}
			
			// Persists the in-memory list and reparses it, so the change survives a restart.
			setPriorList(getJsonStringFromPriorList());
			
			user.setCoinCount(jsonObject.getInt("coincount"));
			setUser(user.toJson());
		}
		// Runs for both outcomes and reports the server's success flag.
		if(cListener!=null){
			cListener.doAfterConsume(priorType, success);
		}
	}
	
	/**
	 * 建立当前用户（referee）与referer的推荐关系，成功时更新本地user的金币数、refererId和推荐时间。
	 * @param awardTypeOfReferer	referer的奖励类型
	 * @param awardTypeOfReferee	referee的奖励类型
	 * @param refererOrReferral		referer的id
	 * @throws Exception 
	 */
	
	public static void referrelation(int awardTypeOfReferer,int awardTypeOfReferee,
									String refererOrReferral,ReferrelationInterface rListener) throws Exception{
		String url=LotteryConstant.getUrlFor("/referrelation");
		
		String response=UtilTools.getOkHttpBuilder()
				.url(url)
				.addParams("refereeid", String.valueOf(user.getId()))
				.addParams("refererid", refererOrReferral)
				.addParams("awardtypeofreferer", String.valueOf(awardTypeOfReferer))
				.addParams("awardtypeofreferee", String.valueOf(awardTypeOfReferee)).execute();
		JSONObject jsonObject=new JSONObject(response);
		boolean success=jsonObject.getBoolean("success");
		if(success){
			user.setCoinCount(jsonObject.getInt("coincount"));
			user.setRefererId(jsonObject.getInt("refererid"));
			// The refer time comes from the device clock, not from the server reply.
			user.setReferTime(System.currentTimeMillis());
			setUser(user.toJson());
		}
		if(rListener!=null){
			rListener.doAfterReferrelation(awardTypeOfReferer, awardTypeOfReferee, refererOrReferral, success);
		}
	}
	
	
	/**
	 * 查询系统币制设置。
	 */
	
	public static void findCoinSetting(FindCoinSettingInterface fcsListener){
		try {
			String url=LotteryConstant.getUrlForCacheServer("/findCoinSetting");
			
			String response=UtilTools.getOkHttpBuilder()
					.url(url).execute();
			
			JSONObject jsonObject=new JSONObject(response);
			// Both arrays are read before either is saved, so a missing key throws and leaves both
			// stored lists unchanged.
			JSONArray priortypeList=jsonObject.getJSONArray("priorTypeList");
			JSONArray awardTypeList=jsonObject.getJSONArray("awardTypeList");
			setPriorTypesList(priortypeList.toString());
			setAwardTypeList(awardTypeList.toString());
			if(fcsListener!=null){
				fcsListener.doAfterFindCoinSetting();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 查询拥有的特权列表。
	 */
	
	public static void findPriorList(FindPriorListInterface fplListener){
		try {
			String url=LotteryConstant.getUrlFor("/findPriorList");
			
			String response=UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("belong", String.valueOf(user.getId())).execute();
			
			JSONObject jsonObject=new JSONObject(response);
			JSONArray priorlist=jsonObject.getJSONArray("priorList");
			// Replaces the stored prior list wholesale with the server's list, including any
			// expiry values zeroed locally by hasPrior.
			setPriorList(priorlist.toString());
			if(fplListener!=null){
				fplListener.doAfterFindPriorList();
			}
		} catch (Exception e) {
		}
	}
	
	/**
 	 * 购买模拟投注的彩票。返回值为true表示购买成功，为false表示购买失败。
 	 * 
 	 * @param dueDate	本地期号。
 	 * @param imitateSevenBuy
 	 * @param imitateFourBuy
 	 * @param imitateThreeBuy
 	 * @param imitateTwoBuy
 	 * @param lotteryToBuy		JSONArray形态的要购买的具体的彩票。
 	 * @param biListener	
 	 * @throws Exception
 	 */
 	public static boolean buyImitateLottery(int dueDate,int imitateSevenBuy,int imitateFourBuy,
				int imitateThreeBuy,int imitateTwoBuy,JSONArray lotteryToBuy,BuyImitateLotteryInterface biListener) throws Exception{
 		String url=LotteryConstant.getUrlFor("/buyImitateLottery");
		// Query parameters are appended by hand and are all numbers. The lottery details travel in
		// the POST body as {"lotteryToBuy": [...]}.
		url+="?userid="+user.getId();
		url+="&localserial="+dueDate;
		url+="&imitatesevenbuy="+imitateSevenBuy;
		url+="&imitatefourbuy="+imitateFourBuy;
		url+="&imitatethreebuy="+imitateThreeBuy;
		url+="&imitatetwobuy="+imitateTwoBuy;
		
		HttpPost httpPost=new HttpPost(url);
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("lotteryToBuy", lotteryToBuy);
		StringEntity entity=new StringEntity(jsonObject.toString());

		httpPost.setEntity(entity);
		
        DefaultHttpClient client = new DefaultHttpClient();  
        String respString;
        try {
            HttpResponse response=client.execute(httpPost);
            respString= EntityUtils.toString(response.getEntity());
        } finally {
            // Shutting the connection manager down in finally releases it even when execute or
            // reading the body throws.
            client.getConnectionManager().shutdown();
        }

		JSONObject jsonObject2=new JSONObject(respString);
		int resultState=jsonObject2.getInt("resultstate");
		boolean result=false;
		// Only state 0 updates the coins and returns true. The callback receives the raw state for
		// every outcome.
		if(resultState==0){
			user.setCoinCount(jsonObject2.getInt("coincount"));
			setUser(user.toJson());
			result=true;
		}
		
		if(biListener!=null){
			biListener.doAfterBuyImitateLottery(resultState);
		}
		return result;
	}

	/**
	 * 想要获得更多的某一种prior的功能。会检查登录，如果登录成功，显示该prior的dialog，
	 * 确认后用金币兑换。
	 * @param activity
	 * @param priorType		指定某种prior类型
	 * @param cListener
	 */
	public static void onWantMorePrior(final Activity activity, final int priorType, final CoinSystemOp.ConsumeInterface cListener){
		try {
			CommonUtils.checkLoginAndFireCallback(activity, new Listeners.SimpleFetchListener<LoginResponse>(){
				@Override
				public void onComplete(LoginResponse response) {
					// A nonzero error code is handed to the login failure handler and nothing else
					// happens.
					if(response.errCode != 0) {
						CommunityUtil.processLoginFail(activity, response);
						return;
					}
					final PriorType pt=getPriorType(priorType);
					// An unknown type, or a prior-type list not yet fetched, ends here silently.
					if(pt==null){
						return;
					}
					final PriorTypeDialog dialog = new PriorTypeDialog(activity, pt, new OnClickOkListener(){
						@Override
						public void onClickOk() {
							// The exchange itself is delegated to CoinSystemOp with the caller's
							// listener.
							new CoinSystemOp(activity,cListener).onPrioritemClick(pt);
						}
					});
					dialog.show();
					Display d=activity.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
					WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
					// For example, a 1080-pixel-wide display gives a 1060-pixel dialog. The
					// attributes are applied after show.
					p.width =d.getWidth() - 20; // 宽度减少20个像素
					dialog.getWindow().setAttributes(p);						//设置生效
				}
			} );
		} catch (Exception e) {
		}
	}
	
}
