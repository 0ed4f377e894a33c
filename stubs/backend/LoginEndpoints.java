/*
 * Part of the backend stand-in (see BackendServer): the login jobs' HTTP endpoints.
 */
package backend;

final class LoginEndpoints {
    private LoginEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
