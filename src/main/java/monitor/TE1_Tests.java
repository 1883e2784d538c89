/*
 * Builds a non-modal dialog of five rows with one button per row: four loop-back test actions and
 * a Close button. jbInit sets the layouts, sends each button's click to its own
 * ..._actionPerformed method and window closing to this_windowClosing, then shows the dialog. Each
 * row is a BorderLayout panel with the button's panel in CENTER and four empty panels in the edge
 * slots, which act as padding. The card passed to the two-argument constructor is kept in
 * local_card for those handlers.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TE1_Tests extends JDialog {

    /**
     * Set only by the two-argument constructor, so it stays null when the dialog is built with the
     * no-argument constructor.
     */
    SDLA local_card;

    boolean terminate = false;
    /**
     * These four counters are static, so every instance of this dialog in the JVM shares them, and
     * each starts at 0.
     */
    static int act_lb_mode = 0;
    static int act_pay_lb = 0;
    static int act_diag_lb = 0;
    static int act_lb_signal = 0;

    Color init_color;
    Border etched;
    Border paneEdge;

    byte DBG =  1;
    /**
     * Gives the content pane five rows with a 10-pixel vertical gap, one per button row.
     */
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    /**
     * Each borderLayoutN frames one row. The button panel goes in CENTER and empty panels fill
     * NORTH, SOUTH, EAST and WEST as margins.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JButton jButton_LINE_LB_MODE = new JButton();
    /**
     * Left at its defaults (a single row), so the one button in the centre panel fills that panel.
     */
    GridLayout gridLayout2 = new GridLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();
    JPanel jPanel14 = new JPanel();
    JPanel jPanel15 = new JPanel();
    JButton jButton_PAYLOAD_LB = new JButton();
    GridLayout gridLayout3 = new GridLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel16 = new JPanel();
    JPanel jPanel17 = new JPanel();
    JPanel jPanel18 = new JPanel();
    JPanel jPanel19 = new JPanel();
    JPanel jPanel20 = new JPanel();
    JButton jButton_DIAGNOSTIC_DIGITAL_LB = new JButton();
    GridLayout gridLayout4 = new GridLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel21 = new JPanel();
    JPanel jPanel22 = new JPanel();
    JPanel jPanel23 = new JPanel();
    JPanel jPanel24 = new JPanel();
    JPanel jPanel25 = new JPanel();
    JButton jButton_SEND_LB_SIGNAL = new JButton();
    GridLayout gridLayout5 = new GridLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel26 = new JPanel();
    JPanel jPanel27 = new JPanel();
    JPanel jPanel28 = new JPanel();
    JPanel jPanel29 = new JPanel();
    JPanel jPanel30 = new JPanel();
    GridLayout gridLayout6 = new GridLayout();
    JButton jButton_BUTTON_TE1_TESTS_CLOSE = new JButton();

    /**
     * Builds the dialog with no owner, no title and no card. An exception from jbInit is only
     * printed, so the constructor still returns a possibly partly built dialog.
     */
    public TE1_Tests() {
	try{
	jbInit();
	}catch (Exception e){
	 e.printStackTrace();
	}
    }


    /**
     * The caller frame becomes the owner, and this JDialog constructor leaves the dialog
     * non-modal. The card is stored before jbInit so that it is already set once the dialog
     * becomes visible.
     */
    public TE1_Tests(JFrame caller, SDLA card) {
	super(caller,"Northwind TE1 Alarms Window");
	local_card = card;
	try {
	    jbInit();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }


    /**
     * Layouts and listeners are set before the panels are added. The content pane rows appear in
     * add order (jPanel1, jPanel5, jPanel4, jPanel3, jPanel2), not in numeric order.
     */
    private void jbInit() throws Exception {
	gridLayout1.setRows(5);
	gridLayout1.setVgap(10);
	getContentPane().setLayout(gridLayout1);
	jPanel1.setLayout(borderLayout1);
	jButton_LINE_LB_MODE.setText("Activate Line Loop Back Mode");
	// Each anonymous listener only forwards the click to a named handler method, so the behaviour
	// of a button is changed in that method and not here.
	jButton_LINE_LB_MODE.addActionListener(new java.awt.event.ActionListener() {
		 public void actionPerformed(ActionEvent e) {
		     jButton_LINE_LB_MODE_actionPerformed(e);
		 }
	     });
	jPanel6.setLayout(gridLayout2);
	jPanel5.setLayout(borderLayout2);
	jButton_PAYLOAD_LB.setText("Activate Payload Loop Back Mode");
	jButton_PAYLOAD_LB.addActionListener(new java.awt.event.ActionListener() {
		 public void actionPerformed(ActionEvent e) {
		     jButton_PAYLOAD_LB_actionPerformed(e);
		 }
	     });
	jPanel11.setLayout(gridLayout3);
	jPanel4.setLayout(borderLayout3);
	jButton_DIAGNOSTIC_DIGITAL_LB.setText("Activate Diagnostic Digital Loop Back Mode");
	jButton_DIAGNOSTIC_DIGITAL_LB.addActionListener(new java.awt.event.ActionListener() {
		 public void actionPerformed(ActionEvent e) {
		     jButton_DIAGNOSTIC_DIGITAL_LB_actionPerformed(e);
		 }
	     });
	jPanel16.setLayout(gridLayout4);
	jPanel3.setLayout(borderLayout4);
	jButton_SEND_LB_SIGNAL.setText("Send Activate Loop Back Signal");
	jButton_SEND_LB_SIGNAL.addActionListener(new java.awt.event.ActionListener() {
		 public void actionPerformed(ActionEvent e) {
		     jButton_SEND_LB_SIGNAL_actionPerformed(e);
		 }
	     });
	jPanel21.setLayout(gridLayout5);
	jPanel2.setLayout(borderLayout5);
	jPanel26.setLayout(gridLayout6);
	jButton_BUTTON_TE1_TESTS_CLOSE.setText("Close");
	jButton_BUTTON_TE1_TESTS_CLOSE.addActionListener(new java.awt.event.ActionListener() {
		 public void actionPerformed(ActionEvent e) {
		     jButton_BUTTON_TE1_TESTS_CLOSE_actionPerformed(e);
		 }
	     });
	// The listener runs before the JDialog default close action, which hides the dialog, so
	// this_windowClosing still sees it open.
	addWindowListener(new java.awt.event.WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    this_windowClosing(e);
		}
            });
	// The top row: jPanel6 holds the line loop-back button in the centre of jPanel1.
	getContentPane().add(jPanel1, null);
	jPanel1.add(jPanel6, BorderLayout.CENTER);
	jPanel6.add(jButton_LINE_LB_MODE, null);
	jPanel1.add(jPanel7, BorderLayout.SOUTH);
	jPanel1.add(jPanel8, BorderLayout.WEST);
	jPanel1.add(jPanel9, BorderLayout.EAST);
	jPanel1.add(jPanel10, BorderLayout.NORTH);
	// The second row holds the payload loop-back button.
	getContentPane().add(jPanel5, null);
	jPanel5.add(jPanel11, BorderLayout.CENTER);
	jPanel11.add(jButton_PAYLOAD_LB, null);
	jPanel5.add(jPanel12, BorderLayout.SOUTH);
	jPanel5.add(jPanel13, BorderLayout.WEST);
	jPanel5.add(jPanel14, BorderLayout.EAST);
	jPanel5.add(jPanel15, BorderLayout.NORTH);
	// The third row holds the diagnostic digital loop-back button.
	getContentPane().add(jPanel4, null);
	jPanel4.add(jPanel16, BorderLayout.CENTER);
	jPanel16.add(jButton_DIAGNOSTIC_DIGITAL_LB, null);
	jPanel4.add(jPanel17, BorderLayout.SOUTH);
	jPanel4.add(jPanel18, BorderLayout.WEST);
	jPanel4.add(jPanel19, BorderLayout.EAST);
	jPanel4.add(jPanel20, BorderLayout.NORTH);
	// The fourth row holds the send-loop-back-signal button.
	getContentPane().add(jPanel3, null);
	jPanel3.add(jPanel21, BorderLayout.CENTER);
	jPanel21.add(jButton_SEND_LB_SIGNAL, null);
	jPanel3.add(jPanel22, BorderLayout.SOUTH);
	jPanel3.add(jPanel23, BorderLayout.WEST);
	jPanel3.add(jPanel24, BorderLayout.EAST);
	jPanel3.add(jPanel25, BorderLayout.NORTH);
	// The bottom row holds Close.
	getContentPane().add(jPanel2, null);
	jPanel2.add(jPanel26, BorderLayout.CENTER);
	jPanel26.add(jButton_BUTTON_TE1_TESTS_CLOSE, null);
	jPanel2.add(jPanel27, BorderLayout.SOUTH);
	jPanel2.add(jPanel28, BorderLayout.WEST);
	jPanel2.add(jPanel29, BorderLayout.EAST);
	jPanel2.add(jPanel30, BorderLayout.NORTH);
	// Building the dialog already displays it, so callers need not call setVisible. pack then
	// sizes it to the rows' preferred sizes.
	this.setVisible(true);
	this.pack();
    }

    /**
     * Invoked from the window listener when the user closes the dialog's window.
     */
    void this_windowClosing(WindowEvent e) {

    }

    /**
     * Invoked on the event dispatch thread for each click on the line loop-back button.
     */
    void jButton_LINE_LB_MODE_actionPerformed(ActionEvent e) {

    }

    void jButton_PAYLOAD_LB_actionPerformed(ActionEvent e) {

    }

    void jButton_DIAGNOSTIC_DIGITAL_LB_actionPerformed(ActionEvent e) {

    }

    void jButton_SEND_LB_SIGNAL_actionPerformed(ActionEvent e) {

    }

    /**
     * Invoked for each click on Close. Closing the window through the title bar goes to
     * this_windowClosing instead.
     */
    void jButton_BUTTON_TE1_TESTS_CLOSE_actionPerformed(ActionEvent e) {

    }
}
