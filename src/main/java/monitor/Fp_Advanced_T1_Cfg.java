/*
 * Runs a text session with the board's T1 configuration code inside a Swing dialog. The
 * constructor builds and shows the dialog, then LoadCHDLC stops the Frame Relay code and
 * EnableT1Cfg sends the first byte; if either step fails, the dialog is hidden and the menus are
 * enabled again. Each call to run() polls once with command 27 and appends the received bytes to a
 * list of at most 70 lines, while typed keys go out with command 26. Close, Escape and closing the
 * window all lead to ReloadFrameRelay, and the shared no_option flag stops polling once teardown
 * has begun.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * Dialog for the board's advanced T1 configuration. Opening it swaps the board code, and it stays
 * open until ReloadFrameRelay sends RELOAD_FRAME_RELAY. While open it shows bytes polled from the board as
 * text lines, and it sends typed keys to the board one byte at a time.
 */
public class Fp_Advanced_T1_Cfg extends JDialog
{
  /**
   * Board connection shared with the main frame; each command is written into its fp_cb block, and
   * payload bytes go to and come from buff starting at offset 32.
   */
  SDLA local_card;
  /**
   * The window actually shown on screen; its layout, listeners, list and button belong to this
   * instance rather than to this object.
   */
  JDialog jDialog_Fp_Advanced_T1_Cfg;
  FpipeMainFrame parent_frame;
  String          s = "";
  /**
   * Set when setup fails or when teardown starts; run() then returns at once, so no more polls
   * reach the board after the Frame Relay reload.
   */
  boolean        no_option = false;
  Border etched;
  Border paneEdge;

  /**
   * Close button background saved when the mouse enters and restored when it leaves.
   */
  Color init_color;
  byte mod_status = 0x00;
  int  rc;

  /**
   * One entry per received text line; the last entry is the line still being filled.
   */
  DefaultListModel listModel = new DefaultListModel();

  JPanel jPanel_Upper = new JPanel();

  JPanel jPanel_Lower = new JPanel();

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  JButton jButton_Close = new JButton();

  JScrollPane jScrollPane1 = new JScrollPane();
  JList jList1 = new JList();

  GridLayout gridLayout1 = new GridLayout();

  /**
   * Only builds and shows the dialog: parent_frame and local_card stay null and no board command
   * is sent.
   */
  public Fp_Advanced_T1_Cfg()
  { jDialog_Fp_Advanced_T1_Cfg= new JDialog(parent_frame, "Advanced T1 Configuration");

	try {
		jbInit();
	} 
	catch(Exception e) 
    {
		e.printStackTrace();
	}
  }

  /**
   * The dialog is built and shown before any board command, so each failure path below must hide
   * it again through CleanUp.
   */
  public Fp_Advanced_T1_Cfg(SDLA card, FpipeMainFrame caller)
  {
    parent_frame    = caller;
    jDialog_Fp_Advanced_T1_Cfg= new JDialog(parent_frame, "Advanced T1 Configuration");

    local_card      = card;

    try
    { jbInit();
      // The load was declined or failed, so the board still runs Frame Relay code and only the
      // window and menus need undoing.
      if (!LoadCHDLC())
      { no_option=true;
        CleanUp();
        Enable_Disable_Menus(true);
        return;
      }
      // LOAD_CHDLC has succeeded or was skipped here, so Frame Relay code is reloaded before the
      // window is dropped.
      if (!EnableT1Cfg())
      { no_option=true;
        ReloadFrameRelay();
        CleanUp();
        Enable_Disable_Menus(true);
        return;
      }

    }
    catch(Exception e)
    { e.printStackTrace();}
  }

