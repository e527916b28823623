/*
 * Maps a warning JSON object holding a code, a message and a list of details.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys are ignored instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Warning {
	@JsonProperty("code")
	public String code ;
	
	@JsonProperty("message")
	public String message ;
	
	@JsonProperty("details")
	public List<String> details ;

}
