/*
 * Runnable that modifies the globally selected linear order, or shows a warning dialog when no
 * order id is selected.
 */
package test;

import javax.swing.JOptionPane;

public class Thread_ModifyLinearOrder implements Runnable
{
 @Override
 public void run()
 {
	 String orderId = MATS_API_Globals.selectedLinearOrderId;
	 
	 // The null test must come first, because "".contentEquals(null) throws.
	 if(orderId==null || "".contentEquals(orderId))
	 {
		JOptionPane.showInternalMessageDialog(Sample_MATS_API_Test_Client.controlBoardFrame.getContentPane(),
				"You must select a linear order.",
			    "No selected order Id", JOptionPane.WARNING_MESSAGE);
	 }
	 else
	 {
		 LinearOrderRequest.ModifyLinearOrder(orderId); 
	 }
	
 }
}
