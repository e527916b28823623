/*
 * Holds a login and password pair set once by the constructor.
 */
package test;

//login credentials object
public class Connect {
	public String login;
	public String password;

	//constructor
	public Connect(String x_login, String x_password){
		login = x_login;
		password = x_password;
	}
}
