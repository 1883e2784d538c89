/*
 * Shows the router's up-time in a small dialog. Construction builds and displays the window. A
 * later call to run asks the card for the up-time, reads a four-byte count from the shared
 * SDLA.buff and writes it to the UP_TIME label as seconds, minutes or hours. Closing by the close
 * box or by OK re-enables the parent's up-time menu item and clears the parent's ppp_uptime
 * reference.
 */
package monitor;

import java.awt.Color;
import java.awt.Container;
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
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PPP_Up_Time extends JDialog
{
	SDLA	local_card;
	PpipeMainFrame	parent_frame;
	/**
	 * Scratch text for the label, reset to ? once it has been shown.
	 */
	String		s = "";
	boolean		terminate = false;
	Border		etched;
	Border		paneEdge;
	Color		init_color;

	/**
	 * Last value read from buffer offset 32, formatted as a count of seconds.
	 */
	long		up_time = 0;

	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel UP_TIME = new JLabel();
	JButton jButton_OK = new JButton();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	public PPP_Up_Time()
	{
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public PPP_Up_Time (SDLA card, PpipeMainFrame caller)
	{
		super(caller, "Up Time");
		parent_frame = caller;
		local_card = card;

		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void run ()
	{
		GetUpTime();
	}

	void GetUpTime()
	{


		// Sets the command with an empty payload and zeros bytes 32 to 35 of the shared buffer. A
		// reply that leaves those bytes untouched then reads as 0 rather than as an earlier
		// command's data. Connection info is refreshed before the command is sent.
		local_card.ppp_cb.command = PPP_Udp.PPIPE_ROUTER_UP_TIME;
		local_card.ppp_cb.buffer_length = 0;
		/* Set the four up-time bytes of the receive buffer to 0x00. */
		SDLA.buff[32] = SDLA.buff[33] = SDLA.buff[34] = SDLA.buff[35] = 0;

		/* Get router up Time. */
		local_card.UpdateConnectionInfo ();
		local_card.DoCommand( local_card.ppp_cb);

		// The count at offset 32 is read whatever DoCommand returned.
		up_time = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY (SDLA.buff, 32);

	    // The wording depends on size: 45 gives 45 seconds, 125 gives 2 minute(s) 5 seconds, and
	    // 3725 gives 1 hour(s) 2 minute(s). The hour form drops the leftover seconds: 3725 % 3600
	    // = 125, and 125 / 60 = 2.
	    if ( up_time < 3600 )
	    {
		    if ( up_time < 60 )
			    s = String.valueOf(up_time) + " seconds";
		    else
			    s = String.valueOf((up_time/60)) +
				    " minute(s) " + (up_time%60) + " seconds";
	    }
	    else {
		    s = String.valueOf((up_time/3600)) +
		    " hour(s) " + ((up_time % 3600)/60) + " minute(s)";
	    }
	    UP_TIME.setText(s);
	    // Only the field is reset; the label keeps the text just set.
	    s = "?";
	}
	//Component initialization
	private void jbInit() throws Exception
	{
		etched = BorderFactory.createEtchedBorder();
		etched  = BorderFactory.createTitledBorder(etched,"");
		paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		// Gives jPanel_Upper the titled etched border. The temporary JPanel it is first added to
		// is discarded, because adding jPanel_Upper to the content pane below moves it out of that
		// panel.
		addCompForBorder(jPanel_Upper, etched, "etched border", new JPanel());

		getContentPane().setLayout(gridBagLayout1);
		this.setTitle("Up Time");
		this.addComponentListener(new ComponentAdapter()
		{

			public void componentShown(ComponentEvent e)
			{
				this_componentShown(e);
			}
		});
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				this_windowClosing(e);
			}
			public void windowIconified(WindowEvent e)
			{
				this_windowIconified(e);
			}
			public void windowOpened(WindowEvent e)
			{
				this_windowOpened(e);
			}
		});
		jPanel_Upper.setLayout(gridBagLayout2);
		UP_TIME.setHorizontalAlignment(SwingConstants.CENTER);
		UP_TIME.setText("?");
		jPanel2.setLayout(gridBagLayout3);
		jButton_OK.setText("OK");
		jButton_OK.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				jButton_OK_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e) {
				jButton_OK_mouseExited(e);
			}
		});
		jButton_OK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_OK_actionPerformed(e);
			}
		});
		jPanel2.setMinimumSize(new Dimension(12, 37));
		jPanel2.setPreferredSize(new Dimension(12, 37));
		getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 253, 50));
		jPanel_Upper.add(UP_TIME, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 198, 35));
		getContentPane().add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 253, 24));
		jPanel2.add(jButton_OK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 106, 14, 106), 0, 0));
		// Centring uses this 272 by 146 size. The pack call below may change the final window
		// size, so the position comes from this size.
		this.setSize(new Dimension(272, 146));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation ((int)((screenSize.width-getSize().getWidth())/2),
					 (int)((screenSize.height-getSize().getHeight())/2));

		// The window becomes visible here, during construction, before the content pane sizes are
		// set and pack runs.
		this.setVisible(true);
		JPanel contentPane = (JPanel)this.getContentPane();
		contentPane.setMinimumSize(new Dimension(272, 146));
		contentPane.setPreferredSize(new Dimension(272, 146));
		pack();
}
	/**
	 * Sets terminate, re-enables the parent's up-time menu item and drops the parent's reference,
	 * then disposes. The OK handler takes the same steps but disposes first.
	 */
	void this_windowClosing(WindowEvent e)
	{
		terminate = true;
		parent_frame.jMenuItem_PPP_State_Up_Time.setEnabled(true);
		parent_frame.ppp_uptime = null;
		dispose();
	}
	void jButton_OK_actionPerformed(ActionEvent e)
	{
		System.out.println ("jButton_OK_actionPerformed");
		terminate = true;
		dispose();
		parent_frame.jMenuItem_PPP_State_Up_Time.setEnabled(true);
		parent_frame.ppp_uptime = null;
	}

	void addCompForBorder(JPanel panel_reference,
					  Border border,
					  String description,
					  Container container)
	{
	  panel_reference.setBorder(border);
	  container.add(Box.createRigidArea(new Dimension(0,10)));
	  container.add(panel_reference);
	}


	/**
	 * Remembers the current background so mouseExited can restore it after the hover highlight.
	 */
	void jButton_OK_mouseEntered(MouseEvent e) {
		init_color = jButton_OK.getBackground();
		jButton_OK.setBackground(Color.lightGray);
	}

	void jButton_OK_mouseExited(MouseEvent e) {
		jButton_OK.setBackground(init_color);
	}

	/**
	 * Left empty, though the listeners added in jbInit call these handlers.
	 */
	void this_componentShown(ComponentEvent e) {

	}

	void this_windowIconified(WindowEvent e) {

	}

	void this_windowOpened(WindowEvent e) {

	}
}
