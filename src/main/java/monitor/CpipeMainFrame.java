/*
 * Implements the main window of a link monitor that reaches a card through a shared SDLA handle.
 * The constructor builds the menu bar and shows the window, then tries to connect straight away.
 * Connection success, the reported media type and an FT1 probe decide which menu items are
 * enabled. Each menu item opens a child window and keeps it in a field. A background thread
 * started by the card constructor calls run() on every open child window about every 300 ms, and
 * CleanUp hides and drops those windows on disconnect, exit or window close. Driver commands share
 * local_card.cb and the static SDLA.buff, where reply data starts at offset 34.
 */
package monitor;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Implements Runnable so the same object is the body of the polling thread, which reads the
 * child-window fields that the menu handlers set on the event thread.
 */
public class CpipeMainFrame extends JFrame implements Runnable {
	/**
	 * The card handle passed into every child window's constructor; DoConnect, the menu handlers
	 * and the probes all issue commands through it.
	 */
	SDLA local_card;
	// Define menu frames:
	Trace tr_cfg;
	/**
	 * Child-window fields stay null until their menu item is used, are polled by run() while
	 * non-null, and are set back to null by CleanUp.
	 */
	ModemStatus mod_stat;
	CommsErrStats CommsErrs;
	OperStats Oper_Stats;
	GlobalStatistics Glob_Stats;
	LinkStatus Link_Status;
	T1Status	T1_status;
	Advanced_T1_Cfg adv_t1_cfg;
	Read_Set_T1_Cfg read_set_t1_cfg;
	T1_Oper_Stats	t1_oper_stats;
	CHDLC_TE1_Alarms	te1_alarms;
	CHDLC_TE1_Tests		te1_tests;
	CHDLC_C56K_Status	c56k_status;

	/**
	 * Only the value 1 makes DbgPrint write anything.
	 */
	int DBG = 0;

	/**
	 * Used as the title of the About dialog.
	 */
	public static String link_view_version = "About WanPipe LinkView v1.1";

	JPanel contentPane;
	BorderLayout borderLayout1 = new BorderLayout();
	JMenuBar jMenuBar1 = new JMenuBar();
	SelectCard tl;
	/**
	 * Recreated by each DoConnect; SayConnectFailed and Disconnect hide it.
	 */
	ConnectionInfo con_inf;

	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileSelectCard = new JMenuItem();
	JMenuItem jMenuFileConnect = new JMenuItem();
	JMenuItem jMenuFileDisconnect = new JMenuItem();
	JMenuItem jMenuFileAbout = new JMenuItem();
	JMenuItem jMenuFileExit = new JMenuItem();

	JMenu jMenuLinkMon = new JMenu();
	JMenuItem jMenuLinkMonLinkStatus = new JMenuItem();
	JMenuItem jMenuLinkMonGlobalStats = new JMenuItem();
	JMenuItem jMenuLinkMonOperStats = new JMenuItem();
	JMenuItem jMenuLinkMonCommErrStats = new JMenuItem();
	JMenuItem jMenuLinkMonModemStats = new JMenuItem();

