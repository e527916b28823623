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
 * Holds every auction fetched; the static counter counts additions across all instances.
 */
public class AuctionsList {
	//define an array to store Auctions
	public CopyOnWriteArrayList<Auction> list = new CopyOnWriteArrayList<Auction>();

	private SimpleDateFormat sdf;
	/**
	 * Shared by all instances and never reset, so it can differ from list.size().
	 */
	public static int nbAuctions = 0;
			
	//constructor
	public AuctionsList(){
		sdf = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.sss");
	}
	
	//add one auction to our list
	public int AddAuction(Auction auction){
		list.add(auction);
		++nbAuctions;
		// Returns the new size, which includes this auction.
		return list.size();
	}
	
	//update graphical panel
	public void updateGUITable(GUI_Panel AuctionsInfo_GUI_Panel){
		int auctionRow = 0, columnNb = 0;
		boolean alreadySortedOnce = false;
		//Auctions info frame card
		JTable auctionsTable = AuctionsInfo_GUI_Panel.table;
		JTextField commentText = AuctionsInfo_GUI_Panel.commentText;
		DefaultTableModel dataModel = AuctionsInfo_GUI_Panel.dataModel;
		
		//update title
		String msg = "Auctions ("+list.size()+")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.AUCTIONS_TAB_NB, msg);
		
		//update comment text
		String comment = "Nb auctions : "+list.size();
		commentText.setText(comment);
		
		//update table view in control board window
		for (Auction next : list) {
			// A row is appended only when the writer reaches the last existing row, so the table
			// keeps one spare row.
			if(auctionRow == auctionsTable.getRowCount()-1){
				dataModel.addRow(new Object[] { auctionRow });
			}
			
			columnNb = 0;
			// First column is a 1-based row number, so the first auction shows 1.
			auctionsTable.setValueAt(auctionRow+1, auctionRow, columnNb++);
			auctionsTable.setValueAt(next.name, auctionRow, columnNb++);
			auctionsTable.setValueAt(next.status, auctionRow, columnNb++);
			auctionsTable.setValueAt(next.schedule, auctionRow, columnNb++);
			auctionsTable.setValueAt(next.volumeUnit, auctionRow, columnNb++);
			auctionsTable.setValueAt(next.timeZone, auctionRow, columnNb++);
			auctionsTable.setValueAt(next.currency, auctionRow, columnNb++);
			
			++auctionRow;
		}
		
		// The flag is local, so it starts false on every call.
		if(!alreadySortedOnce){
			alreadySortedOnce = true;
		}
	}

	/**** MATS GET Calls (that return JSON) ****/
	
	//Get Auctions
	public void getAuctions() throws Exception {
		
		String getAuctionsUrl = Sample_MATS_API_Test_Client.getAuctionsUrl;	//GET url for MATS API
		String userToken	= Sample_MATS_API_Test_Client.userToken;		//logged user

		Custom_ResponseJsonNode customResponse;
		HttpResponse<JsonNode> response;

		//send request
		customResponse = SendRequest.Custom_Send("GET",getAuctionsUrl, userToken, "");
		response = customResponse.responseJsonNode;
		
		//prepare JSON object
		ObjectMapper objectMapper = new ObjectMapper();
		int responseCode = response.getStatus();

		// Codes 200 through 300 inclusive count as success; anything else is skipped silently.
		if (responseCode>= 200 && responseCode<= 300) {					// Check response code
			try {
				AuctionsRespMsg auctionsRespMsg = objectMapper.readValue(response.getBody().toPrettyString(),AuctionsRespMsg.class);
				// Auctions already in the list are not cleared, so calling this twice adds
				// duplicates.
				for (Auction next : auctionsRespMsg._data) {
					// The whole table is redrawn after each single addition, so n auctions cost n
					// redraws.
					AddAuction(next);
					//update GUI
					updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.Auctions_GUI_Panel);
				} //for
			} catch (Exception ex){
				// A parse failure keeps the auctions added before it and only prints the trace.
				ex.printStackTrace();
			}
		}	//responseCode
	} //getAuctions
}	//Auctions class
