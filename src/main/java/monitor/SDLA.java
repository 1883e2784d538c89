/*
 * Loads UDP ports, IP addresses and a protocol line from WanPipeMon.txt under the Java home
 * directory, then talks to a remote driver over UDP with one request/reply exchange per command.
 * The constructor reads the file in a fixed order: a header line, up to five ports ending at
 * "[IPADDRR]", up to five addresses ending at "[PROTOCOLS]", then one protocol line; the first
 * port and first address become UDPport and remote_IPaddress. Connect must succeed before any
 * DoCommand overload runs. Each overload writes a header into the static buff, sends it, receives
 * the reply into the same buff, checks it and copies the results into the control block. The
 * UpdateConnectionInfo methods then show the last command and its return code in a ConnectionInfo
 * panel, and the static helpers decode little- and big-endian integers from byte arrays.
 */
package monitor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

import york.YorkReader;

/**
 * Each instance has its own socket, control blocks and parsed settings. The fields buff, bis, dis,
 * id and is_unix are static and therefore shared by every instance. The DoCommand overloads are
 * synchronized on the instance, not on the class.
 */
public class SDLA {

    /**
     *
     * Main methods for the Monitor to work with UDP points
     *
     */

	public SDLA() {
		// The configuration has to be loaded before the OS probe, so that UDPport and
		// remote_IPaddress are set even when uname cannot be run.
		GetProtocolIpUdp();

//	detect whether application runs under UNIX or Windows
		String cmd = "uname -p";

// As long as uname fails, we are in windows i.e. not unix
		try {
		// Running uname works only where such a command exists. On Windows, exec throws
		// IOException, which clears the static is_unix flag; otherwise it keeps its default of
		// true.
		Process p = Runtime.getRuntime().exec(cmd);

		BufferedReader reader = new BufferedReader(new InputStreamReader
							   (p.getInputStream()) ); 
		// Only the first line of output is read, and it is then thrown away. Reaching this point
		// without an exception is what marks the platform as Unix.
		reader.readLine();
		} catch (java.io.IOException er) {

			is_unix = false;
		}
	}

	/**
	 * The order of calls follows the layout of the file. GetUdpPorts skips the header and consumes
	 * the "[IPADDRR]" marker, GetIps then starts on the first address and consumes "[PROTOCOLS]",
	 * and the next line is the protocol.
	 */
	void GetProtocolIpUdp() {
		try {
			// Creating the reader opens the file named by FileName; the reader is released again
			// in the finally block.
			read_handle = new YorkReader(FileName);
			GetUdpPorts();
			GetIps();
			protocol = read_handle.readLine();
		}
		catch (RuntimeException ex) {
			// A RuntimeException aborts the rest of the loading but not construction. Any fields
			// not yet assigned keep their defaults, so protocol may stay null.
			ex.printStackTrace();
		}
		finally {
			// The reader is always closed, whether loading succeeds or fails, but only if it was
			// created.
			if (read_handle != null)
				read_handle.close();
		}
	}

	/**
	 * Reads addresses into ip_array until the "[PROTOCOLS]" line, then trims the array to the
	 * number actually read. Each address is also appended to ip_addr_vec.
	 */
	void GetIps	() {

		byte i = 0;
		String temp;

		// The first address is read before the loop, so that the loop test has a value to check.
		ip_array [i] = read_handle.readLine();

		while (!ip_array[i].equals("[PROTOCOLS]") && i < 5) {
			i++;
			temp = read_handle.readLine();

			if (temp.equals("[PROTOCOLS]"))
				break;

			ip_array [i] = temp;
		}

		// The value of i is now the count of addresses read. If the first line was already the
		// marker, i is 0 and the array is empty, so reading ip_array[0] below throws, and the
		// caller's handler catches that.
		String temp_arr[] = new String[i];

		for (i = 0; i < temp_arr.length; i++) {
			temp_arr[i] = ip_array[i];
			ip_addr_vec.add(temp_arr[i]);
		}
		// The five-slot placeholder array is replaced by the trimmed copy.
		ip_array = temp_arr;

		// Only the first address listed is used as the target of Connect.
		remote_IPaddress = ip_array[0];
	}

	/**
	 * Same scan as GetIps, but it first skips a header line and stops at "[IPADDRR]". Ports are
	 * kept as strings and are parsed to an integer only in Connect.
	 */
	void GetUdpPorts() {

		byte i;

// discard first line (this is a header)
		i = 0;
		// This first line is the header; the line after it is the first port.
		read_handle.readLine();
//-------------------------------------------------

		ports_array [i] = read_handle.readLine();

		String temp;

		// With five ports followed by the marker, i reaches 5 on the marker line and the break
		// leaves five entries.
		while (!ports_array[i].equals("[IPADDRR]") && i < 5) {
			i++;
			temp = read_handle.readLine();

			// The marker line is consumed here and never stored, so GetIps starts directly on the
			// first address.
			if (temp.equals("[IPADDRR]"))
				break;

			ports_array [i] = temp;
		}

		// The trimmed array is sized from the final i, as in GetIps.
		String temp_arr[] = new String[i];

		for (i = 0; i < temp_arr.length; i++) {
			temp_arr[i] = ports_array[i];
			ports_vec.add(temp_arr[i]);
		}

		ports_array = temp_arr;
		// Only the first port listed is used as the target of Connect.
		UDPport = ports_array[0];
	}

