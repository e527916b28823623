/*
 * Shows a strip of action buttons for the MATS API test client and turns each click into a call.
 * Every button registers this frame as its listener, and actionPerformed picks the branch by
 * comparing the event source with each button field. The login and logout, user info and auction
 * session buttons call Login_2FA or the sessions list directly on the Swing event thread. The
 * result and linear order buttons first switch the control board to a matching tab, then start a
 * new background thread running a Runnable. Settings and tokens are shared through static fields
 * of Sample_MATS_API_Test_Client, and the constructor reads several of them, so they must be
 * loaded before this frame is built.
 */
package test;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

//+----------------------------------------------------------+
//|                                        MATS_ButtonsBoard |
//+----------------------------------------------------------+

@SuppressWarnings({ "serial", "unused" })
public class MATS_ButtonsBoard extends JFrame implements ActionListener 
{	
	// Holds the client given to the constructor, although the click handlers reach the client
	// through its static members instead.
	public Sample_MATS_API_Test_Client sampleCode;   
	public JTabbedPane tabbedPane;
	// Becomes the content pane; FlowLayout places components in the order they are added and wraps
	// them into new rows when the 800 pixel width is full.
	JPanel container_panel_Buttons = new JPanel(new FlowLayout());
	
	// Passes true as the last argument of Login_2FA.login, while the button below passes false;
	// the two branches are otherwise the same.
	JButton buttonLogin_Force_True_Click  	    = new JButton("Log in & kickout previous");
	JButton buttonLogin_Force_False_Click 	    = new JButton("Log in, no kickout");
	JButton buttonGetUserInfo_Click              = new JButton("Get User Info");
	JButton buttonLogoutClick				    = new JButton("Log out");
	JButton buttonAuctionSessionsClick			= new JButton("Get Auction Sessions");
	JButton btnRequestPublicMarketResults       = new JButton("Get Public Mkt Results");
	JButton btnRequestAggregatedResults			= new JButton("Get Aggregated Results");	
	JButton btnRequestLinearOrderResults		= new JButton("Get Linear Order Results");
	JButton btnRequestBlockOrderResults		    = new JButton("Get Block Order Results");
	JButton btnRequestTradeResults				= new JButton("Get Trade Results");
	JButton btnRequestTradeReports				= new JButton("Get Trade Reports");
	
	JButton btnRetrievetLinearOrders			= new JButton("Get Linear Orders (D,D+1)"); 
	JButton btnRequestSubmitLinearOrders	   = new JButton("Submit Linear Orders (D,D+1)");
	// Modifies the order selected in the Linear Orders tab.
	JButton btnRequestModifySelectedLinearOrders			= new JButton("Modify selected Linear Order");
	JButton DeleteAllLinearOrders			   = new JButton("Delete ALL Linear Orders (D,D+1)");
		

	// Timestamp format used only by AddTextStaticPlace; SimpleDateFormat keeps internal state, so
	// this instance should be used from one thread at a time.
	private SimpleDateFormat sdfStats = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.SSS");
	
	private static final int MAX_PANEL_TEXT_LENGTH = 120000; // max number of chars in a message text panel
	private String EMPTY_CONTENT = "";
	
	JButton btnButtonLogout;
	JButton btnButtonLogin; 
	JButton btnUpdatePwdReq;
	JButton btnResetPwdReq;
	
	// Public so other classes can reach it; it is placed between the logout and auction session
	// buttons.
	public JTextField textField_Token;
	
