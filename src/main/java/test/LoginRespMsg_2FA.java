package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRespMsg_2FA {

	// Class to map message returned by MATS when calling /token (end point to get the token Id)

	public String access_token;
	public String expires_in;
	public int refresh_expires_in;
	public String refresh_token;
	public String token_type;

	public LoginRespMsg_2FA() {

	}
}
