/*
 * Shows a non-modal dialog with the ADSL card's link state, last failure code and router up time,
 * and tells the parent frame when it closes. jbInit lays out a three-row grid of caption and value
 * labels and shows the window with '?' values. The card is queried only when run calls
 * getCardStatus, which issues three commands in turn over the card's shared control block, formats
 * each reply and records each outcome in the shared ConnectionInfo. Closing, by button or by
 * window, re-enables the parent's jMenuLinkMon item and clears its m_AdslCardStatus reference.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class AdslCardStatus extends JDialog
{
    SDLA        local_card;
    AdslMainFrame parent_frame;

   Border etched;
   Border paneEdge ;

   /**
    * Set to 1 to make DbgPrint write to standard output; any other value keeps it silent.
    */
   int DBG=0;
   byte[] local_buff;
   /**
    * Scratch text reused by getCardStatus to build each value label in turn.
    */
   String temp="";
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel_Center = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JButton jButton_Close = new JButton();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel_Router_UP_Time = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel_Last_failed_status = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel_LinkStatus = new JLabel();
   ConnectionInfo con_inf;

    /**
     * This form sets no card, caller or ConnectionInfo, so only the layout is built.
     */
    public AdslCardStatus()
    {
        contentPane = (JPanel) this.getContentPane();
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
     * The content pane is cast into the field before jbInit because jbInit lays everything out
     * through it.
     */
    public AdslCardStatus( SDLA card, AdslMainFrame caller)
    {
        super(caller,"Card Status");
        contentPane = (JPanel) this.getContentPane();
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

    void addCompForBorder(JPanel panel_reference, Border border, String description, Container container)
    {
        panel_reference.setBorder(border);
        container.add(Box.createRigidArea(new Dimension(0,10)));
        container.add(panel_reference);
    }

    private void jbInit() throws Exception
    {
        // The title is empty, so this only gives jPanel_Center an etched frame; the holder panel
        // from addCompForBorder is discarded when jPanel_Center is later added to the content
        // pane.
        etched = BorderFactory.createEtchedBorder();
        etched = BorderFactory.createTitledBorder(etched,"");
        paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
        addCompForBorder(jPanel_Center, etched, "etched border", new JPanel());
        contentPane.setLayout(borderLayout1);
        jButton_Close.setPreferredSize(new Dimension(120, 27));
        jButton_Close.setText("Close");
        jButton_Close.addActionListener(new java.awt.event.ActionListener()
                                        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Close_actionPerformed(e);
            }
        });
        jPanel_Center.setLayout(gridLayout1);
        // Three rows of caption and value pairs, filled left to right in the add order below: link
        // status, last failed status, router up time.
        gridLayout1.setRows(3);
        gridLayout1.setColumns(2);
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Link Satus : ");
        jLabel_Router_UP_Time.setText("?");
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Router Up Time : ");
        jLabel_Last_failed_status.setText("?");
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Last failed status : ");
        jLabel_LinkStatus.setText("?");
        // Window closing does the same parent bookkeeping as the Close button; hiding itself is
        // left to the dialog's default close behavior.
        this.addWindowListener(new java.awt.event.WindowAdapter()
                               {
            public void windowClosing(WindowEvent e)
            {
                this_windowClosing(e);
            }
        });
        contentPane.add(jPanel_Center, BorderLayout.CENTER);
        jPanel_Center.add(jLabel1, null);
        jPanel_Center.add(jLabel_LinkStatus, null);
        jPanel_Center.add(jLabel5, null);
        jPanel_Center.add(jLabel_Last_failed_status, null);
        jPanel_Center.add(jLabel3, null);
        jPanel_Center.add(jLabel_Router_UP_Time, null);
        contentPane.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton_Close, null);
        contentPane.add(jPanel3, BorderLayout.WEST);
        contentPane.add(jPanel4, BorderLayout.EAST);
        contentPane.add(jPanel5, BorderLayout.NORTH);
        // The content pane is given a 360 by 250 size so the centering below can use it; e.g. on a
        // 1280 by 1024 screen the dialog is placed at (460, 387).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        contentPane.setSize(new Dimension(360, 250));
        this.setLocation((int)((screenSize.width - contentPane.getSize().getWidth())/2), (int)((screenSize.height - contentPane.getSize().getHeight())/2));
        // Shown before pack; since the dialog is not modal this returns at once and the
        // constructor completes.
        this.setVisible(true);
        // This local shadows the field but refers to the same content pane.
        JPanel contentPane =(JPanel)this.getContentPane();
        contentPane.setMinimumSize(new Dimension(360, 250));
        contentPane.setPreferredSize(new Dimension(360, 250));
        pack();
    }

    /**
     * Hides the dialog and hands control back to the parent: its menu item is re-enabled and it
     * drops its reference to this dialog.
     */
    void jButton_Close_actionPerformed(ActionEvent e)
    {
       DbgPrint("jButton_Close_actionPerformed()");
        this.hide();
        parent_frame.jMenuLinkMon.setEnabled(true);
        parent_frame.m_AdslCardStatus=null;
    }

    void DbgPrint(String dbg_str)
    {
        if(DBG==1)
        System.out.println(dbg_str);
    }

    /**
     * The only path in this class to getCardStatus; until it is called the value labels show '?'.
     */
    public void run()
    {
        getCardStatus();
    }

    void this_windowClosing(WindowEvent e)
    {
        DbgPrint("this_windowClosing()");
        parent_frame.jMenuLinkMon.setEnabled(true);
        parent_frame.m_AdslCardStatus=null;
    }

    /**
     * Sends three commands in order over local_card.adsl_cb, each with an empty request payload:
     * GTI_OP_STATE, GTI_LAST_FAILED_STATUS and ADSL_ROUTER_UP_TIME. A DoCommand result of 0 means
     * a reply waits at SDLA.ADSL_DATA_OFFSET in SDLA.buff; any other result resets that row to
     * '?'. Each outcome is recorded in con_inf whether or not it succeeded.
     */
    void getCardStatus()
    {
        DbgPrint("getCardStatus()");
        local_card.adsl_cb.command=AdslUDP.GTI_OP_STATE;
        local_card.adsl_cb.buffer_length=0;
        int rc = local_card.DoCommand(local_card.adsl_cb);
        if(rc==0)//received
        {
            DbgPrint("GTI_OP_STATE OK : buffer_length : "+String.valueOf(local_card.buffer_length));
            local_buff=new byte[local_card.buffer_length];
            for(int i=0;i<local_card.buffer_length;i++)
                local_buff[i]=SDLA.buff[SDLA.ADSL_DATA_OFFSET+i];
            // The first reply byte is widened with its sign: 0x23 gives 'Connected, 0x23', 0x18
            // gives 'Connecting, 0x18', anything else 'Disconnected'; a byte of 0x80 or above
            // prints as ffffff80 and up.
            int Link_status=local_buff[0];
            if(Link_status==0x23)
            {
                temp="Connected";
            }
            else if(Link_status==0x18)
            {
                temp="Connecting";
            }
            else
            {
                temp="Disconnected";
            }
            temp+=", 0x" +Integer.toHexString(Link_status);
            jLabel_LinkStatus.setText(temp);
        }
        else
        {
          DbgPrint("GTI_OP_STATE FAILED!!");
          jLabel_LinkStatus.setText("?");
        }
        local_card.AdslUpdateConnectionInfo(con_inf,"GTI_OP_STATE");

         // The control block is shared, so command and length must be reset before each request.
         local_card.adsl_cb.command=AdslUDP.GTI_LAST_FAILED_STATUS;
        local_card.adsl_cb.buffer_length=0;
        rc = local_card.DoCommand(local_card.adsl_cb);
        if(rc==0)//received
        {
            DbgPrint("GTI_LAST_FAILED_STATUS OK : buffer_length : "+String.valueOf(local_card.buffer_length));
            local_buff=new byte[local_card.buffer_length];
            for(int i=0;i<local_card.buffer_length;i++)
                local_buff[i]=SDLA.buff[SDLA.ADSL_DATA_OFFSET+i];
            // A two-byte value at offset 0 is shown in hex with a 0x prefix and no padding.
            int Last_failed_status=
                SDLA.GET_INTEL_UNSIGHNED_SHORT
                (local_buff,0);
                 temp="0x";
                temp+=Integer.toHexString(Last_failed_status);
                jLabel_Last_failed_status.setText(temp);
        }
        else
        {
          DbgPrint("GTI_LAST_FAILED_STATUS FAILED!!");
          jLabel_Last_failed_status.setText("?");
        }
        local_card.AdslUpdateConnectionInfo(con_inf,"GTI_LAST_FAILED_STATUS");
        local_card.adsl_cb.command=(byte)AdslUDP.ADSL_ROUTER_UP_TIME;
        local_card.adsl_cb.buffer_length=0;
        rc = local_card.DoCommand(local_card.adsl_cb);
        if(rc==0)//received
        {
            DbgPrint("ADSL_ROUTER_UP_TIME OK : buffer_length : "+String.valueOf(local_card.buffer_length));
            local_buff=new byte[local_card.buffer_length];
            for(int i=0;i<local_card.buffer_length;i++)
                local_buff[i]=SDLA.buff[SDLA.ADSL_DATA_OFFSET+i];
            // The up time in seconds is read as an unsigned 4-byte value into a long, so values
            // above 2147483647 stay positive.
            long Router_UP_Time=
                SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY
                (local_buff,0);
                temp="";
                // Three ranges: under 60 shows seconds (45 gives '45 seconds.'), under 3600 shows
                // whole minutes (125 gives '2 minute(s)'), otherwise hours and remaining minutes
                // (3725 gives '1 hour(s) 2 minute(s)'); leftover seconds are dropped in the last
                // two.
                if(Router_UP_Time<3600) //less than 1 hour
                {
                    if(Router_UP_Time<60)//less than one minute
                    {
                        temp="";
                        temp+=Router_UP_Time;
                        temp+=" seconds.";
                    }
                    else
                    {
                         temp="";
                         temp+=Router_UP_Time/60;
                         temp+=" minute(s)";
                    }
                }
                else    //more than one hour
                {
                    temp="";
                    temp+=Router_UP_Time/3600
                                            + " hour(s) "
                                            + (Router_UP_Time%3600)/60
                                            + " minute(s)";

                 }
            jLabel_Router_UP_Time.setText(temp);
        }
        else
        {
          DbgPrint("ADSL_ROUTER_UP_TIME FAILED!!");
          jLabel_Router_UP_Time.setText("?");
        }
        // Recorded even when the request failed, like the two before it.
        local_card.AdslUpdateConnectionInfo(con_inf,"ADSL_ROUTER_UP_TIME");
    }
}
