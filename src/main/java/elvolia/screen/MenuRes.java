package elvolia.screen;

/**
 * Menu resource identifiers; each must equal the packaged resource's id.
 */
public final class MenuRes {
    public static final int editor = 2131689472;
    public static final int main = 2131689473;
}
