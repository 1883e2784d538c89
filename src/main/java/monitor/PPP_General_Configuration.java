package monitor;

/**
 * The general fields of the PPP configuration that the connect reads (0x06 into
 * parent_frame.all_ppp_cfg); "?" when not connected.
 */
public class PPP_General_Configuration extends PPP_Values_Window
{
	public PPP_General_Configuration(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "General PPP Configuration", null,
			new String[] { "Baud rate (bps)", "Transmit buffers (%)", "Miscellaneous configuration bits",
				"Local MRU/MTU", "Minimum remote MRU" }, (byte)0, (byte)0);
		if (local_card.connected)
		{
			ALL_PPP_CONFIG cfg = parent_frame.all_ppp_cfg;
			values[0].setText("" + cfg.baud_rate_bps);
			values[1].setText("" + cfg.percent_tx_buffers);
			values[2].setText("0x" + Integer.toHexString(cfg.misc_config_bits));
			values[3].setText("" + cfg.local_mru_mtu);
			values[4].setText("" + cfg.min_remote_mru);
		}
	}

	void Closed()
	{
		parent_frame.jMenuPPP_Config_General_Configuration.setEnabled(true);
	}
}
