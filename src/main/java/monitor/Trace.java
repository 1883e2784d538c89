/*
 * Shows a dialog that turns on line tracing for an adapter reached through an SDLA card. Each
 * run() call fetches one batch of trace frames and shows each frame in a scrolling list, either as
 * hex bytes or as a decoded packet type, and can also copy frames to a file through YorkWriter.
 * The three-argument constructor builds the window with jbInit only when EnableTrace succeeds;
 * jbInit marks the card as tracing, and run() checks that flag before each fetch. Frames are
 * parsed out of the static SDLA.buff after each CPIPE_GET_TRACE_INFO command. CleanUp runs on
 * window close or on a failed fetch: it closes any open trace file, sends the disable command and
 * releases the parent frame's trace menu and tr_cfg.
 */
package monitor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import york.YorkWriter;

// -------------------------------------------------------------------------------------------------

public class Trace extends JDialog
{
  /**
   * Card that holds the command block (cb), the tracing_enabled flag and connection info; every
   * command this dialog sends goes through it.
   */
  SDLA local_card;
  /**
   * Owner window; its trace menu items and its tr_cfg field are switched as tracing starts and
   * stops.
   */
  CpipeMainFrame parent_frame;
  /**
   * Backing model for jList1; RemoveOldData trims it so it holds at most 26 lines.
   */
  DefaultListModel listModel = new DefaultListModel();
  /**
   * s builds the line shown in the list and f the matching line for the trace file; both are set
   * again at the start of each frame.
   */
  String s = "", f = "";
  int count = 0;
  int frame_count = 0;
  int rc;
  /**
   * Selects the raw hex view when true; it starts false, so frames are decoded until Show Raw Data
   * is pressed.
   */
  boolean raw_data;
  int cisco_packet_type;
  boolean terminate = false;
  /**
   * Reused holder for the header of the frame being parsed; each frame overwrites it.
   */
  FRAME_DATA frame_info = new FRAME_DATA();
  /**
   * Offset of the current frame record, counted from SDLA.buff[34]; parsing of a batch stops once
   * it reaches 2024.
   */
  int curr_pos = 0;
  byte[] local_buff;
  byte[] local_buff_temp;
  long num_frames;
  long num_chars;
  String chars;
  String space;
  int size;
  int cisco_slarp_code;
  short in_trace = 0x21;
  int sh;
  /**
   * Open trace file, or null when no file is being written; GetTrace and StopTraceToFile test it
   * before writing.
   */
  YorkWriter handle;
  Calendar cal;
  /**
   * Set by a successful Start Trace To File and cleared by StopTraceToFile; decides whether the
   * file line f also gets the length and time stamp.
   */
  boolean trace_to_file = false;
  /**
   * Running count shown in the size label: one per raw data byte written, or the character count
   * of each decoded line.
   */
  int bytes_written_to_trace_file = 0;
  String outputFileName;
  /**
   * Background saved on mouse entry and restored on exit; one field serves all four buttons.
   */
  Color init_color;


  Border etched;
  Border paneEdge;

  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel_Upper_Pannel = new JPanel();
  JScrollPane jScrollPane = new JScrollPane();
  JList jList1 = new JList();
  GridLayout gridLayout2 = new GridLayout();
  JPanel jPanel_Row1 = new JPanel();
  JPanel jPanel_Row5 = new JPanel();
  JPanel jPanel_Row4 = new JPanel();
  JPanel jPanel_Row3 = new JPanel();
  GridLayout gridLayout9 = new GridLayout();
  JPanel jPanel_Row2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridLayout gridLayout3 = new GridLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel_Trace_File_Name = new JLabel();
  JButton jButton_Start_To_File = new JButton();
  JButton jButton_Show_Raw = new JButton();
  GridLayout gridLayout4 = new GridLayout();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel_Trace_File_Size = new JLabel();
  JButton jButton_Stop_To_File = new JButton();
  JButton jButton_Show_Interpreted = new JButton();
  JPanel jPanel_Lower = new JPanel();
  GridLayout gridLayout5 = new GridLayout();
  GridLayout gridLayout6 = new GridLayout();
  GridLayout gridLayout7 = new GridLayout();
  GridLayout gridLayout8 = new GridLayout();
  GridLayout gridLayout10 = new GridLayout();
  GridLayout gridLayout11 = new GridLayout();
  GridLayout gridLayout12 = new GridLayout();
  GridLayout gridLayout13 = new GridLayout();
  GridLayout gridLayout14 = new GridLayout();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel12 = new JPanel();

