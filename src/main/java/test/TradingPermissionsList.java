/*
 * Holds the trading permissions fetched from the server and shows them in the trading-permissions
 * table. getTradingPermissions sends an authenticated GET and maps the body into a response
 * envelope; for each permission it then appends it and redraws the table.
 * FindPermissionPortfolioForBiddingLevel maps a bidding level back to its portfolio by scanning
 * the list. A static counter tracks adds alongside the per-instance list.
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

public class TradingPermissionsList 
{
	/**
	 * Copy-on-write, so redraws and lookups can iterate while a fetch appends.
	 */
	public CopyOnWriteArrayList<TradingPermission> list = new CopyOnWriteArrayList<TradingPermission>();
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.sss");
	
	/**
	 * Static, so it counts adds across every instance and is never reset here; it can differ from
	 * one instance's list size.
	 */
	public static int nbTradingPermissions = 0;
	
	public TradingPermissionsList ()
	{
	
	}
	
	/**
	 * No duplicate check is made, so fetching twice stores each permission twice; returns the new
	 * list size.
	 */
	public int AddTradingPermission(TradingPermission tradingPermission)
	 {
		 // we add the permission to the list of permissions
		 list.add(tradingPermission);
		 
		 nbTradingPermissions++;
		 
		 return list.size();
	 }
	
	 /**
	  * Same row scheme as the notifications table, with rows numbered from 1 and four columns:
	  * number, bidding level, portfolio, action.
	  */
	 public void updateGUITable(GUI_Panel TradingPermissionsInfo_GUI_Panel)
	 {
		 int permissionRow = 0;
		 int columnNb=0;
		
		 JTable permissionsTable = TradingPermissionsInfo_GUI_Panel.table;
		 JTextField commentText = TradingPermissionsInfo_GUI_Panel.commentText;
		 DefaultTableModel dataModel = TradingPermissionsInfo_GUI_Panel.dataModel;
		 
		 String msg = "Trading Permissions (" + list.size() + ")";
		 Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.TRADING_PERMISSIONS_TAB_NB, msg);
		 
		 // update the comment text
		 String comment = "Nb trading permissions : " + list.size();
		 commentText.setText(comment);
		 
		 // update the table
		 for (TradingPermission next : list)
		 {
			 // Adds a row when the cursor reaches the last row: with 3 rows and cursor 2, a fourth
			 // row is added. The table needs at least one row to start.
			 if (permissionRow == permissionsTable.getRowCount()-1)
			 {
				 // we need to add a row for the next permission
				 dataModel.addRow(new Object[] {permissionRow});
			 }
			 
			 columnNb=0;
			 permissionsTable.setValueAt(permissionRow+1, permissionRow, columnNb);
			 columnNb++;
			 permissionsTable.setValueAt(next.biddingLevelName, permissionRow, columnNb);
			 columnNb++;
			 permissionsTable.setValueAt(next.portfolioName, permissionRow, columnNb);
			 columnNb++;
			 permissionsTable.setValueAt(next.action, permissionRow, columnNb);
			 columnNb++;
			 
			 permissionRow++;
		 }
	}
	 
	 // the purpose of this method is to find the portfolio name using a bidding level name
	 // the first permission matching the bidding level name is used
	 public String FindPermissionPortfolioForBiddingLevel(String biddingLevelName)
	 {
		 // Returned unchanged when the list is empty or no bidding level matches.
		 String foundPortfolioName = "NOT_FOUND";

		 for (TradingPermission next : list)
		 {
		    // Throws if a stored biddingLevelName or the argument is null.
		    if(next.biddingLevelName.contentEquals(biddingLevelName))
		    {
		    	foundPortfolioName = next.portfolioName;
		    	break;
		    }
		 }
		 
		 return foundPortfolioName;
	 }
	 
	 
	// Function to send a request retrieving the trading permissions
	 public void getTradingPermissions() throws Exception
	 {
		 String getTradingPermissionsUrl = Sample_MATS_API_Test_Client.getTradingPermissionsUrl;
		 String userToken = Sample_MATS_API_Test_Client.userToken;
		 
		 // Authenticated GET that carries the stored session token and an empty body.
		 Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", getTradingPermissionsUrl, userToken, "");
		 HttpResponse<JsonNode> response = customResponse.responseJsonNode;
		 
		 // Get the response object
		 ObjectMapper objectMapper = new ObjectMapper();
		 int responseCode = response.getStatus();

			// Accepts status 200 to 300 inclusive; any other status leaves the list unchanged and
			// shows nothing.
			if (responseCode >= 200 && responseCode <= 300)
			{
				try
				{
					// The body is turned back into text and re-read by Jackson into the typed
					// envelope.
					TradingPermissionRespMsg message = objectMapper.readValue(response.getBody().toPrettyString(), TradingPermissionRespMsg.class);
					
					TradingPermission[] permissions = message._data;
					// A null _data throws inside the try and is only printed; n permissions cause
					// n full table redraws.
					for (TradingPermission tp:permissions)
					{
					    AddTradingPermission(tp);
					    updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.tradingPermissions_GUI_Panel);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
	 }
}
