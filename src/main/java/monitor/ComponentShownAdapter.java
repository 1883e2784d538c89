/*
 * Passes the dialog's component-shown event to PPP_Advanced_T1_Cfg, which then resets the dialog's
 * size.
 */
package monitor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentShownAdapter extends ComponentAdapter
	{
		PPP_Advanced_T1_Cfg adaptee;
		
		ComponentShownAdapter(PPP_Advanced_T1_Cfg adaptee)
		{
			this.adaptee = adaptee;
		}
		
		public void componentShown(ComponentEvent e)
		{
			adaptee.jDialog_PPP_Advanced_T1_Cfg_componentShown(e);
		}	
	}
