/*
 * Holds the command codes for UDP management requests. The standard WAN codes are byte fields:
 * WAN_GET_PROTOCOL, WAN_GET_PLATFORM and WAN_GET_MEDIA_TYPE (96–98) fall between WAN_UDP_CMD_START
 * and WAN_UDP_CMD_END ('`' and 'o'). The ADSL command codes are ints, which callers such as
 * `AdslTrace` cast to byte before putting them in the control block. No field is final, so any
 * code can be reassigned at run time.
 */
package monitor;

/**********************************************************************
* UDP management command codes
**********************************************************************/
public class AdslUDP {
	
	// -------------------------------------------------------------------------
	//   (1) Standard UDP Management stuff
	//   (2) ADSL UDP Management stuff
	// -------------------------------------------------------------------------

	// (1) Standard UDP Management stuff - Start  -------  Start (1)

	public static byte 
		WAN_UDP_CMD_START			= (byte)'`',
		WAN_UDP_CMD_END				= (byte)'o',

		/*****************************************************************
		 * Get protocol in use info.
		 *****************************************************************/
		WAN_GET_PROTOCOL      	  	= 96, 		

		WAN_GET_PLATFORM         	= 97, 		

		/*****************************************************************
		 * Get Media Type
		 *****************************************************************/
		WAN_GET_MEDIA_TYPE 			= 98;

	// (1) Standard UDP Management stuff - End -------  End  (1)


	// (2) ADSL UDP Management stuff - Start -------  Start (2)

	public static int

		ADSL_TEST_DRIVER_RESPONSE 	= 0x90,
		ADSL_READ_DRIVER_VERSION  	= 0x91,
		ADSL_ROUTER_UP_TIME			= 0x92,
		ADSL_BAUD_RATE				= 0x93,
		ADSL_ATM_CONF				= 0x94,


		/*****************************************************************
		 * Trace commands
		 *****************************************************************/
		ADSL_ENABLE_TRACING   		= 0x95,
		ADSL_DISABLE_TRACING	 	= 0x96,
		ADSL_GET_TRACE_INFO		 	= 0x97,

		GTI_ACTUAL_INTERLEAVE_STATUS     = 0x10;

	/**
	 * Several of these byte codes share a value, such as GTI_OP_STATE and GTI_AS1_BYTES_ACTUAL
	 * (both 0x04), or GTI_LAST_FAILED_STATUS and GTI_TRELLIS_ACTUAL (both 0x01). A value alone
	 * cannot tell them apart.
	 */
	public static byte

		GTI_FRAMING_OVERHEAD_ACTUAL      = 0x00,
		GTI_TRELLIS_ACTUAL               = 0x01,
		GTI_AS0_BYTES_ACTUAL             = 0x02,
		GTI_AS0_LATENCY_ACTUAL           = 0x03,
		GTI_AS1_BYTES_ACTUAL             = 0x04,
		GTI_AS1_LATENCY_ACTUAL           = 0x05,
		GTI_LS0_BYTES_ACTUAL             = 0x06,
		GTI_LS0_LATENCY_ACTUAL           = 0x07,
		GTI_LS1_BYTES_ACTUAL             = 0x08,
		GTI_LS1_LATENCY_ACTUAL           = 0x09,
		GTI_FAST_R_UP_ACTUAL             = 0x0A,
		GTI_INTERLEAVE_S_UP_ACTUAL       = 0x0B,
		GTI_INTERLEAVE_D_UP_ACTUAL       = 0x0C,
		GTI_INTERLEAVE_R_UP_ACTUAL       = 0x0D,
		GTI_FAST_R_DOWN_ACTUAL           = 0x0E,
		GTI_INTERLEAVE_S_DOWN_ACTUAL     = 0x0F,
		GTI_INTERLEAVE_D_DOWN_ACTUAL     = 0x10,
		GTI_INTERLEAVE_R_DOWN_ACTUAL     = 0x11,
		GTI_SELECTED_STANDARD_ACTUAL     = 0x12,
		GTI_ACTUAL_CONFIGURATION         = 0x3F,
		GTI_OP_STATE                     = 0x04,
		GTI_LAST_FAILED_STATUS           = 0x01,
		GTI_LCL_SNR_MARGIN               = 0x41,
		GTI_UPSTREAM_MARGIN_STATUS       = 0x72,
		GTI_ATTENUATION_STATUS           = 0x43,
		GTI_COUNTERS                     = 0x3D,
		GTI_ATM_CELL_COUNTER             = 0x56;

	// (2) ADSL UDP Management stuff - End -------  End (2)
}
