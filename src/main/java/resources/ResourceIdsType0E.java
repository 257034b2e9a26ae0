/*
 * Four int constants whose names spell their hex values, e.g. 0x7F0E0003 = 2131623939.
 */
package resources;

public final class ResourceIdsType0E {
  public static final int RES_7F0E0003 = 2131623939;

  public static final int RES_7F0E0004 = 2131623940;

  public static final int RES_7F0E0005 = 2131623941;

  public static final int RES_7F0E0006 = 2131623942;
}
