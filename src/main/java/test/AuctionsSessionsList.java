package test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

/**
 * Holds sessions for all auctions and filters the table by the saved search text.
 */
public class AuctionsSessionsList {
	//define an array to store Auction Sessions
	public CopyOnWriteArrayList<AuctionSession> list = new CopyOnWriteArrayList<AuctionSession>();

	private SimpleDateFormat sdf;
	/**
	 * Shared by all instances and never reset.
	 */
	public static int nbAuctionsSessions = 0;
			
	//constructor
	public AuctionsSessionsList(){
		sdf = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.sss");
	}
	
	//add one auction session to our list
	public int AddAuctionSession(AuctionSession auctionSession){
		list.add(auctionSession);
		++nbAuctionsSessions;
		return list.size();
	}

	//update graphical panel
	public void updateGUITable(GUI_Panel AuctionsSessions_GUI_Panel){
		int auctionSessionRow = 0, columnNb = 0;
		boolean alreadySortedOnce = false;
		//Auction sessions info frame card
		JTable auctionSessionsTable = AuctionsSessions_GUI_Panel.table;
		JTextField commentText = AuctionsSessions_GUI_Panel.commentText;
		DefaultTableModel dataModel = AuctionsSessions_GUI_Panel.dataModel;
		
		//update title
		String msg = "Auction Sessions ("+list.size()+")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.AUCTION_SESSIONS_TAB_NB, msg);
		
		//update comment text
		String comment = "Nb auctions sessions : "+list.size();
		commentText.setText(comment);
		
		//update table view in control board window
		for (AuctionSession next : list) {
			// Rows are added only when the next visible row reaches the last existing row.
			if(auctionSessionRow == auctionSessionsTable.getRowCount()-1){
				dataModel.addRow(new Object[] { auctionSessionRow });
			}
			
			//search in saved text
			columnNb = 0;
			boolean bConditionSearch = true;
			// An empty search text shows every session.
			if("".contentEquals(MATS_API_Globals.auctionsSessionsPanel_searchedText)) 	bConditionSearch = true;
			else if ( (next.id.contains(MATS_API_Globals.auctionsSessionsPanel_searchedText)) ||
					(next.auctionName.contains(MATS_API_Globals.auctionsSessionsPanel_searchedText)) ||
					(next.status.contains(MATS_API_Globals.auctionsSessionsPanel_searchedText)) ||
					(next.resultStatus.contains(MATS_API_Globals.auctionsSessionsPanel_searchedText)) ||
					(next.schedule.deliveryPeriodStartDateTime.contains(MATS_API_Globals.auctionsSessionsPanel_searchedText)) ||
					(next.schedule.publicationDateTime.contains(MATS_API_Globals.auctionsSessionsPanel_searchedText)) )
				bConditionSearch = true;
			else bConditionSearch=false;
			
			// Hidden sessions do not advance the row index, so visible rows stay contiguous; rows
			// left from a wider earlier result are blanked below.
			if(bConditionSearch){
				auctionSessionsTable.setValueAt(auctionSessionRow+1, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.id, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.auctionName, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.status, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.resultStatus, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.currency, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.timeZone, auctionSessionRow, columnNb++);
				// scopeDefinition and schedule must be non-null or this throws.
				auctionSessionsTable.setValueAt(next.scopeDefinition.displayName, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.schedule.auctionSessionDateTime, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.schedule.orderEntryStartDateTime, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.schedule.orderEntryEndDateTime, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.schedule.publicationDateTime, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.schedule.deliveryPeriodStartDateTime, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.schedule.deliveryPeriodEndDateTime, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.schedule.horizonDateTime, auctionSessionRow, columnNb++);
				auctionSessionsTable.setValueAt(next.schedule.maxCancellationDateTime, auctionSessionRow, columnNb++);
				++auctionSessionRow;
			}
		}
		for (int row = auctionSessionRow; row < auctionSessionsTable.getRowCount(); row++)
			for (columnNb = 0; columnNb < auctionSessionsTable.getColumnCount(); columnNb++)
				auctionSessionsTable.setValueAt("", row, columnNb);
		
		if(!alreadySortedOnce){
			alreadySortedOnce = true;
		}
	}
	
	/**** MATS GET Calls (that return JSON) ****/
	
	// Get all Auction Sessions per Auction 
	public void getAuctionSessions() throws Exception {
		// The auction name is appended directly, so the base URL must end where the name belongs.
		String getAuctionSessionsUrl = Sample_MATS_API_Test_Client.getAuctionSessionsUrl;
		String userToken	= Sample_MATS_API_Test_Client.userToken;		//logged user

		String urlCurrentAuction = "";
		Custom_ResponseJsonNode customResponse;
		HttpResponse<JsonNode> response;

		//get auction sessions for each auction
		for (Auction nextAuction : Sample_MATS_API_Test_Client.auctionsList.list) {
			//build url with auction name
			urlCurrentAuction = getAuctionSessionsUrl+nextAuction.name;

			customResponse = SendRequest.Custom_Send("GET",urlCurrentAuction, userToken, "");
			response = customResponse.responseJsonNode;

			//prepare JSON object
			ObjectMapper objectMapper = new ObjectMapper();
			int responseCode = response.getStatus();
			// Codes 200 through 300 inclusive count as success.
			if (responseCode >= 200 && responseCode <= 300) {					// Check response code
				try {
					AuctionSessionsRespMsg auctionSessionsRespMsg = objectMapper.readValue(response.getBody().toPrettyString(),AuctionSessionsRespMsg.class);
					for (AuctionSession next : auctionSessionsRespMsg._data) {
						// A session already held is replaced, so each refresh shows its latest state.
						list.remove(FindAuctionSessionInfo(next.id));
						AddAuctionSession(next);
						//update GUI
						updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.AuctionsSessions_GUI_Panel);	
					}		//on next
				} catch (Exception ex) {
					// A failure for one auction is printed and the loop moves on to the next
					// auction.
					ex.printStackTrace();
				}
			}	//responseCode
		} // for Auctions
	} //getAuctionsSessions
	

	// find auction name information
	public String FindAuctionName(String auctionSessionId) {
		//find the auction session information
		String auctionName = "NOT_FOUND";
		for (AuctionSession nextAuctionSession : list) {
			// A null argument throws; a session with a null id also throws here.
			if(auctionSessionId.contentEquals(nextAuctionSession.id)){
				//found the auction session
				auctionName = nextAuctionSession.auctionName;
				break;
			}
		}
		
		return auctionName;
	}
	
	// find auction session  information
	public AuctionSession FindAuctionSessionInfo(String auctionSessionId) {
		//find the auction session information
		AuctionSession auctionSession = null;
		for (AuctionSession nextAuctionSession : list) {
			if(auctionSessionId.contentEquals(nextAuctionSession.id)){
				//found the auction session
				auctionSession = nextAuctionSession;
				break;
			}
		}
		
		return auctionSession;
	}

}	//AuctionSessionList class
