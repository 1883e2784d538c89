/*
 * Shows a dialog where the user picks the UDP port, remote IP address and protocol for an SDLA
 * card, then saves those choices into the card and into the card's file. The two-argument
 * constructor fills the port and IP combo boxes from the card's history vectors, and jbInit builds
 * and shows the window. OK runs ReadAndSaveUDP, then ReadAndSaveIpAddrr, then saves the protocol,
 * all through one YorkWriter that is closed before the dialog hides. Sections go to the file in
 * the order [PORTS], [IPADDRR], [PROTOCOLS]. Cancel only hides the window.
 */
package monitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import york.YorkWriter;

/**
 * Every component is placed in the jDialog_SelCard field, not in SelectCard itself, yet SelectCard
 * is still used as the parent of the protocol-change message.
 */
public class SelectCard extends JDialog{

	/**
	 * Card whose fields prefill the dialog and are overwritten in place on OK, so the caller sees
	 * the new port, IP address, protocol and arrays through the same object.
	 */
	SDLA local_card ;
	/**
	 * The window that is actually laid out, sized, shown and hidden.
	 */
	JDialog jDialog_SelCard;
	Frame parent_frame;


	/**
	 * Index order matches the prot_ constants below, so index 1 is "Frame Relay" and
	 * prot_Frame_Relay is 1; jbInit relies on this order to preselect the card's protocol.
	 */
	static final public String[] protocolsStrings = { "CHDLC", "Frame Relay","PPP", "X25", "ADSL"};

	static final public byte prot_CHDLC = 0;
	static final public byte prot_Frame_Relay = 1;
	static final public byte prot_PPP = 2;
	static final public byte prot_X25 = 3;
	static final public byte prot_ADSL = 4;

	/**
	 * Set only when protList fires an action after its listener is added, so it stays null if the
	 * user never touches the list, and OK then shows no protocol-change warning.
	 */
	String chosenProtocol;

	GridLayout gridLayout1 = new GridLayout();
	Color init_color;
	YorkWriter write_handle;
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JLabel jLabel1 = new JLabel();
	GridLayout gridLayout2 = new GridLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel jLabel2 = new JLabel();
	GridLayout gridLayout3 = new GridLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	GridLayout gridLayout4 = new GridLayout();
	JLabel jLabel3 = new JLabel();
	FlowLayout flowLayout3 = new FlowLayout();
	JComboBox protList = new JComboBox(protocolsStrings);
	FlowLayout flowLayout4 = new FlowLayout();
	JButton jButton_OK = new JButton();
	FlowLayout flowLayout5 = new FlowLayout();
	JButton jButton_Cancel = new JButton();
	/**
	 * Created only in the two-argument constructor; jbInit uses it without a null check.
	 */
	JComboBox jComboBox_UDP;
	JComboBox jComboBox_IP = new JComboBox();

