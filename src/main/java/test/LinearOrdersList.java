/*
 * Keeps linear orders in a copy-on-write list and mirrors them into the control board's
 * linear-orders table. Orders arrive through AddLinearOrder, or through UpdateLinearOrder, which
 * adds the order when no order has the same id. UpdateLinearOrderStatus changes one order and then
 * redraws the table through updateGUITable. Loops iterate a snapshot, so other threads may add
 * orders while a loop runs.
 */
package test;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class LinearOrdersList {
	
	public CopyOnWriteArrayList<LinearOrder> list = new CopyOnWriteArrayList<LinearOrder>();
	
	/**
	 * Static, so it counts adds across all instances; it is never decreased, so it can differ from
	 * list.size().
	 */
	public static int nbOrders = 0;
	
	public LinearOrdersList() {
		
	}
	
	public int AddLinearOrder(LinearOrder linearOrder) {
		// The session id is turned into text by concatenation before the auction name is looked
		// up.
		linearOrder.auctionName = 	Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionName(linearOrder.auctionSessionId + "");
		System.out.println("Adding linear Order  Id = " + linearOrder.orderId + " auctionName = " + linearOrder.auctionName);
		list.add(linearOrder);
		nbOrders ++;
		return list.size();	
	}

	/**
	 * Copies only the mutable fields onto the stored order; session, portfolio, bidding level and
	 * settlement currency keep their first values.
	 */
	public synchronized int UpdateLinearOrder(LinearOrder linearOrderUpdate ) {
		boolean bOrderIdFound = false;
		for (LinearOrder nextOrderInList:list) {
			if(linearOrderUpdate.orderId.contentEquals(nextOrderInList.orderId)) {
				System.out.println("order Id = " + linearOrderUpdate.orderId +  " status = " + linearOrderUpdate.status);
				bOrderIdFound = true;
				nextOrderInList.userName = linearOrderUpdate.userName;
				nextOrderInList.status = linearOrderUpdate.status;
				nextOrderInList.version = linearOrderUpdate.version;
				nextOrderInList.duration = linearOrderUpdate.duration;
				nextOrderInList.curves = linearOrderUpdate.curves;
				nextOrderInList.submissionDateTime = linearOrderUpdate.submissionDateTime;
				
				break;
			}
		}
		if(!bOrderIdFound) {
			// An unknown id makes the update object itself the stored order.
			AddLinearOrder(linearOrderUpdate);
		}		
	
		return list.size();
	
	}

	/**
	 * Changes only the first non-DELETED order that matches session, portfolio and bidding level,
	 * and redraws the table even when none matches.
	 */
	public boolean UpdateLinearOrderStatus(String auctionSessionId, String portfolio, String biddingLevel, String orderStatus) {
		boolean bOrderIdFound = false;
		for (LinearOrder nextOrderInList:list) {
			if(auctionSessionId.contentEquals(nextOrderInList.auctionSessionId) 
					&& portfolio.contentEquals(nextOrderInList.portfolioName) 
					&& biddingLevel.contentEquals(nextOrderInList.biddingLevelName) 
					&& !"DELETED".contentEquals(nextOrderInList.status)
					){
				bOrderIdFound = true;
				nextOrderInList.status = orderStatus;
				// The version is stored as text, so "3" becomes "4"; a non-numeric version throws
				// NumberFormatException.
				nextOrderInList.version = (Integer.parseInt(nextOrderInList.version) + 1)+"";
				break;
			}
		}
		updateGUITable();
		return bOrderIdFound;
	}	

	public void updateGUITable() {
		int orderRow = 0;
		int columnNb = 0;
		@SuppressWarnings("unused")
		boolean alreadySortedOnce = false;

		// Get reference to the "Linear orders" GUI Frame object
		GUI_Panel panel = Sample_MATS_API_Test_Client.controlBoardFrame.linearOrders_GUI_Panel;
		JTable table = panel.table;  // Get the JTable
		JTextField commentText = panel.commentText;
		DefaultTableModel dataModel = panel.dataModel ;

		String comment = "Nb linear orders : " + list.size();
		commentText.setText(comment);

		// Add an entry in the Tabbed panel (Tab name)
		String msg = "Linear Orders (" + list.size() + ")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.LINEAR_ORDERS_TAB_NB,  msg);

		for (LinearOrder next:list) {
			// A row is appended when the row being written is the last existing one, so the model
			// stays one row ahead: with 1 row, order 0 adds a second row before row 0 is written.
			if(orderRow == table.getRowCount() - 1) {
				dataModel.addRow(new Object[]{orderRow});
			}

			columnNb = 0;//First column : ID
			// Column 0 shows a 1-based position.
			table.setValueAt(orderRow+1,orderRow,columnNb);

			columnNb ++;//Order Id
			table.setValueAt(next.orderId,orderRow,columnNb);

			columnNb ++;//Auction session Id
			table.setValueAt(next.auctionSessionId,orderRow,columnNb);

			columnNb ++;//Auction name
			table.setValueAt(next.auctionName,orderRow,columnNb);

			columnNb ++;//Auction Session Date-Time
			// The returned session info is dereferenced directly, so each order's session must be
			// found or this line throws.
			String auctionSessionDateTime = Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionSessionInfo(next.auctionSessionId).schedule.auctionSessionDateTime;
			table.setValueAt(auctionSessionDateTime,orderRow,columnNb);

			columnNb ++;//Portfolio Name
			table.setValueAt(next.portfolioName,orderRow,columnNb);

			columnNb ++;//Bidding Level Name
			table.setValueAt(next.biddingLevelName,orderRow,columnNb);

			columnNb ++;//Duration
			table.setValueAt(next.duration,orderRow,columnNb);

			columnNb ++;//Status
			table.setValueAt(next.status,orderRow,columnNb);
			
			columnNb ++;//Version
			table.setValueAt(next.version,orderRow,columnNb);
			
			columnNb ++;//User Name (trading user that placed the order)
			table.setValueAt(next.userName,orderRow,columnNb);

			columnNb ++;//Settlement currency
			table.setValueAt(next.settlementCurrency,orderRow,columnNb);

			columnNb ++;//Curves
			table.setValueAt(next.CurvesToString(),orderRow,columnNb);

			columnNb ++;//Submission Date-Time
			table.setValueAt(next.submissionDateTime,orderRow,columnNb);

			columnNb ++;
			orderRow++;
		}		
	}	
	
	/**
	 * Returns the first matching order, or null when none matches.
	 */
	public LinearOrder FindLinearOrder(String orderId) {
		boolean bOrderIdFound = false;
		LinearOrder tempOrder = null;
		for (LinearOrder nextOrderInList:list) {
			if(orderId.contentEquals(nextOrderInList.orderId)) {
				tempOrder = nextOrderInList;
				break;
			}
		}
		return tempOrder;
	}
	
}
