/*
 * Tints the image a bright green. It sums the input's channels into one brightness value, scales
 * that by a green-heavy vector and keeps the original alpha.
 */
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageNightVisionFilter extends GPUImageFilter {
    /**
     * gray is the plain channel sum, from 0 to 3. Example: (0.2, 0.2, 0.2) gives 0.6, then (0.66,
     * 2.4, 0.66), so green exceeds 1 even for dark input.
     */
    public static final String NIGHT_VISION_FRAGMENT_SHADER = "" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main ()\n" +
            "{\n" +
            "  vec4 texcolor = texture2D(inputImageTexture, textureCoordinate.xy);\n" +
            "  float gray = dot(texcolor.rgb, vec3(1.0, 1.0, 1.0));\n" +
            "  gl_FragColor = vec4(gray * vec3(1.1, 4.0, 1.1), texcolor.a);\n" +
            "} \n";

    public GPUImageNightVisionFilter() {
        super(NO_FILTER_VERTEX_SHADER, NIGHT_VISION_FRAGMENT_SHADER);
    }
}
