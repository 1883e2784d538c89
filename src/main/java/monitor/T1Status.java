/*
 * Shows the lights of an FT-1 unit in a dialog and explains in words which test or line condition
 * they mean. The constructor builds and shows the window, then sends a monitor-control command
 * through the card to turn on FT-1 status reads. Each run call sends one status-read command and
 * decodes two status bytes from the shared static SDLA.buff into eight light icons. Each light's
 * state change is counted in its own LED_STAT object. On every eighth call those counts are
 * classified as steady or flashing and matched against known test patterns, and the info text
 * changes when the match changes. Closing the window clears the enable bit and detaches the dialog
 * from its parent frame.
 */
package monitor;

import java.awt.BorderLayout;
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
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Built with the owner-and-title JDialog constructor, so the dialog is modeless and owned by the
 * calling frame; the poll, classify and button handlers all share its instance fields.
 */
public class T1Status extends JDialog {

	/**
	 * Card through which every command is sent; its cb control block is reused for each request,
	 * and its CommandByte keeps the monitor-control bits between enable and disable.
	 */
	SDLA local_card;
	/**
	 * Frame that opened the dialog; its status menu item is greyed out after a successful enable
	 * and turned back on at close, and its T1_status reference is cleared at close.
	 */
	CpipeMainFrame parent_frame;
	Border etched;
	Border paneEdge;
	/**
	 * Raised when enabling status reads fails during construction, and again when the window
	 * closes.
	 */
	boolean	terminate = false;
	/**
	 * Button background saved on mouse entry, so the exit handler can put it back.
	 */
	Color init_color;

	JPanel jPanel_Upper;
	
	/**
	 * Return code of the last command sent by GetT1Status, EnableT1OperStats or DisableT1; zero
	 * means success.
	 */
	int rc;
    /**
     * Starts false, so the constructor always tries once to enable status reads and stores the
     * result here.
     */
    boolean T1OperStats_Enabled = false;
	/**
	 * Polls since the last classification; reaching STAT_UDPATE_COUNT runs UpdateLEDStatus and
	 * resets it to zero.
	 */
	short tCount = 0;
	/**
	 * Index into InfoString of the text now shown, while NewState holds the latest classification.
	 * Both start at 0, which the classifier never picks, so the first pattern it recognises always
	 * sets the text.
	 */
	short LastState = 0;
	short NewState = 0;
    FlowLayout flowLayout1 = new FlowLayout();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel_Lower = new JPanel();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextArea jTextArea_Info = new JTextArea();
    GridLayout gridLayout2 = new GridLayout();
    GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel_Left = new JPanel();
	JPanel jPanel_Select = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
    //StatusLights
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
	JLabel jLabel_RXD = new JLabel();
	JLabel jLabel_TDX = new JLabel();
    JLabel jLabel_ERR = new JLabel();
	JLabel jLabel_INS = new JLabel();