	/**
	 * parent_frame is still null here, so the dialog is built with no owner, and local_card is
	 * never assigned.
	 */
	public SelectCard()
	{

		this.jDialog_SelCard = new JDialog(parent_frame, "Select Card");
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

	public SelectCard(SDLA card, JFrame caller)
	{
		this.parent_frame = caller;
		this.jDialog_SelCard = new JDialog(parent_frame, "Select Card");

		//Assigning params
		this.local_card = card;

		// Port history from the card, most recent first, so the combo box opens showing the last
		// port used.
		this.jComboBox_UDP = new JComboBox(local_card.ports_vec);

		this.jComboBox_IP = new JComboBox(local_card.ip_addr_vec);

		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}



	private void jbInit() throws Exception {


		// Four rows of two cells: the UDP, IP and protocol label/field pairs, then the OK and
		// Cancel row, filled row by row in the order of the add calls below.
		gridLayout1.setRows(4);
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(10);
		gridLayout1.setVgap(10);

		jDialog_SelCard.getContentPane().setLayout( gridLayout1 );

		// list_box_index stays 0 when the card has no protocol or it matches no entry, so the list
		// falls back to "CHDLC".
		short i,list_box_index =0;
		System.out.println("local_card.UDPport :" + local_card.UDPport);
		//init the protocol combo box
		this.jButton_OK.setNextFocusableComponent(this.jButton_Cancel);
		this.protList.setMaximumSize(new Dimension(170, 21));
		this.protList.setMinimumSize(new Dimension(140, 21));
		this.protList.setNextFocusableComponent(this.jButton_OK);
		this.protList.setToolTipText("Select Communications Protocol Runninig on the monitored WanPipe");
		// Finds the card's protocol by exact string match; for "PPP" the loop stops at i = 2.
		for (i=0; i<protocolsStrings.length;i++){
			if ( (local_card.protocol != null) && ( local_card.protocol.equals(protocolsStrings[i])) ){
				list_box_index = i;
				System.out.println("list_box_index :" + list_box_index);
				break;
			}
		}
		// Runs before the action listener is added, so it does not set chosenProtocol.
		this.protList.setSelectedIndex(list_box_index);


		protList.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				protList_actionPerformed(e);
			}
		} );



		jDialog_SelCard.addWindowListener(new java.awt.event.WindowAdapter() {
	           public void windowOpened(WindowEvent e) {
	             this_windowOpened(e);
	         }
	        });
		 jDialog_SelCard.setSize(new Dimension(485, 201));
	        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	        // Centers the window: on a 1920x1080 screen the corner lands at ((1920-485)/2,
	        // (1080-201)/2) = (717, 439).
	        jDialog_SelCard.setLocation((int)(d.width - jDialog_SelCard.getSize().getWidth()) / 2, (int)(d.height - jDialog_SelCard.getSize().getHeight()) / 2);
		// The dialog is non-modal, so this returns at once, and the panels below are added to a
		// window that is already visible; pack at the end sizes it again.
		jDialog_SelCard.setVisible(true);


		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel1.setText("UDP port used by WanPipe:  ");
		jPanel1.setLayout(gridLayout2);
		jPanel8.setLayout(flowLayout1);
		jPanel8.setMaximumSize(new Dimension(60, 32));
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setVgap(10);
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel2.setText("IP address:  ");
		jPanel7.setLayout(gridLayout3);
		jPanel6.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout2.setVgap(10);
		jPanel5.setLayout(gridLayout4);
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("Select Protocol:  ");
		jPanel4.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		flowLayout3.setVgap(10);
		protList.setPreferredSize(new Dimension(140, 21));
		jPanel3.setLayout(flowLayout4);
		jButton_OK.setPreferredSize(new Dimension(100, 27));
		jButton_OK.setText("OK");
		jButton_OK.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				jButton_OK_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e) {
				jButton_OK_mouseExited(e);
			}
		});
		jButton_OK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_OK_actionPerformed(e);
			}
		});
		jPanel2.setLayout(flowLayout5);
		jButton_Cancel.setPreferredSize(new Dimension(100, 27));
		jButton_Cancel.setText("Cancel");
		jButton_Cancel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				jButton_Cancel_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e) {
				jButton_Cancel_mouseExited(e);
			}
		});
		jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Cancel_actionPerformed(e);
			}
		});
		jComboBox_UDP.setMinimumSize(new Dimension(140, 21));
		jComboBox_UDP.setPreferredSize(new Dimension(140, 21));
		// Editable, so the user can type a port not in the history, and getSelectedItem then
		// returns the typed text.
		jComboBox_UDP.setEditable(true);

		jComboBox_IP.setMinimumSize(new Dimension(140, 21));
		jComboBox_IP.setPreferredSize(new Dimension(140, 21));
		jComboBox_IP.setEditable(true);

		jDialog_SelCard.getContentPane().add(jPanel1, null);
		jPanel1.add(jLabel1, null);
		jDialog_SelCard.getContentPane().add(jPanel8, null);
		jPanel8.add(jComboBox_UDP, null);
		jDialog_SelCard.getContentPane().add(jPanel7, null);
		jPanel7.add(jLabel2, null);

		jDialog_SelCard.getContentPane().add(jPanel6, null);
		jPanel6.add(jComboBox_IP, null);

		jDialog_SelCard.getContentPane().add(jPanel5, null);
		jPanel5.add(jLabel3, null);
		jDialog_SelCard.getContentPane().add(jPanel4, null);
		jPanel4.add(protList, null);
		jDialog_SelCard.getContentPane().add(jPanel3, null);
		jPanel3.add(jButton_OK, null);
		jDialog_SelCard.getContentPane().add(jPanel2, null);
		jPanel2.add(jButton_Cancel, null);


		// The content pane's preferred size of 485x201 is what pack uses to size the dialog.
		JPanel nullpanel = (JPanel)jDialog_SelCard.getContentPane();
		nullpanel.setMinimumSize(new Dimension(485, 201));
		nullpanel.setPreferredSize(new Dimension(485, 201));

		jDialog_SelCard.pack();
	}


	//********************************************************************************************
	void protList_actionPerformed(ActionEvent e) {
	    JComboBox cb = (JComboBox)e.getSource();
	    this.chosenProtocol = (String)cb.getSelectedItem();
	}

	//********************************************************************************************
	void jButton_OK_actionPerformed(ActionEvent e) {

		// Open new prj file for write
		this.write_handle = new YorkWriter(local_card.FileName);

		// calling Method declared later in the class.
		ReadAndSaveUDP();

		// calling Method declared later in the class.
		ReadAndSaveIpAddrr();

		//- Warning to tell user to reopen a session after changing the combo_prot box selection
		 if ((this.chosenProtocol != null) && ( !this.chosenProtocol.equals(local_card.protocol)))
			 JOptionPane.showMessageDialog(this, "Please close and reopen WanPipe Monitor in order " +
			 		"for protocol changes to take effect.", "Protocol Change.", JOptionPane.INFORMATION_MESSAGE);

		//Read and write the selected protocol
		this.local_card.protocol = (String)this.protList.getSelectedItem();
		// A null selection is saved as "CHDLC", matching the default index chosen in jbInit.
		if (this.local_card.protocol == null)
			this.local_card.protocol = "CHDLC";
		System.out.println("SelectCard:Protocol:" + this.local_card.protocol); //debug

		//------------------ Write the protocols --------------------------
		this.write_handle.println("[PROTOCOLS]");
		// The protocol is written last, after the [PORTS] and [IPADDRR] sections that the two
		// helper calls above wrote to the same writer.
		this.write_handle.println(this.local_card.protocol);

		this.write_handle.close();
		// The window is hidden rather than disposed.
		this.jDialog_SelCard.hide();
	}

	//********************************************************************************************
	//**********    Method added to read new IPaddr and write back to the file    ****************
	//********************************************************************************************

	void ReadAndSaveIpAddrr()
	{
		// Stays true unless the chosen address equals the newest history entry.
		boolean is_different = true;
		byte i;


		//Get & write IP address
		this.local_card.remote_IPaddress = (String)this.jComboBox_IP.getSelectedItem();
		System.out.println("local_card.remote_IPaddress :"+ this.local_card.remote_IPaddress); //debug

		i=0;
		//If the IP address choosen isn't the same as the most recent then add to vec
		if ( i < local_card.ip_addr_vec.size() )
		{
			// Only entry 0 is compared, so an older address picked again goes to the front a
			// second time: with history [A, B], choosing B gives [B, A, B].
			if ( this.local_card.remote_IPaddress.equals((String)local_card.ip_addr_vec.get(i)) )
			{
				is_different = false;
			}
		}
		if (is_different == true)
		{
			this.local_card.ip_addr_vec.insertElementAt(this.local_card.remote_IPaddress, 0);
			// Caps the history at five: a sixth entry added at the front drops the oldest one at
			// the end.
			if (local_card.ip_addr_vec.size() > 5)
				local_card.ip_addr_vec.setSize(5);
		}

		for( i=0; i< local_card.ip_addr_vec.size(); i++ )
		{
			System.out.println(local_card.ip_addr_vec.get(i));
		}
		//------------------ Write the IP addresses --------------------------

		//Write back lastest address first followed by an oldest values
		this.write_handle.println("[IPADDRR]");
		// Newest address first, one per line under [IPADDRR].
		for( i=0; i< local_card.ip_addr_vec.size(); i++ )
		{
			this.write_handle.println( local_card.ip_addr_vec.get(i) );
		}
		//Assign IP to string array wrapper
		local_card.ip_array = new String[local_card.ip_addr_vec.size()];
		// Keeps ip_array the same length and order as ip_addr_vec.
		for ( i=0; i<local_card.ip_addr_vec.size(); i++)
			local_card.ip_array[i]= (String)local_card.ip_addr_vec.get(i);

	}

	  //********************************************************************************************
	  //**********    Method added to read new UDP and write back to the file ****************
	  //********************************************************************************************

	  void ReadAndSaveUDP()
	  {
	    boolean is_different = true;
	    byte i;

	    //Get & write UDP port
	    this.local_card.UDPport = (String)jComboBox_UDP.getSelectedItem();

	    System.out.println("SelectCard:UDPport:" +this.local_card.UDPport);

	    i=0;
	    //If the UDP port choosen isn't the same as the most recent then add to vec
	    if ( i < this.local_card.ports_vec.size() )
	    {
	      // Same rule as for IP addresses: only the newest port is compared, so an older port
	      // chosen again appears twice in the history.
	      if ( this.local_card.UDPport.equals((String)this.local_card.ports_vec.get(i)) )
	      {
		is_different = false;
	      }
	    }
	    if (is_different == true)
	    {
	      local_card.ports_vec.insertElementAt(local_card.UDPport, 0);

		// At most five ports are kept; the oldest one falls off first.
		if (local_card.ports_vec.size() > 5)
			local_card.ports_vec.setSize(5);
	    }

	    //------------------ Write the UDP port --------------------------
	    //Write back lastest UDP port first followed by an oldest value
	    for( i=0; i< local_card.ports_vec.size(); i++ )
	    {
	      System.out.println(local_card.ports_vec.get(i));
	    }

	    // [PORTS] is the first section written after the file is opened in
	    // jButton_OK_actionPerformed.
	    this.write_handle.println("[PORTS]");

	    for( i=0; i< local_card.ports_vec.size(); i++ )
	    {
	      this.write_handle.println( this.local_card.ports_vec.get(i) );
	    }

	    //Assign UDP to string array wrapper
	    this.local_card.ports_array = new String[this.local_card.ports_vec.size()];

	    // ports_array mirrors ports_vec entry for entry, newest first.
	    for ( i=0; i<this.local_card.ports_vec.size(); i++)
	      this.local_card.ports_array[i]= (String)local_card.ports_vec.get(i);

	  }


	//Cancel pressed
	void jButton_Cancel_actionPerformed(ActionEvent e){
		System.out.println("btnCancel pressed");
		// Nothing is written and no card field changes.
		jDialog_SelCard.hide();
	}

	void this_windowOpened(WindowEvent e) {
	// Runs when the window first opens and makes it 4 pixels taller than the size set in jbInit.
	jDialog_SelCard.setSize(new Dimension(485, 205));}

	/**
	 * Applies to SelectCard itself, not to the jDialog_SelCard window that holds the components.
	 */
	public Insets insets() {return new Insets(30, 10, 10, 10);}

	void jButton_OK_mouseEntered(MouseEvent e) {
		// init_color is shared by both buttons; each enter saves the current background and the
		// matching exit puts it back.
		this.init_color = this.jButton_OK.getBackground();
		this.jButton_OK.setBackground(Color.lightGray);}

	void jButton_OK_mouseExited(MouseEvent e) {
		this.jButton_OK.setBackground(this.init_color);}

	void jButton_Cancel_mouseEntered(MouseEvent e) {
		this.init_color = this.jButton_Cancel.getBackground();
		this.jButton_Cancel.setBackground(Color.lightGray);}

	void jButton_Cancel_mouseExited(MouseEvent e) {
		this.jButton_Cancel.setBackground(this.init_color);}
}
