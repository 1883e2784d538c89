/*
 * Shows a dialog of eight communication error counters read from the card, with a Flush button
 * that sends the card's flush command. Construction lays out the captions, centres the window and
 * makes it visible, and the counters read "?" until run or GetCommsErrStats succeeds. Reading and
 * flushing both go through the card's shared command block cb, and every command is followed by
 * UpdateConnectionInfo; the counter values are taken from the static SDLA.buff. Closing by button
 * or by close box re-enables the owner's menu item and clears its CommsErrs reference, so a new
 * dialog can be opened.
 */
package monitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class CommsErrStats extends JDialog {

   /**
    * Owner whose menu item and CommsErrs field are restored on close; null after the no-argument
    * constructor.
    */
   CpipeMainFrame parent_frame;

   SDLA local_card;

   /**
    * Set to true on both close paths.
    */
   boolean terminate = false;
   /**
    * Return code of the last command, shared by reading and flushing; 0 is treated as success.
    */
   int rc;
   Border etched;
   Border paneEdge;
   /**
    * Background saved on mouse entry and restored on exit; one field serves both buttons because
    * the pointer is over only one of them at a time.
    */
   Color init_color;
   JPanel jPanel_Upper = new JPanel();
   JPanel jPanel_Lower = new JPanel();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   GridLayout gridLayout1 = new GridLayout();
   JPanel jPanel1 = new JPanel();
   JPanel jPanel2 = new JPanel();
   FlowLayout flowLayout1 = new FlowLayout();
   FlowLayout flowLayout2 = new FlowLayout();
   JButton jButton_Close = new JButton();
   JButton jButton_Flush = new JButton();
   JLabel jLabel1 = new JLabel();
   /**
    * Each FLD_ label shows one counter, but which caption it sits beside is fixed by the grid
    * positions in jbInit, not by the field name.
    */
   JLabel FLD_DCD = new JLabel();
   JLabel jLabel3 = new JLabel();
   JLabel FLD_UIM = new JLabel();
   JLabel jLabel5 = new JLabel();
   JLabel FLD_ABORTT = new JLabel();
   JLabel jLabel7 = new JLabel();
   JLabel FLD_RDISC = new JLabel();
   JLabel jLabel9 = new JLabel();
   JLabel FLD_ABORTR = new JLabel();
   JLabel jLabel11 = new JLabel();
   JLabel FLD_CRC = new JLabel();
   JLabel jLabel13 = new JLabel();
   JLabel FLD_OVR = new JLabel();
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   JLabel jLabel6 = new JLabel();
   JLabel FLD_CTS = new JLabel();

   public CommsErrStats() {
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Sets the title and owner through JDialog, then builds the layout; jbInit makes the window
    * visible, so the dialog appears as soon as it is constructed. Layout exceptions are printed,
    * and the partly built dialog is kept.
    */
   public CommsErrStats ( SDLA card, CpipeMainFrame caller ) {
      super(caller,"CPIPE Communications Error Statistics");
      this.parent_frame = caller;
      local_card = card;
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   //Component initialization
   private void jbInit() throws Exception  {
     // The size must be set before the centring below, which reads it.
     this.setSize(new Dimension(370, 380));
     this.addComponentListener(new ComponentAdapter() {
        public void componentShown(ComponentEvent e) {
           this_componentShown(e);
        }
     });
     this.getContentPane().setLayout(gridBagLayout1);
     this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
           this_windowClosing(e);
        }
        public void windowOpened(WindowEvent e) {
           this_windowOpened(e);
        }
     });
     // Centres using the 370 by 380 size: on a 1920 by 1080 screen the corner lands at ((1920 -
     // 370) / 2, (1080 - 380) / 2) = (775, 350).
     Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
     this.setLocation((int)((screenSize.width - this.getSize().getWidth())/2),
                      (int)((screenSize.height - this.getSize().getHeight())/2));
     jPanel_Lower.setLayout(gridLayout1);
     gridLayout1.setColumns(2);
     jPanel1.setLayout(flowLayout1);
     jPanel2.setLayout(flowLayout2);
     jButton_Close.setPreferredSize(new Dimension(79, 27));
     jButton_Close.setToolTipText("Close the window");
     jButton_Close.setText("Close");
     jButton_Close.addMouseListener(new MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
           jButton_Close_mouseEntered(e);
        }
        public void mouseExited(MouseEvent e) {
           jButton_Close_mouseExited(e);
        }
     });
     jButton_Close.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           jButton_Close_actionPerformed(e);
        }
     });
     jButton_Flush.setPreferredSize(new Dimension(79, 27));
     jButton_Flush.setToolTipText("Fush Communicatios Error Statistics");
     jButton_Flush.setText("Flush");
     jButton_Flush.addMouseListener(new MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
           jButton_Flush_mouseEntered(e);
        }
        public void mouseExited(MouseEvent e) {
           jButton_Flush_mouseExited(e);
        }
     });
     jButton_Flush.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           jButton_Flush_actionPerformed(e);
        }
     });
     jPanel_Upper.setLayout(gridBagLayout2);
     jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel1.setText("Number of receiver overrun errors: ");
     FLD_DCD.setText("?");
     jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel3.setText("Number of times CTS changed state: ");
     FLD_UIM.setText("?");
     jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel5.setText("Number of transmit underrun interrupts missed: ");
     FLD_ABORTT.setText("?");
     jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel7.setText("Number of abort frames transmitted: ");
     FLD_RDISC.setText("?");
     jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel9.setText("Number of times receiver disabled (bfrs full): ");
     FLD_ABORTR.setText("?");
     jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel11.setText("Number of abort frames received: ");
     FLD_CRC.setText("?");
     jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel13.setText("Number of receiver CRC errors: ");
     FLD_OVR.setText("?");
     jPanel_Upper.setMinimumSize(new Dimension(60, 259));
     jPanel_Upper.setPreferredSize(new Dimension(260, 259));
     jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel6.setText("Number of times DCD changed state: ");
     FLD_CTS.setText("?");
     // The caption and value grid takes row 0 and the button row takes row 1; both stretch only
     // horizontally.
     this.getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 340, 12));
     // Captions go in grid column 1 and values in column 2; this first pair spans two rows, so the
     // next pair starts at row 2. Each cell is padded by 30 pixels across (40 for this first
     // value) and 20 pixels down.
     jPanel_Upper.add(jLabel1, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(FLD_OVR, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 40, 20));
     jPanel_Upper.add(jLabel13, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(FLD_CRC, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(jLabel11, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(FLD_ABORTR, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(jLabel9, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(FLD_RDISC, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(jLabel7, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(FLD_ABORTT, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(jLabel5, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(FLD_UIM, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     // Rows 7 and 8 are filled out of source order: the CTS caption sits at row 8 beside FLD_CTS,
     // and the DCD caption at row 7 beside FLD_DCD.
     jPanel_Upper.add(jLabel3, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(FLD_DCD, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(jLabel6, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     jPanel_Upper.add(FLD_CTS, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 30, 20));
     this.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 340, 0));
     jPanel_Lower.add(jPanel1, null);
     jPanel1.add(jButton_Close, null);
     jPanel_Lower.add(jPanel2, null);
     jPanel2.add(jButton_Flush, null);

     // The window is shown before pack, so it first appears at the size set above and is then
     // resized by pack around the content pane's preferred 370 by 380.
     this.setVisible(true);
     // The cast relies on JDialog's default content pane being a JPanel.
     JPanel contentPane = (JPanel)this.getContentPane();
     contentPane.setMinimumSize(new Dimension(370, 380));
     contentPane.setPreferredSize(new Dimension(370, 380));
     this.pack();
   }

   /**
    * Does a single read on whichever thread calls it, and the label updates happen on that same
    * thread.
    */
   public void run() {
     GetCommsErrStats();
   }

   /*Reads the communications error statistics from the card*/
   void GetCommsErrStats() {
     // Zero length sends the read without input data; the counters are then taken from SDLA.buff.
     local_card.cb.command = CHDLCAPI.READ_COMMS_ERROR_STATS;
     local_card.cb.buffer_length = 0;
     rc = local_card.DoCommand(local_card.cb);
     local_card.UpdateConnectionInfo();
     // On a nonzero rc the labels keep their previous values, which are "?" if no read has
     // succeeded yet.
     if ( rc ==0 ) {
        // Each counter comes from SDLA.GET_INTEL_UNSIGHNED_SHORT at a fixed byte offset: 34, 36,
        // 38, 40, then 48 before 44, then 50 and 52, so offsets 42 and 46 are not shown. For
        // example FLD_OVR, beside the overrun caption, reads offset 34.
        FLD_OVR.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,34));
	FLD_CRC.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,36));
        FLD_ABORTR.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,38));
        FLD_RDISC.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,40));
        FLD_ABORTT.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,48));
        FLD_UIM.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,44));
        FLD_DCD.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,50));
        FLD_CTS.setText(""+SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff,52));
     }
   }

   /**
    * No hide call is needed here, because JDialog's default close operation hides the window after
    * this listener runs. Re-enabling the menu item lets the user reopen the statistics, and
    * clearing CommsErrs drops the frame's reference to this dialog.
    */
   void this_windowClosing(WindowEvent e) {
     terminate = true;
     this.parent_frame.jMenuLinkMonCommErrStats.setEnabled(true);
     this.parent_frame.CommsErrs = null;
   }

   /**
    * Does the same cleanup as the close box, plus an explicit hide, because a button press does
    * not close the window by itself.
    */
   void jButton_Close_actionPerformed(ActionEvent e) {
     terminate = true;
     this.hide();
     this.parent_frame.jMenuLinkMonCommErrStats.setEnabled(true);
     this.parent_frame.CommsErrs = null;
   }

   /**
    * Only sends the flush: the labels are not refreshed, so they show the old counts until the
    * next read, and the result stays in rc without being shown.
    */
   void jButton_Flush_actionPerformed(ActionEvent e) {
     local_card.cb.command = CHDLCAPI.FLUSH_COMMS_ERROR_STATS;
     local_card.cb.buffer_length = 0;
     rc = local_card.DoCommand(local_card.cb);
     local_card.UpdateConnectionInfo();
   }
   void this_windowOpened(WindowEvent e) {

   }

   void this_componentShown(ComponentEvent e) {

   }

   /**
    * Example: hovering over Close stores its usual background in init_color and paints the button
    * light gray; leaving puts the stored colour back.
    */
   void jButton_Close_mouseEntered(MouseEvent e) {
     init_color = jButton_Close.getBackground();
     jButton_Close.setBackground(Color.lightGray);
   }

   void jButton_Close_mouseExited(MouseEvent e) {
     jButton_Close.setBackground(init_color);
   }

   void jButton_Flush_mouseEntered(MouseEvent e) {
     init_color = jButton_Flush.getBackground();
     jButton_Flush.setBackground(Color.lightGray);
   }

   void jButton_Flush_mouseExited(MouseEvent e) {
     jButton_Flush.setBackground(init_color);
   }

}
