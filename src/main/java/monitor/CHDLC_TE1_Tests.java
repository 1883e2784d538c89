/*
 * Toggles four loop back test modes on the card in local_card and switches off any that are still
 * active when the window closes. Each button handler and the shutdown routine fill the card's
 * shared command block cb, set a zero buffer length, run DoCommand and then UpdateConnectionInfo.
 * The inherited flags act_lb_mode, act_pay_lb, act_diag_lb and act_lb_signal record which modes
 * are on, and each ends up changed only when the card returns 0. Closing clears the owner's
 * te1_tests reference, so the frame can build a new dialog.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Adds the behaviour to TE1_Tests; the buttons, flags and local_card it uses are inherited from
 * there.
 */
public class CHDLC_TE1_Tests extends TE1_Tests {

  /**
   * Owning frame, kept so that closing can null its te1_tests field; set only by the two-argument
   * constructor.
   */
  CpipeMainFrame parent_frame;

  /**
   * Builds the dialog without a card and only registers the closing listener; any exception from
   * that is printed rather than thrown.
   */
  public CHDLC_TE1_Tests() {
     try {
        jbInit();
     } catch (Exception e) {
        e.printStackTrace();
     }
  }

  /**
   * Hands frame and card to TE1_Tests and keeps them here too; every handler dereferences
   * local_card.cb, so the card must be non-null before any button is pressed.
   */
  public CHDLC_TE1_Tests ( CpipeMainFrame caller, SDLA card ) {
     super( caller, card );
     parent_frame = caller;
     local_card = card;
  }

