package monitor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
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
import javax.swing.border.Border;

import york.YorkWriter;

// Represents Trace Dialog.
public class PPP_Trace extends JDialog 
{
 	// local reference to board data
	SDLA local_card;
	int DBG = 0;
	
	PpipeMainFrame parent_frame;

	DefaultListModel listModel = new DefaultListModel();

	// general buffer holding trace data
	String s = "";
	String f = "";
	int count; //temp

	// total number of frames captured
	int frame_count = 0;

	// general return code
	int rc;

	// raw/interpreted data flag
	boolean raw_data;

	int packet_type;
	boolean terminate = false;
		
	FRAME_DATA frame_info = new FRAME_DATA();

	int  curr_pos = 0; // curr position within LINE TRACING buffer.
	byte [] local_buff;
	byte [] local_buff_temp;
	long num_frames; // number of frames gotten from LINE TRACING
	long num_chars; // number of characters to print for one frame
	String chars; // tmp string that holds hex code of one character of data frame.

	int size;
	int cisco_slarp_code;
	short in_trace = 0x21;
	int sh;

	YorkWriter handle;
	Calendar cal;
	
	// trace the data to a file 
	boolean trace_to_file = false;
	int bytes_written_to_trace_file = 0;
	String outputFileName;

	// will be used to store color of the buttons
	Color init_color;
	Border etched;
	Border paneEdge;

	public PPP_Trace()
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

	// Constractor of Trace Object
	public PPP_Trace(SDLA card, PpipeMainFrame caller)
	{
		super(caller, "Trace");
		parent_frame = caller;
		local_card = card;

		// initialize the window only if tracing could be enabled.
		if (EnableTrace() == 0)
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
		else
		{
			// Nothing is built when enabling fails. Clearing tr_cfg lets the parent create another
			// trace window later.
			parent_frame.tr_cfg = null;
			local_card.tracing_enabled = false;
		}
	}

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

