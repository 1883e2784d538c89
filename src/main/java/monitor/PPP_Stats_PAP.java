package monitor;

/**
 * PAP packets received and transmitted, by code: 0x1C reads a u16 counter for each of the three
 * codes received, then the same transmitted; 0x1D flushes them.
 */
public class PPP_Stats_PAP extends PPP_Values_Window
{
	public PPP_Stats_PAP(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "PAP Statistics", RX_TX,
			new String[] { "Authenticate-Request", "Authenticate-Ack", "Authenticate-Nak" }, PPP_Udp.READ_PAP_STATISTICS, PPP_Udp.FLUSH_PAP_STATISTICS);
	}

	void Closed()
	{
		parent_frame.jMenu_PPP_Stats_PAP.setEnabled(true);
		parent_frame.pap_stats = null;
	}
}
