// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

/**
 * Account (server.md group J): balance (fen) and truck query count per user.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        // AccountModel {userId, balance, truckQueryCount}
        s.route("account/getUserAccountInfo", true, r -> r.store().account(r.user().userId));
    }
}
