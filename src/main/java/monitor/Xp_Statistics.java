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
	JPanel jPanel_Upper = new JPanel(new BorderLayout());
	JPanel jPanel_Captions = new JPanel(new GridLayout(0, 1));
	JPanel jPanel_Values = new JPanel(new GridLayout(0, 2));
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
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		// Packet types on the left; beside them, row by row, transmitted then received.
		jPanel_Upper.add(jPanel_Captions, BorderLayout.WEST);
		jPanel_Upper.add(jPanel_Values, BorderLayout.CENTER);
		jPanel_Captions.add(new JLabel(), null);
		jPanel_Values.add(new JLabel("TRANSMITTED", SwingConstants.CENTER), null);
		jPanel_Values.add(new JLabel("RECEIVED", SwingConstants.CENTER), null);
		for (int i = 0; i < PACKETS.length; i++) {
			FLD_TX[i] = new JLabel("?", SwingConstants.CENTER);
			FLD_RX[i] = new JLabel("?", SwingConstants.CENTER);
			addRow(jPanel_Captions, jPanel_Values, PACKETS[i], FLD_TX[i]);
			jPanel_Values.add(FLD_RX[i], null);
		}
		jButton_Close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Close_actionPerformed(e);
			}
		});
		jButton_Flush.setToolTipText("Flush X.25 Statistics");
		jButton_Flush.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Flush_actionPerformed(e);
			}
		});
		// The counters above, Close and Flush below, centred; the dialog then shows itself.
		Dimension size = new Dimension(420, 300);
		this.setSize(size);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
		jPanel_Upper.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		jButton_Close.setToolTipText("Close the window");
		jButton_Close.setText("Close");
		jButton_Flush.setText("Flush");
		JPanel lower = new JPanel(new GridLayout(1, 2));
		for (JButton button : new JButton[] { jButton_Close, jButton_Flush }) {
			button.setPreferredSize(new Dimension(79, 27));
			JPanel cell = new JPanel();
			cell.add(button);
			lower.add(cell);
		}
		this.getContentPane().add(jPanel_Upper, BorderLayout.CENTER);
		this.getContentPane().add(lower, BorderLayout.SOUTH);
		this.setVisible(true);
		((JPanel) this.getContentPane()).setPreferredSize(size);
		this.pack();
	}

	/** A right-aligned caption and its value field, which shows "?" until a read succeeds. */
	static void addRow(JPanel captions, JPanel values, String caption, JLabel field) {
		captions.add(new JLabel(caption, SwingConstants.RIGHT), null);
		field.setText("?");
		values.add(field, null);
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