	JLabel jLabel10 = new JLabel();
	JLabel jLabel11 = new JLabel();
    JLabel jLabel12 = new JLabel();
	JLabel jLabel13 = new JLabel();
	JLabel jLabel14 = new JLabel();
	JLabel jLabel15 = new JLabel();
	JLabel jLabel16 = new JLabel();
	GridLayout gridLayout5 = new GridLayout();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel20 = new JLabel();
	JLabel jLabel21 = new JLabel();
	JLabel jLabel24 = new JLabel();
	JLabel jLabel22 = new JLabel();
	JLabel jLabel_RT = new JLabel();
	JLabel jLabel_LL = new JLabel();
	JLabel jLabel_DL = new JLabel();
	JLabel jLabel_ST = new JLabel();
	JLabel jLabel30 = new JLabel();
	JLabel jLabel31 = new JLabel();
	JLabel jLabel7 = new JLabel();	//DL
	JLabel jLabel8 = new JLabel();	//ST
	JLabel jLabel17 = new JLabel();
	JLabel jLabel18 = new JLabel();
	JButton jButton_Select = new JButton();
    /**
     * Icon file names; the bmBlack, bmGreen and bmRed constants below index this array.
     */
    String[] colors={"BLACK.GIF", "GREEN.GIF", "RED.GIF"};
	final byte bmBlack	= 0;
	final byte bmGreen	= 1;
	final byte bmRed	= 2;
	//LED Global Status Counters
	short ind = 0;	
	/**
	 * One transition record per light: UpdLEDStat updates it on each good poll, and WhatFlash sums
	 * it up once per window.
	 */
	LED_STAT InsS = new LED_STAT();
	LED_STAT ErrS = new LED_STAT();
	LED_STAT TxdS = new LED_STAT();
	LED_STAT RxdS = new LED_STAT();
	LED_STAT StS = new LED_STAT();
	LED_STAT DlS = new LED_STAT();
	LED_STAT LlS = new LED_STAT();
	LED_STAT RtS = new LED_STAT();
	final short POLL_TIMER = 100;
	final short T1_POLL_TIMER = 10;
	/**
	 * Polls per classification window: because every call counts, UpdateLEDStatus runs on calls 8,
	 * 16, 24 and so on.
	 */
	final short STAT_UDPATE_COUNT = 8;
	/**
	 * Codes that WhatFlash stores in LED_STAT.flash; SOLID and OFF share 0, and a flash of OFF
	 * means the light never changed during the window, so curr_state then tells whether it was
	 * dark, green or red.
	 */
	final short SOLID = 0;
	final short FLASH_GREEN = 1;
	final short FLASH_RED = 2;
	final short UNSTABLE = 3;
	/**
	 * Light states kept in LED_STAT.curr_state; UpdLEDStat can use them as switch case labels
	 * because these finals are compile-time constants.
	 */
	final short OFF = 0;
	final short GREEN = 1;
	final short RED = 2;
	//Info String Array
	String InfoString[] = {
		"",
		"Self Test of Sangoma S508/S514 FT-1 unit is in process. " +
				"An internal test pattern generator runs a complete diagnostic on the unit. " +
				"In about 5 seconds the ST light should change to flashing GREEN.",
		"Sangoma S508/S514 FT-1 unit successfully passed the Self Test. " +
				"To return to a normal mode push SELECT button until all of the right four lights are off.",
		"Bi-directional Digital Loop test is selected. " +
				"The test has failed, which indicates that either the unit is not connected, or the line is inoperative.",
		"Bi-directional Digital Loop test has been successfully completed. " +
				"To return to a normal mode push SELECT button until all of the right four lights are off.",
		"Line Loop test has been selected and is in progress. " +
				"The INS light should change to steady GREEN.",
		"Line Loop test has been successfully completed. " +
				"To return to a normal mode push SELECT button until all of the right four lights are off.",
		"Remote Test has been selected. The local Sangoma S508/S514 FT-1 unit " +
				"is awaiting valid response from remote end. " +
				"This test can be successfully performed only between two Sangoma S508/S514 FT-1 units configured THE SAME WAY.",
		"The valid response has been received from remote end. " +
				"Remote Test has been successfully completed. To return to a normal mode " + 
				"push SELECT button until all of the right four lights are off.",
		"Your remote end is currently performing the Remote Test. " + 
				"The RT light will go OFF once the remote end exits the Remote Test mode.",
		"Sangoma S508/S514 FT-1 unit is in normal condition. The line is operative.",
		"Sangoma S508/S514 FT-1 unit is in normal power-up condition. " +
				"The unit is not connected to remote end. Press SELECT button to perform the Self Test."
	};
    
