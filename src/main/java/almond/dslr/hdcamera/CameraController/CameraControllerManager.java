/*
 * Abstract contract for counting the device's cameras and asking whether a given camera id faces
 * the front.
 */
package almond.dslr.hdcamera.CameraController;

public abstract class CameraControllerManager {
	public abstract int getNumberOfCameras();
	public abstract boolean isFrontFacing(int cameraId);
}
