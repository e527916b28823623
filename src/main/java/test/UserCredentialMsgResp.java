/*
 * Jackson envelope for credential responses: a string array of messages plus a notification block.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCredentialMsgResp
{
	
	  public String[] _data;
	  @JsonProperty("_notification")
	  public Notification   _notification;

}
