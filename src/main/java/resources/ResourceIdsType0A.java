/*
 * Holds a flat table of int constants and no behaviour: nothing here computes anything, and
 * callers only read the static final fields. The name of a field such as RES_7F0A00E8 spells its
 * value in hexadecimal after the RES_ prefix: 0x7F0A0000 is 2131361792, and adding 0xE8, which is
 * 232, gives 2131362024. The values shown share the high half 0x7F0A and differ only in the low
 * sixteen bits. Each field is a compile-time constant, so Java copies the number into any class
 * that uses it when that class is compiled. Editing a value here therefore does not reach code
 * built earlier until that code is recompiled.
 */
package resources;

/**
 * Declared final so no subclass can extend it. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry no state because every field is static. Each
 * field is a static final int set from a literal, so it is a constant expression and may be used
 * as a case label in a switch over ints.
 */
public final class ResourceIdsType0A {
  /**
   * Worked value: 2131361792 + 232 = 2131362024. RES_7F0A00E7 near the end of the class holds
   * 2131362023, exactly one less, which matches the one-step difference between the two names.
   */
  public static final int RES_7F0A00E8 = 2131362024;

  /**
   * The low part is 0x1B5, which is 437, so the value is 2131361792 + 437 = 2131362229. It sits
   * one below RES_7F0A01B6 two rows down, which holds 2131362230.
   */
  public static final int RES_7F0A01B5 = 2131362229;

  public static final int RES_7F0A0263 = 2131362403;

  /**
   * The low part is 0x410, which is 1040, so 2131361792 + 1040 = 2131362832. The names and values
   * move by the same step, so the decimal number can be checked by converting only the last four
   * hex digits.
   */
  public static final int RES_7F0A0410 = 2131362832;

  public static final int RES_7F0A04CC = 2131363020;

  public static final int RES_7F0A0593 = 2131363219;

  public static final int RES_7F0A05DE = 2131363294;

  /**
   * The low part is 0x6C8, which is 1736, giving 2131363528. RES_7F0A06C7 on the last field line
   * holds 2131363527, one less, although the two are declared at opposite ends of the class.
   */
  public static final int RES_7F0A06C8 = 2131363528;

  /**
   * Declaration order is not numeric. The lines cycle through eight runs, each rising on its own,
   * so this 0x00EB entry follows 0x06C8 above it. The compiler gives the order no meaning, and a
   * field can be moved without changing any value.
   */
  public static final int RES_7F0A00EB = 2131362027;

  public static final int RES_7F0A01B6 = 2131362230;

  public static final int RES_7F0A0264 = 2131362404;

  public static final int RES_7F0A041E = 2131362846;

  public static final int RES_7F0A04CD = 2131363021;

  public static final int RES_7F0A0594 = 2131363220;

  /**
   * This holds 2131363296, and RES_7F0A05DE above holds 2131363294. No field named 05DF is
   * declared in this class, so consecutive names here can skip values.
   */
  public static final int RES_7F0A05E0 = 2131363296;

  public static final int RES_7F0A06D6 = 2131363542;

  public static final int RES_7F0A00F5 = 2131362037;

  public static final int RES_7F0A01B7 = 2131362231;

  public static final int RES_7F0A0265 = 2131362405;

  public static final int RES_7F0A041F = 2131362847;

  public static final int RES_7F0A04CE = 2131363022;

  public static final int RES_7F0A0595 = 2131363221;

  public static final int RES_7F0A05E1 = 2131363297;

  /**
   * The low part is 0x6FA, which is 1786, so 2131361792 + 1786 = 2131363578. This eighth column
   * climbs faster than the others; the next entry in it, 0x0704, is 10 higher.
   */
  public static final int RES_7F0A06FA = 2131363578;

  public static final int RES_7F0A00FB = 2131362043;

  public static final int RES_7F0A01C4 = 2131362244;

  public static final int RES_7F0A026B = 2131362411;

  public static final int RES_7F0A0423 = 2131362851;

  public static final int RES_7F0A04CF = 2131363023;

  public static final int RES_7F0A0596 = 2131363222;

  public static final int RES_7F0A05E2 = 2131363298;

  public static final int RES_7F0A0704 = 2131363588;

