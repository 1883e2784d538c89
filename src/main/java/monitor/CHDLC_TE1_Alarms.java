/*
 * Polls T1 or E1 alarm status and performance counters for a window inherited from TE1_Alarms. run
 * queries only when the card's media type is E1 or T1. Each query updates the alarm LEDs,
 * refreshes general LED status every eighth call, and fills four counter labels, or shows "?" on
 * failure. A flush button sends a separate command, and closing the window clears the parent's
 * te1_alarms reference.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class CHDLC_TE1_Alarms  extends TE1_Alarms
{
  CpipeMainFrame parent_frame;
  
  /**
   * Counts calls to GetTE1Alarms; this class declares its own counter.
   */
  int tCount = 0;
  int te1_status;

  /**
   * Calls only the empty jbInit and leaves parent_frame null.
   */
  public CHDLC_TE1_Alarms()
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

  public CHDLC_TE1_Alarms(SDLA card,CpipeMainFrame caller)
  {
    super(caller,card);
    parent_frame = caller;
    local_card = card;
    // Label text depends on media type; any other type keeps the inherited labels.
    if(local_card.media_type == CpipeUdp.WANOPT_MEDIA_E1)
    {
      jLabel_PMON2.setText("Far End Block Count: ");
      jLabel_PMON3.setText("CRC Errors count: ");
    }
    else if(local_card.media_type == CpipeUdp.WANOPT_MEDIA_T1)
    {
      jLabel_PMON2.setText("OOF Error Count: ");
      jLabel_PMON3.setText("Bit Error Count: ");
    }
  }

  public void run()
  {
    if(local_card.media_type == CpipeUdp.WANOPT_MEDIA_E1 || local_card.media_type == CpipeUdp.WANOPT_MEDIA_T1 )
      GetTE1Alarms();
  }
    
  private void jbInit() throws Exception
  {
  }

  void GetTE1Alarms()
  {
    // read TE1 alarms and statistics
    local_card.cb.command = CpipeUdp.CPIPE_TE1_56K_STAT;
    local_card.cb.buffer_length = 0;
    int rc = local_card.DoCommand(local_card.cb);
    local_card.UpdateConnectionInfo(); 
    if(rc == CHDLCAPI.OK)
    {
      te1_status =  SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,34);
  
      TE1UpdateLEDs(te1_status);
    }

    if (++tCount == 8)
    {
      UpdateLEDStatus();
      tCount = 0;
    }


    if(rc == CHDLCAPI.OK)
    {
      // Four 4-byte counters follow the status word, at offsets 38, 42, 46 and 50.
      int off_set = 38;
      frm_bit_error =  SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,off_set);
      jLabel_FramingBitErrCount.setText("" + frm_bit_error );
      off_set += 4;
      pmon2 =  SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,off_set);
      jLabel_OOF_ErrControl.setText("" + pmon2);

      off_set += 4;

      pmon3 =  SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,off_set);
      jLabel_BitErrCount.setText("" + pmon3);

      off_set += 4;

      lcv =  SDLA.GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(SDLA.buff,off_set);
      jLabel_LCV_Count.setText("" + lcv);
     

    }

     else
    {
      jLabel_FramingBitErrCount.setText("?");
      jLabel_OOF_ErrControl.setText("?");
      jLabel_BitErrCount.setText("?");
      jLabel_LCV_Count.setText("?");

    }

  }


  void jButton_FlushTE1Alarms_actionPerformed(ActionEvent e)
  {
    // flush TE1 alarms and statistics
    local_card.cb.command = CpipeUdp.CPIPE_FLUSH_TE1_PMON;
    local_card.cb.buffer_length = 0;
    // The return code is ignored, so a failed flush is not reported and the labels change only on
    // the next poll.
    local_card.DoCommand(local_card.cb);
  }
  
   void this_windowClosing(WindowEvent e)
    {
      DbgPrint("Child : this_windowClosing()");
      parent_frame.te1_alarms = null;


    }
}
