/*
 * Shows a small dialog with a card's channel status and up time. The constructor refuses to build
 * anything unless the card is connected. Otherwise it lays out the widgets. run then sends two
 * commands through the card's shared control block, and each reply is read from offset 32 of
 * SDLA.buff into a label. OK and the window close both re-enable the parent's
 * jMenuLinkMonLinkStatus item and clear the parent's reference to this dialog. Four small adapter
 * classes route the UI events here.
 */
package monitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FpLinkStatus extends JDialog{
	
	FpipeMainFrame parent_frame;
	SDLA local_card;
	boolean terminate = false;	
	int rc; 
	/**
	 * Channel status byte: it is reset to 0x0F before each read and replaced by SDLA.buff[32] on
	 * success, and any nonzero value shows OPERATIVE.
	 */
	byte cs; 
	long up_time;
	/**
	 * Button background saved on mouse enter and restored on mouse exit.
	 */
	Color init_color;
  	
  JPanel contentPane;
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JLabel FLD_LINKS = new JLabel();
  GridLayout gridLayout5 = new GridLayout();
  JLabel jLabel4 = new JLabel();
  JLabel FLD_UP_TIME = new JLabel();
  JButton jButton_OK = new JButton();

  //Construct the dialog
  public FpLinkStatus(){
    try{
      jbInit();
    }catch (Exception e){
      e.printStackTrace();
    }
  }
  
  public FpLinkStatus(SDLA card, FpipeMainFrame caller){
    super(caller, "FPIPE Link Status");
    parent_frame = caller;
    local_card = card; 
	// With no card or no connection, the dialog is hidden and the menu item is re-enabled at once,
	// and jbInit below is not run.
	if(local_card == null || !local_card.connected){
	    terminate = true;
		// The message dialog is modal, so the hide and the menu re-enable below run only after it
		// is dismissed.
		JOptionPane.showMessageDialog(this, "It may be that the Monitor is not connected to the driver. Retry this command when Monitor is connected to the driver.", "Error Reading DLCI Configuration", JOptionPane.ERROR_MESSAGE);
		hide();
		parent_frame.jMenuLinkMonLinkStatus.setEnabled(true);
		return;
	}
    try{
	    jbInit();
    }catch (Exception e){
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception{
    getContentPane().setLayout( gridLayout1 );
    gridLayout1.setRows( 3 );
    this.setSize(new Dimension(295, 156));
    this.addComponentListener(new FpLinkStatusComponentAdapter(this));
    this.addWindowListener(new FpLinkStatusWindowAdapter(this));
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres the dialog using the 295x156 size set above, before pack changes it; on a 1920x1080
	// screen the corner lands at (812, 462).
	setLocation((int) ((screenSize.width - getSize().getWidth()) / 2), (int) (screenSize.height - getSize().getHeight()) / 2);
    this.setVisible(true);
    jPanel1.setLayout(gridLayout2);
    gridLayout2.setColumns(2);
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Channel status:  ");
    FLD_LINKS.setText("?");
    jPanel4.setLayout(gridLayout5);
    gridLayout5.setColumns(2);
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText("Up Time:  ");
    FLD_UP_TIME.setText("?");
    jButton_OK.setText("OK");
    jButton_OK.addMouseListener(new FpLinkStatusMouseAdapter(this));
    jButton_OK.addActionListener(new FpLinkStatusActionListener(this));
    getContentPane().add(jPanel1, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(FLD_LINKS, null);
    getContentPane().add(jPanel4, null);
    jPanel4.add(jLabel4, null);
    jPanel4.add(FLD_UP_TIME, null);
    getContentPane().add(jPanel5, null);
    jPanel5.add(jButton_OK, null);
    
	JPanel entirePaneContent = (JPanel) this.getContentPane();
	entirePaneContent.setMinimumSize(new Dimension(300, 120));
	entirePaneContent.setPreferredSize(new Dimension(300, 120));
	// Sizes the dialog to the 300x120 content pane plus window decorations, which replaces the
	// earlier setSize.
	this.pack();
  }
  
	void this_componentShown(ComponentEvent e){
	}
  
	/**
	 * Up time is read before channel status, and each call overwrites the card's shared control
	 * block and SDLA.buff, so the second read cannot use the first one's reply.
	 */
	public void run(){
		GetUpTime(); //call  get up time
		GetLinkStatus(); // call get channel status
	}

	//call get link status API
	void GetLinkStatus(){
		cs = 0x0F;
		local_card.fp_cb.command = FpipeUdp.READ_DLC_STATUS; // read channel status		
		local_card.fp_cb.buffer_length = 0;
		local_card.fp_cb.dlci = 0;
		// UpdateConnectionInfo runs whether or not the command succeeded; on failure FLD_LINKS
		// keeps its earlier text.
		rc = local_card.DoCommand(local_card.fp_cb);
		local_card.UpdateConnectionInfo();
		if(rc  == 0){
			cs = SDLA.buff[32]; // get channel status
			FLD_LINKS.setText((cs != 0)?"OPERATIVE":"INOPERATIVE");
		}	
	}//GetLinkStatus()
  
  //call get up time API
  void GetUpTime(){
  	String txt_status = "?";
      local_card.fp_cb.command = FpipeUdp.FPIPE_ROUTER_UP_TIME; // read up time from driver
      local_card.fp_cb.buffer_length = 0;
      rc = local_card.DoCommand(local_card.fp_cb);
      local_card.UpdateConnectionInfo();
       if(rc  == 0){
          up_time = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 32); // get up time unsigned int
         // The value is treated as seconds: 45 gives "45 seconds", 125 gives "2 minute(s) 5
         // seconds", and 3725 gives "1 hour(s) 2 minute(s)", which drops the leftover seconds. On
         // failure the label is reset to "?".
         if(up_time < 3600){
        	 if (up_time < 60)
        		 txt_status = up_time + " seconds";
        	 else txt_status = up_time / 60 + " minute(s) " + up_time % 60 + " seconds";
       	}else txt_status = up_time / 3600 + " hour(s) " + up_time % 3600 / 60 + " minute(s)";
       }
       FLD_UP_TIME.setText(txt_status);
  }

  void jButton_OK_actionPerformed(ActionEvent e){
	terminate = true;
	// The dialog is hidden rather than disposed, and then the parent's menu item is re-enabled and
	// its reference to this dialog cleared.
	this.hide();
	this.parent_frame.jMenuLinkMonLinkStatus.setEnabled(true);
	this.parent_frame.Fp_Link_Status = null;
  }
  
  /**
   * No hide call is needed here, because a JDialog's default close action hides it after this
   * listener runs.
   */
  void this_windowClosing(WindowEvent e){
	terminate = true;
	this.parent_frame.jMenuLinkMonLinkStatus.setEnabled(true);
    this.parent_frame.Fp_Link_Status = null;
  }

  void this_windowOpened(WindowEvent e){
  }

  void jButton_OK_mouseEntered(MouseEvent e){
	init_color = jButton_OK.getBackground();
	jButton_OK.setBackground(Color.lightGray);
  }

  void jButton_OK_mouseExited(MouseEvent e){
	jButton_OK.setBackground(init_color);
  }
}//FpLinkStatus
