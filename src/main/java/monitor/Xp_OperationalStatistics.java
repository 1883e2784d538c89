/*
 * Shows a card's HDLC link counters in a dialog and lets the user clear them. The two-argument
 * constructor stores the card and the owning frame, then jbInit builds and shows the layout. run
 * or GetOperStats sends command 7 through the card's shared control block; when the reply has
 * return code 0 and is 34 bytes long, seventeen two-byte counters are copied from the card's
 * buffer into value labels. The Flush button sends command 8 on the same control block. Closing by
 * the window or by the Close button re-enables the owner's menu item and clears the owner's
 * reference to the dialog before disposing it.
 */
package monitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Each counter has a right-aligned caption label paired with a value label that starts as "?" and
 * changes only after a successful GetOperStats.
 */
public class Xp_OperationalStatistics extends JDialog {
	/**
	 * The card whose control block xp_cb and reply buffer buff are used by both GetOperStats and
	 * the Flush handler; it is null when the no-argument constructor is used.
	 */
	SDLA local_card;
	/**
	 * The owner frame; both close paths write to its menu item and to its xp_oper_stats field, so
	 * it must be non-null before the dialog is closed.
	 */
	XpipeMainFrame parent_frame;
	String s = "";
	boolean terminate = false;
	Border etched, paneEdge;
	/**
	 * Holds the background saved on mouse enter and restored on exit. One field serves both
	 * buttons, which relies on each enter being followed by its matching exit before the other
	 * button is entered.
	 */
	Color init_color;
	byte mod_status = 0;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	JLabel jLabel1 = new JLabel();
	JLabel lbl_Number_T_One_Timeoutes = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel lbl_Iframes_retransmitted = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel lbl_Iframes_Acknowledged = new JLabel();
	JLabel jLabel7 = new JLabel();
	JLabel lbl_Invalid_HDLC_Addrr = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel lbl_Excessive_Length = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel lbl_InvalidFrames = new JLabel();
	JLabel jLabel13 = new JLabel();
	JLabel lbl_IFrames_with_no_Ifield = new JLabel();
	JLabel jLabel15 = new JLabel();
	JLabel lbl_Iframes_Recieved_Out_Of_Sequence = new JLabel();
	JLabel jLabel17 = new JLabel();
	JLabel lbl_Iframes_Correctlly_Recieved = new JLabel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JPanel jPanel_Left = new JPanel();
	JPanel jPanel_Right = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	JLabel jLabel19 = new JLabel();
	JLabel lbl_FRMR_TX = new JLabel();
	JLabel lbl_FRMR_RX = new JLabel();
	JLabel jLabel22 = new JLabel();
	JLabel lbl_DM_TX = new JLabel();
	JLabel lbl_DM_RX = new JLabel();
	JLabel jLabel25 = new JLabel();
	JLabel lbl_DISC_TX = new JLabel();
	JLabel lbl_DISC_RX = new JLabel();
	JLabel jLabel28 = new JLabel();
	JLabel lbl_SABM_TX = new JLabel();
	JLabel lbl_SABM_RX = new JLabel();
	JLabel jLabel31 = new JLabel();
	JLabel jLabel32 = new JLabel();
	JLabel jLabel33 = new JLabel();
	GridLayout gridLayout4 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JButton jButton_Close = new JButton();
	JButton jButton_Flush = new JButton();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	 * Builds only the layout. local_card and parent_frame stay null, so GetOperStats, Flush and
	 * the close paths need the two-argument constructor.
	 */
	public Xp_OperationalStatistics() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * super registers caller as the dialog's owner. If jbInit throws, the stack trace is printed
	 * and the dialog is left as far as it was built.
	 */
	public Xp_OperationalStatistics(SDLA card, XpipeMainFrame caller)
	{
	  super(caller, "HDLC Operational Statistics");
	  parent_frame = caller;
	  local_card = card;
	  try
	  {
	    jbInit();
	  }
	  catch(Exception e)
	  {
	    e.printStackTrace();
		}
	}

	/**
	 * Refreshes the counters once per call; nothing in this class repeats it, so periodic updates
	 * depend on the caller calling run again.
	 */
	public void run()
	{
	  GetOperStats();
	}

