/*
 * Opens a Socket.IO push connection authenticated with the client's access token, subscribes to
 * order and auction session events, and reacts to each notification. StartPushClient configures an
 * OkHttp client, connects over websocket only, registers connect, disconnect and error listeners
 * that log to the control board and the notifications list, and emits two subscription requests
 * whose acknowledgements are logged the same way. The 'orders' handler records each parsed
 * notification and refreshes or marks the related linear orders; the 'auction_sessions' handler
 * records them and, for published preliminary or final results, reloads sessions and market
 * results. The toPrettyJson methods turn notification objects into indented JSON for display.
 */
package test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

public class SocketIO_Client {

	String msg = "";
	/**
	 * Formats wall-clock time with milliseconds, e.g. "14:05:09.123", as the time column of each
	 * notification row.
	 */
	private static SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss.SSS");		// used for socket io notifications
	
	public static void StartPushClient() throws KeyManagementException, NoSuchAlgorithmException {
		String msg = "";
		
	    final OkHttpClient okHttpClient = new OkHttpClient.Builder()
	    	      .readTimeout(1, TimeUnit.MINUTES)
	    	      .build();
	    
	    msg = "[PUSH] URL : "+ Sample_MATS_API_Test_Client.pushURL +" token = "+ Sample_MATS_API_Test_Client.accessToken;
		Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
				    
		// Websocket is the only transport, so no polling fallback is tried; the token is placed in
		// the handshake auth map when the options are built, so a token obtained later is not used
		// by this socket.
		IO.Options options = IO.Options.builder()
				    .setTransports(new String[]{"websocket"})
					.setAuth(Collections.singletonMap("token", Sample_MATS_API_Test_Client.accessToken))
					.build();
		// Both factories use the OkHttp client built above, so the handshake and the websocket
		// share its one-minute read timeout setting.
		options.callFactory = okHttpClient;
	    options.webSocketFactory = okHttpClient;
		// IO.socket only builds the socket; nothing is sent until connect is called.
		final Socket socket = IO.socket(URI.create(Sample_MATS_API_Test_Client.pushURL), options);
		
	    socket.connect();		
	    
	    
	    
	    // Each lifecycle listener writes the same text to the connection text area and, as an
	    // INTERNAL row with '-' as content, to the notifications list.
	    socket.on("connect", new Emitter.Listener() {
	            @Override
	            public void call(Object... args) {
	            	String msg = "[PUSH_CLIENT]: Socket connected : "+ socket.connected();
	            	Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
	            	Sample_MATS_API_Test_Client.socketIO_NotificationsList.AddNotification("INTERNAL", sdfTime.format(new Date()), msg, "-", null);
	            }
	        });        
	                   
	    // on disconnection
	    socket.on("disconnect", new Emitter.Listener() {
	        @Override
	        public void call(Object... args) {
	        	String msg = "[PUSH_CLIENT]: Socket disconnected";
	        	Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
	        	Sample_MATS_API_Test_Client.socketIO_NotificationsList.AddNotification("INTERNAL", sdfTime.format(new Date()), msg, "-", null);
	        }
	    });
	    
	    // on error
	    socket.on("connect_error", new Emitter.Listener() {
	        @Override
	        public void call(Object... args) {
	        	// args[0] is the error the client reports for the failed connection, rendered
	        	// through its toString.
	        	String msg = "[PUSH_CLIENT]: Socket error "+ args[0];
	        	Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);        	
	        	Sample_MATS_API_Test_Client.socketIO_NotificationsList.AddNotification("INTERNAL", sdfTime.format(new Date()), msg, "-", null);
	        }
	    });
	    
	    
	             
	    
	    msg = "Subscribing to order events.";
		Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		
		// The empty JSONArray is the event payload; the Ack runs when the server acknowledges, and
		// its first argument is shown as the subscription result.
		socket.emit("subscribe_orders", new JSONArray(), new Ack() {
			
		   @Override
		   public void call(Object... args) {
		      Object response = args[0];	
		       System.out.println(response);
		       String msg = "Subscription response = "+ response;
		       Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		       
		       Sample_MATS_API_Test_Client.socketIO_NotificationsList.AddNotification("INTERNAL", sdfTime.format(new Date()), response.toString(), "-", null);
		   }
		});
		
		
		msg = "Subscribing to order Auction Session events.";
		Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		System.out.println(msg);
		
