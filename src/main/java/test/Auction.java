package test;

//define an object to store received Auctions
public class Auction {
	/**
	 * All fields are public and filled from the "_data" entries of AuctionsRespMsg.
	 */
	public  String name;
	public  String status;
	public  String exchangeName;
	public  String schedule;
	public  String currency;
	public  String timeZone;
	public  String volumeUnit;
}
