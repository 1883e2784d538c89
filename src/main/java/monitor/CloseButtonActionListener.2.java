package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Close button clicks to the dialog's jButton_Close_actionPerformed handler.
 */
class CloseButtonActionListener implements ActionListener
{
    private final PPP_Stats_Comms_Errs owner;

    CloseButtonActionListener(PPP_Stats_Comms_Errs owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.jButton_Close_actionPerformed(e);
    }
}
