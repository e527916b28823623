/*
 * Pairs a price with its currency, both kept as strings.
 */
package test;

public class RESULTS_PriceIndex 
	{
	public String price;
	public String currency;
	}
