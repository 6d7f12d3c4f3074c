// Stand-in for the Play Billing library's internal immutable-list copy.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class zzaf {
    public static List zzj(Collection items) {
        // Null elements are kept here, while the library's copy rejects them.
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
