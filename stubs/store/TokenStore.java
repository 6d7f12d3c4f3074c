// Stand-in for the push-messaging client's token store (no tokens here: the type is only read).
package store;

public final class TokenStore {
}
