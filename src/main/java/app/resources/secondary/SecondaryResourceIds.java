/*
 * Gives a second set of view ids as public static ints, built in the same two ways. Blank-final
 * letter fields get literal values in the static block at the end, and named fields copy the R.id
 * field with the same name. All values are fixed once, when the class initializes, and nothing
 * writes them afterwards. Its letter field names repeat those of PrimaryResourceIds in another
 * package, so a caller picks one by import or qualified name. Same-named fields can differ:
 * resourceIdUpperA is 2131362084 there and 2131362255 here.
 */
package app.resources.secondary;

import br.com.jalvonex.movida.R;

// View ids used by this module, as assigned by the resource compiler.
public final class SecondaryResourceIds {

    /**
     * The split differs from PrimaryResourceIds. Every upper-case letter has only a bare and a 0
     * field, lower-case a to p also have a 1 field, and q to z stop at 0. That gives 52 upper-case
     * and 68 lower-case fields, 120 in all.
     */
    public static final int resourceIdUpperA;
    public static final int resourceIdUpperA0;

    public static final int resourceIdUpperB;
    public static final int resourceIdUpperB0;

    public static final int resourceIdUpperC;
    public static final int resourceIdUpperC0;

    public static final int resourceIdUpperD;
    public static final int resourceIdUpperD0;

    public static final int resourceIdUpperE;
    public static final int resourceIdUpperE0;

    public static final int resourceIdUpperF;
    public static final int resourceIdUpperF0;

    public static final int resourceIdUpperG;
    public static final int resourceIdUpperG0;

    public static final int resourceIdUpperH;
    public static final int resourceIdUpperH0;

    public static final int resourceIdUpperI;
    public static final int resourceIdUpperI0;

    public static final int resourceIdUpperJ;
    public static final int resourceIdUpperJ0;

    public static final int resourceIdUpperK;
    public static final int resourceIdUpperK0;

    public static final int resourceIdUpperL;
    public static final int resourceIdUpperL0;

    public static final int resourceIdUpperM;
    public static final int resourceIdUpperM0;

    public static final int resourceIdUpperN;
    public static final int resourceIdUpperN0;

    public static final int resourceIdUpperO;
    public static final int resourceIdUpperO0;

    public static final int resourceIdUpperP;
    public static final int resourceIdUpperP0;

    public static final int resourceIdUpperQ;
    public static final int resourceIdUpperQ0;

    public static final int resourceIdUpperR;
    public static final int resourceIdUpperR0;

    public static final int resourceIdUpperS;
    public static final int resourceIdUpperS0;

    public static final int resourceIdUpperT;
    public static final int resourceIdUpperT0;

    public static final int resourceIdUpperU;
    public static final int resourceIdUpperU0;

    public static final int resourceIdUpperV;
    public static final int resourceIdUpperV0;

    public static final int resourceIdUpperW;
    public static final int resourceIdUpperW0;

    public static final int resourceIdUpperX;
    public static final int resourceIdUpperX0;

    public static final int resourceIdUpperY;
    public static final int resourceIdUpperY0;

    public static final int resourceIdUpperZ;
    public static final int resourceIdUpperZ0;

    public static final int resourceIdLowerA;
    public static final int resourceIdLowerA0;
    public static final int resourceIdLowerA1;

    public static final int resourceIdLowerB;
    public static final int resourceIdLowerB0;
    public static final int resourceIdLowerB1;

    public static final int resourceIdLowerC;
    public static final int resourceIdLowerC0;
    public static final int resourceIdLowerC1;

    public static final int resourceIdLowerD;
    public static final int resourceIdLowerD0;
    public static final int resourceIdLowerD1;

    public static final int resourceIdLowerE;
    public static final int resourceIdLowerE0;
    public static final int resourceIdLowerE1;

    public static final int resourceIdLowerF;
    public static final int resourceIdLowerF0;
    public static final int resourceIdLowerF1;

    public static final int resourceIdLowerG;
    public static final int resourceIdLowerG0;
    public static final int resourceIdLowerG1;

    public static final int resourceIdLowerH;
    public static final int resourceIdLowerH0;
    public static final int resourceIdLowerH1;

    public static final int resourceIdLowerI;
    public static final int resourceIdLowerI0;
    public static final int resourceIdLowerI1;

    public static final int resourceIdLowerJ;
    public static final int resourceIdLowerJ0;
    public static final int resourceIdLowerJ1;

    public static final int resourceIdLowerK;
    public static final int resourceIdLowerK0;
    public static final int resourceIdLowerK1;

    public static final int resourceIdLowerL;
    public static final int resourceIdLowerL0;
    public static final int resourceIdLowerL1;

