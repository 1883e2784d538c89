package monitor;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Modal dialog that, while being built, asks the card for its Frame Relay code version (0x40, in
 * the title) and its configuration (0x11 on DLCI 0), and shows the station type the
 * configuration starts with: 0 CPE, 1 Node, as DoConnect reads it. It stays "?" when the card
 * returns no configuration.
 */
public class FpConfiguration extends JDialog {
    SDLA local_card;

    GridLayout gridLayout1 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel_Station = new JLabel();

    public FpConfiguration(SDLA card, FpipeMainFrame caller) {
        super(caller, "Configuration");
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
        this.getContentPane().setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Station type:  ");
        jLabel_Station.setText("?");
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jLabel_Station, null);
        this.setSize(new Dimension(400, 100));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The commands share fp_cb and buff, so the card is held for the whole exchange.
        synchronized(local_card) {
            Get_FPIPE_Config();
        }
        this.setLocation((int) ((screenSize.width - this.getSize().getWidth()) / 2),
                         (int) ((screenSize.height - this.getSize().getHeight()) / 2));
        // Modal: returns once the dialog is closed.
        this.setVisible(true);
    }

    void Get_FPIPE_Config() {
        String s = "";
        local_card.fp_cb.command = FpipeUdp.READ_CODE_VERSION;
        local_card.fp_cb.buffer_length = 0;
        int rc = local_card.DoCommand(local_card.fp_cb);
        if (rc == 0) {
            for (int i = 0; i < local_card.fp_cb.buffer_length; i++)
                s += (char) SDLA.buff[32 + i];
        }
        else
            s = "??";
        this.setTitle("Frame Relay code version " + s);

        local_card.fp_cb.command = FpipeUdp.READ_DLCI_CONFIGURATION;
        local_card.fp_cb.buffer_length = 0;
        local_card.fp_cb.dlci = 0;
        rc = local_card.DoCommand(local_card.fp_cb);
        local_card.UpdateConnectionInfo();
        if (rc == 0 && local_card.fp_cb.buffer_length != 0) {
            switch (SDLA.buff[32]) {
                case 0: jLabel_Station.setText("CPE"); break;
                case 1: jLabel_Station.setText("Node"); break;
            }
        }
    }
}
