/*
 * Displays six counters read from an SDLA card in a dialog of three groups of label pairs, the
 * lower two with titled borders, above a Close/Flush button row. The constructor runs jbInit,
 * which builds, centres and shows the window. run calls GetStationStatsNode, which loads a
 * statistics command into the card's shared control block fp_cb, sends it with DoCommand and, on a
 * zero return, copies fields from the static SDLA.buff into the value labels. Flush sends its own
 * command through the same fp_cb and buff, so each path sets every field it needs before
 * DoCommand. Close and the window's close box both re-enable the parent's menu item and clear its
 * Station_Stats_Node field.
 */
package monitor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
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

public class StationStatsNode extends JDialog
{
	/**
	 * Owner frame; both close paths write to its menu item and Station_Stats_Node field, so it
	 * must be non-null by then.
	 */
	FpipeMainFrame parent_frame;
	/**
	 * Card whose fp_cb control block is reused by both the read and the flush command.
	 */
	SDLA local_card;
	boolean terminate = false;
	/**
	 * Return code of the latest DoCommand; GetStationStatsNode changes the labels only when it is
	 * 0.
	 */
	int rc;
	byte cs;
	long up_time;
	/**
	 * Rebuilt in jbInit for each titled group, so it ends up holding the last border made.
	 */
	Border etched;
	Border paneEdge;
	/**
	 * Background saved when the pointer enters a button and restored when it leaves; one field
	 * serves both buttons because the pointer leaves one before entering the other.
	 */
	Color init_color;

  JPanel jPanel_Upper = new JPanel();
  JPanel jPanel_Middle = new JPanel();
  JPanel jPanel_Lower = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel lbl225 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel lbl219 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel7 = new JLabel();
  JLabel lbl211 = new JLabel();
  JLabel jLabel9 = new JLabel();
  JLabel lbl210 = new JLabel();
  JPanel jPanel_Buttons = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton_Flush = new JButton();
  JButton jButton_Close = new JButton();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel11 = new JLabel();
  JLabel lbl213 = new JLabel();
  JLabel jLabel13 = new JLabel();
  JLabel lbl212 = new JLabel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  //Construct the dialog
  public StationStatsNode()
  {
    // Leaves local_card and parent_frame null, so run, Flush and Close need the two-argument
    // constructor.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public StationStatsNode(SDLA card, FpipeMainFrame caller)
  {
    // The "?" title is replaced inside jbInit.
    super(caller, "?");
    parent_frame = caller;
    local_card = card;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      // Build errors are printed, not rethrown, so the caller can get a partly built dialog.
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception
  {
  	etched = BorderFactory.createEtchedBorder();
  	etched = BorderFactory.createTitledBorder(etched, "Enquiry messages sent:");
  	paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
    // Only the border matters here: the panel lands in a temporary JPanel and is moved out when it
    // is added to the content pane later, since a Swing component has one parent.
    addCompForBorder(jPanel_Middle, etched, "etched border", new JPanel());
   	etched = BorderFactory.createEtchedBorder();
  	etched = BorderFactory.createTitledBorder(etched, "Messages received:");
  	paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
    addCompForBorder(jPanel_Lower, etched, "etched border", new JPanel());

    // Content pane rows 0 to 3 hold the upper, middle and lower groups and the buttons; each has
    // weighty 1.0, so spare height is split among all four.
    getContentPane().setLayout(gridBagLayout2);
    setSize(new Dimension(369, 475));
    addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        this_windowClosing(e);
      }
    });
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres using the size set just above, before pack; e.g. a 1920x1080 screen gives x =
    // (1920-369)/2 = 775 and y = (1080-475)/2 = 302 after truncation.
    this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2), (int)((screenSize.height - this.getSize().getHeight()) / 2));
    this.setTitle("Global Access Node-Specific Statistics");
	this.setVisible(true);
    jPanel_Upper.setLayout(gridBagLayout1);
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Number T392 timeouts:  ");
    lbl225.setText("?");
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("Number consecutive T392 timeouts:  ");
    lbl219.setText("?");
    jPanel_Middle.setLayout(gridBagLayout3);
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setText("Full Status:  ");
    lbl211.setText("?");
    jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel9.setText("Link Integrity Verification Status:  ");
    lbl210.setText("?");
    jPanel_Buttons.setLayout(flowLayout1);
    jButton_Flush.setPreferredSize(new Dimension(80, 27));
    jButton_Flush.setText("Flush");
    // Hover handlers swap the background to light gray and back through init_color.
    jButton_Flush.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        jButton_Flush_mouseEntered(e);
      }
      public void mouseExited(MouseEvent e)
      {
        jButton_Flush_mouseExited(e);
      }
    });
    jButton_Flush.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Flush_actionPerformed(e);
      }
    });
    jButton_Close.setPreferredSize(new Dimension(80, 27));
    jButton_Close.setText("Close");
    jButton_Close.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        jButton_Close_mouseEntered(e);
      }
      public void mouseExited(MouseEvent e)
      {
        jButton_Close_mouseExited(e);
      }
    });
    jButton_Close.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Close_actionPerformed(e);
      }
    });
    jPanel_Lower.setLayout(gridBagLayout3);
    jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel11.setText("Full Status:  ");
    lbl213.setText("?");
    jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel13.setText("Link Integrity Verification Status:  ");
    lbl212.setText("?");
    getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 20, 10));
    // Row 0 pairs the T392 timeouts caption with lbl219 (buffer offset 70); row 1 pairs the
    // consecutive-timeouts caption with lbl225 (offset 82).
    jPanel_Upper.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 42, 19));
    jPanel_Upper.add(lbl219, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 51, 19));
    jPanel_Upper.add(jLabel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 16, 19));
    jPanel_Upper.add(lbl225, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 51, 19));
    // Fixed minimum and preferred sizes keep the titled group at 284x74 when the grid hands out
    // space.
    jPanel_Middle.setMinimumSize(new Dimension(284, 74));
    jPanel_Middle.setPreferredSize(new Dimension(284, 74));
    getContentPane().add(jPanel_Middle, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 13, 5));
    // Middle group: "Full Status" sits beside lbl210 (offset 52), the link-integrity caption
    // beside lbl211 (offset 54).
    jPanel_Middle.add(jLabel7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 170, 20));
    jPanel_Middle.add(lbl210, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 40, 20));
    jPanel_Middle.add(jLabel9, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 6, 20));
    jPanel_Middle.add(lbl211, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 40, 20));
    jPanel_Lower.setMinimumSize(new Dimension(284, 74));
    jPanel_Lower.setPreferredSize(new Dimension(284, 74));
    getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 13, 5));
    // Lower group mirrors the middle one: lbl212 shows offset 56 and lbl213 offset 58.
    jPanel_Lower.add(jLabel11, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 170, 20));
    jPanel_Lower.add(lbl212, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 40, 20));
    jPanel_Lower.add(jLabel13, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 6, 20));
    jPanel_Lower.add(lbl213, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 40, 20));
    // Buttons fill only horizontally, with a 10-pixel gap above them.
    getContentPane().add(jPanel_Buttons, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 196, 0));
    // Close is added first, so FlowLayout puts it left of Flush.
    jPanel_Buttons.add(jButton_Close, null);
    jPanel_Buttons.add(jButton_Flush, null);
    JPanel contentPane;
    contentPane = (JPanel) this.getContentPane();
    contentPane.setMinimumSize(new Dimension(369, 475));
    contentPane.setPreferredSize(new Dimension(369, 475));

    // pack sizes the window around the 369x475 preferred content pane and lays out every child
    // added after setVisible.
    this.pack();

  }

  /**
   * Sets the border, then appends a rigid area 10 pixels high and the panel to contentPane, so the
   * gap precedes the panel; s is not read.
   */
  void addCompForBorder (JPanel panel_reference, Border border,
                             String s, Container contentPane) {
      panel_reference.setBorder(border);
      /*Put a blank space between the border and any *
       * subcomponents it contains.*/
      contentPane.add(Box.createRigidArea(new Dimension(0, 10)));
      contentPane.add(panel_reference);
  }
  /**
   * Refresh entry point; the constructors do not call it, so the labels show "?" until a caller
   * does.
   */
  public void run ()
  {
    GetStationStatsNode();
  }

  /**
   * Fills the six value labels from the shared SDLA.buff after READ_DLC_STATISTICS runs with no outgoing
   * data on DLCI 0. Labels change only when rc is 0; otherwise they keep their last text, starting
   * with "?". UpdateConnectionInfo runs either way.
   */
  void GetStationStatsNode ()
  {
    // The flush path leaves its own command and buffer_length 1 in the shared fp_cb, so all three
    // fields are reset before each read.
    local_card.fp_cb.command = FpipeUdp.READ_DLC_STATISTICS;
  	local_card.fp_cb.buffer_length = 0;
  	local_card.fp_cb.dlci = 0;

    rc = local_card.DoCommand(local_card.fp_cb);
    // Runs whatever rc is, so connection info is updated even after a failed read.
    local_card.UpdateConnectionInfo();
    if(rc == 0)
    /* no error if successful */
    {
        // Each label reads a two-byte unsigned field, so the shown value lies in 0..65535. The
        // offsets are fixed and must match the buffer layout filled by READ_DLC_STATISTICS.
        lbl210.setText( "" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 52));
        lbl211.setText( "" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 54));
        lbl212.setText( "" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 56));
        lbl213.setText( "" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 58));
        lbl219.setText( "" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 70));
        lbl225.setText( "" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 82));
    }
  }

