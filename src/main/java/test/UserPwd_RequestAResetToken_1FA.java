package test;

/**
 * Request body for a password reset token; holds only the login.
 */
public class UserPwd_RequestAResetToken_1FA {	
	public String login ;
	
	public UserPwd_RequestAResetToken_1FA(String login)
	{
		this.login = login ;
	}
	
}
