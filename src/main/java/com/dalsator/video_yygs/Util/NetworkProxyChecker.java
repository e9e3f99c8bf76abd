/*
 * Decides whether the device's network looks altered by running three checks in order. It looks at
 * the JVM HTTP proxy system properties, then a VPN transport or a tun/ppp interface, then
 * hook-tool keywords in interface names or the build fingerprint. isSuspiciousEnvironment returns
 * true at the first check that fires, so later checks are skipped. The two interface-based checks
 * catch any exception, log it and return false, so a failed check reports no finding.
 */
package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络环境安全检测工具类
 * 检查是否存在：系统代理 (Proxy)、VPN (虚拟专用网络)、Hook 工具 (Frida/Xposed等)
 */
public class NetworkProxyChecker {

    public static final String TAG = "SecurityCheckUtil";

    /**
     * 核心检查方法：检测当前是否处于异常网络环境
     * @param context 上下文
     * @return true 代表存在安全风险（代理、VPN或Hook），false 代表安全
     */
    public static boolean isSuspiciousEnvironment(Context context) {
        // 1. 检测系统 HTTP 代理
        if (isProxyConfigured()) {
            return true;
        }

        // 2. 检测 VPN 连接
        if (isVpnActive(context)) {
            return true;
        }

        // 3. 检测 Frida/Xposed 等 Hook 工具
        if (hasHookFramework()) {
            return true;
        }

        return false;
    }

    /**
     * 检测 Frida/Xposed 等框架的特征
     */
    public static boolean hasHookFramework() {
        try {
            // Hook 框架特征关键词
            String[] keywords = { "frida", "xposed", "substrate", "cydia", "magisk", "zygisk" };
            
            // The interface list is fetched again for every keyword, so up to six enumerations run
            // before the method returns false. The first keyword found in a lowercased interface
            // name or in Build.FINGERPRINT returns true.
            for (String keyword : keywords) {
                // 1. 检测网络接口名
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface iface = interfaces.nextElement();
                    if (iface.getName().toLowerCase().contains(keyword)) {
                        Log.d(TAG, "Suspected Hook Detected: " + iface.getName());
                        return true;
                    }
                }
                
                // 2. 检测系统指纹中是否包含敏感词
                if (Build.FINGERPRINT.toLowerCase().contains(keyword)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // An exception aborts the remaining keywords and falls through to false.
            Log.e(TAG, "Frida check failed", e);
        }
        return false;
    }

    /**
     * 检查系统属性中是否配置了 HTTP 代理
     */
    public static boolean isProxyConfigured() {
        String host = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");

        int port = 0;
        // A missing, empty or non-numeric port leaves port at 0, which makes the method return
        // false even when a host is set.
        if (!TextUtils.isEmpty(portStr)) {
            try {
                port = Integer.parseInt(portStr);
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        Log.d(TAG, "ProxyHost: " + host + ", ProxyPort: " + port);

        // 如果 Host 不为空且 Port 不为 0，则判定存在代理
        return !TextUtils.isEmpty(host) && port != 0;
    }

    /**
     * 检查 VPN 连接状态
     * @param context Context
     * @return true 如果检测到 VPN
     */
    public static boolean isVpnActive(Context context) {
        try {
            // 方法1: 使用 ConnectivityManager
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // If no capabilities are reported, or they lack TRANSPORT_VPN, the interface scan
                // below still runs.
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    Log.d(TAG, "Detected VPN via NetworkCapabilities");
                    return true;
                }
            }

            // 方法2: 检查网络接口
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface intf = interfaces.nextElement();
                // 排除掉未启动的接口
                if (!intf.isUp()) continue;

                String name = intf.getName();
                // 常见的 VPN 虚拟网卡前缀
                if (name.contains("tun") || name.contains("ppp")) {
                    Log.d(TAG, "Detected VPN Interface: " + name);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "VPN check failed", e);
        }

        return false;
    }
}
