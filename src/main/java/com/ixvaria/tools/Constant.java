package com.ixvaria.tools;

import com.ixvaria.entity.Currency;

import java.util.ArrayList;

/**
 * 全局共享的数据：本地币种、启动时加载的币种列表和当前金额
 */
public class Constant {

	// 本地（基准）币种，由启动界面按地区设定
	public static Currency LOCALCURRENCY;
	// 启动界面加载的币种列表，加载前为null
	public static ArrayList<Currency> CURRENCYLIST;
	// 当前输入的金额
	public static double cash;
}
