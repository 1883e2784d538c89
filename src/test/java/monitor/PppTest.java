package monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PPP jobs, each from the program's start against the stand-in with the shipped replies
 * (and override lines before them). What the program sends is read from the lines the stand-in
 * prints for each request.
 */
class PppTest {

	static final ByteArrayOutputStream requests = new ByteArrayOutputStream();

	@BeforeAll
	static void setUp() {
		SDLA.is_unix = false;
		// The original stream is kept so that output still reaches the console: each byte goes
		// into requests first and then on to it.
		PrintStream out = System.out;
		// Autoflush is on so that println output reaches write as it is printed rather than
		// waiting in the PrintStream's buffer.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				synchronized (requests) {
					requests.write(b);
				}
				out.write(b);
			}
		}, true));
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Runs on the event thread so the windows are disconnected and disposed without racing
		// Swing's own work; a connected frame is disconnected through its menu item before it is
		// disposed.
		Bench.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof PpipeMainFrame && ((PpipeMainFrame) w).local_card.connected) {
					((PpipeMainFrame) w).jMenuFileDisconnect.doClick();
				}
				w.dispose();
			}
		});
	}

	/** Starts the program with PPP settings and waits for the end of the connect (FT1 probe). */
	static PpipeMainFrame start(String overrides) throws Exception {
		Bench.replies(overrides + Files.readString(Path.of("stubs/replies.txt")));
		Bench.settings("PPP");
		PpipeMainFrame f = Bench.start(PpipeMainFrame.class);
		// This label text marks the end of the connect; waiting for it means the connect's
		// requests have been printed before the buffer is emptied.
		Bench.waitFor(() -> f.con_inf.jLabel_Command.getText().equals("Set T1 Monitor  0x0"));
		// Emptying here keeps the connect's own requests, such as its 0x80 data=01, from
		// satisfying a later sent() call.
		synchronized (requests) {
			requests.reset();
		}
		return f;
	}

	/** Waits for the stand-in to print a request that starts so, e.g. "cmd=0x1C data=06". */
	static void sent(String request) throws Exception {
		// Matches anywhere in everything printed since the last reset, so a prefix is enough:
		// sent("cmd=0x13") accepts "PTPIPEAB cmd=0x13 data=" whatever bytes follow, and "cmd=0x08
		// data=" accepts any data. Two calls in a row check that both requests were sent, not
		// their order.
		Bench.waitFor(() -> {
			synchronized (requests) {
				return requests.toString().contains("PTPIPEAB " + request);
			}
		});
	}

	/**
	 * Finds the window of class c and checks its first expected.length value labels against
	 * expected, in order. Only the last label is waited for; the earlier ones are then compared at
	 * once, each failure naming the class and index. At least one expected value is needed, as
	 * with none the index expected.length - 1 is -1.
	 */
	static <T extends PPP_Values_Window> T values(Class<T> c, String... expected) throws Exception {
		T w = Bench.window(c);
		Bench.waitFor(() -> w.values[expected.length - 1].getText().equals(expected[expected.length - 1]));
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], w.values[i].getText(), c.getSimpleName() + " value " + i);
		}
		return w;
	}

	/** Opens a statistics window from its menu, checks its values, flushes and waits for the flush. */
	static <T extends PPP_Values_Window> T flushed(JMenuItem item, Class<T> c, String flush, String... expected)
			throws Exception {
		Bench.click(item);
		T w = values(c, expected);
		// The flush is confirmed only by its request, so a Flush button that sends nothing leaves
		// the wait in sent() unsatisfied.
		Bench.click(w.jButton_Flush);
		sent(flush);
		return w;
	}

	@Test
	void connectDisconnectSelectCardAboutAndExit() throws Exception {
		// Connects with the shipped replies only; the version, baud rate and enabled T1 menus
		// asserted below are what the program takes from those replies.
		PpipeMainFrame f = start("");
		assertEquals(SelectCard.prot_PPP, f.local_card.protocol_idex);
		assertEquals("4.2.1", f.local_card.code_version);
		assertEquals("Connected", f.con_inf.jLabel_Status.getText());
		assertEquals(1544000, f.all_ppp_cfg.baud_rate_bps);
		// With the shipped replies the TE1 alarms entry is on and the 56K status entry off; the
		// 56K test turns this around with one override line.
		assertTrue(f.jMenuT1Utils_TE1_Alarms.isEnabled());
		assertFalse(f.jMenuT1Utils_56K_Status.isEnabled());
		assertTrue(f.jMenuT1Utils_Advanced.isEnabled());
		assertTrue(f.jMenuT1Utils.isMenuComponent(f.jMenuT1Utils_Oper_Stats));

		Bench.click(f.jMenuFileAbout);
		assertTrue(Bench.message().contains("Copyright"));
		Bench.click(f.jMenuFileSelectCard);
		Bench.waitFor(() -> f.tl.jDialog_SelCard.isShowing());

		// After a disconnect the Connect item returns and the statistics menu goes off; the
		// reconnect must send 0x06 and 0x80 data=01 again, which sent() can only see because
		// start() emptied the buffer of the first connect.
		Bench.click(f.jMenuFileDisconnect);
		Bench.waitFor(() -> f.jMenuFileConnect.isEnabled());
		assertFalse(f.jMenu_PPP_Stats_General.isEnabled());
		Bench.click(f.jMenuFileConnect);
		sent("cmd=0x06 data=");
		sent("cmd=0x80 data=01");
		Bench.waitFor(() -> f.jMenu_PPP_Stats_General.isEnabled());

		// Integer.valueOf(0).equals also handles an exit status that is still null, so the wait
		// keeps polling until the program has exited with 0.
		Bench.click(f.jMenuFileExit);
		Bench.waitFor(() -> Integer.valueOf(0).equals(Bench.exitStatus));
	}

	@Test
	void configurationWindowsShowTheConnectConfiguration() throws Exception {
		PpipeMainFrame f = start("");
		// Each menu opens its window with the values of the configuration read at connect;
		// values() compares them label by label.
		Bench.click(f.jMenuPPP_Config_General_Configuration);
		values(PPP_General_Configuration.class, "1544000", "50", "0x1", "1500", "1000");
		Bench.click(f.jMenuPPP_Config_Timers);
		values(PPP_Config_Timers.class, "3000", "4000", "6000", "5000", "2000", "120", "10", "2", "5", "3");
		Bench.click(f.jMenuPPP_Config_IP_Configuration);
		values(PPP_IP_Configuration.class, "0x80", "10.1.1.1", "10.1.1.2");
		Bench.click(f.jMenuPPP_Config_Authentication);
		PPP_Authentication a = Bench.window(PPP_Authentication.class);
		Bench.waitFor(() -> a.IDC4_AO.getText().equals("No"));
		Bench.waitFor(() -> "No Yes Yes".equals(a.IDC4_UP.getText() + " " + a.IDC4_UC.getText() + " " + a.IDC4_AI.getText()));

		// While its window is open the menu item stays disabled, and closing the window turns it
		// back on; the wait allows for the close being handled later on the event thread.
		PPP_General_Configuration g = Bench.window(PPP_General_Configuration.class);
		assertFalse(f.jMenuPPP_Config_General_Configuration.isEnabled());
		Bench.click(g.jButton_Close);
		Bench.waitFor(() -> f.jMenuPPP_Config_General_Configuration.isEnabled());
	}

	@Test
	void stateWindowsShowTheCardsState() throws Exception {
		PpipeMainFrame f = start("");
		// Labels holding several fields are joined with spaces into one string so that a single
		// wait sees them all filled.
		Bench.click(f.jMenuItem_PPP_State_Current_State);
		PPP_Current_State c = Bench.window(PPP_Current_State.class);
		Bench.waitFor(() -> c.IDC7_CS.getText().equals("Initial (Inactive)"));
		Bench.waitFor(() -> "Network Layer Opened Ack Sent Opened (Success)".equals(c.IDC7_PP.getText() + " "
				+ c.IDC7_LS.getText() + " " + c.IDC7_IS.getText() + " " + c.IDC7_PS.getText()));
		Bench.click(f.jMenuItem_PPP_State_Connection_Info);
		PPP_Connection_Info i = Bench.window(PPP_Connection_Info.class);
		Bench.waitFor(() -> i.IDC19_PI.getText().equals("router2"));
		Bench.waitFor(() -> "1500 0x80 ( IP Enabled ) 10.1.1.1 10.1.1.2 PeerID and Password were correct".equals(
				i.IDC19_RM.getText() + " " + i.IDC19_IPO.getText() + " " + i.IDC19_LIP.getText() + " "
						+ i.IDC19_RIP.getText() + " " + i.IDC19_AS.getText()));
		Bench.click(f.jMenuItem_PPP_State_Last_Disconn_Cause);
		values(PPP_Last_Disconn_Cause.class, "0x5");
		Bench.click(f.jMenuItem_PPP_State_Modem_Status);
		PPP_ModemStatus m = values(PPP_ModemStatus.class, "High", "Low");
		Bench.click(f.jMenuItem_PPP_State_Up_Time);
		PPP_Up_Time u = Bench.window(PPP_Up_Time.class);
		Bench.waitFor(() -> u.UP_TIME.getText().equals("1 hour(s) 23 minute(s)"));

		// Closing the modem status window must both clear the frame's ppp_modem_status field and
		// re-enable its menu item.
		Bench.click(m.jButton_Close);
		Bench.waitFor(() -> f.ppp_modem_status == null && f.jMenuItem_PPP_State_Modem_Status.isEnabled());
	}

	@Test
	void statisticsWindowsShowAndFlushTheirCounters() throws Exception {
		PpipeMainFrame f = start("");
		// The general and comms error windows are checked through their named label fields, not a
		// values array; the other six windows go through flushed().
		Bench.click(f.jMenu_PPP_Stats_General);
		PPP_Stats_General g = Bench.window(PPP_Stats_General.class);
		Bench.waitFor(() -> g.IDC10_BR.getText().equals("160002"));
		Bench.waitFor(() -> "11 1001 150001 1003".equals(g.IDC10_NR.getText() + " " + g.IDC10_FT.getText() + " "
				+ g.IDC10_BT.getText() + " " + g.IDC10_FR.getText()));
		Bench.click(g.jButton_Flush);
		sent("cmd=0x08 data=");
		Bench.click(f.jMenu_PPP_Stats_Comms_Errs);
		PPP_Stats_Comms_Errs c = Bench.window(PPP_Stats_Comms_Errs.class);
		Bench.waitFor(() -> c.IDC11_TC.getText().equals("28"));
		Bench.waitFor(() -> "21 22 26 27".equals(c.IDC11_RO.getText() + " " + c.IDC11_RC.getText() + " "
				+ c.IDC11_TU.getText() + " " + c.IDC11_TD.getText()));
		Bench.click(c.jButton_Flush);
		sent("cmd=0x0A data=");

		flushed(f.jMenu_PPP_Stats_Packet, PPP_Stats_Packet.class, "cmd=0x13", "101", "102", "103", "104", "105",
				"106", "107", "111");
		PPP_Stats_LCP l = flushed(f.jMenu_PPP_Stats_LCP, PPP_Stats_LCP.class, "cmd=0x15", "201", "202", "203", "204",
				"205", "206", "207", "208", "209", "210", "211", "221");
		// values() compared only the first twelve labels of the LCP window; its twenty-second
		// label is waited for on its own.
		Bench.waitFor(() -> "231".equals(l.values[21].getText()));
		flushed(f.jMenu_PPP_Stats_LoopBack, PPP_Stats_LoopBack.class, "cmd=0x17", "301", "302", "303", "304", "305");
		flushed(f.jMenu_PPP_Stats_IPCP, PPP_Stats_IPCP.class, "cmd=0x19", "401", "402", "403", "404", "405", "406",
				"407", "411");
		flushed(f.jMenu_PPP_Stats_PAP, PPP_Stats_PAP.class, "cmd=0x1D", "501", "502", "503", "511", "512", "513");
		PPP_Stats_CHAP h = flushed(f.jMenu_PPP_Stats_CHAP, PPP_Stats_CHAP.class, "cmd=0x1F", "601", "602", "603",
				"604", "611", "612", "613", "614");

		// As with the modem status window, closing must clear chap_stats and re-enable the CHAP
		// menu item.
		Bench.click(h.jButton_Close);
		Bench.waitFor(() -> f.chap_stats == null && f.jMenu_PPP_Stats_CHAP.isEnabled());
	}

	@Test
	void traceShowsInterpretedAndRawFramesAndWritesTheFile() throws Exception {
		PpipeMainFrame f = start("");
		// The path the trace should land in; it is read back after the trace window closes.
		Path file = Bench.dir.resolve("ppp-trace.txt");
		// File > Trace File Name opens a native FileDialog; these are the two values it sets.
		f.local_card.trace_directory_name = Bench.dir.toString();
		f.local_card.trace_file_name = "/ppp-trace.txt";
		// Starting a trace sends 0x20 data=07 and opens the trace window.
		Bench.click(f.jMenuTraceStartTrace);
		sent("cmd=0x20 data=07");
		PPP_Trace t = Bench.window(PPP_Trace.class);
		// Start To File begins writing, and bytes_written_to_trace_file rising above zero shows
		// that frames reached the file.
		Bench.click(t.jButton_Start_To_File);
		// The list holds one interpreted line per frame; a frame whose data is absent is listed
		// with a fixed text instead of a decode.
		Bench.waitFor(() -> t.listModel.contains("INCOMING   34  1002  ICMP packet from 10.1.1.2 to 10.1.1.1"));
		assertTrue(t.listModel.contains("OUTGOING  8  1001  LCP packet - Configure REQUEST"));
		Bench.waitFor(() -> t.listModel.contains("INCOMING   64  1003  the frame data is not available"));
		Bench.waitFor(() -> t.bytes_written_to_trace_file > 0);
		// Show Raw lists each frame's bytes in hex after the same leading fields, as in the LCP
		// request line.
		Bench.click(t.jButton_Show_Raw);
		Bench.waitFor(() -> t.listModel.contains("OUTGOING  8  1001   FF 03 C0 21 01 01 00 04"));
		// the next poll's request: the frames of this one are in the file
		synchronized (requests) {
			requests.reset();
		}
		sent("cmd=0x22 data=");

		// Closing the window by a WINDOW_CLOSING event, as its close button would, must send 0x21,
		// re-enable Start Trace and end the file with its stop line.
		Bench.onEdt(() -> t.dispatchEvent(new WindowEvent(t, WindowEvent.WINDOW_CLOSING)));
		sent("cmd=0x21 data=");
		Bench.waitFor(() -> f.jMenuTraceStartTrace.isEnabled());
		String written = Files.readString(file);
		assertTrue(written.contains("LCP packet - Configure REQUEST"), written);
		assertTrue(written.contains(" FF 03 C0 21 01 01 00 04"), written);
		assertTrue(written.contains("Trace STOPPED"), written);
	}

	@Test
	void traceFileHoldsTheFramesWrittenWhenTheProgramExits() throws Exception {
		PpipeMainFrame f = start("");
		f.local_card.trace_directory_name = Bench.dir.toString();
		f.local_card.trace_file_name = "/ppp-exit.txt";
		Bench.click(f.jMenuTraceStartTrace);
		PPP_Trace t = Bench.window(PPP_Trace.class);
		Bench.click(t.jButton_Start_To_File);
		Bench.waitFor(() -> t.bytes_written_to_trace_file > 0);
		// Cleared first so that the wait below only ends on this exit; the file must then already
		// hold the LCP request frame.
		Bench.exitStatus = null;
		Bench.click(f.jMenuFileExit);
		Bench.waitFor(() -> Bench.exitStatus != null);
		String written = Files.readString(Bench.dir.resolve("ppp-exit.txt"));
		assertTrue(written.contains("LCP packet - Configure REQUEST"), written);
	}

	@Test
	void statusMonitorTe1AlarmsAndTe1Tests() throws Exception {
		PpipeMainFrame f = start("");
		// Opening T1 status sends 0x80 data=01 and then 0x25; Select sends 0x81.
		Bench.click(f.jMenuT1Utils_T1Status);
		sent("cmd=0x80 data=01");
		PPP_T1Status s = Bench.window(PPP_T1Status.class);
		sent("cmd=0x25 data=");
		Bench.click(s.jButton_Select);
		sent("cmd=0x81 data=");

		Bench.click(f.jMenuT1Utils_TE1_Alarms);
		PPP_TE1_Alarms a = Bench.window(PPP_TE1_Alarms.class);
		Bench.waitFor(() -> a.jLabel_LCV_Count.getText().equals("804"));
		Bench.waitFor(() -> "801 802 803".equals(a.jLabel_FramingBitErrCount.getText() + " " + a.jLabel_OOF_ErrControl.getText()
				+ " " + a.jLabel_BitErrCount.getText()));
		// Flushing the TE1 alarms must send 0x42.
		Bench.click(a.jButton_FlushTE1Alarms);
		sent("cmd=0x42 data=");

		Bench.click(f.jMenuT1Utils_TE1_Tests);
		PPP_TE1_Tests t = Bench.window(PPP_TE1_Tests.class);
		// The payload loop back button toggles: it sends 0xA2 and then offers deactivation;
		// closing the window warns that all test modes end and sends 0xA3.
		Bench.click(t.jButton_PAYLOAD_LB);
		sent("cmd=0xA2 data=");
		Bench.waitFor(() -> t.jButton_PAYLOAD_LB.getText().equals("Deactivate Payload Loop Back Mode"));
		Bench.click(t.jButton_BUTTON_TE1_TESTS_CLOSE);
		assertEquals("All Test Modes will be terminated.", Bench.message());
		sent("cmd=0xA3 data=");
	}

	@Test
	void c56kStatusMonitorAsksThePppCode() throws Exception {
		// The override answers 0x41 with return code 0 and payload 03 ahead of the shipped line,
		// which turns the 56K status menu on and the TE1 alarms menu off.
		PpipeMainFrame f = start("PTPIPEAB 41 rc=00 03\n");
		assertTrue(f.jMenuT1Utils_56K_Status.isEnabled());
		assertFalse(f.jMenuT1Utils_TE1_Alarms.isEnabled());
		Bench.click(f.jMenuT1Utils_56K_Status);
		PPP_C56K_Status c = Bench.window(PPP_C56K_Status.class);
		sent("cmd=0x40 data=");
		Bench.waitFor(() -> c.jLabel_InsertionLoss.getText().equals("Insertion Loss : 32.3"));
		Bench.waitFor(() -> "Line Length : 5.3".equals(c.jLabel_LineLength.getText()));
	}

	@Test
	void ft1OperationalStatisticsLoadTheFt1CodeAndReloadPpp() throws Exception {
		PpipeMainFrame f = start("");
		// LCP statistics are opened first to show that the FT1 window closes them: lcp_stats
		// becomes null and its menu goes off.
		Bench.click(f.jMenu_PPP_Stats_LCP);
		Bench.window(PPP_Stats_LCP.class);
		Bench.click(f.jMenuT1Utils_Oper_Stats);
		// Yes answers the warning; the requests 0x45 and 0x1C data=02 follow.
		assertTrue(Bench.answer(JOptionPane.YES_OPTION).startsWith("This command will stop on board PPP code"));
		sent("cmd=0x45 data=");
		sent("cmd=0x1C data=02");
		Bench.waitFor(() -> f.lcp_stats == null && !f.jMenu_PPP_Stats_LCP.isEnabled());
		PPP_T1_Oper_Stats s = values(PPP_T1_Oper_Stats.class, "701", "702", "703", "704", "705", "706");
		Bench.click(s.jButton_Flush);
		sent("cmd=0x1C data=06");

		// Closing sends 0x46, after which the PPP menus and the oper stats item are enabled again
		// and t1_oper_stats is cleared.
		Bench.click(s.jButton_Close);
		sent("cmd=0x46 data=");
		Bench.waitFor(() -> f.jMenu_PPP_Stats_LCP.isEnabled() && f.jMenuT1Utils_Oper_Stats.isEnabled());
		assertEquals(null, f.t1_oper_stats);
	}

	@Test
	void closingTheLoadCodePromptOfAnFt1WindowLoadsNothing() throws Exception {
		PpipeMainFrame f = start("");
		// Each of the three items that ask before changing the card's code is tried in turn;
		// closing the question by its window, rather than answering it, must leave every menu as
		// it was.
		for (JMenuItem item : new JMenuItem[] { f.jMenuT1Utils_Advanced, f.jMenuT1Utils_Read_Set_T1_Cfg, f.jMenuT1Utils_Oper_Stats }) {
			Bench.click(item);
			Window prompt = SwingUtilities.getWindowAncestor(Bench.question());
			Bench.onEdt(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
			Bench.waitFor(() -> !prompt.isShowing());
			assertTrue(item.isEnabled() && f.jMenuFileDisconnect.isEnabled() && f.jMenu_PPP_Stats_LCP.isEnabled());
		}
		// Checked once after all three: the buffer has been filling since start(), so no 0x45 from
		// any of them may appear.
		synchronized (requests) {
			assertFalse(requests.toString().contains("cmd=0x45"));
		}
	}

	@Test
	void ft1OperationalStatisticsOnANonFt1CardReloadPpp() throws Exception {
		// The override answers 0x1C with return code 6, which the program reports as a card
		// without an FT-1 adapter.
		PpipeMainFrame f = start("PTPIPEAB 1C rc=06\n");
		Bench.click(f.jMenuT1Utils_Oper_Stats);
		Bench.answer(JOptionPane.YES_OPTION);
		sent("cmd=0x1C data=02");
		assertTrue(Bench.message().contains("not connected to an FT-1 adapter"));
		sent("cmd=0x46 data=");
		Bench.waitFor(() -> f.jMenu_PPP_Stats_LCP.isEnabled());
		// After this failure the window is left unshown rather than cleared, unlike after a normal
		// close.
		assertFalse(f.t1_oper_stats.isShowing());
		// After emptying, the disconnect below must not send 0x46 a second time.
		synchronized (requests) {
			requests.reset();
		}
		Bench.click(f.jMenuFileDisconnect);
		Bench.waitFor(() -> f.jMenuFileConnect.isEnabled());
		assertFalse(requests.toString().contains("cmd=0x46"));
	}

	@Test
	void readSetT1ConfigurationReadsAndSets() throws Exception {
		PpipeMainFrame f = start("");
		Bench.click(f.jMenuT1Utils_Read_Set_T1_Cfg);
		Bench.answer(JOptionPane.YES_OPTION);
		// The 0x19 request fills the dialog, whose fields and radio buttons are then checked
		// against the shipped reply.
		sent("cmd=0x19 data=");
		PPP_Read_Set_T1_Cfg r = Bench.waitFor(() -> f.read_set_t1_cfg);
		Bench.waitFor(() -> r.FLD_BAUD_RATE.getText().equals("1536"));
		assertTrue(r.IDC_RADIO_D4.isSelected() && r.IDC_RADIO_AMI.isSelected() && r.rb303.isSelected()
				&& r.IDC_CLOCK_MODE_MASTER.isSelected());
		// Set Cfg with the values as read sends 0x18 carrying the form's values as bytes, matched
		// here in full.
		Bench.click(r.jButton_Set_Cfg);
		assertEquals("The command was performed successfuly.", Bench.message());
		sent("cmd=0x18 data=010001000300010000060100");
		Bench.click(r.jButton_Close);
		sent("cmd=0x46 data=");
	}

	@Test
	void setT1ConfigurationSendsNothingWhenAValueIsNotANumber() throws Exception {
		PpipeMainFrame f = start("");
		Bench.click(f.jMenuT1Utils_Read_Set_T1_Cfg);
		Bench.answer(JOptionPane.YES_OPTION);
		PPP_Read_Set_T1_Cfg r = Bench.waitFor(() -> f.read_set_t1_cfg);
		Bench.waitFor(() -> r.FLD_BAUD_RATE.getText().equals("1536"));
		// A channel base that is not a decimal number must stop Set Cfg before anything is sent.
		Bench.onEdt(() -> r.FLD_CHANNEL_BASE.setText("12x4"));
		Bench.click(r.jButton_Set_Cfg);
		assertEquals("Invalid input! Must be a decimal number.", Bench.message());
		Bench.click(r.jButton_Close);
		// By the time 0x46 is seen, any 0x18 from the failed set would already be in the buffer.
		sent("cmd=0x46 data=");
		assertFalse(requests.toString().contains("cmd=0x18"));
	}

	@Test
	void setT1ConfigurationReportsACodeTheCardAnswers() throws Exception {
		// A reply code of 1 for 0x18 is shown to the user in hex, as 0x1.
		PpipeMainFrame f = start("PTPIPEAB 18 rc=01\n");
		Bench.click(f.jMenuT1Utils_Read_Set_T1_Cfg);
		Bench.answer(JOptionPane.YES_OPTION);
		PPP_Read_Set_T1_Cfg r = Bench.waitFor(() -> f.read_set_t1_cfg);
		Bench.waitFor(() -> r.FLD_BAUD_RATE.getText().equals("1536"));
		Bench.click(r.jButton_Set_Cfg);
		sent("cmd=0x18 data=");
		assertEquals("The command failed with return code 0x1", Bench.message());
		Bench.click(r.jButton_Close);
		sent("cmd=0x46 data=");
	}

	@Test
	void advancedT1ConfigurationShowsTheCsuAndSendsTypedKeys() throws Exception {
		PpipeMainFrame f = start("");
		Bench.click(f.jMenuT1Utils_Advanced);
		Bench.answer(JOptionPane.YES_OPTION);
		// Yes leads to a 0x1A data=31 request before the dialog is reachable through adv_t1_cfg.
		sent("cmd=0x1A data=31");
		PPP_Advanced_T1_Cfg a = Bench.waitFor(() -> f.adv_t1_cfg);
		Bench.waitFor(() -> a.listModel.contains("T1 CSU ready"));
		// the list holds the focus, as after a click in it
		Bench.onEdt(() -> a.jList1.requestFocus());
		Bench.waitFor(() -> a.jList1.isFocusOwner());
		// A typed 'A' is forwarded as one byte, its ASCII code 0x41, in a 0x1A request.
		Bench.onEdt(() -> a.jList1.dispatchEvent(new KeyEvent(a.jList1, KeyEvent.KEY_TYPED,
				System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'A')));
		sent("cmd=0x1A data=41");
		Bench.click(a.jButton_Close);
		sent("cmd=0x46 data=");
	}

	@Test
	void advancedT1ConfigurationEscapeClosesItAndReloadsPpp() throws Exception {
		PpipeMainFrame f = start("");
		Bench.click(f.jMenuT1Utils_Advanced);
		Bench.answer(JOptionPane.YES_OPTION);
		PPP_Advanced_T1_Cfg a = Bench.waitFor(() -> f.adv_t1_cfg);
		Bench.waitFor(() -> a.listModel.contains("T1 CSU ready"));
		Bench.onEdt(() -> a.jList1.requestFocus());
		Bench.waitFor(() -> a.jList1.isFocusOwner());
		// The escape character 0x1B is sent to the card like any other key and also closes the
		// dialog, which sends 0x46 and re-enables the frame's menus.
		Bench.onEdt(() -> a.jList1.dispatchEvent(new KeyEvent(a.jList1, KeyEvent.KEY_TYPED,
				System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, (char) 0x1B)));
		sent("cmd=0x1A data=1B");
		sent("cmd=0x46 data=");
		Bench.waitFor(() -> f.jMenuFileDisconnect.isEnabled() && f.jMenuFileExit.isEnabled()
				&& f.jMenu_PPP_Stats_LCP.isEnabled());
		assertFalse(a.jDialog_PPP_Advanced_T1_Cfg.isShowing());
	}
}
