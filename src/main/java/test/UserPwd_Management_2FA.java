package test;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

/**
 * Static helpers for the three password flows: request a reset email, set a password with the
 * emailed token, and change it while connected. Results are written to the control board's
 * connection text area.
 */
public class UserPwd_Management_2FA {
	 /*
	 -------------------------------------------------------------
	 Setting Or Modifying the user password 
	 ------------------------------------------------------------- 
	 */
	
	public static void GetPwdResetEmail() throws Exception {
		 //****************************************************************************************************
			// Request A Password Reset Email 
		 //****************************************************************************************************
		 //first of all we need to call the password Reset Email endpoint
		 
		 String user = Sample_MATS_API_Test_Client.userName ;
		 // The user name is URL encoded in the query string.
		 String initializePwd_GetPwdResetEmailUrl = Sample_MATS_API_Test_Client.authentication_base_url+Sample_MATS_API_Test_Client.realmName+"/reset-password/email?username="+URLEncoder.encode(user, StandardCharsets.UTF_8);
				
		 ObjectMapper objectMapper = new ObjectMapper();
		// Custom_Send receives the HTTP verb as a string, so it must match exactly what the
		// endpoint expects.
		String methodType = "PUT" ; //this endpoint used a Put method
		// An empty token is passed because the user is not yet connected when asking for a reset
		// email.
		String accessTokenS = "";  //No need of access token here
		
		//The Request Body is empty
		String requestBody = "";
		 
		//So we will send the initializePwd_GetPwdResetEmailUrl request with this Body Parameters and No bearer token
		Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send(methodType, initializePwd_GetPwdResetEmailUrl, accessTokenS, requestBody);
		// A non-2xx status, including 300, skips everything below and prints nothing to the
		// control board.
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;
		 
		 //If the response Status is not between 200 and 300 it would be a bad request so we do nothing... The console would display the errors
				 if(response.getStatus() >= 200 && response.getStatus() <= 300 )
				 {
					 //Now that we have some response, we need to read it with the object mapper
					 try
						{
							// The body is turned back into text and parsed again; extra fields are
							// ignored because the response class has ignoreUnknown.
							UserRequestPwdResetEmail_MsgResp_2FA message = objectMapper.readValue(response.getBody().toPrettyString(),UserRequestPwdResetEmail_MsgResp_2FA.class);

							//Now we need to display this message in the console
							String responseString = message.message;
							Sample_MATS_API_Test_Client.controlBoardFrame.AddText("Response = "+responseString, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
							String msg = "Your Password Reset Request was successfully processed: if your user has an email setup in MATS, you should receive an email in the next minute from noreply@mailer.example with your PWD RESET TOKEN. Once received, please copy the TOKEN featured in the email, click on button #2 above, paste your token and follow the instructions." ;
							Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
						}
						catch (Exception e)
						{
							// A parse failure only prints a trace, so the user sees neither the
							// response nor the instructions.
							e.printStackTrace();
						}
				 }
	}
	
	
	
	/**
	 * Expects the token taken from the reset email; no access token is sent, so this works without
	 * a login.
	 */
	public static void ResetPassword(String pwdResetToken, String newPassword) throws Exception {
		 //****************************************************************************************************
			// Set / Reset / Modify the Password for your MATS Account thanks to your PWD RESET TOKEN you should have received in your email account at this point 
		 //****************************************************************************************************
		String credential_Set_Or_Modify_Pwd_Url = Sample_MATS_API_Test_Client.credential_Set_Or_Modify_Pwd_Url;
		// we will call the POST credential endpoint and set the Request Body as follows :
		//{
		//"newPassword": "password",
		//"token": "token"
		//}
		//Create a mapper and our request object
		ObjectMapper mapper = new ObjectMapper();
		// The constructor takes the new password first and the token second, the reverse of this
		// method's arguments.
		UserPwd_SetPwd_1FA userPwd_SetPwdObject = new UserPwd_SetPwd_1FA(newPassword, pwdResetToken);
		String requestBody = "";
		//Getting the user credential Object and serialize it as a requestBody for the API call
		try
		{
			//Just try to write this User credential request Object as a Json String
			 requestBody = mapper.writeValueAsString(userPwd_SetPwdObject);
		}
		catch (JsonProcessingException jpe)
		{
			// If serialization fails, requestBody stays empty and the request is still sent with
			// an empty body.
			jpe.printStackTrace();
		}

		// This prints the new password and the token to standard output.
		System.out.println("requestBody = "+requestBody);
		 
		//So we will send the credential_Set_Or_Modify_Pwd_Url request with this Body Parameters and No bearer token
		String accessTokenS = "";
		Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("POST", credential_Set_Or_Modify_Pwd_Url, accessTokenS, requestBody);
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;
		ObjectMapper objectMapper = new ObjectMapper();

		 //If the response Status is not between 200 and 300 it would be a bad request so we do nothing... The console would display the errors
		if(response.getStatus() >= 200 && response.getStatus() <= 300 )
		{
			//Now that we have some response, we need to read it with the object mapper
			 try
			{
				UserCredentialMsgResp message = objectMapper.readValue(response.getBody().toPrettyString(),UserCredentialMsgResp.class);

				// If _data is missing from the response this is null and the length check throws,
				// which the catch below turns into a printed trace.
				String[] msgArray = message._data;
				if (msgArray.length>0)
				{
					// Only the first data entry is shown, and only when the array is not empty.
					Sample_MATS_API_Test_Client.controlBoardFrame.AddText("Data Response = "+msgArray[0], Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
				}
				
				// The properties file is not updated here, so the next login still uses the old
				// password unless it is edited by hand.
				String msg = "Reset password successful, please do not forget to update the MATS_API_Config.properties file with your new password.";
				Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}
	
	
	 /**
	  * Needs a live session: the stored access token authorizes the change, and the current
	  * password is sent with it.
	  */
	 public static void ModifyPasswordWhileConnected(String currentPassword, String newPassword) throws Exception
	 {
		//****************************************************************************************************
		// Set / Reset / Modify the Password for your MATS Account while connected with your current password
		//****************************************************************************************************
		//we call the credential password endpoint with the access token of the current connection
		 String accessTokenS = Sample_MATS_API_Test_Client.accessToken;
		 String updateUserPwdUrl = Sample_MATS_API_Test_Client.authentication_base_url+Sample_MATS_API_Test_Client.realmName+"/credential/password";	
		//{
		//"current_password" : "string",
		//"new_password" : "string"
		// }
		//Create a mapper and our request object
		ObjectMapper mapper = new ObjectMapper();
		// The field names become the JSON keys current_password and new_password expected by the
		// endpoint.
		UserPwd_ModifyPwd_2FA userPwd_ModifyPwdObject = new UserPwd_ModifyPwd_2FA(currentPassword, newPassword);
		
		String requestBody = "";
		//Getting the user credential Object and serialize it as a requestBody for the API call
		try
		{
			//Just try to write this User credential request Object as a Json String
			 requestBody = mapper.writeValueAsString(userPwd_ModifyPwdObject);
		}
		catch (JsonProcessingException jpe)
		{
			jpe.printStackTrace();
		}

		// This prints both the current and the new password to standard output.
		System.out.println("requestBody = "+requestBody);
		
		String methodType = "POST" ;
		Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send(methodType, updateUserPwdUrl, accessTokenS, requestBody);
		HttpResponse<JsonNode> response = customResponse.responseJsonNode;
		ObjectMapper objectMapper = new ObjectMapper();

		
		 
		 //If the response Status is not between 200 and 300 it would be a bad request, most likely because the user is not connected
		if(response.getStatus() >= 200 && response.getStatus() <= 300 )
		{
				//Now that we have some response, we need to read it with the object mapper
				try
				{
					// The expiry is shown just as the server returns it; it is not parsed as a
					// date.
					UserPwdUpdateMsg_Resp_2FA message = objectMapper.readValue(response.getBody().toPrettyString(),UserPwdUpdateMsg_Resp_2FA.class);
						
					String password_expiry = message.password_expiry;
					String msg = "Password modification successful, please do not forget to update the MATS_API_Config.properties file with your new password. Your new pwd expiry is : "+password_expiry ;
					Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
		}
		else
		{
					// Any status outside 200 to 300 ends here, so a rejected current password
					// shows the same message as a session that has ended.
					String msg = "Please make sure your user is connected when trying to modify its password." ;
					Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
		}
		
	 }
	
	
}
