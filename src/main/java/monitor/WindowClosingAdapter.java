/*
 * Sends the dialog's window-closing event to PPP_Advanced_T1_Cfg, which stops polling and reloads
 * the PPP code.
 */
package monitor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingAdapter extends WindowAdapter
	{
		PPP_Advanced_T1_Cfg adaptee;
		
		WindowClosingAdapter(PPP_Advanced_T1_Cfg adaptee)
		{
			this.adaptee = adaptee;
		}
		
		public void windowClosing(WindowEvent e)
		{
			adaptee.this_windowClosing(e);
		}	
	}
