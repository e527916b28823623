package test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

/**
 * Holds the delivery periods fetched for auction sessions and mirrors them into the Delivery
 * Periods table of the GUI.
 */
public class DeliveryPeriodsList {
	
	public CopyOnWriteArrayList<DeliveryPeriod> list;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.sss");

	
	public DeliveryPeriodsList() {
		list = new CopyOnWriteArrayList<DeliveryPeriod>();
	}
	
	/**
	 * Sets the auction name from the session list before storing, so the table can show it;
	 * duplicates are not checked and are appended again.
	 */
	public int AddDeliveryPeriod(DeliveryPeriod newDeliveryPeriod) {
		newDeliveryPeriod.auctionName = Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionName
				(newDeliveryPeriod.auctionSessionId+"");
		list.add(newDeliveryPeriod);
		return list.size(); //returns nb of delivery periods
	}
	
	
	/**
	 * Writes every stored period into the table, one row per period in list order; rows are only
	 * added, never removed.
	 */
	public void updateGUITable(GUI_Panel x_GUI_Panel) {
		int periodRow = 0, columnNb = 0;
		boolean alreadySortedOnce = false;
		JTable deliveryPeriodsTable = x_GUI_Panel.table;
		JTextField commentText = x_GUI_Panel.commentText;
		DefaultTableModel dataModel = x_GUI_Panel.dataModel;

		// Maintain number of delivery periods in the TabbedPane title
		String msg = "Delivery Periods ("+list.size()+")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt
		(MATS_API_Globals.DELIVERY_PERIODS_TAB_NB, msg);
		// Write info above the tables of delivery periods 
		String comment = "Nb delivery periods : " + list.size();
		commentText.setText(comment);

		for (DeliveryPeriod next : list) {
			
			//add a blank row in the table to accommodate the next delivery period
			if(periodRow == deliveryPeriodsTable.getRowCount()-1) //-1 because table has a line
				dataModel.addRow(new Object[]{periodRow});
				
			//Identify the auction by its name
			columnNb=0;deliveryPeriodsTable.setValueAt(periodRow+1, periodRow, columnNb);
			columnNb++;deliveryPeriodsTable.setValueAt(next.auctionSessionId, periodRow, columnNb);
			columnNb++;deliveryPeriodsTable.setValueAt(next.auctionName, periodRow, columnNb);
			
			//Show the following delivery period information on the table : 
			columnNb++;deliveryPeriodsTable.setValueAt(next.sequenceNumber, periodRow, columnNb);
			columnNb++;deliveryPeriodsTable.setValueAt(next.duration, periodRow, columnNb);
			
			columnNb++;deliveryPeriodsTable.setValueAt(next.deliveryStartDateTime
					, periodRow, columnNb);
			
			columnNb++;deliveryPeriodsTable.setValueAt(next.deliveryEndDateTime, periodRow, columnNb);
			
			periodRow++;
		}
	}	
	
	/**
	 * Only sessions scheduled for today or tomorrow are fetched, one request per session.
	 */
	public void getDeliveryPeriods() throws Exception {
		boolean bAuctionIsRunTodayOrTomorrow;
		for (AuctionSession auc : Sample_MATS_API_Test_Client.auctionsSessionsList.list) {
			bAuctionIsRunTodayOrTomorrow = 
					MATS_API_Globals.DateIsTodayOrTomorrow(auc.schedule.auctionSessionDateTime);
			if (bAuctionIsRunTodayOrTomorrow) {
				getDeliveryPeriodForAuctionSessionId(auc.id);
			}
		}
	}
	

	public void getDeliveryPeriodForAuctionSessionId(String auctionSessionId) {

		String userToken = Sample_MATS_API_Test_Client.userToken;
		
		String getDeliveryPeriodsForAuctionSessionUrl = 
			Sample_MATS_API_Test_Client.apiURL+"/api/auction-sessions/"+auctionSessionId+"/periods";

		Custom_ResponseJsonNode customResponse = 
			SendRequest.Custom_Send("GET", getDeliveryPeriodsForAuctionSessionUrl, userToken, "");
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;
			
		ObjectMapper objectMapper = new ObjectMapper();
		DeliveryPeriodsRespMsg message = null;
		int responseCode = response.getStatus();
		
		// Any status from 200 to 300 inclusive is treated as success; other responses are ignored
		// silently.
		if(responseCode >= 200 && responseCode <= 300) {
			//store all delivery period data
			try {
				//get delivery periods data from the response message in the defined class.
				message = objectMapper.readValue
						(response.getBody().toPrettyString(), DeliveryPeriodsRespMsg.class);
				// The table is redrawn after each period is added, so it is refreshed once per
				// period rather than once per response.
				for(DeliveryPeriod period : message._data) {
					//add this delivery period to the deliveryPeriodsList
					AddDeliveryPeriod(period);
					//add the delivery periods to the Delivery Periods tab in the GUI
					updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame
							.DeliveryPeriods_GUI_Panel);
				}
			} catch (Exception e) {
				//if there is an error in getting the delivery periods data from response message,
				//print the stack trace
				e.printStackTrace();
			}
		}
	}	


	//Find the delivery period for the given auction session ID,
	//sequence number and duration
	public DeliveryPeriod FindPeriodNbForAuctionSessionId(String auctionSessionId,
			int sequenceNb, String duration) {
		boolean bEntryExists=false;
		DeliveryPeriod nextDelPeriod=null, periodFound=null;
		Iterator<DeliveryPeriod> deliveryPeriodItr = 
				Sample_MATS_API_Test_Client.deliveryPeriodsList.list.iterator();
		while (deliveryPeriodItr.hasNext()) {
			nextDelPeriod = deliveryPeriodItr.next();
			// Throws NumberFormatException if the session ID is not a number.
			if (nextDelPeriod.auctionSessionId == Integer.parseInt(auctionSessionId)) {
				//we found a delivery period for this auction session ID
				if (nextDelPeriod.sequenceNumber == sequenceNb) {
					//we found a delivery period with this sequence number for this auction session ID
					if (duration.contentEquals(nextDelPeriod.duration)) {
						bEntryExists=true;
						periodFound = nextDelPeriod;
						break;
					}
				}
			}
		}
		if (!bEntryExists) {
			//get new delivery periods for this auction session ID
			getDeliveryPeriodForAuctionSessionId(auctionSessionId);
			//execute the loop to find the period.
			deliveryPeriodItr = Sample_MATS_API_Test_Client.deliveryPeriodsList.list.iterator();
			while (deliveryPeriodItr.hasNext()) {
				nextDelPeriod = deliveryPeriodItr.next();
				if (nextDelPeriod.auctionSessionId == Integer.parseInt(auctionSessionId)) {
					//we found a delivery period for this auction session ID
					if (nextDelPeriod.sequenceNumber == sequenceNb) {
						//we found a delivery period with this sequence number for 
						//this auction session ID
						if (duration.contentEquals(nextDelPeriod.duration)) {
							periodFound = nextDelPeriod;
							break;
						}
					}
				}
			}
		}
		return periodFound;
	}

}
