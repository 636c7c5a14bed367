/*
 * Drives MainActivity_Almond under Robolectric with a shadowed Camera. The tests check which
 * camera opens, that the preview starts and runs again after a picture, and that a photo lands in
 * the pictures folder with its toast. They also check the messages for no camera, a failed open
 * and missing permission. setUp resets the camera list and the shadow's static fields and grants
 * CAMERA, so each test adds only the cameras it needs. start calls surfaceCreated itself on every
 * callback of the fake holder, and that call is what opens the camera.
 */
package almond.dslr.hdcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * Registers TestCamera as the shadow of Camera for every test here, so the screen's calls to
 * Camera.open and takePicture go through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraScreenTest.TestCamera.class)
public class CameraScreenTest {

	/** Keeps the camera the screen opened; open throws while fail is set; a picture stops the preview, as on a device. */
	@Implements(Camera.class)
	public static class TestCamera extends ShadowCamera {
		/**
		 * Null when no open has succeeded since setUp, which lets tests assert that no camera was
		 * opened.
		 */
		static Camera opened;
		static boolean fail;

		@Implementation
		protected static Camera open(int id) {
			if( fail )
				throw new RuntimeException("camera in use");
			return opened = ShadowCamera.open(id);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Without this stop, the check that the preview is running after a picture would pass
			// even if the screen never restarted it.
			stopPreview();
			super.takePicture(shutter, raw, jpeg);
		}
	}

	@Before
	public void setUp() {
		// The shadow's camera list and these static fields last across tests, so each is reset
		// before every test.
		ShadowCamera.clearCameraInfo();
		TestCamera.opened = null;
		TestCamera.fail = false;
		// Granted by default so that the permission check in openCamera lets the camera open; the
		// permission test denies it again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
	}

	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	private static SurfaceView surface(Activity activity) {
		// MainActivity_Almond adds its SurfaceView to camera_preview, and child 0 is taken to be
		// that view.
		return (SurfaceView)((FrameLayout)activity.findViewById(R.id.camera_preview)).getChildAt(0);
	}

	/** Starts the camera screen and lets its surface appear. */
	private static MainActivity_Almond start(Intent intent) {
		// setup runs create, start and resume. The resume does not open the camera because
		// has_surface is still false.
		MainActivity_Almond activity = Robolectric.buildActivity(MainActivity_Almond.class, intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface(activity)).getFakeSurfaceHolder();
		// Every registered callback gets surfaceCreated, including the activity itself, which sets
		// has_surface and opens the camera.
		for(SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		return activity;
	}

	private static File[] photos(Activity activity) {
		// takePicture saves photos into this folder, so the number of files here is the number of
		// photos saved.
		return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
	}

	@Test
	public void backCameraPreviewsAndButtonSavesPhoto() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
		MainActivity_Almond activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity_Almond.class));

		// Camera 0 faces front, so the expected camera is 1, the first that does not face front.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// The preview must be bound to the SurfaceView's own holder.
		assertSame(surface(activity).getHolder(), shadowOf(TestCamera.opened).getPreviewDisplay());
		assertTrue(shadowOf(TestCamera.opened).isPreviewing());
		assertEquals(0, photos(activity).length);

		// The assertions right after the click expect the picture callback to have run during the
		// click itself.
		activity.findViewById(R.id.take_photo).performClick();

		File[] photos = photos(activity);
		assertEquals(1, photos.length);
		assertEquals("Photo saved to " + photos[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		// TestCamera stopped the preview when the picture was taken, so this checks that the
		// screen started it again.
		assertTrue(shadowOf(TestCamera.opened).isPreviewing());
	}

	@Test
	public void shortcutTakesPhotoWithoutTap() {
		// ClickPhoto_Almond is expected to start the camera screen with TAKE_PHOTO set and to
		// finish itself.
		Activity shortcut = Robolectric.buildActivity(ClickPhoto_Almond.class).setup().get();
		Intent intent = shadowOf(shortcut).getNextStartedActivity();
		assertEquals(MainActivity_Almond.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra(ClickPhoto_Almond.TAKE_PHOTO, false));
		assertTrue(shortcut.isFinishing());

		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		// No click follows: opening the camera with the extra takes the photo by itself.
		MainActivity_Almond activity = start(intent);

		File[] photos = photos(activity);
		assertEquals(1, photos.length);
		assertEquals("Photo saved to " + photos[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noCameraGivesMessage() {
		// No cameras are added, so openCamera stops at the zero camera count and shows its
		// message. The click then finds no controller and does nothing, so that message stays the
		// latest toast.
		MainActivity_Almond activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity_Almond.class));
		activity.findViewById(R.id.take_photo).performClick();

		assertEquals("No camera found", ShadowToast.getTextOfLatestToast());
		assertNull(TestCamera.opened);
	}

	@Test
	public void cameraThatFailsToOpenGivesMessage() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		// Camera.open throws, and CameraController turns that into its own exception. openCamera
		// shows the failure toast and keeps no controller, so the click saves nothing.
		TestCamera.fail = true;
		MainActivity_Almond activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity_Almond.class));
		activity.findViewById(R.id.take_photo).performClick();

		assertEquals("Could not open the camera", ShadowToast.getTextOfLatestToast());
		assertEquals(0, photos(activity).length);
	}

	@Test
	public void asksForPermissionAndOpensOnceGranted() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		// With permission denied, onCreate asks for it, and openCamera returns early when the
		// surface is created.
		MainActivity_Almond activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity_Almond.class));
		assertArrayEquals(new String[]{android.Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertNull(TestCamera.opened);

		// the permission dialog pauses the screen; it resumes once the user grants
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		// Pausing and then resuming acts like the permission dialog closing. has_surface is still
		// true, so onResume now opens the camera.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		assertTrue(shadowOf(TestCamera.opened).isPreviewing());
	}
}
