/*
 * Forwards componentShown events to the dialog's this_componentShown hook, whose body is empty, so
 * nothing extra happens.
 */
package monitor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PPP_Connection_Info_ComponentListener extends ComponentAdapter
{
	private PPP_Connection_Info adaptee = null;
	PPP_Connection_Info_ComponentListener(PPP_Connection_Info adaptee)
	{
		this.adaptee = adaptee;
	}
	public void componentShown(ComponentEvent e) {
		adaptee.this_componentShown(e);
	}
}
