/*
 * Part of the backend stand-in (see BackendServer): the media jobs' HTTP endpoints.
 */
package backend;

final class MediaEndpoints {
    private MediaEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
