/*
 * Holds one award setting (type id, value and note) and converts it to and from a flat JSON object
 * with the keys typeId, value and note.
 */
package com.hz.coinsystem;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardType {
	private int typeId;
	private int value;					//值
	private String note;				//描述
	
	public String getNote() {
		return note;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public int getTypeId() {
		return typeId;
	}
	
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * Fields are set in key order, so a missing or mistyped key leaves the earlier fields set and
	 * the later ones unchanged. The error is only printed.
	 */
	public void initFromJson(String jsonString){
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			setTypeId(jsonObject.getInt("typeId"));
			setValue(jsonObject.getInt("value"));
			setNote(jsonObject.getString("note"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String toJson() {
		StringBuffer buffer=new StringBuffer();
		buffer.append("{\"typeId\":");
		buffer.append(getTypeId());
		buffer.append(",\"value\":");
		buffer.append(getValue());
		buffer.append(",\"note\":");
		// quote escapes the note and wraps it in quotes, while both ints are written bare, e.g.
		// {"typeId":3,"value":10,"note":"daily"}, which initFromJson reads back.
		buffer.append(JSONObject.quote(getNote()));
		buffer.append('}');
		return buffer.toString();
	}
}
