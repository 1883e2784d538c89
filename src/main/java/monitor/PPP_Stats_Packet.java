package monitor;

/**
 * PPP packets received and transmitted, by protocol: 0x12 reads a u16 counter for each of LCP, PAP,
 * CHAP, IPCP, IPXCP, IP and IPX received, then the same transmitted; 0x13 flushes them.
 */
public class PPP_Stats_Packet extends PPP_Values_Window
{
	public PPP_Stats_Packet(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "Packet Statistics", RX_TX,
			new String[] { "LCP", "PAP", "CHAP", "IPCP", "IPXCP", "IP", "IPX" }, PPP_Udp.READ_PACKET_STATISTICS, PPP_Udp.FLUSH_PACKET_STATISTICS);
	}

	void Closed()
	{
		parent_frame.jMenu_PPP_Stats_Packet.setEnabled(true);
		parent_frame.packet_stats = null;
	}
}
