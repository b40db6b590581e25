// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (SessionConfigurationCompat impl), R8-named config.SessionSetupImpl in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package config;

import java.util.List;
import java.util.concurrent.Executor;

import android.hardware.camera2.CameraCaptureSession;

/** Session configuration. */
public class SessionSetupImpl {
    public CameraCaptureSession.StateCallback stateCallback;
    public List outputs;
    public Executor executor;
    public Object input;
    public int sessionType;

    public CameraCaptureSession.StateCallback getStateCallback() {
        return stateCallback;
    }

    public List getOutputConfigurations() {
        return outputs;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Object getInputConfiguration() {
        return input;
    }

    public int getSessionType() {
        return sessionType;
    }
}
