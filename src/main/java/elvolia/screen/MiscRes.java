package elvolia.screen;

/**
 * Resource identifiers; each must equal the packaged resource's id.
 */
public final class MiscRes {
    public static final int editor = 2131689472;
    public static final int main = 2131689473;
}
