/*
 * Data for one card in the top-app grid: name, download count text, package name and banner image
 * Uri. Ads_TopFragment fills it from the service response, and Ads_TopAppAdapter reads it.
 */
package almond.dslr.hdcamera.ads;

import android.net.Uri;

public class Ads_TopApp {

    /**
     * downloads keeps the server's text as is; Ads_TopAppAdapter treats its length as the number
     * of digits when it shortens it.
     */
    String downloads, package_name,app_name;
    Uri banner_image;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public Uri getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(Uri banner_image) {
        this.banner_image = banner_image;
    }

    public Ads_TopApp()
    {

    }


    /**
     * This constructor leaves app_name and banner_image null.
     */
    public Ads_TopApp(String downloads, String package_name) {
        this.downloads = downloads;
        this.package_name = package_name;

    }



    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }


}
