/*
 * Stand-in for AIHelp's net.aihelp.config.FaqConfig (the AIHelp support service cannot be reached
 * here): it carries the settings.
 */
package net.aihelp.config;

import net.aihelp.config.enums.ShowConversationMoment;

public class FaqConfig {
    public final ShowConversationMoment showConversationMoment;
    public final ConversationConfig conversationConfig;

    private FaqConfig(ShowConversationMoment moment, ConversationConfig conversationConfig) {
        this.showConversationMoment = moment;
        this.conversationConfig = conversationConfig;
    }

    public static class Builder {
        private ShowConversationMoment moment = ShowConversationMoment.NEVER;
        private ConversationConfig conversationConfig;

        public Builder setShowConversationMoment(ShowConversationMoment moment) {
            this.moment = moment;
            return this;
        }

        public Builder setConversationConfig(ConversationConfig config) {
            this.conversationConfig = config;
            return this;
        }

        public FaqConfig build() {
            return new FaqConfig(moment, conversationConfig);
        }
    }
}
