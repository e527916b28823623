/*
 * Maps only the _notification object of a trade-report JSON response and ignores all other
 * properties.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RESULTS_TradeReportRespMsg 
	{
	@JsonProperty("_notification")
	public Notification _notification;
	}
