package com.nordetra.domain;

/**
 * One highlight of the welcome screen: title, message, icon and icon tint as resource ids. Not
 * stored; built with builder().
 */
public class NewsWelcome {

    private String title;
    private String message;
    private int iconId;
    private int iconColorId;

    private NewsWelcome(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.iconId = builder.iconId;
        this.iconColorId = builder.iconColorId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getIconId() {
        return iconId;
    }

    public int getIconColorId() {
        return iconColorId;
    }

    public static class Builder {
        private String title;
        private String message;
        private int iconId;
        private int iconColorId;

        private Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder iconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder iconColorId(int iconColorId) {
            this.iconColorId = iconColorId;
            return this;
        }

        public NewsWelcome build() {
            return new NewsWelcome(this);
        }
    }
}
