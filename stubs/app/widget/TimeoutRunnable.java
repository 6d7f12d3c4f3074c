// Stand-in for the Play Billing library's request-timeout runnable: the waiting listener gets TIMEOUT.
package app.widget;

import R0.BillingClientImpl;
import R0.BuyIntentTask;
import billing.BillingOutcomes;

public class TimeoutRunnable implements Runnable {
    private final Object listener;

    public TimeoutRunnable(BillingClientImpl client, Object listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BuyIntentTask.answer(listener, BillingOutcomes.TIMEOUT);
    }
}
