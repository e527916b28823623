/*
 * Builds a table panel, either in its own frame or inside a caller's panel, and turns table clicks
 * and toolbar buttons into shared global state and linear-order requests. The constructor only
 * builds the toolbar. Init must follow, since it creates the model and table and lays everything
 * into mainPanel. The exact panel title picks the extra buttons: "AUCTIONS_SESSIONS" adds submit
 * and retrieve, and "LINEAR_ORDERS" adds get, submit, modify, delete and all versions. Selecting a
 * cell shows its text in the shared cell display window and records the row's id in
 * MATS_API_Globals, where the button handlers read it.
 */
package test;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Serves as the ActionListener for its own buttons, and actionPerformed tells the events apart by
 * source identity.
 */
public class GUI_Panel extends JPanel implements ActionListener {

    JTable table;
    String panelTitle;
    String[] tableHeader;
    /**
     * Row count of the model that Init builds. These rows start blank, and clearing keeps them.
     */
    int nbRows;
    JTextField commentText;
    JTextField searchText;
    JPanel mainPanel;
    JPanel textPanel;
    JPanel msgDetailsPanel;
    JPanel topPanel;
    JPanel comboBoxPanel;
    JPanel pauseButtonPanel;
    JFrame jFrame;
    /**
     * Frame geometry passed to setBounds as x, y, width, height, so x2 and y2 are sizes, not
     * corners; for example (0, 0, 800, 600) gives an 800 by 600 frame at the origin.
     */
    int x1, x2, y1, y2;
    DefaultTableModel dataModel;
    /**
     * When true the panel owns jFrame and a fresh mainPanel. When false, components go into the
     * caller's panel and jFrame stays null.
     */
    boolean independentWindow;
    /**
     * Flipped each time the pause button fires.
     */
    boolean bPaused = false;
    JButton button;

    JButton searchButton;
    JComboBox<String> comboBox1;
    JComboBox<String> comboBox2;

    JButton btnRetrievetLinearOrders;
    JButton btnRequestSubmitLinearOrders;
    JButton btnAuctionSession_RetrieveLinearOrder;
    JButton btnAuctionSession_SubmitLinearOrder;

    JButton btnRequestModifySelectedLinearOrder;
    JButton btnRequestDeleteSelectedLinearOrder;
    JButton btnRequestAllVersionsSelectedLinearOrder;

    /**
     * Each field holds the most recently started worker of its kind. A new click replaces the
     * reference and does not stop the earlier thread.
     */
    Thread tGetLinearOrders;
    Thread tSubmitLinearOrders;
    Thread tModifyLinearOrders;

