/*
 * Holds the PPP monitor's numeric codes: command codes written to a card's ppp_cb.command before
 * DoCommand, return and status values, and a helper that turns a PPP negotiation state number into
 * label text. The class keeps no state, and every member is static.
 */
package monitor;

import javax.swing.JLabel;

public class PPP_Udp {
	
	// PPP API
	public static final byte	READ_CONFIGURATION = 0x06;
    public static final byte	READ_OPERATIONAL_STATISTICS = 0x07;
    public static final byte	FLUSH_OPERATIONAL_STATISTICS = 0x08;
    public static final byte	READ_COMMS_ERR_STATISTICS = 0x09;
    public static final byte	FLUSH_COMMS_ERR_STATISTICS = 0x0A;
    
    public static final byte	READ_CODE_VERSION = 0x10;

    public static final byte	READ_PACKET_STATISTICS = 0x12;
    public static final byte	FLUSH_PACKET_STATISTICS = 0x13;
    public static final byte	READ_LCP_STATISTICS = 0x14;
    public static final byte	FLUSH_LCP_STATISTICS = 0x15;
    
    public static final byte	READ_LOOPBACK_ERR_STATISTICS = 0x16;
    public static final byte	FLUSH_LOOPBACK_ERR_STATISTICS = 0x17;
    
    public static final byte	READ_IPCP_STATISTICS = 0x18;
    public static final byte	FLUSH_IPCP_STATISTICS = 0x19;
    
    public static final byte	READ_IPXCP_STATISTICS = 0x1A;
    public static final byte	FLUSH_IPXCP_STATISTICS = 0x1B;
    
    public static final byte	READ_PAP_STATISTICS = 0x1C;
    public static final byte	FLUSH_PAP_STATISTICS = 0x1D;
    
    public static final byte	READ_CHAP_STATISTICS = 0x1E;
    public static final byte	FLUSH_CHAP_STATISTICS = 0x1F;
    
    public static final byte	READ_CONNECTION_INFORMATION = 0x32;

	/**
	 * Some of these values repeat others in the class: 0x0A equals FLUSH_COMMS_ERR_STATISTICS, and
	 * 0x05 is both DATA_LENGTH_TOO_BIG and NO_DATA_AVAILABLE. A number alone therefore doesn't
	 * tell which constant it came from; read it in the context of the command that produced it.
	 */
	public static final byte	Z80_TIMEOUT_ERROR = 0x0A;
	public static final byte	DATA_LENGTH_TOO_BIG = 0x05;
	public static final byte	NO_BUFFS = 0x08;
	public static final byte	NO_DATA_AVAILABLE = 0x05;

	public static final byte	S508_FT1_ADPTR_NOT_PRESENT = 0x01;
    public static final byte	S508_FT1_MODE_SELECTION_BUSY = 0x02;
    
    public static final byte	PPIPE_ENABLE_TRACING = 0x20;
    public static final byte	PPIPE_DISABLE_TRACING = 0x21;
    public static final byte 	PPIPE_GET_TRACE_INFO = 0x22;
    public static final byte	PPIPE_GET_IBA_DATA = 0x23;
    public static final byte	PPIPE_GET_T1_STATUS = 0x25;

    // Router up-time
    public static final byte	PPIPE_ROUTER_UP_TIME =			0x30;
    
    // Firmware Update Commands
    public static final byte	LOAD_CHDLC =					0x45;
    public static final byte	RELOAD_PPP =					0x46;
    
    /**
     * These are declared short because 0x80 and 0x81 exceed a byte's maximum of 127. As a byte,
     * 0x80 would need a cast and would read back as -128.
     */
    public static final short	PPP_FT1_MONITOR_STATUS_CTRL =	(short)0x80;
    public static final short	PPP_SET_FT1_MODE = 				(short)0x81;
    
    /**
     * These are also short, and they are written to ppp_cb.command the same way: the TE1 alarm
     * window sends PPIPE_TE1_56K_STAT and PPIPE_FLUSH_TE1_PMON like this.
     */
    public static final short PPIPE_TE1_56K_STAT =    0x40;
	public static final short PPIPE_GET_MEDIA_TYPE =  0x41;
	public static final short PPIPE_FLUSH_TE1_PMON =  0x42;
	public static final short PPIPE_READ_REGISTER =   0x43;
	
	/* Show the name of a PPP negotiation state in the label. */
	public static void SET_STATE_DATA(int state, JLabel ID)
	{
		// State numbers 0 to 9 get their names, and any other value, including a negative one,
		// shows Unknown. For example, state 9 gives Opened and 12 gives Unknown.
		switch (state)
		{
			case 0:
				ID.setText ("Initial");
				break;
			case 1:
				ID.setText ("Starting");
				break;
			case 2:
				ID.setText ("Closed");
				break;
			case 3:
				ID.setText ("Stopped");
				break;
			case 4:
				ID.setText ("Closing");
				break;
			case 5:
				ID.setText ("Stopping");
				break;
			case 6:
				ID.setText ("Request Sent");
				break;
			case 7:
				ID.setText ("Ack Received");
				break;
			case 8:
				ID.setText ("Ack Sent");
				break;
			case 9:
				ID.setText ("Opened");
				break;
			default:
				ID.setText ("Unknown");
				break;
		}
	}
}
