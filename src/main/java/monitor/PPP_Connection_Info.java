/*
 * Shows, in a non-modal Swing dialog, the PPP parameters negotiated on the adapter's last
 * connection or attempt. Construction first builds and shows the layout in jbInit, with every
 * value label reading "?". Then, only if the adapter reports it is connected, GetConnectionInfo
 * sends a READ_CONNECTION_INFORMATION command through the adapter's control block and decodes the
 * reply bytes in the adapter's buffer into those labels. The Close button and the window-closing
 * event both re-enable the parent frame's menu item, so the user can open the dialog again. Small
 * listener classes forward Swing events to the package-private handler methods.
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PPP_Connection_Info extends JDialog
{

	/**
	 * Adapter whose ppp_cb control block is written and whose buff reply bytes are read by
	 * GetConnectionInfo; it is null when the no-argument constructor is used.
	 */
	SDLA local_card;
	PpipeMainFrame parent_frame;
	String s = "";
	boolean terminate = false;
	/**
	 * Reused for each titled border in jbInit; each assignment replaces the previous border
	 * object.
	 */
	Border etched, paneEdge;
	/**
	 * Button background saved on mouse entry so that mouse exit can restore it.
	 */
	Color init_color;
	byte  mod_status = 0;

	JPanel jPanel_Upper 	= new JPanel();
	JPanel jPanel_Lower 	= new JPanel();
	JButton jButton_Close 	= new JButton();
	JPanel jPanel_Authentication_Params 	= new JPanel();
	JPanel jPanel_IP_Params 	= new JPanel();
	GridLayout gridLayout2 	= new GridLayout();
	/**
	 * Labels named IDC19_ show the decoded values, and the jLabel ones are their captions placed
	 * to the left in the same grid row.
	 */
	JLabel IDC19_RM 		= new JLabel();
	JLabel jLabel2 			= new JLabel();
	JLabel jLabel3 			= new JLabel();
	JLabel IDC19_RIP 		= new JLabel();
	JLabel jLabel5 			= new JLabel();
	JLabel IDC19_LIP 		= new JLabel();
	JLabel jLabel7 			= new JLabel();
	JLabel IDC19_IPO 		= new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel9 			= new JLabel();
	JLabel IDC19_PI 		= new JLabel();
	JLabel jLabel11 		= new JLabel();
	JLabel IDC19_AS 		= new JLabel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 	= new GridBagLayout();
	GridBagLayout gridBagLayout4 	= new GridBagLayout();
	GridBagLayout gridBagLayout5 	= new GridBagLayout();


	/**
	 * Builds the layout without an adapter or owner, so no connection data is requested and the
	 * labels stay at "?".
	 */
	public PPP_Connection_Info()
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
	 * Any exception from building or fetching is printed and swallowed, which leaves the dialog
	 * showing whatever was set before the failure.
	 */
	public PPP_Connection_Info( SDLA adapter, PpipeMainFrame owner ){
		super( owner, "Parameters Negotiated on Last Connection or Attempt" );
		parent_frame = owner;
		local_card = adapter;
		try{
			jbInit();
			// Fetching must come after jbInit, because jbInit resets every value label to "?" and
			// would overwrite the decoded text.
			if( local_card.connected == true ){
				GetConnectionInfo();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The reply data starts at offset 32 of buff: MRU at 32-33, IP options at 34, local IP at
	 * 35-38, remote IP at 39-42, auth status at 108 (reply byte 76) and peer ID from reply byte 77
	 * to the end.
	 */
	void GetConnectionInfo(){
		CONNECT_INFO con_inf = new CONNECT_INFO();
		// request the parameters negotiated on the last connection
		local_card.ppp_cb.command	= PPP_Udp.READ_CONNECTION_INFORMATION;
		// The command sends no payload. After DoCommand returns, the same field is read back as
		// the reply length.
		local_card.ppp_cb.buffer_length	= 0;
		int rc = local_card.DoCommand( local_card.ppp_cb );
		// A nonzero rc, or a zero-length reply, leaves every label at "?", but the repaint and
		// UpdateConnectionInfo below still run.
		if( rc == 0 ){
			if( local_card.ppp_cb.buffer_length != 0 ){
				con_inf.remote_mru 		= local_card.GET_INTEL_UNSIGHNED_SHORT(local_card.buff, 32);
				con_inf.ip_options 		= local_card.BYTE_TO_SHORT( local_card.buff[34] );

				con_inf.local_ip[0]		= local_card.BYTE_TO_SHORT( local_card.buff[35] );
				con_inf.local_ip[1]		= local_card.BYTE_TO_SHORT( local_card.buff[36] );
				con_inf.local_ip[2]		= local_card.BYTE_TO_SHORT( local_card.buff[37] );
				con_inf.local_ip[3]		= local_card.BYTE_TO_SHORT( local_card.buff[38] );

				con_inf.remote_ip[0]	= local_card.BYTE_TO_SHORT( local_card.buff[39] );
				con_inf.remote_ip[1]	= local_card.BYTE_TO_SHORT( local_card.buff[40] );
				con_inf.remote_ip[2]	= local_card.BYTE_TO_SHORT( local_card.buff[41] );
				con_inf.remote_ip[3]	= local_card.BYTE_TO_SHORT( local_card.buff[42] );

				con_inf.auth_status		= local_card.BYTE_TO_SHORT( local_card.buff[108] );

				IDC19_RM.setText( "" + con_inf.remote_mru );

				// Bit 0x80 marks IP as enabled. For example, 0x81 shows "0x81 ( IP Enabled )", and
				// 0x01 shows "0x1 ( IP Disabled  )" because toHexString adds no leading zeros.
				if( ( con_inf.ip_options & 0x80 ) != 0 ){
					IDC19_IPO.setText( "0x" + Integer.toHexString( con_inf.ip_options ) +  " ( IP Enabled )" );
				}else{
					IDC19_IPO.setText( "0x" + Integer.toHexString( con_inf.ip_options ) +  " ( IP Disabled  )" );
				}

				String s = "";
				s += con_inf.local_ip[0];
				s += "." + con_inf.local_ip[1];
				s += "." + con_inf.local_ip[2];
				s += "." + con_inf.local_ip[3];
				IDC19_LIP.setText( s );

				s = "";
				s += con_inf.remote_ip[0];
				s += "." + con_inf.remote_ip[1];
				s += "." + con_inf.remote_ip[2];
				s += "." + con_inf.remote_ip[3];
				IDC19_RIP.setText( s );

				// Only codes 0 to 3 have meanings here, and any other value is shown as "Unknown".
				switch( con_inf.auth_status ){
					case 0:
							IDC19_AS.setText( "No inbound authentication negotiated" );
						break;
					case 1:
							IDC19_AS.setText( "PeerID valid, Password incorrect" );
						break;
					case 2:
							IDC19_AS.setText( "PeerID was invalid" );
						break;
					case 3:
							IDC19_AS.setText( "PeerID and Password were correct" );
						break;
					default:
							IDC19_AS.setText( "Unknown" );
				}

				s = "";
				// Each reply byte from index 77 up to buffer_length minus 1 becomes one char. For
				// example, buffer_length 85 copies buff[109] to buff[116], eight characters; a
				// length of 77 or less leaves the label empty.
				for( int i = 77; i < local_card.ppp_cb.buffer_length; i ++ ){
					s += (char)local_card.buff[32 + i];
				}
				IDC19_PI.setText( s );
			}
		}
		// These run on every path, whether or not the command succeeded.
		repaint();
		local_card.UpdateConnectionInfo();
	}

	private void jbInit() throws Exception
	{
		etched = BorderFactory.createEtchedBorder();
		etched = BorderFactory.createTitledBorder( etched, "IP parameters" );
		paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		// The panel is added to a throwaway JPanel here and is re-parented below when it is added
		// to the content pane (a Swing component has one parent), so this call's lasting effect is
		// the border.
		addCompForBorder( jPanel_IP_Params, etched, "etched border", new JPanel() );

		etched = BorderFactory.createEtchedBorder();
		etched = BorderFactory.createTitledBorder( etched, "Authentication parameters" );
		paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		addCompForBorder( jPanel_Authentication_Params, etched, "etched border", new JPanel() );

		getContentPane().setLayout(gridBagLayout1);
		this.setTitle("Parameters Negotiated on Last Connection or Attempt");
		this.addWindowListener(new PPP_Connection_Info_WindowListener(this));
		this.setSize(new Dimension(475, 378));
		this.addComponentListener(new PPP_Connection_Info_ComponentListener(this));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the window. For example, on a 1920x1080 screen a 475x378 dialog goes to (722,
		// 351) after the int cast truncates 722.5.
		this.setLocation( (int)((screenSize.width - this.getSize().getWidth())/2),
						  (int)((screenSize.height - this.getSize().getHeight())/2));

		jButton_Close.setMaximumSize(new Dimension(90, 27));
		jButton_Close.setPreferredSize(new Dimension(80, 27));
		jButton_Close.setText("Close");
		// The mouse listener handles the hover color, and the action listener handles the click
		// that closes the dialog.
		jButton_Close.addMouseListener(new PPP_Connection_Info_MouseListener(this));
		jButton_Close.addActionListener(new PPP_Connection_Info_ActionListener(this));

		jPanel_Upper.setLayout(gridBagLayout5);
		jPanel_Lower.setMinimumSize(new Dimension(9, 17));
		jPanel_Lower.setPreferredSize(new Dimension(29, 17));
		jPanel_Lower.setLayout(gridBagLayout3);
		jPanel_Upper.setMinimumSize(new Dimension(44, 27));
		jPanel_Upper.setPreferredSize(new Dimension(40, 42));
		gridLayout2.setColumns(2);
		// "?" stays visible whenever no reply data is decoded.
		IDC19_RM.setText("?");
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Remote Maximum Receive Unit: ");
		jPanel_IP_Params.setLayout(gridBagLayout4);
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("Negotiated IP options: ");
		IDC19_RIP.setText("?");
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("Remote IP address: ");
		IDC19_LIP.setText("?");
		jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel7.setText("Local IP address: ");
		IDC19_IPO.setText("?");
		jPanel_Authentication_Params.setLayout(gridBagLayout2);
		jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel9.setText("Authentication status: ");
		IDC19_PI.setText("?");
		jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel11.setText("Inbound PeerID: ");
		IDC19_AS.setText("?");
		jPanel_Authentication_Params.setMinimumSize(new Dimension(4, 64));
		jPanel_Authentication_Params.setPreferredSize(new Dimension(45, 64));
		jPanel_IP_Params.setMinimumSize(new Dimension(44, 96));
		jPanel_IP_Params.setPreferredSize(new Dimension(154, 96));

		// The content pane stacks four rows in column 0: MRU (0), IP (1), authentication (2) and
		// the button (3). Each has weight 1.0, so extra space is shared, and the last two numbers
		// are internal padding.
		getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 315, 2));
		jPanel_Upper.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 139, 20));
		jPanel_Upper.add(IDC19_RM, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 120, 20));


		getContentPane().add(jPanel_IP_Params, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 207, 8));
		jPanel_IP_Params.add(jLabel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 103, 15));
		jPanel_IP_Params.add(IDC19_IPO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 220, 15));
		jPanel_IP_Params.add(jLabel7, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 128, 15));
		jPanel_IP_Params.add(IDC19_LIP, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 220, 15));
		jPanel_IP_Params.add(jLabel5, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 114, 15));
		jPanel_IP_Params.add(IDC19_RIP, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 220, 15));


		getContentPane().add(jPanel_Authentication_Params, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 445, 6));
		jPanel_Authentication_Params.add(jLabel9, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 107, 15));
		jPanel_Authentication_Params.add(IDC19_AS, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 220, 15));
		jPanel_Authentication_Params.add(jLabel11, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 135, 15));
		jPanel_Authentication_Params.add(IDC19_PI, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 220, 15));


		getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 366, 2));
		// NONE fill keeps the button at its preferred size plus 23x4 padding, with a 2-pixel
		// bottom inset.
		jPanel_Lower.add(jButton_Close, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 23, 4));

		// The dialog is non-modal, so setVisible returns at once and the constructor goes on to
		// fill the labels while the dialog is on screen.
		this.setVisible(true);


		// pack sizes the window around the 475x378 preferred content size plus its decorations, so
		// the final window is somewhat larger than the size used for centering.
		JPanel panel = (JPanel)this.getContentPane();
		panel.setMinimumSize(new Dimension(475, 378));
		panel.setPreferredSize(new Dimension(475, 378));
		pack();
	}

	/**
	 * JDialog hides itself on close by default, so this only restores the menu item.
	 */
	void this_windowClosing(WindowEvent e)
	{
		parent_frame.jMenuItem_PPP_State_Connection_Info.setEnabled(true);
	}

	/**
	 * Sets the border on jp, then adds a rigid spacer 10 pixels high followed by jp to cont.
	 */
	void addCompForBorder(JPanel jp, Border e_Border, String str, Container cont ) {
		jp.setBorder(e_Border);
		cont.add(Box.createRigidArea(new Dimension(0, 10)));
		cont.add(jp);
	}

	void jButton_Close_actionPerformed(ActionEvent e)
	{
		// hide leaves the dialog undisposed, and re-enabling the menu item lets the parent open it
		// again.
		hide();
		parent_frame.jMenuItem_PPP_State_Connection_Info.setEnabled(true);
	}

	/**
	 * Exit restores the color saved here, so an exit without a prior entry would set the
	 * background to null.
	 */
	void jButton_Close_mouseEntered(MouseEvent e) {
		init_color = jButton_Close.getBackground();
	    jButton_Close.setBackground(Color.lightGray);
	}

	void jButton_Close_mouseExited(MouseEvent e) {
		jButton_Close.setBackground(init_color);
	}

	/**
	 * The body is empty, so window-opened events have no effect.
	 */
	void this_windowOpened(WindowEvent e)
	{
	}

	/**
	 * The body is empty, so component-shown events have no effect.
	 */
	void this_componentShown(ComponentEvent e)
	{
	}
}
