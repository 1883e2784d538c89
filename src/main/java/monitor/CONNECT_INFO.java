/*
 * Holds connection fields; the constructor allocates four-element arrays for both IP addresses and
 * a one-byte peer ID.
 */
package monitor;

public class CONNECT_INFO  {
   int     remote_mru;
   int     ip_options;
   int  [] local_ip;
   int  [] remote_ip;
   int     auth_status;
   byte []   inbound_peerID;
   public CONNECT_INFO () {
     local_ip= new int[4];
     remote_ip=new int[4];
     inbound_peerID = new byte[1];
   }
}
