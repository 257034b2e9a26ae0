/*
 * Enumerates eight schedule modes, from NORMAL and EDIT through INVERTED.
 */
package evrafen.mode

enum class ScheduleMode {
    NORMAL,
    EDIT,
    REPEAT,
    MONTHLY,
    YEARLY,
    APP_DRIVER,
    QR,
    INVERTED
}
