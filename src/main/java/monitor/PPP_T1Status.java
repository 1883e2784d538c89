/*
 * Shows a dialog that mirrors the eight status lamps of a card's T1 unit and explains the unit's
 * current test mode in a text area. The card constructor first asks the card to turn on T1 status
 * monitoring, then builds and shows the window. Each call to run polls the card, decodes two reply
 * bytes from SDLA.buff into lamp icons and per-lamp transition counts, and every eighth poll
 * judges each lamp steady, flashing or unstable, matches the lamps against known patterns and
 * shows that text. Select sends a mode-change command; closing turns monitoring off and re-enables
 * the parent's menu item.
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
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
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

public class PPP_T1Status extends JDialog
{

/**
 * Builds only the widgets: local_card and parent_frame stay null, so polling, Select and closing
 * the window all need the card constructor.
 */
public PPP_T1Status()
{
	super();
	try
	{
		jbInit();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}                
}

/**
 * Becomes true when enabling monitoring fails or when the window is closing, marking this dialog
 * as finished.
 */
boolean			terminate = false;
/**
 * Background of the Select button, saved when the mouse enters and restored when it exits; null
 * until the first entry.
 */
Color init_color;
JPanel			jPanel_Upper;
/**
 * Data byte that EnableT1OperStats writes to SDLA.buff[32]; the value 1 turns monitoring on.
 */
byte					CommandByte;
 /**
  * Return code of the most recent DoCommand; every check here treats 0 as success.
  */
 int						rc;
/**
 * Field initializers run before the constructor body, so this is always false there and the card
 * constructor always tries to enable monitoring.
 */
boolean	T1OperStats_Enabled = false;
	/**
	 * Polls since the last classification; reaching STAT_UDPATE_COUNT (8) triggers UpdateLEDStatus
	 * and resets it to 0.
	 */
	short	tCount = 0;		// Timer for statistics update
	/**
	 * InfoString index of the text now shown; starting at 0 means the first recognised state
	 * always replaces the initial text.
	 */
	short	LastState = 0;
	/**
	 * InfoString index chosen by the latest classification; it keeps its old value when no pattern
	 * matches.
	 */
	short	NewState = 0;

public PPP_T1Status(SDLA card, PpipeMainFrame caller)
{
	super(caller, "Sangoma S508/S514 FT-1 Status Window");
	parent_frame = caller;
	local_card = card;
	// Monitoring is enabled before jbInit, so a failure message box appears before the widgets
	// exist; on failure the parent's T1_status is cleared, yet the window is still built and
	// shown.
	if (!T1OperStats_Enabled)
	{
	 T1OperStats_Enabled = EnableT1OperStats();
	 if(!T1OperStats_Enabled)
	 {
		terminate = true;
		parent_frame.T1_status = null;
	 }
	}
	try
	{
		jbInit();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}                
}


/**
 * Builds a two-row layout: the upper row holds the four line lamps on the left and the four
 * test-mode lamps with the Select button on the right, and the lower row holds the explanation
 * text.
 */
