/*
 * Runs a terminal-like dialog that talks to a T1/FT1 card's configuration port through
 * asynchronous data commands. Opening it asks the user to confirm, hides the other monitor
 * windows, disables their menus and sends LOAD_CHDLC, then enables async transmit; if either step
 * fails, the window is hidden again and the PPP code is restored where needed. While open, each
 * run() call fetches received bytes and draws them into a scrolling list, and each typed key goes
 * to the card as one byte. Every card exchange fills local_card.ppp_cb and the shared SDLA.buff
 * payload from offset 32, calls DoCommand, then reads return_code. Closing by button, Escape or
 * window close reloads the PPP code and re-enables the menus.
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
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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
 * The window the user sees is the jDialog_PPP_Advanced_T1_Cfg field built in jbInit; this JDialog
 * object is passed as parent to the message boxes and to each event adapter.
 */
public class PPP_Advanced_T1_Cfg extends JDialog
{
	/**
	 * Card connection whose ppp_cb command block carries every request; its FT1windowOpen flag
	 * lets LoadCHDLC skip the load.
	 */
	SDLA local_card;
	JDialog jDialog_PPP_Advanced_T1_Cfg;
	PpipeMainFrame parent_frame;
	String s = new String("");
	/**
	 * Set once the dialog is closing or could not start; run() then returns without polling the
	 * card.
	 */
	boolean no_option = false;
	Border etched;
	Border paneEdge;
	Color init_color;
	byte mod_status = (byte)0x00;
	/**
	 * Result of the latest DoCommand call; the decisions below use ppp_cb.return_code instead.
	 */
	int rc;
	/**
	 * Lines of received text shown in jList1; the last element is the line still being filled.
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
     * Builds and shows the window only; no card is set and no card command is sent.
     */
    public PPP_Advanced_T1_Cfg()
    {
		jDialog_PPP_Advanced_T1_Cfg = new JDialog(parent_frame, "Advanced T1 Configuration");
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
	 * Order matters: jbInit builds and shows the window first, then LoadCHDLC and EnableT1Cfg
	 * prepare the card; if either returns false, no_option is set so run() never polls, and the
	 * window is hidden again.
	 */
	public PPP_Advanced_T1_Cfg(SDLA card, PpipeMainFrame caller)
	{
		parent_frame = caller;
		jDialog_PPP_Advanced_T1_Cfg = new JDialog(parent_frame, "Advanced T1 Configuration");
		local_card = card;
		try
		{
			jbInit();
			if (!LoadCHDLC()) { /* load CHDLC mode */
				no_option = true;
				CleanUp();
				// CleanupWindows may have disabled the menus before the load failed, so they are
				// turned back on.
				Enable_Disable_Menus(true);
				return;
			}
			if (!EnableT1Cfg()) /* Enable the asynchronous data support for T1/FT1 cards */
			{
				no_option = true;
				// By this point CHDLC code may be on the card, so the PPP code is put back before
				// the window goes.
				ReloadPPP();
				CleanUp();
				Enable_Disable_Menus(true);
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the card is ready for FT1 configuration: at once if
	 * local_card.FT1windowOpen is already set, or after the user confirms and LOAD_CHDLC returns
	 * 0x00.
	 */
	boolean LoadCHDLC()
	{
		int user_input;
		String err_title;
		
		if (!local_card.FT1windowOpen)
		{
			s = "This command will stop on board PPP code. Do you want to proceed?.";
			user_input = JOptionPane.showConfirmDialog(this, s, "Load FT1 Configuration Code", JOptionPane.YES_NO_OPTION);
			// Only Yes goes on; No or closing the confirmation box cancels.
			if (user_input != JOptionPane.YES_OPTION)
			{
				return false;
			} else {
				err_title = "Load T1 Configuration Code";
				// Other monitor windows are closed and menus disabled before the PPP code is
				// stopped.
				CleanupWindows();
				local_card.ppp_cb.command = PPP_Udp.LOAD_CHDLC;
				// LOAD_CHDLC carries no payload.
				local_card.ppp_cb.buffer_length = 0;
				rc = local_card.DoCommand(local_card.ppp_cb);
				local_card.UpdateConnectionInfo();
				if (local_card.ppp_cb.return_code == 0x00)
				{
					return true;
				} else 	if (local_card.ppp_cb.return_code == 0xCD) {
					s = "Cannot perform the command on Remote Driver.";
					JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
					return false;
				} else if (local_card.ppp_cb.return_code == 0x02) {
					s = "The file CPIPE.MCD in system32\\drivers directory is not found. Please contact your Vendorline representative.";
					
					JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}else if (local_card.ppp_cb.return_code == 0x01) {
					s = "The Load FT1 Configuration Code command FAILED!! Please retry.";
					JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			// Any return code other than 0x00, 0xCD, 0x02 and 0x01 also fails, but shows no
			// message.
			return false;
		}
		return true;
	}


/**
 * Sends RELOAD_PPP to put the card back in PPP mode and stops polling through no_option. Menus are
 * re-enabled before the command, so they end up enabled whether it succeeds or not; failures only
 * show a message, with the code in hex for anything but 0xCD.
 */
void ReloadPPP()
{
	String err_title;
	err_title = new String("Reload PPP Code");
	
	no_option = true;
	/* Reenable the menu */
	Enable_Disable_Menus(true);
        
	/* Send reload from the Advanced T1 Configuration */
	local_card.ppp_cb.command = PPP_Udp.RELOAD_PPP;
    local_card.ppp_cb.buffer_length = 0;
	rc = local_card.DoCommand(local_card.ppp_cb);
	local_card.UpdateConnectionInfo();
	if (local_card.ppp_cb.return_code == 0x00)
	{
		Enable_Disable_Menus(true);
		return;
	} 
	else 
		if (local_card.ppp_cb.return_code == 0xCD)
		{
			s = "Cannot perform the command on Remote Driver.";
			JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			s = "The command failed with return code 0x"
				+ SDLA.PrintInHex(local_card.ppp_cb.return_code);
			JOptionPane.showMessageDialog(this, s, err_title, JOptionPane.ERROR_MESSAGE);
		}	
}


	/**
	 * Disables the menus, then hides every statistics, state and configuration window that
	 * parent_frame holds and clears each reference, so none is left showing while the card runs
	 * the loaded code.
	 */
	void CleanupWindows()
	{
		Enable_Disable_Menus(false);
        
		if (parent_frame.T1_status != null)
		{
			parent_frame.T1_status.hide();
			parent_frame.T1_status = null;
		}
		if (parent_frame.tr_cfg != null)
		{
			parent_frame.tr_cfg.hide();
			parent_frame.tr_cfg = null;
		}
		if (parent_frame.chap_stats != null)
		{
			parent_frame.chap_stats.hide();
			parent_frame.chap_stats = null;
		}
		if (parent_frame.pap_stats != null)
		{
			parent_frame.pap_stats.hide();
			parent_frame.pap_stats = null;
		}
		if (parent_frame.ipcp_stats != null)
		{
			parent_frame.ipcp_stats.hide();
			parent_frame.ipcp_stats = null;
		}
		if (parent_frame.loopback_stats != null)
		{
			parent_frame.loopback_stats.hide();
			parent_frame.loopback_stats = null;
		}
		if (parent_frame.lcp_stats != null)
		{
			parent_frame.lcp_stats.hide();
			parent_frame.lcp_stats = null;
		}
		if (parent_frame.packet_stats != null)
		{
			parent_frame.packet_stats.hide();
			parent_frame.packet_stats = null;
		}
		if (parent_frame.comm_err_stats != null)
		{
			parent_frame.comm_err_stats.hide();
			parent_frame.comm_err_stats = null;
		}
		if (parent_frame.ppp_general_stats != null)
		{
			parent_frame.ppp_general_stats.hide();
			parent_frame.ppp_general_stats = null;
		}
		if (parent_frame.ppp_uptime != null)
		{
			parent_frame.ppp_uptime.hide();
			parent_frame.ppp_uptime = null;
		}
		if (parent_frame.ppp_modem_status != null)
		{
			parent_frame.ppp_modem_status.hide();
			parent_frame.ppp_modem_status = null;
		}
		if (parent_frame.ppp_curr_state != null)
		{
			parent_frame.ppp_curr_state.hide();
			parent_frame.ppp_curr_state = null;
		}
		if (parent_frame.ppp_last_disconnect_cause != null)
		{
			parent_frame.ppp_last_disconnect_cause.hide();
			parent_frame.ppp_last_disconnect_cause = null;
		}
		if (parent_frame.ppp_connection_info != null)
		{
			parent_frame.ppp_connection_info.hide();
			parent_frame.ppp_connection_info = null;
		}
		if (parent_frame.ip_cfg != null)
		{
			parent_frame.ip_cfg.hide();
			parent_frame.ip_cfg = null;
		}
		if (parent_frame.ppp_authentication != null)
		{
			parent_frame.ppp_authentication.hide();
			parent_frame.ppp_authentication = null;
		}
		if (parent_frame.timers_and_counters != null)
		{
			parent_frame.timers_and_counters.hide();
			parent_frame.timers_and_counters = null;
		}
		if (parent_frame.ppp_general_cfg != null)
		{
			parent_frame.ppp_general_cfg.hide();
			parent_frame.ppp_general_cfg = null;
		}
	} /* END of CleanupWindows() */


	/**
	 * Turns the parent frame's file, PPP, trace and T1 menu items on or off together; the Advanced
	 * item is also switched on its own by EnableT1Cfg and CleanUp.
	 */
	void Enable_Disable_Menus(boolean flag)
	{
		parent_frame.jMenuFileDisconnect.setEnabled(flag);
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
		parent_frame.jMenuT1Utils_T1Status.setEnabled(flag);
		parent_frame.jMenuT1Utils_Advanced.setEnabled(flag);
		parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
		parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(flag);
	}


	/**
	 * Sends the single byte 0x31 with TRANSMIT_ASYNC_DATA_TO_FT1 and turns the return code into
	 * true or an error box; the two named FT1 codes and 0xCD get their own text, and any other
	 * code is shown in hex.
	 */
	boolean EnableT1Cfg()
	{
		/* Enable the asynchronous data support for T1/FT1 cards */
		local_card.ppp_cb.command = CHDLCAPI.TRANSMIT_ASYNC_DATA_TO_FT1;
		// buffer_length counts payload bytes, which start at offset 32 of the shared SDLA.buff.
		local_card.ppp_cb.buffer_length = 1;
		SDLA.buff[32] = (byte)0x31;
		rc = local_card.DoCommand(local_card.ppp_cb);
		local_card.UpdateConnectionInfo();
		if (local_card.ppp_cb.return_code == 0x00)
		{
			// Keeps the Advanced menu item off while this window is open; CleanUp turns it back
			// on.
			parent_frame.jMenuT1Utils_Advanced.setEnabled(false);
			return true;
		}
		else 
			if (local_card.ppp_cb.return_code == CHDLCAPI.FT1_ADPTR_NOT_PRESENT)
			{
				String s = "Advanced T1 Configuration Window can not be opened because the monitor is not connected to S508/FT-1 or S514/FT-1 adapter.";
				JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else 
				if (local_card.ppp_cb.return_code == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED)
				{
					String s = "The FT1 asynchronous transmit buffer is currently occupied. Please repeat the command";
					JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				else 
					if (local_card.ppp_cb.return_code == 0xCD)
					{
						String s = "Cannot perform the command on Remote Driver.";
						JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
						return false;
					}
		
		String s = "The command failed with return code 0x"
		 + SDLA.PrintInHex(local_card.ppp_cb.return_code);
		JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
		
		return false;
	}


	/**
	 * Polls the card once per call unless no_option is set, then keeps at most 70 lines by
	 * dropping the oldest; for example, 73 lines lose their first 3.
	 */
	public void run()
	{
		if (no_option)
			return;

		GetAsyncDataFromT1();

		if (listModel.getSize() > 70)
			while (listModel.getSize() > 70)
				listModel.remove(0);
	}
	

	/**
	 * Asks the card for any received async bytes and replays them into the list: a carriage return
	 * starts a new line, a line feed is dropped so CR LF gives one break, and every other byte is
	 * appended to the last line.
	 */
	void GetAsyncDataFromT1()
	{
		int RX_byte;

		/* Get the asynchronous data from T1 card*/
		local_card.ppp_cb.command = CHDLCAPI.RECEIVE_ASYNC_DATA_FROM_FT1;
		local_card.ppp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.ppp_cb);
		local_card.UpdateConnectionInfo();
		
		jScrollPane1.repaint();
	
	    // Nothing is drawn unless the call succeeded and returned at least one byte; buffer_length
	    // now holds the received count, with the bytes from SDLA.buff[32] onward.
	    if (local_card.ppp_cb.return_code == 0x00 && local_card.ppp_cb.buffer_length > 0)
		{
			/* display received data */
			for (int i = 0; i < local_card.ppp_cb.buffer_length; i++)
			{
				RX_byte = SDLA.BYTE_TO_SHORT(SDLA.buff[32 + i]);

				if (RX_byte == '\n') 
				{
					continue;
				} 
				else 
					if (RX_byte == '\r') 
					{
						GoToNewLine();
					} 
					else 
					{
						// The raw byte, not the converted value, is what gets appended.
						ReplaceStringInList(SDLA.buff[32 + i]);
					}
			}
		}
	}


	/**
	 * Appends one byte as a character to the last list line by removing that line and adding the
	 * longer string back, then selects and scrolls to it; for example, a last line "ab" plus 'c'
	 * becomes "abc", and an empty list gets a new line "c".
	 */
	void ReplaceStringInList(byte new_char)
	{
		String temp = new String("");
		byte[] temp_arr = new byte[1];

		temp_arr[0] = new_char;

   	    int size = listModel.getSize(); 

		if (size > 0)
		{
			--size;
			temp = (String)listModel.getElementAt(size); /* Get the last element of the list */
			listModel.remove(size);	/* Remove last line */
		}

		// The single byte is decoded with the platform's default charset.
		temp = temp.concat(new String(temp_arr));
	
   	    listModel.addElement(temp);	/* replace it with the new one*/
   	    size = listModel.getSize(); /* Get list box items number */
		jList1.setSelectedIndex(size - 1);
		jList1.ensureIndexIsVisible(size - 1);
		jList1.repaint();
	}


	/**
	 * Adds an empty line; its index equals the size read before the add, so 5 existing lines make
	 * the new one index 5, which is then selected and scrolled to.
	 */
	void GoToNewLine()
	{
      	String blank = new String("");
       	int size = listModel.getSize(); //Get list box items number
		listModel.addElement(blank);
		jList1.setSelectedIndex(size);
   		jList1.ensureIndexIsVisible(size);
		jList1.repaint();
		jScrollPane1.repaint();
	}


    /**
     * Builds the window, wires the list, close button and dialog listeners, centres the dialog on
     * screen and lays out the list panel above the button panel.
     */
    private void jbInit() throws Exception
    {
      etched = BorderFactory.createEtchedBorder(); //used as inner side of etchedTitled border.
      etched = BorderFactory.createTitledBorder(etched,"");
	
      paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
	
      addCompForBorder(jPanel_Upper,etched,"etched border",new JPanel());
      
	  jDialog_PPP_Advanced_T1_Cfg.getContentPane().setLayout(gridBagLayout1);
      jDialog_PPP_Advanced_T1_Cfg.setTitle("Advanced T1 Configuration");
      jList1.addKeyListener(new KeyTypedAdapter(this));
	  jDialog_PPP_Advanced_T1_Cfg.addWindowListener(new WindowClosingAdapter(this));
	  jDialog_PPP_Advanced_T1_Cfg.setSize(new Dimension(531, 309));
	  jDialog_PPP_Advanced_T1_Cfg.addComponentListener(new ComponentShownAdapter(this));
	  Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
	  // Needs the size set just above: with a 1024x768 screen and a 531x309 dialog, x =
	  // (1024-531)/2 = 246 and y = (768-309)/2 = 229 after truncation.
	  jDialog_PPP_Advanced_T1_Cfg.setLocation((int)((screenSize.width - jDialog_PPP_Advanced_T1_Cfg.getSize().getWidth())/2),
		    						  (int)((screenSize.height - jDialog_PPP_Advanced_T1_Cfg.getSize().getHeight())/2));
	  // The window is shown here, before the close button and list are added below.
	  jDialog_PPP_Advanced_T1_Cfg.setVisible(true);
      jButton_Close.setPreferredSize(new Dimension(80, 27));
      jButton_Close.setText("Close");
      jButton_Close.addMouseListener(new CloseButtonMouseAdapter(this));
      jButton_Close.addActionListener(new CloseButtonActionListener(this));
	  jPanel_Upper.setLayout(gridLayout1);
      jList1.setBorder(BorderFactory.createEtchedBorder());
      jList1.setModel(listModel);
      // Both rows stretch with weight 1.0; internal padding of 425 by 233 makes the list row far
      // taller than the 425 by 35 button row.
      jDialog_PPP_Advanced_T1_Cfg.getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 425, 233));
      jPanel_Upper.add(jScrollPane1, null);
      // The list sits in the scroll pane's viewport so long output scrolls.
      jScrollPane1.getViewport().add(jList1, null);
      jDialog_PPP_Advanced_T1_Cfg.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 425, 35));
      jPanel_Lower.add(jButton_Close, null);
	}


	/**
	 * Window-close path: stops polling, reloads PPP and clears the parent frame's adv_t1_cfg, like
	 * Close but without calling hide itself.
	 */
	void this_windowClosing(WindowEvent e)
	{
		no_option = true;
		ReloadPPP();
		parent_frame.jMenuT1Utils_Advanced.setEnabled(true);
		parent_frame.adv_t1_cfg = null;
	}


	void addCompForBorder(JPanel panel_reference,Border border,String description,Container container)
	//Set the border on the panel and add it to the container.
	{
		panel_reference.setBorder(border);
		// A 10-pixel-high rigid strip goes in before the panel.
		container.add(Box.createRigidArea(new Dimension(0,10)));
		container.add(panel_reference);
	}


	/**
	 * Sends the typed key to the card as one byte. The character is encoded with the platform
	 * default charset and only its first byte is kept, so a character that encodes to several
	 * bytes sends just the first.
	 */
	void jDialog_PPP_Advanced_T1_Cfg_keyTyped(KeyEvent e)
	{
		byte[] arr;
		int key_ch, ind;

		String s = new String("");
		s = s + e.getKeyChar();
		arr = s.getBytes();
		key_ch = SDLA.BYTE_TO_SHORT(arr[0]);

		// Escape hides the window, and the byte is still sent; the PPP code is reloaded after it, as
		// on Close.
		if (key_ch == 0x1B)
		{
			CleanUp();
		}

		local_card.ppp_cb.command = CHDLCAPI.TRANSMIT_ASYNC_DATA_TO_FT1;
		local_card.ppp_cb.buffer_length = 1;
		SDLA.buff[32] = (byte)key_ch;

		rc = local_card.DoCommand(local_card.ppp_cb);
		local_card.UpdateConnectionInfo();
		// When the transmit buffer is busy, the send is retried up to 20 more times and stops at
		// the first 0x00; any other failure code on the first try gets no message.
		if (local_card.ppp_cb.return_code == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED)
		{
			for (ind = 0; ind < 20; ++ind)
			{
				local_card.ppp_cb.command = CHDLCAPI.TRANSMIT_ASYNC_DATA_TO_FT1;
				local_card.ppp_cb.buffer_length = 1;
				SDLA.buff[32] = (byte)key_ch;
				rc = local_card.DoCommand(local_card.ppp_cb);
				local_card.UpdateConnectionInfo();
				if (local_card.ppp_cb.return_code == 0x00)
				{
					break;
				}
			}
			// A non-zero code here means every retry failed, so the user is told.
			if (local_card.ppp_cb.return_code != 0x00)
			{
				s = new String("Data can not be transmitted to T1 board. Please contact Vendorline technical support.");
				JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		if (key_ch == 0x1B)
		{
			ReloadPPP();
		}
	}


	/**
	 * Close button: hides the window first, then restores the PPP code, which also stops polling
	 * and re-enables the menus.
	 */
	void jButton_Close_actionPerformed(ActionEvent e)
	{
		CleanUp();
		ReloadPPP();
	}


	/**
	 * Hides the window and hands the Advanced menu item back; it sends no card command, which is
	 * ReloadPPP's job.
	 */
	void CleanUp()
	{
		jDialog_PPP_Advanced_T1_Cfg.hide();
		parent_frame.jMenuT1Utils_Advanced.setEnabled(true);
		parent_frame.adv_t1_cfg = null;
	}


	/**
	 * Saves the current background before painting it light grey, so mouseExited can put it back.
	 */
	void jButton_Close_mouseEntered(MouseEvent e)
	{
		init_color = jButton_Close.getBackground();
		jButton_Close.setBackground(Color.lightGray);
	}


	void jButton_Close_mouseExited(MouseEvent e)
	{
		jButton_Close.setBackground(init_color);
	}


	/**
	 * Each time the dialog is shown, its height is set to 310, one pixel more than the 309 set in
	 * jbInit.
	 */
	void jDialog_PPP_Advanced_T1_Cfg_componentShown(ComponentEvent e)
	{
		jDialog_PPP_Advanced_T1_Cfg.setSize(new Dimension(531, 310));
	}
}
