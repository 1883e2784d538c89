package monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The X.25 jobs, from the program's start against the stand-in with the shipped replies. */
class X25Test {

	/** What the stand-in prints, one line per request it gets ("XLINK8ND cmd=0x0A lcn=0 data="). */
	static final StringBuffer requests = new StringBuffer();

	@BeforeAll
	static void watchRequests() {
		// Only strings passed through print(String) are recorded, each followed by a newline of
		// its own, and the original stream still prints them.
		System.setOut(new PrintStream(System.out, true) {
			public void print(String s) {
				requests.append(s).append('\n');
				super.print(s);
			}
		});
	}

	static XpipeMainFrame start() throws Exception {
		Bench.replies(Files.readString(Path.of("stubs/replies.txt")));
		Bench.settings("X25");
		XpipeMainFrame f = Bench.start(XpipeMainFrame.class);
		// DoConnect ends by keeping the 0x50 configuration (highest PVC 4 at bytes 19-20).
		Bench.waitFor(() -> f.local_card.x25_hdlc_config[19] == 4);
		return f;
	}

	/** Waits until the stand-in has had this request since the test began. */
	static void sent(String request) throws Exception {
		Bench.waitFor(() -> requests.indexOf(request) >= 0);
	}

	@AfterEach
	void closeWindows() throws Exception {
		Bench.onEdt(() -> {
			// Closing a monitor window clears its field in the frame, so the frame stops polling it.
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !(w instanceof XpipeMainFrame)) {
					w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
				}
			}
			for (Window w : Window.getWindows()) {
				if (w instanceof XpipeMainFrame && ((XpipeMainFrame) w).local_card.connected) {
					((XpipeMainFrame) w).jMenuFileDisconnect.doClick();
				}
				w.dispose();
			}
		});
		// Cleared after the windows are closed and disconnected, so their requests do not carry
		// into the next test.
		requests.setLength(0);
	}

	@Test
	void connectReadsVersionAndConfigurationAndDisconnectTurnsTheMenusOff() throws Exception {
		XpipeMainFrame f = start();
		assertEquals(SelectCard.prot_X25, f.local_card.protocol_idex);
		assertTrue(f.local_card.connected);
		assertEquals("4.2.1", f.local_card.code_version);
		assertEquals(1, f.local_card.x25_hdlc_config[17]);
		assertEquals("Read Code Version:  0x0", f.con_inf.jLabel_Command.getText());
		assertTrue(f.jMenuItem_X25Mon_Active_Channels.isEnabled());

		// doClick on the event thread runs the disconnect before returning, so the menus can be
		// checked at once without waiting.
		Bench.onEdt(f.jMenuFileDisconnect::doClick);
		assertFalse(f.jMenuItem_X25Mon_Active_Channels.isEnabled());
		assertFalse(f.jMenuConfiguration.isEnabled());
		assertTrue(f.jMenuFileConnect.isEnabled());

		// A second connect must bring back both the connection and the trace menu.
		Bench.click(f.jMenuFileConnect);
		Bench.waitFor(() -> f.local_card.connected && f.jMenuTraceStartTrace.isEnabled());
	}

	@Test
	void fileMenuShowsAboutAndTheCardAndExits() throws Exception {
		XpipeMainFrame f = start();
		Bench.click(f.jMenuFileAbout);
		assertTrue(Bench.message().startsWith("WanPipe LinkView is Copyright"));

		Bench.click(f.jMenuFileSelectCard);
		// waitFor returns the frame's SelectCard once tl is set; the dialog shows the protocol
		// from the settings.
		SelectCard s = Bench.waitFor(() -> f.tl);
		Bench.waitFor(() -> s.jDialog_SelCard.isShowing());
		assertEquals("X25", s.protList.getSelectedItem());
		Bench.onEdt(s.jDialog_SelCard::dispose);

		Bench.click(f.jMenuFileExit);
		Bench.waitFor(() -> Integer.valueOf(0).equals(Bench.exitStatus));
	}

	@Test
	void hdlcMonitorWindowsShowTheCardsAnswersAndFlush() throws Exception {
		XpipeMainFrame f = start();
		// All four windows are opened before any wait, so they are polled together; each check
		// then waits for its own label.
		Bench.click(f.jMenu_HDLC_Link_Status);
		Bench.click(f.jMenu_HDLC_Operational_Stats);
		Bench.click(f.jMenu_HDLC_Comm_Err_Stats);
		Bench.click(f.jMenu_HDLC_Modem_Status);
		Bench.waitFor(() -> f.xp_link_status.lbl101.getText().equals("ABM"));
		Bench.waitFor(() -> "DTE".equals(f.xp_link_status.lbl100.getText()));
		Bench.waitFor(() -> "2 hour(s) 30 minute(s)".equals(f.xp_link_status.UP_TIME.getText()));
		Bench.waitFor(() -> f.xp_oper_stats.lbl_FRMR_TX.getText().equals("917"));
		Bench.waitFor(() -> "901".equals(f.xp_oper_stats.lbl_Iframes_Correctlly_Recieved.getText()));
		Bench.waitFor(() -> f.CommsErrs.FLD_CTS.getText().equals("810"));
		Bench.waitFor(() -> "801".equals(f.CommsErrs.FLD_OVR.getText()));
		Bench.waitFor(() -> "806".equals(f.CommsErrs.FLD_UIM.getText()));
		Bench.waitFor(() -> f.mod_stat.jLabel_DCD.getText().equals("High"));
		Bench.waitFor(() -> "High".equals(f.mod_stat.jLabel_CTS.getText()));

		// Flush requests are matched by prefix, whatever data follows the lcn.
		Bench.click(f.xp_oper_stats.jButton_Flush);
		sent("XLINK8ND cmd=0x08 lcn=0");
		Bench.click(f.CommsErrs.jButton_Flush);
		sent("XLINK8ND cmd=0x0A lcn=0");

		// The window is kept in a local because the close clears the frame's CommsErrs field;
		// doClick on the event thread has done so by the time the assert runs.
		Xp_CommsErrStats c = f.CommsErrs;
		Bench.onEdt(c.jButton_Close::doClick);
		assertTrue(f.CommsErrs == null && f.jMenu_HDLC_Comm_Err_Stats.isEnabled());
	}

	@Test
	void x25MonitorWindowsShowStatisticsHistoryAndChannels() throws Exception {
		XpipeMainFrame f = start();
		Bench.click(f.jMenuItem_X25Mon_Statistics);
		Bench.click(f.jMenuItem_X25Mon_History_Table);
		// FLD_RX and FLD_TX are arrays of counter labels; the first TX and the eighth RX are
		// sampled.
		Bench.waitFor(() -> f.x25_stats.FLD_RX[7].getText().equals("716"));
		Bench.waitFor(() -> "701".equals(f.x25_stats.FLD_TX[0].getText()));
		Xp_History h = Bench.waitFor(() -> f.x25_history);
		// A list is read whole (its toString), as a poll may be redrawing it.
		Bench.waitFor(() -> h.listModel.toString().endsWith(", TX  (AutoRsp)    LC  10  CLEAR REQUEST  CS:5  DG:21]"));

		Bench.click(f.x25_stats.jButton_Flush);
		sent("XLINK8ND cmd=0x4A lcn=0");
		Bench.click(h.jButton_Flush);
		// The history flush sends 0x47 with data 01.
		sent("XLINK8ND cmd=0x47 lcn=0 data=01");

		// Suspended, the table keeps its rows while the card's history changes; resumed, it follows.
		Bench.click(h.jButton_Suspend);
		Bench.waitFor(() -> h.jButton_Suspend.getText().equals(h.cupdate));
		// With the table suspended, a new 0x46 answer is put ahead of the shipped replies,
		// changing the history the card reports.
		Bench.replies("XLINK8ND 46 rc=00 00 05 00 1B 00 00 00 00 00 00 00\n"
				+ Files.readString(Path.of("stubs/replies.txt")));
		// The button label passes through cupdate2 and back to cupdate while the replies change,
		// yet the rows still start with the old TX entry.
		Bench.waitFor(() -> h.jButton_Suspend.getText().equals(h.cupdate2));
		Bench.waitFor(() -> h.jButton_Suspend.getText().equals(h.cupdate));
		assertTrue(h.listModel.toString().startsWith("[TX  (Applic)"));
		// Resuming replaces the rows with the single entry of the new answer.
		Bench.click(h.jButton_Suspend);
		Bench.waitFor(() -> h.listModel.toString().equals("[RX" + " ".repeat(20) + "LC  5  RESET REQUEST  CS:0  DG:0]"));

		// The PVC range 1-4 comes from the configuration read at connect, not from what the
		// statistics reply, polled just before, left in the shared buffer.
		Bench.click(f.jMenuItem_X25Mon_Active_Channels);
		Xp_Active_Channels a = Bench.waitFor(() -> f.x25_active_channels);
		Bench.waitFor(() -> a.listModel.toString().equals("[PVC     2, PVC     3, SVC     10]"));
	}

	@Test
	void configurationShowsTheCardsConfiguration() throws Exception {
		XpipeMainFrame f = start();
		// The configuration window opens on a mouse press on the menu itself, dispatched directly
		// on the event thread.
		Bench.onEdt(() -> f.jMenuConfiguration.dispatchEvent(
				new MouseEvent(f.jMenuConfiguration, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
		Xp_Configuration c = Bench.window(Xp_Configuration.class);
		// The title carries the code version read at connect, and the PVC and SVC ranges come from
		// the same configuration.
		assertEquals("X.25 code version 4.2.1", c.getTitle());
		assertEquals("64000", c.jLabel_Speed.getText());
		assertEquals("DTE", c.jLabel_Station.getText());
		assertEquals("3000", c.jLabel_T1.getText());
		assertEquals("1024", c.jLabel_Packet_Size.getText());
		assertEquals("1 - 4", c.jLabel_PVC.getText());
		assertEquals("5 - 20", c.jLabel_SVC.getText());
		Bench.onEdt(c::dispose);
	}

	/** Trace File Name opens a native file dialog: the test sets the names it would set. */
	@Test
	void traceDecodesFramesWritesTheFileAndClosingDisablesTracing() throws Exception {
		XpipeMainFrame f = start();
		// A fresh directory per run; the separator goes on the directory name here, so the two
		// names together give dir/trace.txt.
		Path dir = Files.createTempDirectory("x25trace");
		f.local_card.trace_directory_name = dir + "/";
		f.local_card.trace_file_name = "trace.txt";
		Bench.click(f.jMenuTraceStartTrace);
		// Start Trace sends 0x14 data=7F08 before the trace window appears as tr_cfg.
		sent("XLINK8ND cmd=0x14 lcn=0 data=7F08");
		Xp_Trace t = Bench.waitFor(() -> f.tr_cfg);
		Bench.waitFor(() -> t.listModel_HDLC.getSize() > 0);
		// The first HDLC row and the first X.25 row are compared, the latter ending with the
		// frame's data bytes cut off with '...'.
		assertEquals("RX  35  3001        1               INFO  1       0         1    ", t.listModel_HDLC.get(0));
		assertTrue(((String) t.listModel_X25.get(0)).endsWith("DATA:     45 00 00 1C 00 02 40 00 40 01 26 DD 0A 00 00 01 0A 00 00 02 08 00 F7 FD 00 01 00..."));

		Bench.click(t.jButton_Start_Trace_To_File);
		// Show Data makes the X.25 list decode the packet payload, here an ICMP packet.
		Bench.click(t.jButton_Show_Data);
		Bench.waitFor(() -> ((String) t.listModel_X25.lastElement()).endsWith("ICMP packet from 10.0.0.1 to 10.0.0.2"));
		// Stopping writes the stop line; the file also holds the frame direction and raw bytes
		// written while tracing.
		Bench.click(t.jButton_Stop_Trace_To_File);
		Bench.waitFor(() -> Files.readString(dir.resolve("trace.txt")).contains("Trace STOPPED"));
		String file = Files.readString(dir.resolve("trace.txt"));
		assertTrue(file.contains("Frame Direction       : INCOMING"));
		assertTrue(file.contains(" 01 22 10 02 20 45 00 00 1C 00 02 40 00 40 01 26"));

		// Closing the window while tracing to file ends the file with its stop line and closes it.
		Bench.click(t.jButton_Start_Trace_To_File);
		// Starting again begins the file anew, so the earlier stop line is gone.
		assertFalse(Files.readString(dir.resolve("trace.txt")).contains("Trace STOPPED"));
		// Cleared so that the 0x14 data=00 matched below comes from this close and not from any
		// earlier request.
		requests.setLength(0);
		Bench.onEdt(() -> t.dispatchEvent(new WindowEvent(t, WindowEvent.WINDOW_CLOSING)));
		sent("XLINK8ND cmd=0x14 lcn=0 data=00");
		assertTrue(Files.readString(dir.resolve("trace.txt")).contains("Trace STOPPED"));
		assertFalse(f.local_card.tracing_enabled);
		assertTrue(f.tr_cfg == null && f.jMenuTraceStartTrace.isEnabled());
	}

	@Test
	void traceShowsTheAddressesFacilitiesAndUserDataOfACallPacket() throws Exception {
		XpipeMainFrame f = start();
		// a CALL Request on LCN 1: called 3105, calling 2047, facilities 42 07 07, user data 01 00 00 00
		Bench.replies("XLINK8ND 16 rc=00 14 00 00 00 00 00 00 00 00 B9 0B 01 00 10 01 0B 44 31 05 20 47 03 42 07 07 01 00 00 00 12 34\n"
				+ Files.readString(Path.of("stubs/replies.txt")));
		Bench.click(f.jMenuTraceStartTrace);
		Xp_Trace t = Bench.waitFor(() -> f.tr_cfg);
		Bench.waitFor(() -> t.listModel_X25.getSize() > 0);
		// The decoded line lists called and calling addresses, facilities and user data behind
		// their -d, -s, -f and -u markers; on failure the message shows the actual line.
		assertTrue(((String) t.listModel_X25.get(0)).endsWith("CALL Request/Incoming  -d31 05  -s2047 -f420707 -u01000000"),
				(String) t.listModel_X25.get(0));
	}
}
