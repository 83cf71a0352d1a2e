/*
 * Keeps the server-side push registration for one wiki site in step with the device's current
 * Firebase token. refreshToken picks the path: with no stored installation token it registers the
 * device along with its app and locale details, and otherwise it asks the server to swap the
 * stored token for the current one. Both requests are retried, subscribed on the io scheduler and
 * observed on the main thread. Each saves the resulting installation locally on success and passes
 * errors to observers that ignore them. Nothing is sent while the token provider has no token.
 */
package com.cydanix.singlewikia.push;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.google.common.base.Strings;
import com.cydanix.api.model.push.DevicesInput;
import com.cydanix.api.model.push.Installation;
import com.cydanix.api.response.BaseResponse;
import com.cydanix.api.rx.RxFunctions;
import com.cydanix.api.util.Preconditions;
import com.cydanix.commons.rx.recycler.IgnoreOnErrorObserver;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.tracking.SingleWikiaAppInfoProvider;
import com.cydanix.tracker.provider.AppInfoProvider;
import com.cydanix.tracker.provider.DefaultDeviceInfoProvider;
import com.cydanix.tracker.provider.DeviceInfoProvider;

import org.jetbrains.annotations.NotNull;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TokenUpdater {

    @NotNull
    private final String siteId;
    @NotNull
    private final InstallationStorage installationStorage;
    @NotNull
    private final PushRequestProvider pushRequestProvider;
    @NotNull
    private final TokenProvider tokenProvider;
    @NotNull
    private final AppInfoProvider appInfoProvider;
    @NotNull
    private final DeviceInfoProvider deviceInfoProvider;

    public TokenUpdater(Context context) {
        final WikiPreferences wikiPreferences = new WikiPreferences(context);
        // The site id is fixed when the object is built from the stored wiki data, so switching to
        // another wiki needs a new TokenUpdater.
        siteId = Preconditions.checkNotEmpty(String.valueOf(wikiPreferences.getWikiData().getId()));
        installationStorage = new LocalInstallationStorage(context);
        pushRequestProvider = new PushRequestProvider();
        tokenProvider = new FirebaseTokenProvider();
        appInfoProvider = new SingleWikiaAppInfoProvider(context);
        deviceInfoProvider = new DefaultDeviceInfoProvider(context);
    }

    /**
     * Lets tests supply every collaborator instead of the defaults built from the context.
     */
    @VisibleForTesting
    TokenUpdater(@NotNull String siteId, @NotNull TokenProvider tokenProvider,
        @NotNull InstallationStorage installationStorage,
        @NotNull PushRequestProvider pushRequestProvider,
        @NotNull AppInfoProvider appInfoProvider,
        @NotNull DeviceInfoProvider deviceInfoProvider) {
        this.siteId = siteId;
        this.tokenProvider = tokenProvider;
        this.installationStorage = installationStorage;
        this.pushRequestProvider = pushRequestProvider;
        this.appInfoProvider = appInfoProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * A saved installation whose token is null or empty is treated as never registered and takes
     * the full device-info path.
     */
    public void refreshToken() {
        if (Strings.isNullOrEmpty(tokenProvider.getToken())) {
            return;
        }

        if (Strings.isNullOrEmpty(installationStorage.getInstallation().getToken())) {
            updateDeviceInfo();
        } else {
            updateToken();
        }
    }

    /**
     * This method is public, so callers can resend device details directly. It reads the token
     * again and returns early when the token is empty.
     */
    public void updateDeviceInfo() {
        final String token = tokenProvider.getToken();
        if (Strings.isNullOrEmpty(token)) {
            return;
        }

        final DevicesInput input = new DevicesInput(
            token,
            siteId,
            BuildConfig.APPLICATION_ID,
            appInfoProvider.getAppVersion(),
            deviceInfoProvider.getCountry(),
            deviceInfoProvider.getDeviceLanguage(),
            deviceInfoProvider.getTimeZone()
        );
        pushRequestProvider.installationRequestObservable(input)
            .retry(5)
            .compose(RxFunctions.ignoreError())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new IgnoreOnErrorObserver<Installation>() {

                @Override
                public void onNext(final Installation installation) {
                    // The installation is saved only after a successful response, so a later
                    // refreshToken sees its token and takes the updateToken path.
                    installationStorage.save(installation);
                }
            });
    }

    private void updateToken() {
        // The installation read here is the one copied in onNext, so a save made between the
        // request and its reply is overwritten.
        final Installation installation = installationStorage.getInstallation();
        final String oldToken = installation.getToken();
        final String newToken = tokenProvider.getToken();

        pushRequestProvider.updateTokenRequestObservable(oldToken, newToken)
            .retry(5)
            .compose(RxFunctions.ignoreError())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new IgnoreOnErrorObserver<BaseResponse>(){

                @Override
                public void onNext(final BaseResponse baseResponse) {
                    // Only the token changes, and every other field is copied from the record read
                    // before the request.
                    Installation newInstallation = Installation.withToken(installation, newToken);
                    installationStorage.save(newInstallation);
                }
            });
    }

}
