/*
 * Fetches market results from the REST API for auction sessions in PUBLISHED status and shows one
 * response entry per session in a Swing table. getMarketResultsForAuctionSessions_ALL walks the
 * global session list and calls getMarketResultsForAuctionSessionId for each published session.
 * That method sends a GET request, parses the JSON with Jackson, stores a summary entry through
 * AddMarketResult and redraws the table with updateGUITable. The methods share the static list and
 * the bNoPublishedstatusAuctionSession flag, which decides whether the no-published-session dialog
 * appears at the end.
 */
package test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

public class RESULTS_MarketResultsRespList 
	{

    /**
     * Static, so every instance of this class reads and adds to the same list.
     */
    public static List<RESULTS_MarketResultAuctionSessionResponse> list = new ArrayList<RESULTS_MarketResultAuctionSessionResponse>();
    int nbMarketResults = 0;
    Log appLog;
    boolean bNoPublishedstatusAuctionSession = true;

    /**
     * Inserts the response, or updates only the response time of an existing entry with the same
     * session ID and status, then returns the list size. Example: refetching a published session
     * already listed leaves the size unchanged and keeps that entry's original JSON and
     * notification text.
     */
    public int AddMarketResult(RESULTS_MarketResultAuctionSessionResponse marketResultResp) 
    	{
	        boolean bMarketResultFound = false;
	        for (RESULTS_MarketResultAuctionSessionResponse next : list) 
	        	{
			         if ((marketResultResp.auctionSessionId.contentEquals(next.auctionSessionId)) && (marketResultResp.auctionSessionStatus.contentEquals(next.auctionSessionStatus))) 
			         	{
				             // this result from this auction session and with this status already exists, update its content 
				             bMarketResultFound = true;
				             next.responseTime = marketResultResp.responseTime;
				             break;
			         	}
			    }    // for (RESULTS_MarketResultAuctionSessionResponse next : list)
	        
	        if (!bMarketResultFound) 
	        	{
				     //not found, insert
				     list.add(marketResultResp);
	        	}
	        
	        return list.size();
    	}    // public int AddMarketResult(RESULTS_MarketResultAuctionSessionResponse marketResultResp)

    /**
     * Rewrites the tab title, comment line and rows from the list in order; columns are 0 row
     * number, 1 ID, 2 name, 3 status, 4 date-time, 5 response time and 6 JSON.
     */
    public void updateGUITable(GUI_Panel marketResult_GUI_Panel) 
		{
	        int marketResultRow = 0;
	        int columnNb = 0;
	        boolean alreadySortedOnce = false;
	        javax.swing.JTable marketResultTable = marketResult_GUI_Panel.table;
	        javax.swing.JTextField commentText = marketResult_GUI_Panel.commentText;
	        javax.swing.table.DefaultTableModel dataModel = marketResult_GUI_Panel.dataModel;
	
	        // update tab with result number
	        String msg = "Market Results (" + list.size() + ")";
	        Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.MARKET_RESULTS_TAB_NB, msg);
	        
	        String comment = "Nb Market Results responses: " + list.size();
	        commentText.setText(comment);
	
	        for (RESULTS_MarketResultAuctionSessionResponse nextResp : list) 
	        	{
		         // Appends a row whenever the row being written is the table's last, so one spare
		         // row stays ahead; with 1 row at the start, writing rows 0 and 1 grows the table
		         // to 3 rows. The check only matches when the table starts with at least one row.
		         if (marketResultRow == (marketResultTable.getRowCount() - 1)) 
		         	{
			             // last row of table, additional row is needed, append a row to table
			             dataModel.addRow(new Object[]{marketResultRow});
		         	}
		         // An appended row first holds the 0-based index in column 0, which is overwritten
		         // here by the 1-based row number.
		         columnNb = 0;
		         // row nb
		         marketResultTable.setValueAt(marketResultRow + 1, marketResultRow, columnNb);
		         columnNb++;
		         // auction session ID
		         marketResultTable.setValueAt(nextResp.auctionSessionId, marketResultRow, columnNb);
		         columnNb++;
		         // auction name
		         marketResultTable.setValueAt(nextResp.auctionName, marketResultRow, columnNb);
		         columnNb++;
		         // auction session status
		         marketResultTable.setValueAt(nextResp.auctionSessionStatus, marketResultRow, columnNb);
		         columnNb++;
		         // auction session datetime
		         marketResultTable.setValueAt(nextResp.auctionSessionDateTime, marketResultRow, columnNb);
		         columnNb++;
		         // responseTime
		         marketResultTable.setValueAt(nextResp.responseTime, marketResultRow, columnNb);			         
		         columnNb++;
		         // Json Resp message
		         marketResultTable.setValueAt(nextResp.jsonMsg, marketResultRow, columnNb);
		         columnNb++;
		
		         marketResultRow++;
	        	}    // for (RESULTS_MarketResultAuctionSessionResponse nextResp : list)
	
	        if (!alreadySortedOnce) 
	        	{
				     alreadySortedOnce = true;
	        	}
	
    	}    // public void updateGUITable(  GUI_Panel marketResult_GUI_Panel)    

    /**
     * Requests market results for each session whose status is exactly PUBLISHED, in list order.
     * Console markers frame the batch, and an exception escaping a per-session call stops the
     * remaining sessions.
     */
    public void getMarketResultsForAuctionSessions_ALL() throws Exception 
    	{
	        // Only getMarketResultsForAuctionSessionId clears this flag, so it is still true after
	        // the loop when no session is published.
	        bNoPublishedstatusAuctionSession = true;
	
	        if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() != 0) // check if intial auction session data has been parse (when first app tab is opened)  
	        	{
				     System.out.println("\n\n*** get all results START");
				
				     for (AuctionSession nextAuctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) 
				     	{
					         if ("PUBLISHED".contentEquals(nextAuctionSession.status)) 
					         	{
						             // get market results
						             getMarketResultsForAuctionSessionId(nextAuctionSession);
					         	}
					     }
				
				     System.out.println("\n\n*** get all results END");
	        	}    // if(Sample_MATS_API_Test_Client.auctionsSessionsList.list.size()!=0 ) 
	        else
	        	{
				     // The flag is still true on this path too, so the dialog below follows this
				     // message.
				     String msg = "No auction session found: action aborted.";
				     Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
	        	}

	        if (bNoPublishedstatusAuctionSession) 
	        	{
				     javax.swing.JOptionPane.showMessageDialog(null, "No auction session in PUBLISHED status could be found : action aborted.");
	        	}
	        
	    }    // public void getMarketResultsForAuctionSessions_ALL()

    /**
     * Sends GET {apiURL}/api/auction-sessions/{id}/market-results with the user token and an empty
     * body. Statuses outside 200 through 300 are ignored silently, and errors inside the try are
     * printed and swallowed.
     */
    public void getMarketResultsForAuctionSessionId(AuctionSession auctionSession) throws Exception 
    	{
	        String userToken = Sample_MATS_API_Test_Client.userToken;
	        HttpResponse<JsonNode> response = null;
	        // Cleared before the request, so a failed request still counts as a published session
	        // found.
	        bNoPublishedstatusAuctionSession = false;
	
	        String marketResultUrl = Sample_MATS_API_Test_Client.apiURL + "/api/auction-sessions/" + auctionSession.id + "/market-results";
	        Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", marketResultUrl, userToken, "");
	        response = customResponse.responseJsonNode;
	
	        ObjectMapper objectMapper = new ObjectMapper();
	        final int responseCode = response.getStatus();
	        if (responseCode >= 200 && responseCode <= 300) 
	        	{
		         try 
		         	{
			             // The pretty-printed body is parsed into the message class and also kept
			             // as the entry's jsonMsg.
			             RESULTS_MarketResultsRespMsg message = objectMapper.readValue(response.getBody().toPrettyString(), RESULTS_MarketResultsRespMsg.class);
			
			             // add response to list of market results
			             RESULTS_MarketResultAuctionSessionResponse marketResultResponse = new RESULTS_MarketResultAuctionSessionResponse();
			             // Identity fields come from the requested session, so the (ID, status)
			             // key lines up with the session list.
			             marketResultResponse.auctionSessionId = auctionSession.id;
			             marketResultResponse.auctionName = auctionSession.auctionName;
			             marketResultResponse.auctionSessionStatus = auctionSession.status;
			             marketResultResponse.auctionSessionDateTime = auctionSession.schedule.auctionSessionDateTime;
			
			             marketResultResponse.responseTime = customResponse.responseTimeSec;
			             marketResultResponse.jsonMsg = response.getBody().toPrettyString();
			
			             if (message._notification != null) 
			             	{
				                 marketResultResponse.warnings = message._notification.WarningsToString();
				                 marketResultResponse.errors = message._notification.ErrorsToString();
			             	}
			
			             // Stored and displayed before _data is walked; a null _data then fails
			             // inside the try and is only printed.
			             this.AddMarketResult(marketResultResponse);
			             // update tab text
			             updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.marketResults_GUI_Panel);
			
			             // Copies each _data entry's identity, market name, index results and
			             // period results into a new object, with the message-level notification
			             // text.
			             for (RESULTS_MarketResultAuctionSession nextMarketResult : message._data) 
			             	{
					             RESULTS_MarketResultAuctionSession marketResult = new RESULTS_MarketResultAuctionSession();
					             marketResult.auctionSessionId = nextMarketResult.auctionSessionId;
					             marketResult.auctionName = nextMarketResult.auctionName;
					             marketResult.auctionSessionStatus = nextMarketResult.auctionSessionStatus;
					             marketResult.auctionSessionDateTime = nextMarketResult.auctionSessionDateTime;
					
					             marketResult.marketName = nextMarketResult.marketName;
					             marketResult.indexResults = nextMarketResult.indexResults;
					             marketResult.periodResults = nextMarketResult.periodResults;
					
					             if (message._notification != null) 
					             	{
						                 marketResult.warnings = message._notification.WarningsToString();
						                 marketResult.errors = message._notification.ErrorsToString();
					             	}
			             	}	     // for (RESULTS_MarketResultAuctionSession nextMarketResult : message._data)         
		         	}    // try
		         
		         catch (Exception e) 
		         	{
			             e.printStackTrace();
		         	}
	        	}     // if (responseCode >= 200 && responseCode <= 300)
	        
	    }    // public void getMarketResultsForAuctionSessionId(AuctionSession auctionSession)

	}    // public class RESULTS_MarketResultsRespList
