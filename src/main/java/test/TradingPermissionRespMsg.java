/*
 * Jackson envelope for the permissions response: a _data array of permissions plus a notification
 * block, with unknown properties ignored.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradingPermissionRespMsg
{
	
	  public TradingPermission[] _data;
	  @JsonProperty("_notification")
	  public Notification   _notification;

}
