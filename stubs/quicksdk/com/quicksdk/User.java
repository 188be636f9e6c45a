// Stand-in for the channel SDK's sign-in service: login signs nobody in and answers failure,
// unless a test's own call to setLoginUser hands it a user for the next login. It keeps the role
// info it was last handed so that a test can read it.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User instance = new User();

    private UserInfo loginUser;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public void setLoginUser(UserInfo user) {
        loginUser = user;
    }

    /**
     * Answers inside this call and shows no sign-in screen, whereas the real SDK shows its own and
     * answers later.
     */
    public void login(Activity activity) {
        UserInfo user = loginUser;
        loginUser = null;
        if (user != null) {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
        } else {
            QuickSDK.getInstance().getLoginNotifier().onFailed("no account", "nobody signed in");
        }
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
        gameRoleInfo = info;
        createRole = isCreateRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
