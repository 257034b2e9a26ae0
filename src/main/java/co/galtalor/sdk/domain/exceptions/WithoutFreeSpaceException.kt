package co.galtalor.sdk.domain.exceptions

/** The device has no room left to store a captured image. */
class WithoutFreeSpaceException : Exception("Not enough free space to save the image")
