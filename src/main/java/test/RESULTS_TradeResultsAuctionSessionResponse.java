/*
 * Summary of one trade-results request per auction session, with its raw JSON, response time and
 * notification text.
 */
package test;

public class RESULTS_TradeResultsAuctionSessionResponse {

	public String auctionSessionId;
	public String auctionName;
	public String auctionSessionStatus;
	public String auctionSessionDateTime;
	public String jsonMsg ="";
	public String responseTime;
	public String warnings;
	public String errors;
}
