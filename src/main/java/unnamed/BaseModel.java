/*
 * Abstract base requiring each subclass to return a label string.
 */
package unnamed;

public abstract class BaseModel {
    public abstract String getLabel();
}
