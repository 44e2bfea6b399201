/*
 * Plain mutable holder for one contact's display name, phone number and avatar bitmap; each field
 * stays null until its setter runs.
 */
package com.ixvaria.entity;

import android.graphics.Bitmap;

/**
 * 联系人的实体类
 */
public class Contact {

	//联系人名称
	private String name;
	//电话号码
	private String no;
	//头像，SIM卡联系人没有头像
	private Bitmap image;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public Bitmap getImage() {
		return image;
	}
	public void setImage(Bitmap image) {
		this.image = image;
	}
}
