/*
 * Shows the FT1 operational and error statistics for the CHDLC card in a six-row grid. The
 * card-taking constructor builds and shows the dialog, then enables the statistics. If that fails,
 * terminate is set, the dialog is hidden and run() returns at once. Enable, Flush and Disable each
 * send command 0x1C with one option byte at buff[34], built from the card's shared CommandByte:
 * Enable ORs in its bit and keeps it, Flush adds its bit for that one send, and Disable sets the
 * byte to 0. run() reads the counters, and last_rc keeps each error message from being shown on
 * every poll. Both close paths turn the menu item back on, clear the frame's t1_oper_stats
 * reference and disable the statistics.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog showing the FT1 operational and error statistics. Opening it enables them on the card
 * (command 0x1C, option ENABLE_READ_FT1_OP_STATS), run() reads them (command 0x1D), Flush sends
 * 0x1C with FLUSH_FT1_OP_STATS, and closing sends 0x1C with 0 (all off).
 *
 * Reply layout of 0x1D used here, little-endian from CP_DATA_OFFSET (34):
 *   34 u16 errored seconds, 36 u16 severely errored seconds, 38 u16 unavailable seconds,
 *   40 u16 out of frame events, 42 u32 bipolar violations, 46 u32 CRC errors.
 */
public class T1_Oper_Stats extends JDialog {

	/**
	 * Supplies the menu item that the window turns off and on, and the t1_oper_stats field that
	 * closing clears.
	 */
	CpipeMainFrame parent_frame;
	SDLA local_card;
	/**
	 * Set when enabling failed: the dialog is hidden and run() does nothing.
	 */
	boolean terminate = false;
	/**
	 * Return code of the last command sent, whether enable, read, flush or disable.
	 * EnableT1OperStats and GetT1OperStats choose their messages from it.
	 */
	int rc;
	/**
	 * Return code of the previous read, so a read error message is shown once, not on every poll.
	 */
	int last_rc = 0;
	/**
	 * Text of the read-error message, set just before the dialog that shows it.
	 */
	String s;
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();
	GridLayout gridLayout2 = new GridLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	JLabel FLD_ES = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel FLD_SES = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel FLD_UAS = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel FLD_OOF = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel FLD_BPV = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel FLD_CRC = new JLabel();
	JButton jButton_Flush = new JButton();
	JButton jButton_Close = new JButton();

