/*
 * Part of the backend stand-in (see BackendServer): the call jobs' HTTP endpoints.
 */
package backend;

final class CallEndpoints {
    private CallEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
