package monitor;

/**
 * LCP loopback errors (packets received carrying this end's own magic number): 0x16 reads a u16
 * counter for each caption; 0x17 flushes them.
 */
public class PPP_Stats_LoopBack extends PPP_Values_Window
{
	public PPP_Stats_LoopBack(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "Loopback Error Statistics", null,
			new String[] { "Configure-Requests with our magic number",
				"Configure-Naks with our magic number", "Echo-Requests with our magic number",
				"Echo-Replies with our magic number", "Times a looped-back link was detected" },
			PPP_Udp.READ_LOOPBACK_ERR_STATISTICS, PPP_Udp.FLUSH_LOOPBACK_ERR_STATISTICS);
	}

	void Closed()
	{
		parent_frame.jMenu_PPP_Stats_LoopBack.setEnabled(true);
		parent_frame.loopback_stats = null;
	}
}
