/*
 * Process-wide mutable fields shared by activities, helpers and tasks; none of them persist, so
 * userId is reloaded from the configs table in every BaseActivity.onCreate.
 */
package com.zenretro.tayuedu.app;

public class AppState {
    /** The app's server; runs and tests point it at the stand-in in stubs/. */
    public static String serverUrl = "http://app.example/";
    public static String appId = "wx5a1f3c0b2e6d7a90";
    public static String appSecret = "0d6978e25f97afbec45dadcd886a84c7";

    /**
     * The empty string means no signed-in user; BaseActivity and setUser write it.
     */
    public static String userId = "";
    /** The WeChat request: "tayuedu_…" sign-in, "1" share to moments, "0" to a chat. */
    public static String state = "";
    public static boolean wxLoginPending = false;
    public static int loginStatus = 0;
    public static String zfId = "";
    /**
     * Written by ShareHelper: true once a share request or intent has been handed off.
     */
    public static boolean finishShare = false;
    public static boolean showUpdateFlag = true;
    public static int webState = 0;
}
