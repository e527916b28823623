/*
 * Timestamps describing one auction session's schedule, from order entry to delivery, each held as
 * a string.
 */
package test;

public class Schedule {
	public String auctionSessionDateTime;
	public String orderEntryStartDateTime;
	public String orderEntryEndDateTime;
	public String publicationDateTime;
	public String deliveryPeriodStartDateTime;
	public String deliveryPeriodEndDateTime;
	public String horizonDateTime;
	public String maxCancellationDateTime;
	
}
