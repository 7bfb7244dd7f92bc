package digital.iph.colmena;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "gta.colmena.digital";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 203;
  public static final String VERSION_NAME = "2.0.3";
  public static final String YOUTUBE_SEC_API_KEY = "YOUR_YOUTUBE_API_KEY";
  public static final String RECOMMENDED_SERVER_VERSION = "0.64.2";
  public static final String REQUIRED_SERVER_VERSION = "0.62.0";
}
