package elvolia.screen;

/**
 * Raw resource identifiers; each must equal the packaged resource's id.
 */
public final class RawRes {
    public static final int gtm_analytics = 2131099648;
    public static final int sl = 2131099649;
}
