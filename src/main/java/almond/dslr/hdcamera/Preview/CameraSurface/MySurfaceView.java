/*
 * Implements CameraSurface with a plain SurfaceView. The view itself is the preview. Its holder is
 * handed to the camera controller, or its surface to a MediaRecorder. Transforms are ignored.
 */
package almond.dslr.hdcamera.Preview.CameraSurface;

import almond.dslr.hdcamera.CameraController.CameraController;
import almond.dslr.hdcamera.CameraController.CameraControllerException;

import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.SurfaceView;
import android.view.View;

/**
 * A SurfaceView that shows the camera preview.
 */
public class MySurfaceView extends SurfaceView implements CameraSurface {

	public MySurfaceView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setPreviewDisplay(CameraController camera_controller) {
		try {
			camera_controller.setPreviewDisplay(this.getHolder());
		}
		catch(CameraControllerException e) {
			// A failure to bind is printed and not passed on, so openCamera still goes on to start
			// the preview.
			e.printStackTrace();
		}
	}

	@Override
	public void setVideoRecorder(MediaRecorder video_recorder) {
		video_recorder.setPreviewDisplay(this.getHolder().getSurface());
	}

	@Override
	public void setTransform(Matrix matrix) {
		// a SurfaceView can't be transformed
	}
}
