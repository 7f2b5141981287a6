package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.u2_2;

import java.util.List;
import java.util.Map;

/**
 * Wrapper that delegates every call to the internal measurement service.
 */
public class AppMeasurement {

    /**
     * Internal measurement service.
     */
    private final u2_2 measurement;

    /**
     * There is no null check here. A null service fails with NullPointerException on the first
     * delegated call.
     */
    public AppMeasurement(u2_2 measurement) {
        this.measurement = measurement;
    }

    public static AppMeasurement create(Context context, String origin, String sdk,
                                       String screen, Bundle params) {
        // Builds the service with u2_2.s and returns what p() gives. No AppMeasurement constructor
        // runs here.
        return u2_2.s(context, origin, sdk, screen, params).p();
    }

    public void logEvent(String eventName) {
        this.measurement.E(eventName);
    }

    public void logEventWithParams(String origin, String eventName, Bundle params) {
        this.measurement.F(origin, eventName, params);
    }

    public void clearConditionalUserProperty(String origin) {
        this.measurement.G(origin);
    }

    public long getMaxUserProperties() {
        return this.measurement.n();
    }

    public String getAppInstanceId() {
        return this.measurement.u();
    }

    public String getAppId() {
        return this.measurement.v();
    }

    /**
     * Raw List and Map return types, so callers cast elements unchecked.
     */
    public List getConditionalUserProperties(String origin, String eventName) {
        return this.measurement.z(origin, eventName);
    }

    public String getCurrentScreenName() {
        return this.measurement.w();
    }

    public String getCurrentScreenClass() {
        return this.measurement.x();
    }

    public String getGmpAppId() {
        return this.measurement.y();
    }

    public int getMaxUserPropertiesCount(String origin) {
        return this.measurement.m(origin);
    }

    public Map getUserProperties(String origin, String eventName, boolean all) {
        return this.measurement.A(origin, eventName, all);
    }

    public void setEventListener(String origin, String eventName, Bundle params) {
        this.measurement.H(origin, eventName, params);
    }

    public void setConditionalUserProperty(Bundle property) {
        // Same call as getConditionalUserPropertyBundle with false instead of true. The returned
        // Bundle is discarded.
        this.measurement.o(property, false);
    }

    public Bundle getConditionalUserPropertyBundle(Bundle property) {
        return this.measurement.o(property, true);
    }

    public void registerOnMeasurementEventListener(Bundle listener) {
        this.measurement.b(listener);
    }

    public void unregisterOnMeasurementEventListener(Bundle listener) {
        this.measurement.c(listener);
    }

    public void setCurrentScreen(Activity activity, String name, String className) {
        this.measurement.d(activity, name, className);
    }

    public void setUserProperty(String origin, String name, Object value) {
        // The fourth argument is always true. Callers cannot choose it.
        this.measurement.e(origin, name, value, true);
    }
}
