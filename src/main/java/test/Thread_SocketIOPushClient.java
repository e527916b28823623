/*
 * Runnable that starts the push client and prints any startup exception.
 */
package test;

public class Thread_SocketIOPushClient implements Runnable
{
 @Override
 public void run() 
 {
	 try
	{
		SocketIO_Client.StartPushClient();
	} 
	 catch (Exception e)
	{
		e.printStackTrace();
	}
 }
}
