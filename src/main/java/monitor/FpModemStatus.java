/*
 * Shows a dialog with the DCD and CTS signal levels of a card's modem. The constructor builds and
 * shows the widgets without checking the connection. run sends one modem-status command through
 * the card's shared control block and turns two bits of the reply byte at SDLA.buff[32] into High
 * or Low labels. OK and the window close both dispose the dialog, re-enable the parent's
 * jMenuLinkMonModemStats item and clear the parent's mod_stat reference. Four small adapter
 * classes route the UI events here.
 */
package monitor;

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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class FpModemStatus extends JDialog{
  
	SDLA local_card;
	FpipeMainFrame parent_frame;
	String s = "";
	boolean terminate = false;
	Border etched, paneEdge;
	Color init_color;
	/**
	 * Reply byte of the latest read, or 0 after a failed one.
	 */
	byte mod_status = 0;
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel2 = new JPanel();
  
    GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel_CTS = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel_DCD = new JLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton_OK = new JButton();

	public FpModemStatus(){
    	try{
    	      jbInit();
	    } catch (Exception e){
    	  e.printStackTrace();
	    }
	 }
  
	/**
	 * There is no connection check here, so local_card must be non-null before run is called.
	 */
	public FpModemStatus(SDLA card, FpipeMainFrame caller){
		super(caller, "FPIPE Modem Status");
	    parent_frame = caller;
		local_card = card; 
  
		try{
    		jbInit();
    	} catch (Exception e){
    	  e.printStackTrace();
    	}
	}
  
	public void run(){
    	GetModeStatus();
	}

	//calls modem status API
	void GetModeStatus(){
	  // Resets the status byte so that a failed read leaves 0; the labels then keep their earlier
	  // text.
	  mod_status = 0;
	  local_card.fp_cb.command = FpipeUdp.FR_READ_MODEM_STATUS;
	  local_card.fp_cb.buffer_length = 0;
	  if(local_card.DoCommand(local_card.fp_cb) == 0){
		 mod_status = SDLA.buff[32];
		 // Bit 0x08 gives DCD and bit 0x20 gives CTS, so a reply of 0x28 shows both High and 0x08
		 // shows DCD High with CTS Low.
		 jLabel_DCD.setText(((mod_status & 0x08) != 0)?"High":"Low");
		 jLabel_CTS.setText(((mod_status & 0x20) != 0)?"High":"Low");
		 s = "";
	  }
	  repaint();
	  // Connection info is updated after every attempt, whether it succeeded or not.
	  local_card.UpdateConnectionInfo();
	}

  private void jbInit() throws Exception{
	  etched = BorderFactory.createEtchedBorder();
	  // Wraps the etched border in a titled border with an empty title.
	  etched = BorderFactory.createTitledBorder(etched,"");
	  paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
	  // The new JPanel passed here is not kept. Adding jPanel_Upper to the content pane below
	  // takes it out of that panel, because an AWT component has only one parent, so only the
	  // border set here lasts.
	  addCompForBorder(jPanel_Upper, etched, "etched border", new JPanel());
    getContentPane().setLayout(gridBagLayout1);
    this.setTitle("Modem Status");
    this.addComponentListener(new FpModemStatusComponentAdapter(this));
    this.addWindowListener(new FpModemStatusWindowAdapter(this));
    jPanel_Upper.setLayout(gridLayout1);
    gridLayout1.setRows(2);
    gridLayout1.setColumns(2);
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("DCD:  ");
    jLabel_CTS.setText("?");
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("CTS:  ");
    jLabel_DCD.setText("?");
    jPanel2.setLayout(flowLayout1);
    jButton_OK.setText("OK");
    jButton_OK.addMouseListener(new FpModemStatusMouseAdapter(this));
    jButton_OK.addActionListener(new FpModemStatusActionListener(this));
    // Row 0 holds the 2x2 label grid padded by 253x80 pixels, and row 1 holds the OK button padded
    // by 253x34; both rows share extra space.
    getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 253, 80));
    jPanel_Upper.add(jLabel1, null);
    jPanel_Upper.add(jLabel_DCD, null);
    jPanel_Upper.add(jLabel3, null);
    jPanel_Upper.add(jLabel_CTS, null);
    getContentPane().add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 253, 34));
    jPanel2.add(jButton_OK, null);
    this.setSize(new Dimension(263, 160));
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres the dialog using the 263x160 size set just above; on a 1920x1080 screen the corner
	// lands at (828, 460).
	setLocation((int)((screenSize.width-getSize().getWidth())/2), (int)((screenSize.height-getSize().getHeight())/2));
    this.setVisible(true);
	
	JPanel entirePaneContent = (JPanel) this.getContentPane();
	entirePaneContent.setMinimumSize(new Dimension(263, 160));
	entirePaneContent.setPreferredSize(new Dimension(263, 160));
	// Sizes the dialog to the 263x160 content pane plus window decorations.
	this.pack();
  }

  /**
   * Same cleanup as OK: the dialog is disposed, not only hidden as a JDialog is on close by
   * default.
   */
  void this_windowClosing(WindowEvent e){
	terminate = true;
	this.parent_frame.jMenuLinkMonModemStats.setEnabled(true);
	this.parent_frame.mod_stat = null;
	dispose();
  }

  void jButton_OK_actionPerformed(ActionEvent e){
	terminate = true;
	this.dispose();
	this.parent_frame.jMenuLinkMonModemStats.setEnabled(true);
	this.parent_frame.mod_stat = null;
  }

  /**
   * Puts the border on panel_reference, then adds a 10-pixel rigid gap and the panel to container,
   * in that order.
   */
  void addCompForBorder(JPanel panel_reference, Border border
               ,String description ,Container container ){
	panel_reference.setBorder(border);
	container.add(Box.createRigidArea(new Dimension(0,10)));
	container.add(panel_reference);
  }

  void jButton_OK_mouseEntered(MouseEvent e){
	 init_color = jButton_OK.getBackground();
	 jButton_OK.setBackground(Color.lightGray);
  }

  void jButton_OK_mouseExited(MouseEvent e){
	jButton_OK.setBackground(init_color);
  }

  void this_windowOpened(WindowEvent e){
  }

  void this_componentShown(ComponentEvent e){
   }
}
