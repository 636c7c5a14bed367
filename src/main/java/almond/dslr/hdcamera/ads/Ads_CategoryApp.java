/*
 * Plain data holder for a promoted app: name, package name, banner bitmap and banner URI, each
 * with a getter and a setter. The three-argument constructor sets the name, package and URI but
 * leaves the bitmap null; the empty constructor leaves every field null.
 */
package almond.dslr.hdcamera.ads;

import android.graphics.Bitmap;
import android.net.Uri;

public class Ads_CategoryApp {

    /**
     * Bitmap kept separately from banneruri; nothing here keeps the two in step.
     */
    Bitmap banner_image;
    String package_name;
    String app_name;
    Uri banneruri;

    public Ads_CategoryApp() {
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public Uri getBanneruri() {
        return banneruri;
    }

    public void setBanneruri(Uri banneruri) {
        this.banneruri = banneruri;
    }

    public Ads_CategoryApp(String app_name, String package_name, Uri banneruri) {
        this.banneruri = banneruri;
        this.package_name = package_name;
        this.app_name = app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setBanner_image(Bitmap banner_image) {
        this.banner_image = banner_image;
    }

    public String getApp_name() {
        return app_name;
    }


    public Bitmap getBanner_image() {
        return banner_image;
    }

}
