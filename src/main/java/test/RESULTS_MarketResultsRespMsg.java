/*
 * Maps a market-results JSON body: its _data entries and _notification object, with unknown
 * properties ignored during deserialization.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RESULTS_MarketResultsRespMsg 
	{
	public List<RESULTS_MarketResultAuctionSession> _data;
	
	@JsonProperty("_notification")
	public Notification _notification;
	}
