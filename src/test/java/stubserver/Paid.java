// Test-only: what a paid recharge leaves on the stub server, whose own code marks no order paid.
package stubserver;

public final class Paid {
    /** Signs in a new user holding this many ingots, as a paid recharge would leave the account, and returns the session token. */
    public static String sessionWithIngots(int ingots) {
        StubServer s = StubServer.startForTests();
        synchronized (s.store) {
            Store.User u = s.store.newUser("读者");
            u.ingots = ingots;
            return s.store.login(u);
        }
    }
}