private void jbInit() throws Exception
{
  etched			= BorderFactory.createEtchedBorder();
  etched = BorderFactory.createTitledBorder(etched, "");
  paneEdge		= BorderFactory.createEmptyBorder(0,10,10,10);
  jPanel_Upper	 = new JPanel(false);
  // The throwaway JPanel only parents jPanel_Upper until the content pane adds it, which moves it
  // because an AWT component has a single parent; the border is the lasting effect.
  addCompForBorder(jPanel_Upper,  etched, "etched border", new JPanel());
  // Wraps the untitled border from the step above, so the Test Modes title sits around a nested
  // frame.
  etched = BorderFactory.createTitledBorder(etched, "Test Modes");
  jPanel_Select		= new JPanel(false);
  addCompForBorder(jPanel_Select, etched,  "etched border", new JPanel());
  // Starts again from a plain etched border so the Status Lights frame does not nest the earlier
  // titled borders.
  etched = BorderFactory.createEtchedBorder();
  etched = BorderFactory.createTitledBorder(etched, "Status Lights");
  paneEdge		= BorderFactory.createEmptyBorder(0,10,10,10);
  addCompForBorder(jPanel_Left, etched, "etched border", new JPanel());
	// Initial size that the centering below relies on; pack at the end recomputes the size.
	this.setSize(new Dimension(700, 355));
	this.addComponentListener(new java.awt.event.ComponentAdapter() {
		public void componentShown(ComponentEvent e) {
			this_componentShown(e);
		}
	});
	this.addWindowListener(new java.awt.event.WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			this_windowClosing(e);
		}
		public void windowOpened(WindowEvent e) {
			this_windowOpened(e);
		}
	});
	// A GridLayout ignores the BorderLayout.NORTH constraint given later, so the upper and lower
	// panels take the two rows in the order they are added.
	this.getContentPane().setLayout(gridLayout1);
	Dimension screenSize	= Toolkit.getDefaultToolkit().getScreenSize();
	// Centers from the 700x355 size: on a 1920x1080 screen the corner lands at (610, 362), the
	// half pixel dropped by the int cast.
	this.setLocation((int)((screenSize.width	- getSize().getWidth()) / 2), (int)((screenSize.height	- getSize().getHeight()) / 2));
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
	// With the default single row, the two children, jPanel_Left and jPanel_Select, sit side by
	// side.
	gridLayout3.setColumns(2);
	jPanel_Left.setLayout(gridLayout4);
	// Filled row by row in add order: blank labels, captions, lamp icons, blank labels; captions
	// and icons must be added in the same column order (INS, ERR, TDX, RXD).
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
	// Every lamp starts black; the icon names resolve against the package of the T1Status class.
	jLabel_RXD.setIcon(new ImageIcon(monitor.T1Status.class.getResource("BLACK.GIF")));
	jLabel_TDX.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel_TDX.setIcon(new ImageIcon(monitor.T1Status.class.getResource("BLACK.GIF")));
	jLabel_ERR.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel_ERR.setIcon(new ImageIcon(monitor.T1Status.class.getResource("BLACK.GIF")));
	jLabel_INS.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel_INS.setIcon(new ImageIcon(monitor.T1Status.class.getResource("BLACK.GIF")));
	// Same 4x4 scheme: three blank labels and the Select button, then captions ST, DL, LL, RT,
	// their icons, and a blank row.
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
	jLabel_ST.setIcon(new ImageIcon(monitor.T1Status.class.getResource("BLACK.GIF")));
	jLabel_RT.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel_RT.setIcon(new ImageIcon(monitor.T1Status.class.getResource("BLACK.GIF")));
	jLabel_LL.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel_LL.setIcon(new ImageIcon(monitor.T1Status.class.getResource("BLACK.GIF")));
	jLabel_DL.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel_DL.setIcon(new ImageIcon(monitor.T1Status.class.getResource("BLACK.GIF")));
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
  this.getContentPane().add(jPanel_Upper,  BorderLayout.NORTH);
  jPanel_Upper.add(jPanel_Left,  null);
  jPanel_Left.add(jLabel1, null);
  jPanel_Left.add(jLabel16,  null);
  jPanel_Left.add(jLabel15,  null);
  jPanel_Left.add(jLabel14,  null);
  jPanel_Left.add(jLabel13,  null);
  jPanel_Left.add(jLabel12,  null);
  jPanel_Left.add(jLabel11,  null);
  jPanel_Left.add(jLabel10,  null);
  jPanel_Left.add(jLabel_INS, null);
  jPanel_Left.add(jLabel_ERR, null);
  jPanel_Left.add(jLabel_TDX, null);
  jPanel_Left.add(jLabel_RXD, null);
  jPanel_Left.add(jLabel5, null);
  jPanel_Left.add(jLabel4, null);
  jPanel_Left.add(jLabel3, null);
  jPanel_Left.add(jLabel2, null);
  jPanel_Upper.add(jPanel_Select, null);
  jPanel_Select.add(jLabel6,  null);
  jPanel_Select.add(jLabel18,   null);
  jPanel_Select.add(jLabel17,   null);
  jPanel_Select.add(jButton_Select, null);
  jPanel_Select.add(jLabel8,  null);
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
  this.getContentPane().add(jPanel_Lower, null);
	// The panel fills its cell both ways, with 409 by 78 pixels of internal padding to give the
	// text area room.
	jPanel_Lower.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 12, 12, 14), 409, 78));
	jPanel1.add(jTextArea_Info, null);
	// Shown before pack, which then sizes the dialog to the content pane's preferred 700x355 plus
	// the window decorations.
	this.setVisible(true);
	JPanel contentPane = (JPanel)this.getContentPane();
	contentPane.setMinimumSize(new Dimension(700, 355));
	contentPane.setPreferredSize(new Dimension(700, 355));
	pack();
}

