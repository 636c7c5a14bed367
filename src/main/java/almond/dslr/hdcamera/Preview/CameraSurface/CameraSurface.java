/*
 * Contract for a view that shows the camera preview: it takes a media recorder and a camera
 * controller, accepts a transform matrix, and exposes its backing View.
 */
package almond.dslr.hdcamera.Preview.CameraSurface;

import almond.dslr.hdcamera.CameraController.CameraController;

import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.View;

public interface CameraSurface {
	public void setVideoRecorder(MediaRecorder video_recorder);
	public void setPreviewDisplay(CameraController camera_controller);
	public void setTransform(Matrix matrix);
	public View getView();
}
