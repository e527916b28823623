/*
 * Colours table cells by their text and tints whole rows by the kind of entry.
 */
package test;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MATSRequestCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	Color myDarkGreen = new Color(14, 171, 66);
	Color myLightGray = new Color(230, 247, 255);
	
	/**
	 * Status "200" and text containing "/connect" are drawn green, text containing "/disconnect"
	 * red and bold, and any other string black and plain.
	 */
	protected void setValue(Object value) {
		super.setValue(value);
		if(value instanceof String) {
			if(((String)value).contentEquals("200")) {
				setForeground(myDarkGreen);
				setFont(new Font("Tahoma", Font.PLAIN, 12));
			}
			else if(((String)value).contains("/connect")) {
				setForeground(myDarkGreen);
				setFont(new Font("Tahoma", Font.BOLD, 12));
			}
			else if(((String)value).contains("/disconnect")) {
				setForeground(Color.RED);
				setFont(new Font("Tahoma", Font.BOLD, 12));
			}
			else {
				setForeground(Color.BLACK);
				setFont(new Font("Tahoma", Font.PLAIN, 12));
			}
		}

	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Rows whose model column 3 holds "REQUEST" get a light background and all other rows
		// white, whichever column is being drawn.
		if(table.getModel().getValueAt(row,3).equals("REQUEST"))
			{
				setBackground(myLightGray);
			}
			else {
				setBackground(Color.WHITE);
		}
		return this;
	}
}
