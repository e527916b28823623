/*
 * Fetches linear-order results from the REST API for auction sessions in PUBLISHED status and
 * shows one response entry per session in a Swing table.
 * getLinearOrdersResultsForAuctionSessions_ALL walks the global session list and calls
 * getLinearOrdersResultsForAuctionSessionId for each published session. That method sends a GET
 * request, parses the JSON with Jackson, stores a summary entry through AddResultResp and redraws
 * the table with updateGUITable. The methods share the instance list and the
 * bNoPublishedstatusAuctionSession flag: the batch method resets the flag, each per-session fetch
 * clears it, and it decides whether a dialog appears at the end.
 */
package test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

public class RESULTS_LinearOrdersResultsRespList 
	{

    /**
     * Entries are keyed by auction session ID plus status; they are only added or updated, never
     * removed, so the table only grows.
     */
    public List<RESULTS_AggregatedResultsAuctionSessionResponse> list = new ArrayList<RESULTS_AggregatedResultsAuctionSessionResponse>();
    int nbLinearOrdersResults = 0;
    Log appLog;
    boolean bNoPublishedstatusAuctionSession = true;

    /**
     * Inserts the response, or copies only its response time onto an existing entry with the same
     * session ID and status, then returns the list size. Example: with two entries, a repeat of an
     * existing session/status returns 2 and keeps that entry's earlier JSON, warnings and errors;
     * a new session returns 3.
     */
    public int AddResultResp(RESULTS_AggregatedResultsAuctionSessionResponse linearOrdersResultResp) 
    	{
	        boolean bLinearOrdersResultFound = false;
	        for (RESULTS_AggregatedResultsAuctionSessionResponse next : list) 
	        	{
			         if ((linearOrdersResultResp.auctionSessionId.contentEquals(next.auctionSessionId)) && (linearOrdersResultResp.auctionSessionStatus.contentEquals(next.auctionSessionStatus))) 
			         	{
				             // this result from this auction session and with this status already exists, update its content 
				             bLinearOrdersResultFound = true;
				             next.responseTime = linearOrdersResultResp.responseTime;
				             break;
			         	}
			    }    // for (RESULTS_AggregatedResultsAuctionSessionResponse next : list)
	        
	        if (!bLinearOrdersResultFound) 
	        	{
				     //not found, insert
				     list.add(linearOrdersResultResp);
	        	}
	        
	        return list.size();
    	}    // public int AddResultResp(RESULTS_AggregatedResultsAuctionSessionResponse linearOrdersResultResp)

    /**
     * Rewrites the panel's tab title, comment line and table rows from the list, in list order.
     * Values are placed into columns by position, so the order of these calls must match the panel
     * table's column layout.
     */
    public void updateGUITable(GUI_Panel linearOrdersResult_GUI_Panel) 
		{
	        int linearOrdersResultRow = 0;
	        int columnNb = 0;
	        boolean alreadySortedOnce = false;
	        javax.swing.JTable linearOrdersResultTable = linearOrdersResult_GUI_Panel.table;
	        javax.swing.JTextField commentText = linearOrdersResult_GUI_Panel.commentText;
	        javax.swing.table.DefaultTableModel dataModel = linearOrdersResult_GUI_Panel.dataModel;
	
	        // update tab with result number
	        String msg = "Linear Orders Results (" + list.size() + ")";
	        Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.LINEAR_ORDERS_RESULTS_TAB_NB, msg);
	        
	        String comment = "Nb Linear Orders Results responses: " + list.size();
	        commentText.setText(comment);
	
	        for (RESULTS_AggregatedResultsAuctionSessionResponse nextResp : list) 
	        	{
		         // Keeps one spare row ahead of the row being written: with a 1-row table, writing
		         // row 0 (0 == 1-1) appends a second row, and writing row 1 then appends a third.
		         // The check only matches when the table starts with at least one row, and rows
		         // past the end of the list keep their earlier contents.
		         if (linearOrdersResultRow == (linearOrdersResultTable.getRowCount() - 1)) 
		         	{
			             // last row of table, additional row is needed, append a row to table
			             dataModel.addRow(new Object[]{linearOrdersResultRow});
		         	}
		         // An appended row carries the 0-based index in its first cell; the next call
		         // overwrites it with the 1-based number, so list entry 0 shows as 1.
		         columnNb = 0;
		         // row nb
		         linearOrdersResultTable.setValueAt(linearOrdersResultRow + 1, linearOrdersResultRow, columnNb);
		         columnNb++;
		         // auction session ID
		         linearOrdersResultTable.setValueAt(nextResp.auctionSessionId, linearOrdersResultRow, columnNb);
		         columnNb++;
		         // auction name
		         linearOrdersResultTable.setValueAt(nextResp.auctionName, linearOrdersResultRow, columnNb);
		         columnNb++;
		         // auction session status
		         linearOrdersResultTable.setValueAt(nextResp.auctionSessionStatus, linearOrdersResultRow, columnNb);
		         columnNb++;
		         // auction session datetime
		         linearOrdersResultTable.setValueAt(nextResp.auctionSessionDateTime, linearOrdersResultRow, columnNb);
		         columnNb++;
		         // auction session status
		         linearOrdersResultTable.setValueAt(nextResp.auctionSessionStatus, linearOrdersResultRow, columnNb);			         
		         columnNb++;
		         // responseTime
		         linearOrdersResultTable.setValueAt(nextResp.responseTime, linearOrdersResultRow, columnNb);			         
		         columnNb++;
		         // Json Resp message
		         linearOrdersResultTable.setValueAt(nextResp.jsonMsg, linearOrdersResultRow, columnNb);			         
		         columnNb++;
		
		         linearOrdersResultRow++;
	        	}    // for (RESULTS_AggregatedResultsAuctionSessionResponse nextResp : list)
	
	        if (!alreadySortedOnce) 
	        	{
				     alreadySortedOnce = true;
	        	}
	
    	}    // public void updateGUITable(  GUI_Panel linearOrdersResult_GUI_Panel)    

    /**
     * Requests linear-order results for each session in the global list whose status is exactly
     * PUBLISHED, one at a time, and the table is redrawn after each success. An exception that
     * escapes a per-session call ends the loop and propagates to the caller.
     */
    public void getLinearOrdersResultsForAuctionSessions_ALL() throws Exception 
    	{
	        // Reset before the loop; only getLinearOrdersResultsForAuctionSessionId clears it, so
	        // it stays true when no session is published.
	        bNoPublishedstatusAuctionSession = true;
	
	        if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() != 0) // check if intial auction session data has been parse (when first app tab is opened)  
	        	{
				     for (AuctionSession nextAuctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) 
				     	{
					         if ("PUBLISHED".contentEquals(nextAuctionSession.status)) 
					         	{
						             // get linear orders results
						             getLinearOrdersResultsForAuctionSessionId(nextAuctionSession);
					         	}
					     }
	        	}    // if(Sample_MATS_API_Test_Client.auctionsSessionsList.list.size()!=0 ) 
	        else
	        	{
				     // With an empty session list the flag is still true, so this text-area
				     // message is followed by the dialog below.
				     String msg = "No auction session found: action aborted.";
				     Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
	        	}

	        if (bNoPublishedstatusAuctionSession) 
	        	{
				     javax.swing.JOptionPane.showMessageDialog(null, "No auction session in PUBLISHED status could be found : action aborted.");
	        	}
	        
	    }    // public void getLinearOrdersResultsForAuctionSessions_ALL()

    /**
     * Sends GET {apiURL}/api/auction-sessions/{id}/linear-order-results with the user token and an
     * empty body. Only statuses 200 through 300 inclusive are handled; any other status is ignored
     * without a message. Parsing or table errors inside the try are printed and swallowed.
     */
    public void getLinearOrdersResultsForAuctionSessionId(AuctionSession auctionSession) throws Exception 
    	{
	        String userToken = Sample_MATS_API_Test_Client.userToken;
	        HttpResponse<JsonNode> response = null;
	        // Cleared as soon as a published session is requested, whether or not the request then
	        // succeeds.
	        bNoPublishedstatusAuctionSession = false;
	
	        String linearOrdersResultUrl = Sample_MATS_API_Test_Client.apiURL + "/api/auction-sessions/" + auctionSession.id + "/linear-order-results";
	        Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", linearOrdersResultUrl, userToken, "");
	        response = customResponse.responseJsonNode;
	
	        ObjectMapper objectMapper = new ObjectMapper();
	        final int responseCode = response.getStatus();
	        if (responseCode >= 200 && responseCode <= 300) 
	        	{
		         try 
		         	{
			             // The body is rendered to pretty JSON text and read into the message
			             // class; the same text is kept as jsonMsg for the table's last column.
			             RESULTS_AggregatedResultsRespMsg message = objectMapper.readValue(response.getBody().toPrettyString(), RESULTS_AggregatedResultsRespMsg.class);
			
			             // add response to list of linear orders results
			             RESULTS_AggregatedResultsAuctionSessionResponse LinearResultResponse = new RESULTS_AggregatedResultsAuctionSessionResponse();
			             // Session identity comes from the requested AuctionSession, not from the
			             // response, so the list key (ID, status) always matches the session that
			             // was asked for.
			             LinearResultResponse.auctionSessionId = auctionSession.id;
			             LinearResultResponse.auctionName = auctionSession.auctionName;
			             LinearResultResponse.auctionSessionStatus = auctionSession.status;
			             LinearResultResponse.auctionSessionDateTime = auctionSession.schedule.auctionSessionDateTime;
			
			             LinearResultResponse.responseTime = customResponse.responseTimeSec;
			             LinearResultResponse.jsonMsg = response.getBody().toPrettyString();
			
			             // Without a notification object, warnings and errors stay null.
			             if (message._notification != null) 
			             	{
				                 LinearResultResponse.warnings = message._notification.WarningsToString();
				                 LinearResultResponse.errors = message._notification.ErrorsToString();
			             	}
			
			             // The entry is stored and the table redrawn before _data is walked, so a
			             // failure in the loop below, such as a null _data list, is only printed
			             // while the entry is already shown.
			             this.AddResultResp(LinearResultResponse);
			             // update tab text
			             updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.linearOrdersResults_GUI_Panel);
			
			             // Each _data entry is copied field by field into a new result object, and
			             // the message-level warnings and errors are attached to every copy.
			             for (RESULTS_AggregatedResultsAuctionSession nextAggregatedResult : message._data) 
			             	{
					             RESULTS_AggregatedResultsAuctionSession linearOrdersResult = new RESULTS_AggregatedResultsAuctionSession();
					             linearOrdersResult.auctionSessionId = nextAggregatedResult.auctionSessionId;
					             linearOrdersResult.auctionName = nextAggregatedResult.auctionName;
					             linearOrdersResult.auctionSessionStatus = nextAggregatedResult.auctionSessionStatus;
					             linearOrdersResult.auctionSessionDateTime = nextAggregatedResult.auctionSessionDateTime;
					             // biddingLevel
					             linearOrdersResult.biddingLevelName = nextAggregatedResult.biddingLevelName;					             
					
					             // Duration (Contract duration)
					             linearOrdersResult.duration = nextAggregatedResult.duration;
				             
					             linearOrdersResult.periodResults = nextAggregatedResult.periodResults;
					             
					             if (message._notification != null) 
					             	{
						                 linearOrdersResult.warnings = message._notification.WarningsToString();
						                 linearOrdersResult.errors = message._notification.ErrorsToString();
					             	}
			             	}	     // for (RESULTS_AggregatedResultsAuctionSession nextAggregatedResult : message._data)         
		         	}    // try
		         
		         catch (Exception e) 
		         	{
			             e.printStackTrace();
		         	}
	        	}     // if (responseCode >= 200 && responseCode <= 300)
	        
	    }    // public void getLinearOrdersResultsForAuctionSessionId(AuctionSession auctionSession)

	}    // public class RESULTS_LinearOrdersResultsRespList
