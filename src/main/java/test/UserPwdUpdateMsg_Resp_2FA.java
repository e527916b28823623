/*
 * Holds only the password expiry returned by a password update.
 */
package test;

public  class UserPwdUpdateMsg_Resp_2FA
{
	
	public  String password_expiry; 

}
