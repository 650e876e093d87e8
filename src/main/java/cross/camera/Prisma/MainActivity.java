/*
 * Serves as the start screen: it connects Tapjoy, builds the ad helper and sends the user to
 * Settings or Gallery. Both navigation handlers finish this activity, and the back button is
 * handed to ADpps.exit.
 */
package cross.camera.Prisma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.startapp.android.publish.adpps.ADpps;
import com.startapp.android.publish.adpps.event.Pub;
import com.tapjoy.Tapjoy;

@Pub
(banner = R.id.banner,
main = true
)

public class MainActivity extends Activity 
{
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
      
      setContentView(R.layout.activity_main);
     
      Tapjoy.connect(this,"YOUR_TAPJOY_SDK_KEY");
      
      ADpps.build(this);
    }
    
	// Called from a view's click; finish removes this screen, so the next screen replaces it
	// rather than stacking on top.
	public void start(View v)
	{
		Intent intent = new Intent(this,Settings.class);
    	startActivity(intent);
        this.finish();
	}
	
	public void gallery(View v)
	{
		Intent intent2 = new Intent(this,Gallery.class);
    	startActivity(intent2);
        this.finish();
	}
	
    public void onBackPressed() 
    {
    	ADpps.exit(this);
    }
}
