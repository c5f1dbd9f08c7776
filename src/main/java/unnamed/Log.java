package unnamed;

/**
 * The debug log, written to the console.
 */
public final class Log {

    public static void println(String message) {
        System.out.println(message);
    }

    public static void flush() {
        System.out.flush();
    }
}
