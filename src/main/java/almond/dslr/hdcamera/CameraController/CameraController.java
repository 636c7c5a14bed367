/*
 * Wraps one opened android.hardware.Camera for the screen. The constructor opens it by id,
 * setPreviewDisplay binds a surface holder, and startPreview begins drawing. takePicture hands the
 * picture bytes to a one-method callback. Failures from the platform on open and on binding the
 * display become CameraControllerException. Call release last: every method uses the camera field,
 * and release sets it to null.
 */
package almond.dslr.hdcamera.CameraController;

import java.io.IOException;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * The open camera: shows its preview on a display and takes JPEG pictures.
 */
@SuppressWarnings("deprecation")
public class CameraController {
	private static final String TAG = "CameraController";
	private Camera camera = null;

	public interface PictureCallback {
		public void onPictureTaken(byte[] data);
	}

	public CameraController(int cameraId) throws CameraControllerException {
		try {
			camera = Camera.open(cameraId);
		}
		catch(RuntimeException e) {
			throw new CameraControllerException();
		}
	}

	public void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException {
		try {
			camera.setPreviewDisplay(holder);
		}
		catch(IOException e) {
			throw new CameraControllerException();
		}
	}

	public void startPreview() {
		camera.startPreview();
	}

	public void takePicture(final PictureCallback picture_callback) {
		// Only the JPEG callback is passed; shutter and raw are null, so data holds the
		// JPEG-encoded picture.
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera cam) {
				picture_callback.onPictureTaken(data);
			}
		});
	}

	public void release() {
		camera.release();
		camera = null;
	}
}
