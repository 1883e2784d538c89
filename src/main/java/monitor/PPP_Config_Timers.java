package monitor;

/**
 * The timers and counters of the PPP configuration that the connect reads (0x06 into
 * parent_frame.all_ppp_cfg); "?" when not connected.
 */
public class PPP_Config_Timers extends PPP_Values_Window
{
	public PPP_Config_Timers(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "PPP Timers and Counters", null,
			new String[] { "Restart timer", "Authentication restart timer", "Authentication wait timer",
				"Modem failure timer", "Drop DTR timer", "Connection timeout",
				"Maximum Configure-Requests", "Maximum Terminate-Requests", "Maximum Configure-Naks",
				"Maximum authentication attempts" }, (byte)0, (byte)0);
		if (local_card.connected)
		{
			ALL_PPP_CONFIG cfg = parent_frame.all_ppp_cfg;
			int timers[] = { cfg.restart_timer, cfg.auth_restart_timer, cfg.auth_wait_timer,
				cfg.modem_failure_timer, cfg.drop_dtr_timer, cfg.connection_timeout, cfg.max_configure,
				cfg.max_terminate, cfg.max_failure, cfg.max_authenticate };
			for (int i = 0; i < timers.length; i++)
				values[i].setText("" + timers[i]);
		}
	}

	void Closed()
	{
		parent_frame.jMenuPPP_Config_Timers.setEnabled(true);
	}
}