void jButton_Close_actionPerformed(ActionEvent e)
{
  terminate = true;
  // hide() has the same effect as setVisible(false).
  this.hide();
  // Same parent bookkeeping as this_windowClosing; a change here must be matched there.
  parent_frame.jMenuLink_StationStats.setEnabled(true);
  parent_frame.Station_Stats_Node = null;
}

/**
 * Sends FLUSH_DLC_STATISTICS with a one-byte payload of 1 at buff[32] on DLCI 0. The labels are not
 * refreshed here, so run() must be called again to show the new counts.
 */
void jButton_Flush_actionPerformed(ActionEvent e)
{
	local_card.fp_cb.command = FpipeUdp.FLUSH_DLC_STATISTICS;
	local_card.fp_cb.buffer_length = 1;
	local_card.fp_cb.dlci = 0;
	// The payload byte goes into the static buffer before DoCommand reads it, and overwrites
	// whatever the last read left at index 32.
	SDLA.buff[32] = 1;

    rc = local_card.DoCommand(local_card.fp_cb);
    local_card.UpdateConnectionInfo();
}

void jButton_Close_mouseEntered(MouseEvent e)
{
  // Saved on every entry, so a color changed while the pointer is away is still restored
  // correctly.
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

/**
 * Unlike Close this does not call hide; the JDialog default close operation, HIDE_ON_CLOSE, hides
 * the window.
 */
void this_windowClosing(WindowEvent e)
{
  terminate = true;
  parent_frame.jMenuLink_StationStats.setEnabled(true);
  parent_frame.Station_Stats_Node = null;
}

}
