/*
 * Shows a dialog that mirrors eight status lights of a T1 adapter card and explains the current
 * test mode in plain text. The second constructor sends a monitor-enable command through the SDLA
 * card object, then jbInit builds two 4x4 label grids and an info text area. Each run call polls
 * the card once. GetT1Status passes two port bytes to UpdateLEDs, which repaints the icons and
 * feeds the UpdLEDStat transition counters, and every eighth poll UpdateLEDStatus turns those
 * counters into flash patterns and picks a message. The Select button switches the card's test
 * mode, and closing the window sends the disable command and re-enables the parent's menu item.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
* This class displays states and statuses of the LEDs located on the S508/FT-1 card
*/

public class Fp_T1Status
    extends JDialog {
  JPanel contentPane;

  /**
   * Handle for every command this dialog sends; all commands share its fp_cb control block and the
   * static SDLA.buff data area, so they overwrite each other's settings.
   */
  SDLA local_card;
  FpipeMainFrame parent_frame;

  /**
   * Reassigned and rewrapped several times in jbInit, so each panel gets whatever border value it
   * held at the moment addCompForBorder was called.
   */
  Border etched;
  Border paneEdge;
  /**
   * Set true when enabling monitoring fails or when the window closes.
   */
  boolean terminate = false;
  Color init_color;

  JPanel jPanel_Upper;

  /**
   * Result of the most recent DoCommand call, shared by the enable, poll and disable commands; 0
   * means success.
   */
  int rc;
  boolean T1OperStats_Enabled = false;
  /**
   * Counts polls since the last flash classification and runs from 0 to STAT_UDPATE_COUNT - 1
   * between resets.
   */
  short tCount = 0;
  /**
   * LastState and NewState are indexes into InfoString; both start at 0, so no message is shown
   * until a pattern first matches.
   */
  short LastState = 0;
  short NewState = 0;
  FlowLayout flowLayout1 = new FlowLayout();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel_Lower = new JPanel();
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTextArea jTextArea_Info = new JTextArea();
  GridLayout gridLayout2 = new GridLayout();
  GridLayout gridLayout3 = new GridLayout();
  JPanel jPanel_Left = new JPanel();
  JPanel jPanel_Select = new JPanel();
  GridLayout gridLayout4 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel_RXD = new JLabel();
  JLabel jLabel_TDX = new JLabel();
  JLabel jLabel_ERR = new JLabel();
  JLabel jLabel_INS = new JLabel();
  JLabel jLabel10 = new JLabel();
  JLabel jLabel11 = new JLabel();
  JLabel jLabel12 = new JLabel();
  JLabel jLabel13 = new JLabel();
  JLabel jLabel14 = new JLabel();
  JLabel jLabel15 = new JLabel();
  JLabel jLabel16 = new JLabel();
  GridLayout gridLayout5 = new GridLayout();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel20 = new JLabel();
  JLabel jLabel21 = new JLabel();
  JLabel jLabel24 = new JLabel();
  JLabel jLabel22 = new JLabel();
  JLabel jLabel_RT = new JLabel();
  JLabel jLabel_LL = new JLabel();
  JLabel jLabel_DL = new JLabel();
  JLabel jLabel_ST = new JLabel();
  JLabel jLabel30 = new JLabel();
  JLabel jLabel31 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel17 = new JLabel();
  JLabel jLabel18 = new JLabel();
  JButton jButton_Select = new JButton();
  /**
   * Index 0, 1 and 2 line up with OFF, GREEN and RED and with bmBlack, bmGreen and bmRed, so
   * colors[RED] is the red icon.
   */
  String[] colors = new String[] {
      "BLACK.GIF", "GREEN.GIF", "RED.GIF"
  };
  final byte bmBlack = 0;
  final byte bmGreen = 1;
  final byte bmRed = 2;

  short ind = 0;
  /**
   * One transition record per light; UpdateLEDs writes them on every poll and UpdateLEDStatus
   * reads and resets them once per window.
   */
  LED_STAT InsS = new LED_STAT();
  LED_STAT ErrS = new LED_STAT();
  LED_STAT TxdS = new LED_STAT();
  LED_STAT RxdS = new LED_STAT();
  LED_STAT StS = new LED_STAT();
  LED_STAT DlS = new LED_STAT();
  LED_STAT LlS = new LED_STAT();
  LED_STAT RtS = new LED_STAT();

  final short POLL_TIMER = 100;
  final short T1_POLL_TIMER = 10;
  /**
   * Number of polls gathered before the lights are classified as solid or flashing.
   */
  final short STAT_UDPATE_COUNT = 8;
  /**
   * Flash codes and colour codes reuse the values 0 to 2 but mean different things: flash codes go
   * into LED_STAT.flash and colour codes into LED_STAT.curr_state.
   */
  final short SOLID = 0;
  final short FLASH_GREEN = 1;
  final short FLASH_RED = 2;
  final short UNSTABLE = 3;
  final short OFF = 0;
  final short GREEN = 1;
  final short RED = 2;

  /**
   * Entry 0 is empty and entries 1 to 11 match the NewState values chosen in UpdateLEDStatus.
   */
  String[] InfoString = new String[] {
      "",
      "Self Test of Sangoma S508/S514 FT-1 unit is in process. An internal test pattern generator runs a complete diagnostic on the unit. In about 5 seconds the ST light should change to flashing GREEN.",
      "Sangoma S508/S514 FT-1 unit successfully passed the Self Test. To return to a normal mode push SELECT button until all of the right four lights are off.",
      "Bi-directional Digital Loop test is selected. The test has failed, which indicates that either the unit is not connected, or the line is inoperative.",
      "Bi-directional Digital Loop test has been successfully completed. To return to a normal mode push SELECT button until all of the right four lights are off.",
      "Line Loop test has been selected and is in progress. The INS light should change to steady GREEN.",
      "Line Loop test has been successfully completed. To return to a normal mode push SELECT button until all of the right four lights are off.",
      "Remote Test has been selected. The local Sangoma S508/S514 FT-1 unit is awaiting valid response from remote end. This test can be successfully performed only between two Sangoma S508/S514 FT-1 units configured THE SAME WAY.",
      "The valid response has been received from remote end. Remote Test has been successfully completed. To return to a normal mode push SELECT button until all of the right four lights are off.",
      "Your remote end is currently performing the Remote Test. The RT light will go OFF once the remote end exits the Remote Test mode.",
      "Sangoma S508/S514 FT-1 unit is in normal condition. The line is operative.",
      "Sangoma S508/S514 FT-1 unit is in normal power-up condition. The unit is not connected to remote end. Press SELECT button to perform the Self Test."
  };

  /**
   * Builds the window only; no card is attached and no command is sent.
   */
  public Fp_T1Status() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public Fp_T1Status(SDLA card,
                     FpipeMainFrame caller) {
    super(caller,
          "Sangoma S508/S514 FT-1 Status Window");

    parent_frame = caller;
    local_card = card;

    // The field initializer has already set the flag to false, so the enable command is sent on
    // every construction.
    if (! (T1OperStats_Enabled)) {
      T1OperStats_Enabled = EnableT1OperStats();
      if (! (T1OperStats_Enabled)) {
        // A failed enable does not stop construction; the dialog is still built below and only
        // this flag records the failure.
        terminate = true;
      }
    }

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    etched = BorderFactory.createEtchedBorder();
    // Wraps the plain etched border in a titled border with an empty title for the upper panel.
    etched = BorderFactory.createTitledBorder(etched, "");
    paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10); //top, left, bottom, right space unborder
    jPanel_Upper = new JPanel(false);
    // The scratch JPanel only holds the panel briefly; adding it to jPanel_Upper later moves it
    // there, because a Swing component can have only one parent.
    addCompForBorder(jPanel_Upper, etched, "etched border", new JPanel());
    // Wraps the previous titled border again, so the Test Modes panel carries a title border
    // nested around the empty-titled one.
    etched = BorderFactory.createTitledBorder(etched, "Test Modes");
    jPanel_Select = new JPanel(false);
    addCompForBorder(jPanel_Select, etched, "etched border", new JPanel());
    // Starts again from a plain etched border so the Status Lights title does not nest inside the
    // earlier ones.
    etched = BorderFactory.createEtchedBorder();
    etched = BorderFactory.createTitledBorder(etched, "Status Lights");
    paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10); //top, left, bottom, right space unborder
    addCompForBorder(jPanel_Left, etched, "etched border", new JPanel());
    this.setSize(new Dimension(700, 355));
    this.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        this_componentShown(e);
      }
    });
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }

      public void windowOpened(WindowEvent e) {
        this_windowOpened(e);
      }
    });
    this.getContentPane().setLayout(gridLayout1);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the window using the 700x355 size set just above, so setSize has to come first.
    this.setLocation( (int) ( (screenSize.width - this.getSize().getWidth()) / 2),
                     (int) ( (screenSize.height - this.getSize().getHeight()) / 2));
    this.setVisible(true);
    // Two rows: the upper row holds the two light grids side by side, the lower row the message
    // area.
    gridLayout1.setRows(2);
    jPanel_Lower.setLayout(gridBagLayout1);
    jTextArea_Info.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextArea_Info.setLineWrap(true);
    jTextArea_Info.setWrapStyleWord(true);
    jTextArea_Info.setText(" ");
    jTextArea_Info.setBackground(Color.lightGray);
    jTextArea_Info.setEditable(false);
    jPanel1.setLayout(gridLayout2);
    jPanel_Upper.setLayout(gridLayout3);
    gridLayout3.setColumns(2);
    jPanel_Left.setLayout(gridLayout4);
    gridLayout4.setRows(4);
    gridLayout4.setColumns(4);
    gridLayout4.setHgap(10);
    gridLayout4.setVgap(5);
    jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel10.setText("RXD");
    jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel11.setText("TDX");
    jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel12.setText("ERR");
    jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel13.setText("INS");
    jLabel_RXD.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_RXD.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
        "BLACK.GIF")));
    jLabel_TDX.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_TDX.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
        "BLACK.GIF")));
    jLabel_ERR.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_ERR.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
        "BLACK.GIF")));
    jLabel_INS.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_INS.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
        "BLACK.GIF")));
    jPanel_Select.setLayout(gridLayout5);
    gridLayout5.setRows(4);
    gridLayout5.setColumns(4);
    gridLayout5.setHgap(10);
    gridLayout5.setVgap(5);
    jLabel30.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel30.setText("RT");
    jLabel31.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel31.setText("LL");
    jLabel_ST.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_ST.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
        "BLACK.GIF")));
    jLabel_RT.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_RT.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
        "BLACK.GIF")));
    jLabel_LL.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_LL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
        "BLACK.GIF")));
    jLabel_DL.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_DL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
        "BLACK.GIF")));
    jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel7.setText("DL");
    jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel8.setText("ST");
    jLabel18.setToolTipText("");
    jButton_Select.setPreferredSize(new Dimension(69, 35));
    jButton_Select.setToolTipText("Select Test Mode");
    jButton_Select.setText("Select");
    jButton_Select.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        jButton_Select_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        jButton_Select_mouseExited(e);
      }
    });
    jButton_Select.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Select_actionPerformed(e);
      }
    });
    // GridLayout ignores the NORTH constraint; the upper panel lands in the first row only because
    // it is added first.
    getContentPane().add(jPanel_Upper, BorderLayout.NORTH);
    jPanel_Upper.add(jPanel_Left, null);
    // GridLayout fills row by row, so this order gives a blank top row, then the names INS, ERR,
    // TDX, RXD, then the matching icons beneath each name, then a blank bottom row.
    jPanel_Left.add(jLabel1, null);
    jPanel_Left.add(jLabel16, null);
    jPanel_Left.add(jLabel15, null);
    jPanel_Left.add(jLabel14, null);
    jPanel_Left.add(jLabel13, null);
    jPanel_Left.add(jLabel12, null);
    jPanel_Left.add(jLabel11, null);
    jPanel_Left.add(jLabel10, null);
    jPanel_Left.add(jLabel_INS, null);
    jPanel_Left.add(jLabel_ERR, null);
    jPanel_Left.add(jLabel_TDX, null);
    jPanel_Left.add(jLabel_RXD, null);
    jPanel_Left.add(jLabel5, null);
    jPanel_Left.add(jLabel4, null);
    jPanel_Left.add(jLabel3, null);
    jPanel_Left.add(jLabel2, null);
    jPanel_Upper.add(jPanel_Select, null);
    // Same row-major fill: the Select button ends up top right, then the names ST, DL, LL, RT,
    // then their icons, then a blank row.
    jPanel_Select.add(jLabel6, null);
    jPanel_Select.add(jLabel18, null);
    jPanel_Select.add(jLabel17, null);
    jPanel_Select.add(jButton_Select, null);
    jPanel_Select.add(jLabel8, null);
    jPanel_Select.add(jLabel7, null);
    jPanel_Select.add(jLabel31, null);
    jPanel_Select.add(jLabel30, null);
    jPanel_Select.add(jLabel_ST, null);
    jPanel_Select.add(jLabel_DL, null);
    jPanel_Select.add(jLabel_LL, null);
    jPanel_Select.add(jLabel_RT, null);
    jPanel_Select.add(jLabel22, null);
    jPanel_Select.add(jLabel24, null);
    jPanel_Select.add(jLabel21, null);
    jPanel_Select.add(jLabel20, null);
    getContentPane().add(jPanel_Lower, null);
    // The insets keep the text area away from the panel edges, and the 409 by 78 internal padding
    // makes it larger than its preferred size.
    jPanel_Lower.add(jPanel1,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(15, 12, 12, 14), 409,
                                            78));
    jPanel1.add(jTextArea_Info, null);

    // The cast holds because the default content pane of a JDialog is a JPanel.
    contentPane = (JPanel)this.getContentPane();
    contentPane.setMinimumSize(new Dimension(700, 355));
    contentPane.setPreferredSize(new Dimension(700, 355));
    // Resizes the dialog around the 700x355 preferred content size plus the window decorations.
    this.pack();

  }

  /**
   * Sets the border, then places a 10-pixel-high spacer and the panel into the given container.
   */
  void addCompForBorder(JPanel panel_reference, Border border, String description, Container container) {
    panel_reference.setBorder(border);
    container.add(Box.createRigidArea(new Dimension(0, 10)));
    container.add(panel_reference);
  }

  /**
   * Performs exactly one poll per call; the caller decides how often to call it.
   */
  public void run() {
    GetT1Status();
  }

  void GetT1Status() {

    // FPIPE_GET_T1_STATUS with an empty buffer requests the LED port bytes. On success, port A is returned
    // in buff[32] and port B in buff[33].
    local_card.fp_cb.command = FpipeUdp.FPIPE_GET_T1_STATUS;
    local_card.fp_cb.buffer_length = 0;
    rc = local_card.DoCommand(local_card.fp_cb);
    // Connection info is refreshed after the command whether or not it succeeded.
    local_card.UpdateConnectionInfo();
    // A failed poll leaves the icons and transition counters as they were.
    if (rc == 0) {
      UpdateLEDs(SDLA.buff[32], SDLA.buff[33]);
    }

    // tCount rises even on failed polls. With the pre-increment, the eighth call takes tCount from
    // 7 to 8, runs the classification and resets the count to 0.
    if (++tCount == STAT_UDPATE_COUNT) {
      UpdateLEDStatus();
      tCount = 0;
    }

  }

  /**
   * Each light is active-low: a cleared bit turns it on. Every branch sets an icon and records the
   * new colour through UpdLEDStat.
   */
  void UpdateLEDs(byte port_A_byte, byte port_B_byte) {

    // Show state of the INS led of S508/FT-1 card

    if ( (port_B_byte & 0x10) == 0) {
      jLabel_INS.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[2])));
      UpdLEDStat(InsS, RED);
    }

    if ( (port_B_byte & 0x20) == 0) {
      jLabel_INS.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[1])));
      UpdLEDStat(InsS, GREEN);
    }
    if ( (port_B_byte & 0x30) == 0x30) {
      jLabel_INS.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[0])));
      UpdLEDStat(InsS, OFF);
    }

    // Show state of the ERR led of S508/FT-1 card

    if ( (port_B_byte & 0x4) == 0) {
      jLabel_ERR.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[1])));
      UpdLEDStat(ErrS, GREEN);

    }
    if ( (port_B_byte & 0x8) == 0) {
      jLabel_ERR.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[2])));
      UpdLEDStat(ErrS, RED);

    }
    if ( (port_B_byte & 0xc) == 0xc) {
      jLabel_ERR.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[0])));
      UpdLEDStat(ErrS, OFF);
    }

    // Show state of the TXD led of S508/FT-1 card

    if ( (port_B_byte & 0x2) == 0) {
      jLabel_TDX.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[1])));
      UpdLEDStat(TxdS, GREEN);
    }
    else {
      jLabel_TDX.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[0])));
      UpdLEDStat(TxdS, OFF);
    }

    // Show state of the RXD led of S508/FT-1 card

    if ( (port_B_byte & 0x1) == 0) {
      jLabel_RXD.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[1])));
      UpdLEDStat(RxdS, GREEN);
    }
    else {
      jLabel_RXD.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[0])));
      UpdLEDStat(RxdS, OFF);
    }

    // Show state of the Self Test led of S508/FT-1 card

    if ( (port_B_byte & 0x40) == 0) {
      jLabel_ST.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[1])));
      UpdLEDStat(StS, GREEN);
    }
    if ( (port_B_byte & 0x80) == 0) {
      jLabel_ST.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[2])));
      UpdLEDStat(StS, RED);
    }
    if ( (port_B_byte & 0xc0) == 0xc0) {
      jLabel_ST.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[0])));
      UpdLEDStat(StS, OFF);
    }

    // Show state of the Digital Loop led of S508/FT-1 card

    if ( (port_A_byte & 0x8) == 0) {
      jLabel_DL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[2])));
      UpdLEDStat(DlS, RED);

    }
    else {
      jLabel_DL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[0])));
      UpdLEDStat(DlS, OFF);
    }

    // Show state of the Line Loop led of S508/FT-1 card

    if ( (port_A_byte & 0x4) == 0) {
      jLabel_LL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[2])));
      UpdLEDStat(LlS, RED);

    }
    else {
      jLabel_LL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[0])));
      UpdLEDStat(LlS, OFF);
    }

    // Show state of the Remote Test led of S508/FT-1 card

    if ( (port_A_byte & 0x1) == 0) {
      jLabel_RT.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[2])));
      UpdLEDStat(RtS, RED);

    }
    if ( (port_A_byte & 0x2) == 0) {
      jLabel_RT.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[1])));
      UpdLEDStat(RtS, GREEN);

    }
    if ( (port_A_byte & 0x3) == 0x3) {
      jLabel_RT.setIcon(new ImageIcon(monitor.T1Status.class.getResource(
          colors[0])));
      UpdLEDStat(RtS, OFF);
    }

  } // END OF: void UpdateLEDs(byte, byte);

  /**
   * Counts colour changes since the last window: OFF to GREEN, GREEN to OFF and RED to GREEN add
   * to g_changes; OFF to RED and RED to OFF add to r_changes; GREEN to RED adds to gr_changes.
   * Staying in the same colour counts nothing. For example, OFF, GREEN, OFF, GREEN leaves
   * g_changes at 3.
   */
  void UpdLEDStat(LED_STAT Led, short new_state) {
    switch (Led.curr_state) {
      case OFF:
        if (new_state == GREEN) {
          Led.g_changes++;
        }
        if (new_state == RED) {
          Led.r_changes++;
        }
        break;

      case GREEN:
        if (new_state == RED) {
          Led.gr_changes++;
        }
        if (new_state == OFF) {
          Led.g_changes++;
        }
        break;

      case RED:
        if (new_state == GREEN) {
          Led.g_changes++;
        }
        if (new_state == OFF) {
          Led.r_changes++;
        }
        break;

      // Any other stored state counts nothing, but it is still replaced by new_state below.
      default:
    }
    Led.curr_state = new_state;
  }

  /**
   * Classifies one window of polls. No changes means SOLID, green-only changes mean FLASH_GREEN,
   * red-only changes mean FLASH_RED, and any mix, or any GREEN to RED change, leaves UNSTABLE. For
   * example, g_changes 7 with the others at 0 gives FLASH_GREEN. The counters are then cleared so
   * the next window starts from zero, while curr_state keeps the last colour for the solid checks.
   */
  void WhatFlash(LED_STAT Led) {
    Led.flash = UNSTABLE;
    if (Led.g_changes == 0 && Led.r_changes == 0 && Led.gr_changes == 0) {
      Led.flash = SOLID;
    }
    if (Led.g_changes != 0 && Led.r_changes == 0 && Led.gr_changes == 0) {
      Led.flash = FLASH_GREEN;
    }
    if (Led.g_changes == 0 && Led.r_changes != 0 && Led.gr_changes == 0) {
      Led.flash = FLASH_RED;
    }
    Led.gr_changes = 0;
    Led.r_changes = 0;
    Led.g_changes = 0;
  }

  /**
   * All eight lights must be classified before the pattern tests below read their flash values.
   */
  void UpdateLEDStatus() {

    WhatFlash(InsS);
    WhatFlash(ErrS);
    WhatFlash(TxdS);
    WhatFlash(RxdS);
    WhatFlash(StS);
    WhatFlash(DlS);
    WhatFlash(LlS);
    WhatFlash(RtS);

    // The tests run in order and the first match wins. If none matches, NewState keeps its
    // previous value and the message stays. For example, ST flashing red with DL, LL and RT solid
    // off gives message 1.
    if (StS.flash == FLASH_RED && DlS.flash == SOLID && DlS.curr_state == OFF &&
        LlS.flash == SOLID && LlS.curr_state == OFF && RtS.flash == SOLID &&
        RtS.curr_state == OFF) {
      NewState = 1;
    }
    else if (StS.flash == FLASH_GREEN && DlS.flash == SOLID && DlS.curr_state == OFF &&
             LlS.flash == SOLID && LlS.curr_state == OFF && RtS.flash == SOLID &&
             RtS.curr_state == OFF) {
      NewState = 2;
    }
    else if (InsS.flash == FLASH_RED && ErrS.flash == SOLID && ErrS.curr_state == RED &&
             StS.flash == SOLID && StS.curr_state == OFF && DlS.flash == FLASH_RED &&
             LlS.flash == SOLID && LlS.curr_state == OFF && RtS.flash == SOLID &&
             RtS.curr_state == OFF) {
      NewState = 3;
    }
    else if (InsS.flash == SOLID && InsS.curr_state == GREEN && ErrS.flash == SOLID &&
             ErrS.curr_state == OFF && StS.flash == SOLID && StS.curr_state == OFF &&
             DlS.flash == FLASH_RED && LlS.flash == SOLID && LlS.curr_state == OFF &&
             RtS.flash == SOLID && RtS.curr_state == OFF) {
      NewState = 4;
    }
    else if (InsS.flash == UNSTABLE && StS.flash == SOLID && StS.curr_state == OFF &&
             DlS.flash == SOLID && DlS.curr_state == OFF && LlS.flash == FLASH_RED &&
             RtS.flash == SOLID && RtS.curr_state == OFF) {
      NewState = 5;
    }
    else if (InsS.flash == SOLID && InsS.curr_state == GREEN && StS.flash == SOLID &&
             StS.curr_state == OFF && DlS.flash == SOLID && DlS.curr_state == OFF &&
             LlS.flash == FLASH_RED && RtS.flash == SOLID && RtS.curr_state == OFF) {
      NewState = 6;
    }
    else if (StS.flash == SOLID && StS.curr_state == OFF && DlS.flash == SOLID &&
             DlS.curr_state == OFF && LlS.flash == SOLID && LlS.curr_state == OFF &&
             RtS.flash == FLASH_RED) {
      NewState = 7;
    }
    else if (StS.flash == SOLID && StS.curr_state == OFF && DlS.flash == SOLID &&
             DlS.curr_state == OFF && LlS.flash == SOLID && LlS.curr_state == OFF &&
             RtS.flash == FLASH_GREEN) {
      NewState = 8;
    }
    else if (StS.flash == SOLID && StS.curr_state == OFF && DlS.flash == SOLID &&
             DlS.curr_state == OFF && LlS.flash == SOLID && LlS.curr_state == OFF &&
             RtS.flash == SOLID && RtS.curr_state == GREEN) {
      NewState = 9;
    }
    else if (InsS.flash == SOLID && InsS.curr_state == GREEN && StS.flash == SOLID &&
             StS.curr_state == OFF && DlS.flash == SOLID && DlS.curr_state == OFF &&
             LlS.flash == SOLID && LlS.curr_state == OFF && RtS.flash == SOLID &&
             RtS.curr_state == OFF) {
      NewState = 10;
    }
    else if (InsS.flash == FLASH_RED && ErrS.flash == SOLID && ErrS.curr_state == RED &&
             StS.flash == SOLID && StS.curr_state == OFF && DlS.flash == SOLID &&
             DlS.curr_state == OFF && LlS.flash == SOLID && LlS.curr_state == OFF &&
             RtS.flash == SOLID && RtS.curr_state == OFF) {
      NewState = 11;
    }

    // Updating only on change keeps the text area from being reset every window.
    if (NewState != LastState) {
      jTextArea_Info.setText(InfoString[NewState]);
      LastState = NewState;
    }

  }

  /**
   * Sends the monitor-enable command. It returns true on success, and on failure it shows a
   * message chosen by the return code and returns false.
   */
  boolean EnableT1OperStats() {

    local_card.fp_cb.command = 0;
    local_card.fp_cb.command |= FpipeUdp.FR_FT1_MONITOR_STATUS_CTRL;
    local_card.fp_cb.buffer_length = 1;
    // The enable byte is kept in CommandByte as well as the data buffer, because DisableT1 later
    // clears bit 0x01 of that same value.
    local_card.CommandByte = (byte)1;
    SDLA.buff[32] = local_card.CommandByte;
    rc = local_card.DoCommand(local_card.fp_cb);
    local_card.UpdateConnectionInfo();
    if (rc == 0) {
      // The menu item stays disabled until this_windowClosing enables it again.
      parent_frame.jMenuT1Utils_T1Status.setEnabled(false);
      return true;
    }
    else {
      // Three return codes get their own message, and any other nonzero code falls through to the
      // generic one.
      if (rc == FpipeUdp.S508_FT1_ADPTR_NOT_PRESENT) {
        JOptionPane.showMessageDialog(this,
                                      "T1 Operational and Error Statistics Window can not be opened because the monitor is not connected to S508/FT-1 or S514/FT-1 adapter.");
      }
      else if (rc == 0xcd) {
        JOptionPane.showMessageDialog(this,
                                      "Cannot Enable T1 Operational and Error Statistics Monitor on Remote Driver");
      }
      else if (rc == 0xb) {
        JOptionPane.showMessageDialog(this,
                                      "The T1 asynchronous transmit buffer is currently occupied. Please repeat the command");
      }
      else {
        JOptionPane.showMessageDialog(this,
                                      "Command failed. It may be that the  Monitor is not connected to the driver.");
      }
    }
    return false;
  }

  /**
   * Marks the dialog finished, re-enables the parent's menu item, drops the parent's reference to
   * this dialog, and then sends the disable command through the card, which is still referenced
   * here.
   */
  void this_windowClosing(WindowEvent e) {
    terminate = true;
    parent_frame.jMenuT1Utils_T1Status.setEnabled(true);
    parent_frame.T1_status = null;
    this.DisableT1();
  }

  /**
   * Unlike the other commands, this one does not call UpdateConnectionInfo afterwards.
   */
  void DisableT1() {
    local_card.fp_cb.command = 0;
    local_card.fp_cb.command |= FpipeUdp.FR_FT1_MONITOR_STATUS_CTRL;
    local_card.fp_cb.buffer_length = 1;
    // Clears bit 0x01, the enable bit set by EnableT1OperStats, and resends the byte under the
    // same command code 0x80. The result lands in rc and is not checked.
    local_card.CommandByte &= (byte)0xFE;
    SDLA.buff[32] = local_card.CommandByte;
    rc = local_card.DoCommand(local_card.fp_cb);
  }

  /**
   * Sends the mode-select command with an empty buffer and shows an error only if every attempt
   * failed.
   */
  void jButton_Select_actionPerformed(ActionEvent e) {
    int result = 0xa;
    int iIndex = 0;

    // Retry the SELECT command up to 10 times until the driver accepts it
    do {
      local_card.fp_cb.command = 0;
      local_card.fp_cb.command |= FpipeUdp.FR_SET_FT1_MODE;
      local_card.fp_cb.buffer_length = 0;
      result = local_card.DoCommand(local_card.fp_cb);
    } while (result != 0 && ++iIndex < 0xa);

    // Refreshed once after the loop rather than after each attempt.
    local_card.UpdateConnectionInfo();

    if (result != 0) {
      JOptionPane.showMessageDialog(this, "Couldn't perform SELECT. Try again");
    }

  }

  void this_windowOpened(WindowEvent e) {
  }

  /**
   * Saves the current background before highlighting, so mouseExited can restore it; this only
   * works if entered fires before exited.
   */
  void jButton_Select_mouseEntered(MouseEvent e) {
    init_color = jButton_Select.getBackground();
    jButton_Select.setBackground(Color.lightGray);
  }

  void jButton_Select_mouseExited(MouseEvent e) {
    jButton_Select.setBackground(init_color);
  }

  void this_componentShown(ComponentEvent e) {
  }

}
