/*
 * Accessibility service that receives notification events, turns each into a sentence, and then
 * speaks it, forwards it to a smartwatch, or shows it in a banner overlay. onServiceConnected
 * creates the shared TextToSpeech and publishes the service through Util. The engine's onInit
 * callback registers a screen on/off receiver and builds the banner, and events are dropped until
 * it reports success. For each event, the source package picks a label and bubble colour, other
 * packages are checked against Util's allow and deny lists, and Util.pantallaEncendida chooses
 * between voice and banner. Two Handlers delay hiding the banner by 3.5 s and launching
 * MainActivity by 2 s.
 */
package com.zenvidex.accnew;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

public class AccService extends AccessibilityService implements TextToSpeech.OnInitListener {

	private static final String LOG_TAG = "AccService/onAccessibilityEvent";	
	/**
	 * Set only by onInit on SUCCESS; until then onAccessibilityEvent returns at once.
	 */
	private boolean mTextToSpeechInitialized;
	/**
	 * The no-argument Handler binds to the thread that builds the service, so both runnables run
	 * on its main thread, where the banner view lives.
	 */
	private Handler mHandlerOcultar = new Handler();
	AccessibilityServiceInfo info = new AccessibilityServiceInfo(); 
	private Handler mHandlerLanzarActividad = new Handler();
	
	/**
	 * Banner overlay built in onInit and removed in onDestroy; it is null before onInit runs.
	 */
	public View mViewMB;
	private BroadcastReceiver mReceiver;
	
	/**
	 * Hides the banner rather than removing it, so the same view can be shown again. The catch
	 * covers a call made while mViewMB is null.
	 */
	private Runnable hideMessages = new Runnable() {
		public void run() {
			try {
				mViewMB.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				Util.logDebug("Exception: " + e.getMessage());
			}
		};
	};
	
