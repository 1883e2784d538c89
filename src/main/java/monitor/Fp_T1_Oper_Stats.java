package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Frame Relay FT1 operational and error statistics, in the CHDLC window's layout. The CHDLC code
 * reads them, so, as in Fp_Read_Set_T1_Cfg, opening loads it (0x45, after a confirm; the other
 * monitor windows are closed and the menus locked meanwhile), then enables the statistics (CHDLC
 * 0x1C, option ENABLE_READ_FT1_OP_STATS) and polls 0x1D; Flush sends 0x1C with FLUSH_FT1_OP_STATS
 * as well; closing sends 0x1C with 0 and reloads the Frame Relay code (0x46).
 *
 * Reply layout of 0x1D, little-endian from FP_DATA_OFFSET (32), in the CHDLC order:
 *   32 u16 errored seconds, 34 u16 severely errored seconds, 36 u16 unavailable seconds,
 *   38 u16 out of frame events, 40 u32 bipolar violations, 44 u32 CRC errors.
 */
public class Fp_T1_Oper_Stats extends T1_Oper_Stats {

	FpipeMainFrame parent_frame;

	public Fp_T1_Oper_Stats(SDLA card, FpipeMainFrame caller) {
		// The CHDLC layout is built and shown by the no-argument constructor.
		super();
		setTitle("FPIPE FT1 Operational Statistics");
		parent_frame = caller;
		local_card = card;
		if (!LoadCHDLC()) {
			CleanUp();
			Enable_Disable_Menus(true);
		} else if (!EnableT1OperStats()) {
			ReloadFrameRelay();
			CleanUp();
		}
	}

