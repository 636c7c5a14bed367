/*
 * Trampoline activity: on creation it starts MainActivity_Almond with the TAKE_PHOTO extra set to
 * true, then finishes itself at once so it does not stay on the back stack.
 */
package almond.dslr.hdcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ClickPhoto_Almond extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent(this,MainActivity_Almond.class);
	    // CLEAR_TOP removes any activities that sit above an existing MainActivity_Almond in its
	    // task.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra(TAKE_PHOTO, true);
	    startActivity(intent);
	    finish();
	}
	
    @Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Extra key under which the boolean photo request is sent.
	 */
	public final static String TAKE_PHOTO = "net.sourceforge.gif.TAKE_PHOTO";
    private static final String TAG = "TakePhoto";
}
