/*
 * Main window of a PPP link monitor. It builds a menu bar of configuration, state, statistics,
 * trace and T1/E1/56K windows, connects to the card through the SDLA object, and enables menu
 * items from what the card reports. DoConnect reads the code version, then the PPP configuration
 * into all_ppp_cfg, then the media type, and each step decides which menus come on. Every request
 * goes through local_card.ppp_cb and DoCommand, and reply data is read from the static SDLA.buff
 * starting at index 32. A background thread calls run() on each open monitoring window about every
 * 300 ms, and CleanUp hides and nulls those windows so that loop stops touching them.
 */
package monitor;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The frame is also the Runnable for the refresh thread. run() reads the window fields below,
 * which the menu handlers set on the event thread and CleanUp clears.
 */
public class PpipeMainFrame extends JFrame  implements Runnable 				      
{
	
	/**
	 * Card handle passed to every child window and used for each command; only the card
	 * constructor assigns it.
	 */
	SDLA local_card;
	

	/**
	 * Debug switch read by DbgPrint: 1 prints messages, any other value keeps them silent.
	 */
	int DBG=0;	

	/**
	 * Child windows. Each stays null until its menu handler creates it, and goes back to null in
	 * CleanUp; run() calls run() on most of them while they are non-null.
	 */
	PPP_T1Status T1_status;
	PPP_Trace tr_cfg;
	PPP_Stats_CHAP chap_stats;
	PPP_Stats_PAP pap_stats;
	PPP_Stats_IPCP ipcp_stats;
	PPP_Stats_LoopBack loopback_stats;
	PPP_Stats_LCP lcp_stats;
	PPP_Stats_Packet packet_stats;
	PPP_Stats_Comms_Errs comm_err_stats;
	PPP_Stats_General ppp_general_stats;
	PPP_Up_Time ppp_uptime;
	PPP_ModemStatus ppp_modem_status;
	PPP_Current_State ppp_curr_state;
	PPP_Last_Disconn_Cause ppp_last_disconnect_cause;
	PPP_Connection_Info ppp_connection_info;
	PPP_IP_Configuration ip_cfg;
	PPP_Authentication ppp_authentication;
	PPP_Config_Timers timers_and_counters;
	PPP_General_Configuration ppp_general_cfg;
	PPP_Advanced_T1_Cfg adv_t1_cfg;
	PPP_Read_Set_T1_Cfg read_set_t1_cfg;
	PPP_T1_Oper_Stats t1_oper_stats;
	PPP_TE1_Alarms	te1_alarms;
	PPP_TE1_Tests te1_tests;
	PPP_C56K_Status c56k_status;



	JPanel contentPane;
	BorderLayout borderLayout1 = new BorderLayout();
	JMenuBar jMenuBar1 = new JMenuBar();

	SelectCard  tl;
	ConnectionInfo con_inf;

	/**
	 * Decoded PPP configuration, filled by DoConnect only when the READ_CONFIGURATION reply has
	 * the expected length; it is public so other classes can read it.
	 */
	public ALL_PPP_CONFIG all_ppp_cfg=new ALL_PPP_CONFIG();


	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileSelectCard = new JMenuItem();
	JMenuItem jMenuFileConnect = new JMenuItem();
	JMenuItem jMenuFileDisconnect = new JMenuItem();
	JMenuItem jMenuFileAbout = new JMenuItem();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuPPP_Config = new JMenu();
	JMenuItem jMenuPPP_Config_General_Configuration = new JMenuItem();
	JMenuItem jMenuPPP_Config_Timers = new JMenuItem();
	JMenuItem jMenuPPP_Config_Authentication = new JMenuItem();
	JMenuItem jMenuPPP_Config_IP_Configuration = new JMenuItem();
	JMenu jMenuPPP_State = new JMenu();
	JMenuItem jMenuItem_PPP_State_Current_State = new JMenuItem();
	JMenuItem jMenuItem_PPP_State_Connection_Info = new JMenuItem();
	JMenuItem jMenuItem_PPP_State_Last_Disconn_Cause = new JMenuItem();
	JMenuItem jMenuItem_PPP_State_Modem_Status = new JMenuItem();
	JMenuItem jMenuItem_PPP_State_Up_Time = new JMenuItem();
	JMenu jMenuPPP_Stats = new JMenu();
	JMenuItem jMenu_PPP_Stats_General = new JMenuItem();
	JMenuItem jMenu_PPP_Stats_Comms_Errs = new JMenuItem();
	JMenuItem jMenu_PPP_Stats_Packet = new JMenuItem();
	JMenuItem jMenu_PPP_Stats_LCP = new JMenuItem();
	JMenuItem jMenu_PPP_Stats_LoopBack = new JMenuItem();
	JMenuItem jMenu_PPP_Stats_PAP = new JMenuItem();
	JMenuItem jMenu_PPP_Stats_CHAP = new JMenuItem();
	JMenuItem jMenu_PPP_Stats_IPCP = new JMenuItem();



	JMenu jMenuTrace = new JMenu();
	JMenuItem jMenuTraceSetTraceFileName = new JMenuItem();
	JMenuItem jMenuTraceStartTrace = new JMenuItem();

	JMenu jMenuT1Utils = new JMenu();
	JMenuItem jMenuT1Utils_T1Status = new JMenuItem();
	JMenuItem jMenuT1Utils_Oper_Stats = new JMenuItem();
	JMenuItem jMenuT1Utils_Read_Set_T1_Cfg = new JMenuItem();
	JMenuItem jMenuT1Utils_Advanced = new JMenuItem();
	JMenuItem jMenuT1Utils_TE1_Alarms = new JMenuItem();
	JMenuItem jMenuT1Utils_TE1_Tests = new JMenuItem();
	JMenuItem jMenuT1Utils_56K_Status = new JMenuItem();