  //Component initialization
  private void jbInit() throws Exception {
      // Routes the window's close box to on_window_close, so active tests are turned off before
      // the window goes away.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            this_windowClosing(e);
         }
      });
  }

  void this_windowClosing(WindowEvent e) {
    on_window_close();
  }

  /**
   * Warns and deactivates only when at least one flag is set; the window is hidden and the owner's
   * reference dropped either way, even if some deactivation failed.
   */
  void on_window_close() {
     if ( (act_lb_mode !=0)||
                 (act_pay_lb != 0) ||
                 ( act_diag_lb != 0 ) ||
                 (act_lb_signal != 0)) {
        show_disabling_tests_message();
     }
     this.hide();
     this.parent_frame.te1_tests = null;
  }

  // Switches off every active loop back mode on the card
  void show_disabling_tests_message() {
      int rc;

        // The notice is modal, so the commands below are sent only after the user dismisses it.
        JOptionPane.showMessageDialog(this,
                                      "All Test Modes will be terminated."   ,
				      "Terminating test modes",
				      JOptionPane.INFORMATION_MESSAGE);
        // Each block sends one deactivate command and clears its flag only on rc 0; a failure
        // shows the code in hex and does not stop the later blocks. Example: a return code of 31
        // appears as 0x1f, act_lb_mode stays 1, and payload, diagnostic and signal are still
        // tried.
        if ( act_lb_mode != 0 ) {
          local_card.cb.command = (byte)CpipeUdp.DEACTIVATE_LINELB_MODE;
          // The length is reset because cb is shared and may still hold the length of an earlier
          // command.
          local_card.cb.buffer_length = 0;
          rc = local_card.DoCommand(local_card.cb);
          // Connection info is refreshed after every command, whether it succeeded or not.
          local_card.UpdateConnectionInfo();
          if ( rc == 0 ) {
             act_lb_mode = 0;
          } else {
             JOptionPane.showMessageDialog(this,
                                              "Failed to deactivate Line Loop Back Mode. rc : 0x"+
					      Integer.toHexString(rc));
          }
        }
        if ( act_pay_lb != 0 ) {
          local_card.cb.command = (byte)CpipeUdp.DEACTIVATE_PAYLB_MODE;
          local_card.cb.buffer_length = 0;
          rc = local_card.DoCommand(local_card.cb);
          local_card.UpdateConnectionInfo();
          if ( rc == 0 ) {
             act_pay_lb = 0;
          } else {
             JOptionPane.showMessageDialog(this,
                                              "Failed to deactivate Payload Loop Back Mode. rc : 0x"+
					      Integer.toHexString(rc));
          }
        }
        if ( act_diag_lb != 0 ) {
          local_card.cb.command = (byte)CpipeUdp.DEACTIVATE_DDLB_MODE;
          local_card.cb.buffer_length = 0;
          rc = local_card.DoCommand(local_card.cb);
          local_card.UpdateConnectionInfo();
          if ( rc == 0 ) {
             act_diag_lb = 0;
          } else {
             JOptionPane.showMessageDialog(this,
                                              "Failed to deactivate  Diagnostic Digital Loop Back Mode. rc : 0x"+
					      Integer.toHexString(rc));
          }
        }
        if ( act_lb_signal != 0 ) {
          local_card.cb.command = (byte)CpipeUdp.DEACTIVATE_LB_MODE;
          local_card.cb.buffer_length = 0;
          rc = local_card.DoCommand(local_card.cb);
          local_card.UpdateConnectionInfo();
          if ( rc == 0 ) {
             act_lb_signal = 0;
          } else {
             JOptionPane.showMessageDialog(this,
                                              "Failed to deactivate Loop Back Mode. rc : 0x"+
					      Integer.toHexString(rc));
          }
        }
  }

      /**
       * The flag flips before the command is sent and flips back if the card refuses it, so the
       * flag and the button text follow the card's answer.
       */
      void jButton_LINE_LB_MODE_actionPerformed(ActionEvent e) {
          if ( act_lb_mode == 0 ) {
             act_lb_mode = 1;
             local_card.cb.command = (byte)CpipeUdp.ACTIVATE_LINELB_MODE;
           } else {
             act_lb_mode = 0;
             local_card.cb.command = (byte)CpipeUdp.DEACTIVATE_LINELB_MODE;
           }
           local_card.cb.buffer_length = 0;
           // Example: with act_lb_mode 0 the flag becomes 1 and the activate command is sent; a
           // nonzero rc turns it back into 1 - 1 = 0, so the button keeps reading "Activate Line
           // Loop Back Mode".
           if (local_card.DoCommand(local_card.cb) != 0)
              act_lb_mode = 1 - act_lb_mode;
           local_card.UpdateConnectionInfo();
        jButton_LINE_LB_MODE.setText((act_lb_mode!=0)?"Deactivate Line Loop Back Mode":
                                                     "Activate Line Loop Back Mode");
      }

      /**
       * Uses the same flip, send and revert steps as the line mode handler, for the payload flag;
       * the label is chosen from the flag after the card has answered.
       */
      void jButton_PAYLOAD_LB_actionPerformed(ActionEvent e) {
        if ( act_pay_lb == 0 ) {
                 act_pay_lb = 1;
                 local_card.cb.command = (byte)CpipeUdp.ACTIVATE_PAYLB_MODE;
        } else {
            act_pay_lb = 0;
            local_card.cb.command = (byte)CpipeUdp.DEACTIVATE_PAYLB_MODE;
        }
        local_card.cb.buffer_length = 0;
        if (local_card.DoCommand(local_card.cb) != 0)
           act_pay_lb = 1 - act_pay_lb;
        local_card.UpdateConnectionInfo();
        jButton_PAYLOAD_LB.setText( (act_pay_lb != 0) ? "Deactivate Payload Loop Back Mode":
                                                        "Activate Payload Loop Back Mode");

     }

     /**
      * Example: with act_diag_lb 1 the flag drops to 0 and DEACTIVATE_DDLB_MODE is sent; on rc 0
      * it stays 0, and the button offers activation again.
      */
     void jButton_DIAGNOSTIC_DIGITAL_LB_actionPerformed(ActionEvent e) {
         if ( act_diag_lb == 0 ) {
               act_diag_lb = 1;
               local_card.cb.command = (byte)CpipeUdp.ACTIVATE_DDLB_MODE;
         } else {
               act_diag_lb = 0;
               local_card.cb.command = (byte)CpipeUdp.DEACTIVATE_DDLB_MODE;
           }
           local_card.cb.buffer_length = 0;
           if (local_card.DoCommand(local_card.cb) != 0)
              act_diag_lb = 1 - act_diag_lb;
           local_card.UpdateConnectionInfo();
           jButton_DIAGNOSTIC_DIGITAL_LB.setText((act_diag_lb != 0 )?"Deactivate Diagnostic Digital Loop Back Mode":
                                                     "Activate Diagnostic Digital Loop Back Mode");
      }

      /**
       * The button text names the signal that the next press will send, so it reads "Deactivate"
       * while act_lb_signal is 1.
       */
      void jButton_SEND_LB_SIGNAL_actionPerformed(ActionEvent e) {
         if ( act_lb_signal == 0 ) {
              act_lb_signal = 1;
              local_card.cb.command = (byte)CpipeUdp.ACTIVATE_LB_MODE;
         } else {
              act_lb_signal = 0;
              local_card.cb.command = (byte)CpipeUdp.DEACTIVATE_LB_MODE;
         }
         local_card.cb.buffer_length = 0;
         if (local_card.DoCommand(local_card.cb) != 0)
            act_lb_signal = 1 - act_lb_signal;
         local_card.UpdateConnectionInfo();
         jButton_SEND_LB_SIGNAL.setText( (act_lb_signal != 0 ) ?"Send Deactivate Loop Back Signal":
                                                                "Send Activate Loop Back Signal");
      }

      /**
       * Runs the same shutdown as the close box, so tests are deactivated and the owner's
       * reference cleared before the window is hidden.
       */
      void jButton_BUTTON_TE1_TESTS_CLOSE_actionPerformed(ActionEvent e) {
        on_window_close();
        this.hide();
      }
   }