	/**
	 * Builds the layout only: no enable command is sent, and the card and frame fields are not
	 * set.
	 */
	public T1_Oper_Stats() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public T1_Oper_Stats(SDLA card, CpipeMainFrame caller) {
		super(caller, "CPIPE FT1 Operational Statistics");
		parent_frame = caller;
		local_card = card;
		// jbInit already makes the dialog visible, so a failed enable hides it again. If jbInit
		// throws, the enable is skipped and terminate stays false.
		try {
			jbInit();
			if (!EnableT1OperStats()) {
				terminate = true;
				hide();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The size is set before centring, so a 1024x768 screen places the 370x250 dialog at (327,
		// 259).
		this.setSize(new Dimension(370, 250));
		this.getContentPane().setLayout(gridBagLayout1);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),
				(int)((screenSize.height - this.getSize().getHeight()) / 2));
		jPanel_Upper.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		jPanel_Upper.setLayout(gridLayout1);
		// Six rows of caption and value, matching the twelve add calls below in the same order.
		gridLayout1.setRows(6);
		gridLayout1.setColumns(2);
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Errored seconds:  ");
		FLD_ES.setText("?");
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Severely errored seconds:  ");
		FLD_SES.setText("?");
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("Unavailable seconds:  ");
		FLD_UAS.setText("?");
		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel4.setText("Out of frame events:  ");
		FLD_OOF.setText("?");
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("Bipolar violations:  ");
		FLD_BPV.setText("?");
		jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel6.setText("CRC errors:  ");
		FLD_CRC.setText("?");
		jPanel_Lower.setLayout(gridLayout2);
		// With the default single row, the two flow panels sit side by side, each holding one
		// button.
		gridLayout2.setColumns(2);
		jPanel1.setLayout(flowLayout1);
		jPanel2.setLayout(flowLayout2);
		jButton_Flush.setPreferredSize(new Dimension(79, 27));
		jButton_Flush.setToolTipText("Flush FT1 Operational Statistics");
		jButton_Flush.setText("Flush");
		jButton_Flush.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Flush_actionPerformed(e);
			}
		});
		jButton_Close.setPreferredSize(new Dimension(79, 27));
		jButton_Close.setToolTipText("Close the window");
		jButton_Close.setText("Close");
		jButton_Close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Close_actionPerformed(e);
			}
		});
		this.getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Upper.add(jLabel1, null);
		jPanel_Upper.add(FLD_ES, null);
		jPanel_Upper.add(jLabel2, null);
		jPanel_Upper.add(FLD_SES, null);
		jPanel_Upper.add(jLabel3, null);
		jPanel_Upper.add(FLD_UAS, null);
		jPanel_Upper.add(jLabel4, null);
		jPanel_Upper.add(FLD_OOF, null);
		jPanel_Upper.add(jLabel5, null);
		jPanel_Upper.add(FLD_BPV, null);
		jPanel_Upper.add(jLabel6, null);
		jPanel_Upper.add(FLD_CRC, null);
		this.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Lower.add(jPanel1, null);
		jPanel1.add(jButton_Flush, null);
		jPanel_Lower.add(jPanel2, null);
		jPanel2.add(jButton_Close, null);

		// The dialog is shown before pack; pack then resizes it from the 370x250 preferred content
		// pane plus the window borders.
		this.setVisible(true);
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setMinimumSize(new Dimension(370, 250));
		contentPane.setPreferredSize(new Dimension(370, 250));
		this.pack();
	}

	boolean EnableT1OperStats() {
		local_card.cb.command = CHDLCAPI.FT1_MONITOR_STATUS_CTRL;	// 0x1C
		local_card.cb.buffer_length = 1;
		// Setting the bit with OR keeps any other option bits already in CommandByte. The whole
		// byte then goes out as the one data byte.
		local_card.CommandByte |= CHDLCAPI.ENABLE_READ_FT1_OP_STATS;
		SDLA.buff[34] = local_card.CommandByte;
		rc = local_card.DoCommand(local_card.cb);
		local_card.UpdateConnectionInfo();
		if (rc == 0) {
			// The frame does not grey this item; the window keeps it off while it is open.
			parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(false);
			return true;
		}
		// Not enabled on the card, so the option bit is dropped again.
		local_card.CommandByte &= ~CHDLCAPI.ENABLE_READ_FT1_OP_STATS;
		if (rc == CHDLCAPI.FT1_ADPTR_NOT_PRESENT) {
			JOptionPane.showMessageDialog(this,
				"T1 Operational and Error Statistics Window can not be opened " +
				"because the monitor is not connected to an FT-1 adapter.");
		} else if (rc == 205) {
			JOptionPane.showMessageDialog(this,
				"Cannot Enable T1 Operational and Error Statistics Monitor on Remote Driver");
		} else if (rc == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED) {
			JOptionPane.showMessageDialog(this,
				"The T1 asynchronous transmit buffer is currently occupied. Please repeat the command");
		} else {
			JOptionPane.showMessageDialog(this,
				"Command failed. It may be that the Monitor is not connected to the driver.");
		}
		return false;
	}

	public void run() {
		if (terminate)
			return;
		GetT1OperStats();
	}

	void GetT1OperStats() {
		// A read with no data. The six fields are taken from the reply at the offsets in the class
		// comment.
		local_card.cb.command = CHDLCAPI.READ_FT1_OPERATIONAL_STATS;	// 0x1D
		local_card.cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.cb);
		local_card.UpdateConnectionInfo();
		// Only rc 0 updates the labels. On any error they keep "?" or the last good values.
		if (rc == 0) {
			FLD_ES.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34));	// 34 u16 errored seconds
			FLD_SES.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 36));	// 36 u16 severely errored seconds
			FLD_UAS.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 38));	// 38 u16 unavailable seconds
			FLD_OOF.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 40));	// 40 u16 out of frame events
			FLD_BPV.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 42));	// 42 u32 bipolar violations
			FLD_CRC.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 46));	// 46 u32 CRC errors
		} else if (rc != last_rc && (rc == CHDLCAPI.FT1_OP_STATS_NOT_ENABLED || rc == CHDLCAPI.FT1_OP_STATS_NOT_AVAILABLE)) {
			if (rc == CHDLCAPI.FT1_OP_STATS_NOT_ENABLED)
				s = "The FT1 operational statistics are not enabled. Please close this window and open it again.";
			else
				s = "The FT1 operational statistics are not available yet.";
			JOptionPane.showMessageDialog(this, s, "FT1 Operational Statistics Error", JOptionPane.ERROR_MESSAGE);
		}
		// last_rc is updated after every read, successes included. Polls returning NOT_AVAILABLE,
		// NOT_AVAILABLE, 0 and then NOT_AVAILABLE show the message on the first and fourth poll
		// only.
		last_rc = rc;
	}

	/**
	 * The flush option is sent once on top of the current options and is not kept in CommandByte.
	 * The labels change on the next poll.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e) {
		local_card.cb.command = CHDLCAPI.FT1_MONITOR_STATUS_CTRL;	// 0x1C
		local_card.cb.buffer_length = 1;
		// Java's | yields an int, so the result is cast back to a byte. CommandByte itself is left
		// without the flush bit.
		SDLA.buff[34] = (byte)(local_card.CommandByte | CHDLCAPI.FLUSH_FT1_OP_STATS);
		rc = local_card.DoCommand(local_card.cb);
		local_card.UpdateConnectionInfo();
	}

	void DisableT1OperStats() {
		local_card.cb.command = CHDLCAPI.FT1_MONITOR_STATUS_CTRL;	// 0x1C
		local_card.cb.buffer_length = 1;
		// The whole byte is reset, not just the enable bit, so every other option bit in
		// CommandByte is cleared as well.
		local_card.CommandByte = CHDLCAPI.DISABLE_FT1_STATUS_STATISTICS;	// 0: all off
		SDLA.buff[34] = local_card.CommandByte;
		rc = local_card.DoCommand(local_card.cb);
		local_card.UpdateConnectionInfo();
	}

	/**
	 * After hiding, the same three steps as the window-closing event run in the same order: menu
	 * item, frame field, disable command.
	 */
	void jButton_Close_actionPerformed(ActionEvent e) {
		this.hide();
		parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(true);
		parent_frame.t1_oper_stats = null;
		DisableT1OperStats();
	}

	/**
	 * JDialog hides itself on this event by default, so only the cleanup is needed here.
	 */
	void this_windowClosing(WindowEvent e) {
		parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(true);
		parent_frame.t1_oper_stats = null;
		DisableT1OperStats();
	}
}
