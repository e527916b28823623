package test;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the trade reports fetched per auction session and shows them in the trade reports tab.
 */
public class RESULTS_TradeReportRespList 
	{
    public List<RESULTS_TradeReportPerAuctionSession> list = new ArrayList<RESULTS_TradeReportPerAuctionSession>();
    int nbTradeReport = 0;
    boolean bNoPublishedstatusAuctionSession = true;

    // add trade report data to the list, or update the report and response time of an existing entry
    public int AddTradeReport(RESULTS_TradeReportPerAuctionSession tradeReport) 
    	{
	        boolean bTradeReportFound = false;
	        
	        for (RESULTS_TradeReportPerAuctionSession next : list) 
	        	{
			         // Throws if the incoming id or status is null.
			         if ((tradeReport.auctionSessionId.contentEquals(next.auctionSessionId)) && (tradeReport.auctionSessionStatus.contentEquals(next.auctionSessionStatus))) 
			         	{
				             // this trade report from this auction session and with this status already exists, update its content 
				             bTradeReportFound = true;
				             next.responseTime = tradeReport.responseTime;
				             next.XML_TradeReportData = tradeReport.XML_TradeReportData;
				             break;
			         	}
			    }    // for (RESULTS_TradeReportPerAuctionSession next : list)
	        
	        if (!bTradeReportFound) 
	        	{
				     //not found, insert
				     list.add(tradeReport);
	        	}
	        
	        return list.size();
    	}    // AddTradeReport(...)

    // update Trade Reports GUI table
    public void updateGUITable(GUI_Panel tradeReport_GUI_Panel) 
		{
	        int tradeReportRow = 0;
	        int columnNb = 0;
	        boolean alreadySortedOnce = false;
	        javax.swing.JTable tradeReportTable = tradeReport_GUI_Panel.table;
	        javax.swing.JTextField commentText = tradeReport_GUI_Panel.commentText;
	        javax.swing.table.DefaultTableModel dataModel = tradeReport_GUI_Panel.dataModel;
	        
	        // update tab with result number
	        String msg = "Trade Reports (" + list.size() + ")";
	        
	        // update tab text
	        Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.TRADE_REPORTS_TAB_NB, msg);
	        
	        String comment = "Nb trade Reports : " + list.size();
	        commentText.setText(comment);
	
	        for (RESULTS_TradeReportPerAuctionSession next : list) 
	        	{
		         // Keeps one spare row past the data by appending whenever the last row is
		         // reached.
		         if (tradeReportRow == (tradeReportTable.getRowCount() - 1)) 
		         	{
			             // last row of table, additional row is needed, append a row to table
			             dataModel.addRow(new Object[]{tradeReportRow});
		         	}
		         columnNb = 0;
		         // row nb
		         tradeReportTable.setValueAt(tradeReportRow + 1, tradeReportRow, columnNb);
		         columnNb++;
		         
		         // auction session ID
		         tradeReportTable.setValueAt(next.auctionSessionId, tradeReportRow, columnNb);
		         columnNb++;
		         // auction name
		         tradeReportTable.setValueAt(next.auctionName, tradeReportRow, columnNb);
		         columnNb++;
		         // auction session status
		         tradeReportTable.setValueAt(next.auctionSessionStatus, tradeReportRow, columnNb);
		         columnNb++;
		         // auction session datetime
		         tradeReportTable.setValueAt(next.auctionSessionDateTime, tradeReportRow, columnNb);
		         columnNb++;
		         // auction session status
		         tradeReportTable.setValueAt(next.auctionSessionStatus, tradeReportRow, columnNb);			         
		         columnNb++;
		         // responseTime
		         tradeReportTable.setValueAt(next.responseTime, tradeReportRow, columnNb);			         
		         columnNb++;
		         // XML trade report message
		         tradeReportTable.setValueAt(next.XML_TradeReportData, tradeReportRow, columnNb);
		         columnNb++;
		
		         tradeReportRow++;
	        	}    // for (RESULTS_TradeReportPerAuctionSession next : list)
	
	        if (!alreadySortedOnce) 
	        	{
				     alreadySortedOnce = true;
	        	}
			
    	}    // public void updateGUITable(  GUI_Panel tradeReport_GUI_Panel)

    // get Trade Reports for all auction sessions in PUBLISHED status
    public void getTradeReports() throws Exception 
    	{
	        bNoPublishedstatusAuctionSession = true;
	        String userToken = Sample_MATS_API_Test_Client.userToken;
	
	        // get Trade reports for each auction session
	        for (AuctionSession auctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) 
	        	{
		         if ("PUBLISHED".contentEquals(auctionSession.status)) 
		         	{
			             // Cleared as soon as one published session is found.
			             bNoPublishedstatusAuctionSession = false;
			             String tradeReportUrl = Sample_MATS_API_Test_Client.apiURL + "/api/auction-sessions/" + auctionSession.id + "/trade-report";
			             Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", tradeReportUrl, userToken, "");
			             int responseCode = customResponse.responseCode;
			
			             // Status codes up to 500 are all accepted, so error responses are stored
			             // as reports too.
			             if (responseCode >= 200 && responseCode <= 500) 
			             	{
				                 try 
				                 	{
					                     RESULTS_TradeReportPerAuctionSession tradeReport = new RESULTS_TradeReportPerAuctionSession();
					                     tradeReport.auctionSessionId = auctionSession.id;
					                     tradeReport.auctionName = auctionSession.auctionName;
					                     tradeReport.auctionSessionStatus = auctionSession.status;
					                     tradeReport.auctionSessionDateTime = auctionSession.schedule.auctionSessionDateTime;
					
					                     tradeReport.XML_TradeReportData = customResponse.xmlResponse;
					                     tradeReport.responseTime = customResponse.responseTimeSec;
					                     
					                     // A session's report fetched again updates its entry.
					                     AddTradeReport(tradeReport);
					
					                     // The table is redrawn after each report, so it fills in
					                     // during the loop.
					                     updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.tradeReports_GUI_Panel);
				                 	}	         // try
					             catch (Exception e) 
					             	{
					                 e.printStackTrace();
					             	}
			             	}     // if (responseCode >= 200 && responseCode <= 500)
		         	}    // if ("PUBLISHED".contentEquals(auctionSession.status))	               
		     }
	
	        if (bNoPublishedstatusAuctionSession) 
	        	{
				     javax.swing.JOptionPane.showMessageDialog(null, "No auction session in PUBLISHED status could be found : action aborted.");
	        	}
	        
	    }    // public void getTradeReports()

	}    // public class RESULTS_TradeReportRespList