	/**
	 * Returns 0 once the socket is bound and connected to remote_IPaddress:UDPport, and 1 on any
	 * of the listed exceptions. A failure is reported only on standard output.
	 */
	public byte Connect() {
//UDP socket and address
		System.out.println("Connect:remote_IPaddress " + remote_IPaddress);

		try {
			// The socket is created before the address is resolved. A later failure therefore
			// returns 1 with sock already assigned and not closed here.
			sock = new DatagramSocket();
			// Resolving the name can throw UnknownHostException, for example when remote_IPaddress
			// is null or cannot be resolved.
			remote_soin = InetAddress.getByName(remote_IPaddress);
			// Waits for a reply are limited to 3000 ms. In DoCommand an expired wait surfaces as
			// an IOException and is mapped to DRVERR_WRONG_IN_SOCKET.
			sock.setSoTimeout(3000);
			// If the port string is not numeric, parseInt throws NumberFormatException. That is an
			// IllegalArgumentException, so it is caught below and returns 1.
			sock.connect(remote_soin, Integer.parseInt(UDPport));
		}
		catch (SocketException sock_ex) {
			System.out.println("Connect:SocketException sock_exep");
			// The string returned by toString is discarded; only the println above shows anything.
			sock_ex.toString();
			return 1;
		}
		catch (UnknownHostException e) {
			System.out.println("Connect:UnknownHostException e");
			e.toString();
			return 1;
		}
		catch (IOException ioe) {
			System.out.println("Connect:IOException ioe");
			ioe.toString();
			return 1;
		}
		catch (IllegalArgumentException ill_arg) {
			System.out.println("Connect:IllegalArgumentException ill_arg");
			ill_arg.toString();
			return 1;
		}
		catch (SecurityException sec_exep) {
			System.out.println("Connect:SecurityException sec_exep");
			sec_exep.toString();
			return 1;
		}

	System.out.println("Connect:Successfully connected to the socket");
	return 0;

	} // End of Connect

	/**
	 * Requires a prior Connect that assigned sock; otherwise sock is null and this call throws
	 * NullPointerException.
	 */
	public void DisConnect() {
//Disconnect and close UDP socket            
		sock.disconnect();
		// After close, the socket cannot be reconnected, so a new Connect call creates a fresh
		// one.
		sock.close();
	}

    /**
     *
     * Methods for the transferring data to 32, 16 and 8 bit areas
     *
     */

	public static void PUT_SHORT_TO_BYTE_ARRAY(byte[] arr, int from, short value) {

		 // Writes the low byte first into the static buff, whatever arr is. Example: 0x0102 at
		 // index 18 gives buff[18]=0x02 and buff[19]=0x01.
		 buff[from] = (byte)value;
		 buff[from + 1] = (byte)(value >> 8);
	}