    public static final int resourceIdLowerM;
    public static final int resourceIdLowerM0;
    public static final int resourceIdLowerM1;

    public static final int resourceIdLowerN;
    public static final int resourceIdLowerN0;
    public static final int resourceIdLowerN1;

    public static final int resourceIdLowerO;
    public static final int resourceIdLowerO0;
    public static final int resourceIdLowerO1;

    public static final int resourceIdLowerP;
    public static final int resourceIdLowerP0;
    public static final int resourceIdLowerP1;

    /**
     * Lower-case groups from q onwards have no 1 member, so resourceIdLowerP1, assigned
     * 2131363708, is the last 1 field and holds the largest value in the class.
     */
    public static final int resourceIdLowerQ;
    public static final int resourceIdLowerQ0;

    public static final int resourceIdLowerR;
    public static final int resourceIdLowerR0;

    public static final int resourceIdLowerS;
    public static final int resourceIdLowerS0;

    public static final int resourceIdLowerT;
    public static final int resourceIdLowerT0;

    public static final int resourceIdLowerU;
    public static final int resourceIdLowerU0;

    public static final int resourceIdLowerV;
    public static final int resourceIdLowerV0;

    public static final int resourceIdLowerW;
    public static final int resourceIdLowerW0;

    public static final int resourceIdLowerX;
    public static final int resourceIdLowerX0;

    public static final int resourceIdLowerY;
    public static final int resourceIdLowerY0;

    public static final int resourceIdLowerZ;
    public static final int resourceIdLowerZ0;

