/*
 * Holds constants for the card's firmware interface: command codes that callers put in a command
 * block's command field, and completion or status codes that commands return. Command codes are
 * bytes except for two shorts; result codes are longs. Fp_TE1_Alarms uses FPIPE_TE1_56K_STAT for
 * polling and FPIPE_FLUSH_TE1_PMON for clearing counters.
 */
package monitor;

public class FpipeUdp
{

 /***************************************************
                   Firmware commands
 ****************************************************/

/****** FRONT-END DRIVER FUNCTIONS ************
 * All these clients can be associated with the
 * Front-end frame relay driver.
 */
	public final static byte INFORMATION_WRITE					= 0x01;
	public final static byte INFORMATION_READ					= 0x02;
	public final static byte ISSUE_IN_CHANNEL_SIGNALLING_FRAME	= 0x03;
	public final static byte SET_DLCI_CONFIGURATION				= 0x10;
	public final static byte READ_DLCI_CONFIGURATION			= 0x11;
	public final static byte DISABLE_COMMUNICATIONS				= 0x12;
	public final static byte ENABLE_COMMUNICATIONS				= 0x13;
	public final static byte READ_DLC_STATUS					= 0x14;
	public final static byte READ_DLC_STATISTICS				= 0x15;
	public final static byte FLUSH_DLC_STATISTICS				= 0x16;
	public final static byte LIST_ACTIVE_DLCI					= 0x17;
	public final static byte FLUSH_INFORMATION_BUFFERS			= 0x18;

	public final static byte ADD_DLCI					= 0x20;
	public final static byte DELETE_DLCI				= 0x21;
	public final static byte ACTIVATE_DLCI			= 0x22;
	public final static byte DEACTIVATE_DLCI			= 0x23;

	public final static byte FR_READ_MODEM_STATUS	= 0x30;
	public final static byte FR_SET_MODEM_STATUS		= 0x31;
	public final static byte READ_COMMS_ERR_STATS	= 0x32;
	public final static byte FLUSH_COMMS_ERR_STATS	= 0x33;
	/**
	 * One declaration defines two constants, READ_CODE_VERSION and FR_SET_TRACE_CONFIGURATION.
	 */
	public final static byte READ_CODE_VERSION		= 0x40,
							 FR_SET_TRACE_CONFIGURATION = 0x60;
	public final static byte FR_READ_TRACE_STATISTICS	 = 0x61;
	/**
	 * Declared short because 0x80 is 128, one above the largest byte value of 127, so it would not
	 * fit a byte without a cast that turns it into -128.
	 */
	public final static short FR_FT1_MONITOR_STATUS_CTRL = 0x80;
    public final static short FR_SET_FT1_MODE = 0x81;

/**
 * The cast is not required, since 0x7F is 127 and already fits a byte.
 */
public final static byte UNUSED_CMD_FOR_EVENTS = (byte)0x7F;


	/*=============================================================
	 * Frame Relay Driver Completion Codes
	 *=============================================================
	 */
	public final static long Z80_TIMEOUT_ERROR		= 0x0a;
	/**
	 * Several codes share values: DATA_LENGTH_TOO_BIG and NO_DATA_AVAILABLE are both 5, so a
	 * return of 5 cannot be told apart by value alone.
	 */
	public final static long DATA_LENGTH_TOO_BIG	= 0x05;
	public final static long NO_BUFFS				= 0x08;
	public final static long NO_DATA_AVAILABLE	= 5;
	public final static long S508_FT1_ADPTR_NOT_PRESENT 		 = 1;	/* status */
	public final static long S508_FT1_MODE_SELECTION_BUSY		 = 2;	/* status */

	/* Firmware Command Codes ( CPIPE & FPIPE) */

	public final static byte FPIPE_ENABLE_TRACING			= (byte)0x41;
	public final static byte FPIPE_DISABLE_TRACING		= (byte)0x42;
	public final static byte FPIPE_GET_TRACE_INFO			= (byte)0x43;
	public final static byte FPIPE_GET_T1_STATUS			= (byte)0x44;
	public final static byte LOAD_CHDLC				= (byte)0x45;
	public final static byte RELOAD_FRAME_RELAY			= (byte)0x46;
	public final static byte FPIPE_ROUTER_UP_TIME		= (byte)0x49;
	public final static byte GET_MEM_DUMP					= (byte)0x5A;
	public final static byte FPIPE_GET_MEDIA_TYPE		= (byte)0x51;
	/**
	 * These values are not in numeric order, since 0x50 and 0x51 come after 0x5A; callers look
	 * them up by name, so the order has no effect.
	 */
	public final static byte FPIPE_TE1_56K_STAT 		= (byte)0x50;

	//test commands
	public final static byte FPIPE_FLUSH_TE1_PMON			= (byte)0x52;

}
