/*
 * Drives four T1/E1 loopback test modes from buttons in the inherited test window. Each mode's
 * on/off state lives in a static flag of TE1_Tests, so every instance shares it and it outlives
 * the window. A button flips its flag, sends the matching command through the card's shared fp_cb,
 * and flips the flag back if the card rejects it. Closing through this_windowClosing or the Close
 * button runs on_window_close, which sends the off command for each mode still on, then hides the
 * window and clears the parent's te1_tests reference.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

public class Fp_TE1_Tests extends TE1_Tests
{
	FpipeMainFrame	parent_frame;

	//Construct the frame
	public Fp_TE1_Tests()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	public Fp_TE1_Tests(FpipeMainFrame caller, SDLA card)
	{
		super(caller, card);
		parent_frame = caller;
		this.local_card = card;

	}


	//Component initialization
	private void jbInit() throws Exception
	{
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				this_windowClosing(e);
			}
		});
	}

	//Terminates active tests when the window is closed
	void this_windowClosing(WindowEvent e)
	{
	    on_window_close();
		setVisible(false);
	}

	void on_window_close ()
	{
   		// Warns and deactivates only if at least one mode is on; the window is hidden and released
   		// either way.
   		if ( (TE1_Tests.act_lb_mode !=0 ) ||
			 (TE1_Tests.act_pay_lb!= 0 ) ||
			 (TE1_Tests.act_diag_lb !=0 ) ||
		     ( TE1_Tests.act_lb_signal != 0))
			 {

				show_disabling_tests_message();
			 }

		setVisible(false);
		parent_frame.te1_tests= null;
	}



	void show_disabling_tests_message ()
	{
				int		rc =0;
				// The message appears before any command is sent, so the user sees it even if
				// every deactivation then fails.
				JOptionPane.showMessageDialog(this,
					"All Test Modes will be terminated.",
					"Terminating test modes",
        			JOptionPane.INFORMATION_MESSAGE);


				// Each block sends the same off command the matching toggle handler sends (-95,
				// -93, -91, -89) and clears the flag only when rc is 0; a mode that fails to turn
				// off stays flagged and gets its own error dialog.
				if ( TE1_Tests.act_lb_mode != 0 )
				{
                	local_card.fp_cb.command = -95;
                	local_card.fp_cb.buffer_length = 0;

                	rc=local_card.DoCommand(local_card.fp_cb);

					local_card.UpdateConnectionInfo();
				if (rc == 0)
					TE1_Tests.act_lb_mode=0;
				else
					JOptionPane.showMessageDialog(this,
					"Failed to deactivate Line Loop Back Mode. rc : 0x" + Integer.toHexString(rc));

				}

                if (TE1_Tests.act_pay_lb != 0)
				{
                   	local_card.fp_cb.command = -93;
                    local_card.fp_cb.buffer_length = 0;

                    rc=local_card.DoCommand(local_card.fp_cb);

					local_card.UpdateConnectionInfo();
					if (rc == 0)
	 					TE1_Tests.act_pay_lb=0;
					else
						JOptionPane.showMessageDialog(this,
					    "Failed to deactivate Payload Loop Back Mode. rc : 0x" + Integer.toHexString(rc));
			}

				 if (TE1_Tests.act_diag_lb != 0)
				{
                   	local_card.fp_cb.command = -91;
                    local_card.fp_cb.buffer_length = 0;

                    rc=local_card.DoCommand(local_card.fp_cb);

					local_card.UpdateConnectionInfo();
					if (rc == 0)
	 					TE1_Tests.act_diag_lb=0;
					else
						JOptionPane.showMessageDialog(this,
					    "Failed to deactivate  Diagnostic Digital Loop Back Mode. rc : 0x" + Integer.toHexString(rc));
				}

				if (TE1_Tests.act_lb_signal != 0)
				{
                   	local_card.fp_cb.command = -89;
                    local_card.fp_cb.buffer_length = 0;

					rc=local_card.DoCommand(local_card.fp_cb);

					local_card.UpdateConnectionInfo();
					if (rc == 0)
	 					TE1_Tests.act_lb_signal=0;
					else
						JOptionPane.showMessageDialog(this,
					    "Failed to deactivate Loop Back Mode. rc : 0x" + Integer.toHexString(rc));
			   }
	}


	void jButton_LINE_LB_MODE_actionPerformed(ActionEvent e)
	{
		int		rc;

		// Example: a flag of 0 becomes 1 and -96 is sent; if DoCommand returns nonzero, the check
		// below computes 1 - 1 = 0 and restores the old state, so the button text matches what the
		// card last accepted. The 1 - flag undo assumes the flag is 0 or 1, which these handlers
		// keep.
		if (TE1_Tests.act_lb_mode ==0 )
		{
			TE1_Tests.act_lb_mode =1;
			 local_card.fp_cb.command = -96;
		}
		else
		{
		    TE1_Tests.act_lb_mode =0;
			local_card.fp_cb.command = -95;
		}

		local_card.fp_cb.buffer_length = 0;

		rc=local_card.DoCommand(local_card.fp_cb);

		local_card.UpdateConnectionInfo();
		if (rc != 0)
			TE1_Tests.act_lb_mode = 1 - TE1_Tests.act_lb_mode;
		jButton_LINE_LB_MODE.setText((TE1_Tests.act_lb_mode!=0)?"Deactivate Line Loop Back Mode":"Activate Line Loop Back Mode");
	}

	void jButton_PAYLOAD_LB_actionPerformed(ActionEvent e)
	{
		int		rc;

		// Same toggle-and-undo pattern as the line loopback, with -94 to turn the mode on and -93
		// to turn it off.
		if 	(TE1_Tests.act_pay_lb ==0)
		{
			TE1_Tests.act_pay_lb =1;
			local_card.fp_cb.command = -94;

		}
		else {
			   TE1_Tests.act_pay_lb =0;
			   local_card.fp_cb.command = -93;
		}

		local_card.fp_cb.buffer_length = 0;

		rc=local_card.DoCommand(local_card.fp_cb);

		local_card.UpdateConnectionInfo();
		if (rc != 0)
			TE1_Tests.act_pay_lb = 1 - TE1_Tests.act_pay_lb;
		jButton_PAYLOAD_LB.setText((TE1_Tests.act_pay_lb!=0)?"Deactivate Payload Loop Back Mode":"Activate Payload Loop Back Mode");
	}

	void jButton_DIAGNOSTIC_DIGITAL_LB_actionPerformed(ActionEvent e)
	{
		int		rc;

		// Same pattern, with -92 and -91.
		if 	(TE1_Tests.act_diag_lb ==0) {
				TE1_Tests.act_diag_lb =1;
				local_card.fp_cb.command = -92;
        }
        else {
    		    TE1_Tests.act_diag_lb =0;
                local_card.fp_cb.command = -91;
        }

     	local_card.fp_cb.buffer_length = 0;

	    rc=local_card.DoCommand(local_card.fp_cb);

		local_card.UpdateConnectionInfo();
		if (rc != 0)
			TE1_Tests.act_diag_lb = 1 - TE1_Tests.act_diag_lb;
		jButton_DIAGNOSTIC_DIGITAL_LB.setText((TE1_Tests.act_diag_lb != 0)?
											  "Deactivate Diagnostic Digital Loop Back Mode":
											  "Activate Diagnostic Digital Loop Back Mode");
	}

	/**
	 * -90 sends the activate signal and -89 the deactivate signal. The flag records which one the
	 * card last accepted.
	 */
	void jButton_SEND_LB_SIGNAL_actionPerformed(ActionEvent e)
	{
		int		rc;

		// On a nonzero rc the flag returns to its old value, so the label keeps offering the
		// signal the card did not accept.
		if 	(TE1_Tests.act_lb_signal ==0) {
				TE1_Tests.act_lb_signal =1;
				local_card.fp_cb.command = -90;
	    }
        else {
    		    TE1_Tests.act_lb_signal =0;
                local_card.fp_cb.command = -89;
        }

       	local_card.fp_cb.buffer_length = 0;

	    rc=local_card.DoCommand(local_card.fp_cb);

		local_card.UpdateConnectionInfo();
		if (rc != 0)
			TE1_Tests.act_lb_signal = 1 - TE1_Tests.act_lb_signal;
		jButton_SEND_LB_SIGNAL.setText ((TE1_Tests.act_lb_signal!=0)?"Send Deactivate Loop Back Signal":"Send Activate Loop Back Signal");
	}

	/**
	 * Shares the close path with this_windowClosing, so pressing Close also deactivates any active
	 * modes.
	 */
	void jButton_BUTTON_TE1_TESTS_CLOSE_actionPerformed(ActionEvent e)
	{
	    on_window_close();
		setVisible(false);
	}
}
