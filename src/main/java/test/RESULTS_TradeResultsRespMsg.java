/*
 * Jackson target for a trade-results response: the _data entries and an optional _notification,
 * with any other JSON property skipped.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RESULTS_TradeResultsRespMsg {

	public List<RESULTS_TradeResultsAuctionSession> _data;

	@JsonProperty("_notification")
	public Notification _notification;
}
