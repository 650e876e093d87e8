/*
 * Shows one image from a path given by the caller and turns it a quarter turn each time the user
 * taps the rotate control. The decoded bitmap is kept in original. Each turn replaces it with a
 * rotated copy, writes that copy back over the same file as JPEG and shows it.
 */
package cross.camera.Prisma;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.adpps.ADpps;
import com.startapp.android.publish.adpps.event.Pub;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@Pub(banner = R.id.banner)
public class Rotar extends Activity{
	Bitmap original;
	ImageView imagenrotar;
	String ruta;
	ImageAdapter imagenes;
	int posicion;
	Animation animacion,movimientoizquierda,movimientoderecha;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.rotar);
    
       imagenes= new ImageAdapter(this);
      
       ruta=getIntent().getStringExtra("ruta");
       // A missing position extra reads as 1; the path has no default, and CargarImagen needs it
       // to name an image it can decode.
       posicion=getIntent().getIntExtra("posicion", 1);
       
       //**************CARGAR IMAGEN***********************
       CargarImagen(ruta);
       
       // ------------ANIMACION
       animacion = AnimationUtils.loadAnimation(this,R.anim.rotacion);
       movimientoizquierda = AnimationUtils.loadAnimation(this, R.anim.translacionizquierda);
       movimientoderecha = AnimationUtils.loadAnimation(this,R.anim.translacionderecha);

       ADpps.build(this);
       
}

private void CargarImagen(String ruta2) {
	    
		   // decodeFile returns null for a file it cannot decode, and the getWidth call below then
		   // throws.
		   original =BitmapFactory.decodeFile(ruta2);
           int anchoOriginal=original.getWidth();
    	   int altoOriginal=original.getHeight();
    	   
    	   imagenrotar=(ImageView) findViewById(R.id.imagenrotar);
    	   imagenrotar.setImageBitmap(original);
     
}

@Override
public void onBackPressed (){
	
	ADpps.onBackPressed(this, Gallery.class, null);
}


public void girar(View v){
	// The animation runs on the tapped view, not on the image.
	v.startAnimation(animacion);
	Matrix matrix= new Matrix();
	matrix.setRotate(90);
	// setRotate(90) turns the image clockwise with filtering on, and the result has width and
	// height swapped, so a 640x480 image becomes 480x640.
	original= Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
	//********************guardar imagen en local*************
	FileOutputStream fi;
	try {
		fi = new FileOutputStream(ruta);
		// Overwrites the source path with JPEG data at quality 100, the top of the 0 to 100 scale,
		// whatever format the file held before.
		original.compress(CompressFormat.JPEG, 100, fi);
		 fi.close();
	} catch (FileNotFoundException e) {
		// On a write failure the user is told. The view below still updates, so the screen can
		// differ from the file.
		e.printStackTrace();
		Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
	} catch (IOException e) {
		e.printStackTrace();
		Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
	}
   
	imagenrotar.setImageBitmap(original);
	
}

}