	// Each field keeps only the thread started by the latest click of its button; a new click
	// replaces the reference while the earlier thread keeps running.
	Thread tGetLinearOrders;
	Thread tSubmitLinearOrders;
	Thread tModifyLinearOrders;
	Thread tDeleteLinearOrders;
	Thread tGetMarketResults;
	Thread tGetAggregatedResults;
	Thread tGetLinearOrdersResults;
	Thread tGetBlockOrdersResults;
	Thread tGetTradeResults;
	Thread tGetTradeReports;
	//+------------------------------------------------------------------+ 
	//| Constructor - display the main screen                            |
	//+------------------------------------------------------------------+  
	public MATS_ButtonsBoard(Sample_MATS_API_Test_Client sampleCode)
	{		
		this.sampleCode = sampleCode;
		boolean bIndependentWindow = false;
		//--- place the window exactly on top of the JTabPanel location ====================
		int iButtonBoard_Y_Position = 600;		
		// A null or non-numeric setting throws NumberFormatException, which is printed, and the
		// window keeps y = 600; a setting of "800" places it at y = 800.
		try {
			iButtonBoard_Y_Position = Integer.parseInt(Sample_MATS_API_Test_Client.buttonBoard_Y_Position);
		}
		catch (Exception e)
		{
		e.printStackTrace();
		};
		// x = 0, width 800, height 180, so about two rows of FlowLayout buttons fit.
		setBounds(0, iButtonBoard_Y_Position, 800, 180);
		
		//--- closing this window exits the application ====
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		setContentPane(container_panel_Buttons);
		container_panel_Buttons.setBackground(Sample_MATS_API_Test_Client.guiBackgroundColor);
		
		//--- Log in section ===============================================================
	
		container_panel_Buttons.add(buttonLogin_Force_True_Click);
		// Every button uses the same listener, so adding a button means registering it here and
		// adding a matching branch in actionPerformed.
		buttonLogin_Force_True_Click.addActionListener(this);
        
		
		container_panel_Buttons.add(buttonLogin_Force_False_Click);
		buttonLogin_Force_False_Click.addActionListener(this);
		
		textField_Token = new JTextField();
		textField_Token.setText("Login token to be updated");
		// The layout manager replaces these bounds, so the field's size comes from its preferred
		// size, which depends on the placeholder text.
		textField_Token.setBounds(686, 137, 200, 26);
		
		container_panel_Buttons.add(buttonGetUserInfo_Click);
		buttonGetUserInfo_Click.addActionListener(this);
		
		// add the horizontal log out button
		container_panel_Buttons.add(buttonLogoutClick);
		buttonLogoutClick.addActionListener(this);
		
		// Added after the logout button, so its position in the flow follows the order of these
		// add calls, not the order of creation.
		container_panel_Buttons.add(textField_Token);
		
		container_panel_Buttons.add(buttonAuctionSessionsClick);
		buttonAuctionSessionsClick.addActionListener(this);
		
		container_panel_Buttons.add(btnRequestPublicMarketResults);
		btnRequestPublicMarketResults.addActionListener(this);
		
		container_panel_Buttons.add(btnRequestAggregatedResults);
		btnRequestAggregatedResults.addActionListener(this);
		
		container_panel_Buttons.add(btnRequestLinearOrderResults);
		btnRequestLinearOrderResults.addActionListener(this);
		
		container_panel_Buttons.add(btnRequestBlockOrderResults);
		btnRequestBlockOrderResults.addActionListener(this);
		
		container_panel_Buttons.add(btnRequestTradeResults);
		btnRequestTradeResults.addActionListener(this);
		
		container_panel_Buttons.add(btnRequestTradeReports);
		btnRequestTradeReports.addActionListener(this);
		
		
		container_panel_Buttons.add(btnRetrievetLinearOrders);
		btnRetrievetLinearOrders.addActionListener(this);
		
		container_panel_Buttons.add(btnRequestSubmitLinearOrders);
		btnRequestSubmitLinearOrders.addActionListener(this);
		
		container_panel_Buttons.add(btnRequestModifySelectedLinearOrders);
		btnRequestModifySelectedLinearOrders.addActionListener(this);
		
		container_panel_Buttons.add(DeleteAllLinearOrders);
		DeleteAllLinearOrders.addActionListener(this);
		
		setVisible(true);
		setBackground(Sample_MATS_API_Test_Client.guiBackgroundColor);
		setForeground(Sample_MATS_API_Test_Client.guiBackgroundColor);
		// The user name is read once here, so a later change to it does not update the title.
		setTitle("MATS API Action buttons - "+ Sample_MATS_API_Test_Client.userName);
		requestFocus();
	}

		
	//+------------------------------------------------------------------+
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		//--- get the MATS parameters set in the property file ===========================================
		String authentication_base_url = Sample_MATS_API_Test_Client.authentication_base_url;
		// These are read on every click, so values changed after construction are used on the next
		// click.
		String userName		= Sample_MATS_API_Test_Client.userName;
		String userPassword	= Sample_MATS_API_Test_Client.password;
		String realmName	= Sample_MATS_API_Test_Client.realmName;
		String clientCertificateName	= Sample_MATS_API_Test_Client.clientCertificateName;
		String clientCertificatePassword= Sample_MATS_API_Test_Client.clientCertificatePassword;
		
