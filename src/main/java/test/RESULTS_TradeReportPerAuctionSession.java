/*
 * Holds one auction session's trade report: session identity, the raw XML text, response time and
 * notification text.
 */
package test;

public class RESULTS_TradeReportPerAuctionSession 
	{

    public String auctionSessionId;
    public String auctionName;
    public String auctionSessionStatus;
    public String auctionSessionDateTime;

    public String XML_TradeReportData;
    public String responseTime;
    
    public String warnings;
    public String errors;

	}
