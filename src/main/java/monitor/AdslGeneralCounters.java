/*
 * A dialog that shows an ADSL line's local and remote signal-to-noise margin, its attenuation and
 * a list of error counters. The two-argument constructor builds the layout through jbInit. Each
 * call to run sends four commands through the card object in a fixed order and copies each reply
 * out of the static SDLA.buff. It then fills the labels and rebuilds the counter list only when
 * the counter bytes differ from the last snapshot kept in old_err_counters_buff. Closing by the
 * button or by the window frame disposes the dialog through the parent frame's
 * m_AdslGeneralCounters reference and sets that reference to null.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class AdslGeneralCounters extends JDialog
{

    /**
     * Card used to send commands; run, the close handlers and con_inf all need the two-argument
     * constructor to have set these fields.
     */
    SDLA     local_card;
    AdslMainFrame parent_frame;
    Border   etched;
    Border   paneEdge;
    /**
     * Debug output from DbgPrint appears only when this is exactly 1.
     */
    int		DBG=0;
    byte[] local_buff;

    /**
     * The counter bytes last shown in the list. It stays null until the first successful
     * GTI_COUNTERS read, which makes that first read always count as a change.
     */
    byte[] old_err_counters_buff=null;
    byte[] new_err_counters_buff=null;

    JScrollPane jScrollPane = new JScrollPane();

    DefaultListModel listModel = new DefaultListModel();
    int list_size;
    String temp="";


    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel_ErrList = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JButton jButton_Close = new JButton();
    JList jList1 = new JList();
    GridLayout gridLayout2 = new GridLayout();
    GridLayout gridLayout3 = new GridLayout();
    JLabel jLabel_Attenuation = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel_RemoteSignalToNoiseRatio = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel_LocalSignalToNoiseRatio = new JLabel();
    JLabel jLabel9 = new JLabel();

    ConnectionInfo con_inf;

    /**
     * Labels for counter bytes 0 to 11 in reply order; run falls back to N/A for any byte past
     * index 11.
     */
    String[] couter_names = {  "fec-I",
                               "fec-F",
                               "crc-I",
                               "crc-F",
                               "sef",
                               "l-los",
                               "ffec-I",
                               "ffec-F",
                               "febe-I",
                               "febe-F",
                               "rdi",
                               "f-los"
                            };




    /**
     * This constructor leaves the card, parent frame and connection info null, so it only builds
     * the layout.
     */
    public AdslGeneralCounters()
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

    public AdslGeneralCounters(SDLA card, AdslMainFrame caller)
    {
    super(caller,"General Counters");

    parent_frame = caller;
    local_card = card;
    con_inf = caller.con_inf;

    try
      {
    	jbInit();
      }

    catch(Exception e)
      {
    	e.printStackTrace();
      }
  }
  void DbgPrint(String dbg_str)
  {
      if (DBG==1)
      {
        System.out.println(dbg_str);
      }
  }


  /**
   * The description argument is not used; only the border and a 10-pixel vertical spacer before
   * the panel are applied.
   */
  void addCompForBorder(JPanel panel_reference, Border border, String description, Container container)
  {
    panel_reference.setBorder(border);
    container.add(Box.createRigidArea(new Dimension(0, 10)));
    container.add(panel_reference);
  }




  //Component initialization
  private void jbInit() throws Exception
  {
  	etched = BorderFactory.createEtchedBorder();
    etched = BorderFactory.createTitledBorder(etched, "Error Counters");
    paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
    JPanel pane = new JPanel();
    // The pane gets jPanel_ErrList here, but adding it to jPanel3 further down moves it, because a
    // Swing component has only one parent. The titled border set here stays on the panel.
    addCompForBorder(jPanel_ErrList, etched, "etched border",pane);
  	gridLayout1.setRows(2);
  	// Two rows: the top row holds the three readings (jPanel1), the bottom row holds the counter
  	// list and the Close button (jPanel3). The empty jPanel5-7 and jPanel10-12 only pad the
  	// BorderLayout edges.
  	getContentPane().setLayout(gridLayout1);
  	jPanel1.setLayout(borderLayout1);
  	jPanel3.setLayout(borderLayout2);
  	jButton_Close.setPreferredSize(new Dimension(120, 27));
  	jButton_Close.setText("Close");
  	jButton_Close.addActionListener(new java.awt.event.ActionListener()
      {
  		public void actionPerformed(ActionEvent e)
        {
  			jButton_Close_actionPerformed(e);
  	    }
  	});
    jPanel_ErrList.setLayout(gridLayout2);
  	jPanel2.setLayout(gridLayout3);
  	// A 3x2 grid, so each right-aligned caption is followed by its value label, which starts as
  	// "?".
  	gridLayout3.setRows(3);
  	gridLayout3.setColumns(2);
  	jLabel_Attenuation.setText("?");
  	jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
  	jLabel5.setText("Attenuation: ");
  	jLabel_RemoteSignalToNoiseRatio.setText("?");
  	jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
  	jLabel7.setText("Remote Signal to Noise Ratio : ");
  	jLabel_LocalSignalToNoiseRatio.setText("?");
  	jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
  	jLabel9.setText("Local Signal to Noise Ratio : ");
  	addWindowListener(new java.awt.event.WindowAdapter() {
    	public void windowClosing(WindowEvent e) {
    	this_windowClosing(e);
      }
    });
  	getContentPane().add(jPanel1, null);
  	jPanel1.add(jPanel2, BorderLayout.CENTER);
  	jPanel2.add(jLabel9, null);
  	jPanel2.add(jLabel_LocalSignalToNoiseRatio, null);
  	jPanel2.add(jLabel7, null);
  	jPanel2.add(jLabel_RemoteSignalToNoiseRatio, null);
  	jPanel2.add(jLabel5, null);
  	jPanel2.add(jLabel_Attenuation, null);
  	jPanel1.add(jPanel5, BorderLayout.WEST);
  	jPanel1.add(jPanel6, BorderLayout.EAST);
  	jPanel1.add(jPanel7, BorderLayout.NORTH);
  	getContentPane().add(jPanel3, null);
  	jPanel3.add(jPanel_ErrList, BorderLayout.CENTER);
  	jList1.setModel(listModel);
    jScrollPane.getViewport().add(jList1, null);
    jPanel_ErrList.add(jScrollPane, null);

  	jPanel3.add(jPanel9, BorderLayout.SOUTH);
  	jPanel9.add(jButton_Close, null);
  	jPanel3.add(jPanel10, BorderLayout.WEST);
  	jPanel3.add(jPanel11, BorderLayout.EAST);
  	jPanel3.add(jPanel12, BorderLayout.NORTH);
  setSize(new Dimension(475, 325));
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog using the size set just above. On a 1920x1080 screen with 475x325 it goes
    // to (722, 377), as the int cast drops the .5.
    setLocation((int) ((((screenSize.width - getSize().getWidth()) / 2))),
			(int) ((((screenSize.height - getSize().getHeight()) / 2))));

  setVisible(true);

  	JPanel contentPane = (JPanel) this.getContentPane();
  	contentPane.setMinimumSize(new Dimension(475, 325));
  	contentPane.setPreferredSize(new Dimension(475, 325));
  	// pack runs after setVisible and resizes the dialog to the 475x325 preferred size set on the
  	// content pane.
  	this.pack();
  }

   /**
    * Every step takes the same pattern. It sets the command, calls DoCommand, and treats 0 as
    * success. It then copies local_card.buffer_length bytes from SDLA.ADSL_DATA_OFFSET in the
    * shared static buffer. Each reply has to be copied before the next command, which reuses that
    * buffer.
    */
   void run()
   {
    local_card.adsl_cb.command = AdslUDP.GTI_LCL_SNR_MARGIN;
    local_card.adsl_cb.buffer_length = 0;
    if (local_card.DoCommand(local_card.adsl_cb) == 0)
    {
      DbgPrint("GTI_LCL_SNR_MARGIN OK : buffer_length : "+String.valueOf(local_card.buffer_length));
      local_buff = new byte[local_card.buffer_length];
      for (int v=0;v<local_card.buffer_length;v++)
            local_buff[v] = SDLA.buff[SDLA.ADSL_DATA_OFFSET+v];
      // Only the first reply byte is used. As a signed Java byte it shows from -128 to 127 dB, and
      // an empty reply would throw here.
      int signal_to_noise_ratio = local_buff[0];
      jLabel_LocalSignalToNoiseRatio.setText(String.valueOf(signal_to_noise_ratio)+" dB");
    }
    else
    {
      DbgPrint("GTI_LCL_SNR_MARGIN FAILED!!");
      jLabel_LocalSignalToNoiseRatio.setText("?");
    }
    // Called after every command, whether it succeeded or failed, so the parent's connection info
    // tracks each attempt.
    local_card.AdslUpdateConnectionInfo(con_inf,"GTI_LCL_SNR_MARGIN");

    local_card.adsl_cb.command = AdslUDP.GTI_UPSTREAM_MARGIN_STATUS;
    local_card.adsl_cb.buffer_length = 0;
    if (local_card.DoCommand(local_card.adsl_cb) == 0)
    {
      DbgPrint("GTI_UPSTREAM_MARGIN_STATUS OK : buffer_length : "+String.valueOf(local_card.buffer_length));
      local_buff = new byte[local_card.buffer_length];
      for (int v=0;v<local_card.buffer_length;v++)
            local_buff[v] = SDLA.buff[SDLA.ADSL_DATA_OFFSET+v];
      int signal_to_noise_ratio = local_buff[0];
      jLabel_RemoteSignalToNoiseRatio.setText(String.valueOf(signal_to_noise_ratio)+" dB");

    }
    else
    {
      DbgPrint("GTI_UPSTREAM_MARGIN_STATUS FAILED!!");
      jLabel_RemoteSignalToNoiseRatio.setText("?");
    }
    local_card.AdslUpdateConnectionInfo(con_inf,"GTI_UPSTREAM_MARGIN_STATUS");

    local_card.adsl_cb.command = AdslUDP.GTI_ATTENUATION_STATUS;
    local_card.adsl_cb.buffer_length = 0;
    if (local_card.DoCommand(local_card.adsl_cb) == 0)
    {
      DbgPrint("GTI_ATTENUATION_STATUS OK : buffer_length : "+String.valueOf(local_card.buffer_length));
      local_buff = new byte[local_card.buffer_length];
      for (int v=0;v<local_card.buffer_length;v++)
            local_buff[v] = SDLA.buff[SDLA.ADSL_DATA_OFFSET+v];
      // Same one-byte reading as the two margins, shown in dB.
      int attenuation = local_buff[0];
      jLabel_Attenuation.setText(String.valueOf(attenuation)+" dB");

    }
    else
    {
      DbgPrint("GTI_ATTENUATION_STATUS FAILED!!");
      jLabel_Attenuation.setText("?");

    }
    local_card.AdslUpdateConnectionInfo(con_inf,"GTI_ATTENUATION_STATUS");

    local_card.adsl_cb.command = AdslUDP.GTI_COUNTERS;
    local_card.adsl_cb.buffer_length = 0;
    if (local_card.DoCommand(local_card.adsl_cb) == 0)
    {
      DbgPrint("GTI_COUNTERS OK : buffer_length : "+String.valueOf(local_card.buffer_length));
      // A new array on each read, so the old snapshot is never the same array as the new one.
      new_err_counters_buff = new byte[local_card.buffer_length];
      for (int v=0;v<local_card.buffer_length;v++)
            new_err_counters_buff[v] = SDLA.buff[SDLA.ADSL_DATA_OFFSET+v];

      // If the counters are unchanged the list is left as it is, so its selection and scroll
      // position are not reset on every poll.
      if (is_err_counters_changed())
      {
        old_err_counters_buff = new byte[new_err_counters_buff.length];
        listModel.clear();

        for (int v=0;v<new_err_counters_buff.length;v++)
        {
          String temp = "";
          // couter_names has 12 entries (indexes 0 to 11); later indexes are shown as N/A instead
          // of indexing past the array. Example line: "Cnt 2:   crc-I    5". Counters are unsigned
          // bytes, so a raw 200 shows as 200.
          if (v>11)
          {
            temp = temp + "Cnt " + v + ":   N/A    " + SDLA.BYTE_TO_SHORT(new_err_counters_buff[v]);
          }
          else
          {
            temp = temp + "Cnt " + v + ":   " + couter_names[v] + "    " + SDLA.BYTE_TO_SHORT(new_err_counters_buff[v]);
          }
          add_string(temp);
          // Copies byte by byte into the fresh snapshot, so the next run compares against exactly
          // what is now listed.
          old_err_counters_buff[v] = new_err_counters_buff[v];

        }
      }
    }
    else
    {
      // On failure the list keeps its previous lines and the snapshot is unchanged.
      DbgPrint("GTI_COUNTERS FAILED!!");
    }
    local_card.AdslUpdateConnectionInfo(con_inf,"GTI_COUNTERS");



   }


   /**
    * Returns true when there is no snapshot yet, when the lengths differ, or at the first byte
    * that differs. For example, old {0,3} and new {0,4} return true at index 1, while identical
    * arrays return false.
    */
   boolean is_err_counters_changed()
   {
     if (old_err_counters_buff == null) return true;
     if (old_err_counters_buff.length != new_err_counters_buff.length) return true;
     for (int i=0;i<old_err_counters_buff.length;i++)
     {
        if (old_err_counters_buff[i] != new_err_counters_buff[i])
          return true;
     }
     return false;
   }



   /**
    * Disposes of the dialog and clears the parent's reference, so the parent has to create a new
    * dialog to show it again.
    */
   void jButton_Close_actionPerformed(ActionEvent e)
   {
     // Goes through the parent's field rather than this, so the parent's reference must still
     // point to this dialog.
     parent_frame.m_AdslGeneralCounters.dispose();
     parent_frame.m_AdslGeneralCounters=null;
   }




   /**
    * The size read before addElement is the new row's index. With 3 rows the new line lands at
    * index 3, and that row is selected and scrolled into view, so the list ends on the last
    * counter added.
    */
   void add_string(String str)
   {
     list_size = listModel.getSize();
     listModel.addElement(str);
     jList1.setSelectedIndex(list_size);
     jList1.ensureIndexIsVisible(list_size);
     jList1.repaint();
     jScrollPane.repaint();
   }

 	/**
 	 * The window's close box takes the same path as the Close button, so either way the parent is
 	 * left with a null reference.
 	 */
 	void this_windowClosing(WindowEvent e) {
                parent_frame.m_AdslGeneralCounters.dispose();
                parent_frame.m_AdslGeneralCounters=null;
        }

}
