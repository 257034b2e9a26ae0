/*
 * One int constant whose name spells its value: 0x7F110016 = 2131820566.
 */
package resources;

public final class ResourceIdsType11 {
  public static final int RES_7F110016 = 2131820566;
}
