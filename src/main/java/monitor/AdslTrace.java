/*
 * Shows a window that turns on line tracing on an ADSL card and prints each traced frame as a
 * header line plus rows of hex bytes in the list it inherits from Trace. Every command goes
 * through the same sequence: set `local_card.adsl_cb.command` and `buffer_length`, put any payload
 * in the static `SDLA.buff` at `data_offset`, call `DoCommand`, then read the reply from that same
 * buffer. The constructor builds the controls and calls `EnableTrace`. The radio buttons change
 * `trace_opt` and restart tracing, and `run` fetches and parses batches of frames, calling itself
 * again while the card reports more data. Closing the window calls `DisableTrace`.
 */
package monitor;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

public class AdslTrace extends Trace{
  /**
   * Setting this to 1 makes `DbgPrint` write its messages to standard output; any other value
   * keeps it silent.
   */
  int DBG = 0;
  int i;

  AdslMainFrame parent_frame;
  /**
   * One header record, overwritten for each frame that `run` parses.
   */
  TRACE_PKT_TYPE trace_pkt = new TRACE_PKT_TYPE();

  /**
   * Offset in `SDLA.buff` where a command's payload starts: `EnableTrace` writes its option byte
   * here, and `run` reads frame records relative to it.
   */
  final short data_offset = SDLA.ADSL_DATA_OFFSET;
  byte trace_all_data = 1;
  int num_chars = 0;
  /**
   * Non-zero after a batch means `run` calls itself once more to fetch the next batch.
   */
  int ismoredata = 0;
  /**
   * Sent as the single payload byte of the enable command: 0 when the Layer 3 button sets it, 1
   * when the Layer 2 button does.
   */
  byte  trace_opt = 0;
  int command_rc = 0;

  JCheckBox jCheckBox1 = new JCheckBox();
  ButtonGroup rb_group_trace_mode = new ButtonGroup();
  JRadioButton jRadioButton_Layer3Packets = new JRadioButton();
  JRadioButton jRadioButton_Layer2ADSL_prot_headers = new JRadioButton();
  JCheckBox jCheckBox_trace_all_data = new JCheckBox();
  ConnectionInfo con_inf;
  JCheckBox jCheckBox_StopAutoScroll = new JCheckBox();

