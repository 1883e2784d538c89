/*
 * Shows a small dialog, owned by the PpipeMainFrame, with the PPP link's current phase and its
 * LCP, IPCP, PAP and CHAP states as reported by the card. The two-argument constructor stores the
 * card and the parent, then jbInit builds the label grid and makes the dialog visible. A caller
 * then invokes run(), which calls GetCurrentState: it sends one command through the card's shared
 * control block and turns bytes from the card's reply buffer into label text. Closing by the
 * window button or by Close re-enables the parent's menu item and clears the parent's reference to
 * this dialog.
 */
package monitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PPP_Current_State  extends JDialog
{
	/**
	 * Card used for the request and reply; set only by the two-argument constructor.
	 */
	SDLA 			local_card;
	/**
	 * Owner frame whose menu item and ppp_curr_state field are reset when this dialog closes.
	 */
	PpipeMainFrame		parent_frame;
	String 			s="";
	/**
	 * Set to true by both close paths.
	 */
	boolean 		terminate = false;
	Border 			etched, paneEdge;
	/**
	 * Close button background saved on mouse entry so that mouse exit can restore it.
	 */
	Color 			init_color;
	byte 			mod_status=0;

	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	JButton jButton_Close = new JButton();	
	JLabel jLabel1 = new JLabel();
   	JLabel IDC7_CS = new JLabel();
	JLabel jLabel5 = new JLabel();
   	JLabel IDC7_PS = new JLabel();
	JLabel jLabel7 = new JLabel();
   	JLabel IDC7_IS = new JLabel();
	JLabel jLabel9 = new JLabel();
   	JLabel IDC7_LS = new JLabel();
	JLabel jLabel11 = new JLabel();
   	JLabel IDC7_PP = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();


	/**
	 * Builds the same layout but leaves local_card and parent_frame null, so the data request and
	 * the close handlers depend on the other constructor.
	 */
	public PPP_Current_State()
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

	public PPP_Current_State(SDLA card, PpipeMainFrame caller)
	{
		// Passing the frame as owner ties the dialog to it; the one-argument JDialog super
		// constructor makes it non-modal.
		super(caller,"PPP FSM Current State");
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
	 * Does a single refresh, not a loop.
	 */
	public void run()
	{
		GetCurrentState();
	}

        void GetCurrentState()
	{
		// request the PPP FSM state data from the card
		local_card.ppp_cb.command = PPP_Udp.PPIPE_GET_IBA_DATA;
		// Zero length before the call lets the check below tell an empty reply apart from a filled
		// one.
		local_card.ppp_cb.buffer_length = 0;
		// Refreshes the card's connection details before the command is sent, so DoCommand uses
		// current settings.
		local_card.UpdateConnectionInfo();

		// On a nonzero return code or an empty reply, every label keeps its previous text, which
		// is "?" before the first good read.
		if ((local_card.DoCommand(local_card.ppp_cb) != 0) ||
			(local_card.ppp_cb.buffer_length == 0))
		{
			repaint();
			return;
		}

		// reply offsets: 33 LCP, 34 phase, 35 IPCP, 37 PAP, 38 CHAP
		switch (local_card.BYTE_TO_SHORT(local_card.buff[34]))
		{	
			// Phase byte mapped to text, e.g. a value of 2 at offset 34 shows "Authentication";
			// anything outside 0 to 4 shows "Unknown".
			case 0:
				IDC7_PP.setText("Link Dead");
			break;
			case 1:
				IDC7_PP.setText("Establishment (LCP)");
			break;
			case 2:
				IDC7_PP.setText("Authentication");
			break;
			case 3:
				IDC7_PP.setText("Network Layer");
			break;
			case 4:
				IDC7_PP.setText("Link Termination");
			break;
			default:
				IDC7_PP.setText("Unknown");
			break;
		}

		// LCP and IPCP text comes from PPP_Udp.SET_STATE_DATA, which is given the state value and
		// the label to fill.
		PPP_Udp.SET_STATE_DATA(
			local_card.BYTE_TO_SHORT(
				local_card.buff[33]),IDC7_LS);
		PPP_Udp.SET_STATE_DATA(
			local_card.BYTE_TO_SHORT(
				local_card.buff[35]),IDC7_IS);
		switch (local_card.BYTE_TO_SHORT(
					local_card.buff[37]))
		{
			// PAP has five known states (0 to 4) and CHAP has six (0 to 5), so the same number can
			// mean different text, e.g. 4 is "Opened (Success)" for PAP but "Responce Sent" for
			// CHAP.
			case 0:
				IDC7_PS.setText("Initial (Inactive)");
			break;
			case 1:
				IDC7_PS.setText("Failed");
			break;
			case 2:
				IDC7_PS.setText("Request Sent");
			break;
			case 3:
				IDC7_PS.setText("Waiting");
			break;
			case 4:
				IDC7_PS.setText("Opened (Success)");
			break;
			default:
				IDC7_PS.setText("Unknown");
			break;
		}
		switch (local_card.BYTE_TO_SHORT(
					local_card.buff[38]))
		{
			case 0:
				IDC7_CS.setText("Initial (Inactive)");
			break;
		
			case 1:
				IDC7_CS.setText("Failed");
			break;
			
			case 2:
				IDC7_CS.setText("Challenge Sent");
			break;
		
			case 3:
				IDC7_CS.setText("Waiting for Challenge");
			break;
		
			case 4:
				IDC7_CS.setText("Responce Sent");
			break;
		
			case 5:
				IDC7_CS.setText("Opened (Success)");
			break;

			default:
				IDC7_CS.setText("Unknown");
			break;
		}
		// Repaint after all five labels are set, so one update covers the whole grid.
		repaint();
	}


	/**
	 * Builds the layout: an upper panel with a two-column grid of caption and value labels over a
	 * lower panel with the Close button.
	 */
	private void jbInit() throws Exception 
	{
		etched = BorderFactory.createEtchedBorder();
		etched = BorderFactory.createTitledBorder(etched,"");
		paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		getContentPane().setLayout(gridBagLayout1);
		this.setTitle("PPP FSM Current State");
		this.addWindowListener(new WindowAdapter() 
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
		this.setSize(new Dimension(365, 223));
		this.addComponentListener(new ComponentAdapter() 
		{
			public void componentShown(ComponentEvent e) 
			{
				this_componentShown(e);
			}
		});
		Dimension screenSize =
			Toolkit.getDefaultToolkit().getScreenSize();
		// Centres using the 365x223 size set above, before pack; with a 1920-pixel-wide screen x
		// is (1920-365)/2 = 777.
		this.setLocation(
			(int)((screenSize.width-this.getSize().getWidth())/2),
			(int)((screenSize.height-this.getSize().getHeight())/2));
		jButton_Close.setMaximumSize(new Dimension(90, 27));
		jButton_Close.setPreferredSize(new Dimension(80, 27));
		jButton_Close.setText("Close");
		jButton_Close.addMouseListener(new MouseAdapter() 
		{
			public void mouseEntered(MouseEvent e)
			{
				jButton_Close_mouseEntered(e);
			}

			public void mouseExited(MouseEvent e)
			{
				jButton_Close_mouseExited(e);
			}

		});
		jButton_Close.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				jButton_Close_actionPerformed(e);
			}
		});
		jPanel_Upper.setLayout(gridBagLayout2);
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("PPP Phase: ");
		IDC7_CS.setText("?");
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("CHAP State: ");
		IDC7_PS.setText("?");
		jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel7.setText("PAP State: ");
		IDC7_IS.setText("?");
		jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel9.setText("IPCP State: ");
		IDC7_LS.setText("?");
		jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel11.setText("LCP State: ");
		IDC7_PP.setText("?");
		jPanel_Lower.setMinimumSize(new Dimension(89, 17));
		jPanel_Lower.setPreferredSize(new Dimension(89, 17));
		jPanel_Upper.setPreferredSize(new Dimension(140, 142));
		// The upper panel takes all extra space (weights 1.0) and fills in both directions.
		getContentPane().add(jPanel_Upper,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 225, 52));
		// Column 0 holds right-aligned captions and column 1 the values, with a row per state in
		// the order phase, LCP, IPCP, PAP, CHAP; each caption has its own ipadx, while every value
		// uses 175.
		jPanel_Upper.add(jLabel1,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 113, 7));
		jPanel_Upper.add(IDC7_PP,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH
			,new Insets(0, 0, 0, 0), 175, 7));
		jPanel_Upper.add(jLabel11,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH
			,new Insets(0, 0, 0, 0), 121, 7));
		jPanel_Upper.add(IDC7_LS,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 175, 7));
		jPanel_Upper.add(jLabel9,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 117, 7));
		jPanel_Upper.add(IDC7_IS,new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH
			,new Insets(0, 0, 0, 0), 175, 7));
		jPanel_Upper.add(jLabel7,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH
			,new Insets(0, 0, 0, 0), 122, 7));
		jPanel_Upper.add(IDC7_PS,new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH
			,new Insets(0, 0, 0, 0), 175, 7));
		jPanel_Upper.add(jLabel5,new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH
			,new Insets(0, 0, 0, 0), 112, 7));
		jPanel_Upper.add(IDC7_CS,new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH
			,new Insets(0, 0, 0, 0), 175, 7));
		getContentPane().add(jPanel_Lower,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH
			,new Insets(5, 0, 5, 0), 276, 37));
		jPanel_Lower.add(jButton_Close, null);
		// The dialog becomes visible inside the constructor, before the content pane sizes are set
		// and pack runs.
		this.setVisible(true);
		JPanel contentPane = (JPanel)this.getContentPane();
		contentPane.setMinimumSize(new Dimension(365, 223));
		contentPane.setPreferredSize(new Dimension(365, 223));
		// pack sizes the window from the 365x223 preferred content-pane size plus decorations, so
		// the size set earlier is replaced.
		pack();
	}

	/**
	 * Does not call dispose; under JDialog's default close operation the window is only hidden,
	 * then the parent's menu item is re-enabled and its reference cleared.
	 */
	void this_windowClosing(WindowEvent e) 
	{
		terminate = true;
		parent_frame.jMenuItem_PPP_State_Current_State.setEnabled(true);
		parent_frame.ppp_curr_state = null;
	}

	void jButton_Close_actionPerformed(ActionEvent e) 
	{
		terminate = true;			
		// Frees the window first, then restores the parent's menu item and drops its reference so
		// that the parent can open a new dialog.
		this.dispose();
		parent_frame.jMenuItem_PPP_State_Current_State.setEnabled(true);
		parent_frame.ppp_curr_state = null;
	}

	void jButton_Close_mouseEntered(MouseEvent e) 
	{
		// Saves the current colour on every entry, so mouse exit always restores whatever colour
		// was there before the hover.
		init_color = jButton_Close.getBackground();
		jButton_Close.setBackground(Color.lightGray);
	}

	void jButton_Close_mouseExited(MouseEvent e) 
	{
		jButton_Close.setBackground(init_color);
	}

	void this_windowOpened(WindowEvent e) 
	{
	}

	void this_componentShown(ComponentEvent e) 
	{
	}

}
