// Stand-in for a Material strategy (the default one).
package shape;

import jobs.Strategy;

public class BaseStrategy extends Strategy {
}
