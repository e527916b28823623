/*
 * Builds the Swing window that drives and displays a MATS API test client, then lets other code
 * feed it status and data. The constructor adds the tabs in a fixed order. First comes a
 * Connection tab with absolutely positioned credential fields, endpoint fields and action buttons.
 * Each later tab holds one GUI_Panel table in a scroll pane with set column widths. Button clicks
 * go through actionPerformed to login, logout, a background start thread and the password helpers,
 * which take their credentials from static fields of Sample_MATS_API_Test_Client. Other classes
 * reach the public tables and fields directly and call InitGUI, LoggedIn, LoggedOut and AddText to
 * show progress.
 */
package test;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The frame is its own ActionListener for every button it wires up, so every click arrives at
 * actionPerformed. That method tells the buttons apart only by comparing the event source against
 * these fields by reference.
 */
public class MATS_ControlBoard extends JFrame implements ActionListener{
			
	/**
	 * Back-reference to the client that created this window; AddText writes every message to its
	 * appLog logger before showing it, so this must be non-null before AddText is first called.
	 */
	public Sample_MATS_API_Test_Client sampleCode;						
	/**
	 * Holds every tab. Tab indexes follow the order of the addTab calls in the constructor, and
	 * LoggedIn selects a tab by index, so reordering those calls changes which tab that switch
	 * lands on.
	 */
	public JTabbedPane tabbedPane;						// The main tabbed pane	
	/**
	 * Table for request/response rows; the constructor gives each of its columns its own
	 * MATSRequestCellRenderer instance.
	 */
	public GUI_Panel request_response_GUI_Panel ;
	
	public GUI_Panel broadcast_GUI_Panel ;
	public GUI_Panel messages_GUI_Panel ;

	public GUI_Panel contract_GUI_Panel;
	public GUI_Panel tradingPermissions_GUI_Panel;
	public GUI_Panel Auctions_GUI_Panel;
	public GUI_Panel AuctionsSessions_GUI_Panel;
	public GUI_Panel DeliveryPeriods_GUI_Panel;
	public GUI_Panel Markets_GUI_Panel;
	public GUI_Panel biddingLevels_GUI_Panel;
	public GUI_Panel portfolios_GUI_Panel;
	public GUI_Panel linearOrders_GUI_Panel;
	public GUI_Panel BlockOrders_GUI_Panel;
	public GUI_Panel marketResults_GUI_Panel;
	public GUI_Panel tradeReports_GUI_Panel;
	public GUI_Panel aggregatedResults_GUI_Panel;
	public GUI_Panel linearOrdersResults_GUI_Panel;
	public GUI_Panel blockOrdersResults_GUI_Panel;
	public GUI_Panel individualOrderResultsComplex_GUI_Panel;
	public GUI_Panel tradeResults_GUI_Panel;
	public GUI_Panel participants_GUI_Panel;
	public GUI_Panel pushNotifications_GUI_Panel;
	
 	/**
 	 * Connection tab fields. InitGUI fills them and initConnectionGUI resets their colours; the
 	 * button actions in actionPerformed send the static values of Sample_MATS_API_Test_Client, not
 	 * what is typed here.
 	 */
 	public JTextField textField_UserName;   	
 	/**
 	 * Declared as a JTextField but built as a JPasswordField in the constructor, so whatever is
 	 * set into it is displayed masked.
 	 */
 	public JTextField textField_Pwd;  
 	public JTextField textField_PwdExpiry;
 	public JTextField textField_Certificate;  
 	
 	public JTextField textField_URL_ETS_API_EndPoint;
 	public JTextField textField_URL_Push_API_EndPoint;
 	public JTextField textField_URL2;
	
 	public JTextField textField_HTTPS_Status;
    public JTextField textField_ConnectionLossNb;
    public JTextField textField_MATSLoginStatus;
 
	
	/**
	 * Log area of the Connection tab; LoggedIn appends to it through AddText, and it is shown
	 * inside a scroll pane with both scroll bars always visible.
	 */
	public JTextArea textAreaConnection;
	public JTextArea textAreaMessages;
	public JTextArea textAreaErrors;
	public JTextArea textAreaM7Hbts;
	public JTextArea textAreaContracts;
	public JTextArea textAreaOwnTrades ;
	public JTextArea textAreaRoutingKeys;
	public JTextArea textAreaGaps;  
	
	/**
	 * Shared formatter that prefixes every line from AddText and AddTextStaticPlace with the
	 * current time down to milliseconds.
	 */
	private SimpleDateFormat	 sdfStats = new SimpleDateFormat("yyy/MM/dd HH:mm:ss.SSS");

	/**
	 * Character cap for a text area in AddText: past this length the area is emptied, or past
	 * twice this length when the frame title is exactly "Requests/Responses".
	 */
	private final static int MAX_PANEL_TEXT_LENGTH = 120000;
	private String EMPTY_CONTENT = "";
    
    /**
     * Compared by reference against the event source in actionPerformed; a button only triggers
     * its branch once the constructor has created it and registered this frame as its listener.
     */
    JButton btnButtonLogout;
    JButton btnButtonLogin;
    JButton buttonStartingSequence;
    JButton btnGetEmailResetPwd;
    JButton btnModifyPwdReq;
    JButton btnResetPwdReq;
    JButton btnButtonModifyAllOrdersDeleMember;
    JButton btnButtonSendWrongContractRequest;
    JButton btnButtonSendCorrectOrderRandomContract;
    JButton btnExportAllFiles;
	
	
	public JTextField textField_BroadcastProcessingCanStart;   	
	/**
	 * Working alias the constructor points at whichever table it is sizing at the moment. After
	 * construction it keeps the last value assigned, the trade reports panel.
	 */
	public GUI_Panel gui_panel;
 	
	/**
	 * Thread started by the most recent press of the start button; each press replaces this
	 * reference with a new thread.
	 */
	Thread tStart ;
	
