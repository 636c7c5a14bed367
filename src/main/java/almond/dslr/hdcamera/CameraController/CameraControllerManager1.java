/*
 * Answers the camera-count and front-facing queries through the legacy android.hardware.Camera
 * API. isFrontFacing fills a CameraInfo for the requested id and compares its facing field with
 * the front constant.
 */
package almond.dslr.hdcamera.CameraController;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class CameraControllerManager1 extends CameraControllerManager {
	private static final String TAG = "CameraControllerManager1";

	@Override
	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	@Override
	public boolean isFrontFacing(int cameraId) {
		boolean is_front_facing = false;
		try {
			Camera.CameraInfo camera_info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, camera_info);
			if( camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
				is_front_facing = true;
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
		}
		return is_front_facing;
	}
}
