/*
 * Shows saved images in a grid and lets the user view, share, rotate or delete one. A tap or a
 * long press on a cell opens the same context menu. The chosen item's position is stored in
 * posicion, and each action builds a fresh ImageAdapter and reads mThumbIds at that index to find
 * the file. Rotate hands the path to Rotar and closes this screen. Delete is wired to a view's
 * click, takes the index from that view's tag, and refreshes by relaunching Gallery.
 */
package cross.camera.Prisma;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.startapp.android.publish.adpps.ADpps;
import com.startapp.android.publish.adpps.event.Pub;

import java.io.File;

@Pub(banner = R.id.banner)
public class Gallery extends Activity{

	/**
	 * Index of the grid item whose menu was opened last, tapped or long-pressed. play, share and
	 * rotate read it.
	 */
	int posicion;
	View view;
	GridView gridview;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.gallery);
      
       gridview = (GridView) findViewById(R.id.gridview);
       // The actions below index a new ImageAdapter with the grid position, so both adapters must
       // list the files in the same order.
       gridview.setAdapter(new ImageAdapter(this));
       
       // When the adapter has no items, the grid is hidden and the layout with the framework empty
       // id is shown instead.
       LinearLayout l=(LinearLayout) findViewById(android.R.id.empty);
	   gridview.setEmptyView(l);
	  				
       // Registering the grid makes a long press open the menu built in onCreateContextMenu.
       registerForContextMenu(gridview);
       gridview.setOnItemClickListener(new OnItemClickListener() {
           
           @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        					   // A plain tap opens the same menu as a long press; the position set
        					   // here is replaced from the menu info when an item is picked.
        					   openContextMenu(view);
        					   Gallery.this.view=view;
        					   Gallery.this.posicion=position;
			}
       });
       
       ADpps.build(this);
       
    }
    
    
    public void onBackPressed (){
    	ADpps.onBackPressed(this, MainActivity.class, null);
    }
    
  //mantener presionada la imagen y salga el menu
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
    	
    	super.onCreateContextMenu(menu, v, menuInfo);
    	menu.setHeaderTitle("Choose Action");
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menuimagen, menu);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		// Taking the position from the menu info means a long press, which never reaches the tap
		// listener, still sets the right index.
		posicion = info.position;
		switch (item.getItemId()) {
			case R.id.play:
				play();
				break;
			case R.id.share:
				share();
				break;
			case R.id.rotate:
				rotate();
				break;
		}
		// The superclass result is returned for every item, whether it was handled or not.
		return super.onContextItemSelected(item);
    }

    //*********GIRAR***************
    
    private void rotate() {
    	
    	// Sends both the file path and its grid index; Gallery then finishes, and Rotar's back
    	// handler names Gallery.class as the screen to return to.
    	String r=new ImageAdapter(Gallery.this).mThumbIds[posicion].getAbsolutePath();
    	Intent j = new Intent(Gallery.this,Rotar.class);
    	j.putExtra("ruta", r);
    	j.putExtra("posicion", posicion);
    	startActivity(j);
    	this.finish();
	}
    
  //***************SHARE********************
    
    public void share (){
      	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
    	
    	intent.setType("image/*");
    	
    	intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Image ");
    	
    	ImageAdapter imagen= new ImageAdapter(this);
    	// The image is sent as a file URI built from its absolute path, and the chooser lets the
    	// user pick the receiving app.
    	intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imagen.mThumbIds[posicion].getAbsolutePath())));
    	
    	startActivity(Intent.createChooser(intent, "Share"));
    }  


  //*******************DELETE*************************
    
    public void borrar (View v)
    {
    	// The clicked view's tag must hold the grid index as text, such as "3"; a non-numeric tag
    	// throws NumberFormatException, and an index past the list fails on the array access.
    	final int i=Integer.parseInt(v.getTag().toString());
    	String r=new ImageAdapter(Gallery.this).mThumbIds[i].getAbsolutePath();
    	final File f=new File(r);
    	final Intent j = new Intent(Gallery.this,Gallery.class);
    	
    // message box
    	
    	    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	    	
    	    		/* Pregunta si se desea borrar.
    	    		*/
    	    		
    	        	alert.setMessage("Delete this image?");
    	        	alert.setTitle("Delete image");//titulo
    	        	alert.setIcon(android.R.drawable.ic_dialog_alert);
    	        	// The dialog cannot be cancelled, so it closes only through Yes or No.
    	        	alert.setCancelable(false);
    	        	alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    					
    					public void onClick(DialogInterface dialog, int which) {
    								
    					// On Yes, a new Gallery is started and this one finished, so the grid is
    					// rebuilt from the remaining files; the toast shows only if the delete
    					// succeeded, and a failed delete still relaunches.
    					startActivity(j);
    					if (f.delete()) {
    						Toast.makeText(Gallery.this, "Image deleted", Toast.LENGTH_SHORT).show();
    					}
    					
    					//actualizar
    					Gallery.this.finish();
    					
    					}
    					}
    				);
    	        	
    	        	// No only dismisses the dialog.
    	        	alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
    					
    					public void onClick(DialogInterface dialog, int which) {
    					}
    					}
    				);
    	 
    	        	alert.show();
    	    }
    
    
  //*****************PLAY*****************
    
    public void play (){
    	ImageAdapter img = new ImageAdapter(this);
    	
    Intent intent=new Intent();
  	intent.setAction(android.content.Intent.ACTION_VIEW);
  	Uri uri=Uri.parse("file://"+img.mThumbIds[posicion].getAbsolutePath());
  	intent.setDataAndType(uri, "image/jpeg");
  	startActivity(intent);
  	
}
}
