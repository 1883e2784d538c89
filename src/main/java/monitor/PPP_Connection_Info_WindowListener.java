/*
 * Forwards window closing and opening events to the dialog: closing re-enables the parent's menu
 * item, and opening calls an empty hook.
 */
package monitor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PPP_Connection_Info_WindowListener extends WindowAdapter
{
	private PPP_Connection_Info adaptee = null;
	PPP_Connection_Info_WindowListener(PPP_Connection_Info adaptee)
	{
		this.adaptee = adaptee;
	}
	public void windowClosing(WindowEvent e) {
		adaptee.this_windowClosing(e);
	}
	public void windowOpened(WindowEvent e) {
		adaptee.this_windowOpened(e);
	}
}
