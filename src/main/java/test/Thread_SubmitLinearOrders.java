/*
 * Runnable that submits sample linear orders, reading how many from a string setting.
 */
package test;

public class Thread_SubmitLinearOrders implements Runnable
{
 @Override
 public void run()
 {
	 int nbOrders = 1;
	 
	 // Any parse failure, such as "abc" or a null setting, is logged to the console and the
	 // connection area, and the default of 1 order is sent.
	 try
	 {
		 nbOrders = Integer.parseInt(Sample_MATS_API_Test_Client.nbLinearOrdersSubmittedByButton);
	 }
     catch(Exception e)
     {
    	 String msg = "Configuration/Properties file: nbLinearOrdersSubmittedByButton is not a number : " + Sample_MATS_API_Test_Client.nbLinearOrdersSubmittedByButton;
    	 System.out.println(msg);
    	 Sample_MATS_API_Test_Client.controlBoardFrame.AddText(msg, Sample_MATS_API_Test_Client.controlBoardFrame.textAreaConnection);
     }
	
	 LinearOrderRequest.SubmitSampleLinearOrders(nbOrders);
 }
}
