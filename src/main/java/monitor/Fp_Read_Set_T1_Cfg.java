/*
 * Shows a window for reading and writing the FT1 line settings of an SDLA card: framing, encoding,
 * line build out, channel base, baud rate and clock mode. The card constructor builds and shows
 * the window. LoadCHDLC then asks to stop the on-board Frame Relay code and loads the
 * configuration code. ReadT1Cfg fetches the settings with command 25 and copies six 16-bit fields
 * at offsets 32 to 42 of the shared static SDLA.buff into the controls, and Set Configuration
 * writes the controls back to the same offsets and sends command 24. Closing the window, or a
 * failed read, reloads the Frame Relay code and hides the window, while CleanupWindows and
 * Enable_Disable_Menus close other monitor windows and lock or unlock the main frame's menus
 * around that switch.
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
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Window state lives in fields shared by the event handlers. The visible window is
 * jDialog_Fp_Read_Set_T1_Cfg, and every component is added to its content pane; the JDialog this
 * class extends is used only as the parent of the message boxes.
 */
public class Fp_Read_Set_T1_Cfg extends JDialog{

	/**
	 * Card whose fp_cb control block carries every command sent here; it stays null when the
	 * no-argument constructor is used.
	 */
	SDLA local_card;

	/**
	 * The window that is actually shown and laid out; CleanUp closes it by hiding it.
	 */
	JDialog jDialog_Fp_Read_Set_T1_Cfg;

	/**
	 * Main frame whose menu items are switched on and off here and whose monitor window fields
	 * CleanupWindows clears; it is also the owner given to the dialog.
	 */
	FpipeMainFrame parent_frame;
	
	/**
	 * Scratch text for the next message box, overwritten before each use.
	 */
	String s = "";

	boolean terminate = false;

	boolean no_option;
	
	/**
	 * Reused holder for each titled border while jbInit builds the four bordered panels.
	 */
	Border etched;
	Border paneEdge;
	Color init_color;

	/**
	 * Result of the most recent DoCommand. ReadT1Cfg and the Set handler branch on it, while
	 * LoadCHDLC and ReloadFrameRelay branch on fp_cb.return_code instead.
	 */
	int rc = 0;

	JPanel jPanel_Framing_Mode = new JPanel();
	ButtonGroup framing_mode_group = new ButtonGroup();
	JPanel jPanel_Encoding_Mode = new JPanel();
	ButtonGroup encoding_mode_group = new ButtonGroup();
	JPanel jPanel_Line_Build_Out = new JPanel();
	ButtonGroup line_build_out = new ButtonGroup();
	JPanel jPanel_Clock_Mode = new JPanel();
	ButtonGroup clock_mode = new ButtonGroup();
	JPanel jPanel_Channel_Base = new JPanel();
	JPanel jPanel_Buttons = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Each radio pair maps one 16-bit field: framing at offset 32 (ESF 0, D4 1), encoding at 34
	 * (B8ZS 0, AMI 1) and clock at 42 (Normal 0, Master 1).
	 */
	JRadioButton IDC_RADIO_ESF = new JRadioButton();
	JRadioButton IDC_RADIO_D4 = new JRadioButton();
	JRadioButton IDC_RADIO_B8ZS = new JRadioButton();
	JRadioButton IDC_RADIO_AMI = new JRadioButton();
	/**
	 * Each rb30n button stands for line build out code n at offset 36, so rb305 is selected by,
	 * and writes, the value 5.
	 */
	JRadioButton rb300 = new JRadioButton();
	JRadioButton rb307 = new JRadioButton();
	JRadioButton rb306 = new JRadioButton();
	JRadioButton rb305 = new JRadioButton();
	JRadioButton rb304 = new JRadioButton();
	JRadioButton rb303 = new JRadioButton();
	JRadioButton rb302 = new JRadioButton();
	JRadioButton rb301 = new JRadioButton();
	JRadioButton IDC_CLOCK_MODE_NORMAL = new JRadioButton();
	JRadioButton IDC_CLOCK_MODE_MASTER = new JRadioButton();
	/**
	 * Decimal text fields for the 16-bit values at offsets 38 (channel base) and 40 (baud rate).
	 */
	JTextField FLD_CHANNEL_BASE = new JTextField();
	JTextField FLD_BAUD_RATE = new JTextField();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JButton jButton_Close = new JButton();
	JButton jButton_Set_Cfg = new JButton();
   
