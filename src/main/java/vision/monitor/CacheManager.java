/*
 * Builds log events for one model name and hands them to a ResultListener. Each event gets the
 * package name, app version, device languages, a language value and a token. Sending runs
 * dispatch, then a ReportTask on TaskRunner's executor, then sendLog, then the listener.
 * logThrottled and recordLatency share lastLogTimes, so a key that passes the 30-second check in
 * either method is held back in both. recordLatency buffers samples per key in pendingCounters
 * until a send passes.
 */
package vision.monitor;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.google.android.gms.internal.mlkit_vision_face.f_2;
import com.google.android.gms.internal.mlkit_vision_face.i_2;
import com.google.android.gms.internal.mlkit_vision_face.k3_2;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import events.EventFactory;
import telemetry.TokenManager;
import util.AppUtils;
import util.TaskRunner;
import util.ValueProvider;

public final class CacheManager {
    /**
     * Process-wide cache of device language tags, filled by the first getLanguages call and reused
     * by every later instance.
     */
    @Nullable
    private static i_2<String> instanceLanguages = null;
    private final String packageName;
    private final String appVersion;
    private final ResultListener reporter;
    private final String modelName;
    private final Task<String> tokenTask;
    private final ValueProvider languageHelper;
    private final Task<String> languageTask;
    /**
     * Elapsed-realtime milliseconds of the last throttled send per model key; a missing entry
     * means the key has never sent.
     */
    private final Map<k3_2, Long> lastLogTimes = new HashMap<>();
    /**
     * Latency samples waiting to be summarized, grouped by model key and then by item key; a model
     * key's entry is removed once flushed.
     */
    private final Map<k3_2, ValueMultimap<Object, Long>> pendingCounters = new HashMap<>();

    public CacheManager(Context context, ValueProvider valueProvider, ResultListener resultListener, String modelName) {
        this.packageName = context.getPackageName();
        this.appVersion = AppUtils.getAppVersion(context);
        this.languageHelper = valueProvider;
        this.reporter = resultListener;
        this.modelName = modelName;
        // The token and language tasks start here; getSessionId and sendLog later use their
        // results when r() on the task reports true.
        this.tokenTask = TaskRunner.getInstance().submit(new TokenCallable(modelName));
        this.languageTask = TaskRunner.getInstance().submit(valueProvider::get);
    }

    // Value at the given percentile of a sorted list.
    @VisibleForTesting
    static long percentile(List<Long> list, double value) {
        // Nearest-rank index max(ceil(p/100 * n) - 1, 0) on an ascending list. For n = 4, p75
        // gives index 2, p0 gives 0 and p100 gives 3. An empty list throws.
        return ((Long) list.get(Math.max(((int) Math.ceil((value / 100.0d) * ((double) list.size()))) - 1, 0))).longValue();
    }

    @NonNull
    private static synchronized i_2<String> getLanguages() {
        // The inner lock uses the same class monitor as static synchronized, so only one thread
        // builds the list.
        synchronized (CacheManager.class) {
            i_2<String> immutableList = instanceLanguages;
            if (immutableList != null) {
                return immutableList;
            }
            // Locales come from the system Resources configuration, so no Context is needed and
            // the result can be cached statically.
            LocaleListCompat configuration = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
            f_2 builder = new f_2<>();
            for (int i = 0; i < configuration.size(); i++) {
                builder.c(AppUtils.getLanguageTag(configuration.get(i)));
            }
            i_2<String> build = builder.d();
            instanceLanguages = build;
            return build;
        }
    }

    @WorkerThread
    private final String getSessionId() {
        // Uses the prefetched token when r() reports true; otherwise fetches it synchronously from
        // TokenManager, so this can block.
        if (this.tokenTask.r()) {
            return (String) this.tokenTask.getResult();
        }
        return TokenManager.getInstance().fetchToken(this.modelName);
    }

    // True when nothing was logged for this key within the last 30 seconds.
    @WorkerThread
    private final boolean isRateLimited(k3_2 modelKey, long elapsedTimeMillis, long seconds) {
        if (this.lastLogTimes.get(modelKey) == null) {
            return true;
        }
        // The comparison is strictly greater: with the last send at 1000 ms, 31000 is held back
        // and 31001 passes.
        return elapsedTimeMillis - ((Long) this.lastLogTimes.get(modelKey)).longValue() > TimeUnit.SECONDS.toMillis(30);
    }

