/*
 * A record of fields with no methods. Each instance gets new zeroed signature[8] and reserved2[6]
 * arrays, and MDATALEN starts at 2024.
 */
package monitor;

public class XP_CBLOCK {

    short MDATALEN=2024;
    byte[] signature= new byte[8];
    byte requestreply;
    byte id;
    byte[] reserved2= new byte[6];
    byte opp_flag;
    byte command;
    int buffer_length;
    int return_code;
    byte reserved3;
    short lcn;
    byte bits;
    byte cause;
    byte diag;
    byte type;
    long timestamp;

}
