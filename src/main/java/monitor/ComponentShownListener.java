/*
 * Passes the dialog's component-shown event to this_componentShown, whose body is empty, so
 * showing the dialog triggers nothing.
 */
package monitor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentShownListener extends ComponentAdapter
{
    private final PPP_Stats_Comms_Errs owner;

    ComponentShownListener(PPP_Stats_Comms_Errs owner)
    {
        this.owner = owner;
    }

    @Override
    public void componentShown(ComponentEvent e)
    {
        owner.this_componentShown(e);
    }
}
