/*
 * Runnable wrapper that retrieves linear orders on a separate thread.
 */
package test;

public class Thread_GetLinearOrders implements Runnable
{
 @Override
 public void run() 
 {
	 LinearOrderRequest.RetrieveLinearOrders();
 }
}
