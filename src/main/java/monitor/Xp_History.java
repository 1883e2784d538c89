/*
 * Shows the card's asynchronous X.25 transaction history in a Swing dialog, one formatted line per
 * 11-byte record. Each call to run() goes to GetHistory, which sends command 70 through
 * local_card.DoCommand and compares the reply in local_card.buff with a saved copy. The list is
 * rebuilt when the data changed or the window was just shown. Flush sends command 71, Suspend
 * toggles update_flag, and closing the window or pressing Close restores the parent frame's menu
 * item and clears its x25_history reference.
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
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

/* Asynchronous X.25 Transaction History Window */

public class Xp_History extends JDialog
{
      /**
       * Card object whose xp_cb control block and buff byte array carry each command and its
       * reply; only the two-argument constructor sets it.
       */
      SDLA          local_card;
      XpipeMainFrame     parent_frame;
      /**
       * Model behind jList1; cleared and refilled on each redraw in GetHistory.
       */
      DefaultListModel listModel = new DefaultListModel();

      /**
       * When false, GetHistory sends no command and only changes the Suspend button label;
       * jButton_Suspend_actionPerformed flips it.
       */
      boolean update_flag = true;
      /**
       * Flipped on every suspended GetHistory call so the label alternates between cupdate2 and
       * cupdate.
       */
      boolean toggle_flag = false;
      /**
       * Set by componentShown each time the dialog is shown, and cleared by GetHistory after it
       * forces one redraw even when the buffer is unchanged.
       */
      boolean window_first_time_opened;

      String        s = "";
      boolean       terminate = false;
      Border        etched, paneEdge;
      /**
       * Background saved on mouse entry and restored on exit; the three buttons share it, so each
       * exit restores whatever the last entry saved.
       */
      Color         init_color;

      byte          mod_status = 0x00;

      JPanel        jPanel_Upper = new JPanel();
      JPanel        jPanel_Lower = new JPanel();
      GridLayout    gridLayout3 = new GridLayout();
      JScrollPane   jScrollPane1 = new JScrollPane();
      JList         jList1 = new JList();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton jButton_Close = new JButton();
    JButton jButton_Flush = new JButton();
    JButton jButton_Suspend = new JButton();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

