package test;

/**
 * Holds the fields of one request or one response as strings for display; the two Long fields keep
 * raw client times.
 */
public class MATS_RequestResponse {

	public MATS_RequestResponse() {
	}
	
	/**
	 * The same number is shared by a request and its response so the two can be paired.
	 */
	public String requestORResponseNb = "";		// to identify request & response
	
	public String clientSendingORReceptionTime = "";
	public String propagationTimeToClient = "";
	public Long clientSendingTime_Long		= 0L;
	public Long clientReceptionTime_Long	= 0L;
	public String APISendingTime = "";
	
	public String request_OR_response 	 = "";	// request or response text			
	public String responseReceivedTime = "";			
	public String clientRTT 	 = ""; 	
	public String properties  = "";	
	public String url 	 = "";	 // URL of the request
	public String requestBody 	 = ""; 	
	public String JSON_Payload  = "";	
	/**
	 * When true, the response must arrive before the rest of the process starts.
	 */
	public boolean	bresponseReceptionMandatoryToStart = false; // true -> must receive response before starting the rest of the process
	/**
	 * Unlike the other string fields, state starts as null.
	 */
	public String state; 
	public String contentEncoding 	 = ""; 	
	public String method 	 = ""; // e.g. POST, GET
	public String token 	 = ""; 	
	public String responseCode 	   = ""; 	 
	public String warnings  = "";
	public String errors 	 = "";
	
}
