package app.egl

/**
 * Base type of what is drawn with GL; the shapes add their vertices and draw call.
 */
abstract class Drawable2
