/*
 * Two int constants; 0x7F10000B equals 2131755019, as the name spells.
 */
package resources;

public final class ResourceIdsType10 {
  public static final int RES_7F10000B = 2131755019;

  public static final int RES_7F10000C = 2131755020;
}
