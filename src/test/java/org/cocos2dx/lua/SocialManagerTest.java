/*
 * Checks SocialManager's share, invite and browser helpers on a started game. Each one opens an
 * Android intent, and share and invite also tell the engine right away.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.engine.Engine;
import org.junit.Before;
import org.junit.Test;

public class SocialManagerTest extends GameTest {
    private SocialManager social;

    @Before
    public void start() {
        startGame(0);
        social = (SocialManager) SocialManager.getInstance();
    }

    @Test
    public void shareGameLinkOpensTheShareSheetWithTheLinkAndTellsTheEngine() {
        // Only the link becomes the shared text, and the second argument does not appear in it.
        // The callback is recorded before any share target is chosen.
        social.shareGameLink("https://example.org/game", "a;b;");
        assertShared("https://example.org/game");
        assertEquals("[shareGameLinkCallBack()]", Engine.calls.toString());
    }

    @Test
    public void inviteGameInfoSharesTheInviteAndTellsTheEngine() {
        social.inviteGameInfo("join me");
        assertShared("join me");
        assertEquals("[inviteGameCallBack()]", Engine.calls.toString());
    }

    @Test
    public void jumpToBrowserByURLOpensTheUrl() {
        social.jumpToBrowserByURL(1, "https://example.org/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/news"), view.getData());
    }

    private void assertShared(String text) {
        // The share sheet is a chooser wrapping an ACTION_SEND intent whose EXTRA_TEXT is the
        // shared text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
