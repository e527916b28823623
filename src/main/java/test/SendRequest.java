/*
 * Sends one REST call through Unirest and packs its status code, round trip time and body into a
 * Custom_ResponseJsonNode. Custom_Send logs the request, picks headers and body by HTTP method and
 * URL, times the call, then reads either the XML trade report or the JSON reply, reports success
 * or failure on the control board and adds the response to the client's request/response list.
 * GET, POST, PUT and DELETE are sent; any other method sends nothing and returns code 0.
 */
package test;

import kong.unirest.GetRequest;
import kong.unirest.HttpRequestWithBody;
import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;
import kong.unirest.Unirest;

public class SendRequest {
	
	// Sends a request and returns the custom response (status code, response time, and the XML or JSON response)
	public static Custom_ResponseJsonNode Custom_Send(String http_Method, String url, String userToken, String requestBody) {
		int responseCode = 0;
		String msg = "";
		Custom_ResponseJsonNode customResponse = new Custom_ResponseJsonNode();
		HttpResponse<String> httpResponse = null;
		String sResponse = "";
		String xmlResponseTradeReport = "TBD";
		String sClientRTT = "";
		String userTokenInReponse = "";
		// Sent only on trade-report GETs and the default POST, PUT and DELETE calls; the JSON GET,
		// login and logout requests omit it.
		String sUserAgent = "EpexSpot-JavaTestClient/1.7";
		
		HttpResponse<String> stringHTTPResponse = null;
		HttpResponse<String> response = null;
		
		MATS_RequestResponseList requestResponseList = Sample_MATS_API_Test_Client.requestResponseList;		// reference to the request/response list in the MATS client

		try {
			msg = "REQUEST: "+ http_Method +" "+ url +" requestBody : "+ requestBody;
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
			Sample_MATS_API_Test_Client.requestResponseList.AddRequestResponse("REQUEST", "", "N/A", "N/A", http_Method, "Sent", url, requestBody, "", "Content-Type = application/json, Accept = application/json", false, "N/A", userToken, "");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		Long clientRequestSendingTm_Long = System.nanoTime();
		
		HttpResponse<JsonNode> responseJsonNode = null;
		if("GET".contentEquals(http_Method)) {
			// Trade reports come back as XML, so they are read as a String with Accept
			// application/xml and only httpResponse is set; every other call fills
			// responseJsonNode.
			if(url.contains("/trade-report")) {
				httpResponse = Unirest.get(url)
				.header("User-Agent", sUserAgent)
				.header("Content-Type", "application/json")
				.header("Accept", "application/xml")
				.header("Authorization", "Bearer " + userToken)						
				.asString();
			}
						
			else {
					responseJsonNode = Unirest.get(url)
							.header("Content-Type", "application/json")
							.header("Accept", "application/json")
							.header("Authorization", "Bearer " + userToken)
							.asJson();					
			}
		}
		
		
		
		
		else if("POST".contentEquals(http_Method)) {
			
			// Login: the caller's requestBody is sent unchanged as an already form-encoded body,
			// with no bearer token.
			if("POST".contentEquals(http_Method) && url.contains("openid-connect") && !url.contains("logout")) {
				
				System.out.println("Sending login request");
				
				responseJsonNode = Unirest.post(url)
				.header("Content-Type", "application/x-www-form-urlencoded")
				.header("Accept", "application/json")
				.body(requestBody)
							
				.asJson();
				
			}
			else if(url.contains("openid-connect/logout")) {
				// Logout sends client_id and the client's stored refresh token as form fields;
				// requestBody and userToken are not used.
				responseJsonNode = Unirest.post(url)
				.header("Content-Type", "application/x-www-form-urlencoded")
				.header("Accept", "application/json")
				.field("client_id", "api")
				.field("refresh_token", Sample_MATS_API_Test_Client.refreshToken)
				.asJson();
			}
			
			else 
			{
				responseJsonNode = Unirest.post(url)
				.header("User-Agent", sUserAgent)
				.header("Content-Type", "application/json")
				.header("Accept", "application/json")
				.header("Authorization", "Bearer " + userToken)
				.body(requestBody)
				.asJson();
			}
		}
		
		
		
		else if("PUT".contentEquals(http_Method)) {
			responseJsonNode = Unirest.put(url)
			.header("User-Agent", sUserAgent)
			.header("Content-Type", "application/json")
			.header("Accept", "application/json")
			.header("Authorization", "Bearer " + userToken)
			
			
			.body(requestBody)
			.asJson();
		}
		
		else if("DELETE".contentEquals(http_Method)) {
			responseJsonNode = Unirest.delete(url)
			.header("User-Agent", sUserAgent)
			.header("Content-Type", "application/json")
			.header("Accept", "application/json")
			.header("Authorization", "Bearer " + userToken)
			
			
			.body(requestBody)
			.asJson();
		}
				
		
		Long clientResponseReceptionTm_Long = System.nanoTime();
		// E.g. 250,000,000 ns gives "0.250 sec", formatted with the default locale's decimal
		// separator.
		sClientRTT = String.format( "%.3f", ((double)(clientResponseReceptionTm_Long-clientRequestSendingTm_Long))/1000000000.0)+" sec";
		customResponse.responseTimeSec = sClientRTT;
		
		String jsonResponse = "";
		
		// Chosen by URL alone; httpResponse is assigned only by the GET trade-report call, and the
		// XML is recorded even when the status is not a success.
		if(url.contains("/trade-report")) {			
			xmlResponseTradeReport = httpResponse.getBody();
			
			customResponse.xmlResponse = xmlResponseTradeReport;
			sResponse = xmlResponseTradeReport;
			
			responseCode = httpResponse.getStatus();				
							
			// The range is inclusive, so 300 also counts as success; e.g. 204 is reported, 404
			// prints nothing here.
			if(responseCode >= 200 && responseCode <= 300) {
				msg = " --> successful: response code = "+ responseCode;
				System.out.println(msg);
				Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
			
			}								
			}
		
		else if (responseJsonNode != null){
			customResponse.responseJsonNode = responseJsonNode;
			
			responseCode = responseJsonNode.getStatus();
			
			// Compact text kept for the failure message; the pretty form below is only built on
			// success.
			jsonResponse = responseJsonNode.getBody().toString();
			
			
			String jsonResponsePrettyString = "";
			
			
			if(responseCode >= 200 && responseCode <= 300) {
				msg = " --> successful: response code = "+ responseCode;
				System.out.println(msg);
				Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
				
				jsonResponsePrettyString = responseJsonNode.getBody().toPrettyString();
				
				if(url.contains("Connect"))		// set userTokenInReponse to report at client side response
					userTokenInReponse = userToken;
				
				sResponse = jsonResponsePrettyString;
			}
			
			else {
				msg = " --> failure: response code = "+ responseCode +" response = "+ jsonResponse;
				System.out.println(msg);
				Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
				
				try {		
					// A failed call thus adds two RESPONSE rows: this one with the raw body and
					// the caller's token, then the common row below with an empty body and empty
					// token.
					requestResponseList.AddRequestResponse("RESPONSE", "", "N/A", "", "N/A", "Received", "", "", jsonResponse, "", false, sClientRTT, userToken, Integer.toString(responseCode));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		else if(response != null)
		{
			System.out.println("response = "+ response );
		}
		
		
		try {		
			// For a failure sResponse and userTokenInReponse are still empty, and for an unsent
			// request the code column shows 0.
			requestResponseList.AddRequestResponse("RESPONSE", "", "N/A", "", "N/A", "Received", "", "", sResponse, "", false, sClientRTT, userTokenInReponse, Integer.toString(responseCode));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		customResponse.responseCode = responseCode;
		
		return customResponse;			
	}
	
}
