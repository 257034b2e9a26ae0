/*
 * Wraps LiveData.observe so callbacks fire only for non-null values, non-empty collections or a
 * chosen Boolean, and adds helpers that re-register an observer or take one emission. The
 * filtering helpers each wrap the callback in a fresh Observer, which the caller cannot later
 * remove by reference.
 */
package velralin.com.baseproject.toolbox.libs.liveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeNotNull(lifecycleOwner: LifecycleOwner, callback: (T) -> Unit) {
    this.observe(lifecycleOwner, Observer { it -> it?.let { p1 -> callback.invoke(p1) } })
}

fun <E, T : ArrayList<E>> LiveData<T>.observeArrayListNotEmpty(lifecycleOwner: LifecycleOwner, callback: (ArrayList<E>) -> Unit) {
    this.observe(
        lifecycleOwner, Observer {
            it?.let { p1 ->
                if (p1.isNotEmpty())
                    callback.invoke(p1)
            }
        }
    )
}

fun <E, T : Iterable<E>> LiveData<T>.observeListNotEmpty(lifecycleOwner: LifecycleOwner, callback: (List<E>) -> Unit) {
    this.observe(
        lifecycleOwner, Observer {
            // Copies any Iterable into a List so emptiness can be checked and the callback always
            // gets a List; null and empty values are dropped.
            val l = it?.toList()
            l?.let { p1 ->
                if (p1.isNotEmpty())
                    callback.invoke(p1)
            }
        }
    )
}

fun LiveData<Boolean>.observeBoolean(lifecycleOwner: LifecycleOwner, callback: (Boolean) -> Unit) {
    this.observe(lifecycleOwner, Observer { it?.let { r -> callback.invoke(r) } })
}

fun LiveData<Boolean>.observeIsTrue(lifecycleOwner: LifecycleOwner, callback: () -> Unit) {
    this.observe(lifecycleOwner, Observer {
        it?.let { r ->
            if (r) callback.invoke()
        }
    })
}

fun LiveData<Boolean>.observeIsFalse(lifecycleOwner: LifecycleOwner, callback: () -> Unit) {
    this.observe(lifecycleOwner, Observer {
        it?.let { r ->
            if (!r) callback.invoke()
        }
    })
}

fun <T> LiveData<T>.reObserve(owner: LifecycleOwner, observer: Observer<T>) {
    // Removing first prevents double registration and LiveData's error when one observer is added
    // again under a different owner.
    this.removeObserver(observer)
    this.observe(owner, observer)
}

fun <T> LiveData<T>.singleObserver(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    this.observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T?) {
            observer.onChanged(t)
            // Removing after the first delivery makes it fire once; that delivery may be the value
            // already stored when the owner becomes active.
            removeObserver(this)
        }
    })
}
