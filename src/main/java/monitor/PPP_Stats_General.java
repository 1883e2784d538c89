/*
 * Shows the general PPP statistics of an SDLA card in a small Swing dialog and lets the user flush
 * them. The constructor builds and shows the layout in jbInit, with each value label set to "?".
 * run() then sends the read command through the card's ppp_cb control block and, when the reply
 * holds exactly 22 bytes, fills five labels from the static SDLA.buff. Flush sends the flush
 * command without refreshing the labels. Closing by the window or by the Close button tells the
 * owning PpipeMainFrame, through the same steps, that it may open the dialog again.
 */
package monitor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PPP_Stats_General extends JDialog
{
    /**
     * Card whose ppp_cb block is filled in and sent by GetGeneralStats and the Flush handler.
     */
    SDLA local_card;
    /**
     * Owning frame; on close its jMenu_PPP_Stats_General item is enabled again and its
     * ppp_general_stats reference is cleared.
     */
    PpipeMainFrame parent_frame;
    String s = "";
    /**
     * Set true on either close path.
     */
    boolean terminate = false;
    Border etched;
    Border paneEdge;
    /**
     * Background saved when the mouse enters a button and put back when it leaves; the two buttons
     * share it because the pointer is over only one at a time.
     */
    Color init_color;
    byte mod_status = 0;
    
    /**
     * Leaves local_card and parent_frame unset, so this form only builds the layout.
     */
    public PPP_Stats_General() 
    {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the caller as the dialog owner, then builds the layout, which also makes the dialog
     * visible.
     */
    public PPP_Stats_General(SDLA card, PpipeMainFrame caller) 
    {
        super(caller,"General Statistics");
	  this.parent_frame = caller;
        this.local_card = card;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Call after construction to fill the labels; until then each value label shows "?".
     */
    public void run() 
    {
        GetGeneralStats();
    }
    
    void GetGeneralStats()
    {
        // command 7: read the general statistics block (22 bytes)
        local_card.ppp_cb.command = PPP_Udp.READ_OPERATIONAL_STATISTICS;
        // The read request carries no data, so its length is zero.
        local_card.ppp_cb.buffer_length = 0;
        local_card.UpdateConnectionInfo();
        // Labels change only when DoCommand returns 0; on any other result they keep their
        // previous text.
        if(local_card.DoCommand(local_card.ppp_cb) == 0)
        {
            // The check is made on local_card.buffer_length, not on ppp_cb.buffer_length; any
            // reply length other than 22 leaves every label unchanged.
            if(local_card.buffer_length == 22)
            {
                // Offset 34 holds the bad or excessive length frame count; the four counters that
                // follow sit 4 bytes apart at 38, 42, 46 and 50, in the order frames sent, bytes
                // sent, frames received, bytes received.
                IDC10_NR.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,34));
                IDC10_FT.setText(""+SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,38));
                IDC10_BT.setText(""+SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,42));
                IDC10_FR.setText(""+SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,46));
                IDC10_BR.setText(""+SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,50));
            }
        }
    }

    JPanel jPanel_Upper = new JPanel();
    JPanel jPanel_Buttons = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel_Flush = new JPanel();
    JPanel jPanel_Close = new JPanel();
    JPanel jPanel_Middle = new JPanel();
    JButton jButton_Flush = new JButton();
    JButton jButton_Close = new JButton();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel_Frames = new JPanel();
    JPanel jPanel_Bytes = new JPanel();
    GridLayout gridLayout4 = new GridLayout();
    GridLayout gridLayout5 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    /**
     * Each IDC10_ label shows one counter, and the jLabel placed before it in the same grid is its
     * caption.
     */
    JLabel IDC10_FR = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel IDC10_FT = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel IDC10_BR = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel IDC10_BT = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel IDC10_NR = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    
    /**
     * Builds the whole component tree. The dialog is shown before pack(), so a caller gets a
     * visible window as soon as the constructor returns.
     */
    private void jbInit() throws Exception {
        etched = BorderFactory.createEtchedBorder();
        etched = BorderFactory.createTitledBorder(etched, "User Frames");
        paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
        // The throwaway JPanel passed here only takes the panel for now; setting the titled border
        // is the step that lasts. Adding jPanel_Frames to jPanel_Middle later moves it out, since
        // a Swing component has only one parent.
        addCompForBorder(jPanel_Frames, etched,"etched border",new JPanel());
        etched = BorderFactory.createEtchedBorder();
        etched = BorderFactory.createTitledBorder(etched, "User Bytes");
        paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
        addCompForBorder(jPanel_Bytes, etched,"etched border",new JPanel());
        // The content pane stacks three rows in one column: the bad-length count at gridy 0, the
        // frames and bytes boxes at 1, and the buttons at 2.
        getContentPane().setLayout(gridBagLayout2);
        setTitle("General Statistics");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }
        });
        this.setSize(new Dimension(425, 304));
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                this_componentShown(e);
            }
            });
        Dimension screenSize =
                Toolkit.getDefaultToolkit().getScreenSize();
        // Centers using the 425x304 size set just above; for example, a 1920-pixel-wide screen
        // gives x = (1920 - 425) / 2 = 747. pack() at the end may change the size but does not
        // move the dialog.
        this.setLocation(
                (int) ((screenSize.width - this.getSize().getWidth())
                / 2),
                (int) ((screenSize.height - this.getSize().getHeight())
                / 2));
        jPanel_Buttons.setLayout(gridLayout1);
        // Two columns place the Flush and Close panels side by side.
        gridLayout1.setColumns(2);
        jPanel_Flush.setLayout(gridBagLayout3);
        jPanel_Close.setLayout(gridBagLayout4);
        jButton_Flush.setPreferredSize(new Dimension(80, 27));
        jButton_Flush.setText("Flush");
        jButton_Flush.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                jButton_Flush_mouseEntered(e);
            }
            public void mouseExited(MouseEvent e) {
                jButton_Flush_mouseExited(e);
            }
            });
        jButton_Flush.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Flush_actionPerformed(e);
            }
        });
        jButton_Close.setPreferredSize(new Dimension(80, 27));
        jButton_Close.setText("Close");
        jButton_Close.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                jButton_Close_mouseEntered(e);
            }
            public void mouseExited(MouseEvent e) {
                jButton_Close_mouseExited(e);
            }
            });
        jButton_Close.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Close_actionPerformed(e);
            }
        });
        jPanel_Middle.setLayout(gridLayout2);
        gridLayout2.setColumns(2);
        // Each 2x2 box is filled in row order, so every caption sits to the left of its value
        // label.
        jPanel_Frames.setLayout(gridLayout4);
        gridLayout4.setRows(2);
        gridLayout4.setColumns(2);
        jPanel_Bytes.setLayout(gridLayout5);
        gridLayout5.setRows(2);
        gridLayout5.setColumns(2);
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Transmitted: ");
        IDC10_FR.setText("?");
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Received: ");
        IDC10_FT.setText("?");
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Transmitted: ");
        IDC10_BR.setText("?");
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Received: ");
        IDC10_BT.setText("?");
        jPanel_Upper.setLayout(gridBagLayout1);
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Number of Rx frames of bad/excessive length: ");
        IDC10_NR.setText("?");
        jPanel_Buttons.setMinimumSize(new Dimension(154, 17));
        jPanel_Buttons.setPreferredSize(new Dimension(180, 27));
        jPanel_Upper.setMinimumSize(new Dimension(428, 31));
        jPanel_Upper.setPreferredSize(new Dimension(428, 31));
        jPanel_Middle.setPreferredSize(new Dimension(288, 54));
        // The ipadx and ipady values (3 and 30 here) add internal padding to the component's
        // minimum size.
        getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1,
                1.0,1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 3, 30));
        jPanel_Upper.add(jLabel9,
                new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 82, 44));
        jPanel_Upper.add(IDC10_NR,
                new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 85, 24));
        getContentPane().add(jPanel_Middle, new GridBagConstraints(0,
                1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 137, 67));
        jPanel_Middle.add(jPanel_Frames, null);
        jPanel_Frames.add(jLabel1, null);
        jPanel_Frames.add(IDC10_FT, null);
        jPanel_Frames.add(jLabel3, null);
        jPanel_Frames.add(IDC10_FR, null);
        jPanel_Middle.add(jPanel_Bytes, null);
        jPanel_Bytes.add(jLabel5, null);
        jPanel_Bytes.add(IDC10_BT, null);
        jPanel_Bytes.add(jLabel7, null);
        jPanel_Bytes.add(IDC10_BR, null);
        getContentPane().add(jPanel_Buttons, new GridBagConstraints(0, 2,
                1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 245, 34));
        jPanel_Buttons.add(jPanel_Flush, null);
        // The 66-pixel side insets and 15-pixel top and bottom insets center the button inside its
        // half of the button row.
        jPanel_Flush.add(jButton_Flush,
                new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(15, 66, 15, 66), 0, 0));
        jPanel_Buttons.add(jPanel_Close, null);
        jPanel_Close.add(jButton_Close,
                new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(15, 66, 15, 66), 0, 0));
        // Showing the dialog before the content pane's size is fixed means pack() resizes a window
        // that is already on screen.
        this.setVisible(true);
        JPanel contentPane = (JPanel)this.getContentPane();
        contentPane.setMinimumSize(new Dimension(425, 304));
        contentPane.setPreferredSize(new Dimension(425, 304));
        // pack() sizes the dialog to fit the 425x304 preferred content pane plus the window
        // decorations.
        this.pack();
    }
    
    /**
     * Runs when the user closes the window frame; it resets the owner the same way as the Close
     * button but disposes last.
     */
    void this_windowClosing(WindowEvent e) 
    {
        terminate = true;
        // Re-enabling the menu item and clearing ppp_general_stats let the owner create a new
        // dialog next time.
        parent_frame.jMenu_PPP_Stats_General.setEnabled(true);
        parent_frame.ppp_general_stats = null;
        dispose();
    }

    /**
     * Gives the panel its border and appends a 10-pixel vertical gap and then the panel to the
     * container; the description argument is not read.
     */
    void addCompForBorder(JPanel panel_reference, Border border,
            String description,Container container){
        panel_reference.setBorder(border);
        container.add(Box.createRigidArea(new Dimension(0,10)));
        container.add(panel_reference);
    }
    
    void jButton_Flush_actionPerformed(ActionEvent e) 
    {
        // command 8: flush the statistics
        local_card.ppp_cb.command = PPP_Udp.FLUSH_OPERATIONAL_STATISTICS;
        local_card.ppp_cb.buffer_length = 0;
        // The DoCommand result is not checked, and the labels are not reread, so they show the old
        // values until run() is called again.
        local_card.DoCommand(local_card.ppp_cb);
        local_card.UpdateConnectionInfo();
    }

    /**
     * Same reset as window closing, but disposes before updating the owner.
     */
    void jButton_Close_actionPerformed(ActionEvent e) 
    {
        terminate = true;
        this.dispose();
        parent_frame.jMenu_PPP_Stats_General.setEnabled(true);
        parent_frame.ppp_general_stats = null;
    }

    /**
     * Saves the current background before greying it so that mouseExited can restore it.
     */
    void jButton_Flush_mouseEntered(MouseEvent e) 
    {
        init_color = jButton_Flush.getBackground();
        jButton_Flush.setBackground(Color.lightGray);
    }
    
    void jButton_Flush_mouseExited(MouseEvent e) 
    {
        jButton_Flush.setBackground(init_color);
    }
    
    void jButton_Close_mouseEntered(MouseEvent e) 
    {
        init_color = jButton_Close.getBackground();
        jButton_Close.setBackground(Color.lightGray);
    }
    
    void jButton_Close_mouseExited(MouseEvent e) 
    {
        jButton_Close.setBackground(init_color);
    }

    /**
     * The window listener in jbInit routes the open and shown events here; both bodies are empty,
     * so showing the dialog does not read statistics by itself.
     */
    void this_windowOpened(WindowEvent e)
    {
    }
    void this_componentShown(ComponentEvent e)
    {
    }
}
