/*
 * Plain holder for one trading permission: portfolio, bidding level and action.
 */
package test;

public class TradingPermission
{
	public  String portfolioName;
	public  String biddingLevelName;
	public  String action;

}
