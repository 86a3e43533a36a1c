/*
 * Holds an account record (id, username, coin count, referrer id and refer time) and maps it to
 * and from a JSON object with those same keys.
 */
package com.hz.coinsystem;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	 
	 private String username;
	 private long id;
	 private int coinCount;
	 private long refererId;
	 private long referTime;
	public long getRefererId() {
		return refererId;
	}
	
	public void setRefererId(long refererId) {
		this.refererId = refererId;
	}
	
	public long getReferTime() {
		return referTime;
	}
	
	public void setReferTime(long referTime) {
		this.referTime = referTime;
	}
	
	public int getCoinCount() {
		return coinCount;
	}
	public void setCoinCount(int coinCount) {
		this.coinCount = coinCount;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * Reads keys in the order id, username, coinCount, refererId, referTime. The first missing or
	 * mistyped key throws; the exception is printed and that field and the ones after it keep
	 * their old values. For example, JSON lacking refererId sets only id, username and coinCount.
	 */
	public void initFromJson(String jsonString)
	{
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			setId(jsonObject.getLong("id"));
			setUsername(jsonObject.getString("username"));
		setCoinCount(jsonObject.getInt("coinCount"));
		setRefererId(jsonObject.getLong("refererId"));
	  	setReferTime(jsonObject.getLong("referTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The username goes through String.valueOf and JSONObject.quote, so embedded quotes are
	 * escaped and a null name is written as the string "null". The numeric fields stay unquoted.
	 */
	public String toJson(){
		   StringBuffer jsonString=new StringBuffer(); 
		   jsonString.append("{");
		   jsonString.append("\"id\":").append(this.getId()).append(",");
		   jsonString.append("\"username\":").append(JSONObject.quote(String.valueOf(this.getUsername()))).append(",");

		   jsonString.append("\"coinCount\":").append(this.getCoinCount()).append(",");
		   jsonString.append("\"refererId\":").append(this.getRefererId()).append(",");
		   jsonString.append("\"referTime\":").append(this.getReferTime());

		   jsonString.append('}');
		   return jsonString.toString();

	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
