/*
 * Opens a window that reads the FT1 configuration from a card, shows it as radio buttons and two
 * number fields, and writes edited values back when Set Configuration is pressed. The card
 * constructor builds and shows the window through jbInit, then fills it through ReadT1Cfg. Reading
 * and setting both use six values in the shared SDLA.buff at offsets 34, 36, 38, 40, 42 and 44,
 * and send each command through local_card.cb and DoCommand. A good read disables the parent
 * frame's jMenuT1Utils_Read_Set_T1_Cfg item, and CleanUp re-enables it when Close or the close box
 * ends the window.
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
 * The visible window is the separate jDialog_Read_Set_T1_Cfg, not this instance; this instance is
 * only passed as the parent of every JOptionPane message.
 */
public class Read_Set_T1_Cfg extends JDialog {

    /**
     * Only the two-argument constructor sets this, so the no-argument form leaves it null and
     * never runs a read.
     */
    SDLA    local_card;
    /**
     * This is the window that jbInit lays out, sizes, centres and makes visible, and that CleanUp
     * hides.
     */
    JDialog 	    jDialog_Read_Set_T1_Cfg;
    /**
     * When set before the JDialog is created, this frame owns the window, and CleanUp uses it to
     * re-enable the menu item.
     */
    CpipeMainFrame parent_frame;

    /**
     * Holds the text of the latest message box and is overwritten before each showMessageDialog
     * call.
     */
    String 	s;
    boolean	terminate;
    /**
     * Reused four times in jbInit, each time as a titled border wrapped around a fresh etched
     * border.
     */
    Border 	etched;
    Border 	paneEdge;
    /**
     * Holds the background saved on mouse entry and restored on exit; both buttons share it.
     */
    Color 	init_color;
    /**
     * Holds the result of the latest DoCommand call, where zero means success in both the read and
     * set paths.
     */
    int         rc;

    JPanel  jPanel_Framing_Mode = new JPanel();
    /**
     * Each ButtonGroup lets only one of its buttons be selected at a time, and a group may have
     * none selected until a read matches one of its values.
     */
    ButtonGroup framing_mode_group = new ButtonGroup();
    JPanel  jPanel_Encoding_Mode = new JPanel();
    ButtonGroup encoding_mode_group = new ButtonGroup();
    JPanel  jPanel_Line_Build_Out = new JPanel();
    ButtonGroup line_build_out = new ButtonGroup();
    JPanel  jPanel_Clock_Mode = new JPanel();
    ButtonGroup clock_mode = new ButtonGroup();
    JPanel  jPanel_Channel_Base = new JPanel();
    JPanel  jPanel_Buttons = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JRadioButton   IDC_RADIO_ESF = new JRadioButton();
    JRadioButton   IDC_RADIO_D4 = new JRadioButton();
    JRadioButton   IDC_RADIO_B8ZS = new JRadioButton();
    JRadioButton   IDC_RADIO_AMI = new JRadioButton();
    /**
     * In ReadT1Cfg's switch, rb300 through rb307 match the eight LN_BLD constants in order, from 0
     * to 133 down to NEG_22dB.
     */
    JRadioButton   rb300 = new JRadioButton();
    JRadioButton   rb307 = new JRadioButton();
    JRadioButton   rb306 = new JRadioButton();
    JRadioButton   rb305 = new JRadioButton();
    JRadioButton   rb304 = new JRadioButton();
    JRadioButton   rb303 = new JRadioButton();
    JRadioButton   rb302 = new JRadioButton();
    JRadioButton   rb301 = new JRadioButton();
    JRadioButton   IDC_CLOCK_MODE_NORMAL = new JRadioButton();
    JRadioButton   IDC_CLOCK_MODE_MASTER = new JRadioButton();
    /**
     * These two fields hold decimal text that jButton_Set_Cfg_actionPerformed parses; jbInit sets
     * them to "?" until a read replaces that text.
     */
    JTextField     FLD_CHANNEL_BASE = new JTextField();
    JTextField     FLD_BAUD_RATE = new JTextField();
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
    JButton  jButton_Close = new JButton();
    JButton  jButton_Set_Cfg = new JButton();

