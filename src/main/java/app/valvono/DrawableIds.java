/*
 * Holds one constant resource id named for the logo drawable.
 */
package app.valvono;

public final class DrawableIds {
	public static final int logoDrawable = 0x7f020004;
}
