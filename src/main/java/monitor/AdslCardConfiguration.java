/*
 * Shows a modal dialog with the ADSL card's ATM VPI and VCI and its down and up rates. The
 * constructor builds the layout in jbInit, which queries the card through getConfiguration before
 * sizing and showing the window. Because the dialog is modal, setVisible at the end of jbInit does
 * not return until Close hides it. getConfiguration sends two commands in turn through the card's
 * shared control block, copies each reply out of SDLA.buff, decodes it into the value labels and
 * reports every attempt to the caller's ConnectionInfo.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class AdslCardConfiguration extends JDialog
{
  /**
   * Holds a copy of the latest reply payload; getConfiguration replaces it for each command, so it
   * never outlives the next request.
   */
  byte[] local_buff;
    SDLA        local_card;
    AdslMainFrame parent_frame;

    Border etched;
    Border paneEdge ;

    /**
     * Set to 1 to make DbgPrint write to standard output; any other value keeps it silent.
     */
    int DBG=0;
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel_Adsl_Atm_Cfg = new JPanel();
  JPanel jPanel_CloseButton = new JPanel();
  JPanel jPanel_Adsl_BaudRate = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel_VCI = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel_VPI = new JLabel();
  GridLayout gridLayout3 = new GridLayout();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel_BaudRate_Down = new JLabel();
  GridLayout gridLayout4 = new GridLayout();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel_InterleaveStatus = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JButton jButton_Close = new JButton();
  JLabel jLabel5 = new JLabel();
    JLabel jLabel_BaudRate_Up = new JLabel();
    /**
     * Taken from the parent frame, so both share one object; each command's outcome is recorded
     * into it through AdslUpdateConnectionInfo.
     */
    ConnectionInfo con_inf;
  JLabel jLabel7 = new JLabel();
    /**
     * This form sets no card, caller or ConnectionInfo, yet jbInit still runs and calls
     * getConfiguration; any exception raised there is only printed.
     */
    public AdslCardConfiguration()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Card and ConnectionInfo are stored before jbInit because jbInit queries the card right away;
     * construction does not finish until the modal dialog is closed.
     */
    public AdslCardConfiguration( SDLA card, AdslMainFrame caller)
    {
        super(caller,"Card Configuration");
        parent_frame=caller;
        local_card=card;
        con_inf=caller.con_inf;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        // Each titled border is built over a fresh etched border; the holder panel passed to
        // addCompForBorder is a throwaway, so only the border set on the target panel remains once
        // that panel is added to the content pane.
        etched = BorderFactory.createEtchedBorder();
        etched = BorderFactory.createTitledBorder(etched,"ADSL ATM Configuration");
        paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
        addCompForBorder(jPanel_Adsl_Atm_Cfg, etched, "etched border", new JPanel());
        etched = BorderFactory.createEtchedBorder();
        etched = BorderFactory.createTitledBorder(etched,"Baud Rate");
        paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
        addCompForBorder(jPanel_Adsl_BaudRate, etched, "etched border", new JPanel());
        // Three rows stack the ATM panel, the rate panel and the close-button panel in the order
        // they are added below.
        gridLayout1.setRows(3);
        this.setModal(true);
        this.getContentPane().setLayout(gridLayout1);
        jPanel_Adsl_Atm_Cfg.setLayout(gridLayout2);
        gridLayout2.setRows(2);
        gridLayout2.setColumns(2);
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setText("VPI :  ");
        jLabel_VCI.setText("?");
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("VCI :  ");
        jLabel_VPI.setText("?");
        jPanel_Adsl_BaudRate.setLayout(gridLayout3);
        gridLayout3.setRows(2);
        gridLayout3.setColumns(2);
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Down Rate : ");
        jLabel_BaudRate_Down.setText("?");
        gridLayout4.setColumns(2);
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Interleave Status : ");
        jLabel_InterleaveStatus.setText("?");
        jPanel_CloseButton.setLayout(borderLayout1);
        jButton_Close.setPreferredSize(new Dimension(120, 27));
        jButton_Close.setText("Close");
        // Close only hides the dialog, which ends the blocking modal setVisible call in jbInit.
        jButton_Close.addActionListener(new java.awt.event.ActionListener()
                                        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Close_actionPerformed(e);
            }
        });
        jLabel5.setText(" ");
        jLabel_BaudRate_Up.setText("?");
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Up Rate : ");
        this.getContentPane().add(jPanel_Adsl_Atm_Cfg, null);
        jPanel_Adsl_Atm_Cfg.add(jLabel1, null);
        jPanel_Adsl_Atm_Cfg.add(jLabel_VPI, null);
        jPanel_Adsl_Atm_Cfg.add(jLabel3, null);
        jPanel_Adsl_Atm_Cfg.add(jLabel_VCI, null);
        this.getContentPane().add(jPanel_Adsl_BaudRate, null);
        jPanel_Adsl_BaudRate.add(jLabel2, null);
        jPanel_Adsl_BaudRate.add(jLabel_BaudRate_Down, null);
        jPanel_Adsl_BaudRate.add(jLabel7, null);
        jPanel_Adsl_BaudRate.add(jLabel_BaudRate_Up, null);
        this.getContentPane().add(jPanel_CloseButton, null);
        jPanel_CloseButton.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jButton_Close, null);
        jPanel_CloseButton.add(jPanel2, BorderLayout.SOUTH);
        jPanel_CloseButton.add(jPanel3, BorderLayout.WEST);
        jPanel_CloseButton.add(jPanel4, BorderLayout.EAST);
        jPanel_CloseButton.add(jPanel5, BorderLayout.NORTH);
        jPanel5.add(jLabel5, null);
        //call getConfiguration() to set all data
        getConfiguration();
        // Sizing comes after the card query, so pack lays out the decoded texts rather than the
        // '?' placeholders.
        this.setSize(new Dimension(390, 250));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the screen from the size set just above; e.g. on a 1024 by 768 screen a 390
        // by 250 dialog goes to (317, 259).
        this.setLocation((int)((screenSize.width - this.getSize().getWidth())/2), (int)((screenSize.height - this.getSize().getHeight())/2));
        JPanel contentPane =(JPanel)this.getContentPane();
        contentPane.setMinimumSize(new Dimension(390, 251));
        contentPane.setPreferredSize(new Dimension(390, 250));
        // pack resizes the dialog to fit the 390 by 250 preferred content size plus decorations,
        // after the location above was chosen.
        pack();
        // The dialog is modal, so this call blocks until it is hidden.
        this.setVisible(true);
    }

    /**
     * Sets the border on panel_reference, then adds a 10-pixel-high rigid spacer followed by the
     * panel to container.
     */
    void addCompForBorder(JPanel panel_reference, Border border, String description, Container container)
    {
        panel_reference.setBorder(border);
        container.add(Box.createRigidArea(new Dimension(0,10)));
        container.add(panel_reference);
    }

    void jButton_Close_actionPerformed(ActionEvent e)
    {
        this.hide();
    }

    /**
     * Runs two request and reply exchanges in sequence over local_card.adsl_cb: set the command,
     * clear buffer_length so no payload is sent, call DoCommand, and treat a return of 0 as a
     * received reply whose data starts at SDLA.ADSL_DATA_OFFSET in the static SDLA.buff. When a
     * command fails its labels keep their previous text.
     */
    void getConfiguration()
    {
        local_card.adsl_cb.command=(byte)AdslUDP.ADSL_ATM_CONF;
        local_card.adsl_cb.buffer_length=0;
        int rc = local_card.DoCommand(local_card.adsl_cb);
        if(rc==0)//received
        {
            DbgPrint("ADSL_ATM_CONF OK : buffer_length : "+String.valueOf(local_card.buffer_length));
            // The reads below take 4-byte values at offsets 0 for VPI and 4 for VCI, so the reply
            // needs at least 8 bytes.
            local_buff=new byte[local_card.buffer_length];
            for(int i=0;i<local_card.buffer_length;i++)
                local_buff[i]=SDLA.buff[SDLA.ADSL_DATA_OFFSET+i];
            int vpi=
                SDLA.GET_SIGNED_INTEL_INT_FROM_BYTE_ARRAY
                (local_buff,0);
            jLabel_VPI.setText(""+vpi);
            DbgPrint("vpi : "+vpi);
            int vci=
                SDLA.GET_SIGNED_INTEL_INT_FROM_BYTE_ARRAY
                (local_buff,4);
            jLabel_VCI.setText(""+vci);
            DbgPrint("vci : "+vci);
        }
        else
        {
          DbgPrint("ADSL_ATM_CONF FAILED!!");
        }
        // Called whether or not the command succeeded, tagged with the command's name.
        local_card.AdslUpdateConnectionInfo(con_inf,"ADSL_ATM_CONF");
        local_card.adsl_cb.command=(byte)AdslUDP.ADSL_BAUD_RATE;
        // The control block is reused, so command and length are reset before the second request.
        local_card.adsl_cb.buffer_length=0;
         rc = local_card.DoCommand(local_card.adsl_cb);
        if(rc==0)//received
        {
            DbgPrint("ADSL_BAUD_RATE OK : buffer_length : "+String.valueOf(local_card.buffer_length));
            local_buff=new byte[local_card.buffer_length];
            for(int i=0;i<local_card.buffer_length;i++)
                local_buff[i]=SDLA.buff[SDLA.ADSL_DATA_OFFSET+i];
            // Reply layout: down rate at offset 0, up rate at 4, then one buffer flag per
            // direction at 8 and 12, so 16 bytes are read in all.
            int down=
                SDLA.GET_SIGNED_INTEL_INT_FROM_BYTE_ARRAY
                (local_buff,0);
                int up=
                SDLA.GET_SIGNED_INTEL_INT_FROM_BYTE_ARRAY
                (local_buff,4);
                int rxbuf=
                SDLA.GET_SIGNED_INTEL_INT_FROM_BYTE_ARRAY
                (local_buff,8);
                int txbuf=
                SDLA.GET_SIGNED_INTEL_INT_FROM_BYTE_ARRAY
                (local_buff,12);
                // A nonzero flag means the fast buffer and zero the interleave buffer; e.g. down
                // 8000 with rxbuf 0 shows '8000 kbps : Interleave Buf'.
                String down_string= down + " kbps : ";
                    if(rxbuf !=0)
                        down_string +="Fast Buf";
                    else
                        down_string +="Interleave Buf";
                jLabel_BaudRate_Down.setText(down_string);
                String up_string= up + " kbps : ";
                    if(txbuf !=0)
                        up_string +="Fast Buf";
                    else
                        up_string +="Interleave Buf";
                jLabel_BaudRate_Up.setText(up_string);
        }
        else
        {
          DbgPrint("ADSL_BAUD_RATE FAILED!!");
        }
        // Recorded for the rate command too, even when it failed.
        local_card.AdslUpdateConnectionInfo(con_inf,"ADSL_BAUD_RATE");
    }

     void DbgPrint(String dbg_str)
    {
        if(DBG==1)
            System.out.println(dbg_str);
    }

}
