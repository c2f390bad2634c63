// Stand-in of the app's server: Contact area.
package stubserver;

class ContactApi {

    static void register(StubServer s) {
    }
}
