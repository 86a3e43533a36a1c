/*
 * Describes a privilege kind: id, price, note text and a time value, with JSON conversion both
 * ways. CoinSystemOp passes its type_id to the consume call, and Prior looks notes up by it.
 */
package com.hz.coinsystem;

import org.json.JSONException;
import org.json.JSONObject;

public class PriorType {
	private int type_id;
	private int price;
	private String note;
	private int time;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * Fills fields in key order; the first missing or mistyped key throws, is printed, and leaves
	 * the later fields unchanged.
	 */
	public void initFromJson(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			setType_id(jsonObject.getInt("type_id"));
			setPrice(jsonObject.getInt("price"));
			setNote(jsonObject.getString("note"));
			setTime(jsonObject.getInt("time"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String toJson() {
		StringBuffer jsonString = new StringBuffer();
		jsonString.append("{");
		jsonString.append("\"type_id\":").append(this.getType_id()).append(",");
		jsonString.append("\"price\":").append(this.getPrice()).append(",");
		// String.valueOf turns a null note into the quoted text "null", so reading it back yields
		// that four-letter string rather than null.
		jsonString.append("\"note\":").append(JSONObject.quote(String.valueOf(this.getNote()))).append(",");
		jsonString.append("\"time\":").append(this.getTime());

		jsonString.append('}');
		return jsonString.toString();

	}

}
