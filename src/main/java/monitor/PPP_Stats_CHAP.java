package monitor;

/**
 * CHAP packets received and transmitted, by code: 0x1E reads a u16 counter for each of the four
 * codes received, then the same transmitted; 0x1F flushes them.
 */
public class PPP_Stats_CHAP extends PPP_Values_Window
{
	public PPP_Stats_CHAP(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "CHAP Statistics", RX_TX,
			new String[] { "Challenge", "Response", "Success", "Failure" }, PPP_Udp.READ_CHAP_STATISTICS, PPP_Udp.FLUSH_CHAP_STATISTICS);
	}

	void Closed()
	{
		parent_frame.jMenu_PPP_Stats_CHAP.setEnabled(true);
		parent_frame.chap_stats = null;
	}
}
