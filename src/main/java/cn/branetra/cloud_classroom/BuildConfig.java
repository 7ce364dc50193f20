package cn.branetra.cloud_classroom;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.net.normetor.welvinor.doctor";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 3008;
    public static final String VERSION_NAME = "3.0.0.8";
}
