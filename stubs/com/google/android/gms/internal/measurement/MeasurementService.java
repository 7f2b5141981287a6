// Stand-in for Google's measurement service (outside code): keeps events, user properties, conditional
// properties, listeners and the current screen in memory; nothing leaves the device.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.analytics.AppMeasurement;

public class MeasurementService {
    private static final int MAX_USER_PROPERTIES = 25;

    private final String appId;
    private final String instanceId = UUID.randomUUID().toString();
    private final List<Bundle> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private final List<Bundle> listeners = new ArrayList<>();
    private String screenName;
    private String screenClass;

    private MeasurementService(Context context) {
        this.appId = context.getPackageName();
    }

    /**
     * Each call builds a new service with empty stores and ignores origin, sdk and params, unlike
     * the measurement library, whose getInstance hands back one shared instance.
     */
    public static MeasurementService getInstance(Context context, String origin, String sdk, String screen,
            Bundle params) {
        MeasurementService service = new MeasurementService(context);
        service.screenName = screen;
        return service;
    }

    public AppMeasurement getAppMeasurement() {
        return new AppMeasurement(this);
    }

    public void logEvent(String name) {
        logEvent(null, name, null);
    }

    public void logEvent(String origin, String name, Bundle params) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("origin", origin);
        event.putString("name", name);
        events.add(event);
    }

    /** Drops the conditional properties set under this origin. */
    public void clearConditionalUserProperty(String origin) {
        conditionalProperties.removeIf(p -> origin.equals(p.getString("origin")));
    }

    public long getMaxUserProperties() {
        return MAX_USER_PROPERTIES;
    }

    public String getAppInstanceId() {
        return instanceId;
    }

    public String getAppId() {
        return appId;
    }

    public List getConditionalUserProperties(String origin, String name) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            if ((origin == null || origin.equals(property.getString("origin")))
                    && (name == null || name.equals(property.getString("name")))) {
                found.add(property);
            }
        }
        return found;
    }

    public String getCurrentScreenName() {
        return screenName;
    }

    public String getCurrentScreenClass() {
        return screenClass;
    }

    public String getGmpAppId() {
        return appId;
    }

    public int getMaxUserPropertiesCount(String origin) {
        return MAX_USER_PROPERTIES;
    }

    public Map getUserProperties(String origin, String name, boolean all) {
        if (all || name == null) {
            return new HashMap<>(userProperties);
        }
        Map<String, Object> one = new HashMap<>();
        if (userProperties.containsKey(name)) {
            one.put(name, userProperties.get(name));
        }
        return one;
    }

    /** Records an event for a listener-side origin, as logEvent does. */
    public void logEventNoInterceptor(String origin, String name, Bundle params) {
        logEvent(origin, name, params);
    }

    /** Stores a conditional property; returns it when asked to. */
    public Bundle setConditionalUserProperty(Bundle property, boolean returnValue) {
        conditionalProperties.add(new Bundle(property));
        return returnValue ? property : null;
    }

    public void registerOnMeasurementEventListener(Bundle listener) {
        listeners.add(listener);
    }

    public void unregisterOnMeasurementEventListener(Bundle listener) {
        listeners.remove(listener);
    }

    public void setCurrentScreen(Activity activity, String name, String className) {
        screenName = name;
        screenClass = className != null ? className : activity.getClass().getSimpleName();
    }

    public void setUserProperty(String origin, String name, Object value, boolean fromApp) {
        if (value == null) {
            userProperties.remove(name);
        } else if (userProperties.size() < MAX_USER_PROPERTIES || userProperties.containsKey(name)) {
            userProperties.put(name, value);
        }
    }
}