  GridLayout gridLayout15 = new GridLayout();
  GridLayout gridLayout16 = new GridLayout();

  // -------------------------------------------------------------------------------------------------
  public Trace()
    {
      try
      {
        jbInit();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

    }
  // -------------------------------------------------------------------------------------------------
  public Trace( SDLA card )
    {
      // Stores the card before jbInit, which sets its tracing_enabled flag; this path sends no
      // enable command.
      local_card = card;
      try
      {
        jbInit();
      }
      catch (Exception e)
      {
        e.printStackTrace();

      }

    }
  // -------------------------------------------------------------------------------------------------
  public Trace( SDLA card, CpipeMainFrame caller)
    {
      // Parents the dialog to the main frame with the title "Trace"; the UI is built only if
      // enabling succeeds or the user accepts a trace that is already enabled.
      super( caller,"Trace");
      parent_frame = caller;
      local_card = card;
      if ( EnableTrace() == 0 )
      {
        try
        {
          jbInit();
        }
        catch (Exception e)
        {
          e.printStackTrace();

        }
      }
      else
      {
        // Enabling failed or was declined, so the parent's tr_cfg is cleared and the card is
        // marked as not tracing, which makes run() do nothing.
        parent_frame.tr_cfg = null;
        local_card.tracing_enabled = false;
      }
    }
  // -------------------------------------------------------------------------------------------------
  // Component initialization
  private void jbInit() throws Exception
  {
    // The content pane is a two-row grid: the upper control panel, then the lower panel that holds
    // the list.
    getContentPane().setLayout( gridLayout1 );

    addWindowListener( new java.awt.event.WindowAdapter() {
      public void windowClosing( WindowEvent e)
        {
          this_windowClosing( e );
        }
      public void windowOpened( WindowEvent e)
        {
          this_windowOpened( e );
        }
      } );

    this.setSize(new Dimension(845, 328));
    this.addComponentListener(new java.awt.event.ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        this_componentShown(e);
      }
    });
    // keep Trace window in center of screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centering uses the 845x328 size set above, before pack() fixes the final size; on a
    // 1920x1080 screen the origin is ((1920-845)/2, (1080-328)/2) = (537, 376).
    setLocation((int)( ( screenSize.width - getSize().getWidth() ) / 2 ),  (int) ( ( screenSize.height - getSize().getHeight() ) / 2 ) );
    gridLayout1.setRows( 2 );
    jList1.setBorder( BorderFactory.createEtchedBorder() );
    jList1.setModel( listModel );
    jPanel_Upper_Pannel.setLayout( gridLayout2 );
    // Five rows. Rows 1 and 3 stay empty. Row 2 holds the file name label and the start and raw
    // buttons. Row 4 holds the file size label and the stop and interpreted buttons. Row 5 holds
    // four empty spacer panels.
    gridLayout2.setRows( 5 );
    jPanel_Row3.setLayout( flowLayout1 );
    jPanel_Row4.setLayout( gridLayout4 );
    jPanel_Row5.setLayout( gridLayout9 );
    gridLayout9.setColumns(4);
    gridLayout9.setHgap( 30 );
    jPanel_Row2.setLayout( gridLayout3 );
    jPanel_Row1.setLayout( flowLayout2 );
    // Four equal columns with 30-pixel gaps, matching the four cells added to row 2.
    gridLayout3.setColumns( 4 );
    gridLayout3.setHgap( 30 );

    jLabel1.setToolTipText("Trace File Name : ");
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText( "Trace File Name : " );

