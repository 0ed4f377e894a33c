/*
 * Stand-in for AIHelp's net.aihelp.config.enums.ConversationIntent (the AIHelp support service
 * cannot be reached here).
 */
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT, HUMAN_SUPPORT
}