  public static final int RES_7F0A0102 = 2131362050;

  public static final int RES_7F0A01C5 = 2131362245;

  public static final int RES_7F0A026C = 2131362412;

  public static final int RES_7F0A0426 = 2131362854;

  public static final int RES_7F0A04D0 = 2131363024;

  public static final int RES_7F0A0597 = 2131363223;

  public static final int RES_7F0A05E3 = 2131363299;

  public static final int RES_7F0A070F = 2131363599;

  public static final int RES_7F0A0103 = 2131362051;

  public static final int RES_7F0A01C6 = 2131362246;

  public static final int RES_7F0A0276 = 2131362422;

  public static final int RES_7F0A0427 = 2131362855;

  public static final int RES_7F0A04DB = 2131363035;

  public static final int RES_7F0A0598 = 2131363224;

  public static final int RES_7F0A05E4 = 2131363300;

  /**
   * The low part is 0x711, which is 1809, giving 2131363601. The next field in this column,
   * RES_7F0A0714, is 3 higher at 2131363604, matching the hex step from 0x711 to 0x714.
   */
  public static final int RES_7F0A0711 = 2131363601;

  public static final int RES_7F0A0104 = 2131362052;

  public static final int RES_7F0A01C9 = 2131362249;

  public static final int RES_7F0A027A = 2131362426;

  public static final int RES_7F0A0428 = 2131362856;

  public static final int RES_7F0A04E2 = 2131363042;

  public static final int RES_7F0A0599 = 2131363225;

  public static final int RES_7F0A05E5 = 2131363301;

  public static final int RES_7F0A0714 = 2131363604;

  public static final int RES_7F0A0107 = 2131362055;

  public static final int RES_7F0A01CB = 2131362251;

  public static final int RES_7F0A0286 = 2131362438;

  public static final int RES_7F0A0429 = 2131362857;

  public static final int RES_7F0A04E3 = 2131363043;

  public static final int RES_7F0A059B = 2131363227;

  public static final int RES_7F0A05E6 = 2131363302;

  public static final int RES_7F0A0718 = 2131363608;

  public static final int RES_7F0A0108 = 2131362056;

  public static final int RES_7F0A01CC = 2131362252;

  public static final int RES_7F0A0287 = 2131362439;

  public static final int RES_7F0A042A = 2131362858;

  public static final int RES_7F0A04F0 = 2131363056;

  public static final int RES_7F0A05A2 = 2131363234;

  public static final int RES_7F0A05E7 = 2131363303;

  public static final int RES_7F0A071A = 2131363610;

  public static final int RES_7F0A0109 = 2131362057;

  public static final int RES_7F0A01D3 = 2131362259;

  public static final int RES_7F0A0288 = 2131362440;

  public static final int RES_7F0A042B = 2131362859;

  public static final int RES_7F0A04F4 = 2131363060;

  public static final int RES_7F0A05AC = 2131363244;

  public static final int RES_7F0A05E8 = 2131363304;

  public static final int RES_7F0A071C = 2131363612;

  public static final int RES_7F0A010A = 2131362058;

  public static final int RES_7F0A01DB = 2131362267;

  public static final int RES_7F0A028A = 2131362442;

  public static final int RES_7F0A042C = 2131362860;

  public static final int RES_7F0A04F8 = 2131363064;

  public static final int RES_7F0A05AE = 2131363246;

  public static final int RES_7F0A05E9 = 2131363305;

  public static final int RES_7F0A071E = 2131363614;

  public static final int RES_7F0A010C = 2131362060;

  public static final int RES_7F0A01E0 = 2131362272;

  /**
   * The low part is 0x29C, which is 668, so the value is 2131361792 + 668 = 2131362460. Converting
   * only the part after 7F0A and adding the shared base is enough to recover any value in this
   * class.
   */
  public static final int RES_7F0A029C = 2131362460;

  public static final int RES_7F0A042D = 2131362861;

  public static final int RES_7F0A051E = 2131363102;

  public static final int RES_7F0A05AF = 2131363247;

  public static final int RES_7F0A05EA = 2131363306;

  public static final int RES_7F0A071F = 2131363615;

  public static final int RES_7F0A010E = 2131362062;