		socket.emit("subscribe_auction_sessions", new JSONArray(), new Ack() {
			
			   @Override
			   public void call(Object... args) {
			      // Logged like the order subscription ack, but with an empty string where the
			      // order ack passes '-'.
			      Object response = args[0];	
			       System.out.println(response);
			       String msg = "Subscription response = "+ response;
			       Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
			       Sample_MATS_API_Test_Client.socketIO_NotificationsList.AddNotification("INTERNAL", sdfTime.format(new Date()), response.toString(), "", null);
			   }
		});
		
	    
	    // The event text can yield several notifications, all handled in turn.
	    socket.on("orders", new Emitter.Listener() {
		      @Override
		      public void call(Object... args) {    	    	
		    	  System.out.println("order push received");
		    	  		    	  
		    	  // The tab switches only when the setting is exactly the string "true".
		    	  if("true".contentEquals(Sample_MATS_API_Test_Client.switchToPushTab_WhenNotified))
		    		  Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.PUSH_NOTIFICATIONS_TAB_NB);
		    	  
		    	  // Only the first argument is read; its toString gives the JSON text that
		    	  // processEventNotification parses.
		    	  String jsonMsgContent = args[0].toString();
		    	  
		    	  System.out.println(jsonMsgContent);
		    	  String msg = "[PUSH_CLIENT]: 'orders' notification received = "+ jsonMsgContent;
		    	  Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		    	  SocketIO_Notification[] notifications = Sample_MATS_API_Test_Client.socketIO_NotificationsList.processEventNotification(jsonMsgContent);
		    	  String notifPrettyJSON = "";		    	  
		    	  for(SocketIO_Notification nextNotif : notifications) {
		    		  notifPrettyJSON = "";
		    		  
		    		  // A serialization failure leaves notifPrettyJSON empty, and the notification
		    		  // is still added with that empty content.
		    		  try {
		    			  notifPrettyJSON = toPrettyJson_Notif(nextNotif);
		    		  } catch (Exception e) {
		    			  e.printStackTrace();
		    		  }
		    		  System.out.println("notifPrettyJSON = "+ notifPrettyJSON);
		    		  
		    		  Sample_MATS_API_Test_Client.socketIO_NotificationsList.AddNotification("ORDER", sdfTime.format(new Date()), "order event", notifPrettyJSON, nextNotif);
		    		  
		    		  
			  		  // The action must be exactly "DELETE" for the status-only update; any other
			  		  // action triggers a fetch of all linear orders of the session.
			  		  if( ! "DELETE".contentEquals(nextNotif.action) )			// not a deletion: refresh the linear orders of the related auction session
			  		  	LinearOrderRequest.RetrieveLinearOrdersForAuctionSessionId(nextNotif.auctionSessionId);
			  		  else	// deletion: mark the linear order as deleted
			  			  Sample_MATS_API_Test_Client.linearOrdersList.UpdateLinearOrderStatus(nextNotif.auctionSessionId, nextNotif.portfolio, nextNotif.biddingLevel, "DELETED");
			  		  
			  		
		    	  }
		      }
		    });
	    
	    
	    // Handles auction session events the same way as orders, but records them as
	    // AUCTION_SESSION rows and may reload market results.
	    socket.on("auction_sessions", new Emitter.Listener() {
		      @Override
		      public void call(Object... args) {	    	  
		    	  if("true".contentEquals(Sample_MATS_API_Test_Client.switchToPushTab_WhenNotified))
		    		  Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.PUSH_NOTIFICATIONS_TAB_NB);
		    	  
		    	  String jsonMsgContent = args[0].toString();
		    	  System.out.println(jsonMsgContent);
		    	  String msg = "[PUSH_CLIENT]: 'auctionSession' notification received = "+ jsonMsgContent;
		    	  Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		    	  		    	  
		    	  SocketIO_Notification[] auctionSessionNotifications = Sample_MATS_API_Test_Client.socketIO_NotificationsList.processEventNotification(jsonMsgContent);
		    	  String notifPrettyJSON = "";
		    	  
		    	  for(SocketIO_Notification nextNotif : auctionSessionNotifications) {
		    		  notifPrettyJSON = "";
		    		  
		    		  try {
		    			  notifPrettyJSON = toPrettyJson_Notif(nextNotif);
		    		  } catch (Exception e) {
		    			  e.printStackTrace();
		    		  }
		    		  System.out.println("notifPrettyJSON = "+ notifPrettyJSON);
		    		  Sample_MATS_API_Test_Client.socketIO_NotificationsList.AddNotification("AUCTION_SESSION", sdfTime.format(new Date()), "auctionSession event", notifPrettyJSON, nextNotif);		    		  		    		  
		    		  
		    		  
			    	  // if results are published, update the auction sessions and the market results tab
		    		  try {
		    			  
		    			  // Looked up before the status check; when the results branch runs it is
		    			  // looked up again after the refresh.
		    			  AuctionSession updatedAuctionSession = Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionSessionInfo(nextNotif.auctionSessionId);	// get the info about this particular auction session receiving an event
		    			  
		    			  // Both tests are exact string matches: a PUBLISHED session with any
		    			  // resultStatus other than PRELIMINARY or FINAL changes nothing.
		    			  if("PUBLISHED".contentEquals(nextNotif.auctionSessionStatus)) {
		    				  // Market Results tab: if final or prelim marketResult event then update the market result tab
		    				  if("PRELIMINARY".contentEquals(nextNotif.resultStatus) || "FINAL".contentEquals(nextNotif.resultStatus)) {
		    					  // The session list is refreshed, and the session looked up again, before
		    					  // the market results so the results tab gets the latest session state.
		    					  Sample_MATS_API_Test_Client.auctionsSessionsList.getAuctionSessions();
		    					  updatedAuctionSession = Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionSessionInfo(nextNotif.auctionSessionId);
		    					  Sample_MATS_API_Test_Client.marketResultsRespList.getMarketResultsForAuctionSessionId(updatedAuctionSession);
		    				  }
		    			  }
		    		  }
			    	  catch (Exception e) {
							// Catching inside the loop lets one failed lookup or reload skip only
							// its own notification, not the rest of the event.
							e.printStackTrace();
						} 
		    		  
		    	  }	    	  
		      }
		    });
	  
	}

	
	
	// Method used to convert an instance of class SocketIO_Notification as a pretty JSON format string
	public static String toPrettyJson_Notif(SocketIO_Notification notifObject) throws Exception {
		// Builds a new ObjectMapper for each call and enables indented output, so the result spans
		// several lines; Jackson throws when the object exposes no serializable properties.
		ObjectMapper mapper = new ObjectMapper();   
		 mapper.enable(SerializationFeature.INDENT_OUTPUT); 
		 return mapper.writeValueAsString(notifObject);
		 
	}
	
	// Method used to convert an instance of class SocketIO_Notification_Order as a pretty JSON format string
	public static String toPrettyJson_OrderNotif(SocketIO_Notification_Order notifObject) throws Exception {
		// Same steps as toPrettyJson_Notif, applied to an order notification; a fresh mapper per
		// call keeps no state between calls.
		ObjectMapper mapper = new ObjectMapper();   
		 mapper.enable(SerializationFeature.INDENT_OUTPUT); 
		 return mapper.writeValueAsString(notifObject);
		 
	}
	
	// Method used to convert an instance of class SocketIO_Notification_AuctionSession as a pretty JSON format string
	public static String toPrettyJson_AuctionSessionNotif(SocketIO_Notification_AuctionSession notifObject) throws Exception {
		ObjectMapper mapper = new ObjectMapper();   
		 mapper.enable(SerializationFeature.INDENT_OUTPUT); 
		return mapper.writeValueAsString(notifObject);
		 
	}
	
}
