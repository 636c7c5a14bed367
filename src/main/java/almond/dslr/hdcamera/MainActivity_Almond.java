/*
 * Runs the camera screen. A SurfaceView in camera_preview shows the preview, and the take_photo
 * button writes a JPEG to the app's external pictures folder. The camera opens only when a surface
 * exists and CAMERA permission is held, so openCamera is tried from both surfaceCreated and
 * onResume, and has_surface records whether the surface is there. onPause always releases the
 * camera. A TAKE_PHOTO extra in the intent makes the first successful open take a photo at once.
 * All messages share one toast, which replaces any toast still showing.
 */
package almond.dslr.hdcamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import almond.dslr.hdcamera.CameraController.CameraController;
import almond.dslr.hdcamera.CameraController.CameraControllerException;
import almond.dslr.hdcamera.CameraController.CameraControllerManager;
import almond.dslr.hdcamera.CameraController.CameraControllerManager1;
import almond.dslr.hdcamera.Preview.CameraSurface.CameraSurface;
import almond.dslr.hdcamera.Preview.CameraSurface.MySurfaceView;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * The camera screen: shows the preview and saves a photo on the button.
 */
public class MainActivity_Almond extends Activity implements SurfaceHolder.Callback {
	private static final String TAG = "MainActivity_Almond";

	private final CameraControllerManager camera_controller_manager = new CameraControllerManager1();
	/**
	 * Keeps the last toast shown so that showToast can cancel it before showing the next one.
	 */
	private final ToastBoxer toast_boxer = new ToastBoxer();
	private CameraSurface camera_surface = null;
	private CameraController camera_controller = null;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume opens the camera only while it is
	 * set, because the preview needs a holder to draw on.
	 */
	private boolean has_surface = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_almond);

		MySurfaceView surface_view = new MySurfaceView(this);
		surface_view.getHolder().addCallback(this);
		camera_surface = surface_view;
		((FrameLayout)findViewById(R.id.camera_preview)).addView(camera_surface.getView());

		findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
			}
		});

		// the permission dialog pauses this screen: onResume opens the camera once it is granted
		if( ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if( has_surface ) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		// The camera is let go whenever the screen pauses; surfaceCreated or onResume opens it
		// again.
		closeCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		has_surface = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		has_surface = false;
	}

	private void openCamera() {
		// A non-null controller means the camera is already open, which happens when both
		// surfaceCreated and onResume reach here. Without permission nothing opens, and the resume
		// after the permission dialog tries again.
		if( camera_controller != null || ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
			return;
		}
		int n_cameras = camera_controller_manager.getNumberOfCameras();
		if( n_cameras == 0 ) {
			showToast(getString(R.string.no_camera));
			return;
		}
		// Takes the first camera that does not face front, and falls back to id 0 when every
		// camera faces front. With camera 0 front and camera 1 back, the loop picks 1.
		int camera_id = 0;
		for(int i=0;i<n_cameras;i++) {
			if( !camera_controller_manager.isFrontFacing(i) ) {
				camera_id = i;
				break;
			}
		}
		try {
			camera_controller = new CameraController(camera_id);
		}
		catch(CameraControllerException e) {
			showToast(getString(R.string.camera_open_failed));
			return;
		}
		// The display is bound before startPreview so that the preview has a surface to draw on.
		camera_surface.setPreviewDisplay(camera_controller);
		camera_controller.startPreview();
		if( getIntent().getBooleanExtra(ClickPhoto_Almond.TAKE_PHOTO, false) ) {
			// The extra is removed so that a later resume, which opens the camera again, takes no
			// second photo.
			getIntent().removeExtra(ClickPhoto_Almond.TAKE_PHOTO);
			takePicture();
		}
	}

	private void closeCamera() {
		if( camera_controller != null ) {
			camera_controller.release();
			camera_controller = null;
		}
	}

	private void takePicture() {
		// Taps made while no camera is open, such as after a failed open, do nothing.
		if( camera_controller == null ) {
			return;
		}
		camera_controller.takePicture(new CameraController.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data) {
				try {
					// createTempFile puts a unique number between the prefix and the suffix, so
					// each picture goes to a new file.
					File file = File.createTempFile("IMG_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
					showToast(getString(R.string.photo_saved, file.getAbsolutePath()));
				}
				catch(IOException e) {
					showToast(getString(R.string.photo_not_saved));
				}
				// Taking a picture stops the preview, so the preview is restarted whether or not
				// the save worked.
				camera_controller.startPreview();
			}
		});
	}

	private void showToast(String message) {
		if( toast_boxer.toast != null ) {
			toast_boxer.toast.cancel();
		}
		toast_boxer.toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast_boxer.toast.show();
	}
}
