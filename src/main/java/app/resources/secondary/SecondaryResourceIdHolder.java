/*
 * Holds one int constant set at class initialization, one above the primary holder's value.
 */
package app.resources.secondary;

public final class SecondaryResourceIdHolder {

    public static final int resourceId;

    static {

        resourceId = 2131623938;

    }

}
