/*
 * Relays mouse enter and exit over the Close button to PPP_Advanced_T1_Cfg, which highlights the
 * button and restores its saved colour.
 */
package monitor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CloseButtonMouseAdapter extends MouseAdapter
    {
    	PPP_Advanced_T1_Cfg adaptee;
    
    	CloseButtonMouseAdapter(PPP_Advanced_T1_Cfg adaptee)
        {
    		this.adaptee = adaptee;
    	}
    
        public void mouseEntered(MouseEvent e)
        {
    		adaptee.jButton_Close_mouseEntered(e);
    	}
    	
    	public void mouseExited(MouseEvent e)
    	{
    		adaptee.jButton_Close_mouseExited(e);
    	}
    }