  public static final int RES_7F0A020A = 2131362314;

  public static final int RES_7F0A02A4 = 2131362468;

  public static final int RES_7F0A042E = 2131362862;

  public static final int RES_7F0A051F = 2131363103;

  public static final int RES_7F0A05B0 = 2131363248;

  public static final int RES_7F0A05EB = 2131363307;

  public static final int RES_7F0A0721 = 2131363617;

  public static final int RES_7F0A010F = 2131362063;

  public static final int RES_7F0A020B = 2131362315;

  public static final int RES_7F0A02A6 = 2131362470;

  public static final int RES_7F0A042F = 2131362863;

  public static final int RES_7F0A0520 = 2131363104;

  public static final int RES_7F0A05B2 = 2131363250;

  public static final int RES_7F0A05EC = 2131363308;

  public static final int RES_7F0A0722 = 2131363618;

  public static final int RES_7F0A0110 = 2131362064;

  public static final int RES_7F0A020C = 2131362316;

  public static final int RES_7F0A02A9 = 2131362473;

  public static final int RES_7F0A0430 = 2131362864;

  public static final int RES_7F0A0521 = 2131363105;

  public static final int RES_7F0A05B3 = 2131363251;

  public static final int RES_7F0A05ED = 2131363309;

  public static final int RES_7F0A0725 = 2131363621;

  public static final int RES_7F0A0112 = 2131362066;

  public static final int RES_7F0A0210 = 2131362320;

  public static final int RES_7F0A02AB = 2131362475;

  public static final int RES_7F0A0431 = 2131362865;

  public static final int RES_7F0A0522 = 2131363106;

  public static final int RES_7F0A05B4 = 2131363252;

  public static final int RES_7F0A05EE = 2131363310;

  public static final int RES_7F0A0726 = 2131363622;

  public static final int RES_7F0A0118 = 2131362072;

  public static final int RES_7F0A0214 = 2131362324;

  public static final int RES_7F0A02B0 = 2131362480;

  public static final int RES_7F0A0432 = 2131362866;

  public static final int RES_7F0A0523 = 2131363107;

  public static final int RES_7F0A05B5 = 2131363253;

  public static final int RES_7F0A05EF = 2131363311;

  public static final int RES_7F0A0727 = 2131363623;

  public static final int RES_7F0A011B = 2131362075;

  public static final int RES_7F0A0215 = 2131362325;

  public static final int RES_7F0A02C3 = 2131362499;

  public static final int RES_7F0A0433 = 2131362867;

  public static final int RES_7F0A0526 = 2131363110;

  public static final int RES_7F0A05B6 = 2131363254;

  public static final int RES_7F0A05F0 = 2131363312;

  public static final int RES_7F0A0729 = 2131363625;

  public static final int RES_7F0A0126 = 2131362086;

  public static final int RES_7F0A0216 = 2131362326;

  public static final int RES_7F0A02C8 = 2131362504;

  public static final int RES_7F0A0445 = 2131362885;

  public static final int RES_7F0A0527 = 2131363111;

  public static final int RES_7F0A05B7 = 2131363255;

  public static final int RES_7F0A05F1 = 2131363313;

  /**
   * The low part is 0x73F, which is 1855, giving 2131363647. The gap to RES_7F0A0751 in the next
   * row is 18, because 0x751 minus 0x73F is 0x12.
   */
  public static final int RES_7F0A073F = 2131363647;

  public static final int RES_7F0A0128 = 2131362088;

  public static final int RES_7F0A021B = 2131362331;

  public static final int RES_7F0A02C9 = 2131362505;

  public static final int RES_7F0A044D = 2131362893;

  public static final int RES_7F0A0528 = 2131363112;

  public static final int RES_7F0A05B8 = 2131363256;

  public static final int RES_7F0A05F2 = 2131363314;

  public static final int RES_7F0A0751 = 2131363665;

  public static final int RES_7F0A012D = 2131362093;

  public static final int RES_7F0A021E = 2131362334;

  /**
   * The low part is 0x30A, which is 778, so 2131361792 + 778 = 2131362570. In the row above, this
   * column's entry is 0x2C9, so the step between them is 65 in decimal.
   */
  public static final int RES_7F0A030A = 2131362570;

