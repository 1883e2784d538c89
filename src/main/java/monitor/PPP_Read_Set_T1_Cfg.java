/*
 * Reads and writes an adapter card's FT1 line settings through a Swing dialog. Opening it first
 * asks the user to stop the on-board PPP code, closes the parent frame's PPP windows and disables
 * its menus, and sends a load command. Only after that is the FT1 configuration read into the
 * dialog's radio buttons and text fields. The six settings travel as two-byte fields at offsets 32
 * to 42 of the shared SDLA.buff: they are read after the read command and written before the set
 * command. Closing the dialog, by button or by window, reloads the PPP code, re-enables the menus
 * and hides the dialog, and every card command goes through local_card.ppp_cb and DoCommand with
 * results reported in message boxes.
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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * All widgets live in the separate jDialog_PPP_Read_Set_T1_Cfg window; this JDialog instance
 * itself only serves as the parent component of the message and confirm boxes.
 */
public class PPP_Read_Set_T1_Cfg extends JDialog {
	
  /**
   * Card whose ppp_cb control block is filled in and sent by every command here; it also carries
   * the FT1windowOpen flag that LoadCHDLC checks.
   */
  SDLA local_card;
  /**
   * The window the user actually sees; CleanUp hides this one, not the enclosing instance.
   */
  JDialog jDialog_PPP_Read_Set_T1_Cfg;
  /**
   * Owning main frame, whose menu items and open PPP windows this dialog disables, closes and
   * re-enables; it must be set before jbInit and before any command method runs.
   */
  PpipeMainFrame parent_frame;
  /**
   * Scratch message text, overwritten before each message or confirm box.
   */
  String s = "";
  
  boolean terminate =false;
  /**
   * Scratch borders, rebuilt for each titled panel in jbInit and then kept only as the last one
   * built.
   */
  Border etched;
  Border paneEdge;
  /**
   * Background saved on mouse-enter and restored on mouse-exit; one field is shared by both
   * buttons.
   */
  Color init_color;
  /**
   * Result of the most recent DoCommand; ReadT1Cfg and the Set handler branch on it, while the
   * message texts are chosen from ppp_cb.return_code.
   */
  int rc = 0;
  
  /**
   * One titled panel per setting, each paired with the ButtonGroup that keeps its radio buttons
   * mutually exclusive.
   */
  JPanel jPanel_Framing_Mode = new JPanel();
  ButtonGroup framing_mode_group = new ButtonGroup();
  JPanel jPanel_Encoding_Mode = new JPanel();
  ButtonGroup encoding_mode_group = new ButtonGroup();
  JPanel jPanel_Line_Build_Out = new JPanel();
  ButtonGroup line_build_out = new ButtonGroup();
  JPanel jPanel_Clock_Mode = new JPanel();
  ButtonGroup clock_mode = new ButtonGroup();
  JPanel jPanel_Channel_Base = new JPanel();
  JPanel jPanel_Buttons = new JPanel();
  
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Framing buttons map to value 0 (ESF) and 1 (D4); encoding buttons map to 0 (B8ZS) and 1 (AMI),
   * at offsets 32 and 34.
   */
  JRadioButton IDC_RADIO_ESF = new JRadioButton();
  JRadioButton IDC_RADIO_D4 = new JRadioButton();
  JRadioButton IDC_RADIO_B8ZS = new JRadioButton();
  JRadioButton IDC_RADIO_AMI = new JRadioButton();
  
  //line build out:
  JRadioButton rb300 = new JRadioButton();
  /**
   * The digit after "rb30" is the value stored at offset 36, so rb300 is 0 and rb307 is 7.
   */
  JRadioButton rb307 = new JRadioButton();
  JRadioButton rb306 = new JRadioButton();
  JRadioButton rb305 = new JRadioButton();
  JRadioButton rb304 = new JRadioButton();
  JRadioButton rb303 = new JRadioButton();
  JRadioButton rb302 = new JRadioButton();
  JRadioButton rb301 = new JRadioButton();

  /**
   * Clock mode value at offset 42: 0 for Normal, 1 for Master.
   */
  JRadioButton IDC_CLOCK_MODE_NORMAL = new JRadioButton();
  JRadioButton IDC_CLOCK_MODE_MASTER = new JRadioButton();
  
  /**
   * Free-text decimal fields for offsets 38 (channel base) and 40 (baud rate); they hold "?" until
   * a read succeeds.
   */
  JTextField FLD_CHANNEL_BASE = new JTextField();
  
