/*
 * Part of the backend stand-in (see BackendServer): the profile jobs' HTTP endpoints.
 */
package backend;

final class ProfileEndpoints {
    private ProfileEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
