/*
 * Forwards the Close button's action events to the dialog's handler, which hides the dialog and
 * re-enables the parent menu item.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPP_Connection_Info_ActionListener implements ActionListener
{
	private PPP_Connection_Info adaptee = null;
	PPP_Connection_Info_ActionListener(PPP_Connection_Info adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton_Close_actionPerformed(e);
	}
}
