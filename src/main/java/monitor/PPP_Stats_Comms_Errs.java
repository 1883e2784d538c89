/*
 * Shows a dialog of a PPP card's communication error counters and lets the user fetch or clear
 * them. The two-argument constructor builds and shows the window in jbInit and wires the small
 * listener classes back to the handlers here. GetPPP_Stats_Comms_Errs, also reached through run,
 * fills the card's shared control block and sends the read command. On a zero result it copies
 * single bytes from SDLA.buff into the value labels. Flush sends the clear command the same way,
 * and either close path re-enables the parent's menu item and clears its comm_err_stats reference.
 */
package monitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PPP_Stats_Comms_Errs extends JDialog
{
    /**
     * Null after the no-argument constructor; the close handlers dereference it.
     */
    PpipeMainFrame          parent_frame;
    /**
     * Its control block ppp_cb carries each command, and results are read from the static
     * SDLA.buff.
     */
    SDLA                    local_card;
    boolean                 terminate = false;
    /**
     * Return code of the latest DoCommand; only zero lets the fetch update the labels.
     */
    int                     rc;
    Border                  etched;
    Border                  paneEdge;
    /**
     * Shared by both buttons, so an exit restores whatever the most recent enter on either button
     * saved.
     */
    Color                   init_color;
    JPanel                  jPanel_Upper        = new JPanel();
    JPanel                  jPanel_Lower        = new JPanel();
    GridBagLayout           gridBagLayout1      = new GridBagLayout();
    GridLayout              gridLayout1         = new GridLayout();
    JPanel                  jPanel1             = new JPanel();
    JPanel                  jPanel2             = new JPanel();
    FlowLayout              flowLayout1         = new FlowLayout();
    FlowLayout              flowLayout2         = new FlowLayout();
    JButton                 jButton_Close       = new JButton();
    JButton                 jButton_Flush       = new JButton();
    JLabel                  jLabel1             = new JLabel();
    /**
     * Value labels are paired with captions by grid row in jbInit, not by name: IDC11_TD sits
     * beside the DCD caption on row 7.
     */
    JLabel                  IDC11_TD            = new JLabel();
    JLabel                  jLabel3             = new JLabel();
    JLabel                  IDC11_TU            = new JLabel();
    JLabel                  jLabel5             = new JLabel();
    JLabel                  IDC11_FT            = new JLabel();
    JLabel                  jLabel7             = new JLabel();
    JLabel                  IDC11_RH            = new JLabel();
    JLabel                  jLabel9             = new JLabel();
    JLabel                  IDC11_FR            = new JLabel();
    JLabel                  jLabel11            = new JLabel();
    JLabel                  IDC11_RC            = new JLabel();
    JLabel                  jLabel13            = new JLabel();
    JLabel                  IDC11_RO            = new JLabel();
    GridBagLayout           gridBagLayout2      = new GridBagLayout();
    JLabel                  jLabel6             = new JLabel();
    JLabel                  IDC11_TC            = new JLabel();

    /**
     * Leaves parent_frame and local_card null, which the fetch, flush and close handlers all use.
     */
    public PPP_Stats_Comms_Errs()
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
    public PPP_Stats_Comms_Errs(SDLA card, PpipeMainFrame caller)
    {
        super(caller,"Communication Error Statistics");
        parent_frame = caller;
        local_card   = card;
        // An exception from jbInit is only printed, so construction completes even with a partly
        // built layout.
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
     * Because setVisible runs here, constructing the dialog is enough to display it.
     */
    private void jbInit() throws Exception
    {
        setSize(new Dimension(370, 380));
        addComponentListener(new ComponentShownListener(this));
        getContentPane().setLayout(gridBagLayout1);
        addWindowListener(new WindowEventsListener(this));
        
        // Centres using the 370 by 380 size set above, so a 1920 by 1080 screen puts the corner at
        // (775, 350).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((int)(d.width  - getSize().getWidth() ) / 2,(int)(d.height - getSize().getHeight()) / 2);
        
        
        jPanel_Lower.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        jPanel1.setLayout(flowLayout1);
        jPanel2.setLayout(flowLayout2);
        jButton_Close.setPreferredSize(new Dimension(79, 27));
        jButton_Close.setToolTipText("Close the window");
        jButton_Close.setText("Close");
        jButton_Close.addMouseListener(new CloseButtonMouseListener(this));
        jButton_Close.addActionListener(new CloseButtonActionListener(this));
        jButton_Flush.setPreferredSize(new Dimension(79, 27));
        jButton_Flush.setToolTipText("Fush Communicatios Error Statistics");
        jButton_Flush.setText("Flush");
        jButton_Flush.addMouseListener(new FlushButtonMouseListener(this));
        jButton_Flush.addActionListener(new FlushButtonActionListener(this));
        jPanel_Upper.setLayout(gridBagLayout2);
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Number of receiver overrun errors: ");
        // Each value shows ? until a fetch with a zero return code replaces it.
        IDC11_TD.setText("?");
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Number of times CTS changed state: ");
        IDC11_TU.setText("?");
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Number of transmit underrun interrupts missed: ");
        IDC11_FT.setText("?");
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Number of abort frames transmitted: ");
        IDC11_RH.setText("?");
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Number of times receiver disabled (bfrs full): ");
        IDC11_FR.setText("?");
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Number of abort frames received: ");
        IDC11_RC.setText("?");
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Number of receiver CRC errors: ");
        IDC11_RO.setText("?");
        jPanel_Upper.setMinimumSize(new Dimension(60, 259));
        jPanel_Upper.setPreferredSize(new Dimension(260, 259));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Number of times DCD changed state: ");
        IDC11_TC.setText("?");
        // Row 0 of the content pane, with weights of 1.0, stretched horizontally and padded by 340
        // by 12 pixels.
        getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 340, 12));
        // Captions use column 1 and values column 2; this first pair spans rows 0 and 1, so the
        // next pair starts at row 2.
        jPanel_Upper.add(jLabel1, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(IDC11_RO, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 40, 20));
        jPanel_Upper.add(jLabel13, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(IDC11_RC, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(jLabel11, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(IDC11_FR, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(jLabel9, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(IDC11_RH, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(jLabel7, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(IDC11_FT, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(jLabel5, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(IDC11_TU, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        // The CTS caption takes row 8 beside IDC11_TC, while IDC11_TD takes row 7 beside the DCD
        // caption.
        jPanel_Upper.add(jLabel3, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(IDC11_TD, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(jLabel6, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        jPanel_Upper.add(IDC11_TC, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
        getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 340, 0));
        jPanel_Lower.add(jPanel1, null);
        jPanel1.add(jButton_Close, null);
        jPanel_Lower.add(jPanel2, null);
        jPanel2.add(jButton_Flush, null);
        
        // The dialog becomes visible before the content pane sizes are set, and pack() then
        // resizes it around those 370 by 380 preferred sizes.
        setVisible(true);
        JPanel c = (JPanel)getContentPane();
        c.setMinimumSize(new Dimension(370, 380));
        c.setPreferredSize(new Dimension(370, 380));
        pack();
    }
    
    public void run()
    {
        GetPPP_Stats_Comms_Errs();
    }
    
    /**
     * Copies the counters only when DoCommand returns 0; the connection info is updated whatever
     * the result.
     */
    void GetPPP_Stats_Comms_Errs()
    {
        // command 9 reads the communication error counters into SDLA.buff
        local_card.ppp_cb.command = PPP_Udp.READ_COMMS_ERR_STATISTICS;
        // The control block is shared with the flush command, so both fields are set before each
        // DoCommand.
        local_card.ppp_cb.buffer_length = 0;
        rc = local_card.DoCommand(local_card.ppp_cb);
        
        local_card.UpdateConnectionInfo();
        
        if (rc == 0)
        {
            // Offsets 32 to 36 feed the first five rows and 39 to 41 the last three; bytes 37 and
            // 38 are not displayed.
            IDC11_RO.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[32]));
            IDC11_RC.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[33]));
            IDC11_FR.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[34]));
            IDC11_RH.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[35]));
            IDC11_FT.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[36]));
            IDC11_TU.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[39]));
            IDC11_TD.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[40]));
            IDC11_TC.setText("" + SDLA.BYTE_TO_SHORT(SDLA.buff[41]));
        }
    }
    /**
     * Unlike the Close button this does not call dispose(), leaving the JDialog default close
     * operation to hide the window.
     */
    void this_windowClosing(WindowEvent e)
    {
        terminate = true;
        parent_frame.jMenu_PPP_Stats_Comms_Errs.setEnabled(true);
        parent_frame.comm_err_stats = null;
    }
    /**
     * Opening the window does nothing, so no fetch happens until run or GetPPP_Stats_Comms_Errs is
     * called.
     */
    void this_windowOpened(WindowEvent e){}
    void this_componentShown(ComponentEvent e){}
    void jButton_Close_actionPerformed(ActionEvent e)
    {
        terminate = true;
        dispose();
        parent_frame.jMenu_PPP_Stats_Comms_Errs.setEnabled(true);
        parent_frame.comm_err_stats = null;
    }
    
    /**
     * Stores the return code but does not refresh the labels, so they keep the old counts until
     * the next fetch.
     */
    void jButton_Flush_actionPerformed(ActionEvent e)
    {
        // command 10 clears the communication error counters
        local_card.ppp_cb.command       = PPP_Udp.FLUSH_COMMS_ERR_STATISTICS;
        local_card.ppp_cb.buffer_length = 0;
        rc = local_card.DoCommand(local_card.ppp_cb);
        local_card.UpdateConnectionInfo();
    }
    /**
     * Saves the current background before greying the button, so the exit handler can restore it.
     */
    void jButton_Close_mouseEntered(MouseEvent e)
    {
        init_color = jButton_Close.getBackground();
        jButton_Close.setBackground(Color.lightGray);
    }
    
    void jButton_Close_mouseExited(MouseEvent e)
    {
        jButton_Close.setBackground(init_color);
    }
    void jButton_Flush_mouseEntered(MouseEvent e)
    {
        init_color = jButton_Flush.getBackground();
        jButton_Flush.setBackground(Color.lightGray);
    }
    void jButton_Flush_mouseExited(MouseEvent e)
    {
        jButton_Flush.setBackground(init_color);
    } 
}
