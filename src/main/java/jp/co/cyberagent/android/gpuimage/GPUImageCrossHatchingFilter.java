/*
 * Turns the input into a pen-style cross-hatch drawing. It uses one fixed fragment shader whose
 * only input is the texture; the constructor just pairs it with the pass-through vertex shader.
 */
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Output is only black or white, and input alpha is dropped. The four luminance tests are
 * cumulative, so darker pixels pass more of them and take more hatch directions. The hatch lines
 * are every tenth diagonal of output pixels.
 */
public class GPUImageCrossHatchingFilter extends GPUImageFilter {
    /**
     * lum is the length of the rgb vector, so it runs from 0 to about 1.732 rather than 0 to 1.
     * White gives about 1.732, fails every test and stays white. A grey of 0.4 per channel gives
     * about 0.693, so it passes the 1.0 and 0.7 tests and draws both the x+y and the x-y
     * diagonals, but not the offset ones. Fragment centres sit at half-pixel positions, so x+y and
     * x-y are whole numbers and the exact mod test hits one pixel in ten. The 5.0 offset puts the
     * third and fourth families halfway between the first two.
     */
    public static final String CROSSHATCHING_FRAGMENT_SHADER = "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture; // 0\n" +
            "\n" +
            "float hatch_y_offset = 5.0;\n" +
            "float lum_threshold_1 = 1.0; // 1.0\n" +
            "float lum_threshold_2 = 0.7; // 0.7\n" +
            "float lum_threshold_3 = 0.5; // 0.5\n" +
            "float lum_threshold_4 = 0.3; // 0.3\n" +
            "\n" +
            "void main()\n" +
            "{ \n" +
            "  \n" +
            "  vec3 tc = vec3(1.0, 0.0, 0.0);\n" +
            "  \n" +
            "    float lum = length(texture2D(inputImageTexture, textureCoordinate).rgb);\n" +
            "    tc = vec3(1.0, 1.0, 1.0);\n" +
            "  \n" +
            "    if (lum < lum_threshold_1)\n" +
            "    {\n" +
            "      if (mod(gl_FragCoord.x + gl_FragCoord.y, 10.0) == 0.0)\n" +
            "        tc = vec3(0.0, 0.0, 0.0);\n" +
            "    }  \n" +
            "  \n" +
            "    if (lum < lum_threshold_2)\n" +
            "    {\n" +
            "      if (mod(gl_FragCoord.x - gl_FragCoord.y, 10.0) == 0.0)\n" +
            "        tc = vec3(0.0, 0.0, 0.0);\n" +
            "    }  \n" +
            "  \n" +
            "    if (lum < lum_threshold_3)\n" +
            "    {\n" +
            "      if (mod(gl_FragCoord.x + gl_FragCoord.y - hatch_y_offset, 10.0) == 0.0)\n" +
            "        tc = vec3(0.0, 0.0, 0.0);\n" +
            "    }  \n" +
            "  \n" +
            "    if (lum < lum_threshold_4)\n" +
            "    {\n" +
            "      if (mod(gl_FragCoord.x - gl_FragCoord.y - hatch_y_offset, 10.0) == 0.0)\n" +
            "        tc = vec3(0.0, 0.0, 0.0);\n" +
            "    }\n" +
            "  \n" +
            "  gl_FragColor = vec4(tc, 1.0);\n" +
            "}\n";

    public GPUImageCrossHatchingFilter() {
        super(NO_FILTER_VERTEX_SHADER, CROSSHATCHING_FRAGMENT_SHADER);
    }
}
