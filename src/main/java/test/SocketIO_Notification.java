/*
 * Flat record for one push notification. Jackson fills it from a JSON array and skips unknown
 * properties, and every field is a string so that any value can go straight into a table cell.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketIO_Notification
{
	
	public  String receptionTimestamp;
	public  String eventName;
	public  String jsonNotification;
	public  String notificationId;
	public  String notificationDateTime;
	public  String module;
	public  String action;
	public  String auctionSessionId;
	public  String auctionName;
	public  String portfolio;
	public  String biddingLevel;
	public  String duration;
	public  String auctionSessionStatus;
	public  String resultStatus;
}
