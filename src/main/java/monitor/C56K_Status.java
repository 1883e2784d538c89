/*
 * Shows a dialog of 56K line alarm lamps and tracks how those lamps change between polls. jbInit
 * builds the window once. It places a titled grid of nine alarm names above nine lamp icons, and a
 * lower 4x2 grid holding two text labels and a Close button, then shows the dialog and packs it to
 * 470x235. A caller passes a status word to f56KUpdateLEDs, which decodes its bits into red, green
 * or black icons and records each colour in a LED_STAT through UpdLEDStat. UpdateLEDStatus then
 * turns the changes counted since its last call into solid, flashing or unstable verdicts, clears
 * the counts, and maps the pattern across eight LED_STAT records to one of eleven state numbers
 * kept in NewState and LastState.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Holds the Swing widgets, the eight LED_STAT records and the last chosen state number; every
 * method reads and writes these fields directly.
 */
public class C56K_Status extends JDialog {

    /**
     * Card handle supplied by the two-argument constructor; it stays null when the no-argument
     * constructor is used.
     */
    SDLA 		local_card;
    boolean terminate=false;
    Color init_color;
    Border etched;
    Border paneEdge;
    /**
     * Debug switch read by DbgPrint; output is printed only while it equals 1, which is its
     * starting value.
     */
    byte DBG = 1;
    
    /* Error Condition Constants */
    public static final short BIT1_SET = 0x0002;
    /**
     * Each BITn_SET is 1 shifted left n, so BIT1_SET is 0x0002 and BIT7_SET is 0x0080; no constant
     * covers 0x0001, so f56KUpdateLEDs does not test bit 0 of the status word.
     */
    public static final short BIT2_SET = 0x0004;
    public static final short BIT3_SET = 0x0008;
    public static final short BIT4_SET = 0x0010;
    public static final short BIT5_SET = 0x0020;
    public static final short BIT6_SET = 0x0040;
    public static final short BIT7_SET = 0x0080;   

    /* LED status objects */
    LED_STAT InsS = new LED_STAT();		/* INS */
    /**
     * Each LED_STAT keeps a current colour, a flash verdict and three change counters; UpdLEDStat
     * fills the counters and WhatFlash reads and empties them.
     */
    LED_STAT ErrS = new LED_STAT();		/* Error */
    LED_STAT TxdS = new LED_STAT();		/* Transmit */
    LED_STAT RxdS = new LED_STAT();		/* Receive */
    LED_STAT StS  = new LED_STAT();		/* Status */
    LED_STAT DlS  = new LED_STAT();
    LED_STAT LlS  = new LED_STAT();
    LED_STAT RtS  = new LED_STAT();
        
    /* general constants */
    final short POLL_TIMER = 100;
    final short T1_POLL_TIMER = 10;
    final short STAT_UDPATE_COUNT = 8;
    /**
     * Flash verdicts (SOLID to UNSTABLE) and colour codes (OFF to RED) share the values 0, 1 and
     * 2, but they live in separate LED_STAT fields, flash and curr_state, so the equal numbers do
     * not clash.
     */
    final short SOLID = 0;
    final short FLASH_GREEN = 1;
    final short FLASH_RED = 2;
    final short UNSTABLE = 3;
    final short OFF = 0;
    final short GREEN = 1;
    final short RED = 2;  

    /**
     * Icon file per colour code, indexed by OFF, GREEN and RED (0, 1, 2), so colors[OFF] yields
     * BLACK.GIF; bmBlack, bmGreen and bmRed give the same indexes.
     */
    String colors[] = { "BLACK.GIF",
                        "GREEN.GIF",
                        "RED.GIF" };
    
    final byte bmBlack = 0;
    final byte bmGreen = 1;
    final byte bmRed = 2;
    