  JTextField FLD_BAUD_RATE = new JTextField();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JButton jButton_Close = new JButton();
  JButton jButton_Set_Cfg = new JButton();

//==========================================================================
  public PPP_Read_Set_T1_Cfg() {
	// Builds the window only. No card is set and no command is sent, and because parent_frame is
	// still null here, the dialog is created without an owner.
	jDialog_PPP_Read_Set_T1_Cfg = new JDialog(parent_frame, "FT1 Configuration");
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
//=========================================================================
  public PPP_Read_Set_T1_Cfg(SDLA card, PpipeMainFrame caller)
  {
	// parent_frame is assigned before the JDialog is created so that it becomes the owner, and
	// before LoadCHDLC and CleanupWindows, which both reach into it.
	parent_frame = caller;
	jDialog_PPP_Read_Set_T1_Cfg = new JDialog(parent_frame, "FT1 Configuration");
	local_card = card;
	
	try {
      jbInit();
      // Order matters: the FT1 code must be loaded (or already running) before the read command
      // can return the configuration.
      if (!LoadCHDLC()) 
      {
      	CleanUp();
      	// CleanupWindows may already have disabled the menus when the user said yes but the load
      	// failed, so they are set enabled again on any refusal or failure.
      	this.Enable_Disable_Menus(true);
      	return;
      }
      else
      {
        // On a successful read the fields are filled; on failure ReadT1Cfg itself reloads PPP and
        // hides the dialog.
        ReadT1Cfg();
      }
    }
	catch(Exception e) {
        e.printStackTrace();
    }
  }
  
//===============================================================================================  
  void ReadT1Cfg()
  {
    // The read request carries no data (length 0); the reply fields are then taken from SDLA.buff.
    local_card.ppp_cb.command = CHDLCAPI.READ_FT1_CONFIGURATION;
    local_card.ppp_cb.buffer_length = 0;
    
    rc = local_card.DoCommand(local_card.ppp_cb);
	// Connection info is refreshed after every command, whether it succeeded or not.
	local_card.UpdateConnectionInfo();

    if(rc != 0)
    {
    	//the command failed:
    	
        if( local_card.ppp_cb.return_code == CHDLCAPI.FT1_ADPTR_NOT_PRESENT ) {

        	// Each recognised return code gets its own text, and anything else falls through to
        	// the generic hex message.
        	s = "Advanced T1 Configuration Window can not be opened because the monitor is not "+
				"connected to S508/FT-1 or S514/FT-1 adapter.";
 			JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
        }
        else if( local_card.ppp_cb.return_code == CHDLCAPI.FT1_CONFIG_NOT_READ ) {

        	s = "The FT1 configuration was not read from the CSU\\DSU. "+
        		 "If FT1 Operational Statistics Window is open, please close it and repeat the command.";
 			JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
        }else if( local_card.ppp_cb.return_code == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED ) {

        	s = "The command failed because the asyncronous transmit buffer is currently occupied. Please repeat the command.";
 			JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
        }else if( local_card.ppp_cb.return_code == 0xCD ) {

        	s = "Cannot perform the command on Remote Driver.";
 			JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
        }
        else {
     	 	s = "The command failed with return code 0x" + SDLA.PrintInHex(local_card.ppp_cb.return_code);
 			JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
        }
		// A failed read leaves nothing to edit, so PPP is reloaded (which also re-enables the
		// menus) and the dialog is hidden, which re-enables the T1 configuration menu item too.
		ReloadPPP();
  	    CleanUp();
  	    return;
    }
    
    if(rc == 0)
    {
		//get info from the data buffer
		parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(false);
		
	    // Framing at offset 32: 0 selects ESF and 1 selects D4. Any other value selects neither
	    // button here, and the group keeps whatever it had.
	    if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,32)==0)
	      this.IDC_RADIO_ESF.setSelected(true);
	    else
	      this.IDC_RADIO_ESF.setSelected(false);
	      
	    if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,32)==1)
	      this.IDC_RADIO_D4.setSelected(true);
	    else
	      this.IDC_RADIO_D4.setSelected(false);

	    // Encoding at offset 34 follows the same pattern: 0 selects B8ZS and 1 selects AMI.
	    if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,34)==0)
	      this.IDC_RADIO_B8ZS.setSelected(true);
	    else
	      this.IDC_RADIO_B8ZS.setSelected(false);
	      
	    if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,34)==1)
	      this.IDC_RADIO_AMI.setSelected(true);
	    else
	      this.IDC_RADIO_AMI.setSelected(false);

	    // Line build-out at offset 36: a value of 0 to 7 selects the matching button, for example
	    // 3 selects rb303 "DSX1_399_TO_533". Any other value leaves the group unchanged.
	    switch (SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,36))
	    {
	      case 0:
		  	this.rb300.setSelected(true);
		    break;
		    
	      case 1:
		    this.rb301.setSelected(true);
		    break;
		    
	      case 2:
		    this.rb302.setSelected(true);
		    break;
		    
	      case 3:
		    this.rb303.setSelected(true);
		    break;
		    
	      case 4:
		    this.rb304.setSelected(true);
		    break;
		    
	      case 5:
		    this.rb305.setSelected(true);
		    break;
		    
	      case 6:
		    this.rb306.setSelected(true);
		    break;
		    
	      case 7:
		    this.rb307.setSelected(true);
		    break;
	    }
	    
	    // Both values replace the "?" placeholders and are shown in decimal, which is also the
	    // form the Set handler parses back.
	    this.FLD_CHANNEL_BASE.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,38));
	    this.FLD_BAUD_RATE.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,40));
	    
	    // Clock mode at offset 42: 0 selects Normal and 1 selects Master.
	    if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,42)==0)
	      this.IDC_CLOCK_MODE_NORMAL.setSelected(true);
	    else
	      this.IDC_CLOCK_MODE_NORMAL.setSelected(false);
	      
	    if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,42)==1)
	      this.IDC_CLOCK_MODE_MASTER.setSelected(true);
	    else
	      this.IDC_CLOCK_MODE_MASTER.setSelected(false);
    }
  }
  
 // *************************************************************************
 void CleanUp()
 {
   // The dialog is only hidden, not disposed. Re-enabling its menu item undoes the disable done
   // after a successful read.
   jDialog_PPP_Read_Set_T1_Cfg.hide();
   parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(true);
 }
 
 // *************************************************************************
 private void jbInit() throws Exception
 {
  // The four titled panels are each built the same way, with the etched and paneEdge fields reused
  // as scratch for every one of them.
  etched = BorderFactory.createEtchedBorder();
  etched = BorderFactory.createTitledBorder(
  etched, "Framing Mode");
  paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
  // addCompForBorder puts the panel into a throwaway JPanel. When the panel is later added to the
  // content pane, AWT removes it from that throwaway parent, because a component has only one
  // parent.
  addCompForBorder(this.jPanel_Framing_Mode, etched, "etched border", new JPanel());
  
  
  etched = BorderFactory.createEtchedBorder();
  etched = BorderFactory.createTitledBorder(
  etched, "Encoding Mode");
  paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
  addCompForBorder(this.jPanel_Encoding_Mode, etched, "etched border", new JPanel());
  
  
  etched = BorderFactory.createEtchedBorder();
  etched = BorderFactory.createTitledBorder(
  etched, "Line Build Out");
  paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
  addCompForBorder(this.jPanel_Line_Build_Out, etched, "etched border", new JPanel());
  
  
  etched = BorderFactory.createEtchedBorder();
  etched = BorderFactory.createTitledBorder(
  etched, "Clock Mode");
  paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
  addCompForBorder(this.jPanel_Clock_Mode, etched, "etched border", new JPanel());
  
  //=======================================================================
  
  jDialog_PPP_Read_Set_T1_Cfg.getContentPane().setLayout(gridBagLayout1);
  jDialog_PPP_Read_Set_T1_Cfg.setTitle("FT1 Configuration");
  // Closing the window by its frame takes the same route as the Close button, so PPP is reloaded
  // whichever way the dialog is dismissed.
  jDialog_PPP_Read_Set_T1_Cfg.addWindowListener(new WindowAdapter()
	{
    	public void windowClosing(WindowEvent e)
    	{
      		this_windowClosing(e);
    	}
  	});
  // The size is fixed before the centering below, because the location is computed from getSize.
  jDialog_PPP_Read_Set_T1_Cfg.setSize(new Dimension(440, 498));
  jDialog_PPP_Read_Set_T1_Cfg.addComponentListener(new ComponentAdapter()
	{
    	public void componentShown(ComponentEvent e)
    	{
      		jDialog_PPP_Read_Set_T1_Cfg_componentShown(e);
    	}
  	});
  
  //Locate the window in the center of the screen
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  // Centres the dialog on screen: on a 1280x1024 screen the 440x498 dialog goes to x =
  // (1280-440)/2 = 420 and y = (1024-498)/2 = 263.
  this.jDialog_PPP_Read_Set_T1_Cfg.setLocation(
  		(int)((screenSize.width - this.jDialog_PPP_Read_Set_T1_Cfg.getSize().getWidth()) / 2),
  		(int)((screenSize.height - this.jDialog_PPP_Read_Set_T1_Cfg.getSize().getHeight()) / 2));
  
  this.jDialog_PPP_Read_Set_T1_Cfg.setVisible(true);
  
  jPanel_Framing_Mode.setLayout(gridBagLayout2);
  jPanel_Encoding_Mode.setLayout(gridBagLayout3);
  jPanel_Line_Build_Out.setLayout(gridBagLayout4);
  jPanel_Clock_Mode.setLayout(gridBagLayout5);
  jPanel_Channel_Base.setLayout(gridBagLayout6);
  IDC_RADIO_ESF.setPreferredSize(new Dimension(103, 15));
  IDC_RADIO_ESF.setMinimumSize(new Dimension(103, 15));
  IDC_RADIO_ESF.setText("ESF Framing");
  rb307.setText("CSU_NEG_22dB");
  // Only the Set Configuration button sends anything to the card; changing a radio button or field
  // has no effect until it is pressed.
  jButton_Set_Cfg.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton_Set_Cfg_actionPerformed(e);
      }
    });
  jButton_Close.addActionListener(new java.awt.event.ActionListener() {

    public void actionPerformed(ActionEvent e) {
      jButton_Close_actionPerformed(e);
    }
  });
  // Hover handlers tint each button light grey on entry and restore the saved colour on exit.
  jButton_Close.addMouseListener(new java.awt.event.MouseAdapter() {

    public void mouseEntered(MouseEvent e) {
      jButton_Close_mouseEntered(e);
    }

    public void mouseExited(MouseEvent e) {
      jButton_Close_mouseExited(e);
    }
    });
  jButton_Set_Cfg.addMouseListener(new java.awt.event.MouseAdapter() {

      public void mouseEntered(MouseEvent e) {
        jButton_Set_Cfg_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        jButton_Set_Cfg_mouseExited(e);
      }
    });
  // Grouping keeps at most one button selected per setting, which the Set handler relies on when
  // it turns selections into single values.
  framing_mode_group.add(IDC_RADIO_ESF);
  framing_mode_group.add(IDC_RADIO_D4);

  IDC_RADIO_ESF.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        IDC_RADIO_ESF_actionPerformed(e);
      }
    });
  IDC_RADIO_D4.setPreferredSize(new Dimension(103, 15));
  IDC_RADIO_D4.setMinimumSize(new Dimension(103, 15));
  IDC_RADIO_D4.setText("D4 Framing");
  IDC_RADIO_B8ZS.setPreferredSize(new Dimension(103, 15));
  IDC_RADIO_B8ZS.setMinimumSize(new Dimension(103, 15));
  IDC_RADIO_B8ZS.setText("B8ZS");
  IDC_RADIO_AMI.setPreferredSize(new Dimension(103, 15));
  IDC_RADIO_AMI.setMinimumSize(new Dimension(103, 15));
  IDC_RADIO_AMI.setText("AMI");
  encoding_mode_group.add(IDC_RADIO_B8ZS);
  encoding_mode_group.add(IDC_RADIO_AMI);
  rb300.setPreferredSize(new Dimension(103, 15));
  rb300.setMinimumSize(new Dimension(103, 15));
  rb300.setText("CSU_0dB_DSX1_TO_133");
  rb306.setPreferredSize(new Dimension(103, 15));
  rb306.setMinimumSize(new Dimension(103, 15));
  rb306.setText("CSU_NEG_15dB");
  rb305.setPreferredSize(new Dimension(103, 15));
  rb305.setMinimumSize(new Dimension(103, 15));
  rb305.setText("CSU_NEG_7dB");
  rb304.setPreferredSize(new Dimension(103, 15));
  rb304.setMinimumSize(new Dimension(103, 15));
  rb304.setText("DSX1_533_TO_655");
  rb303.setPreferredSize(new Dimension(110, 15));
  rb303.setMinimumSize(new Dimension(110, 15));
  rb303.setText("DSX1_399_TO_533");
  rb302.setPreferredSize(new Dimension(110, 15));
  rb302.setMinimumSize(new Dimension(110, 15));
  rb302.setText("DSX1_266_TO_399");
  rb301.setPreferredSize(new Dimension(110, 15));
  rb301.setMinimumSize(new Dimension(110, 15));
  rb301.setText("DSX1_133_TO_266");
  // Buttons are added in value order 0 to 7, matching the numbers written to and read from offset
  // 36.
  line_build_out.add(rb300);
  line_build_out.add(rb301);
  line_build_out.add(rb302);
  line_build_out.add(rb303);
  line_build_out.add(rb304);
  line_build_out.add(rb305);
  line_build_out.add(rb306);
  line_build_out.add(rb307);
  IDC_CLOCK_MODE_NORMAL.setPreferredSize(new Dimension(110, 15));
  IDC_CLOCK_MODE_NORMAL.setMinimumSize(new Dimension(110, 15));
  IDC_CLOCK_MODE_NORMAL.setText("Normal");
  IDC_CLOCK_MODE_MASTER.setPreferredSize(new Dimension(110, 15));
  IDC_CLOCK_MODE_MASTER.setMinimumSize(new Dimension(110, 15));
  IDC_CLOCK_MODE_MASTER.setText("Master");
  clock_mode.add(IDC_CLOCK_MODE_NORMAL);
  clock_mode.add(IDC_CLOCK_MODE_MASTER);
  FLD_CHANNEL_BASE.setMinimumSize(new Dimension(4, 10));
  FLD_CHANNEL_BASE.setPreferredSize(new Dimension(43, 21));
  // "?" stays in place if no read succeeds; pressing Set with it would fail the decimal parse and
  // send nothing.
  FLD_CHANNEL_BASE.setText("?");
  FLD_BAUD_RATE.setPreferredSize(new Dimension(43, 21));
  FLD_BAUD_RATE.setText("?");
  jPanel_Encoding_Mode.setMinimumSize(new Dimension(376, 25));
  jPanel_Encoding_Mode.setPreferredSize(new Dimension(376, 35));
  jPanel_Framing_Mode.setMinimumSize(new Dimension(376, 25));
  jPanel_Framing_Mode.setPreferredSize(new Dimension(376, 35));
  jPanel_Line_Build_Out.setMinimumSize(new Dimension(376, 90));
  jPanel_Line_Build_Out.setPreferredSize(new Dimension(376, 90));
  jPanel_Clock_Mode.setMinimumSize(new Dimension(376, 25));
  jPanel_Clock_Mode.setPreferredSize(new Dimension(376, 35));
  jPanel_Channel_Base.setMinimumSize(new Dimension(258, 25));
  jPanel_Channel_Base.setPreferredSize(new Dimension(356, 35));
  jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
  jLabel1.setText("Channel Base:");
  jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
  jLabel2.setText("Baud Rate:  ");
  // Two columns: Close on the left and Set Configuration on the right, each wrapped in its own
  // panel.
  jPanel_Buttons.setLayout(gridLayout1);
  gridLayout1.setColumns(2);
  jButton_Close.setPreferredSize(new Dimension(129, 27));
  jButton_Close.setText("Close");
  jButton_Set_Cfg.setText("Set Configuration");
  // Content-pane rows from top to bottom: framing (0), encoding (1), line build-out (2), clock
  // (3), channel base and baud rate (4), buttons (5).
  this.jDialog_PPP_Read_Set_T1_Cfg.getContentPane().add(jPanel_Framing_Mode, new GridBagConstraints(0, 
    0, 1, 1, 1.0, 1.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 35));
  jPanel_Framing_Mode.add(IDC_RADIO_ESF, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
  jPanel_Framing_Mode.add(IDC_RADIO_D4, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
  this.jDialog_PPP_Read_Set_T1_Cfg.getContentPane().add(jPanel_Encoding_Mode, new GridBagConstraints(0, 
    1, 1, 1, 1.0, 1.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 35));
  jPanel_Encoding_Mode.add(IDC_RADIO_B8ZS, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
  jPanel_Encoding_Mode.add(IDC_RADIO_AMI, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
  this.jDialog_PPP_Read_Set_T1_Cfg.getContentPane().add(jPanel_Line_Build_Out, new GridBagConstraints(0, 
    2, 1, 1, 1.0, 1.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 106));
  // The build-out panel is a 2-column, 4-row grid read left to right: rb300|rb301, rb302|rb303,
  // rb304|rb305, rb306|rb307.
  jPanel_Line_Build_Out.add(rb300, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 20));
  jPanel_Line_Build_Out.add(rb301, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
  jPanel_Line_Build_Out.add(rb302, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 20));
  jPanel_Line_Build_Out.add(rb303, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
  jPanel_Line_Build_Out.add(rb304, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 20));
  jPanel_Line_Build_Out.add(rb305, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
  jPanel_Line_Build_Out.add(rb306, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 20));
  jPanel_Line_Build_Out.add(rb307, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
  this.jDialog_PPP_Read_Set_T1_Cfg.getContentPane().add(jPanel_Buttons, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 288, 4));
  jPanel_Buttons.add(jPanel1, null);
  jPanel1.add(jButton_Close, null);
  jPanel_Buttons.add(jPanel2, null);
  jPanel2.add(jButton_Set_Cfg, null);
  this.jDialog_PPP_Read_Set_T1_Cfg.getContentPane().add(jPanel_Clock_Mode, new GridBagConstraints(0, 
    3, 1, 1, 1.0, 1.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 30));
  jPanel_Clock_Mode.add(IDC_CLOCK_MODE_NORMAL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
  jPanel_Clock_Mode.add(IDC_CLOCK_MODE_MASTER, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
  this.jDialog_PPP_Read_Set_T1_Cfg.getContentPane().add(jPanel_Channel_Base, new GridBagConstraints(0, 
    4, 1, 1, 1.0, 1.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 25));
  // Row 4 columns: channel base label (0), channel base field (1), baud rate label (2), baud rate
  // field (3).
  jPanel_Channel_Base.add(FLD_BAUD_RATE, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 0, 15, 47), 5, 5));
  jPanel_Channel_Base.add(FLD_CHANNEL_BASE, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 6, 15, 0), 0, 0));
  jPanel_Channel_Base.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(21, 34, 15, 0), 9, 0));
  jPanel_Channel_Base.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(21, 56, 15, 0), 8, 0));
 }
  
 //******************************************************************************************
 void this_windowClosing(WindowEvent e)
 {
   //finished Read\Write FT1 Configuration
   
   ReloadPPP();
      		
   // Runs after ReloadPPP, so the dialog is hidden whether or not the reload succeeded.
   CleanUp();
 }

