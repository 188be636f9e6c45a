/*
 * Checks QudaoManager's small helpers and two static QJUntil functions on a game started on
 * channel 0. These cover the clipboard, the market page, free storage, time since boot, and JSON
 * lookups that answer bad input with empty values. They also cover ID generation, the CPU type and
 * the advertising ID hand-off.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.cocos2dx.QJUntil.QJUntil;
import org.cocos2dx.engine.Engine;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

public class HelpersTest extends GameTest {
    @Before
    public void start() {
        startGame(0);
    }

    @Test
    public void getInfoToboardPutsTheTextOnTheClipboard() {
        qudao.getInfoToboard("code 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void appraiseGameInfoOpensTheMarketPage() {
        qudao.appraiseGameInfo();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=org.cocos2dx.lua"), market.getData());
    }

    @Test
    public void getLeftMemoryInfoGivesTheFreeWholeMiBOfTheFilesFolder() {
        // The stats are registered for check.txt in the files folder. Robolectric's StatFs uses
        // 4096-byte blocks, so 262145 free blocks are 1024 MiB plus one block, and the result
        // drops the partial MiB.
        ShadowStatFs.registerStats(new File(activity.getFilesDir(), "check.txt"), 1000000, 262145, 262145);
        assertEquals(1024.0, qudao.getLeftMemoryInfo(), 0);
    }

    @Test
    public void getSystemTimeGivesTheSecondsSinceBoot() {
        long before = qudao.getSystemTime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        // The result is in whole seconds: advancing the clock by 90 s adds exactly 90.
        assertEquals(before + 90, qudao.getSystemTime());
    }

    @Test
    public void jsonHelpers() {
        assertEquals("b", qudao.getJsonInfoByKey("{\"a\":\"b\"}", "a"));
        // A missing key, text that is not JSON, or an index past the end each give an empty
        // string. The length of bad JSON is 0, and an object element comes back as its JSON text.
        assertEquals("", qudao.getJsonInfoByKey("{\"a\":\"b\"}", "c"));
        assertEquals("", qudao.getJsonInfoByKey("not json", "a"));
        assertEquals("{\"k\":1}", qudao.getJsonArrayInfoByIndex("[\"x\",{\"k\":1}]", 1));
        assertEquals("", qudao.getJsonArrayInfoByIndex("[\"x\"]", 1));
        assertEquals("", qudao.getJsonArrayInfoByIndex("not json", 0));
        assertEquals(2, qudao.getJsonArrayLength("[1,2]"));
        assertEquals(0, qudao.getJsonArrayLength("not json"));
    }

    @Test
    public void getUUIDGivesFresh32HexCharacters() {
        String uuid = QJUntil.getUUID();
        assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
        assertNotEquals(uuid, QJUntil.getUUID());
    }

    @Test
    public void getCpuArchitectureTellsArmFromIntel() throws Exception {
        String cpuinfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")));
        // Runs against the host's own /proc/cpuinfo. The expected value is 1 when a line begins
        // with Processor and a colon (case-sensitive), 3 when a model name line mentions Intel,
        // and -1 otherwise.
        int expected = cpuinfo.matches("(?s)(.*\\n)?Processor\\s*:.*") ? 1
            : cpuinfo.matches("(?s).*model name\\s*:[^\\n]*Intel.*") ? 3 : -1;
        assertEquals(expected, QJUntil.getCpuArchitecture());
    }

    @Test
    public void setGoogleAdIdHandsAnEmptyIdFromAnotherThread() throws Exception {
        Thread caller = Thread.currentThread();
        qudao.setGoogleAdId();
        // The ID reaches the engine from another thread, so the call is polled; in this
        // environment it is empty.
        awaitCall("setAdvertisingId(\"\")");
        assertNotSame(caller, Engine.lastThread);
    }
}