    /**
     * Returns the byte read as unsigned, in the range 0 to 255. Example: (byte)0xAA, which is -86,
     * gives 170.
     */
    public static int BYTE_TO_SHORT(byte b) {

        byte[] bytes = new byte[1];
        bytes[0] = b;
        // Each helper replaces the static bis and dis with streams over a new local array, so
        // concurrent calls share these two fields.
        bis = new ByteArrayInputStream(bytes);
        dis = new DataInputStream(bis); 

        try {
            return dis.readUnsignedByte();    
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads two bytes big-endian (network order) as unsigned. Example: 0x01, 0x02 gives 258.
     */
    public static int GET_SHORT_NET(byte[] arr, int pos) {

        byte[] bytes = new byte[2];
        bytes[0] = arr[pos];
        bytes[1] = arr[pos + 1];
        bis = new ByteArrayInputStream(bytes);
        dis = new DataInputStream(bis); 

        try {
            return dis.readUnsignedShort();    
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads four bytes big-endian as a signed int. Example: 0xFF, 0xFF, 0xFF, 0xFE gives -2.
     */
    public static int GET_INT_NET(byte[] arr, int pos) {

        byte[] bytes = new byte[4];
        bytes[0] = arr[pos];
        bytes[1] = arr[pos + 1];
        bytes[2] = arr[pos + 2];
        bytes[3] = arr[pos + 3];
        bis = new ByteArrayInputStream(bytes);
        dis = new DataInputStream(bis); 

        try {
            return dis.readInt();    
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Swaps the two bytes so that DataInputStream, which reads big-endian, decodes a little-endian
     * value. Example: 0xFE, 0xFF gives 0xFFFE, that is -2.
     */
    public static short GET_INTEL_SIGHNED_SHORT(byte[] arr, int pos) {

        byte[] bytes = new byte[2];

            bytes[0] = arr[pos + 1];
            bytes[1] = arr[pos];
            bis = new ByteArrayInputStream(bytes);
            dis = new DataInputStream(bis); 
        try {
            return dis.readShort();    
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

        /**
         * Same byte swap as the signed version, read unsigned in the range 0 to 65535. Example:
         * 0xFE, 0xFF gives 65534. The DoCommand methods use this for the reply length at offset
         * 18.
         */
        public static int GET_INTEL_UNSIGHNED_SHORT(byte[] arr, int pos) {

        byte[] bytes = new byte[2];

            bytes[0] = arr[pos + 1];
            bytes[1] = arr[pos];

            bis = new ByteArrayInputStream(bytes);
            dis = new DataInputStream(bis); 
        try {
            return dis.readUnsignedShort();    
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Reverses all four bytes so that the least significant byte at pos ends up last. Example:
     * 0x01, 0x00, 0x00, 0x00 gives 1.
     */
    public static int GET_SIGNED_INTEL_INT_FROM_BYTE_ARRAY(byte[] arr, int pos) {

        byte[] bytes = new byte[4];

            bytes[0] = arr[pos + 3];
            bytes[1] = arr[pos + 2];
            bytes[2] = arr[pos + 1];
            bytes[3] = arr[pos];

            bis = new ByteArrayInputStream(bytes);
            dis = new DataInputStream(bis);
        try {
            return dis.readInt();    
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads a little-endian unsigned 32-bit value into a long. Masking with the long MASK widens
     * each byte before the shift, so the top byte never makes the result negative.
     */
    public static long GET_UNSIGNED_INTEL_INT_FROM_BYTE_ARRAY(byte[] arr, int pos) {

        byte[] b = new byte[4];
        b[0] = arr[pos + 3];
        b[1] = arr[pos + 2];
        b[2] = arr[pos + 1];
        b[3] = arr[pos];
        // Example: the bytes FF FF FF FF give 4294967295, not -1. b[0] holds arr[pos+3], the most
        // significant byte.
        return (b[0] & MASK) << 24 | (b[1] & MASK) << 16 | (b[2] & MASK) << 8 | (b[3] & MASK);
    }

    /**
     *
     * CP command communication with SDLA
     *
     */

    public synchronized int DoCommand(CBLOCK cb) { 

	// The value 0xaa stays in rc unless a reply arrives; that happens only when the receive
	// succeeds.
	rc = 0xaa;

//CTPIPEAB
	cb.signature[0] = 'C';		//0x43 //67
	cb.signature[1] = 'T';		//0x54 //84
	cb.signature[2] = 'P';		//0x50 //80
	cb.signature[3] = 'I';		//0x49 //73
	cb.signature[4] = 'P';		//0x50 //80
	cb.signature[5] = 'E';		//0x45 //69
	cb.signature[6] = 'A';		//0x41 //65
	cb.signature[7] = 'B';		//0x42 //66

	// The value 0x01 marks a request; a valid reply must carry 0x02 in the same byte, buff[8].
	cb.requestreply	= 0x01;  	//issue a request

	cb.id = id;		//buff[9]
	cb.reserved2[0] = 0;
	cb.reserved2[1] = 0;  		//reserved2[0..1] must be set to zero
	cb.reserved2[2] = 0;		//reserved2[2..5] must be set to zero
	cb.reserved2[3] = 0;
	cb.reserved2[4] = 0;
	cb.reserved2[5] = 0;
	cb.opp_flag = 0;		//OPP_FLAG
	cb.return_code = 0xaa;		//RETURN_CODE

	// The header layout in buff is: signature in bytes 0 to 7, request/reply flag in 8, id in 9,
	// command in 17, little-endian length in 18 and 19, return code in 20.
	buff[0] = cb.signature[0];
	buff[1] = cb.signature[1];
	buff[2] = cb.signature[2];
	buff[3] = cb.signature[3];
	buff[4] = cb.signature[4];
	buff[5] = cb.signature[5];
	buff[6] = cb.signature[6];
	buff[7] = cb.signature[7];
	buff[8] = cb.requestreply;
	buff[9] = cb.id;
	// The data sent after the header is taken from buff as it already is, so the caller must place
	// any payload there before this call.
	buff[17] = cb.command;			//Required command
	PUT_SHORT_TO_BYTE_ARRAY(buff, 18, (short)cb.buffer_length);  //Length of len
	buff[20] = (byte)cb.return_code;

        // The length sent is the header plus the payload. Example: buffer_length 10 gives 34+10=44
        // bytes.
        packet = new DatagramPacket(buff, CP_DATA_OFFSET + cb.buffer_length);

        try {
            sock.send(packet);
            // The reply is received into the same buff, overwriting the request. The limit of
            // 2024+34=2058 bytes equals the size of buff.
            packet = new DatagramPacket(buff, MDATALEN + CP_DATA_OFFSET);
            sock.receive(packet); // Can be an exception here

            cb.requestreply = buff[8]; //Reply
            cb.id		= buff[9]; //ID

            // The value of rc is taken from the reply before the checks below, so the display
            // methods see the driver's code even when the reply is rejected.
            rc = BYTE_TO_SHORT(buff[20]);

            // A reply whose id differs from the static id, or that is not marked 0x02, is rejected
            // with DRVERR_MEDIA_OPP (0xbb).
            if ((cb.id != id)|| (cb.requestreply != 0x02)) {
                System.out.println("DoCommand:cb.id != id || cb.requestreply != 0x02");
                return DRVERR_MEDIA_OPP;
            }
            // A declared reply length above MDATALEN would not fit after the header, so such a
            // reply is rejected too.
            if (GET_INTEL_UNSIGHNED_SHORT(buff, 18) > MDATALEN) {
                System.out.println("DoCommand:reply buffer_length > MDATALEN");
                return DRVERR_MEDIA_OPP;
            }
            cb.return_code = BYTE_TO_SHORT(buff[20]);
            cb.buffer_length = GET_INTEL_UNSIGHNED_SHORT(buff, 18);
            // The reply length is also copied into the instance field buffer_length, where code
            // that holds only this object can read it.
            buffer_length = GET_INTEL_UNSIGHNED_SHORT(buff, 18);

            // The result is the driver's return code, 0 to 255. Local failures use 0x7d, 0x7e and
            // 0xbb instead.
            return rc;

        } catch (IOException ioe) {
            System.out.println("DoCommand: IOException ");
            return DRVERR_WRONG_IN_SOCKET;
        } catch (SecurityException ex) {
            System.out.println("DoCommand: SecurityException ");
            return DRVERR_WRONG_OUT_SOCKET;
        } catch ( Exception e) {
            System.out.println("DoCommand: Exception ");
            return DRVERR_WRONG_IN_SOCKET;
        }
    } // End of DoCommand

    /**
     *
     * ADSL command communication with SDLA
     *
     */

    public synchronized int DoCommand(ADSL_CBLOCK cb) { 

        rc = 0xaa;

			//WANPIPE
			cb.signature[0] = 'W';		//0x57 //87
			cb.signature[1] = 'A';		//0x41 //65
			cb.signature[2] = 'N';		//0x4e //78
			cb.signature[3] = 'P';		//0x50 //80
			cb.signature[4] = 'I';		//0x49 //73
			cb.signature[5] = 'P';		//0x50 //80
			cb.signature[6] = 'E';		//0x45 //69
			cb.signature[7] = 0;  		//0x00 reserved3[0]

	cb.requestreply	= 0x01;  	//issue a request

	cb.id = id;		//buff[9]
	cb.reserved2[0] = 0;
	cb.reserved2[1] = 0;  		//reserved2[0..1] must be set to zero
	cb.reserved2[2] = 0;		//reserved2[2..5] must be set to zero
	cb.reserved2[3] = 0;
	cb.reserved2[4] = 0;
	cb.reserved2[5] = 0;
	cb.opp_flag = 0;		//OPP_FLAG
	// The ADSL, FP and PPP requests preset the return code to 0x7f, while the CP and XP requests
	// use 0xaa.
	cb.return_code = 0x7f;		//RETURN_CODE

	buff[0] = cb.signature[0];
	buff[1] = cb.signature[1];
	buff[2] = cb.signature[2];
	buff[3] = cb.signature[3];
	buff[4] = cb.signature[4];
	buff[5] = cb.signature[5];
	buff[6] = cb.signature[6];
	buff[7] = cb.signature[7];
	buff[8] = cb.requestreply;
	buff[9] = cb.id;
	buff[17] = cb.command;			//Required command
	PUT_SHORT_TO_BYTE_ARRAY(buff, 18, (short)cb.buffer_length);  //Length of len
	buff[20] = (byte)cb.return_code;

        // The ADSL header is 34 bytes, the same as CP_DATA_OFFSET, which is why the receive below
        // can size its limit with CP_DATA_OFFSET.
        packet = new DatagramPacket(buff, ADSL_DATA_OFFSET + cb.buffer_length);

        try {
            sock.send(packet);

            // Unlike the other overloads, this one zeroes buff after sending. Any bytes beyond the
            // end of the reply then read as 0 rather than as leftovers of the request.
            for(int jj = 0; jj < buff.length; jj++){

            	buff[jj] = 0;
            }
            packet = new DatagramPacket(buff, MDATALEN + CP_DATA_OFFSET);
            sock.receive(packet); // Can be an exception here

            cb.requestreply = buff[8]; //Reply
            cb.id		= buff[9]; //ID

            rc = BYTE_TO_SHORT(buff[20]);

            if ((cb.id != id)|| (cb.requestreply != 0x02)) {
                System.out.println("DoCommand:cb.id != id || cb.requestreply != 0x02");
                return DRVERR_MEDIA_OPP;
            }
            if (GET_INTEL_UNSIGHNED_SHORT(buff, 18) > MDATALEN) {
                System.out.println("DoCommand:reply buffer_length > MDATALEN");
                return DRVERR_MEDIA_OPP;
            }

            cb.return_code = BYTE_TO_SHORT(buff[20]);
            cb.buffer_length = GET_INTEL_UNSIGHNED_SHORT(buff, 18);
            buffer_length = GET_INTEL_UNSIGHNED_SHORT(buff, 18);

            return rc;

        } catch (IOException ioe) {
            System.out.println("DoCommand: IOException ");
            return DRVERR_WRONG_IN_SOCKET;
        } catch (SecurityException ex) {
            System.out.println("DoCommand: SecurityException ");
            return DRVERR_WRONG_OUT_SOCKET;
        } catch ( Exception e) {
            System.out.println("DoCommand: Exception ");
            return DRVERR_WRONG_IN_SOCKET;
        }
    } // End of ADSL DoCommand

    /**
     *
     * FP command communication with SDLA
     *
     */

    public synchronized int DoCommand(FP_CBLOCK cb) { 

	rc = 0xaa;

					//fpipe8nd
	cb.signature[0] = 'F';		//0x46 //70
	cb.signature[1] = 'P';		//0x50 //80
	cb.signature[2] = 'I';		//0x49 //73
	cb.signature[3] = 'P';		//0x50 //80
	cb.signature[4] = 'E';		//0x45 //69
	cb.signature[5] = '8';		//0x38 //56
	cb.signature[6] = 'N';		//0x4e //78
	cb.signature[7] = 'D';		//0x44 //68

	cb.requestreply	= 0x01;  	//issue a request

	cb.id = id;		//buff[9]
	cb.reserved2[0] = 0;
	cb.reserved2[1] = 0;  		//reserved2[0..1] must be set to zero
	cb.reserved2[2] = 0;		//reserved2[2..5] must be set to zero
	cb.reserved2[3] = 0;
	cb.reserved2[4] = 0;
	cb.reserved2[5] = 0;
	cb.opp_flag = 0;		//OPP_FLAG
	cb.return_code = 0x7f;		//RETURN_CODE

	buff[0] = cb.signature[0];
	buff[1] = cb.signature[1];
	buff[2] = cb.signature[2];
	buff[3] = cb.signature[3];
	buff[4] = cb.signature[4];
	buff[5] = cb.signature[5];
	buff[6] = cb.signature[6];
	buff[7] = cb.signature[7];
	buff[8] = cb.requestreply;
	buff[9] = cb.id;
	buff[17] = cb.command;			//Required command
	PUT_SHORT_TO_BYTE_ARRAY(buff, 18, (short)cb.buffer_length);  //Length of len
	buff[20] = (byte)cb.return_code;
	// The dlci is added as a little-endian short in bytes 21 and 22, just after the return code.
	PUT_SHORT_TO_BYTE_ARRAY(buff, 21, cb.dlci);

        // Frame relay uses a 32-byte header. Example: buffer_length 10 gives 42 bytes sent.
        packet = new DatagramPacket(buff, FP_DATA_OFFSET + cb.buffer_length);

        try {
            sock.send(packet);

            packet = new DatagramPacket(buff, MDATALEN + FP_DATA_OFFSET);
            sock.receive(packet); // Can be an exception here

            cb.requestreply = buff[8]; //Reply
            cb.id		= buff[9]; //ID

            rc = BYTE_TO_SHORT(buff[20]);

            if ((cb.id != id)|| (cb.requestreply != 0x02)) {
                System.out.println("DoCommand:cb.id != id || cb.requestreply != 0x02");
                return DRVERR_MEDIA_OPP;
            }
            if (GET_INTEL_UNSIGHNED_SHORT(buff, 18) > MDATALEN) {
                System.out.println("DoCommand:reply buffer_length > MDATALEN");
                return DRVERR_MEDIA_OPP;
            }

            cb.return_code = BYTE_TO_SHORT(buff[20]);
            cb.buffer_length = GET_INTEL_UNSIGHNED_SHORT(buff, 18);
            buffer_length = GET_INTEL_UNSIGHNED_SHORT(buff, 18);

            return rc;

        } catch (IOException ioe) {
            System.out.println("DoCommand: IOException ");
            return DRVERR_WRONG_IN_SOCKET;
        } catch (SecurityException ex) {
            System.out.println("DoCommand: SecurityException ");
            return DRVERR_WRONG_OUT_SOCKET;
        } catch ( Exception e) {
            System.out.println("DoCommand: Exception ");
            return DRVERR_WRONG_IN_SOCKET;
        }
    } // End of FP DoCommand

    /**
     *
     * PPP command communication with SDLA
     *
     */

    public synchronized int DoCommand(PPP_CBLOCK cb) { 

	rc = 0xaa;

	cb.signature[0] = 'P';		//0x50 //80
	cb.signature[1] = 'T';		//0x54 //84
	cb.signature[2] = 'P';		//0x50 //80
	cb.signature[3] = 'I';		//0x49 //73
	cb.signature[4] = 'P';		//0x50 //80
	cb.signature[5] = 'E';		//0x45 //69
	cb.signature[6] = 'A';		//0x41 //65
	cb.signature[7] = 'B';		//0x42 //66

	cb.requestreply	= 0x01;  	//issue a request

	cb.id = id;		//buff[9]
	cb.reserved2[0] = 0;
	cb.reserved2[1] = 0;  		//reserved2[0..1] must be set to zero
	cb.reserved2[2] = 0;		//reserved2[2..5] must be set to zero
	cb.reserved2[3] = 0;
	cb.reserved2[4] = 0;
	cb.reserved2[5] = 0;
	cb.opp_flag = 0;		//OPP_FLAG
	cb.return_code = 0x7f;		//RETURN_CODE

	buff[0] = cb.signature[0];
	buff[1] = cb.signature[1];
	buff[2] = cb.signature[2];
	buff[3] = cb.signature[3];
	buff[4] = cb.signature[4];
	buff[5] = cb.signature[5];
	buff[6] = cb.signature[6];
	buff[7] = cb.signature[7];
	buff[8] = cb.requestreply;
	buff[9] = cb.id;
	buff[17] = cb.command;			//Required command
	PUT_SHORT_TO_BYTE_ARRAY(buff, 18, (short)cb.buffer_length);  //Length of len
	buff[20] = (byte)cb.return_code;

        // PPP also uses a 32-byte header; otherwise the exchange follows the CP overload.
        packet = new DatagramPacket(buff, PPP_DATA_OFFSET + cb.buffer_length);

        try {
            sock.send(packet);
            packet = new DatagramPacket(buff, MDATALEN + PPP_DATA_OFFSET);
            sock.receive(packet); // Can be an exception here

            cb.requestreply = buff[8]; //Reply
            cb.id		= buff[9]; //ID

            rc = BYTE_TO_SHORT(buff[20]);

            if ((cb.id != id)|| (cb.requestreply != 0x02)) {
                System.out.println("DoCommand:cb.id != id || cb.requestreply != 0x02");
                return DRVERR_MEDIA_OPP;
            }
            if (GET_INTEL_UNSIGHNED_SHORT(buff, 18) > MDATALEN) {
                System.out.println("DoCommand:reply buffer_length > MDATALEN");
                return DRVERR_MEDIA_OPP;
            }
            cb.return_code = BYTE_TO_SHORT(buff[20]);
            cb.buffer_length = GET_INTEL_UNSIGHNED_SHORT(buff, 18);
            buffer_length = GET_INTEL_UNSIGHNED_SHORT(buff, 18);

            return rc;

        } catch (IOException ioe) {
            System.out.println("DoCommand: IOException ");
            return DRVERR_WRONG_IN_SOCKET;
        } catch (SecurityException ex) {
            System.out.println("DoCommand: SecurityException ");
            return DRVERR_WRONG_OUT_SOCKET;
        } catch ( Exception e) {
            System.out.println("DoCommand: Exception ");
            return DRVERR_WRONG_IN_SOCKET;
        }
    } // End of DoCommand

    /**
     *
     * XP command communication with SDLA
     *
     */

    public synchronized int DoCommand(XP_CBLOCK cb) { 

        rc = 0xaa;

	cb.signature[0] = 'X';		//0x58 //88
	cb.signature[1] = 'L';		//0x4c //76
	cb.signature[2] = 'I';		//0x49 //73
	cb.signature[3] = 'N';		//0x4e //78
	cb.signature[4] = 'K';		//0x4b //75
	cb.signature[5] = '8';		//0x38 //56
	cb.signature[6] = 'N';		//0x4e //78
	cb.signature[7] = 'D';		//0x44 //68

        cb.requestreply = 0x01;  	//issue a request

        cb.id = id;		//buff[9]
        cb.reserved2[0] = 0;
        cb.reserved2[1] = 0;  		//reserved2[0..1] must be set to zero
        cb.reserved2[2] = 0;		//reserved2[2..5] must be set to zero
        cb.reserved2[3] = 0;
        cb.reserved2[4] = 0;
        cb.reserved2[5] = 0;
        cb.opp_flag = 0;		//OPP_FLAG

        cb.return_code = 0xaa;		//RETURN_CODE

        buff[0] = cb.signature[0];
        buff[1] = cb.signature[1];
        buff[2] = cb.signature[2];
        buff[3] = cb.signature[3];
        buff[4] = cb.signature[4];
        buff[5] = cb.signature[5];
        buff[6] = cb.signature[6];
        buff[7] = cb.signature[7];

        buff[8] = cb.requestreply;
        buff[9] = cb.id;
        buff[17] = cb.command;			//Required command

        PUT_SHORT_TO_BYTE_ARRAY(buff, 18, (short)cb.buffer_length);  //Length of len

        buff[20] = (byte)cb.return_code;

        // The lcn goes at bytes 22 and 23 as a little-endian short. Byte 21 is not written here.
        PUT_SHORT_TO_BYTE_ARRAY(buff, 22, cb.lcn);

        // The XP request is sized with the 32-byte FP offset, not with CP_DATA_OFFSET.
        packet = new DatagramPacket(buff, FP_DATA_OFFSET + cb.buffer_length);

        try {
            sock.send(packet);

            packet = new DatagramPacket(buff, MDATALEN + FP_DATA_OFFSET);
            sock.receive(packet); // Can be an exception here

            cb.requestreply = buff[8]; //Reply
            cb.id		= buff[9]; //ID

            // This overload stores the code in cb.return_code and leaves rc at 0xaa. For that
            // reason XpUpdateConnectionInfo reads xp_cb.return_code instead of rc.
            cb.return_code = BYTE_TO_SHORT(buff[20]);

            if ((cb.id != id)|| (cb.requestreply != 0x02)) {
                System.out.println("DoCommand:cb.id != id || cb.requestreply != 0x02");
                return DRVERR_MEDIA_OPP;
            }
            if (GET_INTEL_UNSIGHNED_SHORT(buff, 18) > MDATALEN) {
                System.out.println("DoCommand:reply buffer_length > MDATALEN");
                return DRVERR_MEDIA_OPP;
            }
            cb.buffer_length = GET_INTEL_UNSIGHNED_SHORT(buff, 18);

            // Unlike the other overloads, the instance field buffer_length is not updated here;
            // only cb.buffer_length is.
            return cb.return_code;

        } catch (IOException ioe) {
            System.out.println("DoCommand: IOException ");
            return DRVERR_WRONG_IN_SOCKET;
        } catch (SecurityException ex) {
            System.out.println("DoCommand: SecurityException ");
            return DRVERR_WRONG_OUT_SOCKET;
        } catch ( Exception e) {
            System.out.println("DoCommand: Exception ");
            return DRVERR_WRONG_IN_SOCKET;
        }
    } // End of DoCommand

    /**
     * Labels the panel with the last CP command and rc, the target address, the target port and
     * the connection state. The panel is also remembered in local_con_inf, so that
     * UpdateConnectionInfo can redraw it later.
     */
    public void CpUpdateConnectionInfo(ConnectionInfo con_inf) {

        // Update global variable with reference to GUI class
        if (con_inf == null) {
            // A null panel leaves local_con_inf unchanged and shows nothing.
            return;
        } else {
            local_con_inf = con_inf;
        }

        sh = rc;

        // The code is shown in uppercase hex. Example: rc 0xaa gives " 0xAA".
        chars = " 0x";
        chars = chars + Integer.toHexString(sh).toUpperCase();

        // Switches on the cb field, not on the parameter; the loop-back commands 0xA0..0xA7 are
        // cast to byte to match the signed command byte.
        switch (cb.command) {

            // here we insert UDP command names into
            //	the additional panel

            case (byte)CpipeUdp.ACTIVATE_PAYLB_MODE:
                con_inf.jLabel_Command.setText("ACTIVATE_PAYLB_MODE " + chars);
            break;
            case (byte)CpipeUdp.DEACTIVATE_PAYLB_MODE:
                con_inf.jLabel_Command.setText("DEACTIVATE_PAYLB_MODE " + chars);
            break;
            case (byte)CpipeUdp.ACTIVATE_LINELB_MODE:
                con_inf.jLabel_Command.setText("ACTIVATE_LINELB_MODE " + chars);
            break;
            case (byte)CpipeUdp.DEACTIVATE_LINELB_MODE:
                con_inf.jLabel_Command.setText("DEACTIVATE_LINELB_MODE " + chars);
            break;
            case (byte)CpipeUdp.ACTIVATE_DDLB_MODE:
                con_inf.jLabel_Command.setText("ACTIVATE_DDLB_MODE " + chars);
            break;
            case (byte)CpipeUdp.DEACTIVATE_DDLB_MODE:
                con_inf.jLabel_Command.setText("DEACTIVATE_DDLB_MODE " + chars);
            break;
            case (byte)CpipeUdp.ACTIVATE_LB_MODE:
                con_inf.jLabel_Command.setText("ACTIVATE_LB_MODE " + chars);
            break;
            case (byte)CpipeUdp.DEACTIVATE_LB_MODE:
                con_inf.jLabel_Command.setText("DEACTIVATE_LB_MODE " + chars);
            break;
            case CpipeUdp.CPIPE_TE1_56K_STAT:
                con_inf.jLabel_Command.setText("Get TE1 Alarms " + chars);
            break;
            case CpipeUdp.CPIPE_FLUSH_TE1_PMON:
                con_inf.jLabel_Command.setText("Flush TE1 Alarms " + chars);
            break;
            default:
            // Commands without a fixed label are looked up by value in cmd_text.
            con_inf.jLabel_Command.setText(con_inf.cmd_text[cb.command] + " " + chars);
        }
        con_inf.jLabel_IP.setText(remote_IPaddress);
        con_inf.jLabel_UDP.setText(UDPport);
        if (connected) {
            con_inf.jLabel_Status.setText("Connected");
        } else {
            con_inf.jLabel_Status.setText("Disconnected");
        }
        con_inf.repaint();
    }

    public void AdslUpdateConnectionInfo(ConnectionInfo con_inf, String command_label) {

        // Update global variable with reference to GUI class
        if (con_inf == null) {
            return;
        } else {
            local_con_inf = con_inf;
        }
        
        sh = rc;
        
        chars = " 0x";
        chars = chars + Integer.toHexString(sh).toUpperCase();

        con_inf.jLabel_Command.setText(command_label + " " + chars);

        con_inf.jLabel_IP.setText(remote_IPaddress);
        con_inf.jLabel_UDP.setText(UDPport);
        if (connected) {
            con_inf.jLabel_Status.setText("Connected");
        } else {
            con_inf.jLabel_Status.setText("Disconnected");
        }
        con_inf.repaint();
    }

    /**
     * Same as the CP version but for fp_cb and fp_cmd_text. The loop-back commands appear as
     * signed byte literals, for example -96 is 0xA0 and -89 is 0xA7.
     */
    public void FpUpdateConnectionInfo(ConnectionInfo con_inf) {

        // Update global variable with reference to GUI class
        if (con_inf == null) {
            return;
        } else {
            local_con_inf = con_inf;
        }

        sh = rc;

        chars = " 0x";
        chars = chars + Integer.toHexString(sh).toUpperCase();


        switch (fp_cb.command) {

                case -94:
                con_inf.jLabel_Command.setText("ACTIVATE_PAYLB_MODE " + chars);
                break;
                case -93:
                con_inf.jLabel_Command.setText("DEACTIVATE_PAYLB_MODE " + chars);
                break;
                case -96:
                con_inf.jLabel_Command.setText("ACTIVATE_LINELB_MODE " + chars);
                break;
                case -95:
                con_inf.jLabel_Command.setText("DEACTIVATE_LINELB_MODE " + chars);
                break;
                case -92:
                con_inf.jLabel_Command.setText("ACTIVATE_DDLB_MODE " + chars);
                break;
                case -91:
                con_inf.jLabel_Command.setText("DEACTIVATE_DDLB_MODE " + chars);
                break;
                case -90:
                con_inf.jLabel_Command.setText("ACTIVATE_LB_MODE " + chars);
                break;
                case -89:
                con_inf.jLabel_Command.setText("DEACTIVATE_LB_MODE " + chars);
                break;
                case 98:
                con_inf.jLabel_Command.setText("Get TE1 Alarms " + chars);
                break;
                case 100:
                con_inf.jLabel_Command.setText("Flush TE1 Alarms " + chars);
                break;
                default:
               	// A negative command is converted to 128..255 and shifted down by 48 before
               	// indexing. Example: (byte)0x90, which is -112, gives 144 and then index 96.
               	if( fp_cb.command < 0 ){

               		cmd = BYTE_TO_SHORT(fp_cb.command);
               		con_inf.jLabel_Command.setText(con_inf.fp_cmd_text[cmd - 48] + " " + chars);
               	} else {

    		con_inf.jLabel_Command.setText(con_inf.fp_cmd_text[fp_cb.command] + " " + chars);
               	}
        }
        con_inf.jLabel_IP.setText(remote_IPaddress);
        con_inf.jLabel_UDP.setText(UDPport);
        if (connected) {
            con_inf.jLabel_Status.setText("Connected");
        } else {
            con_inf.jLabel_Status.setText("Disconnected");
        }
        con_inf.repaint();
    }

    /**
     * Same as the FP version but for ppp_cb and ppp_cmd_text.
     */
    public void PppUpdateConnectionInfo(ConnectionInfo con_inf) {

        // Update global variable with reference to GUI class
        if (con_inf == null) {
            return;
        } else {
            local_con_inf = con_inf;
        }

        sh = rc;

        chars = " 0x";
        chars = chars + Integer.toHexString(sh).toUpperCase();


        switch (ppp_cb.command) {

                case -94:
                con_inf.jLabel_Command.setText("ACTIVATE_PAYLB_MODE " + chars);
                break;
                case -93:
                con_inf.jLabel_Command.setText("DEACTIVATE_PAYLB_MODE " + chars);
                break;
                case -96:
                con_inf.jLabel_Command.setText("ACTIVATE_LINELB_MODE " + chars);
                break;
                case -95:
                con_inf.jLabel_Command.setText("DEACTIVATE_LINELB_MODE " + chars);
                break;
                case -92:
                con_inf.jLabel_Command.setText("ACTIVATE_DDLB_MODE " + chars);
                break;
                case -91:
                con_inf.jLabel_Command.setText("DEACTIVATE_DDLB_MODE " + chars);
                break;
                case -90:
                con_inf.jLabel_Command.setText("ACTIVATE_LB_MODE " + chars);
                break;
                case -89:
                con_inf.jLabel_Command.setText("DEACTIVATE_LB_MODE " + chars);
                break;
                case 98:
                con_inf.jLabel_Command.setText("Get TE1 Alarms " + chars);
                break;
                case 100:
                con_inf.jLabel_Command.setText("Flush TE1 Alarms " + chars);
                break;
                default:
                if( ppp_cb.command < 0 ){

                       	// Here the shift is 64 instead of 48. Example: -112 gives 144 and then
                       	// index 80.
                       	cmd = BYTE_TO_SHORT(ppp_cb.command);
                       	con_inf.jLabel_Command.setText(con_inf.ppp_cmd_text[cmd - 64] + " " + chars);
                       	} else {

                       		con_inf.jLabel_Command.setText(con_inf.ppp_cmd_text[ppp_cb.command] + " " + chars);
                }
        }
        con_inf.jLabel_IP.setText(remote_IPaddress);
        con_inf.jLabel_UDP.setText(UDPport);
        if (connected) {
            con_inf.jLabel_Status.setText("Connected");
        } else {
            con_inf.jLabel_Status.setText("Disconnected");
        }
        con_inf.repaint();
    }

    /**
     * Unlike the other versions, there are no fixed labels; every command is looked up in
     * xp_cmd_text, and the code shown comes from xp_cb.return_code.
     */
    public void XpUpdateConnectionInfo(ConnectionInfo con_inf) {

        // Update global variable with reference to GUI class
    if (con_inf == null) {
                return;
        } else {
                local_con_inf = con_inf;
        }

        sh = xp_cb.return_code;

        chars = " 0x";
        chars = chars + Integer.toHexString(sh).toUpperCase();

        if( xp_cb.command < 0 ){

        cmd = BYTE_TO_SHORT(xp_cb.command);
        // Negative commands use the same offset of 48 as FP. Example: (byte)0xB0, which is -80,
        // gives 176 and then index 128.
        con_inf.jLabel_Command.setText(con_inf.xp_cmd_text[cmd - 48] + " " + chars);
        } else {
        con_inf.jLabel_Command.setText(con_inf.xp_cmd_text[xp_cb.command] + " " + chars);
        }
        con_inf.jLabel_IP.setText(remote_IPaddress);
        con_inf.jLabel_UDP.setText(UDPport);
        if (connected) {
                con_inf.jLabel_Status.setText("Connected");
        } else {
                con_inf.jLabel_Status.setText("Disconnected");
        }
        con_inf.repaint();
    }

    /**
     * Redraws the panel last given to one of the update methods, choosing the method by
     * protocol_idex. A value with no case, including ADSL, does nothing; a null local_con_inf
     * makes the chosen method return at once.
     */
    public void UpdateConnectionInfo() {

        switch (protocol_idex) {

        case SelectCard.prot_CHDLC:
        CpUpdateConnectionInfo(local_con_inf);
        break;

        case SelectCard.prot_Frame_Relay:
        FpUpdateConnectionInfo(local_con_inf);
        break;

        case SelectCard.prot_PPP:
        PppUpdateConnectionInfo(local_con_inf);
        break;

        case SelectCard.prot_X25:
        XpUpdateConnectionInfo(local_con_inf);
        break;
        }
    }


    /**
     * Together with Save_XP_CB, this detects whether the first part of buff changed since the last
     * save. Both compare buffer_length+34-2 bytes. Example: buffer_length 10 covers 42 bytes.
     */
    boolean Compare_XP_CB(byte[] save_buff, byte[] buff) {

        for (int i = 0; i < xp_cb.buffer_length + CP_DATA_OFFSET - 2; i++) {

            // The first differing byte ends the scan with false.
            if (save_buff[i] != buff[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the same number of bytes that Compare_XP_CB checks, so the two stay in step only if
     * xp_cb.buffer_length is the same for both calls.
     */
    void Save_XP_CB(byte[] save_buff, byte[] buff) {

        for (int ind = 0; ind < xp_cb.buffer_length + CP_DATA_OFFSET - 2; ind++) {
            save_buff[ind] = buff[ind];
        }
    }

    /**
     * The frame relay variant compares buffer_length+32 bytes. Example: buffer_length 10 covers 42
     * bytes.
     */
    boolean Compare_FP_CB(byte[] save_buff, byte[] buff) {

        for (int i = 0; i < fp_cb.buffer_length + FP_DATA_OFFSET; i++) {

            if (save_buff[i] != buff[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the same number of bytes that Compare_FP_CB checks, based on fp_cb.buffer_length.
     */
    void Save_FP_CB(byte[] save_buff, byte[] buff) {

        for (int ind = 0; ind < fp_cb.buffer_length + FP_DATA_OFFSET; ind++) {
            save_buff[ind] = buff[ind];
        }
    }

    void GoOneUP() {

        if( remote_IPaddress == null) {

            return;
        }

        try {
            byte[] bytes = remote_IPaddress.getBytes("US-ASCII");

            bytes[bytes.length - 1]++;

            // The String is rebuilt with the platform default charset, while the bytes were taken
            // as US-ASCII.
            remote_IPaddress = new String(bytes);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    } // End of GoOneUP


    void GoOneDown() {

        if( remote_IPaddress == null) {

            return;
        }

        try {
            byte[] bytes = remote_IPaddress.getBytes("US-ASCII");

            bytes[bytes.length - 1]--;
            bytes[bytes.length - 1]--;

            remote_IPaddress = new String(bytes);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    } // End of GoOneDown

    /**
     * Returns uppercase hex without a prefix or padding. Example: 255 gives "FF", and -1 gives
     * "FFFFFFFF".
     */
    static String PrintInHex(int number) {

        return Integer.toHexString(number).toUpperCase();
    }

    static void printf(String str) {

        System.out.println( str );
    }

    static final String not_connected_message = "It may be that the Monitor is not connected to the driver. Retry this command when Monitor is connected to the driver.";

    /**
     * Both start from the first entries in the file. GoOneUP and GoOneDown can change
     * remote_IPaddress, and Connect reads both.
     */
    public String UDPport;
    public String remote_IPaddress;
    public String protocol = null;

    byte protocol_idex = 0;

    /**
     * The file is looked up under the java.home system property, not under the working directory.
     */
    public final String FileName =
    	System.getProperty("java.home") + java.io.File.separatorChar + "WanPipeMon.txt";

    YorkReader read_handle;

    /**
     * These five placeholder slots bound how many entries the scans can store; each is replaced by
     * a trimmed array after loading.
     */
    String[] ports_array = { "null", "null" , "null" , "null", "null" };
    String[] ip_array  = { "null", "null" , "null" , "null", "null" };
    /**
     * These receive every port and address read, in file order.
     */
    Vector ports_vec = new Vector();
    Vector ip_addr_vec = new Vector();

    DatagramSocket sock;
    InetAddress remote_soin;

    public boolean connected = false;
    public boolean tracing_enabled = false;

    // Block programming interface - Command Request/Reply structure.

    public CBLOCK cb = new CBLOCK();
    public FP_CBLOCK fp_cb = new FP_CBLOCK();
    public PPP_CBLOCK ppp_cb = new PPP_CBLOCK();
    public XP_CBLOCK xp_cb = new XP_CBLOCK();
    public ADSL_CBLOCK adsl_cb = new ADSL_CBLOCK();

    /**
     * Each request carries this id at byte 9, and a reply whose id differs is rejected.
     */
    static byte id = 0;

    // Error codes

    static final int DRVERR_WRONG_IN_SOCKET		= 0x7d;
    static final int DRVERR_WRONG_OUT_SOCKET	= 0x7e;
    static final int DRVERR_MEDIA_OPP           = 0xbb;

    /**
     * This is the largest payload accepted in a reply; a larger declared length is rejected.
     */
    static final int MDATALEN = 2024;

    /**
     * The size is 2024+32+2=2058 bytes, which equals the receive limit of the 34-byte header
     * cases, so a full reply fits. The array is static, so every instance shares it.
     */
    static byte[] buff = new byte[MDATALEN + SDLA.FP_DATA_OFFSET + 2];
    byte[] save_buff = new byte[MDATALEN + FP_DATA_OFFSET + 2];

    final short TIMER = 300;

    byte rcode;

    short  blength;

    DatagramPacket packet;
    /**
     * Holds the return code of the last CP, ADSL, FP or PPP exchange, and 0xaa when none arrived.
     * The CP, FP and PPP display methods show this value.
     */
    int rc;

    /**
     * Set by the display methods when they get a non-null panel; read by UpdateConnectionInfo.
     */
    ConnectionInfo 	local_con_inf;
    public int 		buffer_length;

    // Trace related data members

    public String trace_file_name = java.io.File.separatorChar + "trace.txt";
    public String trace_directory_name = System.getProperty("user.dir");

    int sh;
    String chars;
    static boolean sparc = false;
    /**
     * Starts true and is set false by the constructor when the uname command cannot be run.
     */
    static boolean is_unix = true;
    public boolean safe_to_poll = true;
    String code_version;

	//====================================================================================

	static final short CP_DATA_OFFSET = 34;
	static final short ADSL_DATA_OFFSET = 34;
	static final short FP_DATA_OFFSET = 32;
	static final short PPP_DATA_OFFSET = 32;

	int cmd;

	byte[] x25_hdlc_config = new byte[55];

	/**
	 * These are replaced on every call of the decoding helpers and hold only the last value
	 * decoded.
	 */
	static ByteArrayInputStream bis;
	static DataInputStream dis;

	/**
	 * This is a long so that the masked bytes in the unsigned int decoder are widened to 64 bits
	 * before they are shifted.
	 */
	static final long MASK = 255L;

	public byte station_config;
	public final byte STATION_CPE = 0;
	public final byte STATION_NODE = 1;

	byte CommandByte = 0;

	boolean FT1windowOpen = false;
    static byte[] tcp_dump_buffer;
    static String tcp_dump_string;
    public byte media_type = 0;
    public boolean is_FT1 = false;
}
