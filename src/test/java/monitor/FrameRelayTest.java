/*
 * Runs the Frame Relay side of the monitor through its menus and windows with JUnit, judging each
 * step by the request lines the program prints and by what its windows then show. Each test calls
 * start, which loads the replies with any override lines placed first, picks the Frame Relay
 * protocol and opens the main frame. It then waits until the connect has finished enabling the FT1
 * items. Every printed character is copied into the shared requests buffer, which start and some
 * tests clear so that sent only matches lines from the step under test. After each test,
 * closeWindows disconnects if still connected and disposes every window, so the next start begins
 * from a closed program.
 */
package monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Frame Relay jobs from the program's start, against the stand-in answering from the shipped
 * replies file (with override lines first where a test needs another card).
 */
class FrameRelayTest {

	/** What the stand-in printed: one line per request the program sent. */
	static final StringBuffer requests = new StringBuffer();
	/**
	 * Main frame opened by the latest start call; closeWindows reads it to decide whether a
	 * disconnect is needed.
	 */
	FpipeMainFrame f;

	/**
	 * Runs once before any test, so the platform flag is already set when each main frame builds
	 * its T1 menu.
	 */
	@BeforeAll
	static void windowsSystemAndRequestLog() {
		// The three FT1 configuration items are in the T1 menu only off Unix.
		SDLA.is_unix = false;
		// The original stream is kept so output still reaches the console while it is also
		// recorded.
		PrintStream out = System.out;
		// Autoflush is on, and each byte is cast to a char, so multi-byte characters would be
		// split; the matched request lines use only ASCII.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				requests.append((char) b);
			}
		}, true));
	}

	/**
	 * Runs on the event thread so the disconnect and the disposals cannot interleave with Swing
	 * work still queued by the test.
	 */
	@AfterEach
	void closeWindows() throws Exception {
		Bench.onEdt(() -> {
			// Disconnect's menu item is locked while an FT1 window has the CHDLC code loaded.
			if (f != null && f.local_card.connected)
				f.jMenuFileDisconnect_actionPerformed(null);
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * Override lines are prepended, so a reply given there comes before the shipped line for the
	 * same request. The requests buffer is cleared before the frame starts, so checks only see
	 * lines from this connect.
	 */
	FpipeMainFrame start(String overrides) throws Exception {
		Bench.replies(overrides + Files.readString(Path.of("stubs/replies.txt")));
		Bench.settings("Frame Relay");
		requests.setLength(0);
		f = Bench.start(FpipeMainFrame.class);
		// The last step of the connect: the FT1 probe's answer turns the FT1 items on.
		Bench.waitFor(() -> f.jMenuT1Utils_T1Status.isEnabled());
		return f;
	}

	/**
	 * A plain substring search over everything printed since the last clear, so a prefix such as
	 * "cmd=0x42" matches that request with any data.
	 */
	static void sent(String request) throws Exception {
		Bench.waitFor(() -> requests.indexOf(request) >= 0);
	}

	/**
	 * Posts WINDOW_CLOSING instead of calling dispose, so the window's own close handling runs as
	 * it would from the title bar, including any request it sends.
	 */
	static void closeWindow(Window w) throws Exception {
		Bench.onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	/**
	 * Assumes the label holds an ImageIcon; any other icon type throws ClassCastException, and no
	 * icon throws NullPointerException. Callers compare only the end of the description with an
	 * image file name.
	 */
	static String icon(JLabel l) {
		return ((ImageIcon) l.getIcon()).getDescription();
	}

	/**
	 * With no overrides the shipped replies give station config 0 and media type 1; with these,
	 * TE1 Alarms is enabled, 56K Status is not, and the Advanced item is in the T1 menu.
	 */
	@Test
	void connectReadsStationMediaAndFt1ThenDisconnectSelectCardAboutAndExit() throws Exception {
		start("");
		sent("FPIPE8ND cmd=0x80 dlci=0 data=00");
		assertEquals(SelectCard.prot_Frame_Relay, f.local_card.protocol_idex);
		assertEquals("Connected", f.con_inf.jLabel_Status.getText());
		assertEquals(0, f.local_card.station_config);
		assertEquals(1, f.local_card.media_type);
		assertTrue(f.jMenuT1Utils_TE1_Alarms.isEnabled());
		assertFalse(f.jMenuT1Utils_56K_Status.isEnabled());
		assertTrue(Arrays.asList(f.jMenuT1Utils.getMenuComponents()).contains(f.jMenuT1Utils_Advanced));

		// Disconnect re-enables Connect and disables the link monitor items; the second connect is
		// judged finished once Link Status is enabled again.
		Bench.click(f.jMenuFileDisconnect);
		Bench.waitFor(() -> f.jMenuFileConnect.isEnabled());
		assertFalse(f.local_card.connected);
		assertFalse(f.jMenuLinkMonLinkStatus.isEnabled());
		Bench.click(f.jMenuFileConnect);
		Bench.waitFor(() -> f.local_card.connected && f.jMenuLinkMonLinkStatus.isEnabled());

		Bench.click(f.jMenuFileSelectCard);
		Bench.waitFor(() -> f.sel_card.jDialog_SelCard.isShowing());
		assertEquals("Frame Relay", f.sel_card.protList.getSelectedItem());
		Bench.click(f.jMenuFileAbout);
		assertTrue(Bench.message().contains("Copyright"));
		// The test waits until Bench records an exit status and then expects 0.
		Bench.click(f.jMenuFileExit);
		Bench.waitFor(() -> Bench.exitStatus != null);
		assertEquals(0, Bench.exitStatus);
	}

	/**
	 * All five monitor windows are opened before any check, because their fields fill
	 * asynchronously; each check therefore waits for the value the replies file gives, not
	 * asserting at once.
	 */
	@Test
	void linkMonitorWindowsShowTheCountersFlushAndClose() throws Exception {
		start("");
		Bench.click(f.jMenuLinkMonLinkStatus);
		Bench.click(f.jMenuLinkMonGlobalStats);
		Bench.click(f.jMenuLink_StationStats);
		Bench.click(f.jMenuLinkMonCommErrStats);
		Bench.click(f.jMenuLinkMonModemStats);
		FpLinkStatus link = Bench.window(FpLinkStatus.class);
		FpGlobalStatistics global = Bench.window(FpGlobalStatistics.class);
		StationStatsCPE cpe = Bench.window(StationStatsCPE.class);
		FpCommsErrStats errors = Bench.window(FpCommsErrStats.class);
		FpModemStatus modem = Bench.window(FpModemStatus.class);
		Bench.waitFor(() -> link.FLD_UP_TIME.getText().equals("1 hour(s) 30 minute(s)"));
		Bench.waitFor(() -> "OPERATIVE".equals(link.FLD_LINKS.getText()));
		Bench.waitFor(() -> global.lbl227.getText().equals("727"));
		Bench.waitFor(() -> "700".equals(global.lbl200.getText()));
		Bench.waitFor(() -> "716".equals(global.lbl216.getText()));
		assertEquals(f.borderLayout1, f.getContentPane().getLayout());
		Bench.waitFor(() -> cpe.lbl224.getText().equals("724"));
		Bench.waitFor(() -> "706 707 708 709 715 718".equals(String.join(" ", cpe.lbl206.getText(), cpe.lbl207.getText(),
				cpe.lbl208.getText(), cpe.lbl209.getText(), cpe.lbl215.getText(), cpe.lbl218.getText())));
		Bench.waitFor(() -> errors.FLD_CTS.getText().equals("810"));
		Bench.waitFor(() -> "801 802 803 804 806 808 809".equals(String.join(" ", errors.FLD_OVR.getText(), errors.FLD_CRC.getText(),
				errors.FLD_ABORTR.getText(), errors.FLD_RDISC.getText(), errors.FLD_UIM.getText(),
				errors.FLD_ABORTT.getText(), errors.FLD_DCD.getText())));
		Bench.waitFor(() -> modem.jLabel_DCD.getText().equals("High"));
		Bench.waitFor(() -> "Low".equals(modem.jLabel_CTS.getText()));

		// Both Flush buttons send the same line, so the buffer is cleared before each click;
		// without this the second check would match the line from the first click.
		for (JButton flush : new JButton[] { global.jButton_Flush, cpe.jButton_Flush }) {
			requests.setLength(0);
			Bench.click(flush);
			sent("FPIPE8ND cmd=0x16 dlci=0 data=01");
		}
		Bench.click(errors.jButton_Flush);
		// This flush request carries an empty data field, unlike the two above.
		sent("FPIPE8ND cmd=0x33 dlci=0 data=");
		// Closing the CPE and error windows clears the frame's references to them and re-enables
		// their menu items; the windows are then no longer showing.
		Bench.click(cpe.jButton_Close);
		Bench.click(errors.jButton_Close);
		Bench.waitFor(() -> f.Station_Stats_CPE == null && f.CommsErrs == null);
		assertTrue(f.jMenuLink_StationStats.isEnabled());
		assertTrue(f.jMenuLinkMonCommErrStats.isEnabled());
		assertFalse(cpe.isShowing());
	}

	/**
	 * The override line for 11 replaces the shipped reply, and the Station Statistics item then
	 * opens the node window and never creates the CPE one.
	 */
	@Test
	void aNodeStationOpensTheNodeStatistics() throws Exception {
		start("FPIPE8ND 11 rc=00 01\n");
		Bench.click(f.jMenuLink_StationStats);
		StationStatsNode node = Bench.window(StationStatsNode.class);
		Bench.waitFor(() -> node.lbl225.getText().equals("725"));
		Bench.waitFor(() -> "710".equals(node.lbl210.getText()));
		assertNull(f.Station_Stats_CPE);
	}

	/**
	 * The right list holds "16 " and "18 W " and the left holds "17 N Inc ", as their models'
	 * toString shows.
	 */
	@Test
	void dlciListShowsTheFlagsAndADlcisOwnStatistics() throws Exception {
		start("");
		Bench.click(f.jMenuDLCIMon_CM_DLCICONF);
		DLCI_Config list = Bench.window(DLCI_Config.class);
		Bench.waitFor(() -> list.listModel_Right.toString().equals("[16 , 18 W ]"));
		Bench.waitFor(() -> list.listModel_Left.toString().equals("[17 N Inc ]"));
		// Index 0 is selected before the click is dispatched, so the click applies to DLCI 16, the
		// first right-hand entry, as the window title then confirms.
		Bench.onEdt(() -> {
			list.jList_Right.setSelectedIndex(0);
			list.jList_Right.dispatchEvent(new MouseEvent(list.jList_Right, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		});
		DLCISPEC dlci = Bench.window(DLCISPEC.class);
		assertEquals("DLCI 16 Statistics", dlci.getTitle());
		Bench.waitFor(() -> dlci.lbl207.getText().equals("1608"));
		Bench.waitFor(() -> "1601".equals(dlci.lbl200.getText()));
		Bench.click(dlci.jButton_Flush);
		sent("FPIPE8ND cmd=0x16 dlci=16 data=");
	}

	/**
	 * All 129 clicks are dispatched in one event-thread task, and each adds a DLCISPEC to
	 * dlci_spec_vec; index 128 is the 129th, so filling its field shows that the list keeps
	 * refreshing every window it opened.
	 */
	@Test
	void theDlciListKeepsRefreshingTheStatisticsOfAll129ClicksOnADlci() throws Exception {
		start("");
		Bench.click(f.jMenuDLCIMon_CM_DLCICONF);
		DLCI_Config list = Bench.window(DLCI_Config.class);
		Bench.waitFor(() -> list.listModel_Right.toString().equals("[16 , 18 W ]"));
		Bench.onEdt(() -> {
			list.jList_Right.setSelectedIndex(0);
			for (int i = 0; i < 129; i++)
				list.jList_Right.dispatchEvent(new MouseEvent(list.jList_Right, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		});
		DLCISPEC last = (DLCISPEC) list.dlci_spec_vec.get(128);
		Bench.waitFor(() -> last.lbl207.getText().equals("1608"));
	}

	/**
	 * The window is modal, so it is disposed on the event thread rather than by a click that would
	 * wait on it.
	 */
	@Test
	void configurationShowsTheCodeVersionAndStationType() throws Exception {
		start("");
		// The Configuration menu has no items: a press on its title opens the window.
		Bench.onEdt(() -> f.jMenuConfiguration.dispatchEvent(
				new MouseEvent(f.jMenuConfiguration, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
		FpConfiguration cfg = Bench.window(FpConfiguration.class);
		assertTrue(cfg.isModal());
		assertEquals("Frame Relay code version 4.2.1", cfg.getTitle());
		assertEquals("CPE", cfg.jLabel_Station.getText());
		Bench.onEdt(cfg::dispose);
	}

	/**
	 * Start Trace sends 0x41 with data 37; Start To File then lists interpreted frames, and Show
	 * Raw switches later lines to hex bytes.
	 */
	@Test
	void traceShowsInterpretedAndRawFramesToFileAndClosingDisablesTracing(@TempDir Path dir) throws Exception {
		start("");
		// Trace > Trace File Name opens a native file dialog; the test sets what it would set.
		f.local_card.trace_directory_name = dir + File.separator;
		f.local_card.trace_file_name = "fr.trc";
		Bench.click(f.jMenuTraceStartTrace);
		Fp_Trace trace = Bench.window(Fp_Trace.class);
		sent("FPIPE8ND cmd=0x41 dlci=0 data=37");
		Bench.click(trace.jButton_Start_To_File);
		Bench.waitFor(() -> trace.listModel.contains("OUTGOING  34  3001  On DLCI 100: ICMP packet from 192.168.20.1 to 192.168.20.2"));
		Bench.waitFor(() -> trace.listModel.contains("INCOMING   21  3002  Full Status   Reply   Sx 2a   Rx 29 DLCI 100 PRS  ACT "));
		Bench.waitFor(() -> trace.listModel.contains("INCOMING   16  3003  the frame data is not available"));
		Bench.click(trace.jButton_Show_Raw);
		Bench.waitFor(() -> trace.listModel.contains(
				"OUTGOING  34  3001   18 41 03 CC 45 00 00 1C 00 05 40 00 40 01 91 88 C0 A8 14 01 C0 A8 14 02 08"));
		// the poll thread writes a listed frame to the file after listing it: let a poll's worth follow
		int written = trace.bytes_written_to_trace_file;
		// The count taken just before waiting makes sure more than 60 bytes were written after the
		// raw lines appeared, so the checks on the file further down find the raw bytes in it.
		Bench.waitFor(() -> trace.bytes_written_to_trace_file > written + 60);
		// Closing the trace window sends 0x42, turns tracing off and re-enables Start Trace; the
		// file then also ends up holding "Trace STOPPED".
		closeWindow(trace);
		sent("FPIPE8ND cmd=0x42");
		assertFalse(f.local_card.tracing_enabled);
		assertTrue(f.jMenuTraceStartTrace.isEnabled());
		String file = Files.readString(dir.resolve("fr.trc"));
		assertTrue(file.contains("DLCI 100 PRS  ACT"));
		assertTrue(file.contains(" 18 41 03 CC 45 00 00 1C"));
		assertTrue(file.contains("Trace STOPPED"));
	}

	@Test
	void traceListsTheDlciOfAFrameWhoseSecondAddressByteHasItsTopBitSet() throws Exception {
		// one OUTGOING frame on DLCI 200 (address 30 81), else as the shipped first frame
		start("FPIPE8ND 43 rc=00 03 01 22 00 B9 0B 30 81 03 CC 45 00 00 1C 00 05 40 00 40 01 91 88 C0 A8 14 01 C0 A8 14 02 08 00 F7 F6 00 08 00 01 5A 5A\n");
		// The override reply comes first, so the one frame listed is the changed one, and its list
		// line must name DLCI 200.
		Bench.click(f.jMenuTraceStartTrace);
		Fp_Trace trace = Bench.window(Fp_Trace.class);
		Bench.waitFor(() -> trace.listModel.contains("OUTGOING  34  3001  On DLCI 200: ICMP packet from 192.168.20.1 to 192.168.20.2"));
	}

	/**
	 * The INS LED is waited on because the first status answer arrives after the window opens; ERR
	 * is read once INS has changed.
	 */
	@Test
	void ft1StatusMonitorShowsTheLedsAndSelects() throws Exception {
		start("");
		Bench.click(f.jMenuT1Utils_T1Status);
		Fp_T1Status status = Bench.window(Fp_T1Status.class);
		Bench.waitFor(() -> icon(status.jLabel_INS).endsWith("GREEN.GIF"));
		assertTrue(icon(status.jLabel_ERR).endsWith("BLACK.GIF"));
		Bench.click(status.jButton_Select);
		sent("FPIPE8ND cmd=0x81");
		// Cleared after Select so that the 0x80 matched next comes from closing the window, not
		// from the one sent during connect.
		requests.setLength(0);
		closeWindow(status);
		sent("FPIPE8ND cmd=0x80 dlci=0 data=00");
		assertNull(f.T1_status);
		assertTrue(f.jMenuT1Utils_T1Status.isEnabled());
	}

	/**
	 * The modem window is opened first so the test can check that agreeing to the prompt closes it
	 * (mod_stat becomes null).
	 */
	@Test
	void operStatsLoadTheFt1CodeShowFlushAndReloadFrameRelayOnClose() throws Exception {
		start("");
		Bench.click(f.jMenuLinkMonModemStats);
		Bench.window(FpModemStatus.class);
		Bench.click(f.jMenuT1Utils_Oper_Stats);
		// Answering Yes sends 0x45 and then 0x1C with data 02, after which the counters fill and
		// Disconnect and Oper Stats stay disabled.
		assertTrue(Bench.answer(JOptionPane.YES_OPTION).startsWith("This command will stop on board Frame Relay code"));
		Fp_T1_Oper_Stats stats = Bench.window(Fp_T1_Oper_Stats.class);
		sent("FPIPE8ND cmd=0x45");
		sent("FPIPE8ND cmd=0x1C dlci=0 data=02");
		Bench.waitFor(() -> stats.FLD_CRC.getText().equals("516"));
		Bench.waitFor(() -> "511 512 513 514 515".equals(String.join(" ", stats.FLD_ES.getText(), stats.FLD_SES.getText(),
				stats.FLD_UAS.getText(), stats.FLD_OOF.getText(), stats.FLD_BPV.getText())));
		// The other windows are closed and the menus locked while the CHDLC code runs.
		assertNull(f.mod_stat);
		assertFalse(f.jMenuFileDisconnect.isEnabled());
		assertFalse(f.jMenuT1Utils_Oper_Stats.isEnabled());

		// Flush sends 0x1C with data 06; Close sends 0x1C with data 00 before 0x46, so once 0x46
		// is seen the earlier line can be checked with a plain indexOf.
		Bench.click(stats.jButton_Flush);
		sent("FPIPE8ND cmd=0x1C dlci=0 data=06");
		Bench.click(stats.jButton_Close);
		sent("FPIPE8ND cmd=0x46");
		assertTrue(requests.indexOf("FPIPE8ND cmd=0x1C dlci=0 data=00") >= 0);
		Bench.waitFor(() -> f.t1_oper_stats == null && f.jMenuFileDisconnect.isEnabled());
		assertTrue(f.jMenuT1Utils_Oper_Stats.isEnabled());
		assertFalse(stats.isShowing());
	}

	/**
	 * The override makes the 0x1C reply carry rc=06, so the window reports no FT-1 adapter, sends
	 * 0x46, hides itself and clears FT1windowOpen.
	 */
	@Test
	void operStatsThatCannotBeEnabledReloadFrameRelayAndClose() throws Exception {
		start("FPIPE8ND 1C rc=06\n");
		Bench.click(f.jMenuT1Utils_Oper_Stats);
		Bench.answer(JOptionPane.YES_OPTION);
		sent("FPIPE8ND cmd=0x45");
		assertTrue(Bench.message().contains("not connected to an FT-1 adapter"));
		sent("FPIPE8ND cmd=0x46");
		Bench.waitFor(() -> !f.t1_oper_stats.isShowing() && f.jMenuFileDisconnect.isEnabled());
		assertTrue(f.jMenuT1Utils_Oper_Stats.isEnabled());
		assertFalse(f.local_card.FT1windowOpen);
	}

	/**
	 * For each of the three items, closing the prompt's dialog instead of answering leaves the
	 * item and Disconnect enabled; afterwards the buffer holds no 0x45 at all.
	 */
	@Test
	void closingTheLoadCodePromptOfAnFt1WindowLoadsNothing() throws Exception {
		start("");
		for (JMenuItem item : new JMenuItem[] { f.jMenuT1Utils_Advanced, f.jMenuT1Utils_Read_Set_T1_Cfg, f.jMenuT1Utils_Oper_Stats }) {
			Bench.click(item);
			closeWindow(SwingUtilities.getWindowAncestor(Bench.question()));
			assertTrue(item.isEnabled() && f.jMenuFileDisconnect.isEnabled());
		}
		assertTrue(requests.indexOf("cmd=0x45") < 0);
	}

	/**
	 * The window is reached through the frame's read_set_t1_cfg field, and the baud rate field is
	 * waited on because it fills after the prompt is answered.
	 */
	@Test
	void readSetT1ConfigurationShowsAndSetsTheFt1Configuration() throws Exception {
		start("");
		Bench.click(f.jMenuT1Utils_Read_Set_T1_Cfg);
		Bench.answer(JOptionPane.YES_OPTION);
		Bench.waitFor(() -> f.read_set_t1_cfg.FLD_BAUD_RATE.getText().equals("1536"));
		Fp_Read_Set_T1_Cfg cfg = f.read_set_t1_cfg;
		assertEquals("2", cfg.FLD_CHANNEL_BASE.getText());
		assertTrue(cfg.IDC_RADIO_D4.isSelected() && cfg.IDC_RADIO_AMI.isSelected() && cfg.rb305.isSelected()
				&& cfg.IDC_CLOCK_MODE_MASTER.isSelected());
		// Set Cfg with the values read unchanged sends exactly this 0x18 data string and reports
		// success before the request is checked.
		Bench.click(cfg.jButton_Set_Cfg);
		assertEquals("The command was performed successfuly.", Bench.message());
		sent("FPIPE8ND cmd=0x18 dlci=0 data=010001000500020000060100");
		Bench.click(cfg.jButton_Close);
		sent("FPIPE8ND cmd=0x46");
		Bench.waitFor(() -> f.jMenuT1Utils_Read_Set_T1_Cfg.isEnabled() && f.jMenuFileDisconnect.isEnabled());
	}

	/**
	 * A channel base of "12x4" is rejected with a message; checking after 0x46 shows that no 0x18
	 * went out at any point.
	 */
	@Test
	void setT1ConfigurationSendsNothingWhenAValueIsNotANumber() throws Exception {
		start("");
		Bench.click(f.jMenuT1Utils_Read_Set_T1_Cfg);
		Bench.answer(JOptionPane.YES_OPTION);
		Bench.waitFor(() -> f.read_set_t1_cfg.FLD_BAUD_RATE.getText().equals("1536"));
		Fp_Read_Set_T1_Cfg cfg = f.read_set_t1_cfg;
		Bench.onEdt(() -> cfg.FLD_CHANNEL_BASE.setText("12x4"));
		Bench.click(cfg.jButton_Set_Cfg);
		assertEquals("Invalid input! Must be a decimal number.", Bench.message());
		Bench.click(cfg.jButton_Close);
		sent("FPIPE8ND cmd=0x46");
		assertTrue(requests.indexOf("cmd=0x18") < 0);
	}

	/**
	 * Opening sends 0x1A with data 31, and the list then shows the FT1 text.
	 */
	@Test
	void advancedT1ConfigurationShowsTheFt1TextAndSendsTypedKeys() throws Exception {
		start("");
		Bench.click(f.jMenuT1Utils_Advanced);
		Bench.answer(JOptionPane.YES_OPTION);
		sent("FPIPE8ND cmd=0x1A dlci=0 data=31");
		Bench.waitFor(() -> f.adv_t1_cfg.listModel.contains("FT1 CSU ready"));
		Fp_Advanced_T1_Cfg adv = f.adv_t1_cfg;
		// As a user does: click into the list, which takes the focus, and type.
		Robot robot = new Robot();
		Point p = adv.jList1.getLocationOnScreen();
		robot.mouseMove(p.x + 20, p.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Bench.waitFor(() -> adv.jList1.isFocusOwner());
		robot.keyPress(KeyEvent.VK_X);
		robot.keyRelease(KeyEvent.VK_X);
		// The typed x is sent as 0x1A with its character code, 78 hex.
		sent("FPIPE8ND cmd=0x1A dlci=0 data=78");
		Bench.click(adv.jButton_Close);
		sent("FPIPE8ND cmd=0x46");
		Bench.waitFor(() -> f.adv_t1_cfg == null && f.jMenuT1Utils_Advanced.isEnabled());
	}

	/**
	 * Tab moves focus from the list to Close; y typed there is still sent (79), and Escape is sent
	 * as 1B and then closes the window as Close does, sending 0x46.
	 */
	@Test
	void advancedT1ConfigurationSendsKeysTypedOnCloseAndEscapeEndsItAsCloseDoes() throws Exception {
		start("");
		Bench.click(f.jMenuT1Utils_Advanced);
		Bench.answer(JOptionPane.YES_OPTION);
		// The window is taken from the frame's adv_t1_cfg field, as in the test above, and not
		// looked up by class.
		Fp_Advanced_T1_Cfg adv = Bench.waitFor(() -> f.adv_t1_cfg);
		Robot robot = new Robot();
		Point p = adv.jList1.getLocationOnScreen();
		robot.mouseMove(p.x + 20, p.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Bench.waitFor(() -> adv.jList1.isFocusOwner());
		robot.keyPress(KeyEvent.VK_TAB);
		robot.keyRelease(KeyEvent.VK_TAB);
		Bench.waitFor(() -> adv.jButton_Close.isFocusOwner());
		for (int key : new int[] { KeyEvent.VK_Y, KeyEvent.VK_ESCAPE }) {
			robot.keyPress(key);
			robot.keyRelease(key);
		}
		sent("FPIPE8ND cmd=0x1A dlci=0 data=79");
		sent("FPIPE8ND cmd=0x1A dlci=0 data=1B");
		sent("FPIPE8ND cmd=0x46");
		// After Escape the dialog is hidden, and Disconnect, Link Status and Advanced are usable
		// again.
		Bench.waitFor(() -> !adv.jDialog_Fp_Advanced_T1_Cfg.isShowing() && f.jMenuFileDisconnect.isEnabled());
		assertTrue(f.jMenuLinkMonLinkStatus.isEnabled() && f.jMenuT1Utils_Advanced.isEnabled());
	}

	/**
	 * The OOF LED shows red and the RED LED green, matching the alarm answer in the replies file.
	 */
	@Test
	void te1AlarmsShowAndFlushAndTe1TestsToggleAndEndOnClose() throws Exception {
		start("");
		Bench.click(f.jMenuT1Utils_TE1_Alarms);
		Fp_TE1_Alarms alarms = Bench.window(Fp_TE1_Alarms.class);
		Bench.waitFor(() -> alarms.jLabel_LCV_Count.getText().equals("904"));
		Bench.waitFor(() -> "901 902 903".equals(String.join(" ", alarms.jLabel_FramingBitErrCount.getText(),
				alarms.jLabel_OOF_ErrControl.getText(), alarms.jLabel_BitErrCount.getText())));
		assertTrue(icon(alarms.jLabel_OOF).endsWith("RED.GIF"));
		assertTrue(icon(alarms.jLabel_RED).endsWith("GREEN.GIF"));
		Bench.click(alarms.jButton_FlushTE1Alarms);
		sent("FPIPE8ND cmd=0x52");

		Bench.click(f.jMenuT1Utils_TE1_Tests);
		Fp_TE1_Tests tests = Bench.window(Fp_TE1_Tests.class);
		// Activating line loopback sends 0xA0 and the button text changes to the deactivate label
		// once the reply is handled.
		Bench.click(tests.jButton_LINE_LB_MODE);
		sent("FPIPE8ND cmd=0xA0");
		Bench.waitFor(() -> tests.jButton_LINE_LB_MODE.getText().equals("Deactivate Line Loop Back Mode"));
		// Closing warns that all test modes end, then sends 0xA1 and clears the frame's te1_tests
		// reference.
		Bench.click(tests.jButton_BUTTON_TE1_TESTS_CLOSE);
		assertEquals("All Test Modes will be terminated.", Bench.message());
		sent("FPIPE8ND cmd=0xA1");
		Bench.waitFor(() -> f.te1_tests == null);
	}

	/**
	 * The override reply for 51 makes the connect disable TE1 Alarms and enable 56K Status, the
	 * reverse of the shipped replies in the first test.
	 */
	@Test
	void a56kCardShows56kStatus() throws Exception {
		start("FPIPE8ND 51 rc=00 03\n");
		assertFalse(f.jMenuT1Utils_TE1_Alarms.isEnabled());
		Bench.click(f.jMenuT1Utils_56K_Status);
		Fp_C56K_Status c56k = Bench.window(Fp_C56K_Status.class);
		Bench.waitFor(() -> c56k.jLabel_InsertionLoss.getText().equals("Insertion Loss : 26.0"));
		Bench.waitFor(() -> "Line Length : 4.2".equals(c56k.jLabel_LineLength.getText()));
		assertTrue(icon(c56k.jLabel_CMI).endsWith("RED.GIF"));
	}
}
