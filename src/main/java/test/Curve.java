package test;

import java.util.List;

//define an object to store received Curve 
public class Curve {    
    /**
     * Filled from received JSON; curvePoints may be null when absent.
     */
    public String comment;
    public String deliveryStartDateTime;
    public String deliveryEndDateTime;
    public List<CurvePoint> curvePoints; 
	}
