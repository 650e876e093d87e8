package host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Host stand-in for a phone's camera sensor: Robolectric's camera hands takePicture an empty
 * picture, this one hands it the JPEG that a test gives it. It also keeps the camera opened last,
 * and while a test sets held, another app holds the cameras and open fails as a phone's does.
 */
@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
    public static byte[] jpeg = new byte[0];
    public static Camera opened;
    public static boolean held;

    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open(int cameraId) {
        if (held) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return opened = ShadowCamera.open(cameraId);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback picture) {
        // Unlike Android's Camera, the shutter and raw callbacks never run, and the JPEG callback
        // runs at once, inside takePicture.
        picture.onPictureTaken(jpeg, camera);
    }
}
