package monitor;

/**
 * IP protocol numbers as carried in the IP header protocol field. They are short because 255 and
 * 256 don't fit in a signed byte.
 */
public class SocketDefines{

	public final static short IPPROTO_IP	=	0;	/* dummy for IP */
	public final static short IPPROTO_ICMP	=	1;	/* control message protocol */
	public final static short IPPROTO_IGMP	=	2;	/* group mgmt protocol */
	public final static short IPPROTO_GGP	=	3;	/* gateway^2 (deprecated) */
	public final static short IPPROTO_TCP	=	6;	/* tcp */
	public final static short IPPROTO_PUP	=	12;	/* pup */
	public final static short IPPROTO_UDP	=	17;	/* user datagram protocol */
	public final static short IPPROTO_IDP	=	22;	/* xns idp */
	public final static short IPPROTO_ND	=	77;	/* UNOFFICIAL net disk proto */

	public final static short IPPROTO_RAW	=	255;	/* raw IP packet */
	/**
	 * One past the largest 8-bit protocol number.
	 */
	public final static short IPPROTO_MAX	=	256;

}
