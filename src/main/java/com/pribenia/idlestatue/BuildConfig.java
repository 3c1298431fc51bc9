package com.pribenia.idlestatue;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pribenia.idlestatue01";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "is0102";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
  public static final String TTSId = "YOUR_TT_SPLASH_ID";
  public static final String TTBId = "YOUR_TT_BANNER_ID";
  public static final String TTRVId = "YOUR_TT_REWARD_VIDEO_ID";
  public static final String TTFIId = "YOUR_TT_FULLSCREEN_ID";
  public static final String TTAppId = "YOUR_TT_APP_ID";
  public static final boolean isUseTeaSDK = true;
  public static final String TeaAppId = "000000";
  public static final boolean isWhite = false;
  public static final String assetsConfigName = "caVryRDr/LTCWRyCyr+m3A==";
  public static final String params = "{\"isShowReview\":0,\"reviewUrl\":\"\",\"isUseUmeng\":1,\"umengAppkey\":\"YOUR_UMENG_APPKEY\",\"umengChannel\":\"is0102\",\"isUseGameAnalytics\":1,\"gameAnalyticsGamekey\":\"YOUR_GAMEANALYTICS_GAME_KEY\",\"gameAnalyticsSecretkey\":\"YOUR_GAMEANALYTICS_SECRET_KEY\",\"isVerifySign\":0,\"isCommonLog\":0}";
}
