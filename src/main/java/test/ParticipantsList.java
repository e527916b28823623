/*
 * Holds participants returned by the API and shows them in the participants table. getParticipant
 * sends one GET with the global token and maps the body into ParticipantRespMsg. It appends each
 * participant to the global participantsList and reports the link in the connection text area. It
 * then refreshes that global list's table whether or not the call succeeded.
 */
package test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

public class ParticipantsList {
	public CopyOnWriteArrayList<Participant> list = new CopyOnWriteArrayList<Participant>();
	public ParticipantsList() {
		
	}
	
	/**
	 * Uses the same row scheme as the markets table: rows are overwritten in list order and column
	 * 0 holds a 1-based number. A row is appended when the index reaches the last row, so one
	 * spare row stays below the data and the table must start with at least one row.
	 */
	public void updateGUITable(GUI_Panel participants_GUI_Panel){
		// update participants_GUI_Panel table
		int participantRow = 0;
		int columnNb = 0;
		boolean alreadySortedOnce = false;

		JTable table = participants_GUI_Panel.table;
		JTextField commentText = participants_GUI_Panel.commentText;
		DefaultTableModel dataModel = participants_GUI_Panel.dataModel;
		String comment = "Nb participants : " + list.size();
		commentText.setText(comment);
		for (Participant itr : list) {
			if (participantRow == table.getRowCount()-1) {
				dataModel.addRow(new Object[] { participantRow });
			}
			
			columnNb = 0; table.setValueAt(participantRow+1, participantRow, columnNb);

	
			// companyName
			columnNb++; table.setValueAt(itr.companyName, participantRow, columnNb);
			// name
			columnNb++; table.setValueAt(itr.name, participantRow, columnNb);
	
			// role
			columnNb++; table.setValueAt(itr.role, participantRow, columnNb);
			// exchangePermissions.name
			columnNb++; table.setValueAt(itr.ExchangePermissionsToString(), participantRow, columnNb);
			
			participantRow++;

		}

	}
	
    public void getParticipant() throws Exception {
    	
		String apiURL = Sample_MATS_API_Test_Client.getParticipantsUrl;

		String token = Sample_MATS_API_Test_Client.userToken;
		Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", apiURL, token, "");
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;


		// process responseJsonNode, only for participants fetching
		// create objectMapper instance
		ObjectMapper objectMapper = new ObjectMapper();
		int codeValue = response.getStatus();
		// Statuses 200 to 300 inclusive count as success.
		if ((codeValue >= 200 ) && (codeValue <= 300) ) {
			try {
				String src = response.getBody().toPrettyString();
				ParticipantRespMsg msg = objectMapper.readValue(src, ParticipantRespMsg.class);
				// add information to list of participants
				for(Participant itr : msg._data) {
					// Adds to the global list rather than to this instance's list, with no
					// duplicate check.
					Sample_MATS_API_Test_Client.participantsList.list.add(itr);
					String strParticipantName = itr.name;
					String strUser =  Sample_MATS_API_Test_Client.userName;
					String msgOk = "User " + strUser + " is related to participant " + strParticipantName;
					System.out.println(msgOk);
					Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msgOk, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
					
				}

				
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Failures are only printed to the console; the table is still refreshed below.
			String msgOk = "getParticipants error : " + codeValue + " Error = "  + response.getStatusText();
			System.out.println(msgOk);
		}
		
		Sample_MATS_API_Test_Client.participantsList.updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.participants_GUI_Panel);
    	
    }

}
