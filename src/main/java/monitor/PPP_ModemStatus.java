package monitor;

/**
 * DCD and CTS, polled. PPP_Udp names no modem status command. The code takes it from byte 0 of
 * "Get IBA Data" (0x23): PPP_Current_State, which polls 0x23 for the link's present state, reads
 * its bytes 1, 2, 3, 5 and 6 and leaves byte 0, and declares an unused byte mod_status. The
 * bits are those of every other modem status window: 0x08 DCD, 0x20 CTS.
 */
public class PPP_ModemStatus extends PPP_Values_Window
{
	public PPP_ModemStatus(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "Modem Status", null, new String[] { "DCD", "CTS" },
			PPP_Udp.PPIPE_GET_IBA_DATA, (byte)0);
	}

	void ShowValues()
	{
		values[0].setText(((SDLA.buff[32] & 0x08) != 0) ? "High" : "Low");
		values[1].setText(((SDLA.buff[32] & 0x20) != 0) ? "High" : "Low");
	}

	void Closed()
	{
		parent_frame.jMenuItem_PPP_State_Modem_Status.setEnabled(true);
		parent_frame.ppp_modem_status = null;
	}
}