  public static final int RES_7F0A044E = 2131362894;

  public static final int RES_7F0A0529 = 2131363113;

  public static final int RES_7F0A05B9 = 2131363257;

  public static final int RES_7F0A05F3 = 2131363315;

  public static final int RES_7F0A0752 = 2131363666;

  public static final int RES_7F0A012E = 2131362094;

  public static final int RES_7F0A0223 = 2131362339;

  public static final int RES_7F0A030C = 2131362572;

  public static final int RES_7F0A044F = 2131362895;

  public static final int RES_7F0A052B = 2131363115;

  public static final int RES_7F0A05BB = 2131363259;

  public static final int RES_7F0A05F4 = 2131363316;

  public static final int RES_7F0A0753 = 2131363667;

  public static final int RES_7F0A012F = 2131362095;

  public static final int RES_7F0A0225 = 2131362341;

  public static final int RES_7F0A0319 = 2131362585;

  public static final int RES_7F0A0450 = 2131362896;

  public static final int RES_7F0A0531 = 2131363121;

  public static final int RES_7F0A05BC = 2131363260;

  public static final int RES_7F0A05F5 = 2131363317;

  public static final int RES_7F0A0773 = 2131363699;

  public static final int RES_7F0A0130 = 2131362096;

  public static final int RES_7F0A0227 = 2131362343;

  public static final int RES_7F0A031B = 2131362587;

  public static final int RES_7F0A0451 = 2131362897;

  public static final int RES_7F0A0532 = 2131363122;

  public static final int RES_7F0A05C0 = 2131363264;

  public static final int RES_7F0A05F6 = 2131363318;

  public static final int RES_7F0A0778 = 2131363704;

  public static final int RES_7F0A0131 = 2131362097;

  public static final int RES_7F0A0228 = 2131362344;

  public static final int RES_7F0A031F = 2131362591;

  public static final int RES_7F0A0455 = 2131362901;

  public static final int RES_7F0A053A = 2131363130;

  public static final int RES_7F0A05C1 = 2131363265;

  public static final int RES_7F0A05F7 = 2131363319;

  public static final int RES_7F0A0793 = 2131363731;

  public static final int RES_7F0A0132 = 2131362098;

  public static final int RES_7F0A0229 = 2131362345;

  public static final int RES_7F0A0324 = 2131362596;

  public static final int RES_7F0A045F = 2131362911;

  public static final int RES_7F0A0546 = 2131363142;

  public static final int RES_7F0A05C2 = 2131363266;

  public static final int RES_7F0A05F8 = 2131363320;

  public static final int RES_7F0A0794 = 2131363732;

  /**
   * The low part is 0xF, which is 15, giving 2131361807, the smallest value in this class. It is
   * an extra entry in this row: the row holds nine fields, and the eight-column cycle resumes with
   * 0x0133 on the next field.
   */
  public static final int RES_7F0A000F = 2131361807;

  public static final int RES_7F0A0133 = 2131362099;

  public static final int RES_7F0A022A = 2131362346;

  public static final int RES_7F0A0328 = 2131362600;

  public static final int RES_7F0A0471 = 2131362929;

  public static final int RES_7F0A0547 = 2131363143;

  public static final int RES_7F0A05C3 = 2131363267;

  public static final int RES_7F0A05F9 = 2131363321;

  public static final int RES_7F0A0796 = 2131363734;

  /**
   * The low part is 0x89, which is 137, giving 2131361929. The entries 0x008A and 0x008B in the
   * next two rows continue this run at 2131361930 and 2131361931.
   */
  public static final int RES_7F0A0089 = 2131361929;

  public static final int RES_7F0A0137 = 2131362103;

  public static final int RES_7F0A022B = 2131362347;

  public static final int RES_7F0A0329 = 2131362601;

  public static final int RES_7F0A047D = 2131362941;

  public static final int RES_7F0A0549 = 2131363145;

  public static final int RES_7F0A05C4 = 2131363268;

  public static final int RES_7F0A05FA = 2131363322;