/**
 * Gives panel_reference the border, then adds a 10-pixel-high rigid spacer and the panel to
 * container.
 */
void addCompForBorder(JPanel	panel_reference, Border border, String description, Container container)
{
  panel_reference.setBorder(border);
  container.add(Box.createRigidArea(new Dimension(0,10)));
  container.add(panel_reference);
}

/**
 * One poll per call; the caller sets the pace, and eight calls make one classification window.
 */
public void run()
{
	GetT1Status();
}

void GetT1Status()
{
  // The reply bytes land in SDLA.buff at offsets 32 and 33 and are decoded only when rc is 0.
  local_card.ppp_cb.command	= PPP_Udp.PPIPE_GET_T1_STATUS;
  local_card.ppp_cb.buffer_length = 0;
  rc =local_card.DoCommand(local_card.ppp_cb);
  local_card.UpdateConnectionInfo();
  if(rc == 0) UpdateLEDs(SDLA.buff[32],SDLA.buff[33]);
  // tCount advances even when the poll fails, so a window can hold fewer than eight lamp samples.
  if(++tCount == STAT_UDPATE_COUNT)
  {
	 UpdateLEDStatus();
	 tCount = 0;
  }
}

	final short	POLL_TIMER			= 100;
	final short	T1_POLL_TIMER		= 10;
	final short	STAT_UDPATE_COUNT	= 8;
	/**
	 * SOLID to UNSTABLE are flash verdicts kept in LED_STAT.flash, while OFF, GREEN and RED are
	 * lamp colours kept in curr_state and match the colors indexes; they must stay compile-time
	 * constants because UpdLEDStat uses them as case labels.
	 */
	final short SOLID		= 0;
 final short FLASH_GREEN	= 1;
 final short FLASH_RED	= 2;
 final short UNSTABLE	= 3;
 final short OFF			= 0;
 final short GREEN		= 1;
 final short RED			= 2;

/**
 * Lamp bits are active-low, so a clear bit lights the lamp; INS, ERR, ST and RT have one bit per
 * colour and are off only when both are set. Masks stay below 0x100, so sign extension of the byte
 * is harmless. Example: port B 0xDE gives INS green (0x20 clear), ERR off, TXD off, RXD green and
 * ST off.
 */
