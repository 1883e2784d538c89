/*
 * Collects fixed numeric codes as static constants: return codes, command codes, address and
 * packet-type values, SLARP message types, media types, alarm bit masks and loopback commands. The
 * class has no state and no methods, so callers only compare received values against these
 * constants or place them in outgoing requests. The command codes from 0x50 to 0x5A match the
 * label positions in ConnectionInfo's cmd_text, so CPIPE_ENABLE_TRACING indexes "Enable Tracing:".
 */
package monitor;

public class CpipeUdp
{
 /**
  * DATA_LENGTH_TOO_BIG and NO_DATA_AVAILABLE share the value 5, so a returned 5 cannot be told
  * apart by value alone and must be read against the command that was sent.
  */
 public static final long Z80_TIMEOUT_ERROR     = 10L;
 public static final long DATA_LENGTH_TOO_BIG   = 5L;
 public static final long NO_BUFFS              = 8L;
 public static final long NO_DATA_AVAILABLE     = 5L;
 public static final long S508_FT1_ADPTR_NOT_PRESENT = 0x01;
 public static final long S508_FT1_MODE_SELECTION_BUSY = 0x02;

 /**
  * Every command code here is below 0x80, so the byte cast keeps it positive; a code of 0x80 or
  * above would become a negative byte.
  */
 public static final byte CPIPE_ENABLE_TRACING                     = (byte)0x50;
 public static final byte CPIPE_DISABLE_TRACING                    = (byte)0x51;
 public static final byte CPIPE_GET_TRACE_INFO                     = (byte)0x52;
 public static final byte CPIPE_GET_IBA_DATA                       = (byte)0x53;
 public static final byte CPIPE_FT1_READ_STATUS                    = (byte)0x54;
 public static final byte CPIPE_DRIVER_STAT_IFSEND                 = (byte)0x55;
 public static final byte CPIPE_DRIVER_STAT_INTR                   = (byte)0x56;
 public static final byte CPIPE_DRIVER_STAT_GEN                    = (byte)0x57;
 public static final byte CPIPE_FLUSH_DRIVER_STATS                 = (byte)0x58;
 public static final byte CPIPE_ROUTER_UP_TIME                     = (byte)0x59;
 public static final byte GET_MEM_DUMP                     		   = (byte)0x5A;

 public static final byte CPIPE_TE1_56K_STAT                       = (byte)0x62;
 public static final byte CPIPE_GET_MEDIA_TYPE                     = (byte)0x63;
 public static final byte CPIPE_FLUSH_TE1_PMON                     = (byte)0x64;
 public static final byte CPIPE_READ_REGISTER                      = (byte)0x65;

 /**
  * Declared short so that 0x8f stays 143, where a byte would read it as -113. The unicast and
  * broadcast values differ only in bit 0x80.
  */
 public static final short CISCO_ADDR_UNICAST                      = (short)0x0f;
 public static final short CISCO_ADDR_BCAST                        = (short)0x8f;
 /**
  * Declared int rather than short because 0x8035 is 32821, which is above the short maximum of
  * 32767.
  */
 public static final int CISCO_PACKET_IP                       = 0x0800;
 public static final int CISCO_PACKET_SLARP                    = 0x8035;
 public static final int CISCO_PACKET_CDP                      = 0x2000;
 public static final byte SLARP_REQUEST                        = (byte)0x00;
 public static final byte SLARP_REPLY                          = (byte)0x01;
 public static final byte SLARP_KEEPALIVE                      = (byte)0x02;

 public static final byte WANOPT_MEDIA_NONE                        = 0;
 public static final byte WANOPT_MEDIA_T1                          = 1;
 public static final byte WANOPT_MEDIA_E1                          = 2;
 public static final byte WANOPT_MEDIA_56K                         = 3;

 /**
  * Each alarm occupies one bit, so masks combine with | and are tested with &; a status of 0x0410
  * has both BIT_YEL_ALARM and BIT_RED_ALARM set.
  */
 public static final short BIT_ALOSV_ALARM  						=  0x0001;
 public static final short BIT_LOSV_ALARM  							=  0x0002;
 public static final short BIT_ALTLOS_ALARM 						=  0x0004;
 public static final short BIT_OOF_ALARM  							=  0x0008;
 public static final short BIT_RED_ALARM  							=  0x0010;
 public static final short BIT_AIS_ALARM  							=  0x0020;
 public static final short BIT_OOSMFV_ALARM 						=  0x0040;
 public static final short BIT_OOCMFV_ALARM 						=  0x0080;
 public static final short BIT_OOOFV_ALARM  						=  0x0100;
 public static final short BIT_RAIV_ALARM 							=  0x0200;
 public static final short BIT_YEL_ALARM 							=  0x0400;

 /**
  * The commands come in pairs, with the even code activating a mode and the next odd code
  * deactivating it, as 0xA2 and 0xA3 do for PAYLB.
  */
 public static final short ACTIVATE_LINELB_MODE						=	0xA0;
 public static final short DEACTIVATE_LINELB_MODE					=	0xA1;
 public static final short ACTIVATE_PAYLB_MODE						=	0xA2;
 public static final short DEACTIVATE_PAYLB_MODE					=	0xA3;
 public static final short ACTIVATE_DDLB_MODE						=	0xA4;
 public static final short DEACTIVATE_DDLB_MODE						=	0xA5;
 public static final short ACTIVATE_LB_MODE							=	0xA6;
 public static final short DEACTIVATE_LB_MODE						=	0xA7;
 public static final short ACTIVATE_LOOPBACK 						=	0x0001;
 public static final short DEACTIVATE_LOOPBACK						= 	0x0002;

}
