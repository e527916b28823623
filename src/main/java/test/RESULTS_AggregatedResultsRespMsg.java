/*
 * Jackson target for the aggregated and block order results replies: a list of session results
 * under _data and an optional _notification, with unknown fields ignored.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RESULTS_AggregatedResultsRespMsg {

	public List<RESULTS_AggregatedResultsAuctionSession> _data;
	@JsonProperty("_notification")
	public Notification _notification;

}