    short tCount = 0;
    /**
     * LastState is the state number UpdateLEDStatus last settled on; NewState is its current pick
     * and keeps its old value when no pattern matches.
     */
    short LastState = 0;
    short NewState = 0;

    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel_RLOS = new JLabel();
    JLabel jLabel_UMC = new JLabel();
    JLabel jLabel_DLP = new JLabel();
    JLabel jLabel_OOF = new JLabel();
    JLabel jLabel_OOS = new JLabel();
    JLabel jLabel_CMI = new JLabel();
    JLabel jLabel_ZSC = new JLabel();
    JLabel jLabel_DMI = new JLabel();
    JLabel jLabel_INS = new JLabel();
    JLabel jLabel11 = new JLabel();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel13 = new JLabel();
    JLabel jLabel14 = new JLabel();
    JLabel jLabel15 = new JLabel();
    JLabel jLabel16 = new JLabel();
    JLabel jLabel17 = new JLabel();
    JLabel jLabel18 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();
    JPanel jPanel14 = new JPanel();
    JPanel jPanel15 = new JPanel();
    GridLayout gridLayout4 = new GridLayout();
    JLabel jLabel_InsertionLoss = new JLabel();
    GridLayout gridLayout5 = new GridLayout();
    JLabel jLabel_LineLength = new JLabel();
    GridLayout gridLayout6 = new GridLayout();
    GridLayout gridLayout7 = new GridLayout();
    JButton jButton1 = new JButton();
    JButton jButton_Close = new JButton();
    