void UpdateLEDs(byte port_A_byte,byte port_B_byte)
{
  // With both INS bits clear, both branches run, recording RED then GREEN, so the lamp ends green
  // and two transitions are counted.
  if ((port_B_byte & 0x10) == 0)
	{
		jLabel_INS.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[2])));
		UpdLEDStat(InsS,RED);
	}
  if ((port_B_byte & 0x20) == 0)
	{
		jLabel_INS.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[1])));
		UpdLEDStat(InsS,GREEN);
	}
	if ((port_B_byte & 0x30) == 0x30)
	{
		jLabel_INS.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[0])));
		UpdLEDStat(InsS, OFF);
	}
	// ERR checks green first, so with both of its bits clear it ends red.
	if ( (port_B_byte & 0x4) == 0)
	{
		jLabel_ERR.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[1])));
		UpdLEDStat(ErrS,GREEN);
	}
	if ( (port_B_byte & 0x8) == 0)
	{
		jLabel_ERR.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[2])));
		UpdLEDStat(ErrS,RED);
	}
	if ( (port_B_byte & 0xC) == 0xC)
	{
		jLabel_ERR.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[0])));
		UpdLEDStat(ErrS,OFF);
	}
	if ( (port_B_byte & 0x2) == 0)
	{
		jLabel_TDX.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[1])));
		UpdLEDStat(TxdS,GREEN);
	}
	else
	{
		jLabel_TDX.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[0])));
		UpdLEDStat(TxdS,OFF);
	}
	if ((port_B_byte & 0x1) == 0)
	{
		jLabel_RXD.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[1])));
		UpdLEDStat(RxdS, GREEN);
	}
	else
	{
		jLabel_RXD.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[0])));
		UpdLEDStat(RxdS,OFF);
	}
	// ST follows the INS order: with both bits clear it ends red.
	if ((port_B_byte & 0x40) == 0)
	{
		jLabel_ST.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[1])));
		UpdLEDStat(StS,GREEN);
	}
	if ((port_B_byte & 0x80) == 0)
	{
		jLabel_ST.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[2])));
		UpdLEDStat(StS,RED);
	}
	if ((port_B_byte & 0xC0) == 0xC0)
	{
		jLabel_ST.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[0])));
		UpdLEDStat(StS,OFF);
	}
	// Port A carries the test-mode lamps DL, LL and RT; DL and LL only show red or off.
	if ((port_A_byte & 0x8) == 0)
	{
		jLabel_DL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[2])));
		UpdLEDStat(DlS,RED);
	}
	else
	{
		jLabel_DL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[0])));
		UpdLEDStat(DlS,OFF);
	}
	if ((port_A_byte & 0x4) == 0)
	{
		jLabel_LL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[2])));
		UpdLEDStat(LlS,RED);
	}
	else
	{
		jLabel_LL.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[0])));
		UpdLEDStat(LlS,OFF);
	}
	// RT checks red first, so with both bits clear it ends green.
	if ((port_A_byte & 0x1) == 0)
	{
		jLabel_RT.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[2])));
		UpdLEDStat(RtS,RED);
	}
	if ((port_A_byte & 0x2) == 0)
	{
		jLabel_RT.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[1])));
		UpdLEDStat(RtS,GREEN);
	}
	if ((port_A_byte & 0x3) == 0x3)
	{
		jLabel_RT.setIcon(new ImageIcon(monitor.T1Status.class.getResource(colors[0])));
		UpdLEDStat(RtS,OFF);
	}
}

final byte bmBlack	= 0; 
final byte bmGreen	= 1; 
final byte bmRed	= 2;
short ind = 0;
String	colors[]   = {"BLACK.GIF", "GREEN.GIF", "RED.GIF"};

/**
 * Counts at most one transition per call, then records new_state; repeating the current colour
 * counts nothing. Off to green, green to off and red to green add to g_changes; off to red and red
 * to off add to r_changes; only green to red adds to gr_changes.
 */
void UpdLEDStat(LED_STAT Led, short new_state)
{
	switch(Led.curr_state)
	{
	  case OFF:
		if (new_state==GREEN) ++Led.g_changes;
		if (new_state==RED) ++Led.r_changes;
		break;
	  case GREEN:
		if (new_state==RED) ++Led.gr_changes;
		if (new_state==OFF) ++Led.g_changes;
		break;
	  case RED:
		if (new_state==GREEN) ++Led.g_changes;
		if (new_state==OFF) ++Led.r_changes;
		break;
	}
	Led.curr_state = new_state;
}

/**
 * Turns the window's counts into a verdict and zeroes them so the next window starts fresh.
 * Example: a lamp alternating off and red over eight polls has only r_changes, giving FLASH_RED;
 * one alternating red and green also has gr_changes, giving UNSTABLE.
 */
