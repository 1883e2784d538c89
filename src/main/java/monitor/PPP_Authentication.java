/*
 * Shows a read-only dialog of PPP authentication settings, decoded from the parent frame's
 * authenticate_options bit field. The two-argument constructor stores the card and parent and
 * builds the layout through jbInit. It then fills the four Yes/No labels with GetAuthenticationCfg
 * only when the card is connected; otherwise they keep the "?" set in jbInit. jbInit makes the
 * dialog visible before those labels are filled. Pressing OK or closing the window turns the
 * parent's authentication menu item back on, and OK also hides the dialog.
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

public class PPP_Authentication extends JDialog
{
	/**
	 * Card whose connected flag decides whether the settings are read at all.
	 */
	SDLA local_card;
	/**
	 * Parent frame that supplies all_ppp_cfg and owns the authentication menu item that OK and
	 * window closing re-enable.
	 */
	PpipeMainFrame parent_frame;

	boolean terminate = false;

	/**
	 * Button background saved on mouse entry so that mouse exit can restore it.
	 */
	Color init_color;
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	JButton jButton_OK = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel IDC4_AO = new JLabel();
	JLabel jLabel15 = new JLabel();
	JLabel IDC4_AI = new JLabel();
	JLabel jLabel17 = new JLabel();
	JLabel IDC4_UC = new JLabel();
	JLabel jLabel19 = new JLabel();
	JLabel IDC4_UP = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	//Construct the dialog
	public PPP_Authentication()
	{
		// Builds only the widgets, with no card or parent frame attached.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	//Construct the dialog
	public PPP_Authentication(SDLA card, PpipeMainFrame caller)
	{
		super(caller, "Authentication Configuration");

		parent_frame = caller;
		local_card = card;

		try
		{
			jbInit();
			// When the card is not connected the labels stay at "?", because nothing reads the
			// options.
			if( local_card.connected )
			{
				GetAuthenticationCfg();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Tests single bits of authenticate_options. Bit 0x1 sets the PAP row, 0x2 the CHAP row and
	 * 0x80 the inbound row. For example, 0x81 gives PAP Yes, CHAP No, inbound Yes and outbound No.
	 */
	void GetAuthenticationCfg()
	{
		IDC4_UP.setText( ((parent_frame.all_ppp_cfg.authenticate_options & 0x1) != 0) ? "Yes" : "No");
		IDC4_UC.setText( ((parent_frame.all_ppp_cfg.authenticate_options & 0x2) != 0) ? "Yes" : "No");
		IDC4_AI.setText( ((parent_frame.all_ppp_cfg.authenticate_options & 0x80) != 0) ? "Yes" : "No");

		// Outbound is Yes only when some option bit is set and bit 0x80 is clear, so it and
		// inbound are never both Yes. A value of 0x03 gives outbound Yes; a value of 0 gives No.
		IDC4_AO.setText( (parent_frame.all_ppp_cfg.authenticate_options != 0) ?
			(((parent_frame.all_ppp_cfg.authenticate_options & 0x80) != 0) ? "No" : "Yes") : "No");

	}

	//Component initialization
	private void jbInit() throws Exception
	{
		// The hover effect swaps the button background to light gray and back.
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

		gridLayout1.setRows(2);
		gridLayout1.setColumns(1);

		getContentPane().setLayout(gridBagLayout1);
		setTitle("Authentication Configuration");
		// The size set here is the one read just below to centre the window, so it must come
		// before setLocation.
		setSize(new Dimension(382, 203));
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

		// Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres by halving the free screen space. On a 1024-wide screen, (1024 - 382) / 2 = 321.
		setLocation((int) ((screenSize.width - getSize().getWidth()) / 2),
			(int) ((screenSize.height - getSize().getHeight()) / 2));

		jButton_OK.setPreferredSize(new Dimension(80, 27));
		jButton_OK.setText("OK");

		jPanel_Upper.setLayout(gridBagLayout2);
		jLabel1.setMaximumSize(new Dimension(296, 17));
		jLabel1.setMinimumSize(new Dimension(228, 17));
		jLabel1.setPreferredSize(new Dimension(189, 17));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Allow the use of PAP for inbound/outbound: ");
		IDC4_AO.setText("?");
		jLabel15.setMinimumSize(new Dimension(25, 17));
		jLabel15.setPreferredSize(new Dimension(125, 17));
		jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel15.setText("Use outbound authentication: ");
		IDC4_AI.setText("?");
		jLabel17.setMaximumSize(new Dimension(285, 17));
		jLabel17.setPreferredSize(new Dimension(195, 17));
		jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel17.setText("Use inbound authentication: ");
		IDC4_UC.setText("?");
		jLabel19.setMaximumSize(new Dimension(2202, 17));
		jLabel19.setMinimumSize(new Dimension(252, 17));
		jLabel19.setPreferredSize(new Dimension(122, 17));
		jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel19.setText("Allow the use of CHAP for inbound/outbound: ");
		IDC4_UP.setText("?");
		jPanel_Lower.setMinimumSize(new Dimension(39, 10));
		jPanel_Lower.setPreferredSize(new Dimension(39, 10));
		jPanel_Lower.setLayout(gridBagLayout3);
		jPanel_Upper.setMinimumSize(new Dimension(200, 70));
		jPanel_Upper.setPreferredSize(new Dimension(200, 150));

		getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 235, 29));
		jPanel_Upper.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 99, 11));
		jPanel_Upper.add(IDC4_UP, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 80, 11));
		jPanel_Upper.add(jLabel19, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 11));
		jPanel_Upper.add(IDC4_UC, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 11));
		jPanel_Upper.add(jLabel17, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 100, 11));
		jPanel_Upper.add(IDC4_AI, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 11));
		jPanel_Upper.add(jLabel15, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 150, 11));
		jPanel_Upper.add(IDC4_AO, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 11));
		getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 242, 0));
		jPanel_Lower.add(jButton_OK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(16, 125, 14, 125), 0, 0));

		// The dialog is shown here, before the constructor reads the settings, so the labels may
		// briefly read "?".
		setVisible(true);

		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setMinimumSize(new Dimension(382, 203));
		contentPane.setPreferredSize(new Dimension(382, 203));

		// pack resizes the dialog from the preferred sizes set above, which can change the 382 by
		// 203 size used for centring.
		pack();
	}

	// Event handlers

	void jButton_OK_actionPerformed(ActionEvent e)
	{
		// Gives the parent's authentication menu item back before hiding the dialog.
		parent_frame.jMenuPPP_Config_Authentication.setEnabled(true);
		hide();
	}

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
	 * Re-enables the parent's menu item when the window is closed by its frame control instead of
	 * OK.
	 */
	void this_windowClosing(WindowEvent e)
	{
		parent_frame.jMenuPPP_Config_Authentication.setEnabled(true);
	}

	void this_windowOpened(WindowEvent e)
	{
	}

	void this_componentShown(ComponentEvent e)
	{
	}

}
