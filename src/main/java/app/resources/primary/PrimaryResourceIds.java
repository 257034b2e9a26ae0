/*
 * Exposes view ids as public static int constants in two styles. The letter-and-digit fields are
 * blank finals that get literal numbers in the static block at the bottom. The named fields copy
 * the R.id field of the same name through ordinary initializers. On first use of the class, Java
 * runs the named-field initializers and then the static block, in source order, exactly once; no
 * field reads another, so that order cannot change any value. Callers only read these fields: the
 * class has no methods, no instance state and nothing that changes after initialization.
 */
package app.resources.primary;

import br.com.jalvonex.movida.R;

// View ids used by this module, as assigned by the resource compiler.
public final class PrimaryResourceIds {

    /**
     * The letter fields come in groups named by a letter plus nothing, 0 or 1. Every lower-case
     * letter has all three forms, upper-case A to N have all three, and upper-case O to Z have
     * only the bare and 0 forms. That makes 144 letter fields, each assigned once in the static
     * block.
     */
    public static final int resourceIdUpperA;
    public static final int resourceIdUpperA0;
    public static final int resourceIdUpperA1;

    public static final int resourceIdUpperB;
    public static final int resourceIdUpperB0;
    public static final int resourceIdUpperB1;

    public static final int resourceIdUpperC;
    public static final int resourceIdUpperC0;
    public static final int resourceIdUpperC1;

    public static final int resourceIdUpperD;
    public static final int resourceIdUpperD0;
    public static final int resourceIdUpperD1;

    public static final int resourceIdUpperE;
    public static final int resourceIdUpperE0;
    public static final int resourceIdUpperE1;

    public static final int resourceIdUpperF;
    public static final int resourceIdUpperF0;
    public static final int resourceIdUpperF1;

    public static final int resourceIdUpperG;
    public static final int resourceIdUpperG0;
    public static final int resourceIdUpperG1;

    public static final int resourceIdUpperH;
    public static final int resourceIdUpperH0;
    public static final int resourceIdUpperH1;

    public static final int resourceIdUpperI;
    public static final int resourceIdUpperI0;
    public static final int resourceIdUpperI1;

    public static final int resourceIdUpperJ;
    public static final int resourceIdUpperJ0;
    public static final int resourceIdUpperJ1;

    public static final int resourceIdUpperK;
    public static final int resourceIdUpperK0;
    public static final int resourceIdUpperK1;

    public static final int resourceIdUpperL;
    public static final int resourceIdUpperL0;
    public static final int resourceIdUpperL1;

    public static final int resourceIdUpperM;
    public static final int resourceIdUpperM0;
    public static final int resourceIdUpperM1;

    public static final int resourceIdUpperN;
    public static final int resourceIdUpperN0;
    public static final int resourceIdUpperN1;

    /**
     * From here to Z the upper-case groups have no 1 member, so resourceIdUpperN1 is the last
     * upper-case field with that suffix; at 2131363697 it also holds the largest number in the
     * class.
     */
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

    /**
     * The lower-case groups reuse the upper-case naming, but their values sort below the matching
     * upper-case column: every bare lower-case value is smaller than every bare upper-case one,
     * and the same holds for the 0 and 1 forms.
     */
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

    public static final int resourceIdLowerQ;
    public static final int resourceIdLowerQ0;
    public static final int resourceIdLowerQ1;

    public static final int resourceIdLowerR;
    public static final int resourceIdLowerR0;
    public static final int resourceIdLowerR1;

    public static final int resourceIdLowerS;
    public static final int resourceIdLowerS0;
    public static final int resourceIdLowerS1;

    public static final int resourceIdLowerT;
    public static final int resourceIdLowerT0;
    public static final int resourceIdLowerT1;

    public static final int resourceIdLowerU;
    public static final int resourceIdLowerU0;
    public static final int resourceIdLowerU1;

    public static final int resourceIdLowerV;
    public static final int resourceIdLowerV0;
    public static final int resourceIdLowerV1;

    public static final int resourceIdLowerW;
    public static final int resourceIdLowerW0;
    public static final int resourceIdLowerW1;

    public static final int resourceIdLowerX;
    public static final int resourceIdLowerX0;
    public static final int resourceIdLowerX1;

