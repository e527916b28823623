/*
 * Request-side order item; unlike LinearOrder, duration is an int and orderId a nullable Long.
 */
package test;

import java.util.List;

public class LinearOrderReqDataItem {

    public String portfolioName;
    public String biddingLevelName;
    public int duration;
    public Long orderId;
    public String settlementCurrency;
    public List<Curve> curves;

}
