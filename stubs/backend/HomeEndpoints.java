/*
 * Part of the backend stand-in (see BackendServer): the home jobs' HTTP endpoints.
 */
package backend;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
