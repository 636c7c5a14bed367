/*
 * Plain data for one ad category: an id, a display name and a banner image URI. Each has a getter
 * and a setter with no checks, and each stays 0 or null until it is set.
 */
package almond.dslr.hdcamera.ads;

import android.net.Uri;

/**
 * One ad category: its id, name and banner image.
 */
public class Ads_Category {

    int category_id;
    String category_name;
    Uri banner_image;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public Uri getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(Uri banner_image) {
        this.banner_image = banner_image;
    }
}
