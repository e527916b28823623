/*
 * Holds the markets fetched from the API and shows them in the Markets tab.
 * getAuctionsMarketsPerAuction walks the global auctions list and sends one GET per auction. It
 * maps each body into MarketRespMsg and adds every market, redrawing the table after each one.
 * MarketParentAuctionName then looks up a market's auction in the collected list.
 */
package test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

public class MarketsList {
	public CopyOnWriteArrayList<Market> list = new CopyOnWriteArrayList<Market>();
	private SimpleDateFormat sdf = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.sss");
	/**
	 * Static, so it counts AddMarket calls across every instance, while list belongs to one
	 * instance.
	 */
	public static int nbMarkets = 0;
	
	public MarketsList() {
		
	}
	
	/**
	 * Returns the list size after the add, e.g. 1 for the first market.
	 */
	public int AddMarket(Market market) {
		list.add(market);
		nbMarkets++;
		return list.size();
	}
	
	/**
	 * Overwrites rows in list order, with a 1-based running number in column 0. A row is appended
	 * when the current index reaches the last row, which keeps one spare row below the data. The
	 * table must therefore start with at least one row.
	 */
	public void updateGUITable(GUI_Panel MarketsInfo_GUI_Panel){
		
		int marketRow = 0;
		int columnNb = 0;
		boolean alreadySortedOnce = false;

		// update markets GUI table
		JTable marketsTable = MarketsInfo_GUI_Panel.table;
		JTextField commentText = MarketsInfo_GUI_Panel.commentText;
		DefaultTableModel dataModel = MarketsInfo_GUI_Panel.dataModel;
		String msg = "Markets (" + list.size() + ")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.MARKETS_TAB_NB, msg);
		String comment = "Nb markets : " + list.size();
		commentText.setText(comment);
		for (Market itr : list) {
			// For example, a table with 1 row gains a second row before market 0 is written.
			if (marketRow == marketsTable.getRowCount()-1) {
				dataModel.addRow(new Object[] { marketRow  });
			}
			
			columnNb = 0; marketsTable.setValueAt(marketRow+1, marketRow, columnNb);
			// market
			columnNb++; marketsTable.setValueAt(itr.name, marketRow, columnNb);
			// auction
			columnNb++; marketsTable.setValueAt(itr.auctionName, marketRow, columnNb);
	
			// minPrice
			columnNb++; marketsTable.setValueAt(itr.minPrice, marketRow, columnNb);
			// maxPrice
			columnNb++; marketsTable.setValueAt(itr.maxPrice, marketRow, columnNb);
			// priceTick
			columnNb++; marketsTable.setValueAt(itr.priceTick, marketRow, columnNb);
			// volumeTick
			columnNb++; marketsTable.setValueAt(itr.volumeTick, marketRow, columnNb);
			// indexDefinitions
			columnNb++; marketsTable.setValueAt(itr.IndexDefinitionToString(), marketRow, columnNb);
			
			marketRow++;

		}
		if (alreadySortedOnce == false) {
			alreadySortedOnce = true;
		}

	}
	
	/**
	 * Returns the auction of the first market whose name matches exactly, or "NOT_FOUND" when none
	 * matches or the list is empty.
	 */
	public String MarketParentAuctionName (String marketToSearch) {
		boolean marketFound = false;
		String parentAuctionName = "NOT_FOUND";
		for (Market next : list) {
			if (next.name.contentEquals(marketToSearch)){
				marketFound = true;
				parentAuctionName = next.auctionName;
				break;
			} 
		}
		return parentAuctionName;
	}
	
	public void getAuctionsMarketsPerAuction() throws Exception {
		
		String token = Sample_MATS_API_Test_Client.userToken;
		for (Auction itr : Sample_MATS_API_Test_Client.auctionsList.list) {
			 String auctionName = itr.name;
			 System.out.println("getAuctionsMarketsPerAuction :" + auctionName);
			
			String getAuctionMarketsUrl = Sample_MATS_API_Test_Client.apiURL + "/api/auctions/" + auctionName + "/markets";
			// Sent with the global user token and an empty body.
			Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", getAuctionMarketsUrl, token, "");
			HttpResponse<JsonNode> response = customResponse.responseJsonNode;
		
			// process responseJsonNode, only for markets fetching
			// create objectMapper instance
			ObjectMapper objectMapper = new ObjectMapper();
			int codeValue = response.getStatus();
			// Statuses 200 to 300 inclusive count as success; any other status skips this auction
			// with no message.
			if ((codeValue >= 200 ) && (codeValue <= 300) ) {
				try {
					String src = response.getBody().toPrettyString();
					MarketRespMsg msg = objectMapper.readValue(src, MarketRespMsg.class);
					// A response without _data throws inside the try; like a mapping error, it is
					// only printed before the loop moves to the next auction.
					for(Market market : msg._data) {
						// Markets are appended without checking for existing names, so a second
						// run adds them again.
						AddMarket(market);
						updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.Markets_GUI_Panel);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


}
