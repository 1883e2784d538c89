/*
 * Builds a Swing dialog that shows four alarm indicators (OOF, RED, AIS, YEL) as coloured GIF
 * icons, four error-count labels and a Flush button, all laid out once by jbInit when a
 * constructor runs. A caller passes an alarm status word to TE1UpdateLEDs, which turns each tested
 * bit into a green or red icon and feeds each result into the LED_STAT record InsS through
 * UpdLEDStat, which counts colour changes. UpdateLEDStatus then reduces the change counts of all
 * eight LED_STAT records to flash patterns via WhatFlash, which also clears the counts, and
 * matches those patterns to a numbered state in NewState and LastState. The counts therefore
 * describe only the updates made since the previous UpdateLEDStatus call.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class TE1_Alarms extends JDialog
{

	/**
	 * Read by TE1UpdateLEDs for media_type; stays null when the no-argument constructor is used.
	 */
	SDLA local_card;            //-- Instance variable for SDLA card
	boolean terminate = false;
	Color init_color;
	Border etched;
	Border paneEdge;
	byte DBG = 1;
	long frm_bit_error;
	long pmon2;
	long pmon3;
	long lcv;                    
	/**
	 * Each record keeps curr_state (last colour passed to UpdLEDStat), flash (pattern set by
	 * WhatFlash) and the counters g_changes, r_changes and gr_changes.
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
	final short STAT_UDPATE_COUNT = 8;
	/**
	 * SOLID and OFF share 0, GREEN and FLASH_GREEN share 1, RED and FLASH_RED share 2, so
	 * curr_state and flash can be tested against either set; UNSTABLE (3) is only produced as a
	 * flash value.
	 */
	final short SOLID = 0;
	final short FLASH_GREEN = 1;
	final short FLASH_RED = 2;
	final short UNSTABLE = 3;
	final short OFF = 0;
	final short GREEN = 1;
	final short RED = 2;
	/**
	 * Indexed by OFF, GREEN and RED (or bmBlack, bmGreen, bmRed), e.g. colors[RED] gives
	 * "RED.GIF".
	 */
	String[] colors = { "BLACK.GIF", "GREEN.GIF", "RED.GIF" };            //-- Color File Names
	final byte bmBlack = 0;
	final byte bmGreen = 1;
	final byte bmRed = 2;
	int rc;
	boolean T1OperStats_Enabled = false;
	short tCount = 0;
	/**
	 * LastState and NewState hold the pattern number 1 to 11 picked by UpdateLEDStatus, and stay 0
	 * until some pattern first matches.
	 */
	short LastState = 0;
	short NewState = 0;
	JPanel jPanel_Main = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	GridLayout gridLayout4 = new GridLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel10 = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel jLabel_YEL = new JLabel();
	JLabel jLabel13 = new JLabel();
	JLabel jLabel_AIS = new JLabel();
	JLabel jLabel15 = new JLabel();
	JLabel jLabel_RED = new JLabel();
	JLabel jLabel17 = new JLabel();
	JLabel jLabel_OOF = new JLabel();
	GridLayout gridLayout5 = new GridLayout();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	GridLayout gridLayout6 = new GridLayout();
	JLabel jLabel14 = new JLabel();
	JLabel jLabel_FramingBitErrCount = new JLabel();
	GridLayout gridLayout7 = new GridLayout();
	JLabel jLabel_PMON2 = new JLabel();
	JLabel jLabel_OOF_ErrControl = new JLabel();
	GridLayout gridLayout8 = new GridLayout();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	JLabel jLabel_PMON3 = new JLabel();
	GridLayout gridLayout9 = new GridLayout();
	GridLayout gridLayout10 = new GridLayout();
	JLabel jLabel_BitErrCount = new JLabel();
	GridLayout gridLayout11 = new GridLayout();
	JPanel jPanel13 = new JPanel();
	JPanel jPanel14 = new JPanel();
	JLabel jLabel19 = new JLabel();
	GridLayout gridLayout12 = new GridLayout();
	GridLayout gridLayout13 = new GridLayout();
	JLabel jLabel_LCV_Count = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel15 = new JPanel();
	JPanel jPanel16 = new JPanel();
	JPanel jPanel17 = new JPanel();
	JPanel jPanel18 = new JPanel();
	JPanel jPanel19 = new JPanel();
	JButton jButton_FlushTE1Alarms = new JButton();
	JLabel jLabel21 = new JLabel();

        
	/**
	 * Builds the layout with no owner, no title and no card, so local_card is null and
	 * TE1UpdateLEDs would throw a NullPointerException when it reads media_type.
	 */
	public TE1_Alarms()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			// A failure in jbInit is only printed, so the dialog can be left partly built rather
			// than the constructor failing.
			e.printStackTrace();
		}
	}

	public TE1_Alarms( JFrame caller, SDLA local )
	{
		// The caller frame becomes the dialog's owner and the string its title.
		super( caller, "Acme TE1 Alarms Window" );
		this.local_card = local;   //-- Initialize instance variable
		
                try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//  Sets the border on the referenced JPanel and adds it to the given
	//  container.  "Box.createRigidArea(new Dimension(0,10))" is used
	//  to set a height of 10 pixels before the added JPanel.

	void addCompForBorder( JPanel panel_reference, Border border,
		String str, Container tableComp )
	{
		panel_reference.setBorder( border );               // Add the Etched border
		// The 10-pixel rigid area goes in before the panel, giving a gap above it within
		// tableComp.
		tableComp.add( Box.createRigidArea( new Dimension( 0, 10 ) ) );
		tableComp.add( panel_reference );
	}


	//Component initialization
	private void jbInit() throws Exception
	{

		etched = BorderFactory.createEtchedBorder();
		etched = BorderFactory.createTitledBorder( etched, "" );
		paneEdge = BorderFactory.createEmptyBorder( 0, 10, 10, 10 );
		// The target container is a fresh panel; jPanel_Main keeps the etched border, and because
		// a Swing component has one parent, adding it to the content pane at the end of jbInit
		// moves it out of this temporary panel.
		addCompForBorder( jPanel_Main, etched, "etched border",
				new JPanel() );
		// Rows set and columns left at 0 stacks three sections: the alarm caption and icon rows,
		// the counters, then the button area.
		gridLayout1.setRows( 3 );
		jPanel_Main.setLayout( gridLayout1 );
		jPanel2.setLayout( gridLayout2 );
		gridLayout2.setRows( 2 );
		jPanel5.setLayout( gridLayout3 );
		// With the default single row, 9 columns gives one row of nine equal cells; gridLayout4
		// does the same for the icon row.
		gridLayout3.setColumns( 9 );
		jPanel6.setLayout( gridLayout4 );
		gridLayout4.setColumns( 9 );

		jLabel3.setHorizontalAlignment( SwingConstants.CENTER );
		jLabel3.setText( "YEL" );
		jLabel5.setHorizontalAlignment( SwingConstants.CENTER );
		jLabel5.setText( "AIS" );
		jLabel7.setHorizontalAlignment( SwingConstants.CENTER );
		jLabel7.setText( "RED" );
		jLabel9.setHorizontalAlignment( SwingConstants.CENTER );
		jLabel9.setText( "OOF" );
		jLabel_OOF.setHorizontalAlignment( SwingConstants.CENTER );
		// Each icon starts black (off) until the first TE1UpdateLEDs call; getResource resolves
		// relative to the package of CHDLC_TE1_Alarms, also monitor, so it finds the same files as
		// the TE1_Alarms.class lookups later.
		jLabel_OOF.setIcon( new ImageIcon( monitor.CHDLC_TE1_Alarms.class.getResource( "BLACK.GIF" ) ) );
		jLabel_OOF.setVerticalAlignment( SwingConstants.TOP );
		jLabel_RED.setHorizontalAlignment( SwingConstants.CENTER );
		jLabel_RED.setIcon( new ImageIcon( monitor.CHDLC_TE1_Alarms.class.getResource( "BLACK.GIF" ) ) );
		jLabel_RED.setVerticalAlignment( SwingConstants.TOP );
		jLabel_AIS.setHorizontalAlignment( SwingConstants.CENTER );
		jLabel_AIS.setIcon( new ImageIcon( monitor.CHDLC_TE1_Alarms.class.getResource( "BLACK.GIF" ) ) );
		jLabel_AIS.setVerticalAlignment( SwingConstants.TOP );
		jLabel_YEL.setHorizontalAlignment( SwingConstants.CENTER );
		jLabel_YEL.setIcon( new ImageIcon( monitor.CHDLC_TE1_Alarms.class.getResource( "BLACK.GIF" ) ) );
		jLabel_YEL.setVerticalAlignment( SwingConstants.TOP );
		jPanel4.setLayout( gridLayout5 );
		// Four rows, one per counter, each holding a caption and a value.
		gridLayout5.setRows( 4 );
		jPanel7.setLayout( gridLayout6 );
		gridLayout6.setColumns( 2 );
		jLabel14.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabel14.setText( "Framing Bit Error Count:  " );
		// Value labels read "?" until a count is written into them.
		jLabel_FramingBitErrCount.setText( "?" );
		jPanel10.setLayout( gridLayout7 );
		gridLayout7.setColumns( 2 );
		jLabel_PMON2.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabel_PMON2.setText( "OOF Error Count:  " );
		jLabel_OOF_ErrControl.setText( "?" );
		// Left at the default of one row and zero columns, so its two subpanels split the row
		// equally; the layouts of jPanel8 and jPanels 11 to 14 behave the same.
		jPanel9.setLayout( gridLayout8 );
		jLabel_PMON3.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabel_PMON3.setText( "Bit Error Count:  " );
		jPanel11.setLayout( gridLayout9 );
		jPanel12.setLayout( gridLayout10 );
		jLabel_BitErrCount.setText( "?" );
		jPanel8.setLayout( gridLayout11 );
		gridLayout11.setColumns( 2 );
		jLabel19.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabel19.setText( "LCV Error Count:  " );
		jPanel13.setLayout( gridLayout12 );
		jPanel14.setLayout( gridLayout13 );
		jLabel_LCV_Count.setText( "?" );
		// Empty panels in the south, west, east and north slots pad the centred Flush button; the
		// north one also holds a blank spacer label.
		jPanel3.setLayout( borderLayout1 );
		jButton_FlushTE1Alarms.setText( "   Flush   " );
		jButton_FlushTE1Alarms.setVerticalAlignment( SwingConstants.TOP );
		// The anonymous listener only forwards the click to
		// jButton_FlushTE1Alarms_actionPerformed.
		jButton_FlushTE1Alarms.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					jButton_FlushTE1Alarms_actionPerformed( e );
				}
			} );
		jLabel21.setText( "   " );
		this.addWindowListener( new WindowAdapter()
			{
				public void windowClosing( WindowEvent e )
				{
					this_windowClosing( e );
				}
			} );
		jPanel_Main.add( jPanel2, null );
		jPanel2.add( jPanel5, null );
		// Blank labels alternate with the captions OOF, RED, AIS, YEL in the same order as the
		// icons added to jPanel6, so each caption sits in the cell above its icon.
		jPanel5.add( jLabel1, null );
		jPanel5.add( jLabel9, null );
		jPanel5.add( jLabel8, null );
		jPanel5.add( jLabel7, null );
		jPanel5.add( jLabel6, null );
		jPanel5.add( jLabel5, null );
		jPanel5.add( jLabel4, null );
		jPanel5.add( jLabel3, null );
		jPanel5.add( jLabel2, null );
		jPanel2.add( jPanel6, null );
		jPanel6.add( jLabel10, null );
		jPanel6.add( jLabel_OOF, null );
		jPanel6.add( jLabel17, null );
		jPanel6.add( jLabel_RED, null );
		jPanel6.add( jLabel15, null );
		jPanel6.add( jLabel_AIS, null );
		jPanel6.add( jLabel13, null );
		jPanel6.add( jLabel_YEL, null );
		jPanel6.add( jLabel11, null );
		jPanel_Main.add( jPanel4, null );
		jPanel4.add( jPanel7, null );
		jPanel7.add( jLabel14, null );
		jPanel7.add( jLabel_FramingBitErrCount, null );
		jPanel4.add( jPanel10, null );
		jPanel10.add( jLabel_PMON2, null );
		jPanel10.add( jLabel_OOF_ErrControl, null );
		jPanel4.add( jPanel9, null );
		jPanel9.add( jPanel11, null );
		jPanel11.add( jLabel_PMON3, null );
		jPanel9.add( jPanel12, null );
		jPanel12.add( jLabel_BitErrCount, null );
		jPanel4.add( jPanel8, null );
		jPanel8.add( jPanel13, null );
		jPanel13.add( jLabel19, null );
		jPanel8.add( jPanel14, null );
		jPanel14.add( jLabel_LCV_Count, null );
		jPanel_Main.add( jPanel3, null );
		jPanel3.add( jPanel15, BorderLayout.CENTER );
		jPanel15.add( jButton_FlushTE1Alarms, null );
		jPanel3.add( jPanel16, BorderLayout.SOUTH );
		jPanel3.add( jPanel17, BorderLayout.WEST );
		jPanel3.add( jPanel18, BorderLayout.EAST );
		jPanel3.add( jPanel19, BorderLayout.NORTH );
		jPanel19.add( jLabel21, null );

		// Add the main panel to the content panel of the dialog and show it.
		this.getContentPane().add( jPanel_Main );
		// The dialog is made visible before its size is set; the later pack resizes it to the 500
		// x 355 preferred size of the content pane plus window decorations.
		this.setVisible( true );
		JPanel content_panel = ( JPanel )getContentPane();
		content_panel.setMinimumSize( new Dimension( 500, 355 ) );
		content_panel.setPreferredSize( new Dimension( 500, 355 ) );
		pack();
	}


	// Status bits: 0x08 OOF, 0x10 RED, 0x20 AIS, 0x400 YEL (YEL skipped for media type 2)
	void TE1UpdateLEDs( int status )
	{

		// A clear bit means no alarm, shown green; a set bit shows red.
		if( ( status & 0x08 ) == 0 )
		{
			jLabel_OOF.setIcon( new ImageIcon(
					monitor.TE1_Alarms.class.getResource( colors[ GREEN ] ) ) );
			// All four alarms update the same InsS record, so one mixed status makes several
			// transitions; e.g. OOF clear, RED set, AIS and YEL clear from GREEN gives GREEN to
			// RED (gr_changes 1), RED to GREEN (g_changes 1), GREEN to GREEN (nothing), which
			// WhatFlash later reports as UNSTABLE.
			UpdLEDStat( InsS, GREEN );
		}
		else
		{
			jLabel_OOF.setIcon( new ImageIcon(
					monitor.TE1_Alarms.class.getResource( colors[ RED ] ) ) );
			UpdLEDStat( InsS, RED );
		}

		if( ( status & 0x10 ) == 0 )
		{
			jLabel_RED.setIcon( new ImageIcon(
					monitor.TE1_Alarms.class.getResource( colors[ GREEN ] ) ) );
			UpdLEDStat( InsS, GREEN );
		}
		else
		{
			jLabel_RED.setIcon( new ImageIcon(
					monitor.TE1_Alarms.class.getResource( colors[ RED ] ) ) );
			UpdLEDStat( InsS, RED );
		}

		if( ( status & 0x020 ) == 0 )
		{
			jLabel_AIS.setIcon( new ImageIcon(
					monitor.TE1_Alarms.class.getResource( colors[ GREEN ] ) ) );
			UpdLEDStat( InsS, GREEN );
		}
		else
		{
			jLabel_AIS.setIcon( new ImageIcon(
					monitor.TE1_Alarms.class.getResource( colors[ RED ] ) ) );
			UpdLEDStat( InsS, RED );
		}

		// For media type 2 the YEL icon is left as it was (black at first) and no fourth InsS
		// update is made.
		if( local_card.media_type != 2 )
		{
			if( ( status & 0x400 ) == 0 )
			{
				jLabel_YEL.setIcon( new ImageIcon(
						monitor.TE1_Alarms.class.getResource( colors[ GREEN ] ) ) );
				UpdLEDStat( InsS, GREEN );
			}
			else
			{
				jLabel_YEL.setIcon( new ImageIcon(
						monitor.TE1_Alarms.class.getResource( colors[ RED ] ) ) );
				UpdLEDStat( InsS, RED );
			}
		}
	}

	/**
	 * Counts a colour change on Led from its curr_state to new_state and then stores new_state;
	 * passing the same state as before counts nothing.
	 */
	void UpdLEDStat( LED_STAT Led, short new_state )
	{

		switch( Led.curr_state )
		{

		// Case SOLID is value 0, so this also covers an LED that is off or has never been set.
		case SOLID: // solid

			if( new_state == GREEN )
			{
				Led.g_changes++;
			}
			if( new_state == RED )
			{
				Led.r_changes++;
			}
			break;

		// Green to red is counted in gr_changes, which WhatFlash always treats as UNSTABLE.
		case GREEN: // green

			if( new_state == RED )
			{
				Led.gr_changes++;
			}
			if( new_state == SOLID )
			{
				Led.g_changes++;
			}
			break;

		// Red back to green counts as g_changes, not gr_changes, so a red-then-green sequence
		// alone can still read as FLASH_GREEN.
		case RED: // red

			if( new_state == GREEN )
			{
				Led.g_changes++;
			}
			if( new_state == SOLID )
			{
				Led.r_changes++;
			}
			break;

		default:
		}
		// Stored for every new_state, including values no case handles.
		Led.curr_state = new_state;
	}

	/**
	 * Reduces the change counts of every LED_STAT record to a flash pattern, then tests eleven
	 * fixed combinations of flash and curr_state in order and records the number of the first that
	 * matches.
	 */
	void UpdateLEDStatus()
	{

		WhatFlash( InsS );
		WhatFlash( ErrS );
		WhatFlash( TxdS );
		WhatFlash( RxdS );
		WhatFlash( StS );
		WhatFlash( DlS );
		WhatFlash( LlS );
		WhatFlash( RtS );

		// First match wins, so earlier, more specific combinations take priority over later ones
		// that would also hold.
		if( StS.flash == FLASH_RED && DlS.flash == SOLID &&
				DlS.curr_state == SOLID && LlS.flash == SOLID &&
				LlS.curr_state == SOLID && RtS.flash == SOLID &&
				RtS.curr_state == SOLID )
		{
			NewState = 1;
		}
		else if( StS.flash == FLASH_GREEN &&
				DlS.flash == SOLID &&
				DlS.curr_state == SOLID &&
				LlS.flash == SOLID &&
				LlS.curr_state == SOLID &&
				RtS.flash == SOLID &&
				RtS.curr_state == SOLID )
		{
			NewState = 2;
		}
		else if( InsS.flash == FLASH_RED &&
				ErrS.flash == SOLID &&
				ErrS.curr_state == RED &&
				StS.flash == SOLID &&
				StS.curr_state == SOLID &&
				DlS.flash == FLASH_RED &&
				LlS.flash == SOLID &&
				LlS.curr_state == SOLID &&
				RtS.flash == SOLID &&
				RtS.curr_state == SOLID )
		{
			// Pattern 3 and pattern 11 differ only in DlS.flash (FLASH_RED here, SOLID there), and
			// 4 and 10 differ the same way, so the order separates them.
			NewState = 3;
		}
		else if( InsS.flash == SOLID &&
				InsS.curr_state == GREEN &&
				ErrS.flash == SOLID &&
				ErrS.curr_state == SOLID &&
				StS.flash == SOLID &&
				StS.curr_state == SOLID &&
				DlS.flash == FLASH_RED &&
				LlS.flash == SOLID &&
				LlS.curr_state == SOLID &&
				RtS.flash == SOLID &&
				RtS.curr_state == SOLID )
		{
			NewState = 4;
		}
		else if( InsS.flash == UNSTABLE &&
				StS.flash == SOLID &&
				StS.curr_state == SOLID &&
				DlS.flash == SOLID &&
				DlS.curr_state == SOLID &&
				LlS.flash == FLASH_RED &&
				RtS.flash == SOLID &&
				RtS.curr_state == SOLID )
		{
			NewState = 5;
		}
		else if( InsS.flash == SOLID &&
				InsS.curr_state == GREEN &&
				StS.flash == SOLID &&
				StS.curr_state == SOLID &&
				DlS.flash == SOLID &&
				DlS.curr_state == SOLID &&
				LlS.flash == FLASH_RED &&
				RtS.flash == SOLID &&
				RtS.curr_state == SOLID )
		{
			NewState = 6;
		}
		else if( StS.flash == SOLID &&
				StS.curr_state == SOLID &&
				DlS.flash == SOLID &&
				DlS.curr_state == SOLID &&
				LlS.flash == SOLID &&
				LlS.curr_state == SOLID &&
				RtS.flash == FLASH_RED )
		{
			NewState = 7;
		}
		else if( StS.flash == SOLID &&
				StS.curr_state == SOLID &&
				DlS.flash == SOLID &&
				DlS.curr_state == SOLID &&
				LlS.flash == SOLID &&
				LlS.curr_state == SOLID &&
				RtS.flash == FLASH_GREEN )
		{
			NewState = 8;
		}
		else if( StS.flash == SOLID &&
				StS.curr_state == SOLID &&
				DlS.flash == SOLID &&
				DlS.curr_state == SOLID &&
				LlS.flash == SOLID &&
				LlS.curr_state == SOLID &&
				RtS.flash == SOLID &&
				RtS.curr_state == GREEN )
		{
			NewState = 9;
		}
		else if( InsS.flash == SOLID &&
				InsS.curr_state == GREEN &&
				StS.flash == SOLID &&
				StS.curr_state == SOLID &&
				DlS.flash == SOLID &&
				DlS.curr_state == SOLID &&
				LlS.flash == SOLID &&
				LlS.curr_state == SOLID &&
				RtS.flash == SOLID &&
				RtS.curr_state == SOLID )
		{
			NewState = 10;
		}
		else if( InsS.flash == FLASH_RED &&
				ErrS.flash == SOLID &&
				ErrS.curr_state == RED &&
				StS.flash == SOLID &&
				StS.curr_state == SOLID &&
				DlS.flash == SOLID &&
				DlS.curr_state == SOLID &&
				LlS.flash == SOLID &&
				LlS.curr_state == SOLID &&
				RtS.flash == SOLID &&
				RtS.curr_state == SOLID )
		{
			NewState = 11;
		}

		// If no combination matched, NewState keeps its previous value and LastState stays as it
		// was.
		if( NewState != LastState )
		{
			LastState = NewState;
		}
	}

	/**
	 * Classifies the changes counted since the previous call and then clears the counters, so each
	 * call covers a fresh interval.
	 */
	void WhatFlash( LED_STAT Led )
	{

		// UNSTABLE is the fallback for any mix of change types, e.g. g_changes 1 with r_changes 1,
		// or any nonzero gr_changes.
		Led.flash = UNSTABLE;

		if( Led.g_changes == 0 &&
				Led.r_changes == 0 &&
				Led.gr_changes == 0 )
		{
			// The three tests exclude each other, so at most one overrides the fallback.
			Led.flash = SOLID;
		}

		if( Led.g_changes != 0 &&
				Led.r_changes == 0 &&
				Led.gr_changes == 0 )
		{
			Led.flash = FLASH_GREEN;
		}

		if( Led.g_changes == 0 &&
				Led.r_changes != 0 &&
				Led.gr_changes == 0 )
		{
			Led.flash = FLASH_RED;
		}

		// Clearing after classifying means a second call without new UpdLEDStat calls reports
		// SOLID.
		Led.gr_changes = 0;
		Led.r_changes = 0;
		Led.g_changes = 0;

	}




	/**
	 * Prints with a class prefix only while DBG is 1, its initial value.
	 */
	void DbgPrint( String dbg_str )
	{

		if( DBG == 1 )               //-- if Debug On
		{
			System.out.println( "TE1_Alarms : " + dbg_str );
		}
	}

	void jButton_FlushTE1Alarms_actionPerformed( ActionEvent e )
	{

	}

	void this_windowClosing( WindowEvent e )
	{

	}

}
