/*
 * Plain holder for one trade-result row of an auction session. It carries session, portfolio,
 * order and delivery details plus price and executed volume, all as strings, with raw JSON,
 * response time and notification text.
 */
package test;

public class RESULTS_TradeResultsAuctionSession {
	public String auctionSessionId;
	public String auctionName;
	public String auctionSessionStatus;
	public String auctionSessionDateTime;
	public String tradeId;
	public String portfolioName;
	public String biddingLevelName;	
	public String duration;	
	public String orderType;	
	public String orderId;	
	public String orderPeriodDuration;	
	public String orderPeriodId;		
	public String deliveryStartDateTime;
	public String deliveryEndDateTime;
	public String settlementCurrency;	
	public String price;
	public String executedVolume;
	/**
	 * Starts as an empty string, while the other fields start null.
	 */
	public String jsonMsg ="";
	public String responseTime;
	public String warnings;
	public String errors;	
}
