/*
 * Shows a small dialog with the DCD and CTS modem signal levels of one card. Construction builds
 * and displays a 2 x 2 grid of caption/value labels plus an OK button, with "?" as both values.
 * run() then sends one query through the card's shared control block and the static SDLA.buff, and
 * updates the values only when the card returns code 0. Closing by the button or the window sets
 * terminate, disposes the dialog, re-enables the parent's menu item and clears the parent's
 * mod_stat reference.
 */
package monitor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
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

public class Xp_ModemStatus extends JDialog {
	SDLA local_card;
	XpipeMainFrame parent_frame;
	String s = "";
	boolean terminate = false;
	Border etched;
	Border paneEdge;
	Color init_color;
	
	/**
	 * Status byte from the last successful query; reset to 0 at the start of each query.
	 */
	byte mod_status = 0; 
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel_CTS = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel_DCD = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton jButton_OK = new JButton();

	/**
	 * Leaves local_card and parent_frame null, so run() and the close handlers need the
	 * two-argument constructor.
	 */
	public Xp_ModemStatus()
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

	public Xp_ModemStatus(SDLA card, XpipeMainFrame caller)
	{
		super(caller, "XPIPE Modem Status");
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
	 * Sends the query on every call, without checking the card's connected flag.
	 */
	public void run()
	{		
		GetModeStatus();		
	}

	/**
	 * Sends command 12 with lcn 0 and no payload. On any non-zero return code, the labels keep
	 * their previous text.
	 */
	void GetModeStatus()
	{
		mod_status = 0;
		local_card.xp_cb.command = 12;
		local_card.xp_cb.buffer_length = 0;
		local_card.xp_cb.lcn = (short) 0;
		local_card.DoCommand(local_card.xp_cb);
		local_card.UpdateConnectionInfo();

		if(local_card.xp_cb.return_code == 0)
		{
			// bit 0x08 is DCD, bit 0x20 is CTS
		  	mod_status = SDLA.buff[32];
			// For example, a status byte of 0x28 shows both signals High, and 0x08 shows DCD High
			// and CTS Low.
			jLabel_DCD.setText((((mod_status & 8) != 0) ? "High": "Low"));
			jLabel_CTS.setText((((mod_status & 0x20) != 0) ? "High": "Low"));
			s = "";
		}
	}

	//Component initialization
	private void jbInit() throws Exception  
	{
		etched = BorderFactory.createEtchedBorder();
		// Wraps the etched line in a titled border whose title is empty.
		etched = BorderFactory.createTitledBorder(etched, "");
		paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);	
		// Sets the border on jPanel_Upper and adds the panel to a temporary JPanel. Adding it to
		// the content pane below moves it out of that container, since a Swing component has one
		// parent.
		addCompForBorder(jPanel_Upper, etched, "etched border", new JPanel());
		this.getContentPane().setLayout(gridBagLayout1);
		this.setTitle("Modem Status");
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

		jPanel_Upper.setLayout(gridLayout1);
		gridLayout1.setRows(2);
		gridLayout1.setColumns(2);
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("DCD:  ");
		jLabel_CTS.setText("?");
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("CTS:  ");
		jLabel_DCD.setText("?");
		jPanel2.setLayout(flowLayout1);
		jButton_OK.setText("OK");
		jButton_OK.addMouseListener(new java.awt.event.MouseAdapter() 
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


		jButton_OK.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				jButton_OK_actionPerformed(e);
			}
		});
		this.getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 253, 80));
		// GridLayout fills row by row, so the grid reads DCD caption, DCD value, then CTS caption,
		// CTS value.
		jPanel_Upper.add(jLabel1, null);
		jPanel_Upper.add(jLabel_DCD, null);
		jPanel_Upper.add(jLabel3, null);
		jPanel_Upper.add(jLabel_CTS, null);
		this.getContentPane().add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 253, 34));
		jPanel2.add(jButton_OK, null);
	
		// Size is set before centring so the location uses 263 x 160. pack() after showing then
		// applies the content pane's preferred size of the same value.
		this.setSize(new Dimension(263, 160));
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width-this.getSize().getWidth())/2), (int)((screenSize.height-this.getSize().getHeight())/2));	
		this.setVisible(true);
		JPanel contantPane = (JPanel) this.getContentPane();
		contantPane.setMinimumSize(new Dimension(263, 160));
		contantPane.setPreferredSize(new Dimension(263, 160));
		this.pack();
	}

	/**
	 * Hands control back to the parent before disposing the dialog.
	 */
	void this_windowClosing(WindowEvent e) 
	{
		terminate = true;
		parent_frame.jMenu_HDLC_Modem_Status.setEnabled(true);
		parent_frame.mod_stat = null;
		dispose();
	}

	/**
	 * Same cleanup as closing the window.
	 */
	void jButton_OK_actionPerformed(ActionEvent e)
	{
		// Disposes the dialog before updating the parent, the reverse of the window-closing order;
		// the console line traces the click.
		System.out.println("jButton_OK_actionPerformed");
  		terminate = true;
		this.dispose();
		parent_frame.jMenu_HDLC_Modem_Status.setEnabled(true);
		parent_frame.mod_stat = null;
  	}

	
	void addCompForBorder(JPanel panel_reference, Border border, String description, Container container)
	{
		panel_reference.setBorder(border);
		container.add(Box.createRigidArea(new Dimension(0,10)));
		container.add(panel_reference);	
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
	 * Empty hooks, called from the listeners registered in jbInit.
	 */
	void this_windowOpened(WindowEvent e) 
	{
	}

	void this_componentShown(ComponentEvent e) 
	{
	}
}