  /**
   * The low part is 0x79E, which is 1950, giving 2131363742, the largest value in this class. The
   * values shown therefore span 2131361807 to 2131363742. That is far below Integer.MAX_VALUE,
   * 2147483647, so none overflows or turns negative. After this row the column of 0x07xx entries
   * stops, and the rows end with 0x05FB and up instead.
   */
  public static final int RES_7F0A079E = 2131363742;

  public static final int RES_7F0A008A = 2131361930;

  public static final int RES_7F0A0138 = 2131362104;

  public static final int RES_7F0A022C = 2131362348;

  public static final int RES_7F0A0331 = 2131362609;

  public static final int RES_7F0A047F = 2131362943;

  public static final int RES_7F0A054A = 2131363146;

  public static final int RES_7F0A05C5 = 2131363269;

  public static final int RES_7F0A05FB = 2131363323;

  public static final int RES_7F0A008B = 2131361931;

  public static final int RES_7F0A013A = 2131362106;

  public static final int RES_7F0A022D = 2131362349;

  public static final int RES_7F0A033A = 2131362618;

  public static final int RES_7F0A0480 = 2131362944;

  public static final int RES_7F0A054C = 2131363148;

  public static final int RES_7F0A05C6 = 2131363270;

  public static final int RES_7F0A05FE = 2131363326;

  public static final int RES_7F0A0090 = 2131361936;

  public static final int RES_7F0A013C = 2131362108;

  public static final int RES_7F0A022E = 2131362350;

  public static final int RES_7F0A033C = 2131362620;

  public static final int RES_7F0A0483 = 2131362947;

  public static final int RES_7F0A054F = 2131363151;

  public static final int RES_7F0A05C7 = 2131363271;

  public static final int RES_7F0A05FF = 2131363327;

  public static final int RES_7F0A0096 = 2131361942;

  public static final int RES_7F0A013D = 2131362109;

  public static final int RES_7F0A022F = 2131362351;

  public static final int RES_7F0A033D = 2131362621;

  public static final int RES_7F0A0485 = 2131362949;

  public static final int RES_7F0A0550 = 2131363152;

  public static final int RES_7F0A05C8 = 2131363272;

  public static final int RES_7F0A0601 = 2131363329;

  public static final int RES_7F0A00A2 = 2131361954;

  public static final int RES_7F0A013E = 2131362110;

  public static final int RES_7F0A0237 = 2131362359;

  public static final int RES_7F0A033E = 2131362622;

  public static final int RES_7F0A0486 = 2131362950;

  public static final int RES_7F0A055A = 2131363162;

  public static final int RES_7F0A05C9 = 2131363273;

  public static final int RES_7F0A0604 = 2131363332;

  public static final int RES_7F0A00A3 = 2131361955;

  public static final int RES_7F0A0142 = 2131362114;

  public static final int RES_7F0A0238 = 2131362360;

  public static final int RES_7F0A0351 = 2131362641;

  public static final int RES_7F0A0488 = 2131362952;

  public static final int RES_7F0A0560 = 2131363168;

  public static final int RES_7F0A05CA = 2131363274;

  /**
   * The low part is 0x609, which is 1545, so the value is 2131361792 + 1545 = 2131363337.
   */
  public static final int RES_7F0A0609 = 2131363337;

  public static final int RES_7F0A00AA = 2131361962;

  public static final int RES_7F0A015A = 2131362138;

  public static final int RES_7F0A0239 = 2131362361;

  public static final int RES_7F0A0352 = 2131362642;

  public static final int RES_7F0A048B = 2131362955;

  public static final int RES_7F0A0564 = 2131363172;

  public static final int RES_7F0A05CB = 2131363275;

  /**
   * The low part is 0x633, which is 1587, giving 2131363379. It is 42 above RES_7F0A0609 in the
   * row before, matching 0x633 minus 0x609 = 0x2A.
   */
  public static final int RES_7F0A0633 = 2131363379;

  public static final int RES_7F0A00AB = 2131361963;

  public static final int RES_7F0A015E = 2131362142;

  public static final int RES_7F0A023A = 2131362362;

  public static final int RES_7F0A0354 = 2131362644;

  public static final int RES_7F0A0491 = 2131362961;

  public static final int RES_7F0A0566 = 2131363174;

  public static final int RES_7F0A05CC = 2131363276;

  public static final int RES_7F0A0635 = 2131363381;