    /**
     * With independentWindow false, sourcePanel becomes mainPanel and must not be null, because
     * its background is set at the end of the constructor.
     */
    public GUI_Panel(boolean independentWindow, JPanel sourcePanel, String panelTitle, String[] tableHeader, int nbRows, int x1, int y1, int x2, int y2) {
        this.panelTitle = panelTitle;
        this.tableHeader = tableHeader;
        this.nbRows = nbRows;

        this.independentWindow = independentWindow;

        if (independentWindow) {
            this.jFrame = new JFrame();
            this.mainPanel = new JPanel(new BorderLayout());
        } else {

            this.mainPanel = sourcePanel;
        }

        comboBox1 = new JComboBox<String>();
        comboBox1.addItem("All");

        comboBox2 = new JComboBox<String>();
        comboBox2.addItem("All");

        // Placeholder without a real model; Init replaces it with the table built on dataModel.
        table = new JTable();
        commentText = new JTextField();
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;

        textPanel = new JPanel(new BorderLayout());
        msgDetailsPanel = new JPanel(new BorderLayout());
        topPanel = new JPanel(new FlowLayout());
        comboBoxPanel = new JPanel(new BorderLayout());
        pauseButtonPanel = new JPanel(new BorderLayout());

        searchText = new JTextField();
        searchText.setPreferredSize(new Dimension(200, 20));

        searchButton = new JButton();
        searchButton.setPreferredSize(new Dimension(100, 20));
        searchButton.setText("Search");

        topPanel.add(searchText);
        topPanel.add(searchButton);

        searchButton.addActionListener(this);

        topPanel.add(comboBox1);
        topPanel.add(comboBox2);

        // contentEquals requires an exact title match here, while the search handler only tests
        // that the title contains the text.
        if ("AUCTIONS_SESSIONS".contentEquals(panelTitle)) {
            btnAuctionSession_SubmitLinearOrder = new JButton("Submit Linear Order");
            topPanel.add(btnAuctionSession_SubmitLinearOrder);
            btnAuctionSession_SubmitLinearOrder.addActionListener(this);

            btnAuctionSession_RetrieveLinearOrder = new JButton("Retrieve Linear Orders");
            topPanel.add(btnAuctionSession_RetrieveLinearOrder);
            btnAuctionSession_RetrieveLinearOrder.addActionListener(this);
        } else if ("LINEAR_ORDERS".contentEquals(panelTitle)) {
            btnRetrievetLinearOrders = new JButton("Get Linear Orders (D,D+1)");
            topPanel.add(btnRetrievetLinearOrders);
            btnRetrievetLinearOrders.addActionListener(this);

            btnRequestSubmitLinearOrders = new JButton("Submit Linear Orders (D,D+1)");
            topPanel.add(btnRequestSubmitLinearOrders);
            btnRequestSubmitLinearOrders.addActionListener(this);

            btnRequestModifySelectedLinearOrder = new JButton("MODIFY selected");
            topPanel.add(btnRequestModifySelectedLinearOrder);
            btnRequestModifySelectedLinearOrder.addActionListener(this);

            btnRequestDeleteSelectedLinearOrder = new JButton("DELETE selected");
            topPanel.add(btnRequestDeleteSelectedLinearOrder);
            btnRequestDeleteSelectedLinearOrder.addActionListener(this);

            btnRequestAllVersionsSelectedLinearOrder = new JButton("ALL VERSIONS of selected");
            topPanel.add(btnRequestAllVersionsSelectedLinearOrder);
            btnRequestAllVersionsSelectedLinearOrder.addActionListener(this);
        }

        mainPanel.setBackground(Sample_MATS_API_Test_Client.guiBackgroundColor);
        topPanel.setBackground(Sample_MATS_API_Test_Client.guiBackgroundColor);
        pauseButtonPanel.setBackground(Sample_MATS_API_Test_Client.guiBackgroundColor);

    }

    /**
     * Must run after the constructor. It makes nbRows blank rows, replaces the placeholder table,
     * attaches the listeners and fills mainPanel.
     */
    public void Init() {
        // DefaultTableModel(header, nbRows) creates nbRows rows of null cells; for example 3
        // headers and 10 rows give a 10 by 3 grid.
        dataModel = new DefaultTableModel(tableHeader, nbRows);
        table = new JTable(dataModel);
        // With a row sorter, clicking a header can reorder rows, so view row indices may differ
        // from model ones. The listeners pass view indices to JTable.getValueAt, which maps them
        // to the model.
        table.setAutoCreateRowSorter(true);
        // Every table is written and read by view column, so its columns keep their order.
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ListSelectionModel model = table.getSelectionModel();

        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);

        // DefaultTableModel reports Object for every column, so this registers the centred
        // renderer for Object, and it then draws every column, column 0 included. With fewer than
        // two columns the loop does not run.
        for (int i = 1; i < table.getColumnCount(); i++) {
            table.setDefaultRenderer(table.getColumnClass(i), centerRenderer);
        }

        // Runs while the rows are still empty, so widths come from the renderer's size for null
        // cells and the 15-or-50 rule in resizeColumnWidth.
        resizeColumnWidth(table);

        textPanel.add(commentText, BorderLayout.SOUTH);
        mainPanel.add(topPanel, BorderLayout.NORTH);
        mainPanel.add(new JScrollPane(msgDetailsPanel), BorderLayout.WEST);

        mainPanel.add(new JScrollPane(table), BorderLayout.CENTER);

        if (independentWindow) {
            jFrame.getContentPane().add(mainPanel);
            jFrame.setBounds(x1, y1, x2, y2);
            jFrame.setTitle(this.panelTitle);
            jFrame.setVisible(true);
            // EXIT_ON_CLOSE makes closing this frame end the JVM through System.exit.
            jFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        }

        // Added only here, so the addItem calls in the constructor fire no events to this panel.
        comboBox1.addActionListener(this);
        comboBox2.addActionListener(this);

