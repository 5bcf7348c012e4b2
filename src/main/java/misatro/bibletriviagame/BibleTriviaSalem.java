/*
 * Holds app-wide string constants: ad endpoints, API and analytics identifiers, a store link, the
 * About dialog text, and keys for stored preferences.
 */
package misatro.bibletriviagame;

public class BibleTriviaSalem {

    public static final String mAdSpaceName = "http://adserver.example/RealMedia/ads/swn.bibletriviaapp";
    public static final String Adurl = "http://adserver.example/RealMedia/ads/adstream_sx.ads/swn.bibletriviaapp/home@Position1";
    /**
     * These are static final fields initialised with literals, so Java inlines them into calling
     * classes at compile time; after changing one, recompile its callers.
     */
    public static final String SalemAPIKEY = "YOUR_API_KEY";
    public static final String SalemAPICode = "YOUR_API_CODE";
    public static final String SalemGACode = "YOUR_GA_TRACKING_ID";
    public static final String SALEM_BIBLETRIVIAPLUS_URL ="https://play.google.com/store/apps/details?id=com.salemcommunications.bibletriviaplus";
    /**
     * One string with embedded line breaks; each \n pair leaves a blank line in the About text.
     */
    public static final String AboutMsg = "About This App. \n" +
            "\n" +
            "It is our mission to help you memorize scripture topics in a fun way! " +
            "If you like this app please share it with your friends and rate it with 5 stars. " +
            "Be sure to keep the app updated to the latest version available. God bless!! \n" +
            "\nBible Trivia Apps\n";

    public static final String GAME_PREFERENCES = "GamePrefs";
    /**
     * A stored value is looked up by this exact string, so values saved under the old key are no
     * longer found if it changes.
     */
    public static final String INTERSTITIAL_ADS_DISPLAY_COUNTER = "drwebsterapp.bibletrivia.insterstitial_ads_display_counter";
    public static final String API_BASE_URL = "https://bibletrivia-api.example";
}
