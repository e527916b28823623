/*
 * Maps a delivery-periods response, read by Jackson, into its array of periods and its
 * notification, skipping unknown JSON properties.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryPeriodsRespMsg {

	public DeliveryPeriod _data[];

	@JsonProperty("_notification") 
	public Notification _notification;

	
}
