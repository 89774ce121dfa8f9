/*
 * Finds a MAC address to identify the device by. It tries wlan0 ahead of every interface the
 * system lists and formats the first usable address it meets.
 */
package com.evrebex.native_bridge;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {

  /**
   * Returns the MAC address, upper-case hex pairs joined by ':', of wlan0 where there is one, else
   * of the first interface with a six-byte, non-zero hardware address; throws where there is none.
   */
  public static String getDeviceMac(Context context) throws SocketException {
    List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
    NetworkInterface wlan = NetworkInterface.getByName("wlan0");
    if (wlan != null) {
      // wlan0 goes in at index 0 so it wins. It also stays further down the list, which does no
      // harm because the first match returns.
      interfaces.add(0, wlan);
    }
    for (NetworkInterface networkInterface : interfaces) {
      byte[] address = networkInterface.getHardwareAddress();
      if (address != null && address.length == 6 && !Arrays.equals(address, new byte[6])) {
        StringBuilder mac = new StringBuilder();
        for (byte b : address) {
          // %02X prints a negative byte as unsigned, so (byte) 0xAC gives AC, and six bytes give
          // 17 characters.
          mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02X", b));
        }
        return mac.toString();
      }
    }
    throw new SocketException("No MAC address found");
  }
}
