/*
 * Holds one int constant, set once when the class initializes.
 */
package app.resources.primary;

public final class PrimaryResourceIdHolder {

    public static final int resourceId;

    static {

        resourceId = 2131623937;

    }

}
