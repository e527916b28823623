package test;

/**
 * Holds only a login; no method shown here uses it.
 */
public class UserPwd_RequestAResetToken_1FA {	
	public String login ;
	
	public UserPwd_RequestAResetToken_1FA(String login)
	{
		this.login = login ;
	}
	
}
