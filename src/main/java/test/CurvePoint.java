package test;

//define a sub object to store received Curve points
public class CurvePoint {
    /**
     * Price and volume are doubles, unlike the string limits in BiddingLevel.
     */
    public double price;
    public double volume;
}
