/*
 * Shows a dialog with the HDLC link state of one card: station role, link status, queued I-frame
 * counts, LAPB sub-state, a supervisory frame count and the driver up time. Construction builds
 * and displays the layout at once, with "?" in every value label, and run() must then be called to
 * fill the labels; run() does nothing unless the card reports connected. Each query writes a
 * command code into the card's shared control block xp_cb, calls DoCommand, and reads the reply
 * from fixed offsets of the static SDLA.buff. Closing by button or window hands control back to
 * the parent frame by re-enabling its menu item and clearing its reference to this dialog.
 */
package monitor;

import java.awt.Color;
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Xp_LinkStatus extends JDialog {

	/**
	 * Card whose xp_cb control block carries each command and whose reply is read from the static
	 * SDLA.buff; null when the no-argument constructor is used.
	 */
	SDLA local_card;
	/**
	 * Frame that opened the dialog; its HDLC Link Status menu item and xp_link_status reference
	 * are reset when this dialog closes.
	 */
	XpipeMainFrame parent_frame;
	boolean terminate = false;
	Color init_color;
	/**
	 * Up time as read from the reply, used only to build the display text in GetUpTime.
	 */
	long up_time; 
	/**
	 * Scratch string for the formatted up time, set back to "?" after each use.
	 */
	String s;
	GridLayout gridLayout1 = new GridLayout();


	/**
	 * Holds seven caption/value rows. Each caption in column 0 sits beside a value label in column
	 * 1, and the numbers in the value names do not follow the caption numbers: lbl100 sits beside
	 * jLabel1, lbl101 beside jLabel19, and UP_TIME beside jLabel9.
	 */
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	JButton jButton_OK = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel UP_TIME = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel lbl105 = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel lbl104 = new JLabel();
	JLabel jLabel13 = new JLabel();
	JLabel lbl103 = new JLabel();
	JLabel jLabel15 = new JLabel();
	JLabel lbl102 = new JLabel();
	JLabel jLabel17 = new JLabel();
	JLabel lbl101 = new JLabel();
	JLabel jLabel19 = new JLabel();
	JLabel lbl100 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	
	/**
	 * Builds and shows the layout with no card or parent. run() and the close handlers dereference
	 * both, so they need the two-argument constructor.
	 */
	public Xp_LinkStatus()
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

	/**
	 * Stores card and caller, then builds and shows the layout; an exception during layout is
	 * printed and the object is still constructed.
	 */
	public Xp_LinkStatus(SDLA card, XpipeMainFrame caller)
	{
		super(caller, "HDLC Link Status");
		parent_frame = caller;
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

	/**
	 * Refreshes the value labels from the card. When the card is not connected, no command is sent
	 * and the labels keep their current text ("?" after construction). Both queries reuse xp_cb
	 * and read from offset 32 of SDLA.buff, so each one reads its result before the next command
	 * is sent.
	 */
	public void run()
	{
		if(local_card.connected)
		{
			GetUpTime();
			GetLinkStatus();
		}
	}

	void GetUpTime()
	{
		// the up-time command code differs between platforms
		if(!SDLA.is_unix)
			local_card.xp_cb.command = 124;
		else
			local_card.xp_cb.command = 121;

		local_card.xp_cb.buffer_length = 0;
		SDLA.buff[32] = 0;

		local_card.DoCommand(local_card.xp_cb);
		up_time = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 32);
		// Picks the largest unit that fits: 45 gives "45 seconds", 125 gives "2 minute(s) 5
		// seconds", and 3725 gives "1 hour(s) 2 minute(s)". From one hour up, the seconds are
		// dropped.
		if (up_time < 3600)
		{
			if (up_time < 60)
			{
				s = (up_time + " seconds");
			}	else
			{
				s = ((up_time/60) + " minute(s) " + (up_time%60) + " seconds");
			}
		}
		else
		{
			s = ((up_time / 3600) + " hour(s) " + (((up_time % 3600)/60)) + " minute(s)");
		}

		UP_TIME.setText(s);

		s = "?";
	}

	/**
	 * Sends command 6 with lcn 0 and no payload, then fills rows 0 to 5 of the upper panel from
	 * the reply bytes.
	 */
	void GetLinkStatus()
	{
			local_card.xp_cb.command = 6;
	    	local_card.xp_cb.buffer_length = 0;
	    	local_card.xp_cb.lcn = 0;
			
			boolean flag = false;
			local_card.DoCommand(local_card.xp_cb);
	    	local_card.UpdateConnectionInfo();

	    	// The switch reads return_code as it stands after both DoCommand and
	    	// UpdateConnectionInfo have run. Only codes 0 and 1 set flag; any other code shows
	    	// UNHANDLED and blanks the detail rows.
	    	switch (local_card.xp_cb.return_code)
			{
				case 0:
					lbl101.setText("DISCONNECTED");
					flag = true;
					break;

				case 1:
					lbl101.setText("ABM");
					flag = true;
					break;

				default:
					lbl101.setText("UNHANDLED");
					break;
			}

			if(flag)
			{	
				// Byte 34 holds the station role: 1 shows DTE and any other value shows DCE. Bytes
				// 32, 33, 35 and 36 fill the transmit-queue, receive-queue, LAPB sub-state and
				// supervisory-count rows in that order, each converted through SDLA.BYTE_TO_SHORT.
				lbl100.setText((SDLA.buff[34] == 1 ? "DTE": "DCE"));
				lbl102.setText(""+(SDLA.BYTE_TO_SHORT(SDLA.buff[32])));
				lbl103.setText(""+(SDLA.BYTE_TO_SHORT(SDLA.buff[33])));
				lbl104.setText(""+(SDLA.BYTE_TO_SHORT(SDLA.buff[35])));
				lbl105.setText(""+(SDLA.BYTE_TO_SHORT(SDLA.buff[36])));
			}
			else
			{
				// Role becomes N/A and the other detail rows are emptied, so values from an
				// earlier refresh do not stay on screen.
				lbl100.setText("N/A");
				lbl102.setText("");
				lbl103.setText("");
				lbl104.setText("");
				lbl105.setText("");
			}
	}

	//Component initialization
	private void jbInit() throws Exception  
	{
		gridLayout1.setRows(2);
		gridLayout1.setColumns(1);
		// The content pane is a two-row GridBagLayout: jPanel_Upper with the caption/value rows on
		// top, and jPanel_Lower with the Close button below. Both rows have weight 1.0 and fill
		// their cells.
		this.getContentPane().setLayout(gridBagLayout1);
		this.setTitle("HDLC Link Status");
		this.setSize(new Dimension(400, 274));
		this.addComponentListener(new java.awt.event.ComponentAdapter() 
		{
			public void componentShown(ComponentEvent e) 
			{
				this_componentShown(e);
			}
		});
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

		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog using the 400 x 274 size just set; on a 1920 x 1080 screen, the
		// top-left corner lands at (760, 403).
		this.setLocation((int)((screenSize.width-this.getSize().getWidth())/2), (int)((screenSize.height-this.getSize().getHeight())/2));
		this.jButton_OK.setPreferredSize(new Dimension(80, 27));
		this.jButton_OK.setText("Close");
		// Hover feedback: the button turns light grey while the pointer is over it and gets its
		// saved colour back on exit.
		this.jButton_OK.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseEntered(MouseEvent e) 
			{
				jButton_OK_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e) 
			{
				jButton_OK_mouseExited(e);
			}
		});


		this.jButton_OK.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				jButton_OK_actionPerformed(e);
			}
		});
		this.jPanel_Upper.setLayout(gridBagLayout2);
		this.jLabel1.setMaximumSize(new Dimension(296, 17));
		this.jLabel1.setToolTipText("Station configuration");
		this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel1.setText("Station configuration: ");
		this.UP_TIME.setText("?");
		this.jLabel9.setMaximumSize(new Dimension(1281, 17));
		this.jLabel9.setToolTipText("Driver Up Time");
		this.jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel9.setText("Driver Up Time: ");
		this.lbl105.setText("?");
		this.jLabel11.setMaximumSize(new Dimension(1264, 17));
		this.jLabel11.setPreferredSize(new Dimension(251, 17));
		this.jLabel11.setToolTipText("Rotating Supervisory frame reception count");
		this.jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel11.setText("Rotating Supervisory frame reception count: ");
		this.lbl104.setText("?");
		this.jLabel13.setMinimumSize(new Dimension(29, 17));
		this.jLabel13.setPreferredSize(new Dimension(29, 17));
		this.jLabel13.setToolTipText("LAPB sub-state");
		this.jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel13.setText("LAPB sub-state: ");
		this.lbl103.setText("?");
		this.jLabel15.setMinimumSize(new Dimension(25, 17));
		this.jLabel15.setPreferredSize(new Dimension(25, 17));
		this.jLabel15.setToolTipText("# I-frames queued for reception");
		this.jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel15.setText("# I-frames queued for reception: ");
		this.lbl102.setText("?");
		this.jLabel17.setMaximumSize(new Dimension(285, 17));
		this.jLabel17.setPreferredSize(new Dimension(195, 17));
		this.jLabel17.setToolTipText("# I-frames queued for transmission");
		this.jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel17.setText("# I-frames queued for transmission: ");
		this.lbl101.setText("?");
		this.jLabel19.setMaximumSize(new Dimension(2202, 17));
		this.jLabel19.setMinimumSize(new Dimension(22, 17));
		this.jLabel19.setPreferredSize(new Dimension(22, 17));
		this.jLabel19.setToolTipText("Link status");
		this.jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel19.setText("Link status: ");
		this.lbl100.setText("?");
		this.jPanel_Lower.setMinimumSize(new Dimension(39, 17));
		this.jPanel_Lower.setPreferredSize(new Dimension(39, 27));
		this.jPanel_Lower.setLayout(gridBagLayout3);
		this.jPanel_Upper.setMinimumSize(new Dimension(379, 156));
		// The last two constraint arguments, ipadx and ipady, add fixed internal padding to each
		// component's minimum width and height.
		this.getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 235, 8));
		this.jPanel_Upper.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 69, 11));
		this.jPanel_Upper.add(lbl100, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 130, 11));
		this.jPanel_Upper.add(jLabel19, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 120, 11));
		this.jPanel_Upper.add(lbl101, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 11));
		this.jPanel_Upper.add(jLabel17, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 20, 11));
		this.jPanel_Upper.add(lbl102, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 11));
		this.jPanel_Upper.add(jLabel15, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 50, 11));
		this.jPanel_Upper.add(lbl103, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 11));
		this.jPanel_Upper.add(jLabel13, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 44, 11));
		this.jPanel_Upper.add(lbl104, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 11));
		this.jPanel_Upper.add(jLabel11, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 11));
		this.jPanel_Upper.add(lbl105, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 11));
		this.jPanel_Upper.add(jLabel9, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 16, 11));
		this.jPanel_Upper.add(UP_TIME, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 11));
		this.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 242, 1));
		// Insets of 160 on the left and right narrow the button within the lower panel's cell.
		this.jPanel_Lower.add(jButton_OK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 160, 0, 160), 0, 0));
		// The dialog becomes visible inside the constructor, before run() has filled any value.
		// pack() then resizes it to the content pane's preferred 400 x 274.
		this.setVisible(true);
		JPanel contantPane = (JPanel) this.getContentPane();
		contantPane.setMinimumSize(new Dimension(400, 274));
		contantPane.setPreferredSize(new Dimension(400, 274));
		this.pack();
	}

	/**
	 * Re-enables the parent's HDLC Link Status menu item and clears its xp_link_status reference,
	 * then hides this dialog and sets terminate.
	 */
	void jButton_OK_actionPerformed(ActionEvent e)
	{
		parent_frame.jMenu_HDLC_Link_Status.setEnabled(true);
		parent_frame.xp_link_status = null;
		this.hide();
		terminate = true;
  	}

	/**
	 * Saves the current background before greying the button so mouseExited can restore it; an
	 * exit before any enter passes the initial null.
	 */
	void jButton_OK_mouseEntered(MouseEvent e) 
	{
		init_color = jButton_OK.getBackground();
		jButton_OK.setBackground(Color.lightGray);
	}

	void jButton_OK_mouseExited(MouseEvent e) 
	{
		jButton_OK.setBackground(init_color);
	}

	/**
	 * Re-enables the parent's menu item and clears its reference, as the Close button does, but
	 * leaves terminate unchanged. JDialog's default close operation then hides the window.
	 */
	void this_windowClosing(WindowEvent e) 
	{
		parent_frame.jMenu_HDLC_Link_Status.setEnabled(true);
		parent_frame.xp_link_status = null;
	}

	/**
	 * Empty hooks, called from the listeners registered in jbInit.
	 */
	void this_windowOpened(WindowEvent e) 
	{
	}

	void this_componentShown(ComponentEvent e) 
	{
	}
}
