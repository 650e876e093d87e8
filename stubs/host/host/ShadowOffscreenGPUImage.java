/*
 * Filtered captures on the host keep the input bitmap's pixels.
 */
package host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for GPUImage's off-screen OpenGL pass, which the host cannot run: the bitmap comes
 * back unfiltered. The rest of GPUImage, saving included, is the real library.
 */
@Implements(GPUImage.class)
public class ShadowOffscreenGPUImage {

    @Implementation
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap;
    }
}
