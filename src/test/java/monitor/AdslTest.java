/*
 * Drives the ADSL main frame through its menus from program start against the answers in
 * stubs/replies.txt, checking what each window shows or writes. The tests run the program through
 * Bench. They click on the event thread, wait out values that polling threads set, and assert the
 * labels, list entries, settings file and trace file. Each test starts a fresh program, and the
 * AfterEach cleanup disconnects and disposes it so the next start begins with no frame polling.
 */
package monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The ADSL frame's jobs, each from the program's start against the shipped replies file. */
class AdslTest {

	/** Disconnects and disposes as StartTest does, so no frame keeps polling into SDLA.buff. */
	@AfterEach
	void closeWindows() throws Exception {
		// A new StartTest instance is made only to reuse its cleanup; the method keeps no state of
		// its own.
		new StartTest().closeWindows();
	}

	/**
	 * Every test starts here: shipped replies, an ADSL settings file, then the frame.
	 */
	private static AdslMainFrame start() throws Exception {
		Bench.replies(Files.readString(Path.of("stubs/replies.txt")));
		Bench.settings("ADSL");
		AdslMainFrame f = Bench.start(AdslMainFrame.class);
		// The connect ends with this command, so waiting for its label means the connect is done
		// before the test clicks anything.
		Bench.waitFor(() -> f.con_inf.jLabel_Command.getText().equals("WAN_GET_PROTOCOL  0x0"));
		return f;
	}

	@Test
	void disconnectSelectCardConnectAboutAndExit() throws Exception {
		AdslMainFrame f = start();
		// Select Card stays disabled while connected, so the test must disconnect first.
		assertFalse(f.jMenuFileSelectCard.isEnabled());
		Bench.onEdt(f.jMenuFileDisconnect::doClick);
		assertFalse(f.local_card.connected);
		// Deleting the settings file proves that OK writes a fresh one rather than leaving the old
		// one.
		Files.delete(Bench.dir.resolve("WanPipeMon.txt"));
		Bench.click(f.jMenuFileSelectCard);
		// f.tl is null until the dialog object exists; the NullPointerException that throws counts
		// as not there yet in waitFor.
		JButton ok = Bench.waitFor(() -> f.tl.jButton_OK);
		Bench.onEdt(ok::doClick);
		// With the selections left unchanged, OK writes the current port, the loopback address and
		// ADSL, one per section.
		assertEquals("[PORTS]\n" + Bench.port + "\n[IPADDRR]\n127.0.0.1\n[PROTOCOLS]\nADSL\n",
				Files.readString(Bench.dir.resolve("WanPipeMon.txt")));
		Bench.onEdt(f.jMenuFileConnect::doClick);
		assertTrue(f.local_card.connected);
		Bench.click(f.jMenuFileAbout);
		assertTrue(Bench.message().contains("Copyright"));
		// Exit reaches System.exit, which Bench's security manager traps and records as
		// exitStatus.
		Bench.click(f.jMenuFileExit);
		assertEquals(0, Bench.waitFor(() -> Bench.exitStatus));
	}