  //Construct the application
  public AdslTrace() {
    // Builds the controls only: this constructor never calls `EnableTrace` and sets neither
    // `parent_frame` nor `con_inf`.
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * `con_inf` is taken from the caller, and `EnableTrace` runs after `jbInit`, so its status line
   * appears in the new list. Exceptions from either call are printed, not thrown.
   */
  public AdslTrace(SDLA card, AdslMainFrame caller) {
    super(card);
    parent_frame = caller;
    local_card = card;
    this.setTitle("ADSL Trace");
    this.con_inf = caller.con_inf;

    try
    {
      jbInit();
      EnableTrace();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /*******************************************************
     * Component initialization
     *******************************************************/
  private void jbInit() throws Exception
  {
    jCheckBox1.setText("jCheckBox1");

    DbgPrint("jbInit()");
    jRadioButton_Layer3Packets.setText("Layer 3 Packets only");
    jRadioButton_Layer3Packets.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton_Layer3Packets_actionPerformed(e);
      }
    });
    jRadioButton_Layer2ADSL_prot_headers.setText("Layer 2 ADSL protocol");
    jRadioButton_Layer2ADSL_prot_headers.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jRadioButton_Layer2ADSL_prot_headers_actionPerformed(e);
      }
    });
    this.addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        this_windowClosing(e);
      }
    });


    // Together with the listener above, one close calls `this_windowClosing` twice. The second
    // `DisableTrace` sends no command, because `tracing_enabled` is already false.
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });

    jCheckBox_trace_all_data.setText("Show all data in frame");
    jCheckBox_StopAutoScroll.setText("Stop Auto Scroll");
    // Putting both buttons in one group keeps exactly one trace mode selected.
    rb_group_trace_mode.add(jRadioButton_Layer3Packets);
    rb_group_trace_mode.add(jRadioButton_Layer2ADSL_prot_headers);
    jPanel2.setLayout(new GridLayout());
    // The inherited raw and interpreted buttons are removed so the two radio buttons can take
    // their panels.
    jPanel2.remove(jButton_Show_Raw);
    jPanel2.add(jRadioButton_Layer2ADSL_prot_headers, null);
    jPanel6.setLayout(new GridLayout());
    jPanel6.remove(jButton_Show_Interpreted);
    jPanel6.add(jRadioButton_Layer3Packets, null);
    jPanel10.add(jCheckBox_trace_all_data, null);
    jPanel11.add(jCheckBox_StopAutoScroll, null);
    // Matches the initial `trace_opt` of 0. `setSelected` fires no action event, so no extra
    // `EnableTrace` runs here.
    jRadioButton_Layer3Packets.setSelected(true);
    this.setSize(new Dimension(845, 329));
  }

  /*******************************************************
     * debug print
     * @param dbg_str
     *******************************************************/
  void DbgPrint(String dbg_str)
  {
    if (DBG == 1)
      System.out.println("AdslTrace: " + dbg_str);
  }

  /*******************************************************
     * Restarts line tracing with the current trace option.
     * Returns 0 on success, 1 on failure.
     *******************************************************/
  int EnableTrace()
  {


    // Cleared first, so the flag stays false unless the enable below returns 0 or 1.
    local_card.tracing_enabled = false;

    // Disable Line Tracing.
    local_card.adsl_cb.command = (byte)AdslUDP.ADSL_DISABLE_TRACING;
    local_card.adsl_cb.buffer_length = 0;
    // The disable's return code is overwritten by the enable's, so only the enable's code decides
    // the result.
    command_rc = local_card.DoCommand(local_card.adsl_cb);
    local_card.AdslUpdateConnectionInfo(con_inf, "ADSL_DISABLE_TRACING");

    // Enable Line Tracing.
    local_card.adsl_cb.command = (byte)AdslUDP.ADSL_ENABLE_TRACING;
    local_card.adsl_cb.buffer_length = 1;
    // The one-byte payload that `buffer_length` 1 announces.
    SDLA.buff[data_offset] = trace_opt;
    command_rc = local_card.DoCommand(local_card.adsl_cb);
    local_card.AdslUpdateConnectionInfo(con_inf, "ADSL_ENABLE_TRACING");


    // Return code mapping: 0 and 1 count as success and set `tracing_enabled`, 0xcd and any other
    // value return 1. For example, code 2 prints "Return code: 0x2".
    if (command_rc == 0)
    {
      s = "Successfully enabled trace...";
      local_card.tracing_enabled = true;
      addStringToListBox(s);
      return (0);
    }
    else if (command_rc == 0xcd)
    {
      s = "Cannot Enable Line Tracing from Underneath.";
      addStringToListBox(s);
      return (1);
    }
    else if (command_rc == 1)
    {
      s = "Starting trace...(although it's already enabled!)";
      local_card.tracing_enabled = true;
      addStringToListBox(s);
      return (0);
    }
    else
    {
      s = "Failed to Enable Line Tracing. Return code: 0x" +
          Integer.toHexString(command_rc);
      addStringToListBox(s);
      return (1);
    }

  }

  /*******************************************************
     * Adds a line to the trace list and, if enabled,
     * to the trace file
     *******************************************************/
  void addStringToListBox(String str)
  {

    // Keeps at most 101 lines: at 101 the oldest is removed before the new line is added.
    if (listModel.getSize() > 100)
    {
      listModel.remove(0);
    }
    // Read after any removal, so `size` is the index the new line will get.
    size = listModel.getSize();

    listModel.addElement( str );
    jList1.setSelectedIndex(size);
    // With "Stop Auto Scroll" checked the line is still added, but the list is not scrolled to it.
    if (!jCheckBox_StopAutoScroll.isSelected())
      jList1.ensureIndexIsVisible(size);    // the currently selected item is now visible
    jList1.repaint();
    jScrollPane.repaint();

    // Nothing is written unless file tracing is on and a handle is open. For each non-empty line
    // the byte counter and its label grow by that line's length.
    if (trace_to_file == true  &&  handle != null )
    {
      if (str == "")
        handle.println("");  // for the newline
      else
      {
        handle.print(s);
        bytes_written_to_trace_file += s.length();
        jLabel_Trace_File_Size.setText("" +
                                       bytes_written_to_trace_file);
        jLabel_Trace_File_Size.repaint();
      }

    }


  }

  /*******************************************************
     * jRadioButton_Layer3Packets_actionPerformed
     * @param e
     *******************************************************/
  void jRadioButton_Layer3Packets_actionPerformed(ActionEvent e)
  {
    // `trace_opt` changes only when the button ends up selected. Tracing restarts with
    // `EnableTrace` even if this mode was already active.
    if (jRadioButton_Layer3Packets.isSelected() == true)
      trace_opt = 0;
    DbgPrint("trace_opt : " + trace_opt);

    s = "Enabling Raw Hex trace, Layer 3 packets.";
    addStringToListBox(s);

    EnableTrace();
  }

  /*******************************************************
     * jRadioButton_Layer2ADSL_prot_headers_actionPerformed
     * @param e
     *******************************************************/
  void jRadioButton_Layer2ADSL_prot_headers_actionPerformed(ActionEvent e)
  {
    // Same flow as the Layer 3 handler, but with option 1.
    if (jRadioButton_Layer2ADSL_prot_headers.isSelected() == true)
      trace_opt = 1;

    DbgPrint("trace_opt : " + trace_opt);

    s = "Enabling Raw Hex trace, with Layer 2 ATM protocol headers.";
    addStringToListBox(s);

    EnableTrace();
  }



  /*******************************************************
   * THREAD RUN
   *******************************************************/
  public void run()
  {
    DbgPrint("run() ");
    // No payload is sent with this request. On success the reply's length is left in
    // `adsl_cb.buffer_length`, and its records are left in `SDLA.buff`.
    local_card.adsl_cb.command = (byte)AdslUDP.ADSL_GET_TRACE_INFO;
    local_card.adsl_cb.buffer_length = 0;
    command_rc = local_card.DoCommand(local_card.adsl_cb);
    local_card.AdslUpdateConnectionInfo(con_inf, "ADSL_GET_TRACE_INFO");


    // Records are parsed only when the command succeeded and returned data.
    if (command_rc == 0  &&
        local_card.adsl_cb.buffer_length != 0)
    {
      /*****************************************************************
           * Got frames
           * get num frames
           *****************************************************************/
      num_frames = SDLA.BYTE_TO_SHORT(
          SDLA.buff[32]);
      // The frame count and the more-data flag are read from fixed bytes 32 and 33, not from
      // `data_offset`.
      ismoredata = SDLA.BYTE_TO_SHORT(SDLA.buff[33]);

      DbgPrint("num_frames: " + num_frames + " local_card.buffer_length :" +
               local_card.buffer_length);

      // `curr_pos` counts bytes from `data_offset`.
      curr_pos = 0;

      int j;
      for (i = 0; i < num_frames; ++i)
      {
        DbgPrint("curr_pos : " + curr_pos);

        // When the offset reaches `MDATALEN`, `run` returns at once, so the more-data check below
        // is skipped.
        if (curr_pos >= SDLA.MDATALEN)
        {
          return;
        }

        // Record layout relative to `curr_pos`: status at +0, data-available flag at +1, real
        // length at +2 and time stamp at +4, both read with `GET_INTEL_UNSIGHNED_SHORT`.
        trace_pkt.status = SDLA.buff[
            data_offset + curr_pos];
        DbgPrint("trace_pkt.status : " + trace_pkt.status);

        trace_pkt.real_length =  SDLA.
            GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, data_offset + curr_pos +
                                                       2);
        DbgPrint("trace_pkt.real_length : " +
                 trace_pkt.real_length);
        trace_pkt.time_stamp =  SDLA.
            GET_INTEL_UNSIGHNED_SHORT( SDLA.buff, data_offset + curr_pos +
                                                        4);

        DbgPrint("trace_pkt.time_stamp : " +
                 trace_pkt.time_stamp);

        trace_pkt.data_avail = SDLA.buff[
            data_offset + curr_pos + 1];

        DbgPrint("trace_pkt.data_avail : " + trace_pkt.data_avail);
        // Bits are tested in order, so 0x01 (outgoing) wins. For example, status 0x30 gives
        // "INCOMING - Aborted", because 0x10 is checked before 0x20.
        if ( (trace_pkt.status & 0x01) != 0)
          s = "OUTGOING";
        else if ( (trace_pkt.status & 0x10) !=
                 0)
          s = "INCOMING - Aborted";
        else if ( (trace_pkt.status & 0x20) !=
                 0)
          s = "INCOMING - CRC Error";
        else if ( (trace_pkt.status & 0x40) !=
                 0)
          s = "INCOMING - Overrun Error";
        else
          s = "INCOMING";
        DbgPrint(s);

        // first hex (total length of frame) and time stamp
        s += " " + trace_pkt.real_length;
        s += "    " + trace_pkt.time_stamp;
        addStringToListBox("");
        addStringToListBox(s);
        addStringToListBox("");

        // The first record's header takes 8 bytes and each later one takes 6. A first frame with
        // 20 data bytes puts the next record at 8 + 20 = 28.
        if (i == 0)
          curr_pos += 8;
        else
          curr_pos += 6;

        // Without data, `curr_pos` is not advanced by `real_length`, so the next header is read
        // straight after this one.
        if (trace_pkt.data_avail == 0)
        {
          s = "the frame data is not available";
          addStringToListBox(s);
        }
        else
        {
          if (jCheckBox_trace_all_data.isSelected())
            trace_all_data = 1;
          else
            trace_all_data = 0;
          // Unless "Show all data" is checked, at most 35 bytes are shown: a 60-byte frame shows
          // 35.
          if (trace_all_data == 0)
          {
            if (trace_pkt.real_length <=
                35)
            {
              num_chars = trace_pkt.real_length;
            }
            else
            {
              num_chars = 35;
            }
          }
          else
          {
            num_chars = trace_pkt.real_length;
          }

          s = "";
          /*******************************************************
                   * Append bytes to S to show
                   *******************************************************/
          if (num_chars > 16)
            for (j = 0; j < num_chars; ++j)
            {
              if (j != 0 &&
                  (j % 35) == 0)
              {
                addStringToListBox(s);
                s = "";
                addStringToListBox("");
              }

              // Check not overflowing the buffer
              if (data_offset + curr_pos + j >=
                  SDLA.buff.length)
              {
                break;
              }

              sh = SDLA.
                  BYTE_TO_SHORT(SDLA.buff[data_offset + curr_pos + j]);

              // Each byte becomes a space and two uppercase hex digits: 10 gives " 0A".
              chars = Integer.toHexString(sh).toUpperCase();
              if (chars.length() < 2)
                chars = "0" + chars;
              chars = " " + chars;
              s += chars;

              // Flushes the last, possibly partial, row after the final byte.
              if (j == num_chars - 1)
              {
                addStringToListBox(s);
                s = "";;
                addStringToListBox("");
              }

            }
          else
          {
            for (j = 0; j < num_chars; ++j)
            {
              sh = SDLA.
                  BYTE_TO_SHORT(SDLA.buff[data_offset + curr_pos + j]);

              chars = Integer.toHexString(sh).toUpperCase();
              if (chars.length() < 2)
                chars = "0" + chars;
              chars = " " + chars;
              s += chars;
            }

            addStringToListBox(s);
            s = "";
            addStringToListBox("");

          }  // output the hex bytes

          // Advances by the full frame length even when fewer bytes were shown, so the next header
          // is found at the right place.
          curr_pos += trace_pkt.real_length;

        }  // else if data available

      }  // for
    }

    curr_pos = 0;  // reset parse offset
    DbgPrint("ismoredata : " + ismoredata);

    // Each further batch is fetched through a recursive call, so every batch adds one stack frame.
    if (ismoredata != 0)
    {
      run();  // read more buffer contents again
    }



  }

  /*******************************************************
     *
     * @param e
     *******************************************************/
  void this_windowClosing(WindowEvent e)
  {
    // Closing the window stops tracing on the card.
    DisableTrace();
  }

  /*******************************************************
     * Disables line tracing on the card if it is enabled
     *******************************************************/
  public void DisableTrace()
  {

    // The main frame's reference to this window is cleared before any command is sent.
    parent_frame.m_AdslTrace = null;

    // The disable command goes out only when tracing is on, and the flag ends false either way.
    if (local_card.tracing_enabled == true)
    {
      // Disable Line Tracing.
      local_card.adsl_cb.command = (byte)AdslUDP.ADSL_DISABLE_TRACING;
      local_card.adsl_cb.buffer_length = 0;
      command_rc = local_card.DoCommand(local_card.adsl_cb);
      local_card.AdslUpdateConnectionInfo(con_inf, "ADSL_DISABLE_TRACING");
    }
    local_card.tracing_enabled = false;
  }
}
