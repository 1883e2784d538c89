package monitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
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
 * Dialog showing the HDLC communication error counters of the X.25 card (command 9, "Read Comm
 * Errors"), with a button to zero them on the card (command 10), both on LCN 0.
 *
 * Reply layout used here, u16 little-endian counters from the X.25 data offset (32), in the order
 * of CHDLC's CommsErrStats: 32 receiver overrun errors, 34 receiver CRC errors, 36 abort frames
 * received, 38 times receiver disabled (bfrs full), 42 transmit underrun interrupts missed,
 * 46 abort frames transmitted, 48 times DCD changed state, 50 times CTS changed state; 40 and 44
 * are not shown.
 */
public class Xp_CommsErrStats extends JDialog {

	XpipeMainFrame parent_frame;
	SDLA local_card;
	JPanel jPanel_Upper = new JPanel(new BorderLayout());
	JPanel jPanel_Captions = new JPanel(new GridLayout(0, 1));
	JPanel jPanel_Values = new JPanel(new GridLayout(0, 1));
	JLabel FLD_OVR = new JLabel();
	JLabel FLD_CRC = new JLabel();
	JLabel FLD_ABORTR = new JLabel();
	JLabel FLD_RDISC = new JLabel();
	JLabel FLD_UIM = new JLabel();
	JLabel FLD_ABORTT = new JLabel();
	JLabel FLD_DCD = new JLabel();
	JLabel FLD_CTS = new JLabel();
	JButton jButton_Close = new JButton();
	JButton jButton_Flush = new JButton();

	public Xp_CommsErrStats(SDLA card, XpipeMainFrame caller) {
		super(caller, "XPIPE Communications Error Statistics");
		parent_frame = caller;
		local_card = card;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		jPanel_Upper.add(jPanel_Captions, BorderLayout.WEST);
		jPanel_Upper.add(jPanel_Values, BorderLayout.CENTER);
		addRow(jPanel_Captions, jPanel_Values, "Number of receiver overrun errors: ", FLD_OVR);
		addRow(jPanel_Captions, jPanel_Values, "Number of receiver CRC errors: ", FLD_CRC);
		addRow(jPanel_Captions, jPanel_Values, "Number of abort frames received: ", FLD_ABORTR);
		addRow(jPanel_Captions, jPanel_Values, "Number of times receiver disabled (bfrs full): ", FLD_RDISC);
		addRow(jPanel_Captions, jPanel_Values, "Number of transmit underrun interrupts missed: ", FLD_UIM);
		addRow(jPanel_Captions, jPanel_Values, "Number of abort frames transmitted: ", FLD_ABORTT);
		addRow(jPanel_Captions, jPanel_Values, "Number of times DCD changed state: ", FLD_DCD);
		addRow(jPanel_Captions, jPanel_Values, "Number of times CTS changed state: ", FLD_CTS);
		jButton_Close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Close_actionPerformed(e);
			}
		});
		jButton_Flush.setToolTipText("Flush Communications Error Statistics");
		jButton_Flush.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Flush_actionPerformed(e);
			}
		});
		layOut(this, jPanel_Upper, jButton_Close, jButton_Flush, new Dimension(440, 300));
	}

	/** A right-aligned caption and its value field, which shows "?" until a read succeeds. */
	static void addRow(JPanel captions, JPanel values, String caption, JLabel field) {
		captions.add(new JLabel(caption, SwingConstants.RIGHT), null);
		field.setText("?");
		values.add(field, null);
	}

	/**
	 * Lays out an X.25 counter window (this one and Xp_Statistics): the counters above, Close and
	 * Flush below, centred at the given size; the dialog then shows itself.
	 */
	static void layOut(JDialog dialog, JPanel upper, JButton close, JButton flush, Dimension size) {
		dialog.setSize(size);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
		upper.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		close.setToolTipText("Close the window");
		close.setText("Close");
		flush.setText("Flush");
		JPanel lower = new JPanel(new GridLayout(1, 2));
		for (JButton button : new JButton[] { close, flush }) {
			button.setPreferredSize(new Dimension(79, 27));
			JPanel cell = new JPanel();
			cell.add(button);
			lower.add(cell);
		}
		dialog.getContentPane().add(upper, BorderLayout.CENTER);
		dialog.getContentPane().add(lower, BorderLayout.SOUTH);
		dialog.setVisible(true);
		((JPanel) dialog.getContentPane()).setPreferredSize(size);
		dialog.pack();
	}

	public void run() {
		GetCommsErrStats();
	}

	/**
	 * The X.25 DoCommand sets neither SDLA.rc nor SDLA.buffer_length, so the reply is judged by
	 * xp_cb. A short or failed reply leaves every field as it was.
	 */
	void GetCommsErrStats() {
		local_card.xp_cb.command = 9;
		local_card.xp_cb.buffer_length = 0;
		local_card.xp_cb.lcn = 0;
		local_card.DoCommand(local_card.xp_cb);
		local_card.UpdateConnectionInfo();
		if (local_card.xp_cb.return_code == 0 && local_card.xp_cb.buffer_length >= 20) {
			FLD_OVR.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32));
			FLD_CRC.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34));
			FLD_ABORTR.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 36));
			FLD_RDISC.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 38));
			FLD_UIM.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 42));
			FLD_ABORTT.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 46));
			FLD_DCD.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 48));
			FLD_CTS.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 50));
		}
	}

	/**
	 * The labels change on the next poll.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e) {
		local_card.xp_cb.command = 10;
		local_card.xp_cb.buffer_length = 0;
		local_card.xp_cb.lcn = 0;
		local_card.DoCommand(local_card.xp_cb);
		local_card.UpdateConnectionInfo();
	}

	void jButton_Close_actionPerformed(ActionEvent e) {
		this.hide();
		parent_frame.jMenu_HDLC_Comm_Err_Stats.setEnabled(true);
		parent_frame.CommsErrs = null;
	}

	void this_windowClosing(WindowEvent e) {
		parent_frame.jMenu_HDLC_Comm_Err_Stats.setEnabled(true);
		parent_frame.CommsErrs = null;
	}
}
