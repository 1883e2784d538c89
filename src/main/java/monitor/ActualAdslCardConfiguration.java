/*
 * Shows a modal Swing dialog that asks an ADSL card for its actual line configuration and lists
 * each value beside a caption. The constructor that takes a card and a frame stores both and
 * copies the frame's connection info, then calls jbInit. jbInit builds and lays out the labels,
 * calls getConfiguration to fill them, then sizes, centres and shows the dialog. getConfiguration
 * puts a command into the card's control block and runs it, copies the reply out of the card's
 * buffer, decodes each 16-bit field into a label, and always reports the command to
 * AdslUpdateConnectionInfo. Close only hides the dialog, which ends the modal wait inside jbInit.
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

public class ActualAdslCardConfiguration extends JDialog {
  /**
   * Card that runs the configuration command and holds the raw reply in buff and buffer_length;
   * getConfiguration reads it, so it must be set before jbInit runs.
   */
  SDLA     local_card;
  AdslMainFrame parent_frame;

  Border   etched;
  Border   paneEdge;

  /**
   * Debug switch read by DbgPrint; only the value 1 prints anything.
   */
  int      DBG = 0;
  /**
   * Reply bytes copied out of the card; getConfiguration allocates a new array on each call, sized
   * to the card's buffer_length.
   */
  byte     local_buff[];

  GridLayout gridLayout2 = new GridLayout();
  GridLayout gridLayout3 = new GridLayout();
  GridLayout gridLayout4 = new GridLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Holds all caption/value labels in gridLayout1; the grid fills row by row, so each caption must
   * be added right before its value.
   */
  JPanel jPanel_Center = new JPanel();
  JPanel jPanel_Buttom = new JPanel();
  /**
   * jPanel3, jPanel4 and jPanel5 stay empty and only fill the WEST, EAST and NORTH slots around
   * the grid.
   */
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JButton jButton_Close = new JButton();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel_Selected_standard_buf = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel_Intr_DOWN_redundant_bufs = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel_Interleave_DOWN_depth = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel_Intr_DOWN_S_value_bufs = new JLabel();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel_Fast_DOWN_redundand_bytes = new JLabel();
  JLabel jLabel11 = new JLabel();
  JLabel jLabel12 = new JLabel();
  JLabel jLabel13 = new JLabel();
  JLabel jLabel_Intr_UP_redundant_bufs = new JLabel();
  JLabel jLabel15 = new JLabel();
  JLabel jLabel_Interleave_UP_depth = new JLabel();
  JLabel jLabel17 = new JLabel();
  JLabel jLabel_Intr_UP_S_value_bufs = new JLabel();
  JLabel jLabel19 = new JLabel();
  JLabel jLabel_Fast_UP_redundand_bytes = new JLabel();
  /**
   * Several fields here carry names that do not match what they show: jbInit's setText calls
   * decide the text, for example jLabel_Selected_standard_buf1 shows "Fast UP redundant bytes".
   * jLabel_Selected_standard_buf2 never gets text and serves as an empty spacer cell.
   */
  JLabel jLabel_Selected_standard_buf1 = new JLabel();
  JLabel jLabel_Selected_standard_buf2 = new JLabel();
  JLabel jLabel_Selected_standard_buf3 = new JLabel();
  JLabel jLabel_LS1_LatencyBuf = new JLabel();
  JLabel jLabel_Selected_standard_buf5 = new JLabel();
  JLabel jLabel_LS1Bytes = new JLabel();
  JLabel jLabel_Selected_standard_buf7 = new JLabel();
  JLabel jLabel_LS0_LatencyBuf = new JLabel();
  JLabel jLabel_Selected_standard_buf9 = new JLabel();
  JLabel jLabel_LS0Bytes = new JLabel();
  JLabel jLabel31 = new JLabel();
  JLabel jLabel32 = new JLabel();
  JLabel jLabel33 = new JLabel();
  JLabel jLabel_AS1_LatencyBuf = new JLabel();
  JLabel jLabel35 = new JLabel();
  JLabel jLabel_AS1Bytes = new JLabel();
  JLabel jLabel37 = new JLabel();
  JLabel jLabel_AS0_LatencyBuf = new JLabel();
  JLabel jLabel39 = new JLabel();
  JLabel jLabel_AS0Bytes = new JLabel();
  JLabel jLabel_Intr_DOWN_redundant_bufs1 = new JLabel();
  JLabel jLabel_Intr_DOWN_redundant_bufs2 = new JLabel();
  JLabel jLabel_Intr_DOWN_redundant_bufs3 = new JLabel();
  JLabel jLabel_Trellis = new JLabel();
  JLabel jLabel_Intr_DOWN_redundant_bufs5 = new JLabel();
  JLabel jLabel_FramingOverhead = new JLabel();
  /**
   * Connection info shared with the parent frame; getConfiguration passes it to
   * AdslUpdateConnectionInfo after the command.
   */
  ConnectionInfo con_inf;

  /**
   * Leaves the card, frame and connection info null but still runs jbInit; any exception thrown
   * while building or querying is printed rather than passed to the caller.
   */
  public ActualAdslCardConfiguration() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Passing the frame to super makes it the dialog's owner. The fields must be assigned before
   * jbInit, because jbInit reaches getConfiguration, which uses local_card and con_inf.
   */
  public ActualAdslCardConfiguration(SDLA card,AdslMainFrame caller) {
    super(caller, "Actual ADSL Configuration");
    parent_frame = caller;
    local_card = card;
    con_inf = caller.con_inf;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception {
    etched = BorderFactory.createEtchedBorder() ;
    etched = BorderFactory.createTitledBorder(etched,"");
    paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
    // addCompForBorder puts the etched border on the centre panel and adds it to a throwaway
    // JPanel. Adding it to the content pane later moves it there, because a Swing component keeps
    // only its latest parent.
    addCompForBorder(jPanel_Center,etched,"etched border",new JPanel());
    // Because the dialog is modal, setVisible(true) further down blocks until the dialog is
    // hidden.
    this.setModal(true);
    gridLayout2.setRows(23);
    gridLayout2.setColumns(2);
    gridLayout3.setColumns(2);
    gridLayout4.setColumns(2);
    this.getContentPane().setLayout(borderLayout2);
    // Fixing minimum, maximum and preferred size keeps the button at 120x27 in the bottom panel's
    // layout.
    jButton_Close.setMaximumSize(new Dimension(120, 27));
    jButton_Close.setMinimumSize(new Dimension(120, 27));
    jButton_Close.setPreferredSize(new Dimension(120, 27));
    jButton_Close.setText("Close");
    jButton_Close.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Close_actionPerformed(e);
      }
    });
    jPanel_Center.setLayout(gridLayout1);
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Framing Overhead : ");
    jLabel_Selected_standard_buf.setText("?");
    // 23 rows by 2 columns gives 46 cells, which matches the 46 labels added below. A different
    // row count would shift captions away from their values.
    gridLayout1.setRows(23);
    gridLayout1.setColumns(2);
    gridLayout1.setVgap(5);

    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Selected standard buf : ");
    jLabel_Intr_DOWN_redundant_bufs.setText("?");

    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("Intr DOWN redundant bufs : ");
    jLabel_Interleave_DOWN_depth.setText("?");

    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setText("Interleave DOWN depth : ");
    jLabel_Intr_DOWN_S_value_bufs.setText("?");

    jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel9.setText("Intr DOWN S value bufs : ");
    jLabel_Fast_DOWN_redundand_bytes.setText("?");

    jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel11.setText("Fast DOWN redundant bytes : ");
    jLabel12.setText("  ");
    jLabel13.setText("    ");
    jLabel_Intr_UP_redundant_bufs.setText("?");

    jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel15.setText("Intr UP redundant bytes : ");
    jLabel_Interleave_UP_depth.setText("?");

    jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel17.setText("Interleave UP depth : ");
    jLabel_Intr_UP_S_value_bufs.setText("?");

    jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel19.setText("Intr UP S value bufs : ");
    jLabel_Fast_UP_redundand_bytes.setText("?");
    jLabel_Selected_standard_buf1.setHorizontalAlignment(SwingConstants.RIGHT);

    jLabel_Selected_standard_buf1.setText("Fast UP redundant bytes : ");
    jLabel_Selected_standard_buf3.setText("    ");
    jLabel_LS1_LatencyBuf.setText("?");

    jLabel_Selected_standard_buf5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel_Selected_standard_buf5.setText("LS1 latency buf : ");
    jLabel_LS1Bytes.setText("?");

    jLabel_Selected_standard_buf7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel_Selected_standard_buf7.setText("LS1 bytes : ");
    jLabel_LS0_LatencyBuf.setText("?");

    jLabel_Selected_standard_buf9.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel_Selected_standard_buf9.setText("LS0 latency buf : ");
    jLabel_LS0Bytes.setText("?");

    jLabel31.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel31.setText("LS0 bytes : ");
    jLabel32.setText("    ");
    jLabel33.setText("    ");
    jLabel_AS1_LatencyBuf.setText("?");

    jLabel35.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel35.setText("AS1 latency buf : ");
    jLabel_AS1Bytes.setText("?");

    jLabel37.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel37.setText("AS1 bytes : ");
    jLabel_AS0_LatencyBuf.setText("?");

    jLabel39.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel39.setText("AS0 latency buf : ");
    jLabel_AS0Bytes.setText("?");

    jLabel_Intr_DOWN_redundant_bufs1.setHorizontalAlignment(SwingConstants.RIGHT);

    jLabel_Intr_DOWN_redundant_bufs1.setText("AS0 bytes : ");
    jLabel_Intr_DOWN_redundant_bufs2.setText("     ");

    jLabel_Intr_DOWN_redundant_bufs3.setText("    ");
    jLabel_Trellis.setText("?");

    jLabel_Intr_DOWN_redundant_bufs5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel_Intr_DOWN_redundant_bufs5.setText("Trellis : ");
    jLabel_FramingOverhead.setText("?");

    // The add order sets the rows: Framing Overhead, Trellis, a blank row, AS0 bytes and latency,
    // AS1 bytes and latency, a blank row, then LS0, LS1, the UP values, a blank row, the DOWN
    // values, and finally Selected standard.
    this.getContentPane().add(jPanel_Center, BorderLayout.CENTER);
    jPanel_Center.add(jLabel1, null);
    jPanel_Center.add(jLabel_FramingOverhead, null);

    // The labels named Intr_DOWN_redundant_bufs1 to 5 are the Trellis caption, a blank row and the
    // AS0 bytes caption, not interleave values.
    jPanel_Center.add(jLabel_Intr_DOWN_redundant_bufs5, null);
    jPanel_Center.add(jLabel_Trellis, null);
    jPanel_Center.add(jLabel_Intr_DOWN_redundant_bufs3, null);
    jPanel_Center.add(jLabel_Intr_DOWN_redundant_bufs2, null);
    jPanel_Center.add(jLabel_Intr_DOWN_redundant_bufs1, null);
    jPanel_Center.add(jLabel_AS0Bytes, null);
    jPanel_Center.add(jLabel39, null);
    jPanel_Center.add(jLabel_AS0_LatencyBuf, null);
    jPanel_Center.add(jLabel37, null);
    jPanel_Center.add(jLabel_AS1Bytes, null);
    jPanel_Center.add(jLabel35, null);
    jPanel_Center.add(jLabel_AS1_LatencyBuf, null);
    jPanel_Center.add(jLabel33, null);
    jPanel_Center.add(jLabel32, null);
    jPanel_Center.add(jLabel31, null);
    jPanel_Center.add(jLabel_LS0Bytes, null);
    jPanel_Center.add(jLabel_Selected_standard_buf9, null);
    jPanel_Center.add(jLabel_LS0_LatencyBuf, null);
    jPanel_Center.add(jLabel_Selected_standard_buf7, null);
    jPanel_Center.add(jLabel_LS1Bytes, null);
    jPanel_Center.add(jLabel_Selected_standard_buf5, null);
    jPanel_Center.add(jLabel_LS1_LatencyBuf, null);
    jPanel_Center.add(jLabel_Selected_standard_buf3, null);
    jPanel_Center.add(jLabel_Selected_standard_buf2, null);
    jPanel_Center.add(jLabel_Selected_standard_buf1, null);
    jPanel_Center.add(jLabel_Fast_UP_redundand_bytes, null);
    jPanel_Center.add(jLabel19, null);
    jPanel_Center.add(jLabel_Intr_UP_S_value_bufs, null);
    jPanel_Center.add(jLabel17, null);
    jPanel_Center.add(jLabel_Interleave_UP_depth, null);
    jPanel_Center.add(jLabel15, null);
    jPanel_Center.add(jLabel_Intr_UP_redundant_bufs, null);
    jPanel_Center.add(jLabel13, null);
    jPanel_Center.add(jLabel12, null);
    jPanel_Center.add(jLabel11, null);
    jPanel_Center.add(jLabel_Fast_DOWN_redundand_bytes, null);
    jPanel_Center.add(jLabel9, null);
    jPanel_Center.add(jLabel_Intr_DOWN_S_value_bufs, null);
    jPanel_Center.add(jLabel7, null);
    jPanel_Center.add(jLabel_Interleave_DOWN_depth, null);
    jPanel_Center.add(jLabel5, null);
    jPanel_Center.add(jLabel_Intr_DOWN_redundant_bufs, null);
    jPanel_Center.add(jLabel3, null);
    jPanel_Center.add(jLabel_Selected_standard_buf, null);
    this.getContentPane().add(jPanel_Buttom, BorderLayout.SOUTH);
    jPanel_Buttom.add(jButton_Close, null);
    this.getContentPane().add(jPanel3, BorderLayout.WEST);
    this.getContentPane().add(jPanel4, BorderLayout.EAST);
    this.getContentPane().add(jPanel5, BorderLayout.NORTH);
    // The card is queried before the dialog appears so the labels show real values; if the command
    // fails they keep their initial "?".
    getConfiguration();
    this.setSize(new Dimension(490, 519));
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog on the screen. For example, on a 1920x1080 screen with a 490x519 dialog,
    // x = (1920-490)/2 = 715 and y = (1080-519)/2 = 280.5, which the int cast truncates to 280.
    this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),(int)((screenSize.height - this.getSize().getHeight()) / 2));
    // This call blocks because the dialog is modal. The content-pane sizing and pack below run
    // only after Close hides the dialog.
    this.setVisible(true);
    JPanel content_panel = (JPanel)this.getContentPane();
    content_panel.setMinimumSize(new Dimension(490, 518));
    content_panel.setPreferredSize(new Dimension(490, 520));
    this.pack();
  }
  /**
   * Sets the border on the panel and adds a 10-pixel-high rigid spacer, then the panel, to the
   * given container; the description string is not read.
   */
  void addCompForBorder(JPanel panel_reference,Border border,String description,Container container) {
    panel_reference.setBorder(border);
    container.add(Box.createRigidArea(new Dimension(0,10)));
    container.add(panel_reference);
  }
  /**
   * hide() hides without disposing, which releases the modal setVisible call in jbInit so it can
   * finish.
   */
  void jButton_Close_actionPerformed(ActionEvent e) {
    DbgPrint("jButton_Close_actionPerformed()");
    this.hide();
  }

  /**
   * Writes to standard output only when DBG equals 1.
   */
  void DbgPrint(String dbg_str) {
    if(DBG == 1)
      System.out.println(dbg_str);
  }

  /**
   * Command and length are written into the card's control block, DoCommand runs it, and a zero
   * return counts as success; the reply length and bytes are then read from the card itself.
   */
  void getConfiguration() {
    local_card.adsl_cb.command = AdslUDP.GTI_ACTUAL_CONFIGURATION;
    local_card.adsl_cb.buffer_length = 0;
    // On a nonzero return no label is touched, and only the debug message in the else branch and
    // the connection-info update follow.
    if(local_card.DoCommand(local_card.adsl_cb) == 0) {
      // Logs the card's buffer_length, the same count that sizes and fills local_buff below.
      DbgPrint("GTI_ACTUAL_CONFIGURATION OK : buffer_length : "+String.valueOf(local_card.buffer_length));
      // ------------------- read buffer -----------------
      local_buff = new byte[local_card.buffer_length];
      // Reply data starts at SDLA.ADSL_DATA_OFFSET in the card's buffer, so byte i of the reply is
      // buff[ADSL_DATA_OFFSET + i].
      for(int i=0;i<local_card.buffer_length;i++)
        local_buff[i] = local_card.buff[SDLA.ADSL_DATA_OFFSET+i];

  // FramingOverhead
      int FramingOverhead = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_FRAMING_OVERHEAD_ACTUAL*2);
      // Each GTI_*_ACTUAL constant is multiplied by 2 before the read, so it is used as an index
      // of 16-bit words; for example, index 3 reads the two bytes at offsets 6 and 7.
      jLabel_FramingOverhead.setText(""+FramingOverhead);
      DbgPrint("FramingOverhead : "+String.valueOf(FramingOverhead));
  // Trellis
      int Trellis = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_TRELLIS_ACTUAL*2);
      // Any nonzero word shows "Enabled"; only 0 shows "Disabled".
      if(Trellis != 0)
        jLabel_Trellis.setText("Enabled");
      else
        jLabel_Trellis.setText("Disabled");
      // This debug line prints FramingOverhead again, not the Trellis value.
      DbgPrint("FramingOverhead : "+String.valueOf(FramingOverhead));
  // AS0Bytes
      int AS0Bytes = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_AS0_BYTES_ACTUAL*2);
      jLabel_AS0Bytes.setText(""+AS0Bytes);
      DbgPrint("AS0Bytes : "+String.valueOf(AS0Bytes));
  // AS0_LatencyBuf
      int AS0_LatencyBuf = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_AS0_LATENCY_ACTUAL*2);
      // Nonzero shows "Fast" and 0 shows "Interleave". The same rule is used for AS1, LS0 and LS1,
      // and none of the four latency values is written to the debug log.
      if(AS0_LatencyBuf != 0)
        jLabel_AS0_LatencyBuf.setText("Fast");
      else
        jLabel_AS0_LatencyBuf.setText("Interleave");
  // AS1Bytes
      int AS1Bytes = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_AS1_BYTES_ACTUAL*2);
      // Byte counts are shown as plain decimal numbers of the unsigned word read from the reply.
      jLabel_AS1Bytes.setText(""+AS1Bytes);
      DbgPrint("AS1Bytes : "+String.valueOf(AS1Bytes));
  // AS1_LatencyBuf
      int AS1_LatencyBuf = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_AS1_LATENCY_ACTUAL*2);
      if(AS1_LatencyBuf != 0)
        jLabel_AS1_LatencyBuf.setText("Fast");
      else
        jLabel_AS1_LatencyBuf.setText("Interleave");
  // LS0Bytes
      int LS0Bytes = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_LS0_BYTES_ACTUAL*2);
      // LS0 and LS1 follow the same pattern as AS0 and AS1: the byte count is shown as a number
      // and the latency word as Fast or Interleave.
      jLabel_LS0Bytes.setText(""+LS0Bytes);
      DbgPrint("LS0Bytes : "+String.valueOf(LS0Bytes));
  // LS0_LatencyBuf
      int LS0_LatencyBuf = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_LS0_LATENCY_ACTUAL*2);
      if(LS0_LatencyBuf != 0)
        jLabel_LS0_LatencyBuf.setText("Fast");
      else
        jLabel_LS0_LatencyBuf.setText("Interleave");
  // LS1Bytes
      int LS1Bytes = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_LS1_BYTES_ACTUAL*2);
      jLabel_LS1Bytes.setText(""+LS1Bytes);
      DbgPrint("LS1Bytes : "+String.valueOf(LS1Bytes));
  // LS1_LatencyBuf
      int LS1_LatencyBuf = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_LS1_LATENCY_ACTUAL*2);
      if(LS1_LatencyBuf != 0)
        jLabel_LS1_LatencyBuf.setText("Fast");
      else
        jLabel_LS1_LatencyBuf.setText("Interleave");

  // Fast_UP_redundand_bytes
      int Fast_UP_redundand_bytes = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_FAST_R_UP_ACTUAL*2);
      // The remaining fields are all shown as their raw decimal value and logged. Each goes to the
      // label in its field name, whose caption sits in the same grid row.
      jLabel_Fast_UP_redundand_bytes.setText(""+Fast_UP_redundand_bytes);
      DbgPrint("Fast_UP_redundand_bytes : "+String.valueOf(Fast_UP_redundand_bytes));
  // Intr_UP_S_value_bufs
      int Intr_UP_S_value_bufs = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_INTERLEAVE_S_UP_ACTUAL*2);
      jLabel_Intr_UP_S_value_bufs.setText(""+Intr_UP_S_value_bufs);
      DbgPrint("Intr_UP_S_value_bufs : "+String.valueOf(Intr_UP_S_value_bufs));
  // Interleave_UP_depth
      int Interleave_UP_depth = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_INTERLEAVE_D_UP_ACTUAL*2);
      jLabel_Interleave_UP_depth.setText(""+Interleave_UP_depth);
      DbgPrint("Interleave_UP_depth : "+String.valueOf(Interleave_UP_depth));
  // Intr_UP_redundant_bufs
      int Intr_UP_redundant_bufs = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_INTERLEAVE_R_UP_ACTUAL*2);
      jLabel_Intr_UP_redundant_bufs.setText(""+Intr_UP_redundant_bufs);
      DbgPrint("Intr_UP_redundant_bufs : "+String.valueOf(Intr_UP_redundant_bufs));
  // Fast_DOWN_redundand_bytes
      int Fast_DOWN_redundand_bytes = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_FAST_R_DOWN_ACTUAL*2);
      jLabel_Fast_DOWN_redundand_bytes.setText(""+Fast_DOWN_redundand_bytes);
      DbgPrint("Fast_DOWN_redundand_bytes : "+String.valueOf(Fast_DOWN_redundand_bytes));
  // Intr_DOWN_S_value_bufs
      int Intr_DOWN_S_value_bufs = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_INTERLEAVE_S_DOWN_ACTUAL*2);
      jLabel_Intr_DOWN_S_value_bufs.setText(""+Intr_DOWN_S_value_bufs);
      DbgPrint("Intr_DOWN_S_value_bufs : "+String.valueOf(Intr_DOWN_S_value_bufs));
  // Interleave_DOWN_depth
      int Interleave_DOWN_depth = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_INTERLEAVE_D_DOWN_ACTUAL*2);
      jLabel_Interleave_DOWN_depth.setText(""+Interleave_DOWN_depth);
      DbgPrint("Interleave_DOWN_depth : "+String.valueOf(Interleave_DOWN_depth));
  // Intr_DOWN_redundant_bufs
      int Intr_DOWN_redundant_bufs = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_INTERLEAVE_R_DOWN_ACTUAL*2);
      jLabel_Intr_DOWN_redundant_bufs.setText(""+Intr_DOWN_redundant_bufs);
      DbgPrint("Intr_DOWN_redundant_bufs : "+String.valueOf(Intr_DOWN_redundant_bufs));
  // Selected_standard_buf
      int Selected_standard_buf = local_card.GET_INTEL_UNSIGHNED_SHORT(local_buff,AdslUDP.GTI_SELECTED_STANDARD_ACTUAL*2);
      // The selected standard is shown as its raw number; the code does not map it to a name.
      jLabel_Selected_standard_buf.setText(""+Selected_standard_buf);
      DbgPrint("Selected_standard_buf : "+String.valueOf(Selected_standard_buf));

    }else
      DbgPrint("GTI_ACTUAL_CONFIGURATION FAILED!!");
    // Runs whether or not DoCommand succeeded, handing over the shared connection info and the
    // command's name.
    local_card.AdslUpdateConnectionInfo(con_inf,"GTI_ACTUAL_CONFIGURATION");

  }

}
