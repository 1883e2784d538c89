/*
 * Hands each key typed in the received-data list to PPP_Advanced_T1_Cfg, which sends it to the
 * card.
 */
package monitor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyTypedAdapter extends KeyAdapter 
    {
    	PPP_Advanced_T1_Cfg adaptee;
    
    	KeyTypedAdapter(PPP_Advanced_T1_Cfg adaptee)
        {
    		this.adaptee = adaptee;
    	}
    
        public void keyTyped(KeyEvent e)
        {
    		adaptee.jDialog_PPP_Advanced_T1_Cfg_keyTyped(e);
    	}
    }
