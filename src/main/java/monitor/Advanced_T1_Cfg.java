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
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * Swing window that relays typed keys to the FT1 unit one byte at a time and shows the bytes
 * received back as text lines; the window shown is the separate dialog held in
 * jDialog_Advanced_T1_Cfg, while this object serves only as the parent of error messages.
 */
public class Advanced_T1_Cfg extends JDialog
{
   /**
    * Card whose command block cb and shared SDLA.buff carry each transmit and receive; payload
    * bytes sit at buff offset 34.
    */
   SDLA local_card;
   JDialog jDialog_Advanced_T1_Cfg;
   CpipeMainFrame parent_frame;
   String s ="";
   /**
    * Set true only by this_windowClosing; CleanUp leaves it unchanged.
    */
   boolean terminate = false;
   Border etched,paneEdge; 
   /**
    * Button background saved on mouse entry so mouse exit can restore it.
    */
   Color init_color; 
   byte mod_status = 0; 
   int rc;
   /**
    * One String per received line; the last element is the line still being built by
    * ReplaceStringInList.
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
    * Leaves parent_frame and local_card null and skips EnableT1Cfg, so the T1 calls and the close
    * handlers that use them need the two-argument constructor.
    */
   public Advanced_T1_Cfg()
   {
      super();
      jDialog_Advanced_T1_Cfg = new JDialog(parent_frame, "Advanced T1 Configuration");
      try
      {
         jbInit();
      }
      catch(Exception e) 
      {
         e.printStackTrace();
      }
   }  

