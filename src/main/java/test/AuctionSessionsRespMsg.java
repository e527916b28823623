package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

//define an object to store reception where "_data" is an array of Auction Sessions
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuctionSessionsRespMsg {
	/**
	 * Null when the reply has no "_data", which makes the loop over it throw.
	 */
	public AuctionSession[]			_data;
	@JsonProperty("_notification")
	public Notification 			_notification;
}
