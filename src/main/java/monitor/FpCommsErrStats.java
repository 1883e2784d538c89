package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

/**
 * Frame Relay communications error statistics. The captions and layout are those of the CHDLC
 * window; the counters come from the Frame Relay driver, command 0x32 (read) and 0x33 (zero) on
 * DLCI 0, in the same order from FP_DATA_OFFSET (32):
 *   32 receiver overrun errors, 34 receiver CRC errors, 36 abort frames received,
 *   38 times receiver disabled (bfrs full), 42 transmit underrun interrupts missed,
 *   46 abort frames transmitted, 48 times DCD changed state, 50 times CTS changed state.
 */
public class FpCommsErrStats extends CommsErrStats {

   FpipeMainFrame parent_frame;

   public FpCommsErrStats(SDLA card, FpipeMainFrame caller) {
      // The CHDLC layout is built and shown by the no-argument constructor.
      super();
      setTitle("FPIPE Communications Error Statistics");
      parent_frame = caller;
      local_card = card;
   }

   void GetCommsErrStats() {
      local_card.fp_cb.command = FpipeUdp.READ_COMMS_ERR_STATS;
      local_card.fp_cb.buffer_length = 0;
      local_card.fp_cb.dlci = 0;
      rc = local_card.DoCommand(local_card.fp_cb);
      local_card.UpdateConnectionInfo();
      if (rc == 0) {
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
    * The counters shown change on the next poll.
    */
   void jButton_Flush_actionPerformed(ActionEvent e) {
      local_card.fp_cb.command = FpipeUdp.FLUSH_COMMS_ERR_STATS;
      local_card.fp_cb.buffer_length = 0;
      local_card.fp_cb.dlci = 0;
      rc = local_card.DoCommand(local_card.fp_cb);
      local_card.UpdateConnectionInfo();
   }

   void this_windowClosing(WindowEvent e) {
      parent_frame.jMenuLinkMonCommErrStats.setEnabled(true);
      parent_frame.CommsErrs = null;
   }

   void jButton_Close_actionPerformed(ActionEvent e) {
      this.hide();
      this_windowClosing(null);
   }
}