//**********************************************************************
  void addCompForBorder(JPanel panel_reference, Border border, String description, 
                       Container container) {
    panel_reference.setBorder(border);
    // A 10-pixel-tall spacer goes in before the panel in the given container.
    container.add(Box.createRigidArea(new Dimension(0, 10)));
    container.add(panel_reference);
  }
 
  /**
   * Selecting ESF does nothing immediately; the framing choice is only read when Set is pressed.
   */
  void IDC_RADIO_ESF_actionPerformed(ActionEvent e) {
  }

//********************************************************************************************
  void jButton_Set_Cfg_actionPerformed(ActionEvent e) 
  {
    // Writes to the same offsets ReadT1Cfg reads from. Anything other than ESF, including neither
    // button selected, is written as 1.
    if (this.IDC_RADIO_ESF.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,32,(short)0);
    }else{
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,32,(short)1);
    }
    
    if (this.IDC_RADIO_B8ZS.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,34,(short)0);
    }else{
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,34,(short)1);
    }
    
    // At most one of these fires because of the button group. If none is selected, offset 36 keeps
    // whatever SDLA.buff already held, normally the value from the last read.
    if (this.rb300.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,36,(short)0);
    }
    if (this.rb301.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,36,(short)1);
    }
    if (this.rb302.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,36,(short)2);
    }
    if (this.rb303.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,36,(short)3);
    }
    if (this.rb304.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,36,(short)4);
    }
    if (this.rb305.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,36,(short)5);
    }
    if (this.rb306.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,36,(short)6);
    }
    if (this.rb307.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,36,(short)7);
    }
    
    try{
      // The parse accepts any int and the cast keeps only the low 16 bits, so 40000 is stored as
      // -25536. Non-decimal text such as "?" throws, which shows the error and returns without
      // sending, although the fields already put into SDLA.buff stay there.
      short channel_base=(short)Integer.parseInt(FLD_CHANNEL_BASE.getText());
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,38,channel_base);
      short baud_rate_kbps=(short)Integer.parseInt(FLD_BAUD_RATE.getText());
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,40,baud_rate_kbps);
    }catch(Exception ex){
      s = "Invalid input! Must be a decimal number.";
 	  JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
 	  return;
    }
  
    // Clock mode: Normal is written as 0; Master, or neither selected, is written as 1.
    if (this.IDC_CLOCK_MODE_NORMAL.isSelected()){
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,42,(short)0);
    }else{
      SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff,42,(short)1);
    }
    
    local_card.ppp_cb.command = CHDLCAPI.SET_FT1_CONFIGURATION;
    // 12 bytes covers the six two-byte fields from offset 32 through 43.
    local_card.ppp_cb.buffer_length = 12;
    
    //performe the command
    rc = local_card.DoCommand(local_card.ppp_cb);
    // The dialog stays open after a set, whatever the outcome, so the user can correct a value and
    // press Set again.
    local_card.UpdateConnectionInfo();

    if(rc == 0)
    {      
      s = "The command was performed successfuly.";
      JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Command", JOptionPane.PLAIN_MESSAGE);
    }
    else{
      if(local_card.ppp_cb.return_code == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED) {
        s = "The FT1 asynchronous transmit buffer is currently occupied. Please repeat the command";
 		JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
      }
      else if(local_card.ppp_cb.return_code == CHDLCAPI.INVALID_FT1_CFG_DATA) {
        // For this code the reply reuses buffer_length to carry the offset of the rejected field,
        // and that number is shown to the user.
        s = "The passed FT1 configuration data was invalid. Offset of the invalid parameter is :" +
		    local_card.ppp_cb.buffer_length;
 		JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
      }
      else if(local_card.ppp_cb.return_code == CHDLCAPI.BAUD_RATE_INVALID_FOR_ENCODING) {
        s = "The selected FT1 baud rate is invalid for the encoding mode";
 		JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
      }
      else if(local_card.ppp_cb.return_code == CHDLCAPI.CHANNEL_BASE_INVALID) {
        s="The defined channnel base is invalid";
      	JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
      }
      else {
        s = "The command failed with return code 0x" + SDLA.PrintInHex(local_card.ppp_cb.return_code);
 		JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
      }
    }   	 
    
  }

 //***************************************************************************************
 void jDialog_PPP_Read_Set_T1_Cfg_componentShown(ComponentEvent e) {
  }

 //***************************************************************************************
 void jButton_Close_actionPerformed(ActionEvent e)
 {
  // Same sequence as closing the window: reload PPP, re-enable menus, hide the dialog.
  ReloadPPP();
  CleanUp();
 }

 // **********************************************************************
