/*
 * Exposes a measurement service through a fixed set of methods, each a one-line call on the
 * service held in measurement. Arguments are passed on unchanged, except that three methods add a
 * boolean of their own. The static create gets its instance from the service's getAppMeasurement
 * rather than from the constructor, so the service and its wrapper come out of one getInstance
 * call. No state is kept besides the service reference.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementService;

import java.util.List;
import java.util.Map;

/**
 * Wrapper that delegates every call to the internal measurement service.
 */
public class AppMeasurement {

    /**
     * Internal measurement service.
     */
    private final MeasurementService measurement;

    /**
     * The field is final, so each wrapper stays bound to the one service given here.
     */
    public AppMeasurement(MeasurementService measurement) {
        this.measurement = measurement;
    }

    public static AppMeasurement create(Context context, String origin, String sdk,
                                       String screen, Bundle params) {
        // Builds the service with MeasurementService.getInstance and returns what getAppMeasurement() gives. No AppMeasurement constructor
        // runs here.
        return MeasurementService.getInstance(context, origin, sdk, screen, params).getAppMeasurement();
    }

    public void logEvent(String eventName) {
        this.measurement.logEvent(eventName);
    }

    /**
     * Goes to the service's three-argument logEvent overload, while logEvent(String) uses the
     * one-argument overload.
     */
    public void logEventWithParams(String origin, String eventName, Bundle params) {
        this.measurement.logEvent(origin, eventName, params);
    }

    public void clearConditionalUserProperty(String origin) {
        this.measurement.clearConditionalUserProperty(origin);
    }

    public long getMaxUserProperties() {
        return this.measurement.getMaxUserProperties();
    }

    public String getAppInstanceId() {
        return this.measurement.getAppInstanceId();
    }

    public String getAppId() {
        return this.measurement.getAppId();
    }

    public List getConditionalUserProperties(String origin, String eventName) {
        return this.measurement.getConditionalUserProperties(origin, eventName);
    }

    public String getCurrentScreenName() {
        return this.measurement.getCurrentScreenName();
    }

    public String getCurrentScreenClass() {
        return this.measurement.getCurrentScreenClass();
    }

    public String getGmpAppId() {
        return this.measurement.getGmpAppId();
    }

    public int getMaxUserPropertiesCount(String origin) {
        return this.measurement.getMaxUserPropertiesCount(origin);
    }

    public Map getUserProperties(String origin, String eventName, boolean all) {
        return this.measurement.getUserProperties(origin, eventName, all);
    }

    /**
     * A separate service method from the one logEventWithParams reaches, though both take origin,
     * event name and params.
     */
    public void logEventNoInterceptor(String origin, String eventName, Bundle params) {
        this.measurement.logEventNoInterceptor(origin, eventName, params);
    }

    /**
     * Calls the same service method as getConditionalUserPropertyBundle, but with false, and drops
     * whatever it returns.
     */
    public void setConditionalUserProperty(Bundle property) {
        this.measurement.setConditionalUserProperty(property, false);
    }

    /**
     * Same service call as setConditionalUserProperty, but with true, and the Bundle it returns
     * goes back to the caller.
     */
    public Bundle getConditionalUserPropertyBundle(Bundle property) {
        return this.measurement.setConditionalUserProperty(property, true);
    }

    public void registerOnMeasurementEventListener(Bundle listener) {
        this.measurement.registerOnMeasurementEventListener(listener);
    }

    public void unregisterOnMeasurementEventListener(Bundle listener) {
        this.measurement.unregisterOnMeasurementEventListener(listener);
    }

    public void setCurrentScreen(Activity activity, String name, String className) {
        this.measurement.setCurrentScreen(activity, name, className);
    }

    /**
     * Always passes true as the fourth argument, so callers cannot pick another value through this
     * wrapper.
     */
    public void setUserProperty(String origin, String name, Object value) {
        this.measurement.setUserProperty(origin, name, value, true);
    }
}