        // Once a row selection change settles with nothing selected, this shows a "No selection"
        // dialog. Intermediate adjusting events are skipped.
        model.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm
                        = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    JOptionPane.showMessageDialog(null, "No selection");

                }
            }
        });

        // Local reference captured by the anonymous listeners, fixed to the table built above.
        JTable table = this.table;
        // Cell selection plus single-selection modes on both the column and the row model allow at
        // most one selected cell, so index 0 of each array is that cell.
        table.setCellSelectionEnabled(true);
        ListSelectionModel cellColumnSelectionModel = table.getColumnModel().getSelectionModel();
        cellColumnSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Fires when the selected column changes. A move within the same column only changes the
        // row and is handled by the row listener below, which is why both listeners share the same
        // body.
        cellColumnSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                String selectedData = null;
                int[] selectedRow = table.getSelectedRows();
                int[] selectedColumns = table.getSelectedColumns();
                if (selectedRow.length > 0 && selectedColumns.length > 0) {
                    // Column 0 holds the row number as an Integer, so the cell is shown as text.
                    selectedData = Objects.toString(table.getValueAt(selectedRow[0], selectedColumns[0]), null);
                    // The display window is shared through MATS_API_Globals, and each click
                    // overwrites its text.
                    MATS_API_Globals.guiWindowTableCellDataDisplay.textArea.setText(selectedData);
                    MATS_API_Globals.guiWindowTableCellDataDisplay.setVisible(true);
                    // Both caret moves are queued on the event thread and run in order, end first
                    // and then 0, so the caret finishes at the start of the text.
                    SwingUtilities.invokeLater(() -> MATS_API_Globals.guiWindowTableCellDataDisplay.textArea.setCaretPosition(MATS_API_Globals.guiWindowTableCellDataDisplay.textArea.getDocument().getLength()));
                    SwingUtilities.invokeLater(() -> MATS_API_Globals.guiWindowTableCellDataDisplay.textArea.setCaretPosition(0));
                    MATS_API_Globals.guiWindowTableCellDataDisplay.requestFocus();

                    // The id is always read from view column 1 of the selected view row, whichever
                    // cell was clicked. Columns can't be reordered, so that is the id column.
                    if ("AUCTIONS_SESSIONS".contentEquals(panelTitle)) {
                        final int AUCTION_SESSION_ID_COLUMN = 1;
                        MATS_API_Globals.selectedAuctionSessionId = (String) table.getValueAt(selectedRow[0], AUCTION_SESSION_ID_COLUMN);
                        System.out.println("selected row Auction SessionId= " + MATS_API_Globals.selectedAuctionSessionId);
                    } else if ("LINEAR_ORDERS".contentEquals(panelTitle)) {
                        final int ORDER_ID_COLUMN = 1;
                        MATS_API_Globals.selectedLinearOrderId = (String) table.getValueAt(selectedRow[0], ORDER_ID_COLUMN);
                        System.out.println("selected row Linear order Id= " + MATS_API_Globals.selectedLinearOrderId);
                    }

                }
            }
        });

        // Same object as model above, so each row change reaches both this listener and the "No
        // selection" check.
        ListSelectionModel cellRowSelectionModel = table.getSelectionModel();
        cellRowSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        cellRowSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                String selectedData = null;
                int[] selectedRow = table.getSelectedRows();
                int[] selectedColumns = table.getSelectedColumns();
                if (selectedRow.length > 0 && selectedColumns.length > 0) {
                    selectedData = Objects.toString(table.getValueAt(selectedRow[0], selectedColumns[0]), null);
                    MATS_API_Globals.guiWindowTableCellDataDisplay.textArea.setText(selectedData);
                    // Same steps as the column listener. Here the window is shown after the caret
                    // moves are queued, and they still run later on the event thread.
                    SwingUtilities.invokeLater(() -> MATS_API_Globals.guiWindowTableCellDataDisplay.textArea.setCaretPosition(MATS_API_Globals.guiWindowTableCellDataDisplay.textArea.getDocument().getLength()));
                    SwingUtilities.invokeLater(() -> MATS_API_Globals.guiWindowTableCellDataDisplay.textArea.setCaretPosition(0));
                    MATS_API_Globals.guiWindowTableCellDataDisplay.setVisible(true);
                    MATS_API_Globals.guiWindowTableCellDataDisplay.requestFocus();

                    if ("AUCTIONS_SESSIONS".contentEquals(panelTitle)) {
                        final int AUCTION_SESSION_ID_COLUMN = 1;
                        MATS_API_Globals.selectedAuctionSessionId = (String) table.getValueAt(selectedRow[0], AUCTION_SESSION_ID_COLUMN);
                        System.out.println("selected row Auction SessionId= " + MATS_API_Globals.selectedAuctionSessionId);
                    } else if ("LINEAR_ORDERS".contentEquals(panelTitle)) {
                        final int ORDER_ID_COLUMN = 1;
                        MATS_API_Globals.selectedLinearOrderId = (String) table.getValueAt(selectedRow[0], ORDER_ID_COLUMN);
                        System.out.println("selected row Linear order Id= " + MATS_API_Globals.selectedLinearOrderId);
                    }

                }
            }
        });
    }

    /**
     * Buttons not created for this panel's title stay null. An event source is never null, so the
     * branches for those buttons cannot match.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == button) {
            if (bPaused == true) {
                bPaused = false;
            } else {
                bPaused = true;
            }

            MATS_API_Globals.guiWindowDebug.AddText("bPaused" + bPaused);

        } //start of : pause/resume button pressed
        else if (e.getSource() == searchButton) {
            // Only a panel whose title contains "AUCTIONS_SESSIONS" is searched: clearing blanks its
            // cells rather than removing rows, so the row count stays at nbRows, then it reloads.
            System.out.println("clic on searchButton : panelTitle = " + this.panelTitle);
            if (this.panelTitle.contains("AUCTIONS_SESSIONS")) {
                // Cells are blanked first, then the text is stored in MATS_API_Globals, and only
                // then does the refresh run.
                clearJTable();
                MATS_API_Globals.auctionsSessionsPanel_searchedText = searchText.getText();
                System.out.println("searchText = " + MATS_API_Globals.auctionsSessionsPanel_searchedText);
                refresh_AuctionsSession_GUI();
            }
        } //start of : Submit Linear order for selected AUCTIONS_SESSIONS
        else if (e.getSource() == btnAuctionSession_SubmitLinearOrder) {
            System.out.println("btnAuctionSession_SubmitLinearOrder pressed.");

            // Holds the id from the last selection in an AUCTIONS_SESSIONS table. It is null until
            // a row is picked, and an empty id is refused the same way.
            String auctionSessionId = MATS_API_Globals.selectedAuctionSessionId;
            if (auctionSessionId != null && !"".contentEquals(auctionSessionId)) {
                // Submit linear order

                LinearOrderRequest.sendLinearOrder(auctionSessionId);

            } else {
                // The warning opens as an internal dialog on the control board frame's content
                // pane, not over this panel.
                JOptionPane.showInternalMessageDialog(
                        Sample_MATS_API_Test_Client.controlBoardFrame.getContentPane(),
                        "You must select an action session.",
                        "No selected auctoin session.",
                        JOptionPane.WARNING_MESSAGE);

            }

        } //start of : Retrieve Linear order for selected AUCTIONS_SESSIONS
        else if (e.getSource() == btnAuctionSession_RetrieveLinearOrder) {
            System.out.println("btnAuctionSession_RetrieveLinearOrder pressed.");

            String auctionSessionId = MATS_API_Globals.selectedAuctionSessionId;
            if (auctionSessionId != null && !"".contentEquals(auctionSessionId)) {

                LinearOrderRequest.RetrieveLinearOrdersForAuctionSessionId(auctionSessionId);

            } else {
                JOptionPane.showInternalMessageDialog(
                        Sample_MATS_API_Test_Client.controlBoardFrame.getContentPane(),
                        "You must select an action session.",
                        "No selected auctoin session.",
                        JOptionPane.WARNING_MESSAGE);

            }

        } //start of : Retrieve Linear Orders
        else if (e.getSource() == btnRetrievetLinearOrders) {
            System.out.println("btnRetrievetLinearOrders pressed.");
            try {
                // The request runs on a new thread so actionPerformed returns at once. Exceptions
                // while creating or starting the thread are only printed.
                Runnable rGetLinearOrders = new Thread_GetLinearOrders();
                tGetLinearOrders = new Thread(rGetLinearOrders);
                tGetLinearOrders.start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } //start of : Submit Linear Orders (D,D+1)
        else if (e.getSource() == btnRequestSubmitLinearOrders) {
            System.out.println("btnRequestSubmitLinearOrders pressed.");
            try {
                Runnable rSubmitLinearOrders = new Thread_SubmitLinearOrders();
                tSubmitLinearOrders = new Thread(rSubmitLinearOrders);
                tSubmitLinearOrders.start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } //start of : MODIFY selected Linear order (D,D+1)
        else if (e.getSource() == btnRequestModifySelectedLinearOrder) {
            System.out.println("btnRequestModifySelectedLinearOrder pressed.");
            try {
                // Unlike delete and all versions, this branch checks no selected id before
                // starting the thread.
                Runnable rModifyLinearOrder = new Thread_ModifyLinearOrder();
                tModifyLinearOrders = new Thread(rModifyLinearOrder);
                tModifyLinearOrders.start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } //start of : ALL VERSIONS of selected Linear order 
        else if (e.getSource() == btnRequestAllVersionsSelectedLinearOrder) {
            System.out.println("btnRequestAllVersionsSelectedLinearOrder pressed.");
            // Holds the id from the last selection in a LINEAR_ORDERS table.
            String orderId = MATS_API_Globals.selectedLinearOrderId;
            if (orderId != null && !"".contentEquals(orderId)) {
                LinearOrderRequest.RetrieveLinearOrderIdAllVersionsForAuctionSessionId(orderId);
                // Opens as soon as the request call returns, and it points elsewhere rather than
                // showing the answer.
                JOptionPane.showInternalMessageDialog(
                        Sample_MATS_API_Test_Client.controlBoardFrame.getContentPane(),
                        "Please check the response in the Requests/Responses panel.",
                        "Info",
                        JOptionPane.WARNING_MESSAGE);
            } else {
                JOptionPane.showInternalMessageDialog(
                        Sample_MATS_API_Test_Client.controlBoardFrame.getContentPane(),
                        "You must select a linear order.",
                        "No selected order Id",
                        JOptionPane.WARNING_MESSAGE);

            }
        } //start of : DELETE selected Linear order 
        else if (e.getSource() == btnRequestDeleteSelectedLinearOrder) {
            System.out.println("btnRequestDeleteSelectedLinearOrder pressed.");
            String orderId = MATS_API_Globals.selectedLinearOrderId;
            if (orderId != null && !"".contentEquals(orderId)) {
                // A set id is sent for deletion at once, with no confirmation step.
                LinearOrderRequest.DeleteLinearOrderIdForAuctionSessionId(orderId);
            } else {
                JOptionPane.showInternalMessageDialog(
                        Sample_MATS_API_Test_Client.controlBoardFrame.getContentPane(),
                        "You must select a linear order.",
                        "No selected order Id",
                        JOptionPane.WARNING_MESSAGE);

            }
        }

    } //end of actionPerformed()

    /**
     * For each column, keeps the largest rendered preferred width plus 1, starting from 15. Any
     * result above 15 becomes 50, so every column ends at 15 or 50; a widest cell of 80 px gives
     * 81 and so 50, while cells of 10 px give 11 and 15 stays.
     */
    public void resizeColumnWidth(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        for (int column = 0; column < table.getColumnCount(); column++) {
            int width = 15; // Min width
            // With zero rows this loop is skipped and the column keeps 15.
            for (int row = 0; row < table.getRowCount(); row++) {
                TableCellRenderer renderer = table.getCellRenderer(row, column);
                Component comp = table.prepareRenderer(renderer, row, column);
                width = Math.max(comp.getPreferredSize().width + 1, width);
            }

            if (width > 15) {
                width = 50;
            }

            columnModel.getColumn(column).setPreferredWidth(width);
        }
    }

    /**
     * Writes "" into each cell through view indices with JTable.setValueAt, which forwards to the
     * model. A zero-row table is left as is, and a null table only prints a message.
     */
    public void clearJTable() {
        if (this.table != null) {
            for (int i = 0; i < table.getRowCount(); i++) {
                for (int j = 0; j < table.getColumnCount(); j++) {
                    table.setValueAt("", i, j);
                }
            }
        } else {
            System.out.println("Panel title : " + this.panelTitle + " : table is null: cannot be cleared");
        }

    }

    /**
     * Rebuilds the control board's AuctionsSessions_GUI_Panel from auctionsSessionsList. Any
     * exception is printed and swallowed, so after a failed refresh the just-cleared table stays
     * blank.
     */
    private void refresh_AuctionsSession_GUI() {
        try {
            Sample_MATS_API_Test_Client.auctionsSessionsList.updateGUITable(Sample_MATS_API_Test_Client.controlBoardFrame.AuctionsSessions_GUI_Panel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
