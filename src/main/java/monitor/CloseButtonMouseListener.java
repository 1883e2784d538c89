/*
 * Forwards the pointer entering and leaving the Close button to the dialog's handlers, which grey
 * the button while it is hovered.
 */
package monitor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CloseButtonMouseListener extends MouseAdapter
{
    private final PPP_Stats_Comms_Errs owner;

    CloseButtonMouseListener(PPP_Stats_Comms_Errs owner)
    {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        owner.jButton_Close_mouseEntered(e);
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        owner.jButton_Close_mouseExited(e);
    }
}
