/*
 * Stand-in for AIHelp's net.aihelp.config.enums.ShowConversationMoment (the AIHelp support service
 * cannot be reached here).
 */
package net.aihelp.config.enums;

public enum ShowConversationMoment {
    NEVER, ALWAYS
}
