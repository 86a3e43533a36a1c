/*
 * Holds one owned privilege: its type code, a timeout and the owner id, and converts it to and
 * from a flat JSON object with those three keys. getNoteOfPriortype looks the type code up in
 * CoinSystem's PriorType list to get its display text.
 */
package com.hz.coinsystem;

import org.json.JSONException;
import org.json.JSONObject;

public class Prior{

	private int priorType;
	private long timeOut;
	private long belongId;

	public int getPriorType() {
		return priorType;
	}
	public void setPriorType(int priorType) {
		this.priorType = priorType;
	}
	public long getTimeOut() {
		return timeOut;
	}
	public void setTimeOut(long timeOut) {
		this.timeOut = timeOut;
	}
	public long getBelongId() {
		return belongId;
	}
	public void setBelongId(long belongId) {
		this.belongId = belongId;
	}
	
	
	/**
	 * Keys are read in the order priorType, belongId, timeOut. Bad JSON or a missing or mistyped
	 * key throws JSONException, which is only printed, so fields read before it stay set and the
	 * rest keep their old values.
	 */
	public void initFromJson(String jsonString)
	{
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			setPriorType(jsonObject.getInt("priorType"));
		setBelongId(jsonObject.getLong("belongId"));
		    setTimeOut(jsonObject.getLong("timeOut"));
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Returns the note of the first PriorType whose type_id matches, or an empty string when the
	 * list is null or nothing matches.
	 */
	public String getNoteOfPriortype()
	{
		String note = "";
		if (CoinSystem.getPriorTypesList() != null) {
			for (int i = 0; i < CoinSystem.getPriorTypesList().size(); i++) {
				PriorType priortype = CoinSystem.getPriorTypesList().get(i);
				if (priortype.getType_id() == getPriorType()) {
					return priortype.getNote();
				}
			}
		}

		return note;
	}
	
	/**
	 * Numbers are written unquoted, e.g. {"priorType":2,"belongId":7,"timeOut":100}, which
	 * initFromJson reads back.
	 */
	public String toJson(){
		   StringBuffer jsonString=new StringBuffer(); 
		   jsonString.append("{");
		   jsonString.append("\"priorType\":").append(this.getPriorType()).append(",");
		   jsonString.append("\"belongId\":").append(this.getBelongId()).append(",");
		   jsonString.append("\"timeOut\":").append(this.getTimeOut());
		   jsonString.append('}');
		   return jsonString.toString();

	}
}
