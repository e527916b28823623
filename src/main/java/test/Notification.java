/*
 * Jackson-bound notification block holding error and warning lists, with two formatters that turn
 * each list into one line of text.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification {
	@JsonProperty("errors")
	public List<Error> errors;
	@JsonProperty("warnings")
	public List<Warning> warnings;

	public Notification() {
		
	}
	
	/**
	 * A null list yields "-" and an empty one yields "Errors:". One entry gives "Errors: ; code :
	 * c ; message: m ; details:d", and each further entry appends the same pattern.
	 */
	public String ErrorsToString(){
		String s = "Errors:";
		if (errors != null) {
			for (Error err : errors) {
				s += " ; code : " + err.code + " ; message: " + err.message + " ; details:" + err.details;
			}
		} else {
			s = "-";
		}
		return s;
	}
	
	/**
	 * Same layout as ErrorsToString, starting from "Warnings:".
	 */
	public String WarningsToString(){
		String s = "Warnings:";
		if (warnings != null) {
			for (Warning err : warnings) {
				s += " ; code : " + err.code + " ; message: " + err.message + " ; details:" + err.details;
			}
		} else {
			s = "-";
		}
		return s;
	}


}
