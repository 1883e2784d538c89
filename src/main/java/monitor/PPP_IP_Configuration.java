/*
 * Shows the IP options and the local and remote addresses once, at construction, from the PPP
 * configuration the main frame already holds; the read and flush commands are 0, so the base
 * window leaves the Flush button out.
 */
package monitor;

/**
 * The IP fields of the PPP configuration that the connect reads (0x06 into
 * parent_frame.all_ppp_cfg); "?" when not connected.
 */
public class PPP_IP_Configuration extends PPP_Values_Window
{
	public PPP_IP_Configuration(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "IP Configuration", null,
			new String[] { "IP options", "Local IP address", "Remote IP address" }, (byte)0, (byte)0);
		if (local_card.connected)
		{
			ALL_PPP_CONFIG cfg = parent_frame.all_ppp_cfg;
			// Hex without zero padding: options 5 show as 0x5.
			values[0].setText("0x" + Integer.toHexString(cfg.ip_options));
			values[1].setText(cfg.local_ip_address[0] + "." + cfg.local_ip_address[1] + "."
				+ cfg.local_ip_address[2] + "." + cfg.local_ip_address[3]);
			values[2].setText(cfg.remote_ip_address[0] + "." + cfg.remote_ip_address[1] + "."
				+ cfg.remote_ip_address[2] + "." + cfg.remote_ip_address[3]);
		}
	}

	void Closed()
	{
		parent_frame.jMenuPPP_Config_IP_Configuration.setEnabled(true);
	}
}
