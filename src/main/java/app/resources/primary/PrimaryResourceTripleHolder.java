/*
 * Holds three int constants, set once in the static block; their values rise in declaration order.
 */
package app.resources.primary;

public final class PrimaryResourceTripleHolder {

    public static final int resourceIdFirst;

    public static final int resourceIdSecond;

    public static final int resourceIdThird;

    static {

        resourceIdFirst = 2131952172;

        resourceIdSecond = 2131952191;

        resourceIdThird = 2131952208;

    }

}
