/*
 * Jackson envelope for the reset-token response, whose _data is a single string.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInitializePwdMsgResp
{
	
	  public String _data;
	  @JsonProperty("_notification")
	  public Notification   _notification;

}
