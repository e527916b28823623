/*
 * Holds one auction session's aggregated results: its identity, bidding level, duration and
 * per-period results, plus the raw JSON, response time, warnings and errors as text.
 */
package test;

import java.util.List;

public class RESULTS_AggregatedResultsAuctionSession {
    public String auctionSessionId;
    public String auctionName;
    public String auctionSessionStatus;
    public String auctionSessionDateTime;
    public String biddingLevelName;
    public String duration;
    public List<RESULTS_Aggregated_PerPeriodResult> periodResults;
    public String jsonMsg = "";

    public String responseTime;
    public String warnings, errors;

    /**
     * Prints only the id, bidding level, duration and period results; each period result adds its
     * own toString text.
     */
    @Override
    public String toString() {
        return "AuctionSession{" +
            "auctionSessionId=" + auctionSessionId +
            ", biddingLevelName='" + biddingLevelName + '\'' +
            ", duration=" + duration +
            ", periodResults=" + periodResults +
            '}';
    }


}
