/*
 * Jackson target for user info: email, username, password expiry and groups.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoRespMsg
{
	public  String email;
	public  String username;
	public  String password_expiry;
	public  String[] group;
	
}
