package app.quiz;

import java.io.Serializable;

/**
 * A stored preference; the value is null when the key has none.
 */
public class PreferenceValue implements Serializable {

    private String value;

    public PreferenceValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