void WhatFlash(LED_STAT Led)
{
 Led.flash = UNSTABLE; // NONE of the above, A little too jittery..
 if (Led.g_changes==0 && Led.r_changes ==0 && Led.gr_changes==0) Led.flash = SOLID;
 if (Led.g_changes !=0 && Led.r_changes ==0 && Led.gr_changes ==0) Led.flash = FLASH_GREEN;
 if ( Led.g_changes==0 && Led.r_changes!=0 && Led.gr_changes ==0) Led.flash = FLASH_RED;
 Led.gr_changes = Led.r_changes = Led.g_changes = 0;
}

// Indexed by the detected unit state (NewState)
String InfoString[] =
{
   ""								,
   "Self Test of Sangoma S508/S514 FT-1 unit is in process. An internal test pattern generator runs a complete diagnostic "
   + "on the unit. In about 5 seconds the ST light should change to flashing GREEN."	        ,
   "Sangoma S508/S514 FT-1 unit successfully passed the Self Test. To return to a normal mode push SELECT button until all "
   + "of the right four lights are off."	      ,
   "Bi-directional Digital Loop test is selected. The test has failed, which indicates that either the unit is not connected, "
   + "or the line is inoperative."	      ,
   "Bi-directional Digital Loop test has been successfully completed. To return to a normal mode push SELECT button until all "
   + "of the right four lights are off."	      ,
   "Line Loop test has been selected and is in progress. The INS light should change to steady GREEN."	      ,
   "Line Loop test has been successfully completed. To return to a normal mode push SELECT button until all "
   + "of the right four lights are off."	      ,
   "Remote Test has been selected. The local Sangoma S508/S514 FT-1 unit is awaiting valid response from "
   + "remote end. This test can be successfully performed only between two Sangoma S508/S514 FT-1 units "
   + "configured THE SAME WAY."        ,
   "The valid response has been received from remote end. Remote Test has been successfully completed. To "
   + "return to a normal mode push SELECT button until all of the right four lights are off."    ,
   "Your remote end is currently performing the Remote Test. The RT light will go OFF once the remote "
   + "end exits the Remote Test mode."				,
   "Sangoma S508/S514 FT-1 unit is in normal condition. The line is operative."	  ,
   "Sangoma S508/S514 FT-1 unit is in normal power-up condition. The unit is not connected to remote end."
   + " Press SELECT button to perform the Self Test."
};


/**
 * Run only after a full window of UpdLEDStat calls, since WhatFlash clears the counts it reads.
 */
