/*
 * Jackson target for linear-order API responses: a _data array of orders and a _notification
 * object.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true) // ignore response fields not declared here
public class LinearOrderRespMsg {
	public LinearOrder[] _data;
	@JsonProperty("_notification")
	public Notification _notification;
}
