/*
 * Keeps an in-memory list of portfolios fetched from the exchange API and mirrors it into a Swing
 * table. getPortfolios sends a GET to the configured portfolios URL with the user token and parses
 * the reply into a PortfoliosRespMsg through Jackson. It then appends each Portfolio through
 * AddPortfolio and redraws the whole table after each one. updateGUITable also rewrites the tab
 * title and the comment field with the current count. Nothing here clears the list before a fetch,
 * so calling getPortfolios again appends the same portfolios a second time.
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

public class PortfoliosList {

	/**
	 * Copy-on-write, so the for-each in updateGUITable walks a snapshot and an add made during
	 * that walk does not throw ConcurrentModificationException.
	 */
	public CopyOnWriteArrayList<Portfolio> list = new CopyOnWriteArrayList<Portfolio>();

	// format date
	private SimpleDateFormat sdf = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.sss");
	/**
	 * Static, so it counts adds made through every PortfoliosList instance, while list.size()
	 * counts only this instance.
	 */
	public static int nbPortfolios = 0;


	// add portfolio to the list
	public int AddPortfolio(Portfolio portfolio) {
		list.add(portfolio);
		nbPortfolios++;
		// The returned size is the 1-based position of the portfolio just added, for example 3
		// after the third add.
		return list.size();
	}

	// Update GUI Table
	public void updateGUITable(GUI_Panel portfolios_GUI_Panel) {
		/****************************************************************************************
		 * Name:	updateGUITable-void 														*
		 *																						*
		 * Function: displays portfolios in the GUI table 										*
		 *																						*
		 * Requires:  GUI_Panel portfolios_GUI_Panel					   						*
		 * 																						*
		 ****************************************************************************************/

		int portfolioRow = 0, columnNb = 0;
		boolean alreadySortedOnce = false;

		JTable portfoliosTable = portfolios_GUI_Panel.table;
		JTextField commentText = portfolios_GUI_Panel.commentText;
		DefaultTableModel dataModel = portfolios_GUI_Panel.dataModel;


		String msg = "Portfolios (" + list.size() + ")";
		Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setTitleAt(MATS_API_Globals.PORTFOLIOS_TAB_NB, msg);

		String comment;
		comment = "Nb portfolios : " + list.size();
		commentText.setText(comment);

		// Every portfolio is rewritten on every call, starting from row 0, so rows keep list
		// order.
		for (Portfolio next : list) {
			/* 
			 * Add a new row if needed
			 */
			if (portfolioRow == portfoliosTable.getRowCount()-1) {
				// A row is appended only when the write index reaches the table's last existing
				// row, which keeps one spare row below the data and relies on the table starting
				// with at least one row. With one empty row, the first portfolio hits 0 == 1-1 and
				// a row is added before writing. The row's first cell briefly holds the 0-based
				// index.
				dataModel.addRow(new Object[] { portfolioRow });
			}

			columnNb = 0;
			// Column 0 overwrites that placeholder with the 1-based number, so row 0 shows 1.
			portfoliosTable.setValueAt(portfolioRow + 1, portfolioRow, columnNb);
			columnNb++;

			portfoliosTable.setValueAt(next.name, portfolioRow, columnNb);
			columnNb++;


			portfoliosTable.setValueAt(next.participantName, portfolioRow, columnNb);
			columnNb++;

			portfoliosTable.setValueAt(next.exchangeName, portfolioRow, columnNb);
			columnNb++;

			portfoliosTable.setValueAt(next.settlementMemberName, portfolioRow, columnNb);
			columnNb++;

			portfoliosTable.setValueAt(next.deliveryType, portfolioRow, columnNb);
			columnNb++;

			
			// The order types are shown as one cell through their toString text.
			portfoliosTable.setValueAt(next.orderTypes.toString(), portfolioRow, columnNb);
			columnNb++;
		

			portfolioRow++;
		}
	}

	public void getPortfolios() throws Exception {
		/****************************************************************************************
		 * Name:	getPortfolios																*
		 *																						*
		 * Function:  gets Portfolios from exchange and puts them in the list					*
		 * 																						*
		 ****************************************************************************************/


		/****************************************************************************************
		 * Get the portfolios (HTTP GET)														*
		 ****************************************************************************************/
		// send the request Exchange and get the response.
		String restURI = Sample_MATS_API_Test_Client.getPortfoliosUrl;
		String token = Sample_MATS_API_Test_Client.userToken;
		// Custom_Send returns the HTTP response wrapped together with extra data such as the
		// response time.
		Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", restURI, token, "");
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;

		ObjectMapper mapper = new ObjectMapper();
		int responseCode = response.getStatus();
		String errorMsg = "";

		// Statuses 200 through 300 inclusive are parsed; any other status is only printed with its
		// status text, and the list is left unchanged.
		if ((responseCode >= 200) && (responseCode <= 300)){
			try {

				// The body is turned back into JSON text and then mapped onto PortfoliosRespMsg,
				// whose unknown fields are ignored.
				PortfoliosRespMsg portfoliosRespMsg = mapper.readValue(response.getBody().toPrettyString(), PortfoliosRespMsg.class);

				// The table is fully redrawn after each portfolio, so loading n portfolios writes
				// about n squared over 2 rows.
				for (Portfolio portfolio : portfoliosRespMsg._data) {
					// add to the list
					AddPortfolio(portfolio);

					// update portfolio GUI table
					updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.portfolios_GUI_Panel);
				}


			} catch (Exception e) {
				// Parse errors are printed, not rethrown, so the caller returns normally, and
				// portfolios added before the failure stay in the list.
				e.printStackTrace();
			}

		}
		else
		{
			errorMsg = "getPortfolios error : " + responseCode + " Error = " + response.getStatusText();
			System.out.println(errorMsg);

		}

		}

	}
