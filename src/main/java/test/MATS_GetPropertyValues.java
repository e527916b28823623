/*
 * Loads settings from MATS_API_Config.properties in the working directory into public string
 * fields, replacing missing or empty values with defaults or with an error text. A caller runs
 * getPropValues, then reads the fields. Any exception during loading is printed and caught, so the
 * keys after the failing point keep their initial values. The stream is closed in the finally
 * block, and an IOException from that close is the one the method declares.
 */
package test;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MATS_GetPropertyValues 
{
	String result = "";
	/**
	 * Kept as a field so the finally block can close it.
	 */
	InputStream inputStream;
	
	public String apiURL					= ""; 
	public String pushURL					= "";
	public String userName					= "";
	public String password					= "";
	public String autoStart					= "";
	public String nbLinearOrdersSubmittedByButton = "";
	/**
	 * Stays null until getPropValues reaches the color setting.
	 */
	public Color  guiBackgroundColor;
	public String switchToPushTab_WhenNotified;
	public String buttonBoard_Y_Position	= "";

	// client certificate used for the connection
	public String clientCertificateName		= "";
	public String clientCertificatePassword	= "";
	public String realm_name				= "";
	public String authentication_base_url	= "";

	
	
	public String getPropValues() throws IOException 
	{
		try 
		{
			Properties prop = new Properties();
			String propFileName = "MATS_API_Config.properties";

			// The relative name resolves against the current working directory; a missing file
			// throws FileNotFoundException, which the catch below prints, leaving every field at
			// its initial value.
			inputStream = new FileInputStream(propFileName);

			if (inputStream == null) 
			{
				throw new FileNotFoundException
                         ("property file '" + propFileName + "' not found in the project folder");
			}
						
			prop.load(inputStream);	
						
			apiURL = prop.getProperty("apiURL");
			// The null check comes first because contentEquals would throw on null; an empty value
			// is handled the same way as a missing one.
			if ( apiURL == null || "".contentEquals(apiURL) ) 
			{
				apiURL = "ERROR - not provided in config file";
			};
	
			userName = prop.getProperty("userName");
			if ( userName == null || "".contentEquals(userName) ) 
			{
				userName = "ERROR - not provided in config file";
			};
					
			password = prop.getProperty("password");
			if ( password == null || "".contentEquals(password) ) 
			{
				password = "ERROR - not provided in config file";
			};
			
			clientCertificateName = prop.getProperty("certificate");
			if ( clientCertificateName == null || "".contentEquals(clientCertificateName) ) 
			{
				clientCertificateName = "ERROR - not provided in config file";
			};
			
			// Has no default, so it stays null when the key is absent.
			clientCertificatePassword = prop.getProperty("certificate_password");
			
			
			realm_name = prop.getProperty("realm_name");
			if ( realm_name == null || "".contentEquals(realm_name) ) 
			{
				realm_name = "mats-epex";
			};
			
			authentication_base_url = prop.getProperty("authentication_base_url");
			if ( authentication_base_url == null || "".contentEquals(authentication_base_url) ) 
			{
				authentication_base_url = "ERROR - not provided in config file";
			};
			
			autoStart	 = prop.getProperty("autoStart");
			if ( autoStart	 == null || "".contentEquals(autoStart) ) 
			{
				autoStart = "false";
			};

			pushURL = prop.getProperty("pushURL");
			if ( pushURL == null || "".contentEquals(pushURL) ) 
			{
				pushURL = "ERROR - not provided in config file";
			};
			
			nbLinearOrdersSubmittedByButton = prop.getProperty("nbLinearOrdersSubmittedByButton");
			if ( nbLinearOrdersSubmittedByButton == null || "".contentEquals(nbLinearOrdersSubmittedByButton) ) 
			{
				nbLinearOrdersSubmittedByButton = "1";
			};
			
			// Only null is checked here, so an empty value is passed to stringToColor.
			String sColor = prop.getProperty("guiBackgroundColor");
			// if "guiBackgroundColor" setting not found in config file: set color to cyan (to be visible)
			if ( sColor == null)
			{						
				guiBackgroundColor = Color.cyan;
			}
			else this.guiBackgroundColor = MATS_API_Globals.stringToColor(sColor);
			
			switchToPushTab_WhenNotified = prop.getProperty("switchToPushTab_WhenNotified");
			if ( switchToPushTab_WhenNotified == null || "".contentEquals(switchToPushTab_WhenNotified) ) 
			{
				switchToPushTab_WhenNotified = "true";
			};
			
			buttonBoard_Y_Position = prop.getProperty("buttonBoard_Y_Position");
			if ( buttonBoard_Y_Position == null || "".contentEquals(buttonBoard_Y_Position) ) 
			{
				// When this key is set but not numeric, the button board falls back to 600 instead
				// of 800.
				buttonBoard_Y_Position = "800";
			};
		} 
		catch (Exception e) 
		{
			// Only the exception text is printed, and the method still returns normally.
			System.out.println("Exception: " + e);
		} 
		finally 
		{
			if (inputStream != null)
			{
				inputStream.close();
			}
		}
		return result;
	}
	
}
