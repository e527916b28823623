/*
 * Runnable that runs the client's Start routine on its own thread.
 */
package test;

public class Thread_Start implements Runnable
{
 @Override
 public void run()
 {
	 Sample_MATS_API_Test_Client.Start();
 }
}
