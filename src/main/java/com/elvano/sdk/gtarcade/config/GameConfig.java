/*
 * Holds the game's settings for the SDK: it is built with the app id, then filled by assigning
 * public fields, and read back through getters. Server, role and grades are private and change
 * only through enterGame or levelUp, which do the same thing.
 */
package com.elvano.sdk.gtarcade.config;

/**
 * What the game gives SdkManager.init: its app id and switches, set as public fields; the role
 * fields are filled by enterGame and levelUp.
 */
public class GameConfig {
    public String appId;
    public String gameId;
    public String opId;
    public String channel;
    public String gtaFonts;
    public String isWebPay;
    public String meetPoliticalRegisterUrl;
    public boolean isSAMeetPolitical;
    /**
     * Google Pay and the four login buttons start on, so a game turns them off by setting false;
     * the other switches start off.
     */
    public boolean isGooglePay = true;
    public boolean gtarcadeVisibility = true;
    public boolean facebookVisibility = true;
    public boolean googleVisibility = true;
    public boolean twitterVisibility = true;
    public boolean showDialogFlag;
    public boolean showJACompliance;
    public boolean showEUCompliance;
    public boolean readStorage;
    public boolean forceLogin;
    public boolean openAnalysis;
    private String serverId;
    /**
     * serverName and roleName are not set by enterGame; a game writes them directly.
     */
    public String serverName;
    private String roleId;
    public String roleName;
    /**
     * Stays -1 until a role enters the game, which tells "no role yet" apart from level 0.
     */
    private int grade = -1;
    private int vipGrade = -1;

    public GameConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getOpId() {
        return opId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGtaFonts() {
        return gtaFonts;
    }

    /**
     * isWebPay is a String, returned as set, and null until assigned.
     */
    public String getIsWebPay() {
        return isWebPay;
    }

    public String getMeetPoliticalRegisterUrl() {
        return meetPoliticalRegisterUrl;
    }

    public boolean isGtarcadeVisibility() {
        return gtarcadeVisibility;
    }

    /**
     * Reads facebookVisibility despite the getter's spelling.
     */
    public boolean isFacebokVisibility() {
        return facebookVisibility;
    }

    public boolean isGoogleVisibility() {
        return googleVisibility;
    }

    public boolean isTwitterVisibility() {
        return twitterVisibility;
    }

    public boolean getShowDialogFlag() {
        return showDialogFlag;
    }

    public boolean isShowJACompliance() {
        return showJACompliance;
    }

    public boolean isShowEUCompliance() {
        return showEUCompliance;
    }

    public boolean isReadStorage() {
        return readStorage;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public boolean isOpenAnalysis() {
        return openAnalysis;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getGrade() {
        return grade;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    /**
     * The role entering the game; its server, role and grades go into the page queries.
     */
    public void enterGame(String serverId, String roleId, int level, int vipLevel, String friend, String union) {
        // Each call replaces all four values, so a later call with another role overwrites the
        // first.
        this.serverId = serverId;
        this.roleId = roleId;
        this.grade = level;
        this.vipGrade = vipLevel;
    }

    public void levelUp(String serverId, String roleId, int level, int vipLevel, String friend, String union) {
        // Same effect as enterGame: there is no separate update for the level alone.
        enterGame(serverId, roleId, level, vipLevel, friend, union);
    }
}
