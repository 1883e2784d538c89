/*
 * Shows 56K line status in the window layout inherited from C56K_Status. Each run() call sends
 * FPIPE_TE1_56K_STAT and decodes the returned status word into LED states and into the insertion
 * loss and line length labels. Every eighth call also refreshes the LED status through the
 * inherited tCount counter. Closing the window or pressing Close clears the main frame's
 * c56k_status reference.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

/**
 * 56K status window that reuses the C56K_Status layout and fills it from FPIPE_TE1_56K_STAT.
 */
public class Fp_C56K_Status extends C56K_Status
{ FpipeMainFrame	parent_frame;

  /**
   * Last status word read from offset 32; it keeps its value across calls, but the labels show ?
   * whenever the current command fails.
   */
  int          short_56K_status;
  String       insertion_loss,line_length;

  public Fp_C56K_Status()
  {}

  public Fp_C56K_Status(SDLA card, FpipeMainFrame caller)
  {
    super(card,caller);

    parent_frame	= caller;
    local_card		= card;
  }

  void this_windowClosing(WindowEvent e)
  {  parent_frame.c56k_status = null; }

  void jButton_Close_actionPerformed(ActionEvent e)
  {  hide();
     parent_frame.c56k_status = null;
  }

  /**
   * Whether the reply is used depends on rc from DoCommand, not on fp_cb.return_code.
   */
  public void run()
  { int rc;

    local_card.fp_cb.command = FpipeUdp.FPIPE_TE1_56K_STAT;
    local_card.fp_cb.buffer_length = 2;
    rc = local_card.DoCommand(local_card.fp_cb);
    local_card.UpdateConnectionInfo();
    if (rc == 0x00)
    { short_56K_status = SDLA.GET_INTEL_UNSIGHNED_SHORT(local_card.buff,32);
      f56KUpdateLEDs((short)short_56K_status);
    }

    //update the status and Insertion loss and line length
    ++tCount;
    // tCount is inherited; because it is reset at 8, UpdateLEDStatus runs on every eighth call.
    if (tCount == 8)
    { UpdateLEDStatus();
      tCount = 0;
    }

    insertion_loss     = "Insertion Loss : ";
    line_length        = "Line Length : ";

    if (rc == 0x00)
    { switch((short_56K_status >> 8) & 0x0F)
      { case 0x07: insertion_loss= insertion_loss.concat("50.0");
                   line_length  = line_length.concat("8.5");
                   break;

        case 0x08: insertion_loss= insertion_loss.concat("44.4");
                   line_length  = line_length.concat("7.5");
                   break;

        case 0x09: insertion_loss= insertion_loss.concat("38.4");
                   line_length  = line_length.concat("6.4");
                   break;

        case 0x0A: insertion_loss= insertion_loss.concat("32.3");
                   line_length  = line_length.concat("5.3");
                   break;

        case 0x0B: insertion_loss= insertion_loss.concat("26.0");
                   line_length  = line_length.concat("4.2");
                   break;

        case 0x0C: insertion_loss= insertion_loss.concat("19.7");
                   line_length  = line_length.concat("3.2");
                   break;

        case 0x0D: insertion_loss= insertion_loss.concat("13.6");
                   line_length  = line_length.concat("2.1");
                   break;

        case 0x0E: insertion_loss= insertion_loss.concat("7.0");
                   line_length  = line_length.concat("1.1");
                   break;

        case 0x0F: insertion_loss= insertion_loss.concat("0.0");
                   line_length  = line_length.concat("0.0");
                   break;

        default:   insertion_loss= insertion_loss.concat("?");
                   line_length  = line_length.concat("?");
                   break;
      }
      jLabel_InsertionLoss.setText(insertion_loss);
      jLabel_LineLength.setText(line_length);
    }else
    { insertion_loss = insertion_loss.concat("?");
      line_length = line_length.concat("?");
      jLabel_InsertionLoss.setText(insertion_loss);
      jLabel_LineLength.setText(line_length);
    }
  }
}
