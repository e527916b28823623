/*
 * Starts the sample client. main runs the private constructor, which builds every shared data
 * list, loads settings from the properties file, opens the two Swing frames and fills the request
 * URLs, then logs in at once if autoStart is "true". Most state lives in static fields, so other
 * classes reach the URLs, token, frames and lists through this class. Start logs in, launches the
 * push client and runs InitializationSequence, which loads platform data in a fixed order. Errors
 * on this path are printed or written to the connection text area, not rethrown.
 */
package test;

import java.awt.Color;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.ParserConfigurationException;

import kong.unirest.Unirest;
import kong.unirest.apache.ApacheClient;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.ssl.TrustStrategy;
import org.xml.sax.SAXException;

public class Sample_MATS_API_Test_Client {		
	
	/**
	 * Endpoint URLs built from apiURL by InitializeRequestURLs; null until the constructor has
	 * read the configuration.
	 */
	public static String connectUrl;
	public static String disconnectUrl;
	public static String getBiddingLevelsPerMarketUrl;
	public static String getParticipantsUrl;
	public static String getPortfoliosUrl;
	public static String getTradingPermissionsUrl;
	public static String getAuctionsUrl;
	public static String getAuctionSessionsUrl;
	public static String getTradeReportForAuctionUrl;
	public static String initializePwd_GetPwdResetTokenUrl;	
	public static String credential_Set_Or_Modify_Pwd_Url;	
	/**
	 * Base of every endpoint URL, including the per-session trade-results URL built in the
	 * trade-results list.
	 */
	public static String apiURL;	
	public static String authentication_base_url;
	public static String pushURL;
	public static String userName;
	public static String password;
	public static String user_email;
	public static String user_password_expiry;
	public static String user_group;
		
	private String autoStart;
	public static String nbLinearOrdersSubmittedByButton;
	public static Color guiBackgroundColor;	
	public static String switchToPushTab_WhenNotified;	
	public static String buttonBoard_Y_Position;	
	
	// login data
	static Login_2FA login2FA_Data = null;
	public static String userToken;
	public static String accessToken;
	public static String refreshToken;
	
	public static String baseUrl;
	public static String realmName;
	
	public static String clientCertificateName;
	public static String clientCertificatePath;
	public static String clientCertificatePassword;	
	
	/**
	 * Created by the constructor; the trade-results list and similar code reach panels and the tab
	 * pane through this field.
	 */
	public static MATS_ControlBoard controlBoardFrame;
	public static MATS_ButtonsBoard buttonsBoardFrame;
	
	Log appLog = new Log("MATS API Log.txt");	
	private MATS_GetPropertyValues properties;
	
	// Replication of Platform information
	static ParticipantsList participantsList;
	/**
	 * Created in the constructor, not in CreateAllObjectsList, because it takes controlBoardFrame
	 * and the logger.
	 */
	static MATS_RequestResponseList requestResponseList;
	static PortfoliosList portfoliosList;
	static TradingPermissionsList tradingPermissionsList;
	static AuctionsList auctionsList;
	static AuctionsSessionsList auctionsSessionsList;
	static DeliveryPeriodsList deliveryPeriodsList;
	static MarketsList marketsList;
	static BiddingLevelsList biddingLevelsList;
	static LinearOrdersList linearOrdersList;
	static RESULTS_MarketResultsRespList marketResultsRespList;
	static RESULTS_AggregatedResultsRespList aggregatedResultsRespList;
	static RESULTS_LinearOrdersResultsRespList linearOrdersResultsRespList;
	static RESULTS_BlockOrdersResultsRespList blockOrdersResultsRespList;
	static RESULTS_TradeResultsRespList tradeResultsRespList;	
	static RESULTS_TradeReportRespList tradeReportList;
	static SocketIO_NotificationsList socketIO_NotificationsList;
		
	String msg;
	static Thread tSocketIOPushClient;	
		
