/*
 * One row of a results table: session identity fields plus raw JSON, response time, and warnings
 * and errors as text.
 */
package test;

public class RESULTS_AggregatedResultsAuctionSessionResponse {
    public String auctionSessionId;
    public String auctionName;
    public String auctionSessionStatus;
    public String auctionSessionDateTime;
    public String jsonMsg = "";
    public String responseTime;
    public String warnings, errors;
}
