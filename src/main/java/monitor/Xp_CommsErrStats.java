package monitor;

import java.awt.BorderLayout;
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
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	JPanel jPanel_Captions = new JPanel();
	JPanel jPanel_Values = new JPanel();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout(0, 1);
	GridLayout gridLayout3 = new GridLayout(0, 1);
	GridLayout gridLayout2 = new GridLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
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
		this.setSize(new Dimension(440, 300));
		this.getContentPane().setLayout(gridBagLayout1);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),
				(int)((screenSize.height - this.getSize().getHeight()) / 2));
		// Captions on the left, their values beside them, matched by row.
		jPanel_Upper.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		jPanel_Upper.setLayout(new BorderLayout());
		jPanel_Captions.setLayout(gridLayout1);
		jPanel_Values.setLayout(gridLayout3);
		jPanel_Upper.add(jPanel_Captions, BorderLayout.WEST);
		jPanel_Upper.add(jPanel_Values, BorderLayout.CENTER);
		addRow("Number of receiver overrun errors: ", FLD_OVR);
		addRow("Number of receiver CRC errors: ", FLD_CRC);
		addRow("Number of abort frames received: ", FLD_ABORTR);
		addRow("Number of times receiver disabled (bfrs full): ", FLD_RDISC);
		addRow("Number of transmit underrun interrupts missed: ", FLD_UIM);
		addRow("Number of abort frames transmitted: ", FLD_ABORTT);
		addRow("Number of times DCD changed state: ", FLD_DCD);
		addRow("Number of times CTS changed state: ", FLD_CTS);
		jPanel_Lower.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jPanel1.setLayout(flowLayout1);
		jPanel2.setLayout(flowLayout2);
		jButton_Close.setPreferredSize(new Dimension(79, 27));
		jButton_Close.setToolTipText("Close the window");
		jButton_Close.setText("Close");
		jButton_Close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Close_actionPerformed(e);
			}
		});
		jButton_Flush.setPreferredSize(new Dimension(79, 27));
		jButton_Flush.setToolTipText("Flush Communications Error Statistics");
		jButton_Flush.setText("Flush");
		jButton_Flush.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Flush_actionPerformed(e);
			}
		});
		this.getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Lower.add(jPanel1, null);
		jPanel1.add(jButton_Close, null);
		jPanel_Lower.add(jPanel2, null);
		jPanel2.add(jButton_Flush, null);

		this.setVisible(true);
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setMinimumSize(new Dimension(440, 300));
		contentPane.setPreferredSize(new Dimension(440, 300));
		this.pack();
	}

	/** A right-aligned caption, then its value field, which shows "?" until a read succeeds. */
	void addRow(String caption, JLabel field) {
		JLabel label = new JLabel(caption);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		field.setText("?");
		jPanel_Captions.add(label, null);
		jPanel_Values.add(field, null);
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