void jButton_Close_mouseEntered(MouseEvent e) {
    // Each mouse-enter overwrites the shared init_color with that button's own background, so an
    // exit restores the colour saved by the most recent enter.
    this.init_color = jButton_Close.getBackground();
    this.jButton_Close.setBackground(java.awt.Color.lightGray);
}

// **********************************************************************
 void jButton_Close_mouseExited(MouseEvent e) {
    this.jButton_Close.setBackground(this.init_color);
 }

 // **********************************************************************
 void jButton_Set_Cfg_mouseEntered(MouseEvent e) {
    this.init_color = jButton_Set_Cfg.getBackground();
    this.jButton_Set_Cfg.setBackground(java.awt.Color.lightGray);
 }

 // **********************************************************************
 void jButton_Set_Cfg_mouseExited(MouseEvent e) {
    this.jButton_Set_Cfg.setBackground(this.init_color);
  }
  
//**********************************************************************
	boolean LoadCHDLC()
	{
		// Returns true when reading may go ahead. That happens either when FT1windowOpen is
		// already true, in which case nothing is sent, or when the user confirms and the load
		// command returns 0. It returns false on No, on a closed prompt, or on any nonzero code.
		String err_title;

		//check if the FT1 code is already loaded
		if(local_card.FT1windowOpen == false)
		{
	    	//Ask User before stopping the PPP driver.
	        s = "This command will stop on board PPP code. Do you want to proceed?.";
    		int user_input = JOptionPane.showConfirmDialog(this, s, "Load FT1 Configuration Code", JOptionPane.YES_NO_OPTION);
    		// Only Yes goes on to stop the PPP code; No or closing the prompt cancels.
    		if(user_input == JOptionPane.YES_OPTION)
   			{
				err_title = "Load T1 Configuration Code";

				// Open PPP windows are closed and the menus disabled before the load is sent. They
				// stay that way even if the load fails, until the constructor or ReloadPPP enables
				// the menus again.
				CleanupWindows();
	    
				local_card.ppp_cb.command = PPP_Udp.LOAD_CHDLC;
				local_card.ppp_cb.buffer_length = 0;

				//performe the command
				rc = local_card.DoCommand(local_card.ppp_cb);
				local_card.UpdateConnectionInfo();
        
				// Success is judged by ppp_cb.return_code, not by rc.
				if(local_card.ppp_cb.return_code == 0)
				{
    				return true; //CHDLC Code Loaded successfuly
				}
				else if(local_card.ppp_cb.return_code == 0xCD)
				{
					s = "Cannot perform the command on Remote Driver.";
					JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
				else if(local_card.ppp_cb.return_code == 2) //Cannot load the code file
				{
					s = "The file CPIPE.MCD in system32\\drivers directory is not found. Please contact your Sangoma representative.";
				    
				    JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
				else if(local_card.ppp_cb.return_code == 1)
				{
    	    		s = "The Load FT1 Configuration Code command FAILED!! Please retry.";

				    JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
				// Any other nonzero return code fails silently, with no message box.
				return false;
			}else
				return false; //user canceled loading of CHDLC Code.
		}

		return true; //CHDLC Code already loaded
	}

//*******************************************************************************************
void ReloadPPP()
{
    // Menus are enabled both before the reload and again on success. On failure only a message is
    // shown, and no result is returned, so every caller goes on to CleanUp regardless.
    String err_title;
 	
 	//re-enable all menus
  	Enable_Disable_Menus(true);
            
	err_title = "Reload PPP Code";

	local_card.ppp_cb.command = PPP_Udp.RELOAD_PPP;
	local_card.ppp_cb.buffer_length = 0;

  	//performing 'Reload PPP code' command
 	rc = local_card.DoCommand(local_card.ppp_cb);
	local_card.UpdateConnectionInfo();
    	
	if(local_card.ppp_cb.return_code == 0)  //PPP Code Activated successfuly
	{
  		//re-enable all menus
  		Enable_Disable_Menus(true);
		return;
	}
	else if(local_card.ppp_cb.return_code == 0xCD)
	{
		s = "Cannot perform the command on Remote Driver.";
		JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
	}
	else 
	{
    	s = "The command failed with return code 0x" + SDLA.PrintInHex(local_card.ppp_cb.return_code);
		JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
	}
}
 
//***************************************************************************
void CleanupWindows()
{
	//disable all menus
	Enable_Disable_Menus(false);

	//kill all open (read) windows:
	if(parent_frame.T1_status != null) {parent_frame.T1_status.hide(); parent_frame.T1_status = null;}
	// Each open window is hidden and its field is set to null, so this check, and any other null
	// check on that field, then treats the window as closed.
	if(parent_frame.tr_cfg != null) {parent_frame.tr_cfg.hide(); parent_frame.tr_cfg = null;}
	if(parent_frame.chap_stats != null) {parent_frame.chap_stats.hide(); parent_frame.chap_stats = null;}
	if(parent_frame.pap_stats != null) {parent_frame.pap_stats.hide(); parent_frame.pap_stats = null;}
	if(parent_frame.ipcp_stats != null) {parent_frame.ipcp_stats.hide(); parent_frame.ipcp_stats = null;}
	if(parent_frame.loopback_stats != null) {parent_frame.loopback_stats.hide(); parent_frame.loopback_stats = null;}
	if(parent_frame.lcp_stats != null) {parent_frame.lcp_stats.hide(); parent_frame.lcp_stats = null;}
	if(parent_frame.packet_stats != null) {parent_frame.packet_stats.hide(); parent_frame.packet_stats = null;}
	if(parent_frame.comm_err_stats != null) {parent_frame.comm_err_stats.hide();  parent_frame.comm_err_stats = null;}
	if(parent_frame.ppp_general_stats != null) {parent_frame.ppp_general_stats.hide();  parent_frame.ppp_general_stats = null;}
	if(parent_frame.ppp_uptime != null) {parent_frame.ppp_uptime.hide();  parent_frame.ppp_uptime = null;}
	if(parent_frame.ppp_modem_status != null) {parent_frame.ppp_modem_status.hide();  parent_frame.ppp_modem_status = null;}
	if(parent_frame.ppp_curr_state != null) {parent_frame.ppp_curr_state.hide();  parent_frame.ppp_curr_state = null;}
	if(parent_frame.ppp_last_disconnect_cause != null) {parent_frame.ppp_last_disconnect_cause.hide(); parent_frame.ppp_last_disconnect_cause = null;}
	if(parent_frame.ppp_connection_info != null) { parent_frame.ppp_connection_info.hide(); parent_frame.ppp_connection_info = null;}
	if(parent_frame.ip_cfg != null) {parent_frame.ip_cfg.hide();  parent_frame.ip_cfg = null;}
	if(parent_frame.ppp_authentication != null) {parent_frame.ppp_authentication.hide();  parent_frame.ppp_authentication = null;}
	if(parent_frame.timers_and_counters != null) {parent_frame.timers_and_counters.hide();  parent_frame.timers_and_counters = null;}
	if(parent_frame.ppp_general_cfg != null) { parent_frame.ppp_general_cfg.hide();  parent_frame.ppp_general_cfg = null;}
}

//*******************************************************************************************
void Enable_Disable_Menus(boolean flag)
{
 	//enable or disable the monitor's menus
  	parent_frame.jMenuFileDisconnect.setEnabled(flag);
  	// A single flag drives every listed item, including the T1 configuration item, so enabling
  	// here also re-enables this dialog's own menu entry.
  	parent_frame.jMenuFileExit.setEnabled(flag);
  	parent_frame.jMenuPPP_Config_General_Configuration.setEnabled(flag);
  	parent_frame.jMenuPPP_Config_Timers.setEnabled(flag);
  	parent_frame.jMenuPPP_Config_Authentication.setEnabled(flag);
  	parent_frame.jMenuPPP_Config_IP_Configuration.setEnabled(flag);
  	parent_frame.jMenuItem_PPP_State_Current_State.setEnabled(flag);
  	parent_frame.jMenuItem_PPP_State_Connection_Info.setEnabled(flag);
  	parent_frame.jMenuItem_PPP_State_Last_Disconn_Cause.setEnabled(flag);
  	parent_frame.jMenuItem_PPP_State_Modem_Status.setEnabled(flag);
  	parent_frame.jMenuItem_PPP_State_Up_Time.setEnabled(flag);
  	parent_frame.jMenu_PPP_Stats_General.setEnabled(flag);
  	parent_frame.jMenu_PPP_Stats_Comms_Errs.setEnabled(flag);
  	parent_frame.jMenu_PPP_Stats_Packet.setEnabled(flag);
  	parent_frame.jMenu_PPP_Stats_LCP.setEnabled(flag);
  	parent_frame.jMenu_PPP_Stats_LoopBack.setEnabled(flag);
  	parent_frame.jMenu_PPP_Stats_PAP.setEnabled(flag);
  	parent_frame.jMenu_PPP_Stats_CHAP.setEnabled(flag);
  	parent_frame.jMenu_PPP_Stats_IPCP.setEnabled(flag);
  	parent_frame.jMenuTraceStartTrace.setEnabled(flag);

	// The four T1 utility items follow the same flag as the PPP menus above them.
	parent_frame.jMenuT1Utils_T1Status.setEnabled(flag);
	parent_frame.jMenuT1Utils_Advanced.setEnabled(flag);
	parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
	parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(flag);
}
  


}
