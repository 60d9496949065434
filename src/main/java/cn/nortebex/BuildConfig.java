package cn.nortebex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.nortebex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Zhengshi";
  public static final int VERSION_CODE = 20180727;
  public static final String VERSION_NAME = "V1.0.1";
  public static final String HOST_PREFIX = "release";
  public static final boolean LOG_DEBUG = false;
}