    //Construct the dialog
    public T1Status() 
    {
        // Builds only the window; local_card and parent_frame stay null, so polling, the Select
        // button and closing need the two-argument constructor.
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
     * jbInit makes the window visible before status reads are enabled, so any failure message
     * appears over it; after a failure the dialog stays open with terminate raised.
     */
    public T1Status(SDLA card, CpipeMainFrame caller) 
    {
        super(caller, "Sangoma S508/S514 FT-1 Status Window");
        parent_frame = caller;
        local_card = card;
        try 
        {
            jbInit();
			//Try and Enable T1 Operational Stats and Monitor LEDs
			if (!T1OperStats_Enabled) 
			{
				T1OperStats_Enabled = EnableT1OperStats();
				if (!T1OperStats_Enabled)
				{
					terminate = true;
				}
			}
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
        etched = BorderFactory.createTitledBorder(etched, "");
        paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);   
        jPanel_Upper = new JPanel(false);
        // addCompForBorder puts the panel into a throwaway JPanel only so its border gets set;
        // adding the panel to the content pane later moves it out, since a Swing component has one
        // parent.
        addCompForBorder(jPanel_Upper, etched, "etched border", new JPanel());
		// Wraps the border that already has a title, so the Test Modes panel shows an outer titled
		// frame around the inner untitled etched one.
		etched = BorderFactory.createTitledBorder(etched, "Test Modes");
		// Replaces the panel made by the field initializer before any layout or children are set,
		// so all later setup applies to this new panel.
		jPanel_Select = new JPanel(false);
        addCompForBorder(jPanel_Select, etched, "etched border", new JPanel());
		// A fresh etched border, so the Status Lights title does not nest inside the two borders
		// above.
		etched = BorderFactory.createEtchedBorder();
		etched = BorderFactory.createTitledBorder(etched, "Status Lights");
		paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);
		addCompForBorder(jPanel_Left, etched, "etched border", new JPanel());
        setSize(new Dimension(700, 355));
        this.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                this_componentShown(e);
            }
        });
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }
        });
        // With two rows and no fixed column count, this GridLayout stacks the upper and lower
        // panels.
        this.getContentPane().setLayout(gridLayout1);
        //centering dialog window w.r.t. the screen
        Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window by the 700x355 size set above; pack at the end can change the size
        // afterwards.
        this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),(int)((screenSize.height - this.getSize().getHeight()) / 2));
        gridLayout1.setRows(2);

        jPanel_Lower.setLayout(gridBagLayout1);
        jTextArea_Info.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextArea_Info.setLineWrap(true);
        jTextArea_Info.setWrapStyleWord(true);
        jTextArea_Info.setText(" ");
        jTextArea_Info.setBackground(Color.lightGray);
        jTextArea_Info.setEditable(false);
        jPanel1.setLayout(gridLayout2);
        jPanel_Upper.setLayout(gridLayout3);
        gridLayout3.setColumns(2);
        // Both light panels are 4x4 grids filled row by row: a spacer row, a name row, an icon row
        // and a spacer row, so each name sits above its icon in the same column.
        jPanel_Left.setLayout(gridLayout4);
        gridLayout4.setRows(4);
        gridLayout4.setColumns(4);
        gridLayout4.setHgap(10);
        gridLayout4.setVgap(5);
        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setText("RXD");
        jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel11.setText("TDX");
        jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel12.setText("ERR");
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("INS");
        jLabel_RXD.setHorizontalAlignment(SwingConstants.CENTER);
        // Every light starts dark; getResource resolves a relative name against this class's
        // package.
        jLabel_RXD.setIcon(new ImageIcon(T1Status.class.getResource("BLACK.GIF")));
        jLabel_TDX.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_TDX.setIcon(new ImageIcon(T1Status.class.getResource("BLACK.GIF")));
        jLabel_ERR.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_ERR.setIcon(new ImageIcon(T1Status.class.getResource("BLACK.GIF")));
        jLabel_INS.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_INS.setIcon(new ImageIcon(T1Status.class.getResource("BLACK.GIF")));
        jPanel_Select.setLayout(gridLayout5);
        gridLayout5.setRows(4);
        gridLayout5.setColumns(4);
        gridLayout5.setHgap(10);
        gridLayout5.setVgap(5);
        jLabel30.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel30.setText("RT");
        jLabel31.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel31.setText("LL");
        jLabel_ST.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_ST.setIcon(new ImageIcon(T1Status.class.getResource("BLACK.GIF")));
        jLabel_RT.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_RT.setIcon(new ImageIcon(T1Status.class.getResource("BLACK.GIF")));
        jLabel_LL.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_LL.setIcon(new ImageIcon(T1Status.class.getResource("BLACK.GIF")));
        jLabel_DL.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_DL.setIcon(new ImageIcon(T1Status.class.getResource("BLACK.GIF")));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("DL");
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("ST");
        jLabel18.setToolTipText("");
        jButton_Select.setPreferredSize(new Dimension(69, 35));
        jButton_Select.setToolTipText("Select Test Mode");
        jButton_Select.setText("Select");
        // Hover tints the button light grey, and leaving restores the colour saved on entry.
        jButton_Select.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                jButton_Select_mouseEntered(e);
            }
            public void mouseExited(MouseEvent e) {
                jButton_Select_mouseExited(e);
            }
        });
        jButton_Select.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Select_actionPerformed(e);
            }
        });
        // GridLayout ignores the BorderLayout constraint, so add order alone places this panel in
        // the top row.
        this.getContentPane().add(jPanel_Upper, BorderLayout.NORTH);
        jPanel_Upper.add(jPanel_Left, null);
        // Add order fixes each cell: empty labels 1, 16, 15 and 14 fill the top row, the INS, ERR,
        // TDX and RXD names the second, their icons the third, and empty labels 5, 4, 3 and 2 the
        // bottom.
        jPanel_Left.add(jLabel1, null);
        jPanel_Left.add(jLabel16, null);
        jPanel_Left.add(jLabel15, null);
        jPanel_Left.add(jLabel14, null);
        jPanel_Left.add(jLabel13, null);
        jPanel_Left.add(jLabel12, null);
        jPanel_Left.add(jLabel11, null);
        jPanel_Left.add(jLabel10, null);
        jPanel_Left.add(jLabel_INS, null);
        jPanel_Left.add(jLabel_ERR, null);
        jPanel_Left.add(jLabel_TDX, null);
        jPanel_Left.add(jLabel_RXD, null);
        jPanel_Left.add(jLabel5, null);
        jPanel_Left.add(jLabel4, null);
        jPanel_Left.add(jLabel3, null);
        jPanel_Left.add(jLabel2, null);
        jPanel_Upper.add(jPanel_Select, null);
        // The top row holds three empty labels and the Select button in the last column; below
        // come the ST, DL, LL and RT names, their icons, and four empty labels.
        jPanel_Select.add(jLabel6, null);
        jPanel_Select.add(jLabel18, null);
        jPanel_Select.add(jLabel17, null);
        jPanel_Select.add(jButton_Select, null);
        jPanel_Select.add(jLabel8, null);
        jPanel_Select.add(jLabel7, null);
        jPanel_Select.add(jLabel31, null);
        jPanel_Select.add(jLabel30, null);
        jPanel_Select.add(jLabel_ST, null);
        jPanel_Select.add(jLabel_DL, null);
        jPanel_Select.add(jLabel_LL, null);
        jPanel_Select.add(jLabel_RT, null);
        jPanel_Select.add(jLabel22, null);
        jPanel_Select.add(jLabel24, null);
        jPanel_Select.add(jLabel21, null);
        jPanel_Select.add(jLabel20, null);
        this.getContentPane().add(jPanel_Lower, null);
        // The info panel fills the lower cell with margins on all sides and 409 by 78 pixels of
        // internal padding.
        jPanel_Lower.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 12, 12, 14), 409, 78));
        jPanel1.add(jTextArea_Info, null);
        // The window becomes visible here, during construction, before the content pane's sizes
        // are set and pack runs.
        this.setVisible(true);
        JPanel panel = (JPanel) this.getContentPane();
        panel.setMinimumSize(new Dimension(700, 355));
        panel.setPreferredSize(new Dimension(700, 355));
        // pack sizes the window to the 700x355 content pane plus the window decorations.
        pack();
    }
    
    //Add a component to panel and give it a border
    void addCompForBorder(JPanel panel_reference, Border border, String description, Container container) 
    {
        // Sets the border, then adds a 10-pixel spacer and the panel to the container; when the
        // container is a throwaway, only the border remains once the panel is added elsewhere.
        panel_reference.setBorder(border);
        container.add(Box.createRigidArea(new Dimension(0, 10)));
        container.add(panel_reference);
	}

	//Poll the T1 status once
	public void run() 
	{
		// One poll per call; the call rate sets both how often the lights are redrawn and how long
		// an eight-poll window lasts.
		GetT1Status();
	}
	
	void GetT1Status()
	{
            local_card.cb.command = CpipeUdp.CPIPE_FT1_READ_STATUS;
            local_card.cb.buffer_length = 0; // length of data to be read...
            
            // The request goes through the card's shared control block, and the reply lands in the
            // static SDLA.buff.
            rc = local_card.DoCommand( local_card.cb );
            local_card.UpdateConnectionInfo();
        
            // On success, port A's status byte is at offset 34 and port B's at 35 of that buffer.
            if ( rc == 0x00 )
            {
                    UpdateLEDs( SDLA.buff[ 34 ], SDLA.buff[ 35 ] );
            }
            // The counter advances even when the read fails, so a classification still runs every
            // eighth call, using counts that failed polls did not update.
            if (++tCount == STAT_UDPATE_COUNT)
            {
                UpdateLEDStatus();
                tCount = 0;
            }
	}
	
	//Update all LEDs
	void UpdateLEDs(byte port_A_byte, byte port_B_byte)
	{
		//INS Light (Bits B5, B4 of port B)
		if((port_B_byte & CHDLCAPI.PP_B_INS_NOT_RED) == 0)
		{	//Red light
			// Status bits are active low: a clear bit turns its colour on, and both bits set means
			// dark. The checks are separate ifs, so if the not-red and not-green bits are both
			// clear, both branches run and the later one's icon and state stay. For INS that is
			// red then green, which UpdLEDStat counts as two transitions.
			jLabel_INS.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmRed])));
			UpdLEDStat(InsS,RED);
		}
		if ((port_B_byte & CHDLCAPI.PP_B_INS_NOT_GREEN) == 0)
		{	//Green light
			jLabel_INS.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmGreen]))); 
			UpdLEDStat(InsS,GREEN);
		}
		if ((port_B_byte & 0x30) == 0x30)
		{	//Off light
			jLabel_INS.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmBlack])));
			UpdLEDStat(InsS,OFF);
		}
		//ERR Light (Bits B3,B2) of B port
		if ((port_B_byte & CHDLCAPI.PP_B_ERR_NOT_GREEN) == 0)
		{	//Green light
			jLabel_ERR.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmGreen])));
			UpdLEDStat(ErrS,GREEN);
		}
		// Red is tested after green, so red wins when both ERR bits are clear.
		if ((port_B_byte & CHDLCAPI.PP_B_ERR_NOT_RED) == 0)
		{	//Red light
			jLabel_ERR.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmRed])));
			UpdLEDStat(ErrS,RED);
		}
		if ((port_B_byte & 0x0C) == 0x0C)
		{	//Off light
			jLabel_ERR.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmBlack])));
			UpdLEDStat(ErrS,OFF);
		}
		//TDX Light (Bit B1 of port B)
		if ((port_B_byte & 0x02) == 0)
		{
			// Single-bit lights are only green or dark: a clear bit lights them and a set bit
			// darkens them.
			jLabel_TDX.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmGreen])));
			UpdLEDStat(TxdS,GREEN);
		}
		else
		{
			jLabel_TDX.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmBlack])));
			UpdLEDStat(TxdS,OFF);
		}
		//RXD Light (Bit B0 of port B)
		if ((port_B_byte & 0x01) == 0)
		{
			jLabel_RXD.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmGreen])));
			UpdLEDStat(RxdS,GREEN);
		}
		else
		{
			jLabel_RXD.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmBlack])));
			UpdLEDStat(RxdS,OFF);
		}
		//ST Light (Bits B7, B6 of port B)
		if ((port_B_byte & 0x40) == 0)
		{
			jLabel_ST.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmGreen])));
			UpdLEDStat(StS,GREEN);
		}
		// Red is tested after green, so red wins when both ST bits are clear.
		if ((port_B_byte & 0x80) == 0)
		{
			jLabel_ST.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmRed])));
			UpdLEDStat(StS,RED);

		}
		if ((port_B_byte & 0xC0) == 0xC0)
		{
			jLabel_ST.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmBlack])));
			UpdLEDStat(StS,OFF);
		}
		//DL Light (Bit B3 of port A)
		if ((port_A_byte & 0x08) == 0)
		{
			// DL and LL show only red or dark, each driven by one active-low bit of port A.
			jLabel_DL.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmRed])));
			UpdLEDStat(DlS,RED);
		}
		else
		{
			jLabel_DL.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmBlack])));
			UpdLEDStat(DlS,OFF);
		}
		//LL Light (Bit B2 of port A)
		if ((port_A_byte & 0x04) == 0)
		{
			jLabel_LL.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmRed])));
			UpdLEDStat(LlS,RED);
		}
		else
		{
			jLabel_LL.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmBlack])));
			UpdLEDStat(LlS,OFF);
		}
		//RT Light (Bits B1, B0 of port A)
		if ((port_A_byte & CHDLCAPI.PP_A_RT_NOT_RED) == 0)
		{
			jLabel_RT.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmRed])));
			UpdLEDStat(RtS,RED);
		}
		if ((port_A_byte & CHDLCAPI.PP_A_RT_NOT_GREEN) == 0)
		{
			// For RT, green is tested after red, so green wins when both bits are clear.
			jLabel_RT.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmGreen])));
			UpdLEDStat(RtS,GREEN);
		}
		if ((port_A_byte & 0x03) == 0x03)
		{
			jLabel_RT.setIcon(new ImageIcon(T1Status.class.getResource(colors[bmBlack])));
			UpdLEDStat(RtS,OFF);
		}
	}
	
	/**
	 * Counts a transition only when the new state differs from curr_state, then stores the new
	 * state. Any move to or from green, red to green included, adds to g_changes; moves between
	 * dark and red add to r_changes; only green to red adds to gr_changes. Example: a dark light
	 * that goes green, dark, green gives g_changes 3 and nothing else.
	 */
	void UpdLEDStat(LED_STAT Led, short new_state)
	{
		
		switch(Led.curr_state)
		{
			case OFF:
				if (new_state == GREEN)
				{
					Led.g_changes++;
				}
				if (new_state == RED)
				{
					Led.r_changes++;
				}
				break;
			case GREEN:
				if (new_state == RED)
				{
					Led.gr_changes++;
				}
				if (new_state == OFF)
				{
					Led.g_changes++;
				}
				break;
			case RED:
				if (new_state == GREEN)
				{
					Led.g_changes++;
				}
				if (new_state == OFF)
				{
					Led.r_changes++;
				}
				break;
			// Any other stored state counts nothing, but it is still overwritten below.
			default:
				break;
		}
		Led.curr_state = new_state;
	}


	/**
	 * Sums up one window of counts and clears them for the next. No transitions gives OFF
	 * (steady), only g_changes gives FLASH_GREEN, only r_changes gives FLASH_RED, and any mix or
	 * any green-to-red change gives UNSTABLE. Example: g 3, r 0, gr 0 gives FLASH_GREEN, and g 1,
	 * gr 1 gives UNSTABLE. A single switch-on reads as flashing for one window, then as steady.
	 */
	void WhatFlash(LED_STAT Led)
	{
		Led.flash = UNSTABLE;	 //assume it is flashing
		if ((Led.g_changes == 0) && (Led.r_changes == 0) && (Led.gr_changes == 0))
			{
				Led.flash = OFF;	//off or on solid, can't tell just yet
			}
		if ((Led.g_changes != 0) && (Led.r_changes == 0) && (Led.gr_changes == 0))
			{
				Led.flash = FLASH_GREEN; //green
			}
		if ((Led.g_changes == 0) && (Led.r_changes != 0) && (Led.gr_changes == 0))
			{
				Led.flash = FLASH_RED; //red
			}
		Led.gr_changes = 0;	//reset value
		Led.r_changes = 0;	//reset value
		Led.g_changes = 0;	//reset value
	}
	
	/**
	 * Must run once per window, because WhatFlash clears the counts it reads. A flash of OFF with
	 * curr_state OFF means the light stayed dark for the whole window. The patterns cannot
	 * overlap: 1 and 2 need ST flashing and the rest need it dark; 3 and 4 need DL flashing red; 5
	 * and 6 need LL flashing red; 7, 8 and 9 differ in RT; and INS separates 3 from 4, 5 from 6
	 * and 10 from 11. If no pattern matches, NewState keeps its earlier value.
	 */
	void UpdateLEDStatus()
	{
		//Determine which LED status changed to a known status, such as flashing or otherwise
		WhatFlash(InsS);
		WhatFlash(ErrS);
		WhatFlash(TxdS);
		WhatFlash(RxdS);
		WhatFlash(StS); 
		WhatFlash(DlS); 
		WhatFlash(LlS); 
		WhatFlash(RtS);
		//Now update Info text area
		//Self Test in progress, ST light flashing RED
		if ((StS.flash == FLASH_RED) &&
			(DlS.flash  == OFF) && (DlS.curr_state  == OFF) &&
			(LlS.flash  == OFF) && (LlS.curr_state  == OFF) &&
			(RtS.flash  == OFF) && (RtS.curr_state  == OFF) )
		{
			NewState = 1;
		}
		//Self Test passed, ST light flashing GREEN
		else if ((StS.flash == FLASH_GREEN) &&
			(DlS.flash  == OFF) && (DlS.curr_state  == OFF) &&
			(LlS.flash  == OFF) && (LlS.curr_state  == OFF) &&
			(RtS.flash  == OFF) && (RtS.curr_state  == OFF) )
		{
			NewState = 2;
		}
		//Now changed to DIGITAL LOOP TEST FAILED 
		else if ((InsS.flash  == FLASH_RED) &&
				 (ErrS.flash  == OFF)  && (ErrS.curr_state  == RED) &&
				 (StS.flash  ==  OFF)  && (StS.curr_state  == OFF) &&
				 (DlS.flash  == FLASH_RED) &&
				 (LlS.flash  == OFF)  && (LlS.curr_state  == OFF) &&
				 (RtS.flash  == OFF)  && (RtS.curr_state  == OFF) )
		{
			// Same lights as state 11 except that DL is flashing red here instead of dark.
			NewState = 3;
		}
		//Now DIGITAL LOOP TEST GOOD
		else if ((InsS.flash  == OFF)&& (InsS.curr_state  == GREEN) &&
				 (ErrS.flash  == OFF)&& (ErrS.curr_state  == OFF) &&
				 (StS.flash  ==  OFF)&& (StS.curr_state  == OFF) &&
				 (DlS.flash  == FLASH_RED) &&
				 (LlS.flash  == OFF) && (LlS.curr_state  == OFF) &&
				 (RtS.flash  == OFF) && (RtS.curr_state  == OFF) )
		{ 
			NewState = 4;
		}
		//Now line loop in progress
		else if ((InsS.flash == UNSTABLE) &&
				(StS.flash == OFF) && (StS.curr_state == OFF) &&
				(DlS.flash == OFF) && (DlS.curr_state == OFF) &&
				(LlS.flash == FLASH_RED) &&
				(RtS.flash  == OFF) && (RtS.curr_state  == OFF))
		{ 
			NewState = 5;
		}
		//Now line loop test completed
		else if ((InsS.flash == OFF) && (InsS.curr_state == GREEN) &&
				(StS.flash == OFF) && (StS.curr_state == OFF) &&
				(DlS.flash == OFF) && (DlS.curr_state == OFF) &&
				(LlS.flash == FLASH_RED) &&
				(RtS.flash  == OFF) && (RtS.curr_state  == OFF))
		{ 
			NewState = 6;
		}
		//Now remote test in progress
		else if ((StS.flash == OFF) && (StS.curr_state == OFF) &&
				(DlS.flash == OFF) && (DlS.curr_state == OFF) &&
				(LlS.flash == OFF) && (LlS.curr_state == OFF) &&
				(RtS.flash == FLASH_RED))
		{ 
			// The remote-test patterns 7 to 9 ignore INS and ERR and depend on RT alone, with ST,
			// DL and LL dark.
			NewState = 7;
		}
		//now Remote test completed
		else if ((StS.flash == OFF) && (StS.curr_state == OFF) &&
				(DlS.flash == OFF) && (DlS.curr_state == OFF) &&
				(LlS.flash == OFF) && (LlS.curr_state == OFF) &&
				(RtS.flash == FLASH_GREEN))
		{ 
			NewState = 8;
		}
		// remote test in progress of your remote
		else if ((StS.flash == OFF) && (StS.curr_state == OFF) &&
				(DlS.flash == OFF) && (DlS.curr_state == OFF) &&
				(LlS.flash == OFF) && (LlS.curr_state == OFF) &&
				(RtS.flash == OFF) && (RtS.curr_state == GREEN))
		{ 
			NewState = 9;
		}
		//Now Normal Conditions: all off but INS green
		else if ((InsS.flash == OFF) && (InsS.curr_state == GREEN) &&
				(StS.flash == OFF) && (StS.curr_state == OFF) &&
				(DlS.flash == OFF) && (DlS.curr_state == OFF) &&
				(LlS.flash == OFF) && (LlS.curr_state == OFF) &&
				(RtS.flash == OFF) && (RtS.curr_state == OFF))
		{ 
			NewState = 10;
		}
		//Now disconnected: only ERR red and INS flashing red
		else if ((InsS.flash == FLASH_RED) &&
				(ErrS.flash == OFF) && (ErrS.curr_state == RED) &&
				(StS.flash == OFF) && (StS.curr_state == OFF) &&
				(DlS.flash == OFF) && (DlS.curr_state == OFF) &&
				(LlS.flash == OFF) && (LlS.curr_state == OFF) &&
				(RtS.flash == OFF) && (RtS.curr_state == OFF))
		{ 
			NewState = 11;
		}
		// Only a change of pattern rewrites the text; InfoString is ordered so that index n holds
		// the message for state n.
		if (NewState != LastState)
		{
			jTextArea_Info.setText(InfoString[NewState]);
			LastState = NewState;
		}
	}

	/**
	 * Sends the monitor-control command with one data byte: CommandByte with the enable bit set.
	 */
	boolean EnableT1OperStats() 
	{
		local_card.cb.command      = CHDLCAPI.FT1_MONITOR_STATUS_CTRL;
        local_card.cb.buffer_length = 0x01;
        //Set bit 0 of the command byte to enable reading the FT1 status
        local_card.CommandByte |= CHDLCAPI.ENABLE_READ_FT1_STATUS;
        // The byte goes into the static SDLA.buff at offset 0x22, which is 34, the slot
        // GetT1Status later reads as port A's status.
        SDLA.buff[0x22] = local_card.CommandByte;
        rc = local_card.DoCommand( local_card.cb );
		local_card.UpdateConnectionInfo();
		System.out.println("MON:Enable T1 stats:cb.return_code = " + rc);
		if(rc==0x00)	//Successful
		{
			// The frame's status menu item is greyed out only on success; windowClosing turns it
			// back on.
			parent_frame.jMenuT1Utils_T1Status.setEnabled(false);
			return true;
		} else if( rc == CHDLCAPI.FT1_ADPTR_NOT_PRESENT) {
                JOptionPane.showMessageDialog( this,
                "T1 Operational and Error Statistics Window can not be opened " +
                "because the monitor is not connected to S508/FT-1 or S514/FT-1 adapter." );
        } else if( rc == 205) {
                JOptionPane.showMessageDialog( this,
                "Cannot Enable T1 Operational and Error Statistics Monitor on Remote Driver" );
        } else if( rc == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED) {
                JOptionPane.showMessageDialog( this,
                "The T1 asynchronous transmit buffer is currently occupied. Please repeat the command" );
        } else {
				JOptionPane.showMessageDialog(this,
				"Command failed. It may be that the " + " Monitor is not connected to the driver." );
        }		
		// Every failure branch ends here after its message, and the constructor then raises
		// terminate.
		return false;
	}
	
    /**
     * Raises terminate first, turns the menu item back on, clears the enable bit on the card,
     * drops the frame's reference and disposes the window. All of this runs whether or not
     * enabling succeeded.
     */
    void this_windowClosing(WindowEvent e)
	{
		terminate = true;
		parent_frame.jMenuT1Utils_T1Status.setEnabled(true);
		DisableT1();
		parent_frame.T1_status = null;
		dispose();
	}
	
	/**
	 * Called only from windowClosing in this class.
	 */
	void DisableT1()
	{
		local_card.cb.command = CHDLCAPI.FT1_MONITOR_STATUS_CTRL;
		local_card.cb.buffer_length = 0x01;
		// Clears only bit 0, the one EnableT1OperStats set, and keeps the other bits. The command
		// is sent the same way as in EnableT1OperStats, and its code is left in rc.
		local_card.CommandByte &= ~CHDLCAPI.ENABLE_READ_FT1_STATUS;
		SDLA.buff[0x22] = local_card.CommandByte;
		rc = local_card.DoCommand( local_card.cb );
	}
	
	/**
	 * Sends the mode-select command up to ten times and stops at the first zero return code; with
	 * the pre-increment, iIndex reaches 10 on the tenth failure and the loop ends. Connection info
	 * is refreshed once afterwards, and a message appears only if all ten tries failed.
	 */
	void jButton_Select_actionPerformed(ActionEvent e)
	{
		// This starting value is never tested, because the loop body assigns a real return code
		// before the while check.
		int local_rc = 10;
		int iIndex = 0;
		do {
			local_card.cb.command = CHDLCAPI.SET_FT1_MODE;
			local_card.cb.buffer_length = 0;
			local_rc = local_card.DoCommand( local_card.cb );
		} while( local_rc != 0 && ++iIndex < 10);
		local_card.UpdateConnectionInfo();
		if( local_rc != 0) {
				JOptionPane.showMessageDialog(this, 
				"Couldn't perform SELECT. Try again");
		}
	}

	void this_windowOpened(WindowEvent e)
	{
		// Runs when the window first opens and sets a 700x356 size, replacing the size pack chose.
		this.setSize(new Dimension(700, 356));
	}
	
	void jButton_Select_mouseEntered(MouseEvent e)
	{
		// init_color is set only on entry, so the exit handler restores the colour saved by the
		// latest entry.
		init_color = jButton_Select.getBackground();
		jButton_Select.setBackground(Color.lightGray);		
	}
	
	void jButton_Select_mouseExited(MouseEvent e)
	{
		jButton_Select.setBackground(init_color);		
	}

	void this_componentShown(ComponentEvent e)
	{
	}	
}
