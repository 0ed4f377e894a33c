/*
 * Part of the backend stand-in (see BackendServer): the pay jobs' HTTP endpoints.
 */
package backend;

final class PayEndpoints {
    private PayEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
