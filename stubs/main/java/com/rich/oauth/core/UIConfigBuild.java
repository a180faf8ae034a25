// Stands in for the carrier one-click login library's (com.rich.oauth) auth page settings; RichAuth.login builds
// its page from them. Sizes and offsets are dp, text sizes sp.
package com.rich.oauth.core;

import android.view.View;

public class UIConfigBuild {
    View authContentView;
    int numberColor, numberSize, numberOffsetX, numFieldOffsetY;
    boolean numberBold;
    int loginBtnBg, loginBtnTextSize, loginBtnWidth, loginBtnHeight, loginBtnTextColor, loginBtnOffsetY, loginBtnMarginLeft;
    String loginBtnText;
    boolean loginBtnTextBold;
    boolean protocolSelected;
    String protocolName, secondProtocolName, privacyContentText = "";
    int clauseColor, clauseBaseColor, privacyOffsetYBottom, privacyMarginLeft, privacyTextSize;
    int checkBoxWidth, checkBoxHeight;
    boolean windowMode;
    int windowWidth, windowHeight, windowOffsetX, windowOffsetY, windowThemeId, windowBottom;
    boolean autoClose;

    public static class Builder {
        private final UIConfigBuild c = new UIConfigBuild();

        /** The app's own view, shown as the page's background layer. */
        public Builder setAuthContentView(View view) { c.authContentView = view; return this; }
        public Builder setNumberColor(int color) { c.numberColor = color; return this; }
        public Builder setNumberSize(int size, boolean bold) { c.numberSize = size; c.numberBold = bold; return this; }
        public Builder setNumberOffsetX(int x) { c.numberOffsetX = x; return this; }
        public Builder setNumFieldOffsetY(int y) { c.numFieldOffsetY = y; return this; }
        public Builder setLoginBtnBg(int drawableId) { c.loginBtnBg = drawableId; return this; }
        public Builder setLoginBtnText(String text) { c.loginBtnText = text; return this; }
        public Builder setLoginBtnTextSize(int size) { c.loginBtnTextSize = size; return this; }
        public Builder setLoginBtnTextBold(boolean bold) { c.loginBtnTextBold = bold; return this; }
        public Builder setLoginBtnWidth(int width) { c.loginBtnWidth = width; return this; }
        public Builder setLoginBtnHight(int height) { c.loginBtnHeight = height; return this; }
        public Builder setLoginBtnTextColor(int color) { c.loginBtnTextColor = color; return this; }
        public Builder setLogBtnOffsetY(int y) { c.loginBtnOffsetY = y; return this; }
        public Builder setLogBtnMarginLeft(int left) { c.loginBtnMarginLeft = left; return this; }
        /** Whether the protocol check box starts checked; login needs it checked. */
        public Builder setProtocolSelected(boolean selected) { c.protocolSelected = selected; return this; }
        public Builder setProtocol(String name, String url) { c.protocolName = name; return this; }
        public Builder setSecondProtocol(String name, String url) { c.secondProtocolName = name; return this; }
        /** "$$...$$" marks where the carrier's own clause goes. */
        public Builder setPrivacyContentText(String text) { c.privacyContentText = text; return this; }
        public Builder setPrivacyColor(int clauseColor, int baseColor) { c.clauseColor = clauseColor; c.clauseBaseColor = baseColor; return this; }
        public Builder setClauseColor(int color) { c.clauseColor = color; return this; }
        public Builder setClauseBaseColor(int color) { c.clauseBaseColor = color; return this; }
        public Builder setPrivacyOffsetY_B(int bottom) { c.privacyOffsetYBottom = bottom; return this; }
        public Builder setPrivacyMarginLeft(int left) { c.privacyMarginLeft = left; return this; }
        public Builder setPrivacyTextSize(int size) { c.privacyTextSize = size; return this; }
        public Builder setCheckBoxImageWidth(int width) { c.checkBoxWidth = width; return this; }
        public Builder setCheckBoxImageheight(int height) { c.checkBoxHeight = height; return this; }
        /** true: a window of the given size instead of the whole screen. */
        public Builder setAuthPageWindowMode(boolean windowMode) { c.windowMode = windowMode; return this; }
        public Builder setAuthPageWindowWith(int width) { c.windowWidth = width; return this; }
        public Builder setAuthPageWindowHight(int height) { c.windowHeight = height; return this; }
        public Builder setAuthPageWindowOffsetX(int x) { c.windowOffsetX = x; return this; }
        public Builder setAuthPageWindowOffsetY(int y) { c.windowOffsetY = y; return this; }
        public Builder setAuthPageWindowThemeId(int themeId) { c.windowThemeId = themeId; return this; }
        /** Non-zero puts the window at the bottom of the screen. */
        public Builder setAuthPageWindowBottom(int bottom) { c.windowBottom = bottom; return this; }
        /** true: the page closes once its login button is pressed. */
        public Builder setAutoClosAuthPage(boolean autoClose) { c.autoClose = autoClose; return this; }

        // The stand-in's page has no status bar styling, privacy web page, animations or alternative layouts,
        // so these settings change nothing on it.
        public Builder setStatusBar(int color, boolean lightText) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }
        public Builder setIsGravityCenter(boolean center) { return this; }
        public Builder setCheckBoxLocation(int location) { return this; }
        public Builder setPrivacyNavBgColor(int color) { return this; }
        public Builder setPrivacyNavTextColor(int color) { return this; }
        public Builder setPrivacyNavTextSize(int size) { return this; }
        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }
        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }

        public UIConfigBuild build() { return c; }
    }
}
