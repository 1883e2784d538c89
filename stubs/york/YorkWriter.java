/*
 * Stand-in for the outside "york" file package, which no registry serves: a text file writer
 * (created or truncated) with only the members the monitor calls. Each print reaches the file at
 * once, as the monitor's trace file is a running log. Failures come out as unchecked exceptions.
 */
package york;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

public class YorkWriter {

    private final PrintWriter writer;

    public YorkWriter(String fileName) {
        try {
            writer = new PrintWriter(new FileWriter(fileName));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void print(String s) {
        writer.print(s);
        writer.flush();
    }

    public void println(Object o) {
        writer.println(o);
        writer.flush();
    }

    public void println() {
        writer.println();
        writer.flush();
    }

    /** Closes the file. */
    public void close() {
        writer.close();
    }
}
