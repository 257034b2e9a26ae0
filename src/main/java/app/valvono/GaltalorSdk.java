/*
 * Entry point that sets up logging, the API service, remote configs and, when an auth key is
 * given, metrics, event tracking and the files repository. It then launches a flow activity for a
 * chosen document type. Each start call maps the public DocumentType to an internal step, builds
 * the flow intent, launches it for a result and opens a new event session. The start methods read
 * no field that init sets, but they record events through the events manager, and only init gives
 * that manager its auth key. One instance is created lazily and kept in a static field.
 */
package app.valvono;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.flow.DocumentType;
import app.flow.FlowConfig;
import app.playservices.PlayServicesHelper;

import co.galtalor.sdk.configs.RemoteConfigsProvider;
import co.galtalor.sdk.core.APIService;
import co.galtalor.sdk.core.SdkConfig;
import co.galtalor.sdk.core.utils.log.GaltalorLogger;
import co.galtalor.sdk.data.repositories.FilesRepositoryImpl;
import co.galtalor.sdk.domain.entities.GaltalorDocumentStep;
import co.galtalor.sdk.domain.repositories.FilesRepository;
import co.galtalor.sdk.domain.usecases.SendFilesUseCase;
import co.galtalor.sdk.metrics.events.GaltalorEventsManager;
import co.galtalor.sdk.metrics.general.MetricsManager;
import co.galtalor.sdk.presentation.flow.manager.views.FlowManagerActivity;

public class GaltalorSdk {
    private static GaltalorSdk instance = null;
    /**
     * Set only by init when an auth key is given; otherwise it stays null.
     */
    private FilesRepository filesRepository;

    private GaltalorSdk() {

    }

    /**
     * Maps each DocumentType constant to the step of the same name. The default branch returns
     * GENERIC only for a constant not listed, and a null type throws NullPointerException at the
     * switch.
     */
    private GaltalorDocumentStep toDocumentStep(DocumentType documentType) {
        switch (documentType) {
            case CNH:
                return GaltalorDocumentStep.CNH;

            case CRLV:
                return GaltalorDocumentStep.CRLV;

            case RG:
                return GaltalorDocumentStep.RG;

            case CHOOSE:
                return GaltalorDocumentStep.CHOOSE;

            case GENERIC:
                return GaltalorDocumentStep.GENERIC;

            case GENERIC_FRONT_BACK:
                return GaltalorDocumentStep.GENERIC_FRONT_BACK;

            case PROOF_OF_ADDRESS:
                return GaltalorDocumentStep.PROOF_OF_ADDRESS;

            case PROOF_OF_ADDRESS_FRONT_BACK:
                return GaltalorDocumentStep.PROOF_OF_ADDRESS_FRONT_BACK;

            case TYPIFIED:
                return GaltalorDocumentStep.TYPIFIED;

            case TYPIFIED_FRONT_BACK:
                return GaltalorDocumentStep.TYPIFIED_FRONT_BACK;

            default:
                return GaltalorDocumentStep.GENERIC;
        }
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static GaltalorSdk getInstance() {
        if (instance == null) {
            instance = new GaltalorSdk();
        }

        return instance;
    }

    /**
     * When Play services are available, remote configs are loaded. Otherwise the system error
     * notification for the returned result code is shown.
     */
    private void checkPlayServices(Context context) {
        PlayServicesHelper.checkAvailability(context, new PlayServicesHelper.PlayServicesCallback() {
            @Override
            public void onAvailable() {
                RemoteConfigsProvider.initRemoteConfigs();
            }

            @Override
            public void onUnavailable(int resultCode, @NonNull Intent intent) {
                com.google.android.gms.common.GoogleApiAvailability.getInstance().showErrorNotification(context, resultCode);
            }
        });
    }

    /**
     * Logger and API service are set up first, and remote configs are loaded here whatever the
     * Play services result.
     */
    public void init(final Application application, final String authKey) {
        GaltalorLogger.INSTANCE.init(application);
        APIService.INSTANCE.init(application);
        checkPlayServices(application.getBaseContext());
        RemoteConfigsProvider.initRemoteConfigs();

        // A null or empty key makes init log and return early, leaving metrics, the events auth
        // key and the files repository unset.
        if (authKey == null || authKey.isEmpty()) {
            GaltalorLogger.INSTANCE.log("Init SDK", LogMessages.MISSING_AUTH_KEY);
            return;
        }

        MetricsManager.INSTANCE.init(application);
        GaltalorEventsManager.INSTANCE.setAuthKey(authKey);

        // The repository receives the key before it is stored in filesRepository and passed to the
        // send-files use case.
        FilesRepositoryImpl.INSTANCE.init(authKey, application);
        filesRepository = FilesRepositoryImpl.INSTANCE;
        new SendFilesUseCase(FilesRepositoryImpl.INSTANCE);
        // Touching the singleton makes sure SdkConfig is loaded.
        SdkConfig config = SdkConfig.INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void startFlow(@NonNull Activity activity, @NonNull FlowConfig flowConfig, @NonNull DocumentType documentType) {
        GaltalorDocumentStep documentStep = toDocumentStep(documentType);
        // The caller's onActivityResult receives request code 110 for this flow.
        Intent intent = FlowManagerActivity.Companion.getIntent(activity, flowConfig, documentStep);
        activity.startActivityForResult(intent, 110);

        // The session id is renewed after the launch, so the start event below is recorded under
        // the new session.
        GaltalorEventsManager.INSTANCE.renewSessionId();
        GaltalorEventsManager.INSTANCE.registerFlowStatusEvent("Start", "Steps");
    }

    @SuppressWarnings("deprecation")
    public void startFlowFromFragment(@NonNull Fragment fragment, @NonNull FlowConfig flowConfig, @NonNull DocumentType documentType) {
        GaltalorDocumentStep documentStep = toDocumentStep(documentType);
        // The fragment must be attached, because getContext() returns null otherwise. The result
        // returns to the fragment with request code 110.
        Intent intent = FlowManagerActivity.Companion.getIntent(fragment.getContext(), flowConfig, documentStep);
        fragment.startActivityForResult(intent, 110);

        GaltalorEventsManager.INSTANCE.renewSessionId();
        GaltalorEventsManager.INSTANCE.registerFlowStatusEvent("Start", "Steps");
    }
}
