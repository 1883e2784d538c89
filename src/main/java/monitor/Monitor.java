package monitor;

/**
 * Start of the monitor. SDLA reads the settings file written by File > Select Card; its protocol
 * (CHDLC when there is none, as Select Card defaults to) picks the one main frame to build, which
 * shows itself, connects and polls. A protocol change takes effect on the next start.
 */
public class Monitor {

	public static void main(String[] args) {
		SDLA card = new SDLA();
		String protocol = (card.protocol == null) ? SelectCard.protocolsStrings[SelectCard.prot_CHDLC] : card.protocol;

		if (protocol.equals(SelectCard.protocolsStrings[SelectCard.prot_Frame_Relay])) {
			card.protocol_idex = SelectCard.prot_Frame_Relay;
			new FpipeMainFrame(card);
		} else if (protocol.equals(SelectCard.protocolsStrings[SelectCard.prot_PPP])) {
			card.protocol_idex = SelectCard.prot_PPP;
			new PpipeMainFrame(card);
		} else if (protocol.equals(SelectCard.protocolsStrings[SelectCard.prot_X25])) {
			card.protocol_idex = SelectCard.prot_X25;
			new XpipeMainFrame(card);
		} else if (protocol.equals(SelectCard.protocolsStrings[SelectCard.prot_ADSL])) {
			card.protocol_idex = SelectCard.prot_ADSL;
			new AdslMainFrame(card);
		} else {
			card.protocol_idex = SelectCard.prot_CHDLC;
			new CpipeMainFrame(card);
		}
	}
}
