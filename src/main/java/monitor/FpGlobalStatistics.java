/*
 * Builds and shows a non-modal dialog, owned by the main frame, that displays global link counters
 * read through a card object and lets the user ask the driver to reset them. The card constructor
 * checks the connection first; jbInit then lays out caption/value label pairs in an upper panel
 * and four bordered groups, with every value starting as "?", and makes the dialog visible.
 * GetGlobStats, reached through run, sends a read command through the card's command block fp_cb
 * and copies two-byte counters from fixed offsets of the static SDLA.buff into the value labels.
 * Flush sends a flush command through the same block and buffer. Closing by button or by window
 * re-enables the parent's menu item and clears the parent's Fp_Glob_Stats reference.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public
class FpGlobalStatistics extends JDialog
	{

	/**
	 * Owner frame whose menu item and Fp_Glob_Stats field are reset when the dialog closes; stays
	 * null when the no-argument constructor is used.
	 */
	FpipeMainFrame parent_frame;
	/**
	 * Card whose fp_cb carries every request; the card constructor stops before layout when this
	 * is null or not connected.
	 */
	SDLA local_card;
	/**
	 * Set to true on the failed-connection path, on Close and on window closing.
	 */
	boolean terminate = false;
	/**
	 * Return code of the last DoCommand; only GetGlobStats tests it, treating 0 as success.
	 */
	int rc;

	/**
	 * Reused for each titled border built in jbInit, so afterwards it holds only the last one.
	 */
	Border etched;
	Border paneEdge;
	/**
	 * One field serves both buttons: each mouse-enter overwrites it with that button's own
	 * background before greying it.
	 */
	Color init_color;

	/**
	 * Set as the content pane layout early in jbInit and then replaced by gridBagLayout1, so it
	 * has no lasting effect.
	 */
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	JPanel jPanel_Middle = new JPanel();
	/**
	 * Captions (jLabelN) and values (lblNNN) come in pairs; which value sits beside which caption
	 * is fixed by grid position or add order in jbInit, and which counter fills each value by its
	 * buffer offset in GetGlobStats.
	 */
	JLabel jLabel1 = new JLabel();
	JLabel lbl205 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel lbl221 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel lbl220 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JLabel lbl214 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel lbl201 = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel lbl200 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel_Curr_Seq_Num = new JPanel();
	JPanel jPanel_Curr_Counts = new JPanel();
	JPanel jPanel_Invalid_Seq_Num = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
	JLabel jLabel13 = new JLabel();
	JLabel lbl223 = new JLabel();
	JLabel jLabel15 = new JLabel();
	JLabel lbl222 = new JLabel();
	GridLayout gridLayout5 = new GridLayout();
	JLabel jLabel17 = new JLabel();
	JLabel lbl217 = new JLabel();
	JLabel jLabel19 = new JLabel();
	JLabel lbl216 = new JLabel();
	GridLayout gridLayout6 = new GridLayout();
	JLabel jLabel21 = new JLabel();
	JLabel lbl227 = new JLabel();
	JLabel jLabel23 = new JLabel();
	JLabel lbl226 = new JLabel();
	JPanel jPanel_Left = new JPanel();
	JPanel jPanel_Right = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel jLabel25 = new JLabel();
	JLabel lbl204 = new JLabel();
	JLabel jLabel27 = new JLabel();
	JLabel lbl203 = new JLabel();
	JLabel jLabel29 = new JLabel();
	JLabel lbl202 = new JLabel();
	GridLayout gridLayout8 = new GridLayout();
	/**
	 * jPanel1 stays empty as a spacer in the right column; jPanel3 holds Close and jPanel2 holds
	 * Flush.
	 */
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JButton jButton_Close = new JButton();
	JButton jButton_Flush = new JButton();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	 * Builds and shows the layout with parent_frame and local_card left null.
	 */
	public
	FpGlobalStatistics()
		{
		try
			{
			jbInit();
			}
		catch(Exception e)
			{
			// A failure is only printed; the dialog keeps whatever jbInit had built before the
			// exception.
			e.printStackTrace();
			}
		}

	/**
	 * If the card is missing or not connected, the error message is shown and the menu item
	 * re-enabled, and the layout is neither built nor shown.
	 */
	public
	FpGlobalStatistics (SDLA card, FpipeMainFrame caller)
		{
		// Passing the caller makes it the owner; this JDialog constructor creates a non-modal
		// dialog, so the main frame stays usable.
		super(caller, "FPIPE Flobal Statistics");
		parent_frame = caller;
		local_card = card;
		if (local_card == null || local_card.connected == false)
			{
			terminate = true;
			JOptionPane.showMessageDialog(this,
						      "It may be that the " + 
						      "Monitor is not connected to the driver." + 
						      " Retry this command when Monitor is connected to the driver.",
						      "Error Reading Global Statistcs",
						      JOptionPane.ERROR_MESSAGE);
			hide();
			parent_frame.jMenuLinkMonGlobalStats.setEnabled(true);
			// Returning here skips jbInit, so the caller still receives an object, but one with no
			// components.
			return;
			}
		try
			{
			jbInit();
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		}

	private void
	jbInit()
		throws Exception
		{
		// Initialize the borders
		this.etched = BorderFactory.createEtchedBorder();
		// A fresh etched border is wrapped in a titled border each time, giving each group its own
		// caption; the same three steps repeat for the four bordered panels.
		this.etched = BorderFactory.createTitledBorder(this.etched, "Current counts:");
		this.paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		// addCompForBorder sets the border and parents the panel in a throwaway JPanel; adding the
		// panel later to jPanel_Middle or jPanel_Lower moves it, since Swing removes a component
		// from its old parent on add, so only the border is kept.
		this.addCompForBorder(this.jPanel_Curr_Counts, this.etched, "etched border", new JPanel());

		this.etched = BorderFactory.createEtchedBorder();
		this.etched = BorderFactory.createTitledBorder(this.etched, "Current Seq. Numbers:");
		this.paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		this.addCompForBorder(this.jPanel_Curr_Seq_Num, this.etched, "etched border", new JPanel());

		this.etched = BorderFactory.createEtchedBorder();
		this.etched = BorderFactory.createTitledBorder(this.etched, "Invalid Seq. Numbers:");
		this.paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		this.addCompForBorder(this.jPanel_Invalid_Seq_Num, this.etched, "etched border", new JPanel());

		this.etched = BorderFactory.createEtchedBorder();
		this.etched = BorderFactory.createTitledBorder(this.etched, "Received I-frames discarded due to:");
		this.paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		this.addCompForBorder(this.jPanel_Left, this.etched, "etched border", new JPanel());

		this.getContentPane().setLayout(gridLayout1);
		// This size feeds the centering below before pack runs.
		this.setSize(new Dimension(496, 428));
		// Both the shown and opened handlers are empty; only windowClosing does work.
		this.addComponentListener(
			new ComponentAdapter()
				{
				public void
				componentShown(ComponentEvent e)
					{
					this_componentShown(e);
					}
				});
		this.addWindowListener(
			new WindowAdapter()
				{
				public void
				windowClosing(WindowEvent e)
					{
					this_windowClosing(e);
					}
				public void
				windowOpened(WindowEvent e)
					{
					this_windowOpened(e);
					}
				}
			);
		this.getContentPane().setLayout(gridBagLayout1);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers on screen: for a 1920x1080 screen, x = (1920-496)/2 = 712 and y = (1080-428)/2 =
		// 326.
		this.setLocation((int)((screenSize.width  - (this.getSize().getWidth()))/2), 
				 (int)((screenSize.height - (this.getSize().getHeight()))/2));
		// Shown before any component is added; the pack at the end of jbInit resizes the visible
		// dialog around the finished content, keeping the location computed from 496x428.
		this.setVisible(true);
		jPanel_Upper.setLayout(gridBagLayout4);
		// Right-aligned captions sit flush against their values in the next column.
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("I-frames not transmitted (bad DLCI or length):  ");
		// "?" remains until a GetGlobStats call whose command returns 0.
		lbl205.setText("?");
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("Interrupt timeouts:  ");
		lbl221.setText("?");
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("CPE initializations:  ");
		lbl220.setText("?");
		jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel7.setText("N392 error threshold reached during N393 events:  ");
		lbl214.setText("?");
		jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel9.setText("Received In-Channel frames discarded (format error):  ");
		lbl201.setText("?");
		jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel11.setText("I-frames not transmitted due to excessive throughput:  ");
		lbl200.setText("?");
		jPanel_Middle.setLayout(gridLayout2);
		// The default GridLayout has one row, and a non-zero row count makes the column count
		// ignored, so the three groups sit side by side.
		gridLayout2.setColumns(3);
		jPanel_Curr_Seq_Num.setLayout(gridLayout4);
		// Two-by-two grids fill row by row in add order, so each caption must be added just before
		// its value.
		gridLayout4.setRows(2);
		gridLayout4.setColumns(2);
		jLabel13.setText("Send: ");
		lbl223.setText("?");
		jLabel15.setText("Receive: ");
		lbl222.setText("?");
		jPanel_Invalid_Seq_Num.setLayout(
			gridLayout5
			);
		gridLayout5.setRows(2);
		gridLayout5.setColumns(2);
		jLabel17.setText("Send: ");
		lbl217.setText("?");
		jLabel19.setText("Receive: ");
		lbl216.setText("?");
		jPanel_Curr_Counts.setLayout(
			gridLayout6
			);
		gridLayout6.setRows(2);
		gridLayout6.setColumns(2);
		jLabel21.setText("N392: ");
		lbl227.setText("?");
		jLabel23.setText("N393: ");
		lbl226.setText("?");
		jPanel_Lower.setLayout(
			gridBagLayout2
			);
		jPanel_Right.setLayout(
			gridLayout8
			);
		jPanel_Left.setLayout(
			gridBagLayout3
			);
		jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel25.setText("Excessive length:  ");
		lbl204.setText("?");
		jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel27.setText("Format error:  ");
		lbl203.setText("?");
		jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel29.setText("DLCI not in configuration list:  ");
		lbl202.setText("?");
		// Three rows with zero columns gives one column: spacer, Close, Flush from top to bottom.
		gridLayout8.setRows(3);
		jButton_Close.setText("Close");
		// Hover handlers grey the button and restore its saved color on exit.
		jButton_Close.addMouseListener(
			new MouseAdapter()
				{
				public void
				mouseEntered(MouseEvent e)
					{
					jButton_Close_mouseEntered(e);
					}
				public void
				mouseExited(MouseEvent e)
					{
					jButton_Close_mouseExited(e);
					}
				}
			);
		jButton_Close.addActionListener(this::jButton_Close_actionPerformed);
		jButton_Flush.setText("Flush");
		jButton_Flush.addMouseListener(
			new MouseAdapter()
				{
				public void
				mouseEntered(MouseEvent e)
					{
					jButton_Flush_mouseEntered(e);
					}
				public void
				mouseExited(MouseEvent e)
					{
					jButton_Flush_mouseExited(e);
					}
				}
			);

		jButton_Flush.addActionListener(this::jButton_Flush_actionPerformed);
		// The three vertical sections all get weight 1.0, so they share extra height equally; the
		// ipad values enlarge their minimum size.
		this.getContentPane().add(
			jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                        			     , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 385, 60));
		// Add all labels and fields to the upper panel
		jPanel_Upper.add(
			jLabel1, new GridBagConstraints(0, 0, 1, 1, 0, 0
                        			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 125, 4));
		// Rows pair by gridy: row 0 shows lbl200, row 1 lbl201, row 2 lbl214, row 3 lbl220, row 4
		// lbl221, row 5 lbl205.
		jPanel_Upper.add(
			lbl200, new GridBagConstraints(1, 0, 1, 1, 0, 0
                        			       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 61, 4));
		jPanel_Upper.add(
			jLabel11, new GridBagConstraints(0, 1, 1, 1, 0, 0
                        			 , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 125, 4));
		jPanel_Upper.add(
			lbl201, new GridBagConstraints(1, 1, 1, 1, 0, 0
                        			       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 41, 4));
		jPanel_Upper.add(
			jLabel9, new GridBagConstraints(0, 2, 1, 1, 0, 0
                        			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 125, 4));
		jPanel_Upper.add(
			lbl214, new GridBagConstraints(1, 2, 1, 1, 0, 0
                        			       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 41, 4));
		jPanel_Upper.add(
			jLabel7, new GridBagConstraints(0, 3, 1, 1, 0, 0
                        			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 125, 4));
		jPanel_Upper.add(
			lbl220, new GridBagConstraints(1, 3, 1, 1, 0, 0
                        			       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 41, 4));
		jPanel_Upper.add(
			jLabel5, new GridBagConstraints(0, 4, 1, 1, 0, 0
                        			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 125, 4));
		jPanel_Upper.add(
			lbl221, new GridBagConstraints(1, 4, 1, 1, 0, 0
                        			       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 41, 4));
		jPanel_Upper.add(
			jLabel3, new GridBagConstraints(0, 5, 1, 1, 0, 0
                        			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 125, 4));
		// The bottom inset of 3 on row 5 leaves a gap under the last pair only.
		jPanel_Upper.add(
			lbl205, new GridBagConstraints(1, 5, 1, 1, 0, 0
                        			       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 41, 4));
		this.getContentPane().add(jPanel_Middle
                        			      , new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                        			                               , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 385, 50));
		// Add all middle 3 panels to the middle panel
		jPanel_Middle.add(jPanel_Curr_Seq_Num, null);
		// Add order pairs "Send:" with lbl222 and "Receive:" with lbl223.
		jPanel_Curr_Seq_Num.add(jLabel13, null);
		jPanel_Curr_Seq_Num.add(lbl222, null);
		jPanel_Curr_Seq_Num.add(jLabel15, null);
		jPanel_Curr_Seq_Num.add(lbl223, null);
		jPanel_Middle.add(jPanel_Invalid_Seq_Num, null);
		// Add order pairs "Send:" with lbl216 and "Receive:" with lbl217.
		jPanel_Invalid_Seq_Num.add(jLabel17, null);
		jPanel_Invalid_Seq_Num.add(lbl216, null);
		jPanel_Invalid_Seq_Num.add(jLabel19, null);
		jPanel_Invalid_Seq_Num.add(lbl217, null);
		jPanel_Middle.add(jPanel_Curr_Counts, null);
		// Add order pairs "N392:" with lbl226 and "N393:" with lbl227.
		jPanel_Curr_Counts.add(jLabel21, null);
		jPanel_Curr_Counts.add(lbl226, null);
		jPanel_Curr_Counts.add(jLabel23, null);
		jPanel_Curr_Counts.add(lbl227, null);
		this.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                        			                               , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 385, 50));
		jPanel_Lower.add(
			jPanel_Left, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                        			    , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 100, 0));
		// GridBag places by gridx/gridy, not add order: lbl202 shares row 0 with jLabel25, which
		// is added last.
		jPanel_Left.add(
			lbl202, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                        			       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 30));
		jPanel_Left.add(
			jLabel29, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                        			 , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 122, 30));
		jPanel_Left.add(
			lbl203, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                        			       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 30));
		jPanel_Left.add(
			jLabel27, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                        			 , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 122, 30));
		jPanel_Left.add(
			lbl204, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                        			       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 30));
		// Row 0 caption, so "Excessive length:" sits beside lbl202, "DLCI not in configuration
		// list:" beside lbl203 and "Format error:" beside lbl204.
		jPanel_Left.add(
			jLabel25, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        			 , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 122, 30));
		jPanel_Lower.add(
			jPanel_Right, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                        			     , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 91, 91));
		// The empty jPanel1 takes the top third of the right column, pushing both buttons lower.
		jPanel_Right.add(jPanel1, null);
		jPanel_Right.add(jPanel3, null);
		jPanel3.add(jButton_Close, null);
		jPanel_Right.add(jPanel2, null);
		jPanel2.add(jButton_Flush, null);
		// The cast holds because a JDialog's default content pane is a JPanel.
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setMinimumSize(new Dimension(496, 428));
		contentPane.setPreferredSize(new Dimension(496, 428));
		// pack sizes the dialog to the 496x428 preferred content size plus its decorations.
		this.pack();
		}

	/**
	 * Only delegates; refreshing the labels needs a call to this or GetGlobStats after
	 * construction.
	 */
	public void
	run()
		{
		GetGlobStats();
		}

	void
	GetGlobStats()
		{
		// Read the global statistics from the driver
		local_card.fp_cb.command = FpipeUdp.READ_DLC_STATISTICS;
		// The read request sends no payload bytes and uses DLCI 0.
		local_card.fp_cb.buffer_length = 0;
		local_card.fp_cb.dlci = 0;
		// The reply is read from the static SDLA.buff, which Flush also writes, so the counters
		// must be copied before another command reuses it.
		rc = local_card.DoCommand(local_card.fp_cb);
		// Runs whether or not the command succeeded.
		local_card.UpdateConnectionInfo();
		// On a non-zero rc every label keeps its previous text, "?" on the first call.
		if (rc == 0)
			{
			// Each counter is a two-byte field taken at an even offset: 32 through 42 fill lbl200
			// to lbl205 in order, then 60, 64 and 66, 72 through 78, and 84 and 86; the offsets in
			// between are not displayed.
			this.lbl200.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32));
			this.lbl201.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34));
			this.lbl202.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 36));
			this.lbl203.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 38));
			this.lbl204.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 40));
			this.lbl205.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 42));
			this.lbl214.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 60));
			this.lbl216.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 64));
			this.lbl217.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 66));
			this.lbl220.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 72));
			this.lbl221.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 74));
			this.lbl222.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 76));
			this.lbl223.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 78));
			this.lbl226.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 84));
			this.lbl227.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 86));
			}
		}

	/**
	 * The rigid area puts 10 pixels of vertical space in the container before the panel;
	 * description is not used.
	 */
	void
	addCompForBorder(JPanel panel_reference,
			 Border border,
			 String description,
			 Container container)
		{
		// Put the panel in the given border
		panel_reference.setBorder(border);

		// Put  some space above the component
		container.add(Box.createRigidArea(new Dimension(0,10)));
		container.add(panel_reference);
		}

	void
	this_windowOpened(WindowEvent e)
		{
		}

	/**
	 * Dismisses the dialog, re-enables the menu item and drops the parent's reference to it.
	 */
	void
	jButton_Close_actionPerformed(ActionEvent e)
		{
		System.out.println("jButton_Close_actionPerformed");
		terminate = true;
		this.hide();
		parent_frame.jMenuLinkMonGlobalStats.setEnabled(true);
		parent_frame.Fp_Glob_Stats = null;
		}

	/**
	 * Does not call hide, relying on JDialog's default close operation, which hides the window;
	 * otherwise it mirrors Close.
	 */
	void
	this_windowClosing(WindowEvent e)
		{
		terminate = true;
		parent_frame.jMenuLinkMonGlobalStats.setEnabled(true);
		parent_frame.Fp_Glob_Stats = null;
		}

	void
	jButton_Flush_actionPerformed(ActionEvent e)
		{
		// Ask the driver to flush the global statistics
		local_card.fp_cb.command = FpipeUdp.FLUSH_DLC_STATISTICS;
		// buffer_length 1 matches the single byte written to SDLA.buff[32], the same offset where
		// the read reply's first counter is taken; both must be set before DoCommand.
		local_card.fp_cb.buffer_length = 1;
		local_card.fp_cb.dlci = 0;
		SDLA.buff[32] = 1; 
		// rc is stored but not checked, and the labels are not refreshed here; they change only
		// when GetGlobStats runs again.
		rc = local_card.DoCommand(local_card.fp_cb);
		local_card.UpdateConnectionInfo();
		}

	void
	jButton_Close_mouseEntered(MouseEvent e)
		{
		// Saves the current background so mouse-exit can restore it.
		init_color = this.jButton_Close.getBackground();
		this.jButton_Close.setBackground(Color.lightGray);
		}

	void
	jButton_Close_mouseExited(MouseEvent e)
		{
		this.jButton_Close.setBackground(init_color);
		}

	void
	jButton_Flush_mouseEntered(MouseEvent e)
		{
		init_color = this.jButton_Flush.getBackground();
		this.jButton_Flush.setBackground(Color.lightGray);
		}

	void
	jButton_Flush_mouseExited(MouseEvent e)
		{
		this.jButton_Flush.setBackground(init_color);
		}

	/**
	 * Empty handler; showing the dialog does not trigger a statistics read.
	 */
	void
	this_componentShown(ComponentEvent e)
		{
		}

	}
