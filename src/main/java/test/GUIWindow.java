/*
 * Provides a scrolling log window. Each AddText call appends a timestamped line, keeps the view at
 * the end, echoes the text to standard output, and empties the area once it grows past a size
 * limit. AddTextStaticPlace instead replaces all the text with a single timestamped line. A panel
 * along the bottom carries the colour set through setColor.
 */
package test;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

	public class GUIWindow extends JFrame{
	    private SimpleDateFormat sdf = new SimpleDateFormat("yyy/MM/dd HH:mm:ss SSS");
	    /**
	     * Character limit for the text area; the window titled "Requests/Responses" is allowed
	     * twice this, 240000 characters, before it is cleared.
	     */
	    private static final int MAX_PANEL_TEXT_LENGTH = 120000;

		private String EMPTY_CONTENT = "";
		public JPanel jpanel;
		private static final long serialVersionUID = 1L;
		JTextArea textArea = null;
		private JScrollPane scrollPane = null;

		public GUIWindow(String x_title, int x_posX, int x_posY, int x_width, int x_height
				, boolean exitOnClose) {
			if (exitOnClose)
	        	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	        setBounds(x_posX, x_posY, x_width, x_height);
	        setTitle(x_title);
	        setBackground(Sample_MATS_API_Test_Client.guiBackgroundColor);
        	setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
			textArea = new JTextArea();
			JScrollPane scrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
					, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			this.add(scrollPane);

	        this.setVisible(true);
	        
			//add a panel to have different background colour
	        jpanel = new JPanel();
	        jpanel.setBounds(5, 100,100,100);
	        // The panel fills the bottom edge of the frame and gives the strip whose colour
	        // setColor changes.
	        this.add(jpanel, BorderLayout.SOUTH);
	        this.setVisible(true);

	        //dispose of the window when it is closed
	        addWindowListener(new WindowAdapter() {
	        	@Override
	        	public void windowClosing(WindowEvent e) { 
	        		e.getWindow().dispose(); 
	        	}
	        });


		}
		
		public void AddText(String x_text) {
			textArea.append(sdf.format(new Date()) + "ms: " + x_text + "\n");
			// Moving the caret to the end scrolls the view to the newest line.
			textArea.setCaretPosition(textArea.getDocument().getLength());
			// && binds tighter than ||, so a window with any other title is cleared at 120001
			// characters, while the Requests/Responses window keeps its text until 240001.
			if ((textArea.getDocument().getLength() > MAX_PANEL_TEXT_LENGTH)
					&& !this.getTitle().contentEquals("Requests/Responses")
					|| (textArea.getDocument().getLength() > 2*MAX_PANEL_TEXT_LENGTH)
					&& (this.getTitle().contentEquals("Requests/Responses")))
					textArea.setText(EMPTY_CONTENT);
			System.out.println(x_text);
		}
		
		public void AddTextStaticPlace(String x_text) {
			textArea.setText("\n" +sdf.format(new Date()) + "ms: " + x_text + "\n");
		}
		
		//change the color of this window
		public void setColor(Color x_color) {
			jpanel.setBackground(x_color);
		}

	}
