/*
 * Forwards a Close button click to jButton_Close_actionPerformed on whichever dialog it was built
 * with, PPP_Advanced_T1_Cfg or PPP_Stats_Comms_Errs.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonActionListener implements ActionListener
    {
    	PPP_Advanced_T1_Cfg adaptee;
    	PPP_Stats_Comms_Errs owner;
    	
    	CloseButtonActionListener(PPP_Advanced_T1_Cfg adaptee)
    	{
    		this.adaptee = adaptee;
    	}

    	CloseButtonActionListener(PPP_Stats_Comms_Errs owner)
    	{
    		this.owner = owner;
    	}

    	public void actionPerformed(ActionEvent e)
    	{
    		// The owner constructor leaves adaptee null, so the click goes to owner.
    		if (adaptee != null)
    			adaptee.jButton_Close_actionPerformed(e);
    		else
    			owner.jButton_Close_actionPerformed(e);
    	}
    }
