/*
 * Holds one auction session's market results as read from a market-results response: session
 * identity, market name, index and per-period results, and notification text.
 */
package test;

import java.util.List;

public class RESULTS_MarketResultAuctionSession 
	{

    public String auctionSessionId;
    public String auctionName;
    public String auctionSessionStatus;
    public String auctionSessionDateTime;

    public String marketName;
    public String duration;

    public List<RESULTS_IndexResult> indexResults;

    public List<RESULTS_PublicPerPeriodResult> periodResults;

    public String jsonMsg = "";
    public String responseTime;
    
    public String warnings;
    public String errors;

	}
