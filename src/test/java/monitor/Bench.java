package monitor;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Window;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import standin.DriverStandIn;

/**
 * What the tests share: the driver stand-in on loopback with a replies file the test writes, a
 * settings file in a temporary java.home, the program started through Monitor.main, clicks on
 * the event thread, bounded waits, and a trap for System.exit.
 */
class Bench {

	static Path dir;
	static Path replies;
	static int port;
	static volatile Integer exitStatus;

	/** Starts the stand-in once per test JVM and gives it these replies. */
	static void replies(String text) throws Exception {
		if (dir == null) {
			dir = Files.createTempDirectory("monitor");
			replies = dir.resolve("replies.txt");
			try (DatagramSocket s = new DatagramSocket()) {
				port = s.getLocalPort();
			}
			Files.writeString(replies, text);
			Thread t = new Thread(() -> {
				try {
					DriverStandIn.main(new String[] { "" + port, replies.toString() });
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			t.setDaemon(true);
			t.start();
			System.setSecurityManager(new SecurityManager() {
				public void checkPermission(Permission p) {
				}
				public void checkExit(int status) {
					// only the program's own exits are trapped, not the test runner's
					for (StackTraceElement e : new Throwable().getStackTrace()) {
						if (e.getClassName().startsWith("monitor.") && !e.getClassName().startsWith("monitor.Bench")) {
							exitStatus = status;
							throw new SecurityException("exit " + status);
						}
					}
				}
			});
		}
		Files.writeString(replies, text);
	}

	/** Writes the settings file that File > Select Card would write, pointing at the stand-in. */
	static void settings(String protocol) throws Exception {
		Files.writeString(dir.resolve("WanPipeMon.txt"),
				"[PORTS]\n" + port + "\n[IPADDRR]\n127.0.0.1\n[PROTOCOLS]\n" + protocol + "\n");
	}

	/**
	 * Runs the program's start on its own thread with java.home at the test folder, and returns
	 * its main frame once shown; java.home is restored as soon as the frame exists.
	 */
	static <T extends Window> T start(Class<T> frameClass) throws Exception {
		if (dir == null) {
			replies("");
		}
		// Swing reads its fonts and settings under java.home once: have it done before the switch.
		SwingUtilities.invokeAndWait(() -> new JLabel("x").getFontMetrics(new JLabel().getFont()));
		String home = System.getProperty("java.home");
		System.setProperty("java.home", dir.toString());
		try {
			Thread t = new Thread(() -> Monitor.main(new String[0]));
			t.setDaemon(true);
			t.start();
			return waitFor(() -> {
				for (Window w : Window.getWindows()) {
					if (frameClass.isInstance(w) && w.isShowing()) {
						return frameClass.cast(w);
					}
				}
				return null;
			});
		} finally {
			System.setProperty("java.home", home);
		}
	}

	/** Waits up to 15 s for a non-null, non-false value; a probe that throws is not there yet. */
	static <T> T waitFor(Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			try {
				T v = probe.call();
				if (v != null && !Boolean.FALSE.equals(v)) {
					return v;
				}
			} catch (NullPointerException e) {
				// not built yet
			}
			Thread.sleep(50);
		}
		fail("timed out");
		return null;
	}

	/** Clicks a menu item or button as onEdt does. */
	static void click(AbstractButton b) throws Exception {
		onEdt(b::doClick);
	}

	/**
	 * Runs a user's action on the event thread while the frames' polling threads rest in their
	 * sleep, as a click falls between two polls (windows and polls share one command block), and
	 * returns once it is done or waits in a modal dialog.
	 */
	@SuppressWarnings("removal")
	static void onEdt(Runnable action) throws Exception {
		List<Thread> resting = new ArrayList<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!Arrays.stream(t.getStackTrace()).anyMatch(
					e -> e.getClassName().endsWith("MainFrame") && e.getMethodName().equals("run"))) {
				continue;
			}
			long end = System.currentTimeMillis() + 1000;
			while (System.currentTimeMillis() < end) {
				if (sleeping(t)) {
					t.suspend();
					if (sleeping(t)) {
						resting.add(t);
						break;
					}
					t.resume();
				}
				Thread.sleep(1);
			}
		}
		try {
			SwingUtilities.invokeLater(action);
			SwingUtilities.invokeAndWait(() -> { });
		} finally {
			resting.forEach(Thread::resume);
		}
	}

	static boolean sleeping(Thread t) {
		StackTraceElement[] s = t.getStackTrace();
		return s.length > 0 && s[0].getClassName().equals("java.lang.Thread") && s[0].getMethodName().startsWith("sleep");
	}

	/** The showing dialog of this class, once it is there. */
	static <T extends Window> T window(Class<T> c) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (c.isInstance(w) && w.isShowing()) {
					return c.cast(w);
				}
			}
			return null;
		});
	}

	/**
	 * Waits for a message box, returns its text and closes it between two polls, as the action
	 * that showed it goes on once it is closed.
	 */
	static String message() throws Exception {
		JOptionPane p = question();
		onEdt(SwingUtilities.getWindowAncestor(p)::dispose);
		return String.valueOf(p.getMessage());
	}

	/** The showing message or question box, once it is there. */
	static JOptionPane question() throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			return null;
		});
	}

	/** Answers the question box as a click on this option's button does, and returns its text. */
	static String answer(int option) throws Exception {
		JOptionPane p = question();
		onEdt(() -> p.setValue(option));
		return String.valueOf(p.getMessage());
	}
}
