/*
 * Data holder for one linear order, made of string fields and a list of curves, with a helper that
 * renders the curves as JSON.
 */
package test;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class LinearOrder {

    public String  auctionSessionId;
    public String  auctionName;
    public String  userName;
    public String  portfolioName;
    public String  biddingLevelName;
    public String  duration;
    public String  orderId;
    public String  status;
    public String  version;
    public String  settlementCurrency;
    public List<Curve> curves;
    public String  submissionDateTime;

    /**
     * Pretty-prints curves with a new ObjectMapper on each call. On JsonProcessingException it
     * prints the trace and returns an empty string, and a null list yields the JSON text null.
     */
    public String CurvesToString() {
        ObjectMapper mapper = new ObjectMapper();
        String jsonRequestBodyString = "";
        try {
            jsonRequestBodyString = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(curves);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return jsonRequestBodyString;
    }

}
