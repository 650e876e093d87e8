/*
 * Renders a grey-scale anaglyph. Each fragment samples the input twice, shifted up and down by
 * eye_offset, and turns both samples into luminance. Red comes from one shifted sample and green
 * and blue from the other, so edges split into coloured fringes. The constructor only stores the
 * offset; onInit finds the uniform and pushes the stored value into it.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage3DEffectVisionFilter extends GPUImageFilter {
    /**
     * The luminance weights sum to 1.0, so white gives 1. Red is the luminance at y + eye_offset,
     * and green and blue are the luminance at y - eye_offset. Example: white at y + offset and
     * black at y - offset gives (1, 0, 0), pure red. Alpha is forced to 1.
     */
    public static final String EFFECT_3D_FRAGMENT_SHADER = "" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform float eye_offset;\n" +
            "\n" +
            "vec4 grey_scale(vec4 p)\n" +
            "{\n" +
            "\tfloat luminance = dot(vec3(0.2125, 0.7154, 0.0721), p.rgb);\n" +
            "\treturn vec4(luminance, luminance, luminance, 1.0);\n" +
            "}\n" +
            "\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\tvec4 c = texture2D(inputImageTexture, textureCoordinate.xy);\n" +
            "\t// red to the left\n" +
            "\tvec4 left = grey_scale(texture2D( inputImageTexture, vec2(textureCoordinate.x + 0.0 , textureCoordinate.y - eye_offset) ));\n" +
            "\tvec4 right = grey_scale(texture2D( inputImageTexture, vec2(textureCoordinate.x - 0.0, textureCoordinate.y + eye_offset) ));\n" +
            "\t\n" +
            "\tvec4 greyP = grey_scale(c);\n" +
            "\t\n" +
            "\t\n" +
            "\n" +
            "\tgl_FragColor = vec4(right.r, left.g, left.b, 1.0);\n" +
            "\t\n" +
            "}\n";

    /**
     * Uniform location of eye_offset, only meaningful once onInit has run against the compiled
     * program.
     */
    private int mEyeOffsetLocation;
    private float mEyeOffset;

    public GPUImage3DEffectVisionFilter() {
        this(0.005f);
    }

    /**
     * eyeOffset is in texture coordinates, so the default 0.005 shifts by 5 px on a
     * 1000-px-tall texture.
     */
    public GPUImage3DEffectVisionFilter(float eyeOffset) {
        super(NO_FILTER_VERTEX_SHADER, EFFECT_3D_FRAGMENT_SHADER);
        mEyeOffset = eyeOffset;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The program must exist before the lookup, so this follows super.onInit(). The next call
        // re-sends an offset that was stored before init.
        mEyeOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "eye_offset");
        setEyeOffset(mEyeOffset);
    }

    /**
     * Keeps the value so a later onInit can re-apply it, then hands it to the base class for the
     * uniform.
     */
    public void setEyeOffset(final float offset) {
        mEyeOffset = offset;
        setFloat(mEyeOffsetLocation, mEyeOffset);
    }

}