    @WorkerThread
    public final void logThrottled(Supplier supplier, k3_2 modelKey) {
        // Elapsed realtime is monotonic, so wall-clock changes do not shift the 30-second window.
        long elapsed = SystemClock.elapsedRealtime();
        if (isRateLimited(modelKey, elapsed, 30)) {
            // The time is stored before the supplier runs, so a throwing supplier still starts the
            // window.
            this.lastLogTimes.put(modelKey, elapsed);
            // The supplier is invoked only when the key passes, so skipped logs build no event.
            dispatch(supplier.get(), modelKey, getSessionId());
        }
    }

    public final void sendLog(LogEvent logEvent, k3_2 modelKey, String str) {
        // Reached through ReportTask on the executor; a fresh LogEventBuilder is filled per event
        // and attached before the reporter sees it.
        logEvent.setModelKey(modelKey);
        String eventName = logEvent.getEventName();
        LogEventBuilder eventBuilder = new LogEventBuilder();
        eventBuilder.setPackageName(this.packageName);
        eventBuilder.setAppVersion(this.appVersion);
        eventBuilder.setLanguages(getLanguages());
        eventBuilder.setSuccessful(Boolean.TRUE);
        eventBuilder.setEventName(eventName);
        eventBuilder.setToken(str);
        // The prefetched language is used if r() reports true; otherwise the ValueProvider is
        // called again on this thread.
        eventBuilder.setLanguage(this.languageTask.r() ? (String) this.languageTask.getResult() : this.languageHelper.get());
        eventBuilder.setEventCode(10);
        logEvent.setBuilder(eventBuilder);
        this.reporter.onResult(logEvent);
    }

    public final void sendNow(LogEvent logEvent, k3_2 modelKey) {
        // Bypasses the 30-second check and leaves lastLogTimes untouched.
        dispatch(logEvent, modelKey, getSessionId());
    }

    public final void dispatch(LogEvent logEvent, k3_2 modelKey, String str) {
        // The token is resolved by the caller before queuing, so ReportTask carries it ready-made.
        TaskRunner.executor().execute(new ReportTask(this, logEvent, modelKey, str, (byte[]) null));
    }

    @WorkerThread
    public final <K> void recordLatency(K itemKey, long timeMs, k3_2 modelKey, EventFactory eventFactory) {
        // The per-key buffer is created lazily, and every sample is stored even when the check
        // below holds the send back.
        if (!this.pendingCounters.containsKey(modelKey)) {
            this.pendingCounters.put(modelKey, ArrayListMultimap.create());
        }
        ValueMultimap<Object, Long> valueMultimap = (ValueMultimap) this.pendingCounters.get(modelKey);
        // Repeated item keys accumulate: each call appends one sample to that item's list.
        valueMultimap.put(itemKey, Long.valueOf(timeMs));
        long elapsed = SystemClock.elapsedRealtime();
        // On a pass, every item buffered for this model key is summarized and sent. Otherwise
        // samples keep piling up until a later call passes.
        if (isRateLimited(modelKey, elapsed, 30)) {
            this.lastLogTimes.put(modelKey, elapsed);
            for (Object next : valueMultimap.keySet()) {
                List list = valueMultimap.get(next);
                // Sorted in place because percentile expects ascending order.
                Collections.sort(list);
                int size = list.size();
                long sum = 0;
                for (Object longValue : list) {
                    sum += (Long) longValue;
                }
                // Integer division truncates; samples 10, 20, 25 give 55 / 3 = 18.
                long average = sum / ((long) size);
                Long valueOf = Long.valueOf(average);
                LatencyStatsBuilder builder = new LatencyStatsBuilder();
                builder.setAverage(valueOf);
                // For sorted samples 10, 20, 25, 40 this yields p100 40, p75 25, p50 20, p25 10
                // and p0 10.
                builder.setP100(Long.valueOf(percentile(list, 100.0d)));
                builder.setP75(Long.valueOf(percentile(list, 75.0d)));
                builder.setP50(Long.valueOf(percentile(list, 50.0d)));
                builder.setP25(Long.valueOf(percentile(list, 25.0d)));
                builder.setP0(Long.valueOf(percentile(list, 0.0d)));
                // Item keys must be ModelItem instances or the cast throws; the count passed is
                // that item's number of samples.
                dispatch(eventFactory.eventFactory.createEvent((ModelItem) next, ((List) valueMultimap.get(next)).size(), builder.build()), modelKey, getSessionId());
            }
            // Dropping the entry discards all samples, so the next call for this key starts a new
            // ArrayListMultimap.
            this.pendingCounters.remove(modelKey);
        }
    }
}