	/**
	 * Builds all tabs in a fixed sequence (Connection, Requests / Responses, Push Notifications,
	 * Participants, Portfolios and so on through Trade Reports) and only then shows the frame. For
	 * each table tab it creates the GUI_Panel, calls Init, wraps the table in a scroll pane and
	 * sets preferred column widths.
	 */
	public MATS_ControlBoard (Sample_MATS_API_Test_Client sampleCode) {
		
		this.sampleCode = sampleCode;
		
		// Passed to every GUI_Panel constructor and reset to false before each one, so every table
		// is built into its tab's panel.
		boolean bIndependentWindow = false;		// tab panels
				
		// Closing this window ends the whole JVM, not just the frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		setBounds(0, 0, 2000, 800);
		// A one-cell grid makes the tabbed pane fill the whole content area and follow window
		// resizes.
		getContentPane().setLayout(new GridLayout(1, 1, 0, 0));
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		getContentPane().add(tabbedPane);
		
		/*-----------------------------------------------------
		 * 
		 *		CONNECTION 
		 * 
		 */
		JPanel panelConnection = new JPanel();
		// First tab added, so the Connection tab has index 0.
		tabbedPane.addTab("Connection", null, panelConnection, null);
		// With no layout manager each child appears only where its own setBounds puts it; moving a
		// widget means editing its coordinates and any offsets derived from shared row or column
		// variables.
		panelConnection.setLayout(null);
		
		panelConnection.setBackground(Sample_MATS_API_Test_Client.guiBackgroundColor);
		
		JLabel lblNewLabel = new JLabel("User Name");
		lblNewLabel.setBounds(29, 16, 78, 20);
		panelConnection.add(lblNewLabel);
		
		textField_UserName = new JTextField();
		textField_UserName.setBounds(122, 13, 200, 26);
		panelConnection.add(textField_UserName);
		textField_UserName.setColumns(10);
		textField_UserName.setBackground(Color.lightGray);
		

		// Password row at y=50; its label is placed 3 pixels lower (y=53) so the 20-pixel label
		// text lines up with the 26-pixel field.
		int PasswordRow_Y = 50;
		JLabel lblNewLabel_Pwd = new JLabel("Password");
		lblNewLabel_Pwd.setBounds(38, PasswordRow_Y+3, 70, 20);
		panelConnection.add(lblNewLabel_Pwd);
		
		textField_Pwd = new JPasswordField();
		textField_Pwd.setBounds(122, PasswordRow_Y, 200, 26);
		panelConnection.add(textField_Pwd);
		textField_Pwd.setColumns(10);
		textField_Pwd.setBackground(Color.lightGray);
		
		// Expiry sits on the password row shifted 300 pixels right: its label lands at x=338 and
		// its field at x=388, just past the 200-wide password field that ends at x=322.
		int passwordExpiry_X_delta = 300;
		JLabel lblNewLabel_PwdExpiry = new JLabel("Expiry");
		lblNewLabel_PwdExpiry.setBounds(38+passwordExpiry_X_delta, PasswordRow_Y+3, 70, 20);
		panelConnection.add(lblNewLabel_PwdExpiry);
		
		textField_PwdExpiry = new JTextField();
		textField_PwdExpiry.setBounds(88+passwordExpiry_X_delta, PasswordRow_Y, 150, 26);
		panelConnection.add(textField_PwdExpiry);
		textField_PwdExpiry.setColumns(10);
		textField_PwdExpiry.setBackground(Color.lightGray);
		
		
		int certificateRow_Y = 90;
		JLabel lblNewLabel_Certificate = new JLabel("Certificate");
		lblNewLabel_Certificate.setBounds(38, certificateRow_Y+3, 70, 20);
		panelConnection.add(lblNewLabel_Certificate);
		
		textField_Certificate = new JTextField();
		textField_Certificate.setBounds(122, certificateRow_Y, 200, 26);
		panelConnection.add(textField_Certificate);
		textField_Certificate.setColumns(10);
		textField_Certificate.setBackground(Color.lightGray);


		// The password buttons share a base x of 600 and sit 3 pixels above the password row
		// (y=47), so the 30-pixel buttons are centred on the 26-pixel fields.
		int PasswordRowButtons_X = 600;
		int PasswordRowButtons_Y = PasswordRow_Y - 3;
		
		btnGetEmailResetPwd = new JButton("1. Request a 2FA RESET email");
		btnGetEmailResetPwd.setBounds((PasswordRowButtons_X), PasswordRowButtons_Y, 220, 30);
		panelConnection.add(btnGetEmailResetPwd);
		btnGetEmailResetPwd.addActionListener(this);
		
		// x = 600 + 240 = 840, which clears the 220-pixel first button ending at x=820.
		btnResetPwdReq = new JButton("2. Reset Pwd (with token)");
		btnResetPwdReq.setBounds((PasswordRowButtons_X + 200 + 40), PasswordRowButtons_Y, 200, 30);
		panelConnection.add(btnResetPwdReq);
		btnResetPwdReq.addActionListener(this);
		
		btnModifyPwdReq = new JButton("Modify Password");
		// x = 600 + 460 = 1060, which clears the 200-pixel reset button ending at x=1040.
		btnModifyPwdReq.setBounds((PasswordRowButtons_X + 200 + 20+ 200+ 40), PasswordRowButtons_Y, 137, 30);
		panelConnection.add(btnModifyPwdReq);
		btnModifyPwdReq.addActionListener(this);
		
	
		JLabel lblLabel_URL1 = new JLabel("REST API :");
		lblLabel_URL1.setBounds(38, 137, 120, 20);
		panelConnection.add(lblLabel_URL1);
		
		textField_URL_ETS_API_EndPoint = new JTextField();
		textField_URL_ETS_API_EndPoint.setBounds(122, 134, 420, 26);
		panelConnection.add(textField_URL_ETS_API_EndPoint);
		textField_URL_ETS_API_EndPoint.setColumns(10);
		textField_URL_ETS_API_EndPoint.setBackground(Color.lightGray);
		
		// The push row is 40 pixels below the REST row: its label ends up at y=177 and its field
		// at y=174.
		int push_delta_Y = 40;
		JLabel lblLabel_URL_Push = new JLabel("Push :");
		lblLabel_URL_Push.setBounds(38, 137 + push_delta_Y, 120, 20);
		panelConnection.add(lblLabel_URL_Push);
		
		textField_URL_Push_API_EndPoint = new JTextField();
		textField_URL_Push_API_EndPoint.setBounds(122, 134 + push_delta_Y, 420, 26);
		panelConnection.add(textField_URL_Push_API_EndPoint);
		textField_URL_Push_API_EndPoint.setColumns(10);
		textField_URL_Push_API_EndPoint.setBackground(Color.lightGray);
	
		// Placed on the REST row at the shared button x of 600; pressing it launches Thread_Start
		// on a new thread in actionPerformed.
		buttonStartingSequence = new JButton("LOG IN & START INIT");
		buttonStartingSequence.setBounds(PasswordRowButtons_X, 132, 220, 30);
		panelConnection.add(buttonStartingSequence);
		buttonStartingSequence.addActionListener(this);

		
		
		// The status label is shifted 250 pixels right of the start button to x=850, and its field
		// a further 140 to x=990.
		int login_delta_X = 250;
		JLabel lblLabel_LoginStatus = new JLabel("MATS API Login status:");
		lblLabel_LoginStatus.setBounds(PasswordRowButtons_X+login_delta_X, 137, 140, 20);
		panelConnection.add(lblLabel_LoginStatus);
		
		textField_MATSLoginStatus = new JTextField();
		textField_MATSLoginStatus.setText("");
		textField_MATSLoginStatus.setBounds(PasswordRowButtons_X+140+login_delta_X, 134, 146, 26);
		panelConnection.add(textField_MATSLoginStatus);
		textField_MATSLoginStatus.setColumns(10);
		
		
		////
		//// Big text field
		////
		
		textAreaConnection = new JTextArea();
		// This sets bounds on the area and adds it to the panel directly, but the scroll pane
		// below then takes it in, which reparents it. Only the scroll pane bounds apply.
		textAreaConnection.setBounds(15, 240-265, 1700, 450);
		panelConnection.add(textAreaConnection);
		
		// The text area goes into this scroll pane with both scroll bars always shown; the scroll
		// pane is the child that panelConnection actually places, at (29, 239).
		JScrollPane scrollPane = new JScrollPane(textAreaConnection ,javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);						// Create a scrollpane with the textArea
		scrollPane.setBounds(29, 239, 1700, 400);
		panelConnection.add(scrollPane);
		
		
		/*-----------------------------------------------------
		 * 
		 *		REQUESTS/RESPONSES
		 * 
		 */
		JPanel panelRequests = new JPanel(new BorderLayout());
		// Second tab, index 1.
		tabbedPane.addTab("Requests / Responses", null, panelRequests, null);
		
		String requestsResponsesTitle = "REQUESTS/RESPONSES";
		String [] requestsResponsesColumnNames = {"#","Sending Time", "Response Time", "Type", "Method", "State",  "Resp Code","Client RTT","Request URL (without https://...)",  "Request Body", "Reponse JSON payload", "Token"};
		
		 bIndependentWindow = false;		// Tab panels
		 // The GUI_Panel receives the host panel, a title and the header array; the width code
		 // below depends on the table having one column per header, in the same order.
		 request_response_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelRequests, 
				       requestsResponsesTitle, requestsResponsesColumnNames, 0,0,  100,
				       600,200 );
			 
