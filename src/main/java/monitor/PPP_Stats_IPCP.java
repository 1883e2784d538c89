package monitor;

/**
 * IPCP packets received and transmitted, by code (the LCP codes 1 to 7): 0x18 reads a u16 counter
 * for each code received, then the same transmitted; 0x19 flushes them.
 */
public class PPP_Stats_IPCP extends PPP_Values_Window
{
	public PPP_Stats_IPCP(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "IPCP Statistics", RX_TX,
			java.util.Arrays.copyOf(PPP_Stats_LCP.CODES, 7), PPP_Udp.READ_IPCP_STATISTICS, PPP_Udp.FLUSH_IPCP_STATISTICS);
	}

	void Closed()
	{
		parent_frame.jMenu_PPP_Stats_IPCP.setEnabled(true);
		parent_frame.ipcp_stats = null;
	}
}