	@Test
	void cardStatusShowsStateLastFailedStatusAndUpTime() throws Exception {
		AdslMainFrame f = start();
		// Link Monitor is a menu rather than an item, so a mouse press on it is dispatched to
		// reach its listener.
		Bench.onEdt(() -> f.jMenuLinkMon.dispatchEvent(
				new MouseEvent(f.jMenuLinkMon, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
		AdslCardStatus w = Bench.window(AdslCardStatus.class);
		// The card status labels are set by a poll, so each one is waited for rather than read
		// once.
		Bench.waitFor(() -> w.jLabel_Router_UP_Time.getText().equals("2 hour(s) 3 minute(s)"));
		Bench.waitFor(() -> "Connected, 0x23".equals(w.jLabel_LinkStatus.getText()));
		Bench.waitFor(() -> "0x102".equals(w.jLabel_Last_failed_status.getText()));
	}

	@Test
	void atmAndActualConfigurationShowTheCardsValues() throws Exception {
		AdslMainFrame f = start();
		Bench.click(f.jMenuConfiguration_ATM_Configuration);
		AdslCardConfiguration atm = Bench.window(AdslCardConfiguration.class);
		// Asserted at once, without waitFor, unlike the polled windows.
		assertEquals("8/35 8000 kbps : Interleave Buf/800 kbps : Fast Buf", atm.jLabel_VPI.getText() + "/"
				+ atm.jLabel_VCI.getText() + " " + atm.jLabel_BaudRate_Down.getText() + "/" + atm.jLabel_BaudRate_Up.getText());
		Bench.onEdt(atm.jButton_Close::doClick);
		Bench.click(f.jMenuConfiguration_Actual_Configuration);
		ActualAdslCardConfiguration actual = Bench.window(ActualAdslCardConfiguration.class);
		StringBuilder rows = new StringBuilder();
		Component[] c = actual.jPanel_Center.getComponents();
		// The panel holds caption and value labels in pairs; pairs with a blank caption are spacer
		// rows and are skipped.
		for (int i = 0; i < c.length; i += 2) {
			if (!((JLabel) c[i]).getText().isBlank()) {
				rows.append(((JLabel) c[i]).getText()).append(((JLabel) c[i + 1]).getText()).append('\n');
			}
		}
		assertEquals("""
				Framing Overhead : 3
				Trellis : Enabled
				AS0 bytes : 125
				AS0 latency buf : Interleave
				AS1 bytes : 12
				AS1 latency buf : Fast
				LS0 bytes : 13
				LS0 latency buf : Interleave
				LS1 bytes : 14
				LS1 latency buf : Fast
				Fast UP redundant bytes : 2
				Intr UP S value bufs : 4
				Interleave UP depth : 8
				Intr UP redundant bytes : 16
				Fast DOWN redundant bytes : 6
				Intr DOWN S value bufs : 5
				Interleave DOWN depth : 64
				Intr DOWN redundant bufs : 10
				Selected standard buf : 9
				""", rows.toString());
	}

	@Test
	void generalAndCellCountersShowTheCardsCounters() throws Exception {
		AdslMainFrame f = start();
		Bench.click(f.jMenuCardStats_GeneralCounters);
		AdslGeneralCounters g = Bench.window(AdslGeneralCounters.class);
		// The general counters list fills to twelve entries from the shipped reply.
		Bench.waitFor(() -> g.listModel.size() == 12);
		Bench.waitFor(() -> "12 dB/9 dB/27 dB".equals(g.jLabel_LocalSignalToNoiseRatio.getText() + "/"
				+ g.jLabel_RemoteSignalToNoiseRatio.getText() + "/" + g.jLabel_Attenuation.getText()));
		assertEquals("Cnt 0:   fec-I    11", g.listModel.get(0));
		assertEquals("Cnt 11:   f-los    22", g.listModel.get(11));
		Bench.click(f.jMenuCardStats_AtmCellCounters);
		AdslCellCounters a = Bench.window(AdslCellCounters.class);
		Bench.waitFor(() -> "601 602 603 604 605 606 607 608".equals(String.join(" ", a.jLabel_ValidCells.getText(),
				a.jLabel_IdleCells.getText(), a.jLabel_InvalidAtmHeader.getText(), a.jLabel_InvalidProtocolHeader.getText(),
				a.jLabel_InvalidPduSize.getText(), a.jLabel_RxChipCounter.getText(),
				a.jLabel_DriverValidCellsCounter.getText(), a.jLabel_TxChipCounter.getText())));
		// counter bytes above 127 are counts, not negative numbers
		Bench.replies("WANPIPE 3D rc=00 0B 0C C8 0E 0F 10 11 12 13 14 15 16 FF\n" + Files.readString(Path.of("stubs/replies.txt")));
		Bench.waitFor(() -> g.listModel.size() == 13);
		assertEquals("Cnt 2:   crc-I    200", g.listModel.get(2));
		assertEquals("Cnt 12:   N/A    255", g.listModel.get(12));
	}

	@Test
	void aPollThatThrowsIsStillFollowedByTheSecondsSleep() throws Exception {
		AdslMainFrame f = start();
		// an attenuation reply without its byte makes every General Counters poll throw
		Bench.replies("WANPIPE 43 rc=00\n" + Files.readString(Path.of("stubs/replies.txt")));
		Bench.click(f.jMenuCardStats_GeneralCounters);
		AdslGeneralCounters g = Bench.window(AdslGeneralCounters.class);
		// The remote ratio label is set before the attenuation read that throws, so seeing it
		// proves the poll ran up to the throw.
		Bench.waitFor(() -> "9 dB".equals(g.jLabel_RemoteSignalToNoiseRatio.getText()));
		// The main frame's thread f.t back in its sleep shows the exception did not end the
		// polling loop.
		Bench.waitFor(() -> Bench.sleeping(f.t));
	}

	@Test
	void traceListsFramesWritesThemToTheFileAndClosingDisablesTracing() throws Exception {
		AdslMainFrame f = start();
		// what File > Trace File Name's native FileDialog would set
		f.local_card.trace_directory_name = Bench.dir + File.separator;
		f.local_card.trace_file_name = "adsl-trace.txt";
		Bench.click(f.jMenuTraceStartTrace);
		AdslTrace t = Bench.waitFor(() -> f.m_AdslTrace);
		// The layer-2 protocol headers option is trace option 1.
		Bench.onEdt(t.jRadioButton_Layer2ADSL_prot_headers::doClick);
		assertEquals(1, t.trace_opt);
		assertTrue(f.local_card.tracing_enabled);
		Bench.onEdt(t.jButton_Start_To_File::doClick);
		// one batch of the three frames is about 270 bytes: past 600, at least one is whole
		Bench.waitFor(() -> t.bytes_written_to_trace_file > 600);
		// Stop Auto Scroll keeps the list where the user put it; frames are still listed and written
		Bench.onEdt(t.jCheckBox_StopAutoScroll::doClick);
		Bench.onEdt(() -> t.jList1.ensureIndexIsVisible(0));
		int written = t.bytes_written_to_trace_file;
		// 300 more bytes means more frames arrived after scrolling to the top; the first visible
		// row must still be 0.
		Bench.waitFor(() -> t.bytes_written_to_trace_file > written + 300);
		assertEquals(0, t.jList1.getFirstVisibleIndex());
		Bench.onEdt(t.jButton_Stop_To_File::doClick);
		assertTrue(t.listModel.contains("INCOMING 28    2002"));
		String file = Files.readString(Bench.dir.resolve("adsl-trace.txt"));
		assertTrue(file.contains("OUTGOING 28    2001\n 45 00 00 1C 00 03 40 00 40 01 A5 8A C0 A8 0A 02 C0 A8 0A 01 08 00 F7 F7 00 07 00 01\n"), file);
		assertTrue(file.contains("INCOMING - CRC Error 53    2003\nthe frame data is not available"), file);
		// Closing the trace window through WINDOW_CLOSING must clear the frame's reference and
		// turn tracing off.
		Bench.onEdt(() -> t.dispatchEvent(new WindowEvent(t, WindowEvent.WINDOW_CLOSING)));
		assertNull(f.m_AdslTrace);
		assertFalse(f.local_card.tracing_enabled);
	}
}