  public static final int RES_7F0A00B5 = 2131361973;

  public static final int RES_7F0A016B = 2131362155;

  public static final int RES_7F0A023B = 2131362363;

  public static final int RES_7F0A0355 = 2131362645;

  public static final int RES_7F0A0492 = 2131362962;

  public static final int RES_7F0A056A = 2131363178;

  public static final int RES_7F0A05CD = 2131363277;

  public static final int RES_7F0A064E = 2131363406;

  public static final int RES_7F0A00B6 = 2131361974;

  public static final int RES_7F0A016E = 2131362158;

  public static final int RES_7F0A023C = 2131362364;

  public static final int RES_7F0A0356 = 2131362646;

  public static final int RES_7F0A0494 = 2131362964;

  public static final int RES_7F0A056C = 2131363180;

  public static final int RES_7F0A05CE = 2131363278;

  public static final int RES_7F0A0658 = 2131363416;

  public static final int RES_7F0A00B7 = 2131361975;

  public static final int RES_7F0A0170 = 2131362160;

  public static final int RES_7F0A023E = 2131362366;

  public static final int RES_7F0A0357 = 2131362647;

  public static final int RES_7F0A0499 = 2131362969;

  public static final int RES_7F0A056D = 2131363181;

  public static final int RES_7F0A05CF = 2131363279;

  public static final int RES_7F0A065E = 2131363422;

  public static final int RES_7F0A00B8 = 2131361976;

  public static final int RES_7F0A0172 = 2131362162;

  public static final int RES_7F0A023F = 2131362367;

  public static final int RES_7F0A0358 = 2131362648;

  public static final int RES_7F0A049A = 2131362970;

  /**
   * The low part is 0x581, which is 1409, so 2131361792 + 1409 = 2131363201.
   */
  public static final int RES_7F0A0581 = 2131363201;

  public static final int RES_7F0A05D0 = 2131363280;

  public static final int RES_7F0A065F = 2131363423;

  public static final int RES_7F0A00B9 = 2131361977;

  public static final int RES_7F0A0174 = 2131362164;

  public static final int RES_7F0A0240 = 2131362368;

  public static final int RES_7F0A035A = 2131362650;

  public static final int RES_7F0A049B = 2131362971;

  public static final int RES_7F0A0586 = 2131363206;

  public static final int RES_7F0A05D1 = 2131363281;

  public static final int RES_7F0A066D = 2131363437;

  public static final int RES_7F0A00BA = 2131361978;

  public static final int RES_7F0A0175 = 2131362165;

  public static final int RES_7F0A0241 = 2131362369;

  public static final int RES_7F0A035B = 2131362651;

  public static final int RES_7F0A049C = 2131362972;

  public static final int RES_7F0A0587 = 2131363207;

  public static final int RES_7F0A05D2 = 2131363282;

  public static final int RES_7F0A067D = 2131363453;

  public static final int RES_7F0A00BB = 2131361979;

  public static final int RES_7F0A0176 = 2131362166;

  public static final int RES_7F0A0242 = 2131362370;

  public static final int RES_7F0A035C = 2131362652;

  public static final int RES_7F0A049D = 2131362973;

  public static final int RES_7F0A0589 = 2131363209;

  public static final int RES_7F0A05D3 = 2131363283;

  public static final int RES_7F0A067E = 2131363454;

  public static final int RES_7F0A00BC = 2131361980;

  public static final int RES_7F0A0177 = 2131362167;

  public static final int RES_7F0A0243 = 2131362371;

  public static final int RES_7F0A035E = 2131362654;

  public static final int RES_7F0A049E = 2131362974;

  public static final int RES_7F0A058A = 2131363210;

  public static final int RES_7F0A05D4 = 2131363284;

  public static final int RES_7F0A0681 = 2131363457;

  public static final int RES_7F0A00C4 = 2131361988;

  public static final int RES_7F0A017A = 2131362170;

  public static final int RES_7F0A0244 = 2131362372;

  public static final int RES_7F0A035F = 2131362655;

  public static final int RES_7F0A049F = 2131362975;

  public static final int RES_7F0A058B = 2131363211;

  public static final int RES_7F0A05D5 = 2131363285;

