/*
 * Reads and rewrites MATS_API_Config.properties in the working directory. updatePasswordValue
 * loads the current keys, replaces the password and stores the full set back.
 */
package test;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class MATS_SetPropertyValues {
	OutputStream outputStream;
	String propertiesFilePath = "MATS_API_Config.properties";
	
	public MATS_SetPropertyValues() {
		
	}
	
	public Properties uploadProperties() {
		Properties properties = new Properties();
		try (FileInputStream inputStream = new FileInputStream(propertiesFilePath)) {
			properties.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties;
	}
	
	public void updatePasswordValue(String newPassword) {
		Properties properties = uploadProperties();
		// The new password is stored under the key the loader reads.
		properties.setProperty("password", newPassword );
		// Overwrites the file with every key loaded above; if the load failed, only the password
		// key is written.
		try (FileOutputStream outputStream = new FileOutputStream(propertiesFilePath)) {
			properties.store(outputStream,  null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
