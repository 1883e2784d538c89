/*
 * Runs the main window of an ADSL card monitor: it builds the menu bar, tries to connect to the
 * card held in an SDLA object, and opens status, configuration, counter and trace windows that all
 * share that card object. Connecting sends a protocol query through the card. Success enables the
 * monitoring menus; failure leaves only card selection and connect usable. A background thread
 * wakes about once a second and calls run() on each open status, counter or trace window.
 * Disconnecting hides those windows and clears their references, so polling stops and the menus
 * can open fresh ones after reconnecting.
 */
package monitor;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AdslMainFrame extends JFrame implements Runnable {

	/**
	 * Set to 1 to make DbgPrint write to standard output; any other value keeps it silent.
	 */
	int DBG = 0;
	/**
	 * Card connection shared with every child window this frame opens; the single-argument
	 * constructor sets it before jbInit connects.
	 */
	SDLA local_card;
	Thread t;
	/**
	 * Loop flag for run(): setting it true ends polling after the current one-second sleep.
	 */
	boolean stop_thread = false;
	AdslTrace m_AdslTrace;
	/**
	 * Each of these child-window references is non-null only while that window is open, which is
	 * what do_poll and the menu handlers test.
	 */
	AdslCardStatus m_AdslCardStatus=null;
	AdslGeneralCounters m_AdslGeneralCounters=null;
	AdslCellCounters m_AdslCellCounters= null;

	JPanel contentPane;
	BorderLayout borderLayout1 = new BorderLayout();
	JMenuBar jMenuBar1 = new JMenuBar();
	SelectCard tl;
	ConnectionInfo con_inf;
	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileSelectCard = new JMenuItem();
	JMenuItem jMenuFileConnect = new JMenuItem();
	JMenuItem jMenuFileDisconnect = new JMenuItem();
	JMenuItem jMenuFileAbout = new JMenuItem();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuLinkMon = new JMenu();
	JMenu jMenuConfiguration = new JMenu();
	JMenuItem jMenuConfiguration_ATM_Configuration = new JMenuItem();
	JMenuItem jMenuConfiguration_Actual_Configuration = new JMenuItem();

	JMenu jMenuCardStats = new JMenu();
	JMenuItem jMenuCardStats_GeneralCounters = new JMenuItem();
	JMenuItem jMenuCardStats_AtmCellCounters = new JMenuItem();

	JMenu jMenuTrace = new JMenu();
	JMenuItem jMenuTraceSetTraceFileName = new JMenuItem();
	JMenuItem jMenuTraceStartTrace = new JMenuItem();

	public AdslMainFrame() {

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The poll thread starts only after jbInit returns, and jbInit has already shown the frame and
	 * attempted a connection. If jbInit throws, the thread is never started.
	 */
	public AdslMainFrame(SDLA card) {
		this.local_card=card;

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			t = new Thread(this);
			t.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		contentPane = (JPanel) getContentPane();
		contentPane.setBorder(BorderFactory.createEtchedBorder());
		contentPane.setLayout(borderLayout1);
		setTitle("ADSL LinkView");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		setJMenuBar(jMenuBar1);
		// The 648x396 size must be set before the centering code below reads getSize().
		setSize(new Dimension(648, 396));


		jMenuFile.setText("File");
		jMenuFileSelectCard.setText("Select Card");
		jMenuFileConnect.setText("Connect");
		jMenuFileDisconnect.setText("Disconnect");
		jMenuFileAbout.setText("About");
		jMenuFileExit.setText("Exit");
		jMenuLinkMon.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				jMenuLinkMon_mousePressed(e);
            }
        });
		jMenuCardStats_GeneralCounters.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuCardStats_GeneralCounters_actionPerformed(e);
			}
		});
		jMenuCardStats_AtmCellCounters.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuCardStats_AtmCellCounters_actionPerformed(e);
			}
		});
		jMenuTraceStartTrace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuTraceStartTrace_actionPerformed(e);
			}
		});
		jMenuTraceSetTraceFileName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuTraceSetTraceFileName_actionPerformed(e);
			}
		});
		jMenuFile.add(jMenuFileSelectCard);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuFileConnect);
		jMenuFile.add(jMenuFileDisconnect);
		jMenuFile.addSeparator();
		// Disconnect stays disabled until a protocol query succeeds in ReadCodeVersion.
		jMenuFileDisconnect.setEnabled(false);
		jMenuFile.add(jMenuFileAbout);
		jMenuFile.add(jMenuFileExit);
		jMenuLinkMon.setText("Card Status");
		jMenuConfiguration.setText("Card Configuration");
		jMenuConfiguration_ATM_Configuration.setText("ATM Configuration");
		jMenuConfiguration_Actual_Configuration.setText("Actual Configuration");
		jMenuConfiguration.add(jMenuConfiguration_ATM_Configuration);
		jMenuConfiguration.add(jMenuConfiguration_Actual_Configuration);

		jMenuCardStats.setText("Card Statistics");
		jMenuCardStats_GeneralCounters.setText("General Counters");
		jMenuCardStats_AtmCellCounters.setText("Atm Cell Counters");
		jMenuCardStats.add(jMenuCardStats_GeneralCounters);
		jMenuCardStats.add(jMenuCardStats_AtmCellCounters);

		jMenuTrace.setText("Trace");
		jMenuTraceSetTraceFileName.setText("Trace File Name");
		jMenuTraceStartTrace.setText("Start Trace");
		jMenuTrace.add(jMenuTraceSetTraceFileName);
		jMenuTrace.add(jMenuTraceStartTrace);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenuLinkMon);
		jMenuBar1.add(jMenuConfiguration);
		jMenuBar1.add(jMenuCardStats);
		jMenuBar1.add(jMenuTrace);

		contentPane.setBackground(Color.white);

		jMenuFileSelectCard.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuFileSelectCard_actionPerformed(e);
			}
		});
		jMenuFileConnect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuConnect_actionPerformed(e);
			}
		});
		jMenuFileDisconnect.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuFileDisconnect_actionPerformed(e);
			}
		});
		jMenuFileAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileAbout_actionPerformed(e);
			}
		});
		jMenuFileExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileExit_actionPerformed(e);
			}
		});
		jMenuConfiguration_ATM_Configuration.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuConfiguration_ATM_Configuration_actionPerformed(e);
			}
		});
		jMenuConfiguration_Actual_Configuration.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuConfiguration_Actual_Configuration_actionPerformed(e);
			}
		});
		
