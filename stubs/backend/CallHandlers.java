/*
 * Part of the backend stand-in (see BackendServer): the socket's calls.
 */
package backend;

final class CallHandlers {
    private CallHandlers() {
    }

    static void register(SocketServer server, Store store) {
    }
}
