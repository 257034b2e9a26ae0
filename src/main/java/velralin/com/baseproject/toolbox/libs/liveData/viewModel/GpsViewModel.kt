/*
 * Supplies device location to observers through two LiveData values: a one-shot last known fix and
 * a stream of periodic fixes from the fused location provider. refreshLocation picks the source,
 * replaces any earlier update callback so only one stays registered, and falls back to fixed
 * default coordinates when no fix is available; onCleared unregisters that callback.
 * verifyMyLocationIsEnabled separately reports whether the GPS or network provider is switched on.
 */
package velralin.com.baseproject.toolbox.libs.liveData.viewModel

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData

open class GpsViewModel : BaseViewModel() {

    var locationEnable: BooleanLiveData = BooleanLiveData()

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private val _lastLocation: MutableLiveData<Location> = MutableLiveData()
    private val location: MutableLiveData<Location> = MutableLiveData()

    val lastLocation: LiveData<Location>
        get() = _lastLocation

    val currentLocation: LiveData<Location>
        get() = location

    @SuppressLint("MissingPermission")
    fun refreshLocation(frequencyLocationSeconds: Long = 10) {
        // Without Google Play services the fused provider never answers: the platform's last fix
        // stands in for it.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) != ConnectionResult.SUCCESS) {
            val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Tries the GPS provider first and asks the network provider only if GPS has no cached
            // fix; if both return null the default coordinates are used.
            _lastLocation.value = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .firstNotNullOfOrNull { manager.getLastKnownLocation(it) } ?: getDefaultLocation()
            return
        }
        // Removing the old callback before creating a new client keeps repeated calls from
        // stacking registrations that would all keep writing to currentLocation.
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        locationCallback = null
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext)
        fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
            if (location == null) {
                _lastLocation.value = getDefaultLocation()
            } else {
                _lastLocation.value = location
            }
        }?.addOnFailureListener {
            // Without the location service (no Google Play services), the default location too.
            _lastLocation.value = getDefaultLocation()
        } ?: run {
            // Reached only if the client or its lastLocation task is null, so lastLocation still
            // gets a value.
            _lastLocation.value = getDefaultLocation()
        }

        val mLocationRequest = LocationRequest.create()?.apply {
            // Seconds become milliseconds: the default of 10 asks for a fix about every 10000 ms,
            // while fastestInterval lets updates arrive as often as every 5000 ms.
            interval = (frequencyLocationSeconds * 1000)
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult ?: return
                // Only the first location of a batch is published; null or empty results leave
                // currentLocation unchanged.
                if (locationResult.locations.size > 0) location.value =
                    locationResult.locations[0]
            }
        }

        locationCallback = mLocationCallback
        fusedLocationClient?.requestLocationUpdates(mLocationRequest, mLocationCallback, null)
    }

    @SuppressLint("MissingPermission")
    fun setDefaultLocation() {
        // Writes the same default Location object to both LiveData values, so both observers get
        // identical coordinates.
        getDefaultLocation().apply {
            location.value = this
            _lastLocation.value = this
        }
    }

    override fun onCleared() {
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        locationCallback = null
        super.onCleared()
    }

    private fun getDefaultLocation(): Location = Location("").apply {
        latitude = -23.5562202
        longitude = -46.4659551
    }

    fun verifyMyLocationIsEnabled() {
        verifyGps(appContext)
    }

    private fun verifyGps(context: Context) {
        // verificar se é GPS ou wifi
        val lm: LocationManager = context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Both flags start false, so a provider whose check throws counts as disabled;
        // locationEnable is true if either provider is enabled.
        var gpsEnabled = false
        var networkEnabled = false
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }
        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }
        locationEnable.value = gpsEnabled || networkEnabled
    }
}
