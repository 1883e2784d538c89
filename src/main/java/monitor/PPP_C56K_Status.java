/*
 * Subclass of C56K_Status for the PPP monitor that queries the card's 56K status and shows
 * insertion loss and line length. run sends PPIPE_TE1_56K_STAT through the card's ppp_cb,
 * refreshes connection info whatever the result, and on success reads a little-endian short from
 * the reply buffer. It updates the LEDs from that value and maps bits 8 to 11 to text. Closing or
 * the Close button clears the parent's c56k_status reference.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class PPP_C56K_Status extends C56K_Status
{
	PpipeMainFrame parent_frame;
	int short_56K_status;
	String insertion_loss;
	String line_length;

	//Construct the dialog
	public PPP_C56K_Status()
	{
	}

	//Construct the dialog
	public PPP_C56K_Status(SDLA card, PpipeMainFrame caller)
	{
		super(card, caller);
		parent_frame = caller;
		local_card = card;
	}

	void this_windowClosing(WindowEvent e)
	{
		// Clears the parent's reference to this dialog.
		parent_frame.c56k_status = null;
	}

	void jButton_Close_actionPerformed(ActionEvent e)
	{
		hide();
		parent_frame.c56k_status = null;
	}

	public void run()
	{
		int rc;

		local_card.ppp_cb.command = PPP_Udp.PPIPE_TE1_56K_STAT;
		local_card.ppp_cb.buffer_length = 2;

		// Connection info is refreshed even when the command fails.
		rc = local_card.DoCommand(local_card.ppp_cb);
		local_card.UpdateConnectionInfo();
		if(rc == 0)
		{
			// Reads an unsigned short at offset 32 of the shared SDLA.buff.
			short_56K_status = SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32);
			f56KUpdateLEDs((short)short_56K_status);
		}

		// reload status LEDs on every 8th run
		if (++tCount == 8)
		{
			UpdateLEDStatus();
			tCount = 0;
		}

		insertion_loss = "Insertion Loss : ";
		line_length = "Line Length : ";

		if(rc == 0)
		{
			// Selects on bits 8 to 11. Status 0x0A00 gives (0x0A00 >> 8) & 0xf = 10, so 32.3 and
			// 5.3. Codes 0 to 6 fall to "?".
			switch((short_56K_status >> 8) & 0xf)
			{
				case 7:
					insertion_loss += "50.0";
					line_length += "8.5";
					break;
				case 8:
					insertion_loss += "44.4";
					line_length += "7.5";
					break;
				case 9:
					insertion_loss += "38.4";
					line_length += "6.4";
					break;
				case 10:
					insertion_loss += "32.3";
					line_length += "5.3";
					break;
				case 11:
					insertion_loss += "26.0";
					line_length += "4.2";
					break;
				case 12:
					insertion_loss += "19.7";
					line_length += "3.2";
					break;
				case 13:
					insertion_loss += "13.6";
					line_length += "2.1";
					break;
				case 14:
					insertion_loss += "7.0";
					line_length += "1.1";
					break;
				case 15:
					insertion_loss += "0.0";
					line_length += "0.0";
					break;
				default:
					insertion_loss += "?";
					line_length += "?";
			} /* switch */
			jLabel_InsertionLoss.setText(insertion_loss);
			jLabel_LineLength.setText(line_length);
		}
        	else
        	{
			// On a failed command both labels show "?".
			insertion_loss += "?";
			line_length += "?";
			jLabel_InsertionLoss.setText(insertion_loss);
			jLabel_LineLength.setText(line_length);
		}
	}
}