	/**
	 * Builds and shows the window only. parent_frame is still null when the dialog is created, so
	 * the dialog gets a null owner, and no card command is sent.
	 */
	public Fp_Read_Set_T1_Cfg() {
		
		this.jDialog_Fp_Read_Set_T1_Cfg = new JDialog(parent_frame,"FT1 Configuration");

		try  {
			jbInit();
		}  catch(Exception e)  {
			e.printStackTrace();
		}
	}

	/**
	 * The steps run in a fixed order: the window is built and shown first, and the configuration
	 * code must load before the read, since ReadT1Cfg is skipped whenever LoadCHDLC returns false.
	 * An exception from any step is printed and leaves the window in whatever state it had
	 * reached.
	 */
	public Fp_Read_Set_T1_Cfg(SDLA card, FpipeMainFrame caller) {

		this.parent_frame = caller;
		this.jDialog_Fp_Read_Set_T1_Cfg = new JDialog(parent_frame,"FT1 Configuration");

		this.local_card = card;

		try  {

			jbInit();

			if(!LoadCHDLC()) {

				// A declined or failed load hides the window and re-enables every menu. This
				// undoes the lock that CleanupWindows applied if the user answered Yes.
				CleanUp();
				Enable_Disable_Menus(true);

				return;
			}

			ReadT1Cfg();
		}

		catch(Exception e)  {
			e.printStackTrace();
		}
	}

	/**
	 * Sends command 25 with no outgoing data. On success it copies the reply fields from SDLA.buff
	 * into the controls. On failure it shows one message, restores the Frame Relay code and hides
	 * the window.
	 */
	void ReadT1Cfg() {

		local_card.fp_cb.command = 25;
		local_card.fp_cb.buffer_length = 0;

		// rc decides success, but the message is chosen from fp_cb.return_code; a nonzero rc with
		// a return code other than 6, 9, 11 or 205 shows the code in hex.
		this.rc = local_card.DoCommand(local_card.fp_cb);

		// UpdateConnectionInfo follows every DoCommand in this class, whatever the outcome.
		local_card.UpdateConnectionInfo();

		if(rc != 0) {

			if(local_card.fp_cb.return_code == 6) {

				this.s = "Advanced T1 Configuration Window can not be opened because the"
					+ " monitor is not connected to S508/FT-1 or S514/FT-1 adapter.";

				JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
			}

			else if(local_card.fp_cb.return_code == 9) {

				this.s = "The FT1 configuration was not read from the CSU\\DSU. "
					+ "If FT1 Operational Statistics Window is open, please close it and repeat the command.";

				JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
			}

			else if(local_card.fp_cb.return_code == 11) { 

				this.s = "The command failed because the asyncronous transmit buffer is currently occupied. Please repeat the command.";
				JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
			}

			else if(local_card.fp_cb.return_code == 205) { 

				this.s = "Cannot perform the command on Remote Driver.";
				JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
			}

			else {

				this.s = "The command failed with return code 0x" +
				SDLA.PrintInHex(local_card.fp_cb.return_code);

				JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
			}

			//Read failed, restore the Frame Relay code and close the window
			ReloadFrameRelay();
			CleanUp();
		}

		else if (this.rc == 0) {

			// This window's own menu item stays off while the window is open; CleanUp and
			// ReloadFrameRelay turn it on again.
			parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(false);

			// Each pair of checks matches at most one button: 0 or 1 picks the matching button,
			// while any other value, for example 2, matches neither check.
			if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32) == 0x0000) {
				this.IDC_RADIO_ESF.setSelected(true);
			}
			else {
				this.IDC_RADIO_ESF.setSelected(false);
			}