  /**
   * Returns true without sending anything when FT1windowOpen is set. If the user answers no or
   * closes the prompt, nothing is sent and the menus are left unchanged. Only return code 0
   * counts as success; any other code returns false, with a message only for 205, 2 and 1.
   */
  boolean LoadCHDLC()
  {
    int user_input;

    // When FT1windowOpen is set, the configuration code counts as already loaded, so no prompt or
    // command is sent.
    if (local_card.FT1windowOpen == false)
    { s = "This command will stop on board Frame Relay code. Do you want to proceed?.";
      user_input = JOptionPane.showConfirmDialog
                       (this, s, "Load FT1 Configuration Code", JOptionPane.YES_NO_OPTION);

      if (user_input != JOptionPane.YES_OPTION)
        return false;

      String err_title = "Load T1 Configuration Code";
      // Closes the other monitor windows and disables the menus before LOAD_CHDLC is sent. They
      // stay disabled until ReloadFrameRelay or a failure path in the constructor enables them
      // again.
      CleanupWindows();
      local_card.fp_cb.command = FpipeUdp.LOAD_CHDLC;
      local_card.fp_cb.buffer_length = 0;
      // The outcome below is decided by fp_cb.return_code, not by rc.
      rc = local_card.DoCommand(local_card.fp_cb);
      local_card.UpdateConnectionInfo();
      if (local_card.fp_cb.return_code == 0x00)
        return true;

      if (local_card.fp_cb.return_code == 205)
      { s = "Cannot perform the command on Remote Driver.";
        JOptionPane.showMessageDialog(this,s, err_title, JOptionPane.ERROR_MESSAGE);
        return false;
      }

      if (local_card.fp_cb.return_code == 2)
      { s = "The file CPIPE.MCD in system32\\drivers directory is not found. Please contact your Northwind representative.";
        JOptionPane.showMessageDialog(this,s, err_title, JOptionPane.ERROR_MESSAGE);
        return false;
      }

      if (local_card.fp_cb.return_code == 0x0001)
      { s = "The Load FT1 Configuration Code command FAILED!! Please retry.";
        JOptionPane.showMessageDialog(this,s, err_title, JOptionPane.ERROR_MESSAGE);
        return false;
      }
      return false;
    }
    return true;
  }