		// Source comparison is by reference, and the else-if chain runs at most one branch per
		// event.
		if(e.getSource()==buttonLogin_Force_True_Click)
		{
			System.out.println("buttonLogin_Force_True_Click pressed.");	
			//--- connection
		
			Login_2FA loginData;			
			try 
			{
				// Runs on the event dispatch thread, so the window cannot repaint or take clicks
				// until the login call returns.
				loginData = Login_2FA.login(authentication_base_url, realmName, userName, userPassword, clientCertificateName,clientCertificatePassword, true);
				if (loginData	!= null)
				{
					// The token is stored before LaunchPushClient is called.
					Sample_MATS_API_Test_Client.userToken = loginData.access_token;
					Sample_MATS_API_Test_Client.LaunchPushClient();
				}
				else {
					 // A null login result is reported in the control board's connection text area
					 // instead of raising an error.
					 String msg = "Login impossible: login data is null";
					 Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
				}
				
				
			}
			catch (Exception e1) 
					{				
					// Exceptions are printed to the console only; nothing is shown in the window.
					e1.printStackTrace();
					};
		}
		
		else if(e.getSource()==buttonLogin_Force_False_Click)
		{
			System.out.println("buttonLogin_Force_False_Click button pressed.");			
			Login_2FA loginData;			
			try 
			{
				loginData = Login_2FA.login(authentication_base_url, realmName, userName, userPassword, clientCertificateName,clientCertificatePassword, false);
				if (loginData	!= null)
				{
					Sample_MATS_API_Test_Client.userToken = loginData.access_token;
					Sample_MATS_API_Test_Client.LaunchPushClient();
				}
				else {
					 String msg = "Login impossible: login data is null";
					 Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
				}
				
				
			}
			catch (Exception e1) 
					{				
					e1.printStackTrace();
					};
			
			
		}
		
		else if(e.getSource()==buttonGetUserInfo_Click)
		{
			System.out.println("Logout/buttonGetUserInfo_Click button pressed.");			
			
			try 
			{
				// Calls with the static accessToken field of the client class.
				Login_2FA.getUserInfo(Sample_MATS_API_Test_Client.authentication_base_url, Sample_MATS_API_Test_Client.realmName, Sample_MATS_API_Test_Client.accessToken);
			} 
			catch (Exception e1) 
			{				
				e1.printStackTrace();
				};
		}
				
		else if(e.getSource()==buttonLogoutClick)
		{
			System.out.println("Logout/disconnect button pressed.");			
			try {
				// Logout is sent with the stored refreshToken, not the access token.
				Login_2FA.logout(Sample_MATS_API_Test_Client.authentication_base_url, Sample_MATS_API_Test_Client.realmName, Sample_MATS_API_Test_Client.refreshToken);
			}
			catch (Exception e1) {				
				e1.printStackTrace();
			    };
		}
		
