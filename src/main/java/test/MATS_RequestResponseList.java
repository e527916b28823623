/*
 * Keeps a running log of API requests and responses for the control board. AddRequestResponse
 * builds an entry and appends it to a copy-on-write list. It then redraws the whole Requests /
 * Responses table and rewrites the whole CSV file from that list, so each call costs time in
 * proportion to the log's length. Requests are stamped with the local sending time, while
 * responses take their timings from the caller. The table refresh is skipped while the panel is
 * paused, but the tab title and the CSV still follow every addition.
 */
package test;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class MATS_RequestResponseList {

	/**
	 * Iterators of this list work on a snapshot, so the table and CSV loops see a fixed set of
	 * entries even if another thread adds one during the loop.
	 */
	private CopyOnWriteArrayList<MATS_RequestResponse> request_responseList = new CopyOnWriteArrayList<MATS_RequestResponse>();
	private SimpleDateFormat sdf = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.sss");
	/**
	 * Counts calls to AddRequestResponse; it is shown in the tab title and in the comment field.
	 */
	private int nbRequestResponses = 0;
	private static final String REQUESTS_RESPONSES_TYPE_PREFIX = "com.deutscheboerse.m7.trading.api.v6.";
	private boolean alreadySortedOnce = false;
	/**
	 * Time of day to the millisecond, used for request sending times and response reception times.
	 */
	private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss.SSS");
	private MATS_ControlBoard controlBoardFrame;
	private Log appLog;
	private static final String FILE_REQUESTS_RESPONSES_LIST_NAME = "Requests Responses.csv";
	private static final String NEW_LINE_SEPARATOR = "\n";
	private static final String CSV_SEPARATOR = ";";
	/**
	 * Ten columns, matching the ten fields joined for each row in WriteCSVFile.
	 */
	private static final String FILE_REQUESTS_RESPONSES_LIST_HEADER = "Client Reception Time;API Sending Time;Reception Time;Request/Response;SoapAction;State;RTT (ms);Propagation (ms);JSON Payload; properties\n";
	
	
	public MATS_RequestResponseList(MATS_ControlBoard aControlBoardFrame, Log anAppLog) {
		controlBoardFrame = aControlBoardFrame;
		appLog = anAppLog;
	}

	public void WriteCSVFile() throws Exception {
		try {
			File f = new File(FILE_REQUESTS_RESPONSES_LIST_NAME);
			if(!f.exists()) {
				f.createNewFile();
			}
			// The writer is opened without append mode, so the file is emptied here. The length
			// check below then sees zero, and the header is written on every call, followed by
			// every entry in the list.
			FileWriter fileWriter = new FileWriter(FILE_REQUESTS_RESPONSES_LIST_NAME);
			// delete file content and add header if file was empty
			if (f.length() == 0) {
				fileWriter.append(FILE_REQUESTS_RESPONSES_LIST_HEADER);
			}
			// write one line per request / response
			ListIterator<MATS_RequestResponse> list_Iter = request_responseList.listIterator();
			while (list_Iter.hasNext()) {
				MATS_RequestResponse request_Response_Itr = list_Iter.next();
				// Fields are joined with ';' and are not quoted, so a semicolon or newline inside
				// a payload or properties value spreads into extra columns or lines.
				String row = request_Response_Itr.clientSendingORReceptionTime + CSV_SEPARATOR 
					+ request_Response_Itr.APISendingTime + CSV_SEPARATOR
					+ request_Response_Itr.clientSendingORReceptionTime + CSV_SEPARATOR 
					+ request_Response_Itr.request_OR_response + CSV_SEPARATOR
					+ request_Response_Itr.method + CSV_SEPARATOR 					
					+ request_Response_Itr.state + CSV_SEPARATOR
					+ request_Response_Itr.clientRTT + CSV_SEPARATOR
					+ request_Response_Itr.propagationTimeToClient + CSV_SEPARATOR
					+ request_Response_Itr.JSON_Payload + CSV_SEPARATOR
					+ request_Response_Itr.properties + NEW_LINE_SEPARATOR;
				fileWriter.append(row);
			}
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			// The message is shown in a dialog over the control board and the error is not
			// rethrown, so AddRequestResponse carries on.
			String msg = "the " + FILE_REQUESTS_RESPONSES_LIST_NAME + " file cannot be accessed : please check it is well closed.";
			JOptionPane.showMessageDialog(controlBoardFrame, msg);
		}
	}
	
	/**
	 * Parameters are used by branch. Requests keep method, url, requestBody and the mandatory
	 * flag, and ignore the passed times and payload. Responses keep the passed reception time,
	 * propagation time, RTT and payload. The branch depends on whether request_OR_response
	 * contains "REQUEST".
	 */
	public void AddRequestResponse(String request_OR_response, String clientSendingORReceptionTime, String APISendingTime, String propagationTimeToClient, 
			String method, String state, String url, String requestBody, String JSON_Payload, String properties, boolean bresponseReceptionMandatoryToStart, 
			String ClientRTT, String token, String responseCode) throws Exception {

		// create a request_response
		String truncatedType = "";
		MATS_RequestResponse request_response = new MATS_RequestResponse();
		// Numbered from the list size before the add and zero-padded to five digits: with 41
		// entries the new one is "00042". Past 99999 the number just grows wider.
		request_response.requestORResponseNb = String.format("%05d", request_responseList.size()+1);
		if (request_OR_response.contains("REQUEST")) {
			// request sent : record the sending time
			String clientSendingTime = sdfTime.format(new Date());
			request_response.clientSendingORReceptionTime = clientSendingTime;
			request_response.clientRTT = "";
			request_response.state = "Sent";
			// A monotonic nanosecond stamp kept beside the formatted time; unlike the wall clock
			// it suits measuring elapsed intervals.
			request_response.clientSendingTime_Long = System.nanoTime();
			request_response.bresponseReceptionMandatoryToStart = bresponseReceptionMandatoryToStart;
			request_response.responseReceivedTime = "-";
			request_response.method = method;
			request_response.token = token;
			request_response.requestBody = requestBody;
			// remove api url from url
			String prefix = Sample_MATS_API_Test_Client.apiURL;
			// Keeps only the part after the API base URL: a url made of apiURL followed by
			// "/api/markets" is stored as "/api/markets".
			request_response.url = url.substring(url.indexOf(prefix) + prefix.length());
		} else {
			// response : record the reception time
			request_response.responseReceivedTime = sdfTime.format(new Date());						
			request_response.clientSendingORReceptionTime = clientSendingORReceptionTime;
			request_response.propagationTimeToClient = propagationTimeToClient;
			request_response.clientRTT = ClientRTT;
			// Responses show an empty method column in the table.
			request_response.method = "";
			request_response.JSON_Payload = JSON_Payload;
			request_response.token = token;
		}
		request_response.APISendingTime =  APISendingTime;
		request_response.request_OR_response = request_OR_response;
		request_response.properties = properties;
		// Set after the branch, so for requests the caller's state replaces the "Sent" given
		// above.
		request_response.state = state;
		request_response.responseCode = responseCode;
		request_responseList.add(request_response);
		
		// Incremented before the refresh so the tab title already counts the new entry.
		nbRequestResponses++;

		// display on GUI
		updateGUITable(controlBoardFrame.request_response_GUI_Panel);
		// If the table refresh throws, the exception propagates and the CSV is not written for
		// this entry.
		WriteCSVFile();

	}
	
	/**
	 * Rewrites every row from the list, one row per entry at the same index. Existing rows are
	 * overwritten, and a row is appended only when the entry index reaches the row count, so the
	 * table grows by one row per new entry. Columns 0 to 11 follow the setValueAt order below, so
	 * the model needs at least twelve columns.
	 */
	public void updateGUITable(GUI_Panel request_response_GUI_Panel) throws Exception {
		
		int request_responseRow = 0;
		int columnNb = 0;
		boolean alreadySortedOnce = false;

		// update request_response tab table
		JTable table = request_response_GUI_Panel.table;
		String msg = "Requests / Responses (" + nbRequestResponses + ")";
		// The title is set even while the panel is paused.
		controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.REQ_RESP_TAB_NB, msg);
		JTextField commentText = request_response_GUI_Panel.commentText;
		DefaultTableModel dataModel = request_response_GUI_Panel.dataModel;
		// if not paused ...
		if (request_response_GUI_Panel.bPaused == false) {
			commentText.setText("Nb of request_responses = " + nbRequestResponses);
			MATS_RequestResponse request_Response_Itr = null;
			// ... loop on all request / responses
			ListIterator<MATS_RequestResponse> list_Iter = request_responseList.listIterator();
			while (list_Iter.hasNext()) {
				request_Response_Itr = list_Iter.next();
				// add one row when the table has no row left for this entry
				msg = "request_responseRow = " + request_responseRow + " table.getRowCount() = " + table.getRowCount();
				// The index equals the row count exactly when this entry has no row yet: a table
				// of 3 rows gains a row for the fourth entry (index 3).
				if (request_responseRow == table.getRowCount()) {
					dataModel.addRow(new Object[] { request_responseRow });
					msg = "adding row =>  table.getRowCount() = " + table.getRowCount();
				}


				columnNb = 0;
				
				// request / response number
				table.setValueAt(request_Response_Itr.requestORResponseNb, request_responseRow, columnNb);
				// full sending or reception time
				columnNb++; table.setValueAt(request_Response_Itr.clientSendingORReceptionTime, request_responseRow, columnNb);

				// response reception time
				columnNb++; table.setValueAt(request_Response_Itr.responseReceivedTime, request_responseRow, columnNb);


				// request or response
				columnNb++; table.setValueAt(request_Response_Itr.request_OR_response, request_responseRow, columnNb);

				// method
				columnNb++; table.setValueAt(request_Response_Itr.method, request_responseRow, columnNb);

				// state
				columnNb++; table.setValueAt(request_Response_Itr.state, request_responseRow, columnNb);

				// responseCode
				columnNb++; table.setValueAt(request_Response_Itr.responseCode, request_responseRow, columnNb);

				// ClientRTT
				columnNb++; table.setValueAt(request_Response_Itr.clientRTT, request_responseRow, columnNb);



				// url
				columnNb++; table.setValueAt(request_Response_Itr.url, request_responseRow, columnNb);

				// request body
				columnNb++; table.setValueAt(request_Response_Itr.requestBody, request_responseRow, columnNb);

				// response payload
				columnNb++; table.setValueAt(request_Response_Itr.JSON_Payload, request_responseRow, columnNb);

				// token
				columnNb++; table.setValueAt(MATS_API_Globals.getFirstAndLastThreeCharsOfToken(request_Response_Itr.token), request_responseRow, columnNb);

				request_responseRow++;
				
			}

		}		
	}
	
	public void updateRequestWithResponseTime (String correlationId, String type, String state){

		Long clientReceivetime_Long = System.nanoTime();

	}

	public boolean StillWaitingForMandatoryResponses(){
		boolean stillWaitingForMandatory = false;
		return stillWaitingForMandatory;
	}
}
