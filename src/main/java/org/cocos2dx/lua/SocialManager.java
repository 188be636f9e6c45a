/*
 * A lazily created singleton that shares text through the system chooser, stores player details
 * and opens URLs through QudaoManager. initSocialActivity must be called first, because the share
 * and help methods use gameActivity. shareGameLink and inviteGameInfo start the chooser and then
 * call their native callback at once. The callback therefore signals that the chooser opened, not
 * that sharing finished. setFAQInfo fills the fields that createCSBundle packs together with VIP
 * tags.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class SocialManager {
    private static final String TAG = "cocos2d-x debug info";
    private static SocialManager actInstance;
    private AppActivity gameActivity = null;

    /**
     * Filled by setGameConfigInfo. Nothing in the class clears it, so each share keeps appending.
     */
    private ArrayList<String> configInfoList = new ArrayList<>();

    private String actorStrID = "";         //玩家id
    private String actorStrName = "";       //玩家昵称
    private String serverStrID = "";        //服务器id
    private String actorStrLevel = "";      //玩家等级
    private String vipStrLevel = "";        //vip等级
    private String createStrTime = "";      //玩家创建时间
    private String lastLoginStrTime = "";   //最后一次登陆时间

    private String url_str = "";

    private SocialManager() {

    }

    /**
     * Creates the instance on the first call. It is returned as Object, so callers cast to
     * SocialManager.
     */
    public static Object getInstance() {
        if (actInstance == null) {
            actInstance = new SocialManager();
        }
        return actInstance;
    }

    public void initSocialActivity(AppActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    // 按';'分割配置信息
    private void setGameConfigInfo(String strConfig) {
        String tempInfo = "";
        int index = 0;
        // Only segments ending in ';' are added. "a;b;c" adds "a" and "b" and drops "c"; "a;;b;"
        // adds "a", "" and "b".
        for (int i = 0; i < strConfig.length(); i++) {
            if (strConfig.charAt(i) == ';') {
                tempInfo = strConfig.substring(index, i);
                Log.d(TAG, "tempInfo=" + tempInfo);

                configInfoList.add(tempInfo);

                index = i + 1;
            }
        }
    }

    public void shareGameLink(String link, String configInfo) {
        setGameConfigInfo(configInfo);
        shareText(link);
        shareGameLinkCallBack();
    }

    // 通过系统分享面板分享文字
    private void shareText(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // No title is given, so the system chooser shows its default heading.
        gameActivity.startActivity(Intent.createChooser(send, null));
    }

    public void shareGameInfo() {
    }

    public void gotoGroup(int num) {
    }

    public void supportGameInfo() {
    }

    public void inviteGameInfo(String info) {
        shareText(info);
        inviteGameCallBack();
    }

    public void showHelpFAQ() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void setFAQInfo(String actor_id, String actor_name, String server_id, String actorLevel,
        String vip_level, String create_time, String last_time) {
        actorStrID = actor_id;
        actorStrName = actor_name;
        serverStrID = server_id;
        actorStrLevel = actorLevel;
        vipStrLevel = vip_level;
        createStrTime = create_time;
        lastLoginStrTime = last_time;

    }

    private Bundle createCSBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("actor ID", actorStrID);
        bundle.putString("actor name", actorStrName);
        bundle.putString("server ID", serverStrID);
        bundle.putString("actor Level", actorStrLevel);
        bundle.putString("VIP Level", vipStrLevel);
        bundle.putString("create time", createStrTime);
        bundle.putString("last login time", lastLoginStrTime);
        bundle.putString("isEnterGame", "yes");

        ArrayList<String> cp_tags = new ArrayList<String>();
        cp_tags.add("EnterGameYes");

        // 按vip等级加标签
        int user_vip_level = Integer.parseInt(vipStrLevel);
        if (user_vip_level >= 2 && user_vip_level <= 5) {
            cp_tags.add("sR");
        } else if (user_vip_level >= 6 && user_vip_level <= 7) {
            cp_tags.add("mR");
        } else if (user_vip_level >= 8 && user_vip_level <= 10) {
            cp_tags.add("lR");
        }

        bundle.putStringArrayList("tags", cp_tags);
        return bundle;
    }

    /**
     * Declared native, so calling it before its JNI implementation is loaded throws
     * UnsatisfiedLinkError.
     */
    private native static void shareGameLinkCallBack();

    private native static void inviteGameCallBack();

    /**
     * result_type is ignored; the URL opens in the system browser.
     */
    void jumpToBrowserByURL(int result_type, String result) {
        // Keeps the most recent URL opened.
        url_str = result;
        ((QudaoManager) QudaoManager.getInstance()).openLinkBySystem(url_str);
    }
}
