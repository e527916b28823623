/*
 * Runnable fetching market results for all auction sessions; exceptions are only printed.
 */
package test;

public class Thread_GetMarketResults implements Runnable
{
 @Override
 public void run() 
 {
	 try
	 {
		Sample_MATS_API_Test_Client.marketResultsRespList.getMarketResultsForAuctionSessions_ALL();
	 }
	 catch (Exception e)
	 {
		e.printStackTrace();
	 }
 }
}
