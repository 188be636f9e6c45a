/*
 * Static helpers working on plain strings: a random UUID without dashes, JSON lookups that reparse
 * their input on every call, and a scan of /proc/cpuinfo. Each JSON helper catches JSONException
 * and falls back to "" or 0, so a caller cannot tell bad input from an empty result.
 * getCpuArchitecture returns 1 after an ARM "Processor" line, 3 after a model name containing
 * Intel, and -1 when neither is seen or the file cannot be read.
 */
package org.cocos2dx.QJUntil;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QJUntil {
    private final static String TAG = "cocos2d-x debug info";

    // 获取UUID
    public final static String getUUID() {
        // A 36-character UUID string minus its four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    // 输入json字符串Info，输出对应key的 字符串
    public final static String getJsonInfoByKey(String jsonInfo, String key) {
        String jsonValue = "";
        try {
            JSONObject js_obj = new JSONObject(jsonInfo);
            // A missing key throws here, so the result stays "".
            jsonValue = js_obj.getString(key);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException");
            e.printStackTrace();
        }
        Log.d(TAG, "jsonValue=" + jsonValue);
        return jsonValue;
    }

    // 获取json解析获得的array转换的字符串的长度
    public final static int getJsonArrayLength(String jsonInfoArray) {
        int length = 0;
        try {
            JSONArray js_array = new JSONArray(jsonInfoArray);
            // Text that is not a valid array gives 0, the same as "[]".
            length = js_array.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return length;
    }

    // 获取json解析获得的array转换的字符串的第index个
    public final static String getJsonArrayInfoByIndex(String jsonInfoArray, int index) {
        String jsonValue = "";
        try {
            JSONArray js_array = new JSONArray(jsonInfoArray);
            // An index at or past the end returns "" instead of throwing. Objects and arrays come
            // back as their JSON text, and strings come back as their raw value.
            if (index < js_array.length()) {
                jsonValue = js_array.get(index).toString();
            }
        } catch (JSONException e) {
            Log.d(TAG, "JSONException");
            e.printStackTrace();
        }
        Log.d(TAG, "jsonValue=" + jsonValue);
        return jsonValue;
    }

    public static int getCpuArchitecture() {
        int cpuType = -1;         // 类型：1->arm, 3->Intel
        int cpuProcessor = -1;    // 处理器(0, 1, 2等)
        try {
            InputStream is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ir);

            try {
                String line;
                while ((line = br.readLine()) != null) {
                    String[] pairs = line.split(":");
                    // Lines that do not split into exactly two parts are skipped. A blank line or
                    // "key:" with no value splits into one element, and a value that itself
                    // contains ':' gives three.
                    if (pairs.length != 2)
                        continue;

                    String key = pairs[0].trim();
                    String val = pairs[1].trim();

                    Log.d(TAG, "nameProcessor " + "Processor");
                    // This match is case-sensitive. Example: "ARMv7 Processor rev 10 (v7l)"
                    // collects the digit "7", so cpuProcessor becomes 7. Keys can repeat across
                    // cores, and the last matching line wins.
                    if (key.compareTo("Processor") == 0) //arm
                    {
                        int index = val.indexOf("ARMv");
                        String strCpuProcessor = "";
                        for (int i = index + 4; i < val.length(); i++) {
                            String tempVal = val.charAt(i) + "";
                            if (tempVal.matches("\\d")) {
                                strCpuProcessor += tempVal;
                            } else {
                                break;
                            }
                        }
                        // cpuType is set before parsing. If no digits were collected, parseInt
                        // throws, and the outer catch ends the scan with cpuType already 1.
                        cpuType = 1;
                        cpuProcessor = Integer.parseInt(strCpuProcessor);
                    } else if (key.compareToIgnoreCase("Features") == 0) {
                        if (val.contains("neon")) {

                        }
                    } else if (key.compareToIgnoreCase("model name") == 0) {    // x86
                        if (val.contains("Intel")) {
                            cpuType = 3;
                        }
                    } else if (key.compareToIgnoreCase("cpu family") == 0) {
                        // For example, "cpu family : 6" gives 6. A non-numeric value throws and
                        // ends the scan through the outer catch.
                        cpuProcessor = Integer.parseInt(val);
                    }
                }
            } finally {
                // The finally block runs before the outer catch, so the streams close even when
                // parsing fails partway through the file.
                br.close();
                ir.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "cpuType=" + cpuType);
        Log.d(TAG, "cpuProcessor=" + cpuProcessor);
        // Only cpuType is returned; cpuProcessor is only logged.
        return cpuType;
    }

}
