/*
 * Shows one CPIPE counter, the number of times the application did not respond to an IRQ, in a
 * small dialog with Flush and OK buttons. The card constructor builds the layout, centers the
 * dialog and makes it visible before returning. run() calls GetGlobStats, which sends a read
 * command through the card's shared cb block and, on success, shows an unsigned short from
 * SDLA.buff. Flush sends a flush command the same way; OK and window closing set terminate,
 * re-enable the parent's menu entry and clear the parent's Glob_Stats reference.
 */
package monitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class GlobalStatistics extends JDialog
{
	CpipeMainFrame	parent_frame;
	SDLA			local_card;
	/**
	 * Set true by OK and by window closing.
	 */
	boolean 		terminate=false;
	/**
	 * Return code of the latest read or flush; 0 means success.
	 */
	int 			rc;
	/**
	 * Holds the background of whichever button the pointer last entered, so the matching exit
	 * handler can restore it.
	 */
	Color			init_color;
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JLabel IDC_GLOBAL_STATS = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JButton jButton_Flush = new JButton();
	JButton jButton_OK = new JButton();

	//Construct the frame
	public GlobalStatistics()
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
	 * Only this constructor sets parent_frame and local_card; the close and command handlers use
	 * both.
	 */
	public GlobalStatistics(SDLA card, CpipeMainFrame caller)
	{
		super(caller, "CPIPE Global Statistics");
		parent_frame = caller;
		local_card = card;

		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	//Component initialization
	private void jbInit() throws Exception
	{
		gridLayout1.setRows(2);
		gridLayout1.setColumns(1);
		this.getContentPane().setLayout(gridLayout1);
		jPanel1.setLayout(gridBagLayout1);
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Times application did not respond to IRQ:");
		IDC_GLOBAL_STATS.setText("?");
		jPanel2.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jPanel3.setLayout(flowLayout1);
		jPanel4.setLayout(flowLayout2);
		jButton_Flush.setPreferredSize(new Dimension(79, 27));
		jButton_Flush.setText("Flush");
		jButton_Flush.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				jButton_Flush_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e)
			{
				jButton_Flush_mouseExited(e);
			}
		});
		jButton_Flush.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_Flush_actionPerformed(e);
			}
		});
		jButton_OK.setPreferredSize(new Dimension(79, 27));
		jButton_OK.setText("OK");
		jButton_OK.addMouseListener(new MouseAdapter()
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
		jButton_OK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_OK_actionPerformed(e);
			}
		});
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
		this.addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				this_componentShown(e);
			}
		});
		this.getContentPane().add(jPanel1, null);
		// The value label sits in column 1 and the caption in column 0, each with internal padding
		// (ipadx/ipady) that enlarges its cell.
		jPanel1.add(IDC_GLOBAL_STATS, 		new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 43, 47));
		jPanel1.add(jLabel1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 74, 46));
		this.getContentPane().add(jPanel2, null);
		jPanel2.add(jPanel3, null);
		jPanel3.add(jButton_Flush, null);
		jPanel2.add(jPanel4, null);
		jPanel4.add(jButton_OK, null);
		this.setSize(new Dimension(395, 126));
        Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog using the 395x126 size set above. Example: on a 1920x1080 screen, x =
        // (1920 - 395) / 2 = 762 with integer division, and y = (1080 - 126) / 2 = 477.
        this.setLocation((int)(screenSize.width - this.getSize().getWidth()) / 2 ,(int)(screenSize.height - this.getSize().getHeight()) / 2);
		// The dialog becomes visible here, inside the constructor, before pack() adjusts its size.
		setVisible(true);

		JPanel panelPreferredSize = (JPanel)this.getContentPane();
        panelPreferredSize.setMinimumSize(new java.awt.Dimension(395, 126));
        panelPreferredSize.setPreferredSize(new java.awt.Dimension(395, 126));
        // pack() sizes the window to its content pane's preferred 395x126 plus decorations, so the
        // final window is larger than the setSize value but keeps the location computed from it.
        pack();


	}


	public void run()
	{
		GetGlobStats();
	}

	void GetGlobStats()
	{
		local_card.cb.command = CHDLCAPI.READ_GLOBAL_STATISTICS;
		local_card.cb.buffer_length=0;

		rc = local_card.DoCommand(local_card.cb);

		local_card.UpdateConnectionInfo();

		// On a nonzero rc the label keeps its previous text, which is "?" until the first
		// successful read.
		if (rc == 0)
		{
			// The counter is read from offset 34 of the shared reply buffer.
			IDC_GLOBAL_STATS.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,34));
		}


	}


	/**
	 * Clears the counter on the card but leaves the label unchanged until the next GetGlobStats.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e)
	{
		local_card.cb.command = CHDLCAPI.FLUSH_GLOBAL_STATISTICS;
		local_card.cb.buffer_length=0;

		rc = local_card.DoCommand(local_card.cb);

		local_card.UpdateConnectionInfo();
	}

	/**
	 * Does what this_windowClosing does.
	 */
	void jButton_OK_actionPerformed(ActionEvent e)
	{
		terminate = true;
		dispose();
		parent_frame.jMenuLinkMonGlobalStats.setEnabled(true);
		parent_frame.Glob_Stats = null;
	}

	//Re-enables the menu entry and clears the parent's reference when the window is closed
	void this_windowClosing(WindowEvent e)
	{
		terminate = true;
		parent_frame.jMenuLinkMonGlobalStats.setEnabled(true);
		parent_frame.Glob_Stats = null;
		dispose();
	}

	void jButton_Flush_mouseEntered(MouseEvent e)
	{
		init_color = jButton_Flush.getBackground();
		jButton_Flush.setBackground(Color.lightGray);
	}

	void jButton_Flush_mouseExited(MouseEvent e)
	{
		jButton_Flush.setBackground(init_color);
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

	void this_componentShown(ComponentEvent e)
	{

	}

	void this_windowOpened(WindowEvent e)
	{

	}
}
