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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import york.YorkWriter;

public class Xp_Trace extends JDialog
{
  /**
   * Card whose xp_cb command block and tracing_enabled flag every trace command goes through; set
   * only by the two-argument constructor, so the no-argument constructor leaves it null and run or
   * GetTrace would then fail.
   */
  SDLA local_card;
  XpipeMainFrame parent_frame;

  String s = "";
  String temp_str;

  /**
   * Set to true when tracing could not be enabled and when the window closes.
   */
  boolean terminate = false;

  /**
   * Chooses how ProcessX25Level shows data packet payloads: true gives a hex dump, false hands the
   * bytes to TcpDump for parsed text. Toggled by the Show Data button.
   */
  boolean show_data_in_hex = true;

  /**
   * Backing models for the two lists; new lines are appended at the end and RemoveOldData trims
   * from the front.
   */
  DefaultListModel listModel_HDLC = new DefaultListModel();
  DefaultListModel listModel_X25 = new DefaultListModel();

  //
  // Border definition vbbls
  //
  Border etched;
  Border paneEdge;

  Color  init_color;
  int    size_x25;
  int    size_hdlc;

  final short MAX_LIST_SIZE = 50;
  final short MAX_LENGTH    = 12;

  String StrHDLC;
  String StrX25;

  /**
   * Loop counter for the raw hex dump in GetTrace; ProcessX25Level and PrintDNAField declare their
   * own local Index that shadows this field.
   */
  int Index;
  boolean IsX25;

  int LoopCount = 0xff;

  /**
   * Refers to the array SDLA.buff held when the dialog was built, so Frame[0x2b] and SDLA.buff[43]
   * are the same byte while that array stays in place; the decoders read Frame, GetTrace reads
   * SDLA.buff directly.
   */
  byte[]  Frame;

  String trace_file_string;
  /**
   * True only between a successful Start Trace To File and StopTraceToFile; GetTrace writes file
   * lines only while it is set.
   */
  boolean trace_to_file = false;
  /**
   * Running count of characters handed to the trace file, excluding line separators; shown in
   * jLabel_Trace_File_Size and reset only by the Stop button.
   */
  int bytes_written_to_trace_file = 0;

  String outputFileName;
	/**
	 * Open trace file, or null when file tracing is off; every write checks for null first.
	 */
	YorkWriter handle;
  Calendar cal;


  //
  // Variable declaration
  //
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel_Upper = new JPanel();
  JPanel jPanel_Lower = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  JPanel jPanel_Left = new JPanel();
  JPanel jPanel_Right = new JPanel();
  JPanel jPanel_Left_Upper = new JPanel();
  JPanel jPanel_Left_Lower = new JPanel();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane_HDLC = new JScrollPane();
  JList jList_HDLC = new JList();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridLayout gridLayout3 = new GridLayout();
  GridLayout gridLayout4 = new GridLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel12 = new JPanel();
  JPanel jPanel1_X25_Trace = new JPanel();
  JButton jButton_Start_Trace_To_File = new JButton();
  JButton jButton_Flush_Windows = new JButton();
  JButton jButton_Stop_Trace_To_File = new JButton();
  JButton jButton_Show_Data = new JButton();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel_Trace_File_Name = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel_Trace_File_Size = new JLabel();
  JScrollPane jScrollPane_X25 = new JScrollPane();
  JList jList_X25 = new JList();
  JPanel jPanel13 = new JPanel();
  JLabel jLabel3 = new JLabel();
  GridLayout gridLayout6 = new GridLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  //
  // Constructor
  //
  public Xp_Trace()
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


