/*
 * LOG is always false because of the trailing && false, whatever BuildConfig.DEBUG holds.
 */
package almond.dslr.hdcamera;

public class MyDebug {
	public static final boolean LOG = (BuildConfig.DEBUG && false);
}
