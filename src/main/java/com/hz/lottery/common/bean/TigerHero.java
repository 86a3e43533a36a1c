/*
 * Serializable data holder for one user's entry: a name, two identifiers, a URL, a local serial
 * number, an award coin count, and four pairs of counters. Each pair is a win count and a buy
 * count for one "imitate" variant (seven, four, three or two). It has no logic beyond getters and
 * setters.
 */
package com.hz.lottery.common.bean;

import java.io.Serializable;

public class TigerHero implements Serializable{
	
	/**
	 * A fixed serialVersionUID lets stored or sent instances still deserialize after the class is
	 * rebuilt, as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = -104778609236698310L;
	
	private String username;

	private String lundaoid;
	
	private String url;
	
	private int localserial;
	
	private long userid;
	
	private int awardcoin;
	
	/**
	 * The four win counters are primitive ints, so they start at 0 and can never be null.
	 */
	private int imitatesevenwin;
	
	private int imitatefourwin;
	
	private int imitatethreewin;
	
	private int imitatetwowin;

	/**
	 * The four buy counters are boxed Integers set to 0, so a fresh object reports 0. Their
	 * setters accept null, though, and a null then comes back from the getter and fails if it is
	 * unboxed.
	 */
	private Integer imitatesevenbuy = 0;
	
	private Integer imitatefourbuy = 0;
	
	private Integer imitatethreebuy = 0;
	
	private Integer imitatetwobuy = 0;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLundaoid() {
		return lundaoid;
	}

	public void setLundaoid(String lundaoid) {
		this.lundaoid = lundaoid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getLocalserial() {
		return localserial;
	}

	public void setLocalserial(int localserial) {
		this.localserial = localserial;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public int getAwardcoin() {
		return awardcoin;
	}

	public void setAwardcoin(int awardcoin) {
		this.awardcoin = awardcoin;
	}

	public int getImitatesevenwin() {
		return imitatesevenwin;
	}

	public void setImitatesevenwin(int imitatesevenwin) {
		this.imitatesevenwin = imitatesevenwin;
	}

	public int getImitatefourwin() {
		return imitatefourwin;
	}

	public void setImitatefourwin(int imitatefourwin) {
		this.imitatefourwin = imitatefourwin;
	}

	public int getImitatethreewin() {
		return imitatethreewin;
	}

	public void setImitatethreewin(int imitatethreewin) {
		this.imitatethreewin = imitatethreewin;
	}

	public int getImitatetwowin() {
		return imitatetwowin;
	}

	public void setImitatetwowin(int imitatetwowin) {
		this.imitatetwowin = imitatetwowin;
	}

	public Integer getImitatesevenbuy() {
		return imitatesevenbuy;
	}

	public void setImitatesevenbuy(Integer imitatesevenbuy) {
		this.imitatesevenbuy = imitatesevenbuy;
	}

	public Integer getImitatefourbuy() {
		return imitatefourbuy;
	}

	public void setImitatefourbuy(Integer imitatefourbuy) {
		this.imitatefourbuy = imitatefourbuy;
	}

	public Integer getImitatethreebuy() {
		return imitatethreebuy;
	}

	public void setImitatethreebuy(Integer imitatethreebuy) {
		this.imitatethreebuy = imitatethreebuy;
	}

	public Integer getImitatetwobuy() {
		return imitatetwobuy;
	}

	public void setImitatetwobuy(Integer imitatetwobuy) {
		this.imitatetwobuy = imitatetwobuy;
	}
	
}
