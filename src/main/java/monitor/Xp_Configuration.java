package monitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog that, while being built, reads the card's HDLC-X.25 configuration (command 80,
 * "Read Configuration", LCN 0) and shows it as read-only labels; any value the card does not
 * return stays "?". The title carries the code version read at connect.
 *
 * Layout of the 55-byte reply used here, from the X.25 data offset (32); u16/u32 little-endian:
 *   0-3 u32 line speed (bps); 4 station, 1 = DTE, else DCE (as in the link status reply);
 *   5 HDLC window (K); 6-7 u16 HDLC T1 timer (ms); 8-9 u16 HDLC N2 retries; 10 packet window (W);
 *   11-12 u16 maximum packet size; 17-18 u16 lowest PVC, 19-20 u16 highest PVC (the range that
 *   Xp_Active_Channels reads from x25_hdlc_config); 21-22 u16 lowest SVC, 23-24 u16 highest SVC.
 *   The other bytes are not shown.
 */
public class Xp_Configuration extends JDialog {
	SDLA local_card;
	XpipeMainFrame parent_frame;
	JPanel jPanel1 = new JPanel(new BorderLayout());
	JPanel jPanel_Captions = new JPanel(new GridLayout(0, 1));
	JPanel jPanel_Values = new JPanel(new GridLayout(0, 1));
	JLabel jLabel_Speed = new JLabel();
	JLabel jLabel_Station = new JLabel();
	JLabel jLabel_HDLC_Window = new JLabel();
	JLabel jLabel_T1 = new JLabel();
	JLabel jLabel_N2 = new JLabel();
	JLabel jLabel_Packet_Window = new JLabel();
	JLabel jLabel_Packet_Size = new JLabel();
	JLabel jLabel_PVC = new JLabel();
	JLabel jLabel_SVC = new JLabel();

	public Xp_Configuration(SDLA card, XpipeMainFrame caller) {
		super(caller, "X.25 Configuration");
		parent_frame = caller;
		local_card = card;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setModal(true);
		this.setTitle("X.25 code version " + local_card.code_version);
		// Captions on the left, their values beside them, matched by row.
		jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		jPanel1.add(jPanel_Captions, BorderLayout.WEST);
		jPanel1.add(jPanel_Values, BorderLayout.CENTER);
		Xp_Statistics.addRow(jPanel_Captions, jPanel_Values, "Line speed (bps):  ", jLabel_Speed);
		Xp_Statistics.addRow(jPanel_Captions, jPanel_Values, "Station:  ", jLabel_Station);
		Xp_Statistics.addRow(jPanel_Captions, jPanel_Values, "HDLC window (K):  ", jLabel_HDLC_Window);
		Xp_Statistics.addRow(jPanel_Captions, jPanel_Values, "HDLC T1 timer (ms):  ", jLabel_T1);
		Xp_Statistics.addRow(jPanel_Captions, jPanel_Values, "HDLC N2 retries:  ", jLabel_N2);
		Xp_Statistics.addRow(jPanel_Captions, jPanel_Values, "Packet window (W):  ", jLabel_Packet_Window);
		Xp_Statistics.addRow(jPanel_Captions, jPanel_Values, "Maximum packet size:  ", jLabel_Packet_Size);
		Xp_Statistics.addRow(jPanel_Captions, jPanel_Values, "PVC range:  ", jLabel_PVC);
		Xp_Statistics.addRow(jPanel_Captions, jPanel_Values, "SVC range:  ", jLabel_SVC);
		this.getContentPane().add(jPanel1);
		this.setSize(new Dimension(400, 280));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// The command and the reads of the shared buff hold the card's lock, so no poll comes
		// between them.
		synchronized(local_card) {
			Get_X25_Config();
		}

		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),
				(int)((screenSize.height - this.getSize().getHeight()) / 2));
		// The dialog is modal, so this call returns only after the dialog is closed.
		this.setVisible(true);
	}

	/**
	 * The X.25 DoCommand sets neither SDLA.rc nor SDLA.buffer_length, so the reply is judged by
	 * xp_cb.
	 */
	void Get_X25_Config() {
		local_card.xp_cb.command = 80;
		local_card.xp_cb.buffer_length = 0;
		local_card.xp_cb.lcn = 0;
		local_card.DoCommand(local_card.xp_cb);
		local_card.UpdateConnectionInfo();
		if (local_card.xp_cb.return_code == 0 && local_card.xp_cb.buffer_length >= 25) {
			jLabel_Speed.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 32));
			jLabel_Station.setText(SDLA.buff[36] == 1 ? "DTE" : "DCE");
			jLabel_HDLC_Window.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[37]));
			jLabel_T1.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 38));
			jLabel_N2.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 40));
			jLabel_Packet_Window.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[42]));
			jLabel_Packet_Size.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 43));
			jLabel_PVC.setText(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 49) + " - "
					+ SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 51));
			jLabel_SVC.setText(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 53) + " - "
					+ SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 55));
		}
	}
}
