/*
 * Stand-in for the card's driver, which is a device and is not rebuilt here. It answers the
 * monitor's UDP requests on 127.0.0.1 from a replies file that the user writes, and prints one
 * line per request.
 *
 *   java -cp target/classes standin.DriverStandIn <port> <replies file>
 *
 * Replies file, one reply a line ('#' starts a comment):
 *   <signature> <command hex> [dlci=<n>] [rc=<hex>] [h32=<hex>] [h33=<hex>] [payload hex ...]
 * signature: CTPIPEAB (CHDLC), FPIPE8ND (Frame Relay), PTPIPEAB (PPP), XLINK8ND (X.25),
 * WANPIPE (ADSL). dlci= limits a Frame Relay line to that DLCI; a line with it wins over one
 * without. h32/h33 set reply header bytes 32-33 (CHDLC and ADSL trace frame count and more-data
 * flag). The payload is hex bytes, spaced or run together. A command the file does not name
 * gets return code 0 and no payload. The file is read again for each request, so it can be
 * edited while the stand-in runs.
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class DriverStandIn {

    static final int MDATALEN = 2024;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path replies = Paths.get(args[1]);
        DatagramSocket sock = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        System.out.println("DriverStandIn: listening on 127.0.0.1:" + port + ", replies from " + replies);
        byte[] buf = new byte[MDATALEN + 64];
        while (true) {
            DatagramPacket req = new DatagramPacket(buf, buf.length);
            sock.receive(req);
            byte[] reply = answer(buf, req.getLength(), Files.readAllLines(replies));
            if (reply != null) {
                sock.send(new DatagramPacket(reply, reply.length, req.getSocketAddress()));
            }
        }
    }

    /** Builds the reply to one request, or null when the request is too short to carry a header. */
    static byte[] answer(byte[] req, int len, List<String> lines) {
        if (len < 32) {
            return null;
        }
        String sig = new String(req, 0, 8).replace("\0", "");
        int cmd = req[17] & 0xFF;
        int offset = (sig.equals("CTPIPEAB") || sig.equals("WANPIPE")) ? 34 : 32;
        int dlci = (req[21] & 0xFF) | (req[22] & 0xFF) << 8;
        int lcn = (req[22] & 0xFF) | (req[23] & 0xFF) << 8;
        int reqLen = (req[18] & 0xFF) | (req[19] & 0xFF) << 8;

        StringBuilder line = new StringBuilder(sig + " cmd=0x" + hex(cmd));
        if (sig.equals("FPIPE8ND")) {
            line.append(" dlci=").append(dlci);
        } else if (sig.equals("XLINK8ND")) {
            line.append(" lcn=").append(lcn);
        }
        line.append(" data=");
        for (int i = offset; i < Math.min(len, offset + reqLen); i++) {
            line.append(hex(req[i] & 0xFF));
        }
        System.out.println(line);

        String[] match = null;
        boolean matchHasDlci = false;
        for (String l : lines) {
            String[] t = l.replaceAll("#.*", "").trim().split("\\s+");
            if (t.length < 2 || !t[0].equals(sig) || Integer.parseInt(t[1], 16) != cmd) {
                continue;
            }
            boolean hasDlci = t.length > 2 && t[2].startsWith("dlci=");
            if (hasDlci && Integer.parseInt(t[2].substring(5)) != dlci) {
                continue;
            }
            if (match == null || (hasDlci && !matchHasDlci)) {
                match = t;
                matchHasDlci = hasDlci;
            }
        }

        byte[] reply = new byte[offset + MDATALEN];
        System.arraycopy(req, 0, reply, 0, offset);
        reply[8] = 0x02;
        reply[20] = 0;
        if (offset == 34) {
            reply[32] = 0;
            reply[33] = 0;
        }
        int n = 0;
        if (match != null) {
            for (int i = 2; i < match.length; i++) {
                String t = match[i];
                if (t.startsWith("dlci=")) {
                    continue;
                } else if (t.startsWith("rc=")) {
                    reply[20] = (byte) Integer.parseInt(t.substring(3), 16);
                } else if (t.startsWith("h32=")) {
                    reply[32] = (byte) Integer.parseInt(t.substring(4), 16);
                } else if (t.startsWith("h33=")) {
                    reply[33] = (byte) Integer.parseInt(t.substring(4), 16);
                } else {
                    for (int j = 0; j + 1 < t.length() && n < MDATALEN; j += 2) {
                        reply[offset + n++] = (byte) Integer.parseInt(t.substring(j, j + 2), 16);
                    }
                }
            }
        }
        reply[18] = (byte) n;
        reply[19] = (byte) (n >> 8);
        byte[] out = new byte[offset + n];
        System.arraycopy(reply, 0, out, 0, out.length);
        return out;
    }

    static String hex(int b) {
        return String.format("%02X", b);
    }
}
