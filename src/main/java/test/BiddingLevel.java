package test;

//define an object to store one level
public class BiddingLevel {
	/**
	 * All values, numeric ones included, are kept as strings as received.
	 */
	public  String	name;					// Name
	/**
	 * Filled locally from the markets list when added, not read from the reply.
	 */
	public  String	auctionName;			// Auction name (parent of the market)
	public  String	marketName;				// Market name
	public  String	countryCode;			// Country Code
	public  String	minPrice;				// minimum price value
	public  String maxPrice;				// maximum price value
	public  String priceTick;				// price tick
	public  String volumeTick;				// volume tick
	public  String settlementCurrency;		// settlement currency
	public  String curveType;				// Curve Type
	public  String curveMaxVolume;			// maximum curve volume
	public  String maxCouplesPerPeriod;		// maximum number of couples per period
	public  String durations[];				// Durations
}