void UpdateLEDStatus()
{
	WhatFlash( InsS );
	WhatFlash( ErrS );
	WhatFlash( TxdS );
	WhatFlash( RxdS );
	WhatFlash(  StS );
	WhatFlash(  DlS );
	WhatFlash(  LlS );
	WhatFlash(  RtS );
	// Patterns combine flash verdicts with steady colours and differ in ST, DL, LL or RT, or else
	// in INS, so at most one matches. Example: ST flashing red with DL, LL and RT steadily off
	// gives state 1; with no match NewState keeps its previous value.
	if (StS.flash == FLASH_RED 
		&& DlS.flash == SOLID && DlS.curr_state == OFF
		&& LlS.flash == SOLID && LlS.curr_state == OFF
		&& RtS.flash == SOLID && RtS.curr_state == OFF) 
	  		 NewState = 1;     	 // self test in progress
	else
	if (StS.flash == FLASH_GREEN 
		&& DlS.flash == SOLID && DlS.curr_state == OFF
		&& LlS.flash == SOLID && LlS.curr_state == OFF
		&& RtS.flash == SOLID && RtS.curr_state == OFF) 
			NewState = 2;	// self test passed
	else
	if (InsS.flash == FLASH_RED 
		&& ErrS.flash == SOLID && ErrS.curr_state == RED
		&& StS.flash == SOLID  && StS.curr_state == OFF 
		&& DlS.flash == FLASH_RED
		&& LlS.flash == SOLID && LlS.curr_state == OFF
		&& RtS.flash == SOLID && RtS.curr_state == OFF) 
  			NewState = 3; 	// digital loop test failed
				else 
				if (InsS.flash == SOLID && InsS.curr_state == GREEN
					&& ErrS.flash == SOLID && ErrS.curr_state == OFF
					&& StS.flash == SOLID  && StS.curr_state == OFF
					&& DlS.flash == FLASH_RED
					&& LlS.flash == SOLID  && LlS.curr_state == OFF
					&& RtS.flash == SOLID &&  RtS.curr_state == OFF)  
		  				NewState = 4;          // digital loop test completed
			else
			if (InsS.flash == UNSTABLE 
				&& StS.flash == SOLID  && StS.curr_state == OFF
				&& DlS.flash == SOLID  && DlS.curr_state == OFF
				&& LlS.flash == FLASH_RED
				&& RtS.flash == SOLID && RtS.curr_state == OFF) 
					NewState = 5;	// line loop test in progress
		else
		if (InsS.flash == SOLID && InsS.curr_state == GREEN
			&& StS.flash == SOLID  && StS.curr_state == OFF
			&& DlS.flash == SOLID  && DlS.curr_state == OFF
			&& LlS.flash ==	FLASH_RED
			&& RtS.flash == SOLID &&  RtS.curr_state == OFF)  
			NewState = 6; 	// line loop test completed
	  else
	  if (StS.flash == SOLID  && StS.curr_state == OFF
	     && DlS.flash == SOLID  && DlS.curr_state == OFF
		 && LlS.flash == SOLID  && LlS.curr_state == OFF
		 && RtS.flash == FLASH_RED) 
		 NewState = 7;	   // remote test awaiting response
	 else
	 if(StS.flash == SOLID  && StS.curr_state == OFF 
	 	&& DlS.flash == SOLID && DlS.curr_state == OFF
		&& LlS.flash == SOLID && LlS.curr_state == OFF
		&& RtS.flash == FLASH_GREEN) 
		NewState = 8;	// remote test completed
	 else
	 if (StS.flash ==	SOLID && StS.curr_state == OFF
	 	&& DlS.flash == SOLID && DlS.curr_state == OFF
		&& LlS.flash == SOLID && LlS.curr_state == OFF
		&& RtS.flash == SOLID && RtS.curr_state == GREEN) 
		NewState =	9;	// remote end performing its remote test
	 else
	 if (	InsS.flash == SOLID && InsS.curr_state == GREEN 
		&&	StS.flash == SOLID  && StS.curr_state == OFF
		&&	DlS.flash == SOLID  && DlS.curr_state == OFF
		&&	LlS.flash == SOLID  && LlS.curr_state == OFF
		&&	RtS.flash == SOLID && RtS.curr_state == OFF)
		NewState = 	10;	// line operative
	else
	if (	InsS.flash == FLASH_RED 
		&&	ErrS.flash == SOLID && ErrS.curr_state == RED
		&&	StS.flash == SOLID  && StS.curr_state == OFF
		&&	DlS.flash == SOLID  && DlS.curr_state == OFF
		&&	LlS.flash == SOLID  && LlS.curr_state == OFF
		&&	RtS.flash == SOLID && RtS.curr_state == OFF)
		NewState = 	11;	// not connected to remote end
	// The text area is rewritten only on a change; state 0 is never chosen here, so the first
	// match always replaces the initial text.
	if (NewState != LastState)
	{
		jTextArea_Info.setText(InfoString[NewState]);
		LastState = NewState;
	}
} 

/**
 * Sends the monitor-control command with data byte 1; on success it disables the parent's menu
 * item so the window cannot be opened twice and returns true, otherwise it shows a message chosen
 * by the return code and returns false.
 */
