package monitor;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * FT1 operational and error statistics. The FT1 commands belong to the CHDLC code, so opening
 * stops the PPP code and loads the CHDLC code (0x45), as Read\Set T1 Configuration and Advanced
 * T1 Configuration do, then works as CHDLC's T1_Oper_Stats on the PPP block: 0x1C with option
 * ENABLE_READ_FT1_OP_STATS, polls of 0x1D, Flush as 0x1C with FLUSH_FT1_OP_STATS added. Closing
 * reloads the PPP code (0x46, ReloadPPP).
 *
 * Reply layout of 0x1D, little-endian from 32: 32 u16 errored seconds, 34 u16 severely errored
 * seconds, 36 u16 unavailable seconds, 38 u16 out of frame events, 40 u32 bipolar violations,
 * 44 u32 CRC errors.
 */
public class PPP_T1_Oper_Stats extends PPP_Values_Window
{
	/**
	 * Set when the CHDLC code is not (or no longer) loaded: run() and ReloadPPP do nothing.
	 */
	boolean terminate = false;
	/**
	 * Return code of the previous read, so a read error message is shown once, not on every poll.
	 */
	int last_rc = 0;

	public PPP_T1_Oper_Stats(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller, "PPIPE FT1 Operational Statistics", null,
			new String[] { "Errored seconds", "Severely errored seconds", "Unavailable seconds",
				"Out of frame events", "Bipolar violations", "CRC errors" },
			CHDLCAPI.READ_FT1_OPERATIONAL_STATS, CHDLCAPI.FT1_MONITOR_STATUS_CTRL);
		if (!LoadCHDLC())
		{
			terminate = true;
			hide();
		}
		else if (!EnableT1OperStats())
		{
			ReloadPPP();
			hide();
		}
	}

	/**
	 * Asks first. The PPP windows are closed and the menus turned off before the PPP code stops,
	 * as their commands would reach the CHDLC code.
	 */
	boolean LoadCHDLC()
	{
		if (JOptionPane.showConfirmDialog(this, "This command will stop on board PPP code. Do you want to proceed?.",
			"Load FT1 Configuration Code", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return false;
		parent_frame.CleanUp();
		parent_frame.Enable_Disable_Menus(false);
		local_card.ppp_cb.command = PPP_Udp.LOAD_CHDLC;
		local_card.ppp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.ppp_cb);
		local_card.UpdateConnectionInfo();
		if (rc != 0)
		{
			JOptionPane.showMessageDialog(this, "The Load FT1 Configuration Code command failed with return code 0x"
				+ SDLA.PrintInHex(rc), "Load T1 Configuration Code", JOptionPane.ERROR_MESSAGE);
			EnableMenus();
			return false;
		}
		return true;
	}

	/**
	 * Turns the menus back on as the connect leaves them, the T1/E1/56K items by the media type.
	 */
	void EnableMenus()
	{
		parent_frame.Enable_Disable_Menus(true);
		parent_frame.get_media_type();
	}

	int SendOption(int option)
	{
		local_card.ppp_cb.command = CHDLCAPI.FT1_MONITOR_STATUS_CTRL;
		local_card.ppp_cb.buffer_length = 1;
		SDLA.buff[32] = (byte)option;
		rc = local_card.DoCommand(local_card.ppp_cb);
		local_card.UpdateConnectionInfo();
		return rc;
	}

	boolean EnableT1OperStats()
	{
		if (SendOption(CHDLCAPI.ENABLE_READ_FT1_OP_STATS) == 0)
			return true;
		String s;
		if (rc == CHDLCAPI.FT1_ADPTR_NOT_PRESENT)
			s = "T1 Operational and Error Statistics Window can not be opened " +
				"because the monitor is not connected to an FT-1 adapter.";
		else if (rc == 205)
			s = "Cannot Enable T1 Operational and Error Statistics Monitor on Remote Driver";
		else if (rc == CHDLCAPI.FT1_TX_BUFFER_OCCUPIED)
			s = "The T1 asynchronous transmit buffer is currently occupied. Please repeat the command";
		else
			s = "Command failed. It may be that the Monitor is not connected to the driver.";
		JOptionPane.showMessageDialog(this, s);
		return false;
	}

	public void run()
	{
		if (terminate)
			return;
		super.run();
		if (rc != last_rc && (rc == CHDLCAPI.FT1_OP_STATS_NOT_ENABLED || rc == CHDLCAPI.FT1_OP_STATS_NOT_AVAILABLE))
			JOptionPane.showMessageDialog(this, (rc == CHDLCAPI.FT1_OP_STATS_NOT_ENABLED)
				? "The FT1 operational statistics are not enabled. Please close this window and open it again."
				: "The FT1 operational statistics are not available yet.",
				"FT1 Operational Statistics Error", JOptionPane.ERROR_MESSAGE);
		last_rc = rc;
	}

	void ShowValues()
	{
		for (int i = 0; i < 4; i++)
			values[i].setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32 + 2 * i));
		values[4].setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 40));
		values[5].setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 44));
	}

	void jButton_Flush_actionPerformed(ActionEvent e)
	{
		SendOption(CHDLCAPI.ENABLE_READ_FT1_OP_STATS | CHDLCAPI.FLUSH_FT1_OP_STATS);
	}

	void ReloadPPP()
	{
		if (terminate)
			return;
		terminate = true;
		local_card.ppp_cb.command = PPP_Udp.RELOAD_PPP;
		local_card.ppp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.ppp_cb);
		local_card.UpdateConnectionInfo();
		if (rc != 0)
			JOptionPane.showMessageDialog(this, "The command failed with return code 0x" + SDLA.PrintInHex(rc),
				"Reload PPP Code", JOptionPane.ERROR_MESSAGE);
		EnableMenus();
	}

	void Closed()
	{
		parent_frame.t1_oper_stats = null;
		ReloadPPP();
	}
}
