/*
 * Shows a dialog of ATM cell counters read from an ADSL card, grouped into chip, driver Rx and
 * driver Tx panels. Building the dialog runs the first query and shows the window. Each query
 * sends the GTI_ATM_CELL_COUNTER command through the card's adsl_cb block and copies the reply
 * from the static SDLA.buff. It then decodes each counter at a fixed byte offset into its label,
 * and reports the command to the shared connection info. The Close button and the window close
 * both hide the dialog and clear the parent frame's reference to it, and run() repeats the query.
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

/**
 * Built with the owner-frame and title JDialog constructor, so the dialog is modeless and does not
 * block the main frame.
 */
public class AdslCellCounters extends JDialog {

  /**
   * Card whose adsl_cb command block and the static SDLA.buff carry each counter request and its
   * reply.
   */
  SDLA local_card;
  AdslMainFrame parent_frame;
  Border etched,paneEdge;
  /**
   * Only the value 1 makes DbgPrint write to standard output; any other value silences it.
   */
  int DBG = 0;
  /**
   * Reallocated on each successful query to exactly local_card.buffer_length bytes.
   */
  byte[] local_buff;

  BorderLayout borderLayout1 = new BorderLayout();

  JPanel jPanel_Center = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JButton jButton_Close = new JButton();
  GridLayout gridLayout1 = new GridLayout();

  JPanel jPanel_ChipAtmCellCounters = new JPanel();
  JPanel jPanel_DriverTxAtmCellCounters = new JPanel();
  JPanel jPanel_DriverRxAtmCellCounters = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel_TxChipCounter = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel_RxChipCounter = new JLabel();
  GridLayout gridLayout3 = new GridLayout();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel_IdleCells = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel_ValidCells = new JLabel();
  GridLayout gridLayout4 = new GridLayout();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel_DriverValidCellsCounter = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel_InvalidProtocolHeader = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel_InvalidAtmHeader = new JLabel();
  JLabel jLabel10 = new JLabel();
  JLabel jLabel_InvalidPduSize = new JLabel();

