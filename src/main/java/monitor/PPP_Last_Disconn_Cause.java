package monitor;

/**
 * The cause of the last disconnection, read once on opening. PPP_Udp names no command for it.
 * The existing replies leave two places unread: byte 0 of "Get IBA Data" (0x23), one byte, which
 * fits the modem status bits (PPP_ModemStatus), and bytes 0-1 of "Read Operational Stats" (0x07),
 * which PPP_Stats_General leaves out: the code takes the cause from there, as a u16. It is shown
 * as its code, in hex, as the other windows show codes they do not name.
 */
public class PPP_Last_Disconn_Cause extends PPP_Values_Window
{
	public PPP_Last_Disconn_Cause(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "Last Disconnect Cause", null, new String[] { "Last disconnect cause" },
			PPP_Udp.READ_OPERATIONAL_STATISTICS, (byte)0);
		if (local_card.connected)
			run();
	}

	void ShowValues()
	{
		values[0].setText("0x" + Integer.toHexString(SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32)));
	}

	void Closed()
	{
		parent_frame.jMenuItem_PPP_State_Last_Disconn_Cause.setEnabled(true);
	}
}
