/*
 * Global settings for the ad code: ad unit identifiers, an on/off flag, the privacy policy address
 * and the base address of the ad web services. Apart from DEVELOPER_ID these are non-final
 * statics, so any code can reassign them at runtime. Readers see the empty strings until that
 * happens.
 */
package almond.dslr.hdcamera.ads;

public class Ads_Static_Data {
    public static final String DEVELOPER_ID ="Rowan";
    public static String START_APP_ID = "";
    public static String FACEBOOK_BANNER= "";
    public static  String FACEBOOK_INTERSTITIAL  = "";
    public static  String FB_INTRESTITIAL_AD_PUB_ID2 = "";
    public static  String FACEBOOK_NATIVE = "";
    public static  String FB_NATIVE_PUB_ID2 = "";
    public static  String ADMOB_BANNER = "";
    public static  String ADMOB_NATIVE_PUB_ID1  = "";
    public static  String ADMOB_NATIVE_PUB_ID2  = "";
    public static  String ADMOB_INTERSTITIAL = "";
    public static  String ADMOB_INTRESTITIAL_AD_PUB_ID2 = "";
    /**
     * is_Ads_Active starts true.
     */
    public  static boolean is_Ads_Active = true;
    public static String AD_SCREEN_VISIBLE = "";

    public static String PRIVACY_POLICY = "http://privacy.example/privacy-policy.html";

    /**
     * Service file names are appended directly to this value, for example HOST_URL +
     * "top_app_list_service.php" in Ads_TopFragment, so it has to keep its trailing slash.
     */
    public static String HOST_URL = "http://ads-host.example/services/";

    public static String REWARD_VIDEO = "";
}
