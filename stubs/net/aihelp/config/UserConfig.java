/*
 * Stand-in for AIHelp's net.aihelp.config.UserConfig (the AIHelp support service cannot be reached
 * here): it carries the user's id and name.
 */
package net.aihelp.config;

public class UserConfig {
    public final String userId;
    public final String userName;

    private UserConfig(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public static class Builder {
        private String userId;
        private String userName;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(userId, userName);
        }
    }
}
