/*
 * Performs login, logout and user-info calls against an OpenID Connect service and reports the
 * outcomes in the control board's connection text area. Login first loads a client certificate
 * from the working directory and installs it as the default HTTPS socket factory, then posts a
 * form-encoded password grant. On success the access and refresh tokens go into static client
 * fields. getUserInfo copies email, password expiry and first group from the userinfo reply into
 * static fields of the same client. The public fields mirror the token reply and also serve as
 * login's return value.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Login_2FA {

	// Class to map message returned by MATS when calling /token (end point to get the token Id)

	public String access_token;
	public String expires_in;
	public int refresh_expires_in;
	public String refresh_token;
	public String token_type;	
	/**
	 * HTTP status of the login reply; login treats 400 and above as failure and 409 as an existing
	 * session.
	 */
	public int http_reponseCode;

	public Login_2FA() {
	}	
	
	/**
	 * Returns the parsed reply, or null when sending failed. A reply below 400 that has no
	 * access_token is returned with nothing stored or reported.
	 */
	public static Login_2FA login(String authentication_base_url, 
			String realmName, 
			String userName, 
			String userPassword,
			String clientCertificateName,
			String clientCertificatePassword,
			boolean bForce ) throws Exception {
		Login_2FA login2FA_Data = null;
		MATS_ControlBoard controlBoardFrame = Sample_MATS_API_Test_Client.controlBoardFrame;
		
		// Plain concatenation: the base URL has to end with a slash so that the realm becomes its
		// own path segment.
		String loginUrl = authentication_base_url + realmName + "/protocol/openid-connect/token";

		try {
			// The certificate errors caught below are only printed, and the login request is still
			// sent; an IOException, such as a missing certificate file, is not caught and ends
			// login.
			certificateAuthentication(loginUrl, clientCertificateName, clientCertificatePassword);
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}		
		// Payload
		String urlParameters = "grant_type=password" +  "&client_id=api&username=" + URLEncoder.encode(userName, StandardCharsets.UTF_8) + "&password=" + URLEncoder.encode(userPassword, StandardCharsets.UTF_8) +"&scope=openid" 
				 + "&force="+bForce;
		
		Custom_ResponseJsonNode customResponse = null;
		HttpResponse<JsonNode> response = null; 
		
		try {
			login2FA_Data = SendAuthenticationRequest_2FA.Custom_Send_2FA("POST",loginUrl, "", urlParameters, bForce);
		} catch (Exception e) {
			e.printStackTrace();
			String msg = "Error when sending the Login request: " + e.getMessage();
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);
		}

		// The request failed and the error has already been reported
		if(login2FA_Data == null)
			return login2FA_Data;

		// Codes from 400 are reported as errors; a 409 means the user already has a session and
		// can be forced out with bForce.
		if(login2FA_Data.http_reponseCode >= 400) {// Error occurred when sending the response
			String msg = "";
			if (login2FA_Data.http_reponseCode == 409)
				msg = "This user is already logged in. Use Force = true when logging in if you need to kick out this user.";
			else
				msg = "Impossible to log in. Please double check your user and password or contact your network team to ensure you can access the MATS REST API URL. Please double check or MATS Certificate Guide as well.";
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);
		}
		else if (login2FA_Data.access_token != null){
			controlBoardFrame.LoggedIn("");
			// The tokens replace those of any earlier login in the client's static fields.
			Sample_MATS_API_Test_Client.accessToken = login2FA_Data.access_token;
			Sample_MATS_API_Test_Client.refreshToken = login2FA_Data.refresh_token;
			Sample_MATS_API_Test_Client.userToken = Sample_MATS_API_Test_Client.accessToken;
			
			String msg = "You are now successfully logged in.";
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);
			msg = "Access token: " + Sample_MATS_API_Test_Client.accessToken; 
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);
			msg = "Refresh token: " + Sample_MATS_API_Test_Client.refreshToken; 
			Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, controlBoardFrame.textAreaConnection);
		}
		return login2FA_Data;
	}

	/**
	 * Marks the board logged out only for a status from 200 to 300 inclusive; any other status
	 * leaves the logged-in state unchanged.
	 */
	public static void logout(String authentication_base_url,
			String realmName,
			String refreshToken) throws Exception{
		
		MATS_ControlBoard controlBoardFrame = Sample_MATS_API_Test_Client.controlBoardFrame;
		MATS_RequestResponseList requestResponseList = Sample_MATS_API_Test_Client.requestResponseList;
		
		String logoutUrl = authentication_base_url + realmName +"/protocol/openid-connect/logout";

		ObjectMapper mapper = new ObjectMapper(); 
		LogoutBody logoutObject = new LogoutBody(refreshToken);
		String requestBody = "";
		try {
			// Produces a JSON object with client_id "api" and refresh_token; if serialization
			// fails, the body stays empty and the request is still sent.
			requestBody = mapper.writeValueAsString(logoutObject);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("POST", logoutUrl,"", requestBody);
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;

		if(customResponse.responseCode >= 200 && customResponse.responseCode <= 300) // ok 200
			controlBoardFrame.LoggedOut();	
	}
	
	/**
	 * Passes the access token to the userinfo request and copies the reply into static client
	 * fields; a null response leaves those fields unchanged.
	 */
	public static void getUserInfo(String authentication_base_url, 
			String realmName,
			String accessToken) {
		
		MATS_ControlBoard controlBoardFrame = Sample_MATS_API_Test_Client.controlBoardFrame;
		MATS_RequestResponseList requestResponseList = Sample_MATS_API_Test_Client.requestResponseList;
		
		String userInfoUrl = authentication_base_url + realmName +"/protocol/openid-connect/userinfo";
		Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("GET", userInfoUrl,accessToken, "");
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;

		ObjectMapper objectMapper = new ObjectMapper();

		String msg;
		
		if(response != null) {
			UserInfoRespMsg userInfoResponse;
			try {
				// The body is turned back into text and parsed into UserInfoRespMsg. Any failure
				// here or below is printed and skips the remaining steps, so fields assigned
				// before the failure keep their new values.
				userInfoResponse = objectMapper.readValue(response.getBody().toPrettyString(), UserInfoRespMsg.class);
				Sample_MATS_API_Test_Client.user_email = userInfoResponse.email;
				String username = userInfoResponse.username;
				Sample_MATS_API_Test_Client.user_password_expiry = userInfoResponse.password_expiry;
				// Only the first group is kept; an empty group array throws, and the message and
				// expiry field below are then skipped.
				Sample_MATS_API_Test_Client.user_group = userInfoResponse.group[0];
				
				msg = "User Info: username = " + username + " : email = " + Sample_MATS_API_Test_Client.user_email + " password expiry = " + Sample_MATS_API_Test_Client.user_password_expiry + " user_group = " + Sample_MATS_API_Test_Client.user_group;
				System.out.println(msg);
				controlBoardFrame.AddText(msg,controlBoardFrame.textAreaConnection);
	
				Sample_MATS_API_Test_Client.controlBoardFrame.textField_PwdExpiry.setText(Sample_MATS_API_Test_Client.user_password_expiry);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}	

	/**
	 * Builds an SSL context that holds the client certificate's key and makes it the default
	 * socket factory, so it applies to every HttpsURLConnection created afterwards in the process,
	 * not only to the login URL.
	 */
	private static void certificateAuthentication(String apiurl, 
			String clientCertificateName,
			String clientCertificatePassword) throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException {

		String currentDir = System.getProperty("user.dir");
		// The certificate file is looked up in the working directory.
		String clientCertificatePath = currentDir + File.separator + clientCertificateName;
		// The client certificate file is expected to be a p12 file (certificate + private key) located in the working directory
		System.out.println("clientCertificatePath = " + clientCertificatePath);
		System.out.println("clientCertificatePassword = ********");
		char[] certif_password = clientCertificatePassword.toCharArray();
		
		// The same password opens the keystore and unlocks its private key, so both must share it.
		KeyStore keystore = loadKeystore(clientCertificatePath,certif_password);
		//Loading p12 in keyManager
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keystore, certif_password);

		SSLContext sc = SSLContext.getInstance("SSL");
		sc.init(kmf.getKeyManagers(), null, new SecureRandom());

		//Use the client certificate for HTTPS connections (server certificate and host name checked by the platform defaults)
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	}

	// Creating the keystore
	private static KeyStore loadKeystore(String filePath, char[] password) throws NoSuchAlgorithmException, CertificateException, IOException, KeyStoreException{
		System.out.println("char certif pwd = "+password);
		FileInputStream is = new FileInputStream(new File(filePath));
		// Uses the platform's default keystore type, so the file must be in that format.
		KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
		keystore.load(is, password);
		return keystore;
	}
}
