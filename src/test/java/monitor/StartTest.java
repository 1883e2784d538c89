/*
 * Checks that the settings decide which main frame connects: CHDLC and ADSL settings each bring
 * their frame to Connected with replies given inline, and without a settings file the CHDLC frame
 * opens disconnected after an error message.
 */
package monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StartTest {

	@AfterEach
	void closeWindows() throws Exception {
		// Both frame types that a test here can start are disconnected before disposal.
		Bench.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof CpipeMainFrame && ((CpipeMainFrame) w).local_card.connected) {
					((CpipeMainFrame) w).jMenuFileDisconnect.doClick();
				}
				if (w instanceof AdslMainFrame && ((AdslMainFrame) w).local_card.connected) {
					((AdslMainFrame) w).jMenuFileDisconnect.doClick();
				}
				w.dispose();
			}
		});
	}

	@Test
	void chdlcSettingsReachTheChdlcFrameConnected() throws Exception {
		// Only three replies are given; 1C with return code 6 ends the connect, as the command
		// label then shows 0x6.
		Bench.replies("CTPIPEAB 20 rc=00 312E32\nCTPIPEAB 63 rc=00 00\nCTPIPEAB 1C rc=06\n");
		Bench.settings("CHDLC");
		CpipeMainFrame f = Bench.start(CpipeMainFrame.class);
		Bench.waitFor(() -> f.con_inf.jLabel_Command.getText().equals("FT1 Monitor Status CTRL(0x1c):  0x6"));
		assertEquals(SelectCard.prot_CHDLC, f.local_card.protocol_idex);
		assertEquals("Connected", f.con_inf.jLabel_Status.getText());
		assertTrue(f.jMenuLinkMonLinkStatus.isEnabled());
		assertFalse(f.jMenuT1Utils_T1Status.isEnabled());
	}

	@Test
	void adslSettingsReachTheAdslFrameConnected() throws Exception {
		Bench.replies("WANPIPE 60 rc=00 11\n");
		Bench.settings("ADSL");
		AdslMainFrame f = Bench.start(AdslMainFrame.class);
		Bench.waitFor(() -> f.con_inf.jLabel_Command.getText().equals("WAN_GET_PROTOCOL  0x0"));
		assertEquals(SelectCard.prot_ADSL, f.local_card.protocol_idex);
		assertEquals("Connected", f.con_inf.jLabel_Status.getText());
	}

	@Test
	void withoutSettingsTheChdlcFrameOpensDisconnected() throws Exception {
		Bench.replies("");
		// Deleting the settings file leaves the program nothing to connect with, so it shows the
		// error and keeps Connect enabled.
		Files.deleteIfExists(Bench.dir.resolve("WanPipeMon.txt"));
		CpipeMainFrame f = Bench.start(CpipeMainFrame.class);
		assertTrue(Bench.message().startsWith("Unable to connect"));
		assertFalse(f.local_card.connected);
		assertTrue(f.jMenuFileConnect.isEnabled());
		assertFalse(f.jMenuLinkMonLinkStatus.isEnabled());
	}
}
