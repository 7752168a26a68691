package app.util;

/**
 * Date settings read by the savers (mode 0: the default).
 */
public class DateUtils {
    public static int mode = 0;
}
