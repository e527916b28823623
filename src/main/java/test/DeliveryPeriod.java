package test;

//define an object to store received Delivery Period 
public class DeliveryPeriod {
	/**
	 * The session id is an int here but a String in AuctionSession.
	 */
	public int auctionSessionId;
	public String auctionName;
	public int sequenceNumber;
	public String duration;
	public String deliveryStartDateTime;
	public String deliveryEndDateTime;
}
