package monitor;

/**
 * LCP packets received and transmitted, by code: 0x14 reads a u16 counter for each of the eleven
 * codes received, then the same transmitted; 0x15 flushes them.
 */
public class PPP_Stats_LCP extends PPP_Values_Window
{
	/**
	 * The LCP packet codes 1 to 11; IPCP uses the first seven.
	 */
	static final String[] CODES = { "Configure-Request", "Configure-Ack", "Configure-Nak",
		"Configure-Reject", "Terminate-Request", "Terminate-Ack", "Code-Reject", "Protocol-Reject",
		"Echo-Request", "Echo-Reply", "Discard-Request" };

	public PPP_Stats_LCP(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "LCP Statistics", RX_TX,
			CODES, PPP_Udp.READ_LCP_STATISTICS, PPP_Udp.FLUSH_LCP_STATISTICS);
	}

	void Closed()
	{
		parent_frame.jMenu_PPP_Stats_LCP.setEnabled(true);
		parent_frame.lcp_stats = null;
	}
}
