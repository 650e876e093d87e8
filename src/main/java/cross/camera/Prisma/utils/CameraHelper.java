/*
 * Wraps the static android.hardware.Camera calls and works out how far the preview must turn. It
 * uses the display's rotation and the sensor's mounting angle, which getCameraInfo copies into a
 * CameraInfo2.
 */
package cross.camera.Prisma.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Opens the device's cameras and tells how each is mounted and how its preview must be turned.
 */
public class CameraHelper {

    /**
     * The activity is not kept; getCameraDisplayOrientation takes its own.
     */
    public CameraHelper(Activity activity) {
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    /**
     * The clockwise turn, in degrees, that makes the camera's preview upright on the activity's
     * display. A front camera's preview is mirrored, so its turn is taken the other way.
     */
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        // ROTATION_0, or any value the switch does not list, leaves 0.
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        CameraInfo2 info = new CameraInfo2();
        getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For a front sensor at 270 on an unrotated display: (360 - 270 % 360) % 360 = 90. The
            // outer % turns a 0 sum into 0 rather than 360.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Adding 360 keeps the sum non-negative before %, since Java's % keeps the sign of the
        // left side. For a back sensor at 90 on a display at 270: 90 - 270 + 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    public void getCameraInfo(int cameraId, CameraInfo2 cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        cameraInfo.facing = info.facing;
        cameraInfo.orientation = info.orientation;
    }

    public static class CameraInfo2 {
        public int facing;
        public int orientation;
    }
}
