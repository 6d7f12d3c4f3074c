// Stand-in for library helpers merged under one name: the Play Billing log-event factory (newBillingEvent) and a
// language runtime's null check, close-after-failure and set-builder finish.
package helpers;

import R0.BillingResult;
import android.database.Cursor;
import com.google.android.gms.internal.play_billing.zzhy;
import java.util.Objects;
import java.util.Set;

public class BillingEventLogger {
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void closeFinally(Cursor cursor, Throwable cause) {
        if (cursor == null) {
            return;
        }
        if (cause == null) {
            cursor.close();
            return;
        }
        try {
            cursor.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }

    // The builder is the finished set itself; nothing is left to do but require it.
    public static void finishBuilding(Set set) {
        Objects.requireNonNull(set, "set");
    }

    public static zzhy newBillingEvent(int reason, int operation, BillingResult result) {
        return t2.BillingEventLogger.failureEvent(reason, operation, result);
    }
}
