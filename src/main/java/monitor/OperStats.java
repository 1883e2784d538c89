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
 * Dialog showing the CHDLC operational statistics (command 0x27), with a button to flush them on
 * the card (command 0x28).
 *
 * Reply layout used here, six u32 little-endian counters from CP_DATA_OFFSET (34):
 *   34 frames transmitted, 38 bytes transmitted, 42 frames received, 46 bytes received,
 *   50 transmit frames discarded, 54 receive frames discarded.
 */
public class OperStats extends JDialog {

	CpipeMainFrame parent_frame;
	SDLA local_card;
	int rc;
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
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel FLD_FRAMES_TX = new JLabel();
	JLabel FLD_FRAMES_RX = new JLabel();
	JLabel FLD_BYTES_TX = new JLabel();
	JLabel FLD_BYTES_RX = new JLabel();
	JLabel FLD_DISC_TX = new JLabel();
	JLabel FLD_DISC_RX = new JLabel();
	JButton jButton_Close = new JButton();
	JButton jButton_Flush = new JButton();

	public OperStats() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public OperStats(SDLA card, CpipeMainFrame caller) {
		super(caller, "CPIPE Operational Statistics");
		parent_frame = caller;
		local_card = card;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(460, 200));
		this.getContentPane().setLayout(gridBagLayout1);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),
				(int)((screenSize.height - this.getSize().getHeight()) / 2));
		// Three columns, filled row by row: caption, transmitted, received.
		jPanel_Upper.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		jPanel_Upper.setLayout(gridLayout1);
		gridLayout1.setRows(4);
		gridLayout1.setColumns(3);
		jLabel2.setText("Transmitted");
		jLabel3.setText("Received");
		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel4.setText("Frames:  ");
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("Bytes:  ");
		jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel6.setText("Frames discarded:  ");
		FLD_FRAMES_TX.setText("?");
		FLD_FRAMES_RX.setText("?");
		FLD_BYTES_TX.setText("?");
		FLD_BYTES_RX.setText("?");
		FLD_DISC_TX.setText("?");
		FLD_DISC_RX.setText("?");
		jPanel_Lower.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jPanel1.setLayout(flowLayout1);
		jPanel2.setLayout(flowLayout2);
		jButton_Flush.setPreferredSize(new Dimension(79, 27));
		jButton_Flush.setToolTipText("Flush Operational Statistics");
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
		jPanel_Upper.add(jLabel2, null);
		jPanel_Upper.add(jLabel3, null);
		jPanel_Upper.add(jLabel4, null);
		jPanel_Upper.add(FLD_FRAMES_TX, null);
		jPanel_Upper.add(FLD_FRAMES_RX, null);
		jPanel_Upper.add(jLabel5, null);
		jPanel_Upper.add(FLD_BYTES_TX, null);
		jPanel_Upper.add(FLD_BYTES_RX, null);
		jPanel_Upper.add(jLabel6, null);
		jPanel_Upper.add(FLD_DISC_TX, null);
		jPanel_Upper.add(FLD_DISC_RX, null);
		this.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Lower.add(jPanel1, null);
		jPanel1.add(jButton_Flush, null);
		jPanel_Lower.add(jPanel2, null);
		jPanel2.add(jButton_Close, null);

		this.setVisible(true);
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setMinimumSize(new Dimension(460, 200));
		contentPane.setPreferredSize(new Dimension(460, 200));
		this.pack();
	}

	public void run() {
		GetOperStats();
	}

	void GetOperStats() {
		local_card.cb.command = CHDLCAPI.READ_CHDLC_OPERATIONAL_STATS;	// 0x27
		local_card.cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.cb);
		local_card.UpdateConnectionInfo();
		if (rc == 0) {
			FLD_FRAMES_TX.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 34));	// 34 frames transmitted
			FLD_BYTES_TX.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 38));	// 38 bytes transmitted
			FLD_FRAMES_RX.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 42));	// 42 frames received
			FLD_BYTES_RX.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 46));	// 46 bytes received
			FLD_DISC_TX.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 50));	// 50 transmit frames discarded
			FLD_DISC_RX.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 54));	// 54 receive frames discarded
		}
	}

	/**
	 * The labels change on the next poll.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e) {
		local_card.cb.command = CHDLCAPI.FLUSH_CHDLC_OPERATIONAL_STATS;	// 0x28
		local_card.cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.cb);
		local_card.UpdateConnectionInfo();
	}

	void jButton_Close_actionPerformed(ActionEvent e) {
		this.hide();
		parent_frame.jMenuLinkMonOperStats.setEnabled(true);
		parent_frame.Oper_Stats = null;
	}

	void this_windowClosing(WindowEvent e) {
		parent_frame.jMenuLinkMonOperStats.setEnabled(true);
		parent_frame.Oper_Stats = null;
	}
}
