/*
 * Jackson target for order notifications, holding portfolio, bidding level and duration strings;
 * unknown JSON properties are skipped rather than failing the parse.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketIO_Notification_Order 
{
	public  String notificationId;
	public  String notificationDateTime;
	public  String module;
	public  String action;
	public  String auctionSessionId;
	public  String portfolio;
	public  String biddingLevel;
	public  String duration;

}
