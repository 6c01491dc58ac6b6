package cn.uc.gamesdk.utils;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.uc.gamesdk.utils";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 272114689;
    public static final String VERSION_NAME = "7.1.8";
    public static final boolean ENABLE_MONKEY_TEST = false;
    public static final String MAIN_FLOADER_NAME = "ucgamesdk";
}
