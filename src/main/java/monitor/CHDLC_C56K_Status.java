/*
 * Polls the card for 56K line status and shows it in a window inherited from C56K_Status. Each run
 * call sends the status command through the card's shared command block and decodes the reply word
 * into LEDs and into insertion-loss and line-length labels. Every eighth call it also refreshes
 * the general LED status. Closing the window, by button or frame, clears the parent frame's
 * c56k_status reference.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class CHDLC_C56K_Status  extends  C56K_Status 
{
  CpipeMainFrame parent_frame;

  int short_56K_status;

  String insertion_loss;
  String line_length;

  public CHDLC_C56K_Status()
  {
    super();
  }

  public CHDLC_C56K_Status(SDLA card,CpipeMainFrame caller)
  {
    super(card,caller);
    parent_frame = caller;
    local_card = card;
  }

  void this_windowClosing(WindowEvent e)
  {
    parent_frame.c56k_status = null;
  }

  void jButton_Close_actionPerformed(ActionEvent e)
  {
    hide();
    parent_frame.c56k_status = null;

  }

  public void run()
  {
   // read the 56K status
   local_card.cb.command = CpipeUdp.CPIPE_TE1_56K_STAT;
   local_card.cb.buffer_length = 2;
   // Command 0x62 with a two-byte buffer reads the 56K status. On failure, short_56K_status keeps
   // its last value and the LEDs are not redrawn.
   int rc = local_card.DoCommand(local_card.cb);
   local_card.UpdateConnectionInfo();
   if(rc == CHDLCAPI.OK)
    {
      // The status word sits at byte offset 34 of the shared SDLA.buff reply buffer.
      short_56K_status = SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,34);
      f56KUpdateLEDs((short)short_56K_status);   
    
    }

    // tCount is inherited and counts calls; on the eighth it resets to 0.
    if (++tCount == 8)
    {
      UpdateLEDStatus();
      tCount = 0;
    }

    // Bits 8 to 11 select the line level: a status of 0x0A00 gives sev 0x0A, shown as 32.3 loss
    // and 5.3 length, while values 0 to 6 fall to the default and show "?".
    int  sev = ((short_56K_status  >> 8) & 0x0F);

    // Both strings are rebuilt on every call so the appended values never pile up.
    insertion_loss = "Insertion Loss : ";
    line_length    = "Line Length : ";
    if(rc == CHDLCAPI.OK)
    {

      switch(sev)
      {
        case 0x07: insertion_loss += "50.0";
                   line_length += "8.5";
                   break;
        
        case 0x08: insertion_loss += "44.4";
                   line_length += "7.5";
                   break;

        case 0x09: insertion_loss += "38.4";
                   line_length += "6.4";
                   break;

        case 0x0A: insertion_loss += "32.3";
                   line_length += "5.3";
                   break;

        case 0x0B: insertion_loss += "26.0";
                   line_length += "4.2";
                   break;

        case 0x0C: insertion_loss += "19.7";
                   line_length += "3.2";
                   break;

        case 0x0D: insertion_loss += "13.6";
                   line_length += "2.1";
                   break;

        case 0x0E: insertion_loss += "7.0";
                   line_length += "1.1";
                   break;
 
        case 0x0F: insertion_loss += "0.0";
                   line_length += "0.0";
                   break;

        default  : insertion_loss += "?";
                   line_length += "?";
                   break;
      
       }
       jLabel_InsertionLoss.setText(insertion_loss);
       jLabel_LineLength.setText(line_length);
    }
    else
    {
       insertion_loss += "?";
       line_length += "?";
       jLabel_InsertionLoss.setText(insertion_loss);
       jLabel_LineLength.setText(line_length);
    
    }



  }


  

}