	/**
	 * Configuration is read before anything uses apiURL or userName, and requestResponseList is
	 * built after controlBoardFrame, which it receives.
	 */
	private Sample_MATS_API_Test_Client() throws Exception{							 
		appLog.logger.setLevel(Level.INFO);		
		CreateAllObjectsList();
		ReadConfigFile();				
		controlBoardFrame = new MATS_ControlBoard(this);
		buttonsBoardFrame = new MATS_ButtonsBoard(this);
		
		requestResponseList = new MATS_RequestResponseList(controlBoardFrame, appLog);
		String msg = "MATS API sample app start.";	
		controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);
		InitializeRequestURLs(apiURL);
		
		new MATS_API_Globals(userName);						
		
		// The password is masked in this log line.
		msg = "MATS_API_Config.properties file: API URL = " + apiURL + " ; userName=" + userName + " ; password=" + "****";
		controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);		
		controlBoardFrame.AddText("-", controlBoardFrame.textAreaConnection);		
		msg = "Use one of the above PASSWORD MANAGEMENT buttons, or click on the 'LOG IN & START INIT' button to retrieve configuration data as per your user permissions.";	
		controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);
							
		controlBoardFrame.InitGUI(userName, password, apiURL, pushURL, clientCertificateName);
	
		// Only the exact string "true" starts login here, and a null autoStart makes contentEquals
		// throw.
		if ("true".contentEquals(autoStart)) {
			Start();
		}										
	}
	
	/**
	 * Replaces every shared static list with a new one, so any earlier contents are dropped.
	 */
	private void CreateAllObjectsList() {
		participantsList = new ParticipantsList();
		tradingPermissionsList = new TradingPermissionsList();
		biddingLevelsList = new BiddingLevelsList();
		portfoliosList = new PortfoliosList();
		auctionsList = new AuctionsList();
		auctionsSessionsList = new AuctionsSessionsList();
		deliveryPeriodsList = new DeliveryPeriodsList();
		marketsList = new MarketsList();
		linearOrdersList = new LinearOrdersList();
		marketResultsRespList = new RESULTS_MarketResultsRespList();
		aggregatedResultsRespList = new RESULTS_AggregatedResultsRespList();
		linearOrdersResultsRespList = new RESULTS_LinearOrdersResultsRespList();
		blockOrdersResultsRespList = new RESULTS_BlockOrdersResultsRespList();
		tradeResultsRespList = new RESULTS_TradeResultsRespList();	
		tradeReportList = new RESULTS_TradeReportRespList();
		socketIO_NotificationsList = new SocketIO_NotificationsList();		
	}
	
	/**
	 * Logs in with the force flag, then runs the push client and data load only if login data is
	 * present. If login throws, the error is reported and login2FA_Data keeps whatever value an
	 * earlier call left.
	 */
	public static void Start() {
		String msg="";
		try {
			boolean bForce = true;		
			login2FA_Data = Login_2FA.login(authentication_base_url, realmName, userName, password, clientCertificateName, clientCertificatePassword, bForce);							

		} catch (Exception e) {
			e.printStackTrace();
			msg = "Error when starting: could not connect/login: " + e.getMessage();	
			controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);	
		}	
	
		if (login2FA_Data != null) {			
			// The push client starts before the data load, and its reported errors do not stop the
			// sequence.
			LaunchPushClient();
			try {			
				// An exception in any step ends the remaining steps and is shown in the connection
				// text area.
				InitializationSequence();
			} catch (Exception e) {
				msg = "InitializationSequence error: " + e.getMessage();	
				controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);	
			}			
		}							
	}
	
	/**
	 * Only these two checked exceptions are caught and reported; anything else reaches the caller.
	 */
	public static void LaunchPushClient() {
		try {
			SocketIO_Client.StartPushClient();
		} catch (KeyManagementException e) {
			e.printStackTrace();
			String msg = "Error Push Client : " + e.getMessage();	
			controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);	
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			String msg = "Error Push Client : " + e.getMessage();	
			controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);	
		}		
	}
	
	/**
	 * Loads data one call after another. Auctions and their sessions come before the per-auction
	 * market call, and that comes before the per-market bidding-level call.
	 */
	private static void InitializationSequence() throws Exception {                
		participantsList.getParticipant();				
		getUserInfo();
				
        portfoliosList.getPortfolios();
        tradingPermissionsList.getTradingPermissions();
        auctionsList.getAuctions();	        
        auctionsSessionsList.getAuctionSessions();
        deliveryPeriodsList.getDeliveryPeriods();                
		marketsList.getAuctionsMarketsPerAuction();	        
        biddingLevelsList.getBiddingLevelPerMarket();	        
	}
	
	private static void getUserInfo() {
		Login_2FA.getUserInfo(authentication_base_url, realmName, accessToken);
	}
	
		
	/**
	 * Copies settings from MATS_GetPropertyValues into static fields. If reading fails, the stack
	 * trace is printed and the copy still runs with whatever the properties object holds.
	 */
	private void ReadConfigFile() {
		System.out.println("Reading config file");

		properties = new MATS_GetPropertyValues();

		try {
			properties.getPropValues();
		} catch (IOException e) {
			e.printStackTrace();
		}

		apiURL = properties.apiURL;
		authentication_base_url = properties.authentication_base_url;
		pushURL = properties.pushURL;
		userName = properties.userName;
		password = properties.password;
		autoStart = properties.autoStart;
		nbLinearOrdersSubmittedByButton = properties.nbLinearOrdersSubmittedByButton;			
		guiBackgroundColor = properties.guiBackgroundColor;
		switchToPushTab_WhenNotified = properties.switchToPushTab_WhenNotified;		
		buttonBoard_Y_Position = properties.buttonBoard_Y_Position;	
		clientCertificateName = properties.clientCertificateName;
		clientCertificatePath = "." + "\"";		
		clientCertificatePassword = properties.clientCertificatePassword;	
		realmName = properties.realm_name;		
	}

	/**
	 * Appends fixed paths to the configured base. The bidding-level and auction-session URLs end
	 * in an empty query parameter that needs a market or auction value appended.
	 */
	private void InitializeRequestURLs(String apiURL) {		
		connectUrl = apiURL + "/api/security/connect";
		disconnectUrl = apiURL + "/api/security/disconnect";		
		getParticipantsUrl = apiURL + "/api/participants";
		getPortfoliosUrl = apiURL + "/api/portfolios";
		getBiddingLevelsPerMarketUrl = apiURL + "/api/bidding-levels?market=";		
		getTradingPermissionsUrl = apiURL + "/api/trading-permissions";
		getAuctionsUrl = apiURL + "/api/auctions";
		getAuctionSessionsUrl = apiURL + "/api/auction-sessions?auction=";	
		initializePwd_GetPwdResetTokenUrl = apiURL + "/api/security/initialize-password";
		credential_Set_Or_Modify_Pwd_Url = apiURL + "/api/security/credential";		
	}

	/**
	 * Installs an Apache HTTP client into Unirest's global configuration, built on an SSL context
	 * from the JVM default trust material. A failure while building the context is only printed.
	 */
	private static void trustAllHosts() {
		SSLContext sslContext = null;
		try {
			// Default JVM trust store, no custom trust strategy
			sslContext = SSLContextBuilder.create().loadTrustMaterial((TrustStrategy) null)
					.build();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}

		CloseableHttpClient httpClient = HttpClients.custom().setSSLContext(sslContext)
				.build();

		Unirest.config().httpClient(ApacheClient.builder(httpClient));
	}

	
	/**
	 * Adds one OPEN test session with id 1 and redraws the auction-sessions table; being OPEN, it
	 * is skipped by the PUBLISHED filter for trade results.
	 */
	public void testAddDummyAuctionSession() {
		AuctionSession dummySession = new AuctionSession();
		
		dummySession.id = "1";
		dummySession.status = "OPEN";
		dummySession.auctionName = "TEST";
		
		Schedule schedule = new Schedule();
		schedule.auctionSessionDateTime = "Dummy";
		dummySession.schedule = schedule;
		
		auctionsSessionsList.AddAuctionSession(dummySession);
		auctionsSessionsList.updateGUITable(controlBoardFrame.AuctionsSessions_GUI_Panel);
	}
	
	/**
	 * All setup runs inside the constructor; any exception from it is printed and main returns.
	 */
	public static void main(String[] args) throws IOException, ParserConfigurationException, SAXException, Exception {		
		try {
			new Sample_MATS_API_Test_Client();
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}
}
