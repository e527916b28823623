/*
 * Jackson target for a markets response body: the market array under _data and the notification
 * block, with other fields ignored.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketRespMsg {
	// markets list
	public Market[] _data;
	// notifications
	@JsonProperty("_notification")
	public Notification _notification;
	public MarketRespMsg(){
	}
}
