/*
 * Lets the user pick one of five backgrounds and one of four effects, then saves both choices and
 * opens the Fotografia screen. Each tap first resets every image in its group to the plain
 * drawable, then puts the selected drawable on the tapped one, so only that one looks chosen. The
 * chosen number is kept in fondoSeleccionado or efectoSeleccionado. The screen starts with the
 * first of each already chosen.
 */
package cross.camera.Prisma;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.startapp.android.publish.adpps.ADpps;
import com.startapp.android.publish.adpps.event.Pub;

@Pub(banner = R.id.banner)
public class Settings extends Activity 
{
	  /**
	   * Background choice, 1 to 5, matching foto1 to foto5.
	   */
	  int fondoSeleccionado;
	  /**
	   * Effect choice, 1 to 4, matching foto21 to foto24.
	   */
	  int efectoSeleccionado;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{    
          super.onCreate(savedInstanceState);
         
          requestWindowFeature(Window.FEATURE_NO_TITLE);
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
          
          setContentView(R.layout.settings);
          
          ConfiguracionPorDefecto();
          
          ADpps.build(this);
    }

	/**
	 * Sets both choices to 1 and highlights foto1 and foto21, so the saved values match the screen
	 * even if the user taps nothing.
	 */
	private void ConfiguracionPorDefecto() 
	{
		// Fondo por defecto
		fondoSeleccionado = 1;
		ImageView fondo = (ImageView)findViewById(R.id.foto1);
		fondo.setImageResource(R.drawable.placement1_select);
		
		//Efecto por defecto
		efectoSeleccionado = 1;
		ImageView efecto = (ImageView)findViewById(R.id.foto21);
		efecto.setImageResource(R.drawable.photo_setting1_select);

    }
	
	public void start(View v)
	{
		// Saves to the private preferences file your_prefs: normal is always true, posicion holds
		// the background number and efecto the effect number.
		SharedPreferences preferences = getSharedPreferences("your_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("normal", true);
		editor.putInt("posicion", fondoSeleccionado);
		editor.putInt("efecto", efectoSeleccionado);
		
		// commit writes synchronously, so the values are stored before Fotografia is started.
		editor.commit();

		Intent intent2 = new Intent(this,Fotografia.class);
    	startActivity(intent2);
    	this.finish();
	}
	
	
	
	
	//Para los fondos
	
	public void selectfoto(View v)
	{
		// Clearing first leaves at most one image highlighted; an id outside the cases leaves all
		// five plain and keeps the old fondoSeleccionado.
		LimpiarFondo();
	
		switch(v.getId())
		{
			case R.id.foto1:
			{	
				// findViewById called on v with v's own id returns v itself, so this is the tapped
				// view. For example, tapping foto3 clears all five, puts placement3_select on
				// foto3 and stores 3.
				ImageView imagen1 = (ImageView)v.findViewById(R.id.foto1);
				imagen1.setImageResource(R.drawable.placement1_select);
				fondoSeleccionado =1;
				break;
			}
			
			case R.id.foto2:
			{
				ImageView imagen2 = (ImageView)v.findViewById(R.id.foto2);
				imagen2.setImageResource(R.drawable.placement2_select);
				fondoSeleccionado =2;
			     break;
			}
			
			case R.id.foto3:
			{	     
				ImageView imagen3 = (ImageView)v.findViewById(R.id.foto3);
				imagen3.setImageResource(R.drawable.placement3_select);
				fondoSeleccionado =3;
			    break;
			}
			
			case R.id.foto4:
			{	
				ImageView imagen4 = (ImageView)v.findViewById(R.id.foto4);
				imagen4.setImageResource(R.drawable.placement4_select);
				fondoSeleccionado =4;
			    break;
			}
			
			case R.id.foto5:
			{	
				ImageView imagen5 = (ImageView)v.findViewById(R.id.foto5);
				imagen5.setImageResource(R.drawable.placement5_select);
				fondoSeleccionado =5;
			    break;
			}
		}
	}
	
	@Override
	public void onBackPressed (){
		
		ADpps.onBackPressed(this, MainActivity.class, null);
	};
	
	
	/**
	 * Resets each background image to its plain drawable; selectfoto calls this before
	 * highlighting one.
	 */
	public void LimpiarFondo()
	{
		ImageView imagen1 = (ImageView)findViewById(R.id.foto1);
		ImageView imagen2 = (ImageView)findViewById(R.id.foto2);
		ImageView imagen3 = (ImageView)findViewById(R.id.foto3);
		ImageView imagen4 = (ImageView)findViewById(R.id.foto4);
		ImageView imagen5 = (ImageView)findViewById(R.id.foto5);

        imagen1.setImageResource(R.drawable.placement1);
        imagen2.setImageResource(R.drawable.placement2);
        imagen3.setImageResource(R.drawable.placement3);
        imagen4.setImageResource(R.drawable.placement4);
        imagen5.setImageResource(R.drawable.placement5);
	}
	
	
	
	
	
  //Para los efectos
	
	public void selectfoto2(View v)
	{
		// Follows the same pattern as selectfoto for the four effect images: clear all of them,
		// then highlight the tapped one and store 1 to 4.
		LimpiarEfecto();
		
		switch(v.getId())
		{
		
		case R.id.foto21:
		{
			
			ImageView imagen1 = (ImageView)v.findViewById(R.id.foto21);
			imagen1.setImageResource(R.drawable.photo_setting1_select);
	         efectoSeleccionado = 1;

			break;
		}
		
		
		case R.id.foto22:
	{
			
			ImageView imagen2 = (ImageView)v.findViewById(R.id.foto22);
			imagen2.setImageResource(R.drawable.photo_setting2_select);
	         efectoSeleccionado = 2;

			break;
		}
		
		case R.id.foto23:
	{
			
			ImageView imagen3 = (ImageView)v.findViewById(R.id.foto23);
			imagen3.setImageResource(R.drawable.photo_setting3_select);
	        efectoSeleccionado = 3;

			break;
		}
		
		case R.id.foto24:
	{
			
			ImageView imagen4 = (ImageView)v.findViewById(R.id.foto24);
			imagen4.setImageResource(R.drawable.photo_setting3_select);
	         efectoSeleccionado = 4;

			break;
		}
		
}
}
	
	/**
	 * Restores every effect image to its unselected drawable.
	 */
	public void LimpiarEfecto()
	{
		ImageView imagen1 = (ImageView)findViewById(R.id.foto21);
		ImageView imagen2 = (ImageView)findViewById(R.id.foto22);
		ImageView imagen3 = (ImageView)findViewById(R.id.foto23);

		ImageView imagen4 = (ImageView)findViewById(R.id.foto24);


		imagen1.setImageResource(R.drawable.photo_setting1);
		imagen2.setImageResource(R.drawable.photo_setting2);
		imagen3.setImageResource(R.drawable.photo_setting3);
		
		imagen4.setImageResource(R.drawable.photo_setting3);


		
	}
}
