/*
 * A dialog that shows the traffic and discard counters of one DLCI on one card, with buttons to
 * close it and to reset the counters. The constructor builds and shows the layout through jbInit,
 * and every value label reads "?" until run() performs a read. GetDLCISPEC and the flush handler
 * both fill in the card's shared control block fp_cb, call DoCommand, and then refresh the card's
 * connection info. A successful read leaves eight counters in the static SDLA.buff, which are
 * copied into the labels. Both ways of closing set terminate and remove the dialog from the owning
 * DLCI_Config's dlci_spec_vec.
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

/**
 * The dialog is owned by the DLCI_Config passed to the three-argument constructor, which also
 * keeps a reference back to it in parent_frame.
 */
public class DLCISPEC extends JDialog
{
	JPanel contentPane;
	/**
	 * The card whose control block fp_cb is overwritten field by field for each command this
	 * dialog sends.
	 */
	SDLA local_card;
	/**
	 * Only the three-argument constructor sets this and local_card; the no-argument constructor
	 * leaves both null, so the close, flush and read handlers need the other constructor.
	 */
	DLCI_Config parent_frame;
	DLCISPEC ref;
	/**
	 * Set to true by both close paths, the window's close box and the Close button.
	 */
	boolean terminate = false;
	/**
	 * Return code of the last READ_DLC_STATISTICS; the labels are updated only when it is zero.
	 */
	int rc;
	byte cs;

	/**
	 * The constructor casts the int DLCI to short, which keeps the low 16 bits; for example, 40000
	 * is stored as -25536.
	 */
	short local_dlci;

	/**
	 * Reused for each titled panel: an etched border wrapped in a titled border that carries the
	 * panel's heading.
	 */
	Border etched;
	Border paneEdge;
	/**
	 * One slot shared by both buttons' hover handlers; it saves the background on mouse entry so
	 * it can be restored on exit.
	 */
	Color init_color;
	/**
	 * The content pane's layout, set to three rows: the upper counters, the TX/RX pair, and the
	 * discard panel with the buttons.
	 */
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	JPanel jPanel_Middle = new JPanel();
	/**
	 * jLabel1, jLabel2, jLabel3 and jLabel8 never get text; they fill rows 0 and 3 of jPanel_Upper
	 * as padded spacers around the two counter rows.
	 */
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel lbl207 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel lbl206 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel8 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel_TX = new JPanel();
	JPanel jPanel_RX = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	JLabel jLabel9 = new JLabel();
	/**
	 * lbl200 to lbl207 hold the counters read at SDLA.buff offsets 32 to 60, four bytes apart, in
	 * numeric order.
	 */
	JLabel lbl201 = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel lbl200 = new JLabel();
	GridLayout gridLayout4 = new GridLayout();
	JLabel jLabel13 = new JLabel();
	JLabel lbl203 = new JLabel();
	JLabel jLabel16 = new JLabel();
	JLabel lbl202 = new JLabel();
	JPanel jPanel_RX_discard = new JPanel();
	JPanel jPanel_Buttons = new JPanel();
	GridLayout gridLayout6 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JButton jButton_Flush = new JButton();
	JButton jButton_Close = new JButton();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel jLabel14 = new JLabel();
	JLabel lbl205 = new JLabel();
	JLabel jLabel19 = new JLabel();
	JLabel lbl204 = new JLabel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	//Construct the frame
	public DLCISPEC()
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