    /**
     * Builds the window without a card or owner frame; any exception from jbInit is printed and
     * the dialog is still constructed with whatever jbInit completed.
     */
    public C56K_Status() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }   

     public C56K_Status(SDLA card, JFrame caller) {
        // The owner frame and title go to JDialog before jbInit runs, so the built window is
        // already tied to the caller.
        super(caller,"Example 56K DSU\\CSU Alarms Window");
        local_card = card;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs once from each constructor; calling it again would add the components a second time and
     * register a second set of listeners.
     */
    private void jbInit() throws Exception {
        // Etched Border..
        etched = BorderFactory.createEtchedBorder();
        // Wrapping the etched border in a titled border with an empty title keeps the etched look;
        // the result replaces etched.
        etched = BorderFactory.createTitledBorder(etched,"");
        paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
        // addCompForBorder sets the border on jPanel1 and puts it in a new throwaway panel; the
        // later getContentPane().add(jPanel1) moves jPanel1 out again, since an AWT component has
        // only one parent, so only the border carries over.
        addCompForBorder(jPanel1,etched,"etched border",new JPanel());
        // Two rows, with the alarm grid on top and the label and button panel below; the columns
        // stay at 0, so the row count decides the shape.
        gridLayout1.setRows(2);
        getContentPane().setLayout(gridLayout1);
        jPanel1.setLayout(gridLayout2);
        // Two rows of nine: names in the first row, lamp icons in the second.
        gridLayout2.setRows(2);
        gridLayout2.setColumns(9);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("INS");
        jLabel_RLOS.setHorizontalAlignment(SwingConstants.CENTER);
        // Each lamp starts black, the OFF image, until f56KUpdateLEDs repaints it.
        jLabel_RLOS.setIcon(new javax.swing.ImageIcon(C56K_Status.class.getResource("BLACK.GIF")));

        jLabel_UMC.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_UMC.setIcon(new javax.swing.ImageIcon(C56K_Status.class.getResource("BLACK.GIF")));

        jLabel_DLP.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_DLP.setIcon(new javax.swing.ImageIcon(C56K_Status.class.getResource("BLACK.GIF")));

        jLabel_OOF.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_OOF.setIcon(new javax.swing.ImageIcon(C56K_Status.class.getResource("BLACK.GIF")));

        jLabel_OOS.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_OOS.setIcon(new javax.swing.ImageIcon(C56K_Status.class.getResource("BLACK.GIF")));

        jLabel_CMI.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_CMI.setIcon(new javax.swing.ImageIcon(C56K_Status.class.getResource("BLACK.GIF")));

        jLabel_INS.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_INS.setIcon(new javax.swing.ImageIcon(C56K_Status.class.getResource("BLACK.GIF")));

        jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel11.setText("RLOS");
        jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel12.setText("UMC");
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("DLP");
        jLabel14.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel14.setText("OOF");
        jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel15.setText("OOS");
        jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel16.setText("CMI");
        jLabel17.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel17.setText("ZSC");
        jLabel18.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel18.setText("DMI");
        jLabel_DMI.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_DMI.setIcon(new javax.swing.ImageIcon(C56K_Status.class.getResource("BLACK.GIF")));

        jLabel_ZSC.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_ZSC.setIcon(new javax.swing.ImageIcon(C56K_Status.class.getResource("BLACK.GIF")));

        jPanel2.setLayout(borderLayout1);
        jPanel3.setLayout(gridLayout3);
        // Eight cells in four rows of two; the panels that get no child are empty spacers that
        // keep the two labels and the buttons in their own cells.
        gridLayout3.setRows(4);
        gridLayout3.setColumns(2);
        jPanel8.setLayout(gridLayout4);
        jLabel_InsertionLoss.setText("jLabel_InsertionLoss ");
        jPanel14.setLayout(gridLayout5);
        jLabel_LineLength.setText("jLabel_LineLength");
        jPanel12.setLayout(gridLayout6);
        jPanel11.setLayout(gridLayout7);
        gridLayout7.setColumns(2);
        jButton1.setText("jButton1");
        // jButton1 is hidden but GridLayout still gives it the first of the two columns, which
        // leaves Close in the right half of its cell.
        jButton1.setVisible(false);
        jButton_Close.setText("Close");
        // Clicks go to jButton_Close_actionPerformed.
        jButton_Close.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton_Close_actionPerformed(e);
          }
        });
        // Closing the window from its frame calls this_windowClosing; JDialog's default close
        // operation, which hides the dialog, runs as well.
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            this_windowClosing(e);
          }
        });
        getContentPane().add(jPanel1, null);
        // Add order fixes the grid position: row one gets INS, DMI, ZSC, CMI, OOS, OOF, DLP, UMC
        // and RLOS, and row two the matching icons in the same order, so each icon lands under its
        // name.
        jPanel1.add(jLabel1, null);
        jPanel1.add(jLabel18, null);
        jPanel1.add(jLabel17, null);
        jPanel1.add(jLabel16, null);
        jPanel1.add(jLabel15, null);
        jPanel1.add(jLabel14, null);
        jPanel1.add(jLabel13, null);
        jPanel1.add(jLabel12, null);
        jPanel1.add(jLabel11, null);
        jPanel1.add(jLabel_INS, null);
        jPanel1.add(jLabel_DMI, null);
        jPanel1.add(jLabel_ZSC, null);
        jPanel1.add(jLabel_CMI, null);
        jPanel1.add(jLabel_OOS, null);
        jPanel1.add(jLabel_OOF, null);
        jPanel1.add(jLabel_DLP, null);
        jPanel1.add(jLabel_UMC, null);
        jPanel1.add(jLabel_RLOS, null);
        getContentPane().add(jPanel2, null);
        jPanel2.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jPanel8, null);
        jPanel8.add(jLabel_InsertionLoss, null);
        jPanel3.add(jPanel15, null);
        jPanel3.add(jPanel14, null);
        jPanel3.add(jPanel13, null);
        jPanel3.add(jPanel12, null);
        jPanel12.add(jLabel_LineLength, null);
        jPanel3.add(jPanel11, null);
        jPanel11.add(jButton1, null);
        jPanel11.add(jButton_Close, null);
        jPanel3.add(jPanel10, null);
        jPanel3.add(jPanel9, null);
        // The four edge panels are empty and only pad the centre grid.
        jPanel2.add(jPanel4, BorderLayout.SOUTH);
        jPanel2.add(jPanel5, BorderLayout.WEST);
        jPanel2.add(jPanel6, BorderLayout.EAST);
        jPanel2.add(jPanel7, BorderLayout.NORTH);

		// The dialog becomes visible here, before its size is set below, so pack resizes a window
		// that is already showing.
		this.setVisible( true );
	
		// Fix the content pane size before packing
		JPanel contentPane_manualBuild = (JPanel)getContentPane();
		// The cast relies on JDialog's default content pane being a JPanel; pack then sizes the
		// window to this 470x235 preferred size plus the dialog's decorations.
		contentPane_manualBuild.setMinimumSize(new Dimension(470, 235));
		contentPane_manualBuild.setPreferredSize(new Dimension(470, 235));
		
		pack();

    }

	void DbgPrint(String dbg_str) {
        if (DBG == 1) System.out.println(dbg_str);
    }

	/**
	 * Sets the border on panel_reference, then adds a 10-pixel vertical rigid gap and the panel to
	 * container.
	 */
	void addCompForBorder(JPanel panel_reference, Border border, String description, Container container){
        panel_reference.setBorder(border);
        container.add(Box.createRigidArea(new Dimension(0, 10)));
        container.add(panel_reference);
    }
    

    /**
     * Turns each LED's changes since the last call into a flash verdict, then matches verdicts and
     * colours against eleven patterns to pick NewState; call it once per sampling period, after
     * that period's UpdLEDStat calls, because WhatFlash clears the counters.
     */
    void UpdateLEDStatus() {
		WhatFlash(InsS);
		WhatFlash(ErrS);
		WhatFlash(TxdS);
		WhatFlash(RxdS);
		WhatFlash(StS);
		WhatFlash(DlS);
		WhatFlash(LlS);
		WhatFlash(RtS);

		// The eleven conditions are mutually exclusive, as each pair differs in the flash or
		// colour of at least one of StS, DlS, LlS, RtS or InsS, so the else-if order does not
		// change the result; for example, StS flashing red with DlS, LlS and RtS solid off gives
		// 1.
		if( (StS.flash == FLASH_RED) && ((DlS.flash==SOLID)      && (DlS.curr_state == OFF)) && 
								        ((LlS.flash==SOLID)      && (LlS.curr_state == OFF)) && 
								        ((RtS.flash==SOLID)      && (RtS.curr_state == OFF))) {
			
			NewState = 1;
		}
		else if( (StS.flash == FLASH_GREEN) && ((DlS.flash==SOLID)      && (DlS.curr_state == OFF)) && 
											  ((LlS.flash==SOLID)      && (LlS.curr_state == OFF)) && 
											  ((RtS.flash==SOLID)      && (RtS.curr_state == OFF))) {
			NewState = 2;
		}
		else if(    ((InsS.flash==FLASH_RED) && 
					(ErrS.flash==SOLID)  && (ErrS.curr_state == RED) && 
					(StS.flash==SOLID)   && (StS.curr_state == OFF)  && 
					(DlS.flash==FLASH_RED) 										     && 
				 	(LlS.flash==SOLID)   && (LlS.curr_state == OFF)  && 
					(RtS.flash==SOLID)   && (RtS.curr_state == OFF) )){
			 // 3 and 11 require the same InsS and ErrS; DlS flashing red gives 3, while DlS solid
			 // off gives 11.
			 NewState = 3;
		}
		else if(    ((InsS.flash==SOLID) && (InsS.curr_state == GREEN) && 
					(ErrS.flash==SOLID)  && (ErrS.curr_state == OFF)   && 
					(StS.flash==SOLID)   && (StS.curr_state == OFF)    && 
					(DlS.flash==FLASH_RED)                            && 
				 	(LlS.flash==SOLID)   && (LlS.curr_state == OFF)    && 
					(RtS.flash==SOLID)   && (RtS.curr_state == OFF) )) {
			NewState = 4;
		}
		
		else if(    ((InsS.flash==UNSTABLE) && 
					(StS.flash==SOLID)   && (StS.curr_state == OFF)  && 
					(DlS.flash==SOLID)   && (DlS.curr_state == OFF)  && 
					(LlS.flash==FLASH_RED)                            &&
					(RtS.flash==SOLID)   && (RtS.curr_state == OFF) )) {
			// 5 and 6 differ only in InsS: unstable, meaning mixed changes, gives 5, and solid
			// green gives 6.
			NewState = 5;
		}
		
		else if(    ((InsS.flash==SOLID) && (InsS.curr_state == GREEN) && 
					(StS.flash==SOLID)   && (StS.curr_state == OFF)    && 
					(DlS.flash==SOLID)   && (DlS.curr_state == OFF)    && 
				 	(LlS.flash==FLASH_RED)                            &&
					(RtS.flash==SOLID)   && (RtS.curr_state == OFF) )) {
			NewState = 6;
		}
		
		else if(    ((StS.flash==SOLID)   && (StS.curr_state == OFF)    && 
					(DlS.flash==SOLID)   && (DlS.curr_state == OFF)    && 
					(LlS.flash==SOLID)   && (LlS.curr_state == OFF)    &&
					(RtS.flash==FLASH_RED))) {

			// 7, 8 and 9 ignore InsS and ErrS and split on RtS alone: flashing red, flashing green
			// or solid green.
			NewState = 7;
		}
		
		else if(    ((StS.flash==SOLID)   && (StS.curr_state == OFF)    && 
					(DlS.flash==SOLID)   && (DlS.curr_state == OFF)    && 
					(LlS.flash==SOLID)   && (LlS.curr_state == OFF)    &&
					(RtS.flash==FLASH_GREEN))) {
			NewState = 8;
		}
		
		else if(    ((StS.flash==SOLID)   && (StS.curr_state == OFF)    && 
					(DlS.flash==SOLID)   && (DlS.curr_state == OFF)    && 
					(LlS.flash==SOLID)   && (LlS.curr_state == OFF)    &&
					(RtS.flash==SOLID)   && (RtS.curr_state == GREEN))) {
			NewState = 9;
		} 
		else if(    ((InsS.flash==SOLID)  && (InsS.curr_state == GREEN) && 
					(StS.flash==SOLID)   && (StS.curr_state == OFF)   && 
					(DlS.flash==SOLID)   && (DlS.curr_state == OFF)   && 
					(LlS.flash==SOLID)   && (LlS.curr_state == OFF)   &&
					(RtS.flash==SOLID)   && (RtS.curr_state == OFF))) {
			// 10 is the quiet case, with InsS solid green and every other tested LED solid off.
			NewState = 10;
		}
		else if(    ((InsS.flash==FLASH_RED) && 
					(ErrS.flash==SOLID)  && (ErrS.curr_state == RED) && 
					(StS.flash==SOLID)   && (StS.curr_state == OFF)  && 
					(DlS.flash==SOLID)   && (DlS.curr_state == OFF) && 
					(LlS.flash==SOLID)   && (LlS.curr_state == OFF)   &&
					(RtS.flash==SOLID)   && (RtS.curr_state == OFF))) {
			NewState = 11;
		}
		
		// When no pattern matched, NewState still holds the previous pick, which already equals
		// LastState, so nothing changes.
		if (NewState!=LastState) {
			
			LastState = NewState;

			
		}  
    }
    
    /**
     * Classifies one LED from its counters: all zero gives SOLID, only g_changes gives
     * FLASH_GREEN, only r_changes gives FLASH_RED, and any other mix, including any gr_changes,
     * stays UNSTABLE. For example, g=2, r=0, gr=0 gives FLASH_GREEN, while g=1, r=1 gives
     * UNSTABLE. The counters are then zeroed, so each call covers only the changes since the
     * previous one.
     */
    void WhatFlash(LED_STAT Led) {
		Led.flash = UNSTABLE;
		if((Led.g_changes==0)&&(Led.r_changes==0)&&(Led.gr_changes==0))
			Led.flash = SOLID;
		if((Led.g_changes!=0)&&(Led.r_changes==0)&&(Led.gr_changes==0))
			Led.flash = FLASH_GREEN;
		if((Led.g_changes==0)&&(Led.r_changes!=0)&&(Led.gr_changes==0))
			Led.flash = FLASH_RED;
		Led.gr_changes = 0;
		Led.r_changes = 0;
		Led.g_changes = 0;
		return;
    }
    
    /**
     * Counts a colour change for the next WhatFlash: OFF to GREEN, GREEN to OFF and RED to GREEN
     * add to g_changes; OFF to RED and RED to OFF add to r_changes; GREEN to RED adds to
     * gr_changes. Repeating the same colour counts nothing but still rewrites curr_state. For
     * example, OFF then GREEN then OFF gives g_changes 2, so the next WhatFlash reports
     * FLASH_GREEN.
     */
    void UpdLEDStat(LED_STAT Led, short new_state) {

		switch(Led.curr_state) {
		case OFF:
			if(new_state==GREEN) Led.g_changes+=1;
			if(new_state==RED) Led.r_changes+=1;
			break;
		case GREEN:
			if(new_state==RED) Led.gr_changes+=1;
			if(new_state==OFF) Led.g_changes+=1;
			break;
		case RED:
			if(new_state==GREEN) Led.g_changes+=1;
			if(new_state==OFF) Led.r_changes+=1;
			break;
		}
		Led.curr_state = new_state;
		return;
    }    
       
    /**
     * Decodes one status word into the nine lamp icons. For example, status 0x0A84 has high byte
     * 0x0A, whose low nibble 10 exceeds 8, so INS is green; low byte 0x84 lights DMI (0x80) and
     * DLP (0x04) red; bit 15 is clear, so RLOS is black.
     */
    void f56KUpdateLEDs(short status) {

		// RRC is the whole word, and only its low-byte bits are tested.
		short RRC = status;
		// The shift is arithmetic, so a negative status fills the upper bits of RRA with ones; the
		// tests below read only bits 0 to 7 of RRA, which are status bits 8 to 15. For example,
		// (short)0x8000 gives RRA 0xFFFFFF80.
		int RRA = status >> 8;

        // Only status bits 8 to 11 decide INS: the values 9 to 15 are green, and 0 to 8, including
        // exactly 8, are red.
        if((RRA&0x000f) > 8 ) {
			// The same colour code picks the image from colors[] and is passed to UpdLEDStat, so
			// the shown icon and the recorded colour match.
			jLabel_INS.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[GREEN])));
			UpdLEDStat(InsS,GREEN);
		}
		else {
			jLabel_INS.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[RED])));
			UpdLEDStat(InsS,RED);
		}
		
		// Each alarm bit lights its lamp red when set and black, via colors[OFF], when clear;
		// every branch records that colour against InsS, so InsS.curr_state ends as the colour of
		// RLOS, the last lamp tested.
		if( (RRC & this.BIT7_SET) != 0 ) { // DMI
			jLabel_DMI.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[RED])));
			UpdLEDStat(InsS,RED);
		}
		else {
			jLabel_DMI.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[OFF])));
			UpdLEDStat(InsS,OFF);
		}
		if( (RRC & BIT6_SET) != 0 ) { // ZSC
			jLabel_ZSC.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[RED])));
			UpdLEDStat(InsS,RED);
		}
		else {
			jLabel_ZSC.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[OFF])));
			UpdLEDStat(InsS,OFF);
		}
	
		if( (RRC & BIT5_SET) != 0 ) { // CMI
			jLabel_CMI.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[RED])));
			UpdLEDStat(InsS,RED);
		}
		else {
			jLabel_CMI.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[OFF])));
			UpdLEDStat(InsS,OFF);
		}
		
		if( (RRC & BIT4_SET) != 0 ) { // OOS
			jLabel_OOS.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[RED])));
			UpdLEDStat(InsS,RED);
		}
		else {
			jLabel_OOS.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[OFF])));
			UpdLEDStat(InsS,OFF);
		}

		if( (RRC & BIT3_SET) != 0 ) { // OOF
			jLabel_OOF.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[RED])));
			UpdLEDStat(InsS,RED);
		}
		else {
			jLabel_OOF.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[OFF])));
			UpdLEDStat(InsS,OFF);
		}
		
		if( (RRC & BIT2_SET) != 0) { // DLP
			jLabel_DLP.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[RED])));
			UpdLEDStat(InsS,RED);
		}
		else {
			jLabel_DLP.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[OFF])));
			UpdLEDStat(InsS,OFF);
		}
		if( (RRC & BIT1_SET) != 0 ) { // UMC
			jLabel_UMC.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[RED])));
			UpdLEDStat(InsS,RED);
		}
		else {
			jLabel_UMC.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[OFF])));
			UpdLEDStat(InsS,OFF);
		}
		
		// RLOS comes from RRA bit 7, which is status bit 15 and the sign bit of the short, so any
		// negative status lights RLOS red.
		if( (RRA & BIT7_SET) != 0 ) { // RLOS
			jLabel_RLOS.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[RED])));
			UpdLEDStat(InsS,RED);
		}
		else {
			jLabel_RLOS.setIcon(new javax.swing.ImageIcon( TE1_Alarms.class.getResource(colors[OFF])));
			UpdLEDStat(InsS,OFF);
		}
    }
    
    /**
     * Called by the WindowAdapter registered in jbInit when the dialog is closing.
     */
    void this_windowClosing(WindowEvent e) {
    
    }
    

    
    /**
     * Called by the Close button's ActionListener registered in jbInit.
     */
    void jButton_Close_actionPerformed(ActionEvent e) {
    
    }
	

}