		 // Init is called before any use of the table field, and the renderer and width code right
		 // after it depend on the table being in place.
		 request_response_GUI_Panel.Init();
		 
		 // Same custom renderer on every column
		 for(int i=0; i<request_response_GUI_Panel.table.getColumnCount(); i++)
		 {
			 request_response_GUI_Panel.table.getColumnModel().getColumn(i).setCellRenderer(new MATSRequestCellRenderer());
	     }
		 
		 // With auto-resize off, JTable keeps each preferred width as set and the total may exceed
		 // the visible area; the enclosing scroll pane then scrolls sideways instead of squeezing
		 // columns.
		 request_response_GUI_Panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 int NARROW_WIDTH = 80;
		 int MEDIUM_WIDTH = 150;
		 int LARGE_WIDTH = 700;
		 // These indexes follow requestsResponsesColumnNames. Adding or removing a header needs a matching
		 // change here, because getColumn throws for an index that does not exist.
		 request_response_GUI_Panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH);
		 // Worked widths: the two time columns get 150-40=110, the URL column 150*2-20=280, the
		 // request body 200, the response JSON 600 and the token 90.
		 request_response_GUI_Panel.table.getColumnModel().getColumn(1).setPreferredWidth(MEDIUM_WIDTH-40);
		 request_response_GUI_Panel.table.getColumnModel().getColumn(2).setPreferredWidth(MEDIUM_WIDTH-40);
		 request_response_GUI_Panel.table.getColumnModel().getColumn(3).setPreferredWidth(NARROW_WIDTH);
		 request_response_GUI_Panel.table.getColumnModel().getColumn(4).setPreferredWidth(NARROW_WIDTH);
		 request_response_GUI_Panel.table.getColumnModel().getColumn(5).setPreferredWidth(NARROW_WIDTH-10);
		 request_response_GUI_Panel.table.getColumnModel().getColumn(6).setPreferredWidth(NARROW_WIDTH);	// Resp code
		 request_response_GUI_Panel.table.getColumnModel().getColumn(7).setPreferredWidth(NARROW_WIDTH-20);	// client RTT
		 request_response_GUI_Panel.table.getColumnModel().getColumn(8).setPreferredWidth(MEDIUM_WIDTH*2-20);	//  "Request URL (without https://...)", 
		 request_response_GUI_Panel.table.getColumnModel().getColumn(9).setPreferredWidth(MEDIUM_WIDTH+50);		// Request body
		 request_response_GUI_Panel.table.getColumnModel().getColumn(10).setPreferredWidth(MEDIUM_WIDTH*4);		// Response Json
		 request_response_GUI_Panel.table.getColumnModel().getColumn(11).setPreferredWidth(NARROW_WIDTH+10);		// Token
		 
		enableToDisplayCellContent(request_response_GUI_Panel.table);
			 
		 // The table is wrapped in its own scroll pane in the centre of a BorderLayout, so it
		 // fills the tab and keeps its header row visible while scrolling.
		 panelRequests.add(new JScrollPane(request_response_GUI_Panel.table),BorderLayout.CENTER);
		 
		
		/*-----------------------------------------------------
		 * 
		 *		Push Notifications
		 * 
		 */
		JPanel panelPushNotifications = new JPanel(new BorderLayout());
		panelPushNotifications.setBackground(Sample_MATS_API_Test_Client.guiBackgroundColor);

		tabbedPane.addTab("Push Notifications", null, panelPushNotifications, null);
		
		String pushNotificationsTitle = "PUSH_NOTIFICATIONS";
		String [] pushNotificationsColumnNames = { "#", "Notification Id", "Reception time", "Notification time",  "Event", "Module", "Action","Auction session Id","Auction session name","Auction session status","Auction result status",
				"Portfolio","Bidding level","Duration", "JSON content"};
	
		 bIndependentWindow = false;
		 pushNotifications_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelPushNotifications, 
				       pushNotificationsTitle, pushNotificationsColumnNames, 15,0,  100,
				       600,400 );
			 
		 pushNotifications_GUI_Panel.Init();
		 
		 panelPushNotifications.add(new JScrollPane(pushNotifications_GUI_Panel.table),BorderLayout.CENTER);
		 
		 // Points the shared alias at the push table so the width lines below can use the shorter
		 // name; later tabs reassign it the same way.
		 gui_panel = pushNotifications_GUI_Panel;
		 
		 gui_panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 gui_panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH-20);     // #
		 gui_panel.table.getColumnModel().getColumn(1).setPreferredWidth(MEDIUM_WIDTH-20);   // id
		 gui_panel.table.getColumnModel().getColumn(2).setPreferredWidth(MEDIUM_WIDTH-30);  // reception time
		 gui_panel.table.getColumnModel().getColumn(3).setPreferredWidth(MEDIUM_WIDTH-30);  // notification time

		 // Columns 4 to the last header: column 4 (Event) gets 150+140=290, the last column (index
		 // 14, JSON content) gets 200, and columns 5 to 13 get 130. The bound comes from the
		 // header array, which matches the table's column count.
		 for(int i=4; i<pushNotificationsColumnNames.length; i++ )
		 {
			 if ( i==4 )
				 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH+140);
			 else if ( i == (pushNotificationsColumnNames.length -1) )
				 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH+50);
			 else
				 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH-20);
		 }
		 enableToDisplayCellContent(pushNotifications_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Participants
		 * 
		 */
		JPanel panelParticipant = new JPanel(new BorderLayout());
		tabbedPane.addTab("Participants", null, panelParticipant, null);
		
		String participantTitle = "PARTICIPANTS";
		String [] participantColumnNames = { "#" , "Company name", "Name", "Role", "Exchange permissions"};
		
	
		bIndependentWindow = false;
		 participants_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelParticipant, 
				       participantTitle, participantColumnNames, 15,0,  100,
				       600,400 );
			 
		 participants_GUI_Panel.Init();
		 
		 panelParticipant.add(new JScrollPane(participants_GUI_Panel.table),BorderLayout.CENTER);
		 
		 gui_panel = participants_GUI_Panel;
		
		gui_panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column 0 gets 60; the loop then gives columns 1 to 4 the medium width of 150 each.
		gui_panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH-20);

		for (int i=1; i<participantColumnNames.length; i++)
			gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
		
		enableToDisplayCellContent(participants_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Default Portfolios 
		 * 
		 */
		JPanel panelPortfolios = new JPanel(new BorderLayout());
		tabbedPane.addTab("Portfolios", null, panelPortfolios, null);
		
		String portfoliosTitle = "PORTFOLIOS";
		String [] portfoliosColumnNames = { "#" , "Portfolio name", "Participant name", "Exchange Name", "Settlement Member Name", "Delivery Type", "Order Types"};
		
		
		 bIndependentWindow = false;
		 portfolios_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelPortfolios, 
				       portfoliosTitle, portfoliosColumnNames, 15,0,  100,
				       600,400 );
			 
		 portfolios_GUI_Panel.Init();
		 
		 panelPortfolios.add(new JScrollPane(portfolios_GUI_Panel.table),BorderLayout.CENTER);
		 
		 portfolios_GUI_Panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 portfolios_GUI_Panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH);
		 portfolios_GUI_Panel.table.getColumnModel().getColumn(1).setPreferredWidth(MEDIUM_WIDTH);
		 portfolios_GUI_Panel.table.getColumnModel().getColumn(2).setPreferredWidth(MEDIUM_WIDTH);
		 portfolios_GUI_Panel.table.getColumnModel().getColumn(3).setPreferredWidth(MEDIUM_WIDTH);
		 portfolios_GUI_Panel.table.getColumnModel().getColumn(4).setPreferredWidth(MEDIUM_WIDTH);
		 portfolios_GUI_Panel.table.getColumnModel().getColumn(5).setPreferredWidth(MEDIUM_WIDTH);
		 // Order Types is the widest column here at 300, double the others.
		 portfolios_GUI_Panel.table.getColumnModel().getColumn(6).setPreferredWidth(MEDIUM_WIDTH*2);		 
				
		enableToDisplayCellContent(portfolios_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Trading Permissions
		 * 
		 */
		
		JPanel panelTradingPermissions = new JPanel(new BorderLayout());
		tabbedPane.addTab("Trading Permissions", null, panelTradingPermissions, null);
		
		String tradingPermissionsTitle = "TRADING PERMISSIONS";
		String [] tradingPermissionsColumnNames = { "#" , "Bidding Level", "Portfolio", "Action Permission"};
		
		
		 bIndependentWindow = false;
		 tradingPermissions_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelTradingPermissions, 
				       tradingPermissionsTitle, tradingPermissionsColumnNames, 1,0,  100,
				       600,400 );
			 
		 tradingPermissions_GUI_Panel.Init();
		 
		 panelTradingPermissions.add(new JScrollPane(tradingPermissions_GUI_Panel.table),BorderLayout.CENTER);
		 
		 tradingPermissions_GUI_Panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 // Column 0 gets 80, Bidding Level 200 and the other two 150 each.
		 tradingPermissions_GUI_Panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH);
		 tradingPermissions_GUI_Panel.table.getColumnModel().getColumn(1).setPreferredWidth(MEDIUM_WIDTH+50);
		 tradingPermissions_GUI_Panel.table.getColumnModel().getColumn(2).setPreferredWidth(MEDIUM_WIDTH);
		 tradingPermissions_GUI_Panel.table.getColumnModel().getColumn(3).setPreferredWidth(MEDIUM_WIDTH);
		 
		enableToDisplayCellContent(tradingPermissions_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Auctions
		 * 
		 */
		
		JPanel panelAuctions = new JPanel(new BorderLayout());
		tabbedPane.addTab("Auctions", null, panelAuctions, null);
		
		String AuctionsTitle = "AUCTIONS";
		String [] AuctionsColumnNames = { "#" , "Auction Name", "Status", "Schedule", "Volume Unit", "Time zone", "Currency"};
		
		 bIndependentWindow = false;
		 Auctions_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelAuctions, 
				       AuctionsTitle, AuctionsColumnNames, 15,0,  100,
				       600,400 );
			 
		 Auctions_GUI_Panel.Init();
		 
		 panelAuctions.add(new JScrollPane(Auctions_GUI_Panel.table),BorderLayout.CENTER);
		 
		 Auctions_GUI_Panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 // Auction Name gets 200, Status, Schedule and Volume Unit 150 each, and the Time zone and
		 // Currency columns 80 each.
		 Auctions_GUI_Panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH);
		 Auctions_GUI_Panel.table.getColumnModel().getColumn(1).setPreferredWidth(MEDIUM_WIDTH+50);
		 Auctions_GUI_Panel.table.getColumnModel().getColumn(2).setPreferredWidth(MEDIUM_WIDTH);
		 Auctions_GUI_Panel.table.getColumnModel().getColumn(3).setPreferredWidth(MEDIUM_WIDTH);
		 Auctions_GUI_Panel.table.getColumnModel().getColumn(4).setPreferredWidth(MEDIUM_WIDTH);
		 Auctions_GUI_Panel.table.getColumnModel().getColumn(5).setPreferredWidth(NARROW_WIDTH);
		 Auctions_GUI_Panel.table.getColumnModel().getColumn(6).setPreferredWidth(NARROW_WIDTH);
		 
		enableToDisplayCellContent(Auctions_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		AuctionsSessions
		 * 
		 */
		
		JPanel panelAuctionsSessions = new JPanel(new BorderLayout());
		tabbedPane.addTab("Auctions Sessions", null, panelAuctionsSessions, null);
		
		String AuctionsSessionsTitle = "AUCTIONS_SESSIONS";
		String [] AuctionsSessionsColumnNames = { "#" , "Id", "Auction Name", "Status", "Results Status", "Currency", "Time zone", "Display Name", "auctionSessionDateTime","orderEntryStartDateTime","orderEntryEndDateTime","publicationDateTime","deliveryPeriodStartDateTime","deliveryPeriodEndDateTime","horizonDateTime","maxCancellationDateTime"};
		
		 bIndependentWindow = false;
		 AuctionsSessions_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelAuctionsSessions, 
				       AuctionsSessionsTitle, AuctionsSessionsColumnNames, 15,0,  100,
				       600,400 );
			 
		 AuctionsSessions_GUI_Panel.Init();
		 
		 panelAuctionsSessions.add(new JScrollPane(AuctionsSessions_GUI_Panel.table),BorderLayout.CENTER);
		 
		 AuctionsSessions_GUI_Panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 // Trace over 16 columns: columns 3, 4 and 7 to 15 pass the outer test. Of those, column 4
		 // (Results Status) gets 135 and the rest get 165. Columns 0, 1, 2, 5 and 6 fall to the
		 // else and get 80.
		 for(int i=0; i<AuctionsSessions_GUI_Panel.table.getColumnCount(); i++)
		 {
			 if ( (i>2) && (i!=5) && (i!=6) )
			 {
				 if (i==2)
					 AuctionsSessions_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH+15);
				 else if (i==4)
					 AuctionsSessions_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH-15);
				 else
					 AuctionsSessions_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH+15);
			 }
			 else
				 AuctionsSessions_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(NARROW_WIDTH);
		 }
		 
		enableToDisplayCellContent(AuctionsSessions_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Auctions Sessions Delivery Periods
		 * 
		 */
		
		JPanel panelDeliveryPeriods = new JPanel(new BorderLayout());
		tabbedPane.addTab("Auction Sessions Delivery Periods", null, panelDeliveryPeriods, null);
		
		String DeliveryPeriodsTitle = "PERIODS";
		String [] DeliveryPeriodsColumnNames = { "#" , "Auction Session Id", "Auction name", "Sequence nb", "Duration", "Delivery Start DateTime", "Delivery End DateTime"};
		
		 bIndependentWindow = false;
		 DeliveryPeriods_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelDeliveryPeriods, 
				       DeliveryPeriodsTitle, DeliveryPeriodsColumnNames, 15,0,  100,
				       600,400 );
			 
		 DeliveryPeriods_GUI_Panel.Init();
		 
		 panelDeliveryPeriods.add(new JScrollPane(DeliveryPeriods_GUI_Panel.table),BorderLayout.CENTER);
		 
		 DeliveryPeriods_GUI_Panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 // Columns 0 to 4 get 85; the delivery start and end columns (5 and 6) get 175.
		 for(int i=0; i<DeliveryPeriods_GUI_Panel.table.getColumnCount(); i++)
		 {
			 if ( (i<5) )
			 {
				 DeliveryPeriods_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(NARROW_WIDTH+5);
			 }
			 else
				 DeliveryPeriods_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH+25);
		 }
		 
		enableToDisplayCellContent(DeliveryPeriods_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Markets
		 * 
		 */
		
		JPanel panelMarkets = new JPanel(new BorderLayout());
		tabbedPane.addTab("Markets", null, panelMarkets, null);
		
		String MarketsTitle = "MARKETS";
		String [] MarketsColumnNames = { "#" , "Market name", "Auction name", "Min Price", "Max Price", "Price Tick", "Volume Tick", "Index definitions"};
		
		 bIndependentWindow = false;
		 Markets_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelMarkets, 
				       MarketsTitle, MarketsColumnNames, 15,0,  100,
				       600,400 );
			 
		 Markets_GUI_Panel.Init();
		 
		 panelMarkets.add(new JScrollPane(Markets_GUI_Panel.table),BorderLayout.CENTER);
		 
		 Markets_GUI_Panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 // Columns 0 to 6 get 150; column 7, Index definitions, gets 700.
		 for(int i=0; i<Markets_GUI_Panel.table.getColumnCount(); i++)
		 {
			 if ((i<7))
			 {
				 Markets_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
			 }
			 else
				 Markets_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(LARGE_WIDTH);
		 }
		 
		enableToDisplayCellContent(Markets_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Bidding Levels
		 * 
		 */
		
		JPanel panelBiddingLevels = new JPanel(new BorderLayout());
		tabbedPane.addTab("Bidding levels", null, panelBiddingLevels, null);
		
		String biddingLevelTitle = "BIDDING LEVELS";
		String [] biddingLevelColumnNames = {"#" , "Parent Auction", "Parent Market", "Bidding Level name", "Country code", "min Price","max Price", "Price tick", "Volume tick","settlement Currency","Curve type", "curve Max Volume","max Couples Per Period","Durations"};
		
		 bIndependentWindow = false;
		 biddingLevels_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelBiddingLevels, 
				       biddingLevelTitle, biddingLevelColumnNames, 15,0,  100,
				       600,400 );
			 
		 biddingLevels_GUI_Panel.Init();
		 
		 panelBiddingLevels.add(new JScrollPane(biddingLevels_GUI_Panel.table), BorderLayout.CENTER);
		 
		 // Column 0 is narrow, every other column medium.
		 for(int i=0; i<biddingLevels_GUI_Panel.table.getColumnCount(); i++)
		 {
			
			 if (i==0)
				 biddingLevels_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(NARROW_WIDTH);
			 else
				 biddingLevels_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
		 }
		 
		enableToDisplayCellContent(biddingLevels_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Linear Orders
		 * 
		 */
		
		JPanel panelLinearOrders = new JPanel(new BorderLayout());
		tabbedPane.addTab("Linear Orders", null, panelLinearOrders, null);
		
		String LinearOrdersTitle = "LINEAR_ORDERS";
		String [] LinearOrdersColumnNames = { "#", "Order Id", "Auction Session Id", "Auction Name", "auction Session Date Time", "Portfolio", "Bidding Level", "Duration", "Status", "Version", "User name", "settlement Currency" , "Curves","Submission Date Time"};
		
		 bIndependentWindow = false;
		 linearOrders_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelLinearOrders, 
				       LinearOrdersTitle, LinearOrdersColumnNames, 15,0,  100,
				       600,400 );
			 
		 linearOrders_GUI_Panel.Init();
		 
		 panelLinearOrders.add(new JScrollPane(linearOrders_GUI_Panel.table),BorderLayout.CENTER);
		 
		 linearOrders_GUI_Panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 // Column 0 gets 60 and the loop gives the 13 remaining columns 150 each.
		 linearOrders_GUI_Panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH - 20);
		 for(int i=1; i<LinearOrdersColumnNames.length; i++ )
		 {
			 linearOrders_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
		 }
		
		enableToDisplayCellContent(linearOrders_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Block Orders
		 * 
		 */
		
		JPanel panelBlockOrders = new JPanel(new BorderLayout());
		tabbedPane.addTab("Block Orders", null, panelBlockOrders, null);
		
		String BlockOrdersTitle = "BLOCK_ORDERS";
		String [] blockOrdersColumnNames = {"#","Block Order Id","Auction Name","Auction UTC Time","Auction duration","Area","Portfolio","Price","Comment","settlement Currency", "tradingCapacity", "lastUpdateTime","lastUpdateUser", "Version"};
		
		 bIndependentWindow = false;
		 BlockOrders_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelBlockOrders, 
				       BlockOrdersTitle, blockOrdersColumnNames, 15,0,  100,
				       600,400 );
			 
		 BlockOrders_GUI_Panel.Init();
		 
		 panelBlockOrders.add(new JScrollPane(BlockOrders_GUI_Panel.table),BorderLayout.CENTER);
		 
		 BlockOrders_GUI_Panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 BlockOrders_GUI_Panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH - 20);
		
		 for(int i=1; i<blockOrdersColumnNames.length; i++ )
		 {
			 BlockOrders_GUI_Panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
		 }
		 // Runs after the loop that set every column from 1 on to 150, so Price (column 7) ends at
		 // 80; placing this line before the loop would have its value overwritten.
		 BlockOrders_GUI_Panel.table.getColumnModel().getColumn(7).setPreferredWidth(NARROW_WIDTH);
		enableToDisplayCellContent(BlockOrders_GUI_Panel.table);
		
		
		/*-----------------------------------------------------
		 * 
		 *		Market Results
		 * 
		 */
		
		JPanel panelmarketResults = new JPanel(new BorderLayout());
		tabbedPane.addTab("Public Market Results", null, panelmarketResults, null);
		
		String marketResultsTitle = "MARKET_RESULTS";
		String [] marketResultsColumnNames = { "#" , "Auction Session Id", "Auction name", "Auction Session Status", "Auction date/time", "Response Time (ms)", "JSON response"};
		
		 bIndependentWindow = false;
		 marketResults_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelmarketResults, 
				       marketResultsTitle, marketResultsColumnNames, 15,0,  100,
				       600,400 );
			 
		 marketResults_GUI_Panel.Init();
		 
		 panelmarketResults.add(new JScrollPane(marketResults_GUI_Panel.table),BorderLayout.CENTER);
			
		// Called before the widths here rather than after as in other tabs; the method body is
		// empty, so the order has no effect.
		enableToDisplayCellContent(marketResults_GUI_Panel.table);
		
		gui_panel = marketResults_GUI_Panel;
		gui_panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 gui_panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH - 20);
		 // Each column from 1 gets 150, and in the same pass the last index (6, JSON response) is
		 // set again to 700, so it ends at 700.
		 for(int i=1; i<marketResultsColumnNames.length; i++ )
		 {
			 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
			 if(i == (marketResultsColumnNames.length - 1))
				 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(LARGE_WIDTH);
		 }
		
		/*-----------------------------------------------------
		 * 
		 *		AggregatedResults
		 * 
		 */
		
		JPanel panelAggregatedResults = new JPanel(new BorderLayout());
		tabbedPane.addTab("Aggregated Results", null, panelAggregatedResults, null);
		
		String AggregatedResultsTitle = "AGGREGATED_RESULTS";
		String [] aggregatedResultsColumnNames = { "#" , "Auction Session Id", "Auction name", "Auction Session Status", "Auction date/time",  "Auction session status", "Response Time (ms)", "JSON response"};
		
		 bIndependentWindow = false;
		 aggregatedResults_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelAggregatedResults, 
				       AggregatedResultsTitle, aggregatedResultsColumnNames, 15,0,  100,
				       600,400 );
			 
		 aggregatedResults_GUI_Panel.Init();
		 
		 panelAggregatedResults.add(new JScrollPane(aggregatedResults_GUI_Panel.table),BorderLayout.CENTER);
			
		enableToDisplayCellContent(aggregatedResults_GUI_Panel.table);
		
		gui_panel = aggregatedResults_GUI_Panel;
		gui_panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 gui_panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH - 20);
		 // Same pattern over 8 headers: column 0 gets 60, columns 1 to 6 get 150 and column 7,
		 // JSON response, ends at 700.
		 for(int i=1; i<aggregatedResultsColumnNames.length; i++ )
		 {
			 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
			 if(i == (aggregatedResultsColumnNames.length - 1))
				 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(LARGE_WIDTH);
		 }
		
		
		/*-----------------------------------------------------
		 * 
		 *		Linear Orders Results
		 * 
		 */
		
		JPanel panelLinearOrdersResults = new JPanel(new BorderLayout());
		tabbedPane.addTab("Linear Orders Results", null, panelLinearOrdersResults, null);
		
		String LinearOrdersResultsTitle = "LINEAR_ORDERS_RESULTS";
		String [] linearOrdersResultsColumnNames = { "#" , "Auction Session Id", "Auction name", "Auction Session Status", "Auction date/time", "Auction session status", "Response Time (ms)", "JSON response"};
		
		 bIndependentWindow = false;
		 linearOrdersResults_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelLinearOrdersResults, 
				       LinearOrdersResultsTitle, linearOrdersResultsColumnNames, 15,0,  100,
				       600,400 );
			 
		 linearOrdersResults_GUI_Panel.Init();
		 
		 panelLinearOrdersResults.add(new JScrollPane(linearOrdersResults_GUI_Panel.table),BorderLayout.CENTER);
			
			enableToDisplayCellContent(linearOrdersResults_GUI_Panel.table);
			
			gui_panel = linearOrdersResults_GUI_Panel;
			gui_panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			 
			 gui_panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH - 20);
			 // Same widths as the aggregated results tab: 60, then 150 for columns 1 to 6, then
			 // 700 for the JSON column at index 7.
			 for(int i=1; i<linearOrdersResultsColumnNames.length; i++ )
			 {
				 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
				 if(i == (linearOrdersResultsColumnNames.length - 1))
					 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(LARGE_WIDTH);
			 }
		
		/*-----------------------------------------------------
		 * 
		 *		Block Orders Results
		 * 
		 */
		
		JPanel panelBlockOrdersResults = new JPanel(new BorderLayout());
		tabbedPane.addTab("Block Orders Results", null, panelBlockOrdersResults, null);
		
		String BlockOrdersResultsTitle = "BLOCK_ORDERS_RESULTS";
		String [] blockOrdersResultsColumnNames = { "#" , "Auction Session Id", "Auction name", "Auction Session Status", "Auction date/time", "Auction session status", "Response Time (ms)", "JSON response"};
		
		 bIndependentWindow = false;
		 blockOrdersResults_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelBlockOrdersResults, 
				       BlockOrdersResultsTitle, blockOrdersResultsColumnNames, 15,0,  100,
				       600,400 );
			 
		 blockOrdersResults_GUI_Panel.Init();
		 
		 panelBlockOrdersResults.add(new JScrollPane(blockOrdersResults_GUI_Panel.table),BorderLayout.CENTER);
			
			enableToDisplayCellContent(blockOrdersResults_GUI_Panel.table);
		
		gui_panel = blockOrdersResults_GUI_Panel;
		gui_panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 gui_panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH - 20);
		 // Same widths again: 60 for column 0, 150 for columns 1 to 6, and 700 for index 7.
		 for(int i=1; i<blockOrdersResultsColumnNames.length; i++ )
		 {
			 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
			 if(i == (blockOrdersResultsColumnNames.length - 1))
				 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(LARGE_WIDTH);
		 }
		
		
		/*-----------------------------------------------------
		 * 
		 *		Trade Results
		 * 
		 */
		
		JPanel panelTradeResults = new JPanel(new BorderLayout());
		tabbedPane.addTab("Trade Results", null, panelTradeResults, null);
		
		String TradeResultsTitle = "TRADE_RESULTS";
		String [] tradeResultsColumnNames = { "#" , "Auction Session Id", "Auction name", "Auction Session Status", "Auction date/time", "Auction session status", "Response Time (ms)", "JSON response"};
		
		 bIndependentWindow = false;
		 tradeResults_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelTradeResults, 
				       TradeResultsTitle, tradeResultsColumnNames, 15,0,  100,
				       600,400 );
			 
		 tradeResults_GUI_Panel.Init();
		 
		 panelTradeResults.add(new JScrollPane(tradeResults_GUI_Panel.table),BorderLayout.CENTER);
				
			enableToDisplayCellContent(tradeResults_GUI_Panel.table);
			
			gui_panel = tradeResults_GUI_Panel;
			gui_panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			 
			 gui_panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH - 20);
			 // Same widths: 60 for column 0, 150 for columns 1 to 6, and 700 for the JSON column
			 // at index 7.
			 for(int i=1; i<tradeResultsColumnNames.length; i++ )
			 {
				 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
				 if(i == (tradeResultsColumnNames.length - 1))
					 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(LARGE_WIDTH);
			 }
		
		
		/*************************************************************************
		 *		
		 *		Trade Reports 
		 * 
		 */
		JPanel panelTradeReports = new JPanel(new BorderLayout());
		tabbedPane.addTab("Trade Reports", null, panelTradeReports, null);
		
		String tradeReportsTitle = "TRADE_REPORTS";
		String [] tradeReportsColumnNames = { "#" , "Auction Session Id", "Auction name", "Auction Session Status", "Auction Session date/time", "Auction session status", "Response Time (ms)", "Report Data"};
		
		 bIndependentWindow = false;
		 tradeReports_GUI_Panel = new GUI_Panel( bIndependentWindow, 
				       panelTradeReports, 
				       tradeReportsTitle, tradeReportsColumnNames, 15,0,  100,
				       600,400 );
			 
		 tradeReports_GUI_Panel.Init();
		 
		 panelTradeReports.add(new JScrollPane(tradeReports_GUI_Panel.table),BorderLayout.CENTER);
		 
		 gui_panel = tradeReports_GUI_Panel;
		gui_panel.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 
		 gui_panel.table.getColumnModel().getColumn(0).setPreferredWidth(NARROW_WIDTH - 20);
		 for(int i=1; i<tradeReportsColumnNames.length; i++ )
		 {
			 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(MEDIUM_WIDTH);
			 // The last-index test reads tradeResultsColumnNames, which also has 8 entries, so
			 // column 7 (Report Data) ends at 700 like the other result tables.
			 if(i == (tradeResultsColumnNames.length - 1))
				 gui_panel.table.getColumnModel().getColumn(i).setPreferredWidth(LARGE_WIDTH);
		 }
		 
		enableToDisplayCellContent(tradeReports_GUI_Panel.table);
		
		
		// The frame is shown only after every tab exists, so its first paint already has the full
		// tab strip.
		setVisible(true);
		
		// Title set after showing; InitGUI later replaces it with the same name followed by " - "
		// and the user name.
		setTitle(MATS_API_Globals.CONTROL_BOARD_NAME);
		
		requestFocus();
		
 
	}// End of constructor
	
	/**
	 * Resets the connection fields to their default look.
	 */
	public void initConnectionGUI() {
		// Only these fields and the status field are reset; the certificate, expiry and push
		// endpoint fields keep their current colours and contents.
		textField_URL_ETS_API_EndPoint.setBackground(Color.LIGHT_GRAY);
		textField_UserName.setBackground(Color.LIGHT_GRAY);
		textField_Pwd.setBackground(Color.LIGHT_GRAY);
		
		
		// "N/A" marks the login state as unknown until LoggedIn or LoggedOut writes a definite
		// status.
		textField_MATSLoginStatus.setText("N/A");
		textField_MATSLoginStatus.setBackground(Color.LIGHT_GRAY);
	}
	
	/**
	 * @param userName
	 * @param password
	 * @param apiURL
	 * @param pushURL
	 * @param clientCertificateName
	 */
	public void InitGUI(String userName, String password, String apiURL, String pushURL, String clientCertificateName) {
		// This title is what AddText compares against "Requests/Responses" when it picks a size
		// cap.
		this.setTitle( MATS_API_Globals.CONTROL_BOARD_NAME + " - " + userName );
		
		// The reset runs first so the values below are written into fields already back to their
		// default look.
		initConnectionGUI();
		// For the password below: a 14-character value becomes ten asterisks followed by its last
		// 4 characters, while a value of 10 characters or fewer is set unchanged.
		textField_UserName.setText(userName);
		// The field is a password field, so every character shows masked. A null password throws
		// a NullPointerException here.
		if (password.length() >10)
			textField_Pwd.setText("**********" + password.substring(10));
		else
			textField_Pwd.setText(password);
		
		// Shows the certificate name passed in, not the certificate's content.
		textField_Certificate.setText(clientCertificateName);
		
		textField_URL_ETS_API_EndPoint.setText(apiURL);
		textField_URL_Push_API_EndPoint.setText(pushURL);
		
	}
	
	/**
	 * Unlike InitGUI, this sets the given value as is, with no asterisk prefix.
	 */
	public void updatePwdGUI(String password)
	{
		// The password field shows the value masked.
		textField_Pwd.setText(password);
	}
	
	  /**
	   * Checks the start, login, logout and password buttons in an if/else-if chain, then the
	   * modify button in a separate if; the sources differ, so one click runs at most one branch.
	   * Every call that goes out catches Exception and prints the stack trace, so a failure
	   * neither reaches the Swing event thread nor shows a message to the user.
	   */
	  public void actionPerformed(ActionEvent e) {
	        if (e.getSource() == btnButtonLogin)
	        {
	        	System.out.println("Login/connect button pressed.");
	        	
	        	try
	        	{
	        	    // Username, password and certificate data come from static fields of
	        	    // Sample_MATS_API_Test_Client, so edits typed into the Connection tab fields
	        	    // do not change what this call sends.
	        	    boolean bForce = true;
	        	    Login_2FA.login(Sample_MATS_API_Test_Client.authentication_base_url, Sample_MATS_API_Test_Client.realmName, Sample_MATS_API_Test_Client.userName, Sample_MATS_API_Test_Client.password,
	        	    		Sample_MATS_API_Test_Client.clientCertificateName,Sample_MATS_API_Test_Client.clientCertificatePassword, bForce);
	        	}   
	        	catch (Exception e1) {
	        		e1.printStackTrace();
	        	}  		
	        }
	        else if (e.getSource() == btnButtonLogout)
	        {
	        	System.out.println("Logout/disconnect button pressed.");
	        	 
	        	try
	        	{
	        	    // Logout sends the refresh token currently held in the static field of
	        	    // Sample_MATS_API_Test_Client.
	        	    Login_2FA.logout(Sample_MATS_API_Test_Client.authentication_base_url, Sample_MATS_API_Test_Client.realmName, Sample_MATS_API_Test_Client.refreshToken);
	        	}   
	        	catch (Exception e1) {
	        		e1.printStackTrace();
	        	}		
	        }
	        
	        else if (e.getSource() == buttonStartingSequence)
	        {
	        	System.out.println("INIT/START button pressed.");	 
	        	try
	        	{
	        		// A new thread per press lets this handler return at once, so the window keeps
	        		// repainting while Thread_Start runs. A second press starts another thread
	        		// that runs alongside the first.
	        		Runnable rStart = new Thread_Start();
	        		tStart= new Thread(rStart);        		
	        		tStart.start();
	        	}   
	        	catch (Exception e1) {
	        		e1.printStackTrace();
	        	}		
	        }
	        
	        else if (e.getSource() == btnGetEmailResetPwd)
	        {
	        	try
	        	{
	        		// Only asks for the reset email; the token it delivers is entered later
	        		// through the reset button.
	        		UserPwd_Management_2FA.GetPwdResetEmail();
	        	}   
	        			catch (Exception e1) {
	        		e1.printStackTrace();
	        	}
	        }
	        	
	        else if (e.getSource() == btnResetPwdReq)
	        {
	    		// showInputDialog returns null on Cancel, so the test below treats Cancel and an
	    		// empty token the same way and shows the "No token" message.
	    		String passwordResetToken = JOptionPane.showInputDialog(this, "Enter the token you received by email.");
	    		if (passwordResetToken != null && ("").contentEquals(passwordResetToken) == false)
	    		{
	    			// Cancelling this second dialog returns without any message; an empty entry
	    			// shows a message; only a non-empty token with a non-empty password reaches
	    			// ResetPassword.
	    			String newPwdInput = JOptionPane.showInputDialog(this, "Enter your NEW password");
	    			if (newPwdInput != null)
	    			{
		    			if (("").contentEquals(newPwdInput) == false)
		    			{
		    				try
		    				{
		    					UserPwd_Management_1FA.ResetPassword(passwordResetToken, newPwdInput);
		    				}   
		    				catch (Exception e1) {
		    					e1.printStackTrace();
		    				}
		    			}
		    			else
		    				JOptionPane.showMessageDialog(this, "No password was entered. Your password has not been reset.");
	    			}
	    		}
	    		else
					JOptionPane.showMessageDialog(this, "No token was entered.");
	        }
	        /**
	         * Modify password
	         */
	        if (e.getSource() == btnModifyPwdReq)
	        {
	    		// The current password sent with the change is the static password of
	    		// Sample_MATS_API_Test_Client, not the Connection tab field; Cancel returns null
	    		// and quietly does nothing.
	    		String newPwdInput = JOptionPane.showInputDialog(this, "Enter your NEW password (you must already be connected)");
	    		if (newPwdInput != null)
	    		{
	    			if (("").contentEquals(newPwdInput) == false)
	    			{
	    				try
	    				{
	    					UserPwd_Management_2FA.ModifyPasswordWhileConnected(Sample_MATS_API_Test_Client.password, newPwdInput);
	    				}   
	    				catch (Exception e1) {
	    					e1.printStackTrace();
	    				}
	    			}
	    			else
						JOptionPane.showMessageDialog(this, "No new password was entered. Your password was not modified.");
	    		}
	        }
	}
	  
	/**
	 * Displays that we are logged in
	 * 
	 * @param text
	 */
	public void LoggedIn (String text )
	{
		// Sets the status text, logs and shows the given message, turns the status green, pauses,
		// then switches tabs, in that order.
		textField_MATSLoginStatus.setText("LOGGED IN");
		AddText(text, textAreaConnection );
		textField_MATSLoginStatus.setBackground(Color.GREEN);
		
		try
		{
			// The half-second pause blocks whichever thread called LoggedIn before the tab switch
			// happens.
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		// Switch to tab "Requests / Responses"
		tabbedPane.setSelectedIndex(MATS_API_Globals.REQ_RESP_TAB_NB);
	}
	
	/**
	 * Displays that we are logged out
	 */
	public void LoggedOut(){
		// Only the status field changes; no message is logged and the selected tab stays where it
		// is.
		textField_MATSLoginStatus.setText("LOGGED OUT");
		textField_MATSLoginStatus.setBackground(Color.RED);
	}

	/**
	 * @param text
	 * @param textArea
	 */
	public void AddText(String text, JTextArea textArea ) {
		
		// Builds one line: the formatted current time, then "ms: ", the text and a newline; for
		// text "connected" the line ends in "ms: connected".
		String msg = sdfStats.format(new Date())+"ms: " + text + "\n";
		
		// Logged before the line is shown, so the log keeps it even when the size check below
		// empties the area.
		sampleCode.appLog.logger.info(msg);
				
		textArea.append(msg);
		// Place at the end
		textArea.setCaretPosition(textArea.getDocument().getLength());
		
		// The check runs after the append, so the line that crosses the cap is discarded along
		// with the rest. Worked case: the title is the control board name, optionally plus " - "
		// and the user name, so the first clause applies and any area is emptied once it exceeds
		// 120000 characters. Only a frame titled exactly "Requests/Responses" would get the 240000
		// limit.
		if ( ((textArea.getDocument().getLength() > MAX_PANEL_TEXT_LENGTH) && ((getTitle().contentEquals("Requests/Responses") == false)))
				|| ((textArea.getDocument().getLength() > (MAX_PANEL_TEXT_LENGTH+MAX_PANEL_TEXT_LENGTH)) && (getTitle().contentEquals("Requests/Responses") == true))
				)
		{
			// Replaces the whole content with EMPTY_CONTENT rather than trimming the oldest lines.
			textArea.setText(this.EMPTY_CONTENT);
		}
		
       
	}
	
	/**
	 * Replaces the area's whole content with one time-stamped line between newlines, so the area
	 * never grows. It does not log, and it applies no size cap.
	 */
	public void AddTextStaticPlace(String text, JTextArea textArea ) {
		textArea.setText("\n" + sdfStats.format(new Date())+ "ms: " + text + "\n");
	}
	
	
	/**
	 * Hook for displaying the full cell content; currently does nothing.
	 * 
	 * @param table
	 */
	public void enableToDisplayCellContent( JTable table )
	{
	}
	
} // End of class
