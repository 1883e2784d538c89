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
 * Dialog showing the DCD and CTS line levels read with command 0x07. The labels read "?" until a
 * read succeeds.
 */
public class ModemStatus extends JDialog {

	CpipeMainFrame parent_frame;
	SDLA local_card;
	int rc;
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel_DCD = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel_CTS = new JLabel();
	JButton jButton_OK = new JButton();

	public ModemStatus() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ModemStatus(SDLA card, CpipeMainFrame caller) {
		super(caller, "CPIPE Modem Status");
		parent_frame = caller;
		local_card = card;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(gridBagLayout1);
		this.setTitle("Modem Status");
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		jPanel_Upper.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		jPanel_Upper.setLayout(gridLayout1);
		gridLayout1.setRows(2);
		gridLayout1.setColumns(2);
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("DCD:  ");
		jLabel_DCD.setText("?");
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("CTS:  ");
		jLabel_CTS.setText("?");
		jPanel_Lower.setLayout(flowLayout1);
		jButton_OK.setText("OK");
		jButton_OK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_OK_actionPerformed(e);
			}
		});
		this.getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 253, 80));
		jPanel_Upper.add(jLabel1, null);
		jPanel_Upper.add(jLabel_DCD, null);
		jPanel_Upper.add(jLabel3, null);
		jPanel_Upper.add(jLabel_CTS, null);
		this.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 253, 34));
		jPanel_Lower.add(jButton_OK, null);

		this.setSize(new Dimension(263, 160));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2), (int)((screenSize.height - this.getSize().getHeight()) / 2));
		this.setVisible(true);
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setMinimumSize(new Dimension(263, 160));
		contentPane.setPreferredSize(new Dimension(263, 160));
		this.pack();
	}

	public void run() {
		GetModemStatus();
	}

	void GetModemStatus() {
		local_card.cb.command = CHDLCAPI.READ_MODEM_STATUS;	// 0x07
		local_card.cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.cb);
		local_card.UpdateConnectionInfo();
		if (rc == 0) {
			// payload[0]: bit 0x08 DCD, bit 0x20 CTS
			jLabel_DCD.setText(((SDLA.buff[34] & CHDLCAPI.DCD_HIGH) != 0) ? "High" : "Low");
			jLabel_CTS.setText(((SDLA.buff[34] & CHDLCAPI.CTS_HIGH) != 0) ? "High" : "Low");
		}
	}

	void jButton_OK_actionPerformed(ActionEvent e) {
		this.hide();
		parent_frame.jMenuLinkMonModemStats.setEnabled(true);
		parent_frame.mod_stat = null;
	}

	void this_windowClosing(WindowEvent e) {
		parent_frame.jMenuLinkMonModemStats.setEnabled(true);
		parent_frame.mod_stat = null;
	}
}
