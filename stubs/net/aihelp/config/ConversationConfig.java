/*
 * Stand-in for AIHelp's net.aihelp.config.ConversationConfig (the AIHelp support service cannot be
 * reached here): it carries the settings.
 */
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public class ConversationConfig {
    public final ConversationIntent conversationIntent;
    public final boolean alwaysShowHumanSupportButtonInBotPage;

    private ConversationConfig(ConversationIntent intent, boolean alwaysShowHumanSupportButton) {
        this.conversationIntent = intent;
        this.alwaysShowHumanSupportButtonInBotPage = alwaysShowHumanSupportButton;
    }

    public static class Builder {
        private ConversationIntent intent = ConversationIntent.BOT_SUPPORT;
        private boolean alwaysShowHumanSupportButton;

        public Builder setConversationIntent(ConversationIntent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean always) {
            this.alwaysShowHumanSupportButton = always;
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(intent, alwaysShowHumanSupportButton);
        }
    }
}
