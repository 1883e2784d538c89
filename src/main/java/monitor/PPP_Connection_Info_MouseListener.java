/*
 * Forwards the Close button's mouse enter and exit events to the dialog, which turns the button
 * light gray and then restores its saved color.
 */
package monitor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PPP_Connection_Info_MouseListener extends MouseAdapter
{
	private PPP_Connection_Info adaptee = null;
	PPP_Connection_Info_MouseListener(PPP_Connection_Info adaptee)
	{
		this.adaptee = adaptee;
	}
	public void mouseEntered(MouseEvent e) {
		adaptee.jButton_Close_mouseEntered(e);
	}
	public void mouseExited(MouseEvent e) {
		adaptee.jButton_Close_mouseExited(e);
	}
}
