package test;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;

//define custom http response and status code to store
public class Custom_ResponseJsonNode {
		/**
		 * Other code reads status and body from this response.
		 */
		public HttpResponse<JsonNode> responseJsonNode;
		public int responseCode;
		public String responseTimeSec;
		public String xmlResponse;
}