  /**
   * Same object as the caller's con_inf, so updates made after each query are seen through the
   * main frame too.
   */
  ConnectionInfo con_inf;
  /**Construct the dialog*/
  public AdslCellCounters()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  //--------------------------------------------------------------------------------
  public AdslCellCounters(SDLA card,AdslMainFrame caller)
  {
    // The title is fixed; the caller is the owner frame.
    super(caller,"ADSL Cell Counters");
    parent_frame = caller;
    local_card = card;
    con_inf = caller.con_inf;

    try {
      // jbInit also fetches the counters and makes the dialog visible, so the dialog is on screen
      // by the time this constructor returns.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  //--------------------------------------------------------------------------------
  void DbgPrint(String dbg_str)
  {
    if (DBG == 1)
      System.out.println(dbg_str);
  }

  //---------------------------------------------------------------------------------------------------
  //This will generate a panel, with etched border around it
  void addCompForBorder(JPanel comp,
     Border border,
     String s,
                        Container container){

    // The titled border draws the group frame and caption around the panel.
    comp.setBorder(border);

    //separation with a vertical strut:
    container.add(Box.createRigidArea(new Dimension(0,10)));
    container.add(comp);

  }

  //Component initialization
  private void jbInit() throws Exception  {

    getContentPane().setLayout(borderLayout1);

    etched = BorderFactory.createEtchedBorder();
    // Wraps the etched line in a titled border so the caption sits on the frame.
    etched = BorderFactory.createTitledBorder(etched,"Chip ATM Cell Counters");
    //inner and outer border
    paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
    // The container is a new throwaway panel; adding the group to jPanel_Center later moves it
    // there, because Swing removes a component from its old parent on add.
    addCompForBorder(jPanel_ChipAtmCellCounters,etched,"etched border",new JPanel());

    etched = BorderFactory.createEtchedBorder();
    etched = BorderFactory.createTitledBorder(etched,"Driver Rx ATM Cell Counters");
    //inner and outer border
    paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
    addCompForBorder(jPanel_DriverRxAtmCellCounters,etched,"etched border",new JPanel());

    etched = BorderFactory.createEtchedBorder();
    etched = BorderFactory.createTitledBorder(etched,"Driver Tx ATM Cell Counters");
    //inner and outer border
    paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
    addCompForBorder(jPanel_DriverTxAtmCellCounters,etched,"etched border",new JPanel());

    jButton_Close.setPreferredSize(new Dimension(120, 27));
    jButton_Close.setText("Close");
    jButton_Close.addActionListener(new AdslCellCountersCloseListener(this));
    jPanel_Center.setLayout(gridLayout1);
    // Three rows stack the groups top to bottom in the order they are added: chip, driver Rx,
    // driver Tx.
    gridLayout1.setRows(3);
    jPanel_ChipAtmCellCounters.setLayout(gridLayout2);
    gridLayout2.setRows(2);
    // A 2x2 grid fills row by row, so each caption sits left of its value label.
    gridLayout2.setColumns(2);
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Rx Chip : ");
    // "?" stays on screen until a query succeeds, and is shown again after a failed one.
    jLabel_TxChipCounter.setText("?");
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Tx Chip : ");
    jLabel_RxChipCounter.setText("?");
    jPanel_DriverRxAtmCellCounters.setLayout(gridLayout3);
    // Five rows by two columns hold the five caption and value pairs of the Rx group.
    gridLayout3.setRows(5);
    gridLayout3.setColumns(2);
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Valid Cells : ");
    jLabel_IdleCells.setText("?");
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("Idle Cells : ");
    jLabel_ValidCells.setText("?");
    jPanel_DriverTxAtmCellCounters.setLayout(gridLayout4);
    // Rows keep GridLayout's default of 1, which takes precedence over the column count, so the
    // single caption and value share one row.
    gridLayout4.setColumns(2);
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText("Valid Cells : ");
    jLabel_DriverValidCellsCounter.setText("?");
    // Routes the title-bar close to this_windowClosing, giving it the same effect as the Close
    // button.
    this.addWindowListener(new AdslCellCountersWindowListener(this));
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("Invalid PDU size : ");
    jLabel_InvalidProtocolHeader.setText("?");
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel8.setText("Invalid Protocol Header : ");
    jLabel_InvalidAtmHeader.setText("?");
    jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel10.setText("Invalid ATM Header : ");
    jLabel_IdleCells.setText("?");
    jLabel_InvalidPduSize.setText("?");
    // The counter groups fill the center; the empty west, east and north panels only add margins,
    // and the south panel holds the Close button.
    getContentPane().add(jPanel_Center, BorderLayout.CENTER);
    jPanel_Center.add(jPanel_ChipAtmCellCounters, null);
    jPanel_ChipAtmCellCounters.add(jLabel1, null);
    jPanel_ChipAtmCellCounters.add(jLabel_RxChipCounter, null);
    jPanel_ChipAtmCellCounters.add(jLabel3, null);
    jPanel_ChipAtmCellCounters.add(jLabel_TxChipCounter, null);
    jPanel_Center.add(jPanel_DriverRxAtmCellCounters, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel2, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel_ValidCells, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel_ValidCells, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel5, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel_IdleCells, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel10, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel_InvalidAtmHeader, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel8, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel_InvalidProtocolHeader, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel6, null);
    jPanel_DriverRxAtmCellCounters.add(jLabel_InvalidPduSize, null);
    jPanel_Center.add(jPanel_DriverTxAtmCellCounters, null);
    jPanel_DriverTxAtmCellCounters.add(jLabel4, null);
    jPanel_DriverTxAtmCellCounters.add(jLabel_DriverValidCellsCounter, null);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButton_Close, null);
    getContentPane().add(jPanel3, BorderLayout.WEST);
    getContentPane().add(jPanel4, BorderLayout.EAST);
    getContentPane().add(jPanel5, BorderLayout.NORTH);
    // Runs the first query before the window is sized and shown, so it opens with numbers or "?"
    // already set.
    getCounters();
    this.setSize(new Dimension(475, 325));

    //Center the window
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centers the window using the 475x325 size; for example, on a 1920x1080 screen this gives
      // (722, 377).
      this.setLocation((int)((screenSize.width-this.getSize().getWidth())/2),
                       (int)((screenSize.height-this.getSize().getHeight())/2));

    // Because the dialog is modeless, showing it here does not block the constructor.
    this.setVisible(true);


    JPanel contentPane = (JPanel)this.getContentPane();
		contentPane.setMinimumSize(new Dimension(475, 325));
    contentPane.setPreferredSize(new Dimension(475, 325));
		// pack() resizes the window to the content pane's preferred 475x325 plus its decorations,
		// after the position was computed from the earlier size.
		pack();

  }
  //---------------------------------------------------------------------------------------------------
  void jButton_Close_actionPerformed(ActionEvent e)
  {
      // Hides the dialog through the parent's field and then drops that reference, so this method
      // needs parent_frame to be set.
      parent_frame.m_AdslCellCounters.hide();
      parent_frame.m_AdslCellCounters = null;
  }
  //---------------------------------------------------------------------------------------------------
  void this_windowClosing(WindowEvent e)
  {
    parent_frame.m_AdslCellCounters.hide();
    parent_frame.m_AdslCellCounters = null;
  }
  //---------------------------------------------------------------------------------------------------
  public void run()
  {
  // Queries the card again and rewrites every counter label; each call is a full refresh.
  getCounters();
  }
  //---------------------------------------------------------------------------------------------------
  void getCounters()
  {
    local_card.adsl_cb.command = AdslUDP.GTI_ATM_CELL_COUNTER;
    // The request carries a zero buffer length.
    local_card.adsl_cb.buffer_length = 0;

    // A return of 0 counts as success; any other value goes to the failure branch.
    if (local_card.DoCommand(local_card.adsl_cb) == 0)
    {
      DbgPrint("GTI_ATM_CELL_COUNTER OK : buffer_length : "+local_card.buffer_length);
      // The reply length comes from local_card.buffer_length, and the data starts at
      // SDLA.ADSL_DATA_OFFSET in the static buffer.
      local_buff = new byte[local_card.buffer_length];
      for (int i=0;i<local_card.buffer_length;i++)
            local_buff[i] = SDLA.buff[SDLA.ADSL_DATA_OFFSET+i];

      // Reply layout by byte offset: 0 valid, 4 idle, 8 invalid ATM header, 12 invalid protocol
      // header, 16 invalid PDU size, 20 Rx chip, 24 driver Tx valid, 28 Tx chip. Values are held
      // as long so unsigned counts print without a sign.
      long Rx_Chip = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(local_buff,20);
      jLabel_RxChipCounter.setText(""+Rx_Chip);
      long Tx_Chip = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(local_buff,28);
      jLabel_TxChipCounter.setText(""+Tx_Chip);
      long Valid_Cells = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(local_buff,0);
      jLabel_ValidCells.setText(""+Valid_Cells);
      long Idle_Cells = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(local_buff,4);
      jLabel_IdleCells.setText(""+Idle_Cells);
      long Invalid_Atm_Hdr  = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(local_buff,8);
      jLabel_InvalidAtmHeader.setText(""+Invalid_Atm_Hdr);
      long Invalid_Prot_Hdr = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(local_buff,12);
      jLabel_InvalidProtocolHeader.setText(""+Invalid_Prot_Hdr);
      long Invalid_PDU_Size = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(local_buff,16);
      jLabel_InvalidPduSize.setText(""+Invalid_PDU_Size);
      long DriverValid_Cells = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(local_buff,24);
      jLabel_DriverValidCellsCounter.setText(""+DriverValid_Cells);
    }
    else
    {
       // Resets all eight value labels so numbers from an earlier query are not left on screen.
       DbgPrint("GTI_ATM_CELL_COUNTER FAILED!!");
       jLabel_RxChipCounter.setText("?");
       jLabel_TxChipCounter.setText("?");
       jLabel_ValidCells.setText("?");
       jLabel_IdleCells.setText("?");
       jLabel_InvalidAtmHeader.setText("?");
       jLabel_InvalidProtocolHeader.setText("?");
       jLabel_InvalidPduSize.setText("?");
       jLabel_DriverValidCellsCounter.setText("?");
    }
    // Runs on both success and failure, reporting the command name to the shared connection info.
    local_card.AdslUpdateConnectionInfo(con_inf,"GTI_ATM_CELL_COUNTER");
             
  }

  //---------------------------------------------------------------------------------------------------


}
