/*
 * Shows a modal dialog that reads a card's CHDLC settings once and displays them as read-only name
 * and value labels. The constructor builds three stacked panels of label pairs. Then, while
 * holding the card's lock, it issues two commands through the card's command block: the reply text
 * of the first becomes the dialog title, and the reply fields of the second fill the value labels.
 * Each value label starts as "?" and keeps it if the configuration read fails or its code is not
 * recognised. The dialog is then centred on the screen and shown.
 */
package monitor;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * The value labels numbered _200 to _209 are written only by Get_CPIPE_Config; every other label
 * has fixed text set in jbInit.
 */
public class Configuration extends JDialog {
    /**
     * Card whose command block cb and buffer buff carry both requests; jbInit also uses it as the
     * lock object, so it must be set before jbInit runs.
     */
    SDLA       local_card;
    /**
     * Starts as a plain etched border and is then wrapped in a titled border, which is what
     * jPanel2 finally gets.
     */
    Border etched;
    Border paneEdge;
    CpipeMainFrame parent_frame;
    
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    /**
     * Value shown beside "Line configuration", filled from the interface code.
     */
    JLabel jLabel_201 = new JLabel();
    JLabel jLabel3 = new JLabel();
    /**
     * Value shown beside "Line speed", filled from the 4-byte field at data offset 0.
     */
    JLabel jLabel_200 = new JLabel();
    GridLayout gridLayout3 = new GridLayout();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel_204 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel_203 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel_202 = new JLabel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridLayout gridLayout4 = new GridLayout();
    GridLayout gridLayout5 = new GridLayout();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel_205 = new JLabel();
    JLabel jLabel_209 = new JLabel();
    JLabel jLabel_208 = new JLabel();
    JLabel jLabel_207 = new JLabel();
    JLabel jLabel_206 = new JLabel();
    public Configuration() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The caller frame becomes the dialog's owner, and the card is stored before jbInit because
     * jbInit locks it and reads from it.
     */
    public Configuration(SDLA card, CpipeMainFrame caller) {
        super(caller,"CHDLC Configuration");
        parent_frame = caller;
        local_card = card;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************
     * Initialize all fields and display
     *****************************************************************/
    private void jbInit() throws Exception {
        etched = BorderFactory.createEtchedBorder();
        etched = BorderFactory.createTitledBorder(etched,"Link State depends on:");
        paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);

        /* Link state border */
        
        this.addCompForBorder(this.jPanel2, etched, "etched border", new JPanel() );

        this.setModal(true);
        this.setTitle("Configuration");
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                this_componentShown(e);
            }
        });
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }
        });
        // The content pane has three rows, one per panel, with 10 pixels between them. GridLayout
        // fills cells in the order of the add calls, so those calls fix which panel sits where.
        this.getContentPane().setLayout(gridLayout1);
        gridLayout1.setRows(3);
        gridLayout1.setVgap(10);
        jPanel1.setLayout(gridLayout2);
        // This 2 by 2 grid is filled row by row, so each name label has to be added immediately
        // before its value label.
        gridLayout2.setRows(2);
        gridLayout2.setColumns(2);
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Line speed (kbps):  ");
        jLabel_201.setText("?");
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Line configuration:  ");
        jLabel_200.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel_200.setText("?");
        jPanel2.setLayout(gridLayout3);
        gridLayout3.setRows(3);
        gridLayout3.setColumns(2);
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("DCD:  ");
        jLabel_204.setText("?");
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Keepalive Reception:  ");
        jLabel_203.setText("?");
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("CTS:  ");
        jLabel_202.setText("?");
        jPanel3.setLayout(gridBagLayout1);
        jPanel4.setLayout(gridLayout4);
        gridLayout4.setRows(5);
        jPanel5.setLayout(gridLayout5);
        gridLayout5.setRows(5);
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Maximum Data field Length: ");
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("SLARP request transmit interval (ms): ");
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Keepalive reception error tolerance: ");
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Expected Keepalive reception interval (ms): ");
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Keepalive transmit interval (ms): ");
        jLabel_205.setText("?");
        jLabel_209.setText("?");
        jLabel_208.setText("?");
        jLabel_207.setText("?");
        jLabel_206.setText("?");
        this.getContentPane().add(jPanel1, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(jLabel_200, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(jLabel_201, null);
        this.getContentPane().add(jPanel2, null);
        jPanel2.add(jLabel2, null);
        jPanel2.add(jLabel_202, null);
        jPanel2.add(jLabel7, null);
        jPanel2.add(jLabel_203, null);
        jPanel2.add(jLabel5, null);
        jPanel2.add(jLabel_204, null);
        this.getContentPane().add(jPanel3, null);
        // The names column sits in grid column 0 and fills vertically with internal padding of 26
        // by 83. The values column sits in column 1, fills both ways and gets 185 of horizontal
        // padding. Both columns have weight 1.0, so extra space is shared between them.
        jPanel3.add(jPanel4,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.VERTICAL,
                                   new Insets(0, 0, 0, 0), 26, 83));
            // Rows pair by position with jPanel5. Maximum data field length goes with _205 at
            // offset 18, keepalive transmit with _206 at 20, expected reception with _207 at 22,
            // error tolerance with _208 at 24, and SLARP interval with _209 at 26.
            jPanel4.add(jLabel4, null);
            jPanel4.add(jLabel10, null);
            jPanel4.add(jLabel9, null);
            jPanel4.add(jLabel8, null);
            jPanel4.add(jLabel6, null);
        jPanel3.add(jPanel5,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,
                                   new Insets(0, 0, 0, 0), 185, 83));
            jPanel5.add(jLabel_205, null);
            jPanel5.add(jLabel_206, null);
            jPanel5.add(jLabel_207, null);
            jPanel5.add(jLabel_208, null);
            jPanel5.add(jLabel_209, null);
        this.setSize(new Dimension(490, 300));
        Dimension screenSize = 
            Toolkit.getDefaultToolkit().getScreenSize();
        
        // The card's monitor is held across both commands, because each command overwrites cb and
        // buff before its reply is read. This keeps other code that also locks this card from
        // interleaving between a command and the reading of its reply.
        synchronized(local_card) {
            Get_CPIPE_Config();
        }
        
        // Centres the 490 by 300 dialog. For example, on a 1920 by 1080 screen x is (1920 - 490) /
        // 2 = 715 and y is (1080 - 300) / 2 = 390.
        this.setLocation
            ( (int) ( (screenSize.width - this.getSize().getWidth()) / 2),
             (int) ( (screenSize.height - this.getSize().getHeight()) / 2));
        this.setVisible(true);
        JPanel contentPane = (JPanel) this.getContentPane();
        contentPane.setMinimumSize(new Dimension(490,300));
        contentPane.setPreferredSize(new Dimension(490,300));
        pack();
    }
    /*****************************************************************
     * Get CHDLC driver configuration parameters and put them to the panes
     *****************************************************************/
    void Get_CPIPE_Config()
    {
        int temp;
        String s;
        byte[] local_buff;

        /* Get CHDLC firmware version */
        local_card.cb.command = CHDLCAPI.READ_CHDLC_CODE_VERSION;
        // The length is zeroed before sending. Afterwards the loop uses cb.buffer_length as the
        // number of reply bytes and turns each byte into one character of the version string.
        local_card.cb.buffer_length = 0;
        int rc = local_card.DoCommand(local_card.cb);
        if(rc == 0)
        {
            s = "";
            for (int i = 0; i < local_card.cb.buffer_length; i++) {
                s += (char) local_card.buff[34 + i];
            }
        }
        else
            s = "??";
        // If the command failed, the title reads "CHDLC code version ??".
        s = "CHDLC code version " + s
        ;        
        this.setTitle ( s );

        /* Get link info */
        local_card.cb.command = CHDLCAPI.READ_CHDLC_CONFIGURATION;
        local_card.cb.buffer_length = 0;
        rc = local_card.DoCommand(local_card.cb);

        /* update connection status parameters */ 
        local_card.UpdateConnectionInfo();


        if(local_card.cb.return_code == 0)
        if(local_card.buffer_length != 0)
        {
            // create local copy of data area
            local_buff = new byte[local_card.buffer_length];
            // local_buff[i] is buff[34 + i], so every offset below counts from the start of the
            // data area; offset 18, for example, is buff[52].
            for(int i=0; i < local_card.buffer_length; i++)
                local_buff[i] = local_card.buff[i+34];

            // Line speed is read as a signed 4-byte field covering offsets 0 to 3.
            temp = SDLA.GET_SIGNED_INTEL_INT_FROM_BYTE_ARRAY(
                local_buff,0) ;
            jLabel_200.setText("" + temp);
            temp = SDLA.GET_INTEL_SIGHNED_SHORT( 
                        local_buff ,4);
            // Interface codes other than the V35 and RS232 constants match no case and leave the
            // label at "?".
            switch(temp)
            {
                case CHDLCAPI.INTERFACE_LEVEL_V35 : jLabel_201.setText("V35"); break;
                case CHDLCAPI.INTERFACE_LEVEL_RS232 : jLabel_201.setText("RS232");break;
            }
            // The 16-bit value at offset 12 is a bit mask where a set bit means the link state
            // ignores that signal, so the label shows NO under the "Link State depends on:"
            // border. For example, if only the DCD bit is set, DCD shows NO while CTS and
            // Keepalive show YES.
            temp = SDLA.GET_INTEL_SIGHNED_SHORT( 
                        local_buff ,12);
            if((temp & CHDLCAPI.IGNORE_DCD_FOR_LINK_STAT) != 0)
                jLabel_202.setText("NO");
            else
                jLabel_202.setText("YES");

            if((temp & CHDLCAPI.IGNORE_CTS_FOR_LINK_STAT) != 0)
                jLabel_203.setText("NO");
            else
                jLabel_203.setText("YES");

            if((temp & CHDLCAPI.IGNORE_KPALV_FOR_LINK_STAT) != 0)
                jLabel_204.setText("NO");
            else
                jLabel_204.setText("YES");

            // The five timing and size values are unsigned 16-bit fields placed two bytes apart
            // from offset 18 to 26. Because they are read as unsigned, values above 32767 are not
            // shown as negative.
            jLabel_205.setText( "" + 
                  SDLA.GET_INTEL_UNSIGHNED_SHORT( 
                        local_buff ,18));
            jLabel_206.setText("" + 
                  SDLA.GET_INTEL_UNSIGHNED_SHORT( 
                        local_buff ,20));
            jLabel_207.setText(""+
                  SDLA.GET_INTEL_UNSIGHNED_SHORT( 
                        local_buff ,22));
            jLabel_208.setText("" + 
                  SDLA.GET_INTEL_UNSIGHNED_SHORT( 
                        local_buff ,24));
            jLabel_209.setText("" + 
                  SDLA.GET_INTEL_UNSIGHNED_SHORT( 
                        local_buff ,26));
        }
    }


    /**
     * Applies the border to the panel, then adds a 10-pixel-high rigid spacer to the container
     * followed by the panel.
     */
    void addCompForBorder (JPanel panel_reference,Border border, String Title,Container container) {
          panel_reference.setBorder(border);
          container.add(Box.createRigidArea(new Dimension(0, 10)));
          container.add(panel_reference);
        }

    void this_windowOpened(WindowEvent e)
    {
    }

    void this_componentShown(ComponentEvent e) {
    }
}
