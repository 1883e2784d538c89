/*
 * Shows a line trace read from a card in a dialog, with DLCI and link status decoding, and can
 * also copy the trace to a text file. The constructor enables tracing on the card through
 * EnableTrace and builds the window only if that succeeds. Each later call to run fetches one
 * batch of traced frames through GetTrace and appends one list line per frame, as raw hex or
 * decoded. The Start and Stop buttons open and close the YorkWriter file, whose handle,
 * trace_to_file flag and byte counter GetTrace reads. Closing the window runs CleanUp, which
 * closes any open file before disabling tracing on the card.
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

public class Fp_Trace extends JDialog
{
    /**
     * tracing_enabled on this card object is the flag that run, EnableTrace, DisableTrace and
     * jbInit all read or change.
     */
    SDLA local_card;				//local copy of the card info
    JPanel contentPane;
    FpipeMainFrame parent_frame;
    /**
     * Backs jList1; RemoveOldData trims it so that it holds at most 26 lines.
     */
    DefaultListModel listModel = new DefaultListModel();
    String s = "";					//line string
    /**
     * Reassigned at the start of each frame with the same direction text as s, but extended with
     * the header only while tracing to a file.
     */
    String f = "";					//string to write to the file
    int count;
    int frame_count = 0;
    int rc;							//return code field
    /**
     * False by default, so frames are decoded until Show Raw Data is pressed; the buttons only
     * flip this flag, and the change applies from the next GetTrace call.
     */
    boolean raw_data;				//raw or interpreted
    int cisco_packet_type;
    boolean terminate = false;		//termination flag

    /**
     * One header object is reused for every frame, and each frame overwrites all four fields
     * before any of them is read.
     */
    FRAME_DATA frame_info = new FRAME_DATA();
    /**
     * Offset of the current frame header, counted from buff[32].
     */
    int curr_pos = 0;

    byte[] local_buff;
    byte[] local_buff_temp;
    long num_frames;
    long num_chars;
    String chars;
    int size;
    int cisco_slarp_code;
    int sh, sh1, sh2;

    final short MORE_TRC_DATA = (short)0x0080;
    /**
     * Mask for the frame count field, which limits a batch to 0 through 7 frames.
     */
    final short MAX_FRMS_TRACED = (short)7;

    /**
     * Set by the Start button and set back to null by StopTraceToFile after closing; GetTrace
     * writes to it only when it is non-null.
     */
    YorkWriter handle;
    Calendar cal;
    boolean trace_to_file = false;
    /**
     * Raw mode adds one per hex byte written, and interpreted mode adds the length of each written
     * line; only the Stop button resets it.
     */
    int bytes_written_to_trace_file = 0;
    String outputFileName;
    /**
     * Shared by the hover handlers of all four buttons: entering saves a button's background and
     * leaving restores it.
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

    /***************
    *  Public      *
    ***************/
    public Fp_Trace()
    {
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Enables tracing on the card first, and builds the window only when EnableTrace returns 0;
     * otherwise the parent's tr_cfg is cleared and the card is marked as not tracing.
     */
    public Fp_Trace(SDLA card, FpipeMainFrame caller)
    {
	super(caller, "Trace");
	parent_frame = caller;			//get the parent objectref
	local_card = card;
	if(EnableTrace() == 0)
	{
	    try {
		jbInit();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	else	//enable trace failure
	{
	    parent_frame.tr_cfg = null;
    	local_card.tracing_enabled = false;
	}
    }

	/**
	 * The content pane has two rows: an upper panel of five rows and a lower panel holding the
	 * scrolled list. In the upper panel, row two holds the file name label and the Start and Raw
	 * buttons, row four holds the size label and the Stop and Interpreted buttons, and the other
	 * rows stay empty. The method ends by marking the card as tracing, which run checks before
	 * each fetch.
	 */
	private void jbInit() throws Exception
	{
	  getContentPane().setLayout(gridLayout1);
	  this.addWindowListener(new java.awt.event.WindowAdapter()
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
	  this.setSize(new Dimension(845, 328));
	  this.addComponentListener(new java.awt.event.ComponentAdapter()
	  {
	    public void componentShown(ComponentEvent e)
	    {
	      this_componentShown(e);
	    }
	  });
	  //Get the screen size
	  Toolkit toolkit = Toolkit.getDefaultToolkit();
	  // Centering uses the 845x328 size set above; pack later recomputes the size from the content
	  // pane's preferred size.
	  Dimension screenSize = toolkit.getScreenSize();
	  //Center the frame
	  this.setLocation((int)((screenSize.width - this.getSize().getWidth())/2),
			   (int)((screenSize.height - this.getSize().getHeight())/2));

	  gridLayout1.setRows(2);
	  jList1.setBorder(BorderFactory.createEtchedBorder());
	  jList1.setModel(listModel);
	  jPanel_Upper_Pannel.setLayout(gridLayout2);
	  gridLayout2.setRows(5);
	  jPanel_Row3.setLayout(flowLayout1);
	  jPanel_Row4.setLayout(gridLayout4);
	  jPanel_Row5.setLayout(gridLayout9);
	  gridLayout9.setColumns(2);
	  gridLayout9.setHgap(10);
	  gridLayout9.setVgap(10);
	  jPanel_Row2.setLayout(gridLayout3);
	  jPanel_Row1.setLayout(flowLayout2);
	  gridLayout3.setColumns(4);
	  jLabel1.setToolTipText("Trace File Name : ");
	  jLabel1.setText("Trace File Name : ");
	  jButton_Start_To_File.setPreferredSize(new Dimension(133, 24));
	  jButton_Start_To_File.setToolTipText("Start Trace To File");
	  jButton_Start_To_File.setText("Start Trace To File");
	  jButton_Start_To_File.addMouseListener(new java.awt.event.MouseAdapter()
	  {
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
	  jButton_Show_Raw.setMaximumSize(new Dimension(133, 27));
	  jButton_Show_Raw.setMinimumSize(new Dimension(133, 24));
	  jButton_Show_Raw.setPreferredSize(new Dimension(173, 24));
	  jButton_Show_Raw.setToolTipText("Show Raw Data");
	  jButton_Show_Raw.setMnemonic('0');
	  jButton_Show_Raw.setText("Show Raw Data");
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
	  jButton_Show_Raw.addActionListener(new java.awt.event.ActionListener()
	  {
	    public void actionPerformed(ActionEvent e)
	    {
	      jButton_Show_Raw_actionPerformed(e);
	    }
	  });
	  gridLayout4.setColumns(4);
	  jLabel3.setText("Trace File Size :");
	  jButton_Stop_To_File.setPreferredSize(new Dimension(133, 24));
	  jButton_Stop_To_File.setToolTipText("Stop Trace To File");
	  jButton_Stop_To_File.setText("Stop Trace To File");
	  jButton_Stop_To_File.addMouseListener(new java.awt.event.MouseAdapter()
	  {
	    public void mouseEntered(MouseEvent e)
	    {
	      jButton_Stop_To_File_mouseEntered(e);
	    }

	    public void mouseExited(MouseEvent e)
	    {
	      jButton_Stop_To_File_mouseExited(e);
	    }
	  });
	  jButton_Stop_To_File.addActionListener(new java.awt.event.ActionListener()
	  {
	    public void actionPerformed(ActionEvent e)
	    {
	      jButton_Stop_To_File_actionPerformed(e);
	    }
	  });
	  jButton_Show_Interpreted.setPreferredSize(new Dimension(173, 24));
	  jButton_Show_Interpreted.setToolTipText("Show Interpreted  Data");
	  jButton_Show_Interpreted.setText("Show Interpreted  Data");
	  jButton_Show_Interpreted.addMouseListener(new java.awt.event.MouseAdapter()
	  {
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
	  jLabel_Trace_File_Name.setToolTipText(jLabel_Trace_File_Name.getText());
	  jLabel_Trace_File_Name.setHorizontalAlignment(SwingConstants.LEFT);
	  jPanel_Lower.setLayout(gridLayout5);
	  this.getContentPane().add(jPanel_Upper_Pannel, null);
	  jPanel_Upper_Pannel.add(jPanel_Row1, null);
	  jPanel_Upper_Pannel.add(jPanel_Row2, null);

	  jPanel_Lower.add(jScrollPane, null);
	  jPanel_Row2.add(jPanel1, null);
	  jPanel1.add(jLabel1, null);
	  jPanel_Row2.add(jPanel4, null);
	  jPanel4.add(jLabel_Trace_File_Name, null);
	  jPanel_Row2.add(jPanel3, null);
	  jPanel3.add(jButton_Start_To_File, null);
	  jPanel_Row2.add(jPanel2, null);
	  jPanel2.add(jButton_Show_Raw, null);
	  jPanel_Upper_Pannel.add(jPanel_Row3, null);

	  jPanel_Upper_Pannel.add(jPanel_Row4, null);
	  jPanel_Row4.add(jPanel5, null);
	  jPanel5.add(jLabel3, null);
	  jPanel_Row4.add(jPanel8, null);
	  jPanel8.add(jLabel_Trace_File_Size, null);
	  jPanel_Row4.add(jPanel7, null);
	  jPanel7.add(jButton_Stop_To_File, null);
	  jPanel_Row4.add(jPanel6, null);
	  jPanel6.add(jButton_Show_Interpreted, null);
	  jPanel_Upper_Pannel.add(jPanel_Row5, null);
	  etched = BorderFactory.createEtchedBorder();
	  etched = BorderFactory.createTitledBorder(etched,"");
	  paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
	  // The new JPanel receives a spacer and jPanel_Lower, but adding jPanel_Lower to the content
	  // pane next removes it from that panel, so the lasting effect is the etched border on
	  // jPanel_Lower.
	  addCompForBorder(jPanel_Lower,etched,"etched border",new JPanel());
	  this.getContentPane().add(jPanel_Lower, null);
	  jScrollPane.getViewport().add(jList1, null);
	  // The dialog is shown before the card flag is set and before pack, so pack resizes a window
	  // that is already visible.
	  this.setVisible(true);
	  jPanel_Row2.setVisible(true);
	  jPanel_Row4.setVisible(true);
	  local_card.tracing_enabled = true;
	contentPane = (JPanel) getContentPane();
	  contentPane.setMinimumSize(new Dimension(845, 328));
	  contentPane.setPreferredSize(new Dimension(845, 328));
	pack();
	}

	/**
	 * Sets the border on the panel, then adds a 10-pixel vertical spacer and the panel to the
	 * given container.
	 */
	void addCompForBorder(JPanel panel_reference, Border border, String description, Container container)
	{
		panel_reference.setBorder(border);
		container.add(Box.createRigidArea(new Dimension(0, 10)));
		container.add(panel_reference);
	} 

	/**
	 * Fetches and displays one batch of frames, but only while the card is marked as tracing, so
	 * after CleanUp or a failed enable it does nothing.
	 */
	public void run()
	{
		if(local_card.tracing_enabled == true)
			GetTrace();
	}

    /**
     * Returns 0 when the dialog should open and 1 when it should not. Any previous session is
     * disabled first, then the enable command is sent with a one-byte buffer at buff[32].
     */
    private short EnableTrace()
    {
	//execute Enable Trace command
	DisableTrace();
	if(local_card.tracing_enabled == false)
	{
	    local_card.fp_cb.command = FpipeUdp.FPIPE_ENABLE_TRACING;
	    local_card.fp_cb.buffer_length = 0x01;
	    SDLA.buff[32] = 0x37;
	    rc = local_card.DoCommand(local_card.fp_cb);
	    local_card.UpdateConnectionInfo();

	    //get return_code field
	    if(local_card.fp_cb.return_code != 0)
	    {
		// Code 1 means tracing is already on. If the user answers Yes (option 0), the window opens
		// anyway, and on this path only the Set Trace File Name menu item is disabled.
		if(local_card.fp_cb.return_code == (short)0x0001)
		{
		    if(JOptionPane.showConfirmDialog(
			this,
"Warning : Line Tracing has already been enabled for this driver. Probably some other monitor currently has the Line Trace window opened. You may not get the correct information. Do you wish to open the Trace Window anyway ?",
			"FPIPE - Line Tracing", 
			JOptionPane.YES_NO_OPTION) == 0) 
			//user confirmed that he/she wishes to proceed
		    {
			frame_count = 0;
			local_card.tracing_enabled = true;
			parent_frame.jMenuTraceSetTraceFileName.setEnabled(false);
			return 0;
		    }//if
		    else
		    {
			return 1;
		    }//else
		}
		else if(rc == 0xCD)
		{
		    // From here the value matched is rc, the result that DoCommand returned, rather than
		    // the return_code field tested above.
		    JOptionPane.showMessageDialog(
			this,
			"Cannot Enable Line Tracing on Remote Driver.");
		    return 1;
		}
		else if (rc == 0x1F)
		{
		    JOptionPane.showMessageDialog(
			this,
			"Line Tracing is possible only with S508 or S514 board.");
		    return 1;
		}else
		{
		    // Any other code is shown in hex; for example, rc 0x42 gives "Return code: 0x42".
		    String s = "Failed to Enable Line Tracing. Return code: 0x" + Integer.toHexString(rc);
			JOptionPane.showMessageDialog(this,s,"Enable Trace Error",JOptionPane.ERROR_MESSAGE);
		    return 1;
		}
	    }
	}//if
	// Reached when return_code is 0; the Start Trace menu item stays disabled until CleanUp
	// re-enables it.
	parent_frame.jMenuTraceStartTrace.setEnabled(false);
	return 0;
    }

    /**
     * Does nothing unless the card is marked as tracing. Otherwise it sends the disable command
     * and clears the flag whatever rc comes back, so a failed disable still lets EnableTrace
     * proceed.
     */
    void DisableTrace()
    {
	//check if tracing is enabled
	if(local_card.tracing_enabled == false)
	    return;

	//execute Disable Trace command
	local_card.fp_cb.command = FpipeUdp.FPIPE_DISABLE_TRACING;
	local_card.fp_cb.buffer_length = 0;
	rc = local_card.DoCommand(local_card.fp_cb);

	local_card.UpdateConnectionInfo();
	//set the tracing flag to false
	local_card.tracing_enabled = false;

	if(rc != 0)
	{
	}
    }

    /**
     * Drops at most one line per call, and GetTrace calls it once before each line it adds. The
     * list therefore grows to 26 lines and then stays there: at 26 one line is removed, leaving
     * 25, and the new line makes 26 again.
     */
    void RemoveOldData()
    {
	//this method removes old data being displayed on the screen
	//in order to make room for the new data
	if(listModel.getSize() > 25)
	    listModel.remove(0);
    }

    /**
     * Sends FPIPE_GET_TRACE_INFO and decodes up to 7 frames from SDLA.buff starting at offset 32, adding one
     * list line per frame.
     */
    private void GetTrace()
    {
	//get trace information command
	int tmp;
	int ind;
	int j;
	int dlci = 0;
	int jj;

	// The trace batch comes back in SDLA.buff, and everything below reads from offset 32 onward.
	local_card.fp_cb.command = FpipeUdp.FPIPE_GET_TRACE_INFO;
	local_card.fp_cb.buffer_length = 0;
	rc = local_card.DoCommand(local_card.fp_cb);
	// A failed fetch or an empty batch skips decoding; only return_code 1 is reported, and other
	// failures pass silently.
	if(local_card.fp_cb.return_code == 0 &&	local_card.buffer_length != 0)
	{
	    tmp = SDLA.BYTE_TO_SHORT(SDLA.buff[32]);
	    // Bits 1 to 3 of the first byte give the frame count; for example, 0x0B is 11, shifting
	    // right once gives 5, and masking with 7 leaves 5 frames.
	    num_frames = (tmp >> 1) & MAX_FRMS_TRACED;

	    // Frame headers are read from buff[32] itself, the byte the count came from, and each
	    // frame's data follows its 6-byte header.
	    curr_pos = 0;
	    for(ind = 0; ind < num_frames; ind++)
	    {
		//check to see if we have gone way beyond the packet array
		if(curr_pos >= 2024)
		    return;

		RemoveOldData();
			    frame_info.status = SDLA.buff[32+curr_pos];
			    frame_info.passed_length = SDLA.buff[32+curr_pos+1];
			    // real_length and time_stamp are little-endian unsigned 16-bit values at header
			    // offsets 2 and 4, while passed_length is a single byte.
			    frame_info.real_length = SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,32+curr_pos+2);
			    frame_info.time_stamp = SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,32+curr_pos+4);
		// Bit 0 of the status byte marks an outgoing frame.
		if((frame_info.status & 0x01) != 0)
		{
		    s = "OUTGOING  ";
		    f = "OUTGOING  ";
		}
		else
		{
		    s = "INCOMING   ";
		    f = "INCOMING   ";
		}
		s += frame_info.real_length;
		s += "  ";
		s += frame_info.time_stamp;
		s += "  ";

		if(trace_to_file)
		{
		    f += frame_info.real_length;
		    f += "  ";
		    f += frame_info.time_stamp;
		    f += "  ";
		}//if

		// Skips the 6-byte header, so curr_pos now points at the frame data.
		curr_pos += 6;

		// When no data was captured, only the header has been consumed, so the next frame header
		// is read right after it.
		if(frame_info.passed_length == 0)
		{
		    s += "the frame data is not available";
		    //write to a file
		    f += "the frame data is not available";
		    listModel.addElement(s);
		    if(handle != null) handle.println(f);
		}
		else
		{
		    // The screen line shows at most 25 bytes, while the file gets the whole frame.
		    num_chars = frame_info.real_length;
		    if(frame_info.real_length > 25)
			num_chars = 25;

		    if(raw_data == true)
		    {
			for(j = 0; j < num_chars; j++)
			{
			    sh = SDLA.BYTE_TO_SHORT(SDLA.buff[32+curr_pos + j]);
			    // Each byte becomes a space and two uppercase hex digits; for example, 0x0A gives
			    // "a", then "A", then " 0A".
			    chars = Integer.toHexString(sh).toUpperCase();
			    if(chars.length() < 2)
				chars = "0" + chars;
			    chars = " " + chars;
			    s += chars;
			}
		    // size is taken before the add, so it equals the new line's index, and selecting it
		    // and scrolling to it keeps the latest frame in view.
		    size = listModel.getSize();
		    listModel.addElement(s);
		    jList1.setSelectedIndex(size);
		    jList1.ensureIndexIsVisible(size);
			jList1.repaint();
			jScrollPane.repaint();
			s = "";

			if(trace_to_file)
			{
			    if(handle != null)
			    {
				handle.println("");
				handle.print(f);
			    }
			    // Writes all real_length bytes, starting a new line before bytes 0, 16, 32 and so
			    // on, and counts each byte toward the size label.
			    for(j = 0; j < frame_info.real_length; j++)
			    {
				if((j % 16) == 0) //move to new line every 16 bytes
				{
				    if(handle != null)
					handle.println(" ");
				}
				sh = SDLA.BYTE_TO_SHORT(SDLA.buff[32+curr_pos + j]);
				chars = Integer.toHexString(sh).toUpperCase();
				if(chars.length() < 2)
				    chars = "0" + chars;
				chars = " " + chars;
				bytes_written_to_trace_file++;
				jLabel_Trace_File_Size.setText("" + bytes_written_to_trace_file);
				jLabel_Trace_File_Size.repaint();
				if(handle != null)
				    handle.print(chars);
			    }//for(j = 0; j < frame_info.real_length; j++)
			    handle.println("");
			}//if(trace_to_file)
		    }//if(raw_data == true)
		    else	//interpret data
		    {
			// The first two data bytes form the DLCI: the first byte shifted left 2, ORed with the
			// high nibble of the second; for example, 0x06 and 0x41 give 24 | 4 = 28.
			dlci = SDLA.BYTE_TO_SHORT(SDLA.buff[32+curr_pos]);
			dlci = dlci << 2;
			dlci |= (SDLA.BYTE_TO_SHORT(SDLA.buff[32+curr_pos+1]) >> 4);
			// A nonzero DLCI is handed to TcpDump as a data frame, and DLCI 0 is decoded as a link
			// status message.
			if(dlci != 0)
			{
			    /* parse the tcp packet */ 
			    SDLA.tcp_dump_buffer = new byte[frame_info.real_length - 6];
			    // Copies real_length minus 6 bytes, starting 4 bytes into the frame data; the
			    // method returns without adding a line if the source index reaches 2058.
			    for(jj = 0; jj < frame_info.real_length - 6; jj++)
			    {
				if(jj >= frame_info.real_length - 6)
				    return;

				if(32+curr_pos+jj+4 >= 2058)
				    return;

				SDLA.tcp_dump_buffer[jj] = SDLA.buff[32+curr_pos+jj+4];
			    }//for(jj = 0; jj < frame_info.real_length - 6; jj++)

			    // The text appended below is taken from SDLA.tcp_dump_string after this call.
			    TcpDump.ParsePacket();

			    s += "On DLCI "+dlci+": ";
			    s += SDLA.tcp_dump_string;
			}//if(dlci != 0)
			else
			{
			    // Byte 9 selects the report type, and byte 5 equal to 0x75 marks a request. Bytes
			    // 12 and 13 print as unpadded lowercase hex, so 0x0A shows as "a".
			    if(SDLA.buff[32+curr_pos+9] != 0)
				s += "Link Verification";
			    else
				s += "Full Status";
			    if(SDLA.buff[32+curr_pos+5] == 0x75)
				s += "   Request";
			    else
				s += "   Reply";
			    sh1 = SDLA.BYTE_TO_SHORT(SDLA.buff[32+curr_pos+12]);
			    sh2 = SDLA.BYTE_TO_SHORT(SDLA.buff[32+curr_pos+13]);
			    s += "   Sx "+Integer.toHexString(sh1)+"   Rx "+
				Integer.toHexString(sh2);

			    // PVC entries are read only for a Full Status message whose byte 5 is 0x7D. The
			    // loop starts at 14, steps by 5 and requires j < 18, so it runs at most once,
			    // reading the entry at offset 14 when the frame is longer than 19 bytes.
			    if(SDLA.buff[32+curr_pos+9] == 0 &&
				(SDLA.buff[32+curr_pos+5] == 0x7D))
			    {
				for(j = 14; 
				(j+5 < frame_info.real_length) && (j < 18); j+=5)
				{
				    // The entry's DLCI is byte j+2 shifted left 4, ORed with bits 3 to 6 of byte
				    // j+3. Bit 0x08 of byte j+4 prints NEW or PRS, and bit 0x02 prints ACT or
				    // INACT.
				    dlci = SDLA.buff[32+curr_pos+j+2];
				    dlci = dlci << 4;
				    dlci |= (((int)SDLA.buff[32+curr_pos+j+3] >> 3) & 0x0F);
				    s += " DLCI "+dlci;
				    if((SDLA.buff[32+curr_pos+j+4] & 0x08) != 0)
					s += " NEW ";
				    else
					s += " PRS ";
				    if((SDLA.buff[32+curr_pos+j+4] & 0x02) != 0)
					s += " ACT ";
				    else
					s += " INACT ";
				}//for(j = 14; (j+5 < frame_info.real_length) && (j < 18); j+=5)
			    }
			}//if(dlci != 0)... else

			size = listModel.getSize();
			listModel.addElement(s);

			jList1.setSelectedIndex(size);
			jList1.ensureIndexIsVisible(size);
		    	jList1.repaint();
			jScrollPane.repaint();
			// Interpreted lines are written whenever a file is open, and they add their character
			// length to the size label, whereas raw mode counts bytes.
			if(handle != null)
			{
			    handle.println(s);
				bytes_written_to_trace_file += s.length();
				jLabel_Trace_File_Size.setText("" + bytes_written_to_trace_file);
				jLabel_Trace_File_Size.repaint();
			}//if(handle != null)
			s = "";
		    }//else
		    //go on to the next frame
		    curr_pos = curr_pos + frame_info.real_length;
		}//else
	    }//for(ind = 0; ind < num_frames; ind++)
	}//if(local_card.fp_cb.return_code == 0...
	else
	{
	    // Return code 1 ends the session: the window is hidden and CleanUp disables tracing, so
	    // later run calls do nothing.
	    if(local_card.fp_cb.return_code == 1)
	    {
		String s = "Failed to get Trace information. Please close and reopen Trace window.";
	    JOptionPane.showMessageDialog(this,
		s,
		"Trace Error",
		JOptionPane.ERROR_MESSAGE);

		//clean up
		this.hide();
		CleanUp();
	    }
	}
	// Runs after every fetch, except when the frame loop returns early.
	local_card.UpdateConnectionInfo();
    }//private void GetTrace()


    /**
     * Undoes what the constructor and EnableTrace set up: it re-enables Start Trace, clears the
     * parent's tr_cfg, closes any open file with a trailer, and then disables tracing on the card.
     */
    void CleanUp()
    {
	parent_frame.jMenuTraceStartTrace.setEnabled(true);
	parent_frame.tr_cfg = null;
	if(handle != null)
	{
	    handle.println();
	    StopTraceToFile();
	}			//if(handle != null)
	DisableTrace();
    }

    void this_windowClosing(WindowEvent e)
    {
	//close the window
	CleanUp();
    }

    /**
     * Lines already in the list keep their format; only frames fetched afterwards are shown
     * decoded.
     */
    void jButton_Show_Interpreted_actionPerformed(ActionEvent e)
    {
	raw_data = false;
    }

    void jButton_Show_Raw_actionPerformed(ActionEvent e)
    {
	raw_data = true;
    }


	void jButton_Start_To_File_actionPerformed(ActionEvent e)
	{
	// A file still open from an earlier Start gets its trailer and is closed first.
	StopTraceToFile();
	// The directory and file name are joined as plain strings, so the directory name must already
	// end with a path separator.
	outputFileName = local_card.trace_directory_name + local_card.trace_file_name;
	jLabel_Trace_File_Name.setText(local_card.trace_file_name);
	this.setTitle("Trace file directory : " + local_card.trace_directory_name);
		jLabel_Trace_File_Name.repaint();
	    handle = new YorkWriter(outputFileName);
	    if(handle == null)
	    {
		JOptionPane.showMessageDialog(
		    this,
		    "Failed to open " + outputFileName + " for writing. Make sure you've specified the file name in Trace\\Trace File Name.",
		    "Tracing to file Error",
		    JOptionPane.ERROR_MESSAGE);
	    }//if(handle == null)
	    else
	    {
		//generate a header in the trace file
		cal = Calendar.getInstance(TimeZone.getDefault());
		// Calendar.MONTH counts from 0, hence the +1, and no field is zero-padded, so the time
		// 9:05:03 prints as 9:5:3.
		handle.println("---------Trace STARTED at System date : "+
		(cal.get(Calendar.MONTH) + 1)+":"+
		cal.get(Calendar.DATE)+":"+
		cal.get(Calendar.YEAR)+"  System time : "+
		cal.get(Calendar.HOUR_OF_DAY)+":"+
		cal.get(Calendar.MINUTE)+":"+
		cal.get(Calendar.SECOND)+" ---------");
	handle.println();
	// From now on, GetTrace also builds and writes the file text for each frame.
	trace_to_file = true;
	    }//else from if(handle == null)
    }//void jButton_Start_To_File_actionPerformed(ActionEvent e)

    void jButton_Stop_To_File_actionPerformed(ActionEvent e)
    {
	//stop writing to trace file
	if(handle != null)
	    handle.println();
	StopTraceToFile();
	// The counter is reset only here, so a Start that replaces an open file keeps counting from
	// the old total.
	bytes_written_to_trace_file = 0;
    }

    void StopTraceToFile()
    {
	// The trailer uses the same date and time format as the header written by the Start handler.
	cal = Calendar.getInstance(TimeZone.getDefault());
	if(handle != null)
	{
	    handle.println();
	    handle.println("---------Trace STOPPED at System date : "+
		(cal.get(Calendar.MONTH) + 1)+":"+
		cal.get(Calendar.DATE)+":"+
		cal.get(Calendar.YEAR)+"  System time : "+
		cal.get(Calendar.HOUR_OF_DAY)+":"+
		cal.get(Calendar.MINUTE)+":"+
		cal.get(Calendar.SECOND)+" ---------");
	    handle.close();
	    handle = null;
	}
	// Cleared even when no file was open, so GetTrace stops building file text in either case.
	trace_to_file = false;
    }
	void this_windowOpened(WindowEvent e)
	{
	}

	void this_componentShown(ComponentEvent e)
	{
	}

	void jButton_Start_To_File_mouseEntered(MouseEvent e)
	//if the user moves the mouse over the button, change its
    //background
	{
    // One init_color serves all four buttons; this works because the pointer leaves one button
    // before entering another, so each exit restores the color saved on its own entry.
    init_color = jButton_Start_To_File.getBackground();
	jButton_Start_To_File.setBackground(Color.lightGray);
	}

	void jButton_Start_To_File_mouseExited(MouseEvent e)
	{
	jButton_Start_To_File.setBackground(init_color);
	}

	void jButton_Stop_To_File_mouseEntered(MouseEvent e)
	//if the user moves the mouse over the button, change its
    //background
	{
    init_color = jButton_Stop_To_File.getBackground();
	jButton_Stop_To_File.setBackground(Color.lightGray);
	}

	void jButton_Stop_To_File_mouseExited(MouseEvent e)
	{
	jButton_Stop_To_File.setBackground(init_color);
	}

	void jButton_Show_Raw_mouseEntered(MouseEvent e)
	//if the user moves the mouse over the button, change its
    //background
	{
    init_color = jButton_Show_Raw.getBackground();
	jButton_Show_Raw.setBackground(Color.lightGray);
	}

	void jButton_Show_Raw_mouseExited(MouseEvent e)
	{
	jButton_Show_Raw.setBackground(init_color);
	}

	void jButton_Show_Interpreted_mouseEntered(MouseEvent e)
	//if the user moves the mouse over the button, change its
    //background
	{
    init_color = jButton_Show_Interpreted.getBackground();
	jButton_Show_Interpreted.setBackground(Color.lightGray);
	}

	void jButton_Show_Interpreted_mouseExited(MouseEvent e)
	{
	jButton_Show_Interpreted.setBackground(init_color);
	}
}
