/*
 * Builds the main monitoring window for a frame-relay card and connects to the card's driver as
 * soon as the window is shown. The menus open child windows that each receive the shared card
 * object and this frame. A background thread polls every open child window about three times a
 * second. DoConnect decides which menus are enabled from the driver's replies: the code version,
 * the station configuration, the media type and an FT1 probe. CleanUp closes every open child
 * window and clears its field, so the polling thread stops calling it; Disconnect and Exit both go
 * through CleanUp.
 */
package monitor;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class FpipeMainFrame extends JFrame implements Runnable {

   /**
    * Card handle shared with every child window; each command is sent by filling its fp_cb block
    * and calling DoCommand, and reply data is read from SDLA.buff starting at offset 32.
    */
   SDLA local_card;
   /**
    * Each child-window field below is null while that window is not open; menu handlers on the
    * event thread set them, and the polling thread in run reads them.
    */
   Fp_T1Status T1_status;
   Fp_Trace tr_cfg;
   
   DLCI_Config dlci_config;
   FpModemStatus mod_stat;
   FpCommsErrStats CommsErrs;
   StationStatsCPE Station_Stats_CPE;
   StationStatsNode Station_Stats_Node;
   FpGlobalStatistics Fp_Glob_Stats;
   FpLinkStatus Fp_Link_Status;
   Fp_Advanced_T1_Cfg adv_t1_cfg;
   Fp_Read_Set_T1_Cfg read_set_t1_cfg;
   Fp_T1_Oper_Stats t1_oper_stats;

   Fp_TE1_Alarms     te1_alarms;
   Fp_TE1_Tests      te1_tests;
   Fp_C56K_Status    c56k_status;
   FpConfiguration fp_cfg;
   
   /**
    * Debug switch for DbgPrint; output appears only when this equals 1.
    */
   int DBG = 0;

   JPanel contentPane;
   BorderLayout borderLayout1 = new BorderLayout();
   JMenuBar jMenuBar1 = new JMenuBar();
   SelectCard sel_card;
   ConnectionInfo con_inf;

   //File menu
   JMenu jMenuFile = new JMenu();
   JMenuItem jMenuFileSelectCard = new JMenuItem();
   JMenuItem jMenuFileConnect = new JMenuItem();
   JMenuItem jMenuFileDisconnect = new JMenuItem();
   JMenuItem jMenuFileAbout = new JMenuItem();
   JMenuItem jMenuFileExit = new JMenuItem();

   JMenu jMenuLinkMon = new JMenu();
   JMenuItem jMenuLinkMonLinkStatus = new JMenuItem();
   JMenuItem jMenuLinkMonGlobalStats = new JMenuItem();
   JMenuItem jMenuLink_StationStats = new JMenuItem();
   JMenuItem jMenuLinkMonCommErrStats = new JMenuItem();
   JMenuItem jMenuLinkMonModemStats = new JMenuItem();

   JMenu jMenuDLCIMon = new JMenu();
   JMenuItem jMenuDLCIMon_CM_DLCICONF = new JMenuItem();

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
   JMenuItem jMenuT1Utils_TE1_Alarms  = new JMenuItem();
   JMenuItem jMenuT1Utils_TE1_Tests   = new JMenuItem();
   JMenuItem jMenuT1Utils_56K_Status  = new JMenuItem();
   

   /**
    * Does not start the polling thread, so child windows opened from a frame built this way are
    * never refreshed by run.
    */
   public FpipeMainFrame() {
      // Needed so that processWindowEvent receives the close event and can clean up before
      // exiting.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      try {
         jbInit();
      } catch(Exception e) {
         e.printStackTrace();
      }
   }
   public FpipeMainFrame(SDLA card)
   {
      local_card = card;
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      try {
         jbInit();
         // Started only after jbInit returns, and jbInit has already shown the window and run
         // DoConnect, so polling begins after the first connection attempt.
         Thread t = new Thread(this);
         t.start();
      } catch(Exception e) {
         e.printStackTrace();
      }
   }
   /**
    * Polling loop that never ends: each pass calls run() on every open child window it lists, then
    * sleeps 300 ms. te1_tests and read_set_t1_cfg are not in the list.
    */
   public void run()
   {
      while( true )
      {
         try 
         {
            // One try covers the whole pass, so an exception in one window skips the windows after
            // it until the next pass, while the loop itself keeps going.
            if(T1_status != null) T1_status.run();
            if(tr_cfg != null) tr_cfg.run();
   
            if(dlci_config != null) dlci_config.run();
            if(mod_stat!=null) mod_stat.run();
            if(CommsErrs!=null) CommsErrs.run();
            if(Station_Stats_CPE != null) Station_Stats_CPE.run();
            if(Station_Stats_Node != null) Station_Stats_Node.run();
            if(Fp_Glob_Stats != null) Fp_Glob_Stats.run();
            if(Fp_Link_Status != null) Fp_Link_Status.run();
            if(adv_t1_cfg!=null) adv_t1_cfg.run();
            if(t1_oper_stats!= null) t1_oper_stats.run();
            if(te1_alarms != null) te1_alarms.run();
            if(c56k_status != null) c56k_status.run();
         } // Try
         catch(Exception e)
         {
            e.printStackTrace();
         }
         try
         {
            // Pause between passes, so each open window is refreshed about three times per second.
            Thread.sleep(300);
         }
         catch(InterruptedException interr_ex)
         {
            interr_ex.printStackTrace();
         }
      } // While
   }// End of run

   /**
    * Builds the menus and their listeners, centres the window, shows it and then connects to the
    * driver. Most monitor items start disabled and are enabled only after a successful
    * ReadCodeVersion or by the media-type checks.
    */
   private void jbInit() throws Exception
   {
      contentPane = (JPanel) this.getContentPane();
      contentPane.setBorder(BorderFactory.createEtchedBorder());
      contentPane.setLayout(borderLayout1);
      this.setTitle("FPIPE LinkView");
      this.setJMenuBar(jMenuBar1);
      this.setSize(new Dimension(648, 300));

      jMenuFile.setText("File");

      jMenuFileSelectCard.setText("Select Card");
      jMenuFileConnect.setText("Connect");
      jMenuFileDisconnect.setText("Disconnect");
      jMenuFileAbout.setText("About");
      jMenuFileExit.setText("Exit");

      jMenuLinkMon.setText("Link Monitor");
      jMenuLinkMonLinkStatus.setEnabled(false);
      jMenuLinkMonLinkStatus.setText("Link Status");

      jMenuDLCIMon.setText("DLCI Monitor");
      jMenuDLCIMon_CM_DLCICONF.setEnabled(false);
      jMenuDLCIMon_CM_DLCICONF.setText("Configured DLCIs and Statistics");
      // Each listener only forwards to a named handler method, so the behaviour of each menu item
      // lives in the handlers further down.
      jMenuDLCIMon_CM_DLCICONF.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuDLCIMon_CM_DLCICONF_actionPerformed(e);
         }
      });
      jMenuConfiguration.setEnabled(false);
      jMenuConfiguration.setText("Configuration");
      jMenuTrace.setText("Trace");
      jMenuTraceSetTraceFileName.setText("Trace File Name");
      
      jMenuT1Utils.setText("T1/E1/56 Utilities");
      jMenuT1Utils_T1Status.setEnabled(false);

      jMenuT1Utils_T1Status.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            jMenuT1Utils_T1Status_actionPerformed(e);
         }
      });
      jMenuT1Utils_Oper_Stats.setText("Operational\\Error Statistics");

      jMenuT1Utils_Oper_Stats.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            jMenuT1Utils_Oper_Stats_actionPerformed(e);
         }
      });
      jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(false);
      jMenuT1Utils_Read_Set_T1_Cfg.setText("Read\\Set T1 Configuration");

      jMenuT1Utils_Read_Set_T1_Cfg.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            jMenuT1Utils_Read_Set_T1_Cfg_actionPerformed(e);
         }
      });
      jMenuT1Utils_Advanced.setEnabled(false);
      jMenuT1Utils_Advanced.setText("Advanced T1 Configuration");
      jMenuT1Utils_Advanced.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            jMenuT1Utils_Advanced_actionPerformed(e);
         }
      });
      jMenuTraceSetTraceFileName.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            jMenuTraceSetTraceFileName_actionPerformed(e);
         }
      });
      jMenuTraceStartTrace.setEnabled(false);
      jMenuTraceStartTrace.setText("Start Trace");
      jMenuTraceStartTrace.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            jMenuTraceStartTrace_actionPerformed(e);
         }
      });
      // Configuration is a top-level menu with no items, so a mouse press on the menu itself, not
      // an action event, opens the configuration window.
      jMenuConfiguration.addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e)
         {
            jMenuConfiguration_mousePressed(e);
         }
      });
      jMenuLinkMonLinkStatus.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuLinkMonLinkStatus_actionPerformed(e);
         }
      });
      jMenuLinkMonGlobalStats.setEnabled(false);
      jMenuLinkMonGlobalStats.setText("Global Statistics");
      jMenuLinkMonGlobalStats.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuLinkMonGlobalStats_actionPerformed(e);
         }
      });
      jMenuLink_StationStats.setEnabled(false);
      jMenuLink_StationStats.setText("Station-Specific Statistics");
      jMenuLink_StationStats.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuLink_StationStats_actionPerformed(e);
         }
      });
      jMenuLinkMonCommErrStats.setEnabled(false);
      jMenuLinkMonCommErrStats.setText("Comm Error Statistics");
      jMenuLinkMonCommErrStats.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuLinkMonCommErrStats_actionPerformed(e);
         }
      });
      jMenuLinkMonModemStats.setEnabled(false);
      jMenuLinkMonModemStats.setText("Modem Status");
      jMenuLinkMonModemStats.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuLinkMonModemStats_actionPerformed(e);
         }
      });

      jMenuFileSelectCard.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            jMenuFileSelectCard_actionPerformed(e);
         }
      });
      jMenuFileConnect.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuConnect_actionPerformed(e);
         }
      });
      jMenuFileDisconnect.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuFileDisconnect_actionPerformed(e);
         }
      });
      jMenuFileAbout.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuFileAbout_actionPerformed(e);
         }
      });
      jMenuFileExit.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            jMenuFileExit_actionPerformed(e);
         }
      });
      jMenuT1Utils_TE1_Alarms.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
           jMenuT1Utils_TE1_Alarms_actionPerformed(e);
         }
      });
      jMenuT1Utils_TE1_Tests.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            jMenuT1Utils_TE1_Tests_actionPerformed(e);
         }
      });
      jMenuT1Utils_56K_Status.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            jMenuT1Utils_56K_Status_actionPerformed(e);
         }
      });

      jMenuFile.add(jMenuFileSelectCard);
      jMenuFile.addSeparator();
      jMenuFile.add(jMenuFileConnect);
      jMenuFile.add(jMenuFileDisconnect);
      jMenuFile.addSeparator();
      // Disconnect stays disabled until ReadCodeVersion reports a working connection.
      jMenuFileDisconnect.setEnabled(false);
      jMenuFile.add(jMenuFileAbout);
      jMenuFile.addSeparator();
      jMenuFile.add(jMenuFileExit);

      jMenuLinkMon.add(jMenuLinkMonLinkStatus);
      jMenuLinkMon.add(jMenuLinkMonGlobalStats);
      jMenuLinkMon.add(jMenuLink_StationStats);
      jMenuLinkMon.add(jMenuLinkMonCommErrStats);
      jMenuLinkMon.add(jMenuLinkMonModemStats);
      jMenuDLCIMon.add(jMenuDLCIMon_CM_DLCICONF);

      jMenuTrace.add(jMenuTraceSetTraceFileName);
      jMenuTrace.add(jMenuTraceStartTrace);
      
      jMenuT1Utils_TE1_Alarms.setEnabled(false);
      jMenuT1Utils_TE1_Tests.setEnabled(false);
      jMenuT1Utils_56K_Status.setEnabled(false);
      
      jMenuT1Utils_T1Status.setText("FT1 Status Monitor");
      jMenuT1Utils_TE1_Alarms.setText("TE1 Alarms");
      jMenuT1Utils_56K_Status.setText("56K Status Monitor");
      jMenuT1Utils_TE1_Tests.setText("TE1 Tests");

      jMenuT1Utils.add(jMenuT1Utils_T1Status);
      // These three items are added only on non-Unix platforms; on Unix they still exist, and the
      // enable and disable calls still change them, but they are never shown.
      if (!SDLA.is_unix)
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
      jMenuBar1.add(jMenuLinkMon);
      jMenuBar1.add(jMenuDLCIMon);
      jMenuBar1.add(jMenuConfiguration);
      jMenuBar1.add(jMenuTrace);
      jMenuBar1.add(jMenuT1Utils);

      contentPane.setBackground(Color.white);
      // The frame is validated before its size is read for centring.
      this.validate();

      //Center the window
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = this.getSize();
      // The frame size is clamped to the screen so the centring offsets below are never negative.
      if(frameSize.height > screenSize.height)
      {
         frameSize.height = screenSize.height;
      }
      if(frameSize.width > screenSize.width)
      {
         frameSize.width = screenSize.width;
      }
      // Example: on a 1024x768 screen the 648x300 frame is placed at ((1024-648)/2, (768-300)/2) =
      // (188, 234).
      this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      this.setVisible(true);
      // Connecting is the last step of building the window, so the driver is contacted as soon as
      // the frame is created.
      DoConnect();
   }   //Overridden WindowEvent processing method
   /**
    * Runs the normal window handling first, then on a close request closes all child windows and
    * ends the JVM.
    */
   protected void processWindowEvent(WindowEvent e)
   {
      super.processWindowEvent(e);
      if(e.getID() == WindowEvent.WINDOW_CLOSING)
      {
         CleanUp();
         System.exit(0);
      }
   }
   /**
    * Closes every open child window and sets its field to null, which also takes it out of the
    * polling loop. Line tracing is disabled first. The three T1 configuration windows get
    * ReloadFrameRelay before they are hidden. The TE1 tests window is closed through its own
    * on_window_close instead of hide.
    */
   void CleanUp()
   {
      DbgPrint("CleanUp()");
      if(tr_cfg != null)
      {
         tr_cfg.DisableTrace();
         tr_cfg.hide();
         tr_cfg = null;
      }
      if(adv_t1_cfg != null)
      {
         adv_t1_cfg.ReloadFrameRelay();
         adv_t1_cfg.hide();
         adv_t1_cfg = null;
      }
      if(read_set_t1_cfg != null)
      {
         read_set_t1_cfg.ReloadFrameRelay();
         read_set_t1_cfg.hide();
         read_set_t1_cfg = null;
      }
      if(t1_oper_stats != null)
      {
         t1_oper_stats.ReloadFrameRelay();
         t1_oper_stats.hide();
         t1_oper_stats = null;
      }
      if(T1_status != null)
      {
         T1_status.hide();
         T1_status = null;
      }
      if(dlci_config!=null)
      {
         dlci_config.hide();
         dlci_config= null;
      }
      if(mod_stat!=null)
      {
         mod_stat.hide();
         mod_stat= null;
      }
      if(CommsErrs!=null)
      {
         CommsErrs.hide();
         CommsErrs= null;
      }
      if(Station_Stats_CPE!=null)
      {
         Station_Stats_CPE.hide();
         Station_Stats_CPE= null;
      }
      if(Station_Stats_Node!=null)
      {
         Station_Stats_Node.hide();
         Station_Stats_Node= null;
      }
      if(Fp_Glob_Stats!=null)
      {
         Fp_Glob_Stats.hide();
         Fp_Glob_Stats= null;
      }
      if(Fp_Link_Status!=null)
      {
         Fp_Link_Status.hide();
         Fp_Link_Status= null;
      }
      if(te1_alarms != null)
      {
         te1_alarms.hide();
         te1_alarms = null;
      }
      if(te1_tests != null)
      {
         te1_tests.on_window_close();
         te1_tests = null;
      }
      if(c56k_status != null)
      {
         c56k_status.hide();
         c56k_status = null;
      }
   }

   //File | Select Card action performed
   public void jMenuFileSelectCard_actionPerformed(ActionEvent e)
   {
         // A new selection window is created each time; the old reference in sel_card is replaced.
         sel_card = new SelectCard(local_card, this);
   }
   public void jMenuFileConfigure_actionPerformed(ActionEvent e)
   {
   }
   public void jMenuConnect_actionPerformed(ActionEvent e)
   {
      DoConnect();
   }
   /**
    * Connects and reads the code version. If that fails and a remote IP address is set, it calls
    * GoOneUP, reconnects and reads again. If that also fails, it calls GoOneDown and tries once
    * more. Once a read succeeds, it reads the station configuration and the media type, which
    * decide the station-statistics window and the T1/E1/56K menus.
    */
   public void DoConnect()
   {
      int rc;
      {
         // A new connection-information window is made for each attempt and is passed to
         // ReadCodeVersion for updating.
         con_inf = new ConnectionInfo(local_card, this);
         local_card.Connect();
         rc = ReadCodeVersion();
         // The retries are tried only for a remote card; a card with no remote address gets a
         // single attempt.
         if(rc != 0 && local_card.remote_IPaddress != null)
         {
            local_card.GoOneUP();
            if(local_card.Connect() != 0)
            {
               SayConnectFailed();
            } else {
               rc = ReadCodeVersion();
            }
         }
         // Runs only if the GoOneUP retry also failed, since a success there sets rc to 0.
         if(rc != 0 && local_card.remote_IPaddress != null)
         {
            local_card.GoOneDown();
            if(local_card.Connect() != 0)
            {
               SayConnectFailed();
            } else {
               rc = ReadCodeVersion();
            }
         }
         // Get the station type for the driver
         if (rc == 0)
         {
            local_card.fp_cb.command = FpipeUdp.READ_DLCI_CONFIGURATION;
            local_card.fp_cb.buffer_length = 0;
            local_card.fp_cb.dlci = 0;
            rc = local_card.DoCommand(local_card.fp_cb);
            // Save the read configuration parameters 
            local_card.station_config = SDLA.buff[32];

            // On success get_media_type sets the T1/E1/56K menus itself. On failure, media type 0
            // is assumed and Enable_DSU_CSU_menus disables the media items, but the FT1 probe
            // there can still enable the four T1 items.
            rc = get_media_type();
               if (rc != 0)
               {
                  String err = "Failed to get Media Type (rc: 0x" + Integer.toHexString(rc) + ")! Assuming default Serial Media Type.";
                  JOptionPane.showMessageDialog(this, err, "Driver Call Error", JOptionPane.ERROR_MESSAGE);
                  // Assume serial
                  local_card.media_type = 0;
                  Enable_DSU_CSU_menus();
               }
          }
         else if (rc == 204)
         {
            JOptionPane.showMessageDialog(this, "The Code on the board is not running!", "Connection Error", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
         }       
         else
         {
            // Any other failure code refreshes the connection details, reports the failure and
            // closes the connection window.
            local_card.UpdateConnectionInfo();
            SayConnectFailed();
            con_inf.hide();
         }
      }
   }
   /**
    * Sends the get-media-type command with an empty buffer. On success it stores the first reply
    * byte as media_type, clears every T1/E1/56K menu and enables again only those that fit the new
    * type. On failure the menus are left unchanged and the code is returned to the caller.
    */
   int get_media_type()
   {
      int rc;
      String s = "";
      //CMD: 0x51
      local_card.fp_cb.command = FpipeUdp.FPIPE_GET_MEDIA_TYPE;
      local_card.fp_cb.buffer_length = 0;

      rc = local_card.DoCommand(local_card.fp_cb);
      if (rc == 0)
      {
         // Save the read configuration parameters 
         local_card.media_type = SDLA.buff[32];
         DbgPrint("**MEDIA_TYPE: " + local_card.media_type);
         // Clearing first stops items enabled by an earlier connection from staying on for a
         // different media type.
         Disable_All_DSU_CSU_menus();
         Enable_DSU_CSU_menus();
      }
      return rc;
   }
   void SayConnectFailed()
   {
      JOptionPane.showMessageDialog(this,
      "Unable to connect to the Fpipe driver." + " " +
      "Make sure the IP address, UDP port and protocol in File\\Select Card are correct.",
      "Connection Error", JOptionPane.ERROR_MESSAGE);
      // Closes the connection window when a connect fails, both inside the retries and at the end
      // of DoConnect.
      con_inf.hide();
   }
   /**
    * Sends the read-code-version command. A zero return code is taken as proof that the driver
    * answers, so it switches Connect and Disconnect, marks the card connected and enables the
    * monitor menus. The connection window is refreshed whatever the result, and the driver's
    * return code is returned.
    */
   int ReadCodeVersion()
   {
      int rc;
      String s = "";

      local_card.fp_cb.command = FpipeUdp.READ_CODE_VERSION;
      local_card.fp_cb.buffer_length = 0;
      // Send for codeversion
      rc = local_card.DoCommand(local_card.fp_cb);
      if(rc == 0)
      {
         // Reads buffer_length bytes from offset 32 and turns each byte into one character; for
         // example a reply length of 3 reads buff[32], buff[33] and buff[34].
         for(int i = 0; i < local_card.fp_cb.buffer_length; i++)
         {
            s += (char) SDLA.buff[32 + i];
         }
         // We got code version. So we are connected.
         jMenuFileConnect.setEnabled(false);
         jMenuFileDisconnect.setEnabled(true);
         local_card.connected = true;
         Enable_Disable_Menus(true);
      }
      local_card.FpUpdateConnectionInfo(con_inf);
      return rc;
   }
   /**
    * Sets the general monitor menus to flag; the T1/E1/56K items also get fixed values here, and
    * Enable_DSU_CSU_menus and Disable_All_DSU_CSU_menus set them again after a media-type
    * decision.
    */
   void Enable_Disable_Menus(boolean flag)
   {
      jMenuLinkMonLinkStatus.setEnabled(flag);
      jMenuLinkMonGlobalStats.setEnabled(flag);
      jMenuLink_StationStats.setEnabled(flag);
      jMenuLinkMonCommErrStats.setEnabled(flag);
      jMenuLinkMonModemStats.setEnabled(flag);
      jMenuDLCIMon_CM_DLCICONF.setEnabled(flag);
      jMenuConfiguration.setEnabled(flag);
      jMenuTraceStartTrace.setEnabled(flag);
      jMenuT1Utils_56K_Status.setEnabled(false);
      jMenuT1Utils_Advanced.setEnabled(false);
      jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(false);
      jMenuT1Utils_Oper_Stats.setEnabled(true);
   
      jMenuT1Utils_TE1_Alarms.setEnabled(flag);
      jMenuT1Utils_TE1_Tests.setEnabled(flag);
      jMenuT1Utils_56K_Status.setEnabled(flag);
   }
   /**
    * Closes the child windows before the card is disconnected, so none of them is polled or closes
    * after the connection has gone, then puts the menus back to their not-connected state.
    */
   public void jMenuFileDisconnect_actionPerformed(ActionEvent e)
   {
      CleanUp();
      local_card.DisConnect();

      local_card.connected = false;
      Enable_Disable_Menus(false);
      Disable_All_DSU_CSU_menus();
      jMenuFileConnect.setEnabled(true);
      jMenuFileDisconnect.setEnabled(false);
      con_inf.hide();
   }
   public void jMenuFileAbout_actionPerformed(ActionEvent e)
   {
      // The dialog title is the version string held in CpipeMainFrame.link_view_version.
      JOptionPane.showMessageDialog(this, "WanPipe LinkView is Copyright (c) 2000 Example Corp.", CpipeMainFrame.link_view_version, JOptionPane.INFORMATION_MESSAGE);
   }
   public void jMenuFileExit_actionPerformed(ActionEvent e)
   {
      CleanUp();
      System.exit(0);
   }
   //Help | About action performed
   public void jMenuHelpAbout_actionPerformed(ActionEvent e)
   {
   }
   /**
    * Each monitor handler disables its own menu item after opening the window, so a second copy
    * cannot be opened from the menu.
    */
   void jMenuLinkMonLinkStatus_actionPerformed(ActionEvent e)
   {
      Fp_Link_Status = new FpLinkStatus(local_card, this);
      jMenuLinkMonLinkStatus.setEnabled(false);
   }
   
   void jMenuLinkMonGlobalStats_actionPerformed(ActionEvent e)
   {
      Fp_Glob_Stats= new FpGlobalStatistics(local_card, this);
      jMenuLinkMonGlobalStats.setEnabled(false);
   }
   void jMenuLink_StationStats_actionPerformed(ActionEvent e)
   {
      // Picks the statistics window from the station configuration read in DoConnect: CPE when it
      // equals STATION_CPE, otherwise the Node view.
      if (local_card.station_config == local_card.STATION_CPE)
         Station_Stats_CPE= new StationStatsCPE(local_card, this);
      else
         Station_Stats_Node= new StationStatsNode(local_card, this);
      jMenuLink_StationStats.setEnabled(false);
   }
   void jMenuLinkMonCommErrStats_actionPerformed(ActionEvent e)
   {
      CommsErrs= new FpCommsErrStats(local_card, this);
      jMenuLinkMonCommErrStats.setEnabled(false);
   }
   void jMenuLinkMonModemStats_actionPerformed(ActionEvent e)
   {
      mod_stat= new FpModemStatus(local_card, this);
      jMenuLinkMonModemStats.setEnabled(false);
   }
   void jMenuDLCIMon_CM_DLCICONF_actionPerformed(ActionEvent e)
   {
      dlci_config= new DLCI_Config(local_card, this);
      jMenuDLCIMon_CM_DLCICONF.setEnabled(false);
   }
   /**
    * Opens a new configuration window on every press of the Configuration menu.
    */
   void jMenuConfiguration_mousePressed(MouseEvent e)
   {
      fp_cfg = new FpConfiguration(local_card, this);
   }
   /**
    * If the trace window cannot be built, the stack trace is printed and tr_cfg keeps its earlier
    * value, which is null unless a trace window was already open.
    */
   void jMenuTraceStartTrace_actionPerformed(ActionEvent e)
   {
     try
      {
         tr_cfg = new Fp_Trace(local_card, this);
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
         String s = "Failed to Enable Line Tracing. Please close and reopen the Trace window.";
         JOptionPane.showMessageDialog(this, s, "Enable Trace Error", JOptionPane.ERROR_MESSAGE);
      }
   }
   /**
    * The dialog is modal, so show blocks until the user picks a file; if the dialog is cancelled,
    * getFile and getDirectory return null and these nulls are stored on the card.
    */
   void jMenuTraceSetTraceFileName_actionPerformed(ActionEvent e)
   {
      FileDialog fileDialog = new FileDialog(this);
      fileDialog.setMode(FileDialog.SAVE);
      fileDialog.show();
      local_card.trace_file_name = fileDialog.getFile();
      local_card.trace_directory_name = fileDialog.getDirectory();
   }
   /**
    * The four T1 handlers replace their field on every call without checking for an open window.
    */
   void jMenuT1Utils_T1Status_actionPerformed(ActionEvent e)
   {
      T1_status = new Fp_T1Status(local_card, this);
   }
   void jMenuT1Utils_Advanced_actionPerformed(ActionEvent e)
   {
      adv_t1_cfg= new Fp_Advanced_T1_Cfg(local_card, this);
   }
   void jMenuT1Utils_Read_Set_T1_Cfg_actionPerformed(ActionEvent e)
   {
      read_set_t1_cfg = new Fp_Read_Set_T1_Cfg(local_card, this);
   }
   void jMenuT1Utils_Oper_Stats_actionPerformed(ActionEvent e)
   {
      t1_oper_stats = new Fp_T1_Oper_Stats(local_card, this);
   }
   /**
    * Turns off all seven T1/E1/56K items; used on disconnect, before a media-type update, and for
    * media type 0.
    */
   public void Disable_All_DSU_CSU_menus()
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
    * Enables the media-specific items: type 0 disables them all, types 1 and 2 enable the TE1
    * alarms and tests, type 3 enables the 56K status, and any other value changes nothing. It then
    * probes the card for an FT1 adapter and, if one is found, also enables the four T1 items.
    * Example: type 3 with a failed FT1 probe, after get_media_type has cleared the menus, leaves
    * only 56K Status enabled.
    */
   public void Enable_DSU_CSU_menus()
   {
      boolean flag = true;
      switch (local_card.media_type)
      {
         case 0:
            Disable_All_DSU_CSU_menus();
            break;
         case 1:
         case 2:
            jMenuT1Utils_TE1_Alarms.setEnabled(flag);
            jMenuT1Utils_TE1_Tests.setEnabled(flag);
            break;
         case 3:
            jMenuT1Utils_56K_Status.setEnabled(flag);
            break;
         default:
            break;
      }        
      if (Is_FT1_card())
      {
         flag = true;
         jMenuT1Utils_T1Status.setEnabled(flag);
         jMenuT1Utils_Advanced.setEnabled(flag);
         jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
         jMenuT1Utils_Oper_Stats.setEnabled(flag);
      }
   }
   /**
    * Probes for an FT1 adapter by sending the FT1 status-control command with the one-byte value
    * 0x01. If the driver accepts it, the same command is sent again with 0x00 and the method
    * returns true. Any non-zero return code, including the adapter-not-present code and 205, gives
    * false.
    */
   boolean Is_FT1_card()
   {
      int rc;
      
      local_card.fp_cb.command = (byte) FpipeUdp.FR_FT1_MONITOR_STATUS_CTRL;
      local_card.fp_cb.buffer_length = 1;
      // Offset 32 is where the command's data byte goes, matching the offset replies are read
      // from.
      SDLA.buff[32] = 0x01;
      rc = local_card.DoCommand(local_card.fp_cb);
      local_card.UpdateConnectionInfo();
      DbgPrint("Is_FT1_card : cb.return_code = " + rc);

      // The return code of the second command is not checked; only the first one decides the
      // result.
      if (rc == 0)
      {
         local_card.fp_cb.command = (byte) FpipeUdp.FR_FT1_MONITOR_STATUS_CTRL;
         local_card.fp_cb.buffer_length = 1;
         SDLA.buff[32] = 0x00;
         rc = local_card.DoCommand(local_card.fp_cb);
         local_card.UpdateConnectionInfo();
         return true;
      }
      else if (rc == FpipeUdp.S508_FT1_ADPTR_NOT_PRESENT)
      {
         return false;
      }
      else if (rc == 205) 
      {
         return false;
      }
      return false;
   }   
   /**
    * Prints with the class name as a prefix, and only when DBG is 1.
    */
   void DbgPrint( String dbg_str )
   {
      if (DBG == 1)
         System.out.println(this.getClass().getName()+ " : "+ dbg_str);
   }
void jMenuT1Utils_TE1_Alarms_actionPerformed(ActionEvent e)
{
   // Opens the alarms window only if none is open; the field is cleared again only by CleanUp, so
   // after the window is closed by other means this menu item does nothing until Disconnect.
   if (te1_alarms == null)
   {
      te1_alarms = new Fp_TE1_Alarms(local_card, this);
   }
}

void jMenuT1Utils_TE1_Tests_actionPerformed(ActionEvent e)
{
   System.out.println("jMenuT1Utils_TE1_Tests_actionPerformed()");
   if (te1_tests == null)
   {
      // This constructor takes the frame first and the card second, unlike the other child
      // windows.
      te1_tests = new Fp_TE1_Tests(this,local_card);
   }
}

void jMenuT1Utils_56K_Status_actionPerformed(ActionEvent e)
{
   // Same single-window rule as the alarms window: a new 56K status window is made only while the
   // field is null.
   if (c56k_status == null)
   {
      c56k_status = new Fp_C56K_Status(local_card, this);
   }
}
}// End of class
