/*
 * Body that Jackson serializes, pairing a new password with its reset token.
 */
package test;

public class UserPwd_SetPwd_1FA {	
	public String newPassword ;
	public String token;

	
	public UserPwd_SetPwd_1FA(String newPassword, String token)
	{
		this.newPassword = newPassword ;
		this.token = token ;
	}
	
}
