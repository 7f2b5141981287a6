/*
 * Empty serializable abstract base with a no-argument constructor for subclasses.
 */
package app.bible;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    public BaseModel() {}
}
