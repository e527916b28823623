/*
 * Body that Jackson serializes for changing a password while connected; the public field names
 * become the JSON keys.
 */
package test;

public class UserPwd_ModifyPwd_2FA {	
	public String current_password ;
	public String new_password;

	
	public UserPwd_ModifyPwd_2FA(String current_password, String new_password)
	{
		this.current_password = current_password ;
		this.new_password = new_password ;
	}
	
}
