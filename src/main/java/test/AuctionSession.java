package test;

//define an object to store received  Auction Sessions
public class AuctionSession {
	/**
	 * Fields are read directly by the table and the search filter; a null here throws there.
	 */
	public String id;
	public String auctionName;
	public String status;
	public String currency;
	public String timeZone;
	public ScopeDefinition scopeDefinition;
	public String resultStatus;
	public Schedule schedule;
}