   public Advanced_T1_Cfg(SDLA card, CpipeMainFrame caller)
   {
      super();
      // parent_frame must be set before the dialog is created so that the caller owns it.
      parent_frame = caller;
      jDialog_Advanced_T1_Cfg = new JDialog(parent_frame, "Advanced T1 Configuration");
      local_card = card;
      try
      {
         // jbInit makes the dialog visible before EnableT1Cfg runs, so on failure the window
         // appears briefly and is then disposed.
         jbInit();
         EnableT1Cfg();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Sends the single byte '1' to the FT1 unit; on success it disables the caller's Advanced menu
    * item so no second window opens, otherwise it reports the return code and closes the window.
    */
   void EnableT1Cfg()
   {
    local_card.cb.command= CHDLCAPI.TRANSMIT_ASYNC_DATA_TO_FT1;
      local_card.cb.buffer_length= 1;

      SDLA.buff[34] = (byte)'1';

      rc = local_card.DoCommand(local_card.cb);
      local_card.UpdateConnectionInfo();
      if (local_card.cb.return_code == 0)
      {
         parent_frame.jMenuT1Utils_Advanced.setEnabled(false);
      }
      else
      {
         if(local_card.cb.return_code == CHDLCAPI.FT1_ADPTR_NOT_PRESENT)
         {
	    String s = "Advanced T1 Configuration Window can not be opened because the monitor is not connected to S508/FT-1 or S514/FT-1 adapter.";
	    JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
         }
         else if(local_card.cb.return_code == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED)
         {
            String s = "The FT1 asynchronous transmit buffer is currently occupied. Please repeat the command";
            JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
         }
	 else if(local_card.cb.return_code == 0xCD)
	 {
	    String s = "Cannot perform the command on Remote Driver.";
            JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
	 }
         else
         {
	    String s = "The command failed with return code 0x" + SDLA.PrintInHex(local_card.cb.return_code);
	    JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
         }
         CleanUp();
      }
   }

   /**
    * One polling step: drains received bytes, then trims the list to its last 70 lines by dropping
    * the oldest first, e.g. 73 lines lose index 0 three times.
    */
   public void run()
   {
      int size;

      GetAsyncDataFromT1();
      size = listModel.getSize();	      
      if(size > 70)
      {
         while(size > 70)
         {
            listModel.remove(0);
            size = listModel.getSize();
         }
      }
   }

   /**
    * buffer_length is zeroed before the receive; afterward it holds the count of bytes placed at
    * buff[34] onward.
    */
   void GetAsyncDataFromT1()
   {
      int i;
      int RX_byte;
      local_card.cb.command= CHDLCAPI.RECEIVE_ASYNC_DATA_FROM_FT1;
      local_card.cb.buffer_length= 0;
      rc = local_card.DoCommand(local_card.cb);

      local_card.UpdateConnectionInfo();
      jScrollPane1.repaint();
      if (local_card.cb.return_code == 0)
      {
         if (local_card.cb.buffer_length > 0)
         {
            for (i=0; i<local_card.cb.buffer_length;i++)
            {
               RX_byte = SDLA.BYTE_TO_SHORT(SDLA.buff[34+i]);
               switch (RX_byte)
               {
               // A CR starts a new line and an LF is dropped, so a CR LF pair yields exactly one
               // new line.
               case 13: 		//Enter
                  {
                     GoToNewLine();
                     break;
                  }
               case 10:         //Line Feed
                  {
                     break;
                  }
               default:
                  {
                     ReplaceStringInList(SDLA.buff[34+i]);
                     break;
                  }
               }
            }
         }
      }

   }

   /**
    * Appends one byte to the last line by removing that element and adding the longer string back;
    * on an empty list the first line starts from "". The byte becomes text through the platform
    * default charset.
    */
   void ReplaceStringInList(byte new_char)
   {
      int size;
      String temp ="";
      byte temp_arr [] = new byte[1];
      
      temp_arr[0] = new_char; 
      size = listModel.getSize();
      if(size > 0)
      {
         temp = (String)listModel.getElementAt(size - 1);
         listModel.remove(size - 1);
      }
      temp = temp.concat(new String(temp_arr));
      listModel.addElement(temp);
      size = listModel.getSize();
      jList1.setSelectedIndex(size - 1);
      jList1.ensureIndexIsVisible(size - 1);
      jList1.repaint();
   }

   /**
    * size is read before the add, so it is the index of the new empty line that gets selected and
    * scrolled into view.
    */
   void GoToNewLine()
   {
      String blank = "";
      int size;

      size = listModel.getSize();
      listModel.addElement(blank);
      jList1.setSelectedIndex(size);
      jList1.ensureIndexIsVisible(size);
      jList1.repaint();
      jScrollPane1.repaint();
   }

   private void jbInit() throws Exception
    {
      etched = BorderFactory.createEtchedBorder();
      etched = BorderFactory.createTitledBorder(etched,"");
      paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
      // Puts jPanel_Upper in a throwaway panel; the later add to the content pane moves it,
      // because a Swing component has one parent at a time.
      addCompForBorder(jPanel_Upper, etched, "etched border", new JPanel());

      jDialog_Advanced_T1_Cfg.getContentPane().setLayout(gridBagLayout1);
      jDialog_Advanced_T1_Cfg.setTitle("Advanced T1 Configuration");
      // The list holds the focus, so the typed keys reach it, not the dialog.
      jList1.addKeyListener(new java.awt.event.KeyAdapter()
      {
         public void keyTyped(KeyEvent e)
         {
            jDialog_Advanced_T1_Cfg_keyTyped(e);
         }
      });
      jDialog_Advanced_T1_Cfg.addWindowListener(new java.awt.event.WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            this_windowClosing(e);
         }
      });
      // Centering uses this size, e.g. a 1920x1080 screen puts the corner at (694, 385).
      jDialog_Advanced_T1_Cfg.setSize(new Dimension(531, 309));
      jDialog_Advanced_T1_Cfg.addComponentListener(new ComponentAdapter()
      {
         public void componentShown(ComponentEvent e)
         {
            jDialog_Advanced_T1_Cfg_componentShown(e);
         }
      });
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      jDialog_Advanced_T1_Cfg.setLocation((int)((screenSize.width-jDialog_Advanced_T1_Cfg.getSize().getWidth())/2),
                                          (int)((screenSize.height-jDialog_Advanced_T1_Cfg.getSize().getHeight())/2));
      // Becomes visible here, before the button and list are added; their later addition still
      // shows because componentShown resizes the dialog.
      jDialog_Advanced_T1_Cfg.setVisible(true);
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
      jPanel_Upper.setLayout(gridLayout1);
      jList1.setBorder(BorderFactory.createEtchedBorder());
      jList1.setModel(listModel);
      // Row 0 holds the list area with internal padding 425x233, row 1 the Close button with
      // 425x35; both rows have weight 1.0 so they share extra space.
      jDialog_Advanced_T1_Cfg.getContentPane().add(jPanel_Upper,
         new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 425, 233));
      jPanel_Upper.add(jScrollPane1, null);
      jScrollPane1.getViewport().add(jList1, null);
      jDialog_Advanced_T1_Cfg.getContentPane().add(jPanel_Lower,
         new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 425, 35));
      jPanel_Lower.add(jButton_Close, null);
   }

   /**
    * Unlike CleanUp, this also sets terminate; both re-enable the menu item and clear the caller's
    * reference to this window.
    */
   void this_windowClosing(WindowEvent e)
   {
      terminate = true;
      parent_frame.jMenuT1Utils_Advanced.setEnabled(true);
      parent_frame.adv_t1_cfg = null;
      jDialog_Advanced_T1_Cfg.dispose();
   }

   void addCompForBorder (JPanel panel_reference, Border border, String description, Container container)
   {
      panel_reference.setBorder(border);

      container.add(javax.swing.Box.createRigidArea(new Dimension(0, 10)));
      container.add(panel_reference);
   }

   /**
    * Sends the first byte of the typed character in the default charset to the FT1 unit.
    */
   void jDialog_Advanced_T1_Cfg_keyTyped(KeyEvent e)
   {
      byte arr[];
      int key_ch;
      int ind;

      String s = "";
      s = s.concat(e.getKeyChar()+"");
      arr = s.getBytes();
      key_ch = SDLA.BYTE_TO_SHORT(arr[0]);
      // Escape closes the window, but the method continues, so the escape byte is still
      // transmitted.
      if(key_ch == 0x1b)
         CleanUp();

      local_card.cb.command= CHDLCAPI.TRANSMIT_ASYNC_DATA_TO_FT1;
      local_card.cb.buffer_length= 1;
      SDLA.buff[34] = (byte)key_ch;

      rc = local_card.DoCommand(local_card.cb);
      local_card.UpdateConnectionInfo();
      // Only a busy transmit buffer is retried, up to 20 more times, stopping at the first
      // success; other failure codes get no message.
      if(local_card.cb.return_code == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED)
      {
         for(ind = 0;ind < 20;ind++)
         {
            local_card.cb.command= CHDLCAPI.TRANSMIT_ASYNC_DATA_TO_FT1;
            local_card.cb.buffer_length= 1;
            SDLA.buff[34] = (byte)key_ch;

            rc = local_card.DoCommand(local_card.cb);
            local_card.UpdateConnectionInfo();
            if(local_card.cb.return_code == 0)
                break;
         }

         // Reached with a nonzero code only when all 20 retries found the buffer still busy or
         // failed otherwise.
         if(local_card.cb.return_code != 0)
         {
            s = "Data can not be transmitted to T1 board. Please contact Acme technical support.";
            JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
         }
         return;
      }
   }

   void jButton_Close_actionPerformed(ActionEvent e)
   {
      CleanUp();
   }

   /**
    * Disposes the dialog and lets the caller open a new one through its menu item and adv_t1_cfg
    * reference.
    */
   void CleanUp()
   {
      jDialog_Advanced_T1_Cfg.dispose();
      parent_frame.jMenuT1Utils_Advanced.setEnabled(true);
      parent_frame.adv_t1_cfg = null;
   }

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
    * Each showing sets the height to 310 from the initial 309, so the dialog is laid out again
    * after its contents were added.
    */
   void jDialog_Advanced_T1_Cfg_componentShown(ComponentEvent e)
   {
      jDialog_Advanced_T1_Cfg.setSize(new Dimension(531, 310));
   }

}
