/*
 * Three static routines manage the user's password: request a reset token by user name, set a new
 * password with that token, and change the password while logged in. Each builds a request object,
 * serialises it with Jackson and posts it through SendRequest.Custom_Send. On a status from 200 to
 * 300 it parses the reply and writes messages to the connection text area. Only the logged-in
 * change sends the user token, and only that one writes the new password to the properties file.
 */
package test;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

public class UserPwd_Management_1FA
{
	
	// Function to send a password reset token request
	 public static void GetPwdResetToken() throws Exception
	 {
		 // The URL and user name both come from the client's static settings.
		 String initializePwd_GetPwdResetTokenUrl = Sample_MATS_API_Test_Client.initializePwd_GetPwdResetTokenUrl;
		 String user = Sample_MATS_API_Test_Client.userName;
		 
		 ObjectMapper mapper = new ObjectMapper();
		 
		 UserPwd_RequestAResetToken_1FA userPwd_RequestAResetTokenObject = new UserPwd_RequestAResetToken_1FA(user);
		 
		 // If serialisation fails, the request still goes out with this empty body.
		 String requestBody = "";
		 try
		 {
			 requestBody = mapper.writeValueAsString(userPwd_RequestAResetTokenObject);

		 } 
		 catch (JsonProcessingException e)
		 {
			 e.printStackTrace();
		 }
		 
		
		 // Posted without a user token; the user name in the body names the account.
		 Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("POST", initializePwd_GetPwdResetTokenUrl, "", requestBody);
		 HttpResponse<JsonNode> response = customResponse.responseJsonNode;
		 
		// Parse the response
		 ObjectMapper objectMapper = new ObjectMapper();
		 int responseCode = response.getStatus();

		 // Status 200 to 300 inclusive counts as success; any other status ends the method with no
		 // message.
		 if (responseCode >= 200 && responseCode <= 300)
		 {
			 try
			 {
				 // Here _data is a single string, echoed to the connection area before the
				 // instructions.
				 UserInitializePwdMsgResp message = objectMapper.readValue(response.getBody().toPrettyString(), UserInitializePwdMsgResp.class);
				
				 String responseString = message._data;
				 
				 Sample_MATS_API_Test_Client.controlBoardFrame.AddText("Data Response = " + responseString, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
				 
					 String msg = "Your Password Reset Request was successfully processed: if your user has an email setup in MATS, you should receive an email in the next minute from noreply@exchange.example with your PWD RESET TOKEN. "
						 		+ "Once received, please copy the TOKEN featured in the email, click on button #2 above, paste your token and follow the instructions.";
					 
					 Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
			 }
			 catch (Exception e)
			 {
				 e.printStackTrace();
			 }
		 }
	 }
	 
	// Function to send a password change request with a pwdResetToken WITHOUT 2FA
	 public static void ResetPassword(String pwdResetToken, String newPassword) throws Exception
	 {
		 String credential_Set_Or_Modify_Pwd_Url = Sample_MATS_API_Test_Client.credential_Set_Or_Modify_Pwd_Url;
		 
		 ObjectMapper mapper = new ObjectMapper();
		 
		 // The constructor takes the new password first and then the token, the reverse of this
		 // method's parameters.
		 UserPwd_SetPwd_1FA userPwd_SetPwdObject = new UserPwd_SetPwd_1FA(newPassword, pwdResetToken);
		 
		 String requestBody = "";
		 try
		 {
			 requestBody = mapper.writeValueAsString(userPwd_SetPwdObject);

		 } 
		 catch (JsonProcessingException e)
		 {
			 e.printStackTrace();
		 }
		
		 // The reset token travels in the body, and no user token is sent.
		 Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("POST", credential_Set_Or_Modify_Pwd_Url, "", requestBody);
		 HttpResponse<JsonNode> response = customResponse.responseJsonNode;
		 
		// Parse the response
		 ObjectMapper objectMapper = new ObjectMapper();
		 int responseCode = response.getStatus();

		 // Same success range as above; a failing status returns without any message.
		 if (responseCode >= 200 && responseCode <= 300)
		 {
			 try
			 {
				 UserCredentialMsgResp message = objectMapper.readValue(response.getBody().toPrettyString(), UserCredentialMsgResp.class);
				
				 String[] msgArray = message._data;
				 
				 // Only the first message is shown and an empty array skips it, while a null _data
				 // throws and is only printed.
				 if (msgArray.length>0)
				 {
					 Sample_MATS_API_Test_Client.controlBoardFrame.AddText("Data Response = " + msgArray[0], Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
				 }
				 
				 // The properties file is not updated here; the user is only reminded to do it.
				 String msg = "Reset password successful, please do not forget to update the MATS_API_Config.properties file with your new password.";
				
				 Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
			 }
			 catch (Exception e)
			 {
				 e.printStackTrace();
			 }
		 }
		 
	 }
	 
	// Function to send a password change request with the existing password WITH 2FA
		 public static void ModifyPasswordWhileConnected(String currentPassword, String newPassword) throws Exception
		 {
			 String credential_Set_Or_Modify_Pwd_Url = Sample_MATS_API_Test_Client.credential_Set_Or_Modify_Pwd_Url;
			 // Needs a logged-in session, because the stored user token goes with the request.
			 String userToken = Sample_MATS_API_Test_Client.userToken;
			 
			 ObjectMapper mapper = new ObjectMapper();
			 
			 // Here the order is current password, then new password, matching the parameters.
			 UserPwd_ModifyPwd_2FA userPwd_ModifyPwdObject = new UserPwd_ModifyPwd_2FA(currentPassword, newPassword);
			 
			 String requestBody = "";
			 try
			 {
				 requestBody = mapper.writeValueAsString(userPwd_ModifyPwdObject);

			 } 
			 catch (JsonProcessingException e)
			 {
				 e.printStackTrace();
			 }
			
			 Custom_ResponseJsonNode customResponse = SendRequest.Custom_Send("POST", credential_Set_Or_Modify_Pwd_Url, userToken, requestBody);
			 HttpResponse<JsonNode> response = customResponse.responseJsonNode;
			 
			// Parse the response
			 ObjectMapper objectMapper = new ObjectMapper();
			 int responseCode = response.getStatus();

			 if (responseCode >= 200 && responseCode <= 300)
			 {
				 try
				 {
					 // A parse failure skips both the success messages and the properties update
					 // below.
					 UserCredentialMsgResp message = objectMapper.readValue(response.getBody().toPrettyString(), UserCredentialMsgResp.class);
					
					 String[] msgArray = message._data;
					 
					 if (msgArray.length>0)
					 {
						 Sample_MATS_API_Test_Client.controlBoardFrame.AddText("Data Response = " + msgArray[0], Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
					 }
					 
					 String msg = "Password modification successful, please do not forget to update the MATS_API_Config.properties file with your new password.";
					
					 Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection); 
					 
					 // Runs only after the reply parses, so the stored password changes only on a
					 // parsed success.
					 MATS_SetPropertyValues setProperties = new MATS_SetPropertyValues();
					 setProperties.updatePasswordValue(newPassword);
				 }
				 catch (Exception e)
				 {
					 e.printStackTrace();
				 }
			 }
			 else
			 {
				 // Shown for any status outside 200 to 300, not only when the user is
				 // disconnected.
				 String msg = "Please make sure your user is connected when trying to modify its password.";
					
				 Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection); 
			 }
			 
		 }

}
