package elvolia.screen;

/**
 * Resource identifiers; each must equal the packaged resource's id.
 */
public final class AnalyticsRes {
    public static final int gtm_analytics = 2131099648;
    public static final int sl = 2131099649;
}
