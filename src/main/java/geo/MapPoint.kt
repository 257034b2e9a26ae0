/*
 * Immutable map position: latitude, longitude and integer zoom.
 */
package geo

class MapPoint(
    val latitude: Double,
    val longitude: Double,
    val zoom: Int
)
