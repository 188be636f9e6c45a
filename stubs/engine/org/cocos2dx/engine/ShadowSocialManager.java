// Stand-in for the engine's side of SocialManager's native methods (see Engine).
package org.cocos2dx.engine;

import org.cocos2dx.lua.SocialManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SocialManager.class)
public class ShadowSocialManager {
    @Implementation
    protected static void shareGameLinkCallBack() {
        Engine.record("shareGameLinkCallBack");
    }

    @Implementation
    protected static void inviteGameCallBack() {
        Engine.record("inviteGameCallBack");
    }
}
