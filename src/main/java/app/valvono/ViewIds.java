/*
 * Constant resource ids named for button and toolbar sizes.
 */
package app.valvono;

public final class ViewIds {
	public static final int buttonHeight = 0x7f070008;

	public static final int buttonWidth = 0x7f070272;

	public static final int toolbarHeight = 0x7f07028e;
}
