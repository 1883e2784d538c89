/*
 * Turns the IPv4 packet in SDLA.tcp_dump_buffer into a one-line summary written to
 * SDLA.tcp_dump_string. ParsePacket reads header fields into static fields and, for unfragmented
 * packets or first fragments, picks output by protocol. TCP adds addresses and ports through
 * tcp_print, UDP and ICMP add addresses through SayFrom and SayTo, and any other protocol gets a
 * hex dump. The caller fills the buffer first and reads the string afterwards. All state is
 * static, so only one parse may run at a time.
 */
package monitor;

public class TcpDump {

    /**
     * Set by ParsePacket and read by tcp_print to find the TCP header, so tcp_print depends on
     * ParsePacket running first.
     */
    static int hlen = 0;
    static int len = 0;
    static int off = 0;
    static int version = 0;
    static int offset = 0;
    static String tmp;

    static String ParsePacket() {
	// Cleared first so nothing carries over from the previous packet. For non-first fragments it
	// stays empty.
	SDLA.tcp_dump_string = "";
	// IP header length in bytes
	hlen = (SDLA.tcp_dump_buffer[0] & 0x0f) * 4;
	version = (SDLA.tcp_dump_buffer[0] & 0xf0) >> 4;
	len = SDLA.GET_SHORT_NET(SDLA.tcp_dump_buffer, 2); // total length
	len -= hlen; //      remove ip-header from len(=ip data field length)
	off = SDLA.GET_SHORT_NET(SDLA.tcp_dump_buffer, 6);
	// The low 13 bits of this field are the fragment offset. Non-zero means a later fragment with
	// no transport header, so no text is built.
	if((off & 0x1fff) == 0) { // first fragment only
	    int protocol= SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[9]);
	    switch(protocol) {
	    case SocketDefines.IPPROTO_TCP:
		SDLA.tcp_dump_string="TCP ";
		tcp_print();
		break;
	    case SocketDefines.IPPROTO_UDP:
		SDLA.tcp_dump_string="UDP ";
		SayFrom();
		SayTo();
		break;
	    case SocketDefines.IPPROTO_ICMP:
		SDLA.tcp_dump_string="ICMP ";
		SayFrom();
		SayTo();
		break;
	    default:
		// Dumps bytes 0 to 29, so the buffer must hold at least 30 bytes here.
		for(int i=0;i<30;i++) {
		    tmp=SDLA.PrintInHex(SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[i]));
		    // Pads single-digit hex to two characters, e.g. "5" becomes "05", so the columns line
		    // up.
		    if(tmp.length()<2)
			tmp = "0"+(tmp);
		    SDLA.tcp_dump_string = (SDLA.tcp_dump_string) +
			(tmp) + " ";
		}
		// Appends "..." when the buffer holds more bytes than were shown.
		if(SDLA.tcp_dump_buffer.length>30)
		    SDLA.tcp_dump_string = (SDLA.tcp_dump_string) + "...";
		break;
	    }
	}
	return "OK";
    }



    /**
     * Appends the source address from IPv4 header bytes 12 to 15 in dotted form.
     */
    static void SayFrom() {
	SDLA.tcp_dump_string = (SDLA.tcp_dump_string) + "packet from " + (SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[12])) + "."  +
	    (SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[13])) + "."	+
	    (SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[14])) + "."	+
	    (SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[15]));
    }


    /**
     * Appends the destination address from header bytes 16 to 19.
     */
    static void SayTo() {
	SDLA.tcp_dump_string = (SDLA.tcp_dump_string) + " to " + (SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[16])) + "."  +
	    (SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[17])) + "."      +
	    (SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[18])) + "."      +
	    (SDLA.BYTE_TO_SHORT(SDLA.tcp_dump_buffer[19]));
    }





    /**
     * The TCP header starts right after the IP header at hlen: the source port is at hlen and the
     * destination port at hlen+2. Ports 7, 20, 21, 23, 25 and 161 get a name in parentheses,
     * giving output such as "TCP packet from a.b.c.d port : 23(TELNET) to e.f.g.h port : 1025".
     */
    static void tcp_print() {

	String tcp_port = " port : ";
	SayFrom();
	int tcp_src_port = SDLA.GET_SHORT_NET(SDLA.tcp_dump_buffer, hlen);
	tcp_port=(tcp_port) + (tcp_src_port);
	switch(tcp_src_port) {
	case 20: tcp_port = (tcp_port) + "(FTP-DATA)"; break;
	case 21: tcp_port = (tcp_port) + "(FTP)"; break;
	case 23: tcp_port = (tcp_port) + "(TELNET)"; break;
	case 25: tcp_port = (tcp_port) + "(SMTP)"; break;
	case 7: tcp_port = (tcp_port) + "(ECHO)"; break;
	case 161: tcp_port = (tcp_port) + "(SNMP)"; break;
	default: break;
	} // port selection
	SDLA.tcp_dump_string = (SDLA.tcp_dump_string) + (tcp_port);
	SayTo();
	// Reset so the destination text does not repeat the source port.
	tcp_port=" port : ";
	int tcp_dest_port=SDLA.GET_SHORT_NET(SDLA.tcp_dump_buffer, hlen+2);
	tcp_port = (tcp_port) + (tcp_dest_port);
	switch(tcp_dest_port) {
	case 20: tcp_port = (tcp_port) + "(FTP-DATA)"; break;
	case 21: tcp_port = (tcp_port) + "(FTP)"; break;
	case 23: tcp_port = (tcp_port) + "(TELNET)"; break;
	case 25: tcp_port = (tcp_port) + "(SMTP)"; break;
	case 7: tcp_port = (tcp_port) + "(ECHO)"; break;
	case 161: tcp_port = (tcp_port) + "(SNMP)"; break;
	default: break;
	} // port selection
	SDLA.tcp_dump_string = (SDLA.tcp_dump_string) + (tcp_port);
    }




}
