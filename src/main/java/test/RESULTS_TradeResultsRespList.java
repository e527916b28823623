/*
 * Fetches trade results for auction sessions over HTTP and keeps one summary per session and
 * status in a static list that drives a Swing table. getTradeResultsForAuctionSessions_ALL walks
 * the shared auction-session list and calls the per-session request for each PUBLISHED session.
 * Each successful response is parsed and stored through AddTradeResult, and then updateGUITable
 * redraws the whole table. A flag shared by the two request methods decides whether the "no
 * PUBLISHED session" dialog appears.
 */
package test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

public class RESULTS_TradeResultsRespList {

	/**
	 * Static, so every instance shares one list; this class only appends entries or refreshes
	 * their response time, and never removes any.
	 */
	public static List<RESULTS_TradeResultsAuctionSessionResponse> list = new ArrayList<RESULTS_TradeResultsAuctionSessionResponse>();
	int nbTradeResults = 0;	
	Log appLog;
	/**
	 * Set to true by the ALL method and cleared by each per-session request, so it stays true only
	 * when no PUBLISHED session was requested.
	 */
	boolean bNoPublishedstatusAuctionSession = true;
	
		
	public RESULTS_TradeResultsRespList() {		
	}

	/**
	 * Merges a summary into the shared list, keyed on session id plus status, and returns the new
	 * list size. Example: with (S1, PUBLISHED) stored, adding (S1, PUBLISHED) again only copies
	 * its response time and returns 1, while adding (S1, CLOSED) appends it and returns 2.
	 */
	public int AddTradeResult(RESULTS_TradeResultsAuctionSessionResponse tradeResultResp) {
		boolean bTradeResultFound = false;		
		
		for (RESULTS_TradeResultsAuctionSessionResponse next : list) {
			// Both keys must be non-null on the new entry and on every stored one, since
			// contentEquals throws on null; the first match wins.
			if (tradeResultResp.auctionSessionId.contentEquals(next.auctionSessionId) && tradeResultResp.auctionSessionStatus.contentEquals(next.auctionSessionStatus)) {
				bTradeResultFound = true;				
				// A repeat keeps the stored JSON, warnings and errors and takes only the newer
				// response time.
				next.responseTime = tradeResultResp.responseTime;
				break;
			}
		}
		if (!bTradeResultFound) {			
			list.add(tradeResultResp);	
		}
		return list.size();
	}

	/**
	 * Rewrites the table from the shared list on every call, starting at row 0, and sets the tab
	 * title and comment line to the list size. Rows past the list size are left untouched.
	 */
	public void updateGUITable(GUI_Panel tradeResult_GUI_Panel ) {		
		String msg = "";
		int tradeResultRow = 0;
		int columnNb = 0;
		
		JTable tradeResultTable = tradeResult_GUI_Panel.table;
		JTextField commentText = tradeResult_GUI_Panel.commentText;		
		DefaultTableModel dataModel = tradeResult_GUI_Panel.dataModel;
		 
		msg = "Trade Results (" + list.size() + ")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.TRADE_RESULTS_TAB_NB, msg);
		
		msg = "Nb Trade Results responses: " + list.size();
		commentText.setText(msg);
		
		for (RESULTS_TradeResultsAuctionSessionResponse nextResp : list) {
			// A row is appended when the cursor reaches the last existing row, so one spare row
			// stays after the filled ones. This needs at least one row in the table before the
			// first call. Example: with 1 row, filling row 0 first adds row 1.
			if (tradeResultRow == tradeResultTable.getRowCount() - 1) {
				// The index placed in column 0 of the new row is overwritten with the 1-based
				// number when that row is filled.
				dataModel.addRow(new Object[] { tradeResultRow });
			}	
			
			columnNb = 0;			
			// Column 0 holds a 1-based row number. The columns after it are session id, name,
			// status, date/time, status again, response time and raw JSON.
			tradeResultTable.setValueAt(tradeResultRow + 1, tradeResultRow, columnNb);
	
			columnNb++;
			tradeResultTable.setValueAt(nextResp.auctionSessionId, tradeResultRow, columnNb);
			
			columnNb++;
			tradeResultTable.setValueAt(nextResp.auctionName, tradeResultRow, columnNb);
			
			columnNb++;
			tradeResultTable.setValueAt(nextResp.auctionSessionStatus, tradeResultRow, columnNb);	
			
			columnNb++;
			tradeResultTable.setValueAt(nextResp.auctionSessionDateTime, tradeResultRow, columnNb);	
			
			columnNb++;
			tradeResultTable.setValueAt((nextResp.auctionSessionStatus), tradeResultRow, columnNb);	
			
			columnNb++;
			tradeResultTable.setValueAt((nextResp.responseTime), tradeResultRow, columnNb);					
		
			columnNb++;
			tradeResultTable.setValueAt(nextResp.jsonMsg, tradeResultRow, columnNb);
		
			tradeResultRow ++;						
		}			
	}
	
