/*
 * Maps brightness to a blue-yellow-red heat palette. The shader compares the average channel value
 * against the limiteLum uniform to choose one of two colour ramps. The constructor stores the
 * limit, and onInit looks up the uniform and pushes that stored value.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageThermalVisionFilter extends GPUImageFilter {
    /**
     * The branch boundary is limiteLum, but the ramps are fixed: blue-to-yellow uses t = lum / 0.5
     * and yellow-to-red uses t = (lum - 0.5) / 0.5. With the default 0.5, lum 0.25 gives mix(blue,
     * yellow, 0.5) = (0.5, 0.5, 0.5), and lum 0.75 gives (1, 0.5, 0). Output alpha is always 1.
     */
    public static final String THERMAL_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float limiteLum;\n" +
            "void main()\n" +
            "{\n" +
            "  vec2 uv  = textureCoordinate.xy;\n" +
            "  vec3 pixcol = texture2D(inputImageTexture, uv).xyz;\n" +
            "  vec3 colors[3];\n" +
            "  colors[0] = vec3(0.0, 0.0, 1.0);\n" +
            "  colors[1] = vec3(1.0, 1.0, 0.0);\n" +
            "  colors[2] = vec3(1.0, 0.0, 0.0);\n" +
            "  float lum = (pixcol.r + pixcol.g + pixcol.b) / 3.0;\n" +
            "  vec3 tc;\n" +
            "  if(lum <= limiteLum) {\n" +
            "  int ix = 0;\n" +
            "  tc = mix(colors[0], colors[1], (lum - float(ix) * 0.5) / 0.5);\n" +
            "  } else {\n" +
            "  int ix = 1;\n" +
            "  tc = mix(colors[1], colors[2], (lum - float(ix) * 0.5) / 0.5);\n" +
            "  }\n" +
            "  gl_FragColor = vec4(tc, 1.0);\n" +
            "}";

    /**
     * Location of the limiteLum uniform, only meaningful once onInit has run.
     */
    private int mLimiteLumLocation;
    private float mLimiteLum;

    public GPUImageThermalVisionFilter() {
        this(0.5f);
    }

    public GPUImageThermalVisionFilter(float limit) {
        super(NO_FILTER_VERTEX_SHADER, THERMAL_FRAGMENT_SHADER);
        mLimiteLum = limit;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The lookup needs the program from super.onInit(), and the following call re-sends a
        // limit set before init.
        mLimiteLumLocation = GLES20.glGetUniformLocation(getProgram(), "limiteLum");
        setLimiteLum(mLimiteLum);
    }

    /**
     * Stores the limit for later re-application in onInit and hands it to the base class for the
     * uniform.
     */
    public void setLimiteLum(final float lum) {
        mLimiteLum = lum;
        setFloat(mLimiteLumLocation, mLimiteLum);
    }

}
