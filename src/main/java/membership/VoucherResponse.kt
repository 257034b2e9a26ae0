package membership

import java.io.Serializable

/**
 * Reply of the used-car voucher request; callers only check that it is present.
 */
class VoucherResponse : Serializable