	/**
	 * Sends the read request and calls UpdateConnectionInfo before the reply is checked. Labels
	 * are filled only when return_code is 0 and buffer_length came back as 34; on any other reply,
	 * every label keeps its previous text, which is "?" at first.
	 */
	void GetOperStats(){
	   // command 7: read operational statistics
	   local_card.xp_cb.command = 7;
	   // buffer_length goes in as 0 and is read back after DoCommand as the reply length tested
	   // below.
	   local_card.xp_cb.buffer_length = 0;
	   local_card.xp_cb.lcn = 0;
	   local_card.DoCommand(local_card.xp_cb);

           // This runs after DoCommand and before the reply check, so the check sees xp_cb and
           // buff as they stand after this call.
           local_card.UpdateConnectionInfo();

	   // 34 bytes is exactly seventeen 2-byte counters at offsets 32, 34, ... 64, so the last
	   // counter occupies bytes 64 and 65 of buff. For example, the fifth counter (excessive
	   // length) is at 32 + 4*2 = 40.
	   if(local_card.xp_cb.return_code == 0 && local_card.xp_cb.buffer_length ==34)
	   {
	       lbl_Iframes_Correctlly_Recieved.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,32));
	       lbl_Iframes_Recieved_Out_Of_Sequence.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,34));
               lbl_IFrames_with_no_Ifield.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,36));
               lbl_InvalidFrames.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,38));
               lbl_Excessive_Length.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,40));
               lbl_Invalid_HDLC_Addrr.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,42));
               lbl_Iframes_Acknowledged.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,44));
               lbl_Iframes_retransmitted.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,46));
               lbl_Number_T_One_Timeoutes.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,48));

               // The last eight offsets, 50 through 64, hold four received counts and then four
               // transmitted counts, each group in the order SABM, DISC, DM, FRMR.
               lbl_SABM_RX.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,50));
               lbl_DISC_RX.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,52));
               lbl_DM_RX.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,54));
               lbl_FRMR_RX.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,56));

               lbl_SABM_TX.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,58));
               lbl_DISC_TX.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,60));
               lbl_DM_TX.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,62));
               lbl_FRMR_TX.setText(""+ SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,64));
	   }
	}

	/**
	 * Called once from either constructor. It builds a two-row dialog: an upper GridBag panel with
	 * nine caption/value rows, and a lower panel holding the frame-type grid and the buttons.
	 */
	private void jbInit() throws Exception {
		// The column count stays at its default of 0, so setRows(2) gives one column. jPanel_Upper
		// and jPanel_Lower, added in that order, fill the top and bottom halves.
		gridLayout1.setRows(2);
		etched = BorderFactory.createEtchedBorder(); // Border etched
		etched =
			BorderFactory.createTitledBorder(etched, "");
			// Border etched titled
		paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
			// Border spaced
		this.getContentPane().setLayout(gridLayout1);
		this.setTitle("HDLC Operational Statistics");
		// windowClosing runs the same release steps as the Close button; windowOpened and
		// componentShown go to handlers with empty bodies.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
			public void windowOpened(WindowEvent e) {
				this_windowOpened(e);
			}
		});
		this.setSize(new Dimension(485, 377));
		this.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				this_componentShown(e);
			}
		});
		Dimension screenSize =
			Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog using the 485x377 size set just above. On a 1024x768 screen, the
		// corner lands at ((1024-485)/2, (768-377)/2) = (269, 195). The pack at the end can change
		// the size after this position is fixed.
		this.setLocation(
			(int) ((screenSize.width - getSize().getWidth()) / 2),
			(int) ((screenSize.height - getSize().getHeight()) / 2));
		jPanel_Upper.setLayout(gridBagLayout2);
		jLabel1.setMinimumSize(new Dimension(129, 17));
		jLabel1.setHorizontalAlignment(JLabel.RIGHT);
		jLabel1.setText("I-frames correctly received: ");
		lbl_Number_T_One_Timeoutes.setText("?");
		jLabel3.setHorizontalAlignment(JLabel.RIGHT);
		jLabel3.setText("Number of T1 timeouts: ");
		lbl_Iframes_retransmitted.setText("?");
		jLabel5.setHorizontalAlignment(JLabel.RIGHT);
		jLabel5.setText("I-frames re-transmitted: ");
		lbl_Iframes_Acknowledged.setText("?");
		jLabel7.setHorizontalAlignment(JLabel.RIGHT);
		jLabel7.setText("I-frames transmitted and acknowledged: ");
		lbl_Invalid_HDLC_Addrr.setText("?");
		jLabel9.setHorizontalAlignment(JLabel.RIGHT);
		jLabel9.setText(
			"I-frames received with invalid HDLC address: ");
		lbl_Excessive_Length.setText("?");
		jLabel11.setHorizontalAlignment(JLabel.RIGHT);
		jLabel11.setText("I-frames received with excessive length: ");
		lbl_InvalidFrames.setText("?");
		jLabel13.setMaximumSize(new Dimension(387, 17));
		jLabel13.setMinimumSize(new Dimension(27, 17));
		jLabel13.setHorizontalAlignment(JLabel.RIGHT);
		jLabel13.setText(
			"Invalid incoming frames (unsupported/illegal I-field): ");
		lbl_IFrames_with_no_Ifield.setText("?");
		jLabel15.setHorizontalAlignment(JLabel.RIGHT);
		jLabel15.setText("I-frames received with no I-field: ");
		lbl_Iframes_Recieved_Out_Of_Sequence.setText("?");
		jLabel17.setHorizontalAlignment(JLabel.RIGHT);
		jLabel17.setText("I-frames received out of sequence: ");
		lbl_Iframes_Correctlly_Recieved.setText("?");
		jPanel_Lower.setLayout(gridBagLayout3);
		jPanel_Left.setLayout(gridLayout3);
		// 5 rows by 3 columns: a header row, then one row each for SABM, DISC, DM and FRMR. Cells
		// fill row by row in the order components are added.
		gridLayout3.setRows(5);
		gridLayout3.setColumns(3);
		lbl_FRMR_TX.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_FRMR_TX.setText("?");
		lbl_FRMR_RX.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_FRMR_RX.setText("?");
		jLabel22.setHorizontalAlignment(JLabel.RIGHT);
		jLabel22.setText("FRMR frames: ");
		lbl_DM_TX.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_DM_TX.setText("?");
		lbl_DM_RX.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_DM_RX.setText("?");
		jLabel25.setHorizontalAlignment(JLabel.RIGHT);
		jLabel25.setText("DM frames: ");
		lbl_DISC_TX.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_DISC_TX.setText("?");
		lbl_DISC_RX.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_DISC_RX.setText("?");
		jLabel28.setHorizontalAlignment(JLabel.RIGHT);
		jLabel28.setText("DISC frames: ");
		lbl_SABM_TX.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_SABM_TX.setText("?");
		lbl_SABM_RX.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_SABM_RX.setText("?");
		jLabel31.setHorizontalAlignment(JLabel.RIGHT);
		jLabel31.setText("SABM frames: ");
		jLabel32.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel32.setText("TRANSMITTED");
		jLabel33.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel33.setText("RECEIVED");
		jPanel_Right.setLayout(gridLayout4);
		gridLayout4.setRows(3);
		jButton_Close.setPreferredSize(new Dimension(80, 27));
		jButton_Close.setText("Close");
		// Hover highlighting: entering stores the button's current background and paints it light
		// grey, and leaving restores the stored colour.
		jButton_Close.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				jButton_Close_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e) {
				jButton_Close_mouseExited(e);
			}
		});
		jButton_Close.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Close_actionPerformed(e);
			}
		});
		jButton_Flush.setPreferredSize(new Dimension(80, 27));
		jButton_Flush.setText("Flush");
		jButton_Flush.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				jButton_Flush_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e) {
				jButton_Flush_mouseExited(e);
			}
		});
		jButton_Flush.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Flush_actionPerformed(e);
			}
		});
		jPanel_Right.setMinimumSize(new Dimension(59, 111));
		jPanel_Right.setPreferredSize(new Dimension(80, 111));
		this.getContentPane().add(jPanel_Upper, null);
		// Rows y = 0 to 8 each put a caption in column 0 and its value in column 1, both filling
		// their cells. ipadx varies from row to row, while ipady is 2 throughout.
		jPanel_Upper.add(
			jLabel1,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				76,
				2));
		jPanel_Upper.add(
			lbl_Iframes_Correctlly_Recieved,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				58,
				2));
		jPanel_Upper.add(
			jLabel17,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				33,
				2));
		jPanel_Upper.add(
			lbl_Iframes_Recieved_Out_Of_Sequence,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				28,
				2));
		jPanel_Upper.add(
			jLabel15,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				49,
				2));
		jPanel_Upper.add(
			lbl_IFrames_with_no_Ifield,
			new GridBagConstraints(
				1,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				28,
				2));
		jPanel_Upper.add(
			jLabel13,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				162,
				2));
		jPanel_Upper.add(
			lbl_InvalidFrames,
			new GridBagConstraints(
				1,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				28,
				2));
		jPanel_Upper.add(
			jLabel11,
			new GridBagConstraints(
				0,
				4,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				5,
				2));
		jPanel_Upper.add(
			lbl_Excessive_Length,
			new GridBagConstraints(
				1,
				4,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				28,
				2));
		jPanel_Upper.add(
			jLabel9,
			new GridBagConstraints(
				0,
				5,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				125,
				2));
		jPanel_Upper.add(
			lbl_Invalid_HDLC_Addrr,
			new GridBagConstraints(
				1,
				5,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				28,
				2));
		jPanel_Upper.add(
			jLabel7,
			new GridBagConstraints(
				0,
				6,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				1,
				2));
		jPanel_Upper.add(
			lbl_Iframes_Acknowledged,
			new GridBagConstraints(
				1,
				6,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				28,
				2));
		jPanel_Upper.add(
			jLabel5,
			new GridBagConstraints(
				0,
				7,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				93,
				2));
		jPanel_Upper.add(
			lbl_Iframes_retransmitted,
			new GridBagConstraints(
				1,
				7,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				28,
				2));
		jPanel_Upper.add(
			jLabel3,
			new GridBagConstraints(
				0,
				8,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				93,
				2));
		jPanel_Upper.add(
			lbl_Number_T_One_Timeoutes,
			new GridBagConstraints(
				1,
				8,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				28,
				2));
		this.getContentPane().add(jPanel_Lower, null);
		// Both lower panels get weight 1.0 in x and y, so extra width and height are shared
		// between the frame grid and the button column.
		jPanel_Lower.add(
			jPanel_Left,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				-24,
				90));
		// Add order fixes the cell positions. The first row is jLabel19, which has no text and
		// sits above the captions, then RECEIVED and TRANSMITTED. Every later row must therefore
		// be added as caption, received label, transmitted label.
		jPanel_Left.add(jLabel19, null);
		jPanel_Left.add(jLabel33, null);
		jPanel_Left.add(jLabel32, null);
		jPanel_Left.add(jLabel31, null);
		jPanel_Left.add(lbl_SABM_RX, null);
		jPanel_Left.add(lbl_SABM_TX, null);
		jPanel_Left.add(jLabel28, null);
		jPanel_Left.add(lbl_DISC_RX, null);
		jPanel_Left.add(lbl_DISC_TX, null);
		jPanel_Left.add(jLabel25, null);
		jPanel_Left.add(lbl_DM_RX, null);
		jPanel_Left.add(lbl_DM_TX, null);
		jPanel_Left.add(jLabel22, null);
		jPanel_Left.add(lbl_FRMR_RX, null);
		jPanel_Left.add(lbl_FRMR_TX, null);
		jPanel_Lower.add(
			jPanel_Right,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				76,
				64));
		// A three-row grid: the empty jPanel1 is a spacer in the top row, then Close, then Flush.
		// Each button sits inside its own panel with the default FlowLayout, so it keeps its 80x27
		// preferred size.
		jPanel_Right.add(jPanel1, null);
		jPanel_Right.add(jPanel3, null);
		jPanel3.add(jButton_Close, null);
		jPanel_Right.add(jPanel2, null);
		jPanel2.add(jButton_Flush, null);
		// Because setVisible(true) runs inside jbInit, constructing the dialog shows it. pack then
		// resizes the dialog around the content pane's 485x377 preferred size.
		this.setVisible(true);
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setMinimumSize(new Dimension(485, 377));
		contentPane.setPreferredSize(new Dimension(485, 377));
		pack();
	}
	/**
	 * Re-enables the owner's HDLC Operational Stats menu item and nulls its xp_oper_stats
	 * reference, so the owner can open a fresh dialog later; only then is the window released.
	 */
	void this_windowClosing(WindowEvent e) {
		terminate = true;
		parent_frame.jMenu_HDLC_Operational_Stats.setEnabled(true);
		parent_frame.xp_oper_stats = null;
		dispose();
	}
	/**
	 * Sends command 8 on the shared control block, using the same zero length and lcn as the read.
	 * The return code is not examined and the labels are not refreshed, so they show the old
	 * counts until GetOperStats runs again.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e) {
	  // command 8: flush operational statistics
	  local_card.xp_cb.command = 8;
	  local_card.xp_cb.buffer_length = 0;
	  local_card.xp_cb.lcn = 0;
	  local_card.DoCommand(local_card.xp_cb);

          local_card.UpdateConnectionInfo();

	}

	/**
	 * Disposes the dialog after the same reset as windowClosing.
	 */
	void jButton_Close_actionPerformed(ActionEvent e) {
	  terminate = true;
          parent_frame.jMenu_HDLC_Operational_Stats.setEnabled(true);
	  parent_frame.xp_oper_stats = null;
          dispose();
	}
	/**
	 * Saves the Flush button's background in the shared init_color before painting it light grey.
	 */
	void jButton_Flush_mouseEntered(MouseEvent e) {
		init_color = jButton_Flush.getBackground();
		jButton_Flush.setBackground(Color.lightGray);
	}
	void jButton_Flush_mouseExited(MouseEvent e) {
		jButton_Flush.setBackground(init_color);
	}
	/**
	 * Same save-and-highlight step as the Flush handler, writing the same init_color field.
	 */
	void jButton_Close_mouseEntered(MouseEvent e) {
		init_color = jButton_Close.getBackground();
		jButton_Close.setBackground(Color.lightGray);
	}
	void jButton_Close_mouseExited(MouseEvent e) {
		jButton_Close.setBackground(init_color);
	}
	/**
	 * Empty bodies: the listeners registered in jbInit call these handlers, but opening or showing
	 * the dialog triggers no extra work.
	 */
	void this_windowOpened(WindowEvent e) {
	}
	void this_componentShown(ComponentEvent e) {
	}
}
