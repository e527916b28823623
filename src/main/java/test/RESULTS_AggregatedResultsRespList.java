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

/**
 * Keeps one entry per auction session id and status pair; a repeated response only refreshes the
 * stored response time.
 */
public class RESULTS_AggregatedResultsRespList {

	public List<RESULTS_AggregatedResultsAuctionSessionResponse> list = new ArrayList<RESULTS_AggregatedResultsAuctionSessionResponse>();

	int nbMarketResults = 0;

	Log appLog;
	/**
	 * Reset to true at the start of each ALL fetch and cleared when any PUBLISHED session is
	 * requested; still true afterwards triggers the warning dialog.
	 */
	boolean bNoPublishedstatusAuctionSession = true;
	
	// add aggregated result responses to the list
	public int AddAggregatedResultResp(RESULTS_AggregatedResultsAuctionSessionResponse marketResultResponse) {
		boolean bMarketResultFound = false;

		for (RESULTS_AggregatedResultsAuctionSessionResponse next : list) {
			// Both ids and statuses must be non-null, otherwise contentEquals throws.
			if (marketResultResponse.auctionSessionId.contentEquals(next.auctionSessionId)
					&& marketResultResponse.auctionSessionStatus.contentEquals(next.auctionSessionStatus)) {
				bMarketResultFound = true;
				// On a match only responseTime is updated; jsonMsg, warnings and errors keep the
				// values of the first response.
				next.responseTime = marketResultResponse.responseTime;
				break; 
			}
		}

		if (bMarketResultFound == false) {
			list.add(marketResultResponse);
		}

		return list.size();
	}	

	// Update GUI Table
	public void updateGUITable(GUI_Panel marketResult_GUI_Panel) {
		/****************************************************************************************
		 * Name:	updateGUITable-void 														*
		 *																						*
		 * Function:  displays the aggregated results response table 							*
		 *																						*
		 * Requires:  GUI_Panel marketResult_GUI_Panel			   								*
		 * 																						*
		 ****************************************************************************************/

		int marketResultRow = 0, columnNb = 0;
		boolean alreadySortedOnce = false;

		JTable marketResultTable = marketResult_GUI_Panel.table;

		JTextField commentText = marketResult_GUI_Panel.commentText;
		DefaultTableModel dataModel = marketResult_GUI_Panel.dataModel;


		String msg = "Aggregated Results (" + list.size() + ")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.AGGREGATED_RESULTS_TAB_NB, msg);

		String comment;
		comment = "Nb Aggregated Results responses: " + list.size();
		commentText.setText(comment);

		for (RESULTS_AggregatedResultsAuctionSessionResponse nextResp : list) {
			/* 
			 * Add a new row if needed
			 */
			if (marketResultRow == marketResultTable.getRowCount()-1) {
				dataModel.addRow(new Object[] { marketResultRow });
			}

			// 0) ID
			columnNb = 0;
			marketResultTable.setValueAt(marketResultRow + 1, marketResultRow, columnNb);
			columnNb++;

			// 1) auctionSessionId
			marketResultTable.setValueAt(nextResp.auctionSessionId, marketResultRow, columnNb);
			columnNb++;

			// 2) auction name
			marketResultTable.setValueAt(nextResp.auctionName, marketResultRow, columnNb);
			columnNb++;

			// 3) auctionSession Status 
			marketResultTable.setValueAt(nextResp.auctionSessionStatus, marketResultRow, columnNb);
			columnNb++;

			// 4) auctionSessionDateTime 
			marketResultTable.setValueAt(nextResp.auctionSessionDateTime, marketResultRow, columnNb);
			columnNb++;

			// 5) auctionSession Status 
			marketResultTable.setValueAt(nextResp.auctionSessionStatus, marketResultRow, columnNb);
			// Column 5 repeats the status already written in column 3.
			columnNb++;

			// 6) Response Time 
			marketResultTable.setValueAt(nextResp.responseTime, marketResultRow, columnNb);
			columnNb++;

			// 7) json message 
			marketResultTable.setValueAt(nextResp.jsonMsg, marketResultRow, columnNb);
			columnNb++;

			marketResultRow++;
		}

		// alreadySortedOnce is a local, so this flag is reset on every call and has no effect
		// outside it.
		if (alreadySortedOnce == false) {
			alreadySortedOnce = true;
		}
	}		

