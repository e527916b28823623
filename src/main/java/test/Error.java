/*
 * Holds an error body read from JSON as a code, a message and a list of detail strings, ignoring
 * unknown JSON properties.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Error {

	@JsonProperty("code") 
	public String code;
    
	@JsonProperty("message") 
	public String message;
    
	@JsonProperty("details") 
	public List<String> details;

}
