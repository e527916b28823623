/*
 * Jackson target for auction-session notifications; without ignoreUnknown, any extra JSON property
 * makes parsing fail.
 */
package test;

public class SocketIO_Notification_AuctionSession 
{
	public  String notificationId;
	public  String notificationDateTime;
	public  String module;
	public  String action;
	public  String auctionSessionId;
	public  String auctionName;
	public  String auctionSessionStatus;
	public  String resultStatus;
}
