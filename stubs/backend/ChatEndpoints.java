/*
 * Part of the backend stand-in (see BackendServer): the chat jobs' HTTP endpoints.
 */
package backend;

final class ChatEndpoints {
    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
