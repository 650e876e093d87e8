package cross.camera.Prisma;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import cross.camera.Prisma.utils.CameraHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

/**
 * Shows the camera preview through a GPUImage filter in one of five frame positions, takes a
 * photo, rotates it by manufacturer, model and device orientation, and saves a filtered copy.
 * Camera side, position and effect come from the "your_prefs" preferences. The activity restarts
 * itself after each camera switch and after each capture.
 */
public class Fotografia extends Activity implements SensorEventListener {
    private CameraLoader mCamera;
    private GPUImage mGPUImage;
    private GPUImageFilter mFilter;
    boolean normal = false;
    boolean comprobacion = false;
    boolean portrait = false;
    SensorManager msensormanager;
    Sensor sensor;
    int efecto;
    int posicion;
    private CameraHelper mCameraHelper;
    private Camera.Parameters parameters;
    SeekBar zoomBar;
    ImageView imagenzoom;
    File pictureFile;
    public static final int MEDIA_TYPE_IMAGE = 1;
    String ruta;
    Bitmap original;
    Matrix matrix;
    GLSurfaceView view;
    GLSurfaceView view1;
    GLSurfaceView view2;
    GLSurfaceView view3;
    GLSurfaceView view4;
    String marca;
    String modelo;
    /**
     * Blocks a second capture while one is in progress. It is cleared only when a camera is set up
     * again.
     */
    boolean realizandocaptura = false;
    /**
     * Set true by releaseCamera and false by both set-up methods. onResume reopens the camera only
     * when it is true, so the onResume right after onCreate does not open it a second time.
     */
    boolean parada;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fotografia);
        //Instancimos las Superficies GLSurfaceView
        view = (GLSurfaceView) findViewById(R.id.surface);
        view1 = (GLSurfaceView) findViewById(R.id.surfaceView1);
        view2 = (GLSurfaceView) findViewById(R.id.surfaceView2);
        view3 = (GLSurfaceView) findViewById(R.id.surfaceView3);
        view4 = (GLSurfaceView) findViewById(R.id.surfaceView4);
        //Creamos el archivo donde se guardará la imagen
        pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
        //Instancimos la imagen del zoom y la barra de zoom (seekBar)
        imagenzoom = (ImageView) findViewById(R.id.imagenzoom);
        zoomBar = (SeekBar) findViewById(R.id.seekzoom);
        //Instanciamos la clase CamerHelper
        mCameraHelper = new CameraHelper(this);
        //Instanciamos la clase CameraLoader
        mCamera = new CameraLoader();

        //Obtenemos la marca y el modelo del dispositivo
        marca = Build.MANUFACTURER;
        modelo = Build.MODEL;

        //Sharedpreferences para obtener la posicion y el efecto seleccionado
        SharedPreferences prefs = getSharedPreferences("your_prefs", MODE_PRIVATE);
        // Defaults when nothing is stored: the back camera, the full-size preview in position 1,
        // and effect 1.
        normal = prefs.getBoolean("normal", true);
        posicion = prefs.getInt("posicion", 1);
        efecto = prefs.getInt("efecto", 1);

        //llamamos a los metodos para que se ejecuten al iniciar la actividad
        PosicionSeleccionada();

        //Si el dispositivo es de da camara principal se ejecuta el set up de la camara y se muestran los botones de zoom
        if (normal) {
            // mGPUImage was created by PosicionSeleccionada just above, and both set-up methods use
            // it, so that call has to stay before this block and before efectoSeleccionado.
            mCamera.setUpCamera(0);
            zoomBar.setVisibility(View.VISIBLE);
            imagenzoom.setVisibility(View.VISIBLE);
            //En caso contrario la camara seleccionada es la frontal, por lo que no se muestran los botones de zoom
        } else {
            mCamera.setUpCameraFront(0);
            zoomBar.setVisibility(View.INVISIBLE);
            imagenzoom.setVisibility(View.INVISIBLE);
        }
        // No camera could be opened: the set-up has already left this screen.
        if (mCamera.mCameraInstance == null) {
            return;
        }

        //Añadimos el listener a la barra (SEEKBAR) de zoom
        ProgressBarZoom();
        //Seleccionamos el efcto en esta parte del onCreate
        efectoSeleccionado();
        msensormanager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        msensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (msensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            sensor = msensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Registered only if the device has an accelerometer. Without one, portrait stays
            // false and every capture is rotated as landscape.
            msensormanager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    @Override
    public void onBackPressed() {
        // Goes back by starting MainActivity and finishing this activity, instead of the default
        // back behaviour.
        // pictureFile is null when the pictures folder could not be made.
        if (pictureFile != null) {
            pictureFile.delete();
        }
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    //En este metodo seleccionamos el efecto en funcion al recogido mediante los sharedpreferences,
    // se usa un switch segun la varibale efecto que almacena la opción seleccionada
    private void efectoSeleccionado() {
        // Filter groups apply their filters in list order. An efecto outside 1 to 4 sets no
        // filter.
        switch (efecto) {
            case 1:
                GPUImageToonFilter e = new GPUImageToonFilter();
                e.setLineSize(1.9F);
                switchFilterTo(e);
                switchFilterTo(new GPUImageToonFilter());
                break;
            case 2:
                GPUImageMonochromeFilter secondFilter = new GPUImageMonochromeFilter(30.0f, new float[]{0.0f, 0.0f, 0.0f});
                GPUImageToonFilter c = new GPUImageToonFilter();
                c.setLineSize(0.9F);

                GPUImageGrayscaleFilter scale = new GPUImageGrayscaleFilter(); // Escala de grises

                GPUImageColorMatrixFilter d = new GPUImageColorMatrixFilter();

                List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

                filters.add(secondFilter);
                filters.add(c);
                filters.add(scale);
                filters.add(d);

                GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
                switchFilterTo(filterGroup);
                break;
            case 3:
                GPUImageMonochromeFilter b = new GPUImageMonochromeFilter(1.0f, new float[]{0.45f, 0.30f, 0.60f});
                c = new GPUImageToonFilter();

                filters = new ArrayList<GPUImageFilter>();

                filters.add(b);
                filters.add(c);

                filterGroup = new GPUImageFilterGroup(filters);
                switchFilterTo(filterGroup);
                break;
            case 4:
                c = new GPUImageToonFilter();
                GPUImageSepiaToneFilter sepiaFilter = new GPUImageSepiaToneFilter(2.4F);

                filters = new ArrayList<GPUImageFilter>();

                filters.add(c);
                filters.add(sepiaFilter);

                filterGroup = new GPUImageFilterGroup(filters);
                switchFilterTo(filterGroup);
                break;

        }
    }

    //metodo que aplica el efecto en el view
    private void switchFilterTo(final GPUImageFilter filter) {
        // A filter replaces the current one only when none is set yet or the new one is of a
        // different class. Another instance of the same class, even with other settings, leaves
        // the current filter in place, and null is ignored once a filter exists.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImage.setFilter(mFilter);
        }
    }

    //En este metodo añadimos el listener a la barra de zoom en funcion al num. maximo permitido que
    // obtendreos mediante el getMaxZoom()
    private void ProgressBarZoom() {
        // Reads the limit from mCamera.mCameraInstance, so this needs the camera opened by the
        // set-up in onCreate. It is attached for the front camera too, where the bar is hidden.
        int maxZoom = mCamera.mCameraInstance.getParameters().getMaxZoom();
        // The bar runs from 0 to maxZoom, so every progress value is a zoom index the camera
        // accepts.
        zoomBar.setMax(maxZoom);
        zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCamera.setZoom(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //onPause liberamos la camara y dejamos de escuchar el acelerometro
    @Override
    protected void onPause() {
        super.onPause();
        mCamera.onPause();
        msensormanager.unregisterListener(this);
    }

    //En el onResume registramos el acelerometro y, si la camara se habia liberado, la volvemos a abrir
    @Override
    protected void onResume() {
        super.onResume();
        if(msensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            sensor = msensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            msensormanager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        //Si la varibale parada es true, es porque se ha parado la camara y por lo tanto me la debe de volver a inicializar
        if (parada) {
            if (normal) {
                mCamera.setUpCamera(0);
                zoomBar.setVisibility(View.VISIBLE);
                imagenzoom.setVisibility(View.VISIBLE);
            } else {
                mCamera.setUpCameraFront(0);
                zoomBar.setVisibility(View.INVISIBLE);
                imagenzoom.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void cambiacamara(View view) throws InterruptedException {
        //Si estamos en la camara normal y queremos cambiar a la frontal hacemos lo descrito en el IF
        //en Sharedpreferences ponemos normal a false para que vuelva a iniciar la actidad (Fotografia) avisando que es la camara frontal
        //En caso contrario se hace lo contrario mediante los sharedpreferences y se reinicia la actividad
        if (normal) {
            // Switching to the front camera needs a second camera. The choice is stored with
            // commit(), which finishes before the new instance reads it, and the activity then
            // restarts itself so onCreate opens the chosen camera.
            if (mCamera.NumberCameras() > 1) {
                normal = false;
                SharedPreferences prefs = getSharedPreferences("your_prefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("normal", normal);
                editor.commit();
                Intent i = new Intent(Fotografia.this, Fotografia.class);
                startActivity(i);
                this.finish();
            } else {
                Toast.makeText(this, "No avaiable camera front", Toast.LENGTH_SHORT).show();
            }
        } else {
            normal = true;
            SharedPreferences prefs = getSharedPreferences("your_prefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("normal", normal);
            editor.commit();
            Intent i = new Intent(Fotografia.this, Fotografia.class);
            startActivity(i);
            this.finish();
        }
    }

    //Mostramos el marco de la posicion elegida y asociamos su superficie al GPUImage
    private void PosicionSeleccionada() {
        // Position 1 shows the main frame with surface, and 2 to 5 show the corner frames with
        // surfaceView1 to surfaceView4. takePicture and GuardaImagenEfecto switch render mode
        // using the same mapping. A value outside 1 to 5 shows no frame and attaches no surface.
        mGPUImage = new GPUImage(this);
        switch (posicion) {
            case 1:
                FrameLayout t1 = (FrameLayout) findViewById(R.id.principal);
                t1.setVisibility(View.VISIBLE);
                mGPUImage.setGLSurfaceView((GLSurfaceView)
                        (findViewById(R.id.surface)));
                break;
            case 2:
                FrameLayout t2 = (FrameLayout) findViewById(R.id.arribaizquierda);
                t2.setVisibility(View.VISIBLE);
                mGPUImage.setGLSurfaceView((GLSurfaceView)
                        (findViewById(R.id.surfaceView1)));
                break;
            case 3:
                FrameLayout t3 = (FrameLayout) findViewById(R.id.arribaderecha);
                t3.setVisibility(View.VISIBLE);
                mGPUImage.setGLSurfaceView((GLSurfaceView)
                        (findViewById(R.id.surfaceView2)));
                break;
            case 4:
                FrameLayout t4 = (FrameLayout) findViewById(R.id.abajoizquierda);
                t4.setVisibility(View.VISIBLE);
                mGPUImage.setGLSurfaceView((GLSurfaceView)
                        (findViewById(R.id.surfaceView3)));
                break;
            case 5:
                FrameLayout t5 = (FrameLayout) findViewById(R.id.abajoderecha);
                t5.setVisibility(View.VISIBLE);
                mGPUImage.setGLSurfaceView((GLSurfaceView)
                        (findViewById(R.id.surfaceView4)));
                break;
        }
    }
    //Metodo llamado al pulsar el boton de captura
    public void HacerFoto(View view) {
        //Solo se toma una foto si no hay otra captura en curso
        if (!realizandocaptura) {
            //la variable comprobacion activa la lectura del acelerometro para conocer la orientacion
            comprobacion = true;
            //realizandocapture en true es porque la foto esta siendo tomada
            realizandocaptura = true;
            //Si el dispositivo tiene la camara en modo continuo tomamos la foto directamente
            if (mCamera.mCameraInstance.getParameters().getFocusMode().equals(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                // In continuous-picture focus mode the shot is taken straight away, with no
                // autofocus pass.
                takePicture();

            } else {
                //Si el dispositivo no tiene la camara en modo continuo
                mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                    //Enfocamos la camara y cuando se haya enfocado llamamos al onAutoFocus que nos llama al metodo
                    //tomar foto
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // The picture is taken whether focusing succeeded or not.
                        takePicture();
                    }
                });
            }
        }
    }

    //Metodo que recibe como parametro el tipo de archivo, en nuestro caso es MEDIA_TYPE_IMAGE que es igual a 1
    private static File getOutputMediaFile(int type) {
        File mediaFile = null;
        //Directorio donde se va a guardar la imagen; se crea si no existe
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/CameraCartoon");
        // Returns null when the directory is missing and cannot be created, or when type is not
        // MEDIA_TYPE_IMAGE. Only a File object is built here; nothing is written to disk.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
        } else {
            // Creamos el nombre del archivo
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The name has one-second resolution (IMG_yyyyMMdd_HHmmss.jpg), so two calls within
            // the same second yield the same path.
            if (type == MEDIA_TYPE_IMAGE) {
                //Creamos el archivo
                mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                        "IMG_" + timeStamp + ".jpg");
            }
        }
        //Retoranmos el archivo
        return mediaFile;
    }

    //metdo para tomar la foto
    private void takePicture() {

        // Setup de la camara "traemos el general" y con el ajustamos esos
        Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();

        for (Camera.Size size : mCamera.mCameraInstance.getParameters().getSupportedPictureSizes()) {
        }
        //Tomamos el tamaño de la mitad de la lista de tamaños soportados
        Camera.Size big = parameters.getSupportedPictureSizes()
                .get(parameters.getSupportedPictureSizes().size() / 2);

        // The size is the middle entry of the supported list: 7 sizes give index 3, and 6 sizes
        // also give index 3. Which resolution that is depends on the order the device reports them
        // in.
        parameters.setPictureSize(big.width, big.height);
        // Only the back camera gets a 90 degree rotation request; front camera images are turned
        // only by GirarFoto.
        if (normal) {
            parameters.setRotation(90);
        }
        //Si el dispositivo admite el modo linterna lo activamos
        if (parameters.getSupportedFlashModes() != null) {
            // Torch mode, when offered, lights the scene during the shot. The setting stays on
            // this camera until it is released.
            for (String flash : parameters.getSupportedFlashModes()) {
                if (flash.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }
            }
        }
        //seteamos todos los parametros anteriormente descritos
        mCamera.mCameraInstance.setParameters(parameters);
        //sacamos la foto
        mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {
            //Cuando al imagen este tomada pasamos a este metodo
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                //Comprobamos si se pueda abrir el dirctorio donde se almacena la foto
                try {
                    // A new file name is built for this capture, replacing the one made in
                    // onCreate. Null means the directory could not be created: the shot is
                    // dropped and a fresh instance is started for the next one.
                    pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
                    if (pictureFile == null) {
                        Log.d("ASDF", "Error creating media file, check storage permissions");
                        captureFailed();
                        return;
                    }
                    //Guardamos los datos de la foto en el archivo
                    try {
                        // The raw JPEG is written only so BitmapFactory can decode it from the
                        // path below. If writing fails, decoding yields null, createBitmap throws,
                        // and the outer catch handles it.
                        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                            fos.write(data);
                        }
                    } catch (FileNotFoundException e) {
                        Log.d("ASDF", "File not found: " + e.getMessage());
                    } catch (IOException e) {
                        Log.d("ASDF", "Error accessing file: " + e.getMessage());
                    }
                    //Obtenemos el path del archivo
                    ruta = pictureFile.getAbsolutePath();
                    //Se almacena en un bitmap
                    original = BitmapFactory.decodeFile(ruta);
                    //Se crea una matrix, este objoto se encrga de almacenar la posicion de la foto
                    //y asi poder darle la vuelta a esta
                    matrix = new Matrix();
                    // Turning comprobacion off here freezes portrait at its last accelerometer
                    // reading. GirarFoto then sees the orientation from the moment of capture, not
                    // a later one.
                    comprobacion = false;
                    //Vamos al metodo GirarFoto
                    GirarFoto();
                    // The next line applies the matrix to the decoded bitmap. A 90 or 270 degree
                    // turn swaps the sides, so 4000x3000 becomes 3000x4000. The file on disk is
                    // then deleted because only the filtered copy is kept.
                    File file = new File(ruta);
                    //Creamos el bitmap con todo lo deseado
                    original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                    //borramos esta ruta porque se va a guardar finalmente con el efecto deseado y no este
                    file.delete();
                    //paramos la renderización
                    switch (posicion) {
                        // Rendering of the active surface switches to on-demand while the filtered
                        // copy is saved. onPictureSaved in GuardaImagenEfecto sets it back to
                        // continuous for the same posicion.
                        case 1:
                            view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                            break;

                        case 2:
                            view1.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                            break;

                        case 3:
                            view2.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                            break;

                        case 4:
                            view3.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                            break;

                        case 5:
                            view4.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                            break;

                    }
                    //Esto es un Toast para saber que se pulso bien el boton y se hara la foto
                    Toast.makeText(Fotografia.this, "Capture",
                            Toast.LENGTH_LONG).show();
                    //Reiniciamos la actividad
                    Intent reset = new Intent(Fotografia.this, Fotografia.class);
                    // A fresh instance of this activity is started for the next shot. This one is
                    // closed by guardarImagen once the save has been dispatched.
                    startActivity(reset);
                    //Por ultimo se guarda la imagen con el efecto aplicado
                    new guardarImagen().execute();
                } catch (Exception e) {
                    pictureFile.delete();
                    captureFailed();
                }
            }
            // The user is told, and a fresh instance is started so the shutter works again.
            private void captureFailed() {
                Toast.makeText(Fotografia.this, "Capture failed", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Fotografia.this, Fotografia.class));
                finish();
            }
            //Ajusta la rotacion de la matrix segun la marca, el modelo, la orientacion y la camara usada
            private void GirarFoto() {
                // Rotation is chosen by an exact, case-sensitive match on the manufacturer string.
                // Any other manufacturer, and any LGE model other than the two listed, keeps the
                // identity matrix, so the photo is not rotated. setRotate replaces any earlier
                // rotation rather than adding to it.
                switch (marca) {
                    case "samsung":
                        if (portrait) {
                            if (normal) {
                                matrix.setRotate(90);
                            }
                            if (!normal) {
                                matrix.setRotate(90);
                            }
                        } else {
                            if (normal) {
                                matrix.setRotate(0);
                            }
                            if (!normal) {
                                matrix.setRotate(180);
                            }
                        }
                        break;

                    case "motorola":
                        if (portrait) {
                            if (normal) {
                                matrix.setRotate(0);
                            }
                            if (!normal) {
                                matrix.setRotate(90);
                            }
                        } else {
                            if (normal) {
                                matrix.setRotate(270);
                            }
                            if (!normal) {
                                matrix.setRotate(180);
                            }
                        }
                        break;
                    case "HTC":
                        if (portrait) {
                            if (normal) {
                                matrix.setRotate(0);
                            }
                            if (!normal) {
                                matrix.setRotate(0);
                            }
                        } else {
                            if (normal) {
                                matrix.setRotate(270);
                            }
                            if (!normal) {
                                matrix.setRotate(0);
                            }
                        }
                        break;
                    case "Sony Ericsson":
                        if (portrait) {
                            if (normal) {
                                matrix.setRotate(90);
                            }
                            if (!normal) {
                                matrix.setRotate(90);
                            }
                        } else {
                            if (normal) {
                                matrix.setRotate(0);
                            }
                            if (!normal) {
                                matrix.setRotate(180);
                            }
                        }
                        break;
                    case "LGE":
                        if (portrait) {
                            if (modelo.equals("Nexus 4")) {
                                if (normal) {
                                    matrix.setRotate(0);
                                }
                                if (!normal) {
                                    matrix.setRotate(90);
                                }
                            }
                            if (modelo.equals("LG-D405")) {
                                if (normal) {
                                    matrix.setRotate(90);
                                }
                                if (!normal) {
                                    matrix.setRotate(90);
                                }
                            }
                        } else {
                            if (modelo.equals("Nexus 4")) {
                                if (normal) {
                                    matrix.setRotate(270);
                                }
                                if (!normal) {
                                    matrix.setRotate(180);
                                }
                            }
                            if (modelo.equals("LG-D405")) {
                                if (normal) {
                                    matrix.setRotate(0);
                                }
                                if (!normal) {
                                    matrix.setRotate(180);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    //Clase que abre, configura y libera la camara
    private class CameraLoader {
        /**
         * Null after releaseCamera until setUpCamera or setUpCameraFront runs again.
         */
        private Camera mCameraInstance;
        private int mCurrentCameraId = 0;

        private CameraLoader() {

        }

        private Camera getCameraInstance(int id) {
            Camera c = null;
            try {
                // Any exception while opening, such as another app holding the camera, is printed
                // and swallowed, and null is returned then.
                c = mCameraHelper.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }

        public void onResume() {

        }
        public void onPause() {
            releaseCamera();
        }

        private void cameraNotAvailable() {
            // Without a camera this screen is left as Back leaves it.
            Toast.makeText(Fotografia.this, "Camera not available", Toast.LENGTH_LONG).show();
            onBackPressed();
        }

        private void releaseCamera() {
            // Nothing to release when the camera could not be opened on resume.
            if (mCameraInstance == null) {
                return;
            }
            // The preview is stopped and its callback cleared before release. parada is then set
            // so onResume knows to reopen.
            mCameraInstance.stopPreview();
            mCameraInstance.setPreviewCallback(null);
            mCameraInstance.release();
            mCameraInstance = null;
            parada = true;
        }

        private void setUpCamera(final int id) {
            //Se abre la camara
            mCameraInstance = getCameraInstance(id);
            if (mCameraInstance == null) {
                cameraNotAvailable();
                return;
            }
            Camera.Parameters parameters = mCameraInstance.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCameraInstance.setParameters(parameters);

            //al crear la camara el zoom vuelve a 0
            zoomBar.setProgress(0);
            //orientacion de la camara respecto a la pantalla
            final int orientation = mCameraHelper.getCameraDisplayOrientation(Fotografia.this, mCurrentCameraId);

            CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

            // Front-facing cameras are mirrored horizontally in the preview.
            mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
            // Capturing becomes possible again only once a camera is set up.
            realizandocaptura = false;
            parada = false;
        }

        private void setUpCameraFront(final int id) {
            //Se abre la camara frontal
            mCameraInstance = getCameraInstance(1);
            if (mCameraInstance == null) {
                cameraNotAvailable();
                return;
            }
            Camera.Parameters parameters = mCameraInstance.getParameters();

            //coge el tamaño de preview más grande
            List<Camera.Size> sizes = mCamera.mCameraInstance.getParameters().getSupportedPreviewSizes();
            // Picks the preview size with the largest area. For example, 1920x1080 (2,073,600
            // pixels) beats 1280x720 (921,600). On equal area the earlier entry stays.
            Camera.Size mSize = sizes.get(0);
            for (int i = 1; i < sizes.size(); i++) {
                if ((sizes.get(i).width * sizes.get(i).height) > (mSize.width * mSize.height)) {
                    mSize = sizes.get(i);
                }
            }
            parameters.setZoom(0);
            parameters.setPreviewSize(mSize.width, mSize.height);
            //Si el dispositivo admite enfoque continuo lo activamos
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCameraInstance.setParameters(parameters);
            //orientacion de la camara respecto a la pantalla
            final int orientation = mCameraHelper.getCameraDisplayOrientation(Fotografia.this, mCurrentCameraId);

            CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK;

            // The display orientation is shifted by 180 for this camera, so a helper result of 0
            // to 270 becomes 180 to 450.
            mGPUImage.setUpCamera(mCameraInstance, orientation + 180, flipHorizontal, false);
            realizandocaptura = false;
            parada = false;
        }

        public int NumberCameras() {
            return mCameraHelper.getNumberOfCameras();
        }

        public void setZoom(int zoom) {
            Camera.Parameters parameters = mCameraInstance.getParameters();
            // zoom must lie between 0 and getMaxZoom; the seek bar range keeps it there.
            parameters.setZoom(zoom);
            mCameraInstance.setParameters(parameters);
        }

    }

    public static boolean isTablet(Context context) {
        // Screen size classes are ordered, so both LARGE and XLARGE count as a tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // portrait is updated only while a capture is being prepared, because HacerFoto turns
        // comprobacion on.
        if(comprobacion) {
            float valorx = event.values[0];
            float valory = event.values[1];
            // Held upright, gravity lies mostly along y, for example x 0.3 and y 9.7, which counts
            // as portrait; held sideways either way, for example x 9.7 or -9.7, it does not. On
            // tablets an x value that truncates to between -3 and 3 (for example 2.9 becomes 2) is
            // taken as landscape instead.
            if (Math.abs(valorx) < valory) {
                portrait = true;
                int b = (int) event.values[0];
                if (isTablet(this)) {
                    if(b == 0 ||b == 1 ||b == 2 ||b == 3 ||b == -1 ||b == -2 ||b == -3 ){
                        portrait = false;
                    }
                }
            } else {
                portrait = false;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    //Guarda la imagen con el efecto aplicado y reanuda la renderización
    public void GuardaImagenEfecto(){

        // Runs on the UI thread, where GPUImage applies the current filter to the rotated bitmap
        // and saves it in the CameraCartoon pictures folder under a millisecond timestamp name.
        this.runOnUiThread(new Runnable() {
            public void run() {
                mGPUImage.saveToPictures(original, "CameraCartoon",
                        System.currentTimeMillis() + ".jpg",
                        new GPUImage.OnPictureSavedListener() {

                            @Override
                            public void onPictureSaved(final Uri uri) {

                                // pictureFile here is the capture path, already deleted in
                                // onPictureTaken.
                                pictureFile.delete();
                                switch (posicion) {
                                    case 1:
                                        view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                        break;

                                    case 2:
                                        view1.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                        break;

                                    case 3:
                                        view2.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                        break;

                                    case 4:
                                        view3.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                        break;

                                    case 5:
                                        view4.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                        break;
                                }

                            }
                        });
            }
        });
    }

    //Tarea que lanza el guardado de la imagen con efecto y despues cierra la actividad
    private class guardarImagen extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Nothing heavy runs off the main thread here. Publishing progress only moves the call
            // to GuardaImagenEfecto onto the UI thread through onProgressUpdate.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            GuardaImagenEfecto();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes this instance; its replacement was already started in onPictureTaken.
            finish();
        }
    }
}
