package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

/**
 * X.25 HDLC communications error statistics. The captions and layout are those of the CHDLC
 * window; the counters come from command 9 (read) and 10 (zero) on LCN 0, u16 little-endian in
 * the same order from the X.25 data offset (32): 32 receiver overrun errors, 34 receiver CRC
 * errors, 36 abort frames received, 38 times receiver disabled (bfrs full), 42 transmit underrun
 * interrupts missed, 46 abort frames transmitted, 48 times DCD changed state, 50 times CTS changed
 * state; 40 and 44 are not shown.
 */
public class Xp_CommsErrStats extends CommsErrStats {

	XpipeMainFrame parent_frame;

	public Xp_CommsErrStats(SDLA card, XpipeMainFrame caller) {
		// The CHDLC layout is built and shown by the no-argument constructor.
		super();
		setTitle("XPIPE Communications Error Statistics");
		parent_frame = caller;
		local_card = card;
	}

	/**
	 * The X.25 DoCommand sets neither SDLA.rc nor SDLA.buffer_length, so the reply is judged by
	 * xp_cb. A short or failed reply leaves every field as it was.
	 */
	void GetCommsErrStats() {
		local_card.xp_cb.command = 9;
		local_card.xp_cb.buffer_length = 0;
		local_card.xp_cb.lcn = 0;
		local_card.DoCommand(local_card.xp_cb);
		local_card.UpdateConnectionInfo();
		if (local_card.xp_cb.return_code == 0 && local_card.xp_cb.buffer_length >= 20) {
			FLD_OVR.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32));
			FLD_CRC.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 34));
			FLD_ABORTR.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 36));
			FLD_RDISC.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 38));
			FLD_UIM.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 42));
			FLD_ABORTT.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 46));
			FLD_DCD.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 48));
			FLD_CTS.setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 50));
		}
	}

	/**
	 * The labels change on the next poll.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e) {
		local_card.xp_cb.command = 10;
		local_card.xp_cb.buffer_length = 0;
		local_card.xp_cb.lcn = 0;
		local_card.DoCommand(local_card.xp_cb);
		local_card.UpdateConnectionInfo();
	}

	void this_windowClosing(WindowEvent e) {
		parent_frame.jMenu_HDLC_Comm_Err_Stats.setEnabled(true);
		parent_frame.CommsErrs = null;
	}

	void jButton_Close_actionPerformed(ActionEvent e) {
		this.hide();
		this_windowClosing(null);
	}
}
