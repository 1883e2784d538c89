package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

public class PPP_TE1_Tests extends TE1_Tests
{
	PpipeMainFrame	parent_frame;

	public PPP_TE1_Tests()
	{
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public PPP_TE1_Tests (PpipeMainFrame caller, SDLA card)
	{
		super(caller,card);

		parent_frame = caller;
		local_card = card;
	}
	//Component initialization
	private void jbInit() throws Exception
	{
		/* Make sure that if window has been closed, all tests are deactivated. */
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
	}

	void this_windowClosing(WindowEvent e) {
			on_window_close();
	}
	void on_window_close()
	{
		/* Show message stating that essential features will be disabled */
		/* by closing TE1/E1 Test Windows.								 */
		if ( (act_lb_mode != 0) || (act_pay_lb != 0) ||
			 (act_diag_lb != 0) || (act_lb_signal != 0) )
		show_disabling_tests_message ();

		hide();
		// Clearing the parent's reference marks this window as closed.
		parent_frame.te1_tests = null;
	}

	void show_disabling_tests_message()
	{

		JOptionPane.showMessageDialog(this,"All Test Modes will be terminated.", "Terminating test modes", JOptionPane.INFORMATION_MESSAGE);

		/* Un-do all active test modes. */
		if ( act_lb_mode != 0 )
		{
			int	rc;

			/* Deactivate line loop back */
			local_card.ppp_cb.command = -95;
			local_card.ppp_cb.buffer_length = 0;
			rc = local_card.DoCommand(local_card.ppp_cb);

			/* Read CONNECTION information. */
			local_card.UpdateConnectionInfo();

			/* If the request has been handled succesfully then */
			/* clear the test flag, otherwise show recieved     */
			/* return code value.   							*/
			if ( rc == 0 )
				act_lb_mode = 0;
			else
			JOptionPane.showMessageDialog(this,"Failed to deactivate Line Loop Back Mode. rc : 0x" + Integer.toHexString(rc));
		}

		if ( act_pay_lb != 0 )
		{
			int	rc;

			/* Deactivate payload loop back */
			local_card.ppp_cb.command = -93;
			local_card.ppp_cb.buffer_length = 0;
			rc = local_card.DoCommand(local_card.ppp_cb);

			/* Read CONNECTION information. */
			local_card.UpdateConnectionInfo();

			/* If the request has been handled succesfully then */
			/* clear the test flag, otherwise show recieved     */
			/* return code value.   							*/
			if ( rc == 0 )
				act_pay_lb = 0;
			else
			JOptionPane.showMessageDialog(this,"Failed to deactivate Payload Loop Back Mode. rc : 0x" + Integer.toHexString(rc));
		}

		if ( act_diag_lb != 0 )
		{
			int	rc;

			/* Deactivate diagnostic digital loop back */
			local_card.ppp_cb.command = -91;
			local_card.ppp_cb.buffer_length = 0;
			rc = local_card.DoCommand(local_card.ppp_cb);

			/* Read CONNECTION information. */
			local_card.UpdateConnectionInfo();

			/* If the request has been handled succesfully then */
			/* clear the test flag, otherwise show recieved     */
			/* return code value.   							*/
			if ( rc == 0 )
				act_diag_lb = 0;
			else
			JOptionPane.showMessageDialog(this,"Failed to deactivate  Diagnostic Digital Loop Back Mode. rc : 0x" + Integer.toHexString(rc));
		}

		if ( act_lb_signal != 0 )
		{
			int	rc;

			/* Send deactivate loop back signal */
			local_card.ppp_cb.command = -89;
			local_card.ppp_cb.buffer_length = 0;
			rc = local_card.DoCommand(local_card.ppp_cb);

			/* Read CONNECTION information. */
			local_card.UpdateConnectionInfo();

			/* If the request has been handled succesfully then */
			/* clear the test flag, otherwise show recieved     */
			/* return code value.   							*/
			if ( rc == 0 )
				act_lb_signal = 0;
			else
			JOptionPane.showMessageDialog(this,"Failed to deactivate Loop Back Mode. rc : 0x" + Integer.toHexString(rc));
		}
	}

	void jButton_LINE_LB_MODE_actionPerformed(ActionEvent e)
	{
		// The flag is flipped before the command is sent and flipped back if the card refuses it.
		// So the flag and the button text follow the card's confirmed state.
		if ( act_lb_mode == 0 ) {
			act_lb_mode = 1;
			/* Setup loop back */
			local_card.ppp_cb.command = -96;
		}
		else
		{
			act_lb_mode = 0;
			/* Deactivate line loop back */
			local_card.ppp_cb.command = -95;
		}
		local_card.ppp_cb.buffer_length = 0;
		if (local_card.DoCommand(local_card.ppp_cb) != 0)
			act_lb_mode = 1 - act_lb_mode;

		/* Read CONNECTION information. */
		local_card.UpdateConnectionInfo();

		// The caption shows the action the next click will take.
		jButton_LINE_LB_MODE.setText ( (act_lb_mode!=0) ?
									   "Deactivate Line Loop Back Mode" :
									   "Activate Line Loop Back Mode" );
	}

	void jButton_PAYLOAD_LB_actionPerformed(ActionEvent e)
	{
		if ( act_pay_lb == 0 ) {
			act_pay_lb = 1;
			/* Setup payload loop back */
			local_card.ppp_cb.command = -94;
		}
		else
		{
			act_pay_lb = 0;
			/* Deactivate payload loop back */
			local_card.ppp_cb.command = -93;
		}
		local_card.ppp_cb.buffer_length = 0;
		if (local_card.DoCommand(local_card.ppp_cb) != 0)
			act_pay_lb = 1 - act_pay_lb;

		/* Read CONNECTION information. */
		local_card.UpdateConnectionInfo();

		jButton_PAYLOAD_LB.setText ( (act_pay_lb!=0) ?
								 "Deactivate Payload Loop Back Mode" :
								 "Activate Payload Loop Back Mode" );
	}

	void jButton_DIAGNOSTIC_DIGITAL_LB_actionPerformed(ActionEvent e)
	{
		if ( act_diag_lb == 0 ) {
			act_diag_lb = 1;
			/* Setup dignostic loop back */
			local_card.ppp_cb.command = -92;
		}
		else
		{
			act_diag_lb = 0;
			/* Deactivate diagnostic loop back */
			local_card.ppp_cb.command = -91;
		}
		local_card.ppp_cb.buffer_length = 0;
		if (local_card.DoCommand(local_card.ppp_cb) != 0)
			act_diag_lb = 1 - act_diag_lb;

		/* Read CONNECTION information. */
		local_card.UpdateConnectionInfo();

		jButton_DIAGNOSTIC_DIGITAL_LB.setText ( (act_diag_lb!=0) ?
										"Deactivate Diagnostic Digital Loop Back Mode" :
										"Activate Diagnostic Digital Loop Back Mode" );
	}

	/**
	 * As with the other buttons, the flag picks which of the pair -90/-89 is sent.
	 */
	void jButton_SEND_LB_SIGNAL_actionPerformed(ActionEvent e)
	{
		/* Toggle the remote loop back signal. */
		if ( act_lb_signal == 0 ) {
			act_lb_signal = 1;
			/* Send activate loop back signal */
			local_card.ppp_cb.command = -90;
		}
		else
		{
			act_lb_signal = 0;
			/* Send deactivate loop back signal */
			local_card.ppp_cb.command = -89;
		}
		local_card.ppp_cb.buffer_length = 0;
		if (local_card.DoCommand(local_card.ppp_cb) != 0)
			act_lb_signal = 1 - act_lb_signal;

		/* Read CONNECTION information. */
		local_card.UpdateConnectionInfo();

		jButton_SEND_LB_SIGNAL.setText ( (act_lb_signal!=0) ?
							 							 	"Send Deactivate Loop Back Signal" :
								 							"Send Activate Loop Back Signal" );
	}

	/**
	 * The Close button uses the same teardown as closing the window, so active tests are undone
	 * either way.
	 */
	void jButton_BUTTON_TE1_TESTS_CLOSE_actionPerformed(ActionEvent e) {
			on_window_close();
			hide();
	}
}
