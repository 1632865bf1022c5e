/*
 * Lists four link-opening modes, including an UNKNOWN fallback, with a static companion instance.
 */
package unnamed;

public enum LinkOpenMode {
    IN_APP_BROWSER,
    EXTERNAL_BROWSER,
    DEEP_LINK,
    UNKNOWN;

    public static final LinkOpenModeCompanion Companion = new LinkOpenModeCompanion();

}
