// Stand-in of the app's server: Wallet area.
package stubserver;

class WalletApi {

    static void register(StubServer s) {
    }
}
