/*
 * Routes a click on the Flush button to the dialog, which sends the clear command to the card.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FlushButtonActionListener implements ActionListener
{
    private final PPP_Stats_Comms_Errs owner;

    FlushButtonActionListener(PPP_Stats_Comms_Errs owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.jButton_Flush_actionPerformed(e);
    }
}
