package com.dorlario.tongitslite;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public final class AppUpdateListener implements InstallStateUpdatedListener {
    public final Playing playing;

    public AppUpdateListener(final Playing playing) {
        super();
        this.playing = playing;
    }

    /**
     * Reacts only to a downloaded update. Other states are ignored.
     */
    @Override
    public final void onStateUpdate(final InstallState state) {
        // A downloaded update is completed
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            this.playing.appUpdateManager.completeUpdate();
        }
    }
}