  public static final int RES_7F0A0689 = 2131363465;

  public static final int RES_7F0A00CE = 2131361998;

  public static final int RES_7F0A017B = 2131362171;

  public static final int RES_7F0A0245 = 2131362373;

  /**
   * The low part is 0x36A, which is 874, giving 2131362666. The hex letters A to F count as 10 to
   * 15 when converting, so 0x36A = 3×256 + 6×16 + 10.
   */
  public static final int RES_7F0A036A = 2131362666;

  public static final int RES_7F0A04A0 = 2131362976;

  public static final int RES_7F0A058C = 2131363212;

  public static final int RES_7F0A05D6 = 2131363286;

  public static final int RES_7F0A068C = 2131363468;

  public static final int RES_7F0A00D0 = 2131362000;

  public static final int RES_7F0A017C = 2131362172;

  public static final int RES_7F0A0247 = 2131362375;

  public static final int RES_7F0A0371 = 2131362673;

  public static final int RES_7F0A04A1 = 2131362977;

  public static final int RES_7F0A058D = 2131363213;

  public static final int RES_7F0A05D7 = 2131363287;

  public static final int RES_7F0A069A = 2131363482;

  public static final int RES_7F0A00D1 = 2131362001;

  public static final int RES_7F0A017D = 2131362173;

  public static final int RES_7F0A0248 = 2131362376;

  public static final int RES_7F0A0380 = 2131362688;

  public static final int RES_7F0A04A2 = 2131362978;

  public static final int RES_7F0A058E = 2131363214;

  public static final int RES_7F0A05D8 = 2131363288;

  public static final int RES_7F0A069C = 2131363484;

  public static final int RES_7F0A00D5 = 2131362005;

  public static final int RES_7F0A017E = 2131362174;

  public static final int RES_7F0A024F = 2131362383;

  public static final int RES_7F0A0381 = 2131362689;

  /**
   * The low part is 0x4C8, which is 1224, giving 2131363016. This starts a consecutive run:
   * 0x04C9, 0x04CA, 0x04CB and 0x04CC hold 2131363017 to 2131363020. They are spread over the last
   * rows and the first row of the class.
   */
  public static final int RES_7F0A04C8 = 2131363016;

  public static final int RES_7F0A058F = 2131363215;

  public static final int RES_7F0A05D9 = 2131363289;

  public static final int RES_7F0A06A1 = 2131363489;

  public static final int RES_7F0A00D6 = 2131362006;

  public static final int RES_7F0A01B2 = 2131362226;

  public static final int RES_7F0A0260 = 2131362400;

  public static final int RES_7F0A0383 = 2131362691;

  public static final int RES_7F0A04C9 = 2131363017;

  public static final int RES_7F0A0590 = 2131363216;

  public static final int RES_7F0A05DA = 2131363290;

  public static final int RES_7F0A06BB = 2131363515;

  public static final int RES_7F0A00D9 = 2131362009;

  public static final int RES_7F0A01B3 = 2131362227;

  public static final int RES_7F0A0261 = 2131362401;

  public static final int RES_7F0A0388 = 2131362696;

  public static final int RES_7F0A04CA = 2131363018;

  public static final int RES_7F0A0591 = 2131363217;

  public static final int RES_7F0A05DB = 2131363291;

  public static final int RES_7F0A06BC = 2131363516;

  public static final int RES_7F0A00E7 = 2131362023;

  public static final int RES_7F0A01B4 = 2131362228;

  public static final int RES_7F0A0262 = 2131362402;

  /**
   * The low part is 0x408, which is 1032, so the value is 2131362824. RES_7F0A0410 in the first
   * row is 8 higher at 2131362832, and no 0x0409 to 0x040F entries are declared between them.
   */
  public static final int RES_7F0A0408 = 2131362824;

  public static final int RES_7F0A04CB = 2131363019;

  public static final int RES_7F0A0592 = 2131363218;

  public static final int RES_7F0A05DD = 2131363293;

  /**
   * The low part is 0x6C7, which is 1735, giving 2131363527. This last field closes the run with
   * RES_7F0A06C8 at the top, one higher at 2131363528.
   */
  public static final int RES_7F0A06C7 = 2131363527;
}
