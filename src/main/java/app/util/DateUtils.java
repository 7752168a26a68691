package app.util;

/**
 * Date settings shared by the savers: mode 0 names files by local time.
 */
public class DateUtils {
    public static int mode = 0;
}
