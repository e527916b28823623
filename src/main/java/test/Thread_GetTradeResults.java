/*
 * Runnable fetching trade results for all auction sessions; exceptions are printed and swallowed.
 */
package test;

public class Thread_GetTradeResults implements Runnable
{
 @Override
 public void run() 
 {
	 try
	 {
		Sample_MATS_API_Test_Client.tradeResultsRespList.getTradeResultsForAuctionSessions_ALL();
	 }
	 catch (Exception e)
	 {
		e.printStackTrace();
	 }
 }
}