	private Runnable lanzarActividadNormal = new Runnable() {
		public void run() {
			// A set actividadOcupada skips the launch; AccPreferenceActivity clears the flag when
			// reading is re-enabled.
			if (!Util.actividadOcupada) {
				try {
					Intent intent = new Intent(AccService.this, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// NEW_TASK is needed to start an activity from a service context; together
					// with CLEAR_TASK it replaces any existing MainActivity task instead of
					// stacking another.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Util.logDebug("lanzado service");
					startActivity(intent);
					
				} catch (Exception e) {
					Util.logDebug("Exception lanzarActividadNormal - Service");
		    		Util.logDebug(e.getMessage());
				}
			} else {
				Util.logDebug("Actividad Ocupada");
			}
		};
	};
	
	@Override
    public void onServiceConnected() {
        // This service is the init listener, so onInit is called once the engine is ready.
        Util.mTts = new TextToSpeech(getApplicationContext(), this);
        // Published so that receivers such as ExternReceiver can reach a Context through Util.
        Util.servicio = this;
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        // The system delivers events of this type at most once per 100 ms.
        info.notificationTimeout = 100;
        setServiceInfo(info);        
    }
    

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!mTextToSpeechInitialized) {
            Log.e(LOG_TAG, "Text-To-Speech engine not ready.");
            return;
        } else if (Util.calling || event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
        	return;
        }
        try {
        	
        	if (!Util.active) {
        		return;
        	}
		    // getText returns a list, so toString yields bracketed text such as "[Hi]". The
		    // brackets are stripped further down.
		    String s = event.getText().toString();
		    String origen = event.getPackageName().toString();
		    Util.logDebug("PackageName: " + origen );
		    
		    // The same tap-to-hide listener is reattached to the banner text on every event.
		    TextView t = (TextView)mViewMB.findViewById(R.id.textView1);
		    t.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		mViewMB.setVisibility(View.INVISIBLE);
		    	}
		    });
		    
		    // Short tag for the source, used in the tracker path and in the Dialogo entry.
		    String quien;
		    
		    // Each of the four handled packages, when its switch is on, gets its own spoken label
		    // and bubble colour.
		    if (origen.equals("com.google.android.gm") && Util.leerGmail) {
		    	quien = "gmail";
		    	s = this.getString(R.string.Notificacion) + " " + "Google mail " + this.getString(R.string.MensajeDe) + " " + s;
		    	t.setBackgroundResource(R.drawable.yellow_bubble);
		    } else if (origen.equals("com.whatsapp") && Util.leerWhatsApp) {
		    	quien = "whatsapp";
		    	s = this.getString(R.string.Notificacion) + " " + "WhatsApp " + s;
		    	t.setBackgroundResource(R.drawable.green_bubble);
		    } else if (origen.equals("jp.naver.line.android") && Util.leerLine) {
		    	quien = "line";
		    	s = this.getString(R.string.Notificacion) + " " + "Line ";
		    	t.setBackgroundResource(R.drawable.pink_bubble);
		    } else if (origen.equals("com.spotbros.activities") && Util.leerSpotBross) {
		    	quien = "spotbros";
		    	s = this.getString(R.string.Notificacion) + " " + "Spotbros " + this.getString(R.string.MensajeDe) + " " + s;
		    	t.setBackgroundResource(R.drawable.magenta_bubble);
		    } else {
		    	// A handled package whose switch is off also lands here. It returns after only the
		    	// background change, so it is never read.
		    	t.setBackgroundResource(R.drawable.gray_bubble);
		    	if (origen.equals("com.google.android.gm") || origen.equals("com.whatsapp") || 
		    	    origen.equals("jp.naver.line.android") || origen.equals("com.spotbros.activities")) {
		    		return;
		    	}
		    	
		    	Util.logDebug("no tratada");
		    	quien = origen;
		    	String nombre = Util.getInstalledApp(origen);
		    	// When Util.getInstalledApp returns null, the raw package name is spoken instead.
		    	if (nombre != null) {
		    		s = this.getString(R.string.Notificacion) + " " + nombre + " " + s;
		    	} else {
		    		s = this.getString(R.string.Notificacion) + " " + quien + " " + s;
		    	} 
		    	
		    	// Buscamos la app en la lista de permitidas y en la de rechazadas
		    	boolean foundPermitida = false;
		    	// Both loops read all TOTAL_NOTIFICATIONS slots with equals, so every slot must
		    	// hold a non-null string or the outer catch ends handling.
		    	for (int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++) {
		    		if (Util.listNotifications[i].equals(origen)) {
		    			foundPermitida = true;
		    			Util.logDebug("found 1: " + foundPermitida);
		    			break;
		    		}
		    	}
		    	boolean foundRechazada = false;
		    	for (int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++) {
		    		if (Util.listNotificationsNo[i].equals(origen)) {
		    			foundRechazada = true;
		    			Util.logDebug("found 2: " + foundRechazada);
		    			break;
		    		}
		    	}
		    	
		    	// A package found on both lists is treated as rejected by the check that follows.
		    	if (!foundPermitida && !foundRechazada) {
		    		// App desconocida: preguntamos al usuario
		    		Intent notifIntent = new Intent(getApplicationContext(), NotifActivity.class);
		    		// NotifActivity receives the package under the key "origen", and this
		    		// notification is not read.
		    		notifIntent.putExtra("origen", origen);
		    		notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		startActivity(notifIntent);
		    		return;
		    	}
		    	if (foundRechazada) {
		    		return;
		    	}
		    }	    
		    
		    // Example: "Notification WhatsApp [Hi]" becomes "Notification WhatsApp Hi".
		    s = s.replace("[","");
		    s = s.replace("]", "");
		    
		    Util.logDebug("notificacion: " + s);
		    // Enviar a GA
		    Util.tracker.trackPageView("/NotificationReceived/" + quien);
		    
		    // Runs after the tracker call, so an empty notification is still counted but is never
		    // stored or read.
		    if (event.getText().toString().replace("[","").replace("]","").equals("")) {
		    	// Si no hay texto, no leer nada.
		    	return;
		    }
		    
		    // Everything past this point is stored in Util.dialogos, including notifications later
		    // suppressed by leerTodasNotificaciones.
		    logTextAcc(s, quien);
		    
		    // Screen off: a smartwatch failure is caught on its own, so speech still follows.
		    if (!Util.pantallaEncendida) {
		    	try {
		    		if (Util.sendNotifSmartwatch) {
		    			Util.logDebug("Enviando notif a Smartwatch");
		    			Util.smartwatchService.sendNotif(quien, s);
		    		}
		    	} catch (Exception e) {
		    		Util.logDebug("Excepción lanzando mensaje a Smartwatch: " + e.getMessage());
		    	}
		    	
		    	if (! Util.sendNotifSmartwatchNoVoice) {
			        Util.logDebug("Reproduciendo por voz la notif.");
			        // QUEUE_ADD plays this after any speech already queued, so back-to-back
			        // notifications do not cut each other off.
			        Util.mTts.speak(s + ".", TextToSpeech.QUEUE_ADD, null);
		    	}
		    	
		    } else {
		    	
		    	if (Util.leerTodasNotificaciones) {
			    	return; // Con leerTodasNotificaciones activado no se presenta el banner.
		    	}
		    	Util.logDebug("presentamos banner");
		    	try {
		    		mViewMB.setVisibility(View.VISIBLE);
		    		t.setText(s);
		    		// A newer banner gets its own 3.5 s.
		    		mHandlerOcultar.removeCallbacks(hideMessages);
		    		mHandlerOcultar.postDelayed(hideMessages, 3500);
		    	} catch (Exception e) {
		    		Util.logDebug("Exception: " + e.getMessage());
		    	}
		    	// Returning here means the banner path never posts the delayed MainActivity
		    	// launch.
		    	return;
	        }
		    
			} catch (Exception e) {
				// After a caught exception, control still reaches the delayed launch below.
				Log.e(LOG_TAG, "Exception Notificacion: " + e.getMessage());
			}
			//Si no estamos en llamada, lanzamos nuestra actividad en 2 seg.
			mHandlerLanzarActividad.postDelayed(lanzarActividadNormal, 2000);        
			
	}
	
	public void logTextAcc(String mensaje, String quien) {
		// Dialogo stamps the entry with the current time.
		Util.dialogos.add(new Dialogo(mensaje, quien));
	}

	@Override
	public void onInterrupt() {
		Util.logDebug("onInterrupt");
	}

	    @Override
	    public void onInit(int status) {
	    	Util.logDebug("onInit");
		        // A failed engine leaves the flag false, but the receiver and banner below are
		        // still set up.
		        if (status == TextToSpeech.SUCCESS) {
		            mTextToSpeechInitialized = true;
		        }
		        try {
		        	IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
					filter.addAction(Intent.ACTION_SCREEN_OFF);
					
					// If onInit runs again, the earlier receiver and banner are dropped first, so
					// only one of each stays registered.
					if (mReceiver != null) {
						unregisterReceiver(mReceiver);
					}
					mReceiver = new ScreenReceiver();
					registerReceiver(mReceiver, filter);
		        } catch (Exception e) {
		        	Util.logDebug("Exception screen receiver: " + e.getMessage());
		        }
		        
				if (mViewMB != null) {
					WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
					wm.removeView(mViewMB);
					mViewMB = null;
				}
				
				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				
				mViewMB = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.messages,null);
				mViewMB.setVisibility(View.VISIBLE);
				
				// Example: on a 1080×1920 display the banner is 1080 wide and 192 tall
				// (height/10), placed at the top with a 10 px offset. FLAG_NOT_TOUCH_MODAL lets
				// touches outside it reach the windows below.
				WindowManager.LayoutParams paramsMB = new WindowManager.LayoutParams(
					wm.getDefaultDisplay().getWidth(),
					wm.getDefaultDisplay().getHeight()/10,
					WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);
				paramsMB.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				paramsMB.y = 10;
				wm.addView(mViewMB, paramsMB);       				
    			
				TextView t = (TextView)mViewMB.findViewById(R.id.textView1);
				t.setOnClickListener(new View.OnClickListener() {
			    	@Override
			    	public void onClick(View v) {
			    		mViewMB.setVisibility(View.INVISIBLE);
			    	}
			    });
				
				// Ocultamos el banner a los 3,5 segundos.
				mHandlerOcultar.postDelayed(hideMessages, 3500);
	    }
	    
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        // Shuts down the shared engine created in onServiceConnected.
	        if (Util.mTts != null) {
	            Util.mTts.shutdown();
	        }
	        if (mReceiver != null) {
	        	unregisterReceiver(mReceiver);
	        }
	        if (mViewMB != null) {
	        	((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mViewMB);
	        }
	    }
	}