    public static final int resourceIdLowerY;
    public static final int resourceIdLowerY0;
    public static final int resourceIdLowerY1;

    public static final int resourceIdLowerZ;
    public static final int resourceIdLowerZ0;
    public static final int resourceIdLowerZ1;

    // Read under their resource names.
    public static final int appleButton = R.id.appleButton;
    /**
     * Like appleButton above, each field down to viewPagerCallCenter is a straight copy of the
     * R.id field spelled the same way. If a view id is renamed or dropped from the resources, the
     * matching R.id field disappears and the line that names it no longer compiles.
     */
    public static final int appleStatusText = R.id.appleStatusText;
    public static final int btHome = R.id.btHome;
    public static final int btn_email_login = R.id.btn_email_login;
    public static final int btn_entrar = R.id.btn_entrar;
    public static final int btnAction = R.id.btnAction;
    public static final int btnBack = R.id.btnBack;
    public static final int btnDigitalCnhGallery = R.id.btnDigitalCnhGallery;
    public static final int btnDigitalCnhSend = R.id.btnDigitalCnhSend;
    public static final int btnGetCnhPDF = R.id.btnGetCnhPDF;
    public static final int btnLoginApple = R.id.btnLoginApple;
    public static final int btnLoginCpf = R.id.btnLoginCpf;
    public static final int btnLoginFacebook = R.id.btnLoginFacebook;
    public static final int btnLoginGoogle = R.id.btnLoginGoogle;
    public static final int btnRecoverPassword = R.id.btnRecoverPassword;
    public static final int btnResendPassword = R.id.btnResendPassword;
    public static final int btnSendCode = R.id.btnSendCode;
    public static final int btnSendEmail = R.id.btnSendEmail;
    public static final int btnShowContract = R.id.btnShowContract;
    public static final int btnSocialLogin = R.id.btnSocialLogin;
    public static final int btnUpdatePassword = R.id.btnUpdatePassword;
    public static final int buttonEmail = R.id.buttonEmail;
    public static final int buttonSms = R.id.buttonSms;
    public static final int callcenter_list = R.id.callcenter_list;
    public static final int cardActivate = R.id.cardActivate;
    public static final int cardBackground = R.id.cardBackground;
    public static final int cardExclude = R.id.cardExclude;
    public static final int cardFavorite = R.id.cardFavorite;
    public static final int cardIcon = R.id.cardIcon;
    public static final int cardLogo = R.id.cardLogo;
    public static final int cardName = R.id.cardName;
    /**
     * cardNumber, like txtTitle and viewFlipper further down, also appears in SecondaryResourceIds
     * reading the same R.id field, so both classes give the same value under that name.
     */
    public static final int cardNumber = R.id.cardNumber;
    public static final int cardValidity = R.id.cardValidity;
    public static final int closeButton = R.id.closeButton;
    public static final int cnhButton = R.id.cnhButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int cpfFormDestination = R.id.cpfFormDestination;
    public static final int currentPasswordInput = R.id.currentPasswordInput;
    public static final int digitalCnhButton = R.id.digitalCnhButton;
    public static final int edit_login = R.id.edit_login;
    public static final int edit_password = R.id.edit_password;
    /**
     * editConfirmPassword and edtConfirmPassword, and likewise editNewPassword and edtNewPassword,
     * read four separate R.id fields; nothing here makes the similar names share a value.
     */
    public static final int editConfirmPassword = R.id.editConfirmPassword;
    public static final int editNewPassword = R.id.editNewPassword;
    public static final int edtConfirmPassword = R.id.edtConfirmPassword;
    public static final int edtNewPassword = R.id.edtNewPassword;
    public static final int edtValidationCode = R.id.edtValidationCode;
    public static final int emailLoginDestination = R.id.emailLoginDestination;
    public static final int facebookButton = R.id.facebookButton;
    public static final int facebookStatusText = R.id.facebookStatusText;
    public static final int flipperCardList = R.id.flipperCardList;
    public static final int flipperCardListLoading = R.id.flipperCardListLoading;
    public static final int flipperDigitalCnhLoading = R.id.flipperDigitalCnhLoading;
    public static final int flipperDigitalCnhPreview = R.id.flipperDigitalCnhPreview;
    public static final int flipperRecoverPassword = R.id.flipperRecoverPassword;
    public static final int flipperRecoverSteps = R.id.flipperRecoverSteps;
    public static final int googleButton = R.id.googleButton;
    public static final int googleStatusText = R.id.googleStatusText;
    public static final int ic = R.id.ic;
    /**
     * imageButtonRecoverPassword, imageRecoverPassword, imgBtnRecoverPassword and
     * imgRecoverPassword are four distinct fields, each bound to its own R.id entry of the same
     * spelling.
     */
    public static final int imageButtonRecoverPassword = R.id.imageButtonRecoverPassword;
    public static final int imageRecoverPassword = R.id.imageRecoverPassword;
    public static final int imgBtnRecoverPassword = R.id.imgBtnRecoverPassword;
    public static final int imgDigitalCnhPlaceholder = R.id.imgDigitalCnhPlaceholder;
    public static final int imgRecoverPassword = R.id.imgRecoverPassword;
    public static final int label = R.id.label;
    public static final int loginNavHost = R.id.loginNavHost;
    public static final int loginOptionsFlipper = R.id.loginOptionsFlipper;
    public static final int menuCreditCard = R.id.menuCreditCard;
    public static final int navigationActionId = R.id.navigationActionId;
    public static final int navigationFragmentId = R.id.navigationFragmentId;
    public static final int newPasswordInput = R.id.newPasswordInput;
    public static final int pdfViewDigitalCnh = R.id.pdfViewDigitalCnh;
    public static final int phoneLoginDestination = R.id.phoneLoginDestination;
    public static final int recyclerCardList = R.id.recyclerCardList;
    public static final int repeatPasswordInput = R.id.repeatPasswordInput;
    public static final int sectionsContainer = R.id.sectionsContainer;
    public static final int socialDataDestination = R.id.socialDataDestination;
    public static final int swipeCardList = R.id.swipeCardList;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int swNacionality = R.id.swNacionality;
    public static final int tabLayout = R.id.tabLayout;
    public static final int textHaveCode = R.id.textHaveCode;
    public static final int ticketToolbarMain = R.id.ticketToolbarMain;
    public static final int title = R.id.title;
    public static final int toolbarRecoveryPassword = R.id.toolbarRecoveryPassword;
    public static final int tv_login_options = R.id.tv_login_options;
    public static final int tvUserCPF = R.id.tvUserCPF;
    public static final int tvUserName = R.id.tvUserName;
    public static final int tvUserStatus = R.id.tvUserStatus;
    public static final int tvVersion = R.id.tvVersion;
    public static final int tvVersionPerfil = R.id.tvVersionPerfil;
    public static final int txtContracts = R.id.txtContracts;
    public static final int txtCountdown = R.id.txtCountdown;
    public static final int txtDueDate = R.id.txtDueDate;
    public static final int txtMessage = R.id.txtMessage;
    public static final int txtStatus = R.id.txtStatus;
    public static final int txtTitle = R.id.txtTitle;
    public static final int txtTotal = R.id.txtTotal;
    public static final int updatePasswordImageButton = R.id.updatePasswordImageButton;
    public static final int updatePasswordImageView = R.id.updatePasswordImageView;
    public static final int user_profile_image = R.id.user_profile_image;
    public static final int viewFlipper = R.id.viewFlipper;
    public static final int viewPagerCallCenter = R.id.viewPagerCallCenter;

