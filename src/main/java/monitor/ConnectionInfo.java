/*
 * Builds a small Swing dialog, owned by a caller frame, that shows an IP address, a UDP port and a
 * status as label pairs in a 3 by 2 grid, with a single command label in a row above them. The
 * two-argument constructor prepares the titled border and the outer panel. jbInit then assembles
 * the nested panels, registers window and component listeners, places the dialog at the top of the
 * screen, shows it and packs it. Every value label starts as "?". Four string tables turn one-byte
 * command codes into display text, with each code used directly as the array index.
 */
package monitor;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class ConnectionInfo extends JDialog
{
	/**
	 * Card object handed to the two-argument constructor and kept for the dialog's lifetime.
	 */
	SDLA 	local_card;

	JPanel  contentPane;
	/**
	 * The same frame that the constructor passes to super as the dialog's owner.
	 */
	JFrame	parent_frame;

	/**
	 * Starts as an etched border and is then wrapped in a titled border, so this field ends up
	 * holding the titled one that addCompForBorder puts around the label grid.
	 */
	Border	etched;
	Border  paneEdge;
	JPanel jPanel_Connection_info;
	/**
	 * Created in addCompForBorder, so it stays null until jbInit has run; it holds the six labels
	 * of the grid.
	 */
	JPanel  comp;


	// Command descriptions, indexed by command code
	String cmd_text[] = {"0x00:",
							"Read Global Exception:",
							"Set Global Config:",
							"Read Global Configuration:",
							"Read Global Stats:",
							"Flush Global Stats:",
							"Set Modem Status:",
							"Read Modem Status:",
							"Read Comms Err Stats:",
							"Flush Comms Err Stats:",
							"Set Trace Configuration:",
							"Read Trace Configuration:",
							"Read Trace Stats:",
							"Flush Trace Stats(0x0D):",
							"0x0e:",
							"0x0f:",
							"SET_CONFIG:",								// 0x10
							"Read Configuration:",
							"DISABLE:",
							"ENABLE:",
							"Read Status:",
							"Read Statistics:",
							"Zero Statistics:",
							"List DLCIs:",
							"Set FT1 Config(0x18):",
							"Read FT1 Config(0x19):",
							"Transmit Async Data(0x1a):",
							"Receive Async Data(0x1b):",
							"FT1 Monitor Status CTRL(0x1c):",
							"Read FT1 Operational Stats:",
							"0x1e:",
							"0x1f:",			                // 0x1F
							"Read CHDLC code ver.:",
							"Read CHDLC Exception condition:",
							"Set CHDLC config(0x22):",
							"Read CHDLC configuration:",
							"Enable CHDLC Communications:",
							"Disable CHDLC communications:",
							"Read CHDLC link status:",
							"Read CHDLC operational stats:",
							"Flush CHDLC operational stats:",
							"0x29:",
							"0x2a:",
							"0x2b:",
							"0x2c:",
							"0x2d:",
							"0x2e:",
							"0x2f:",
							"Set CHDLC Interrupt Trigs(0x30):",
							"Read CHDLC Interrupt Trigs:",
							"Read Comm Errors:",
							"Zero Comm Errors:",
							"0x34:",
							"0x35:",
							"0x36:",
							"0x37:",
							"0x38:",
							"0x39:",
							"0x3a:",
							"0x3b:",
							"0x3c:",
							"0x3d:",
							"0x3e:",
							"0x3f:",
							"0x40:",
							"0x41:",
							"0x42:",
							"0x43:",
							"0x44:",
							"0x45:",
							"0x46:",
							"0x47:",
							"0x48:",
							"0x49:",
							"0x4a:",
							"0x4b:",
							"0x4c:",
							"0x4d:",
							"0x4e:",
							"0x4f:",
							"Enable Tracing:",
							"Disable Tracing:",
							"Get Trace Info:",
							"0x53:",
							"Read T1 Status:",
							"0x55:",
							"0x56:",
							"0x57:",
							"0x58:",
							"0x59:",
							"Get Mem Dump:",
						};


	/**
	 * cmd_text above has 91 entries, so its codes run from 0x00 to 0x5A, and its slots 0x50 to
	 * 0x5A line up with CpipeUdp codes such as CPIPE_ENABLE_TRACING (0x50) and GET_MEM_DUMP
	 * (0x5A). This table has 82 entries, so its codes run from 0x00 to 0x51, and any larger index
	 * throws ArrayIndexOutOfBoundsException. Codes without a name are labelled with their own hex
	 * value, so index 0x24 gives "0x24: ".
	 */
	String fp_cmd_text[] = {
							"0x00: ",
							"WRITE: ",
							"READ: ",
							"IN_CHNL_FRM: ",
							"0x04: ",
							"0x05: ",
							"0x06: ",
							"0x07: ",
							"0x08:",
							"0x09:",
							"0x0a:",
							"0x0b:",
							"0x0c: ",
							"0x0d: ",
							"0x0e: ",
							"0x0f: ",
							"SET_CONFIG: ",				// 0x10
							"Read Configuration: ",
							"DISABLE: ",
							"ENABLE: ",
							"Read Status: ",
							"Read Statistics: ",
							"Zero Statistics: ",
							"List DLCIs: ",
							"FLUSH_BFRS: ",
							"0x19: ",
							"0x1a: ",
							"0x1b: ",
							"0x1c: ",
							"0x1d: ",
							"0x1e: ",
							"0x1f: ",			            // 0x1F
							"ADD_DLCI: ",
							"DELETE_DLCI: ",                // 0x21
							"ACTIVATE_DLCI: ",
							"DEACTIVATE_DLCI: ",
							"0x24: ",
							"0x25: ",
							"0x26: ",
							"0x27: ",
							"0x28: ",
							"0x29: ",
							"0x2a: ",
							"0x2b: ",
							"0x2c: ",
							"0x2d: ",
							"0x2e: ",
							"0x2f: ",
							"Read DCD/CTS: ",			    // 0x30
							"SET_MODEM_STAT: ",
							"Read Comm Errors: ",
							"Zero Comm Errors: ",
							"0x34: ",
							"0x35: ",
							"0x36: ",
							"0x37: ",
							"0x38: ",
							"0x39: ",
							"0x3a: ",
							"0x3b: ",
							"0x3c: ",
							"0x3d: ",
							"0x3e: ",
							"0x3f: ",
							"Read Code Version: ",		// 0x40
							"Enable Tracing: ",
							"Disable Tracing: ",
							"Get Trace Info: ",
							"Get T1 Status: ",
							"Configure FT1: ",          // 0x45
							"Reload FrRel: ",
							"0x47: ",
							"0x48: ",
							"Up Time: ",                // 0x49
							"0x4a: ",
							"0x4b: ",
							"0x4c: ",
							"0x4d: ",
							"0x4e: ",
							"0x4f: ",
							"Set T1 Monitor(0x50): ",   // 0x50
							"Set T1 Status(0x51): "		// 0x51
						  };

	/**
	 * Third table, with 71 entries for codes 0x00 to 0x46; index 0x30 yields "Up Time (0x30):" and
	 * index 0x46 yields "Reload PPP:".
	 */
	String ppp_cmd_text[] = {
							"0x00:",
							"0x01:",
							"0x02:",
							"0x03:",
							"0x04:",
							"0x05:",    // 0x05
							"Read Configuration:",
							"Read Operational Stats:",
							"Flush Operational Stats:",
							"Read Comm Error Stats:",
							"Flush Comm Error Stats:",
							"0x0b:",
							"0x0c:",
							"0x0d:",
							"0x0e:",
							"0x0f:",    // 0x0F
							"Read Code Version:",
							"0x11:",
							"Read Packet Stats:",
							"Flush Packet Stats:",
							"Read LCP Stats:",
							"Flush LCP Stats:",
							"Read Loopback Err Stats:",
							"Flush Loopback Err Stats:",
							"Read IPCP Stats:",
							"Flush IPCP Stats:",
							"Read IPXCP Stats:",
							"Flush IPXCP Stats:",
							"Read PAP Stats:",
							"Flush PAP Stats:",
							"Read CHAP Stats:",
							"Flush CHAP Stats:",
							"Enable Tracing:",
							"Disable Tracing:",
							"Get Trace Info:",
							"Get IBA Data:",
							"0x24:",
							"Get T1 Status:", // 0x25
							"0x26:",
							"0x27:",    // 0x27
							"0x28:",
							"0x29:",
							"0x2a:",
							"0x2b:",
							"0x2c:",
							"0x2d:",
							"0x2e:",
							"0x2f:",
							"Up Time (0x30):",
							"0x31:",
							"Read Connect Info:",
							"0x33:",
							"0x34:",    // 0x34
							"0x35:",
							"0x36:",
							"0x37:",
							"0x38:",
							"0x39:",
							"0x3a:",
							"0x3b:",
							"0x3c:",
							"0x3d:",
							"0x3e:",
							"0x3f:",			// 0x3F
							"Set T1 Monitor",                   // 0x40
							"Set T1 Status",                   // 0x41
							"0x42:",
							"0x43:",
							"0x44:",                           // 0x44
							"Load T1 code:",
							"Reload PPP:"
							};

	/**
	 * Fourth table, with 82 entries for codes 0x00 to 0x51. The trailing comments give each code
	 * in hex and decimal, for example PLACE_CALL at 0x30, which is 48. Blank lines inside the
	 * initializer add no entries.
	 */
	String  xp_cmd_text[] = {"0x00:",
							"0x01:",
							"0x02:",
							"0x03:",
							"0x04:",
							"0x05:",
							"Link Status:",
							"Read Stats:",
							"Zero Stats:",
							"Read Comm Errors:",
							"Zero Comm Errors:",
							"SET_GLOBAL_VARS:",
							"Read DCD/CTS:",
							"0x0d:",
							"0x0e:",
							"0x0f:",
							"0x10:",
							"0x11:",
							"0x12:",
							"0x13:",
							"Operate DLM:",

							"Read Code Version:",
							"Read Trace Data:",
							"0x17:",
							"0x18:",
							"0x19:",
							"0x1a:",
							"0x1b:",
							"0x1c:",
							"0x1d:",
							"0x1e:",
							"0x1f:",
							"0x20:",

							"0x21:",
							"X25_READ:",
							"X25_WRITE:",
							"0x24:",
							"0x25:",    // 0x25
							"0x26:",
							"0x27:",
							"0x28:",
							"0x29:",
							"0x2a:",
							"0x2b:",
							"0x2c:",
							"0x2d:",
							"0x2e:",
							"0x2f:",
							"PLACE_CALL:",               // 0x30, 48
							"ACCEPT_CALL:",              // 0x31, 49
							"CLEAR_CALL:",               // 0x32, 50
							"CONFIRM_CLEAR:",            // 0x33, 51
							"RESET_LC:",                 // 0x34, 52
							"CONFIRM_RESET:",            // 0x35, 53
							"RESTART:",                  // 0x36, 54
							"CONFIRM_RESTART:",          // 0x37, 55
							"INTERRUPT:",                // 0x38, 56
							"CONFIRM_INTERRUPT:",        // 0x39, 57
							"REG_REQ:",                  // 0x3A, 58
							"REG_CONF:",                 // 0x3B, 59

							"0x3c:",
							"0x3d:",    // 0x3d
							"0x3e:",
							"0x3f:",
							"IS_DATA_AVAILABLE:",         // 0x40, 64
							"INCOMING_CALL_CONTROL:",     // 0x41, 65
							"CONFIGURE_PVC:",             // 0x42, 66
							"Read Active Channels:",      // 0x43, 67
							"READ_CHANNEL_CONFIG:",       // 0x0044, 68
							"FLUSH_DATA_BUFFERS:",        // 0x0045, 69
							"Read History Table:",        // 0x46, 70
							"Clear History Table:",       // 0x47, 71
							"READ_TX_D_BIT_STAT:",        // 0x0048, 72
							"Read X.25 Stats:",           // 0x49, 73
							"Zero X.25 Stats:",           // 0x4A, 74


							"0x4b:",   // 0x4b
							"0x4c:",
							"0x4d:",    // 0x4d
							"0x4e:",
							"0x4f:",
							"Read Configuration:",      // 0x50
							"SET_CONFIG:",    // 0x51

					};


	/**
	 * Any exception from jbInit is printed rather than rethrown, so construction never fails
	 * because of it.
	 */
	public ConnectionInfo()
	{
		// Visual component Initialization
		try
		{

			jbInit();

		}
		catch (Exception e)
		{

			e.printStackTrace();

		}
	}

	/**
	 * Sets up the fields that jbInit reads, etched and jPanel_Connection_info, before calling it,
	 * because jbInit would otherwise receive null for both. The labels and layouts declared
	 * further down are already non-null here, since Java runs field initializers right after the
	 * super call and before the rest of the constructor body.
	 */
	public ConnectionInfo(
			SDLA universal_comm_card, JFrame caller)
	{
		// Makes caller the dialog's owner and sets the window title.
		super(caller, "Connection Info");

		parent_frame = caller;

		local_card = universal_comm_card;

		etched = BorderFactory.createEtchedBorder();
		etched = BorderFactory.createTitledBorder(etched, "Connection Information");
		// Empty border with 0 on top and 10 on the left, bottom and right, giving the outer panel
		// a margin.
		paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);

		jPanel_Connection_info = new JPanel();
		jPanel_Connection_info.setBorder(paneEdge);
		// jbInit replaces this grid layout with gridBagLayout1, after addCompForBorder has already
		// added its components under this one.
		jPanel_Connection_info.setLayout(new GridLayout(3,2));


		try
		{

			jbInit();

		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
	}

	/**
	 * The order of steps matters: comp exists only after addCompForBorder returns, so its layout
	 * and labels can be set only after that call. The window is sized, placed and shown at the
	 * end, once all children are in place.
	 */
	private void jbInit() throws Exception
	{
		this.getContentPane().setLayout(gridBagLayout2);
		addCompForBorder(etched, "etched border", jPanel_Connection_info);
		// Switches the outer panel to grid-bag so that comp can be added again below with weights
		// and internal padding.
		jPanel_Connection_info.setLayout(gridBagLayout1);
		// Replaces the GridLayout(3,2) from addCompForBorder with gridLayout3, which the next two
		// lines also make 3 rows by 2 columns, so the grid keeps the same shape.
		comp.setLayout(gridLayout3);
		gridLayout3.setRows(3);
		gridLayout3.setColumns(2);
		jLabel1.setDoubleBuffered(true);
		jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabel1.setText("IP Address:");
		jLabel_Status.setText("?");
		jLabel3.setText("Status:");
		jLabel_UDP.setText("?");
		jLabel5.setText("UDP port:");
		jLabel_IP.setText("?");
		jLabel7.setText("jLabel7");
		jLabel_Command.setText("?");
		jPanel_Commands.setLayout(flowLayout2);
		// Both window events, and componentShown below, forward to the this_ methods at the end of
		// the class.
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
		this.addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				this_componentShown(e);
			}
		});
		// Places the connection panel in row 2 of the content pane, stretched horizontally, with
		// weight 1.0 in both directions and 129 by 15 pixels of internal padding.
		getContentPane().add(jPanel_Connection_info, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 129, 15));
		// addCompForBorder already added comp to this panel. Swing's add first removes a component
		// from its current parent, so this call re-places comp with grid-bag constraints that fill
		// both ways and add 379 by 74 pixels of padding.
		jPanel_Connection_info.add(comp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 379, 74));
		// The grid fills row by row, so each caption lands to the left of its value: IP Address
		// then IP, UDP port then UDP, Status then Status.
		comp.add(jLabel1, null);
		comp.add(jLabel_IP, null);
		comp.add(jLabel5, null);
		comp.add(jLabel_UDP, null);
		comp.add(jLabel3, null);
		comp.add(jLabel_Status, null);
		// Places the commands panel in row 1, above the connection panel, with 4 pixels above and
		// 5 below and no weight, so any extra height goes to the connection panel.
		getContentPane().add(jPanel_Commands, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 5, 0), 225, 15));
		jPanel_Commands.add(jLabel_Command, null);
		this.setSize(new Dimension(389, 195));


	    Dimension screenSize  = Toolkit.getDefaultToolkit().getScreenSize();
	    // The horizontal position is half of what remains after 2.2 dialog widths. With a
	    // 1920-pixel screen and the 389-pixel width set above, (1920 - 855.8) / 2 = 532.1, which
	    // the cast makes 532, so the dialog sits left of centre at the very top.
	    this.setLocation((int)((screenSize.width - 2.2 * getSize().getWidth()) / 2), 0);


		// The dialog is shown from inside the constructor, and the pack that follows then resizes
		// it around the 389 by 165 preferred content size.
		this.setVisible(true);
		contentPane = (JPanel) this.getContentPane();
		contentPane.setMinimumSize(new Dimension(389, 165));
		contentPane.setPreferredSize(new Dimension(389, 165));
		// pack overrides the 389 by 195 set earlier, sizing the window to the content pane's
		// preferred size plus the window decorations.
		pack();


	}

	// Add a component to a container, putting a border around it.
	void addCompForBorder(Border border,
			String description,
			Container container) {
		// Replaces whatever comp held before; the false argument creates the panel without double
		// buffering.
		comp = new JPanel(false);
		comp.setLayout(new GridLayout(3, 2));
         comp.setBorder(border);
		// The 10-pixel rigid area goes in first and comp second, so under the container's layout
		// at that moment they take the first two cells in that order.
		container.add(Box.createRigidArea(new Dimension(0, 10)));
	    container.add(comp);

	}

	/**
	 * These fields hold the labels and layouts that jbInit configures; jLabel_IP, jLabel_UDP and
	 * jLabel_Status are the value labels in the right-hand column of the grid.
	 */
	JPanel jPanel_Commands = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	GridLayout gridLayout3 = new GridLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel_Status = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel_UDP = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel_IP = new JLabel();
	JLabel jLabel7 = new JLabel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel jLabel_Command = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FlowLayout flowLayout2 = new FlowLayout();


	/**
	 * The empty body leaves closing to JDialog's default close operation, which hides the dialog.
	 */
	void this_windowClosing(WindowEvent e)
	{
	}

	/**
	 * Opening the window triggers no extra work.
	 */
	void this_windowOpened(WindowEvent e)
	{
	}

	/**
	 * Showing the dialog triggers no extra work.
	 */
	void this_componentShown(ComponentEvent e)
	{
	}
}