      public Xp_History()
      {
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
       * Card and caller are stored before jbInit, which ends by showing the dialog.
       */
      public Xp_History(SDLA card , XpipeMainFrame caller)
      {
          super( caller, "Asynchronous X.25 Transaction History" );

          parent_frame    = caller ;
          local_card      = card ;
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
       * Each call does one refresh; the class extends JDialog only, so repeated refreshing depends
       * on whoever calls run.
       */
      public void run()
      {
           GetHistory();
      }

      void GetHistory()
      {
           int  index ;
           int  offset ;
           int  size ;
           boolean redraw  = true;

           // While suspended, successive calls show cupdate2, cupdate, cupdate2 and so on, because
           // toggle_flag starts false after Suspend is pressed.
           if( update_flag == false )
           {
                toggle_flag = !toggle_flag;
                jButton_Suspend.setText( toggle_flag
                                             ? cupdate2
                                             : cupdate);
                return ;
           }

           // fetch asynchronous history
           local_card.xp_cb.command            =  70 ;
           // A zero-length request on lcn 0; after DoCommand, buffer_length holds the reply's byte
           // count, and the loop below divides it into records.
           local_card.xp_cb.buffer_length      =  0 ;
           local_card.xp_cb.lcn                =  0 ;
           local_card.DoCommand( local_card.xp_cb );

           // Compare_XP_CB returning false means new data, so the copy is saved for the next
           // comparison and redraw stays true; equal data suppresses the redraw.
           if( !local_card.Compare_XP_CB( local_card.save_buff , local_card.buff ) )
               local_card.Save_XP_CB( local_card.save_buff , local_card.buff );
           else redraw = false;

           // The list may be empty right after showing, so the first refresh after componentShown
           // redraws even unchanged data.
           if( window_first_time_opened )
           {
               redraw                    = true;
               window_first_time_opened  = false;
           }

           // Connection info is refreshed on every call, whatever the return code or redraw
           // decision.
           local_card.UpdateConnectionInfo();

           if( local_card.xp_cb.return_code == 0  &&  redraw  )
           {
                listModel.removeAllElements();

                // Records start at buff offset 32 and are 11 bytes each, and integer division
                // drops a trailing partial record. For example, buffer_length 35 gives 3 records
                // at offsets 32, 43 and 54.
                for( index=0 ;
                     index < local_card.xp_cb.buffer_length / 11;
                     ++index )
                {
                     offset         = index * 11 ;

                     // A nonzero byte 0 gives "TX", zero gives "RX", and the same byte also picks
                     // the cause text. For example, 0x04 starts the line "TX  (PrtclErr)   ".
                     s              =                local_card.buff[ 32+offset ] != 0x00
                                                             ?    "T"
                                                             :    "R" ;
                     s              =  s + "X"   +    "  " ;
                     s              =  s + HistCause( local_card.buff[ 32+offset ] ) + "  ";
                     // Bytes 1 and 2 are read by GET_INTEL_UNSIGHNED_SHORT as the LC number, byte
                     // 3 is the packet type, and bytes 4 and 5 appear as uppercase hex. Bytes 6 to
                     // 10 of each record don't appear in the line.
                     s              =  s + "LC  " + local_card.GET_INTEL_UNSIGHNED_SHORT( local_card.buff , 32+offset +1 ) + "  " ;
                     s              =  s + HistPacket( local_card.buff[ 32+offset+3 ] ) + "  " ;
                     s              =  s + "CS:"  +   Integer.toHexString( local_card.BYTE_TO_SHORT( local_card.buff[ 32+offset+4 ] )  ).toUpperCase() + "  " ;
                     s              =  s + "DG:"  +   Integer.toHexString( local_card.BYTE_TO_SHORT( local_card.buff[ 32+offset +5 ] ) ).toUpperCase() ;

                     // Size before the add is the new element's index, so selecting it and
                     // ensuring it is visible leaves the list scrolled to the newest record.
                     size  = listModel.getSize();

                     listModel.addElement( s ) ;
                     jList1.setSelectedIndex( size );
                     jList1.ensureIndexIsVisible(  size  ) ;

                     jList1.repaint();
                     jScrollPane1.repaint();
               }// for all packets
          }
     }

     /**
      * The & 0xFF mask makes the byte unsigned so it can match the short table. For example, byte
      * 0xFB becomes 251, matches index 8 and yields "RESTART REQ  ". A zero type, or a value
      * reaching the 0x00 end marker, returns 13 blanks.
      */
     String HistPacket( byte type )
     {
          int i ;

          if( ( type & 0xFF ) == 0x00 ) return "             " ;
          for( i = 0;   packet_codes[i] != ( type & 0xFF ); ++i )
               if( packet_codes[i] == 0x00 )
                    return "             " ;

          return packet_types[i];
     }

     /**
      * Only the single-bit values 0x01, 0x02, 0x04, 0x08 and 0x10 map to async_cause indexes 0 to
      * 4. Any other value, including combined bits such as 0x03, returns 16 blanks. For example,
      * 0x08 gives "(Timeout)  ".
      */
     String HistCause( byte cause )
     {
          int i ;

          switch( cause )
          {
              case 0x01  : i = 0x00 ; break ;
              case 0x02  : i = 0x01 ; break ;
              case 0x04  : i = 0x02 ; break ;
              case 0x08  : i = 0x03 ; break ;
              case 0x10  : i = 0x04 ; break ;

              default    : return "                " ;
          }

          return async_cause[i] ;
     }

    private void jbInit() throws Exception {
      etched = BorderFactory.createEtchedBorder();

      // Titled border with an empty title around the upper panel; addCompForBorder first places
      // that panel in a temporary JPanel, and adding it to the content pane later moves it there.
      etched = BorderFactory.createTitledBorder( etched,"" );
      paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);

      addCompForBorder(
            jPanel_Upper,
            etched,
            "etched border",
            new JPanel() );

      getContentPane().setLayout(gridBagLayout1);
      setTitle("Asynchronous X.25 Transaction History");
      addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          this_windowClosing(e);
        }

        public void windowOpened(WindowEvent e) {
          this_windowOpened(e);
        }
      });
      // Size is set before centering so getSize returns 528 by 297. On a 1920-pixel-wide screen, x
      // is (1920 - 528) / 2 = 696.
      setSize(new Dimension(528, 297));
      addComponentListener(new java.awt.event.ComponentAdapter() {
        public void componentShown(ComponentEvent e) {
          this_componentShown(e);
        }
      });

      Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
      this.setLocation((int) ((screenSize.width - this.getSize().getWidth()) /2),
                           (int) ((screenSize.height - this.getSize().getHeight())/2));

      jPanel_Lower.setLayout(gridBagLayout2);
      jPanel_Upper.setLayout(gridLayout3);
      jList1.setBorder(BorderFactory.createEtchedBorder());
      jList1.setModel(listModel);
      jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jPanel_Lower.setMinimumSize(new Dimension(411, 7));
      jPanel_Lower.setPreferredSize(new Dimension(411, 7));
      jScrollPane1.setPreferredSize(new Dimension(260, 142));
      jButton_Close.setText("Close");
      jButton_Close.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
          jButton_Close_mouseEntered(e);
        }

        public void mouseExited(MouseEvent e) {
          jButton_Close_mouseExited(e);
        }
      });
      jButton_Close.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton_Close_actionPerformed(e);
        }
      });
      jButton_Flush.setText("Flush");
      jButton_Flush.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
          jButton_Flush_mouseEntered(e);
        }

        public void mouseExited(MouseEvent e) {
          jButton_Flush_mouseExited(e);
        }
      });
      jButton_Flush.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton_Flush_actionPerformed(e);
        }
      });
      jButton_Suspend.setText("Suspend Update");
      jButton_Suspend.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
          jButton_Suspend_mouseEntered(e);
        }

        public void mouseExited(MouseEvent e) {
          jButton_Suspend_mouseExited(e);
        }
      });
      jButton_Suspend.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton_Suspend_actionPerformed(e);
        }
      });
      // The upper panel with the list takes row 0 and the button panel takes row 1, both with
      // weight 1.0 and BOTH fill. In the lower panel, Close is in column 0, Flush in column 1 and
      // Suspend in column 2.
      getContentPane().add(jPanel_Upper,
                           new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 268, 150));
      jPanel_Upper.add(jScrollPane1, null);
      jScrollPane1.getViewport().add(jList1, null);
      getContentPane().add(jPanel_Lower,
                           new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 117, 37));
      jPanel_Lower.add(jButton_Suspend,
                       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(29, 70, 26, 32), 4, 0));
      jPanel_Lower.add(jButton_Close,
                       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(29, 54, 26, 0), 12, 0));
      jPanel_Lower.add(jButton_Flush,
                       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(29, 83, 26, 0), 14, 0));
      // Showing the dialog fires componentShown, which sets window_first_time_opened before any
      // refresh.
      this.setVisible(true);

      JPanel p = ( JPanel ) getContentPane () ;
      p.setMinimumSize ( new Dimension ( 528 , 297 ) );
      p.setPreferredSize ( new Dimension ( 528 , 297 ) ) ;
      pack () ;
    }

    /**
     * Closing from the title bar does the same parent reset as the Close button: it re-enables the
     * parent's history menu item and drops its x25_history reference.
     */
    void this_windowClosing(WindowEvent e) {
        terminate = true;
        parent_frame.jMenuItem_X25Mon_History_Table .setEnabled( true );
        parent_frame.x25_history =  null;
    }

    /**
     * Gives the panel its border, then appends a 10-pixel vertical rigid area followed by the
     * panel to the container.
     */
    void addCompForBorder(
          JPanel panel_reference,
          Border border,
          String description,
          Container container) {
            panel_reference.setBorder(border);
            container.add(Box.createRigidArea(new Dimension(0, 10)));
            container.add(panel_reference);
    }
       /**
        * Labels swapped while suspended; they differ only by the surrounding parentheses.
        */
       final String cupdate     = "Continue &Updating";
       final String cupdate2    = "(Continue &Updating)";

       /**
        * Index i here matches packet_types[i], and the 0x00 end marker must stay last because
        * HistPacket stops its scan on it. The short type keeps values such as 0xFB positive for
        * comparison.
        */
       final short[] packet_codes =
       {
             0x0B ,
             0x0F ,
             0x13 ,
             0x17 ,
             0x23 ,
             0x27 ,
             0x1B ,
             0x1F ,

             0xFB ,   //RESTART_REQ
             0xFF ,   //RESTART_CONF
             0xF1 ,   //DIAGNOSTIC
             0xF3 ,   //REGISTRATION_REQ
             0xF7 ,   //REGISTRATION_CONF
             0x00                // end marker
       } ;

       /**
        * Indexed 0 to 4 by HistCause; each entry is padded to 11 characters to keep columns
        * aligned.
        */
       final String[] async_cause =
       {
            "(Applic)   " ,
            "(AutoRsp)  " ,
            "(PrtclErr) " ,
            "(Timeout)  " ,
            "(LinkRecov)"
       } ;

       /**
        * Each entry is 13 characters wide, the same as the blanks HistPacket returns for unknown
        * types, so line columns stay aligned.
        */
       final String[] packet_types =
       {
          "CALL REQUEST "  ,
          "CALL ACCEPT  "  ,
          "CLEAR REQUEST"  ,
          "CLEAR CONFIRM"  ,
          "INTERRUPT    "  ,
          "INT CONFIRM  "  ,
          "RESET REQUEST"  ,
          "RESET CONFIRM"  ,
          "RESTART REQ  "  ,
          "RESTART CONF "  ,
          "DIAGNOSTIC   "  ,
          "REGISTR REQ  "  ,
          "REGISTR CONF "  ,
          "RR           "  ,
          "RNR          "  ,
          "REJ          "  ,
          "DATA         "  ,
       } ;

    void jButton_Close_actionPerformed(ActionEvent e) {
        terminate               = true;
        this.hide();
        parent_frame.jMenuItem_X25Mon_History_Table.setEnabled( true );
        parent_frame.x25_history = null;
    }

    /**
     * Sends command 71 with one data byte 0x01 at buff[32], the same data offset the history
     * records use. The list is not cleared here; it changes on the next GetHistory call when the
     * fetched buffer differs.
     */
    void jButton_Flush_actionPerformed(ActionEvent e) {
        // flush asynchronous history
        local_card.xp_cb.command       = 71 ;
        local_card.xp_cb.buffer_length = 1 ;
        local_card.xp_cb.lcn           = 0 ;
        local_card.buff[ 32 ]              = 0x01  ;
        local_card.DoCommand( local_card.xp_cb );
              local_card.UpdateConnectionInfo();
    }

    /**
     * Resetting toggle_flag on suspend makes the first suspended refresh show cupdate2. Resuming
     * restores the label, and the next GetHistory call fetches again.
     */
    void jButton_Suspend_actionPerformed(ActionEvent e)
    {
         if( update_flag == true )
         {
              update_flag = false ;
              toggle_flag = false ;
              jButton_Suspend.setText( cupdate ) ;
         }
         else
         {
              update_flag = true ;
              jButton_Suspend.setText( "Suspend Update" ) ;
         }
    }

    /**
     * The hover color is shown only between entry and exit; exit restores the color saved on
     * entry.
     */
    void jButton_Flush_mouseEntered(MouseEvent e) {
        init_color = jButton_Flush.getBackground();
        jButton_Flush.setBackground( Color.lightGray );
    }

    void jButton_Flush_mouseExited(MouseEvent e) {
        jButton_Flush.setBackground( init_color );
    }

    void jButton_Close_mouseEntered(MouseEvent e) {
        init_color = jButton_Close.getBackground();
        jButton_Close.setBackground( Color.lightGray );
    }

    void jButton_Close_mouseExited(MouseEvent e) {
        jButton_Close.setBackground( init_color );
    }

    void jButton_Suspend_mouseEntered(MouseEvent e) {
          init_color = jButton_Suspend.getBackground();
          jButton_Suspend.setBackground( Color.lightGray );
    }

    void jButton_Suspend_mouseExited(MouseEvent e) {
          jButton_Suspend.setBackground( init_color );
    }

    void this_windowOpened(WindowEvent e) {
        jList1.repaint();
        jScrollPane1.repaint();
    }

    /**
     * Runs on every show, not only the first, so each reshow forces a full redraw.
     */
    void this_componentShown(ComponentEvent e) {
        window_first_time_opened = true ;
    }
}
