package monitor;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog showing the CHDLC link status (command 0x26) and the driver up time (command 0x59). The
 * fields read "?" until a read succeeds.
 */
public class LinkStatus extends JDialog {

	CpipeMainFrame parent_frame;
	SDLA local_card;
	int rc;
	long up_time;
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	GridLayout gridLayout3 = new GridLayout();
	JLabel jLabel1 = new JLabel();
	JLabel FLD_LINK = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel FLD_UP_TIME = new JLabel();
	JButton jButton_OK = new JButton();

	public LinkStatus() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LinkStatus(SDLA card, CpipeMainFrame caller) {
		super(caller, "CPIPE Link Status");
		parent_frame = caller;
		local_card = card;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(gridLayout1);
		gridLayout1.setRows(3);
		this.setSize(new Dimension(375, 156));
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2), (int)((screenSize.height - this.getSize().getHeight()) / 2));
		jPanel1.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Link status:  ");
		FLD_LINK.setText("?");
		jPanel2.setLayout(gridLayout3);
		gridLayout3.setColumns(2);
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Up Time:  ");
		FLD_UP_TIME.setText("?");
		jButton_OK.setText("OK");
		jButton_OK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_OK_actionPerformed(e);
			}
		});
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(FLD_LINK, null);
		this.getContentPane().add(jPanel2, null);
		jPanel2.add(jLabel2, null);
		jPanel2.add(FLD_UP_TIME, null);
		this.getContentPane().add(jPanel3, null);
		jPanel3.add(jButton_OK, null);

		this.setVisible(true);
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setMinimumSize(new Dimension(380, 120));
		contentPane.setPreferredSize(new Dimension(380, 120));
		this.pack();
	}

	/**
	 * Each result is read from SDLA.buff right after its own command.
	 */
	public void run() {
		GetUpTime();
		GetLinkStatus();
	}

	void GetLinkStatus() {
		local_card.cb.command = CHDLCAPI.READ_CHDLC_LINK_STATUS;	// 0x26
		local_card.cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.cb);
		local_card.UpdateConnectionInfo();
		if (rc == 0) {
			// payload[0]: CHDLC link status flags, bit 0 link active
			FLD_LINK.setText(((SDLA.buff[34] & CHDLCAPI.CHDLC_LINK_ACTIVE) != 0) ? "ACTIVE" : "INACTIVE");
		}
	}

	void GetUpTime() {
		local_card.cb.command = CpipeUdp.CPIPE_ROUTER_UP_TIME;	// 0x59
		local_card.cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.cb);
		local_card.UpdateConnectionInfo();
		if (rc == 0) {
			// payload[0..3]: up time in seconds, u32 little-endian
			up_time = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 34);
			if (up_time < 3600) {
				if (up_time < 60)
					FLD_UP_TIME.setText(up_time + " seconds");
				else FLD_UP_TIME.setText(up_time / 60 + " minute(s) " + up_time % 60 + " seconds");
			} else FLD_UP_TIME.setText(up_time / 3600 + " hour(s) " + up_time % 3600 / 60 + " minute(s)");
		}
	}

	void jButton_OK_actionPerformed(ActionEvent e) {
		this.hide();
		parent_frame.jMenuLinkMonLinkStatus.setEnabled(true);
		parent_frame.Link_Status = null;
	}

	void this_windowClosing(WindowEvent e) {
		parent_frame.jMenuLinkMonLinkStatus.setEnabled(true);
		parent_frame.Link_Status = null;
	}
}
