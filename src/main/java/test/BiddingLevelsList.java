/*
 * Fetches the bidding levels of each market in the shared markets list from the API and keeps them
 * in a copy-on-write list, each tagged with its market's parent auction name.
 * getBiddingLevelPerMarket drives the flow: one GET per market, the body parsed into
 * BiddingLevelRespMsg, then AddBiddingLevel and a full table redraw for each level. The markets
 * list must be filled first, because both the fetch loop and AddBiddingLevel read it. Lookups scan
 * the list in insertion order and return the first match or null.
 */
package test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

public class BiddingLevelsList {
	//define an array to store bidding levels
	public CopyOnWriteArrayList<BiddingLevel> list = new CopyOnWriteArrayList<BiddingLevel>();

	private SimpleDateFormat sdf;
	/**
	 * Static, so it counts additions across all instances and is never decremented, which can make
	 * it differ from list.size().
	 */
	public static int nbBiddingLevel = 0;
			
	//constructor
	public BiddingLevelsList(){
		sdf = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.sss");
	}
	
	//add one bidding level to our list
	public int AddBiddingLevel(BiddingLevel bidLevel){
		//set auction name
		String thisAuctionName = Sample_MATS_API_Test_Client.marketsList.MarketParentAuctionName(bidLevel.marketName);
		// Any auctionName the level already had is replaced by the markets list lookup on its
		// market name.
		bidLevel.auctionName = thisAuctionName;
		
		//add the bidding level
		list.add(bidLevel);
		++nbBiddingLevel;
		// The size after adding, e.g. 1 for the first level.
		return list.size();
	}
	
	//update graphical panel
	public void updateGUITable(GUI_Panel x_GUI_Panel){
		int biddingLevelRow = 0, columnNb = 0;
		boolean alreadySortedOnce = false;
		//Bidding Levels info frame card
		JTable biddingLevelsTable = x_GUI_Panel.table;
		JTextField commentText = x_GUI_Panel.commentText;
		DefaultTableModel dataModel = x_GUI_Panel.dataModel;
		
		//update title
		String msg = "Bidding Levels ("+list.size()+")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.BIDDING_LEVELS_TAB_NB,msg);
		
		//update comment text
		String comment = "Nb bidding levels : "+list.size();
		commentText.setText(comment);
		
		//update table view in control board window
		for (BiddingLevel next : list) {
			// A row is appended when the index reaches the last row, so the table keeps one spare
			// row: with 3 rows, index 2 adds a fourth before row 2 is filled. This relies on the
			// table starting with at least one row.
			if(biddingLevelRow == biddingLevelsTable.getRowCount()-1){
				dataModel.addRow(new Object[] { biddingLevelRow });
			}
			
			columnNb = 0;
			// The first column is a 1-based row number, and the rest follow the header order.
			biddingLevelsTable.setValueAt(biddingLevelRow+1, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.auctionName,biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.marketName, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.name, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.countryCode, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.minPrice, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.maxPrice, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.priceTick, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.volumeTick, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.settlementCurrency, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.curveType, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.curveMaxVolume, biddingLevelRow, columnNb++);
			biddingLevelsTable.setValueAt(next.maxCouplesPerPeriod, biddingLevelRow, columnNb++);
			// Renders the durations array as "[a, b]", or "null" when absent.
			biddingLevelsTable.setValueAt(Arrays.toString(next.durations), biddingLevelRow, columnNb++);
			
			++biddingLevelRow;
		}
		
		if(!alreadySortedOnce){
			alreadySortedOnce = true;
		}
	}
	
	// find bidding level information
	public BiddingLevel FindBiddingLevelInfo(String biddingLevelName) {
		System.out.println("searching for BD = '"+biddingLevelName+"'");
		BiddingLevel biddingLevelFound = null;
		for (BiddingLevel next : list) {
			System.out.println("\tBD in the list = "+next.name);
			// Exact, case-sensitive match on the first level with that name; a null argument
			// throws here.
			if(biddingLevelName.contentEquals(next.name)){
				biddingLevelFound = next;
				System.out.println("biddingLevelName found : "+biddingLevelFound.name+" min price = "+biddingLevelFound.minPrice);
				break;
			}
		}
		return biddingLevelFound;
	}
	
	// find first bidding level for an auction
	public BiddingLevel FindFirstBiddingLevelForAuction(String auctionName) {
		BiddingLevel biddingLevelFound = null;
		for (BiddingLevel next : list) {
			// Compares with the auction name set in AddBiddingLevel, so only levels added through
			// it can match.
			if(auctionName.contentEquals(next.auctionName)){
				biddingLevelFound = next;
				break;
			}
		}
		
		return biddingLevelFound;
	}

	/**** MATS GET Calls (that return JSON) ****/
	
	// Get all bidding levels per Market
	public void getBiddingLevelPerMarket() throws Exception {
		String getBiddingLevelForMarketUrl = "";
		String userToken	= Sample_MATS_API_Test_Client.userToken;		//logged user

		Custom_ResponseJsonNode customResponse;
		HttpResponse<JsonNode> response;

		//loop on next market
		for (Market next : Sample_MATS_API_Test_Client.marketsList.list) {
			System.out.println("getMarketsMarketsPerMarket :"+next.name);
			//build url with market name
			getBiddingLevelForMarketUrl = Sample_MATS_API_Test_Client.apiURL+ 
					"/api/bidding-levels/?market="+next.name;

			customResponse = SendRequest.Custom_Send("GET",getBiddingLevelForMarketUrl, userToken, "");
			response = customResponse.responseJsonNode;

			//prepare JSON object
			ObjectMapper objectMapper = new ObjectMapper();
			int responseCode = response.getStatus();
			// Other status codes skip that market without any message.
			if (responseCode >= 200 && responseCode <= 300) {					// Check response code
				try {
					// A parse failure prints the stack trace and moves on to the next market;
					// levels added before it stay.
					BiddingLevelRespMsg biddingLevelRespMsg = objectMapper.readValue(response.getBody().toPrettyString(), BiddingLevelRespMsg.class);
					for (BiddingLevel nextBD : biddingLevelRespMsg._data) {
						// Nothing is de-duplicated, so calling the fetch again appends repeated
						// levels.
						AddBiddingLevel(nextBD);

						//update GUI
						updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.biddingLevels_GUI_Panel);	
					}		//on next
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}	//responseCode
		} // for markets
	} //getBiddingLevelPerMarket
	
}	//BiddingLevels class
