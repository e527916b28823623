/*
 * Sends linear-order requests to the auction API and mirrors the results in the client's shared
 * order list and GUI table. Every call builds a URL from Sample_MATS_API_Test_Client.apiURL and
 * sends it with the global userToken through SendRequest.Custom_Send. A 200–300 response body is
 * parsed into LinearOrderRespMsg, and its orders are passed one by one to
 * linearOrdersList.UpdateLinearOrder. The sessions, markets, bidding levels, trading permissions
 * and delivery periods held in Sample_MATS_API_Test_Client must be loaded first, because order
 * building reads them. Each new or modified order is one curve of two points, at the bidding
 * level's minimum and maximum price.
 */
package test;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

/**
 * Holds only static methods; the request body is built from LinearOrderReqDataItem lists rather
 * than from instances of this class.
 */
public class LinearOrderRequest {
	/**
	 * Maps to the JSON key _data when Jackson reads or writes an instance.
	 */
	@JsonProperty("_data")
	private List<LinearOrderReqDataItem> data;
	

	// GET /api/auction-sessions/{auctionSessionId}/linear-orders
	public static void RetrieveLinearOrders() {
	    // Update GUI
	    Sample_MATS_API_Test_Client.controlBoardFrame.linearOrders_GUI_Panel.clearJTable();
		
		// The GUI table is cleared above even when this guard fails, but the order list is cleared
		// only when there are sessions to query.
		if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() != 0) {			
			// Clear linear orders list
		     Sample_MATS_API_Test_Client.linearOrdersList.list.clear();
		     
			// The list is cleared once before this loop, so orders from every matching session
			// build up in it side by side.
			for (AuctionSession nextAuctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) {			
				// DateIsTodayOrTomorrow function
				boolean bAuctionIsRunTodayOrTomorrow = MATS_API_Globals.DateIsTodayOrTomorrow(nextAuctionSession.schedule.auctionSessionDateTime.toString());
		    	
				// Sessions are queried only if their status is anything other than PUBLISHED and
				// their date falls today or tomorrow.
				if ( !"PUBLISHED".contentEquals(nextAuctionSession.status) && bAuctionIsRunTodayOrTomorrow) {					
					RetrieveLinearOrdersForAuctionSessionId(nextAuctionSession.id);		    	
				} 			
			} // end-for		
		} else {			
			// Update GUI
		    String msg = "No auction session found: action aborted.";
		    Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);				    				
		}
			
	} // end of function RetrieveLinearOrders()
	
	// GET /api/auction-sessions/{auctionSessionId}/linear-orders
	public static void RetrieveLinearOrdersForAuctionSessionId(String auctionSessionId) {			
		// Repeats the empty-session check because this method is also public and can be called on
		// its own.
		if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() == 0) {		
			// Update GUI
		    String msg = "No auction session found: action aborted.";
		    Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);				    				
		} else {			
			// Contact API			
		    String strMethod = "GET";
		    // The session id is appended as given, so a null id would produce the text "null" in
		    // the path.
		    String retrieveLinearOrdersUrl = Sample_MATS_API_Test_Client.apiURL + "/api/auction-sessions/" + auctionSessionId + "/linear-orders";
		    String retrieveLinearOrdersBody = "";
		    
		    // A GET carries no payload, so an empty body string is sent.
		    Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send(strMethod, retrieveLinearOrdersUrl, Sample_MATS_API_Test_Client.userToken, retrieveLinearOrdersBody);					    
		    HttpResponse<JsonNode> response = customResponse.responseJsonNode;	 
		    
			// Parse response
			ObjectMapper objectMapper = new ObjectMapper();							
			// Status codes outside 200–300 fall through both branches below with no message in the
			// GUI.
			int responseCode = response.getStatus();	
	        
	        // The range is inclusive at both ends, so a 300 response is parsed too.
	        if(responseCode >= 200 && responseCode <= 300 ){		        
		        // Parse json answer body
		        try {		        	
		        	// Parse response body
		        	LinearOrderRespMsg message = objectMapper.readValue(response.getBody().toPrettyString(), LinearOrderRespMsg.class);    		         	        	        	     	 
		        				        		    		            				           		        		       
	        		// Store received linear orders
	        		for (LinearOrder nextLinearOrder : message._data) {	        			
	    			    // After UpdateLinearOrder, the GUI table is refreshed once for every order
	    			    // received, not once per response.
	    			    System.out.println("Linear order Id = " + nextLinearOrder.orderId);
	        			
	        			// Update linear orders list
	        			Sample_MATS_API_Test_Client.linearOrdersList.UpdateLinearOrder(nextLinearOrder);
	        			
	        			// Update GUI linearOrders list
	        			Sample_MATS_API_Test_Client.linearOrdersList.updateGUITable();		       	        			        			
			       } 	        	
		        } catch(Exception e) {
		        	// Orders handled before a parse error stay in the list; the error goes only to
		        	// stderr.
		        	e.printStackTrace();
		        }
	        } 
		} 
			
	} // end of RetrieveLinearOrdersForAuctionSessionId()
		
	// GET /api/auction-sessions/{auctionSessionId}/linear-orders/{orderId}?version=all
	public static void RetrieveLinearOrderIdAllVersionsForAuctionSessionId(String orderId) {
		// Find auction session Id		
		String auctionSessionId = "";
		// The session id for the URL comes from the local copy of the order, so the order must
		// have been retrieved or submitted earlier in this run.
		LinearOrder searchedOrder = Sample_MATS_API_Test_Client.linearOrdersList.FindLinearOrder(orderId);
		if (searchedOrder == null) {							
			// Update GUI
		    String msg = "Order " + orderId + " could not be found.";
		    Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);									
		} else {			
			// Contact API			
			auctionSessionId = searchedOrder.auctionSessionId;
			
		    String strMethod = "GET";
		    // The version=all query asks for every version of the order rather than only the
		    // current one.
		    String retrieveLinearOrderIdAllVersionUrl = Sample_MATS_API_Test_Client.apiURL + "/api/auction-sessions/" + auctionSessionId + "/linear-orders/" + orderId + "?version=all";
		    String retrieveLinearOrderBody = "";
		    		    
		    Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send(strMethod, retrieveLinearOrderIdAllVersionUrl, Sample_MATS_API_Test_Client.userToken, retrieveLinearOrderBody);					    
		    HttpResponse<JsonNode> response = customResponse.responseJsonNode;	 
		    
			// Parse response
			ObjectMapper objectMapper = new ObjectMapper();							
			int responseCode = response.getStatus();	
	        
	        if(responseCode >= 200 && responseCode <= 300 ){		        
		        // Parse json answer body
		        try {		        	
		        	// Parse response body
		        	LinearOrderRespMsg message = objectMapper.readValue(response.getBody().toPrettyString(), LinearOrderRespMsg.class);    		         	        	        	     	
			        
			        // Update GUI
			        String msg = response.getBody().toPrettyString();
			        // This line runs only if the body parsed as LinearOrderRespMsg; otherwise the
			        // exception skips it and nothing appears in the GUI.
			        Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);								        
		        } catch(Exception e) {
		        	e.printStackTrace();
		        }
	        }			
		} // end else
	        		
	} // end of RetrieveLinearOrderIdAllVersionsForAuctionSessionId()



	// DELETE /api/auction-sessions/{auctionSessionId}/linear-orders/{orderId}
	public static void DeleteLinearOrderIdForAuctionSessionId(String orderId) {		
		// Find auction session Id		
		String auctionSessionId = "";		
		// The session id is resolved locally, the same way as for the all-versions query.
		LinearOrder searchedOrder = Sample_MATS_API_Test_Client.linearOrdersList.FindLinearOrder(orderId);
		if(searchedOrder == null) {							
			// Update GUI
		    String msg = "Order " + orderId + " could not be found.";
		    Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);									
		} else {			
			// Contact API			
			auctionSessionId = searchedOrder.auctionSessionId;
			
		    String strMethod = "DELETE";
		    // No body is sent; the order is identified only by its session id and order id in the
		    // path.
		    String deleteLinearOrderIdUrl = Sample_MATS_API_Test_Client.apiURL + "/api/auction-sessions/" + auctionSessionId + "/linear-orders/" + orderId;
		    String deleteLinearOrderBody = "";
		    		    
		    Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send(strMethod, deleteLinearOrderIdUrl, Sample_MATS_API_Test_Client.userToken, deleteLinearOrderBody);					    
			HttpResponse<JsonNode> response = customResponse.responseJsonNode;	 
		    
			// Parse response
			ObjectMapper objectMapper = new ObjectMapper();							
			int responseCode = response.getStatus();	
	        
	        if(responseCode >= 200 && responseCode <= 300 ){		        
		        // Parse json answer body
		        try {		        	
		        	// Parse response body
		        	LinearOrderRespMsg message = objectMapper.readValue(response.getBody().toPrettyString(), LinearOrderRespMsg.class);    		         	        	        	     			        
			        
			        // Update GUI
			        String msg = response.getBody().toPrettyString();
			        // This method removes nothing from linearOrdersList itself; it only shows the
			        // raw response.
			        Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);								        
		        } catch(Exception e) {
		        	e.printStackTrace();
		        }
	        }					
		} // end else

	} // end of DeleteLinearOrderIdForAuctionSessionId()
	

	// Submit Sample Linear Orders //	
	public static void SubmitSampleLinearOrders(int iNbOrdersToSubmit) {		
		int iCountSubmittedOrders = 0;

		// The else branch runs only when the session list is empty and iNbOrdersToSubmit is
		// positive; an empty list with a non-positive count loops zero times and shows no message.
		if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() != 0 || iNbOrdersToSubmit <= 0) {			
			for (AuctionSession nextAuctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) {			
				// DateIsTodayOrTomorrow function
				boolean bAuctionIsRunTodayOrTomorrow = MATS_API_Globals.DateIsTodayOrTomorrow(nextAuctionSession.schedule.auctionSessionDateTime.toString());

				// Only OPEN sessions dated today or tomorrow receive sample orders.
				if ( "OPEN".contentEquals(nextAuctionSession.status) && bAuctionIsRunTodayOrTomorrow) {		
					System.out.println("OPEN Auction " + nextAuctionSession.auctionName);
								
					// Step through markets list 
					for (Market nextMarket : Sample_MATS_API_Test_Client.marketsList.list) {
						// Markets are joined to the session by auction name, bidding levels to
						// markets by market name, and permissions to bidding levels by bidding
						// level name.
						if (nextMarket.auctionName.contentEquals(nextAuctionSession.auctionName)) {												
							// Step through bidding levels list
							for (BiddingLevel nextBiddingLevel : Sample_MATS_API_Test_Client.biddingLevelsList.list) {
								if (nextBiddingLevel.marketName.contentEquals(nextMarket.name)) {									
									// Integer.parseInt throws NumberFormatException if the stored
									// price text is not a whole number, for example "10.5".
									int minPriceBiddingLevel = Integer.parseInt(nextBiddingLevel.minPrice);
									int maxPriceBiddingLevel = Integer.parseInt(nextBiddingLevel.maxPrice);
									
									// Step through trading permissions
									for (TradingPermission nextPermission : Sample_MATS_API_Test_Client.tradingPermissionsList.list) {
										// The count limit is checked only here, so the outer loops
										// keep running after the limit is reached but send nothing
										// more. Example: with a limit of 3 and 5 matching
										// permissions, only the first 3 produce orders.
										if (
												nextPermission.biddingLevelName.contentEquals(nextBiddingLevel.name) &&
												iCountSubmittedOrders < iNbOrdersToSubmit
												) 	{											
											System.out.println(" iCountSubmittedOrders = " + iCountSubmittedOrders + " < iNbOrdersToSubmit = " + iNbOrdersToSubmit);
											
											// New Order
						        			SendLinearOrder(Sample_MATS_API_Test_Client.userName, nextAuctionSession.id, nextPermission.portfolioName, nextPermission.biddingLevelName, nextBiddingLevel.durations[0] + "", nextAuctionSession.currency, minPriceBiddingLevel, maxPriceBiddingLevel, null, false);		
		     							    // The counter goes up for each attempt, whatever the
		     							    // HTTP result, because SendLinearOrder returns
		     							    // nothing.
		     							    iCountSubmittedOrders++;
										} // end-if
									} // end-for
								} // end-if
							} // end-for
						} // end-if
					} // end-for				
				} 
			} // end-for		
		} else {			
			// Update GUI
		    String msg = "No auction session found: action aborted.";
		    Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);				    				
		}
		    								
	} // end-submit sample linear orders
	
	// Modify Linear Order //
	public static void ModifyLinearOrder(String orderId) {		
		// Find existing order
		LinearOrder orderToBeModified = findOrder(orderId);	
		// findOrder returns null when the id is not in the local list.
		if (orderToBeModified == null) {
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText("Linear order " + orderId + " not found: action aborted.", Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
			// Otherwise the stored order is resent with bModifyExistingOrder true. Its session,
			// portfolio, bidding level, duration and currency are kept, and SendLinearOrder builds
			// new curve volumes from its first curve point.
			return;
		}
		
		// Modify existing order
		SendLinearOrder(Sample_MATS_API_Test_Client.userName, orderToBeModified.auctionSessionId, orderToBeModified.portfolioName, orderToBeModified.biddingLevelName, orderToBeModified.duration, orderToBeModified.settlementCurrency, 0, 0, orderToBeModified, true);		
						
	} // Modify Linear Order	

	// Find Order
	public static LinearOrder findOrder(String orderId) {
		// Returns null when no order matches.
		LinearOrder orderTemp = null;
		// The scan is linear; if ids repeat, the first match wins.
		for (LinearOrder nextOrder : Sample_MATS_API_Test_Client.linearOrdersList.list) {	
			// A null orderId would throw here, since contentEquals is called on it.
			if (orderId.contentEquals(nextOrder.orderId)) {
				orderTemp = nextOrder;
				break;
			}
		} // end-for
		
		// Unlike FindLinearOrder used elsewhere, this looks only at the shared list's list field
		// directly.
		return orderTemp;
	} // end of findOrder
	
	// Send linear order //
	public static void sendLinearOrder(String auctionSessionId) {
		// Find auction session info 
	    AuctionSession selectedAuctionSession = Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionSessionInfo(auctionSessionId);			    	

		// Find auction info
		String parentAuctionName = selectedAuctionSession.auctionName;
	    
	    // Find first bidding level for this auction
	    BiddingLevel biddingLevel = Sample_MATS_API_Test_Client.biddingLevelsList.FindFirstBiddingLevelForAuction(parentAuctionName);
		// These defaults are replaced only when a bidding level exists; without one no order is
		// sent.
		String biddingLevelName = "";
		String portfolioName = "";
		int minPriceBiddingLevel = 0;
		int maxPriceBiddingLevel = 0;
		
		// This lowercase sendLinearOrder picks defaults for one session, the first bidding level
		// of its auction and a portfolio permitted on that level, then delegates to
		// SendLinearOrder, whose name differs only in case.
		if (biddingLevel != null) {		    
		    biddingLevelName = biddingLevel.name;
	    	// parseInt throws on non-integer price text, as in SubmitSampleLinearOrders.
	    	minPriceBiddingLevel = Integer.parseInt(biddingLevel.minPrice);
	    	maxPriceBiddingLevel = Integer.parseInt(biddingLevel.maxPrice);
		} else {
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText("No bidding level found for auction " + parentAuctionName + ": action aborted.", Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
			// Returning here keeps the durations lookup below from reading a null bidding level.
			return;
		}
		    
		// Find a portfolio
		portfolioName = Sample_MATS_API_Test_Client.tradingPermissionsList.FindPermissionPortfolioForBiddingLevel(biddingLevelName);			    	

		// New Order
		SendLinearOrder(Sample_MATS_API_Test_Client.userName, auctionSessionId, portfolioName, biddingLevelName, biddingLevel.durations[0] + "", selectedAuctionSession.currency, minPriceBiddingLevel, maxPriceBiddingLevel, null, false);		
						
	} // end sendLinearOrder() 


	// Send linear order //
	public static void SendLinearOrder(String userName, String auctionSessionId, String portfolioName, String biddingLevelName, String duration, String settlementCurrency, int minPrice, int maxPrice, LinearOrder existingOrder, boolean bModifyExistingOrder) {
		double newVolume = 0.00;	
		double minPriceBiddingLevel = 0.00;
		double maxPriceBiddingLevel = 0.00;

		// Parent bidding level
		BiddingLevel biddingLevel = null;
		// New orders look up the bidding level by the name passed in; modifications take it from
		// the stored order, so existingOrder must be non-null whenever bModifyExistingOrder is
		// true.
		if ( !bModifyExistingOrder) {
			biddingLevel = Sample_MATS_API_Test_Client.biddingLevelsList.FindBiddingLevelInfo(biddingLevelName);
		} else {			
			biddingLevel = Sample_MATS_API_Test_Client.biddingLevelsList.FindBiddingLevelInfo(existingOrder.biddingLevelName);
		}
    
		// Start Building linear orders data structure
		    
		// Modified order: take the first curve point volume and raise it
		if(bModifyExistingOrder) {
			// The modified volume is the stored volume plus this fixed step of 1.0.
			double margin = 1.00;
			double currentVolume = 0.00;
			
			// Modify volume to submit modified order
		    for (Iterator<Curve> curveIterator = existingOrder.curves.iterator(); curveIterator.hasNext();)  {
		        Curve nextCurve = curveIterator.next();		        
			    for (Iterator<CurvePoint> curvePointIterator = nextCurve.curvePoints.iterator(); curvePointIterator.hasNext();)  {
			    	CurvePoint nextCurvePoint = curvePointIterator.next();
			    	currentVolume = nextCurvePoint.volume;
			    	break;
			    } // end for
			    break;
		    } // end for
		    
		    // Both curve points below get this same volume.
		    newVolume = currentVolume + margin;				
			
		}
		
    	// Create curve point 1
		CurvePoint point1 = new CurvePoint();
		// Prices come from the bidding level's string fields, parsed as doubles, so decimal text
		// such as "10.5" is accepted here.
		point1.price = Double.parseDouble(biddingLevel.minPrice);
		if (!bModifyExistingOrder) {
			// New orders use a fixed volume of 10.1 at both points, which gives a flat curve from
			// the minimum to the maximum price.
			point1.volume = 10.1;
		} else {			
			point1.volume = newVolume; 
		}

    	// Create curve point 2
		CurvePoint point2 = new CurvePoint();
		point2.price = Double.parseDouble(biddingLevel.maxPrice);
		if (!bModifyExistingOrder) {
			point2.volume = 10.1;
		} else {			
			point2.volume = newVolume; 
		}

		// Create a linear curve
		List<CurvePoint> curvePoints = new ArrayList<>();
		// Points are added as minimum price first, then maximum price.
		curvePoints.add(point1);
		curvePoints.add(point2);
			    
		// Create curve
	    Curve curve = new Curve();
	    curve.comment = "Test";
	    
	    // Dynamically find delivery start and end time from delivery periods list
	    int deliveryPeriodNb = 2;
	    // The curve uses delivery period number 2 of the session for the given duration.
	    DeliveryPeriod deliveryPeriodAuctionSession = Sample_MATS_API_Test_Client.deliveryPeriodsList.FindPeriodNbForAuctionSessionId(auctionSessionId, deliveryPeriodNb, duration);    
		// If no such period exists, the curve's delivery times are left unset and the request is
		// still sent; the error goes only to stdout.
		if(deliveryPeriodAuctionSession != null) {		
	        curve.deliveryStartDateTime = deliveryPeriodAuctionSession.deliveryStartDateTime;
	        curve.deliveryEndDateTime = deliveryPeriodAuctionSession.deliveryEndDateTime;		 
		} else {
			// Error
			System.out.println("Error could not find delivery period #" + deliveryPeriodNb + " for auction session id = " + auctionSessionId);
		}   
	        	           
		// Set curve
	    curve.curvePoints = curvePoints;
	  	
	    // Create a curves list
		List<Curve> curves = new ArrayList<>();
		curves.add(curve);
		    
		// One data item, which holds the curve list built above, is created per call.
		LinearOrderReqDataItem linearOrderReqDataItem = new LinearOrderReqDataItem();

		// Link portfolio
		linearOrderReqDataItem.portfolioName = portfolioName;

		// Link bidding level
		linearOrderReqDataItem.biddingLevelName = biddingLevelName;

		// Store duration as integer
		linearOrderReqDataItem.duration = Integer.parseInt(duration);
		
		// A modification reuses the stored order id, parsed from text into a long;
		// NumberFormatException is thrown if it is not numeric. New orders send 1.
		if (bModifyExistingOrder) {
			linearOrderReqDataItem.orderId = Long.parseLong(existingOrder.orderId);
		} else {			
			// Initial order Id
			linearOrderReqDataItem.orderId = 1L;
		}

		// Copy settlement currency
		linearOrderReqDataItem.settlementCurrency = settlementCurrency;
		
		// Link curves
		linearOrderReqDataItem.curves = curves;
		
		
		// Prepare linear order
		List<LinearOrderReqDataItem> linearOrderReqDataItems = new ArrayList<>();
		// The body is serialized as a JSON array holding this single item.
		linearOrderReqDataItems.add(linearOrderReqDataItem);

	
	    // End Building Linear order data structure
	    
		// Submit Linear Order //
		    
		ObjectMapper mapper = new ObjectMapper(); 

		// If serialization fails, this empty string is what gets posted.
		String jsonRequestBodyString = "";
		
		// convert linear order object to JSON string
		try {
		    jsonRequestBodyString = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(linearOrderReqDataItems);
		    System.out.println(jsonRequestBodyString);
		} catch (JsonProcessingException e) {    
		    e.printStackTrace();
		}
		
		// Contact API
		String urlSubmitLinearOrder = Sample_MATS_API_Test_Client.apiURL + "/api/auction-sessions/" + auctionSessionId + "/linear-orders";
		String userToken = Sample_MATS_API_Test_Client.userToken;

	    // New orders and modifications both go out as a POST to the same collection URL; only the
	    // orderId in the body differs.
	    Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("POST", urlSubmitLinearOrder, userToken, jsonRequestBodyString);					    
        HttpResponse<JsonNode> response = customResponse.responseJsonNode; 	
	    
		// Parse response
		ObjectMapper objectMapper = new ObjectMapper();							
		int responseCode = response.getStatus();	
        
        // A successful response is handled like a retrieval, and each returned order is merged
        // into the shared list.
        if(responseCode >= 200 && responseCode <= 300 ){		        
	        // Parse json answer body
	        try {		        	
	        	// Parse response body
	        	LinearOrderRespMsg message = objectMapper.readValue(response.getBody().toPrettyString(), LinearOrderRespMsg.class);    		         	        	        	     			         	        		    		            				           		        		       
        		// Store received linear orders
        		for (LinearOrder nextLinearOrder : message._data) {	        			
    			    // The GUI table is refreshed after each order, as in
    			    // RetrieveLinearOrdersForAuctionSessionId.
    			    System.out.println("Linear order Id = " + nextLinearOrder.orderId);
        			
        			// Update linear orders list
        			Sample_MATS_API_Test_Client.linearOrdersList.UpdateLinearOrder(nextLinearOrder);
        			
        			// Update GUI linearOrders list
        			Sample_MATS_API_Test_Client.linearOrdersList.updateGUITable();        			        			
		       }         	
	        } catch(Exception e) {
	        	// A parse failure leaves the list as it was after the last order handled.
	        	e.printStackTrace();
	        }
        }
			    
		// End Submit Linear Order
							
	} // end-SendLinearOrder() 
		
	
	// DELETE /api/auction-sessions/{auctionSessionId}/linear-orders/all
	public static void DeleteAllLinearOrders() {		

		// Unlike SubmitSampleLinearOrders, this takes no count, so an empty session list always
		// gives the abort message.
		if (Sample_MATS_API_Test_Client.auctionsSessionsList.list.size() != 0 ) {			
			for (AuctionSession nextAuctionSession : Sample_MATS_API_Test_Client.auctionsSessionsList.list) {			
				// DateIsTodayOrTomorrow function
				boolean bAuctionIsRunTodayOrTomorrow = MATS_API_Globals.DateIsTodayOrTomorrow(nextAuctionSession.schedule.auctionSessionDateTime.toString());

				// Only OPEN sessions dated today or tomorrow are sent the delete-all request.
				if ( "OPEN".contentEquals(nextAuctionSession.status) && bAuctionIsRunTodayOrTomorrow) {											
					// Contact API
				    String strMethod = "DELETE";
				    // The trailing /all deletes every linear order in the session in one request.
				    String urlDeleteAllLinearOrders = Sample_MATS_API_Test_Client.apiURL + "/api/auction-sessions/" + nextAuctionSession.id + "/linear-orders/all";
				    String deleteLinearOrdersBody = "";
				    
				    Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send(strMethod, urlDeleteAllLinearOrders, Sample_MATS_API_Test_Client.userToken, deleteLinearOrdersBody);					    
					// The table is refreshed here, before the status is checked, and again for
					// each order in a successful response.
					HttpResponse<JsonNode> response = customResponse.responseJsonNode;	 
					
					// Update GUI
					Sample_MATS_API_Test_Client.linearOrdersList.updateGUITable();									
		
					// Parse response
					ObjectMapper objectMapper = new ObjectMapper();							
					int responseCode = response.getStatus();	
				        
				    // Orders returned in a successful delete response are passed to
				    // UpdateLinearOrder like retrieved ones, and nothing is removed from the list
				    // here.
				    if(responseCode >= 200 && responseCode <= 300 ){		        
				        // Parse json answer body
				        try {		        	
				        	// Parse response body
				        	LinearOrderRespMsg message = objectMapper.readValue(response.getBody().toPrettyString(), LinearOrderRespMsg.class);    		         	        	        	     			         	        		    		            				           		        		       
			        		// Store received linear orders
			        		for (LinearOrder nextLinearOrder : message._data) {	        			
			    			    System.out.println("Linear order Id = " + nextLinearOrder.orderId);
			        			
			        			// Update linear orders list
			        			Sample_MATS_API_Test_Client.linearOrdersList.UpdateLinearOrder(nextLinearOrder);
			        			
			        			// Update GUI linearOrders list
			        			Sample_MATS_API_Test_Client.linearOrdersList.updateGUITable();        			        			
					       }         	
				        } catch(Exception e) {
				        	e.printStackTrace();
				        }
				    } 					
				} // end-if 			
			} // end-for
 
		} else {
			// Update GUI
		    String msg = "No auction session found: action aborted.";
		    Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);				    				
		}
		
	} // end of function DeleteAllLinearOrders()

} // end of class LinearOrderRequest
