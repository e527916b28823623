package test;

import java.awt.Color;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.WindowConstants;

public class MATS_API_Globals {
	
	//TABS IN CONROL BOARD
	// DEFINE NUMBER OF EACH TAB
	
	public static int REQ_RESP_TAB_NB = 1;						// Requests-Responses
	public static int PUSH_NOTIFICATIONS_TAB_NB = REQ_RESP_TAB_NB + 1;		// Push Notifications
	public static int PARTICIPANT_TAB_NB = PUSH_NOTIFICATIONS_TAB_NB + 1; 	// Participants
	public static int PORTFOLIOS_TAB_NB = PARTICIPANT_TAB_NB+ 1; 		// Portfolios
	public static int TRADING_PERMISSIONS_TAB_NB = PORTFOLIOS_TAB_NB + 1;	//Trading Permissions
	public static int AUCTIONS_TAB_NB = TRADING_PERMISSIONS_TAB_NB + 1;			// Auctions tab
	public static int AUCTION_SESSIONS_TAB_NB = AUCTIONS_TAB_NB + 1;		// Auction Sessions tab
	public static int DELIVERY_PERIODS_TAB_NB =  AUCTION_SESSIONS_TAB_NB + 1;			// Delivery Periods
	public static int MARKETS_TAB_NB =  DELIVERY_PERIODS_TAB_NB + 1;			// Markets
	public static int BIDDING_LEVELS_TAB_NB =  MARKETS_TAB_NB + 1;			// Bidding Levels
	public static int LINEAR_ORDERS_TAB_NB = BIDDING_LEVELS_TAB_NB + 1;			// Linear Orders
	public static int BLOCK_ORDERS_TAB_NB = LINEAR_ORDERS_TAB_NB + 1;			// Block Orders
	public static int MARKET_RESULTS_TAB_NB = BLOCK_ORDERS_TAB_NB + 1;		// Market Results
	public static int AGGREGATED_RESULTS_TAB_NB = MARKET_RESULTS_TAB_NB + 1;			// Aggregated Results tab
	public static int LINEAR_ORDERS_RESULTS_TAB_NB =  AGGREGATED_RESULTS_TAB_NB + 1;			// Linear Orders Results
	public static int BLOCK_ORDERS_RESULTS_TAB_NB =  LINEAR_ORDERS_RESULTS_TAB_NB + 1;			// Block Orders Results	
	public static int TRADE_RESULTS_TAB_NB = BLOCK_ORDERS_RESULTS_TAB_NB + 1;
	public static int TRADE_REPORTS_TAB_NB = TRADE_RESULTS_TAB_NB + 1;
	
	public static String CONTROL_BOARD_NAME = "MATS API Sample app Control Board";
	
	public static GUIWindow guiWindowDebug;
	public static GUIWindow guiWindowRequestsOverview; 
	public static GUIWindow guiWindowMsgPayload; 
	public static GUIWindow guiWindowTableCellDataDisplay;//Formatted Display of a selected cell from one of the tables
	
	public static  String selectedLinearOrderId = "";
	public static  String selectedAuctionSessionId = "";
	public static String auctionsSessionsPanel_searchedText = "";
	
	public MATS_API_Globals(String username) {
		
		// Created once per run; later instances reuse the same window.
		if(guiWindowTableCellDataDisplay == null) {
			guiWindowTableCellDataDisplay = new GUIWindow("Cell content " + username, 800, 800, 850,600, false);
			guiWindowTableCellDataDisplay.requestFocus();
			guiWindowTableCellDataDisplay.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		}		

	}	
	
	public static HttpsURLConnection OpenConnection(String url, String token) throws IOException {
		URL obj = new URL(url);
        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
        // A URL ending with "initialize-password" is sent as POST without a bearer token; any
        // other URL is sent as GET with a bearer token.
        if(url.endsWith("initialize-password"))
        	con.setRequestMethod("POST");
        else
        	con.setRequestMethod("GET");
        
        // Adding the jwt token in the request
        if(!url.endsWith("initialize-password"))
        	con.setRequestProperty("Authorization", "Bearer " + token);
        
        con.setRequestProperty("Accept", "application/json");
       
        
        return con;
	}
	
	/**
	 * Shows the first and last three characters, so "abcdefgh" becomes "abc...fgh"; tokens of 3
	 * characters or fewer give "-" and null gives "Null".
	 */
	public static String getFirstAndLastThreeCharsOfToken(String token) {
		String reducedToken = "-";
		if(token != null) {
			if(token.length() > 3) {
				String firstThreeCharacters = token.substring(0, 3);
				String lastThreeCharacters = token.substring(token.length() - 3);
				reducedToken = firstThreeCharacters + "..." +lastThreeCharacters;
			}
		}
		else 
			reducedToken = "Null";
		return reducedToken;
	}
	
	
	public static boolean DateIsTodayOrTomorrow(String dateString) {
		boolean bAuctionIsRunTodayOrTomorrow = false;
		
        // Define a formatter for parsing the input string
        DateTimeFormatter formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME;

        // Parse the input string into ZonedDateTime
        ZonedDateTime givenDate = ZonedDateTime.parse(dateString, formatter);
        
        // Convert the given date to LocalDate
        LocalDate givenLocalDate = givenDate.toLocalDate();
        
        // Get today's local date and tomorrow's date
        LocalDate today = LocalDate.now();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        
        // Compare the given date with today's and tomorrow's date
        if (givenLocalDate.equals(today) || givenLocalDate.equals(tomorrow)) {
        	bAuctionIsRunTodayOrTomorrow = true;
        } 
        
		return bAuctionIsRunTodayOrTomorrow;
	}
	
    // Function to convert a string to a Color
    public static Color stringToColor(String colorName) {
        try {
            // Use reflection to get the Color field by name
            Field field = Color.class.getField(colorName.toLowerCase());
            return (Color) field.get(null); // null because we're accessing a static field
        } catch (Exception e) {
            // Return a default color if the color name is invalid
            return Color.red; // Default color if name is invalid
        }
    }
    
}