	//Construct the frame
	public PpipeMainFrame()
	{
		// Enabling window events is what makes processWindowEvent receive WINDOW_CLOSING, so
		// closing the frame runs CleanUp and exits.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try  {
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
		
	/**
	 * jbInit shows the frame and calls DoConnect before the poller thread starts, so the first
	 * connection attempt and any error dialog come before polling. If jbInit throws, the exception
	 * is printed and the thread is never started.
	 */
	public PpipeMainFrame( SDLA card )
	{
		local_card = card;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try  {
			jbInit();

			Thread t = new Thread( this );
			t.start();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Refresh loop that never returns. Each pass calls run() on every open window tested below,
	 * then sleeps 300 ms. Windows not tested here (configuration, connection info, last disconnect
	 * cause, Read/Set T1 configuration, TE1 tests) are not refreshed by this thread.
	 */
	public void run( )
	{
		while( true )
		{
			// One try covers the whole pass, so an exception from one window skips the windows
			// after it until the next pass.
			try
			{
				if ( T1_status != null )
					T1_status.run();

				if ( tr_cfg != null )
					tr_cfg.run();

				if ( chap_stats != null )
					chap_stats.run();

				if ( pap_stats != null )
					pap_stats.run();

				if ( ipcp_stats != null )
					ipcp_stats.run();

				if ( loopback_stats != null )
					loopback_stats.run();

				if ( lcp_stats != null )
					lcp_stats.run();

				if ( packet_stats != null )
					packet_stats.run();

				if ( comm_err_stats != null )
					comm_err_stats.run();

				if ( ppp_general_stats != null )
					ppp_general_stats.run();

				if ( ppp_uptime != null )
					ppp_uptime.run();

				if ( ppp_modem_status !=  null )
					ppp_modem_status.run();

				if ( ppp_curr_state != null )
					ppp_curr_state.run();

				if ( adv_t1_cfg != null )
					adv_t1_cfg.run();

				if ( t1_oper_stats != null )
					t1_oper_stats.run();

				if ( te1_alarms != null )
					te1_alarms.run();

				if ( c56k_status != null )
					c56k_status.run();

			}catch(Exception interr_ex){
				interr_ex.printStackTrace();
			}
			try
			{
				// The 300 ms sleep sets the refresh rate of every polled window; an interrupt is
				// only printed and the loop goes on.
				Thread.sleep( 300 );
			}catch(InterruptedException interr_ex){
				interr_ex.printStackTrace();
			}
		}		
	}

	//Component initialization
	private void jbInit() throws Exception
	{
		// Most items start disabled and are switched on by ReadCodeVersion once the card answers.
		// Select Card, Connect, About, Exit, Trace File Name, TE1 Alarms, TE1 Tests and 56K Status
		// are not disabled here.
		contentPane = (JPanel) this.getContentPane();
		contentPane.setBorder(BorderFactory.createEtchedBorder());
		contentPane.setLayout(borderLayout1);
		this.setTitle("PPIPE LinkView");
		this.setJMenuBar(jMenuBar1);
		this.setSize(new Dimension(648, 396));
		jMenuFile.setText("File");
		jMenuFileSelectCard.setText("Select Card");
		jMenuFileConnect.setText("Connect");
		jMenuFileDisconnect.setText("Disconnect");
		jMenuFileAbout.setText("About");
		jMenuFileExit.setText("Exit");
		jMenuPPP_Config.setText("PPP Configuration");
		jMenuPPP_Config_General_Configuration.setEnabled(false);
		jMenuPPP_Config_General_Configuration.setText("General PPP Configuration");
		jMenuPPP_Config_Timers.setEnabled(false);
		jMenuPPP_Config_Timers.setText("PPP Timers and Counters");
		jMenuPPP_Config_Authentication.setEnabled(false);
		jMenuPPP_Config_Authentication.setText("Authentication");
		jMenuPPP_Config_IP_Configuration.setEnabled(false);
		jMenuPPP_Config_IP_Configuration.setText("IP Configuration");
		jMenuPPP_State.setText("PPP State");
		jMenuItem_PPP_State_Current_State.setEnabled(false);
		jMenuItem_PPP_State_Current_State.setText("PPP FSM Current State");
		jMenuItem_PPP_State_Current_State.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem_PPP_State_Current_State_actionPerformed(e);
			}
		});
		jMenuItem_PPP_State_Connection_Info.setEnabled(false);
		jMenuItem_PPP_State_Connection_Info.setText("Connection Information");
		jMenuItem_PPP_State_Connection_Info.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem_PPP_State_Connection_Info_actionPerformed(e);
			}
		});
		jMenuItem_PPP_State_Last_Disconn_Cause.setEnabled(false);
		jMenuItem_PPP_State_Last_Disconn_Cause.setText("Last Disconnect Cause");
		jMenuItem_PPP_State_Last_Disconn_Cause.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem_PPP_State_Last_Disconn_Cause_actionPerformed(e);
			}
		});
		jMenuItem_PPP_State_Modem_Status.setEnabled(false);
		jMenuItem_PPP_State_Modem_Status.setText("Modem Status");
		jMenuItem_PPP_State_Modem_Status.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem_PPP_State_Modem_Status_actionPerformed(e);
			}
		});
		jMenuItem_PPP_State_Up_Time.setEnabled(false);
		jMenuItem_PPP_State_Up_Time.setText("Driver Up Time");
		jMenuItem_PPP_State_Up_Time.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem_PPP_State_Up_Time_actionPerformed(e);
			}
		});
		jMenuPPP_Stats.setText("PPP Statistics");
		jMenu_PPP_Stats_General.setEnabled(false);
		jMenu_PPP_Stats_General.setText("General");
		jMenu_PPP_Stats_General.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenu_PPP_Stats_General_actionPerformed(e);
			}
		});
		jMenu_PPP_Stats_Comms_Errs.setEnabled(false);
		jMenu_PPP_Stats_Comms_Errs.setText("Comm Errors");
		jMenu_PPP_Stats_Comms_Errs.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenu_PPP_Stats_Comms_Errs_actionPerformed(e);
			}
		});
		jMenu_PPP_Stats_Packet.setEnabled(false);
		jMenu_PPP_Stats_Packet.setText("Packet");
		jMenu_PPP_Stats_Packet.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenu_PPP_Stats_Packet_actionPerformed(e);
			}
		});
		jMenu_PPP_Stats_LCP.setEnabled(false);
		jMenu_PPP_Stats_LCP.setText("LCP");
		jMenu_PPP_Stats_LCP.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenu_PPP_Stats_LCP_actionPerformed(e);
			}
		});
		jMenu_PPP_Stats_LoopBack.setEnabled(false);
		jMenu_PPP_Stats_LoopBack.setText("Loopback");
		jMenu_PPP_Stats_LoopBack.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenu_PPP_Stats_LoopBack_actionPerformed(e);
			}
		});
		jMenu_PPP_Stats_PAP.setEnabled(false);
		jMenu_PPP_Stats_PAP.setText("PAP");
		jMenu_PPP_Stats_PAP.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenu_PPP_Stats_PAP_actionPerformed(e);
			}
		});
		jMenu_PPP_Stats_CHAP.setEnabled(false);
		jMenu_PPP_Stats_CHAP.setToolTipText("");
		jMenu_PPP_Stats_CHAP.setText("CHAP");
		jMenu_PPP_Stats_CHAP.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenu_PPP_Stats_CHAP_actionPerformed(e);
			}
		});
		jMenu_PPP_Stats_IPCP.setEnabled(false);
		jMenu_PPP_Stats_IPCP.setText("IPCP");
		jMenu_PPP_Stats_IPCP.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenu_PPP_Stats_IPCP_actionPerformed(e);
			}
		});
		
		jMenuTrace.setText("Trace");
		jMenuTraceSetTraceFileName.setText("Trace File Name");
		jMenuTraceStartTrace.setEnabled(false);
		jMenuTraceStartTrace.setText("Start Trace");
		jMenuT1Utils.setText("T1/E1/56K Utilities");
		jMenuT1Utils_T1Status.setEnabled(false);
		jMenuT1Utils_T1Status.setText("Status Monitor");
		jMenuT1Utils_TE1_Alarms.setText("TE1 Alarms");
		jMenuT1Utils_TE1_Alarms.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuT1Utils_TE1_Alarms_actionPerformed(e);
			}
		});
		jMenuT1Utils_56K_Status.setText("56K Status Monitor");
		jMenuT1Utils_56K_Status.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuT1Utils_56K_Status_actionPerformed(e);
			}
		});                    
			
		jMenuT1Utils_TE1_Tests.setText("TE1 Tests");
		jMenuT1Utils_TE1_Tests.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuT1Utils_TE1_Tests_actionPerformed(e);
			}
		});

		jMenuT1Utils_T1Status.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuT1Utils_T1Status_actionPerformed(e);
			}
		});
		jMenuT1Utils_Oper_Stats.setEnabled(false);
		jMenuT1Utils_Oper_Stats.setText("Operational\\Error Statistics");
		jMenuT1Utils_Oper_Stats.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuT1Utils_Oper_Stats_actionPerformed(e);
			}
		});
		jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(false);
		jMenuT1Utils_Read_Set_T1_Cfg.setText("Read\\Set T1 Configuration");
		jMenuT1Utils_Read_Set_T1_Cfg.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuT1Utils_Read_Set_T1_Cfg_actionPerformed(e);
			}
		});
		jMenuT1Utils_Advanced.setEnabled(false);
		jMenuT1Utils_Advanced.setText("Advanced T1 Configuration");
		jMenuT1Utils_Advanced.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuT1Utils_Advanced_actionPerformed(e);
			}
		});
		jMenuTraceSetTraceFileName.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuTraceSetTraceFileName_actionPerformed(e);
			}
		});
		jMenuTraceStartTrace.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuTraceStartTrace_actionPerformed(e);
			}
		});
		
		jMenuPPP_Config_General_Configuration.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuPPP_Config_General_Configuration_actionPerformed(e);
			}
		});
		jMenuPPP_Config_Timers.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuPPP_Config_Timers_actionPerformed(e);
			}
		});
		jMenuPPP_Config_Authentication.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuPPP_Config_Authentication_actionPerformed(e);
			}
		});
		jMenuPPP_Config_IP_Configuration.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuPPP_Config_IP_Configuration_actionPerformed(e);
			}
		});

 
		jMenuFileSelectCard.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileSelectCard_actionPerformed(e);
			}
		});
		jMenuFileConnect.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuConnect_actionPerformed(e);
			}
		});
		jMenuFileDisconnect.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileDisconnect_actionPerformed(e);
			}
		});
		jMenuFileAbout.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileAbout_actionPerformed(e);
			}
		});
		jMenuFileExit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileExit_actionPerformed(e);
			}
		});
		jMenuFile.add(jMenuFileSelectCard);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuFileConnect);
		jMenuFile.add(jMenuFileDisconnect);
		jMenuFile.addSeparator();
		jMenuFileDisconnect.setEnabled(false);
		jMenuFile.add(jMenuFileAbout);
		jMenuFile.add(jMenuFileExit);
		jMenuPPP_Config.add(jMenuPPP_Config_General_Configuration);
		jMenuPPP_Config.add(jMenuPPP_Config_Timers);
		jMenuPPP_Config.add(jMenuPPP_Config_Authentication);
		jMenuPPP_Config.add(jMenuPPP_Config_IP_Configuration);
		jMenuPPP_State.add(jMenuItem_PPP_State_Current_State);
		jMenuPPP_State.addSeparator();
		jMenuPPP_State.add(jMenuItem_PPP_State_Connection_Info);
		jMenuPPP_State.add(jMenuItem_PPP_State_Last_Disconn_Cause);
		jMenuPPP_State.addSeparator();
		jMenuPPP_State.add(jMenuItem_PPP_State_Modem_Status);
		jMenuPPP_State.addSeparator();
		jMenuPPP_State.add(jMenuItem_PPP_State_Up_Time);
		jMenuPPP_Stats.add(jMenu_PPP_Stats_General);
		jMenuPPP_Stats.addSeparator();
		jMenuPPP_Stats.add(jMenu_PPP_Stats_Comms_Errs);
		jMenuPPP_Stats.add(jMenu_PPP_Stats_Packet);
		jMenuPPP_Stats.addSeparator();
		jMenuPPP_Stats.add(jMenu_PPP_Stats_LCP);
		jMenuPPP_Stats.add(jMenu_PPP_Stats_LoopBack);
		jMenuPPP_Stats.addSeparator();
		jMenuPPP_Stats.add(jMenu_PPP_Stats_IPCP);
		jMenuPPP_Stats.addSeparator();
		jMenuPPP_Stats.add(jMenu_PPP_Stats_PAP);
		jMenuPPP_Stats.add(jMenu_PPP_Stats_CHAP);
		jMenuTrace.add(jMenuTraceSetTraceFileName);
		jMenuTrace.add(jMenuTraceStartTrace);
		jMenuT1Utils.add(jMenuT1Utils_T1Status);
		
		// On Unix these three items are never added to the menu, though the enable and disable
		// methods still set their state.
		if ( !SDLA.is_unix )	
		{
			jMenuT1Utils.add(jMenuT1Utils_Oper_Stats);
			jMenuT1Utils.add(jMenuT1Utils_Read_Set_T1_Cfg);
			jMenuT1Utils.add(jMenuT1Utils_Advanced);
		}


		jMenuT1Utils.addSeparator();
		jMenuT1Utils.add(jMenuT1Utils_TE1_Alarms);
		jMenuT1Utils.add(jMenuT1Utils_TE1_Tests);
		jMenuT1Utils.addSeparator();
		jMenuT1Utils.add(jMenuT1Utils_56K_Status);

		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenuPPP_Config);
		jMenuBar1.add(jMenuPPP_State);
		jMenuBar1.add(jMenuPPP_Stats);
		jMenuBar1.add(jMenuTrace);
		jMenuBar1.add(jMenuT1Utils);
		contentPane.setBackground(Color.white);

		// validate lays out the frame before its size is read for centering.
		this.validate();
		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame size is clamped to the screen before centering, so the location never goes
		// negative. For example, a 648x396 frame on a 1024x768 screen is placed at (188, 186).
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);


		// The frame is shown before DoConnect, so the connection attempt and its dialogs, and a
		// possible process exit, happen during construction with the window already on screen.
		this.setVisible(true);
		DoConnect();
	}

	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e)
	{
		// The superclass runs first so normal window handling still happens. On closing, the child
		// windows are shut down before the process exits with status 0.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			CleanUp();
			System.exit(0);
		}
	}
	
	/**
	 * Shuts every open child window and sets its field to null, which also removes it from the
	 * run() loop. Disconnect, Exit and window closing all call it; fields that are already null
	 * are skipped, so calling it twice does no harm.
	 */
	void CleanUp( )
	{
		DbgPrint("CleanUp()");

		// Tracing is disabled before the trace window is hidden and dropped.
		if ( tr_cfg != null )
		{
			tr_cfg.DisableTrace();
			tr_cfg.hide();
			tr_cfg = null;
		}

		// The three T1 configuration/statistics windows each call ReloadPPP before being
		// dropped. Any new window of this kind should keep that step. The first two show an inner
		// dialog, which their CleanUp hides.
		if ( adv_t1_cfg != null )
		{
			adv_t1_cfg.ReloadPPP();

			adv_t1_cfg.CleanUp();
			adv_t1_cfg = null;
		}
		if ( read_set_t1_cfg != null )
		{
			read_set_t1_cfg.ReloadPPP();

			read_set_t1_cfg.CleanUp();
			read_set_t1_cfg = null;
		}
		if ( t1_oper_stats != null )
		{
			t1_oper_stats.ReloadPPP();
			t1_oper_stats.hide();
			t1_oper_stats = null;
		}

		if ( te1_alarms != null )
		{
			te1_alarms.hide();
			te1_alarms = null;
		}

		// The TE1 tests window is closed through its own on_window_close rather than hide.
		if ( te1_tests != null )
		{
			te1_tests.on_window_close();
			te1_tests = null;
		}



		if ( c56k_status != null )
		{
			c56k_status.hide();
			c56k_status = null;
		}


		// The remaining status and statistics windows are only hidden and dropped; none of them
		// sends anything to the card here.
		if ( T1_status != null )
		{
			T1_status.hide();
			T1_status = null;
		}

		if ( chap_stats != null )
		{
			chap_stats.hide();
			chap_stats = null;
		}

		if ( pap_stats != null )
		{
			pap_stats.hide();
			pap_stats = null;
		}

		if ( ipcp_stats != null )
		{
			ipcp_stats.hide();
			ipcp_stats = null;
		}

		if ( loopback_stats != null )
		{
			loopback_stats.hide();
			loopback_stats = null;
		}

		if ( lcp_stats != null )
		{
			lcp_stats.hide();
			lcp_stats = null;
		}

		if ( packet_stats != null )
		{
			packet_stats.hide();
			packet_stats = null;
		}

		if ( comm_err_stats != null )
		{
			comm_err_stats.hide();
			comm_err_stats = null;
		}

		if ( ppp_general_stats != null )
		{
			ppp_general_stats.hide();
			ppp_general_stats = null;
		}

		if ( ppp_uptime != null )
		{
			ppp_uptime.hide();
			ppp_uptime = null;
		}

		if ( ppp_modem_status !=  null )
		{
			ppp_modem_status.hide();
			ppp_modem_status = null;
		}

		if ( ppp_curr_state != null )
		{
			ppp_curr_state.hide();
			ppp_curr_state = null;
		}


	}




	/**
	 * Opens the card selection window with this frame as parent; each click builds a new one and
	 * tl keeps only the latest.
	 */
	public void jMenuFileSelectCard_actionPerformed(ActionEvent e)
	{
		tl  = new SelectCard( local_card, this );
	}

	public void jMenuFileConfigure_actionPerformed(ActionEvent e)
	{
		
	}

	/**
	 * Connect reruns the whole DoConnect sequence, including a new connection info window.
	 */
	public void jMenuConnect_actionPerformed(ActionEvent e)
	{
		DoConnect();
	}

	/**
	 * Connects and loads the card state in stages. It reads the code version, retrying after
	 * GoOneUP and then GoOneDown when a remote IP address is set. On success it reads and decodes
	 * the PPP configuration, then the media type. A 0xCC reply ends the process; any other failure
	 * shows the connect error.
	 */
	public void DoConnect()
	{
		int rc=0;

		// A new ConnectionInfo window is made on every call; the rest of this method and
		// SayConnectFailed report into or hide this one.
		con_inf = new ConnectionInfo( local_card, this );


		// The return code of this first Connect is not checked; the version read that follows
		// decides success.
		local_card.Connect( );

		rc = ReadCodeVersion();

		// Both retry blocks need a remote IP address. The second also runs when the reconnect in
		// the first failed, because rc keeps its earlier nonzero value in that case.
		if ( rc != 0 && local_card.remote_IPaddress != null)
		{
			local_card.GoOneUP();

			if ( local_card.Connect() != 0 )
				SayConnectFailed();
			else
			{
				rc = ReadCodeVersion();
			}
		}

		if ( rc != 0 && local_card.remote_IPaddress != null)
		{
			local_card.GoOneDown();

			if ( local_card.Connect() != 0 )
				SayConnectFailed();
			else
			{
				rc = ReadCodeVersion();
			}
		}



		// rc is zero only if one of the version reads succeeded, and that read has already enabled
		// the menus and marked the card connected.
		if ( rc == 0 )
		{
			// buffer_length 0 sends the command with no data; DoCommand fills in the reply length,
			// which is checked below.
			local_card.ppp_cb.command = PPP_Udp.READ_CONFIGURATION;
			local_card.ppp_cb.buffer_length = 0;

			rc = local_card.DoCommand( local_card.ppp_cb );
			
			local_card.UpdateConnectionInfo();

			if ( rc == 0 )
			{
				// Decoding runs only for a reply of exactly 115 bytes. The fields read use indexes
				// 32 through 73, so a shorter reply would not cover them.
				if ( local_card.ppp_cb.buffer_length != 115 )
				{
					System.out.println("Failed to Read PPP configuration!!!");

				}
				else
				{

					// Fields start at index 32 of SDLA.buff. The first is a 4-byte signed value,
					// then a run of 2-byte unsigned values at even offsets. For example,
					// local_mru_mtu is read from indexes 40 and 41 (8+32).
					all_ppp_cfg.baud_rate_bps = SDLA.GET_SIGNED_INTEL_INT_FROM_BYTE_ARRAY( 
						SDLA.buff, 0+32 );

					all_ppp_cfg.percent_tx_buffers =  SDLA.GET_INTEL_UNSIGHNED_SHORT( 
						SDLA.buff, 4+32 );

					all_ppp_cfg.misc_config_bits =  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 6+32 );

					all_ppp_cfg.local_mru_mtu =  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 8+32 );

					all_ppp_cfg.min_remote_mru=  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 10+32 );

					all_ppp_cfg.restart_timer=  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 12+32 );

					all_ppp_cfg.auth_restart_timer=  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 14+32 );

					all_ppp_cfg.auth_wait_timer=  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 16+32 );

					all_ppp_cfg.modem_failure_timer=  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 18+32 );

					all_ppp_cfg.drop_dtr_timer=  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 20+32 );

					all_ppp_cfg.connection_timeout=  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 22+32 );

					all_ppp_cfg.max_configure=  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 24+32 );

					all_ppp_cfg.max_terminate=  SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 26+32 );

					all_ppp_cfg.max_failure= SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 28+32 );

					all_ppp_cfg.max_authenticate= SDLA.GET_INTEL_UNSIGHNED_SHORT(
						SDLA.buff, 30+32 );

					// From offset 32+32 the fields are single bytes, each widened through
					// BYTE_TO_SHORT.
					all_ppp_cfg.authenticate_options = SDLA. BYTE_TO_SHORT(
						SDLA.buff[32+32] );

					all_ppp_cfg.ip_options = SDLA. BYTE_TO_SHORT(
						SDLA.buff[33+32] );

					// The local and then the remote IP address are four bytes each, at offsets
					// 34..37 and 38..41 past 32, stored one octet per array slot.
					all_ppp_cfg.local_ip_address[0]= SDLA.BYTE_TO_SHORT(
						SDLA.buff[34+32] ) ;

					all_ppp_cfg.local_ip_address[1]= SDLA.BYTE_TO_SHORT(
						SDLA.buff[35+32] ) ;

					all_ppp_cfg.local_ip_address[2]= SDLA.BYTE_TO_SHORT(
						SDLA.buff[36+32] ) ;

					all_ppp_cfg.local_ip_address[3]= SDLA.BYTE_TO_SHORT(
						SDLA.buff[37+32] ) ;
					
					all_ppp_cfg.remote_ip_address[0]= SDLA.BYTE_TO_SHORT(
						SDLA.buff[38+32] ) ;

					all_ppp_cfg.remote_ip_address[1]= SDLA.BYTE_TO_SHORT(
						SDLA.buff[39+32] ) ;

					all_ppp_cfg.remote_ip_address[2]= SDLA.BYTE_TO_SHORT(
						SDLA.buff[40+32] ) ;

					all_ppp_cfg.remote_ip_address[3]= SDLA.BYTE_TO_SHORT(
						SDLA.buff[41+32] ) ;		
					
					// get_media_type sets the T1/E1/56K menus itself when it succeeds; the block
					// below covers only failure.
					rc = get_media_type();
					if ( rc != 0 )
					{
						String err;
						err = "Failed to get Media Type (rc: 0x" + 
							    Integer.toHexString( rc ) + ")! Assuming default Serial Media Type.";
						JOptionPane.showMessageDialog( this, 
							err, "Driver Call Error", JOptionPane.ERROR_MESSAGE);
						// On failure the media type is forced to 0, so Enable_DSU_CSU_menus takes
						// its disable-all case and then turns on only what the FT1 probe allows.
						local_card.media_type = 0x00;	//assume the default serial media type
						Enable_DSU_CSU_menus();
					}

				}
			}
			else
			{
				System.out.println("Failed to Read PPP configuration!!!");
			}
		}else if ( rc == 0xCC ){

			JOptionPane.showMessageDialog( this,"The Code on the board is not running!",
					"Connection Error", JOptionPane.ERROR_MESSAGE);
			System.exit( 1 );

		}else{

			// Any other failure updates the connection info window, shows the connect error, and
			// hides the window again.
			local_card.CpUpdateConnectionInfo( con_inf );
			SayConnectFailed();
			con_inf.hide();
		
		}

	}

	/**
	 * Shows the standard connection error against this frame and hides the current connection info
	 * window; con_inf must already exist, as DoConnect makes sure.
	 */
	void
	SayConnectFailed()
	{
		JOptionPane.showMessageDialog( this,
		"Unable to connect to the Ppipe driver. Make sure the IP address, UDP port and protocol in File\\Select Card are correct.",
		"Connection Error", JOptionPane.ERROR_MESSAGE);
		con_inf.hide();
	}

	/**
	 * Sends READ_CODE_VERSION and returns DoCommand's code. On 0, the reply bytes from
	 * SDLA.buff[32] up to buffer_length become the version string, one char per byte, and the card
	 * is marked connected. Connect is disabled, Disconnect enabled, and every feature menu
	 * switched on.
	 */
	int
	ReadCodeVersion()
	{
		int i;
		String s = "";


		local_card.ppp_cb.command = PPP_Udp.READ_CODE_VERSION;
		local_card.ppp_cb.buffer_length = 0;

		int rc;
		rc = local_card.DoCommand( local_card.ppp_cb );
		if( rc == 0 )
		{
			for ( i = 0; i < local_card.ppp_cb.buffer_length; i++)
				s += (char)(SDLA.buff[ 32 + i ]);

			local_card.code_version = s;
			jMenuFileConnect.setEnabled(false);
			jMenuFileDisconnect.setEnabled(true);
			local_card.connected = true;

			// This enables every T1/E1/56K item as well; DoConnect narrows them later through
			// get_media_type, or through Enable_DSU_CSU_menus when that call fails.
			Enable_Disable_Menus( true );
		}

		// The connection info window is updated after success and after failure alike.
		local_card.PppUpdateConnectionInfo( con_inf );

		return rc;
	}

	/**
	 * Sends PPIPE_GET_MEDIA_TYPE and returns DoCommand's code. On success the media type is the
	 * single byte at SDLA.buff[32], and the T1/E1/56K menus are reset and then enabled to match
	 * it.
	 */
	int
	get_media_type()
	{
		String s = "";
		local_card.ppp_cb.command = PPP_Udp.PPIPE_GET_MEDIA_TYPE;
		local_card.ppp_cb.buffer_length = 0;

		int rc;
		rc = local_card.DoCommand( local_card.ppp_cb );
		DbgPrint("get_media_type() : rc : " +rc);
		if( rc == 0 )
		{
			
			// A byte is stored as it is, so only values 0 to 3 pick a case in
			// Enable_DSU_CSU_menus; anything else falls to its default.
			local_card.media_type = SDLA.buff[ 32 ];
			DbgPrint("media type : " + local_card.media_type);

			// All items are disabled first, so only the ones Enable_DSU_CSU_menus turns back on
			// stay active after ReadCodeVersion enabled them all.
			Disable_All_DSU_CSU_menus();
			Enable_DSU_CSU_menus();
		}
		return rc;
	}

	/**
	 * Probes for FT1 support by sending PPP_FT1_MONITOR_STATUS_CTRL with one data byte. Any
	 * nonzero return code counts as no FT1 card. The probe is a real command to the card, sent
	 * every time the DSU/CSU menus are enabled.
	 */
	boolean 
	Is_FT1_card() {
        
		// The command field is cleared before the bit is ORed in, so no value from an earlier
		// request leaks into this one.
		local_card.ppp_cb.command = 0;
		local_card.ppp_cb.command |= PPP_Udp.PPP_FT1_MONITOR_STATUS_CTRL;	// enable T1 statistics
        local_card.ppp_cb.buffer_length = 1;

		
		byte CommandByte = 1;	// T1 status request

		// The one-byte request goes in the data area at index 32, matching buffer_length 1 set
		// above.
		SDLA.buff[ 32 ] = CommandByte;
		int rc = local_card.DoCommand( local_card.ppp_cb );
		local_card.UpdateConnectionInfo();
		
		DbgPrint("Enable T1 stats:cb.return_code = "+rc);
		
		if ( rc != 0 ) {
			return false;
		}
		return true;
	}

	/**
	 * Turns off every T1/E1/56K utility item; the PPP configuration, state, statistics and trace
	 * items are left as they are.
	 */
	public void
	Disable_All_DSU_CSU_menus()
	{
		boolean flag = false;

		jMenuT1Utils_T1Status.setEnabled(flag);
	        jMenuT1Utils_Advanced.setEnabled(flag);
	        jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
        	jMenuT1Utils_Oper_Stats.setEnabled(flag);
	        jMenuT1Utils_TE1_Alarms.setEnabled(flag);
        	jMenuT1Utils_TE1_Tests.setEnabled(flag);
        	jMenuT1Utils_56K_Status.setEnabled(flag);
	}

	/**
	 * Enables only the T1/E1/56K items that local_card.media_type calls for, then the four FT1
	 * items when Is_FT1_card succeeds. It only turns items on, apart from case 0, so the caller is
	 * expected to have disabled the rest first.
	 */
	public void
	Enable_DSU_CSU_menus()
	{

		boolean flag = true;
	
		switch( local_card.media_type )
		{
			case	0:	// no DSU/CSU media

				Disable_All_DSU_CSU_menus();
				break;

			case	3:	// 56K

				jMenuT1Utils_56K_Status.setEnabled(flag);
				break;

			case	1:	// T1
			case	2:	// E1

				jMenuT1Utils_TE1_Alarms.setEnabled(flag);
				jMenuT1Utils_TE1_Tests.setEnabled(flag);
				break;

			// Unknown media types enable nothing here, so the items keep whatever state they had
			// before.
			default:

				break;
		}

		// The FT1 probe runs whatever the media type. For example, media type 3 with a working
		// probe enables 56K Status plus the T1 status, advanced, read/set and statistics items.
		if ( Is_FT1_card() )
		{
			flag = true;

			jMenuT1Utils_T1Status.setEnabled(flag);
	        	jMenuT1Utils_Advanced.setEnabled(flag);
		        jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
	        	jMenuT1Utils_Oper_Stats.setEnabled(flag);		
		}
	}

	/**
	 * Sets every feature item on the PPP, trace and T1/E1/56K menus to the same state; the File
	 * menu items are handled by the callers.
	 */
	void
	Enable_Disable_Menus( boolean flag )
	{

		jMenuPPP_Config_General_Configuration.setEnabled(flag);
		jMenuPPP_Config_Timers.setEnabled(flag);
		jMenuPPP_Config_Authentication.setEnabled(flag);
		jMenuPPP_Config_IP_Configuration.setEnabled(flag);
		jMenuItem_PPP_State_Current_State.setEnabled(flag);
		jMenuItem_PPP_State_Connection_Info.setEnabled(flag);
		jMenuItem_PPP_State_Last_Disconn_Cause.setEnabled(flag);
		jMenuItem_PPP_State_Modem_Status.setEnabled(flag);
		jMenuItem_PPP_State_Up_Time.setEnabled(flag);
		jMenu_PPP_Stats_General.setEnabled(flag);
		jMenu_PPP_Stats_Comms_Errs.setEnabled(flag);
		jMenu_PPP_Stats_Packet.setEnabled(flag);
		jMenu_PPP_Stats_LCP.setEnabled(flag);
		jMenu_PPP_Stats_LoopBack.setEnabled(flag);
		jMenu_PPP_Stats_PAP.setEnabled(flag);
		jMenu_PPP_Stats_CHAP.setEnabled(flag);
		jMenu_PPP_Stats_IPCP.setEnabled(flag);
		jMenuTraceStartTrace.setEnabled(flag);
		jMenuT1Utils_T1Status.setEnabled(flag);
		jMenuT1Utils_Advanced.setEnabled(flag);
		jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
		jMenuT1Utils_Oper_Stats.setEnabled(flag);
		jMenuT1Utils_TE1_Alarms.setEnabled(flag);
		jMenuT1Utils_TE1_Tests.setEnabled(flag);
		jMenuT1Utils_56K_Status.setEnabled(flag);

	}


	/**
	 * CleanUp runs first, so tracing is turned off and the child windows are dropped while the
	 * card is still connected. Then the link is closed and the menus go back to their disconnected
	 * state.
	 */
	public void jMenuFileDisconnect_actionPerformed(ActionEvent e)
	{
		CleanUp();
		local_card.DisConnect();

		local_card.connected = false;
		jMenuFileConnect.setEnabled(true);
		jMenuFileDisconnect.setEnabled(false);
		Enable_Disable_Menus( false );
		con_inf.hide();
	}


	/**
	 * The version shown as the dialog title comes from CpipeMainFrame.link_view_version.
	 */
	public void jMenuFileAbout_actionPerformed(ActionEvent e)
	{
		JOptionPane.showMessageDialog(this, "WanPipe LinkView is Copyright (c) 2000 Example Networks Corp." ,
			CpipeMainFrame.link_view_version , JOptionPane.INFORMATION_MESSAGE );
	}

	/**
	 * Same shutdown as closing the window: child windows are cleaned up, then the process exits
	 * with status 0.
	 */
	public void jMenuFileExit_actionPerformed(ActionEvent e)
	{
		CleanUp();
		System.exit(0);
	}

	public void jMenuHelpAbout_actionPerformed(ActionEvent e)
	{

	}


	/**
	 * Each PPP configuration, state and statistics handler below opens its window and disables its
	 * own menu item, so only one of each is open at a time. The item comes back on when
	 * ReadCodeVersion next enables all menus.
	 */
	void jMenuPPP_Config_General_Configuration_actionPerformed(ActionEvent e)
	{
		ppp_general_cfg = new PPP_General_Configuration( local_card, this );
		jMenuPPP_Config_General_Configuration.setEnabled(false);		
	}

	void jMenuPPP_Config_Timers_actionPerformed(ActionEvent e)
	{
		timers_and_counters = new PPP_Config_Timers( local_card, this );
		jMenuPPP_Config_Timers.setEnabled(false);
	}


	void jMenuPPP_Config_Authentication_actionPerformed(ActionEvent e)
	{
		ppp_authentication = new PPP_Authentication( local_card, this );
		jMenuPPP_Config_Authentication.setEnabled(false);
	}

	void jMenuPPP_Config_IP_Configuration_actionPerformed(ActionEvent e)
	{
		ip_cfg = new PPP_IP_Configuration( local_card, this );
		jMenuPPP_Config_IP_Configuration.setEnabled(false);
	}

	/**
	 * The current state window is stored in a field that run() polls, so it refreshes from the
	 * background thread as soon as it is assigned.
	 */
	void jMenuItem_PPP_State_Current_State_actionPerformed(ActionEvent e)
	{
		ppp_curr_state = new PPP_Current_State( local_card, this );
		jMenuItem_PPP_State_Current_State.setEnabled(false);
	}

	void jMenuItem_PPP_State_Connection_Info_actionPerformed(ActionEvent e)
	{
		ppp_connection_info = new PPP_Connection_Info( local_card, this );
		jMenuItem_PPP_State_Connection_Info.setEnabled(false);
	}

	void jMenuItem_PPP_State_Last_Disconn_Cause_actionPerformed(ActionEvent e)
	{
		ppp_last_disconnect_cause = new PPP_Last_Disconn_Cause( local_card, this );
		jMenuItem_PPP_State_Last_Disconn_Cause.setEnabled(false);
	}

	void jMenuItem_PPP_State_Modem_Status_actionPerformed(ActionEvent e)
	{
		ppp_modem_status = new PPP_ModemStatus( local_card, this );
		jMenuItem_PPP_State_Modem_Status.setEnabled(false);
	}

	void jMenuItem_PPP_State_Up_Time_actionPerformed(ActionEvent e)
	{
		ppp_uptime = new PPP_Up_Time( local_card, this );
		jMenuItem_PPP_State_Up_Time.setEnabled(false);
	}

	/**
	 * The statistics windows from here on are all polled by run() once their fields are set.
	 */
	void jMenu_PPP_Stats_General_actionPerformed(ActionEvent e)
	{
		ppp_general_stats = new PPP_Stats_General( local_card, this );
		jMenu_PPP_Stats_General.setEnabled(false);
	}

	void jMenu_PPP_Stats_Comms_Errs_actionPerformed(ActionEvent e){
		comm_err_stats = new PPP_Stats_Comms_Errs( local_card, this );
		jMenu_PPP_Stats_Comms_Errs.setEnabled(false);
	}

	void jMenu_PPP_Stats_Packet_actionPerformed(ActionEvent e){
		packet_stats = new PPP_Stats_Packet( local_card, this );
		jMenu_PPP_Stats_Packet.setEnabled(false);
	}

	void jMenu_PPP_Stats_LCP_actionPerformed(ActionEvent e){
		lcp_stats = new PPP_Stats_LCP( local_card, this );
		jMenu_PPP_Stats_LCP.setEnabled(false);
	}

	void jMenu_PPP_Stats_LoopBack_actionPerformed(ActionEvent e)
	{
		loopback_stats = new PPP_Stats_LoopBack( local_card, this );
		jMenu_PPP_Stats_LoopBack.setEnabled(false);
	}

	void jMenu_PPP_Stats_IPCP_actionPerformed(ActionEvent e)
	{
		ipcp_stats = new PPP_Stats_IPCP( local_card, this );
		jMenu_PPP_Stats_IPCP.setEnabled(false);
	}

	void jMenu_PPP_Stats_PAP_actionPerformed(ActionEvent e)
	{
		pap_stats = new PPP_Stats_PAP( local_card, this );
		jMenu_PPP_Stats_PAP.setEnabled(false);
	}

	void jMenu_PPP_Stats_CHAP_actionPerformed(ActionEvent e)
	{
		chap_stats = new PPP_Stats_CHAP( local_card, this );
		jMenu_PPP_Stats_CHAP.setEnabled(false);
	}


	/**
	 * If the trace window's constructor throws, tr_cfg keeps its old value and the user gets an
	 * error dialog. Start Trace stays enabled, so it can be tried again.
	 */
	void jMenuTraceStartTrace_actionPerformed(ActionEvent e)
	{	
		try
		{
			tr_cfg = new PPP_Trace( local_card, this );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			String s;
			s = "Failed to Enable Line Tracing. Please close and reopen the Trace window.";
			JOptionPane.showMessageDialog( this, 
				s, 
				"Enable Trace Error", 
				JOptionPane.ERROR_MESSAGE);
		}

	}
	/**
	 * FileDialog.show is modal, so the file and directory are read only after the dialog closes.
	 * On cancel, getFile and getDirectory return null, and null is stored in the card.
	 */
	void jMenuTraceSetTraceFileName_actionPerformed(ActionEvent e)
	{
		FileDialog f = new FileDialog (this);
		f.setMode(FileDialog.SAVE);
		f.show();
		local_card.trace_file_name = f.getFile();
		local_card.trace_directory_name = f.getDirectory();


	}

	/**
	 * The four T1 handlers leave their menu items enabled and do not check for an open window;
	 * each click makes a new window, and the field keeps only the latest, which is the one polled
	 * and cleaned up.
	 */
	void jMenuT1Utils_T1Status_actionPerformed(ActionEvent e)
	{
		T1_status = new PPP_T1Status( local_card, this );
	}

	void jMenuT1Utils_Advanced_actionPerformed(ActionEvent e)
	{
		adv_t1_cfg = new PPP_Advanced_T1_Cfg( local_card, this );
	}

	void jMenuT1Utils_Read_Set_T1_Cfg_actionPerformed(ActionEvent e)
	{
		read_set_t1_cfg = new PPP_Read_Set_T1_Cfg( local_card, this );
	}

	void jMenuT1Utils_Oper_Stats_actionPerformed(ActionEvent e)
	{
		t1_oper_stats = new PPP_T1_Oper_Stats( local_card, this );
	}


	/**
	 * Prints only when DBG is 1, with the class name as prefix.
	 */
	void DbgPrint( String dbg_str )
	{
		if ( DBG == 1 ) System.out.println( getClass().getName() + " : " + dbg_str );
	}

	/**
	 * The TE1 and 56K handlers open a window only when none is stored, so repeated clicks reuse
	 * the open one until CleanUp nulls the field.
	 */
	void jMenuT1Utils_TE1_Alarms_actionPerformed(ActionEvent e)
	{
		if ( te1_alarms == null )
		{
			te1_alarms = new PPP_TE1_Alarms( local_card, this );
		}
	}

	void jMenuT1Utils_TE1_Tests_actionPerformed(ActionEvent e)
	{
		if ( te1_tests == null )
		{
			// PPP_TE1_Tests takes the frame first and the card second, the reverse of the other
			// window constructors.
			te1_tests = new PPP_TE1_Tests( this, local_card );
		}
	}

	void jMenuT1Utils_56K_Status_actionPerformed(ActionEvent e)
	{
		if ( c56k_status == null )
		{
			c56k_status = new PPP_C56K_Status( local_card, this );
		}
	}
}
