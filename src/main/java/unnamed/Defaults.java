package unnamed;

public class Defaults {
    /**
     * Sentinel for "not set". It is negative so it cannot clash with zero.
     */
    public static final int UNSET_VALUE = -1;
}
