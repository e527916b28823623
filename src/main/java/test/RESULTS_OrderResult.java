/*
 * Holds purchase, sale and net-position volumes as strings for one order type, and prints them in
 * an OrderResult{...} form.
 */
package test;

public class RESULTS_OrderResult 
	{
	public String purchaseVolume;
	public String saleVolume;
	public String netPosition;

    @Override
    public String toString() 
	    {
	        return "OrderResult{" +
	                "purchaseVolume=" + purchaseVolume +
	                ", saleVolume=" + saleVolume +
	                ", netPosition=" + netPosition +
	                '}';
	    }
	}
