/*
 * Drives each job of the CHDLC main frame from program start and checks what the windows show and
 * the requests the program sends. A BeforeAll step copies every byte printed to System.out into
 * sent, which gives one line per request. The tests match those lines by command code and data to
 * prove what a click sent. start puts a test's own reply lines before the shipped replies, waits
 * for the connect to finish, and clears sent. The helpers open menus, wait for polled labels and
 * icons, and press buttons between polls.
 */
package monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each job of the CHDLC frame from the program's start, against the stand-in answering the shipped
 * replies file (with a test's own lines put first where it needs other answers).
 */
class ChdlcTest {

	/** What the stand-in printed: one line per request the program sent. */
	static final StringBuffer sent = new StringBuffer();

	/**
	 * The frame of the running test; start sets it, and so do the tests that start the program
	 * themselves.
	 */
	CpipeMainFrame f;

	@BeforeAll
	static void showT1ItemsAndRecordRequests() {
		// the T1 Operational\Error Statistics, Read\Set and Advanced items are added only then
		SDLA.is_unix = false;
		PrintStream out = System.out;
		// Each byte goes to the real output and into sent, so what the program prints still shows;
		// autoflush is on.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				sent.append((char) b);
			}
		}, true));
	}

	@AfterEach
	void closeWindows() throws Exception {
		// The cleanup is shared with StartTest, so each test leaves no window or polling thread
		// behind.
		new StartTest().closeWindows();
	}

	/** Starts the program connected to the stand-in, which answers these lines first. */
	void start(String lines) throws Exception {
		// The replies file is rewritten for each test, and lines put first are answered before the
		// shipped lines with the same command.
		Bench.replies(lines + Files.readString(Path.of("stubs/replies.txt")));
		Bench.settings("CHDLC");
		f = Bench.start(CpipeMainFrame.class);
		// the connect ends with the FT1 probe, which turns the FT1 items on (0x1C answers 0)
		Bench.waitFor(() -> f.con_inf.jLabel_Command.getText().startsWith("FT1 Monitor Status CTRL")
				&& f.jMenuT1Utils_Oper_Stats.isEnabled());
		// Cleared so that later waitSent checks see only requests made after the connect.
		sent.setLength(0);
	}

	static <T extends Window> T open(JMenuItem item, Class<T> c) throws Exception {
		Bench.click(item);
		return Bench.window(c);
	}

	static void text(JLabel l, String expected) throws Exception {
		Bench.waitFor(() -> l.getText().equals(expected));
	}

	/** Waits for the labels of one poll, which the poll thread sets one by one. */
	static void texts(String expected, JLabel... labels) throws Exception {
		// The poll sets its labels one by one, so all of them are joined with spaces and compared
		// together, which waits for one whole poll.
		Bench.waitFor(() -> {
			StringBuilder b = new StringBuilder();
			for (JLabel l : labels)
				b.append(b.length() == 0 ? "" : " ").append(l.getText());
			return b.toString().equals(expected);
		});
	}

	static void icon(JLabel l, String file) throws Exception {
		// Each LED icon is matched by the end of its description, which holds the image file name.
		Bench.waitFor(() -> ((ImageIcon) l.getIcon()).getDescription().endsWith(file));
	}

	/** Clicks on the event thread, waits for the click to end and checks the request sent. */
	static void press(AbstractButton b, String request) throws Exception {
		// Clearing first means an earlier request with the same code cannot satisfy the wait.
		sent.setLength(0);
		Bench.onEdt(b::doClick);
		waitSent(request);
	}

	static void waitSent(String request) throws Exception {
		// Matches the start of a request line, so a code such as "0x05 data=" matches whatever
		// data follows.
		Bench.waitFor(() -> sent.indexOf("CTPIPEAB cmd=" + request) >= 0);
	}

	static void close(Window w) throws Exception {
		// A WINDOW_CLOSING event runs the window's listeners as the title bar's close button
		// would.
		Bench.onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	@Test
	void selectCardShowsHistoryCancelWritesNothingOkWritesNewestFirst() throws Exception {
		Bench.replies(Files.readString(Path.of("stubs/replies.txt")));
		Path settings = Bench.dir.resolve("WanPipeMon.txt");
		// Five ports and two addresses already stored, the first of each being the current one.
		Files.writeString(settings, "[PORTS]\n" + Bench.port + "\n9001\n9002\n9003\n9004\n"
				+ "[IPADDRR]\n127.0.0.1\nlocalhost\n[PROTOCOLS]\nCHDLC\n");
		f = Bench.start(CpipeMainFrame.class);
		Bench.click(f.jMenuFileSelectCard);
		SelectCard s = Bench.waitFor(() -> f.tl.jDialog_SelCard.isShowing() ? f.tl : null);
		assertEquals(5, s.jComboBox_UDP.getItemCount());
		assertEquals("9004", s.jComboBox_UDP.getItemAt(4));
		assertEquals("localhost", s.jComboBox_IP.getItemAt(1));
		String before = Files.readString(settings);
		Bench.onEdt(s.jButton_Cancel::doClick);
		assertFalse(s.jDialog_SelCard.isShowing());
		assertEquals(before, Files.readString(settings));

		Bench.click(f.jMenuFileSelectCard);
		// Each Select Card opens a new dialog object, so the wait is for one other than the
		// cancelled one.
		SelectCard t = Bench.waitFor(() -> f.tl != s && f.tl.jDialog_SelCard.isShowing() ? f.tl : null);
		Bench.onEdt(() -> {
			// 9005 is a port not in the history, and the protocol changes to PPP.
			t.jComboBox_UDP.setSelectedItem("9005");
			t.protList.setSelectedIndex(SelectCard.prot_PPP);
		});
		Bench.click(t.jButton_OK);
		assertTrue(Bench.message().startsWith("Please close and reopen"));
		// The new port goes first and the history shifts down, dropping 9004, so five ports
		// remain. The address list is unchanged because its first entry was the one selected.
		Bench.waitFor(() -> Files.readString(settings).equals("[PORTS]\n9005\n" + Bench.port
				+ "\n9001\n9002\n9003\n[IPADDRR]\n127.0.0.1\nlocalhost\n[PROTOCOLS]\nPPP\n"));
	}

	@Test
	void connectEnablesMenusByMediaAndFt1DisconnectClosesWindowsAndSocket() throws Exception {
		start("");
		assertEquals("127.0.0.1", f.con_inf.jLabel_IP.getText());
		assertEquals("" + Bench.port, f.con_inf.jLabel_UDP.getText());
		assertEquals("Connected", f.con_inf.jLabel_Status.getText());
		assertEquals("FT1 Monitor Status CTRL(0x1c):  0x0", f.con_inf.jLabel_Command.getText());
		// media 1 (T1) and an FT1 card
		assertTrue(f.jMenuT1Utils_TE1_Alarms.isEnabled() && f.jMenuT1Utils_TE1_Tests.isEnabled());
		assertFalse(f.jMenuT1Utils_56K_Status.isEnabled());
		assertTrue(f.jMenuT1Utils_T1Status.isEnabled() && f.jMenuT1Utils_Advanced.isEnabled());
		assertFalse(f.jMenuFileConnect.isEnabled());

		// Advanced T1 reads the shared cb.return_code after its command, which a poll in between
		// resets: it opens first, while nothing else polls.
		Bench.click(f.jMenuT1Utils_Advanced);
		Window a = Bench.waitFor(() -> f.adv_t1_cfg.jDialog_Advanced_T1_Cfg);
		Bench.click(f.jMenuT1Utils_Read_Set_T1_Cfg);
		Window r = Bench.waitFor(() -> f.read_set_t1_cfg.jDialog_Read_Set_T1_Cfg);
		LinkStatus l = open(f.jMenuLinkMonLinkStatus, LinkStatus.class);
		Trace t = open(f.jMenuTraceStartTrace, Trace.class);
		Bench.onEdt(f.jMenuFileDisconnect::doClick);
		assertFalse(l.isShowing() || t.isShowing() || a.isShowing() || r.isShowing() || f.con_inf.isShowing());
		assertNull(f.tr_cfg);
		assertFalse(f.local_card.tracing_enabled);
		assertTrue(f.local_card.sock.isClosed());
		assertFalse(f.jMenuLinkMonLinkStatus.isEnabled());
		assertTrue(f.jMenuFileConnect.isEnabled());

		Bench.onEdt(f.jMenuFileConnect::doClick);
		assertEquals("Connected", f.con_inf.jLabel_Status.getText());
		assertTrue(f.jMenuLinkMonLinkStatus.isEnabled());
	}

	@Test
	void connectToADriverThatDoesNotAnswerSaysUnableToConnect() throws Exception {
		Bench.replies("");
		int silent;
		// Binding and releasing a socket gives a port with nothing listening, so no request is
		// answered.
		try (DatagramSocket d = new DatagramSocket()) {
			silent = d.getLocalPort();
		}
		Files.writeString(Bench.dir.resolve("WanPipeMon.txt"),
				"[PORTS]\n" + silent + "\n[IPADDRR]\n127.0.0.1\n[PROTOCOLS]\nCHDLC\n");
		f = Bench.start(CpipeMainFrame.class);
		// The connect gives up with this message, then leaves the frame disconnected with Connect
		// enabled.
		assertTrue(Bench.message().startsWith("Unable to connect"));
		assertFalse(f.local_card.connected);
		assertTrue(f.jMenuFileConnect.isEnabled());
	}

	@Test
	void aboutShowsTheCopyright() throws Exception {
		start("");
		Bench.click(f.jMenuFileAbout);
		assertTrue(Bench.message().startsWith("WanPipe LinkView is Copyright"));
	}

	@Test
	void exitWithATraceToFileOpenDisablesTracingClosesTheFileAndExits() throws Exception {
		start("");
		Path file = Bench.dir.resolve("trace.txt");
		f.local_card.trace_directory_name = Bench.dir.toString();
		// The file name is joined to the directory as it stands, so it carries its own leading
		// slash.
		f.local_card.trace_file_name = "/trace.txt";
		Trace t = open(f.jMenuTraceStartTrace, Trace.class);
		Bench.onEdt(t.jButton_Start_To_File::doClick);
		Bench.click(f.jMenuFileExit);
		// Exit is trapped by Bench; status 0 means a normal exit.
		Bench.waitFor(() -> Bench.exitStatus != null);
		assertEquals(0, Bench.exitStatus);
		// Request 0x51 is sent on the way out, and the trace file ends with its stop line.
		waitSent("0x51 data=");
		assertTrue(Files.readString(file).contains("Trace STOPPED"));
		// Reset so that a later test waiting for a non-null exit status does not see this one.
		Bench.exitStatus = null;
	}

	@Test
	void linkStatusShowsLinkAndUpTime() throws Exception {
		start("");
		LinkStatus w = open(f.jMenuLinkMonLinkStatus, LinkStatus.class);
		text(w.FLD_LINK, "ACTIVE");
		text(w.FLD_UP_TIME, "2 hour(s) 30 minute(s)");
	}

	@Test
	void globalStatisticsShowsAndFlushes() throws Exception {
		start("");
		GlobalStatistics w = open(f.jMenuLinkMonGlobalStats, GlobalStatistics.class);
		text(w.IDC_GLOBAL_STATS, "101");
		// Flush here sends command 0x05.
		press(w.jButton_Flush, "0x05 data=");
	}

	@Test
	void operationalStatisticsShowsAndFlushes() throws Exception {
		start("");
		OperStats w = open(f.jMenuLinkMonOperStats, OperStats.class);
		texts("301 302 303 304 305 306", w.FLD_FRAMES_TX, w.FLD_BYTES_TX, w.FLD_FRAMES_RX, w.FLD_BYTES_RX,
				w.FLD_DISC_TX, w.FLD_DISC_RX);
		press(w.jButton_Flush, "0x28 data=");
	}

	@Test
	void commErrorStatisticsShowsAndFlushes() throws Exception {
		start("");
		CommsErrStats w = open(f.jMenuLinkMonCommErrStats, CommsErrStats.class);
		// bytes 8-9 and 12-13 are not shown
		texts("201 202 203 204 206 208 209 210", w.FLD_OVR, w.FLD_CRC, w.FLD_ABORTR, w.FLD_RDISC, w.FLD_UIM,
				w.FLD_ABORTT, w.FLD_DCD, w.FLD_CTS);
		press(w.jButton_Flush, "0x09 data=");
	}

	@Test
	void modemStatusShowsDcdAndCts() throws Exception {
		// This reply to 0x07 is put first so the modem window gets it instead of the shipped one.
		start("CTPIPEAB 07 rc=00 08\n");
		ModemStatus w = open(f.jMenuLinkMonModemStats, ModemStatus.class);
		text(w.jLabel_DCD, "High");
		text(w.jLabel_CTS, "Low");
	}

	@Test
	void configurationShowsCodeVersionAndLinkConfiguration() throws Exception {
		start("");
		// Configuration is a menu, so it opens on a dispatched mouse press like the ADSL Link
		// Monitor.
		Bench.onEdt(() -> f.jMenuConfiguration.dispatchEvent(new MouseEvent(f.jMenuConfiguration,
				MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
		Configuration c = Bench.window(Configuration.class);
		assertEquals("CHDLC code version 3.1.7", c.getTitle());
		assertEquals("768", c.jLabel_200.getText());
		assertEquals("V35", c.jLabel_201.getText());
		assertEquals("YES NO YES", c.jLabel_202.getText() + " " + c.jLabel_203.getText() + " " + c.jLabel_204.getText());
		assertEquals("1500 10000 11000 3 5000", c.jLabel_205.getText() + " " + c.jLabel_206.getText() + " "
				+ c.jLabel_207.getText() + " " + c.jLabel_208.getText() + " " + c.jLabel_209.getText());
		// This dialog has no close button, so it is disposed directly.
		Bench.onEdt(c::dispose);
	}

	@Test
	void traceListsFramesInterpretedAndRawWritesTheFileAndClosingDisablesIt() throws Exception {
		start("");
		Path file = Bench.dir.resolve("trace.txt");
		f.local_card.trace_directory_name = Bench.dir.toString();
		f.local_card.trace_file_name = "/trace.txt";
		Trace t = open(f.jMenuTraceStartTrace, Trace.class);
		// Both waits together mean a whole batch, from its first frame to its last, has been
		// listed.
		Bench.waitFor(() -> t.listModel.contains("OUTGOING  20  1001  SLARP Keepalive packet")
				&& t.listModel.contains("INCOMING   64  1005  the frame data is not available"));
		assertTrue(t.listModel.contains("OUTGOING  34  1003  ICMP packet from 10.0.0.1 to 10.0.0.2"));
		Bench.onEdt(t.jButton_Start_To_File::doClick);
		Bench.waitFor(() -> !t.jLabel_Trace_File_Size.getText().isEmpty());
		// Show Raw lists the same frames as hex bytes in place of their meaning.
		Bench.onEdt(t.jButton_Show_Raw::doClick);
		Bench.waitFor(() -> t.listModel.contains("OUTGOING  20  1001   8F 00 80 35 00 00 00 02 00 00 00 2A 00 00 00 29 FF FF 12 34"));
		// a later frame of the same batch, so the first one is in the file whole
		Bench.waitFor(() -> t.listModel.contains("OUTGOING  34  1003   0F 00 08 00 45 00 00 1C 00 02 40 00 40 01 26 DD 0A 00 00 01 0A 00 00 02 08"));
		sent.setLength(0);
		close(t);
		waitSent("0x51 data=");
		// Closing the trace window sends 0x51 and enables Start Trace again, and the file is read
		// only after that.
		Bench.waitFor(() -> f.jMenuTraceStartTrace.isEnabled());
		String written = Files.readString(file);
		assertTrue(written.contains("INCOMING   10  1004  Cisco Discover Protocol packet"));
		// Raw bytes are written sixteen to a line: after the sixteenth byte, 29, the line breaks
		// and FF FF 12 34 follow.
		assertTrue(written.contains(" 8F 00 80 35 00 00 00 02 00 00 00 2A 00 00 00 29 \n FF FF 12 34"));
		assertTrue(written.contains("Trace STOPPED"));
	}

	@Test
	void ft1StatusShowsTheLedsSelectSendsTheModeChangeAndClosingDisablesIt() throws Exception {
		start("");
		T1Status w = open(f.jMenuT1Utils_T1Status, T1Status.class);
		icon(w.jLabel_RT, "GREEN.GIF");
		icon(w.jLabel_LL, "BLACK.GIF");
		icon(w.jLabel_DL, "BLACK.GIF");
		icon(w.jLabel_RXD, "GREEN.GIF");
		icon(w.jLabel_TDX, "GREEN.GIF");
		icon(w.jLabel_ERR, "BLACK.GIF");
		icon(w.jLabel_INS, "GREEN.GIF");
		icon(w.jLabel_ST, "GREEN.GIF");
		// The item stays disabled while its window is open, so only one FT1 status window can
		// exist.
		assertFalse(f.jMenuT1Utils_T1Status.isEnabled());
		// Select sends command 0x1E.
		press(w.jButton_Select, "0x1E data=");
		// the FT1 status option 01 that opening set is cleared again
		sent.setLength(0);
		close(w);
		waitSent("0x1C data=00");
		assertTrue(f.jMenuT1Utils_T1Status.isEnabled());
	}

	@Test
	void t1OperationalStatisticsEnableShowFlushAndDisable() throws Exception {
		start("");
		T1_Oper_Stats w = open(f.jMenuT1Utils_Oper_Stats, T1_Oper_Stats.class);
		// connect left the FT1 option 01 set; 02 enables these statistics
		waitSent("0x1C data=03");
		texts("501 502 503 504 505 506", w.FLD_ES, w.FLD_SES, w.FLD_UAS, w.FLD_OOF, w.FLD_BPV, w.FLD_CRC);
		assertFalse(f.jMenuT1Utils_Oper_Stats.isEnabled());
		// Flush sends 07 and Close sends 00, which clears every option, and the item is enabled
		// again.
		press(w.jButton_Flush, "0x1C data=07");
		press(w.jButton_Close, "0x1C data=00");
		assertTrue(f.jMenuT1Utils_Oper_Stats.isEnabled());
		assertNull(f.t1_oper_stats);
	}

	@Test
	void readSetT1ConfigurationReadsAndSets() throws Exception {
		start("");
		Bench.click(f.jMenuT1Utils_Read_Set_T1_Cfg);
		// This window is reached through the frame's field, so the test waits for that field to be
		// set.
		Read_Set_T1_Cfg w = Bench.waitFor(() -> f.read_set_t1_cfg);
		Bench.waitFor(() -> w.FLD_BAUD_RATE.getText().equals("768"));
		assertEquals("1", w.FLD_CHANNEL_BASE.getText());
		assertTrue(w.IDC_RADIO_ESF.isSelected() && w.IDC_RADIO_B8ZS.isSelected() && w.rb302.isSelected()
				&& w.IDC_CLOCK_MODE_NORMAL.isSelected());
		Bench.onEdt(() -> {
			w.IDC_RADIO_D4.setSelected(true);
			w.FLD_BAUD_RATE.setText("512");
		});
		sent.setLength(0);
		Bench.click(w.jButton_Set_Cfg);
		// The success message is read and closed before checking the request sent.
		assertEquals("The command was performed successfuly.", Bench.message());
		// framing 1 (D4), encoding 0, build-out 2, channel base 1, 512 kbps, clock 0
		waitSent("0x18 data=010000000200010000020000");
	}

	@Test
	void advancedT1ConfigurationShowsTheCardAndSendsTypedKeys() throws Exception {
		start("");
		Bench.click(f.jMenuT1Utils_Advanced);
		// Opening sends 0x1A with data 31 before the window is read.
		waitSent("0x1A data=31");
		Advanced_T1_Cfg w = Bench.waitFor(() -> f.adv_t1_cfg);
		Bench.waitFor(() -> w.listModel.contains("CSU/DSU ready"));
		// a key goes to whatever holds the focus, as typing does
		Component owner = Bench.waitFor(() -> w.jDialog_Advanced_T1_Cfg.getFocusOwner());
		sent.setLength(0);
		Bench.onEdt(() -> owner.dispatchEvent(
				new KeyEvent(owner, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a')));
		waitSent("0x1A data=61");
	}

	@Test
	void te1AlarmsShowsAlarmsAndCountersAndFlushes() throws Exception {
		start("");
		CHDLC_TE1_Alarms w = open(f.jMenuT1Utils_TE1_Alarms, CHDLC_TE1_Alarms.class);
		texts("401 402 403 404", w.jLabel_FramingBitErrCount, w.jLabel_OOF_ErrControl, w.jLabel_BitErrCount,
				w.jLabel_LCV_Count);
		for (JLabel led : new JLabel[] { w.jLabel_OOF, w.jLabel_RED, w.jLabel_AIS, w.jLabel_YEL }) {
			icon(led, "GREEN.GIF");
		}
		press(w.jButton_FlushTE1Alarms, "0x64 data=");
	}

	@Test
	void te1TestsSwitchEachLoopBackOnAndOff() throws Exception {
		start("");
		CHDLC_TE1_Tests w = open(f.jMenuT1Utils_TE1_Tests, CHDLC_TE1_Tests.class);
		AbstractButton[] buttons = { w.jButton_LINE_LB_MODE, w.jButton_PAYLOAD_LB, w.jButton_DIAGNOSTIC_DIGITAL_LB,
				w.jButton_SEND_LB_SIGNAL };
		// Button i sends 0xA(2i) to switch its loop-back on and 0xA(2i+1) to switch it off: for
		// example, the fourth button sends 0xA6 and then 0xA7. Its text changes to Deactivate and
		// back.
		for (int i = 0; i < buttons.length; i++) {
			String text = buttons[i].getText();
			press(buttons[i], "0xA" + (2 * i));
			assertTrue(buttons[i].getText().contains("Deactivate"));
			press(buttons[i], "0xA" + (2 * i + 1));
			assertEquals(text, buttons[i].getText());
		}
	}

	@Test
	void c56kStatusShowsTheLineForMedia56k() throws Exception {
		// This first answer to 0x63 changes the media: 56K Status is enabled and TE1 Alarms is
		// not.
		start("CTPIPEAB 63 rc=00 03\n");
		assertTrue(f.jMenuT1Utils_56K_Status.isEnabled());
		assertFalse(f.jMenuT1Utils_TE1_Alarms.isEnabled());
		CHDLC_C56K_Status w = open(f.jMenuT1Utils_56K_Status, CHDLC_C56K_Status.class);
		// Opening the 56K window sends command 0x62.
		waitSent("0x62");
		text(w.jLabel_InsertionLoss, "Insertion Loss : 32.3");
		text(w.jLabel_LineLength, "Line Length : 5.3");
		icon(w.jLabel_INS, "GREEN.GIF");
		icon(w.jLabel_DMI, "BLACK.GIF");
	}
}