    jButton_Start_To_File.setPreferredSize(new Dimension(133, 24));
    jButton_Start_To_File.setToolTipText("Start Trace To File");
    jButton_Start_To_File.setText( "Start Trace To File" );
    // The hover listeners only swap the background colour; the action listener below does the
    // work.
    jButton_Start_To_File.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e)
      {
        jButton_Start_To_File_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e)
      {
        jButton_Start_To_File_mouseExited(e);
      }
    });
    jButton_Start_To_File.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Start_To_File_actionPerformed(e);
      }
    });

    jButton_Show_Raw.setMaximumSize( new Dimension( 133, 27 ) );
    jButton_Show_Raw.setMinimumSize(new Dimension(133, 24));
    jButton_Show_Raw.setPreferredSize( new Dimension( 173, 24 ) );
    jButton_Show_Raw.setToolTipText("Show Raw Data");
    jButton_Show_Raw.setMnemonic('0');
    jButton_Show_Raw.setText( "Show Raw Data" );
    jButton_Show_Raw.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        jButton_Show_Raw_mouseEntered(e);
      }
      public void mouseExited(MouseEvent e)
      {
        jButton_Show_Raw_mouseExited(e);
      }
    });
    jButton_Show_Raw.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Show_Raw_actionPerformed(e);
      }
    });
    // Row 4 uses the same four-column, 30-pixel-gap grid as row 2, so the two rows' controls line
    // up.
    gridLayout4.setColumns( 4 );
    gridLayout4.setHgap( 30 );

    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);

    jLabel3.setText( "Trace File Size :" );
    jButton_Stop_To_File.setPreferredSize( new Dimension( 133, 24 ) );
    jButton_Stop_To_File.setToolTipText("Stop Trace To File");
    jButton_Stop_To_File.setText( "Stop Trace To File" );
    jButton_Stop_To_File.addMouseListener(new java.awt.event.MouseAdapter() {

      public void mouseEntered(MouseEvent e)
      {
        jButton_Stop_To_File_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e)
      {
        jButton_Stop_To_File_mouseExited(e);
      }

    });
    jButton_Stop_To_File.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Stop_To_File_actionPerformed(e);
      }
    });
    jButton_Show_Interpreted.setPreferredSize( new Dimension( 173, 24 ) );
    jButton_Show_Interpreted.setToolTipText("Show Interpreted  Data");
    jButton_Show_Interpreted.setText( "Show Interpreted  Data" );
    jButton_Show_Interpreted.addMouseListener(new java.awt.event.MouseAdapter() {

      public void mouseEntered(MouseEvent e)
      {
        jButton_Show_Interpreted_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e)
      {
        jButton_Show_Interpreted_mouseExited(e);
      }

    });
    jButton_Show_Interpreted.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Show_Interpreted_actionPerformed(e);
      }
    });
    jLabel_Trace_File_Name.setToolTipText( jLabel_Trace_File_Name.getText() );
    jLabel_Trace_File_Name.setHorizontalAlignment(SwingConstants.LEFT);
    jPanel_Lower.setLayout( gridLayout5 );
    jPanel4.setLayout( gridLayout6 );
    jPanel1.setLayout( gridLayout7 );
    jPanel3.setLayout( gridLayout8 );
    jPanel2.setLayout( gridLayout10 );
    jPanel5.setLayout( gridLayout11 );
    jPanel8.setLayout( gridLayout12 );
    jPanel7.setLayout( gridLayout13 );
    jPanel6.setLayout( gridLayout14 );
    jLabel_Trace_File_Size.setHorizontalAlignment(SwingConstants.LEFT);
    jPanel10.setLayout( gridLayout15 );
    jPanel11.setLayout( gridLayout16 );

    //////
    getContentPane().add( jPanel_Upper_Pannel, null );
    // A grid fills its cells in the order components are added, so rows 1 to 5 must be added to
    // the upper panel in this sequence.
    jPanel_Upper_Pannel.add( jPanel_Row1, null );
    jPanel_Upper_Pannel.add( jPanel_Row2, null );
    jPanel_Lower.add( jScrollPane, null );
    jPanel_Row2.add( jPanel1, null );
    jPanel1.add( jLabel1, null );
    jPanel_Row2.add( jPanel4, null );
    jPanel4.add( jLabel_Trace_File_Name, null );
    jPanel_Row2.add( jPanel3, null );
    jPanel3.add( jButton_Start_To_File, null );
    jPanel_Row2.add( jPanel2, null );
    jPanel2.add( jButton_Show_Raw, null );
    jPanel_Upper_Pannel.add( jPanel_Row3, null );
    jPanel_Upper_Pannel.add( jPanel_Row4, null );
    jPanel_Row4.add( jPanel5, null );
    jPanel5.add( jLabel3, null );
    jPanel_Row4.add( jPanel8, null );
    jPanel8.add( jLabel_Trace_File_Size, null );
    jPanel_Row4.add( jPanel7, null );
    jPanel7.add( jButton_Stop_To_File, null );
    jPanel_Row4.add( jPanel6, null );
    jPanel6.add( jButton_Show_Interpreted, null );
    jPanel_Upper_Pannel.add( jPanel_Row5, null );
    jPanel_Row5.add( jPanel9, null );
    jPanel_Row5.add( jPanel12, null );
    jPanel_Row5.add( jPanel11, null );
    jPanel_Row5.add( jPanel10, null );
    etched = BorderFactory.createEtchedBorder();
    // Wraps the etched border in a titled border with an empty title; this is the border
    // jPanel_Lower shows.
    etched = BorderFactory.createTitledBorder(etched, "");
    paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
    // addCompForBorder places jPanel_Lower inside a new panel; the add to the content pane on the
    // next line moves it there, because a Swing component can have only one parent.
    addCompForBorder( jPanel_Lower, etched,"etched border", new JPanel() );
    getContentPane().add( jPanel_Lower, null );
    // The list sits in the scroll pane's viewport, so ensureIndexIsVisible in GetTrace can scroll
    // to the newest line.
    jScrollPane.getViewport().add( jList1, null );
    this.setVisible(true);
    jPanel_Row2.setVisible(true);
    jPanel_Row4.setVisible(true);
    // Marks the card as tracing even on constructors that sent no enable command; run() fetches
    // only while this is true.
    local_card.tracing_enabled = true;
    JPanel contentPane = (JPanel)this.getContentPane();
    contentPane.setMinimumSize(new Dimension(845, 328));

    contentPane.setPreferredSize(new Dimension(845, 328));

    // pack() sizes the dialog from the 845x328 preferred size just set on the content pane.
    this.pack();

  }

  /**
   * Sets the border on the panel, then appends a 10-pixel vertical spacer and the panel to the
   * given container.
   */
  void addCompForBorder(JPanel panel_reference, Border border,String s, Container container)
    {
      panel_reference.setBorder(border);
      container.add(Box.createRigidArea(new Dimension(0,10)));
      container.add(panel_reference);
    }


  //////////////////////////////////////////////////////////////////////////////
  public void run()
    {
      // Each call fetches and shows one batch; nothing here repeats or schedules, so the caller
      // must call it again for continuous tracing.
      if( local_card.tracing_enabled )
          GetTrace();
    }
 //////////////////////////////////////////////////////////////////////////////

  void DisableTrace()
    {

      // If tracing is already off there is nothing to undo, so a second call sends no command.
      if( local_card.tracing_enabled == false ) return;
      local_card.cb.command = CpipeUdp.CPIPE_DISABLE_TRACING;
      local_card.cb.buffer_length = 0;
      // The local state below is reset whatever rc is; a non-zero rc only adds the error message.
      rc = local_card.DoCommand( local_card.cb );
      local_card.UpdateConnectionInfo();
      parent_frame.jMenuTraceStartTrace.setEnabled( true );
      local_card.tracing_enabled = false;
      parent_frame.tr_cfg = null;
      if ( rc != 0 )
      {
          JOptionPane.showMessageDialog(this, "Failed to Disable Line Tracing.");
      }
    }
  //////////////////////////////////////////////////////////////////////////////

  private short EnableTrace()
    {
      // If the card is already tracing, no command is sent and the method reports success.
      if( local_card.tracing_enabled == false )
      {
        local_card.cb.command = CpipeUdp.CPIPE_ENABLE_TRACING;
        local_card.cb.buffer_length = 7;
        // Parameters for the command are written into the shared SDLA.buff at offsets 34 and 35
        // before it is sent.
        SDLA.buff[34] = (byte)( 0x39 );
        SDLA.PUT_SHORT_TO_BYTE_ARRAY( SDLA.buff, 35, (short)0xFA0 );
        rc = local_card.DoCommand(local_card.cb);
        local_card.UpdateConnectionInfo();
        // Failure is judged by the command block's return_code, while the messages below branch on
        // rc, the value DoCommand returned.
        if ( local_card.cb.return_code != 0)
        {
          // Return code 1 means tracing is already enabled for the driver. If the user still opens
          // the window, the card is marked as tracing and 0 is returned, so the constructor builds
          // the UI.
          if ( local_card.cb.return_code == 1)
          {

            if (JOptionPane.showConfirmDialog(this,
                    "Warning : Line Tracing has already been enabled for this driver. Probably some other monitor currently has the Line Trace window opened. You may not get the correct information. Do you wish to open the Trace Window anyway ?", "CPIPE - Line Tracing",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {
                System.out.println("Trace:Yes option");
                frame_count = 0;
                local_card.tracing_enabled = true;
                parent_frame.jMenuTraceStartTrace.setEnabled( false );
                return 0;
            }
            System.out.println("EnableTrace:No option");
            // Declining returns 1, which makes the constructor clear tr_cfg and leave tracing off.
            return 1;
          }
          else
          {
            // rc 0xCD and 0x1F get specific messages, and any other code is shown in hex; every
            // branch here returns 1.
            if (rc == 0xCD)
             {
                JOptionPane.showMessageDialog(this, "Cannot Enable Line Tracing on Remote Driver.");
             }
            else
             {
               if (rc == 0x1F)
               {
                  JOptionPane.showMessageDialog(this, "Line Tracing is possible only with S508 or S514 board.");
               }
               else
               {
                  String s = "Failed to Enable Line Tracing. Return code: 0x" +
              SDLA.PrintInHex( rc);
                  JOptionPane.showMessageDialog(this, s, "Enable Trace Error", JOptionPane.ERROR_MESSAGE);
               }
             }
             return 1;
          }
        } // if ( local_card.cb.return_code != 0 )
      } // if ( !tracing_enabled )
      // On success the Start Trace menu item is greyed out while this window holds the trace.
      parent_frame.jMenuTraceStartTrace.setEnabled( false );
      return 0;
    }
  //////////////////////////////////////////////////////////////////////////////
  //  Removes the old trace information from the list
  void RemoveOldData()
    {
      // Called once before each new line is added, so the list grows to 26 entries and then stays
      // there: at 26 the oldest line goes, and the new line brings it back to 26.
      if ( listModel.getSize() > 25)
         listModel.remove( 0 );
    }
  //////////////////////////////////////////////////////////////////////////////
  //  Gets the Trace data from the adapter, and prints it on the list

  private void GetTrace()
    {
      // Requests pending trace frames; when data comes back, SDLA.buff holds the frame count at 32
      // and the frame records from 34.
      local_card.cb.command = CpipeUdp.CPIPE_GET_TRACE_INFO;
      local_card.cb.buffer_length = 0;
      rc = local_card.DoCommand( local_card.cb );
      // Frames are parsed only when the command succeeded and data came back; otherwise only
      // return code 1, handled below, gets a response.
      if ( local_card.cb.return_code == 0 && local_card.buffer_length > 0)
      {
        num_frames = SDLA.BYTE_TO_SHORT( SDLA.buff[32] );

        curr_pos = 0;
        for ( int indx = 0; indx < num_frames; ++indx )
        {

          // Once the offset reaches 2024, the rest of the batch is left unread.
          if ( curr_pos >= 2024) return;

          RemoveOldData();

          // Each record starts with a 6-byte header: a status byte, a passed-length byte, then
          // Intel-order unsigned shorts for the real length at +2 and the time stamp at +4.
          frame_info.status = SDLA.buff[34 + curr_pos];
          frame_info.passed_length = SDLA.buff[34 + curr_pos + 1];
          frame_info.real_length = SDLA.GET_INTEL_UNSIGHNED_SHORT( SDLA.buff, 34 + curr_pos + 2 );
          frame_info.time_stamp = SDLA.GET_INTEL_UNSIGHNED_SHORT( SDLA.buff, 34 + curr_pos + 4 );

          // Status bit 0 set means outgoing. The list line becomes direction, length and stamp,
          // for example "OUTGOING  60  1234  " for a 60-byte frame stamped 1234.
          if ( (frame_info.status & 0x01) != 0 )
              {  s = "OUTGOING  "; f = "OUTGOING  "; }
          else  {  s = "INCOMING   "; f = "INCOMING   "; }

          s = s +
              frame_info.real_length;
          s = s + "  ";
          s = s +
              frame_info.time_stamp;
          s = s + "  ";

          // The file line gets the length and stamp only while file tracing is on; otherwise f
          // holds just the direction.
          if (this.trace_to_file)
          {
              f = f +
                  frame_info.real_length;
              f = f + "  ";
              f = f +
                  frame_info.time_stamp;
              f = f + "  ";
          }

          // Steps over the header, so curr_pos now points at the frame's data bytes.
          curr_pos += 6;
          // A zero passed length means no data bytes follow, so the record is only its 6-byte
          // header and curr_pos moves no further.
          if ( frame_info.passed_length == 0 )
          {
           s = s +
               "the frame data is not available";
           f = f +
               "the frame data is not available";
           listModel.addElement(s);
           if ( handle != null ) handle.println(f);
          }
          else
          {
             // The list shows at most 25 data bytes: a 60-byte frame shows 25 and a 10-byte frame
             // shows all 10.
             num_chars = ( (frame_info.real_length ) > 25 ) ?  25 : frame_info.real_length;

              if ( this.raw_data )
              {
                 for ( int j = 0; j < num_chars; ++j )
                 {
                  if ( curr_pos + j >= 2024 ) break;
                  sh = SDLA.BYTE_TO_SHORT( SDLA.buff[ 34 + curr_pos + j ] );
                  // Each byte becomes a space plus two uppercase hex digits: a value of 10 gives
                  // "a", then "A", padded to "0A", then " 0A".
                  this.chars = Integer.toHexString( sh ).toUpperCase();
                  if ( this.chars.length() < 2 )
                          this.chars = "0" + this.chars;
                  this.chars = " " + this.chars;
                  s = s + this.chars;
                 }
                 // The size before adding is the index the new line gets, so selecting it and
                 // making it visible keeps the list scrolled to the newest frame.
                 this.size = listModel.getSize();
                 listModel.addElement(s);
                 jList1.setSelectedIndex( this.size );
                 jList1.ensureIndexIsVisible( this.size );
                 jList1.repaint();
                 jScrollPane.repaint();
                 s = "";
                 if ( this.trace_to_file )
                 {
                   if( this.handle != null )
                       {
                       this.handle.println("");
                       this.handle.print( f );
                       }

                  // The file gets the whole frame, real_length bytes rather than the 25 shown, on
                  // a new line every 16 bytes; a 40-byte frame is written as lines of 16, 16 and 8
                  // bytes.
                  for ( int j = 0; j < frame_info.real_length ; ++j )
                  {
                   if ( curr_pos + j >= 2024 ) break;
                   if ( j%16 == 0 )
                   {
                     if( this.handle != null) this.handle.println(" ");
                   }
                   sh = SDLA.BYTE_TO_SHORT( SDLA.buff[ 34 + curr_pos + j ] );
                   this.chars = Integer.toHexString( sh ).toUpperCase();
                   if ( this.chars.length() < 2 )
                           this.chars = "0" + this.chars;
                   this.chars = " " + this.chars;
                   // The counter and label update per data byte, not per written character (each
                   // byte writes three characters).
                   ++bytes_written_to_trace_file;
                   jLabel_Trace_File_Size.setText(
                           String.valueOf(bytes_written_to_trace_file));
                   jLabel_Trace_File_Size.repaint();
                   if( this.handle != null ) this.handle.print(this.chars);

                   }
                   this.handle.println("");
                 }
              }
              else   ///// if ( !this.raw_data )
              {
                 // check the type of the packet and decode it accordingly
                 this.cisco_packet_type = SDLA.GET_SHORT_NET( SDLA.buff, 34 + this.curr_pos + 2 );
                 // The interpreted view reads the protocol type as a short at data offset 2 and
                 // picks the decoder from it.
                 switch ( this.cisco_packet_type )
                 {
                 case CpipeUdp.CISCO_PACKET_IP:
            // A frame shorter than 6 bytes ends the whole batch, skipping the connection info
            // update at the end.
            if ( frame_info.real_length < 6 ) return;
            // Copies real_length minus 6 bytes, starting at data offset 4, into
            // SDLA.tcp_dump_buffer; for a 60-byte frame that is 54 bytes. TcpDump.ParsePacket then
            // leaves its text in SDLA.tcp_dump_string.
            SDLA.tcp_dump_buffer = new byte[ frame_info.real_length - 6 ];
            for ( int jj = 0; jj < frame_info.real_length - 6; ++jj )
            {
              if ( jj >= frame_info.real_length - 6 ) return;
              if ( this.curr_pos + jj + 4 >= 2024 ) return;
              SDLA.tcp_dump_buffer[ jj ] = SDLA.buff[ 34 + this.curr_pos + jj + 4 ];
            }
            TcpDump.ParsePacket();

            s = s + SDLA.tcp_dump_string;
            break;
                 case CpipeUdp.CISCO_PACKET_SLARP:
                     // For SLARP, the code byte is read at data offset 7.
                     this.cisco_slarp_code = SDLA.buff[ 34 + this.curr_pos + 7 ];
                     switch ( this.cisco_slarp_code )
                     {
                     case CpipeUdp.SLARP_REQUEST:
                         s = s + "SLARP Request packet";
                         break;
                     case CpipeUdp.SLARP_REPLY:
                         s = s + "SLARP Reply packet";
                         break;
                     case CpipeUdp.SLARP_KEEPALIVE:
                         s = s + "SLARP Keepalive packet";
                         break;
                     default:
                         s = s + "Unrecognized SLARP packet";
                         break;
                     }
                     break;
                 case CpipeUdp.CISCO_PACKET_CDP:
                     s = s + "Cisco Discover Protocol packet";
                     break;
                 default :
                     s = s + "Unknown type";
                     break;
                 }
                 this.size = listModel.getSize();
                 listModel.addElement(s);
                 jList1.setSelectedIndex( this.size );
                 jList1.ensureIndexIsVisible( this.size );
                 jList1.repaint();
                 jScrollPane.repaint();

                 // Decoded lines go to the file just as shown (s, not f) whenever a file is open,
                 // and the size count grows by the line's length.
                 if ( handle != null )
                 {
                   handle.println( s );
                   bytes_written_to_trace_file += s.length();
                   jLabel_Trace_File_Size.setText(
                           String.valueOf(bytes_written_to_trace_file));
                   jLabel_Trace_File_Size.repaint();
                 }
                 s = "";
              }
             // Moves past the data by the real length, so the next header follows at once: a
             // 60-byte frame moves curr_pos by 6 + 60 = 66 in all.
             curr_pos += frame_info.real_length;
          }
      } //for
     }
    else if ( local_card.cb.return_code == 1)
    {
      // On return code 1 the user is told to reopen the window, the window hides, and CleanUp
      // turns tracing off, so later run() calls fetch nothing.
      String  s = "Failed to get Trace information. Please close and reopen Trace window.";
      JOptionPane.showMessageDialog(this, s, "Trace Error", JOptionPane.ERROR_MESSAGE);
      hide();
      CleanUp();
    }

    // Refreshes the card's connection info after each fetch, unless a return inside the loop ended
    // it early.
    local_card.UpdateConnectionInfo();

    }

  ////////////////////////////////////////////////////////////////////////////
  void this_windowClosing(WindowEvent e)
  {
    // Closing the window takes the same teardown as a failed fetch.
    CleanUp();
  }

  void CleanUp()
  {
          parent_frame.jMenuTraceSetTraceFileName.setEnabled( true );
          parent_frame.tr_cfg = null;
          // Any open trace file gets a blank line, a STOPPED stamp and is closed before the
          // disable command is sent.
          if ( handle != null )
          {
                  handle.println();
                  StopTraceToFile();
          }
          DisableTrace();
  }

  void jButton_Show_Interpreted_actionPerformed(ActionEvent e)
  {
    // raw_data is read for each frame, so the switch takes effect from the next frame GetTrace
    // parses.
    raw_data = false;
  }

  void jButton_Show_Raw_actionPerformed(ActionEvent e)
  {
    raw_data = true;
  }

  void jButton_Start_To_File_actionPerformed(ActionEvent e)
  {
    String s;
    // Directory and file name are joined with no separator added, so the directory string must end
    // with one.
    outputFileName = local_card.trace_directory_name + local_card.trace_file_name;
    jLabel_Trace_File_Name.setText(local_card.trace_file_name);
    setTitle("Trace file directory : " + local_card.trace_directory_name);
    jLabel_Trace_File_Name.repaint();
    // A file that is already open is stamped and closed before the new one replaces it.
    if( handle != null ) StopTraceToFile();
    handle = new YorkWriter( outputFileName );
    if ( handle == null )
    {
      s = "Failed to open " + this.outputFileName;
      s = s + " for writing. Make sure you've specified the file name in Trace\\Trace File Name.";
      JOptionPane.showMessageDialog(this, s, "Tracing to file Error", JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      cal = Calendar.getInstance( TimeZone.getDefault() );
      // Calendar.MONTH is counted from 0, hence the + 1. Fields are not zero-padded,
      // so 9:05:03 prints as "9:5:3".
      s = "---------Trace STARTED at System date : " + (cal.get( Calendar.MONTH ) + 1 );
      s = s + ":";
      s = s + cal.get( Calendar.DAY_OF_MONTH );
      s = s + ":";
      s = s + cal.get( Calendar.YEAR );
      s = s + " ";
      s = s + " System time : ";
      s = s + cal.get( Calendar.HOUR_OF_DAY );
      s = s + ":";
      s = s + cal.get( Calendar.MINUTE );
      s = s + ":";
      s = s + cal.get( Calendar.SECOND );
      s = s + " ---------";
      handle.println( s );
      handle.println();
      // From here GetTrace appends the length and time stamp to file lines.
      trace_to_file = true;
    }
  }

  void jButton_Stop_To_File_actionPerformed(ActionEvent e)
  {
    // Writes a blank line before the stop stamp; resetting the counter starts the next file's
    // count at zero, while the label keeps its old value until more data is written.
    if( handle != null ) handle.println();
    StopTraceToFile();
    bytes_written_to_trace_file = 0;
  }

  /**
   * Writes a blank line and a STOPPED stamp in the same month:day:year and hour:minute:second form
   * as the start stamp, then closes and drops the handle; trace_to_file is cleared even when no
   * file was open.
   */
  void StopTraceToFile()
  {
    cal = Calendar.getInstance( TimeZone.getDefault() );
    if( handle != null )
       {
       handle.println();
       String s = "---------Trace STOPPED at System date : " + (cal.get( Calendar.MONTH ) + 1 );
       s = s + ":";
       s = s + cal.get( Calendar.DAY_OF_MONTH );
       s = s + ":";
       s = s + cal.get( Calendar.YEAR );
       s = s + " ";
       s = s + " System time : ";
       s = s + cal.get( Calendar.HOUR_OF_DAY );
       s = s + ":";
       s = s + cal.get( Calendar.MINUTE );
       s = s + ":";
       s = s + cal.get( Calendar.SECOND );
       s = s + " ---------";
       handle.println( s );
       handle.close();
       handle = null;
       }
    trace_to_file = false;
  }

  void this_windowOpened(WindowEvent e)
  {
  }

  void this_componentShown(ComponentEvent e)
  {
  }

  void jButton_Start_To_File_mouseEntered(MouseEvent e)
  {
  // Saves the current background so leaving the button can restore it; all four buttons share
  // init_color.
  init_color = jButton_Start_To_File.getBackground();
  jButton_Start_To_File.setBackground(Color.lightGray);
  }

  void jButton_Start_To_File_mouseExited(MouseEvent e)
  {
  jButton_Start_To_File.setBackground( init_color );
  }

  void jButton_Stop_To_File_mouseEntered(MouseEvent e)
  {
  init_color = jButton_Stop_To_File.getBackground();
  jButton_Stop_To_File.setBackground(Color.lightGray);
  }

  void jButton_Stop_To_File_mouseExited(MouseEvent e)
  {
  jButton_Stop_To_File.setBackground( init_color );
  }

  void jButton_Show_Raw_mouseEntered(MouseEvent e)
  {
  init_color = jButton_Show_Raw.getBackground();
  jButton_Show_Raw.setBackground(Color.lightGray);
  }

  void jButton_Show_Raw_mouseExited(MouseEvent e)
  {
  jButton_Show_Raw.setBackground( init_color );
  }

  void jButton_Show_Interpreted_mouseEntered(MouseEvent e)
  {
  init_color = jButton_Show_Interpreted.getBackground();
  jButton_Show_Interpreted.setBackground(Color.lightGray);
  }

  void jButton_Show_Interpreted_mouseExited(MouseEvent e)
  {
  jButton_Show_Interpreted.setBackground( init_color );
  }

}
