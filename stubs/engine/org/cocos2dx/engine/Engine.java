// Stand-in for the game's C++/Lua engine: it records each native call that the Java side makes,
// with its arguments, and prints it. Tests read the record; it is not reset between tests, so a
// test clears it.
package org.cocos2dx.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Engine {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static volatile Thread lastThread;

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ");
            call.append(args[i] instanceof String ? "\"" + args[i] + "\"" : args[i]);
        }
        String line = call.append(')').toString();
        System.out.println("engine <- " + line);
        lastThread = Thread.currentThread();
        calls.add(line);
    }
}