	public void getAggregatedResultsForAuctionSessions_ALL() throws Exception {

		bNoPublishedstatusAuctionSession = true;
		
		/****************************************************************************************
		 * Name:	getAggregatedResultsForAuctionSessions_ALL									*
		 *																						*
		 * Function:  gets aggregated results for all auction sessions (HTTP GET aggregated-results)	*
		 ****************************************************************************************/

		if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() != 0) {
			// Only sessions already loaded in the auction sessions list are considered; nothing is
			// refreshed from the server here.
			for (AuctionSession nextAuctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) {
				/****************************************************************************************
				 * For only the PUBLISHED auction session												*
				 ****************************************************************************************/
				if ("PUBLISHED".contentEquals(nextAuctionSession.status)) {
					getAggregatedResultsForAuctionSessionId(nextAuctionSession);
				}
			}
		} else {
			String msg = "No auction session found: action aborted.";
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg,  Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		}
		
		// This dialog also appears after the "No auction session found" message when the session
		// list is empty, because the flag is never cleared in that path.
		if (bNoPublishedstatusAuctionSession == true) {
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
				// Cleared before the request, so an attempted fetch counts even if the request
				// then fails.
				bNoPublishedstatusAuctionSession = false;

				/****************************************************************************************
				 * Send GET aggregated-results request															*
				 ****************************************************************************************/
				String urlStr = Sample_MATS_API_Test_Client.apiURL
						+ "/api/auction-sessions/"
						+ auctionSession.id
						+ "/aggregated-results";

				Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", urlStr, token, "");
				HttpResponse<JsonNode> response = customResponse.responseJsonNode;

				ObjectMapper mapper = new ObjectMapper();
				int responseCode = response.getStatus();

				// Statuses 200 to 300 inclusive are treated as success; any other status is
				// dropped without a message.
				if ((responseCode >= 200) && (responseCode <= 300)){
					try {

						RESULTS_AggregatedResultsRespMsg aggregatedResultsRespMsg = mapper.readValue(response.getBody().toPrettyString(), RESULTS_AggregatedResultsRespMsg.class);

						
						// add the aggregated-results response to list
						RESULTS_AggregatedResultsAuctionSessionResponse marketResultResp = new RESULTS_AggregatedResultsAuctionSessionResponse();

						marketResultResp.auctionSessionId = auctionSession.id;
						marketResultResp.auctionName = auctionSession.auctionName;
						marketResultResp.auctionSessionStatus = auctionSession.status;
						// schedule must be non-null for the session, or a NullPointerException is
						// caught below and nothing is added.
						marketResultResp.auctionSessionDateTime = auctionSession.schedule.auctionSessionDateTime;
						marketResultResp.responseTime = customResponse.responseTimeSec;
						// The stored JSON is the full pretty-printed body, shown as-is in the last
						// table column.
						marketResultResp.jsonMsg =  response.getBody().toPrettyString();

						if (aggregatedResultsRespMsg._notification != null) {
							marketResultResp.warnings = aggregatedResultsRespMsg._notification.WarningsToString();
							marketResultResp.errors =  aggregatedResultsRespMsg._notification.ErrorsToString();
						}

						// add to the list
						AddAggregatedResultResp(marketResultResp);

						// update Aggregated Results resp. GUI table
						updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.aggregatedResults_GUI_Panel);


						// Each entry is copied into a local object that is then discarded; _data
						// being null throws here and is only printed.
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
						e.printStackTrace();
					}

				}

	}
	
}
