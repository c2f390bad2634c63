// Stand-in of the app's server: Product area.
package stubserver;

class ProductApi {

    static void register(StubServer s) {
    }
}
