// Stand-in for the Play Billing library's QueryProductDetailsParams (no store reads it here).
package R0;

import w2.ParamsBuilder;

public class QueryProductDetailsParams {
    public QueryProductDetailsParams(ParamsBuilder builder) {
    }
}