	//Construct the statistics dialog for the given DLCI
	public DLCISPEC(int dlci, SDLA card, DLCI_Config caller)
	{
		// The owner dialog or frame is the caller, so this dialog is tied to the configuration
		// window that opened it.
		super(caller);
		local_dlci = (short) dlci;
		local_card = card; parent_frame = caller;
		this.setTitle("DLCI " + dlci + " Statistics");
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
		etched = BorderFactory.createEtchedBorder();
		etched = BorderFactory.createTitledBorder(etched, "Information Transmitted:");
		paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		// The throwaway JPanel only serves the border call, because adding jPanel_TX to
		// jPanel_Middle later moves it out of that container.
		addCompForBorder(jPanel_TX, etched, "etched border", new JPanel());

		etched = BorderFactory.createEtchedBorder();
		etched = BorderFactory.createTitledBorder(etched, "Information Received:");
		paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		addCompForBorder(jPanel_RX, etched, "etched border", new JPanel());

		etched = BorderFactory.createEtchedBorder();
		etched = BorderFactory.createTitledBorder(etched, "Received I-frames discarded due to:");
		paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		addCompForBorder(jPanel_RX_discard, etched, "etched border", new JPanel());

		gridLayout1.setRows(3);
		// The size is set before centering so that getSize() returns real dimensions; on a
		// 1920x1080 screen, for example, the location is ((1920-490)/2, (1080-324)/2) = (715,
		// 378).
		this.setSize(new Dimension(490, 324));
		this.addComponentListener(new java.awt.event.ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				this_componentShown(e);
			}
		});
		this.getContentPane().setLayout(gridLayout1);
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

		// code to center the frame.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width - this.getSize().getWidth())/2),
						 (int)((screenSize.height - this.getSize().getHeight())/2));
		// The dialog is shown while still empty; the components added below appear once pack()
		// runs at the end of jbInit.
		this.setVisible(true);

		jPanel_Upper.setLayout(gridBagLayout1);
		lbl207.setText("?");
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("Received I-frames with Discard Eligibility (DE) set: ");
		lbl206.setText("?");
		jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel7.setText("Received I-frames with excessive throughput: ");
		jPanel_Middle.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		jPanel_TX.setLayout(gridLayout3);
		gridLayout3.setRows(2);
		gridLayout3.setColumns(2);
		jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel9.setText("Frames: ");
		lbl201.setText("?");
		jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel11.setText("Bytes: ");
		lbl200.setText("?");
		jPanel_RX.setLayout(gridLayout4);
		gridLayout4.setRows(2);
		gridLayout4.setColumns(2);
		jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel13.setText("Frames: ");
		lbl203.setText("?");
		jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel16.setText("Bytes: ");
		lbl202.setText("?");
		jPanel_Lower.setLayout(gridBagLayout2);
		jPanel_Buttons.setLayout(gridLayout6);
		gridLayout6.setRows(2);
		gridLayout6.setColumns(1);
		jButton_Flush.setPreferredSize(new Dimension(80, 27));
		jButton_Flush.setText("FLUSH");
		jButton_Flush.addMouseListener(new java.awt.event.MouseAdapter()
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
		jButton_Flush.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_Flush_actionPerformed(e);
			}
		});
		jButton_Close.setPreferredSize(new Dimension(80, 27));
		jButton_Close.setText("Close");
		jButton_Close.addMouseListener(new java.awt.event.MouseAdapter()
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
		jPanel_RX_discard.setLayout(gridBagLayout3);
		jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel14.setText("Buffers full at state machine level: ");
		lbl205.setText("?");
		jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel19.setText("DLCI inactive: ");
		lbl204.setText("?");

		this.getContentPane().add(jPanel_Upper, null);
		// With zero weights, the ipadx and ipady values (here 100 and 25) set each cell's minimum
		// size, so they decide the column widths and row heights.
		jPanel_Upper.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 100, 25));
		jPanel_Upper.add(jLabel8, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 50, 25));
		jPanel_Upper.add(jLabel7, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 100, 8));
		jPanel_Upper.add(lbl206, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 50, 8));
		jPanel_Upper.add(jLabel5, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 80, 8));
		jPanel_Upper.add(lbl207, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 50, 8));
		jPanel_Upper.add(jLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 100, 25));
		jPanel_Upper.add(jLabel2, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 60, 25));
		this.getContentPane().add(jPanel_Middle, null);
		jPanel_Middle.add(jPanel_TX, null);
		// A GridLayout fills row by row, so each panel reads label, value, label, value: frames on
		// the first row and bytes on the second.
		jPanel_TX.add(jLabel9, null);
		jPanel_TX.add(lbl200, null);
		jPanel_TX.add(jLabel11, null);
		jPanel_TX.add(lbl201, null);
		jPanel_Middle.add(jPanel_RX, null);
		jPanel_RX.add(jLabel13, null);
		jPanel_RX.add(lbl202, null);
		jPanel_RX.add(jLabel16, null);
		jPanel_RX.add(lbl203, null);
		this.getContentPane().add(jPanel_Lower, null);
		// The button stack goes in column 1, and the discard panel is added at column 0 to its
		// left.
		jPanel_Lower.add(jPanel_Buttons, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 34));
		jPanel_Buttons.add(jPanel1, null);
		jPanel1.add(jButton_Close, null);
		jPanel_Buttons.add(jPanel2, null);
		jPanel2.add(jButton_Flush, null);
		jPanel_Lower.add(jPanel_RX_discard, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 14, 98));
		jPanel_RX_discard.add(jLabel14, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 22, 17));
		jPanel_RX_discard.add(lbl204, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 110, 17));
		jPanel_RX_discard.add(jLabel19, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 128, 17));
		jPanel_RX_discard.add(lbl205, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 64, 17));

		// The cast works because a JDialog's default content pane is a JPanel.
		contentPane = (JPanel) this.getContentPane();
		// The preferred size matches the earlier setSize, so pack() keeps the dialog at 490x324
		// rather than shrinking it to the padded grid sizes.
		contentPane.setMinimumSize(new Dimension(490, 324));
		contentPane.setPreferredSize(new Dimension(490, 324));
		pack();
	}

	public void run()
	{
		// Each call performs one read and refreshes the labels once.
		GetDLCISPEC();
	}


	/**
	 * Sends READ_DLC_STATISTICS for this DLCI and reads eight 4-byte counters from the static SDLA.buff,
	 * which every dialog shares. Offset 32 carries the one-byte request before the call and the
	 * first counter after it.
	 */
	void GetDLCISPEC()
	{
		local_card.fp_cb.command = FpipeUdp.READ_DLC_STATISTICS;
		local_card.fp_cb.buffer_length = 1;
		local_card.fp_cb.dlci = local_dlci;
		// The one-byte request payload is zero; the reply then overwrites this same offset with
		// the first counter.
		SDLA.buff[32] = 0;
		rc = local_card.DoCommand(local_card.fp_cb);

		// The connection info is refreshed whether or not the command succeeded.
		local_card.UpdateConnectionInfo();
		// On a non-zero rc every label keeps its previous value, which is "?" if no read has yet
		// succeeded.
		if (rc == 0)
		{
			// Each counter is a little-endian unsigned 32-bit value; for example, bytes 10 00 00
			// 00 at offset 32 show as 16 transmitted frames.
			lbl200.setText(String.valueOf(SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 32))); // tx frames
			lbl201.setText(String.valueOf(SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 36))); // tx bytes
			lbl202.setText(String.valueOf(SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 40))); // rx frames
			lbl203.setText(String.valueOf(SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 44))); // rx bytes
			lbl204.setText(String.valueOf(SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 48))); // discarded: buffers full
			lbl205.setText(String.valueOf(SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 52))); // discarded: DLCI inactive
			lbl206.setText(String.valueOf(SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 56))); // excessive throughput
			lbl207.setText(String.valueOf(SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 60))); // DE set
  		}
  	}


	void this_windowClosing(WindowEvent e)
	{
		terminate = true;
		// Unlike the Close button, this leaves parent_frame.dlci_spec unchanged and only removes
		// the entry from the vector.
		parent_frame.dlci_spec_vec.remove(this);
  	}

	/**
	 * Close hides the dialog and clears the parent's dlci_spec. Like closing the window, it
	 * removes the dialog from dlci_spec_vec.
	 */
	void jButton_Close_actionPerformed(ActionEvent e)
	{
		terminate = true;
		this.hide();
		parent_frame.dlci_spec = null;
		parent_frame.dlci_spec_vec.remove(this);
	}

	void this_windowOpened(WindowEvent e)
	{
	}

	void this_componentShown(ComponentEvent e)
	{
	}

	/**
	 * Sets the panel's border, then appends a 10-pixel-high rigid spacer followed by the panel to
	 * the given container.
	 */
	void addCompForBorder(JPanel panel_reference, Border border, String description, Container container)
	{
		panel_reference.setBorder(border);
		container.add(Box.createRigidArea(new Dimension(0, 10)));
		container.add(panel_reference);
	}

	/**
	 * FLUSH_DLC_STATISTICS goes out with no payload, and its return code is ignored. The connection info is
	 * refreshed afterwards either way.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e)
	{
		local_card.fp_cb.command = FpipeUdp.FLUSH_DLC_STATISTICS;
		local_card.fp_cb.buffer_length = 0;
		local_card.fp_cb.dlci = local_dlci;
		// The labels are not re-read here, so they show the old counts until the next run().
		local_card.DoCommand(local_card.fp_cb);
		local_card.UpdateConnectionInfo();
	}

	void jButton_Close_mouseEntered(MouseEvent e)
	{
		// The current colour is saved before the grey hover colour is applied, so the exit handler
		// can restore it.
		init_color = jButton_Close.getBackground();
		jButton_Close.setBackground(Color.lightGray);
	}

	void jButton_Close_mouseExited(MouseEvent e)
	{
		jButton_Close.setBackground(init_color);
	}
  
	void jButton_Flush_mouseEntered(MouseEvent e)
	{
		// This writes the same init_color slot as the Close button, so each exit handler restores
		// whatever colour the most recent entry saved.
		init_color = jButton_Flush.getBackground();
		jButton_Flush.setBackground(Color.lightGray);
	}
  
	void jButton_Flush_mouseExited(MouseEvent e)
	{
		jButton_Flush.setBackground(init_color);
	}
  
}