    // Read under their resource names.
    public static final int actionCancelPlan = R.id.actionCancelPlan;
    /**
     * As with actionCancelPlan, every field down to view_pager copies the R.id field of identical
     * spelling. Removing or renaming that id in the resources leaves R.id without the field, and
     * the class then fails to compile at that line.
     */
    public static final int btnClub = R.id.btnClub;
    public static final int btnClubAction = R.id.btnClubAction;
    public static final int btnClubAllPartners = R.id.btnClubAllPartners;
    public static final int btnFaqClub = R.id.btnFaqClub;
    public static final int btnFidelity = R.id.btnFidelity;
    public static final int btnGetVoucher = R.id.btnGetVoucher;
    public static final int btnGoPlan = R.id.btnGoPlan;
    public static final int btnPayPending = R.id.btnPayPending;
    public static final int btnPayPlan = R.id.btnPayPlan;
    public static final int btnPlanHistory = R.id.btnPlanHistory;
    public static final int btnSelectPlan = R.id.btnSelectPlan;
    public static final int btnSelectStore = R.id.btnSelectStore;
    public static final int btnStart = R.id.btnStart;
    public static final int btnTerms = R.id.btnTerms;
    public static final int cardDay = R.id.cardDay;
    public static final int cardImg = R.id.cardImg;
    /**
     * cardNumber, txtTitle and viewFlipper also exist in PrimaryResourceIds and read the same R.id
     * fields there, so both classes return one value for each of these three names; every other
     * name here appears only in this class.
     */
    public static final int cardNumber = R.id.cardNumber;
    public static final int ckTerms = R.id.ckTerms;
    public static final int clubBottomBackground = R.id.clubBottomBackground;
    public static final int clubNavigationId = R.id.clubNavigationId;
    public static final int clubPlansSection = R.id.clubPlansSection;
    public static final int clubScroll = R.id.clubScroll;
    public static final int clubTermsToolbar = R.id.clubTermsToolbar;
    public static final int clubTopBackground = R.id.clubTopBackground;
    public static final int editCard = R.id.editCard;
    public static final int editPlan = R.id.editPlan;
    public static final int exclusiveDescription = R.id.exclusiveDescription;
    public static final int exclusiveHomeList = R.id.exclusiveHomeList;
    public static final int exclusiveSubDescription = R.id.exclusiveSubDescription;
    public static final int fabOpenGps = R.id.fabOpenGps;
    public static final int faqAnswer = R.id.faqAnswer;
    public static final int faqAnswerLayout = R.id.faqAnswerLayout;
    public static final int faqArrow = R.id.faqArrow;
    public static final int faqQuestion = R.id.faqQuestion;
    public static final int faqQuestionLayout = R.id.faqQuestionLayout;
    public static final int faqToggle = R.id.faqToggle;
    public static final int fdDate = R.id.fdDate;
    public static final int fdDescription = R.id.fdDescription;
    public static final int fdIconType = R.id.fdIconType;
    public static final int fdPoints = R.id.fdPoints;
    public static final int fdType = R.id.fdType;
    public static final int fidelitySignupCard = R.id.fidelitySignupCard;
    public static final int fidelitySignupToolbar = R.id.fidelitySignupToolbar;
    public static final int fidelitySingupBtn = R.id.fidelitySingupBtn;
    public static final int fidelitySingupList = R.id.fidelitySingupList;
    public static final int fidelityTermsToolbar = R.id.fidelityTermsToolbar;
    public static final int flipperPlan = R.id.flipperPlan;
    public static final int iconExclusive = R.id.iconExclusive;
    public static final int imgCurrentPlan = R.id.imgCurrentPlan;
    public static final int imgPromotional = R.id.imgPromotional;
    public static final int ivExpiration = R.id.ivExpiration;
    public static final int layoutBusinessHours = R.id.layoutBusinessHours;
    public static final int layoutDots = R.id.layoutDots;
    public static final int layoutError = R.id.layoutError;
    public static final int layoutPaymentHistory = R.id.layoutPaymentHistory;
    public static final int layoutRetry = R.id.layoutRetry;
    public static final int listBonus = R.id.listBonus;
    public static final int listDays = R.id.listDays;
    public static final int listHistoryExclusive = R.id.listHistoryExclusive;
    public static final int partnerLogo = R.id.partnerLogo;
    public static final int partnerName = R.id.partnerName;
    public static final int partnerSubtitle = R.id.partnerSubtitle;
    public static final int partnerTitle = R.id.partnerTitle;
    public static final int partnersHomeList = R.id.partnersHomeList;
    public static final int pointToScroll = R.id.pointToScroll;
    /**
     * primaryDestinationId and secondaryDestinationId are plain R.id copies like the rest; neither
     * reads anything from PrimaryResourceIds or SecondaryResourceIds.
     */
    public static final int primaryDestinationId = R.id.primaryDestinationId;
    public static final int questionsHomeList = R.id.questionsHomeList;
    public static final int recycler = R.id.recycler;
    public static final int rewardExpiration = R.id.rewardExpiration;
    public static final int rewardPoints = R.id.rewardPoints;
    public static final int rewardRange = R.id.rewardRange;
    public static final int rewardTitle = R.id.rewardTitle;
    public static final int rvStatement = R.id.rvStatement;
    public static final int searchBar = R.id.searchBar;
    public static final int secondaryDestinationId = R.id.secondaryDestinationId;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int textDate = R.id.textDate;
    public static final int textDescription = R.id.textDescription;
    public static final int textExclusiveSubtitle = R.id.textExclusiveSubtitle;
    public static final int textExclusiveTitle = R.id.textExclusiveTitle;
    public static final int textItem = R.id.textItem;
    public static final int textStatus = R.id.textStatus;
    public static final int textTitle = R.id.textTitle;
    public static final int toolbarFidelity = R.id.toolbarFidelity;
    public static final int tvBonusDesc = R.id.tvBonusDesc;
    public static final int tvBonusSubDesc = R.id.tvBonusSubDesc;
    public static final int tvDay = R.id.tvDay;
    public static final int txDescription = R.id.txDescription;
    public static final int txExpiration = R.id.txExpiration;
    public static final int txHistoryTitle = R.id.txHistoryTitle;
    public static final int txNextBilling = R.id.txNextBilling;
    public static final int txNextCharge = R.id.txNextCharge;
    public static final int txNotes = R.id.txNotes;
    public static final int txPlanTitle = R.id.txPlanTitle;
    public static final int txPoints = R.id.txPoints;
    public static final int txStatement = R.id.txStatement;
    public static final int txType = R.id.txType;
    public static final int txtBusinessHours = R.id.txtBusinessHours;
    public static final int txtClubDescription = R.id.txtClubDescription;
    public static final int txtClubInfoFirst = R.id.txtClubInfoFirst;
    public static final int txtClubInfoSecond = R.id.txtClubInfoSecond;
    public static final int txtInfoFirst = R.id.txtInfoFirst;
    public static final int txtInfoSecond = R.id.txtInfoSecond;
    public static final int txtPlanAdditionalDriver = R.id.txtPlanAdditionalDriver;
    public static final int txtPlanBonus = R.id.txtPlanBonus;
    public static final int txtPlanDetails = R.id.txtPlanDetails;
    public static final int txtPlanDiscount = R.id.txtPlanDiscount;
    public static final int txtPlanDriver = R.id.txtPlanDriver;
    public static final int txtPlanName = R.id.txtPlanName;
    public static final int txtPlanPoints = R.id.txtPlanPoints;
    public static final int txtPlanPrice = R.id.txtPlanPrice;
    public static final int txtPlanTitle = R.id.txtPlanTitle;
    public static final int txtResumePoints = R.id.txtResumePoints;
    public static final int txtStoreAddress = R.id.txtStoreAddress;
    public static final int txtStoreContact = R.id.txtStoreContact;
    public static final int txtStoreName = R.id.txtStoreName;
    public static final int txtTitle = R.id.txtTitle;
    public static final int txtVoucherDescription = R.id.txtVoucherDescription;
    public static final int txtVoucherImage = R.id.txtVoucherImage;
    public static final int txtVoucherLink = R.id.txtVoucherLink;
    public static final int txtVoucherOwner = R.id.txtVoucherOwner;
    public static final int viewFlipper = R.id.viewFlipper;
    public static final int view_pager = R.id.view_pager;

