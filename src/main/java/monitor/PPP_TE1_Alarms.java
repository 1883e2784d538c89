package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class PPP_TE1_Alarms extends TE1_Alarms
{
	PpipeMainFrame	parent_frame;
	int	tCount = 0;

	int		te1_status;

	/**Construct the frame*/
	public PPP_TE1_Alarms()
	{
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public PPP_TE1_Alarms(SDLA card, PpipeMainFrame caller)
	{
		super(caller,card);

		parent_frame = caller;
		local_card = card;

		/* Set the performance monitoring labels for the media type. */
		if ( local_card.media_type == 2 )
		{
			this.jLabel_PMON2.setText ("Far End Block Count: ");
			this.jLabel_PMON3.setText ("CRC Errors count: ");
		}
		else
		{
			if ( local_card.media_type == 1){
				this.jLabel_PMON2.setText ("OOF Error Count: ");
				this.jLabel_PMON3.setText ("Bit Error Count: ");

			}
		}
	}
	/**
	 * Only media types 1 and 2 are polled. For other types nothing is sent and the labels keep
	 * their text.
	 */
	public void run()
	{
		/* Make sure configuration is set to a TE1. */
		if ( (local_card.media_type == 2) ||
			 (local_card.media_type == 1) )
			GetTE1Alarms ();
	}
	//Component initialization
	private void jbInit() throws Exception
	{
	}
	/**********************************************************************
	 **       GetTE1Alarms - read TE1 alarm status and performance
	 **                      monitoring counters and show them.
	 *********************************************************************/
	void GetTE1Alarms()
	{
		int	rc;

		// The card's ppp_cb is shared by all commands, so both fields are set before each send.
		local_card.ppp_cb.command = PPP_Udp.PPIPE_TE1_56K_STAT;
		local_card.ppp_cb.buffer_length = 0;
		/* Send command to the firmware */
		rc = local_card.DoCommand(local_card.ppp_cb);

		/* Read CONNECTION information. */
		local_card.UpdateConnectionInfo();

		/* If the request has been handled succesfully then */
		/* update Alarm information. 						*/
		if (rc == 0)
		{
			// The status is a 16-bit value at offset 32 of the shared reply buffer. It is read
			// only when rc is 0, so a failed poll leaves the LEDs as they were.
			te1_status = SDLA.GET_INTEL_UNSIGHNED_SHORT ( SDLA.buff, 32 );
			TE1UpdateLEDs (te1_status);
		}

		/* Every 8th call, update Green LEDs. */
		++tCount;
		// tCount advances on every call, even when the command failed. Resetting it at 8 keeps it
		// in the range 0 to 7.
		if (tCount == 8)
		{
			UpdateLEDStatus ();
			tCount = 0;
		}


		if (rc == 0)
		{
      	  // The four 4-byte counters follow the 4 status bytes, at offsets 36, 40, 44 and 48.
      	  int off_set = 32 + 4; // skip status bytes

		  /* Tx Bit Error (or Framing Bit Error) counter. */
		  frm_bit_error = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY (SDLA.buff, off_set);
		  this.jLabel_FramingBitErrCount.setText("" + frm_bit_error);
          off_set += 4;

		  /* Rx OOF Error counter. */
		  pmon2 = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY (SDLA.buff, off_set);
		  this.jLabel_OOF_ErrControl.setText ("" + pmon2);
          off_set += 4;

		  /* Bit Error counter. */
		  pmon3 = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY (SDLA.buff, off_set);
		  this.jLabel_BitErrCount.setText ("" + pmon3);
          off_set += 4;

		  /* LCV Error counter. */
		  lcv = SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY (SDLA.buff, off_set);
		  this.jLabel_LCV_Count.setText ("" + lcv);
		}
		else
		{
			// On failure every counter shows "?" so no stale numbers remain.
			this.jLabel_FramingBitErrCount.setText ("?");
			this.jLabel_OOF_ErrControl.setText ("?");
			this.jLabel_BitErrCount.setText ("?");
			this.jLabel_LCV_Count.setText ("?");
		}
	}

	/* This function issues the command which flushes TE1 Performance */
	/* Monitoring Counters. */
	void jButton_FlushTE1Alarms_actionPerformed(ActionEvent e)
	{

		// The labels do not change here. They show the cleared counters only at the next poll.
		local_card.ppp_cb.command = PPP_Udp.PPIPE_FLUSH_TE1_PMON;
		local_card.ppp_cb.buffer_length = 0;
		local_card.DoCommand(local_card.ppp_cb);
	}

	void this_windowClosing(WindowEvent e)
	{
		DbgPrint ("Child : this_windowClosing()");
		// Clearing the parent's reference marks this window as closed.
		parent_frame.te1_alarms = null;
	}
}
