/*
 * Reads the reset-email reply's message; other JSON fields are skipped rather than raising errors.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRequestPwdResetEmail_MsgResp_2FA {
		//{
	  //"message": "string"
	//}
	
	public String message ;
}
