package monitor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards window closing and opening events to the dialog's handlers. Closing is what re-enables
 * the parent's menu item.
 */
class WindowEventsListener extends WindowAdapter
{
    private final PPP_Stats_Comms_Errs owner;

    WindowEventsListener(PPP_Stats_Comms_Errs owner)
    {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.this_windowClosing(e);
    }

    @Override
    public void windowOpened(WindowEvent e)
    {
        owner.this_windowOpened(e);
    }
}
