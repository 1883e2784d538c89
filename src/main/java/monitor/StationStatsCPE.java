/*
 * Shows seven frame relay counters that only a CPE station reports, in three titled panels of
 * caption and value labels. jbInit builds and shows the dialog with every value at "?". Each run()
 * call sends one read through the card's frame relay control block and copies seven u16 fields of
 * the reply into their labels. Flush clears the counters on the card, and the next run() shows the
 * cleared values. Both ways of closing turn the Station Stats menu item back on and clear the
 * frame's Station_Stats_CPE reference.
 */
package monitor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * CPE-specific statistics, opened instead of StationStatsNode when the station type read at
 * connect is 0 (CPE). Same commands as the node window: 0x15 read and 0x16 flush (one byte 1) on
 * DLCI 0. It shows the u16 fields of that reply that neither the global nor the node window shows;
 * lblNNN shows field NNN - 200, at offset 32 + 2 * (NNN - 200):
 *   44, 46 full status and link integrity verification enquiries sent,
 *   48, 50 full status and link integrity verification messages received,
 *   62 unsolicited status messages received, 68 T391 timeouts, 80 consecutive T391 timeouts.
 * The captions follow the node window's, for the CPE's side of the link.
 */
public class StationStatsCPE extends JDialog {

	FpipeMainFrame parent_frame;
	SDLA local_card;
	/**
	 * Return code of the last read or flush. Only the read checks it, to decide whether the labels
	 * are updated.
	 */
	int rc;
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Middle = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	JPanel jPanel_Buttons = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();
	GridLayout gridLayout2 = new GridLayout();
	GridLayout gridLayout3 = new GridLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	JLabel lbl218 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel lbl224 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel lbl215 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel lbl206 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel lbl207 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel lbl208 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JLabel lbl209 = new JLabel();
	JButton jButton_Close = new JButton();
	JButton jButton_Flush = new JButton();

