/*
 * Attribute id arrays for five custom attribute sets. Each array is followed by index constants
 * that give an attribute's position within it, for reading values from a TypedArray obtained with
 * that array.
 */
package app.valvono;

public final class StyleableIds {
	/**
	 * For example, buttonAttrs_x_button_size is 2 and selects the third id here, so the index
	 * constants must stay in step with the array order.
	 */
	public static final int[] buttonAttrs = { 0x7f04012a, 0x7f04012b, 0x7f04012c };

	public static final int buttonAttrs_x_button_backgroundStyle = 0;

	public static final int buttonAttrs_x_button_mode = 1;

	public static final int buttonAttrs_x_button_size = 2;

	/**
	 * Five ids, read through indices 0 to 4 below.
	 */
	public static final int[] cardAttrs = { 0x7f040162, 0x7f040163, 0x7f040164, 0x7f040165, 0x7f0401a7 };

	public static final int cardAttrs_x_card_backgroundShape = 0;

	public static final int cardAttrs_x_card_backgroundStyle = 1;

	public static final int cardAttrs_x_card_foregroundColor = 2;

	public static final int cardAttrs_x_card_iconSize = 3;

	public static final int cardAttrs_x_card_stroke = 4;

	/**
	 * Single id, so its only index is 0.
	 */
	public static final int[] chipAttrs = { 0x7f040195 };

	public static final int chipAttrs_x_chip_size = 0;

	public static final int[] tabAttrs = { 0x7f040291, 0x7f040292, 0x7f040293 };

	public static final int tabAttrs_x_tab_iconGravity = 0;

	public static final int tabAttrs_x_tab_labelGravity = 1;

	public static final int tabAttrs_x_tab_size = 2;

	/**
	 * Nine ids, read through indices 0 to 8 below.
	 */
	public static final int[] toolbarAttrs = { 0x7f040196, 0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e };

	public static final int toolbarAttrs_x_toolbar_actionButtonStyle = 0;

	public static final int toolbarAttrs_x_toolbar_dividersStyle = 1;

	public static final int toolbarAttrs_x_toolbar_iconTint = 2;

	public static final int toolbarAttrs_x_toolbar_helpIcon = 3;

	public static final int toolbarAttrs_x_toolbar_overflowIcon = 4;

	public static final int toolbarAttrs_x_toolbar_showName = 5;

	public static final int toolbarAttrs_x_toolbar_size = 6;

	public static final int toolbarAttrs_x_toolbar_styleName = 7;

	public static final int toolbarAttrs_x_toolbar_titleTextStyle = 8;
}