	JMenu jMenuConfiguration = new JMenu();
	JMenuItem jMenuGetConfig = new JMenuItem();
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
	
	
	/**
	 * Builds the window without a card and starts no polling thread; an exception from jbInit is
	 * only printed, leaving the frame as far as it got.
	 */
	public CpipeMainFrame() {
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The card is stored before jbInit because jbInit ends by calling DoConnect. The poller starts
	 * only after jbInit returns, which is after the first connect attempt and any dialogs it
	 * shows, and it is not started at all if jbInit throws.
	 */
	public CpipeMainFrame(SDLA card) {
		local_card = card;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			// start a thread which will listen for incoming statuses:
			Thread t = new Thread(this);
			t.start();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sets labels, listeners and the starting enabled state. Monitor, trace and line items start
	 * disabled until ReadCodeVersion succeeds, then the window is centred, shown and connected.
	 */
	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setBorder(BorderFactory.createEtchedBorder());
		contentPane.setLayout(borderLayout1);
		this.setTitle("CPIPE LinkView");
		this.setJMenuBar(jMenuBar1);
		this.setSize(new Dimension(648, 396));
		jMenuFile.setText("File");
		jMenuFileSelectCard.setText("Select Card");
		jMenuFileConnect.setText("Connect");
		jMenuFileDisconnect.setText("Disconnect");
		jMenuFileAbout.setText("About");
		jMenuFileExit.setText("Exit");
		jMenuLinkMon.setText("Link Monitor");
		jMenuLinkMonLinkStatus.setEnabled(false);
		jMenuLinkMonLinkStatus.setText("Link Status");
		jMenuConfiguration.setEnabled(false);
		jMenuConfiguration.setText("Configuration");
		jMenuTrace.setText("Trace");
		jMenuTraceSetTraceFileName.setText("Trace File Name");
		jMenuT1Utils.setText("T1/E1/56K Utilities");
		jMenuT1Utils_T1Status.setEnabled(false);
		jMenuT1Utils_T1Status.setText("Status Monitor");
		jMenuT1Utils_T1Status.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuT1Utils_T1Status_actionPerformed(e);
			}
		});
		jMenuTraceSetTraceFileName.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuTraceSetTraceFileName_actionPerformed(e);
			}
		});
		// Tracing needs a connection, while choosing the trace file name stays available at all
		// times.
		jMenuTraceStartTrace.setEnabled(false);
		jMenuTraceStartTrace.setText("Start Trace");
		jMenuTraceStartTrace.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuTraceStartTrace_actionPerformed(e);
			}
		});
		// Configuration reacts to a mouse press on the menu itself rather than to an item action.
		// Each press opens a new window that is not kept in a field, so the poller and CleanUp
		// never see it.
		jMenuConfiguration.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				jMenuConfiguration_mousePressed(e);
			}
		});
		jMenuLinkMonLinkStatus.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuLinkMonLinkStatus_actionPerformed(e);
			}
		});
		jMenuLinkMonGlobalStats.setEnabled(false);
		jMenuLinkMonGlobalStats.setText("Global Statistics");
		jMenuLinkMonGlobalStats.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuLinkMonGlobalStats_actionPerformed(e);
			}
		});
		jMenuLinkMonOperStats.setEnabled(false);
		jMenuLinkMonOperStats.setText("Operational Statistics");
		jMenuLinkMonOperStats.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuLinkMonOperStats_actionPerformed(e);
			}
		});
		jMenuLinkMonCommErrStats.setEnabled(false);
		jMenuLinkMonCommErrStats.setText("Comm Error Statistics");
		jMenuLinkMonCommErrStats.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuLinkMonCommErrStats_actionPerformed(e);
			}
		});
		jMenuLinkMonModemStats.setEnabled(false);
		jMenuLinkMonModemStats.setText("Modem Status");
		jMenuLinkMonModemStats.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuLinkMonModemStats_actionPerformed(e);
			}
		});
		jMenuFileSelectCard.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileSelectCard_actionPerformed(e);
			}
		});
		jMenuFileConnect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuConnect_actionPerformed(e);
			}
		});
		jMenuFileDisconnect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileDisconnect_actionPerformed(e);
			}
		});
		jMenuFileAbout.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileAbout_actionPerformed(e);
			}
		});
		jMenuFileExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileExit_actionPerformed(e);
			}
		});
		jMenuT1Utils_Oper_Stats.setEnabled(false);
		// The escaped backslash appears as a single backslash in the label.
		jMenuT1Utils_Oper_Stats.setText("Operational\\Error Statistics");
		jMenuT1Utils_Oper_Stats.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuT1Utils_Oper_Stats_actionPerformed(e);
			}
		});
		jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(false);
		jMenuT1Utils_Read_Set_T1_Cfg.setText("Read\\Set T1 Configuration");
		jMenuT1Utils_Read_Set_T1_Cfg.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jMenuT1Utils_Read_Set_T1_Cfg_actionPerformed(e);
			}
		});
		jMenuT1Utils_Advanced.setEnabled(false);
		jMenuT1Utils_Advanced.setText("Advanced T1 Configuration");
		jMenuT1Utils_Advanced.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuT1Utils_Advanced_actionPerformed(e);
			}
		});
		jMenuT1Utils_TE1_Alarms.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuT1Utils_TE1_Alarms_actionPerformed(e);
			}
		});
		jMenuT1Utils_TE1_Tests.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuT1Utils_TE1_Tests_actionPerformed(e);
			}
		});
		jMenuT1Utils_56K_Status.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuT1Utils_56K_Status_actionPerformed(e);
			}
		});
		jMenuFile.add(jMenuFileSelectCard);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuFileConnect);
		jMenuFile.add(jMenuFileDisconnect);
		jMenuFile.addSeparator();
		// Disconnect is enabled only once ReadCodeVersion succeeds.
		jMenuFileDisconnect.setEnabled(false);
		jMenuFile.add(jMenuFileAbout);
		jMenuFile.add(jMenuFileExit);
		jMenuLinkMon.add(jMenuLinkMonLinkStatus);
		jMenuLinkMon.add(jMenuLinkMonGlobalStats);
		jMenuLinkMon.add(jMenuLinkMonOperStats);
		jMenuLinkMon.add(jMenuLinkMonCommErrStats);
		jMenuLinkMon.add(jMenuLinkMonModemStats);
		jMenuTrace.add(jMenuTraceSetTraceFileName);
		jMenuTrace.add(jMenuTraceStartTrace);
		jMenuT1Utils_TE1_Alarms.setEnabled(false);
		jMenuT1Utils_TE1_Tests.setEnabled(false);
		jMenuT1Utils_56K_Status.setEnabled(false);
		// Replaces the "Status Monitor" text set earlier, so the visible label is "FT1 Status
		// Monitor".
		jMenuT1Utils_T1Status.setText("FT1 Status Monitor");
		jMenuT1Utils_TE1_Alarms.setText("TE1 Alarms");
		jMenuT1Utils_56K_Status.setText("56K Status Monitor");
		jMenuT1Utils_TE1_Tests.setText("TE1 Tests");
		jMenuT1Utils.add(jMenuT1Utils_T1Status);
		// On Unix these three items are left out of the menu, although Enable_Disable_Menus and
		// the FT1 probe still change their enabled state.
		if(!SDLA.is_unix){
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
		jMenuBar1.add(jMenuLinkMon);
		jMenuBar1.add(jMenuConfiguration);
		jMenuBar1.add(jMenuTrace);
		jMenuBar1.add(jMenuT1Utils);
		contentPane.setBackground(Color.white);
		validate();
		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Clamps the frame to the screen so the centring offset is never negative; a 648x396 frame
		// on a 1024x768 screen is placed at (188, 186).
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		// The window is shown before DoConnect so the connection dialogs have a visible parent;
		// the connect attempt runs on the thread that builds the frame.
		setVisible(true);
		DoConnect();
	}
	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first, then closing the window releases the child
		// windows and ends the process with status 0.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			CleanUp();
			System.exit(0);
		}
	}
	
	// this method destroys all frames and resource
	// used by those frames (like Trace thread)
	void CleanUp() {
		// Each open child window is closed and its field nulled so the poller skips it on its next
		// pass. Most are hidden; the two configuration windows and the tests window use their own
		// close methods instead.
		if (tr_cfg != null) {
			// Trace.CleanUp clears tr_cfg, so the window is hidden first.
			tr_cfg.hide();
			tr_cfg.CleanUp();
			tr_cfg = null;
		}
		if (mod_stat != null) {
			mod_stat.hide();
			mod_stat = null;
		}
		if (CommsErrs != null) {
			CommsErrs.hide();
			CommsErrs = null;
		}
		if (Oper_Stats != null) {
			Oper_Stats.hide();
			Oper_Stats = null;
		}
		if (Glob_Stats != null) {
			Glob_Stats.hide();
			Glob_Stats = null;
		}
		if (Link_Status != null) {
			Link_Status.hide();
			Link_Status = null;
		}
		if (T1_status != null) {
			T1_status.hide();
			T1_status = null;
		}
		// These two show an inner dialog, which their CleanUp hides.
		if (adv_t1_cfg != null) {
			adv_t1_cfg.CleanUp();
			adv_t1_cfg = null;
		}
		if (read_set_t1_cfg != null) {
			read_set_t1_cfg.CleanUp();
			read_set_t1_cfg = null;
		}
		if (t1_oper_stats != null) {
			t1_oper_stats.hide();
			t1_oper_stats = null;
		}
		if (te1_alarms != null) {
			te1_alarms.hide();
			te1_alarms = null;
		}
		if (te1_tests != null) {
			te1_tests.on_window_close();
			te1_tests = null;
		}
		if (c56k_status != null) {
			c56k_status.hide();
			c56k_status = null;
		}
		
	}
	
	/**
	 * Each press opens a new selection window and replaces the previous reference.
	 */
	public void jMenuFileSelectCard_actionPerformed(ActionEvent e) {
		tl = new SelectCard(local_card, this);
	}
	/**
	 * Not attached to any menu item in jbInit.
	 */
	public void jMenuFileConfigure_actionPerformed(ActionEvent e) {
	}
	public void jMenuConnect_actionPerformed(ActionEvent e) {
		DoConnect();
	}
	/**
	 * Creates a fresh connection-info window, connects and judges success by the code-version
	 * command. For a remote card (remote_IPaddress set) a failure leads to GoOneUP and a retry,
	 * and if that still fails, GoOneDown and another retry. Then rc 0 goes on to media detection,
	 * 0xCC ends the program, and any other code reports failure.
	 */
	public void DoConnect() {
		con_inf = new ConnectionInfo(local_card, this);
		int rc;
		rc = local_card.Connect();
		rc = ReadCodeVersion();
		if (rc != 0 && local_card.remote_IPaddress != null) {
			// if this is a remote connection(via IPC), then try
			// going one level up:
			local_card.GoOneUP();
			if (local_card.Connect() != 0) {
				SayConnectFailed();
			} else {
				rc = ReadCodeVersion();
			}
		}
		if (rc != 0 && local_card.remote_IPaddress != null) {
			// if this is a remote connection(via IPC), then try
			// going one level down:
			local_card.GoOneDown();
			if (local_card.Connect() != 0) {
				SayConnectFailed();
			} else {
				rc = ReadCodeVersion();
			}
		}
		// if everything is OK so far, check what
		// media type we have:
		if (rc == 0) {
			// we've got Connected, fine. Get the media type:
			rc = get_media_type();
			if (rc != 0) {
				// The code is shown in hex, so rc 65 appears as "0x41".
				String err = "Failed to get Media Type (rc: 0x" + Integer.toHexString(rc) + ")!";
				err += " Assuming default Serial Media Type.";
				JOptionPane.showMessageDialog(this, err, "Driver Call Error", JOptionPane.ERROR_MESSAGE);
				// With media NONE, Enable_DSU_CSU_menus disables the T1/E1/56K items and leaves
				// only the FT1 probe to enable anything.
				local_card.media_type = CpipeUdp.WANOPT_MEDIA_NONE;
				Enable_DSU_CSU_menus();
			}
		} else if (rc == 0xCC) {

            // After this dialog the process exits with status 1, before the poller thread is ever
            // started.
            JOptionPane.showMessageDialog(this, "The Code on the board is not running!",
                    "Connection Error", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		} else {
			// The connection-info window is refreshed before SayConnectFailed hides it.
			local_card.CpUpdateConnectionInfo(con_inf);
			SayConnectFailed();
		}
	}
	/**
	 * Hides con_inf, so it relies on DoConnect having created that window first.
	 */
	void SayConnectFailed() {
		JOptionPane.showMessageDialog(this, 
			"Unable to connect to the Cpipe driver. Make sure the IP address, UDP port and protocol in File\\Select Card are correct.", 
          "Connection Error", 
          JOptionPane.ERROR_MESSAGE);
		con_inf.hide();
	}
	
	/**
	 * Sends a read-code-version command with no payload; on rc 0 the reply characters from offset
	 * 34 are gathered into a local string. Success switches File to the connected state and
	 * enables every monitor and line item, which get_media_type then narrows. The connection info
	 * is refreshed whatever the result.
	 */
	int ReadCodeVersion() {
		String s = "";
		// do cmd 0x20 in order to make sure that there is card
		// selected and it communicates.
		local_card.cb.command = CHDLCAPI.READ_CHDLC_CODE_VERSION;
		// A zero length sends no payload; after the call buffer_length holds the reply length that
		// the loop below reads.
		local_card.cb.buffer_length = 0;
		int rc = local_card.DoCommand(local_card.cb);
		if (rc == 0) {
			for (int i = 0; i < local_card.cb.buffer_length; i++) {
				s += (char)(SDLA.buff[34 + i]);
			}
			// take no chances here:
			jMenuFileConnect.setEnabled(false);
			jMenuFileDisconnect.setEnabled(true);
			local_card.connected = true;
			Enable_Disable_Menus(true);
		}
		local_card.CpUpdateConnectionInfo(con_inf);
		return (rc);
	}
	
	/**
	 * On success stores the single reply byte at offset 34 as the media type and rebuilds the
	 * line-type menu from it; on failure the menus are left as ReadCodeVersion set them and
	 * DoConnect handles the error.
	 */
	int get_media_type() {
		String s = "";
		// do cmd 0x63 in order to get the media type
		local_card.cb.command = CpipeUdp.CPIPE_GET_MEDIA_TYPE;
		local_card.cb.buffer_length = 0;
		int rc = local_card.DoCommand(local_card.cb);
		DbgPrint("get_media_type() : rc : " + rc);
		if (rc == 0) {
			local_card.media_type = SDLA.buff[34];
			DbgPrint("media type : " + local_card.media_type);
			// ReadCodeVersion has just enabled every line item, and Enable_DSU_CSU_menus only
			// turns items on, so everything is cleared first.
			Disable_All_DSU_CSU_menus();
			Enable_DSU_CSU_menus();
		}
		return (rc);
	}

	/**
	 * Loops until the process exits. Each pass calls run() on every open window in a fixed order.
	 * One try covers all the calls, so an exception skips the remaining windows until the next
	 * pass. The read/set configuration and TE1 tests windows are not polled here. An interrupt is
	 * printed and the loop goes on.
	 */
	public void run() { 
		while (true) {
			try {
				if (tr_cfg != null)
					tr_cfg.run();
				if (mod_stat != null)
					mod_stat.run();
				if (CommsErrs != null)
					CommsErrs.run();
				if (Oper_Stats != null)
					Oper_Stats.run();
				if (Glob_Stats != null)
					Glob_Stats.run();
				if (Link_Status != null)
					Link_Status.run();
				if (T1_status != null)
					T1_status.run();
				if (adv_t1_cfg != null)
					adv_t1_cfg.run();
				if (t1_oper_stats != null)
					t1_oper_stats.run();
				if (te1_alarms != null)
					te1_alarms.run();
				if (c56k_status != null)
					c56k_status.run();
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(300);
			} catch(InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Leaves Connect and Disconnect alone; callers set those. With true, every line item is
	 * enabled whatever the media type, so get_media_type must run afterwards to narrow them.
	 */
	void Enable_Disable_Menus(boolean flag) {
		jMenuLinkMonLinkStatus.setEnabled(flag);
		jMenuLinkMonGlobalStats.setEnabled(flag);
		jMenuLinkMonOperStats.setEnabled(flag);
		jMenuLinkMonCommErrStats.setEnabled(flag);
		jMenuLinkMonModemStats.setEnabled(flag);
		jMenuConfiguration.setEnabled(flag);
		jMenuTraceStartTrace.setEnabled(flag);
		// set here the value in case that the media
		// type has been selected and user is just re-
		// connecting:
		jMenuT1Utils_T1Status.setEnabled(flag);
		jMenuT1Utils_Advanced.setEnabled(flag);
		jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
		jMenuT1Utils_Oper_Stats.setEnabled(flag);
		jMenuT1Utils_TE1_Alarms.setEnabled(flag);
		jMenuT1Utils_TE1_Tests.setEnabled(flag);
		jMenuT1Utils_56K_Status.setEnabled(flag);
	}
	public void Disable_All_DSU_CSU_menus() {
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
	 * Only enables items. Items for other media keep their earlier state, so callers disable them
	 * all first, and a media value that matches no case changes none of them. The FT1 probe then
	 * sends a driver command on every call. Example: a T1 card that passes the probe ends with
	 * alarms, tests and the four FT1 items enabled, while a 56K card that fails it gets only the
	 * 56K status item.
	 */
	public void Enable_DSU_CSU_menus() {
		boolean flag = true;
		switch (local_card.media_type) {
			case CpipeUdp.WANOPT_MEDIA_NONE:
				Disable_All_DSU_CSU_menus();
				break;
			case CpipeUdp.WANOPT_MEDIA_T1:
			case CpipeUdp.WANOPT_MEDIA_E1:
				jMenuT1Utils_TE1_Alarms.setEnabled(flag);
				jMenuT1Utils_TE1_Tests.setEnabled(flag);
				break;
			case CpipeUdp.WANOPT_MEDIA_56K:
				jMenuT1Utils_56K_Status.setEnabled(flag);
				break;
		}
		// if the card we're talking to seems CHDLC_FT1,
		// then enable the FT1 menus:
		if (this.Is_FT1_card()) {
			flag = true;
			jMenuT1Utils_T1Status.setEnabled(flag);
			jMenuT1Utils_Advanced.setEnabled(flag);
			jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
			jMenuT1Utils_Oper_Stats.setEnabled(flag);
		}
	}
	
	/**
	 * Sends the FT1 monitor-status control command with a one-byte payload and treats only rc 0 as
	 * an FT1 card. Any nonzero code gives false, whether or not the switch lists it. The card's
	 * connection info is updated from the reply whatever the result.
	 */
	boolean Is_FT1_card() {
		int rc;
		byte data = CHDLCAPI.ENABLE_READ_FT1_STATUS;

		// Issue command 0x1C:
		local_card.cb.command = CHDLCAPI.FT1_MONITOR_STATUS_CTRL;
		local_card.cb.buffer_length = 1;
		// send back something (bitstream):
		local_card.CommandByte |= data;
		SDLA.buff[34] = local_card.CommandByte;
		rc = local_card.DoCommand(local_card.cb);
		// update the SDLA_Card structure with
		// all the information sent by the driver:
		local_card.UpdateConnectionInfo();
		if (rc == 0) {
			return (true);
		} else {
			switch (rc) {
				case CHDLCAPI.FT1_ADPTR_NOT_PRESENT:
					return (false);
				case 205:
					return (false);
				case CHDLCAPI.FT1_TX_BUFFER_OCCUPIED:
					return (false);
			}
		}
		return (false);
	}
	
	//File | Disconnect action performed
	public void jMenuFileDisconnect_actionPerformed(ActionEvent e) {
		// Child windows are closed before the link drops, so the poller stops calling them first.
		// The menus then return to their disconnected state, and con_inf must already exist from
		// DoConnect.
		CleanUp();
		local_card.DisConnect();
		local_card.connected = false;
		Enable_Disable_Menus(false);
		jMenuFileConnect.setEnabled(true);
		jMenuFileDisconnect.setEnabled(false);
		con_inf.hide();
	}
	public void jMenuFileAbout_actionPerformed(ActionEvent e) {
		// Prints the item's action command when debugging is on.
		DbgPrint(e.getActionCommand());
		JOptionPane.showMessageDialog(this, 
			"WanPipe LinkView is Copyright (c) 2000 Example Corp.", 
			link_view_version, 
			JOptionPane.INFORMATION_MESSAGE);
	}
	//File | Exit action performed
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		// Same shutdown as closing the window.
		CleanUp();
		System.exit(0);
	}

	//Help | About action performed
	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
	}

	/**
	 * Each link-monitor handler disables its own item so only one window of that kind is opened
	 * per connection. Enable_Disable_Menus turns the items back on at the next successful connect.
	 */
	void jMenuLinkMonLinkStatus_actionPerformed(ActionEvent e) {
		Link_Status = new LinkStatus(local_card, this);
		jMenuLinkMonLinkStatus.setEnabled(false);
	}
	void jMenuLinkMonGlobalStats_actionPerformed(ActionEvent e) {
		Glob_Stats = new GlobalStatistics(local_card, this);
		jMenuLinkMonGlobalStats.setEnabled(false);
	}
	void jMenuLinkMonOperStats_actionPerformed(ActionEvent e) {
		Oper_Stats = new OperStats(local_card, this);
		jMenuLinkMonOperStats.setEnabled(false);
	}
	void jMenuLinkMonCommErrStats_actionPerformed(ActionEvent e) {
		CommsErrs = new CommsErrStats(local_card, this);
		jMenuLinkMonCommErrStats.setEnabled(false);
	}

	void jMenuLinkMonModemStats_actionPerformed(ActionEvent e) {
		mod_stat = new ModemStatus(local_card, this);
		jMenuLinkMonModemStats.setEnabled(false);
	}
	void jMenuConfiguration_mousePressed(MouseEvent e) {
		// Opens a new window on each press; see the listener set up in jbInit.
		new Configuration(local_card, this);
	}
	
	/**
	 * The item stays enabled, so each successful press replaces tr_cfg, and only the newest trace
	 * object is polled and cleaned up. If construction throws, tr_cfg keeps its previous value.
	 */
	void jMenuTraceStartTrace_actionPerformed(ActionEvent e) {
		// try to create the Trace object and if it fails,
		// just abort trace. Give to the user a meaningful error
		// message to inform him what just happened:
		try {
			tr_cfg = new Trace(local_card, this);
		} catch(Exception ex) {
			ex.printStackTrace();
			String s = "Failed to Enable Line Tracing. Please close and reopen the Trace window.";
			JOptionPane.showMessageDialog(this, s, "Enable Trace Error", JOptionPane.ERROR_MESSAGE);
		} 
	}

	void jMenuTraceSetTraceFileName_actionPerformed(ActionEvent e) {
		// The save dialog is modal, so show() blocks until it closes. If it is cancelled, getFile
		// and getDirectory return null and both names are set to null.
		FileDialog fileDialog = new FileDialog(this);
		fileDialog.setMode(FileDialog.SAVE);
		fileDialog.show();
		local_card.trace_file_name = fileDialog.getFile();
		local_card.trace_directory_name = fileDialog.getDirectory();
	}

	/**
	 * These T1 handlers neither disable their item nor check the field, so each press opens a new
	 * window and replaces the reference.
	 */
	void jMenuT1Utils_T1Status_actionPerformed(ActionEvent e) {
		T1_status = new T1Status(local_card, this);
	}

	void jMenuT1Utils_Advanced_actionPerformed(ActionEvent e) {
		adv_t1_cfg = new Advanced_T1_Cfg(local_card, this);
	}

	void jMenuT1Utils_Read_Set_T1_Cfg_actionPerformed(ActionEvent e) {
		read_set_t1_cfg = new Read_Set_T1_Cfg(local_card, this);
	}

	void jMenuT1Utils_Oper_Stats_actionPerformed(ActionEvent e) {
		t1_oper_stats = new T1_Oper_Stats(local_card, this);
	}
	void jMenuT1Utils_TE1_Alarms_actionPerformed(ActionEvent e) {
		/* CHDLC TE1 card only */
		if (te1_alarms == null) 
			te1_alarms = new CHDLC_TE1_Alarms(local_card, this);
	}
	void DbgPrint(String dbg_str) {
		if (DBG == 1) {
			// Prefixes output with the class name so it can be told apart from child-window
			// output.
			System.out.println("CpipeMainFrame : " + dbg_str);
		}
	}
	void jMenuT1Utils_TE1_Tests_actionPerformed(ActionEvent e) {
		/* CHDLC TE1 card only */
		if (te1_tests == null) 
			te1_tests = new CHDLC_TE1_Tests(this, local_card);
	}
	void jMenuT1Utils_56K_Status_actionPerformed(ActionEvent e) {
		/* CHDLC 56K card only */
		if (c56k_status == null) 
			c56k_status = new CHDLC_C56K_Status(local_card, this);
	}
}
