/*
 * Keeps every received push notification in a list and mirrors that list into the
 * push-notifications Swing table. The three process methods parse a JSON array into per-type
 * objects, returning null when parsing fails. AddNotification copies the fields that fit the given
 * type into a fresh SocketIO_Notification, appends it and redraws the whole table. Each redraw
 * also rewrites the tab title and the count line from the list size.
 */
package test;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class SocketIO_NotificationsList 
{
	/**
	 * Copy-on-write, so the redraw loop iterates over a snapshot while another thread appends.
	 */
	public CopyOnWriteArrayList<SocketIO_Notification> list = new CopyOnWriteArrayList<SocketIO_Notification>();
	
	
	/**
	 * Builds a new entry instead of storing notif. For INTERNAL, notif may be null; for the other
	 * two types a null notif skips the copy, leaving only timestamp, event name and JSON set.
	 */
	public void AddNotification(String notifType, String time, String eventName, String jsonContent, SocketIO_Notification notif)
	 {
		 // notifType is one of ORDER, AUCTION_SESSION, INTERNAL
		 SocketIO_Notification notif_Temp = new SocketIO_Notification();
		 
		 notif_Temp.receptionTimestamp=time;
		 notif_Temp.eventName=eventName;
		 notif_Temp.jsonNotification=jsonContent;
		 // contentEquals throws if notifType is null; an unrecognised type falls through every
		 // branch and is still added with only the first three fields.
		 if(notifType.contentEquals("INTERNAL"))
		 {
			 notif_Temp.notificationId = "-";
			 notif_Temp.notificationDateTime = "-";
		 }
		 else if (notifType.contentEquals("ORDER") && notif!=null)
		 {
			 notif_Temp.notificationId = notif.notificationId;
			 notif_Temp.action = notif.action;
			 notif_Temp.auctionSessionId = notif.auctionSessionId;
			 // Order payloads carry no auction name, so it is looked up from the session list by
			 // id.
			 notif_Temp.auctionName = Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionName(notif.auctionSessionId);
			 notif_Temp.biddingLevel = notif.biddingLevel;
			 notif_Temp.duration = notif.duration;
			 notif_Temp.module = notif.module;
			 notif_Temp.notificationDateTime = notif.notificationDateTime;
			 notif_Temp.portfolio = notif.portfolio;
		 }
		 else if (notifType.contentEquals("AUCTION_SESSION") && notif!=null)
		 {
			 notif_Temp.notificationId = notif.notificationId;
			 notif_Temp.action = notif.action;
			 notif_Temp.auctionSessionId = notif.auctionSessionId;
			 // Auction-session entries leave portfolio, bidding level and duration null.
			 notif_Temp.auctionName = notif.auctionName;
			 notif_Temp.module = notif.module;
			 notif_Temp.notificationDateTime = notif.notificationDateTime;
			 notif_Temp.resultStatus = notif.resultStatus;
			 notif_Temp.auctionSessionStatus = notif.auctionSessionStatus;
		 }
		 
		 list.add(notif_Temp);
		 
		 Sample_MATS_API_Test_Client.socketIO_NotificationsList.updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.pushNotifications_GUI_Panel);
	 }
	
	
	/**
	 * Rewrites every row from the list in list order, numbering rows from 1 and overwriting
	 * existing cells in place.
	 */
	public void updateGUITable(GUI_Panel notifications_GUI_Panel)
	 {
		 int row = 0;
		 int columnNb=0;
		 boolean alreadySortedOnce = false;
		
		 JTable table = notifications_GUI_Panel.table;
		 JTextField commentText = notifications_GUI_Panel.commentText;
		 DefaultTableModel dataModel = notifications_GUI_Panel.dataModel;
		 
		 String msg = "Push Notifications (" + list.size() + ")";
		 Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.PUSH_NOTIFICATIONS_TAB_NB, msg);
		 
		 // update the comment text
		 String comment = "Nb notifications : " + list.size(); 
		 commentText.setText(comment);
		 
		 // update the table
		 for (SocketIO_Notification next : list)
		 {
			 // Appends a row only when the cursor reaches the model's last row, which keeps one
			 // spare row at the end: with 2 rows, writing row 1 first adds a third. The table must
			 // start with at least one row, or row 0 is out of range.
			 if (row == table.getRowCount()-1)
			 {
				 // we need to add a row for the next notification
				 dataModel.addRow(new Object[] {row});
			 }
			 
			 columnNb=0;
			 // This write order fixes the 15-column layout: number, id, reception time,
			 // notification time, event, module, action, session id, name, session status, result,
			 // portfolio, level, duration, raw JSON.
			 table.setValueAt(row+1, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.notificationId, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.receptionTimestamp, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.notificationDateTime, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.eventName, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.module, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.action, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.auctionSessionId, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.auctionName, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.auctionSessionStatus, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.resultStatus, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.portfolio, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.biddingLevel, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.duration, row, columnNb);
			 columnNb++;
			 table.setValueAt(next.jsonNotification, row, columnNb);
			 columnNb++;

			 row++;
		 }
		 
	}
	
	
	/**
	 * Expects a JSON array; malformed JSON or a single object prints the stack trace and returns
	 * null, so callers must check for null.
	 */
	public SocketIO_Notification[] processEventNotification(String jsonMsg)
	{
		SocketIO_Notification[] notifications = null;
		
		ObjectMapper objectMapper = new ObjectMapper();

		try
		{
		    
		    notifications = objectMapper.readValue(jsonMsg, SocketIO_Notification[].class);
		} 
		catch (JsonMappingException e)
		{
		    e.printStackTrace();
		} 
		catch (JsonProcessingException e)
		{
		    e.printStackTrace();
		}
		
		return notifications;
	}
	
	
	/**
	 * Same parse for order notifications, also returning null on failure.
	 */
	public SocketIO_Notification_Order[] processOrderEventNotification(String jsonMsg)
	{
		SocketIO_Notification_Order[] orderNotifications = null;
		
		ObjectMapper objectMapper = new ObjectMapper();

		try
		{
		    
			orderNotifications = objectMapper.readValue(jsonMsg, SocketIO_Notification_Order[].class);
		} 
		catch (JsonMappingException e)
		{
		    e.printStackTrace();
		} 
		catch (JsonProcessingException e)
		{
		    e.printStackTrace();
		}
		
		return orderNotifications;
	}
	
	
	/**
	 * Same parse for auction-session notifications; since that class does not ignore unknown
	 * properties, any extra JSON field yields null.
	 */
	public SocketIO_Notification_AuctionSession[] processAuctionSessionEventNotification(String jsonMsg)
	{
		SocketIO_Notification_AuctionSession[] auctionSessionNotifications = null;
		
		ObjectMapper objectMapper = new ObjectMapper();

		try
		{
		    
			auctionSessionNotifications = objectMapper.readValue(jsonMsg, SocketIO_Notification_AuctionSession[].class);
		} 
		catch (JsonMappingException e)
		{
		    e.printStackTrace();
		} 
		catch (JsonProcessingException e)
		{
		    e.printStackTrace();
		}
		
		return auctionSessionNotifications;
	}
}
