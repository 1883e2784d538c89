/*
 * Defines the numeric codes for the card's command interface: mailbox addresses and sizes, command
 * codes, return codes, exception conditions, and bit flags and limits for trace, FT1, front-panel
 * LEDs, interface, configuration, statistics and link status. Other classes compare the result of
 * DoCommand against OK from here. Many return codes share one value across different commands, so
 * a code can only be read together with the command that produced it. Values that do not fit in a
 * byte are declared short or long.
 */
package monitor;

public class CHDLCAPI
{

  /**
   * The primary and secondary mailbox structure addresses are 0x800 (2048) bytes apart.
   */
  public static final long PRI_BASE_ADDR_MB_STRUCT  =0xE000;
  public static final long SEC_BASE_ADDR_MB_STRUCT  =0xE800;
  /**
   * Equals the length of CBLOCK's padding array, 11 bytes.
   */
  public static final long NUMBER_MB_RESERVED_BYTES =11L;
  public static final long SIZEOF_MB_DATA_BFR       =2032L;

  /* Global commands */
public static final byte READ_GLOBAL_EXCEPTION_CONDITION          = 0x01;
/**
 * Global command codes run from 0x01 to 0x1E, and none is defined from 0x0E through 0x17; the FT1
 * commands start at 0x18.
 */
public static final byte SET_GLOBAL_CONFIGURATION                 = 0x02;
public static final byte READ_GLOBAL_CONFIGURATION                = 0x03;
public static final byte READ_GLOBAL_STATISTICS                   = 0x04;
public static final byte FLUSH_GLOBAL_STATISTICS                  = 0x05;
public static final byte SET_MODEM_STATUS                         = 0x06;
public static final byte READ_MODEM_STATUS                        = 0x07;
public static final byte READ_COMMS_ERROR_STATS                   = 0x08;
public static final byte FLUSH_COMMS_ERROR_STATS                  = 0x09;
public static final byte SET_TRACE_CONFIGURATION                  = 0x0A;
public static final byte READ_TRACE_CONFIGURATION                 = 0x0B;
public static final byte READ_TRACE_STATISTICS                    = 0x0C;
public static final byte FLUSH_TRACE_STATISTICS                   = 0x0D;
public static final byte SET_FT1_CONFIGURATION                    = 0x18;
public static final byte READ_FT1_CONFIGURATION                   = 0x19;
public static final byte TRANSMIT_ASYNC_DATA_TO_FT1               = 0x1A;
public static final byte RECEIVE_ASYNC_DATA_FROM_FT1              = 0x1B;
public static final byte FT1_MONITOR_STATUS_CTRL                  = 0x1C;
public static final byte READ_FT1_OPERATIONAL_STATS               = 0x1D;
public static final byte SET_FT1_MODE                             = 0x1E;

/**
 * CHDLC command codes start at 0x20; none is defined from 0x29 to 0x2F, and the interrupt-trigger
 * pair sits at 0x30 and 0x31.
 */
public static final byte READ_CHDLC_CODE_VERSION                  = 0x20;
public static final byte READ_CHDLC_EXCEPTION_CONDITION           = 0x21;
public static final byte SET_CHDLC_CONFIGURATION                  = 0x22;
public static final byte READ_CHDLC_CONFIGURATION                 = 0x23;
public static final byte ENABLE_CHDLC_COMMUNICATIONS              = 0x24;
public static final byte DISABLE_CHDLC_COMMUNICATIONS             = 0x25;
public static final byte READ_CHDLC_LINK_STATUS                   = 0x26;
public static final byte READ_CHDLC_OPERATIONAL_STATS             = 0x27;
public static final byte FLUSH_CHDLC_OPERATIONAL_STATS            = 0x28;
public static final byte SET_CHDLC_INTERRUPT_TRIGGERS             = 0x30;
public static final byte READ_CHDLC_INTERRUPT_TRIGGERS            = 0x31;

/* return codes */
public static final byte OK                              = 0x00;

/**
 * The value 0x01 is defined three times here, each meaning tied to a different command, so a
 * caller must read a return code together with the command it sent; OK (0x00) is defined only
 * once.
 */
public static final byte NO_GLOBAL_EXCEP_COND_TO_REPORT  = 0x01;
public static final byte LGTH_GLOBAL_CFG_DATA_INVALID    = 0x01;
public static final byte LGTH_TRACE_CFG_DATA_INVALID     = 0x01;


public static final byte IRQ_TIMEOUT_VALUE_INVALID       = 0x02;
public static final byte TRACE_CONFIG_INVALID            = 0x02;

public static final byte ADAPTER_OPERATING_FREQ_INVALID  = 0x03;
public static final byte TRC_DEAC_TMR_INVALID            = 0x03;

public static final byte FT1_ADPTR_NOT_PRESENT           = 0x06;

/**
 * Five FT1 constants share 0x07, so the same value can mean invalid length, no receive data or
 * statistics not enabled, depending on the command sent.
 */
public static final byte LGTH_FT1_CFG_DATA_INVALID       = 0x07;
public static final byte LENGTH_FT1_TX_DATA_INVALID      = 0x07;
public static final byte NO_FT1_RX_DATA_AVAILABLE        = 0x07;
public static final byte LENGTH_FT1_MONITOR_DATA_INVALID = 0x07;
public static final byte FT1_OP_STATS_NOT_ENABLED        = 0x07;

public static final byte BAUD_RATE_INVALID_FOR_ENCODING  = 0x08;
public static final byte AUTO_FT1_CONFIG_NOT_COMPLETE    = 0x08;
public static final byte FT1_MODE_SELECTION_BUSY         = 0x08;
public static final byte FT1_OP_STATS_NOT_AVAILABLE      = 0x08;

public static final byte INVALID_FT1_CFG_DATA            = 0x09;
public static final byte FT1_CONFIG_NOT_READ             = 0x09;
public static final byte INVALID_FT1_STATUS_SELECTION    = 0x09;

public static final byte CHANNEL_BASE_INVALID            = 0x0A;
public static final byte FT1_TX_BUFFER_OCCUPIED          = 0x0B;

public static final byte AUTO_FT1_CFG_BUSY               = 0x0C;
public static final byte AUTO_FT1_CFG_FAIL_OP_MODE       = 0x0C;
public static final byte AUTO_FT1_CFG_FAIL_INVALID_LINE  = 0x0D;

public static final byte EXCEP_MODEM_STATUS_CHANGE       = 0x10;
public static final byte EXCEP_TRC_DISABLED              = 0x11;
public static final byte EXCEP_APP_IRQ_TIMEOUT           = 0x12;

public static final byte NO_CHDLC_EXCEP_COND_TO_REPORT   = 0x21;
/**
 * CHDLC_COMMS_DISABLED and CHDLC_COMMS_ENABLED are both 0x21, so the value alone cannot tell which
 * state was reported; only the command issued distinguishes them.
 */
public static final byte CHDLC_COMMS_DISABLED            = 0x21;
public static final byte CHDLC_COMMS_ENABLED             = 0x21;
public static final byte DISABLE_CHDLC_COMMS_BEFORE_CFG  = 0x21;
public static final byte ENABLE_CHDLC_COMMS_BEFORE_CONN  = 0x21;

public static final byte CHDLC_CFG_BEFORE_COMMS_ENABLED  = 0x22;
public static final byte LGTH_CHDLC_CFG_DATA_INVALID     = 0x22;
public static final byte LGTH_INT_TRIGGERS_DATA_INVALID  = 0x22;

public static final byte INVALID_IRQ_SELECTED            = 0x23;
public static final byte INVALID_CHDLC_CFG_DATA          = 0x23;

public static final byte IRQ_TMR_VALUE_INVALID           = 0x24;
public static final byte LARGER_PERCENT_TX_BFR_REQUIRED  = 0x24;

public static final byte LARGER_PERCENT_RX_BFR_REQUIRED  = 0x25;

/**
 * 0x26 is also the READ_CHDLC_LINK_STATUS command code; the two are kept apart only because one
 * goes in return_code and the other in command.
 */
public static final byte S514_BOTH_PORTS_SAME_CLK_MODE   = 0x26;

public static final byte INVALID_CMND_HDLC_STREAM_MODE   = 0x4E;
public static final byte INVALID_CHDLC_COMMAND           = 0x4F;

/* CHDLC exception conditions */
public static final byte EXCEP_LINK_ACTIVE               = 0x30;
/**
 * Codes 0x30 and 0x31 equal the interrupt-trigger command codes, so a reply value must not be
 * matched against the command constants.
 */
public static final byte EXCEP_LINK_INACTIVE_MODEM       = 0x31;
public static final byte EXCEP_LINK_INACTIVE_KPALV       = 0x32;
public static final byte EXCEP_IP_ADDRESS_DISCOVERED     = 0x33;
public static final byte EXCEP_LOOPBACK_CONDITION        = 0x34;

/* ADAPTER CONFIGURATION VALUES */

public static final byte ADPTR_CFG_S514 = 0x01;
/* END of ADAPTER CONFIGURATION VALUES */

/* COMMAND TIMEOUT for APP IRQ */
public static final short MAX_APP_IRQ_TIMEOUT_VALUE = 5000;

/* TRACE STATUS */
public static final byte TRACE_INACTIVE   = 0x00;
/**
 * TRACE_ACTIVE and TRACE_DELAY_MODE are distinct bits tested with a bitwise AND; for example 0x05
 * & TRACE_DELAY_MODE is non-zero.
 */
public static final byte TRACE_ACTIVE     = 0x01;
public static final byte TRACE_DELAY_MODE = 0x04;

/* TRACE CONFIG */
public static final byte TRACE_DATA_FRAMES  = 0x08;
/**
 * These bits overlap neither each other nor the status bits above; selecting all three frame types
 * gives 0x08 | 0x10 | 0x20 = 0x38.
 */
public static final byte TRACE_SLARP_FRAMES = 0x10;
public static final byte TRACE_CDP_FRAMES   = 0x20;

/* TRACE DE-ACTIVATION TIMER LIMITs */
public static final byte  MIN_TRC_DEAC_TMR_VAL        = 0x00;
/**
 * 0x1F40 is 8000, beyond Java's byte maximum of 127, so the maximum is a short while the minimum
 * stays a byte.
 */
public static final short MAX_TRC_DEAC_TMR_VAL        = 0x1F40;

/* FT1 Configuration */
public static final byte ESF_FRAMING                 = 0;
/**
 * Framing and encoding are separate fields that each use 0 and 1, so ESF_FRAMING and B8ZS_ENCODING
 * sharing 0 does not conflict.
 */
public static final byte D4_FRAMING                  = 1;
public static final byte B8ZS_ENCODING               = 0;
public static final byte AMI_ENCODING                = 1;

/**
 * Line build-out is one enumerated field with eight values, 0 to 7, not a set of bit flags.
 */
public static final byte LN_BLD_CSU_0dB_DSX1_0_to_133       = 0;
public static final byte LN_BLD_DSX1_133_to_266             = 1;
public static final byte LN_BLD_DSX1_266_to_399             = 2;
public static final byte LN_BLD_DSX1_399_to_533             = 3;
public static final byte LN_BLD_DSX1_533_to_655             = 4;
public static final byte LN_BLD_CSU_NEG_7dB                 = 5;
public static final byte LN_BLD_CSU_NEG_15dB                = 6;
public static final byte LN_BLD_CSU_NEG_22dB                = 7;

public static final byte MIN_CHANNEL_BASE_VALUE             = 1;
public static final byte MAX_CHANNEL_BASE_VALUE             = 24;
public static final byte MIN_BAUD_RATE_KBPS                 = 0;
public static final short MAX_BAUD_RATE_KBPS                = 1536;
/**
 * 0xFFFF is 65535, far above MAX_BAUD_RATE_KBPS (1536), so this marker cannot be mistaken for a
 * real rate.
 */
public static final long BAUD_RATE_FT1_AUTO_CONFIG          = 0xFFFF;
	
public static final byte CLOCK_MODE_NORMAL                  = 0;
public static final byte CLOCK_MODE_MASTER                  = 1;

/**
 * Options 1, 2 and 4 are distinct bits, so 1 | 4 = 5 selects reading status and flushing
 * statistics together; 0 selects none.
 */
public static final byte DISABLE_FT1_STATUS_STATISTICS      = 0;
public static final byte ENABLE_READ_FT1_STATUS             = 1;
public static final byte ENABLE_READ_FT1_OP_STATS           = 2;
public static final byte FLUSH_FT1_OP_STATS                 = 4;

/* Front PANEL CSU/DSU Status LEDs */
public static final byte PP_A_RT_NOT_RED                    = 0x01;
/**
 * Each panel A constant is one bit, and PP_A_RT_LL_DL_NOT_LIT is all four ORed: 0x01 | 0x02 | 0x04
 * | 0x08 = 0x0F.
 */
public static final byte PP_A_RT_NOT_GREEN                  = 0x02;
public static final byte PP_A_LL_NOT_RED                    = 0x04;
public static final byte PP_A_DL_NOT_RED                    = 0x08;
public static final byte PP_A_RT_LL_DL_NOT_LIT              = 0x0F;

public static final byte PP_B_RxD_NOT_GREEN                 = 0x01;
public static final byte PP_B_TxD_NOT_GREEN                 = 0x02;
public static final byte PP_B_ERR_NOT_GREEN                 = 0x04;
public static final byte PP_B_ERR_NOT_RED                   = 0x08;
public static final byte PP_B_INS_NOT_RED                   = 0x10;
public static final byte PP_B_INS_NOT_GREEN                 = 0x20;
public static final byte PP_B_ST_NOT_GREEN                  = 0x40;
/**
 * 0x80 is 128, one above Java's byte maximum, so this and the next constant are short; casting 128
 * to a byte yields -128.
 */
public static final short PP_B_ST_NOT_RED                   = 0x80;
/**
 * 0xC0 equals PP_B_ST_NOT_GREEN | PP_B_ST_NOT_RED, that is 0x40 | 0x80.
 */
public static final short PP_B_ST_NOT_LIT                   = 0xC0;

/* Physical Interface Level Configuration */
public static final byte INTERFACE_LEVEL_V35                = 0x00;
public static final byte INTERFACE_LEVEL_RS232              = 0x01;

/* Global Configuration */
public static final byte DONT_RAISE_DTR_RTS_ON_EN_COMMS     = 0x01;
public static final byte DONT_REPORT_CHG_IN_MODEM_STAT      = 0x02;

/* CHDLC Configuration */
public static final byte IGNORE_DCD_FOR_LINK_STAT           = 0x01;
public static final byte IGNORE_CTS_FOR_LINK_STAT           = 0x02;
/**
 * The three ignore bits together make 0x07.
 */
public static final short IGNORE_KPALV_FOR_LINK_STAT         = 0x04;

/**
 * Bit 15 is 0x8000 = 32768, above Java's short maximum of 32767, so it is declared long; a field
 * holding it needs at least 16 bits.
 */
public static final long HDLC_STREAMING_MODE                = 0x8000;
/* CHDLC Operational STATS Statistics */
public static final byte CHDLC_TX_DATA_BYTE_COUNT_STAT      = 0x01;
public static final byte CHDLC_RX_DATA_BYTE_COUNT_STAT      = 0x02;
public static final byte CHDLC_TX_THROUGHPUT_STAT           = 0x04;
public static final byte CHDLC_RX_THROUGHPUT_STAT           = 0x08;

/* CHDLC Link Status Flags */
public static final byte CHDLC_LINK_INACTIVE                = 0x00;
/**
 * Bit 0 is the active flag and DCD_HIGH and CTS_HIGH are bits 3 and 5, so a status of 0x29 (0x01 |
 * 0x08 | 0x20) shows all three set.
 */
public static final byte CHDLC_LINK_ACTIVE                  = 0x01;
public static final byte DCD_HIGH                           = 0x08;
public static final byte CTS_HIGH                           = 0x20;

}