    public Read_Set_T1_Cfg() {
        s = "";
	terminate = false;
	rc = 0;

	// parent_frame is still null here, so this window has no owner, and since no read happens its
	// controls keep their initial state.
	jDialog_Read_Set_T1_Cfg = new JDialog(parent_frame, "FT1 Configuration");
	try {jbInit(); } catch(Exception e) {e.printStackTrace();}	
    }
    public Read_Set_T1_Cfg(SDLA card, CpipeMainFrame caller) {
        s = "";
	terminate = false;
	rc = 0;
	// This must be assigned before the JDialog below is created so that the caller becomes the
	// window's owner.
	parent_frame = caller;
	jDialog_Read_Set_T1_Cfg = new JDialog(parent_frame, "FT1 Configuration");
	local_card = card;

	// jbInit runs first so the buttons exist and are grouped before ReadT1Cfg selects them; if
	// jbInit throws, the shared try skips the read and the trace is only printed.
	try {jbInit(); ReadT1Cfg(); } catch(Exception e) {e.printStackTrace();}
    }
    /**
     * Sends READ_FT1_CONFIGURATION and, on failure, shows a message chosen by cb.return_code and
     * closes the window; on success it loads the six values from SDLA.buff into the controls.
     */
    void ReadT1Cfg() {

	local_card.cb.command = CHDLCAPI.READ_FT1_CONFIGURATION;
	// A read request sends no data, so the outgoing length is zero.
	local_card.cb.buffer_length = 0;

	rc = local_card.DoCommand(local_card.cb);
	// Connection info is refreshed after the command whatever the outcome, before rc is examined.
	local_card.UpdateConnectionInfo();
	if(rc != 0) {
		// The failure reason is taken from cb.return_code rather than rc, which only says whether
		// the command failed.
		if(local_card.cb.return_code == CHDLCAPI.FT1_ADPTR_NOT_PRESENT) {
		s = "Advanced T1 Configuration Window can not be opened because the monitor is not connected to S508/FT-1 or S514/FT-1 adapter.";
		JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
		}
		else if(local_card.cb.return_code == CHDLCAPI.FT1_CONFIG_NOT_READ) {
		s = "The FT1 configuration was not read from the CSU\\DSU. If FT1 Operational Statistics Window is open, please close it and repeat the command.";
		JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
		}
		else if(local_card.cb.return_code == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED) {
		s = "The command failed because the asyncronous transmit buffer is currently occupied. Please repeat the command.";
		JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
		}
		else if(local_card.cb.return_code == 205) {
			s = "Cannot perform the command on Remote Driver.";
                	JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
		}

		else {
		// Any other code is shown in hex through SDLA.PrintInHex, so the text reads 0x followed by
		// its digits.
		s = "The command failed with return code 0x" + SDLA.PrintInHex(local_card.cb.return_code);
		JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);	
		}

		// After any error the window is hidden and the menu item re-enabled, even though this path
		// never disabled it.
		CleanUp();
        } else if(rc == 0) {
		// The menu item stays disabled while the window is open, and CleanUp is the only place in
		// this class that turns it back on.
		parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(false);
		// Offset 34 carries the framing mode, and a value matching neither ESF nor D4 leaves both
		// buttons of a fresh window unselected.
		if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34) == CHDLCAPI.ESF_FRAMING)
		IDC_RADIO_ESF.setSelected(true);
		else IDC_RADIO_ESF.setSelected(false);

		if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34) == CHDLCAPI.D4_FRAMING)
		IDC_RADIO_D4.setSelected(true);
		else IDC_RADIO_D4.setSelected(false);

		// Offset 36 carries the encoding mode, mapped the same way to B8ZS or AMI.
		if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 36) == CHDLCAPI.B8ZS_ENCODING)
		IDC_RADIO_B8ZS.setSelected(true);
		else IDC_RADIO_B8ZS.setSelected(false);

		if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 36) == CHDLCAPI.AMI_ENCODING)
		IDC_RADIO_AMI.setSelected(true);
		else IDC_RADIO_AMI.setSelected(false);

		// Offset 38 carries the line build out; a value outside the eight constants hits default
		// and selects no button.
		switch(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 38)) {
		case(CHDLCAPI.LN_BLD_CSU_0dB_DSX1_0_to_133): { rb300.setSelected(true); break; }
		case(CHDLCAPI.LN_BLD_DSX1_133_to_266): { rb301.setSelected(true); break; }
		case(CHDLCAPI.LN_BLD_DSX1_266_to_399): { rb302.setSelected(true); break; }
		case(CHDLCAPI.LN_BLD_DSX1_399_to_533): { rb303.setSelected(true); break; }
		case(CHDLCAPI.LN_BLD_DSX1_533_to_655): { rb304.setSelected(true); break; }
		case(CHDLCAPI.LN_BLD_CSU_NEG_7dB): { rb305.setSelected(true); break; }
		case(CHDLCAPI.LN_BLD_CSU_NEG_15dB): { rb306.setSelected(true); break; }
		case(CHDLCAPI.LN_BLD_CSU_NEG_22dB): { rb307.setSelected(true); break; }
		default: break;
		}

		// Offsets 40 and 42 are shown as plain decimal text, replacing the "?" placeholders.
		FLD_CHANNEL_BASE.setText(String.valueOf(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 40)));
		FLD_BAUD_RATE.setText(String.valueOf(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 42)));

		// Offset 44 carries the clock mode, mapped to Normal or Master like framing and encoding.
		if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 44) == CHDLCAPI.CLOCK_MODE_NORMAL)
		IDC_CLOCK_MODE_NORMAL.setSelected(true);
		else IDC_CLOCK_MODE_NORMAL.setSelected(false);

		if(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 44) == CHDLCAPI.CLOCK_MODE_MASTER)
		IDC_CLOCK_MODE_MASTER.setSelected(true);
		else IDC_CLOCK_MODE_MASTER.setSelected(false);
	}
   }
    /**
     * Shared exit path for Close, the close box and a failed read; it only hides the window, so
     * the object and its controls remain.
     */
    void CleanUp() {
	jDialog_Read_Set_T1_Cfg.hide();
	parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(true);
    }
    /**
     * Builds the whole window. Group panels get titled borders, controls get sizes and listeners,
     * and everything is placed on a GridBagLayout; the method ends by making the window visible.
     */
    private void jbInit() throws Exception {

	etched = BorderFactory.createEtchedBorder();
	etched = BorderFactory.createTitledBorder(etched, "Framing Mode");
	paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
	// Its lasting effect is the titled border; the panel is later added to the content pane, and
	// Swing then moves it out of the temporary JPanel passed here.
	addCompForBorder(jPanel_Framing_Mode, etched, "etched border", new JPanel());

	etched = BorderFactory.createEtchedBorder();
	etched = BorderFactory.createTitledBorder(etched, "Encoding Mode");
	paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
	addCompForBorder(jPanel_Encoding_Mode, etched, "etched border", new JPanel());

	etched = BorderFactory.createEtchedBorder();
	etched = BorderFactory.createTitledBorder(etched, "Line Build Out");
	paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
	addCompForBorder(jPanel_Line_Build_Out, etched, "etched border", new JPanel());

	etched = BorderFactory.createEtchedBorder();
	etched = BorderFactory.createTitledBorder(etched, "Clock Mode");
	paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
	addCompForBorder(jPanel_Clock_Mode, etched, "etched border", new JPanel());

	jDialog_Read_Set_T1_Cfg.getContentPane().setLayout(gridBagLayout1);
	jDialog_Read_Set_T1_Cfg.setTitle("FT1 Configuration");
	jDialog_Read_Set_T1_Cfg.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
	// The size must be set before the centring below, which reads getSize.
	jDialog_Read_Set_T1_Cfg.setSize(new Dimension(440, 498));
        jDialog_Read_Set_T1_Cfg.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                jDialog_Read_Set_T1_Cfg_componentShown(e);
            }
        });

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // For a 1920x1080 screen the 440x498 window lands at x = (1920-440)/2 = 740 and y =
        // (1080-498)/2 = 291.
        jDialog_Read_Set_T1_Cfg.setLocation((int) ((screenSize.width - jDialog_Read_Set_T1_Cfg.getSize().getWidth()) / 2), (int) ((screenSize.height - jDialog_Read_Set_T1_Cfg.getSize().getHeight()) / 2));

	jPanel_Framing_Mode.setLayout(gridBagLayout2);
	jPanel_Encoding_Mode.setLayout(gridBagLayout3);
	jPanel_Line_Build_Out.setLayout(gridBagLayout4);
	jPanel_Clock_Mode.setLayout(gridBagLayout5);
	jPanel_Channel_Base.setLayout(gridBagLayout6);
	IDC_RADIO_ESF.setPreferredSize(new Dimension(103, 15));
	IDC_RADIO_ESF.setMinimumSize(new Dimension(103, 15));
	IDC_RADIO_ESF.setText("ESF Framing");
	rb307.setText("CSU_NEG_22dB");

	// Each anonymous listener only forwards to a named method of this class, so behaviour changes
	// belong in those methods.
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


	// Grouping ESF and D4 makes picking one clear the other, which the Set handler depends on when
	// it tests only ESF.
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
	// "?" stays if no successful read replaces it, and pressing Set then fails to parse it and
	// shows the invalid-input message.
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
	// With two columns and the default single row, the button panel splits into two equal cells,
	// Close on the left and Set Configuration on the right.
	gridLayout1.setColumns(2);
	jButton_Close.setPreferredSize(new Dimension(129, 27));
	jButton_Close.setText("Close");
	jButton_Set_Cfg.setText("Set Configuration");
	// The content pane stacks one column by gridy: 0 framing, 1 encoding, 2 line build out, 3
	// clock, 4 channel base and baud rate, 5 buttons.
	jDialog_Read_Set_T1_Cfg.getContentPane().add(jPanel_Framing_Mode, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 35));
	jPanel_Framing_Mode.add(IDC_RADIO_ESF, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
	jPanel_Framing_Mode.add(IDC_RADIO_D4, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
	jDialog_Read_Set_T1_Cfg.getContentPane().add(jPanel_Encoding_Mode, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 35));
	jPanel_Encoding_Mode.add(IDC_RADIO_B8ZS, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
	jPanel_Encoding_Mode.add(IDC_RADIO_AMI, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 85, 15));
	jDialog_Read_Set_T1_Cfg.getContentPane().add(jPanel_Line_Build_Out, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 106));
	// The line build out panel is two columns by four rows, filled left to right in order from
	// rb300 to rb307.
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
	// Rows follow gridy, not the order of add calls, so the buttons added here still sit below the
	// clock and channel rows added later.
	jDialog_Read_Set_T1_Cfg.getContentPane().add(jPanel_Buttons, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 288, 4));
	// Each button sits in its own JPanel, whose default FlowLayout keeps the button at its
	// preferred size instead of stretching it to the grid cell.
	jPanel_Buttons.add(jPanel1, null);
	jPanel1.add(jButton_Close, null);
	jPanel_Buttons.add(jPanel2, null);
	jPanel2.add(jButton_Set_Cfg, null);
	jDialog_Read_Set_T1_Cfg.getContentPane().add(jPanel_Clock_Mode, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 30));
	jPanel_Clock_Mode.add(IDC_CLOCK_MODE_NORMAL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
	jPanel_Clock_Mode.add(IDC_CLOCK_MODE_MASTER, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 78, 15));
	jDialog_Read_Set_T1_Cfg.getContentPane().add(jPanel_Channel_Base, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 367, 25));
	// The channel base row runs across four columns: label, channel base field, label, baud rate
	// field; only the two fields have horizontal weight, so they take any extra width.
	jPanel_Channel_Base.add(FLD_BAUD_RATE, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 0, 15, 47), 5, 5));
	jPanel_Channel_Base.add(FLD_CHANNEL_BASE, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 6, 15, 0), 0, 0));
	jPanel_Channel_Base.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(21, 34, 15, 0), 9, 0));
	jPanel_Channel_Base.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(21, 56, 15, 0), 8, 0));
	// The window is created non-modal, so this returns at once and the card constructor goes on to
	// ReadT1Cfg while the window is already showing.
	jDialog_Read_Set_T1_Cfg.setVisible(true);
    }
    /**
     * Closing by the title bar goes through the same CleanUp as Close, so the menu item is
     * re-enabled either way.
     */
    void this_windowClosing(WindowEvent e) {
        CleanUp();
    }
    /*
     *  addCompForBorder - sets the border on a panel and adds it to a container.
     *
     */
    void addCompForBorder(JPanel panel_reference, Border border
                                            ,String description, Container container) {

        panel_reference.setBorder(border);
        // A 10-pixel vertical spacer is added ahead of each panel in the container.
        container.add(Box.createRigidArea(new Dimension(0, 10)));
        container.add(panel_reference);
    }

    /**
     * Wired to the ESF button in jbInit but has no body, so a click only changes the group
     * selection that Set later reads.
     */
    void IDC_RADIO_ESF_actionPerformed(ActionEvent e) {

    }

    /**
     * Writes the six control values into SDLA.buff at the same offsets ReadT1Cfg reads, then sends
     * SET_FT1_CONFIGURATION and shows a message chosen by rc.
     */
    void jButton_Set_Cfg_actionPerformed(ActionEvent e) {

	// Only ESF is tested, so an empty framing group sends D4; the same pattern sends AMI for
	// encoding and Master for clock mode when nothing is selected.
	if(IDC_RADIO_ESF.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 34, CHDLCAPI.ESF_FRAMING);
	else
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 34, CHDLCAPI.D4_FRAMING);

	if(IDC_RADIO_B8ZS.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, CHDLCAPI.B8ZS_ENCODING);
	else
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 36, CHDLCAPI.AMI_ENCODING);


	// Each build-out button writes offset 38 only if selected, so with none selected offset 38
	// keeps whatever value SDLA.buff already holds.
	if(rb300.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 38, CHDLCAPI.LN_BLD_CSU_0dB_DSX1_0_to_133);

	if(rb301.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 38, CHDLCAPI.LN_BLD_DSX1_133_to_266);

	if(rb302.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 38, CHDLCAPI.LN_BLD_DSX1_266_to_399);

	if(rb303.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 38, CHDLCAPI.LN_BLD_DSX1_399_to_533);

	if(rb304.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 38, CHDLCAPI.LN_BLD_DSX1_533_to_655);

	if(rb305.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 38, CHDLCAPI.LN_BLD_CSU_NEG_7dB);

	if(rb306.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 38, CHDLCAPI.LN_BLD_CSU_NEG_15dB);

	if(rb307.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 38, CHDLCAPI.LN_BLD_CSU_NEG_22dB);

	try {
	// The parsed int is cast to short, so out-of-range text wraps: "70000" becomes 70000 - 65536 =
	// 4464.
	short channel_base = (short)Integer.parseInt(FLD_CHANNEL_BASE.getText());
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 40, channel_base);

	short baud_rate_kbps = (short)Integer.parseInt(FLD_BAUD_RATE.getText());
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 42, baud_rate_kbps);
	}
	catch(Exception ex) {
	// Empty or non-numeric text makes parseInt throw, which lands here for either field.
	s = "Invalid input! Must be a decimal number.";
	JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
	// Returning here stops before the command is sent, but offsets 34 to 38, and 40 if channel
	// base parsed, have already been written into SDLA.buff.
	return;
	}

	if(IDC_CLOCK_MODE_NORMAL.isSelected())
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 44, CHDLCAPI.CLOCK_MODE_NORMAL);
	else
	SDLA.PUT_SHORT_TO_BYTE_ARRAY(SDLA.buff, 44, CHDLCAPI.CLOCK_MODE_MASTER);

	local_card.cb.command = CHDLCAPI.SET_FT1_CONFIGURATION;
        // Twelve is the six values times two, which is how far apart their offsets are, from 34
        // through 44.
        local_card.cb.buffer_length = 12;

	rc = local_card.DoCommand(local_card.cb);
        local_card.UpdateConnectionInfo();
	// Unlike ReadT1Cfg, this compares rc itself against the CHDLCAPI codes; any nonzero rc not
	// listed below shows no message at all.
	if(rc == 0) {
	s = "The command was performed successfuly.";
	JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Command", JOptionPane.PLAIN_MESSAGE);
        }

	else if(rc == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED) {
	s = "The FT1 asynchronous transmit buffer is currently occupied. Please repeat the command";
	JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
	}
	else if(rc == CHDLCAPI.INVALID_FT1_CFG_DATA) {
	// After this failure the command leaves the offset of the bad value in cb.buffer_length, which
	// the message reports.
	s = "The passed FT1 configuration data was invalid. Offset of the invalid parameter is :" + local_card.cb.buffer_length;
	JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
	}
	else if(rc == CHDLCAPI.BAUD_RATE_INVALID_FOR_ENCODING) {
	s = "The selected FT1 baud rate is invalid for the encoding mode";
	JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
	}
	else if(rc == CHDLCAPI.CHANNEL_BASE_INVALID) {
	s = "The defined channnel base is invalid";
	JOptionPane.showMessageDialog(this, s, "Set T1 Configuration Error", JOptionPane.ERROR_MESSAGE);
	}
    }

    void jDialog_Read_Set_T1_Cfg_componentShown(ComponentEvent e) {

    }

    /**
     * Close only hides the window through CleanUp; it does not send any configuration.
     */
    void jButton_Close_actionPerformed(ActionEvent e) {
	CleanUp();
    }

    void jButton_Close_mouseEntered(MouseEvent e) {

	// The current background is saved before the hover colour is applied, so mouseExited can
	// restore it.
	init_color = jButton_Close.getBackground();
	jButton_Close.setBackground(Color.lightGray);
    }

    void jButton_Close_mouseExited(MouseEvent e) {

	// This restores the colour saved by the matching mouseEntered, which shares init_color with
	// the other button.
	jButton_Close.setBackground(init_color);
    }

    void jButton_Set_Cfg_mouseEntered(MouseEvent e) {

        // This repeats the Close button's hover logic and overwrites the same init_color field.
        init_color = jButton_Set_Cfg.getBackground();
	jButton_Set_Cfg.setBackground(Color.lightGray);
    }

    void jButton_Set_Cfg_mouseExited(MouseEvent e) {

        jButton_Set_Cfg.setBackground(init_color);
    }
}