	public StationStatsCPE(SDLA card, FpipeMainFrame caller) {
		super(caller, "CPE-Specific Statistics");
		parent_frame = caller;
		local_card = card;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The size is set before the centring below so that it uses 540x400. On a 1280x1024 screen
		// the dialog is placed at (370, 312).
		this.setSize(new Dimension(540, 400));
		this.getContentPane().setLayout(gridBagLayout1);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),
				(int)((screenSize.height - this.getSize().getHeight()) / 2));
		jPanel_Upper.setLayout(gridLayout1);
		// Three rows of caption and value, filled by the paired add calls further down in the same
		// order.
		gridLayout1.setRows(3);
		gridLayout1.setColumns(2);
		jPanel_Middle.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Enquiry messages sent:"));
		jPanel_Middle.setLayout(gridLayout2);
		gridLayout2.setRows(2);
		gridLayout2.setColumns(2);
		jPanel_Lower.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Messages received:"));
		jPanel_Lower.setLayout(gridLayout3);
		gridLayout3.setRows(2);
		gridLayout3.setColumns(2);
		jPanel_Buttons.setLayout(flowLayout1);
		jLabel1.setText("Number T391 timeouts:  ");
		jLabel2.setText("Number consecutive T391 timeouts:  ");
		jLabel3.setText("Unsolicited status messages:  ");
		jLabel4.setText("Full Status:  ");
		jLabel5.setText("Link Integrity Verification Status:  ");
		jLabel6.setText("Full Status:  ");
		jLabel7.setText("Link Integrity Verification Status:  ");
		// Captions are right-aligned so each one sits against its value in the next grid cell.
		JLabel[] captions = { jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7 };
		for (int i = 0; i < captions.length; i++)
			captions[i].setHorizontalAlignment(SwingConstants.RIGHT);
		// Value labels in display order; each keeps "?" until the first successful read.
		JLabel[] values = { lbl218, lbl224, lbl215, lbl206, lbl207, lbl208, lbl209 };
		for (int i = 0; i < values.length; i++)
			values[i].setText("?");
		jButton_Flush.setPreferredSize(new Dimension(80, 27));
		jButton_Flush.setText("Flush");
		jButton_Flush.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Flush_actionPerformed(e);
			}
		});
		jButton_Close.setPreferredSize(new Dimension(80, 27));
		jButton_Close.setText("Close");
		jButton_Close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Close_actionPerformed(e);
			}
		});
		// Weights of 1.0 let the three counter panels share any extra height. The button row below
		// has weight 0.0 and only stretches sideways.
		this.getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Upper.add(jLabel1, null);
		jPanel_Upper.add(lbl218, null);
		jPanel_Upper.add(jLabel2, null);
		jPanel_Upper.add(lbl224, null);
		jPanel_Upper.add(jLabel3, null);
		jPanel_Upper.add(lbl215, null);
		this.getContentPane().add(jPanel_Middle, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Middle.add(jLabel4, null);
		jPanel_Middle.add(lbl206, null);
		jPanel_Middle.add(jLabel5, null);
		jPanel_Middle.add(lbl207, null);
		this.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Lower.add(jLabel6, null);
		jPanel_Lower.add(lbl208, null);
		jPanel_Lower.add(jLabel7, null);
		jPanel_Lower.add(lbl209, null);
		this.getContentPane().add(jPanel_Buttons, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		// Close left of Flush, as in the node window.
		jPanel_Buttons.add(jButton_Close, null);
		jPanel_Buttons.add(jButton_Flush, null);

		// The dialog is shown before pack, so pack resizes it afterwards from the 540x400
		// preferred content pane plus the window borders. The location set earlier is kept.
		this.setVisible(true);
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setMinimumSize(new Dimension(540, 400));
		contentPane.setPreferredSize(new Dimension(540, 400));
		this.pack();
	}

	public void run() {
		GetStationStatsCPE();
	}

	void GetStationStatsCPE() {
		// The same read as the node window. The shared buffer SDLA.buff receives the reply, which
		// is read only after rc is checked.
		local_card.fp_cb.command = FpipeUdp.READ_DLC_STATISTICS;	// 0x15
		local_card.fp_cb.buffer_length = 0;
		local_card.fp_cb.dlci = 0;
		rc = local_card.DoCommand(local_card.fp_cb);
		local_card.UpdateConnectionInfo();
		// On a nonzero rc no label changes, so the window keeps "?" or the last good values.
		if (rc == 0) {
			// Label number minus 200, times 2, plus 32 gives the offset: lbl206 reads 32 + 2 * 6 =
			// 44.
			lbl206.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 44));
			lbl207.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 46));
			lbl208.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 48));
			lbl209.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 50));
			lbl215.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 62));
			lbl218.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 68));
			// lbl224: 32 + 2 * 24 = 80, the last field this window shows.
			lbl224.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 80));
		}
	}

	/**
	 * The labels change on the next poll.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e) {
		local_card.fp_cb.command = FpipeUdp.FLUSH_DLC_STATISTICS;	// 0x16
		// The single data byte goes into buff[32], the same static buffer that carries the read's
		// reply. It is written just before DoCommand so nothing else overwrites it in between.
		local_card.fp_cb.buffer_length = 1;
		local_card.fp_cb.dlci = 0;
		SDLA.buff[32] = 1;
		rc = local_card.DoCommand(local_card.fp_cb);
		local_card.UpdateConnectionInfo();
	}

	void jButton_Close_actionPerformed(ActionEvent e) {
		this.hide();
		// Close hides the dialog first, then runs the same cleanup as the window-closing event. It
		// passes null, which this_windowClosing never reads.
		this_windowClosing(null);
	}

	void this_windowClosing(WindowEvent e) {
		// Turning the item back on lets the user open the statistics again. Clearing the frame's
		// field drops its reference to this dialog.
		parent_frame.jMenuLink_StationStats.setEnabled(true);
		parent_frame.Station_Stats_CPE = null;
	}
}
