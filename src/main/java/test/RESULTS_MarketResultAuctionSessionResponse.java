package test;

// class to be used to save market results recieved for an auction session market result request
public class RESULTS_MarketResultAuctionSessionResponse 
	{

    public String auctionSessionId;
    public String auctionName;
    public String auctionSessionStatus;
    public String auctionSessionDateTime;
    
    /**
     * Defaults to an empty string, not null.
     */
    public String jsonMsg="";
    public String responseTime;
    
    public String warnings;
    public String errors;

	}
