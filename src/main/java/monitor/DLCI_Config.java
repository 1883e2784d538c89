/*
 * Shows a dialog that asks the connected card for its DLCI status list and sorts each DLCI into an
 * INACTIVE or ACTIVE list; clicking an entry opens a statistics object for that DLCI. The
 * constructor builds nothing when the card is missing or not connected. Otherwise jbInit lays out
 * and shows the window, and mouse listeners are then attached to both lists. Each run() pass calls
 * DLCIConfBox, which sends READ_DLC_STATUS through the card and rebuilds the lists only when the
 * reply changed or the window was just shown. The pass then runs every DLCISPEC created by clicks
 * so far; closing the window sets terminate and re-enables the parent's menu item.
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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DLCI_Config extends JDialog
{
	SDLA local_card;			//	pointer to current SDLA card
	JPanel contentPane;         
	FpipeMainFrame parent_frame;

	String s = "";
	int size, dlci, c;
	/**
	 * Holds the most recently created statistics object; run() also overwrites it while walking
	 * dlci_spec_vec.
	 */
	public DLCISPEC dlci_spec = null;
	/**
	 * Gets one new DLCISPEC per click, so clicking the same DLCI twice keeps two entries, and both
	 * are run on each pass.
	 */
	java.util.Vector dlci_spec_vec = new java.util.Vector();

	boolean terminate;              /* terminate periodic call */
	boolean redraw = true;
	/**
	 * Forces one full redraw even when the reply equals the saved buffer; componentShown sets it
	 * back to true.
	 */
	boolean window_first_time_opened = true;

	int rc;

    Border etched;
    Border paneEdge;
	Color init_color;
	byte mod_status = 0;
	/**
	 * Lets the anonymous mouse listeners pass the dialog to DLCISPEC, because inside a
	 * MouseAdapter `this` is the adapter.
	 */
	DLCI_Config it_self = this;
	
	/**
	 * The left model feeds jList_Left in the INACTIVE panel, and the right model feeds jList_Right
	 * in the ACTIVE panel.
	 */
	DefaultListModel listModel_Left = new DefaultListModel();
	DefaultListModel listModel_Right = new DefaultListModel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel_Row1 = new JPanel();
	JPanel jPanel_Row4 = new JPanel();
	JPanel jPanel_Row3 = new JPanel();
	JPanel jPanel_Row2 = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JButton jButton_Close = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel_Inactive = new JPanel();
	JPanel jPanel_Active = new JPanel();
	JLabel jLabel3 = new JLabel();
	GridLayout gridLayout1 = new GridLayout();
	JLabel jLabel4 = new JLabel();
	JPanel jPanel_Left = new JPanel();
	JScrollPane jScrollPane_Left = new JScrollPane();
	JPanel jPanel_Right = new JPanel();
	JScrollPane jScrollPane_Right = new JScrollPane();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	final JList jList_Left = new JList();
	final JList jList_Right = new JList();
	TitledBorder titledBorder1;
	GridLayout gridLayout2 = new GridLayout();
	GridLayout gridLayout3 = new GridLayout();

	//Construct the frame
	public DLCI_Config()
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

	//Construct the frame
 	public DLCI_Config(SDLA card,FpipeMainFrame caller)
	{
  		super(caller, "FPIPE DLCI Configuration");
  		parent_frame = caller;

		local_card = card;
		// With the card missing or disconnected, the dialog is neither built nor shown.
		if((local_card == null) || (!local_card.connected))
		{
			terminate = true;
			JOptionPane.showMessageDialog(this,

				"It may be that the Monitor is not connected to the driver. " +
				"Retry this command when Monitor is connected to the driver.",
				"Error Reading DLCI Configuration", JOptionPane.ERROR_MESSAGE);

			hide();	// don't show frame
			return;
		}
  		try
  		{
  			// jbInit already makes the window visible, so the list click listeners are attached
  			// after the dialog is on screen.
  			jbInit();
			MouseListener mouseListener_Left = new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					// Acts on a single click only when a row is selected, so clicking an empty
					// list creates nothing.
					if (e.getClickCount() == 1 && jList_Left.getSelectedValue() != null)
					{
						String line = (String) jList_Left.getSelectedValue();
						dlci_spec = new DLCISPEC(GetDlciNum(line), local_card, it_self);
						dlci_spec_vec.add(dlci_spec);
					}
				}
			};
			jList_Left.addMouseListener(mouseListener_Left);
			MouseListener mouseListener_Right = new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					if (e.getClickCount() == 1 && jList_Right.getSelectedValue() != null)
					{
						String line = (String) jList_Right.getSelectedValue();
						dlci_spec = new DLCISPEC(GetDlciNum(line), local_card, it_self);
						dlci_spec_vec.add(dlci_spec);
					}
				}
			};
			jList_Right.addMouseListener(mouseListener_Right);
  		}
  		catch (Exception e)
  		{
  			e.printStackTrace();
  		}

	}

	/**
	 * Collects characters up to the first space and parses them, so "17 W " gives 17; a line must
	 * start with digits followed by a space, as every line built in DLCIConfBox does.
	 */
	int GetDlciNum(String line)
	{
		String s = "";
		byte i = 0;
		while (!(line.charAt(i) == ' '))
		{
			s += line.charAt(i);
			i++;
		}
		return Integer.parseInt(s);
	}

	public void run()
	{
		DLCIConfBox();
		// Runs the statistics objects in the order they were clicked.
		for (int i = 0; i < dlci_spec_vec.size(); i++)
		{
			dlci_spec = (DLCISPEC) dlci_spec_vec.get(i);
			dlci_spec.run();
		}
	}


    // DLCI Configuration frame

    void DLCIConfBox()
    {
		redraw = true;

		local_card.fp_cb.command = FpipeUdp.READ_DLC_STATUS;	// request the DLCI list
		local_card.fp_cb.buffer_length = 0;
		local_card.fp_cb.dlci = 0;

		// A return code of 0 is the only case in which the lists are refilled below.
		rc = local_card.DoCommand(local_card.fp_cb);

		// When the reply buffer matches the saved copy, redraw is turned off and the lists keep
		// their current contents. When it differs, the new reply is saved for the next comparison.
		if(!local_card.Compare_FP_CB(local_card.save_buff,SDLA.buff))
		{
			local_card.Save_FP_CB(local_card.save_buff, SDLA.buff);
		}
		else
		{
			redraw = false;
		}

		if(window_first_time_opened)
		{
			window_first_time_opened = false;
			redraw = true;
		}

		// The lists are cleared whenever redraw is set, even if rc is nonzero, so a failed read
		// after a change leaves both lists empty.
		if(redraw)
		{
			listModel_Left.removeAllElements();
			listModel_Right.removeAllElements();
		}

		s = "";
		if (rc == 0 && redraw)
		{
			// Each DLCI record is 3 bytes: a two-byte DLCI, then a status byte, starting at offset
			// 33 of SDLA.buff. With buffer_length 9 there are three records, with DLCIs at offsets
			// 33, 36 and 39 and status bytes at 35, 38 and 41.
			for(c = 0; c < (local_card.fp_cb.buffer_length/3); c++)
			{
				s = "";
				dlci = SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32+1+c*3);
				s += dlci;
				s += " ";

				// Each status bit adds a letter: 0x01 D, 0x04 W, 0x08 N, 0x40 Inc. Bit 0x02 picks
				// the list. For example, DLCI 17 with status 0x06 becomes "17 W " in the ACTIVE
				// list.
				int x = SDLA.BYTE_TO_SHORT(SDLA.buff[32+3+c*3]);

				if( (x & 0x01) != 0 ) s += "D ";

				if( (x & 0x04) != 0 ) s += "W ";

				if( (x & 0x08) != 0 ) s += "N ";

				if( (x & 0x40) != 0 ) s += "Inc ";

				if( (x & 0x02) != 0 ) {
					listModel_Right.addElement(s);
				}
				else
				{
					listModel_Left.addElement(s);
				}
			}
		}
		repaint();
		local_card.UpdateConnectionInfo();
    }

	//Component initialization
	private void jbInit() throws Exception
	{
    	etched = BorderFactory.createEtchedBorder();
    	etched = BorderFactory.createTitledBorder(etched, "Legend");
    	paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
    	// addCompForBorder first adds jPanel_Row3 to a throwaway panel. Adding it to the content
    	// pane later moves it there, so only the Legend border remains in effect.
    	addCompForBorder(jPanel_Row3, etched, "etched border", new JPanel());
    	titledBorder1 = new TitledBorder("");

		// The content pane stacks four rows in grid rows 0 to 3: the hint, the two lists, the
		// legend and the Close button.
		getContentPane().setLayout(gridBagLayout2);
		setTitle("DLCI Configuration");
		setSize(new Dimension(290, 397));
		addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				this_componentShown(e);
			}
		});
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				this_windowOpened(e);
			}

			public void windowClosing(WindowEvent e)
			{
				this_windowClosing(e);
			}
		});

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centering uses the 290x397 size set just above, so it must come after setSize. The
		// window is shown before its children are added, and pack() at the end resizes it from the
		// content pane's preferred size.
		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),(int)((screenSize.height - this.getSize().getHeight()) / 2));
		this.setVisible(true);

		jButton_Close.setPreferredSize(new Dimension(80, 27));
		jButton_Close.setText("Close");
		// mouseEntered saves the current background before turning it light gray, and mouseExited
		// restores the saved color.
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
		jButton_Close.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_Close_actionPerformed(e);
			}
		});

		jLabel1.setText("<D>eleted, <W>aiting, <N>ew, <Inc>luded");

		jLabel2.setText("Click on DLCI for statistics...");

		// Two columns place the INACTIVE panel on the left and the ACTIVE panel on the right.
		jPanel_Row2.setLayout(gridLayout1);
		jPanel_Inactive.setMinimumSize(new Dimension(10, 2));
		jPanel_Inactive.setPreferredSize(new Dimension(10, 5));
		jPanel_Inactive.setLayout(gridBagLayout3);
		jPanel_Active.setMinimumSize(new Dimension(10, 2));
		jPanel_Active.setPreferredSize(new Dimension(10, 5));
		jPanel_Active.setLayout(gridBagLayout4);
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("ACTIVE");
		gridLayout1.setColumns(2);
		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel4.setText("INACTIVE");

		jList_Right.setBorder(BorderFactory.createEtchedBorder());
		jList_Right.setModel(listModel_Right);
		jList_Right.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jList_Left.setBorder(BorderFactory.createEtchedBorder());
		jList_Left.setModel(listModel_Left);
		jList_Left.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jScrollPane_Left.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane_Left.setMinimumSize(new Dimension(260, 132));
		jPanel_Left.setLayout(gridLayout2);
		jPanel_Right.setLayout(gridLayout3);
		jPanel_Left.setMinimumSize(new Dimension(260, 100));
		jPanel_Left.setPreferredSize(new Dimension(260, 100));
		jPanel_Right.setPreferredSize(new Dimension(260, 100));
		getContentPane().add(jPanel_Row1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 313, 0));
		jPanel_Row1.add(jLabel2, null);
		getContentPane().add(jPanel_Row2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 313, 181));
		jPanel_Row2.add(jPanel_Inactive, null);
		jPanel_Inactive.add(jLabel4,                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 122, 15));
		jPanel_Inactive.add(jPanel_Left,              new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 165, 100));
		jPanel_Left.add(jScrollPane_Left, null);
		jScrollPane_Left.getViewport().add(jList_Left, null);
		jPanel_Row2.add(jPanel_Active, null);
		jPanel_Active.add(jLabel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 134, 15));
		jPanel_Active.add(jPanel_Right,               new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 165, 100));
		jPanel_Right.add(jScrollPane_Right, null);
		jScrollPane_Right.getViewport().add(jList_Right, null);
		getContentPane().add(jPanel_Row3, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 313, 0));
		jPanel_Row3.add(jLabel1, null);
		getContentPane().add(jPanel_Row4, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 313, 0));
		jPanel_Row4.add(jButton_Close, null);

		contentPane = (JPanel) getContentPane();
		contentPane.setMinimumSize(new Dimension(290, 397));
		contentPane.setPreferredSize(new Dimension(290, 397));
		pack();

	}

	void jButton_OK_actionPerformed(ActionEvent e)
	{
		terminate = true;
       hide();
       parent_frame.jMenuLinkMonModemStats.setEnabled(true);
       parent_frame.dlci_config = null;
	}

	// Utility methods
	void addCompForBorder(JPanel panel_reference, Border border, String description, Container container)
	{
    	panel_reference.setBorder(border);
    	container.add(Box.createRigidArea(new Dimension(0,10)));
    	container.add(panel_reference);
	}

	/**
	 * Closing with the button stops the periodic pass, hides the dialog, re-enables the DLCI
	 * configuration menu item and clears the parent's reference to this dialog.
	 */
	void jButton_Close_actionPerformed(ActionEvent e)
	{
		terminate = true;
		hide();
		parent_frame.jMenuDLCIMon_CM_DLCICONF.setEnabled(true);
		parent_frame.dlci_config = null;
	}

	void this_windowOpened(WindowEvent e)
	{
	}
	/**
	 * Re-arms the first-time flag so the next DLCIConfBox pass redraws regardless of the buffer
	 * comparison.
	 */
	void this_componentShown(ComponentEvent e)
	{
		window_first_time_opened = true;
	}

	void jButton_Close_mouseEntered(MouseEvent e)
	{
		// Captured on every mouse entry, so the exit handler restores whatever color was showing
		// just before.
		init_color = jButton_Close.getBackground();
		jButton_Close.setBackground(Color.lightGray);
	};

	void jButton_Close_mouseExited(MouseEvent e)
	{
		jButton_Close.setBackground(init_color);
	}

	/**
	 * Unlike the Close button, closing the window this way leaves parent_frame.dlci_config
	 * pointing at this dialog.
	 */
	void this_windowClosing(WindowEvent e)
	{
		terminate = true;
		parent_frame.jMenuDLCIMon_CM_DLCICONF.setEnabled(true);
	};
}
