/*
 * Polls a card for T1/E1 alarm status and performance counters and shows them in the inherited
 * alarm window. run() acts only for media_type 1 or 2 and calls GetTE1Alarms, which sends a status
 * command through the card's shared fp_cb and then reads the reply from SDLA.buff. The flush
 * button sends another command through the same fp_cb, and closing the window clears the parent's
 * te1_alarms reference.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class Fp_TE1_Alarms extends TE1_Alarms
{
	FpipeMainFrame	parent_frame;
	/**
	 * Counts polls between PMON LED refreshes; it is reset to 0 when it reaches 8.
	 */
	int tCount = 0;
	int	te1_status;

	//Construct the frame
	public Fp_TE1_Alarms()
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


	public Fp_TE1_Alarms(SDLA card, FpipeMainFrame caller)
	{
		super(caller,card);

		parent_frame = caller;
		this.local_card = card;

		/** label's text may differ: */
		switch (local_card.media_type)
		{
		case 2:
			jLabel_PMON2.setText("Far End Block Count: ");
			jLabel_PMON3.setText("CRC Errors count: ");
			break;

		case 1:
			jLabel_PMON2.setText("OOF Error Count: ");
			jLabel_PMON3.setText("Bit Error Count: ");
			break;
		}

	}




	public void run()
	{
		switch (local_card.media_type)
		{
		case 1:
		case 2:
			GetTE1Alarms();
			break;
		}
	}



	//Component initialization
	private void jbInit() throws Exception
	{

	}

	void GetTE1Alarms()
	{
		int			rc;
		int			off_set = 0;

		local_card.fp_cb.command = FpipeUdp.FPIPE_TE1_56K_STAT;
		local_card.fp_cb.buffer_length=0;

		rc=local_card.DoCommand(local_card.fp_cb);

		local_card.UpdateConnectionInfo();

		if (rc == 0)
		{
			te1_status =  SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,32);
			TE1UpdateLEDs(te1_status);
		}

		/* Update the PMON RED/GREEN LEDs */
		if (++tCount == 8)
		{
			// Runs on every eighth call whatever rc was: tCount goes 1 to 8 and then resets.
			UpdateLEDStatus();
			tCount=0;
		}

		if(rc == 0)
		{
			// The counters follow the status word at 32: four values at offsets 36, 40, 44 and 48,
			// each 4 bytes after the last.
			off_set = 32+4;
			frm_bit_error = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,off_set);
			jLabel_FramingBitErrCount.setText("" + frm_bit_error);

			off_set+=4;
			pmon2= SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,off_set);
			jLabel_OOF_ErrControl.setText("" + pmon2);


			off_set+=4;
			pmon3= SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,off_set);
			jLabel_BitErrCount.setText("" + pmon3);


			off_set+=4;
			lcv= SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,off_set);
			jLabel_LCV_Count.setText("" + lcv);

		}
		else
		{
			// On failure all four counters show "?" and TE1UpdateLEDs is skipped for this poll.
			jLabel_FramingBitErrCount.setText("?");
			jLabel_OOF_ErrControl.setText("?");
			jLabel_BitErrCount.setText("?");
			jLabel_LCV_Count.setText("?");
		}
	}

	void jButton_FlushTE1Alarms_actionPerformed(ActionEvent e)
	{
				int		rc;

				local_card.fp_cb.command = FpipeUdp.FPIPE_FLUSH_TE1_PMON;
                local_card.fp_cb.buffer_length = 0;

                rc=local_card.DoCommand(local_card.fp_cb);
	}

	//Clears the parent's reference when the window is closed
	void this_windowClosing(WindowEvent e)
	{
		DbgPrint("Child : this_windowClosing()");
		parent_frame.te1_alarms = null;
	}
}
