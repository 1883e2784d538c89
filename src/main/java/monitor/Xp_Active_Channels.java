/*
 * A dialog that lists the channels a card reports, labelling each channel number as "PVC" or
 * "SVC". Construction builds, centres and shows the window. Each run() call polls the card once
 * and rebuilds the list only when the returned buffer differs from the saved copy, or when the
 * window has just been shown. Closing by the button or by the window frame disposes the dialog,
 * re-enables the parent's menu item and clears the parent's reference to this dialog. The
 * componentShown flag is shared with the poll, which consumes it.
 */
package monitor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class Xp_Active_Channels extends JDialog
{
    /**
     * Set only by the two-argument constructor; every poll in GetActiveChannels sends its command
     * and reads results through this card.
     */
    SDLA local_card;
    XpipeMainFrame parent_frame;
    DefaultListModel listModel = new DefaultListModel ();

    String s = "";
    boolean terminate = false;
    /**
     * Set true by componentShown and cleared by the next poll, so that poll redraws the list even
     * when the card's buffer is unchanged.
     */
    boolean window_first_time_opened;
    Border etched;
    Border paneEdge;
    /**
     * Holds the button background captured on mouse entry so mouse exit can restore it.
     */
    Color init_color;

    JPanel jPanel_Upper = new JPanel ();
    JPanel jPanel_Lower = new JPanel ();
    JButton jButton_Close = new JButton ();
    JScrollPane jScrollPane1 = new JScrollPane ();
    JList jList1 = new JList ();

    GridBagLayout gridBagLayout1 = new GridBagLayout ();
    GridLayout gridLayout1 = new GridLayout ();

    public Xp_Active_Channels ()
    {
        try
        {
            jbInit ();
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }

    public Xp_Active_Channels (SDLA card, XpipeMainFrame caller)
    {
        // The parent frame owns the dialog, and the fields are assigned before jbInit builds and
        // shows the window.
        super (caller, "Active Channels");
        parent_frame = caller;
        local_card = card;
        try
        {
            jbInit ();
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }

//Component initialization
    private void jbInit () throws Exception
    {
        etched = BorderFactory.createEtchedBorder ();
        etched = BorderFactory.createTitledBorder (etched, "");
        paneEdge = BorderFactory.createEmptyBorder (0, 10, 10, 10);
        addCompForBorder (jPanel_Upper, etched, "etched border", new JPanel ());
        // The size must be set before centring, because the location is computed from getSize().
        // For example, on a 1920x1080 screen this gives x = (1920-201)/2 = 859 and y =
        // (1080-297)/2 = 391.
        this.setSize (new Dimension (201, 297));
        this.addComponentListener (new java.awt.event.ComponentAdapter ()
        {
            public void componentShown (ComponentEvent e)
            {
                this_componentShown (e);
            }
        });
        this.addWindowListener (new java.awt.event.WindowAdapter ()
        {
            public void windowClosing (WindowEvent e)
            {
                this_windowClosing (e);
            }

            public void windowOpened (WindowEvent e)
            {
                this_windowOpened (e);
            }
        });

        Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
        this.setLocation ( (int) ( (screenSize.width - this.getSize ().getWidth ()) / 2),
                          (int) ( (screenSize.height - this.getSize ().getHeight ()) / 2));

        this.getContentPane ().setLayout (gridBagLayout1);

        jButton_Close.setText ("Close");
        jButton_Close.setBounds (new Rectangle (58, 33, 79, 27));
        jButton_Close.addMouseListener (new java.awt.event.MouseAdapter ()
        {
            public void mouseEntered (MouseEvent e)
            {
                jButton_Close_mouseEntered (e);
            }

            public void mouseExited (MouseEvent e)
            {
                jButton_Close_mouseExited (e);
            }
        });
        jButton_Close.addActionListener (new java.awt.event.ActionListener ()
        {
            public void actionPerformed (ActionEvent e)
            {
                jButton_Close_actionPerformed (e);
            }
        });

        // With a null layout, the button appears only at the setBounds rectangle given above:
        // 79x27 at (58, 33).
        jPanel_Lower.setLayout (null);
        jList1.setBorder (BorderFactory.createEtchedBorder ());
        jList1.setModel (listModel);
        jPanel_Lower.setMinimumSize (new Dimension (276, 52));
        jPanel_Lower.setPreferredSize (new Dimension (276, 52));
        jPanel_Upper.setPreferredSize (new Dimension (270, 192));
        jPanel_Upper.setLayout (gridLayout1);
        jScrollPane1.setPreferredSize (new Dimension (110, 132));
        // The list panel takes grid row 0 and the button panel row 1. Both fill their cells, and
        // the last two arguments add internal padding.
        this.getContentPane ().add (jPanel_Upper, new GridBagConstraints (0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (0, 0, 0, 0), 6, 158));
        jPanel_Upper.add (jScrollPane1, null);
        jScrollPane1.getViewport ().add (jList1, null);
        this.getContentPane ().add (jPanel_Lower, new GridBagConstraints (0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (0, 0, 0, 0), 275, 29));
        jPanel_Lower.add (jButton_Close, null);

        // The dialog is made visible here, before the content pane sizes are fixed and pack()
        // runs, so componentShown can arm the first-poll redraw.
        this.setVisible (true);
        JPanel contentPane = (JPanel) this.getContentPane ();
        contentPane.setMinimumSize (new Dimension (201, 297));
        contentPane.setPreferredSize (new Dimension (201, 297));
        pack ();
    }

//Method for if you want to add a <Component> with a border
    void addCompForBorder (JPanel panel_reference, Border border, String description, Container container)
    {
        // Puts the border on the panel, then appends a 10-pixel-high rigid spacer and the panel to
        // the given container, in that order.
        panel_reference.setBorder (border);
        container.add (Box.createRigidArea (new Dimension (0, 10)));
        container.add (panel_reference);
    }

    void jButton_Close_actionPerformed (ActionEvent e)
    {
        // Disposes first, then tells the parent that the dialog is gone by re-enabling its menu
        // item and nulling its reference. The windowClosing handler does the same steps.
        terminate = true;
        this.dispose();
        parent_frame.jMenuItem_X25Mon_Active_Channels.setEnabled (true);
        parent_frame.x25_active_channels = null;
    }

    void jButton_Close_mouseEntered (MouseEvent e)
    {
        // The colour is captured on every entry, so any background set elsewhere in the meantime
        // is what mouse exit restores.
        init_color = jButton_Close.getBackground ();
        jButton_Close.setBackground (Color.lightGray);
    }

    void jButton_Close_mouseExited (MouseEvent e)
    {
        jButton_Close.setBackground (init_color);
    }

    void this_windowClosing (WindowEvent e)
    {
        terminate = true;
        parent_frame.jMenuItem_X25Mon_Active_Channels.setEnabled (true);
        parent_frame.x25_active_channels = null;
        dispose();
    }

    void this_componentShown (ComponentEvent e)
    {
        window_first_time_opened = true;
    }

    void this_windowOpened (WindowEvent e)
    {
    }

    /**
     * Performs exactly one poll; repeating it is up to whoever calls run().
     */
    public void run()
    {
        GetActiveChannels();
    }

    void GetActiveChannels()
    {
        boolean redraw = true;

        // The request asks for command 0x43 with an empty outgoing buffer and logical channel 0.
        // The card fills the shared buffer and sets the return code and length.
        local_card.xp_cb.command = 0x43;
        local_card.xp_cb.buffer_length = 0;
        local_card.xp_cb.lcn = 0;
        local_card.DoCommand (local_card.xp_cb);

        // redraw only when the returned buffer changed since the last poll
        if (local_card.Compare_XP_CB (local_card.save_buff, SDLA.buff) == false)
            local_card.Save_XP_CB (local_card.save_buff, SDLA.buff);
        else
            redraw = false;

        // A first poll after showing always redraws, even when the buffer matches the saved copy.
        if (window_first_time_opened)
        {
            window_first_time_opened = false;
            redraw = true;
        }

        // Connection info is refreshed on every poll, whether or not the list is redrawn.
        local_card.UpdateConnectionInfo();

        // The list is cleared and rebuilt only on return code 0 with a redraw pending. Otherwise
        // the old entries stay on screen.
        if (local_card.xp_cb.return_code == 0x00 && redraw)
        {
            listModel.removeAllElements();
            int c;
            // The PVC range bounds are read from the config bytes at offsets 17 and 19.
            int pvc1 = SDLA.GET_INTEL_UNSIGHNED_SHORT (local_card.x25_hdlc_config, 17);
            int pvch = SDLA.GET_INTEL_UNSIGHNED_SHORT (local_card.x25_hdlc_config, 19);
            // Each channel number takes two bytes, starting at buffer offset 0x20. For example,
            // buffer_length 6 gives three channels at 0x20, 0x22 and 0x24. With an odd length, the
            // last byte is dropped by integer division.
            for (c = 0; c < (local_card.xp_cb.buffer_length / 2); c++)
            {
                int l = SDLA.GET_INTEL_UNSIGHNED_SHORT (SDLA.buff, (0x20 + (c * 2)));
                s = "S";
                // The range check is inclusive. With pvc1=1 and pvch=4, channel 4 becomes "PVC
                // 4" and channel 5 becomes "SVC     5".
                if ( (l >= pvc1) && (l <= pvch))
                    s = "P";
                s += ("VC     " + l);
                int size = listModel.getSize();
                listModel.addElement (s);
                // Selects the entry just added and scrolls to it, so the last channel ends up
                // selected and visible.
                jList1.setSelectedIndex (size);
                jList1.ensureIndexIsVisible (size);
                jList1.repaint();
                jScrollPane1.repaint();
            }
        }
    }
}
