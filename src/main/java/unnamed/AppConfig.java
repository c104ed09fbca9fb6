package unnamed;

/**
 * Settings of the maker's apps server and the links that its answer updates.
 */
public class AppConfig {
    /** The app's own package name: the server leaves this app out of its list. */
    public static final String appId = "melretix.speakntalkcalc";

    /**
     * Base URL of the apps server, ending in "/". A run points it at the server with the system
     * property apps.server.url, or sets it here.
     */
    public static String serverUrl = System.getProperty("apps.server.url", "http://localhost:8080/");

    /** The privacy page shown until the server's answer gives its privacy_link. */
    public static final String PRIVACY_POLICY_URL = "https://apps.example/privacy-policy.html";

    public static String privacyLink = PRIVACY_POLICY_URL;

    /** The maker's link from the server's answer (ac_link). */
    public static String acLink = "";
}
