/*
 * Jackson target for a participants response: the participant array under _data plus the
 * notification block, with other fields ignored.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParticipantRespMsg {
	// participants list
	public Participant[] _data;
	// notifications
	@JsonProperty("_notification")
	public Notification _notification;
	
	public ParticipantRespMsg() {
		
	}
}
