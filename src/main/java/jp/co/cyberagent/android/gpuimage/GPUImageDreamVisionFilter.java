/*
 * Produces a soft, glowing grey-scale image. Each fragment sums samples spread along the image
 * diagonal, averages the channels to grey and scales the result up. The constructor only binds the
 * fixed shader to the pass-through vertex shader.
 */
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageDreamVisionFilter extends GPUImageFilter {
    /**
     * The 13 samples move x and y together, by up to 0.011 each way, which smears along the
     * diagonal. Dividing by 9.5 instead of 13 brightens the output. Example: an even region of 0.5
     * gives 6.5 per channel, so grey 6.5 / 9.5 ≈ 0.684. Opaque alpha also sums to 13 / 9.5 ≈ 1.37,
     * above 1.
     */
    public static final String DREAM_VISION_FRAGMENT_SHADER = "" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main ()\n" +
            "{\n" +
            "  vec2 uv = textureCoordinate.xy;\n" +
            "  vec4 c = texture2D(inputImageTexture, uv);\n" +
            "  \n" +
            "  c += texture2D(inputImageTexture, uv+0.001);\n" +
            "  c += texture2D(inputImageTexture, uv+0.003);\n" +
            "  c += texture2D(inputImageTexture, uv+0.005);\n" +
            "  c += texture2D(inputImageTexture, uv+0.007);\n" +
            "  c += texture2D(inputImageTexture, uv+0.009);\n" +
            "  c += texture2D(inputImageTexture, uv+0.011);\n" +
            "  \n" +
            "  c += texture2D(inputImageTexture, uv-0.001);\n" +
            "  c += texture2D(inputImageTexture, uv-0.003);\n" +
            "  c += texture2D(inputImageTexture, uv-0.005);\n" +
            "  c += texture2D(inputImageTexture, uv-0.007);\n" +
            "  c += texture2D(inputImageTexture, uv-0.009);\n" +
            "  c += texture2D(inputImageTexture, uv-0.011);\n" +
            "  \n" +
            "  c.rgb = vec3((c.r +c.g +c.b) / 3.0);\n" +
            "  c = c / 9.5;\n" +
            "  gl_FragColor = c;\n" +
            "} \n";

    public GPUImageDreamVisionFilter() {
        super(NO_FILTER_VERTEX_SHADER, DREAM_VISION_FRAGMENT_SHADER);
    }
}
