/*
 * Empty base class that MathUtil extends; it adds no fields or behavior.
 */
package vision.monitor;

class BaseMarker {
}
