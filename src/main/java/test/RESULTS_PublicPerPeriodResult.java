/*
 * Describes one delivery period by its start and end date-times, its price indexes and a volume.
 * toString prints the price-index list with each element's default Object form.
 */
package test;

import java.util.List;

public class RESULTS_PublicPerPeriodResult 
	{
	public String deliveryStartDateTime;
	public String deliveryEndDateTime;
	
	public List<RESULTS_PriceIndex> priceIndexes;
	public String volume;

    @Override
    public String toString() 
	    {
	        return "PeriodResult{" +
	                "deliveryStartDateTime='" + deliveryStartDateTime + '\'' +
	                ", deliveryEndDateTime='" + deliveryEndDateTime + '\'' +
	                ", priceIndexes=" + priceIndexes +
	                ", volume='" + volume + '\'' +
	                '}';
	    }
	}