	/**
	 * Requests trade results for each PUBLISHED session in the shared auction-session list, one
	 * after another on the calling thread.
	 */
	public void getTradeResultsForAuctionSessions_ALL() throws Exception {
		String msg = "";
		
		bNoPublishedstatusAuctionSession = true;
		if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() != 0) {		
			System.out.println("\n\n*** get all results START");			
			for (AuctionSession nextAuctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) {				
				// Sessions with any other status are skipped, and a null status would make
				// contentEquals throw.
				if ("PUBLISHED".contentEquals(nextAuctionSession.status)) {				
					getTradeResultsForAuctionSessionId(nextAuctionSession);	
				}							
			}
			System.out.println("\n\n*** get all results END");
		}
		else {
			msg = "No auction session found: action aborted.";
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		}
		// Shown both for an empty list and for a list with no PUBLISHED session.
		if (bNoPublishedstatusAuctionSession) {
			JOptionPane.showMessageDialog(null, "No auction session in PUBLISHED status could be found : action aborted.");
		}
	}

	
	/**
	 * Sends one GET for the session's trade results and records a summary when the status is 200
	 * to 300 inclusive. Other statuses are dropped with no record or message.
	 */
	public void getTradeResultsForAuctionSessionId(AuctionSession auctionSession) throws Exception {
		String userToken = Sample_MATS_API_Test_Client.userToken;		
		// Cleared before the request, so a session counts as requested even if the call then
		// fails.
		bNoPublishedstatusAuctionSession = false;
		
		// Parameters: auctionSessionId
		String tradeResultUrl = Sample_MATS_API_Test_Client.apiURL + "/api/auction-sessions/" + auctionSession.id + "/trade-results";				
		
		// Uses the static user token and an empty body; customResponse carries both the HTTP
		// response and the measured response time.
		Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", tradeResultUrl, userToken, "");		
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;
		ObjectMapper objectMapper = new ObjectMapper();				

		int responseCode = response.getStatus();
		if (responseCode >= 200 && responseCode <= 300) {	// We have response code 200+	
			try {	
				RESULTS_TradeResultsRespMsg message = objectMapper.readValue((response.getBody()).toPrettyString(), RESULTS_TradeResultsRespMsg.class);
 
				RESULTS_TradeResultsAuctionSessionResponse  tradeResultResponse = new RESULTS_TradeResultsAuctionSessionResponse ();
				// Identity, name, status and date come from the local session object, not from the
				// response body.
				tradeResultResponse.auctionSessionId = auctionSession.id;
				tradeResultResponse.auctionName = auctionSession.auctionName;
				tradeResultResponse.auctionSessionStatus = auctionSession.status;
				tradeResultResponse.auctionSessionDateTime = auctionSession.schedule.auctionSessionDateTime;				
				tradeResultResponse.responseTime = customResponse.responseTimeSec;				
				tradeResultResponse.jsonMsg = (response.getBody()).toPrettyString();		
				// Warnings and errors stay null when the response has no _notification.
				if (message._notification != null) {
					tradeResultResponse.warnings = message._notification.WarningsToString();
					tradeResultResponse.errors = message._notification.ErrorsToString();					
				}
				
				// Stored before the redraw so the table includes this response.
				AddTradeResult(tradeResultResponse);
				updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.tradeResults_GUI_Panel);
				
				// For each TradeResult entry in response, create a specific object.
				for (RESULTS_TradeResultsAuctionSession nextTradeResult : message._data) {	
					RESULTS_TradeResultsAuctionSession tradeResult = new RESULTS_TradeResultsAuctionSession();
					tradeResult.auctionSessionId = nextTradeResult.auctionSessionId;
					tradeResult.auctionName = nextTradeResult.auctionName;
					tradeResult.auctionSessionStatus = nextTradeResult.auctionSessionStatus;
					tradeResult.auctionSessionDateTime = nextTradeResult.auctionSessionDateTime;			
					tradeResult.tradeId =  nextTradeResult.tradeId;
					if (message._notification != null) {
						tradeResult.warnings = message._notification.WarningsToString();
						tradeResult.errors = message._notification.ErrorsToString();				
					}
				}				
			} catch (Exception e) {
				// A parse or GUI failure is only printed, and the ALL loop moves on to the next
				// session.
				e.printStackTrace();
			}			
		}						
	}				
}