    static {

        // Assigns each blank-final letter field once, as Java requires; leaving one out or setting
        // it twice stops the class compiling. The values are literals typed into the source rather
        // than reads of R.id. Unlike the named fields, they have no compile-time link to any
        // resource name and keep their numbers whatever the resources contain.
        resourceIdUpperA = 2131362255;
        resourceIdUpperA0 = 2131362948;

        // resourceIdUpperB through resourceIdUpperL take the eleven consecutive numbers 2131362259
        // to 2131362269. resourceIdUpperA sits four below, at 2131362255, and resourceIdUpperM
        // jumps to 2131362296.
        resourceIdUpperB = 2131362259;
        resourceIdUpperB0 = 2131362954;

        resourceIdUpperC = 2131362260;
        resourceIdUpperC0 = 2131362978;

        resourceIdUpperD = 2131362261;
        resourceIdUpperD0 = 2131362979;

        // The upper-case 0 column leaps from resourceIdUpperD0 = 2131362979 to resourceIdUpperE0 =
        // 2131363095, a gap of 116. It then runs almost consecutively to resourceIdUpperJ0 =
        // 2131363101, skipping only 2131363100, which is PrimaryResourceIds.resourceIdUpperV0.
        resourceIdUpperE = 2131362262;
        resourceIdUpperE0 = 2131363095;

        resourceIdUpperF = 2131362263;
        resourceIdUpperF0 = 2131363096;

        resourceIdUpperG = 2131362264;
        resourceIdUpperG0 = 2131363097;

        resourceIdUpperH = 2131362265;
        resourceIdUpperH0 = 2131363098;

        resourceIdUpperI = 2131362266;
        resourceIdUpperI0 = 2131363099;

        resourceIdUpperJ = 2131362267;
        resourceIdUpperJ0 = 2131363101;

        resourceIdUpperK = 2131362268;
        resourceIdUpperK0 = 2131363131;

        resourceIdUpperL = 2131362269;
        resourceIdUpperL0 = 2131363133;

        resourceIdUpperM = 2131362296;
        resourceIdUpperM0 = 2131363134;

        resourceIdUpperN = 2131362307;
        resourceIdUpperN0 = 2131363144;

        resourceIdUpperO = 2131362308;
        resourceIdUpperO0 = 2131363173;

        resourceIdUpperP = 2131362309;
        resourceIdUpperP0 = 2131363174;

        resourceIdUpperQ = 2131362337;
        resourceIdUpperQ0 = 2131363190;

        resourceIdUpperR = 2131362388;
        resourceIdUpperR0 = 2131363197;

        // resourceIdUpperS0 = 2131363348 is 151 above resourceIdUpperR0 = 2131363197, the widest
        // step in the upper-case 0 column.
        resourceIdUpperS = 2131362389;
        resourceIdUpperS0 = 2131363348;

        resourceIdUpperT = 2131362412;
        resourceIdUpperT0 = 2131363364;

        // resourceIdUpperU = 2131362464 is 52 above resourceIdUpperT, the largest step between
        // neighbours in the bare upper-case column.
        resourceIdUpperU = 2131362464;
        resourceIdUpperU0 = 2131363381;

        resourceIdUpperV = 2131362465;
        resourceIdUpperV0 = 2131363416;

        resourceIdUpperW = 2131362499;
        resourceIdUpperW0 = 2131363417;

        resourceIdUpperX = 2131362524;
        resourceIdUpperX0 = 2131363436;

        resourceIdUpperY = 2131362525;
        resourceIdUpperY0 = 2131363453;

        resourceIdUpperZ = 2131362526;
        resourceIdUpperZ0 = 2131363455;

        // resourceIdLowerA = 2131361924 is the smallest value here. Taken column by column
        // (lower-case bare, upper-case bare, lower-case 0, upper-case 0, lower-case 1), the values
        // only rise, with no repeats. For example, resourceIdLowerZ = 2131362254 is followed by
        // resourceIdUpperA = 2131362255, and resourceIdUpperZ0 = 2131363455 by resourceIdLowerA1 =
        // 2131363456.
        resourceIdLowerA = 2131361924;
        resourceIdLowerA0 = 2131362538;
        resourceIdLowerA1 = 2131363456;

        resourceIdLowerB = 2131361942;
        resourceIdLowerB0 = 2131362540;
        resourceIdLowerB1 = 2131363466;

        resourceIdLowerC = 2131361983;
        resourceIdLowerC0 = 2131362541;
        resourceIdLowerC1 = 2131363490;

        resourceIdLowerD = 2131362002;
        resourceIdLowerD0 = 2131362543;
        resourceIdLowerD1 = 2131363491;

        resourceIdLowerE = 2131362003;
        resourceIdLowerE0 = 2131362544;
        resourceIdLowerE1 = 2131363523;

        resourceIdLowerF = 2131362030;
        resourceIdLowerF0 = 2131362547;
        resourceIdLowerF1 = 2131363540;

        // resourceIdLowerG1 through resourceIdLowerL1 hold the six consecutive numbers 2131363589
        // to 2131363594, after a jump of 49 from resourceIdLowerF1 = 2131363540.
        resourceIdLowerG = 2131362031;
        resourceIdLowerG0 = 2131362548;
        resourceIdLowerG1 = 2131363589;

        resourceIdLowerH = 2131362043;
        resourceIdLowerH0 = 2131362549;
        resourceIdLowerH1 = 2131363590;

        resourceIdLowerI = 2131362046;
        resourceIdLowerI0 = 2131362551;
        resourceIdLowerI1 = 2131363591;

        resourceIdLowerJ = 2131362047;
        resourceIdLowerJ0 = 2131362552;
        resourceIdLowerJ1 = 2131363592;

        resourceIdLowerK = 2131362051;
        resourceIdLowerK0 = 2131362553;
        resourceIdLowerK1 = 2131363593;

        resourceIdLowerL = 2131362057;
        resourceIdLowerL0 = 2131362554;
        resourceIdLowerL1 = 2131363594;

        resourceIdLowerM = 2131362061;
        resourceIdLowerM0 = 2131362555;
        resourceIdLowerM1 = 2131363651;

        resourceIdLowerN = 2131362065;
        resourceIdLowerN0 = 2131362556;
        resourceIdLowerN1 = 2131363672;

        resourceIdLowerO = 2131362078;
        resourceIdLowerO0 = 2131362574;
        resourceIdLowerO1 = 2131363703;

        resourceIdLowerP = 2131362086;
        resourceIdLowerP0 = 2131362599;
        resourceIdLowerP1 = 2131363708;

        // From here to resourceIdLowerZ each group has just the bare and 0 lines, the same split
        // as the declarations. The 0 values keep rising, from 2131362608 to 2131362942.
        resourceIdLowerQ = 2131362088;
        resourceIdLowerQ0 = 2131362608;

        resourceIdLowerR = 2131362089;
        resourceIdLowerR0 = 2131362619;

        resourceIdLowerS = 2131362091;
        resourceIdLowerS0 = 2131362649;

        resourceIdLowerT = 2131362147;
        resourceIdLowerT0 = 2131362654;

        resourceIdLowerU = 2131362150;
        resourceIdLowerU0 = 2131362674;

        resourceIdLowerV = 2131362226;
        resourceIdLowerV0 = 2131362689;

        // resourceIdLowerW0 = 2131362832 is 143 above resourceIdLowerV0 = 2131362689, the widest
        // step in the lower-case 0 column.
        resourceIdLowerW = 2131362227;
        resourceIdLowerW0 = 2131362832;

        resourceIdLowerX = 2131362252;
        resourceIdLowerX0 = 2131362911;

        // resourceIdLowerY = 2131362253 and resourceIdLowerZ = 2131362254 equal
        // PrimaryResourceIds.resourceIdUpperW and resourceIdUpperX. Together with resourceIdUpperA
        // = 2131362255 and resourceIdLowerU = 2131362150, which equal that class's
        // resourceIdUpperY and resourceIdUpperS, these are the only four numbers the two classes
        // share.
        resourceIdLowerY = 2131362253;
        resourceIdLowerY0 = 2131362940;

        // resourceIdLowerZ0 = 2131362942 is the last assignment in the block but not the largest
        // value; the lines here follow the letters, not the numbers.
        resourceIdLowerZ = 2131362254;
        resourceIdLowerZ0 = 2131362942;

    }

}
