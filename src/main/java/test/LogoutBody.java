package test;

public class LogoutBody{
	
	// This Class is used to create the request body for the logout
	public String client_id = "api";
	public String refresh_token;
	
	
	  public LogoutBody(String refresh_token) { 
		  this.refresh_token = refresh_token; 
	  }
	 
	
}
