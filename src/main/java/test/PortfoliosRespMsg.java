/*
 * Jackson target for the portfolios reply: a Portfolio array under _data and an optional
 * _notification, with unknown JSON fields ignored.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PortfoliosRespMsg {

	public Portfolio[] _data;
	@JsonProperty("_notification")
	public Notification _notification;

}