	/**
	 * Skipped, as in the other FT1 windows, while SDLA.FT1windowOpen says the CHDLC code is
	 * already loaded. Only return code 0 counts as loaded.
	 */
	boolean LoadCHDLC() {
		if (local_card.FT1windowOpen)
			return true;
		s = "This command will stop on board Frame Relay code. Do you want to proceed?.";
		if (JOptionPane.showConfirmDialog(this, s, "Load FT1 Configuration Code", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return false;
		CleanupWindows();
		local_card.fp_cb.command = FpipeUdp.LOAD_CHDLC;	// 0x45
		local_card.fp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.fp_cb);
		local_card.UpdateConnectionInfo();
		if (rc == 0)
			return true;
		if (rc == 205)
			s = "Cannot perform the command on Remote Driver.";
		else if (rc == 2)
			s = "The file CPIPE.MCD in system32\\drivers directory is not found. Please contact your Examplecorp representative.";
		else
			s = "The Load FT1 Configuration Code command FAILED!! Please retry.";
		JOptionPane.showMessageDialog(this, s, "Load T1 Configuration Code", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * Polling stops first. The menus are enabled again whatever the card returns.
	 */
	void ReloadFrameRelay() {
		terminate = true;
		DisableT1OperStats();
		local_card.FT1windowOpen = false;
		Enable_Disable_Menus(true);
		local_card.fp_cb.command = FpipeUdp.RELOAD_FRAME_RELAY;	// 0x46
		local_card.fp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.fp_cb);
		local_card.UpdateConnectionInfo();
		if (rc == 205)
			JOptionPane.showMessageDialog(this, "Cannot perform the command on Remote Driver.", "Reload Frame Relay Code", JOptionPane.ERROR_MESSAGE);
		else if (rc != 0)
			JOptionPane.showMessageDialog(this, "The command failed with return code 0x" + SDLA.PrintInHex(rc), "Reload Frame Relay Code", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The other monitor windows would send Frame Relay commands to the CHDLC code.
	 */
	void CleanupWindows() {
		Enable_Disable_Menus(false);
		if (parent_frame.T1_status != null) { parent_frame.T1_status.hide(); parent_frame.T1_status = null; }
		if (parent_frame.tr_cfg != null) { parent_frame.tr_cfg.hide(); parent_frame.tr_cfg = null; }
		if (parent_frame.dlci_config != null) { parent_frame.dlci_config.hide(); parent_frame.dlci_config = null; }
		if (parent_frame.mod_stat != null) { parent_frame.mod_stat.hide(); parent_frame.mod_stat = null; }
		if (parent_frame.CommsErrs != null) { parent_frame.CommsErrs.hide(); parent_frame.CommsErrs = null; }
		if (parent_frame.Station_Stats_CPE != null) { parent_frame.Station_Stats_CPE.hide(); parent_frame.Station_Stats_CPE = null; }
		if (parent_frame.Station_Stats_Node != null) { parent_frame.Station_Stats_Node.hide(); parent_frame.Station_Stats_Node = null; }
		if (parent_frame.Fp_Glob_Stats != null) { parent_frame.Fp_Glob_Stats.hide(); parent_frame.Fp_Glob_Stats = null; }
		if (parent_frame.Fp_Link_Status != null) { parent_frame.Fp_Link_Status.hide(); parent_frame.Fp_Link_Status = null; }
		if (parent_frame.fp_cfg != null) { parent_frame.fp_cfg.hide(); parent_frame.fp_cfg = null; }
	}

	/**
	 * The menus that act on the connection, Disconnect and Exit included, as in the other FT1
	 * windows.
	 */
	void Enable_Disable_Menus(boolean flag) {
		parent_frame.jMenuFileDisconnect.setEnabled(flag);
		parent_frame.jMenuFileExit.setEnabled(flag);
		parent_frame.jMenuLinkMonLinkStatus.setEnabled(flag);
		parent_frame.jMenuLinkMonGlobalStats.setEnabled(flag);
		parent_frame.jMenuLink_StationStats.setEnabled(flag);
		parent_frame.jMenuLinkMonCommErrStats.setEnabled(flag);
		parent_frame.jMenuLinkMonModemStats.setEnabled(flag);
		parent_frame.jMenuDLCIMon_CM_DLCICONF.setEnabled(flag);
		parent_frame.jMenuConfiguration.setEnabled(flag);
		parent_frame.jMenuTraceStartTrace.setEnabled(flag);
		parent_frame.jMenuT1Utils_T1Status.setEnabled(flag);
		parent_frame.jMenuT1Utils_Advanced.setEnabled(flag);
		parent_frame.jMenuT1Utils_Read_Set_T1_Cfg.setEnabled(flag);
		parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(flag);
	}

	/**
	 * Sends CHDLC's 0x1C with this option byte.
	 */
	int FT1MonitorStatusCtrl(int option) {
		local_card.fp_cb.command = CHDLCAPI.FT1_MONITOR_STATUS_CTRL;	// 0x1C
		local_card.fp_cb.buffer_length = 1;
		SDLA.buff[32] = (byte) option;
		rc = local_card.DoCommand(local_card.fp_cb);
		local_card.UpdateConnectionInfo();
		return rc;
	}

	boolean EnableT1OperStats() {
		if (FT1MonitorStatusCtrl(CHDLCAPI.ENABLE_READ_FT1_OP_STATS) == 0) {
			parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(false);
			local_card.FT1windowOpen = true;
			return true;
		}
		if (rc == 6)
			s = "T1 Operational and Error Statistics Window can not be opened because the monitor is not connected to an FT-1 adapter.";
		else if (rc == 205)
			s = "Cannot Enable T1 Operational and Error Statistics Monitor on Remote Driver";
		else if (rc == 11)
			s = "The T1 asynchronous transmit buffer is currently occupied. Please repeat the command";
		else
			s = "Command failed. It may be that the Monitor is not connected to the driver.";
		JOptionPane.showMessageDialog(this, s);
		return false;
	}

	void GetT1OperStats() {
		local_card.fp_cb.command = CHDLCAPI.READ_FT1_OPERATIONAL_STATS;	// 0x1D
		local_card.fp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.fp_cb);
		local_card.UpdateConnectionInfo();
		if (rc == 0) {
			FLD_ES.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32));
			FLD_SES.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34));
			FLD_UAS.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 36));
			FLD_OOF.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 38));
			FLD_BPV.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 40));
			FLD_CRC.setText("" + SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff, 44));
		} else if (rc != last_rc && (rc == 7 || rc == 8)) {
			s = (rc == 7) ? "The FT1 operational statistics are not enabled. Please close this window and open it again."
					: "The FT1 operational statistics are not available yet.";
			JOptionPane.showMessageDialog(this, s, "FT1 Operational Statistics Error", JOptionPane.ERROR_MESSAGE);
		}
		last_rc = rc;
	}

	/**
	 * The labels change on the next poll.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e) {
		FT1MonitorStatusCtrl(CHDLCAPI.ENABLE_READ_FT1_OP_STATS | CHDLCAPI.FLUSH_FT1_OP_STATS);
	}

	void DisableT1OperStats() {
		FT1MonitorStatusCtrl(CHDLCAPI.DISABLE_FT1_STATUS_STATISTICS);
	}

	void CleanUp() {
		terminate = true;
		hide();
		parent_frame.jMenuT1Utils_Oper_Stats.setEnabled(true);
		parent_frame.t1_oper_stats = null;
	}

	void jButton_Close_actionPerformed(ActionEvent e) {
		ReloadFrameRelay();
		CleanUp();
	}

	void this_windowClosing(WindowEvent e) {
		ReloadFrameRelay();
		CleanUp();
	}
}
