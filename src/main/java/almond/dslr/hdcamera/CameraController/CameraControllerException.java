/*
 * Checked exception that adds no state beyond a fixed serialization version number.
 */
package almond.dslr.hdcamera.CameraController;

public class CameraControllerException extends Exception {
    private static final long serialVersionUID = 7904697847749213106L;
}
