/*
 * Provides an ImageView whose height is always set equal to its measured width, so it always lays
 * out as a square.
 */
package cross.camera.Prisma;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImage extends ImageView {
    
    public SquareImage(Context context) {
        super(context);
    }

    public SquareImage(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public SquareImage(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measured height is replaced by the measured width; for example, 200 by 350 becomes
        // 200 by 200.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

        }
