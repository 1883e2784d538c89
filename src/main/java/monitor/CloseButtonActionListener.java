package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends Close button actions to the dialog's close handler.
 */
class CloseButtonActionListener implements ActionListener
    {
    	PPP_Advanced_T1_Cfg adaptee;
    	
    	CloseButtonActionListener(PPP_Advanced_T1_Cfg adaptee)
    	{
    		this.adaptee = adaptee;
    	}

    	public void actionPerformed(ActionEvent e)
    	{
    		adaptee.jButton_Close_actionPerformed(e);
    	}
    }