    static {

        // Every blank-final letter field declared above is assigned exactly once in this block.
        // Java refuses to compile the class if one is missed or set twice, so adding, removing or
        // renaming a letter field means changing its line here as well. Each value is a literal
        // rather than a read of R, so no build step ties these numbers to the named fields above.
        resourceIdUpperA = 2131362084;
        resourceIdUpperA0 = 2131362576;
        resourceIdUpperA1 = 2131363635;

        // resourceIdUpperB = 2131362085 is exactly one above resourceIdUpperA, while
        // resourceIdUpperC skips to 2131362087. The number skipped, 2131362086, is
        // SecondaryResourceIds.resourceIdLowerP. The bare upper-case values rise from 2131362084
        // to 2131362270 but are not consecutive.
        resourceIdUpperB = 2131362085;
        resourceIdUpperB0 = 2131362577;
        resourceIdUpperB1 = 2131363636;

        resourceIdUpperC = 2131362087;
        resourceIdUpperC0 = 2131362578;
        resourceIdUpperC1 = 2131363638;

        resourceIdUpperD = 2131362090;
        resourceIdUpperD0 = 2131362579;
        resourceIdUpperD1 = 2131363639;

        resourceIdUpperE = 2131362092;
        resourceIdUpperE0 = 2131362582;
        resourceIdUpperE1 = 2131363640;

        resourceIdUpperF = 2131362100;
        resourceIdUpperF0 = 2131362583;
        resourceIdUpperF1 = 2131363641;

        resourceIdUpperG = 2131362102;
        resourceIdUpperG0 = 2131362602;
        resourceIdUpperG1 = 2131363643;

        resourceIdUpperH = 2131362107;
        resourceIdUpperH0 = 2131362607;
        resourceIdUpperH1 = 2131363644;

        resourceIdUpperI = 2131362111;
        resourceIdUpperI0 = 2131362616;
        resourceIdUpperI1 = 2131363647;

        resourceIdUpperJ = 2131362112;
        resourceIdUpperJ0 = 2131362683;
        resourceIdUpperJ1 = 2131363654;

        resourceIdUpperK = 2131362127;
        resourceIdUpperK0 = 2131362687;
        resourceIdUpperK1 = 2131363655;

        resourceIdUpperL = 2131362140;
        resourceIdUpperL0 = 2131362694;
        resourceIdUpperL1 = 2131363656;

        resourceIdUpperM = 2131362141;
        resourceIdUpperM0 = 2131362695;
        resourceIdUpperM1 = 2131363657;

        // resourceIdUpperN0 = 2131362849 lies 154 above resourceIdUpperM0 = 2131362695, the
        // largest step between neighbours in the upper-case 0 column.
        resourceIdUpperN = 2131362144;
        resourceIdUpperN0 = 2131362849;
        resourceIdUpperN1 = 2131363697;

        resourceIdUpperO = 2131362145;
        resourceIdUpperO0 = 2131362886;

        resourceIdUpperP = 2131362146;
        resourceIdUpperP0 = 2131362906;

        resourceIdUpperQ = 2131362148;
        resourceIdUpperQ0 = 2131362980;

        resourceIdUpperR = 2131362149;
        resourceIdUpperR0 = 2131362981;

        resourceIdUpperS = 2131362150;
        resourceIdUpperS0 = 2131363040;

        resourceIdUpperT = 2131362151;
        resourceIdUpperT0 = 2131363041;

        resourceIdUpperU = 2131362168;
        resourceIdUpperU0 = 2131363059;

        resourceIdUpperV = 2131362169;
        resourceIdUpperV0 = 2131363100;

        // resourceIdUpperW, resourceIdUpperX and resourceIdUpperY (2131362253, 2131362254,
        // 2131362255) hold the same numbers as resourceIdLowerY, resourceIdLowerZ and
        // resourceIdUpperA in SecondaryResourceIds. resourceIdUpperS = 2131362150 likewise equals
        // that class's resourceIdLowerU. A number alone therefore does not tell which class or
        // field it came from.
        resourceIdUpperW = 2131362253;
        resourceIdUpperW0 = 2131363114;

        resourceIdUpperX = 2131362254;
        resourceIdUpperX0 = 2131363117;

        resourceIdUpperY = 2131362255;
        resourceIdUpperY0 = 2131363177;

        resourceIdUpperZ = 2131362270;
        resourceIdUpperZ0 = 2131363178;

        // resourceIdLowerA = 2131361923 is the smallest value in the class. Read the lines as
        // lower-case bare, upper-case bare, lower-case 0, upper-case 0, lower-case 1, upper-case
        // 1, and every value is larger than the one before, with no repeats. For example,
        // resourceIdLowerZ = 2131362083 is followed by resourceIdUpperA = 2131362084, and
        // resourceIdUpperZ = 2131362270 by resourceIdLowerA0 = 2131362271.
        resourceIdLowerA = 2131361923;
        resourceIdLowerA0 = 2131362271;
        resourceIdLowerA1 = 2131363180;

        resourceIdLowerB = 2131361956;
        resourceIdLowerB0 = 2131362273;
        resourceIdLowerB1 = 2131363181;

        resourceIdLowerC = 2131361957;
        resourceIdLowerC0 = 2131362274;
        resourceIdLowerC1 = 2131363191;

        resourceIdLowerD = 2131361958;
        resourceIdLowerD0 = 2131362275;
        resourceIdLowerD1 = 2131363198;

        resourceIdLowerE = 2131361959;
        resourceIdLowerE0 = 2131362276;
        // The lower-case 1 column jumps from resourceIdLowerE1 = 2131363202 to resourceIdLowerF1 =
        // 2131363396, a gap of 194 and the widest between neighbouring values in that column.
        resourceIdLowerE1 = 2131363202;

        resourceIdLowerF = 2131362007;
        resourceIdLowerF0 = 2131362277;
        resourceIdLowerF1 = 2131363396;

        resourceIdLowerG = 2131362008;
        resourceIdLowerG0 = 2131362278;
        resourceIdLowerG1 = 2131363418;

        resourceIdLowerH = 2131362010;
        resourceIdLowerH0 = 2131362293;
        resourceIdLowerH1 = 2131363419;

        resourceIdLowerI = 2131362011;
        resourceIdLowerI0 = 2131362323;
        resourceIdLowerI1 = 2131363420;

        resourceIdLowerJ = 2131362034;
        resourceIdLowerJ0 = 2131362352;
        resourceIdLowerJ1 = 2131363464;

        resourceIdLowerK = 2131362035;
        resourceIdLowerK0 = 2131362426;
        resourceIdLowerK1 = 2131363469;

        resourceIdLowerL = 2131362036;
        resourceIdLowerL0 = 2131362433;
        resourceIdLowerL1 = 2131363518;

        // resourceIdLowerM0 through resourceIdLowerV0 take the ten consecutive numbers 2131362467
        // to 2131362476; resourceIdLowerW0 then skips one to 2131362478.
        resourceIdLowerM = 2131362040;
        resourceIdLowerM0 = 2131362467;
        resourceIdLowerM1 = 2131363524;

        resourceIdLowerN = 2131362041;
        resourceIdLowerN0 = 2131362468;
        resourceIdLowerN1 = 2131363547;

        resourceIdLowerO = 2131362045;
        resourceIdLowerO0 = 2131362469;
        resourceIdLowerO1 = 2131363548;

        resourceIdLowerP = 2131362048;
        resourceIdLowerP0 = 2131362470;
        resourceIdLowerP1 = 2131363579;

        resourceIdLowerQ = 2131362049;
        resourceIdLowerQ0 = 2131362471;
        resourceIdLowerQ1 = 2131363584;

        resourceIdLowerR = 2131362053;
        resourceIdLowerR0 = 2131362472;
        resourceIdLowerR1 = 2131363585;

        resourceIdLowerS = 2131362054;
        resourceIdLowerS0 = 2131362473;
        resourceIdLowerS1 = 2131363599;

        resourceIdLowerT = 2131362055;
        resourceIdLowerT0 = 2131362474;
        resourceIdLowerT1 = 2131363600;

        resourceIdLowerU = 2131362056;
        resourceIdLowerU0 = 2131362475;
        resourceIdLowerU1 = 2131363601;

        resourceIdLowerV = 2131362069;
        resourceIdLowerV0 = 2131362476;
        resourceIdLowerV1 = 2131363604;

        resourceIdLowerW = 2131362073;
        resourceIdLowerW0 = 2131362478;
        resourceIdLowerW1 = 2131363608;

        resourceIdLowerX = 2131362081;
        resourceIdLowerX0 = 2131362479;
        resourceIdLowerX1 = 2131363632;

        resourceIdLowerY = 2131362082;
        resourceIdLowerY0 = 2131362573;
        resourceIdLowerY1 = 2131363633;

        // These are the last assignments in the block but not its largest values.
        // resourceIdLowerZ1 = 2131363634 is one below resourceIdUpperA1 = 2131363635, the same
        // one-step hand-off from lower case to upper case seen in the bare and 0 columns.
        resourceIdLowerZ = 2131362083;
        resourceIdLowerZ0 = 2131362575;
        resourceIdLowerZ1 = 2131363634;

    }

}
