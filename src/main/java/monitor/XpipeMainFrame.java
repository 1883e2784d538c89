/*
 * Main window of the monitor: it builds the menus, connects to the card given as an SDLA object as
 * soon as it is shown, and opens a monitor window for each menu item chosen. Each opened window is
 * kept in a field, and a background thread calls run() on every non-null one about every 900 ms. A
 * successful code-version read enables the monitor menus and swaps Connect for Disconnect, and
 * Disconnect reverses that. Closing the window or choosing Exit disables tracing if a trace was
 * started, then ends the process.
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

public class XpipeMainFrame extends JFrame implements Runnable
{
	 /**
	  * Card handle shared by every window opened here; DoConnect dereferences it, so it must be
	  * set before jbInit runs.
	  */
	 SDLA local_card;
	 /**
	  * This field and the monitor fields after it stay null until their menu item is chosen; the
	  * polling thread skips the null ones.
	  */
	 Xp_Trace tr_cfg;
	 Xp_Active_Channels x25_active_channels;
	 Xp_History x25_history;
	 Xp_Statistics x25_stats;
	 Xp_ModemStatus mod_stat;
	 Xp_CommsErrStats CommsErrs;
	 Xp_OperationalStatistics  xp_oper_stats;
	 Xp_LinkStatus xp_link_status;

	 JPanel contentPane;
	 BorderLayout borderLayout1 = new BorderLayout();
	 JMenuBar jMenuBar_OurMenuBar = new JMenuBar();
	 /**
	  * Holds the last SelectCard dialog created; nothing else in this class reads it.
	  */
	 SelectCard tl;
	 /**
	  * Replaced on each DoConnect and hidden when a connection fails or is dropped;
	  * ReadCodeVersion passes it to the card, so it must exist before that call.
	  */
	 ConnectionInfo con_inf;
	 JMenu jMenuFile = new JMenu();
	 JMenuItem jMenuFileSelectCard = new JMenuItem();
	 JMenuItem jMenuFileConnect = new JMenuItem();
	 JMenuItem jMenuFileDisconnect= new JMenuItem();
	 JMenuItem jMenuFileAbout = new JMenuItem();
	 JMenuItem jMenuFileExit = new JMenuItem();

	 JMenu jMenu_HDLC_Monitor = new JMenu();
	 JMenuItem jMenu_HDLC_Link_Status= new JMenuItem();
	 JMenuItem jMenu_HDLC_Operational_Stats= new JMenuItem();
	 JMenuItem jMenu_HDLC_Comm_Err_Stats= new JMenuItem();
	 JMenuItem jMenu_HDLC_Modem_Status= new JMenuItem();

	 JMenu jMenu_X25Monitor = new JMenu();
	 JMenuItem jMenuItem_X25Mon_Statistics = new JMenuItem();
	 JMenuItem jMenuItem_X25Mon_History_Table = new JMenuItem();
	 JMenuItem jMenuItem_X25Mon_Active_Channels = new JMenuItem();

	 JMenu jMenuConfiguration = new JMenu();
	 JMenuItem jMenuGetConfig = new JMenuItem();

	 JMenu jMenuTrace= new JMenu();
	 JMenuItem jMenuTraceSetTraceFileName = new JMenuItem();
	 JMenuItem jMenuTraceStartTrace = new JMenuItem();


	 public XpipeMainFrame()
	 {
		  // Needed so processWindowEvent receives the closing event.
		  enableEvents(AWTEvent.WINDOW_EVENT_MASK);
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
	  * Only this constructor starts the polling thread, and only after jbInit has returned, by
	  * which time the startup connection attempt is over.
	  */
	 public XpipeMainFrame(SDLA card)
	 {
		  local_card = card;
		  enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		  try
		  {
				jbInit();
				Thread t = new Thread(this);
				t.start();
		  }
		  catch(Exception e)
		  {
				e.printStackTrace();
		  }
	 }

	 /**
	  * Polling loop run on the thread started by the constructor; it calls each open monitor
	  * window's run() in a fixed order.
	  */
	 public void run()
	 {
		while (true)
		{

			// Any exception from one window's run() ends this pass, skipping the windows after it,
			// and is printed; the outer loop sleeps before it starts polling again, so one failing
			// window does not end the polling thread.
			try
			{
				while (true)
				{
					 if (tr_cfg != null) tr_cfg.run();

					 if (x25_active_channels != null)
						  x25_active_channels.run();
					 if (x25_history != null)
						  x25_history.run();
					 if (x25_stats != null)
						  x25_stats.run();
					 if (mod_stat != null)
						  mod_stat.run();
					 if (CommsErrs != null)
						  CommsErrs.run();
					 if (xp_oper_stats != null)
						  xp_oper_stats.run();
					 if (xp_link_status != null)
						  xp_link_status.run();


					 // One pass every 900 ms plus however long the run() calls take.
					 Thread.sleep(900);
				}
			}
			catch (InterruptedException interr_ex)
				{ interr_ex.printStackTrace(); }
			catch (Exception e)
				{ e.printStackTrace(); }
			// Reached only after an exception; the pause keeps a window that fails on every pass
			// from being retried in a tight loop.
			try { Thread.sleep(900); }
			catch (InterruptedException interr_ex)
				{ interr_ex.printStackTrace(); }
		}
	}

	 //Component initialization
	 private void jbInit() throws Exception
	 {
		  contentPane = (JPanel) getContentPane();
		  contentPane.setBorder(BorderFactory.createEtchedBorder());
		  contentPane.setLayout(borderLayout1);

		  setTitle("XPIPE LinkView");
		  this.setJMenuBar(jMenuBar_OurMenuBar);
		  this.setSize(new Dimension(648, 396));

		  jMenuFile.setText("File");

		  jMenuFileSelectCard.setText("Select Card");
		  jMenuFileConnect.setText("Connect");
		  jMenuFileDisconnect.setText("Disconnect");
		  jMenuFileAbout.setText("About");
		  jMenuFileExit.setText("Exit");

		  jMenu_HDLC_Monitor.setText("HDLC Monitor");
		  // Every monitor item starts disabled; Enable_Disable_Menus turns them on once the code
		  // version has been read.
		  jMenu_HDLC_Link_Status.setEnabled(false);
		  jMenu_HDLC_Link_Status.setText("Link Status");

		  jMenu_X25Monitor.setText("X.25 Monitor");
		  jMenuItem_X25Mon_Statistics.setEnabled(false);
		  jMenuItem_X25Mon_Statistics.setText("Statistics");
		  jMenuItem_X25Mon_History_Table.setEnabled(false);
		  jMenuItem_X25Mon_History_Table.setText("History Table");
		  jMenuItem_X25Mon_History_Table.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenuItem_X25Mon_History_Table_actionPerformed(e);
			 }
		  });

		  jMenuItem_X25Mon_Active_Channels.setEnabled(false);
		  jMenuItem_X25Mon_Active_Channels.setText("Active Channels");
		  jMenuItem_X25Mon_Active_Channels.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenuItem_X25Mon_Active_Channels_actionPerformed(e);
			 }
		  });

		  // Disabled like the monitor items, and enabled by the same Enable_Disable_Menus call.
		  jMenuConfiguration.setEnabled(false);
		  jMenuConfiguration.setText("Configuration");

		  jMenuTrace.setText("Trace");


		  jMenuTraceSetTraceFileName.setText("Trace File Name");

		  jMenuItem_X25Mon_Statistics.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenu_X25Monitor_Statistics_actionPerformed(e);
			 }
		  });
		  jMenuTraceSetTraceFileName.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				jMenuTraceSetTraceFileName_actionPerformed(e);
			 }
		  });
		  jMenuTraceStartTrace.setEnabled(false);
		  jMenuTraceStartTrace.setText("Start Trace");
		  jMenuTraceStartTrace.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				jMenuTraceStartTrace_actionPerformed(e);
			 }
		  });
		  // The Configuration menu uses a mouse listener rather than an action listener, because
		  // it is a JMenu with no items of its own.
		  jMenuConfiguration.addMouseListener(
				new java.awt.event.MouseAdapter() {
			 public void mousePressed(MouseEvent e) {
				jMenuConfiguration_mousePressed(e);
			 }
		  });
		  jMenu_HDLC_Link_Status.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenu_HDLC_Link_Status_actionPerformed(e);
			 }
		  });
		  jMenu_HDLC_Operational_Stats.setEnabled(false);
		  jMenu_HDLC_Operational_Stats.setText("Operational Statistics");
		  jMenu_HDLC_Operational_Stats.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenu_HDLC_Operational_Stats_actionPerformed(e);
			 }
		  });
		  jMenu_HDLC_Comm_Err_Stats.setEnabled(false);
		  jMenu_HDLC_Comm_Err_Stats.setText("Comm Error Statistics");
		  jMenu_HDLC_Comm_Err_Stats.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenu_HDLC_Comm_Err_Stats_actionPerformed(e);
			 }
		  });
		  jMenu_HDLC_Modem_Status.setEnabled(false);
		  jMenu_HDLC_Modem_Status.setText("Modem Status");
		  jMenu_HDLC_Modem_Status.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenu_HDLC_Modem_Status_actionPerformed(e);
			 }
		  });


		  jMenuFileSelectCard.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenuFileSelectCard_actionPerformed(e);
			 }
		  });

		  jMenuFileConnect.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenuConnect_actionPerformed(e);
			 }
		  });

		  jMenuFileDisconnect.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenuFileDisconnect_actionPerformed(e);
			 }
		  });


		  jMenuFileAbout.addActionListener(
				new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 jMenuFileAbout_actionPerformed(e);
			 }
		  });
		  jMenuFileExit.addActionListener(new java.awt.event.ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				jMenuFileExit_actionPerformed(e);
			 }
		  });

		  jMenuFile.add(jMenuFileSelectCard);
		  jMenuFile.addSeparator();
		  jMenuFile.add(jMenuFileConnect);
		  jMenuFile.add(jMenuFileDisconnect);
		  jMenuFile.addSeparator();
		  // Disconnect stays disabled until ReadCodeVersion succeeds.
		  jMenuFileDisconnect.setEnabled(false);
		  jMenuFile.add(jMenuFileAbout);
		  jMenuFile.addSeparator();
		  jMenuFile.add(jMenuFileExit);


		  jMenu_HDLC_Monitor.add(jMenu_HDLC_Link_Status);
		  jMenu_HDLC_Monitor.add(jMenu_HDLC_Operational_Stats);
		  jMenu_HDLC_Monitor.add(jMenu_HDLC_Comm_Err_Stats);
		  jMenu_HDLC_Monitor.add(jMenu_HDLC_Modem_Status);

		  jMenu_X25Monitor.add(jMenuItem_X25Mon_Statistics);
		  jMenu_X25Monitor.add(jMenuItem_X25Mon_History_Table);
		  jMenu_X25Monitor.add(jMenuItem_X25Mon_Active_Channels);

		  jMenuTrace.add(jMenuTraceSetTraceFileName);
		  jMenuTrace.add(jMenuTraceStartTrace);


		  jMenuBar_OurMenuBar.add(jMenuFile);
		  jMenuBar_OurMenuBar.add(jMenu_HDLC_Monitor);
		  jMenuBar_OurMenuBar.add(jMenu_X25Monitor);
		  jMenuBar_OurMenuBar.add(jMenuConfiguration);
		  jMenuBar_OurMenuBar.add(jMenuTrace);

		  contentPane.setBackground(Color.white);

		  // this is probably redundant, but complex layouts may need it
		  this.validate();

		  // Center the window

		  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		  // Clamping the frame to the screen keeps the offsets below from going negative. Example:
		  // a 1024x768 screen and the 648x396 frame give a location of (188, 186).
		  Dimension frameSize = this.getSize();
		  if (frameSize.height > screenSize.height) {
					 frameSize.height = screenSize.height;
		  }
		  if (frameSize.width > screenSize.width) {
					 frameSize.width = screenSize.width;
		  }


		  this.setLocation((screenSize.width - frameSize.width) / 2,
							 (screenSize.height - frameSize.height) / 2);
		  // The frame is shown before DoConnect, so it is already on screen when any connection
		  // dialog appears.
		  this.setVisible(true);

		  DoConnect();
	 }

	 //Overridden so we can exit when window is closed
	 protected void processWindowEvent(WindowEvent e)
	 {
		  super.processWindowEvent(e);
		  // super runs first so the default frame handling still happens; tracing is switched off
		  // before the process ends.
		  if (e.getID() == WindowEvent.WINDOW_CLOSING)
		  {
				if (tr_cfg != null) tr_cfg.DisableTracing();
				System.exit(0);
		  }
	 }


	 public void jMenuFileSelectCard_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  tl = new SelectCard(local_card, this);
	 }

	 public void jMenuFileConfigure_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
	 }

	 public void jMenuConnect_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  DoConnect();

	 }
	 /**
	  * Connects and reads the code version, and on failure, if the card has a remote IP address,
	  * retries after GoOneUP and then after GoOneDown. If the first read fails and GoOneUP's
	  * Connect returns nonzero, rc stays nonzero, so the GoOneDown attempt runs too. Once rc is 0
	  * it reads the configuration; 204 ends the program, and any other value reports failure.
	  */
	 public void DoConnect()
	 {
		  int rc;

		  // Disposes the previous info window so that a reconnect leaves only one of them open.
		  if (con_inf != null) con_inf.dispose();
		  con_inf = new ConnectionInfo(local_card, this);

		  // The result of this first Connect is not checked; success is judged only by
		  // ReadCodeVersion's return code.
		  local_card.Connect();
		  rc = ReadCodeVersion();
		  if  ((rc != 0) && (local_card.remote_IPaddress != null))
		  {
				local_card.GoOneUP();
				if (local_card.Connect() != 0)
					 SayConnectFailed();
				else rc = ReadCodeVersion();
		  }
		  if  ((rc != 0) && (local_card.remote_IPaddress != null))
		  {
				 local_card.GoOneDown();
				 if (local_card.Connect() != 0)
					 SayConnectFailed();
				else rc = ReadCodeVersion();
		  }
		  if  (rc == 0)
		  {
				// read the HDLC-X25 configuration
				local_card.xp_cb.command = 80;
				// Command block fields are reset before each command because xp_cb is reused;
				// ReadCodeVersion sets the same three fields.
				local_card.xp_cb.buffer_length = 0;
				local_card.xp_cb.lcn = 0;
				// rc is reused here, so a failed configuration read only shows the dialog and
				// leaves the menus that ReadCodeVersion enabled as they are.
				rc = local_card.DoCommand(local_card.xp_cb);
				if (rc != 0)
					 JOptionPane.showMessageDialog(this,"Failed to read HDLC-X25 configuration. Retry Connection in File\\Connect.",
															 "Connection Error", JOptionPane.ERROR_MESSAGE);
				else for (int indx=0;indx<55;indx++)
					 local_card.x25_hdlc_config[indx]  = SDLA.buff[32+indx];

		  }
		  else if (rc == 204)
		  {
				// The program exits with status 1 after this message, so no further connection can
				// be attempted.
				JOptionPane.showMessageDialog(this,"The Code on the board is not running!",
														"Connection Error", JOptionPane.ERROR_MESSAGE);
				System.out.println("The Code on the board is not running!");
				System.exit(1);
		  }
		  else
		  {
				// Every nonzero code other than 204 ends up here, after all retries have been
				// tried.
				local_card.UpdateConnectionInfo();
				SayConnectFailed();
				con_inf.hide();
		  }

	 }
	 void SayConnectFailed()
	 {
		  JOptionPane.showMessageDialog(this,
												"Unable to connect to the Xpipe driver. " +
												"Make sure the IP address, UDP port and protocol in " +
												"File\\Select Card are correct.",
												"Connection Error", JOptionPane.ERROR_MESSAGE);
		  con_inf.hide();
	 }
	 /**
	  * Sends the version request and returns DoCommand's code. On 0 it also records the version
	  * string, marks the card connected and enables the monitor menus. The connection info is
	  * updated whatever the result, which is why DoConnect creates con_inf first.
	  */
	 int ReadCodeVersion()
	 {
		  String s = "";
		  int i=0;
		  // request the code version
		  local_card.xp_cb.command = 21;
		  local_card.xp_cb.buffer_length = 0;
		  local_card.xp_cb.lcn = 0;
		  int rc = local_card.DoCommand(local_card.xp_cb);
		  if (rc == 0)
		  {
				// The string takes buffer_length minus 5 bytes, one char per byte, from offset 32;
				// for example, a buffer_length of 12 gives 7 characters, and a length of 5 or less
				// gives an empty string.
				for (i=0;i<local_card.xp_cb.buffer_length-5;i++)
					 s = s + (char) SDLA.buff[32+i];
				System.out.println("Code version : " + s);
				local_card.code_version = s;
				jMenuFileConnect.setEnabled(false);
				jMenuFileDisconnect.setEnabled(true);
				local_card.connected = true;
				Enable_Disable_Menus(true);
		  }
		  local_card.XpUpdateConnectionInfo(con_inf);
		  return rc;
	 }
	 /**
	  * Covers the monitor items, Configuration and Start Trace, but not Trace File Name, so a
	  * trace file can still be chosen while disconnected.
	  */
	 void Enable_Disable_Menus(boolean flag)
	{
		  //enable or disable all the monitor menus
		  jMenu_HDLC_Link_Status.setEnabled(flag);
		  jMenu_HDLC_Operational_Stats.setEnabled(flag);
		  jMenu_HDLC_Comm_Err_Stats.setEnabled(flag);
		  jMenu_HDLC_Modem_Status.setEnabled(flag);
		  jMenuItem_X25Mon_Statistics.setEnabled(flag);
		  jMenuItem_X25Mon_History_Table.setEnabled(flag);
		  jMenuItem_X25Mon_Active_Channels.setEnabled(flag);
		  jMenuConfiguration.setEnabled(flag);
		  jMenuTraceStartTrace.setEnabled(flag);
	}

	 /**
	  * The monitor window fields are left set, so the polling thread goes on calling their run()
	  * after this.
	  */
	 public void jMenuFileDisconnect_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  local_card.DisConnect();
		  local_card.connected = false;
		  Enable_Disable_Menus(false);
		  jMenuFileConnect.setEnabled(true);
		  jMenuFileDisconnect.setEnabled(false);
		  con_inf.hide();
	 }

	 public void jMenuFileAbout_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  // The dialog title is the version string read from CpipeMainFrame.link_view_version.
		  JOptionPane.showMessageDialog(this,
												  "WanPipe LinkView is Copyright (c) 2000 Example Networks Ltd.",
												  CpipeMainFrame.link_view_version ,
												  JOptionPane.INFORMATION_MESSAGE);
	 }

	 public void jMenuFileExit_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  if (tr_cfg != null) tr_cfg.DisableTracing();
		  System.exit(0);
	 }


	 public void jMenuHelpAbout_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
	 }

	 /**
	  * Each monitor handler opens its window, stores it for the polling thread and disables its
	  * own item so only one copy is opened from it. A reconnect re-enables the item, and choosing
	  * it again replaces the field, so the earlier window is no longer polled.
	  */
	 void jMenu_HDLC_Link_Status_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  xp_link_status = new Xp_LinkStatus(local_card, this);
		  jMenu_HDLC_Link_Status.setEnabled(false);
	 }

	 void jMenu_HDLC_Operational_Stats_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  xp_oper_stats = new Xp_OperationalStatistics(local_card, this);
		  jMenu_HDLC_Operational_Stats.setEnabled(false);
	 }

	 void jMenu_HDLC_Comm_Err_Stats_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  CommsErrs = new Xp_CommsErrStats(local_card, this);
		  jMenu_HDLC_Comm_Err_Stats.setEnabled(false);
	 }

	 void jMenu_HDLC_Modem_Status_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  mod_stat = new Xp_ModemStatus(local_card, this);
		  jMenu_HDLC_Modem_Status.setEnabled(false);
	 }

	 void jMenu_X25Monitor_Statistics_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  x25_stats = new Xp_Statistics(local_card, this);
		  jMenuItem_X25Mon_Statistics.setEnabled(false);
	 }
	 void jMenuItem_X25Mon_History_Table_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  x25_history = new Xp_History(local_card, this);
		  jMenuItem_X25Mon_History_Table.setEnabled(false);
	 }
	 void jMenuItem_X25Mon_Active_Channels_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  x25_active_channels = new Xp_Active_Channels(local_card, this);
		  jMenuItem_X25Mon_Active_Channels.setEnabled(false);
	 }
	 /**
	  * This window is not kept in a field, so the polling thread never calls it, and the menu is
	  * not disabled, so each press opens another one.
	  */
	 void jMenuConfiguration_mousePressed(MouseEvent e)
	 {
		  new Xp_Configuration(local_card, this);
	 }

	 /**
	  * Once tr_cfg is set, both Exit and window closing call DisableTracing before exiting.
	  */
	 void jMenuTraceStartTrace_actionPerformed(ActionEvent e)
	 {
		  System.out.println(e.getActionCommand());
		  tr_cfg = new Xp_Trace(local_card, this);
		  jMenuTraceStartTrace.setEnabled(false);
	 }

	 void jMenuTraceSetTraceFileName_actionPerformed(ActionEvent e)
	 {
		  // SAVE mode lets the user type a new file name rather than pick an existing file.
		  FileDialog fileDialog = new FileDialog(this);
		  fileDialog.setMode(FileDialog.SAVE);
		  // show() blocks until the dialog closes. If it is cancelled, getFile() returns null and
		  // the names chosen before are kept.
		  fileDialog.show();
		  if (fileDialog.getFile() == null) return;
		  // The file and directory are stored separately on the card, and both are replaced
		  // together only when a file was chosen.
		  local_card.trace_file_name = fileDialog.getFile();
		  local_card.trace_directory_name = fileDialog.getDirectory();
		  System.out.println("trace_file_name :" + local_card.trace_file_name);
		  System.out.println("trace_directory_name :" + local_card.trace_directory_name);
	 }
}