  /**
   * Sends RELOAD_FRAME_RELAY to restart the board's Frame Relay code. The menus are enabled and
   * no_option is set before the command, so the main window is usable again even when the reload
   * fails and only an error box is shown; code 205 has its own message, and any other nonzero code
   * is shown in hex.
   */
  void ReloadFrameRelay()
  {
    String err_title = "Reload Frame Relay Code";

    no_option = true;
    Enable_Disable_Menus(true);
    local_card.fp_cb.command = FpipeUdp.RELOAD_FRAME_RELAY;
    local_card.fp_cb.buffer_length = 0;
    rc = local_card.DoCommand(local_card.fp_cb);
    local_card.UpdateConnectionInfo();
    if (local_card.fp_cb.return_code == 0x00)
    { Enable_Disable_Menus(true);
      return;
    }

    if (local_card.fp_cb.return_code == 205)
    { s = "Cannot perform the command on Remote Driver.";
      JOptionPane.showMessageDialog(this,s, err_title, JOptionPane.ERROR_MESSAGE);
      return;
    }

    s = "The command failed with return code 0x"
           + SDLA.PrintInHex(local_card.fp_cb.return_code);
    JOptionPane.showMessageDialog(this,s, err_title, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Hides each open monitor window of the main frame and clears its reference, so the main frame
   * treats it as closed; references that are already null are skipped.
   */
  void CleanupWindows()
  {
    Enable_Disable_Menus(false);
    if (parent_frame.T1_status != null)
    { parent_frame.T1_status.hide();
      parent_frame.T1_status = null;
    }
    if (parent_frame.tr_cfg!= null)
    { parent_frame.tr_cfg.hide();
      parent_frame.tr_cfg = null;
    }
    if (parent_frame.dlci_config!= null)
    { parent_frame.dlci_config.hide();
      parent_frame.dlci_config = null;
    }
    if (parent_frame.mod_stat != null)
    { parent_frame.mod_stat.hide();
      parent_frame.mod_stat = null;
    }

    if (parent_frame.CommsErrs != null)
    { parent_frame.CommsErrs.hide();
      parent_frame.CommsErrs= null;
    }
    if (parent_frame.Station_Stats_CPE != null)
    { parent_frame.Station_Stats_CPE.hide();
      parent_frame.Station_Stats_CPE = null;
    }

    if (parent_frame.Station_Stats_Node != null)
    { parent_frame.Station_Stats_Node.hide();
      parent_frame.Station_Stats_Node = null;
    }

    if (parent_frame.Fp_Glob_Stats!= null)
    { parent_frame.Fp_Glob_Stats.hide();
      parent_frame.Fp_Glob_Stats= null;
    }

    if (parent_frame.Fp_Link_Status!= null)
    { parent_frame.Fp_Link_Status.hide();
      parent_frame.Fp_Link_Status= null;
    }

    if (parent_frame.fp_cfg!= null)
    { parent_frame.fp_cfg.hide();
      parent_frame.fp_cfg= null;
    }
  }

  /**
   * Sets the enabled state of a fixed group of the main frame's menu items, covering disconnect,
   * exit, monitoring, configuration, trace and the T1 entries.
   */
  void Enable_Disable_Menus(boolean flag)
  { parent_frame.jMenuFileDisconnect.setEnabled(flag);
    parent_frame.jMenuFileExit.setEnabled(flag);
    parent_frame.jMenuLinkMonLinkStatus.setEnabled(flag);
    parent_frame.jMenuLinkMonGlobalStats.setEnabled(flag);
    parent_frame.jMenuLink_StationStats.setEnabled(flag);

    parent_frame.jMenuLinkMonCommErrStats.setEnabled(flag);
    parent_frame.jMenuLinkMonModemStats.setEnabled(flag);
    parent_frame.jMenuDLCIMon_CM_DLCICONF.setEnabled(flag);
    parent_frame.jMenuConfiguration.setEnabled(flag);
    parent_frame.jMenuTraceStartTrace.setEnabled(flag);
    parent_frame.jMenuT1Utils_T1Status.setEnabled(flag);
    parent_frame.jMenuT1Utils_Advanced.setEnabled(flag);
    parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
    parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(flag);
  }

  /**
   * Starts the configuration session by sending one byte with command 26. On success the Advanced
   * menu entry is disabled, so a second window cannot be opened from it; codes 6, 11 and 205 have
   * their own messages, and any other code is shown in hex.
   */
  boolean  EnableT1Cfg()
  {
    local_card.fp_cb.command = 26;
    local_card.fp_cb.buffer_length = 1;
    // send the character '1' to the board
    local_card.buff[32+0] = 49;
    rc = local_card.DoCommand(local_card.fp_cb);
    local_card.UpdateConnectionInfo();
    if (local_card.fp_cb.return_code == 0x00)
    { parent_frame.jMenuT1Utils_Advanced.setEnabled(false);
      return true;
    }

    if (local_card.fp_cb.return_code == 6)
    {  String s = "Advanced T1 Configuration Window can not be "
                  + "opened because the monitor is not connected "
                  + "to S508/FT-1 or S514/FT-1 adapter.";
        JOptionPane.showMessageDialog(this,s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
        return false;
    }

    if (local_card.fp_cb.return_code == 11)
    {  String s = "The FT1 asynchronous transmit buffer is currently occupied. "
                  + "Please repeat the command";
      JOptionPane.showMessageDialog(this,s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    if (local_card.fp_cb.return_code == 205)
    {  String s = "Cannot perform the command on Remote Driver.";
       JOptionPane.showMessageDialog(this,s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
       return false;
    }
    String s = "The command failed with return code 0x"
                   + SDLA.PrintInHex(local_card.fp_cb.return_code);
    JOptionPane.showMessageDialog(this,s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
    return false;
  }

  /**
   * Each call polls the board once, then trims the list to its newest 70 lines; for example, 73
   * entries lose the 3 at the top.
   */
  public void run()
  { if (no_option) return;

	GetAsyncDataFromT1();
    if (listModel.getSize()>70)
    { while (listModel.getSize() > 70)
      listModel.remove(0);
    }
  }

  /**
   * Polls with command 27 and an empty request. On return code 0, the reply's buffer_length gives
   * how many bytes to read from offset 32. A carriage return starts a new line and a line feed is
   * dropped, so a reply of 'O', 'K', CR, LF leaves "OK" followed by an empty line that the next
   * bytes will fill.
   */
  void GetAsyncDataFromT1()
  { local_card.fp_cb.command = 27;
    local_card.fp_cb.buffer_length = 0;
    rc = local_card.DoCommand(local_card.fp_cb);
    local_card.UpdateConnectionInfo();
    jScrollPane1.repaint();
    if (local_card.fp_cb.return_code == 0x00  && local_card.fp_cb.buffer_length > 0)
    { for (int i=0;i<local_card.fp_cb.buffer_length; i++)
      { int RX_byte = SDLA.BYTE_TO_SHORT(local_card.buff[32+i]);
        if (RX_byte == 0X0A)
        { continue; //ignore line Feed
        }
        if (RX_byte == 0X0D)
        { GoToNewLine();
          continue;
        }
        ReplaceStringInList(local_card.buff[32+i]);
      }
    }
  }

  /**
   * Appends one received byte to the last line by removing that entry and adding the longer string
   * back; on an empty list the byte starts the first line. The byte becomes text through the
   * platform default charset, and the new last line is then selected and scrolled into view.
   */
  void ReplaceStringInList(byte new_char)
  { String       temp = "";
    byte[] temp_arr   = new byte[1];
    int  size;
    temp_arr[0]       = new_char;

    size = listModel.getSize();
    if (size > 0)
     { temp = (String)(listModel.getElementAt(--size));
       listModel.remove(size);
     }
    temp = temp.concat((new String(temp_arr)));
    listModel.addElement(temp);
    size = listModel.getSize();
    jList1.setSelectedIndex(size-1);
    jList1.ensureIndexIsVisible(size-1);
    jList1.repaint();
  }

  /**
   * Adds an empty entry; the size read before the add is that entry's index, so that index is
   * selected and scrolled to.
   */
  void GoToNewLine()
  { String blank = "";
    int size;

    size = listModel.getSize();
    listModel.addElement(blank);
    jList1.setSelectedIndex(size);
    jList1.ensureIndexIsVisible(size);
    jList1.repaint();
    jScrollPane1.repaint();
  }

  /**
   * Wires the inner dialog so that typed keys, window closing and shown events reach the handlers
   * below. The dialog is centred using its 531 by 309 size and made visible before the list,
   * scroll pane and button are added to it.
   */
  private void jbInit() throws Exception
  {
	 etched = BorderFactory.createEtchedBorder();
	 etched = BorderFactory.createTitledBorder(etched,"");
	 
	 paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
	 
	 addCompForBorder(jPanel_Upper, etched, "etched border",new JPanel());
    jDialog_Fp_Advanced_T1_Cfg.getContentPane().setLayout(gridBagLayout1);

    jDialog_Fp_Advanced_T1_Cfg.setTitle("Advanced T1 Configuration");

    jDialog_Fp_Advanced_T1_Cfg.addKeyListener(new KeyAdapter()
    {  public void keyTyped(KeyEvent e)
     {  jDialog_Fp_Advanced_T1_Cfg_keyTyped(e);
     }
    });
    // The list or the Close button holds the focus, so typed keys reach it rather than the dialog.
    jList1.addKeyListener(jDialog_Fp_Advanced_T1_Cfg.getKeyListeners()[0]);
    jButton_Close.addKeyListener(jDialog_Fp_Advanced_T1_Cfg.getKeyListeners()[0]);
    
    jDialog_Fp_Advanced_T1_Cfg.addWindowListener(new WindowAdapter(){ 
      public void windowClosing(WindowEvent e) 
      { this_windowClosing(e); 
      }
    });
    
    jDialog_Fp_Advanced_T1_Cfg.setSize(new Dimension(531, 309));
    jDialog_Fp_Advanced_T1_Cfg.addComponentListener(new ComponentAdapter()
	 {  public void componentShown(ComponentEvent e)
		{  jDialog_Fp_Advanced_T1_Cfg_componentShown(e);
		}
	 });
    
    //center me
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// With a 1920 by 1080 screen, the top-left corner lands at (694, 385).
	jDialog_Fp_Advanced_T1_Cfg.setLocation((int) ((screenSize.width  - jDialog_Fp_Advanced_T1_Cfg.getSize().getWidth() )/2),
			            (int) ((screenSize.height - jDialog_Fp_Advanced_T1_Cfg.getSize().getHeight())/2));
	jDialog_Fp_Advanced_T1_Cfg.setVisible(true);

    jButton_Close.setPreferredSize(new Dimension(80, 27));
    jButton_Close.setText("Close");
    jButton_Close.addMouseListener(new java.awt.event.MouseAdapter()
    {  public void mouseEntered(MouseEvent e)
       {  jButton_Close_mouseEntered(e);
       }
       public void mouseExited(MouseEvent e)
       {  jButton_Close_mouseExited(e);
       }
    });
    jButton_Close.addActionListener(new java.awt.event.ActionListener()
    {  public void actionPerformed(ActionEvent e)
       {  jButton_Close_actionPerformed(e);
       }
    });

    jPanel_Upper.setLayout(gridLayout1);

    jList1.setBorder(BorderFactory.createEtchedBorder());
    jList1.setModel(listModel);

    // The upper panel takes row 0 and the button panel row 1, both stretching with equal weight;
    // the internal padding of 425 by 233 and 425 by 35 is added to their minimum sizes.
    jDialog_Fp_Advanced_T1_Cfg.getContentPane().add(jPanel_Upper,
         new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
         GridBagConstraints.CENTER, GridBagConstraints.BOTH,
         new Insets(0, 0, 0, 0), 425, 233));

    jPanel_Upper.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(jList1, null);
    jDialog_Fp_Advanced_T1_Cfg.getContentPane().add(jPanel_Lower,
         new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
         GridBagConstraints.CENTER, GridBagConstraints.BOTH,
         new Insets(0, 0, 0, 0), 425, 35));

     jPanel_Lower.add(jButton_Close, null);
   }

  /**
   * Closing from the window frame reloads the Frame Relay code and frees the Advanced menu entry;
   * hiding is left to the dialog's default close behaviour, which for a JDialog hides it.
   */
  void this_windowClosing(WindowEvent e)
  { 
    {
    	no_option = true;
    	ReloadFrameRelay();
    	parent_frame.jMenuT1Utils_Advanced.setEnabled(true);
        parent_frame.adv_t1_cfg = null;
    }
  }

  /**
   * Gives the panel its border, then adds a 10-pixel vertical spacer and the panel to the given
   * container.
   */
  void addCompForBorder(JPanel panel_reference, Border border, String description, Container container) {
	  panel_reference.setBorder(border);
	  container.add(Box.createRigidArea(new Dimension(0, 10)));
	  container.add(panel_reference);
	}

  /**
   * Sends one typed character to the board with command 26. The character is encoded with the
   * platform default charset and only the first byte of that encoding is sent.
   */
  void jDialog_Fp_Advanced_T1_Cfg_keyTyped(KeyEvent e)
  {
	String      s = String.valueOf(e.getKeyChar());
    byte[] arr  = s.getBytes();
    int   key_ch  = SDLA.BYTE_TO_SHORT(arr[0]);
    
    // Escape hides the dialog, the key is still sent to the board below, and then the Frame
    // Relay code is reloaded, as Close does.
    if (key_ch == 0x001B)
      CleanUp();

    local_card.fp_cb.command = 26;
    local_card.fp_cb.buffer_length = 1;
    local_card.buff[32+0] = (byte)key_ch;
    rc = local_card.DoCommand(local_card.fp_cb);
    local_card.UpdateConnectionInfo();
    // Code 11 means the transmit buffer is busy, as EnableT1Cfg's message states; the byte is
    // resent up to 20 more times, stopping at the first success, and an error box appears only if
    // all 20 attempts fail.
    if (local_card.fp_cb.return_code == 11)
    { 
    	for (int ind=0;ind<20;ind++)
	    { local_card.fp_cb.command = 26;
	      local_card.fp_cb.buffer_length = 1;
	      local_card.buff[32+0] = (byte)key_ch;
	      rc = local_card.DoCommand(local_card.fp_cb);
	      local_card.UpdateConnectionInfo();
	      if (local_card.fp_cb.return_code == 0x00)
	      { break;
	      }
	    }
	    
	    if (local_card.fp_cb.return_code != 0x00)
	    { s = "Data can not be transmitted to T1 board. Please contact "
	          + "Northwind technical support.";
	      JOptionPane.showMessageDialog(this,s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
	    }
	    // This branch returns early, so Escape triggers the reload here as well.
	    if (key_ch == 0x001B) ReloadFrameRelay();
	    return;
    }
    if (key_ch == 0x001B) ReloadFrameRelay();
  }

  /**
   * Close hides the window first, then restarts the Frame Relay code, which also sets no_option.
   */
  void jButton_Close_actionPerformed(ActionEvent e)
  { 
	  CleanUp();
      ReloadFrameRelay();       
  }

  /**
   * Hides the inner dialog, enables the Advanced menu entry again and drops the main frame's
   * reference to this window; it sends nothing to the board and leaves no_option unchanged.
   */
  void CleanUp()
  { 
    jDialog_Fp_Advanced_T1_Cfg.hide();
    parent_frame.jMenuT1Utils_Advanced.setEnabled(true);
    parent_frame.adv_t1_cfg = null;
  }

  void jButton_Close_mouseEntered(MouseEvent e)
  { this.init_color = jButton_Close.getBackground();
    jButton_Close.setBackground(Color.lightGray);
  }

  void jButton_Close_mouseExited(MouseEvent e)
  { jButton_Close.setBackground(this.init_color);
  }

  /**
   * Each time the dialog is shown, its height is set to 310, one pixel more than the size set in
   * jbInit.
   */
  void jDialog_Fp_Advanced_T1_Cfg_componentShown(ComponentEvent e)
  { jDialog_Fp_Advanced_T1_Cfg.setSize(new Dimension(531, 310));;}
}
