/*
 * Declares a plugin class exposing one package-private initialization method.
 */
package com.umeng.umeng_common_only_ios_sdk;

public class UmengCommonSdkPlugin {

  void initCommon(){


  }


}
