/*
 * Holds one mutable Toast reference, which stays null until a caller assigns it.
 */
package almond.dslr.hdcamera;

import android.widget.Toast;

public class ToastBoxer {
	public Toast toast = null;

	public ToastBoxer()
	{
	}
}
