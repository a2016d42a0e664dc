/*
 * Holds one product's coin count, price and display name as strings, all set in the constructor
 * and read only through getters.
 */
package com.cyledor.usercenter;

/**
 * 商品信息：U币数量、价格、在支付界面显示的商品名
 */
public final class ProductInfo
{
	private String	coin_num;
	private String	money;
	private String	subject;

	public ProductInfo(String coin_num, String money, String subject)
	{
		this.coin_num = coin_num;
		this.money = money;
		this.subject = subject;
	}

	public final String getCoin_num()
	{
		return coin_num;
	}

	public final String getMoney()
	{
		return money;
	}

	public final String getSubject()
	{
		return subject;
	}
}
