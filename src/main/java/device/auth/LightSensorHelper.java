package device.auth;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Registers a listener on the light sensor once; the readings are not used.
 */
public class LightSensorHelper {
    /**
     * Lazily created singleton with no synchronisation.
     */
    public static LightSensorHelper instance = null;
    public boolean registered = false;
    public SensorManager sensorManager;
    public LightSensorListener listener;

    public static LightSensorHelper getInstance() {
        if (instance == null) {
            instance = new LightSensorHelper();
        }
        return instance;
    }

    /**
     * Only the first call registers; later calls return at once, even if no light sensor was
     * found.
     */
    public void register(Context context) {
        if (this.registered) {
            return;
        }
        this.registered = true;
        // The application context is used so the manager does not hold a caller's context.
        this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Devices without a light sensor get no listener.
        Sensor lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            this.listener = new LightSensorListener();
            this.sensorManager.registerListener(this.listener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public class LightSensorListener implements SensorEventListener {
        public LightSensorListener() {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events from any sensor other than the light sensor are ignored.
            if (event.sensor.getType() != Sensor.TYPE_LIGHT) {
                return;
            }
            float lux = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