  public Xp_Trace(SDLA card, XpipeMainFrame caller)
  {
    super(caller, "Line Trace");

    parent_frame = caller;

    local_card = card;
    // Keeps a second name for the shared buffer so the decode methods can index frame bytes
    // without repeating SDLA.buff.
    Frame = SDLA.buff;

    try
    {
      //
      // we need to enable data traceing fron firmware.
      //
      if( !EnableTracing() )
      {
        // When enabling fails, jbInit is skipped, so the dialog is never laid out or shown and run
        // does nothing because tracing_enabled is false.
        local_card.tracing_enabled = false;
        terminate = true;
      }
      else
      {
        local_card.tracing_enabled = true;
        // jbInit calls setVisible(true), so the dialog appears during construction, once tracing
        // is already on.
        jbInit();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  //----------------------------------------------------
  //
  // run()
  //
  //----------------------------------------------------

  public void run()
  {
    // One call fetches a single batch of at most 15 frames; whatever calls run is responsible for
    // calling it again to keep the display moving.
    if( local_card.tracing_enabled ) GetTrace();
  }

  //-------------------------------------------------------
  //
  // RemoveOldData()
  //
  //-------------------------------------------------------

  void RemoveOldData()
  {
    // Drops at most one line from each list per call; since GetTrace calls this before adding a
    // frame, a list that reaches 26 lines is cut back to 25 and refilled to 26, so it stays at
    // that length.
    if( listModel_X25.getSize() > 25)
      listModel_X25.remove(0);

    if( listModel_HDLC.getSize() > 25 )
      listModel_HDLC.remove(0);
  }

  //----------------------------------------------------
  //
  // GetTrace()
  //
  //----------------------------------------------------

  void GetTrace()
  {
    jList_X25.repaint();
    jList_HDLC.repaint();

    // Reset here because the loop condition uses ++LoopCount < 15: with every command succeeding
    // LoopCount runs 0 to 14, giving 15 fetches, and the first non-zero return code ends the
    // batch.
    LoopCount = 0;

    do
    {
      RemoveOldData();

      // Command 22 with an empty buffer fetches the next traced frame; the code below expects the
      // frame header and bytes to be in SDLA.buff after DoCommand returns.
      local_card.xp_cb.command = 22;
      local_card.xp_cb.buffer_length = 0;
      local_card.xp_cb.lcn = 0;
      local_card.DoCommand(local_card.xp_cb);
      local_card.UpdateConnectionInfo();

      // The decoders only append, so both strings must be emptied before each frame or the
      // previous frame's text would carry over.
      StrHDLC = "";
      StrX25 = "";

      // A non-zero return code adds nothing to the lists and also ends the do-while loop.
      if( local_card.xp_cb.return_code == 0)
      {
        if( trace_to_file )
        {
          trace_file_string = "------------------------------------------------------------";
          WriteToFile(trace_file_string);
        }

        // The low two bits of buff[34] give the direction: 0 is RX, 1 is TX, 2 marks an HDLC
        // error, and 3 appends nothing.
        switch(SDLA.buff[34] & 3)
        {
          case 0:
          {
            StrHDLC += "RX  ";

            if( trace_to_file )
            {
              trace_file_string = "Frame Direction       : INCOMING";
              WriteToFile(trace_file_string);
            }
            break;
          }

          case 1:
          {
            StrHDLC += "TX  ";

            if( trace_to_file )
            {
              trace_file_string = "Frame Direction       : OUTGOING";
              WriteToFile(trace_file_string);
            }
            break;
          }

          case 2:
          {
            StrHDLC += "HDLC Err ";
            break;
          }
        }

        // Frame length is the 16-bit value at buff[32..33], read with GET_INTEL_UNSIGHNED_SHORT;
        // the same value bounds the raw dump below and sizes the X.25 decode.
        StrHDLC += (SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32));
        // Pads the direction and length to column 8, e.g. "TX  " + 12 gives "TX  12", padded to
        // "TX  12  "; a longer string is left as is and shifts later columns.
        StrHDLC = genFormattedString(StrHDLC, 8);

        if( trace_to_file )
        {
          trace_file_string = "Frame Length in Bytes : " + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32);
          WriteToFile(trace_file_string);
        }

        // Time stamp is the 16-bit value at buff[41..42], padded so the HDLC fields start at
        // column 18.
        StrHDLC += (SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 41));
        StrHDLC = genFormattedString(StrHDLC, 18);

        if( trace_to_file )
        {
          trace_file_string = "Time Stamp            : " + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 41);
          WriteToFile(trace_file_string);
        }

        // The frame itself starts at offset 0x2b (43): address byte, then control byte, then the
        // X.25 packet at 0x2d. Only information frames return true and get an X.25 line.
        IsX25 = ProcessHDLCLevel(0x2b);

        if (IsX25)
        {
          // Error frames (code 2) and code 3 get no direction text in the X.25 line, unlike the
          // HDLC line.
          switch(SDLA.buff[34] & 3)
          {
            case 0:
            {
              StrX25 += "RX    ";
              break;
            }

            case 1:
            {
              StrX25 += "TX    ";
              break;
            }

            default:
            {
              break;
            }
          }

          // X.25 columns are separated by fixed spaces, not padded with genFormattedString, so
          // their alignment depends on the width of each number.
          StrX25 += ((SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32)) + "  ");
          StrX25 += ((SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 41)) + "  " );

          // Passes the frame length minus 4 as the byte count from 0x2d on; for a 20-byte frame
          // that is 16, and ProcessX25Level then subtracts 3 for the packet header, leaving 13
          // payload bytes.
          ProcessX25Level(0x2d, SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32) - 4);
          Add_X25_String();
        }

        // The HDLC line is added for every fetched frame, including those that are not information
        // frames.
        Add_HDLC_String();

        //
        // Write to print to file if instructed.
        //

        if( trace_to_file )
        {
          trace_file_string = ">>>> HDLC Level Decoding :";
          WriteToFile(trace_file_string);

          WriteToFile(" ");

          trace_file_string = "    Len Time  Cmd/Rsp  Type     N(R)    P/F    N(S)";
          WriteToFile(trace_file_string);

          trace_file_string = StrHDLC;
          WriteToFile(trace_file_string);

          WriteToFile(" ");
          WriteToFile(" ");

          if (IsX25)
          {
            trace_file_string = ">>>> X.25 Level Decoding :";
            WriteToFile(trace_file_string);

            WriteToFile(" ");
            WriteToFile(" ");

            trace_file_string = "    Len Time    Q  D   LCN     P(R)    P(S)     M";
            WriteToFile(trace_file_string);

            trace_file_string = StrX25;
            WriteToFile(trace_file_string);

            WriteToFile(" ");
            WriteToFile(" ");
          }

          WriteToFile(" ");

          trace_file_string = ">>>> Raw Frame Data :";
          WriteToFile(trace_file_string);

          WriteToFile(" ");

          trace_file_string = "";

          // The hex dump covers the full frame length starting at buff[43], the same start as the
          // HDLC address byte: buff[32 + Index + 11] is buff[43 + Index].
          for( Index = 0; Index < SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32); Index++)
          {
            // WriteToFile(" ") ends the current line, so with print used for each byte below the
            // file gets 16 bytes per line, and Index 0 starts the dump on a fresh line.
            if((Index % 16) == 0)
            {
              WriteToFile(" ");
            }

            // BYTE_TO_SHORT widens the signed byte before formatting, and a single hex digit gets
            // a leading zero so each byte prints as two characters, e.g. 0x0A as "0A".
            temp_str = Integer.toHexString( SDLA.BYTE_TO_SHORT(SDLA.buff[32 + Index + 11])).toUpperCase();
            if( temp_str.length() < 2) temp_str = "0" + temp_str;

            trace_file_string = " " + temp_str;

            // Each byte adds 3 characters (space plus two hex digits) to the size counter,
            // matching what is printed.
            bytes_written_to_trace_file += trace_file_string.length();
            jLabel_Trace_File_Size.setText(""+bytes_written_to_trace_file );
            jLabel_Trace_File_Size.repaint();

            if( handle != null ) handle.print(trace_file_string);
          }

          WriteToFile(" ");
        }
      }

    }while(local_card.xp_cb.return_code == 0 && ++LoopCount < 15);

  }

  //----------------------------------------------------
  //
  // WriteToFile()
  //
  //----------------------------------------------------

  void WriteToFile(String f)
  {
    // Counts only the string's characters, not the line separator println adds, so the shown size
    // is below the real file size by one separator per line.
    bytes_written_to_trace_file += f.length();
    jLabel_Trace_File_Size.setText(""+bytes_written_to_trace_file );
    jLabel_Trace_File_Size.repaint();

    if( handle != null ) handle.println(f);
  }

  //----------------------------------------------------
  //
  // genFormattedString(): pads a string to new length
  //
  //----------------------------------------------------

  String genFormattedString(String the_string, int new_length)
  {
    String tmp = the_string;

    // Appends spaces until the length reaches new_length and never truncates: "RX  7" (length 5)
    // padded to 8 becomes "RX  7   ", while a string already at or past new_length is returned
    // unchanged.
    for(int i=the_string.length(); i<new_length; i++)
    {
      tmp += " ";
    }

    return tmp;
  }

  //---------------------------------------------------
  //
  // Add_X25_String()
  //
  //---------------------------------------------------

  void Add_X25_String()
  {
    // The size before adding is the index of the new last element, used to select it and scroll it
    // into view so the list follows the newest frame.
    size_x25 = listModel_X25.getSize();
  	listModel_X25.addElement(StrX25);

    jList_X25.setSelectedIndex(size_x25);
    jList_X25.ensureIndexIsVisible(size_x25);

    jList_X25.repaint();
    jScrollPane_X25.repaint();
  }

  //-------------------------------------------------
  //
  // Add_HDLC_String()
  //
  //-------------------------------------------------

  void Add_HDLC_String()
  {
    // Same as Add_X25_String: the old size is the new element's index, selected and scrolled to.
    size_hdlc = listModel_HDLC.getSize();

    listModel_HDLC.addElement(StrHDLC);
    jList_HDLC.setSelectedIndex(size_hdlc);
    jList_HDLC.ensureIndexIsVisible(size_hdlc);

    jList_HDLC.repaint();
    jScrollPane_HDLC.repaint();
  }



  //
  // jbInit
  //
  private void jbInit() throws Exception
  {
    gridLayout1.setRows(2);

      // Titled etched borders label the two list areas; paneEdge is assigned but not applied to
      // any panel here.
      etched = BorderFactory.createEtchedBorder();
      etched = BorderFactory.createTitledBorder(etched, "HDLC Level");
      paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
      // addCompForBorder also adds the panel to a new temporary JPanel; adding it to jPanel_Upper
      // or the content pane later moves it there, because Swing removes a component from its old
      // parent on add, so only the border remains in effect.
      addCompForBorder(jPanel_Left, etched, "etched border", new JPanel());

      etched = BorderFactory.createEtchedBorder();
      etched = BorderFactory.createTitledBorder(etched, "X.25 Level");
      paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
      addCompForBorder(jPanel_Lower, etched, "etched border", new JPanel());

    // Two rows: the upper row holds the HDLC list and the buttons, the lower row the X.25 list.
    getContentPane().setLayout(gridLayout1);
    addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        this_windowClosing(e);
      }

    	public void windowOpened(WindowEvent e)
      {
        this_windowOpened(e);
      }
    });

    this.setTitle("Line Trace");
    this.setSize(new Dimension(739, 488));

    this.addComponentListener(new java.awt.event.ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        this_componentShown(e);
      }
    });

      //Center the window
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres using the 739 by 488 size set just above; pack at the end may change the size but
      // the location is not recomputed.
      this.setLocation( (int) ((screenSize.width - this.getSize().getWidth()) / 2),
			                                    (int) ((screenSize.height - this.getSize().getHeight()) / 2));
    jPanel_Upper.setLayout(gridLayout2);
    gridLayout2.setColumns(2);
    jPanel_Left.setLayout(gridBagLayout2);
    jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel1.setText("         Len   Time   Cmd/Rsp   Type   N(R) P/F N(S)");
    jLabel1.setVerticalAlignment(SwingConstants.BOTTOM);
    jList_HDLC.setModel(listModel_HDLC);
    jList_HDLC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane_HDLC.setPreferredSize(new Dimension(335, 120));
    jPanel_Left_Upper.setLayout(gridLayout3);
    jPanel_Right.setLayout(gridLayout4);
    gridLayout4.setRows(6);
    gridLayout4.setColumns(2);
    jButton_Start_Trace_To_File.setToolTipText("Start Trace To File");
    jButton_Start_Trace_To_File.setText("Start Trace To File");
    jButton_Start_Trace_To_File.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        jButton_Start_Trace_To_File_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e)
      {
        jButton_Start_Trace_To_File_mouseExited(e);
      }
    });

    jButton_Start_Trace_To_File.setPreferredSize(new Dimension(133, 27));
    jButton_Start_Trace_To_File.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Start_Trace_To_File_actionPerformed(e);
      }
    });

    jButton_Flush_Windows.setPreferredSize(new Dimension(153, 27));
    jButton_Flush_Windows.setToolTipText("Flush Trace Windows");
    jButton_Flush_Windows.setText("Flush Trace Windows");
    jButton_Flush_Windows.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        jButton_Flush_Windows_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e)
      {
        jButton_Flush_Windows_mouseExited(e);
      }
    });

    jButton_Flush_Windows.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Flush_Windows_actionPerformed(e);
      }
    });

    jButton_Stop_Trace_To_File.setPreferredSize(new Dimension(133, 27));
    jButton_Stop_Trace_To_File.setToolTipText("Stop Trace To File");
    jButton_Stop_Trace_To_File.setText("Stop Trace To File");
    jButton_Stop_Trace_To_File.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        jButton_Stop_Trace_To_File_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e)
      {
        jButton_Stop_Trace_To_File_mouseExited(e);
      }
    });

    jButton_Stop_Trace_To_File.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Stop_Trace_To_File_actionPerformed(e);
      }
    });

    jButton_Show_Data.setPreferredSize(new Dimension(153, 27));
    jButton_Show_Data.setToolTipText("Show Data in Hex or Parsed");
    jButton_Show_Data.setText("Show Parsed Data   ");
    jButton_Show_Data.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        jButton_Show_Data_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e)
      {
        jButton_Show_Data_mouseExited(e);
      }
    });

    jButton_Show_Data.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Show_Data_actionPerformed(e);
      }
    });

    jLabel2.setText("Trace File Name :");
    jLabel4.setText("Trace File Size :");
    jPanel_Lower.setLayout(gridBagLayout3);
    jList_X25.setModel(listModel_X25);
    jList_X25.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jLabel3.setText("          Len  Time    Q    D        P(R)    P(S)   M ");
    jLabel3.setVerticalAlignment(SwingConstants.BOTTOM);
    jPanel13.setLayout(gridLayout6);
    jScrollPane_X25.setPreferredSize(new Dimension(706, 142));
    jPanel1_X25_Trace.setPreferredSize(new Dimension(716, 162));

    this.getContentPane().add(jPanel_Upper, null);
    jPanel_Upper.add(jPanel_Left, null);
    jPanel_Left.add(jPanel_Left_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 150, 23));
    jPanel_Left_Upper.add(jLabel1, null);
    jPanel_Left.add(jPanel_Left_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 62, 100));
    jPanel_Left_Lower.add(jScrollPane_HDLC, null);
    jScrollPane_HDLC.getViewport().add(jList_HDLC, null);
    jPanel_Upper.add(jPanel_Right, null);
    // jPanel_Right is a 6 by 2 grid filled row by row in add order: row 1 empty, row 2 Start and
    // Flush, row 3 Stop and Show Data, row 4 file name caption and value, row 5 file size caption
    // and value, row 6 empty.
    jPanel_Right.add(jPanel1, null);
    jPanel_Right.add(jPanel12, null);
    jPanel_Right.add(jPanel11, null);
    jPanel11.add(jButton_Start_Trace_To_File, null);
    jPanel_Right.add(jPanel10, null);
    jPanel10.add(jButton_Flush_Windows, null);
    jPanel_Right.add(jPanel9, null);
    jPanel9.add(jButton_Stop_Trace_To_File, null);
    jPanel_Right.add(jPanel8, null);
    jPanel8.add(jButton_Show_Data, null);
    jPanel_Right.add(jPanel7, null);
    jPanel7.add(jLabel2, null);
    jPanel_Right.add(jPanel6, null);
    jPanel6.add(jLabel_Trace_File_Name, null);
    jPanel_Right.add(jPanel5, null);
    jPanel5.add(jLabel4, null);
    jPanel_Right.add(jPanel4, null);
    jPanel4.add(jLabel_Trace_File_Size, null);
    jPanel_Right.add(jPanel3, null);
    jPanel_Right.add(jPanel2, null);
    getContentPane().add(jPanel_Lower, null);
    jPanel_Lower.add(jPanel13, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 569, 8));
    jPanel13.add(jLabel3, null);
    jPanel_Lower.add(jPanel1_X25_Trace, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 479, 100));
    jPanel1_X25_Trace.add(jScrollPane_X25);
    jScrollPane_X25.getViewport().add(jList_X25, null);
    setVisible(true);
    {
      // Fixing the content pane's preferred size makes pack below size the window to 739 by 488
      // plus its decorations.
      JPanel panel = (JPanel) getContentPane();
			panel.setMinimumSize(new Dimension(739, 488));
			panel.setPreferredSize(new Dimension(739, 488));
    }

    this.pack();
  }


  //
  // Window Closing
  //
  void this_windowClosing(WindowEvent e)
  {
    // StopTraceToFile runs first so an open trace file gets its STOPPED banner and is closed
    // before tracing is turned off.
    terminate = true;
    StopTraceToFile();
    // DisableTracing must run while tracing_enabled is still true, since it returns at once when
    // the flag is false; the flag is cleared only afterwards.
    DisableTracing();

    local_card.tracing_enabled = false;
    // Lets the parent start a new trace and drops its reference to this dialog.
    parent_frame.jMenuTraceStartTrace.setEnabled(true);

    parent_frame.tr_cfg = null;
  }

  //
  // add Components to JPanels having Borders
  //
  void addCompForBorder(JPanel panel_reference, Border border, String description, Container container )
  {
    // The description argument is not used; only the border and the container add affect the
    // result.
    panel_reference.setBorder(border);

    container.add(Box.createRigidArea( new Dimension(0,10)));
    container.add(panel_reference);
  }

  //----------------------------------------------------
  //
  // EnableTracing()
  //
  //----------------------------------------------------

  boolean EnableTracing()
  {
    // Command 20 with a two-byte buffer is used both to enable and, in DisableTracing, to disable
    // tracing; the two bytes written to buff[32] and buff[33] carry the setting.
    local_card.xp_cb.command       = 20;
    local_card.xp_cb.buffer_length = 2;
    local_card.xp_cb.lcn           = 0;

    // Clearing buff[32] before OR-ing in 0x7f gives the same result as assigning 0x7f directly.
    SDLA.buff[32] = 0;
    SDLA.buff[32] |= (byte)0x7f;
    SDLA.buff[33] = 8;

    local_card.DoCommand(local_card.xp_cb);
    local_card.UpdateConnectionInfo();

    // On failure the return code is shown in upper-case hex, e.g. return code 26 appears as
    // "0x1A", and the caller leaves tracing off.
    if( local_card.xp_cb.return_code != 0)
    {
      String s = "Couldn't Enable Line Tracing. Return code 0x" +
                  Integer.toHexString(local_card.xp_cb.return_code).toUpperCase();
      JOptionPane.showMessageDialog(this, s, "Enable Trace Error", JOptionPane.ERROR_MESSAGE);

      return false;
    }

    return true;
  }

  //---------------------------------------------------------
  //
  // DisableTracing()
  //
  //---------------------------------------------------------

  boolean DisableTracing()
  {
    // Skips the command when tracing was never enabled; the method returns true in every case and
    // does not check the return code.
    if( !local_card.tracing_enabled )
      return true;

    local_card.xp_cb.command       = 20;
    local_card.xp_cb.buffer_length = 2;
    local_card.xp_cb.lcn           = 0;

    // Same command 20 as EnableTracing but with buff[32] set to zero; buff[33] is left as it is.
    SDLA.buff[32] = 0;
    local_card.DoCommand(local_card.xp_cb);
    local_card.UpdateConnectionInfo();

    return true;
  }

  //----------------------------------------------------
  //
  // ProcessHDLCLevel()
  //
  //----------------------------------------------------

  boolean ProcessHDLCLevel(int offset)
  {
    int FrameType;

    //
    // print the address byte first
    //
    StrHDLC += ("  " + SDLA.BYTE_TO_SHORT(Frame[offset + 0]));
    // The address byte is printed in decimal and the line padded to column 35 so the frame type
    // lines up under the heading.
    StrHDLC = genFormattedString(StrHDLC, 35);

    // Bit 0 of the control byte clear means an information frame; set means supervisory or
    // unnumbered, told apart by the low four bits.
    if( (SDLA.BYTE_TO_SHORT(Frame[offset + 1]) & 0x01) != 0)
    {
      // Low nibble 1, 5, 9 or D is a supervisory frame; any other value with bit 0 set falls to
      // the unnumbered decode.
      switch(SDLA.BYTE_TO_SHORT(Frame[offset + 1]) & 0x0f)
      {
        case 0x01:
        {
          FrameType = SuperFrame; //Receive ready
          StrHDLC += " RR    ";
          StrHDLC = genFormattedString(StrHDLC, 39);
          break;
        }

        case 0x05:
        {
          FrameType = SuperFrame; // Receive not ready
          StrHDLC += " RNR   ";
          StrHDLC = genFormattedString(StrHDLC, 39);
          break;
        }

        case 0x09:
        {
          FrameType = SuperFrame; // Reject
          StrHDLC += " REJ   ";
          StrHDLC = genFormattedString(StrHDLC, 39);
          break;
        }

        case 0x0d:
        {
          FrameType = SuperFrame; // Selective reject
          StrHDLC += " SREJ  ";
          StrHDLC = genFormattedString(StrHDLC, 39);
          break;
        }

        default:
        {
          FrameType = UnnumFrame;

          // Masking with 0xef clears bit 4, the P/F bit, so one case matches both settings; e.g.
          // 0x3f & 0xef is 0x2f, which is shown as SABM.
          switch(SDLA.BYTE_TO_SHORT(Frame[offset + 1]) & 0xef)
          {
            case 0x03:
            {
              StrHDLC += " UI    ";
              StrHDLC = genFormattedString(StrHDLC, 39);
              break;
            }

            case 0x0f:
            {
              StrHDLC += " DM    ";
              StrHDLC = genFormattedString(StrHDLC, 39);
              break;
            }

            case 0x2f:
            {
              StrHDLC += " SABM  ";
              StrHDLC = genFormattedString(StrHDLC, 39);
              break;
            }

            case 0x43:
            {
              StrHDLC += " DISC  ";
              StrHDLC = genFormattedString(StrHDLC, 39);
              break;
            }

            case 0x63:
            {
              StrHDLC += " UA    ";
              StrHDLC = genFormattedString(StrHDLC, 39);
              break;
            }

            case 0x87:
            {
              StrHDLC += " FRMR  ";
              StrHDLC = genFormattedString(StrHDLC, 39);
              break;
            }

            default:
            {
              // Only unnumbered codes not listed above end up here; they get no P/F column.
              FrameType = UnknownFrame;

              StrHDLC += " ????  ";
              StrHDLC = genFormattedString(StrHDLC, 39);
              break;
            }
          }

          break;
        }
      }

    }

    else
    {
      // Information frames are the only type for which this method returns true.
      FrameType = InfoFrame;

      StrHDLC += " INFO  ";
      StrHDLC = genFormattedString(StrHDLC, 39);
    }

    // Unnumbered and unknown frames have no N(R), so only two spaces are added and no padding to
    // column 50, which puts their P/F value further left than for other frames.
    if (FrameType != InfoFrame && FrameType != SuperFrame)
    {
      StrHDLC += "  ";
    }

    else
    {
      // N(R) is the top three bits of the control byte. Example: control 0x56 (0101 0110) has bit
      // 0 clear, so INFO, with N(R) = (0x56 & 0xe0) >> 5 = 2.
      StrHDLC += ( ( ((SDLA.BYTE_TO_SHORT(Frame[offset + 1]) & 0xe0)) >> 5) + "  ");
      StrHDLC = genFormattedString(StrHDLC, 50);
    }

    if( FrameType != UnknownFrame )
    {
      // P/F is bit 4; for control 0x56 it is (0x56 & 0x10) >> 4 = 1.
      StrHDLC += (((SDLA.BYTE_TO_SHORT(Frame[offset + 1]) & 0x10) >> 4) + "  ");
      StrHDLC = genFormattedString(StrHDLC, 60);
    }

    // N(S), bits 1 to 3, exists only for information frames; for control 0x56 it is (0x56 & 0x0e)
    // >> 1 = 3.
    if( FrameType == InfoFrame )
    {
      StrHDLC += ( ( ((SDLA.BYTE_TO_SHORT(Frame[offset + 1]) & 0x0e)) >> 1) + "  ");
      StrHDLC = genFormattedString(StrHDLC, 65);
    }

    return (FrameType == InfoFrame);
  }

  //---------------------------------------------------------
  //
  // ProcessX25Level()
  //
  //---------------------------------------------------------

  boolean ProcessX25Level(int offset, int FrLength)
  {
    // The first packet byte gives Q (bit 7) and D (bit 6); the LCN is its low nibble times 256
    // plus the second byte. Example: bytes 0x1A 0x05 give Q 0, D 0 and LCN 10 * 256 + 5 = 2565.
    StrX25 += ( ( (SDLA.BYTE_TO_SHORT(Frame[offset + 0])) >> 7) + "     ");
    StrX25 += ((((SDLA.BYTE_TO_SHORT(Frame[offset + 0])) & 0x40) >> 6) + "     ");
    StrX25 += ( ( ((SDLA.BYTE_TO_SHORT(Frame[offset + 0])) & 0x0f) * 256
                + (SDLA.BYTE_TO_SHORT(Frame[offset + 1]))) + "     ");

    // From here FrLength counts only the bytes after the three header bytes, which start at offset
    // + 3.
    FrLength -= 3;

    // Bit 0 of the third byte set marks a control packet whose type is the whole byte; clear marks
    // a data packet with sequence fields in that byte.
    if((Frame[offset + 2] & 0x01) != 0) // control packet
    {
      // Exact type values are matched first; anything else falls to the default, where only the
      // low five bits are checked for RR, RNR and REJ.
      switch(SDLA.BYTE_TO_SHORT(Frame[offset + 2]))
      {
        case 0x0b : // CALL Request or Incoming
        {
          StrX25 += "CALL Request/Incoming  ";

          PrintDNAField(offset + 3, FrLength);
          break;
        }

        case 0x0f: // CALL Accepted or Connected
        {
          StrX25 += "CALL Accept/Connect  ";
          PrintDNAField(offset + 3, FrLength);
          break;
        }

        case 0x13 : // Clear request or indication
        {
          StrX25 += "CLEAR Request/Indication  ";
          PrintCauseDiagnostics(offset + 3, FrLength);

          // The cause and diagnostic bytes take two bytes, so the address field is read from
          // offset + 5 with two fewer bytes left, whether or not the diagnostic byte was present.
          FrLength -= 2;
          PrintDNAField(offset + 5, FrLength);
          break;
        }

        case 0x17 : // Clear confirm
        {
          StrX25 += "CLEAR Confirmation  ";
          PrintCauseDiagnostics(offset + 3, FrLength);

          FrLength -= 2;
          PrintDNAField(offset + 5, FrLength);
          break;
        }

        case 0x1b : // Reset request or indication
        {
          StrX25 += "RESET Request/Indication  ";
          PrintCauseDiagnostics(offset + 3, FrLength);
          break;
        }

        case 0x1f : // Reset confirmation
        {
          StrX25 += "RESET Confirmation  ";
          break;
        }

        case 0x23 : // Interrupt
        {
          StrX25 += "INTERRUPT  ";
          // Shows a single user data byte in hex without zero padding, e.g. 0x07 as "7".
          StrX25 +="User Data : "+Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + 3])).toUpperCase();
          break;
        }

        case 0x27 : // Interrupt confirmation
        {
          StrX25 += "INTERRUPT Confirmation  ";
          break;
        }

        case 0xf1 : // Diagnostic
        {
          StrX25 += "DIAGNOSTIC.  Data : ";
          // Dumps every remaining byte after the header, FrLength of them, as two-digit hex.
          int Index = 3;

          while (Index < FrLength + 3)
          {
            temp_str = Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + Index])).toUpperCase();
            if( temp_str.length() < 2) temp_str = "0" + temp_str;

            StrX25 += (" " + temp_str);
            ++Index;
          }

          break;
        }


        case 0xfb : // RESTART
        {
          StrX25 += "RESTART Request/Indication  ";
          PrintCauseDiagnostics(offset + 3, FrLength);
          break;
        }

        case 0xff : // RESTART confirmation
        {
          StrX25 += "RESTART Confirmation  ";
          break;
        }

        default :
        {
          // P(R) is printed before the type name, taken from the top three bits of the same byte.
          switch(SDLA.BYTE_TO_SHORT(Frame[offset + 2]) & 0x1f)
          {
            case 0x01:
            {
              PrintPR(offset + 2);
              StrX25 += "  RR  ";
              break;
            }

            case 0x05 :  // RNR
            {
              PrintPR(offset + 2);
              StrX25 += "  RNR ";
              break;
            }

            case 0x09 :  // REJ
            {
              PrintPR(offset + 2);
              StrX25 += "  REJ ";
              break;
            }

            default :
            {
              StrX25 += " ???? ";
              break;
            }
          }
          break;
        }
      }
    }

    else // DATA packet, format and full output
    {
      // Data packet fields from the third byte: P(R) bits 5 to 7, P(S) bits 1 to 3, M bit 4.
      // Example: 0x52 (0101 0010) gives P(R) 2, P(S) 1 and M 1.
      StrX25 += (((SDLA.BYTE_TO_SHORT(Frame[offset + 2]) & 0xe0) >> 5) + "       ");
      StrX25 += (((SDLA.BYTE_TO_SHORT(Frame[offset + 2]) & 0x0e) >> 1) + "       ");
      StrX25 += (((SDLA.BYTE_TO_SHORT(Frame[offset + 2]) & 0x10) >> 4) + "       ");

      StrX25 += "DATA:    ";

      int Index;

      if(show_data_in_hex)
      {
        Index = 3;

        // Shows at most 27 payload bytes, offsets 3 to 29, stopping early when FrLength + 3 is
        // smaller.
        while (Index < ((FrLength + 3 > 30)?30:FrLength + 3))
        {
          temp_str = Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + Index])).toUpperCase();
          if( temp_str.length() < 2) temp_str = "0" + temp_str;

          StrX25 += (" " + temp_str);
          ++Index;
        }

        // Index reaches 30 only when FrLength is 27 or more, and then "..." is appended.
        if (Index == 30) StrX25 += "...";
      }

      else
      {
        //
        // parse the data for display
        //
        SDLA.tcp_dump_buffer = new byte[FrLength];
        // Copies the FrLength payload bytes into the shared SDLA.tcp_dump_buffer; FrLength must
        // not be negative here, because creating the array with a negative size throws
        // NegativeArraySizeException.
        for(int jj=3; jj<FrLength + 3; jj++) SDLA.tcp_dump_buffer[jj-3] = Frame[offset + jj];

        // ParsePacket is expected to read SDLA.tcp_dump_buffer and leave its text in
        // SDLA.tcp_dump_string, so the buffer must be filled first and the string read only after
        // the call.
        TcpDump.ParsePacket();
        StrX25 += (" " + SDLA.tcp_dump_string);
      }
    }

    return true;
  }

  //-------------------------------------------------------------
  //
  // PrintDNAField()
  //
  //-------------------------------------------------------------

  void PrintDNAField(int offset, int FrLength)
  {
    // FrLength counts the bytes left from offset on; each byte consumed lowers it, and it decides
    // when the facility and user data parts are reached.
    if( 0 >= FrLength ) return;

    // The first byte holds two digit counts: the high nibble for the calling (-s) address, the low
    // nibble for the called (-d) address. Digits are packed two per byte, called digits first.
    int CallingDNALen   = SDLA.BYTE_TO_SHORT(Frame[offset + 0]) >> 4;
    int CalledDNALen    = SDLA.BYTE_TO_SHORT(Frame[offset + 0]) & 0x0f;

    // Returns when nothing follows the length byte, so no address digits are printed.
    if(0 >= --FrLength) return;
    if( CalledDNALen != 0 ) StrX25 += "-d";

    int Index;

    // Prints CalledDNALen / 2 whole bytes as two-digit hex, which shows the packed digits
    // directly, e.g. 0x12 prints "12".
    for( Index = 1; Index <= CalledDNALen / 2; Index++)
    {
      temp_str = Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + Index])).toUpperCase();
      if( temp_str.length() < 2) temp_str = "0" + temp_str;
      StrX25 += temp_str + " ";
      --FrLength;
    }

    // With an odd called count the last called digit is the high nibble of the next byte and its
    // low nibble is already the first calling digit, printed after " -s". Example: lengths 0x43,
    // then 0x12 0x34 0x56 0x70 give called "12 3", calling "4" here and "567" below.
    if( (CalledDNALen & 0x01) != 0 )
    {
      StrX25 += Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + Index]) >> 4).toUpperCase() + " ";

      if( CallingDNALen != 0 )
      {
        // The calling count drops by one because that digit is now printed, so the loops below
        // read only what is left.
        StrX25 += " -s" + Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + Index]) & 0x0f).toUpperCase() + " ";

        --CallingDNALen;
      }

      ++Index;
      --FrLength;
    }

    else
    {
      if(CallingDNALen != 0)
      {
        StrX25 += " -s";
      }
    }

    int Index1;
    // Prints CallingDNALen / 2 whole bytes starting at Index; in the example above Index is 3 and
    // one byte, 0x56, is printed.
    for(Index1 = Index; Index1 <= Index - 1 + CallingDNALen / 2; Index1++)
    {
      temp_str = Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + Index1])).toUpperCase();
      if( temp_str.length() < 2) temp_str = "0" + temp_str;
      StrX25 += temp_str;
      --FrLength;
    }

    // An odd remaining calling count takes the high nibble of one more byte, the 7 in 0x70 in the
    // example, and moves past that byte.
    if((CallingDNALen & 0x01) != 0)
    {
      StrX25 += Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + Index1]) >> 4).toUpperCase();
      ++Index1;
      --FrLength;
    }

    if(0 >= FrLength) return;

    // The byte after the addresses is the facility length; that many bytes follow and are printed
    // after " -f".
    int FacilityLen = SDLA.BYTE_TO_SHORT(Frame[offset + Index1]);

    --FrLength;
    if(FacilityLen != 0) StrX25 += " -f";

    for(Index = Index1 + 1; Index <= Index1 + FacilityLen; Index++)
    {
      temp_str = Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + Index])).toUpperCase();
      if( temp_str.length() < 2) temp_str = "0" + temp_str;
      StrX25 += temp_str;

      --FrLength;
    }

    // Any bytes left after the facilities are printed after " -u" until FrLength reaches zero.
    if(0 >= FrLength) return;
    StrX25 += " -u";
    Index1 = Index;

    while(FrLength > 0)
    {
      temp_str = Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + Index1])).toUpperCase();
      if( temp_str.length() < 2) temp_str = "0" + temp_str;
      StrX25 += temp_str;

      --FrLength; ++Index1;
    }
  }

  //-------------------------------------------------------
  //
  // PrintPR()
  //
  //-------------------------------------------------------

  void PrintPR(int offset)
  {
    // Masking with 0xe0 keeps only the top three bits, so the result is 0 to 7 even though the
    // byte is not widened with BYTE_TO_SHORT.
    StrX25 += (((Frame [offset + 0] & 0xe0) >> 5) + "      ");
  }

  //----------------------------------------------------
  //
  // PrintCauseDiagnostics()
  //
  //----------------------------------------------------

  void PrintCauseDiagnostics(int offset, int FrLength)
  {
    // Prints the cause byte when at least one byte remains and the diagnostic byte only when two
    // remain.
    if( 0 >= FrLength) return;

    StrX25 += ("Cause: " + Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + 0])).toUpperCase() + "  ");

    if( 0 >= --FrLength ) return;

    StrX25 += ("Diag: " + Integer.toHexString(SDLA.BYTE_TO_SHORT(Frame[offset + 1])).toUpperCase() + "  ");
  }

  /**
   * Frame kinds set by ProcessHDLCLevel; only whether they are equal matters, not the numbers.
   */
  final int InfoFrame   = 0;
  final int SuperFrame  = 1;
  final int UnnumFrame  = 2;
  final int UnknownFrame = 3;

  //----------------------------------------------------------------
  //
  // Event Handlers Section
  //
  //----------------------------------------------------------------

  //
  // this_componentShown()
  //
  void this_componentShown(ComponentEvent e){

  }

  //
  // Method jButton_Start_Trace_To_File_actionPerformed()
  //
  void jButton_Start_Trace_To_File_actionPerformed(ActionEvent e)
  {
    // The directory and file name are joined directly with no separator added, so the directory
    // name must already end with one.
    outputFileName = local_card.trace_directory_name + local_card.trace_file_name;
    jLabel_Trace_File_Name.setText(local_card.trace_file_name);
    setTitle("Trace file directory : " + local_card.trace_directory_name);
    jLabel_Trace_File_Name.repaint();

		// Closes any file already open, writing its STOPPED banner, before opening the new one.
		StopTraceToFile();
		handle = new YorkWriter(outputFileName);

    if( handle == null )
    {
      JOptionPane.showMessageDialog(this, "Failed to open " + outputFileName +
				    " for writing. Make sure you've specified the file name in Trace\\Trace File Name.", "Tracing to file Error", JOptionPane.ERROR_MESSAGE);
    }

    else
    {
      cal = Calendar.getInstance(TimeZone.getDefault());
      // Calendar.MONTH is zero-based, hence the + 1; the date is written as month:day:year.
      handle.println("---------Trace STARTED at System date : "+(cal.get(Calendar.MONTH) + 1)+":"+cal.get(Calendar.DAY_OF_MONTH)+":"+cal.get(Calendar.YEAR)+
                     "  System time : "+cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND)+" ---------");
      handle.println();

      // Set only after the file is open and its banner written, so GetTrace never writes frames
      // ahead of the header.
      trace_to_file = true;
    }
  }

  //
  // Method jButton_Stop_Trace_To_File_actionPerformed(ActionEvent e)
  //
  void jButton_Stop_Trace_To_File_actionPerformed(ActionEvent e)
  {
    // Together with the blank line StopTraceToFile writes, this leaves two blank lines before the
    // STOPPED banner.
    if( handle != null ) handle.println();

    StopTraceToFile();
    // Only this button resets the size counter; starting a new file without pressing Stop keeps
    // counting from the old total.
    bytes_written_to_trace_file = 0;
  }

  //
  // StopTraceToFile();
  //
  void StopTraceToFile()
  {
    // Writes a blank line and the STOPPED banner, then closes and clears handle so later writes
    // are skipped.
    if( handle != null )
    {
      handle.println();

      cal = Calendar.getInstance(TimeZone.getDefault());
			handle.println("---------Trace STOPPED at System date : "+(cal.get(Calendar.MONTH) + 1)+":"+cal.get(Calendar.DAY_OF_MONTH)+":"+cal.get(Calendar.YEAR)+
                     "  System time : "+cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND)+" ---------");
			handle.close();
			handle = null;
    }

    // Cleared even when no file was open, so calling this at any time leaves file tracing off.
    trace_to_file = false;
  }

  //
  // jButton_Flush_Windows_actionPerformed()
  //
  void jButton_Flush_Windows_actionPerformed(ActionEvent e)
  {

    // Clears both lists at once; the next GetTrace batch starts filling them again from index 0.
    listModel_X25.removeAllElements();
    listModel_HDLC.removeAllElements();
  }

  //
  // Method: jButton_Show_Data_actionPerformed()
  //
  void jButton_Show_Data_actionPerformed(ActionEvent e)
  {
    // The button label names the mode a click switches to; only data packets decoded after the
    // click change, lines already in the list stay as they were.
    if( show_data_in_hex )
    {
      jButton_Show_Data.setText("Show Hex Data      ");
      show_data_in_hex = false;
    }

    else
    {
      jButton_Show_Data.setText("Show Parsed Data   ");
      show_data_in_hex = true;
    }
  }

  //
  // Method: jButton_Start_Trace_To_File_mouseEntered()
  //
  void jButton_Start_Trace_To_File_mouseEntered(MouseEvent e)
  {
    // All four buttons share init_color to restore their background on exit; this works because
    // the pointer can only be over one button at a time.
    init_color = jButton_Start_Trace_To_File.getBackground();
    jButton_Start_Trace_To_File.setBackground(Color.lightGray);
  }

  //
  // Method: jButton_Start_Trace_To_File_mouseExited()
  //
  void jButton_Start_Trace_To_File_mouseExited(MouseEvent e)
  {
    jButton_Start_Trace_To_File.setBackground(init_color);
  }

  //
  // Method: jButton_Stop_Trace_To_File_mouseEntered()
  //
  void jButton_Stop_Trace_To_File_mouseEntered(MouseEvent e)
  {
    init_color = jButton_Stop_Trace_To_File.getBackground();
    jButton_Stop_Trace_To_File.setBackground(Color.lightGray);
  }

  //
  // Method: jButton_Stop_Trace_To_File_mouseExited()
  //
  void jButton_Stop_Trace_To_File_mouseExited(MouseEvent e)
  {
    jButton_Stop_Trace_To_File.setBackground(init_color);
  }

  //
  // void jButton_Flush_Windows_mouseEntered()
  //
  void jButton_Flush_Windows_mouseEntered(MouseEvent e)
  {
    init_color = jButton_Flush_Windows.getBackground();
    jButton_Flush_Windows.setBackground(Color.lightGray);
  }

  //
  // void jButton_Flush_Windows_mouseExited()
  //
  void jButton_Flush_Windows_mouseExited(MouseEvent e)
  {
    jButton_Flush_Windows.setBackground(init_color);
  }

  //
  // void jButton_Show_Data_mouseEntered()
  //
  void jButton_Show_Data_mouseEntered(MouseEvent e)
  {
    init_color = jButton_Show_Data.getBackground();
    jButton_Show_Data.setBackground(Color.lightGray);
  }

  //
  // void jButton_Show_Data_mouseExited()
  //
  void jButton_Show_Data_mouseExited(MouseEvent e)
  {
    jButton_Show_Data.setBackground(init_color);
  }

  //
  // void this_windowOpened()
  //
  void this_windowOpened(WindowEvent e) {
  }
}
