/*
 * Groups a portfolio's name and total purchase, sale and net-position volumes with one
 * RESULTS_OrderResult each for linear, block and scalable complex orders. toString nests each
 * order result's own toString, and a missing group prints as null.
 */
package test;

public class RESULTS_PerPortfolio 
	{
	public String portfolioName;
	
	public String totalPurchaseVolume;
	public String totalSaleVolume;
	public String totalNetPosition;
	
	public RESULTS_OrderResult linearOrderResults;
	
	public RESULTS_OrderResult blockOrderResults;
	
	public RESULTS_OrderResult scalableComplexOrderResults;

    @Override
    public String toString() 
	    {
	        return "Portfolio{" +
	                "portfolioName='" + portfolioName + '\'' +
	                ", totalPurchaseVolume=" + totalPurchaseVolume +
	                ", totalSaleVolume=" + totalSaleVolume +
	                ", totalNetPosition=" + totalNetPosition +
	                ", linearOrderResults=" + linearOrderResults +
	                ", blockOrderResults=" + blockOrderResults +
	                ", scalableComplexOrderResults=" + scalableComplexOrderResults +
	                '}';
	    }
	}
