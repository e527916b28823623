/*
 * Fetches block order results for each PUBLISHED auction session and shows one response entry per
 * session in its own Swing table. It reuses the aggregated results reply and row types for this
 * endpoint. getBlockOrdersResultsForAuctionSessions_ALL filters the shared session list and calls
 * getBlockOrdersResultsForAuctionSessionId per match. That call sends the GET, merges a response
 * record through AddResultResp and redraws the table with updateGUITable. The
 * bNoPublishedstatusAuctionSession flag is reset before the walk and cleared by each per-session
 * call; if it is still set afterwards, a dialog is shown.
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

public class RESULTS_BlockOrdersResultsRespList {

	/**
	 * One entry per pair of auctionSessionId and auctionSessionStatus, as enforced by
	 * AddResultResp.
	 */
	public List<RESULTS_AggregatedResultsAuctionSessionResponse> list = new ArrayList<RESULTS_AggregatedResultsAuctionSessionResponse>();

	int nbBlockOrdersResults = 0;
	Log appLog;
	boolean bNoPublishedstatusAuctionSession = true;

	// add a result response to the list
	public int AddResultResp(RESULTS_AggregatedResultsAuctionSessionResponse blockOrdersResultResponse) {
		// Calls contentEquals on the new response's id and status with the stored values as
		// arguments, so none of these may be null.
		boolean bBlockOrdersResultFound = false;

		for (RESULTS_AggregatedResultsAuctionSessionResponse next : list) {
			if (blockOrdersResultResponse.auctionSessionId.contentEquals(next.auctionSessionId)
					&& blockOrdersResultResponse.auctionSessionStatus.contentEquals(next.auctionSessionStatus)) {
				bBlockOrdersResultFound = true;
				// A repeat fetch of the same session in the same status keeps the first entry and
				// updates only its response time, so the earlier JSON stays on display.
				next.responseTime = blockOrdersResultResponse.responseTime;
				break;
			}
		}

		if (bBlockOrdersResultFound == false) {
			list.add(blockOrdersResultResponse);
		}

		// The size does not change when the response was merged into an existing entry.
		return list.size();
	}	

	// Update GUI Table
	public void updateGUITable(GUI_Panel blockOrdersResult_GUI_Panel) {
		/****************************************************************************************
		 * Name:	updateGUITable-void 														*
		 *																						*
		 * Function:  displays resultResponse in the results table 				    			*
		 *																						*
		 * Requires:  GUI_Panel blockOrdersResult_GUI_Panel			   								*
		 * 																						*
		 ****************************************************************************************/

		int blockOrdersResultRow = 0, columnNb = 0;
		boolean alreadySortedOnce = false;

		JTable blockOrdersResultTable = blockOrdersResult_GUI_Panel.table;
		JTextField commentText = blockOrdersResult_GUI_Panel.commentText;
		DefaultTableModel dataModel = blockOrdersResult_GUI_Panel.dataModel;

		String msg = "Block Orders Results (" + list.size() + ")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.BLOCK_ORDERS_RESULTS_TAB_NB, msg);

		String comment;
		comment = "Nb Block Orders Results responses: " + list.size();
		commentText.setText(comment);

		for (RESULTS_AggregatedResultsAuctionSessionResponse nextResp : list) {
			/* 
			 * Add a new row if needed
			 */
			if (blockOrdersResultRow == blockOrdersResultTable.getRowCount()-1) {
				// A row is appended only when the write index reaches the last existing row, which
				// keeps one spare row; a table with no rows never matches this check.
				dataModel.addRow(new Object[] { blockOrdersResultRow });
			}

			// 0) ID
			columnNb = 0;
			// Writes the 1-based number over the 0-based value placed in column 0 when the row was
			// created.
			blockOrdersResultTable.setValueAt(blockOrdersResultRow + 1, blockOrdersResultRow, columnNb);
			columnNb++;

			// 1) auctionSessionId
			blockOrdersResultTable.setValueAt(nextResp.auctionSessionId, blockOrdersResultRow, columnNb);
			columnNb++;

			// 2) auction name
			blockOrdersResultTable.setValueAt(nextResp.auctionName, blockOrdersResultRow, columnNb);
			columnNb++;

			// 3) auctionSession Status 
			blockOrdersResultTable.setValueAt(nextResp.auctionSessionStatus, blockOrdersResultRow, columnNb);
			columnNb++;

			// 4) auctionSessionDateTime 
			blockOrdersResultTable.setValueAt(nextResp.auctionSessionDateTime, blockOrdersResultRow, columnNb);
			columnNb++;

			// 5) auctionSession Status 
			blockOrdersResultTable.setValueAt(nextResp.auctionSessionStatus, blockOrdersResultRow, columnNb);
			columnNb++;

			// 6) Response Time 
			blockOrdersResultTable.setValueAt(nextResp.responseTime, blockOrdersResultRow, columnNb);
			columnNb++;

			// 7) json message 
			blockOrdersResultTable.setValueAt(nextResp.jsonMsg, blockOrdersResultRow, columnNb);
			columnNb++;

			blockOrdersResultRow++;
		}

		if (alreadySortedOnce == false) {
			alreadySortedOnce = true;
		}
	}		

	public void getBlockOrdersResultsForAuctionSessions_ALL() throws Exception {

		// Reset before the walk; any call to getBlockOrdersResultsForAuctionSessionId clears it.
		bNoPublishedstatusAuctionSession = true;

		/****************************************************************************************
		 * Name:	getBlockOrdersResultsForAuctionSessions_ALL									*
		 *																						*
		 * Function:  gets block orders results for all PUBLISHED auction sessions				*
		 ****************************************************************************************/

		if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() != 0) {
			for (AuctionSession nextAuctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) {
				/****************************************************************************************
				 * For only the PUBLISHED auction session												*
				 ****************************************************************************************/
				if ("PUBLISHED".contentEquals(nextAuctionSession.status)) {
					// Exact, case-sensitive match on "PUBLISHED"; sessions in other states are
					// skipped without a request.
					getBlockOrdersResultsForAuctionSessionId(nextAuctionSession);
				}
			}
		} else {
			// With no sessions loaded, this message is logged and the flag stays true, so the
			// dialog below also appears.
			String msg = "No auction session found: action aborted.";
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg,  Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		}

		if (bNoPublishedstatusAuctionSession == true) {
			// Appears when the walk made no per-session call.
			JOptionPane.showMessageDialog(null,  "No auction session in PUBLISHED status could be found : action aborted.");
		}

	}

	public void getBlockOrdersResultsForAuctionSessionId(AuctionSession auctionSession) throws Exception {

		/****************************************************************************************
		 * Name:	getBlockOrdersResultsForAuctionSessionId									*
		 *																						*
		 * Function:   sends GET results request to the server 									*
		 *																						*
		 * Requires:  AuctionSession auctionSession  					 						*
		 ****************************************************************************************/


		String token = Sample_MATS_API_Test_Client.userToken;
		// Cleared before the request, so it reflects only that a PUBLISHED session was tried, not
		// that results came back.
		bNoPublishedstatusAuctionSession = false;



		/****************************************************************************************
		 * Send GET block-order-results request												*
		 ****************************************************************************************/

		String urlStr = Sample_MATS_API_Test_Client.apiURL+ "/api/auction-sessions/"+ auctionSession.id+ "/block-order-results";

		// For session id X this requests apiURL + "/api/auction-sessions/X/block-order-results"
		// with the user token and an empty body.
		Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", urlStr, token, "");
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;

		ObjectMapper mapper = new ObjectMapper();
		int responseCode = response.getStatus();

		// Only statuses 200 to 300 inclusive are parsed; other replies leave the list and table
		// untouched without a message.
		if ((responseCode >= 200) && (responseCode <= 300)){
			try {

				// The block order reply is parsed with the aggregated results message type,
				// ignoring unknown fields.
				RESULTS_AggregatedResultsRespMsg aggregatedResultsRespMsg = mapper.readValue(response.getBody().toPrettyString(), RESULTS_AggregatedResultsRespMsg.class);


				// add the results response to list
				RESULTS_AggregatedResultsAuctionSessionResponse BlockResultResponse = new RESULTS_AggregatedResultsAuctionSessionResponse();

				// Identity and date come from the requested AuctionSession, whose schedule is read
				// here.
				BlockResultResponse.auctionSessionId = auctionSession.id;
				BlockResultResponse.auctionName = auctionSession.auctionName;
				BlockResultResponse.auctionSessionStatus = auctionSession.status;
				BlockResultResponse.auctionSessionDateTime = auctionSession.schedule.auctionSessionDateTime;
				// Response time measured for this request by Custom_Send.
				BlockResultResponse.responseTime = customResponse.responseTimeSec;
				BlockResultResponse.jsonMsg =  response.getBody().toPrettyString();

				// Without a notification, warnings and errors stay null.
				if (aggregatedResultsRespMsg._notification != null) {
					BlockResultResponse.warnings = aggregatedResultsRespMsg._notification.WarningsToString();
					BlockResultResponse.errors =  aggregatedResultsRespMsg._notification.ErrorsToString();
				}

				// add to the list
				AddResultResp(BlockResultResponse);

				// update Block Orders Results resp. GUI table
				updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.blockOrdersResults_GUI_Panel);

				// Each result in _data is copied into a new object, and periodResults keeps a
				// reference to the parsed list.
				for (RESULTS_AggregatedResultsAuctionSession nextAggregatedResult : aggregatedResultsRespMsg._data) {


					RESULTS_AggregatedResultsAuctionSession blockOrdersResult = new RESULTS_AggregatedResultsAuctionSession();

					blockOrdersResult.auctionSessionId = nextAggregatedResult.auctionSessionId;
					blockOrdersResult.auctionName = nextAggregatedResult.auctionName;
					blockOrdersResult.auctionSessionStatus = nextAggregatedResult.auctionSessionStatus;
					blockOrdersResult.auctionSessionDateTime = nextAggregatedResult.auctionSessionDateTime;
					blockOrdersResult.biddingLevelName = nextAggregatedResult.biddingLevelName;
					blockOrdersResult.duration = nextAggregatedResult.duration;
					blockOrdersResult.periodResults = nextAggregatedResult.periodResults;

					if (aggregatedResultsRespMsg._notification != null) {
						blockOrdersResult.warnings = aggregatedResultsRespMsg._notification.WarningsToString();
						blockOrdersResult.errors =  aggregatedResultsRespMsg._notification.ErrorsToString();
					}

				}

			} catch (Exception e) {
				// Failures are printed, not rethrown; an entry added before the failure remains.
				e.printStackTrace();
			}

		}

	}
}
