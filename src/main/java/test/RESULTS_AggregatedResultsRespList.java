/*
 * Fetches aggregated results for each PUBLISHED auction session and lists one response entry per
 * session in a Swing table. getAggregatedResultsForAuctionSessions_ALL walks the shared auction
 * session list and calls getAggregatedResultsForAuctionSessionId for each PUBLISHED session. That
 * method sends the GET and builds a response record from the session and the reply. It merges the
 * record through AddAggregatedResultResp and then redraws the table with updateGUITable. The
 * bNoPublishedstatusAuctionSession flag is set before the walk and cleared by each per-session
 * call; the walk reads it afterwards to decide whether to show a dialog.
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

public class RESULTS_AggregatedResultsRespList {

	/**
	 * Holds at most one entry per pair of auctionSessionId and auctionSessionStatus, because
	 * AddAggregatedResultResp merges matches.
	 */
	public List<RESULTS_AggregatedResultsAuctionSessionResponse> list = new ArrayList<RESULTS_AggregatedResultsAuctionSessionResponse>();

	int nbAggregatedResults = 0;

	Log appLog;
	boolean bNoPublishedstatusAuctionSession = true;
	
	// add aggregated result responses to the list
	public int AddAggregatedResultResp(RESULTS_AggregatedResultsAuctionSessionResponse aggregatedResultResponse) {
		// Both the id and the status of the new response must be non-null, because contentEquals
		// is called on them and is also passed the stored values.
		boolean bAggregatedResultFound = false;

		for (RESULTS_AggregatedResultsAuctionSessionResponse next : list) {
			if (aggregatedResultResponse.auctionSessionId.contentEquals(next.auctionSessionId)
					&& aggregatedResultResponse.auctionSessionStatus.contentEquals(next.auctionSessionStatus)) {
				bAggregatedResultFound = true;
				// On a match only the response time is refreshed; the new JSON, warnings and
				// errors are dropped. Fetching session A twice while it is PUBLISHED leaves one
				// row with the later time.
				next.responseTime = aggregatedResultResponse.responseTime;
				break; 
			}
		}

		if (bAggregatedResultFound == false) {
			list.add(aggregatedResultResponse);
		}

		// Returns the list size, which stays the same when a match was merged.
		return list.size();
	}	

	// Update GUI Table
	public void updateGUITable(GUI_Panel aggregatedResult_GUI_Panel) {
		/****************************************************************************************
		 * Name:	updateGUITable-void 														*
		 *																						*
		 * Function:  displays the aggregated results response table 							*
		 *																						*
		 * Requires:  GUI_Panel aggregatedResult_GUI_Panel			   								*
		 * 																						*
		 ****************************************************************************************/

		int aggregatedResultRow = 0, columnNb = 0;
		boolean alreadySortedOnce = false;

		JTable aggregatedResultTable = aggregatedResult_GUI_Panel.table;

		JTextField commentText = aggregatedResult_GUI_Panel.commentText;
		DefaultTableModel dataModel = aggregatedResult_GUI_Panel.dataModel;


		String msg = "Aggregated Results (" + list.size() + ")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.AGGREGATED_RESULTS_TAB_NB, msg);

		String comment;
		comment = "Nb Aggregated Results responses: " + list.size();
		commentText.setText(comment);

		for (RESULTS_AggregatedResultsAuctionSessionResponse nextResp : list) {
			/* 
			 * Add a new row if needed
			 */
			if (aggregatedResultRow == aggregatedResultTable.getRowCount()-1) {
				// Same spare-row rule as the other tables: a row is added when the write index
				// reaches the last existing row, and the table must start with at least one row.
				dataModel.addRow(new Object[] { aggregatedResultRow });
			}

			// 0) ID
			columnNb = 0;
			// Column 0 holds the 1-based display number, replacing the 0-based placeholder written
			// when the row was added.
			aggregatedResultTable.setValueAt(aggregatedResultRow + 1, aggregatedResultRow, columnNb);
			columnNb++;

			// 1) auctionSessionId
			aggregatedResultTable.setValueAt(nextResp.auctionSessionId, aggregatedResultRow, columnNb);
			columnNb++;

			// 2) auction name
			aggregatedResultTable.setValueAt(nextResp.auctionName, aggregatedResultRow, columnNb);
			columnNb++;

			// 3) auctionSession Status 
			aggregatedResultTable.setValueAt(nextResp.auctionSessionStatus, aggregatedResultRow, columnNb);
			columnNb++;

			// 4) auctionSessionDateTime 
			aggregatedResultTable.setValueAt(nextResp.auctionSessionDateTime, aggregatedResultRow, columnNb);
			columnNb++;

			// 5) auctionSession Status 
			aggregatedResultTable.setValueAt(nextResp.auctionSessionStatus, aggregatedResultRow, columnNb);
			columnNb++;

			// 6) Response Time 
			aggregatedResultTable.setValueAt(nextResp.responseTime, aggregatedResultRow, columnNb);
			columnNb++;

			// 7) json message 
			aggregatedResultTable.setValueAt(nextResp.jsonMsg, aggregatedResultRow, columnNb);
			columnNb++;

			aggregatedResultRow++;
		}

		if (alreadySortedOnce == false) {
			alreadySortedOnce = true;
		}
	}		

	public void getAggregatedResultsForAuctionSessions_ALL() throws Exception {

		// The flag is set before the walk so that a per-session call can clear it.
		bNoPublishedstatusAuctionSession = true;
		
		/****************************************************************************************
		 * Name:	getAggregatedResultsForAuctionSessions_ALL									*
		 *																						*
		 * Function:  gets aggregated results for all auction sessions (HTTP GET aggregated-results)	*
		 ****************************************************************************************/

		if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() != 0) {
			for (AuctionSession nextAuctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) {
				/****************************************************************************************
				 * For only the PUBLISHED auction session												*
				 ****************************************************************************************/
				if ("PUBLISHED".contentEquals(nextAuctionSession.status)) {
					// Only sessions whose status is exactly "PUBLISHED" are requested, so the
					// comparison is case-sensitive.
					getAggregatedResultsForAuctionSessionId(nextAuctionSession);
				}
			}
		} else {
			// An empty session list is reported in the connection text area. The flag stays true,
			// so the PUBLISHED dialog also appears.
			String msg = "No auction session found: action aborted.";
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg,  Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		}
		
		if (bNoPublishedstatusAuctionSession == true) {
			// Shown when no session in the list was PUBLISHED, including when the list was empty.
			JOptionPane.showMessageDialog(null,  "No auction session in PUBLISHED status could be found : action aborted.");
		}

	}

	public void getAggregatedResultsForAuctionSessionId(AuctionSession auctionSession) throws Exception {

		/****************************************************************************************
		 * Name:	getAggregatedResultsForAuctionSessionId										*
		 *																						*
		 * Function:   sends GET aggregated-results request to the server 						*
		 *																						*
		 * Requires:  AuctionSession auctionSession  					 						*
		 ****************************************************************************************/


				String token = Sample_MATS_API_Test_Client.userToken;
				// The flag is cleared before the request is sent, so a failed or rejected request
				// still counts as a PUBLISHED session found.
				bNoPublishedstatusAuctionSession = false;

				/****************************************************************************************
				 * Send GET aggregated-results request															*
				 ****************************************************************************************/
				String urlStr = Sample_MATS_API_Test_Client.apiURL
						+ "/api/auction-sessions/"
						+ auctionSession.id
						+ "/aggregated-results";

				// For session id X the URL is apiURL +
				// "/api/auction-sessions/X/aggregated-results", sent with the user token and an
				// empty body.
				Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", urlStr, token, "");
				HttpResponse<JsonNode> response = customResponse.responseJsonNode;

				ObjectMapper mapper = new ObjectMapper();
				int responseCode = response.getStatus();

				// Statuses 200 through 300 inclusive are handled; other replies add no entry and
				// produce no message here.
				if ((responseCode >= 200) && (responseCode <= 300)){
					try {

						RESULTS_AggregatedResultsRespMsg aggregatedResultsRespMsg = mapper.readValue(response.getBody().toPrettyString(), RESULTS_AggregatedResultsRespMsg.class);

						
						// add the aggregated-results response to list
						RESULTS_AggregatedResultsAuctionSessionResponse aggregatedResultResp = new RESULTS_AggregatedResultsAuctionSessionResponse();

						// The identity fields come from the local AuctionSession, not from the
						// reply, so each entry matches the session that was requested.
						aggregatedResultResp.auctionSessionId = auctionSession.id;
						aggregatedResultResp.auctionName = auctionSession.auctionName;
						aggregatedResultResp.auctionSessionStatus = auctionSession.status;
						aggregatedResultResp.auctionSessionDateTime = auctionSession.schedule.auctionSessionDateTime;
						// The response time is the value measured by Custom_Send for this request.
						aggregatedResultResp.responseTime = customResponse.responseTimeSec;
						aggregatedResultResp.jsonMsg =  response.getBody().toPrettyString();

						// The notification is optional; without it, warnings and errors stay null.
						if (aggregatedResultsRespMsg._notification != null) {
							aggregatedResultResp.warnings = aggregatedResultsRespMsg._notification.WarningsToString();
							aggregatedResultResp.errors =  aggregatedResultsRespMsg._notification.ErrorsToString();
						}

						// add to the list
						AddAggregatedResultResp(aggregatedResultResp);

						// update Aggregated Results resp. GUI table
						updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.aggregatedResults_GUI_Panel);


						// Each element of _data is copied field by field into a new object, and
						// periodResults shares the parsed list rather than copying it.
						for (RESULTS_AggregatedResultsAuctionSession nextAggregatedResult : aggregatedResultsRespMsg._data) {


							RESULTS_AggregatedResultsAuctionSession aggregatedResult = new RESULTS_AggregatedResultsAuctionSession();

							aggregatedResult.auctionSessionId = nextAggregatedResult.auctionSessionId;
							aggregatedResult.auctionName = nextAggregatedResult.auctionName;
							aggregatedResult.auctionSessionStatus = nextAggregatedResult.auctionSessionStatus;
							aggregatedResult.auctionSessionDateTime = nextAggregatedResult.auctionSessionDateTime;
							aggregatedResult.biddingLevelName = nextAggregatedResult.biddingLevelName;
							aggregatedResult.duration = nextAggregatedResult.duration;
							aggregatedResult.periodResults = nextAggregatedResult.periodResults;

							if (aggregatedResultsRespMsg._notification != null) {
								aggregatedResult.warnings = aggregatedResultsRespMsg._notification.WarningsToString();
								aggregatedResult.errors =  aggregatedResultsRespMsg._notification.ErrorsToString();
							}
						}

					} catch (Exception e) {
						// Any parse or mapping failure is printed and swallowed. If it happens
						// after the add, the entry stays in the list and the table.
						e.printStackTrace();
					}

				}

	}
	
}
