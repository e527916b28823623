/*
 * Logs in with a password grant against an OpenID Connect token URL and returns the HTTP status
 * with the access and refresh tokens. Custom_Send_2FA logs the request, posts a form built from
 * the client's stored user name and password, and on a success code reads the body through
 * readsuccessJsonResponse and parses both tokens. The tokens also stay in static fields, and the
 * round trip time and response are added to the client's request/response list.
 */
package test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class SendAuthenticationRequest_2FA {

	
	
	/**
	 * Set only when a login gets a success code, so after a failed call they keep earlier values,
	 * or null if none succeeded.
	 */
	private static String accessToken;
	private static String refreshToken;
	
	
	//Authentication code
		public static Login_2FA Custom_Send_2FA(String http_Method, String url, String userToken, String requestBody, boolean bForce) throws IOException, ParseException {
			
			String msg = "";
			Custom_ResponseJsonNode customResponse = new Custom_ResponseJsonNode();
			HttpResponse<String> httpResponse = null;
			String sResponse = "";		// used to store response for request/response list
			String xmlResponseTradeReport = "TBD";
			String sClientRTT = "";
			String userTokenInReponse = "";
			String sUserAgent = "EpexSpot-JavaTestClient/1.7";
			
			HttpResponse<String> stringHTTPResponse = null;
			HttpResponse<String> response = null;
			Login_2FA login2FA_data = null;
			String successJsonResponse = "";
			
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
			// Only a POST to an openid-connect URL without logout sends anything, and
			// contentEquals is case-sensitive. For any other call login2FA_data stays null, the
			// response-list call below throws on reading its code, the catch prints it, and null
			// is returned.
			if("POST".contentEquals(http_Method) && url.contains("openid-connect") && !url.contains("logout")) {
				
				URL targetUrl = new URL(url);
	            HttpsURLConnection connection = (HttpsURLConnection) targetUrl.openConnection();
	            connection.setRequestMethod("POST");
	            
	            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	            connection.setRequestProperty("Accept", "application/json");
	            connection.setDoOutput(true);

	            // Credentials are URL encoded, so a user name or password containing '&', '=' or '+'
	            // is sent as typed.
	            String urlParameters = "grant_type=password&client_id=api&username="+ URLEncoder.encode(Sample_MATS_API_Test_Client.userName, StandardCharsets.UTF_8) +"&password="+ URLEncoder.encode(Sample_MATS_API_Test_Client.password, StandardCharsets.UTF_8) +  "&scope=openid&force="+ bForce;
	            byte[] postData = urlParameters.getBytes(StandardCharsets.UTF_8);
	            
	            OutputStream outputStream = connection.getOutputStream();
	            outputStream.write(postData);
	            
	            login2FA_data = new Login_2FA();
	            
	            // getResponseCode completes the request and reads the status before any body is
	            // read.
	            login2FA_data.http_reponseCode = connection.getResponseCode();
				// Any code below 300 counts as success, e.g. 200; a 401 only prints the error,
				// leaving the result's token fields unassigned here.
				if (login2FA_data.http_reponseCode < 300) {
					{
						successJsonResponse = readsuccessJsonResponse(connection);
						System.out.println("successJsonResponse = "+ successJsonResponse );			            
						
						JSONParser parse = new JSONParser();
			            // A body that is not valid JSON throws ParseException out of the method,
			            // skipping the timing and the response row; a missing key gives a null
			            // token.
			            JSONObject jobj = (JSONObject)parse.parse(successJsonResponse);
			            accessToken = (String) jobj.get("access_token");			            
			            refreshToken = (String) jobj.get("refresh_token");
			            
			            System.out.println("\nYou are now successfully logged in.");
			            System.out.println("\nAccess token: " + accessToken);
			            System.out.println("\nRefresh token: " + refreshToken);
			            
			            login2FA_data.access_token = accessToken;
			            login2FA_data.refresh_token = refreshToken;
					}					
				}
				
				else {
					System.out.println("Error : HTTP response = "+ login2FA_data.http_reponseCode);
				}
	        }
			
			Long clientResponseReceptionTm_Long = System.nanoTime();
			// Nanoseconds are divided by 1e9 and printed to three decimals with the default
			// locale, e.g. 1,234,567,890 ns gives "1.235 sec".
			sClientRTT = String.format( "%.3f", ((double)(clientResponseReceptionTm_Long-clientRequestSendingTm_Long))/1000000000.0)+" sec";
			customResponse.responseTimeSec = sClientRTT;
			
			try {
				// The token column shows the static accessToken, so after a failed login it
				// repeats the token of an earlier success.
				requestResponseList.AddRequestResponse("RESPONSE", "", "N/A", "", "N/A", "Received", "", "", successJsonResponse, "", false, sClientRTT, accessToken, Integer.toString(login2FA_data.http_reponseCode));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			return login2FA_data;
		}
		
		
		
		/**
		 * Reads the whole body with the platform default charset and joins the lines without line
		 * breaks, which keeps the JSON parseable; it is called only for success codes, since
		 * getInputStream throws IOException for error statuses.
		 */
		private static String readsuccessJsonResponse(HttpsURLConnection connection) throws IOException {
	        BufferedReader in = new BufferedReader(
	            new InputStreamReader(connection.getInputStream()));
	        String inputLine;
	        StringBuilder response = new StringBuilder();

	        while ((inputLine = in.readLine()) != null) {
	            response.append(inputLine);
	        }
	        in.close();

	        return response.toString();
		}

}
