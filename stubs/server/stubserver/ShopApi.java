// Stand-in of the shop's server: the /client/v1/* API.
package stubserver;

class ShopApi {

    static void register(StubServer s) {
    }
}