			if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32) == 0x0001) {
				this.IDC_RADIO_D4.setSelected(true);
			}
			else {
				this.IDC_RADIO_D4.setSelected(false);
			}

			if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34) == 0x0000) {
				this.IDC_RADIO_B8ZS.setSelected(true);
			}
			else {
				this.IDC_RADIO_B8ZS.setSelected(false);
			}

			if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34) == 0x0001) {
				this.IDC_RADIO_AMI.setSelected(true);
			}
			else {
				this.IDC_RADIO_AMI.setSelected(false);
			}

			// Codes 0 to 7 select rb300 to rb307. A code outside that range has no case, so the
			// build-out group keeps its previous selection, which is none after construction.
			switch(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 36)) {

				case 0:
					this.rb300.setSelected(true);
					break;

				case 1:
					this.rb301.setSelected(true);
					break;

				case 2:
					this.rb302.setSelected(true);
					break;

				case 3:
					this.rb303.setSelected(true);
					break;

				case 4:
					this.rb304.setSelected(true);
					break;

				case 5:
					this.rb305.setSelected(true);
					break;

				case 6:
					this.rb306.setSelected(true);
					break;

				case 7:
					this.rb307.setSelected(true);
					break;	

			}

			// The field is read as unsigned, 0 to 65535, but the Set handler casts the text back
			// to a signed short. A read value of 65535 written back becomes (short)-1, which has
			// the same 16 bits.
			this.FLD_CHANNEL_BASE.setText("" +
					SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 38));

			this.FLD_BAUD_RATE.setText("" +
					SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 40));

			if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 42) == 0x0000) {
				this.IDC_CLOCK_MODE_NORMAL.setSelected(true);
			}
			else {
				this.IDC_CLOCK_MODE_NORMAL.setSelected(false);
			}

			if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 42) == 0x0001) {
				this.IDC_CLOCK_MODE_MASTER.setSelected(true);
			}
			else {
				this.IDC_CLOCK_MODE_MASTER.setSelected(false);
			}			
		}
	}
   
	//Used in methods which exit window
	void CleanUp()	{

		// Only hides the dialog, so the object and its controls stay alive. The menu item is then
		// re-enabled so it is usable again.
		this.jDialog_Fp_Read_Set_T1_Cfg.hide();
		
		this.parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(true);
	}

	//Component initialization
	private void jbInit() throws Exception  {
		
		// Each of the four titled borders wraps a fresh etched border, and addCompForBorder then
		// sets it on its panel.
		this.etched = BorderFactory.createEtchedBorder();
		this.etched = BorderFactory.createTitledBorder(this.etched, "Framing Mode");
		this.paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		this.addCompForBorder( this.jPanel_Framing_Mode, this.etched, "etched border", new JPanel());
		
		this.etched = BorderFactory.createEtchedBorder();
		this.etched = BorderFactory.createTitledBorder(this.etched, "Encoding Mode");
		this.paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		this.addCompForBorder( this.jPanel_Encoding_Mode, this.etched, "etched border", new JPanel());
		
		
		this.etched = BorderFactory.createEtchedBorder();
		this.etched = BorderFactory.createTitledBorder(this.etched, "Line Build Out");
		this.paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		this.addCompForBorder( this.jPanel_Line_Build_Out, this.etched, "etched border", new JPanel());
		
		this.etched = BorderFactory.createEtchedBorder();
		this.etched = BorderFactory.createTitledBorder(this.etched, "Clock Mode");
		this.paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		this.addCompForBorder( this.jPanel_Clock_Mode, this.etched, "etched border", new JPanel());
		
		// The content pane is a one-column GridBagLayout. The gridy values set further down put
		// framing, encoding, line build out, clock mode, channel base with baud rate, and the
		// buttons in rows 0 to 5.
		this.jDialog_Fp_Read_Set_T1_Cfg.getContentPane().setLayout(gridBagLayout1);
		this.jDialog_Fp_Read_Set_T1_Cfg.setTitle("FT1 Configuration");
		this.jDialog_Fp_Read_Set_T1_Cfg.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});

		this.jDialog_Fp_Read_Set_T1_Cfg.setSize(new Dimension(440, 498));

		this.jDialog_Fp_Read_Set_T1_Cfg.addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				jDialog_Fp_Read_Set_T1_Cfg_componentShown(e);
			}
		});

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();		

		// Centres the window on screen: on a 1024 by 768 screen the 440 by 498 dialog is placed at
		// (292, 135).
		this.jDialog_Fp_Read_Set_T1_Cfg.setLocation((int)((screenSize.width - this.jDialog_Fp_Read_Set_T1_Cfg.getSize().getWidth())/2), (int)((screenSize.height - this.jDialog_Fp_Read_Set_T1_Cfg.getSize().getHeight())/2));  

		// The dialog becomes visible before its panels are filled in; the validate call at the end
		// of this method lays out the components added after this point.
		this.jDialog_Fp_Read_Set_T1_Cfg.setVisible(true);


		jPanel_Framing_Mode.setLayout(gridBagLayout2);
		jPanel_Encoding_Mode.setLayout(gridBagLayout3);
		jPanel_Line_Build_Out.setLayout(gridBagLayout4);
		jPanel_Clock_Mode.setLayout(gridBagLayout5);
		jPanel_Channel_Base.setLayout(gridBagLayout6);
		IDC_RADIO_ESF.setPreferredSize(new Dimension(103, 15));
		IDC_RADIO_ESF.setMinimumSize(new Dimension(103, 15));
		IDC_RADIO_ESF.setText("ESF Framing");
		rb307.setText("CSU_NEG_22dB");
		jButton_Set_Cfg.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButton_Set_Cfg_actionPerformed(e);
				}
			});
		jButton_Close.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButton_Close_actionPerformed(e);
				}
			});
		// Both buttons get hover handlers that grey the background while the pointer is over them.
		jButton_Close.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					jButton_Close_mouseEntered(e);
				}
				public void mouseExited(MouseEvent e) {
					jButton_Close_mouseExited(e);
				}
			});
		jButton_Set_Cfg.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					jButton_Set_Cfg_mouseEntered(e);
				}
				public void mouseExited(MouseEvent e) {
					jButton_Set_Cfg_mouseExited(e);
				}
			});
		// Putting each pair in a ButtonGroup keeps at most one button of the pair selected, which
		// matches the single code the Set handler writes per field.
		framing_mode_group.add(IDC_RADIO_ESF);
		framing_mode_group.add(IDC_RADIO_D4);
		IDC_RADIO_ESF.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					IDC_RADIO_ESF_actionPerformed(e);
				}
			});
		IDC_RADIO_D4.setPreferredSize(new Dimension(103, 15));
		IDC_RADIO_D4.setMinimumSize(new Dimension(103, 15));
		IDC_RADIO_D4.setText("D4 Framing");
		IDC_RADIO_B8ZS.setPreferredSize(new Dimension(103, 15));
		IDC_RADIO_B8ZS.setMinimumSize(new Dimension(103, 15));
		IDC_RADIO_B8ZS.setText("B8ZS");
		IDC_RADIO_AMI.setPreferredSize(new Dimension(103, 15));
		IDC_RADIO_AMI.setMinimumSize(new Dimension(103, 15));
		IDC_RADIO_AMI.setText("AMI");
		
		encoding_mode_group.add(IDC_RADIO_B8ZS);
		encoding_mode_group.add(IDC_RADIO_AMI);
		rb300.setPreferredSize(new Dimension(103, 15));
		rb300.setMinimumSize(new Dimension(103, 15));
		rb300.setText("CSU_0dB_DSX1_TO_133");
		rb306.setPreferredSize(new Dimension(103, 15));
		rb306.setMinimumSize(new Dimension(103, 15));
		rb306.setText("CSU_NEG_15dB");
		rb305.setPreferredSize(new Dimension(103, 15));
		rb305.setMinimumSize(new Dimension(103, 15));
		rb305.setText("CSU_NEG_7dB");
		rb304.setPreferredSize(new Dimension(103, 15));
		rb304.setMinimumSize(new Dimension(103, 15));
		rb304.setText("DSX1_533_TO_655");
		rb303.setPreferredSize(new Dimension(110, 15));
		rb303.setMinimumSize(new Dimension(110, 15));
		rb303.setText("DSX1_399_TO_533");
		rb302.setPreferredSize(new Dimension(110, 15));
		rb302.setMinimumSize(new Dimension(110, 15));
		rb302.setText("DSX1_266_TO_399");
		rb301.setPreferredSize(new Dimension(110, 15));
		rb301.setMinimumSize(new Dimension(110, 15));
		rb301.setText("DSX1_133_TO_266");
		
		// All eight build-out buttons share one group, so the Set handler's separate if statements
		// match at most one of them.
		line_build_out.add(rb300);
		line_build_out.add(rb301);
		line_build_out.add(rb302);
		line_build_out.add(rb303);
		line_build_out.add(rb304);
		line_build_out.add(rb305);
		line_build_out.add(rb306);
		line_build_out.add(rb307);
		
		IDC_CLOCK_MODE_NORMAL.setPreferredSize(new Dimension(110, 15));
		IDC_CLOCK_MODE_NORMAL.setMinimumSize(new Dimension(110, 15));
		IDC_CLOCK_MODE_NORMAL.setText("Normal");
		IDC_CLOCK_MODE_MASTER.setPreferredSize(new Dimension(110, 15));
		IDC_CLOCK_MODE_MASTER.setMinimumSize(new Dimension(110, 15));
		IDC_CLOCK_MODE_MASTER.setText("Master");
		
		clock_mode.add(IDC_CLOCK_MODE_NORMAL);
		clock_mode.add(IDC_CLOCK_MODE_MASTER);
		
		FLD_CHANNEL_BASE.setMinimumSize(new Dimension(4, 10));
		FLD_CHANNEL_BASE.setPreferredSize(new Dimension(43, 21));
		// Placeholder text stays until ReadT1Cfg fills the field. If Set is pressed with "?" still
		// there, parseInt fails and the invalid-input message is shown.
		FLD_CHANNEL_BASE.setText("?");
		FLD_BAUD_RATE.setPreferredSize(new Dimension(43, 21));
		FLD_BAUD_RATE.setText("?");
		jPanel_Encoding_Mode.setMinimumSize(new Dimension(376, 25));
		jPanel_Encoding_Mode.setPreferredSize(new Dimension(376, 35));
		jPanel_Framing_Mode.setMinimumSize(new Dimension(376, 25));
		jPanel_Framing_Mode.setPreferredSize(new Dimension(376, 35));
		jPanel_Line_Build_Out.setMinimumSize(new Dimension(376, 90));
		jPanel_Line_Build_Out.setPreferredSize(new Dimension(376, 90));
		jPanel_Clock_Mode.setMinimumSize(new Dimension(376, 25));
		jPanel_Clock_Mode.setPreferredSize(new Dimension(376, 35));
		jPanel_Channel_Base.setMinimumSize(new Dimension(258, 25));
		jPanel_Channel_Base.setPreferredSize(new Dimension(356, 35));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Channel Base:");
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Baud Rate:  ");
		jPanel_Buttons.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		jButton_Close.setPreferredSize(new Dimension(129, 27));
		jButton_Close.setText("Close");
		jButton_Set_Cfg.setText("Set Configuration");
		this.jDialog_Fp_Read_Set_T1_Cfg.getContentPane().add(jPanel_Framing_Mode, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 35));
		jPanel_Framing_Mode.add(IDC_RADIO_ESF, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
		jPanel_Framing_Mode.add(IDC_RADIO_D4, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
		this.jDialog_Fp_Read_Set_T1_Cfg.getContentPane().add(jPanel_Encoding_Mode, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 35));
		jPanel_Encoding_Mode.add(IDC_RADIO_B8ZS, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
		jPanel_Encoding_Mode.add(IDC_RADIO_AMI, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
		this.jDialog_Fp_Read_Set_T1_Cfg.getContentPane().add(jPanel_Line_Build_Out, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 106));
		// Build-out buttons fill a two-column grid with code n at column n % 2 and row n / 2;
		// rb305, for example, sits at column 1, row 2.
		jPanel_Line_Build_Out.add(rb300, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 20));
		jPanel_Line_Build_Out.add(rb301, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
		jPanel_Line_Build_Out.add(rb302, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 20));
		jPanel_Line_Build_Out.add(rb303, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
		jPanel_Line_Build_Out.add(rb304, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 20));
		jPanel_Line_Build_Out.add(rb305, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
		jPanel_Line_Build_Out.add(rb306, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 20));
		jPanel_Line_Build_Out.add(rb307, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
		// The button row goes to gridy 5 although it is added before the clock and channel panels,
		// because GridBagLayout places components by gridy, not by the order they are added.
		this.jDialog_Fp_Read_Set_T1_Cfg.getContentPane().add(jPanel_Buttons, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 288, 4));
		jPanel_Buttons.add(jPanel1, null);
		jPanel1.add(jButton_Close, null);
		jPanel_Buttons.add(jPanel2, null);
		jPanel2.add(jButton_Set_Cfg, null);
		this.jDialog_Fp_Read_Set_T1_Cfg.getContentPane().add(jPanel_Clock_Mode, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 30));
		jPanel_Clock_Mode.add(IDC_CLOCK_MODE_NORMAL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
		jPanel_Clock_Mode.add(IDC_CLOCK_MODE_MASTER, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
		this.jDialog_Fp_Read_Set_T1_Cfg.getContentPane().add(jPanel_Channel_Base, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 25));
		// Inside the channel panel, gridx 0 to 3 gives the order channel label, channel base
		// field, baud label, baud rate field, whatever order they are added in.
		jPanel_Channel_Base.add(FLD_BAUD_RATE, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 0, 15, 47), 5, 5));
		jPanel_Channel_Base.add(FLD_CHANNEL_BASE, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 6, 15, 0), 0, 0));
		jPanel_Channel_Base.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(21, 34, 15, 0), 9, 0));
		jPanel_Channel_Base.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(21, 56, 15, 0), 8, 0));
		this.jDialog_Fp_Read_Set_T1_Cfg.validate();
	}

	//Close Fp_Read_Set_T1_Cfg
	void this_windowClosing(WindowEvent e)	{

		ReloadFrameRelay();
		CleanUp();
	}

	/**
	 * Sets the border on panel_reference and places the panel, after a 10-pixel rigid spacer, in
	 * container. jbInit passes a new throwaway JPanel and later adds each panel to the dialog's
	 * content pane, which removes it from that container, so only the border lasts.
	 */
	void addCompForBorder	(JPanel panel_reference, Border border, String description, Container container) {
		
		 panel_reference.setBorder(border);
		 container.add(Box.createRigidArea(new Dimension(0,10)));
		 container.add(panel_reference);
	}

	void IDC_RADIO_ESF_actionPerformed(ActionEvent e) {

	}

	/**
	 * Rebuilds the six fields at offsets 32 to 42 of SDLA.buff from the controls and sends them
	 * with command 24. Fields are written in offset order, so a parse failure returns with offsets
	 * 32 to 36 already overwritten in the shared buffer and nothing sent.
	 */
	void jButton_Set_Cfg_actionPerformed(ActionEvent e) {

		// IDC_RADIO_ESF
		if(this.IDC_RADIO_ESF.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 32, (short)0x0000);
		}

		else {

			// Reached whenever ESF is unselected, so framing gets 1 even when D4 is not selected
			// either.
			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 32, (short)0x0001);
		}

		//IDC_RADIO_B8ZS
		if(this.IDC_RADIO_B8ZS.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 34, (short)0x0000);
		}

		else {

			// Likewise encoding gets 1 whenever B8ZS is unselected, whether or not AMI is
			// selected.
			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 34, (short)0x0001);
		}


		//FT-1 line build outs
		if(this.rb300.isSelected()) {

			// If no build-out button is selected, none of these writes runs and offset 36 keeps
			// whatever SDLA.buff already held.
			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, (short)0x0000);
		}

		if(this.rb301.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, (short)0x0001);
		}

		if(this.rb302.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, (short)0x0002);
		}

		if(this.rb303.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, (short)0x0003);
		}

		if(this.rb304.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, (short)0x0004);
		}

		if(this.rb305.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, (short)0x0005);
		}

		if(this.rb306.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, (short)0x0006);
		}

		if(this.rb307.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, (short)0x0007);
		}

		//Channel Base and Baud Rate

		try {

			// parseInt accepts only an optional sign and decimal digits. The cast keeps the low 16
			// bits, so "70000" is stored as 4464 (70000 - 65536) and raises no error.
			short channel_base = (short)Integer.parseInt(this.FLD_CHANNEL_BASE.getText());

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 38, channel_base);

			// Parsed only after the channel base succeeded; a bad channel base skips this step.
			short baud_rate_kbps = (short)Integer.parseInt(this.FLD_BAUD_RATE.getText());

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 40, baud_rate_kbps);
		}

		catch(Exception ex) {

			this.s = "Invalid input! Must be a decimal number.";
			JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		//T1 Clock Mode
		if(this.IDC_CLOCK_MODE_NORMAL.isSelected()) {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 42, (short)0x0000);
		}	

		else {

			SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 42, (short)0x0001);
		}		
 
		// A buffer_length of 12 matches the six 2-byte fields written above, which span offsets 32
		// to 43.
		local_card.fp_cb.command = 24;
		local_card.fp_cb.buffer_length = 12;
		
		this.rc = local_card.DoCommand(local_card.fp_cb);
		
		local_card.UpdateConnectionInfo();

		// Each rc listed below has its own message, and any other nonzero rc shows nothing. The
		// window stays open in every case.
		if(rc == 0) {

			this.s = "The command was performed successfuly.";
			JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Command", JOptionPane.PLAIN_MESSAGE);
		}

		else if(this.rc == 11) {

			this.s = "The FT1 asynchronous transmit buffer is currently occupied. Please repeat the command";
			JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
		}

		else if(this.rc == 9) {

			// The offset shown is whatever fp_cb.buffer_length holds after DoCommand; it was set
			// to 12 before the call.
			this.s = "The passed FT1 configuration data was invalid. Offset of the invalid parameter is :" +
			local_card.fp_cb.buffer_length;

			JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
		}

		else if(this.rc == 8) {

			this.s = "The selected FT1 baud rate is invalid for the encoding mode";
			JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
		}

		else if(this.rc == 10) {

			this.s = "The defined channnel base is invalid";
			JOptionPane.showMessageDialog(this, this.s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	void jDialog_Fp_Read_Set_T1_Cfg_componentShown(ComponentEvent e) {

	}

	void jButton_Close_actionPerformed(ActionEvent e) {

		ReloadFrameRelay();
		CleanUp();
	}

	/**
	 * One init_color field serves both buttons: entering saves the current background before
	 * greying it, and exiting restores the color saved most recently.
	 */
	void jButton_Close_mouseEntered(MouseEvent e) {

		this.init_color = this.jButton_Close.getBackground();
		this.jButton_Close.setBackground(Color.lightGray);
	}

	void jButton_Close_mouseExited(MouseEvent e) {

		this.jButton_Close.setBackground(this.init_color);
	}

	void jButton_Set_Cfg_mouseEntered(MouseEvent e) {

		this.init_color = this.jButton_Set_Cfg.getBackground();
		this.jButton_Set_Cfg.setBackground(Color.lightGray);
	}

	void jButton_Set_Cfg_mouseExited(MouseEvent e) {

		this.jButton_Set_Cfg.setBackground(this.init_color);
	}

	/**
	 * Returns true when the configuration code is in place: at once if local_card.FT1windowOpen is
	 * already set, or after a confirmed LOAD_CHDLC command that returns 0. Every other path
	 * returns false.
	 */
	boolean LoadCHDLC() {

		if(!local_card.FT1windowOpen) {

			this.s = "This command will stop on board Frame Relay code. Do you want to proceed?.";

			int user_input = JOptionPane.showConfirmDialog(this, this.s, "Load FT1 Configuration Code", JOptionPane.YES_NO_OPTION);
			// Only Yes goes ahead and stops the Frame Relay code; No or closing the confirm box
			// sends nothing.
			if(user_input == JOptionPane.YES_OPTION) {

				String err_title = "Load T1 Configuration Code";
				
				// Other monitor windows are closed and the menus disabled before LOAD_CHDLC is
				// sent. They stay disabled if loading fails, which is why the constructor
				// re-enables them when this method returns false.
				CleanupWindows();
				
				// rc is stored, but the outcome is judged by fp_cb.return_code.
				local_card.fp_cb.command = FpipeUdp.LOAD_CHDLC;
				local_card.fp_cb.buffer_length = 0;
				
				this.rc = local_card.DoCommand(local_card.fp_cb);
				
				local_card.UpdateConnectionInfo();

				if(local_card.fp_cb.return_code == 0) {

					return true;	
				}

				else if(local_card.fp_cb.return_code == 205) {

					this.s = "Cannot perform the command on Remote Driver.";
					JOptionPane.showMessageDialog(this, this.s, err_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}

				else if(local_card.fp_cb.return_code == 2) {

					this.s = "The file CPIPE.MCD in system32\\drivers directory is not found. Please contact your Examplecorp representative.";
					JOptionPane.showMessageDialog(this, this.s, err_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}

				else if(local_card.fp_cb.return_code == 1) {

					this.s = "The Load FT1 Configuration Code command FAILED!! Please retry.";
					JOptionPane.showMessageDialog(this, this.s, err_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}

			// Reached on No or a closed confirm box, or on a return code other than 0, 205, 2 or 1.
			// In the second case no message is shown.
			return false;
		}

		return true;
	}

	/**
	 * Sends RELOAD_FRAME_RELAY to restore the Frame Relay code. The menus are enabled before the command
	 * is sent, so they are usable again even when it fails.
	 */
	void ReloadFrameRelay() {

		String err_title = "Reload Frame Relay Code";

		no_option = true;
		Enable_Disable_Menus(true);

		local_card.fp_cb.command = FpipeUdp.RELOAD_FRAME_RELAY;
		local_card.fp_cb.buffer_length = 0;
		
		this.rc = local_card.DoCommand(local_card.fp_cb);
			
		local_card.UpdateConnectionInfo();	

		// On return code 0 this second Enable_Disable_Menus call changes nothing visible, since
		// the menus were enabled above; any other code ends with an error message and no retry.
		if(local_card.fp_cb.return_code == 0) {

			Enable_Disable_Menus(true);
		}

		else if(local_card.fp_cb.return_code == 205) {

			this.s = "Cannot perform the command on Remote Driver.";
			JOptionPane.showMessageDialog(this, this.s, err_title, JOptionPane.ERROR_MESSAGE);
		}

		else {

			this.s = "The command failed with return code 0x" + SDLA.PrintInHex(local_card.fp_cb.return_code);
			JOptionPane.showMessageDialog(this, this.s, err_title, JOptionPane.ERROR_MESSAGE);
		}
	}	

	/**
	 * Locks the main menus first, then hides each of the ten monitor windows referenced from
	 * parent_frame and clears its field. Null fields are skipped, so with no window open only the
	 * menus change.
	 */
	void CleanupWindows() {

		Enable_Disable_Menus(false);

		//Close the other open monitor windows
		if(parent_frame.T1_status != null) {
			parent_frame.T1_status.hide();
			parent_frame.T1_status = null;
		}

		if(parent_frame.tr_cfg != null) {
			parent_frame.tr_cfg.hide();
			parent_frame.tr_cfg = null;
		}

		if(parent_frame.dlci_config != null) {
			parent_frame.dlci_config.hide();
			parent_frame.dlci_config = null;
		}

		if(parent_frame.mod_stat != null) {
			parent_frame.mod_stat.hide();
			parent_frame.mod_stat = null;
		}

		if(parent_frame.CommsErrs != null) {
			parent_frame.CommsErrs.hide();
			parent_frame.CommsErrs = null;
		}

		if(parent_frame.Station_Stats_CPE != null) {
			parent_frame.Station_Stats_CPE.hide();
			parent_frame.Station_Stats_CPE = null;
		}

		if(parent_frame.Station_Stats_Node != null) {
			parent_frame.Station_Stats_Node.hide();
			parent_frame.Station_Stats_Node = null;
		}

		if(parent_frame.Fp_Glob_Stats != null) {
			parent_frame.Fp_Glob_Stats.hide();
			parent_frame.Fp_Glob_Stats = null;
		}

		if(parent_frame.Fp_Link_Status != null) {
			parent_frame.Fp_Link_Status.hide();
			parent_frame.Fp_Link_Status = null;
		}

		if(parent_frame.fp_cfg != null) {
			parent_frame.fp_cfg.hide();
			parent_frame.fp_cfg = null;
		}
	}

	/**
	 * Sets the same enabled flag on fourteen menu items of parent_frame, including this window's
	 * own Read/Set item. Enabling here therefore also undoes the disabling done after a successful
	 * read.
	 */
	void Enable_Disable_Menus(boolean flag) {

		this.parent_frame.jMenuFileDisconnect.setEnabled(flag);
		this.parent_frame.jMenuFileExit.setEnabled(flag);

		this.parent_frame.jMenuLinkMonLinkStatus.setEnabled(flag);
		this.parent_frame.jMenuLinkMonGlobalStats.setEnabled(flag);
		this.parent_frame.jMenuLink_StationStats.setEnabled(flag);
		this.parent_frame.jMenuLinkMonCommErrStats.setEnabled(flag);
		this.parent_frame.jMenuLinkMonModemStats.setEnabled(flag);

		this.parent_frame.jMenuDLCIMon_CM_DLCICONF.setEnabled(flag);

		this.parent_frame.jMenuConfiguration.setEnabled(flag);

		this.parent_frame.jMenuTraceStartTrace.setEnabled(flag);

		this.parent_frame.jMenuT1Utils_T1Status.setEnabled(flag);
		this.parent_frame.jMenuT1Utils_Advanced.setEnabled(flag);
		this.parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
		this.parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(flag);
	}
}