//-------------------------------------------------------------------
		//Center the window
		validate();
		// The frame size is clamped to the screen so the offsets below cannot go negative; for a
		// 1024x768 screen and the 648x396 frame the location is (188, 186).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		setVisible(true);
		// Connecting happens inside construction, right after the frame becomes visible, so any
		// error dialog appears over the main window.
		DoConnect();

	}

	public void jMenuFileSelectCard_actionPerformed(ActionEvent e) {
		tl = new SelectCard(local_card,this);
	}

	public void jMenuFileConfigure_actionPerformed(ActionEvent e) {
	}

	public void jMenuConnect_actionPerformed(ActionEvent e) {
		DoConnect();
	}
	// ---------------------------------------------------------------
		public void DoConnect() {
			int rc;
			
			
			// A new ConnectionInfo window is created on every attempt; ReadCodeVersion reports the
			// protocol query result into it, and SayConnectFailed hides it.
			con_inf = new ConnectionInfo(local_card,this);
			
			rc=local_card.Connect();

			// Success is judged by the protocol query rather than by Connect's return code, which
			// is overwritten here.
			rc = ReadCodeVersion();

			// Retries happen only when a remote IP address is set. When the Connect inside this
			// block fails, rc keeps its earlier failed value, so the next block runs as well.
			if (rc != 0 && local_card.remote_IPaddress != null) {
				local_card.GoOneUP();
				// Try the next card
				if (local_card.Connect()!=0){ 
					SayConnectFailed();
				}else
					rc = ReadCodeVersion();
				
			}
			if (rc != 0 && local_card.remote_IPaddress!= null) {
				local_card.GoOneDown();
				// Try the prev card
				if (local_card.Connect()!=0){ 
					SayConnectFailed();
				}else
					rc = ReadCodeVersion();
			}
			
			if (rc != 0) {
				// A return code of 204 means the code on the board is not running; the program
				// exits with status 1 instead of letting the user pick another card.
				if (rc==204){
					 JOptionPane.showMessageDialog(this,"The Code on the board is not running!", "Connection Error",JOptionPane.ERROR_MESSAGE);
					 System.exit(1);
				}
				Enable_Disable_Menus(false);
				SayConnectFailed();
			}
		}
		
			
		void SayConnectFailed() {
			 JOptionPane.showMessageDialog(this,"Unable to connect to the Cpipe driver. Make sure the IP address, UDP port and " +
					 				    "protocol in File\\Select Card are correct.", "Connection Error",JOptionPane.ERROR_MESSAGE);
			 // Hides the ConnectionInfo window that DoConnect created, so DoConnect must run
			 // before this.
			 con_inf.hide();
			 
		}
	//---------------------------------------------------------------
	int ReadCodeVersion() {
		String s = "";
		int rc;

		// The query carries no payload, so buffer_length is zero; DoCommand sends the shared
		// adsl_cb block, and the reply is read from the static SDLA.buff.
		local_card.adsl_cb.command=AdslUDP.WAN_GET_PROTOCOL;
		local_card.adsl_cb.buffer_length=0;
		
		rc = local_card.DoCommand(local_card.adsl_cb);

		if (rc == 0) {
			// The protocol value is the byte at ADSL_DATA_OFFSET in the shared reply buffer.
			DbgPrint("WAN Protocol : " + SDLA.buff[SDLA.ADSL_DATA_OFFSET]);

			jMenuFileConnect.setEnabled(false);
			jMenuFileDisconnect.setEnabled(true);
			local_card.connected=true;
			Enable_Disable_Menus(true);

		}

		// Runs whatever rc is, so the connection window shows both successful and failed queries.
		local_card.AdslUpdateConnectionInfo(con_inf,"WAN_GET_PROTOCOL");
		return rc;
	}
	

	// ---------------------------------------------------------------
		
	public void run() {
		// An exception from one poll is printed and the loop continues, so one failing window does
		// not stop polling of the others.
		while (!stop_thread) {
			try {
				do_poll(); // <---- POLLING
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		// Resets the flag on exit, so a thread started later would poll again.
		stop_thread = false;
	}
	// ---------------------------------------------------------------
	
	public  void do_poll(){
		if ( m_AdslTrace != null && local_card.tracing_enabled)
			m_AdslTrace.run();
		
		if ( m_AdslCardStatus != null ) 
			m_AdslCardStatus.run();
			
		if ( m_AdslGeneralCounters != null )
			m_AdslGeneralCounters.run();
		
		if ( m_AdslCellCounters != null ) 
			m_AdslCellCounters.run();
		
	}
	// ---------------------------------------------------------------
	
	void Enable_Disable_Menus(boolean Enable) {

		// if Enable==TRUE: Connected to card -> disable "File","Select Card",
		// enable "File","Disconnect"
		// if Enable==FALSE: Not connected -> enable "File","Select Card",
		// disable "File","Disconnect"
		if (Enable == false) {
			jMenuFileSelectCard.setEnabled(true);
			jMenuFileConnect.setEnabled(true);
			jMenuFileDisconnect.setEnabled(false);
		} else {
			jMenuFileSelectCard.setEnabled(false);
			jMenuFileConnect.setEnabled(false);
			jMenuFileDisconnect.setEnabled(true);
		}

		// About is switched along with the monitoring items, so it is unavailable while
		// disconnected.
		jMenuFileAbout.setEnabled(Enable);
		jMenuLinkMon.setEnabled(Enable);
		jMenuConfiguration_ATM_Configuration.setEnabled(Enable);
		jMenuConfiguration_Actual_Configuration.setEnabled(Enable);
		jMenuCardStats_GeneralCounters.setEnabled(Enable);
		jMenuCardStats_AtmCellCounters.setEnabled(Enable);
		
		// The trace file name can be changed only while disconnected, so it stays fixed for a
		// whole connected session.
		if (Enable == false) {
			jMenuTraceSetTraceFileName.setEnabled(true);
		} else {
			jMenuTraceSetTraceFileName.setEnabled(false);
		
		}
		jMenuTraceStartTrace.setEnabled(Enable);
	}
	// -------------------------------------------------------
	public void jMenuFileDisconnect_actionPerformed(ActionEvent e) {
		// Each window is hidden and its reference cleared, so do_poll stops polling it and the
		// null checks in the menu handlers allow a new one after reconnecting.
		if ( m_AdslTrace != null) {
			m_AdslTrace.hide();
			m_AdslTrace=null;
		}
		
		if ( m_AdslCardStatus != null) {
			m_AdslCardStatus.hide();
			m_AdslCardStatus=null;
		}
		
		if ( m_AdslGeneralCounters != null )  {
			m_AdslGeneralCounters.hide();
			m_AdslGeneralCounters=null;
		}
		
		if ( m_AdslCellCounters != null ) {
			m_AdslCellCounters.hide();
			m_AdslCellCounters=null;
		}
		
		local_card.DisConnect();
		local_card.connected = false;
		Enable_Disable_Menus(false);
		// Uses the ConnectionInfo from the most recent DoConnect call.
		con_inf.hide();
	}

	// -------------------------------------------------------
	public void jMenuFileAbout_actionPerformed(ActionEvent e) {
		 // The dialog title is the version string held by CpipeMainFrame.
		 JOptionPane.showMessageDialog(this,
				    "WanPipe LinkView is Copyright (c) 2000 Northwind Example Co."
				    ,CpipeMainFrame.link_view_version
				    ,JOptionPane.INFORMATION_MESSAGE);
	}

	// ---------------------------------------------------------
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		// Tracing is disabled on the card before exit whenever a trace window exists.
		if ( m_AdslTrace!= null ) 
			m_AdslTrace.DisableTrace();
		System.exit(0);
	}

	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
	}

	void jMenuLinkMonLinkStatus_actionPerformed(ActionEvent e) {
	}

	void jMenuLinkMon_actionPerformed(ActionEvent e) {
		m_AdslCardStatus = new AdslCardStatus(local_card,this);
	}

	void DbgPrint(String dbg_str) {
		if (DBG == 1)
			System.out.println("AdslMainFrame : " + dbg_str);
	}

	void jMenuConfiguration_ATM_Configuration_actionPerformed(ActionEvent e) {
		DbgPrint("jMenuConfiguration_ATM_Configuration_actionPerformed()");
		new AdslCardConfiguration(local_card,this);
	}

	void jMenuConfiguration_Actual_Configuration_actionPerformed(ActionEvent e) {
		DbgPrint("jMenuConfiguration_Actual_Configuration_actionPerformed()");
		new ActualAdslCardConfiguration(local_card,this);
	}

	/**
	 * Card Status is a menu with no items, so it reacts to a mouse press. The menu is disabled
	 * once the status window exists, and Enable_Disable_Menus(true) re-enables it on the next
	 * successful connection.
	 */
	void jMenuLinkMon_mousePressed(MouseEvent e) {
		DbgPrint("jMenuLinkMon_mousePressed()");
		if ( m_AdslCardStatus == null ) { 
			m_AdslCardStatus=new AdslCardStatus(local_card,this);
			jMenuLinkMon.setEnabled(false);
		}
	}

	void show_command_err_on_re_training_connecting(){
		 JOptionPane.showMessageDialog(this,"Error: Command failed! This command cannot execute during re-training/connecting!",
						"Command Error",JOptionPane.ERROR_MESSAGE);
	}
	
	void jMenuCardStats_GeneralCounters_actionPerformed(ActionEvent e) {
		DbgPrint("jMenuCardStats_GeneralCounters_actionPerformed()");
		// The null check keeps a single counters window; a second click while it is open does
		// nothing.
		if ( m_AdslGeneralCounters==null )
			m_AdslGeneralCounters = new AdslGeneralCounters(local_card,this);
	}

	void jMenuCardStats_AtmCellCounters_actionPerformed(ActionEvent e) {
		DbgPrint("jMenuCardStats_AtmCellCounters_actionPerformed()");
		if ( m_AdslCellCounters==null)
			m_AdslCellCounters = new AdslCellCounters(local_card,this);
	}

	void jMenuTraceStartTrace_actionPerformed(ActionEvent e) {
		// Only one trace window at a time; the trace file name chosen under Trace File Name is
		// read from local_card.
		if ( m_AdslTrace==null)
		m_AdslTrace = new AdslTrace(local_card,this);
	}

	void this_windowClosing(WindowEvent e) {
		DbgPrint("this_windowClosing()");
		// Polling is told to stop, and tracing is disabled on the card before the process exits.
		stop_thread=true;
		
		if ( m_AdslTrace != null )
			m_AdslTrace.DisableTrace();
		
		System.exit(0);
	}

	void jMenuTraceSetTraceFileName_actionPerformed(ActionEvent e) {
		FileDialog fileDialog=new FileDialog(this);
		fileDialog.setMode (java.awt.FileDialog.SAVE);
		// The dialog is modal, so show() returns only after the user closes it. If the user
		// cancels, getFile and getDirectory return null, and those nulls are stored on the card as
		// they are.
		fileDialog.show();
		local_card.trace_file_name = fileDialog.getFile();
		local_card.trace_directory_name = fileDialog.getDirectory();
		
		DbgPrint("trace_file_name :" +local_card.trace_file_name);
		DbgPrint("trace_directory_name :" +local_card.trace_directory_name);
	}
	
}
