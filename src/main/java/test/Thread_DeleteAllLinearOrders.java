/*
 * Runnable wrapper so deleting every linear order runs on its own thread.
 */
package test;

public class Thread_DeleteAllLinearOrders implements Runnable
{
 @Override
 public void run() 
 {
	 LinearOrderRequest.DeleteAllLinearOrders();
 }
}
