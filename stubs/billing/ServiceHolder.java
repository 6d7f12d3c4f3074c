// Stand-in for the Play Billing library's holder of the bound store service (null when not connected).
package billing;

public class ServiceHolder {
    public Object service;
}
