package almond.dslr.hdcamera;

/**
 * Holds the custom permission name as a constant.
 */
public final class Manifest {
/** Convenience definition for the C2D_MESSAGE permission of the application. **/
public static final class permission {
	public static final String C2D_MESSAGE = "almond.dslr.hdcamera.permission.C2D_MESSAGE";
}
}
