// Stand-in for Firebase Crashlytics' Settings: expiry, session and feature data, upload rate and backoff.
package settings;

import session.SessionConfig;

public final class AppSettings {
    public final long expiresAt;
    public final SessionConfig session;
    public final FeatureFlags features;
    public final double uploadRate;
    public final double backoffBase;
    public final int backoffStep;

    public AppSettings(long expiresAt, SessionConfig session, FeatureFlags features, double uploadRate, double backoffBase, int backoffStep) {
        this.expiresAt = expiresAt;
        this.session = session;
        this.features = features;
        this.uploadRate = uploadRate;
        this.backoffBase = backoffBase;
        this.backoffStep = backoffStep;
    }
}