boolean EnableT1OperStats()
{
	// Clearing before the OR leaves only the control code in command.
	local_card.ppp_cb.command = 0;
	local_card.ppp_cb.command |= PPP_Udp.PPP_FT1_MONITOR_STATUS_CTRL;
	local_card.ppp_cb.buffer_length = 1;
	CommandByte = 1;
	// The single data byte goes at offset 32, the same place where status replies arrive.
	SDLA.buff[32] = CommandByte;
	rc = local_card.DoCommand(local_card.ppp_cb);
	local_card.UpdateConnectionInfo();
	if(rc == 0)
	{
	  parent_frame.jMenuT1Utils_T1Status.setEnabled(false);
	  return true;
	}
	else
	if (rc == PPP_Udp.S508_FT1_ADPTR_NOT_PRESENT)
	{
	JOptionPane.showMessageDialog(this,
                                          "T1 Operational and Error Statistics Window can not be opened because the"
                                          + " monitor is not connected to S508/FT-1 or S514/FT-1 adapter.");
    }
	else
	if (rc == 205)
	{
	JOptionPane.showMessageDialog(this,
                                          "Cannot Enable T1 Operational and Error Statistics Monitor on Remote Driver");
    }
	else
	if ( rc == 11 ) JOptionPane.showMessageDialog(this,
                                          "The T1 asynchronous transmit buffer is currently occupied. Please repeat the command");
    else
	  JOptionPane.showMessageDialog(this,
                                          "Command failed. It may be that the  Monitor is not connected to the driver.");
	return false;
}

/**
 * Marks the dialog finished, restores the parent's menu item and reference, then turns monitoring
 * off on the card.
 */
void this_windowClosing(WindowEvent e)
{
	terminate = true;
	parent_frame.jMenuT1Utils_T1Status.setEnabled(true);
	parent_frame.T1_status = null;
	DisableT1();
}

/**
 * Same command as EnableT1OperStats but with data byte 0, which turns monitoring off; the result
 * is kept in rc and not shown to the user.
 */
void DisableT1()
{
    local_card.ppp_cb.command = 0;
    local_card.ppp_cb.command |= PPP_Udp.PPP_FT1_MONITOR_STATUS_CTRL;
    local_card.ppp_cb.buffer_length = 1;
    SDLA.buff[32] = 0;
    rc = local_card.DoCommand(local_card.ppp_cb);
    local_card.UpdateConnectionInfo();
}

/**
 * Sends the mode-change command until it returns 0, at most ten times: ++iIndex < 10 lets attempts
 * one through ten run.
 */
void jButton_Select_actionPerformed(ActionEvent e)
{
  // The first attempt always overwrites this starting value.
  int	local_rc	= 10;
  int iIndex = 0;
  do
  {
	  local_card.ppp_cb.command = 0;
	  local_card.ppp_cb.command |= PPP_Udp.PPP_SET_FT1_MODE;
	  local_card.ppp_cb.buffer_length = 0;
	  local_rc = local_card.DoCommand(local_card.ppp_cb);
	  
  }
  while ((local_rc != 0) && (++iIndex < 10));
  // Connection info is updated once, after all retries.
  local_card.UpdateConnectionInfo();
  if (local_rc != 0) 
  {
	  JOptionPane.showMessageDialog(this,
									  "Couldn't perform SELECT. Try again");
  }

}

void this_windowOpened(WindowEvent e)
{
}

void jButton_Select_mouseEntered(MouseEvent e)
{
	// Saved on every entry, so the exit handler restores whatever colour the button had just
	// before.
	init_color = jButton_Select.getBackground();
	jButton_Select.setBackground(Color.lightGray);
}

void jButton_Select_mouseExited(MouseEvent e)
{
	jButton_Select.setBackground(init_color);
}

void this_componentShown(ComponentEvent e)
{
  
}
  /**
   * Card whose ppp_cb block and DoCommand carry every request here; null after the no-argument
   * constructor.
   */
  SDLA		local_card;
 /**
  * Owning frame; this dialog toggles its jMenuT1Utils_T1Status item and clears its T1_status
  * reference.
  */
 PpipeMainFrame	parent_frame; 
  Border					etched;
  Border					paneEdge;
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
 * One transition record per lamp, updated on each successful poll by UpdLEDStat and judged every
 * window by WhatFlash.
 */
LED_STAT InsS = new LED_STAT();
LED_STAT ErrS = new LED_STAT();
LED_STAT TxdS = new LED_STAT();
LED_STAT RxdS = new LED_STAT();
LED_STAT StS	= new LED_STAT();
LED_STAT DlS	= new LED_STAT();
LED_STAT LlS	= new LED_STAT();
LED_STAT RtS	= new LED_STAT();

}