	private void jbInit() throws Exception
	{
		getContentPane().setLayout(gridLayout1);
		addWindowListener(new WindowAdapter()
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
		setSize(new Dimension(845, 328));
		addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				this_componentShown(e);
			}
    });
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres using the 845x328 size set above, since pack runs later. For example, a
		// 1280x1024 screen gives (217, 348).
		setLocation((int) ((screenSize.width - getSize().getWidth()) / 2),
			(int) ((screenSize.height - getSize().getHeight()) / 2));
		// Two rows: the upper button panel and the lower list panel.
		gridLayout1.setRows(2);
		jList1.setBorder(BorderFactory.createEtchedBorder());
		jList1.setModel(listModel);
		jPanel_Upper_Pannel.setLayout(gridLayout2);
		// Five rows. Rows 1, 3 and 5 stay empty and only space out the two button rows.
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
		jButton_Start_To_File.addMouseListener(new MouseAdapter()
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
		jButton_Start_To_File.addActionListener(new ActionListener()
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
		jButton_Show_Raw.addMouseListener(new MouseAdapter()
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
		jButton_Show_Raw.addActionListener(new ActionListener()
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
		jButton_Stop_To_File.addMouseListener(new MouseAdapter()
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
		jButton_Stop_To_File.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_Stop_To_File_actionPerformed(e);
			}
    });
		jButton_Show_Interpreted.setPreferredSize(new Dimension(173, 24));
		jButton_Show_Interpreted.setToolTipText("Show Interpreted  Data");
		jButton_Show_Interpreted.setText("Show Interpreted  Data");
		jButton_Show_Interpreted.addMouseListener(new MouseAdapter()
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
		jButton_Show_Interpreted.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_Show_Interpreted_actionPerformed(e);
			}
    });
		jLabel_Trace_File_Name.setToolTipText(jLabel_Trace_File_Name.getText());
		jPanel_Lower.setLayout(gridLayout5);
		getContentPane().add(jPanel_Upper_Pannel, null);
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
		etched =  BorderFactory.createTitledBorder(etched, ""); 
		paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		addCompForBorder(jPanel_Lower, etched, "etched border", new JPanel());
		// A Swing component has only one parent, so this add moves jPanel_Lower out of the
		// temporary panel passed to addCompForBorder. It must stay after that call.
		getContentPane().add(jPanel_Lower, null);

		jScrollPane.getViewport().add(jList1, null);

		setVisible(true);

		// activate the buttons
		jPanel_Row2.setVisible(true);
		jPanel_Row4.setVisible(true);

		// Set only after the window is built; run() fetches trace data only while this is true.
		local_card.tracing_enabled = true;
		JPanel contentPane = (JPanel)this.getContentPane();
		contentPane.setMinimumSize(new Dimension(845, 328));
		contentPane.setPreferredSize(new Dimension(845, 328));

		pack();
	} // END OF JBINIT

	void addCompForBorder(JPanel panel_reference, Border border, String description,
		Container container)
	{
		panel_reference.setBorder(border);

		container.add(Box.createRigidArea(new Dimension(0, 10)));
		container.add(panel_reference);
	}


	public void run()
	{
		if (local_card.tracing_enabled == true)
		{
			GetTrace();
		}
	}


	/**
	 * Does nothing unless tracing is enabled, so a second call sends no command.
	 */
	void DisableTrace()
	{
		// nothing to do if tracing is not enabled.
		if (local_card.tracing_enabled == false)
			return;

		local_card.ppp_cb.command = PPP_Udp.PPIPE_DISABLE_TRACING;
		local_card.ppp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.ppp_cb);
		// update connection info so we know if we're still receiving data.
		local_card.UpdateConnectionInfo();
		// The flag is cleared and the menu re-enabled even when the command fails; a failure only
		// shows a message.
		local_card.tracing_enabled = false;
		parent_frame.jMenuTraceStartTrace.setEnabled(true);

		if (rc != 0)
		{
			String s = "Failed to Disable Line Tracing.";
			JOptionPane.showMessageDialog(this, s);
		}
	}


	// this function enables line tracing.
	// output - rc - 1 on error, 0 on success.
	private short EnableTrace()
	{
		// if trace is already enabled, return immediately.
		if (local_card.tracing_enabled == false)
		{
			// Command 0x20 takes a one-byte argument in buff[32]. DisableTrace sends 0x21 with
			// none.
			local_card.ppp_cb.command = PPP_Udp.PPIPE_ENABLE_TRACING;
			local_card.ppp_cb.buffer_length = 1;

			// enable all by default
			SDLA.buff[32] = 0x07;
			rc = local_card.DoCommand(local_card.ppp_cb);

			// update connection info so we know if we're still receiving data.
			local_card.UpdateConnectionInfo();
		}
		else
		{
			// Already enabled locally: the menu entry is disabled and success is returned without
			// sending a new command.
			parent_frame.jMenuTraceStartTrace.setEnabled(false);
			return 0;
		}

		if (rc != 0)
		{
			String s = "";

			// Line Tracing is already running.
			if (rc == 1)
			{
				// Return code 1 means tracing is already on in the driver. If the user agrees, the
				// window opens over the existing trace and the frame count restarts at 0.
				s =
					"Warning : Line Tracing has already been enabled for this driver. "+
					"Probably some other monitor currently has the Line Trace window opened. "+
					"You may not get the correct information."+
					" Do you wish to open the Trace Window anyway ?" ;

				if (JOptionPane.showConfirmDialog(this, s, "PPIPE - Line Tracing",
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
					return 1;

				frame_count = 0;
				local_card.tracing_enabled = true;

				return 0;
			}
			else if (rc == 205) // remote driver.
			{
				s = "Cannot Enable Line Tracing on Remote Driver.";
				JOptionPane.showMessageDialog(this, s);
				// Any return of 1 makes the constructor skip building the window and clear
				// parent_frame.tr_cfg.
				return 1;
			}
			else if (rc == 31) // unsupported operation, i.e. we're not running 508 driver.
			{
				s = "Line Tracing is possible only with S508 or S514 board.";
				JOptionPane.showMessageDialog(this, s);
				return 1;
			}

			s = "Failed to Enable Line Tracing. Return code: " + rc;
			JOptionPane.showMessageDialog(this, s, "Enable Trace Error",
				JOptionPane.ERROR_MESSAGE);
			return 1;
		}

		// On plain success tracing_enabled is left for jbInit to set.
		parent_frame.jMenuTraceStartTrace.setEnabled(false);
		return 0;
	}

	// simply scans list for how many frames we already have, if it's more then
	// some velue - removes oldest frame.
	void RemoveOldData()
	{
		// Called once before each add, so the list peaks at 26 entries: 26 drops to 25, then the
		// new frame makes 26 again.
		if (listModel.getSize() > 25)
			listModel.remove(0);
	}

	// extracts trace information from SDLA passed in card.
	private void GetTrace()
	{
		// Command 0x22 with no argument; its results are read from SDLA.buff starting at offset
		// 32.
		local_card.ppp_cb.command = PPP_Udp.PPIPE_GET_TRACE_INFO;
		local_card.ppp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.ppp_cb);

		// received correct response packet
		if ((local_card.ppp_cb.return_code == 0) &&
			(local_card.buffer_length > 0))
		{
			// extract number of frames
			int tmp = SDLA.BYTE_TO_SHORT(SDLA.buff[32]);
			// The frame count sits in the upper six bits of the first reply byte. For example,
			// 0x0D gives 13 >> 2 = 3 frames, and the low two bits are dropped.
			num_frames = (tmp >> 2);

			DbgPrint("num_frames: " + num_frames +
				" local_card.buffer_length :" + local_card.buffer_length);

			// curr_pos is an offset from buff[32]. Each frame is a 6-byte header (status, passed
			// length, then little-endian real length and time stamp at offsets 2 and 4), followed
			// by its data when passed length is non-zero.
			curr_pos = 0;
			// group data by different frames.
			for (int indx = 0; indx < num_frames; indx++)
			{
				// Remove oldest frame (first) from list, if we have more data then 25 frames.
				RemoveOldData();

				// extract parameters of this certain frame
				// (self describing)
				frame_info.status = SDLA.buff[32 + curr_pos];
				frame_info.passed_length = SDLA.buff[32 + curr_pos + 1];
				frame_info.real_length = SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,
					32 + curr_pos + 2);
				frame_info.time_stamp = SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,
					32 + curr_pos + 4);

				// Bit 0 of status marks an outgoing frame; the other bits are not used here.
				if ((frame_info.status & 0x01) == 1)
				{
					s = "OUTGOING  ";
					// s builds the list line and f the file header line. f gets the length and
					// time stamp only while tracing to file.
					f = "OUTGOING  ";
				}
				else
				{
					s = "INCOMING   ";
					f = "INCOMING   ";
				}

				// Add to the beginning of data frame.
				s += frame_info.real_length;
				s += "  ";
				s += frame_info.time_stamp;
				s += "  ";

				if (trace_to_file == true)
				{
					f += frame_info.real_length;
					f += "  ";
					f += frame_info.time_stamp;
					f += "  ";
				}

				// go to the first character of frame data 
				curr_pos += 6;

				// no frame data was passed for this frame.
				if (frame_info.passed_length == 0)
				{
					s += "the frame data is not available";
					f += "the frame data is not available";
					listModel.addElement(s);
					if (handle != null) handle.println(f);
				}
				else
				{
					// truncate info for display purposes.
					num_chars = (frame_info.real_length > 25) ?
						(25) : (frame_info.real_length);

					// The display is capped at 25 bytes, so a 40-byte frame shows 25. The file
					// copy below writes all real_length bytes.
					if (raw_data == true)
					{
						// add the frame data in hex format.
						// if buffer has 010203040506     , s_will has 01 02 03 04 05 06 ,
						// where '01' is ASCII value 1.
						for (int j = 0; j < num_chars; j++)
						{
							// we're dealing with unsigned characters here.
							sh = SDLA.BYTE_TO_SHORT(SDLA.buff[32 + curr_pos + j]);

							// convert to 2 digit hex number
							chars = Integer.toHexString(sh).toUpperCase();

							// simply adds a leading zeros to make it 2 chars long.
							if (chars.length() < 2)
								chars = "0" + chars;

							// Each byte becomes a space plus two upper-case digits: 10 gives "A",
							// padded to "0A", shown as " 0A".
							chars = " " + chars;
							s += chars;
						}

						// at this point s is string containing one frame of raw data information.
						size = listModel.getSize();
						listModel.addElement(s);
						// size was read before addElement, so it is the index of the new entry.
						// Selecting and scrolling to it keeps the newest frame in view.
						jList1.setSelectedIndex(size);
						jList1.ensureIndexIsVisible(size);
						jList1.repaint();
						jScrollPane.repaint();

						// clear the string for next input.
						s = "";
						if (trace_to_file == true)
						{
							if (handle != null)
							{
								handle.println("");
								handle.print(f);
							}

							// File output writes every byte of the frame, 16 per line. Here the
							// size label counts data bytes, whereas the interpreted branch adds
							// the characters of each line.
							for (int j = 0; j < frame_info.real_length; j++)
							{
								// start a new line every 16 bytes.
								if (((j % 16) == 0) && (handle != null))
									handle.println(" ");

								// we're dealing with unsigned characters.
								sh = SDLA.BYTE_TO_SHORT(SDLA.buff[32 + curr_pos + j]);

								// convert to 2 digit hex number
								chars = Integer.toHexString(sh).toUpperCase();

								// We add a leading zero to make a 2 digit hex number
								if (chars.length() < 2)
									chars = "0" + chars;

								chars = " " + chars;

								bytes_written_to_trace_file++; 
								jLabel_Trace_File_Size.setText("" + bytes_written_to_trace_file); 
								jLabel_Trace_File_Size.repaint(); 

								if (handle != null)
									handle.print(chars);
							}
							handle.println("");
						}
					}
					// represent incoming traffic - interpreted.
					else
					{
						// analyze what we have here.
						packet_type = SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,
							32 + curr_pos + 2);

						// The protocol field is read as a little-endian short at data offset 2,
						// and the control code used in the cases below sits at data offset 4.
						switch (packet_type)
						{
						// An IP payload outside 1..1500 bytes (after removing 6) is not parsed;
						// the frame is listed with its length and time stamp only.
						case 0x2100: // IP packet
							// check the data length bounds for tcp_dump buffer use.
							if (((frame_info.real_length - 6) < 1) ||
								((frame_info.real_length - 6) > 1500))
								break;

							// For example, real length 46 gives a 40-byte buffer copied from data
							// offset 4 onward.
							SDLA.tcp_dump_buffer = new byte [frame_info.real_length - 6];

							DbgPrint("curr_pos : " + curr_pos);

							// SDLA.tcp_dump_buffer simply discards first four bytes of framed data.
							for (int jj = 0; jj < (frame_info.real_length - 6); jj++)
								SDLA.tcp_dump_buffer[jj] =
									SDLA.buff[32 + curr_pos + jj + 4];

							// parse SDLA.tcp_dump_buffer packet.
							TcpDump.ParsePacket();

							// append tcp_dump final parsed string to s.
							s += SDLA.tcp_dump_string;
							break;

						case 0x2180: // IPCP packet
						case 0x2B80: // IPXCP packet
						case 0x5780: // IPCPv6 packet
						case 0x21C0: // LCP packet

							// The four control protocols share the code table below; only the
							// label differs.
							if (packet_type == 0x2180)
								s += "IPCP-v4 packet - ";

							if (packet_type == 0x5780)
								s += "IPCP-v6 packet - ";

							if (packet_type == 0x2B80)
								s += "IPXCP packet - ";

							if (packet_type == 0x21C0)
								s += "LCP packet - ";

							switch (SDLA.BYTE_TO_SHORT(SDLA.buff[32 + curr_pos + 4]))
							{
							case 1:
								s += "Configure REQUEST";
								break;
							case 2:
								s += "Configure ACK";
								break;
							case 3:
								s += "Configure NACK";
								break;
							case 4:
								s += "Configure REJECT";
								break;
							case 5:
								s += "Terminate REQUEST";
								break;
							case 6:
								s += "Terminate ACK";
								break;
							case 7:
								s += "Code REJECT";
								break;
							case 8:
								s += "Protocol REJECT";
								break;
							case 9:
								s += "Echo REQUEST";
								break;
							case 10:
								s += "Echo REPLY";
								break;
							case 11:
								s += "Discard REQUEST";
								break;
							default:
								s += "Unknown type";
								break;
							}
							break;

						case 0x23C0:
							s += "PAP packet - ";

							switch (SDLA.BYTE_TO_SHORT(SDLA.buff[32 + curr_pos + 4]))
							{
							case 1:
								s += "Authenticate REQUEST";
								break;
							case 2:
								s += "Authenticate ACK";
								break;
							case 3:
								s += "Authenticate NACK";
								break;
							default:
								s += "Unknown type";
								break;
							}
							break;

						case 0x23C2:
							s += "CHAP packet - ";

							switch (SDLA.BYTE_TO_SHORT(SDLA.buff[32 + curr_pos + 4]))
							{
							case 1:
								s += "Challenge";
								break;
							case 2:
								s += "Responce";
								break;
							case 3:
								s += "Success";
								break;
							case 4:
								s += "Failure";
								break;
							default:
								s += "Unknown type";
								break;
							}
							break;

						case 0x25C0:
							s += "Link Quality Report";
							break;

						default:

							// unsupported protocol, display default info.
							switch (packet_type)
							{
							case 0x2B00:
								s += "IPX data packet";
								break;
							default:
								s += "Unknown type";
								break;
							}
							break;
						}

						// at this point s is string containing one frame of interpreted information.
						size = listModel.getSize();
						listModel.addElement(s);
						jList1.setSelectedIndex(size);
						jList1.ensureIndexIsVisible(size);
						jList1.repaint();
						jScrollPane.repaint();

						if (handle != null)
						{
							handle.println(s);
							bytes_written_to_trace_file += (s.length()); 

							jLabel_Trace_File_Size.setText("" + bytes_written_to_trace_file);

							jLabel_Trace_File_Size.repaint();
						}
						// clear the string for next input.
						s = "";
					}

					// go to next frame header(curr_pos will point to the header of first data
					// sequence of next frame ).
					curr_pos++; // get to 2nd byte of next frame's header.

					// This is how we get to next frame header.
					curr_pos = curr_pos + frame_info.real_length;
				}

				// even bytes addresses.
				// make sure that we are at even byte address for next frame header.
				if ((curr_pos & 01) != 0)
				{
					// Worked step: a header at 0 with real length 5 gives 6, then 7 after the
					// extra byte, then 12 after the data, which is already even. With real length
					// 4 the sum is 11, so this step makes it 12. A frame with passed length 0
					// advances by its 6 header bytes only.
					curr_pos++;
				}
			}
		}
		else if (local_card.ppp_cb.return_code == 0x01)
		{
			// An error occured.
			String s = "Failed to get Trace information. " +
				"Please close and reopen Trace window.";
			// Only return code 0x01 closes the window. Any other non-zero code, or an empty reply,
			// leaves the list unchanged apart from the connection update.
			JOptionPane.showMessageDialog(this, s, "Trace Error",
				JOptionPane.ERROR_MESSAGE);

			// Exiting Trace window.
			this.hide();
			CleanUp();
		}
  		// update connection info so we know if we're still receiving data.
        local_card.UpdateConnectionInfo();
	}

	void this_windowClosing(WindowEvent e)
	{
		CleanUp();
	}

	void CleanUp()
	{
		parent_frame.jMenuTraceStartTrace.setEnabled(true);
		// allow to create another trace window.
		parent_frame.tr_cfg = null;
		// The file is closed before tracing is disabled. The extra blank line separates the last
		// frame from the stop marker.
		if (handle != null)
		{
			handle.println();
			StopTraceToFile();
		}
		DisableTrace();
	}

	// interpreted button
	void jButton_Show_Interpreted_actionPerformed(ActionEvent e)
	{
		// raw_data starts false, so the window shows interpreted data until Show Raw is pressed.
		// The switch affects only frames fetched afterwards.
		raw_data = false;
	}

	// display all info in hex format.
	void jButton_Show_Raw_actionPerformed(ActionEvent e)
	{
		raw_data = true;
	}

	void jButton_Start_To_File_actionPerformed(ActionEvent e)
	{
		outputFileName = local_card.trace_directory_name + local_card.trace_file_name;
	
		this.jLabel_Trace_File_Name.setText(local_card.trace_file_name);
		this.setTitle("Trace file directory : " + local_card.trace_directory_name ); 
		this.jLabel_Trace_File_Name.repaint(); 

		StopTraceToFile();
		handle = new YorkWriter(outputFileName);
		if (handle == null)
		{
			JOptionPane.showMessageDialog(this, "Failed to open " + outputFileName +
				" for writing. Make sure you've specified the file name in Trace\\Trace File Name.", 
				"Tracing to file Error", JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			// Calendar.MONTH counts from 0, hence the +1 below. Fields are not zero-padded, so
			// 9:05 prints as 9:5.
			cal = Calendar.getInstance(TimeZone.getDefault());

			// enclose the trace with the note indicating scope of the trace.
			handle.println("---------Trace STARTED at System date : " + (cal.get(cal.MONTH) + 1) + ":" +
				cal.get(cal.DAY_OF_MONTH) + ":" + cal.get(cal.YEAR) + "  System time : " +
				cal.get(cal.HOUR_OF_DAY) + ":" + cal.get(cal.MINUTE) + ":" + cal.get(cal.SECOND) +
				" ---------");
			handle.println();

			trace_to_file = true;
		}
	}

	void jButton_Stop_To_File_actionPerformed(ActionEvent e)
	{
		if (handle != null)
			handle.println();

		StopTraceToFile();
		// Only this button resets the size count; closing the window through CleanUp leaves it as
		// is.
		bytes_written_to_trace_file = 0;
	}
	
	void StopTraceToFile()
	{
		cal = Calendar.getInstance(TimeZone.getDefault());

		if (handle != null)
		{
			handle.println();

			handle.println("---------Trace STOPPED at System date : " + (cal.get(cal.MONTH) + 1) + ":" +
				cal.get(cal.DAY_OF_MONTH) + ":" + cal.get(cal.YEAR) + "  System time : " +
				cal.get(cal.HOUR_OF_DAY) + ":" + cal.get(cal.MINUTE) + ":" + cal.get(cal.SECOND) +
				" ---------");

			handle.close();
			handle = null;
		}

		// we're done tracing to file.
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
		// init_color is shared by all four buttons and holds whichever background was saved on the
		// last mouse enter.
		init_color = this.jButton_Start_To_File.getBackground();
		this.jButton_Start_To_File.setBackground(java.awt.Color.lightGray);
	}

	void jButton_Start_To_File_mouseExited(MouseEvent e)
	{
		this.jButton_Start_To_File.setBackground(init_color);
	}

	void jButton_Stop_To_File_mouseEntered(MouseEvent e)
	{
		init_color = this.jButton_Stop_To_File.getBackground();
		this.jButton_Stop_To_File.setBackground(java.awt.Color.lightGray);
	}

	void jButton_Stop_To_File_mouseExited(MouseEvent e)
	{
		this.jButton_Stop_To_File.setBackground(init_color);
	}

	void jButton_Show_Raw_mouseEntered(MouseEvent e)
	{
		init_color = this.jButton_Show_Raw.getBackground();
		this.jButton_Show_Raw.setBackground(java.awt.Color.lightGray);
	}

	void jButton_Show_Raw_mouseExited(MouseEvent e)
	{
		this.jButton_Show_Raw.setBackground(init_color);
	}

	void jButton_Show_Interpreted_mouseEntered(MouseEvent e)
	{
		init_color = this.jButton_Show_Interpreted.getBackground();
		this.jButton_Show_Interpreted.setBackground(java.awt.Color.lightGray);
	}

	void jButton_Show_Interpreted_mouseExited(MouseEvent e)
	{
		this.jButton_Show_Interpreted.setBackground(init_color);
	}

	void DbgPrint(String dbg_str)
	{
		// DBG is 0, so debug output stays off unless it is changed in code.
		if (DBG == 1)
			System.out.println(dbg_str);
	}

}// END OF PPP_Trace class
