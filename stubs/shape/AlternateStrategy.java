// Stand-in for a Material strategy (the alternate one).
package shape;

import jobs.Strategy;

public class AlternateStrategy extends Strategy {
}
