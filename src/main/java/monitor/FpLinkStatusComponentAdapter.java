/*
 * Forwards the dialog's componentShown events to FpLinkStatus.this_componentShown; other component
 * events use ComponentAdapter's defaults.
 */
package monitor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FpLinkStatusComponentAdapter extends ComponentAdapter{
  private FpLinkStatus adaptee;
  FpLinkStatusComponentAdapter(FpLinkStatus adaptee){
    this.adaptee = adaptee;
  }
  public void componentShown(ComponentEvent e){
    adaptee.this_componentShown(e);
  }
}
