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
 * Dialog showing the X.25 packet statistics (command 73, "Read X.25 Stats"), with a button to
 * zero them on the card (command 74), both on LCN 0.
 *
 * Reply layout used here, two u16 little-endian counters per packet type from the X.25 data
 * offset (32), transmitted then received, in the order of PACKETS: 32/34 restart, 36/38 call
 * request or incoming call, 40/42 call accepted or connected, 44/46 clear request or indication,
 * 48/50 clear confirmation, 52/54 reset request or indication, 56/58 interrupt, 60/62 data.
 */
public class Xp_Statistics extends JDialog {

	static final String[] PACKETS = { "Restart request/indication:  ", "Call request/incoming:  ",
			"Call accepted/connected:  ", "Clear request/indication:  ", "Clear confirmation:  ",
			"Reset request/indication:  ", "Interrupt:  ", "Data:  " };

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
	GridLayout gridLayout3 = new GridLayout(0, 2);
	GridLayout gridLayout2 = new GridLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel[] FLD_TX = new JLabel[PACKETS.length];
	JLabel[] FLD_RX = new JLabel[PACKETS.length];
	JButton jButton_Close = new JButton();
	JButton jButton_Flush = new JButton();

	public Xp_Statistics(SDLA card, XpipeMainFrame caller) {
		super(caller, "X.25 Statistics");
		parent_frame = caller;
		local_card = card;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(420, 300));
		this.getContentPane().setLayout(gridBagLayout1);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),
				(int)((screenSize.height - this.getSize().getHeight()) / 2));
		// Packet types on the left; beside them, row by row, transmitted then received.
		jPanel_Upper.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		jPanel_Upper.setLayout(new BorderLayout());
		jPanel_Captions.setLayout(gridLayout1);
		jPanel_Values.setLayout(gridLayout3);
		jPanel_Upper.add(jPanel_Captions, BorderLayout.WEST);
		jPanel_Upper.add(jPanel_Values, BorderLayout.CENTER);
		jPanel_Captions.add(new JLabel(), null);
		jPanel_Values.add(new JLabel("TRANSMITTED", SwingConstants.CENTER), null);
		jPanel_Values.add(new JLabel("RECEIVED", SwingConstants.CENTER), null);
		for (int i = 0; i < PACKETS.length; i++) {
			FLD_TX[i] = new JLabel("?", SwingConstants.CENTER);
			FLD_RX[i] = new JLabel("?", SwingConstants.CENTER);
			jPanel_Captions.add(new JLabel(PACKETS[i], SwingConstants.RIGHT), null);
			jPanel_Values.add(FLD_TX[i], null);
			jPanel_Values.add(FLD_RX[i], null);
		}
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
		jButton_Flush.setToolTipText("Flush X.25 Statistics");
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
		contentPane.setMinimumSize(new Dimension(420, 300));
		contentPane.setPreferredSize(new Dimension(420, 300));
		this.pack();
	}

	public void run() {
		GetX25Stats();
	}

	/**
	 * The X.25 DoCommand sets neither SDLA.rc nor SDLA.buffer_length, so the reply is judged by
	 * xp_cb. A short or failed reply leaves every field as it was.
	 */
	void GetX25Stats() {
		local_card.xp_cb.command = 73;
		local_card.xp_cb.buffer_length = 0;
		local_card.xp_cb.lcn = 0;
		local_card.DoCommand(local_card.xp_cb);
		local_card.UpdateConnectionInfo();
		if (local_card.xp_cb.return_code == 0 && local_card.xp_cb.buffer_length >= 4 * PACKETS.length) {
			for (int i = 0; i < PACKETS.length; i++) {
				FLD_TX[i].setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32 + 4 * i));
				FLD_RX[i].setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34 + 4 * i));
			}
		}
	}

	/**
	 * The labels change on the next poll.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e) {
		local_card.xp_cb.command = 74;
		local_card.xp_cb.buffer_length = 0;
		local_card.xp_cb.lcn = 0;
		local_card.DoCommand(local_card.xp_cb);
		local_card.UpdateConnectionInfo();
	}

	void jButton_Close_actionPerformed(ActionEvent e) {
		this.hide();
		parent_frame.jMenuItem_X25Mon_Statistics.setEnabled(true);
		parent_frame.x25_stats = null;
	}

	void this_windowClosing(WindowEvent e) {
		parent_frame.jMenuItem_X25Mon_Statistics.setEnabled(true);
		parent_frame.x25_stats = null;
	}
}
