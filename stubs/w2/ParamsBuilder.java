// Stand-in for the Play Billing library's QueryProductDetailsParams builder.
package w2;

import java.util.List;

public class ParamsBuilder {
    public List productList;
}
