/*
 * Shows the saved photos as a grid of thumbnails. The constructor lists and sorts the photo folder
 * once, and nothing here reloads it, so a later change on disk needs a new adapter. getView
 * inflates an item view or reuses one, tags its delete control with the position and decodes a
 * reduced bitmap for its thumbnail.
 */
package cross.camera.Prisma;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.Arrays;

/**
 * The grid of saved photos: every file in Pictures/CameraCartoon, sorted by name (the save time),
 * each shown as a square thumbnail with its delete control.
 */
public class ImageAdapter extends BaseAdapter {
    /** Thumbnails are decoded smaller, with their shorter side kept at this many pixels or more. */
    private static final int THUMBNAIL_SIZE = 256;

    private final Context mContext;
    File[] mThumbIds;

    public ImageAdapter(Context c) {
        mContext = c;
        File carpeta = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraCartoon");
        File[] fotos = carpeta.listFiles();
        // listFiles gives null when the folder is missing or is not a directory; the empty array
        // keeps getCount at 0 and the grid empty.
        mThumbIds = fotos == null ? new File[0] : fotos;
        // Files sort by path text, not by number, so "999.jpg" comes after "1000.jpg"; numeric
        // order holds only while names have the same number of digits.
        Arrays.sort(mThumbIds);
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view still carries the previous position's tag and bitmap, which is why both
        // are set again on every call.
        View item = convertView;
        if (item == null) {
            item = LayoutInflater.from(mContext).inflate(R.layout.imagen_grid, parent, false);
        }
        // Gallery.borrar reads the index back from the tag.
        item.findViewById(R.id.borrar).setTag(position);

        String ruta = mThumbIds[position].getAbsolutePath();
        BitmapFactory.Options opciones = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, without decoding any pixels.
        opciones.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ruta, opciones);
        // The step is the shorter side divided by 256, never below 1. For 4000x3000 it is 3000/256
        // = 11; for a 400x300 photo it is 300/256 = 1; for anything under 256 the quotient is 0,
        // and max raises it to 1.
        opciones.inSampleSize = Math.max(1, Math.min(opciones.outWidth, opciones.outHeight) / THUMBNAIL_SIZE);
        opciones.inJustDecodeBounds = false;
        ((SquareImage) item.findViewById(R.id.miniatura)).setImageBitmap(BitmapFactory.decodeFile(ruta, opciones));
        return item;
    }
}
