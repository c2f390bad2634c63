// Stand-in of the app's server: Address area.
package stubserver;

class AddressApi {

    static void register(StubServer s) {
    }
}
