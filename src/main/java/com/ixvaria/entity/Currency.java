/*
 * Holds one currency entry as a Serializable bean. It carries display names, country, rate and
 * amount text, background colour and flag resource ints, and two selection marks. Every field is a
 * plain get/set pair with no checks, so the String fields stay null until something sets them.
 */
package com.ixvaria.entity;

import java.io.Serializable;

/**
 * 币种的实体类
 */
public class Currency implements Serializable{

	/**
	 * Fixes the serialized form, since whole instances are put into an Intent Bundle with
	 * putSerializable.
	 */
	private static final long serialVersionUID = 4282355581814006064L;
	//币种简称，例如Europe to America etc
	private String cname;
	//币种全称，法币代码  ,例如EUR to USD,EURUSD etc
	private String ename;
    //汇率，例如，8.6 CHY to USD
	private String rate;
	//金额
	private String cash;
	//币种国家，中文：（美国，欧盟）,英语（US，EU）
	private String country;
	//币种代表的背景，用来区分非交易时间与交易时间
	private int color;
	//币种的国旗
	private int flag;
	private String lastupdate;
	//是否被选择
	private boolean selected = false;
	/**
	 * True only for the entry whose ename equals the currency being replaced. It is separate from
	 * selected, which marks recently picked or local entries.
	 */
	private boolean currentSelect =false;

	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public boolean isCurrentSelect() {
		return currentSelect;
	}
	public void setCurrentSelect(boolean currentSelect) {
		this.currentSelect = currentSelect;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getEname() {
		return ename;
	}
	public void setEname(String ename) {
		this.ename = ename;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public String getLastupdate() {
		return lastupdate;
	}
	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