		else if(e.getSource()==buttonAuctionSessionsClick)
		{
			System.out.println("buttonAuctionSessionsClick pressed.");			
			try 
			{
				// Runs synchronously on the event thread, unlike the result buttons below, which
				// use worker threads.
				Sample_MATS_API_Test_Client.auctionsSessionsList.getAuctionSessions();
			} catch (Exception e1) 
			{				
				e1.printStackTrace();
			};
		}
		else if(e.getSource()==btnRequestPublicMarketResults)
		{
			System.out.println("btnRequestPublicMarketResults pressed.");
			try {
				// The tab is selected before the thread starts, so the user sees the target tab
				// while the request runs.
				Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.MARKET_RESULTS_TAB_NB);
				Runnable rGetMarketResults = new Thread_GetMarketResults();
				// A fresh Thread is made per click; clicking twice quickly runs two requests at
				// the same time.
				tGetMarketResults = new Thread(rGetMarketResults);
				tGetMarketResults.start();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		else if(e.getSource()==btnRequestAggregatedResults)
		{
			System.out.println("btnRequestAggregatedResults pressed.");
			try {
				Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.AGGREGATED_RESULTS_TAB_NB);
				Runnable rGetAggregatedResults = new Thread_GetAggregatedResults();
				tGetAggregatedResults = new Thread(rGetAggregatedResults);
				tGetAggregatedResults.start();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}	 
		else if(e.getSource()==btnRequestLinearOrderResults)
		{
			System.out.println("btnRequestLinearOrderResults pressed.");
			try {
				Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.LINEAR_ORDERS_RESULTS_TAB_NB);
				Runnable rGetLinearOrdersResults = new Thread_GetLinearOrdersResults();
				tGetLinearOrdersResults = new Thread(rGetLinearOrdersResults);
				tGetLinearOrdersResults.start();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}	
		else if(e.getSource()==btnRequestBlockOrderResults)
		{
			System.out.println("btnRequestBlockOrderResults pressed.");
			try {
				Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.BLOCK_ORDERS_RESULTS_TAB_NB);
				Runnable rGetBlockOrdersResults = new Thread_GetBlockOrdersResults();
				tGetBlockOrdersResults = new Thread(rGetBlockOrdersResults);
				tGetBlockOrdersResults.start();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		else if(e.getSource()==btnRequestTradeResults)
		{
			System.out.println("btnRequestTradeResults pressed.");
			try {
				Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.TRADE_RESULTS_TAB_NB);
				Runnable rGetTradeResults = new Thread_GetTradeResults();
				tGetTradeResults = new Thread(rGetTradeResults);
				tGetTradeResults.start();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		else if(e.getSource()==btnRequestTradeReports)
		{
			System.out.println("btnRequestTradeReports pressed.");
			try {
				Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.TRADE_REPORTS_TAB_NB);
				Runnable rGetTradeReports = new Thread_GetTradeReports();
				tGetTradeReports = new Thread(rGetTradeReports);
				tGetTradeReports.start();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		else if(e.getSource()==btnRetrievetLinearOrders)
		{
			System.out.println("btnRetrievetLinearOrders pressed.");
			// Unlike the result branches, the tab switch sits outside the try, so an exception
			// from setSelectedIndex, such as an index out of range, leaves actionPerformed instead
			// of being printed.
			Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.LINEAR_ORDERS_TAB_NB);
			try {
				Runnable rGetLinearOrders = new Thread_GetLinearOrders();
				tGetLinearOrders = new Thread(rGetLinearOrders);
				tGetLinearOrders.start();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		else if(e.getSource()==btnRequestSubmitLinearOrders)
		{
			System.out.println("btnRequestSubmitLinearOrders pressed.");
			Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.LINEAR_ORDERS_TAB_NB);
			try {
				Runnable rSubmitLinearOrders = new Thread_SubmitLinearOrders();
				tSubmitLinearOrders = new Thread(rSubmitLinearOrders);
				tSubmitLinearOrders.start();
				} 
						catch (Exception e1) 
				{				
					e1.printStackTrace();
				};
		}
		else if(e.getSource()==btnRequestModifySelectedLinearOrders)
		{
			System.out.println("btnRequestModifySelectedLinearOrders pressed.");
			Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.LINEAR_ORDERS_TAB_NB);
			try {
				Runnable rModifyLinearOrder = new Thread_ModifyLinearOrder();
				tModifyLinearOrders = new Thread(rModifyLinearOrder);
				tModifyLinearOrders.start();
				} 
						catch (Exception e1) 
				{				
					e1.printStackTrace();
				};
		}
		else if(e.getSource()==DeleteAllLinearOrders)
		{
			System.out.println("DeleteAllLinearOrders pressed.");
			Sample_MATS_API_Test_Client.controlBoardFrame.tabbedPane.setSelectedIndex(MATS_API_Globals.LINEAR_ORDERS_TAB_NB);
			try {
				Runnable rDeleteLinearOrders = new Thread_DeleteAllLinearOrders();
				tDeleteLinearOrders = new Thread(rDeleteLinearOrders);
				tDeleteLinearOrders.start();
				} 
						catch (Exception e1) 
				{				
					e1.printStackTrace();
				};
		}
		
		// Tested after the else-if chain, not as part of it, so this check runs on every event.
		if(e.getSource()==btnUpdatePwdReq) 
		//--- display a dialog to enter the new password ==================================================
			{JOptionPane.showInputDialog(this, "Enter your NEW password");
			}
	}//END actionPerformed function
	
	
	
	// Replaces the whole text of the area instead of appending, so it holds only the latest
	// message: a newline, the formatted time followed by "ms: ", the text, then a newline.
	public void AddTextStaticPlace(String text, JTextArea textArea) {
			//--------------------------------------------------------------------
			textArea.setText("\n" + sdfStats.format(new Date()) + "ms: " +text+ "\n");	
			//--------------------------------------------------------------------		
		}	


}	// End MATS_ButtonsBoard
